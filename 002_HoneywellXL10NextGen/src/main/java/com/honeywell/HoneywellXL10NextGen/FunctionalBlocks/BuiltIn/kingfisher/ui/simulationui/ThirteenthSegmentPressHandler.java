/*
 * A mouse-press subscriber that re-colours its owner's thirteenthSegmentLabel, reading that field
 * from the owner on each press rather than using the widget it subscribed to.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

	 final class ThirteenthSegmentPressHandler extends WidgetSubscriber
	 {

	     public final void mousePressed(BMouseEvent event)
	     {
	     	
	         // A highlighted label is repainted highlighted and kept that way unless
	         // BDisplaySegments.flipFlag is set; in that case, or when it was not highlighted, it
	         // ends black.
	         if(LabelSegments.isLabelHighlighted(owner.thirteenthSegmentLabel)) {
	         	 LabelSegments.setLabelHighlighted(owner.thirteenthSegmentLabel);
	         if(BDisplaySegments.flipFlag) {

	         } else {	
	             return;	       
	         	}
	         }
	         	LabelSegments.setLabelNormal(owner.thirteenthSegmentLabel);
	     }

	     final LabelSegments owner;

	     ThirteenthSegmentPressHandler(LabelSegments labelSegments) {
	         owner = labelSegments;
	     }
	 }
