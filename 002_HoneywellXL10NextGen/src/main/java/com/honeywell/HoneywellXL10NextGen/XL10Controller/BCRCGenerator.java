/*
 * Computes 16-bit CRC checksums over the byte images of a compiled controller's configuration
 * stores and writes each store's length and CRC back into the store objects. computeCRCChecksum
 * drives the process: for each store it takes the serialized bytes, works out how many payload
 * bytes to cover from counters held by the compilation and per-model sizes returned by the shared
 * parser, skips the four leading bytes, and hands the payload to calculateCRCChecksum. The small
 * hex helpers turn bytes into lowercase text. Store lookup names come from a static table that is
 * built when the class loads, before the parser singleton is fetched.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonAppInitData;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonSiData;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Baja object that implements the checksum generator contract; it holds no per-instance state, so
 * every instance computes the same results from the compilation it is given.
 */
public class BCRCGenerator
        extends BObject
        implements IChecksumCRCGenerator {

    /**
     * Assigned null when the class loads and not read by any method here.
     */
    private static BIMacro bIMacro;
    /**
     * Parser singleton obtained once at class load and shared by all instances; it supplies the
     * per-model size and count strings for each store.
     */
    private static BXL10NextGenParser bXL10NextGenParser;
    /**
     * Cached Class object used to build TYPE; the static block fills it only if it is still null.
     */
    static Class generatorClass;
    /**
     * Baja type descriptor for this class, loaded once from generatorClass and returned by
     * getType.
     */
    public static final Type TYPE;
    /**
     * Generator polynomial 0x1021 of the CRC-16 used here; calculateCRCChecksum uses the same
     * value as the literal 4129.
     */
    public static final short POLYNOMIAL = 4129;
    /**
     * Starting register value 0xFFFF; it is also the CRC reported for a store with no payload
     * bytes.
     */
    public static final char INITIAL_CRC_VAL = 65535;
    /**
     * Mask 0x8000 for the register's top bit, which decides whether a shift is followed by an XOR
     * with the polynomial.
     */
    public static final char CRC_HIGH_BIT = 32768;

    // File variable names passed to the parser, one per configuration store
    private static final String[] variableNames = {decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars(""))};

    static {
        // Resolves the class object on first use and caches it, so TYPE is built from the same
        // Class that generatorClass holds.
        Class s2 = BCRCGenerator.generatorClass;
        if (s2 == null) {
            // The false flag makes loadClass return the component type of the named class rather
            // than the class itself.
            s2 = BCRCGenerator.loadClass(decodeString(xorChars("")), false);
            BCRCGenerator.generatorClass = s2;
        }
        // TYPE must be set here, in the static block, because it is final and getType returns it
        // on every call.
        TYPE = Sys.loadType(s2);
        bIMacro = null;
        // Fetching the parser singleton at class load means computeCRCChecksum can call it without
        // any setup step.
        bXL10NextGenParser = BXL10NextGenParser.getInstance();
    }

    /**
     * Reports this class's Baja type to the framework; the value is fixed once the class has
     * loaded.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Bitwise CRC-16 with polynomial 0x1021, initial value 0xFFFF, no bit reflection and no final
     * XOR, over the first n bytes of byArray. n must be between 0 and byArray.length; a larger n
     * ends in an ArrayIndexOutOfBoundsException, and a negative n keeps the loop running until the
     * index passes the end. With n equal to 0 the loop never runs and the result is 65535.
     */
    public char calculateCRCChecksum(byte[] byArray, int n) {
        // Filled below with the high and low bytes of the result, but only the char return value
        // leaves the method.
        byte[] byArray2 = new byte[2];
        char c = INITIAL_CRC_VAL;
        int n2 = 0;
        int n3 = n;
        // Counts n3 down from n to zero while n2 walks forward through the array, so exactly n
        // bytes are consumed in order.
        while (n3 != 0) {
            char c2 = (char) c;
            byte by = byArray[n2++];
            // XORs the byte into the top half of the register. A negative byte is sign-extended
            // before the shift, but the char cast keeps only the low 16 bits, so 0xFF still XORs
            // in as 0xFF00.
            c = (char) (c2 ^ by << 8);
            // Processes the eight bits most significant first: each pass shifts the register left
            // by one and, if the bit shifted out was set, XORs in the polynomial.
            for (int i = 0; i != 8; ++i) {
                int n4 = c;
                // Example with register 0xFFFE: the top bit is set, so the shift gives 0xFFFC
                // after the char cast and the XOR with 0x1021 gives 0xEFDD.
                if ((n4 & 32768) != 0) {
                    char c3 = (char) c;
                    char c4 = (char) (c3 << 1);
                    int n5 = 4129;
                    int n6 = c4 ^ n5;
                    c = (char) n6;
                    continue;
                }
                char c5 = (char) c;
                // With the top bit clear only the shift is applied; the char cast drops bit 16, so
                // the register stays within 16 bits.
                c = (char) (c5 << 1);
            }
            --n3;
        }
        char c6 = (char) (c >>> 8 & 255);
        byArray2[0] = (byte) c6;
        char c7 = (char) (c & 255);
        byArray2[1] = (byte) c7;
        // The char holds the full unsigned 16-bit CRC; callers store it through BLonFloat.make,
        // which widens it as a number from 0 to 65535.
        return (char) c;
    }

    /**
     * Concatenates two lowercase hex digits per byte in array order, for example bytes {0x0A, -1}
     * give "0aff"; an empty array gives an empty result.
     */
    public static String bytesToHex(byte[] byArray) {
        StringBuffer stringBuffer = new StringBuffer();
        byte[] byArray2 = byArray;
        for (int i = 0; i < byArray.length; ++i) {
            StringBuffer stringBuffer2 = stringBuffer;
            byte by = byArray2[i];
            String string = BCRCGenerator.byteToHex(by);
            stringBuffer2.append(string);
        }
        return stringBuffer.toString();
    }

    /**
     * Renders one byte as exactly two lowercase hex digits, high nibble first, so 0x05 becomes
     * "05" rather than "5".
     */
    public static String byteToHex(byte by) {
        StringBuffer stringBuffer = new StringBuffer();
        int n = by;
        // The byte is sign-extended into n, but the shift and mask keep only bits 4 to 7, so -1
        // (0xFF) gives 15 for the high nibble and 15 for the low nibble, producing "ff".
        int n2 = n >>> 4 & 15;
        char c = BCRCGenerator.toHexChar(n2);
        stringBuffer.append(c);
        char c2 = BCRCGenerator.toHexChar(n & 15);
        stringBuffer.append(c2);
        return stringBuffer.toString();
    }

    /**
     * Maps 0 to 9 to the characters '0' to '9' (code 48 upward) and 10 to 15 to 'a' to 'f' (code
     * 97 upward). byteToHex passes only values from 0 to 15; any other value yields a character
     * outside the hex digits.
     */
    public static char toHexChar(int n) {
        char c;
        if (n >= 0 && n <= 9) {
            c = (char) (48 + n);
        } else {
            // For example 12 gives 97 + 2 = 99, which is 'c'.
            c = (char) (97 + (n - 10));
        }
        return c;
    }

    // Each store is checksummed without its first four bytes; an empty store gets the initial CRC value
    public void computeCRCChecksum(ICompiler iCompiler) {
        // Read once at the start; it only affects the control-loop store's byte count below.
        int toggle = BXL10NextGenParser.toggle;
        // The compiler passed in must be a BCompilation, otherwise this cast throws
        // ClassCastException; all store objects and counters come from it.
        BCompilation compilation = (BCompilation) iCompiler;
        BIApplication application = compilation.application;
        int index = 0;

        byte[] nvConfigNetBytes = compilation.objNvConfigDescStore.toNetBytes();
        // The returned array is read as element 0 holding the size of one entry in bytes and
        // element 1 holding an entry count; both must parse as integers, otherwise
        // Integer.parseInt throws NumberFormatException.
        String[] nvConfigDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[6]);
        Integer.parseInt(nvConfigDetails[1]);
        int nvConfigVarSize = Integer.parseInt(nvConfigDetails[0]);
        // The covered size is the number of entries used times the entry size, for example 12
        // entries of 8 bytes give 96 bytes.
        int nvConfigByteCount = compilation.nNvConfigIndex * nvConfigVarSize;
        // The stored length is the payload size only, excluding the four leading bytes of the
        // serialized image.
        compilation.objNvConfigDescStore.setLength(BLonFloat.make(nvConfigByteCount));
        byte[] nvConfigData = new byte[nvConfigByteCount];
        // Copies the payload that starts after the four leading bytes; the serialized array must
        // hold at least 4 plus the byte count, otherwise System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(nvConfigNetBytes, 4, nvConfigData, 0, nvConfigByteCount);
        char nvConfigCrc = calculateCRCChecksum(nvConfigData, nvConfigByteCount);
        compilation.objNvConfigDescStore.setCrc(BLonFloat.make(nvConfigCrc));
        // An empty store is given CRC 65535, the same value calculateCRCChecksum returns for zero
        // bytes, so the recorded CRC is 65535 either way.
        if (nvConfigByteCount == 0) {
            compilation.objNvConfigDescStore.setCrc(BLonFloat.make(65535.0F));
        }

        byte[] perFieldNetBytes = compilation.objPerFieldConfigStore.toNetBytes();
        String[] perFieldDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[9]);
        Integer.parseInt(perFieldDetails[1]);
        int perFieldVarSize = Integer.parseInt(perFieldDetails[0]);
        int perFieldByteCount = compilation.nPerFieldIndex * perFieldVarSize;
        compilation.objPerFieldConfigStore.setLength(BLonFloat.make(perFieldByteCount));
        byte[] perFieldData = new byte[perFieldByteCount];
        System.arraycopy(perFieldNetBytes, 4, perFieldData, 0, perFieldByteCount);
        char perFieldCrc = calculateCRCChecksum(perFieldData, perFieldByteCount);
        compilation.objPerFieldConfigStore.setCrc(BLonFloat.make(perFieldCrc));
        if (perFieldByteCount == 0) {
            compilation.objPerFieldConfigStore.setCrc(BLonFloat.make(65535.0F));
        }

        // The control-loop store sizes its payload from the block counter instead of a fixed entry
        // count; element 1 of its details serves as the maximum block count.
        byte[] controlLoopNetBytes = compilation.objControlLoopStore.toNetBytes();
        String[] controlLoopDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[17]);
        int maxBlockCount = Integer.parseInt(controlLoopDetails[1]);
        int controlLoopVarSize = Integer.parseInt(controlLoopDetails[0]);
        int controlLoopByteCount;
        // When the block count has reached the maximum, one extra entry is covered only if the
        // parser toggle is nonzero; below the maximum, the extra entry is always covered.
        if (compilation.nBlockCount == maxBlockCount) {
            controlLoopByteCount = compilation.nBlockCount * controlLoopVarSize;
            if (toggle != 0) {
                controlLoopByteCount = compilation.nBlockCount * controlLoopVarSize + controlLoopVarSize;
            }
        } else {
            // Example with entry size 10 and maximum 50: 50 blocks give 500 bytes when toggle is 0
            // and 510 when it is not, while 20 blocks give 210 bytes.
            controlLoopByteCount = compilation.nBlockCount * controlLoopVarSize + controlLoopVarSize;
        }
        compilation.objControlLoopStore.setLength(BLonFloat.make(controlLoopByteCount));
        byte[] controlLoopData = new byte[controlLoopByteCount];
        System.arraycopy(controlLoopNetBytes, 4, controlLoopData, 0, controlLoopByteCount);
        char controlLoopCrc = calculateCRCChecksum(controlLoopData, controlLoopByteCount);
        compilation.objControlLoopStore.setCrc(BLonFloat.make(controlLoopCrc));
        if (controlLoopByteCount == 0) {
            compilation.objControlLoopStore.setCrc(BLonFloat.make(65535.0F));
        }

        // The constants store is sized at 4 bytes per counted value, so 6 values give 24 payload
        // bytes.
        int flashByteCount = compilation.nFlashCounter * 4;
        // Only a positive count computes a CRC; a zero count records CRC 65535 and length 0, and a
        // negative count leaves the store untouched.
        if (flashByteCount > 0) {
            byte[] constantsNetBytes = compilation.objControlConstants.toNetBytes();
            byte[] constantsData = new byte[flashByteCount];
            System.arraycopy(constantsNetBytes, 4, constantsData, 0, flashByteCount);
            compilation.objControlConstants.setLength(BLonFloat.make(flashByteCount));
            char constantsCrc = calculateCRCChecksum(constantsData, flashByteCount);
            compilation.objControlConstants.setCrc(BLonFloat.make(constantsCrc));
        } else if (flashByteCount == 0) {
            compilation.objControlConstants.setCrc(BLonFloat.make(65535.0F));
            compilation.objControlConstants.setLength(BLonFloat.make(0.0F));
        }

        // The short stack image pieces are checksummed only when that image is part of the
        // download; otherwise their lengths and CRCs are left as they were.
        if (compilation.bDownloadShortStackImage) {
            byte[] siNetBytes = compilation.shortStackImageGenerator.toNetBytes(0);
            // The reported length includes the four leading bytes, so subtracting 4 gives the
            // payload size covered by the CRC.
            int siDataLength = compilation.shortStackImageGenerator.getLonSiDataLength() - 4;
            // A positive payload gets a computed CRC and length, a zero payload gets only CRC
            // 65535, and a negative result leaves the data object unchanged.
            if (siDataLength > 0) {
                byte[] siData = new byte[siDataLength];
                System.arraycopy(siNetBytes, 4, siData, 0, siDataLength);
                char siCrc = calculateCRCChecksum(siData, siDataLength);
                ((BLonSiData) compilation.shortStackImageGenerator.getLonSiData()).setLength(BLonFloat.make(siDataLength));
                ((BLonSiData) compilation.shortStackImageGenerator.getLonSiData())
                        .setCrc(BLonFloat.make(siCrc));
            } else if (siDataLength == 0) {
                ((BLonSiData) compilation.shortStackImageGenerator.getLonSiData())
                        .setCrc(BLonFloat.make(65535.0F));
            }
            // Serialization mode 1 produces the application init image, which is handled with the
            // same length and CRC rules as the mode 0 image above.
            byte[] appInitNetBytes = compilation.shortStackImageGenerator.toNetBytes(1);
            int appInitDataLength = compilation.shortStackImageGenerator.getLonAppInitDataLength() - 4;
            if (appInitDataLength > 0) {
                byte[] appInitData = new byte[appInitDataLength];
                System.arraycopy(appInitNetBytes, 4, appInitData, 0, appInitDataLength);
                char appInitCrc = calculateCRCChecksum(appInitData, appInitDataLength);
                ((BLonAppInitData) compilation.shortStackImageGenerator.getLonAppInitData())
                        .setLength(BLonFloat.make(appInitDataLength));
                ((BLonAppInitData) compilation.shortStackImageGenerator.getLonAppInitData())
                        .setCrc(BLonFloat.make(appInitCrc));
            } else if (appInitDataLength == 0) {
                ((BLonAppInitData) compilation.shortStackImageGenerator.getLonAppInitData())
                        .setCrc(BLonFloat.make(65535.0F));
            }
        }

        // The stores from here to the end use one of two sizing patterns: entries used times entry
        // size, with an explicit 65535 CRC when empty, or the parser's entry count times entry
        // size.
        byte[] linearizationNetBytes = compilation.objAnalogInputLinearizationConfigurationStore.toNetBytes();
        String[] linearizationDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[1]);
        Integer.parseInt(linearizationDetails[1]);
        int linearizationVarSize = Integer.parseInt(linearizationDetails[0]);
        int linearizationByteCount = compilation.nLinearizationIndex * linearizationVarSize;
        compilation.objAnalogInputLinearizationConfigurationStore.setLength(BLonFloat.make(linearizationByteCount));
        byte[] linearizationData = new byte[linearizationByteCount];
        System.arraycopy(linearizationNetBytes, 4, linearizationData, 0, linearizationByteCount);
        char linearizationCrc = calculateCRCChecksum(linearizationData, linearizationByteCount);
        compilation.objAnalogInputLinearizationConfigurationStore.setCrc(BLonFloat.make(linearizationCrc));
        if (linearizationByteCount == 0) {
            compilation.objAnalogInputLinearizationConfigurationStore.setCrc(BLonFloat.make(65535.0F));
        }

        byte[] analogInputNetBytes = compilation.objAnalogInputConfigurationStore.toNetBytes();
        String[] analogInputDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[0]);
        // These stores are sized by the model's full capacity, count times entry size, not by how
        // many entries the compilation filled. A zero result still yields CRC 65535 from
        // calculateCRCChecksum.
        int analogInputByteCount = Integer.parseInt(analogInputDetails[1]) * Integer.parseInt(analogInputDetails[0]);
        compilation.objAnalogInputConfigurationStore.setLength(BLonFloat.make(analogInputByteCount));
        byte[] analogInputData = new byte[analogInputByteCount];
        System.arraycopy(analogInputNetBytes, 4, analogInputData, 0, analogInputByteCount);
        char analogInputCrc = calculateCRCChecksum(analogInputData, analogInputByteCount);
        compilation.objAnalogInputConfigurationStore.setCrc(BLonFloat.make(analogInputCrc));

        byte[] digitalInputNetBytes = compilation.objDigitalInputConfigurationStore.toNetBytes();
        String[] digitalInputDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[18]);
        int digitalInputByteCount = Integer.parseInt(digitalInputDetails[1]) * Integer.parseInt(digitalInputDetails[0]);
        compilation.objDigitalInputConfigurationStore.setLength(BLonFloat.make(digitalInputByteCount));
        byte[] digitalInputData = new byte[digitalInputByteCount];
        System.arraycopy(digitalInputNetBytes, 4, digitalInputData, 0, digitalInputByteCount);
        char digitalInputCrc = calculateCRCChecksum(digitalInputData, digitalInputByteCount);
        compilation.objDigitalInputConfigurationStore.setCrc(BLonFloat.make(digitalInputCrc));

        byte[] analogOutputNetBytes = compilation.objAnalogOutputConfigurationStore.toNetBytes();
        String[] analogOutputDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[13]);
        int analogOutputByteCount = Integer.parseInt(analogOutputDetails[1]) * Integer.parseInt(analogOutputDetails[0]);
        compilation.objAnalogOutputConfigurationStore.setLength(BLonFloat.make(analogOutputByteCount));
        byte[] analogOutputData = new byte[analogOutputByteCount];
        System.arraycopy(analogOutputNetBytes, 4, analogOutputData, 0, analogOutputByteCount);
        char analogOutputCrc = calculateCRCChecksum(analogOutputData, analogOutputByteCount);
        compilation.objAnalogOutputConfigurationStore.setCrc(BLonFloat.make(analogOutputCrc));

        byte[] digitalOutputNetBytes = compilation.objDigitalOutputConfigurationStore.toNetBytes();
        String[] digitalOutputDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[20]);
        int digitalOutputByteCount = Integer.parseInt(digitalOutputDetails[1]) * Integer.parseInt(digitalOutputDetails[0]);
        compilation.objDigitalOutputConfigurationStore.setLength(BLonFloat.make(digitalOutputByteCount));
        byte[] digitalOutputData = new byte[digitalOutputByteCount];
        System.arraycopy(digitalOutputNetBytes, 4, digitalOutputData, 0, digitalOutputByteCount);
        char digitalOutputCrc = calculateCRCChecksum(digitalOutputData, digitalOutputByteCount);
        compilation.objDigitalOutputConfigurationStore.setCrc(BLonFloat.make(digitalOutputCrc));

        byte[] floatingMotorNetBytes = compilation.objFloatingMotorConfigurationStore.toNetBytes();
        String[] floatingMotorDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[3]);
        int floatingMotorByteCount = Integer.parseInt(floatingMotorDetails[1]) * Integer.parseInt(floatingMotorDetails[0]);
        compilation.objFloatingMotorConfigurationStore.setLength(BLonFloat.make(floatingMotorByteCount));
        byte[] floatingMotorData = new byte[floatingMotorByteCount];
        System.arraycopy(floatingMotorNetBytes, 4, floatingMotorData, 0, floatingMotorByteCount);
        char floatingMotorCrc = calculateCRCChecksum(floatingMotorData, floatingMotorByteCount);
        compilation.objFloatingMotorConfigurationStore.setCrc(BLonFloat.make(floatingMotorCrc));

        byte[] unitConfigNetBytes = compilation.objUnitConfigStore.toNetBytes();
        String[] unitConfigDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[7]);
        Integer.parseInt(unitConfigDetails[1]);
        int unitConfigVarSize = Integer.parseInt(unitConfigDetails[0]);
        // Only entries from the start index up to the current index are covered, for example
        // indexes 3 to 10 with 6-byte entries give 42 bytes. A current index below the start index
        // makes the count negative, and the array allocation then throws
        // NegativeArraySizeException.
        int unitConfigByteCount = (compilation.nUnitConfigIndex - compilation.nStartUnitIndex) * unitConfigVarSize;
        compilation.objUnitConfigStore.setLength(BLonFloat.make(unitConfigByteCount));
        byte[] unitConfigData = new byte[unitConfigByteCount];
        System.arraycopy(unitConfigNetBytes, 4, unitConfigData, 0, unitConfigByteCount);
        char unitConfigCrc = calculateCRCChecksum(unitConfigData, unitConfigByteCount);
        compilation.objUnitConfigStore.setCrc(BLonFloat.make(unitConfigCrc));
        if (unitConfigByteCount == 0) {
            compilation.objUnitConfigStore.setCrc(BLonFloat.make(65535.0F));
        }

        byte[] scalarNetBytes = compilation.objScalarDataTypeConfigStore.toNetBytes();
        String[] scalarDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[19]);
        Integer.parseInt(scalarDetails[1]);
        int scalarVarSize = Integer.parseInt(scalarDetails[0]);
        // Same start-to-current rule as the unit configuration store, using the scalar index
        // range.
        int scalarByteCount = (compilation.nScalarIndex - compilation.nStartScalarIndex) * scalarVarSize;
        compilation.objScalarDataTypeConfigStore.setLength(BLonFloat.make(scalarByteCount));
        byte[] scalarData = new byte[scalarByteCount];
        System.arraycopy(scalarNetBytes, 4, scalarData, 0, scalarByteCount);
        char scalarCrc = calculateCRCChecksum(scalarData, scalarByteCount);
        compilation.objScalarDataTypeConfigStore.setCrc(BLonFloat.make(scalarCrc));
        if (scalarByteCount == 0) {
            compilation.objScalarDataTypeConfigStore.setCrc(BLonFloat.make(65535.0F));
        }

        byte[] fieldConfigNetBytes = compilation.objFieldConfigStore.toNetBytes();
        String[] fieldConfigDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[10]);
        Integer.parseInt(fieldConfigDetails[1]);
        int fieldConfigVarSize = Integer.parseInt(fieldConfigDetails[0]);
        // The covered entries are the field descriptor index minus the fixed structured count,
        // times the entry size.
        int fieldConfigByteCount = (compilation.nFieldDescIndex - compilation.nStructuredFixed) * fieldConfigVarSize;
        compilation.objFieldConfigStore.setLength(BLonFloat.make(fieldConfigByteCount));
        byte[] fieldConfigData = new byte[fieldConfigByteCount];
        System.arraycopy(fieldConfigNetBytes, 4, fieldConfigData, 0, fieldConfigByteCount);
        char fieldConfigCrc = calculateCRCChecksum(fieldConfigData, fieldConfigByteCount);
        compilation.objFieldConfigStore.setCrc(BLonFloat.make(fieldConfigCrc));
        if (fieldConfigByteCount == 0) {
            compilation.objFieldConfigStore.setCrc(BLonFloat.make(65535.0F));
        }

        byte[] schedulerNetBytes = compilation.objSchedulerConfigurationStore.toNetBytes();
        String[] schedulerDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[12]);
        int schedulerByteCount = Integer.parseInt(schedulerDetails[1]) * Integer.parseInt(schedulerDetails[0]);
        compilation.objSchedulerConfigurationStore.setLength(BLonFloat.make(schedulerByteCount));
        byte[] schedulerData = new byte[schedulerByteCount];
        System.arraycopy(schedulerNetBytes, 4, schedulerData, 0, schedulerByteCount);
        char schedulerCrc = calculateCRCChecksum(schedulerData, schedulerByteCount);
        compilation.objSchedulerConfigurationStore.setCrc(BLonFloat.make(schedulerCrc));

        byte[] wallModuleNetBytes = compilation.objWallModuleConfigurationStore.toNetBytes();
        String[] wallModuleDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[4]);
        int wallModuleByteCount = Integer.parseInt(wallModuleDetails[1]) * Integer.parseInt(wallModuleDetails[0]);
        compilation.objWallModuleConfigurationStore.setLength(BLonFloat.make(wallModuleByteCount));
        byte[] wallModuleData = new byte[wallModuleByteCount];
        System.arraycopy(wallModuleNetBytes, 4, wallModuleData, 0, wallModuleByteCount);
        char wallModuleCrc = calculateCRCChecksum(wallModuleData, wallModuleByteCount);
        compilation.objWallModuleConfigurationStore.setCrc(BLonFloat.make(wallModuleCrc));

        byte[] controlVariablesNetBytes = compilation.objNumberOfControlVariables.toNetBytes();
        String[] controlVariablesDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[15]);
        int controlVariablesByteCount = Integer.parseInt(controlVariablesDetails[1]) * Integer.parseInt(controlVariablesDetails[0]);
        compilation.objNumberOfControlVariables.setLength(BLonFloat.make(controlVariablesByteCount));
        byte[] controlVariablesData = new byte[controlVariablesByteCount];
        System.arraycopy(controlVariablesNetBytes, 4, controlVariablesData, 0, controlVariablesByteCount);
        char controlVariablesCrc = calculateCRCChecksum(controlVariablesData, controlVariablesByteCount);
        compilation.objNumberOfControlVariables.setCrc(BLonFloat.make(controlVariablesCrc));

        // The NVRAM store is sized at 4 bytes per counted value like the constants store, but its
        // zero case records only CRC 65535 and leaves its length unchanged.
        int nvramByteCount = compilation.nNVRAMCounter * 4;
        if (nvramByteCount > 0) {
            byte[] nvramNetBytes = compilation.objControlNVRAMStore.toNetBytes();
            byte[] nvramData = new byte[nvramByteCount];
            System.arraycopy(nvramNetBytes, 4, nvramData, 0, nvramByteCount);
            compilation.objControlNVRAMStore.setLength(BLonFloat.make(nvramByteCount));
            char nvramCrc = calculateCRCChecksum(nvramData, nvramByteCount);
            compilation.objControlNVRAMStore.setCrc(BLonFloat.make(nvramCrc));
        } else if (nvramByteCount == 0) {
            compilation.objControlNVRAMStore.setCrc(BLonFloat.make(65535.0F));
        }

        byte[] offsetNetBytes = compilation.objAnalogInputOffsetStore.toNetBytes();
        String[] offsetDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[2]);
        int offsetByteCount = Integer.parseInt(offsetDetails[1]) * Integer.parseInt(offsetDetails[0]);
        compilation.objAnalogInputOffsetStore.setLength(BLonFloat.make(offsetByteCount));
        byte[] offsetData = new byte[offsetByteCount];
        System.arraycopy(offsetNetBytes, 4, offsetData, 0, offsetByteCount);
        char offsetCrc = calculateCRCChecksum(offsetData, offsetByteCount);
        compilation.objAnalogInputOffsetStore.setCrc(BLonFloat.make(offsetCrc));

        byte[] inputModeNetBytes = compilation.objAnalogInputModeStore.toNetBytes();
        String[] inputModeDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[14]);
        int inputModeByteCount = Integer.parseInt(inputModeDetails[1]) * Integer.parseInt(inputModeDetails[0]);
        compilation.objAnalogInputModeStore.setLength(BLonFloat.make(inputModeByteCount));
        byte[] inputModeData = new byte[inputModeByteCount];
        System.arraycopy(inputModeNetBytes, 4, inputModeData, 0, inputModeByteCount);
        char inputModeCrc = calculateCRCChecksum(inputModeData, inputModeByteCount);
        compilation.objAnalogInputModeStore.setCrc(BLonFloat.make(inputModeCrc));

        byte[] outputModeNetBytes = compilation.objAnalogOutputModeStore.toNetBytes();
        String[] outputModeDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[16]);
        int outputModeByteCount = Integer.parseInt(outputModeDetails[1]) * Integer.parseInt(outputModeDetails[0]);
        compilation.objAnalogOutputModeStore.setLength(BLonFloat.make(outputModeByteCount));
        byte[] outputModeData = new byte[outputModeByteCount];
        System.arraycopy(outputModeNetBytes, 4, outputModeData, 0, outputModeByteCount);
        char outputModeCrc = calculateCRCChecksum(outputModeData, outputModeByteCount);
        compilation.objAnalogOutputModeStore.setCrc(BLonFloat.make(outputModeCrc));

        byte[] dayLightNetBytes = compilation.objDayLightSpecStore.toNetBytes();
        String[] dayLightDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[5]);
        int dayLightByteCount = Integer.parseInt(dayLightDetails[1]) * Integer.parseInt(dayLightDetails[0]);
        compilation.objDayLightSpecStore.setLength(BLonFloat.make(dayLightByteCount));
        byte[] dayLightData = new byte[dayLightByteCount];
        System.arraycopy(dayLightNetBytes, 4, dayLightData, 0, dayLightByteCount);
        char dayLightCrc = calculateCRCChecksum(dayLightData, dayLightByteCount);
        compilation.objDayLightSpecStore.setCrc(BLonFloat.make(dayLightCrc));

        byte[] eventConfigNetBytes = compilation.objScheduleEventConfigurationStore.toNetBytes();
        String[] eventConfigDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[11]);
        int eventConfigByteCount = Integer.parseInt(eventConfigDetails[1]) * Integer.parseInt(eventConfigDetails[0]);
        compilation.objScheduleEventConfigurationStore.setLength(BLonFloat.make(eventConfigByteCount));
        byte[] eventConfigData = new byte[eventConfigByteCount];
        System.arraycopy(eventConfigNetBytes, 4, eventConfigData, 0, eventConfigByteCount);
        char eventConfigCrc = calculateCRCChecksum(eventConfigData, eventConfigByteCount);
        compilation.objScheduleEventConfigurationStore.setCrc(BLonFloat.make(eventConfigCrc));

        // This store is the last one processed; the method returns nothing, and its results exist
        // only as the length and CRC values written into the compilation's store objects.
        byte[] holidayStoreNetBytes = compilation.objHolidayStore.toNetBytes();
        String[] holidayDetails = bXL10NextGenParser.getFileVariableDetails(application.getControllerModel(), variableNames[8]);
        int holidayByteCount = Integer.parseInt(holidayDetails[1]) * Integer.parseInt(holidayDetails[0]);
        compilation.objHolidayStore.setLength(BLonFloat.make(holidayByteCount));
        byte[] holidayData = new byte[holidayByteCount];
        System.arraycopy(holidayStoreNetBytes, 4, holidayData, 0, holidayByteCount);
        char holidayCrc = calculateCRCChecksum(holidayData, holidayByteCount);
        compilation.objHolidayStore.setCrc(BLonFloat.make(holidayCrc));
    }

    /**
     * Loads a class by name. With bl false it returns that class's component type, which is null
     * unless the name denotes an array class. A missing class is rethrown as NoClassDefFoundError
     * with the same message, so callers in static initialisers fail class loading rather than
     * handling a checked exception.
     */
    static Class loadClass(String STR, boolean bl) {
        try {
            Class clazz = Class.forName(STR);
            if (!bl) {
                clazz = clazz.getComponentType();
            }
            return clazz;
        } catch (ClassNotFoundException classNotFoundException) {
            String string = classNotFoundException.getMessage();
            throw new NoClassDefFoundError(string);
        }
    }

    /**
     * Converts the string to a character array. Arrays of two or more characters are returned
     * unchanged, and a single character is XORed with 0xd before being returned.
     */
    private static char[] xorChars(String str) {
        char[] cArray = str.toCharArray();
        int length;
        do {
            length = cArray.length;
            if (length >= 2) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] ^= 0xd;
        return cArray;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, then interns the
     * resulting string, so equal results share one String instance.
     */
    private static String decodeString(char[] cArray) {
        int length = cArray.length;
        int n = 0;
        // For one-character input the end check is skipped on the first pass, so the lone
        // character is always processed before the method returns.
        boolean checkEnd = length > 1;
        while (true) {
            if (checkEnd && length <= n) {
                return new String(cArray).intern();
            }
            int n7;
            // Positions 0, 5, 10 and so on use the first key, and the other residues use their own
            // cases, so the key pattern repeats every five characters.
            switch (n % 5) {
                case 0: {
                    n7 = 63;
                    break;
                }
                case 1: {
                    n7 = 13;
                    break;
                }
                case 2: {
                    n7 = 37;
                    break;
                }
                case 3: {
                    n7 = 43;
                    break;
                }
                default: {
                    n7 = 13;
                    break;
                }
            }
            cArray[n] = (char) (cArray[n] ^ n7);
            n++;
            // After the first pass the end check is always active, so the loop stops once every
            // position has been XORed.
            checkEnd = true;
        }
    }
}
