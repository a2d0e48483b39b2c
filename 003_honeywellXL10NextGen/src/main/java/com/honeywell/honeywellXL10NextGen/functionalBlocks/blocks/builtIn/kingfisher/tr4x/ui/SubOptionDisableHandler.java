/*
 * Handles events from the second radio. When it is selected, the units label and the second mode
 * drop-down are disabled and the drop-down is reset to BInteger 3.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SubOptionDisableHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        if (BTr4xContainer.getSecondRadio(this.container).isSelected()) {
            BTr4xContainer.getUnitsLabel(this.container).setEnabled(false);
            BTr4xContainer.getModeDropDown2(this.container).setEnabled(false);
            // The reset keeps the disabled drop-down at the same value that ModeToggleHandler and
            // OptionDisableHandler use.
            BTr4xContainer.getModeDropDown2(this.container).setSelectedItem(BInteger.make(3));
        }
        // The details are refreshed on every event, whether or not the second radio is selected.
        BTr4xContainer.refreshDetails(this.container);
    }

    SubOptionDisableHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
