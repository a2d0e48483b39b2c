package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IChecksumCRCGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.UnitConfigurationDescription;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.UnitConfigurationDescriptionStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.ISpyderDataManager;

import java.util.ArrayList;
import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.job.BJob;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;

//@formatter:off
public class BCompilation extends BComponent implements ICompiler
{
  //--------------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------------

   public static final Type                   TYPE;
  
   protected  BBitSet                dataModifiedFlag;
   public  BValueList                oldBlobList;
   public  int                       calOffsetIndex;
   public  BSpyderCompileUtility     objSpyderCompileUtility;
   public  BBlob                     blobClearGUID;
   public  BBlob                     blobAppGUID;
   private BJob                      job;
   public  int                       nAlIndex;
   public  ISpyderDevice             objDevice;
   public  IControllerSpecificInfo   objModelParser;
   public  SpyderUnits spyderUnits;
   public  Context                   tx;

   private String                    compilationName;
   private Array                     arrTempA;
   private Array                     slotArray;
   public  BIApplication             objApplication;
   Map                               pvidMap;
   public Map                        mapNamePVID;
   Map                               sourceNameMap;
   public ArrayList strFMNames;


   public int nStartByte;
   public int nStartNVRAM;
   public int nStartAnalogInput;
   public int nStartDigitalInput;
   public int nStartUnitIndex;
   public int nStartMicroDigitalInput;

   public INetworkCompilationInterface objNetworkCompiler;
   public UnitConfigurationDescriptionStore objUnitConfigStore;
   public FloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
   public  int                       nByteCounter;
   public int						 nNVRAMCounter;
   public int                       nUnitConfigIndex;

   public int nUsedInUnit;

   public int nFloatingMotorIndex;
   int                               compileErrorCount;
   int                               aoModeOrdinal;
   public BIApplicationManager       objApplicationManager;
   public int                        invalidPVID;
   public Map                        mapSourceSlots;
   public IChecksumCRCGenerator      checksumCRCGenerator;
   public BBlob[]                    arrBlob;
   private BITerminalAssignmentHandler terminalAssignmentHandler;
   public ModelInfo                  objModelInfo;
   private int                       compileId;
   static Class componentClass2;
   public static boolean debugMode;

   /**
    * For the IO type component's named slot, the PVID comes from terminal order within the analog
    * or digital input range. Every other case looks up the owner's session-relative ord plus a
    * fixed suffix in mapNamePVID, falling back to invalidPVID.
    */
   private final int resolvePVIDForSlot( BComponent component, BComponent object,Slot slot)
	{
	  BIOComponent      ioComponent=null;
	  IOAddressDetails  addressDetails = null;

	  ioComponent = (BIOComponent)object.get(encodedStrings[63]);

	if (component.getType().getTypeName().equalsIgnoreCase(encodedStrings[64])) {
		
		if (slot.getName().equalsIgnoreCase(encodedStrings[62])) {
			int terminal1ID = ioComponent.getTerminal1();
			addressDetails = (BUtilityClass.getIOAddressDetails(new int[] {terminal1ID }));
			int ordOfIO = getTerminalAssigmentHandler().getOrderOfIO(addressDetails);
			String typeValue = ioComponent.get(encodedStrings[61]).toString();
			int typeFlag = 0;
			// Integer.parseInt throws NumberFormatException if the type value is not numeric. Only
			// the exact value 1 routes an analog address to the digital range.
			if (Integer.parseInt(typeValue) == 1) {
				typeFlag = 1;
			}
			// Analog input addresses use the analog input range unless the type flag is set
			if (getTerminalAssigmentHandler().isAnalogInputAddress(addressDetails) && (typeFlag == 0)) {
				return nStartAnalogInput+ordOfIO ;
			} 
			else {
				if(BUtilityClass.isMicroModel(objApplication.getControllerModel())){
					// Micro models subtract one from the order. With start 40 and order 3 this
					// gives 42, where other models give start + 3.
					return nStartMicroDigitalInput + ordOfIO - 1 ; 
			     }
				return nStartDigitalInput + ordOfIO;
		 }
	   }
		else
		{
			// This key must match the form used when entries were added to mapNamePVID, or the
			// lookup returns invalidPVID.
			String owner = object.getNavOrd().relativizeToSession().toString();
			
			if(mapNamePVID.size() == 0) 
			{
				return(invalidPVID);
			}
			
			if(mapNamePVID.containsKey(owner + encodedStrings[17]))
			{
				return((Integer) mapNamePVID.get(owner + encodedStrings[17]));
			}
			else
			{
					return(invalidPVID);
			}
		}
	  }
	  String owner = object.getNavOrd().relativizeToSession().toString();
	  if(mapNamePVID.size() == 0) return(invalidPVID);
	  if(mapNamePVID.containsKey(owner + encodedStrings[17]))
	  {
		  return((Integer)mapNamePVID.get(owner + encodedStrings[17]));
	  }
	  return(invalidPVID);
	}


