/*
 * Edits one binary-input point in a dialog. InvokeUI either reuses the BBinaryInput child of an
 * existing xl10_di point, or builds a new BInputPoint holding a new BBinaryInput and keeps the
 * passed point as originalPoint; it then builds the panes from the layout. makeStaticReferences
 * binds the pane's widgets, subscribes the button actions and calls setDefaults, which needs the
 * macro, input and name field that InvokeUI has already set. Save validates the name, checks that
 * the macro may change, and writes the radio and drop-down values into the input. validateAndSave
 * then reassigns hardware terminals through the resource manager when the stored IO ordinal
 * differs from the one loaded.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BXL10Dialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.util.Lexicon;

public class BBinaryInputDialog extends BDialog
  implements IStaticReferenceCallback
{
  /**
   * Niagara type for this dialog, registered once in the static initializer at the end of the
   * class.
   */
  public static final Type TYPE;
  String layoutName;
  BWidget[] panes;
  ToggleCommandGroup toggleGroup;
  BBinaryInput binaryInput;
  BStringTextField nameField;
  BButton okButton;
  BButton cancelButton;
  BButton helpButton;
  BRadioButton onRadio;
  BRadioButton offRadio;
  BIMacro macro;
  BLonSpyder spyder;
  BInputPoint inputPoint;
  /**
   * Set only when InvokeUI was given a point that is not xl10_di; Save renames this point, and
   * strips a property from it, when the new input is saved.
   */
  private BInputPoint originalPoint;
  private BXL10Dialog dialog;
  /**
   * True when InvokeUI built a fresh point. Save then works on originalPoint, and validateAndSave
   * keeps an already matching fixed pin without assigning one.
   */
  private boolean newPoint;
  /**
   * Set to BUtilityClass.lx by initFields; Save uses it to build the titles of its error dialogs.
   */
  private Lexicon lexicon;
  BLabel ioLabel;
  BEnumDropDown ioDropDown;
  ModelIOParser ioParser;
  BIResourceManager resourceManager;
  /**
   * IO ordinal read in setDefaults. It stays 0 when the input has no stored ordinal, and
   * validateAndSave skips all terminal work while the saved ordinal still equals it.
   */
  int originalIoIndex;
  BLabel pinLabel;
  BLabel terminalLabel;
  /**
   * Cache of the class loaded by the static initializer, so the lookup happens at most once.
   */
  static Class typeClass;

  /**
   * Returns the first pane for the caller to show; makeStaticReferences must run on that pane
   * before Save or validateAndSave can be used.
   */
  public BWidget InvokeUI(String layoutName, BInputPoint point, BIMacro macro, BStringTextField nameField)
  {
    this.layoutName = layoutName;

    // An existing binary-input point is edited in place: its child input is taken, and the point
    // is recovered as that child's parent.
    if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)
    {
      this.binaryInput = ((BBinaryInput)point.get(strings[14]));
      this.inputPoint = (BInputPoint)this.binaryInput.getParent();
      this.newPoint = false;
    }
    else
    {
      // A fresh input always starts with Custom classification and an extra string property.
      // Nothing is attached to the macro until Save runs.
      this.originalPoint = point;
      this.binaryInput = new BBinaryInput();

      this.inputPoint = new BInputPoint();
      this.newPoint = true;

      this.inputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_di);
      this.inputPoint.add(strings[14], this.binaryInput);

      this.binaryInput.generateDynamicProperties(BBinaryInput.TYPE.getTypeName(), null);

      this.binaryInput.add(strings[13], BString.make(strings[13]));
      this.binaryInput.setIoClassification(BIOClassficationEnum.Custom);
    }

    this.macro = macro;
    this.resourceManager = macro.getResourceManagerObject();
    Object spyderObj = null;
    BComponent rootApplicationItem = (BComponent)BUtilityClass.getRootMacroItem(macro);
    // spyder is set only when the root macro item sits directly under a BLonSpyder; otherwise it
    // stays null and Save shows no mode-specific error before returning false.
    BComponent siblingXL10 = (BComponent)rootApplicationItem.getParent();
    if ((siblingXL10 != null) && ((siblingXL10 instanceof BLonSpyder))) {
      this.spyder = (BLonSpyder)siblingXL10;
    }
    BLayoutUtil sb = 
      new BLayoutUtil(layoutName);
    this.panes = sb.initPanes();
    this.nameField = nameField;
    sb.doParentAssignment(this);
    return this.panes[0];
  }

  /**
   * Must run after InvokeUI, because setDefaults reads binaryInput, macro and nameField.
   */
  public void makeStaticReferences(BWidget pane)
  {
    BWidget[] child = pane.getChildWidgets();
    // Only direct child labels are left-aligned; labels nested deeper keep their alignment.
    for (int i = 0; i < child.length; i++) {
      if ((child[i] instanceof BLabel)) {
        ((BLabel)child[i]).setHalign(BHalign.left);
      }
    }
    this.onRadio = (BRadioButton)pane.get(strings[9]);
    this.offRadio = (BRadioButton)pane.get(strings[10]);
    this.okButton = ((BButton)pane.get(strings[5]));
    this.cancelButton = ((BButton)pane.get(strings[11]));
    this.helpButton = ((BButton)pane.get(strings[4]));

    this.okButton.setHalign(BHalign.center);
    this.cancelButton.setHalign(BHalign.center);
    this.helpButton.setHalign(BHalign.center);

    // Both radios get ToggleCommands in one ToggleCommandGroup, so selecting one deselects the
    // other.
    this.onRadio.setCommand(new ToggleCommand(this.onRadio, strings[12]), false, false);
    this.offRadio.setCommand(new ToggleCommand(this.offRadio, strings[3]), false, false);
    this.toggleGroup = new ToggleCommandGroup();

    this.toggleGroup.add((ToggleCommand)this.onRadio.getCommand());
    this.toggleGroup.add((ToggleCommand)this.offRadio.getCommand());

    this.ioLabel = ((BLabel)pane.get(strings[8]));
    this.ioDropDown = ((BEnumDropDown)pane.get(strings[6]));

    // These calls need the buttons, radios and drop-down looked up above; moving them earlier
    // would pass null widgets to the subscribers and to setDefaults.
    InstantiateSubscribers();
    setDefaults();
    
    this.pinLabel = ((BLabel)pane.get(strings[1]));
    this.terminalLabel = ((BLabel)pane.get(strings[7]));

    System.out.println(strings[2] + this.macro.getControllerModel());

    // Micro controller models hide the pin and terminal labels.
    if (BUtilityClass.isMicroModel(this.macro.getControllerModel())) {
      this.pinLabel.setVisible(false);
      this.terminalLabel.setVisible(false);
    }

    // OK is enabled only when the IO menu's shell is a Niagara workbench frame; in any other host
    // the dialog can only be cancelled.
    if (BIOMenu.IoWbShell instanceof BNiagaraWbFrame)
      this.okButton.setEnabled(true);
    else
      this.okButton.setEnabled(false);
  }

  /**
   * Fills the widgets from the input's current properties and builds the IO parser for the
   * controller model.
   */
  public void setDefaults()
  {
    // Limit of 18 characters, the same bound Save checks again.
    this.nameField.setMaximumLength(18);

    BUtilityClass.customLease(this.binaryInput);

    // The stored value is parsed from its string form, so only a value that BBoolean.make reads as
    // TRUE selects the on radio; anything else selects off.
    if (BBoolean.TRUE == BBoolean.make(this.binaryInput.get(strings[17]).toString())) {
      this.onRadio.setSelected(true);
      this.offRadio.setSelected(false);
    }
    else {
      this.onRadio.setSelected(false);
      this.offRadio.setSelected(true);
    }

    // The parser comes from the model-specific utility class. Its routable classifications filter
    // the supported IO names, and those names become the drop-down's enum range, so a drop-down
    // ordinal is a position in supportedIOList.
    String modelUtClassName = BXL10NextGenParser.getInstance().getModelUtilityClassName(this.macro.getControllerModel(), 
      strings[28]);
    this.ioParser = new ModelIOParser(modelUtClassName);
    String[] routableClassfications = this.ioParser.getIOClassfications(this.binaryInput.getType().getTypeName());

    String[] supportedIOList = this.ioParser.getSupportedIONames(this.binaryInput.getType().getTypeName(), routableClassfications);
    this.ioDropDown.setEnumRange(BEnumRange.make(supportedIOList), BUtilityClass.lx);

    // A missing IO property selects the first entry and leaves originalIoIndex at 0.
    if (this.binaryInput.get(strings[23]) != null) {
      this.originalIoIndex = BInteger.make(this.binaryInput.get(strings[23]).toString()).getInt();
      this.ioDropDown.setSelectedIndex(BInteger.make(this.binaryInput.get(strings[23]).toString()).getInt());
    } else {
      this.ioDropDown.setSelectedIndex(0);
    }
  }

  public void InstantiateSubscribers()
  {
    new MenuItemAction1(this).subscribe(this.okButton);
    new MenuItemAction2(this).subscribe(this.cancelButton);
    new MenuItemAction3(this).subscribe(this.helpButton);
  }

  /**
   * Returns true only when the values were written. When flowFlag is false, an unchanged name
   * skips the remaining name checks with newValue false. When flowFlag is true, checking continues
   * as if the name were new.
   */
  public boolean Save(BWidget pane)
  {
    boolean flowFlag = BIOComponent.flowFlag;
    boolean result = false;
    // Defaults to true, so a name that was never re-checked does not block saving.
    boolean renamed = true;
    boolean newValue = true;
    checkName:
    {
      // An existing point compares against its own name; a fresh point has no name, so the next
      // block compares against originalPoint instead.
      if ((this.inputPoint.getName() != null) && (this.inputPoint.getName().equals(this.nameField.getText()))) {
        newValue = false;
        if (this.nameField.getText().length() > 18) {
          BDialog.error(pane, BUtilityClass.lx.get(strings[16]));
          return false;
        }
        if (!flowFlag) {
          break checkName;
        }
      }
      if ((this.inputPoint.getName() == null) && (this.originalPoint.getName().equals(this.nameField.getText()))) {
        newValue = false;
        if (this.nameField.getText().length() > 18) {
          BDialog.error(pane, BUtilityClass.lx.get(strings[16]));
          return false;
        }
        if (!flowFlag) {
          break checkName;
        }
      }

      // The rename permission check throws LocalizableRuntimeException when the macro may not
      // change. The handler shows an error only in simulation or online-debugging mode, and
      // returns false in every case.
      try
      {
        this.macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
      } catch (LocalizableRuntimeException e) {
        if (this.spyder != null) {
          BPiranhaModeEnum smode = this.spyder.getEffectiveMode();

          if (smode == BPiranhaModeEnum.SimulationMode) {
            BDialog.error(pane, new StringBuffer().append(this.lexicon.get(strings[20])).append(strings[18]).toString(), e.getMessage());
            if (!flowFlag) return false;
          }
          if (smode == BPiranhaModeEnum.OnlineDebuggingMode) {
            BDialog.error(pane, new StringBuffer().append(this.lexicon.get(strings[20])).append(strings[21]).toString(), e.getMessage());
          }
        }
        return false;
      }

      if (this.nameField.getText().equals(""))
      {
        BDialog.error(pane, BUtilityClass.lx.get(strings[22]));
        return false;
      }

      if (this.nameField.getText().length() > 18) {
        BDialog.error(pane, BUtilityClass.lx.get(strings[16]));
        return false;
      }
      // An existing point is checked against its own display name. A fresh point is checked as
      // originalPoint, whose type is switched to xl10_di for the check and then restored, so its
      // real type survives.
      if (this.inputPoint.getName() != null) {
        renamed = this.binaryInput.restrictDisplayName(this.inputPoint, this.nameField.getText(), this.dialog, this.newPoint);
        if (!flowFlag) {
          break checkName;
        }
      }
      BXL10NextGenPointType xl10Point = this.originalPoint.getPointType();
      this.originalPoint.setPointType(BXL10NextGenPointType.xl10_di);
      renamed = this.binaryInput.restrictDisplayName(this.originalPoint, this.nameField.getText(), this.dialog, this.newPoint);
      this.originalPoint.setPointType(xl10Point);
    }

    try
    {
      // The dialog's values are applied to a copy first, so binaryInput is left untouched if the
      // permission check below throws.
      BBinaryInput copy = (BBinaryInput)this.binaryInput.newCopy();
      copy.copyFrom(this.binaryInput);

      copy.set(strings[17], BBoolean.make(this.onRadio.isSelected()));
      copy.set(strings[23], BInteger.make(this.ioDropDown.getSelectedOrdinal()));

      // Permission for an IO config change is asked only when the copy differs, for example when
      // the on radio is chosen while the stored value is false.
      if (!copy.equivalent(this.binaryInput)) {
        BUtilityClass.LOG.trace(strings[15]);

        this.macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
      }
    }
    catch (LocalizableRuntimeException e)
    {
      if (this.spyder != null) {
        BPiranhaModeEnum smode = this.spyder.getEffectiveMode();

        if (smode == BPiranhaModeEnum.SimulationMode) {
          BDialog.error(pane, new StringBuffer().append(this.lexicon.get(strings[20])).append(strings[18]).toString(), e.getMessage());
          if (!flowFlag) return false;
        }
        if (smode == BPiranhaModeEnum.OnlineDebuggingMode) {
          BDialog.error(pane, new StringBuffer().append(this.lexicon.get(strings[20])).append(strings[21]).toString(), e.getMessage());
        }
      }
      return false;
    }
    // A fresh point: originalPoint takes the new name if it changed, the property named by
    // strings[24] is removed from both points, then the values are written. No logicModified call
    // is made on this path.
    if (this.newPoint) {
      if (!renamed) {
        return false;
      }
      if (newValue) {
        ((BComponent)this.originalPoint.getParent()).rename(this.originalPoint.getPropertyInParent(), this.nameField.getText());
      }

      if (this.inputPoint.get(strings[24]) != null)
        this.inputPoint.remove(strings[24]);
      if (this.originalPoint.get(strings[24]) != null)
        this.originalPoint.remove(strings[24]);

      if (!renamed) {
        return false;
      }
      this.binaryInput.set(strings[17], BBoolean.make(this.onRadio.isSelected()));
      this.binaryInput.set(strings[23], BInteger.make(this.ioDropDown.getSelectedOrdinal()));
      return true;
    }
    // An existing point: a snapshot is taken before renaming and writing, so the later comparison
    // shows whether the on/off value or the IO ordinal changed.
    if (renamed) {
      BBinaryInput copy = (BBinaryInput)this.binaryInput.newCopy();
      copy.copyFrom(this.binaryInput);
      ((BComponent)this.inputPoint.getParent()).rename(this.inputPoint.getPropertyInParent(), this.nameField.getText());

      this.binaryInput.set(strings[17], BBoolean.make(this.onRadio.isSelected()));
      this.binaryInput.set(strings[23], BInteger.make(this.ioDropDown.getSelectedOrdinal()));
      boolean configNotUpdated = copy.equivalent(this.binaryInput);
      // A rename logs xl10_Renamed, and a value change logs xl10_IOConfigChanged. When flowFlag is
      // false and both happen, only the rename is logged.
      if ((newValue) || (!configNotUpdated)) {
        logModified:
        {
          if (newValue) {
            this.macro.logicModified(BLogicModifiedEnum.xl10_Renamed, null);
            if (!flowFlag) {
              break logModified;
            }
          }
          if (!configNotUpdated)
          {
            this.macro.logicModified(BLogicModifiedEnum.xl10_IOConfigChanged, null);
          }
        }
        BUtilityClass.LOG.trace(strings[19]);

        // The compile status is set only while the root application logic is not loaded; the
        // library item is marked modified in either case.
        if (!BApplicationLogic.isRootLoaded((BILibItem)this.macro))
          BUtilityClass.setApplicationLogicCompileStatus((BComponent)this.macro, null, 1);
        BUtilityClass.setLibItemModifiedFlag((BILibItem)this.macro);
      }
      result = true;
    }

    // The property is removed even when the rename was refused and false is returned.
    if (this.inputPoint.get(strings[24]) != null) {
      this.inputPoint.remove(strings[24]);
    }
    return result;
  }

  public void windowClosing(BWindowEvent ev)
  {
    close();
  }

  public void setDialog(BXL10Dialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Returns true on success or when nothing changed, and false after printing any exception. It
   * reads the ordinal already written by Save, so it must run after Save.
   */
  public boolean validateAndSave(BWidget widget)
  {
    int selectedIOType = 0;
    boolean isRoutingOptionsChanged = false;
    boolean isFixedIOProperlyAssigned = false;
    try
    {
      if (this.originalIoIndex == Integer.parseInt(this.binaryInput.get(strings[23]).toString())) {
        return true;
      }
      // An existing device switches to routing mode: a matching fixed IO then searches its fixed
      // pins instead of taking the unpinned pair.
      boolean deviceExists = BUtilityClass.deviceExists((BIMacro)(BComponent)BUtilityClass.getRootMacroItem(this.macro));
      if (deviceExists) {
        isRoutingOptionsChanged = true;
      }
      String[] supportedFixedNames = this.ioParser.getFixedIONames(this.binaryInput.getType().getTypeName());

      // Each fixed IO name of the input type is compared, ignoring case, with the name of the
      // selected ordinal as a BEnumDIInputType.
      for (int i = 0; i < supportedFixedNames.length; i++)
      {
        selectedIOType = Integer.parseInt(this.binaryInput.get(strings[23]).toString());
        String ioName = BEnumDIInputType.make(selectedIOType).toString();
        if ((!isRoutingOptionsChanged) || (!supportedFixedNames[i].equalsIgnoreCase(ioName))) {
          // No device and a matching name: the old terminal is released, the pair (-1, -1) is
          // assigned, and the input becomes Fixed.
          if ((!isRoutingOptionsChanged) && (supportedFixedNames[i].equalsIgnoreCase(ioName)))
          {
            UnassignTerminals();

            int[] pinArray = new int[2];
            pinArray[0] = -1;
            pinArray[1] = -1;

            this.resourceManager.assignTerminals(BIOTypesEnum.BinaryInput, pinArray);
            this.binaryInput.setIoClassification(BIOClassficationEnum.Fixed);

            SaveTerminalId(pinArray[0]);
            isFixedIOProperlyAssigned = true;

            if (isRoutingOptionsChanged)
            {
              BDialog.warning(this.dialog, BUtilityClass.lx.getText(strings[25]), BUtilityClass.lx.getText(strings[27]));
            }
          }
        }
        else
        {
          // Device present and a matching name: the fixed pins for that name are tried in order.
          String[] fixedPinList = this.ioParser.getFixedIOPins(this.binaryInput.getType().getTypeName(), supportedFixedNames[i]);

          int oldFixedPin = -1;

          for (int j = 0; j < fixedPinList.length; j++) {
            int pinNum = BInteger.make(fixedPinList[j]).getInt();
            BUtilityClass.LOG.trace(new StringBuffer(strings[26]).append(pinNum).toString());
            // Done if the current terminal is already one of this name's fixed pins. A fresh point
            // is also accepted here without any assignment.
            if (isTerminalAssigned(fixedPinList)) {
              isFixedIOProperlyAssigned = true;
              break;
            }if (this.newPoint) {
              isFixedIOProperlyAssigned = true;
              break;
            }if (this.resourceManager.isPinAvailable(pinNum))
            {
              UnassignTerminals();

              int[] pinArray = new int[2];
              pinArray[0] = pinNum;
              pinArray[1] = -1;

              this.resourceManager.assignTerminals(BIOTypesEnum.BinaryInput, pinArray);
              this.binaryInput.setIoClassification(BIOClassficationEnum.Fixed);

              SaveTerminalId(pinNum);
              isFixedIOProperlyAssigned = true;
              break;
            }UnassignTerminals();

            int[] pinArray = new int[2];
            pinArray[0] = -1;
            pinArray[1] = -1;

            this.resourceManager.assignTerminals(BIOTypesEnum.BinaryInput, pinArray);
            this.binaryInput.setIoClassification(BIOClassficationEnum.Fixed);

            SaveTerminalId(pinArray[0]);
            isFixedIOProperlyAssigned = true;

            if (isRoutingOptionsChanged)
            {
              BDialog.warning(this.dialog, BUtilityClass.lx.getText(strings[25]), BUtilityClass.lx.getText(strings[27]));
            }
          }
        }
      }

      // No fixed name matched, so the resource manager picks the terminals, the input becomes
      // Custom, and the first returned id is stored.
      if (!isFixedIOProperlyAssigned)
      {
        UnassignTerminals();
        int[] terminalIds = this.resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
        this.binaryInput.setIoClassification(BIOClassficationEnum.Custom);

        SaveTerminalId(terminalIds[0]);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace(); }
    return false;
  }

  /**
   * Releases the terminal id stored on the input, with -1 in the second slot. Every reassignment
   * above calls this first, so the old terminal is not left held.
   */
  public void UnassignTerminals()
  {
    int[] terminalIds = new int[2];
    terminalIds[0] = ((BInteger)this.binaryInput.get(strings[0])).getInt();
    terminalIds[1] = -1;

    this.resourceManager.unassignTerminals(terminalIds);
  }

  public void SaveTerminalId(int id)
  {
    this.binaryInput.set(strings[0], BInteger.make(id));
  }

  /**
   * True if the input's first terminal equals any pin in the list, each pin parsed as an integer.
   */
  private final boolean isTerminalAssigned(String[] fixedPinList)
  {
    for (int i = 0; i < fixedPinList.length; i++) {
      if (this.binaryInput.getTerminal1() == BInteger.make(fixedPinList[i]).getInt()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Run from the constructor; lexicon is the only field it sets to a non-null value.
   */
  private final void initFields()
  {
    this.macro = null;
    this.spyder = null;
    this.inputPoint = null;
    this.originalPoint = null;
    this.dialog = null;
    this.newPoint = false;
    this.lexicon = BUtilityClass.lx;
    this.ioLabel = null;
    this.ioDropDown = null;
    this.ioParser = null;
    this.resourceManager = null;
    this.originalIoIndex = 0;
  }

  public BBinaryInputDialog()
  {
    initFields();
  }

  public Type getType()
  {
    return TYPE;
  }
  /**
   * With the flag false, the loaded class's component type is returned, so the name must denote an
   * array class. A lookup failure is rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String paramString, boolean paramBoolean) {
    try {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean) localClass = localClass.getComponentType();
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }

  // Reverses the rotating five-key XOR applied to string literals.
  private static String decodeString(char[] chars) {
    // Works in place on the given array and interns the result. The key repeats every five
    // positions: index 7 gives 7 % 5 = 2, so key 30.
    int i = 0;
    do {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 82;
        break;
      case 1:
        key = 20;
        break;
      case 2:
        key = 30;
        break;
      case 3:
        key = 92;
        break;
      default:
        key = 8;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);

    return new String(chars).intern();
  }

  // Single-character literals get an extra XOR on their first character.
  private static char[] toCharBuffer(String s)
  {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      // Arrays of two or more characters are returned unchanged.
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // A one-character literal has its only character XORed with 8 here; decodeString then XORs the
    // same index with 82.
    chars[0] = (char)(chars[0] ^ 8);

    return chars;
  }

  /**
   * Package-level accessors that let other classes in this package read the private newPoint,
   * originalPoint and dialog fields.
   */
  static boolean isNewPoint(BBinaryInputDialog binaryInputDialog) { return binaryInputDialog.newPoint; } 
  static BInputPoint getOriginalPoint(BBinaryInputDialog binaryInputDialog)
  {
    return binaryInputDialog.originalPoint; } 
  static BXL10Dialog getXL10Dialog(BBinaryInputDialog binaryInputDialog) { return binaryInputDialog.dialog; }

  /**
   * Property, widget and message names indexed throughout the class, built once when the class
   * loads.
   */
  private static final String[] strings = { 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer("")), 
    decodeString(toCharBuffer(""))
  };

  /**
   * Loads the class through loadClass with false, so its component type is used, caches it in
   * typeClass and registers TYPE with Sys.loadType.
   */
  static
  {
    Class localClass = typeClass;
    if (localClass == null) {
      localClass = loadClass(decodeString(toCharBuffer("")), false);
      typeClass = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }
}
