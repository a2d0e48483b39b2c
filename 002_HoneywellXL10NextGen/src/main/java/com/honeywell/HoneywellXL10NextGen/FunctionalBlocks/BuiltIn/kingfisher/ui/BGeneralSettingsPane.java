package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BModelConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BWallModuleConfigurationScreen;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplication;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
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
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.util.BBitSet;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;

public class BGeneralSettingsPane extends BKFPaneBase {

	/**
	 * Text table built once when the class loads. Every log message, request identifier, bean key,
	 * widget child name, lexicon key and class name in this class is read from it by index, so the
	 * indices used below must stay aligned with the order of the entries.
	 */
	private static final String[] strings = {decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")), decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))};

  public static final Type TYPE;

  static {
	  // paneClass acts as a static cache. loadClass is called with flag false, so it returns the
	  // component type of the named class; the name must therefore be an array class name whose
	  // element is this pane class, or Sys.loadType receives null.
	  Class c = BGeneralSettingsPane.paneClass;
	  if (c == null) {
		  c = loadClass(decodeChars(prepareChars("")), false);
		  BGeneralSettingsPane.paneClass = c;
	  }
	  TYPE = Sys.loadType(c);
  }

  /**
   * Returns the TYPE resolved in the static block, so the framework sees this pane's registered
   * type instead of the base class's.
   */
  public Type getType() { return TYPE; }
	/**
	 * Shell taken from the container in initializeWidgets and handed to the general settings
	 * configs before each submit.
	 */
	BWbShell shell;
	BStringTextField blockTypeField;
	/**
	 * Copied from BSBusConfigDialog when the pane is constructed and passed to every createRequest
	 * call, so all requests from this pane share that session.
	 */
	String sessionId;
	BCanvasPane canvasPane;
	public XElem XSecRoot;
	HashMap itemMap;
	BCheckBox lcdCheckBox;
	BCheckBox twoWireCheckBox;
	BBorderPane configPane;
	BTextField textField;
	BBorderPane moduleConfigPane;
	BStringTextField blockNameField;
	UIFwController uiController;
	BBorderPane moduleTypePane;
	public BListDropDown wallModuleType;
	BListDropDown filteredListDropDown;
	public BListDropDown overrideType;
	BRadioButton option1Radio;
	BRadioButton option2Radio;
	ToggleCommandGroup radioGroup;
	BFloatTextField floatField;
	BListDropDown optionDropDown;
	BListDropDown libraryDropDown;
	BButton browseButton;
	BButton clearButton;
	BListDropDown addressDropDown;
	BListDropDown timeFormatDropDown;
	BLabel libItemLabel;
	BLabel libButtonLabel;
	BLabel libSelectLabel;
	BLabel descriptionLabel;
	BBoundLabel modelImageLabel;
	BLabel separatorLabel;
	BLabel separatorLabel2;
	BLabel addressLabel;
	BLabel timeFormatLabel;
	BLabel selectedItemLabel;
	BWallModuleConfigurationScreen configScreen;
	BLabel titleLabel;
	BLabel headerLabel;
	BSBusWallModule busWallModule;
	/**
	 * Created once in initFields; only its frozen properties array is used, to rebuild the wall
	 * module type bit set in initializeWidgets.
	 */
	BWallModuleDetails wallModuleDetails;
	BEnumRange wallModuleTypeRange;
	BEnumRange filterTypeRange;
	BEnumRange addressRange;
	BEnumRange timeFormatRange;
	BGeneralSettingsConfig generalSettings;
	/**
	 * Object being configured, refreshed from the container on each reset; its type and parent
	 * decide whether the non-LCD screen or the LCD controls are shown.
	 */
	BComponent device;
	BWidget configSource;

	/**
	 * Lazily filled caches for loadClass results; they are static, so every instance of the pane
	 * shares them after the first lookup.
	 */
	static Class paneClass;
	static Class moduleTypeClass;
	static Class filterTypeClass;
	static Class addressClass;
	static Class timeFormatClass;
	static Class rangeClass;

	/**
	 * Builds a non-LCD wall module from a template in a bog file and shows its configuration
	 * screen in place of the LCD controls. Any failure while reading the template is printed and
	 * swallowed; the template then stays null and the widget changes are skipped, but the titles
	 * are still updated.
	 */
	private final void createWallModule()
	{
		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[82] + wallModuleType.getList().getSelectedItem());

		BWallModule newWallModuleTemplateObj = null;
		if(getShell()!=null && getShell() instanceof BSBusConfigDialog)
		{
			BSBusConfigDialog tempShellObj = (BSBusConfigDialog)getShell();
			tempShellObj.setTitle(BGeneralSettingsPane.strings[79]);
		}

		((BKFContainer)getContainer()).getObjDynTabWizardFrame().setTitleText(BGeneralSettingsPane.strings[79]);

		try
		{
			// The ord comes from the string table. The first nav child is read twice: once for its
			// name, then again to take a fresh copy, and that copy is added under the original
			// name to a new BApplication.
			BBogFile celObj = (BBogFile)BOrd.make(BGeneralSettingsPane.strings[81]).get();
			newWallModuleTemplateObj = (BWallModule)celObj.getNavChildren()[0];
			String addedTypeString = newWallModuleTemplateObj.getName();
			newWallModuleTemplateObj = (BWallModule) (((BComponent)celObj.getNavChildren()[0]).newCopy());
			BApplication newLibObj = new BApplication();
			newLibObj.add(addedTypeString, newWallModuleTemplateObj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if(newWallModuleTemplateObj!=null)
		{
			BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[80] + newWallModuleTemplateObj);
			// The device's parent must be a BIMacro here, because its resource manager is passed
			// to the screen; any other parent raises ClassCastException.
			BIMacro macro = (BIMacro)device.getParent();
			configScreen = new BWallModuleConfigurationScreen();
			// The screen is handed the pane's own name, type, override, radio and float widgets,
			// so it works directly on the fields shown in this pane.
			configScreen.initializeWidgets(newWallModuleTemplateObj,  ( macro).getResourceManagerObject(), blockNameField,blockTypeField,overrideType,option1Radio,option2Radio,floatField);
			configScreen.initializeClassParametersForKF(newWallModuleTemplateObj, configSource);
			((BKFContainer)getContainer()).setWallModuleConfig(configScreen);
			// The block name is set after the screen is initialised, so the value from the general
			// settings is what ends up in the field.
			blockNameField.setText(generalSettings.getBlockName());
			// The filtered list is cut down to one lexicon entry, the same entry unload compares
			// against when it checks loaded library modules.
			filteredListDropDown.getList().removeAllItems();
			filteredListDropDown.getList().addItem(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[12]));
			filteredListDropDown.getList().setSelectedItem(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[12]));
			moduleConfigPane.setVisible(true);
			configPane.setVisible(false);
			addressLabel.setVisible(false);
			timeFormatLabel.setVisible(false);
			addressDropDown.setVisible(false);
			timeFormatDropDown.setVisible(false);
			updateWallModulwBlockTypeAndBlockName();
		}
	}

	/**
	 * Copies a library item into the session's wall module bean and submits it. The item is read
	 * from a bog file. Its KF configuration and resource counter are copied into the bean, the
	 * application is marked as changed and the request is submitted. If the response forwards to
	 * the matching entry, the container is reset.
	 */
	private final void loadFromLibItem()
	{
		IUIFwRequest r = null;
		UIFwResponse s = null;
		BILibItem libTemp = null;
		String UUIDBeforeLoad=null;

		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[22]);
		if(getShell()!=null && getShell() instanceof BSBusConfigDialog)
		{
			BSBusConfigDialog tempShellObj = (BSBusConfigDialog)getShell();
			tempShellObj.setTitle(BGeneralSettingsPane.strings[24]);
		}
		((BKFContainer)getContainer()).getObjDynTabWizardFrame().setTitleText(BGeneralSettingsPane.strings[24]);
		try
		{
			BBogFile celObj = (BBogFile)BOrd.make(BGeneralSettingsPane.strings[26]).get();
			// Flag is true only when the bog file was already open before this read. When it was
			// not, the item's modified flag is cleared, so loading it here does not leave it
			// marked modified.
			boolean originalModifyState = false;
			if (celObj.isOpen()){
				originalModifyState = true;
			}
			libTemp = ((BILibItem)celObj.getNavChildren()[0]);
			if (!originalModifyState){
				libTemp.setModifiedFlag(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if(libTemp!=null)
		{
			r = uiController.createRequest(sessionId, BGeneralSettingsPane.strings[21]);
			BSBusWallModule wallModuleObjTemp = (BSBusWallModule)r.getBean(BGeneralSettingsPane.strings[25]);
			// The library item must be a BSBusWallModule; the configuration is deep-copied with
			// newCopy so later edits to the bean do not change the library item.
			wallModuleObjTemp.setKFConfiguration((BKFConfig)((BSBusWallModule)libTemp).getKFConfiguration().newCopy());
			// For a loaded library wall module outside a macro, the UUID is captured before
			// copyFromLibItem and written back afterwards with modified flag 1. This keeps the
			// device's identity through the copy.
			if(device instanceof BSBusWallModule && isLibLoaded()) {
				if (!(((BSBusWallModule)device).getParent() instanceof BIMacro))	{
					UUIDBeforeLoad = ((BSBusWallModule)device).getUUID();
				}
			}
			wallModuleObjTemp.copyFromLibItem(libTemp);

			if(device instanceof BSBusWallModule && isLibLoaded()) {
				if (!(((BSBusWallModule)device).getParent() instanceof BIMacro))	{
					wallModuleObjTemp.setUUID(UUIDBeforeLoad);
					wallModuleObjTemp.setModifiedFlag(1);
				}
			}

			wallModuleObjTemp.getKFConfiguration().getGeneralSettingsConfig().setApplicationChanged(true);
			BKFResourceCounter tempResCounter = (BKFResourceCounter)(((BSBusWallModule)libTemp).get(BGeneralSettingsPane.strings[23]));
			// The resource counter slot is added with flags 4 when the bean lacks it and replaced
			// otherwise; in both cases a copy is stored, never the library item's own counter.
			if(wallModuleObjTemp.get(BGeneralSettingsPane.strings[23])==null)
			{
				wallModuleObjTemp.add(BGeneralSettingsPane.strings[23], tempResCounter.newCopy(), 4, null);
			}
			else
			{
				wallModuleObjTemp.set(BGeneralSettingsPane.strings[23], tempResCounter.newCopy());
			}

			wallModuleObjTemp.getKFConfiguration().getGeneralSettingsConfig().setShell(shell);
			s = (UIFwResponse) uiController.submitRequest(r);

			// The forward name is compared case-insensitively with a table entry; only a match
			// triggers the container reset.
			if(s.getForwardCfg().getName().equalsIgnoreCase(BGeneralSettingsPane.strings[5]))
			{
				getContainer().reset();
			}
		}
		else
		{
			BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[20]);
		}

		// Runs even when no library item was read, so the block type and name defaults are applied
		// in both cases.
		updateWallModulwBlockTypeAndBlockName();
	}

	/**
	 * Delegates to loadFromLibItem when there is no new library item. Otherwise it pushes that
	 * item's configuration and resource counter into the session bean, submits, and on a matching
	 * forward enables the library and preview buttons before resetting the container.
	 */
	private final void submitNewConfig()
	{
		IUIFwRequest r = null;
		UIFwResponse s = null;

		BSBusWallModule newLibItem = null;
		if(newLibItem==null)
		{
			loadFromLibItem();
			return;
		}

		r = uiController.createRequest(sessionId, BGeneralSettingsPane.strings[21]);
		BSBusWallModule wallModuleObjTemp = (BSBusWallModule)r.getBean(BGeneralSettingsPane.strings[25]);
		wallModuleObjTemp.setKFConfiguration((BKFConfig)newLibItem.getKFConfiguration().newCopy());
		wallModuleObjTemp.copyFromLibItem(newLibItem);
		BKFResourceCounter tempResCounter = (BKFResourceCounter)(newLibItem.get(BGeneralSettingsPane.strings[23]));
		if(wallModuleObjTemp.get(BGeneralSettingsPane.strings[23])==null)
		{
			wallModuleObjTemp.add(BGeneralSettingsPane.strings[23], tempResCounter.newCopy(), 4, null);
		}
		else
		{
			wallModuleObjTemp.set(BGeneralSettingsPane.strings[23], tempResCounter.newCopy());
		}

		wallModuleObjTemp.getKFConfiguration().getGeneralSettingsConfig().setShell(shell);
		s = (UIFwResponse) uiController.submitRequest(r);

		if(s.getForwardCfg().getName().equalsIgnoreCase(BGeneralSettingsPane.strings[5]))
		{
			changeBtnStatusForAppTypeChange(true);
			getContainer().reset();
		}
	}

	/**
	 * Chooses the wall module source for the listeners: true loads the library item, false builds
	 * the module from the template.
	 */
	private final void applyWallModuleMode(boolean mode)
	{
		if(mode){
			loadFromLibItem();
		} else if (!mode){
			createWallModule();
		}
	}

	/**
	 * Searches every category of the configuration for a parameter of the wanted type and returns
	 * {parameterName, categoryName}. typeReq 0 looks for parameter type ordinal 3, 1 for ordinal 5
	 * and 2 for ordinal 4; any other value, or no match, leaves both entries null. break leaves
	 * only the inner loop, so a later category overwrites an earlier one. For example, with
	 * category A holding a match p1 and category B holding a match p2, the result is {p2, B}: the
	 * first match within the last category that has one.
	 */
	private static final String[] findParamByType(BKFConfig config, int typeReq)
	{
		String [] parameters = new String [2];
		BCategoryParameterConfig staticConfig = config.getCategoryParameterConfig();
		Property [] staticProperties = staticConfig.getDynamicPropertiesArray();
		for(int tmp = 0; tmp < staticProperties.length; tmp++)
		{
			BCategoryDetailsConfig staticDetails = (BCategoryDetailsConfig)staticConfig.get(staticProperties[tmp].getName());
			Property [] staticDynamicProperties = staticDetails.getDynamicPropertiesArray();
			for(int ndx = 0; ndx < staticDynamicProperties.length; ndx++)
			{
				BParamDetailsConfig staticParamConfig = (BParamDetailsConfig)staticDetails.get(staticDynamicProperties[ndx].getName());
				if(typeReq == 0)
				{
					if(3 == staticParamConfig.getParameterType().getOrdinal())
					{
						parameters[0] = staticDynamicProperties[ndx].getName();
						parameters[1] = staticProperties[tmp].getName();
						break;
					}
				}
				else if(typeReq == 1)
				{
					if(5 == staticParamConfig.getParameterType().getOrdinal())
					{
						parameters[0] = staticDynamicProperties[ndx].getName();
						parameters[1] = staticProperties[tmp].getName();
						break;
					}
				}
				else if(typeReq == 2)
				{
					if(4 == staticParamConfig.getParameterType().getOrdinal())
					{
						parameters[0] = staticDynamicProperties[ndx].getName();
						parameters[1] = staticProperties[tmp].getName();
						break;
					}
				}

			}
		}
		return parameters;
	}

	/**
	 * Binds each field to a named child of the given widget, styles and hides the optional
	 * controls, fills the drop-downs and subscribes the listeners. Lists are appended to without
	 * being cleared first, so a second call would duplicate list entries and listener
	 * subscriptions.
	 */
	public void makeStaticReferences(BWidget widget) {	

		IUIFwRequest r = uiController.createRequest(sessionId, BGeneralSettingsPane.strings[11]);

		// generalSettings is read from the session bean here, so showModelImage can run in
		// initializeWidgets' non-LCD branch before that method fetches the settings again.
		generalSettings = ((BSBusWallModule)r.getSession().getBean(BGeneralSettingsPane.strings[4])).getKFConfiguration().getGeneralSettingsConfig();
		titleLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[78]);
		titleLabel.setFont(BFont.make(BGeneralSettingsPane.strings[63]));

		headerLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[56]);
		headerLabel.setBackground(BBrush.makeSolid(BColor.black));
		libItemLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[46]);
		libButtonLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[62]);
		libSelectLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[38]);
		blockNameField = (BStringTextField)widget.get(BGeneralSettingsPane.strings[70]);
		// The block name is limited to 30 characters; the block type field is read-only and is
		// filled by updateWallModulwBlockTypeAndBlockName.
		blockNameField.setMaximumLength(30);
		blockTypeField = (BStringTextField)widget.get(BGeneralSettingsPane.strings[61]);
		blockTypeField.setEnabled(false);
		moduleTypePane = (BBorderPane)widget.get(BGeneralSettingsPane.strings[59]);
		wallModuleType = (BListDropDown)widget.get(BGeneralSettingsPane.strings[76]);
		lcdCheckBox = (BCheckBox)widget.get(BGeneralSettingsPane.strings[64]);
		twoWireCheckBox = (BCheckBox)widget.get(BGeneralSettingsPane.strings[69]);
		filteredListDropDown = (BListDropDown)widget.get(BGeneralSettingsPane.strings[75]);
		moduleConfigPane = (BBorderPane)widget.get(BGeneralSettingsPane.strings[54]);
		overrideType = (BListDropDown)widget.get(BGeneralSettingsPane.strings[49]);
		option1Radio = (BRadioButton)widget.get(BGeneralSettingsPane.strings[44]);
		// Each radio button gets its own ToggleCommand, and both commands go into one
		// ToggleCommandGroup, so selecting one clears the other.
		option1Radio.setCommand(new ToggleCommand(option1Radio,BGeneralSettingsPane.strings[66]), false, false);
		option2Radio = (BRadioButton)widget.get(BGeneralSettingsPane.strings[36]);
		option2Radio.setCommand(new ToggleCommand(option2Radio,BGeneralSettingsPane.strings[45]), false, false);
		floatField = (BFloatTextField)widget.get(BGeneralSettingsPane.strings[48]);
		radioGroup = new ToggleCommandGroup();
		radioGroup.add((ToggleCommand)option1Radio.getCommand());
		radioGroup.add((ToggleCommand)option2Radio.getCommand());
		configPane = (BBorderPane)widget.get(BGeneralSettingsPane.strings[74]);
		configPane.setPadding(BInsets.NULL);
		configPane.setBorder(BBorder.none);		
		((BBorderPane)widget.get(BGeneralSettingsPane.strings[55])).setVisible(false);
		optionDropDown = (BListDropDown)widget.get(BGeneralSettingsPane.strings[58]);
		libraryDropDown = (BListDropDown)widget.get(BGeneralSettingsPane.strings[73]);
		browseButton = (BButton)widget.get(BGeneralSettingsPane.strings[71]);
		clearButton = (BButton)widget.get(BGeneralSettingsPane.strings[42]);
		addressLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[41]);
		timeFormatLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[43]);
		// Time format starts disabled; initializeWidgets' LCD path and libBtnDisableEnable(2)
		// enable it again.
		timeFormatLabel.setEnabled(false);
		timeFormatDropDown = (BListDropDown)widget.get(BGeneralSettingsPane.strings[39]);
		timeFormatDropDown.setEnabled(false);
		addressDropDown = (BListDropDown)widget.get(BGeneralSettingsPane.strings[60]);
		moduleConfigPane.setPadding(BInsets.NULL);
		separatorLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[53]);
		separatorLabel.setBackground(BBrush.makeSolid(BColor.black));
		separatorLabel2 = (BLabel)widget.get(BGeneralSettingsPane.strings[77]);
		separatorLabel2.setBackground(BBrush.makeSolid(BColor.black));
		modelImageLabel = (BBoundLabel)widget.get(BGeneralSettingsPane.strings[65]);
		modelImageLabel.setHalign(BHalign.left);
		descriptionLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[40]);
		descriptionLabel.setHalign(BHalign.left);
		selectedItemLabel = (BLabel)widget.get(BGeneralSettingsPane.strings[67]);
		selectedItemLabel.setHalign(BHalign.left);
		lcdCheckBox.setSelected(false);
		moduleConfigPane.setVisible(false);
		moduleConfigPane.setBorder(BBorder.none);
		moduleConfigPane.setLabel(new BLabel(""));
		browseButton.setVisible(false);
		clearButton.setVisible(false);
		libraryDropDown.setVisible(false);
		libItemLabel.setVisible(false);
		libButtonLabel.setVisible(false);
		libSelectLabel.setVisible(false);
		// check this UI for WallModule
		if(device instanceof BWallModule)
		{
			moduleConfigPane.setVisible(true);
			configPane.setVisible(false);
		}
		//populating the list items for wall module combox
		BList list = wallModuleType.getList();
		Class moduleType = moduleTypeClass;
		// Lazy lookup: the class is loaded on first use and cached in the static field for later
		// calls and later instances.
		if(moduleType == null)
		{
			moduleType = loadClass(BGeneralSettingsPane.strings[72], false);
			moduleTypeClass = moduleType;
		}
		wallModuleTypeRange = BEnumRange.make(Sys.loadType(moduleType));
		int[] ordinalsTemp = wallModuleTypeRange.getOrdinals();
		for(int i=0; i<ordinalsTemp.length; ++i)
		{
			String tempStr = wallModuleTypeRange.getDisplayTag(ordinalsTemp[i],null);
			// Two display tags are swapped for alternate keys before the lexicon lookup; all other
			// tags are looked up as they are.
			if(tempStr.equalsIgnoreCase(BGeneralSettingsPane.strings[37]))
				tempStr = BGeneralSettingsPane.strings[52];
			else if(tempStr.equalsIgnoreCase(BGeneralSettingsPane.strings[68]))
				tempStr = BGeneralSettingsPane.strings[51];
			list.addItem(new BUtilityClass().getTextFromLexicon(tempStr));
		}
		// listitems for optionDropDown
		BList modelOption = optionDropDown.getList();
		Class filterType = filterTypeClass;
		if(filterType == null)
		{
			filterType = loadClass(BGeneralSettingsPane.strings[47], false);
			filterTypeClass = filterType;
		}
		filterTypeRange = BEnumRange.make(Sys.loadType(filterType));
		int[] filterRangeOrdinal = filterTypeRange.getOrdinals();
		for(int i=0; i<filterRangeOrdinal.length; ++i)
		{
			String tempStr = filterTypeRange.getDisplayTag(filterRangeOrdinal[i],null);
			modelOption.addItem(new BUtilityClass().getTextFromLexicon(tempStr));
		}

		BList dropDowntempList = addressDropDown.getList();
		Class addressType = addressClass;
		if(addressType == null)
		{
			addressType = loadClass(BGeneralSettingsPane.strings[50], false);
			addressClass = addressType;
		}
		addressRange = BEnumRange.make(Sys.loadType(addressType));
		// The ordinals are fetched, but the list is filled with the integers 1 to 5. List index 0
		// therefore means address 1, which is why initializeWidgets subtracts 1 from the address
		// ordinal.
		addressRange.getOrdinals();
		for(int i=0; i < 5; ++i)
		{
			dropDowntempList.addItem(BInteger.make(i+1));
		}

		BList timeFormat = timeFormatDropDown.getList();
		Class timeFormatType = timeFormatClass;
		if(timeFormatType == null)
		{
			timeFormatType = loadClass(BGeneralSettingsPane.strings[57], false);
			timeFormatClass = timeFormatType;
		}
		timeFormatRange = BEnumRange.make(Sys.loadType(timeFormatType));
		int [] tempOrdRange = timeFormatRange.getOrdinals();
		for(int i=0; i<tempOrdRange.length; ++i)
		{
			String tempStr = timeFormatRange.getDisplayTag(tempOrdRange[i],null);
			timeFormat.addItem(new BUtilityClass().getTextFromLexicon(tempStr));
		}
		// Each listener is given this pane and calls back through the static accessors near the
		// end of the class.
		new LcdCheckBoxListener(this).subscribe(lcdCheckBox);
		new TwoWireCheckBoxListener(this).subscribe(twoWireCheckBox);
		new AddressListListener(this).subscribe(addressDropDown.getList());
		new TimeFormatListListener(this).subscribe(timeFormatDropDown.getList());
		new OptionListListener(this).subscribe(optionDropDown.getList());
		new WallModuleTypeListListener(this).subscribe(wallModuleType.getList());
		new ClearButtonListener(this).subscribe(clearButton);
		new BrowseButtonListener(this).subscribe(browseButton);
		new LibraryDropDownListener(this).subscribe(libraryDropDown, 2);
		new FilteredListListener(this).subscribe(filteredListDropDown.getList());		
	}


	@Override
	public void load() throws StepContainerException {
		// Registers this pane as the container's active pane after the base load completes.
		super.load();
		((BKFContainer)getContainer()).setActivePane(this);
	}

	public void startValidations() {
		// Only logs; the step's checks are made in unload.
		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[19]);
	}

	/**
	 * Intentionally empty: settings go out through the request that unload submits.
	 */
	public void save(Object state) {
	}

	/**
	 * Refreshes device and configuration source from the container, then re-reads everything into
	 * the widgets.
	 */
	public void reset() {
		device = ((BKFContainer)getContainer()).getDevice();
		configSource = ((BKFContainer)getContainer()).configWidget;
		initializeWidgets();
	}

	public void initializeWidgets() {
		boolean lcdState;				

		// A loaded library wall module outside a macro is shown read-only: LCD, two-wire, name,
		// option, library and browse controls are disabled. Every other case enables them.
		if(device instanceof BSBusWallModule && isLibLoaded())
		{
			if(!(((BSBusWallModule)device).getParent() instanceof BIMacro))
			{
				lcdCheckBox.setEnabled(false);
				twoWireCheckBox.setEnabled(false);
				blockNameField.setEnabled(false);
				optionDropDown.setEnabled(false);
				libraryDropDown.setEnabled(false);
				browseButton.setEnabled(false);
			} else {
				lcdCheckBox.setEnabled(true);
				twoWireCheckBox.setEnabled(true);
				blockNameField.setEnabled(true);
				optionDropDown.setEnabled(true);
				libraryDropDown.setEnabled(true);
				browseButton.setEnabled(true);
			}
		} else {
			lcdCheckBox.setEnabled(true);
			twoWireCheckBox.setEnabled(true);
			blockNameField.setEnabled(true);
			optionDropDown.setEnabled(true);
			libraryDropDown.setEnabled(true);
			browseButton.setEnabled(true);
		}

		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[13] + lcdCheckBox.getSelected());

		// Non-LCD case: a BWallModule device with the LCD box unchecked gets the module
		// configuration screen. The wall module type is fixed at index 1 and disabled, the wizard
		// steps are hidden, and the method returns early without reading the session. The LCD box
		// keeps its last state, which makeStaticReferences sets to false, so the first reset of
		// such a device lands here.
		if(device!=null && device instanceof BWallModule && lcdCheckBox!=null && lcdCheckBox.getSelected()==false)
		{
			// As in createWallModule, the device's parent must be a BIMacro, or the cast fails.
			BIMacro macro = ( BIMacro)device.getParent(); 
			configScreen = new BWallModuleConfigurationScreen();
			configScreen.initializeWidgets((BHoneywellComponent)device, macro.getResourceManagerObject(), blockNameField,blockTypeField,overrideType,option1Radio,option2Radio,floatField);  
			configScreen.initializeClassParametersForKF(device,configSource);
			((BKFContainer)getContainer()).setWallModuleConfig(configScreen);

			wallModuleType.getList().setSelectedIndex(1);
			wallModuleType.setEnabled(false);
			filteredListDropDown.getList().removeAllItems();
			filteredListDropDown.getList().addItem(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[12]));
			filteredListDropDown.getList().setSelectedItem(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[12]));
			moduleConfigPane.setVisible(true);
			configPane.setVisible(false);
			addressLabel.setVisible(false);
			timeFormatLabel.setVisible(false);
			addressDropDown.setVisible(false);
			timeFormatDropDown.setVisible(false);
			showModelImage(0);
			BKFContainer.setStepsVisible(false);
			updateUIStatus2(false);
			updateWallModulwBlockTypeAndBlockName();
			return;
		}

		// LCD path: the wizard steps are shown and time format is enabled before the session beans
		// are read.
		BKFContainer.setStepsVisible(true);
		timeFormatDropDown.setEnabled(true);
		timeFormatLabel.setEnabled(true);

		shell = ((BKFContainer)getContainer()).getShell();
		IUIFwRequest r = uiController.createRequest(sessionId, BGeneralSettingsPane.strings[11]);
		busWallModule = (BSBusWallModule)r.getSession().getBean(BGeneralSettingsPane.strings[4]);

		BKFResourceCounter resCounter = (BKFResourceCounter)r.getSession().getBean(BGeneralSettingsPane.strings[17]);
		generalSettings = ((BSBusWallModule)r.getSession().getBean(BGeneralSettingsPane.strings[4])).getKFConfiguration().getGeneralSettingsConfig();
		showModelImage(generalSettings.getModelSelected().getOrdinal());
		// The stored block name replaces the field text only when the field is editable or blank,
		// so a name in a locked field is kept.
		if((blockNameField.getEnabled() || ("").equals(blockNameField.getText().trim()))){
			blockNameField.setText(generalSettings.getBlockName());
		}

		generalSettings.setShell(shell);
		wallModuleType.setSelectedIndex(generalSettings.getSelectedWallModuleType().getOrdinal());
		wallModuleType.setEnabled(true);
		// LCD and two-wire states are single bits of the model config's wall module type bit set.
		lcdState = BUtilityClass.getBit(generalSettings.getModelConfig().getWallModuleType(),BUtilityClass.BITSET_LCD);
		lcdCheckBox.setSelected(lcdState);
		boolean twoWireBit = BUtilityClass.getBit(generalSettings.getModelConfig().getWallModuleType(),BUtilityClass.BITSET_2WIRE);
		
		twoWireCheckBox.setSelected(twoWireBit);		
		// Once the two-wire bit is set, the checkbox is disabled, so it cannot be cleared from
		// this pane.
		if(twoWireCheckBox.getSelected() == true){
		    twoWireCheckBox.setEnabled(false);
		}else{
		    twoWireCheckBox.setEnabled(true);
		}
		// The address ordinal is converted to a list index. For ordinal 3 the index is 2, which
		// shows the entry 3 because the list holds 1 to 5. An ordinal of 0 would give index -1.
		addressDropDown.setSelectedIndex(generalSettings.getWallModuleAdress().getOrdinal()-1);
		timeFormatDropDown.setSelectedIndex(generalSettings.getTimeFormat().getOrdinal());

		BList filteredList = filteredListDropDown.getList();
		filteredList.removeAll();
		int filterSize = generalSettings.getFilteredList().size();
		for(int i =0; i<filterSize; ++i)
		{
			filteredList.addItem(new BUtilityClass().getTextFromLexicon(generalSettings.getFilteredList().get(i).toString()));
		}

		filteredList.setSelectedIndex(0);

		Class rangeType = rangeClass;
		if(rangeType == null)
		{
			rangeType = loadClass(BGeneralSettingsPane.strings[6], false);
			rangeClass = rangeType;
		}
		BEnumRange range = BEnumRange.make(Sys.loadType(rangeType));
		// The first filtered entry is compared with the display tags of ordinals 1 and 2 of the
		// range enum. On a match the option pane is shown and the option index is taken from the
		// int property. The filtered list must hold at least one entry here, or get(0) throws.
		if(generalSettings.getFilteredList().get(0).toString().equals(range.getDisplayTag(1,null)) || generalSettings.getFilteredList().get(0).toString().equals(range.getDisplayTag(2,null)))
		{	
			configPane.setVisible(true);
			Property filterValue = generalSettings.getProperty(BGeneralSettingsPane.strings[15]);
			int type = generalSettings.getInt(filterValue);
			optionDropDown.getList().setSelectedIndex(type);
		}

		// A second request regenerates the model config's wall module type bits from the selected
		// type index, the frozen properties and the current LCD state, then submits.
		r= uiController.createRequest(sessionId, BGeneralSettingsPane.strings[10]);
		BGeneralSettingsConfig tempGenSettings = (BGeneralSettingsConfig)r.getBean(BGeneralSettingsPane.strings[7]);
		BModelConfig tempModelConfig = (BModelConfig)r.getBean(BGeneralSettingsPane.strings[16]);
		Property [] frozenPropArray = wallModuleDetails.getFrozenPropertiesArray();
		tempGenSettings.setShell(shell);
		boolean isSelected = lcdCheckBox.isSelected();
		BBitSet wallModuleBits = BBitSet.EMPTY;
		    
		tempModelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(wallModuleType.getSelectedIndex(), frozenPropArray, isSelected));
		UIFwResponse s = (UIFwResponse) uiController.submitRequest(r);
		ArrayList filterList = new ArrayList();
		// On the matching forward the filtered list is rebuilt from generalSettings and the entry
		// whose enum ordinal equals the selected model's ordinal is selected. For example, with
		// ordinals [2, 5, 7] and model 5, index 1 is chosen.
		if(s.getForwardCfg().getName().equalsIgnoreCase(BGeneralSettingsPane.strings[5]))
		{

			filterList = generalSettings.getFilteredList();
			
			 filteredList = filteredListDropDown.getList();
			filteredList.removeAllItems();
			
			
			for(int i = 0; i<filterList.size(); ++i)
			{
				
				filteredList.addItem(new BUtilityClass().getTextFromLexicon(filterList.get(i).toString()));
				int type=generalSettings.getModelSelected().getOrdinal();
				int index=((BEnum) filterList.get(i)).getOrdinal();
				if(type==index)
				{	
					filteredListDropDown.setSelectedIndex(i);
				}	
			}
			// The LCD layout, model image and selected-item caption are refreshed only when the
			// rebuilt list is not empty; the caption is a table prefix, the item text and a
			// closing parenthesis.
			if(filterList.size() >0)
				
			{
				updateUIStatus2(isSelected);
				showModelImage(generalSettings.getModelSelected().getOrdinal());
				selectedItemLabel.setText(BGeneralSettingsPane.strings[9] + (filteredListDropDown.getList().getSelectedItem().toString()) + ')');
			}
		}

		updateWallModulwBlockTypeAndBlockName();
		
		// When the property is missing or equals 2, the library and preview buttons are enabled
		// before the memory meter is updated; otherwise only the meter is updated. In both cases
		// the meter height and its text use the same percentage.
		if((generalSettings.get(BGeneralSettingsPane.strings[15])==null) || (2 == ((BInteger)generalSettings.get(BGeneralSettingsPane.strings[15])).getInt()))
			{
			
			changeBtnStatusForAppTypeChange(true);
			
			BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[14]+resCounter.getPercentageMemUsed());
			((BKFContainer)getContainer()).getMemoryMeter().setHeight(resCounter.getPercentageMemUsed());
			((BKFContainer)getContainer()).getMemMeterValue().setText(String.valueOf(resCounter.getPercentageMemUsed()));
			
			return;
			}
		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[8]+resCounter.getPercentageMemUsed());

		((BKFContainer)getContainer()).getMemoryMeter().setHeight(resCounter.getPercentageMemUsed());
		((BKFContainer)getContainer()).getMemMeterValue().setText(String.valueOf(resCounter.getPercentageMemUsed()));
	}

	/**
	 * Toggles between the LCD layout (address, time format and option pane shown, type and filter
	 * enabled) and the non-LCD layout (module configuration pane shown, those controls hidden or
	 * disabled). It also tells the container and sets the save-to-library button's visibility,
	 * then re-lays out that button's parent so the change shows.
	 */
	private final void updateUIStatus2(boolean isLCD) {
		((BKFContainer)getContainer()).updateUIStatus(isLCD);
		if(isLCD) {
			configPane.setVisible(true);
			addressDropDown.setVisible(true);
			addressLabel.setVisible(true);
			timeFormatDropDown.setVisible(true);
			timeFormatLabel.setVisible(true);
			moduleConfigPane.setVisible(false);
			wallModuleType.setEnabled(true);
			filteredListDropDown.setEnabled(true);
			BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[18] + isLibLoaded());
			// With no library loaded, the save-to-library button is shown only when the root
			// application's parent BLonSpyder has effective mode ordinal 0. This needs the
			// device's parent to be a BIMacro and the root's parent to be a BLonSpyder.
			if(!isLibLoaded())
			{
				BApplicationLogic rootItem = (BApplicationLogic)(BIApplication)(BUtilityClass.getRootMacroItem((BIMacro)device.getParent()));
				if(((BLonSpyder)rootItem.getParent()).getEffectiveMode().getOrdinal() != 0)
					((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
				else
					((BKFContainer)getContainer()).getSaveToLibButton().setVisible(true);

			}
			else
			{
				((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
			}
		}  else {
			moduleConfigPane.setVisible(true);
			configPane.setVisible(false);
			addressDropDown.setVisible(false);
			addressLabel.setVisible(false);
			timeFormatDropDown.setVisible(false);
			timeFormatLabel.setVisible(false);
			wallModuleType.setEnabled(false);
			filteredListDropDown.setEnabled(false);
			((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
		}
		if(((BKFContainer)getContainer()).getSaveToLibButton().getParent()!=null)
			((BWidget)((BKFContainer)getContainer()).getSaveToLibButton().getParent()).relayout();
	}

	/**
	 * True only when the container's current object is a BSBusWallModule whose root library item
	 * is loaded, or a BWallModule whose direct parent is a BILibItem with a loaded root.
	 * BSBusWallModule is tested first, so an object matching both types takes the first branch. A
	 * null parent or any other object gives false.
	 */
	private final boolean isLibLoaded()
	{
		BObject obj = ((BKFContainer)getContainer()).currentObject;
		if(obj instanceof BSBusWallModule)
		{
			BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[83] + ((BComponent)obj).getParent());
			if((BUtilityClass.getRootLibItem((BSBusWallModule)obj)).isLoaded())
				return true;
			else
				return false;
		}
		else if(obj instanceof BWallModule)
		{
			BComplex parentBcomplexObj = ((BComponent)obj).getParent();
			if(parentBcomplexObj==null)
				return false;
			if(parentBcomplexObj instanceof BILibItem)
			{
				if((BUtilityClass.getRootLibItem((BILibItem)parentBcomplexObj)).isLoaded())
					return true;
				else
					return false;
			}

		}
		return false;
	}

	/**
	 * Validates the step and writes the block name and type before the wizard leaves this pane;
	 * each failed check throws StepContainerException with a table or lexicon message.
	 */
	public void unload() throws StepContainerException {
		BComponent workingObject = (BComponent) ((BKFContainer)getContainer()).currentObject;
		UIFwResponse s = null;

		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[35]);
		// For a loaded library wall module outside a macro, leaving is refused while the filtered
		// selection is still the lexicon entry that createWallModule and the non-LCD branch put
		// there.
		if(workingObject instanceof BSBusWallModule && isLibLoaded())
		{
			if(!(((BSBusWallModule)workingObject).getParent() instanceof BIMacro))
			{
				Object rooommodeValue = filteredListDropDown.getList().getSelectedItem();
				if(rooommodeValue.equals(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[12])))
				{
					throw new StepContainerException(BGeneralSettingsPane.strings[30]);
				}
			}
		}

		// Name and type are copied into the request's settings bean and submitted before the
		// remaining checks, so they go out even when a later check throws.
		IUIFwRequest r = uiController.createRequest(sessionId, BGeneralSettingsPane.strings[27]);
		BGeneralSettingsConfig tempGenSettings = (BGeneralSettingsConfig)r.getBean(BGeneralSettingsPane.strings[7]);
		tempGenSettings.setBlockName(blockNameField.getText());
		tempGenSettings.setBlockType(blockTypeField.getText());
		s = (UIFwResponse) uiController.submitRequest(r);

		// One forward name only logs; a second forward name turns into an exception with a lexicon
		// message; any other forward falls through to the checks.
		if(s.getForwardCfg().getName().equalsIgnoreCase(BGeneralSettingsPane.strings[5])){
			BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[29]);
		}
		else if(s.getForwardCfg().getName().equalsIgnoreCase(BGeneralSettingsPane.strings[34])) {
			throw new StepContainerException(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[31]));
		}

		// Checks in order: a model must be selected and the filtered list must be non-empty; the
		// block name in generalSettings, not the field text, must contain no space; and when
		// option index 1 is chosen, the library list must hold at least one item.
		if((generalSettings.getModelSelected()==null) || (filteredListDropDown.getList().getItemCount() ==0)) {
			throw new StepContainerException(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[32]));
		} else if(generalSettings.getBlockName().indexOf(" ")>=0){
			throw new StepContainerException(BGeneralSettingsPane.strings[33]);
		} else if(1 == optionDropDown.getList().getSelectedIndex()){
			if(libraryDropDown.getList().getItemCount() == 0) {
				throw new StepContainerException(new BUtilityClass().getTextFromLexicon(BGeneralSettingsPane.strings[28]));
			}
		}
	}

	/**
	 * Fills in block type and name from the LCD state. LCD sets type from entry 0; non-LCD sets
	 * type from entry 1. The type is overwritten every time, while the name is filled only when
	 * blank, with entry 0 for LCD or entry 2 for non-LCD.
	 */
	public void updateWallModulwBlockTypeAndBlockName()
	{
		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[3]);
		if(lcdCheckBox.isSelected()==true)
		{
			if(blockNameField.getText() == null || "".equals(blockNameField.getText()))
			{
				blockNameField.setText(BGeneralSettingsPane.strings[0]);
			}
			blockTypeField.setText(BGeneralSettingsPane.strings[0]);
		}else
		{
			if(blockNameField.getText() == null || "".equals(blockNameField.getText()))
			{
				blockNameField.setText(BGeneralSettingsPane.strings[2]);			
			}
			blockTypeField.setText(BGeneralSettingsPane.strings[1]);
		}
	}

	/**
	 * Enables or disables the save-to-library and preview buttons together.
	 */
	public void changeBtnStatusForAppTypeChange(boolean enable){

		((BKFContainer)getContainer()).getSaveToLibButton().setEnabled(enable);
		((BKFContainer)getContainer()).getPreview().setEnabled(enable);
	}

	/**
	 * Shows or hides the library controls by status. 0 shows the library list, labels and clear
	 * button, hides browse, disables time format and hides the steps. 1 does the same and then
	 * shows browse. 2 empties and hides the library controls, re-enables time format and shows the
	 * steps. Negative values and values above 2 change nothing.
	 */
	public void libBtnDisableEnable(int status)
	{
		if(status>=0)
		{
			if((1 == status) || (0 == status))
			{
				libraryDropDown.setVisible(true);
				libItemLabel.setVisible(true);
				clearButton.setVisible(true);
				libButtonLabel.setVisible(true);
				libSelectLabel.setVisible(true);
				clearButton.setEnabled(true);
				libButtonLabel.setEnabled(true);
				libSelectLabel.setEnabled(true);
				browseButton.setVisible(false);
				timeFormatDropDown.setEnabled(false);
				timeFormatLabel.setEnabled(false);

				BKFContainer.setStepsVisible(false);

			}
			if(1 == status)
			{
				browseButton.setVisible(true);
				BKFContainer.setStepsVisible(false);
			}
			if(2 == status)
			{
				libraryDropDown.getList().removeAllItems();
				libraryDropDown.setVisible(false);
				libItemLabel.setVisible(false);
				clearButton.setVisible(false);
				libButtonLabel.setVisible(false);
				libSelectLabel.setVisible(false);
				browseButton.setVisible(false);
				timeFormatDropDown.setEnabled(true);
				timeFormatLabel.setEnabled(true);

				BKFContainer.setStepsVisible(true);
			}
		}
	}

	/**this method updates the model image location & description
	 */
	private final void showModelImage(int index)
	{
		final String modelImagePath;
		final String modelDescription;

		BUtilityClass.LOG.trace(BGeneralSettingsPane.strings[84] + index);

		// The index is a model ordinal; the image and description are updated only when both are
		// non-null, otherwise the labels keep their previous content.
		modelImagePath = generalSettings.getModelImagePath(index);
		modelDescription = generalSettings.getModelDescription(index);

		if((modelImagePath !=null) && (modelDescription!=null))
		{
			modelImageLabel.setImage(BImage.make(BOrd.make(modelImagePath)));	
			descriptionLabel.setText(modelDescription);
		}
	}

	// accessors used by the listener classes
 static final void updatePaneUI(final BGeneralSettingsPane bgeneralsettingspane, final boolean lcdState)
	{bgeneralsettingspane.updateUIStatus2(lcdState);}

	  static final void updateModelInfo(final BGeneralSettingsPane bgeneralsettingspane, final int modelType)
		{bgeneralsettingspane.showModelImage(modelType);}

	  /**
	   * Lets a listener choose the source: true loads from the library item, false builds from the
	   * template.
	   */
	  static final void applyModeForPane(final BGeneralSettingsPane bgeneralsettingspane, final boolean mode)
		{bgeneralsettingspane.applyWallModuleMode(mode);}

	  static final void submitNewConfigForPane(final BGeneralSettingsPane bgeneralsettingspane)
		{bgeneralsettingspane.submitNewConfig();}

	  static final void loadFromLibItemForPane(final BGeneralSettingsPane bgeneralsettingspane)
		{bgeneralsettingspane.loadFromLibItem();}

	  /**
	   * Exposes findParamByType with the same typeReq mapping: 0, 1 and 2 select parameter type
	   * ordinals 3, 5 and 4.
	   */
	  static final String[] findParamNames(final BKFConfig bkfconfig, final int j)
		{return findParamByType(bkfconfig,j);}

	/**
	 * Loads a class by name; unless flag is set, returns its component type.
	 */
	static Class loadClass(String s, boolean flag)
	{
		try {
			Class c = Class.forName(s);
			// With flag false, the class's component type is returned. For a name that is not an
			// array class this is null, so every call here with false expects an array class name.
			if (flag==false) c = c.getComponentType();
			return c;
		}
		catch (ClassNotFoundException e) {
			// ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers
			// need no catch. In the static block it aborts class initialisation.
			String strMsg = e.getMessage();
			throw new NoClassDefFoundError(strMsg);
		}
	}