	/**
	 * Returns the PVID for the given slot of the source component.
	 * @param component
	 * @param object
	 * @param slot
	 * @param slotType
	 * @return the PVID, or invalidPVID if none is found
	 */
	private final int getPVIDForSlotType( BComponent component, BComponent object,Slot slot, String slotType)
	{
		
	  BIOComponent      ioComponent=null;
	  boolean bDo = false;
	  boolean bAo = false;
	  

	  // Unlike resolvePVIDForSlot, a null slot is allowed here and goes straight to the map
	  // lookup.
	  if (component.getType().getTypeName().equalsIgnoreCase(encodedStrings[64]) && (slot != null)) {
		if (slot.getName().equalsIgnoreCase(encodedStrings[62])) {
		  ioComponent = (BIOComponent)object.get(encodedStrings[63]);
		  int iTypeVal = BInteger.make(ioComponent.get(encodedStrings[18]).toString()).getInt();
		  if(iTypeVal == 10) {
			  bDo = true;
		  }
		  if(iTypeVal == 11) {
			  bAo = true;
		  }
		  // Types 10 and 11 are resolved from the terminal order
		  if (bDo || bAo) {
			int terminal1ID = ioComponent.getTerminal1();
			IOAddressDetails addressDetails = (BUtilityClass.getIOAddressDetails(new int[] { terminal1ID }));
			int nOrder = getTerminalAssigmentHandler().getOrderOfIO(addressDetails);

			if (BUtilityClass.isMicroModel(objApplication.getControllerModel())) {
				return nStartMicroDigitalInput + nOrder - 1;
			}
			return nStartDigitalInput + nOrder;
		  }
		}
	  }
	  String owner = object.getNavOrd().relativizeToSession().toString();
	  if (mapNamePVID.size() == 0) {
		return invalidPVID;
	  }
	  if (mapNamePVID.containsKey(owner + encodedStrings[17])) {
		return ((Integer) mapNamePVID.get(owner + encodedStrings[17]));
	  }
	  return invalidPVID;
	}
	
	
	/**
	 * Each call stores one configuration at the current index and adds its parent's name, then
	 * advances the index. strFMNames therefore grows in the same order as the store.
	 */
	protected void configureFloatingMotor( BModulatingOutput floatingMotor, int openOutputIndex, int closeOutputIndex)
	{
	 FloatingMotorConfiguration data = (FloatingMotorConfiguration)populateFloatingMotor( floatingMotor, openOutputIndex, closeOutputIndex);
	 objFloatingMotorConfigurationStore.setFloatingMotorConfiguration( nFloatingMotorIndex, data);
	 strFMNames.add(floatingMotor.getParent().getName());
	 nFloatingMotorIndex++;
	 
	}

