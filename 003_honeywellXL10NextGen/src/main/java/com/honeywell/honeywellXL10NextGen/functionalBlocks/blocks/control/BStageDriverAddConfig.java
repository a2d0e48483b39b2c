/*
 * Exposes one numeric slot of a function block component, named by slotName, as configuration
 * value 1 through the IFunctionBlockConfig accessors. Configs 2 and 3 always read 0 and ignore
 * writes. getConfig1 reads the slot's BStatusNumeric value and narrows it to a short. setConfig1
 * writes a byte back as a double. Both print and swallow any exception, such as a missing slot or
 * one of another type, so a failed read returns 0 and a failed write leaves the slot unchanged.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStageDriverAddConfig
    extends BObject
    implements IFunctionBlockConfig
{
public static final Type TYPE;
static { 
    Class c = BStageDriverAddConfig.typeClass; 
// The class is loaded from the decoded name only when typeClass is still null, then registered
// with Sys.loadType.
if (c == null) 
    typeClass = c = loadClass( decode( decodeChars("") ), false ); 
 
    TYPE = Sys.loadType(c); } 

static Class typeClass; public Type getType() { return TYPE; } 

    public short getConfig1(BHoneywellComponent component)
    {
        short bi = 0;
        try {
            BStatusNumeric xl5010 = (BStatusNumeric)component.get(slotName);
            // (int) truncates toward zero and (short) keeps the low 16 bits. For example, 3.9
            // gives 3 and 70000.0 gives 4464.
            bi = (short)(int)xl5010.getValue();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bi;
    }
    public short getConfig2(BHoneywellComponent component)
    {
        return (0);
    }
    public void setConfig1(BHoneywellComponent component,  byte value)
    {
        try {
            // The byte passes through its decimal text, so a value of -5 is stored as -5.0.
            BDouble bd = BDouble.make(String.valueOf(value));
            ((BStatusNumeric)component.get(slotName)).setValue(bd.getDouble());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void setConfig2(BHoneywellComponent component,  byte value)
    {
    }
    public short getConfig3(BHoneywellComponent component)
    {
        return (0);
    }
    public void setConfig3(BHoneywellComponent component,  byte value)
    {}

    /**
     * Resolves name with Class.forName and, when keepArrayClass is false, returns its component
     * type. A missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String name, boolean keepArrayClass)
    {
        try {
            Class c = Class.forName(name);
            if (!keepArrayClass) {
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Unscrambles the stored strings: a one-character string is first xor-ed with a single key.
    private static char[] decodeChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7e;
        }
        return chars;
    }

    // Xors every character with a key that cycles through five values.
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 121; break;
                case 1: key = 34; break;
                case 2: key = 66; break;
                case 3: key = 86; break;
                default: key = 126; break;
            }
            chars[i] ^= key;
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
    
/**
 * The slot name is decoded once at class load and used by both getConfig1 and setConfig1.
 */
private static final String slotName = decode( decodeChars("") );
}
