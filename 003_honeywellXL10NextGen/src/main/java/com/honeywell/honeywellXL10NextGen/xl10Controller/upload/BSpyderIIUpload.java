package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BKFDeCompilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BProxyFileDeviceData;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkFileZeroStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkVersionInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.LinksInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.SylkTIDeviceFactory;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableGroupConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableGroupConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableSendConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.PublicVariableSendConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSpyderIIUpload extends BPiranhaUpload
{
	/**
	 * Filled at class initialization by passing each literal through decodeChars and then
	 * decodeString; the five entries serve as the upload log message, the element class name, the
	 * slot name prefix, the model-name separator and the exception key.
	 */
	private static final String[] encodedStrings = { decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")) };
	public static final Type TYPE;
	/**
	 * Proxy reads ask for one byte less than this size.
	 */
	public static int PROXY_FILE_STORAGE_SIZE;
	/**
	 * The 2-byte checksum and the 2-byte length form the 4-byte header that every bounds check
	 * below subtracts, both at the start of the proxy file and at the start of each stored file.
	 */
	public static int CHECKSUM_BYTES;
	public static int LENGTH_BYTES;
	/**
	 * Both are loaded lazily through loadClass and cached, so later uses skip Class.forName.
	 */
	static Class selfClass, elementClass;
	/**
	 * Resolves the Baja type from selfClass before the size constants are assigned.
	 */
	static
	{
		Class c = selfClass;
		if (c == null)
		{
			c = loadClass(decodeString(decodeChars("")), false);
			selfClass = c;
		}
		TYPE = Sys.loadType(c);
		PROXY_FILE_STORAGE_SIZE = 5120;
		CHECKSUM_BYTES = 2;
		LENGTH_BYTES = 2;
	}

	public Type getType()
	{
		return TYPE;
	}
	public PublicVariableSendConfigurationStore pvidSendConfigStore;
	public PublicVariableGroupConfigurationStore pvidGroupConfigStore;
	protected Map mapInOutParams; // 2 slot name to link client out param <->
									// server in param
	protected String[] nvNames;
	/**
	 * These bound the loops over the group and send stores in createPVIDSendTableMap, and must not
	 * exceed the entries those stores hold.
	 */
	public int numGroupTableEntries;
	public int numSendTableEntries;
	BKFDeCompilation kfDeCompilation;
	/**
	 * Ordered map from byte offset to range length, built by buildLinkMap or defaultProxyMap; the
	 * constructor sets it to null.
	 */
	private Map proxyDataInfo;
	protected void InitializeFileVariables()
	{
		super.InitializeFileVariables();
		pvidSendConfigStore = 
				new PublicVariableSendConfigurationStore((ISpyderDevice) spyderUpload, objModelInfo);
		pvidGroupConfigStore = 
				new PublicVariableGroupConfigurationStore((ISpyderDevice) spyderUpload, objModelInfo);
	}

	/**
	 * Registers this upload with the network upload as well, so each side holds a reference to the
	 * other.
	 */
	public void setNetworkUpload(INetworkUpload objNetworkUpload)
	{
		this.objNetworkUpload = objNetworkUpload;
		objNetworkUpload.setUploadObject(this);
	}

	/**
	 * mapInOutParams is recreated on every initialization, so links gathered by an earlier upload
	 * are not carried into the next one.
	 */
	public boolean InitializeReferences()
	{
		boolean opError = super.InitializeReferences();
		mapInOutParams = new HashMap();
		invalidPVID = 0xffff;
		return opError;
	}

	/**
	 * The proxy file is read and checked before the main network file. A null result from
	 * readProxyBytes means the empty default proxy, whose map is already set, so parsing is
	 * skipped. Returns -1 if either the proxy parse or readFile fails.
	 */
	int readNetworkFile()
	{
		final byte[] proxyFileByte = readProxyBytes();
		boolean isSuccess = true;
		int fileOpErr = objNetworkUpload.readFile();
		if (proxyFileByte != null)
		{
			isSuccess = readProxyDataAndPopulateStores(proxyFileByte);
		}
		if (isSuccess && (fileOpErr == ERR_SUCCESS))
			return ERR_SUCCESS;
		else
			return -1;
	}

	/**
	 * Prechecks the proxy bytes. A short or inconsistent buffer is returned unchanged so that
	 * readProxyDataAndPopulateStores rejects it, the empty marker returns null, and in full mode a
	 * device table naming a sylk IO device throws an exception whose single parameter lists all
	 * sylk IO model names.
	 */
	private final byte[] readProxyBytes()
	{
		byte[] proxyInfo = objNetworkUpload.readProxyFile(PROXY_FILE_STORAGE_SIZE - 1);
		if (proxyInfo.length < LENGTH_BYTES + CHECKSUM_BYTES)
			return proxyInfo;
		// Header example: bytes FF FF 00 00 give key 0xffff and length 0, the empty marker that
		// yields the default map.
		int fileKey = BUtilityClass.unsignedByteArrayToInt(proxyInfo, 0, 2);
		int byteLength = BUtilityClass.unsignedByteArrayToInt(proxyInfo, 2, 2);
		if ((fileKey == 0xffff) && (byteLength == 0))
		{
			proxyDataInfo = defaultProxyMap();
			return null;
		}
		// The stated device table length must fit after the 4-byte header, so a 10-byte buffer
		// allows at most 6.
		if (byteLength > proxyInfo.length - LENGTH_BYTES - CHECKSUM_BYTES)
			return proxyInfo;
		boolean hasSingleDevice = hasSingleDevice();
		int numOfDeviceEntries;
		byte[] fileDeviceTable;
		BSylkDeviceDescriptor[] dDescriptors;
		if (hasSingleDevice == false)
		{
			// The multi-device layout needs at least 50 bytes, because a second length is read at
			// bytes 48 and 49.
			if (proxyInfo.length < 50)
				return proxyInfo;
			// The entry count uses FILE_DEVICE_DATA_LENGTH, while each entry is read with a 3-byte
			// stride: the low nibble of byte 0 is the destination address, and bytes 1 and 2 are
			// the major and minor device type.
			numOfDeviceEntries = byteLength / BProxyFileDeviceData.FILE_DEVICE_DATA_LENGTH;
			fileDeviceTable = new byte[byteLength];
			System.arraycopy(proxyInfo, 4, fileDeviceTable, 0, byteLength);
			dDescriptors = new BSylkDeviceDescriptor[numOfDeviceEntries];
			for (int i = 0, startPos = 0; i < numOfDeviceEntries; i++)
			{
				dDescriptors[i] = new BSylkDeviceDescriptor();
				dDescriptors[i].setDestinationAddress((byte) (fileDeviceTable[startPos] & 0x0f));
				dDescriptors[i].setDevTypeMajor((byte) fileDeviceTable[startPos + 1]);
				dDescriptors[i].setDevTypeMinor((byte) fileDeviceTable[startPos + 2]);
				startPos += 3;
			}

			// slot table length; read here but not used
			BUtilityClass.unsignedByteArrayToInt(proxyInfo, 48, 2);
		}
		else
		{
			// A single-device model has no device table to read here; it is treated as one device
			// of major type 0x03, minor type 0.
			dDescriptors = new BSylkDeviceDescriptor[1];
			dDescriptors[0] = new BSylkDeviceDescriptor();

			dDescriptors[0].setDevTypeMajor((short) 0x03);
			dDescriptors[0].setDevTypeMinor((byte) 0);
		}

		// Quick upload skips the device type check and never throws.
		if (!spyderUpload.getQuickUploadFlag())
		{
			for (int i = 0; i < dDescriptors.length; i++)
			{
				BSylkDeviceDescriptor devDescriptor = dDescriptors[i];
				BSylkTIDevice deviceType = SylkTIDeviceFactory.getInstance().makeTIDevice(
					(int) devDescriptor.getDevTypeMajor(), (int) devDescriptor.getDevTypeMinor());
				if (deviceType instanceof BSylkIODevice)
				{
					// get all the sylkio model name
					String[] sylkiomodelnames = SylkUtility.getAllSylkIODeviceModelNames();
					String param = "";
					for (int j = 0; sylkiomodelnames != null && j < sylkiomodelnames.length; j++)
					{
						param += sylkiomodelnames[j];
						if (j < sylkiomodelnames.length - 1)
							param += encodedStrings[3];
					}
					String[] parameters = new String[1];
					parameters[0] = param;
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
						encodedStrings[4], parameters);
				}
			}
		}
		return proxyInfo;
	}

	/**
	 * True when the model supports at most one device, which includes zero.
	 */
	private final boolean hasSingleDevice()
	{
		return objModelInfo.getSylkModelInfo().getMaxDevicesSupported() <= 1;
	}

	/**
	 * Reads the proxy file itself instead of taking bytes from readNetworkFile.
	 */
	public boolean readProxyDataAndPopulateStores()
	{
		return readProxyDataAndPopulateStores(null);
	}
	/**
	 * Returns false on any bounds failure, possibly after the TI folder has already been rebuilt;
	 * returns true for the empty marker without touching any device.
	 */
	public boolean readProxyDataAndPopulateStores(byte[] proxyFileByteParam)
	{
		byte[] proxyFileByte;
		if (proxyFileByteParam == null)
		{
			proxyFileByte = objNetworkUpload.readProxyFile(PROXY_FILE_STORAGE_SIZE - 1);
		}
		else
		{
			proxyFileByte = proxyFileByteParam;
		}
		ByteArrayConversionUtil converter = new ByteArrayConversionUtil();
		// proxyCopy is a separate array, so truncateAndUpdateBinary and the data manager work on
		// bytes apart from proxyFileByte, which the parse keeps reading.
		byte[] proxyCopy = new byte[proxyFileByte.length];
		System.arraycopy(proxyFileByte, 0, proxyCopy, 0, proxyFileByte.length);
		if (proxyFileByte.length < LENGTH_BYTES + CHECKSUM_BYTES)
			return false;
		int fileKey = BUtilityClass.unsignedByteArrayToInt(proxyFileByte, 0, 2);

		int byteLength = BUtilityClass.unsignedByteArrayToInt(proxyFileByte, 2, 2);
		
		if ((fileKey == 0xffff) && (byteLength == 0))
		{
			proxyDataInfo = defaultProxyMap();
			return true;
		}
		if (byteLength > proxyFileByte.length - LENGTH_BYTES - CHECKSUM_BYTES)
			return false;

		boolean hasSingleDevice = hasSingleDevice();
		int offset = 0;
		int numOfDeviceEntries;
		byte[] fileDeviceTable;
		BSylkDeviceDescriptor[] dDescriptors;
		// The device table is copied from byte 4 in both modes; the single-device branch uses only
		// its first byte, for the destination address.
		numOfDeviceEntries = byteLength / BProxyFileDeviceData.FILE_DEVICE_DATA_LENGTH;
		fileDeviceTable = new byte[byteLength];
		System.arraycopy(proxyFileByte, 4, fileDeviceTable, 0, byteLength);
		if (hasSingleDevice == false)
		{
			if (proxyFileByte.length < 50)
				return false;
			// from here on byteLength is the length of the slot table stored at a fixed position
			byteLength = BUtilityClass.unsignedByteArrayToInt(proxyFileByte, 48, 2);
			// With offset 46, the slot table is copied from byte 4 + 46 = 50, just past the length
			// read at bytes 48 and 49, and it must fit within the buffer length minus 50.
			offset = 46;
			if (byteLength > proxyFileByte.length - LENGTH_BYTES - CHECKSUM_BYTES - offset)
				return false;
			dDescriptors = new BSylkDeviceDescriptor[numOfDeviceEntries];
			for (int i = 0, startPos = 0; i < numOfDeviceEntries; i++)
			{
				dDescriptors[i] = new BSylkDeviceDescriptor();
				dDescriptors[i].setDestinationAddress((byte) (fileDeviceTable[startPos] & 0x0f));
				dDescriptors[i].setDevTypeMajor((byte) fileDeviceTable[startPos + 1]);
				dDescriptors[i].setDevTypeMinor((byte) fileDeviceTable[startPos + 2]);
				startPos += 3;
			}

		}
		else
		{
			dDescriptors = new BSylkDeviceDescriptor[1];
			dDescriptors[0] = new BSylkDeviceDescriptor();

			// A single device needs at least one table byte to supply its address.
			if (byteLength < 1)
				return false;
			dDescriptors[0].setDestinationAddress((byte) (fileDeviceTable[0] & 0x0f));
			dDescriptors[0].setDevTypeMajor((short) 0x03);
			dDescriptors[0].setDevTypeMinor((byte) 0);
		}

		BSylkTIFolder sylkTIfolder = ((ISpyderDevice) spyderUpload).getSylkTIFolder();

		if (!spyderUpload.getQuickUploadFlag())
		{
			// Full upload rebuilds the TI folder: it clears the folder, then adds one TI device
			// per descriptor at that descriptor's address, and copies into the device name the
			// name it received when added.
			sylkTIfolder.removeAll();
			for (int i = 0; i < dDescriptors.length; i++)
			{
				BSylkDeviceDescriptor devDescriptor = dDescriptors[i];
				BSylkTIDevice deviceType = SylkTIDeviceFactory.getInstance().makeTIDevice(
					(int) devDescriptor.getDevTypeMajor(), (int) devDescriptor.getDevTypeMinor());
				deviceType.setAddress((int) devDescriptor.getDestinationAddress());
				sylkTIfolder.add(null, deviceType);
				deviceType.setDeviceName(deviceType.getName());
			}
		}

		// Slot entries are 3 bytes each; for example, byteLength 12 gives 4 descriptors named
		// prefix+0 to prefix+3, filled in big-endian order by the converter.
		int numberOfSlots = byteLength / 3;
		BVector devVector = new BVector();
		byte[] deviceSlotTable = new byte[byteLength];
		System.arraycopy(proxyFileByte, LENGTH_BYTES + CHECKSUM_BYTES + offset, deviceSlotTable, 0,
			byteLength);

		for (int slotCount = 0; slotCount < numberOfSlots; slotCount++)
		{
			devVector.add(new StringBuffer(encodedStrings[2]).append(slotCount).toString(),
				new BProxyFileDescriptor());
		}
		converter.fromByteArrayInBigEndianFormat(deviceSlotTable, devVector);
		// start of the first stored file
		int nextFileOffset;
		// Stored files start right after the slot table for a single device (2 + 9 + 2 = 13 for a
		// 9-byte table) and at fixed byte 170 otherwise.
		if ( hasSingleDevice)
		{
			nextFileOffset = LENGTH_BYTES + byteLength + CHECKSUM_BYTES;
		}
		else
			nextFileOffset = 170;
		Property[] dynamicProperty = devVector.getDynamicPropertiesArray();
		BBlob[] dataBlobs = new BBlob[dynamicProperty.length];
		ArrayList underZeroIndex = new ArrayList();
		ArrayList ZeroIndexDestNumber = new ArrayList();
		
		// The element class is loaded lazily and types the Array that collects the offsets of the
		// file-zero records.
		Class c = elementClass;
		if (c == null)
		{
			c = loadClass(encodedStrings[1], false);
			elementClass = c;
		}
		Property p;
		Array indexoffsets = new javax.baja.util.Array(c);
			
		for (int index = 0; index < dynamicProperty.length; index++)
		{
			p = dynamicProperty[index];
			
			BProxyFileDescriptor value = (BProxyFileDescriptor) devVector.get(p);
			 
			// each file: checksum, length, data
			if (nextFileOffset > proxyFileByte.length - CHECKSUM_BYTES - LENGTH_BYTES)
				return false;
			byte[] lengthField = new byte[LENGTH_BYTES];
			for (int i = 0; i < LENGTH_BYTES; i++)
			{
				lengthField[i] = proxyFileByte[nextFileOffset + CHECKSUM_BYTES + i];
			}
			byte[] nSystemToLittle = BUtilityClass.swapByteArray(lengthField, 0,
			LENGTH_BYTES);
			int le = BUtilityClass.unsignedByteArrayToInt(nSystemToLittle);
			if (le > proxyFileByte.length - nextFileOffset - CHECKSUM_BYTES - LENGTH_BYTES)
				return false;
			byte[] fileData = new byte[le + CHECKSUM_BYTES + LENGTH_BYTES];
			System.arraycopy(proxyFileByte, nextFileOffset, fileData, 0,
				le + CHECKSUM_BYTES + LENGTH_BYTES);
			int fileOffset = nextFileOffset;
			nextFileOffset += le + CHECKSUM_BYTES + LENGTH_BYTES;
			dataBlobs[index] = BBlob.make(fileData);
			
			// A slot with file ID 0 starts a device's group of files; its record offset, slot
			// index and destination address are recorded in matching positions of the three lists.
			if ((int)value.getFileID() == 0 ){
				
				indexoffsets.add(new Integer(fileOffset));
				underZeroIndex.add(new Integer(index));
				ZeroIndexDestNumber.add(new Integer((int)value.getDestAddr()));
				
			}
			
			
		}

		// Groups are matched to descriptors by position, so more file-zero slots than descriptors
		// is rejected.
		if (underZeroIndex.size() > dDescriptors.length)
			return false;

		if (spyderUpload.getQuickUploadFlag() == false)
		{
			TypeInfo[] objsylkdevicetype = Sys.getRegistry().getConcreteTypes(
				BISylkDevice.TYPE.getTypeInfo());
			BISylkDevice[] sk = new BISylkDevice[underZeroIndex.size()];
			Map[] maps1 = new Map[underZeroIndex.size()];

			for(int kk=0;kk<underZeroIndex.size();kk++){
			    byte[] datatemp=dataBlobs[((Integer)underZeroIndex.get(kk)).intValue()].copyBytes();
				// file zero tells which sylk device type the data belongs to
				BSylkFileZeroStore fStore = new BSylkFileZeroStore();
			    fStore.changeEndinessAndUpdateTableLength(datatemp,0,true);
			
			    converter.fromByteArrayInBigEndianFormat(datatemp,fStore);
				BSylkVersionInfo hinfo =(BSylkVersionInfo) fStore.getHardwareInformationTable();	
				
				hinfo.setDeviceType(dDescriptors[kk].getDevTypeMajor());
				hinfo.setDeviceTypeMinor(dDescriptors[kk].getDevTypeMinor());
			    
				for (int i = 0; i < objsylkdevicetype.length; i++)
				{
	                BISylkDevice sylkdevice = (BISylkDevice)objsylkdevicetype[i].getInstance();
	                if (sylkdevice.isCurrentDeviceOfType(fStore))
	                {
						sk[kk] = sylkdevice;
						break;
						
					}
				}
				maps1[kk] = createPVIDSendTableMap(((Integer)ZeroIndexDestNumber.get(kk)).intValue());
				
			}
			// Each group runs from its file-zero slot up to the slot before the next group, or to
			// the last slot; with file-zero slots [0, 5] and 9 slots, the groups are slots 0–4 and
			// 5–8.
			for (int k=0;k<underZeroIndex.size();k++) {
				
				int startindex= ((Integer)underZeroIndex.get(k)).intValue();
				
				int endindex=numberOfSlots-1;
				if ( k<underZeroIndex.size()-1)
					endindex = ((Integer)underZeroIndex.get(k+1)).intValue()-1;
				BBlob[] dataBlobs1=new BBlob[endindex-startindex+1];
				
				for( int p1=0;p1<dataBlobs1.length;p1++) {
					dataBlobs1[p1]=dataBlobs[startindex+p1];
				}
			
				// The same mapInOutParams is later passed to createLinks in FormLinks.
				LinksInfo lInfo = 
					new LinksInfo();
				lInfo.setMapInOutSlot(mapInOutParams);
				lInfo.setMapInSlot(mapPVIDtoSlotNames);
				lInfo.setMapOutSlot(mapSlottoPVID);
				
				lInfo.setMapSendTable(maps1[k]);
				int destAddr=((Integer)ZeroIndexDestNumber.get(k)).intValue();
				if (sk[k] != null)
				{
					sk[k].fullDecompile(dataBlobs1, applicationLogic3,
								lInfo, destAddr, dDescriptors[k]);
				}
				else
				{
					BSylkTIDevice device = sylkTIfolder.getDeviceByAddress(destAddr);
					if (device instanceof BSylkIODevice)
					{
						BSylkIODevice sylkiodevice = (BSylkIODevice) device;
						sylkiodevice.fullDecompile(dataBlobs1, applicationLogic3, lInfo);
					}
				}
			}
			// nextFileOffset now points just past the last file, and it closes the final range in
			// the link map.
			truncateAndUpdateBinary(proxyCopy, 31, false);
			proxyDataInfo = buildLinkMap(indexoffsets, proxyFileByte, nextFileOffset, hasSingleDevice);
		}
		else
		{
			// Quick mode indexes the existing devices by sylk address, then hands each group
			// exactly as many blobs as the device's file count from the group's first slot,
			// rejecting counts that run past the last blob: with cnt 5, 4 files and 9 blobs, 9 − 5
			// = 4 fits.
			BISylkDevice[] dlist = SylkUtility.getAllSylkDevices(applicationLogic);
			HashMap device = new HashMap();
			for (int dindex = 0; dindex < dlist.length; dindex++)
			{
				int sylkaddress = dlist[dindex].getSylkAddress();
				device.put(new Integer(sylkaddress), dlist[dindex]);
			}
			for (int index = 0; index < underZeroIndex.size(); index++)
			{
				int cnt = ((Integer)underZeroIndex.get(index)).intValue();
				int destAddr = ((Integer) ZeroIndexDestNumber.get(index)).intValue();
				BISylkDevice dSylkDevice = (BISylkDevice) device.get(new Integer(destAddr));
				if (dSylkDevice != null)
				{
					int numberofFiles = dSylkDevice.getDeviceInfo().getNumberofFilesCount();
					if (numberofFiles > dataBlobs.length - cnt)
						return false;
					BBlob[] blobs = new BBlob[numberofFiles];
					for (int i = 0; i < blobs.length; i++)
					{
						blobs[i] = dataBlobs[cnt + i];
					}
					dSylkDevice.quickDecompile(blobs, (BApplicationLogic) (BComponent) applicationLogic,
						dDescriptors[index]);
					
				}
				else
				{
					BSylkTIDevice device1 = sylkTIfolder.getDeviceByAddress(destAddr);
					if (device1 instanceof BSylkIODevice)
					{
						BSylkIODevice sylkiodevice = (BSylkIODevice) device1;
						//	get all data based on the sylkio device file count
						if (sylkiodevice.getSylkFileCount() > dataBlobs.length - cnt)
							return false;
						BBlob[] blobs = new BBlob[sylkiodevice.getSylkFileCount()];
						for (int i = 0; i < blobs.length; i++)
						{
							blobs[i] = dataBlobs[cnt + i];
						}
						sylkiodevice.quickDecompile(blobs, applicationLogic);
					}

				}
			}
			//Update Proxy File Data
			((ISpyderDevice)spyderUpload).getSpyderDataManager().updateProxyFileData(proxyCopy);
			
		}
		return true;

	}
	/**
	 * Builds offset-to-length ranges around each file-zero record. Before each record it adds the
	 * range from startPos up to the record, then its 2-byte length field, then moves startPos 14
	 * bytes past the record start. With offsets [170], end 300 and several devices, the result is
	 * {0:170, 172:2, 184:116}. For a single device, an entry 100000→100000 comes first.
	 */
	private final Map buildLinkMap(Array offsets,byte[] proxyFile,int checksumPos,boolean hasSingleDevice) {
	    int startPos=0;
		Map linkTable = new LinkedHashMap();
		if ( hasSingleDevice )
			linkTable.put(new Integer(100000),new Integer(100000));

		for (int index=0;index< offsets.size(); index++){
			int sPos=((Integer)offsets.get(index)).intValue();
			
			linkTable.put(new Integer(startPos),new Integer(sPos-startPos));
			linkTable.put(new Integer(sPos+2),new Integer(2));
  		    startPos=sPos+12+2;
		}
		// The closing range is added only when the map holds more than one entry, so a single
		// device with no file-zero records gets only its first entry.
		if ( linkTable.size() >1 ){
			linkTable.put(new Integer(startPos),new Integer(checksumPos-startPos));
		}
		return linkTable;
	}
	/**
	 * Two ranges are used when the proxy file is empty: bytes 0–45 and bytes 46–169.
	 */
	private final Map defaultProxyMap() {
		Map linkTable = new LinkedHashMap();
		linkTable.put(new Integer(0),new Integer(46));
		linkTable.put(new Integer(46),new Integer(124));
		return linkTable;
	}

	/**
	 * The index is not bounds-checked.
	 */
	protected String getNVName(int index)
	{
		return nvNames[index];
	}
	
	/**
	 * Collects the indexes of group entries whose destination matches, then maps each send entry
	 * in those groups from destination PVID to local PVID. A later send entry with the same
	 * destination PVID overwrites an earlier one.
	 */
	protected Map createPVIDSendTableMap(int deviceDestAddress)
	{
		Map groupSendMap = new HashMap();

		HashSet enabledGroupIdSet = new HashSet();

		for (int i = 0; i < numGroupTableEntries; i++)
		{
			PublicVariableGroupConfigurationDescriptor pvidgrp = (PublicVariableGroupConfigurationDescriptor) pvidGroupConfigStore
				.getDataItem(i);
			if (deviceDestAddress == (int) pvidgrp.getDestAddr())
			{
				enabledGroupIdSet.add(new Integer(i));
			}
		}
		for (int i = 0; i < numSendTableEntries; i++)
		{
			PublicVariableSendConfigurationDescriptor pvidSend = (PublicVariableSendConfigurationDescriptor) pvidSendConfigStore
				.getDataItem(i);
			if (enabledGroupIdSet.contains(new Integer((int) pvidSend.getGroupID())))
			{
				groupSendMap.put(new Integer((int) pvidSend.getDestPVID()), new Integer(
					(int) pvidSend.getLocalPVID()));
			}
		}
		return groupSendMap;
	}

	/**
	 * Both link passes always run, and -1 is returned only when both fail.
	 */
	protected int FormLinks()
	{
		int errorCodeFirst = createLinks(mapInOutParams, mapPVIDtoSlotNames);
		int errorCodeSecond = super.FormLinks();
		if (errorCodeFirst != ERR_SUCCESS && errorCodeSecond != ERR_SUCCESS)
			return -1;
		else
			return ERR_SUCCESS;
	}

	public int uploadFromController(BIApplication newLogic)
	{
		this.newLogic = (BApplicationLogic) newLogic;
		BUtilityClass.LOG.trace(encodedStrings[0]);
		int iReturn = super.uploadFromController(newLogic);
		if (kfDeCompilation != null)
		{
			BKFConfig kfConfig = kfDeCompilation.getObjKFConfig();
			if (kfConfig != null)
			{
				kfConfig.resetFlags();
			}
		}
		if (!spyderUpload.getQuickUploadFlag())
		{
			((ISpyderDevice) spyderUpload).getSpyderDataManager().updateFullProxyDataInfo(proxyDataInfo);
		}
		return iReturn;
	}

	public void uploadDlsAndSchedule(BDevice device)
	{
		super.uploadDlsAndSchedule(device);

	}
	/**
	 * When forSelf is false, the component type of the named class is returned, which is null
	 * unless the name denotes an array class. A missing class is rethrown as NoClassDefFoundError
	 * with the same message.
	 */
	static Class loadClass(String name, boolean forSelf)
	{
		try
		{
			Class c = Class.forName(name);
			if (!forSelf)
				c = c.getComponentType();
			return c;
		}
		catch (ClassNotFoundException e)
		{
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}
	}
	private final void clearProxyMap(){
		proxyDataInfo = null;
	}
	public BSpyderIIUpload(){
		clearProxyMap();
	}
	
	/**
	 * An array of two or more characters is returned unchanged; a single character is XORed with
	 * 0x16.
	 */
	private static char[] decodeChars(String input)
	{
		char[] charArray = input.toCharArray();
		int len;
		do
		{
			len = charArray.length;
			if (len >= 2)
			{
				return charArray;
			}
		}
		while (len == 0);
		charArray[0] ^= 0x16;
		return charArray;
	}

	/**
	 * XORs each character in place with one of five masks chosen by its position modulo 5, then
	 * interns the resulting string.
	 */
	private static String decodeString(char[] input)
	{
		char[] charArray = input;
		int len = input.length;
		int k = 0;
		do
		{
			char c = charArray[k];
			char mask;
			switch (k % 5)
			{
				case 0:
					mask = 0x74;
					break;

				case 1:
					mask = 0x0b;
					break;

				case 2:
					mask = 0x76;
					break;

				case 3:
					mask = 0x67;
					break;

				default:
					mask = 0x16;
					break;
			}

			charArray[k] = (char) (c ^ mask);
			k++;
		}
		while (k < len);
		return new String(charArray).intern();
	}
}
