package com.honeywell.honeywellXL10NextGen.points.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * BPointXL10Dialog
 *
 * Adds an open() variant that can show an error message before
 * the dialog is opened.
 */
public class BPointXL10Dialog extends BXL10Dialog
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointXL10Dialog.class);

  // lexicon key of the error message
  private static final String messageKey = decodeString(toXorChars(""));

  /**
   * Constructor.
   */
  public BPointXL10Dialog(BIOPointInterface o, BWidget owner, String title, boolean modal, BWidget ow, String helpTopic)
  {
    super(o, owner, title, modal, ow, helpTopic);
  }

  /**
   * Opens the dialog with the given bounds, first showing an error
   * message if showError is set.
   *
   * @param x  dialog x location
   * @param y  dialog y location
   * @param width dialog width
   * @param height dialog height
   */
  public void open(double x, double y, double width, double height, boolean showError)
  {
    if ( showError )
    {
      String message = BUtilityClass.lx.getText(messageKey);
      BDialog.error(getOwner(), message);
    }
    super.open(x,y,width,height);
  }

  // single-character strings get an extra xor step before decoding
  private static char[] toXorChars(String xlat){
    char[] chars = xlat.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x4d;
    }
    return chars;
  }

  private static String decodeString(char[] chars){
    for(int i=0;i<chars.length;i++){
      switch(i%5){
        case 0: chars[i]^= '3'; break;
        case 1: chars[i]^= '\u0007'; break;
        case 2: chars[i]^= ')'; break;
        case 3: chars[i]^= 'B'; break;
        default: chars[i]^= 'M'; break;
      }
    }
    return new String(chars).intern();
  }
}
