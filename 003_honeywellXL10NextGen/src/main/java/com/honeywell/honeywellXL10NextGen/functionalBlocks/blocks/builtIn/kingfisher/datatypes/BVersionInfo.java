/*
 * Describes the device version record as a vector of numeric properties: device type, OS model
 * number, major, minor and bug revisions, WM address, minor device type and two reserved fields.
 * Every property carries facets naming its element type, u8 for all of them except reservedBytes,
 * which is u16. Every getter and setter reads or writes its property as a float. The class keeps
 * no state beyond these properties and does no conversion of its own.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description : Data type holding the device version information
 */

public class BVersionInfo
        extends BVector {

    /**
     * Properties are declared in this order, each with flags 0 and default 0, and the facets
     * record only the element type.
     */
    public static final Property deviceType = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property osModelNumber = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property majorRevision = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property minorRevision = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property bugRevision = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property wmAddress = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public static final Property deviceTypeMinor = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    /**
     * Returns the value as a float even though the facet names u8, so a caller wanting an integer
     * must convert it; revision 3 comes back as 3.0F.
     */
    public float getDeviceType() {
        return getFloat(deviceType);
    }

    public void setDeviceType(float v) {
        // No range check against the u8 facet happens in this setter.
        setFloat(deviceType, v, null);
    }

    public float getOsModelNumber() {
        return getFloat(osModelNumber);
    }

    public void setOsModelNumber(float v) {
        setFloat(osModelNumber, v, null);
    }


    public float getMajorRevision() {
        return getFloat(majorRevision);
    }

    public void setMajorRevision(float v) {
        setFloat(majorRevision, v, null);
    }

    public float getMinorRevision() {
        return getFloat(minorRevision);
    }

    public void setMinorRevision(float v) {
        setFloat(minorRevision, v, null);
    }

    public float getBugRevision() {
        return getFloat(bugRevision);
    }

    public void setBugRevision(float v) {
        setFloat(bugRevision, v, null);
    }

    public float getWmAddress() {
        return getFloat(wmAddress);
    }

    public void setWmAddress(float v) {
        setFloat(wmAddress, v, null);
    }

    public float getDeviceTypeMinor() {
        return getFloat(deviceTypeMinor);
    }

    public void setDeviceTypeMinor(float v) {
        setFloat(deviceTypeMinor, v, null);
    }

    /**
     * Declared after the other accessors, yet it is still the next property after deviceTypeMinor
     * in declaration order.
     */
    public static final Property reservedByte = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    public float getReservedByte() {
        return getFloat(reservedByte);
    }

    public void setReservedByte(float v) {
        setFloat(reservedByte, v, null);
    }

/**
 * The only u16 field here, so its facet type admits values up to 65535. Its float accessors follow
 * the same pattern as the others.
 */
public static final Property reservedBytes = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

    public float getReservedBytes() {
        return getFloat(reservedBytes);
    }

    public void setReservedBytes(float v) {
        setFloat(reservedBytes, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BVersionInfo.class);
}
