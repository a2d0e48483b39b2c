/*
 * Enables or disables the mode-dependent widgets with the mode toggle group. When the group is
 * selected, the note and type labels, the three radios with only the first one selected, the units
 * label and the second mode drop-down are enabled. The drop-down is reset to BInteger 3, and with
 * a zero static counter the details are refreshed and the method returns. Otherwise all of these
 * are disabled, the first radio is selected again, the drop-down is set back to 3 and the details
 * are refreshed.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ModeToggleHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        if (BTr4xContainer.getModeToggleGroup(this.container).isSelected()) {
            BTr4xContainer.getNoteLabel(this.container).setEnabled(true);
            BTr4xContainer.getTypeLabel(this.container).setEnabled(true);
            BTr4xContainer.getFirstRadio(this.container).setEnabled(true);
            // Selecting only the first radio gives the state SubOptionEnableHandler checks for, in
            // which the units controls are enabled.
            BTr4xContainer.getFirstRadio(this.container).setSelected(true);
            BTr4xContainer.getSecondRadio(this.container).setEnabled(true);
            BTr4xContainer.getSecondRadio(this.container).setSelected(false);
            BTr4xContainer.getThirdRadio(this.container).setEnabled(true);
            BTr4xContainer.getThirdRadio(this.container).setSelected(false);
            BTr4xContainer.getUnitsLabel(this.container).setEnabled(true);
            BTr4xContainer.getModeDropDown2(this.container).setEnabled(true);
            // The drop-down is reset on every enable, so an earlier choice does not carry over.
            BTr4xContainer.getModeDropDown2(this.container).setSelectedItem(BInteger.make(3));
            // A nonzero counter makes the enabling path fall through into the disabling block
            // below, which undoes it.
            if (BTr4xContainer.counter == 0) {
                BTr4xContainer.refreshDetails(this.container);
                return;
            }
        }
        BTr4xContainer.getNoteLabel(this.container).setEnabled(false);
        BTr4xContainer.getTypeLabel(this.container).setEnabled(false);
        BTr4xContainer.getFirstRadio(this.container).setEnabled(false);
        BTr4xContainer.getSecondRadio(this.container).setEnabled(false);
        BTr4xContainer.getThirdRadio(this.container).setEnabled(false);
        // Even while disabled, the group keeps a defined state: the first radio is selected and
        // the drop-down holds 3.
        BTr4xContainer.getFirstRadio(this.container).setSelected(true);
        BTr4xContainer.getSecondRadio(this.container).setSelected(false);
        BTr4xContainer.getThirdRadio(this.container).setSelected(false);
        BTr4xContainer.getUnitsLabel(this.container).setEnabled(false);
        BTr4xContainer.getModeDropDown2(this.container).setEnabled(false);
        BTr4xContainer.getModeDropDown2(this.container).setSelectedItem(BInteger.make(3));
        BTr4xContainer.refreshDetails(this.container);
    }
    
    ModeToggleHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
