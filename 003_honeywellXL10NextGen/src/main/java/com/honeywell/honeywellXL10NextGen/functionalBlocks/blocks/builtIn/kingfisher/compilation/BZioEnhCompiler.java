/*
 * Compiles a wall-module configuration into the device store used for a controller download,
 * adding home-screen timeout entries and two sets of alert labels to what BBasicKFCompiler
 * produces. The public compileKF records the wall module and device and runs the protected
 * compileKF, which initializes fresh stores and then runs navigation, enums, tool config, alert
 * labels and, for downloads, the group table. It then builds the store through getSylkDeviceStore,
 * which appends file sections four and five. formFileSectionFour and formFileSectionFive lay those
 * sections out from the length counters of the stores that parameterAdded, homeScreenAdded and
 * compileAlertLabels fill. cleanup empties and drops the stores and resets the label counters
 * between runs.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOut;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOutTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFiveStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFourStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BMiddleAlertLabelTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BMiddleAlphaNumericAlertLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BMiddleAlphaNumericAlertLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlertLabelTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlphaNumericAlertLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlphaNumericAlertLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.Properties;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Kingfisher compiler for the ZIO enhanced wall module.
 */
public class BZioEnhCompiler extends BBasicKFCompiler {

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public static final Type TYPE;
	static {
		// Static initializers run in textual order, so this block runs before encodedStrings is
		// filled at the end of the class and must not read it. The resolved class is cached in
		// classRef. Because loadClass is called with false, the value kept is the component type
		// of the named class, not the class itself.
		Class type = BZioEnhCompiler.classRef;
		if (type == null) {
			type = loadClass(charsToString(xorCharArray("")), false);
			BZioEnhCompiler.classRef = type;
		}
		TYPE = Sys.loadType(type);
	}

	public Type getType() {
		return TYPE;
	}

	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////

	protected BEnumerationStore objEnumerationStore;
	protected BEnumerationLabelStore objEnumerationLabelStore;
	/**
	 * Reassigned from objKFConfig by both compileToolConfig and compileAlertLabels, so it holds
	 * whichever password config was read last.
	 */
	protected BPasswordConfig objPswdConfig;

	protected BTopAlphaNumericAlertLabelStore objTopAlphaNumericAlertLabelStore;

	protected BMiddleAlphaNumericAlertLabelStore objMiddleAlphaNumericAlertLabelStore;

	protected BTopAlphaNumericAlertLabel topAlphaNumericAlertLabel;

	protected BMiddleAlphaNumericAlertLabel middleAlphaNumericAlertLabel;
	/**
	 * Created by initialize and filled by homeScreenAdded; each counted entry adds two bytes to
	 * file section four.
	 */
	protected BHomeScreenTimeOutTableStore objHomeScreenTimeOutTableStore;

	/**
	 * Next key suffix for top alert labels, also written to that store as its length counter. Only
	 * cleanup resets it; initialize does not.
	 */
	private int topAlertLabelCount;
	/**
	 * Same role as topAlertLabelCount, for the middle alert label store.
	 */
	private int middleAlertLabelCount;
	/**
	 * Cached Class for TYPE; null until the first static block assigns it.
	 */
	static Class classRef;
	/**
	 * Twenty-five strings built by the last static block and used by index as store keys, property
	 * names, link criteria and lexicon keys.
	 */
	private static final String[] encodedStrings;

	public int[] homeScreenAdded(BHomeScreenDetailsConfig objHSDetailsConfig, 
			int hsTypes[], int parents) {
		
		// The base class handles the home screen first, so nHSOptionsIndex below is read with
		// whatever value super leaves in it.
		int[] result =  super.homeScreenAdded(objHSDetailsConfig,hsTypes, parents);
		
		BHomeScreenTimeOut timeOut = new BHomeScreenTimeOut();
		
		// The update rate is divided by 0.094 and rounded to the nearest int. A rate of 0.94 gives
		// 10, a rate of 1.0 gives 10.638 and so 11, and a rate of 0 gives 0.
		int timerReset = Math.round(objHSDetailsConfig.getHomeScreenUpdateRate()/0.094f);
		timeOut.setTimeOutValue(timerReset);
		int pointIndex = nHSOptionsIndex;
		// The key is encodedStrings[8] followed by the point index. The store must already exist,
		// so initialize has to have run.
		objHomeScreenTimeOutTableStore.add(new StringBuffer(encodedStrings[8]).append(pointIndex).toString(),
				timeOut);
		// The counter is raised by hand because formFileSectionFour sizes the timeout table from
		// it, not from the number of children. An add without this step would leave the table two
		// bytes short.
		int lengthCounter = objHomeScreenTimeOutTableStore.getLengthCounter();
		objHomeScreenTimeOutTableStore.setLengthCounter(lengthCounter + 1);

		return result;
	}
	

