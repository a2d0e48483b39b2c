/*
 * Recolours the owner's label5 on every mouse press: olive drab when LabelSegments.isLabelMarked
 * reports it marked, black otherwise; the event is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label5PressHandler
        extends WidgetSubscriber
{
    /**
     * Fixed at construction; label5 is fetched from it on each press, not cached.
     */
    final LabelSegments owner;

    Label5PressHandler(LabelSegments instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {
        if (LabelSegments.isLabelMarked(owner.label5))
        {
            LabelSegments.setLabelOliveDrab(owner.label5);
        } else
            {
                LabelSegments.setLabelBlack(owner.label5);
            }
    }
}
