package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentList;
import javax.baja.log.Log;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.util.LonFile;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.util.BUnrestrictedFolder;

// NV field writes and reads, agent listing, upload verification, import and model checks.
// Members used here and declared elsewhere in the class:
//   public void setSErrorStatus(String s)
//   public BLonComponent getNv(BString string)
//   public BBoolean setBusyFlagAction(BBoolean bb)
//   public void setNv(BLonComponent component)
//   public Type getType()
//   public ArrayList checkForQuickOrFullUpload(Command command)
//   public boolean isLoaded()
//   private final void checkAndClearLicense()
//   public void readFirmwareVersion()
//   protected boolean isFeatureEnabled(String s)
//   protected boolean checkLicense(String s) throws LonException
public class BLonSpyder extends BDynamicDevice implements BILibItem
{
  
public void writeToNVField(String strNvName, String strField, String strFieldValue){
    BLonComponent component=(BLonComponent)getNv(BString.make(strNvName));
    
    	if(component==null){
    		throw new LocalizableRuntimeException(strings[28],strings[29]);
    	}
    	// A value that is not a number throws NumberFormatException before anything is written.
    	// The local NV is updated first, then the same value goes through writeNvPrimitive.
    	component.set(strField,BLonFloat.make(Float.parseFloat(strFieldValue)));
    	setNv(component);
    	
    	writeNvPrimitive(strNvName,strField,BLonFloat.make(Float.parseFloat(strFieldValue)));
    
  }// end writeToNVField

public void writeToNVField(String strNvName, String strField, int iFieldValue){
	 
	BLonComponent component=(BLonComponent)getNv(BString.make(strNvName));
	
		if(component==null){
			throw new LocalizableRuntimeException(strings[28],strings[29]);
		}
		BEnum lonEnum=component.getLonEnum(strField,null);
		BEnumRange range=lonEnum.getRange();
		// iFieldValue is a position in the range's ordinal list, not an ordinal. With ordinals {0,
		// 2, 5}, a value of 1 selects ordinal 2. A position outside the list throws
		// ArrayIndexOutOfBoundsException.
		BEnum benum=range.get(range.getOrdinals()[iFieldValue]);
		component.set(strField,BLonEnum.make(benum));	
		setNv(component);
		
		writeNvPrimitive(strNvName,strField,BLonEnum.make(benum));
		
	
  }// end writeToNVField

  public String readFromNVField(String nvName,String fieldName){
    
    BLonComponent lonComp=null;
    try{
      // A null lookup throws, and the catch below handles it. So a missing NV, like any other
      // lookup failure, falls back to the child slot of the same name.
      lonComp = (BLonComponent)getNv(BString.make(nvName));
      
      if(lonComp==null){
        throw new LocalizableRuntimeException(strings[28],strings[78]);
      }
    }catch( Exception ex)//if any other exception
    {
      ex.printStackTrace();
      lonComp=(BLonComponent)this.get(nvName);
    }
      return lonComp.get(fieldName).toString();
    }

    public String readEnumValueFromNVField(String nvName,String fieldName){
    String ret = null;
    BLonComponent lonComp=null;
    try{
      lonComp = (BLonComponent)getNv(BString.make(nvName));
      if(lonComp==null){
        throw new LocalizableRuntimeException(strings[28],strings[78]);
      }
    }catch( Exception ex)//if any other exception
    {
      ex.printStackTrace();
      lonComp=(BLonComponent)this.get(nvName);
    }
    
    BEnum e = lonComp.getLonEnum(fieldName, null);
    // Returns the ordinal as text, or null when the field is not an enum.
    if(e!=null) ret = Integer.toString(e.getOrdinal());
    return ret;
  }
  
  /**
   * Edits a copy of the NV data, writes the whole copy back, then forces a read so the slot shows
   * what the device holds.
   */
  private final void writeNvPrimitive(String nvName, String nvField, BLonPrimitive value) {
	    BUtilityClass.LOG.trace(new StringBuffer(strings[166]).append(nvName).toString());
	    BUtilityClass.LOG.trace(new StringBuffer(strings[165]).append(nvField).toString());

	    BLonComponent lonComp = (BLonComponent)get(nvName);
	    BLonData data = lonComp.copyData();
	    data.set(data.getProperty(nvField), value);
	    lonComp.updateData(data, false);
	    lonComp.forceRead();
	  }
	  
