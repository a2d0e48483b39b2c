/*
 * Timer task that moves a BFlowCalibrationDialog through its calibration stages according to its
 * calibrationStage field. It calls runCalibrationStage for the matching stage and chains later
 * stages only when controlFlag is set.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import java.util.TimerTask;

class CalibrationTimerTask
  extends TimerTask
{
    final BFlowCalibrationDialog dialog;
   
    CalibrationTimerTask(BFlowCalibrationDialog dialog)
    {    
      this.dialog = dialog;
    }

    public void run(){
      // The flag is read once, so a change during the run has no effect on it.
      boolean flag = BEnumDropDown.controlFlag;
    	switch (dialog.calibrationStage)
    	{ 
	      case 0:
	    	// Stage 0 goes on to stages 1 and 2 only when the flag is set; stage 1 goes on to
	    	// stage 2 under the same condition.
	    	BFlowCalibrationDialog.runCalibrationStage(dialog, 0);
	    	if (flag)
	    		break;
	    	return;

	      case 1:
	    	break;

	      case 2:
	    	BFlowCalibrationDialog.runCalibrationStage(dialog, 2);
	    	return;
	        
	      default: return;
      }
    	BFlowCalibrationDialog.runCalibrationStage(dialog, 1);
    	if (!flag)
    		return;
    	BFlowCalibrationDialog.runCalibrationStage(dialog, 2);

    }
 }
