/*
 * Computes and stores a byte length and a 16-bit additive checksum for each configuration block of
 * a compiled controller image. computeCRCChecksum casts the compiler to BSpyderIICompilation and
 * handles each store in turn. It serializes the store with toNetBytes and derives the block length
 * from counters on the compilation and entry sizes that the shared parser returns for the
 * controller model. It then sums that many bytes, starting after the first four, and writes the
 * length and checksum back onto the store. The static BXL10NextGenParser.toggle is read once at
 * the start and may be incremented at the end, which changes the branches later calls take.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonAppInitData;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.BLonSiData;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * CRC Checksum Generator for XL10 Compilation
 * Handles checksum calculation for various configuration blocks
 */
public class BChecksumGenerator extends BObject implements IChecksumCRCGenerator {

    /**
     * Baja type registration for this class; getType returns this same instance so the framework
     * can identify the object's type.
     */
    public static final Type TYPE = Sys.loadType(BChecksumGenerator.class);

    public Type getType() {
        return TYPE;
    }

    /**
     * Starting value of the running sum, so an empty input yields 0xFFFF - 0 = 0xFFFF from
     * calculateCRCChecksum.
     */
    public static final char INITIAL_CHECKSUM_VAL = 0;
    /**
     * Parser singleton fetched once at class initialization and shared by every call; it supplies
     * entry size and count pairs per controller model and file variable name.
     */
    private static BXL10NextGenParser xl10Parser = BXL10NextGenParser.getInstance();

    /**
     * Key table built once at class initialization by running each entry through toXorChars and
     * then xorCharsToString. Indexes into it select the file variable names passed to
     * getFileVariableDetails and the keys looked up in the alarm store.
     */
    private static final String[] decodedStrings = {xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")), xorCharsToString(toXorChars("")),
            xorCharsToString(toXorChars(""))};

    /**
     * Calculates CRC checksum for given byte array
     * @param bytes Byte array to calculate checksum for
     * @param len Length of the array to consider
     * @return Calculated checksum value
     */
    public char calculateCRCChecksum(byte[] bytes, int len) {
        // Sums each byte as an unsigned value into a 16-bit accumulator and returns the complement
        // of that sum from 0xFFFF. Only the first len bytes are read, so len must not exceed
        // bytes.length.
        int i = 0;
        char lb = INITIAL_CHECKSUM_VAL;
        for (i = 0; i < len; i++) {
            // Masking with 0xFF turns a negative Java byte such as -1 into 255, so every byte adds
            // a value from 0 to 255.
            char index = (char) ((bytes[i]) & (0xFF));
            // The char accumulator wraps modulo 65536, so long inputs keep only the low 16 bits of
            // the true sum.
            lb += index;
        }
        // Example: bytes 0x01, 0x02 and 0xFF sum to 0x0102, and 0xFFFF - 0x0102 = 0xFEFD; len 0
        // returns 0xFFFF.
        return (char) (0xFFFF - lb);
    }

