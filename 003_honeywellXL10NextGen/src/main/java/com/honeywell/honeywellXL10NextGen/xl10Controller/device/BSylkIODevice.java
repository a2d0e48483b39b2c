/*
 * Models a Sylk bus I/O device that sits under a Spyder controller. It looks up the device's
 * descriptor in SylkDeviceRegistry, keyed by getFileDescriptor(), and uses it to list pins, choose
 * the compiler and resource counter, read the power figure and build the TI child components. Pins
 * are linked to controller terminals and assigned points by matching the device's Sylk address and
 * the pin number against terminal1. Three actions wrap doUpdateResources, doGetSizeInProxyFile and
 * doGetCOV; the last two create their resource counter on first use. Several methods cast the
 * grandparent to ISpyderDevice, so the device must sit two component levels below such a
 * controller.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ISpyderSylkDeviceCompiler;
import com.honeywell.honeywellXL10NextGen.sylk.fw.LinksInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkResourceCounter;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIConfig;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIField;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIInput;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIOutput;
import com.honeywell.honeywellXL10NextGen.sylkio.compiler.GenericSylkDeviceDecompiler;
import com.honeywell.honeywellXL10NextGen.sylkio.compiler.SylkIODeviceDecompiler;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDTiField;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SDDTiInfo;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderIICompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;

import java.util.ArrayList;
import java.util.Iterator;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 *
 * Class Representation of SylkIO device
 */
public class BSylkIODevice extends BSylkTIDevice {

    /**
     * Invoking this action runs doUpdateResources through the framework's action dispatch. That
     * method recomputes the power and bandwidth properties.
     */
    public static final Action updateResources = newAction(5, null);
    /**
     * Backs getSizeInProxyFile; the framework routes the invocation to doGetSizeInProxyFile, which
     * returns the count as a BInteger.
     */
    public static final Action getSizeInProxyFile = newAction(5, null);
    /**
     * Backs getCOV; the framework routes the invocation to doGetCOV, which asks the resource
     * counter for this device's count.
     */
    public static final Action getCOV = newAction(5, null);

    /**
     * Goes through invoke rather than calling doUpdateResources directly, so the work runs as the
     * action.
     */
    public void updateResources() {
        invoke(updateResources, null, null);
    }

    public BInteger getSizeInProxyFile() {
        return (BInteger) invoke(getSizeInProxyFile, null, null);
    }

    public BInteger getCOV() {
        return (BInteger) invoke(getCOV, null, null);
    }

    /**
     * Eleven strings filled once in the static block below. They serve as log-message prefixes, a
     * child slot name, a class name for loadClass and a purpose tag compared in buildTIStructure.
     */
    private static final String[] stringTable = new String[11];

    static {
        stringTable[0] = decodeString(toXoredChars(""));
        stringTable[1] = decodeString(toXoredChars(""));
        stringTable[2] = decodeString(toXoredChars(""));
        stringTable[3] = decodeString(toXoredChars(""));
        stringTable[4] = decodeString(toXoredChars(""));
        stringTable[5] = decodeString(toXoredChars(""));
        stringTable[6] = decodeString(toXoredChars(""));
        stringTable[7] = decodeString(toXoredChars(""));
        stringTable[8] = decodeString(toXoredChars(""));
        stringTable[9] = decodeString(toXoredChars(""));
        stringTable[10] = decodeString(toXoredChars(""));

    }
    public static final String SYLK_ADVANCED_PROPERTY_SLOT_NAME = decodeString(toXoredChars(""));

    /**
     * Caches the class resolved for TYPE, so the static block only resolves it when it is still
     * null.
     */
    static Class typeClass;
    /**
     * Lazily cached class used as the child filter when copying TI fields into an existing TI
     * component; it is resolved on first use in buildTIStructure.
     */
    static Class fieldClass;

    /**
     * This is the Type of SylkIO Device object.
     */
    public static final Type TYPE;

