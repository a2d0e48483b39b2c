/*
 * On any mouse press, selects a summary entry through its toggle's command. On a button 3 press it
 * then opens the summary's popup menu, if one exists.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.BToggleButton;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

class SummaryToggleHandler extends WidgetSubscriber
{
    BToggleButton toggle;
    final BScheduleSummary summary;

    /**
     * Selection runs first, through the toggle's command, which must be a SummaryToggleCommand or
     * the cast fails. It fills the pane and changes the summary selection before the popup is
     * considered.
     */
    public void mousePressed(BMouseEvent bmouseevent)
    {
        ((SummaryToggleCommand)toggle.getCommand()).setSelected(true);
        if(bmouseevent.isButton3Down() && BScheduleSummary.getPopupMenu(summary) != null)
            BScheduleSummary.getPopupMenu(summary).open(bmouseevent);
    }

    private final void clearToggle()
    {
        toggle = null;
    }

    public SummaryToggleHandler(BScheduleSummary bschedulesummary1, BToggleButton btogglebutton)
    {
        summary = bschedulesummary1;
        clearToggle();
        toggle = btogglebutton;
    }
}
