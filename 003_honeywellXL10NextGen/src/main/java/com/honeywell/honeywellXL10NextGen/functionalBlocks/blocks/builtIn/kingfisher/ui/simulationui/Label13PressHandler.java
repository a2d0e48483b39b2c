/*
 * Recolours the owner's label13 on every mouse press: olive drab when LabelSegments.isLabelMarked
 * reports it marked, black otherwise; the event itself is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label13PressHandler
        extends WidgetSubscriber
{
    /**
     * Fixed at construction; label13 is fetched from it on each press, not cached.
     */
    final LabelSegments owner;

    Label13PressHandler(LabelSegments  instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {
        if (LabelSegments.isLabelMarked(owner.label13))
        {
            LabelSegments.setLabelOliveDrab(owner.label13);
        } else
            {
                LabelSegments.setLabelBlack(owner.label13);
            }
    }
}
