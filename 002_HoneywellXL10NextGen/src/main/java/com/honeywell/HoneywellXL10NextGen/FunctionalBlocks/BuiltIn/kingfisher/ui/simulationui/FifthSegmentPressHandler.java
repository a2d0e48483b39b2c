/*
 * Handles a mouse press by applying one highlight rule to two labels of a shared LabelSegments,
 * first seventeenthSegmentLabel and then sixteenthSegmentLabel. Each label stays highlighted only
 * if it was highlighted and BDisplaySegments.flipFlag is false; otherwise it ends normal.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FifthSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    FifthSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // The flag is read once, so both labels are decided from the same value.
        boolean flag = BDisplaySegments.flipFlag;
        if(LabelSegments.isLabelHighlighted(segments.seventeenthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.seventeenthSegmentLabel);
            // When the flag is true, a highlighted label is reset to normal right after being set
            // highlighted.
            if(flag)
                LabelSegments.setLabelNormal(segments.seventeenthSegmentLabel);
        } else
        {
            LabelSegments.setLabelNormal(segments.seventeenthSegmentLabel);
        }
        // The second label follows the same rule; the early return keeps it highlighted when the
        // flag is false.
        if(LabelSegments.isLabelHighlighted(segments.sixteenthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.sixteenthSegmentLabel);
            if(!flag)
                return;
        }
        LabelSegments.setLabelNormal(segments.sixteenthSegmentLabel);
    }
}
