/*
 * Recolours the owner's label0 on every mouse press: olive drab when LabelSegments.isLabelMarked
 * reports it marked, black otherwise; the event is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label0PressHandler
        extends WidgetSubscriber
{
    /**
     * Fixed at construction; label0 is fetched from it on each press, not cached.
     */
    final LabelSegments owner;

    Label0PressHandler(LabelSegments instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {
        if (LabelSegments.isLabelMarked(owner.label0))
        {
            LabelSegments.setLabelOliveDrab(owner.label0);
        } else
            {
                LabelSegments.setLabelBlack(owner.label0);
            }
    }
}
