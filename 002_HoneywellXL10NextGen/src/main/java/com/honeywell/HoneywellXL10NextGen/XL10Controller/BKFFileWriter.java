/*
 * Writes a compiled proxy image into a device file through LonFile, either whole or by patching
 * selected tables and their two-byte checksums in place. writeProxyFile is the entry point: with
 * no config it writes all proxy store bytes in one call; when the application, other configuration
 * or links changed it rewrites the header and data table; otherwise it reads the current file
 * back, walks its stored length fields to find table offsets, and passes them to
 * writeFileSectionTwo, writeWMConfigTable, writeWMSetpointsTable and writeOffsetsTable as the
 * config flags demand. The table writers rely on the compilation field that writeProxyFile sets
 * first and fetch proxyData lazily from it; writeProxyFile clears proxyData when it ends. Failures
 * are printed, logged and rethrown as LocalizableRuntimeException, and at log severity 0 a hex
 * dump of the image goes to a debug file through a static writer.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFCompilation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionThreeStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionTwoStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileData;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BWMSetPointsStore;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is used interact with the XL10 firmware file.
 *
 */

public class BKFFileWriter extends BObject {

    /**
     * Returns the TYPE that the static initializer registers with Sys from the class found by
     * loadClassType.
     */
    public Type getType() { return TYPE; }

    /* Writes the KF proxy file, either whole or only the modified tables. */

