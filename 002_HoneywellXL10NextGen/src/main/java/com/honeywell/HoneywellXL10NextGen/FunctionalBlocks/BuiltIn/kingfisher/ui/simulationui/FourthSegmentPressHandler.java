/*
 * Handles a mouse press by applying one highlight rule to sixteenthSegmentLabel and then
 * seventeenthSegmentLabel of a shared LabelSegments. Each label stays highlighted only if it
 * already was and BDisplaySegments.flipFlag is false; otherwise it ends normal.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FourthSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    FourthSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // A single read of flipFlag decides both labels.
        boolean flag = BDisplaySegments.flipFlag;
        if(LabelSegments.isLabelHighlighted(segments.sixteenthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.sixteenthSegmentLabel);
            if(flag)
                LabelSegments.setLabelNormal(segments.sixteenthSegmentLabel);
        } else
        {
            LabelSegments.setLabelNormal(segments.sixteenthSegmentLabel);
        }
        // The early return leaves this label highlighted when the flag is false.
        if(LabelSegments.isLabelHighlighted(segments.seventeenthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.seventeenthSegmentLabel);
            if(!flag)
                return;
        }
        LabelSegments.setLabelNormal(segments.seventeenthSegmentLabel);
    }
}
