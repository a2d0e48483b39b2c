/*
 * Switches between two content panes of the advanced dialog and validates the first step before
 * the second tab is shown. When a tab is picked, selectionModified matches the label text against
 * the label table and calls save() on steps[0]. On a blocking result it keeps the first pane and
 * reports the problem in a dialog; otherwise it resizes the dialog and moves on. It shares static
 * state with BSpyderAdvancedDialog (dialog and contentPane) and with
 * BXL10PointDialogUI.isAdvScreenModified, so those must be set up before tabs change.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;

/**
 * BAdvCustomTabbedPane
 */
public class BAdvCustomTabbedPane extends BTabbedPane
{

  private String selectedTab;
  BIWidgetStep[] steps;
  BWidget owner;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAdvCustomTabbedPane.class);


  /**
   * Indices 0 and 1 are matched against tab label text, 2 and 4 are the default titles for errors
   * and warnings, and 3 replaces a null error message.
   */
  private static final String[] tabLabels =
      {
      /* 0 */ decodeString(scrambleChars("")),
      /* 1 */ decodeString(scrambleChars("")),
      /* 2 */ decodeString(scrambleChars("")),
      /* 3 */ decodeString(scrambleChars("")),
      /* 4 */ decodeString(scrambleChars("")),
      };

  protected void selectionModified(BLabelPane selectedTab)
  {
    this.selectedTab = selectedTab.getLabel().getText();
    if (getSelectedTab().equals(tabLabels[1]))
    {
      // Requires steps to hold at least one element; a null result means validation passed.
      AdvDlgValidationError validationError = steps[0].save();
      if( validationError != null && validationError.isDataModified() )
      {
        selectPane(BSpyderAdvancedDialog.contentPane[0]);
        showValidationError(validationError);
      }
      else
      {
        // The size follows the dialog's preferred size, e.g. a preferred 300 by 200 gives a 350 by
        // 335 window at 400, 180.
        BSpyderAdvancedDialog.dialog.setScreenBounds(400, 180, BSpyderAdvancedDialog.dialog.getPreferredWidth() + 50, BSpyderAdvancedDialog.dialog.getPreferredHeight()+ 135);
        selectPane(BSpyderAdvancedDialog.contentPane[1]);
        // Only a null result sets the modified flag; a non-null result with dataModified false
        // moves to the second pane without setting it.
        if( null == validationError )
        {
          if ( false == BXL10PointDialogUI.isAdvScreenModified )
          {
             BXL10PointDialogUI.isAdvScreenModified = true;
          }
        }
      }
    }
    // This is a separate check rather than an else, so returning to the first tab resizes the
    // dialog to a fixed 370 by 390.
    if (getSelectedTab().equals(tabLabels[0]))
    {
      BSpyderAdvancedDialog.dialog.setScreenBounds(400, 180, 370, 390);
      selectPane(BSpyderAdvancedDialog.contentPane[0]);
    }
  }
  public String getSelectedTab(){
    return selectedTab;
  }

  /*
   *  Shows the validation error in a dialog; returns true only when yes is
   *  chosen on a yes/no warning.
   */
  private final boolean showValidationError(AdvDlgValidationError validationError)
  {
    BGridPane pane = new BGridPane(1);
    pane.setRowGap(15);
    pane.setValign(BValign.center);

    // Changes the caller's object, so the default message stays on it after this dialog closes.
    if( validationError.getErrMessage() == null )
      validationError.setErrMessage(tabLabels[3]);

    if( validationError.getErrType() == AdvDlgValidationError.ERROR_OK )
    {
      String title = tabLabels[2];
      if( validationError.getTitle() != null )
        title = validationError.getTitle();
      BDialog.error(owner, title, new BLabel( validationError.getErrMessage() ));
      return false;
    }
    else if( validationError.getErrType() == AdvDlgValidationError.WARNING_OK )
    {
      String title = tabLabels[4];
      if( validationError.getTitle() != null )
        title = validationError.getTitle();
      BDialog.warning(owner, title, new BLabel( validationError.getErrMessage() ));
      return false;
    }
    else if( validationError.getErrType() == AdvDlgValidationError.WARNING_YES_NO )
    {
      String title = tabLabels[4];
      if( validationError.getTitle() != null )
        title = validationError.getTitle();
      // 12 = yes/no buttons, 4 = yes
      int resp = BDialog.open(owner, title, new BLabel( validationError.getErrMessage() ), 12);
      boolean yesNoResp = false;
      if( resp == 4 )
        yesNoResp = true;
      return yesNoResp;
    }
    // Reached for any other kind, such as -1 from a default result, so no dialog is shown.
    return false;
  }


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private final void reset()
  {
    owner = null;
    selectedTab = "";
  }

  public BAdvCustomTabbedPane(BWidget owner, BIWidgetStep[] steps)
  {
    super(BAlign.top);
    reset();
    selectedTab = getSelectedTab();
    this.steps = steps;
    this.owner = owner;
  }

  // single-character strings get an extra xor step before decoding
  private static char[] scrambleChars(String text){
    char[] chars = text.toCharArray();
    // Strings longer than one character go to decodeString unchanged.
    if (chars.length == 1) {
      chars[0] ^= 0x38;
    }
    return chars;
  }
  private static String decodeString(char[] chars){
    for(int i=0;i<chars.length;i++){
      // The key position is i % 5, so index 6 uses the same key character as index 1.
      switch(i%5){
        case 0: chars[i]^= 'm'; break;
        case 1: chars[i]^= '\t'; break;
        case 2: chars[i]^= '.'; break;
        case 3: chars[i]^= 'h'; break;
        default: chars[i]^= '8'; break;
      }
    }
    return new String(chars).intern(); 
  }

}
