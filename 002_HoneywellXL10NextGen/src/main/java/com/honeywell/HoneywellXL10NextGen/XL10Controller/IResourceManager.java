package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.BInteger;

/**
 * <b>Description :</b> This interface is implemented by all the methods required to manage Terminals, Memory Usage, IO, NVs and FBs 
 * of a particular application and provide a base template to the subclass implementing this 
 *
 */
public interface IResourceManager
{

	/**
	 * <b>Description: </b> This finds the Actual used memory from any Free block present in the memory pattern.
	 * @param analogCounter <i>(BInteger)</i> Total number of memory blocks present for the application
	 * @return <i>(int)</i> next free index in the array to be used for storing tables
	 */
	public int getActualUsedMemory(BInteger analogCounter);


	/**
	 * <b>Description: </b>Given a channel number this method helps to decipher which position it should be organised
	 * in CounterArray relative to other points of the same type.
	 * 
	 * @param channel <i>(Integer)</i> Contains the point value
	 * 
	 * @return <i>(int)</i> returns the counter position.
	 */
	public int getOrderOfIO(Integer channel);


	/**
	 * <b>Description: </b>Allocate a certain number of terminals to a point and sets their usage using
	 * setTerminalAssignments
	 * @param pointType <i>(int)</i> flag which specifies the type of points. The different point
	 * type constants values as stored in {@link BUtilityClass}
	 * @return <i>(boolean)</i> flag to check if allocation was successfull.
	 */
	public boolean checkAvailabilityOfTerminals(int pointType);


	/**
	 * <b>Description: </b>Allocate a certain number of terminals to a point and sets its usage.
	 * This invloves the following steps:
	 * <li>Checking availability of terminals.</li> 
	 * <li>If yes, find next free terminal.</li> 
	 * <li>Set free terminal to used.</li>
	 * <li>Increase compiling log memory size based on no of terminals</li> 
	 * <li>Allocate pins for units.</li>  
	 * @param pointType <i>(int)</i> flag which specifies the type of points. The different point
	 * type constants values as stored in constants
	 * @return <i>(int[])</i> flag to check if allocation was successful.
	 */
	public abstract int[] assignTerminals(int pointType);


	/**
	 * <b>Description: </b>Removes a certain number of terminal allocations for a point and sets its usage
	 * @param pointTypes <i>(int[])</i> flag which specifies the type of points. The different point
	 * type constants values as stored in {@link BUtilityClass} 
	 * 	returns void
	 */
	public void unassignTerminals(int[] pointTypes);

	/**
	 * <b>Description: </b>Given a bit number, provides information on whether the pin is an analog input
	 * @param bitNumber <i>(int)</i> flag which specifies the bit number to be checked to be an analog input
	 * return <i>(boolean)</i> flag to check if allocation was successful
	 */
	public abstract boolean isAnalogInputPin(int bitNumber);


	/**
	 * <b>Description: </b>Given a bit number, provides information on whether the pin is a digital input
	 * @param bitNumber <i>(int)</i> flag which specifies bit number to be checked to be a digital input
	 * @return <i>(boolean)</i> flag to check if allocation was successful
	 */

	boolean isDigitalInputPin(int bitNumber);


	/**
	 * <b>Description: </b>Given a bit number, provides information on whether the pin is an analog output
	 * @param bitNumber <i>(int)</i> flag which specifies bit number to be checked to be an analog output
	 * @return <i>(boolean)</i> flag to check if allocation was successful
	 */
	public abstract boolean isAnalogOutputPin(int bitNumber);

	/**
	 * <b>Description: </b>Given a bit number, provides information on whether the pin is a digital output
	 * @param bitNumber <i>(int)</i> flag which specifies bit number to be checked to be a digital output
	 * @return <i>(boolean)</i> flag to check if allocation was successful
	 */
	public abstract boolean isDigitalOutputPin(int bitNumber);


	/**
	 * <b>Description: </b>Given a bit number, provides information on whether the pin is Non IO type
	 * @param bitNumber <i>(int)</i> flag which specifies bit number to be checked to be a Non IO type
	 * @return <i>(boolean)</i> flag to check if allocation was successful
	 */
	public abstract boolean isMiscPin(int bitNumber);


