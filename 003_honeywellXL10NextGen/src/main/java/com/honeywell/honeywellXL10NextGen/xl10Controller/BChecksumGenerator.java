/*
 * Computes a 16-bit checksum as the one's complement of the unsigned sum of the first dataSize
 * bytes of an array, and registers its class with the Baja type system at load.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BChecksumGenerator extends BObject implements IChecksumCRCGenerator
{
  public static final Type TYPE;

  public static final char INITIAL_CHECKSUM_VAL = '\000';

  static Class typeClass;

  public Type getType()
  {
    return TYPE;
  }

	public char calculateCRCChecksum(byte[] bytesToCalculate, int dataSize) {
	boolean flag = BLogicModifiedEnum.toggled;
    char checksumVal = INITIAL_CHECKSUM_VAL;
    int counter = 0;
    // while the flag is set, the first pass runs before the loop condition is tested
    for (boolean check = !flag; !check || counter < dataSize; check = true) {

      // Masking with 0xFF adds each byte as 0..255, and the char sum wraps modulo 65536; bytes
      // 0x01 and 0xFF sum to 0x0100.
      checksumVal = (char)(checksumVal + (char)(bytesToCalculate[(counter++)] & 0xFF));

    }

    // Complementing turns 0x0100 into 0xFEFF; an empty range with the flag clear gives 0xFFFF.
    checksumVal = (char)~checksumVal;

    return checksumVal;
  }

  public void computeCRCChecksum()
  {
  }

  static Class classForName(String className, boolean keepArray)
  {
    try
    {
      // With keepArray false, the component type is returned, so className must name an array
      // class. ClassNotFoundException becomes NoClassDefFoundError with the same message.
      Class cls = Class.forName(className);
      if (!keepArray)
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

  static
  {
    Class loadedClass = typeClass;
    if (loadedClass == null)
    {
      // decode the name of the class to load
      char[] chars = "".toCharArray();
      int length = chars.length;
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 106;
            break;
          case 1:
            key = 76;
            break;
          case 2:
            key = 1;
            break;
          case 3:
            key = 91;
            break;
          default:
            key = 31;
            break;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      }
      while (i < length);

      loadedClass = classForName(new String(chars).intern(), false);
      typeClass = loadedClass;
    }
    TYPE = Sys.loadType(loadedClass);
  }
}
