/*
 * Same pair handling as for label15 and label16 but starting with label16: each mouse press
 * recolours both labels of the owning LabelSegments independently, olive drab when
 * LabelSegments.isLabelMarked reports them marked, black otherwise.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class Label16And15PressHandler
        extends WidgetSubscriber
{
    final LabelSegments owner;

    Label16And15PressHandler(LabelSegments  instanceOfLabelSeg)
    {
        this.owner = instanceOfLabelSeg;
    }

    public final void mousePressed(BMouseEvent event)
    {

        // Updates both labels of the pair, label16 first
        if (LabelSegments.isLabelMarked(owner.label16))
        {
            LabelSegments.setLabelOliveDrab(owner.label16);
        } else
        { LabelSegments.setLabelBlack(owner.label16); }
        // label15's colour does not depend on the outcome for label16.
        if (LabelSegments.isLabelMarked(owner.label15))
        {
            LabelSegments.setLabelOliveDrab(owner.label15);
        } else
            { LabelSegments.setLabelBlack(owner.label15); }
    }

}
