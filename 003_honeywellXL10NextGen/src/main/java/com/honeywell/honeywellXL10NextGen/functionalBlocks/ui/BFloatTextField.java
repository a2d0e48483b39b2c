/*
 * A Niagara text field for numeric entry that filters each keystroke, normalizes its text when
 * read and checks the value against configured limits. keyTyped lets the base field insert the
 * character first, then inspects the resulting text and removes the keystroke with a Backspace
 * command when it does not parse as a float, has too many decimal digits or is a rejected letter.
 * The public bKeyTyped flag is raised during that inspection so getText returns the raw text
 * instead of normalizing it and writing it back through setText. The range checks apply only after
 * setLimitCheck has run, and the float and double overloads fill separate pairs of limits.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.commands.Backspace;
import javax.baja.util.Lexicon;

public class BFloatTextField extends BTextField
{
    public static final Type TYPE;
    static Class typeClass;
    /**
     * Built once at class load by passing each literal through decodeChars and then decodeString.
     * Index 0 is the text put in when allowNaN accepts a letter; the other entries are compared in
     * getText and keyTyped or joined into validation and trace messages.
     */
    private static final String[] encodedStrings = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    static
    {
        // typeClass caches the resolved class, so the lookup runs only while it is still null.
        Class cls = BFloatTextField.typeClass;
        if (cls == null)
        {
            // Passing false makes loadClass return the component type of the named class, and that
            // is the class handed to Sys.loadType.
            cls = loadClass(decodeString(decodeChars("")), false);
            BFloatTextField.typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

  public Type getType() { return TYPE; }
    @Override
    public CommandArtifact doPaste() throws Exception {
        // Returning no artifact keeps the paste command from changing the text; every constructor
        // also calls setPasteEnabled(false).
        return null;
    }

  /**
   * When true, a typed letter replaces the whole text with encodedStrings[0], and getText maps
   * some table entries to that same value.
   */
  boolean allowNaN;
  private float floatUpperLimit;
  private float floatLowerLimit;
  double doubleUpperLimit;
  double doubleLowerLimit;
  boolean limitCheckEnabled ;
  boolean focusLostLCEnabled;
 /**
  * Used both by keystroke filtering, as the maximum number of digits after the decimal point, and
  * by setText, where 0 truncates values to integers.
  */
 int precision ;
  boolean precisionCheckEnabled ;
  String limitLabel ;
  int counter ;
  /**
   * While true, getText returns the stored text untouched and does not call setText; keyTyped and
   * getAbsText raise it around their own reads.
   */
  public boolean bKeyTyped;
  boolean alphaNumeric;
  boolean numeric;
  @Override
  public String getText()
  {
    String str = super.getText();
    if (!bKeyTyped)
    {
        // Normalization runs only outside keystroke handling, because its write-back through
        // setText could truncate or replace text the user is still typing.
        if(allowNaN && (str.equalsIgnoreCase("")||str.equalsIgnoreCase("")||str.equalsIgnoreCase(encodedStrings[4])
                || str.equalsIgnoreCase(encodedStrings[3])||str.equalsIgnoreCase(encodedStrings[5])))
        {
            str = encodedStrings[0];
        }
      else if(str.equalsIgnoreCase(encodedStrings[2])){
          str="";
      }
      else if(str.equalsIgnoreCase(encodedStrings[1])){
          str="";
      }
      else if(str.equalsIgnoreCase("")){
          str="";
      }
      else if(str.equalsIgnoreCase("")){
          str="";
      }
      else if(str.trim().equalsIgnoreCase("")){
          str="";
      }
      else if(str.equalsIgnoreCase("")){
          str="";
      }
      else
      {
        // 46 is the character code of '.', so the tail of the text from the last decimal point is
        // examined.
        int i = str.lastIndexOf(46);
        if ((i != -1) && (str.substring(i).trim().equalsIgnoreCase("")))
        {
          str = str.trim() + '0';
        }
      }
      // The normalized string is written back, so reading the text can also change what the field
      // shows, including integer truncation when precision is 0.
      setText(str);
    }
    return str;
  }

  @Override
  public void setText(String paramString)
  {
    try
    {
      // With precision 0, numeric text is parsed as a float and cast to int, which truncates
      // toward zero: "3.7" becomes "3" and "-3.7" becomes "-3". The single space, the allowNaN
      // text and alphanumeric fields pass through unchanged.
      if ((precision == 0) && ((!paramString.equals(" ")) && (!paramString.equals(encodedStrings[0])) && (!isAlphaNumeric())))
      {
        if (!paramString.equals(""))
        {
          super.setText(String.valueOf((int)Float.parseFloat(paramString)));
        }
      }
      else
      {
        super.setText(paramString);
      }
    }
    catch (NumberFormatException e)
    {
      // Text that fails to parse is only logged, and the field keeps its previous content.
      e.printStackTrace();
    }
  }

  /**
   * Reads the base text with bKeyTyped raised for the length of the read, then clears the flag.
   */
  public String getAbsText()
  {
    bKeyTyped = true;
    String str = super.getText();
    bKeyTyped = false;
    return str;
  }

  /**
   * Returns the base text directly without touching bKeyTyped or normalizing.
   */
  public String getActualText()
  {
    return super.getText();
  }

  @Override
  public void keyTyped(BKeyEvent paramBKeyEvent)
  {
    bKeyTyped = true;
    // The base field inserts the character before any check, so each test below looks at the text
    // as it would be after the keystroke.
    super.keyTyped(paramBKeyEvent);
    char c = paramBKeyEvent.getKeyChar();
    try
    {
        // A lone '.', '-' or '+' cannot parse yet but is kept so the user can go on typing a
        // number.
        if ((c == '.') && (getText().length() == 1))
        {
            bKeyTyped = false;
            return;
        }
        if ((c == '-') && (getText().length() == 1))
        {
            bKeyTyped = false;
            return;
        }
        if ((c == '+') && (getText().length() == 1))
        {
            bKeyTyped = false;
            return;
        }
        if ((c == '.') && (getText().equalsIgnoreCase(encodedStrings[2])))
        {
            bKeyTyped = false;
            return;
        }
        if ((c == '.') && (getText().equalsIgnoreCase(encodedStrings[1])))
        {
            bKeyTyped = false;
            return;
        }
        // Backspace keystrokes are accepted without checks.
        if (c == '\b')
        {
            bKeyTyped = false;
            return;
        }
        // This test comes before the alphaNumeric test, so with allowNaN a letter always replaces
        // the whole text, even in an alphanumeric field.
        if (allowNaN && (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))))
        {
            BUtilityClass.LOG.trace(encodedStrings[0]);
            bKeyTyped = false;
            setText(encodedStrings[0]);
            return;
        }
        if (!alphaNumeric)
        {
            // Float.valueOf accepts a trailing type suffix and surrounding spaces, as in "1.5f" or
            // " 2d", so these characters are removed explicitly before parsing.
            if ((c == 'd') || (c == 'D') || (c == 'f') || (c == 'F') || (c == ' '))
            {
                bKeyTyped = false;
                new Backspace(this).invoke();
                return;
            }

          // Parsing rejects non-numeric input through the catch below
          Float f1 = Float.valueOf(getText());
        {
            f1.toString();
        }
      }
      // There is no return here, so after a letter is removed the precision check below still runs
      // on the remaining text.
      if ((numeric) && (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))))
      {
          bKeyTyped = false;
          new Backspace(this).invoke();
      }
      if (precisionCheckEnabled)
      {
          if ((precision == 0) && (c == '.'))
          {
              bKeyTyped = false;
              new Backspace(this).invoke();
              return;
          }
          String text = getText();
          int i = text.indexOf('.');
          // Counts the digits after the first decimal point. With precision 2 and text "1.234", i
          // is 1 and 5 - 1 - 1 = 3 > 2, so the last keystroke is undone.
          if ((i != -1) && (precision < text.length() - i - 1))
          {
              new Backspace(this).invoke();
          }
      }
    }
    catch (Exception localException)
    {
        bKeyTyped = false;
        new Backspace(this).invoke();
    }
    bKeyTyped = false;
  }
  
  @Override
  public void focusLost(BFocusEvent paramBFocusEvent)
  {
   // Only delegates to the base class; focusLostLCEnabled is not read here.
   super.focusLost(paramBFocusEvent);
  }

  public void setLimitCheck(float paramFloat1, float paramFloat2, String paramString)
  {
    limitLabel = paramString;
    limitCheckEnabled = true;
    // If the lower limit is above the upper one, it is lowered to the upper one: (10, 5) stores 5
    // for both limits.
    if (paramFloat1 > paramFloat2)
    {
      paramFloat1 = paramFloat2;
    }
    floatUpperLimit = paramFloat2;
    floatLowerLimit = paramFloat1;

  }
  public void setLimitCheck(double paramDouble1, double paramDouble2, String paramString)
  {
    limitLabel = paramString;
    limitCheckEnabled = true;
    if (paramDouble1 > paramDouble2)
    {
      paramDouble1 = paramDouble2;
    }
      // Both double limits are stored after BUtilityClass.setPrecision with
      // BHoneywellComponent.PARAM_PRECISION, and only validateRangeForDouble reads them.
      doubleUpperLimit  = BUtilityClass.setPrecision(paramDouble2, BHoneywellComponent.PARAM_PRECISION);
      doubleLowerLimit  = BUtilityClass.setPrecision(paramDouble1, BHoneywellComponent.PARAM_PRECISION);
  }
  public void setPrecisionCheck(int paramInt)
  {
    // Enables keystroke precision filtering; precision also drives the integer truncation in
    // setText.
    precisionCheckEnabled = true;
    precision = paramInt;
  }

  public void clearLimitCheck()
  {
    // Only turns checking off; the stored limits and label are kept for a later setLimitCheck.
    limitCheckEnabled = false;
  }

  public int getPrecision()
  {
    return precision;
  }

  public void setFocusLostLCEnabled(boolean paramBoolean)
  {
    focusLostLCEnabled = paramBoolean;
  }

  /**
   * The bounds are inclusive, so a value equal to a limit passes. Failure is signalled by a
   * NumberFormatException, never by a false return, and text that does not parse throws the same
   * exception type from parseFloat.
   */
  public boolean validateRange()
    throws NumberFormatException
  {
    if (limitCheckEnabled)
    {
      // Reading through getText also normalizes the field and writes the result back before the
      // value is parsed.
      String str = getText().trim();
      float f = Float.parseFloat(str);
      if (f > floatUpperLimit)
      {
        // Focus is requested before throwing so the user is returned to the field that failed.
        requestFocus();
        throw new NumberFormatException("" + limitLabel + encodedStrings[19] + str + encodedStrings[14] + String.valueOf(floatUpperLimit) + encodedStrings[17] + String.valueOf(floatLowerLimit) + encodedStrings[7] + String.valueOf(floatUpperLimit) + encodedStrings[8]);
      }
      if (f < floatLowerLimit)
      {
        requestFocus();
        throw new NumberFormatException("" + limitLabel + encodedStrings[19] + str + encodedStrings[10] + String.valueOf(floatLowerLimit) + encodedStrings[17] + String.valueOf(floatLowerLimit) + encodedStrings[7] + String.valueOf(floatUpperLimit) + encodedStrings[8]);
      }
    }
    else
    {
      // With checking disabled, the call only writes a trace message and reports success.
      BUtilityClass.LOG.trace(encodedStrings[18] + limitLabel + encodedStrings[6] + getType() + encodedStrings[9]);
    }
    return true;
  }

  public boolean validateRangeForDouble()
    throws NumberFormatException
  {
    if (limitCheckEnabled)
    {
      String str = getText().trim();
      double d = Double.parseDouble(str);
      if (d > doubleUpperLimit)
      {
        requestFocus();
        throw new NumberFormatException("" + limitLabel + encodedStrings[19] + str + encodedStrings[14] + String.valueOf(doubleUpperLimit) + encodedStrings[17] + String.valueOf(doubleLowerLimit) + encodedStrings[7] + String.valueOf(doubleUpperLimit) + encodedStrings[8]);
      }
      if (d < doubleLowerLimit)
      {
        requestFocus();
        throw new NumberFormatException("" + limitLabel + encodedStrings[19] + str + encodedStrings[10] + String.valueOf(doubleLowerLimit) + encodedStrings[17] + String.valueOf(doubleLowerLimit) + encodedStrings[7] + String.valueOf(doubleUpperLimit) + encodedStrings[8]);
      }
    }
    else
    {
      BUtilityClass.LOG.trace(encodedStrings[18] + limitLabel + encodedStrings[6] + getType() + encodedStrings[9]);
    }
    return true;
  }

  /**
   * If the lexicon has an entry for limitLabel, that text overwrites the field for good, so later
   * calls look up the translated text instead of the original key. A null lookup keeps the
   * untranslated text, and a null lexicon skips translation.
   */
  public boolean validateRange(Lexicon paramLexicon)
    throws NumberFormatException
  {
    if (limitCheckEnabled)
    {
      String str1 = getText().trim();
      float f = Float.parseFloat(str1);
      String str2 = encodedStrings[11];

      String str3 = null;
      String str4 = null;
      if (paramLexicon != null)
      {
        str3 = paramLexicon.get(limitLabel);
        if (str3 != null)
        {
          limitLabel = str3;
        }
        str4 = paramLexicon.get(str2);
        if (str4 != null)
        {
          str2 = str4;
        }
      }
      if (f > floatUpperLimit)
      {
        requestFocus();
        throw new NumberFormatException("" + limitLabel + encodedStrings[13] + str1 + encodedStrings[14] + String.valueOf(floatUpperLimit) + '.' + str2 + encodedStrings[12] + String.valueOf(floatLowerLimit) + encodedStrings[7] + String.valueOf(floatUpperLimit) + encodedStrings[8]);
      }
      if (f < floatLowerLimit)
      {
        requestFocus();
        throw new NumberFormatException("" + limitLabel + encodedStrings[13] + str1 + encodedStrings[10] + String.valueOf(floatLowerLimit) + '.' + str2 + encodedStrings[12] + String.valueOf(floatLowerLimit) + encodedStrings[7] + String.valueOf(floatUpperLimit) + encodedStrings[8]);
      }
    }
    else
    {
      BUtilityClass.LOG.trace(encodedStrings[15] + limitLabel + encodedStrings[6] + getType() + encodedStrings[9]);
    }
    return true;
  }

  /**
   * Unlike the validate methods, this returns false when limit checking is disabled and throws
   * nothing for values out of range. Text that does not parse still throws NumberFormatException
   * from parseFloat.
   */
  public boolean isWithinRange()
  {
    boolean bool = true;
    if (limitCheckEnabled)
    {
      String str = getText().trim();
      float f = Float.parseFloat(str);
      if (f > floatUpperLimit)
      {
        bool = false;
      }
      if (f < floatLowerLimit)
      {
        bool = false;
      }
    }
    else
    {
      BUtilityClass.LOG.trace(encodedStrings[16] + limitLabel + encodedStrings[6] + getType() + encodedStrings[9]);
      bool = false;
    }
    return bool;
  }

  public void setAllowNaN(boolean paramBoolean)
  {
    allowNaN = paramBoolean;
  }

  public float getFUL() { return floatUpperLimit; }

  public float getFLL() {
    return floatLowerLimit;
  }

  public boolean isAlphaNumeric()
  {
    return alphaNumeric;
  }

  public void setAlphaNumeric(boolean paramBoolean)
  {
    alphaNumeric = paramBoolean;
  }

  public boolean isNumeric()
  {
    return numeric;
  }

  public void setNumeric(boolean paramBoolean)
  {
    numeric = paramBoolean;
  }
    public BFloatTextField(String paramString, int paramContext, boolean paramBoolean)
    {
        // Initial text goes through super.setText, bypassing the overridden setText and its
        // parsing.
        super(paramString, paramContext, paramBoolean);
        resetDefaults();
        super.setText(paramString);
        setPasteEnabled(false);
    }
  private void resetDefaults()
  {
    // Limits default to [0, 1] and precision to 4, but neither is enforced until setLimitCheck or
    // setPrecisionCheck is called.
    allowNaN = false;
    floatUpperLimit = 1.0F;
    floatLowerLimit = 0.0F;
    doubleUpperLimit = 1.0D;
    doubleLowerLimit = 0.0D;
    limitCheckEnabled = false;
    focusLostLCEnabled = true;
    precision = 4;
    precisionCheckEnabled = false;
    limitLabel = null;
    counter = 1;
    bKeyTyped = false;
    alphaNumeric = false;
    numeric = false;
  }

  public BFloatTextField(String paramString, int paramContext)
  {
    super(paramString, paramContext);
    resetDefaults();
    super.setText(paramString);
    setPasteEnabled(false);
  }

  public BFloatTextField(String paramString)
  {
    resetDefaults();
    super.setText(paramString);
    setPasteEnabled(false);
  }

  /**
   * Sets limits but no initial text.
   */
  public BFloatTextField(float paramFloat1, float paramFloat2, String paramString)
  {
    resetDefaults();
    setLimitCheck(paramFloat1, paramFloat2, paramString);
    setPasteEnabled(false);
  }

  public BFloatTextField()
  {
    resetDefaults();
    setPasteEnabled(false);
  }

  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      // With false, the component type of the loaded class is returned instead of the class
      // itself.
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // The checked exception is rethrown as an Error so a failure during static initialization
      // stops loading of the class.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  // First step of decoding the obfuscated string table
  private static char[] decodeChars(String paramString)
  {
    // Only inputs shorter than two characters are changed here, by XORing their first character
    // with 0x2b; longer inputs are returned as their character array.
    char[] chars = paramString.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x2b;
    }
    return chars;
  }

  // Second step of decoding the obfuscated string table: XOR with a repeating key
  private static String decodeString(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      // The key repeats every five characters, chosen by the character's index modulo 5.
      switch (i % 5)
      {
        case 0:
          key = 45;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 43;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    // Interning makes equal table entries share one String instance.
    return new String(chars).intern();
  }

}