		/**
		 * Entry point for one wall module. The device must be stored before getSylkDeviceStore
		 * runs, because that method reads the device's write-only flag.
		 */
		public BSylkDeviceStore compileKF(BSBusWallModule objSBusWallModule,
				SylkLinkTable sylkLinkTable, int spyderAddress, ISpyderDevice device) {

			this.objSBusWallModule = objSBusWallModule;

			this.device=device;
			// Passes true, so the protected compileKF also compiles the group table.
			compileKF(objSBusWallModule.getKFConfiguration(), true, sylkLinkTable,
					spyderAddress);

			// The nested compileKF has just set objKFConfig and filled the section four and five
			// stores that getSylkDeviceStore reads.
			BSylkDeviceStore store = getSylkDeviceStore();
			objSylkDeviceStore = store;
			
		return store;
		}
	/**
	 * Extends the base store with two proxy-file sections. Each section gets its own descriptor
	 * with read-only 0 and a poll interval of 6.0, aimed at the ordinal of the wall module
	 * address.
	 */
	protected BSylkDeviceStore getSylkDeviceStore(){
		BSylkDeviceStore store=super.getSylkDeviceStore();
		
		BProxyFileDescriptor writedesc = new BProxyFileDescriptor();
		writedesc.setDestAddr(objKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		writedesc.setPollInterval(6.0f);
		writedesc.setFileID(4);
		writedesc.setReadOnly(0);
		// Section four takes its write-only value from the device, while section five below is
		// always write-only 1.
		writedesc.setWriteOnly(device.getZioWriteOnlyFlag());
			
		// The section is laid out and checksummed inside formFileSectionFour, and only afterwards
		// is the descriptor added under encodedStrings[23].
		BKFFileSectionFourStore fourStore = formFileSectionFour(new BKFFileSectionFourStore());
		fourStore.add(encodedStrings[23], writedesc);
		// Section four is stored under encodedStrings[22] and section five under
		// encodedStrings[24]. Both descriptors use the same key, encodedStrings[23], inside their
		// own section.
		store.add(encodedStrings[22], fourStore);
		

		writedesc = new BProxyFileDescriptor();
		writedesc.setDestAddr(objKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		writedesc.setPollInterval(6.0f);
		writedesc.setFileID(5);
		writedesc.setReadOnly(0);
		writedesc.setWriteOnly(1);
			
		BKFFileSectionFiveStore fiveStore = formFileSectionFive(new BKFFileSectionFiveStore());
		fiveStore.add(encodedStrings[23], writedesc);
		
		store.add(encodedStrings[24], fiveStore);	
		
		return store;
	}
	
	/**
	 * When password protection is off, the tool config keeps whatever password settings the base
	 * class gave it. The method returns true in every case.
	 */
	protected boolean compileToolConfig() {
		super.compileToolConfig();
		objPswdConfig = objKFConfig.getPasswordConfig();
		if (objPswdConfig.getEnablePwdProtection() == true) {
			objToolConfig.setPasswordEnabled(1f);
			objToolConfig.setPassword(objPswdConfig.getPassword());
		}
		return true;
	}

	/**
	 * Builds one BParameter from a parameter config and returns its index. For parameter types 0,
	 * 1, 2 and 7, the PVID also comes from a running counter. A label or limit index of -255 means
	 * none is given. Any exception inside is logged and turned into a LocalizableRuntimeException.
	 */
	public int parameterAdded(BParamDetailsConfig objParameterDetailsConfig,
			boolean bRet , int nLabelIndex, boolean bEnumRet3650, int nLimitIndex,
			int nEnumIndex, int lRet3650) {

		try
		{
			BComplex objConfigParent = null;
			objConfigParent = objParameterDetailsConfig.getParent();
			String objParentName = objConfigParent.getName();
			// Builds the name "parent.param"; for example, parent Zone and parameter Setpoint give
			// "Zone.Setpoint". This name labels a new input link or is the criterion used to find
			// an existing one.
			StringBuilder objBuiltParamName = new StringBuilder();
			objBuiltParamName.append(objParentName);
			objBuiltParamName.append('.');
			objBuiltParamName.append(objParameterDetailsConfig.getName());

			// Parameters carrying this facet are not added to the parameter table
			if(objParameterDetailsConfig.getParamFacets().getb(encodedStrings[13], false)){
				// Returns nParameterIndex without raising it, so the skipped parameter takes no
				// slot and the caller gets the index the next stored parameter will use.
				return nParameterIndex;
			}

			// Post-increment: the first parameter gets 0 and the counter moves on to 1.
			int pointIndex = nParameterIndex ++;
			BParameter objParameter = new BParameter();

			// Branches on the type ordinal 0 to 7. Any other ordinal leaves the PVID at its
			// default, and the parameter is still stored below.
			if( 0 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {

				// Input type: takes a fresh PVID and creates a visible link, instead of looking up
				// an existing one.
				int inPVID = inPVIDCounter ++;

				SylkLink link = SylkLink.makeVisibleSylkInputLink(-1,inPVID,objBuiltParamName.toString());
				sylkLinkTable.addLink(link);
				objParameter.setPVID(inPVID);

			} else if ( 1 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {

				int outPVID = outPVIDCounter ++;
				objParameter.setPVID(outPVID);

				// Output type: when no link matches, no send-table row is written, but the
				// setpoint row is still added.
				SylkLink link = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[16], "",
						encodedStrings[2], objBuiltParamName.toString()) );
				if (null != link){
					addRowToKFSendTable((byte)1, outPVID, link.getSpyderPVID());
					link.setSylkDevPVID(outPVID);
				}
				//add Parameter Config to Setpoints table
				addRowToWMSetPointsTable(objParameterDetailsConfig);

			} else if ( 2 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {

				int inOutPVID = inOutPVIDCounter ++;
				objParameter.setPVID(inOutPVID);

				// In/out type: unlike the output type, the criteria also carry encodedStrings[18].
				SylkLink link = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[16], encodedStrings[18],
						encodedStrings[2], objBuiltParamName.toString()) );
				if (null != link){
					addRowToKFSendTable((byte)2, inOutPVID, link.getSpyderPVID());
					link.setSylkDevPVID(inOutPVID);
				}

			} else if (3 == objParameterDetailsConfig.getParameterType().getOrdinal()) {

				// 8<<10 is 8192, the same value passed as a literal in the send row. Types 3, 4
				// and 5 use the fixed PVIDs 8192, 8194 and 8193, write row type 0 and turn on fail
				// detection for the found link.
				objParameter.setPVID(8<<10);
				SylkLink link = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[16], "",
						encodedStrings[2], objBuiltParamName.toString()) );
				if (null != link){
					addRowToKFSendTable((byte)0, 8192, link.getSpyderPVID());
					link.setSylkDevPVID(8<<10);
					link.setEnableSpyderFailDetect(true);
				}
				if (objParameterDetailsConfig.get(encodedStrings[19]) !=null){
				objSensorCalibration.setTempCalibration(((BFloat) objParameterDetailsConfig.get(encodedStrings[19])).getFloat());
				}

				if (objParameterDetailsConfig.get(encodedStrings[15]) != null){

					// A unit value of 1 sets 1f and any other value sets 0. If the property is
					// absent, the unit is left untouched.
					if ( 1 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[15])).getInt() ) {
						objToolConfig.setTemperatureUnit(1f);
					} else {
						objToolConfig.setTemperatureUnit(0);
					}
				}

			} else if( 4 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {

				objParameter.setPVID(8194);
				SylkLink link = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[16], "",
						encodedStrings[2], objBuiltParamName.toString()) );
				if (null != link){
					addRowToKFSendTable((byte)0, 8194, link.getSpyderPVID());
					link.setSylkDevPVID(8194);
					link.setEnableSpyderFailDetect(true);
				}
				if (objParameterDetailsConfig.get(encodedStrings[19]) !=null){
				objSensorCalibration.setCo2Calibration(((BFloat) objParameterDetailsConfig.get(encodedStrings[19])).getFloat());
				}
			} else if( 5 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {

				objParameter.setPVID(8193);
				SylkLink link = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[16], "",
						encodedStrings[2], objBuiltParamName.toString()) );
				if (null != link){
					addRowToKFSendTable((byte)0, 8193, link.getSpyderPVID());
					link.setSylkDevPVID(8193);
					link.setEnableSpyderFailDetect(true);
				}
				if (objParameterDetailsConfig.get(encodedStrings[19]) !=null){
				objSensorCalibration.setHumidityCalibration(((BFloat) objParameterDetailsConfig.get(encodedStrings[19])).getFloat());
				}

			}
			else if(6 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {
				// The selector in encodedStrings[9] picks among three cases. A value of 0, 1 or 2
				// gives PVID 16384, 16385 or 16386 and routes the encodedStrings[5] calibration to
				// temperature, humidity or CO2. A missing selector or any other value leaves the
				// PVID unset.
				if((objParameterDetailsConfig.get(encodedStrings[9]) != null) && (0 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[9])).getInt())) {

					objParameter.setPVID(16<<10);
					if(objParameterDetailsConfig.get(encodedStrings[5]) !=null){
					objSensorCalibration.setTempCalibration(((BFloat) objParameterDetailsConfig.get(encodedStrings[5])).getFloat());
					}
				}
				else if((objParameterDetailsConfig.get(encodedStrings[9]) != null) && (1 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[9])).getInt())) {

					objParameter.setPVID((16 <<10)+1);
					if(objParameterDetailsConfig.get(encodedStrings[5]) !=null){
					objSensorCalibration.setHumidityCalibration(((BFloat) objParameterDetailsConfig.get(encodedStrings[5])).getFloat());
					}
				}
				else if((objParameterDetailsConfig.get(encodedStrings[9]) != null) && (2 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[9])).getInt())) {

					objParameter.setPVID((16 <<10)+2);
					if(objParameterDetailsConfig.get(encodedStrings[5]) !=null){
					objSensorCalibration.setCo2Calibration(((BFloat) objParameterDetailsConfig.get(encodedStrings[5])).getFloat());
					}
				}

			}
			else if (7 == objParameterDetailsConfig.getParameterType().getOrdinal() ) {

				// These casts have no null check, so a config missing encodedStrings[4] or
				// encodedStrings[20] throws and ends in the catch below.
				int timeUnit = ((BInteger) objParameterDetailsConfig.get(encodedStrings[4])).getInt();
				if(((BBoolean) objParameterDetailsConfig.get(encodedStrings[20])).getBoolean()) {
					// Unit 0 gets a fresh input PVID and a hidden link from 49408. Units 1 to 5 go
					// to the helper with 49155, 49156, 49154, 49153 and 49152, and unit 1 also
					// sets am. Other units set nothing.
					switch(timeUnit) {

					case 0 : {
						int inPVID = inPVIDCounter ++;
						objParameter.setPVID(inPVID);
						objParameter.setColon(1);
						sylkLinkTable.addLink(SylkLink.makeHiddenSylkInputLink(49408, inPVID, encodedStrings[14]));
						break;
					}
					case 1 :
						objParameter.setAm(1);
						addRowsToKFSendTableAndFailDetectTableForTimeParams(objParameter, 49155, encodedStrings[12]);
						break;
					case 2:
						addRowsToKFSendTableAndFailDetectTableForTimeParams(objParameter, 49156, encodedStrings[7]);
						break;
					case 3:
						addRowsToKFSendTableAndFailDetectTableForTimeParams(objParameter, 49154, encodedStrings[11]);
						break;
					case 4:
						addRowsToKFSendTableAndFailDetectTableForTimeParams(objParameter, 49153, encodedStrings[21]);
						break;
					case 5:
						addRowsToKFSendTableAndFailDetectTableForTimeParams(objParameter, 49152, encodedStrings[0]);
						break;
					default:
						break;
					}
				} else {

					// When encodedStrings[20] is false, the time parameter is treated like an
					// in/out parameter, with am set for unit 1.
					int inOutPVID = inOutPVIDCounter ++;
					objParameter.setPVID(inOutPVID);
					if ( 1 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[4])).getInt() ) {
						objParameter.setAm(1);
					}

					SylkLink siLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[16], encodedStrings[18],
							encodedStrings[2], objBuiltParamName.toString()) );
					if (null != siLink){
						siLink.setSylkDevPVID(inOutPVID);
						addRowToKFSendTable((byte)2, inOutPVID, siLink.getSpyderPVID());
					}
				}
			}

			// A value of 1 sets decimal1 and a value of 2 sets decimal2, so at most one of the two
			// bits is set. Other values set neither.
			if (objParameterDetailsConfig.get(encodedStrings[6]) !=
				null){
				if ( 1 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[6])).getInt() ) {
					//Correction for one decimal
					objParameter.setDecimal1(1);				//setting the decimal bit
				}
				else 	if ( 2 == ((BInteger) objParameterDetailsConfig.get(encodedStrings[6])).getInt() ){
					//Correction for two decimals
					objParameter.setDecimal2(1);			//setting the decimal bit
				}
			}
			// Invalid display is enabled only when the property is present and true.
			if (( objParameterDetailsConfig.get(encodedStrings[3]) != null ) && ((BBoolean) objParameterDetailsConfig.get(encodedStrings[3])).getBoolean()) {

				objParameter.setEnableInvalid(1);
			}

			if(objParameterDetailsConfig.getViewableByTenant()) {
				// The wall-module config key uses pointIndex+1, while the parameter store key uses
				// pointIndex, so point 0 is stored under suffix 1 here and suffix 0 below. The
				// facet arguments pointIndex/8+1 and pointIndex%8 group eight points together,
				// counting groups from 1. For example, point 10 gives 2 and 2, point 7 gives 1 and
				// 7, and point 8 gives 2 and 0.
				objWMConfig.add(new StringBuffer(encodedStrings[8]).append(pointIndex + 1).toString(), BFloat.make(1), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, pointIndex/8 + 1, pointIndex%8 , 1, null),null); 
				int lengthCounter = objWMConfig.getLengthCounter();
				objWMConfig.setLengthCounter(lengthCounter + 1);
			} else {
				objWMConfig.add(new StringBuffer(encodedStrings[8]).append(pointIndex + 1).toString(), BFloat.make(0), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, pointIndex/8 + 1, pointIndex%8 , 1, null),null); 
				int lengthCounter = objWMConfig.getLengthCounter();
				objWMConfig.setLengthCounter(lengthCounter + 1);
			}

			if (objParameterDetailsConfig.getEditableByTenant()) {
				objParameter.setEditable(1);
			}
			// With -255 the parameter keeps its default label index; the same rule applies to the
			// limit index below.
			if (-255 != nLabelIndex) {

				objParameter.setLabelIndex(nLabelIndex);
			}

			if (-255 != nLimitIndex) {

				objParameter.setLimitIndex(nLimitIndex);
			}

			if(objParameterDetailsConfig.getIsEnumerator()){
				
				objParameter.setEnumeration(1);
							
			}

			//bitset code
			BBitSet setValues = objParameterDetailsConfig.getParameterBitset();
			
			objParameter.setTopRoom(getBitValue(setValues , 0));

			objParameter.setTopSetpoint(getBitValue(setValues , 1));

			objParameter.setOutside(getBitValue(setValues , 2));

			objParameter.setHumidity(getBitValue(setValues , 3));

			objParameter.setMiddleRoom(getBitValue(setValues , 4));

			objParameter.setTemperature(getBitValue(setValues , 5));

			objParameter.setMiddleSetpoint(getBitValue(setValues , 6));

			objParameter.setOverride(getBitValue(setValues , 7));

			objParameter.setTimeRemaining(getBitValue(setValues , 8));

			objParameter.setPercentage(getBitValue(setValues , 9));

			objParameter.setLitersPerSecond(getBitValue(setValues , 10));

			objParameter.setCfm(getBitValue(setValues , 11));

			objParameter.setInches(getBitValue(setValues , 12));

			objParameter.setCentimeters(getBitValue(setValues , 13));

			objParameter.setPpm(getBitValue(setValues , 14));

			// Every path that reaches here adds exactly one entry and raises the length counter by
			// one, so the counter equals the number of stored parameters.
			objParameterStore.add(new StringBuffer(encodedStrings[8]).append(pointIndex).toString(), objParameter);

			int lengthCounter = objParameterStore.getLengthCounter();
			objParameterStore.setLengthCounter(++lengthCounter);

			return pointIndex;
		}catch(Exception e)
		{
			// The new exception receives only the encodedStrings[17] string and the lexicon text
			// for encodedStrings[1], not the original exception, which is kept only in the trace
			// log.
			BUtilityClass.LOG.trace(encodedStrings[10], e);
			throw new LocalizableRuntimeException(encodedStrings[17], BApplicationLogic.TYPE.getModule().getLexicon().getText(encodedStrings[1]));
		}

	}

	/**
	 * This method arranges file section four (enumeration, enumeration label and
	 * home screen time out tables) and sets related data like table offsets,
	 * length and checksum.
	 * 
	 * param BKFFileSectionFourStore
	 *            objFileSectionFourStore
	 * return BKFFileSectionFourStore
	 */
	protected BKFFileSectionFourStore formFileSectionFour(BKFFileSectionFourStore objFileSectionFourStore) {

		// The first four offsets all equal tableStart, 20. The 2.9 offset adds the enumeration
		// size, table 16 adds the label size, and the end adds the timeout size. For example, with
		// 4 enumerations, 2 labels and 3 timeouts the sizes are 12, 10 and 6, giving offsets 20,
		// 32 and 42 and an end of 48.
		int tableStart = 20;
		int offset = tableStart;
		int table2p5Size = objEnumerationStore.getLengthCounter() * 3;
		int table2p6Size = objEnumerationLabelStore.getLengthCounter() * 5;

		int table2p8Size = objHomeScreenTimeOutTableStore.getLengthCounter() * 2;

		int table2p5Offset = offset;
		int table2p6Offset = table2p5Offset;
		int table2p7Offset = table2p6Offset;
		int table2p8Offset = table2p7Offset;
		int table2p9Offset = table2p8Offset + table2p5Size;
		int table16Offset = table2p9Offset + table2p6Size;
		int endOfLastTable = table16Offset + table2p8Size;


		// table defaults
		objFileSectionFourStore.setNumberOfTable(6);

		objFileSectionFourStore.setTableTwoPointFiveOffset(table2p5Offset);

		objFileSectionFourStore.setTableTwoPointSixOffset(table2p6Offset);

		objFileSectionFourStore.setTableTwoPointSevenOffset(table2p7Offset);

		objFileSectionFourStore.setTableTwoPointEightOffset(table2p8Offset);

		objFileSectionFourStore.setTableTwoPointNineOffset(table2p9Offset);

		objFileSectionFourStore.setTableSixteenOffset(table16Offset);

		objFileSectionFourStore.setEndOfLastTablePlusOneOffset(endOfLastTable);

		// The length leaves out the first four bytes: an end of 48 gives a length of 44.
		int fileSectionFourLength = endOfLastTable - 4;

		// A store with no parent is inserted as a copy, and one that has a parent is inserted as
		// is. The same rule holds for the two stores below.
		if (objEnumerationStore.getParent() == null) {

			objFileSectionFourStore.setEnumerationStore((BVector) objEnumerationStore
					.newCopy());

		} else {
			// Stores that already have a parent are added as they are
			objFileSectionFourStore.setEnumerationStore(objEnumerationStore);

		}

		if (objEnumerationLabelStore.getParent() == null) {

			objFileSectionFourStore.setEnumerationLabelStore((BVector) objEnumerationLabelStore
					.newCopy());

		} else {
			objFileSectionFourStore
			.setEnumerationLabelStore(objEnumerationLabelStore);

		}


		if (objHomeScreenTimeOutTableStore.getParent() == null) {

			objFileSectionFourStore
			.setHomeScreenTimeOutTableStore((BVector) objHomeScreenTimeOutTableStore
					.newCopy());

		} else {
			objFileSectionFourStore
			.setHomeScreenTimeOutTableStore(objHomeScreenTimeOutTableStore);

		}

		// The length is set before serializing, so it is part of the bytes the checksum covers.
		objFileSectionFourStore.setLength(fileSectionFourLength);

		// The serialized array must hold at least endOfLastTable bytes, or the copy below throws
		// IndexOutOfBoundsException.
		byte[] temp = objByteArrayConversionUtil
		.toByteArrayInBigEndianFormat(objFileSectionFourStore);

		byte[] temp1 = new byte[fileSectionFourLength];
		// The first four bytes are not included in the checksum calculation
		System.arraycopy(temp, 4, temp1, 0, temp1.length);

		// The checksum covers bytes 4 through endOfLastTable-1 and is stored only after it is
		// computed.
		objFileSectionFourStore.setChecksum(objChecksumGenerator
				.calculateCRCChecksum(temp1, temp1.length));

		return objFileSectionFourStore;
	}

	/**
	 * This method arranges file section five (top and middle alphanumeric alert
	 * label tables) and sets related data like table offsets, length and
	 * checksum.
	 * 
	 * param BKFFileSectionFiveStore
	 *            objFileSectionFiveStore
	 * return BKFFileSectionFiveStore
	 */
	private final BKFFileSectionFiveStore formFileSectionFive(
			BKFFileSectionFiveStore objFileSectionFiveStore) {

		// The section starts at 12, with 8 bytes per top label and 4 per middle label. For
		// example, 5 top and 3 middle labels give table 14 at 12, table 15 at 52, an end of 64 and
		// a length of 60.
		int tableStart = 12;
		int offset = tableStart;

		int table14Size = objTopAlphaNumericAlertLabelStore.getLengthCounter() * 8;
		int table15Size = objMiddleAlphaNumericAlertLabelStore.getLengthCounter() * 4;

		int table14Offset = offset;
		int table15Offset = table14Offset + table14Size;

		int endOfLastTable = table15Offset + table15Size;

		// table defaults
		objFileSectionFiveStore.setNumberOfTable(2);

		objFileSectionFiveStore.setTableFourteenOffset(table14Offset);

		objFileSectionFiveStore.setTableFifteenOffset(table15Offset);

		objFileSectionFiveStore.setEndOfLastTablePlusOneOffset(endOfLastTable);

		int fileSectionFiveLength = endOfLastTable - 4;

		if (objTopAlphaNumericAlertLabelStore.getParent() == null) {

			objFileSectionFiveStore
			.setTopAlphaNumericAlertLabelStore((BVector) objTopAlphaNumericAlertLabelStore
					.newCopy());

		} else {
			// Stores that already have a parent are added as they are
			objFileSectionFiveStore
			.setTopAlphaNumericAlertLabelStore(objTopAlphaNumericAlertLabelStore);

		}

		if (objMiddleAlphaNumericAlertLabelStore.getParent() == null) {

			objFileSectionFiveStore
			.setMiddleAlphaNumericAlertLabelStore((BVector) objMiddleAlphaNumericAlertLabelStore
					.newCopy());

		} else {
			objFileSectionFiveStore
			.setMiddleAlphaNumericAlertLabelStore(objMiddleAlphaNumericAlertLabelStore);

		}

		objFileSectionFiveStore.setLength(fileSectionFiveLength);

		byte[] temp = objByteArrayConversionUtil
		.toByteArrayInBigEndianFormat(objFileSectionFiveStore);

		byte[] temp1 = new byte[fileSectionFiveLength];
		// The first four bytes are not included in the checksum calculation
		System.arraycopy(temp, 4, temp1, 0, temp1.length);

		objFileSectionFiveStore.setChecksum(objChecksumGenerator
				.calculateCRCChecksum(temp1, temp1.length));

		return objFileSectionFiveStore;

	}
	
	/**
	 * Stores the inputs in fields before initialize, because the compile steps read them from
	 * there.
	 */
	protected boolean compileKF(BKFConfig objKFConfig,
			boolean isControllerLogic, SylkLinkTable sylkLinkTable,
			int spyderAddress) {
		// The optimizer is built before initialize, but process only runs after initialize has
		// created the stores.
		BKFResourceOptimization resourceOptimization = new BKFResourceOptimization(this); 
		this.sylkLinkTable = sylkLinkTable;
		this.spyderAddress = spyderAddress;
		this.compilationForDownload = isControllerLogic;
		this.objKFConfig= objKFConfig;

		// Must come before every compile step, since those steps fill the stores it creates.
		initialize();

		resourceOptimization.process(objKFConfig);
		
		compileWallModuleNavigation();
		compileKFEnums();
		compileToolConfig();
		compileAlertLabels();
		addHiddenCategoryIfNeeded();

		// The group table is compiled only for a download, which is always the case when the
		// public compileKF is the caller.
		if (compilationForDownload)
		{
			compileGroupTable();
		}
		// cleanUp is called only when every step above returns normally.
		resourceOptimization.cleanUp();

		return true;
	}

	
	/**
	 * Creates new top, middle and timeout stores on each call but keeps the label counters. The
	 * enumeration and enumeration label stores are not created here and must be non-null before
	 * formFileSectionFour reads them.
	 */
	protected boolean initialize(){
		super.initialize();
		objTopAlphaNumericAlertLabelStore = new BTopAlphaNumericAlertLabelStore();
		objMiddleAlphaNumericAlertLabelStore = new BMiddleAlphaNumericAlertLabelStore();
		objHomeScreenTimeOutTableStore = new BHomeScreenTimeOutTableStore();
		return true;
	}
	
	/**
	 * Adds one top label per BTopAlertLabelTypes tag and one middle label per
	 * BMiddleAlertLabelTypes tag, and checks each through its validator against the module
	 * property of the same tag.
	 */
	protected void compileAlertLabels() {

		BEnumRange topEnumRange = BTopAlertLabelTypes.make(0).getRange();
		int[] topEnumOrdinals = topEnumRange.getOrdinals();
		//This function add labels to default to file section five.
		Properties prop = getLexicon().getModuleProperties();
		for (int k = 0; k < topEnumOrdinals.length; k++) {

			String key = topEnumRange.getTag(k);
			BTopAlphaNumericAlertLabel topAlphaNumericAlertLabel = new BTopAlphaNumericAlertLabel();
			
			String topAlertLabelToSet = topEnumRange.getDisplayTag(k, null);
			//This function will do the job of putting the password label in place of the password.
			objPswdConfig = objKFConfig.getPasswordConfig();
			if(objPswdConfig.getEnablePwdProtection() && key.equals(BTopAlertLabelTypes.Password.getTag()))
			{
				topAlertLabelToSet = objPswdConfig.getPwdLabel();
			}
			topAlphaNumericAlertLabel.setAlertLabel(TopAlertLabelValidator.getValidTopAlertLabel(topAlertLabelToSet,prop.getProperty(key)));
			// The key suffix comes from the counter, which is then written as the length counter.
			// After three labels the counter and the length are both 3.
			objTopAlphaNumericAlertLabelStore.add(new StringBuffer(encodedStrings[8]).append(topAlertLabelCount++).toString(), topAlphaNumericAlertLabel);
			objTopAlphaNumericAlertLabelStore.setLengthCounter(topAlertLabelCount);
		}
		// Middle labels get no password substitution.
		BEnumRange midEnumRange = BMiddleAlertLabelTypes.make(0).getRange();
		int[] midEnumOrdinals = midEnumRange.getOrdinals();
		for (int k = 0; k< midEnumOrdinals.length; k++) { 
			String key = midEnumRange.getTag(k);
			BMiddleAlphaNumericAlertLabel middleAlphaNumericAlertLabel = new BMiddleAlphaNumericAlertLabel();
			middleAlphaNumericAlertLabel.setAlertLabel(MiddleAlertLabelValidator.getValidMiddleAlertLabel(midEnumRange.getDisplayTag(k, null),prop.getProperty(key)));
			objMiddleAlphaNumericAlertLabelStore.add(new StringBuffer(encodedStrings[8]).append(middleAlertLabelCount++).toString(), middleAlphaNumericAlertLabel);
			objMiddleAlphaNumericAlertLabelStore.setLengthCounter(middleAlertLabelCount);
		}
	}
	
	
	public BEnumerationStore getObjEnumerationStore() {
		return objEnumerationStore;
	}

	public void setObjEnumerationStore(BEnumerationStore objEnumerationStore) {
		this.objEnumerationStore = objEnumerationStore;
	}

	public BEnumerationLabelStore getObjEnumerationLabelStore() {
		return objEnumerationLabelStore;
	}

	public BHomeScreenTimeOutTableStore getObjHomeScreenTimeOutTableStore() {
		return objHomeScreenTimeOutTableStore;
	}

	public void setObjHomeScreenTimeOutTableStore(
			BHomeScreenTimeOutTableStore objHomeScreenTimeOutTableStore) {
		this.objHomeScreenTimeOutTableStore = objHomeScreenTimeOutTableStore;
	}

	public void setObjEnumerationLabelStore(
			BEnumerationLabelStore objEnumerationLabelStore) {
		this.objEnumerationLabelStore = objEnumerationLabelStore;
	}

	
	/**
	 * Empties every store that exists, drops all five references and resets both label counters.
	 * After this, homeScreenAdded and the section builders need initialize or the setters to run
	 * again.
	 */
	public void cleanup() {
		super.cleanup();
		
		if(objEnumerationStore!=null)
			objEnumerationStore.removeAll();
		
		if(objHomeScreenTimeOutTableStore != null)
			objHomeScreenTimeOutTableStore.removeAll();
			
			if (objEnumerationLabelStore != null)
				objEnumerationLabelStore.removeAll();
			if (objTopAlphaNumericAlertLabelStore != null)
				objTopAlphaNumericAlertLabelStore.removeAll();
			if (objMiddleAlphaNumericAlertLabelStore != null)
				objMiddleAlphaNumericAlertLabelStore.removeAll();
			
			
			if (objHomeScreenTimeOutTableStore != null)
				objHomeScreenTimeOutTableStore.removeAll();
			
			// With these fields null, a store must be set again before it is used.
			objTopAlphaNumericAlertLabelStore = null;
			objMiddleAlphaNumericAlertLabelStore = null;
			objEnumerationStore = null;
			objEnumerationLabelStore = null;
			objHomeScreenTimeOutTableStore = null;
			
			topAlertLabelCount =0;
			middleAlertLabelCount =0;
		
	}

