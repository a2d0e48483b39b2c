/*
 * Builds a dialog pane from a layout string and then binds its named child widgets to typed
 * fields. init creates the pane tree through BLayoutUtilKF and returns its root;
 * makeStaticReferences must then be given that tree's top pane, because every widget field stays
 * null until it runs. That method groups three radio buttons so only one can be on, sets the range
 * of each day, hour and minute spinner, and links the min and max spinners of the days and hours
 * pairs. All widget names and the layout come from constants built once when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework.BAXUtilKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;

import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.pane.BBorderPane;

public class BOccAndOverrideDlgScreenPane extends BWidget implements IStaticReferenceCallback {

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOccAndOverrideDlgScreenPane.class);

  //endregion Type

  public BWidget[] occOverDialogPanes;
  public BRadioButton rbContinuousOverride;
  public BRadioButton rbTimedOverrideInHours;
  public BRadioButton rbTimedOverrideInDays;
  public ToggleCommandGroup tcgOverrideTypeGroup;
  public BBorderPane bpTimedOverrideDetails;
  BFont labelFont;
  public BLabel lblMinTime;
  public BLabel lblMaxTime;
  public BLabel lblOverrideDlgNote;

  public BHoneywellSpinner spnMinTimeDays;
  public BHoneywellSpinner spnMinTimeHours;
  public BHoneywellSpinner spnMinTimeMinutes;

  public BLabel lblMinTimeDays;
  public BLabel lblMinTimeHours;
  public BLabel lblMinTimeMinutes;

  public BHoneywellSpinner spnMaxTimeDays;
  public BHoneywellSpinner spnMaxTimeHours;
  public BHoneywellSpinner spnMaxTimeMinutes;

  public BLabel lblMaxTimeDays;
  public BLabel lblMaxTimeHours;
  public BLabel lblMaxTimeMinutes;

  public BCheckBox cbNetworkBypassTime;

  public BButton btOk;
  public BButton btCancel;


  @Override
  public BWidget init()
  {
    // The layout helper is built from the layout string and this class's lexicon; initPanes
    // creates the panes, and doParentAssignment(this) returns the array whose first element init
    // hands back as the root widget.
    BLayoutUtilKF blukf = new BLayoutUtilKF(false, LayoutString, BAXUtilKF.getLexicon(getClass()));
    occOverDialogPanes = blukf.initPanes();
    BWidget[] panes = blukf.doParentAssignment(this);

    return panes[0];
  }

  @Override
  public void makeStaticReferences(BWidget topMostPane) {

    // The font is made before the border pane lookup below, which applies it to that pane's title
    // label.
    labelFont = BFont.make(labelFont_, 11, 1);

    rbContinuousOverride = (BRadioButton)topMostPane.get(rbContinuousOverride_);
    // Each radio button gets its own ToggleCommand here so the group below can collect it through
    // getCommand; the group must not be built before these three calls.
    rbContinuousOverride.setCommand(new ToggleCommand(rbContinuousOverride, rbContinuousOverrideText_), false, false);

    rbTimedOverrideInHours = (BRadioButton)topMostPane.get(rbTimedOverrideInHours_);
    rbTimedOverrideInHours.setCommand(new ToggleCommand(rbTimedOverrideInHours, rbTimedOverrideInHoursText_), false, false);

    rbTimedOverrideInDays = (BRadioButton)topMostPane.get(rbTimedOverrideInDays_);
    rbTimedOverrideInDays.setCommand(new ToggleCommand(rbTimedOverrideInDays, rbTimedOverrideInDaysText_), false, false);

    // One ToggleCommandGroup holding all three commands makes the choices exclusive, so turning
    // one radio button on turns the other two off.
    tcgOverrideTypeGroup = new ToggleCommandGroup();
    tcgOverrideTypeGroup.add((ToggleCommand)rbContinuousOverride.getCommand());
    tcgOverrideTypeGroup.add((ToggleCommand)rbTimedOverrideInHours.getCommand());
    tcgOverrideTypeGroup.add((ToggleCommand)rbTimedOverrideInDays.getCommand());

    // The cast of getLabel to BLabel holds only if the layout gives this border pane a BLabel as
    // its title.
    bpTimedOverrideDetails = (BBorderPane)topMostPane.get(bpTimedOverrideDetails_);
    ((BLabel)bpTimedOverrideDetails.getLabel()).setFont(labelFont);

    lblMinTime = (BLabel)topMostPane.get(lblMinTime_);
    lblMaxTime = (BLabel)topMostPane.get(lblMaxTime_);
    cbNetworkBypassTime = (BCheckBox)topMostPane.get(cbNetworkBypassTime_);

    // Day spinners run 1 to 99, hour spinners 0 to 24 and minute spinners 0 to 59, and the max and
    // min spinners of each unit get the same range.
    spnMinTimeDays = (BHoneywellSpinner)topMostPane.get(spnMinTimeDays_);
    spnMinTimeDays.setMaximumValue(99);
    spnMinTimeDays.setMinimumValue(1);

    spnMinTimeHours = (BHoneywellSpinner)topMostPane.get(spnMinTimeHours_);
    spnMinTimeHours.setMaximumValue(24);
    spnMinTimeHours.setMinimumValue(0);

    spnMinTimeMinutes = (BHoneywellSpinner)topMostPane.get(spnMinTimeMinutes_);
    spnMinTimeMinutes.setMaximumValue(59);
    spnMinTimeMinutes.setMinimumValue(0);

    lblMinTimeDays = (BLabel)topMostPane.get(lblMinTimeDays_);
    lblMinTimeHours = (BLabel)topMostPane.get(lblMinTimeHours_);
    lblMinTimeMinutes = (BLabel)topMostPane.get(lblMinTimeMinutes_);

    spnMaxTimeDays = (BHoneywellSpinner)topMostPane.get(spnMaxTimeDays_);
    spnMaxTimeDays.setMaximumValue(99);
    spnMaxTimeDays.setMinimumValue(1);

    spnMaxTimeHours = (BHoneywellSpinner)topMostPane.get(spnMaxTimeHours_);
    spnMaxTimeHours.setMaximumValue(24);
    spnMaxTimeHours.setMinimumValue(0);

    spnMaxTimeMinutes = (BHoneywellSpinner)topMostPane.get(spnMaxTimeMinutes_);
    spnMaxTimeMinutes.setMaximumValue(59);
    spnMaxTimeMinutes.setMinimumValue(0);

    // cross link min and max text fields
    spnMaxTimeDays.setMinTextField(spnMinTimeDays.getTextField());
    // The link goes both ways, so each spinner of the days pair holds the other's text field; how
    // it uses that field is up to BHoneywellSpinner.
    spnMinTimeDays.setMaxTextField(spnMaxTimeDays.getTextField());

    // Hours are linked the same way as days, while the minute spinners get no such link.
    spnMaxTimeHours.setMinTextField(spnMinTimeHours.getTextField());
    spnMinTimeHours.setMaxTextField(spnMaxTimeHours.getTextField());

    lblMaxTimeDays = (BLabel)topMostPane.get(lblMaxTimeDays_);
    lblMaxTimeHours = (BLabel)topMostPane.get(lblMaxTimeHours_);
    lblMaxTimeMinutes = (BLabel)topMostPane.get(lblMaxTimeMinutes_);

    btOk = (BButton)topMostPane.get(btOk_);
    btCancel = (BButton)topMostPane.get(btCancel_);

    lblOverrideDlgNote = (BLabel)topMostPane.get(lblOverrideDlgNote_);
  }


  /**
   * Only init sets the array back to a value after this reset.
   */
  private final void clearPanes() { 
  occOverDialogPanes = null; 
  }


  //region Constructor
  public BOccAndOverrideDlgScreenPane() {

    clearPanes();
  }
  //endregion Constructor

  //region Encoded strings
  // Undoes the XOR encoding of the string constants below
  private static char[] xorChars(String str) {
    // Arrays of two or more chars come back untouched; a shorter one has its first char XORed with
    // a fixed key. The array from toCharArray is changed in place and then returned.
    char key;
    char[] chars = str.toCharArray();
    char[] keyArr = chars;
    if (keyArr.length >= 2) {
      return chars;
    }
    key = 'P';
    chars[0] ^= (char) key;
    return chars;
  }

  private static String decodeString(char[] strChar) {
    // Every char is XORed with a key picked by its index modulo 5 and written back into the same
    // array. Indexes 0 to 3 each have their own case, and index 4 keeps the value set just before
    // the switch, so index 5 reuses the key of index 0.
    int count = strChar.length;
    // The loop has no condition of its own; the else branch, reached once i equals the array
    // length, is its only exit.
    for (int i = 0; true; i++) {
      if (count > i) {
        char c = strChar[i];
        int r = 80;
        switch (i % 5) {
          case 0:
            r = 49;
            break;
          case 1:
            r = 15;
            break;
          case 2:
            r = 67;
            break;
          case 3:
            r = 24;
            break;
        }
        int value = c;
        int value1 = r;
        strChar[i] = (char) (value ^ value1);
      }
      else {
        // Interning makes equal results share one String instance.
        return new String(strChar).intern();
      }
    }
  }

  /**
   * Filled once during class loading; the 27 entries feed the name constants below by index, so
   * the array must stay above them, and reordering its entries changes which widget each lookup
   * finds.
   */
  private static final String[] encodedStrings = {decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};
  //endregion Encoded strings

  private static final String LayoutString= encodedStrings[0];
  /**
   * Unlike the widget fields, these constants are not in layout order, so each one is tied to its
   * entry only by its index; makeStaticReferences passes them to topMostPane.get.
   */
  private static final String lblMaxTimeMinutes_= encodedStrings[1];
  private static final String lblMinTimeDays_ = encodedStrings[2];
  private static final String rbTimedOverrideInDays_= encodedStrings[3];
  private static final String labelFont_ = encodedStrings[4];
  private static final String spnMinTimeHours_= encodedStrings[5];
  private static final String rbTimedOverrideInHours_= encodedStrings[6];
  private static final String spnMaxTimeMinutes_= encodedStrings[7];
  private static final String lblOverrideDlgNote_ = encodedStrings[8];
  private static final String lblMaxTime_ = encodedStrings[9];
  private static final String lblMinTimeMinutes_ = encodedStrings[10];
  private static final String bpTimedOverrideDetails_ = encodedStrings[11];
  private static final String btOk_ = encodedStrings[12];
  private static final String rbTimedOverrideInHoursText_ = encodedStrings[13];
  private static final String rbTimedOverrideInDaysText_ = encodedStrings[14];
  private static final String rbContinuousOverride_ = encodedStrings[15];
  private static final String spnMaxTimeDays_= encodedStrings[16];
  private static final String cbNetworkBypassTime_ = encodedStrings[17];
  private static final String spnMinTimeMinutes_= encodedStrings[18];
  private static final String spnMaxTimeHours_= encodedStrings[19];
  private static final String btCancel_ = encodedStrings[20];
  private static final String rbContinuousOverrideText_= encodedStrings[21];
  private static final String spnMinTimeDays_= encodedStrings[22];
  private static final String lblMinTime_ = encodedStrings[23];
  private static final String lblMaxTimeHours_= encodedStrings[24];
  private static final String lblMaxTimeDays_= encodedStrings[25];
  private static final String lblMinTimeHours_= encodedStrings[26];
}