	/**
	 * <b>Description: </b>Returns the postion in an array where analog inputs usage is stored. Used in
	 * compiling algorithm.
	 * @return <i>(int)</i> returns the position
	 */
	public int getAnalogInputUsage();


	/**
	 * <b>Description: </b>Returns the postion in an array where digital inputs usage is stored. Used in
	 * compiling algorithm.
	 * @return <i>(int)</i> returns the position
	 */
	public int getDigitalInputUsage();


	/**
	 * <b>Description: </b>Returns the postion in an array where analog output usage is stored. Used in
	 * compiling algorithm.
	 * @return <i>(int)</i> returns the position
	 */
	public int getAnalogOutputUsage();


	/**
	 * <b>Description: </b>Returns the postion in an array where digital output usage is stored. Used in
	 * compiling algorithm.
	 * @return <i>(int)</i> returns the position
	 */
	public int getDigitalOutputUsage();


	/**
	 * <b>Description: </b>Returns byte array representing the position to usage of each terminal on an
	 * application
	 * @return <i>(byte[])</i> returns the terminal assignment array
	 */
	public byte[] getTerminalAssignmentArray();


	/**
	 * <b>Description: </b>Sets the byte array representing the position to usage of each terminal on an
	 * application
	 * @param assignments <i>(byte[])</i> terminal assignments
	 * returns void
	 */
	public void setTerminalAssignmentArray(byte[] assignments);


	/**
	 * <b>Description: </b>Empty call to derived class
	 * @throws Exception *
	 * returns void
	 */
	void started() throws Exception;


	/**
	 * <b>Description: </b>If used memory block is deleted then that memory block will set free
	 * @param usedMemoryBlock <i>whole size (BInteger)</i> Used memory block object. 
	 * @param tempUsedMemoryBlocks <i>traverser using of used blocks (BMemoryStructure)</i> Array of used blocks object.
	 * returns void
	 */
	public void updateMemoryStructures(BInteger usedMemoryBlock, BMemoryStructure tempUsedMemoryBlocks);

	/**
	 * <b>Description: </b>This function help to increment or decrement the used TB blocks count
	 * when switch to actual and potential memory
	 * @param counters <i>(int[])</i> Contains the counters to be updated.
	 * returns void 
	 */
	
	public void updateCounters(int[] counters);
	
	
	/**
	 * This function help to get the number of the free Blocks available in the memory map.
	 * @return  <i>(int)</i> Returns the free blocks count.
	 */
	public int getFreeBlockCount();

	/**
	 * This function help to get the the used Blocks available in the memory map.
	 * @param actualUsedTBBlocks <i>(BInteger)</i> Contains the actual used blocks.
	 * 
	 * return void
	 */
	
	public void setUsedBlockCount(BInteger actualUsedTBBlocks);

	/**
	 * <b>Description: </b>Calculates free space from actual used memory blocks
	 * @param actualFreeMemory <i>(BInteger)</i> reference name of the memory position
	 * @return <i>(int)</i> returns the free position
	 */
	public int getActualFreeMemory(BInteger actualFreeMemory);


	/**
	 * <b>Description: </b>Calculates and gets potential free space of memory from used memory blocks
	 * @param potentialFreeMemory <i>(BInteger)</i> name of the memory position
	 * @return <i>(int)</i> returns the potential free memory at the location
	 */
	public int getPotentialFreeMemory(BInteger potentialFreeMemory);


	/**
	 * <b>Description: </b>Searches in free blocks map to get the actual memory and returns corresponding binteger
	 * @param actualFreeMemory <i>(BInteger)</i> Location of the used memory
	 * @param tempFreeMemoryBlockID <i>(BInteger)</i> Contains the ID of the free memory block
	 * <li>if match found in free block, then its position and size set in found object</li> 
	 * <li>if match not found in free block, then start value set with -1 in found object</li>
	 * return void
	 */
	public void setActualMemory(BInteger actualFreeMemory, BInteger tempFreeMemoryBlockID);


