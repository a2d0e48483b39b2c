package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BModelConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategory;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionThreeStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionTwoStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimits;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BOverrideOptions;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BOverrideOptionsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BPVIDSendTableStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileData;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSysModeTypeEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BToolConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BVersionInfo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMSetPointsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumTimeDisplayFormat;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BWallModuleDetails;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUpload;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;

/**
 * Kingfisher Wall Module decompilation class
 */
public class BKFDeCompilation extends BComponent {

	BApplicationLogic application; // Application object
	BSBusWallModule busWallModule; // Bus element of Kingfisher
	BKFConfig kfConfig; // Config Property of Kingfisher
	/**
	 * Entry i is the total parameter count of categories 0 to i, so category i's parameters start
	 * at paramOffsets[i-1] (0 for the first); e.g. counts 3, 2 and 4 give 3, 5 and 9. It stays
	 * null until computeCategoryOffsets sees at least one category.
	 */
	int[] paramOffsets; // Cumulative parameter offsets per category
	/**
	 * Set only when the last category in the category table has label index 255;
	 * buildParameterConfigs then leaves that category out and buildHomeScreens narrows
	 * paramBoundary. Nothing in this class sets it back to false.
	 */
	boolean hasUnlabeledCategory; // Whether we have unlabeled Category
	BKFLabelStore labelStore; // Label table of proxy file for label name
	BLimitsStore limitsStore; // Limits table of proxy file for parameter
	BKFEnums kfEnums; // Enums table of proxy file for enum types
	String blockName; // Name of KFF block of this compilation
	/**
	 * Parameter-table index below which a home-screen entry is matched to its category by offset
	 * lookup; at or above it the owning parameter is found by PVID. It starts at 255 from
	 * initDefaults and becomes the first parameter index of the last category when that category
	 * is unlabeled.
	 */
	int paramBoundary;
	/**
	 * Lower bound used by adjustSysModeIndex for the model index; buildParameterConfigs raises it
	 * to 1 when it meets a humidity parameter (PVID 0x2001), and the temperature case keeps any
	 * positive value it already has.
	 */
	int sysModeBase;
	Map inputMap; // Input config for PVID mapping
	Map outputMap; // Output config for PVID mapping.
	Map inOutMap; // InternalOut config for PVID mapping.
	/**
	 * Keys are local PVIDs boxed as Integer; the mapped Integer is handed to
	 * BUpload.updateInputMap together with the block name and the name of the slot created for
	 * that PVID. This class only reads it.
	 */
	Map pvidInputTargets; // Holds input targets during decompilation
	BPVIDSendTableStore sendTableStore; // DHT-Mapping table of proxy file
	/**
	 * Cache for the class whose Type is registered in TYPE, filled by the static initializer.
	 */
	static Class componentClass;
	/**
	 * Element class of the Array of slot names built in initBlockName, loaded on first use.
	 */
	static Class slotClass;
	/**
	 * Child class passed to getChildren in collectRemotePvids to count send-table entries, loaded
	 * on first use.
	 */
	static Class sendTableClass;
	/**
	 * Slot and property names used throughout, each produced by decode at class initialization so
	 * every lookup reuses one interned String. STRINGS[10] is the prefix that, joined with a
	 * number, names the indexed entries of the proxy-file tables and config stores, e.g.
	 * STRINGS[10] + 3 for entry 3.
	 */
	private static final String[] STRINGS = { decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")) };

	/**
	 * The steps keep a required order. computeCategoryOffsets fills paramOffsets and
	 * hasUnlabeledCategory for the builders. buildParameterConfigs must come before
	 * buildHomeScreens, because home screens copy parameter configs out of kfConfig. Each builder
	 * returns the first setpoint-table entry that the next one reads. The three maps are filled in
	 * place and pvidInputLinks is only read; the result is the block added to objApp, not a return
	 * value.
	 */
	public void fullDeCompile(BLonData proxyfile, BIApplication objApp, Map inputMap, Map outputMap, Map inOutMap, Map pvidInputLinks) {

		/**
		 * Implements full decompilation to KFF from Proxy file. Legacy
		 * built-ins like single labels and colon parameters are handled within.
		 */
		application = (BApplicationLogic) objApp;
		// Setpoint-table entries are consumed in a fixed order: one per editable parameter (PVID
		// 0x3000 to 0x3FFF), then one each for the occupancy override, fan setpoint and system
		// mode setpoint when their PVIDs are not 0xffff. paramTabIndex starts that sequence at
		// entry 0.
		int paramTabIndex = 0;
		busWallModule = new BSBusWallModule(); // Creates bus element of KFF
		int wmCountCounter = 0;
		this.inputMap = inputMap;
		this.outputMap = outputMap;
		this.inOutMap = inOutMap;
		// Only the reference is kept; the builders look up local PVIDs in it with containsKey and
		// get.
		pvidInputTargets = pvidInputLinks;
		kfConfig = new BKFConfig(); // Property KFConfig is created
		// Must run after application is set, since it reads the application's existing slot names.
		initBlockName(); // Creates a unique Name of for the block.
		BLonData lonDataNwDesAddress = (BLonData) proxyfile.get(STRINGS[34]);
		// The network descriptor supplies the destination address that later becomes the wall
		// module address.
		BProxyFileDescriptor objNetworkProp = (BProxyFileDescriptor) lonDataNwDesAddress.get(STRINGS[39]);
		BProxyFileData proxyFileData = (BProxyFileData) proxyfile.get(STRINGS[33]);
		// Section zero supplies the hardware version table, section one the label, limits, enum,
		// category, parameter, send, override and home-screen tables plus the tool configuration,
		// section two the wall-module setpoints and config, and section three the sensor
		// calibration.
		BKFFileSectionZeroStore kfFileSectionZeroStore = (BKFFileSectionZeroStore) proxyFileData.get(STRINGS[35]);
		BKFFileSectionOneStore kfFileSectionOneStore = (BKFFileSectionOneStore) proxyFileData.get(STRINGS[32]);
		BKFFileSectionTwoStore kfFileSectionTwoStore = (BKFFileSectionTwoStore) proxyFileData.get(STRINGS[31]);
		BKFFileSectionThreeStore kfFileSectionThreeStore = (BKFFileSectionThreeStore) proxyFileData.get(STRINGS[30]);
		// These four tables go into fields because several builders and helpers read them without
		// being passed them.
		sendTableStore = (BPVIDSendTableStore) kfFileSectionOneStore.getSendTable();
		labelStore = (BKFLabelStore) kfFileSectionOneStore.getLabelTable();
		limitsStore = (BLimitsStore) kfFileSectionOneStore.getLimitsTable();
		kfEnums = (BKFEnums) kfFileSectionOneStore.getKFEnums();

		// Must come before buildParameterConfigs and buildHomeScreens, which index paramOffsets
		// and test hasUnlabeledCategory.
		computeCategoryOffsets((BCategoryStore) kfFileSectionOneStore.getCategoryTable());
		BWMSetPointsStore setPointStore = (BWMSetPointsStore) kfFileSectionTwoStore.getWMSetPoints();
		BWMConfig wmConfig = (BWMConfig) kfFileSectionTwoStore.getWMConfig();
		// Returns the setpoint index just past the last editable parameter; e.g. with three
		// editable parameters it returns 3, so the occupancy override owns entry 3.
		wmCountCounter = buildParameterConfigs(kfFileSectionOneStore, setPointStore, (BSensorCalibration) kfFileSectionThreeStore.getSensorCalibration(), wmConfig, paramTabIndex); // paramTabIndex
																																										// is
																																										// for
																																										// WMSetpoints
		BOverrideOptionsStore overrideOptStore = (BOverrideOptionsStore) kfFileSectionOneStore.getOverrideOptionsTable();
		BToolConfig toolConfig = (BToolConfig) kfFileSectionOneStore.getToolConfig();
		// Advances the index by one when an occupancy override PVID exists, although the override
		// builder reads no setpoint value for it.
		wmCountCounter = buildOccupancyOverride(overrideOptStore, toolConfig, wmCountCounter); // WMCount
																								// is
																								// for
																								// WMSetpoints
		buildHomeScreens(kfFileSectionOneStore, (BWMConfig) kfFileSectionTwoStore.getWMConfig());
		// Reads the fan setpoint at the current index and advances it only when a fan setpoint
		// PVID exists; the system command builder then reads the next entry.
		wmCountCounter = buildFanCommand(toolConfig, setPointStore, wmCountCounter); // WMCounter
																						// is
																						// for
																						// WMSetpoints
		wmCountCounter = buildSysStatusCommand(toolConfig, setPointStore, wmCountCounter);

		// The block type is STRINGS[16], the same base that initBlockName passes to the unique
		// name generator.
		BGeneralSettingsConfig generalConfig = new BGeneralSettingsConfig();
		generalConfig.setBlockType(STRINGS[16]);
		generalConfig.setBlockName(blockName);
		BWallModuleDetails wmDetails = new BWallModuleDetails();
		BModelConfig modelConfig = new BModelConfig();
		BVersionInfo versionInfo = (BVersionInfo) kfFileSectionZeroStore.getHardwareInformationTable();
		// The frozen properties of a fresh BWallModuleDetails are passed with mode_index to
		// BUtilityClass.genWMDetailsBitset to build the wall module type.
		Property[] wmDetailsProperties = wmDetails.getFrozenPropertiesArray();
		int kfCount = 0;
		// Diagnostic output only: each frozen property is printed with its position.
		for (kfCount = 0; kfCount < wmDetailsProperties.length; kfCount++) {
			System.out.println(STRINGS[36] + kfCount + STRINGS[40] + wmDetailsProperties[kfCount]);
		}
		System.out.println(STRINGS[37] + versionInfo.getOsModelNumber().getInt());
		// sysModeBase is set while parameters are built, so this call must follow
		// buildParameterConfigs; e.g. with a humidity parameter present the base is 1, so OS model
		// 2 yields index 1 and OS model 0 also yields 1.
		int mode_index = adjustSysModeIndex(versionInfo.getOsModelNumber().getInt());
		System.out.println(STRINGS[37] + mode_index);
		// Diagnostic output of the bitset with and without the third argument; only the
		// three-argument form is stored below.
		System.out.println(STRINGS[41] + BUtilityClass.genWMDetailsBitset(mode_index, wmDetailsProperties, true));
		System.out.println(STRINGS[41] + BUtilityClass.genWMDetailsBitset(mode_index, wmDetailsProperties));
		modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(mode_index, wmDetailsProperties, true)); // WallModuleType
																												// selection
																												// is
																												// a
																												// bit
																												// fiddling.
		generalConfig.setModelConfig(modelConfig);

		// Only index 0 (model 1) and index 1 (model 2) set a wall module type and model; any other
		// index leaves the values the new BGeneralSettingsConfig starts with.
		if (mode_index == 0) { // For Temp
			generalConfig.setSelectedWallModuleType(BEnumWallModuleType.Temp);
			generalConfig.setModelSelected(BEnumWallModuleModel.make(1));
		} else if (1 == mode_index) {
			generalConfig.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
			generalConfig.setModelSelected(BEnumWallModuleModel.make(2));
		}
		generalConfig.setWallModuleAdress(BEnumWallModuleAddress.make(objNetworkProp.getDestAddr().getInt())); // Network
																												// Address.
		if (1 == toolConfig.getClockFormat().getInt()) {
			generalConfig.setTimeFormat(BEnumTimeDisplayFormat.make(1));
		} else {
			generalConfig.setTimeFormat(BEnumTimeDisplayFormat.make(0));
		}

		kfConfig.setGeneralSettingsConfig(generalConfig);
		// This ID is provisional: the UUID lookup below decides whether the block keeps it or gets
		// 0.
		busWallModule.setApplicationId(toolConfig.getApplicationID().getInt()); // Update
																				// ApplicationID
																				// after
																				// compile
		busWallModule.setKFConfiguration(kfConfig); // Config property value is
													// set to busWallModule.

		int nAppId = toolConfig.getApplicationID().getInt();
		// When the lookup returns null the block gets application ID 0 and no UUID; otherwise it
		// keeps both the UUID and the ID. Both branches add the same integer 2 under STRINGS[38]
		// to the general settings.
		String sUuid = BUtilityClass.getKFLibItemUUID(nAppId);
		busWallModule.setNBlockID(0xfd);
		if (null == sUuid) {
			generalConfig.add(STRINGS[38], BInteger.make(2));
			busWallModule.setApplicationId(0); // ApplicationId set to 0
		} else {
			busWallModule.setUUID(sUuid);
			busWallModule.setApplicationId(nAppId);
			generalConfig.add(STRINGS[38], BInteger.make(2));
		}
		// Added last, so the block joins the application only after its whole configuration is
		// set; blockName was generated to differ from every slot name the application had.
		application.add(blockName, busWallModule); // Adds the Wall module in
													// Application BFolder.
	}

