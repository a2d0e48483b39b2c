package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BBasicKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BIKFDisplay;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the interface that is used to send messages from the simulation
 * to the display.
 *
 */

public  interface BIKFStateMachine 
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public static final Type TYPE = Sys.loadType(BIKFStateMachine.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


	/**
	 * Dispatch a down key press.
	 */
	public abstract void dispDownKeyPress();

	/**
	 * Dispatch a left key press.
	 */
	public abstract void dispLeftKeyPress();

	/**
	 * Dispatch a right key press.
	 */
	public abstract void dispRightKeyPress();

	/**
	 * Dispatch a middle key press.
	 */
	public abstract void dispMiddleKeyPress();

	/**
	 * Dispatch a up key press
	 */
	public abstract void dispUpKeyPress();
		
	/**
	 * Dispatch state transition to go to the Selected View
	 * @param viewOption View Option selected
	 */
	
	public abstract void dispSelectedViewOption(int viewOption);
		
	/**
	 * Dispatch state transition during power up
	 * 
	 */
	
	public abstract void powerUpNavigation();

	/**
	 * Set the configuration object
	 * @param bBasicKfCompiler Converted kingfisher program
	 */
	public abstract void setKFConfigObject(BBasicKFCompiler bBasicKfCompiler);
	
  	/**
   	 * Set the Kingfisher display object
    */
	public abstract void setKFDisplayObject(BIKFDisplay bIKingfisherDisplay);
	
}
