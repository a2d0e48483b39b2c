/*
 * Handles a mouse press by settling the shared secondSegmentLabel of a LabelSegments instance,
 * using the static BDisplaySegments.flipFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SecondSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    SecondSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // The label ends highlighted only if it was highlighted and flipFlag is false; otherwise
        // it is set normal.
        if(LabelSegments.isLabelHighlighted(segments.secondSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.secondSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.secondSegmentLabel);
    }
}
