/*
 * Handles events from the first radio. When it is selected, the units label and the second mode
 * drop-down are enabled again and the drop-down is reset to BInteger 3.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SubOptionEnableHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        if (BTr4xContainer.getFirstRadio(this.container).isSelected()) {
            BTr4xContainer.getUnitsLabel(this.container).setEnabled(true);
            BTr4xContainer.getModeDropDown2(this.container).setEnabled(true);
            // Enabling also resets the drop-down, so the value left by an earlier disable is
            // replaced with 3.
            BTr4xContainer.getModeDropDown2(this.container).setSelectedItem(BInteger.make(3));
        }
        // The details are refreshed on every event, whether or not the first radio is selected.
        BTr4xContainer.refreshDetails(this.container);
    }
    
    SubOptionEnableHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
