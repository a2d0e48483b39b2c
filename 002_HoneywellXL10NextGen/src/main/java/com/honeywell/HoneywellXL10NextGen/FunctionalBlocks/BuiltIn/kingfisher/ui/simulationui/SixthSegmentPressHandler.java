/*
 * Handles a mouse press by settling the shared fifthSegmentLabel of a LabelSegments instance,
 * using the static BDisplaySegments.flipFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SixthSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    SixthSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // The label ends highlighted only if it was highlighted and flipFlag is false; otherwise
        // it is set normal.
        if(LabelSegments.isLabelHighlighted(segments.fifthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.fifthSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.fifthSegmentLabel);
    }
}