    /**
     * Fills in length and checksum on every configuration store of the compilation. Each store's
     * toNetBytes output must hold at least four bytes plus the computed length, or
     * System.arraycopy throws IndexOutOfBoundsException. Stores are processed in a fixed order,
     * and the toggle update at the end runs only after all of them.
     */
    public void computeCRCChecksum(ICompiler iCompiler) {
        // Snapshot of the shared toggle; a nonzero value selects the alternate branches for the
        // control loop, public variable, fail detect and alarm blocks during this whole call.
        int bFlag = BXL10NextGenParser.toggle;
        // The compiler passed in must be a BSpyderIICompilation, otherwise the cast throws
        // ClassCastException.
        BSpyderIICompilation compilation = (BSpyderIICompilation) iCompiler;
        BIApplication application = compilation.application;
        int nLength = 0, nEntrySize = 0;
        String[] varDetails = null;
        byte[] nUnSigIntBytes = null;
        char nCheckSum;

        nUnSigIntBytes = compilation.objNvConfigDescStore.toNetBytes();
        // varDetails[0] is read as the entry size and varDetails[1] as a count; Integer.parseInt
        // throws NumberFormatException if either is not a decimal integer.
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[14]);
        nLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Length follows the number of entries actually used: for example 3 entries of 10 bytes
        // give 30 bytes.
        nLength = compilation.nNvConfigIndex * nEntrySize;
        compilation.objNvConfigDescStore.setLength(BLonFloat.make(nLength));
        byte[] pCheckSumTemp = new byte[nLength];
        // The checksummed region starts four bytes into the serialized store, so the first four
        // bytes are excluded from the sum.
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objNvConfigDescStore.setCrc(BLonFloat.make((float) nCheckSum));
        // A zero-length block is pinned to checksum 0xFFFF.
        if (nLength == 0) {
            compilation.objNvConfigDescStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        nUnSigIntBytes = compilation.objPerFieldConfigStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[7]);
        nLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Same pattern as the block above: used entry count times per-entry size from the parser.
        nLength = compilation.nPerFieldIndex * nEntrySize;
        compilation.objPerFieldConfigStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objPerFieldConfigStore.setCrc(BLonFloat.make((float) nCheckSum));
        if (nLength == 0) {
            compilation.objPerFieldConfigStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        nUnSigIntBytes = compilation.objControlLoopStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[25]);
        // For this block varDetails[1] is the maximum number of blocks the model allows.
        int nMaxPossibleLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Length rule: at the maximum count, count times entry size, plus one more entry when the
        // toggle is nonzero; below the maximum, always one extra entry. Example with entry size 8
        // and maximum 10: count 10 and toggle 0 gives 80, count 10 and toggle 1 gives 88, count 5
        // gives 48.
        if (compilation.nBlockCount == nMaxPossibleLength) {
            nLength = compilation.nBlockCount * nEntrySize;
            if (bFlag != 0) {
                nLength = compilation.nBlockCount * nEntrySize;
                nLength += nEntrySize;
            }
        } else {
            nLength = compilation.nBlockCount * nEntrySize;
            nLength += nEntrySize;
        }
        // The length is stored before the copy, so a store that is too short to copy from still
        // ends up with the new length set.
        compilation.objControlLoopStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objControlLoopStore.setCrc(BLonFloat.make((float) nCheckSum));
        if (nLength == 0) {
            compilation.objControlLoopStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        // Constants are counted in four-byte units, so 6 entries give 24 bytes.
        int nFlashLength = compilation.nFlashCounter * 4;
        if (nFlashLength > 0) {
            nUnSigIntBytes = compilation.objControlConstants.toNetBytes();
            pCheckSumTemp = new byte[nFlashLength];
            // Copy and checksum run only when there is at least one constant; the next branch
            // covers the empty case.
            System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nFlashLength);
            compilation.objControlConstants.setLength(BLonFloat.make((float) nFlashLength));
            nCheckSum = calculateCRCChecksum(pCheckSumTemp, nFlashLength);
            compilation.objControlConstants.setCrc(BLonFloat.make((float) nCheckSum));
        }
        // With no constants, length is set to 0 and checksum to 0xFFFF. A negative counter matches
        // neither branch and leaves both values as they were.
        if (nFlashLength == 0) {
            compilation.objControlConstants.setCrc(BLonFloat.make((float) 0xFFFF));
            compilation.objControlConstants.setLength(BLonFloat.make((float) nFlashLength));
        }

        // The short stack blocks are only touched when a short stack image is downloaded;
        // otherwise their length and checksum are left unchanged.
        if (compilation.bDownloadShortStackImage) {
            // Argument 0 serializes the SI data block; argument 1, used further down, serializes
            // the application init data block.
            nUnSigIntBytes = compilation.shortStackImageGenerator.toNetBytes(0);
            // Subtracting four matches the four bytes skipped by the copy, so the sum covers
            // exactly the bytes after them.
            nLength = compilation.shortStackImageGenerator.getLonSiDataLength() - 4;
            // Length and checksum are written only for a positive length; a length of exactly 0
            // gets checksum 0xFFFF below, and a negative result writes nothing.
            if (nLength > 0) {
                pCheckSumTemp = new byte[nLength];
                System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
                nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
                ((BLonSiData) compilation.shortStackImageGenerator.getLonSiData()).setLength(BLonFloat.make((float) nLength));
                ((BLonSiData) compilation.shortStackImageGenerator.getLonSiData()).setCrc(BLonFloat.make((float) nCheckSum));
            }
            if (nLength == 0) {
                ((BLonSiData) compilation.shortStackImageGenerator.getLonSiData()).setCrc(BLonFloat.make((float) 0xFFFF));
            }

            nUnSigIntBytes = compilation.shortStackImageGenerator.toNetBytes(1);
            // Same four-byte adjustment as for the SI data block, applied to the application init
            // data length.
            nLength = compilation.shortStackImageGenerator.getLonAppInitDataLength() - 4;
            if (nLength > 0) {
                pCheckSumTemp = new byte[nLength];
                System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
                nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
                ((BLonAppInitData) compilation.shortStackImageGenerator.getLonAppInitData()).setLength(BLonFloat.make((float) nLength));
                ((BLonAppInitData) compilation.shortStackImageGenerator.getLonAppInitData()).setCrc(BLonFloat.make((float) nCheckSum));
            }
            if (nLength == 0) {
                ((BLonAppInitData) compilation.shortStackImageGenerator.getLonAppInitData()).setCrc(BLonFloat.make((float) 0xFFFF));
            }

        }