private final void initFields(){
  
  // Gives every widget field a default instance, so the fields are non-null until
  // makeStaticReferences rebinds most of them to the real layout.
  blockTypeField = new BStringTextField();
  // sessionId and uiController are read from BSBusConfigDialog's static fields at construction, so
  // later changes to those fields are not seen by this pane.
  sessionId = BSBusConfigDialog.sessionId;
  canvasPane = new BCanvasPane();
  XSecRoot = null;
  itemMap = new HashMap();
  lcdCheckBox = new BCheckBox();
  twoWireCheckBox = new BCheckBox();
  configPane = new BBorderPane();
  textField = new BTextField();
  moduleConfigPane = new BBorderPane();
  blockNameField = new BStringTextField();
  uiController = BSBusConfigDialog.uiController;
  wallModuleType = new BListDropDown();
  filteredListDropDown = new BListDropDown();
  overrideType = new BListDropDown();
  option1Radio = new BRadioButton();
  option2Radio = new BRadioButton();
  floatField = new BFloatTextField();
  optionDropDown = new BListDropDown();
  libraryDropDown = new BListDropDown();
  browseButton = new BButton();
  clearButton = new BButton();
  addressDropDown = new BListDropDown();
  timeFormatDropDown = new BListDropDown();
  libItemLabel = new BLabel();
  libButtonLabel = new BLabel();
  libSelectLabel = new BLabel();
  descriptionLabel = new BLabel();
  separatorLabel = new BLabel();
  addressLabel = new BLabel();
  timeFormatLabel = new BLabel();
  configScreen = null;
  titleLabel = new BLabel();
  wallModuleDetails = new BWallModuleDetails();
}

// Decodes the obfuscated string constants.
private static char[] prepareChars(String arg){
	// Arrays of two or more characters come back unchanged; a one-character array has its only
	// character XORed with 0x36 first.
	char[] chars = arg.toCharArray();
	int length;
	do {
		length = chars.length;
		if (length >= 2) {
			return chars;
		}
	} while (length == 0);
	chars[0] ^= 0x36;
	return chars;
}
/**
 * XORs each character in place with a key that cycles through five fixed values by position modulo
 * 5, then builds a String. Position 7, for example, uses the key chosen for 7 % 5 = 2.
 */
private static String decodeChars(char[] chars){
	int length = chars.length;
	int i = 0;
	do {
		int key;
		switch (i % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 54;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < length);
	// The result is interned, so equal table entries share one instance; the comparisons in this
	// class still use equals or equalsIgnoreCase.
	return new String(chars).intern();
}

/**
   * Constructs the UI elements.<br>
   */
  public BGeneralSettingsPane()
  {
	  // The constructor only sets defaults; the real widgets are bound later in
	  // makeStaticReferences.
	  initFields();
  }

}