    static {
        // loadClass is called with false, so TYPE is built from the component type of the class
        // named by the decoded string, not from that class itself.
        if (typeClass == null) {
            typeClass = loadClass(decodeString(toXoredChars("")), false);
        }
        TYPE = Sys.loadType(typeClass);
    }
    /**
     * Created on demand by initResourceCounter. It is reset to null by clearResourceCounter, and
     * the constructor calls that reset.
     */
    private SylkResourceCounter resourceCounter;

    /**
     * Returns the Type of SylkIO device object.
     *
     * @return Type
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Returns the Compiled form of SylkIO device
     *
     * @param spyder
     * @param index
     * @return
     * @throws Exception
     */
    public BSylkDeviceStore compileSylkDevice(BSpyderIICompilation spyder, int index)
            throws Exception {
        // Finds the compiler class name and the Sylk file XML in the descriptor, then creates the
        // compiler by reflection. If the created object does not implement
        // ISpyderSylkDeviceCompiler, the method falls through and returns null. Lookup or
        // instantiation errors are passed on to the caller.
        try {
            String sylkCompilerClass = null;
            SylkDeviceDescriptor descriptor = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(
                    getFileDescriptor());
            sylkCompilerClass = descriptor.getDeviceInfo().getCompiler();
            XElem sylkFiles = descriptor.getSylkFiles();
            Object compiler = BUtilityClass.instantiateUtilityClass(sylkCompilerClass);
            if (compiler instanceof ISpyderSylkDeviceCompiler) {
                BSylkDeviceStore deviceStore = ((ISpyderSylkDeviceCompiler) compiler).compileSylkDevice(
                        spyder, this, sylkFiles, index);
                return deviceStore;
            }
        } catch (Exception e) {
            throw e;
        }
        return null;
    }

    /**
     * Returns all the pins of a Sylk Device
     *
     * @return SylkPin
     */
    public ArrayList getAllPins() {
        // Leases this component before reading pins. The pin list itself is built from the file
        // descriptor, not from child slots.
        BUtilityClass.customLease(this);
        return SylkUtility.getSylkPins(getFileDescriptor());
    }

