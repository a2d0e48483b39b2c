/*
 * Holds a daylight-saving rule as a Baja component: a start and end month, a start and end day,
 * and an enable flag. Each value is stored as a component property and read or written through a
 * paired getter and setter, and every setter passes a null context. isEqualTo compares two such
 * components value by value. A static initializer resolves the class handed to Sys.loadType, so
 * getType can report TYPE.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDayLightSavings
        extends BComponent
{
    /**
     * These are the values each property takes on a new instance: 3, 11, 40, 33 and true.
     */
    public static final Property startMonth = newProperty(0, 3, null);
    public static final Property endMonth = newProperty(0, 11, null);
    public static final Property startDay = newProperty(0, 40, null);
    public static final Property endDay = newProperty(0, 33, null);
    public static final Property enableDisableFlag = newProperty(0, true, null);
    public static final Type TYPE;

    public int getStartMonth()
    {
        return getInt(startMonth);
    }
    public void setStartMonth(int v)
    {
        setInt(startMonth, v, null);
    }

    public int getEndMonth()
    {
        return getInt(endMonth);
    }
    public void setEndMonth(int v)
    {
        setInt(endMonth, v, null);
    }

    public int getStartDay()
    {
        return getInt(startDay);
    }
    public void setStartDay(int v)
    {
        setInt(startDay, v, null);
    }

    public int getEndDay()
    {
        return getInt(endDay);
    }
    public void setEndDay(int v)
    {
        setInt(endDay, v, null);
    }

    public boolean getEnableDisableFlag()
    {
        return getBoolean(enableDisableFlag);
    }

    public void setEnableDisableFlag(boolean v)
    {
        setBoolean(enableDisableFlag, v, null);
    }

    @Override
    public Type getType() { return TYPE; }


    /**
     * Returns true only when other is a BDayLightSavings and all five property values match; no
     * other slots or identity are compared. A null other fails the instanceof test and gives
     * false.
     */
    public boolean isEqualTo(Object other)
    {
        if (!(other instanceof BDayLightSavings))
            return false;

        BDayLightSavings cast = (BDayLightSavings) other;
        if (cast.getStartDay() == this.getStartDay() && cast.getStartMonth() == this.getStartMonth()
                && cast.getEndDay() == this.getEndDay() && cast.getEndMonth() == this.getEndMonth()
                && cast.getEnableDisableFlag() == this.getEnableDisableFlag())
            return true;

        return false;
    }

    /**
     * When the flag is false, the named class is replaced by its array element type through
     * getComponentType, which Java gives as null for a class that is not an array. A missing class
     * turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so the static initializer can call this without a try block.
     */
    static Class loadClass(String className, boolean isResolveOrCanonicalize)
    {
        try
        {
            Class clas = Class.forName(className);
            if( !isResolveOrCanonicalize)
                clas = clas.getComponentType();
            return clas;
        }
        catch(ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    
    /**
     * Class behind TYPE; it is null until the static block below fills it.
     */
    static Class typeClass;
    static 
    {
        if (typeClass == null)
        {
            // Builds the class name by XOR-ing each char with a key picked by its index modulo 5
            // from five fixed values, then interns the result.
            char[] out = "".toCharArray();
            int __loopStart = 0;
            do
            {
                int key;
                switch (__loopStart % 5)
                {
                    case 0:
                        key = 78;
                        break;
                    case 1:
                        key = 68;
                        break;
                    case 2:
                        key = 80;
                        break;
                    case 3:
                        key = 46;
                        break;
                    default:
                        key = 49;
                        break;
                }
                out[__loopStart] ^= key;
                __loopStart++;
            } while (__loopStart < out.length);
            String className = (new String(out)).intern();
            // With false, loadClass returns the component type of the named class, and
            // Sys.loadType then gives the Baja Type for that class.
            typeClass = loadClass(className, false);
        }
        TYPE = Sys.loadType(typeClass);
    }
    
}
