/*
 * Recolours the owner's label1 on every mouse press: olive drab when LabelSegments.isLabelMarked
 * reports it marked, black otherwise; the event is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label1PressHandler
        extends WidgetSubscriber
{
    /**
     * Fixed at construction; label1 is fetched from it on each press, not cached.
     */
    final LabelSegments owner;

    Label1PressHandler(LabelSegments instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {
        if (LabelSegments.isLabelMarked(owner.label1))
        {
            LabelSegments.setLabelOliveDrab(owner.label1);
        } else
        {
            LabelSegments.setLabelBlack(owner.label1);
        }
    }
}
