package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;
import java.util.Map;
import java.util.Set;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.proxy.BLonPointDeviceExt;
import javax.baja.lonworks.proxy.BLonPointFolder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;
import javax.baja.xml.XElem;

/**
  * <b>Description:</b>BValidator class is use for memory calculation and drive memory calculation part<br>
  * <b>Custom Rules:</b>initializeResourceManager(),createFixedNVs(),createFixedIOs()<br>
  */

public class BValidator extends BComponent implements IValidator
{
    String modelName;
    String applicationType;
    BIMacro macro;
    public BXL10NextGenParser objModelParser;
    
    Set validatedNames;
    IValidator parentValidator;
    BIResourceManager resourceManager;
    Map facetMap;
    Lexicon lexicon;
    
    int actualFloatUsage;
    int actualByteUsage;
    int actualNVRAMUsage;
    int actualFlashUsage;
    int actualLoopStaticUsage; 

    int floatErrorCount;
    int byteErrorCount;
    int errorCount;
    int gpRefreshCount;
    int loopStaticErrorCount;
    int mtoNvCount;
    int errorCount2;
    int floatingMotorCount;
    
    int floatLimit;
    int byteLimit;
    int nvramLimit;
    int blockCount;
    int loopStaticLimit;
    int miscBlockCount;

    /**
     * This method is used to get the memory usages of the controllers.
     * @param i It is an integer value to get memory usages.
     * @return
     *   All the memory usages of the controller.
     */
    public int[] getMemoryUsage(int i)
    {
        BUtilityClass.customLease(this);        
        return (new int[] {                
            getActualFloatUsage(), getPotentialFloatUsage(),
            getActualByteUsage(), getPotentialByteUsage(),
            getActualFlashUsage(), getPotentialFlashUsage(),
            getActualNVRAMUsage(), getPotentialNVRAMUsage(),
            getActualLoopStaticUsage(), getPotentialLoopStaticUsage(),
            getPoolCount(), getLoopStaticCount(), 
            getFDCount(),
            getGPRefreshCount(), 
            getSnapShotCount(),
            getMTONvCount(), 
            getPwmCount(), getFloatingMotorCount()
        });
    }
    
    /**
     * This method is used to get the memory usages of the controllers.
     * @return
     *   All the memory usages of the controller.
     */
    public int[] getMemoryUsage( )
    {
        // This delegates to parentValidator with 0, so parentValidator must be set before this is
        // called.
        BUtilityClass.customLease(this);
        return parentValidator.getMemoryUsage(0);
    }
    
    /**
     * It is a custom rule which is used to initialize the resource manager.<br>
     * It updates the float, byte, flash, nvram and loop static memory structures,<br>
     * the ram pool count and the controller version based counters of the resource manager.<br>
     * @param macro it will given the application object
     */
    
