/*
 * Reacts to option radio C. When it is selected, 3 is passed to applyValueF on the container.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CommandSelect3Handler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        if (BTr4xContainer.getOptionRadioC(this.container).isSelected()) {
            BTr4xContainer.applyValueF(this.container, 3);
        }
        // The units are refreshed on every event, selected or not, which keeps the display in step
        // with the radio group.
        BTr4xContainer.refreshUnits(this.container);
    }
    
    CommandSelect3Handler(final BTr4xContainer container) {
        this.container = container;
    }
}
