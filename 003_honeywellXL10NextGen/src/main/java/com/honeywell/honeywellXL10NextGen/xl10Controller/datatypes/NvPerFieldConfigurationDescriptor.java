/*
 * Describes one per-field configuration descriptor whose list layout depends on the controller
 * model. The device constructor records the model, then initFieldIndexes sets the static index
 * fields and addDynamicProperties builds dataList with matching entries: PVID and data type
 * always, bit-field entries for unit type, emergency flag or union only for some model groups, and
 * a final f32 SEN delta always. Every accessor reads dataList at one of those static indexes, and
 * the unit-type, emergency and union accessors check the model first. Because the indexes are
 * static, each new device-built instance overwrites them for all instances.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * Java representation of the dynamic NV per-field configuration descriptors.
 */
public class NvPerFieldConfigurationDescriptor implements ISpyderDatatype 
{

    //------------------------------------------------------------------------
    // Fields
    //------------------------------------------------------------------------

   private SpyderDataStruct pvidStruct;
   /**
    * Only pvidStruct and dataTypeStruct are kept as fields; the other entries exist only inside
    * dataList.
    */
   private SpyderDataStruct dataTypeStruct;
   private String controllerModel;

   /**
    * Static positions into dataList that initFieldIndexes resets on each device construction; the
    * starting values of PVID, DATATYPE and SEN_DELTA match the layout without extended fields.
    */
   public static int PVID = 0;
   public static int DATATYPE = 1; //8bit
   public static int UNIT_TYPE = 2;
   public static int IS_EMERG = 3;
   public static int UNION = 3;
   public static int SEN_DELTA = 2;
   
   /**
    * Built only by the device constructor, so it is null after the default constructor or after
    * clearData.
    */
   private ArrayList dataList;

   
   /**
    * Three model names that supportsExtendedFields compares against; decode produces them when the
    * class loads.
    */
   private static final String[] modelNames = new String[]{ decode(""),
                                                            decode(""),
                                                            decode("") };
   
   //------------------------------------------------------------------------
   // Other Private Methods
   //------------------------------------------------------------------------
  
   private final void initFieldIndexes()
   {
      // Each branch sets the indexes that match the list addDynamicProperties builds for the same
      // model group. Relay/configurable: 0 PVID, 1 data type, 2 unit type, 3 emergency, 4 union, 5
      // SEN delta. Extended: unit type 2, union 3, SEN delta 4, with IS_EMERG left at whatever
      // value it last held. Others: SEN delta 2.
      if (BUtilityClass.isSpyderRelayModel(controllerModel) ||
          BUtilityClass.isConfigurableSpyderModel(controllerModel)
         )
      {
         PVID = 0;
         DATATYPE  = 1;
         UNIT_TYPE = 2;
         IS_EMERG  = 3;
         UNION     = 4;
         SEN_DELTA = 5;
      }
      else if(supportsExtendedFields(controllerModel))
      {
         PVID = 0;
         DATATYPE  = 1;
         UNIT_TYPE = 2;
         UNION     = 3;
         SEN_DELTA = 4;
      }
      else
      {
         PVID = 0;
         DATATYPE  = 1;
         SEN_DELTA = 2;
      }
   }
   
   //////////////////////////////////////////////////////
   // Other Methods
   //////////////////////////////////////////////////////
   
