/*
 * On each mouse press recolours both label15 and label16 of the owning LabelSegments, each decided
 * on its own: olive drab if LabelSegments.isLabelMarked reports it marked, black otherwise, so the
 * pair can end in different colours.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label15And16PressHandler
        extends WidgetSubscriber
{
    final LabelSegments owner;

    Label15And16PressHandler(LabelSegments  instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {

        // Updates both labels of the pair, label15 first
        if (LabelSegments.isLabelMarked(owner.label15))
            {
                LabelSegments.setLabelOliveDrab(owner.label15);
            } else
                { LabelSegments.setLabelBlack(owner.label15); }
        // Checked separately from label15, not mirrored from its result.
        if (LabelSegments.isLabelMarked(owner.label16))
            {
                LabelSegments.setLabelOliveDrab(owner.label16);
            } else
                { LabelSegments.setLabelBlack(owner.label16); }
    }

}
