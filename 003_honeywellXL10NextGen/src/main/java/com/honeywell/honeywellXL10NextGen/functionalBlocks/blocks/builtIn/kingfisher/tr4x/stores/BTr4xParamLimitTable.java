package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device file section holding the TR4X parameter limit entries.
 */
public class BTr4xParamLimitTable extends BSylkDeviceFileSection
{
    private static final String[] strings = { decodeString(xorChars("")),
                                              decodeString(xorChars("")) };

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    
    public int getSize()
    {
        if (entryClass == null)
        {
            entryClass = classFor(strings[1], false);
        }
        return getChildren(entryClass).length * 
               BTr4xParamLimitEntry.getSize();
    }

    //////////////////////////////////////////////////////////////////
    // Public Methods
    //////////////////////////////////////////////////////////////////

    /**
     * Adds one row per entry that fits in the given size,
     * unless a row with that index already exists.
     * Each row is named with its index.
     * 
     * @param size current size of section
     */
    public void addRow(int size)
    {
        int index = 0;
        int limit = size / BTr4xParamLimitEntry.getSize();

        while (index < limit)
        {
            // add a row if it doesn't already exist
            if (null == this.getProperty(strings[0] + index))
            {
                this.add(strings[0] + index, new BTr4xParamLimitEntry());
            }
            index++;   
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory
    ///////////////////////////////////////////////////////////////////////////

    public static final Type TYPE;
    static Class typeClass;
    static Class entryClass;
    static Class classFor(String className, boolean init)
    {
        try
        {
            Class c = Class.forName(className);
            if(!init)
                c = c.getComponentType();
            return c;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    // First step of decoding an obfuscated string constant.
    private static char[] xorChars(String s)
    {
        char[] achar = s.toCharArray();
        if (achar.length < 2)
            achar[0] ^= 0x44;
    
        return achar;
    }
    // Second step of decoding an obfuscated string constant.
    private static String decodeString(char as[])
    {
        int i = 0;
        do
        {
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = 97;
                break;
            case 1:
                c1 = 72;
                break;
            case 2:
                c1 = 37;
                break;
            case 3:
                c1 = 58;
                break;
            default:
                c1 = 68;
                break;
            }
            as[i] ^= c1;
            i++;
        }
        while (i < as.length);
    
        return (new String(as)).intern();
    }
    static 
    {
        TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = classFor(decodeString(xorChars("")), false)));
    }
}
