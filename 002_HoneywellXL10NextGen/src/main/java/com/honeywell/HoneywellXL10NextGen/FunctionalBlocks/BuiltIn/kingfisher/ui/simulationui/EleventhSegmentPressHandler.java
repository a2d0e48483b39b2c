/*
 * A mouse-press subscriber that re-colours its owner's eleventhSegmentLabel, reading that field
 * from the owner on each press rather than using the widget it subscribed to.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

	final class EleventhSegmentPressHandler extends WidgetSubscriber
	{

	    public final void mousePressed(BMouseEvent event)
	    {
	    	
	        // A highlighted label is repainted highlighted and kept that way unless
	        // BDisplaySegments.flipFlag is set; in that case, or when it was not highlighted, it
	        // ends black.
	        if(LabelSegments.isLabelHighlighted(owner.eleventhSegmentLabel)) {
	        	 LabelSegments.setLabelHighlighted(owner.eleventhSegmentLabel);
	        if(BDisplaySegments.flipFlag) {

	        } else {	
	            return;	       
	        	}
	        }
	        	LabelSegments.setLabelNormal(owner.eleventhSegmentLabel);
	    }

	    final LabelSegments owner;

	    EleventhSegmentPressHandler(LabelSegments labelSegments) {
	        owner = labelSegments;
	    }
	}
