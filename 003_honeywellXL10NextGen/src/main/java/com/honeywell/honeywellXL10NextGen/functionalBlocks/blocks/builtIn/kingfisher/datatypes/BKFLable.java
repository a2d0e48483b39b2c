/*
 * Holds a single label row for BKFLabelStore: one string property, labelName, whose facets give it
 * element type st and the number 8. The store creates these rows either empty or with a name set,
 * and its removeRows compares getLabelName against a list of names to decide which rows to drop.
 * The framework type is resolved in the static block from a decoded class name.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFLable extends BVector
{

    /**
     * Defaults to an empty string, so rows made by BKFLabelStore.addRows(int) start unnamed.
     */
    public static final Property labelName = newProperty(0, "", CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 8,null));

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public static final Type TYPE;
    static Class typeClass;

    static
    {
        // typeClass is resolved only once before the framework type is loaded from it.
        if (typeClass == null)
        {
            typeClass = findClass(decodeString(""), false);
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * @return value of labelName property.
     * @see #labelName
     */
    public String getLabelName() { return getString(labelName); }

    /**
     * Set value of labelName property.
     * @param labelName of labelName.
     * @see #labelName
     */
    public void setLabelName(String labelName) { setString(BKFLable.labelName, labelName, null); }


    @Override
    public Type getType() { 
    	return TYPE; 
    }

    /**
     * Loads the named class, taking its component type when flag is false; a missing class becomes
     * NoClassDefFoundError with the same message.
     */
    static Class findClass(String s, boolean flag)
    {
        try
        {
            Class c = Class.forName(s);
            if (!flag)
            {
                c = c.getComponentType();
            }
            return c;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * XORs each character with one of five keys chosen by index modulo 5 and interns the result.
     */
    private static String decodeString(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            switch (i % 5)
            {
            case 0:
                cs[i] ^= 91;
                break;
            case 1:
                cs[i] ^= 61;
                break;
            case 2:
                cs[i] ^= 126;
                break;
            case 3:
                cs[i] ^= 26;
                break;
            default:
                cs[i] ^= 114;
                break;
            }
        }
        return new String(cs).intern();
    }
}
