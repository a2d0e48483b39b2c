/*
 * Keeps a list whose slots 0 and 1 hold checksum and length structs, followed by one u8-faceted
 * float struct per address entry, with the entry count read from a ModelInfo file variable. Ids
 * are zero-based and map to position id + 2. setCheckSum and setCrc both write slot 0. clearData
 * drops the list but keeps the two header structs, so addDetails puts them back in place with
 * their values.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class WMBusDeviceAddressStore implements ISpyderDatatype
{

    private static final String fileKey = decode("");
    private SpyderDataStruct checksumStruct;//Checksum
    private SpyderDataStruct lengthStruct;//Length
    ArrayList data;

    // Undoes the XOR encoding of a stored key string
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        // a string of at most one character is decoded once before the length is checked
        boolean check = chars.length > 1;
        while(!check || pos < chars.length)
        {
            int mask;
            switch(pos % 5)
            {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 42;
                    break;
                case 2:
                    mask = 123;
                    break;
                case 3:
                    mask = 82;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
            check = true;
        }
        return new String(chars).intern();
    }

    /**
     * Replaces any existing list. A capacity of 4 gives six slots: two header slots and entries 0
     * to 3.
     */
    public void addDetails(ModelInfo modelInfo)
    {
        data = new ArrayList();
        data.add(checksumStruct);
        data.add(lengthStruct);
        short capacity = modelInfo.getFileVariables(fileKey).getCapacity();

        for(int ii = 0; ii < capacity; ++ii)
        {
            // Each entry gets its own struct, starting at BFloat.DEFAULT.
            data.add(new SpyderDataStruct(0, BFloat.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null));
        }

    }

    /**
     * Updates the existing struct in place instead of replacing it. Id 0 writes position 2, and
     * ids -1 and -2 would reach the length and checksum structs.
     */
    public void setValue(int pvid, BFloat value)
    {
        ((SpyderDataStruct) data.get(pvid + 2)).setValue(value);
    }

    public float getCheckSum()
    {
        return ((BFloat) ((SpyderDataStruct) data.get(0)).getValue()).getFloat();
    }

    public void setCheckSum(float f)
    {
        ((SpyderDataStruct) data.get(0)).setValue(BFloat.make(f));
    }

    /**
     * Writes the same slot as setCheckSum, so a CRC and a checksum set here cannot differ.
     */
    public void setCrc(float f)
    {

        ((SpyderDataStruct) data.get(0)).setValue(BFloat.make(f));
    }

    public float getLength()
    {
        return ((BFloat) ((SpyderDataStruct) data.get(1)).getValue()).getFloat();

    }

    public void setLength(float f)
    {
        ((SpyderDataStruct) data.get(1)).setValue(BFloat.make(f));
    }

    @Override
    public void clearData()
    {
        data = null;
    }

    @Override
    public ArrayList getData()
    {
        return data;
    }

    @Override
    public Object getDataItem(int index)
    {
        // An id outside the list throws IndexOutOfBoundsException rather than returning null.
        return data.get(index + 2);
    }

    public WMBusDeviceAddressStore()
    {
        initStructs();
    }

    public WMBusDeviceAddressStore(ISpyderDevice device, ModelInfo modelInfo)
    {
        initStructs();
        addDetails(modelInfo);
    }

    /**
     * Both header structs start at 0 with u16 facets, and the list stays null until addDetails.
     */
    private void initStructs()
    {

        //Checksum
        checksumStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //Length
        lengthStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        data = null;

    }

}
