package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BMemoryStructure;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import java.util.List;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface BIResourceManager
{

	// Count of Floating Point Ram
	public static final int FlOATING_RAM_COUNT = 6;

	// Count of PWM Ram
	public static final int PWM_RAM_COUNT = 4;

	public void started() throws Exception;

	/**
	 * compute the actual memory use
	 * @param memObject
	 * @return
	 */
	public int getActualUsedMemory(BInteger memObject);

	/**
	 * update the memory structures ...memFloatRAM , memByteRAM , Flash , NvRAM
	 * 
	 * @param memObject
	 * @param memStructure
	 */
	public void updateMemoryStructures(BInteger memObject, BMemoryStructure memStructure);

	/**
	 * reset the resource counters
	 * 
	*/
	public void resetResourceCounters(BIMacro img);

	/**
	 * calculate the Free Block count
	*/
	public int getFreeBlockCount();

	/**
	 * change the used block count to get the Free Block
	*/
	public void setUsedBlockCount(int currentSize);

	/**
	 * Return the actual Free Memory
	 * 
	 * @param memObject
	 * @return int
	 * 
	 */
	public int getActualFreeMemory(BInteger memObject);

	/**
	 * set the actual memory value
	 * 
	 * @param memObject
	 * @param value
	 */
	public void setActualMemory(BInteger memObject, BInteger value);

	/**
	 * @param memObject
	 * @param Val
	 */
	public void setPotentialMemory(BInteger memObject, BInteger Val);

	/**
	 * @param point
	 * @param isCopy
	 * @param parentdialog
	 */
	public void validateAndUpdateUnitStore(BIPhysicalPointInterface point, boolean isCopy, BWidget parentdialog);

	/**
	 * get the free Ram Pool
	 * 
	 * @return
	 */
	public int getFreeRamPoolCount();

	/**
	 * 
	 * get the used Ram Pool
	 * 
	 * @return
	 */
	public int getUsedRamPoolCount();

	/**
	 * @return the max Ram Pool
	 */
	public int getMaxRamPoolCount();

	/**
	* set the Ram Pool count
	* 
	* @param alId_a
	* @param count_a
	* @param firmwareRev
	* @param modelNo
	* @param floatingModelNo
	* @param updateRequired
	*/
	public void setRamPoolCount(int alId_a, int count_a, int firmwareRev, int modelNo, int floatingModelNo,
			int updateRequired);

	/**
	 * 
	 * @param alId_a
	 * @param count_a
	 * @param firmwareRev
	 * @param modelNo
	 * @param floatingModelNo
	 * @param updateRequired
	 * @param isLibrary
	 */
	public void setRamPoolCount(int alId_a, int count_a, int firmwareRev, int modelNo, int floatingModelNo,
			int updateRequired, boolean isLibrary);

	public boolean isResourceManagerCheckEnabled();

	/**
	 * Getter of the Id Validator
	 * 
	 * @return IValidator
	 */
	public IValidator getValidator();

	/**
	 * Setter of the Id Validator
	 * 
	 * @param validator
	 */
	public void setValidator(IValidator validator);

	/**
	 * Object showing which components are in the Pool memory
	 * 
	 * @return BComponent
	 */
	public BComponent getParamMapObject();

	public void setParamMapObject(BComponent param);

	/**
	* Checks the position of the component
	* @param comp
	*/
	public void checkComponentReordered(BComponent comp);

	/**
	 * this is used to check whether the component deleted or component cut is present some where
	 * in the Link Table 
	 * 
	 * @param componentname
	 * @return
	 */
	public boolean checkIfTheNameExist(String componentname);

	/**
	 * checking the names of the components , whether they contain illegal characters or not
	 * 
	 * @param comp_name_a
	 * @param invalid_name_alert_a
	 */
	public void checkComponentNameForIllegalCharacters(String comp_name_a, int invalid_name_alert_a);

	/**
	 * @param bflag
	 */
	public void setStartFlag(boolean bflag);

	/**
	 * calculate the memory consumed by the object
	 * 
	 * @param i_obj
	 * @return
	 */
	public int[] calculateMemoryForTheObject(BComponent i_obj);

	/**
	 * calculate the memory consumed by the object
	 * 
	 * @param i_obj
	 * @param old_obj
	 * @param p_type
	 * @param isFromPaste
	 * @return
	 */
	public int[] calculateMemoryForTheObject(BComponent i_obj, BComponent old_obj, int p_type, boolean isFromPaste);

	/**
	 * calculate the memory consumed by the objects
	 * 
	 * @param i_obj
	 * @return
	 */
	public int[] calculateMemoryForTheObject(BComponent[] i_obj);

	/**
	 * calculate the memory consumed by a point in different RAM Types
	 * 
	 * @param in
	 * @param out
	 * @return
	 */
	public int[][] calculateMemoryForThePoints(BIOPointInterface[] in, BIOPointInterface[] out);

	/**
	 * validate the Object edit in terms of the memory consumed and whether invalid
	 * 
	 * @param templateValues_a
	 * @param disptValues_a
	 * @return
	 */
	public boolean validateObjectEdit(int[] templateValues_a, int[] disptValues_a);

	/**
	 * update the memory with the value specified on properties
	 * 
	 * @param templateValues_a
	 * @param disptValues_a
	 * @return
	 */
	public int updateMemoryForTheObject(int[] templateValues_a, int[] disptValues_a);

	/**
	 * sets the Resource Manager Checking
	 * @param bFlag
	 */
	public void setBResourceManagerChecking(boolean bFlag);

	/**
	 * gets the Resource Manager Checking
	 * @return
	 */
	public boolean getBResourceManagerChecking();

	/**
	 * updates the modified String , for the paramMapObject 
	 * @param param
	 * @param compName
	 * @param doEdit
	 */
	public boolean validateAndUpdateParamMap(String param, String compName, boolean doEdit);

	/**
	 * get the Notification flag
	 * @return
	 */
	public int getNotificationFlag();

	/**
	 * set the Notification flag
	 * @param notificationFlag
	 */
	public void setNotificationFlag(int notificationFlag);

	/**
	 * Raise the Notification
	 * @param source
	 * @param target
	 * @param messageID
	 * @param motifAlert
	 */
	public void raiseNotification(BWidget source, BWidget target, int messageID, String motifAlert);

	/**
	 * 
	 * @param source
	 * @param target
	 * @param messageID
	 */
	public void raiseNotification(BWidget source, BWidget target, int messageID);

	public void recreateParamMapObject(Map memoryOverrideTable);

	/**
	   Returns the total Float and Byte Memory for the links
	   
	   @param ref
	   @return
	*/
	public int[] getNoOfFloatByteMemoryForLinks(BComponent ref);

	/**
	* get the Float RAM MemoryStructure
	* @return        Returns Float Ram Memory Structure
	*/
	public BMemoryStructure getMemFloatRAM();

	/**
	* get the Byte RAM MemoryStructure
	* @return        Returns Byte Ram Memory Structure
	*/
	public BMemoryStructure getMemByteRAM();

	/**
	* get the Flash MemoryStructure
	* @return        Returns Flash Memory Structure
	*/
	public BMemoryStructure getMemFlash();

	/**
	* get the NV RAM MemoryStructure
	* @return        Returns NV Ram Memory Structure
	*/
	public BMemoryStructure getMemNvRAM();

	/**
	* get the Loop Static memoryStructure
	* @return        Returns the MemoryStructure
	*/
	public BMemoryStructure getMemLoopStatic();

	/**
	* set the maximum Ram Pool Count
	* @param count_a
	*/
	public void setNMaxRamPoolCount(int count_a);

	/**
	* set the maximum Loop Static Count
	* @param count_a
	*/
	public void setNMaxLoopStaticCount(int count_a);

	/**
	* this is the Float RAM MemoryStructure instance
	* @param memFloatRAM_a        Set the value to 'memFloatRAM_a'
	*/
	public void setMemFloatRAM(BMemoryStructure memFloatRAM_a);

	/**
	* this is the Byte RAM MemoryStructure instance
	* @param memByteRAM_a        Set the value to 'memByteRAM_a'
	*/
	public void setMemByteRAM(BMemoryStructure memByteRAM_a);

	/**
	* this is the Flash RAM  MemoryStructure instance
	* @param memFlash_a        Set the value to 'memFlash_a'
	*/
	public void setMemFlash(BMemoryStructure memFlash_a);

	/**
	* this is the NV RAM MemoryStructure instance
	* @param memNvRAM_a        Set the value to 'memNvRAM_a'
	*/
	public void setMemNvRAM(BMemoryStructure memNvRAM_a);

	/**
	* this is the Loop Static MemoryStructure instance
	* @param memLoopStatic_a        Set the value to 'memLoopStatic_a'
	*/
	public void setMemLoopStatic(BMemoryStructure memLoopStatic_a);

	/**
	 * create error messages and notification
	 * @param errorTable
	 * @param warningTable
	 */
	public void createErrorWarningMessageAndRaiseNotification(List errorTable, List warningTable);

	// Parser Object
	public IControllerSpecificInfo getModelParserObject();

	public DisplayDetails[] getDisplayDetails(boolean valueDispt_a, boolean onOptionSel_a);

	/**
	 * gets the TerminalAssignment handler
	 * @return
	 */
	public BITerminalAssignmentHandler getTerminalAssignmentHandler();

	/**
	 * Free the actual memory removed
	 * @param noOfPoints
	 * @param floating
	 * @param byte_memory
	 * @param nvram
	 * @param flash
	 */
	public void freeActualDeletedMemory(int noOfPoints, int floating, int byte_memory, int nvram, int flash);

	/**
	 * calculate and set to the memory , while deletion and edit
	 * @param bcomponent
	 * @param currentLogic
	 * @param deletedSlot
	 * @param boxObject
	 * @param get3rdParamValue
	 * @param ldmObj
	 * @return
	 */
	public int calculateAndSetMemory(BComponent bcomponent, BIMacro currentLogic, Slot deletedSlot,
			BComponent boxObject, Slot get3rdParamValue, BLogicModifiedEnum ldmObj);

	/**
	 * Resets the memory counters to default
	 * @param memoryMaxLoopStaticValue_a
	 * @param memoryMaxRamPoolValue_a
	 * @param comm
	 */
	public void resetMemoryCounters(BInteger memoryMaxLoopStaticValue_a, BInteger memoryMaxRamPoolValue_a,
			BInteger comm);

	/**
	 *  resets the Resource manager Limits
	 * @param integer
	 * @param integer2
	 */
	public void resetRamPoolLimit(BInteger integer, BInteger integer2);

	/**
	 * Updates the counters
	 * @param updateRequired
	 */
	public void updateCounters(int[] updateRequired);

	public static final Type TYPE = Sys.loadType(BIResourceManager.class);

}