public BTopAlphaNumericAlertLabelStore getObjTopAlphaNumericAlertLabelStore() {
		return objTopAlphaNumericAlertLabelStore;
	}

	public void setObjTopAlphaNumericAlertLabelStore(
			BTopAlphaNumericAlertLabelStore objTopAlphaNumericAlertLabelStore) {
		this.objTopAlphaNumericAlertLabelStore = objTopAlphaNumericAlertLabelStore;
	}

	public BMiddleAlphaNumericAlertLabelStore getObjMiddleAlphaNumericAlertLabelStore() {
		return objMiddleAlphaNumericAlertLabelStore;
	}

	public void setObjMiddleAlphaNumericAlertLabelStore(
			BMiddleAlphaNumericAlertLabelStore objMiddleAlphaNumericAlertLabelStore) {
		this.objMiddleAlphaNumericAlertLabelStore = objMiddleAlphaNumericAlertLabelStore;
	}

	/**
	 * Loads a class by name. It returns the class itself when flag is true and its component type
	 * when flag is false.
	 */
	static Class loadClass(String s, boolean flag) {
		try {
			Class class1 = Class.forName(s);
			return flag ? class1 : class1.getComponentType();
		} catch (ClassNotFoundException exception) {
			String s1 = exception.getMessage();
			// The checked ClassNotFoundException becomes a NoClassDefFoundError that keeps the
			// same message.
			throw new NoClassDefFoundError(s1);
		}
	}

	static {
	// Each of the 25 entries goes through xorCharArray and then charsToString. The array index is
	// how every other method picks its string.
	encodedStrings = new String[] {
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray("")),
		charsToString(xorCharArray(""))
	};


	}

	// First decoding step: only a single-character input is changed
	private static char[] xorCharArray(String text) {
		// Arrays of two or more characters are returned unchanged.
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		// A one-character array has its only character XORed with 0x17.
		chars[0] ^= 0x17;
		return chars;
	}

	// Second decoding step: each character is XORed with a key that repeats every five positions
	private static String charsToString(char[] chars) {
		// Walks the array from the first position, changing each character in place.
		int index = 0;
		do {
			int key;
			// The key repeats every five positions as 15, 86, 56, 88, 23. For example, position 7
			// uses 56 and position 10 uses 15 again.
			switch (index % 5) 
			{
			case 0:
				key = 15;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 56;
				break;
			case 3:
				key = 88;
				break;
			default:
				key = 23;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		} while (index < chars.length);
		// Interning makes equal results share one String instance.
		return (new String(chars)).intern();
	}

}
