/*
 * Builds a text description of a LonWorks device's interface from a BLonDevice and writes it to a
 * timestamped file in a directory under the Baja home. All the work happens in the constructor. It
 * stores the device, reads its network variables, creates the BMandatoryXIFValues source of fixed
 * values, picks a model variant and then runs generateXif. generateXif opens the writer and calls
 * the section writers in a fixed order, and each one appends lines to the one shared PrintWriter,
 * so that call order is the layout of the file. Literal text comes from the strings table, which
 * is filled at class load and read by index.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;

import com.honeywell.honeywellXL10NextGen.library.lon.BILonApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component whose construction is its whole job: the only public members are the constructor and
 * getType, so each new instance writes one file for the device it is given.
 */
public class BXIFGenerator extends BComponent
{
  /**
   * Niagara type for this class, set once in the second static block from the class loaded there.
   */
  public static final Type TYPE;
  /**
   * Holds the class handed to Sys.loadType; the null check in the static block runs loadClass only
   * while it is still unset.
   */
  static Class classRef;
  /**
   * Text table read by index throughout; it has 72 entries, indexes 0 to 71, and any change to an
   * index must be matched at every use.
   */
  private static final String[] strings;
  /**
   * Fills strings at class initialization; each entry passes through toXoredChars, then
   * decodeString, and is interned.
   */
  static
  {
    strings = (new String[] {
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
        decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars(""))
    });
  }
  /**
   * Sets TYPE and the shared parser once per class load; parser is assigned here though declared
   * further down, which Java allows for a plain assignment.
   */
  static
  {
    Class cls = classRef;
    if (cls == null)
      cls = classRef = loadClass(decodeString(toXoredChars("")), false);
    // Sys.loadType returns the Niagara Type for the class found above.
    TYPE = Sys.loadType(cls);
    // A single parser instance shared by all generators; only writeDeviceInfo reads it.
    parser = BXL10NextGenParser.getInstance();
  }

  /**
   * Reports the Niagara type loaded by the static block.
   */
  public Type getType()
  {
    return TYPE;
  }

  static BXL10NextGenParser parser;
  /**
   * One time taken per run and used in both the file name and the header line, so the two agree.
   */
  Date timestamp;
  /**
   * Name only, without the directory; set by createOutputFile and repeated in the header.
   */
  String fileName;
  BLonDevice device;
  /**
   * Every entry from the device, null ones included; writeNetworkVariables skips the nulls, while
   * writeDomainCounts prints the full length.
   */
  BINetworkVariable[] networkVariables;
  /**
   * Shared by every write method; it stays null if createOutputFile fails, and generateXif checks
   * for that before closing.
   */
  PrintWriter writer;
  /**
   * Source of the fixed numbers and text blocks for the header, count, protocol, transceiver,
   * channel, timing and message tag sections.
   */
  BMandatoryXIFValues xifValues;
  /**
   * 1 or 2 as chosen by determineModelVariant; passed to the xifValues methods whose results
   * differ by model.
   */
  int modelVariant;

  /**
   * Runs each section once, in file order; the finally block closes the writer even when a section
   * throws, which also flushes the output written so far.
   */
  private final void generateXif()
  {
    // Taken before createOutputFile because the file name is built from it.
    timestamp = new java.util.Date();

    createOutputFile();
    try
    {
      writeHeader();
      writeDeviceInfo();
      writeDomainCounts();
      writeProtocolInfo();
      writeTransceiverInfo();
      writeChannelInfo();
      writeTimingInfo();
      writeDeviceDoc();
      writeMessageTags();
      writeNetworkVariables();
    }
    finally
    {
      // Null when the file could not be opened, since clearFields nulled it and createOutputFile
      // sets it only on success.
      if (writer != null)
        closeFile();
    }

  }
  /**
   * Opens the output file and leaves writer pointing at it; any exception is printed and
   * swallowed, which leaves writer null.
   */
  private final void createOutputFile()
  {
    try
    {
      // The directory is the Baja home's absolute path with strings[1] appended as plain text.
      StringBuffer sbuf = new StringBuffer(Sys.getBajaHome().getAbsolutePath());
      sbuf.append(strings[1]);
      File fi = new File(sbuf.toString());
      // mkdir creates only the last directory level, and its result is not checked.
      if (fi.isDirectory() == false)
        fi.mkdir();
      // Date.toString gives the form EEE MMM dd HH:mm:ss zzz yyyy; replacing spaces and colons
      // with underscores turns, for example, the time part HH:mm:ss into HH_mm_ss so the text can
      // sit inside a file name.
      String tempStr = timestamp.toString().replace(' ', '_');
      tempStr = tempStr.replace(':', '_');
      // The file name is the device name, an underscore, the cleaned timestamp and then
      // strings[0]; a device named dev1 gives dev1_ followed by the stamp and that suffix.
      sbuf = new StringBuffer().append(device.getName());
      sbuf.append('_').append(tempStr).append(strings[0]);
      fileName = sbuf.toString();
      File f = new File(fi, fileName);
      // A file with the same name is removed so that createNewFile starts from an empty file.
      if (f.isFile())
        f.delete();

      f.createNewFile();
      // PrintWriter built this way does not flush automatically, so output reaches the file on
      // close.
      writer = new PrintWriter(new FileWriter(f));
    }

    catch (Exception e )
    {
      // The trace goes to standard error, and the caller carries on with writer still null.
      e.printStackTrace();
    }

  }
  /**
   * Writes the opening block: strings[8] and the file name with no line break, then every
   * mandatory header line for the model variant, then strings[7] with the timestamp, then an empty
   * line.
   */
  private final void writeHeader()
  {
    int numberOfMandatoryHeader = xifValues.getMandatoryXIFHeaderLines();
    writer.print(strings[8]);

    // No newline follows, so the first header line from xifValues continues the same output line
    // as the file name.
    writer.print(fileName);

    // Each header index yields an array of lines, each written on its own line in array order.
    for (int i = 0; i < numberOfMandatoryHeader; i++)
    {
      String[] s = xifValues.getMandatoryXIFHeader(i, modelVariant);
      for (int j = 0; j < s.length; j++)
      {
        writer.println(s[j]);
      }

    }
    writer.println(new StringBuffer(strings[7]).append(timestamp.toString()));
    // After the println this adds an empty line; println writes the platform line separator, while
    // this writes a bare newline.
    writer.print("\n");
  }
  /**
   * Writes eight device fields with print and no separators, so any spacing or line breaks must
   * already be inside the entries themselves.
   */
  private final void writeDeviceInfo()
  {
    String[] deviceInfo = new String[8];

      // The application is the device child named by strings[2]; the cast throws
      // ClassCastException if that child is not a BILonApplication.
      BILonApplication app = (BILonApplication) device.get(strings[2]);
      String deviceClass = app.getDeviceClass();
      BUtilityClass.LOG.trace(new StringBuffer(strings[67]).append(deviceClass).toString());
      // s1 is the device class text before separatorIndex and s2 the text after it; the character
      // at separatorIndex itself goes into neither.
      int separatorIndex = deviceClass.indexOf("");
      String s1 = deviceClass.substring(0, separatorIndex);
      String s2 = deviceClass.substring(separatorIndex + 1, deviceClass.length());

      deviceInfo[0] = strings[69];
      deviceInfo[1] = strings[65];
      deviceInfo[2] = strings[71];
      // Each half of the device class gets a trailing colon and sits in slots 3 and 4, between
      // fixed table entries.
      deviceInfo[3] = new StringBuffer(s1).append(':').toString();
      deviceInfo[4] = new StringBuffer(s2).append(':').toString();
      deviceInfo[5] = strings[66];
      deviceInfo[6] = strings[68];

      // Short stack details for the controller model; only element 4 is used, so the array must
      // have at least five entries.
      String[] shortStackDetails = parser.getShortStackDetails(app.getControllerModel());
      BUtilityClass.LOG.trace(new StringBuffer(strings[70]).append(shortStackDetails[4]).toString());
      deviceInfo[7] = shortStackDetails[4];

    for (int i = 0; i < deviceInfo.length; i++)
    {
      writer.print(deviceInfo[i]);
    }
  }
  /**
   * Starts a new line, then writes counts and buffer figures, each followed by one space, and ends
   * the line with the network variable count.
   */
  private final void writeDomainCounts()
  {
    writer.println();
    writer.print(new StringBuffer().append(xifValues.getNumberOfDomain()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getNumberOfAddressTableEnteries()).append(' '));
    writer.print(new StringBuffer().append(xifValues.isIncomingApplicationMessagesHandled()).append(' '));
    // Counts every array entry, null ones included.
    writer.print(new StringBuffer().append(networkVariables.length).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfMsgTag()).append(' '));
    // This call, applicationType and numberOfNVAliasTableEnteries take modelVariant and so give
    // model-dependent values.
    writer.print(new StringBuffer().append(xifValues.numberOfNetworkInputBuffers(modelVariant)).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfNetworkOutputBuffers()).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfPriorityNetworkOutputBuffers()).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfPriorityApplicationOutputBuffers()).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfApplicationOutputBuffers()).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfApplicationInputBuffers()).append(' '));
    writer.print(new StringBuffer().append(xifValues.networkInputBuffersSize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.networkOutputBuffersSize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.applicationOutputBuffersSize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.applicationInputBuffersSize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.applicationType(modelVariant)).append(' '));
    writer.print(new StringBuffer().append(xifValues.sizeOfNVConfigurationTable()).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfReceiveTransactionBuffer()).append(' '));
    writer.print(new StringBuffer().append(xifValues.numberOfNVAliasTableEnteries(modelVariant)).append(' '));
    writer.print(new StringBuffer().append(xifValues.isRelaxedBindingConstraintsAllowed()).append(' '));
    writer.print(new StringBuffer().append(xifValues.isStatisticsRelativeAddressReferencesAllowed()).append(' '));
    writer.print(new StringBuffer().append(xifValues.maximumSizeMemoryBlockThatCanBeWritten()).append(' '));

    //Printing No of NV in Single line.
    String stNVFlags = new StringBuffer().append(networkVariables.length).toString();
    // Appended after the last space on the same line, so the network variable count appears twice
    // on this line: here and as the fourth value.
    writer.println(stNVFlags);
  }
  /**
   * Writes one line of protocol processor and memory table figures separated by spaces; the last
   * value goes through println, so the line has no trailing space. Only the on-chip RAM
   * configuration and the EEPROM byte count depend on modelVariant.
   */
  private final void writeProtocolInfo()
  {
    //Printing  12 values

    writer.print(new StringBuffer().append(xifValues.getProtocolProcessorModel()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getProtocolProcessorClockRate()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getSystemFirmwareRevisionNumber()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getReceiveTransactionBlockSizeInBytes()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getTransactionControlBlockSizeInBytes()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getOnChipRamConfiguration(modelVariant)).append(' '));
    writer.print(new StringBuffer().append(xifValues.getOffChipRamConfiguration()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getDomainTableEntrySize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getAddressTableEntrySize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getNVConfigurationTableEntrySize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getNumberOfBytesFromDomainAreaToEEPROM(modelVariant)).append(' '));
    writer.println(xifValues.getNVAliasTableEntrySize());
  }
  /**
   * Writes one line of transceiver and oscillator figures separated by spaces; none of them
   * depends on modelVariant.
   */
  private final void writeTransceiverInfo()
  {
    //Printing  10 values
    writer.print(new StringBuffer().append(xifValues.isStandardTransceiverTypeUsed()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getStandardTransceiverTypeID()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getReservedValue()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getTransceiverInterfaceType()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getTransceiverInterfaceRate()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getNumberOfPrioritySlotOnChannel()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getMinimumClockRateForChannel()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getAveragePacketSize()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getProtocolProcessorOscillatorAccuracy()).append(' '));
    writer.println(xifValues.getProtocolProcessorOscillatorWakeUpTime());
  }
  /**
   * Writes one line of channel bit rates and special purpose data; only the second general purpose
   * value depends on modelVariant.
   */
  private final void writeChannelInfo()
  {
     //Printing 12 Values
    writer.print(new StringBuffer().append(xifValues.getChannelBitRate()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getSpecialPurposeModeAlternateChannelBitRate()).append(' '));
    writer.print(new StringBuffer().append(xifValues.isSpecialPurposeModeTransceiverControlsThePreamble()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getSpecialPurposeModeWakeUpPinDirection()).append(' '));
    writer.print(new StringBuffer().append(xifValues.doesDeviceOverridesGeneralPurposeDataForSpecialPurposeData()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_1()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_2(modelVariant)).append(' '));
    writer.print(new StringBuffer().append(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_3()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_4()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_5()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_6()).append(' '));
    writer.println(xifValues.getGeneralPurposeDataUsedForSpecialPurpose_7());
  }
  /**
   * Writes one line of timing and raw data figures; the values carry no labels, so their meaning
   * rests on position alone.
   */
  private final void writeTimingInfo()
  {
    //Writing  15 values
    writer.print(new StringBuffer().append(xifValues.getReceiveStartDelay()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getReceiveEndDelay()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getInterminateTime()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getMinimumInterpacketTime()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getPreambleLength()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getTurnAroundTime()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getMissedPreambleTime()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getPacketQualificationTime()).append(' '));
    writer.print(new StringBuffer().append(xifValues.doesRawDataOverridesTimingValues()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getRawDataClockRate()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getRawDataBytesForCommunicationParameter_1()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getRawDataBytesForCommunicationParameter_2()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getRawDataBytesForCommunicationParameter_3()).append(' '));
    writer.print(new StringBuffer().append(xifValues.getRawDataBytesForCommunicationParameter_4()).append(' '));
    writer.println(xifValues.getRawDataBytesForCommunicationParameter_5());
  }
  /**
   * Writes an empty line, the self-doc text of the device's data, and one more empty line from the
   * bare newline.
   */
  private final void writeDeviceDoc()
  {

      writer.println("");
      BILonApplication app = (BILonApplication) device.get(strings[2]);
      String Devicedoc = device.getDeviceData().getSelfDoc();
      writer.println(new StringBuffer("").append(Devicedoc));
      writer.print("\n");
   }

  /**
   * For each message tag index, writes its header lines and then its data lines, one array element
   * per line.
   */
  private final void writeMessageTags()
  {
    // A count of zero writes nothing for this section.
    int noOfTags = xifValues.getNumberOfMessageTag();
    for (int i = 0; i < noOfTags; i++)
    {
        String[] msgTagDef = xifValues.getMsgTagHeader(i);
        for (int j = 0; j < msgTagDef.length; j++)
          writer.println(msgTagDef[j]);

        msgTagDef = xifValues.getMsgTagData(i);
        for (int k = 0; k < msgTagDef.length; k++)
          writer.println(msgTagDef[k]);

    }
  }
  /**
   * Writes one block per non-null entry, in array order: a name line, a flags line, an object
   * line, and then either type and member lines for a network variable or a type and size line for
   * a configuration entry. Entries of neither kind produce no output.
   */
  private final void writeNetworkVariables()
  {
    StringBuffer localBuffer;
    // Declared outside the loop, so values carry over between entries; each branch assigns these
    // before it reads them.
    int lonWorksDataType = -1;
    int direction = -1;
    int service = -1;
    // nvText and the three time values never change, so their columns are always 0.
    int nvText = 0;
    int minSendTime = 0;
    int maxSendTime = 0;
    int minRcvTime = 0;
    int nMembers = -1;
    BLonServiceType unacked = BLonServiceType.unacked;
    BLonServiceType acked = BLonServiceType.acked;
    for (int i = 0; i < networkVariables.length; i++)
    {
      if (networkVariables[i] == null)
        continue;
      // Reset for each entry; the configuration branch never changes modOff, pollable, IOtype,
      // objIndex or memberIndex, so configuration entries always print 0, 0, 1, 0 and 0 for them.
      int modOff = 0;
      int authen = 0;
      int pollable = 0;
      int IOtype = 1;
      int objIndex = 0;
      int memberIndex = 0;
      if (networkVariables[i].isNetworkVariable())
      {
        BNetworkVariable networkVariable = (BNetworkVariable) networkVariables[i];
        BNvProps nvProps = ((BNetworkVariable) networkVariables[i]).getNvProps();
        BNvConfigData nvConfigData = ((BNetworkVariable) networkVariables[i]).getNvConfigData();

        // Index, type number and object and member indexes all come from the variable's
        // properties.
        int nvIndex = nvProps.getNvIndex();
        lonWorksDataType = nvProps.getSnvtType();
        objIndex = nvProps.getObjectIndex();
        memberIndex = nvProps.getMemberIndex();
        if(nvProps.getModifyOffline())
          modOff = 1;

        // Any direction other than output becomes 0.
        BLonNvDirection blonDirection = nvConfigData.getDirection();
        direction = 0;
        if(blonDirection == BLonNvDirection.input)
          direction = 0;
        if(blonDirection == BLonNvDirection.output)
          direction  = 1;

        // Acked maps to 0, unacked to 2 and any other service type to 1.
        BLonServiceType blonServType = nvConfigData.getServiceType();

        service = 0;
        if(blonServType == acked)
          service = 0;
        else
        if(blonServType == unacked)
          service = 2;
        else
          service = 1;

        if(nvConfigData.getAuthenticated())
          authen = 1;

        // direction is always 0 or 1 here, so pollable ends up 1 exactly when the variable is
        // polled.
        pollable = 0;
        boolean nProp = nvProps.getPolled();
        if(direction == 0 && nProp == true)
          pollable = 1;
        if(direction == 1 && nProp == true)
          pollable = 1;

        //IO type is 0 for output, 1 otherwise.
        IOtype = 1;
        if(blonDirection == BLonNvDirection.output)
          IOtype = 0;

          // nMembers counts the variable's dynamic properties and is printed on the type line
          // below.
          Slot[] s = networkVariable.getDynamicPropertiesArray();

        nMembers = s.length;

        // Name line: strings[35], the variable name, a space, its index and strings[14].
        localBuffer = new StringBuffer(strings[35]).append(networkVariables[i].getName());
        localBuffer.append(' ').append(nvIndex);
        localBuffer.append(strings[14]);
        writer.println(localBuffer);
        // Flags line: modOff, strings[29], then direction, service, IOtype, authen, nvText,
        // maxSendTime, minRcvTime, pollable and minSendTime, and a final 0 that marks a network
        // variable (configuration entries end in 1). An authenticated, polled, unacked output that
        // is not modifiable offline gives 0, strings[29], then 1 2 0 1 0 0 0 1 0 0.
        String statementOne = new StringBuffer().append(modOff).append(strings[29]).append(direction).append(' ').append(service).append(' ').append(IOtype).append(' ').append(authen).append(' ').append(nvText).append(' ').append(maxSendTime).append(' ').append(minRcvTime).append(' ').append(pollable).append(' ').append(minSendTime).append(' ').append(0).toString();
        writer.println(statementOne);

        // Type 0 separates the object and member indexes with '#', any other type with '|'; object
        // 2, member 3 and type 0 give strings[62] followed by 2#3;.
        if(lonWorksDataType == 0)
        {
            localBuffer = new StringBuffer(strings[62]).append(objIndex);
          localBuffer.append('#').append(memberIndex).append(';');
          writer.println(localBuffer);
        }
        else
        {
            localBuffer = new StringBuffer(strings[62]).append(objIndex);
          localBuffer.append('|').append(memberIndex).append(';');
          writer.println(localBuffer);
        }

        // A positive type number draws member slots from the standard type's template in SnvtUtil;
        // type numbers 73, 74 and 93 print fixed table lines instead of per-member lines.
        if(lonWorksDataType > 0)
        {
          // Fetched before the type checks, but only the general branch below reads it.
          Slot[] slots = SnvtUtil.getLonData(lonWorksDataType).getSlotsArray();
          if(73 == lonWorksDataType)
          {
            writer.println(new StringBuffer().append(lonWorksDataType).append(strings[44]));
            writer.println(strings[61]);
            writer.println(strings[33]);
            writer.println(strings[33]);
            writer.println(strings[19]);
            writer.println(strings[24]);
            writer.println(strings[24]);
          }
          else
          if(74 == lonWorksDataType)
          {
            writer.println(new StringBuffer().append(lonWorksDataType).append(strings[25]));
            writer.println(strings[61]);
            writer.println(strings[33]);
            writer.println(strings[33]);
            writer.println(strings[60]);

          }
          else
          if(93 ==  lonWorksDataType)
          {
            writer.println(new StringBuffer().append(lonWorksDataType).append(strings[51]));
            writer.println(strings[33]);
            writer.println(strings[36]);
            writer.println(strings[56]);
            writer.println(strings[43]);
            writer.println(strings[22]);
            writer.println(strings[27]);
            writer.println(strings[34]);
            writer.println(strings[53]);
            writer.println(strings[21]);
            writer.println(strings[36]);
            writer.println(strings[56]);
            writer.println(strings[43]);
            writer.println(strings[22]);
            writer.println(strings[27]);
            writer.println(strings[34]);
            writer.println(strings[53]);
            writer.println(strings[21]);
            writer.println(strings[36]);
            writer.println(strings[56]);
            writer.println(strings[43]);
            writer.println(strings[22]);
            writer.println(strings[27]);
            writer.println(strings[34]);
            writer.println(strings[53]);
            writer.println(strings[21]);
            writer.println(strings[41]);

          }
          else
          {
            // Type line: the type number, strings[55] and nMembers; the member lines that follow
            // come from the template's slots, one line per slot.
            writer.println(new StringBuffer().append(lonWorksDataType).append(strings[55]).append(nMembers));
            for(int k = 0; k < slots.length;k++)
            {
                BFacets tempFacet = slots[k].getFacets();
                int memberType = 5;
                int nNV = 0;
                int usrDef = 0;

                // The facet under strings[20] names the member's kind; ret is dereferenced with no
                // check, so each member slot is expected to carry that facet.
                BObject ret = tempFacet.get(strings[20]);
                BObject facetValue;
                String strArray = new String("");
                String val = new String ("");
                // The kind tests are separate ifs compared without regard to case, and memberType
                // stays 5 when none matches; the groups below set codes 0, 1, 2, 3 and 4, and some
                // names in each group also set nNV to 1.
                if(ret.toString().equalsIgnoreCase(strings[32]))
                {
                    memberType = 0;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                }

                // Four names give code 1; strings[52] and strings[26] also set nNV.
                if(ret.toString().equalsIgnoreCase(strings[52]) || ret.toString().equalsIgnoreCase(strings[28]) || ret.toString().equalsIgnoreCase(strings[26]) || ret.toString().equalsIgnoreCase(strings[17]))
                {
                    memberType = 1;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                   if(ret.toString().compareToIgnoreCase(strings[52]) == 0 || ret.toString().compareToIgnoreCase(strings[26]) == 0)
                        nNV = 1;
                }

                // strings[30] and strings[48] give code 2, and only strings[30] sets nNV.
                if(ret.toString().compareToIgnoreCase(strings[30]) == 0 || ret.toString().compareToIgnoreCase(strings[48]) == 0)
                {
                    memberType = 2;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                   if(ret.toString().compareToIgnoreCase(strings[30]) == 0)
                        nNV = 1;
                }

                // Code 3 is the only group that reads the facet under strings[23] into strArray,
                // alongside the usual value facet.
                if(ret.toString().compareToIgnoreCase(strings[38]) == 0 || ret.toString().compareToIgnoreCase(strings[40]) == 0 || ret.toString().compareToIgnoreCase(strings[12]) == 0)
                {
                    memberType = 3;
                    facetValue = tempFacet.get(strings[23]);
                    if(facetValue != null)
                    {
                        strArray = facetValue.toString();
                    }
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                   if(ret.toString().compareToIgnoreCase(strings[12]) == 0)
                        nNV = 1;
                }

                // strings[31] and strings[63] give code 1 with usrDef 4 and keep any value facet.
                if(ret.toString().compareToIgnoreCase(strings[31]) == 0 || ret.toString().compareToIgnoreCase(strings[63]) == 0)
                {
                    memberType = 1;
                    strArray = "";
                    val = "";
                    nNV = 0;
                    usrDef = 4;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                }

                // strings[59] gives code 1, usrDef 4 and nNV 1 with no value.
                if(ret.toString().compareToIgnoreCase(strings[59]) == 0)
                {
                    memberType = 1;
                    strArray = "";
                    val = "";
                    nNV = 1;
                    usrDef = 4;
                }

                // Code 4 holds only when a value facet exists, and without one the member falls
                // back to 5; only this template branch tests strings[50].
                if(ret.toString().compareToIgnoreCase(strings[50]) == 0)
                {
                    memberType = 4;

                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                    else
                    {
                        memberType = 5;
                    }
                    strArray = "";
                    nNV = 0;
                    usrDef = 0;

                }

                // Member line: memberType, strArray, val, nNV and usrDef separated by single
                // spaces; empty strings leave adjacent spaces, so a code 1 member with value 8 and
                // nNV 1 prints "1  8 1 0".
                String answr = new StringBuffer().append(memberType).append(' ').append(strArray).append(' ').append(val).append(' ').append(nNV).append(' ').append(usrDef).toString();
                writer.println(answr);
            }
          }
      }

        else
        {
            // A type number of 0 or below takes its member lines from the variable's own slots
            // rather than from a template.
            writer.println(new StringBuffer().append(lonWorksDataType).append(strings[55]).append(nMembers));

            Slot[] slots = networkVariable.getSlotsArray();
            for(int k = 0; k < slots.length; k++)
            {
              // Only dynamic properties count as members, the same kind counted into nMembers, so
              // the count on the type line tracks the number of member lines.
              if(slots[k].isProperty() && slots[k].isDynamic())
              {
                BFacets tempFacet = slots[k].getFacets();
                int memberType = 5;
                int nNV = 0;
                int usrDef = 0;

                BObject ret = tempFacet.get(strings[20]);
                BObject facetValue;
                String strArray = new String("");
                String val = new String ("");
                // Same classification as the template branch, except there is no strings[50] test,
                // so a member of that kind stays at code 5.
                if(ret.toString().equalsIgnoreCase(strings[32]))
                {
                    memberType = 0;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                }

                if(ret.toString().equalsIgnoreCase(strings[52]) || ret.toString().equalsIgnoreCase(strings[28]) || ret.toString().equalsIgnoreCase(strings[26]) || ret.toString().equalsIgnoreCase(strings[17]))
                {
                    memberType = 1;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                   if(ret.toString().compareToIgnoreCase(strings[52]) == 0 || ret.toString().compareToIgnoreCase(strings[26]) == 0)
                        nNV = 1;
                }

                if(ret.toString().compareToIgnoreCase(strings[30]) == 0 || ret.toString().compareToIgnoreCase(strings[48]) == 0)
                {
                    memberType = 2;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                   if(ret.toString().compareToIgnoreCase(strings[30]) == 0)
                        nNV = 1;
                }

                if(ret.toString().compareToIgnoreCase(strings[38]) == 0 || ret.toString().compareToIgnoreCase(strings[40]) == 0 || ret.toString().compareToIgnoreCase(strings[12]) == 0)
                {
                    memberType = 3;
                    facetValue = tempFacet.get(strings[23]);
                    if(facetValue != null)
                    {
                        strArray = facetValue.toString();
                    }
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                   if(ret.toString().compareToIgnoreCase(strings[12]) == 0)
                        nNV = 1;
                }

                if(ret.toString().compareToIgnoreCase(strings[31]) == 0 || ret.toString().compareToIgnoreCase(strings[63]) == 0)
                {
                    memberType = 1;
                    strArray = "";
                    val = "";
                    nNV = 0;
                    usrDef = 4;
                    facetValue = tempFacet.get(strings[11]);
                    if(facetValue != null)
                    {
                        val = facetValue.toString();
                    }
                }

                if(ret.toString().compareToIgnoreCase(strings[59]) == 0)
                {
                    memberType = 1;
                    strArray = "";
                    val = "";
                    nNV = 1;
                    usrDef = 4;
                }

                String answr = new StringBuffer().append(memberType).append(' ').append(strArray).append(' ').append(val).append(' ').append(nNV).append(' ').append(usrDef).toString();
                writer.println(answr);

              }
            }

        }

      }
      else
      if(networkVariables[i].isNetworkConfig())
      {
        // Configuration entries take index and type from the NC properties, and direction, service
        // and authentication from the config data as variables do, while the other flag columns
        // keep their per-entry defaults.
        BNetworkConfig networkConfig = (BNetworkConfig) networkVariables[i];
        BNcProps ncProps = ((BNetworkConfig) networkVariables[i]).getNcProps();

        BNvConfigData nvConfigData = ((BNetworkConfig) networkVariables[i]).getNvConfigData();

        int nvIndex = ncProps.getNvIndex();
        lonWorksDataType = ncProps.getSnvtType();

        BLonNvDirection blonDirection = nvConfigData.getDirection();
        direction = 0;
        if(blonDirection == BLonNvDirection.input)
          direction = 0;
        if(blonDirection == BLonNvDirection.output)
          direction  = 1;

        BLonServiceType blonServType = nvConfigData.getServiceType();

        service = 0;
        if(blonServType == acked)
          service = 0;
        else
        if(blonServType == unacked)
          service = 2;
        else
          service = 1;

        if(nvConfigData.getAuthenticated())
          authen = 1;

        Slot[] s = networkConfig.getDynamicPropertiesArray();

        nMembers = s.length;

        localBuffer = new StringBuffer(strings[35]).append(networkVariables[i].getName());
        localBuffer.append(' ').append(nvIndex);
        localBuffer.append(strings[14]);
        writer.println(localBuffer);
        // The final 1 marks a configuration entry.
        String statementOne = new StringBuffer().append(modOff).append(strings[29]).append(direction).append(' ').append(service).append(' ').append(IOtype).append(' ').append(authen).append(' ').append(nvText).append(' ').append(maxSendTime).append(' ').append(minRcvTime).append(' ').append(pollable).append(' ').append(minSendTime).append(' ').append(1).toString();
        writer.println(statementOne);
        // Six names print a fixed table line instead of the computed object line; the match
        // ignores case.
        if(networkVariables[i].getName().compareToIgnoreCase(strings[45]) == 0)
        {
            writer.println(strings[18]);
        }
        else
        if(networkVariables[i].getName().compareToIgnoreCase(strings[57]) == 0)
        {
            writer.println(strings[58]);
        }
        else
        if(networkVariables[i].getName().compareToIgnoreCase(strings[47]) == 0)
        {
            writer.println(strings[64]);
        }
        else
        if(networkVariables[i].getName().compareToIgnoreCase(strings[54]) == 0)
        {
            writer.println(strings[39]);
        }
        else
        if(networkVariables[i].getName().compareToIgnoreCase(strings[16]) == 0)
        {
            writer.println(strings[42]);
        }
        else
        if(networkVariables[i].getName().compareToIgnoreCase(strings[10]) == 0)
        {
             writer.println(strings[13]);
        }
        else
        if(lonWorksDataType == 0)
        {
            // With objIndex and memberIndex still 0, this prints strings[62] followed by 0#0; or
            // 0|0;.
            localBuffer = new StringBuffer(strings[62]).append(objIndex);
          localBuffer.append('#').append(memberIndex).append(';');
          writer.println(localBuffer);
        }
        else
        {
            localBuffer = new StringBuffer(strings[62]).append(objIndex);
          localBuffer.append('|').append(memberIndex).append(';');
          writer.println(localBuffer);
        }

         // The type line pairs the type number with strings[9]; the size line after the loop ends
         // the entry.
         writer.println(new StringBuffer().append(lonWorksDataType).append(strings[9]));

        // Sums byte-sized members in lengthOfStruN and bit-sized members in dataLength.
        int dataLength = 0;
        int datalengthtemp = 0;
        // From here lonWorksDataType is only reassigned and not printed again, so the type line
        // above is unaffected.
        lonWorksDataType = 5;
        int lengthOfStruN = 0;
        Slot[] slots = networkConfig.getSlotsArray();
        // Only dynamic properties contribute; each name group adds a fixed byte count, a byte
        // count from its value facet, or a bit count from its value facet.
        for(int k = 0; k < slots.length; k++)
        {
          if(slots[k].isProperty())
          {
            String val = new String("");
            String strArray = new String("");
            if(slots[k].isDynamic())
            {
              BFacets tempFacet = slots[k].getFacets();

              BObject ret = tempFacet.get(strings[20]);
              BObject facetValue;
              if(ret.toString().compareToIgnoreCase(strings[32]) == 0)
              {
                  lonWorksDataType = 0;
                  // strings[32], and the strings[52], strings[28], strings[26] group below, each
                  // count one byte.
                  lengthOfStruN++;
                  facetValue = tempFacet.get(strings[11]);
                  if(facetValue != null)
                  {
                      val = facetValue.toString();

                  }
              }
              if(ret.toString().compareToIgnoreCase(strings[52]) == 0 || ret.toString().compareToIgnoreCase(strings[28]) == 0 || ret.toString().compareToIgnoreCase(strings[26]) == 0)
              {
                  lonWorksDataType = 1;
                  lengthOfStruN++;

                  facetValue = tempFacet.get(strings[11]);
                  if(facetValue != null)
                  {
                      val = facetValue.toString();

                  }
                  if(ret.toString().compareToIgnoreCase(strings[52]) == 0 || ret.toString().compareToIgnoreCase(strings[26]) == 0)

                      strArray = "1";
              }
              if(ret.toString().compareToIgnoreCase(strings[30]) == 0 || ret.toString().compareToIgnoreCase(strings[48]) == 0)
              {
                  lonWorksDataType = 2;
                  // strings[30] and strings[48] count two bytes each.
                  lengthOfStruN= lengthOfStruN+2;

                  facetValue = tempFacet.get(strings[11]);
                  if(facetValue != null)
                  {
                      val = facetValue.toString();

                  }
                  if(ret.toString().compareToIgnoreCase(strings[30]) == 0)
                      strArray = "1";
              }
              // These four names add their value facet's integer to the bit total, and a missing
              // facet adds 0; here strings[17] counts as bits, whereas the variable branches give
              // it code 1.
              if(ret.toString().compareToIgnoreCase(strings[38]) == 0 || ret.toString().compareToIgnoreCase(strings[40]) == 0 || ret.toString().compareToIgnoreCase(strings[17]) == 0||ret.toString().compareToIgnoreCase(strings[12]) == 0)
              {
                  lonWorksDataType = 3;
                  facetValue = tempFacet.get(strings[37]);
                  facetValue = tempFacet.get(strings[11]);
                  if(facetValue != null)
                  {
                      val = facetValue.toString();

                  }
                  // BInteger.make parses the facet's text as an integer.
                  int datalength = (facetValue != null) ? BInteger.make(facetValue.toString()).getInt() : 0;
                  dataLength += datalength;
                  if(ret.toString().compareToIgnoreCase(strings[12]) == 0)
                    strArray = "1";
              }

              if(ret.toString().compareToIgnoreCase(strings[31]) == 0)
              {
                  lonWorksDataType = 2;
                  // strings[31] here and strings[59] below each count four bytes.
                  lengthOfStruN = lengthOfStruN+4;

                  facetValue = tempFacet.get(strings[11]);
                  if(facetValue != null)
                  {
                      val = facetValue.toString();

                  }
              }

              if(ret.toString().compareToIgnoreCase(strings[49]) == 0)
              {

                  facetValue = tempFacet.get(strings[11]);
                  // strings[49] adds its value facet to the bit total.
                  int datalengthtemp1=BInteger.make(facetValue.toString()).getInt();
                  dataLength += datalengthtemp1;

              }
              if(ret.toString().compareToIgnoreCase(strings[59]) == 0)
              {
                  lonWorksDataType = 2;
                  lengthOfStruN = lengthOfStruN + 4;
              }

              if(ret.toString().compareToIgnoreCase(strings[50]) == 0 || ret.toString().compareToIgnoreCase(strings[46]) == 0)
              {

                facetValue = tempFacet.get(strings[11]);
                // strings[50] and strings[46] add their value facet directly to the byte total.
                datalengthtemp = BInteger.make(facetValue.toString()).getInt();
                lengthOfStruN = lengthOfStruN + datalengthtemp;

              }
            }
          }
        }
        int IUType=1;
        // Integer division turns bits into whole bytes and drops any remainder: a one-byte member,
        // a two-byte member and bit members totalling 12 give 3 + 12/8 = 4.
        dataLength = lengthOfStruN + dataLength/8;
        // Size line: IUType 1, strings[15], then the total byte size.
        writer.println(new StringBuffer().append(IUType).append(strings[15]).append(dataLength));
      }
    }

  }

  /**
   * Called only from the finally block in generateXif, after its null check.
   */
  private final void closeFile()
  {
    writer.close();
  }
  /**
   * Chooses variant 1 when the controller model equals any of four table entries, ignoring case,
   * and variant 2 otherwise.
   */
  private final void determineModelVariant()
  {
    // Same strings[2] child lookup as in writeDeviceInfo.
    BILonApplication app = (BILonApplication) device.get(strings[2]);
    String model = app.getControllerModel();
    if (model.equalsIgnoreCase(strings[3]) || model.equalsIgnoreCase(strings[4]) || model.equalsIgnoreCase(strings[5]) || model.equalsIgnoreCase(strings[6]))
      modelVariant = 1;
    else
      modelVariant = 2;

  }

    // Loads the named class; when doResolve is false its component type is returned.
    static Class loadClass(String className, boolean doResolve)
    {
        Class clazz;
        try
        {
            clazz = Class.forName(className);
        } catch(ClassNotFoundException classnotfoundexception)
        {
           // Rethrown as NoClassDefFoundError, an unchecked Error, so the static block need not
           // catch it and class initialization fails with the original message.
           String mesg = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(mesg);
        }
        if(doResolve == false) {
            Class variableType = (Class)clazz.getComponentType();
            return variableType;
        }
        return clazz;

    }
    /**
     * Nulls the per-run fields; modelVariant is left as is because determineModelVariant sets it
     * on every run.
     */
    private final void clearFields()
    {
      timestamp = null;
      fileName = null;
      device = null;
      networkVariables = null;
      writer = null;
      xifValues = null;

    }
  /**
   * All work runs here, so the order matters: fields are reset, the device is stored and leased,
   * and the network variables, xifValues and model variant are set before generateXif reads them;
   * the file is written before the constructor returns.
   */
  public BXIFGenerator(BLonDevice device)
  {
    clearFields();
    this.device = device;
    // customLease receives the device and 2 before any of the device's data is read.
    BUtilityClass. customLease(this.device, 2);
    networkVariables = this.device.getNetworkVariables();
    xifValues = new BMandatoryXIFValues();
    determineModelVariant();
    generateXif();
  }

    // Second decoding step: XORs each character with a five-value rolling key.
    private static String decodeString(char[] chars) {
        // Walks from the last index down to the first; the key depends only on the index modulo 5.
        int j;
        for(j = chars.length; --j >= 0;) {
            int k;
            // Index 7 gives 7 % 5 = 2 and key 70; index 5 gives key 25, the value of the octal
            // escape.
            switch(j % 5) {
            case 0:
                k = '\031';
                break;

            case 1:
                k = 97;
                break;

            case 2:
                k = 70;
                break;

            case 3:
                k = 64;
                break;

            default:
                k = 65;
                break;
            }
            // XOR with the same key undoes itself, so a second pass with the same keys restores
            // the input characters.
            chars[j] = (char)(chars[j] ^ k);
        }

        // intern returns the pooled instance, so equal results are the same object.
        return (new String(chars)).intern();
    }

    // First decoding step: single-character strings get their character XORed with 'A'.
    private static char[] toXoredChars(String s) {
        // Strings of two or more characters pass through unchanged; only a one-character string
        // has its character XORed with 65.
        char achar[] = s.toCharArray();
        if(achar.length < 2)
            achar[0] = (char)(achar[0] ^ 65);

        return achar;
    }
}
