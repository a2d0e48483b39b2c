package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.FileVariable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AlarmDisableStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputOffsetStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpecStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FieldDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.IDefinitions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableGroupConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableSendConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SpyderDataStruct;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.StructuredDataTypeFieldConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.util.LonFile;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;

/**
 * The network upload of the LonWorks controller (BLonSpyder), which its model factory hands out:
 * reads the controller's tables from the device's LON files into the stores of the upload, and
 * builds the network variables of the uploaded application from the network variable tables.
 *
 * The device holds its configuration tables in file 1, its parameters (NVRAM values, input and
 * output modes, daylight saving, schedule events and holidays) in file 2, each table where the
 * model's file table places it, and the proxy file of its Sylk devices in file 3. A table is read
 * as its records and the four bytes of its crc and length before them.
 */
public class LonNetworkUpload implements INetworkUpload
{
	private static final int CONFIGURATION_FILE = 1;
	private static final int PARAMETER_FILE = 2;
	private static final int PROXY_FILE = 3;

	/**
	 * The entry of the model's file table that holds a compiled store (numbered as ICompiler
	 * numbers them) in the device's LON files, or null for a store the files do not hold: the
	 * tables are read from these entries, and the device file writer writes them there.
	 */
	public static String fileVariableOf(int store)
	{
		switch ( store )
		{
		case ICompiler.CONTROL_NV_RAM: return strings[19];
		case ICompiler.ANALOG_INPUT_OFFSET: return AnalogInputOffsetStore.fileVariablesKey;
		case ICompiler.ANALOG_INPUT_MODE: return AnalogInputModeStore.fileVariablesKey;
		case ICompiler.ANALOG_OUTPUT_MODE: return AnalogOutputModeStore.fileVariablesName;
		case ICompiler.DAY_LIGHT_SAVING: return DayLightSpecStore.lookupKey;
		case ICompiler.SCHEDULE: return strings[6];
		case ICompiler.HOLIDAY: return BPiranhaUpload.encodedStrings6[5];
		case ICompiler.ALARM_DISABLE: return AlarmDisableStore.getFileVariableName();
		case ICompiler.NV_CONFIG: return NvConfigurationDescriptorStore.fileVariablesName;
		case ICompiler.NV_PER_FIELD_CONFIG: return NvPerFieldConfigurationDescriptorStore.fileVariableName;
		case ICompiler.CONTROL_LOOP: return BPiranhaUpload.encodedStrings6[161];
		case ICompiler.CONTROL_CONSTANT: return BPiranhaUpload.encodedStrings6[165];
		case ICompiler.ANALOG_INPUT_LINEAR_CONFIG: return BPiranhaUpload.encodedStrings6[28];
		case ICompiler.ANALOG_INPUT_CONFIG: return BPiranhaUpload.encodedStrings6[17];
		case ICompiler.DIGITAL_INPUT_CONFIG: return BPiranhaUpload.encodedStrings6[160];
		case ICompiler.ANALOG_OUTPUT_CONFIG: return BPiranhaUpload.encodedStrings6[193];
		case ICompiler.DIGITAL_OUTPUT_CONFIG: return BPiranhaUpload.encodedStrings6[82];
		case ICompiler.FLOATING_MOTOR_CONFIG: return BPiranhaUpload.encodedStrings6[127];
		case ICompiler.UNIT_CONFIG: return BPiranhaUpload.encodedStrings6[110];
		case ICompiler.SCALAR_DATATYPE_CONFIG: return BPiranhaUpload.encodedStrings6[106];
		case ICompiler.STRUCTURED_CONFIG: return StructuredDataTypeFieldConfigurationStore.structureddatatype_fieldconfig_file_name;
		case ICompiler.SCHEDULER_CONFIG: return strings[45];
		case ICompiler.WALLMODULE_CONFIG: return BPiranhaUpload.encodedStrings6[98];
		case ICompiler.CONTROL_VARIABLE: return strings[46];
		case ICompiler.PUBLIC_VARIABLE_GROUP_CONFIG: return PublicVariableGroupConfigurationStore.fileVariableName;
		case ICompiler.PUBLIC_VARIABLE_SEND_CONFIG: return PublicVariableSendConfigurationStore.fileVariableName;
		case ICompiler.APP_GUID: return BLonSpyder.getApplicationVersionFile();
		case ICompiler.LON_SI_DATA: return strings[54];
		case ICompiler.LON_APP_INIT_DATA: return strings[52];
		default: return null;
		}
	}

