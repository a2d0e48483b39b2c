package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BKeyEvent;

public class BStringTextField extends BTextField
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   */
  public BStringTextField(String text, int columns, boolean tf)
  {
    super(text, columns, tf);
    resetDefaults();
    lastValidText = text;
    super.setPasteEnabled(false);
  }
  public BStringTextField(String text, int columns)
  {
    super(text, columns);
    resetDefaults();
    lastValidText = text;
    super.setPasteEnabled(false);
  }
  public BStringTextField(String text)
  {
    super(text);
    resetDefaults();
    lastValidText = text;
    super.setPasteEnabled(false);
  }

  public BStringTextField()
  {
    super();
    resetDefaults();
    lastValidText = getText();
    super.setPasteEnabled(false);
  }
  public BStringTextField(int length)
  {
    super();
    resetDefaults();
    lastValidText = getText();
    maxLength = length;
    super.setPasteEnabled(false);
  }

////////////////////////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////////////////////////
  /**
   * Get the Type.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE;

  /**
   * Set the current text. This method calls super and resets the text
   * to the given object.
   */
  public void setText(String text)
  {
    super.setText(text);
    lastValidText = text;
  }

  /**
   * Pasting always stays disabled for this field.
   */
  public void setPasteEnabled(boolean b)
  {
    super.setPasteEnabled(false);
  }

  /**
   * Handle a key typed event.
   */
  public void keyTyped(BKeyEvent event)
  {
    if ((event.isAltDown()) || (event.isControlDown()) || (event.isAltGraphDown()))
    {
      event.consume();
      return;
    }
    super.keyTyped(event);

    if (isValidText(getText()))
    {
      lastValidText = getText();
      return;
    }
    // revert back to last valid text
    setText(lastValidText);
  }

  /**
   * Handle a key pressed event.
   */
  public void keyPressed(BKeyEvent event)
  {
    if ((event.isAltDown()) || (event.isControlDown()) || (event.isAltGraphDown()))
    {
      event.consume();
      return;
    }
    super.keyPressed(event);
  }

  /**
   * Turns checking against the default invalid characters on or off.
   */
  public void enableDefaultCheck(boolean b)
  {
    defaultCheckEnabled = b;
  }

  /**
   * Sets the maximum text length; 0 means no limit.
   */
  public void setMaximumLength(int i)
  {
    maxLength = i;
  }

  /**
   * Sets the characters that may not appear in the text; null allows all.
   */
  public void setUnAllowableCharacters(char[] c)
  {
    if (c != null)
    {
      invalidChars = new String(c);
    }
    else
    {
      invalidChars = null;
    }
  }

  /**
   * Turns checking of the first character against the invalid start
   * characters on or off.
   */
  public void setStartLetterCheck(boolean on)
  {
    startLetterCheck = on;
  }

  /**
   * Sets the characters that may not appear in the text.
   */
  public void setUnallowedStartTextChars(char[] c)
  {
    invalidChars = new String(c);
  }

  /**
   * @return chars which cant be present first in the string.
   */
  public String getInvalidStartTextChars()
  {
    return invalidStartChars;
  }

  /**
   * @param chars chars which cant be present first in the string.
   */
  public void setInvalidStartTextChars(String chars)
  {
    invalidStartChars = chars;
  }

  /**
   * Default invalid characters.  These are checked if defaultCheckEnabled is
   * set to true.
   */
  public String getInvalidDefaultChars()
  {
    return invalidDefaultChars;
  }

  /**
   * Sets the characters that may not appear in the text.
   */
  public void setInvalidChars(String chars)
  {
    invalidChars = chars;
  }

////////////////////////////////////////////////////////////////
// Private Methods
////////////////////////////////////////////////////////////////

  /**
   * Do we have valid text using the current filters.
   * @param text The current text.
   */
  private boolean isValidText(String text)
  {
    if (text == null || text.length() == 0)
      return true;
    if (((maxLength != 0) && (text.length() > maxLength)))
    {
      return false;
    }
    if ((startLetterCheck) && (invalidStartChars.indexOf(text.charAt(0)) >= 0))
    {
      return false;
    }
    char[] ca = text.toCharArray();
    for (int i = 0; i < ca.length; i++)
    {
      char c = ca[i];
      if ((defaultCheckEnabled) && (invalidDefaultChars.indexOf(c) >= 0))
      {
        return false;
      }
      if ((invalidChars != null) && (invalidChars.indexOf(c) >= 0))
      {
        return false;
      }
    }
    return true;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  static Class loadedClass;

  static Class loadTypeClass(String s, boolean flag) {
    Class clazz;
    try
    {
      clazz = Class.forName(s);
      if(!flag)
      {
        clazz = clazz.getComponentType();
      }
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      String s1 = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(s1);
    }
    return clazz;
  }

  /**
   * First step of decoding an encoded string constant.
   */
  private static char[] xorChars(String s) {
    char[] c= s.toCharArray();
    if (c.length == 1)
      c[0] ^= 94;
    return c;
  }

  /**
   * Second step of decoding an encoded string constant.
   */
  private static String decodeString(char[] a0) {
    char[] x = a0;
    for(int i=0, j=x.length; i<j; i++)
    {
      switch(i % 5)
      {
          case 0: x[i] ^= 14; break;
          case 1: x[i] ^= 77; break;
          case 2: x[i] ^= 12; break;
          case 3: x[i] ^= 91; break;
          default: x[i] ^= 94; break;
      }
    }
    return new String(x).intern();
  }
  private static final String strings[] = {
      /* 0 */    decodeString(xorChars("")),
      /* 1 */    decodeString(xorChars(""))};
  static
  {
    Class clazz = loadedClass;
    if(clazz == null)
    {
      clazz = loadedClass = loadTypeClass(decodeString(xorChars("")), false);
    }
    TYPE = Sys.loadType(loadedClass);
  }
  private boolean startLetterCheck;
  private String lastValidText;
  private boolean defaultCheckEnabled;
  private int maxLength;
  private String invalidStartChars;
  private String invalidDefaultChars;
  private String invalidChars;
  public static int guard= 0;

  private final void resetDefaults()
  {
    startLetterCheck = true;
    lastValidText = getText();
    defaultCheckEnabled  = true;
    maxLength = 0;
    invalidStartChars=strings[1];
    invalidDefaultChars=strings[0];
    invalidChars = null;

  }
}
