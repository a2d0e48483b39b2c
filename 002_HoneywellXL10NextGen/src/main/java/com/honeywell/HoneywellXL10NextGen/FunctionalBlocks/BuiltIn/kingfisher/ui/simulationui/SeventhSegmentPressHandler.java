/*
 * Handles a mouse press by settling the shared sixthSegmentLabel of a LabelSegments instance,
 * using the static BDisplaySegments.flipFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SeventhSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    SeventhSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // The label ends highlighted only if it was highlighted and flipFlag is false; otherwise
        // it is set normal.
        if(LabelSegments.isLabelHighlighted(segments.sixthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.sixthSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.sixthSegmentLabel);
    }
}
