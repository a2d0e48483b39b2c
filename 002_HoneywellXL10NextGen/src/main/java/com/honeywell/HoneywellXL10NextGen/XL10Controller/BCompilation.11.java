/*
 * Turns a controller application's output blocks and network variables into configuration
 * descriptors and saves them in stores keyed by a prefix plus an index. Analog outputs, binary
 * outputs and floating motors each get one configuration object. Its process-variable ID comes
 * from trying a chain of index lookups on the block's parent component. Network variables go
 * through configureNetworkVariable, which calls buildNvConfigDescriptor and then adds per-field
 * and field descriptors. Both methods advance shared counters (nNvConfigIndex, nPerFieldIndex,
 * nFieldDescIndex, nNvIndex, alarmCounter), so the order in which variables are compiled decides
 * their indices and data type IDs.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.ArrayList;
import java.util.Map;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

public class BCompilation extends BComponent implements ICompiler {

    public static final Type TYPE;
    int[][] blockConfigs;
    float[] floatValues;
    BLonSpyder lonSpyder;
    BXL10NextGenParser parser;
    BNvUnitsParser nvUnitsParser;
    ModelIOParser ioParser;
    BIApplication application;
    /**
     * Maps an SNVT name to the Integer data type ID it was first given, so later structured
     * variables of the same SNVT reuse that ID.
     */
    Map fieldMap;
    private ArrayList fieldList;
    /**
     * Base for structured data type IDs (nStructuredFixed + nNvIndex) and part of the upper limit
     * on nFieldDescIndex.
     */
    public int nStructuredFixed;
    int constantCount;
    int auxCount;
    /**
     * Set for each variable in configureNetworkVariable before buildNvConfigDescriptor runs, which
     * reads it for the fieldMap lookup.
     */
    String snvtName;
    /**
     * A network variable whose name matches this, ignoring case, skips the normal limit checks and
     * field loops.
     */
    String alarmName;
    /**
     * The input variable with this name gets InitToInvalid 0; every other input gets 1.
     */
    String initToInvalidName;
    public BNvConfigurationDescriptorStore objNvConfigDescStore;
    public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
    public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
    public BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
    public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
    public int nNvConfigIndex;
    public int nPerFieldIndex;
    public int nFieldDescIndex;
    public int nNvIndex;
    public int nFloatingMotorIndex;
    /**
     * The limit checks use ">", so nNvConfigIndex and nPerFieldIndex may reach their maximum value
     * itself before an error is thrown.
     */
    int maxNvConfigIndex;
    int maxPerFieldIndex;
    int fieldDescOffset;
    /**
     * Next alarm ID, handed out only to input variables that have fail detection enabled.
     */
    int alarmCounter;
    /**
     * Holds the mode ordinal of the most recently configured analog output; each call replaces it.
     */
    int analogOutputModeValue;
    /**
     * Receives one status numeric per fail-detect input, named after the variable and holding its
     * alarm ID.
     */
    BComponent alarmContainer;
    /**
     * In the PV lookup chains, a result equal to this value counts as no match, and the next
     * lookup is tried.
     */
    protected int defaultIndex;
    private static final String[] stringTable;

    /**
     * Builds one output configuration from either a modulating output or, when that is null, a
     * binary output, using the parent component of the given block, and stores it under the key
     * suffix analogOutputCount + 1.
     */
    private final void addAnalogOutputConfiguration(final BModulatingOutput analogOutput, final int analogOutputCount, final BBinaryOutput binaryOutput) {
        try {
            final BAnalogOutputConfiguration objAnalogOutputConfiguration = new BAnalogOutputConfiguration(this.application);
            BComponent bc = null;
            if (analogOutput != null) {
                bc = (BComponent)analogOutput.getParent();
            }
            else {
                // With both outputs null, the thrown exception is caught below and printed, so
                // nothing is stored.
                if (binaryOutput == null) {
                    throw new NullPointerException(BCompilation.stringTable[39]);
                }
                bc = (BComponent)binaryOutput.getParent();
            }
            int nPVID = 0;
            // The lookups run in order: analog input, digital input, source, network variable,
            // wall module. The && chain stops at the first result that differs from defaultIndex
            // and keeps it in nPVID. If all five return defaultIndex, the scheduler result is used
            // as is.
            if (this.defaultIndex == (nPVID = this.findAnalogInputIndex(bc, bc.getSlot(BCompilation.stringTable[37]))) && this.defaultIndex == (nPVID = this.findDigitalInputIndex(bc, bc.getSlot(BCompilation.stringTable[37]))) && this.defaultIndex == (nPVID = this.findSourceIndex(bc, (Slot) null)) && this.defaultIndex == (nPVID = this.findNetworkVariableIndex(bc, bc.getSlot(BCompilation.stringTable[37]))) && this.defaultIndex == (nPVID = this.findWallModuleIndex(bc, bc.getSlot(BCompilation.stringTable[37])))) {
                nPVID = this.findSchedulerIndex(bc, bc.getSlot(BCompilation.stringTable[37]));
            }
            objAnalogOutputConfiguration.setNPVID(BLonFloat.make(nPVID));
            final String model = this.application.getControllerModel();
            if (analogOutput != null) {
                float fLowernATamb = 0.0f;
                float fLowernATLib = 100.0f;
                float fUppernATamb = 0.0f;
                float fUppernATLib = 0.0f;
                // Mode type 0 or 1 selects which pair of model limits is read from the IO details;
                // any other value leaves both limits at 0.
                if (((BApplicationLogic)this.application).getModOpAnalogType() == 0) {
                    fUppernATamb = Float.parseFloat(this.parser.getIODetails(model, BCompilation.stringTable[41], BCompilation.stringTable[35]));
                    fUppernATLib = Float.parseFloat(this.parser.getIODetails(model, BCompilation.stringTable[41], BCompilation.stringTable[43]));
                }
                else if (1 == ((BApplicationLogic)this.application).getModOpAnalogType()) {
                    fUppernATamb = Float.parseFloat(this.parser.getIODetails(model, BCompilation.stringTable[41], BCompilation.stringTable[38]));
                    fUppernATLib = Float.parseFloat(this.parser.getIODetails(model, BCompilation.stringTable[41], BCompilation.stringTable[40]));
                }
                final float fLowerAVTamb = ((BFloat)analogOutput.get(BCompilation.stringTable[36])).getFloat();
                final float fLowerAVTLib = ((BFloat)analogOutput.get(BCompilation.stringTable[42])).getFloat();
                // Linear scale mapping the model's first limit to 0 and its second limit to 100
                final float constant1 = 100.0f / (fUppernATLib - fUppernATamb);
                // Example: limits 2 and 10 give constant1 = 100 / 8 = 12.5 and constant2 = 100 -
                // 125 = -25, so 2 maps to 0, 6 to 50 and 10 to 100.
                final float constant2 = 100.0f - constant1 * fUppernATLib;
                // Both block values are moved onto the model's 0 to 100 scale before being
                // registered as the unit's input range.
                final float amat = constant1 * fLowerAVTamb + constant2;
                final float amat2 = constant1 * fLowerAVTLib + constant2;
                // The unit ID that addUnitConfig returns, for the scaled range mapped onto 0 to
                // 100, links this output to its unit configuration.
                final int nUnitID = this.addUnitConfig(amat, amat2, 0.0f, 100.0f);
                objAnalogOutputConfiguration.setNUnitId(BLonFloat.make(nUnitID));
                // AsDO is 0 for a real analog output; the binary branch sets 1 and uses unit ID 0.
                objAnalogOutputConfiguration.setAsDO(BLonFloat.make(0.0f));
                this.analogOutputModeValue = analogOutput.getModOutputType().getOrdinal();
            }
            else {
                objAnalogOutputConfiguration.setNUnitId(BLonFloat.make(0.0f));
                objAnalogOutputConfiguration.setAsDO(BLonFloat.make(1.0f));
            }
            objAnalogOutputConfiguration.setAoName(BLonString.make(bc.getName()));
            // A count of 0 gives key suffix 1, so analog output keys are one-based.
            this.objAnalogOutputConfigurationStore.set(new StringBuffer(BCompilation.stringTable[2]).append(analogOutputCount + 1).toString(), objAnalogOutputConfiguration);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets up the open and close relays as direct digital outputs, then stores a floating motor
     * configuration under nFloatingMotorIndex + 1. There is no catch here, so exceptions reach the
     * caller.
     */
    private final void addFloatingMotorConfiguration(final BModulatingOutput floatingMotor, final int relayOpenCount, final int relayCloseCount) {
        final BComponent bc = (BComponent)floatingMotor.getParent();
        this.configureDigitalOutput(null, relayOpenCount, floatingMotor, BDigitalOutputBehaviourEnum.DO_Direct);
        this.configureDigitalOutput(null, relayCloseCount, floatingMotor, BDigitalOutputBehaviourEnum.DO_Direct);
        final BFloatingMotorConfiguration objFloatingMotorOutputConfiguration = new BFloatingMotorConfiguration(this.application);
        int nPVID = 0;
        // Same PV lookup chain as for analog outputs, applied to the motor's parent component.
        if (this.defaultIndex == (nPVID = this.findAnalogInputIndex(bc, bc.getSlot(BCompilation.stringTable[37]))) && this.defaultIndex == (nPVID = this.findDigitalInputIndex(bc, bc.getSlot(BCompilation.stringTable[37]))) && this.defaultIndex == (nPVID = this.findSourceIndex(bc, (Slot) null)) && this.defaultIndex == (nPVID = this.findNetworkVariableIndex(bc, bc.getSlot(BCompilation.stringTable[37]))) && this.defaultIndex == (nPVID = this.findWallModuleIndex(bc, bc.getSlot(BCompilation.stringTable[37])))) {
            nPVID = this.findSchedulerIndex(bc, bc.getSlot(BCompilation.stringTable[37]));
        }
        objFloatingMotorOutputConfiguration.setNPVID(BLonFloat.make(nPVID));
        // Travel and delay times are the whole-number values of their properties times 10, so 90
        // is stored as 900.
        final int travelTime = ((BFloat)floatingMotor.get(BCompilation.stringTable[239])).getInt() * 10;
        final int delayTime = ((BFloat)floatingMotor.get(BCompilation.stringTable[241])).getInt() * 10;
        final boolean type = ((BBoolean)floatingMotor.get(BCompilation.stringTable[238])).getBoolean();
        // Each sync setting is an integer ordinal combined with an enum range read through the
        // common IO XML parser.
        final BDynamicEnum powerUpSync = BDynamicEnum.make(((BInteger)floatingMotor.get(BCompilation.stringTable[240])).getInt(), BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(BCompilation.stringTable[244]));
        final BDynamicEnum autoSync = BDynamicEnum.make(((BInteger)floatingMotor.get(BCompilation.stringTable[242])).getInt(), BIOComponent.CommonIOXmlParser.getIOEnumRangeFromXml(BCompilation.stringTable[245]));
        final int autoSyncInterval = ((BFloat)floatingMotor.get(BCompilation.stringTable[243])).getInt();
        // Drive resolution is fixed at 1.
        final float driveResolution = 1.0f;
        objFloatingMotorOutputConfiguration.setTravelTime(BLonFloat.make(travelTime));
        objFloatingMotorOutputConfiguration.setPowerUpDelayTime(BLonFloat.make(delayTime));
        // The close and open outputs record the relay counts the caller passed, which are the same
        // ones configured above.
        objFloatingMotorOutputConfiguration.setCloseOutput(BLonFloat.make(relayCloseCount));
        objFloatingMotorOutputConfiguration.setOpenOutput(BLonFloat.make(relayOpenCount));
        // Reverse action is the negation of the boolean property: true gives false.
        objFloatingMotorOutputConfiguration.setReverseAction(BLonBoolean.make(type == false));
        objFloatingMotorOutputConfiguration.setPowerUpSync(BLonEnum.make(powerUpSync));
        objFloatingMotorOutputConfiguration.setAutoSync(BLonEnum.make(autoSync));
        objFloatingMotorOutputConfiguration.setAutoSyncInterval(BLonFloat.make(autoSyncInterval));
        objFloatingMotorOutputConfiguration.setDriveResolution(BLonFloat.make(driveResolution));
        this.objFloatingMotorConfigurationStore.set(new StringBuffer(BCompilation.stringTable[2]).append(this.nFloatingMotorIndex + 1).toString(), objFloatingMotorOutputConfiguration);
        // The counter advances only after the store, so a failure above leaves it unchanged for
        // the next motor.
        ++this.nFloatingMotorIndex;
    }
    
    /**
     * Compiles one network variable into an NV descriptor plus per-field and field descriptors,
     * checking each counter against its limit before storing. Limit errors propagate to the
     * caller.
     */
    private final int configureNetworkVariable(final INetworkVariable variable) {
        int resultCounter = 0;
        this.fieldList = new ArrayList();
        final String nvName = ((BComponent)variable).getName();
        final Property[] fieldProperties = new Property[this.maxPerFieldIndex];
        // The alarm variable uses dedicated methods for its NV, per-field and field descriptors
        // and returns 0 without running the steps below.
        if (nvName.compareToIgnoreCase(this.alarmName) == 0) {
            this.addNvConfiguration(variable);
            this.configurePerFieldDescriptors();
            this.configureFieldDescriptors();
            return 0;
        }
        try {
            if (variable == null) {
                return 0;
            }
            final Property[] fields = variable.getFields();
            this.snvtName = variable.getSnvtName();
            if (this.nNvConfigIndex > this.maxNvConfigIndex) {
                throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), BCompilation.stringTable[114]);
            }
            final BNvConfigurationDescriptor nv_desc = this.buildNvConfigDescriptor(variable, new BNvConfigurationDescriptor(this.application));
            // The data type ID is read back from the built descriptor so field descriptors can
            // refer to the same type.
            final int nIDataType = nv_desc.getIDataType().getIntValue();
            // Post-increment: the descriptor is stored at the current index, and the index then
            // moves to the next free slot.
            this.objNvConfigDescStore.set(new StringBuffer(BCompilation.stringTable[2]).append(this.nNvConfigIndex++).toString(), nv_desc);
            if (this.nPerFieldIndex > this.maxPerFieldIndex) {
                throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), BCompilation.stringTable[115]);
            }
            // Unbound variables get one per-field entry per field. Flagged fields go to
            // addPerFieldDescriptor and are not stored here; the others are built by
            // configurePerField and stored at the next per-field index after a repeat of the limit
            // check.
            if (!this.isBoundNvi(variable)) {
                for (int i = 0; i < fields.length; ++i) {
                    final BNvPerFieldConfigurationDescriptor objPerFieldDescriptor = new BNvPerFieldConfigurationDescriptor(this.application);
                    if (this.isFlagged(fields[i])) {
                        BUtilityClass.LOG.trace(BCompilation.stringTable[113]);
                        this.addPerFieldDescriptor(fields[i], fields[i].getName(), objPerFieldDescriptor, variable);
                    }
                    else {
                        BUtilityClass.LOG.trace(BCompilation.stringTable[119]);
                        final BNvPerFieldConfigurationDescriptor nv_pfc = this.configurePerField(fields[i], fields[i].getName(), objPerFieldDescriptor, variable);
                        if (this.nPerFieldIndex > this.maxPerFieldIndex) {
                            throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), BCompilation.stringTable[115]);
                        }
                        this.objPerFieldConfigStore.set(new StringBuffer(BCompilation.stringTable[2]).append(this.nPerFieldIndex++).toString(), nv_pfc);
                    }
                }
                this.fieldList = new ArrayList();
                // Field descriptors are produced only for structured variables with more than one
                // field; a single-field variable gets none.
                if (fields.length > 1) {
                    for (int i = 0; i < fields.length; ++i) {
                        // Field descriptor indices are limited to nStructuredFixed +
                        // fieldDescOffset.
                        if (this.nFieldDescIndex > this.nStructuredFixed + this.fieldDescOffset) {
                            throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), BCompilation.stringTable[118]);
                        }
                        boolean b_flag = false;
                        // Only the final field is marked as last, which lets the descriptor mark
                        // where the structure ends.
                        if (i == fields.length - 1) {
                            b_flag = true;
                        }
                        final boolean b_Last = b_flag;
                        final BFieldDescriptor objFieldDescriptor = new BFieldDescriptor();
                        BFieldDescriptor objFD = null;
                        if (this.isFlagged(fields[i])) {
                            BUtilityClass.LOG.trace(BCompilation.stringTable[117]);
                            this.addFieldDescriptor(fields[i], objFieldDescriptor, b_Last, nIDataType);
                        }
                        else {
                            BUtilityClass.LOG.trace(BCompilation.stringTable[116]);
                            if (i == fields.length - 1) {
                                objFD = this.configureFieldDescriptor(fields[i], objFieldDescriptor, true, nIDataType);
                            }
                            else {
                                objFD = this.configureFieldDescriptor(fields[i], objFieldDescriptor, false, nIDataType);
                            }
                            // When configureFieldDescriptor returns null, nothing is stored and
                            // nFieldDescIndex does not advance.
                            if (objFD != null) {
                                this.objFieldConfigStore.set(new StringBuffer(BCompilation.stringTable[2]).append(this.nFieldDescIndex++).toString(), objFD);
                            }
                        }
                    }
                }
            }
            else {
                // Bound inputs are handled entirely by configureNviFields instead of the per-field
                // loops.
                final BXL10NextGenNvi nvi = (BXL10NextGenNvi)variable;
                this.configureNviFields(nvi);
            }
        }
        catch (Exception e) {
            // Limit violations thrown above are printed here and passed on to the caller. Descriptors
            // stored before the failure stay in the stores, and the counters stay advanced.
            e.printStackTrace();
            // Checked exceptions are wrapped so the method can rethrow them without declaring
            // them.
            throw (e instanceof RuntimeException) ? (RuntimeException)e : new RuntimeException(e);
        }
        return resultCounter;
    }
    
    /**
     * Fills nv_desc with its data type ID and with flags that depend on the variable's component
     * type, then returns the same descriptor.
     */
    private final BNvConfigurationDescriptor buildNvConfigDescriptor(final INetworkVariable variable, final BNvConfigurationDescriptor nv_desc) {
        int nIDataType = 0;
        final String nvName = ((BComponent)variable).getName();
        final Property[] fields = variable.getFields();
        Property[] variableFields = null;
        // A bound input counts only its first field, so it always takes the single-field path
        // below.
        if (this.isBoundNvi(variable)) {
            variableFields = new Property[] { fields[0] };
        }
        else {
            variableFields = fields;
        }
        // For a single field, the default value is either an ORD resolved in this component space
        // to a point or the point itself. Anything else throws with the variable name. The point's
        // facets choose the scalar data type through addScalarConfig.
        if (1 == variableFields.length) {
            final BValue nviField = variableFields[0].getDefaultValue();
            BIOPointInterface objPoint = null;
            if (nviField instanceof BOrd) {
                objPoint = (BIOPointInterface)((BOrd)nviField).resolve(this.getComponentSpace()).get();
            }
            else {
                if (!(nviField instanceof BIOPointInterface)) {
                    throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), new StringBuffer(BCompilation.stringTable[185]).append(((BComponent)variable).getName()).toString());
                }
                objPoint = (BIOPointInterface)nviField;
            }
            final BFacets facet = objPoint.getFacets(true);
            final String sDT = facet.get(BCompilation.stringTable[66]).toString();
            nIDataType = this.addScalarConfig(sDT, facet);
        }
        else if (this.fieldMap.size() > 0 && this.fieldMap.containsKey(this.snvtName)) {
            nIDataType = (Integer)this.fieldMap.get(this.snvtName);
        }
        else {
            nIDataType = this.nStructuredFixed + this.nNvIndex;
            // A variable with an empty SNVT name is not cached, so each such variable gets a fresh
            // ID.
            if (this.snvtName.compareToIgnoreCase("") != 0) {
                this.fieldMap.put(this.snvtName, new Integer(this.nStructuredFixed + this.nNvIndex));
            }
            ++this.nNvIndex;
        }
        nv_desc.setIDataType(BLonFloat.make(nIDataType));
        // This branch casts the variable to BXL10NextGenNvi, so its type name must match the input
        // block type.
        if (((BComponent)variable).getType().getTypeName().compareToIgnoreCase(BCompilation.stringTable[34]) == 0) {
            // With fail detection on, the variable takes the next alarm ID, and a status numeric
            // carrying that ID is added to alarmContainer under the variable's name.
            if (((BXL10NextGenNvi)variable).getBFailDetect().getBoolean()) {
                nv_desc.setFDEnable(BLonFloat.make(1.0f));
                nv_desc.setAlarmID(BLonFloat.make(this.alarmCounter++));
                final BStatusNumeric sN = new BStatusNumeric(nv_desc.getAlarmID().getInt(), BStatus.DEFAULT);
                this.alarmContainer.add(nvName, sN);
            }
            else {
                nv_desc.setFDEnable(BLonFloat.make(0.0f));
            }
            nv_desc.setGPUEnable(BLonFloat.DEFAULT);
            nv_desc.setToSnapShot(BLonFloat.make(0.0f));
            nv_desc.setDebugSnapShot(BLonFloat.DEFAULT);
            if (nvName.compareToIgnoreCase(this.initToInvalidName) == 0) {
                nv_desc.setInitToInvalid(BLonFloat.make(0.0f));
            }
            else {
                nv_desc.setInitToInvalid(BLonFloat.make(1.0f));
            }
            // HowManyToOne records how many inputs are bound to this variable.
            nv_desc.setHowManyToOne(BLonFloat.make(((BXL10NextGenNvi)variable).getNNumOfBoundInputs()));
        }
        // This type gets fixed defaults, with snapshot, init-to-invalid and fan-in all set to 0.
        if (((BComponent)variable).getType().getTypeName().compareToIgnoreCase(BCompilation.stringTable[33]) == 0) {
            nv_desc.setFDEnable(BLonFloat.DEFAULT);
            nv_desc.setGPUEnable(BLonFloat.DEFAULT);
            nv_desc.setToSnapShot(BLonFloat.make(0.0f));
            nv_desc.setDebugSnapShot(BLonFloat.DEFAULT);
            nv_desc.setInitToInvalid(BLonFloat.make(0.0f));
            nv_desc.setHowManyToOne(BLonFloat.make(0.0f));
        }
        // This branch casts to BXL10NextGenNvo, so it applies to output variables.
        if (((BComponent)variable).getType().getTypeName().compareToIgnoreCase(BCompilation.stringTable[32]) == 0) {
            nv_desc.setFDEnable(BLonFloat.DEFAULT);
            // GPUEnable follows the GP refresh flag. ToSnapShot is its inverse: output refresh
            // true gives 0.
            nv_desc.setGPUEnable(((BXL10NextGenNvo)variable).getBGPRefresh().getBoolean() ? BLonFloat.make(1.0f) : BLonFloat.make(0.0f));
            nv_desc.setToSnapShot(((BXL10NextGenNvo)variable).getBOutputRefresh().getBoolean() ? BLonFloat.make(0.0f) : BLonFloat.make(1.0f));
            int iDebugSnapShot = 0;
            // Debug snapshot is 1 only for the two variable names compared here, ignoring case.
            if (((BComponent)variable).getName().compareToIgnoreCase(BCompilation.stringTable[216]) == 0 || ((BComponent)variable).getName().compareToIgnoreCase(BCompilation.stringTable[215]) == 0) {
                iDebugSnapShot = 1;
            }
            nv_desc.setDebugSnapShot((iDebugSnapShot != 0) ? BLonFloat.make(1.0f) : BLonFloat.make(0.0f));
            nv_desc.setInitToInvalid(BLonFloat.make(0.0f));
            nv_desc.setHowManyToOne(BLonFloat.make(0.0f));
        }
        // The variable name is written only when the descriptor has that property.
        if ((nv_desc.get(BCompilation.stringTable[69])) != null) {
            nv_desc.set(BCompilation.stringTable[69], BLonString.make(nvName));
        }
        return nv_desc;
    }
}
