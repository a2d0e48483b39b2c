/*
 * Toggles an occupancy override on a BOccAndOverrideScreenPane each time the widget fires. The
 * state lives in screenPane.overrideMode: a value of 0 switches to 1 and shows the override panel
 * laid out by option count, and a value of 1 switches to 0, hides the panels and resets the
 * override and its four activity flags. Every call first logs a trace message and clears all
 * alphanumeric display segments. When the shared control flag is non-zero, the breaks and the
 * return are skipped, so a switch from 0 to 1 falls through into the 1-to-0 branch in the same
 * call.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class OccOverrideToggleListener extends WidgetSubscriber {
    final BOccAndOverrideScreenPane screenPane;
    /**
     * Text written to the trace log at the start of each action, built once by the static
     * initializer with a five-key XOR over its characters.
     */
    private static final String TRACE_MESSAGE;

    // Decodes the obfuscated trace message
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int limit = length;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        String decoded;
        while (true) {
            if (state == 0) {
                char[] target = chars;
                int index = position;
                while (true) {
                    char c = target[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 78;
                            break;
                        case 1:
                            key = 122;
                            break;
                        case 2:
                            key = 60;
                            break;
                        case 3:
                            key = 43;
                            break;
                        default:
                            key = 91;
                            break;
                    }
                    target[index] = (char) (c ^ key);
                    position++;
                    if (limit != 0) {
                        break;
                    }
                    target = chars;
                    index = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= position) {
                decoded = new String(chars).intern();
                break;
            }
            state = 0;
        }
        TRACE_MESSAGE = decoded;
    }

    final public void actionPerformed(BWidgetEvent paramBWidgetEvent) {
        int flag = BKFPaneBase.controlFlag;
        BUtilityClass.LOG.trace(TRACE_MESSAGE);
        screenPane.display.hideAllAlphaNumericSegments();
        // Segment 6 is shown with false when entering the override and with true when leaving it.
        if (screenPane.overrideMode == 0) {
            screenPane.overrideMode = 1;
            screenPane.display.showOccOverrideSegment(6, false);
            optionLayout: {
                // The layout depends on getOptionCount. With no options, the selector is hidden
                // and the override panel is not shown; with one, the panel is shown without the
                // selector; with more than one, both are shown. updateOptions runs only when there
                // is at least one option, and with a flag of 0 each matching case breaks out so
                // the later checks do not run.
                if (screenPane.getOptionCount() == 0) {
                    screenPane.selectionPanel.setVisible(false);
                    screenPane.selectionButton.setEnabled(false);
                    if (flag == 0) {
                        break optionLayout;
                    }
                }
                if (screenPane.getOptionCount() == 1) {
                    screenPane.selectionPanel.setVisible(false);
                    screenPane.selectionButton.setEnabled(false);
                    screenPane.overridePanel.setVisible(true);
                    screenPane.updateOptions();
                    if (flag == 0) {
                        break optionLayout;
                    }
                }
                if (screenPane.getOptionCount() > 1) {
                    screenPane.selectionPanel.setVisible(true);
                    screenPane.selectionButton.setEnabled(true);
                    screenPane.overridePanel.setVisible(true);
                    screenPane.updateOptions();
                }
            }
            // Returning here keeps the newly set mode 1 from being switched straight back by the
            // branch below.
            if (flag == 0) {
                return;
            }
        }
        if (screenPane.overrideMode == 1) {
            screenPane.overrideMode = 0;
            screenPane.overridePanel.setVisible(false);
            screenPane.selectionPanel.setVisible(false);
            screenPane.selectionButton.setEnabled(false);
            screenPane.display.showOccOverrideSegment(6, true);
            // resetOverride runs before the flags change. If it throws, the stack trace is printed
            // and the four flags keep their previous values, although the mode and the panels are
            // already reset.
            try {
                BOccAndOverrideScreenPane.resetOverride(screenPane);
                screenPane.noOverrideActive = true;
                screenPane.occupiedOverrideActive = false;
                screenPane.unoccupiedOverrideActive = false;
                screenPane.standbyOverrideActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the listener to the screen pane whose mode, panels and display it toggles.
     */
    OccOverrideToggleListener(final BOccAndOverrideScreenPane paramBOccAndOverrideScreenPane) {
        super();
        screenPane = paramBOccAndOverrideScreenPane;
    }
}