	/**
	 * Collects the names of all slots currently on the application, asks BUniqueNameGenerator for
	 * names built from STRINGS[16] that avoid them, and keeps the first one in blockName. A null
	 * slot array is treated as no existing names.
	 */
	private final void initBlockName() {

		/**
		 * Initializes unique of the KFF block for the current Decompile.
		 */
		if (null == slotClass) {
			slotClass = loadClass(STRINGS[14], false);
		}
		// The Array is typed by slotClass, loaded on first use and cached for later calls.
		Array slotArray = new Array(slotClass);
		Slot[] slotArr = application.getSlotsArray();
		if (slotArr != null) {
			for (int i = 0; i < slotArr.length; i++) {
				slotArray.add(slotArr[i].getName());
			}
		}

		BUniqueNameGenerator objName = new BUniqueNameGenerator(slotArray, STRINGS[16], 16, false);
		if (null == slotClass) {
			slotClass = loadClass(STRINGS[14], false);
		}
		Array uniqueTags = new Array(slotClass);

		// Generates validated non-duplicated block names provided with the
		// existing slot names.
		uniqueTags = objName.generateUniqueNameSet();
		BUtilityClass.LOG.trace(STRINGS[15] + uniqueTags);
		blockName = uniqueTags.get(0).toString();	
	}

	public void quickDeCompile(BLonData lonData, BIApplication objApp) {

		/**
		 * Implements the partial decompilation from Proxy File. The
		 * decompilation is implemented for SetPoints(WallModule Setpoints),
		 * Calibration values and HomeScreen options.
		 */
		BKFFileSectionOneStore kfFileSectionOneStore;
		BKFFileSectionTwoStore kfFileSectionTwoStore;
		BKFFileSectionThreeStore kfFileSectionThreeStore;
		application = (BApplicationLogic) objApp;
		// Element 0 is used, so the application must already hold at least one bus wall module.
		busWallModule = (BSBusWallModule) application.getSBusWallModules()[0]; // The
																				// current
																				// bus
																				// wallmodule
																				// is
																				// picked
																				// from
																				// the
																				// Application
																				// BFOlder.
		kfConfig = busWallModule.getKFConfiguration(); // KFConfig is
														// got from
														// the
														// bus
														// element

		BProxyFileData proxyFileData = (BProxyFileData) lonData.get(STRINGS[33]);
		// Section zero and the network descriptor are not read here, since the general settings
		// are not rebuilt.
		kfFileSectionOneStore = (BKFFileSectionOneStore) proxyFileData.get(STRINGS[32]);
		kfFileSectionTwoStore = (BKFFileSectionTwoStore) proxyFileData.get(STRINGS[31]);
		kfFileSectionThreeStore = (BKFFileSectionThreeStore) proxyFileData.get(STRINGS[30]);
		
		kfEnums = (BKFEnums) kfFileSectionOneStore.getKFEnums();
		// Sets the default home screen from wmConfig's current index and recomputes each
		// parameter's tenant view and edit flags from wmConfig.
		applyQuickHomeScreen((BWMConfig) kfFileSectionTwoStore.getWMConfig(), (BHSOptionsStore) kfFileSectionOneStore.getHSOptionsTable(),
				(BParameterStore) kfFileSectionOneStore.getParameterTable());
		BWMSetPointsStore wmSPStore = (BWMSetPointsStore) kfFileSectionTwoStore.getWMSetPoints();
		BSensorCalibration sensorCalibration = (BSensorCalibration) kfFileSectionThreeStore.getSensorCalibration();
		// Writes setpoint-table and calibration values into the existing parameter, fan command
		// and system command slots.
		applyDynamicSetpoints(wmSPStore, (BToolConfig) kfFileSectionOneStore.getToolConfig(), sensorCalibration);
	}

	private final void applyDynamicSetpoints(BWMSetPointsStore wmsetpoints, BToolConfig toolConfig, BSensorCalibration sensorcal) {

		/**
		 * Implements the decompilation for Dynamic slots of the
		 * CategoryParameter, OvverideSetting slots and SysStatus/Command slots.
		 * 
		 */
		BCategoryParameterConfig categoryParamConfig = kfConfig.getCategoryParameterConfig();

		int counter = 0; // Dynamic slot counter.

		Property[] objCategoryPropArr = categoryParamConfig.getDynamicPropertiesArray();
		for (Property objCatProp : objCategoryPropArr) {

			BCategoryDetailsConfig objCategoryDetailsConfig = (BCategoryDetailsConfig) categoryParamConfig.get(objCatProp.getName());

			Property[] objParamPropArr = objCategoryDetailsConfig.getDynamicPropertiesArray();
			
			for (Property objparamProp : objParamPropArr) {

				BParamDetailsConfig objParamDetailsConfig = (BParamDetailsConfig) objCategoryDetailsConfig.get(objparamProp.getName());
				// The type used here comes from BKFResourceOptimization.getActualType applied to
				// the stored parameter config.
				int paramType = BKFResourceOptimization.getActualType(objParamDetailsConfig);
				switch (paramType) {
				case 1: // Editable
					// Entry counter of the setpoint table; e.g. the third editable parameter met
					// reads entry 2.
					BWMSetPoints objWMSetPoints = (BWMSetPoints) wmsetpoints.get(STRINGS[10] + counter);
					objParamDetailsConfig.set(STRINGS[29], BFloat.make(objWMSetPoints.getValue().getFloat()));
					counter++;
					break;
				case 3: // Temperature Parameter Calibration
					objParamDetailsConfig.set(STRINGS[28], BFloat.make(sensorcal.getTempCalibration().getFloat()));
					break;
				case 4: // C02 Parameter Calibration
					objParamDetailsConfig.set(STRINGS[28], BFloat.make(sensorcal.getCo2Calibration().getFloat()));
					break;
				case 5: // Humidity Parameter Calibration
					objParamDetailsConfig.set(STRINGS[28], BFloat.make(sensorcal.getHumidityCalibration().getFloat()));
					break;
				case 6: // Temperature calibration as value
					objParamDetailsConfig.set(STRINGS[29], BFloat.make(sensorcal.getTempCalibration().getFloat()));
					break;
				case 7: // Humidity calibration as value
					objParamDetailsConfig.set(STRINGS[29], BFloat.make(sensorcal.getHumidityCalibration().getFloat()));
					break;
				case 8: // CO2 calibration as value
					objParamDetailsConfig.set(STRINGS[29], BFloat.make((sensorcal.getCo2Calibration().getFloat())));
					break;
				}
			}
		}
		if (toolConfig.getOccupancyOverridePVID().getInt() != 0xffff) // Occupancy
																		// override
																		// uses
																		// one
																		// setpoint
																		// slot.
		{
			counter++;
		}
		if (toolConfig.getFanSetpointPVID().getInt() != 0xffff) { // Fan
																	// Setpoint
																	// value
																	// into
																	// Fan
																	// Commands.
			BFanCommandConfig objFanCommand = kfConfig.getFanCommandConfig();
			objFanCommand.setEnableFanCommand(true);
			BFanCommandValuesConfig fancommandconfig = objFanCommand.getFanCommandValuesConfig();
			// The entry read is the one after all editable parameters and the optional override
			// entry.
			int pvidFanValue = ((BWMSetPoints) wmsetpoints.get(STRINGS[10] + counter)).getValue().getInt(); // Setpoint
																											// value
																											// from
																											// a
																											// particular
																											// PVID
																											// initialized
																											// based
																											// on
																											// Counter
																											// value.
			int setPointIndex = 0;
			// A negative setpoint value or a missing value config falls back to fan index 0, the
			// same result mapFanCommandValue gives for no match.
			if (null == fancommandconfig || pvidFanValue < 0) {// Can't
																// decompile
																// Fan
																// Setpoint
																// Index
																// value.
				setPointIndex = 0;
			} else {
				setPointIndex = mapFanCommandValue(fancommandconfig, pvidFanValue);
			}
			objFanCommand.set(STRINGS[27], BInteger.make(setPointIndex));
			counter++;
		}
		if (toolConfig.getSysModeSetpointPVID().getInt() != 0xffff) { // System
																		// Mode
																		// Setpoint
																		// value
																		// into
																		// System
																		// command.
			BSysStatusAndCommandConfig objSysCommand = kfConfig.getSysStatusAndCommandConfig();
			objSysCommand.setEnableSystemCommand(true);
			// Read at the counter, which by now has also stepped past the fan entry when one
			// exists.
			int pvidSysCommand = ((BWMSetPoints) wmsetpoints.get(STRINGS[10] + counter)).getValue().getInt();
			int setPointIndex = 0;
			if (objSysCommand.getSysCmdValuesConfig() == null || pvidSysCommand < 0) {// Can't
																						// decompile
																						// System
																						// Mode
																						// Setpoint
																						// Index
																						// value.
				setPointIndex = 0;
			} else {
				setPointIndex = mapSysCommandValue(objSysCommand.getSysCmdValuesConfig(), pvidSysCommand);
			}
			objSysCommand.set(STRINGS[12], BInteger.make(setPointIndex));
			counter++;
		}
	}

