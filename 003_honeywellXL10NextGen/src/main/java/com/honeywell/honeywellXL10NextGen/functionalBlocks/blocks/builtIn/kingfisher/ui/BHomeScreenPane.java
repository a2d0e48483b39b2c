/*
 * Builds and drives a configuration pane for a wall module. The pane lists the home screens stored
 * in the session's configuration, marks one as the default, and previews the selected screen on
 * simulated LCD key segments. The constructor fills placeholder widgets; makeStaticReferences then
 * rebinds the fields to named widgets inside a supplied layout widget and subscribes the event
 * handlers, so it has to run before load uses them. load reads BKFConfig from a session bean,
 * fills homeScreenList and detailsMap, and previews the selection through setDetailsVisible,
 * showDetails and showParamValue, while unload can veto leaving the step. Many methods branch on
 * the shared static BKFPaneBase.skipFlag, which makeStaticReferences may toggle.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation.BLcdUtils;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionGetAllSensors;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;
import javax.baja.workbench.nav.tree.BNavTree;

public class BHomeScreenPane
  extends BKFPaneBase
{
  /**
   * Niagara type, resolved once in the static initializer from a class found by name.
   */
  public static final Type TYPE;
  static int counter;
  /**
   * Suffix appended to the default home screen's list item. Code that needs the plain name cuts
   * the item text at the suffix's index, and detailsMap is keyed by the plain name.
   */
  public static final String DEFAULT_NAME;
  /**
   * The controller and session id are copied from BSBusConfigDialog's statics in initFields. Every
   * session lookup and request in this pane goes through them.
   */
  UIFwController controller;
  String sessionId;
  BLabel headerLabel;
  BLabel blackBarLabel;
  BLabel titleLabel;
  /**
   * Holds one item per home screen, in slot-index order. Only the default item carries
   * DEFAULT_NAME.
   */
  BList homeScreenList;
  BLabel promptLabel;
  BButton setDefaultButton;
  BButton newButton;
  BButton deleteButton;
  BButton copyButton;
  BButton moveUpButton;
  BButton moveDownButton;
  BButton okButton;
  BButton cancelButton;
  BBorderPane hiddenPane;
  BStringTextField nameField;
  BTextField valueField;
  BRadioButton firstRadio;
  BRadioButton secondRadio;
  BCheckBox enableCheck;
  BBorderPane labelPane;
  BLabel labelTitle;
  BBorderPane spacerPane;
  BWidget labelWidget;
  BBorderPane keyPane;
  BButton rightKey;
  BButton middleKey;
  BButton leftKey;
  BLabel keyBlackBar;
  BLabel selectedLabel;
  /**
   * Taken from strings[14] and placed before the screen name in selectedLabel's text.
   */
  String prefix;
  ArrayList options;
  BListDropDown multiDropDown1;
  BListDropDown multiDropDown2;
  BListDropDown multiDropDown3;
  BStringTextField singleHomeField;
  BList paramList;
  BTreeViewPane treePane;
  boolean pending;
  /**
   * unload refuses to leave the step while this is set and okButton is enabled; reset clears it.
   */
  boolean dirty;
  boolean initialized;
  /**
   * Maps each plain home screen name to its BHomeScreenDetailsConfig. populateHomeScreens rebuilds
   * it.
   */
  HashMap detailsMap;
  /**
   * Maps the display text built by addParamToList, which is the facet text, a dot and the
   * parameter name, to the parameter's config. removeIfParamExists consults it.
   */
  HashMap paramMap;
  HashMap unusedMap;
  BList multiList1;
  BList multiList2;
  BList multiList3;
  BLabel multiLabel1;
  BLabel multiLabel2;
  BLabel multiLabel3;
  BLabel singleLabel;
  BLabel singleDropLabel;
  BListDropDown singleDropDown;
  BDisplaySegments labelSegments;
  BDisplaySegments keySegments;
  BListDropDown keyDropDown1;
  BListDropDown keyDropDown2;
  BListDropDown keyDropDown3;
  BTextField keySingleField;
  String pendingName1;
  String pendingName2;
  String pendingName3;
  BNavTree navTree;
  BBorderPane borderPane;
  ToggleCommandGroup radioGroup;
  /**
   * Starts at BBitSet.DEFAULT. updateLabelBits replaces it with the result of combineBits.
   */
  BBitSet labelBits;
  /**
   * The home screen config most recently read from the session, by load or by
   * reloadHomeScreenConfig.
   */
  BHomeScreenConfig homeScreenConfig;
  BHomeScreenDlgPane dialogPane;
  boolean newHomeScreen;
  boolean editHomeScreen;
  boolean saveData;
  /**
   * Both classes are filled lazily on first use, so loadClassByName runs at most once per field
   * unless it throws.
   */
  static Class cachedClass;
  static Class cachedArrayClass;
  /**
   * Lookup table filled in the static initializer; widget names, slot names, lexicon keys and
   * display pieces are all referenced by index into it.
   */
  private static final String[] strings;

  static
  {
    // The 70 entries cover indexes 0 through 69, the highest index used in this class.
    String[] tmp = new String[70];
    DEFAULT_NAME = xorString(xorChars(""));
    tmp[0] = xorString(xorChars(""));
    tmp[1] = xorString(xorChars(""));
    tmp[2] = xorString(xorChars(""));
    tmp[3] = xorString(xorChars(""));
    tmp[4] = xorString(xorChars(""));
    tmp[5] = xorString(xorChars(""));
    tmp[6] = xorString(xorChars(""));
    tmp[7] = xorString(xorChars(""));
    tmp[8] = xorString(xorChars(""));
    tmp[9] = xorString(xorChars(""));
    tmp[10] = xorString(xorChars(""));
    tmp[11] = xorString(xorChars(""));
    tmp[12] = xorString(xorChars(""));
    tmp[13] = xorString(xorChars(""));
    tmp[14] = xorString(xorChars(""));
    tmp[15] = xorString(xorChars(""));
    tmp[16] = xorString(xorChars(""));
    tmp[17] = xorString(xorChars(""));
    tmp[18] = xorString(xorChars(""));
    tmp[19] = xorString(xorChars(""));
    tmp[20] = xorString(xorChars(""));
    tmp[21] = xorString(xorChars(""));
    tmp[22] = xorString(xorChars(""));
    tmp[23] = xorString(xorChars(""));
    tmp[24] = xorString(xorChars(""));
    tmp[25] = xorString(xorChars(""));
    tmp[26] = xorString(xorChars(""));
    tmp[27] = xorString(xorChars(""));
    tmp[28] = xorString(xorChars(""));
    tmp[29] = xorString(xorChars(""));
    tmp[30] = xorString(xorChars(""));
    tmp[31] = xorString(xorChars(""));
    tmp[32] = xorString(xorChars(""));
    tmp[33] = xorString(xorChars(""));
    tmp[34] = xorString(xorChars(""));
    tmp[35] = xorString(xorChars(""));
    tmp[36] = xorString(xorChars(""));
    tmp[37] = xorString(xorChars(""));
    tmp[38] = xorString(xorChars(""));
    tmp[39] = xorString(xorChars(""));
    tmp[40] = xorString(xorChars(""));
    tmp[41] = xorString(xorChars(""));
    tmp[42] = xorString(xorChars(""));
    tmp[43] = xorString(xorChars(""));
    tmp[44] = xorString(xorChars(""));
    tmp[45] = xorString(xorChars(""));
    tmp[46] = xorString(xorChars(""));
    tmp[47] = xorString(xorChars(""));
    tmp[48] = xorString(xorChars(""));
    tmp[49] = xorString(xorChars(""));
    tmp[50] = xorString(xorChars(""));
    tmp[51] = xorString(xorChars(""));
    tmp[52] = xorString(xorChars(""));
    tmp[53] = xorString(xorChars(""));
    tmp[54] = xorString(xorChars(""));
    tmp[55] = xorString(xorChars(""));
    tmp[56] = xorString(xorChars(""));
    tmp[57] = xorString(xorChars(""));
    tmp[58] = xorString(xorChars(""));
    tmp[59] = xorString(xorChars(""));
    tmp[60] = xorString(xorChars(""));
    tmp[61] = xorString(xorChars(""));
    tmp[62] = xorString(xorChars(""));
    tmp[63] = xorString(xorChars(""));
    tmp[64] = xorString(xorChars(""));
    tmp[65] = xorString(xorChars(""));
    tmp[66] = xorString(xorChars(""));
    tmp[67] = xorString(xorChars(""));
    tmp[68] = xorString(xorChars(""));
    tmp[69] = xorString(xorChars(""));
    strings = tmp;
    // Passing false makes loadClassByName return the component type of the named class, so TYPE is
    // loaded from the element type of an array class name.
    Class localClass = cachedClass;
    if (localClass == null) {
      localClass = loadClassByName(xorString(xorChars("")), false);
      cachedClass = localClass;
    }
    TYPE = Sys.loadType(localClass);
    counter = 0;
  }

  public BHomeScreenPane()
  {
    // initFields runs first so that nameField exists before its start-character rule is extended;
    // makeStaticReferences repeats the same extension on the widget it binds in its place.
    initFields();
    this.nameField.setInvalidStartTextChars(this.nameField.getInvalidStartTextChars() + strings[38]);
  }

  public Type getType()
  {
    return TYPE;
  }

  public void load() throws StepContainerException
  {
    super.load();
    // The bean under strings[54] is cast to BSBusWallModule; a bean of any other class fails here
    // with a ClassCastException before anything is displayed.
    BKFConfig bKFConfig = ((BSBusWallModule)this.controller.getSession(this.sessionId).getBean(strings[54])).getKFConfiguration();
    this.homeScreenConfig = bKFConfig.getHomeScreenConfig();
    // populateHomeScreens also selects the first item, which the later button-state and preview
    // calls depend on.
    populateHomeScreens(this.homeScreenConfig);
    getInitialParameters();

    ((BKFContainer)getContainer()).setActivePane(this);
    // Every list button is disabled and then only New is re-enabled, so with zero home screens New
    // is the only thing the user can press. With one or more screens, all buttons come back on and
    // updateButtonStates narrows the move and default buttons to fit the selection.
    this.hiddenPane.setVisible(false);
    setButtonsEnabled(false);
    this.newButton.setEnabled(true);
    if (this.homeScreenList.getItemCount() != 0) {
      setButtonsEnabled(true);
    }
    updateButtonStates();
    // With an empty list this call returns at once, leaving the hidden state set by
    // updateButtonStates.
    setDetailsVisible(true);
  }

  public void unload() throws StepContainerException
  {
    BGeneralSettingsPane bGeneralSettingsPane = (BGeneralSettingsPane)getContainer().getStep(strings[62]).getWidget();
    // Unsaved details with OK still available block the step change; the message comes from the
    // lexicon key strings[61].
    if ((this.dirty) && (this.okButton.getEnabled())) {
      throw new StepContainerException(new BUtilityClass().getTextFromLexicon(strings[61]));
    }

    // The request for strings[63] is submitted at once. Two forward names, compared without regard
    // to case, each become a StepContainerException with its own lexicon message; any other
    // forward lets unload finish normally.
    IUIFwRequest iUIFwRequest = this.controller.createRequest(this.sessionId, strings[63]);

    IUIFwResponse iUIFwResponse = this.controller.submitRequest(iUIFwRequest);
    if (iUIFwResponse.getForwardCfg().getName().equalsIgnoreCase(strings[65])) {
      String str = new BUtilityClass().getTextFromLexicon(strings[64]);
      throw new StepContainerException(str);
    }
    if (iUIFwResponse.getForwardCfg().getName().equalsIgnoreCase(strings[66]))
    {
      String str = new BUtilityClass().getTextFromLexicon(strings[67]);
      throw new StepContainerException(str);
    }
    iUIFwResponse.getForwardCfg().getName().equalsIgnoreCase(strings[60]);
  }

  public void reset()
  {
    // The reload happens only for containers that report an LCD model, but dirty is cleared in
    // every case.
    if (((BKFContainer)getContainer()).isLCDModel()) reloadHomeScreenConfig();
    this.dirty = false;
  }

  private final void reloadHomeScreenConfig()
  {
    // The session comes from a freshly created request for strings[55] rather than from
    // controller.getSession, but the bean key is the same one load uses.
    IUIFwRequest iUIFwRequest = this.controller.createRequest(this.sessionId, strings[55]);

    BSBusWallModule bSBusWallModule = (BSBusWallModule)iUIFwRequest.getSession().getBean(strings[54]);
    BKFConfig bKFConfig = bSBusWallModule.getKFConfiguration();

    this.homeScreenConfig = bKFConfig.getHomeScreenConfig();
    populateHomeScreens(this.homeScreenConfig);
  }

  /**
   * A null config leaves the list untouched. A config without dynamic properties clears the list
   * but keeps the old detailsMap entries.
   */
  private final void populateHomeScreens(BHomeScreenConfig paramBHomeScreenConfig) {
    boolean skip = BKFPaneBase.skipFlag;
    if (paramBHomeScreenConfig == null) return;
    this.homeScreenList.removeAllItems();

    if (paramBHomeScreenConfig.getDynamicPropertiesArray().length == 0) {
      return;
    }

    // The number of dynamic properties is used as the number of indexed slots. Three properties
    // mean lookups under strings[56] plus "0", "1" and "2"; an index with no config is skipped
    // without an item.
    int i = paramBHomeScreenConfig.getDynamicPropertiesArray().length;
    this.detailsMap.clear();
    // while skipFlag is set, the first pass runs before the bound is checked
    boolean checkBound = !skip;
    for (int j = 0; ; j++) {
      if (checkBound && j >= i)
      {
        if (i > 0) this.homeScreenList.setSelectedIndex(0);
        updateDefaultButton();
        return;
      }
      checkBound = true;
      String str2 = strings[56] + j;
      BHomeScreenDetailsConfig localBHomeScreenDetailsConfig = (BHomeScreenDetailsConfig)paramBHomeScreenConfig.get(str2);
      if (localBHomeScreenDetailsConfig != null) {
        // Two screens with the same name both get list items, but the later one overwrites the
        // first in detailsMap, so both items preview the later config.
        this.detailsMap.put(localBHomeScreenDetailsConfig.getHomescreenName(), localBHomeScreenDetailsConfig);
        if (localBHomeScreenDetailsConfig.getSetAsDefault()) {
          // Only a screen flagged as default gets the suffix; if several are flagged, each is
          // suffixed.
          String str1 = localBHomeScreenDetailsConfig.getHomescreenName() + DEFAULT_NAME;
          this.homeScreenList.addItem(str1);
          if (skip) {
            this.homeScreenList.addItem(localBHomeScreenDetailsConfig.getHomescreenName());
          }
        }
        else {
          this.homeScreenList.addItem(localBHomeScreenDetailsConfig.getHomescreenName());
        }
      }
    }
  }

  /**
   * Resets paramList to the two fixed entries strings[0] and strings[68]. strings[0] is also the
   * value addParamToList returns when a slot has no parameter. The three multi lists are then
   * rebuilt as copies. The returned list is paramList itself.
   */
  public BList getInitialParameters() {
    this.paramList.removeAllItems();
    this.multiList1.removeAllItems();
    this.multiList2.removeAllItems();
    this.multiList3.removeAllItems();
    this.paramList.addItem(strings[0]);
    this.paramList.addItem(strings[68]);

    copyList(this.multiList1, this.paramList);
    copyList(this.multiList2, this.paramList);
    copyList(this.multiList3, this.paramList);

    return this.paramList;
  }

  /**
   * With paramBoolean false this only removes the default marker from every item. With true, it
   * also marks the item whose stripped text equals paramString, ignoring case.
   */
  public void setDefaultHSInUI(String paramString, boolean paramBoolean) {
    boolean skip = BKFPaneBase.skipFlag;
    String str2 = paramString;
    int i = this.homeScreenList.getItemCount();
    boolean checkBound = !skip;
    for (int j = 0; ; j++) {
      if (checkBound && j >= i) {
        return;
      }
      checkBound = true;
      String str1 = this.homeScreenList.getItem(j).toString();
      int k = -1;
      // The suffix is stripped before the comparison, so the item that is already default can be
      // marked again.
      if ((k = str1.indexOf(DEFAULT_NAME)) >= 0) {
        str1 = str1.substring(0, k);
        this.homeScreenList.setItem(j, str1);
      }
      if ((paramBoolean) && (str1.equalsIgnoreCase(str2))) {
        // The item text is replaced with paramString's own spelling plus the suffix, so an item
        // that differs only in case takes the argument's case. Every matching item is marked.
        this.homeScreenList.setItem(j, str2.concat(DEFAULT_NAME));
        this.setDefaultButton.setEnabled(false);
      }
    }
  }

  /**
   * Switches the list and all six list buttons together; callers such as load then re-enable
   * single buttons afterwards.
   */
  private final void setButtonsEnabled(boolean paramBoolean) {
    this.homeScreenList.setEnabled(paramBoolean);
    this.newButton.setEnabled(paramBoolean);
    this.deleteButton.setEnabled(paramBoolean);
    this.copyButton.setEnabled(paramBoolean);
    this.setDefaultButton.setEnabled(paramBoolean);
    this.moveUpButton.setEnabled(paramBoolean);
    this.moveDownButton.setEnabled(paramBoolean);
  }

  public void instantiateSubscriberForHSPane()
  {
    // makeStaticReferences calls this after all widgets are bound, so each handler subscribes to
    // the real button or list rather than a placeholder.
    new SetDefaultHandler(this).subscribe(this.setDefaultButton);

    new NewHomeScreenHandler(this).subscribe(this.newButton);

    new DeleteHomeScreenHandler(this).subscribe(this.deleteButton);

    new CopyHomeScreenHandler(this).subscribe(this.copyButton);

    // The two move handlers differ only in the offset they are given: -1 for up, +1 for down.
    new HomeScreenMoveHandler(this, -1).subscribe(this.moveUpButton);

    new HomeScreenMoveHandler(this, 1).subscribe(this.moveDownButton);

    new HomeScreenListHandler(this).subscribe(this.homeScreenList);

    new RightKeyHandler(this).subscribe(this.rightKey);

    new LeftKeyHandler(this).subscribe(this.leftKey);

    new EnableCheckHandler(this).subscribe(this.enableCheck);
  }

  private final void onIndexChanged(int paramInt) {}

  /**
   * Exchanges the configs stored under the two indexed slot names. Both slots are removed before
   * either is re-added, so neither add meets an existing slot of that name. The method changes
   * only the config; homeScreenList and detailsMap are not touched here.
   */
  private final void swapHomeScreens(BKFConfig paramBKFConfig, int paramInt1, int paramInt2)
  {
    BHomeScreenConfig localBHomeScreenConfig = paramBKFConfig.getHomeScreenConfig();
    BHomeScreenDetailsConfig localBHomeScreenDetailsConfig1 = (BHomeScreenDetailsConfig)localBHomeScreenConfig.get(strings[56] + paramInt1);
    BHomeScreenDetailsConfig localBHomeScreenDetailsConfig2 = (BHomeScreenDetailsConfig)localBHomeScreenConfig.get(strings[56] + paramInt2);
    localBHomeScreenConfig.remove(strings[56] + paramInt1);
    localBHomeScreenConfig.remove(strings[56] + paramInt2);

    localBHomeScreenConfig.add(strings[56] + paramInt1, localBHomeScreenDetailsConfig2);
    localBHomeScreenConfig.add(strings[56] + paramInt2, localBHomeScreenDetailsConfig1);
  }

  /**
   * Sets the Set Default and move buttons from the selection. An empty list or no selection hides
   * the details and changes no button.
   */
  private final void updateButtonStates()
  {
    boolean skip = BKFPaneBase.skipFlag;
    int i = this.homeScreenList.getSelectedIndex();
    if ((-1 == i) || (this.homeScreenList.getItemCount() == 0)) {
      setDetailsVisible(false);
      return;
    }

    setDetailsVisible(true);

    this.hiddenPane.setVisible(false);

    String str = this.homeScreenList.getSelectedItem().toString();
    // A selected item that already carries the default suffix cannot be made default again.
    if (str.indexOf(DEFAULT_NAME) >= 0)
    {
      this.setDefaultButton.setEnabled(false);
      if (skip) {
        this.setDefaultButton.setEnabled(true);
      }
    }
    else
    {
      this.setDefaultButton.setEnabled(true);
    }
    int k = this.homeScreenList.getItemCount();
    if (-1 == i) return;
    // Move rules for n items: a single item disables both moves, the first disables up, the last
    // disables down, and any middle item enables both. For example, with 4 items and index 3
    // selected, up is enabled and down disabled.
    if (1 == k)
    {
      this.moveUpButton.setEnabled(false);
      this.moveDownButton.setEnabled(false);
      return;
    }
    if (0 == i)
    {
      this.moveUpButton.setEnabled(false);
      this.moveDownButton.setEnabled(true);
      if (!skip) return;
    }
    if (k - 1 == i)
    {
      this.moveUpButton.setEnabled(true);
      this.moveDownButton.setEnabled(false);
      if (!skip) return;
    }

    this.moveUpButton.setEnabled(true);
    this.moveDownButton.setEnabled(true);
  }

  public void instantiateSubscriberForHSDetails() {
    new LabelSegmentsHandler(this).subscribe(this.labelSegments.getLabelSegmentsToSubscribe(), 1, null);

    new OkButtonHandler(this).subscribe(this.okButton);

    new CancelButtonHandler(this).subscribe(this.cancelButton);

    // The drop-down handlers subscribe to each drop-down's inner list, so they react to list
    // selection rather than to the drop-down widget.
    new MultiDropDown1Handler(this).subscribe(this.multiDropDown1.getList());

    new HomeScreenSelectionSubscriber(this).subscribe(this.multiDropDown2.getList());

    new MultiDropDown3Handler(this).subscribe(this.multiDropDown3.getList());

    new FirstRadioHandler(this).subscribe(this.firstRadio);

    new SecondRadioHandler(this).subscribe(this.secondRadio);

    new NameFieldHandler(this).subscribe(this.nameField);

    new ValueFieldHandler(this).subscribe(this.valueField);

    new SingleHomeFieldHandler(this).subscribe(this.singleHomeField);
  }

  /**
   * Uses endsWith where other methods use indexOf for the suffix. It reads the selected item
   * directly, so the callers select an item first.
   */
  private final void updateDefaultButton()
  {
    if (this.homeScreenList.getSelectedItem().toString().endsWith(DEFAULT_NAME)) {
      this.setDefaultButton.setEnabled(false);
      if (!BKFPaneBase.skipFlag) {
        return;
      }
    }
    this.setDefaultButton.setEnabled(true);
  }

  /**
   * Looks up the parameter stored under slot paramString of the home screen config. When found,
   * the display text is the slot's strings[1] facet, a dot and the parameter name; a facet "A" and
   * parameter "B" give "A.B". That text is appended to paramBList and recorded in paramMap, the
   * drop-down is refilled from the list and the new entry is selected. Calling this twice for the
   * same slot appends the entry twice.
   */
  private final String addParamToList(BHomeScreenDetailsConfig paramBHomeScreenDetailsConfig, BListDropDown paramBListDropDown, BList paramBList, String paramString) {
    BParamDetailsConfig localBParamDetailsConfig = (BParamDetailsConfig)paramBHomeScreenDetailsConfig.get(paramString);
    String str2 = strings[0];
    if (localBParamDetailsConfig != null) {
      String str1 = paramBHomeScreenDetailsConfig.getSlotFacets(paramBHomeScreenDetailsConfig.getSlot(paramString)).getFacets().getFacet(strings[1]).toString();
      str2 = localBParamDetailsConfig.getParameterName();
      str2 = str1 + '.' + str2;
      paramBList.addItem(str2);
      setListToLDD(paramBListDropDown, paramBList);
      paramBListDropDown.getList().setSelectedItem(str2);
      this.paramMap.put(str2, localBParamDetailsConfig);
      if (!BKFPaneBase.skipFlag) {
        return str2;
      }
    }
    // With no parameter, the drop-down is still refilled from the list, its first entry is
    // selected, and strings[0] is returned.
    setListToLDD(paramBListDropDown, paramBList);
    paramBListDropDown.getList().setSelectedIndex(0);
    return str2 = strings[0];
  }

  /**
   * With skipFlag clear, there are three cases. If the new parameter (second argument) exists, its
   * bits are applied over the selected label and the old parameter's bits, or DEFAULT when there
   * is no old parameter, are cleared. If only the old parameter exists, its bits are cleared
   * against DEFAULT. If neither exists, labelBits is left unchanged.
   */
  private final void updateLabelBits(BParamDetailsConfig paramBParamDetailsConfig1, BParamDetailsConfig paramBParamDetailsConfig2)
  {
    boolean skip = BKFPaneBase.skipFlag;
    if (paramBParamDetailsConfig2 != null) {
      if (paramBParamDetailsConfig1 != null) {
        this.labelBits = combineBits(paramBParamDetailsConfig1.getParameterBitset(), paramBParamDetailsConfig2.getParameterBitset(), this.labelSegments.getSelectedLabel());
        if (skip) {
          this.labelBits = combineBits(BBitSet.DEFAULT, paramBParamDetailsConfig2.getParameterBitset(), this.labelSegments.getSelectedLabel());
        }
      } else {
        this.labelBits = combineBits(BBitSet.DEFAULT, paramBParamDetailsConfig2.getParameterBitset(), this.labelSegments.getSelectedLabel());
      }
      if (!skip) {
        return;
      }
    }
    if (paramBParamDetailsConfig1 != null) {
      this.labelBits = combineBits(paramBParamDetailsConfig1.getParameterBitset(), BBitSet.DEFAULT, this.labelSegments.getSelectedLabel());
    }
  }

  /**
   * The item is removed from paramBList only when paramMap holds a config for that text; both
   * outcomes return true.
   */
  private final boolean removeIfParamExists(String paramString, BList paramBList)
  {
    BParamDetailsConfig localBParamDetailsConfig2 = (BParamDetailsConfig)this.paramMap.get(paramString);
    if (localBParamDetailsConfig2 == null) return true;
    if (localBParamDetailsConfig2 != null)
    {
      paramBList.removeItem(paramString);
      return true;
    }

    return false;
  }

  /**
   * paramInt names the drop-down being edited (0, 1 or 2), and the candidate name is checked
   * against the other two. Any other index never reports a conflict. Matching is exact and
   * case-sensitive, through containsItem.
   */
  boolean checkNameConflict(int paramInt, String paramString) {
    boolean bool = false;
    if (0 == paramInt)
    {
      bool = containsItem(this.multiDropDown2, paramString);
      if (!bool) {
        bool = containsItem(this.multiDropDown3, paramString);
      }
    }

    if (1 == paramInt)
    {
      bool = containsItem(this.multiDropDown3, paramString);
      if (!bool) {
        bool = containsItem(this.multiDropDown1, paramString);
      }
    }
    if (2 == paramInt)
    {
      bool = containsItem(this.multiDropDown2, paramString);
      if (!bool) {
        bool = containsItem(this.multiDropDown1, paramString);
      }
    }
    if (bool) {
      String str1 = paramString;
      String str2 = new BUtilityClass().getTextFromLexicon(strings[69]);
      // The error text is the conflicting name, a space and the lexicon message strings[69]; the
      // dialog title is strings[52].
      String str3 = str1 + ' ' + str2;

      BDialog.error(((BKFContainer)getContainer()).getShell(), strings[52], str3);

      return true;
    }
    return false;
  }

  /**
   * A null name is never found. Otherwise each item's text is compared exactly with compareTo.
   */
  private final boolean containsItem(BListDropDown paramBListDropDown, String paramString)
  {
    boolean skip = BKFPaneBase.skipFlag;
    if (paramString == null) return false;
    int i = paramBListDropDown.getList().getItemCount();
    boolean checkBound = !skip;
    for (int j = 0; ; j++) {
      if (checkBound && j >= i)
      {
        return false;
      }
      checkBound = true;

      String str = paramBListDropDown.getList().getItem(j).toString();

      if (paramString.compareTo(str) == 0) return true;
    }
  }

  /**
   * Only a parameter whose type ordinal is 7 and whose integer slot strings[51] is 0 can be
   * rejected, and only at positions 0 and 2, where an error dialog is shown and true returned.
   * Every other case returns false, as does every case while skipFlag is set.
   */
  boolean isInvalidParam(BParamDetailsConfig paramBParamDetailsConfig, int paramInt) {
    if (7 == paramBParamDetailsConfig.getParameterType().getOrdinal())
    {
      BInteger localBInteger = (BInteger)paramBParamDetailsConfig.get(strings[51]);
      if (localBInteger.getInt() != 0) {
        return false;
      }
      if (!BKFPaneBase.skipFlag) {
        if ((0 != paramInt) && (2 != paramInt)) {
          return false;
        }
        String str1 = new BUtilityClass().getTextFromLexicon(strings[53]);

        String str2 = strings[52];
        BDialog.error(((BKFContainer)getContainer()).getShell(), str2, str1);
        return true;
      }
    }

    return false;
  }

  /**
   * Shows a warning but never blocks. The warning requires a nonzero actual type, a parameter that
   * is not a sensor, and a BFloat in slot strings[11] whose integer value exceeds 999. A value of
   * 1000 warns; 999 does not.
   */
  private final void warnIfHighValue(BParamDetailsConfig paramBParamDetailsConfig)
  {
    if (paramBParamDetailsConfig == null) return;

    if ((BKFResourceOptimization.getActualType(paramBParamDetailsConfig) != 0) && (!ActionGetAllSensors.isSensorParameter(paramBParamDetailsConfig)))
    {
      if (((paramBParamDetailsConfig.get(strings[11]) instanceof BFloat)) && (999 < ((BFloat)paramBParamDetailsConfig.get(strings[11])).getInt()))
      {
        String str1 = BUtilityClass.lx.getText(strings[13]);

        BDialog.warning(getShell(), BUtilityClass.lx.getText(strings[12]), str1);
      }
    }
  }

  /**
   * Gathers strings[10] plus every current screen name, with the default suffix removed, as names
   * already taken. BUniqueNameGenerator then derives a new name from the base strings[8], and the
   * first generated name is returned. The 32 passed here is the same value as nameField's maximum
   * length.
   */
  public String getNewHSName() {
    boolean skip = BKFPaneBase.skipFlag;
    Class localClass = cachedArrayClass;
    if (localClass == null) {
      localClass = loadClassByName(strings[9], false);
      cachedArrayClass = localClass;
    }
    Array localArray = new Array(localClass);
    localArray.add(strings[10]);
    boolean checkBound = !skip;
    for (int i = 0; ; i++)
    {
      if (checkBound && i >= this.homeScreenList.getItemCount()) {
        break;
      }
      checkBound = true;
      String str1 = this.homeScreenList.getItem(i).toString();
      int j = str1.indexOf(DEFAULT_NAME);
      if (j >= 0) {
        str1 = str1.substring(0, j);
      }
      localArray.add(str1);
    }

    BUniqueNameGenerator localBUniqueNameGenerator = new BUniqueNameGenerator(localArray, strings[8], 32, false);

    Class localClass1 = cachedArrayClass;
    if (localClass1 == null) {
      localClass1 = loadClassByName(strings[9], false);
      cachedArrayClass = localClass1;
    }
    new Array(localClass1);
    return localBUniqueNameGenerator.generateUniqueName(localArray, strings[8]).get(0).toString();
  }

  /**
   * Clears the target, then appends the source items in order. Passing the same list as both
   * arguments leaves it empty, because the source is cleared before it is read.
   */
  public void copyList(BList paramBList1, BList paramBList2) {
    boolean skip = BKFPaneBase.skipFlag;
    paramBList1.removeAllItems();
    boolean checkBound = !skip;
    for (int j = 0; ; j++) {
      if (checkBound && j >= paramBList2.getItemCount()) return;
      checkBound = true;
      paramBList1.addItem(paramBList2.getItem(j));
    }
  }

  /**
   * Starts from the third set and goes through indexes 0 to 14. A bit set in the first set but not
   * the second is cleared, a bit set in the second is set, and a bit set in neither keeps the
   * third set's value. For example, bit 3 set only in the first is turned off, and bit 5 set in
   * the second is turned on whatever the first holds.
   */
  private final BBitSet combineBits(BBitSet paramBBitSet1, BBitSet paramBBitSet2, BBitSet paramBBitSet3) {
    boolean skip = BKFPaneBase.skipFlag;
    BBitSet localBBitSet = paramBBitSet3;

    boolean checkBound = !skip;
    for (int i = 0; ; i++)
    {
      if (checkBound && i >= 15) {
        return localBBitSet;
      }
      checkBound = true;
      if ((BUtilityClass.getBit(paramBBitSet1, i)) && (!BUtilityClass.getBit(paramBBitSet2, i)))
        localBBitSet = BUtilityClass.makeBitSet(localBBitSet, i, false);
      if (BUtilityClass.getBit(paramBBitSet2, i))
        localBBitSet = BUtilityClass.makeBitSet(localBBitSet, i, true);
    }
  }

  /**
   * Static so that handler classes can refill any drop-down from a list; the drop-down's inner
   * list is cleared first.
   */
  public static void setListToLDD(BListDropDown paramBListDropDown, BList paramBList) {
    boolean skip = BKFPaneBase.skipFlag;
    paramBListDropDown.getList().removeAllItems();
    boolean checkBound = !skip;
    for (int j = 0; ; j++) {
      if (checkBound && j >= paramBList.getItemCount()) return;
      checkBound = true;
      paramBListDropDown.getList().addItem(paramBList.getItem(j));
    }
  }

  /**
   * These static bridges let the handler classes in this package reach private helpers; each
   * passes its arguments through unchanged and returns the helper's result.
   */
  static final void callOnIndexChanged(BHomeScreenPane paramBHomeScreenPane, int paramInt)
  {
    paramBHomeScreenPane.onIndexChanged(paramInt);
  }

  static final void callSetDetailsVisible(BHomeScreenPane paramBHomeScreenPane, boolean paramBoolean)
  {
    paramBHomeScreenPane.setDetailsVisible(paramBoolean);
  }

  static final void callSetButtonsEnabled(BHomeScreenPane paramBHomeScreenPane, boolean paramBoolean)
  {
    paramBHomeScreenPane.setButtonsEnabled(paramBoolean);
  }

  static final String callAddParamToList(BHomeScreenPane paramBHomeScreenPane, BHomeScreenDetailsConfig paramBHomeScreenDetailsConfig, BListDropDown paramBListDropDown, BList paramBList, String paramString)
  {
    return paramBHomeScreenPane.addParamToList(paramBHomeScreenDetailsConfig, paramBListDropDown, paramBList, paramString);
  }

  static final void callUpdateButtonStates(BHomeScreenPane paramBHomeScreenPane)
  {
    paramBHomeScreenPane.updateButtonStates();
  }

  static final void callSwapHomeScreens(BHomeScreenPane paramBHomeScreenPane, BKFConfig paramBKFConfig, int paramInt1, int paramInt2)
  {
    paramBHomeScreenPane.swapHomeScreens(paramBKFConfig, paramInt1, paramInt2);
  }

  static final boolean callRemoveIfParamExists(BHomeScreenPane paramBHomeScreenPane, String paramString, BList paramBList)
  {
    return paramBHomeScreenPane.removeIfParamExists(paramString, paramBList);
  }

  static final void callUpdateLabelBits(BHomeScreenPane paramBHomeScreenPane, BParamDetailsConfig paramBParamDetailsConfig1, BParamDetailsConfig paramBParamDetailsConfig2)
  {
    paramBHomeScreenPane.updateLabelBits(paramBParamDetailsConfig1, paramBParamDetailsConfig2);
  }

  static final void callWarnIfHighValue(BHomeScreenPane paramBHomeScreenPane, BParamDetailsConfig paramBParamDetailsConfig)
  {
    paramBHomeScreenPane.warnIfHighValue(paramBParamDetailsConfig);
  }

  /**
   * Showing is skipped when the list is missing or empty, so those cases keep the previous
   * visibility; hiding always proceeds. The LCD buffer is cleared with BBitSet.EMPTY before the
   * key widgets are switched.
   */
  private final void setDetailsVisible(boolean paramBoolean)
  {
    if ((paramBoolean) && (this.homeScreenList == null)) return;
    if ((paramBoolean) && (this.homeScreenList.getItemCount() == 0)) return;
    BLcdUtils.clearLCDBuffer(BBitSet.EMPTY);

    this.keyBlackBar.setVisible(paramBoolean);
    this.selectedLabel.setVisible(paramBoolean);
    this.keyPane.setVisible(paramBoolean);
    this.rightKey.setVisible(paramBoolean);
    this.middleKey.setVisible(paramBoolean);
    this.leftKey.setVisible(paramBoolean);

    if (paramBoolean) {
      // With nothing selected, the first screen is selected so that the preview has something to
      // render.
      if (-1 == this.homeScreenList.getSelectedIndex())
      {
        if (this.homeScreenList.getItemCount() == 0) {
          this.keySegments.getNextKeyReference().setVisible(false);
          return;
        }
        this.keySegments.getNextKeyReference().setVisible(true);
        this.homeScreenList.setSelectedIndex(0);

        if (BKFPaneBase.skipFlag) {
          this.keySegments.getNextKeyReference().setVisible(false);
          return;
        }
      }
      this.rightKey.setEnabled(true);
      this.keySegments.getNextKeyReference().setVisible(true);
      // A lone home screen leaves nothing to step through, so all three keys are disabled and the
      // next-key marker is hidden.
      if (1 == this.homeScreenList.getItemCount())
      {
        this.rightKey.setEnabled(false);
        this.leftKey.setEnabled(false);
        this.middleKey.setEnabled(false);
        this.keySegments.getNextKeyReference().setVisible(false);
      }
      updateDefaultButton();
      String str2 = this.homeScreenList.getSelectedItem().toString();
      int i = str2.indexOf(DEFAULT_NAME);
      if (i >= 0) {
        str2 = str2.substring(0, i);
      }

      // The label is built from prefix, strings[17], the plain name and strings[16].
      this.selectedLabel.setText(this.prefix + strings[17] + str2 + strings[16]);

      // The preview is refreshed only when detailsMap has an entry for the plain name; otherwise
      // the keys and label change but the segments keep their old content.
      BHomeScreenDetailsConfig localBHomeScreenDetailsConfig = (BHomeScreenDetailsConfig)this.detailsMap.get(str2);
      if (localBHomeScreenDetailsConfig != null) {
        BBitSet localBBitSet = (BBitSet)localBHomeScreenDetailsConfig.get(strings[15]);
        // Slot strings[15] falls back to BBitSet.DEFAULT when absent. A rendering exception is
        // only traced, so showDetails still runs.
        if (localBBitSet == null) localBBitSet = BBitSet.DEFAULT;
        try {
          this.keySegments.showLabelSegForHomeScreen(localBBitSet);
        } catch (Exception localException) {
          BUtilityClass.LOG.trace(localException.getMessage(), localException);
        }

        showDetails(localBHomeScreenDetailsConfig);
      }
    }
  }

  /**
   * Reads three parameter slots: strings[7] goes to the middle position (index 0), strings[5] to
   * the left (1) and strings[6] to the right (2). A missing slot clears its position. A parameter
   * that showParamValue cannot render gets a placeholder: strings[2] in the middle, strings[4] at
   * the sides.
   */
  private final void showDetails(BHomeScreenDetailsConfig paramBHomeScreenDetailsConfig)
  {
    boolean skip = BKFPaneBase.skipFlag;
    BParamDetailsConfig localBParamDetailsConfig1 = (BParamDetailsConfig)paramBHomeScreenDetailsConfig.get(strings[5]);

    BParamDetailsConfig localBParamDetailsConfig2 = (BParamDetailsConfig)paramBHomeScreenDetailsConfig.get(strings[7]);

    BParamDetailsConfig localBParamDetailsConfig3 = (BParamDetailsConfig)paramBHomeScreenDetailsConfig.get(strings[6]);

    if (localBParamDetailsConfig2 != null)
    {
      if (!showParamValue(localBParamDetailsConfig2, 0))
        this.keySegments.showValueInMiddlePosition(strings[2]);
      if (skip) this.keySegments.showValueInMiddlePosition("");
    }
    else {
      this.keySegments.showValueInMiddlePosition("");
    }

    // Option type 0 fills the left and right positions. When only the middle parameter exists, its
    // name is also written to the alphanumeric segments.
    if (0 == paramBHomeScreenDetailsConfig.getOptionType())
    {
      if (localBParamDetailsConfig1 != null)
      {
        if (!showParamValue(localBParamDetailsConfig1, 1))
          this.keySegments.showValuesInLeftPosition(strings[4]);
        if (skip) this.keySegments.showValuesInLeftPosition("");
      }
      else {
        this.keySegments.showValuesInLeftPosition("");
      }

      if (localBParamDetailsConfig3 != null)
      {
        if (!showParamValue(localBParamDetailsConfig3, 2))
          this.keySegments.showValuesInRightPosition(strings[4]);
        if (skip) this.keySegments.showValuesInRightPosition("");
      }
      else {
        this.keySegments.showValuesInRightPosition("");
      }

      if ((null == localBParamDetailsConfig1) && (null == localBParamDetailsConfig3) && (localBParamDetailsConfig2 != null)) {
        try {
          this.keySegments.showLabelInAlphaNumSegments(localBParamDetailsConfig2.getParameterName());
        } catch (Exception localException1) {
          BUtilityClass.LOG.trace(localException1.getMessage(), localException1);
        }
      }
      if (!skip) {
        return;
      }
    }

    // Option type 1 clears both side values, hides key drop-downs 1 and 3, and shows the text
    // stored in slot strings[3] through the single-home text field. Here keySingleField is taken
    // from keySegments, where makeStaticReferences took it from labelSegments. Other option types
    // render only the middle position.
    if (1 == paramBHomeScreenDetailsConfig.getOptionType()) try
      {
        this.keySegments.showValuesInLeftPosition("");
        this.keySegments.showValuesInRightPosition("");
        ArrayList localArrayList = this.keySegments.getSingleHomeOptions();
        this.keyDropDown1.setVisible(false);
        this.keyDropDown3.setVisible(false);
        this.keySingleField = ((BTextField)localArrayList.get(1));
        if (paramBHomeScreenDetailsConfig.get(strings[3]) != null)
          this.keySingleField.setText(paramBHomeScreenDetailsConfig.get(strings[3]).toString());
        this.keySegments.showLabelInAlphaNumSegments(this.keySingleField.getText());
      }
      catch (Exception localException2)
      {
        BUtilityClass.LOG.trace(localException2.getMessage(), localException2);
      }
  }

  /**
   * Returns true when it rendered something at position paramInt (0 middle, 1 left, 2 right) and
   * false when the caller should show its placeholder.
   */
  private final boolean showParamValue(BParamDetailsConfig paramBParamDetailsConfig, int paramInt) {
    boolean skip = BKFPaneBase.skipFlag;
    BEnumParameterTypeDrpDown localBEnumParameterTypeDrpDown = (BEnumParameterTypeDrpDown)paramBParamDetailsConfig.getParameterType();

    if ((localBEnumParameterTypeDrpDown != BEnumParameterTypeDrpDown.ValueFromWallModule)
        && (localBEnumParameterTypeDrpDown != BEnumParameterTypeDrpDown.SensorOffsetValue)
        && (localBEnumParameterTypeDrpDown != BEnumParameterTypeDrpDown.ValueFromController)
        && (localBEnumParameterTypeDrpDown != BEnumParameterTypeDrpDown.DynamicValue))
    {
      // Of the types outside the four value-bearing ones, only Time at the middle position with
      // slot strings[51] equal to 0 renders anything, through showTimeInHours.
      if ((0 == paramInt) && (localBEnumParameterTypeDrpDown == BEnumParameterTypeDrpDown.Time)
          && (BInteger.make(paramBParamDetailsConfig.get(strings[51]).toString()).getInt() == 0))
      {
        this.keySegments.showTimeInHours(strings[59], strings[59]);
        return true;
      }
      return false;
    }

    // Enumerated parameters show the unescaped tag of their default enum value.
    if (paramBParamDetailsConfig.getIsEnumerator())
    {
      String str = SlotPath.unescape(paramBParamDetailsConfig.getDefaultEnum().getTag());
      if (0 == paramInt) {
        BBitSet localBBitSet = BBitSet.EMPTY;
        StringBuffer localStringBuffer = new StringBuffer(SlotPath.unescape(paramBParamDetailsConfig.getDefaultEnum().getTag()));
        // Only tags shorter than four characters are padded, and padding continues until five
        // characters: a two-character tag gets three spaces. A four-character tag is left as it
        // is.
        if (localStringBuffer.length() < 4) {
          int j = localStringBuffer.length();
          // pads the tag with spaces for the seven-segment display
          boolean checkLength = !skip;
          while (true) {
            if (checkLength) {
              if (j > 4) {
                break;
              }
              checkLength = false;
            } else {
              localStringBuffer.append(" ");
              j++;
              checkLength = true;
            }
          }
        }
        // The middle position is drawn on the segment bitmap from an empty bit set instead of
        // through showValueInMiddlePosition.
        BBitSet displayBits = BLcdUtils.dispLabel7(localStringBuffer, localBBitSet);
        this.keySegments.refresh(displayBits);

        // With more than one home screen, the next-key marker and right key are turned back on
        // after the refresh.
        if (1 < this.homeScreenList.getItemCount()) {
          this.keySegments.getNextKeyReference().setVisible(true);
          this.keySegments.getRightKey().setEnabled(true);
        }
        if (!skip) {
          return true;
        }
      }
      if (1 == paramInt) {
        this.keySegments.showValuesInLeftPosition(str);
        if (!skip) {
          return true;
        }
      }
      if (2 == paramInt) {
        this.keySegments.showValuesInRightPosition(str);
      }
      return true;
    }

    if ((!paramBParamDetailsConfig.getIsEnumerator()) && (paramBParamDetailsConfig.get(strings[58]) != null))
    {
      // Formats the stored float with the precision read from slot strings[57], passing 6 as well
      // to setPrecisionAndRoundOff.
      String str = String.valueOf(BUtilityClass.setPrecisionAndRoundOff(((BFloat)paramBParamDetailsConfig.get(strings[58])).getFloat(),
          BInteger.make(paramBParamDetailsConfig.get(strings[57]).toString()).getInt(), 6));

      int k = str.indexOf("");
      if (BInteger.make(paramBParamDetailsConfig.get(strings[57]).toString()).getInt() == 0)
      {
        showWhole: {
          if (0 == paramInt) {
            this.keySegments.showValueInMiddlePosition(str.substring(0, k));
            if (!skip) {
              break showWhole;
            }
          }
          if (1 == paramInt) {
            this.keySegments.showValuesInLeftPosition(str.substring(0, k));
            if (!skip) {
              break showWhole;
            }
          }
          if (2 == paramInt) {
            this.keySegments.showValuesInRightPosition(str.substring(0, k));
          }
        }
        if (!skip) {
          return true;
        }
      }
      // With a nonzero precision, the whole formatted text goes to the position chosen by
      // paramInt.
      if (0 == paramInt) {
        this.keySegments.showValueInMiddlePosition(str);
        if (!skip) {
          return true;
        }
      }
      if (1 == paramInt) {
        this.keySegments.showValuesInLeftPosition(str);
        if (!skip) {
          return true;
        }
      }
      if (2 == paramInt) {
        this.keySegments.showValuesInRightPosition(str);
      }
      return true;
    }
    // A non-enumerated parameter with no value slot strings[58] renders nothing.
    return false;
  }

  /**
   * With paramBoolean false, the component type of the loaded class is returned instead of the
   * class. A missing class is rethrown as NoClassDefFoundError, an unchecked error that carries
   * the original message.
   */
  static Class loadClassByName(String paramString, boolean paramBoolean) {
    try {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean)
        localClass = localClass.getComponentType();
      return localClass;
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Gives the widget fields placeholder instances so that they are non-null before
   * makeStaticReferences replaces them. Fields such as blackBarLabel, valueField, the drop-downs
   * and the keys stay null until then.
   */
  private final void initFields() {
    this.controller = BSBusConfigDialog.uiController;
    this.sessionId = BSBusConfigDialog.sessionId;
    this.headerLabel = new BLabel();
    this.titleLabel = new BLabel();
    this.homeScreenList = new BList();
    this.promptLabel = new BLabel();
    this.setDefaultButton = new BButton();
    this.newButton = new BButton();
    this.deleteButton = new BButton();
    this.copyButton = new BButton();
    this.moveUpButton = new BButton();
    this.moveDownButton = new BButton();
    this.okButton = new BButton();
    this.cancelButton = new BButton();
    this.hiddenPane = new BBorderPane();
    this.nameField = new BStringTextField();
    this.firstRadio = new BRadioButton();
    this.secondRadio = new BRadioButton();
    this.enableCheck = new BCheckBox();
    this.labelPane = new BBorderPane();
    this.spacerPane = new BBorderPane();
    this.prefix = strings[14];
    this.options = new ArrayList<>();
    this.paramList = new BList();
    this.treePane = new BTreeViewPane();
    this.initialized = false;
    this.detailsMap = new HashMap<>();
    this.paramMap = new HashMap<>();
    this.unusedMap = new HashMap<>();
    this.multiList1 = new BList();
    this.multiList2 = new BList();
    this.multiList3 = new BList();
    this.singleDropDown = new BListDropDown();
    this.labelSegments = new BDisplaySegments();
    this.keySegments = new BDisplaySegments();
    // All three pending names start as strings[0], the same entry used for "no parameter" in
    // getInitialParameters and addParamToList.
    this.pendingName1 = strings[0];
    this.pendingName2 = strings[0];
    this.pendingName3 = strings[0];
    this.borderPane = new BBorderPane();
    this.labelBits = BBitSet.DEFAULT;
  }

  // second pass of the string decoder: XOR with a five-value rotating key
  private static String xorString(char[] paramArrayOfChar) {
    for (int i = 0; i < paramArrayOfChar.length; i++) {
      int key;
      // Position i uses key i % 5, so positions 0, 5 and 10 share a key. The loop works in place
      // on the array passed in.
      switch (i % 5) {
        case 0:
          key = 94;
          break;
        case 1:
          key = 77;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 117;
          break;
        default:
          key = 123;
          break;
      }
      paramArrayOfChar[i] = (char) (paramArrayOfChar[i] ^ key);
    }
    // Interning makes equal strings from this table share one instance.
    return new String(paramArrayOfChar).intern();
  }

  // first pass of the string decoder: single characters are XORed once more
  private static char[] xorChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    // Strings of two or more characters pass through unchanged. A lone character is XORed with '{'
    // here and then with 94 in xorString.
    if (arrayOfChar.length >= 2) {
      return arrayOfChar;
    }
    if (0 == arrayOfChar.length) return arrayOfChar;
    arrayOfChar[0] ^= '{';
    return arrayOfChar;
  }

  /**
   * Replaces each placeholder field with the child of paramBWidget named by a strings entry; a
   * child of another widget type fails at its cast. Handlers are subscribed only at the end, after
   * every widget they reference is bound.
   */
  public void makeStaticReferences(BWidget paramBWidget)
  {
    boolean skip = BKFPaneBase.skipFlag;

    this.headerLabel = ((BLabel)paramBWidget.get(strings[36]));
    this.headerLabel.setFont(BFont.make(strings[29]));

    this.headerLabel.setHalign(BHalign.left);

    this.blackBarLabel = ((BLabel)paramBWidget.get(strings[42]));
    this.blackBarLabel.setBackground(BBrush.makeSolid(BColor.black));

    this.titleLabel = ((BLabel)paramBWidget.get(strings[33]));

    this.homeScreenList = ((BList)paramBWidget.get(strings[50]));

    this.setDefaultButton = ((BButton)paramBWidget.get(strings[41]));
    this.newButton = ((BButton)paramBWidget.get(strings[44]));
    this.deleteButton = ((BButton)paramBWidget.get(strings[45]));
    this.copyButton = ((BButton)paramBWidget.get(strings[19]));
    this.moveUpButton = ((BButton)paramBWidget.get(strings[48]));
    // The icon path is strings[49], this type's module name and strings[22]; the down button uses
    // strings[35] in the same pattern.
    this.moveUpButton.setImage(BImage.make(BIcon.make(strings[49] + TYPE.getModule().getModuleName() + strings[22])));

    this.moveDownButton = ((BButton)paramBWidget.get(strings[46]));
    this.moveDownButton.setImage(BImage.make(BIcon.make(strings[49] + TYPE.getModule().getModuleName() + strings[35])));

    this.hiddenPane = ((BBorderPane)paramBWidget.get(strings[30]));
    this.hiddenPane.setVisible(false);
    this.promptLabel = ((BLabel)paramBWidget.get(strings[31]));

    this.promptLabel.setText(new BUtilityClass().getTextFromLexicon(strings[27]));
    this.promptLabel.setHalign(BHalign.left);
    this.nameField = ((BStringTextField)paramBWidget.get(strings[26]));

    this.nameField.setInvalidStartTextChars(this.nameField.getInvalidStartTextChars() + strings[38]);

    // Names are capped at 32 characters, and the same 32 is passed to BUniqueNameGenerator in
    // getNewHSName.
    this.nameField.setMaximumLength(32);

    this.valueField = ((BTextField)paramBWidget.get(strings[43]));

    // valueField's input is governed by a TextLengthHandler created with 255.
    this.valueField.setController(new TextLengthHandler(this, 255));

    this.firstRadio = ((BRadioButton)paramBWidget.get(strings[21]));
    this.secondRadio = ((BRadioButton)paramBWidget.get(strings[25]));
    this.firstRadio.setCommand(new ToggleCommand(this.firstRadio, strings[18]), false, false);
    this.secondRadio.setCommand(new ToggleCommand(this.secondRadio, strings[23]), false, false);

    // Grouping the two toggle commands lets them act as a radio pair, where choosing one deselects
    // the other.
    this.radioGroup = new ToggleCommandGroup();
    this.radioGroup.add((ToggleCommand)this.firstRadio.getCommand());
    this.radioGroup.add((ToggleCommand)this.secondRadio.getCommand());
    this.enableCheck = ((BCheckBox)paramBWidget.get(strings[39]));

    this.okButton = ((BButton)paramBWidget.get(strings[24]));
    this.cancelButton = ((BButton)paramBWidget.get(strings[40]));
    this.labelPane = ((BBorderPane)paramBWidget.get(strings[47]));
    this.labelPane.setBorder(BBorder.none);
    // labelSegments.init must run before its option lists are read below, and its widget becomes
    // labelPane's content.
    this.labelWidget = this.labelSegments.init();
    this.labelPane.setContent(this.labelWidget);
    this.labelTitle = ((BLabel)paramBWidget.get(strings[28]));
    this.labelTitle.setFont(BFont.make(strings[29]));

    this.labelSegments.showLabelsToSelect();

    this.labelSegments.initializeLabelsSubscribers();

    getInitialParameters();
    // The multi-home options are read by position: drop-downs at 0, 2 and 4, each followed by its
    // label.
    this.options = this.labelSegments.getMultiHomeOptions();
    this.multiDropDown1 = ((BListDropDown)this.options.get(0));
    this.multiLabel1 = ((BLabel)this.options.get(1));
    this.multiDropDown2 = ((BListDropDown)this.options.get(2));
    this.multiLabel2 = ((BLabel)this.options.get(3));
    this.multiDropDown3 = ((BListDropDown)this.options.get(4));
    this.multiLabel3 = ((BLabel)this.options.get(5));
    // The single-home options list is reused in this order: label, text field, drop-down, label.
    this.options = this.labelSegments.getSingleHomeOptions();
    this.singleLabel = ((BLabel)this.options.get(0));
    this.singleHomeField = ((BStringTextField)this.options.get(1));

    char[] arrayOfChar = new char[0];

    this.singleHomeField.setUnAllowableCharacters(arrayOfChar);
    this.singleHomeField.setInvalidStartTextChars(this.singleHomeField.getInvalidStartTextChars() + strings[38]);

    this.singleHomeField.enableDefaultCheck(false);
    this.singleDropDown = ((BListDropDown)this.options.get(2));
    this.singleDropLabel = ((BLabel)this.options.get(3));
    this.borderPane = ((BBorderPane)paramBWidget.get(strings[37]));
    this.keyBlackBar = ((BLabel)paramBWidget.get(strings[20]));
    this.keyBlackBar.setBackground(BBrush.makeSolid(BColor.black));

    this.keyPane = ((BBorderPane)paramBWidget.get(strings[32]));
    this.keyPane.setBorder(BBorder.none);
    // keySegments.init runs here before its keys are fetched, and the preview widget it returns
    // fills keyPane.
    this.keyPane.setContent(this.keySegments.init());
    this.rightKey = this.keySegments.getRightKey();
    this.middleKey = this.keySegments.getMiddleKey();

    this.middleKey.setEnabled(false);
    this.leftKey = this.keySegments.getLeftKey();

    this.leftKey.setEnabled(false);

    this.selectedLabel = ((BLabel)paramBWidget.get(strings[34]));
    this.selectedLabel.setHalign(BHalign.left);
    this.keySegments.showLabelsToSelect();

    // The key drop-downs come from labelSegments, not keySegments; index 2 goes to keyDropDown3
    // and index 4 to keyDropDown2.
    ArrayList localArrayList = this.labelSegments.getMultiHomeOptions();
    this.keyDropDown1 = ((BListDropDown)localArrayList.get(0));
    this.keyDropDown3 = ((BListDropDown)localArrayList.get(2));
    this.keyDropDown2 = ((BListDropDown)localArrayList.get(4));
    this.keySingleField = ((BTextField)this.labelSegments.getSingleHomeOptions().get(1));

    // Single selection keeps getSelectedItem and getSelectedIndex unambiguous for the rest of the
    // pane.
    this.homeScreenList.setMultipleSelection(false);

    instantiateSubscriberForHSPane();

    instantiateSubscriberForHSDetails();

    // When guardFlag is nonzero, the shared static skipFlag is set to the opposite of the value
    // read at the start of this method. Each such call flips it for every method, and every
    // instance, that reads it afterwards.
    if (BUtilityClass.guardFlag != 0) {
      BKFPaneBase.skipFlag = !skip;
    }
  }
}