    public boolean writeProxyFile(BLonSpyder objBLonSpyder, BKFCompilation objBKFCompilation) {

        // Stored in the field because the table writers called below read compilation and
        // proxyData through it rather than taking them as arguments.
        this.compilation = objBKFCompilation;

        // A null config sends control to the else branch further down, which writes the whole
        // store and resets no flags.
        BKFConfig objKFConfig = compilation.getKFConfigFromCompiler();
        // Starts as null so the finally block closes the file only if one of the branches actually
        // created it.
        LonFile objLonFile = null;

        try {
            BUtilityClass.LOG.trace(encryptedStrings[57]);

            if (objKFConfig != null) {

                // The whole proxy file is written only if the application, other configuration or links changed;
                // otherwise only the modified tables are written.
                if (objBLonSpyder.applicationChanged || objKFConfig.isOtherConfigurationModifiedFlagSet() || objKFConfig.isKFLinksModifiedFlagSet()){

                    BUtilityClass.LOG.trace(encryptedStrings[47] + objKFConfig.isOtherConfigurationModifiedFlagSet());
                    BUtilityClass.LOG.trace(encryptedStrings[34] + objKFConfig.isKFLinksModifiedFlagSet());
                    BUtilityClass.LOG.trace(encryptedStrings[63] + objBLonSpyder.applicationChanged);

                    // Kept in the proxyStore field; the offset facet and the bytes to write both
                    // come from this store.
                    proxyStore = compilation.getProxyStore();

                    objLonFile = LonFile.createFile(objBLonSpyder);
                    objLonFile.open(3, true, true);

                    try {
                        byte[] byteArray = null;

                        // The facet value is read from the slot with the default -1, so a slot
                        // without that facet yields -1 and the check below skips every write.
                        int iData0Offset = proxyStore.getSlotFacets(proxyStore.getSlot(encryptedStrings[52]))
                                                     .geti(encryptedStrings[35], -1);

                        BUtilityClass.LOG.trace(encryptedStrings[40] + iData0Offset);

                        // For example, an iData0Offset of 100 gives 102 here, 103 for the next
                        // value and 114 for the data table start.
                        int iData0OffsetTemp1 = iData0Offset + 2;

                        BUtilityClass.LOG.trace(encryptedStrings[27] + iData0OffsetTemp1);

                        int iData0OffsetTemp2 = iData0Offset + 2 + 1;

                        BUtilityClass.LOG.trace(encryptedStrings[44] + iData0OffsetTemp2);

                        // The data table starts 14 bytes after iData0Offset; bytes between the
                        // two-byte patch and this point are not written by this branch.
                        int iDataTableOffset = iData0Offset + 14;

                        BUtilityClass.LOG.trace(encryptedStrings[54] + iDataTableOffset);

                        // Serialized once; the header, the two patched bytes and the data table
                        // are all sliced from this one array.
                        byteArray = proxyStore.toNetBytes();

                        BUtilityClass.LOG.message(encryptedStrings[31]);

                        // With -1 nothing reaches the file, yet the method still resets the flags
                        // and returns true.
                        if (-1 != iData0Offset) {

                            // The header is bytes 0 up to but not including iData0Offset, for
                            // example 100 bytes for an offset of 100.
                            byte byteTempArray[] = new byte[iData0Offset];

                            // Write the header
                            System.arraycopy(byteArray, 0, byteTempArray, 0, iData0Offset);

                            objLonFile.write(byteTempArray);

                            // This local shadows the proxyData field; the finally block clears the
                            // field, not this variable.
                            BProxyFileData proxyData =  (BProxyFileData)(proxyStore.get(encryptedStrings[52]));

                            // All debug output is produced only at log severity 0, so at other
                            // severities the writer fields stay untouched.
                            if(BUtilityClass.LOG.getSeverity() == 0) {
                            try{

                                // The debug directory is the station home's absolute path with a
                                // string from the table appended.
                                String sTempFileName = Sys.getStationHome().getAbsolutePath()
                                .concat(encryptedStrings[26]);
                                File objTempFile = new File(sTempFileName);

                                objProxyDebugFile = new File(objTempFile,encryptedStrings[32]);
                                objProxyDebugFile.createNewFile();
                                    objProxyDebugFileWriter = new PrintWriter(new FileWriter(objProxyDebugFile));

                            }catch (Exception ex) {
                                // A failure here is only printed; the table dumps below catch
                                // RuntimeException, so missing debug output does not stop the
                                // write.
                                ex.printStackTrace();
                            }

                            // Each call prints one row of three bytes, so the four calls dump
                            // bytes 4 to 6, 7 to 9, 10 to 12 and 13 to 15.
                            printDebugFileTable(byteArray, 4, 3, 3, encryptedStrings[38]);
                            printDebugFileTable(byteArray, 7, 3, 3, encryptedStrings[43]);
                            printDebugFileTable(byteArray, 10, 3, 3, encryptedStrings[61]);
                            printDebugFileTable(byteArray, 13, 3, 3, encryptedStrings[45]);}

                            // The writes below take their bytes from byteArray after this call
                            // alters it, so it must stay ahead of them; the dump that follows also
                            // shows the altered bytes.
                            proxyData.changeEndinessAndUpdateTableLength(byteArray,false);


                            if(BUtilityClass.LOG.getSeverity() == 0) {
                                try{

                                    objProxyDebugFileWriter.println();
                                    objProxyDebugFileWriter.println();
                                    String sValue = "";
                                    for (int i=0 ; i < byteArray.length ; i++){
                                        // Integer.toHexString sign-extends a negative byte, so
                                        // (byte)0x80 gives "ffffff80" and only the last two
                                        // characters are kept; a value below 16 prints as a single
                                        // digit.
                                        sValue = Integer.toHexString(byteArray[i]);
                                        if(sValue.length() >=2){
                                            objProxyDebugFileWriter.print(sValue.substring(sValue.length()-2, sValue.length()));
                                        }
                                        else{
                                            objProxyDebugFileWriter.print(""+sValue);
                                        }
                                    }

                                }catch (RuntimeException runtimeException) {
                                } finally {
                                    // Closed in finally so the debug file is released even if
                                    // printing throws.
                                    objProxyDebugFileWriter.close();
                                }
                            }


                            // Write the two bytes following the data offset
                            objLonFile.write(
                            new byte[] { byteArray[iData0OffsetTemp1], byteArray[iData0OffsetTemp2] },
                                              iData0OffsetTemp1);

                            // Writing whole data table in one go
                            byteTempArray = new byte[byteArray.length - iDataTableOffset];

                            // For a 500-byte array and a table start of 114, bytes 114 to 499 (386
                            // bytes) are copied and written back at file offset 114.
                            System.arraycopy(byteArray, iDataTableOffset, byteTempArray, 0, (byteArray.length - iDataTableOffset));

                            // Written at the same offset it was taken from, so file positions
                            // match array positions.
                            objLonFile.write(byteTempArray, iDataTableOffset);
                        }
                        BUtilityClass.LOG.message(encryptedStrings[42]);
                    } catch (Exception exception) {

                        // The wrapped exception thrown here is caught again by the outer catch,
                        // which logs a second message and throws a new
                        // LocalizableRuntimeException.
                        exception.printStackTrace();
                        BUtilityClass.LOG.message(encryptedStrings[30]);
                        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);
                    }
                }

                else
                {
                    BUtilityClass.LOG.trace(encryptedStrings[46]);

                    BUtilityClass.LOG.trace(encryptedStrings[37] + objKFConfig.isOffsetFlagSet());
                    BUtilityClass.LOG.trace(encryptedStrings[33] + objKFConfig.isSetPointFlagSet());
                    BUtilityClass.LOG.trace(encryptedStrings[62] + objKFConfig.isHomeScreenFlagSet());

                    byte[] byteProxyFile;

                    // The current device file is read back because the table offsets for partial
                    // writes are derived from the length fields stored in it.
                    try {
                        objLonFile = LonFile.createFile(objBLonSpyder);
                        objLonFile.open(3, true, true);
                        byteProxyFile = objLonFile.read();
                    } catch (LonException lonException) {
                        lonException.printStackTrace();
                        // The file is closed before rethrowing; byteProxyFile would be unset, so
                        // no partial write can follow.
                        objLonFile.close();
                        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[49]);
                    }

                    // When both flags are set the whole second section is rewritten in one call
                    // instead of patching the WM config and setpoints tables separately.
                    if( objKFConfig.isHomeScreenFlagSet() && objKFConfig.isSetPointFlagSet() ) {

                        int iKFGlobalsTableOffet = computeSectionOffset(byteProxyFile);
                        BUtilityClass.LOG.trace(encryptedStrings[39] + iKFGlobalsTableOffet);

                        writeFileSectionTwo(objBLonSpyder, iKFGlobalsTableOffet);
                    }
                    else {

                        // Inside this else at most one of the two blocks runs, because the case
                        // with both flags set was handled above.
                        if( objKFConfig.isHomeScreenFlagSet() ) {

                            int iKFGlobalsTableOffet = computeSectionOffset(byteProxyFile);
                            BUtilityClass.LOG.trace(encryptedStrings[39] + iKFGlobalsTableOffet);

                            // computeSectionTwoEnd adds 6, covering the 4-byte section header and
                            // a 2-byte length.
                            int iSecTwoTableOffet = computeSectionTwoEnd(byteProxyFile, iKFGlobalsTableOffet);

                            // Start of the WM config table: section offset, table header and the stored table length
                            int iWMConfigTableOffset =  iKFGlobalsTableOffet + 4 + 2 +
                                                        BUtilityClass.unsignedByteArrayToInt(new byte[]
                                                                                                    {
                                                                                                        byteProxyFile[iSecTwoTableOffet-1],
                                                                                                        byteProxyFile[iSecTwoTableOffet-2]
                                                                                                    });

                            // The WM config length is the store's length counter times four, for
                            // example a counter of 5 takes 20 bytes; a range past the end of
                            // byteProxyFile throws and reaches the outer catch.
                            int iLengthOfWMConfigTableToTake = (compilation.objWMSetPointsStore.getLengthCounter()) * 4;

                            BUtilityClass.LOG.trace(encryptedStrings[48] + iLengthOfWMConfigTableToTake);
                            byte bWMConfigTable [] = new byte[iLengthOfWMConfigTableToTake];

                            // The two length bytes just before iSecTwoTableOffet are taken in
                            // reverse order; with a section offset of 40 and a decoded length of
                            // 16, copying starts at 40 + 4 + 2 + 16 = 62.
                            System.arraycopy(byteProxyFile,              // Source array
                                             iWMConfigTableOffset,       // Index to start copying
                                             bWMConfigTable,             // Target array
                                             0,                          // Starting index of target array
                                             iLengthOfWMConfigTableToTake);

                            BUtilityClass.LOG.trace(encryptedStrings[51] + iSecTwoTableOffet);

                            // iSecTwoTableOffet, the section offset plus 6, becomes the offset at
                            // which writeWMConfigTable writes the WM config bytes.
                            writeWMConfigTable(objBLonSpyder, iKFGlobalsTableOffet, iSecTwoTableOffet, bWMConfigTable);
                        }

                        if( objKFConfig.isSetPointFlagSet() ) {

                            int iKFGlobalsTableOffet = computeSectionOffset(byteProxyFile);
                            BUtilityClass.LOG.trace(encryptedStrings[39] + iKFGlobalsTableOffet);

                            // The setpoints table is taken to begin right after the 4-byte header
                            // and 2-byte length, at the section offset plus 6.
                            int iSecTwoTableOffet = computeSectionTwoEnd(byteProxyFile, iKFGlobalsTableOffet);
                            BUtilityClass.LOG.trace(encryptedStrings[29] + iSecTwoTableOffet);

                            //find the end offset of second section
                            int iSetPointsTableOffet = computeSetPointsEnd(byteProxyFile, iKFGlobalsTableOffet);

                            //Get the length of the SetPoints Table.
                            int iLengthOfSetPointsTable = iSetPointsTableOffet - iSecTwoTableOffet;

                            BUtilityClass.LOG.trace(encryptedStrings[56] + iLengthOfSetPointsTable);
                            byte bSetPointsTable[] = new byte[iLengthOfSetPointsTable];

                            System.arraycopy(byteProxyFile,                                // Source array
                                             iSecTwoTableOffet,                            // Index to start copying
                                             bSetPointsTable,                              // Target array
                                             0,                                            // Starting index of target array
                                             iLengthOfSetPointsTable);

                            BUtilityClass.LOG.trace(encryptedStrings[65] + iSetPointsTableOffet);

                            // The end offset, not the start, is passed as the setpoints write
                            // offset.
                            writeWMSetpointsTable(objBLonSpyder, iKFGlobalsTableOffet, iSetPointsTableOffet, bSetPointsTable);

                        }
                    }

                    // Checked separately from the home screen and setpoint flags, so the offsets
                    // table may be patched in the same call as either of them.
                    if( objKFConfig.isOffsetFlagSet() ) {

                        // For a section-three start of 80 whose reversed length bytes decode to
                        // 12, this gives 96, where the checksum is written, and the next call
                        // gives 100, where the table is written.
                        int iSensorCalibOffset = computeOffsetsTableEnd(byteProxyFile);
                        BUtilityClass.LOG.trace(encryptedStrings[53] + iSensorCalibOffset);

                        int iWMConfigTableOffset = computeWMConfigEnd(byteProxyFile, iSensorCalibOffset);
                        BUtilityClass.LOG.trace(encryptedStrings[50] + iWMConfigTableOffset);

                        writeOffsetsTable(objBLonSpyder, iSensorCalibOffset, iWMConfigTableOffset);

                    }
                }

                BUtilityClass.LOG.trace(encryptedStrings[28]);

                // Reached only when no exception was thrown, so a failed write leaves the flags
                // set and the next call repeats the same work.
                objKFConfig.resetFlags();

                BUtilityClass.LOG.trace(encryptedStrings[41] + objKFConfig.isOtherConfigurationModifiedFlagSet());
                BUtilityClass.LOG.trace(encryptedStrings[60] + objKFConfig.isKFLinksModifiedFlagSet());
                BUtilityClass.LOG.trace(encryptedStrings[58] + objKFConfig.isOffsetFlagSet());
                BUtilityClass.LOG.trace(encryptedStrings[36] + objKFConfig.isSetPointFlagSet());
                BUtilityClass.LOG.trace(encryptedStrings[55] + objKFConfig.isHomeScreenFlagSet());
            }
            else {

                BUtilityClass.LOG.trace(encryptedStrings[59]);

                // Without a config nothing tells which tables changed, so the full store
                // serialization is written in one call.
                proxyStore = compilation.getProxyStore();

                objLonFile = LonFile.createFile(objBLonSpyder);
                objLonFile.open(3, true, true);

                objLonFile.write(proxyStore.toNetBytes());
            }