	/**
	 * Builds paramOffsets as running totals of each category's parameter count and flags the last
	 * category as unlabeled when its label index is 255. With an empty category table it returns
	 * at once, leaving paramOffsets and hasUnlabeledCategory as they were.
	 */
	private final void computeCategoryOffsets(BCategoryStore categoryTable) {

		/**
		 * This method index offsets of Parameter table of proxy file and sets
		 * the first unlabeled parameter index for special decompilation
		 * consideration
		 */
		int counter = categoryTable.getLengthCounter();
		if (counter == 0) {
			return;
		}
		paramOffsets = new int[counter];
		paramOffsets[0] = ((BCategory) categoryTable.get(STRINGS[25])).getNoOfParameters().getInt();
		// Counts 3, 2 and 4 give 3, 5 and 9; the last total is the number of parameter-table
		// entries the categories cover.
		for (int i = 1; i < counter; i++) {
			paramOffsets[i] = paramOffsets[i - 1] + ((BCategory) categoryTable.get(STRINGS[10] + i)).getNoOfParameters().getInt();
		}
		// Only the last category is tested; an unlabeled category elsewhere does not set the flag.
		if (((BCategory) categoryTable.get(STRINGS[10] + (counter - 1))).getLabelIndex().getInt() == 255) {
			hasUnlabeledCategory = true;
		}
	}

	/**
	 * Looks up the home-screen slot named STRINGS[17] plus wmConfig's current home-screen index,
	 * marks it default and clears the others, then recomputes tenant view flags. hsoptionsTable
	 * and paramTable are not read here.
	 */
	private final void applyQuickHomeScreen(BWMConfig wmConfig, BHSOptionsStore hsoptionsTable, BParameterStore paramTable) {

		/**
		 * This method generates the default Home screen option for Quick
		 * Decompile. The viewing properties of Parameters based on tenant
		 * boolean values is also set here.
		 */
		int defaultHomeidx = wmConfig.getCurrentHomeScreen().getInt();
		BHomeScreenDetailsConfig defaultHomescreen = (BHomeScreenDetailsConfig) kfConfig.getHomeScreenConfig().get(STRINGS[17] + defaultHomeidx);
		markDefaultHomeScreen(defaultHomescreen);
		applyViewableFlags(wmConfig);
	}

	/**
	 * Visits home screens by the names STRINGS[17] plus 0, 1, 2 and so on up to the dynamic
	 * property count, the naming buildHomeScreens uses. A screen whose name equals the chosen one
	 * sets the chosen screen's default flag; any other screen flagged default is cleared. So
	 * afterwards only screens sharing the chosen screen's name can carry the flag.
	 */
	private final void markDefaultHomeScreen(BHomeScreenDetailsConfig objHomeScreenDetailsConfig) {

		/**
		 * Sets the flag concerned with home screen as default showing parameter
		 * label or not.
		 */
		BHomeScreenConfig objHomeScreenConfig = kfConfig.getHomeScreenConfig();
		for (int i = 0; i < objHomeScreenConfig.getDynamicPropertiesArray().length; i++) {
			BHomeScreenDetailsConfig objCurrentHomeScreenDetailsConfig = (BHomeScreenDetailsConfig) objHomeScreenConfig.get(STRINGS[17] + i);
			if (0 == ((objCurrentHomeScreenDetailsConfig.getHomescreenName()).compareTo(objHomeScreenDetailsConfig.getHomescreenName()))) {
				objHomeScreenDetailsConfig.setSetAsDefault(true);
			} else {
				if (objCurrentHomeScreenDetailsConfig.getSetAsDefault()) {
					objCurrentHomeScreenDetailsConfig.setSetAsDefault(false);
				}
			}
		}
	}

	/**
	 * Re-derives every parameter's tenant view flag from wmConfig, one entry per parameter in
	 * category-slot order, and turns tenant editing off wherever viewing is off. It never turns
	 * editing on.
	 */
	private final void applyViewableFlags(BWMConfig wmConfig) {

		/**
		 * Checks if all the parameters are tenant viewable using an index
		 * counter and the max number of parameters.
		 */
		
		BUtilityClass.LOG.trace(STRINGS[1]);
		BCategoryParameterConfig categoryParamConfig = kfConfig.getCategoryParameterConfig();
		int counter = 0;
		Property[] objCategoryPropArr = categoryParamConfig.getDynamicPropertiesArray();
		for (Property objCatProp : objCategoryPropArr) {
			BCategoryDetailsConfig objCategoryDetailsConfig = (BCategoryDetailsConfig) categoryParamConfig.get(objCatProp.getName());
			Property[] objParamPropArr = objCategoryDetailsConfig.getDynamicPropertiesArray();
			
			for (Property objparamProp : objParamPropArr) {
				BParamDetailsConfig objParamDetailsConfig = (BParamDetailsConfig) objCategoryDetailsConfig.get(objparamProp.getName());
				// counter is threaded through every parameter of every category, so the entry read
				// depends on the parameter's position across all categories.
				counter = applyViewableFlag(wmConfig, objParamDetailsConfig, counter);// Viewable
																						// flag
																						// of
																						// parameters
																						// set
																						// here.
				if (objParamDetailsConfig.getViewableByTenant() == false) {
					BUtilityClass.LOG.trace(STRINGS[0]);
					objParamDetailsConfig.setEditableByTenant(false);
				}
			}
		}
	}

	/**
	 * Reads wmConfig entry number counter: value 1 makes the parameter tenant viewable, any other
	 * value hides it. It returns counter + 1 so callers can chain it across parameters; e.g. the
	 * fifth parameter visited reads entry 4.
	 */
	private final int applyViewableFlag(BWMConfig wmConfig, BParamDetailsConfig paramDetailsConfig, int counter) {

		/**
		 * Sets the parameter viewable by tenant of a parameter labeled in each
		 * category.
		 */
		if (1 == ((BLonFloat) wmConfig.get(STRINGS[10] + counter)).getInt()) {
			paramDetailsConfig.setViewableByTenant(true);
		} else {
			paramDetailsConfig.setViewableByTenant(false);
		}
		counter++;
		return counter;
	}

	/**
	 * Parameter types 1, 2, 6 and 7 (editable, read-only, special built-in and colon, as
	 * buildParameterConfigs assigns them) become tenant editable; other types keep their current
	 * flag, since nothing is cleared here.
	 */
	private final void applyEditableByType(BParamDetailsConfig paramConfig) {

		/**
		 * Assigns editable by tenant attribute based on the parameter type
		 * using switch-case selection.
		 */
		int nParamType = paramConfig.getParameterType().getOrdinal();
		switch (nParamType) {

		case 1:
		case 2:
		case 6:
		case 7:
			paramConfig.setEditableByTenant(true);
			break;
		}
	}

