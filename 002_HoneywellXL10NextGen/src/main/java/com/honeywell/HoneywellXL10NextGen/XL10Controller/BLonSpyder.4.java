package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BDeviceRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BValidationReport;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.engineering.station.BEngineeringMode;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.HoneywellXL10NextGen.simulation.station.BSimulationMode;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BLonSpyder is the device class for the spyder controller with LON functionality.
 */
public class BLonSpyder extends BDynamicDevice implements BILibItem {
    public static final Property objPiranhaMode;
    /*
     This action is used by mode changes in Piranha.
     */
    public static final Action modeChangeAction;
    public static final Action setBusyFlagAction;
    public static final Action download;
    public static final Type TYPE;
    private static final BIcon icon;
    static String brandName;
    public static final String BROWSER;
    public static final String SPYDER;
    public static final String ACTIONS_SLOT_NAME;
    BApplicationLogic applicationLogic;
    BIResourceManager resourceManager;
    ICompiler compiler;
    IValidator validator;
    boolean initialized;
    boolean applicationUnchanged;
    boolean applicationChanged;
    boolean dirtyFlag;
    boolean configErrorFlag;
    public boolean actionBindingFlag;
    protected IDeviceFileWriter deviceFileWriter;

  /**
   * Gives the application logic a new UUID through setNewUUID with a null second argument, and
   * always reports success. The modified flag is only logged.
   */
  public boolean updateItemState()
    {
        FunctionalBlockUIUtil.LOG.trace(strings[160]+this.getModifiedFlag());

        BApplicationLogic.setNewUUID(this, null);
        return true;
    }
  /**
   * This method will return true or false depending upon whether
   * the nav parent is of the proper BObject.
   */
  public boolean isParentLegal(BComponent container)
  {
    // The parent's type name is compared to two accepted names, ignoring case. Any other container
    // type is rejected.
    String sparent = container.getType().toString();

    if(sparent.equalsIgnoreCase(strings[158])
            || sparent.equalsIgnoreCase(strings[159]) )
    {
        return true;
    }

    return false;
  }

