/*
 * Declares what a display state machine exposes: handlers for five keys (left, right, middle, up,
 * down), selection of a view option by integer, a power-up navigation entry, and setters that
 * attach the compiled configuration and the display object.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFCompilation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BIKFDisplay;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIKFStateMachine {

   public static final Type TYPE = Sys.loadType(BIKFStateMachine.class);

   public void dispLeftKeyPress();          
   public void dispRightKeyPress();  
   
   public void dispMiddleKeyPress();
   
   public void dispUpKeyPress();
   
   public void dispDownKeyPress();
   
   public void dispSelectedViewOption(int ViewOption);
   
   public void powerUpNavigation();
   
   public void setKFConfigObject(BKFCompilation kfConfigObject);
   
   public void setKFDisplayObject(BIKFDisplay displayObject);
   
}