	/**
	 * Creates one category config per labeled category and one parameter config per parameter,
	 * choosing the parameter type from its PVID range. It also registers slot mappings for
	 * parameters that get input, output or in/out slots. Parameters of category i are read from
	 * the parameter table starting at paramOffsets[i-1]. It returns paramTabIndex advanced once
	 * per editable parameter, or unchanged when the category table is empty.
	 */
	private final int buildParameterConfigs(BKFFileSectionOneStore kfFileSectionOneStore, BWMSetPointsStore setpointsTab, BSensorCalibration sensorCalibration,
			BWMConfig wmConfig, int paramTabIndex) {

		/**
		 * Makes the Parameter type, Calibration values, Input/Output connection
		 * slot names and Bit settings of parameter types and Limit settings.
		 */
		BCategoryStore cTG = (BCategoryStore) kfFileSectionOneStore.getCategoryTable();
		int noOfCategories = cTG.getLengthCounter();
		if (noOfCategories == 0) {
			return paramTabIndex;
		}
		BParameterStore parameterStore = (BParameterStore) kfFileSectionOneStore.getParameterTable();

		BToolConfig objToolConfig = (BToolConfig) kfFileSectionOneStore.getToolConfig();
		BCategoryParameterConfig categoryConfig = null;
		int counter = 0; // Viewable flag counter
		// The unlabeled last category is left out of the loop, but its parameters stay in the
		// parameter table, and buildHomeScreens resolves them through findParamsByPvid.
		if (hasUnlabeledCategory) // The last, unlabeled category is not
									// decompiled.
		{
			noOfCategories--;
		}
		int catCounter = 0; // Index for the category
		for (catCounter = 0; catCounter < noOfCategories; catCounter++) {

			// The container is created on the first pass and shared by all later categories.
			if (0 == catCounter) {
				categoryConfig = new BCategoryParameterConfig();
			}

			BCategory category = (BCategory) cTG.get(STRINGS[10] + catCounter);
			// The category's label text is both its category name and the slot name under which
			// its config is added to the container.
			BKFLable objLabel = (BKFLable) labelStore.get((STRINGS[10] + category.getLabelIndex().getInt()));
			String categoryName = objLabel.getLabelName().toString();

			BCategoryDetailsConfig objCatDetailsConfig = new BCategoryDetailsConfig();

			objCatDetailsConfig.setCategoryName(categoryName);

			int noOfParams = category.getNoOfParameters().getInt(); // No. of
																	// parameters
																	// in the
																	// category.

			categoryConfig.add(categoryName, objCatDetailsConfig);

			int paramIndex = 0;
			if (catCounter > 0) {
				// Offsets are cumulative, so with offsets 3, 5 and 9 category 2 starts at
				// parameter entry 5.
				paramIndex = paramOffsets[catCounter - 1];
			}
			for (int prmIndex = 0; prmIndex < noOfParams; prmIndex++) {

				BParameter param = (BParameter) parameterStore.get(STRINGS[10] + (prmIndex + paramIndex));
				// The parameter's label text becomes both the slot name and the parameter name of
				// its config, which is what findParamDetails later matches on.
				BKFLable objParamLabel = (BKFLable) labelStore.get((STRINGS[10] + param.getLabelIndex().getInt()));
				String strParamLabel = objParamLabel.getLabelName().toString();
				// The same header bitset is rebuilt for home-screen copies by makeParamBitset.
				BBitSet bitSet = makeParamBitset(param); // Parameter Header
															// Bitset is set
															// from here.
				BParamDetailsConfig objParamconf = new BParamDetailsConfig();
				int paramType = 0;
				objCatDetailsConfig.add(strParamLabel, objParamconf); // Dynamic
																		// slot
																		// of
																		// labels
																		// in
																		// parameter
																		// categories.
				objParamconf.setParameterName(strParamLabel);
				objParamconf.setParameterBitset(bitSet);
				boolean hasSpecialType = false;
				int lVal = param.getPVID().getInt();
				// The PVID range picks the type: 0x3000 and above read limits and branch further,
				// 0x2000 to 0x2FFF are sensor outputs, and anything lower is an input.
				if (lVal >= 0x3000) {
					BUtilityClass.LOG.trace(STRINGS[62] + param.getLimitIndex().getInt());
					// Every parameter at 0x3000 or above gets min, max and step from the limits
					// entry at its limit index, whatever its sub-range.
					BLimits objLimit = (BLimits) limitsStore.get(STRINGS[10] + param.getLimitIndex().getInt());
					float minValue = objLimit.getLowLimit().getFloat(); // Limits min value for
																		// editable parameter.
					float maxValue = objLimit.getHighLimit().getFloat(); // Limits max value for
																			// editable parameter.
					int stepSize = objLimit.getStepSize().getInt(); // Limits step size for
																	// editable parameter.
					objParamconf.add(STRINGS[59], BFloat.make(minValue));
					objParamconf.add(STRINGS[53], BFloat.make(maxValue));
					objParamconf.add(STRINGS[57], BInteger.make(stepSize));
					BUtilityClass.LOG.trace(STRINGS[50] + minValue + STRINGS[58] + maxValue + STRINGS[54] + stepSize);

					// For 0x6000 and above the send table is scanned for an entry whose local PVID
					// matches. A remote PVID of 0xc000 to 0xc004 selects the colon value 5, 4, 3,
					// 1 or 2 stored under STRINGS[52] and makes the parameter type 7. The scan
					// stops at the first matching entry that has one of these remote PVIDs.
					if (lVal >= 0x6000) // Special types like colon
										// categories are analyzed here
					{

						BPVIDSendTable objBPVIDSendTable;
						int sendtableCounter;
						for (sendtableCounter = 0; sendtableCounter < sendTableStore.getLengthCounter(); sendtableCounter++) {
							objBPVIDSendTable = (BPVIDSendTable) sendTableStore.get(STRINGS[10] + sendtableCounter);
							if (lVal == objBPVIDSendTable.getLocalPVID().getInt()) {
								switch (objBPVIDSendTable.getRemotePVID().getInt()) {
								case 0xc000:
									hasSpecialType = true;
									objParamconf.add(STRINGS[52], BInteger.make(5));
									break;
								case 0xc001:
									hasSpecialType = true;
									objParamconf.add(STRINGS[52], BInteger.make(4));
									break;
								case 0xc002:
									hasSpecialType = true;
									objParamconf.add(STRINGS[52], BInteger.make(3));
									break;
								case 0xc003:
									hasSpecialType = true;
									objParamconf.add(STRINGS[52], BInteger.make(1));
									break;
								case 0xc004:
									hasSpecialType = true;
									objParamconf.add(STRINGS[52], BInteger.make(2));
									break;
								} // switch
								if (hasSpecialType) {
									paramType = 7; // 7 for colon
									objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
									objParamconf.add(STRINGS[63], BBoolean.make(true));
									// This break leaves the send-table loop, not only the switch,
									// so later send-table entries are not examined.
									break;
								}
							}
						}
						// Without a special remote PVID the parameter is read-only (type 2) and
						// gets an in/out slot. Every remote PVID this local PVID is sent to maps
						// to that slot in inOutMap, and the PVID's input target, when
						// pvidInputTargets has one, maps to it in inputMap.
						if (!hasSpecialType) { // If none of the special types
												// are mentioned then taken as
												// read-only
							paramType = 2; // 2 for read only
							objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
							applyDecimalSettings(param, objParamconf);

							if (1 == param.getEnableInvalid().getInt()) {
								objParamconf.add(STRINGS[56], BBoolean.make(true));
							} else {
								objParamconf.add(STRINGS[56], BBoolean.make(false));
							}
							// *******Code for Inputs Starts
							String inputSlotName = busWallModule.generateKFInOutSlot(objParamconf);
							Iterator iterator = collectRemotePvids(sendTableStore, lVal).iterator();
							while (iterator.hasNext()) {
								int sendTableIndex = ((Integer) iterator.next()).intValue();
								// The values from collectRemotePvids are remote PVIDs, used as the
								// inOutMap index.
								BUpload.updateInOutMap(inOutMap, sendTableIndex, BUpload.createInOutMapKey(blockName, inputSlotName));
							}
							if (pvidInputTargets.containsKey(new Integer(lVal))) {
								BUpload.updateInputMap(inputMap, (Integer) pvidInputTargets.get(new Integer(lVal)), BUpload.createInMapValue(blockName, inputSlotName));
							}
							// ***********Code for inputs Ends
						}
					}
					// 0x4000 to 0x5FFF are sensor calibration parameters (type 6). Only 0x4000,
					// 0x4001 and 0x4002 receive a calibration value and a sensor index of 0, 1 or
					// 2 for temperature, humidity and CO2; other PVIDs in the range get the type
					// without them.
					if (lVal >= 0x4000 && lVal < 0x6000) // Sensor calibration
															// parameters
					{
						paramType = 6; // 6 is for KFSeries Special built-in
										// parameter.
						switch (lVal) {
						case 0x4000:
							objParamconf.add(STRINGS[29], BFloat.make(sensorCalibration.getTempCalibration().getFloat()));
							objParamconf.add(STRINGS[61], BInteger.make(0));
							break;
						case 0x4001:
							objParamconf.add(STRINGS[29], BFloat.make(sensorCalibration.getHumidityCalibration().getFloat()));
							objParamconf.add(STRINGS[61], BInteger.make(1));
							break;
						case 0x4002:
							objParamconf.add(STRINGS[29], BFloat.make(sensorCalibration.getCo2Calibration().getFloat()));
							objParamconf.add(STRINGS[61], BInteger.make(2));
							break;
						}
						objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
						applyDecimalSettings(param, objParamconf);
					}

					// Editable parameters take their command value from the next setpoint-table
					// entry, which is why paramTabIndex advances here and nowhere else in this
					// method.
					if (lVal >= 0x3000 && lVal < 0x4000) // Editable parameters
															// taken in this nesting
					{

						paramType = 1; // 1 for Editable Parameters
						objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
						applyDecimalSettings(param, objParamconf);
						// The command value is taken from the wallmodule
						// setpoint table.
						objParamconf.add(STRINGS[29], BFloat.make(((BWMSetPoints) setpointsTab.get(STRINGS[10] + paramTabIndex)).getValue().getFloat()));
						paramTabIndex++;

						if (1 == param.getEnableInvalid().getInt()) {
							objParamconf.add(STRINGS[56], BBoolean.make(true));
						} else {
							objParamconf.add(STRINGS[56], BBoolean.make(false));
						}

						// *******Code for Outputs Starts
						String OutputPortName = busWallModule.generateKFOutSlot(objParamconf);
						Iterator iterator = collectRemotePvids(sendTableStore, lVal).iterator();
						while (iterator.hasNext()) {
							int sendTableIndex = ((Integer) iterator.next()).intValue();
							BUpload.updateOutputMap(outputMap, sendTableIndex, (BUpload.createOutMapKey(blockName, OutputPortName)));
						}
					}
				} else if (lVal >= 0x2000 && lVal < 0x3000) // Analog Output
															// parameters(Environment
															// informations)
				{

					// In this range the invalid flag is added only when enabled; unlike the other
					// branches, no false value is written.
					if (1 == param.getEnableInvalid().getInt()) {
						objParamconf.add(STRINGS[56], BBoolean.make(true));
					}
					// 0x2000 gives type 3 with temperature calibration and the tool's temperature
					// unit (0 or 1; other unit values add nothing), 0x2001 gives type 5 with
					// humidity calibration, and 0x2002 gives type 4 with CO2 calibration. Any
					// other PVID in the range keeps type 0.
					switch (lVal) {
					case 0x2000: // Temperature category
						paramType = 3; // parameter type is set to 3 which
										// accounts to Temperature.

						objParamconf.add(STRINGS[28], BFloat.make((sensorCalibration.getTempCalibration().getFloat())));

						if (objToolConfig.getTemperatureUnit().getInt() == 0) {
							objParamconf.add(STRINGS[51], BInteger.make(0));
						} else if (1 == objToolConfig.getTemperatureUnit().getInt()) {
							objParamconf.add(STRINGS[51], BInteger.make(1));
						}
						System.out.println(STRINGS[60]);
						// A positive base set by an earlier humidity parameter is kept; the
						// assignment changes nothing unless sysModeBase is negative.
						if (!(sysModeBase > 0)) {
							sysModeBase = 0;
						}
						break;
					case 0x2001: // Humidity category
						paramType = 5;
						objParamconf.add(STRINGS[28], BFloat.make((sensorCalibration.getHumidityCalibration().getFloat())));
						System.out.println(STRINGS[55]);
						// A humidity sensor parameter raises the base that adjustSysModeIndex
						// applies to the model index.
						sysModeBase = 1;
						break;
					case 0x2002:// C02 category

						paramType = 4; // 4 for co2 parameters
						objParamconf.add(STRINGS[28], BFloat.make((sensorCalibration.getCo2Calibration().getFloat())));
						break;
					}

					objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
					applyDecimalSettings(param, objParamconf);
					// *******Code for Outputs Starts
					String OutputPortName = busWallModule.generateKFOutSlot(objParamconf);
					Iterator iterator = collectRemotePvids(sendTableStore, lVal).iterator();
					while (iterator.hasNext()) {
						int sendTableIndex = ((Integer) iterator.next()).intValue();
						BUpload.updateOutputMap(outputMap, sendTableIndex, BUpload.createOutMapKey(blockName, OutputPortName));
					}
				} else { // Input parameters
					// Below 0x2000, a colon parameter becomes type 7 with colon value 0 and gets
					// no input slot. Any other becomes type 0 with an input slot, tied to the
					// PVID's input target when pvidInputTargets has one.
					paramType = 0;
					if (1 == param.getColon().getInt()) {
						paramType = 7; // 7 for the parameter type for colon
										// listings
						objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
						objParamconf.add(STRINGS[63], BBoolean.make(true));
						objParamconf.add(STRINGS[52], BInteger.make(0));
					} else {
						objParamconf.setParameterType(BEnumParameterTypeDrpDown.make(paramType));
						applyDecimalSettings(param, objParamconf);

						String inputPortName = busWallModule.generateKFInSlot(objParamconf);

						if (pvidInputTargets.containsKey(new Integer(lVal))) {
							BUpload.updateInputMap(inputMap, (Integer) pvidInputTargets.get(new Integer(lVal)), BUpload.createInMapValue(blockName, inputPortName));

						}
					}

					// ***********Code for inputs Ends
				}

				// Runs for every parameter, whatever its branch, so counter moves through wmConfig
				// one entry per parameter in table order.
				counter = applyViewableFlag(wmConfig, objParamconf, counter);// Viewable
																				// flag
																				// of
																				// parameters
																				// set
																				// here.
				if ((objParamconf.getViewableByTenant() == true) && (1 == param.getEditable().getInt())) {
					applyEditableByType(objParamconf);// Editable By Tenant
														// flag set here.
				}
			}
		}

		// buildHomeScreens, applyViewableFlags and findParamDetails later read the category
		// configs from kfConfig.
		kfConfig.setCategoryParameterConfig(categoryConfig);
		return paramTabIndex;
	}

	/**
	 * Adds the decimal setting as 0, then overwrites it with 1 when Decimal1 is 1 and with 2 when
	 * Decimal2 is 1, so Decimal2 wins when both are set. The first write uses add, and each branch
	 * of buildParameterConfigs calls this once per parameter config.
	 */
	private final void applyDecimalSettings(BParameter s_Param, BParamDetailsConfig objParConfig) {

		/**
		 * Sets the decimal settings of a parameter type based on the values of
		 * the proxy file.
		 */
		objParConfig.add(STRINGS[3], BInteger.make(0));
		if (1 == s_Param.getDecimal1().getInt()) {
			objParConfig.set(STRINGS[3], BInteger.make(1));
		}
		if (1 == s_Param.getDecimal2().getInt()) {
			objParConfig.set(STRINGS[3], BInteger.make(2));
		}
	}

