package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enumeration record, 5 bytes in size.
 */
public class BTr4xEnumerationsEntry extends BVector
{
  //region Property "startIndex"

  /**
   * Slot for the <code>startIndex</code> property.
   * Index of the first enum item.
   * @see BTr4xEnumerationsEntry#getStartIndex
   * @see BTr4xEnumerationsEntry#setStartIndex
   */
  public static final Property startIndex = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  /**
   * Get the <code>startIndex</code> property.
   * Index of the first enum item.
   * @see BTr4xEnumerationsEntry#startIndex
   */
  public float getStartIndex() { return getFloat(startIndex); }

  /**
   * Set the <code>startIndex</code> property.
   * Index of the first enum item.
   * @see BTr4xEnumerationsEntry#startIndex
   */
  public void setStartIndex(float v) { setFloat(startIndex, v, null); }

  //endregion Property "startIndex"

  //region Property "numOfEnum"

  /**
   * Slot for the <code>numOfEnum</code> property.
   * Number of enumerations the enum slot hold
   * @see BTr4xEnumerationsEntry#getNumOfEnum
   * @see BTr4xEnumerationsEntry#setNumOfEnum
   */
  public static final Property numOfEnum = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Get the <code>numOfEnum</code> property.
   * Number of enumerations the enum slot hold
   * @see BTr4xEnumerationsEntry#numOfEnum
   */
  public float getNumOfEnum() { return getFloat(numOfEnum); }

  /**
   * Set the <code>numOfEnum</code> property.
   * Number of enumerations the enum slot hold
   * @see BTr4xEnumerationsEntry#numOfEnum
   */
  public void setNumOfEnum(float v) { setFloat(numOfEnum, v, null); }

  //endregion Property "numOfEnum"

  //region Property "defaultEnumIndex"

  /**
   * Slot for the <code>defaultEnumIndex</code> property.
   * Default enum for this point
   * @see BTr4xEnumerationsEntry#getDefaultEnumIndex
   * @see BTr4xEnumerationsEntry#setDefaultEnumIndex
   */
  public static final Property defaultEnumIndex = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  /**
   * Get the <code>defaultEnumIndex</code> property.
   * Default enum for this point
   * @see BTr4xEnumerationsEntry#defaultEnumIndex
   */
  public float getDefaultEnumIndex() { return getFloat(defaultEnumIndex); }

  /**
   * Set the <code>defaultEnumIndex</code> property.
   * Default enum for this point
   * @see BTr4xEnumerationsEntry#defaultEnumIndex
   */
  public void setDefaultEnumIndex(float v) { setFloat(defaultEnumIndex, v, null); }

  //endregion Property "defaultEnumIndex"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE;
  static Class typeClass;

  static
  {
    Class c = typeClass;
    if (c == null)
    {
      // Unmask the obfuscated class name with a rotating xor key.
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5)
        {
          case 0: key = 0x37; break;
          case 1: key = 0x6f; break;
          case 2: key = 0x79; break;
          case 3: key = 0x0b; break;
          default: key = 0x6d; break;
        }
        chars[i] ^= key;
      }
      typeClass = c = loadClass(new String(chars).intern(), false);
    }
    TYPE = Sys.loadType(c);
  }

  //endregion Type

  public static int getSize()
  {
    return 5;
  }

  static Class loadClass(final String className, final boolean anArrayOfThisType)
  {
    Class c = null;
    try
    {
      c = Class.forName(className);
      if (!anArrayOfThisType)
      {
        return c.getComponentType();
      }
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }

    return c;
  }
}