	protected ISpyderDatatype populateFloatingMotor( BModulatingOutput floatingMotor, int openOutputIndex, int closeOutputIndex)
	{
	 BComponent     component = (BComponent)floatingMotor.getParent();
	 // Both outputs are set up as direct digital outputs before the motor configuration is built.
	 disableDigitalOutputForFloatingMotor( floatingMotor, openOutputIndex, closeOutputIndex);
	 FloatingMotorConfiguration data =  new FloatingMotorConfiguration(objDevice, objModelInfo);
	 int                        pvid = getPVIDFromSource(component, component.getSlot(encodedStrings[5]));
	 data.setNPVID( pvid);
	 ((BOutputPoint)component).setPVID( pvid, tx);
	 // The float is taken as an int before scaling, so 12.7 becomes 12 and is stored as 120. The
	 // power-up delay is scaled the same way, but the sync interval is not.
	 int      floatingMotorTravelTime =  ((BFloat)floatingMotor.get(encodedStrings[113])).getInt()*10;
	 int      powerUpDelay =  ((BFloat)floatingMotor.get(encodedStrings[112])).getInt()*10;
	 boolean  directAction =  ((BBoolean)floatingMotor.get(encodedStrings[115])).getBoolean();
	 BDynamicEnum powerUpSync =  BDynamicEnum.make(((BInteger)floatingMotor.get(encodedStrings[114])).getInt(),BIOComponent.ioCommonInfo.getIOEnumRange(encodedStrings[111]));
	 BDynamicEnum autoSync =  BDynamicEnum.make(((BInteger)floatingMotor.get(encodedStrings[116])).getInt(),BIOComponent.ioCommonInfo.getIOEnumRange(encodedStrings[118]));
	 int      autoSyncInterval =  ((BFloat)floatingMotor.get(encodedStrings[117])).getInt();
	 data.setTravelTime( floatingMotorTravelTime);
	 data.setPowerUpDelayTime( powerUpDelay);
	 data.setCloseOutput( closeOutputIndex);
	 data.setOpenOutput( openOutputIndex);
	 // The configuration stores reverse action, the inverse of the direct-action property.
	 data.setReverseAction( !directAction);
	 data.setPowerUpSync(BDynamicEnum.make(powerUpSync));
	 data.setAutoSync(BDynamicEnum.make(autoSync));
	 data.setAutoSyncInterval( autoSyncInterval);

	 if( BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel()) || BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel()))
	   data.setDriveResolution( (float)10.0);
	 else
	   data.setDriveResolution( (float)1.0);
	 return( data);
	}

	protected void disableDigitalOutputForFloatingMotor( BModulatingOutput floatingMotor, int openOutputIndex, int closeOutputIndex)
	{
	 configureDigitalOutput( null, openOutputIndex, floatingMotor,BDigitalOutputBehaviourEnum.DO_Direct);	
	 configureDigitalOutput( null, closeOutputIndex, floatingMotor, BDigitalOutputBehaviourEnum.DO_Direct);
	}

	/**
	 * Reuses the first entry in [nStartUnitIndex, nUnitConfigIndex) whose four values match
	 * exactly. If none matches and nUnitConfigIndex has reached nStartUnitIndex +
	 * compileErrorCount, it returns -1 and stores nothing.
	 */
	public int getUnitIdIndex( float low, float high, float lowLimit, float highLimit)
	{
	  UnitConfigurationDescription data;
	  for( int i = nStartUnitIndex; i < nUnitConfigIndex ; i++)
	  {
	    data = (UnitConfigurationDescription)objUnitConfigStore.getDataItem( i);
	    if( data != null)
	    {
	     if( data.getLow() != low || data.getHigh() != high ||
	     data.getLowLimit() != lowLimit || data.getHighLimit() != highLimit)
	     continue;
	     return( i);
	    }
	  }
	  if( nUnitConfigIndex >= nStartUnitIndex + compileErrorCount)
	    return( -1);
	  data = new UnitConfigurationDescription(); 
	  
	  data.setLow( Float.parseFloat(Double.toString(low)));
	  data.setHigh( Float.parseFloat(Double.toString(high)));
	  data.setLowLimit( Float.parseFloat(Double.toString(lowLimit)));
	  data.setHighLimit( Float.parseFloat(Double.toString(highLimit)));

	  if(nUnitConfigIndex > nUsedInUnit)
	  {
	    int nAvailIdx = -1;
	    for( int i = 0; i < nUnitConfigIndex; i++)
	    {
	      if( objUnitConfigStore.getDataItem( i+1) == null)
	      {
	        nAvailIdx = i;
	        break;
	      }
	    }
	    if( nAvailIdx != -1)
	    {
	      objUnitConfigStore.addData( data);
	      nUsedInUnit++;
	      return( nAvailIdx+1);
	    }
	  }
	  // Appends at the current index and returns that index: with nUnitConfigIndex 5 the entry
	  // goes to 5, 5 is returned and the counter becomes 6.
	  objUnitConfigStore.setUnitConfigurationDesc( nUnitConfigIndex, data);
	  nUsedInUnit++;
	  nUnitConfigIndex++;
	  return( nUnitConfigIndex-1);
	}

	/**
	 * The first PVID recorded for an owner wins. The passed PVID is returned whether or not it was
	 * stored.
	 */
	public int addPVIDToMap( String owner, int nPVID, BComponent component)
	{
		int originalPVID= nPVID;
		
		if(!mapNamePVID.containsKey( owner))
		    mapNamePVID.put( owner, new Integer( nPVID));
		return(originalPVID);
	}

	
	
	/**
	 * Returns the PVID already mapped to the key. Otherwise it stores the given one and returns
	 * -1, so -1 means the key was new.
	 */
	private final int getOrPutFloatPVID( Float pvidKey, int pvid)
	{
	    if(pvidMap.size() == 0)
	    {
	        pvidMap.put( pvidKey, new Integer( pvid));
	        return(-1);
	    }
	    if(pvidMap.containsKey( pvidKey))
	        return(((Integer)pvidMap.get( pvidKey)).intValue());
	    else
	    {
	        pvidMap.put( pvidKey, new Integer( pvid));
	        return(-1);
	    }
	}


	private final String removeSpaces( String instr)
	{
	  try
	  {
	    int    ind = -1, p = 0;
	    StringBuffer buff = null;
	    String    outstr = instr;
	    do{
	      buff = new StringBuffer( outstr);
	      ind = outstr.indexOf( ' ', p);
	      if(ind != -1)
	        outstr = buff.deleteCharAt( ind).toString();
	      p = ind +1;
	    }while(ind != -1);
	    return( outstr);
	  }
	  catch( Exception e)
	  {
		// Any failure, including a null input, is printed and rethrown as
		// LocalizableRuntimeException under this module's name.
		e.printStackTrace();
		throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),e.getMessage());
	  }
	}
	
	  /**
	   * Validate the Links.
	   * @param link link
	   * @param component BComponent
	   * @return boolean
	   */
	  public boolean validateLinks(BLink[] link ,BComponent component)
	  {
	    boolean isListLinkArray = false;
	    BComponent actualCompName = null;
	    
	    if(objApplicationManager == null)
	      objApplicationManager = getApplicationManager();
	    for(int i=0;i<link.length;i++)
	    {
	      actualCompName = objApplicationManager.getActualSourceComponent(link[i],component,link[i].getTargetSlotName());
	      if(actualCompName != null)
	      {
	        isListLinkArray = true;
	        break;
	      }
	    }
	    return isListLinkArray;
	  }

	 public BITerminalAssignmentHandler getTerminalAssigmentHandler() {
		return terminalAssignmentHandler;
	}
	  
	 public BIApplicationManager getApplicationManager()
	  {  
	    // objApplication must be set, since its controller model selects the factory.
	    return (BUtilityClass.getModelFactoryReference(objApplication.getControllerModel())).getApplicationManager();
	  }
	  public void setDeviceObject(ISpyderDevice objDevice)
	  {
	    this.objDevice = objDevice;
	  }

	/**
	 * The order is GUID, param, config, then proxy binaries. Modified flags go back to the device
	 * only if every step succeeds. arrBlob is stored even after a failure, so it may hold only the
	 * entries filled before the exception.
	 */
	@Override
	public boolean generateBinaries(ISpyderCompile objDevice,boolean b)
	{
	    boolean bRet = true;

	    ISpyderDataManager 	objSpyderDataManager = 	((ISpyderDevice)objDevice).getSpyderDataManager();
	    // dataModifiedFlag and oldBlobList must be set before any generate step, because
	    // updateCompiledDataList reads and rewrites both.
	    dataModifiedFlag = objDevice.getBinaryModified();
	    oldBlobList = objSpyderDataManager.getCompiledData();
	    try
	    {
	        generateGUIDBinaries(objDevice,true);
	        generateParamBinaries(objDevice,oldBlobList,b);
	        generateConfigBinaries(objDevice,oldBlobList,b);
	        generateProxyBinaries(objDevice);
	        objDevice.setBinaryModified(dataModifiedFlag);
	    }
	    catch(Exception e)
	    {
	    	BUtilityClass.LOG.trace(encodedStrings[26],e);
	        bRet = false;
	    }
	    objSpyderDataManager.storeCompiledData(arrBlob);
	    return (bRet);
	}
	
	protected void generateProxyBinaries(ISpyderCompile objDevice)
	{
		//No Default Implementation	
	}
	protected void generateGUIDBinaries(ISpyderCompile objDevice,boolean b)
	{
	    byte[] rawGUIDBinary = null;
	    byte[] arrByte = null;
	    String guid = null;

	    guid = this.objDevice.getAppUUID();
	    rawGUIDBinary = objNetworkCompiler.getGUIDByteArray((ISpyderCompile)this.objDevice,guid);
	    // The record header is four bytes. Bytes 0–1 get the CRC of the 31 bytes copied from
	    // offset 4, byte 2 is 0 and byte 3 is 31, the body length. The source array must hold at
	    // least 35 bytes or the copy throws.
	    arrByte = new byte[31];
	    System.arraycopy(rawGUIDBinary, 4, arrByte, 0, 31);
	    byte[] arrCRC = ByteArrayConversionUtil.intToByteArray2(checksumCRCGenerator.calculateCRCChecksum(arrByte, 31));

	    rawGUIDBinary[0] = arrCRC[0];
	    rawGUIDBinary[1] = arrCRC[1];
	    rawGUIDBinary[2] = 0;
	    rawGUIDBinary[3] = 31;
	    blobAppGUID = BBlob.make(rawGUIDBinary);
	    // The GUID blob enters the compiled list, at index 32, only when b is true.
	    if (b)
	    	updateCompiledDataList(blobAppGUID, 32);
	}	
	
	protected void generateConfigBinaries(ISpyderCompile objDevice,BValueList oldBlobList,boolean b)
	{
		objNetworkCompiler.generateConfigBinaries(objDevice,oldBlobList,b);
	}
	protected void generateParamBinaries(ISpyderCompile objDevice,BValueList oldBlobList,boolean b)
	{
		objNetworkCompiler.generateParamBinaries(objDevice,oldBlobList,b);
	}
	/**
	 * If an old blob exists at nIndex, the new one is compared with it. When unchanged, the old
	 * object is kept and its flag bit stays clear. Otherwise, or when there is no old entry, the
	 * new blob is stored and the bit is set. nIndex must be below 44, the length of arrBlob.
	 */
	public void updateCompiledDataList(BBlob blobCompiled, int nIndex)
	{
	  BBlob oldBlobObj = null;

	  if(oldBlobList != null && nIndex < oldBlobList.size())
	  {
	    oldBlobObj = (BBlob)oldBlobList.get(nIndex);
	    dataModifiedFlag = BSpyderCompileUtility.compareBytesAndUpdateFlag(oldBlobObj,blobCompiled,nIndex,dataModifiedFlag);
	    if(BUtilityClass.getBit(dataModifiedFlag,nIndex))     
	      arrBlob[nIndex] = blobCompiled;
	    else
	    {
	      arrBlob[nIndex] = oldBlobObj;
	    }
	  }
	  else
	  {
	    arrBlob[nIndex] = blobCompiled;
	    dataModifiedFlag = BUtilityClass.makeBitSet(dataModifiedFlag,nIndex,true);
	  }
	}
   
   public void setFwModel(int model)
   {
   	this.compileId = model;
   }
   
   private final void updateJobProgress(int percent)
   {
       // Progress is dropped when no job has been set.
       if(job != null)
           job.setProgress(percent);
   }
   
   
   /**
    * The slot type comes from the slot's facet, and Integer.parseInt throws on a non-numeric
    * value. Type 6, or a user-defined 4 or 5, takes the next NVRAM index. A plain 5 takes the next
    * byte index. Type 3, or a user-defined 1 or 2, goes through the param PVID lookup. Any other
    * type returns nPvidIndex unchanged.
    */
   public int generateFbPVIDBasedOnSlotType(BHoneywellComponent component, String slotName, int nPvidIndex)
   {
	   Slot slot= component.getSlot(slotName);
	   String type = slot.getFacets().gets(encodedStrings[24], null);
	   // 8 is used when the slot has no type facet
	   int slotType = 8;
		if(type != null)
			slotType= Integer.parseInt(type);
		boolean isUserDefined= Flags.isUserDefined2(component, slot);
		
		if(slotType == 6 || 
				(slotType== 4 && isUserDefined )||
				(slotType== 5 && isUserDefined)){
			// Each call consumes one index: with nStartNVRAM 100 and nNVRAMCounter 2 this returns
			// 102 and leaves the counter at 3.
			nPvidIndex= nStartNVRAM+nNVRAMCounter;
			nNVRAMCounter++;
			return nPvidIndex;
		}
		
		  if(slotType== 5)
		  {
			  nPvidIndex= nStartByte+ nByteCounter;
			  nByteCounter++;
			  return nPvidIndex;
		  }
		  if(slotType != 4 && (slotType== 3 || (slotType== 1 && Flags.isUserDefined2(component, slot))
				  || (slotType== 2 && Flags.isUserDefined2(component, slot)))){
			  // The param PVID is keyed on the slot's current numeric value, so the slot must hold
			  // a BStatusNumeric.
			  Float pvidKey= new Float(((BStatusNumeric)component.get(slot.getName())).getValue());
			  nPvidIndex= updateParamPVID(component, (Property)slot, false, pvidKey);
		  }
	   return nPvidIndex;
   }