 /** 
   * Removes one agent once the device is loaded and inserts an extra agent
   * right after another one.
   */
  public AgentList getAgents(Context cx)
  {    
    AgentList agents = super.getAgents(cx);
    int agentIndex = -1;
    String agentName = strings[149];
    for( int i=0; i< agents.size(); i++ )
    {
      String agentTypeName = agents.get(i).getAgentType().getTypeName();
      if( agentTypeName.compareToIgnoreCase(strings[147])==0 && isLoaded() )
      {
          // The break stops the scan once the agent is removed. So a strings[148] agent listed
          // after it is not seen, and nothing is inserted.
          agents.remove(i);
          break;        
      }
      if( agentTypeName.equals(strings[148]) )
      {
        agentIndex = i;
      }
      
      
    }
    BUtilityClass.LOG.trace(new StringBuffer(strings[150]).append(agentName).toString());
    
    // The extra agent goes right after the last strings[148] agent found. It is not added when
    // there is none.
    if(agentIndex != -1)
      agents.add(agentIndex+1,agentName);

    
    return agents;
  }
  
	/**
	 * @return BApplVerNew object
	 */
  public BApplVerNew doGetApplVerDetails(BString paramString)
  {
	  BApplVerNew comp = new BApplVerNew();
    try
    {
    applicationLogic=(BApplicationLogic)get(strings[17]);
    String[] retArray         = XL10NextGenParserObject.getFileVariableDetails(paramString.getString(), strings[105]);
    int startOfApplMap    = 0;
    int fileRecordCount   = 0;
    int recordSize        = 0;   
    startOfApplMap = Integer.parseInt(retArray[3]);
    fileRecordCount = Integer.parseInt(retArray[1]);
    recordSize      = Integer.parseInt(retArray[0]);

    // Reads the whole record table plus 4 bytes. With 10 records of 8 bytes, that is 84 bytes from
    // startOfApplMap. The array holds record size at 0, record count at 1 and start offset at 3.
    int iNumberOfBytes = (fileRecordCount*recordSize)+4;
  
    LonFile applFile = LonFile.createFile(this);
    applFile.open(2,true,true);
    byte[] ba = applFile.read(startOfApplMap, iNumberOfBytes);
    applFile.close();
    
   
    comp.fromNetBytes(ba);
    }catch(Exception e)
    {
      // Any failure is only printed, and the result is a default BApplVerNew.
      e.printStackTrace();
    }
    
    return comp;
  }
  
