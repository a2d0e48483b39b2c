package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.LinearizationPointsData;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputLinearizationConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputLinearizationConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoop;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoopStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlVariablesConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.Array;

/**
 * Builds the controller tables from an application: control loop PVIDs, binary and modulating
 * outputs, analog output modes, linearization points and control variable counts. Each step
 * reports failure by returning false after printing the stack trace.
 */
public class BCompilation extends BComponent implements ICompiler {

    private BJob job; //compilation job

    public int nAlIndex;
    public ArrayList arrConstants;     // constants
    public ISpyderDevice objDevice;
    public IControllerSpecificInfo objModelParser;
    public SpyderUnits spyderUnits;
    public IOModelInfo ioModelInfo;
    IFunctionBlockConfig functionBlockConfig;
    private String compilationName;
    private Array arrTempA;
    private Array slotArray;
    public BIApplication objApplication;
    /**
     * Maps each source name to its CompileCounters, whose warningCount is read as the compile
     * index.
     */
    Map sourceNameMap; //map sourcename to compile index


    /**
     * Keyed by source name, with a LinearizationPointsData value for each custom linearized input.
     */
    Map linearizationData; //stores linearization data for each custom modulating input

    public ControlLoopStore objControlLoopStore;

    public AnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;

    public AnalogOutputModeStore objAnalogOutputModeStore;

    public ControlVariablesConfigurationStore objNumberOfControlVariables;

    public int nFloatCounter;

    public int nByteCounter;

    public int nNVRAMCounter;

    /**
     * Next free entry in the analog input linearization store; it advances by one per point
     * written.
     */
    public int nLinearizationIndex;

    /**
     * Running counter written into slot 10 for one block type, and incremented once per such
     * block.
     */
    int compileIndexM;
    int aoModeOrdinal;

    public int invalidPVID;

    public ModelInfo objModelInfo;

    /**
     * Static, so it applies to every instance. The methods read it once into compile on entry.
     */
    public static boolean debugMode;

