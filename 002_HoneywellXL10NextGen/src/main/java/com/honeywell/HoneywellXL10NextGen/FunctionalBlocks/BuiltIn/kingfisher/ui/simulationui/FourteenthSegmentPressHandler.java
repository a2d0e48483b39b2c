/*
 * A mouse-press subscriber that re-colours its owner's fourteenthSegmentLabel, reading that field
 * from the owner on each press rather than using the widget it subscribed to.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FourteenthSegmentPressHandler extends WidgetSubscriber {

    public final void mousePressed(BMouseEvent event) {

        // A highlighted label is repainted highlighted and kept that way unless
        // BDisplaySegments.flipFlag is set; in that case, or when it was not highlighted, it ends
        // black.
        if (LabelSegments.isLabelHighlighted(owner.fourteenthSegmentLabel)) {
            LabelSegments.setLabelHighlighted(owner.fourteenthSegmentLabel);
            if (BDisplaySegments.flipFlag) {

            } else {
                return;
            }
        }
        LabelSegments.setLabelNormal(owner.fourteenthSegmentLabel);
    }

    final LabelSegments owner;

    FourteenthSegmentPressHandler(LabelSegments labelSegments) {
        owner = labelSegments;
    }
}
