/*
 * Compiles a wall module's KF configuration into Bajaized stores, then lays those stores out as
 * the proxy file data and descriptors that go to the device. A compile entry point resets every
 * store and counter and passes this object to BKFResourceOptimization as its callback. It then
 * fills screens, enums, clock settings, PVID group tables and categories. The public callback
 * methods append rows to the stores, take PVIDs from three counters, and pair them in call order
 * with entries of the remote PVID list. getProxyStore and getProxyData compute each section's
 * table offsets, lengths and CRC checksums from the stores' length counters, so they must run
 * after compilation and after any later table additions such as compileFailDetectTable.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategory;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BFailDetectTable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BFailDetectTableStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BFanTypeEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionThreeStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionTwoStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BOverrideOptions;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BOverrideOptionsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BOverrideValuesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BPVIDGroupTable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BPVIDGroupTableStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BPVIDSendTableStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileData;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BScreenEnumType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSysModeTypeEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BToolConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BVersionInfo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMSetPointsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWallModuleNavigation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWallModuleNavigationStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.IKFResAdditionCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BChecksumGenerator;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Implements IKFResAdditionCallback and passes itself to BKFResourceOptimization during
 * compileKFConfig. Each callback method below appends one row to a store and returns the row index
 * it used, so a returned index always matches the row's name suffix.
 */
public class BKFCompilation extends BComponent implements IKFResAdditionCallback {

	//I class definition
	public static final Type TYPE;

	//I class Methods
	public Type getType() { return TYPE; } // end getType(..)


	//I Member Variable Declaration

	public final static int MAX_IN_PARAMETERS = 30;
	public final static int MAX_OUT_PARAMETERS = 19;
	public final static int MAX_IN_OUT_PARAMETERS = 10;
	public final static int MAX_SENSOR_PARAMETERS = 3;
	public final static int MAX_OFFSET_PARAMETERS = 3;
	public final static int MAX_PARAMETERS = 35;

	/**
	 * Fixed PVIDs for sensor and sensor-offset parameters. Unlike the counter-allocated status,
	 * command and bypass PVIDs, every parameter of one of these kinds gets the same value, and the
	 * sensor ones also get a send-table entry with communication size 0.
	 */
	public final static int TEMP_SENSOR_PVID = 0x2000;
	public final static int HUMIDITY_SENSOR_PVID = 0x2001;
	public final static int CO2_SENSOR_PVID = 0x2002;
	public final static int TEMP_SENSOR_OFFSET_PVID = 0x4000;
	public final static int HUMIDITY_SENSOR_OFFSET_PVID = 0x4001;
	public final static int CO2_SENSOR_OFFSET_PVID = 0x4002;
	/**
	 * Remote-side PVIDs for auto-configured date and time parameters. TIME_OF_DAY_PVID is recorded
	 * only in pvidTypeMap. The other five are passed to linkParameterPvid, which maps a freshly
	 * allocated bypass PVID to them.
	 */
	public final static int TIME_OF_DAY_PVID = 0xc100;
	public final static int TIME_IN_HOURS_PVID = 0xc003;
	public final static int TIME_IN_MINUTES_PVID = 0xc004;
	public final static int TIME_IN_DAY_PVID = 0xc002;
	public final static int TIME_IN_MONTHS_PVID = 0xc001;
	public final static int TIME_IN_YEARS_PVID = 0xc000;

	/**
	 * Assigned only by the compile overloads that take a BComponent. setClockAndApplicationId
	 * reads it to fetch the application id.
	 */
	BSBusWallModule wallModule;

	/**
	 * The configuration being compiled. It is set after initStores and before the optimizer runs,
	 * so callbacks such as fanCommandEnabled can read it while the optimizer is working.
	 */
	BKFConfig kfConfig;
	/**
	 * Only tested for null in getProxyStore: the constructor clears both buffers and initStores
	 * recreates them, so a non-null pair means a compilation has started.
	 */
	BLonData descriptorData;
	BLonData proxyBuffer;
	BProxyFileStore proxyStore;

	/**
	 * Hands out group ids in addSendTable and linkParameterPvid. buildPvidGroupTables later reads
	 * its poll frequencies, so that step must follow all send-table additions.
	 */
	BGroupIDGenerator groupIdGenerator;
	/**
	 * The three collections below belong to the caller and are filled in place; the simulation
	 * entry points pass null, and every writer checks for null first.
	 */
	Map localToRemoteMap;
	Map pvidTypeMap;
	List collectedPvids;
	/**
	 * Computes the CRC checksums of the descriptor block and of file sections one to three.
	 */
	BChecksumGenerator checksumGenerator;


	/**
	 * The stores that compilation actually writes to. buildSectionOne, buildSectionTwo and
	 * buildSectionThree hand them to the file sections, and the section offsets are computed from
	 * their length counters.
	 */
	public BWallModuleNavigationStore objWallModuleNavigationStore;
	public BParameterStore objParameterStore;
	public BKFLabelStore objKFLabelStore;
	public BLimitsStore objLimitsStore;
	public BCategoryStore objCategoryStore;
	public BHSOptionsStore objHSOptionsStore;
	public BOverrideOptionsStore objOverrideOptionsStore;
	public BKFEnums objKFEnums;
	public BToolConfig objToolConfig;
	public BWMSetPointsStore objWMSetPointsStore;
	public BWMConfig objWMConfig;
	public BSensorCalibration objSensorCalibration;
	public BPVIDGroupTableStore objPVIDGroupTableStore;
	public BPVIDSendTableStore objPVIDSendTableStore;
	public BVersionInfo objVersionInfo;
	public BFailDetectTableStore objFailDetectTableStore;
	public BKFFileSectionZeroStore objKFFileSectionZeroStore;
	public BKFFileSectionOneStore objKFFileSectionOneStore;
	public BKFFileSectionTwoStore objKFFileSectionTwoStore;
	public BKFFileSectionThreeStore objKFFileSectionThreeStore;


	/**
	 * Next PVID to hand out in the status, command and bypass ranges. initStores starts them at
	 * 0x1000, 0x3000 and 0x6000, and each allocation post-increments, so the first status PVID is
	 * 0x1000 and the next 0x1001.
	 */
	int statusPvidCounter;
	int commandPvidCounter;
	int bypassPvidCounter;
	int spareCounterO;
	int spareCounterP;
	int spareCounterQ;
	/**
	 * Next row index for each store. Each counter is also appended to ROW_NAME to form the row's
	 * property name, so an index and its row name always agree.
	 */
	int parameterCounter;
	int spareCounterS;
	int spareCounterT;
	int categoryCounter;
	int homeScreenCounter;
	int overrideCounter;
	int setPointRowCounter;
	int pvidGroupCounter;
	int pvidSendCounter;
	int failDetectCounter;
	/**
	 * Remote PVIDs consumed by position in addSendTable; an entry of -1 means the matching local
	 * PVID gets no send-table row.
	 */
	List remotePvidList;
	/**
	 * Position of the next unread remotePvidList entry. It advances on every addSendTable call
	 * while the list is non-null, whether or not a row is written.
	 */
	int remotePvidIndex;
	/**
	 * Byte lengths of sections one and two, saved by their builders so getProxyData can place the
	 * later sections.
	 */
	int section1Length;
	int section2Length;

	/**
	 * True for the download entry points. It turns on PVID group tables and the send-table rows
	 * written by linkParameterPvid.
	 */
	boolean downloadMode;

	/**
	* Initialize all stores and counters used in KF compilation
	*/
	private final boolean initStores() {
		BUtilityClass.LOG.trace(STRINGS[137]);
		// PVID ranges restart for each compilation, so the same configuration compiled twice
		// yields the same PVIDs for the same call sequence.
		statusPvidCounter = 0x1000;
		commandPvidCounter = 0x3000;
		bypassPvidCounter = 0x6000;
		spareCounterO = 0;
		spareCounterP = 0;
		spareCounterQ = 0;
		proxyStore = new BProxyFileStore();
		// A fresh generator per compilation, so group ids and poll frequencies from a previous run
		// are not carried into the group tables.
		groupIdGenerator = new BGroupIDGenerator(3);

		// The instances added as child slots here are separate objects from the ones assigned to
		// the obj fields below. Compilation and the section builders work on the field instances.
		BUtilityClass.LOG.trace(STRINGS[139]);
		//slots for serialization
		this.add(WALL_MODULE_NAVIGATION_STORE_NAME, new BWallModuleNavigationStore());
		this.add(PARAMETER_STORE,  new BParameterStore());
		this.add(KF_LABEL_STORE,  new BKFLabelStore());
		this.add(LIMITS_STORE,  new BLimitsStore());
		this.add(CATEGORY_STORE, new BCategoryStore());
		this.add(HS_OPTIONS_STORE, new BHSOptionsStore());
		this.add(OVERRIDE_OPTIONS_STORE, new BOverrideOptionsStore());
		this.add(KF_ENUMS, new BKFEnums());
		this.add(TOOL_CONFIG, new BToolConfig());
		this.add(WM_SET_POINTS_STORE, new BWMSetPointsStore());
		this.add(WM_CONFIG, new BWMConfig());
		this.add(SENSOR_CALIBRATION, new BSensorCalibration());
		this.add(PVID_GROUP_TABLE_STORE, new BPVIDGroupTableStore());
		this.add(PVID_SEND_TABLE_STORE, new BPVIDSendTableStore());
		this.add(VERSION_INFO, new BVersionInfo());
		this.add(FAIL_DETECT_TABLE_STORE, new BFailDetectTableStore());

		BUtilityClass.LOG.trace(STRINGS[130]);
		// These field instances receive every row the callbacks add. Replacing one after
		// compilation (as setLabelStore and setLimitStore do) changes what the section builders
		// serialize.
		objWallModuleNavigationStore = new BWallModuleNavigationStore();
		BUtilityClass.LOG.trace(STRINGS[145] + objWallModuleNavigationStore);
		objParameterStore = new BParameterStore();
		BUtilityClass.LOG.trace(STRINGS[133] + objParameterStore);
		objKFLabelStore = new BKFLabelStore();
		BUtilityClass.LOG.trace(STRINGS[146] + objKFLabelStore);
		objLimitsStore = new BLimitsStore();
		BUtilityClass.LOG.trace(STRINGS[144] + objLimitsStore);
		objCategoryStore = new BCategoryStore();
		BUtilityClass.LOG.trace(STRINGS[131] + objCategoryStore);
		objHSOptionsStore = new BHSOptionsStore();
		BUtilityClass.LOG.trace(STRINGS[129] + objHSOptionsStore);
		objOverrideOptionsStore = new BOverrideOptionsStore();
		BUtilityClass.LOG.trace(STRINGS[141] + objOverrideOptionsStore);
		objKFEnums = new BKFEnums();
		BUtilityClass.LOG.trace(STRINGS[138] + objKFEnums);
		objToolConfig = new BToolConfig();
		BUtilityClass.LOG.trace(STRINGS[142] + objToolConfig);
		objWMSetPointsStore = new BWMSetPointsStore();
		BUtilityClass.LOG.trace(STRINGS[147] + objWMSetPointsStore);
		objWMConfig = new BWMConfig();
		BUtilityClass.LOG.trace(STRINGS[132] + objWMConfig);
		objSensorCalibration = new BSensorCalibration();
		BUtilityClass.LOG.trace(STRINGS[135] + objSensorCalibration);
		objPVIDGroupTableStore = new BPVIDGroupTableStore();
		BUtilityClass.LOG.trace(STRINGS[134] + objPVIDGroupTableStore);
		objPVIDSendTableStore = new BPVIDSendTableStore();
		BUtilityClass.LOG.trace(STRINGS[136] + objPVIDSendTableStore);
		objVersionInfo = new BVersionInfo();
		BUtilityClass.LOG.trace(STRINGS[143] + objVersionInfo);
		objFailDetectTableStore = new BFailDetectTableStore();
		BUtilityClass.LOG.trace(STRINGS[140] + objFailDetectTableStore);

		// Row counters restart at zero to match the newly created empty stores, keeping each
		// store's counter equal to the number of rows it holds.
		parameterCounter = 0;
		spareCounterS = 0;
		spareCounterT = 0;
		categoryCounter = 0;
		homeScreenCounter = 0;
		overrideCounter = 0;
		setPointRowCounter = 0;
		pvidGroupCounter = 0;
		pvidSendCounter = 0;
		failDetectCounter = 0;

		// Creating these makes getProxyStore produce real content; before this point it returns an
		// empty store.
		descriptorData = new BLonData();
		proxyBuffer = new BLonData();
		checksumGenerator = new BChecksumGenerator();

		// Always returns true; callers ignore the result.
		return true;

	}//initStores

	/**
	* Retrieve KF configuration object
	*/
	public BKFConfig getKFConfigFromCompiler()
	{
		// Returns null until a compilation has run on this instance.
		return kfConfig;
	}


	/**
	* Create Bajaized stores from KF configuration.
	*/
	protected boolean compileKFConfig(BKFConfig config, List pvidList, boolean mode, Map localToRemotePvidMap, Map collPvidTypeMap, List collectedPvidList, int destAddr)
	{
		BUtilityClass.LOG.trace(STRINGS[178]);
		BUtilityClass.LOG.trace(STRINGS[183]);

		// The optimizer gets this object as its callback target, so whatever it adds goes through
		// parameterAdded, categoryAdded and the other callback methods into this instance's
		// stores.
		BKFResourceOptimization optimizer = new BKFResourceOptimization(this);
		// The caller's collections and destination address are stored before initStores, which
		// does not touch them, so they survive the reset.
		collectedPvids = collectedPvidList;
		localToRemoteMap = localToRemotePvidMap;
		pvidTypeMap = collPvidTypeMap;
		destAddress = destAddr;

		// Must be set before the optimizer runs because linkParameterPvid and parameterAdded test
		// it while rows are being added.
		downloadMode = mode;

		BUtilityClass.LOG.trace(STRINGS[177]);
	    // Resets stores and counters. It must come before optimizer.process, otherwise callback
	    // rows would land in stores that are then discarded.
	    initStores();
		kfConfig = config;
		// With a null list (simulation) addSendTable writes no rows and consumes no entries.
		remotePvidList = pvidList;

		BUtilityClass.LOG.trace(STRINGS[182]);
		//Optimizing KF configuration
		optimizer.process(config);

		BUtilityClass.LOG.trace(STRINGS[181]);
		//Configuring screens
		configureScreens();

		//Set enum values
		BUtilityClass.LOG.trace(STRINGS[179]);
		// Runs after the optimizer, so enum values written here are not overwritten by anything
		// the callbacks set.
		setEnumValues();

		//Setting clock format and application id
		BUtilityClass.LOG.trace(STRINGS[176]);
		// Needs wallModule, which only the BComponent overloads assign.
		setClockAndApplicationId();

		// Group tables are built after the optimizer because the poll frequencies they need are
		// gathered by groupIdGenerator while send-table rows are created.
		if(downloadMode)
		{
			BUtilityClass.LOG.trace(STRINGS[180]);
			buildPvidGroupTables();
		}

		//build categories
		BUtilityClass.LOG.trace(STRINGS[175]);
		// Runs last because the default category must cover every parameter row already created,
		// including rows copied for home screens.
		buildCategories();

		// Always true; errors surface as LocalizableRuntimeException from the steps above.
		return true;

	}//compileKFConfig



