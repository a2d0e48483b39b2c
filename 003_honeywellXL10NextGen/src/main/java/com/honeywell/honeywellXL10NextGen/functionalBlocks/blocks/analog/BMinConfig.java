/*
 * Maps config 1 onto one status-numeric slot, named propertyName, of a BHoneywellComponent. The
 * value is stored with its lowest bit flipped and flipped back on read, so setConfig1(c, 5) stores
 * 4.0 and getConfig1 then returns 5. Configs 2 and 3 read 0 and ignore writes.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMinConfig
  extends BObject
  implements IFunctionBlockConfig
{
  private static final String propertyName = decodeString(xorChars(""));
  static Class blockClass;
  public static final Type TYPE = Sys.loadType(blockClass == null ? (blockClass = loadClass(decodeString(xorChars("")), false)) : blockClass);
  
  public Type getType()
  {
    return TYPE;
  }
  
  public short getConfig1(BHoneywellComponent c)
  {
    short err = 0;
    try
    {
      // Truncates the double to int and then short before the XOR, so 6.7 becomes 6 and reads back
      // as 7. Any exception, such as a missing slot or a non-numeric value, is printed and 0 is
      // returned.
      err = (short)((short)(int)((BStatusNumeric)c.get(propertyName)).getValue() ^ 0x1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return err;
  }
  
  public short getConfig2(BHoneywellComponent c)
  {
    return 0;
  }
  
  /**
   * Writes (byte)(config ^ 1) through setValue on the slot's current BStatusNumeric. Failures are
   * printed, not thrown.
   */
  public void setConfig1(BHoneywellComponent c, byte config)
  {
    try
    {
      ((BStatusNumeric)c.get(propertyName)).setValue((byte)(config ^ 0x1));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void setConfig2(BHoneywellComponent c, byte config) {}
  
  public short getConfig3(BHoneywellComponent c)
  {
    return 0;
  }
  
  public void setConfig3(BHoneywellComponent c, byte config) {}
  
  /**
   * Rethrows a missing class as NoClassDefFoundError. With isType false it returns the array
   * component type.
   */
  static Class loadClass(String className, boolean isType)
  {
    try
    {
      Class c = Class.forName(className);
      if (isType == false) {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  // Only a single-character string has its character flipped; an empty string never returns
  private static char[] xorChars(String string)
  {
    char[] chars = string.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    int c = chars[0];
    // The single character is XORed with 0x67 before decodeString applies its key.
    c = (char)(c ^ 0x67);
    chars[0] = ((char)c);
    return chars;
  }
  
  // XORs each character with a five-character rotating key
  private static String decodeString(char[] chars)
  {
    int i = 0;
    for (int l = chars.length; l > i; i++) {
      chars[i] = ((char)(chars[i] ^ "!6Lpg".charAt(i % 5)));
    }
    return new String(chars).intern();
  }
}
