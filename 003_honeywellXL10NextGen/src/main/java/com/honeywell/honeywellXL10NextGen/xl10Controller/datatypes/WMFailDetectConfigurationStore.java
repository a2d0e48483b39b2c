/*
 * Keeps a list whose slots 0 and 1 hold checksum and length structs, followed by one
 * WMFailDetectConfigurationDescriptor per entry, with the entry count read from a ModelInfo file
 * variable. Ids are zero-based and map to position id + 2. sortEntries gathers the descriptors
 * that have a nonzero local id or alarm id, orders them with LocalPvidComparator and writes them
 * back from position 2 on. setCheckSum and setCrc both write slot 0.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.Collections;

import javax.baja.sys.BFloat;

public class WMFailDetectConfigurationStore implements ISpyderDatatype
{

    private static final String fileKey = decode("");
    private SpyderDataStruct checksumStruct;//Checksum
    private SpyderDataStruct lengthStruct;//Length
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
                    mask = 90;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 70;
                    break;
                default:
                    mask = 7;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
            check = true;
        }
        return new String(chars).intern();
    }

    /**
     * Replaces any existing list and any descriptors set before. A capacity of 3 gives five slots.
     */
    public void addDetails(ModelInfo modelInfo)
    {
        data = new ArrayList();
        data.add(checksumStruct);
        data.add(lengthStruct);

        short capacity = modelInfo.getFileVariables(fileKey).getCapacity();

        for(int ii = 0; ii < capacity; ++ii)
        {
            data.add(new WMFailDetectConfigurationDescriptor());
        }
    }

    /**
     * Id 0 replaces the descriptor at position 2. An id outside the list makes set throw
     * IndexOutOfBoundsException.
     */
    public void setWMFailDetectConfiguration(int pvid, WMFailDetectConfigurationDescriptor wmdcd)
    {
        data.set(pvid + 2, wmdcd);

    }

    public float getCheckSum()
    {
        return ((BFloat) ((SpyderDataStruct) data.get(0)).getValue()).getFloat();
    }

    public void setCheckSum(float f)
    {
        ((SpyderDataStruct) data.get(0)).setValue(BFloat.make(f));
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

    /**
     * Only the two fields are nulled, and the list keeps its references to both structs, so the
     * checksum and length getters still read them.
     */
    public void clearData()
    {
        checksumStruct = null;
        lengthStruct = null;
    }

    public ArrayList getData()
    {
        return data;
    }

    public Object getDataItem(int pvid)
    {
        // An id outside the list throws IndexOutOfBoundsException rather than returning null.
        return data.get(pvid + 2);
    }

    public void sortEntries()
    {
        ArrayList validEntries = new ArrayList();
        for(int idx = 0, size = data.size(); idx < size; ++idx)
        {
            Object entry = data.get(idx);
            if(entry instanceof WMFailDetectConfigurationDescriptor)
            {
                WMFailDetectConfigurationDescriptor wmfd = (WMFailDetectConfigurationDescriptor) entry;
                // The check uses > 0, so a negative or zero local id paired with a negative or
                // zero alarm id counts as empty and is left out.
                if(wmfd.getLocalPVID() > 0 || wmfd.getAlarmID() > 0)
                {
                    validEntries.add(entry);
                }
            }
        }

        // The comparator is given this store, and it alone sets the order.
        Collections.sort(validEntries, new LocalPvidComparator(this));

        for(int idx = 0, size = validEntries.size(); idx < size; ++idx)
        {
            // Only the first n descriptor positions are rewritten, where n is the count of entries
            // kept. With descriptors at positions 2 to 5 and two of them kept, positions 2 and 3
            // receive them, and positions 4 and 5 keep what they held before.
            data.set(idx + 2, validEntries.get(idx));
        }

        validEntries.clear();
    }

    public WMFailDetectConfigurationStore()
    {
        initStructs();
    }

    public WMFailDetectConfigurationStore(ISpyderDevice device, ModelInfo modelInfo)
    {
        initStructs();
        addDetails(modelInfo);
    }

    private void initStructs()
    {

        //Checksum
        checksumStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
        //Length
        lengthStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
        data = null;

    }
}
