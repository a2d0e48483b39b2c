/*
 * Re-targets mouse presses from a child widget to the percent bar's canvas parent. The press
 * position is shifted by the child's offset; for example, a press at 5,3 in a child placed at
 * 40,10 becomes 45,13 before the bar fires the rebuilt event.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class PercentBarMouseHandler extends WidgetSubscriber
{
    final BRectPercentBar bar;

    public final void mousePressed(BMouseEvent bmouseevent)
    {
        BWidget bwidget = bmouseevent.getWidget();
        double d = (double)bwidget.getX() + bmouseevent.getX();
        double d1 = (double)bwidget.getY() + bmouseevent.getY();
        bar.fireMouseEvent(new BMouseEvent(bmouseevent.getId(), bar.canvas.getParentWidget(), bmouseevent.getModifiers(), d, d1, bmouseevent.getClickCount(), bmouseevent.isPopupTrigger()));
    }

    PercentBarMouseHandler(BRectPercentBar brectpercentbar)
    {
        bar = brectpercentbar;
    }
}