	private BPiranhaUpload upload;
	private NvConfigurationDescriptorStore objNvConfigDescStore;
	private NvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
	private StructuredDataTypeFieldConfigurationStore objFieldConfigStore;
	private String manualModeNvName;

	public void setUploadObject(BIUpload dlsupload)
	{
		upload = (BPiranhaUpload) dlsupload;
	}

	/**
	 * Looks up the fixed network variable by which the outputs of the controller are put in manual
	 * mode: the tool's own, it is not exposed on the wire sheet.
	 */
	public boolean initializeReferences()
	{
		manualModeNvName = ((BLonSpyder) device()).getManualModeNvName(device().getControllerModel());
		return true;
	}

	public void InitializeFileVariables()
	{
		objNvConfigDescStore = new NvConfigurationDescriptorStore(device(), upload.getModelInfo());
		objPerFieldConfigStore = new NvPerFieldConfigurationDescriptorStore(device(), upload.getModelInfo());
		objFieldConfigStore = new StructuredDataTypeFieldConfigurationStore(device(), upload.getModelInfo());
	}

	/**
	 * Reads the parameters of the controller and, unless the upload is a quick one, its
	 * configuration. A table that cannot be read ends the upload.
	 */
	public int readFile()
	{
		loadStoresFromLonFiles();
		if ( !upload.spyderUpload.getQuickUploadFlag() )
		{
			uploadConfigurations();
		}
		return ERR_SUCCESS;
	}

	public int readDlsAndScheduleFile()
	{
		try
		{
			readScheduleStores();
			return ERR_SUCCESS;
		}
		catch( Exception ex )
		{
			BUtilityClass.LOG.trace("Reading the daylight saving and schedules of the controller failed", ex);
			return ERR_READ_FAIL;
		}
	}

	public byte[] readProxyFile(int proxyCount)
	{
		try
		{
			LonFile lonFile = openFile(PROXY_FILE);
			try
			{
				return lonFile.read(0, proxyCount);
			}
			finally
			{
				lonFile.close();
			}
		}
		catch( LonException ex )
		{
			throw new LocalizableRuntimeException(upload.getType().getModule().getModuleName(), ex.getMessage());
		}
	}

	public boolean isObjectExposable(String objectName)
	{
		return manualModeNvName == null || !manualModeNvName.equals(objectName);
	}

	/*
	 * Reads the store contents from the controller's LON files
	 */
	void loadStoresFromLonFiles()
	{
		try
		{
			if ( !upload.spyderUpload.getQuickUploadFlag() )
			{
				LonFile lonFile = openFile(PARAMETER_FILE);
				try
				{
					readStore(lonFile, fileVariableOf(ICompiler.CONTROL_NV_RAM), upload.objControlNVRAMStore);
					readStore(lonFile, fileVariableOf(ICompiler.ANALOG_INPUT_MODE), upload.objAnalogInputModeStore);
					readStore(lonFile, fileVariableOf(ICompiler.ANALOG_OUTPUT_MODE), upload.objAnalogOutputModeStore);
				}
				finally
				{
					lonFile.close();
				}
			}
			readScheduleStores();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			throw new LocalizableRuntimeException(upload.getType().getModule().getModuleName(), ex.getMessage());
		}
	}

	private final void readScheduleStores() throws LonException
	{
		LonFile lonFile = openFile(PARAMETER_FILE);
		try
		{
			readStore(lonFile, fileVariableOf(ICompiler.DAY_LIGHT_SAVING), upload.objDayLightSpecStore);
			readStore(lonFile, fileVariableOf(ICompiler.SCHEDULE), upload.objScheduleConfigurationStore);
			readStore(lonFile, fileVariableOf(ICompiler.HOLIDAY), upload.objHolidayStore);
		}
		finally
		{
			lonFile.close();
		}
		lonFile = openFile(CONFIGURATION_FILE);
		try
		{
			readStore(lonFile, fileVariableOf(ICompiler.SCHEDULER_CONFIG), upload.objScheduleCnfgStore);
		}
		finally
		{
			lonFile.close();
		}
	}

