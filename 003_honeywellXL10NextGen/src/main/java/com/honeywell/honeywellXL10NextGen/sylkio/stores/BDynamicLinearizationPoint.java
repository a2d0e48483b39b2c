/*
 * Holds one linearization entry as two float properties, a table offset and a number of points,
 * both tagged with u16 facets and accessed through getFloat and setFloat. A static initializer
 * rebuilds the class name with a cycling five-character XOR key and registers TYPE through
 * Sys.loadType. The fixed size of 4 serves BDynamicLinearizationTable both as the divisor when
 * addEmptyRows counts rows and as the multiplier in its getSize.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDynamicLinearizationPoint extends BVector {

    /**
     * The facets label the value u16 while it is stored as a float, so the getter and setter use
     * float.
     */
    public static final Property tableOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

    public float getTableOffset() {
        return getFloat(tableOffset);
    }

    public void setTableOffset(float v) {
        setFloat(tableOffset, v, null);
    }


    public static final Property noOfPoints = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

    public float getNoOfPoints() {
        return getFloat(noOfPoints);
    }

    public void setNoOfPoints(float v) {
        setFloat(noOfPoints, v, null);
    }


    static Class typeClass;

    public Type getType() {
        return TYPE;
    }


    public static final Type TYPE;
    static {
        Class localClass1 = typeClass;
        // Same in-place XOR rebuild as the other entry classes, with its own five-character key
        // selected by index % 5; the resolved class is cached in typeClass.
        if (localClass1 == null) {
            // decode the obfuscated class name
            char[] hashtag1 = "".toCharArray();
            int length = hashtag1.length;
            int index = 0;
            do {
                char c;
                switch (index % 5) {
                    case 0:
                        c = 'W';
                        break;
                    case 1:
                        c = ']';
                        break;
                    case 2:
                        c = 'B';
                        break;
                    case 3:
                        c = '|';
                        break;
                    default:
                        c = '>';
                }
                hashtag1[index] = ((char)(hashtag1[index] ^ c));
                index++;
            } while (index < length);
            localClass1 = typeClass = classForName(new String(hashtag1).intern(), false);
        }
        TYPE = Sys.loadType(localClass1);
    }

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
     * Fixed per-row size; for example, addEmptyRows(12) in the table yields 12 / 4 = 3 rows.
     */
    public static int getSize() {
        return 4;
    }

    public BDynamicLinearizationPoint() {
    }

    /**
     * The int arguments are widened to float by the setters; ints above 2^24 in magnitude can lose
     * precision in that conversion.
     */
    public BDynamicLinearizationPoint(int tableOffset, int numberOfPoints) {
        setTableOffset(tableOffset);
        setNoOfPoints(numberOfPoints);
    }
}