//--------------------------------------------------------------------------
  // Constructor(s)
  //--------------------------------------------------------------------------
	
	static Class loadClassByName(String className, boolean givenClass)
	  {
	    try
	    {
	      Class cl = Class.forName(className);
	      return givenClass ? cl : cl.getComponentType();  
	    }
	    catch (ClassNotFoundException ex)
	    {
	      String err = ex.getMessage();
	      throw new NoClassDefFoundError(err);
	    }
	 }
	
  /**
   * try to  reset class variables everytime to ensure no values 
   * persists in between compilations.
   */
 private final void resetState(){
	 dataModifiedFlag=null;
	 oldBlobList=null;
	  calOffsetIndex = 0;
	  objSpyderCompileUtility = null;
	  blobClearGUID = null;
	  blobAppGUID = null;
	  job = null;
	  nAlIndex = 0;
	  objModelParser = null;
    spyderUnits = SpyderUnits.getInstance();
	  tx = null;

	   compilationName = null;
	   arrTempA = null;
	   slotArray=null;
	   aoModeOrdinal = 0;
	    objApplicationManager = null;
	    mapSourceSlots = null;
	    checksumCRCGenerator=null;
	    arrBlob= new BBlob[44];
	    terminalAssignmentHandler=null;
	    objModelInfo=null;
	    compileId=-1;

	 }
  
  
  
  public 	BCompilation()
  {
	resetState();
  }

//--------------------------------------------------------------------------
  // Decode Literal Strings
  //--------------------------------------------------------------------------

  private static char[] toMaskedChars(String s)
  {
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
        return chars;
    } while (length == 0);
    chars[0] ^= 0x1f;
    return chars;
  }

  /**
   * Each character is XORed with a key chosen by its position modulo 5. Applying the same pass
   * again restores the input. The result is interned, so equal strings share one instance.
   */
  private static String decodeChars(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 99;
          break;
        case 1:
          key = 99;
          break;
        case 2:
          key = 71;
          break;
        case 3:
          key = 126;
          break;
        default:
          key = 31;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  /*
BJob Interface functions
*/

  public void setJob(BJob job)
  {
    this.job = job;
  }
  
}

//@formatter:on