	/**
	 * Adds one catch-all category for parameters not claimed by any configured category. It sums
	 * the parameter counts of the existing category rows and compares the total with
	 * parameterCounter.
	 */
	private final void buildCategories()
	{
		//computing default category
		int parameterCount = parameterCounter;
		String propertyName;
		int counter = 0;
		int totalCount = 0;
		int catCount;

		BCategory defCategory;

		// Walks rows ROW_NAME+0, ROW_NAME+1 and so on until counter reaches the number of category
		// children, which assumes category rows are named densely from zero.
		for (; ; counter++)
		{
			// The child class is resolved once through loadClass and cached in a static field, so
			// later iterations and later compilations reuse it.
			Class childClass = categoryChildClass;
			if (childClass == null)
			{
				childClass = loadClass(STRINGS[157], false);
				categoryChildClass = childClass;
			}
			if (counter >= objCategoryStore.getChildren(childClass).length)
			{
				break;
			}
			propertyName = new StringBuffer(ROW_NAME).append(counter).toString();
			// Example: with 12 parameter rows and categories holding 4 and 5 parameters,
			// totalCount ends at 9.
			catCount = ((BCategory)(objCategoryStore.get(propertyName))).getNoOfParameters().getInt();
		    totalCount += catCount;
		}
		BUtilityClass.LOG.trace(STRINGS[159] + parameterCount);
		BUtilityClass.LOG.trace(STRINGS[158] + totalCount);

		//creating default categorystore element for the remaining parameters
		if(parameterCount - totalCount > 0)
		{
			// Continuing the example, 12 - 9 = 3, so a default category with 3 parameters is
			// added. When the categories already account for every parameter, nothing is added.
			defCategory = new BCategory();
			// The default category always gets label index 255 rather than a label from the label
			// store.
			defCategory.setLabelIndex(BLonFloat.make(255));
			defCategory.setNoOfParameters(BLonFloat.make(parameterCount - totalCount));
			// Uses the shared categoryCounter so the default row follows the rows that
			// categoryAdded created.
			propertyName = new StringBuffer(ROW_NAME).append(categoryCounter++).toString();
			objCategoryStore.add(propertyName, defCategory);
			int i = objCategoryStore.getLengthCounter();
			objCategoryStore.setLengthCounter(++i);
		}
	}//buildCategories


	/**
	* Compilation of KF configuration from Xl10 device for download.
	* @param component - XL10 instance
	* @param list - remote pvid list
	* @param localToRemotePvidMap - PVID mapping local to remote
	* @param collPvidTypeMap - PVID mapping local to pvidtype
	* @param collectedPvidList - collected parameters
	* @param destAddr - destination address of current xl10 device.
	*/
	public boolean compileKFForDownload(BComponent component, List list,  Map localToRemotePvidMap, Map collPvidTypeMap, List collectedPvidList, int destAddr)
  {

		// The component must be a BSBusWallModule, otherwise the cast throws ClassCastException
		// before any state is reset.
		wallModule = (BSBusWallModule) component;
		// Download mode, so send tables, group tables and the caller's maps and lists are all
		// filled.
		compileKFConfig(wallModule.getKFConfiguration(), list, true, localToRemotePvidMap, collPvidTypeMap, collectedPvidList, destAddr);

		// Returns true regardless; compileKFConfig either completes or throws.
		return true;
  }//compileKFForDownload

	/**
	* Compilation of KF configuration from Xl10 device for simulation.
	* @param component - XL10 instance
	*/
  public boolean compileKFForSimulation(BComponent component)
  {

		// Also sets wallModule, which setClockAndApplicationId later needs.
		wallModule = (BSBusWallModule) component;
		// Simulation passes no remote list, maps, collected list or destination, so every step
		// that depends on them is skipped.
		compileKFConfig(wallModule.getKFConfiguration(), null, false, null, null, null, 0);

		return true;
  }//compileKFForSimulation

	/**
	* Compilation of KF configuration for download.
	* @param kfConfig - KF configuration.
	* @param list - remote pvid list
	* @param localToRemotePvidMap - PVID mapping local to remote
	* @param collPvidTypeMap - PVID mapping local to pvidtype
	* @param collectedPvidList - collected parameters
	* @param destAddr - destination address of current xl10 device.
	*/
  public boolean compileKFForDownload(BKFConfig kfConfig, List list,  Map localToRemotePvidMap, Map collPvidTypeMap, ArrayList collectedPvidList, int destAddr)
  {

		// Does not set wallModule, so setClockAndApplicationId uses whatever wall module an
		// earlier BComponent-based call left in the field.
		compileKFConfig(kfConfig, list, true, localToRemotePvidMap, collPvidTypeMap, collectedPvidList, destAddr);

		return true;
  }//compileKFForDownload

	/**
	* Compilation of KF configuration for simulation.
	*/
  public boolean compileKFForSimulation(BKFConfig kfConfig)
  {
		// Same as the download overload but in simulation mode with no caller collections.
		compileKFConfig(kfConfig, null, false, null, null, null, 0);

		return true;
  }//compileKFForSimulation

