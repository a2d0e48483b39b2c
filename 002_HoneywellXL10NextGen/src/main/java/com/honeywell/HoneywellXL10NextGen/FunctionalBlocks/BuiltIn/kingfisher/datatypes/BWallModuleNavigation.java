/*
 * Describes the navigation record of one wall-module screen as a LonWorks structure of four 4-bit
 * fields: three key values and a screen-type enum. Going by the facet arguments, leftKey and
 * middleKey share position 0 at bit offsets 0 and 4, while rightKey and screenType share position
 * 1 at the same offsets. The int constructor puts a hardware type into the left key. The
 * no-argument constructor keeps every default.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleNavigation extends BLonData {
    /*+-------------------------------------------------------------------------+*
    * BWallModuleNavigation
    *+-------------------------------------------------------------------------+*/

    public static final Property leftKey = newProperty(0, BLonFloat.make(15), LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 4, null));
    /**
     * The key default of 15 (binary 1111) is the largest value a 4-bit field can hold.
     */
    public static final Property middleKey = newProperty(0, BLonFloat.make(15), LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 4, 4, null));
    /**
     * rightKey uses the same bit offset as leftKey but at position 1, where it is packed with
     * screenType.
     */
    public static final Property rightKey = newProperty(0, BLonFloat.make(15), LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 0, 4, null));

    /**
     * eb marks this field as an enum packed into bits, like the ub key fields; its default screen
     * is Tenant.
     */
    public static final Property screenType = newProperty(0, BLonEnum.make(BScreenEnumType.Tenant), LonFacetsUtil.makeFacets(BLonElementType.eb, 1, 4, 4, null));

    /**
     * Each key getter casts to BLonFloat, which matches the type of its default and its setter.
     */
    public BLonFloat getLeftKey() { return (BLonFloat)get(leftKey); }
    public void setLeftKey(BLonFloat b){ set(leftKey,b,null); }

    public BLonFloat getMiddleKey() { return (BLonFloat)get(middleKey); }
    public void setMiddleKey(BLonFloat b){ set(middleKey,b,null); }

    public BLonFloat getRightKey() { return (BLonFloat)get(rightKey); }
    public void setRightKey(BLonFloat b){ set(rightKey,b,null); }

    public BLonEnum getScreenType() { return (BLonEnum)get(screenType); }
    public void setScreenType(BLonEnum b){ set(screenType,b,null); }

    //----------------------------------------------------------------

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BWallModuleNavigation.class);

    /**
     * Left empty, so subscribing a reader to this record starts no refresh.
     */
    @Override
    public void readSubscribed() {

    }

    @Override
    public void readUnsubscribed() {

    }
    /**
     * The left key field is 4 bits wide, so only hardware types 0 to 15 can be represented there.
     */
    public BWallModuleNavigation(int hardwareType) {
        this.setLeftKey(BLonFloat.make(hardwareType));
        // This sets screenType to Tenant, the same value as its property default.
        this.setScreenType(BLonEnum.make(BScreenEnumType.Tenant));
    }
    /**
     * All fields keep their defaults: every key is 15 and the screen type is Tenant.
     */
    public BWallModuleNavigation(){}
}
