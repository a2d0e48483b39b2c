package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xScreenObjectsEntry is one screen object entry, packed into seven bytes.
 */
public class BTr4xScreenObjectsEntry extends BVector
{
  public BTr4xScreenObjectsEntry()
  {
  }

  /**
   * Slot for the property objectParameterP1
   *
   */
  public static final Property objectParameterP1 = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property objectParameterP1
   */
  public float getObjectParameterP1()
  {
    return getFloat(objectParameterP1);
  }

  /**
   * Method to set the property objectParameterP1
   */
  public void setObjectParameterP1(float f)
  {
    setFloat(objectParameterP1, f, null);
  }

  /**
   * Slot for the property objectParameterP2
   *
   */
  public static final Property objectParameterP2 = newProperty(0, 15, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 4, null));

  /**
   * Method to get the property objectParameterP2
   */
  public float getObjectParameterP2()
  {
    return getFloat(objectParameterP2);
  }

  /**
   * Method to set the property objectParameterP2
   */
  public void setObjectParameterP2(float f)
  {
    setFloat(objectParameterP2, f, null);
  }

  /**
   * Slot for the property objectType
   *
   */
  public static final Property objectType = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 4, 4, null));

  /**
   * Method to get the property objectType
   */
  public float getObjectType()
  {
    return getFloat(objectType);
  }

  /**
   * Method to set the property objectType
   */
  public void setObjectType(float f)
  {
    setFloat(objectType, f, null);
  }

  /**
   * Slot for the property xOffset
   *
   */
  public static final Property xOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property xOffset
   */
  public float getXOffset()
  {
    return getFloat(xOffset);
  }

  /**
   * Method to set the property xOffset
   */
  public void setXOffset(float f)
  {
    setFloat(xOffset, f, null);
  }

  /**
   * Slot for the property yOffset
   *
   */
  public static final Property yOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property yOffset
   */
  public float getYOffset()
  {
    return getFloat(yOffset);
  }

  /**
   * Method to set the property yOffset
   */
  public void setYOffset(float f)
  {
    setFloat(yOffset, f, null);
  }

  /**
   * Slot for the property width
   *
   */
  public static final Property width = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property width
   */
  public float getWidth()
  {
    return getFloat(width);
  }

  /**
   * Method to set the property width
   */
  public void setWidth(float f)
  {
    setFloat(width, f, null);
  }

  /**
   * Slot for the property height
   *
   */
  public static final Property height = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property height
   */
  public float getHeight()
  {
    return getFloat(height);
  }

  /**
   * Method to set the property height
   */
  public void setHeight(float f)
  {
    setFloat(height, f, null);
  }

  /**
   * Slot for the property justify
   *
   */
  public static final Property justify = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 6, 0, 4, null));

  /**
   * Method to get the property justify
   */
  public float getJustify()
  {
    return getFloat(justify);
  }

  /**
   * Method to set the property justify
   */
  public void setJustify(float f)
  {
    setFloat(justify, f, null);
  }

  /**
   * Slot for the property font
   *
   */
  public static final Property font = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 6, 4, 4, null));

  /**
   * Method to get the property font
   */
  public float getFont()
  {
    return getFloat(font);
  }

  /**
   * Method to set the property font
   */
  public void setFont(float f)
  {
    setFloat(font, f, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public void setObjectParameter(int b)
  {
    setObjectParameterP1(b & 255);
    setObjectParameterP2(b >> 8 & 15);
  }

  public int getObjectParameter()
  {
    return ((int) getObjectParameterP2()) << 8 | ((int) getObjectParameterP1());
  }

  public static int getSize()
  {
    return 7;
  }
  public static final Type TYPE = Sys.loadType(BTr4xScreenObjectsEntry.entryClass == null ? (entryClass = classFor(decodeString(""), false)) : BTr4xScreenObjectsEntry.entryClass);
  static Class entryClass;

  /**
   * Loads the named class; unless keepArrayType is set, returns its component type.
   */
  static Class classFor(String name, boolean keepArrayType)
  {
    try
    {
      Class c = Class.forName(name);
      if (!keepArrayType)
      {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private static String decodeString(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 108;
          break;
        case 1:
          key = 117;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 47;
          break;
        default:
          key = 93;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
