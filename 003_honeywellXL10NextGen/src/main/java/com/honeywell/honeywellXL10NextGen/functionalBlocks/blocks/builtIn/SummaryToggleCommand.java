/*
 * Toggle command for one entry of the schedule summary. Selecting it fills its border pane black
 * and tells the summary which index is now selected; deselecting clears the fill. The pane and
 * index are fixed when it is built.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BBorderPane;

class SummaryToggleCommand extends ToggleCommand
{
    BBorderPane pane;
    int index;
    final BScheduleSummary summary;

    public void setSelected(boolean flag)
    {
        if(flag)
        {
            pane.setFill(BBrush.makeSolid(BColor.black));
            summary.changeSelection(index);
            if(BWallModule.enableExtras)
                pane.setFill(BBrush.NULL);
        } else
        {
            pane.setFill(BBrush.NULL);
        }
        super.setSelected(flag);
    }

    SummaryToggleCommand(BScheduleSummary bschedulesummary1, BWidget bwidget, String s, BBorderPane bborderpane, int i)
    {
        super(bwidget, s);
        summary = bschedulesummary1;
        pane = bborderpane;
        index = i;
    }
}
