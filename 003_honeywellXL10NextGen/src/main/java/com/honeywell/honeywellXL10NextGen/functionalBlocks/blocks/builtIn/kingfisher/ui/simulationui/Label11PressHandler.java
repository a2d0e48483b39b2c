/*
 * Recolours the owner's label11 on every mouse press: olive drab when LabelSegments.isLabelMarked
 * reports it marked, black otherwise; the event is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label11PressHandler
        extends WidgetSubscriber
{
    /**
     * Fixed at construction; label11 is fetched from it on each press, not cached.
     */
    final LabelSegments owner;

    Label11PressHandler(LabelSegments instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {
        if (LabelSegments.isLabelMarked(owner.label11))
        {
            LabelSegments.setLabelOliveDrab(owner.label11);
        } else
            {
                LabelSegments.setLabelBlack(owner.label11);
            }
    }
}