	/**
	* Sets keys, screen types and navigation of the wall module screens
	*/
	private final boolean configureScreens()
	{
		// Fills in left, middle and right key values and the screen type for the nine navigation
		// screens. Each setter is independent, so their order does not matter.
		BUtilityClass.LOG.trace(STRINGS[174]);
		try
		{
			// The navigation rows come from objWallModuleNavigationStore, which initStores
			// recreates, so this must run after initStores.
			BWallModuleNavigation tenantScreen = objWallModuleNavigationStore.getTenantScreen();
			BWallModuleNavigation contractorScreen = objWallModuleNavigationStore.getContractorScreen();
			BWallModuleNavigation systemModeScreen = objWallModuleNavigationStore.getSystemModeScreen();
			BWallModuleNavigation setHomeScreen = objWallModuleNavigationStore.getSetHomeScreen();
			BWallModuleNavigation viewMoreScreen = objWallModuleNavigationStore.getViewMoreScreen();
			BWallModuleNavigation viewMoreSettingsScreen = objWallModuleNavigationStore.getViewMoreSettingsScreen();
			BWallModuleNavigation categoryDisplayScreen = objWallModuleNavigationStore.getCategoryDisplayScreen();
			BWallModuleNavigation parameterDisplayScreen = objWallModuleNavigationStore.getParameterDisplayScreen();
			BWallModuleNavigation overrideOptionsScreen = objWallModuleNavigationStore.getOverrideOptionsScreen();
			// The tenant screen is never given a screen type or left key here and keeps the
			// store's defaults for those.
			contractorScreen.setScreenType(BLonEnum.make(BScreenEnumType.Contractor));
			systemModeScreen.setLeftKey(BLonFloat.make(0));
			systemModeScreen.setMiddleKey(BLonFloat.make(0));
			systemModeScreen.setScreenType(BLonEnum.make(BScreenEnumType.Sys_MODE));
			tenantScreen.setRightKey(BLonFloat.make(2));
			setHomeScreen.setLeftKey(BLonFloat.make(1));
			setHomeScreen.setMiddleKey(BLonFloat.make(1));
			setHomeScreen.setRightKey(BLonFloat.make(4));
			setHomeScreen.setScreenType(BLonEnum.make(BScreenEnumType.Hs_OPTIONS));
			contractorScreen.setLeftKey(BLonFloat.make(4));
			viewMoreScreen.setLeftKey(BLonFloat.make(0));
			viewMoreScreen.setMiddleKey(BLonFloat.make(0));
			viewMoreScreen.setRightKey(BLonFloat.make(3));
			viewMoreScreen.setScreenType(BLonEnum.make(BScreenEnumType.View_MORE));
			systemModeScreen.setRightKey(BLonFloat.make(3));
			viewMoreSettingsScreen.setLeftKey(BLonFloat.make(1));
			viewMoreSettingsScreen.setMiddleKey(BLonFloat.make(1));
			viewMoreSettingsScreen.setRightKey(BLonFloat.make(5));
			viewMoreSettingsScreen.setScreenType(BLonEnum.make(BScreenEnumType.Vm_SETTINGS));
			categoryDisplayScreen.setLeftKey(BLonFloat.make(1));
			categoryDisplayScreen.setMiddleKey(BLonFloat.make(7));
			categoryDisplayScreen.setRightKey(BLonFloat.make(6));
			categoryDisplayScreen.setScreenType(BLonEnum.make(BScreenEnumType.Category));
			parameterDisplayScreen.setLeftKey(BLonFloat.make(6));
			parameterDisplayScreen.setMiddleKey(BLonFloat.make(6));
			parameterDisplayScreen.setRightKey(BLonFloat.make(7));
			parameterDisplayScreen.setScreenType(BLonEnum.make(BScreenEnumType.Parameter));
			contractorScreen.setMiddleKey(BLonFloat.make(5));
			contractorScreen.setRightKey(BLonFloat.make(6));
			overrideOptionsScreen.setLeftKey(BLonFloat.make(0));
			overrideOptionsScreen.setMiddleKey(BLonFloat.make(0));
			overrideOptionsScreen.setRightKey(BLonFloat.make(8));
			overrideOptionsScreen.setScreenType(BLonEnum.make(BScreenEnumType.Override));
			tenantScreen.setMiddleKey(BLonFloat.make(8));
			// Always true on success.
			return true;
		}
		catch(Exception e)
		{
			// Any failure, including a missing navigation row, is rethrown as a
			// LocalizableRuntimeException carrying the module name.
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), STRINGS[173]);
		}
	}//configureScreens

	/**
	* Sets enum values extracted from KF config
	* FanStateEnum,OccupancyStateEnum,SystemStateEnum,SystemStatusEnum
	*/
	private final boolean setEnumValues() {

		try
		{
			// Copies configured enum values into objKFEnums group by group; a group whose values
			// config is null is skipped entirely.
			BFanCommandValuesConfig fanCommandValues = null;
			BOccupancyValuesConfig occupancyValues = null;
			BSystemCommandValuesConfig systemCommandValues = null;
			BSystemStatusValuesConfig systemStatusValues = null;

			//setting FanCommand enums
			if (null != kfConfig.getFanCommandConfig().getFanCommandValuesConfig())
			{
				// A value equal to 0x00ff is never copied, leaving objKFEnums' default. For
				// example, fanOff 0x00ff and fanOn 1 update only FanOn.
				fanCommandValues = kfConfig.getFanCommandConfig().getFanCommandValuesConfig();

				if (0x00ff != fanCommandValues.getFanAuto())
					objKFEnums.setFanAuto(BLonFloat.make(fanCommandValues.getFanAuto()));
				if (0x00ff != fanCommandValues.getFanOff())
					objKFEnums.setFanOff(BLonFloat.make(fanCommandValues.getFanOff()));
				if (0x00ff != fanCommandValues.getFanOn())
					objKFEnums.setFanOn(BLonFloat.make(fanCommandValues.getFanOn()));
				// Low, medium and high fan values go to the Fan1, Fan2 and Fan3 entries.
				if (0x00ff != fanCommandValues.getFanLow())
				{
					objKFEnums.setFan1(BLonFloat.make(fanCommandValues.getFanLow()));
				}
				if (0x00ff != fanCommandValues.getFanMedium())
					objKFEnums.setFan2(BLonFloat.make(fanCommandValues.getFanMedium()));
				if (0x00ff != fanCommandValues.getFanHigh())
					objKFEnums.setFan3(BLonFloat.make(fanCommandValues.getFanHigh()));
			}//if end

			//setting occupancy enums
			if (null != kfConfig.getOccupancyOverrideConfig().getOccupancyValuesConfig())
			{
				// Occupancy values follow the same rule: each value other than 0x00ff overwrites
				// its default.
				occupancyValues = kfConfig.getOccupancyOverrideConfig().getOccupancyValuesConfig();

				if (0x00ff != occupancyValues.getBypass())
					objKFEnums.setOccBypass(BLonFloat.make(occupancyValues.getBypass()));
				if (0x00ff != occupancyValues.getNull())
					objKFEnums.setOccNull(BLonFloat.make(occupancyValues.getNull()));
				if (0x00ff != occupancyValues.getOccupied())
					objKFEnums.setOccOccupied(BLonFloat.make(occupancyValues.getOccupied()));
				if (0x00ff != occupancyValues.getStandby())
					objKFEnums.setOccStandby(BLonFloat.make(occupancyValues.getStandby()));
				if (0x00ff != occupancyValues.getUnoccupied())
					objKFEnums.setOccUnoccupied(BLonFloat.make(occupancyValues.getUnoccupied()));
			}//if end

			//setting system command enums
			if (null !=  kfConfig.getSysStatusAndCommandConfig().getSysCmdValuesConfig())
			{
				// System command values use the same 0x00ff rule; the emergency value is stored as
				// the emergency heat mode.
				systemCommandValues = kfConfig.getSysStatusAndCommandConfig().getSysCmdValuesConfig();

					if (0x00ff != systemCommandValues.getSysCool())
						objKFEnums.setSysModeCool(BLonFloat.make(systemCommandValues.getSysCool()));
					if (0x00ff != systemCommandValues.getSysHeat())
						objKFEnums.setSysModeHeat(BLonFloat.make(systemCommandValues.getSysHeat()));
					if (0x00ff != systemCommandValues.getSysOff())
						objKFEnums.setSysModeOff(BLonFloat.make(systemCommandValues.getSysOff()));
					if (0x00ff != systemCommandValues.getSysAuto())
						objKFEnums.setSysModeAuto(BLonFloat.make(systemCommandValues.getSysAuto()));
					if (0x00ff != systemCommandValues.getSysEmergency())
						objKFEnums.setSysModeEmrHeat(BLonFloat.make(systemCommandValues.getSysEmergency()));
			}//if end

			//setting system status enums
			if (null != kfConfig.getSysStatusAndCommandConfig().getSysStatusValuesConfig())
			{
				// System status values use the same rule; there is no auto status entry.
				systemStatusValues = kfConfig.getSysStatusAndCommandConfig().getSysStatusValuesConfig();
					if (0x00ff != systemStatusValues.getSysCool())
						objKFEnums.setSysStatusCool(BLonFloat.make(systemStatusValues.getSysCool()));
					if (0x00ff != systemStatusValues.getSysHeat())
						objKFEnums.setSysStatusHeat(BLonFloat.make(systemStatusValues.getSysHeat()));
					if (0x00ff != systemStatusValues.getSysOff())
						objKFEnums.setSysStatusOff(BLonFloat.make(systemStatusValues.getSysOff()));
					if (0x00ff != systemStatusValues.getSysReheat())
						objKFEnums.setSysStatusReheat(BLonFloat.make(systemStatusValues.getSysReheat()));
			}//if end

			// Always true on success.
			return true;
		}
		catch (RuntimeException e)
		{
			// Only RuntimeExceptions are caught, for example a NullPointerException from a missing
			// config group, and they are rethrown with a localized message.
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[0]);
		}

	}//setEnumValues


	/*
	 * Set clock format and application id to toolconfig
	 */
	private final boolean setClockAndApplicationId()
	{
		// Only ordinals 0 and 1 are copied into the clock format; any other ordinal leaves the
		// tool config's existing value. The application id is read from wallModule, which must
		// already be set.
		int clockFormat = kfConfig.getGeneralSettingsConfig().getTimeFormat().getOrdinal();
		if(0 == clockFormat)
			objToolConfig.setClockFormat(BLonFloat.make(0));
		else if(1 == clockFormat)
			objToolConfig.setClockFormat(BLonFloat.make(1));

		//Setting application id
		objToolConfig.setApplicationID(BLonFloat.make(wallModule.getApplicationId()));
		return true;
	}//setClockAndApplicationId


	 //Building FailDetectTable Store
	public boolean compileFailDetectTable(List failDetectPVIDList) {

	  // Not called by compileKFConfig. It must run after compilation, because initStores replaces
	  // objFailDetectTableStore, and before getProxyStore, because buildSectionOne sizes the file
	  // from this store.
	  BUtilityClass.LOG.trace(STRINGS[56]);
	  int localPvid = 0;
	  try {
			// An empty list adds nothing and still returns true.
			Iterator pvidList = failDetectPVIDList.iterator();
			while (pvidList.hasNext()) {
			  // Every element must be an Integer; anything else throws ClassCastException, which
			  // is rethrown with a localized message.
			  localPvid = ((Integer) pvidList.next()).intValue();
			  BFailDetectTable failDetectTable = new BFailDetectTable();
			  failDetectTable.setLocalPVID(BLonFloat.make(localPvid));
			  // failDetectCounter continues from earlier calls, so several calls append rows
			  // rather than replace them.
			  String propertyName = new StringBuffer(ROW_NAME).append( failDetectCounter++ ).toString();
			  objFailDetectTableStore.add(propertyName, failDetectTable);
			  int i = objFailDetectTableStore.getLengthCounter();
			  objFailDetectTableStore.setLengthCounter( ++ i);
			}
			// Always true on success.
			return true;
	  }//try end
	  catch (Exception e) {
			// Rows added before the failure stay in the store.
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), STRINGS[57]);
	  }

	}//compileFailDetectTable

  /**
	* Compiles Pvidgrouptables.
	*/
	private final boolean buildPvidGroupTables()
	{
		try
		{
			String propertyName;

			//reading poll frequency as stored in groupidgenerator
			ArrayList pollFreqList = groupIdGenerator.getPollFrequencies();
			// One group table row is created per poll frequency, in the order the generator
			// returns them.
			Iterator iterator = pollFreqList.iterator();
			while(iterator.hasNext())
			{
				// Frequencies are divided by 5 with integer division, so 30 becomes 6 and 7
				// becomes 1.
				int value =  ((Integer)iterator.next()).intValue()/5;
				BPVIDGroupTable groupTable = new BPVIDGroupTable();
				groupTable.setFrequency(BLonFloat.make(value));
				BUtilityClass.LOG.trace(STRINGS[186] + destAddress + STRINGS[185]);
				// Every group row gets the controller's destination address passed to
				// compileKFConfig.
				groupTable.setDestAddress(BLonFloat.make(destAddress));
				// Rows are numbered from pvidGroupCounter, which starts at zero for each
				// compilation.
				propertyName = new StringBuffer(ROW_NAME).append(pvidGroupCounter++).toString();
				objPVIDGroupTableStore.add(propertyName, groupTable);
				int i = objPVIDGroupTableStore.getLengthCounter();
				objPVIDGroupTableStore.setLengthCounter(++i);
			}
			return true;
		}//try end
		catch(Exception e)
		{
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[184]);
		}
	}//buildPvidGroupTables

	/**
	*	Returns the proxy descriptor
	*/
	public BProxyFileStore getProxyStore()
	{

		// A new store is built on each call, so repeated calls recompute descriptors, section data
		// and checksums from the current stores.
		BProxyFileStore store = new BProxyFileStore();

		// Both buffers are null until initStores runs, so calling this before any compilation
		// returns an empty store without checksum or length.
		if(descriptorData != null && proxyBuffer != null)
		{
			// Must follow compilation: getDescriptors reads kfConfig for the wall module address.
			BLonData data = getDescriptors();
			//Adding descriptor property to proxyfilestore
			BFacets facets = BFacets.make(STRINGS[118],BInteger.make(0x0004));
			// The descriptor block and the proxy data are added with facets holding different
			// integer values under the same facet key.
			store.add(STRINGS[117],data,0,facets,null);

			//Adding proxy data property to proxyfilestore
			facets = BFacets.make(STRINGS[118],BInteger.make(0x0010));
			store.add(STRINGS[119],getProxyData(),0,facets,null);

			// Checksum and length cover only the serialized descriptor block, not the proxy data
			// added above.
			byte[] netData = data.toNetBytes();
			// The whole byte array is passed, so the CRC runs over every descriptor byte.
			int checksum = checksumGenerator.calculateCRCChecksum(netData,netData.length);
			store.setCheckSum(BLonFloat.make(checksum));
			BUtilityClass.LOG.trace(STRINGS[120] + netData.length);
			// The stored length is the descriptor byte count.
			store.setLength(BLonFloat.make(netData.length));

		}

		// Returns either the populated store or, before compilation, an empty one.
		return store;

	}//getProxyStore

	/**
	 * Returns BLonData which has proxy information.
	 */
	public BLonData getDescriptors()
	{
		// Builds four file descriptors, one per file section, all addressed to the configured wall
		// module.
		BUtilityClass.LOG.trace(STRINGS[156]);
		BLonData descriptors = new BLonData();
		BProxyFileDescriptor fileDescriptor0 = new BProxyFileDescriptor();
		BProxyFileDescriptor fileDescriptor1 = new BProxyFileDescriptor();
		BProxyFileDescriptor fileDescriptor2 = new BProxyFileDescriptor();
		BProxyFileDescriptor fileDescriptor3 = new BProxyFileDescriptor();
		// This trace reads kfConfig outside the try block, so a missing configuration throws a
		// plain NullPointerException instead of the localized exception used below.
		BUtilityClass.LOG.trace(STRINGS[154] + kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		try
		{
			// Descriptor 0 is marked read-only with a poll interval of 12.
			fileDescriptor0.setDestAddr(BLonFloat.make(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal()));
			// Descriptors 1 to 3 use poll interval 6 instead.
			fileDescriptor0.setPollInterval(BLonFloat.make(12));
			fileDescriptor0.setFileID(BLonFloat.make(0));
			fileDescriptor0.setReadOnly(BLonFloat.make(1));

			// Descriptors 1 to 3 share the same address but are writable (read-only 0), with file
			// ids 1, 2 and 3.
			fileDescriptor1.setDestAddr(BLonFloat.make(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal()));
			fileDescriptor1.setPollInterval(BLonFloat.make(6));
			fileDescriptor1.setFileID(BLonFloat.make(1));
			fileDescriptor1.setReadOnly(BLonFloat.make(0));

			fileDescriptor2.setDestAddr(BLonFloat.make(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal()));
			fileDescriptor2.setPollInterval(BLonFloat.make(6));
			fileDescriptor2.setFileID(BLonFloat.make(2));
			fileDescriptor2.setReadOnly(BLonFloat.make(0));

			fileDescriptor3.setDestAddr(BLonFloat.make(kfConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal()));
			fileDescriptor3.setPollInterval(BLonFloat.make(6));
			fileDescriptor3.setFileID(BLonFloat.make(3));
			fileDescriptor3.setReadOnly(BLonFloat.make(0));

			// Descriptors are added in file id order, and their order in the BLonData determines
			// their order in the serialized block.
			descriptors.add(STRINGS[151],fileDescriptor0);
			descriptors.add(STRINGS[155],fileDescriptor1);
			descriptors.add(STRINGS[153],fileDescriptor2);
			descriptors.add(STRINGS[152],fileDescriptor3);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[4]);
		}
		// Returns a fresh BLonData on each call.
		return descriptors;
	}//getDescriptors

	/**
	* Callback method after adding a parameter. Builds the parameter entry
	* and returns its index in the parameter store.
	*/
	public int parameterAdded(
						BParamDetailsConfig paramDetailsConfig,
						boolean requireRPLabel,
						int labelindex,
						boolean requireRPLimit,
						int limitindex,
						int statuspvid,
						int commandpvid
						)
	{
		// testMode is read once, so toggling the static flag during a call does not change how
		// this parameter is built.
		final boolean isTest = testMode;

		BUtilityClass.LOG.trace(STRINGS[23]);

		try
		{
			BParameter parameter = null;
			int parameterCounter1 = 0;
			BInteger paramType = null;
			BFloat offsetValue = null;
			BInteger decimalPoints = null;
			BBoolean allowNull = null;

			//getting current ParameterCounter
			BUtilityClass.LOG.trace(STRINGS[50]);
			// The row index is reserved before anything else, so it is also the WMConfig bit
			// position and the return value, even when the parameter type sets no PVID.
			parameterCounter1 = parameterCounter++;

			//Creating parameter
			parameter = new BParameter();

			// The parameter type ordinal selects how the PVID is assigned. The checks are separate
			// ifs, but an ordinal matches only one of them, and ordinals outside 0 to 7 leave the
			// PVID at its default.
			if(paramDetailsConfig.getParameterType().getOrdinal() == 0) //building parameter with input pvid
			{
				BUtilityClass.LOG.trace(STRINGS[49]);
				// Input parameters take the next status PVID and add it to the caller's collected
				// list, but get no send-table row.
				int statusPVID = statusPvidCounter++;
				collectPvid(statusPVID);
				parameter.setPVID(BLonFloat.make(statusPVID));

				// In test mode this toggles the shared static BUtilityClass.flag on every input
				// parameter.
				if(isTest){ BUtilityClass.flag = !BUtilityClass.flag; }
			}//if parameterType is input

			// Output parameters take a command PVID, consume one remote-list entry with
			// communication size 1, and may add a setpoint row.
			if(1 == paramDetailsConfig.getParameterType().getOrdinal()) //building parameter with output pvid
			{
				int commandPVID = commandPvidCounter++;
				BUtilityClass.LOG.trace(STRINGS[28] +commandPVID);
				BUtilityClass.LOG.trace(STRINGS[33]);
				parameter.setPVID(BLonFloat.make(commandPVID));
				BUtilityClass.LOG.trace(STRINGS[41] +commandPVID);

				// Must run before addSetPoint only to keep log order; the two write separate
				// stores.
				addSendTable(1, commandPVID);

				// A setpoint row is added only when the parameter carries the offset property that
				// addSetPoint reads.
				addSetPoint(paramDetailsConfig);
			}//if

			// Bypass parameters take the next bypass PVID, consume a remote-list entry with
			// communication size 2, and are collected.
			if(2 == paramDetailsConfig.getParameterType().getOrdinal()) //building parameter with bypass pvid
			{
				BUtilityClass.LOG.trace(STRINGS[16]);
				int bypassPVID = bypassPvidCounter++;

				parameter.setPVID(BLonFloat.make(bypassPVID));
				addSendTable(2, bypassPVID);
				collectPvid(bypassPVID);
			}//if

			// Temperature, CO2 and humidity parameters use the fixed sensor PVIDs and consume a
			// remote-list entry with communication size 0.
			if(3 == paramDetailsConfig.getParameterType().getOrdinal()) //building parameter with temperature pvid
			{
				BUtilityClass.LOG.trace(STRINGS[19]);
				parameter.setPVID(BLonFloat.make(TEMP_SENSOR_PVID));
				addSendTable(0, TEMP_SENSOR_PVID);

				//getting sensor calibration
				offsetValue = (BFloat)(paramDetailsConfig.get(STRINGS[39]));
				// When present, this property overwrites the sensor calibration, so with two
				// temperature parameters the last one added wins.
				if(offsetValue != null)
				{
					BUtilityClass.LOG.trace(STRINGS[45]);
					objSensorCalibration.setTempCalibration(BLonFloat.make(offsetValue.getFloat()));
				}

				//getting temperature unit
				paramType = (BInteger)(paramDetailsConfig.get(TEMPERATURE_UNIT));
				// The temperature unit is written only when the property exists. Value 1 gives
				// unit 1 and any other value gives 0.
				if(paramType != null)
				{
					BUtilityClass.LOG.trace(STRINGS[43]);
					if(0x0001 == paramType.getInt())
					{
						objToolConfig.setTemperatureUnit(BLonFloat.make(1));
						// In test mode unit 1 is immediately replaced by 0, so test builds always
						// end with unit 0.
						if(isTest)
						{
							objToolConfig.setTemperatureUnit(BLonFloat.make(0));
						}
					}
					else
						objToolConfig.setTemperatureUnit(BLonFloat.make(0));
				}
			}//if

			// Same pattern as temperature, but the calibration goes to the CO2 field and no unit
			// is read.
			if(4 == paramDetailsConfig.getParameterType().getOrdinal()) //building parameter with co2 pvid
			{
				BUtilityClass.LOG.trace(STRINGS[30]);
				parameter.setPVID(BLonFloat.make(CO2_SENSOR_PVID));
				addSendTable(0, CO2_SENSOR_PVID);

				//getting co2 sensor calibration
				offsetValue = (BFloat)(paramDetailsConfig.get(STRINGS[39]));
				if(offsetValue != null)
				{
					BUtilityClass.LOG.trace(STRINGS[45]);
					objSensorCalibration.setCo2Calibration(BLonFloat.make(offsetValue.getFloat()));
				}
			}//if

			// Same pattern for humidity, writing the humidity calibration.
			if(5 == paramDetailsConfig.getParameterType().getOrdinal()) //building parameter with humidity pvid
			{
				BUtilityClass.LOG.trace(STRINGS[42]);
				parameter.setPVID(BLonFloat.make(HUMIDITY_SENSOR_PVID));
				addSendTable(0,HUMIDITY_SENSOR_PVID);

				//getting Humidity sensor calibration
				offsetValue = (BFloat)(paramDetailsConfig.get(STRINGS[39]));
				if(offsetValue != null)
				{
					BUtilityClass.LOG.trace(STRINGS[47]);
					objSensorCalibration.setHumidityCalibration(BLonFloat.make(offsetValue.getFloat()));
				}
			}//if

			// Sensor offset parameters get a fixed offset PVID chosen by SENSOR_TYPE and take no
			// send-table entry; without SENSOR_TYPE the PVID stays unset.
			if(6 == paramDetailsConfig.getParameterType().getOrdinal()) //building parameter with sensor offset pvid
			{
				BUtilityClass.LOG.trace(STRINGS[37]);

				//check for sensortype selection
				if(paramDetailsConfig.get(SENSOR_TYPE) != null)
				{
					// Types 0, 1 and 2 select temperature, humidity and CO2. Other values set
					// nothing. The offset comes from the same property addSetPoint reads, not the
					// one used for sensor calibration above.
					int sensorType = ((BInteger)paramDetailsConfig.get(SENSOR_TYPE)).getInt();
					if(0x0000 == sensorType)
					{
						BUtilityClass.LOG.trace(STRINGS[21]);
						parameter.setPVID(BLonFloat.make(TEMP_SENSOR_OFFSET_PVID));

						offsetValue = (BFloat)(paramDetailsConfig.get(STRINGS[54]));
						//updating setpoint offset information
						if(offsetValue != null)
						{
							BUtilityClass.LOG.trace(STRINGS[25]);
							objSensorCalibration.setTempCalibration(BLonFloat.make(offsetValue.getFloat()));
						}
					}//if temperature
					// The null check repeats because each sensor type is tested by its own if, not
					// an else-if.
					if(null != paramDetailsConfig.get(SENSOR_TYPE) && 0x0001 == ((BInteger)paramDetailsConfig.get(SENSOR_TYPE)).getInt())
					{
						BUtilityClass.LOG.trace(STRINGS[27]);
						parameter.setPVID(BLonFloat.make(HUMIDITY_SENSOR_OFFSET_PVID));

						offsetValue = (BFloat)(paramDetailsConfig.get(STRINGS[54]));
						//updating setpoint offset information
						if(offsetValue != null)
						{
							BUtilityClass.LOG.trace(STRINGS[20]);
							objSensorCalibration.setHumidityCalibration(BLonFloat.make(offsetValue.getFloat()));
						}
					}//if humidity
					if(null != paramDetailsConfig.get(SENSOR_TYPE) && 0x0002 == ((BInteger)paramDetailsConfig.get(SENSOR_TYPE)).getInt())
					{
						BUtilityClass.LOG.trace(STRINGS[44]);
						parameter.setPVID(BLonFloat.make(CO2_SENSOR_OFFSET_PVID));

						offsetValue = (BFloat)(paramDetailsConfig.get(STRINGS[54]));
						//updating setpoint offset information
						if(offsetValue != null)
						{
							BUtilityClass.LOG.trace(STRINGS[31]);
							objSensorCalibration.setCo2Calibration(BLonFloat.make(offsetValue.getFloat()));
						}
					}//if co2

				}//if sensortype not null

			}//if

			//Setting pvid for Date and time
			if(7 == paramDetailsConfig.getParameterType().getOrdinal())
			{
				// TIME_COMPONENT and AUTO_CONFIG must both be present; a missing one throws inside
				// the casts and is rethrown with a localized message.
				int timeComponent = ((BInteger)paramDetailsConfig.get(TIME_COMPONENT)).getInt();
				BUtilityClass.LOG.trace(STRINGS[52]);
				// With auto configuration the parameter is linked to one of the device time PVIDs;
				// otherwise a bypass PVID is allocated and exposed for writing further down.
				boolean autoConfig = ((BBoolean)paramDetailsConfig.get(AUTO_CONFIG)).getBoolean();
				if(autoConfig)
				{
					BUtilityClass.LOG.trace(STRINGS[32]);
					//in test mode the cases fall through to the following ones
					switch(timeComponent)
					{
						// Time of day takes a status PVID instead of a bypass PVID, turns on the
						// colon, and is recorded in pvidTypeMap against TIME_OF_DAY_PVID.
						case 0 : { //Time of day
											BUtilityClass.LOG.trace(STRINGS[22]);
											// Example: if statusPvidCounter is 0x1005, the
											// parameter gets 0x1005 and pvidTypeMap gains 0x1005
											// -> 0xc100.
											int timeofdayPVID = statusPvidCounter++;
											parameter.setPVID(BLonFloat.make(timeofdayPVID));
											parameter.setColon(BLonFloat.make(1));
											//update pvidtypemap with time pvid
											if (pvidTypeMap != null)
											{
												pvidTypeMap.put(new Integer(timeofdayPVID), new Integer(TIME_OF_DAY_PVID));
											}
											if (downloadMode)
											{
												BUtilityClass.LOG.trace(STRINGS[24]);
											}
											// Outside test mode each case breaks. In test mode
											// execution runs through every later case and then the
											// manual block below, allocating a PVID at each step,
											// so the final PVID is the last bypass PVID taken.
											if(!isTest){ break; }
										}//case 0

						// Example for hours: with bypassPvidCounter at 0x6003, linkParameterPvid
						// gives the parameter 0x6003, maps 0x6003 -> 0xc003 and, in download mode,
						// adds a send row from 0x6003 to 0xc003.
						case 1 : { //Time in hours
											BUtilityClass.LOG.trace(STRINGS[36]);
											// The AM indicator is set only for the hours
											// component.
											parameter.setAm(BLonFloat.make(1));
											linkParameterPvid(parameter,TIME_IN_HOURS_PVID);
											if(!isTest){ break; }
										}//case 1
						// Minutes, day, months and years differ only in the remote time PVID they
						// are linked to.
						case 2 : { //Time in minutes
											BUtilityClass.LOG.trace(STRINGS[38]);
											linkParameterPvid(parameter,TIME_IN_MINUTES_PVID);
											if(!isTest){ break; }
								}//case 2

						case 3 : { //Time in day
											BUtilityClass.LOG.trace(STRINGS[55]);
											linkParameterPvid(parameter,TIME_IN_DAY_PVID);
											if(!isTest){ break; }
										}//case 3
						case 4 : { //Time in months
											BUtilityClass.LOG.trace(STRINGS[46]);
											linkParameterPvid(parameter,TIME_IN_MONTHS_PVID);
											if(!isTest){ break; }
										}//case 4
						// The last case has no break because nothing follows it in the switch.
						case 5 : { //Time in years
											BUtilityClass.LOG.trace(STRINGS[35]);
											linkParameterPvid(parameter,TIME_IN_YEARS_PVID);
										}//case 5

					}//switch end
				}//if
				// Runs for manual configuration, and in test mode also after the auto path,
				// overwriting the PVID set there.
				if(!autoConfig || isTest)
				{
					BUtilityClass.LOG.trace(STRINGS[18]);
					//runtime pvid allocation
					int outputPVID = bypassPvidCounter++;
					parameter.setPVID(BLonFloat.make(outputPVID));
					// TIME_COMPONENT is read again here; component 1 (hours) also sets the AM
					// indicator on this path.
					if(1 == ((BInteger)paramDetailsConfig.get(TIME_COMPONENT)).getInt())//setting am for hours
					{
						parameter.setAm(BLonFloat.make(1));
					}
					collectPvid(outputPVID);
					addSendTable(2, outputPVID);
				}//if
			}//if

			//getting number of decimal point
			decimalPoints = (BInteger)(paramDetailsConfig.get(NO_OF_DECIMALS));
			// One decimal sets Decimal1 and two sets Decimal2; any other count, or a missing
			// property, sets neither.
			if(null != decimalPoints)
			{
				BUtilityClass.LOG.trace(STRINGS[48]);
				if(0x0001 == decimalPoints.getInt())
				{
					BUtilityClass.LOG.trace(STRINGS[34]);
					parameter.setDecimal1(BLonFloat.make(1));
				}//if
				if(0x0002 == decimalPoints.getInt())
				{
					BUtilityClass.LOG.trace(STRINGS[53]);
					parameter.setDecimal2(BLonFloat.make(1));
				}//if
			}//if decimal

			//checking whether allow null is checked
			allowNull = (BBoolean)(paramDetailsConfig.get(ALLOW_NULL));
			// The invalid-value flag is set only when ALLOW_NULL is present and true.
			if(null != allowNull)
			{
				BUtilityClass.LOG.trace(STRINGS[17]);
				if(allowNull.getBoolean())
				{
					parameter.setEnableInvalid(BLonFloat.make(1));
				}//if
			}//if

			// Each parameter writes one bit of the wall module bitmap at its own row index: 1 if
			// viewable by the tenant, 0 if not.
			boolean viewable = paramDetailsConfig.getViewableByTenant();
			if(viewable)
			{
				//setting wallmodulebitmap information for viewable by tenant
				String propertyName = new StringBuffer(ROW_NAME).append(parameterCounter1).toString();
				// The bit sits in byte (index / 8) + 1 at position index % 8, so row 10 goes to
				// byte 2, bit 2 and row 7 to byte 1, bit 7. buildSectionTwo sizes the table with
				// the same leading byte.
				objWMConfig.add(propertyName, BLonFloat.make(1), 0, LonFacetsUtil.makeFacets(BLonElementType.ub, (parameterCounter1 / 8) + 1, parameterCounter1 % 8, 1, null), null);
				int i = objWMConfig.getLengthCounter();
				objWMConfig.setLengthCounter(++i);
				// Editable is honored only for tenant-viewable parameters; a hidden parameter
				// never gets the editable flag.
				if(paramDetailsConfig.getEditableByTenant())// setting writable/editable for PVID
				{
					parameter.setEditable(BLonFloat.make(1));
				}//
			}//
			// In test mode a viewable parameter also runs this block, adding a second entry under
			// the same row name.
			if(!viewable || isTest)
			{
				//not viewable by tenant
				String propertyName = new StringBuffer(ROW_NAME).append(parameterCounter1).toString();
				objWMConfig.add(propertyName, BLonFloat.make(0), 0, LonFacetsUtil.makeFacets(BLonElementType.ub, (parameterCounter1 / 8) + 1, parameterCounter1 % 8, 1, null), null);
				int i = objWMConfig.getLengthCounter();
				objWMConfig.setLengthCounter(++i);
			}

			// -255 means no label was assigned, so the label index keeps the default.
			if(-255 != labelindex)
			{
				BUtilityClass.LOG.trace(STRINGS[29] +labelindex);
				parameter.setLabelIndex(BLonFloat.make(labelindex)); // label index
			}
			// Same sentinel for the limit index.
			if(-255 != limitindex)
			{
		    BUtilityClass.LOG.trace(STRINGS[40] +limitindex);
				parameter.setLimitIndex(BLonFloat.make(limitindex));
			}

			//building bitfacet for parameter
			BBitSet bitsToBeSet = paramDetailsConfig.getParameterBitset();
			// Bits 0 to 14 of the parameter bitset map one-to-one onto the display flags below;
			// each flag is 1 or 0 through bitValue.
			BUtilityClass.LOG.trace(STRINGS[26] +bitsToBeSet);
			//setting toproom
			parameter.setTopRoom(BLonFloat.make(bitValue(bitsToBeSet, 0)));
			//setting top setpoint
			parameter.setTopSetpoint(BLonFloat.make(bitValue(bitsToBeSet, 1)));
			//setting outside
			parameter.setOutside(BLonFloat.make(bitValue(bitsToBeSet, 2)));
			//setting humidity
			parameter.setHumidity(BLonFloat.make(bitValue(bitsToBeSet, 3)));
			//setting middle room
			parameter.setMiddleRoom(BLonFloat.make(bitValue(bitsToBeSet, 4)));
			//setting temperature
			parameter.setTemperature(BLonFloat.make(bitValue(bitsToBeSet, 5)));
			//setting middle setpoint
			parameter.setMiddleSetpoint(BLonFloat.make(bitValue(bitsToBeSet, 6)));
			//setting override
			parameter.setOverride(BLonFloat.make(bitValue(bitsToBeSet, 7)));
			//setting timeremaining
			parameter.setTimeRemaining(BLonFloat.make(bitValue(bitsToBeSet, 8)));
			//setting percentage
			parameter.setPercentage(BLonFloat.make(bitValue(bitsToBeSet, 9)));
			//setting litersperseconds
			parameter.setLitersPerSecond(BLonFloat.make(bitValue(bitsToBeSet, 10)));
			//setting cfm
			parameter.setCfm(BLonFloat.make(bitValue(bitsToBeSet, 11)));
			//setting inches
			parameter.setInches(BLonFloat.make(bitValue(bitsToBeSet, 12)));
			//setting centimetres
			parameter.setCentimeters(BLonFloat.make(bitValue(bitsToBeSet, 13)));
			//setting part per million
			parameter.setPpm(BLonFloat.make(bitValue(bitsToBeSet, 14)));

			//adding parameter to store
			String propertyName = new StringBuffer(ROW_NAME).append(parameterCounter1).toString();
			// The row is named with the index reserved at the start, so rows appear in reservation
			// order even if a nested call reserved another index in between.
			objParameterStore.add(propertyName, parameter);

			//incrementing physical length of parameterstore
			int i = objParameterStore.getLengthCounter();
			// The length counter grows by one per row and is what buildSectionOne multiplies by 8
			// bytes.
			objParameterStore.setLengthCounter(++i);

			// The caller receives the row index, for example to refer to this parameter from a
			// category or home screen.
			return parameterCounter1;
		}//try end

		catch(Exception e)
		{
			// Any failure is rethrown as a LocalizableRuntimeException. Counters and rows already
			// advanced or added before the failure are not rolled back.
			e.printStackTrace();
			BUtilityClass.LOG.trace(STRINGS[51]);
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[4]);
		}

	}//parameterAdded

	/**
	 * Adds setpoint parameter to WMSetPointsStore
	 */
	private final void addSetPoint(BParamDetailsConfig parameterDetailsConfig)
	{
		// Reads the same offset property that sensor offset parameters use. Without it no setpoint
		// row is added.
		BFloat offsetValue = (BFloat)(parameterDetailsConfig.get(STRINGS[54]));
		if(null != offsetValue)
		{
			BUtilityClass.LOG.trace(STRINGS[59]);
			BWMSetPoints bwmSetPoint = new BWMSetPoints();
		  bwmSetPoint.setValue(BLonFloat.make(offsetValue.getFloat()));
			// setPointRowCounter is shared with fanCommandEnabled, systemCommandEnabled and
			// occupancyCommandEnabled, so setpoint rows are numbered in the order these calls
			// happen.
			String propertyName = new StringBuffer(ROW_NAME).append(setPointRowCounter++).toString();
		  objWMSetPointsStore.add(propertyName, bwmSetPoint);
			int i = objWMSetPointsStore.getLengthCounter();
			objWMSetPointsStore.setLengthCounter(++i);
		}
	}//private final void addSetPoint

	/**
	* Links Parameter pointer with output pvid
	*/
	private final void linkParameterPvid(BParameter parameter, int outputPVID)
	{
		// Every linked parameter takes a new bypass PVID, even when the same remote time PVID has
		// been linked before.
		int parameterPvid = bypassPvidCounter++;
		parameter.setPVID(BLonFloat.make(parameterPvid));
		// Null in simulation, where only the parameter's own PVID is set.
		if(null != localToRemoteMap)
		{
			BUtilityClass.LOG.trace(STRINGS[163]);
			BUtilityClass.LOG.trace(STRINGS[162] + outputPVID);
			BUtilityClass.LOG.trace(STRINGS[161] + parameterPvid);
			// Overwrites nothing in practice because each parameterPvid is new, so the map gains
			// one entry per linked parameter.
			localToRemoteMap.put(new Integer(parameterPvid), new Integer(outputPVID)); //linking local pvid to output pvid
		}
		//binding pvid to outputpvid only in downloadmode.
		if(downloadMode)
		{
			BUtilityClass.LOG.trace(STRINGS[160]);
			// Unlike addSendTable, this adds a send row in download mode regardless of
			// remotePvidList and does not advance remotePvidIndex.
			int groupId = groupIdGenerator.generateGID(2);
			BPVIDSendTable sendTable = new BPVIDSendTable();
			sendTable.setGroupID(BLonFloat.make(groupId));
			sendTable.setLocalPVID(BLonFloat.make(parameterPvid));
			// The remote side is the fixed time PVID passed in, not an entry from the remote list.
			sendTable.setRemotePVID(BLonFloat.make(outputPVID));
			String propertyName = new StringBuffer(ROW_NAME).append(pvidSendCounter++).toString();
			objPVIDSendTableStore.add(propertyName, sendTable);
			int i = objPVIDSendTableStore.getLengthCounter();
			objPVIDSendTableStore.setLengthCounter(++i);
		}

	}//private final void linkParameterPvid(BParameter parameter, int outputPVID)

	 /**
		* gives binary value for bitindex in a bitset
		*/
	private final int bitValue(BBitSet bitset, int bitindex)
	{
		// Converts a bit test into the 1 or 0 that the BLonFloat display flags expect.
		if(BUtilityClass.getBit(bitset,bitindex))
			return 1;
		else
			return 0;
	}//private final int bitValue(BBitSet bitset, int bitindex)

	/**
	* Updates category store element
	*/
	public int categoryAdded(BCategoryDetailsConfig categoryDetailsConfig,boolean requireRPLabel,int labelindex,int labelcount)
	{

		// Records one category row whose parameter count equals the number of parameter children
		// in the category config.
		BUtilityClass.LOG.trace(STRINGS[121]);
		//getting current categorycounter
		int categoryCounter1 = categoryCounter++;

		BCategory paramCategory = new BCategory();
		String propertyName;
		int parametersCount = 0;

		try
		{
			// The child class is loaded once and cached in a static field, like categoryChildClass
			// in buildCategories.
			Class childClass = categoryDetailsChildClass;
			if(childClass == null)
			{
				childClass = loadClass(STRINGS[123], false);
				categoryDetailsChildClass = childClass;
			}
			// Any failure while counting children, including a class that cannot be loaded, is
			// rethrown with a localized message after the category index has already been
			// reserved.
			parametersCount = categoryDetailsConfig.getChildren(childClass).length;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[4]);
		}
		BUtilityClass.LOG.trace(STRINGS[122]+ labelindex);
		// Unlike parameters, the label index is stored as given, with no -255 check.
		paramCategory.setLabelIndex(BLonFloat.make(labelindex));
		paramCategory.setNoOfParameters(BLonFloat.make(parametersCount));

		//adding category to store
		propertyName = new StringBuffer(ROW_NAME).append(categoryCounter1).toString();
		objCategoryStore.add(propertyName, paramCategory);
		int i = objCategoryStore.getLengthCounter();
		objCategoryStore.setLengthCounter(++i);

		// buildCategories later sums these counts to size the default category.
		return categoryCounter1;

	}//categoryAdded

	/**
	 * Adds HomescreenDetails to Homescreenstore
	 */
	public int[] homeScreenAdded(BHomeScreenDetailsConfig hsDetailsConfig, int slotsRequired[], int dummyPointIndex)
	{
		// slotsRequired holds one code per slot, in left, middle, right order: -1 means copy a
		// parameter into a new row, -0xff means the slot is empty, and any other value is taken as
		// an existing parameter row index.
		BUtilityClass.LOG.trace(STRINGS[11]);
		int localCounter = 0;
		// Starts as all zeros, so an option type other than 0 or 1 stores zeros for every slot.
		int[] slot_index = new int[3];
		boolean setDefaultFacet = false;//default facetvalue setting flag
		int homeScreenCounter1 = homeScreenCounter++;
		int facetValue;
		// The three slot names double as the property names of each slot's parameter details, so
		// slotNames[i] and parameterDetails[i] describe the same slot.
		String[] slotNames = {STRINGS[10],STRINGS[1],STRINGS[8]};
		BParamDetailsConfig parameterDetails[] = new BParamDetailsConfig[3];
		parameterDetails[0] = (BParamDetailsConfig)(hsDetailsConfig.get(STRINGS[10]));
		parameterDetails[1] = (BParamDetailsConfig)(hsDetailsConfig.get(STRINGS[1]));
		parameterDetails[2] = (BParamDetailsConfig)(hsDetailsConfig.get(STRINGS[8]));

		BHSOptions hsOptions = new BHSOptions();

		// Option type 0 fills all three slots independently.
		if(0 == hsDetailsConfig.getOptionType())
		{
			BUtilityClass.LOG.trace(STRINGS[15]);
			for(int i=0; i < slotNames.length; i++)
			{
				// For a -1 slot the facet configured on the slot names the parameter row to copy;
				// copyParameterWithIndex then appends a new row with this slot's display bits.
				if(-0x0001 == slotsRequired[i])//no-similar-parameter-found
				{
					// The facet value is parsed with Integer.parseInt, so a missing facet or
					// non-numeric text throws here without the localized wrapper.
					String strSlot = slotNames[i];
					//Getting configured facet value for slot.
					facetValue = Integer.parseInt(hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(strSlot)).getFacets().getFacet(STRINGS[12]).toString());
					BUtilityClass.LOG.trace(STRINGS[14] +parameterDetails[i]);
					//setting defaultfacet to true only if parameters are not available for left and
					//right slots.
					if(1 == i && -0x00ff == slotsRequired[i-1] && -0x00ff == slotsRequired[i+1])
					{
						// Only a middle slot between two empty slots keeps the copied label index;
						// in every other case the copy gets label 0x00ff.
						setDefaultFacet= true;
					}//if
				  // Label -255 tells copyParameterWithIndex not to override the label. For
				  // example, codes {-0xff, -1, -0xff} with facet 4 copy row 4 to new row n and
				  // give slots {0xff, n, 0xff}.
				  localCounter = copyParameterWithIndex(parameterDetails[i],-255,facetValue,setDefaultFacet);
					slot_index[i] = localCounter;
				}//if
				else
				{
					// Empty slots are stored as 0x00ff.
					if(-0x00ff == slotsRequired[i])
					{
						slot_index[i] = 0x00ff;
					}
					else
					{
						try
						{
							String strSlot = slotNames[i];
							// The facet lookup result is discarded; it runs only so that a slot
							// without facets fails with a localized message before the given index
							// is used.
							hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(strSlot)).getFacets();
							slot_index[i] =  slotsRequired[i];
						}//try
						catch(Exception e)
						{
							e.printStackTrace();
							//Re -Throwing exception with Localized message
							throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
							STRINGS[6]);
						}
					}//else
				}//else
			}//for
		}//if
		else if(1 == hsDetailsConfig.getOptionType())//only the middle value is used
		{
			// Option type 1 uses only the middle slot; left and right are always stored as 0x00ff.
			slot_index[0] = 0x00ff;
			slot_index[2] = 0x00ff;
			// Here the copied row keeps its label unless dummyPointIndex is not -255, in which
			// case dummyPointIndex becomes its label.
			if(-1 == slotsRequired[1])
			{
				//Getting configured facet value for slot.
				String strSlot = slotNames[1];
				facetValue = Integer.parseInt(hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(strSlot)).getFacets().getFacet(STRINGS[12]).toString());
				slot_index[1] = copyParameterWithIndex(parameterDetails[1],dummyPointIndex,facetValue,true);
			}//if
			else
			{
				try
				{
					String strSlot = slotNames[1];
					hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(strSlot)).getFacets();
					// Any other code is used as given for the middle slot, after the same facet
					// check as above.
					slot_index[1] = slotsRequired[1];
				}//try
				catch(Exception e)
				{
					e.printStackTrace();
					//Re -Throwing exception with Localized message
					throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
					STRINGS[4]);
				}
			}//else
		}//else
		// The three slot indexes become the left, middle and right indexes of this home screen's
		// options row.
		hsOptions.setLeftIndex(BLonFloat.make(slot_index[0]));
		BUtilityClass.LOG.trace(STRINGS[7] +slot_index[0]);
		hsOptions.setMiddleIndex(BLonFloat.make(slot_index[1]));
		BUtilityClass.LOG.trace(STRINGS[2] +slot_index[1]);
		hsOptions.setRightIndex(BLonFloat.make(slot_index[2]));
		BUtilityClass.LOG.trace(STRINGS[9] +slot_index[2]);

		//adding hsoptions to hsoptionsstore
		String propertyName = new StringBuffer(ROW_NAME).append(homeScreenCounter1).toString();
		objHSOptionsStore.add(propertyName,hsOptions);
		BUtilityClass.LOG.trace(STRINGS[3]);
		//Updating Wall module bitmap with current home screen information.
		BUtilityClass.LOG.trace(STRINGS[13] +hsDetailsConfig.getSetAsDefault());
		// The row index becomes the wall module's current home screen. If several screens are
		// marked default, the last one added wins.
		if(hsDetailsConfig.getSetAsDefault())
		{
			objWMConfig.setCurrentHomeScreen(BLonFloat.make(homeScreenCounter1));
		}//if
		// Counted after the row is added; buildSectionOne allows 3 bytes per home screen row.
		int i = objHSOptionsStore.getLengthCounter();
		objHSOptionsStore.setLengthCounter(++i);
		BUtilityClass.LOG.trace(STRINGS[5] +objHSOptionsStore.getLengthCounter());
		// Returns the resolved slot indexes, including any new row indexes created by copying.
		return slot_index;

	}//homeScreenAdded

	/**
	 * Adds Override details to override options store.
	 */
	public int occupancyOverrideAdded(
		BOverrideDetailsConfig occOverrideDetailsConfig,
		boolean requireRPLabel,
		int labelindex,
		boolean requireRPLimit,
		int limitindex
		)
	{
		BUtilityClass.LOG.trace(STRINGS[167]);
		//Getting current override counter
		int overrideCounter1 = overrideCounter++;
		// Builds one override options row whose flags come from the config's name and override
		// type.
		BOverrideOptions overrideOptions = new BOverrideOptions();

		//adding labelindex
		BUtilityClass.LOG.trace(STRINGS[170] +labelindex);
		// The label index is stored even when it is -255; only the limit index is guarded by that
		// sentinel.
		overrideOptions.setLabelIndex(BLonFloat.make(labelindex));
		//adding limitindex
		if(-255 != limitindex)
		{
		  BUtilityClass.LOG.trace(STRINGS[169] +limitindex);
			overrideOptions.setLimitIndex(BLonFloat.make(limitindex));
		}
		// Every row added here has its override flag set.
		overrideOptions.setOverride(BLonFloat.make(1));
		try
		{
			// The config's name is compared against the OCCUPIED, UNOCCUPIED and STANDBY names; a
			// name matching none sets no occupancy flag.
			if(OCCUPIED.equals(occOverrideDetailsConfig.getName()))
			{
				BUtilityClass.LOG.trace(STRINGS[171]);
				overrideOptions.setOccupied(BLonFloat.make(1));
			}//if
			else if(UNOCCUPIED.equals(occOverrideDetailsConfig.getName()))
			{
				BUtilityClass.LOG.trace(STRINGS[172]);
				overrideOptions.setUnoccupied(BLonFloat.make(1));
			}//else if[Unoccupied]
			else if(STANDBY.equals(occOverrideDetailsConfig.getName()))
			{
				BUtilityClass.LOG.trace(STRINGS[168]);
				overrideOptions.setStandby(BLonFloat.make(1));
			}//else if[standby] end
		}
		catch(Exception e)
		{
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[4]);
		}
		int overrideType = -1;

		try
		{
			// Read separately so that a failure is reported with a localized message before the
			// row is stored.
			overrideType = occOverrideDetailsConfig.getOverrideType();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[4]);
		}
		// Type 0 is continuous with time remaining and colon off. Type 1 is timed with both on.
		// Type 2 is timed with time remaining on and the colon left at its default. Any other
		// value leaves the override type at its default.
		switch(overrideType)
		{
			case 0: {//Continuous override
								overrideOptions.setOverrideType(BLonEnum.make(BOverrideValuesEnum.Continuous));
								overrideOptions.setTimeRemaining(BLonFloat.make(0));
								overrideOptions.setColon(BLonFloat.make(0));
								break;
							}//switch case 0
			case 1: {//Timed override
							  overrideOptions.setOverrideType(BLonEnum.make(BOverrideValuesEnum.Timed));
							  overrideOptions.setTimeRemaining(BLonFloat.make(1));
							  overrideOptions.setColon(BLonFloat.make(1));
							  break;
							}//switch case 1
			case 2: {
								overrideOptions.setOverrideType(BLonEnum.make(BOverrideValuesEnum.Timed));
								overrideOptions.setTimeRemaining(BLonFloat.make(1));
							  break;
							}//switch case 2
		}//switch
		//adding occupancyoverridedetails to store
		String propertyName = new StringBuffer(ROW_NAME).append(overrideCounter1).toString();
		// The row is named with the index reserved at the start, and the length counter grows by
		// one for buildSectionOne's 3-byte rows.
		objOverrideOptionsStore.add(propertyName,overrideOptions);
		int i = objOverrideOptionsStore.getLengthCounter();
		objOverrideOptionsStore.setLengthCounter(++i);
		return overrideCounter1;
	}//occupancyOverrideAdded

	/**
	 *	Copies an existing parameter into a new parameter store row. Used for empty home screen slots.
	 */
	private final int copyParameterWithIndex(BParamDetailsConfig paramDetailsConfig,
																						   int labelindex, int index, boolean keepLabelIndex)
	{
		// Copies parameter row index (not labelindex) into a new row at the next parameterCounter
		// value, then replaces its display bits with those of paramDetailsConfig. The source row
		// must exist, otherwise the lookup yields null and newCopy throws.
		BUtilityClass.LOG.trace(STRINGS[148]);
		BParameter parameter = null;
		int parameterIndex = index;
		//incrementing parameter counter
		int newParameterIndex = parameterCounter++;
		//copying parameter object from parameters store
		parameter = (BParameter)((BParameter)objParameterStore.get(new StringBuffer(ROW_NAME).append(parameterIndex).toString())).newCopy();

		//Setting default label index
		if(!keepLabelIndex)
		{
			// Without keepLabelIndex the copy's label is reset to 0x00ff.
			parameter.setLabelIndex(BLonFloat.make(0x00ff));
		}

		// A label other than -255 then overrides both the copied label and the 0x00ff reset.
		if(-0x00ff != labelindex)
		{
			parameter.setLabelIndex(BLonFloat.make(labelindex));
		}
		//Building bitmap and bitfacets

		BUtilityClass.LOG.trace(STRINGS[149] +paramDetailsConfig);
		BUtilityClass.LOG.trace(STRINGS[150] +paramDetailsConfig.getParameterBitset());
		// Only the display bits are rebuilt; the copy keeps the source row's PVID, decimals,
		// limits and other flags.
		BBitSet bitsToBeSet = paramDetailsConfig.getParameterBitset();

		//setting toproom
		parameter.setTopRoom(BLonFloat.make(bitValue(bitsToBeSet, 0)));
		//setting top setpoint
		parameter.setTopSetpoint(BLonFloat.make(bitValue(bitsToBeSet, 1)));
		//setting outside
		parameter.setOutside(BLonFloat.make(bitValue(bitsToBeSet, 2)));
		//setting humidity
		parameter.setHumidity(BLonFloat.make(bitValue(bitsToBeSet, 3)));
		//setting middle room
		parameter.setMiddleRoom(BLonFloat.make(bitValue(bitsToBeSet, 4)));
		//setting temperature
		parameter.setTemperature(BLonFloat.make(bitValue(bitsToBeSet, 5)));
		//setting middle setpoint
		parameter.setMiddleSetpoint(BLonFloat.make(bitValue(bitsToBeSet, 6)));
		//setting override
		parameter.setOverride(BLonFloat.make(bitValue(bitsToBeSet, 7)));
		//setting timeremaining
		parameter.setTimeRemaining(BLonFloat.make(bitValue(bitsToBeSet, 8)));
		//setting percentage
		parameter.setPercentage(BLonFloat.make(bitValue(bitsToBeSet, 9)));
		//setting litersperseconds
		parameter.setLitersPerSecond(BLonFloat.make(bitValue(bitsToBeSet, 10)));
		//setting cfm
		parameter.setCfm(BLonFloat.make(bitValue(bitsToBeSet, 11)));
		//setting inches
		parameter.setInches(BLonFloat.make(bitValue(bitsToBeSet, 12)));
		//setting centimetres
		parameter.setCentimeters(BLonFloat.make(bitValue(bitsToBeSet, 13)));
		//setting part per million
		parameter.setPpm(BLonFloat.make(bitValue(bitsToBeSet, 14)));
		// The new row is added under its own index, so buildCategories counts it as a parameter
		// needing a category.
		String propertyName = new StringBuffer(ROW_NAME).append(newParameterIndex).toString();
		//adding parameter object to parameterstore
		objParameterStore.add(propertyName, parameter);

		//incrementing actual length of parameterstore
		objParameterStore.setLengthCounter(objParameterStore.getLengthCounter() + 1);
		//adding bitfacet information of copied parameter
		objWMConfig.add(new StringBuffer(ROW_NAME).append(newParameterIndex).toString(), BLonFloat.make(0), 0, LonFacetsUtil.makeFacets(BLonElementType.ub, (newParameterIndex / 8) + 1, newParameterIndex % 8, 1, null), null);
		// The copy always writes a 0 bit to the wall module bitmap at its own index, so copied
		// rows are never tenant-viewable.
		int j = objWMConfig.getLengthCounter();
		objWMConfig.setLengthCounter(++j);

		// homeScreenAdded stores this new index in the slot.
		return newParameterIndex;
	}//copyParameterWithIndex

	/**
	 * Adds send table entry if a remote pvid is configured for the next slot
	 */
	private final void addSendTable(int commSize,  int pvid)
	{
	   BUtilityClass.LOG.trace(STRINGS[89]);
	   BUtilityClass.LOG.trace(STRINGS[85] +remotePvidList );
	   BUtilityClass.LOG.trace(STRINGS[88] +remotePvidIndex);
  	 // Reads the next remote list entry and advances the index before the -1 test, so the list is
  	 // positional: the n-th call pairs with the n-th entry whether or not a row is written. The
  	 // list needs an entry for every call, or get throws IndexOutOfBoundsException.
  	 if(null != remotePvidList && -1 != ((Integer)remotePvidList.get(remotePvidIndex++)).intValue())
  	 {
  	 	 BUtilityClass.LOG.trace(STRINGS[87]);

  	 	 // Re-reads the entry just consumed. For example, with list [-1, 7], the first call writes
  	 	 // nothing and the second writes a row mapping its pvid to 7.
  	 	 int remoteInstanceNumber = ((Integer)remotePvidList.get(remotePvidIndex-1)).intValue();
  	 	 String propertyName;
  	 	 // The group id depends on the communication size: 0 for sensors, 1 for command PVIDs and
  	 	 // 2 for bypass PVIDs in this class.
  	 	 int groupId = groupIdGenerator.generateGID(commSize);

  	 	 BPVIDSendTable sendTable = new BPVIDSendTable();
  	 	 sendTable.setGroupID(BLonFloat.make(groupId));
  	 	 BUtilityClass.LOG.trace(STRINGS[86] +pvid);
  	 	 sendTable.setLocalPVID(BLonFloat.make(pvid));
  	 	 sendTable.setRemotePVID(BLonFloat.make(remoteInstanceNumber));
  	 	 BUtilityClass.LOG.trace(STRINGS[84] +pvidSendCounter);

  	 	 // Shares pvidSendCounter with linkParameterPvid, so send rows from both are numbered in
  	 	 // one sequence.
  	 	 propertyName = new StringBuffer(ROW_NAME).append(pvidSendCounter++).toString();
  	 	 objPVIDSendTableStore.add(propertyName, sendTable);

  	 	 int i = objPVIDSendTableStore.getLengthCounter();
  	 	 objPVIDSendTableStore.setLengthCounter(++i);

  	 }//if
	}//addSendTable

	private final void collectPvid(int localPvid)
	{
		// Null in simulation, where no PVIDs are collected.
		if(collectedPvids != null)
		{
		  BUtilityClass.LOG.trace(STRINGS[116]);
		  collectedPvids.add(new Integer(localPvid));
		}
	}//collectPvid

		/**
	* Build KFFileSectionOne
	*/
	private final BKFFileSectionOneStore buildSectionOne(BKFFileSectionOneStore sectionOne)
	{
		// Each setter stores where a table starts, as the previous start plus the previous table's
		// row count times its row size. All counts come from length counters, so every store must
		// be complete before this runs.
		int cumulativeFileOffset = 0;
		int previousTableFileOffset = cumulativeFileOffset;
		BUtilityClass.LOG.trace(STRINGS[78] +previousTableFileOffset);
		// The first 18 bytes come before the parameter table. The parameter table's start goes
		// into the TableTwoPointOne offset, and each later offset is the start of the table that
		// follows.
		int nextTableFileOffset = previousTableFileOffset + 18;
		sectionOne.setTableTwoPointOneOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[73] +nextTableFileOffset);

		//parameter table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[64] +objParameterStore.getLengthCounter());
		// Parameters take 8 bytes per row. Worked example: 10 parameters move the offset from 18
		// to 98.
		nextTableFileOffset = previousTableFileOffset + objParameterStore.getLengthCounter()*8;
		sectionOne.setTableTwoPointTwoOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[79] +nextTableFileOffset);

		//label table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[75] +objKFLabelStore.getLengthCounter());
		// Labels take 8 bytes per row: 4 labels give 98 + 32 = 130. The count comes from whatever
		// label store setLabelStore last installed.
		nextTableFileOffset = previousTableFileOffset + objKFLabelStore.getLengthCounter()*8;
		sectionOne.setTableTwoPointThreeOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[71] +nextTableFileOffset);

		//limits table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[83] +objLimitsStore.getLengthCounter());
		// Limits take 9 bytes per row: 2 limits give 130 + 18 = 148.
		nextTableFileOffset = previousTableFileOffset + objLimitsStore.getLengthCounter()*9;
		sectionOne.setTableTwoPointFourOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[68] +nextTableFileOffset);

		//category table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[81] +objCategoryStore.getLengthCounter());
		// Categories take 2 bytes per row, so 3 categories, including any default category, give
		// 154.
		nextTableFileOffset = previousTableFileOffset + objCategoryStore.getLengthCounter()*2;
		sectionOne.setTableThreeOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[70] +nextTableFileOffset);

		//home screen options table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[80] +objHSOptionsStore.getLengthCounter());
		// Home screen rows take 3 bytes: 1 row gives 157.
		nextTableFileOffset = previousTableFileOffset + objHSOptionsStore.getLengthCounter()*3;
		sectionOne.setTableFourOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[63] +nextTableFileOffset);

		//override options table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[69] +objOverrideOptionsStore.getLengthCounter());
		// Override rows take 3 bytes: 2 rows give 163.
		nextTableFileOffset = previousTableFileOffset + objOverrideOptionsStore.getLengthCounter()*3;
		sectionOne.setTableFiveOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[77] +nextTableFileOffset);

		previousTableFileOffset = nextTableFileOffset;
		// Two fixed 20-byte tables follow whatever their contents: 163 becomes 183 and then 203.
		nextTableFileOffset = previousTableFileOffset + 20;
		sectionOne.setTableSixOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[76] +nextTableFileOffset);

		previousTableFileOffset = nextTableFileOffset;
		nextTableFileOffset = previousTableFileOffset + 20;
		sectionOne.setTableTenOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[67] +nextTableFileOffset);

		//pvid group table
		previousTableFileOffset =  nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[74] +objPVIDGroupTableStore.getLengthCounter());
		// Group rows take 1 byte each, so 2 rows give 205. In simulation this store is empty.
		nextTableFileOffset = previousTableFileOffset + objPVIDGroupTableStore.getLengthCounter()*1;
		sectionOne.setTableElevenOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[66] +nextTableFileOffset);

		//pvid send table
		previousTableFileOffset = nextTableFileOffset;
		BUtilityClass.LOG.trace(STRINGS[82] +objPVIDSendTableStore.getLengthCounter());
		// Send rows take 5 bytes each: 5 rows give 230.
		nextTableFileOffset = previousTableFileOffset + objPVIDSendTableStore.getLengthCounter()*5;
		sectionOne.setTableThirteenOffset(BLonFloat.make(nextTableFileOffset));
		BUtilityClass.LOG.trace(STRINGS[65] +nextTableFileOffset);

		//stores for serialization
		sectionOne.setWallModuleNavigationTable(objWallModuleNavigationStore);
		// The same store objects whose counters sized the tables are attached, so the serialized
		// rows agree with the computed offsets.
		sectionOne.setParameterTable(objParameterStore);
		sectionOne.setLabelTable(objKFLabelStore);
		sectionOne.setLimitsTable(objLimitsStore);
		sectionOne.setCategoryTable(objCategoryStore);
		sectionOne.setHSOptionsTable(objHSOptionsStore);
		sectionOne.setOverrideOptionsTable(objOverrideOptionsStore);
		sectionOne.setKFEnums(objKFEnums);
		sectionOne.setToolConfig(objToolConfig);
		sectionOne.setGroupTable(objPVIDGroupTableStore);
		sectionOne.setSendTable(objPVIDSendTableStore);
		sectionOne.setFailDetectTable(objFailDetectTableStore);

		// Fail-detect rows take 2 bytes each plus 22 trailing bytes; continuing the example with 1
		// fail-detect row, 230 + 2 + 22 = 254.
		int fileLength = nextTableFileOffset + (objFailDetectTableStore.getLengthCounter()*2) + 22;

		sectionOne.setLength(BLonFloat.make(fileLength));
		BUtilityClass.LOG.trace(STRINGS[72] +fileLength);
		// The length is set before serializing, so the checksum input includes it.
		byte[] netData = sectionOne.toNetBytes();

		byte[] oneData = new byte[fileLength];

		// The first four serialized bytes are skipped and exactly fileLength bytes are taken. The
		// serialized form must be at least fileLength + 4 bytes long, or arraycopy throws.
		System.arraycopy(netData,4,oneData,0,fileLength);

		// The checksum is computed before the checksum field is set, so the bytes hashed hold the
		// field's previous value.
		int checksum = checksumGenerator.calculateCRCChecksum(oneData,oneData.length);
		sectionOne.setChecksum(BLonFloat.make(checksum));
		// getProxyData uses this to place section two, so buildSectionOne must run before those
		// facets are built.
		section1Length = fileLength;
		return sectionOne;
	}//buildSectionOne


	/**
	* Build FileSectionTwo
	*/
	private final BKFFileSectionTwoStore buildSectionTwo(BKFFileSectionTwoStore sectionTwo)
	{
		//setting offsets for sectiontwo
		int cumulativeTableOffset = 0;
		int previousTableOffset = cumulativeTableOffset;
		BUtilityClass.LOG.trace(STRINGS[114] +previousTableOffset);
		// The bitmap takes one leading byte plus one byte per started group of 8 bits. With 10
		// entries, 10 % 8 = 2, giving 1 + 1 + 1 = 3; with 16 entries, 1 + 2 = 3.
		if(objWMConfig.getLengthCounter() % 8 > 0)
			cumulativeTableOffset = previousTableOffset + 1 + (objWMConfig.getLengthCounter() / 8) + 1;
		else
			cumulativeTableOffset = previousTableOffset + 1 + (objWMConfig.getLengthCounter() / 8);
		BUtilityClass.LOG.trace(STRINGS[115] +cumulativeTableOffset);
		sectionTwo.setTableEightOffset(BLonFloat.make(cumulativeTableOffset));
		sectionTwo.setWMConfig(objWMConfig);
		sectionTwo.setWMSetPoints(objWMSetPointsStore);
		//Setting length and checksum for sectiontwo
		int fileLength = cumulativeTableOffset + (4 * objWMSetPointsStore.getLengthCounter() + 2);
		// Length is the bitmap size plus 4 bytes per setpoint plus 2. With 3 setpoints and a
		// 3-byte bitmap: 3 + 12 + 2 = 17.
		sectionTwo.setLength(BLonFloat.make(fileLength));
		byte[] netData = sectionTwo.toNetBytes();

		byte[] twoData = new byte[fileLength];

		// Same layout rule as section one: skip four serialized bytes, then checksum exactly
		// fileLength bytes.
		System.arraycopy(netData,4,twoData,0,fileLength);

		int checksum = checksumGenerator.calculateCRCChecksum(twoData,twoData.length);
		sectionTwo.setChecksum(BLonFloat.make(checksum));
		// Saved for getProxyData to place section three.
		section2Length = fileLength;
		return sectionTwo;
	}//buildSectionTwo

	/**
	* Build FileSectionThree
	*/
	private final BKFFileSectionThreeStore buildSectionThree(BKFFileSectionThreeStore sectionThree)
	{

		//computing length of section
		int fileLength = 12;
		// Section three has a fixed length of 12 bytes regardless of the calibration values.
		sectionThree.setLength(BLonFloat.make(fileLength));

		sectionThree.setSensorCalibration(objSensorCalibration);

		byte[] netData = sectionThree.toNetBytes();
		for(int index = 0; index < netData.length; index++)
		{
		}

		byte[] threeData = new byte[fileLength];
		// Same four-byte skip as the other sections before checksumming.
		System.arraycopy(netData,4,threeData,0,fileLength);
		for(int index = 0; index < threeData.length; index++)
		{
		}
		// The checksum is computed over fileLength bytes, which here is the whole copied array.
		int checksum = checksumGenerator.calculateCRCChecksum(threeData,fileLength);
		sectionThree.setChecksum(BLonFloat.make(checksum));
		return sectionThree;
	}//buildSectionThree

	/**
	 * Creates proxy data
	 */
	public BProxyFileData getProxyData()
	{

	    // Section zero is added as a new, empty store; only sections one to three are built from
	    // compiled data.
	    BProxyFileData data = new BProxyFileData();

	    BKFFileSectionZeroStore sectionZero = new BKFFileSectionZeroStore();
	    BKFFileSectionOneStore sectionOne = new BKFFileSectionOneStore();
	    BKFFileSectionTwoStore sectionTwo = new BKFFileSectionTwoStore();
	    BKFFileSectionThreeStore sectionThree = new BKFFileSectionThreeStore();

	    // Sections are built in this order because section two's facet needs section1Length and
	    // section three's needs both lengths.
	    sectionOne = buildSectionOne(sectionOne);
	    sectionTwo = buildSectionTwo(sectionTwo);
	    sectionThree = buildSectionThree(sectionThree);

      // Section zero's facet value is fixed at 12 and section one's at 26.
      BFacets facets = BFacets.make(STRINGS[118],BInteger.make(12));
      BFacets sectionFacets = BFacets.make(facets);
		//building sectionzero
	    data.add(STRINGS[124],sectionZero,0,sectionFacets,null);

		//building sectionone
		facets = BFacets.make(STRINGS[118],BInteger.make(26));
		sectionFacets = BFacets.make(facets);
		// Sections are added to the data in file order, from zero to three.
		data.add(STRINGS[125],sectionOne,0,sectionFacets,null);

		//building sectiontwo
		facets = BFacets.make(STRINGS[118],BInteger.make(26+section1Length));
		// Section two's facet value is 26 plus section one's length: with a 254-byte section one
		// this is 280.
		sectionFacets = BFacets.make(facets);
		data.add(STRINGS[126],sectionTwo,0,sectionFacets,null);

		//building sectionthree
		facets = BFacets.make(STRINGS[118],BInteger.make(26+section1Length+section2Length));
		// Section three's facet value adds section two's length too: with lengths 254 and 17 this
		// is 297.
		sectionFacets = BFacets.make(facets);
		data.add(STRINGS[127],sectionThree,0,sectionFacets,null);

		// Each call rebuilds all sections, so the result always reflects the current stores.
		return data;
	}

	/**
	* Clears the descriptor data
	*/
	private final void clearDescriptors()
	{
		// Nulling both buffers makes getProxyStore return an empty store until initStores runs
		// again.
		descriptorData = null;
		proxyBuffer = null;
	}

	/**
	 * Static, so it affects every instance. parameterAdded reads it to run its test-mode paths.
	 */
	public static boolean testMode;

	/**
	 * With flag true the named class is loaded. With flag false the name must denote an array
	 * class and its element type is returned. A missing class becomes a NoClassDefFoundError that
	 * keeps the original message.
	 */
	static Class loadClass(String string, boolean flag) {
		Class loadedClass;
		try {
			loadedClass=(flag?Class.forName(string):Class.forName(string).getComponentType());
		}
		catch (ClassNotFoundException exception) {
			String message=exception.getMessage();
			throw new NoClassDefFoundError(message);
		}
		return loadedClass;
	}
	/**
	 * Set by compileKFConfig and copied into every PVID group table row.
	 */
	int destAddress;
	/**
	 * A new instance has no buffers, so getProxyStore returns an empty store until a compilation
	 * runs.
	 */
	public BKFCompilation() {
		clearDescriptors();
	}




	/**
	 * Arrays of two or more characters are returned as they are; a one-character array has its
	 * character XORed with 10 in place.
	 */
	private static char[] toCharArrayXor(String string) {
		char [] cs=string.toCharArray();
		int length;
		do {
			length=cs.length;
			if(length>=2)
				return cs;
		} while(length==0);
		cs[0]^=10;
		return cs;
	}

	/**
	 * XORs each character in place with one of five keys chosen by index % 5, then interns the
	 * resulting string.
	 */
	private static String xorToString(char[] cs) {
		int index=0;
		//the first character is processed before the length is checked
		do {
			int key;
			// The key pattern repeats every five characters, so characters 0, 5, 10 and so on
			// share one key.
			switch(index%5) {
				case 0:
					key=117;
					break;
				case 1:
					key=103;
					break;
				case 2:
					key=101;
					break;
				case 3:
					key=9;
					break;
				default:
					key=10;
					break;
			}
			cs[index]=(char)(cs[index]^key);
			index++;
		} while(index<cs.length);
		// Interning returns the canonical String for this text.
		return new String(cs).intern();
	}

	/**
	 * Slot and property names used throughout: ROW_NAME plus a counter names every store row, and
	 * the others name the serialization slots and config properties. These static initializers run
	 * in textual order before the static block below.
	 */
	public final static String PVID_GROUP_TABLE_STORE = xorToString(toCharArrayXor(""));
	public final static String OVERRIDE_OPTIONS_STORE = xorToString(toCharArrayXor(""));
	public final static String OCCUPIED = xorToString(toCharArrayXor(""));
	public final static String ROW_NAME = xorToString(toCharArrayXor(""));
	public final static String KF_ENUMS = xorToString(toCharArrayXor(""));
	public final static String DEFAULT_FAN_STATE = xorToString(toCharArrayXor(""));
	public final static String WALL_MODULE_NAVIGATION_STORE_NAME = xorToString(toCharArrayXor(""));
	public final static String OCCUPANCY_VALUES = xorToString(toCharArrayXor(""));
	public final static String DEFAULT_SYSTEM_COMMAND = xorToString(toCharArrayXor(""));
	public final static String LIMITS_STORE = xorToString(toCharArrayXor(""));
	public final static String FAIL_DETECT_TABLE_STORE = xorToString(toCharArrayXor(""));
	public final static String FAN_STATUS = xorToString(toCharArrayXor(""));
	public final static String TOOL_CONFIG = xorToString(toCharArrayXor(""));
	public final static String HS_OPTIONS_STORE = xorToString(toCharArrayXor(""));
	public final static String WM_CONFIG = xorToString(toCharArrayXor(""));
	public final static String SENSOR_CALIBRATION = xorToString(toCharArrayXor(""));
	public final static String AUTO_CONFIG = xorToString(toCharArrayXor(""));
	public final static String PVID_SEND_TABLE_STORE = xorToString(toCharArrayXor(""));
	public final static String UNOCCUPIED = xorToString(toCharArrayXor(""));
	public final static String PARAMETER_STORE = xorToString(toCharArrayXor(""));
	public final static String VERSION_INFO = xorToString(toCharArrayXor(""));
	public final static String TEMPERATURE_UNIT = xorToString(toCharArrayXor(""));
	public final static String ALLOW_NULL = xorToString(toCharArrayXor(""));
	public final static String KF_LABEL_STORE = xorToString(toCharArrayXor(""));
	public final static String NO_OF_DECIMALS = xorToString(toCharArrayXor(""));
	public final static String SENSOR_TYPE = xorToString(toCharArrayXor(""));
	public final static String TIME_COMPONENT = xorToString(toCharArrayXor(""));
	public final static String SYSTEM_COMMAND = xorToString(toCharArrayXor(""));
	public final static String WM_SET_POINTS_STORE = xorToString(toCharArrayXor(""));
	public final static String STANDBY = xorToString(toCharArrayXor(""));
	public final static String CATEGORY_STORE = xorToString(toCharArrayXor(""));

	//I Static variables
	static Class selfClass;
	/**
	 * Cached results of loadClass for buildCategories and categoryAdded, filled on first use and
	 * shared by every instance.
	 */
	static Class categoryChildClass;
	static Class categoryDetailsChildClass;

	/**
	 * Log messages, property keys and localized error keys, indexed by number throughout the
	 * class.
	 */
	private final static String[] STRINGS;

	static {
		// The array has 187 entries, indexes 0 to 186, matching the highest index used above.
		String[] strings = new String[187];
		strings[0] = xorToString(toCharArrayXor(""));
		strings[1] = xorToString(toCharArrayXor(""));
		strings[2] = xorToString(toCharArrayXor(""));
		strings[3] = xorToString(toCharArrayXor(""));
		strings[4] = xorToString(toCharArrayXor(""));
		strings[5] = xorToString(toCharArrayXor(""));
		strings[6] = xorToString(toCharArrayXor(""));
		strings[7] = xorToString(toCharArrayXor(""));
		strings[8] = xorToString(toCharArrayXor(""));
		strings[9] = xorToString(toCharArrayXor(""));
		strings[10] = xorToString(toCharArrayXor(""));
		strings[11] = xorToString(toCharArrayXor(""));
		strings[12] = xorToString(toCharArrayXor(""));
		strings[13] = xorToString(toCharArrayXor(""));
		strings[14] = xorToString(toCharArrayXor(""));
		strings[15] = xorToString(toCharArrayXor(""));
		strings[16] = xorToString(toCharArrayXor(""));
		strings[17] = xorToString(toCharArrayXor(""));
		strings[18] = xorToString(toCharArrayXor(""));
		strings[19] = xorToString(toCharArrayXor(""));
		strings[20] = xorToString(toCharArrayXor(""));
		strings[21] = xorToString(toCharArrayXor(""));
		strings[22] = xorToString(toCharArrayXor(""));
		strings[23] = xorToString(toCharArrayXor(""));
		strings[24] = xorToString(toCharArrayXor(""));
		strings[25] = xorToString(toCharArrayXor(""));
		strings[26] = xorToString(toCharArrayXor(""));
		strings[27] = xorToString(toCharArrayXor(""));
		strings[28] = xorToString(toCharArrayXor(""));
		strings[29] = xorToString(toCharArrayXor(""));
		strings[30] = xorToString(toCharArrayXor(""));
		strings[31] = xorToString(toCharArrayXor(""));
		strings[32] = xorToString(toCharArrayXor(""));
		strings[33] = xorToString(toCharArrayXor(""));
		strings[34] = xorToString(toCharArrayXor(""));
		strings[35] = xorToString(toCharArrayXor(""));
		strings[36] = xorToString(toCharArrayXor(""));
		strings[37] = xorToString(toCharArrayXor(""));
		strings[38] = xorToString(toCharArrayXor(""));
		strings[39] = xorToString(toCharArrayXor(""));
		strings[40] = xorToString(toCharArrayXor(""));
		strings[41] = xorToString(toCharArrayXor(""));
		strings[42] = xorToString(toCharArrayXor(""));
		strings[43] = xorToString(toCharArrayXor(""));
		strings[44] = xorToString(toCharArrayXor(""));
		strings[45] = xorToString(toCharArrayXor(""));
		strings[46] = xorToString(toCharArrayXor(""));
		strings[47] = xorToString(toCharArrayXor(""));
		strings[48] = xorToString(toCharArrayXor(""));
		strings[49] = xorToString(toCharArrayXor(""));
		strings[50] = xorToString(toCharArrayXor(""));
		strings[51] = xorToString(toCharArrayXor(""));
		strings[52] = xorToString(toCharArrayXor(""));
		strings[53] = xorToString(toCharArrayXor(""));
		strings[54] = xorToString(toCharArrayXor(""));
		strings[55] = xorToString(toCharArrayXor(""));
		strings[56] = xorToString(toCharArrayXor(""));
		strings[57] = xorToString(toCharArrayXor(""));
		strings[58] = xorToString(toCharArrayXor(""));
		strings[59] = xorToString(toCharArrayXor(""));
		strings[60] = xorToString(toCharArrayXor(""));
		strings[61] = xorToString(toCharArrayXor(""));
		strings[62] = xorToString(toCharArrayXor(""));
		strings[63] = xorToString(toCharArrayXor(""));
		strings[64] = xorToString(toCharArrayXor(""));
		strings[65] = xorToString(toCharArrayXor(""));
		strings[66] = xorToString(toCharArrayXor(""));
		strings[67] = xorToString(toCharArrayXor(""));
		strings[68] = xorToString(toCharArrayXor(""));
		strings[69] = xorToString(toCharArrayXor(""));
		strings[70] = xorToString(toCharArrayXor(""));
		strings[71] = xorToString(toCharArrayXor(""));
		strings[72] = xorToString(toCharArrayXor(""));
		strings[73] = xorToString(toCharArrayXor(""));
		strings[74] = xorToString(toCharArrayXor(""));
		strings[75] = xorToString(toCharArrayXor(""));
		strings[76] = xorToString(toCharArrayXor(""));
		strings[77] = xorToString(toCharArrayXor(""));
		strings[78] = xorToString(toCharArrayXor(""));
		strings[79] = xorToString(toCharArrayXor(""));
		strings[80] = xorToString(toCharArrayXor(""));
		strings[81] = xorToString(toCharArrayXor(""));
		strings[82] = xorToString(toCharArrayXor(""));
		strings[83] = xorToString(toCharArrayXor(""));
		strings[84] = xorToString(toCharArrayXor(""));
		strings[85] = xorToString(toCharArrayXor(""));
		strings[86] = xorToString(toCharArrayXor(""));
		strings[87] = xorToString(toCharArrayXor(""));
		strings[88] = xorToString(toCharArrayXor(""));
		strings[89] = xorToString(toCharArrayXor(""));
		strings[90] = xorToString(toCharArrayXor(""));
		strings[91] = xorToString(toCharArrayXor(""));
		strings[92] = xorToString(toCharArrayXor(""));
		strings[93] = xorToString(toCharArrayXor(""));
		strings[94] = xorToString(toCharArrayXor(""));
		strings[95] = xorToString(toCharArrayXor(""));
		strings[96] = xorToString(toCharArrayXor(""));
		strings[97] = xorToString(toCharArrayXor(""));
		strings[98] = xorToString(toCharArrayXor(""));
		strings[99] = xorToString(toCharArrayXor(""));
		strings[100] = xorToString(toCharArrayXor(""));
		strings[101] = xorToString(toCharArrayXor(""));
		strings[102] = xorToString(toCharArrayXor(""));
		strings[103] = xorToString(toCharArrayXor(""));
		strings[104] = xorToString(toCharArrayXor(""));
		strings[105] = xorToString(toCharArrayXor(""));
		strings[106] = xorToString(toCharArrayXor(""));
		strings[107] = xorToString(toCharArrayXor(""));
		strings[108] = xorToString(toCharArrayXor(""));
		strings[109] = xorToString(toCharArrayXor(""));
		strings[110] = xorToString(toCharArrayXor(""));
		strings[111] = xorToString(toCharArrayXor(""));
		strings[112] = xorToString(toCharArrayXor(""));
		strings[113] = xorToString(toCharArrayXor(""));
		strings[114] = xorToString(toCharArrayXor(""));
		strings[115] = xorToString(toCharArrayXor(""));
		strings[116] = xorToString(toCharArrayXor(""));
		strings[117] = xorToString(toCharArrayXor(""));
		strings[118] = xorToString(toCharArrayXor(""));
		strings[119] = xorToString(toCharArrayXor(""));
		strings[120] = xorToString(toCharArrayXor(""));
		strings[121] = xorToString(toCharArrayXor(""));
		strings[122] = xorToString(toCharArrayXor(""));
		strings[123] = xorToString(toCharArrayXor(""));
		strings[124] = xorToString(toCharArrayXor(""));
		strings[125] = xorToString(toCharArrayXor(""));
		strings[126] = xorToString(toCharArrayXor(""));
		strings[127] = xorToString(toCharArrayXor(""));
		strings[128] = xorToString(toCharArrayXor(""));
		strings[129] = xorToString(toCharArrayXor(""));
		strings[130] = xorToString(toCharArrayXor(""));
		strings[131] = xorToString(toCharArrayXor(""));
		strings[132] = xorToString(toCharArrayXor(""));
		strings[133] = xorToString(toCharArrayXor(""));
		strings[134] = xorToString(toCharArrayXor(""));
		strings[135] = xorToString(toCharArrayXor(""));
		strings[136] = xorToString(toCharArrayXor(""));
		strings[137] = xorToString(toCharArrayXor(""));
		strings[138] = xorToString(toCharArrayXor(""));
		strings[139] = xorToString(toCharArrayXor(""));
		strings[140] = xorToString(toCharArrayXor(""));
		strings[141] = xorToString(toCharArrayXor(""));
		strings[142] = xorToString(toCharArrayXor(""));
		strings[143] = xorToString(toCharArrayXor(""));
		strings[144] = xorToString(toCharArrayXor(""));
		strings[145] = xorToString(toCharArrayXor(""));
		strings[146] = xorToString(toCharArrayXor(""));
		strings[147] = xorToString(toCharArrayXor(""));
		strings[148] = xorToString(toCharArrayXor(""));
		strings[149] = xorToString(toCharArrayXor(""));
		strings[150] = xorToString(toCharArrayXor(""));
		strings[151] = xorToString(toCharArrayXor(""));
		strings[152] = xorToString(toCharArrayXor(""));
		strings[153] = xorToString(toCharArrayXor(""));
		strings[154] = xorToString(toCharArrayXor(""));
		strings[155] = xorToString(toCharArrayXor(""));
		strings[156] = xorToString(toCharArrayXor(""));
		strings[157] = xorToString(toCharArrayXor(""));
		strings[158] = xorToString(toCharArrayXor(""));
		strings[159] = xorToString(toCharArrayXor(""));
		strings[160] = xorToString(toCharArrayXor(""));
		strings[161] = xorToString(toCharArrayXor(""));
		strings[162] = xorToString(toCharArrayXor(""));
		strings[163] = xorToString(toCharArrayXor(""));
		strings[164] = xorToString(toCharArrayXor(""));
		strings[165] = xorToString(toCharArrayXor(""));
		strings[166] = xorToString(toCharArrayXor(""));
		strings[167] = xorToString(toCharArrayXor(""));
		strings[168] = xorToString(toCharArrayXor(""));
		strings[169] = xorToString(toCharArrayXor(""));
		strings[170] = xorToString(toCharArrayXor(""));
		strings[171] = xorToString(toCharArrayXor(""));
		strings[172] = xorToString(toCharArrayXor(""));
		strings[173] = xorToString(toCharArrayXor(""));
		strings[174] = xorToString(toCharArrayXor(""));
		strings[175] = xorToString(toCharArrayXor(""));
		strings[176] = xorToString(toCharArrayXor(""));
		strings[177] = xorToString(toCharArrayXor(""));
		strings[178] = xorToString(toCharArrayXor(""));
		strings[179] = xorToString(toCharArrayXor(""));
		strings[180] = xorToString(toCharArrayXor(""));
		strings[181] = xorToString(toCharArrayXor(""));
		strings[182] = xorToString(toCharArrayXor(""));
		strings[183] = xorToString(toCharArrayXor(""));
		strings[184] = xorToString(toCharArrayXor(""));
		strings[185] = xorToString(toCharArrayXor(""));
		strings[186] = xorToString(toCharArrayXor(""));
		STRINGS = strings;

		// The class used for the type is looked up once and cached in selfClass.
		Class typeClass = selfClass;
		if (typeClass == null) {
			typeClass = loadClass(xorToString(toCharArrayXor("")), false);
			selfClass = typeClass;
		}
		// TYPE is assigned last, after STRINGS, so getType and the localized exceptions that read
		// TYPE work only once the class is fully initialized.
		TYPE = Sys.loadType(typeClass);
	}

	/**
	 * Allocates a bypass PVID for the bypass time, collects it, stores it in the tool config and
	 * consumes a remote-list entry with communication size 2.
	 */
	public void byPassSelected( boolean editedFlag ) {
		try {
			int bypassPVID = bypassPvidCounter++;
			collectPvid( bypassPVID );

			// Any failure, including a remote list that has run out, is rethrown with a localized
			// message after the bypass counter has already advanced.
			BUtilityClass.LOG.trace(STRINGS[61]);
			(objToolConfig).setNciBypassTimePVID(BLonFloat.make(bypassPVID)); // bypass pvid
			//Adding redirect info to sendtable
			addSendTable(2, bypassPVID);
		}
		catch( Exception operationcompletionexception ) {
			operationcompletionexception.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[62]);
		}
	}

	/**
	 * Replaces the label store after compilation; buildSectionOne sizes the label table from this
	 * store's length counter. A call made before compileKFConfig is lost because initStores
	 * replaces the store.
	 */
	public void setLabelStore( BKFLabelStore labelstore ) {
		BUtilityClass.LOG.trace(STRINGS[128]);
		objKFLabelStore = labelstore;
	}

	/**
	 * Same as setLabelStore, for the limits table that buildSectionOne sizes at 9 bytes per row.
	 */
	public void setLimitStore( BLimitsStore limitsStore ) {
		BUtilityClass.LOG.trace(STRINGS[166]);
		objLimitsStore = limitsStore;
	}


	/**
	 * Does nothing and returns true when editedFlag is false. Otherwise it allocates a command
	 * PVID for the fan setpoint, sets the fan selection and adds a default-state setpoint row.
	 */
	public boolean fanCommandEnabled( boolean editedFlag ) {
		try {
			//Compiling for download
			if( editedFlag ) {
					//Setting output pvid
					BUtilityClass.LOG.trace(STRINGS[109]);
					// The command PVID is taken before any config is read, so it is used up even
					// if a later step fails.
					int commandPVID = commandPvidCounter++;

					//Setting pvid
					(objToolConfig).setFanSetpointPVID(BLonFloat.make(commandPVID)); // commandPVID
					// Consumes a remote-list entry with communication size 1, like output
					// parameters.
					addSendTable(1, commandPVID);

					//getting fan status value from property
					int fanStatus;
					try {
						// FAN_STATUS must be present on the fan command config; a missing value
						// fails with its own localized message.
						fanStatus = ((BInteger)kfConfig.getFanCommandConfig().get(FAN_STATUS)).getInt();
					}
					catch(Exception e)
					{
						e.printStackTrace();
						throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
						STRINGS[112]);
					}
					BUtilityClass.LOG.trace(STRINGS[107]);
					// Statuses 0 to 3 select none, 2-position, 3-position or 5-position fans; any
					// other value leaves the selection at its default.
					switch( fanStatus ) {
						case 0:
							(objToolConfig).setFanSelection(BLonEnum.make(BFanTypeEnum.Fan_NONE));
							break;

						case 1:
							(objToolConfig).setFanSelection(BLonEnum.make(BFanTypeEnum.Fan_2POS));
							break;

						case 2:
							(objToolConfig).setFanSelection(BLonEnum.make(BFanTypeEnum.Fan_3POS));
							break;

						case 3:
							(objToolConfig).setFanSelection(BLonEnum.make(BFanTypeEnum.Fan_5POS));
							break;

					}//switch

					//Setting defaultstate for output pvid
					int dvalue = 0;
					BWMSetPoints setpoint = null;
					BUtilityClass.LOG.trace(STRINGS[110]);
					// The setpoint row is added only when fan command values are configured.
					setpoint = new BWMSetPoints();
					if(null != kfConfig.getFanCommandConfig().getFanCommandValuesConfig())
					{
						BFanCommandValuesConfig fanvalue = kfConfig.getFanCommandConfig().getFanCommandValuesConfig();

						try
						{
							// Defaults 1 to 6 select the off, on, auto, low, medium or high value.
							// Any other index still adds the row, with the setpoint at its default
							// value.
							int defIndex = ((BInteger)kfConfig.getFanCommandConfig().get(DEFAULT_FAN_STATE)).getInt();
							switch( defIndex ) {

								case 0x0001:
									BUtilityClass.LOG.trace(STRINGS[113]);
									dvalue = fanvalue.getFanOff();
									setpoint.setValue(BLonFloat.make(dvalue));
									break;

								case 0x0002:
									BUtilityClass.LOG.trace(STRINGS[105]);
									dvalue = fanvalue.getFanOn();
									setpoint.setValue(BLonFloat.make(dvalue));
									break;

								case 0x0003:
									BUtilityClass.LOG.trace(STRINGS[108]);
									dvalue = fanvalue.getFanAuto();
									setpoint.setValue(BLonFloat.make(dvalue));
									break;

								case 0x0004:
									BUtilityClass.LOG.trace(STRINGS[111]);
									dvalue = fanvalue.getFanLow();
									setpoint.setValue(BLonFloat.make(dvalue));
									break;

								case 0x0005:
									BUtilityClass.LOG.trace(STRINGS[103]);
									dvalue = fanvalue.getFanMedium();
									setpoint.setValue(BLonFloat.make(dvalue));
									break;

								case 0x0006:
									BUtilityClass.LOG.trace(STRINGS[102]);
									dvalue = fanvalue.getFanHigh();
									setpoint.setValue(BLonFloat.make(dvalue));
									break;
							}
							//Adding setpoint values of fancommand to setpoint store
							BUtilityClass.LOG.trace(STRINGS[104]);
							// Shares setPointRowCounter with the other setpoint writers, so the
							// row position depends on call order.
							objWMSetPointsStore.add(new StringBuffer(ROW_NAME).append(setPointRowCounter++).toString(),setpoint);
							int i = objWMSetPointsStore.getLengthCounter();
							objWMSetPointsStore.setLengthCounter(++i);
						}//try
						catch(Exception e)
						{
							e.printStackTrace();
							//Re -Throwing exception with Localized message
							throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
							STRINGS[101]);
						}
					}//if
			} //if
		} //try

		catch( Exception e ) {
			// This outer catch also catches the localized exceptions thrown by the inner blocks,
			// so callers always see the message keyed by STRINGS[106].
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[106]);
		}

		return true;
	}

	/**
	 * Allocates and collects a status PVID and stores it as the system status PVID. No send-table
	 * entry is consumed.
	 */
	public boolean systemStatusSelected( boolean editedFlag ) {
		try {

			// editedFlag is not consulted, so every call takes a new status PVID.
			int statusPVID = statusPvidCounter++;
			collectPvid( statusPVID );

			//setting output pvid

			BUtilityClass.LOG.trace(STRINGS[164]);
			(objToolConfig).setSystemStatusPVID(BLonFloat.make(statusPVID));
		}

		catch( Exception e ) {
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[165]);
		} //catch

		return true;
	}

	/**
	 * Allocates a command PVID for the system mode setpoint, sets the system mode and adds a
	 * default-state setpoint row.
	 */
	public boolean systemCommandEnabled( BSysStatusAndCommandConfig sysStatusAndCommandConfig, boolean editedFlag ) {
		int valueOfCommand = 0;
		BUtilityClass.LOG.trace(STRINGS[91]);
		try {

			BSystemCommandValuesConfig sysCommandValue = null;
			// As with the fan command, the PVID and its remote-list entry are used before any
			// config is read.
			int commandPVID = commandPvidCounter++;

			//Setting pvid id
			(objToolConfig).setSysModeSetpointPVID(BLonFloat.make(commandPVID)); // commandPVID
			addSendTable(1, commandPVID);

			//selecting system mode value
			int systemCommand;
			try {
				// The mode comes from the config passed in, while the default state below is read
				// from kfConfig's own status-and-command config.
				systemCommand = ((BInteger)sysStatusAndCommandConfig.get(SYSTEM_COMMAND)).getInt();
				BUtilityClass.LOG.trace(STRINGS[97] +systemCommand);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				//Re -Throwing exception with Localized message
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
				STRINGS[99]);
			}
			// Values 0 to 5 select none, heat only, cool only, heat and cool, auto changeover or
			// heat pump; other values leave the mode at its default.
			switch( systemCommand ) {
				case 0:
					objToolConfig.setSystemMode((BLonEnum.make(BSysModeTypeEnum.Sys_NONE)));
					break;
				case 1:
					objToolConfig.setSystemMode((BLonEnum.make(BSysModeTypeEnum.Sys_HEAT_ONLY)));//for system heat only is selected
					break;
				case 2:
					objToolConfig.setSystemMode((BLonEnum.make(BSysModeTypeEnum.Sys_COOL_ONLY)));//for system cool only is selected
					break;
				case 3:
					objToolConfig.setSystemMode((BLonEnum.make(BSysModeTypeEnum.Sys_HEAT_AND_COOL)));//for sys_heat_and_cool is selected
					break;
				case 4:
					objToolConfig.setSystemMode((BLonEnum.make(BSysModeTypeEnum.Sys_AUTO_CHANGE_OVER)));//for system auto change over is selected
					break;
				case 5:
					objToolConfig.setSystemMode((BLonEnum.make(BSysModeTypeEnum.Sys_HEATPUMP)));//for system heat pump is selected
					break;
			}//switch


			BWMSetPoints selectedValue = null;

			//building setpoint number and Setting defaultstate value for output pvid
			if(null != sysStatusAndCommandConfig.getSysCmdValuesConfig())
			{
				// The setpoint row is added only when system command values are configured.
				sysCommandValue = sysStatusAndCommandConfig.getSysCmdValuesConfig();

				selectedValue = new BWMSetPoints();
				try{
				// Defaults 1 to 5 select the off, auto, heat, cool or emergency value. Any other
				// value still adds a row with the default setpoint value.
				switch( ((BInteger)kfConfig.getSysStatusAndCommandConfig().get(DEFAULT_SYSTEM_COMMAND)).getInt() ) {
					case 0x0001:
						BUtilityClass.LOG.trace(STRINGS[100]);
						valueOfCommand = sysCommandValue.getSysOff();
						selectedValue.setValue(BLonFloat.make(valueOfCommand));
						break;
					case 0x0002:
						BUtilityClass.LOG.trace(STRINGS[98]);
						valueOfCommand = sysCommandValue.getSysAuto();
						selectedValue.setValue(BLonFloat.make(valueOfCommand));
						break;
					case 0x0003:
						BUtilityClass.LOG.trace(STRINGS[96]);
						valueOfCommand = sysCommandValue.getSysHeat();
						selectedValue.setValue(BLonFloat.make(valueOfCommand));
						break;
					case 0x0004:
						BUtilityClass.LOG.trace(STRINGS[93]);
						valueOfCommand = sysCommandValue.getSysCool();
						selectedValue.setValue(BLonFloat.make(valueOfCommand));
						break;
					case 0x0005:
						BUtilityClass.LOG.trace(STRINGS[90]);
						valueOfCommand = sysCommandValue.getSysEmergency();
						selectedValue.setValue(BLonFloat.make(valueOfCommand));
						break;
				}//switch
				//Adding setpoint values of syscommand to setpoint store
				BUtilityClass.LOG.trace(STRINGS[92]);
				// Shares setPointRowCounter with the other setpoint writers.
				objWMSetPointsStore.add(new StringBuffer(ROW_NAME).append(setPointRowCounter++).toString(),selectedValue);
				int j = objWMSetPointsStore.getLengthCounter();
				objWMSetPointsStore.setLengthCounter(++j);
				}//try
				catch(Exception e)
				{
					e.printStackTrace();
					//Re -Throwing exception with Localized message
					throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
					STRINGS[95]);
				}
			}//if
		} //try

		catch( Exception e ) {
			// As in fanCommandEnabled, inner localized exceptions are caught here and rethrown
			// with the message keyed by STRINGS[94].
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[94]);
		} //catch

		return true;
	} //systemCommandEnabled


	/**
	 * Allocates a command PVID for occupancy override, consumes a remote-list entry with
	 * communication size 1, and adds a setpoint row for the default occupancy value.
	 */
	public boolean occupancyCommandEnabled( boolean editedFlag ) {
		BWMSetPoints selectedValue = null;
		try {
			int commandPVID = commandPvidCounter++;
			//Setting pvid
			(objToolConfig).setOccupancyOverridePVID(BLonFloat.make(commandPVID)); // commandPVID

			addSendTable(1, commandPVID);

			// Without configured occupancy values no setpoint row is added, but the PVID and
			// remote-list entry are still used.
			BOccupancyValuesConfig occupacyValues = kfConfig.getOccupancyOverrideConfig().getOccupancyValuesConfig();
			if( null != occupacyValues ) {
				selectedValue = new BWMSetPoints();
				try {
					// The default setpoint is always the configured null occupancy value.
					selectedValue.setValue(BLonFloat.make(occupacyValues.getNull()));
				}
				catch( Exception e ) {
					e.printStackTrace();
					throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), null);
				}
				// Shares setPointRowCounter with the other setpoint writers.
				objWMSetPointsStore.add(new StringBuffer(ROW_NAME).append(setPointRowCounter++).toString(), selectedValue);
				int i = objWMSetPointsStore.getLengthCounter();
				objWMSetPointsStore.setLengthCounter(++i);
			}//if
		} //try

		catch( Exception e ) {
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[60]);
		}
		return true;
	}

	/**
	 * Allocates and collects a status PVID for occupancy status. No send-table entry is consumed.
	 */
	public boolean occupancyStatusSelected( int selectedValue, boolean editedFlag ) {
		try {

			int statusPVID = statusPvidCounter++;
			collectPvid( statusPVID );

			//setting output pvid
			(objToolConfig).setOccupancyStatusPVID(BLonFloat.make(statusPVID));

			// Only selectedValue 1 sets the commanded override flag; any other value leaves it at
			// its default.
			if( 1 == selectedValue ) {
				(objToolConfig).setCommandedOverride(BLonFloat.make(1));
			} //if

		} //try
		catch( Exception e ) {
			e.printStackTrace();
			//Re -Throwing exception with Localized message
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
			STRINGS[58]);
		} //catch

		return true;
	}

} //BKFCompilation
