/*
 * Holds one step's id, display widget, name, description and icon, all fixed at construction and
 * read through getters. The widget is the only value that must be given. A null name or
 * description becomes an empty string and a null icon becomes BIcon.DEFAULT, unless
 * BEnumDropDown.altFlow is set, in which case the nulls are kept.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BStep
  extends BComponent
{
  private int stepId;
  private BWidget widget;
  private String stepName;
  private String stepDesc;
  private BIcon stepIcon;
  static Class stepClass;
  /**
   * Message for the NullPointerException thrown when no widget is given.
   */
  private static final String encodedString = decodeString(toXorChars(""));
  /**
   * The Type is loaded through loadClass with exact false, which returns the component type of an
   * array class.
   */
  public static final Type TYPE = Sys.loadType(stepClass == null ? (stepClass = loadClass(decodeString(toXorChars("")), false)) : stepClass);
  
  public final int getStepId()
  {
    return this.stepId;
  }
  
  public final BWidget getWidget()
  {
    return this.widget;
  }
  
  public final String getStepName()
  {
    return this.stepName;
  }
  
  public final String getStepDesc()
  {
    return this.stepDesc;
  }
  
  public final BIcon getStepIcon()
  {
    return this.stepIcon;
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Returns the component type unless exact is set, and turns a missing class into
   * NoClassDefFoundError, which fails static initialisation of this class.
   */
  static Class loadClass(String name, boolean exact)
  {
    try
    {
      Class loaded = Class.forName(name);
      return exact ? loaded : loaded.getComponentType();
    }
    catch (ClassNotFoundException exception)
    {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
  
  /**
   * Leaves every field at its default, so the getters return null and 0.
   */
  private BStep() {}
  
  public BStep(int stepId, String stepName, String stepDesc, BWidget widget, BIcon stepIcon)
  {
    boolean altFlow = BEnumDropDown.altFlow;
    // The widget is checked before any field is set, so a failed construction assigns nothing.
    if (widget == null) {
      throw new NullPointerException(encodedString);
    }
    this.stepId = stepId;
    this.widget = widget;
    // The empty-string default is written first and is overwritten with the null only when altFlow
    // is set; the description and icon follow the same pattern.
    if (stepName == null)
    {
      this.stepName = "";
      if (altFlow) {
        this.stepName = stepName;
      }
    }
    else
    {
      this.stepName = stepName;
    }
    if (stepDesc == null)
    {
      this.stepDesc = "";
      if (altFlow) {
        this.stepDesc = stepDesc;
      }
    }
    else
    {
      this.stepDesc = stepDesc;
    }
    if (stepIcon == null)
    {
      this.stepIcon = BIcon.DEFAULT;
      if (altFlow) {
        this.stepIcon = stepIcon;
      }
    }
    else
    {
      this.stepIcon = stepIcon;
    }
  }
  
  // a one-character string gets its only character unmasked here
  private static char[] toXorChars(String text)
  {
    char[] chars = text.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char)(chars[0] ^ 0x7C);
    return chars;
  }
  
  // unmasks each character with a key repeating every five positions
  private static String decodeString(char[] chars)
  {
    int i = 0;
    int k = chars.length;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 94;
        break;
      case 1:
        key = 109;
        break;
      case 2:
        key = 24;
        break;
      case 3:
        key = 119;
        break;
      default:
        key = 124;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < k);
    return new String(chars).intern();
  }
}
