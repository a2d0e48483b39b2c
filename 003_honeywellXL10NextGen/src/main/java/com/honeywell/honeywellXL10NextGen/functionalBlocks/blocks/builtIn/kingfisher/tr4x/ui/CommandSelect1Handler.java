/*
 * Reacts to option radio A. When it is selected, 1 is passed to applyValueD on the container.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CommandSelect1Handler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        if (BTr4xContainer.getOptionRadioA(this.container).isSelected()) {
            BTr4xContainer.applyValueD(this.container, 1);
        }
        // Units are refreshed even when the radio is not selected, so deselection events also
        // update the display.
        BTr4xContainer.refreshUnits(this.container);
    }
    
    CommandSelect1Handler(final BTr4xContainer container) {
        this.container = container;
    }
}
