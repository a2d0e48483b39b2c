package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration of the override function block.
 */
public class BOverrideConfig extends BObject implements  IFunctionBlockConfig
{
    
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    static Class typeClass;

    static
    {
        Class cls = BOverrideConfig.typeClass;
        if (cls == null)
        {
            // Decode the obfuscated class name: XOR with a 5-value key.
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 106;
                        break;
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 106;
                        break;
                    case 3:
                        key = 116;
                        break;
                    default:
                        key = 14;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            String name = new String(chars).intern();
            cls = loadClass(name, false);
            BOverrideConfig.typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }
    

    
    /**
     * Returns the first configuration value.
     * 
     * @param  component
     * @return 0
     */
    public short getConfig1(BHoneywellComponent component)
    {
        return 0;
    }

    /**
     * Returns the second configuration value.
     * 
     * @param  component
     * @return 0
     */
    public short getConfig2(BHoneywellComponent component)
    {
        return 0;
    }

    /**
     * Does nothing for this block.
     * 
     * @param  component
     * @param  value
     */
    public void setConfig1(BHoneywellComponent component, byte value)
    {
    }

    /**
     * Does nothing for this block.
     * 
     * @param  component
     * @param  value
     */
    public void setConfig2(BHoneywellComponent component, byte value)
    {
    }

    /**
     * Returns the third configuration value.
     * 
     * @param  component
     * @return 0
     */
    public short getConfig3(BHoneywellComponent component)
    {
        return 0;
    }

    /**
     * Does nothing for this block.
     * 
     * @param component
     * @param value
     */
    public void setConfig3(BHoneywellComponent component, byte value)
    {
    }

    /**
     * Loads a class by name; unless asArray is set, the named class is an array
     * class and its component type is returned.
     */
    static Class loadClass(String name, boolean asArray)
    {
        try
        {
            Class cls = Class.forName(name);
            if (!asArray)
            {
                cls = cls.getComponentType();
            }
            return cls;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
}