    /**
     * Returns filter list of Sylk Pins w.r.t. the PinType
     *
     * @param ioType
     * @return PinTypeList
     */
    public ArrayList getPinList(SylkPin.PinType ioType) {
        // Keeps the order of getAllPins, so a pin's position in the result is its rank among pins
        // of the same type.
        ArrayList list = getAllPins();
        ArrayList pinList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            SylkPin sylkPin = (SylkPin) list.get(i);
            if (sylkPin.isOfType(ioType)) {
                pinList.add(sylkPin);
            }
        }
        return pinList;
    }

    public int getOrderOfIO(SylkPin.PinType ioType, SylkPin sylkPin) {
        // Returns the pin's zero-based index among pins of ioType, or -1 when the pin is not of
        // that type. For example, with pins [AI1, DO1, AI2], asking for AI2 among analog inputs
        // gives 1.
        ArrayList pinList = getPinList(ioType);
        return pinList.indexOf(sylkPin);
    }

    public SylkPin getPin(int pinNum) {
        return findPinByNumber(pinNum, getAllPins());
    }

    public SylkPin getPin(String displayName) {
        return findPinByName(displayName, getAllPins());
    }

    /**
     * Linear scan that returns the first pin whose number equals pinNo, or null when none matches.
     */
    private static final SylkPin findPinByNumber(int pinNo, ArrayList pinList) {
        SylkPin pin = null;
        for (Iterator it = pinList.iterator(); it.hasNext();) {
            SylkPin p = (SylkPin) it.next();
            if (p.getPinNo() == pinNo) {
                pin = p;
                break;
            }
        }
        return pin;
    }

    /**
     * Matches display names exactly and case-sensitively; the first match wins and null means no
     * pin has that name.
     */
    private static final SylkPin findPinByName(String displayName, ArrayList pinList) {
        SylkPin pin = null;
        for (Iterator it = pinList.iterator(); it.hasNext();) {
            SylkPin p = (SylkPin) it.next();
            if (p.getDisplayName().equals(displayName)) {
                pin = p;
                break;
            }
        }
        return pin;
    }

    /**
     * Builds an address of type 1 carrying the device's Sylk address and a one-element string
     * array holding the pin number as decimal text. isIOTypeMatches parses that first element back
     * into a pin number.
     */
    public static IOAddressDetails getIOAddressDetails(BSylkIODevice sylkDevice, SylkPin pin) {
        IOAddressDetails addressDetails = new IOAddressDetails();
        addressDetails.setAddrType(1);
        addressDetails.setSylkAddress(sylkDevice.getAddress());

        String[] str = new String[1];
        str[0] = String.valueOf(pin.getPinNo());
        addressDetails.setStrAddress(str);
        return addressDetails;
    }

    /**
     * Check Match of Sylk IO pins.
     *
     * @param addressDetails the address Details of Pins
     * @param ioType
     * @return
     */
    public boolean isIOTypeMatches(IOAddressDetails addressDetails, SylkPin.PinType ioType) {

        boolean match = false;
        // Only element 0 is read, and Integer.parseInt throws NumberFormatException if it is not
        // decimal text. A pin number that is not found yields false rather than an error.
        String pinDetails[] = addressDetails.getStrAddress();
        SylkPin sylkPin = this.getPin(Integer.parseInt(pinDetails[0]));
        if (sylkPin != null) {
            match = sylkPin.isOfType(ioType);
        }
        return match;
    }

    public BIOPointInterface[] getAllAssignedPoints() {
        // Asks SylkUtility for the points bound to this device under the grandparent controller;
        // the grandparent must implement ISpyderDevice or the cast fails.
        BIOPointInterface[] ioPoints = SylkUtility.getIOPoints((ISpyderDevice) getParent().getParent(),
                this);
        return ioPoints;
    }

    public BIOPointInterface getPointReference(SylkPin sylkPin) {
        BIOPointInterface reqPoint = null;
        BIOPointInterface ioPoints[] = SylkUtility.getIOPoints((ISpyderDevice) getParent().getParent(),
                this);
        // Each point's child component, found under the slot name in stringTable[9], carries the
        // terminal number. The first point whose terminal1 equals the pin number is returned, or
        // null when none matches.
        for (int i = 0; i < ioPoints.length; i++) {
            BIOComponent ioComp = (BIOComponent) ((BComponent) ioPoints[i]).get(stringTable[9]);

            if (sylkPin.getPinNo() == ioComp.getTerminal1()) {
                reqPoint = ioPoints[i];
                break;
            }
        }
        return reqPoint;
    }

    public BOrd getUiLayout() {
        return SylkUtility.getUiLayout(getFileDescriptor());
    }

    /**
     * Returns the Max Power Requirement of SylkIO device.
     *
     * @return
     */
    public float getMaxPowerReq() {
        return getFloat(maxPowerReq);
    }

    public void doUpdateResources() {

        // Without a running station, nothing is recomputed and both properties keep their previous
        // values.
        if (Sys.getStation() == null) {
            return;
        }
        try {
            // Power is refreshed in its own try block, so a lookup failure is only logged and the
            // bandwidth calculation below still runs.
            SylkDeviceDescriptor deviceDescriptor = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(
                    getFileDescriptor());
            setMaxPowerReq(deviceDescriptor.getDeviceInfo().getSylkPower());
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[4]).append(e.getMessage()).toString());
        }

        // max accumulates bandwidth. updateRate starts at 60 and keeps the last value read from a
        // point's advanced properties, and pollNo counts points in the current group of six.
        int max = 0;
        int updateRate = 60;
        int pollNo = 0;
        try {
            BSylkDeviceTypeEnum sylkDeviceType = getDeviceType();

            BIOPointInterface ioPoints[] = getAllAssignedPoints();
            for (int i = 0; ioPoints != null && i < ioPoints.length; i++) {

                // Each point on a sensor-type device adds a flat 12 and skips the grouping logic
                // entirely.
                if (sylkDeviceType.equals(BSylkDeviceTypeEnum.sensor)) {
                    max += 12;
                    continue;
                }
                BSylkAdvancedProperties advProps = SylkUtility.getSylkAdvancedProperties(ioPoints[i]);
                if (advProps != null) {
                    // The stored rate is multiplied by 5, and zero falls back to 60, which gives
                    // one update per minute per group. Integer division means any rate above 60
                    // adds 0 per group; a stored 13 gives 65, and 60/65 is 0.
                    updateRate = 5 * advProps.getUpdateRate();
                    if (updateRate == 0) {
                        updateRate = 60;
                    }
                }
                // points are counted in groups of six, each group adding its updates per minute
                pollNo++;
                if (pollNo == 6) {
                    pollNo = 0;
                    max += (60 / updateRate);
                }
            }
            // A partial last group counts like a full group. For example, 8 points with a stored
            // rate of 2 give updateRate 10; the first six add 6 and the remaining two add another
            // 6, so max is 12.
            if (pollNo != 0 && pollNo < 6) {
                max += (60 / updateRate);
            }
            // Errors while reading points or properties are logged with the stringTable[3] prefix,
            // and the bandwidth property is then left unchanged.
            setSylkBandwidthRequired(max);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[3]).append(e.getMessage()).toString());
        }
    }

    protected void doUpdate() {
        // Routes updates through the updateResources action, so power and bandwidth are
        // recalculated.
        updateResources();
    }

    public BSylkDeviceTypeEnum getDeviceType() {
        // Any failure in the descriptor chain, such as a missing descriptor or device info, yields
        // BSylkDeviceTypeEnum.unknown instead of an exception.
        try {
            return SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(getFileDescriptor())
                    .getDeviceInfo().getType().getDeviceType();
        } catch (Exception e) {
            return BSylkDeviceTypeEnum.unknown;
        }
    }

    public byte getTerminalValue(SylkPin sylkPin) {
        // The pin's type value is narrowed to a byte. For devices whose ID SylkUtility classes as
        // a fixed Sylk input or output, it is remapped through getSylkSensorActuatorBitSet.
        byte val = (byte) sylkPin.getPinTypeValue();
        int sylkID = SylkUtility.getSylkDeviceID(this);
        boolean isSylkBcs = (SylkUtility.isFixedSylkInput(sylkID)
                || SylkUtility.isFixedSylkOutput(sylkID));

        if (isSylkBcs) {
            val = SylkUtility.getSylkSensorActuatorBitSet(val);
        }
        return val;
    }

    private final BIOTerminal getTerminalByName(String fieldName) {
        SylkPin sylkPin = getPin(fieldName);
        return getTerminalForPin(sylkPin);
    }

    private final BIOTerminal getTerminalForPin(SylkPin sylkPin) {
        // Scans every input and output terminal of the controller. It returns the first one whose
        // Sylk address equals this device's address and whose terminal1 equals the pin number, or
        // null when none matches.
        BComponent allTerminals[] = ((ISpyderDevice) (this.getParent().getParent())).getTerminalDetails().getListOfInputsAndOutputs();
        BIOTerminal terminal = null;
        for (int i = 0; i < allTerminals.length; i++) {
            BIOTerminal allTerminal = (BIOTerminal) allTerminals[i];
            if (allTerminal.getSylkAddress() == this.getAddress()
                    && allTerminal.getTerminal1() == sylkPin.getPinNo()) {
                terminal = allTerminal;
                break;
            }
        }
        return terminal;
    }

    /**
     * With a null controller terminal, all existing children are removed and the TI tree is
     * rebuilt. With a terminal, existing children are kept and only fields bound to that terminal
     * are merged in. Nothing happens when the file descriptor ord is null.
     */
    public void createSylkTIStructure(BIOTerminal ioController) {
        BOrd xifFileOrd = getFileDescriptor();
        if (!xifFileOrd.isNull()) {
            if (ioController == null) {
                removeAll();
            }

            buildTIStructure(xifFileOrd, ((ISpyderDevice) getParent().getParent()).getControllerModel(),
                    ioController);

        }
    }

    /**
     * Always clears every child before rebuilding, unlike the overload that takes a terminal.
     */
    public void createSylkTIStructure() {
        BOrd xifFileOrd = getFileDescriptor();
        if (!xifFileOrd.isNull()) {
            removeAll();
            buildTIStructure(xifFileOrd, ((ISpyderDevice) getParent().getParent()).getControllerModel(),
                    null);

        }
    }

    private final void buildTIStructure(BOrd xifFileOrd, String contModel,
            BIOTerminal terminal) {
        try {
            // The controller model picks the NI manager. That manager decides whether real field
            // purposes are used and which fields are valid for a terminal.
            BINIManager niMgr = BUtilityClass.getModelFactoryReference(contModel).getNIManager();
            SDDTiInfo[] sddTIInfo = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(
                    getFileDescriptor()).getNetworkInterfaceInfo().getTiInfo();
            for (int i = 0; i < sddTIInfo.length; i++) {
                BSylkTIInfo tiInfo = null;
                // The descriptor's purpose selects the container: the tag in stringTable[5] gives
                // an output whose purpose becomes others, calibration or modulating input gives a
                // config, and diagnostics or modulating output gives an input. The
                // case-insensitive tests compare against enum tags.
                String purpose = sddTIInfo[i].getPurpose();
                if (purpose.equals(stringTable[5])) {
                    tiInfo = new BSylkTIOutput();
                    purpose = BSylkTIFieldPurposeEnum.others.getTag();
                } else if (BSylkTIFieldPurposeEnum.calibration.getTag().equalsIgnoreCase(purpose)
                        || BSylkTIFieldPurposeEnum.modulatingInput.getTag().equalsIgnoreCase(purpose)) {
                    tiInfo = new BSylkTIConfig();
                } else if (BSylkTIFieldPurposeEnum.diagnostics.getTag().equalsIgnoreCase(purpose)
                        || BSylkTIFieldPurposeEnum.modulatingOutput.getTag().equalsIgnoreCase(purpose)) {
                    tiInfo = new BSylkTIInput();
                }
                tiInfo = addTIFields(tiInfo, sddTIInfo[i], niMgr,
                        BSylkTIFieldPurposeEnum.make(purpose), terminal);
                // addTIFields returns null when no field was added, so empty TI containers are
                // never attached.
                if (tiInfo != null) {
                    if (terminal == null) {
                        add(sddTIInfo[i].getName(), tiInfo);
                    } else {
                        // During a merge, a TI container that already exists keeps its identity.
                        // Copies of the newly built fields are added into it, and the fresh
                        // container is discarded.
                        BSylkTIInfo reqTI = (BSylkTIInfo) get(sddTIInfo[i].getName());
                        if (reqTI == null) {
                            add(sddTIInfo[i].getName(), tiInfo);
                        } else {
                            if (fieldClass == null) {
                                fieldClass = loadClass(stringTable[7], false);
                            }
                            BSylkTIField[] field = (BSylkTIField[]) tiInfo.getChildren(fieldClass);
                            for (int j = 0; j < field.length; j++) {
                                reqTI.add(field[j].getName(), field[j].newCopy());
                            }
                        }
                    }
                }
            }
        } catch (Exception excp) {
            // Any failure during the build is logged with the file ord and the exception, and the
            // build stops. Containers added before the failure remain as children.
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[6]).append(xifFileOrd.toString()).append(stringTable[8]).append(excp.getMessage()).toString(),
                    excp);
        }
    }

    private final BSylkTIInfo addTIFields(BSylkTIInfo parentTIInfo, SDDTiInfo sddTIInfo,
            BINIManager niManager, BSylkTIFieldPurposeEnum purpose,
            BIOTerminal newTerminal) {
        if (sddTIInfo == null) {
            return null;
        }
        // When the NI manager does not use actual purposes, every field in this call is tagged
        // others, whatever purpose was passed in.
        if (!niManager.useActualTiFieldPurpose()) {
            purpose = BSylkTIFieldPurposeEnum.others;
        }
        SDDTiField[] fields = sddTIInfo.getTiFields();
        for (int i = 0; i < fields.length; i++) {
            // Each TI field is tied to a terminal through the pin that shares its name. Fields
            // without such a terminal still go through the checks below.
            BIOTerminal terminal = this.getTerminalByName(fields[i].getName());
            // In merge mode, a field whose terminal is bound to a different address or terminal1
            // than newTerminal is skipped, so only the new terminal's fields are added.
            if (newTerminal != null
                    && terminal != null
                    && !(terminal.getSylkAddress() == newTerminal.getSylkAddress() && (terminal.getTerminal1() == newTerminal.getTerminal1()))) {
                continue;
            }
            if (!niManager.isTIFieldInfoValid(sddTIInfo.getPurpose(), terminal)) {
                continue;
            }

            String baseType = stringTable[2];
            String nodeType = fields[i].getType();
            String depedentOn = fields[i].getDependsOn();
            String dependsOn = null;
            // A dependency is qualified with this device's name. For example, on a device named
            // SylkIO1, dependsOn "Mode" becomes "SylkIO1/Mode".
            if (null != depedentOn) {
                StringBuffer sb = new StringBuffer();
                sb.append(getName());
                sb.append('/');
                sb.append(depedentOn);
                dependsOn = sb.toString();
            }

            // The bound terminal's kind is checked before the declared node type. A binary input
            // always gets a B8 field with default false and purpose others, ignoring the purpose
            // parameter.
            if (terminal instanceof IBITerminal) {
                parentTIInfo.addB8Field(fields[i].getName(), false, BSylkTIFieldPurposeEnum.others,
                        dependsOn, fields[i].getName());
            } else if (terminal instanceof IMOTerminal) {
                nodeType = stringTable[2];
                // For output type 1, the field named after the pin on the terminal's second
                // terminal number is skipped. The remaining field becomes an F32 whose limits,
                // precision and low/high come from the unit catalogue.
                if (((IMOTerminal) terminal).getOutputType() == 1) {
                    SylkPin pin = getPin(((IMOTerminal) terminal).getTerminal2());
                    // the field bound to the second terminal is not added
                    if (pin.getDisplayName().equalsIgnoreCase(fields[i].getName())) {
                        continue;
                    }
                }
                String unitName = fields[i].getUnitName();
                Units unit = SpyderUnits.getInstance().getCategoryByUnitName(unitName).getUnitByName(unitName);
                parentTIInfo.addF32Field(
                        fields[i].getName(),
                        0,
                        BUtilityClass.getUnit(unitName),
                        purpose,
                        dependsOn,
                        fields[i].getName(),
                        unit.getMin(),
                        unit.getMax(),
                        unitName,
                        unit.getPrecision(),
                        unit.getLow(),
                        unit.getHigh());
            } else if (terminal instanceof IBOTerminal) {
                // Binary outputs keep the resolved purpose, unlike binary inputs.
                parentTIInfo.addB8Field(fields[i].getName(), false, purpose, dependsOn,
                        fields[i].getName());
            } else if (BCustomeElementType.e8.getTag().equals(nodeType)) {
                String e8_purpose = fields[i].getEnumForE8Type();
            } else if (BCustomeElementType.bb.getTag().equals(nodeType)) {
                // A bb field keeps the descriptor's byte position, bit position and length
                // alongside its boolean default.
                parentTIInfo.addBBField(fields[i].getName(), BBoolean.make(fields[i].getValue()).getBoolean(), purpose,
                        dependsOn, fields[i].getName(), fields[i].getBytePos(), fields[i].getBitPos(),
                        fields[i].getLength());
            } else if (BCustomeElementType.b8.getTag().equals(nodeType)) {
                parentTIInfo.addB8Field(fields[i].getName(), BBoolean.make(fields[i].getValue()).getBoolean(), purpose,
                        dependsOn, fields[i].getName());
            } else if (BCustomeElementType.u8.getTag().equals(nodeType)) {
                String unitName = fields[i].getUnitName();
                // Integer fields take their default from the descriptor value text. Min and max
                // are passed as float strings, for example 0.0 and 100.0, and precision is passed
                // as a short string.
                parentTIInfo.addU8Field(fields[i].getName(), BInteger.make(fields[i].getValue()).getInt(),
                        BUtilityClass.getUnit(unitName), purpose, dependsOn, fields[i].getName(),
                        Float.toString(fields[i].getMin()), Float.toString(fields[i].getMax()),
                        unitName, Short.toString(fields[i].getPrecision()));
            } else if (BCustomeElementType.s8.getTag().equals(nodeType)) {
                String unitName = fields[i].getUnitName();
                parentTIInfo.addS8Field(fields[i].getName(), BInteger.make(fields[i].getValue()).getInt(),
                        BUtilityClass.getUnit(unitName), purpose, dependsOn, fields[i].getName(),
                        Float.toString(fields[i].getMin()), Float.toString(fields[i].getMax()),
                        unitName, Short.toString(fields[i].getPrecision()));
            } else if (BCustomeElementType.u16.getTag().equals(nodeType)) {
                String unitName = fields[i].getUnitName();
                parentTIInfo.addU16Field(fields[i].getName(),
                        BInteger.make(fields[i].getValue()).getInt(), BUtilityClass.getUnit(unitName),
                        purpose, dependsOn, fields[i].getName(), Float.toString(fields[i].getMin()),
                        Float.toString(fields[i].getMax()), unitName, Short.toString(fields[i].getPrecision()));
            } else if (BCustomeElementType.s16.getTag().equals(nodeType)) {
                String unitName = fields[i].getUnitName();
                parentTIInfo.addS16Field(fields[i].getName(),
                        BInteger.make(fields[i].getValue()).getInt(), BUtilityClass.getUnit(unitName),
                        purpose, dependsOn, fields[i].getName(), Float.toString(fields[i].getMin()),
                        Float.toString(fields[i].getMax()), unitName, Short.toString(fields[i].getPrecision()));
            } else {
                // Any other node type becomes an F32 with default 0 and limits taken from the unit
                // catalogue, the same way as for modulating outputs.
                String unitName = fields[i].getUnitName();
                Units unit = SpyderUnits.getInstance().getCategoryByUnitName(unitName).getUnitByName(unitName);

                parentTIInfo.addF32Field(
                        fields[i].getName(),
                        0,
                        BUtilityClass.getUnit(unitName),
                        purpose,
                        dependsOn,
                        fields[i].getName(),
                        unit.getMin(),
                        unit.getMax(),
                        unitName,
                        unit.getPrecision(),
                        unit.getLow(),
                        unit.getHigh());
            }

        }
        // The container is returned only when at least one dynamic property was added; otherwise
        // the result is null.
        return parentTIInfo.getDynamicPropertiesArray().length > 0 ? parentTIInfo : null;
    }

    private final void initResourceCounter() {
        try {
            // The counter class name comes from the descriptor's device info and is created by
            // reflection. On failure the error is logged and resourceCounter stays null.
            resourceCounter = (SylkResourceCounter) BUtilityClass.instantiateUtilityClass(
                    SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(getFileDescriptor()).getDeviceInfo().getResrcCounter());
        } catch (Exception excp) {
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[10]).append(excp.getMessage()).toString());
        }
    }

    /**
     * For Action only
     *
     * @return
     */
    public BInteger doGetSizeInProxyFile() {
        // The counter is created on first use and reused afterwards until clearResourceCounter
        // resets it.
        if (resourceCounter == null) {
            initResourceCounter();
        }
        // Passes null as the first argument and this device as the one being counted.
        return BInteger.make(resourceCounter.countProxyFile(null, this));
    }

    /**
     * For Action only
     *
     * @return
     */
    public BInteger doGetCOV() {
        // Shares the same lazily created counter as doGetSizeInProxyFile.
        if (resourceCounter == null) {
            initResourceCounter();
        }
        return BInteger.make(resourceCounter.countCOV(this));
    }

    private final void clearResourceCounter() {
        resourceCounter = null;
    }

    /**
     * Fully decompile BSylkIO Device
     *
     * @param blobToDecompile
     * @param currentlyLoadedModel
     * @param modifyLinksInfo
     */
    public void fullDecompile(BBlob blobToDecompile[],
            BApplicationLogic currentlyLoadedModel,
            LinksInfo modifyLinksInfo) {
        BUtilityClass.LOG.trace(new StringBuffer(stringTable[0]).append(getAddress()).toString());
        switch (getSylkDevModel().getOrdinal()) {
            case 16:
            case 17:
            case 18:
                SylkIODeviceDecompiler.makeFullDecompiler(this, blobToDecompile,
                        currentlyLoadedModel, modifyLinksInfo).fullDecompile();
                return;
            case 19:
            case 20:
                GenericSylkDeviceDecompiler.makeFullDecompiler(
                        this, blobToDecompile, currentlyLoadedModel, modifyLinksInfo).fullDecompile();
                return;
            default:
                return;
        }
    }

    /**
     * Quickly decompile BSylkIO Device
     *
     * @param blobToDecompile
     * @param currentlyLoadedModel
     */
    public void quickDecompile(BBlob blobToDecompile[], BIApplication currentlyLoadedModel) {
        switch (getSylkDevModel().getOrdinal()) {
            case 16:
            case 17:
            case 18:
                SylkIODeviceDecompiler.makeQuickDecompiler(this, blobToDecompile,
                        currentlyLoadedModel).quickDecompile();
                return;
            case 19:
            case 20:
                GenericSylkDeviceDecompiler.makeQuickDecompiler(
                        this, blobToDecompile, currentlyLoadedModel).quickDecompile();
                return;
            default:
                return;
        }
    }

    public BSylkTIFieldPurposeEnum getActualPurpose(SylkPin pin) {
        // Resolves the purpose by the pin's display name, which is also the TI field slot name
        // used in addTIFields.
        return SylkUtility.getActualPurposeOfField(this, pin.getDisplayName());
    }

    public void updateSylkTiInfoFacets(String slotName, BFacets facet, String key) {
        // Every TI container is leased to depth 1 before its child is read. A field named slotName
        // is updated only if its current facets already have the key, and facet is combined over
        // the old facets via BFacets.make.
        BSylkTIInfo[] tiInfo = getAllTIInfo();
        for (int i = 0; i < tiInfo.length; i++) {
            BSylkTIInfo sylkTiInfo = tiInfo[i];
            BUtilityClass.customLease(sylkTiInfo, 1);
            BSylkTIField field = (BSylkTIField) sylkTiInfo.get(slotName);
            if (field != null) {
                BFacets oldFacets = field.getFacets();
                if (oldFacets.get(key) != null) {
                    field.setFacets(BFacets.make(oldFacets, facet));
                }
            }
        }
    }


    /**
     * With callGetComponentType false, the result is the component type of the loaded class, not
     * the class itself. A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean callGetComponentType) {
        Class cls;
        try {
            cls = Class.forName(className);
            if (!callGetComponentType) {
                cls = cls.getComponentType();
            }
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
        return cls;
    }

    private static char[] toXoredChars(String str)
    {
        // Input shorter than two characters also has its first char XORed with 0x12 before
        // decodeString applies its own keys.
        char[] buf = str.toCharArray();
        if (buf.length < 2)
            buf[0] ^= 0x12;
        return buf;
    }

    private static String decodeString(char[] buf)
    {
        // Each char is XORed with a key chosen by its index mod 5: 0x28, 0x11, 0x6F, 0x6E, then
        // 0x12 for remainder 4. The result is interned.
        for (int i=0; i<buf.length; ++ i)
        {
            int x = 0x12;
            switch (i % 5)
            {
                case 0: x = 0x28; break;
                case 1: x = 0x11; break;
                case 2: x = 0x6F; break;
                case 3: x = 0x6E; break;
            }
            buf[i] ^= x;
        }
        return new String(buf).intern();
    }

    public BSylkIODevice() {
        // Starts each instance with no resource counter, so the first size or COV action creates
        // one.
        clearResourceCounter();
    }
    public static int flowFlag;
}
