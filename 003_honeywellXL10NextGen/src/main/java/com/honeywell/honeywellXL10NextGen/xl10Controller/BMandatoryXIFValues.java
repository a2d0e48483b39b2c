/*
 * Implements IMandatoryXIF by returning fixed values used when writing XIF data: header and
 * message tag text, buffer counts and sizes, transceiver and timing parameters, and the layout of
 * three file sections. Most methods return a constant. A few choose between two constants from
 * their argument, and one header line depends on the static BXL10NextGenParser.toggle. Text comes
 * from the encodedStrings table, which decodeChars and decodeString build when the class
 * initializes.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMandatoryXIFValues
  extends BComponent
  implements IMandatoryXIF
{
  public Type getType()
  {
    return TYPE;
  }
  
  public int getMandatoryXIFHeaderLines()
  {
    return 2;
  }
  
  public String[] getMandatoryXIFHeader(int fileSectionIndex, int lineNumber)
  {
    String header = null;
    if (lineNumber == 1)
    {
      header = encodedStrings[14];
      header = BXL10NextGenParser.toggle == 0 ? encodedStrings[14] : encodedStrings[11];
    }
    else
    {
      header = encodedStrings[11];
    }
    String[] returnheader = { new StringBuffer(encodedStrings[13]).append(header).toString() };
    String bladeXIF = encodedStrings[12];
    String[] mandatoryXIF = { bladeXIF };
    if (0 == fileSectionIndex) {
      return returnheader;
    }
    if (1 == fileSectionIndex) {
      return mandatoryXIF;
    }
    return returnheader;
  }
  
  public int getNumberOfDomain()
  {
    return 2;
  }
  
  public int getNumberOfAddressTableEnteries()
  {
    return 15;
  }
  
  public int isIncomingApplicationMessagesHandled()
  {
    return 0;
  }
  
  public int numberOfStaticNV()
  {
    return 55;
  }
  
  public int numberOfMsgTag()
  {
    return 1;
  }
  
  /**
   * An argument of 1 gives 3 buffers and any other value gives 5; applicationType below follows
   * the same 1-versus-other split.
   */
  public int numberOfNetworkInputBuffers(int deviceOrAdpaterAPI)
  {
    if (1 == deviceOrAdpaterAPI) {
      return 3;
    }
    return 5;
  }
  
  public int numberOfNetworkOutputBuffers()
  {
    return 3;
  }
  
  public int numberOfPriorityNetworkOutputBuffers()
  {
    return 2;
  }
  
  public int numberOfPriorityApplicationOutputBuffers()
  {
    return 2;
  }
  
  public int numberOfApplicationOutputBuffers()
  {
    return 3;
  }
  
  public int numberOfApplicationInputBuffers()
  {
    return 5;
  }
  
  public int networkInputBuffersSize()
  {
    return 11;
  }
  
  public int networkOutputBuffersSize()
  {
    return 11;
  }
  
  public int applicationOutputBuffersSize()
  {
    return 11;
  }
  
  public int applicationInputBuffersSize()
  {
    return 11;
  }
  
  public int applicationType(int deviceOrAdpaterAPI)
  {
    if (1 == deviceOrAdpaterAPI) {
      return 4;
    }
    return 5;
  }
  
  public int sizeOfNVConfigurationTable()
  {
    return 0;
  }
  
  public int numberOfReceiveTransactionBuffer()
  {
    return 16;
  }
  
  /**
   * An nvTypeIndex of 1 gives 62 alias entries and any other value gives 127.
   */
  public int numberOfNVAliasTableEnteries(int nvTypeIndex)
  {
    if (1 == nvTypeIndex) {
      return 62;
    }
    return 127;
  }
  
  public int isRelaxedBindingConstraintsAllowed()
  {
    return 0;
  }
  
  public int isStatisticsRelativeAddressReferencesAllowed()
  {
    return 1;
  }
  
  public int maximumSizeMemoryBlockThatCanBeWritten()
  {
    return 11;
  }
  
  public int maximumNumberOfNVSupportedByDevice()
  {
    return 55;
  }
  
  public int getProtocolProcessorModel()
  {
    return 14;
  }
  
  public int getProtocolProcessorClockRate()
  {
    return 5;
  }
  
  public int getSystemFirmwareRevisionNumber()
  {
    return 16;
  }
  
  public int getReceiveTransactionBlockSizeInBytes()
  {
    return 13;
  }
  
  public int getTransactionControlBlockSizeInBytes()
  {
    return 28;
  }
  
  /**
   * A type of 1 gives 1281 and any other value gives 1353.
   */
  public int getOnChipRamConfiguration(int onChipRamType)
  {
    if (1 == onChipRamType) {
      return 1281;
    }
    return 1353;
  }
  
  public int getOffChipRamConfiguration()
  {
    return 0;
  }
  
  public int getDomainTableEntrySize()
  {
    return 15;
  }
  
  public int getAddressTableEntrySize()
  {
    return 5;
  }
  
  public int getNVConfigurationTableEntrySize()
  {
    return 3;
  }
  
  /**
   * Despite its name, len only chooses between two constants: 1 gives 553 and anything else gives
   * 1385.
   */
  public int getNumberOfBytesFromDomainAreaToEEPROM(int len)
  {
    if (1 == len) {
      return 553;
    }
    return 1385;
  }
  
  public int getNVAliasTableEntrySize()
  {
    return 4;
  }
  
  /**
   * Only a byteValue of 2 returns table entry 3; every other value returns an empty string.
   */
  public String getBaseClockRateFactor(int byteValue)
  {
    String parameter = encodedStrings[3];
    if (2 == byteValue) {
      return parameter;
    }
    return "";
  }
  
  public int isStandardTransceiverTypeUsed()
  {
    return 1;
  }
  
  public int getStandardTransceiverTypeID()
  {
    return 7;
  }
  
  public int getReservedValue()
  {
    return 1;
  }
  
  public int getTransceiverInterfaceType()
  {
    return 1;
  }
  
  public int getTransceiverInterfaceRate()
  {
    return 4;
  }
  
  public int getNumberOfPrioritySlotOnChannel()
  {
    return 4;
  }
  
  public int getMinimumClockRateForChannel()
  {
    return 4;
  }
  
  public int getAveragePacketSize()
  {
    return 15;
  }
  
  public int getProtocolProcessorOscillatorAccuracy()
  {
    return 200;
  }
  
  public int getProtocolProcessorOscillatorWakeUpTime()
  {
    return 0;
  }
  
  public int getChannelBitRate()
  {
    return 78125;
  }
  
  public int getSpecialPurposeModeAlternateChannelBitRate()
  {
    return 0;
  }
  
  public int isSpecialPurposeModeTransceiverControlsThePreamble()
  {
    return 0;
  }
  
  public int getSpecialPurposeModeWakeUpPinDirection()
  {
    return 0;
  }
  
  public int doesDeviceOverridesGeneralPurposeDataForSpecialPurposeData()
  {
    return 0;
  }
  
  public int getGeneralPurposeDataUsedForSpecialPurpose_1()
  {
    return 0;
  }
  
  /**
   * Unlike the other general-purpose data getters, this one varies by argument: channel type 1
   * gives 0 and any other value gives 164.
   */
  public int getGeneralPurposeDataUsedForSpecialPurpose_2(int channelType)
  {
    if (1 == channelType) {
      return 0;
    }
    return 164;
  }
  
  public int getGeneralPurposeDataUsedForSpecialPurpose_3()
  {
    return 0;
  }
  
  public int getGeneralPurposeDataUsedForSpecialPurpose_4()
  {
    return 0;
  }
  
  public int getGeneralPurposeDataUsedForSpecialPurpose_5()
  {
    return 0;
  }
  
  public int getGeneralPurposeDataUsedForSpecialPurpose_6()
  {
    return 0;
  }
  
  public int getGeneralPurposeDataUsedForSpecialPurpose_7()
  {
    return 0;
  }
  
  public int getReceiveStartDelay()
  {
    return 90;
  }
  
  public int getReceiveEndDelay()
  {
    return 0;
  }
  
  public int getInterminateTime()
  {
    return 240;
  }
  
  public int getMinimumInterpacketTime()
  {
    return 0;
  }
  
  public int getPreambleLength()
  {
    return 0;
  }
  
  public int getTurnAroundTime()
  {
    return 0;
  }
  
  public int getMissedPreambleTime()
  {
    return 40;
  }
  
  public int getPacketQualificationTime()
  {
    return 40;
  }
  
  public int doesRawDataOverridesTimingValues()
  {
    return 1;
  }
  
  public int getRawDataClockRate()
  {
    return 5;
  }
  
  public int getRawDataBytesForCommunicationParameter_1()
  {
    return 8;
  }
  
  public int getRawDataBytesForCommunicationParameter_2()
  {
    return 5;
  }
  
  public int getRawDataBytesForCommunicationParameter_3()
  {
    return 12;
  }
  
  public int getRawDataBytesForCommunicationParameter_4()
  {
    return 14;
  }
  
  public int getRawDataBytesForCommunicationParameter_5()
  {
    return 15;
  }
  
  /**
   * Argument 2 selects entry 4; 1 and every other value fall back to entry 5.
   */
  public String getSelfDocumentaryString(int deviceOrAdpaterAPI)
  {
    String string = null;
    switch (deviceOrAdpaterAPI)
    {
    case 1: 
      string = encodedStrings[5];
      break;
    case 2: 
      string = encodedStrings[4];
      break;
    default: 
      string = encodedStrings[5];
    }
    return string;
  }
  
  public int getNumberOfMessageTag()
  {
    return 1;
  }
  
  /**
   * Both branches return the same array, so the result is entry 6 whatever index is passed;
   * getMsgTagData below behaves the same way with entry 7.
   */
  public String[] getMsgTagHeader(int index)
  {
    String[] msgArray = { encodedStrings[6] };
    if (0 == index) {
      return msgArray;
    }
    return msgArray;
  }
  
  public String[] getMsgTagData(int index)
  {
    String[] msgArray = { encodedStrings[7] };
    if (0 == index) {
      return msgArray;
    }
    return msgArray;
  }
  
  /**
   * Linear scan of five codes that stops at the first match; any code outside 7, 11, 16, 17 and 18
   * gives false.
   */
  public boolean checkIfMandatoryNCI(int nciValue)
  {
    boolean nciMandatory = false;
    int[] mandatoryNCI = { 7, 11, 16, 17, 18 };
    for (int index = 0; index < mandatoryNCI.length; index++) {
      if (mandatoryNCI[index] == nciValue)
      {
        nciMandatory = true;
        break;
      }
    }
    return nciMandatory;
  }
  
  /**
   * Handles the same five codes that checkIfMandatoryNCI accepts: 7, 17 and 18 map to entry 9, 11
   * to entry 10 and 16 to entry 8. Any other type returns null.
   */
  public String[] getDefaultValues(int type)
  {
    String[] values = null;
    String[] bindSise = { encodedStrings[9] };
    String[] authentication = { encodedStrings[10] };
    String[] bindModel = { encodedStrings[9] };
    String[] bindModeraddrmode = { encodedStrings[9] };
    String[] pingmsg = { encodedStrings[8] };
    if (7 == type) {
      values = bindSise;
    } else if (11 == type) {
      values = authentication;
    } else if (16 == type) {
      values = pingmsg;
    } else if (17 == type) {
      values = bindModel;
    } else if (18 == type) {
      values = bindModeraddrmode;
    }
    return values;
  }
  
  /**
   * Sets the valid index range 0 to 2 for the getFileName, getFileIndex, getFileType and
   * getNumberOfLinesPerFile lookups below.
   */
  public int getNumberOfFileSection()
  {
    return 3;
  }
  
  /**
   * Index 1 maps to table entry 2 and index 2 to entry 1; an index outside 0 to 2 throws
   * ArrayIndexOutOfBoundsException, as in the three lookups that follow.
   */
  public String getFileName(int index)
  {
    String[] fileNames = { encodedStrings[0], encodedStrings[2], encodedStrings[1] };
    return fileNames[index];
  }
  
  public int getFileIndex(int index)
  {
    int[] fileIndex = { 0, 1, 2 };
    return fileIndex[index];
  }
  
  /**
   * Section 0 has type 2 and sections 1 and 2 have type 1.
   */
  public int getFileType(int index)
  {
    int[] fileType = { 2, 1, 1 };
    return fileType[index];
  }
  
  /**
   * Per-section line counts: 19 for section 0, 20 for section 1 and 10 for section 2.
   */
  public int getNumberOfLinesPerFile(int index)
  {
    int[] lines = { 19, 20, 10 };
    return lines[index];
  }
  
  public String[] getFileData(int index)
  {
    return null;
  }
  
  static Class typeClass;
  /**
   * Initialized before encodedStrings because static fields are set in source order; it calls the
   * decoding methods directly, not the table.
   */
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = resolveClass(decodeString(decodeChars("")), false)) : typeClass);
  
  /**
   * Returns the loaded class when complain is true and its component type otherwise; a missing
   * class surfaces as NoClassDefFoundError with the original message.
   */
  static Class resolveClass(String className, boolean complain) 
  {
    try
    {
      Class clazz = Class.forName(className);
      return complain ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Strings of two or more characters come back unchanged as a char array, and only decodeString
   * transforms them.
   */
  private static char[] decodeChars(String data)
  {
    char[] chars = data.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    }
    while (length == 0);
    // a single character is masked with one fixed key
    chars[0] = (char)(chars[0] ^ '8');
    return chars;
  }
  
  /**
   * The key depends only on index % 5, so for example position 7 uses the same key as position 2;
   * the input array is modified in place and the result interned.
   */
  private static String decodeString(char[] chars)
  {
    int count = chars.length;
    int index = 0;
    // XOR each character with a repeating five-value key
    do
    {
      int key = 0;
      switch (index % 5)
      {
      case 0: 
        key = 93;
        break;
      case 1: 
        key = 45;
        break;
      case 2: 
        key = 2;
        break;
      case 3: 
        key = 89;
        break;
      default: 
        key = 56;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    while (index < count);
    return new String(chars).intern();
  }
  
  /**
   * Fifteen entries, indexes 0 to 14, built in array order during class initialization and read by
   * the header, message tag, default value, file name and other string methods above.
   */
  private static final String[] encodedStrings = {
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
  };
}
