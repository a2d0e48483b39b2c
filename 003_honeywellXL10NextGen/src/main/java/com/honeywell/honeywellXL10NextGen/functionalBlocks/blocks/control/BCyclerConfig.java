/*
 * Implements IFunctionBlockConfig by reading and writing three BStatusNumeric slots on a given
 * component, looking each slot up by a name from a decoded table. config1 uses entry [0], config2
 * uses entry [2] and config3 uses entry [1]. Getters truncate the double value to int and then
 * narrow it to short. Setters store a byte widened to double. Any exception is printed and
 * swallowed, so getters then return 0 and setters leave the slot unchanged.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCyclerConfig extends BObject
  implements IFunctionBlockConfig
{
  public BCyclerConfig()
  {
  }

  public static final Type TYPE;
  static Class cyclerConfigClass;

  /**
   * Built before the static block runs. Only the three entries used as slot names are held here.
   */
  private static final String[] lookupStrings = {
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars(""))
  };

  static
  {
    // Resolves the class only while the cache is null and stores the result back into it before
    // TYPE is registered.
    Class loadedClass = BCyclerConfig.cyclerConfigClass;
    if (loadedClass == null)
    {
      loadedClass = classForName(charsToString(stringToChars("")), false);
      BCyclerConfig.cyclerConfigClass = loadedClass;
    }
    TYPE = Sys.loadType(loadedClass);
  }

  public Type getType() { return TYPE; }

  /**
   * The double is truncated and then narrowed. For example, 3.7 becomes 3, and 70000 becomes 70000
   * - 65536 = 4464. A slot of another type or a failed lookup throws, and 0 is returned.
   */
  public short getConfig1(BHoneywellComponent paramBHoneywellComponent)
  {
	short config1 = 0;

	try
	{
	  BStatusNumeric localObject = (BStatusNumeric)paramBHoneywellComponent.get(lookupStrings[0]);
      config1 = (short)(int)localObject.getValue();
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}

	return config1;
  }

  /**
   * Reads table entry [2], not [1]. Entry [1] belongs to config3.
   */
  public short getConfig2(BHoneywellComponent paramBHoneywellComponent)
  {
	short config2To3 = 0;

	try
	{
	  BStatusNumeric localObject = (BStatusNumeric)paramBHoneywellComponent.get(lookupStrings[2]);
      config2To3 = (short)(int)localObject.getValue();
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}

	return config2To3;
  }

  /**
   * The signed byte is widened, so a value passed as (byte)200 is stored as -56.0.
   */
  public void setConfig1(BHoneywellComponent paramBHoneywellComponent, byte paramByte)
  {
    try
    {
      BStatusNumeric localObject = (BStatusNumeric)paramBHoneywellComponent.get(lookupStrings[0]);
      ((BStatusNumeric)localObject).setValue(paramByte);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Writes the same slot that getConfig2 reads.
   */
  public void setConfig2(BHoneywellComponent paramBHoneywellComponent, byte paramByte)
  {
    try
    {
      BStatusNumeric    localObject = (BStatusNumeric)paramBHoneywellComponent.get(lookupStrings[2]);
      ((BStatusNumeric)localObject).setValue(paramByte);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Reads table entry [1] and narrows it the same way as getConfig1.
   */
  public short getConfig3(BHoneywellComponent paramBHoneywellComponent)
  {
    BStatusNumeric localObject;
    short		   isi = 0;

    try
    {
      localObject = (BStatusNumeric)paramBHoneywellComponent.get(lookupStrings[1]);
      isi = (short)(int)((BStatusNumeric)localObject).getValue();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }

    return isi;
  }

  /**
   * Writes table entry [1], the slot read by getConfig3.
   */
  public void setConfig3(BHoneywellComponent paramBHoneywellComponent, byte paramByte)
  {
    try
    {
      BStatusNumeric localObject = (BStatusNumeric)paramBHoneywellComponent.get(lookupStrings[1]);
      ((BStatusNumeric)localObject).setValue(paramByte);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * When the flag is false, returns the component type of the loaded class. A missing class is
   * rethrown as NoClassDefFoundError.
   */
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean)
        localClass = localClass.getComponentType();
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();

      throw new NoClassDefFoundError(str);
    }
  }

  // First decoding step: a single-character string has its char xored with a fixed key.
  private static char[] stringToChars(String paramString)
  {
    char[] arrayOfChar1 = paramString.toCharArray();
    int length;

    do
    {
      length = arrayOfChar1.length;
      // Strings of two or more chars pass through unchanged.
      if (length >= 2)
        return arrayOfChar1;
    }
    while (length == 0);

    // Uses key 6, which differs from the 0x2c used by BCycler.
    arrayOfChar1[0] ^= 6;
    return arrayOfChar1;
  }

  // Second decoding step: every char is xored with a key cycling over five values.
  private static String charsToString(char[] paramArrayOfChar)
  {
    int length = paramArrayOfChar.length;
    int j = 0;

    do
    {
      int n;
      // Keys cycle 42, 34, 73, 39, 6 by position modulo 5. For example, index 6 gives 6 % 5 = 1
      // and uses 34.
      switch (j % 5)
      {
      case 0:
        n = 42;
        break;
      case 1:
        n = 34;
        break;
      case 2:
        n = 73;
        break;
      case 3:
        n = 39;
        break;
      default:
        n = 6;
        break;
      }
      paramArrayOfChar[j] = (char) (paramArrayOfChar[j] ^ n);
      j++;
    }
    while (j < length);

    return (new String(paramArrayOfChar)).intern();
  }
}
