package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAppInitMiscField extends BLonData
{
    /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ----------- +*/

    ////////////////////////////////////////////////////////////////
    // Property "spInterval"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>spInterval</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#getSpInterval
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#setSpInterval
     */
    public static final Property spInterval = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 3, 5, null));

    /**
     * Get the <code>spInterval</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#spInterval
     */
    public BLonInteger getSpInterval() { return (BLonInteger) get(spInterval); }

    /**
     * Set the <code>spInterval</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#spInterval
     */
    public void setSpInterval(BLonInteger v) { set(spInterval, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "explicitAddress"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>explicitAddress</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#getExplicitAddress
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#setExplicitAddress
     */
    public static final Property explicitAddress = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 2, 1, null));

    /**
     * Get the <code>explicitAddress</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#explicitAddress
     */
    public BLonInteger getExplicitAddress() { return (BLonInteger) get(explicitAddress); }

    /**
     * Set the <code>explicitAddress</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#explicitAddress
     */
    public void setExplicitAddress(BLonInteger v) { set(explicitAddress, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "rsvd"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>rsvd</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#getRsvd
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#setRsvd
     */
    public static final Property rsvd = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 1, 1, null));

    /**
     * Get the <code>rsvd</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#rsvd
     */
    public BLonInteger getRsvd() { return (BLonInteger) get(rsvd); }

    /**
     * Set the <code>rsvd</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#rsvd
     */
    public void setRsvd(BLonInteger v) { set(rsvd, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "hostNvSelection"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>hostNvSelection</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#getHostNvSelection
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#setHostNvSelection
     */
    public static final Property hostNvSelection = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 1, null));

    /**
     * Get the <code>hostNvSelection</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#hostNvSelection
     */
    public BLonInteger getHostNvSelection() { return (BLonInteger) get(hostNvSelection); }

    /**
     * Set the <code>hostNvSelection</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAppInitMiscField#hostNvSelection
     */
    public void setHostNvSelection(BLonInteger v) { set(hostNvSelection, v, null); }

    public void readSubscribed()
    {
        //do nothing
    }
    public void readUnsubscribed()
    {
        // do nothing
    }

    //region Type
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

    // Looks up a class by name; unless returnClass is set, its component type is returned.
    static Class  loadClass(String type, boolean returnClass)
    {
        Class c;
        try
        {
            c = Class.forName(type);
            if(!returnClass)
            {
                c = c.getComponentType();
            }
        }
        catch (ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return c;
    }
    static Class loadedClass;
    static
    {
        Class classLocal = BAppInitMiscField.loadedClass;
        if (classLocal == null)
        {
            // the class name is stored XOR-obfuscated
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 71;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 5;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[i] ^= key;
            }
            String llName = (new String(chars)).intern();
            classLocal = BAppInitMiscField.loadedClass = loadClass(llName, false);
        }
        TYPE = Sys.loadType(classLocal);
    }
}
