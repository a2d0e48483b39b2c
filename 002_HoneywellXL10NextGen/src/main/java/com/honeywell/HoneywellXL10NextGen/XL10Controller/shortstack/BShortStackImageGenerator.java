/*
 * Builds and reads back the two short-stack images of a LON device: a self-identification (SI)
 * block and an application-initialization block, each held as a child component of this one.
 * generateShortStackImage has to run first. It adds both blocks, loads the mandatory and fixed NV
 * counts and bitfields from a BFixedNvGenerator, and builds the self-doc string. It then fills the
 * SI block and the app-init block in that order, because the second step reuses the
 * networkVariables array the first one loads. toNetBytes and the length getters serialize the
 * blocks. The parse methods read SNVT indexes, directions, service types and names back out of a
 * serialized byte array at fixed offsets.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import com.honeywell.honeywellXL10NextGen.xl10Controller.shortstack.IShortStack;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BFixedNvGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.library.lon.BILonApplication;

import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Baja component that keeps the generated SI and app-init blocks as child slots whose names come
 * from the shared encodedStrings table.
 */
public class BShortStackImageGenerator extends BComponent implements IShortStack
{
	/*--------------------------------------------------------------*
	-------------- B O J   D E C L A R A T I O N ---------------
	 *--------------------------------------------------------------*/

	//<editor-fold defaultstate="collapsed" desc= " Baja Object Declaration ">  
	public void started()
	{
	}
	//</editor-fold>

	/*--------------------------------------------------------------*
	-------- C L A S S   V A R I A B L E S  D E C L A R A T I O N -------
	 *--------------------------------------------------------------*/

	//<editor-fold defaultstate="collapsed" desc=" Static Class Variable ">    
	public static final int LON_SI_DATA = 0,LON_APP_INIT_DATA = 1;

	/**
	 * One parser instance shared by all generators; it supplies per-model short-stack details and
	 * utility class names.
	 */
	static BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Class Variable ">
	BINetworkVariable [] networkVariables;
	/**
	 * Filled by populateSiData; toNetBytes(LON_SI_DATA) also writes the length into its SNVT
	 * structure before serializing.
	 */
	public BLonSiData objLonSiData;
	public BLonAppInitData objLonAppInitData;
	BSnvtStructure snvtStructure;
	BSnvtDescriptor snvtDescriptor;
	BExtensionRecordStruct extensionRecord;
	BAliasField aliasField;
	BCommParamStruct commParams;
	BAppInitMiscField appInitMisc;
	public String strDeviceSelfDoc;
	/**
	 * One entry per mandatory NV, with the descriptor flags in bits 0 to 7: config class, auth,
	 * priority, service type, offline, polled, sync and extension record, in that order.
	 */
	public short [] mandatorySnvtStruct;
	/**
	 * One row per mandatory NV: element 0 holds the extension-record flags in bits 3 to 7, and
	 * every later element is one raw record byte.
	 */
	public short[][] mandatoryExtRec; 
	/**
	 * Scratch buffer that holds the extension-record text of the NV currently being processed.
	 */
	String currentNvName;
	BFixedNvGenerator fixedNvGenerator;
	/**
	 * NV indexes below numMandatoryNVs are mandatory, the next numFixedNVs are fixed, and the rest
	 * are treated as user NVs when names are built.
	 */
	int numFixedNVs;
	int numMandatoryNVs;
	BILonApplication lonApplication;
	BLonDevice lonDevice;
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Methods ">  
	//---------------     ----------    SELF DOCUMENTATION ----------------------
	protected void buildSelfDoc(String modelNumber)
	{
		// Uses elements 1 to 3 of the model's details here; populateAppInitData also reads element
		// 4.
		String [] shortStackDetails = parser.getShortStackDetails(modelNumber);
		String strSiSpec = shortStackDetails[1];
		String strHoneywellDeviceClass = shortStackDetails[2];
		String strLonMarkId = shortStackDetails[3];

		// Reset first so that repeated calls rebuild the string instead of appending to an earlier
		// result.
		strDeviceSelfDoc = "";
		strDeviceSelfDoc = strDeviceSelfDoc + strSiSpec;
		strDeviceSelfDoc = strDeviceSelfDoc + encodedStrings[12];
		strDeviceSelfDoc = strDeviceSelfDoc + strHoneywellDeviceClass;
		strDeviceSelfDoc = strDeviceSelfDoc + strLonMarkId;
	}
	//</editor-fold>

