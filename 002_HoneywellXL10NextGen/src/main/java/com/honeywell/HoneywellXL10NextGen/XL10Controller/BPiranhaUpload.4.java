/*
 * Reads a series of configuration blocks from the controller over one LonFile session and hands
 * each block to a matching store object. For every block, parser2 supplies layout details looked
 * up by the controller model from applicationLogic, and the method turns them into a file offset
 * and a byte length. Most blocks are decoded straight into a public store field by fromNetBytes,
 * while two are kept only as raw byte arrays in dataBytesS and dataBytesR. The blocks are read
 * strictly one after another. Any exception stops the sequence, closes the file and is rethrown as
 * a LocalizableRuntimeException.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlVariablesConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * Holds one controller's uploaded configuration after uploadConfigurations has run. Every store
 * field must be non-null before that call, because each block calls fromNetBytes on its field
 * directly.
 */
public class BPiranhaUpload
	extends BUpload
{

	/**
	 * Each of these sixteen public stores receives exactly one block in uploadConfigurations.
	 * objNvConfigDescStore is also passed to BUtilityClass.createAlarmMap right after it is
	 * filled.
	 */
	public BControlLoopStore objControlLoopStore;
	public BControlConstant objControlConstants;
	public BNvConfigurationDescriptorStore objNvConfigDescStore;
	public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
	public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
	public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
	public BUnitConfigurationDescriptionStore objUnitConfigStore;
	public BAnalogInputConfigurationStore objAnalogInputConfigurationStore;
	public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
	public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;
	public BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
	public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
	public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
	public BWallModuleConfigurationStore objWallModuleConfigurationStore;
	public BSchedulerConfigurationStore objScheduleCnfgStore;
	public BControlVariablesConfigurationStore objNumControlVar;
	/**
	 * Supplies the controller model string that keys every layout lookup in uploadConfigurations.
	 */
	BApplicationLogic applicationLogic;
	/**
	 * The LonFile session is created against this component. It is also the parent searched for
	 * the three network variables and for the child removed before the alarm map is built.
	 */
	BLonSpyder lonSpyder;
	/**
	 * Returns a string array for each controller model and block name; entries 0, 1 and 3 are read
	 * here as record size, record count and file offset.
	 */
	BXL10NextGenParser parser2;
	IShortStack shortStack;
	/**
	 * Raw block bytes stored without decoding. Each keeps its earlier value, or null, if the
	 * upload fails before reaching its block.
	 */
	byte[] dataBytesR;
	byte[] dataBytesS;

	/** Block of code to read the required file and store it in the corresponding object. */
	void uploadConfigurations()
	{
		BNetworkVariable nvfDataBytesS = null;
		BNetworkVariable nvfDataBytesR = null;
		BNetworkVariable nvfCmd = null;
		LonFile f = null;
		// Passed as the first argument to open and fixed at 1 for every upload.
		int useTransactionId = 1;
		// Read once and reused for every block lookup, so all blocks follow one model's layout.
		String controllerModel = applicationLogic.getControllerModel();
		try
		{
			// Block of code to make a connection to controller
			nvfDataBytesS = (BNetworkVariable) lonSpyder.get(stringTable[8]);
			// Each lookup is cast to BNetworkVariable. A child of another type throws
			// ClassCastException, which the catch wraps before any file has been created.
			nvfDataBytesR = (BNetworkVariable) lonSpyder.get(stringTable[13]);
			nvfCmd = (BNetworkVariable) lonSpyder.get(stringTable[4]);
			// The file is closed at the end of the try block, or in the catch on failure. Every
			// read in between shares this open session.
			f = LonFile.createFile(lonSpyder);
			// Must come before any read below. If open itself throws, the catch still closes the
			// LonFile because it was assigned on the previous line.
			f.open(useTransactionId, true, true);
			BUtilityClass.LOG.trace(stringTable[385]);

			// Block of code to read Configuration Descriptor from controller
			String[] configDescDetails = parser2.getFileVariableDetails(controllerModel, stringTable[255]);
			// Integer.parseInt throws NumberFormatException on non-numeric text, which aborts the
			// whole upload through the catch.
			int countConfigDesc = Integer.parseInt(configDescDetails[1]);
			int sizeConfigDesc = Integer.parseInt(configDescDetails[0]);
			// With a count of 10 and a size of 12, the read asks for 10 * 12 + 4 = 124 bytes. The
			// product is plain int arithmetic, so count times size must stay below
			// Integer.MAX_VALUE - 4.
			int readConfigDesc = countConfigDesc * sizeConfigDesc + 4;
			// Entry 3 is the offset within the open file and the computed total is the length. The
			// same offset and count-times-size-plus-4 pattern repeats for every block below.
			byte[] dataBytesConfigDesc = f.read(Integer.parseInt(configDescDetails[3]), readConfigDesc);
			// Must be decoded before createAlarmMap runs further down, since that call takes this
			// store as input.
			objNvConfigDescStore.fromNetBytes(dataBytesConfigDesc);

			//Block of code to read Field Config Data from controller
			if ((BComponent) lonSpyder.get(stringTable[395]) != null)

			{
				// Removes any existing child under this name before createAlarmMap is called, so
				// that call never starts with a leftover child of that name.
				lonSpyder.remove(stringTable[395]);
			}
			// Runs only after objNvConfigDescStore holds the freshly read descriptors. Moving it
			// above the descriptor read would give it the store's previous contents.
			BUtilityClass.createAlarmMap(objNvConfigDescStore, lonSpyder);
			BUtilityClass.LOG.trace(stringTable[382]);
			String[] perFieldConfigDetails = parser2.getFileVariableDetails(controllerModel, stringTable[379]);
			int countPerFieldConfig = Integer.parseInt(perFieldConfigDetails[1]);
			int sizePerFieldConfig = Integer.parseInt(perFieldConfigDetails[0]);
			int rowPerFieldConfig = countPerFieldConfig * sizePerFieldConfig + 4;
			byte[] dataBytesNvPerFieldConfig = f.read(Integer.parseInt(perFieldConfigDetails[3]), rowPerFieldConfig);
			objPerFieldConfigStore.fromNetBytes(dataBytesNvPerFieldConfig);

			//Block of code to read Control Loop data from controller
			BUtilityClass.LOG.trace(stringTable[388]);
			// From here on, no block's decoded contents are passed to another block within this
			// method. Each block is the same offset and length read followed by a decode into its
			// own target.
			String[] controlLoopDetails = parser2.getFileVariableDetails(controllerModel, stringTable[113]);
			int countControlLoop = Integer.parseInt(controlLoopDetails[1]);
			int sizeControlLoop = Integer.parseInt(controlLoopDetails[0]);
			int readControlLoop = countControlLoop * sizeControlLoop + 4;
			byte[] dataBytesControlLoop = f.read(Integer.parseInt(controlLoopDetails[3]), readControlLoop);
			objControlLoopStore.fromNetBytes(dataBytesControlLoop);

			// Block of code to read control Constant data from controller
			BUtilityClass.LOG.trace(stringTable[383]);
			String[] controlConstDetails = parser2.getFileVariableDetails(controllerModel, stringTable[19]);
			int countControlConst = Integer.parseInt(controlConstDetails[1]);
			int sizeControlConst = Integer.parseInt(controlConstDetails[0]);
			int readControlConst = countControlConst * sizeControlConst + 4;
			byte[] dataBytesControlConst = f.read(Integer.parseInt(controlConstDetails[3]), readControlConst);
			objControlConstants.fromNetBytes(dataBytesControlConst);

			//Block of code to read the raw S data bytes from controller
			BUtilityClass.LOG.trace(stringTable[404]);
			String[] scalarConfigDetails = parser2.getFileVariableDetails(controllerModel, stringTable[159]);
			int countScalarConfig = Integer.parseInt(scalarConfigDetails[1]);
			int sizeScalarConfig = Integer.parseInt(scalarConfigDetails[0]);
			int rowScalarConfig = countScalarConfig * sizeScalarConfig + 4;
			// Unlike the other blocks, this one is not decoded here. The raw bytes replace the
			// previous dataBytesS array.
			dataBytesS = f.read(Integer.parseInt(scalarConfigDetails[3]), rowScalarConfig);

			//Block of code to read the raw R data bytes from controller
			BUtilityClass.LOG.trace(stringTable[401]);
			String[] scalarConfigRDetails = parser2.getFileVariableDetails(controllerModel, stringTable[166]);
			int countScalarConfigR = Integer.parseInt(scalarConfigRDetails[1]);
			int sizeScalarConfigR = Integer.parseInt(scalarConfigRDetails[0]);
			int rowScalarConfigR = countScalarConfigR * sizeScalarConfigR + 4;
			// Handled like the S block: the raw bytes replace dataBytesR and no store is filled.
			dataBytesR = f.read(Integer.parseInt(scalarConfigRDetails[3]), rowScalarConfigR);

			//Block of code to read Analog Input Linearization data from controller
			BUtilityClass.LOG.trace(stringTable[394]);
			String[] analogInputLinearizationDetails = parser2.getFileVariableDetails(controllerModel, stringTable[335]);
			int countAnalogInputLinearization = Integer.parseInt(analogInputLinearizationDetails[1]);
			int sizeAnalogInputLinearization = Integer.parseInt(analogInputLinearizationDetails[0]);
			int rowAnalogInputLinearization = countAnalogInputLinearization * sizeAnalogInputLinearization + 4;
			byte[] dataBytesAnalogInputLinearization = f.read(Integer.parseInt(analogInputLinearizationDetails[3]),
				rowAnalogInputLinearization);
			objAnalogInputLinearizationConfigurationStore.fromNetBytes(dataBytesAnalogInputLinearization);

			//Block of code to read analog Input configuration parameter from controller
			BUtilityClass.LOG.trace(stringTable[386]);
			String[] analogInputCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[300]);
			int countAnalogInputCnfg = Integer.parseInt(analogInputCnfgDetails[1]);
			int sizeAnalogInputCnfg = Integer.parseInt(analogInputCnfgDetails[0]);
			int rowAnalogInputCnfg = countAnalogInputCnfg * sizeAnalogInputCnfg + 4;
			byte[] dataBytesAnalogInputCnfg = f.read(Integer.parseInt(analogInputCnfgDetails[3]), rowAnalogInputCnfg);
			objAnalogInputConfigurationStore.fromNetBytes(dataBytesAnalogInputCnfg);

			//Block of code to read digital Input configuration parameter from controller
			BUtilityClass.LOG.trace(stringTable[380]);
			String[] digitalInputCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[387]);
			int countDigitalInputCnfg = Integer.parseInt(digitalInputCnfgDetails[1]);
			int sizeDigitalInputCnfg = Integer.parseInt(digitalInputCnfgDetails[0]);
			int rowDigitalInputCnfg = countDigitalInputCnfg * sizeDigitalInputCnfg + 4;
			byte[] dataBytesDigitalInputCnfg = f.read(Integer.parseInt(digitalInputCnfgDetails[3]), rowDigitalInputCnfg);
			// bytesToHex renders the whole block read, all count * size + 4 bytes, as hex text.
			// The text is used only in the trace message below.
			String crcDigitalInput = BCRCGenerator.bytesToHex(dataBytesDigitalInputCnfg);
			BUtilityClass.LOG.trace(new StringBuffer(stringTable[390]).append(crcDigitalInput).toString());
			objDigitalInputConfigurationStore.fromNetBytes(dataBytesDigitalInputCnfg);

			//Block of code to read analog output Configuration from controller
			BUtilityClass.LOG.trace(stringTable[393]);
			String[] analogOutputCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[403]);
			int countAnalogOutputCnfg = Integer.parseInt(analogOutputCnfgDetails[1]);
			int sizeAnalogOutputCnfg = Integer.parseInt(analogOutputCnfgDetails[0]);
			int rowAnalogOutputCnfg = countAnalogOutputCnfg * sizeAnalogOutputCnfg + 4;
			byte[] dataBytesAnalogOutputCnfg = f.read(Integer.parseInt(analogOutputCnfgDetails[3]), rowAnalogOutputCnfg);
			// Follows the same read-then-decode pattern. A short or failed read here leaves the
			// analog output store and every later store without their new data.
			objAnalogOutputConfigurationStore.fromNetBytes(dataBytesAnalogOutputCnfg);


			//Block of code to read digital output Configuration from controller
			BUtilityClass.LOG.trace(stringTable[397]);
			String[] digitalOutputCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[396]);
			int countDigitalOutputCnfg = Integer.parseInt(digitalOutputCnfgDetails[1]);
			int sizeDigitalOutputCnfg = Integer.parseInt(digitalOutputCnfgDetails[0]);
			int rowDigitalOutputCnfg = countDigitalOutputCnfg * sizeDigitalOutputCnfg + 4;
			byte[] dataBytesDigitalOutputCnfg = f.read(Integer.parseInt(digitalOutputCnfgDetails[3]),
				rowDigitalOutputCnfg);
			objDigitalOutputConfigurationStore.fromNetBytes(dataBytesDigitalOutputCnfg);

			//Block of code to read floating motor Configuration from controller
			BUtilityClass.LOG.trace(stringTable[406]);
			String[] floatingMotorCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[378]);
			int countFloatingMotorCnfg = Integer.parseInt(floatingMotorCnfgDetails[1]);
			int sizeFloatingMotorCnfg = Integer.parseInt(floatingMotorCnfgDetails[0]);
			int rowFloatingMotorCnfg = countFloatingMotorCnfg * sizeFloatingMotorCnfg + 4;
			byte[] dataBytesFloatingMotorCnfg = f.read(Integer.parseInt(floatingMotorCnfgDetails[3]),
				rowFloatingMotorCnfg);
			// Decoded into its own store like the blocks before it. A failure here skips unit,
			// scalar type, field, schedule, wall module and control variable blocks.
			objFloatingMotorConfigurationStore.fromNetBytes(dataBytesFloatingMotorCnfg);

			//Block of code to read Unit Conversion data from controller
			BUtilityClass.LOG.trace(stringTable[399]);
			String[] unitConfigDetails = parser2.getFileVariableDetails(controllerModel, stringTable[381]);
			int countUnitConfig = Integer.parseInt(unitConfigDetails[1]);
			int sizeUnitConfig = Integer.parseInt(unitConfigDetails[0]);
			int rowUnitConfig = countUnitConfig * sizeUnitConfig + 4;
			byte[] dataBytesUnitConfig = f.read(Integer.parseInt(unitConfigDetails[3]), rowUnitConfig);
			objUnitConfigStore.fromNetBytes(dataBytesUnitConfig);

			//Block of code to read scalar data type configuration from controller
			BUtilityClass.LOG.trace(stringTable[398]);
			String[] xdcrScalarTypeDetails = parser2.getFileVariableDetails(controllerModel, stringTable[402]);
			int countXdcrScalarTypeDetails = Integer.parseInt(xdcrScalarTypeDetails[1]);
			int sizeXdcrScalarTypeDetails = Integer.parseInt(xdcrScalarTypeDetails[0]);
			int rowXdcrScalarTypeDetails = countXdcrScalarTypeDetails * sizeXdcrScalarTypeDetails + 4;
			byte[] dataBytesXdcrScalarType = f.read(Integer.parseInt(xdcrScalarTypeDetails[3]),
				rowXdcrScalarTypeDetails);
			objScalarDataTypeConfigStore.fromNetBytes(dataBytesXdcrScalarType);

			//Block of code to read structured data type field configuration from controller
			BUtilityClass.LOG.trace(stringTable[400]);
			String[] structFieldCfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[407]);
			int countStructFieldCfg = Integer.parseInt(structFieldCfgDetails[1]);
			int sizeStructFieldCfg = Integer.parseInt(structFieldCfgDetails[0]);
			int rowStructFieldCfg = countStructFieldCfg * sizeStructFieldCfg + 4;
			byte[] dataBytesStructFieldCfg = f.read(Integer.parseInt(structFieldCfgDetails[3]), rowStructFieldCfg);
			objFieldConfigStore.fromNetBytes(dataBytesStructFieldCfg);

			//Block of code to read Schedule Configuration database from controller
			BUtilityClass.LOG.trace(stringTable[391]);
			String[] scheduleCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[405]);
			int countScheduleCnfg = Integer.parseInt(scheduleCnfgDetails[1]);
			int sizeScheduleCnfg = Integer.parseInt(scheduleCnfgDetails[0]);
			int rowScheduleCnfg = countScheduleCnfg * sizeScheduleCnfg + 4;
			byte[] dataBytesScheduleCnfg = f.read(Integer.parseInt(scheduleCnfgDetails[3]), rowScheduleCnfg);
			// Schedule data is decoded like the blocks before it. Only the wall module and control
			// variable blocks remain after this.
			objScheduleCnfgStore.fromNetBytes(dataBytesScheduleCnfg);

			//Block of code to read Wall Module Configuration from controller
			BUtilityClass.LOG.trace(stringTable[392]);
			String[] wallModuleCnfgDetails = parser2.getFileVariableDetails(controllerModel, stringTable[33]);
			int countWallModuleCnfg = Integer.parseInt(wallModuleCnfgDetails[1]);
			int sizeWallModuleCnfg = Integer.parseInt(wallModuleCnfgDetails[0]);
			int rowWallModuleCnfg = countWallModuleCnfg * sizeWallModuleCnfg + 4;
			byte[] dataBytesWallModuleCnfg = f.read(Integer.parseInt(wallModuleCnfgDetails[3]), rowWallModuleCnfg);
			objWallModuleConfigurationStore.fromNetBytes(dataBytesWallModuleCnfg);

			//Block of code to read control variable from controller
			BUtilityClass.LOG.trace(stringTable[389]);
			String[] numControlVarDetails = parser2.getFileVariableDetails(controllerModel, stringTable[384]);
			int countNumControlVar = Integer.parseInt(numControlVarDetails[1]);
			int sizeNumControlVar = Integer.parseInt(numControlVarDetails[0]);
			int rowNumControlVar = countNumControlVar * sizeNumControlVar + 4;
			byte[] dataBytesNumControlVar = f.read(Integer.parseInt(numControlVarDetails[3]), rowNumControlVar);
			// This is the last decode. When it returns, every store has taken its block and both
			// raw arrays are set.
			objNumControlVar.fromNetBytes(dataBytesNumControlVar);
			BUtilityClass.LOG.trace(stringTable[408]);
			// Reached only if every block was read and decoded. On failure the catch closes the
			// file instead.
			f.close();
		}
		catch (Exception ex)
		{
			// Printed first so the full stack trace is kept, because only the message travels in
			// the rethrown exception.
			ex.printStackTrace();
			// f is null only when the failure happened before createFile returned, such as a
			// failed variable lookup or cast.
			if (f != null)
			{
				try
				{
					// A failure while closing is printed and swallowed, so it cannot replace the
					// original exception rethrown below.
					f.close();
				}
				catch (Exception closeEx)
				{
					closeEx.printStackTrace();
				}
			}
			// Wraps the failure as an unchecked exception tagged with this type's module name.
			// Stores whose fromNetBytes already ran are not rolled back, and later stores are left
			// untouched.
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), ex.getMessage());
		}
	}

}
