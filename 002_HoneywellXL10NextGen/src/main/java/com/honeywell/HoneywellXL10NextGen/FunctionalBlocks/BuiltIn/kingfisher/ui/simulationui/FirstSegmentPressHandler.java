/*
 * A mouse-press subscriber that re-colours its owner's firstSegmentLabel, reading that field from
 * the owner on each press rather than using the widget it subscribed to.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FirstSegmentPressHandler extends WidgetSubscriber {

    public final void mousePressed(BMouseEvent event) {

        // A highlighted label is repainted highlighted and kept that way unless
        // BDisplaySegments.flipFlag is set; in that case, or when it was not highlighted, it ends
        // black.
        if (LabelSegments.isLabelHighlighted(owner.firstSegmentLabel)) {
            LabelSegments.setLabelHighlighted(owner.firstSegmentLabel);
            if (BDisplaySegments.flipFlag) {

            } else {
                return;
            }
        }
        LabelSegments.setLabelNormal(owner.firstSegmentLabel);
    }

    final LabelSegments owner;

    FirstSegmentPressHandler(LabelSegments labelSegments) {
        owner = labelSegments;
    }
}
