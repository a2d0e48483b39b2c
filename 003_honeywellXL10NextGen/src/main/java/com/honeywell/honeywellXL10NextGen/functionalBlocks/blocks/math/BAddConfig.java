/*
 * Reads and writes configuration values of a block component, through the IFunctionBlockConfig
 * methods, by looking up numeric slots named in propertyNames. Config1 uses the second name and
 * config3 the first. Config2 always reads as 0, and its setter does nothing. The getters truncate
 * the slot's double to a short and fall back to 0 on any exception.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the helper class used to extract the configuration parameter from the Add function block.
 *
 */
public class BAddConfig  extends BObject implements IFunctionBlockConfig
{

  //region Type

  /**
   * This type represents the BAddConfig class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE;
  static Class typeClass;

  //endregion Type

    
    private static final String[] propertyNames = {
    unscrambleString(unscrambleChars("")),
    unscrambleString(unscrambleChars(""))
    };

    /**
     * Runs once at class initialization and registers TYPE from the loaded class; if the class
     * lookup fails, this block throws NoClassDefFoundError.
     */
    static
    {
        Class loaded = typeClass;
        if (loaded == null)
        {
            loaded = loadClass(unscrambleString(unscrambleChars("")), false);
            typeClass = loaded;
        }
        TYPE = Sys.loadType(loaded);
    }
    
    public short getConfig1(BHoneywellComponent xl10Block)
    {
        short config1 = 0;
        try
        {
            // The cast truncates toward zero and then keeps the low 16 bits: 3.7 gives 3, and
            // 70000 gives 70000 - 65536 = 4464. A missing or non-numeric slot throws, the
            // exception is printed, and 0 is returned.
            config1 = (short)(int)((BStatusNumeric)xl10Block.get(propertyNames[1])).getValue();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return config1;
    }

    public short getConfig2(BHoneywellComponent xl10Block)
    {
        return 0;
    }    
    
    /**
     * Unlike the other setters, this has no try block, so a missing or non-numeric slot throws to
     * the caller. The signed byte (-128 to 127) is widened to double.
     */
    public void setConfig1(BHoneywellComponent xl10Block, byte config1)
    {
        ((BStatusNumeric)xl10Block.get(propertyNames[1])).setValue(config1);
    
    }
    
    public void setConfig2(BHoneywellComponent xl10Block, byte config2)
    {
        
    }    

    public short getConfig3(BHoneywellComponent xl10Block)
    {
        short config3 = 0;
        try
        {
            config3 = (short)(int)((BStatusNumeric)xl10Block.get(propertyNames[0])).getValue();


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return config3;
    }
    /**
     * Writes the same slot that getConfig3 reads; a failure is printed and nothing is written.
     */
    public void setConfig3(BHoneywellComponent xl10Block, byte config3)
    {
        try
        {
            ((BStatusNumeric)xl10Block.get(propertyNames[0])).setValue(config3);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
 
    }

  // Loads a class by name; unless keepArrayType is set, its component type is returned
  static Class loadClass(String name, boolean keepArrayType)
  {
    try
    {
      Class loaded = Class.forName(name);
      if (!keepArrayType)
      {
        // With keepArrayType false, the name must denote an array class, and its element type is
        // returned; a non-array class yields null.
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // Strings shorter than two characters get their first character masked
  private static char[] unscrambleChars(String s)
  {
    char[] a = s.toCharArray();
    int length;
    do
    {
      length = a.length;
      if (length >= 2) return a;
    } while (length == 0);
    a[0] = (char)(a[0] ^ 0x4d);
    return a;
  }
  private static String unscrambleString(char[] a)
  {
    int i = 0;
    do
    {
      // XORs each character with one of five keys picked by index mod 5, then interns the result
      // so equal strings share one instance.
      a[i] = (char)(a[i] ^ ((i%5 == 0)?0x43:
                           (i%5 == 1)?0x3f:
                           (i%5 == 2)?0x56:
                           (i%5 == 3)?0x31:
                           0x4d));
      i++;
    } while (i < a.length);
    return new String(a).intern();
  }  
}