	/**
	 * <b>Description: </b>Searches in free blocks map to get the Potential memory and returns corresponding binteger
	 * @param potentialFreeMemory <i>(BInteger)</i> Location of the used memory
	 * @param tempFreeMemoryBlockID <i>(BInteger)</i> Contains the ID of the free memory block
	 * <li>if match found in free block, then its position and size set in found object</li> 
	 * <li>if match not found in free block, then start value set with -1 in found object</li>
	 * return void
	 */
	public void setPotentialMemory(BInteger potentialFreeMemory,BInteger tempFreeMemoryBlockID);


	/**
	 * <b>Description: </b>To get the actual free memory
	 * @param tempMemoryBlockID <i>(BInteger)</i> Size of the unused memory
	 * @param NEW_MEMORY_BLOCK <i>(BInteger)</i> Contains new memory block to be added
	 * @param potentialFreeMemory <i>(BInteger)</i> Potential Address for the program
	 * return void
	 */

	public void resetMemoryCounters(BInteger tempMemoryBlockID,BInteger NEW_MEMORY_BLOCK, BInteger potentialFreeMemory);


	/**
	 * <b>Description: </b>Checks memory bound at actual free address
	 * @param tempFreeMemoryBlockID <i>(BInteger)</i> Size of the unused memory
	 * @param actualFreeMemory <i>(BInteger)</i> Actual address for the programs to start
	 * @param potentialFreeMemory <i>(BInteger)</i> Potential Address for the program
	 * @param NEW_MEMORY_BLOCK <i>(BInteger)</i> Contains new memory block to be added
	 * <li>if free memory is less than total memory in forward and backward direction then its boundary checking fails</li>
	 * return boolean
	 */
	public boolean checkActualMemoryAndValidate(BInteger tempFreeMemoryBlockID,BInteger actualFreeMemory,
			BInteger potentialFreeMemory,BInteger start,BInteger NEW_MEMORY_BLOCK);


	/**
	 * <b>Description: </b>Checks memory bound at potential address
	 * @param tempFreeMemoryBlockID <i>(BInteger)</i> Size of the unused memory.
	 * @param actualFreeMemory <i>(BInteger)</i> Actual address for the programs to start
	 * @param potentialFreeMemory <i>(BInteger)</i> Potential Address for the program
	 * @param start <i>(BInteger)</i> Starting address for the program
	 * @param NEW_MEMORY_BLOCK <i>(BInteger)</i> Contains new memory block to be added
	 * <li>if free memory is less than total memory in forward and backward direction then its boundary checking fails.</li>
	 * return boolean
	 */
	public boolean checkPotentialMemoryAndValidate(BInteger tempFreeMemoryBlockID, BInteger actualFreeMemory,
			BInteger potentialFreeMemory,BInteger start,BInteger NEW_MEMORY_BLOCK);


	/**
	 * <b>Description: </b>Frees actual deleted memory
	 * @param start <i>(BInteger)</i> Starting address for the program
	 * @param NEW_MEMORY_BLOCK <i>(BInteger)</i> Contains new memory block to be added
	 * return void
	 */
	public void freeActualDeletedMemory(BInteger deletedFreeMemoryBlock,BInteger start,
			BInteger tempDeletedProgram,BInteger tempMemoryBlockID,BInteger NEW_MEMORY_BLOCK);


	/**
	 * <b>Description: </b>Frees potential deleted memory
	 * @param start <i>(BInteger)</i> Starting address for the program
	 * @param NEW_MEMORY_BLOCK <i>(BInteger)</i> Contains new memory block to be added
	 * return void
	 */

	public void freePotentialDeletedMemory(BInteger deletedFreeMemoryBlock,BInteger start,
			BInteger tempDeletedProgram,BInteger tempMemoryBlockID,BInteger NEW_MEMORY_BLOCK);
	
	
	int getFreeNvCount();
	
	
	int getFreeNvFieldCount();


	void setNvFieldCount(BInteger nvFieldCount);

}