	/** Block of code to read the required file and store it in the corresponding object. */
	void uploadConfigurations()
	{
		try
		{
			LonFile f = openFile(CONFIGURATION_FILE);
			try
			{
				readStore(f, fileVariableOf(ICompiler.NV_CONFIG), objNvConfigDescStore);
				readStore(f, fileVariableOf(ICompiler.NV_PER_FIELD_CONFIG), objPerFieldConfigStore);
				readStore(f, fileVariableOf(ICompiler.CONTROL_LOOP), upload.objControlLoopStore);
				readStore(f, fileVariableOf(ICompiler.CONTROL_CONSTANT), upload.objControlConstants);
				readStore(f, fileVariableOf(ICompiler.ANALOG_INPUT_LINEAR_CONFIG), upload.objAnalogInputLinearizationConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.ANALOG_INPUT_CONFIG), upload.objAnalogInputConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.DIGITAL_INPUT_CONFIG), upload.objDigitalInputConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.ANALOG_OUTPUT_CONFIG), upload.objAnalogOutputConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.DIGITAL_OUTPUT_CONFIG), upload.objDigitalOutputConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.FLOATING_MOTOR_CONFIG), upload instanceof BUploadCC1
					? (ISpyderDatatype) ((BUploadCC1) upload).objFloatingMotorStoresCC1 : upload.objFloatingMotorConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.UNIT_CONFIG), upload.objUnitConfigStore);
				readStore(f, fileVariableOf(ICompiler.SCALAR_DATATYPE_CONFIG), upload.objScalarDataTypeConfigStore);
				readStore(f, fileVariableOf(ICompiler.STRUCTURED_CONFIG), objFieldConfigStore);
				readStore(f, fileVariableOf(ICompiler.WALLMODULE_CONFIG), upload.objWallModuleConfigurationStore);
				readStore(f, fileVariableOf(ICompiler.CONTROL_VARIABLE), upload.objNumControlVar);
				if ( upload instanceof BSpyderIIUpload )
				{
					BSpyderIIUpload spyderII = (BSpyderIIUpload) upload;
					readStore(f, fileVariableOf(ICompiler.PUBLIC_VARIABLE_SEND_CONFIG), spyderII.pvidSendConfigStore);
					spyderII.numSendTableEntries = (int) spyderII.pvidSendConfigStore.getLength()
						/ getRecordSize(PublicVariableSendConfigurationStore.fileVariableName);
					readStore(f, fileVariableOf(ICompiler.PUBLIC_VARIABLE_GROUP_CONFIG), spyderII.pvidGroupConfigStore);
					spyderII.numGroupTableEntries = (int) spyderII.pvidGroupConfigStore.getLength()
						/ getRecordSize(PublicVariableGroupConfigurationStore.fileVariableName);
				}
			}
			finally
			{
				f.close();
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			throw new LocalizableRuntimeException(upload.getType().getModule().getModuleName(), ex.getMessage());
		}
	}

	/**
	 * Builds the network variables of the application from the network variable tables: one per
	 * descriptor, as the device's own network variable of the same index is (its direction, type
	 * and data elements), with a point per field that carries the field's PVID.
	 */
	public int formNetworkObjConfiguration()
	{
		BINIFolder niFolder = upload.niFolder;
		if ( objNvConfigDescStore == null || objPerFieldConfigStore == null || objFieldConfigStore == null || niFolder == null )
			return ERR_NULL;

		BApplicationLogic applicationLogic = upload.applicationLogic3;
		BINIManager manager = BNVManager.getNIManager(applicationLogic);
		try
		{
			int totalNVCount = (int) objNvConfigDescStore.getLength() / getRecordSize(NvConfigurationDescriptorStore.fileVariablesName);
			int nPerFieldCounter = 0;
			for ( int nvCounter = 0; nvCounter < totalNVCount; nvCounter++ )
			{
				NvConfigurationDescriptor objNVConfDesc = (NvConfigurationDescriptor) objNvConfigDescStore.getDataItem(nvCounter);
				BINetworkVariable deviceNv = getDeviceNv(IDefinitions.NV_INDEX_START + nvCounter);
				if ( objNVConfDesc == null || deviceNv == null )
					return ERR_INVALID_CNFG;

				String nvName = getNvName(objNVConfDesc, deviceNv);
				Property[] elements = getDataElements((BComponent) deviceNv);
				int nIDataType = (int) objNVConfDesc.getIDataType();
				int nMaxInputs = (int) objNVConfDesc.getHowManyToOne();
				int fieldCount = nIDataType >= IDefinitions.STRUCTURED_MANDATORY_START ? getStructuredFieldCount(nIDataType) : 1;
				if ( fieldCount <= 0 || elements.length < fieldCount )
					return ERR_INVALID_CNFG;

				// A many-to-one input takes one per-field descriptor per bound input and one more.
				int perFieldCount = nMaxInputs > 0 ? nMaxInputs + 1 : fieldCount;
				NvPerFieldConfigurationDescriptor first = (NvPerFieldConfigurationDescriptor) objPerFieldConfigStore.getDataItem(nPerFieldCounter);
				BXL10NextGenPointType nvType = getNvType(deviceNv, (int) first.getNPVID());
				boolean fixed = manager != null && manager.isFixedOrMandatoryNetworkObject(applicationLogic, nvName);

				BComponent nv = (BComponent) ((BComponent) niFolder).get(SlotPath.escape(nvName));
				if ( nv == null || !fixed )
				{
					if ( nv != null )
						niFolder.removeObject(nvName);
					nv = createNv(nvType, objNVConfDesc, deviceNv, nvName, nMaxInputs);
					BUtilityClass.updateVersionNumber(nv, ((IOnlineNetworkInterfaceHandler) upload.spyderUpload).getToolVersion());
					((BComponent) niFolder).add(SlotPath.escape(nvName), nv);
				}

				for ( int j = 0; j < fieldCount; j++ )
				{
					NvPerFieldConfigurationDescriptor perFieldConfigurationDescriptor =
						(NvPerFieldConfigurationDescriptor) objPerFieldConfigStore.getDataItem(nPerFieldCounter + (nMaxInputs > 0 ? 0 : j));
					int result = checkIndexes(perFieldConfigurationDescriptor);
					if ( result != ERR_SUCCESS )
						return result;

					String fieldName = elements[j].getName();
					BIOPointInterface existing = BNVManager.getField(nv, fieldName);
					if ( fixed && nv.get(SlotPath.escape(fieldName)) != null && existing == null )
						return ERR_WRONG_FIELD_TYPE;

					BObject field = CreateNVField(nvType, elements[j].getFacets(), perFieldConfigurationDescriptor,
						nvName + "." + fieldName, deviceNv.getSnvtType(), fixed, existing);
					if ( field == null )
						return ERR_INVALID_CNFG;
					if ( existing == null )
						nv.add(SlotPath.escape(fieldName), (BValue) field);
				}
				nPerFieldCounter += perFieldCount;
			}
			return ERR_SUCCESS;
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			return ERR_UNKNOWN_EXP;
		}
	}

	/**
	 * Creates the input or output point of an NV field, with the facets of the device's data
	 * element and the field's PVID in the upload's link maps. A fixed or mandatory network variable
	 * holds its points (an existing one is kept), the others hold the handle of a point added to
	 * the application logic.
	 *
	 * @return the handle ord of the point when it is added to the application logic, else the
	 *         point itself
	 */
	public BObject CreateNVField(BXL10NextGenPointType NVType, BFacets fcts, NvPerFieldConfigurationDescriptor perFieldConfigurationDescriptor,
		String fieldName, int snvtType, boolean isFixedNV, BIOPointInterface existing)
	{
		int pvidVal = (int) perFieldConfigurationDescriptor.getNPVID();
		String pvidStr = Integer.toString(pvidVal);

		// NCI value from the NVRAM store when the PVID lies in its range
		String value = null;
		if ( NVType == BXL10NextGenPointType.xl10_nci && isNvramPvid(pvidVal) )
		{
			float intVal = ((BFloat) ((SpyderDataStruct) upload.objControlNVRAMStore.getDataItem(pvidVal - upload.nControlFloatStart))
				.getValue()).getFloat();
			value = Float.toString(intVal);
		}

		BIOPointInterface io = existing;
		if ( io == null )
		{
			io = NVType == BXL10NextGenPointType.xl10_nvo ? (BIOPointInterface) new BOutputPoint() : new BInputPoint();
			io.setInternalTypeOfObject(NVType);
			io.setFacets(false, BFacets.make(fcts == null ? BFacets.NULL : fcts,
				BNVManager.createStructuredNVFacets(NVType, null, null, fieldName.substring(fieldName.indexOf('.') + 1), snvtType, value)));
		}
		if ( value != null )
			io.setPointValue(value);

		if ( NVType == BXL10NextGenPointType.xl10_nvo )
		{
			BUpload.updateInputMap(upload.mapPVIDtoSlotNames, pvidVal, BUpload.createInMapValue(fieldName, BOutputPoint.OUT.getName()));
		}
		else if ( pvidVal != upload.invalidPVID )
		{
			upload.mapSlottoPVID.put(BUpload.createOutMapKey(fieldName, BNumericPoint.out.getName()), pvidStr);
		}

		if ( isFixedNV || existing != null )
			return (BObject) io;

		BUtilityClass.updateVersionNumber((BComponent) io, ((IOnlineNetworkInterfaceHandler) upload.spyderUpload).getToolVersion());
		// The name is escaped because it contains '.', which a slot name cannot hold as it stands.
		upload.applicationLogic3.add(SlotPath.escape(fieldName), (BValue) io);
		return ((BComponent) io).getHandleOrd();
	}

	private final BComponent createNv(BXL10NextGenPointType nvType, NvConfigurationDescriptor objNVConfDesc, BINetworkVariable deviceNv,
		String nvName, int nMaxInputs)
	{
		int nVNSNVTType = deviceNv.getSnvtType();
		String snvtName = nVNSNVTType > 0 ? BUtilityClass.getXMLUnitsParserObject().getSnvtName(nVNSNVTType) : nvName;
		if ( nvType == BXL10NextGenPointType.xl10_nvo )
		{
			BXL10NextGenNvo objNvo = new BXL10NextGenNvo();
			objNvo.setNsnvtType(BLonInteger.make(nVNSNVTType));
			objNvo.setSnvtName(snvtName);
			objNvo.setBGPRefresh(BLonBoolean.make(objNVConfDesc.getGPUEnable() != 0));
			objNvo.setEMessageService(BLonEnum.make(deviceNv.getNvConfigData().getServiceType()));
			// Output refresh is the inverse of the descriptor's snapshot flag.
			objNvo.setBOutputRefresh(BLonBoolean.make(objNVConfDesc.getToSnapShot() == 0));
			return objNvo;
		}
		if ( nvType == BXL10NextGenPointType.xl10_nci )
		{
			BXL10NextGenNci objNci = new BXL10NextGenNci();
			objNci.setNsnvtType(BLonInteger.make(nVNSNVTType));
			objNci.setSnvtName(snvtName);
			return objNci;
		}
		BXL10NextGenNvi objNvi = new BXL10NextGenNvi();
		objNvi.setNsnvtType(BLonInteger.make(nVNSNVTType));
		objNvi.setSnvtName(snvtName);
		objNvi.setBFailDetect(BLonBoolean.make(objNVConfDesc.getFDEnable() != 0));
		objNvi.setNNumOfBoundInputs(nMaxInputs);
		return objNvi;
	}

	/** An output of the device is an NVO; an input is an NCI when it is a configuration variable or its PVID lies in the NVRAM range. */
	private final BXL10NextGenPointType getNvType(BINetworkVariable deviceNv, int pvid)
	{
		if ( deviceNv.getNvConfigData().getDirection() == BLonNvDirection.output )
			return BXL10NextGenPointType.xl10_nvo;
		if ( deviceNv.isNetworkConfig() || isNvramPvid(pvid) )
			return BXL10NextGenPointType.xl10_nci;
		return BXL10NextGenPointType.xl10_nvi;
	}

	private final boolean isNvramPvid(int pvid)
	{
		return pvid >= upload.nControlFloatStart && pvid < upload.nControlFloatEnd;
	}

	private final int checkIndexes(NvPerFieldConfigurationDescriptor descriptor)
	{
		int dataType = (int) descriptor.getIDataType();
		if ( dataType >= IDefinitions.SCALAR_DATA_TYPE_START && dataType >= upload.maxDataTypeIndex )
			return ERR_INVALID_SCALAR_INDEX_NV;
		BFloat unitType = descriptor.getUnitType();
		if ( unitType != null && unitType.getFloat() >= upload.maxUnitIndex )
			return ERR_INVALID_UNIT_INDEX_NV;
		return ERR_SUCCESS;
	}

	/** The number of fields of a structured data type: its run of field descriptors up to the last one. */
	private final int getStructuredFieldCount(int dataType)
	{
		List fields = objFieldConfigStore.getData();
		int type = IDefinitions.STRUCTURED_MANDATORY_START;
		int count = 0;
		for ( int i = 2; fields != null && i < fields.size(); i++ )
		{
			count++;
			if ( ((FieldDescriptor) fields.get(i)).getLast() == 1 )
			{
				if ( type == dataType )
					return count;
				type++;
				count = 0;
			}
		}
		return 0;
	}

	/** The device's network variable or configuration variable of the given index. */
	private final BINetworkVariable getDeviceNv(int nvIndex)
	{
		BINetworkVariable[] nvs = (BINetworkVariable[]) ((BComponent) device()).getChildren(BINetworkVariable.class);
		for ( int i = 0; i < nvs.length; i++ )
		{
			if ( nvs[i].getNvIndex() == nvIndex )
				return nvs[i];
		}
		return null;
	}

	/** The descriptor names the network variable on the models that keep names; else the device's does. */
	private final String getNvName(NvConfigurationDescriptor descriptor, BINetworkVariable deviceNv)
	{
		if ( descriptor.getNVName() != null && descriptor.getNVName().getString().trim().length() > 0 )
			return descriptor.getNVName().getString().trim();
		return deviceNv.getName();
	}

	private static Property[] getDataElements(BComponent nv)
	{
		Property[] properties = nv.getPropertiesArray();
		ArrayList elements = new ArrayList();
		for ( int i = 0; i < properties.length; i++ )
		{
			if ( nv.get(properties[i]) instanceof BLonPrimitive )
				elements.add(properties[i]);
		}
		return (Property[]) elements.toArray(new Property[elements.size()]);
	}

	/** Reads the table of the model's file entry into the store. */
	private final void readStore(LonFile lonFile, String fileName, ISpyderDatatype store) throws LonException
	{
		if ( store == null )
			return;
		FileVariable details = upload.getModelInfo().getFileVariables(fileName);
		byte[] bytes = lonFile.read(details.getOffset(), details.getCapacity() * details.getSize() + 4);
		new ByteArrayConversionUtil().fromByteArrayInBigEndianFormat(bytes, store);
	}

	private final int getRecordSize(String fileName)
	{
		return upload.getModelInfo().getFileVariables(fileName).getSize();
	}

	private final LonFile openFile(int fileIndex) throws LonException
	{
		LonFile lonFile = LonFile.createFile((BLonDevice) device());
		lonFile.open(fileIndex, true, true);
		return lonFile;
	}

	private final ISpyderDevice device()
	{
		return (ISpyderDevice) upload.spyderUpload;
	}

	// masks used to decode the string table, chosen by position modulo 5
	private static final char XORS[] = { 51, 97, 26, 38, 36 };

	/**
	 * Names of the model's file table entries of the control NVRAM, schedule event, scheduler
	 * configuration, control variable and short-stack image stores.
	 */
	private static final String[] strings;

	static
	{
		String[] ss = new String[78];
		ss[6] = xorCharsToString(xorStringToChars(""));
		ss[19] = xorCharsToString(xorStringToChars(""));
		ss[45] = xorCharsToString(xorStringToChars(""));
		ss[46] = xorCharsToString(xorStringToChars(""));
		ss[52] = xorCharsToString(xorStringToChars(""));
		ss[54] = xorCharsToString(xorStringToChars(""));
		strings = ss;
	}

    // a one-character string gets its first character masked; an empty one never leaves the loop
    private static char[] xorStringToChars(String string)
    {
        char toXor[] = string.toCharArray();
        int length;
        do
        {
            length = toXor.length;
            if(length >= 2)
                return toXor;
        } while(length == 0);
        toXor[0] ^= 0x24;
        return toXor;
    }

    private static String xorCharsToString(char xord[])
    {
        int i = 0;
        do
        {
            xord[i] ^= XORS[i % XORS.length];
            i++;
        } while(i < xord.length);

        return (new String(xord)).intern();
    }
}
