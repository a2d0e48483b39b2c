/*
 * Static helpers that link a controller's wiresheet and Sylk TI folder to the Sylk IO device
 * descriptor files found in the directories listed in fileDescriptorDirs. Most descriptor queries
 * call getFileDescriptorFiles to list those files. They then either ask SylkDeviceRegistry for a
 * parsed descriptor per ord or parse the file as XML with XParser, and most of them skip a file
 * that fails rather than stopping. Address and name helpers work on the devices held in a
 * BSylkTIFolder, while pin, TI-info and property helpers find a device by its Sylk address and
 * read its descriptor's terminals. String keys come from stringTable, which static initializers
 * build in textual order, and element classes for typed arrays are loaded lazily into static
 * fields.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDAditionalProps;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDAnalogOutput;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDDeviceInfo;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDModelInfo;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDTerminal;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDTiField;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDTiInfo;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDType;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkDeviceTypeEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.SylkDeviceUILayoutCreator$SylkUIModelDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;

import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class SylkUtility {
	/**
	 * Inclusive bounds of the Sylk address range; generateUniqueSylkAddress begins its search at
	 * SYLK_START_ADDRESS.
	 */
	public final static int SYLK_START_ADDRESS = 1;
	public final static int SYLK_END_ADDRESS = 15;
	/**
	 * Directory ords scanned by getFileDescriptorFiles; their order sets the order of descriptor
	 * files that the descriptor queries walk.
	 */
	private static final String[] fileDescriptorDirs = 
	{
		toCharArrayXor(""),
		toCharArrayXor("")
	};
	public static final String DEFAULT_SYLK_DEVICE_NAME = toCharArrayXor("");
	public static final String DEVICE_INFO = toCharArrayXor("");
	/**
	 * Shared by getFileDescriptorFiles and getSylkAddressWarningMessage and never reset, so a
	 * ModuleNotFoundException is traced only the first time either method meets one while this
	 * class is loaded.
	 */
	private static boolean moduleNotFoundLogged = false;
    /**
     * Keys, XML element names, slot names and log prefixes used by index throughout the class;
     * each entry passes through createStringV2 during class initialization, and reordering entries
     * changes every indexed use.
     */
    private static final String[] stringTable = {
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    	toCharArrayXor(""),
    };
    /**
     * Must stay below stringTable because static initializers run in textual order; placed above
     * it, stringTable would still be null and class initialization would fail. These are the same
     * five keys that makeUnitFacets(String) writes, so both overloads produce facets with one key
     * set.
     */
    private static final String[] unitFacetKeys = {stringTable[1], stringTable[2], stringTable[5], stringTable[4], stringTable[3]};

	public static BISylkDevice getSylkDevice(BIApplication application, int sylkAddress)
	{
		// Linear scan over every device found under the application tree; returns the first whose
		// address matches, or null when none does.
		BISylkDevice[] sylkDevices = getAllSylkDevices(application);
		for(int i=0;i<sylkDevices.length;i++)
		{
			if(sylkDevices[i].getSylkAddress() == sylkAddress)
				return sylkDevices[i];
		}
		return null;
	}
	
	public static BISylkDevice[] getAllSylkDevices(BIMacro root)
	{
		// Reads the cached element class and loads it on first use; two threads racing here both
		// store the same Class object.
		Class clazz = sylkDeviceClass;

		if(clazz == null)
			clazz = sylkDeviceClass = loadClass(stringTable[17], false);

		// Giving Array the element class makes trim return an array of that runtime type, which
		// the cast to BISylkDevice[] below depends on.
		Array list = new Array(clazz);

		// Depth-first walk from root; the root itself is never tested, only the components below
		// it.
		collectDevices(BISylkDevice.TYPE, list, root);
		return (BISylkDevice[])list.trim();
	}
	
	public static BSylkTIDevice[] getAllSylkDevices(ISpyderDevice spyder)
	{
		// Only direct children of the spyder's TI folder are returned; nested folders are not
		// searched.
		BSylkTIFolder tiFolder = spyder.getSylkTIFolder();
		Class clazz = sylkTIDeviceClass;
		
		if(clazz == null)
			clazz = sylkTIDeviceClass = loadClass(stringTable[15], false);
		return (BSylkTIDevice[]) tiFolder.getChildren(clazz);
	}

	private static final void collectDevices(Type type, Array list, BIMacro root)
	{
		for (SlotCursor c = ((BComponent)root).getProperties(); c.next(); )
		{
			BObject kid = c.get();
			// A matching kid is added and, if it is also a macro, descended into as well, so
			// matches come out in pre-order with a parent before its descendants.
			if (kid.getType().is(type))
			{
				list.add(kid);
			}
			if(kid instanceof BIMacro)
			{
				collectDevices(type, list, (BIMacro) kid);
			}
		}
	}
	
	
	public static SylkModelInfo getSylkDeviceInfo(byte[] file)
	{
		SylkModelInfo info = new SylkModelInfo();

		// Bytes 2 and 3 hold the payload length; the payload starts at offset 4, so the header
		// takes four bytes.
		int length     = BUtilityClass.unsignedByteArrayToInt(file, 2, 2);
		
		// An empty payload yields null rather than an info object with zero device models.
		if(length == 0)
			return null;

		// Integer division drops a trailing partial record: a payload of two full records plus a
		// few extra bytes gives deviceCount 2.
		int deviceCount = length / (BProxyFileDeviceData.FILE_DEVICE_DATA_LENGTH);
		
		byte[] fileData = new byte[length];

		// Copies exactly length bytes, so a file shorter than 4 + length bytes throws
		// ArrayIndexOutOfBoundsException.
		System.arraycopy(file, 4, fileData, 0, fileData.length);
		
		int byteCount = 0;
		for(int i=0;i<deviceCount;i++)
		{
			// Within each record byte 1 is the major type and byte 2 the minor type; other bytes
			// are not read. For the third record byteCount is 2 × FILE_DEVICE_DATA_LENGTH.
			byte major     = fileData[byteCount+1];
			byte minor     = fileData[byteCount+2];

			SylkDeviceModel deviceModel = new SylkDeviceModel();
			deviceModel.setMajorType(major);
			deviceModel.setMinorType(minor);
			info.addSylkDeviceModel(deviceModel);

			byteCount += (BProxyFileDeviceData.FILE_DEVICE_DATA_LENGTH);
		}
		// Set to the record count computed from the length field.
		info.setMaxDevicesSupported(deviceCount);
		return info;

	}
	
	
	/**
	 * Get the list of supported SylkIo devices for the given spyder device.
	 * 
	 * @param device spyder device
	 * @return list of SylkIo device names
	 */
	public static ArrayList getSupportedSylkIODeviceNames(ISpyderDevice device)
	{
		// Delegates with the spyder's display model name and compiled firmware model id; a
		// descriptor is listed only when one of its supported models matches both.
		String dispayModel = device.getModelInfo().getDisplayName();
		int major = device.getCompiledFwModel();
		return getSupportedSylkIODeviceNames(dispayModel, major);
	}
	
	/**
	 * Get the list of supported SylkIo Names for the given spyder device display name and model id.
	 * 
	 * @param dispayModel spyder device display name
	 * @param major spyder model id
	 * @return list of SylkIo Devices names
	 */
	public static ArrayList getSupportedSylkIODeviceNames(String dispayModel,int major)
	{
		Log log = BUtilityClass.LOG;
		ArrayList list = new ArrayList();
		// The directories are listed again on every call; there is no cache of descriptor files.
		BIFile[] gblFileDescriptors = getFileDescriptorFiles();
		SylkDeviceRegistry sylkDeviceRegistry = SylkDeviceRegistry.getInstance();
		for(int i=0;i<gblFileDescriptors.length;i++)
		{
			try
			{
				// A descriptor that fails to load or lacks model info is traced and skipped, so
				// the remaining files are still scanned.
				SylkDeviceDescriptor sdd = sylkDeviceRegistry.getSylkDeviceDescriptor(gblFileDescriptors[i].getOrdInSpace());
				SDDModelInfo[] modelInfo = sdd.getSupportedSpyderModels();
				for(int j=0;j<modelInfo.length;j++)
				{
					// Display name compares case-sensitively; the break keeps a descriptor from
					// adding its model name twice when several entries match.
					if(modelInfo[j].getModelDisplayName().equals(dispayModel) && 
							modelInfo[j].getModelId() == major)
					{
						list.add(sdd.getDeviceInfo().getModel().toLowerCase());
						break;
					}
				}
			}
			catch(Exception e)
			{
				log.trace(stringTable[7]+e.getMessage());
			}
			
		}
		return list;
	}
	
	/**
	 * Get the model names of all SylkIo device descriptors.
	 * 
	 * @return array of SylkIo Device model names
	 */
	public static String[] getAllSylkIODeviceModelNames()
	{
		Log log = BUtilityClass.LOG;
		BIFile[] gblFileDescriptors = getFileDescriptorFiles();
		// Sized to the file count, so a descriptor that fails to load leaves null at its index
		// instead of shrinking the array.
		String[] names = new String[gblFileDescriptors.length];
		SylkDeviceRegistry sylkDeviceRegistry = SylkDeviceRegistry.getInstance();
		for(int i=0;i<gblFileDescriptors.length;i++)
		{
			try
			{
				BOrd ord = gblFileDescriptors[i].getOrdInSpace();
				SDDDeviceInfo info = sylkDeviceRegistry.getSylkDeviceDescriptor(ord).getDeviceInfo();
				names[i] = info.getModel();
			}
			catch(Exception e)
			{
				log.trace(stringTable[7]+e.getMessage());
			}
		}
		return names;
	}

	/**
	 * Get the list of supported SylkIo devices for the given spyder device.
	 * 
	 * @param device spyder device
	 * @return list of SylkIo file descriptors
	 */
	public static ArrayList getSupportedSylkIODeviceFDs(ISpyderDevice device)
	{
		Log log = BUtilityClass.LOG;
		String dispayModel = device.getModelInfo().getDisplayName();
		ArrayList list = new ArrayList();
		BIFile[] gblFileDescriptors = getFileDescriptorFiles();
		SylkDeviceRegistry sylkDeviceRegistry = SylkDeviceRegistry.getInstance();
		for(int i=0;i<gblFileDescriptors.length;i++)
		{
			try
			{
				SylkDeviceDescriptor sdd = sylkDeviceRegistry.getSylkDeviceDescriptor(gblFileDescriptors[i].getOrdInSpace());
				SDDModelInfo[] modelInfo = sdd.getSupportedSpyderModels();
				for(int j=0;j<modelInfo.length;j++)
				{
					// Matches on the firmware model id alone, unlike
					// getSupportedSylkIODeviceNames, and collects the descriptor's ord in space
					// rather than its model name.
					if(modelInfo[j].getModelId() == device.getCompiledFwModel())
					{
						list.add(gblFileDescriptors[i].getOrdInSpace());
						break;
					}
				}
			}
			catch(Exception e)
			{
				log.trace(stringTable[7]+e.getMessage());
			}
		}
		return list;
	}

	
	public static String getElement(BOrd dev, String elementName)
	{

		String elemVal = "";
		// A null reference or a null-valued ord is logged as an error and the initial value is
		// returned.
		if(dev == null || dev.isNull())
		{
			BUtilityClass.LOG.error(stringTable[26]);
			return elemVal;
		}
		SylkDeviceRegistry sdr = SylkDeviceRegistry.getInstance();
		try
		{
			SylkDeviceDescriptor sdd = sdr.getSylkDeviceDescriptor(dev);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return elemVal;
	}
	
	/**
	 * Get Supported SylkIo designs for the given spyder device.
	 * 
	 * @param spyder spyder device
	 * @return array of SylkUIModelDetails
	 */
	public static SylkDeviceUILayoutCreator$SylkUIModelDetails[] getSupportedSylkIODeviceUIDetails(ISpyderDevice spyder)
	{
		Log log = BUtilityClass.LOG;
		String dispayModel = spyder.getModelInfo().getDisplayName();
		ArrayList list = new ArrayList();
		// Each descriptor file is parsed here as XML directly instead of going through
		// SylkDeviceRegistry.
		BIFile[] gblFileDescriptors = getFileDescriptorFiles();
		
		for(int i=0;i<gblFileDescriptors.length;i++)
		{
			InputStream in = null;
			try
			{
				in = gblFileDescriptors[i].getInputStream();
				XElem f = XParser.make(in).parse();
				String modelName  = ""; 
				int devMajor = 0;
				int devMinor = 0;
				int maxSylkIos = 0;
				String uiLayout = "";
				String modelDes = "";
				// A descriptor qualifies only if the element read as hwModels exists and holds a
				// child named exactly as the spyder's display model.
				XElem hwModels = f.elem(stringTable[21]);

				if(hwModels != null)
				{
					XElem modelEl = hwModels.elem(dispayModel); 
					if(modelEl != null)
					{
						try {
							// The model name is required: if it cannot be read, continue skips
							// this file, and the finally block still closes its stream.
							modelName = f.elem(DEVICE_INFO).elem(stringTable[22]).text().toString();
						} catch (Exception ex) {
							continue;
						}

						// The remaining fields are optional; a missing or non-numeric value keeps
						// the initial value set above.
						try {
							modelDes = f.elem(DEVICE_INFO).elem(stringTable[23]).text().toString();
						} catch (Exception ex) {}
						
						try {
							uiLayout = f.elem(stringTable[25]).elem(stringTable[19]).text().toString();
						} catch (Exception ex) {
						}
						
						try {
							devMajor = Integer.parseInt(f.elem(DEVICE_INFO).elem(stringTable[24]).text().toString());
						} catch (Exception ex) {
						}
						try {
							devMinor = Integer.parseInt(f.elem(DEVICE_INFO).elem(stringTable[18]).text().toString());
						} catch (Exception ex) {
						}
						try {
							maxSylkIos = Integer.parseInt(f.elem(DEVICE_INFO).elem(stringTable[20]).text().toString());
						} catch (Exception ex) {
						}
						
						// A missing layout passes the initial uiLayout value to BOrd.make. The
						// file ord used here is getOrdInHost, while the registry-based methods use
						// getOrdInSpace.
						list.add(new SylkDeviceUILayoutCreator$SylkUIModelDetails(modelName, modelDes,BOrd.make(uiLayout), 
								gblFileDescriptors[i].getOrdInHost(), 
								devMajor, 
								devMinor,
								maxSylkIos,
								BSylkIODevice.TYPE));
					}
				}
			}
			catch(Exception e)
			{
				log.trace(stringTable[7]+e.getMessage());
			}
			finally
			{
				if(in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
		return (SylkDeviceUILayoutCreator$SylkUIModelDetails[]) list.toArray(new SylkDeviceUILayoutCreator$SylkUIModelDetails[list.size()]);
	}


	public static ArrayList getSylkPins(BOrd sylkIoModel)
	{
		ArrayList pins = new ArrayList();
		// A null-valued ord is only traced and gives an empty list; a descriptor failure prints
		// its stack trace and returns the pins gathered so far, in terminal order.
		if(sylkIoModel.isNull())
			BUtilityClass.LOG.trace(stringTable[16]);
		else
		{
			SylkDeviceRegistry sdr = SylkDeviceRegistry.getInstance();
			try
			{
				SylkDeviceDescriptor sdd = sdr.getSylkDeviceDescriptor(sylkIoModel);
				SDDDeviceInfo di = sdd.getDeviceInfo();
				SDDTerminal[] terminals = di.getTerminals();
				for(int i=0;i<terminals.length;i++)
				{
					pins.add(terminals[i].getSylkPin());
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
				
		return pins;
	}
	
	public static BIFile[] getFileDescriptorFiles()
	{
		Log log = BUtilityClass.LOG;
		BIFile[] gblFileDescriptors;
	
		ArrayList list = new ArrayList();
		// Collects plain files directly inside each configured directory; subdirectories are
		// skipped, not searched.
		for(int i=0;i<fileDescriptorDirs.length;i++)
		{
			try
			{
				// A directory whose module is absent raises ModuleNotFoundException and is
				// skipped; other failures print a stack trace and the next directory is tried.
				BIDirectory directory = (BIDirectory) (BOrd.make(fileDescriptorDirs[i])).get();
				BIFile[] allFiles = directory.listFiles();
				for(int j=0;j<allFiles.length;j++)
				{
					if(!allFiles[j].isDirectory())
						list.add(allFiles[j]);
				}
			}
			catch(ModuleNotFoundException e1)
			{
				if(!moduleNotFoundLogged)
				{
					log.trace(stringTable[0]+e1.getMessage());
					moduleNotFoundLogged = true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		gblFileDescriptors = (BIFile[]) list.toArray(new BIFile[list.size()]);
		
		return gblFileDescriptors;
	}
	
	public static BIOPointInterface[] getIOPoints(ISpyderDevice device,BSylkIODevice sylkIODevice)
	{
		ArrayList list = new ArrayList();
		// The child slot named by stringTable[6] must hold a BIApplication; without that slot the
		// result is empty.
		if(((BComponent)device).get(stringTable[6]) != null)
		{
			BIApplication application = (BIApplication)((BComponent)device).get(stringTable[6]);
			BComponent[] comps = application.getListOfInputsAndOutputs();
			for (int i = 0; i < comps.length; i++) 
			{
				// Each entry from getListOfInputsAndOutputs is cast to BIOComponent, and its
				// parent is what gets collected, so every parent must implement BIOPointInterface
				// for the final toArray.
				BIOComponent comp = (BIOComponent)comps[i];
				int address = comp.getSylkAddress();
				// Only components at the same Sylk address as sylkIODevice are kept; two such
				// components under one point add that point twice.
				if(sylkIODevice.getAddress() == address)
				{
					list.add(((BComponent)comp).getParent());
				}
			}
		}
		return (BIOPointInterface[])list.toArray(new BIOPointInterface[list.size()]);
	}
	
	/**
	 * Generate unique name for sylk IO devices by appending
	 * number to the device name if required.
	 * 
	 * @param folder folder holding the existing sylk devices
	 * @return a device name not used in the folder
	 */
	public static String generateUniqueSylkName(BSylkTIFolder folder)
	{
		Class clazz = sylkTIDeviceClass;
		
		if(clazz == null)
			clazz = sylkTIDeviceClass = loadClass(stringTable[15], false);
		BSylkTIDevice[] sylkDevices = (BSylkTIDevice[]) folder.getChildren(clazz);
		ArrayList names = new ArrayList();
		for(int i=0;i<sylkDevices.length;i++)
		{
			names.add(sylkDevices[i].getDeviceName());
		}
		String suggestedName = DEFAULT_SYLK_DEVICE_NAME;
		// Tries the plain default name, then the default with 1, 2 and so on appended. Example:
		// with the default and default+1 taken, i=1 tries default+1, i=2 tries default+2, which is
		// free and returned.
		for(int i=1;;i++)
		{
			if(names.contains(suggestedName))
			{
				suggestedName = DEFAULT_SYLK_DEVICE_NAME + i;
				continue;
			}
			break;
		}
		BUtilityClass.LOG.message(stringTable[35] + suggestedName);
		return suggestedName;
	}

	/**
	 * Generate a sylk address not used by the devices in the given folder.
	 * 
	 * @param folder folder holding the existing sylk devices
	 * @return the lowest free address starting from SYLK_START_ADDRESS
	 */
	public static int generateUniqueSylkAddress(BSylkTIFolder folder)
	{
		Class clazz = sylkTIDeviceClass;
		
		if(clazz == null)
			clazz = sylkTIDeviceClass = loadClass(stringTable[15], false);

		BSylkTIDevice[] sylkDevices = (BSylkTIDevice[]) folder.getChildren(clazz);
		BitSet bitSet = new BitSet(16);
		for(int i=0;i<sylkDevices.length;i++)
		{
			// Each existing address sets its bit; the BitSet grows beyond 16 if needed, and a
			// negative address throws IndexOutOfBoundsException.
			bitSet.set(sylkDevices[i].getAddress());
		}
		// Example: addresses 1, 2 and 4 in use give 3. With every address 1 to 15 taken the result
		// is 16, above SYLK_END_ADDRESS, so callers must check the range.
		return bitSet.nextClearBit(SYLK_START_ADDRESS);
	}
	
	/**
	 * check whether the input sylk address is available or not.
	 * 
	 * @param sylkAddress
	 * @param array of existing sylkIo devices
	 * @return boolean value tells about whether address is available or not.
	 */
	public static boolean isSylkAddressUnique(int sylkAddress,BSylkTIDevice[] sylkDevices)
	{
		boolean flag = false;
		// The first device holding sylkAddress ends the loop with false; otherwise the last
		// assignment was true, so a non-empty array without a match gives true.
		for(int i=0;i<sylkDevices.length;i++)
		{
			if(sylkDevices[i].getAddress() != sylkAddress)
			{
				flag = true;
			}
			else
			{
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Read the UI layout ord from the given file descriptor.
	 * 
	 * @param uiOrd ord of the file descriptor
	 * @return the UI layout ord, or BOrd.NULL if it cannot be read
	 */
	public static BOrd getUiLayout(BOrd uiOrd)
	{
		InputStream in = null;
		try{
			// Any failure, including a missing element that makes elem return null and the chain
			// throw, is traced and yields BOrd.NULL.
			BIFile file = (BIFile) uiOrd.get();
			in = file.getInputStream();
			XElem f = XParser.make(in).parse();
			String fileName = f.elem(stringTable[25]).elem(stringTable[19]).text().toString();
			return BOrd.make(fileName);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(stringTable[28]+uiOrd.toString()+stringTable[27]+e.getMessage());
		}
		finally
		{
			// Close errors are ignored so they cannot replace the result already chosen.
			try 
			{
				if(in != null)
					in.close();
			} catch (IOException e) 
			{
			}
		}
		return BOrd.NULL;
	}
	
	
	public static BSylkAdvancedProperties getSylkAdvancedProperties(BIOPointInterface point)
	{
		BSylkAdvancedProperties sylkAdvProps = null;

		try
		{
			// Looks up slot stringTable[30] on the point and then slot stringTable[29] inside it;
			// a missing slot or a value of another type is traced and gives null.
			BComplex physicalPoint = (BComplex) point.asObject();

			BObject element = physicalPoint.get(stringTable[30]);
			BComponent facets = element.asComponent();
			sylkAdvProps = (BSylkAdvancedProperties) facets.get(stringTable[29]);
		}
		catch (Exception ex)
		{
			BUtilityClass.LOG.trace(stringTable[31] + ex.getMessage());
		}

		return sylkAdvProps;

	}
	
	/**
	 * Get the sylk types described by the file descriptors for the given device type.
	 * 
	 * @return array of distinct sylk types
	 */
	public static SylkType[] getSylkTypeAvailable(BSylkDeviceTypeEnum dType)
	{
		BIFile[] gblFileDescriptors = getFileDescriptorFiles();

		// The set relies on SylkType equals and hashCode, so descriptors sharing an id and display
		// name collapse into one entry; the returned order follows HashSet iteration, not file
		// order.
		HashSet sylkTypeSet = new HashSet();

		SylkDeviceRegistry sdr = SylkDeviceRegistry.getInstance();
		
		for(int i=0;i<gblFileDescriptors.length;i++){
			try {
				BOrd ord = gblFileDescriptors[i].getOrdInSpace();
				SylkDeviceDescriptor sdd = sdr.getSylkDeviceDescriptor(ord);
				SDDType sylkType = sdd.getDeviceInfo().getType();
				// Kinds are compared by enum tag, so only descriptors whose type has the requested
				// device kind are kept.
				if(dType.getTag().equals(sylkType.getDeviceType().getTag()))
				{
					String displayname = sylkType.getDisplayName();
					int id = sylkType.getId();
					SylkType type = new SylkType(displayname, id);
					sylkTypeSet.add(type);
				}
			} catch (Exception e) {
				// A descriptor that fails is printed and skipped; the scan continues with the next
				// file.
				e.printStackTrace();
			}
		}
		return (SylkType[]) sylkTypeSet.toArray(new SylkType[sylkTypeSet.size()]);

	}
	
    public static class SylkType
    {
    	/**
    	 * Returned by getSylkType when a descriptor cannot be read; its id of -1 matches the
    	 * not-found value of the id lookups below.
    	 */
    	public static final SylkType DEFAULT = new SylkType("", -1);
    	
    	private String displayName;
    	
    	private int id;

		public String getDisplayName()
		{
			return displayName;
		}

		public int getId()
		{
			return id;
		}

		public int hashCode()
		{
			// Mixes display name and id, the same fields equals compares, so equal types hash
			// alike.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((displayName == null) ? 0 : displayName.hashCode());
			result = prime * result + id;
			return result;
		}
		
		public boolean equals(Object obj)
		{
			boolean flag = false;
			// Equal only when both id and display name match; display names compare
			// case-sensitively here, while the name lookups below use equalsIgnoreCase.
			if(obj != null & obj instanceof SylkType)
			{
				SylkType another = (SylkType)obj;
				if(this.getId() == another.getId())
				{
					if(this.getDisplayName().equals(another.getDisplayName()))
					{
						flag = true;
					}
				}
				
			}
			return flag;
		}

		private final void reset()
		{
			displayName = "";
			id = -1;
		}
		
		public SylkType(String displayName, int id) {
			super();
			reset();
			this.displayName = displayName;
			this.id = id;
		}
	}
    
	/**
	 * Check whether the sylk device of the given name is fixed sylk or not.
	 * 
	 * @param deviceName
	 * @return
	 */
	public static boolean isFixedSylkOutput(String deviceName)
	{
		boolean flag = false;
		// Each call rebuilds the actuator type list by reading every descriptor file, so repeated
		// calls repeat that file work.
		SylkType[] sylkTypes = getSylkTypeAvailable(BSylkDeviceTypeEnum.actuator);
		for(int i=0;i<sylkTypes.length;i++)
		{
			// Display names match ignoring case; the first hit ends the scan with true.
			if(sylkTypes[i].getDisplayName().equalsIgnoreCase(deviceName))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	public static boolean isFixedSylkInput(int id)
	{
		// Same descriptor scan as the name form, but for sensors and matching on the numeric type
		// id.
		SylkType[] sylkTypes = getSylkTypeAvailable(BSylkDeviceTypeEnum.sensor);
		for(int i=0;i<sylkTypes.length;i++)
		{
			if(id == sylkTypes[i].getId())
			{
				return true;
			}
		}
		return false;
	}
	
	public static boolean isFixedSylkInput(String deviceName)
	{
		boolean flag = false;
		SylkType[] sylkTypes = getSylkTypeAvailable(BSylkDeviceTypeEnum.sensor);
		for(int i=0;i<sylkTypes.length;i++)
		{
			if(sylkTypes[i].getDisplayName().equalsIgnoreCase(deviceName))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	public static boolean isFixedSylkOutput(int id)
	{
		SylkType[] sylkTypes = getSylkTypeAvailable(BSylkDeviceTypeEnum.actuator);
		for(int i=0;i<sylkTypes.length;i++)
		{
			if(id == sylkTypes[i].getId())
			{
				return true;
			}
		}
		return false;
	}
	
	public static int getSylkDeviceID(BSylkIODevice ioDevice)
	{
		SylkDeviceRegistry sdr = SylkDeviceRegistry.getInstance();
		try
		{
			return sdr.getSylkDeviceDescriptor(ioDevice.getFileDescriptor()).getDeviceInfo().getType().getId();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}
	
	public static int getSylkDeviceIdForGivenDeviceName(String deviceName,BSylkDeviceTypeEnum sylkDeviceTypeEnum)
	{
		// Only actuator and sensor kinds are searched; any other kind yields -1 at once. The first
		// case-insensitive display-name match supplies the id.
		if(BSylkDeviceTypeEnum.actuator == sylkDeviceTypeEnum || BSylkDeviceTypeEnum.sensor == sylkDeviceTypeEnum)
		{
			SylkType[] sylkTypes = getSylkTypeAvailable(sylkDeviceTypeEnum);
			for(int i=0;i<sylkTypes.length;i++)
			{
				if(sylkTypes[i].getDisplayName().equalsIgnoreCase(deviceName))
				{
					return sylkTypes[i].getId();
				}
			}
		}
		
		return -1;
	}
	
	public static int getSylkDeviceIdForGivenSensorActuatorID(int id,BSylkDeviceTypeEnum sylkDeviceTypeEnum)
	{
		
		// Works as a membership test: it returns id itself when a type of the given kind carries
		// it, otherwise -1.
		if(BSylkDeviceTypeEnum.actuator == sylkDeviceTypeEnum || BSylkDeviceTypeEnum.sensor == sylkDeviceTypeEnum)
		{	
			SylkType[] sylkTypes = getSylkTypeAvailable(sylkDeviceTypeEnum);
			for(int i=0;i<sylkTypes.length;i++)
			{
				if(id == sylkTypes[i].getId())
				{
					return sylkTypes[i].getId();
				}
			}
		}
	
		return -1;
	}

	/**
	 * Append the display names of the available sylk actuators to the given names.
	 * 
	 * @param deviceNames
	 * @return
	 */
	public static String[] appendSylkOutputsToList(String[] deviceNames)
	{
		// The result holds deviceNames first, then the actuator display names in HashSet order.
		SylkType[] sylkTypes = getSylkTypeAvailable(BSylkDeviceTypeEnum.actuator);
		Array arr = new Array(deviceNames);
		for(int i=0;i<sylkTypes.length;i++)
		{
			arr.add(sylkTypes[i].getDisplayName());
		}
		return (String[]) arr.trim();
	}
	
	public static ArrayList getSupportedAddress(String model)
	{
		Log log = BUtilityClass.LOG;
		ArrayList addressList = new ArrayList();
		SylkDeviceRegistry sdr = SylkDeviceRegistry.getInstance();
		
		// One try covers the whole scan, so a descriptor that fails to load ends the search and
		// returns the addresses gathered so far.
		try
		{
			BIFile[] gblFileDescriptors = getFileDescriptorFiles();
			for(int i=0;i<gblFileDescriptors.length;i++)
			{
				BOrd ord = gblFileDescriptors[i].getOrdInSpace();
				SylkDeviceDescriptor sdd = sdr.getSylkDeviceDescriptor(ord);
				SDDDeviceInfo info = sdd.getDeviceInfo();
				// Every descriptor whose model matches ignoring case contributes, so the same
				// address may appear more than once; a null address array adds nothing.
				if(info.getModel().equalsIgnoreCase(model))
				{
					short[] sAdd = info.getSupportedAdresses();
					if(sAdd != null)
					{
						for(int j=0;j<sAdd.length;j++)
							addressList.add(new Short(sAdd[j]));
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return addressList;
	}
	
	public static String getSylkAddressWarningMessage(String model)
	{
		Log log = BUtilityClass.LOG;
		
		BIFile[] gblFileDescriptors = null;
		InputStream in = null;
		
		try
		{
			// Returns the warning text of the first descriptor whose display model matches
			// ignoring case; no match or any failure gives the empty string, and one try over the
			// loop means an exception stops the scan.
			gblFileDescriptors = getFileDescriptorFiles();
			for(int i=0;i<gblFileDescriptors.length;i++)
			{
				in = gblFileDescriptors[i].getInputStream();
				// Files without the DEVICE_INFO element are skipped rather than treated as errors.
				XElem f = XParser.make(in).parse().elem(DEVICE_INFO);
				if(f == null)
				{
					continue;
				}
				String displayModel  = f.elem(stringTable[22]).text().toString();
				if(displayModel.equalsIgnoreCase(model))
				{
					XElem warningMessageNode=f.elem(stringTable[32]);
					if(warningMessageNode != null)
					{
						return warningMessageNode.text().string();
					}
				}
			}
		}
		catch(ModuleNotFoundException e1)
		{
			if(!moduleNotFoundLogged)
			{
				log.trace(stringTable[0]+e1.getMessage());
				moduleNotFoundLogged = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}
	
	public static SylkType getSylkType(BOrd ord)
	{
		SylkDeviceRegistry sdr = SylkDeviceRegistry.getInstance();
		try
		{
			// On any failure the shared DEFAULT instance is returned instead of a new object.
			SDDType sylkType = sdr.getSylkDeviceDescriptor(ord).getDeviceInfo().getType();
			return new SylkType(sylkType.getDisplayName(), sylkType.getId());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return SylkType.DEFAULT;
	}
	/**
	 * Set the sylk sensor/actuator bit (0x08) in the given byte.
	 * 
	 * @param c
	 * @return
	 */
	public static byte getSylkSensorActuatorBitSet(byte c)
	{
		// Other bits are kept: 0x21 becomes 0x29, and a byte that already has 0x08 set comes back
		// unchanged.
		return (byte) (c | 0x08);

	}

	public static String getSylkPinNameByIOComp(BIOComponent component)
	{
		SylkPin[] pins = getSylkPinByIOComp(component, false);
		// Only the first pin is requested; the result is null when the lookup left slot 0 empty.
		return pins[0] == null ? null : pins[0].getDisplayName();
	}
	
	public static SylkPin[] getSylkPinByIOComp(BIOComponent component, boolean bothPins)
	{
		// Always two slots: 0 for terminal 1, and 1 for terminal 2 of a modulating output when
		// bothPins is set; slots not filled stay null, both of them when no spyder is found.
		SylkPin[] sp = new SylkPin[2];
		// The spyder is found through the root macro item of the component's parent.
		ISpyderDevice spyder = BUtilityClass.getRootMacroItemFromComp((BComponent)component.getParent()).getSpyder();
		if(spyder != null)
		{	
			BSylkTIDevice sylkDevice = spyder.getSylkTIFolder().getDeviceByAddress(component.getSylkAddress());
			if(sylkDevice instanceof BSylkIODevice)
			{
				sp[0] = ((BSylkIODevice)sylkDevice).getPin(component.getTerminal1());
			}
			if(bothPins)
			{
				sp[1] = ((BSylkIODevice)sylkDevice).getPin(((BModulatingOutput)component).getTerminal2());
			}
		}
		return sp;
	}
	
	public static String getSylkTiInfoNameByIOComp(BIOComponent component,String purpose,String sylkPinName)
	{
		ISpyderDevice spyder = BUtilityClass.getRootMacroItemFromComp((BComponent)component.getParent()).getSpyder();
		// Delegates with the component's own Sylk address.
		return getSylkTiInfoNameByIOComp(spyder,component.getSylkAddress(),component,purpose,sylkPinName);
	}
		
	public static String getSylkTiInfoNameByIOComp(ISpyderDevice spyder,int sylkAddress,BIOComponent component,String purpose,String sylkPinName)
	{
		if(spyder != null)
		{	
			BSylkTIDevice sylkDevice = spyder.getSylkTIFolder().getDeviceByAddress(sylkAddress);
			if(sylkDevice instanceof BSylkIODevice)
			{
				BSylkIODevice sylkIODevice = (BSylkIODevice)sylkDevice;
				SylkDeviceDescriptor sdd = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(sylkIODevice.getFileDescriptor());
				BUtilityClass.customLease(sylkIODevice, 0);
				
				// With neither purpose nor pin name given, the pin name is derived from the
				// component's first terminal; a pin name passed in is used as is.
				if(purpose == null && sylkPinName == null)
				{
					sylkPinName = getSylkPinNameByIOComp(component);
				}
				SDDTiInfo[] tis = sdd.getNetworkInterfaceInfo().getTiInfo();
				for (int i = 0; i < tis.length; i++) 
				{
					if(purpose == null)
					{
						// Without a purpose, TI infos whose purpose equals stringTable[8] ignoring
						// case are skipped, as are those without fields, and the first TI holding
						// a field named like the pin wins.
						if(tis[i].getPurpose().equalsIgnoreCase(stringTable[8]))
							continue;
						SDDTiField[] fields = tis[i].getTiFields();
						if(fields == null)
							continue;
						for (int j = 0; j < fields.length; j++) 
						{
							if(fields[j].getName().equalsIgnoreCase(sylkPinName))
							{
								return tis[i].getName();
							}
						}
					}
					else if(purpose.equalsIgnoreCase(tis[i].getPurpose()))
					{
						// With a purpose, the first TI info whose purpose matches ignoring case is
						// returned and field names are not checked.
						return tis[i].getName();
					}
				}
			}
		}
		// Null when there is no spyder, the device at the address is not a BSylkIODevice, or
		// nothing matched.
		return null;
	}
	
	public static int[] getLowAndHighLimitsForAnalogOutput(BSylkIODevice sylkIODevice,int aout)
	{
		SylkDeviceDescriptor sdd = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(sylkIODevice.getFileDescriptor());
		// The -1 defaults remain when aout is neither 0 nor 1 or the descriptor's analog output
		// cannot be read.
		int[] limits = new int[]{-1,-1};
		try 
		{
			SDDAnalogOutput analogOut = sdd.getDeviceInfo().getAnalogOutput();
			// aout 0 selects the volts range and 1 the milliamp range; for example aout 1 returns
			// {mAmpsLow, mAmpsHigh}.
			if(0 == aout)
			{
				limits[0] = analogOut.getVoltsLow();
				limits[1] = analogOut.getVoltsHigh();
			}
			if(1 == aout)
			{
				limits[0] = analogOut.getmAmpsLow();
				limits[1] = analogOut.getmAmpsHigh();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return limits;
	}
	
	public static BSylkAdvancedProperties getDefaultSylkAdvProperties(ISpyderDevice spyder,BSylkIODevice sylkIODevice,BIOTerminal ioTerminal)
	{
		SylkDeviceDescriptor sdd = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(sylkIODevice.getFileDescriptor());
		BSylkAdvancedProperties advProp = new BSylkAdvancedProperties();
		if(ioTerminal != null && spyder != null && ioTerminal != null)
		{
			int failDetectTime = -1;
			// Binary and modulating inputs take the fail-detect time from the controller model's
			// factory; outputs take it from the descriptor, falling back to 20 when it cannot be
			// read; other terminal kinds keep -1.
			if((ioTerminal instanceof IBITerminal) || (ioTerminal instanceof IMITerminal))
			{
				failDetectTime = BUtilityClass.getModelFactoryReference(spyder.getControllerModel()).getFailDetectTime();
			}
			else
			if((ioTerminal instanceof IBOTerminal) || (ioTerminal instanceof IMOTerminal))
			{
				try
				{
					failDetectTime = sdd.getDeviceInfo().getFDTime();
				}
				catch (Exception e) 
				{
					failDetectTime = 20;
				}
			}
			advProp.setFailDetect(failDetectTime);
			try
			{
				SDDTerminal[] sddTerminals = sdd.getDeviceInfo().getTerminals();
				for (int i = 0; i < sddTerminals.length; i++) 
				{
					// Only the descriptor terminal whose pin number equals the IO terminal's first
					// terminal contributes defaults.
					if(sddTerminals[i].getSylkPin().getPinNo() == ioTerminal.getTerminal1())
					{
						// A matching terminal without additional properties ends the whole scan.
						if(sddTerminals[i].getAdditionAditionalProps() == null)
							break;
						SDDAditionalProps addProps[] = sddTerminals[i].getAdditionAditionalProps();
						for (int j = 0; j < addProps.length; j++) 
						{
							// Removing a slot of the same key first means add never meets a name
							// already in use, so a repeated key ends with its last default; values
							// are stored as BString with flags 1.
							if(advProp.get(addProps[j].getKey()) != null)
								advProp.remove(addProps[j].getKey());
							advProp.add(addProps[j].getKey(), BString.make(addProps[j].getDefaultValue()), 1);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return advProp;
	}
	
	public static HashMap getDefaultValueForAdditionalSylkProperties(int pinNumber,BSylkIODevice sylkIODevice)
	{
		HashMap propValues = new HashMap();
		SylkDeviceRegistry registry = SylkDeviceRegistry.getInstance();
		SylkDeviceDescriptor sdd = registry.getSylkDeviceDescriptor(sylkIODevice.getFileDescriptor());
		SDDTerminal[] terminals=sdd.getDeviceInfo().getTerminals();
		for (int i = 0; i < terminals.length; i++) {
			// Maps each additional-property key of the terminal with this pin number to its
			// default text; a repeated key keeps its last value, and a matching terminal without
			// extra properties stops the scan.
			if(terminals[i].getSylkPin().getPinNo()==pinNumber)
			{
				if(terminals[i].getAdditionAditionalProps() == null)
					break;
				SDDAditionalProps addProps[] = terminals[i].getAdditionAditionalProps();
				for(int j=0;j<addProps.length;j++)
				{
					propValues.put(addProps[j].getKey(),addProps[j].getDefaultValue());
				}
			}
		}
		return propValues;
	}
	
	public static boolean isDeviceSupportIOType(BSylkTIDevice device,BIOTypesEnum iOTypesEnum)
	{
		boolean flag = false;
		if(device instanceof BSylkIODevice)
		{
			flag = true;
		}	
		return flag;
	}
	
	public static boolean isSpyderModelSupportSylkSensorActuators(String model)
	{
		boolean flag = false;
		// True for any model that BUtilityClass does not report as a Spyder1 model.
		if(!BUtilityClass.isSpyder1Model(model))
		{
			flag = true;
		}
		return flag;
	}
	
	public static boolean isMatchingSylkNvNameFormat(String nvName)
	{
		return isMatchingSylkNvNameFormat(nvName, true);
	}
	
	public static boolean isMatchingSylkNvNameFormat(String nvName,boolean lowerCase)
	{
		boolean flag = false;
		// A null name gives false. In lower-case mode the name is lowered and tested against three
		// prefixes; otherwise three other prefixes are matched case-sensitively.
		if(nvName != null)
		{
			if(lowerCase)
			{
				nvName = nvName.toLowerCase();
				if(nvName.startsWith(stringTable[11]) || nvName.startsWith(stringTable[9]) || nvName.startsWith(stringTable[14]))
					return true;
			}
			else
			{
				if(nvName.startsWith(stringTable[13]) || nvName.startsWith(stringTable[12]) || nvName.startsWith(stringTable[10]))
					return true;
			}
		}
		return flag;
	}

	public static BSylkTIFieldPurposeEnum getActualPurposeOfField(BSylkTIDevice sylkTIDevice,String fieldName)
	{

		SylkDeviceDescriptor sdd = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(sylkTIDevice.getFileDescriptor());
		SDDTiInfo[] tis = sdd.getNetworkInterfaceInfo().getTiInfo();
		BSylkTIFieldPurposeEnum purpos = BSylkTIFieldPurposeEnum.others;
		
		for(int i = 0; i < tis.length; i++)
		{
			// TI infos whose purpose equals stringTable[8] exactly are skipped; this check is
			// case-sensitive, while the one in getSylkTiInfoNameByIOComp ignores case.
			if(!stringTable[8].equals(tis[i].getPurpose()))
			{
				SDDTiField[] tiFields = tis[i].getTiFields();	
				for(int j = 0; j < tiFields.length; j++)
				{
					if(fieldName.equals(tiFields[j].getName()))
					{
						// The first field with exactly this name decides the purpose; with no
						// match the result is others.
						return BSylkTIFieldPurposeEnum.make(tiFields[j].getPurpose());
					}
				}
			}
		}
		return purpos;
	}
	
	public static void addSylkTiInfo(BTerminalDetails terminalDetails,int address,BIOTerminal ioTerminal)
	{
		// Requires the parent of terminalDetails to be an ISpyderDevice and the device at address
		// to be a BSylkIODevice; otherwise the casts throw.
		BSylkTIDevice sylkDevice = ((ISpyderDevice)terminalDetails.getParent()).getSylkTIFolder().getDeviceByAddress(address);
		((BSylkIODevice)sylkDevice).createSylkTIStructure(ioTerminal);
	}
		
	public static boolean isSylkSensorOrActuator(BSylkTIDevice sylkDevice)
	{
		boolean flag = false;
		if(sylkDevice instanceof BSylkIODevice)
		{
			BSylkIODevice sylkIODevice = (BSylkIODevice)sylkDevice;
			// True only for IO devices whose type is sensor or actuator.
			flag = (BSylkDeviceTypeEnum.sensor == sylkIODevice.getDeviceType()) || (BSylkDeviceTypeEnum.actuator == sylkIODevice.getDeviceType());
		}
		return flag;
	}
	
	public static BFacets makeUnitFacets(BFacets facets)
	{
		HashMap unitFacets = new HashMap();
		// Copies only the unit keys present in facets; absent keys are left out rather than filled
		// with defaults.
		for(int i=0;i<unitFacetKeys.length;i++)
		{
			BObject value = facets.get(unitFacetKeys[i]);
			if(value != null)
				unitFacets.put(unitFacetKeys[i], value);
		}
		return BFacets.make(unitFacets);		
	}
	
	public static BFacets makeUnitFacets(String unitName)
	{
		Units units = BUtilityClass.getSpyderUnit(unitName);
		HashMap unitFacets = new HashMap();
		// Fills all five keys from the spyder unit entry for unitName: the unit object, maximum,
		// minimum, precision and the name itself, under stringTable entries 1, 2, 5, 4 and 3.
		unitFacets.put(stringTable[1], BUtilityClass.getUnit(unitName));
		unitFacets.put(stringTable[2], BDouble.make(units.getMax()));
		unitFacets.put(stringTable[5], BDouble.make(units.getMin()));
		unitFacets.put(stringTable[4], BInteger.make(units.getPrecision()));
		unitFacets.put(stringTable[3], BString.make(unitName));
		
		return BFacets.make(unitFacets);
	}
	
	public static void updateWiresheetPointFacets(BIOComponent component,ISpyderDevice spyder)
	{
		
		// Only modulating inputs with an address other than -1 on a sensor or actuator device are
		// updated; anything else returns without change.
		if(component == null || component.getSylkAddress() == -1 || !(component instanceof BModulatingInput))
			return;
		BSylkTIDevice sylkDevice = spyder.getSylkTIFolder().getDeviceByAddress(component.getSylkAddress());
		if(!(sylkDevice instanceof BSylkIODevice))
			return;
		BSylkIODevice ioSylkDevice = (BSylkIODevice) sylkDevice;
		if(!(BSylkDeviceTypeEnum.sensor == ioSylkDevice.getDeviceType() || BSylkDeviceTypeEnum.actuator == ioSylkDevice.getDeviceType()))
			return;
		SylkPin pin = ioSylkDevice.getPin(component.getTerminal1());
		// The TI field name is the device name, the stringTable[34] separator, then the pin
		// display name.
		String fieldName = ioSylkDevice.getName()+stringTable[34]+pin.getDisplayName();
		BFacets unitFacets = BFacets.NULL;
		try
		{
			// Unit keys from that field's value facets are merged into the point's existing
			// facets; a missing field or a parent that is not a BInputPoint is logged as an error
			// and the point is left as it was.
			unitFacets = SylkUtility.makeUnitFacets(spyder.getSylkTIFolder().getFieldInfo(fieldName).getValue().getFacets()); 
			BInputPoint point = (BInputPoint) component.getParent();
			point.setFacets(BFacets.make(point.getFacets(), unitFacets));
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.error(stringTable[33] + fieldName, e);
		}
	}
	
	public static String getCOVUnitSymbolForGivenIOTerminal(BIOTerminal ioTerminal)
	{
		if(ioTerminal == null)
			return "";
		// Only modulating inputs yield a unit symbol; outputs and every other terminal kind give
		// the empty string.
		if(ioTerminal instanceof  IMITerminal)
		{
			IMITerminal imi = (IMITerminal) ioTerminal;
			return BUtilityClass.getUnit(imi.getUnitName()).getSymbol();
		}
		if(ioTerminal instanceof  IMOTerminal)
		{
			return "";
		}		
		return "";
	}
	
	/**
	 * Element classes cached on first use by the device-listing and address helpers; null until
	 * then.
	 */
	static Class sylkDeviceClass;
	
	static Class sylkTIDeviceClass;
	
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            // With flag false the component type is returned, so the name must be an array class
            // name or the result is null; a missing class becomes NoClassDefFoundError carrying
            // the same message.
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    private static String toCharArrayXor(String a) {
        // toCharArray gives a fresh array, so the in-place XOR in createStringV2 leaves the
        // argument string untouched.
        char[] chars = a.toCharArray();
        // single-character strings carry an extra mask
        if(chars.length == 1)
            chars[0] ^= 0x73;
        return createStringV2(chars).intern();
	}
    
    private static String createStringV2(char a[]){

    	int i, key;
		// XORs each char in place with a key chosen by its index modulo 5, cycling 33, 0x1b, 23,
		// 67 and 115; for example index 7 uses 23. XOR is its own inverse, so applying the same
		// pass twice restores the input.
		for(i=0;i<a.length;i++){
			switch(i%5)
			{
				case 0: key=33 ; break;
				case 1: key=0x1b; break;
				case 2: key=23; break;
				case 3: key=67; break;
				default: key=115; break;
			}
			a[i]^=key;
		}    	
		return new String(a).intern();
    }
}
