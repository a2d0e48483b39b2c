/*
 * Runs the general-settings step of a wall module wizard. It binds widgets from a supplied widget
 * tree and fills the model, address, override and time-format drop-downs from enum ranges. It also
 * copies the session's general settings into those widgets. Each change creates a named request
 * for the dialog session on the shared UI controller, fills a bean and submits it; many follow-up
 * steps run only when the response's forward name equals STRINGS[0]. reset sets device before
 * initializeWidgets, load fills the widgets from stored settings, and unload validates name, model
 * and address before the step is left.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BModelConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.ResourceLimitsFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BTr4xContainer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BWallModuleConfigurationScreen;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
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
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.util.BBitSet;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;

/**
 * Widget fields start as fresh instances from initFields and are replaced with the real widgets in
 * makeStaticReferences, so every method that touches the UI assumes that binding has already run.
 */
public class BGeneralSettingsPane
    extends 
        BKFPaneBase
{
	/**
	 * Set once by the static initializer from the class that classForName resolves; getType
	 * returns it for every instance.
	 */
	public static final Type TYPE;

	/**
	 * Taken from the container in initializeWidgets and passed to BUtilityClass.getParentLibPath
	 * to fill the parent library path on the configuration.
	 */
	BWbShell shell;
	BStringTextField blockTypeField;
	/**
	 * Copied from the BSBusConfigDialog static in initFields when the pane is constructed. Every
	 * request names this session, so the dialog must set its session before a pane is built.
	 */
	String sessionId;
	BCanvasPane canvasPane;
	public XElem XSecRoot;
	HashMap lookupMap;
	BBorderPane dynamicPane;
	BTextField textField;
	BBorderPane labelPane;
	BStringTextField blockNameField;
	/**
	 * Also captured from the BSBusConfigDialog static at construction; all createRequest,
	 * submitRequest and getSession calls go through it, while getKFConfig reads the dialog static
	 * directly at call time.
	 */
	UIFwController uiController;
	BBorderPane modelPane;
	BListDropDown modelDropDown;
	/**
	 * Handed, with both radio buttons and the value field, to
	 * BWallModuleConfigurationScreen.initializeWidgets when a classic wall module is configured.
	 */
	public BListDropDown overrideType;
	BRadioButton firstRadio;
	BRadioButton secondRadio;
	/**
	 * Holds the toggle commands of both radio buttons, so selecting one clears the other.
	 */
	ToggleCommandGroup radioGroup;
	BFloatTextField valueField;
	BListDropDown auxDropDown;
	BListDropDown valueDropDown;
	BButton actionButton;
	BButton libButton;
	/**
	 * Items are BInteger values 1..N, so a list index equals the stored address ordinal minus one;
	 * applyWallModuleAddress and populateAddressList rely on that offset.
	 */
	BListDropDown addressDropDown;
	BListDropDown timeFormatDropDown;
	BLabel firstLabel;
	BLabel secondLabel;
	BLabel thirdLabel;
	BLabel descriptionLabel;
	BBoundLabel imageLabel;
	BLabel headerLabel1;
	BLabel separatorLabel;
	BLabel headerLabel2;
	BLabel addressLabel;
	BLabel modelNameLabel;
	BUtilityClass utility;
	BWallModuleConfigurationScreen wallModuleScreen;
	BLabel titleLabel;
	BLabel blackBarLabel;
	/**
	 * The session bean stored under STRINGS[4], refreshed in initializeWidgets; its item name
	 * appears in the reset confirmation message.
	 */
	BSBusWallModule busWallModule;
	BWallModuleDetails wallModuleDetails;
	/**
	 * Loaded in makeStaticReferences. The address range turns a drop-down index into the address
	 * enum value that is submitted.
	 */
	BEnumRange overrideTypeRange;
	BEnumRange addressRange;
	BEnumRange timeFormatRange;
	/**
	 * The general settings config of the session bean, reassigned by makeStaticReferences and
	 * initializeWidgets. showModelInfo reads image paths and descriptions from it; load and unload
	 * declare locals with the same name that shadow it.
	 */
	BGeneralSettingsConfig generalSettings;
	/**
	 * Set by reset from the container. Whether it is a classic BWallModule or a BSBusWallModule
	 * decides between the label-only layout and the full settings layout.
	 */
	BComponent device;
	/**
	 * Parent widget taken from the container in reset; passed to initializeClassParametersForKF.
	 */
	BWidget containerWidget;

	// Cached classes, resolved lazily by classForName
	static Class paneClass;
	/**
	 * Each cache below is checked for null, filled on first use with classForName(name, false) and
	 * reused by every later call in this class.
	 */
	static Class modelEnumClass;
	static Class overrideEnumClass;
	static Class addressEnumClass;
	static Class timeFormatEnumClass;
	static Class categoryDetailsClass;
	static Class paramDetailsClass;

	/**
	 * Each entry is computed once at class initialization by decodeChars and then decodeString.
	 * Methods use entries only by index as request names, bean keys, slot names, lexicon keys and
	 * message text, so entries must keep their positions.
	 */
	private static final String[] STRINGS = {decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars(""))};

	/**
	 * Runs once when the class initializes: it resolves the pane class, caches it, then registers
	 * it with Sys.loadType to build TYPE.
	 */
	static
	{
		Class typeClass = paneClass;
		if (typeClass == null)
		{
			typeClass = classForName(decodeString(decodeChars("")), false);
			paneClass = typeClass;
		}
		// An unresolved class name has already thrown NoClassDefFoundError in classForName before
		// this line, which stops class initialization.
		TYPE = Sys.loadType(typeClass);
	}

	public Type getType()
	{
	    return TYPE;
	}

	/**Loads the wall module from its bog file and configures it for the label pane.*/
	private final void loadWallModuleFromFile()
	{
		// If reading the bog file throws before a module is taken, module stays null and none of
		// the configuration screen setup below runs.
		BWallModule module = null;
		// The title goes to the dialog only when the shell is a BSBusConfigDialog; the wizard
		// frame title is set in every case.
		if (getShell() != null && (Object)getShell() instanceof BSBusConfigDialog)
		{
			((BSBusConfigDialog)(Object)getShell()).setTitle(STRINGS[103]);
		}
		((BKFContainer)getContainer()).getObjDynTabWizardFrame().setTitleText(STRINGS[103]);
		try
		{
			// The bog file's first navigation child is taken as the wall module template; any
			// exception while resolving or reading it is logged at trace level by the catch below.
			BBogFile file = (BBogFile)(Object)BOrd.make(STRINGS[104]).get();
			module = (BWallModule)file.getNavChildren()[0];
			// The name is read from the template before copying, so the copy can be registered
			// under the same name.
			String name = module.getName();
			// The screen works on a newCopy, so configuring it leaves the template in the file
			// untouched.
			module = (BWallModule)((BComponent)file.getNavChildren()[0]).newCopy();
			// Adding the copy to a new BApplication gives it a parent component under the
			// template's name.
			new BApplication(true).add(name, module);
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
		if (module != null)
		{
			// The configuration screen needs the resource manager of the macro that holds the
			// device, so the device's parent must be a BIMacro here.
			BIMacro parent = (BIMacro)device.getParent();
			wallModuleScreen = new BWallModuleConfigurationScreen();
			wallModuleScreen.initializeWidgets(module, parent.getResourceManagerObject(),
					blockNameField, blockTypeField, overrideType,
					firstRadio, secondRadio, valueField);
			// Registering the screen with the container lets the container reach the classic wall
			// module configuration after this pane built it.
			wallModuleScreen.initializeClassParametersForKF(module, containerWidget);
			((BKFContainer)getContainer()).setWallModuleConfig(wallModuleScreen);
			// The block name comes from the stored configuration; the call that follows fills a
			// blank name and sets the block type in its false mode.
			blockNameField.setText(getKFConfig().getGeneralSettingsConfig().getBlockName());
			updateWallModulwBlockTypeAndBlockName(false);
		}
	}

	/**Loads the library wall module and copies its configuration into the session bean.*/
	private final void loadWallModuleFromLibrary()
	{
		BILibItem item = null;
		if (getShell() != null && (Object)getShell() instanceof BSBusConfigDialog)
		{
			((BSBusConfigDialog)(Object)getShell()).setTitle(STRINGS[82]);
		}
		((BKFContainer)getContainer()).getObjDynTabWizardFrame().setTitleText(STRINGS[82]);
		try
		{
			BBogFile file = (BBogFile)(Object)BOrd.make(STRINGS[81]).get();
			// wasOpen is read before the item is taken; when the file was not open beforehand, the
			// item's modified flag is set to 0 after reading it.
			boolean wasOpen = file.isOpen();
			item = (BILibItem)file.getNavChildren()[0];
			if (!wasOpen)
			{
				item.setModifiedFlag(0);
			}
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
		if (item != null)
		{
			// The STRINGS[83] request carries the wall module bean under STRINGS[80]; the
			// configuration is copied with newCopy so later edits to the bean do not reach the
			// library item.
			IUIFwRequest request = uiController.createRequest(sessionId, STRINGS[83]);
			BSBusWallModule bean = (BSBusWallModule)request.getBean(STRINGS[80]);
			bean.setKFConfiguration((BKFConfig)((BSBusWallModule)item).getKFConfiguration().newCopy());
			// The device's UUID is saved before copyFromLibItem and written back after it, only
			// for a loaded library item that is not inside a macro; that case also marks the bean
			// modified with flag 1.
			String uuid = null;
			if (device instanceof BSBusWallModule && isLibItemLoaded() && !(((BSBusWallModule)device).getParent() instanceof BIMacro))
			{
				uuid = ((BSBusWallModule)device).getUUID();
			}
			bean.copyFromLibItem(item);
			if (device instanceof BSBusWallModule && isLibItemLoaded() && !(((BSBusWallModule)device).getParent() instanceof BIMacro))
			{
				bean.setUUID(uuid);
				bean.setModifiedFlag(1);
			}
			bean.getKFConfiguration().getGeneralSettingsConfig().setApplicationChanged(true);
			BGeneralSettingsConfig generalSettingsConfig = bean.getKFConfiguration().getGeneralSettingsConfig();
			// The drop-down index is used directly as the model ordinal, e.g. index 3 becomes
			// BEnumWallModuleModel.make(3).
			generalSettingsConfig.setModelSelected(BEnumWallModuleModel.make(modelDropDown.getSelectedIndex()));
			// A separate STRINGS[79] request sends the same model selection on the STRINGS[2] bean
			// and is submitted before the main request.
			IUIFwRequest modelRequest = uiController.createRequest(sessionId, STRINGS[79]);
			((BGeneralSettingsConfig)modelRequest.getBean(STRINGS[2]))
					.setModelSelected(BEnumWallModuleModel.make(modelDropDown.getSelectedIndex()));
			uiController.submitRequest(modelRequest);
			BKFResourceCounter counter = (BKFResourceCounter)((BSBusWallModule)item).get(STRINGS[78]);
			// Whether the slot exists or not, the bean ends with its own copy of the library
			// item's resource counter: missing slots are added with flag 4, existing ones
			// replaced.
			if (bean.get(STRINGS[78]) == null)
			{
				bean.add(STRINGS[78], counter.newCopy(), 4, null);
				if (BKFPaneBase.skipFlag)
				{
					bean.set(STRINGS[78], counter.newCopy());
				}
			}
			else
			{
				bean.set(STRINGS[78], counter.newCopy());
			}
			((BKFResourceCounter)bean.get(STRINGS[78])).setResourceLimits(ResourceLimitsFactory.getResourceLimit((BEnumWallModuleModel)generalSettingsConfig.getModelSelected()));
			bean.getKFConfiguration().getGeneralSettingsConfig()
					.setParentLibPath(BUtilityClass.getParentLibPath(this.shell));
			// The main request goes last, after the counter, limits and parent library path are on
			// the bean; the container resets only when the forward name matches STRINGS[0].
			UIFwResponse response = (UIFwResponse)uiController.submitRequest(request);
			((BKFContainer)getContainer()).setLCDModel(true);
			if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[0]))
			{
				getContainer().reset();
			}
		}
		// Runs even when the library item could not be read, giving the block name and type their
		// true-mode defaults.
		updateWallModulwBlockTypeAndBlockName(true);
	}

	private final void loadSelectedLibraryModule()
	{
		// module is null at this check, so the call goes to loadWallModuleFromLibrary and returns.
		BSBusWallModule module = null;
		if (module == null)
		{
			loadWallModuleFromLibrary();
			return;
		}
		IUIFwRequest request = uiController.createRequest(sessionId, STRINGS[83]);
		BSBusWallModule bean = (BSBusWallModule)request.getBean(STRINGS[80]);
		bean.setKFConfiguration((BKFConfig)module.getKFConfiguration().newCopy());
		bean.copyFromLibItem(module);
		BKFResourceCounter counter = (BKFResourceCounter)module.get(STRINGS[78]);
		if (bean.get(STRINGS[78]) == null)
		{
			bean.add(STRINGS[78], counter.newCopy(), 4, null);
			if (BKFPaneBase.skipFlag)
			{
				bean.set(STRINGS[78], counter.newCopy());
			}
		}
		else
		{
			bean.set(STRINGS[78], counter.newCopy());
		}
		bean.getKFConfiguration().getGeneralSettingsConfig().setParentLibPath(BUtilityClass.getParentLibPath(shell));
		if (((UIFwResponse)uiController.submitRequest(request)).getForwardCfg().getName().equalsIgnoreCase(STRINGS[0]))
		{
			changeBtnStatusForAppTypeChange(true);
			getContainer().reset();
		}
	}

	private final void loadWallModule(boolean fromLibrary)
	{
		// At most one loader runs per call: with skipFlag set the library branch falls through,
		// but the file branch needs fromLibrary to be false.
		if (fromLibrary)
		{
			loadWallModuleFromLibrary();
			if (!BKFPaneBase.skipFlag)
			{
				return;
			}
		}
		if (!fromLibrary)
		{
			loadWallModuleFromFile();
		}
	}

	private final BKFConfig getKFConfig()
	{
		// Reads the session through the BSBusConfigDialog statics at call time and returns the
		// bean's live configuration, so setters on the result change session state without a
		// request.
		return ((BSBusWallModule)BSBusConfigDialog.uiController.getSession(BSBusConfigDialog.sessionId).getBean(STRINGS[4]))
				.getKFConfiguration();
	}

	/**Asks the user before switching back to the default model and resets it when confirmed.*/
	private final void confirmResetToDefaultModel()
	{
		try
		{
			// Both message parts are lexicon texts; the module text between them is a space, the
			// block name, a slash and the bean's item name, e.g. " WM1/Panel" for block WM1 and
			// item Panel.
			String firstText = new BUtilityClass().getTextFromLexicon(STRINGS[89]);
			String secondText = new BUtilityClass().getTextFromLexicon(STRINGS[90]);
			((BKFContainer)getContainer()).setLCDModel(false);
			String moduleText = new StringBuffer(" ").append(blockNameField.getText()).append('/').append(busWallModule.getItemName()).toString();
			BLabel label = new BLabel(new StringBuffer().append(firstText).append(moduleText).append('\n')
					.append(secondText).toString());
			label.setHalign(BHalign.left);
			// Opens a modal warning with button flags 12; the return value selects between
			// restoring the old state and resetting.
			int result = BDialog.open(this, STRINGS[88], label, 12, BDialog.WARNING_ICON);
			// The saved model ordinal is read before anything changes, so a declined dialog can
			// restore the drop-down to it.
			int ordinal = getKFConfig().getGeneralSettingsConfig().getModelSelected().getOrdinal();
			// When open returns 8, the LCD flag and the model selection are restored and nothing
			// is submitted.
			if (result == 8)
			{
				((BKFContainer)getContainer()).setLCDModel(true);
				modelDropDown.setSelectedIndex(ordinal);
				return;
			}
			// The first request sets the wall module type to the default bit set with the LCD bit
			// cleared; the rest of the reset runs only when its forward name matches STRINGS[0].
			IUIFwRequest request = uiController.createRequest(sessionId, STRINGS[87]);
			((BModelConfig)request.getBean(STRINGS[86]))
					.setWallModuleType(BUtilityClass.makeBitSet(BBitSet.DEFAULT, BUtilityClass.BITSET_LCD, false));
			if (((UIFwResponse)uiController.submitRequest(request)).getForwardCfg().getName().equalsIgnoreCase(STRINGS[0]))
			{
				((BKFContainer)getContainer()).setStepsVisible(false);
				// The second request stores a detail bit set built from the frozen properties of a
				// fresh BWallModuleDetails, with type TempHumidity and model tr23h.
				IUIFwRequest modelRequest = uiController.createRequest(sessionId, STRINGS[85]);
				BGeneralSettingsConfig bean = (BGeneralSettingsConfig)modelRequest.getBean(STRINGS[2]);
				((BModelConfig)modelRequest.getBean(STRINGS[86]))
						.setWallModuleType(BUtilityClass.genWMDetailsBitset(1,
						new BWallModuleDetails().getFrozenPropertiesArray(), false));
				bean.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
				bean.setModelSelected(BEnumWallModuleModel.tr23h);
				if (((UIFwResponse)uiController.submitRequest(modelRequest)).getForwardCfg().getName().equalsIgnoreCase(STRINGS[0]))
				{
					// A third request then selects model ordinal 0, after which the pane switches
					// to the label layout and refreshes image, description and model name.
					IUIFwRequest selectRequest = uiController.createRequest(sessionId, STRINGS[79]);
					((BGeneralSettingsConfig)selectRequest.getBean(STRINGS[2])).setModelSelected(BEnumWallModuleModel.make(0));
					uiController.submitRequest(selectRequest);
					setUIStatus(false);
					showModelInfo(generalSettings.getModelSelected().getOrdinal());
					// The model name label is STRINGS[84] followed by the selected drop-down text
					// without wide spaces and a closing parenthesis.
					modelNameLabel.setText(new StringBuffer(STRINGS[84])
							.append(BKFUIUtilityClass.removeWideSpace(modelDropDown.getList().getSelectedItem().toString()))
							.append(')').toString());
				}
				// Loading from file and setting the false-mode names run once the first request
				// matched, whatever the second request returned.
				loadWallModule(false);
				updateWallModulwBlockTypeAndBlockName(false);
			}
		}
		catch (Exception e)
		{
			// Any exception ends the sequence; requests already submitted stay applied.
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}

	/**Switches the configuration back to the default model.*/
	private final void resetToDefaultModel()
	{
		// Runs the same request sequence as confirmResetToDefaultModel without asking; load uses
		// it when the stored model ordinal is 0.
		try
		{
			((BKFContainer)getContainer()).setLCDModel(false);
			IUIFwRequest request = uiController.createRequest(sessionId, STRINGS[87]);
			((BModelConfig)request.getBean(STRINGS[86]))
					.setWallModuleType(BUtilityClass.makeBitSet(BBitSet.DEFAULT, BUtilityClass.BITSET_LCD, false));
			if (((UIFwResponse)uiController.submitRequest(request)).getForwardCfg().getName().equalsIgnoreCase(STRINGS[0]))
			{
				((BKFContainer)getContainer()).setStepsVisible(false);
				IUIFwRequest modelRequest = uiController.createRequest(sessionId, STRINGS[85]);
				BGeneralSettingsConfig bean = (BGeneralSettingsConfig)modelRequest.getBean(STRINGS[2]);
				((BModelConfig)modelRequest.getBean(STRINGS[86]))
						.setWallModuleType(BUtilityClass.genWMDetailsBitset(1,
						new BWallModuleDetails().getFrozenPropertiesArray(), false));
				bean.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
				bean.setModelSelected(BEnumWallModuleModel.tr23h);
				if (((UIFwResponse)uiController.submitRequest(modelRequest)).getForwardCfg().getName().equalsIgnoreCase(STRINGS[0]))
				{
					IUIFwRequest selectRequest = uiController.createRequest(sessionId, STRINGS[79]);
					((BGeneralSettingsConfig)selectRequest.getBean(STRINGS[2])).setModelSelected(BEnumWallModuleModel.make(0));
					uiController.submitRequest(selectRequest);
					setUIStatus(false);
					showModelInfo(generalSettings.getModelSelected().getOrdinal());
					modelNameLabel.setText(new StringBuffer(STRINGS[84])
							.append(BKFUIUtilityClass.removeWideSpace(modelDropDown.getList().getSelectedItem().toString()))
							.append(')').toString());
				}
				loadWallModule(false);
				updateWallModulwBlockTypeAndBlockName(false);
			}
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}

	/**
	 * Makes static references to the widgets in this Step.
	 */
	public void makeStaticReferences(BWidget widget)
	{
	    // The request is created only to reach its session and is never submitted.
	    IUIFwRequest request = 
	    uiController.createRequest(sessionId, STRINGS[43]);

	    generalSettings = 
	    ((BSBusWallModule)request.getSession().
	    				getBean(STRINGS[4])).getKFConfiguration().getGeneralSettingsConfig();

	    // Each widget is looked up by slot name in the given tree and cast; a missing slot gives
	    // null and the setter that follows throws.
	    titleLabel = (BLabel)widget.get(STRINGS[32]);
		titleLabel.setFont(BFont.make(STRINGS[24]));
		titleLabel.setHalign(BHalign.left);
		
		blackBarLabel = (BLabel)widget.get(STRINGS[30]);
		blackBarLabel.setBackground(BBrush.makeSolid(BColor.black));
		
		firstLabel = 
		(BLabel)widget.get(STRINGS[42]);

		secondLabel = 
		 (BLabel)widget.get(STRINGS[36]);

		thirdLabel = 
		    	 (BLabel)widget.get(STRINGS[27]);
		blockNameField = 
			(BStringTextField)widget.get(STRINGS[29]);
		// Block names are limited to 30 characters; unload separately rejects names containing a
		// space.
		blockNameField.setMaximumLength(30);
		blockTypeField = 
			(BStringTextField)widget.get(STRINGS[51]);
		// The block type field is read-only; its text is set by
		// updateWallModulwBlockTypeAndBlockName.
		blockTypeField.setEnabled(false);
		modelPane = 
		    	 (BBorderPane)widget.get(STRINGS[35]);
		modelDropDown= 
			(BListDropDown)widget.get(STRINGS[19]);
		
		labelPane = 
	    	 (BBorderPane)widget.get(STRINGS[54]);
		overrideType = 
			 (BListDropDown)widget.get(STRINGS[21]);
	
		firstRadio = 
			(BRadioButton)widget.get(STRINGS[41]);
		 // Each radio button gets its own toggle command; both are then placed in one
		 // ToggleCommandGroup.
		 firstRadio.setCommand(new ToggleCommand(firstRadio, STRINGS[33]), false , false );
		 secondRadio = 
			(BRadioButton)widget.get(STRINGS[40]);
		 secondRadio.setCommand(new ToggleCommand(secondRadio, STRINGS[28]), false , false );
         valueField = 
		 (BFloatTextField)widget.get(STRINGS[22]);
		 radioGroup = new ToggleCommandGroup();
		   radioGroup.add((ToggleCommand)firstRadio.getCommand());
		   radioGroup.add((ToggleCommand)secondRadio.getCommand());
		dynamicPane = 
			(BBorderPane)widget.get(STRINGS[49]);
		dynamicPane.setPadding(BInsets.NULL);

		dynamicPane.setBorder(BBorder.none);

		((BBorderPane)widget.get(STRINGS[37])).setVisible(false);
		
		auxDropDown = 
			(BListDropDown)widget.get(STRINGS[20]);
		valueDropDown = 
			(BListDropDown)widget.get(STRINGS[50]);
		actionButton = 
			(BButton)widget.get(STRINGS[48]);
		libButton = 
			(BButton)widget.get(STRINGS[25]);
		headerLabel2 = 
			(BLabel)widget.get(STRINGS[46]);
		addressLabel = 
			(BLabel)widget.get(STRINGS[47]);
		// The address label and time format drop-down start disabled; initializeWidgets and
		// libBtnDisableEnable(2) enable them again.
		addressLabel.setEnabled(false);
		timeFormatDropDown = 
			(BListDropDown)widget.get(STRINGS[26]);
		timeFormatDropDown.setEnabled(false);
		addressDropDown = 
			(BListDropDown)widget.get(STRINGS[38]);
		
		labelPane.setPadding(BInsets.NULL);

		headerLabel1 = 
			(BLabel)widget.get(STRINGS[53]);
		headerLabel1.setBackground(BBrush.makeSolid(BColor.black));
		separatorLabel = 
			(BLabel)widget.get(STRINGS[52]);
		separatorLabel.setBackground(BBrush.makeSolid(BColor.black));
		
		imageLabel = (BBoundLabel)widget.get(STRINGS[45]);
		imageLabel.setHalign(BHalign.left);
		descriptionLabel = (BLabel)widget.get(STRINGS[31]);
		descriptionLabel.setHalign(BHalign.left);
		modelNameLabel = (BLabel)widget.get(STRINGS[44]);
		modelNameLabel.setHalign(BHalign.left);

		// Library widgets and the label pane start hidden; the label layout is shown here only for
		// a classic BWallModule device, and a null device fails the instanceof test.
		labelPane.setVisible(false);
		labelPane.setBorder(BBorder.none);		
		labelPane.setLabel(new BLabel(""));
		actionButton.setVisible(false);
		libButton.setVisible(false);
		valueDropDown.setVisible(false);
		firstLabel.setVisible(false);
		secondLabel.setVisible(false);
		thirdLabel.setVisible(false);
		if(device instanceof BWallModule)
		{
			labelPane.setVisible(true);
			dynamicPane.setVisible(false);
		}

		// The model list is rebuilt from the enum range in ordinal order, each display tag
		// translated through the pane lexicon.
		Class modelClass = modelEnumClass;
		if (modelClass == null)
		{
			modelClass = classForName(STRINGS[39], false);
			modelEnumClass = modelClass;
		}
		BEnumRange range =  BEnumRange.make(Sys.loadType(modelClass));
		
		int[] ordinals = range.getOrdinals();
		BList list = modelDropDown.getList();
		list.removeAllItems();
		for (int i = 0; i < ordinals.length; i++)
		{
			String displayTag = range.getDisplayTag(ordinals[i], null); 

			list.addItem(getLexicon().getText(displayTag)); 
		}
		
		// Index 1 is selected on both the list and the drop-down as the starting model.
		modelDropDown.getList().setSelectedIndex(1);
		modelDropDown.setSelectedIndex(1);
		
		BList list1 = auxDropDown.getList();
		
		// The override range's display tags, translated through BUtilityClass, fill auxDropDown's
		// list.
		Class overrideClass = overrideEnumClass;
		if (overrideClass == null)
		{
			overrideClass = classForName(STRINGS[23], false);
			overrideEnumClass = overrideClass;
		}
		overrideTypeRange =  BEnumRange.make(Sys.loadType(overrideClass));
		
		int[] overrideOrdinals = overrideTypeRange.getOrdinals();

		for (int i = 0; i < overrideOrdinals.length; i++)
		{
			String displayTagChild = overrideTypeRange.getDisplayTag(overrideOrdinals[i], null); 

			list1.addItem(new BUtilityClass().getTextFromLexicon(displayTagChild)); 
		}
		
		BList list2 = addressDropDown.getList();
		
		Class addressClass = addressEnumClass;
		if (addressClass == null)
		{
			addressClass = classForName(STRINGS[34], false);
			addressEnumClass = addressClass;
		}
		addressRange =  BEnumRange.make(Sys.loadType(addressClass));

		addressRange.getOrdinals();
		
		// The address list starts with the fixed values 1 to 5; populateAddressList and
		// initializeWidgets rebuild it for the model in use.
		for (int i = 0; i < 5; i++)
			list2.addItem(BInteger.make(i+1));
		
		BList list3 = timeFormatDropDown.getList();
		
		Class timeFormatClass = timeFormatEnumClass;
		if (timeFormatClass == null)
		{
			// The time format list is filled in range order, so a stored time format ordinal is
			// used directly as its index in load and initializeWidgets.
			timeFormatClass = classForName(STRINGS[18], false);
			timeFormatEnumClass = timeFormatClass;
		}
	    timeFormatRange =  BEnumRange.make(Sys.loadType(timeFormatClass));
		int[] timeFormatOrdinals = timeFormatRange.getOrdinals();

		for (int i = 0; i < timeFormatOrdinals.length; i++)
		{
			String displayTag = timeFormatRange.getDisplayTag(timeFormatOrdinals[i], null); 

			list3.addItem(new BUtilityClass().getTextFromLexicon(displayTag)); 
		}

		// The four subscribers are attached last, after every list has been filled and the model
		// index set.
		new AddressListSubscriber(this).subscribe(addressDropDown.getList());
		new TimeFormatListSubscriber(this).subscribe(timeFormatDropDown.getList());
		new ValueDropDownSubscriber(this).subscribe(valueDropDown, 2);
		new ModelListSubscriber(this).subscribe(modelDropDown.getList());
	}

	/**Applies the Wall Module Type for the given model.*/
	private final void applyWallModuleType(int modelOrdinal)
	{
		// Submits the wall module type that BTr4xContainer maps from the model ordinal under
		// request STRINGS[95].
		IUIFwRequest request = uiController.createRequest(sessionId, STRINGS[95]);
		((BGeneralSettingsConfig)request.getBean(STRINGS[2])).setSelectedWallModuleType(
							BTr4xContainer.getWallModuleType(modelOrdinal));
		uiController.submitRequest(request);           
		// Tr42 models get a second request, STRINGS[96], carrying the same type.
		if(BTr4xContainer.isTr42ModelsSelected(modelOrdinal))
		{
			request = uiController.createRequest(sessionId, STRINGS[96]);
			((BGeneralSettingsConfig)request.getBean(STRINGS[2])).setSelectedWallModuleType(
								BTr4xContainer.getWallModuleType(modelOrdinal));
			uiController.submitRequest(request);           
		}
	}

	/**Adds a HomeScreen Entry.*/
	private final void addHomeScreenEntry()
	{
		try
		{				
			// The request's STRINGS[71] bean is filled with a default home screen entry and
			// submitted once all slots are set.
			IUIFwRequest request = uiController.createRequest(sessionId, STRINGS[68]);
			BHomeScreenDetailsConfig homeScreenConfig = (BHomeScreenDetailsConfig)request.getBean(STRINGS[71]);
			// The parameter is found by lexicon name: category STRINGS[72], then parameter
			// STRINGS[67]; a missing one throws inside the try and is logged.
			BParamDetailsConfig paramDetailsConfig = 
				(BParamDetailsConfig)((BCategoryDetailsConfig)getKFConfig().getCategoryParameterConfig()
						.get(utility.getTextFromLexicon(STRINGS[72]))).get(utility.getTextFromLexicon(STRINGS[67]));
			
			homeScreenConfig.setHomescreenName(utility.getTextFromLexicon(STRINGS[63]));
			homeScreenConfig.setDescription("");
			// The new entry is marked as default, with option type 1 and an empty description.
			homeScreenConfig.setSetAsDefault(true);
			homeScreenConfig.setOptionType(1);
				
			homeScreenConfig.add(STRINGS[70],
								BString.make(utility.getTextFromLexicon(STRINGS[67])));
			// A copy of the parameter is stored so the home screen holds its own instance.
			homeScreenConfig.add(STRINGS[69],(BParamDetailsConfig)paramDetailsConfig.newCopy());

			// The facet under key STRINGS[64] records the parameter's category name;
			// findMatchingHomeScreens reads this key to match entries.
			BFacets paramFacet = BFacets.make(STRINGS[64],
							   utility.getTextFromLexicon(STRINGS[72]));
			
			homeScreenConfig.setFacets(homeScreenConfig.getSlot(STRINGS[69]),paramFacet);

			// The extra slot holds a bit set decoded from STRINGS[66] with BBitSet.DEFAULT.
			homeScreenConfig.add(STRINGS[65],(BBitSet)BBitSet.DEFAULT.decodeFromString(STRINGS[66]));
			uiController.submitRequest(request);	
		}
		catch(Exception e)
		{
			// Failures are logged at trace level and also printed to standard error.
			BUtilityClass.LOG.trace(e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**Disables schedule time editing and removes the related categories.*/
	private final void resetScheduleSettings()
	{
		// The three schedule flags are cleared on the live configuration before the try, so they
		// stay cleared even if category removal fails.
		BScheduleConfig scheduleConfig = getKFConfig().getScheduleConfig();
		scheduleConfig.setCntlrTimeEditableByZio(false);
		scheduleConfig.setTimeEditableByTenant(false);
		scheduleConfig.setTimeViewableByTenant(false);
		try
		{
			BUtilityClass utility = new BUtilityClass();
			BKFConfig configuration = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration();
			String firstCategory = utility.getTextFromLexicon(STRINGS[6]);
			String secondCategory = utility.getTextFromLexicon(STRINGS[3]);
			String thirdCategory = utility.getTextFromLexicon(STRINGS[5]);
			BCategoryParameterConfig categoryParameterConfig = configuration.getCategoryParameterConfig();
			// The caller's check-needed value is saved, forced true around each removal and
			// restored afterwards.
			boolean needCheck = categoryParameterConfig.isCheckNeeded();
			categoryParameterConfig.setCheckNeeded(true);
			String[] categoryNames = {firstCategory, secondCategory, thirdCategory};
			for(int loopCount=0; loopCount<categoryNames.length; loopCount++)
			{
				// Categories missing from the configuration are skipped, so running this twice
				// removes nothing the second time.
				if(categoryParameterConfig.get(categoryNames[loopCount]) != null)
				{
					categoryParameterConfig.setCheckNeeded(true);
					categoryParameterConfig.remove(categoryNames[loopCount]);
				}
			}
			categoryParameterConfig.setCheckNeeded(needCheck);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}

	/**Adds a default fan command value when the fan command is enabled without a network setpoint and no value is set.*/
	private final void ensureFanCommandDefault(BKFConfig configuration)
	{
		BFanCommandConfig fanConfig = configuration.getFanCommandConfig();
		BValue fanValue = fanConfig.get(STRINGS[97]);
   		// A default is added only when the fan command is enabled, the network setpoint is off and
   		// the slot is absent. For example, the first call adds 3 and a repeat call finds the slot
   		// and does nothing.
   		if(!fanConfig.getEnableNetworkSetpoint() && 
		   fanConfig.getEnableFanCommand() &&
		   fanValue == null)
		{	
			fanConfig.add(STRINGS[97],BInteger.make(3));
		}
	}

	/**Adds a default system command value when the system command is enabled without a network setpoint and no value is set.*/
	private final void ensureSysStatusDefault(BKFConfig configuration)
	{
		BSysStatusAndCommandConfig sysStatusConfig = configuration.getSysStatusAndCommandConfig();
		BValue sysCmdValue = sysStatusConfig.get(STRINGS[105]);
   		// Same rule as the fan command default, with the system command flag and a default of 1.
   		if(!sysStatusConfig.getEnableNetworkSetpoint() && 
		   sysStatusConfig.getEnableSystemCommand() &&
		   sysCmdValue == null)
		{	
			sysStatusConfig.add(STRINGS[105],BInteger.make(1));
		}
	}

    /**This submits a request to apply wall Module adress to device.*/
	private final void applyWallModuleAddress()
	{
		    // Sends the address enum for the selected index plus one under request STRINGS[1];
		    // index 2 becomes address ordinal 3.
		    IUIFwRequest request = 
		    uiController.createRequest(sessionId, STRINGS[1]);
		
		    ((BGeneralSettingsConfig)request.getBean(STRINGS[2])).setWallModuleAdress(
		    			addressRange.get(addressDropDown.getSelectedIndex()+1)); 

		    UIFwResponse response = (UIFwResponse)uiController.submitRequest(request);
		    
		    // On a matching forward name, the drop-down is reselected from the stored address
		    // minus one, so it shows what the session now holds.
		    if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[0])) 
		    {	    	
          	addressDropDown.setSelectedIndex(
					generalSettings.getWallModuleAdress().getOrdinal()-1);  	
		    }	     	     
	}

	/**Updates parameter associations and home screen items after the model changed.*/
	private final void updateParamsForModelChange(int newModelOrdinal,int oldModelOrdinal)
	{
		BKFConfig configuration = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration();
		// && binds tighter than ||, so this holds for old 9 or 10 with new 11 to 14, or old 9, 11
		// or 13 with new 10, 12 or 14. Old 10 to 13 and old 13 to 10 qualify; old 12 to 14 does
		// not.
		if((9 == oldModelOrdinal || 10 == oldModelOrdinal) && 	
		    (newModelOrdinal == 12 || newModelOrdinal == 11 || newModelOrdinal == 14 || newModelOrdinal == 13)
		    || (9 == oldModelOrdinal || 11 == oldModelOrdinal || 13 == oldModelOrdinal) &&
		    (newModelOrdinal == 10 || newModelOrdinal == 12 || newModelOrdinal == 14))
		{
			BCategoryParameterConfig categoryParameterConfig = configuration.getCategoryParameterConfig();
			
			if(categoryParameterConfig!=null){
				boolean needCheck = categoryParameterConfig.isCheckNeeded();
				categoryParameterConfig.setCheckNeeded(true);
				Class categoryClass = categoryDetailsClass;
				if (categoryClass == null)
				{
					categoryClass = classForName(STRINGS[77], false);
					categoryDetailsClass = categoryClass;
				}
				// Categories and their parameters are collected by class, using the cached
				// component types from classForName.
				BCategoryDetailsConfig[] categoryDetailsConfigs = (BCategoryDetailsConfig[])categoryParameterConfig.getChildren(categoryClass);
					
				for(int loopCount=0; loopCount<categoryDetailsConfigs.length; loopCount++)
				{				
					Class paramClass = paramDetailsClass;
					if (paramClass == null)
					{
						paramClass = classForName(STRINGS[76], false);
						paramDetailsClass = paramClass;
					}
					BParamDetailsConfig[] existingParams = (BParamDetailsConfig[])categoryDetailsConfigs[loopCount].getChildren(paramClass);
					
					for(int childCount=0; childCount<existingParams.length; childCount++)
					{
						// Parameters that are enumerators, hold a BString in STRINGS[101] or
						// STRINGS[102], or take config type 7 or 8 from the wall module are
						// re-sent when the old model is 9, 10 or Tr4x.
						if((9 == oldModelOrdinal || 10 == oldModelOrdinal || BTr4xContainer.isTr4xModelsSelected(oldModelOrdinal)) &&
							(existingParams[childCount].getIsEnumerator() ||
							existingParams[childCount].get(STRINGS[101]) instanceof BString || 
							existingParams[childCount].get(STRINGS[102]) instanceof BString ||
							usesWallModuleValue(existingParams[childCount])))
						{
							// Matching home screen items are submitted first, and only when at
							// least one was found.
							List homeScreens = findMatchingHomeScreens(existingParams[childCount],categoryDetailsConfigs[loopCount].getCategoryName());
							if(homeScreens.size() > 0)
								sendHomeScreenItems(homeScreens);
							// The category's check-needed flag is saved, forced true and restored
							// after the association request. The association-check and
							// remove-check flags keep the values set here.
							boolean previousCheck = categoryDetailsConfigs[loopCount].isCheckNeeded();
							categoryDetailsConfigs[loopCount].setCheckNeeded(true);
							categoryDetailsConfigs[loopCount].setParamAssociationCheckNeed(false);
							categoryDetailsConfigs[loopCount].setRemoveChkOnHSNotNeeded(true);							
							sendParamAssociation(categoryDetailsConfigs[loopCount],existingParams[childCount]);
							categoryDetailsConfigs[loopCount].setCheckNeeded(previousCheck);
						}
						// Leaving a temperature-only or CO2-only model for a humidity model
						// re-sends home screens of parameters whose type ordinal is 5.
						if((BTr4xContainer.isTempOnlyWallModule(oldModelOrdinal) ||
								BTr4xContainer.isCo2OnlyWallModule(oldModelOrdinal)) &&
									 BTr4xContainer.isHumidityWallModule(newModelOrdinal) &&
									 5 == existingParams[childCount].getParameterType().getOrdinal())
						{
							List homeScreens = findMatchingHomeScreens(existingParams[childCount],categoryDetailsConfigs[loopCount].getCategoryName());
							if(homeScreens.size() > 0)
								sendHomeScreenItems(homeScreens);
						}
						// Leaving a temperature-only or humidity-only model for a CO2 model
						// re-sends home screens of parameters whose type ordinal is 4.
						if((BTr4xContainer.isTempOnlyWallModule(oldModelOrdinal) ||
								BTr4xContainer.isHumidityOnlyWallModule(oldModelOrdinal)) &&
									 BTr4xContainer.isCo2WallModule(newModelOrdinal) &&
									 4 == existingParams[childCount].getParameterType().getOrdinal())
						{
							List homeScreens = findMatchingHomeScreens(existingParams[childCount],categoryDetailsConfigs[loopCount].getCategoryName());
							if(homeScreens.size() > 0)
								sendHomeScreenItems(homeScreens);
						}
					}					
				}
				categoryParameterConfig.setCheckNeeded(needCheck);
			}
			// After handling the block above the method returns unless skipFlag is set; otherwise
			// it goes on to the Tr4x check.
			if(!BKFPaneBase.skipFlag)
				return;
		}
		// Moving from a Tr4x model to any other model re-sends every category's parameters via
		// updateScheduleCategoryParams.
		if(!BTr4xContainer.isTr4xModelsSelected(newModelOrdinal) && 
				 BTr4xContainer.isTr4xModelsSelected(oldModelOrdinal))
			updateScheduleCategoryParams();
	}

	/**Re-sends the parameter associations of a copy of the categories and removes each category from that copy.*/
	private final void updateScheduleCategoryParams()
	{
		// Works on a newCopy of the category configuration. Removals below change only the copy;
		// the session changes only through the submitted requests.
		BCategoryParameterConfig categoryParameterConfig = (BCategoryParameterConfig)getKFConfig().
					getCategoryParameterConfig().newCopy();
		
		Class categoryClass = categoryDetailsClass;
		if (categoryClass == null)
		{
			categoryClass = classForName(STRINGS[77], false);
			categoryDetailsClass = categoryClass;
		}
		BCategoryDetailsConfig[] categoryDetailsConfigs = (BCategoryDetailsConfig[])categoryParameterConfig.getChildren(categoryClass);
		
		boolean needCheck = categoryParameterConfig.isCheckNeeded();
		categoryParameterConfig.setCheckNeeded(true);
		
		for(int loopCount=0; loopCount<categoryDetailsConfigs.length; loopCount++)
		{
			// The category is looked up by its escaped name, so names with characters not allowed
			// in slot names still match.
			if(categoryParameterConfig.get(
						SlotPath.escape(categoryDetailsConfigs[loopCount].getCategoryName())) != null)
			{
				Class paramClass = paramDetailsClass;
				if (paramClass == null)
				{
					paramClass = classForName(STRINGS[76], false);
					paramDetailsClass = paramClass;
				}
				BParamDetailsConfig[] existingParams = (BParamDetailsConfig[])categoryDetailsConfigs[loopCount].getChildren(paramClass);
				
				for(int childCount=0; childCount<existingParams.length; childCount++)
				{
					// For each parameter the matching home screens are sent first, then the
					// association with forced check flags, as in updateParamsForModelChange.
					List homeScreens = findMatchingHomeScreens(existingParams[childCount],categoryDetailsConfigs[loopCount].getCategoryName());
					if(homeScreens.size() > 0)
						sendHomeScreenItems(homeScreens);
					boolean previousCheck = categoryDetailsConfigs[loopCount].isCheckNeeded();
					categoryDetailsConfigs[loopCount].setCheckNeeded(true);
					categoryDetailsConfigs[loopCount].setParamAssociationCheckNeed(false);
					categoryDetailsConfigs[loopCount].setRemoveChkOnHSNotNeeded(true);										
					sendParamAssociation(categoryDetailsConfigs[loopCount],existingParams[childCount]);
					categoryDetailsConfigs[loopCount].setCheckNeeded(previousCheck);
				}				
			}
			// Each category is removed from the copy after its parameters are sent, with
			// check-needed forced true for the removal.
			categoryParameterConfig.setCheckNeeded(true);
			categoryParameterConfig.remove(categoryDetailsConfigs[loopCount]);						
		}
		categoryParameterConfig.setCheckNeeded(needCheck);
	}
	 
    /**Returns true if the parameter takes a wall module value with config type 7 or 8.*/
	private final boolean usesWallModuleValue(BParamDetailsConfig config)
	{
		// Only non-enumerator parameters of type ValueFromWallModule, SensorOffsetValue or
		// DynamicValue with a STRINGS[116] slot are checked.
		BEnumParameterTypeDrpDown paramType = (BEnumParameterTypeDrpDown)config.getParameterType();
		if(!config.getIsEnumerator() && 
		   (paramType == BEnumParameterTypeDrpDown.ValueFromWallModule ||
			paramType == BEnumParameterTypeDrpDown.SensorOffsetValue||
			paramType == BEnumParameterTypeDrpDown.DynamicValue) &&
			config.get(STRINGS[116]) != null)
		{
			// The slot's text is parsed as an integer; "7" or "8" returns true, "3" returns false,
			// and non-numeric text throws NumberFormatException to the caller.
			int configType = Integer.parseInt(config.get(STRINGS[116]).toString());
			if(configType == 7 || configType == 8)
				return true;
		}
		return false;
	}
	 
    /**Submits a request to update the parameter association.*/
	private final void sendParamAssociation(BCategoryDetailsConfig categoryDetailsConfig,
											BParamDetailsConfig existingParam)
	{
		IUIFwRequest request = 
		uiController.createRequest(sessionId, STRINGS[16]);
	
		BCategoryDetailsConfig categoryDetailsConfig1 = 
			(BCategoryDetailsConfig)request.getBean(STRINGS[10]);
		
		// The parameter is sent as a copy whose original and current names are both set to the
		// existing name.
		BParamDetailsConfig tempParam = new  BParamDetailsConfig();
		tempParam = (BParamDetailsConfig)existingParam.newCopy();
		tempParam.setOriginalParamName(existingParam.getParameterName());
		tempParam.setParameterName(existingParam.getParameterName());

		categoryDetailsConfig1.setCategoryName(categoryDetailsConfig.getCategoryName());

		// The request's category never asks for a check; the remove-check flag is copied only when
		// set, and the association check is copied unless skipFlag clears it again.
		categoryDetailsConfig1.setCheckNeeded(false);
		if(categoryDetailsConfig.isRemoveChkOnHSNotNeeded())
			categoryDetailsConfig1.setRemoveChkOnHSNotNeeded(true);
		if(categoryDetailsConfig.isParamAssociationCheckNeed())
		{
			categoryDetailsConfig1.setParamAssociationCheckNeed(true);
			if(BKFPaneBase.skipFlag)
			{
				categoryDetailsConfig1.setParamAssociationCheckNeed(false);
			}
		}
		else 
		{
			categoryDetailsConfig1.setParamAssociationCheckNeed(false);
		}
		
		// The copied parameter is added under the fixed slot STRINGS[17], so each request carries
		// exactly one parameter.
		categoryDetailsConfig1.add(STRINGS[17],tempParam);
		uiController.submitRequest(request);
	}
	 
    /**Submits the schedule configuration.*/
	private final void sendScheduleConfig(BScheduleConfig config)
	{
		IUIFwRequest request = 
		   uiController.createRequest(sessionId, STRINGS[15]);
		// The given schedule config is attached as bean STRINGS[14] and submitted in a single
		// request.
		request.addBean(STRINGS[14],config);
		uiController.submitRequest(request);
	}
	 
     /**This method submit a request to refresh*/	
	private final void requestRefresh()
	{
		// Submits a request named STRINGS[100] with no bean attached.
		IUIFwRequest request = 
			uiController.createRequest(sessionId, STRINGS[100]);
		uiController.submitRequest(request);
	}
	 
     /**Submits the given home screen items.*/
	private final void sendHomeScreenItems(List list)
	{
		IUIFwRequest request = 
		uiController.createRequest(sessionId, STRINGS[99]);
		
		// The whole list is attached as one bean under STRINGS[98].
		request.addBean(STRINGS[98],list);
		uiController.submitRequest(request);
	}  
	 
     /**This method populates the Address list according to the selected model*/
	private final void populateAddressList(int newModelOrdinal)
	{
		boolean temp = BKFPaneBase.skipFlag;
		
		// The stored address ordinal is read before the list is cleared so it can be kept if it
		// still fits.
		int oldAddress =getKFConfig().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal();
		
		addressDropDown.getList().removeAllItems();
		
		// The size is 10 by default, 5 for model ordinals 9 and 10, and 15 for any Tr4x model; the
		// Tr4x check runs last and wins.
		int length = 10;
		if( newModelOrdinal == 9 || newModelOrdinal == 10)
		{length = 5;}
		
		if(BTr4xContainer.isTr4xModelsSelected(newModelOrdinal))
		{
			length = 15;
		}
	
		BList list2 = addressDropDown.getList();
		for (int i = 0; i < length; i++)
			list2.addItem(BInteger.make(i+1));
	
		// An address that still fits is reselected at ordinal minus one and nothing is submitted.
		// Otherwise, for example address 8 after a switch to model 9 with 5 entries, index 0 is
		// selected and address 1 is submitted.
		if(oldAddress<=list2.getItemCount())
		{
			addressDropDown.setSelectedIndex(oldAddress-1);	
			if(!temp)
				return;
		}
		addressDropDown.setSelectedIndex(0);
		
		applyWallModuleAddress();
	}
	
     /**This method displays the warning message if user exceeds the resource limit*/	
	private final void showResourceLimitWarning(int moduletypeOrd)
	{
		IUIFwRequest request = 
     	uiController.createRequest(sessionId, STRINGS[60]);

     	// Configuration and resource counter come from the session before the request, so the
     	// message can use the counter's limits.
     	BKFConfig config = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration();
     	BKFResourceCounter resourceCounter = (BKFResourceCounter)uiController.getSession(sessionId).getBean(STRINGS[57]);
     	BFanCommandConfig fanCommandConfig = config.getFanCommandConfig();
     	BSysStatusAndCommandConfig sysCmdConfig = config.getSysStatusAndCommandConfig();
     	config.getGeneralSettingsConfig();

     	// The module type ordinal is sent boxed as an Integer under STRINGS[58].
     	request.addBean(STRINGS[58],new Integer(moduletypeOrd));

     	// A warning is shown only when the forward name equals STRINGS[56] and the fan or system
     	// command is enabled.
     	if (uiController.submitRequest(request).getForwardCfg().getName().equalsIgnoreCase(STRINGS[56]))
     	{
     		if((fanCommandConfig.getEnableFanCommand() ||
     			sysCmdConfig.getEnableSystemCommand()))
     		{
     			String msg = "";
     			String msgHead = "";
     			boolean networkSetpoint = fanCommandConfig.getEnableNetworkSetpoint() ||
     			   sysCmdConfig.getEnableNetworkSetpoint();
     			// With a network setpoint on either command the in-out parameter limit is
     			// reported; without one the out parameter limit is reported, and skipFlag makes
     			// the second message replace the first.
     			if(networkSetpoint)
     			{
     				msgHead = BUtilityClass.lx.getText(STRINGS[55]);
     				msg = BUtilityClass.lx.getText(STRINGS[62],
     									new Object[]{new Integer(resourceCounter.getResourceLimits().getInOutParameterLimit())});
     			}
     			if(!networkSetpoint || BKFPaneBase.skipFlag)
     			{
     				msgHead = BUtilityClass.lx.getText(STRINGS[61]);
     				msg = BUtilityClass.lx.getText(STRINGS[59],
     								new Object[]{new Integer(resourceCounter.getResourceLimits().getOutParameterLimit())});
     			}
     			BDialog.warning(this, msgHead, msg);
     		}
     	}
	}
	 
     /**Returns true if changing from the old model to the new model loses configured data*/
	private final boolean needsWallModuleChange(int newModelOrdinal,int oldModelOrdinal)
	{
		boolean temp = BKFPaneBase.skipFlag;
		boolean dataLoss = false;
		BKFConfig configuration = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration();

		// Old model 9, 10 or Tr4x moving to 11 to 14 scans every parameter: enumerators, BString
		// values in STRINGS[101] or STRINGS[102], or config type 7 or 8 count as loss.
		if((9 == oldModelOrdinal || 10 == oldModelOrdinal ||
			 BTr4xContainer.isTr4xModelsSelected(oldModelOrdinal)) && 	
			 (newModelOrdinal == 12 || newModelOrdinal == 11 || newModelOrdinal == 14 || newModelOrdinal == 13))
		{
			BCategoryParameterConfig categoryParameterConfig = configuration.getCategoryParameterConfig();
			
			if(categoryParameterConfig!=null){

			Class categoryClass = categoryDetailsClass;
			if (categoryClass == null)
			{
				categoryClass = classForName(STRINGS[77], false);
				categoryDetailsClass = categoryClass;
			}
			BCategoryDetailsConfig[] categoryDetailsConfigs = (BCategoryDetailsConfig[])categoryParameterConfig.getChildren(categoryClass);
				
			for(int loopCount=0; loopCount<categoryDetailsConfigs.length; loopCount++)
			{				
				// Once loss is found the outer loop stops before the next category; the inner
				// breaks end only the current category's scan when skipFlag is clear.
				if(dataLoss)
				{
					break;
				}
				
				Class paramClass = paramDetailsClass;
				if (paramClass == null)
				{
					paramClass = classForName(STRINGS[76], false);
					paramDetailsClass = paramClass;
				}
				BParamDetailsConfig[] existingParams = (BParamDetailsConfig[])categoryDetailsConfigs[loopCount].getChildren(paramClass);
				
				for(int childCount=0; childCount<existingParams.length; childCount++)
				{
					if(existingParams[childCount].getIsEnumerator())
					{
						dataLoss = true;
						if(!temp)
						break;
						
					}
					
					if(existingParams[childCount].get(STRINGS[101]) instanceof BString || 
						existingParams[childCount].get(STRINGS[102]) instanceof BString ||
						usesWallModuleValue(existingParams[childCount]))
					{
						dataLoss = true;
						if(!temp)
						break;					
					}
				}
			}
			}
			
			// If no parameter caused loss, an enabled fan or system command that uses a network
			// setpoint does.
			if(!dataLoss)
			{
				BFanCommandConfig fanCommandConfig = configuration.getFanCommandConfig();
				BSysStatusAndCommandConfig sysCmdConfig = configuration.getSysStatusAndCommandConfig();
				
				if(fanCommandConfig.getEnableFanCommand() && 
				   fanCommandConfig.getEnableNetworkSetpoint())
				{
					dataLoss = true;
				}
				if(sysCmdConfig.getEnableSystemCommand() &&
				   sysCmdConfig.getEnableNetworkSetpoint())
				{
					dataLoss = true;
				}
			}
			
		}
		// Old 9 to 12 or Tr4x moving to 13 or 14 also loses data while the schedule is editable by
		// ZIO. For example, 12 to 14 with that flag set returns true.
		if(!dataLoss && (9 == oldModelOrdinal || 
			       		 10 == oldModelOrdinal ||
				   		 11 == oldModelOrdinal ||
				  		 12 == oldModelOrdinal ||
				  		 BTr4xContainer.isTr4xModelsSelected(oldModelOrdinal))  &&	
			    (newModelOrdinal == 14 || 
				 newModelOrdinal == 13) &&
				 configuration.getScheduleConfig().getScheduleEditableByZio()){
			dataLoss = true;

		}
		// Leaving any Tr4x model for a non-Tr4x one always counts as loss.
		if(!dataLoss && !BTr4xContainer.isTr4xModelsSelected(newModelOrdinal) &&
		           BTr4xContainer.isTr4xModelsSelected(oldModelOrdinal))
		{
			dataLoss = true;   
		}
		return dataLoss;
	}

	/**Returns the home screen items that show the given parameter of the given category.*/
	private final List findMatchingHomeScreens(BParamDetailsConfig param,String categoryName)
	{
		boolean paramMatched;
		List matchingHomeScreenList = new ArrayList();

		BHomeScreenConfig homeScreenConfig = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration()
				.getHomeScreenConfig();

		// Home screen items are expected under names STRINGS[75] plus 0 up to one less than the
		// dynamic property count; a gap leaves homeScreenItem null.
		int numHomeScreenOptions = homeScreenConfig.getDynamicPropertiesArray().length; 

		for(int homeScreenCount = 0; homeScreenCount<numHomeScreenOptions; homeScreenCount++)
		{
			paramMatched = false;

			BHomeScreenDetailsConfig homeScreenItem =  
				(BHomeScreenDetailsConfig)homeScreenConfig.get(
						new StringBuffer(STRINGS[75]).append(homeScreenCount).toString());
			BParamDetailsConfig tempParam;
			// Each of the three parameter slots is checked the same way: its name and the category
			// from facet STRINGS[64] must both equal the given ones.
			if(homeScreenItem.get(STRINGS[73])!= null)
			{
				tempParam = (BParamDetailsConfig)
						homeScreenItem.get(STRINGS[73]);					

				BFacets currentParamFacets = homeScreenItem.getSlotFacets(homeScreenItem.getSlot(STRINGS[73]));

				String currentParamCategory = null;

				// A slot without facets cannot match, because its category is unknown.
				if(currentParamFacets!=null)
				{
					currentParamCategory =  currentParamFacets.getFacets().getFacet(
							(STRINGS[64])).toString();

					if((param.getParameterName().compareTo(tempParam.getParameterName()) == 0) && 
							(categoryName.compareTo(currentParamCategory) == 0))
					{
						paramMatched = true;
					}
				}
			}

			if(homeScreenItem.get(STRINGS[69])!= null)
			{
				tempParam = (BParamDetailsConfig)
						homeScreenItem.get(STRINGS[69]);

				BFacets currentParamFacets = homeScreenItem.getSlotFacets(homeScreenItem.getSlot(STRINGS[69]));

				String currentParamCategory = null;

				if(currentParamFacets!=null)
				{
					currentParamCategory =  currentParamFacets.getFacets().getFacet(
							(STRINGS[64])).toString();

					if((param.getParameterName().equals(tempParam.getParameterName())) && 
							(categoryName.equals(currentParamCategory)))
					{
						paramMatched = true;
					}
				}
			}

			if(homeScreenItem.get(STRINGS[74])!= null)
			{
				tempParam = (BParamDetailsConfig)
						homeScreenItem.get(STRINGS[74]);

				BFacets currentParamFacets = homeScreenItem.getSlotFacets(homeScreenItem.getSlot(STRINGS[74]));

				String currentParamCategory = null;

				if(currentParamFacets!=null)
				{
					currentParamCategory =  currentParamFacets.getFacets().getFacet(
							(STRINGS[64])).toString();

					if((param.getParameterName().equals(tempParam.getParameterName())) && 
							(categoryName.equals(currentParamCategory)))
					{
						paramMatched = true;
					}
				}
			}									

			// An item is added once even when more than one of its slots matches, since only the
			// flag is tested.
			if(paramMatched){
				matchingHomeScreenList.add(homeScreenItem);
			}
		}	
		return matchingHomeScreenList;
	}
	
     /**This method updates the ScheduleCategory.*/	
	private final void updateScheduleCategory(int newModelOrdinal, int oldModelOrdinal)
	{
			try
			{
				BUtilityClass utility = new BUtilityClass();
				BKFConfig configuration = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration();
				
				BScheduleConfig scheduleConfig = configuration.getScheduleConfig();
				// The schedule category name comes from the lexicon, so it matches only categories
				// created under the same lexicon text.
				String scheduleCategory = utility.getTextFromLexicon(STRINGS[11]);	
					
				// Any model other than 13 or 14 clears ZIO schedule editing and removes the
				// schedule category, with check-needed forced true only around the removal.
				if(newModelOrdinal != 13 && newModelOrdinal != 14) 
				{
					scheduleConfig.setScheduleEditableByZio(false);
				
					BCategoryParameterConfig categoryParameterConfig = configuration.getCategoryParameterConfig();

					boolean needCheck = categoryParameterConfig.isCheckNeeded();
					String[] categoryNames = {scheduleCategory};

					for(int loopCount=0; loopCount<categoryNames.length; loopCount++)
					{
						if(categoryParameterConfig.get(categoryNames[loopCount])!=null)
						{
							categoryParameterConfig.setCheckNeeded(true);
							categoryParameterConfig.remove(categoryNames[loopCount]);																		
						}
					}
					categoryParameterConfig.setCheckNeeded(needCheck);
				}
				else
				{				
					// For models 13 and 14 a category is sent only while ZIO editing is enabled;
					// it holds one DynamicValue parameter named like the category with slot
					// STRINGS[12] set to 0.
					if(scheduleConfig.getScheduleEditableByZio())
					{
						String[] categoryNames = {scheduleCategory};
									
						IUIFwRequest request = 
							uiController.createRequest(sessionId, STRINGS[13]);
						
						BCategoryDetailsConfig categoryDetailsConfig1 = 
							(BCategoryDetailsConfig)request.getBean(STRINGS[10]);
						
						categoryDetailsConfig1.setCategoryName(categoryNames[0]);
						categoryDetailsConfig1.setDescription(utility.getTextFromLexicon(STRINGS[8]));
						categoryDetailsConfig1.setCategoryFacets(BFacets.make(STRINGS[7]));

						BParamDetailsConfig paramDetailsConfig = new BParamDetailsConfig();

						paramDetailsConfig.setParameterName(categoryNames[0]);
						paramDetailsConfig.setParameterType(BEnumParameterTypeDrpDown.DynamicValue);
						paramDetailsConfig.setParamFacets(BFacets.make(STRINGS[9]));
						paramDetailsConfig.add(STRINGS[12], BInteger.make(0));		
						categoryDetailsConfig1.add(categoryNames[0], paramDetailsConfig);
						uiController.submitRequest(request);					
					}
				}
			}
			catch(Exception e)
			{
				BUtilityClass.LOG.trace(e.getMessage(), e);
			}
	}

	/**
	 * Loads this step into the step container.
	 */
	public void load() throws StepContainerException
	{
		// The base load runs first, then this pane is registered as the container's active pane.
		super.load();
    	((BKFContainer)getContainer()).setActivePane(this);
	    BGeneralSettingsConfig generalSettings = 
	    getKFConfig().getGeneralSettingsConfig();
	    ((BKFContainer)getContainer()).getObjDynTabWizardFrame();
	  
	    // A classic wall module without an LCD model only gets model tr23h stored, and none of the
	    // widgets are filled.
	    if(device instanceof BWallModule && !((BKFContainer)getContainer()).lcdModel)
	    {
		   getKFConfig().getGeneralSettingsConfig().setModelSelected(BEnumWallModuleModel.tr23h);
		   
		   return;
	    }
	    // A stored model ordinal of 0 selects index 0 and runs resetToDefaultModel, then returns
	    // unless skipFlag is set.
	    if(generalSettings.getModelSelected().getOrdinal()==0)
	    {
	    	modelDropDown.setSelectedIndex(generalSettings.getModelSelected().getOrdinal());
	    	resetToDefaultModel();
	    	if(!BKFPaneBase.skipFlag)
	    		return;
	    }
		 showModelInfo(generalSettings.getModelSelected().getOrdinal());
	
		  modelDropDown.setSelectedIndex(generalSettings.getModelSelected().getOrdinal());

			  modelNameLabel.setText(new StringBuffer(STRINGS[84]).append(BKFUIUtilityClass.removeWideSpace(modelDropDown.getList().
							getSelectedItem().toString())).append(')').toString());
		
		// The address list is rebuilt for the stored model before block name, type and time format
		// are copied into the widgets.
		populateAddressList(generalSettings.getModelSelected().getOrdinal());
		blockNameField.setText(generalSettings.getBlockName());
		blockTypeField.setText(generalSettings.getBlockType());
		timeFormatDropDown.setSelectedIndex( generalSettings.getTimeFormat().getOrdinal());
	}

	public void save(Object arg0)
	{
		
	}

	public void reset() {

	   // device and containerWidget must be read from the container before initializeWidgets,
	   // which branches on device and passes the widget on.
	   device = ((BKFContainer)getContainer()).getDevice();
		containerWidget = ((BKFContainer)getContainer()).parentWidget;
		initializeWidgets();

	}
	
    /**This method is invoked by the reset() method*/	
	public void initializeWidgets() 
	{
		// A BSBusWallModule from a loaded library item outside any macro gets its name, aux, value
		// and action widgets disabled; every other case enables them.
		boolean readOnlyLibItem = device instanceof BSBusWallModule && isLibItemLoaded() && !(((BSBusWallModule)device).getParent() instanceof BIMacro);
		if (readOnlyLibItem)
		{
			blockNameField.setEnabled(false);
			auxDropDown.setEnabled(false);
			valueDropDown.setEnabled(false);
			actionButton.setEnabled(false);
		}
		if (!readOnlyLibItem || BKFPaneBase.skipFlag)
		{
			blockNameField.setEnabled(true);
			auxDropDown.setEnabled(true);
			valueDropDown.setEnabled(true);
			actionButton.setEnabled(true);
		}
		// A classic wall module without an LCD model is set up through
		// BWallModuleConfigurationScreen, hides the LCD widgets, selects model 0 and returns
		// unless skipFlag is set.
		if(device!=null && device instanceof BWallModule && 
				!((BKFContainer)getContainer()).lcdModel)
		{
				BIMacro parent = (BIMacro)device.getParent();
				wallModuleScreen = new BWallModuleConfigurationScreen();
				
				wallModuleScreen.initializeWidgets((BHoneywellComponent)device,parent.getResourceManagerObject(),
						blockNameField,blockTypeField,overrideType,
						firstRadio,secondRadio,valueField);
				wallModuleScreen.initializeClassParametersForKF(device,containerWidget);
				((BKFContainer)getContainer()).setWallModuleConfig(wallModuleScreen);
				shell = ((BKFContainer)getContainer()).getShell();
				labelPane.setVisible(true);
				dynamicPane.setVisible(false);
				headerLabel2.setVisible(false);
				addressLabel.setVisible(false);
				addressDropDown.setVisible(false);
				timeFormatDropDown.setVisible(false);
				modelDropDown.setSelectedIndex(0);
				showModelInfo(0);
				((BKFContainer)getContainer()).setStepsVisible(false);
				
				  setUIStatus(false);
				  
				  updateWallModulwBlockTypeAndBlockName(false);
				  if(!BKFPaneBase.skipFlag)
					  return;	
		}
		((BKFContainer)getContainer()).setStepsVisible(true);
		timeFormatDropDown.setEnabled(true);
		addressLabel.setEnabled(true);
		shell = ((BKFContainer)getContainer()).getShell();
		IUIFwRequest request = 
	    uiController.createRequest(sessionId, STRINGS[43]);

	    // Both cached references are refreshed from the session bean here, so later code sees the
	    // current session state.
	    this.busWallModule = 
	    (BSBusWallModule)request.getSession().getBean(STRINGS[4]);

	    this.generalSettings = 
	    ((BSBusWallModule)request.getSession().
	    				getBean(STRINGS[4])).getKFConfiguration().getGeneralSettingsConfig();
							
		showModelInfo(generalSettings.getModelSelected().getOrdinal());

	   // The stored block name is copied in when the field is editable or blank, so a disabled
	   // field keeps any text it already shows.
	   if (blockNameField.getEnabled() || "".equals(blockNameField.getText().trim()))
	   {		
		   blockNameField.setText(generalSettings.getBlockName());
	   }
	   
	   generalSettings.setParentLibPath(BUtilityClass.getParentLibPath(shell));
			
			int walltype = generalSettings.getModelSelected().getOrdinal();
			int moduletype = walltype ;
			// Only 5 or 10 addresses are listed here, 5 for model ordinals 9 and 10; the stored
			// address ordinal minus one is then selected.
			int j=10;
			if(( moduletype == 9 || moduletype == 10) )
			{
				j=5;
			}
			
		addressDropDown.getList().removeAllItems();
		for (int i = 0; i < j; i++)
			addressDropDown.getList().addItem(BInteger.make(i+1));
	 
		addressDropDown.setSelectedIndex(generalSettings.getWallModuleAdress().getOrdinal()-1);
		
		timeFormatDropDown.setSelectedIndex( generalSettings.getTimeFormat().getOrdinal());
		
		Class modelClass = modelEnumClass;
		if (modelClass == null)
		{
			modelClass = classForName(STRINGS[39], false);
			modelEnumClass = modelClass;
		}
		BEnumRange modelRange =  BEnumRange.make(Sys.loadType(modelClass));
		
		// When the first filtered list entry equals the display tag of model ordinal 1 or 2, the
		// dynamic pane is shown and the aux selection comes from the int property STRINGS[94].
		if(generalSettings.getFilteredList().get(0).toString().equals(modelRange.getDisplayTag(1,null)) || generalSettings.getFilteredList().get(0).toString().equals(modelRange.getDisplayTag(2,null)))
		{
			dynamicPane.setVisible(true);
			
			Property prop = generalSettings.getProperty(STRINGS[94]);
			int ordinal = generalSettings.getInt(prop);

			auxDropDown.getList().setSelectedIndex(ordinal);
		}
		int selectedModel = ((BSBusWallModule)uiController.getSession(sessionId).getBean(STRINGS[4])).getKFConfiguration()
				.getGeneralSettingsConfig().getModelSelected().getOrdinal();

			modelDropDown.setSelectedIndex(selectedModel);
		// Model index 0 selects the label layout and loads the module from file; skipFlag then
		// turns the full layout back on.
		if(modelDropDown.getList().getSelectedIndex() == 0)
		{
			setUIStatus(false);
			loadWallModuleFromFile();
			if(BKFPaneBase.skipFlag)
			setUIStatus(true);
		}
		else
		{
			setUIStatus(true);
		}
		showModelInfo(generalSettings.getModelSelected().getOrdinal());
		modelNameLabel.setText(new StringBuffer(STRINGS[84]).append(BKFUIUtilityClass.removeWideSpace(modelDropDown.getList().
						getSelectedItem().toString())).append(')').toString());
		updateWallModulwBlockTypeAndBlockName(true);
		// A missing STRINGS[94] value, or a value of 2, enables the save-to-library and preview
		// buttons.
		if(generalSettings.get(STRINGS[94])==null || 2 == ((BInteger)generalSettings.get(STRINGS[94])).getInt())
		{
	  changeBtnStatusForAppTypeChange(true);
		}
	}

    /**Shows either the wall module settings or the label pane and updates the save-to-library button.
     * @param enable true to show the wall module settings
     */
     	private final void setUIStatus(boolean enable)
		{
  	   ((BKFContainer)getContainer()).updateUIStatus(enable);
	   // The full layout shows dynamic, address and time format widgets and hides the label pane.
	   if(enable)
	   {
	       dynamicPane.setVisible(true);  
	       addressDropDown.setVisible(true);
	       headerLabel2.setVisible(true);
	       timeFormatDropDown.setVisible(true);
	       addressLabel.setVisible(true);
	       labelPane.setVisible(false);
	       modelDropDown.setEnabled(true);
	       // Outside a library item the save-to-library button is shown only when the root
	       // application's parent reports effective mode ordinal 0; skipFlag flips these outcomes.
	       if(!isLibItemLoaded())
	       {
	        if(((IDeviceMode)((BApplicationLogic)(BIApplication)BUtilityClass.getRootMacroItem((BIMacro)device.getParent()))
	        		.getParent()).getEffectiveMode().getOrdinal()!=0)
	        {
	    	   ((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
	    	   if(BKFPaneBase.skipFlag)
	    		   ((BKFContainer)getContainer()).getSaveToLibButton().setVisible(true);
	        }
	        else
	    	   ((BKFContainer)getContainer()).getSaveToLibButton().setVisible(true);
	    	   
	        if(BKFPaneBase.skipFlag)
	    	   ((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
	       }
	       else
	       {
	    	   ((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
	       }
	   }
	   // The label layout hides every settings widget and the save-to-library button; skipFlag
	   // applies it even after the full layout was shown.
	   if(!enable || BKFPaneBase.skipFlag)
	   {
		   labelPane.setVisible(true);
	       dynamicPane.setVisible(false);
	       addressDropDown.setVisible(false);
	       headerLabel2.setVisible(false);
	       timeFormatDropDown.setVisible(false);
	       addressLabel.setVisible(false);
           
	       ((BKFContainer)getContainer()).getSaveToLibButton().setVisible(false);
	   }
	   // The button's parent is laid out again so the visibility changes take effect, but only
	   // when it has a parent.
	   if(((BKFContainer)getContainer()).getSaveToLibButton().getParent()!=null)
		   ((BWidget)((BKFContainer)getContainer()).getSaveToLibButton().getParent()).relayout();
   }

   private final boolean isLibItemLoaded()
   {
   	// The answer depends on the container's owner: a BSBusWallModule checks its root library item,
   	// and a BWallModule checks the root of its BILibItem parent.
   	BObject owner = ((BKFContainer)getContainer()).owner;
   	if(owner instanceof BSBusWallModule)
   	{
       		if(BUtilityClass.getRootLibItem((BSBusWallModule)owner).isLoaded()) return true;
       		else
       		{
       	    	 	return false;
       		}
   	}
   	else if(owner instanceof BWallModule)
   	{
   		BComplex parent = ((BComponent)owner).getParent();
   		if(parent!=null && parent instanceof BILibItem)
   		{
   			if(BUtilityClass.getRootLibItem((BILibItem)parent).isLoaded()) return true;
       		else
       		{
       			if(!BKFPaneBase.skipFlag)
       	    	 	return false;
       		}
   		}
   	}
   	// Any other owner, or a BWallModule whose parent is not a library item, counts as not loaded.
   	return false;  	
   }

	/**
	 *  Validates the general settings and submits the block name and type
	 *  when this page is left.
	 */
	public void unload() throws StepContainerException
    {  	
	   BComponent owner = (BComponent) ((BKFContainer)getContainer()).owner;
		   
		// A library item outside a macro may not leave this step while the model drop-down shows
		// the lexicon text STRINGS[106].
		if (owner instanceof BSBusWallModule && isLibItemLoaded() && !(((BSBusWallModule) owner).getParent() instanceof BIMacro) && 
				 ((modelDropDown.getList().getSelectedItem()).equals(
		    			new BUtilityClass().getTextFromLexicon(STRINGS[106])))) {
	    	throw new StepContainerException(STRINGS[114]);
	    }
		// Block name and type are submitted before the remaining checks, so a later exception does
		// not undo this submission.
		IUIFwRequest request = 
	    uiController.createRequest(sessionId, STRINGS[111]);

	   BGeneralSettingsConfig generalSettings = 
	    (BGeneralSettingsConfig)request.getBean(STRINGS[2]);

	    generalSettings.setBlockName(blockNameField.getText());
	    generalSettings.setBlockType(blockTypeField.getText());
	    UIFwResponse response = (UIFwResponse)
	    	uiController.submitRequest(request);
	    	
	    	// A forward name of STRINGS[115] rejects the step with a lexicon message.
	    	if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[115]))
	    	{
	    		throw new StepContainerException(
					new BUtilityClass().getTextFromLexicon(STRINGS[107]));
	    	}
	
	// A missing model or an empty model list rejects the step.
	if (this.generalSettings.getModelSelected() == null || 
			this.modelDropDown.getList().
			getItemCount()==0) {
			throw new StepContainerException(
					new BUtilityClass().getTextFromLexicon(STRINGS[112]));
		}

	// Block names containing a space are rejected.
	if(this.generalSettings.getBlockName().indexOf(" ")>=0)
	{
		throw new StepContainerException(STRINGS[108]);
	}
		// Aux option 1 needs at least one entry in the value list.
		if(auxDropDown.getList().getSelectedIndex() == 1){
		if(valueDropDown.getList().getItemCount()==0){
			throw new StepContainerException(
					new BUtilityClass().getTextFromLexicon(STRINGS[109]));

		}
	}
	BSBusWallModule wallModConf = ((BSBusWallModule)request.getSession().
			 getBean(STRINGS[4]));
	  int walltype = wallModConf.getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getOrdinal();
	  // Address and name clashes are checked only for modules inside a macro whose model ordinal
	  // is not 0.
	  if(owner.getParent() instanceof BIMacro && walltype != 0)
	  {
		  BComponent appMacro = (BComponent)(BUtilityClass.getRootMacroItem((BIMacro)owner.getParent()));
		  BComponent node = (BComponent)appMacro.getParent();
		  int dropDownValue = wallModConf.getKFConfiguration().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal();
		  String moduleName= wallModConf.getKFConfiguration().getGeneralSettingsConfig().getBlockName();
		  String propRef = "";
		  // propRef identifies this module among the Sylk TI devices so it does not clash with
		  // itself; for a classic owner it comes from the session bean unless skipFlag selects the
		  // owner's own reference.
		  if(owner instanceof BWallModule)
		  {
			  propRef = wallModConf.getSylkTIDeviceRef();
			  if(BKFPaneBase.skipFlag)
				  propRef = ((BSBusWallModule)owner).getSylkTIDeviceRef();
		  }
		  else 
		  {
			   propRef = ((BSBusWallModule)owner).getSylkTIDeviceRef();
		  }
		  if(node!=null && node instanceof ISpyderDevice)
		  {
			  ISpyderDevice iNode = (ISpyderDevice)node;
			  BSylkTIFolder sylkTIFolder = iNode.getSylkTIFolder();
			  // The folder is leased before its devices are read.
			  BUtilityClass.customLease(sylkTIFolder, 5);
			  BSylkTIDevice[] devices = sylkTIFolder.getAllDevices();
			  
			  for(int i=0; i<devices.length; i++)
			  {
				  // Every other device, or all devices when propRef is empty, is compared. The
				  // address check runs before the name check, so a device with the same address
				  // and a different name still raises the address error.
				  if(!propRef.equalsIgnoreCase(devices[i].getRef()) || "".equals(propRef))
				  {
					  if(dropDownValue == devices[i].getAddress())
						  throw new StepContainerException(
									new BUtilityClass().getTextFromLexicon(STRINGS[113])); 
					else if(moduleName.equalsIgnoreCase(devices[i].getDeviceName()))
							throw new StepContainerException(
									new BUtilityClass().getTextFromLexicon(STRINGS[110]));
				  }
			 }
		  }
	  }
   }
	
    /**This method is used to set the blockName and blockType , according to the Model chosen */
	public void updateWallModulwBlockTypeAndBlockName(boolean value)
	{
		// With true, a blank name gets STRINGS[92] and the type becomes STRINGS[92]; with false, a
		// blank name gets STRINGS[93] and the type STRINGS[91]. skipFlag lets the false-mode type
		// overwrite the true-mode one.
		if(value)
		{
		if(blockNameField.getText()==null ||
				"".equals(blockNameField.getText()))
			blockNameField.setText(STRINGS[92]);
		blockTypeField.setText(STRINGS[92]);
		if(!BKFPaneBase.skipFlag)
			return;
		}
			if(blockNameField.getText()==null ||
					"".equals(blockNameField.getText()))
				blockNameField.setText(STRINGS[93]);
			blockTypeField.setText(STRINGS[91]);	
	}
	 
    /**Enables or disables the library and preview buttons.*/
	public void changeBtnStatusForAppTypeChange(boolean value)
	{
		((BKFContainer)getContainer()).getSaveToLibButton().setEnabled(value);
		
		((BKFContainer)getContainer()).getPreview().setEnabled(value);	
	}
	 
    /**Shows or hides the library selection widgets for the given option.*/
	public void libBtnDisableEnable(int ordinal)
	{
		// Negative ordinals change nothing; 0 and 1 show the library selection widgets and hide
		// the steps, and 1 also shows the action button.
		if(ordinal>=0)
		{
			if(ordinal == 1 || ordinal == 0  ){
			valueDropDown.setVisible(true);
			firstLabel.setVisible(true);
			libButton.setVisible(true);
			secondLabel.setVisible(true);
			thirdLabel.setVisible(true);
			libButton.setEnabled(true);
			secondLabel.setEnabled(true);
			thirdLabel.setEnabled(true);
			actionButton.setVisible(false);
			timeFormatDropDown.setEnabled(false);
			addressLabel.setEnabled(false);
			((BKFContainer)getContainer()).setStepsVisible(false);
			}
			if(ordinal == 1 ){
				actionButton.setVisible(true);
				((BKFContainer)getContainer()).setStepsVisible(false);
			}
			// Option 2 clears and hides the library widgets, enables time format and address
			// label, and shows the steps again. Ordinals above 2 change nothing.
			if(ordinal == 2 ){
				valueDropDown.getList().removeAllItems();
				valueDropDown.setVisible(false);
				firstLabel.setVisible(false);
				libButton.setVisible(false);
				secondLabel.setVisible(false);
				thirdLabel.setVisible(false);
				actionButton.setVisible(false);
				timeFormatDropDown.setEnabled(true);
				addressLabel.setEnabled(true);
				((BKFContainer)getContainer()).setStepsVisible(true);
			}
		}
	}
	 
    /**This method is used to display the Image according to the Selected wall module Model*/
	private final void showModelInfo(int index)
	{	
		// Path and description come from the current general settings for the given model index.
		String imageFilePath = generalSettings.getModelImagePath(index);
		
		String walldesc = generalSettings.getModelDescription(index);
		
		// If either is null, the previous image and description stay on screen.
		if((imageFilePath!= null && walldesc !=null) )
		{
			BImage imFile = BImage.make(BOrd.make(imageFilePath));
			imageLabel.setImage(imFile);
			descriptionLabel.setText(walldesc);
		}
	}

	// Package access for the list subscribers
	static final void accessApplyWallModuleAddress(BGeneralSettingsPane pane)
	{
		// Each static access method forwards one call to the matching private member of the given
		// pane and adds no logic of its own.
		pane.applyWallModuleAddress();
	}

	static final void accessConfirmResetToDefaultModel(BGeneralSettingsPane pane)
	{
		pane.confirmResetToDefaultModel();
	}

	static final BKFConfig accessGetKFConfig(BGeneralSettingsPane pane)
	{
		return pane.getKFConfig();
	}

	static final void accessSetUIStatus(BGeneralSettingsPane pane, boolean enable)
	{
		pane.setUIStatus(enable);
	}

	static final void accessShowModelInfo(BGeneralSettingsPane pane, int index)
	{
		pane.showModelInfo(index);
	}

	static final void accessLoadSelectedLibraryModule(BGeneralSettingsPane pane)
	{
		pane.loadSelectedLibraryModule();
	}

	static final boolean accessNeedsWallModuleChange(BGeneralSettingsPane pane, int newModelOrdinal, int oldModelOrdinal)
	{
		return pane.needsWallModuleChange(newModelOrdinal, oldModelOrdinal);
	}

	static final void accessUpdateParamsForModelChange(BGeneralSettingsPane pane, int newModelOrdinal, int oldModelOrdinal)
	{
		pane.updateParamsForModelChange(newModelOrdinal, oldModelOrdinal);
	}

	static final void accessUpdateScheduleCategory(BGeneralSettingsPane pane, int newModelOrdinal, int oldModelOrdinal)
	{
		pane.updateScheduleCategory(newModelOrdinal, oldModelOrdinal);
	}

	static final void accessShowResourceLimitWarning(BGeneralSettingsPane pane, int moduletypeOrd)
	{
		pane.showResourceLimitWarning(moduletypeOrd);
	}

	static final void accessEnsureFanCommandDefault(BGeneralSettingsPane pane, BKFConfig configuration)
	{
		pane.ensureFanCommandDefault(configuration);
	}

	static final void accessEnsureSysStatusDefault(BGeneralSettingsPane pane, BKFConfig configuration)
	{
		pane.ensureSysStatusDefault(configuration);
	}

	static final void accessPopulateAddressList(BGeneralSettingsPane pane, int newModelOrdinal)
	{
		pane.populateAddressList(newModelOrdinal);
	}

	static final void accessSendScheduleConfig(BGeneralSettingsPane pane, BScheduleConfig config)
	{
		pane.sendScheduleConfig(config);
	}

	static final void accessRequestRefresh(BGeneralSettingsPane pane)
	{
		pane.requestRefresh();
	}

	static final void accessApplyWallModuleType(BGeneralSettingsPane pane, int modelOrdinal)
	{
		pane.applyWallModuleType(modelOrdinal);
	}

	static final void accessResetScheduleSettings(BGeneralSettingsPane pane)
	{
		pane.resetScheduleSettings();
	}

	static final void accessAddHomeScreenEntry(BGeneralSettingsPane pane)
	{
		pane.addHomeScreenEntry();
	}

	/**Loads a class by name; when isArray is false the name denotes an array class and its component type is returned.*/
	static Class classForName(String name, boolean isArray)
	{
		try
		{
			// With isArray false the loaded class is replaced by its component type, so the name
			// must denote an array class to yield an element class.
			Class loaded = Class.forName(name);
			if (!isArray)
			{
				loaded = loaded.getComponentType();
			}
			return loaded;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			// A missing class becomes NoClassDefFoundError with the same message; being an Error,
			// it passes out of the static initializer unchanged.
			throw new NoClassDefFoundError(message);
		}
	}

	private final void initFields()
	{
		// Every widget starts as a new, unattached instance so fields are non-null before
		// makeStaticReferences replaces them with the real widgets.
		blockTypeField = new BStringTextField();
		// Session id and controller are read from the BSBusConfigDialog statics at this moment;
		// later changes to those statics do not reach this pane.
		sessionId = BSBusConfigDialog.sessionId;
		canvasPane = new BCanvasPane();
		XSecRoot = null;
		lookupMap = new HashMap();
		dynamicPane = new BBorderPane();
		textField = new BTextField();
		labelPane = new BBorderPane();
		blockNameField = new BStringTextField();
		uiController = BSBusConfigDialog.uiController;
		modelDropDown= new BListDropDown(); 
		overrideType = new BListDropDown();
		firstRadio= new BRadioButton();
		secondRadio = new BRadioButton();
		valueField = new BFloatTextField();
		auxDropDown= new BListDropDown();
		valueDropDown= new BListDropDown();
		actionButton= new BButton();
		libButton = new BButton();
		addressDropDown= new BListDropDown();
		timeFormatDropDown= new BListDropDown();
		firstLabel= new BLabel();
		secondLabel= new BLabel();
		thirdLabel= new BLabel();
		descriptionLabel = new BLabel();
		headerLabel1= new BLabel();
		headerLabel2= new BLabel();
		addressLabel= new BLabel();
		utility = new BUtilityClass();
		wallModuleScreen = null;
		titleLabel = new BLabel();
		wallModuleDetails = new BWallModuleDetails();
	}
	
	/**
	 * Default constructor.
	 */
	public BGeneralSettingsPane()
	{
		super();
		
		// Fields are set up after the base constructor returns, so base class code that runs
		// during construction sees them unset.
		initFields();
	}

	/**First decoding step: a single-character string has its character masked.*/
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			// Arrays of two or more characters are returned unchanged; only a one-character array
			// has its character XORed with 0x47.
			if (length >= 2)
			{
				return chars;
			}
		}
		while (length == 0);
		chars[0] ^= 0x47;
		return chars;
	}

	/**Second decoding step: each character is masked with a key chosen by its position.*/
	private static String decodeString(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			// The key cycles with the position modulo 5 through 61, 31, 111, 19 and 71; position 7
			// gives 7 % 5 = 2 and key 111.
			switch (i % 5)
			{
				case 0:
					key = 61;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 71;
					break;
			}
			// The array is changed in place, so the caller's array holds the result afterwards.
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		// The result is interned, so equal entries share one String instance.
		return new String(chars).intern();
	}
}
