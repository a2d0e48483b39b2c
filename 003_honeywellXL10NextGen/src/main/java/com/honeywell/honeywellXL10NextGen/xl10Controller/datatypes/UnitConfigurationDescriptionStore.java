/*
 * Keeps a list whose slots 0 and 1 hold CRC and length value structs, followed by one
 * UnitConfigurationDescription per id in a window that starts at a value looked up in ModelInfo.
 * addDetails builds the list; setUnitConfigurationDesc and getDataItem turn an id into a list
 * position by adding two and subtracting startIndex. clearData drops the list but keeps both
 * structs, so a later addDetails puts the same CRC and length objects, with their values, back in
 * slots 0 and 1. The no-argument constructor leaves the list null, so addDetails must run before
 * any accessor.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class UnitConfigurationDescriptionStore implements ISpyderDatatype
{

    /**
     * Entry 0 names the start value of the id window and entry 1 names the file variable whose
     * capacity sets how many description slots follow the two header slots.
     */
    private final static String[] lookupKeys = new String[] { decode("")
                                                            , decode("")
    };
    private SpyderDataStruct crcStruct;
    private SpyderDataStruct lengthStruct;

    private int startIndex;

    private ArrayList data;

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
                    mask = 111;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 78;
                    break;
                default:
                    mask = 96;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
            check = true;
        }
        return new String(chars).intern();
    }

    /**
     * Replaces any existing list, which discards descriptions set before. For example, start 100
     * and capacity 3 give five slots, with ids 100 to 102 at positions 2 to 4.
     */
    public void addDetails(ISpyderDevice device, ModelInfo modelInfo)
    {
        data = new ArrayList();
        data.add(crcStruct);
        data.add(lengthStruct);

        short capacity = modelInfo.getFileVariables(lookupKeys[1]).getCapacity();
        startIndex = modelInfo.getStartValues(lookupKeys[0]);

        // Only the number of passes matters: each adds a fresh default description.
        for(int ii = startIndex; ii < startIndex + capacity; ++ii)
        {
            data.add(new UnitConfigurationDescription());
        }
    }

    /**
     * Appends after every existing slot, so with nothing else added the item is reached through
     * getDataItem with id startIndex + capacity.
     */
    public void addData(UnitConfigurationDescription ucd)
    {
        data.add(ucd);
    }

    public void setUnitConfigurationDesc(int pvid, UnitConfigurationDescription ucd)
    {
        // With startIndex 100, id 101 maps to position 3. An id that lands outside the list makes
        // set throw IndexOutOfBoundsException.
        int index = pvid + 2 - startIndex;
        data.set(index, ucd);
    }

    public float getCrc()
    {
        // Slot 0 must hold a BFloat value, which initStructs and setCrc both provide.
        return ((BFloat) ((SpyderDataStruct) data.get(0)).getValue()).getFloat();
    }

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
        // Ids startIndex - 2 and startIndex - 1 map to the CRC and length structs rather than to a
        // description.
        int dataIndex = index + 2 - startIndex;
        try
        {
            return data.get(dataIndex);
        }
        catch(IndexOutOfBoundsException ex)
        {
            // Ids off either end, including ones giving a negative position, return null instead
            // of throwing.
            return null;
        }
    }

    public UnitConfigurationDescriptionStore()
    {

        initStructs();

    }

    public UnitConfigurationDescriptionStore(ISpyderDevice device, ModelInfo modelInfo)
    {

        initStructs();

        addDetails(device, modelInfo);

    }

    /**
     * Both header structs start at 0 with u16 facets.
     */
    private void initStructs()
    {

        //Crc
        crcStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        //Length
        lengthStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

        startIndex = 0;

        data = null;

    }
}
