/*
 * The constructor builds every widget, adds all but the buttons to a two-column grid in a fixed
 * order, and subscribes one handler object per widget, passing each handler this container. Those
 * handlers work through the package-static helpers and accessors below. The wizard drives the
 * container through the step interface: load records the step and refreshes the fan value fields,
 * the unit symbols and the detail button, and unload validates the number fields before copying
 * the enabled fan values into the configuration. The reloading flag lets a handler stop the unit
 * and detail refreshes while it changes several widgets at once. The static model checks classify
 * wall module ordinals by ranges and lists.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BStepSizeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework.BDynamicTabbedWizardFrame;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.library.BSaveLibItemDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BStep;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.IConfigurationStepContainer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BGridPane;
import javax.baja.units.BUnit;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.nav.tree.BNavTree;

/**
 * The step container of the configuration of the 4x wall module models: one pane holding the configuration
 * tree, the parameter details (type, absolute or relative set point, unit, precision, limits),
 * the fan command values and the language of the wall module. Its listeners reach its widgets
 * through the static accessors.
 */
public class BTr4xContainer
  extends BComponent
  implements IConfigurationStepContainer
{
  public static final Type TYPE = Sys.loadType(BTr4xContainer.class);

  public Type getType() { return TYPE; }

  /** When not 0, the listeners go on to the next check after a branch that would return. */
  static int counter;
  static Class cachedThirdClass;

  /**
   * The edited object; only a BSBusWallModule yields a configuration, and for any other target
   * getKFConfig returns null, so unload and refreshGrid then do nothing.
   */
  private final BObject target;
  private final BWbShell shell;
  private final String libraryPath;
  /**
   * Owner of the error dialog and the save-to-library dialog; it can be replaced through
   * setParentWidget.
   */
  private BWidget parentWidget;
  private BDynamicTabbedWizardFrame wizardFrame;
  private BWidget activePane;
  /**
   * While true, refreshUnits and refreshDetails return at once; it is set through setReloading.
   */
  private boolean reloading;
  /**
   * Holds a single step built in the constructor, so 0 is the only valid index for load and
   * getCurrentStep.
   */
  private final BStep[] steps;
  private int currentStep;
  private final BUtilityClass utility = new BUtilityClass();
  /**
   * Begins as a fresh detached config and is replaced when a parameter node is selected, so
   * getParamConfig never returns null.
   */
  private BParamDetailsConfig paramConfig = new BParamDetailsConfig();

  /**
   * The grid places children in the order they are added, so moving or removing a widget shifts
   * every later widget to another cell.
   */
  private final BGridPane rootPane = new BGridPane(2);
  private final BNavTree navTree;

  private final BListDropDown typeDropDown = new BListDropDown();
  private final BListDropDown altDropDown = new BListDropDown();
  private final BListDropDown variantDropDown = new BListDropDown();
  private final BListDropDown altModeDropDown = new BListDropDown();
  private final BListDropDown thirdDropDown = new BListDropDown();
  private final BListDropDown modeDropDown = new BListDropDown();
  private final BListDropDown modeDropDown2 = new BListDropDown();

  private final BLabel typeLabel = new BLabel();
  private final BLabel noteLabel = new BLabel();
  private final BLabel unitsLabel = new BLabel();
  private final BLabel minValueLabel = new BLabel();
  private final BLabel maxValueLabel = new BLabel();
  private final BLabel fillLabel = new BLabel();
  private final BLabel checkLabel = new BLabel();
  private final BLabel titleLabel = new BLabel();
  private final BLabel rowLabel = new BLabel();
  private final BLabel subLabel = new BLabel();
  private final BLabel hintLabel = new BLabel();
  private final BLabel footLabel = new BLabel();
  private final BLabel endLabel = new BLabel();

  private final BFloatTextField widthField = new BFloatTextField();
  private final BFloatTextField heightField = new BFloatTextField();
  private final BFloatTextField valueField = new BFloatTextField();
  private final BTextField secondNameField = new BTextField();
  /**
   * The first six fields hold the fan off, on, auto, low, medium and high values, in the order
   * used by refreshGrid and unload; the seventh is checked separately by refreshOptions.
   */
  private final BTextField[] intFields = new BTextField[7];

  private final BRadioButton firstRadio = new BRadioButton();
  private final BRadioButton secondRadio = new BRadioButton();
  private final BRadioButton thirdRadio = new BRadioButton();
  private final BRadioButton optionRadioA = new BRadioButton();
  private final BRadioButton optionRadioB = new BRadioButton();
  private final BRadioButton optionRadioC = new BRadioButton();
  private final BCheckBox modeToggleGroup = new BCheckBox();
  private final BCheckBox pinCheckBox = new BCheckBox();
  private final BCheckBox extraCheckBox = new BCheckBox();

  private final BButton applyButton = new BButton();
  private final BButton extraButton = new BButton();
  private final BButton detailButton = new BButton();
  private final BButton saveToLibButton = new BButton();
  private final BButton closeButton = new BButton();

  /** The fan type chosen with the pin check box and the command option radios (1 to 3). */
  private int fanSelection;
  /**
   * Written by applyValueD, applyValueE and applyValueF alike, so the last call wins.
   */
  private int commandSelection;

  /**
   * The number fields are created in the loop below, before they are added to the grid, and
   * listeners are subscribed last, so every widget exists by the time a handler is attached.
   */
  public BTr4xContainer(BObject target, BWbShell shell, String libraryPath, BWidget owner)
  {
    this.target = target;
    this.shell = shell;
    this.libraryPath = libraryPath;
    this.parentWidget = owner;
    for (int i = 0; i < intFields.length; i++)
      intFields[i] = new BTextField();
    BKFConfig config = getKFConfig(this);
    // When the target has no configuration, the tree is rooted at this container so the widget can
    // still be built.
    navTree = new BNavTree(config != null ? (BComponent)config : (BComponent)this);
    navTree.setController(new ContainerNavTreeController(this));
    // These 35 widgets are followed by the seven number fields, filling 42 grid cells; an odd
    // count here puts the first number field in the second column of its row.
    BWidget[] widgets = {navTree, typeLabel, typeDropDown, noteLabel, firstRadio, secondRadio, thirdRadio,
      unitsLabel, modeDropDown2, altDropDown, variantDropDown, altModeDropDown, thirdDropDown, minValueLabel,
      widthField, maxValueLabel, heightField, fillLabel, valueField, modeToggleGroup, pinCheckBox, checkLabel,
      optionRadioA, optionRadioB, optionRadioC, titleLabel, rowLabel, subLabel, hintLabel, footLabel, endLabel,
      extraCheckBox, secondNameField, modeDropDown, detailButton};
    for (int i = 0; i < widgets.length; i++)
      rootPane.add(null, widgets[i]);
    for (int i = 0; i < intFields.length; i++)
      rootPane.add(null, intFields[i]);
    // The single step uses the type name as its title and the root pane as its widget, with index
    // 0.
    steps = new BStep[] {new BStep(0, TYPE.getTypeName(), null, rootPane, null)};
    activePane = rootPane;
    subscribeListeners();
  }

  /**
   * Each handler listens on exactly one widget; for drop-downs it subscribes to the inner list,
   * where the selection changes.
   */
  private final void subscribeListeners()
  {
    new SelectionTracker(this).subscribe(navTree);
    new LibraryToggleHandler(this).subscribe(applyButton);
    new ApplyDialogHandler(this).subscribe(closeButton);
    new SaveToLibraryHandler(this).subscribe(saveToLibButton);
    new RefreshHandler(this).subscribe(modeDropDown2.getList());
    new ModeToggleHandler(this).subscribe(modeToggleGroup);
    new SubOptionEnableHandler(this).subscribe(firstRadio);
    new SubOptionDisableHandler(this).subscribe(secondRadio);
    new OptionDisableHandler(this).subscribe(thirdRadio);
    new FanModeHandler(this).subscribe(pinCheckBox);
    new CommandSelect1Handler(this).subscribe(optionRadioA);
    new CommandSelect2Handler(this).subscribe(optionRadioB);
    new CommandSelect3Handler(this).subscribe(optionRadioC);
    new DefaultValuesListener(this).subscribe(altDropDown.getList());
    new UnitConversionListener(this).subscribe(variantDropDown.getList());
    new PrecisionSelectListener(this).subscribe(altModeDropDown.getList());
    new LanguageChangeListener(this).subscribe(modeDropDown.getList());
    new LexiconLabelHandler(this).subscribe(extraCheckBox);
    new InputEnableListener(this).subscribe(secondNameField);
    new KeyEnableListener(this).subscribe(intFields[6]);
  }

  ////////////////////////////////////////////////////////////////
  // Wall module models
  ////////////////////////////////////////////////////////////////

  public static boolean isTr4xModelsSelected(int modelOrdinal)
  {
    // The check depends on ordinal order in BEnumWallModuleModel, so every model whose ordinal
    // lies from TR_40 to TR_42HCO_2 counts, including any model later inserted between them.
    return modelOrdinal >= BEnumWallModuleModel.TR_40 && modelOrdinal <= BEnumWallModuleModel.TR_42HCO_2;
  }

  public static boolean isTr42ModelsSelected(int modelOrdinal)
  {
    // The 42 models are the tail of the same ordinal range, so each of them also passes
    // isTr4xModelsSelected.
    return modelOrdinal >= BEnumWallModuleModel.TR_42 && modelOrdinal <= BEnumWallModuleModel.TR_42HCO_2;
  }

  public static boolean isHumidityWallModule(int modelOrdinal)
  {
    // Lists the humidity models across the families; isCo2WallModule lists only 40 and 42 models,
    // and a model in both lists has all three sensors.
    switch (modelOrdinal)
    {
      case BEnumWallModuleModel.TR_23H:
      case BEnumWallModuleModel.TR_40H:
      case BEnumWallModuleModel.TR_40HCO_2:
      case BEnumWallModuleModel.TR_42H:
      case BEnumWallModuleModel.TR_42HCO_2:
      case BEnumWallModuleModel.TR_70H:
      case BEnumWallModuleModel.TR_71H:
      case BEnumWallModuleModel.TR_75H:
        return true;
      default:
        return false;
    }
  }

  public static boolean isCo2WallModule(int modelOrdinal)
  {
    switch (modelOrdinal)
    {
      case BEnumWallModuleModel.TR_40CO_2:
      case BEnumWallModuleModel.TR_40HCO_2:
      case BEnumWallModuleModel.TR_42CO_2:
      case BEnumWallModuleModel.TR_42HCO_2:
        return true;
      default:
        return false;
    }
  }

  public static boolean isTempOnlyWallModule(int modelOrdinal)
  {
    // True for any ordinal in neither list, including ordinals of other families.
    return !isHumidityWallModule(modelOrdinal) && !isCo2WallModule(modelOrdinal);
  }

  public static boolean isHumidityOnlyWallModule(int modelOrdinal)
  {
    return isHumidityWallModule(modelOrdinal) && !isCo2WallModule(modelOrdinal);
  }

  public static boolean isCo2OnlyWallModule(int modelOrdinal)
  {
    return isCo2WallModule(modelOrdinal) && !isHumidityWallModule(modelOrdinal);
  }

  /** The sensors of the model: temperature, with humidity and/or CO2. */
  public static BEnumWallModuleType getWallModuleType(int modelOrdinal)
  {
    // For example, TR_40HCO_2 is in both lists and gives TempHumidityCo2, TR_42H gives
    // TempHumidity, TR_42CO_2 gives TempCo2, and any other model gives Temp.
    if (isHumidityWallModule(modelOrdinal))
      return isCo2WallModule(modelOrdinal) ? BEnumWallModuleType.TempHumidityCo2 : BEnumWallModuleType.TempHumidity;
    return isCo2WallModule(modelOrdinal) ? BEnumWallModuleType.TempCo2 : BEnumWallModuleType.Temp;
  }

  /** Whether the configuration being edited differs from the one of the wall module. */
  public static boolean isKFConfigChanged(BSBusWallModule edited, BSBusWallModule wallModule)
  {
    // Compares the two configuration trees by value with equivalent, so separate copies holding
    // the same values count as unchanged.
    return !edited.getKFConfiguration().equivalent(wallModule.getKFConfiguration());
  }

  static Class loadClassOrComponentType(String name, boolean exactType)
  {
    try
    {
      Class c = Class.forName(name);
      // With exactType false, this returns the element type, which is null unless the name denotes
      // an array class.
      return exactType ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      // Rethrows as an Error, so callers do not have to handle the checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  ////////////////////////////////////////////////////////////////
  // IConfigurationStepContainer
  ////////////////////////////////////////////////////////////////

  public BStep[] getSteps()
  {
    return steps;
  }

  /**
   * Sets the step and the pane before refreshing, and the refreshes read widget state only, so a
   * bad index fails before any widget changes.
   */
  public void load(int index) throws StepContainerException
  {
    currentStep = index;
    activePane = steps[index].getWidget();
    refreshGrid(this);
    refreshUnits(this);
    refreshDetails(this);
  }

  /**
   * Checks the fields and writes the fan command values shown into the configuration.
   */
  public void unload(int index) throws StepContainerException
  {
    // Validation runs first and throws on the first enabled field that is not a whole number, so a
    // bad field leaves every fan value in the configuration unchanged, and the parseInt calls
    // below cannot fail.
    validateIntegerFields();
    BKFConfig config = getKFConfig(this);
    // Without a configuration, unload only validates the fields.
    if (config == null)
      return;
    BFanCommandValuesConfig values = config.getFanCommandConfig().getFanCommandValuesConfig();
    // Disabled fields are skipped, so the configuration keeps its current value for each fan
    // command that is not editable.
    if (intFields[0].getEnabled()) values.setFanOff(Integer.parseInt(intFields[0].getText().trim()));
    if (intFields[1].getEnabled()) values.setFanOn(Integer.parseInt(intFields[1].getText().trim()));
    if (intFields[2].getEnabled()) values.setFanAuto(Integer.parseInt(intFields[2].getText().trim()));
    if (intFields[3].getEnabled()) values.setFanLow(Integer.parseInt(intFields[3].getText().trim()));
    if (intFields[4].getEnabled()) values.setFanMedium(Integer.parseInt(intFields[4].getText().trim()));
    if (intFields[5].getEnabled()) values.setFanHigh(Integer.parseInt(intFields[5].getText().trim()));
  }

  public void save()
  {
    // isDirty reads the enabled state of this button, so after save the container reports no
    // pending changes.
    extraButton.setEnabled(false);
  }

  public void reset()
  {
    // Returns to the first and only step, but refreshes only the fan value grid, not the units or
    // the detail button.
    currentStep = 0;
    activePane = rootPane;
    refreshGrid(this);
  }

  public void finalUnload() throws StepContainerException
  {
    // Writes back the fields of whichever step was last loaded.
    unload(currentStep);
  }

  /**
   * Every enabled number field must hold a whole number.
   */
  public void validateIntegerFields() throws StepContainerException
  {
    // Text is trimmed, so " 12 " passes, while "12.5" or empty text throws NumberFormatException;
    // the error dialog is shown before the exception is thrown, and checking stops at the first
    // bad field.
    for (int i = 0; i < intFields.length; i++)
    {
      if (!intFields[i].getEnabled())
        continue;
      try
      {
        Integer.parseInt(intFields[i].getText().trim());
      }
      catch (NumberFormatException e)
      {
        BDialog.error(parentWidget, e.getMessage());
        throw new StepContainerException(e.getMessage());
      }
    }
  }

  public void doSavetoLibrary()
  {
    // The dialog is given the target, shell and library path passed to the constructor.
    new BSaveLibItemDialog(parentWidget, target, shell, libraryPath).open();
  }

  public BWidget[] makeDynamicButtonPane()
  {
    // These buttons sit in the wizard frame's button pane rather than in the grid.
    return new BWidget[] {applyButton, extraButton, saveToLibButton, closeButton};
  }

  public void setObjDynTabWizardFrame(BDynamicTabbedWizardFrame frame)
  {
    wizardFrame = frame;
  }

  public BDynamicTabbedWizardFrame getObjDynTabWizardFrame()
  {
    return wizardFrame;
  }

  public BWidget getActivePane()
  {
    return activePane;
  }

  ////////////////////////////////////////////////////////////////
  // Work done for the listeners
  ////////////////////////////////////////////////////////////////

  /** The min and max labels show the symbol of the unit chosen. */
  static void refreshUnits(BTr4xContainer c)
  {
    if (c.reloading)
      return;
    // Index 1 of the variant drop-down chooses Celsius, and every other index chooses Fahrenheit.
    BUnit unit = c.variantDropDown.getSelectedIndex() == 1 ? getQuaternaryUnit(c) : getSecondaryUnit(c);
    c.minValueLabel.setText(unit.getSymbol());
    c.maxValueLabel.setText(unit.getSymbol());
  }

  /** The detail button is usable for a node below the root while the mode is on and the first type chosen. */
  static void refreshDetails(BTr4xContainer c)
  {
    if (c.reloading)
      return;
    // All four conditions must hold, so selecting the tree root or clearing the selection disables
    // the button even when the mode and the first type are chosen.
    c.detailButton.setEnabled(c.modeToggleGroup.isSelected() && c.firstRadio.isSelected()
      && c.navTree.getSelectedObject() != null && !isSelectedNodeRootOf(c));
  }

  /**
   * Without the pin, all six fan values are shown and editable, filled from the configuration.
   */
  static void refreshGrid(BTr4xContainer c)
  {
    BKFConfig config = getKFConfig(c);
    // While the pin is selected, the fields keep whatever they show, so values typed by the user
    // are not overwritten.
    if (c.pinCheckBox.isSelected() || config == null)
      return;
    BFanCommandValuesConfig values = config.getFanCommandConfig().getFanCommandValuesConfig();
    // The order here must match intFields 0 to 5 and the setters in unload; otherwise values would
    // be written back to the wrong fan command.
    int[] shown = {values.getFanOff(), values.getFanOn(), values.getFanAuto(), values.getFanLow(),
      values.getFanMedium(), values.getFanHigh()};
    BLabel[] labels = {c.titleLabel, c.rowLabel, c.subLabel, c.hintLabel, c.footLabel, c.endLabel};
    for (int i = 0; i < shown.length; i++)
    {
      labels[i].setEnabled(true);
      c.intFields[i].setEnabled(true);
      c.intFields[i].setText(String.valueOf(shown[i]));
    }
    // With all six values editable, the check label and the three command option radios are
    // disabled.
    c.checkLabel.setEnabled(false);
    c.optionRadioA.setEnabled(false);
    c.optionRadioB.setEnabled(false);
    c.optionRadioC.setEnabled(false);
  }

  /** The extra label number must be a whole number while it is used. */
  static void refreshOptions(BTr4xContainer c) throws StepContainerException
  {
    // A disabled field is not checked; unlike validateIntegerFields, this shows no dialog.
    BTextField field = c.intFields[6];
    if (!field.getEnabled())
      return;
    try
    {
      Integer.parseInt(field.getText().trim());
    }
    catch (NumberFormatException e)
    {
      throw new StepContainerException(e.getMessage());
    }
  }

  /** The check button follows the node selected: on for the parameters. */
  static void updateCheckButtonState(BTr4xContainer c, BComponent selected)
  {
    // Selecting a node that is not a parameter disables the button, but keeps the last parameter
    // config rather than clearing it.
    c.extraButton.setEnabled(selected instanceof BParamDetailsConfig);
    if (selected instanceof BParamDetailsConfig)
      c.paramConfig = (BParamDetailsConfig)selected;
  }

  /**
   * Lists the step sizes a value of the given precision may take: whole numbers step by 1 and up,
   * one decimal by 0.1 and up.
   */
  static void populateDropDown(BTr4xContainer c, BListDropDown dropDown, int precision)
  {
    // The list is cleared before refilling, so repeated calls never duplicate items.
    BList list = dropDown.getList();
    list.removeAllItems();
    BEnumRange range = BStepSizeEnum.One.getRange();
    // Any precision other than 0 is treated like one decimal; the filter keeps every ordinal at or
    // above the first one, so it depends on BStepSizeEnum ordering its ordinals by step size.
    int first = precision == 0 ? BStepSizeEnum.ONE : BStepSizeEnum.POINT_ONE;
    int[] ordinals = range.getOrdinals();
    for (int i = 0; i < ordinals.length; i++)
    {
      if (ordinals[i] >= first)
        list.addItem(range.getTag(ordinals[i]));
    }
    // The selection is reset to the first step size kept.
    dropDown.setSelectedIndex(0);
  }

  /**
   * Handlers record the fan type and command choices here; nothing else in the container sets
   * fanSelection.
   */
  static void applyValueC(BTr4xContainer c, int value) { c.fanSelection = value; }
  static void applyValueD(BTr4xContainer c, int value) { c.commandSelection = value; }
  static void applyValueE(BTr4xContainer c, int value) { c.commandSelection = value; }
  static void applyValueF(BTr4xContainer c, int value) { c.commandSelection = value; }

  /** Absolute Celsius to Fahrenheit. */
  static int toStepA(BTr4xContainer c, float value) { return Math.round(value * 9f / 5f + 32f); }
  /** Absolute Fahrenheit to Celsius. */
  static int toStepB(BTr4xContainer c, float value) { return Math.round((value - 32f) * 5f / 9f); }
  /** A Celsius difference in Fahrenheit. */
  static int toStepC(BTr4xContainer c, float value) { return Math.round(value * 9f / 5f); }
  /** A Fahrenheit difference in Celsius. */
  static int toStepD(BTr4xContainer c, float value) { return Math.round(value * 5f / 9f); }

  static boolean isSelectedNodeRootOf(BTr4xContainer c)
  {
    // Compares by identity with the root node of the tree model, so an equal but distinct node
    // does not count as the root.
    return c.navTree.getSelectedObject() == c.navTree.getModel().getRootNavNode();
  }

  /** Changes wait to be applied. */
  static boolean isDirty(BTr4xContainer c) { return c.extraButton.getEnabled(); }

  /**
   * Handlers set this true around bulk widget changes and false afterwards; until it is cleared,
   * unit and detail refreshes are skipped.
   */
  static void setReloading(BTr4xContainer c, boolean reloading) { c.reloading = reloading; }

  ////////////////////////////////////////////////////////////////
  // Accessors for the listeners
  ////////////////////////////////////////////////////////////////

  static UIFwController getFrameController(BTr4xContainer c) { return BSBusConfigDialog.uiController; }
  /**
   * Reads the static sessionId of BSBusConfigDialog, which is shared by every container.
   */
  static String getStatusText(BTr4xContainer c) { return BSBusConfigDialog.sessionId; }

  static BKFConfig getKFConfig(BTr4xContainer c)
  {
    // Each call reads the configuration from the wall module again rather than caching it.
    return c.target instanceof BSBusWallModule ? ((BSBusWallModule)c.target).getKFConfiguration() : null;
  }

  static BParamDetailsConfig getParamConfig(BTr4xContainer c) { return c.paramConfig; }
  static BUtilityClass getUtility(BTr4xContainer c) { return c.utility; }
  static BTr4xContainer getSelf(BTr4xContainer c) { return c; }
  /**
   * Valid only while currentStep is 0, the single step built in the constructor.
   */
  static BStep getCurrentStep(BTr4xContainer c) { return c.steps[c.currentStep]; }
  static BWidget getContentWidget(BTr4xContainer c) { return c.activePane; }
  static BWidget getRootPane(BTr4xContainer c) { return c.rootPane; }
  static BWidget getParentWidget(BTr4xContainer c) { return c.parentWidget; }
  static void setParentWidget(BTr4xContainer c, BWidget widget) { c.parentWidget = widget; }
  static BNavTree getNavTree(BTr4xContainer c) { return c.navTree; }

  /**
   * Units are looked up in the unit database by the names declared at the end of the class.
   */
  static BUnit getSecondaryUnit(BTr4xContainer c) { return BUnit.getUnit(FAHRENHEIT); }
  static BUnit getQuaternaryUnit(BTr4xContainer c) { return BUnit.getUnit(CELSIUS); }

  static BListDropDown getTypeDropDown(BTr4xContainer c) { return c.typeDropDown; }
  static BListDropDown getAltDropDown(BTr4xContainer c) { return c.altDropDown; }
  static BListDropDown getVariantDropDown(BTr4xContainer c) { return c.variantDropDown; }
  static BListDropDown getAltModeDropDown(BTr4xContainer c) { return c.altModeDropDown; }
  static BListDropDown getThirdDropDown(BTr4xContainer c) { return c.thirdDropDown; }
  static BListDropDown getModeDropDown(BTr4xContainer c) { return c.modeDropDown; }
  static BListDropDown getModeDropDown2(BTr4xContainer c) { return c.modeDropDown2; }

  static BLabel getTypeLabel(BTr4xContainer c) { return c.typeLabel; }
  static BLabel getNoteLabel(BTr4xContainer c) { return c.noteLabel; }
  static BLabel getUnitsLabel(BTr4xContainer c) { return c.unitsLabel; }
  static BLabel getMinValueLabel(BTr4xContainer c) { return c.minValueLabel; }
  static BLabel getMaxValueLabel(BTr4xContainer c) { return c.maxValueLabel; }
  static BLabel getFillLabel(BTr4xContainer c) { return c.fillLabel; }
  static BLabel getCheckLabel(BTr4xContainer c) { return c.checkLabel; }
  static BLabel getTitleLabel(BTr4xContainer c) { return c.titleLabel; }
  static BLabel getRowLabel(BTr4xContainer c) { return c.rowLabel; }
  static BLabel getSubLabel(BTr4xContainer c) { return c.subLabel; }
  static BLabel getHintLabel(BTr4xContainer c) { return c.hintLabel; }
  static BLabel getFootLabel(BTr4xContainer c) { return c.footLabel; }
  static BLabel getEndLabel(BTr4xContainer c) { return c.endLabel; }

  static BFloatTextField getWidthField(BTr4xContainer c) { return c.widthField; }
  static BFloatTextField getHeightField(BTr4xContainer c) { return c.heightField; }
  static BFloatTextField getValueField(BTr4xContainer c) { return c.valueField; }
  static BTextField getSecondNameField(BTr4xContainer c) { return c.secondNameField; }
  /**
   * The first to sixth fields map to fan off, on, auto, low, medium and high; the seventh is the
   * separately checked extra number.
   */
  static BTextField getFirstIntField(BTr4xContainer c) { return c.intFields[0]; }
  static BTextField getSecondIntField(BTr4xContainer c) { return c.intFields[1]; }
  static BTextField getThirdIntField(BTr4xContainer c) { return c.intFields[2]; }
  static BTextField getFourthIntField(BTr4xContainer c) { return c.intFields[3]; }
  static BTextField getFifthIntField(BTr4xContainer c) { return c.intFields[4]; }
  static BTextField getSixthIntField(BTr4xContainer c) { return c.intFields[5]; }
  static BTextField getSeventhIntField(BTr4xContainer c) { return c.intFields[6]; }

  static BRadioButton getFirstRadio(BTr4xContainer c) { return c.firstRadio; }
  static BRadioButton getSecondRadio(BTr4xContainer c) { return c.secondRadio; }
  static BRadioButton getThirdRadio(BTr4xContainer c) { return c.thirdRadio; }
  static BRadioButton getOptionRadioA(BTr4xContainer c) { return c.optionRadioA; }
  static BRadioButton getOptionRadioB(BTr4xContainer c) { return c.optionRadioB; }
  static BRadioButton getOptionRadioC(BTr4xContainer c) { return c.optionRadioC; }
  static BCheckBox getModeToggleGroup(BTr4xContainer c) { return c.modeToggleGroup; }
  static BCheckBox getPinCheckBox(BTr4xContainer c) { return c.pinCheckBox; }
  static BCheckBox getExtraCheckBox(BTr4xContainer c) { return c.extraCheckBox; }

  static BButton getApplyButton(BTr4xContainer c) { return c.applyButton; }
  static BButton getExtraButton(BTr4xContainer c) { return c.extraButton; }
  static BButton getDetailButton(BTr4xContainer c) { return c.detailButton; }

  /**
   * These unit names are passed to BUnit.getUnit, so they must match names in the unit database.
   */
  private static final String FAHRENHEIT = "fahrenheit";
  private static final String CELSIUS = "celsius";
}
