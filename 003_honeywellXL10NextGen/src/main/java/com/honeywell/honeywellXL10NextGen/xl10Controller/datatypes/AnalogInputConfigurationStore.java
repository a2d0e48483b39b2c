/*
 * Holds the analog input configuration table for a controller model as one flat list. Slot 0 is a
 * CRC field, slot 1 is a length field, and each later slot is an AnalogInputConfiguration built
 * from the model's name. The model's file-variables capacity, looked up under a fixed key, sets
 * how many entries addDetails appends. Callers address entries by zero-based index, which the
 * setters and getDataItem shift by two to skip the header pair. Unlike the sibling stores, the
 * no-argument constructor already leaves an empty list, so addData can append entries without
 * addDetails.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class AnalogInputConfigurationStore implements ISpyderDatatype {
    private SpyderDataStruct crcStruct;
    private SpyderDataStruct lengthStruct;
    /**
     * Flat list returned by getData; positions 0 and 1 hold crcStruct and lengthStruct, and every
     * index-based accessor relies on that order.
     */
    private ArrayList data;

    /**
     * Key passed to the model's file-variables lookup to read how many configuration entries this
     * table holds.
     */
    private static final String fileVariablesKey;
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) { chars[i] ^= i % 5 == 0 ? 125 : i % 5 == 1 ? 39 : i % 5 == 2 ? 53 : i % 5 == 3 ? 31 : 27;}
        fileVariablesKey = new String(chars).intern();
    }

    /**
     * Appends to the current list instead of replacing it, so each call adds another header pair
     * and set of entries; with capacity 3 the list grows from 0 to 5 elements. The device argument
     * is not used.
     */
    public void addDetails(ISpyderDevice device, ModelInfo model) {
        data.add(crcStruct);
        data.add(lengthStruct);
        int capacity = model.getFileVariables(fileVariablesKey).getCapacity();
        for (int i = 0; i < capacity; i++) {
            AnalogInputConfiguration analogInputConfiguration = new AnalogInputConfiguration(model.getName());
            data.add(analogInputConfiguration);
        }
    }

    public void setAnalogInputConfiguration(int index, AnalogInputConfiguration aic) {
        // Entry index 0 maps to list position 2; set replaces rather than inserts, so the index
        // must be below the capacity added earlier.
        data.set(index + 2, aic);
    }

    public void addData(AnalogInputConfiguration aic) {
        data.add(aic);
    }

    public float getCrc() {
        SpyderDataStruct crcDataStruct = (SpyderDataStruct)data.get(0);
        return ((BFloat)(crcDataStruct.getValue())).getFloat();
    }

    public void setCrc(float crc) {
        SpyderDataStruct crcDataStruct = (SpyderDataStruct)data.get(0);
        crcDataStruct.setValue(BFloat.make(crc));
    }

    public float getLength() {
        SpyderDataStruct lengthDataStruct = (SpyderDataStruct)data.get(1);
        return ((BFloat)(lengthDataStruct.getValue())).getFloat();
    }

    public void setLength(float length) {
        SpyderDataStruct lengthDataStruct = (SpyderDataStruct)data.get(1);
        lengthDataStruct.setValue(BFloat.make(length));
    }

    public void clearData() {
        data = null;
    }

    public ArrayList getData() {
        return data;
    }

    public Object getDataItem(int index) {
        return data.get(index+2);
    }

    private void initFields() {
        crcStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);
        lengthStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
        data = null;
    }

    public AnalogInputConfigurationStore() {
        initFields();
        data = new ArrayList();
    }

    public AnalogInputConfigurationStore(ISpyderDevice device, ModelInfo model) {
        this();
        addDetails(device, model);
    }

}