	/**
	 * Visits every send-table entry by indexed name and returns, in table order, the remote PVID
	 * of each entry whose local PVID equals localPVID. Duplicates are kept, and an empty list
	 * means no entry sends this PVID. Null entries and null local PVIDs are skipped.
	 */
	private final List collectRemotePvids(BPVIDSendTableStore sendTableStore, int localPVID) {

		/*
		 * This method implemented for the DHT Mapping of proxy file. The
		 * remote PVIDs of all entries matching the local PVID are collected
		 * and returned.
		 */
		ArrayList remotePvids = new ArrayList();

		// The loop bound re-counts the store's children of the send-table class on each pass; the
		// class is loaded on the first call and cached in sendTableClass.
		for (int i = 0; i < sendTableStore.getChildren((sendTableClass == null) ? (sendTableClass = loadClass(STRINGS[43], false)) : sendTableClass).length; i++) {
			BPVIDSendTable dhtEntry = (BPVIDSendTable) sendTableStore.get(STRINGS[10] + i);
			if (dhtEntry != null) {
				BLonFloat someLonFloat = dhtEntry.getLocalPVID();
				if (someLonFloat != null && localPVID == someLonFloat.getInt()) {
					remotePvids.add(new Integer(dhtEntry.getRemotePVID().getInt()));
				}
			}
		}
		return remotePvids;
	}

	/**
	 * Builds the occupancy override config from the tool configuration and the override options
	 * table, and returns the setpoint index, advanced by one when an override PVID is present.
	 * With an override PVID it fills occupancy values, adds per-option flags and times, and
	 * creates an output slot mapped to the override PVID's remote PVIDs. When some option enables
	 * bypass it also creates an in/out slot for the bypass time PVID. With a status PVID it adds
	 * an input slot; the status display is 0 or 1 from the commanded override, or 2 without a
	 * status PVID.
	 */
	private final int buildOccupancyOverride(BOverrideOptionsStore overrideOptionsTable, BToolConfig toolConfig, int wmsetpointsCount) {
		
		/*
		 * Integrates the configs of Occupancy values,Override Details,Override
		 * settings into a single config object
		 */
		boolean boolVal;
		int counter = wmsetpointsCount;

		BOccupancyOverrideConfig objOccOverrideConfig = new BOccupancyOverrideConfig();
		boolean occaStatusCast = false;
		if (toolConfig.getOccupancyStatusPVID().getInt() == 0xffff) { // No
																		// Occupancy
																		// Status
																		// PVID.
			objOccOverrideConfig.setOccupnacyStatusDisplay(2);
		}

		if (toolConfig.getOccupancyOverridePVID().getInt() != 0xffff) {
			boolVal = true;
			objOccOverrideConfig.setEnableOccupancyCommand(true);
			fillOccupancyValues(objOccOverrideConfig);
			int counterBC = 0;
			// Each override option gets its own details config; setOccupancyFlags attaches it
			// under the slot of the first occupancy mode the option defines.
			for (counterBC = 0; counterBC < overrideOptionsTable.getLengthCounter(); counterBC++) {
				BOverrideOptions objOverrideOptions = (BOverrideOptions) overrideOptionsTable.get(STRINGS[10] + counterBC);
				BOverrideDetailsConfig objOverrideDetailsConfig = new BOverrideDetailsConfig();

				int nOverRidetype = objOverrideOptions.getOverrideType().getEnum().getOrdinal();
				int nValue = 0;

				// Override type ordinal 0 yields time type 1 with colon and 2 without; ordinal 1,
				// and any other ordinal, leaves 0, meaning no override times are written.
				switch (nOverRidetype) {
				case 0:
					if (1 == objOverrideOptions.getColon().getInt()) {
						nValue = 1;
					} else {
						nValue = 2;
					}
					break;

				case 1:
					nValue = 0;
					break;
				}

				objOverrideDetailsConfig.setOverrideType(nValue);

				setOccupancyFlags(objOccOverrideConfig, objOverrideOptions, objOverrideDetailsConfig);
				boolean timeOverride = false;
				// An option that defines an occupied value while a bypass time PVID exists is
				// treated as bypass. The flag under STRINGS[13] is set, override times are
				// skipped, and the bypass in/out slot is created after the loop.
				if (objOverrideOptions.getOccupied() != null && !objOverrideOptions.getOccupied().equivalent(BLonFloat.DEFAULT)) {
					if (toolConfig.getNciBypassTimePVID().getInt() != 0xffff) {
						occaStatusCast = true;
						if (objOverrideDetailsConfig.get(STRINGS[13]) == null) {
							objOverrideDetailsConfig.add(STRINGS[13], BBoolean.make(true));
						} else {
							objOverrideDetailsConfig.set(STRINGS[13], BBoolean.make(true));
						}
						timeOverride = true; // Time override for Bypass mode
												// set to true so that Hours and
												// Minute times are not
												// overwritten.
					}
				}
				if (nValue != 0 && !timeOverride) // Override minute is not
													// defined for bypass mode
				{
					setOverrideTimes(objOverrideOptions, objOverrideDetailsConfig, nValue);
				}
			}

			// boolVal is set true at the start of this branch, so the output slot is created
			// whenever an override PVID exists.
			if (boolVal) {
				String outputportName = busWallModule.generateKFOutSlot(objOccOverrideConfig);
				Iterator remotePvids = collectRemotePvids(sendTableStore, toolConfig.getOccupancyOverridePVID().getInt()).iterator();
				int remotePvid;
				// The loop body only fetches the next remote PVID; the update clause then maps it,
				// so each remote PVID is mapped right after it is read.
				for (; remotePvids.hasNext(); BUpload.updateOutputMap(outputMap, remotePvid, (BUpload.createOutMapKey(blockName, outputportName)))) {
					remotePvid = ((Integer) remotePvids.next()).intValue();
				}
			}
			if (occaStatusCast) {
				// Created only when at least one option was treated as bypass.
				String inOutportName = busWallModule.generateKFInOutSlot(objOccOverrideConfig);
				Iterator remotePvids = collectRemotePvids(sendTableStore, toolConfig.getNciBypassTimePVID().getInt()).iterator();
				int remotePvid;
				for (; remotePvids.hasNext(); BUpload.updateInOutMap(inOutMap, remotePvid, (BUpload.createInOutMapKey(blockName, inOutportName)))) {
					remotePvid = ((Integer) remotePvids.next()).intValue();
				}

				// The in/out slot is also tied to the bypass PVID's input target when
				// pvidInputTargets has one.
				if (pvidInputTargets.containsKey(new Integer(toolConfig.getNciBypassTimePVID().getInt()))) {

					BUpload.updateInputMap(inputMap, (Integer) pvidInputTargets.get(new Integer(toolConfig.getNciBypassTimePVID().getInt())), BUpload.createInMapValue(blockName,
							inOutportName));

				}
			}
			// Counts the setpoint entry owned by the override even though no value is read from
			// it.
			counter++;
		}
		if (toolConfig.getOccupancyStatusPVID().getInt() != 0xffff) {

			String inputportName = busWallModule.generateKFInSlot(objOccOverrideConfig);

			if (pvidInputTargets.containsKey(new Integer(toolConfig.getOccupancyStatusPVID().getInt()))) {

				BUpload.updateInputMap(inputMap, (Integer) pvidInputTargets.get(new Integer(toolConfig.getOccupancyStatusPVID().getInt())),
						BUpload.createInMapValue(blockName, inputportName));
			}

			// Commanded override 0 gives display 0 and any other value gives 1; together with the
			// first check, the display is 2 only without a status PVID.
			if (toolConfig.getCommandedOverride().getInt() == 0) {
				objOccOverrideConfig.setOccupnacyStatusDisplay(0);
			} else {
				objOccOverrideConfig.setOccupnacyStatusDisplay(1);
			}
		}
		kfConfig.setOccupancyOverrideConfig(objOccOverrideConfig);
		wmsetpointsCount = counter;
		return wmsetpointsCount;
	}

	/**
	 * Copies the five occupancy enum values from the proxy file's enum table into a new values
	 * config that replaces any previous one.
	 */
	private final void fillOccupancyValues(BOccupancyOverrideConfig objOccupancyOverrideConfig) {

		/**
		 * This method implements the Occupancy values from proxy file into the
		 * Occupancy value config property object.
		 */
		BOccupancyValuesConfig objOccValuesConfig = new BOccupancyValuesConfig();
		objOccValuesConfig.setOccupied(kfEnums.getOccOccupied().getInt());
		objOccValuesConfig.setUnoccupied(kfEnums.getOccUnoccupied().getInt());
		objOccValuesConfig.setStandby(kfEnums.getOccStandby().getInt());
		objOccValuesConfig.setBypass(kfEnums.getOccBypass().getInt());
		objOccValuesConfig.setNull(kfEnums.getOccNull().getInt());
		objOccupancyOverrideConfig.setOccupancyValuesConfig(objOccValuesConfig);
	}

	/**
	 * First makes sure the occupied, unoccupied and standby flags exist, added as false. It then
	 * checks the option's occupied, unoccupied and standby values in that order. The first one
	 * present and different from BLonFloat.DEFAULT sets its flag true and stores the details
	 * config under that mode's slot. Only one mode is taken per option, and a later option for the
	 * same mode replaces the stored details.
	 */
	private final void setOccupancyFlags(BOccupancyOverrideConfig objOccConfig, BOverrideOptions objOverrideOptions, BOverrideDetailsConfig objOverrideDetailsConfig) {

		/**
		 * This method sets the Occupancy types as Boolean values.
		 */

		// Occupied status
		if (objOccConfig.getProperty(STRINGS[4]) == null) {
			objOccConfig.add(STRINGS[4], BBoolean.make(false));
		}

		// Unoccupied status
		if (objOccConfig.getProperty(STRINGS[8]) == null) {
			objOccConfig.add(STRINGS[8], BBoolean.make(false));
		}

		// Standby status
		if (objOccConfig.getProperty(STRINGS[5]) == null) {
			objOccConfig.add(STRINGS[5], BBoolean.make(false));
		}

		if (objOverrideOptions.getOccupied() != null && !objOverrideOptions.getOccupied().equivalent(BLonFloat.DEFAULT)) {

			if (objOccConfig.get(STRINGS[4]) == null) {
				objOccConfig.add(STRINGS[4], BBoolean.make(true));
			} else {
				objOccConfig.set(STRINGS[4], BBoolean.make(true));
			}
			if (objOccConfig.get(STRINGS[9]) == null) {
				objOccConfig.add(STRINGS[9], objOverrideDetailsConfig);
			} else {
				objOccConfig.set(STRINGS[9], objOverrideDetailsConfig);
			}
		} else if (objOverrideOptions.getUnoccupied() != null && !objOverrideOptions.getUnoccupied().equivalent(BLonFloat.DEFAULT)) {

			if (objOccConfig.get(STRINGS[8]) == null) {
				objOccConfig.add(STRINGS[8], BBoolean.make(true));
			} else {
				objOccConfig.set(STRINGS[8], BBoolean.make(true));
			}
			if (objOccConfig.get(STRINGS[7]) == null) {
				objOccConfig.add(STRINGS[7], objOverrideDetailsConfig);
			} else {
				objOccConfig.set(STRINGS[7], objOverrideDetailsConfig);
			}

		} else if (objOverrideOptions.getStandby() != null && !objOverrideOptions.getStandby().equivalent(BLonFloat.DEFAULT)) {

			if (objOccConfig.get(STRINGS[5]) == null) {
				objOccConfig.add(STRINGS[5], BBoolean.make(true));
			} else {
				objOccConfig.set(STRINGS[5], BBoolean.make(true));
			}
			if (objOccConfig.get(STRINGS[6]) == null) {
				objOccConfig.add(STRINGS[6], objOverrideDetailsConfig);
			} else {
				objOccConfig.set(STRINGS[6], objOverrideDetailsConfig);
			}
		}

	}