        nUnSigIntBytes = compilation.objAnalogInputLinearizationConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[11]);
        nLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Length is the linearization entry count times its entry size.
        nLength = compilation.nLinearizationIndex * nEntrySize;
        compilation.objAnalogInputLinearizationConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objAnalogInputLinearizationConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));
        if (nLength == 0) {
            compilation.objAnalogInputLinearizationConfigurationStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        // Fixed-size blocks like this one use the full capacity, entry count times entry size from
        // the parser, whatever the compilation used.
        nUnSigIntBytes = compilation.objAnalogInputConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[23]);
        // Example: varDetails of 4 and 16 give 64 bytes; a zero on either side gives length 0 and
        // checksum 0xFFFF.
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objAnalogInputConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objAnalogInputConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        // Fixed-size block sized from parser values alone, like the analog input configuration
        // above.
        nUnSigIntBytes = compilation.objDigitalInputConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[0]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objDigitalInputConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objDigitalInputConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objAnalogOutputConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(),
                decodedStrings[19]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objAnalogOutputConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objAnalogOutputConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objDigitalOutputConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(),
                decodedStrings[18]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objDigitalOutputConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objDigitalOutputConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        // Fixed-size block: full capacity from the parser values.
        nUnSigIntBytes = compilation.objFloatingMotorConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[16]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objFloatingMotorConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objFloatingMotorConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        // Unit entries are counted from a start index, so only the entries added after it are
        // included in the length.
        nUnSigIntBytes = compilation.objUnitConfigStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[22]);
        nLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Example: index 12, start 4 and entry size 6 give 8 entries and 48 bytes; an index below
        // the start gives a negative size and new byte[] throws NegativeArraySizeException.
        nLength = (compilation.nUnitConfigIndex - compilation.nStartUnitIndex) * nEntrySize;
        compilation.objUnitConfigStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objUnitConfigStore.setCrc(BLonFloat.make((float) nCheckSum));
        if (nLength == 0) {
            compilation.objUnitConfigStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        nUnSigIntBytes = compilation.objScalarDataTypeConfigStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[20]);
        nLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Same start-relative counting as the unit block: scalar entries added after the start
        // index, times the entry size.
        nLength = (compilation.nScalarIndex - compilation.nStartScalarIndex) * nEntrySize;
        compilation.objScalarDataTypeConfigStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objScalarDataTypeConfigStore.setCrc(BLonFloat.make((float) nCheckSum));
        if (nLength == 0) {
            compilation.objScalarDataTypeConfigStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        nUnSigIntBytes = compilation.objFieldConfigStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[9]);
        nLength = Integer.parseInt(varDetails[1]);
        nEntrySize = Integer.parseInt(varDetails[0]);
        // Field descriptors are counted from nStructuredFixed, so the entries below it are left
        // out of the length and the sum.
        nLength = (compilation.nFieldDescIndex - compilation.nStructuredFixed) * nEntrySize;
        compilation.objFieldConfigStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objFieldConfigStore.setCrc(BLonFloat.make((float) nCheckSum));
        if (nLength == 0) {
            compilation.objFieldConfigStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        // Fixed-size block: full capacity from the parser values.
        nUnSigIntBytes = compilation.objSchedulerConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[17]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objSchedulerConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objSchedulerConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objWallModuleConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[21]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objWallModuleConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objWallModuleConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        // Fixed-size block: full capacity from the parser values.
        nUnSigIntBytes = compilation.objNumberOfControlVariables.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[27]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objNumberOfControlVariables.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objNumberOfControlVariables.setCrc(BLonFloat.make((float) nCheckSum));

        // NVRAM values use four bytes each, with the same positive and zero handling as the flash
        // constants above.
        nFlashLength = compilation.nNVRAMCounter * 4;
        if (nFlashLength > 0) {
            nUnSigIntBytes = compilation.objControlNVRAMStore.toNetBytes();
            pCheckSumTemp = new byte[nFlashLength];
            System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nFlashLength);
            compilation.objControlNVRAMStore.setLength(BLonFloat.make((float) nFlashLength));
            nCheckSum = calculateCRCChecksum(pCheckSumTemp, nFlashLength);
            compilation.objControlNVRAMStore.setCrc(BLonFloat.make((float) nCheckSum));
        }
        // The zero case sets only the checksum here; the length keeps whatever value the store
        // already had.
        if (nFlashLength == 0) {
            compilation.objControlNVRAMStore.setCrc(BLonFloat.make((float) 0xFFFF));
        }

        // The remaining fixed-size blocks through the holiday store all take entry count times
        // entry size from the parser.
        nUnSigIntBytes = compilation.objAnalogInputOffsetStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[2]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objAnalogInputOffsetStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objAnalogInputOffsetStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objAnalogInputModeStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[4]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objAnalogInputModeStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objAnalogInputModeStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objAnalogOutputModeStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(),
                decodedStrings[8]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objAnalogOutputModeStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objAnalogOutputModeStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objDayLightSpecStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(),
                decodedStrings[10]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objDayLightSpecStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objDayLightSpecStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objScheduleEventConfigurationStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[24]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objScheduleEventConfigurationStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objScheduleEventConfigurationStore.setCrc(BLonFloat.make((float) nCheckSum));

        nUnSigIntBytes = compilation.objHolidayStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[13]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.objHolidayStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.objHolidayStore.setCrc(BLonFloat.make((float) nCheckSum));

        // The send block is filled only when there is at least one send entry; otherwise it is
        // emptied with length 0 and checksum 0xFFFF.
        if (compilation.sendCount > 0) {
            nUnSigIntBytes = compilation.publicVariableSendConfigurationStore.toNetBytes();
            varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[1]);
            nLength = Integer.parseInt(varDetails[1]);
            nEntrySize = Integer.parseInt(varDetails[0]);
            // Length is the number of send entries times the entry size, for example 2 times 12
            // gives 24.
            nLength = compilation.sendCount * nEntrySize;
            compilation.publicVariableSendConfigurationStore.setLength(BLonFloat.make(nLength));
            pCheckSumTemp = new byte[nLength];
            System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
            nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
            // This store takes the result through setCheckSum instead of setCrc.
            compilation.publicVariableSendConfigurationStore.setCheckSum(BLonFloat.make(nCheckSum));
            // A nonzero toggle discards the values just computed and leaves the block empty, the
            // same as having no entries.
            if (bFlag != 0) {
                compilation.publicVariableSendConfigurationStore.setLength(BLonFloat.make(0f));
                compilation.publicVariableSendConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
            }
        } else {
            // No send entries: the block is recorded as empty.
            compilation.publicVariableSendConfigurationStore.setLength(BLonFloat.make(0f));
            compilation.publicVariableSendConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
        }

        // Same pattern as the send block, driven by groupCount.
        if (compilation.groupCount > 0) {
            nUnSigIntBytes = compilation.publicVariableGroupConfigurationStore.toNetBytes();
            varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[5]);
            nLength = Integer.parseInt(varDetails[1]);
            nEntrySize = Integer.parseInt(varDetails[0]);
            nLength = compilation.groupCount * nEntrySize;
            compilation.publicVariableGroupConfigurationStore.setLength(BLonFloat.make(nLength));
            pCheckSumTemp = new byte[nLength];
            System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
            nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
            compilation.publicVariableGroupConfigurationStore.setCheckSum(BLonFloat.make(nCheckSum));
            if (bFlag != 0) {
                compilation.publicVariableGroupConfigurationStore.setLength(BLonFloat.make(0f));
                compilation.publicVariableGroupConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
            }
        } else {
            compilation.publicVariableGroupConfigurationStore.setLength(BLonFloat.make(0f));
            compilation.publicVariableGroupConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
        }

        // Same pattern again, driven by failDetectIndex.
        if (compilation.failDetectIndex > 0) {
            nUnSigIntBytes = compilation.wmFailDetectConfigurationStore.toNetBytes();
            varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[3]);
            nLength = Integer.parseInt(varDetails[1]);
            nEntrySize = Integer.parseInt(varDetails[0]);
            nLength = compilation.failDetectIndex * nEntrySize;
            compilation.wmFailDetectConfigurationStore.setLength(BLonFloat.make(nLength));
            pCheckSumTemp = new byte[nLength];
            System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
            nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
            compilation.wmFailDetectConfigurationStore.setCheckSum(BLonFloat.make(nCheckSum));
            if (bFlag != 0) {
                compilation.wmFailDetectConfigurationStore.setLength(BLonFloat.make(0f));
                compilation.wmFailDetectConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
            }
        } else {
            compilation.wmFailDetectConfigurationStore.setLength(BLonFloat.make(0f));
            compilation.wmFailDetectConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
        }

        // Fixed-size block that is always computed, with no zero or toggle handling besides what
        // calculateCRCChecksum gives for length 0.
        nUnSigIntBytes = compilation.wmBusDeviceAddressStore.toNetBytes();
        varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(),
                decodedStrings[6]);
        nLength = Integer.parseInt(varDetails[1]) * Integer.parseInt(varDetails[0]);
        compilation.wmBusDeviceAddressStore.setLength(BLonFloat.make(nLength));
        pCheckSumTemp = new byte[nLength];
        System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
        nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
        compilation.wmBusDeviceAddressStore.setCheckSum(BLonFloat.make(nCheckSum));

        // Alarm type data is sized per public variable, so it is emptied when pvCounter is 0 or
        // less.
        if (compilation.pvCounter > 0) {
            nUnSigIntBytes = compilation.alarmTypeConfigurationStore.toNetBytes();
            varDetails = xl10Parser.getFileVariableDetails(application.getControllerModel(), decodedStrings[26]);
            // This parsed value is stored in nEntrySize, but the length below is built from
            // pvCounter and nAlarmEntry instead.
            nEntrySize = Integer.parseInt(varDetails[1]);
            // Number of alarm entry kinds present in the store, from 0 to 3.
            int nAlarmEntry = 0;
            // Unless the flag is set, the first entry found ends the count
            countAlarmEntries: {
                // get returning non-null counts that key as present.
                if (compilation.alarmTypeConfigurationStore.get(decodedStrings[12]) != null) {
                    nAlarmEntry += 1;
                    if (bFlag == 0) {
                        break countAlarmEntries;
                    }
                }

                if (compilation.alarmTypeConfigurationStore.get(decodedStrings[25]) != null) {
                    nAlarmEntry += 1;
                    if (bFlag == 0) {
                        break countAlarmEntries;
                    }
                }

                // The last key is reached only when the toggle is nonzero or neither earlier key
                // was found.
                if (compilation.alarmTypeConfigurationStore.get(decodedStrings[15]) != null) {
                    nAlarmEntry += 1;
                }
            }

            // Example: pvCounter 5 with toggle 0 and one key present gives 5 bytes; with toggle
            // nonzero and all three present it gives 15.
            nLength = compilation.pvCounter * nAlarmEntry;

            compilation.alarmTypeConfigurationStore.setLength(BLonFloat.make(nLength));
            pCheckSumTemp = new byte[nLength];
            System.arraycopy(nUnSigIntBytes, 4, pCheckSumTemp, 0, nLength);
            nCheckSum = calculateCRCChecksum(pCheckSumTemp, nLength);
            compilation.alarmTypeConfigurationStore.setCheckSum(BLonFloat.make(nCheckSum));
            // As with the public variable blocks, a nonzero toggle overrides the computed values
            // with an empty block.
            if (bFlag != 0) {
                compilation.alarmTypeConfigurationStore.setLength(BLonFloat.make(0f));
                compilation.alarmTypeConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
            }
        } else {
            compilation.alarmTypeConfigurationStore.setLength(BLonFloat.make(0f));
            compilation.alarmTypeConfigurationStore.setCheckSum(BLonFloat.make((float) 0xFFFF));
        }

        // Bumping the shared toggle makes every later call, in any instance, see a nonzero value
        // and take the alternate branches; the value keeps growing on each call while the flag
        // stays set.
        if (BUtilityClass.flag) {
            bFlag += 1;
            BXL10NextGenParser.toggle = bFlag;
        }
    }

    // Single-character entries get an extra XOR before the table key is applied
    private static char[] toXorChars(String value) {
        // The array returned is the one toCharArray created, and xorCharsToString changes it in
        // place.
        char[] chars = value.toCharArray();
        // Strings of two or more characters pass through unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x31;
        }
        return chars;
    }

    // XORs each character with a five-value repeating key
    private static String xorCharsToString(char[] encodedArray) {
        // This aliases the input array rather than copying it, so the caller's array holds the
        // result afterwards.
        char[] result = encodedArray;
        for (int i = 0, length = result.length; i < length; ++i) {
            char encodedChar = result[i];
            char decodedChar;

            // The key is chosen by position: index 0 uses the first value, index 5 the first
            // again, index 7 the third.
            switch (i % 5) {
            case 0:
                decodedChar = 3;
                break;
            case 1:
                decodedChar = 65;
                break;
            case 2:
                decodedChar = 77;
                break;
            case 3:
                decodedChar = 64;
                break;
            default:
                decodedChar = 49;
                break;
            }

            // XOR is its own inverse, so applying the same key twice gives back the original
            // character.
            result[i] = (char) (encodedChar ^ decodedChar);
        }

        // Interning makes equal results share one String instance.
        return new String(result).intern();
    }

}
