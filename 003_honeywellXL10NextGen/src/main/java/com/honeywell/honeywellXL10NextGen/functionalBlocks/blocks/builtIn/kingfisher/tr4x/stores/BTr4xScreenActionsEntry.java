package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xScreenActionsEntry is one screen action entry, packed into five bytes.
 */
public class BTr4xScreenActionsEntry extends BVector
{
  public BTr4xScreenActionsEntry()
  {
  }

  /**
   * Slot for the property actionParamP1
   *
   */
  public static final Property actionParamP1 = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property actionParamP1
   */
  public float getActionParamP1()
  {
    return getFloat(actionParamP1);
  }

  /**
   * Method to set the property actionParamP1
   */
  public void setActionParamP1(float f)
  {
    setFloat(actionParamP1, f, null);
  }

  /**
   * Slot for the property actionParamP2
   *
   */
  public static final Property actionParamP2 = newProperty(0, 15, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 4, null));

  /**
   * Method to get the property actionParamP2
   */
  public float getActionParamP2()
  {
    return getFloat(actionParamP2);
  }

  /**
   * Method to set the property actionParamP2
   */
  public void setActionParamP2(float f)
  {
    setFloat(actionParamP2, f, null);
  }

  /**
   * Slot for the property actionP1
   *
   */
  public static final Property actionP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 4, 4, null));

  /**
   * Method to get the property actionP1
   */
  public float getActionP1()
  {
    return getFloat(actionP1);
  }

  /**
   * Method to set the property actionP1
   */
  public void setActionP1(float f)
  {
    setFloat(actionP1, f, null);
  }

  /**
   * Slot for the property actionP2
   *
   */
  public static final Property actionP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 0, 1, null));

  /**
   * Method to get the property actionP2
   */
  public float getActionP2()
  {
    return getFloat(actionP2);
  }

  /**
   * Method to set the property actionP2
   */
  public void setActionP2(float f)
  {
    setFloat(actionP2, f, null);
  }

  /**
   * Slot for the property nextScreen
   *
   */
  public static final Property nextScreen = newProperty(0, 127, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 1, 7, null));

  /**
   * Method to get the property nextScreen
   */
  public float getNextScreen()
  {
    return getFloat(nextScreen);
  }

  /**
   * Method to set the property nextScreen
   */
  public void setNextScreen(float f)
  {
    setFloat(nextScreen, f, null);
  }

  /**
   * Slot for the property inputEvent
   *
   */
  public static final Property inputEvent = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * Method to get the property inputEvent
   */
  public float getInputEvent()
  {
    return getFloat(inputEvent);
  }

  /**
   * Method to set the property inputEvent
   */
  public void setInputEvent(float f)
  {
    setFloat(inputEvent, f, null);
  }

  /**
   * Slot for the property passwordScreen
   *
   */
  public static final Property passwordScreen = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 0, 6, null));

  /**
   * Method to get the property passwordScreen
   */
  public float getPasswordScreen()
  {
    return getFloat(passwordScreen);
  }

  /**
   * Method to set the property passwordScreen
   */
  public void setPasswordScreen(float f)
  {
    setFloat(passwordScreen, f, null);
  }

  /**
   * Slot for the property accessLevel
   *
   */
  public static final Property accessLevel = newProperty(0, 3, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 6, 2, null));

  /**
   * Method to get the property accessLevel
   */
  public float getAccessLevel()
  {
    return getFloat(accessLevel);
  }

  /**
   * Method to set the property accessLevel
   */
  public void setAccessLevel(float f)
  {
    setFloat(accessLevel, f, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Method to set the property action parameter combining actionParamP2 and actionParamP1
   */
  public void setActionParam(int b)
  {
    setActionParamP1(b & 255);
    setActionParamP2(b >> 8 & 15);
  }

  /**
   * Method to get the property action parameter combining actionParamP2 and actionParamP1
   */
  public int getActionParam()
  {
    return ((int) getActionParamP2()) << 8 | ((int) getActionParamP1());
  }

  /**
   * Method to set the property action  combining actionP2 and actionP1
   */
  public void setAction(int b)
  {
    setActionP1(b & 15);
    setActionP2(b >> 4 & 1);
  }

  /**
   * Method to get the property action  combining actionP2 and actionP1
   */
  public int getAction()
  {
    return ((int) getActionP2()) << 4 | ((int) getActionP1());
  }

  public static int getSize()
  {
    return 5;
  }
  public static final Type TYPE = Sys.loadType(BTr4xScreenActionsEntry.entryClass == null ? (entryClass = classFor(decodeString(""), false)) : BTr4xScreenActionsEntry.entryClass);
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
          key = 113;
          break;
        case 1:
          key = 80;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 37;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