    public void initializeResourceManager(BIMacro macro)
    {        
        BIMacro newLogicMacro = macro;
        objModelParser = BXL10NextGenParser.getInstance();
        resourceManager = newLogicMacro.getResourceManagerObject();
        String model = macro.getControllerModel(); 
        //Do not change this validator object once instantiated
        if (this.macro == null)
        {
            this.macro = newLogicMacro;
        }
        try
        {
            // The start flag is false while started() runs and is set true only after it returns.
            // If started() throws, the flag stays false and initialization continues.
            resourceManager.setStartFlag(false);
            resourceManager.started();
            resourceManager.setStartFlag(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        resetCounters();
        BMemoryStructure float_memory_struct = new BMemoryStructure();
        // Element [0] of the memory details is the start PVID and element [1] the maximum variable
        // count. A non-numeric value throws NumberFormatException, which is not caught here.
        float_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[205]))[0]));
        float_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[205]))[1]));
        float_memory_struct.setNActualUsedMemory(actualFloatUsage);
        float_memory_struct.setNPotentialUsedMemory(floatLimit);
        resourceManager.updateMemoryStructures(BInteger.make(0), float_memory_struct); 
        BMemoryStructure byte_memory_struct = new BMemoryStructure();
        byte_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[206]))[0]));
        byte_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[206]))[1]));
        byte_memory_struct.setNActualUsedMemory(actualByteUsage);
        byte_memory_struct.setNPotentialUsedMemory(byteLimit);
        resourceManager.updateMemoryStructures(BInteger.make(1), byte_memory_struct);
        BMemoryStructure flash_memory_struct = new BMemoryStructure();
        flash_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[208]))[0]));
        flash_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[208]))[1]));
        flash_memory_struct.setNActualUsedMemory(actualFlashUsage);
        flash_memory_struct.setNPotentialUsedMemory(blockCount);
        // Flash is stored under index 3 and NVRAM under index 2, so the call order differs from
        // the index order. Flash's potential usage is blockCount rather than a limit field.
        resourceManager.updateMemoryStructures(BInteger.make(3), flash_memory_struct);
        BMemoryStructure nvram_memory_struct = new BMemoryStructure();
        nvram_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[209]))[0]));
        nvram_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[209]))[1]));
        nvram_memory_struct.setNActualUsedMemory(actualNVRAMUsage);
        nvram_memory_struct.setNPotentialUsedMemory(nvramLimit);        
        resourceManager.updateMemoryStructures(BInteger.make(2), nvram_memory_struct);
        BMemoryStructure loopstatic_memory_struct = new BMemoryStructure();
        loopstatic_memory_struct.setNStartPVID(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[294]))[0]));
        loopstatic_memory_struct.setNMaxNumVars(Integer.parseInt((objModelParser.getMemoryDetails(model, encodedStrings[294]))[1]));
        loopstatic_memory_struct.setNActualUsedMemory(actualLoopStaticUsage);
        loopstatic_memory_struct.setNPotentialUsedMemory(loopStaticLimit);        
        resourceManager.updateMemoryStructures(BInteger.make(4), loopstatic_memory_struct);
        // This is a weighted sum in which each float counts four times. With actualFloatUsage 10,
        // actualByteUsage 5 and every other term 0, the result is 4*10 + 5 = 45. It is computed
        // after resetCounters(), so it uses the values that call leaves behind.
        floatErrorCount = 4 * actualFloatUsage + actualByteUsage + actualLoopStaticUsage+errorCount2+floatingMotorCount+errorCount+mtoNvCount+gpRefreshCount+loopStaticErrorCount;
        resourceManager.setRamPoolCount(floatErrorCount, byteErrorCount, errorCount, 
            gpRefreshCount, loopStaticErrorCount, mtoNvCount, false);
        // Slots 1 to 3 are filled only for a BIApplication. For any other macro they stay 0.
        int[] controllerVersionBasedCounters = new int[6];
        controllerVersionBasedCounters[0] = Integer.parseInt((objModelParser.getFileVariableDetails(model, encodedStrings[153]))[1]);
        if (newLogicMacro instanceof BIApplication)
        {
            BComponent[] listOfNVs = ((BIApplication) newLogicMacro).getListOfNvs();
            controllerVersionBasedCounters[1] = listOfNVs.length;  
            controllerVersionBasedCounters[2] = Integer.parseInt((objModelParser.getFileVariableDetails(model, encodedStrings[151]))[1]);
            controllerVersionBasedCounters[3] = countNetworkVariableFields(listOfNVs);
        }
        controllerVersionBasedCounters[4] = Integer.parseInt((objModelParser.getFileVariableDetails(model, encodedStrings[295]))[1]);
        controllerVersionBasedCounters[5] = miscBlockCount;
        resourceManager.updateCounters(controllerVersionBasedCounters);
        resourceManager.recreateParamMapObject(facetMap);
    }
    
    /**
     *Description: The function is used to create the fixed network variable in XL10Controller.<br>
     * It re-imports the device XML file when it differs from the one of the controller model,<br>
     * renames the fixed network variables that no longer match the new fixed network variable list<br>
     * and adds the fixed network variables that are still missing.<br>
     */
    public void createFixedNVs(final BIApplication applicationObj, final String controllerModel)
    {       
        // The lexicon is fetched once and reused. The log texts below and
        // renameMandatoryNvConflicts() depend on it.
        if (lexicon == null)
        {
            lexicon = getLexicon();
        }
        // This check fails only for null, so a null application leaves everything unchanged.
        if (applicationObj instanceof BIApplication)
        {            
            final BIApplication application = (BIApplication) applicationObj;
            objModelParser = BXL10NextGenParser.getInstance();
            resourceManager = application.getResourceManagerObject();
            String model = applicationObj.getControllerModel();
            final String fixedVariableClassName = objModelParser.getModelUtilityClassName(model, encodedStrings[133]);
            final String startupClassName = objModelParser.getModelUtilityClassName(model, encodedStrings[132]);
            String oldstartupClassName = objModelParser.getModelUtilityClassName(controllerModel, encodedStrings[132]);
            final String oldfixedVariableClassName = objModelParser.getModelUtilityClassName(model, encodedStrings[133]);
            BFixedNvGenerator currentFixedGen = new BFixedNvGenerator(fixedVariableClassName, resourceManager, startupClassName);
            BFixedNvGenerator oldFixedGen = new BFixedNvGenerator(oldfixedVariableClassName, resourceManager, oldstartupClassName);
            BComponent[] oldFixedNvs = application.getListOfNvs();
            String[] newNV = currentFixedGen.getFixedNVList();
            String[] variableNames = new String[newNV.length];
            int noOfRemainingNV = 0; //to keep track of non-existing NVs in old model
            Array newNvsarray = new Array(newNV);

            createMandatoryNVs(application);
            BDynamicDevice dynamicDevice = null;
            // Both branches do the same thing. A root lib item that is not a BDynamicDevice skips
            // the XML re-import and goes straight to NV reconciliation.
            if (application instanceof BISubApplication)
            {
                BILibItem libItem = BUtilityClass.getRootLibItem((BILibItem) application);
                if (libItem != null && libItem instanceof BDynamicDevice)
                {
                    dynamicDevice = (BDynamicDevice) libItem;
                }
            }
            else if (application instanceof BIApplication)
            {
                BILibItem libItem = BUtilityClass.getRootLibItem((BILibItem) application);
                if (libItem != null && libItem instanceof BDynamicDevice)
                {
                    dynamicDevice = (BDynamicDevice) libItem;
                }
            }
            if (dynamicDevice != null)
            {
                String xmlFile = objModelParser.getModelUtilityClassName(model, encodedStrings[224]);
                BOrd dynamicDeviceXmlFile = dynamicDevice.getXmlFile();
                BOrd xmlOrd = BOrd.make(xmlFile);
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[216]).append(dynamicDeviceXmlFile).toString());
                FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[214]).append(xmlOrd).toString());
                // When the device already points at the model's XML file, the method returns here.
                // The mandatory NV conflict renaming, the renaming of changed fixed NVs and the
                // creation of missing ones below are then all skipped.
                if (dynamicDeviceXmlFile.equals(xmlOrd)) { return; }
                else
                {
                    BImportParameters params = new BImportParameters(false, false);
                    params.setXmlFile(BOrd.make(xmlFile));
                    dynamicDevice.setXmlFile(params.getXmlFile());
                    BUtilityClass.customLease(dynamicDevice);
                    try
                    {
                        dynamicDevice.start();
                       try
                        {
                            // The existing points are moved into a detached BLonPointDeviceExt, so
                            // doImportXml runs against an empty points container. They are put
                            // back afterwards.
                            BLonPointDeviceExt pointDeviceExt = new BLonPointDeviceExt();
                            final BLonPointDeviceExt pointDeviceExtTemp = dynamicDevice.getPoints();
                            BComponent[] pointDeviceExtChildCom = pointDeviceExtTemp.getChildComponents();
                            String[] pointDeviceExtChildComName = null;
                            // The names array is created only when there are children. With no
                            // children it stays null, but every loop that reads it then runs zero
                            // times.
                            if (pointDeviceExtChildCom.length > 0)
                            {
                                pointDeviceExtChildComName = new String[pointDeviceExtChildCom.length];
                            }
                            if (pointDeviceExtChildCom.length > 0)
                            {
                                for (int i = 0; i < pointDeviceExtChildCom.length; i++)
                                {
                                    pointDeviceExtChildComName[i] = pointDeviceExtChildCom[i].getName();
                                }
                            }
                            pointDeviceExtTemp.removeAll();
                            for (int a = 0; a < pointDeviceExtChildCom.length; a++)
                            {
                                pointDeviceExt.add(pointDeviceExtChildComName[a], pointDeviceExtChildCom[a]);
                            }
                            dynamicDevice.doImportXml(params);

                            // This cast expects the dynamic device to be a BLonSpyder. Any
                            // exception here, a ClassCastException included, is caught below and
                            // printed, and execution goes on.
                            BLonSpyder device = (BLonSpyder) dynamicDevice;
                            if (!model.equalsIgnoreCase(encodedStrings[229]))
                            {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[222]);
                                device.GenerateNvs();
                            }
                            BComponent[] componentList = pointDeviceExt.getChildComponents();
                            for (int i = 0; i < componentList.length; i++)
                            {
                                if (componentList[i] instanceof BLonPointFolder)
                                {
                                    printChildren(componentList[i]);
                                }
                            }
                            // Restoring happens only if the detached container still holds
                            // components. The live points container is cleared first so the saved
                            // ones can be added back under their own names.
                            if (componentList.length > 0)
                            {                                
                                dynamicDevice.getPoints().removeAll();
                                BComponent[] pointDeviceExtChildCom2 = pointDeviceExt.getChildComponents();
                                if (pointDeviceExtChildCom2.length > 0)
                                {
                                    for (int i = 0; i < pointDeviceExtChildCom2.length; i++)
                                    {
                                        pointDeviceExtChildComName[i] = pointDeviceExtChildCom2[i].getName();
                                    }
                                }
                                pointDeviceExt.removeAll();
                                for (int a = 0; a < pointDeviceExtChildCom2.length; a++)
                                {
                                    dynamicDevice.getPoints().add(pointDeviceExtChildComName[a], pointDeviceExtChildCom2[a]);
                                }
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[223]);
                                dynamicDevice.renewProxies();
                            }                            
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }                        
                        // The compile status is reset even when the import block above failed,
                        // because that block swallows its exceptions.
                        if( applicationObj instanceof BIApplication )
                        {
                            BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        }                        
                    }
                    catch (Exception ex)
                    {
                        BUtilityClass.LOG.trace(encodedStrings[217]);
                        ex.printStackTrace();
                    }                    
                }                
            }
            int i = 0,renamedIndex = 0;
            boolean matchFound;
            // A new fixed NV counts as already present only when an old NV in one of the two fixed
            // categories has the same name, ignoring case, and an identical descriptor. Every
            // other name is queued in variableNames. That array is sized to newNV.length, so it
            // cannot overflow.
            for (i = 0; i < newNV.length; i++)
            {
                matchFound = false;
                for (int j = 0; j < oldFixedNvs.length; j++)
                {
                    if (oldFixedNvs[j] != null)
                    {
                        String nvCategory = ((INetworkVariable) oldFixedNvs[j]).getNvCategory();
                        if (nvCategory.compareToIgnoreCase(encodedStrings[228]) == 0 || nvCategory.compareToIgnoreCase(encodedStrings[32]) == 0)
                        {
                            String oldNVName = oldFixedNvs[j].getName();
                            XElem oldFixedNVDesc = oldFixedGen.getFixedXElem(oldNVName);
                            XElem newFixedNVDesc = currentFixedGen.getFixedXElem(newNV[i]);
                            if (oldNVName.compareToIgnoreCase(newNV[i]) == 0 &&                               
                                BFixedNvGenerator.areFixedNvsIdentical(oldFixedNVDesc, newFixedNVDesc))
                            {
                                matchFound = true;
                                break;
                            }
                        }
                    }
                }
                if (!matchFound)
                {                    
                    variableNames[noOfRemainingNV] = newNV[i]; //remaining NV to be created since no match is found
                    noOfRemainingNV++;
                }
            }
            // This runs after the matching pass and before the renaming pass. It uses the NV list
            // as it stands at that moment, while oldFixedNvs was read before createMandatoryNVs.
            renameMandatoryNvConflicts(applicationObj);
            // Old fixed NVs that are absent from the new list, or whose descriptor changed, are
            // moved to a unique name and given another category. This frees the original name for
            // the fresh copy that the next loop may add.
            for (i = 0; i < oldFixedNvs.length; i++)
            {
                String nvCategory = ((INetworkVariable) oldFixedNvs[i]).getNvCategory();
                if (nvCategory.compareToIgnoreCase(encodedStrings[228]) == 0 || nvCategory.compareToIgnoreCase(encodedStrings[32]) == 0)
                {
                    String oldNVName = oldFixedNvs[i].getName();
                    XElem oldFixedNVDesc = oldFixedGen.getFixedXElem(oldNVName);
                    XElem newFixedNVDesc = currentFixedGen.getFixedXElem(oldNVName);
                    if (!newNvsarray.contains(oldNVName) || !BFixedNvGenerator.areFixedNvsIdentical(oldFixedNVDesc, newFixedNVDesc)) //not found in new fixednvlist or changed
                    {                        
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[221]).append(oldNVName).toString()); 
                        Object parent = oldFixedNvs[i].getParent();
                        String[] localTemp = applicationObj.getAllMandatoryFixedAndCustomNvNames();
                        String oldFixedNVName = oldNVName;
                        oldNVName = new BUniqueNameGenerator(localTemp, oldNVName, 16, false).generateUniqueNameSet().get(0).toString();
                        ((BComponent) parent).remove(oldFixedNVName);
                        ((BComponent) parent).add(oldNVName, oldFixedNvs[i], 4, null);
                        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[219]).append(oldNVName).toString());
                        ((INetworkVariable) oldFixedNvs[i]).setNvCategory(encodedStrings[227]);
                        getLogger().logAction( new StringBuffer().append(oldFixedNVName).append(' ').append(lexicon.getText(encodedStrings[215]) ).append(' ').append(oldNVName).toString(), 
                            new StringBuffer().append(oldFixedNVName).append(' ').append(lexicon.getText(encodedStrings[225])).toString());
                        // Renaming changes the application, so it is marked modified and its
                        // compile status and short stack image are reset.
                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }
            }
            // The descriptor's type attribute selects an NVI, NVO or NCI. Any other type, or a
            // null result from the generator, adds nothing.
            for (i = 0; i < noOfRemainingNV; i++)
            {
                XElem nvdesc = currentFixedGen.getFixedXElem(variableNames[i]);
                String fixedNVType = nvdesc.get(encodedStrings[226]); // get it from element now.
                if (fixedNVType.compareToIgnoreCase(encodedStrings[27]) == 0)
                {
                    BXL10NextGenNvi fixedNVI = currentFixedGen.createNVI(nvdesc);
                    if (fixedNVI != null)
                    {
                        String objName = nvdesc.name();
                        ((BComponent) application).add(SlotPath.escape(objName), fixedNVI, 4, null);
                        getLogger().logAction(new StringBuffer().append(lexicon.getText(encodedStrings[220])).append(' ').append(objName).toString(),
                            lexicon.getText(encodedStrings[218]));

                        // Each added NV marks the application modified and resets its compile
                        // status and short stack image to state 3.
                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }
                else if (fixedNVType.compareToIgnoreCase(encodedStrings[21]) == 0)
                {                    
                    BXL10NextGenNvo fixedNVO = currentFixedGen.createNVO(nvdesc);
                    if (fixedNVO != null)
                    {
                        String objName = nvdesc.name();
                        ((BComponent) application).add(SlotPath.escape(objName), fixedNVO, 4, null);
                        getLogger().logAction(new StringBuffer().append(lexicon.getText(encodedStrings[220])).append(' ').append(objName).toString(),
                            lexicon.getText(encodedStrings[218]));

                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }
                else if (fixedNVType.compareToIgnoreCase(encodedStrings[36]) == 0)
                {                    
                    BXL10NextGenNci fixedNCI = currentFixedGen.createNCI(nvdesc);
                    if (fixedNCI != null)
                    {
                        String objName = nvdesc.name();
                        ((BComponent) application).add(SlotPath.escape(objName), fixedNCI, 4, null);
                        getLogger().logAction(new StringBuffer().append(lexicon.getText(encodedStrings[220])).append(' ').append(objName).toString(),
                            lexicon.getText(encodedStrings[218]));

                        applicationObj.setModifiedFlag(1);
                        BUtilityClass.setApplicationLogicCompileStatus( ((BComponent) applicationObj), null, (byte) 3 );
                        BUtilityClass.setApplicationLogicShortStackImage( ((BComponent) applicationObj), null, (byte) 3 );
                    }
                }                
            }
        }
    }
    
    public void createFixedIOs(BIApplication application, BWbView view, String controllerModelName) 
    {
    }
    
    /**
     * The function recursively walks the point folders present under the given component. 
     */
    public void printChildren(BComponent component)
    {
        BComponent[] componentList = component.getChildComponents();
        for (int i = 0; i < componentList.length; i++)
        {
            if (componentList[i] instanceof BLonPointFolder)
            {
                BLonPointFolder tempPointFolder = (BLonPointFolder) componentList[i];
                printChildren(tempPointFolder);
            }
        }
    }
    
    /**
     * Description: This function will create the mandatory network variable in MBP.<br>
     * @param application
     *            its accessing the BIApplication object.
     */
    public void createMandatoryNVs( final BIApplication application )
    {
        objModelParser = BXL10NextGenParser.getInstance();
        resourceManager = application.getResourceManagerObject();        
        final String fixedVariableClassName = objModelParser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[133]);
        final String startupClassName = objModelParser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[132]);        
        final BFixedNvGenerator fixedNvGen = new BFixedNvGenerator(fixedVariableClassName, resourceManager, startupClassName);
        final String[] mandatoryNvList = fixedNvGen.getMandatoryNvList();
        final int[] mandatoryNvTypeList = fixedNvGen.getMandatoryNvTypeList();
        BComponent createNetworkVariables = new BComponent();
        for (int i = 0; i < mandatoryNvList.length; i++)
        {
            // Flags 4 are applied to every mandatory NV slot.
            createNetworkVariables.add(mandatoryNvList[i], new BStatusNumeric(mandatoryNvTypeList[i]), 4, null);
        }
        ((BComponent) resourceManager).set(encodedStrings[230], createNetworkVariables);
    }
    
    /**
     * Description: If User NVs & mandatory nvs have same name then one of the user NVs should be renamed.<br>
     * The function will rename user NVs.
     * @param applicationObj
     *            its accessing the BIApplication object.
     */
    protected void renameMandatoryNvConflicts( final BIApplication applicationObj )
    {
        resourceManager = applicationObj.getResourceManagerObject();
        final String fixedVariableClassName = objModelParser.getModelUtilityClassName(applicationObj.getControllerModel(), encodedStrings[133]);
        final String startupClassName = objModelParser.getModelUtilityClassName(applicationObj.getControllerModel(), encodedStrings[132]);
        final BFixedNvGenerator fixedNvGen = new BFixedNvGenerator(fixedVariableClassName, resourceManager, startupClassName);
        final String[] mandatoryNvList = fixedNvGen.getMandatoryNvList();
        BComponent[] oldFixedNvs = applicationObj.getListOfNvs();
        String[] localTemp = applicationObj.getAllMandatoryFixedAndCustomNvNames();
        for (int i = 0; i < oldFixedNvs.length; i++)
        {
            for (int j = 0; j < mandatoryNvList.length; j++)
            {
                // Names are compared ignoring case, so differing only in case still counts as a
                // conflict.
                if (oldFixedNvs[i].getName().equalsIgnoreCase(mandatoryNvList[j])) //if same name then rename the user variable
                {
                    String oldNVName = oldFixedNvs[i].getName();
                    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[420]).append(oldNVName).toString()); 
                    Object parent = oldFixedNvs[i].getParent();
                    String newNVName = new BUniqueNameGenerator(localTemp, oldNVName, 16, false).generateUniqueNameSet().get(0).toString();
                    ((BComponent) parent).rename(((BComponent) parent).getProperty(oldNVName), newNVName);
                    getLogger().logAction(new StringBuffer(encodedStrings[421]).append(oldNVName).append(' ')
                        .append(lexicon.getText(encodedStrings[422])).append(' ').append(newNVName).toString(), lexicon.getText(encodedStrings[423]));
                }
            }
        }
    }    
}
