/*
 * Handles a mouse press by deciding whether the shared seventhSegmentLabel of a LabelSegments
 * instance stays highlighted, based on the static BDisplaySegments.flipFlag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class EighthSegmentPressHandler extends WidgetSubscriber
{

    final LabelSegments segments;

    EighthSegmentPressHandler(LabelSegments segments)
    {
        this.segments = segments;
    }

    public final void mousePressed(BMouseEvent event)
    {
        // The label ends highlighted only if it was already highlighted and flipFlag is false; in
        // every other case it falls through and is set normal.
        if(LabelSegments.isLabelHighlighted(segments.seventhSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.seventhSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.seventhSegmentLabel);
    }
}
