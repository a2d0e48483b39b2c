/*
 * Recolours the owner's label10 on every mouse press: olive drab when LabelSegments.isLabelMarked
 * reports it marked, black otherwise; the event is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label10PressHandler
        extends WidgetSubscriber
{
    /**
     * Fixed at construction; label10 is fetched from it on each press, not cached.
     */
    final LabelSegments owner;

    Label10PressHandler(LabelSegments instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {
        if (LabelSegments.isLabelMarked(owner.label10))
        {
            LabelSegments.setLabelOliveDrab(owner.label10);
        } else
            {
                LabelSegments.setLabelBlack(owner.label10);
            }
    }
}
