/*
 * Pushes a compiled controller configuration into a LonWorks device by writing fixed-layout
 * records into device files through LonFile. The download entry point computes the compilation's
 * checksum, optionally writes a debug file, marks the input NV in use, then writes a placeholder
 * application version, the name record, the file-2 records from writeFullFiles and the file-1
 * records from writeDeviceFiles, in that order. quickDownload rewrites only the daylight, schedule
 * and holiday records that were modified, and endDownload later rewrites the version record with
 * the compilation's real UUID. Every record follows one pattern: the parser returns size, count
 * and offset for the controller model and a key, the first dataLength bytes of a compilation store
 * are copied out, and the copy is written at that offset. The scratch fields are shared by all
 * records and hold the values of whichever record was written last.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/**
 * Writer for one target device. It takes its data from the BCompilation passed to download,
 * quickDownload or endDownload and its layout from the parser singleton.
 */
public class BXL10NextGenFileWriter extends BObject implements IDeviceFileWriter
{

  /**
   * Baja type for this class, loaded once in the static initializer from the class that loadClass
   * resolves.
   */
  public static final Type TYPE;
	/**
	 * Set in the static initializer. writeAppVersion compares its argument with this value to
	 * choose between a filled placeholder UUID and a parsed one, and download and quickDownload
	 * pass it in to write the placeholder.
	 */
	private static String defaultUuid;
	/**
	 * Slot key on lonSpyder of the network config that writeNameRecord updates.
	 */
	private static String nameKey;
	/**
	 * Slot key on lonSpyder of the network config that receives the version bytes at the end of
	 * writeAppVersion.
	 */
	private static String componentKey;
	/**
	 * Property name inside the nameKey config that receives the device name.
	 */
	private static String nameProperty;
	/**
	 * Set at the start of every public entry point. Every store, counter and flag used by the
	 * write methods is read from it, so the write methods need it to be set first.
	 */
	BCompilation compilation;
	/**
	 * Created in the constructor. computeCRCChecksum runs once per download over the whole
	 * compilation, and calculateCRCChecksum is used on the program header and version record
	 * buffers.
	 */
	IChecksumCRCGenerator crcGenerator;
	/**
	 * Full serialized store of the record being written. It may be longer than the part actually
	 * sent.
	 */
	byte dataBytes[];
	/**
	 * Exact bytes handed to LonFile.write for the current record. Its length is logged before
	 * every write.
	 */
	byte outputBytes[];
	/**
	 * Byte count copied out of dataBytes for the current record. Most records add 4 for the record
	 * header in front of the data.
	 */
	int dataLength;
	int recordSize;
	int recordCount;
	/**
	 * Offset inside the open device file, taken from index 3 of the parser's details.
	 */
	int fileOffset;
	/**
	 * Target device taken from the compilation. Slots are looked up on it by key, and LonFile
	 * files are created against it.
	 */
	BLonSpyder lonSpyder;
	BIApplication application;
	/**
	 * Layout details from the parser, used as index 0 for record size, index 1 for record count
	 * and index 3 for file offset.
	 */
	String fileDetails[];
	/**
	 * Index of the network config that writeFullFiles serializes into the program header. The
	 * constructor sets it.
	 */
	protected int networkConfigIndex;
	/**
	 * Holds a DebugFileWriter only while the debug file is written. It is cleared right after, and
	 * again on failure.
	 */
	DebugFileWriter debugWriter;
	BNetworkVariable networkVariable1;
	BNetworkVariable networkVariable2;
	BNetworkVariable networkVariable3;
	/**
	 * Shared parser instance assigned by initParser in the constructor.
	 */
	protected BXL10NextGenParser parser;
	/**
	 * Network config taken from lonSpyder at networkConfigIndex. Its bytes start the program
	 * header.
	 */
	BNetworkConfig networkConfig;
	/**
	 * Created fresh in each download call only to set the NV in-use value, then dropped.
	 */
	BUtilityClass utility;
	/**
	 * Caches the class resolved in the static initializer so that it is loaded only once.
	 */
	static Class cachedClass;

    // masks used to decode the string table, chosen by position modulo 5
    private static final char XORS[] = { 51, 97, 26, 38, 36 };

