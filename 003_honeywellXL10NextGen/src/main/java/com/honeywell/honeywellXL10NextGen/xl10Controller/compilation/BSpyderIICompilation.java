/*
 * Compiles a Spyder II controller's Sylk-related configuration into binary tables. It builds
 * public variable group and send tables, WM fail-detect entries, alarm type ranges, a bus device
 * address table and one merged proxy binary that packages every compiled Sylk device store.
 * initialize creates the stores and zeroes the counters. compileFunctionBlocks allocates a Sylk
 * address, compiles device outputs into PVIDs and link tables, runs the base block compilation,
 * then turns device inputs into send entries and fail-detect entries. compileLogic adds grouped
 * send entries for IO device points, generateProxyBinaries and generateConfigBinaries serialize
 * the results, and freeResources releases them. Counters such as pvidSendCount, groupIdCounter and
 * alarmIdCounter are shared fields, so entries are numbered in the order these methods run.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileData;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BFileModificationEntry;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BFileModificationInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BProxyFileDescriptorStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BProxyFileDeviceData;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIField;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIOutput;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IChecksumCRCGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AlarmTypeConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AlarmTypeConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableGroupConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableGroupConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableSendConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableSendConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SpyderDataStruct;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SylkCov;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SylkCovStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WMBusDeviceAddressStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WMFailDetectConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WMFailDetectConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.ISpyderDataManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.batchJob.BValueList;
import javax.baja.driver.BDevice;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.io.BogEncoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderIICompilation
extends BCompilation {

	public static final Type TYPE = Sys.loadType(BSpyderIICompilation.class);

	@Override
	public Type getType() {
		return TYPE;
	}

	/**
	 * Static debug file and writer shared by every instance. updateOffsetForFullSylkDownload opens
	 * them, and the static print helpers below write nothing while the writer is null.
	 */
	public static File objProxyDebugFile = null;
	public static PrintWriter objProxyDebugFileWriter = null;	
	public static final int CHKSUM_BYTE_LENGTH = 2;
	/**
	 * Maps each compiled Sylk device store to the list of file modification info objects taken
	 * from its files in generateProxyBinaries. It is looked up by store, and its size bounds the
	 * loops that rebase and collect modification offsets.
	 */
	HashMap storeFileLists;

	BProxyFileStore proxyFileStore;
	/**
	 * Device stores produced by assignPvidGroups and compileKingfisherOutputs; sylkDeviceNames
	 * holds the matching names in the same order.
	 */
	protected ArrayList sylkDeviceStores;
	protected ArrayList sylkDeviceNames;
	protected ArrayList sylkDeviceStoreForProxyBinary;
	/**
	 * proxyBytes ends up as the merged proxy binary: padded header, padded descriptor block, then
	 * the little-endian device data. The debug dump in updateOffsetForFullSylkDownload reads it.
	 */
	byte[] proxyBytes;
	byte[] descriptorBytes;
	byte[] proxyDataBytes;
	ByteArrayConversionUtil byteConverter;
	BChecksumGenerator crcGenerator;
	/**
	 * Serialized byte lengths of the descriptor vector and the device data block.
	 * generateProxyBinaries uses them to turn per-file modification offsets into absolute offsets.
	 */
	int descriptorLength;
	int deviceDataLength;
	/**
	 * Number of file stores in each device store, indexed like sylkDeviceStores.
	 * updateOffsetForFullSylkDownload uses it to walk objProxyData's files device by device.
	 */
	public int[] files_per_device;
	public BProxyFileData objProxyData;
	BProxyFileDescriptorStore proxyDescriptorStore; 
	BISylkDevice[] sylkDevices;

	PublicVariableGroupConfigurationDescriptor groupConfigDescriptor;
	/**
	 * Set true before each device's inputs are compiled, so the first send entry of that device
	 * opens a new group. addPVIDSendTableEntry clears it after each entry it adds.
	 */
	private boolean newGroupRequired;
	public PublicVariableGroupConfigurationStore publicVariableGroupConfigurationStore;
	public PublicVariableSendConfigurationStore publicVariableSendConfigurationStore;
	public WMFailDetectConfigurationStore wmFailDetectConfigurationStore;
	public AlarmTypeConfigurationStore alarmTypeConfigurationStore;
	public WMBusDeviceAddressStore wmBusDeviceAddressStore;
	/**
	 * Maps a fail-detect PVID to the "device.linkKey" name it was registered under. A repeated
	 * PVID replaces the earlier name.
	 */
	public Map wmFDPropnames;
	protected SylkCovStore sylkCovStore;
	/**
	 * Next free index in the WM fail-detect store; its final value sizes the fail-detect table in
	 * generateConfigBinaries.
	 */
	public int wmFailDetectCounter;
	/**
	 * alarmIdCounter is the next alarm ID handed to a fail-detect entry. groupIdCounter holds the
	 * group ID most recently used by addPVIDSendTableEntry.
	 */
	int alarmIdCounter;
	int groupIdCounter;
	/**
	 * pvidGroupCount and pvidSendCount count the group and send entries written.
	 * generateConfigBinaries multiplies them by the record sizes to size the two tables.
	 */
	public int pvidGroupCount;
	public int pvidSendCount;
	public int numberOfAlarmTypes;

	protected int nSylkCovCounter;
	/**
	 * Next free index in wmBusDeviceAddressStore. compileFunctionBlocks writes the device's Sylk
	 * address at index 0.
	 */
	public int wmBusDeviceCount;
	/**
	 * inputLinkCounter is reset per device and bumped per processed input property.
	 * defaultSendInterval is the interval given to groups created by addPVIDSendTableEntry.
	 */
	int inputLinkCounter;
	int defaultSendInterval;

	/**
	 * The success flag reflects only the base compilation. Exceptions thrown while grouping IO
	 * device points propagate to the caller.
	 */
	protected boolean compileLogic(BDevice objDevice, int checksum, boolean bIsCompiledForSimulation) throws Exception {

		boolean success = false;

		success = super.compileLogic(objDevice, checksum, bIsCompiledForSimulation);
		assignPvidGroups();		
		return success;

	}

	/**
	 * Walks the Sylk IO devices under the TI folder and compiles each into a device store, using
	 * the address compiled into wmBusDeviceAddressStore. It then appends send entries for each
	 * device's analog input and analog or digital output points. Points with the same send
	 * interval share a group ID, and a full group of six starts a new one.
	 */
	private final void assignPvidGroups() throws Exception {

		// addPVIDSendTableEntry leaves groupIdCounter at the last group ID it used rather than the
		// next free one. It is advanced once here so the groups created below do not reuse that
		// ID.
		if(pvidGroupCount > 0)
			groupIdCounter++; //Increment group counter only if it is altered previously

		// Reads the address that compileFunctionBlocks stored at index 0. That method must have
		// run first, or the store has no item to cast.
		int nSylkAddress = ((BFloat)((SpyderDataStruct)wmBusDeviceAddressStore.getDataItem(0)).getValue()).getInt();
		BSylkTIFolder sylkFolder = objDevice.getSylkTIFolder();
		BSylkIODevice[] sylkIODevices = (BSylkIODevice[])sylkFolder.getChildren(BSylkIODevice.class);

		for(int j = 0; j < sylkIODevices.length; j++) {

			BSylkDeviceStore store = sylkIODevices[j].compileSylkDevice(this,nSylkAddress);

			// A device whose compile yields no store is skipped entirely: no store, no name and no
			// send entries.
			if (store == null) {
				continue;
			}

			sylkDeviceStores.add(store);
			sylkDeviceNames.add(sylkIODevices[j].getDeviceName());

			// Both maps are created per device, so a group never spans two devices. Keys are the
			// send interval as a string, for example "15".
			Map tGrouptable = new TreeMap(); //Group id per send interval
			Map tGroupSizes = new TreeMap(); //Number of entries in the current group per send interval

			BIOPointInterface[] points = sylkIODevices[j].getAllAssignedPoints();

			for(int i = 0; i < points.length; i++) {

				// Binary inputs produce no send entries.
				BIOComponent io = (BIOComponent)((BComponent)points[i]).get(stringTable[13]);
				if (io instanceof BBinaryInput) {
					continue;
				}

				BSylkAdvancedProperties sylkAdvancedProperties = (BSylkAdvancedProperties)io.get(stringTable[66]);
				// The pin is resolved from the IO component's first terminal. Its PVIDs supply the
				// destination side of the send entry.
				SylkPin sylkPin = sylkIODevices[j].getPin(io.getTerminal1());

				int nSendInterval = sylkAdvancedProperties.getUpdateRate();
				// nSor is the IO component's own Sylk address and becomes the destination address
				// of the group entry.
				int nSor = io.getSylkAddress();

				int nSensorType = sylkPin.getValuePvid();

				// These stay at their defaults unless the point is a floating motor output. While
				// nPVID remains invalidPVID, no second send entry is written for the point.
				int nTwoWayType = -1;
				int nPVID = invalidPVID;
				float nCOV = sylkAdvancedProperties.getCOV();

				// Native points are looked up in the first NI folder of the device's application
				// logic.
				BINIFolder alNiFolder = ((BApplicationLogic)((BDevice)(ISpyderDevice)getDeviceObject()).get(stringTable[65])).getNIFolders()[0];

				BIOPointInterface nativePoint = null;
				boolean isAnIN = sylkPin.getPinType().equals(SylkPin.PinType.ANALOG_INPUT);

				// Analog inputs ignore the configured update rate and always use interval 15. The
				// calibration PVID is the destination, and a pin without one (-1) is skipped.
				if(isAnIN) {
					nSendInterval = 15;
					nSensorType = sylkPin.getCalibrationPvid();
					if(nSensorType == -1) {
						continue;
					}

					String taggingPath = SylkUtility.getSylkTiInfoNameByIOComp(io,null,sylkPin.getDisplayName());

					nativePoint = alNiFolder.getPointAttachedToSylkPin(sylkIODevices[j],io, sylkPin.getDisplayName(), taggingPath);		
				} else if (sylkPin.getPinType().equals(SylkPin.PinType.ANALOG_OUTPUT) || sylkPin.getPinType().equals(SylkPin.PinType.DIGITAL_OUTPUT)) {

					// Outputs send to the command PVID. A modulating output whose type matches
					// stringTable[62] instead uses the floating motor command PVID. It also gets a
					// second pair: the sync trigger PVID as destination and the PVID of the linked
					// source slot as local.
					nSensorType = sylkPin.getCommandPvid();

					if(io instanceof BModulatingOutput) {
						String sOutputType = ((BModulatingOutput)io).getOutputType(ioModelInfo);
						if((sOutputType != null) && (sOutputType.equalsIgnoreCase(stringTable[62]))) {
							nSensorType = sylkPin.getFloatingMotorCmdPvid();
							nTwoWayType = sylkPin.getSyncTriggerPvid();
							nPVID = getPVIDFromSource((BComponent)points[i],((BComponent)points[i]).getSlot(stringTable[63]));
						}
					}

					// An output pin without a destination PVID produces no entry and takes no
					// group.
					if(nSensorType == -1) {
						continue;
					}							

					String taggingPath = SylkUtility.getSylkTiInfoNameByIOComp(io,null,sylkPin.getDisplayName());

					nativePoint = alNiFolder.getPointAttachedToSylkPin(sylkIODevices[j],io, sylkPin.getDisplayName(), taggingPath);
				}

				// The local side of the entry is the PVID stored on the native point attached to
				// this pin.
				int nLocalPVID = BUtilityClass.getPVIDFromPoint(nativePoint);
				//Entries with the same send interval share a group ID; a group holding 6 entries is replaced by a new one

				int group;
				// Trace for interval 5 with groupIdCounter 3. The first point gets group 3 with
				// size 1, and the counter moves to 4. Points two to six reuse group 3, and the
				// size reaches 6. The seventh point opens group 4 with size 1. Each new group also
				// raises pvidGroupCount.
				BInteger groupID = (BInteger)tGrouptable.get(nSendInterval + "");
				assignGroup: {
					if(groupID == null) { // Device Group does not exist
						tGrouptable.put(nSendInterval + "", BInteger.make(groupIdCounter));
						tGroupSizes.put(nSendInterval + "", BInteger.make(1));
						group = groupIdCounter;
						pvidGroupCount++;
						groupIdCounter++;

						if(!BCompilation.debugMode) {
							break assignGroup;
						}
					}

					int groupSize = ((BInteger)tGroupSizes.get(nSendInterval + "")).getInt();
					// The group is full, so a new ID replaces the old one in the table for this
					// interval and the size restarts at 1.
					if(groupSize == 6) { // Create a new group ID
						group = groupIdCounter;
						tGrouptable.put(nSendInterval + "", BInteger.make(group));
						pvidGroupCount++;
						groupIdCounter++;
						tGroupSizes.put(nSendInterval + "", BInteger.make(1));

						if(!BCompilation.debugMode) {
							break assignGroup;
						}
					}

					// Joining an existing group only bumps its size. The group ID comes from the
					// lookup made before this block.
					tGroupSizes.put(nSendInterval + "", BInteger.make(groupSize + 1)); //Increment the Group Size  
					group = groupID.getInt();
				}

				// Table entries are written only for these three pin types.
				if (isAnIN
						|| sylkPin.getPinType().equals(SylkPin.PinType.ANALOG_OUTPUT)
						|| sylkPin.getPinType().equals(SylkPin.PinType.DIGITAL_OUTPUT)) { 

					// A group table entry is written for every member point, each time with the
					// same group ID, destination address and interval.
					addPVIDGroupTableEntry(group,nSor,nSendInterval);
					PublicVariableSendConfigurationDescriptor PubConfig = makePVIDSendTableConfig(nLocalPVID,nSensorType,group);

					publicVariableSendConfigurationStore.setPublicVariableSendConfiguration(pvidSendCount, PubConfig);

					// Analog inputs always get a change-of-value record with delta 0. Outputs get
					// one only when their configured COV is above -1. The record points at the
					// send table index just written, and it is kept only when a COV store is set.
					if (nCOV > -1.0F || isAnIN) {
						SylkCov sylkCov = new SylkCov();
						sylkCov.setSenDelta(isAnIN?0.0F:nCOV); 
						sylkCov.setSendTableIndex(pvidSendCount);

						if (sylkCovStore!=null) {
							sylkCovStore.addData(sylkCov);
							nSylkCovCounter++;
						}
					}
					// A floating motor output takes two consecutive send indexes. With
					// pvidSendCount 10, the command entry goes to 10, the sync entry to 11, and
					// the counter ends at 12.
					if(nPVID != this.invalidPVID) {
						PublicVariableSendConfigurationDescriptor PubConfig1=  makePVIDSendTableConfig(nPVID,nTwoWayType,group);
						publicVariableSendConfigurationStore.setPublicVariableSendConfiguration(++pvidSendCount, PubConfig1);
					}

					pvidSendCount++;

				}

			}
		}			
	}


	/**
	 * Builds a send table descriptor from the three values but does not store it; the caller
	 * chooses the index.
	 */
	public PublicVariableSendConfigurationDescriptor makePVIDSendTableConfig(int LocalPVID ,int DestinationPVID,int nGroup){
		PublicVariableSendConfigurationDescriptor object2 = new PublicVariableSendConfigurationDescriptor();
		object2.setGroupID(nGroup);
		object2.setLocalPVID(LocalPVID);
		object2.setDestPVID(DestinationPVID);

		return object2;
	}

	/**
	 * Must run before any other method. The constructor nulls the collections, and freeResources
	 * dereferences them without checks. super.initialize runs first because objDevice,
	 * objModelInfo and objApplication are used here.
	 */
	public boolean initialize() throws Exception {

		boolean success = false;
		super.initialize();

		calOffsetIndex = 20;
		checksumCRCGenerator = new BChecksumGenerator();

		sylkDevices = SylkUtility.getAllSylkDevices(objApplication);

		publicVariableGroupConfigurationStore = new PublicVariableGroupConfigurationStore(objDevice,objModelInfo);
		publicVariableSendConfigurationStore  = new PublicVariableSendConfigurationStore(objDevice,objModelInfo) ;	
		wmFailDetectConfigurationStore        = new WMFailDetectConfigurationStore(objDevice,objModelInfo); 
		alarmTypeConfigurationStore           = new AlarmTypeConfigurationStore(objDevice,objModelInfo);
		wmBusDeviceAddressStore               = new WMBusDeviceAddressStore(objDevice,objModelInfo); 
		wmFDPropnames                         = new HashMap();
		wmFailDetectCounter = 0;
		// The model's start value for alarms may be -1. In that case compileFunctionBlocks
		// computes the starting alarm ID and rebuilds the alarm ranges.
		alarmIdCounter = objModelInfo.getStartValues(stringTable[28]);
		pvidGroupCount = 0;
		groupIdCounter = 0;
		pvidSendCount = 0;
		// Used by generateConfigBinaries as the byte size of each alarm type record.
		numberOfAlarmTypes = 3;
		wmBusDeviceCount = 0;
		// (char)-1 is 65535, the value treated as "no PVID"; addPVIDSendTableEntry accepts only
		// PVIDs from 0 to 65534.
		invalidPVID   = (char)-1;
		defaultSendInterval=5;
		sylkDeviceStores = new ArrayList();
		sylkDeviceNames  = new ArrayList();
		storeFileLists   = new LinkedHashMap();
		byteConverter    = new ByteArrayConversionUtil();
		crcGenerator     = new BChecksumGenerator();

		success = true;
		return success;
	}

	/**
	 * Clears and drops every table store, calls cleanup on each Sylk device, and empties the
	 * device store lists before letting the base class free its own state. It relies on initialize
	 * having created sylkDevices and the two lists.
	 */
	protected void freeResources() {

		if(publicVariableGroupConfigurationStore != null) {
			publicVariableGroupConfigurationStore.clearData();
		}
		if(publicVariableSendConfigurationStore != null) {
			publicVariableSendConfigurationStore.clearData();
		}
		if(wmFailDetectConfigurationStore != null) {
			wmFailDetectConfigurationStore.clearData();
		}
		if(alarmTypeConfigurationStore != null) {
			alarmTypeConfigurationStore.clearData();
		}
		if(wmBusDeviceAddressStore != null) {
			wmBusDeviceAddressStore.clearData();
		}

		if(sylkCovStore != null) {
			sylkCovStore.clearData();
		}

		publicVariableGroupConfigurationStore = null;
		publicVariableSendConfigurationStore  = null;
		wmFailDetectConfigurationStore        = null;
		alarmTypeConfigurationStore           = null;
		wmBusDeviceAddressStore               = null;
		sylkCovStore                          = null;
		wmFDPropnames                         = null;

		if(sylkDevices.length > 0) {
			for(int i = 0; i < sylkDevices.length; i++) {
				sylkDevices[i].cleanup();
				sylkDevices[i] = null;
			}
		}

		sylkDeviceStores.clear();
		sylkDeviceStores = null;

		sylkDeviceNames.clear();
		sylkDeviceNames = null;

		super.freeResources();

	}

	/**
	 * Order matters here. Outputs are compiled first so that output PVIDs and link table entries
	 * exist. The base function block compilation then runs, followed by alarm ranges. Inputs come
	 * next, since they look up source PVIDs and the links created from outputs. Fail-detect
	 * entries come last, because they need the Spyder PVIDs set on the links. Any exception is
	 * logged and turns the result false.
	 */
	protected boolean compileFunctionBlocks() {
		boolean success = true;
		boolean allocateAlarms = false;

		try {

			SylkLinkTable[] sylkDeviceLinkTables = new SylkLinkTable[sylkDevices.length];		
			// One address is shared by every Sylk device in this loop. If allocation fails, -1 is
			// stored as the address.
			int sylkAddress = generateSylkDeviceAddress();

			wmBusDeviceAddressStore.setValue(wmBusDeviceCount++,BFloat.make(sylkAddress));

			// When the model gives no alarm start, IDs begin after one per alarm block plus
			// nAlarmIDForNVs. With 4 alarm blocks and nAlarmIDForNVs 20, the first fail-detect
			// alarm ID is 24.
			if(alarmIdCounter == -1) {
				allocateAlarms = true;
				alarmIdCounter = getTheNumOfAlarmBlocks() + nAlarmIDForNVs;
			}	

			for(int i = 0; i < sylkDeviceLinkTables.length; i++) {
				sylkDeviceLinkTables[i] = new SylkLinkTable();
				BISylkDevice sylkDevice = sylkDevices[i];					
				// The non-short-circuit & keeps compiling the remaining devices after one fails.
				success = success & compileKingfisherOutputs(sylkDevice.asHoneywellComponent(),sylkDeviceLinkTables[i],sylkAddress);
			}
			success = success & super.compileFunctionBlocks();

			if(allocateAlarms) {
				updateAlarmConfigurationStore();
			}
			for(int i = 0; i < sylkDeviceLinkTables.length; i++) {
				BISylkDevice sylkDevice = sylkDevices[i];		
				// Reset per device so the device's first send entry starts a new group.
				inputLinkCounter = 0;
				newGroupRequired = true;
				success = success & compileKingfisherInputs(sylkDevice,sylkDeviceLinkTables[i]);
			}

			for(int i = 0; i < sylkDeviceLinkTables.length; i++) {
				// Links matching the stringTable[2]/stringTable[1] criterion, in Spyder PVID
				// order. Each one with an assigned PVID gets a fail-detect entry and the next
				// alarm ID, in that order.
				SylkLink[] links = sylkDeviceLinkTables[i].getLinksSortBySpyderPVID(SylkLinkTable.makeCriteria(stringTable[2],stringTable[1]));
				for(int j = 0; j < links.length; j++) {
					SylkLink link = links[j];
					if (link.getSpyderPVID() != -1) {
						addWMFailDetectEntry(link.getSpyderPVID(),sylkDevices[i].getSylkName() + '.' + link.getKey());
					}
				}	

				// The link table dump is only built at trace severity 0.
				if(BUtilityClass.LOG.getSeverity() == 0){
					BUtilityClass.LOG.trace(sylkDeviceLinkTables[i].dumpToString());
				}	
			}

		} catch(Exception e) {
			BUtilityClass.LOG.error(stringTable[3],e);
			success = false;
		}

		return success;


	}

	/**
	 * Lets the network compiler generate PVIDs for every TI device. For IO devices it then stores
	 * on each assigned point the two-way PVID taken from the stringTable[12] facet of the first
	 * output that has a field named after the point's pin. A point with no such field gets
	 * invalidPVID.
	 */
	protected boolean generateSylkTIPvids() throws Exception {

		BSylkTIField sylkTIField;

		BSylkTIDevice[] sylkDevices = ((ISpyderDevice)getDeviceObject()).getSylkTIFolder().getAllDevices();

		for(int i = 0; i < sylkDevices.length; i++) {

			objNetworkCompiler.generateSylkTIPvids(sylkDevices[i]);
			if(!(sylkDevices[i] instanceof BSylkIODevice))
				continue;			

			BSylkIODevice sylkIODevice = (BSylkIODevice)sylkDevices[i];
			BIOPointInterface[] points = sylkIODevice.getAllAssignedPoints();
			BSylkTIOutput[] sylkTIOutputs = sylkIODevice.getAllOutputs();

			for(int j = 0; j < points.length; j++) {

				SylkPin sylkPin = sylkIODevice.getPin(((BIOComponent)((BComponent)points[j]).get(stringTable[13])).getTerminal1());
				int nTwoWayType = invalidPVID;	

				for(int k = 0; k < sylkTIOutputs.length; k++) {
					sylkTIField = (BSylkTIField)sylkTIOutputs[k].get(sylkPin.getDisplayName());
					if(sylkTIField == null) {
						continue;
					}

					nTwoWayType = sylkTIField.getFacets().geti(stringTable[12],invalidPVID);
					if(!BCompilation.debugMode) {
						break;
					}
				}

				BUtilityClass.setPVIDToPoint(points[j],nTwoWayType,null);
			}
		}

		return true;
	}

	/**
	 * Handles only properties whose direction facet is 4 (output) or -1 (visible). A missing facet
	 * counts as 8 and is skipped, and a non-numeric facet throws NumberFormatException up to
	 * compileFunctionBlocks. A Sylk device is then compiled into a device store with the filled
	 * link table; a null store makes the result false.
	 */
	protected boolean compileKingfisherOutputs(BHoneywellComponent hComponent,SylkLinkTable sylkLinkTable, int devAddress) throws Exception {

		boolean success = true;
		Property[] outProperties = hComponent.getPropertiesArray();

		BUtilityClass.LOG.trace(stringTable[53] + hComponent.getName());	

		for(int i = 0; i < outProperties.length; i++) {
			int direction = 8;
			BFacets facets = outProperties[i].getFacets();
			String sDirection = facets.gets(stringTable[22],null);

			if(sDirection != null) {
				direction = Integer.parseInt(sDirection);
			}
			if(direction == 8) {
				continue;			
			}

			sDirection = Integer.toString(direction);

			boolean SYLKOutput = false;
			if(direction == 4) {
				SYLKOutput = true;
			}

			boolean SYLKVisible = false;
			if(direction == -1) {
				SYLKVisible = true;
			}


			if((!SYLKOutput) && (!SYLKVisible)) {
				continue;
			}

			processOutputProperty(hComponent,outProperties[i],sylkLinkTable);
		}


		if(hComponent instanceof BISylkDevice) {
			BSylkDeviceStore sylkDeviceStore = ((BISylkDevice)hComponent).compile(sylkLinkTable,devAddress,objDevice);
			if(sylkDeviceStore != null) {
				sylkDeviceStores.add(sylkDeviceStore);
				sylkDeviceNames.add(hComponent.getName());
			}
			success &= (sylkDeviceStore != null);
		}

		return success;
	}

	/**
	 * Gets a PVID when the property is a mapped source slot, or when it is a visible (-1) property
	 * with valid links. It records a link for the property and then stores or clears the PVID on
	 * the component. The only caller passes properties whose facet parsed to 4 or -1, so the empty
	 * default never reaches parseInt.
	 */
	private final void processOutputProperty(BHoneywellComponent hComponent, Property outProperty, SylkLinkTable sylkLinkTable) throws Exception {

		int nPVID = -1;
		boolean createPVID = mapSourceSlots.containsKey(String.valueOf(hComponent.getSlotPathOrd()) + '.' + outProperty.getName());
		boolean linkExists = validateLinks(hComponent.getLinks(outProperty),hComponent);
		BFacets facets = outProperty.getFacets();
		String sDirection = facets.gets(stringTable[22],"");
		int direction = Integer.parseInt(sDirection);

		if(!createPVID && linkExists) {
			BUtilityClass.LOG.trace(stringTable[21] + direction);
			if(-1 == direction) {
				createPVID = true;
			}
		}

		if(createPVID) {
			nPVID = resolvePvid(hComponent,outProperty,linkExists);
		}

		BUtilityClass.LOG.trace(stringTable[24] + outProperty.getName() + stringTable[23] + nPVID);	

		// Direction -1 adds an in/out link and 4 adds an output link. Both are keyed by the
		// property name with Sylk PVID -1, and nPVID is -1 when none was created.
		switch(direction) {

		case -1:			
			sylkLinkTable.addLink(SylkLink.makeVisibleSylkInOutLink(nPVID,-1,outProperty.getName()));

			if(BCompilation.debugMode) {
				sylkLinkTable.addLink(SylkLink.makeVisibleSylkOutputLink(nPVID,-1,outProperty.getName()));			
			}
			break;

		case 4:
			sylkLinkTable.addLink(SylkLink.makeVisibleSylkOutputLink(nPVID,-1,outProperty.getName()));
			break;		

		default:
			break;

		}

		// Without a PVID, any PVID left on the property from an earlier compilation is cleared.
		if(-1 != nPVID)  { 
			hComponent.setPVID(nPVID,outProperty,tx);
			if(!BCompilation.debugMode) {
				return;
			}
		}
		hComponent.clearPVID(outProperty, tx);
	}

	/**
	 * Reuses a PVID already mapped to the property's session-relative nav ord plus "/" plus the
	 * property name. Otherwise a linked property takes its source's PVID, and an unlinked one gets
	 * a field PVID.
	 */
	private final int resolvePvid(BHoneywellComponent hComponent, Property outProperty, boolean createLink) throws Exception {

		int nSor = invalidPVID;
		BOrd ord = hComponent.getNavOrd();
		ord = ord.relativizeToSession();
		String sOutputPropertyNavOrd = ord.toString();
		if((nSor = getPVIDFromMapIfExists( sOutputPropertyNavOrd + '/' + outProperty.getName())) != invalidPVID) {
			return nSor;
		}			
		if(createLink) {
			nSor = allocateOutputPvid(hComponent,outProperty);
			if(BCompilation.debugMode) {
				nSor = allocateFieldPvid(hComponent,outProperty);
			}
			return nSor;			
		}

		nSor = allocateFieldPvid(hComponent,outProperty);
		return nSor;
	}

	/**
	 * Takes the PVID from the link source and records it under the same nav ord key. It returns
	 * whatever addPVIDToMap returns for that key.
	 */
	private final int allocateOutputPvid(BHoneywellComponent hComponent, Property outProperty) {

		int nSor = invalidPVID;

		nSor = this.getPVIDFromSource(hComponent,outProperty);

		BOrd ord = hComponent.getNavOrd();
		ord = ord.relativizeToSession();
		String sOutputPropertyNavOrd = ord.toString();

		return addPVIDToMap(sOutputPropertyNavOrd + '/' + outProperty.getName(),nSor,hComponent);
	}

	/**
	 * With a field path facet, the PVID comes from the TI device that has this component's Sylk
	 * address, so hComponent must then be a BISylkDevice. Otherwise it takes the next float PVID:
	 * with nStartFloat 100 and nFloatCounter 3 it returns 103 and leaves the counter at 4.
	 */
	private final int allocateFieldPvid(BHoneywellComponent hComponent, Property outProperty) throws Exception {

		int nSor = invalidPVID;
		String spyderFieldPath = null;

		BFacets slotFacets = hComponent.getSlotFacets(outProperty);
		spyderFieldPath = slotFacets.gets(stringTable[68],null);

		if(spyderFieldPath != null) {

			BSylkTIFolder sylkFolder = ((ISpyderDevice)getDeviceObject()).getSylkTIFolder();
			nSor = sylkFolder.getDeviceByAddress(((BISylkDevice)hComponent).getSylkAddress()).getSpyderFieldPVID(spyderFieldPath);	

			if(BCompilation.debugMode) {
				nSor = nStartFloat + nFloatCounter++;
			}
		} else {
			nSor = nStartFloat + nFloatCounter++;
		}

		BOrd ord = hComponent.getNavOrd();
		ord = ord.relativizeToSession();
		String sOutputPropertyNavOrd = ord.toString();
		int pvid = addPVIDToMap(sOutputPropertyNavOrd + '/' + outProperty.getName(),nSor,hComponent);

		// The direction is parsed here only for the trace message below.
		BFacets facets = outProperty.getFacets();
		String sDirection = facets.gets(stringTable[22],null);
		int direction = 8;

		if(sDirection != null) {
			direction = Integer.parseInt(sDirection);
		}

		BUtilityClass.LOG.trace(stringTable[67] + direction);	
		return pvid;		

	}

	/**
	 * Handles direction 0 inputs, direction 1 and 2 inputs not flagged user-defined-2, and visible
	 * (-1) properties; a missing facet (8) is skipped. After the properties, direct links add
	 * their own send entries. The device then compiles its fail-detect table from the link table.
	 */
	protected boolean compileKingfisherInputs(BISylkDevice sylkDevice,SylkLinkTable sylkLinkTable)
	{
		int sylkAddress = sylkDevice.getSylkAddress();
		BHoneywellComponent hComponent = sylkDevice.asHoneywellComponent();
		boolean success = true;
		Property[] inProperties = hComponent.getPropertiesArray();
		BUtilityClass.LOG.trace(stringTable[53] + hComponent.getName());	

		for(int i = 0; i < inProperties.length; i++) {
			int direction = 8;

			BFacets facets = inProperties[i].getFacets();
			String sDirection = facets.gets(stringTable[22],null);

			if(sDirection != null) {
				direction = Integer.parseInt(sDirection);
			}
			if(direction == 8) {
				continue;			
			}
			boolean SYLKInput = false;
			if(direction == 0) {
				SYLKInput = true;
			}			

			boolean SYLKInputClose = false;
			if((direction == 1) && (!Flags.isUserDefined2(hComponent, inProperties[i]))){
				SYLKInputClose = true;
			}			

			boolean CloseSYLKInput = false;
			if((direction == 2) && (!Flags.isUserDefined2(hComponent,inProperties[i]))){
				CloseSYLKInput = true;
			}

			boolean SYLKVisible = false;
			if(direction == -1) {
				SYLKVisible = true;
			}

			boolean ongoingInput = SYLKInput || SYLKInputClose || CloseSYLKInput || SYLKVisible;

			if(!ongoingInput) {
				continue;	
			}

			processInputProperty(sylkDevice, inProperties[i],sylkLinkTable);			


		}


		enableDirectLinks(sylkAddress, sylkLinkTable); 

		if(hComponent instanceof BISylkDevice) {
			success &= ((BISylkDevice)hComponent).compileFailDetectTable(sylkLinkTable);
		}		

		return success;
	}

	/**
	 * For a property with valid links, the source PVID becomes the link's Spyder PVID and the
	 * local side of a send entry. The destination is the device PVID on the link named after the
	 * property. A link must exist for every linked input, or the null dereference ends in
	 * compileFunctionBlocks' catch.
	 */
	private final void processInputProperty(BISylkDevice sylkDevice, Property inProperty, SylkLinkTable sylkLinkTable) {

		int sylkAddress = sylkDevice.getSylkAddress();
		SylkLink sylkLink;
		int nSor;
		int nDest;
		BHoneywellComponent hComponent = sylkDevice.asHoneywellComponent();

		boolean processedLink = validateLinks(hComponent.getLinks(inProperty),hComponent);
		if(processedLink) {
			nSor = getSourcePvid(hComponent,inProperty);
			sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[61],inProperty.getName()));
			nDest = sylkLink.getSylkDevPVID();
			sylkLink.setSpyderPVID(nSor);

			// The returned group ID is kept in groupIdCounter, so the next entry continues in the
			// same group unless a new one is due.
			groupIdCounter = addPVIDSendTableEntry(nDest,nSor,groupIdCounter,pvidSendCount,sylkAddress);
			sylkLink.setEnableSylkDevFailDetect(true); 
		}

		inputLinkCounter++;
	}

	private final int getSourcePvid(BHoneywellComponent hComponent, Property inProperty) {

		return getPVIDFromSource(hComponent,inProperty);
	}

	/**
	 * Links matching the stringTable[26]/stringTable[1] criterion whose direction is empty or
	 * stringTable[25] get fail detection enabled. They also get a send entry from their Spyder
	 * PVID to their Sylk device PVID.
	 */
	private final  void enableDirectLinks(int sylkAddress, SylkLinkTable sylkLinkTable) {

		SylkLink[] sylkLinks = sylkLinkTable.getLinks(SylkLinkTable.makeCriteria(stringTable[26],stringTable[1]));

		for(int i = 0; i < sylkLinks.length; i++) {
			SylkLink sylkLink = sylkLinks[i];
			if((sylkLink.getDirection().equals("")) || (sylkLink.getDirection().equals(stringTable[25]))) {
				sylkLink.setEnableSylkDevFailDetect(true);
				groupIdCounter = addPVIDSendTableEntry(sylkLink.getSylkDevPVID(),sylkLink.getSpyderPVID(),groupIdCounter,pvidSendCount,sylkAddress);

			}
		}

	}	

	/**
	 * Adds nothing and returns nGrpID unchanged unless both PVIDs lie in 0..65534. The
	 * pvidSendCount parameter is the index to write, and callers pass the field. Trace starting at
	 * group 0: device A's entries at indexes 0 to 2 use group 0. Device B starts with
	 * newGroupRequired set, so index 3 opens group 1, and index 6 opens group 2 because 6 % 6 ==
	 * 0.
	 */
	protected int addPVIDSendTableEntry(int DestinationPVID,int LocalPVID,int nGrpID,int pvidSendCount,int nSadr){
		PublicVariableSendConfigurationDescriptor object2=null;
		if(DestinationPVID >= 0 && DestinationPVID < (char)-1)
		{
			if(LocalPVID >= 0 && LocalPVID < (char)-1)
			{

				groupCheck: {
					// The very first send entry uses nGrpID as it is and creates its group entry,
					// without bumping the ID.
					if (pvidSendCount  == 0){
						addPVIDGroupTableEntry(nGrpID,nSadr,defaultSendInterval);
						pvidGroupCount++;
						if(!BCompilation.debugMode) {
							break groupCheck;
						}					
					}

					if ((pvidSendCount % 6 == 0) || newGroupRequired)
					{
						nGrpID++;
						addPVIDGroupTableEntry(nGrpID,nSadr,defaultSendInterval);
						pvidGroupCount++;
					}
				}

				object2 = new PublicVariableSendConfigurationDescriptor();
				object2.setGroupID(nGrpID);
				object2.setLocalPVID(LocalPVID);
				object2.setDestPVID(DestinationPVID);

				publicVariableSendConfigurationStore.setPublicVariableSendConfiguration(pvidSendCount, object2);
				newGroupRequired = false;
				this.pvidSendCount++;

			}
		}

		return nGrpID;
	}

	/**
	 * Writes the group under its group ID with destination address and send interval. The
	 * groupConfigDescriptor field is replaced on every call.
	 */
	protected void addPVIDGroupTableEntry(int Grpid,int DestinationAdr,int SendInterval1){


		groupConfigDescriptor = new PublicVariableGroupConfigurationDescriptor();

		groupConfigDescriptor.setDestAddr(DestinationAdr);
		groupConfigDescriptor.setSendInterval(SendInterval1);

		publicVariableGroupConfigurationStore.setPublicVariableGroupConfiguration(Grpid,groupConfigDescriptor);

	}

	/**
	 * An alarm ID is consumed even when the fail-detect store is null. Entries fill consecutive
	 * store indexes and raise wmFailDetectCounter, which sizes the table later.
	 */
	public void addWMFailDetectEntry(int pvid,String propertyName){

		WMFailDetectConfigurationDescriptor pWMFailDetectionDesc = new WMFailDetectConfigurationDescriptor();


		pWMFailDetectionDesc.setLocalPVID(pvid);			
		pWMFailDetectionDesc.setAlarmID(alarmIdCounter++);

		if(wmFailDetectConfigurationStore != null) {
			wmFDPropnames.put(new Integer(pvid),propertyName);
			wmFailDetectConfigurationStore.setWMFailDetectConfiguration(wmFailDetectCounter++, pWMFailDetectionDesc);
		}

	}

	/**
	 * Any failure is printed and returns -1, which compileFunctionBlocks stores as the device
	 * address.
	 */
	protected int generateSylkDeviceAddress(){

		try {
			return ((ISpyderDevice)getDeviceObject()).getSylkTIFolder().newSylkAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	/**
	 * Counts application function blocks whose type name equals stringTable[4], ignoring case.
	 */
	public int getTheNumOfAlarmBlocks(){
		int N = 0;
		BComponent[] functionBlocks = objApplication.getListOfFunctionBlocks();
		for(int i = 0; i < functionBlocks.length; i++)
		{
			String typeName = functionBlocks[i].getType().getTypeName();
			if(typeName.compareToIgnoreCase(stringTable[4]) == 0)
			{
				N++;
			}
		}

		return N;

	}

	/**
	 * Configures up to three alarm ID ranges from the three preset store items. The first is 16 to
	 * nAlarmIDForNVs, kept only when nAlarmIDForNVs exceeds 16. The second is nAlarmIDForNVs to
	 * compileIndexM and the third compileIndexM to alarmIdCounter, each kept only when its ends
	 * differ. With 20, 25 and 30 the ranges are 16–20, 20–25 and 25–30. Ranges that are not kept
	 * are removed from the store.
	 */
	public void updateAlarmConfigurationStore(){

		AlarmTypeConfiguration objAlarmType0 = new AlarmTypeConfiguration();
		AlarmTypeConfiguration objAlarmType1 = new AlarmTypeConfiguration();
		AlarmTypeConfiguration objAlarmType2 = new AlarmTypeConfiguration();

		objAlarmType0 = (AlarmTypeConfiguration)this.alarmTypeConfigurationStore.getDataItem(0);
		BUtilityClass.LOG.trace(stringTable[7] + nAlarmIDForNVs);
		BUtilityClass.LOG.trace(stringTable[5] + compileIndexM);
		BUtilityClass.LOG.trace(stringTable[6] + alarmIdCounter);
		if (nAlarmIDForNVs>16)
		{
			objAlarmType0.setStartOfRange(16);		
			objAlarmType0.setEndOfRange(nAlarmIDForNVs);
			if(BCompilation.debugMode) {
				this.alarmTypeConfigurationStore.removeData(objAlarmType0);
			}
		}
		else
		{
			this.alarmTypeConfigurationStore.removeData(objAlarmType0);
		}

		objAlarmType1 = (AlarmTypeConfiguration)this.alarmTypeConfigurationStore.getDataItem(1);
		if (compileIndexM!=nAlarmIDForNVs)
		{
			objAlarmType1.setStartOfRange(nAlarmIDForNVs);
			objAlarmType1.setEndOfRange(compileIndexM);
			if(BCompilation.debugMode) {
				this.alarmTypeConfigurationStore.removeData(objAlarmType1);
			}
		}
		else
		{
			this.alarmTypeConfigurationStore.removeData(objAlarmType1);
		}


		objAlarmType2 = (AlarmTypeConfiguration)this.alarmTypeConfigurationStore.getDataItem(2);
		if (alarmIdCounter!=compileIndexM)
		{
			objAlarmType2.setStartOfRange(compileIndexM);
			objAlarmType2.setEndOfRange(alarmIdCounter);
			if(!BCompilation.debugMode) {
				return;
			}
		}
		this.alarmTypeConfigurationStore.removeData(objAlarmType2);


	}	

	/**
	 * Packages every compiled device store into one proxy binary and stores it as compiled item
	 * 31. With no device stores, only the padded header and descriptor blocks are written, with
	 * offsets 0 (46 bytes) and 46 (124 bytes) as the full download map. Otherwise it splits
	 * descriptors and modification info out of each store, rebases modification offsets, builds
	 * the binary and refreshes the download offset maps.
	 */
	public void generateProxyBinaries(ISpyderCompile compile){

		proxyFileStore = new BProxyFileStore();
		proxyDescriptorStore = new BProxyFileDescriptorStore();
		objProxyData = new BProxyFileData();		

		if( (null != sylkDeviceStores) && (sylkDeviceStores.size() == 0) ) {
			Map offsetMap = new LinkedHashMap();

			// The proxy file store is padded to 46 bytes and the descriptor store to 124 bytes
			proxyBytes = byteConverter.toByteArrayInBigEndianFormat(proxyFileStore);
			// The serialized header must fit in 46 bytes and the descriptor store in 124; a longer
			// array makes arraycopy throw. Shorter ones are zero-padded.
			byte[] tmpBuff = new byte[46];
			System.arraycopy(proxyBytes,0,tmpBuff,0,proxyBytes.length);
			proxyBytes = tmpBuff;
			tmpBuff = null;

			descriptorBytes = byteConverter.toByteArrayInBigEndianFormat(proxyDescriptorStore);
			tmpBuff = new byte[124];
			System.arraycopy(descriptorBytes,0,tmpBuff,0,descriptorBytes.length);
			descriptorBytes = tmpBuff;
			tmpBuff = null;

			proxyBytes = ByteArrayConversionUtil.mergeTwoByteArray(proxyBytes,descriptorBytes);
			updateCompiledDataList(BBlob.make(proxyBytes),31);

			offsetMap.put(new Integer(0),new Integer(46));
			offsetMap.put(new Integer(46),new Integer(124));

			objDevice.getSpyderDataManager().updateFullProxyDataInfo(offsetMap);

			offsetMap.clear();
			offsetMap = null;
			writeProxyFileDebugData(proxyFileStore, proxyDescriptorStore, objProxyData);

			objDevice.setSylkIoExtensionModified(false);
			return;
		}

		BVector proxyFileDescriptorVector = new BVector();				
		BProxyFileDeviceData proxyFileDeviceStore = new BProxyFileDeviceData();
		files_per_device = new int[sylkDeviceStores.size()];		

		for(int i = 0; i < sylkDeviceStores.size(); i++) {
			BSylkDeviceStore currSylkDeviceStore = (BSylkDeviceStore)sylkDeviceStores.get(i);
			// The device descriptor moves out of the device store into the shared device data
			// block, renamed with the device index, so it is not serialized again with the files.
			BSylkDeviceDescriptor deviceDescriptor = (BSylkDeviceDescriptor)currSylkDeviceStore.get(stringTable[20]);
			currSylkDeviceStore.remove(stringTable[20]);
			proxyFileDeviceStore.add(stringTable[20] + i,deviceDescriptor);
			Property[] deviceFileName  = currSylkDeviceStore.getDynamicPropertiesArray();
			files_per_device[i] = deviceFileName.length;
			ArrayList fileModificationEntryList = new ArrayList();


			for(int j = 0; j < deviceFileName.length; j++) {
				// Every remaining dynamic property of the device store is a file store. Its
				// descriptor moves into the descriptor vector under a "device_file" index key, and
				// its modification info is set aside. Both are removed before newCopy, so the copy
				// in objProxyData holds file contents only.
				BSylkDeviceFileStore currFileStore = (BSylkDeviceFileStore)currSylkDeviceStore.get(deviceFileName[j]);
				BProxyFileDescriptor fileDescriptor = (BProxyFileDescriptor)currFileStore.get(stringTable[18]);
				currFileStore.remove(fileDescriptor);
				proxyFileDescriptorVector.add(stringTable[17] + i + '_' + j,fileDescriptor);
				BFileModificationInfo fileModificationInfo = (BFileModificationInfo)currFileStore.get(stringTable[19]);
				if(fileModificationInfo != null) {
					currFileStore.remove(fileModificationInfo);
					fileModificationEntryList.add(fileModificationInfo);
				}
				objProxyData.add(stringTable[16] + i + '_' + j,currFileStore.newCopy());				
			}
			storeFileLists.put(currSylkDeviceStore,fileModificationEntryList);
		}	

		// These must run after the loop, because the device data block and descriptor vector are
		// complete only then. They also set the checksums and lengths on the header and descriptor
		// stores.
		deviceDataLength = addDeviceProxyFile(proxyFileDeviceStore);
		descriptorLength = addDescriptorVector(proxyFileDescriptorVector);


		// Make the modification offsets absolute within the merged proxy binary
		int fileOffset = 4 + descriptorLength + 4 + deviceDataLength;
		// Modification offsets are relative to their device's files. Each is shifted by the start
		// of the file data: 4 + descriptorLength + 4 + deviceDataLength, then by the length of
		// each earlier device store. With descriptorLength 60 and deviceDataLength 30, the first
		// device's offsets gain 98.
		for(int i = 0; i < storeFileLists.size(); i++) {
			BSylkDeviceStore currSylkDeviceStore = (BSylkDeviceStore)sylkDeviceStores.get(i);
			ArrayList fileModificationEntryList = (ArrayList)storeFileLists.get(currSylkDeviceStore);
			for(int j = 0; j < fileModificationEntryList.size(); j++) {
				BFileModificationInfo fileModificationInfo = (BFileModificationInfo)fileModificationEntryList.get(j);
				if(null != fileModificationInfo) {
					Property[] currProperty = fileModificationInfo.getDynamicPropertiesArray();
					for(int k = 0; k < currProperty.length; k++) {
						BFileModificationEntry fileModificationEntry = (BFileModificationEntry)fileModificationInfo.get(currProperty[k]);
						if(null != fileModificationEntry) {
							int entryOffset = fileModificationEntry.getOffset();
							entryOffset = entryOffset + fileOffset;
							fileModificationEntry.setOffset(entryOffset);
							entryOffset = fileModificationEntry.getChecksumOffset();
							entryOffset = entryOffset + fileOffset;
							fileModificationEntry.setChecksumOffset(entryOffset);
						} 
					}											
				}
			}		
			fileOffset = fileOffset + currSylkDeviceStore.getLengthInBytes();
		}		

		proxyBytes = byteConverter.toByteArrayInBigEndianFormat(proxyFileStore);
		byte[] tmpBuff = new byte[46];
		System.arraycopy(proxyBytes,0,tmpBuff,0,proxyBytes.length);
		proxyBytes = tmpBuff;
		tmpBuff = null;

		descriptorBytes = byteConverter.toByteArrayInBigEndianFormat(proxyDescriptorStore);
		tmpBuff = new byte[124];
		System.arraycopy(descriptorBytes,0,tmpBuff,0,descriptorBytes.length);
		descriptorBytes = tmpBuff;
		tmpBuff = null;

		// The header blocks are big-endian while the file data is little-endian. The merged layout
		// is header (46), descriptors (124), then file data.
		proxyDataBytes = byteConverter.toByteArrayInLittleEndianFormat(objProxyData);
		proxyBytes = ByteArrayConversionUtil.mergeTwoByteArray(proxyBytes,descriptorBytes);
		proxyBytes = ByteArrayConversionUtil.mergeTwoByteArray(proxyBytes,proxyDataBytes);

		updateCompiledDataList(BBlob.make(proxyBytes),31); 
		updateOffsetForFullSylkDownload();

		ISpyderDataManager spyderDataManager = null;		

		// When a full compile or full download is due, or the Sylk IO extension changed, the
		// optimized and CRC-correction maps are cleared so only the full download map applies.
		// Otherwise the changed regions are collected for an optimized download.
		if(isFullCompilationMandatory() || isFullDownloadRequired() || objDevice.isSylkIoExtensionModified()) {			
			spyderDataManager = objDevice.getSpyderDataManager();
			spyderDataManager.clearOptimizedProxyDataInfo();
			spyderDataManager.clearCrcCorrectionProxyDataInfo();
		} else {
			updateOptimizedProxyInfo();

			if(BCompilation.debugMode) {
				spyderDataManager = objDevice.getSpyderDataManager();
				spyderDataManager.clearOptimizedProxyDataInfo();
				spyderDataManager.clearCrcCorrectionProxyDataInfo();
			}	
		}

		resetSylkDeviceFlags();
		writeProxyFileDebugData(proxyFileStore, proxyDescriptorStore, objProxyData);
	}

	/**
	 * Clears each Sylk device's configuration flags and the device's IO extension flag after the
	 * proxy binary is built, so the next compile sees no pending change.
	 */
	protected void resetSylkDeviceFlags() {

		BUtilityClass.LOG.trace(stringTable[27]);	

		for(int i = 0; i < sylkDevices.length; i++) {
			sylkDevices[i].resetConfigurationFlags();
		}
		objDevice.setSylkIoExtensionModified(false);
	}

	/**
	 * Always false here; a subclass can override it to force a full download.
	 */
	protected boolean isFullCompilationMandatory() {

		boolean bIsFullCompilationMandatory = false;

		return bIsFullCompilationMandatory;
	}

	/**
	 * Only at trace severity 0 with the stringTable[57]/stringTable[55] feature on, this writes
	 * copies of the three proxy stores as one bog document. The file name is built from the device
	 * name, and any earlier file is deleted first. Failures are only printed.
	 */
	protected void writeProxyFileDebugData(BProxyFileStore objProxyfileStore, BProxyFileDescriptorStore objProxyfileDscrptrStore, BProxyFileData objProxyData) {


		if( (BUtilityClass.LOG.getSeverity() == 0) && BUtilityClass.checkFeature(stringTable[57],stringTable[55])) {
			try {
				BVector vFullProxyFile = new BVector();				
				vFullProxyFile.add(stringTable[60],objProxyfileStore.newCopy());
				vFullProxyFile.add(stringTable[59],objProxyfileDscrptrStore.newCopy());
				vFullProxyFile.add(stringTable[56],objProxyData.newCopy());							

				FilePath proxyFilePath = new FilePath(stringTable[54] + ((BComponent)objDevice).getName() + stringTable[58]);
				BFileSystem.INSTANCE.delete(proxyFilePath,null);	
				BIFile proxyFile = BFileSystem.INSTANCE.makeFile(proxyFilePath);

				BogEncoder bogEncoder = new BogEncoder(proxyFile.getOutputStream());				
				bogEncoder.encodeDocument(vFullProxyFile);
				bogEncoder.flush();
				bogEncoder.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the device data block to the proxy header store with a stringTable[15] facet of 4. It
	 * sets the header's checksum to the CRC of the block's big-endian bytes and its length to
	 * their count, which it also returns.
	 */
	private final int addDeviceProxyFile(BProxyFileDeviceData proxyDeviceStore) {

		BFacets fileFacets = BFacets.make(stringTable[15], BInteger.make(4));
		proxyFileStore.add(stringTable[14],proxyDeviceStore,0, fileFacets,null);

		byte[] proxyDeviceStoreBytes = byteConverter.toByteArrayInBigEndianFormat(proxyDeviceStore);

		char checksum = crcGenerator.calculateCRCChecksum(proxyDeviceStoreBytes,proxyDeviceStoreBytes.length);
		proxyFileStore.setChecksum(checksum);
		proxyFileStore.setLength(proxyDeviceStoreBytes.length);

		return proxyDeviceStoreBytes.length;
	}

	/**
	 * The checksum and length cover the whole vector as serialized before its entries move. The
	 * entries are then moved into the descriptor store, renamed by position; the loop iterates a
	 * property array fetched before the removals.
	 */
	private final int addDescriptorVector(BVector proxyFileDescriptorVector) {

		byte[] proxyFileDescriptorVectorBytes = byteConverter.toByteArrayInBigEndianFormat(proxyFileDescriptorVector);

		char checksum = crcGenerator.calculateCRCChecksum(proxyFileDescriptorVectorBytes,proxyFileDescriptorVectorBytes.length);
		proxyDescriptorStore.setChecksum(checksum);
		proxyDescriptorStore.setLength(proxyFileDescriptorVectorBytes.length);

		Property[] proxyFileDsrptr = proxyFileDescriptorVector.getDynamicPropertiesArray();
		for(int i = 0; i < proxyFileDsrptr.length; i++) {
			BVector proxyFileDescriptorArray = (BVector)proxyFileDescriptorVector.get(proxyFileDsrptr[i]);
			proxyFileDescriptorVector.remove(proxyFileDsrptr[i]);
			proxyDescriptorStore.add(stringTable[18] + i,proxyFileDescriptorArray);		
		}

		return proxyFileDescriptorVectorBytes.length;
	}

	/**
	 * Builds the full download map of byte offset to length over the merged binary. It covers the
	 * header at 0 (46), the descriptors at 46 (124), and, for each device, a 2-byte field at its
	 * first file's offset + 2 plus one region from first file offset + 14 spanning its files minus
	 * 14 bytes. Files start at 170 (46 + 124). With files of 40 and 60 bytes, the first device
	 * adds (172, 2) and (184, 86), and the next device starts at 270.
	 */
	protected void updateOffsetForFullSylkDownload() {

		Map offsetMap = null;
		try {
			offsetMap = new LinkedHashMap();

			//CRC file Store Offset Entries
			offsetMap.put(new Integer(0),new Integer(46));
			//CRC Descriptor Offset Entries
			offsetMap.put(new Integer(46),new Integer(124));

			Property[] fileStoreProp  = objProxyData.getDynamicPropertiesArray();
			int fileOffset            = 170;		

			// i runs across all devices over objProxyData's file properties. This relies on them
			// being in the order generateProxyBinaries added them, device by device.
			for(int n = 0, i = 0; n < files_per_device.length; n++) {

				int groupOffset = 0;
				int groupSize   = 0;

				for(int j = 0; j < files_per_device[n]; j++) {
					if(j == 0) {
						int tempOffset = fileOffset + 2;
						BUtilityClass.LOG.trace(stringTable[29] + tempOffset);
						groupOffset    = fileOffset + 14;
						BUtilityClass.LOG.trace(stringTable[32] + groupOffset);
						offsetMap.put(new Integer(tempOffset),new Integer(2));
					}

					BSylkDeviceFileStore objSylkDevProxyFileStore = (BSylkDeviceFileStore)objProxyData.get(fileStoreProp[i]);
					i++;
					fileOffset = fileOffset + objSylkDevProxyFileStore.getFileLengthInBytes();

					groupSize  = groupSize + objSylkDevProxyFileStore.getFileLengthInBytes();
				}

				groupSize   = groupSize - 14;
				offsetMap.put(new Integer(groupOffset),new Integer(groupSize));
			}

			objDevice.getSpyderDataManager().updateFullProxyDataInfo(offsetMap);

			// The hex dump is written only at trace severity 0 while the device is not loaded.
			// Errors while writing it are traced and do not fail the offset update.
			if((BUtilityClass.LOG.getSeverity() == 0) && (objDevice.isLoaded() == false)) {
				try {
					String stationName  = objDevice.getStationName().getString();
					String debugFolderPath = Sys.getBajaHome() + File.separator + stringTable[35] + File.separator + stationName + File.separator
							+ stringTable[36] + File.separator + objDevice.getName();

					File debugFolder = new File(debugFolderPath);
					debugFolder.mkdirs();
					objProxyDebugFile = new File(debugFolder,stringTable[31]);
					objProxyDebugFile.createNewFile();
					objProxyDebugFileWriter = new PrintWriter(new FileWriter(objProxyDebugFile));

					printDebugFileTable(proxyBytes,4,3,3,stringTable[30]);
					printDebugFileTable(proxyBytes,11,3,3,stringTable[34]);
					printDebugFileTable(proxyBytes,14,3,3,stringTable[37]);
					printDebugFileTable(proxyBytes,17,3,3,stringTable[40]);
					printDebugFileTable(proxyBytes,20,3,3,stringTable[39]);

					objProxyDebugFileWriter.println();
					objProxyDebugFileWriter.println();

					// Integer.toHexString sign-extends bytes, so only the last two digits are
					// kept: byte -1 gives "ffffffff" and prints "ff". A value below 16, such as
					// 10, prints as "a" without a leading zero.
					for(int r = 0; r < proxyBytes.length; r++) {
						String sValue = Integer.toHexString(proxyBytes[r]);
						if(sValue.length() >= 2) {
							objProxyDebugFileWriter.print(sValue.substring(sValue.length() - 2,sValue.length()));
							if(!BCompilation.debugMode) {
								continue;
							}				
						}
						objProxyDebugFileWriter.print("" + sValue);
					}

				} catch (Exception e) {
					BUtilityClass.LOG.trace(stringTable[38] , e);
				} finally {
					if(objProxyDebugFileWriter != null) { 
						objProxyDebugFileWriter.close();
					}
				}
			}
		} catch (Exception e) {
			// Any failure building the offset map is logged and rethrown as a localized runtime
			// exception with lexicon text, so the compile stops.
			BUtilityClass.LOG.message(stringTable[33],e);
			throw new LocalizableRuntimeException(stringTable[8],BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[11]));
		} finally {
			if(offsetMap != null) {
				offsetMap.clear();
				offsetMap = null;
			}
		}
	}

	/**
	 * Prints totalbytes / numCols rows of numCols hex bytes starting at nOffset, so 3 bytes in 3
	 * columns is one row. Runtime errors such as an index past the array are swallowed.
	 */
	public static void printDebugFileTable(byte[] trueByte,int nOffset,int totalbytes,int numCols,String string) {

		if((!(BUtilityClass.LOG.getSeverity() == 0)) || (objProxyDebugFileWriter == null)) {
			return;
		}
		try {
			int numRows = totalbytes/numCols; 
			objProxyDebugFileWriter.println();
			objProxyDebugFileWriter.println(string + stringTable[0]);

			for(int i = 0; i < numRows; i++) {
				objProxyDebugFileWriter.println();

				for(int j = 0; j < numCols; j++) {
					String sValue = Integer.toHexString(trueByte[ nOffset + numCols * i + j ]);
					printDebugByte(sValue);
					objProxyDebugFileWriter.print(" ");
				}	
			}
		} catch(RuntimeException e1) {
		}
	}

	/**
	 * Prints the last two hex digits, or the whole string when it is shorter; it does nothing
	 * unless the debug writer is open at trace severity 0.
	 */
	public static void printDebugByte(String sValue){
		if((!(BUtilityClass.LOG.getSeverity() == 0)) || (objProxyDebugFileWriter == null)) {
			return;
		}

		try {
			if(sValue.length() >= 2) {
				objProxyDebugFileWriter.print(sValue.substring(sValue.length() - 2,sValue.length()));
				if(!BCompilation.debugMode) {
					return;
				}				
			}
			objProxyDebugFileWriter.print("" + sValue);
		} catch(RuntimeException e1) {
		}
	}

	/**
	 * True when the controller's full download flag is set or any Sylk device's flag is; it stops
	 * at the first device that has it.
	 */
	public boolean isFullDownloadRequired() {

		boolean bisFullDownloadRequired = false;

		bisFullDownloadRequired = ((ISpyderDownload)objDevice).getFullDownloadFlag();
		if(bisFullDownloadRequired) {
			return bisFullDownloadRequired;
		}

		for(int i = 0; i < sylkDevices.length; i++) {
			bisFullDownloadRequired = sylkDevices[i].getFullDownloadFlag();
			if(bisFullDownloadRequired) {
				break;
			}
		}

		return bisFullDownloadRequired;
	}

	/**
	 * Collects the regions an optimized download must send. Each modification entry contributes
	 * its 2-byte checksum field and its data region, both already absolute after
	 * generateProxyBinaries. Entries needing CRC correction also map their checksum offset to the
	 * file length. Equal offsets overwrite in the HashMaps. The CRC info is cleared first, so a
	 * run without corrections leaves none.
	 */
	private final void updateOptimizedProxyInfo() {

		BUtilityClass.LOG.trace(stringTable[10]);	

		int nEntryOffset = -1;
		Map offsetMap = null;

		BFileModificationEntry fileModificationEntry;
		ISpyderDataManager spyderDataManager = objDevice.getSpyderDataManager();
		spyderDataManager.clearCrcCorrectionProxyDataInfo();

		try {
			offsetMap = new HashMap();
			Map crcCorrectionMap = new HashMap();

			for(int i = 0; i < storeFileLists.size(); i++) {
				BSylkDeviceStore currSylkDeviceStore = (BSylkDeviceStore)sylkDeviceStores.get(i);
				ArrayList fileModificationEntryList = (ArrayList)storeFileLists.get(currSylkDeviceStore);
				for(int j = 0; j < fileModificationEntryList.size(); j++) {
					BFileModificationInfo fileModificationInfo = (BFileModificationInfo)fileModificationEntryList.get(j);
					if(null != fileModificationInfo) {
						Property[] currProperty = fileModificationInfo.getDynamicPropertiesArray();
						for(int k = 0; k < currProperty.length; k++) {
							fileModificationEntry = (BFileModificationEntry)fileModificationInfo.get(currProperty[k]);
							if(null != fileModificationEntry) {
								nEntryOffset = fileModificationEntry.getChecksumOffset();
								offsetMap.put(new Integer(nEntryOffset),new Integer(2));
								nEntryOffset = fileModificationEntry.getOffset();
								offsetMap.put(new Integer(nEntryOffset),new Integer(fileModificationEntry.getLength()));
								if(fileModificationEntry.getIsCrcCorrectionReq()) {
									nEntryOffset = fileModificationEntry.getChecksumOffset();
									crcCorrectionMap.put(new Integer(nEntryOffset),new Integer(fileModificationEntry.getFileLength()));
								}
							} 
						}											
					}
				}				
			}

			if(offsetMap.size() > 0) {
				spyderDataManager.updateOptimizedProxyDataInfo(offsetMap);
			}
			if(crcCorrectionMap.size() > 0) {
				spyderDataManager.updateCrcCorrectionProxyInfo(crcCorrectionMap);
			}
		} catch (Exception e) {
			BUtilityClass.LOG.message(stringTable[9],e);
			throw new LocalizableRuntimeException(stringTable[8],BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[11]));
		} finally {
			if(offsetMap != null) {
				offsetMap.clear();
				offsetMap = null;
			}
		}
	}

	/**
	 * After the base tables, this writes five tables as compiled items 26 to 30: groups, sends,
	 * bus addresses, fail-detect entries and alarm ranges. Each has a 4-byte header followed by
	 * count × record size bytes. The checksum is the CRC of the record bytes copied from after the
	 * header, and the store is serialized again once checksum and length are set. With a record
	 * size of 4 and 3 groups, 12 bytes are checksummed and the blob is 16 bytes long.
	 */
	protected void generateConfigBinaries(ISpyderCompile objSpyderCompile, BValueList autoMappedDeviceList, boolean bIsBackupFolderCreated){

		int offset        = 0;
		short nRecordSize = 0;
		int nLength =0;
		super.generateConfigBinaries(objSpyderCompile,autoMappedDeviceList,bIsBackupFolderCreated);

		IChecksumCRCGenerator checksumCRCGenerator = new BChecksumGenerator();

		FunctionalBlockUIUtil.LOG.message(stringTable[50]);

		byte[] tempByteArray =null;

		// Each table is written as a 4 byte header (checksum and length) followed by its records

		nRecordSize = objModelInfo.getFileVariables(stringTable[52]).getSize();
		offset    =  objModelInfo.getFileVariables(stringTable[52]).getOffset();


		// The table length comes from the counters, not from the store's contents; a store
		// serializing fewer than 4 + nLength bytes makes arraycopy throw.
		nLength = nRecordSize * (pvidGroupCount);
		ByteArrayConversionUtil converter = new ByteArrayConversionUtil(); 
		byte[] entries = converter.toByteArrayInBigEndianFormat(publicVariableGroupConfigurationStore);


		byte[] temp = new byte[nLength];
		System.arraycopy(entries,4,temp,0,nLength);

		char checkSum = checksumCRCGenerator.calculateCRCChecksum(temp,nLength);
		publicVariableGroupConfigurationStore.setCheckSum(checkSum);
		publicVariableGroupConfigurationStore.setLength(nLength);
		entries = converter.toByteArrayInBigEndianFormat(publicVariableGroupConfigurationStore);

		nLength = (nRecordSize * pvidGroupCount) + 4;   
		tempByteArray = new byte[nLength];

		System.arraycopy(entries,0,tempByteArray,0,nLength);
		// The model offset is only logged; the blob is stored by item number.
		BUtilityClass.LOG.message(stringTable[42] + tempByteArray.length  +  stringTable[48] + offset   );

		updateCompiledDataList(BBlob.make(tempByteArray),26);

		FunctionalBlockUIUtil.LOG.message(stringTable[41]);
		nRecordSize = objModelInfo.getFileVariables(stringTable[44]).getSize();
		offset    =  objModelInfo.getFileVariables(stringTable[44]).getOffset();

		nLength = nRecordSize * (pvidSendCount);
		converter = new ByteArrayConversionUtil(); 
		entries = converter.toByteArrayInBigEndianFormat(publicVariableSendConfigurationStore);


		temp = new byte[nLength];
		System.arraycopy(entries,4,temp,0,nLength);

		checkSum = checksumCRCGenerator.calculateCRCChecksum(temp,nLength);
		publicVariableSendConfigurationStore.setCheckSum(checkSum);
		publicVariableSendConfigurationStore.setLength(nLength);
		entries = converter.toByteArrayInBigEndianFormat(publicVariableSendConfigurationStore);

		nLength = (nRecordSize * pvidSendCount) + 4;
		tempByteArray = new byte[nLength];

		System.arraycopy(entries,0,tempByteArray,0,nLength);
		BUtilityClass.LOG.message(stringTable[42] + tempByteArray.length + stringTable[48] + offset  );


		updateCompiledDataList(BBlob.make(tempByteArray),27);

		FunctionalBlockUIUtil.LOG.message(stringTable[47]);
		nRecordSize = objModelInfo.getFileVariables(stringTable[45]).getSize();
		offset    =  objModelInfo.getFileVariables(stringTable[45]).getOffset();

		nLength = nRecordSize * (wmBusDeviceCount);
		converter = new ByteArrayConversionUtil(); 
		entries = converter.toByteArrayInBigEndianFormat(wmBusDeviceAddressStore);


		temp = new byte[nLength];
		System.arraycopy(entries,4,temp,0,nLength);

		checkSum = checksumCRCGenerator.calculateCRCChecksum(temp,nLength);
		wmBusDeviceAddressStore.setCheckSum(checkSum);
		wmBusDeviceAddressStore.setLength(nLength);
		entries = converter.toByteArrayInBigEndianFormat(wmBusDeviceAddressStore);

		nLength = (nRecordSize * wmBusDeviceCount) + 4;
		tempByteArray = new byte[nLength];

		System.arraycopy(entries,0,tempByteArray,0,nLength);
		BUtilityClass.LOG.message(stringTable[42] + tempByteArray.length  +  stringTable[48] + offset   );

		updateCompiledDataList(BBlob.make(tempByteArray),28);

		FunctionalBlockUIUtil.LOG.message(stringTable[49]);
		nRecordSize = objModelInfo.getFileVariables(stringTable[51]).getSize();
		offset    =  objModelInfo.getFileVariables(stringTable[51]).getOffset();

		nLength = nRecordSize * (wmFailDetectCounter);

		// Entries are sorted before serialization, so the checksum covers the sorted order.
		wmFailDetectConfigurationStore
		.sortEntries();

		converter = new ByteArrayConversionUtil(); 
		entries = converter.toByteArrayInBigEndianFormat(wmFailDetectConfigurationStore);


		temp = new byte[nLength];
		System.arraycopy(entries,4,temp,0,nLength);

		checkSum = checksumCRCGenerator.calculateCRCChecksum(temp,nLength);
		wmFailDetectConfigurationStore.setCheckSum(checkSum);
		wmFailDetectConfigurationStore.setLength(nLength);
		entries = converter.toByteArrayInBigEndianFormat(wmFailDetectConfigurationStore);

		nLength = (nRecordSize * wmFailDetectCounter) + 4;   
		tempByteArray = new byte[nLength];

		System.arraycopy(entries,0,tempByteArray,0,nLength);
		BUtilityClass.LOG.message(stringTable[42] + tempByteArray.length  +  stringTable[48] + offset   );

		updateCompiledDataList(BBlob.make(tempByteArray),29);

		FunctionalBlockUIUtil.LOG.message(stringTable[46]);
		// Only the alarm range items still present count. With two ranges and 3 bytes each, 6
		// bytes are checksummed and the blob is 10 bytes.
		int alarmConfigLenght = 0;
		if (this.alarmTypeConfigurationStore.getDataItem(0) != null)
			alarmConfigLenght++;
		if (this.alarmTypeConfigurationStore.getDataItem(1) != null)
			alarmConfigLenght++;
		if (this.alarmTypeConfigurationStore.getDataItem(2) != null)
			alarmConfigLenght++;
		offset    =  objModelInfo.getFileVariables(stringTable[43]).getOffset();

		nLength = (numberOfAlarmTypes) * alarmConfigLenght;
		converter = new ByteArrayConversionUtil(); 
		entries = converter.toByteArrayInBigEndianFormat(alarmTypeConfigurationStore);


		temp = new byte[nLength];
		System.arraycopy(entries,4,temp,0,nLength);

		checkSum = checksumCRCGenerator.calculateCRCChecksum(temp,nLength);
		alarmTypeConfigurationStore.setCheckSum(checkSum);
		alarmTypeConfigurationStore.setLength(nLength);
		entries = converter.toByteArrayInBigEndianFormat(alarmTypeConfigurationStore);

		nLength = (numberOfAlarmTypes * alarmConfigLenght) + 4;
		tempByteArray = new byte[nLength];

		System.arraycopy(entries,0,tempByteArray,0,nLength);
		BUtilityClass.LOG.message(stringTable[42] + tempByteArray.length  +  stringTable[48] +offset  );
		updateCompiledDataList(BBlob.make(tempByteArray),30);

		if(BCompilation.debugMode) {
			BUtilityClass.debugCounter++;
		}	
	}

	/**
	 * The getters return the live fields, not copies; callers see later changes and nulls after
	 * freeResources.
	 */
	public SylkCovStore getSylkCovStore() {
		return sylkCovStore;
	}

	public int getSylkCovCounter() {
		return nSylkCovCounter;
	}


	public ArrayList getSylkDeviceStores(){

		return sylkDeviceStores;
	}

	public ArrayList getSylkDeviceNamesList(){

		return sylkDeviceNames;
	}

	public int getNumberOfAlarmTypes(){

		return numberOfAlarmTypes;
	}

	/**
	 * Nulls every field the constructor must leave unset, so a new instance holds no state until
	 * initialize fills it.
	 */
	private final void clearState() {

		sylkDeviceStores = null;
		sylkDeviceNames = null;
		sylkDeviceStoreForProxyBinary = null;
		storeFileLists = null;
		proxyFileStore = null;
		proxyBytes = null;
		descriptorBytes = null;
		proxyDataBytes = null;
		descriptorLength = 0;
		deviceDataLength = 0;
		files_per_device = null;
		objProxyData = null;
		proxyDescriptorStore = null;
		sylkDevices = null;
		newGroupRequired = false;
		wmFDPropnames =  null;
		sylkCovStore = null;
	}

	/**
	 * Construction only clears state; initialize must run before the compile methods.
	 */
	public BSpyderIICompilation() {
		clearState();
	}
	
	/**
	 * Indexed by position throughout the class for slot names, facet keys, log text and lexicon
	 * keys, so reordering entries changes which key each use reads.
	 */
	private static final java.lang.String[] stringTable = {
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars("")),
		decodeCharsToString(decodeStringToChars(""))
	};
	
	/**
	 * Returns the array unchanged when it has two or more chars; a single char is XORed with 5
	 * first.
	 */
	private static char[] decodeStringToChars(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
			{
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 5;
		return chars;
	}
	
	/**
	 * Applies a XOR mask cycling through five keys to every char
	 * and returns the resulting interned string.
	 */
	private static String decodeCharsToString(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 74;
				break;
			case 1:
				key = 41;
				break;
			case 2:
				key = 25;
				break;
			case 3:
				key = 76;
				break;
			default:
				key = 5;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
