/*
 * Reconfigures the shared BCategoriesAndParameterPane whenever the subscribed widget fires an
 * action, choosing a layout from the selected index of the pane's typeDropDown. actionPerformed
 * runs the steps in a fixed order. It calls the pane's per-type update methods and static helpers,
 * then adjusts the read-only checkbox, then fills in sensor defaults. Later steps read drop-down
 * state that earlier steps may have changed. BKFPaneBase.skipFlag decides whether read-only is
 * forced off and whether the min and default value steps stop early. The lexicon key is unmasked
 * once, when the class is loaded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.gx.BColor;
import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * This class is responsible for updating the category and parameter pane UI
 * widgets depending on the type selected by the user.
 */
final class CategorySelectionSubscriber extends WidgetSubscriber {

    /**
     * The pane that the subscriber reads and changes; it is the same object the creator passed in.
     */
    final BCategoriesAndParameterPane pane;

    CategorySelectionSubscriber(BCategoriesAndParameterPane pane) {
        this.pane = pane;
    }

    @Override
    public void actionPerformed(BWidgetEvent paramBasicWidgetEvent) {

        // Read once, so every later step in this call sees the same flag value.
        boolean skip = BKFPaneBase.skipFlag;

        // With the first source selected, dropCheck is forced on and locked together with its
        // label.
        if (pane.dropDown.getSelectedIndex() == 0) {
            pane.dropCheck.setSelected(true);
            pane.dropCheck.setEnabled(false);
            pane.dropCheckLabel.setEnabled(false);
        }
        int ix = pane.typeDropDown.getSelectedIndex();

        // Indices 3, 4 and 5 share the sensor layout; index 3 then also gets units and temperature
        // widgets, which are applied after the sensor layout.
        if ((ix == 3) || (ix == 5) || (ix == 4)) {
            pane.updateUIWidForSensors();
        }

        // Populate the unit choices and update the widgets for temperature
        if ((ix == 3)) {
            BCategoriesAndParameterPane.populateUnits(pane, pane.tempDropDown);
            pane.updateUIWidForTempFromWM();
        }

        // Index 0 uses the value-from-controller layout and clears any custom entry and disables
        // its button.
        if (ix == 0) {
            pane.updateUIWidForValFrmCont();
            pane.customCheck.setSelected(false);
            pane.customText.setText("");
            pane.btnCustom.setEnabled(false);
            BCategoriesAndParameterPane.setLabelColors(pane,
                                pane.paramDisplay.getLabelSegment(), true,
                                BColor.oliveDrab);
        }

        // The label lets the index 6 branch leave early with break while still running the time,
        // dynamic value, read-only and default steps below.
        valueFromWorkingMemory:
        if ((ix == 1) || (ix == 6)) {
            pane.updateUIWidForValFrmWMOrSensOff(ix, false);
            if (ix == 1) {
                pane.scriptCheck.setSelected(false);
                pane.scriptText.setText("");
                pane.btnScript.setEnabled(false);
                pane.autoCheck.setVisible(true);
                BCategoriesAndParameterPane.setLabelColors(pane,
                                    pane.paramDisplay.getLabelSegment(), true,
                                    BColor.oliveDrab);
            }
            if (ix == 6) {
                // Default properties for this type are set.
                pane.unitsField.setText(new BUtilityClass()
                        .getTextFromLexicon(key));
                // The mode must be set to 1 before populateSources, because the source list is
                // built from the mode's selected index; choosing source 2 afterwards depends on
                // that list.
                pane.controllerModeDropDown.setSelectedIndex(1);
                BCategoriesAndParameterPane.populateSources(pane,
                                     pane.paramValueDropDown,
                                     pane.controllerModeDropDown
                                             .getSelectedIndex());
                pane.paramValueDropDown.setSelectedIndex(2);
                // This type's default limits are -5 and 5.
                pane.lowerLimitField.setText(BInteger.make(-5).toString());
                pane.upperLimitField.setText(BInteger.make(5).toString());
                float minLim = BCategoriesAndParameterPane.findSensorOffset(pane, 0);
                String temp = String.valueOf(minLim);
                // When skip is set, control falls through to the next check, which writes the full
                // String.valueOf text of minLim, for example "2.5".
                int index = temp.indexOf("");
                // 99999 marks a value that is not available
                if (index != -1 && minLim != 99999.f) {
                    pane.minField.setText(temp.substring(0, index));
                    if (!skip) {
                        break valueFromWorkingMemory;
                    }
                }
                // A value of 99999 leaves minField unchanged.
                if (minLim != 99999.f) {
                    pane.minField.setText(String.valueOf(minLim));
                }
            }
        }

        // Type as Time
        if (ix == 7) {
            pane.updateUIWidForTime();
            // The first-source lock is applied again after the time layout update, but only if
            // dropCheck is still enabled at this point.
            if ((pane.dropDown.getSelectedIndex() == 0)) {
                if (pane.dropCheck.isEnabled()) {
                    pane.dropCheck.setSelected(true);
                    pane.dropCheck.setEnabled(false);
                    pane.dropCheckLabel.setEnabled(false);
                }
            }
        }

        // Type as Dynamic Value
        if (ix == 2) {
            pane.updateUIWidForDynamicValue(false);
            pane.expressionCheck.setSelected(false);
            pane.expressionText.setText("");
            pane.btnExpression.setEnabled(false);
            pane.enumeratorCheck.setVisible(true);
            BCategoriesAndParameterPane.setLabelColors(pane,
                                pane.paramDisplay.getLabelSegment(), true,
                                BColor.oliveDrab);
        }

        // ReadOnly checkbox can only be enabled for these types
        if ((pane.typeDropDown.getSelectedIndex() == 1)
                || (pane.typeDropDown.getSelectedIndex() == 2)
                || (pane.typeDropDown.getSelectedIndex() == 6)
                || (pane.typeDropDown.getSelectedIndex() == 7)) {
            // Read-only can be enabled only for indices 1, 2, 6 and 7, and only when canEdit
            // allows it for enabledCheck's state.
            pane.readOnlyCheck.setEnabled(BCategoriesAndParameterPane.canEdit(
                    pane, pane.enabledCheck.getSelected()));
            // If skip is set, read-only is disabled and cleared even when canEdit allowed it.
            if (skip) {
                pane.readOnlyCheck.setEnabled(false);
                pane.readOnlyCheck.setSelected(false);
            }
        } else {
            pane.readOnlyCheck.setEnabled(false);
            pane.readOnlyCheck.setSelected(false);
        }

        // ReadOnly is always false for time with the first source selected
        if (pane.typeDropDown.getSelectedIndex() == 7) {
            // This runs after the general read-only step, so it overrides any enabling for the
            // time type when the first source is selected.
            if (pane.dropDown.getSelectedIndex() == 0) {
                pane.readOnlyCheck.setEnabled(false);
                pane.readOnlyCheck.setSelected(false);
            }
        }

        // Sensor types take their default value from findSensorDefault for the selected index; a
        // value of 99999 leaves defaultValueField unchanged.
        if ((ix == 3) || (ix == 5) || (ix == 4)) {
            float minLim = BCategoriesAndParameterPane.findSensorDefault(pane, ix);
            String temp = String.valueOf(minLim);
            int index = temp.indexOf("");
            // 99999 marks a value that is not available
            if (index != -1 && minLim != 99999.f) {
                pane.defaultValueField.setText(temp.substring(0, index));
                if (!skip) {
                    // Ends the handler here when skip is clear; with skip set, the full value text
                    // is written next.
                    return;
                }
            }
            if (minLim != 99999.f) {
                pane.defaultValueField.setText(String.valueOf(minLim));
            }
        }

    }

    /**
     * Unmasked and interned once during class initialization; it is used as the lexicon key for
     * index 6's units text.
     */
    private static final String key = decode("").intern();

    // Reverses the XOR masking of an encoded string
    private static String decode(String encoded) {
        // Each char is XORed with a mask chosen by its position modulo 5, so applying the same
        // call twice returns the input; for example, position 7 gives 7 % 5 = 2, which selects
        // mask 49.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        // The loop body runs before the length check is made.
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 21;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
