/*
 * Contract for a controller resource manager, judged only by the method signatures. One group
 * manages I/O terminals: checking availability, assigning and unassigning terminal indices,
 * classifying a pin number as analog or digital input or output or misc, reporting usage per kind,
 * and exchanging the whole assignment as a byte array. A second group tracks memory on two
 * parallel tracks, actual and potential, with the memory kind passed as a BInteger. For each track
 * it can read free memory, set a size, validate an allocation and free deleted memory. Other
 * methods cover block counts, NV counts, a started hook and bulk updates from memory structures
 * and count arrays.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import com.honeywell.honeywellXL10NextGen.xl10Controller.BMemoryStructure;

import javax.baja.sys.BInteger;

public interface IResourceManager {

	int getActualUsedMemory(BInteger nMem);

	int getOrderOfIO(Integer nIoType);

	boolean checkAvailabilityOfTerminals(int nTermCount);

	int[] assignTerminals(int terminalRow);

	void unassignTerminals(int[] terminalIndiciesRemaining);

	boolean isAnalogInputPin(int nPinNumber);

	boolean isDigitalInputPin(int nPinNumber);

	boolean isAnalogOutputPin(int nPinNumber);

	boolean isDigitalOutputPin(int nPinNumber);

	boolean isMiscPin(int nPinNumber);

	int getAnalogInputUsage();

	int getDigitalInputUsage();

	int getAnalogOutputUsage();

	int getDigitalOutputUsage();

	byte[] getTerminalAssignmentArray();

	void setTerminalAssignmentArray(byte[] terminalAssignments);

	void started() throws Exception;

	void updateMemoryStructures(BInteger nArrayOffset, BMemoryStructure bMemoryStructure);

	void updateCounters(int[] nCountStructure);

	int getFreeBlockCount();

	void setUsedBlockCount(BInteger nUsedCount);

	int getActualFreeMemory(BInteger nMemoryType);

	int getPotentialFreeMemory(BInteger nMemoryType);

	void setActualMemory(BInteger nMemoryType, BInteger nSize);

	void setPotentialMemory(BInteger nMemoryType, BInteger nSize);

	void resetMemoryCounters(BInteger nRamBlock2Free, BInteger nFlashBlock2Free, BInteger nNvramBlock2Free);

	/**
	 * Both validate methods take a candidate free block and the RAM, flash, NVRAM and static-loop
	 * amounts to allocate, and report the result as a boolean.
	 */
	boolean checkActualMemoryAndValidate(BInteger candidateFreeBlock, BInteger nRamBlock2Alloc, BInteger nFlashBlock2Alloc, BInteger nNvramBlock2Alloc, BInteger nStaticLoops2Alloc);

	boolean checkPotentialMemoryAndValidate(BInteger candidateFreeBlock, BInteger nRamBlock2Alloc, BInteger nFlashBlock2Alloc, BInteger nNvramBlock2Alloc, BInteger nStaticLoops2Alloc);

	/**
	 * The free methods take a block offset and the amounts to release per kind, matching the
	 * parameters of the validate methods above.
	 */
	void freeActualDeletedMemory(BInteger bOffBlock, BInteger nRamBlock2Free, BInteger nFlashBlock2Free, BInteger nNvramBlock2Free, BInteger nuvStaticLoops2Free);

	void freePotentialDeletedMemory(BInteger bOffBlock, BInteger nRamBlock2Free, BInteger nFlashBlock2Free, BInteger nNvramBlock2Free, BInteger nStaticLoops2Free);

	int getFreeNvCount();

	int getFreeNvFieldCount();

	void setNvFieldCount(BInteger nvFCount);
}
