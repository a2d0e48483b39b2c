package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enum item record, 3 bytes in size.
 * The object parameter is split into a low byte (objParamP1) and
 * its upper four bits (objParamP2).
 */
public class BTr4xEnumItemsEntry extends BVector
{
  //region Property "enumValue"

  /**
   * Slot for the <code>enumValue</code> property.
   * @see BTr4xEnumItemsEntry#getEnumValue
   * @see BTr4xEnumItemsEntry#setEnumValue
   */
  public static final Property enumValue = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Get the <code>enumValue</code> property.
   * @see BTr4xEnumItemsEntry#enumValue
   */
  public float getEnumValue() { return getFloat(enumValue); }

  /**
   * Set the <code>enumValue</code> property.
   * @see BTr4xEnumItemsEntry#enumValue
   */
  public void setEnumValue(float v) { setFloat(enumValue, v, null); }

  //endregion Property "enumValue"

  //region Property "objParamP1"

  /**
   * Slot for the <code>objParamP1</code> property.
   * Low byte of the object parameter.
   * @see BTr4xEnumItemsEntry#getObjParamP1
   * @see BTr4xEnumItemsEntry#setObjParamP1
   */
  public static final Property objParamP1 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Get the <code>objParamP1</code> property.
   * Low byte of the object parameter.
   * @see BTr4xEnumItemsEntry#objParamP1
   */
  public float getObjParamP1() { return getFloat(objParamP1); }

  /**
   * Set the <code>objParamP1</code> property.
   * Low byte of the object parameter.
   * @see BTr4xEnumItemsEntry#objParamP1
   */
  public void setObjParamP1(float v) { setFloat(objParamP1, v, null); }

  //endregion Property "objParamP1"

  //region Property "objParamP2"

  /**
   * Slot for the <code>objParamP2</code> property.
   * Upper four bits of the object parameter.
   * @see BTr4xEnumItemsEntry#getObjParamP2
   * @see BTr4xEnumItemsEntry#setObjParamP2
   */
  public static final Property objParamP2 = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x02, 0x00, 4, null));

  /**
   * Get the <code>objParamP2</code> property.
   * Upper four bits of the object parameter.
   * @see BTr4xEnumItemsEntry#objParamP2
   */
  public float getObjParamP2() { return getFloat(objParamP2); }

  /**
   * Set the <code>objParamP2</code> property.
   * Upper four bits of the object parameter.
   * @see BTr4xEnumItemsEntry#objParamP2
   */
  public void setObjParamP2(float v) { setFloat(objParamP2, v, null); }

  //endregion Property "objParamP2"

  //region Property "objType"

  /**
   * Slot for the <code>objType</code> property.
   * @see BTr4xEnumItemsEntry#getObjType
   * @see BTr4xEnumItemsEntry#setObjType
   */
  public static final Property objType = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x02, 0x04, 4, null));

  /**
   * Get the <code>objType</code> property.
   * @see BTr4xEnumItemsEntry#objType
   */
  public float getObjType() { return getFloat(objType); }

  /**
   * Set the <code>objType</code> property.
   * @see BTr4xEnumItemsEntry#objType
   */
  public void setObjType(float v) { setFloat(objType, v, null); }

  //endregion Property "objType"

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
          case 0: key = 0x38; break;
          case 1: key = 0x28; break;
          case 2: key = 0x1d; break;
          case 3: key = 0x47; break;
          default: key = 0x7c; break;
        }
        chars[i] ^= key;
      }
      typeClass = c = loadClass(new String(chars).intern(), false);
    }
    TYPE = Sys.loadType(c);
  }

  //endregion Type


  public void setObjParam(int param)
  {
    setObjParamP1(param & 0xFF);
    setObjParamP2(param >> 8 & 0x0F);
  }

  public int getObjParam()
  {
    return (int)getObjParamP2() << 8 | (int)getObjParamP1();
  }

  public static int getSize()
  {
    return 3;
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
