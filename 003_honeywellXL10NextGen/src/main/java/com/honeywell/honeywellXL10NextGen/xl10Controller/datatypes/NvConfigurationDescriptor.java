/*
 * Models one network-variable configuration descriptor of a Spyder controller as a set of
 * SpyderDataStruct fields, each holding a BFloat or BString value with facets from
 * CustomeFacetsUtil. Both constructors first build defaults in initDefaultData. The device
 * constructor then records the controller model, lets initConfigurableData swap in other versions
 * of six flag structs, and finally builds dataList through addDynamicProperties, so the list holds
 * whichever struct objects exist at that moment. The typed accessors work on the same struct
 * objects that dataList references, so a value set through a setter also shows up in getData(),
 * while the model decides which entries the list contains.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;
import javax.baja.sys.BString;

/**
 * Java representation of a SPyder FILE( network variable) configuration descriptor
 */
public class NvConfigurationDescriptor implements ISpyderDatatype {

    //------------------------------------------------------------------------
    // Fields
    //------------------------------------------------------------------------

    private SpyderDataStruct fdGpuTimeoutStruct;
    /**
     * The getters cast getValue() to BFloat, which holds because initDefaultData,
     * initConfigurableData and the setters only ever store BFloat values in these structs.
     */
    private SpyderDataStruct iDataTypeStruct;
    private SpyderDataStruct alarmIdStruct;
    private SpyderDataStruct fdEnableStruct;
    private SpyderDataStruct manualModeWriteStruct;
    private SpyderDataStruct toSnapShotStruct;
    private SpyderDataStruct gpuEnableStruct;
    private SpyderDataStruct debugSnapShotStruct;
    private SpyderDataStruct initToInvalidStruct;
    private SpyderDataStruct howManyToOneStruct;
    /**
     * Ordered list handed out by getData; it stays null after the no-argument constructor because
     * only the device constructor calls addDynamicProperties.
     */
    private ArrayList dataList;
    /**
     * Position of the NV name struct inside dataList, used by getNVName and setNVName.
     */
    private int nvNameIndex;
    /**
     * Model string taken from the device; every model check in this class passes it to
     * BUtilityClass, and it stays null after the no-argument constructor.
     */
    private String controllerModel;

    //------------------------------------------------------------------------
    // Other Private Methods
    //------------------------------------------------------------------------