	/*--------------------------------------------------------------*
		-------------- G E N E R A T E   S H O R T   S T A C K ---------------
	 *--------------------------------------------------------------*/

	//<editor-fold defaultstate="collapsed" desc=" GenerateShortStack ">	 

	// ------------------------------------------------ GENERATE SHORT STACK ----------------------------------------
	public void generateShortStackImage(BLonDevice lonDevice,BObject parent) throws Exception
	{
		// Creates fresh, empty SI and app-init blocks under the slot names at encodedStrings[1]
		// and encodedStrings[3].
		add(encodedStrings[1], new BLonSiData());
		add(encodedStrings[3], new BLonAppInitData());
		
		this.lonDevice = lonDevice;
		// Reads the slots back so the fields point at the instances now parented under this
		// component.
		objLonSiData = (BLonSiData) get(encodedStrings[1]);
		objLonAppInitData = (BLonAppInitData) get(encodedStrings[3]);
		
		BApplicationLogic applicationLogic = (BApplicationLogic)lonDevice.get(encodedStrings[2]);
		// The model-specific utility class names both come from the controller model of the
		// device's application logic.
		fixedNvGenerator = new BFixedNvGenerator(parser.getModelUtilityClassName(applicationLogic.getControllerModel(),encodedStrings[4]), parser.getModelUtilityClassName(applicationLogic.getControllerModel(),encodedStrings[0]));
		numFixedNVs = fixedNvGenerator.getNumberOfFixedNVs();
		numMandatoryNVs = fixedNvGenerator.getNumberOfMandatoryNVs();
		mandatorySnvtStruct = fixedNvGenerator.getMandatorySnvtStructData();
		mandatoryExtRec = fixedNvGenerator.getMandatoryExtRecData();
		
		// Order matters: the SI step writes strDeviceSelfDoc into the image and loads
		// networkVariables, and populateAppInitData depends on both.
		buildSelfDoc(applicationLogic.getControllerModel());
		populateSiData();
		populateAppInitData();
		
		set(encodedStrings[1], objLonSiData);
		set(encodedStrings[3], objLonAppInitData);
	}

	/**
	 * Returns null for any dataType other than LON_SI_DATA or LON_APP_INIT_DATA.
	 */
	public byte[] toNetBytes(int dataType)
	{
		byte[] byteArr = null;

		if ( dataType == LON_SI_DATA )
		{
			// SI data length less 4 bytes
			int strLength = getLonSiDataLength()-4;

			// store the length in the SNVT structure
			snvtStructure = BSnvtStructure.class.cast(objLonSiData.get(encodedStrings[5]));
			snvtStructure.setLength(BLonFloat.make(strLength));

			// get the network bytes
			byteArr = objLonSiData.toNetBytes();
		}
		else if ( dataType == LON_APP_INIT_DATA )
		{
			byteArr = objLonAppInitData.toNetBytes();
		}

		return byteArr;
	}


	/**
	 * Lays out the SI block in this order: the SNVT structure, one descriptor per NV, the
	 * NUL-terminated self-doc string, one extension record per NV, and finally the alias fields.
	 */
	private final void populateSiData() throws Exception
	{
		try
		{
			networkVariables = this.lonDevice.getNetworkVariables();
			snvtStructure = new BSnvtStructure();

			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[16]).append(networkVariables.length).toString());
			// The count is the full array length, including null entries that the loops below
			// skip.
			snvtStructure.setNumNVs(BLonFloat.make(networkVariables.length));
			snvtStructure.setVersion(BLonFloat.make(0));
			snvtStructure.setMTagCount(BLonFloat.make(0));
			