	/**
	 * Messages and keys used by the write methods, selected by index. For each record, one entry
	 * is logged before the write and another is the parser key. strings[1] and strings[8] surround
	 * the length and offset in the write log line, and strings[0] is logged after each write. XORS
	 * is declared above this array, so it is already set when these initializers run in textual
	 * order. Moving it below the array would leave it null during class initialization.
	 */
	private static final String[] strings =
    {
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")),
        xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars("")), xorCharsToString(xorStringToChars(""))
    };

    /**
     * Runs after the static field initializers above, so it can use XORS and the strings table. It
     * resolves the class, loads TYPE, then fills the four static keys.
     */
    static
    {
        Class typeClass = cachedClass;
        if(typeClass == null)
        {
            // With false, loadClass returns the component type, so this name has to denote an
            // array class. For a non-array class the result would be null.
            typeClass = loadClass(xorCharsToString(xorStringToChars("")), false);
            cachedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
        defaultUuid = xorCharsToString(xorStringToChars(""));
        nameKey = xorCharsToString(xorStringToChars(""));
        componentKey = xorCharsToString(xorStringToChars(""));
        nameProperty = xorCharsToString(xorStringToChars(""));
    }

   /**
    * Baja convention: each instance reports the static type loaded at class initialization.
    */
   public Type getType()  {  
	   return TYPE;
	}
    /**
     * Full download. It fails soft: any exception along the way, including the
     * LocalizableRuntimeException rethrown by writeAppVersion, is printed and turned into a false
     * return. Records already written stay written. The cast requires a BCompilation.
     */
    public boolean download(ICompiler icompilation)
    {
        try
        {
            compilation = (BCompilation)icompilation;
            lonSpyder = compilation.lonSpyder;
            application = compilation.application;
            utility = new BUtilityClass();
            // Runs over the compilation before any record is built.
            crcGenerator.computeCRCChecksum(compilation);        
	          // The debug dump is written only when the log severity is 0. The writer reference is
	          // dropped as soon as the dump is done.
	          if(BUtilityClass.LOG.getSeverity()==0)
              {
	            	debugWriter = new DebugFileWriter();
	                debugWriter.writeToDebugFile(compilation);
	                debugWriter = null;
              }
            //Set the nviInUse
            utility.setNviInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER,lonSpyder);
            // The helper is needed only for the in-use call above. It is released so that nothing
            // keeps it between downloads.
            utility = null;
            
            // Writes a version record with the placeholder UUID before any configuration file is
            // touched. endDownload later replaces it with the compilation's UUID.
            writeAppVersion(defaultUuid);
            writeNameRecord();
            // File 2 is written first, then file 1. Both use the same scratch fields in turn.
            writeFullFiles();
            writeDeviceFiles();
            return true;
        } catch(Exception exception)
        {
        	exception.printStackTrace();
            debugWriter = null;
            return false;
        }
    }

    /**
     * Writes the records of the file opened with index 2 in a fixed order. The NVRAM record is
     * written only when it was modified. Next come the program header, the mode, daylight,
     * schedule and holiday stores, and last the three length-only records. Any parse or copy
     * failure throws to the caller with the file left open.
     */
    protected void writeFullFiles()
                throws Exception
    {
        networkVariable1 = (BNetworkVariable)lonSpyder.get(strings[23]);
        networkVariable2 = (BNetworkVariable)lonSpyder.get(strings[24]);
        networkVariable3 = (BNetworkVariable)lonSpyder.get(strings[21]);
        // Opens the same file index 2 that writeAppVersion and quickDownload write to.
        LonFile fileImplLayer = LonFile.createFile(lonSpyder);
        fileImplLayer.open(2, true, true);
        // The control NVRAM block is sent only when the application marks it as modified.
        // Otherwise its device contents are left alone.
        if(BUtilityClass.getControlNvRamModified(compilation.application).getBoolean())
        {
            FunctionalBlockUIUtil.LOG.message(strings[14]);
            fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[19]);
            recordCount = Integer.parseInt(fileDetails[1]);
            recordSize = Integer.parseInt(fileDetails[0]);
            fileOffset = Integer.parseInt(fileDetails[3]);
            dataBytes = compilation.objControlNVRAMStore.toNetBytes();
            // The length comes from the count of used NVRAM entries, not the parser's record
            // count, plus the 4-byte header. For example, 3 entries of 8 bytes give 28 bytes. The
            // store's net bytes must be at least this long, or arraycopy throws and the download
            // returns false.
            dataLength = compilation.nNVRAMCounter * recordSize + 4;
            outputBytes = new byte[dataLength];
            System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
            // Log line: strings[1], then the byte count, then strings[8], then the file offset.
            BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
            fileImplLayer.write(outputBytes, fileOffset);
            FunctionalBlockUIUtil.LOG.message(strings[0]);
        }
        // program header: CRC, length, then the network config padded with four reserved bytes
        FunctionalBlockUIUtil.LOG.message(strings[15]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[9]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // Unlike the store records, this length has no header included. The 4 header bytes are
        // added to outputBytes below.
        dataLength = recordCount * recordSize;
        networkConfig = lonSpyder.getNetworkConfig(networkConfigIndex);
        byte programHeaderBytes[] = new byte[dataLength];
        outputBytes = new byte[dataLength + 4];
        byte bytes[] = networkConfig.toNetBytes();
        byte reservedBits[] = new byte[4];
        // The network config bytes go first and the zero bytes right after them. Their combined
        // length must fit in dataLength, or arraycopy throws.
        System.arraycopy(bytes, 0, programHeaderBytes, 0, bytes.length);
        System.arraycopy(reservedBits, 0, programHeaderBytes, bytes.length, reservedBits.length);
        // The CRC covers the whole header buffer, including any zeros past the config and reserved
        // bytes. Its 16-bit value is then split big-endian.
        byte crc[] = encodeShort(crcGenerator.calculateCRCChecksum(programHeaderBytes,programHeaderBytes.length));
        // The length field stores the body length without the 4 prefix bytes.
        byte temp[] = encodeShort(dataLength);
        // Layout: CRC in bytes 0–1 and length in bytes 2–3. The body starts at byte 4.
        System.arraycopy(crc, 0, outputBytes, 0, 2);
        System.arraycopy(temp, 0, outputBytes, 2, 2);
        // Copies a fixed 32 bytes of body. With recordCount*recordSize of 32, outputBytes is 36
        // bytes and is filled completely.
        System.arraycopy(programHeaderBytes, 0, outputBytes, 4, 32);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[18]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[25]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // The mode stores are sent at their full declared size: every record slot plus the 4-byte
        // header, whether or not the slots are in use.
        dataBytes = compilation.objAnalogInputModeStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[22]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[17]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objAnalogOutputModeStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[5]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[4]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // This daylight record is the same one that quickDownload writes when daylight saving is
        // modified.
        dataBytes = compilation.objDayLightSpecStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[3]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[6]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // Same schedule-event record and key that quickDownload writes when the schedule is
        // modified.
        dataBytes = compilation.objScheduleEventConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[2]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[7]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // Same holiday record and key that quickDownload writes when holidays are modified.
        dataBytes = compilation.objHolidayStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        // the next three records only get their length field written
        FunctionalBlockUIUtil.LOG.message(strings[12]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[13]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // The size of the whole record body. It becomes the record's 16-bit length field.
        dataLength = recordCount * recordSize;
        // Two big-endian bytes. For example, 10 records of 6 bytes give 60, sent as 0x00 0x3C.
        outputBytes = encodeShort(dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        // Writing at offset + 2 puts the value into the length position of a header laid out like
        // the program header above (CRC, then length). The CRC bytes and the record body in the
        // device are left untouched.
        fileImplLayer.write(outputBytes, fileOffset + 2);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[16]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[10]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataLength = recordCount * recordSize;
        outputBytes = encodeShort(dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset + 2);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[11]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[20]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataLength = recordCount * recordSize;
        outputBytes = encodeShort(dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset + 2);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        // Closes the file only after all eleven records have been written. An exception earlier
        // leaves this close unreached.
        fileImplLayer.close();
    }

    /**
     * Writes the configuration tables of the file opened with index 1. Most tables are sized by
     * how many entries the compilation actually filled, not by the parser's record count. The
     * short stack images are sent only when the compilation asks for them.
     */
    protected void writeDeviceFiles()
                throws Exception
    {
    	// Reads the parser's toggle once. When it is nonzero, the control loop length gains a
    	// record and the fixed bytes of an empty scalar table are not applied.
    	int hack =  BXL10NextGenParser.toggle;
    	 
        networkVariable1 = (BNetworkVariable)lonSpyder.get(strings[23]);
        networkVariable2 = (BNetworkVariable)lonSpyder.get(strings[24]);
        networkVariable3 = (BNetworkVariable)lonSpyder.get(strings[21]);
        LonFile fileImplLayer = LonFile.createFile(lonSpyder);
        fileImplLayer.open(1, true, true);
        FunctionalBlockUIUtil.LOG.message(strings[30]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[39]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objNvConfigDescStore.toNetBytes();
        // Only the NV config descriptors the compilation filled are sent, plus the header.
        dataLength = compilation.nNvConfigIndex * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[57]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[38]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objPerFieldConfigStore.toNetBytes();
        // Sized by the per-field entries the compilation filled, plus the header.
        dataLength = compilation.nPerFieldIndex * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[28]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[47]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objControlLoopStore.toNetBytes();
        // When the declared count equals the number of blocks, the length is exact unless the
        // toggle is set. Any other count always adds one extra record. For example, 10 blocks, a
        // declared count of 12 and a record size of 8 give 10*8 + 8 + 4 = 92 bytes.
        if(recordCount == compilation.nBlockCount)
        {
            dataLength = compilation.nBlockCount * recordSize + 4;
            if(hack != 0)
    		{
            	// Inverts the shared static flag every time this branch runs with the toggle set,
            	// so its value depends on how many such downloads have happened.
            	BUtilityClass.flag = !(BUtilityClass.flag);
            	dataLength = compilation.nBlockCount * recordSize + recordSize + 4;
    		}
            
           
        } else
        {
            dataLength = compilation.nBlockCount * recordSize + recordSize + 4;
        }
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[59]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[41]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objControlConstants.toNetBytes();
        // Sized by the number of constants the compilation filled.
        dataLength = compilation.nConstantsCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
    // Both short stack records are skipped unless the compilation requests the image.
    if(compilation.bDownloadShortStackImage)
	  {
        FunctionalBlockUIUtil.LOG.message(strings[26]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[54]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        // The argument selects which of the generator's two images is serialized, 0 here and 1 for
        // the record below.
        dataBytes = compilation.shortStackImageGenerator.toNetBytes(0);
        // The generator reports its own entry count. These records carry no 4-byte header, so the
        // length is just count times size.
        dataLength = compilation.shortStackImageGenerator.getLonSiDataLength() * recordSize;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[32]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[52]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.shortStackImageGenerator.toNetBytes(1);
        dataLength = compilation.shortStackImageGenerator.getLonAppInitDataLength() * recordSize;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
	  }
        FunctionalBlockUIUtil.LOG.message(strings[37]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[53]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objAnalogInputLinearizationConfigurationStore.toNetBytes();
        // Only the linearization entries the compilation filled are sent.
        dataLength = compilation.nLinearizationIndex * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[58]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[51]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objAnalogInputConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[55]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[56]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objDigitalInputConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[34]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[40]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objAnalogOutputConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[31]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[43]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objDigitalOutputConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[36]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[61]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objFloatingMotorConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[35]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[60]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objUnitConfigStore.toNetBytes();
        // Only entries from the start index up to the current index are sent. For example, indices
        // 10 to 12 with 4-byte records give 2*4 + 4 = 12 bytes.
        dataLength = (compilation.nUnitConfigIndex - compilation.nStartUnitIndex) * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[48]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[27]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objScalarDataTypeConfigStore.toNetBytes();
        // Counts the scalar entries from the start index. With none, the length is just the 4
        // header bytes, which selects the branch below.
        dataLength = (compilation.nScalarIndex - compilation.nStartScalarIndex) * recordSize + 4;        
        // an empty table is padded with one fixed six-byte entry
        if(4 == dataLength)
        {
            // The record grows to 10 bytes: 10 bytes are copied from the store, then bytes 4 to 9
            // are overwritten with the fixed entry. The store must hold at least 10 bytes.
            dataLength+=6;
            outputBytes = new byte[dataLength];
            System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
            outputBytes[4] = 63;
            outputBytes[5] = -128;
            outputBytes[6] = 0;
            outputBytes[7] = 0;
            outputBytes[8] = 0;
            outputBytes[9] = -1;
            // With the toggle set, the fixed entry is discarded and the 10 bytes are copied
            // straight from the store again.
            if(hack != 0)
    		{
            	outputBytes = new byte[dataLength];
                System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
    			
    		}
            
        } else
        {
            outputBytes = new byte[dataLength];
            System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        }
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[33]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[49]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objFieldConfigStore.toNetBytes();
        // The count runs from the first non-fixed field descriptor, so fixed entries are left out.
        dataLength = (compilation.nFieldDescIndex - compilation.nStructuredFixed) * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[29]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[45]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objSchedulerConfigurationStore.toNetBytes();
        // From here on, the scheduler, wall module and control-variable tables are sent at their
        // full declared size.
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[42]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[50]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objWallModuleConfigurationStore.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        FunctionalBlockUIUtil.LOG.message(strings[44]);
        fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[46]);
        recordCount = Integer.parseInt(fileDetails[1]);
        recordSize = Integer.parseInt(fileDetails[0]);
        fileOffset = Integer.parseInt(fileDetails[3]);
        dataBytes = compilation.objNumberOfControlVariables.toNetBytes();
        dataLength = recordCount * recordSize + 4;
        outputBytes = new byte[dataLength];
        System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
        fileImplLayer.write(outputBytes, fileOffset);
        FunctionalBlockUIUtil.LOG.message(strings[0]);
        // Closes file 1 only after every record, including the optional short stack pair, has been
        // written.
        fileImplLayer.close();
    }

    /**
     * Builds and writes the application version record, then mirrors its bytes into the
     * componentKey config. The placeholder UUID produces a record with only the GUID set, while a
     * real UUID also fills revision, version, brand and application type. Any exception is printed
     * and rethrown as a LocalizableRuntimeException carrying this module's name.
     */
    protected void writeAppVersion(String strAppVer)
    {
    	   int hack =  BXL10NextGenParser.toggle;
        try
        {
            // The write offset comes from index 3 of the version record's details.
            int constantWriteOffset = Integer.parseInt(parser.getFileVariableDetails(application.getControllerModel(), strings[77])[3]);
            Integer.parseInt(parser.getFileVariableDetails(application.getControllerModel(), strings[77])[1]);
            BApplVerNew applicationVersion = new BApplVerNew();
            // The GUID is always 16 bytes, whichever branch fills it.
            byte uuid[] = new byte[16];
            if(strAppVer.compareTo(defaultUuid) == 0)
            {
                // For the placeholder, every byte gets the same value, parsed as hex from
                // strings[75].
                for(int i = 0; i < uuid.length; i++)
                    uuid[i] = (byte)Integer.parseInt(strings[75], 16);

            } else
            {
                StringBuffer strAppVerBuf = new StringBuffer(strAppVer);
                // Traces the UUID text before it is parsed.
                FunctionalBlockUIUtil.LOG.trace((new StringBuffer(strings[73])).append(strAppVer).toString());
                strAppVer = strAppVerBuf.toString();
                // two hex digits per byte
                for(int i = 0; i < uuid.length; i++)
                    uuid[i] = (byte)Integer.parseInt(strAppVer.substring(i * 2, i * 2 + 2), 16);

            }
            // Logs the UUID with its byte count taken as half its character count.
            FunctionalBlockUIUtil.LOG.message((new StringBuffer(strings[72])).append(strAppVer).append(strings[67]).append(strAppVer.length() / 2).append(strings[69]).toString());
            applicationVersion.setGuID(BLonByteArray.make(uuid));
            // Only a real UUID fills in the descriptive fields. The placeholder record keeps the
            // defaults of a new BApplVerNew apart from the GUID.
            if(strAppVer.compareTo(defaultUuid) != 0)
            {
                // Without a device, the version, brand and revision fields are left at their
                // defaults, and only the application type is set.
                if(lonSpyder != null)
                {
                     // The device's revision number goes into the record and is also copied back
                     // into the application.
                     int v1RevisionNumber = lonSpyder.nRevisionNumber;
                    applicationVersion.setRevisionNumber(BLonFloat.make(v1RevisionNumber));
                    application.setRevisionNumber(v1RevisionNumber);
                    Integer tempMajor = new Integer(lonSpyder.getMajorVersion());
                    Integer tempMinor = new Integer(lonSpyder.getMinorVersion());
                    String majorVersion = tempMajor.toString();
                    String minorVersion = tempMinor.toString();
                    // A version string slot on the device takes precedence over the device's own
                    // major and minor numbers. For example, "3.2" gives 3 and 2.
                    BString applicationVersionBString = (BString)lonSpyder.get(strings[70]);
                     int lonSpyMajorVer;
                     int lonSpyMinorVer;
                    if(applicationVersionBString == null)
                    {
                        lonSpyMajorVer = lonSpyder.getMajorVersion();
                        lonSpyMinorVer = lonSpyder.getMinorVersion();
                    } else
                    {
                        Version lonSpyVersion = new Version(applicationVersionBString.getString());
                        lonSpyMajorVer = lonSpyVersion.get(0);
                        lonSpyMinorVer = lonSpyVersion.get(1);
                    }
                    applicationVersion.setMajorVer(BLonFloat.make(lonSpyMajorVer));
                    applicationVersion.setMinorVer(BLonFloat.make(lonSpyMinorVer));
                    applicationVersion.setBrandID(BLonFloat.make(lonSpyder.nBrandID));
                }
                // application features in the high byte, logic category in the low byte
                applicationVersion.setTypeOfAppl(BLonFloat.make(application.getAppFeatures() << 8 | application.getLogicCategory()));
            }
            // First serialization, taken before the length and CRC are set. Only its body past
            // byte 4 is used, as the CRC input.
            byte result[] = applicationVersion.toNetBytes();
            fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[77]);
            recordCount = Integer.parseInt(fileDetails[1]);
            recordSize = Integer.parseInt(fileDetails[0]);
            // The body length without the header. It is stored in the record's length field.
            dataLength = recordCount * recordSize;
            applicationVersion.setLength(BLonFloat.make(dataLength));
            // the CRC covers the record after its four-byte header
            byte temp[] = new byte[dataLength];
            // The serialized record must hold 4 + dataLength bytes, or this copy throws.
            System.arraycopy(result, 4, temp, 0, dataLength);
            applicationVersion.setCrc(BLonFloat.make(crcGenerator.calculateCRCChecksum(temp, dataLength)));
            // Second serialization, now with the length and CRC in the header. This is the form
            // written to the device and mirrored into the NVs.
            byte result1[] = applicationVersion.toNetBytes();
            dataLength = recordCount * recordSize + 4;
            outputBytes = new byte[dataLength];
            // Keeps the header plus the declared body. Any extra bytes of the serialization are
            // dropped.
            System.arraycopy(result1, 0, outputBytes, 0, dataLength);
            networkVariable1 = (BNetworkVariable)lonSpyder.get(strings[23]);
            networkVariable2 = (BNetworkVariable)lonSpyder.get(strings[24]);
            networkVariable3 = (BNetworkVariable)lonSpyder.get(strings[21]);
            LonFile fileImplLayer = LonFile.createFile(lonSpyder);
            // The version record lives in file index 2 and is opened, written and closed on its
            // own, separately from writeFullFiles.
            fileImplLayer.open(2, true, true);
            BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(constantWriteOffset).toString());
            fileImplLayer.write(outputBytes, constantWriteOffset);
            fileImplLayer.close();
            BLonComponent targetComponent = (BLonComponent)lonSpyder.get(componentKey);
            // Mirrors the sixteen bytes after the header, one per property named by strings[76]
            // followed by the index 0 to 15.
            for(int i = 0; i < 16; i++)
             {
                int temp_byte = result1[i + 4];
                 if(temp_byte < 0)
                {
                    // Turns the signed Java byte into its unsigned value. For example, -1 becomes
                    // 255.
                    temp_byte += 256;
                }
                  writeNvPrimitive(componentKey, (new StringBuffer(strings[76])).append(i).toString(), BLonFloat.make(temp_byte));
            }

            // Big-endian 16-bit value from bytes 20 and 21. For example, 0x01 and 0x2C give 300.
            // The high byte is not masked, so a high byte of 0x80 or more gives a negative result.
            int valueAt20 = result1[20] * 256 + (result1[21] & 0xFF);
            writeNvPrimitive(componentKey, strings[65], BLonFloat.make(valueAt20));
            int valueAt22 = result1[22] * 256 + (result1[23] & 0xFF);
            writeNvPrimitive(componentKey, strings[68], BLonFloat.make(valueAt22));
            // Bytes 24 and 25 are passed as signed single bytes.
            byte valueAt24 = result1[24];
            writeNvPrimitive(componentKey, strings[74], BLonFloat.make(valueAt24));
            byte valueAt25 = result1[25];
            writeNvPrimitive(componentKey, strings[66], BLonFloat.make(valueAt25));
            // Bytes 26 and 27 are combined big-endian in the same way as bytes 20 and 21.
            int valueAt26 = result1[26] * 256 + (result1[27] & 0xFF);
            writeNvPrimitive(componentKey, strings[71], BLonFloat.make(valueAt26));
            return;
        } catch(Exception exception)
        {
            exception.printStackTrace();
            // In download and quickDownload this exception is caught and becomes a false return.
            // From endDownload it reaches the caller.
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), exception.getMessage());
        }
    }

    /**
     * Copies the device's component name into the name property of the nameKey config through
     * writeNvPrimitive.
     */
    private final void writeNameRecord()
    {
        String moduleTypeName = lonSpyder.getName();
        BLonComponent nameComponent = (BLonComponent)lonSpyder.get(nameKey);
        writeNvPrimitive(nameKey, nameProperty, BLonString.make(moduleTypeName));
    }

    /**
     * Partial download that runs the same preamble as download but sends only the daylight,
     * schedule and holiday records that BUtilityClass reports as modified. It uses the same keys
     * and lengths as writeFullFiles. It never calls writeFullFiles or writeDeviceFiles.
     */
    public boolean quickDownload(ICompiler icompilation)
    {
        try
        {
            compilation = (BCompilation)icompilation;
            lonSpyder = compilation.lonSpyder;
            application = compilation.application;
            utility = new BUtilityClass();
            crcGenerator.computeCRCChecksum(compilation);
            // Unlike download, this path writes the debug file whatever the log severity.
            debugWriter = new DebugFileWriter();
            debugWriter.writeToDebugFile(compilation);
            debugWriter = null;
            //Set the nviInUse
            utility.setNviInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER,lonSpyder);
            utility = null;
            
            // The placeholder version and the name are written even when no schedule data changed.
            writeAppVersion(defaultUuid);
            writeNameRecord();
            LonFile fileImplLayer = LonFile.createFile(lonSpyder);
            fileImplLayer.open(2, true, true);
            // Each of the three records is checked and written on its own, so any combination of
            // them may be sent.
            if(BUtilityClass.isDayLightSavingModified(application))
            {
                FunctionalBlockUIUtil.LOG.message(strings[5]);
                fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[4]);
                recordCount = Integer.parseInt(fileDetails[1]);
                recordSize = Integer.parseInt(fileDetails[0]);
                fileOffset = Integer.parseInt(fileDetails[3]);
                dataBytes = compilation.objDayLightSpecStore.toNetBytes();
                dataLength = recordCount * recordSize + 4;
                outputBytes = new byte[dataLength];
                System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
                BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
                fileImplLayer.write(outputBytes, fileOffset);
                FunctionalBlockUIUtil.LOG.message(strings[0]);
            }
            if(BUtilityClass.isScheduleModified(application))
            {
                FunctionalBlockUIUtil.LOG.message(strings[3]);
                fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[6]);
                recordCount = Integer.parseInt(fileDetails[1]);
                recordSize = Integer.parseInt(fileDetails[0]);
                fileOffset = Integer.parseInt(fileDetails[3]);
                dataBytes = compilation.objScheduleEventConfigurationStore.toNetBytes();
                dataLength = recordCount * recordSize + 4;
                outputBytes = new byte[dataLength];
                System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
                BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
                fileImplLayer.write(outputBytes, fileOffset);
                FunctionalBlockUIUtil.LOG.message(strings[0]);
            }
            if(BUtilityClass.isHolidayModified(application))
            {
                FunctionalBlockUIUtil.LOG.message(strings[2]);
                fileDetails = parser.getFileVariableDetails(application.getControllerModel(), strings[7]);
                recordCount = Integer.parseInt(fileDetails[1]);
                recordSize = Integer.parseInt(fileDetails[0]);
                fileOffset = Integer.parseInt(fileDetails[3]);
                dataBytes = compilation.objHolidayStore.toNetBytes();
                dataLength = recordCount * recordSize + 4;
                outputBytes = new byte[dataLength];
                System.arraycopy(dataBytes, 0, outputBytes, 0, dataLength);
                BUtilityClass.LOG.message((new StringBuffer(strings[1])).append(outputBytes.length).append(strings[8]).append(fileOffset).toString());
                fileImplLayer.write(outputBytes, fileOffset);
                FunctionalBlockUIUtil.LOG.message(strings[0]);
            }
            // Closes file 2 after the modified records. An exception before this point skips the
            // close and makes the method return false.
            fileImplLayer.close();
            return true;
        } catch(Exception exception)
        {
             exception.printStackTrace();
            debugWriter = null;
            return false;
        }
    }

    /**
     * Finishes a download by overwriting the placeholder version with the compilation's UUID.
     * Unlike the download methods it has no catch, so a failure reaches the caller.
     */
    public void endDownload(ICompiler icompilation)
   {
        compilation = (BCompilation)icompilation;
        writeAppVersion(compilation.strApplicationUUID);
    }

    /**
     * Splits the low 16 bits big-endian. For example, 300 gives 0x01 0x2C, and 70000 keeps only
     * 0x11 0x70 because bits above 16 are dropped.
     */
    protected byte[] encodeShort(int intToBeEncoded)
    {
        byte intResult[] = new byte[2];
        intResult[0] = (byte)(intToBeEncoded >> 8);
        intResult[1] = (byte)intToBeEncoded;
        return intResult;
    }

    /**
     * Sets one property of a network config found on lonSpyder by key. The slot must be a
     * BNetworkConfig or the cast throws, and a missing slot leaves the call without effect. The
     * property name, key and value are traced first.
     */
    private final void writeNvPrimitive(String ord, String propertyName, BLonPrimitive primitive)
    {
        BNetworkConfig lonComponent = (BNetworkConfig)lonSpyder.get(ord);
        BUtilityClass.LOG.trace((new StringBuffer(strings[64])).append(ord).toString());
        BUtilityClass.LOG.trace((new StringBuffer(strings[62])).append(propertyName).toString());
        BUtilityClass.LOG.trace((new StringBuffer(strings[63])).append(primitive).toString());
        if(lonComponent != null)
        {
            // Edits a copy of the config's data and passes the whole copy back through updateData.
            BLonData data = lonComponent.copyData();
            data.set(data.getProperty(propertyName), primitive);
            lonComponent.updateData(data, false);
        }
    }

    
    //constructor
    public BXL10NextGenFileWriter()
    {
        // The parser must exist before any write method runs, because every record looks up its
        // layout through it.
        initParser();
        // Every instance gets its own BCRCGenerator.
        crcGenerator = new BCRCGenerator();
        // index of the network config written into the program header
        networkConfigIndex = 19;
    }

    /**
     * Takes the shared parser, so every writer instance reads layouts from the same object.
     */
    private final void initParser()
    {
        parser = BXL10NextGenParser.getInstance();
    }

    // a one-character string gets its first character masked; an empty one never leaves the loop
    private static char[] xorStringToChars(String string)
    {
        // toCharArray returns a new array, so the in-place masking here and in xorCharsToString
        // leaves the source string unchanged. Input of two or more characters comes back unmasked.
        char toXor[] = string.toCharArray();
        int length;
        do
        {
            length = toXor.length;
            if(length >= 2)
                return toXor;
        } while(length == 0);
        toXor[0] ^= 0x24;
        return toXor;
    }

    /**
     * Masks each character in place with the mask at its position modulo the mask count. For
     * example, index 7 uses XORS[2]. The result is interned, so equal results share one String
     * instance.
     */
    private static String xorCharsToString(char xord[])
    {
        int i = 0;
        do
        {
            xord[i] ^= XORS[i % XORS.length];
            i++;
        } while(i < xord.length);

        return (new String(xord)).intern();
    }
   
    /**
     * Resolves a class by name. With baja false it returns the component type of that class
     * instead of the class itself.
     */
    static Class loadClass(String clsName, boolean baja)
    {
        try
        {
            Class class1 = Class.forName(clsName);
            if(!baja)
                class1 = class1.getComponentType();
            return class1;
        } catch(ClassNotFoundException classnotfoundexception)
        {
            String s = classnotfoundexception.getMessage();
            // A missing class becomes an Error. Thrown from the static initializer, it stops this
            // class from initializing.
            throw new NoClassDefFoundError(s);
        }
    }

}