   /**
    * sets the different NV bits in the data struct according to the model of the controller.
    */
   private final void initConfigurableData()
   {
      // Relay and configurable models get new flag structs whose second makeFacets argument is 4
      // rather than the 2 set in initDefaultData, while the next argument still runs 0 through 5,
      // one value per flag; other models keep the defaults. This must run before
      // addDynamicProperties, or the list would capture the default objects that are replaced
      // here.
      if (BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel))
      {
         fdEnableStruct = new SpyderDataStruct(0, BFloat.make(0),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,
            4,
            0, 
            1, null), null);
         manualModeWriteStruct = new SpyderDataStruct(0, BFloat.make(0),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,
            4,
            1,
            1, null), null);
         toSnapShotStruct = new SpyderDataStruct(0, BFloat.make(0),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,
            4,
            2,
            1, null), null);
         gpuEnableStruct = new SpyderDataStruct(0, BFloat.make(0),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,
            4,
            3,
            1, null), null);
         debugSnapShotStruct = new SpyderDataStruct(0, BFloat.make(0),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,
            4,
            4,
            1, null), null);
         initToInvalidStruct = new SpyderDataStruct(0, BFloat.make(0),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,
            4,
            5,
            1, null), null);
      }
   }

   //------------------------------------------------------------------------
   // Other Methods
   //------------------------------------------------------------------------

   protected void addDynamicProperties()
   {
      // Rebuilds the list from scratch in a fixed order: for relay and configurable models the
      // fdGpuTimeout struct comes first and shifts every later entry by one, while other models
      // start with iDataType. This order is exactly what getData() returns.
      dataList = new ArrayList();
      if (BUtilityClass.isSpyderRelayModel(controllerModel) || 
          BUtilityClass.isConfigurableSpyderModel(controllerModel))
      {
         dataList.add(fdGpuTimeoutStruct);
      }
      dataList.add(iDataTypeStruct);
      dataList.add(alarmIdStruct);
      dataList.add(fdEnableStruct);
      dataList.add(manualModeWriteStruct);
      dataList.add(toSnapShotStruct);
      dataList.add(gpuEnableStruct);
      dataList.add(debugSnapShotStruct);
      dataList.add(initToInvalidStruct);
      dataList.add(howManyToOneStruct);
      // Only Spyder1 models get a trailing BString name entry; when the fdGpuTimeout entry is
      // skipped, nine structs precede it, which puts it at index 9, the value nvNameIndex holds.
      if(BUtilityClass.isSpyder1Model(controllerModel))
      {
         dataList.add(new SpyderDataStruct(4, BString.DEFAULT, 
                                           CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 
                                           16, null),null));
      }
   }

   /////////////////////////////////////////////////////////////////
   // Properities
   /////////////////////////////////////////////////////////////////

    public float getFDGpuTimeout() //getter
    {
        // Reads the struct field directly rather than through dataList, so it works even for
        // models whose list leaves this entry out.
        return ((BFloat) this.fdGpuTimeoutStruct.getValue()).getFloat();
    }

    public void setFDGpuTimeout(float spec) //setter
    {
        fdGpuTimeoutStruct.setValue(BFloat.make(spec));
    }

    public float getIDataType()  //getter
    {
        return ((BFloat) this.iDataTypeStruct.getValue()).getFloat();
    }

    public void setIDataType(float spec)  //setter
    {
        iDataTypeStruct.setValue(BFloat.make(spec));
    }

    public float getAlarmID() //getter
    {
        return ((BFloat) this.alarmIdStruct.getValue()).getFloat();
    }

    public void setAlarmID(float spec) //setter
    {
        alarmIdStruct.setValue(BFloat.make(spec));
    }

    public float getFDEnable()  //getter
    {
        return ((BFloat) fdEnableStruct.getValue()).getFloat();
    }

    public void setFDEnable(float spec) //setter
    {
        fdEnableStruct.setValue(BFloat.make(spec));
    }

    public float getManualModeWrite()  //getter
    {
        return ((BFloat) manualModeWriteStruct.getValue()).getFloat();
    }

    public void setManualModeWrite(float spec)  //setter
    {
        manualModeWriteStruct.setValue(BFloat.make(spec));
    }

    public float getToSnapShot()  //getter
    {
        return ((BFloat) toSnapShotStruct.getValue()).getFloat();
    }

    public void setToSnapShot(float spec)   //setter
    {
        toSnapShotStruct.setValue(BFloat.make(spec));
    }

    public float getGPUEnable()  //getter
    {
        return ((BFloat) gpuEnableStruct.getValue()).getFloat();
    }

    public void setGPUEnable(float spec)   //setter
    {
        gpuEnableStruct.setValue(BFloat.make(spec));
    }

    public float getDebugSnapShot() //getter
    {
        return ((BFloat) debugSnapShotStruct.getValue()).getFloat();
    }

    public void setDebugSnapShot(float spec)   //setter
    {
       // For relay models the write is dropped and the previous value stays; every other model
       // stores it.
       if(!BUtilityClass.isSpyderRelayModel(controllerModel))
       {
         debugSnapShotStruct.setValue(BFloat.make(spec));
       }
    }

    public float getInitToInvalid() //getter
    {
        return ((BFloat) initToInvalidStruct.getValue()).getFloat();
    }

    public void setInitToInvalid(float spec)  //setter
    {
        initToInvalidStruct.setValue(BFloat.make(spec));
    }

    public float getHowManyToOne()  //getter
    {
        return ((BFloat) howManyToOneStruct.getValue()).getFloat();
    }

    public void setHowManyToOne(float spec)  //setter
    {
        howManyToOneStruct.setValue(BFloat.make(spec));
    }
    
    public BString getNVName()  //getter
    {
       // Models that are not Spyder1 have no name entry in dataList, so null is returned without
       // reading the list.
       if(!BUtilityClass.isSpyder1Model(controllerModel))
       {
          return null;
       } 
       
       // The name exists only as a list entry, not as a field, so this needs the list built by the
       // device constructor.
       return (BString)((SpyderDataStruct)dataList.get(nvNameIndex)).getValue();
    }

    public void setNVName(BString spec)  //setter
    {
       // Writes are dropped for models without the name entry, matching the null that getNVName
       // returns for them.
       if(BUtilityClass.isSpyder1Model(controllerModel))
       {
          (((SpyderDataStruct)dataList.get(nvNameIndex))).setValue(spec);
       }
    }
    //////////////////////////////////////////////////////
    // Implemented Methods
    //////////////////////////////////////////////////////

    public void clearData() {
        // Only the struct fields are cleared; dataList keeps its references, so getData() still
        // returns the old entries, while the typed getters throw NullPointerException until the
        // fields are set again.
        this.fdGpuTimeoutStruct      = null;
        this.iDataTypeStruct         = null;
        this.alarmIdStruct           = null;
        this.fdEnableStruct          = null;
        this.manualModeWriteStruct   = null;
        this.toSnapShotStruct        = null;
        this.gpuEnableStruct         = null;
        this.debugSnapShotStruct     = null;
        this.initToInvalidStruct     = null;
        this.howManyToOneStruct      = null;
    }

    public ArrayList getData() {
        return this.dataList;
    }

    /**
     * Always returns null; together with the empty setCrc and setLength it completes
     * ISpyderDatatype for this type, which keeps no indexed items, CRC or length.
     */
    public Object getDataItem(int index) {
        return null;
    }

    public void setCrc(float Crc) {
    }

    public void setLength(float Length) {
    }

    

    //////////////////////////////////////////////////////
    // Private Methods
    //////////////////////////////////////////////////////

    /**
     * This method initializes the structs to their default values
     *
     */
    private final void initDefaultData() {
         // Every struct starts at 0 except alarmId, which starts at 255; the six flag structs
         // share 2 as second makeFacets argument and take 0 through 5 after it.
         fdGpuTimeoutStruct    = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
         iDataTypeStruct       = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
         alarmIdStruct         = new SpyderDataStruct(0, BFloat.make(255),     CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
         fdEnableStruct        = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 0, 1, null), null);
         manualModeWriteStruct = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 1, 1, null), null);
         toSnapShotStruct      = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 2, 1, null), null);
         gpuEnableStruct       = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 3, 1, null), null);
         debugSnapShotStruct   = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 4, 1, null), null);
         initToInvalidStruct   = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 5, 1, null), null);
         howManyToOneStruct    = new SpyderDataStruct(0, BFloat.make(0),       CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,  null), null);
         // nvNameIndex is fixed at 9 here, and dataList and controllerModel stay null until the
         // device constructor fills them.
         dataList              = null;
         nvNameIndex           = 9;
         controllerModel       = null;
    }

    /**
     * Empty Constructor, initializes the default structs
     *
     */
    public NvConfigurationDescriptor()
    {
        // Leaves dataList null, so getData() returns null for an instance built this way.
        initDefaultData();
    }
    
    public NvConfigurationDescriptor( ISpyderDevice device )
    {
        // Order matters: defaults first, then the model, because initConfigurableData and
        // addDynamicProperties both branch on controllerModel and the list must capture the final
        // struct objects; device must be non-null.
        initDefaultData();
        this.controllerModel = device.getControllerModel();
        initConfigurableData();
        addDynamicProperties();
    }
}
