/*
 * Declares what a device must supply for an XIF file: header lines and fields, then numeric
 * settings for binding, memory, buffers, tables, transceiver, channel and timing, followed by
 * message tag, self-documentation and file sections. The yes-or-no items named is or does return
 * int, not boolean, so an implementer reports them as numbers. Several methods take a Segment
 * index so one method can answer per section or entry, and counts such as numberOfMsgTag and
 * getNumberOfFileSection sit beside those indexed getters.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

/**
 * This api gives an abstract specification on how to access file records and fields of an XIF file
 * in a pre-defined format for a device.
 */
public interface IMandatoryXIF {

    /**
     * Gives the count of header lines, next to getMandatoryXIFHeader, which returns a string array
     * for a given field index and line.
     */
    int getMandatoryXIFHeaderLines();

    // Header Info
    String[] getMandatoryXIFHeader(int fieldIndex, int line);

    /**
     * Returns int like every other is and does query here, so the implementation picks the numeric
     * encoding of true and false.
     */
    int isRelaxedBindingConstraintsAllowed();

    int isStatisticsRelativeAddressReferencesAllowed();

    int maximumSizeMemoryBlockThatCanBeWritten();

    int maximumNumberOfNVSupportedByDevice();

    int getProtocolProcessorModel();

    int getProtocolProcessorClockRate();

    int getSystemFirmwareRevisionNumber();

    int getNumberOfDomain();

    int networkInputBuffersSize();

    int networkOutputBuffersSize();

    int applicationOutputBuffersSize();

    int applicationInputBuffersSize();

    int isIncomingApplicationMessagesHandled();

    int getNumberOfAddressTableEnteries();

    /**
     * Takes a Segment argument, unlike most of the buffer and table queries around it, so its
     * answer can vary by segment.
     */
    int applicationType(int Segment);

    int numberOfNetworkInputBuffers(int Segment);

    int numberOfNetworkOutputBuffers();

    int numberOfStaticNV();

    int numberOfPriorityNetworkOutputBuffers();

    int numberOfPriorityApplicationOutputBuffers();

    int numberOfApplicationOutputBuffers();

    int numberOfApplicationInputBuffers();

    int sizeOfNVConfigurationTable();

    int numberOfReceiveTransactionBuffer();

    int numberOfNVAliasTableEnteries(int Segment);

    int getReceiveTransactionBlockSizeInBytes();

    int getTransactionControlBlockSizeInBytes();

    int getOnChipRamConfiguration(int Segment);

    int getOffChipRamConfiguration();

    int getDomainTableEntrySize();

    int getAddressTableEntrySize();

    int getNVConfigurationTableEntrySize();

    int getNumberOfBytesFromDomainAreaToEEPROM(int Segment);

    int getNVAliasTableEntrySize();

    int isStandardTransceiverTypeUsed();

    int getStandardTransceiverTypeID();

    int getReservedValue();

    int getTransceiverInterfaceType();

    int getTransceiverInterfaceRate();

    int getNumberOfPrioritySlotOnChannel();

    int getMinimumClockRateForChannel();

    int getAveragePacketSize();

    int getProtocolProcessorOscillatorAccuracy();

    int getProtocolProcessorOscillatorWakeUpTime();

    int getChannelBitRate();

    int getSpecialPurposeModeAlternateChannelBitRate();

    int isSpecialPurposeModeTransceiverControlsThePreamble();

    int getSpecialPurposeModeWakeUpPinDirection();

    int doesDeviceOverridesGeneralPurposeDataForSpecialPurposeData();

    int getGeneralPurposeDataUsedForSpecialPurpose_1();

    int getGeneralPurposeDataUsedForSpecialPurpose_2(int Segment);

    int getGeneralPurposeDataUsedForSpecialPurpose_3();

    int getGeneralPurposeDataUsedForSpecialPurpose_4();

    int getGeneralPurposeDataUsedForSpecialPurpose_5();

    int getGeneralPurposeDataUsedForSpecialPurpose_6();

    int getGeneralPurposeDataUsedForSpecialPurpose_7();

    int getReceiveStartDelay();

    int getReceiveEndDelay();

    int getInterminateTime();

    int getMinimumInterpacketTime();

    int getPreambleLength();

    int getTurnAroundTime();

    int getMissedPreambleTime();

    int getPacketQualificationTime();

    int doesRawDataOverridesTimingValues();

    int getRawDataClockRate();

    int getRawDataBytesForCommunicationParameter_1();

    int getRawDataBytesForCommunicationParameter_2();

    int getRawDataBytesForCommunicationParameter_3();

    int getRawDataBytesForCommunicationParameter_4();

    int getRawDataBytesForCommunicationParameter_5();

    /**
     * Gives the count of message tags; getMsgTagHeader and getMsgTagData each take a Segment index
     * and return string arrays.
     */
    int numberOfMsgTag();

    String getSelfDocumentaryString(int Segment);

    String[] getMsgTagHeader(int Segment);

    String[] getMsgTagData(int Segment);

    /**
     * Gives the count of file sections; the getters below return one section's name, index, type,
     * line count and data for a given Segment.
     */
    int getNumberOfFileSection();

    String getFileName(int Segment);

    int getFileIndex(int Segment);

    int getFileType(int Segment);

    int getNumberOfLinesPerFile(int Segment);

    String[] getFileData(int Segment);

    /**
     * Returns a String, unlike the numeric clock and timing values declared earlier.
     */
    String getBaseClockRateFactor(int Segment);

}