	/**
	 * Reads the low and high limits of the option's limits entry as minute counts. Time type 1
	 * splits each into hours and minutes, e.g. 150 and 90 become 2 h 30 min and 1 h 30 min,
	 * written under four slots. Type 2 stores the raw minutes under two other slots, and other
	 * types write nothing. Existing slots are overwritten and missing ones are added.
	 */
	private final void setOverrideTimes(BOverrideOptions objOverrideOptions, BOverrideDetailsConfig objOverrideDetailsConfig, int nOvrdTimetype) {

		/**
		 * This method gets the min and max on and off time values and sets in
		 * typed integer fields based on the occupancy modes.
		 */

		int nOvrrOnTimeMin = 0;
		int nOvrrOnTimeHr = 0;
		int nOvrrMaxMin = 0;
		int nOvrrMaxHr = 0;

		// The limit index refers to the same limits table that editable parameters use.
		BLimits objLimit = (BLimits) limitsStore.get((STRINGS[10] + objOverrideOptions.getLimitIndex().getInt()));
		nOvrrOnTimeMin = objLimit.getLowLimit().getInt();
		nOvrrMaxMin = objLimit.getHighLimit().getInt();

		if (1 == nOvrdTimetype) {
			nOvrrOnTimeHr = nOvrrOnTimeMin / 60;
			nOvrrMaxHr = nOvrrMaxMin / 60;
			nOvrrOnTimeMin = nOvrrOnTimeMin % 60;
			nOvrrMaxMin = nOvrrMaxMin % 60;

			if (objOverrideDetailsConfig.get(STRINGS[49]) == null) {
				objOverrideDetailsConfig.add(STRINGS[49], BInteger.make(nOvrrOnTimeHr));
			} else {
				objOverrideDetailsConfig.set(STRINGS[49], BInteger.make(nOvrrOnTimeHr));
			}

			if (objOverrideDetailsConfig.get(STRINGS[44]) == null) {
				objOverrideDetailsConfig.add(STRINGS[44], BInteger.make(nOvrrMaxHr));
			} else {
				objOverrideDetailsConfig.set(STRINGS[44], BInteger.make(nOvrrMaxHr));
			}

			if (objOverrideDetailsConfig.get(STRINGS[48]) == null) {
				objOverrideDetailsConfig.add(STRINGS[48], BInteger.make(nOvrrOnTimeMin));
			} else {
				objOverrideDetailsConfig.set(STRINGS[48], BInteger.make(nOvrrOnTimeMin));
			}

			if (objOverrideDetailsConfig.get(STRINGS[47]) == null) {
				objOverrideDetailsConfig.add(STRINGS[47], BInteger.make(nOvrrMaxMin));
			} else {
				objOverrideDetailsConfig.set(STRINGS[47], BInteger.make(nOvrrMaxMin));
			}
		} else if (2 == nOvrdTimetype) {
			if (objOverrideDetailsConfig.get(STRINGS[45]) == null) {
				objOverrideDetailsConfig.add(STRINGS[45], BInteger.make(nOvrrOnTimeMin));
			} else {
				objOverrideDetailsConfig.set(STRINGS[45], BInteger.make(nOvrrOnTimeMin));
			}
			if (objOverrideDetailsConfig.get(STRINGS[46]) == null) {
				objOverrideDetailsConfig.add(STRINGS[46], BInteger.make(nOvrrMaxMin));
			} else {
				objOverrideDetailsConfig.set(STRINGS[46], BInteger.make(nOvrrMaxMin));
			}
		}
	}

	/**
	 * Creates one home-screen config per home-screen option, named STRINGS[19] plus a 1-based
	 * number and stored under STRINGS[17] plus its 0-based index; the one at wmConfig's current
	 * index is marked default. Each used left, right or middle parameter index (255 means unused)
	 * is resolved to its category. A copy of that parameter's config from kfConfig, given the
	 * indexed parameter's bitset, is then placed in the screen. The bitsets are merged into one
	 * stored under STRINGS[23], and a middle-only option is type 1 and also keeps the middle label
	 * text.
	 */
	private final void buildHomeScreens(BKFFileSectionOneStore kfFileSectionOneStore, BWMConfig wmConfig) {
		
		/*
		 * This method optimizes the slot names from paramouput slot names and
		 * its labels into their respective home screen options.
		 */
		BHSOptionsStore hsOptionsTable = (BHSOptionsStore) kfFileSectionOneStore.getHSOptionsTable();
		BParameterStore parameterStore = (BParameterStore) kfFileSectionOneStore.getParameterTable();
		BCategoryStore cTG = null;
		cTG = (BCategoryStore) kfFileSectionOneStore.getCategoryTable();
		// With an unlabeled last category, indexes from that category's first parameter onward are
		// resolved by PVID instead of by offset; e.g. offsets 3, 5 and 9 give a boundary of 5.
		if (hasUnlabeledCategory) {
			paramBoundary = paramOffsets[paramOffsets.length - 2];
		}
		BHomeScreenConfig objHomeScreenConfig = new BHomeScreenConfig();
		int defaultHomeidx = wmConfig.getCurrentHomeScreen().getInt();

		for (int counter = 0; counter < hsOptionsTable.getLengthCounter(); counter++) {
			BHSOptions hsopts = (BHSOptions) hsOptionsTable.get(STRINGS[10] + counter);
			BHomeScreenDetailsConfig objHomeScreenDetailsConfig = new BHomeScreenDetailsConfig();
			objHomeScreenDetailsConfig.setHomescreenName(STRINGS[19] + (counter + 1));
			if (defaultHomeidx == counter) {
				objHomeScreenDetailsConfig.setSetAsDefault(true);
			}
			int leftIndex = hsopts.getLeftIndex().getInt();
			int rightIndex = hsopts.getRightIndex().getInt();
			int middleIndex = hsopts.getMiddleIndex().getInt();
			BLonFloat leftPVID = null;
			BLonFloat rightPVID = null;
			String categoryName = null;
			ArrayList bitSetList = new ArrayList();
			// Special Labels handling starts from here.

			if (leftIndex == rightIndex && leftIndex == 255 && middleIndex != 255) {
				BParameter param = (BParameter) parameterStore.get((STRINGS[10] + middleIndex));
				objHomeScreenDetailsConfig.setOptionType(1);
				BKFLable objlabel = (BKFLable) labelStore.get((STRINGS[10] + param.getLabelIndex().getInt()));
				BString bStringLabel = BString.make(objlabel.getLabelName().toString());
				objHomeScreenDetailsConfig.add(STRINGS[18], bStringLabel);
			} else {
				objHomeScreenDetailsConfig.setOptionType(0);
				if (leftIndex != 255) {
					BParameter param = (BParameter) parameterStore.get(STRINGS[10] + leftIndex);

					makeParamBitset(param);

					int parentIndex = leftIndex;
					leftPVID = param.getPVID();
					// Below the boundary the category is the first whose cumulative offset exceeds
					// the index; e.g. index 4 with offsets 3, 5 and 9 falls in category 1.
					if (leftIndex < paramBoundary)
					{
						for (int catCounter = 0; catCounter < paramOffsets.length; catCounter++) {
							if (leftIndex < paramOffsets[catCounter]) {
								BCategory category = (BCategory) cTG.get(STRINGS[10] + catCounter);
								BKFLable objLabel = (BKFLable) labelStore.get((STRINGS[10] + category.getLabelIndex().getInt()));
								categoryName = objLabel.getLabelName().toString();
								break;
							}
						}
					} else {
						// Hold paramterIndex and the respective prameter and
						// their categories in it.
						ArrayList paramList = findParamsByPvid(leftPVID, cTG, parameterStore);
						if (paramList.size() != 0) {
							parentIndex = ((Integer) paramList.get(0)).intValue();
							categoryName = (String) paramList.get(1);
						}
					}

					// The lookup key is the owning parameter's label, which buildParameterConfigs
					// used as the parameter config's name.
					BParamDetailsConfig orgParConfig = findParamDetails(
							categoryName, ((BKFLable) labelStore.get((STRINGS[10] + ((BParameter) parameterStore.get(STRINGS[10] + parentIndex)).getLabelIndex().getInt()))).getLabelName()
									.toString());
					if (orgParConfig != null) {
						// The newCopy result, not the category's own config, is given the
						// displayed parameter's bitset and added to the screen.
						BParamDetailsConfig copiedparConfig = (BParamDetailsConfig) orgParConfig.newCopy();
						BBitSet bitset = makeParamBitset(param);
						bitSetList.add(bitset);
						copiedparConfig.setParameterBitset(bitset);
						objHomeScreenDetailsConfig.add(STRINGS[24], copiedparConfig);
					}

					// The category name is attached to the left slot as a facet.
					BFacets leftFacets = BFacets.make(STRINGS[22], categoryName);
					objHomeScreenDetailsConfig.setFacets(objHomeScreenDetailsConfig.getSlot(STRINGS[24]), leftFacets);
				}

				// Resolved the same way as the left index and stored under STRINGS[21].
				if (rightIndex != 255) {
					BParameter param = (BParameter) parameterStore.get(STRINGS[10] + rightIndex);
					int parentIndex = rightIndex;
					rightPVID = param.getPVID();
					if (rightIndex < paramBoundary)
					{
						for (int catCounter = 0; catCounter < paramOffsets.length; catCounter++) {
							if (rightIndex < paramOffsets[catCounter]) {
								BCategory category = (BCategory) cTG.get(STRINGS[10] + catCounter);
								BKFLable objLabel = (BKFLable) labelStore.get((STRINGS[10] + category.getLabelIndex().getInt()));
								categoryName = objLabel.getLabelName().toString();
								break;
							}
						}
					} else {
						// Hold paramterIndex and the respective prameter and
						// their categories in it.
						ArrayList paramList = findParamsByPvid(rightPVID, cTG, parameterStore);
						if (paramList.size() != 0) {
							parentIndex = ((Integer) paramList.get(0)).intValue();
							categoryName = (String) paramList.get(1);
						}
					}

					BParamDetailsConfig orgParConfig = findParamDetails(
							categoryName, ((BKFLable) labelStore.get((STRINGS[10] + ((BParameter) parameterStore.get(STRINGS[10] + parentIndex)).getLabelIndex().getInt()))).getLabelName()
									.toString());

					if (orgParConfig != null) {
						BParamDetailsConfig copiedparConfig = (BParamDetailsConfig) orgParConfig.newCopy();
						BBitSet bitset = makeParamBitset(param);
						bitSetList.add(bitset);
						copiedparConfig.setParameterBitset(bitset);
						objHomeScreenDetailsConfig.add(STRINGS[21], copiedparConfig);
					}
					BFacets leftFacets = BFacets.make(STRINGS[22], categoryName);
					objHomeScreenDetailsConfig.setFacets(objHomeScreenDetailsConfig.getSlot(STRINGS[21]), leftFacets);
				}
			}
			// Resolved like the side indexes and stored under STRINGS[20]; this runs for both
			// option types.
			if (middleIndex != 255) {

				BParameter param = (BParameter) parameterStore.get(STRINGS[10] + middleIndex);
				int parentIndex = middleIndex;
				if (middleIndex < paramBoundary)
				{
					for (int catCounter = 0; catCounter < paramOffsets.length; catCounter++) {
						if (middleIndex < paramOffsets[catCounter]) {
							BCategory category = (BCategory) cTG.get(STRINGS[10] + catCounter);
							BKFLable objLabel = (BKFLable) labelStore.get((STRINGS[10] + category.getLabelIndex().getInt()));
							categoryName = objLabel.getLabelName().toString();
							break;
						}
					}
				} else {
					// Hold paramterIndex and the respective parameter and their
					// categories in it.
					ArrayList paramList = findParamsByPvid(param.getPVID(), cTG, parameterStore);
					if (paramList.size() != 0) {
						parentIndex = ((Integer) paramList.get(0)).intValue();
						categoryName = (String) paramList.get(1);
					}
				}

				BParamDetailsConfig orgParConfig = findParamDetails(
						categoryName, ((BKFLable) labelStore.get((STRINGS[10] + ((BParameter) parameterStore.get(STRINGS[10] + parentIndex)).getLabelIndex().getInt()))).getLabelName().toString());
				if (orgParConfig != null) {
					BParamDetailsConfig copiedparConfig = (BParamDetailsConfig) orgParConfig.newCopy();
					BBitSet bitset = makeParamBitset(param);
					bitSetList.add(bitset);
					copiedparConfig.setParameterBitset(bitset);
					objHomeScreenDetailsConfig.add(STRINGS[20], copiedparConfig);
				}

				BFacets leftFacets = BFacets.make(STRINGS[22], categoryName);
				objHomeScreenDetailsConfig.setFacets(objHomeScreenDetailsConfig.getSlot(STRINGS[20]), leftFacets);
			}

			// Putting all the PArameter bitsets of the home screen in to one
			// superset bitset.

			BBitSet MasterBitset = BKFResourceOptimization.getSuperBitSet(bitSetList);
			objHomeScreenDetailsConfig.add(STRINGS[23], MasterBitset);

			objHomeScreenConfig.add((STRINGS[17] + counter), objHomeScreenDetailsConfig);
		}
		kfConfig.setHomeScreenConfig(objHomeScreenConfig);
	}

