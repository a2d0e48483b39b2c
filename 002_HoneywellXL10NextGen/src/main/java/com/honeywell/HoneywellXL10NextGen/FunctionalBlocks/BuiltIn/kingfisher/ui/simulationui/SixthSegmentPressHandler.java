package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;


import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.LabelSegments;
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
        if(LabelSegments.isLabelHighlighted(segments.fifthSegmentLabel))
        {
            LabelSegments.setLabelHighlighted(segments.fifthSegmentLabel);
            if(!BDisplaySegments.flipFlag)
                return;
        }
        LabelSegments.setLabelNormal(segments.fifthSegmentLabel);
    }
}