			objLonSiData.add(encodedStrings[5], snvtStructure);

			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[18]).append(numMandatoryNVs).toString());
			// Mandatory descriptors decode their flags from mandatorySnvtStruct; for example 0xA1
			// sets config class (bit 0), polled (bit 5) and extension record (bit 7), and leaves
			// the others at 0.
			for ( int i=0; i<numMandatoryNVs; i++ )
			{
				snvtDescriptor = new BSnvtDescriptor();
				
				snvtDescriptor.setNvConfigClass(BLonInteger.make((mandatorySnvtStruct[i]>>0)&1));
				snvtDescriptor.setNvAuthConfig(BLonInteger.make((mandatorySnvtStruct[i]>>1)&1));
				snvtDescriptor.setNvPriorityConfig(BLonInteger.make((mandatorySnvtStruct[i]>>2)&1));
				snvtDescriptor.setNvServiceTypeConfig(BLonInteger.make((mandatorySnvtStruct[i]>>3)&1));
				snvtDescriptor.setNvOffline(BLonInteger.make((mandatorySnvtStruct[i]>>4)&1));
				snvtDescriptor.setNvPolled(BLonInteger.make((mandatorySnvtStruct[i]>>5)&1));
				snvtDescriptor.setNvSync(BLonInteger.make((mandatorySnvtStruct[i]>>6)&1));
				snvtDescriptor.setExtRec(BLonInteger.make((mandatorySnvtStruct[i]>>7)&1));
				// Assumes the first numMandatoryNVs entries of networkVariables exist and are not
				// null.
				snvtDescriptor.setSnvtIndex(BLonFloat.make(networkVariables[i].getSnvtType()));
				objLonSiData.add(new StringBuffer(encodedStrings[26]).append(i).toString(), snvtDescriptor);

			}
			// Later NVs get computed flags: extension record is always 1, polled only for an
			// output NV whose properties say polled, and config class only for a network config.
			for ( int i=numMandatoryNVs; i<networkVariables.length; i++ )
			{					
				if (networkVariables[i]!= null) 
				{					
					snvtDescriptor = new BSnvtDescriptor();
					snvtDescriptor.setExtRec(BLonInteger.make(1));
					snvtDescriptor.setNvSync(BLonInteger.make(0));
					if((networkVariables[i].isNetworkVariable())&&networkVariables[i].getNvConfigData().getDirection()== BLonNvDirection.output && (((BNetworkVariable)networkVariables[i]).getNvProps().getPolled()))
					{
						snvtDescriptor.setNvPolled(BLonInteger.make(1));
					}					
					else
					{
						snvtDescriptor.setNvPolled(BLonInteger.make(0));
					}
					snvtDescriptor.setNvOffline(BLonInteger.make(0));
					snvtDescriptor.setNvServiceTypeConfig(BLonInteger.make(0));
					
					snvtDescriptor.setNvPriorityConfig(BLonInteger.make(0));
					snvtDescriptor.setNvAuthConfig(BLonInteger.make(0));
					
					if(networkVariables[i].isNetworkConfig())
						snvtDescriptor.setNvConfigClass(BLonInteger.make(1));
					else
						snvtDescriptor.setNvConfigClass(BLonInteger.make(0));
					
					snvtDescriptor.setSnvtIndex(BLonFloat.make(networkVariables[i].getSnvtType()));
					// The slot suffix is the array index, so any gaps left by null entries keep
					// their later names aligned with the device's NV indexes.
					objLonSiData.add(new StringBuffer(encodedStrings[26]).append(i).toString(), snvtDescriptor);
				}
			}
			// Appends one zero byte as a terminator; for example "AB" becomes three characters
			// ending in NUL, and the facet length below counts that NUL.
			byte[] byteArr = strDeviceSelfDoc.getBytes();
			byte []byteArrNull = new byte[strDeviceSelfDoc.length()+1];
			System.arraycopy(byteArr,0,byteArrNull,0,strDeviceSelfDoc.length());
			byteArrNull[strDeviceSelfDoc.length()] = 0;
			strDeviceSelfDoc = new String(byteArrNull);
			

			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[17]).append(strDeviceSelfDoc).toString());
			objLonSiData.add(encodedStrings[13], BLonString.make(strDeviceSelfDoc), 0, LonFacetsUtil.makeFacets(BLonElementType.st,strDeviceSelfDoc.length(),null), null);

			// A single NUL character separates an NV name from the text that follows it in an
			// extension record.
			String strDelim = "";
			char chDelim = 0;
			strDelim = "" + chDelim;
			boolean nameAdded = false;
			// For mandatory records the flags come from mandatoryExtRec[i][0]; for example 0x38
			// sets nm, sd and nc and leaves mre and re at 0.
			for ( int i=0; i<numMandatoryNVs; i++ )
			{
				extensionRecord = new BExtensionRecordStruct();

				extensionRecord.setMre(BLonInteger.make((mandatoryExtRec[i][0]>>7)&1));
				extensionRecord.setRe(BLonInteger.make((mandatoryExtRec[i][0]>>6)&1));
				extensionRecord.setNm(BLonInteger.make((mandatoryExtRec[i][0]>>5)&1));
				extensionRecord.setSd(BLonInteger.make((mandatoryExtRec[i][0]>>4)&1));
				extensionRecord.setNc(BLonInteger.make((mandatoryExtRec[i][0]>>3)&1));
				extensionRecord.setUnused(BLonInteger.make(0));

				// The record payload is every row element after the flag element, each cast to one
				// byte.
				byteArr = new byte[mandatoryExtRec[i].length-1];
				for(int l=1;l<mandatoryExtRec[i].length;l++)
				{
					byteArr[l-1] = (byte) (mandatoryExtRec[i][l]);
				}

				byte[]byteArrTemp=null;
				int length = 0;
				// When nm is set, the NV name and a NUL are placed before the payload; for example
				// the name "nvoX" with a 3-byte payload gives 4 + 1 + 3 = 8 bytes.
				if(extensionRecord.getNm().getInt() == 1)
				{
					byte[] byteArr2 = (networkVariables[i].getName()+strDelim).getBytes();
					byteArrNull = new byte[byteArr2.length + byteArr.length];
					System.arraycopy(byteArr2,0,byteArrNull,0,byteArr2.length);
					System.arraycopy(byteArr,0,byteArrNull,byteArr2.length,byteArr.length);
					byteArrTemp = byteArrNull;
					length = byteArr.length+byteArr2.length;
					// Remembered so that the later non-mandatory records also carry names.
					nameAdded = true;
				}
				else
				{
					byteArrTemp = byteArr;
					length= byteArr.length;
				}

				// Adds the payload slot if it is absent; otherwise replaces both the value and the
				// facets so the length facet matches the new bytes.
				if(extensionRecord.get(encodedStrings[25]) == null)
				{
					extensionRecord.add(encodedStrings[25], BLonByteArray.make(byteArrTemp), 0, LonFacetsUtil.makeFacets(BLonElementType.na,length,null), null);
				}
				else
				{
					extensionRecord.set(encodedStrings[25], BLonByteArray.make(byteArrTemp));
					extensionRecord.setFacets(extensionRecord.getSlot(encodedStrings[25]), LonFacetsUtil.makeFacets(BLonElementType.na,length,null));
				}

				objLonSiData.add(new StringBuffer(encodedStrings[27]).append(i).toString(), extensionRecord);
			}

			for ( int i=numMandatoryNVs; i<networkVariables.length; i++ )
			{
				if (networkVariables[i]!= null) 
				{
					extensionRecord = new BExtensionRecordStruct();

					extensionRecord.setMre(BLonInteger.make(0));
					extensionRecord.setRe(BLonInteger.make(0));
					// Names are included for non-mandatory NVs only if at least one mandatory
					// record had nm set.
					extensionRecord.setNm(BLonInteger.make(nameAdded ? 1 : 0));
					extensionRecord.setSd(BLonInteger.make(1));
					extensionRecord.setNc(BLonInteger.make(0));
					extensionRecord.setUnused(BLonInteger.make(0));

					if(1 == extensionRecord.getNm().getInt())
					{					
						currentNvName = networkVariables[i].getName() + strDelim;
					}
					else
					{
						currentNvName = "";
					}

					// The suffix depends on the index range; with 3 mandatory and 4 fixed NVs,
					// indexes 3 to 6 take encodedStrings[22] and indexes 7 and up take
					// encodedStrings[14].
					if(i< (numMandatoryNVs+numFixedNVs))
					{
						currentNvName = currentNvName + encodedStrings[22];
					}
					else
					{
						currentNvName = currentNvName + encodedStrings[14]; 
					}

					// The number appended is the member index for an NV, the config index for a
					// network config, and 0 otherwise.
					int index = 0;
					if(networkVariables[i].isNetworkVariable())
					{
						index = ((BNetworkVariable)networkVariables[i]).getNvProps().getMemberIndex();
					}
					else if(networkVariables[i].isNetworkConfig()) 
					{ 
						index = ((BNetworkConfig)networkVariables[i]).getNcProps().getConfigIndex();
					}

					currentNvName = currentNvName + Integer.toString(index);
					// Two NVs, matched by name ignoring case, replace the generated text entirely,
					// with their own name in front only when nm is set.
					if(networkVariables[i].getName().compareToIgnoreCase(encodedStrings[19])==0)
					{
						if(1 == extensionRecord.getNm().getInt()) 
						{
							currentNvName = encodedStrings[19] + strDelim + encodedStrings[24]; 
						}
						else
						{
							currentNvName = encodedStrings[24]; 
						}
					}
					if(networkVariables[i].getName().compareToIgnoreCase(encodedStrings[21])==0)
					{
						if(1 == extensionRecord.getNm().getInt())
						{
							currentNvName = encodedStrings[21] + strDelim + encodedStrings[20];
						}
						else
						{
							currentNvName = encodedStrings[20];
						}
					}

					// One extra byte is counted for the string's terminating NUL in the length
					// facet.
					int length = currentNvName.length() + 1;
					if(extensionRecord.get(encodedStrings[25]) == null)
					{
						extensionRecord.add(encodedStrings[25], BLonString.make(currentNvName), 0, LonFacetsUtil.makeFacets(BLonElementType.st,length,null), null);
					}
					else
					{
						extensionRecord.set(encodedStrings[25], BLonString.make(currentNvName));
						extensionRecord.setFacets(extensionRecord.getSlot(encodedStrings[25]), LonFacetsUtil.makeFacets(BLonElementType.st,length,null));
					}
					objLonSiData.add(new StringBuffer(encodedStrings[27]).append(i).toString(), extensionRecord);
				}
			}
			aliasField = new BAliasField();
			aliasField.setBindingII(BLonInteger.make(0));
			aliasField.setQueryStats(BLonInteger.make(0));
			aliasField.setAliasCount(BLonInteger.make(18));		
			
			// The alias table size selects the tail: at most 62 aliases adds a single u8 field of
			// 126; more adds a u8 of 127 followed by a u16 of 127.
			if (this.lonDevice.getDeviceData().getAliasTable().getAliasCount() <= 62) {
				objLonSiData.add(encodedStrings[23], BLonInteger.make(126), 0, LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
				return;
			}
			objLonSiData.add(encodedStrings[23], BLonInteger.make(127), 0, LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
			objLonSiData.add(encodedStrings[15], BLonInteger.make(127), 0, LonFacetsUtil.makeFacets(BLonElementType.u16, null), null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}		

	}

	/**
	 * Fills the app-init block in this order: an 8-byte header, the comm parameters, the misc
	 * field, the NV count, and one authentication/service byte per NV.
	 */
	private final void populateAppInitData() throws Exception 
	{
		try {
			byte[] byteArr;
			byteArr = new byte[8];

			lonApplication = (BILonApplication)this.lonDevice.get(encodedStrings[2]);
			String strDevClass = lonApplication.getDeviceClass();				

			int separatorIndex = strDevClass.indexOf("");
			String firstDevClass = strDevClass.substring(0,separatorIndex);
			String secondDevClass = strDevClass.substring(separatorIndex+1,strDevClass.length());
			// Bytes 0 to 2 and 5 to 6 are constants; bytes 3 and 4 carry the device class and byte
			// 7 carries the member count.
			byteArr[0] = (byte) 0x90;
			byteArr[1] = (byte) 0x00;
			byteArr[2] = (byte) 0x0C;
			// Each device-class part is parsed as hex and cast to a byte, keeping only the low 8
			// bits; for example "1A" becomes 26.
			byteArr[3] = (byte)Integer.parseInt(firstDevClass,16);
			byteArr[4] = (byte)Integer.parseInt(secondDevClass,16);
			byteArr[5] = (byte) 3;
			byteArr[6] = (byte) 4;

			String [] shortStackDetails = parser.getShortStackDetails(lonApplication.getControllerModel());
			String smCount = shortStackDetails[4];

			// Convert the string to byte
			byte smMemberCount = Byte.parseByte(smCount, 16);
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[10]).append(smMemberCount).toString());
			byteArr[7] = smMemberCount;

			objLonAppInitData.add(encodedStrings[7], BLonByteArray.make(byteArr), 0, LonFacetsUtil.makeFacets(BLonElementType.na,byteArr.length,null), null);

			commParams = new BCommParamStruct();
			commParams.setCommClock			(BLonInteger.make(5));
			commParams.setInputClock		(BLonInteger.make(1));
			commParams.setCommType			(BLonInteger.make(6));
			commParams.setCommPinDir		(BLonInteger.make(5));
			commParams.setPreambleLength	(BLonInteger.make(8));
			commParams.setPackedCycle		(BLonInteger.make(5));
			commParams.setBeta2Control		(BLonInteger.make(12));
			commParams.setXmitInterpacket	(BLonInteger.make(14));
			commParams.setRecvInterpacket	(BLonInteger.make(15));
			commParams.setNodePriority		(BLonInteger.make(0));
			commParams.setChannelPriorities	(BLonInteger.make(4));

			// The transceiver parameters are written as seven zero bytes.
			byte[] byteArr7 = new byte[7];
			commParams.setXcvrParams(BLonByteArray.make(byteArr7)); 

			objLonAppInitData.add(encodedStrings[8], commParams);

			appInitMisc = new BAppInitMiscField();
			appInitMisc.setHostNvSelection	(BLonInteger.make(0));
			appInitMisc.setRsvd				(BLonInteger.make(1));
			appInitMisc.setExplicitAddress	(BLonInteger.make(0));
			appInitMisc.setSpInterval		(BLonInteger.make(5));

			objLonAppInitData.add(encodedStrings[6], appInitMisc);
			// networkVariables was set by populateSiData, so this count equals the descriptor
			// count written into the SI block.
			objLonAppInitData.add(encodedStrings[11], BLonInteger.make(networkVariables.length), 0, LonFacetsUtil.makeFacets(BLonElementType.u8, null), null);
			byteArr = new byte[networkVariables.length];						
			//AppInitNvAuthStructureArray 
				for ( int i=0; i<byteArr.length; i++ )
					{
				// Null entries stay 0 in the array.
				if(networkVariables[i]!= null)						
					{					
						// Initialization
						byteArr[i] = 0;

						// Output NVs set bit 6 (0x40) and encode the service type in bits 4 and 5:
						// acked adds 0, unackedRpt adds 0x10 and unacked adds 0x20, so an unacked
						// output gives 0x60.
						if((networkVariables[i].isNetworkVariable())&&networkVariables[i].getNvConfigData().getDirection() == BLonNvDirection.output) 
						{
							byteArr[i] |= (1<<6);

							// For Acknowledge
							if (networkVariables[i].getNvConfigData().getServiceType() == BLonServiceType.acked ) 
							{
								byteArr[i] |= 0x00; 
							}

							if (networkVariables[i].getNvConfigData().getServiceType() == BLonServiceType.unackedRpt) 
							{
								byteArr[i] |= 0x10; 
							} 

							if (networkVariables[i].getNvConfigData().getServiceType() == BLonServiceType.unacked ) 
							{
								byteArr[i] |= 0x20;
							} 

						} 
						else 
						{ 
							// Inputs keep a value of 0.
							byteArr[i] |= 0x00; byteArr[i] |= 0x00;

						}
						byteArr[i] |= 0x00;
					}
				}
				
				// The parse methods getListOfNVDirection and getListOfServiceTypes read this same
				// bit layout back.
				objLonAppInitData.add(encodedStrings[9], BLonByteArray.make(byteArr), 0, LonFacetsUtil.makeFacets(BLonElementType.na, byteArr.length, null), null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Serializes the block again on every call, so it reflects the current contents.
	 */
	public int getLonSiDataLength() {
		byte[] byteArr;
		byteArr = objLonSiData.toNetBytes();
		return byteArr.length;
	}

	public int getLonAppInitDataLength()
	{
		byte[] byteArr;
		byteArr = objLonAppInitData.toNetBytes();
		return byteArr.length;
	}
	
	public BLonData getLonSiData()
	{
		return objLonSiData;
	}

	public BLonData getLonAppInitData()
	{
		return objLonAppInitData;
	}
	//</editor-fold>

	/*--------------------------------------------------------------*
	 -------------- P A R S E   S H O R T   S T A C K ---------------
	 *--------------------------------------------------------------*/

	//<editor-fold defaultstate="collapsed" desc=" Parse Short Stack "> 
	public int[] getListOfSnvtTypes(byte [] byteNetLonSiData)			
	{
		// Byte 6 is read as unsigned; for example -3 becomes 253.
		int numberOfNvs = byteNetLonSiData[6] < 0 ? byteNetLonSiData[6]+256 : byteNetLonSiData[6];

		// Descriptors start at byte 10 and are 2 bytes apart; only the byte at each step is read
		// as the SNVT index.
		int Offset = 10;
		int[] listOfSnvts = new int[numberOfNvs];

		for ( int i = 0, j = Offset; i < listOfSnvts.length; i++, j = j+2 )
		{
			listOfSnvts[i] = ( byteNetLonSiData[j] < 0 ? byteNetLonSiData[j]+256 : byteNetLonSiData[j] );
		}	
		return listOfSnvts;
	}

	// NV direction properties
	public BLonNvDirection[] getListOfNVDirection(byte[] byteNetLonSiData)
	{
		byte b = 0x40;
		// The count is read at byte 29 and one flag byte per NV follows from byte 30; bit 0x40 set
		// means output.
		int Offset = 29;

		int numberOfNvs = byteNetLonSiData[Offset];
		numberOfNvs = numberOfNvs < 0 ? numberOfNvs+256 : numberOfNvs;
		Offset = Offset + 1;
		BLonNvDirection[] listOfNVDirection = new BLonNvDirection[numberOfNvs];

		for ( int i = 0; i < numberOfNvs; i++)
		{
			if((byteNetLonSiData[Offset+i] & b) == 0)
			{
				listOfNVDirection[i] = BLonNvDirection.input;
			}
			else
			{
				listOfNVDirection[i] = BLonNvDirection.output;
			}
		}	
		return listOfNVDirection;
	}

	// NV service type properties
	public BLonServiceType[] getListOfServiceTypes(byte[] byteNetLonSiData)
	{
		// Uses the same count and flag bytes as the direction parse, testing 0x10 before 0x20 so
		// that a byte with both bits set reads as unackedRpt.
		int offset = 29; 

		int numberOfNvs = byteNetLonSiData[offset];
		numberOfNvs = numberOfNvs < 0 ? numberOfNvs+256 : numberOfNvs;
		offset = offset + 1;

		BLonServiceType[] lonServiceTypes = new BLonServiceType[numberOfNvs];

		for ( int i =0; i < numberOfNvs; i++)
		{
			if((byteNetLonSiData[offset+i] & 0x10) != 0)
			{
				lonServiceTypes[i] = BLonServiceType.unackedRpt;
			}
			else if((byteNetLonSiData[offset+i] & 0x20) != 0)
			{
				lonServiceTypes[i] = BLonServiceType.unacked;
			}
			else
			{
				lonServiceTypes[i] = BLonServiceType.acked;
			}

		}   
		return lonServiceTypes;
	}

	public String[] getListOfNVNames(byte[] byteNetLonSiData, String model)
	{
		// The self-doc length is needed to skip past the string, so the model must match the one
		// used when the image was built.
		buildSelfDoc(model);
		
		String[] listOfNVNames = null;    		
		String name = null;
		int offset = 0;
		int numberOfNvs = (byteNetLonSiData[6] < 0 ? byteNetLonSiData[6]+256 : byteNetLonSiData[6]);
		// skip the SNVT structure, the descriptors and the self doc string
		int Offset = 4 + 5 + (numberOfNvs * 2) + (strDeviceSelfDoc.length()+1);
		boolean del = false;
		listOfNVNames = new String[numberOfNvs];
		offset = 0;

		// Each pass copies bytes up to and including the first zero, then skips ahead to the next
		// zero byte and steps past it.
		while ( numberOfNvs > 0 )
		{
			name = "";
			del = false;
			while(Offset < byteNetLonSiData.length)
			{
				if(del == false)
				{
					name = name + (char)byteNetLonSiData[Offset];
					if ( byteNetLonSiData[Offset]== 0 )
						del = true;
				}
				Offset++;
				if(del == true)
				{

					if ( byteNetLonSiData[Offset]== 0 )
					{
						Offset++;
						break;
					}
				}

			}
			// Drops the first copied byte and the trailing NUL; for example bytes 0x05 'n' 'v' 'o'
			// 0 yield "nvo".
			listOfNVNames[offset++] = name.substring(1,name.length()-1);
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[28]).append(listOfNVNames[offset-1]).toString());
			numberOfNvs--;
		}

		return listOfNVNames;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Constructors ">
	public BShortStackImageGenerator(){};

	/**
	 * Builds only the self-doc string, which is enough for getListOfNVNames to compute its
	 * offsets.
	 */
	public BShortStackImageGenerator(BIMacro macro) {
		buildSelfDoc(macro.getControllerModel());
	}
	// </editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Type ">  
	public static final Type TYPE;
	/**
	 * Returns the type resolved once in the static initializer.
	 */
	public Type getType() { return TYPE; }    

	static Class typeClass;

	/**
	 * Loads the named class; unless direct, its component type is returned.
	 */
	static Class loadClass(String classname, boolean direct)
	{
		try
		{
			Class cls = Class.forName(classname);
			return direct ? cls : cls.getComponentType();
		}
		catch(ClassNotFoundException e)
		{
			String msg = e.getMessage();           
			// The checked exception is turned into an error because this runs from the static
			// initializer.
			throw new NoClassDefFoundError(msg);
		}
	}

	//</editor-fold>
	
	/* ------------------------------------------------------------------------
	 * Encoded strings Building Block
	 * ------------------------------------------------------------------------
    */
	private static char[] decodeChars(String text)
	{
		// Works on a mutable array so the masking happens in place; a one-character input gets an
		// extra XOR here before decodeString applies its keys.
		char[] chars = text.toCharArray();
		// a single character is only masked with a fixed key
		if (chars.length < 2)
		{
			chars[0] ^= 0x18;
		}
		return chars;
	}
	
	private static String decodeString(char[] aText)
	{
		// each character is masked with a key cycling over five values
		for (int i = 0; i < aText.length; i++)
		{
			int key;
			// The key depends only on the position; for example index 7 uses 7 % 5 = 2, which
			// gives 84.
			switch (i % 5)
			{
				case 0:
					key = 28;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 71;
					break;
				default:
					key = 24;
					break;
			}
			aText[i] ^= key;
		}
		// Interning returns the canonical instance, so equal names share one String.
		return((new String(aText)).intern());
	}

	/**
	 * Decoded once at class load; the indexes used across the class select slot names, log
	 * prefixes and name suffixes.
	 */
	private static final String[] encodedStrings = 
					{decodeString(decodeChars("")),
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
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
							decodeString(decodeChars("")),
					};

	/**
	 * Loads a class by name, takes its component type because direct is false, and registers it
	 * with Sys.loadType; typeClass caches the result.
	 */
	static
	{
		Class cls = typeClass;
		if (cls == null)
		{
			cls = loadClass(decodeString(decodeChars("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}
}