  public void verifyUpload() {
	    applicationLogic = (BApplicationLogic)get(strings[17]);
	    // The feature check runs before the application is marked in use, so a rejected model
	    // leaves nothing to unlock.
	    if(!isFeatureEnabled(BUtilityClass.readControllerModelFromDevice(this)))
	    {
	      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[93]);
	    }
	    LocalizableRuntimeException licenseError = null;
	    try{
	      applicationLogic.componentInUse();
	      readFirmwareVersion();

	      if (!checkLicense(applicationLogic.getControllerModel())){
	        licenseError = new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[104]);
	        throw licenseError;
	      }
	    }catch (Exception ex) {
	      ex.printStackTrace();
	      //make app un locked
	      BUtilityClass sysUtil = new BUtilityClass(); 
	      sysUtil.resetNviInUse(this);    
	      // The identity check tells the license failure apart from other errors. Only it is
	      // rethrown; other errors are swallowed after the NVI in-use reset.
	      if (ex == licenseError) {
	        throw licenseError;
	      }
	    }finally{
	      // Runs on every exit so the application is never left marked in use.
	      applicationLogic.componentNotInUse();
	    }
  }
  
  public void checkUpload()
  {
    super.checkUpload();
    try{
    checkAndClearLicense();
    }catch(Exception ex)
    {
    	// The flag marks that the license check failed and the upload check ran instead. It is
    	// reset on every path out of this method.
    	actionBindingFlag = true;
    	try{
          checkForQuickOrFullUpload(null);
        }catch(LocalizableRuntimeException e) {
        	actionBindingFlag = false;
        	e.printStackTrace();
        	throw e;
        }
    }
    
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(BLonSpyder.strings[237]).append(this.get(BLonSpyder.brandName)).toString());
    configLoaded = (this.get(BLonSpyder.brandName) !=null );
    // If the upload check ran and no brand slot exists, the upload is rejected.
    if(actionBindingFlag && !configLoaded) {
  		actionBindingFlag = false;
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
		BLonSpyder.strings[238]);
  	}
    actionBindingFlag = false;
  }
  
  /** Rejects an application when a child of the looked-up class already exists, and rejects macros and folders. */
  public void checkAdd(String slotName, final BValue value, int flags, BFacets f, Context context)
  {
    if(slotName.equalsIgnoreCase(strings[288])){
      return;
    } 

    // A null context is not a BasicContext, so it also skips all checks below.
    if( !(context instanceof BasicContext) ) {
      return;
    } else {
      if(context.equals(Context.commit)){
        return;
      }
    }
    
    if(context.equals(Context.copying)) return;
	if(context.equals(Context.decoding)) return;
    
    if (this.getParent() == null)  return;
    if(value instanceof BIApplication)
    {
      int count = 0;
      try
      {
       // Any lookup failure, including a missing class, is reported as strings[284]. An
       // application is refused once one child of that class exists.
       count = this.getChildren(Class.forName(strings[283])).length;
      }catch(Exception e)//if any other exception
      {
        e.printStackTrace();
        throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[284]);
      }
    	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[287]).append(count).toString());
      if(count >= 1)
      {
    	  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[285]);
      }
    }
    else if(value instanceof BIMacro)
    {
    	throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[286]);
    }
    else if(value instanceof BUnrestrictedFolder)
    {
    	throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[284]);
    }
  }
  
  public void checkReorder(Property[] order, Context cx) {
	    if (this.getParent() == null) return ;
	    BUtilityClass.isDownloadOrUploadInProgress(this);
  }
  
  
  public void bindComplete() {
	    FunctionalBlockUIUtil.LOG.trace(strings[282]);
	    initialized = true;
	    try
	    {
	      String controllerModel = applicationLogic.getControllerModel() ;
	      // Alarm inhibits are rewritten only when the model's start value for strings[106] is 0.
	      if(BXL10NextGenParser.getInstance().getStartValue(controllerModel, strings[106])==0)
	        enableDisableAlarms();
	    }catch(LocalizableRuntimeException ex){
    	  ex.printStackTrace();
    	  // Localizable errors are rethrown under this module's name; any other error is only
    	  // printed.
    	  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),ex.getMessage());
    	  }
    catch(Exception e)//if any other exception
    {
      e.printStackTrace();
    }
	
  }
  


 /**
  * Rewrites the alarm inhibit NV: clears its bytes, then clears the inhibit bit of each
  * bound alarm NV and sets it for each unbound one. The alarm map is built from the
  * device file when it is missing.
  */
 public void enableDisableAlarms(){
   int toggle = BXL10NextGenParser.toggle;
   boolean eTemp = initialized;
   // Stays false after this method; eTemp is only logged.
   initialized = false;
   
   String controllerModel = applicationLogic.getControllerModel();
   try{
     FunctionalBlockUIUtil.LOG.trace(strings[127]);
     
	 BIApplication obj = ((BIApplication)get(strings[17]));
   
     XL10NextGenParserObject= BXL10NextGenParser.getInstance();
     String firstUtilityClassName = XL10NextGenParserObject.getModelUtilityClassName(controllerModel, strings[126]);
     String secondUtilityClassName = XL10NextGenParserObject.getModelUtilityClassName(controllerModel, strings[130]);
     
	 
     BFixedNvGenerator fixedNvGenerator=new BFixedNvGenerator(firstUtilityClassName,secondUtilityClassName);
     BLonComponent disableAlarmComp=getNv(BString.make(fixedNvGenerator.getAlarmInhibitNVName()));
     
     int iSizeOfArray = BXL10NextGenParser.getInstance().getFixedSize(obj.getControllerModel(),strings[136]);
     // With a nonzero toggle, the loop runs at least once, so byte 0 is cleared even when the
     // fixed size is 0.
     for(int i=0;(toggle==0)?(iSizeOfArray>i):(i==0||iSizeOfArray>i);i++){
       disableAlarmComp.set(strings[135]+i,BLonFloat.make(0.0F));
      }

     // Bytes 2 to 5 are set to 255 after the clearing loop, so they start fully inhibited before
     // the per-alarm bits are applied.
     if(XL10NextGenParserObject.getStartValue(obj.getControllerModel(), strings[124])!=-1){
	       for(int j=2;j<6;j++){
	         disableAlarmComp.set(strings[135]+j,BLonFloat.make((float)255));
	       }
     }
   
     FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[133]).append(eTemp).toString());
     BComponent tempComp=(BComponent)get(strings[125]);
        
     // When the alarm map child is missing, it is built from the record table in device file 1
     // (record count times size plus 4 bytes) and then looked up again.
     if(tempComp==null){
       int startOfAlarmConf = Integer.parseInt(XL10NextGenParserObject.getFileVariableDetails(controllerModel, strings[132])[3]);
       int fileRecordCount = Integer.parseInt(XL10NextGenParserObject.getFileVariableDetails(controllerModel, strings[132])[1]);
       int fileRecordCountSize = Integer.parseInt(XL10NextGenParserObject.getFileVariableDetails(controllerModel, strings[132])[0]);
       
       LonFile applFile = LonFile.createFile(this);
       applFile.open(1,true,true);
       byte [] byteArr = applFile.read(startOfAlarmConf,(fileRecordCount*fileRecordCountSize)+4);
       applFile.close();
       BNvConfigurationDescriptorStore temporaryStore = new BNvConfigurationDescriptorStore(this.applicationLogic);
       temporaryStore.start();
       temporaryStore.fromNetBytes(byteArr);
       BUtilityClass.createAlarmMap(temporaryStore,this);
       tempComp=(BComponent)this.get(strings[125]);
     }
     
     Property[] dummyAlarmConfSlots = tempComp.getPropertiesArray();
     for(int j=0;(toggle==0)?(j<dummyAlarmConfSlots.length):(j==0||j<dummyAlarmConfSlots.length);j++){
       
       String strAlarmName = dummyAlarmConfSlots[j].getName();
       int iInhibitBit = (int)((BStatusNumeric)dummyAlarmConfSlots[j].getDefaultValue()).getNumeric();
       BNetworkVariable netVariable = (BNetworkVariable)this.get(strAlarmName);
       
       if(netVariable!=null||toggle!=0){
         boolean eBoundedAlarm = netVariable.getNvConfigData().isBoundNv();
         
         // Inhibit bit 13 lands in byte 1 at bit 5, with mask 32.
         int iByteNumber = iInhibitBit/8;
         int iBitPosition = iInhibitBit%8;
         int iBitMask = 1;
         iBitMask = iBitMask<<iBitPosition;
         
         BLonFloat currentByteValue = ((BLonFloat)disableAlarmComp.get(strings[135]+iByteNumber));
         int iIntValue = currentByteValue.getInt();
         
         // bound alarms get their inhibit bit cleared, unbound ones get it set
         if(eBoundedAlarm){
           if((iIntValue&iBitMask)!=0){
             iIntValue ^= iBitMask;
           }
         }
         // This runs after the clearing branch. With a nonzero toggle, every alarm's bit ends up
         // set, even for bound ones.
         if(!eBoundedAlarm||toggle!=0){
           if((iIntValue&iBitMask) == 0 ){
             iIntValue ^= iBitMask;
           }
         }
         
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[129]).append(iByteNumber).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[137]).append(iBitPosition).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[128]).append(iInhibitBit).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[131]).append(iBitMask).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[123]).append(iIntValue).toString());
         
         disableAlarmComp.set(strings[135]+iByteNumber,BLonFloat.make((float)iIntValue));   
       }
     }
    
     FunctionalBlockUIUtil.LOG.trace(strings[134]);
     // Reached only if no exception occurred; on a non-localizable error, the NV is not written.
     setNv(disableAlarmComp);

   }catch(LocalizableRuntimeException ex){
     throw new LocalizableRuntimeException(getType().getModule().getModuleName(),ex.getMessage());
   }
    catch(Exception e){
      e.printStackTrace();
    }finally{
      // Clears the busy flag and error status on every exit, including failures.
      this.setBusyFlagAction(BBoolean.FALSE);
      this.setSErrorStatus("");
    }
 }
  
  public void doImportXml(final BImportParameters im)
  {
    FunctionalBlockUIUtil.LOG.trace(strings[229]);
        
    BUtilityClass.isDownloadOrUploadInProgress(this);
    
    BApplicationLogic appLogic = (BApplicationLogic)get(strings[17]);
    // Without application logic, the import runs with no lease or mode changes.
    if(appLogic !=null){
    	appLogic.isInEngineeringMode(BLogicModifiedEnum.xl10_ImportXml,this);
      //lease
        BUtilityClass.customLease(appLogic);
      resourceManager = ((BIApplication) appLogic).getResourceManagerObject();
      if (!resourceManager.isCurrentModeEngineering()) {
    	  // Marks the logic modified only when not in engineering mode. Compile status and
    	  // short-stack flag are set before the import, whatever the mode.
    	  appLogic.logicModified(BLogicModifiedEnum.xl10_ImportXml,this);
      }

      BUtilityClass.setApplicationLogicCompileStatus(appLogic,null,3); 
      //set short stack flag
      appLogic.setShortStackFlag(true);
    }
    super.doImportXml(im);
  }
  
  /**
   * Returns a log named after this module once the device is loaded,
   * otherwise the parent's log.
   */
  public Log log()
  {
    if(isLoaded()) {
      BUtilityClass.LOG.trace(strings[296]);
      // The log is fetched again on every call while loaded.
      log = Log.getLog(getType().getModule().getModuleName());
    }
    else
    {
      BUtilityClass.LOG.trace(strings[297]);
       return super.getLog();
    }
    return log;
  }
  
  public void checkModel(BIApplication app) throws Exception{
	  String modelName = BUtilityClass.readControllerModelFromDevice(this);
	  ((BComponent)app).lease();
	  String appModel = app.getControllerModel();
	  List models = new ArrayList();
	  boolean exists = BUtilityClass.brandModelExists(this);
	  BUtilityClass.LOG.trace(strings[258]+exists);
		if(!exists)
		{
			models = BUtilityClass.getPossibleModels(this);
		}
	  
	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[257]).append(modelName).toString());
	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[254]).append(appModel).toString());
	  String strAppModel = BXL10NextGenParser.getInstance().getModelDisplayName(appModel);
	
	  String strModelName = BXL10NextGenParser.getInstance().getModelDisplayName(modelName);
	  // An unknown device model is rejected before any comparison.
	  if(strModelName == null){
		  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[256]);
	  }else{
		  if(strAppModel.compareToIgnoreCase(strModelName)!=0)
		  {
			  // A list of possible models is built only when the brand model is not found. Only
			  // then, and with more than one candidate, does the error list all candidates.
			  if(models!=null && models.size() >1)
			  {
			  String message = "";
				  for(int i = 0; i< models.size(); i++)
				  {
					  message+= BXL10NextGenParser.getInstance().getModelDisplayName((models.get(i)).toString())+strings[262];
				  }
				  // The last four characters are cut off the joined list.
				  message = message.substring(0,message.length()-4);
				  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[260]+strAppModel+strings[261]+ message);
			  }
				  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[255]+strAppModel+strings[259]+strModelName);
		  }
	 
	  }
  }
    public static final Action getNv;
    public static final Action setBusyFlagAction;
    public static final Action setNv;
    private static final BIcon icon;
    static String brandName;

    private static final String[] strings;
            BApplicationLogic applicationLogic;
    BIResourceManager resourceManager;
    ICompiler compiler;
    public BXL10NextGenParser XL10NextGenParserObject;
    boolean initialized;
    boolean configLoaded;
    public boolean actionBindingFlag;

}
