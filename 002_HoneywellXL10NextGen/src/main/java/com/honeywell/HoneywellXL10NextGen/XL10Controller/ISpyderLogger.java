package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import java.util.ArrayList;
import java.util.Map;

import javax.baja.space.BComponentSpace;

/**
 * <b>Description: </b>This interface contains a Map to form a log of compiling process of a particular 
 * point type and corresponding application. 
 */
public interface ISpyderLogger
{
	/**
	 * <b>Description: </b>Inserts error generated for a particular point to the corresponding errorMap for the device
	 * @param className <i>(String)</i> Specifies the point type for which error occured
	 * @param error <i>(String)</i> Contains string of errors ended up by "\n"
	 */
	public abstract void logError(String className, String error);


	/**
	 * <b>Description: </b>Inserts warning generated for a particular point to the corresponding warningMap for the device
	 * @param className <i>(String)</i> Specifies the point type for which warning occured
	 * @param warning <i>(String)</i> Contains string of warnings ended up by "\n"
	 * returns void
	 */
	public abstract void logWarning(String className, String warning);


	/**
	 * <b>Description: </b> Adds an action to log classname -> action 
	 * @param className <i>(String)</i> Specifies the point type for which action occured
	 * @param action <i>(String)</i> Contains string of actions ended up by "\n"
	 */
	public abstract void logAction(String className, String action);


	/**
	 * <b>Description: </b>Inserts invalid point present for a particular point to the corresponding invalidPointsMap for 
	 * the device
	 * @param className <i>(String)</i> Specifies the point type for which invalid point occured
	 * @param invalidPoint <i>(String)</i> Contains string of invalid points ended up by "\n"
	 * returns void
	 */
	public abstract void logInvalidPoint(String className, String invalidPoint);


	/**
	 * <b>Description: </b>Inserts unused block occurred for a particular point
	 * @param className <i>(String)</i> Specifies the point type for which unused block is present
	 * @param unusedBlocks <i>(String)</i> Contains string of unused blocks ended up by "\n"
	 */
	public abstract void logUnusedBlock(String className, String unusedBlocks);
	
	
	/**
	 * <b>Description: </b>Inserts a block to fix into logger
	 * @param block <i>(BHoneywellComponent)</i> Specifies the block
	 */
	public void logBlockToFix(BHoneywellComponent block);

	/**
	 * <b>Description: </b>Returns map of errors for a particular application that might not necessarily stop download
	 * @return <i>(Map)</i> returns the error map found during compiling.
	 */
	public abstract Map getErrors();


	/**
	 * <b>Description: </b>Returns map of warnings for a particular application that are informatory and do not stop download
	 * @return <i>(Map)</i> returns the warning map found during compiling
	 */
	public abstract Map getWarnings();

	
	/**
	 * <b>Description: </b>Returns map of actions that are taken for a particular application while compiling.
	 * @return <i>(Map)</i> returns the action map found during compiling.
	 */
	 Map getActionsTaken();
	
	
	/**
	 * <b>Description: </b>Returns map of invalid points for a particular application
	 * @return <i>(Map)</i> returns the invalid point map found during compiling.
	 */
	public abstract Map getInvalidPoints();


	/**
	 * <b>Description: </b>Returns map of unused blocks that are present for a particular application
	 * @return <i>(Map)</i> returns the unused block present in the application.
	 */
	public abstract Map getUnusedBlocks();
	
	
	/**
	 * <b>Description: </b>Returns blocks to be fixed or replaced
	 * @param cSpace <i>(BComponentSpace)</i> Component space from which blocks are to be
	 * 	found
	 * @return <i>(ArrayList)</i> Returns the list of blocks that need to be fixed
	 */
	public ArrayList getBlocksToFix(BComponentSpace cSpace);
	
	
	/**
	 * <b>Description: </b>Returns the number of blocks that are to be fixed
	 * @return <i>(int)</i> Returns the number of blocks that need to be fixed
	 */
	public int getNumberOfFixableBlocks();


	/**
	 * <b>Description: </b>Sets the current device name
	 * @param devName <i>(String)</i> The current device name
	 * 
	 * returns void
	 */
	public void setDeviceName(String devName);
	
	
	/**
	 * <b>Description: </b>Sets the current model type
	 * @param devType <i>(String)</i> The current model type
	 */
	public void setDeviceModel(String devType);
	
	
	/**
	 * <b>Description: </b>Returns the current device name
	 * @return <i>(String)</i> Returns the current device name
	 */
	public abstract String getDeviceName();


	/**
	 * <b>Description: </b>Returns the current device type
	 * @return <i>(String)</i> Returns the current device type
	 */
	public abstract String getDeviceModel();

	
	/**
	 * <b>Description: </b>Removes the actionsMap from the logger
	 * 
	 * returns void
	 */
	public void clearActionsMap();
	
}
