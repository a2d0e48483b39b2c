/*
 * Presents a modal dialog for reading and adjusting the offset of a controller's configured analog
 * inputs. InvokeUI fetches two network variables from the device and collects the named,
 * unit-bearing inputs through loadChannelData, then builds the widget layout and opens a second
 * instance of the dialog. makeStaticReferences binds the named child widgets, attaches listeners
 * and calls SetDefaults, which fills the drop-down and shows the first input's values. Calibrate
 * folds the difference between the edited value and the read value into the stored offset, writes
 * it to the device and reads it back through Refresh. The text keys used throughout come from the
 * strings table built by decodeString.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

public class BSensorCalibrationDialog extends BDialog
    implements IStaticReferenceCallback
{
 
  public BSensorCalibrationDialog()
  {
    initFields();
  }
  
  public BSensorCalibrationDialog(BWidget paramWidget, String paramString, boolean paramBoolean, BWidget paramBWidget)
  {
    super(paramWidget, paramString, paramBoolean, paramBWidget);
    initFields();
  }
  
  public Type getType() { return TYPE; }
  static Class typeClass;
  static Class integerClass;
  static Class stringClass;
  /**
   * loadClass is called with the false flag, so Sys.loadType receives the component type of the
   * named class; the loaded class is cached in typeClass.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(decodeString(xorChars("")), false)));
  
  /**
   * Layout text handed to InvokeUI; BLayoutUtil turns it into panes, whose first entry is the root
   * content of the shown dialog and sets its size.
   */
  String layout;
  BWidget[] panes;
  BFloatTextField originalValueField;
  BFloatTextField currentValueField;
  BFloatTextField offsetField;
  BLabel unitLabel1;
  BLabel unitLabel2;
  BLabel unitLabel3;
  BListDropDown sensorList;
  BButton refreshButton;
  BButton closeButton;
  BButton helpButton;
  BButton calibrateButton;
  /**
   * Controller input numbers for the entries in sensorList, in the same order, so drop-down
   * position n maps to channelIndices[n]; built by SetDefaults from channelIds.
   */
  Integer[] channelIndices;
  /**
   * Index of the chosen drop-down entry; stays -1 from initFields until SetDefaults selects entry
   * 0. Calibrate, Refresh and ChangeUnitsAsPerModIpType all read it.
   */
  int selectedIndex;
  BNvUnitsParser unitsParser;
  /**
   * Device whose network variables and analog input store are read and written; InvokeUI sets it
   * before loadChannelData runs.
   */
  public BLonSpyder ObjBXL10NextGen;

  /**
   * Source of the live sensor readings for GetValuesFromController; fetched again from the device
   * on each Refresh.
   */
  BNetworkVariable networkVariable;
  /**
   * Configuration holding the per-input offsets; Calibrate edits it locally and then pushes a copy
   * of its data to the device.
   */
  BNetworkConfig networkConfig;
  BXL10NextGenParser parser;
  /**
   * The instance actually opened by InvokeUI, used as the owner of the error boxes and closed when
   * no inputs are found.
   */
  BSensorCalibrationDialog dialog;
  /**
   * Parallel arrays filled by loadChannelData: the name, unit symbol and zero-based input number
   * (as text) of each accepted input.
   */
  String[] channelNames;
  String[] unitSymbols;
  String[] channelIds;



  public void InvokeUI(String paramString, BLonSpyder paramBLonSpyder, BWidget paramBWidget)
  {
    try
    {
      // Both variables and the channel data are read before any widget is built, so a failure here
      // ends in the error box below and no dialog opens.
      networkVariable = ((BNetworkVariable)paramBLonSpyder.getNv(BString.make(strings[34])));
      networkConfig = ((BNetworkConfig)paramBLonSpyder.getNv(BString.make(strings[35])));
      ObjBXL10NextGen = paramBLonSpyder;
      loadChannelData();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      BDialog.error(paramBWidget, strings[4], BXL10NextGenMenu.lx.getText(strings[3]), BXL10NextGenMenu.lx.getText(strings[40]));
      return;
    }

    layout = paramString;
    // The title is localized text, a separator from strings and the device name, with slot-path
    // escapes undone.
    String str = SlotPath.unescape(BXL10NextGenMenu.lx.getText(strings[42]) + strings[41] + paramBLonSpyder.getName());
    BLayoutUtil localBLayoutUtil = new BLayoutUtil(paramString);
    panes = localBLayoutUtil.initPanes();
    localBLayoutUtil.doParentAssignment(this);

    dialog = new BSensorCalibrationDialog(paramBWidget, str, true, panes[0]);
    // Calibration is enabled only when the shell hosting the dialog is a BNiagaraWbFrame; in any
    // other shell the button stays disabled.
    if ((BWbShell.getWbShell(dialog) instanceof BNiagaraWbFrame))
      calibrateButton.setEnabled(true);
    else {
      calibrateButton.setEnabled(false);
    }
    dialog.setSize(panes[0].getWidth(), panes[0].getHeight());
    dialog.setResizable(false);
    dialog.setBoundsCenteredOnScreen();
    // After centering, open is given fixed bounds of 380 by 245 at 200,120.
    dialog.open(200.0D, 120.0D, 380.0D, 245.0D);
  }

  public void makeStaticReferences(BWidget paramBWidget)
  {
    BWidget[] arrayOfBWidget = paramBWidget.getChildWidgets();
    // Only direct children are visited; each label and button is left-aligned, and other widgets
    // keep their layout.
    for (int i = 0; i < arrayOfBWidget.length; i++)
    {
      if ((arrayOfBWidget[i] instanceof BLabel))
        ((BLabel)arrayOfBWidget[i]).setHalign(BHalign.left);
      else if ((arrayOfBWidget[i] instanceof BButton)) {
        ((BButton)arrayOfBWidget[i]).setHalign(BHalign.left);
      }
    }

    // Each widget is looked up by its child name from the strings table; a widget of a different
    // type makes the cast throw.
    sensorList = ((BListDropDown)paramBWidget.get(strings[24]));
    originalValueField = ((BFloatTextField)paramBWidget.get(strings[22]));
    unitLabel1 = ((BLabel)paramBWidget.get(strings[20]));
    currentValueField = ((BFloatTextField)paramBWidget.get(strings[17]));
    unitLabel2 = ((BLabel)paramBWidget.get(strings[25]));
    offsetField = ((BFloatTextField)paramBWidget.get(strings[18]));
    unitLabel3 = ((BLabel)paramBWidget.get(strings[26]));
    calibrateButton = ((BButton)paramBWidget.get(strings[21]));
    refreshButton = ((BButton)paramBWidget.get(strings[23]));
    closeButton = ((BButton)paramBWidget.get(strings[19]));
    helpButton = ((BButton)paramBWidget.get(strings[16]));

    // The subscribers need the list and button fields set above, and SetDefaults then loads values
    // into the fields, so this order must hold.
    InstantiateSubscribers();
    SetDefaults();
  }

  public void SetDefaults()
  {
    // The parser's shared toggle decides whether the first input is selected and loaded; any
    // non-zero value skips that and ends at the error box below.
    int i = BXL10NextGenParser.toggle;
    BUtilityClass.LOG.trace(strings[1]);
    originalValueField.setEnabled(false);
    offsetField.setEnabled(false);
    Array localArray1 = new Array(integerClass != null ? integerClass : (integerClass = loadClass(strings[5], false)));
    if (channelNames.length > 0)
    {
      for (int j = 0; j < channelNames.length; j++)
      {
        try {
          if (channelNames[j] != null)
          {
            BUtilityClass.LOG.trace(new StringBuffer().append(j).append(':').append(channelNames[j]).toString());
            // A channel id that fails to parse is caught below and logged, and that input is left
            // out of both the list and the index array.
            int k = Integer.parseInt(channelIds[j]);
            BUtilityClass.LOG.trace(strings[6] + k);
            // Ids of -1 are left out; every other id adds a list item and its input number
            // together, keeping sensorList and channelIndices aligned.
            if (k != -1)
            {
              sensorList.getList().addItem(channelNames[j]);
              localArray1.add(new Integer(k));
            }
            FunctionalBlockUIUtil.LOG.trace(strings[7] + channelNames[j]);
            FunctionalBlockUIUtil.LOG.trace(strings[9] + k);
          }
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
      BUtilityClass.LOG.trace(strings[0] + localArray1.size());
      // With no usable input, or with a non-zero toggle, the error below is shown but the dialog
      // stays open; only an empty channelNames also closes it.
      if (localArray1.size() > 0)
      {
        channelIndices = ((Integer[])localArray1.trim());
        if (i == 0)
        {
          sensorList.setSelectedIndex(0);
          selectedIndex = 0;
          ChangeUnitsAsPerModIpType();
          // Entry 0's input number selects the values shown first; for example, channel ids "0"
          // and "2" give channelIndices {0, 2}, and input 0 is loaded.
          String str = channelIndices[0].toString();
          try
          {
            GetValuesFromController(str);
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
            BDialog.error(dialog, BXL10NextGenMenu.lx.getText(strings[3]));
          }
          return;
        }
      }
      BDialog.error(dialog, BXL10NextGenMenu.lx.getText(strings[4]), BXL10NextGenMenu.lx.getText(strings[8]));
      return;
    }
    BDialog.error(dialog, BXL10NextGenMenu.lx.getText(strings[4]), BXL10NextGenMenu.lx.getText(strings[2]));
    dialog.close();
  }

  public void GetValuesFromController(String paramString)
    throws Exception
  {
    // A negative input number throws, and callers catch and report it; a non-numeric string throws
    // NumberFormatException.
    int i = Integer.parseInt(paramString);
    if (i >= 0)
    {
      BUtilityClass.LOG.trace(strings[15] + paramString);
      String str1 = paramString;
      String str2 = strings[11] + str1;
      BUtilityClass.LOG.trace(strings[13] + str2);

      // The same live reading fills both fields: originalValueField, disabled in SetDefaults,
      // keeps it as the baseline, while currentValueField can be edited to the true value.
      originalValueField.setText(networkVariable.get(str2).toString());
      currentValueField.setText(networkVariable.get(str2).toString());

      // The offset is read from a field named by a prefix from strings followed by the input
      // number, so input 2 uses that prefix followed by "2".
      String str3 = strings[14] + str1;
      BUtilityClass.LOG.trace(strings[12] + str3);
      offsetField.setText(networkConfig.get(str3).toString());
    }
    else {
      throw new Exception(strings[10]);
    }
  }

  public void InstantiateSubscribers()
  {
    new UnitListSubscriber(this).subscribe(sensorList.getList());
    new RefreshButtonSubscriber(this).subscribe(refreshButton);
    new CloseButtonSubscriber(this).subscribe(closeButton);
    new HelpButtonSubscriber(this).subscribe(helpButton);
    new CalibrateButtonSubscriber(this).subscribe(calibrateButton);
  }

  public void Calibrate()
  {
    String str1 = channelIndices[selectedIndex].toString();
    String str2 = strings[14] + str1;
    BUtilityClass.LOG.trace(strings[12] + str2);

    // New offset = edited value - read value + old offset; for example, read 70.0, edited 72.5 and
    // old offset 1.0 give 3.5. An unparseable field throws NumberFormatException out of this
    // method.
    float f1 = Float.parseFloat(currentValueField.getText()) - 
      Float.parseFloat(originalValueField.getText()) + 
      Float.parseFloat(offsetField.getText());

    offsetField.setText(String.valueOf(f1));
    BUtilityClass.LOG.trace(strings[38] + f1);
    BUtilityClass.LOG.trace(strings[39] + currentValueField.getText());
    BUtilityClass.LOG.trace(strings[37] + originalValueField.getText());

    // The value is set on the local copy, then its data is pushed to the device's configuration
    // with updateData; the half-second pause comes before Refresh reads the values back.
    networkConfig.set(str2, BLonFloat.make(f1));
    ((BNetworkConfig)ObjBXL10NextGen.get(strings[35])).updateData(networkConfig.copyData(), true);
    try
    {
      Thread.sleep(500L);
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
    Refresh();
  }

  public void Refresh()
  {
    try {
      String str1 = channelIndices[selectedIndex].toString();
      BUtilityClass.LOG.trace(strings[36] + channelNames[selectedIndex]);
      BUtilityClass.LOG.trace(strings[15] + str1);

      // The handles are fetched from the device again before each read, instead of reusing the
      // ones from InvokeUI.
      networkVariable = ((BNetworkVariable)ObjBXL10NextGen.getNv(BString.make(strings[34])));
      networkConfig = ((BNetworkConfig)ObjBXL10NextGen.getNv(BString.make(strings[35])));

      GetValuesFromController(str1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      BDialog.error(dialog, BXL10NextGenMenu.lx.getText(strings[3]));
    }
  }

  public void windowClosing(BWindowEvent paramBWindowEvent)
  {
    close();
  }

  public void ChangeUnitsAsPerModIpType()
  {
    // All three unit labels show the symbol stored in unitSymbols at selectedIndex.
    BUtilityClass.LOG.trace(strings[27] + selectedIndex);
    unitLabel1.setText(unitSymbols[selectedIndex]);
    unitLabel2.setText(unitSymbols[selectedIndex]);
    unitLabel3.setText(unitSymbols[selectedIndex]);
  }

  private final void loadChannelData() throws Exception
  {
    Array localArray1 = new Array(stringClass != null ? stringClass : (stringClass = loadClass(strings[28], false)));
    Array localArray2 = new Array(stringClass != null ? stringClass : (stringClass = loadClass(strings[28], false)));
    Array localArray3 = new Array(stringClass != null ? stringClass : (stringClass = loadClass(strings[28], false)));

    String str1 = BUtilityClass.readControllerModelFromDevice(ObjBXL10NextGen);
    // The number of inputs to scan is element 1 of the variable details that the parser returns
    // for the device's model.
    int i = Integer.parseInt(BXL10NextGenParser.getInstance().getFileVariableDetails(str1, strings[29])[1]);

    BAnalogInputConfigurationStore localBAnalogInputConfigurationStore = ObjBXL10NextGen.readAnalogInputStore();
    for (int j = 0; j < i; j++)
    {
      // Store entries are keyed one-based, so loop index 0 is read under the prefix followed by
      // "1".
      BAnalogInputConfiguration localBAnalogInputConfiguration = (BAnalogInputConfiguration)localBAnalogInputConfigurationStore.get(strings[31] + (j + 1));
      BLonString localBLonString = localBAnalogInputConfiguration.getAiName();
      int k = localBAnalogInputConfiguration.getToolUnits().getInt();
      FunctionalBlockUIUtil.LOG.trace(strings[30] + localBLonString);
      FunctionalBlockUIUtil.LOG.trace(strings[33] + k);

      // An input is taken only if its name differs from the default and its units code is not 255.
      // For example, with three inputs where the second keeps the default name, the names hold the
      // first and third inputs and the ids are "0" and "2".
      if ((!localBLonString.equals(BLonString.DEFAULT)) && (k != 255))
      {
        localArray1.add(localBLonString.getString());
        String str2 = BUtilityClass.getXMLUnitsParserObject().getUnitInformation(k)[0];
        // A symbol is added only when the units code maps to a unit known to UnitDatabase.
        if ((str2 != null) && (UnitDatabase.getUnit(str2) != null))
        {
          localArray2.add(UnitDatabase.getUnit(str2).getSymbol());
          FunctionalBlockUIUtil.LOG.trace(strings[32] + UnitDatabase.getUnit(str2).getSymbol());
        }
        localArray3.add(Integer.toString(j));
      }
    }

    channelNames = ((String[])localArray1.trim());
    unitSymbols = ((String[])localArray2.trim());
    channelIds = ((String[])localArray3.trim());
  }

  static Class loadClass(String paramString, boolean paramBoolean) 
  {
    Class localClass;
    // With true, the named class is returned; with false, its component type is returned, which
    // Class gives as null for a non-array name. A missing class becomes NoClassDefFoundError.
    try { if (paramBoolean) {
        return Class.forName(paramString);
      }
      localClass = Class.forName(paramString).getComponentType();
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
    return localClass;
  }

  private final void initFields() {
    channelIndices = null;
    // -1 marks that no input is selected yet.
    selectedIndex = -1;
    unitsParser = BUtilityClass.getXMLUnitsParserObject();

    networkVariable = null;
    networkConfig = null;
    parser = null;
    dialog = null;
  }

  // First decoding step: single-character strings get their only character flipped.
  private static char[] xorChars(String paramString) {
    // Arrays of length zero, or of two or more characters, are returned unchanged.
    char[] arrayOfChar1 = paramString.toCharArray();
    if (arrayOfChar1.length < 2 && arrayOfChar1.length != 0)
      arrayOfChar1[0] = (char)(arrayOfChar1[0] ^ 0x17);
    return arrayOfChar1;
  }
  private static final String[] strings = { decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

  // Second decoding step: XOR each character with a repeating five-value key.
  private static String decodeString(char[] paramArrayOfChar) {
    // Position i uses key 59, 119, 65, 124 or 23 according to i modulo 5, so position 7 uses 65;
    // the array is changed in place.
    for (int i2 = 0; i2 < paramArrayOfChar.length; i2++) {
      int i4 = paramArrayOfChar[i2];
      switch (i2 % 5) {
      case 0:
        i4 ^= 59;
        break;
      case 1:
        i4 ^= 119;
        break;
      case 2:
        i4 ^= 65;
        break;
      case 3:
        i4 ^= 124;
        break;
      default:
        i4 ^= 23; break;
      }
      paramArrayOfChar[i2] = (char)i4;
    }
    // Interning makes equal decoded values share one String instance.
    return new String(paramArrayOfChar).intern();
  } 
}
