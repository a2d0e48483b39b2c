/*
 * Holds a day-light spec table as one flat list in which index 0 is a CRC field, index 1 is a
 * length field, and every later index is a DayLightSpec. The two-argument constructor first builds
 * the CRC and length fields through initFields. It then asks the ModelInfo for the capacity stored
 * under lookupKey and appends that many default specs. The CRC and length getters and setters, and
 * the indexed spec accessors, all need that list to exist. The no-argument constructor leaves it
 * null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class DayLightSpecStore implements ISpyderDatatype
{
    /**
     * Layout is [crc, length, spec 0 … spec capacity-1], so with a capacity of 3 the list has 5
     * entries.
     */
    private ArrayList data;
    private SpyderDataStruct crcStruct;
    private SpyderDataStruct lengthStruct;

    public static final String lookupKey = decode("", new int[] {16, 75, 127, 105, 54});

    // the string is stored XOR-encoded with a repeating key
    private static String decode(String encoded, int[] key)
    {
        char[] chars = encoded.toCharArray();
        // The key index wraps around, so with a 5-element key the character at position 7 is XORed
        // with key[2].
        for(int i=0; i< chars.length; i++)
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
        return new String(chars).intern();
    }

    private void loadFromInfo(ModelInfo modelInfo)
    {
        // The capacity reported for lookupKey fixes how many spec slots follow the two header
        // entries.
        populateSpecs(modelInfo.getFileVariables(lookupKey).getCapacity()); // populate datalightspec with capacity
    }

    private void populateSpecs(int capacity)
    {
        data = new ArrayList();

        // The list stores the crcStruct and lengthStruct objects themselves, so setCrc and
        // setLength change the very structs held in the fields.
        data.add(crcStruct);
        data.add(lengthStruct);

        // A capacity of zero leaves only the two header entries.
        for(int i=0; i< capacity; i++)
            data.add(new DayLightSpec());
    }

    public void setDayLightSpec(int i, DayLightSpec dls)
    {
        // Spec indices are offset past the two header entries, so setDayLightSpec(0, x) replaces
        // list index 2.
        data.set(i+2,dls);
    }

    public float getCrc()
    {
        return ((BFloat)((SpyderDataStruct)data.get(0)).getValue()).getFloat();
    }

    public void setCrc(float crc)
    {
        ((SpyderDataStruct)data.get(0)).setValue(BFloat.make(crc));
    }

    public float getLength()
    {
        return ((BFloat)((SpyderDataStruct)data.get(1)).getValue()).getFloat();
    }

    public void  setLength(float length)
    {
        ((SpyderDataStruct)data.get(1)).setValue(BFloat.make(length));
    }

    public void clearData()
    {
        data = null;
    }

    public ArrayList getData()
    {
        return data;
    }

    public Object getDataItem(int i)
    {
        // Uses the same +2 offset as setDayLightSpec, so getDataItem(0) returns the first spec and
        // not the CRC.
        return data.get(i+2);
    }


    private void initFields()
    {
        // Both header fields start at 0 and use u16 facets.
        crcStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null),null);
        lengthStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null),null);
        data = null;
    }

    public DayLightSpecStore()
    {
        initFields();
    }

    public DayLightSpecStore(ISpyderDevice mSpyder, ModelInfo modelInfo)
    {
        initFields();
        loadFromInfo(modelInfo);
    }
}
