/*
 * Declares the queries an XL10 XIF parser must answer: header lines, domain, address and NV table
 * counts, buffer counts and sizes, processor, transceiver and channel timing values, message tags
 * and file sections. Every query returns a plain int except the header, self-documentary, message
 * tag, file name, file data and base clock rate factor queries, which return a String or String
 * array. Yes/no queries named is... or does... also return int. A few numeric queries take an int
 * argument. No order of calls is declared, so each query stands alone for the implementer.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

/**
 * <b>Description: </b>This interface defines the methods required to parse the common XIF of XL10 Series
 * Controller
 */
public interface IMandatoryXIF
{

	/**
	 * Line count of the mandatory header; getMandatoryXIFHeader below takes an offset and a length
	 * instead of returning the header whole.
	 */
	public int getMandatoryXIFHeaderLines();


	public String[] getMandatoryXIFHeader(int offset, int length);


	public int getNumberOfDomain();


	public int getNumberOfAddressTableEnteries();


	/**
	 * Like every is or does query here, this returns an int rather than a boolean, so the
	 * implementer fixes which numbers mean yes and no.
	 */
	public int isIncomingApplicationMessagesHandled();


	public int numberOfStaticNV();


	public int numberOfMsgTag();


	/**
	 * Unlike its neighbouring buffer counts, this one needs an int argument from the caller.
	 */
	public int numberOfNetworkInputBuffers(int paramNum);


	public int numberOfNetworkOutputBuffers();


	public int numberOfPriorityNetworkOutputBuffers();


	public int numberOfPriorityApplicationOutputBuffers();


	public int numberOfApplicationOutputBuffers();


	public int numberOfApplicationInputBuffers();


	public int networkInputBuffersSize();


	public int networkOutputBuffersSize();


	public int applicationOutputBuffersSize();


	public int applicationInputBuffersSize();


	public int applicationType(int paramNum);


	public int sizeOfNVConfigurationTable();


	public int numberOfReceiveTransactionBuffer();


	public int numberOfNVAliasTableEnteries(int paramNum);


	public int isRelaxedBindingConstraintsAllowed();


	public int isStatisticsRelativeAddressReferencesAllowed();


	public int maximumSizeMemoryBlockThatCanBeWritten();


	public int maximumNumberOfNVSupportedByDevice();


	public int getProtocolProcessorModel();


	public int getProtocolProcessorClockRate();


	public int getSystemFirmwareRevisionNumber();


	public int getReceiveTransactionBlockSizeInBytes();


	public int getTransactionControlBlockSizeInBytes();


	public int getOnChipRamConfiguration(int paramNum);


	public int getOffChipRamConfiguration();


	public int getDomainTableEntrySize();


	public int getAddressTableEntrySize();


	public int getNVConfigurationTableEntrySize();


	public int getNumberOfBytesFromDomainAreaToEEPROM(int paramNum);


	public int getNVAliasTableEntrySize();


	public int isStandardTransceiverTypeUsed();


	public int getStandardTransceiverTypeID();


	public int getReservedValue();


	public int getTransceiverInterfaceType();


	public int getTransceiverInterfaceRate();


	public int getNumberOfPrioritySlotOnChannel();


	public int getMinimumClockRateForChannel();


	public int getAveragePacketSize();


	public int getProtocolProcessorOscillatorAccuracy();


	public int getProtocolProcessorOscillatorWakeUpTime();


	public int getChannelBitRate();


	public int getSpecialPurposeModeAlternateChannelBitRate();


	public int isSpecialPurposeModeTransceiverControlsThePreamble();


	public int getSpecialPurposeModeWakeUpPinDirection();


	public int doesDeviceOverridesGeneralPurposeDataForSpecialPurposeData();


	public int getGeneralPurposeDataUsedForSpecialPurpose_1();


	public int getGeneralPurposeDataUsedForSpecialPurpose_2(int paramNum);


	public int getGeneralPurposeDataUsedForSpecialPurpose_3();


	public int getGeneralPurposeDataUsedForSpecialPurpose_4();


	public int getGeneralPurposeDataUsedForSpecialPurpose_5();


	public int getGeneralPurposeDataUsedForSpecialPurpose_6();


	public int getGeneralPurposeDataUsedForSpecialPurpose_7();


	public int getReceiveStartDelay();


	public int getReceiveEndDelay();


	public int getInterminateTime();


	public int getMinimumInterpacketTime();


	public int getPreambleLength();


	public int getTurnAroundTime();


	public int getMissedPreambleTime();


	public int getPacketQualificationTime();


	public int doesRawDataOverridesTimingValues();


	public int getRawDataClockRate();


	public int getRawDataBytesForCommunicationParameter_1();


	public int getRawDataBytesForCommunicationParameter_2();


	public int getRawDataBytesForCommunicationParameter_3();


	public int getRawDataBytesForCommunicationParameter_4();


	public int getRawDataBytesForCommunicationParameter_5();


	/**
	 * Takes a length argument and returns a single String, unlike the header and message tag
	 * queries, which return arrays.
	 */
	public String getSelfDocumentaryString(int length);


	/**
	 * Message tag header and data both come back as String arrays, each selected by an int
	 * argument.
	 */
	public String[] getMsgTagHeader(int paramNum);


	public String[] getMsgTagData(int paramNum);


	/**
	 * Count of file sections; the five per-file queries that follow each take an int argument.
	 */
	public int getNumberOfFileSection();


	public String getFileName(int paramNum);


	public int getFileIndex(int paramNum);


	public int getFileType(int paramNum);


	public int getNumberOfLinesPerFile(int paramNum);


	public String[] getFileData(int paramNum);


	/**
	 * The only rate-related value returned as a String; the clock and bit rates above are ints.
	 */
	public String getBaseClockRateFactor(int paramNum);


}
