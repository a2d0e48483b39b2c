package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAliasField extends BLonData
{
    /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ----------- +*/

    ////////////////////////////////////////////////////////////////
    // Property "aliasCount"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>aliasCount</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#getAliasCount
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#setAliasCount
     */
    public static final Property aliasCount = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 6, null));

    /**
     * Get the <code>aliasCount</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#aliasCount
     */
    public BLonInteger getAliasCount() { return (BLonInteger )get(aliasCount); }

    /**
     * Set the <code>aliasCount</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#aliasCount
     */
    public void setAliasCount(BLonInteger v) { set(aliasCount, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "queryStats"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>queryStats</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#getQueryStats
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#setQueryStats
     */
    public static final Property queryStats = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 6, 1, null));

    /**
     * Get the <code>queryStats</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#queryStats
     */
    public BLonInteger getQueryStats() { return (BLonInteger )get(queryStats); }

    /**
     * Set the <code>queryStats</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#queryStats
     */
    public void setQueryStats(BLonInteger v) { set(queryStats, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "bindingII"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>bindingII</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#getBindingII
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#setBindingII
     */
    public static final Property bindingII = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 7, 1, null));

    /**
     * Get the <code>bindingII</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#bindingII
     */
    public BLonInteger getBindingII() { return (BLonInteger )get(bindingII); }

    /**
     * Set the <code>bindingII</code> property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BAliasField#bindingII
     */
    public void setBindingII(BLonInteger v) { set(bindingII, v, null); }

    public void readSubscribed()
    {
        //do nothing
    }
    public void readUnsubscribed()
    {
        //do nothing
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
        Class classLocal = BAliasField.loadedClass;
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
                        key = 68;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 67;
                        break;
                    case 3:
                        key = 123;
                        break;
                    default:
                        key = 91;
                        break;
                }
                chars[i] ^= key;
            }
            String llName = (new String(chars)).intern();
            classLocal = BAliasField.loadedClass = loadClass(llName, false);
        }
        TYPE = Sys.loadType(classLocal);
    }


}
