/*
 * Reconfigures the fan command fields when the pin check box changes. When it is checked, the
 * three option radios are enabled with radio A preselected. The second and third integer fields
 * and their labels are enabled and filled with the configured fan-on and fan-auto values. The
 * first, fourth, fifth and sixth fields are disabled and blanked along with their labels. When it
 * is unchecked, only refreshGrid runs. Both paths then pass 1 to applyValueC and refresh the
 * units.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FanModeHandler extends WidgetSubscriber
{
    final BTr4xContainer container;

    public final void actionPerformed(final BWidgetEvent event) {
        // The config chain is read before the branch, so it is dereferenced on every event, even
        // when the check box is cleared.
        final BFanCommandValuesConfig fanCommandValuesConfig = BTr4xContainer.getKFConfig(this.container).getFanCommandConfig().getFanCommandValuesConfig();
        if (BTr4xContainer.getPinCheckBox(this.container).isSelected()) {
            BTr4xContainer.getCheckLabel(this.container).setEnabled(true);
            BTr4xContainer.getOptionRadioA(this.container).setEnabled(true);
            BTr4xContainer.getOptionRadioB(this.container).setEnabled(true);
            BTr4xContainer.getOptionRadioC(this.container).setEnabled(true);
            // A is forced on and B and C off, so after re-enabling exactly one option is selected.
            // That is the state CommandSelect1Handler checks before calling applyValueD.
            BTr4xContainer.getOptionRadioA(this.container).setSelected(true);
            BTr4xContainer.getOptionRadioB(this.container).setSelected(false);
            BTr4xContainer.getOptionRadioC(this.container).setSelected(false);
            BTr4xContainer.getRowLabel(this.container).setEnabled(true);
            BTr4xContainer.getSecondIntField(this.container).setEnabled(true);
            // Both fields are filled from the stored config, not from earlier input, so checking
            // the box again overwrites anything typed into them.
            BTr4xContainer.getSecondIntField(this.container).setText(String.valueOf(fanCommandValuesConfig.getFanOn()));
            BTr4xContainer.getSubLabel(this.container).setEnabled(true);
            BTr4xContainer.getThirdIntField(this.container).setEnabled(true);
            BTr4xContainer.getThirdIntField(this.container).setText(String.valueOf(fanCommandValuesConfig.getFanAuto()));
            BTr4xContainer.getTitleLabel(this.container).setEnabled(false);
            BTr4xContainer.getFirstIntField(this.container).setEnabled(false);
            // Disabled fields are also set to empty text, so none of them keeps a value while it
            // cannot be edited.
            BTr4xContainer.getFirstIntField(this.container).setText("");
            BTr4xContainer.getHintLabel(this.container).setEnabled(false);
            BTr4xContainer.getFourthIntField(this.container).setEnabled(false);
            BTr4xContainer.getFourthIntField(this.container).setText("");
            BTr4xContainer.getFootLabel(this.container).setEnabled(false);
            BTr4xContainer.getFifthIntField(this.container).setEnabled(false);
            BTr4xContainer.getFifthIntField(this.container).setText("");
            BTr4xContainer.getEndLabel(this.container).setEnabled(false);
            BTr4xContainer.getSixthIntField(this.container).setEnabled(false);
            BTr4xContainer.getSixthIntField(this.container).setText("");
            // On the checked path, refreshGrid runs only when the shared static counter is
            // nonzero. On the unchecked path it always runs.
            if (BTr4xContainer.counter != 0) {
                BTr4xContainer.refreshGrid(this.container);
            }
        }
        else {
            BTr4xContainer.refreshGrid(this.container);
        }
        // This runs after either branch, so applyValueC always receives 1 whatever the check box
        // state.
        BTr4xContainer.applyValueC(this.container, 1);
        BTr4xContainer.refreshUnits(this.container);
    }
    
    FanModeHandler(final BTr4xContainer container) {
        this.container = container;
    }
}
