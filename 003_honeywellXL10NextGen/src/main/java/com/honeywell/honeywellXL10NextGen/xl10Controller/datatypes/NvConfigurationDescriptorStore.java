/*
 * Holds a whole table of NV configuration descriptors for one device: dataList starts with a CRC
 * struct and a length struct, followed by one NvConfigurationDescriptor per slot. addDetails sizes
 * the table from the capacity that ModelInfo reports for the file variables named by
 * fileVariablesName, and builds every descriptor from the same device, so all of them get the same
 * model-dependent layout. Indexed access from outside is offset by 2, so index 0 means the first
 * descriptor, while getCrc and getLength read list positions 0 and 1.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * Java representation of a Spyder Network Configuration Descriptor (Store)
 *
 */
public class NvConfigurationDescriptorStore implements ISpyderDatatype
{

    //------------------------------------------------------------------------
    // Fields
    //------------------------------------------------------------------------

    private SpyderDataStruct crcStruct;
    /**
     * Created once in initDefaultStructs together with crcStruct, and reused as list entry 1 each
     * time addDetails rebuilds the list.
     */
    private SpyderDataStruct lengthStruct;
    private ArrayList dataList;
    
    /**
     * Name looked up in ModelInfo by addDetails; decode computes it once when the class loads.
     */
    public static final String fileVariablesName = decode("");

    //------------------------------------------------------------------------
    // Other Methods
    //------------------------------------------------------------------------
    
    public void addDetails(ISpyderDevice device, ModelInfo info)
    {
       //First create the list and add the crc and length structs, then add an instance of each Descriptor.
       dataList = new ArrayList();
       // CRC and length take positions 0 and 1 in this order; the getters, the setters and the +2
       // offsets elsewhere all depend on it.
       dataList.add(crcStruct);
       dataList.add(lengthStruct);
       // One new descriptor per unit of capacity, so a capacity of 0 leaves only the two header
       // entries; calling addDetails again throws away the old list and its descriptors.
       for(short i = 0, capacity = info.getFileVariables(fileVariablesName).getCapacity(); i < capacity; i++)
       {
          NvConfigurationDescriptor descriptor = new NvConfigurationDescriptor(device);
          dataList.add(descriptor);
       }
    }
    
    public void setNvConfiguratonDesc(int index, NvConfigurationDescriptor nvConfig)
    {
       // set replaces an existing entry, so index must be below the capacity used in addDetails;
       // for example, index 0 replaces list position 2.
       dataList.set((index + 2), nvConfig);
    }

    
    //////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////
    
    public float getCrc()  //getter
    {
       // Reads list position 0 rather than crcStruct, so it throws while dataList is null, which
       // is the case after the no-argument constructor or after clearData.
       return ((BFloat)((SpyderDataStruct) dataList.get(0)).getValue()).getFloat();
    }

    public void setCrc(float spec) //setter
    {
       ((SpyderDataStruct) dataList.get(0)).setValue(BFloat.make(spec));
    }

    public float getLength()  //getter
    {
       return ((BFloat)((SpyderDataStruct) dataList.get(1)).getValue()).getFloat();
    }

    public void setLength(float spec) //setter
    {
       ((SpyderDataStruct) dataList.get(1)).setValue(BFloat.make(spec));
    }



    //////////////////////////////////////////////////////
    // Implemented Methods
    //////////////////////////////////////////////////////

    public void clearData()
    {
       // Drops the whole list but keeps crcStruct and lengthStruct, so a later addDetails puts
       // them back as the header.
       this.dataList = null;
    }

    public ArrayList getData()
    {
       return this.dataList;
    }

    public Object getDataItem(int index)
    {
       // Skips the two header entries: index 3 returns list position 5, which is the fourth
       // descriptor.
       return this.dataList.get(index+2);
    }
    

    //////////////////////////////////////////////////////
    // Private Methods
    //////////////////////////////////////////////////////

    /**
     * This method initializes the structs to their default values
     *
     */
    private final void initDefaultStructs() 
    {
        this.crcStruct        = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
        this.lengthStruct     = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
        dataList              = null;
    }

    /**
     * Reverses the XOR encoding of an obfuscated string literal.
     */
    private static String decode(String encoded)
    {
       // Each character is XORed with one of five keys chosen by its position modulo 5, so
       // position 7 uses the case-2 key; the result is interned so that equal names share one
       // String instance.
       char[] chars = encoded.toCharArray();
       for (int index = 0; index < chars.length; index++)
       {
          int key;
          switch (index % 5)
          {
             case 0:
                key = 89;
                break;
             case 1:
                key = 109;
                break;
             case 2:
                key = 109;
                break;
             case 3:
                key = 45;
                break;
             default:
                key = 83;
                break;
          }
          chars[index] = (char) (chars[index] ^ key);
       }
       return new String(chars).intern();
    }

    /**
     * NvConfigurationDescriptorStore's empty constructor, initializes the default structs
     *
     */
    public NvConfigurationDescriptorStore()
    {
       initDefaultStructs();
    }
    
    public NvConfigurationDescriptorStore(ISpyderDevice device, ModelInfo info)
    {
       initDefaultStructs();
       // addDetails needs the structs from initDefaultStructs, which is why it runs second.
       addDetails(device, info);
    }

}
