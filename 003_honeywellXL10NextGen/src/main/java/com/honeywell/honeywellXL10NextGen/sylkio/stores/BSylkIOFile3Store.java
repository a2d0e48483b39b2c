/*
 * Describes one device file store: a u16 header (checksum, length, table count, a table offset and
 * an end offset) followed by an engineering-offset table with one row per analog input. The header
 * values are Baja properties that getters and setters read and write as floats. The file's byte
 * length is derived from the stored length. When fetched bytes arrive, addEmptyRows reads two
 * offset words from the byte array and then fills the table's rows from the device's analog-input
 * pins.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSylkIOFile3Store extends BSylkDeviceFileStore {
    /**
     * Each header field carries a u16 element-type facet. Checksum defaults to 65535 and
     * noOfTables to 1; the rest default to 0.
     */
    public static final Property checksum = newProperty(0, 65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property noOfTables = newProperty(0, 1, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property table12Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property endOfLastTablePlusOneOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    /**
     * Starts as an empty table, and addDetails adds its rows later.
     */
    public static final Property uiEnggUnitsTable = newProperty(0, new BUIEnggOffsetsTable(), null);
    public static final Type TYPE = Sys.loadType(BSylkIOFile3Store.class);

    public float getChecksum() {
        return getFloat(checksum);
    }

    public void setChecksum(float f) {
        setFloat(checksum, f, null);
    }

    public float getLength() {
        return getFloat(length);
    }

    public void setLength(float f) {
        setFloat(length, f, null);
    }

    public float getNoOfTables() {
        return getFloat(noOfTables);
    }

    public void setNoOfTables(float f) {
        setFloat(noOfTables, f, null);
    }

    public float getTable12Offset() {
        return getFloat(table12Offset);
    }

    public void setTable12Offset(float f) {
        setFloat(table12Offset, f, null);
    }

    public float getEndOfLastTablePlusOneOffset() {
        return getFloat(endOfLastTablePlusOneOffset);
    }

    public void setEndOfLastTablePlusOneOffset(float f) {
        setFloat(endOfLastTablePlusOneOffset, f, null);
    }

    public BUIEnggOffsetsTable getUiEnggUnitsTable() {
        return (BUIEnggOffsetsTable) get(uiEnggUnitsTable);
    }

    public void setUiEnggUnitsTable(BUIEnggOffsetsTable u) {
        set(uiEnggUnitsTable, u, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    @Override
    public int getFileLengthInBytes() {
        // The total byte count is the stored length plus four, so a length of 100 gives 104. The
        // float-to-int cast drops any fraction.
        return (int) (getLength() + 4);
    }

    @Override
    public void addEmptyRows(byte[] fetchedArray, BSylkIODevice device) {
        int noOfEnggEntries[] = new int[1];
        int[] offsetVals = new int[2];
        for (int i = 0; i < offsetVals.length; i++) {
            // The word at bytes 6-7 (i = 0) and then the one at bytes 8-9 (i = 1) go to
            // swapByteArray and are then read as unsigned two-byte values.
            BUtilityClass.swapByteArray(fetchedArray, 6 + (i * 2), 2);
            offsetVals[i] = BUtilityClass.unsignedByteArrayToInt(fetchedArray, 6 + (i * 2), 2);
        }
        for (int i = 0; i < noOfEnggEntries.length; i++) {
            noOfEnggEntries[i] = offsetVals[i + 1] - offsetVals[i];
        }
        // The table's rows are built from the device's analog-input pins, not from the fetched
        // bytes.
        getUiEnggUnitsTable().addDetails(device);
    }
}
