/*
 * A composite widget that pairs an integer text field with a spinner button. The button's
 * increment and decrement actions are linked to this widget's own actions, so a click runs
 * doIncrement or doDecrement. These step the field by one within minimumValue and maximumValue.
 * When a companion max or min field is set and not empty, they either respect its value or push it
 * along. getValue, setValue and clearValue read and write the text directly. The path taken also
 * depends on BKFPaneBase.controlFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BIntegerTextField;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BSpinnerButton;
import javax.baja.ui.BWidget;

public class BHoneywellSpinner
  extends BWidget
{
  private BIntegerTextField textField;
  private BSpinnerButton spinnerButton = new BSpinnerButton();
  /**
   * Both limits start at 0. Until they are set, an increment only moves values below 0 and a
   * decrement only moves values above 0.
   */
  int maximumValue;
  int minimumValue;
  private BIntegerTextField minTextField;
  private BIntegerTextField maxTextField;
  private static final String[] strings = { decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")) };
  /**
   * Both actions have no flags and no argument. The framework dispatches each to the do method of
   * the same name.
   */
  public static final Action increment = newAction(0, null);
  public static final Action decrement = newAction(0, null);
  
  public void increment()
  {
    // invoke goes through the action rather than calling doIncrement directly, which is the same
    // path the linked spinner button triggers.
    invoke(increment, null, null);
  }
  
  public void decrement()
  {
    invoke(decrement, null, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public int getMaximumValue()
  {
    return maximumValue;
  }
  
  public void setMaximumValue(int paramInt)
  {
    maximumValue = paramInt;
  }
  
  public int getMinimumValue()
  {
    return minimumValue;
  }
  
  public void setMinimumValue(int paramInt)
  {
    minimumValue = paramInt;
  }
  
  public BIntegerTextField getMaxTextField()
  {
    return maxTextField;
  }
  
  public void setMaxTextField(BIntegerTextField paramBIntegerTextField)
  {
    maxTextField = paramBIntegerTextField;
  }
  
  public BIntegerTextField getMinTextField()
  {
    return minTextField;
  }
  
  public void setMinTextField(BIntegerTextField paramBIntegerTextField)
  {
    minTextField = paramBIntegerTextField;
  }
  
  public void doIncrement()
  {
    int flag = BKFPaneBase.controlFlag;
    String str1 = textField.getText();
    String str2 = null;
    if (maxTextField != null) {
      str2 = maxTextField.getText();
    }
    // Empty text leaves the field untouched. Non-numeric text makes parseInt throw
    // NumberFormatException.
    if ("".equals(str1)) {
      return;
    }
    int i = Integer.parseInt(str1);
    // Trace with controlFlag at zero, maximumValue 10 and a field value of 5. A max field holding
    // 8 gives 6 and stays at 8. A max field holding 5 fails the first test, so the value becomes 6
    // and the max field is raised to 6 as well. At 10, neither branch changes anything.
    if ((str2 != null) && !"".equals(str2))
    {
      step:
      {
        if ((i < maximumValue) && (i < Integer.parseInt(str2)))
        {
          i++;
          if (flag == 0) {
            break step;
          }
        }
        if (i < maximumValue)
        {
          i++;
          maxTextField.setText(String.valueOf(i));
        }
      }
      if (flag == 0)
      {
        textField.setText(String.valueOf(i));
        return;
      }
    }
    // With controlFlag at zero, this is reached only when the max field is absent or empty. The
    // value rises by one but stops at maximumValue.
    if (i < maximumValue) {
      i++;
    }
    textField.setText(String.valueOf(i));
  }
  
  public void doDecrement()
  {
    int i = BKFPaneBase.controlFlag;
    String str1 = textField.getText();
    String str2 = null;
    if (minTextField != null) {
      str2 = minTextField.getText();
    }
    if ("".equals(str1)) {
      return;
    }
    int j = Integer.parseInt(str1);
    // This mirrors the increment trace. With minimumValue 0, a field value of 5 and a min field of
    // 5, the value drops to 4 and the min field is lowered to 4. A min field of 2 gives 4 and
    // stays at 2.
    if ((str2 != null) && !"".equals(str2))
    {
      step:
      {
        if ((j > minimumValue) && (j > Integer.parseInt(str2)))
        {
          j--;
          if (i == 0) {
            break step;
          }
        }
        if (j > minimumValue)
        {
          j--;
          minTextField.setText(String.valueOf(j));
        }
      }
      if (i == 0)
      {
        textField.setText(String.valueOf(j));
        return;
      }
    }
    if (j > minimumValue) {
      j--;
    }
    textField.setText(String.valueOf(j));
  }
  
  public void setValue(int paramInt)
  {
    // No clamping is done, so a value outside minimumValue to maximumValue is written as given.
    textField.setText(new Integer(paramInt).toString());
  }
  
  public int getValue()
  {
    String str = textField.getText();
    if ("".equals(str)) {
      // Empty text reads as 0, so a cleared field and a zero value return the same result.
      return 0;
    }
    return Integer.parseInt(str);
  }
  
  public BIntegerTextField getTextField()
  {
    return textField;
  }
  
  public void clearValue()
  {
    textField.setText("");
  }
  
  public static final Type TYPE;
  static Class classCache;
  
  static
  {
    Class localClass = classCache;
    if (localClass == null)
    {
      localClass = loadClass(decode(toChars("")), false);
      classCache = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }
  
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  public BHoneywellSpinner()
  {
    textField = new BIntegerTextField();
    // Both children are added as slots with flags 6. The text field takes the first 35 units of
    // width and the button the next 12, both 20 high.
    add(strings[3], spinnerButton, 6);
    add(strings[1], textField, 6);
    textField.setBounds(0.0D, 0.0D, 35.0D, 20.0D);
    spinnerButton.setBounds(35.0D, 0.0D, 12.0D, 20.0D);
    // These links make the spinner button's increment and decrement fire this widget's actions of
    // the same names.
    linkTo(strings[0], spinnerButton, BSpinnerButton.increment, increment);
    linkTo(strings[2], spinnerButton, BSpinnerButton.decrement, decrement);
  }
  
  // single-character strings get their first character masked; longer ones pass unchanged
  private static char[] toChars(String paramString)
  {
    char[] chars = paramString.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char)(chars[0] ^ 0x1d);
    return chars;
  }
  
  // XOR-decodes the characters with a five-value repeating key
  private static String decode(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 31;
        break;
      case 1: 
        key = 42;
        break;
      case 2: 
        key = 121;
        break;
      case 3: 
        key = 42;
        break;
      default: 
        key = 29;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
