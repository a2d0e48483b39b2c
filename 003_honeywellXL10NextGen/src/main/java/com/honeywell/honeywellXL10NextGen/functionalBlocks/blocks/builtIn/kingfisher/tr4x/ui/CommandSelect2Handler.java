/*
 * Reacts to option radio B. When it is selected, 2 is passed to applyValueE on the container.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CommandSelect2Handler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        if (BTr4xContainer.getOptionRadioB(this.container).isSelected()) {
            BTr4xContainer.applyValueE(this.container, 2);
        }
        // This refresh runs whether or not the radio is selected, so the units display follows
        // every change.
        BTr4xContainer.refreshUnits(this.container);
    }
    
    CommandSelect2Handler(final BTr4xContainer container) {
        this.container = container;
    }
}