   protected void addDynamicProperties(String cModel)
   {
      // Relay/configurable models get three entries that share 3 as second makeFacets argument,
      // followed by (0, 6), (6, 1) and (7, 1); extended models get two, (0, 7) and (7, 1). The
      // relay/configurable check comes first, both here and in initFieldIndexes, so a model
      // matching both groups takes that branch in each place.
      dataList = new ArrayList();
      dataList.add(pvidStruct);
      dataList.add(dataTypeStruct);
      
      if (BUtilityClass.isSpyderRelayModel(cModel) ||
          BUtilityClass.isConfigurableSpyderModel(cModel)
         )
      {   
         dataList.add(new SpyderDataStruct(4, BFloat.DEFAULT, 
                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 
                                           3, 0, 
                                           6, null), null));
         dataList.add(new SpyderDataStruct(4, BFloat.DEFAULT, 
                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 
                                           3, 6, 
                                           1, null), null));
         dataList.add(new SpyderDataStruct(4, BFloat.DEFAULT, 
                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 
                                           3, 7, 
                                           1, null), null));
      }
      else if (supportsExtendedFields(cModel))
      {
         dataList.add(new SpyderDataStruct(4, BFloat.DEFAULT, 
                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 
                                           3, 0, 
                                           7, null), null));
         dataList.add(new SpyderDataStruct(4, BFloat.DEFAULT, 
                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 
                                           3, 7, 
                                           1, null), null));
      }
      
      // The f32 SEN delta entry is appended last for every model, which is why SEN_DELTA is always
      // the final index: 5, 4 or 2.
      dataList.add(new SpyderDataStruct(4, BFloat.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null));
   }
    
    //////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////
   
    public float getNPVID()  //getter
    {
       // Like every accessor here, this reads dataList directly and throws if the list has not
       // been built.
       return ((BFloat)((SpyderDataStruct) dataList.get(PVID)).getValue()).getFloat();
    }

    public void setNPVID(float spec) //setter
    {
        ((SpyderDataStruct) dataList.get(PVID)).setValue(BFloat.make(spec));
    }

    public float getIDataType()  //getter
    {
        return ((BFloat)((SpyderDataStruct) dataList.get(DATATYPE)).getValue()).getFloat();
    }

    public void setIDataType(float spec) //setter
    {
        ((SpyderDataStruct) dataList.get(DATATYPE)).setValue(BFloat.make(spec));
    }

    public BFloat getUnitType() //getter
    {
       // Only layouts that contain a unit-type entry are read; other models get null without
       // touching the list.
       if (supportsExtendedFields(controllerModel) || 
           BUtilityClass.isSpyderRelayModel(controllerModel) ||
           BUtilityClass.isConfigurableSpyderModel(controllerModel)
          )
       {
         // A null list element also yields null instead of failing on the cast.
         if (dataList.get(UNIT_TYPE) == null)
         {
             return null;
         }
         return (BFloat)((SpyderDataStruct) dataList.get(UNIT_TYPE)).getValue();
       }
       return null;
    }

    public void setUnitType(BFloat spec) //setter
    {
        if (supportsExtendedFields(controllerModel) ||
            BUtilityClass.isSpyderRelayModel(controllerModel) ||
            BUtilityClass.isConfigurableSpyderModel(controllerModel)
           )
        {
           ((SpyderDataStruct) dataList.get(UNIT_TYPE)).setValue(spec);
        }
    }
    
   public BFloat getIsEmerg() //getter
   {
      // Only relay and configurable layouts have an emergency entry, so extended models get null
      // here even though they have unit type and union.
      if (BUtilityClass.isSpyderRelayModel(controllerModel) || 
          BUtilityClass.isConfigurableSpyderModel(controllerModel)
         )
      {
        if (dataList.get(IS_EMERG) == null)
        {
            return null;
        }
        return (BFloat)((SpyderDataStruct) dataList.get(IS_EMERG)).getValue();
      }
      return null;
   }
   
   public void setIsEmerg(BFloat spec) //setter
   {
      // Writes for models without the entry are ignored.
      if (BUtilityClass.isSpyderRelayModel(controllerModel) || 
          BUtilityClass.isConfigurableSpyderModel(controllerModel)
         )
       {
          ((SpyderDataStruct) dataList.get(IS_EMERG)).setValue(spec);
       }
   }
    
   public BFloat getUnion()  //getter
   {
      if (supportsExtendedFields(controllerModel) ||
          BUtilityClass.isSpyderRelayModel(controllerModel) ||
          BUtilityClass.isConfigurableSpyderModel(controllerModel)
         )
      {
         if (dataList.get(UNION) == null)
         {
             return null;
         }
         return (BFloat)((SpyderDataStruct) dataList.get(UNION)).getValue();
      }
      return null;
   }

    public void setUnion(BFloat spec) //setter
    {
       if (supportsExtendedFields(controllerModel) ||
               BUtilityClass.isSpyderRelayModel(controllerModel) ||
               BUtilityClass.isConfigurableSpyderModel(controllerModel)
              )
       {
          ((SpyderDataStruct) dataList.get(UNION)).setValue(spec);;
       }
    }

    /**
     * No model check is needed, because every layout ends with the SEN delta entry and SEN_DELTA
     * points at it.
     */
    public BFloat getSENDelta()  //getter
    {
        return (BFloat)((SpyderDataStruct) dataList.get(SEN_DELTA)).getValue();
    }

    public void setSENDelta(BFloat spec) //setter
    {
        ((SpyderDataStruct) dataList.get(SEN_DELTA)).setValue(spec);
    }
    
    /**
     * Tests if the controller model is one of the known model names or a micro model.
     * This decides if Descriptors have unit_type and union.
     * supports extended fields.
     * 
     * @param cModel the controller model
     */
    private final boolean supportsExtendedFields(String cModel)
    {
       // cModel must be non-null because compareTo is called on it; compareTo returning 0 means an
       // exact, case-sensitive match with one of the three names, and any micro model also counts.
       return ((cModel.compareTo(modelNames[1]) == 0) || 
               (cModel.compareTo(modelNames[2]) == 0) ||
               (cModel.compareTo(modelNames[0]) == 0) || 
               (BUtilityClass.isMicroModel(cModel))
              );
    }

    //////////////////////////////////////////////////////
    // Implemented Methods
    //////////////////////////////////////////////////////

    public void clearData()
    {
       // Clears only the list; pvidStruct and dataTypeStruct remain, but every accessor reads the
       // list and so fails until addDynamicProperties runs again.
       this.dataList = null;
    }

    public ArrayList getData()
    {
       return this.dataList;
    }

    public Object getDataItem(int index)
    {
       // Always returns null; with the empty setCrc and setLength below it completes
       // ISpyderDatatype for this type.
       return null;
    }
    
    public void setCrc(float crc) {};

    public void setLength(float len) {};
    
    

    //////////////////////////////////////////////////////
    // Private Methods
    //////////////////////////////////////////////////////

    /**
     * This method initializes the structs to their default values
     *
     */
    private final void initDefaultData() 
    {
       // PVID starts as a u16 and the data type as a u8, both at 0; the model and the list stay
       // null until the device constructor sets them.
       pvidStruct      = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,   null), null);
       dataTypeStruct  = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,  null), null);
       controllerModel = null;
       dataList        = null;
    }

    /**
     * Reverses the XOR encoding of an obfuscated string literal.
     */
    private static String decode(String encoded)
    {
       // Each character is XORed with one of five keys picked by its position modulo 5 and the
       // result is interned, as in NvConfigurationDescriptorStore but with a different set of
       // keys.
       char[] chars = encoded.toCharArray();
       for (int index = 0; index < chars.length; index++)
       {
          int key;
          switch (index % 5)
          {
             case 0:
                key = 10;
                break;
             case 1:
                key = 81;
                break;
             case 2:
                key = 82;
                break;
             case 3:
                key = 92;
                break;
             default:
                key = 97;
                break;
          }
          chars[index] = (char) (chars[index] ^ key);
       }
       return new String(chars).intern();
    }

    /**
     * Default constructor, initializes the default structs
     *
     */
    public NvPerFieldConfigurationDescriptor()
    {
       initDefaultData();
    }
    
    public NvPerFieldConfigurationDescriptor( ISpyderDevice device )
    {
       // Order matters: the model must be set before initFieldIndexes and addDynamicProperties,
       // which both branch on it and must pick the same layout.
       initDefaultData();
       this.controllerModel = device.getControllerModel();
       initFieldIndexes();
       addDynamicProperties(controllerModel);
    }
    
}