    /**
     * Fills the control loop entry of a function block: the PVIDs of its linked inputs,
     * its block id and its configuration values.
     */
    private void fillControlLoopPVIDs(BComponent compFBlock, Property[] fbBlockProperties, int nInputsOffset)
            throws Exception {
        final boolean compile = !debugMode;
        if (compile
                || debugMode) {
            // The entry at nAlIndex is loaded, updated in place and stored back at the same index.
            ControlLoop controlLoop = (ControlLoop) objControlLoopStore.getDataItem(nAlIndex);
            if (nInputsOffset > 0) {
                // compile starts as !debugMode, so this test reduces to the array bound. The same
                // holds for the other compile-or-debug tests below.
                for (int nPropertyIndex = 0; (compile
                        || debugMode) ? nPropertyIndex < fbBlockProperties.length : true; nPropertyIndex++) {
                    if (fbBlockProperties[nPropertyIndex] != null) {
                        Property pIOComparison = null;
                        pIOComparison = fbBlockProperties[nPropertyIndex].asProperty();
                        BFacets facets = pIOComparison.getFacets();
                        String pIoType = facets.gets(encodedStrings[24], null);
                        if (pIoType != null) {
                            int nPvidIndex = facets.geti(encodedStrings[23], 0);
                            int nPvidType = Integer.parseInt(pIoType);
                            // Type 8 entries take no PVID. Types 1 and 2 count as unconfigured
                            // only when the property lacks the UserDefined2 flag.
                            if (nPvidType != 8) {
                                boolean isUnConfigInput = (
                                        (
                                        (compile
                                        || debugMode) ? nPvidType == 0 : false));
                                boolean isUnConfigSetpoint = (
                                        (
                                        (compile
                                        || debugMode) ? nPvidType == 1 && !Flags.isUserDefined2(compFBlock, pIOComparison) : false));
                                boolean isUnConfigReq = (
                                        (
                                        (compile
                                        || debugMode) ? nPvidType == 2 && !Flags.isUserDefined2(compFBlock, pIOComparison) : false));

                                boolean flag = false;
                                //validate the links of this property
                                BLink[] arrLinks = compFBlock.getLinks(pIOComparison);
                                flag = validateLinks(arrLinks, compFBlock);

                                // Only input, setpoint and request entries whose links pass
                                // validateLinks take a PVID. Entries that fail keep whatever the
                                // loaded ControlLoop already held.
                                if (
                                        (
                                        (compile
                                        || debugMode) ? (isUnConfigInput
                                        || isUnConfigSetpoint
                                        || isUnConfigReq) && flag : false))
                                {
                                    int p = getPVIDFromSource(compFBlock, pIOComparison);
                                    if (
                                            (
                                            (compile
                                            || debugMode) ? invalidPVID != p : true))
                                    {
                                        // In debug mode, the source PVID is written and then
                                        // replaced with invalidPVID, so every linked entry ends up
                                        // invalid.
                                        controlLoop.fillPVID(nPvidIndex, p);
                                        if (debugMode) {
                                            controlLoop.fillPVID(nPvidIndex, invalidPVID);
                                        }
                                    } else {
                                        // When the source yields invalidPVID, the slot is still
                                        // written so that no earlier value survives.
                                        controlLoop.fillPVID(nPvidIndex, invalidPVID);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //remove all spaces
            String controlLoopName = compFBlock.toString();
            try {
                int nlastSpaceIndex = 0;
                // Removes spaces from the block name so that it can be used as the lookup key for
                // getFBID and getFBClassDetails. The scan restarts one past each deleted position
                // and stops when indexOf returns -1.
                for (int i = 0; (compile
                        || debugMode) ? nlastSpaceIndex != -1 : true;) {

                    StringBuffer strBufName = new StringBuffer(controlLoopName);
                    nlastSpaceIndex = controlLoopName.indexOf(' ', i);
                    if (nlastSpaceIndex != -1) {
                        strBufName.deleteCharAt(nlastSpaceIndex);
                        controlLoopName = strBufName.toString();
                    }
                    i = nlastSpaceIndex + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The type name, not the instance name, selects the early-return branch below.
            String strFBlockName = compFBlock.getType().getTypeName();
            String strFBID = objModelParser.getFBID(controlLoopName, ((IOnlineNetworkInterfaceHandler) objDevice).getFirmwareVersion(), ((ISpyderDownload) objDevice).getFirmwareCheckEnabled(), objApplication.getControllerModel());
            // A non-numeric FBID throws NumberFormatException out of this method.
            int nFBID = Integer.parseInt(strFBID);
            // Slot 0 holds the block id, and slots 10 to 12 hold the three config values.
            controlLoop.fillPVID(0, nFBID);
            if (
                    (
                    (compile
                    || debugMode) ? strFBlockName.equalsIgnoreCase(encodedStrings[25]) : false))
            {
                // For this block type, slot 10 takes the next value of the running compileIndexM
                // counter. In compile mode the entry is saved and no config class is loaded. In
                // debug mode it falls through, and getConfig1 overwrites slot 10.
                controlLoop.fillPVID(10, compileIndexM++);
                if (compile) {
                    objControlLoopStore.setDataItem(nAlIndex, controlLoop);
                    return;
                }
            }
            final String strFBMapping = objModelParser.getFBClassDetails(objApplication.getControllerModel(), controlLoopName, encodedStrings[22]);
            // The mapping is split at its first dot into the class file and the class name. For
            // example, "mod.Cls" gives "mod" and "Cls", and any later dots stay in the class name.
            // If there is no dot, substring(0, -1) throws, and the exception propagates to the
            // caller.
            int nSplitIndex = strFBMapping.indexOf(".");
            final String strFileName = strFBMapping.substring(0, nSplitIndex);
            final String strClassName = strFBMapping.substring(nSplitIndex + 1, strFBMapping.length());
            // The config class is loaded by name for each block and replaces functionBlockConfig.
            // A load failure propagates to the caller.
            functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(strFileName, strClassName).newInstance();
            controlLoop.fillPVID(10, functionBlockConfig.getConfig1((BHoneywellComponent) compFBlock));
            controlLoop.fillPVID(11, functionBlockConfig.getConfig2((BHoneywellComponent) compFBlock));
            controlLoop.fillPVID(12, functionBlockConfig.getConfig3((BHoneywellComponent) compFBlock));
            objControlLoopStore.setDataItem(nAlIndex, controlLoop);
        }
    }


    /**
     * Configures the application's binary outputs.
     */
    protected boolean compileBinaryOutputs() {
        return compileBinaryOutputs(objApplication.getBinaryOutputs());
    }

    /**
     * Configures the given binary outputs on their terminals.
     */
    protected boolean compileBinaryOutputs(BComponent[] binaryOutputs) {
        final boolean compile = !debugMode;
        try {
            // With no binary outputs there is nothing to configure, and this counts as success.
            if (binaryOutputs.length == 0) {
                return true;
            }

            for (int nCompIndex = 0; (compile
                    || debugMode) ? nCompIndex < binaryOutputs.length : true; nCompIndex++) {
                // Sylk IO outputs are skipped; only terminal-wired outputs are configured.
                if (
                        (
                        (compile
                        || debugMode) ? !((BIOComponent) binaryOutputs[nCompIndex]).isSylkIO() : true)) {
                    int nTerminalNo = ((BIOComponent) binaryOutputs[nCompIndex]).getTerminal1();
                    BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalAssigmentHandler();
                    IOAddressDetails ioAddresses = BUtilityClass.getIOAddressDetails(new int[]{nTerminalNo});
                    int nOrderOfAddress = terminalAssignmentHandler.getOrderOfIO(ioAddresses);
                    // A binary output on an analog-output terminal is configured as an analog
                    // output. In debug mode it is also configured as a direct digital output.
                    if (terminalAssignmentHandler.isAnalogOutputAddress(ioAddresses)) {
                        configureAnalogOutput(null, nOrderOfAddress, (BBinaryOutput) binaryOutputs[nCompIndex]);
                        if (debugMode) {
                            configureDigitalOutput((BBinaryOutput) binaryOutputs[nCompIndex], nOrderOfAddress, null, BDigitalOutputBehaviourEnum.DO_Direct);
                        }
                    } else {
                        configureDigitalOutput((BBinaryOutput) binaryOutputs[nCompIndex], nOrderOfAddress, null, BDigitalOutputBehaviourEnum.DO_Direct);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop and reports failure. Outputs configured before the
            // failure stay configured.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Configures the application's modulating outputs.
     */
    protected boolean compileModulatingOutputs() {
        return compileModulatingOutputs(objApplication.getModulatingOutputs());
    }

    /**
     * Configures the given modulating outputs according to their output type.
     */
    protected boolean compileModulatingOutputs(BComponent[] modulatingOutputs) {
        final boolean compile = !debugMode;
        try {
            for (int nCompIndex = 0; nCompIndex < modulatingOutputs.length; nCompIndex++) {
                if (!((BIOComponent) modulatingOutputs[nCompIndex]).isSylkIO()) {
                    String moType = ((BModulatingOutput) modulatingOutputs[nCompIndex]).getDefaultOutputType(ioModelInfo);
                    int t1 = ((BIOComponent) modulatingOutputs[nCompIndex]).getTerminal1();
                    BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalAssigmentHandler();
                    IOAddressDetails ioTerminal1 = BUtilityClass.getIOAddressDetails(new int[]{t1});
                    int nOrderOfAddress = terminalAssignmentHandler.getOrderOfIO(ioTerminal1);
                    if (
                            (
                            (compile
                            || debugMode) ? moType.equalsIgnoreCase(encodedStrings[82]) : false)) {
                        // In compile mode the first matching output type ends handling of this
                        // output. In debug mode the later type checks still run.
                        configureAnalogOutput((BModulatingOutput) modulatingOutputs[nCompIndex], nOrderOfAddress, null);
                        if (compile) {
                            continue;
                        }
                    }
                    if (
                            (
                            (compile
                            || debugMode) ? moType.equalsIgnoreCase(encodedStrings[81]) : false)) {
                        configureDigitalOutput(null, nOrderOfAddress, (BModulatingOutput) modulatingOutputs[nCompIndex], BDigitalOutputBehaviourEnum.DO_SlowPWM);
                        if (compile) {
                            continue;
                        }
                    }
                    if (
                            (
                            (compile
                            || debugMode) ? moType.equalsIgnoreCase(encodedStrings[53]) : false)) {
                        // A floating motor uses two terminals, so the order of the second terminal
                        // is resolved as well.
                        int terminal2 = ((BModulatingOutput) modulatingOutputs[nCompIndex]).getTerminal2();
                        IOAddressDetails ioTerminal2 = BUtilityClass.getIOAddressDetails(new int[]{terminal2});
                        int nSecondaryOrderOfAddress = terminalAssignmentHandler.getOrderOfIO(ioTerminal2);
                        configureFloatingMotor((BModulatingOutput) modulatingOutputs[nCompIndex], nOrderOfAddress, nSecondaryOrderOfAddress);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Every analog output entry up to the file's capacity gets the same mode, built from
     * aoModeOrdinal.
     */
    private final boolean initAnalogOutputModes() {
        final boolean compile = !debugMode;
        try {
            short nAoEntrySize = objModelInfo.getFileVariables(encodedStrings[4]).getCapacity();
            for (int nIndex = 0; (compile
                    || debugMode) ? nIndex < nAoEntrySize : true; nIndex++) {
                AnalogOutputMode obj = new AnalogOutputMode();
                obj.setAoMode(BDynamicEnum.make(aoModeOrdinal));
                objAnalogOutputModeStore.setAnalogOutputMode(nIndex, obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private final boolean initLinearizationConfigs() {
        //Source names are ordered by their compile index; each one adds either its custom
        //linearization points or the linearization table of its material.
        final boolean compile = !debugMode;
        try {
            // With no source names, no linearization entries are written.
            if (sourceNameMap.size() <= 0) {
                return true;
            }
            String[] sourceNames = new String[sourceNameMap.size()];
            CompileCounters counters;

            for (Iterator itrSourceName = sourceNameMap.keySet().iterator(); (compile
                    || debugMode) ? itrSourceName.hasNext() : false;) {
                String tempStore = (String) itrSourceName.next();
                counters = (CompileCounters) sourceNameMap.get(tempStore);
                // warningCount serves as the compile index here, so each source name lands at its
                // index. The indices must be distinct and lie in 0..size-1; otherwise the array
                // write throws or leaves a null slot, and the method returns false.
                sourceNames[counters.warningCount] = tempStore;
            }

            for (int nIndex = 0; (compile
                    || debugMode) ? nIndex < sourceNames.length : true; nIndex++) {
                if (isCustomLinearized(sourceNames[nIndex])) {
                    LinearizationPointsData obj = (LinearizationPointsData) linearizationData.get(sourceNames[nIndex]);
                    // A custom linearized source always contributes exactly 12 points. Its
                    // LinearizationPointsData arrays must hold at least 12 values each.
                    for (int i = 0; (compile
                            || debugMode) ? i < 12 : true; i++) {
                        AnalogInputLinearizationConfiguration linearizationConfiguration = new AnalogInputLinearizationConfiguration();
                        linearizationConfiguration.setCountsIn(obj.getCountsIn()[i]);
                        linearizationConfiguration.setCountsOut(obj.getCountsOut()[i]);
                        // nLinearizationIndex runs across all sources and is not reset here. For
                        // example, two custom sources fill entries 0–11 and 12–23, and a second
                        // call continues after 23.
                        objAnalogInputLinearizationConfigurationStore.setAnalogInputLinearConfig(nLinearizationIndex++, linearizationConfiguration);
                    }
                } else {
                    // A source without custom points uses its material's table, contributing one
                    // entry per table row.
                    LinearizationData[] materialLinearizationData = spyderUnits.getLinearizationTableData(sourceNames[nIndex]);
                    for (int i = 0; (compile
                            || debugMode) ? i < materialLinearizationData.length : true; i++) {
                        AnalogInputLinearizationConfiguration linearizationConfiguration = new AnalogInputLinearizationConfiguration();
                        linearizationConfiguration.setCountsIn(materialLinearizationData[i].getCountsIn());
                        linearizationConfiguration.setCountsOut(materialLinearizationData[i].getCountsOut());
                        objAnalogInputLinearizationConfigurationStore.setAnalogInputLinearConfig(nLinearizationIndex++, linearizationConfiguration);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Slot order is fixed: 0 floats, 1 NVRAM, 2 bytes, 3 the number of constants. Each count is
     * stored as a float.
     */
    private final boolean storeControlVariableCounts() {
        try {
            objNumberOfControlVariables.setValue(0, BFloat.make(nFloatCounter));
            objNumberOfControlVariables.setValue(1, BFloat.make(nNVRAMCounter));
            objNumberOfControlVariables.setValue(2, BFloat.make(nByteCounter));
            objNumberOfControlVariables.setValue(3, BFloat.make(arrConstants.size()));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
