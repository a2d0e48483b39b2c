/*
 * Holds the settings of one universal input as five fields, each tagged with a u8 facet: a mode, a
 * table index, a raw unit index, an analog-input type unit index and a tool unit. Getters and
 * setters read and write the values as floats through Baja properties. getSize reports the row's
 * width in the file as five bytes.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUniversalInput extends BVector {
    /**
     * All five fields default to 0, and their u8 facets mark each one as a single byte.
     */
    public static final Property uiMode = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property lzTableIndex = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property rawUnitIndex = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property aiTypeUnitIndex = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property toolUnit = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Type TYPE = Sys.loadType(BUniversalInput.class);

    public float getUiMode() {
        return getFloat(uiMode);
    }

    public void setUiMode(float f) {
        setFloat(uiMode, f, null);
    }

    public float getLzTableIndex() {
        return getFloat(lzTableIndex);
    }

    public void setLzTableIndex(float f) {
        setFloat(lzTableIndex, f, null);
    }

    public float getRawUnitIndex() {
        return getFloat(rawUnitIndex);
    }

    public void setRawUnitIndex(float f) {
        setFloat(rawUnitIndex, f, null);
    }

    public float getAiTypeUnitIndex() {
        return getFloat(aiTypeUnitIndex);
    }

    public void setAiTypeUnitIndex(float f) {
        setFloat(aiTypeUnitIndex, f, null);
    }

    public float getToolUnit() {
        return getFloat(toolUnit);
    }

    public void setToolUnit(float f) {
        setFloat(toolUnit, f, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * One byte for each of the five u8 fields; the table multiplies this by its row count.
     */
    public static int getSize() {
        return 5;
    }
}
