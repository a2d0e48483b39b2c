/*
 * Holds one unit configuration row as four float properties with f32 facets, named low, high, low
 * limit and high limit, with getters and setters over getFloat and setFloat. A static initializer
 * rebuilds the class name with a cycling XOR key and registers TYPE with Sys.loadType. The fixed
 * size of 16 is what BDynamicUnitConfigurationTable divides by in addEmptyRows and multiplies by
 * in getSize. A four-argument constructor fills every field at once.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDynamicUnitConfiguration extends BVector {

    /**
     * Each of the four properties defaults to 0 and is labeled f32 by its facets.
     */
    public static final Property low = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

    public float getLow() {
        return getFloat(low);
    }

    public void setLow(float v) {
        setFloat(low, v, null);
    }


    public static final Property high = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

    public float getHigh() {
        return getFloat(high);
    }

    public void setHigh(float v) {
        setFloat(high, v, null);
    }


    public static final Property lowLimit = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

    public float getLowLimit() {
        return getFloat(lowLimit);
    }

    public void setLowLimit(float v) {
        setFloat(lowLimit, v, null);
    }


    public static final Property highLimit = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

    public float getHighLimit() {
        return getFloat(highLimit);
    }

    public void setHighLimit(float v) {
        setFloat(highLimit, v, null);
    }


    static Class typeClass;

    public Type getType() {
        return TYPE;
    }


    public static final Type TYPE;
    static {
        Class localClass1 = typeClass;
        // The name is rebuilt in place by XOR with a key chosen by k % 5; the result is cached in
        // typeClass so it is resolved only once.
        if (localClass1 == null) {
            // decode the obfuscated class name
            char[] h = "".toCharArray();
            int j = h.length;
            int k = 0;
            do {
                char m;
                switch (k % 5) {
                    case 0:
                        m = ')';
                        break;
                    case 1:
                        m = '\r';
                        break;
                    case 2:
                        m = '\n';
                        break;
                    case 3:
                        m = '\\';
                        break;
                    default:
                        m = '\035';
                }
                h[k] = ((char)(h[k] ^ m));
                k++;
            } while (k < j);
            localClass1 = typeClass = classForName(new String(h).intern(), false);
        }
        TYPE = Sys.loadType(localClass1);
    }

    /**
     * Returns the component type when paramBoolean is false; a missing class is rethrown as
     * NoClassDefFoundError.
     */
    static Class classForName(String paramString, boolean paramBoolean)
    {
        try
        {
            Class localClass = Class.forName(paramString);
            return !paramBoolean ? localClass.getComponentType() : localClass;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }

    /**
     * Static row size; BDynamicUnitConfigurationTable divides by it in addEmptyRows and multiplies
     * by it in getSize.
     */
    public static int getSize() {
        return 16;
    }

    public BDynamicUnitConfiguration() {
    }

    /**
     * The setters run in the order low, high, lowLimit, highLimit; the values are stored as given,
     * and nothing here compares them with each other.
     */
    public BDynamicUnitConfiguration(float low,float high, float lowLimit, float highLimit) {
        setLow(low);
        setHigh(high);
        setLowLimit(lowLimit);
        setHighLimit(highLimit);
    }
}
