/*
 * Reads and writes two numeric configuration values held in named slots of a component, with the
 * slot names built at class load by toXorChars and decode. getConfig1 and setConfig1 use the first
 * name, and getConfig2 and setConfig2 use the second. Any exception is printed and swallowed, so a
 * getter then returns 0 and a setter leaves the slot as it was. The third config pair touches no
 * slot.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOccArbConfig
    extends BObject
    implements IFunctionBlockConfig
{

    /**
     * Caches the Class that TYPE resolves; the ternary in TYPE's initializer fills it once during
     * static initialization.
     */
    static Class typeClass;
    /**
     * Index 0 names the slot for config 1, and index 1 the slot for config 2.
     */
    private static final String []propertyNames =
                        {decode(toXorChars("")),
                         decode(toXorChars(""))
                        };

    //Declare a static Type object
    public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = classForName(decode(toXorChars(""
    )), false)));

    /**
     * Get the Type of this BObject
     */
    public Type getType()
    {
       return TYPE;
    }


    public short getConfig1(BHoneywellComponent component)
    {
       short config = 0;
       // A missing slot or a slot of another type throws here, so config stays 0.
       try
       {

           BStatusNumeric snConfig = (BStatusNumeric)component.get(propertyNames[0]);
         // The double value is cast to short by way of int, so 3.9 gives 3 and 70000.0 wraps to
         // 4464.
         config = (short)snConfig.getValue();
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }

       return config;
    }


    public short getConfig2(BHoneywellComponent component)
    {
        short config = 0;
        try
        {
            BStatusNumeric snConfig = (BStatusNumeric)component.get(propertyNames[1]);
            config = (short)snConfig.getValue();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return config;
    }


    public void setConfig1(BHoneywellComponent component, byte configData)
    {
        try
        {
            BStatusNumeric snConfig = (BStatusNumeric)component.get(propertyNames[0]);
            // The signed byte widens to double, so a byte holding 0xFF is stored as -1.0.
            snConfig.setValue(configData);


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }


    public void setConfig2(BHoneywellComponent component, byte configData)
    {
        try
        {
            BStatusNumeric snConfig = (BStatusNumeric)component.get(propertyNames[1]);
            snConfig.setValue(configData);


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 without reading the component.
     */
    public short getConfig3(BHoneywellComponent component)
    {
        return 0;
    }

    public void setConfig3(BHoneywellComponent component, byte configData)
    {
    }

    static Class classForName(String className, boolean isClass)
    {

        Class clazz = null;
        try
        {
            // With isClass false the name must denote an array class, and getComponentType yields
            // its element class; for a non-array class it yields null.
            clazz = Class.forName(className);

            if (!isClass)
            {
                clazz = clazz.getComponentType();

            }

        }
        catch(ClassNotFoundException t)
        {
            final String msg = t.getMessage();
            // Rethrown as an Error, so a missing class makes TYPE's static initialization fail.
            throw new NoClassDefFoundError(msg
               );
        }

        return clazz;

    }
    private static char[] toXorChars(String encoded) {
        char[] array = encoded.toCharArray();
        // only single-character strings carry an extra mask
        if (array.length < 2) {
            if (array.length != 0) {
                // A one-character input is XORed with 7 before decode applies its key; empty and
                // longer inputs pass through unchanged.
                array[0] ^= 7;
            }
        }
        return array;
    }

    private static String decode(char[] array) {
        // masks each character with a five-character repeating key
        for (int i = 0; i < array.length; i++) {
            array[i] ^= "\016vI\037\007"
                .charAt(i % 5);
        }
        // Interning means equal names share one pooled String instance.
        return new String(array).intern();
    }


}