            return true;

        } catch (Exception exception) {

            // Every exception, including those already wrapped by the inner catch, ends here and
            // is rethrown with the same resource key.
            exception.printStackTrace();
            BUtilityClass.LOG.message(encryptedStrings[64]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);
        }

        finally {

            // Clearing the field forces the next table writer to fetch proxyData from compilation
            // again.
            proxyData = null;

            try{
                // A failure while closing is only printed, so it cannot replace the result or
                // exception of the try block.
                if( objLonFile!=null )
                    objLonFile.close();
            } catch (LonException exception){
                exception.printStackTrace();
            }

        }

    }

    public boolean quickKFDownload() {

        return true;
    }

    /* Writes the second section of the proxy file at the given offset. */

    public boolean writeFileSectionTwo(BLonSpyder objReadWrite,int iSecondSectionOffset) {

        // Unlike the other table writers, no checksum is computed here; the second section store
        // is serialized and written whole.
        BUtilityClass.LOG.message(encryptedStrings[22]);

        BKFFileSectionTwoStore objSectionTwoStore = null;
        byte bNetBytesOfSectionTwo[] = null;


        try{

            // Lazy fetch; compilation must already be set by writeProxyFile, since this method has
            // no other source for it.
            if(proxyData == null)
                proxyData = compilation.getProxyData();

            objSectionTwoStore = (BKFFileSectionTwoStore)proxyData.get(encryptedStrings[7]);


            bNetBytesOfSectionTwo = objSectionTwoStore.toNetBytes();

            // The serialized bytes are passed through this call before the write, so the file
            // receives them as altered here.
            objSectionTwoStore.changeEndinessAndUpdateTableLength(bNetBytesOfSectionTwo, 0, false);

            LonFile objLonFile;

            objLonFile = LonFile.createFile(objReadWrite);
            objLonFile.open(3, true, true);

            // The write lands at iSecondSectionOffset, which writeProxyFile derives by skipping
            // three tables of the file read back.
            objLonFile.write(bNetBytesOfSectionTwo,iSecondSectionOffset);


            BUtilityClass.LOG.message(encryptedStrings[19]);
            return true;

        } catch (LonException exception){
            exception.printStackTrace();

            BUtilityClass.LOG.message(encryptedStrings[21]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);

        } catch (Exception exception){

            exception.printStackTrace();

            BUtilityClass.LOG.message(encryptedStrings[20]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);

        }

    }


    /**
     *This method recalculates Section Two check sum with WM config table values only
     *and writes the check sum and the WM config table back to LON.
     *
     * @throws Exception
     */
    public boolean writeWMConfigTable(BLonSpyder objReadWrite,int iSecondSectionOffset,int iWMConfigOffset,byte[] byteWMConfigTable) throws Exception {

        // This fetch sits outside the try, so a failure here propagates as thrown instead of being
        // wrapped.
        if(proxyData == null)
            proxyData = compilation.getProxyData();

        LonFile objLonFile = null;

        try {

            BUtilityClass.LOG.message(encryptedStrings[5]);

            // The section offset is where the two checksum bytes go; the WM config offset is where
            // the serialized WM config is written.
            int      iBegCheckSumAbsOffSet   =   iSecondSectionOffset;
            int      iBegWMTblAbsOffSet      =   iWMConfigOffset;
            byte[]   byteWMConfigNetBytes    =   null;
            byte[]   byteSectionTwoTable     =   null;



            // Section Two store
            BKFFileSectionTwoStore objWMSectionTwoStore = (BKFFileSectionTwoStore)proxyData.get(encryptedStrings[7]);

            // WM Store
            BWMConfig objWMConfig = (BWMConfig)(((BKFFileSectionTwoStore)proxyData.get(encryptedStrings[7])).getWMConfig());


            // Getting WMConfig Table from proxyfile into bytearray
            byteWMConfigNetBytes = objWMConfig.toNetBytes();

            // This serialization of the whole second section is used only to compute the checksum
            // and is not written.
            byteSectionTwoTable  = objWMSectionTwoStore.toNetBytes();


            // The WM config bytes read from the device are laid over the section bytes starting at
            // 6 plus the WM config length; with a 20-byte WM config, an 8-byte table fills indexes
            // 26 to 33, and any overrun throws.
            for (int i = 0; i < byteWMConfigTable.length; i++) {

                BUtilityClass.LOG.trace(encryptedStrings[6] + byteWMConfigTable[i]);

                byteSectionTwoTable[i + 6 + byteWMConfigNetBytes.length] = byteWMConfigTable[i];
            }

            // The checksum covers the section bytes from index 4 to the end; a 40-byte section
            // gives 36 checksummed bytes, indexes 4 to 39.
            byte[]       checkSumToByte       = new byte[(byteSectionTwoTable.length)-4];
            System.arraycopy(byteSectionTwoTable,4,checkSumToByte ,0,checkSumToByte.length);

            // toTwoByteArray keeps the low 16 bits of the CRC, high byte first, before the swap
            // below.
            byte[] byteChkSum = toTwoByteArray(checksumGenerator.calculateCRCChecksum(checkSumToByte, checkSumToByte.length));

            // Changing the [0,1] indexes in check sum table to proper endianess
            BUtilityClass.swapByteArray(byteChkSum,0,byteChkSum.length);


            //Writing the check sum
            objLonFile = LonFile.createFile(objReadWrite);
            // A fresh LonFile is created here; the one writeProxyFile opened is not shared.
            objLonFile.open(3, true, true);

            // The checksum goes to the start of the second section and the WM config from the
            // store goes to iWMConfigOffset; the device bytes laid over the section array affect
            // only the checksum.
            objLonFile.write(byteChkSum,iBegCheckSumAbsOffSet);

            objLonFile.write(byteWMConfigNetBytes,iBegWMTblAbsOffSet);

            BUtilityClass.LOG.message(encryptedStrings[8]);
        }
        catch (Exception exception) {

            // Any failure, including an out-of-range index in the loop above, is wrapped in
            // LocalizableRuntimeException.
            exception.printStackTrace();
            BUtilityClass.LOG.message(encryptedStrings[9]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);

        }
        finally {

            try{
                // The file is closed whether or not the writes succeeded.
                if(objLonFile!=null )
                    objLonFile.close();

            } catch (LonException exception){
                exception.printStackTrace();
            }

        }

        return true;
    }

    /**
     *This method recalculates Section Two check sum with WM setpoints table values only
     *and writes the check sum and the WM setpoints table back to LON.
     *
     * @throws Exception
     */
    public boolean writeWMSetpointsTable(BLonSpyder objReadWrite,int iSecondSectionOffset,int iSetPointsOffset,byte[] byteSetPointsTable) throws Exception {

        // Lazy fetch outside the try, so a failure here propagates unwrapped.
        if(proxyData == null)
            proxyData = compilation.getProxyData();

        LonFile objLonFile = null;

         try{

            BUtilityClass.LOG.message(encryptedStrings[24]);



            // The section offset receives the checksum and iSetPointsOffset receives the
            // serialized setpoints table.
            int iBegCheckSumAbsOffSet       =   iSecondSectionOffset;
            int      iBegSetPntsTblAbsOffSet =   iSetPointsOffset;
            byte[]   byteWMSetPointsTable    =   null;
            byte[]   byteSectionTwoTable     =   null;


            // Section two table store
            BKFFileSectionTwoStore objWMSectionTwoStore = (BKFFileSectionTwoStore)proxyData.get(encryptedStrings[7]);

            // WM SetPoints
            BWMSetPointsStore objWMSetPoints = (BWMSetPointsStore)(((BKFFileSectionTwoStore)proxyData.get(encryptedStrings[7])).getWMSetPoints()) ;


            // Getting WM SetPoints Table from proxyfile into byte array
            byteWMSetPointsTable = objWMSetPoints.toNetBytes();


            // Applied to the setpoints bytes over their full length before they are written.
            objWMSetPoints.changeEndinessAndUpdateTableLength(byteWMSetPointsTable,0,byteWMSetPointsTable.length);

            // Serialized whole only to feed the checksum; this array is not written.
            byteSectionTwoTable  = objWMSectionTwoStore.toNetBytes();

            for (int i = 0; i < byteSetPointsTable.length; i++) {

                BUtilityClass.LOG.trace(encryptedStrings[6] + byteSetPointsTable[i]);

                // The setpoints bytes from the device are placed right after the 4-byte header and
                // 2-byte length, so a 16-byte table fills indexes 6 to 21.
                byteSectionTwoTable[i + 6] = byteSetPointsTable[i];
            }


            // As in writeWMConfigTable, the first four section bytes are left out of the checksum.
            byte[]      checkSumToByte      = new byte[(byteSectionTwoTable.length)-4];
            System.arraycopy(byteSectionTwoTable,4,checkSumToByte ,0,checkSumToByte.length);

            // toTwoByteArray yields the high byte then the low byte of the CRC before the swap.
            byte[] byteChkSum = toTwoByteArray(checksumGenerator.calculateCRCChecksum(checkSumToByte, checkSumToByte.length));

            // Changing the [0,1] indexes in check sum table to proper endianess
            BUtilityClass.swapByteArray(byteChkSum,0,byteChkSum.length);

            //Writing the check sum
            objLonFile = LonFile.createFile(objReadWrite);
            objLonFile.open(3, true, true);

            // Checksum first, then the table, both through the same newly opened file.
            objLonFile.write(byteChkSum,iBegCheckSumAbsOffSet);

            objLonFile.write(byteWMSetPointsTable, iBegSetPntsTblAbsOffSet);

            BUtilityClass.LOG.message(encryptedStrings[23]);
        }
        catch(Exception exception){

            // Any exception, such as an index past the section bytes in the loop, is wrapped with
            // the shared resource key.
            exception.printStackTrace();
            BUtilityClass.LOG.message(encryptedStrings[25]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);
        }
        finally {
            try{
                // Closed in finally; a close failure is only printed.
                if(objLonFile!=null )
                    objLonFile.close();

            } catch (LonException exception){
                exception.printStackTrace();
            }
        }
        return true;

    }

    /* Recalculates the check sum of the sensor calibration table and writes
     * the check sum and the table back to LON.
     */

    public boolean writeOffsetsTable(BLonSpyder objReadWrite,int iKFGlobalsTableOffset,int iCalibrOffSet) throws Exception {

        BKFFileSectionThreeStore objThirdStore = null;


        // Lazy fetch outside the try, like the other table writers.
        if(proxyData == null)
            proxyData = compilation.getProxyData();


        LonFile objLonFile = null;

        try{

            BUtilityClass.LOG.message(encryptedStrings[4]);


            // From writeProxyFile these are the end of section three for the checksum and that end
            // plus 4 for the table.
            int   iBegCheckSumAbsOffSet         =       iKFGlobalsTableOffset;
            int    iBegCalibrationTblAbsOffSet  =       iCalibrOffSet;


            // Section Three table store
            objThirdStore = (BKFFileSectionThreeStore)proxyData.get(encryptedStrings[3]);

            byte[]  byteSensorCalibrTbl  = null;

            // The sensor calibration store is reached through the section three store held in
            // proxyData.
            BSensorCalibration objSensorCalibr = (BSensorCalibration)objThirdStore.getSensorCalibration();

            // Getting a byte array from sensor calibr. Store;
            byteSensorCalibrTbl = objSensorCalibr.toNetBytes();

            // The call alters the serialized table before both the checksum and the write, so the
            // checksum matches the bytes written.
            objSensorCalibr.changeEndinessAndUpdateTableLength(byteSensorCalibrTbl,0,byteSensorCalibrTbl.length);

            // Not a copy: the checksum covers the whole table exactly as it will be written,
            // unlike the section writers, which skip four bytes.
            byte[]      checkSumToByte      = byteSensorCalibrTbl;

            // Only the low 16 bits of the CRC survive toTwoByteArray.
            byte[] byteChkSum = toTwoByteArray(checksumGenerator.calculateCRCChecksum(checkSumToByte, checkSumToByte.length));

            // Changing the [0,1] indexes in check sum table to proper endianess
            BUtilityClass.swapByteArray(byteChkSum,0,byteChkSum.length);

            // Writing the check sum and the table
            objLonFile = LonFile.createFile(objReadWrite);
            objLonFile.open(3, true, true);

            // The two checksum bytes land at iKFGlobalsTableOffset and the table at iCalibrOffSet,
            // 4 bytes later when called from writeProxyFile.
            objLonFile.write(byteChkSum,iBegCheckSumAbsOffSet);
            objLonFile.write(byteSensorCalibrTbl,iBegCalibrationTblAbsOffSet);

            BUtilityClass.LOG.message(encryptedStrings[0]);

        }
        catch(Exception exception){

            exception.printStackTrace();
            BUtilityClass.LOG.message(encryptedStrings[1]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encryptedStrings[2]);
        }
        finally {
            try{
                if(objLonFile!=null )
                    objLonFile.close();
            } catch (LonException exception){
                exception.printStackTrace();
            }
        }
        return true;
    }


    // Skips three tables; each table's length is stored byte-swapped two bytes into the table, after a 4-byte header.
    private final int computeSectionOffset(byte[] byteProxyFile)  {

        // The first table's length is read from bytes 2 and 3 in stored order; a decoded 10 puts
        // the second table at 14.
        int iFirstTableEndOffSet   =  BUtilityClass.unsignedByteArrayToInt(byteProxyFile, 2, 2) + 4;

        BUtilityClass.LOG.trace(encryptedStrings[13] + iFirstTableEndOffSet);

        // The next two lengths are read with their two bytes reversed, each 2 bytes into its
        // table; a decoded 20 at 16 and 17 moves the offset from 14 to 38.
        int iSecondTableEndOffSet  =  iFirstTableEndOffSet +
                                      BUtilityClass.unsignedByteArrayToInt(new byte[]{byteProxyFile[iFirstTableEndOffSet + 2 + 1],
                                                                                      byteProxyFile[iFirstTableEndOffSet + 2]}, 0, 2) +
                                      4;

        BUtilityClass.LOG.trace(encryptedStrings[12] + iSecondTableEndOffSet);

        int iThirdTableEndOffSet   =  iSecondTableEndOffSet +
                                      BUtilityClass.unsignedByteArrayToInt(new byte[]{byteProxyFile[iSecondTableEndOffSet + 2 + 1],
                                                                                      byteProxyFile[iSecondTableEndOffSet + 2]}, 0, 2) +
                                      4;

        BUtilityClass.LOG.trace(encryptedStrings[11] + iThirdTableEndOffSet);

        // The value returned is the offset just past the third table, used as the second section's
        // start by writeProxyFile.
        return iThirdTableEndOffSet;

    }

    /**
     * Returns the section offset plus 6, past the 4-byte header and 2-byte length, so a section
     * starting at 40 gives 46.
     */
    private final int computeSectionTwoEnd(byte[] byteProxyFile, int iSectionOffset) {
        return iSectionOffset + 4 + 2;

    }

    /**
     * Reads the 2-byte length at offset + 4 in reversed order and returns offset + length + 6; a
     * section at 40 with a decoded 16 gives 62. The two trace lines log the sum with the bytes
     * reversed and in stored order.
     */
    private final int computeSetPointsEnd(byte[] byteProxyFile, int iSectionTwoOffset) {

        byte[] tempArray = new byte []{ byteProxyFile[iSectionTwoOffset + 4 + 1],
                                        byteProxyFile[iSectionTwoOffset + 4] };

        int iSetPointsTableEndOffSet = iSectionTwoOffset +
                                       BUtilityClass.unsignedByteArrayToInt(tempArray, 0, 2) +
                                       4 + 2;

        BUtilityClass.LOG.trace(encryptedStrings[14] + (BUtilityClass.unsignedByteArrayToInt(tempArray, 0, 2) + 4 + 2));

        BUtilityClass.LOG.trace(encryptedStrings[14] + (BUtilityClass.unsignedByteArrayToInt(byteProxyFile,
                                                                                             iSectionTwoOffset + 4,
                                                                                             2) + 4 + 2));

        BUtilityClass.LOG.trace(encryptedStrings[15] + iSetPointsTableEndOffSet);

        return iSetPointsTableEndOffSet;
    }

    /**
     * Starts from the end of the first three tables, reads the reversed length 2 bytes into
     * section three and adds 4; a start of 80 with a decoded 12 gives 96.
     */
    private final int computeOffsetsTableEnd(byte[] byteProxyFile)  {

        int iSectionThreeStartOffSet = computeSectionOffset(byteProxyFile);

        BUtilityClass.LOG.trace(encryptedStrings[17] + iSectionThreeStartOffSet );

        byte[] tempArray = new byte []{ byteProxyFile[iSectionThreeStartOffSet + 2 + 1],
                                        byteProxyFile[iSectionThreeStartOffSet + 2] };

        BUtilityClass.LOG.trace(encryptedStrings[16] + BUtilityClass.unsignedByteArrayToInt(byteProxyFile,
                                                                                           iSectionThreeStartOffSet + 2,
                                                                                           2));

        int iSectionThreeEndOffSet =  iSectionThreeStartOffSet +
                                      BUtilityClass.unsignedByteArrayToInt(tempArray,0,2) +
                                      4;

        BUtilityClass.LOG.trace(encryptedStrings[18] + iSectionThreeEndOffSet );

        return iSectionThreeEndOffSet;
    }

    /**
     * Adds 4 to the section-three end; writeProxyFile uses the result as the write offset of the
     * sensor calibration table.
     */
    private final int computeWMConfigEnd(byte[] byteProxyFile, int iSectionThreeEndOffSet)  {

        int iWMConfigTableEndOffSet = iSectionThreeEndOffSet + 4;

        return iWMConfigTableEndOffSet;
    }





    /**
     * Splits the low 16 bits of an int into two bytes, high first: 0x1234 gives {0x12, 0x34}, and
     * 0x12345 gives {0x23, 0x45}, since higher bits are dropped.
     */
    private final byte[] toTwoByteArray( int iInputNo ) {

        byte[] bNo = new byte[2];

        bNo[0]     = (byte)(iInputNo >> 8);
        bNo[1]     = (byte) iInputNo;

        return bNo;

    }


    /**
     * Prints the last two characters of a hex string so a sign-extended byte such as "ffffff80"
     * shows as "80"; shorter strings print as they are. Runtime exceptions, such as one from a
     * writer that was never opened, are ignored so the dump cannot interrupt a write.
     */
    public static void printDebugByte(String sValue){

        if(BUtilityClass.LOG.getSeverity() == 0) {
            try{
                if(sValue.length() >=2){
                    objProxyDebugFileWriter.print(sValue.substring(sValue.length()-2, sValue.length()));
                }
                else{
                    objProxyDebugFileWriter.print(""+sValue);
                }

            }catch (RuntimeException runtimeException) {
            }
        }
    }

    /**
     * Prints iSectionTempLen / iSectionTempOffset rows, each of iSectionTempOffset bytes starting
     * at iSectionITemp; with 4, 3, 3 that is one row of bytes 4, 5 and 6. Integer division drops a
     * partial row, and a zero row width throws ArithmeticException, which is ignored.
     */
    public static void printDebugFileTable(byte[] byteProxyFile, int iSectionITemp,
                                               int iSectionTempLen, int iSectionTempOffset,
                                               String sDebugLine)  {
        if(BUtilityClass.LOG.getSeverity() == 0) {
            try{
                int iNoOfRow = iSectionTempLen/iSectionTempOffset;
                objProxyDebugFileWriter.println();
                objProxyDebugFileWriter.println(sDebugLine+encryptedStrings[10]);

                for (int i=0 ; i < iNoOfRow ; i++){
                    objProxyDebugFileWriter.println();

                    for(int j=0 ; j < iSectionTempOffset ; j++){
                        printDebugByte(Integer.toHexString(byteProxyFile[iSectionITemp +
                                                                         (iSectionTempOffset*i) + j]));
                        objProxyDebugFileWriter.print(" ");
                    }
                }
            }catch (RuntimeException runtimeException) {
            }
        }
    }


    /**
     * Holds the class from which TYPE is registered; set once by the static initializer.
     */
    private static Class typeClass;

    static{
        if(typeClass == null) {
                    // loadClassType is called with false, so TYPE comes from the component type of
                    // the named class rather than the class itself.
                    typeClass = BKFFileWriter.loadClassType(decryptToString(decryptToChars("")),false);
                }
        TYPE = Sys.loadType(typeClass);

            // The debug file and writer start null and are only assigned inside writeProxyFile's
            // severity-0 block.
            objProxyDebugFile = null;
            objProxyDebugFileWriter = null;
    }

    /**
     * Registered once per class load, shared by all instances and returned by getType.
     */
    public static final Type TYPE;
    /**
     * Static, so every instance writes its debug dump through the same file and writer.
     */
    public static File objProxyDebugFile;
    public static PrintWriter objProxyDebugFileWriter;

    /**
     * Set by writeProxyFile; the table writers read it when proxyData is null.
     */
    BKFCompilation compilation;
    /**
     * Assigned from compilation in writeProxyFile before the store is serialized.
     */
    BProxyFileStore proxyStore;
    /**
     * Filled lazily by each table writer and cleared at the end of writeProxyFile.
     */
    BProxyFileData proxyData;
    /**
     * Created in each constructor and used for the CRC in the three checksum-writing methods.
     */
    BChecksumGenerator checksumGenerator;


    /**
     * Loads the class by name with Class.forName and returns it, or its component type when
     * loadTypeClass is false, which is null for a non-array class. A ClassNotFoundException
     * becomes a NoClassDefFoundError carrying its message.
     */
    static Class loadClassType(String className, boolean loadTypeClass)
    {
        try
        {
            Class C = Class.forName(className);
            if (loadTypeClass) {
                return C;
            }
            return C.getComponentType();
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sets proxyData to null so the first table writer fetches it from compilation.
     */
    private final void clearProxyData() { this.proxyData = (BProxyFileData)null; }

      /**
       * Both constructors start with no cached proxyData and a new checksum generator.
       */
      public BKFFileWriter() { clearProxyData(); this.checksumGenerator = new BChecksumGenerator(); }

      public BKFFileWriter(BKFCompilation compilation) { clearProxyData(); this.checksumGenerator = new BChecksumGenerator(); }


    /**
     * Built once at class initialization; its entries serve as log text, slot and facet keys,
     * debug file names and resource keys for the thrown exceptions, each picked by a fixed index.
     */
    private static final String[] encryptedStrings = { decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
            decryptToString(decryptToChars("")) };

          /**
           * XORs each character in place with the character at position i modulo 5 of a fixed
           * five-character string, so positions 0 and 5 use the same character, then interns the
           * result.
           */
          private static String decryptToString(char[] decryptArray)
          {
            int length = decryptArray.length;
            for (int i = 0; i < length; i++) {
              decryptArray[i] = (char)(decryptArray[i] ^ "p~|Nx".charAt(i % 5));
            }

            return new String(decryptArray).intern();
          }

          /**
           * Converts the string to a char array for decryptToString, applying an extra XOR only
           * when it holds exactly one character.
           */
          private static char[] decryptToChars(String encryptedString)
          {
            char[] chars = encryptedString.toCharArray();

            // Single-character strings carry an extra mask on their only character
            if (chars.length == 1) {
              chars[0] = (char)(chars[0] ^ 'x');
            }

            return chars;
          }

}
