/*
 * Handles a mouse press by settling the shared fifteenthSegmentLabel of a LabelSegments instance,
 * using the static BDisplaySegments.flipFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FirstSegmentPressHandler2 extends WidgetSubscriber
{

    final LabelSegments segments;

    FirstSegmentPressHandler2(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // A highlighted label stays highlighted only while flipFlag is false; a true flag, or a
        // label that was not highlighted, leads to setLabelNormal.
        if(LabelSegments.isLabelHighlighted(segments.fifteenthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.fifteenthSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.fifteenthSegmentLabel);
    }
}