	/**
	 * Returns the first parameter config named paramLabel in the first category config named
	 * categoryLabel that contains one, searching category and parameter slots in order. It returns
	 * null when kfConfig or either label is null, or when nothing matches.
	 */
	private final BParamDetailsConfig findParamDetails(String categoryLabel, String paramLabel) {

		/**
		 * Searches the CategoryParametr Config object and retrieves the required
		 * parameter details configuration property.
		 * 
		 */
		if (kfConfig == null) {
			return null;
		}
		if (categoryLabel == null || paramLabel == null) {
			return null;
		}
		BCategoryParameterConfig objCategoryParamConfig = kfConfig.getCategoryParameterConfig();

		Property[] objCategoryPropArr = objCategoryParamConfig.getDynamicPropertiesArray();

		for (Property objCatProp : objCategoryPropArr) {
			BCategoryDetailsConfig objCategoryDetailsConfig = (BCategoryDetailsConfig) objCategoryParamConfig.get(objCatProp.getName());
			if (categoryLabel.equals(objCategoryDetailsConfig.getCategoryName())) {
				Property[] objParamPropArr = objCategoryDetailsConfig.getDynamicPropertiesArray();
				for (Property objparamProp : objParamPropArr) {
					BParamDetailsConfig objParamDetailsConfig = (BParamDetailsConfig) objCategoryDetailsConfig.get(objparamProp.getName());
					if (paramLabel.equals(objParamDetailsConfig.getParameterName())) {
						return objParamDetailsConfig;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Always stores a new fan command config. When the fan setpoint PVID is not 0xffff it enables
	 * the command, records the fan selection ordinal and fills the fan values from kfEnums. It
	 * then turns the setpoint entry at the current index into a fan index and creates an output
	 * slot mapped to that PVID's remote PVIDs. The index advances by one only in that case.
	 */
	private final int buildFanCommand(BToolConfig toolConfig, BWMSetPointsStore setpointStore, int wmsetpointsCount) {

		/*
		 * This method decompiles the fan setpoint from proxy file to KFF fan
		 * command configuration.
		 */
		int counter = wmsetpointsCount;
		BFanCommandConfig objFanCommandConfig = new BFanCommandConfig();
		if (toolConfig.getFanSetpointPVID().getInt() != 0xffff) {
			objFanCommandConfig.setEnableFanCommand(true);
			objFanCommandConfig.add(STRINGS[26], BInteger.make(toolConfig.getFanSelection().getEnum().getOrdinal()));
			// The values must be filled before the lookup below, since mapFanCommandValue compares
			// against them.
			fillFanCommandValues(objFanCommandConfig);
			BFanCommandValuesConfig fancommandconfig = objFanCommandConfig.getFanCommandValuesConfig();
			int pvidFanValue = ((BWMSetPoints) setpointStore.get(STRINGS[10] + counter)).getValue().getInt(); // Setpoint
																												// value
																												// from
																												// a
																												// particular
																												// PVID
																												// initialized
																												// based
																												// on
																												// Counter
																												// value.
			int setPointIndex = 0;
			// A negative setpoint value falls back to index 0, the same as no match.
			if (null == fancommandconfig || pvidFanValue < 0) {
				setPointIndex = 0;
			} else {
				setPointIndex = mapFanCommandValue(fancommandconfig, pvidFanValue);
			}

			objFanCommandConfig.add(STRINGS[27], BInteger.make(setPointIndex));
			counter++;
			String outputportName = busWallModule.generateKFOutSlot(objFanCommandConfig);
			Iterator remotePvidItor = collectRemotePvids(sendTableStore, toolConfig.getFanSetpointPVID().getInt()).iterator();
			int remotePvid;
			for (; remotePvidItor.hasNext(); BUpload.updateOutputMap(outputMap, remotePvid, (BUpload.createOutMapKey(blockName, outputportName)))) {
				remotePvid = ((Integer) remotePvidItor.next()).intValue();
			}
		}
		kfConfig.setFanCommandConfig(objFanCommandConfig);
		wmsetpointsCount = counter;
		return wmsetpointsCount;
	}

	/**
	 * Maps a raw system mode value to 1 off, 2 auto, 3 heat, 4 cool or 5 emergency, or to 0 when
	 * none match. Values are tested in that order, so when two modes share a raw value the earlier
	 * one wins.
	 */
	private final int mapSysCommandValue(BSystemCommandValuesConfig objSystemCommandValueConfig, int pvidSysCommand) {

		/**
		 * This method implements value to index mapping of system modes from the
		 * System command values.
		 */
		int setPointIndex = 0;
		if (objSystemCommandValueConfig.getSysOff() == pvidSysCommand) {
			setPointIndex = 1;
		} else if (objSystemCommandValueConfig.getSysAuto() == pvidSysCommand) {
			setPointIndex = 2;
		} else if (objSystemCommandValueConfig.getSysHeat() == pvidSysCommand) {
			setPointIndex = 3;
		} else if (objSystemCommandValueConfig.getSysCool() == pvidSysCommand) {
			setPointIndex = 4;
		} else if (objSystemCommandValueConfig.getSysEmergency() == pvidSysCommand) {
			setPointIndex = 5;
		} else {
			setPointIndex = 0;
		}
		return setPointIndex;
	}

	/**
	 * Maps a raw fan value to 3 auto, 6 high, 4 low, 5 medium, 1 off or 2 on, or to 0 for no
	 * match, testing in that order; e.g. if auto and on shared a raw value the result would be 3.
	 */
	private final int mapFanCommandValue(BFanCommandValuesConfig objFanCommandValueConfig, int pvidFanValue) {
		
		/*This method implements value to index mapping of fan speeds from the fan command values.
		 */
		int setPointIndex = 0;
		if (objFanCommandValueConfig.getFanAuto() == pvidFanValue) {
			setPointIndex = 3;
		} else if (objFanCommandValueConfig.getFanHigh() == pvidFanValue) {
			setPointIndex = 6;
		} else if (objFanCommandValueConfig.getFanLow() == pvidFanValue) {
			setPointIndex = 4;
		} else if (objFanCommandValueConfig.getFanMedium() == pvidFanValue) {
			setPointIndex = 5;
		} else if (objFanCommandValueConfig.getFanOff() == pvidFanValue) {
			setPointIndex = 1;
		} else if (objFanCommandValueConfig.getFanOn() == pvidFanValue) {
			setPointIndex = 2;
		} else {
			setPointIndex = 0;
		}
		return setPointIndex;
	}

	/**
	 * With a system status PVID it shows the status, fills status values and adds an input slot
	 * tied to the PVID's input target. With a system mode setpoint PVID it enables the command,
	 * records the system mode ordinal and fills command values. It then maps the setpoint entry at
	 * the current index and adds an output slot mapped to that PVID's remote PVIDs. Only the
	 * command part advances the index.
	 */
	private final int buildSysStatusCommand(BToolConfig toolConfig, BWMSetPointsStore setpointStore, int wmsetpointsCount) {
		
		/*
		 * This method implements the system status and command configuration
		 * properties. The PVIDs are got from the proxy files and update current
		 * values based on the setpoint store.
		 */
		int counter = wmsetpointsCount;
		BSysStatusAndCommandConfig objSysStatusAndCommandConfig = new BSysStatusAndCommandConfig();
		if (toolConfig.getSystemStatusPVID().getInt() != 0xffff) {
			objSysStatusAndCommandConfig.setShowSystemStatus(true);
			fillSysStatusValues(objSysStatusAndCommandConfig);

			String inputportName = busWallModule.generateKFInSlot(objSysStatusAndCommandConfig);

			if (pvidInputTargets.containsKey(new Integer(toolConfig.getSystemStatusPVID().getInt()))) {

				BUpload.updateInputMap(inputMap, (Integer) pvidInputTargets.get(new Integer(toolConfig.getSystemStatusPVID().getInt())),
						BUpload.createInMapValue(blockName, inputportName));

			}
		}

		if (toolConfig.getSysModeSetpointPVID().getInt() != 0xffff) {
			objSysStatusAndCommandConfig.setEnableSystemCommand(true);
			objSysStatusAndCommandConfig.add(STRINGS[11], BInteger.make(((BSysModeTypeEnum) toolConfig.getSystemMode().getEnum()).getOrdinal()));
			fillSysCommandValues(objSysStatusAndCommandConfig);
			int pvidSysCommand = ((BWMSetPoints) setpointStore.get(STRINGS[10] + counter)).getValue().getInt();
			int setPointIndex = 0;
			if (objSysStatusAndCommandConfig.getSysCmdValuesConfig() == null || pvidSysCommand < 0) {
				setPointIndex = 0;
			} else {
				setPointIndex = mapSysCommandValue(objSysStatusAndCommandConfig.getSysCmdValuesConfig(), pvidSysCommand);
			}

			objSysStatusAndCommandConfig.add(STRINGS[12], BInteger.make(setPointIndex));
			counter++;
			String outputportName = busWallModule.generateKFOutSlot(objSysStatusAndCommandConfig);
			Iterator remotePvidItor = collectRemotePvids(sendTableStore, toolConfig.getSysModeSetpointPVID().getInt()).iterator();
			int remotePvid;
			for (; remotePvidItor.hasNext(); BUpload.updateOutputMap(outputMap, remotePvid, (BUpload.createOutMapKey(blockName, outputportName)))) {
				remotePvid = ((Integer) remotePvidItor.next()).intValue();
			}
		}
		wmsetpointsCount = counter; // Update setpoints by wmsetpoints count
		kfConfig.setSysStatusAndCommandConfig(objSysStatusAndCommandConfig);
		return wmsetpointsCount;
	}

	/**
	 * Reuses the existing command values config or creates one, then fills it from kfEnums;
	 * emergency takes the emergency heat enum.
	 */
	private final void fillSysCommandValues(BSysStatusAndCommandConfig objSysStatusAndCommandConfig) {

		/**
		 * This method fills the values of system command.
		 */
		BSystemCommandValuesConfig sysCommandValConfig = objSysStatusAndCommandConfig.getSysCmdValuesConfig();
		if (sysCommandValConfig == null) {
			sysCommandValConfig = new BSystemCommandValuesConfig();
		}
		sysCommandValConfig.setSysAuto(kfEnums.getSysModeAuto().getInt());
		sysCommandValConfig.setSysCool(kfEnums.getSysModeCool().getInt());
		sysCommandValConfig.setSysEmergency(kfEnums.getSysModeEmrHeat().getInt());
		sysCommandValConfig.setSysHeat(kfEnums.getSysModeHeat().getInt());
		sysCommandValConfig.setSysOff(kfEnums.getSysModeOff().getInt());
		objSysStatusAndCommandConfig.setSysCmdValuesConfig(sysCommandValConfig);
	}

	/**
	 * Reuses the existing status values config or creates one, then fills cool, reheat, heat and
	 * off from kfEnums.
	 */
	private final void fillSysStatusValues(BSysStatusAndCommandConfig objSysStatusAndCommandConfig) {

		/**
		 * This method fills the values of system status to the configuration
		 * property
		 * 
		 */
		BSystemStatusValuesConfig sysStatusValConfig = objSysStatusAndCommandConfig.getSysStatusValuesConfig();
		if (sysStatusValConfig == null) {
			sysStatusValConfig = new BSystemStatusValuesConfig();
		}
		sysStatusValConfig.setSysCool(kfEnums.getSysStatusCool().getInt());
		sysStatusValConfig.setSysReheat(kfEnums.getSysStatusReheat().getInt());
		sysStatusValConfig.setSysHeat(kfEnums.getSysStatusHeat().getInt());
		sysStatusValConfig.setSysOff(kfEnums.getSysStatusOff().getInt());
		objSysStatusAndCommandConfig.setSysStatusValuesConfig(sysStatusValConfig);
	}

	/**
	 * Reuses the existing fan values config or creates one; high, low and medium take the Fan3,
	 * Fan1 and Fan2 enums.
	 */
	private final void fillFanCommandValues(BFanCommandConfig objFanCommandtConfig) {
		
		/*
		 * This command fills the values of the fan modes to the prop value
		 * object
		 */
		BFanCommandValuesConfig fanCommandValConfig = objFanCommandtConfig.getFanCommandValuesConfig();
		if (fanCommandValConfig == null) {
			fanCommandValConfig = new BFanCommandValuesConfig();
		}
		fanCommandValConfig.setFanAuto(kfEnums.getFanAuto().getInt());
		fanCommandValConfig.setFanHigh(kfEnums.getFan3().getInt());
		fanCommandValConfig.setFanLow(kfEnums.getFan1().getInt());
		fanCommandValConfig.setFanMedium(kfEnums.getFan2().getInt());
		fanCommandValConfig.setFanOff(kfEnums.getFanOff().getInt());
		fanCommandValConfig.setFanOn(kfEnums.getFanOn().getInt());
		objFanCommandtConfig.setFanCommandValuesConfig(fanCommandValConfig);
	}

	/**
	 * Returns a two-element list: the index of the first parameter whose PVID text equals rPVID's
	 * ignoring case, and the label of the category whose offset range contains that index. A match
	 * at or beyond the last offset is skipped and the search goes on, and an empty list means
	 * nothing matched.
	 */
	private final ArrayList findParamsByPvid(BLonFloat rPVID, BCategoryStore cTG, BParameterStore parameterStore) {

		/**
		 * This command returns the parameter index and category name of the
		 * first parameter with the given PVID.
		 */
		ArrayList paramList = null;
		paramList = new ArrayList();

		for (int counter = 0; counter < parameterStore.getLengthCounter(); counter++) {

			BParameter param = (BParameter) parameterStore.get(STRINGS[10] + counter);
			if (param.getPVID().toString().equalsIgnoreCase(rPVID.toString())) {
				for (int catCount = 0; catCount < paramOffsets.length; catCount++) {
					if (counter < paramOffsets[catCount]) {

						BCategory category = (BCategory) cTG.get(STRINGS[10] + catCount);
						BKFLable objLabel = (BKFLable) labelStore.get((STRINGS[10] + category.getLabelIndex().getInt()));
						String categoryNameForridPrimary = objLabel.getLabelName().toString();
						paramList.add(new Integer(counter));
						paramList.add(categoryNameForridPrimary);
						return paramList;
					}
				}
			}
		}
		return paramList;
	}

	/**
	 * Starts from BBitSet.EMPTY and reassigns the result of each makeBitSet call, setting bits 0
	 * to 6 and 9 to 14 from the parameter's header flags; a null parameter yields the empty
	 * bitset.
	 */
	private final BBitSet makeParamBitset(BParameter bParam) {
		/**
		 * This method implements the Parameter header attributes with its
		 * defined bit positions.
		 */
		BBitSet bitset = BBitSet.EMPTY;
		if (bParam == null) {
			return bitset;
		}

		bitset = BUtilityClass.makeBitSet(bitset, 0, bParam.getTopRoom().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 1, bParam.getTopSetpoint().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 2, bParam.getOutside().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 3, bParam.getHumidity().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 4, bParam.getMiddleRoom().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 5, bParam.getTemperature().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 6, bParam.getMiddleSetpoint().getDataAsBoolean());
		// Bits 7 and 8 are not set here
		bitset = BUtilityClass.makeBitSet(bitset, 9, bParam.getPercentage().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 10, bParam.getLitersPerSecond().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 11, bParam.getCfm().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 12, bParam.getInches().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 13, bParam.getCentimeters().getDataAsBoolean());
		bitset = BUtilityClass.makeBitSet(bitset, 14, bParam.getPpm().getDataAsBoolean());
		return bitset;
	}

	/**
	 * Returns the model index minus one when it exceeds sysModeBase, otherwise sysModeBase itself;
	 * e.g. base 0 maps 0 to 0, 1 to 0 and 2 to 1, while base 1 maps 0, 1 and 2 all to 1.
	 */
	private final int adjustSysModeIndex(int nSysmodeIndex) {
		/**
		 * Adjusts the given model index against the current base value.
		 * 
		 */
		System.out.println(STRINGS[42] + sysModeBase);
		if (nSysmodeIndex > sysModeBase) {
			return (nSysmodeIndex - 1);
		}
		return sysModeBase;
	}

	public BKFConfig getObjKFConfig() {
		return kfConfig;
	}

	public static final Type TYPE;

	static {
		// loadClass is called with false, so the type loaded is the component type of the named
		// class; the name must therefore denote an array class.
		Class selfClass = componentClass;
		if (selfClass == null) {
			selfClass = loadClass(decode(toChars("")), false);
			componentClass = selfClass;
		}
		TYPE = Sys.loadType(selfClass);
	}

	public Type getType() {
		return BKFDeCompilation.TYPE;
	}

	/**
	 * With instance true it returns the class named by name; with false it returns that class's
	 * component type, which is null for a non-array class. A missing class is rethrown as
	 * NoClassDefFoundError carrying the original message.
	 */
	static Class loadClass(String name, boolean instance) {
		try {
			Class cls = Class.forName(name);
			return instance ? cls : cls.getComponentType();
		} catch (ClassNotFoundException x) {
			String s = x.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * blockName gets a fresh copy of STRINGS[2] until initBlockName replaces it. paramBoundary
	 * starts at 255, so home-screen indexes below 255 are resolved by offset unless an unlabeled
	 * category narrows it. sysModeBase starts at 0.
	 */
	private final void initDefaults() {
		blockName = new String(STRINGS[2]);
		paramBoundary = 255;
		sysModeBase = 0;
	}

	public BKFDeCompilation() {
		initDefaults();
	}

	/**
	 * Turns a string into a char array for decode; a one-character input is first XORed with 0x1c,
	 * so it ends up with both that mask and decode's position-0 key.
	 */
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		// A single character carries an extra mask
		if (chars.length == 1) {
			chars[0] ^= 0x1c;
		}
		return chars;
	}

	/**
	 * XORs each char in place with one of five keys chosen by its position modulo 5, e.g.
	 * positions 2 and 7 both use the case 2 key, then builds and interns a String so equal results
	 * share one instance. Applying the same operation twice restores the input.
	 */
	private static String decode(char[] value) {
		for (int i = 0; i < value.length; i++) {
			final int keyValue;
			switch (i % 5) {
			case 0: {
				keyValue = 0x74;
				break;
			}
			case 1: {
				keyValue = 0x01;
				break;
			}
			case 2: {
				keyValue = 0x38;
				break;
			}
			case 3: {
				keyValue = 0x70;
				break;
			}
			default: {
				keyValue = 0x1c;
				break;
			}
			}
			value[i] = (char) (value[i] ^ keyValue);
		}
		return new String(value).intern();
	}
}
