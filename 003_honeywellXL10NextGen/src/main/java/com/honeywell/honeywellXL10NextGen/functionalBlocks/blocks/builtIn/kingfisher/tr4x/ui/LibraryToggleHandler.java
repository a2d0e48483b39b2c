/*
 * Switches the apply button between the two captions in labels and shows or hides the root pane to
 * match. A caption equal to labels[1], ignoring case, becomes labels[0] and the pane is shown.
 * With a zero static counter the units are then refreshed and the method returns. A caption equal
 * to labels[0] first needs the integer fields to pass validation. A StepContainerException ends
 * the method with nothing changed; otherwise the caption becomes labels[1] and the pane is hidden.
 * Every path that does not return early ends with refreshUnits.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class LibraryToggleHandler extends WidgetSubscriber
{
    final BTr4xContainer container;
    /**
     * Built once by the static initializer. The two entries are the two captions the button
     * alternates between.
     */
    private static final String[] labels;

    public final void actionPerformed(final BWidgetEvent event) {
        // The comparison ignores case, so a caption differing only in letter case still counts as
        // a match.
        if (BTr4xContainer.getApplyButton(this.container).getText().equalsIgnoreCase(LibraryToggleHandler.labels[1])) {
            BTr4xContainer.getApplyButton(this.container).setText(LibraryToggleHandler.labels[0]);
            BTr4xContainer.getRootPane(this.container).setVisible(true);
            // With a nonzero counter this branch does not return. The caption now equals
            // labels[0], so the next check also passes, the fields are validated, and the caption
            // and pane are switched straight back.
            if (BTr4xContainer.counter == 0) {
                BTr4xContainer.refreshUnits(this.container);
                return;
            }
        }
        if (BTr4xContainer.getApplyButton(this.container).getText().equalsIgnoreCase(LibraryToggleHandler.labels[0])) {
            try {
                // Validation comes before any widget change, so a failure leaves the caption and
                // pane exactly as they were, and units are not refreshed.
                this.container.validateIntegerFields();
            }
            catch (StepContainerException ex) {
                return;
            }
            // The caption and the pane visibility change together, so the hidden pane always
            // matches the labels[1] caption.
            BTr4xContainer.getApplyButton(this.container).setText(LibraryToggleHandler.labels[1]);
            BTr4xContainer.getRootPane(this.container).setVisible(false);
        }
        // Reached after the hide branch, after a nonzero-counter fall-through, or when the caption
        // matches neither label.
        BTr4xContainer.refreshUnits(this.container);
    }
    
    LibraryToggleHandler(final BTr4xContainer container) {
        this.container = container;
    }
    
    static {
        // Unmasks the label strings with a repeating five-value XOR key
        final String[] decoded = new String[2];
        // Each caption is rebuilt from its own char array, changed in place, then interned.
        char[] source = "".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] chars = source;
        int state;
        // A length of one or less enters the transform step first; a longer array begins with the
        // end test.
        if (length <= 1) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = chars;
                int position = index;
                // Each pass of this loop changes the single character at position, which starts
                // equal to index.
                while (true) {
                    char c = target[position];
                    int key;
                    // The key cycles through five values by position, using a different set from
                    // LexiconLabelHandler. For example, index 6 gives 6 % 5 = 1 and takes the
                    // case-1 key.
                    switch (index % 5) {
                        case 0: {
                            key = 103;
                            break;
                        }
                        case 1: {
                            key = 113;
                            break;
                        }
                        case 2: {
                            key = 63;
                            break;
                        }
                        case 3: {
                            key = 77;
                            break;
                        }
                        default: {
                            key = 98;
                            break;
                        }
                    }
                    // Each character is XORed with its position's key and written back to the same
                    // slot.
                    target[position] = (char)(c ^ key);
                    index++;
                    // With a nonzero limit only one character is handled before control returns to
                    // the end test.
                    if (limit != 0) {
                        break;
                    }
                    target = chars;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // When index reaches limit every character has been processed, and the array becomes
            // caption 0.
            if (limit <= index) {
                decoded[0] = new String(chars).intern();
                // The second caption repeats the same state machine on a separate array with fresh
                // counters.
                char[] source2 = "".toCharArray();
                int length2 = source2.length;
                int index2 = 0;
                int limit2 = length2;
                char[] chars2 = source2;
                int state2;
                if (length2 <= 1) {
                    state2 = 0;
                }
                else {
                    state2 = 1;
                }
                while (true) {
                    if (state2 == 0) {
                        char[] target = chars2;
                        int position = index2;
                        while (true) {
                            char c = target[position];
                            int key;
                            switch (index2 % 5) {
                                case 0: {
                                    key = 103;
                                    break;
                                }
                                case 1: {
                                    key = 113;
                                    break;
                                }
                                case 2: {
                                    key = 63;
                                    break;
                                }
                                case 3: {
                                    key = 77;
                                    break;
                                }
                                default: {
                                    key = 98;
                                    break;
                                }
                            }
                            target[position] = (char)(c ^ key);
                            index2++;
                            if (limit2 != 0) {
                                break;
                            }
                            target = chars2;
                            position = limit2;
                        }
                        state2 = 1;
                        continue;
                    }
                    if (limit2 <= index2) {
                        // intern makes this entry share the pooled instance for its content.
                        decoded[1] = new String(chars2).intern();
                        // The static final array is assigned only after both captions are
                        // complete.
                        labels = decoded;
                        break;
                    }
                    // Not at the end yet, so the next step transforms the following character.
                    state2 = 0;
                }
                break;
            }
            // Index is still below limit, so the first caption's machine goes back to the
            // transform step.
            state = 0;
        }
    }
}