  public int getCustomAttr() { return 1; }
  public void setCustomAttr(int val) {  }
  /**
   * Any of the four license types returned by getLicenseType counts as master level and skips the
   * product feature check. On any other failure, the workbench type, station type and product
   * feature are all cleared. The inner FeatureNotLicensedException is caught by the outer handler,
   * so callers always receive a LocalizableRuntimeException.
   */
  public void doLicenseCheck()
    {
        try{
            boolean isMasterLicenseLevel = false;
            
            String sStationLicenseType = getLicenseType();
            if(sStationLicenseType.equalsIgnoreCase(strings[58])){
                
                isMasterLicenseLevel=true;
            }
            else if(sStationLicenseType.equalsIgnoreCase(strings[62])){
                
                isMasterLicenseLevel = true;                
            }
            else if(sStationLicenseType.equalsIgnoreCase(strings[70])){
                
                isMasterLicenseLevel = true;         
            }
            else if (sStationLicenseType.equalsIgnoreCase(strings[72])) {
                
                isMasterLicenseLevel = true;         
            }
           
            if (isMasterLicenseLevel) {
                return;
            }
            
            try{

                if(!this.getProductFeature()){

                    this.setWorkbenchLicenseType("");
                    this.setStationLicenseType("");
                    this.setProductFeature(false);

                    throw new FeatureNotLicensedException(strings[82]);
                }
                else if(BLonSpyder.BROWSER.equalsIgnoreCase(this.getWorkbenchLicenseType()))
                {
                    this.setStationLicenseType(strings[80]);
                }
                else{
                    this.setWorkbenchLicenseType(strings[80]);
                }
                

            }
            catch(Exception ex)
            {
                this.setWorkbenchLicenseType("");
                this.setStationLicenseType("");
                this.setProductFeature(false);

                ex.printStackTrace();
                throw new FeatureNotLicensedException(strings[79]);

            }

        }
        catch(Exception ex)
        {
            this.setWorkbenchLicenseType("");
            this.setStationLicenseType("");
            this.setProductFeature(false);

            ex.printStackTrace();
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[81]);
        }
    }
    /**
     * On the workbench side, a missing license feature is not an error. The workbench type becomes
     * BROWSER, so the station type is used later. On the station side, a getFeature failure
     * reaches the outer handler, which clears all license fields and throws. The product feature
     * is only ever set true here. A failed checkFeature leaves its earlier value.
     */
    public void getBrandAndFeature(BLonSpyder LonSpyderObject, boolean isStation) {
        try {
            
            BLonSpyder logobj = LonSpyderObject;

            
            String sWorkbenchLicenseType = null;
            String sStationLicenseType = null;
            
            if (!isStation) {

                Feature LicenseType;
                String roleName; 
                
                try {
                    LicenseType = Sys.getLicenseManager().getFeature(strings[232], strings[231]);
                } catch (Exception ex) {
                    logobj.setWorkbenchLicenseType(BROWSER);
                    return;
                }

                roleName = LicenseType.get(strings[233]);
                logobj.setWorkbenchLicenseType(roleName);
                
            } else {
                
                Feature LicenseType = Sys.getLicenseManager().getFeature(strings[232], strings[231]);
                String roleName = LicenseType.get(strings[233]);
                logobj.setStationLicenseType(roleName);
                
            }
            
            try {
                if (BUtilityClass.checkFeature(SPYDER)) {
                    
                    logobj.setProductFeature(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
            LonSpyderObject.setWorkbenchLicenseType("");
            LonSpyderObject.setStationLicenseType("");
            LonSpyderObject.setProductFeature(false);
            throw new FeatureNotLicensedException(strings[234]);
        }
    }
    /**
     * Returns "" when the workbench type is null. Returns the station type when the workbench type
     * equals BROWSER, ignoring case. Otherwise returns the workbench type.
     */
    protected final String getLicenseType()
    {
        String licensetype ="", stationlicensetype,workbenchtype;
        stationlicensetype = this.getStationLicenseType();
        workbenchtype = this.getWorkbenchLicenseType();
        if(null != workbenchtype){
            if(workbenchtype.equalsIgnoreCase(BROWSER)) licensetype=stationlicensetype;
            else licensetype=workbenchtype;
        }
        
        return licensetype;
    }
    /**
     * Always clears the three license fields. It throws only when the workbench type was already
     * empty.
     */
    private final void checkAndClearLicense(){
        
        if(this.getWorkbenchLicenseType().equalsIgnoreCase("")){
            this.setWorkbenchLicenseType("");
            this.setStationLicenseType("");
            this.setProductFeature(false);
            throw new FeatureNotLicensedException(strings[178]);
        }
        
        this.setWorkbenchLicenseType("");
        this.setStationLicenseType("");
        this.setProductFeature(false);
        
    }
    public void started() {
        // The device template is set only when the actions slot is absent, so an existing device
        // keeps its template.
        if (this.get(ACTIONS_SLOT_NAME) == null) {
            this.setDeviceTemplate(0x01,0);
        }

        String sItemName = this.getName();

        // Names longer than 18 characters are replaced. A unique name, generated with a limit of
        // 18, is chosen among siblings of childClass. The device's own current name is removed
        // from the generator first.
        if(sItemName.length() > 18)
        {
            BComponent parent = (BComponent)(this.getParent());
            // childClass is loaded on first use and cached in the static field.
            Object [] children = parent.getChildren(BLonSpyder.childClass==null?
                         BLonSpyder.childClass=(loadClass(strings[181], false)):
                         BLonSpyder.childClass);
            String sName = this.getName();

            BUniqueNameGenerator nameGen = new BUniqueNameGenerator(children,sName,18,true);

            nameGen.remove(this.getName());

            sItemName = (String) nameGen.generateUniqueNameSet().get(0);

            // The generated name is escaped before the rename so it is valid as a slot name.
            sItemName = SlotPath.escape(sItemName);
            parent.rename(parent.getProperty(sName), sItemName);
        }    


        try{
            super.started();
        } catch (Exception e) {
        }

        setItemName(sItemName);

        // Inside a station the loaded flag is reset, which makes the next check drop any
        // attachments.
        if(Sys.getStation()!=null) setLoaded(false); 
        
            if (!isLoaded() && this.getAttachments()!=null) {
                this.setAttachments(null);
            }

        // Application logic is found by property type name rather than slot name. The field's
        // instance is added only when no such property exists.
        boolean bApplicationLogicFound = false;
        Slot sApplicationLogicObj = null;
        Slot [] slotsArray = this.getSlotsArray();
            
        for(int i=0;i<slotsArray.length;i++)
        {
            try{
                if (slotsArray[i].asProperty().getType().toString().equalsIgnoreCase(TYPE.getModule().getModuleName()+strings[184])) 
                {
                    bApplicationLogicFound = true;
                    sApplicationLogicObj = slotsArray[i];

            }
            }
            catch(Exception ex) {
                }
        }

        if(bApplicationLogicFound == false) 
        {
            // The modified flag is saved and restored so that adding the logic slot does not mark
            // the device modified.
            int tempsave=this.getModifiedFlag();
            this.add(strings[17],applicationLogic,2);
            this.setModifiedFlag(tempsave);
        }



        try{
            BDeviceRestorer r = new BDeviceRestorer();
            r.restore(this);
        }catch(Exception e)
        {
            // A restore failure is only traced, and startup continues.
            BUtilityClass.LOG.trace(strings[54], e);
        }
        
        // Slots left by an interrupted verify or compile are removed at start, as is the busy flag
        // below.
        if(get(strings[47])!=null){
            remove(strings[47]);
            BUtilityClass.LOG.trace(strings[185] 
                                                +this.getName());
        }

        if(get(strings[77])!=null){
            remove(strings[77]);
            BUtilityClass.LOG.trace(strings[183] 
                                                +this.getName());
        }

        /*
         This slot is to hold the compiler
         */
        if(get(strings[113])!=null){
            remove(strings[113]);
            BUtilityClass.LOG.trace(strings[182] 
                                                +this.getName());
        }

        this.setBusyFlagAction(BBoolean.FALSE);

        // A nonzero effective mode goes through the mode change action to engineering mode. With
        // ordinal 0, only the mode object is replaced, and only if it is not already a
        // BEngineeringMode.
        if(getEffectiveMode().getOrdinal()!=0)
        {
            doModeChangeAction(BPiranhaModeEnum.EngineeringMode);
        }
        else{
            if(!(this.getObjPiranhaMode() instanceof BEngineeringMode))
            {
                BUtilityClass.LOG.trace(strings[180]);
                this.setObjPiranhaMode(new BEngineeringMode());
                

            }
        }
       
    }

    public void lonDeviceStopped()
    {
        BUtilityClass.LOG.trace(strings[205]);
        // The busy flag is cleared first, so a stopped device is never left busy.
        if(this.getBusyFlag())
        {
            BUtilityClass.LOG.trace(strings[214]);
            this.setBusyFlagAction(BBoolean.FALSE);
        }
        int effmode = getEffectiveMode().getOrdinal();
        BUtilityClass.LOG.trace(strings[206]+getEffectiveMode().getTag());
        // Online debugging is stopped by requesting engineering mode. The method then waits up to
        // 45 seconds for the starter thread. An interrupt is printed and not rethrown, and the
        // thread may still be alive afterwards.
        if (effmode == 1)
        {
            BUtilityClass.LOG.trace(strings[211]);
            BPiranhaMode mode_or = this.getObjPiranhaMode();
            if(mode_or instanceof BOnlineDebuggingMode)
            {
                BOnlineDebuggingMode onlineDebuggingModeObj = (BOnlineDebuggingMode) mode_or;
                if (onlineDebuggingModeObj.objStarterThread.isAlive())
                {
                    BUtilityClass.LOG.trace(strings[207]);
                    this.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
                    try
                    {
                        onlineDebuggingModeObj.objStarterThread.join(45000);
                    }
                    catch(InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }
                    BUtilityClass.LOG.trace(strings[215]+onlineDebuggingModeObj.objStarterThread.isAlive());
                }
                BUtilityClass.LOG.trace(strings[213]);

            }

        }
        else if (effmode == 3)
        {
            BUtilityClass.LOG.trace(strings[208]);
            BPiranhaMode mode_or = this.getObjPiranhaMode();
            if(mode_or instanceof BSimulationMode)
            {
                BSimulationMode SimulationModeObj = (BSimulationMode) mode_or;
                if (SimulationModeObj.objStarterThread.isAlive())
                {
                    BUtilityClass.LOG.trace(strings[209]);
                    // The simulation is stopped directly, and the method waits up to 45 seconds,
                    // as in the debugging branch.
                    SimulationModeObj.objSimulationThread.runSimulation(false);
                    try
                    {
                        SimulationModeObj.objStarterThread.join(45000);
                    }
                    catch(InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }
                    BUtilityClass.LOG.trace(strings[210]+SimulationModeObj.objStarterThread.isAlive());

                }
                BUtilityClass.LOG.trace(strings[212]);


            }

        }
    }

    public void verifyApplication()
    {
        try{
            // The license fields are cleared on every verify. A failure here only sets
            // actionBindingFlag and releases the logic. Verification continues.
            checkAndClearLicense();
        }
        catch(Exception ex)
        {
            actionBindingFlag=true;
            ex.printStackTrace();
            this.applicationLogic.componentNotInUse();
        }
        
        
        // The logic is re-read from the same slot name that started() adds it under.
        BIApplication appObj = (BIApplication)this.get(strings[17]);
        applicationLogic = (BApplicationLogic)appObj;
        
        FunctionalBlockUIUtil.LOG.trace(strings[87] 
                                                     +appObj);
        // From here on, every failure path must call componentNotInUse.
        this.applicationLogic.componentInUse();
        
        if (null == this.applicationLogic.getResourceManagerObject()){
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[40]);
        }
        
        try{
            
            /* Check if the program object is in use */
            BUtilityClass buc = new BUtilityClass();
            // The in-use marker has to be claimed before anything else. When the exception has no
            // message, strings[100] is used instead.
            if(buc.checkAndSetNviInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER, this)==false){
                throw new Exception(strings[97]);
            }                      
        }
        catch(Exception ex){
            ex.printStackTrace();
            actionBindingFlag = false;
        
            String exName = ex.getMessage();
            if(null == exName){
                exName = strings[100];
            }
            
            this.applicationLogic.componentNotInUse();
            
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    exName);
        }        
        // Any failure in this block resets the in-use marker and clears the busy flag. It also
        // removes the temporary slot, blanks the error status and releases the logic. The error is
        // rethrown as a LocalizableRuntimeException with the original message.
        try{
          this.resourceManager = appObj.getResourceManagerObject();
          
        this.validator = this.resourceManager.getValidator();
        BComponent obj100 = new BComponent(); 
        // The temporary slot is replaced, never duplicated.
        if(get(strings[47])!=null){
            remove(strings[47]);
        }                        
        this.add(strings[47], obj100, 4);
        
        try{
            
            // The compile flag and status are reset only when setBusyFlagAction returns the
            // BBoolean.TRUE instance.
            if(BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE)){
                setCompileFlag(0);
                setSErrorStatus(strings[84]);
            }
        }
        catch(Exception ex){
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    this.getSErrorStatus());
        }

        if (hasConfigError()){
            BUtilityClass.LOG.trace(strings[98]);
            // dirtyFlag set here can later be overwritten by doDownload from the full download
            // parameter.
            dirtyFlag = true;
            configErrorFlag = true;
        }        
        
        FunctionalBlockUIUtil.LOG.trace( strings[92]);
        FunctionalBlockUIUtil.LOG.trace(strings[83]
                +resourceManager);
        FunctionalBlockUIUtil.LOG.trace(strings[95]
                +appObj.getControllerModel());
       
        if((appObj.getControllerModel().compareToIgnoreCase(strings[94]))==0)
        {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[103]);
        }
        
        if( false == this.resourceManager.isCurrentModeEngineering())
        {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[43]);
        }

        FunctionalBlockUIUtil.LOG.message(strings[89]);

        this.checkModel(appObj);

        if(!isSupportedModel(appObj.getControllerModel()))
        {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[96]);
        }

        if (!isFeatureEnabled(applicationLogic.getControllerModel())) {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[93]);
        }       

        FunctionalBlockUIUtil.LOG.message(strings[88]);

        IValidator validationResult = this.validator.validateLogic(appObj,appObj.getControllerModel());

        // Validation codes 0 and 64 both pass. Any other code writes the error report and reports
        // its path under the Baja home, with backslash separators.
        if((0!=validationResult.getValidationError())&&(64!=validationResult.getValidationError())){
            
            BValidationReport.createErrorsReportForDownload(validationResult.getSpyderLogger());

            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    new StringBuffer().append(getLexicon().getText(strings[85]))
                                .append(' ')
                                .append(Sys.getBajaHome().getAbsolutePath())
                                .append('\\').append(BValidationReport.FolderName)
                                .append('\\').append(BValidationReport.ResultsFileName).toString());

        }
        else{

            Object temphold=null;

            FunctionalBlockUIUtil.LOG.message(strings[86]);

            this.readFirmwareVersion();

            // The firmware version is read before the firmware check is disabled.
            this.setFirmwareCheckEnabled(false);

            updateConfigIfCompiled((BApplicationLogic)appObj);

            this.synchronizeApplication(appObj);

        }

        // actionBindingFlag can only be true here after the license check at the top failed.
        // Combined with a changed application, this fails verification after synchronization. The
        // flag is cleared on every exit.
        if ((this.actionBindingFlag == true)&&(this.applicationChanged == true))
        {
            this.actionBindingFlag = false;
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),strings[91]);
        }

        this.actionBindingFlag = false;
        
        
        }
        catch(Exception ex)
        {
            BUtilityClass buc = new BUtilityClass();
            this.actionBindingFlag = false;
            try{
                buc.resetNviInUse(this);
            }
            catch(Exception exi){
                
            }
            ex.printStackTrace();
        
            this.setBusyFlagAction(BBoolean.FALSE);          
            
            if(get(strings[47])!=null){
                remove(strings[47]);
            }
            
            this.setSErrorStatus("");

            this.applicationLogic = (BApplicationLogic)get(strings[17]);
            this.applicationLogic.componentNotInUse();
            
            FunctionalBlockUIUtil.LOG.trace(strings[102]);
            FunctionalBlockUIUtil.LOG.error(strings[101]);
            FunctionalBlockUIUtil.LOG.trace( strings[99] +this.getType().getModule().getModuleName());
            FunctionalBlockUIUtil.LOG.trace(strings[90] +ex.getLocalizedMessage());
        
            String exName = ex.getMessage();
            if(null == exName){
                exName = strings[100];
            }
        
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    exName);
                    
        }

    }
    /**
     * Verification runs outside the try, so its errors pass through unchanged. The cleanup below
     * repeats the verify cleanup and also drops the compiler.
     */
    public void beginDownload()
    {
        /*
         * Verifies the application, then compiles and downloads it to the device.
         */
        verifyApplication();        
        try{            
            compileAndDownload();
            // Waits 3 seconds after a successful compile and download before returning.
            Thread.sleep(3000);
        }
        catch(Exception ex)
        {
            FunctionalBlockUIUtil.LOG.trace(strings[179]);
            BUtilityClass buc = new BUtilityClass();
            try{
                buc.resetNviInUse(this);
            }
            catch(Exception exi){
                
            }
            ex.printStackTrace();
        
            this.setBusyFlagAction(BBoolean.FALSE);          
            
            if(get(strings[47])!=null){
                remove(strings[47]);
            }
            
            this.setSErrorStatus("");

            this.applicationLogic = (BApplicationLogic)get(strings[17]);
            this.applicationLogic.componentNotInUse();
            
            FunctionalBlockUIUtil.LOG.error(strings[101]);
            compiler = null;
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    ex.getMessage());
        
        }
        
    }
    public void doDownload(BLonSpyderDownloadParameters parameters) throws Exception
    {
        // The full download choice is recorded in dirtyFlag. Only the recursive flag is passed to
        // the base download.
        dirtyFlag = parameters.getFullDownload();
        
        super.doDownload(new BDownloadParameters(parameters.getRecursive()), null);
        
    }

    /*
     * Creates the compiler for the controller model, attaches it to this device
     * and runs a full or quick compile.
     */
    protected void compile(boolean fullCompile) throws Exception
    {
        try{
            compiler = BUtilityClass.getCompiler(applicationLogic.getControllerModel());
            if(compiler == null){
                throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                        strings[230]);
            }
            if(get(strings[113])!=null){
                remove(strings[113]);
            }
            this.add(strings[113], (BValue)compiler, 4);
            if(!fullCompile){
                compiler.quickCompile(this);
            }
            else{
                compiler.compile(this);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            if(get(strings[113])!=null){
                remove(strings[113]);
            }
            throw ex;
        }
    }

    protected void compileFull() throws Exception
    {
        compile(true);
    }

    protected void compileAndDownload() throws Exception
    {
        boolean full = false;
        // A full compile and download happen only when applicationChanged is true and
        // applicationUnchanged is false. The same flag drives both steps so the compile and
        // download kinds always match.
        if(applicationChanged && !applicationUnchanged){
            full = true;
        }
        compile(full);
        downloadToDevice(full);
    }

    protected void downloadToDevice(boolean fullDownload)
    {
        FunctionalBlockUIUtil.LOG.message(strings[187]);
        boolean success = true;
        deviceFileWriter = BUtilityClass.getDeviceFileWriter(applicationLogic.getControllerModel());
        if(deviceFileWriter == null){
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[186]);
        }
        if(fullDownload){
            // The non-short-circuit & always calls the writer.
            success = success & deviceFileWriter.download(compiler);
        }
        else{
            success = success & deviceFileWriter.quickDownload(compiler);
        }
        if(success){
            // On success, the device's neuron ID is copied into the application logic.
            applicationLogic.setNeuronID(getDeviceData().getNeuronId());
            return;
        }
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[100]);
    }

    /**
     * These are lazily loaded class caches, shared by all instances.
     */
    static Class applicationLogicClass;
    static Class childClass;
    private static final String[] strings;

}
