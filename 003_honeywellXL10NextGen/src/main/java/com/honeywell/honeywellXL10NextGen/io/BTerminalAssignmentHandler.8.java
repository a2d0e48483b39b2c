package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.util.Array;

public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
    private byte[] terminalAssignmentArray;
    BTerminalDetails terminalDetails;
    IIOInfoInterface ioInfo;
    BIMacro macro;
    ISpyderDevice spyderDevice;
    private int aiTypeId;
    private int diTypeId;
    private int aoTypeId;
    private int doTypeId;
    static Class pointClass;
    
    /**
     * Looks up the reserved addresses for this terminal's IO kind and takes the first free one.
     * The result is {address, -1}, or {-1, -1} when there is no list or no free entry. On success
     * the terminal is marked Fixed and its address is stored, both within the given transaction.
     */
    public int[] findFixedPinAndAssign(final BIOTerminal terminal, final Transaction transaction) {
        final int branchFlag = BIOComponent.branchFlag;
        String ioTypeName = null;
        String ioName = null;
        // Analog inputs are matched by sensor name and binary inputs by input-type name. Both
        // output kinds use the type string for both values. Any other terminal kind leaves both
        // null.
        if (terminal instanceof IMITerminal) {
            ioName = ((IMITerminal)terminal).getSensorName();
            ioTypeName = lookupStrings[8];
        }
        else if (terminal instanceof IBITerminal) {
            ioName = BEnumDIInputType.make(((IBITerminal)terminal).getInputType()).toString();
            ioTypeName = lookupStrings[7];
        }
        else if (terminal instanceof IMOTerminal) {
            ioName = ioTypeName = lookupStrings[3];
        }
        else if (terminal instanceof IBOTerminal) {
            ioName = ioTypeName = lookupStrings[18];
        }
        int[] result = { -1, -1 };
        final String[] reservedIOAddresses = this.ioInfo.getReservedIOAddresses(ioTypeName, ioName);
        if (reservedIOAddresses != null) {
            int index = 0;
            int checkBounds;
            // When branchFlag is 0 the bounds are checked before the first element is read, so an
            // empty list returns {-1, -1} at once. The same pattern drives every loop in this
            // class.
            if (branchFlag != 0) {
                checkBounds = 0;
            }
            else {
                checkBounds = 1;
            }
            while (true) {
                if (checkBounds != 0) {
                    if (index >= reservedIOAddresses.length) {
                        return result;
                    }
                    checkBounds = 0;
                }
                else {
                    final int address = BInteger.make(reservedIOAddresses[index]).getInt();
                    if (this.isTerminalFree(address)) {
                        final int[] addresses = new int[2];
                        addresses[0] = address;
                        addresses[1] = -1;
                        final IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(addresses);
                        // Only the first address slot is filled. The second slot and the Sylk
                        // address are both -1.
                        ioAddressDetails.setSylkAddress(-1);
                        this.setAddresses(BIOTypesEnum.make(ioTypeName), ioAddressDetails);
                        result = addresses;
                        terminal.set(terminal.getProperty(lookupStrings[28]), BIOClassficationEnum.Fixed, transaction);
                        terminal.set(terminal.getProperty(lookupStrings[27]), BInteger.make(result[0]), transaction);
                        // With branchFlag 0 the first free reserved address wins, and later
                        // entries are never looked at.
                        if (branchFlag == 0) {
                            return result;
                        }
                    }
                    ++index;
                    checkBounds = 1;
                }
            }
        }
        return result;
    }
    
    /**
     * Matches ignoring case. A null sensorName never matches, and an empty list gives false.
     * Entries must be non-null whenever sensorName is non-null.
     */
    public boolean checkIfFixedTypeSensor(final String[] fixedSensorNames, final String sensorName) {
        final int branchFlag = BIOComponent.branchFlag;
        int i = 0;
        int checkBounds;
        if (branchFlag != 0) {
            checkBounds = 0;
        }
        else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds != 0) {
                if (i >= fixedSensorNames.length) {
                    return false;
                }
                checkBounds = 0;
                continue;
            }
            if (sensorName != null && fixedSensorNames[i].equalsIgnoreCase(sensorName)) {
                return true;
            }
            ++i;
            checkBounds = 1;
        }
    }
    
    /**
     * Each pin is parsed as an int and compared with the point's terminal1. The point must be a
     * BIOComponent, and a non-numeric pin throws NumberFormatException.
     */
    public boolean checkIfSamePinAlreadyAlloted(final BIPhysicalPointInterface point, final String[] pins) {
        final int branchFlag = BIOComponent.branchFlag;
        int i = 0;
        int checkBounds;
        if (branchFlag != 0) {
            checkBounds = 0;
        }
        else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds != 0) {
                if (i >= pins.length) {
                    return false;
                }
                checkBounds = 0;
                continue;
            }
            if (((BIOComponent)point).getTerminal1() == BInteger.make(pins[i]).getInt()) {
                return true;
            }
            ++i;
            checkBounds = 1;
        }
    }
    
    private final boolean hasTerminal1(final BIPhysicalPointInterface point, final int terminal) {
        if (((BIOComponent)point).getTerminal1() == terminal) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns an Array of three entries: [0] the IO type as passed, [1] a two-int address pair
     * with -1 marking an unused slot, and [2] the classification, Fixed or Custom.
     */
    private final Array assignAddressesForType(final BIPhysicalPointInterface point, final BIOTypesEnum biote, final int inputType, boolean useReservedPins) {
        final int branchFlag = BIOComponent.branchFlag;
        boolean handled = false;
        boolean fixed = false;
        int[] addresses = { -1, -1 };
        try {
            // When the macro's device exists, reserved pins are always considered, whatever the
            // caller passed.
            if (BUtilityClass.deviceExists(this.macro)) {
                useReservedPins = true;
            }
            final String typeName = point.getType().getTypeName();
            final String[] supportedIONames = this.ioInfo.getSupportedIONames(typeName, 1);
            int i = 0;
            int checkBounds;
            if (branchFlag != 0) {
                checkBounds = 0;
            }
            else {
                checkBounds = 1;
            }
            while (true) {
                if (checkBounds != 0) {
                    if (i >= supportedIONames.length) {
                        // No supported IO name took the reserved-pin path. The point's addresses
                        // are released and it takes the first entry of the Custom assignment for
                        // this IO type.
                        if (!handled) {
                            final String[] strAddress = point.getAddresses().getStrAddress();
                            final int[] currentAddresses = new int[strAddress.length];
                            int m = 0;
                            int checkParse;
                            if (branchFlag != 0) {
                                checkParse = 0;
                            }
                            else {
                                checkParse = 1;
                            }
                            while (true) {
                                if (checkParse != 0) {
                                    if (m >= strAddress.length) {
                                        this.unassignAddresses(currentAddresses);
                                        addresses = (int[])this.getAssignmentForClassification(biote, BIOClassficationEnum.Custom).get(0);
                                        fixed = false;
                                        break;
                                    }
                                    checkParse = 0;
                                }
                                else {
                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric address string. The catch below only logs it,
                                    // and the method still returns whatever addresses and fixed
                                    // held at that moment.
                                    currentAddresses[m] = Integer.parseInt(strAddress[m]);
                                    ++m;
                                    checkParse = 1;
                                }
                            }
                        }
                        break;
                    }
                    checkBounds = 0;
                }
                else {
                    final String inputTypeName = BEnumDIInputType.make(inputType).toString();
                    // Only the supported IO name equal, ignoring case, to the input type's name
                    // goes down the reserved-pin path.
                    if (useReservedPins && supportedIONames[i].equalsIgnoreCase(inputTypeName)) {
                        final String[] reservedIOAddresses = this.ioInfo.getReservedIOAddresses(typeName, supportedIONames[i]);
                        int reservedAddress = -1;
                        int k = 0;
                        int checkReserved;
                        if (branchFlag != 0) {
                            checkReserved = 0;
                        }
                        else {
                            checkReserved = 1;
                        }
                        // With branchFlag 0 the scan stops at the first reserved address equal to
                        // the point's terminal1. If none matches, reservedAddress ends as the last
                        // entry scanned, or -1 for an empty list, and the free check below tests
                        // that value. Example: reserved {"4","7"} with terminal1 7 gives addresses
                        // {7, -1}, marked Fixed.
                        while (true) {
                            if (checkReserved == 0) {
                                reservedAddress = BInteger.make(reservedIOAddresses[k]).getInt();
                                if (!this.hasTerminal1(point, reservedAddress)) {
                                    ++k;
                                    checkReserved = 1;
                                    continue;
                                }
                                addresses[0] = reservedAddress;
                                addresses[1] = -1;
                                fixed = true;
                                if (branchFlag != 0) {
                                    ++k;
                                    checkReserved = 1;
                                    continue;
                                }
                            }
                            else if (k < reservedIOAddresses.length) {
                                checkReserved = 0;
                                continue;
                            }
                            // The point's current addresses are released before it takes the
                            // reserved pin, so it never holds both at once.
                            if (this.isTerminalFree(reservedAddress)) {
                                final String[] strAddress = point.getAddresses().getStrAddress();
                                final int[] currentAddresses = new int[strAddress.length];
                                int m = 0;
                                int checkParse;
                                if (branchFlag != 0) {
                                    checkParse = 0;
                                }
                                else {
                                    checkParse = 1;
                                }
                                while (true) {
                                    if (checkParse != 0) {
                                        if (m >= strAddress.length) {
                                            this.unassignAddresses(currentAddresses);
                                            addresses[0] = reservedAddress;
                                            addresses[1] = -1;
                                            fixed = true;
                                            handled = true;
                                            break;
                                        }
                                        checkParse = 0;
                                    }
                                    else {
                                        currentAddresses[m] = Integer.parseInt(strAddress[m]);
                                        ++m;
                                        checkParse = 1;
                                    }
                                }
                                break;
                            }
                            // The reserved pin is not free. The point is released and left at {-1,
                            // -1}, but it is still classed Fixed.
                            final String[] strAddress = point.getAddresses().getStrAddress();
                            final int[] currentAddresses = new int[strAddress.length];
                            int m = 0;
                            int checkParse;
                            if (branchFlag != 0) {
                                checkParse = 0;
                            }
                            else {
                                checkParse = 1;
                            }
                            while (true) {
                                if (checkParse != 0) {
                                    if (m >= strAddress.length) {
                                        this.unassignAddresses(currentAddresses);
                                        addresses[0] = -1;
                                        addresses[1] = -1;
                                        handled = true;
                                        fixed = true;
                                        break;
                                    }
                                    checkParse = 0;
                                }
                                else {
                                    currentAddresses[m] = Integer.parseInt(strAddress[m]);
                                    ++m;
                                    checkParse = 1;
                                }
                            }
                            break;
                        }
                    }
                    ++i;
                    checkBounds = 1;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final Array result = new Array();
        result.add(0, biote);
        result.add(1, addresses);
        // Slot 2 is Fixed whenever the reserved-pin path decided the result, even when the point
        // was left at {-1, -1}. Otherwise it is Custom.
        if (fixed) {
            result.add(2, BIOClassficationEnum.Fixed);
            if (branchFlag == 0) {
                return result;
            }
        }
        result.add(2, BIOClassficationEnum.Custom);
        return result;
    }
    
    /**
     * Walks every IO point of the root application and releases its terminals that clash with the
     * IO type selected by the ordinal of biote.
     */
    public void updatePointsForCustomIO(final BIOTypesEnum biote) {
        final int branchFlag = BIOComponent.branchFlag;
        final BComponent[] listOfPoints = ((BIApplication)BUtilityClass.getRootMacroItem(this.macro)).getListOfPoints();
        Class pointClass = BTerminalAssignmentHandler.pointClass;
        // Resolved once and cached in a static field. The string names an array class, and
        // loadClass with false returns its element type, which types the Array.
        if (pointClass == null) {
            pointClass = loadClass(lookupStrings[15], false);
            BTerminalAssignmentHandler.pointClass = pointClass;
        }
        final Array array = new Array(pointClass);
        try {
            int i = 0;
            int checkBounds;
            if (branchFlag != 0) {
                checkBounds = 0;
            }
            else {
                checkBounds = 1;
            }
            while (true) {
                if (checkBounds != 0) {
                    if (i >= listOfPoints.length) {
                        boolean aiSelected = false;
                        boolean aoSelected = false;
                        boolean diSelected = false;
                        boolean doSelected = false;
                        final BIOPointInterface[] points = (BIOPointInterface[])array.trim();
                        // the cases fall through on purpose
                        switch (biote.getOrdinal()) {
                            case 0:
                                diSelected = true;
                            case 2:
                                aiSelected = true;
                            case 5:
                            case 1:
                            case 3:
                                aoSelected = true;
                            case 4:
                                doSelected = true;
                                break;
                            default:
                                break;
                        }
                        int j = 0;
                        int checkPoints;
                        if (branchFlag != 0) {
                            checkPoints = 0;
                        }
                        else {
                            checkPoints = 1;
                        }
                        while (true) {
                            if (checkPoints != 0) {
                                if (j >= points.length) {
                                    return;
                                }
                                checkPoints = 0;
                            }
                            else {
                                // The IO component is a named child of the point. Points without
                                // it are skipped.
                                final BIOComponent bioComponent = (BIOComponent)((BComponent)points[j]).get(lookupStrings[14]);
                                checkPoint: {
                                    if (bioComponent != null) {
                                        // The type identifiers are read again for every point, not
                                        // once per call.
                                        this.aiTypeId = this.ioInfo.getAITypeIdentifier();
                                        this.diTypeId = this.ioInfo.getDITypeIdentifier();
                                        this.doTypeId = this.ioInfo.getDOTypeIdentifier();
                                        this.aoTypeId = this.ioInfo.getAOTypeIdentifier();
                                        // This branch and the AI-only branch below both end with
                                        // break checkPoint, so at most one block runs per point.
                                        // Ordinal 0 runs only this block, ordinal 2 only the
                                        // AI-only block, ordinal 4 only the DO block, and ordinals
                                        // 1, 3 and 5 only the final AO-and-DO block.
                                        if (aiSelected && diSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.aiTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        final int maxConfigurableIO2 = this.ioInfo.getMaxConfigurableIO(this.diTypeId);
                                                        final int[] addresses2 = new int[maxConfigurableIO2];
                                                        int l = 0;
                                                        int checkL;
                                                        if (branchFlag != 0) {
                                                            checkL = 0;
                                                        }
                                                        else {
                                                            checkL = 1;
                                                        }
                                                        while (true) {
                                                            if (checkL != 0) {
                                                                if (l >= maxConfigurableIO2) {
                                                                    break checkPoint;
                                                                }
                                                                checkL = 0;
                                                            }
                                                            else {
                                                                addresses2[l] = this.ioInfo.getAddressIndex(this.aiTypeId, l);
                                                                this.unAssignIfNotOfSameType(addresses2[l], bioComponent);
                                                                ++l;
                                                                checkL = 1;
                                                            }
                                                        }
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                        if (aiSelected && !diSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.aiTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        break checkPoint;
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                        // DO scan: each address is compared with both terminals of
                                        // the component. A match on a pin of the same type is left
                                        // alone.
                                        if (!aoSelected && doSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.doTypeId);
                                            final BIOTypesEnum ioType = this.ioInfo.getIOType(bioComponent);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            final int terminal1 = bioComponent.getTerminal1();
                                            int terminal2 = -1;
                                            if (bioComponent instanceof BModulatingOutput) {
                                                terminal2 = ((BModulatingOutput)bioComponent).getTerminal2();
                                            }
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                scan: {
                                                    if (checkK == 0) {
                                                        addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                        if (terminal1 == addresses[k]) {
                                                            if (this.isPinOfSameType(bioComponent)) {
                                                                ++k;
                                                                checkK = 1;
                                                                continue;
                                                            }
                                                            // An output that is not floating only loses
                                                            // terminal1, and with branchFlag 0 that ends the
                                                            // scan for this point. A floating modulating output
                                                            // is unassigned, loses both terminals and the scan
                                                            // goes on. The cast assumes every floating type is a
                                                            // BModulatingOutput.
                                                            if (ioType != BIOTypesEnum.ModulatingOutputFloating) {
                                                                bioComponent.setTerminal1(-1);
                                                                if (branchFlag == 0) {
                                                                    break scan;
                                                                }
                                                            }
                                                            this.unassignAddresses(bioComponent);
                                                            bioComponent.setTerminal1(-1);
                                                            ((BModulatingOutput)bioComponent).setTerminal2(-1);
                                                            if (branchFlag == 0) {
                                                                ++k;
                                                                checkK = 1;
                                                                continue;
                                                            }
                                                        }
                                                        // terminal2 stays -1 unless the component is a
                                                        // BModulatingOutput.
                                                        if (terminal2 == addresses[k] && !this.isPinOfSameType(bioComponent)) {
                                                            this.unassignAddresses(bioComponent);
                                                            ((BModulatingOutput)bioComponent).setTerminal2(-1);
                                                        }
                                                        ++k;
                                                        checkK = 1;
                                                        continue;
                                                    }
                                                    if (k < maxConfigurableIO) {
                                                        checkK = 0;
                                                        continue;
                                                    }
                                                }
                                                if (branchFlag != 0) {
                                                    break;
                                                }
                                                break checkPoint;
                                            }
                                        }
                                        if (aoSelected && !doSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.aoTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        break checkPoint;
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                        if (aoSelected && doSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.doTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        final int maxConfigurableIO2 = this.ioInfo.getMaxConfigurableIO(this.aoTypeId);
                                                        final int[] addresses2 = new int[maxConfigurableIO2];
                                                        int l = 0;
                                                        int checkL;
                                                        if (branchFlag != 0) {
                                                            checkL = 0;
                                                        }
                                                        else {
                                                            checkL = 1;
                                                        }
                                                        while (true) {
                                                            if (checkL != 0) {
                                                                if (l >= maxConfigurableIO2) {
                                                                    break;
                                                                }
                                                                checkL = 0;
                                                            }
                                                            else {
                                                                addresses2[l] = this.ioInfo.getAddressIndex(this.aiTypeId, l);
                                                                this.unAssignIfNotOfSameType(addresses2[l], bioComponent);
                                                                ++l;
                                                                checkL = 1;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                                ++j;
                                checkPoints = 1;
                            }
                        }
                    }
                    checkBounds = 0;
                }
                else {
                    if (listOfPoints[i] instanceof BIOPointInterface) {
                        array.add((BIOPointInterface)listOfPoints[i]);
                    }
                    ++i;
                    checkBounds = 1;
                }
            }
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Releases the component's terminal that sits on the given address unless the pin is of the
     * same type. Does nothing for null.
     */
    public void unAssignIfNotOfSameType(final int address, final BIOComponent bioComponent) {
        final int branchFlag = BIOComponent.branchFlag;
        if (bioComponent != null) {
            final int terminal1 = bioComponent.getTerminal1();
            int terminal2 = -1;
            boolean sameType = false;
            if (bioComponent instanceof BModulatingOutput) {
                terminal2 = ((BModulatingOutput)bioComponent).getTerminal2();
            }
            // With branchFlag 0 a terminal1 match ends the call: terminal2 is not checked, and a
            // pin of the same type keeps its assignment.
            if (terminal1 == address) {
                if (this.isPinOfSameType(bioComponent)) {
                    sameType = true;
                    if (branchFlag != 0) {
                        this.unassignAddresses(bioComponent);
                        bioComponent.setTerminal1(-1);
                    }
                }
                else {
                    this.unassignAddresses(bioComponent);
                    bioComponent.setTerminal1(-1);
                }
                if (branchFlag == 0) {
                    return;
                }
            }
            if (!sameType && terminal2 == address && !this.isPinOfSameType(bioComponent)) {
                this.unassignAddresses(bioComponent);
                ((BModulatingOutput)bioComponent).setTerminal2(-1);
            }
        }
    }
    
    /**
     * With b true this returns the named class. With b false it returns the element type of the
     * named array class, which is null for a name that is not an array. ClassNotFoundException is
     * rethrown as NoClassDefFoundError, an Error, so a catch of Exception will not stop it.
     */
    static Class loadClass(final String s, final boolean b) {
        try {
            Class componentType;
            if (b) {
                componentType = Class.forName(s);
            }
            else {
                componentType = Class.forName(s).getComponentType();
            }
            return componentType;
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // First step of decoding the encoded lookup strings
    private static char[] toXorChars(final String s) {
        char[] chars = s.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        do {
            length = current.length;
            result = chars;
            if (length >= 2) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        current[0] ^= 0x30;
        return result;
    }
    
    // Second step of decoding the encoded lookup strings
    private static String fromXorChars(final char[] chars) {
        final int length = chars.length;
        int i = 0;
        final int limit = length;
        final char[] buffer = chars;
        int checkBounds;
        // A one-character array skips the first bounds check, and its single character is still
        // xored once.
        if (length <= 1) {
            checkBounds = 0;
        }
        else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds != 0) {
                if (limit <= i) {
                    return new String(buffer).intern();
                }
                checkBounds = 0;
                continue;
            }
            char[] target = buffer;
            int index = i;
            while (true) {
                final char c = target[index];
                int key;
                // The key repeats every five positions. For example, index 7 uses the case-2 key
                // and index 10 the case-0 key.
                switch (i % 5) {
                    case 0:
                        key = 112;
                        break;
                    case 1:
                        key = 9;
                        break;
                    case 2:
                        key = 105;
                        break;
                    case 3:
                        key = 111;
                        break;
                    default:
                        key = 48;
                        break;
                }
                target[index] = (char)(c ^ key);
                ++i;
                if (limit != 0) {
                    checkBounds = 1;
                    break;
                }
                target = buffer;
                index = limit;
            }
        }
    }
}
