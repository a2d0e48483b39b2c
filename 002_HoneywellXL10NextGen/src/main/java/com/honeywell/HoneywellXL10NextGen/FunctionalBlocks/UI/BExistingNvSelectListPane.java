/*
 * Builds a selection face from a checkbox, a label, two radio buttons that share one toggle group,
 * and two drop-down lists. The constructor creates the label, radios and drop-downs, taking their
 * texts from the static strings table; the checkbox is created with the field itself.
 * getNvSelectionFrame then arranges these widgets in a grid and wraps that grid in a one-column
 * grid. The static initializer resolves the class behind TYPE through loadClass.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BGridPane;

public class BExistingNvSelectListPane
  extends BWidget
{

  //region Type

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE;
  static Class typeClass;
  /**
   * This block comes before the strings field, so it runs first during class initialization; it
   * does not read strings, only the decoding helpers.
   */
  static
  {
    Class typeClass = BExistingNvSelectListPane.typeClass;
    if (typeClass == null)
    {
      String str = decryptString(decryptChars(""));
      typeClass = loadClass(str, false);
      BExistingNvSelectListPane.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }

  //endregion

  BLabel label;
  BCheckBox checkBox = new BCheckBox();
  ToggleCommandGroup toggleGroup;
  BRadioButton onRadio;
  BRadioButton offRadio;
  BList firstList;
  BList secondList;
  BListDropDown firstDropDown;
  BListDropDown secondDropDown;

  public BGridPane getNvSelectionFrame(){

    // The six widgets fill one row of the six-column grid below, from left to right in this order.
    BWidget[] selectionChildren = {this.checkBox, this.label, this.onRadio, this.firstDropDown, this.offRadio, this.secondDropDown};

    BGridPane gridPane=new BGridPane(6,  selectionChildren);

    gridPane.setHalign(BHalign.left);

    gridPane.setValign(BValign.top);

    gridPane.setColumnGap(8.0D);

    BWidget[] faceFrame = { gridPane };
    return new BGridPane(1,faceFrame);
  }



  /**
   * When paramBoolean is false, the loaded class is replaced by its component type, so the name
   * given is expected to be that of an array class. A ClassNotFoundException is rethrown as
   * NoClassDefFoundError, which fails the static initializer that called it.
   */
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException
              .getMessage());
    }
  }

  public BExistingNvSelectListPane()
  {

    label = new BLabel(strings[1]);

    toggleGroup=new ToggleCommandGroup();
    // Both radios share toggleGroup, so selecting one clears the other; onRadio starts selected.
    onRadio = new BRadioButton(toggleGroup,strings[0],true);//initially selected
    offRadio=new BRadioButton(toggleGroup,strings[2],false);

    this.firstList = new BList();
    this.firstDropDown = new BListDropDown();
    // The new BList is replaced at once, so firstList ends up as the drop-down's own list, and
    // items added to it appear in firstDropDown; secondList works the same way below.
    this.firstList = this.firstDropDown.getList();

    this.secondList = new BList();
    this.secondDropDown = new BListDropDown();
    this.secondList = this.secondDropDown.getList();



  }

  private static final String[] strings = {
          decryptString(decryptChars("")), decryptString(decryptChars("")),
          decryptString(decryptChars(""))
  };

  /**
   * An array of two or more chars is returned unchanged; a single char is XORed with 0x74 first.
   */
  private static char[] decryptChars(String paramString)
  {
    char[] cs = paramString.toCharArray();
    int length;
    do
    {
      length = cs.length;
      if (length >= 2) {
        return cs;
      }
    } while (length == 0);
    cs[0] = ((char)(cs[0] ^ 0x74));
    return cs;
  }

  /**
   * Each char is XORed with a key chosen by its index mod 5, cycling 14, 114, 34, 10, 116; for
   * example, index 7 gives 7 % 5 = 2 and key 34.
   */
  private static String decryptString(char[] paramArrayOfChar)
  {
    int k = 0;
    do
    {
      int j;
      switch (k % 5)
      {
        case 0:
          j = 14;
          break;
        case 1:
          j = 114;
          break;
        case 2:
          j = 34;
          break;
        case 3:
          j = 10;
          break;
        default:
          j = 116;
          break;
      }
      paramArrayOfChar[k] = ((char)(paramArrayOfChar[k] ^ j));
      k++;
    } while (k < paramArrayOfChar.length);
    String str = new String(paramArrayOfChar);
    return str.intern();
  }
}
