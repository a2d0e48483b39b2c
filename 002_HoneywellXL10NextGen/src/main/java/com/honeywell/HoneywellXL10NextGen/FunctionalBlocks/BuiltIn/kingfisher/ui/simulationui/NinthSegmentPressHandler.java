/*
 * Handles a mouse press by settling the shared tenthSegmentLabel of a LabelSegments instance,
 * using the static BDisplaySegments.flipFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class NinthSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    NinthSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // The label ends highlighted only if it was highlighted and flipFlag is false; otherwise
        // it ends normal.
        if(LabelSegments.isLabelHighlighted(segments.tenthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.tenthSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.tenthSegmentLabel);
    }
}
