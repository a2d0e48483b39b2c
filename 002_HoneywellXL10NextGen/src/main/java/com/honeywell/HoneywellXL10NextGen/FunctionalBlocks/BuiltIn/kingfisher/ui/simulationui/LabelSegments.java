/*
 * Holds fourteen bound labels and one border pane taken from a positional list, and maps the
 * labels to bits of a BBitSet. The labels are painted highlighted (olive drab) or normal (black).
 * setLabelSegments must run first, because every other instance method reads the fields it fills.
 * The show methods push a selection onto the widgets, and getSelectedLabel reads one back from the
 * highlight state. That state is detected by comparing the foreground's string form with an entry
 * of the static string table. Bits 0–6 and 9–14 are used, with bit 3 shared by two labels; bits 7
 * and 8 are never touched.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.ui.BBorder;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.util.BBitSet;

public class LabelSegments {

    /**
     * The list exactly as passed to setLabelSegments; each field below is a positional lookup into
     * it.
     */
    ArrayList segments;

    BBoundLabel firstSegmentLabel;
    BBoundLabel secondSegmentLabel;
    BBoundLabel thirdSegmentLabel;
    /**
     * sixteenthSegmentLabel (list index 15) and seventeenthSegmentLabel (list index 16) both map
     * to bit 3 in every bit-set method of this class.
     */
    BBoundLabel seventeenthSegmentLabel;
    BBoundLabel sixteenthSegmentLabel;
    BBoundLabel fifthSegmentLabel;
    BBoundLabel sixthSegmentLabel;
    BBoundLabel seventhSegmentLabel;
    BBoundLabel tenthSegmentLabel;
    BBoundLabel eleventhSegmentLabel;
    BBoundLabel twelfthSegmentLabel;
    BBoundLabel thirteenthSegmentLabel;
    BBoundLabel fourteenthSegmentLabel;
    BBoundLabel fifteenthSegmentLabel;
    /**
     * Comes from list index 3; this class only changes its visibility, never its colour or border.
     */
    BBorderPane segmentBorderPane;
    /**
     * Two entries: [0] is the message of the exception thrown for a null selection, and [1] is the
     * text isHighlighted compares a label's foreground against.
     */
    private static final String[] strings;

    // Decodes the encoded string table.
    static {
        // Each entry is built by XOR-ing chars with a key chosen by position modulo 5 and then
        // interning the result; strings is assigned only after both entries are built.
        String[] decoded = new String[2];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char current = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 45;
                            break;
                        case 1:
                            key = 61;
                            break;
                        case 2:
                            key = 95;
                            break;
                        case 3:
                            key = 124;
                            break;
                        default:
                            key = 91;
                            break;
                    }
                    target[position] = (char) (current ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                decoded[0] = new String(buffer).intern();
                char[] secondChars = "".toCharArray();
                int secondLength = secondChars.length;
                int secondIndex = 0;
                int secondLimit = secondLength;
                char[] secondBuffer = secondChars;
                int secondState;
                if (secondLength <= 1) {
                    secondState = 0;
                } else {
                    secondState = 1;
                }
                while (true) {
                    if (secondState == 0) {
                        char[] secondTarget = secondBuffer;
                        int secondPosition = secondIndex;
                        while (true) {
                            char secondCurrent = secondTarget[secondPosition];
                            int secondKey;
                            switch (secondIndex % 5) {
                                case 0:
                                    secondKey = 45;
                                    break;
                                case 1:
                                    secondKey = 61;
                                    break;
                                case 2:
                                    secondKey = 95;
                                    break;
                                case 3:
                                    secondKey = 124;
                                    break;
                                default:
                                    secondKey = 91;
                                    break;
                            }
                            secondTarget[secondPosition] = (char) (secondCurrent ^ secondKey);
                            secondIndex++;
                            if (secondLimit != 0) {
                                break;
                            }
                            secondTarget = secondBuffer;
                            secondPosition = secondLimit;
                        }
                        secondState = 1;
                        continue;
                    }
                    if (secondLimit <= secondIndex) {
                        decoded[1] = new String(secondBuffer).intern();
                        strings = decoded;
                        break;
                    }
                    secondState = 0;
                }
                break;
            }
            state = 0;
        }
    }

    /**
     * The list must hold at least 17 entries of the cast types, or get/cast throws
     * IndexOutOfBoundsException or ClassCastException; indices 7 and 8 are not read.
     */
    public void setLabelSegments(ArrayList segmentList) {
        segments = segmentList;
        firstSegmentLabel = (BBoundLabel) segments.get(0);
        secondSegmentLabel = (BBoundLabel) segments.get(1);
        thirdSegmentLabel = (BBoundLabel) segments.get(2);
        segmentBorderPane = (BBorderPane) segments.get(3);
        fifthSegmentLabel = (BBoundLabel) segments.get(4);
        sixthSegmentLabel = (BBoundLabel) segments.get(5);
        seventhSegmentLabel = (BBoundLabel) segments.get(6);
        tenthSegmentLabel = (BBoundLabel) segments.get(9);
        eleventhSegmentLabel = (BBoundLabel) segments.get(10);
        twelfthSegmentLabel = (BBoundLabel) segments.get(11);
        thirteenthSegmentLabel = (BBoundLabel) segments.get(12);
        fourteenthSegmentLabel = (BBoundLabel) segments.get(13);
        fifteenthSegmentLabel = (BBoundLabel) segments.get(14);
        sixteenthSegmentLabel = (BBoundLabel) segments.get(15);
        seventeenthSegmentLabel = (BBoundLabel) segments.get(16);

    }

    /**
     * Prepares the picking view: every widget is visible, the fourteen labels get solid borders,
     * and all of them are painted in the highlight colour.
     */
    public void showLabelsToSelect() {
        setAllVisible(true);

        setAllBordersSolid();

        setHighlighted(firstSegmentLabel);
        setHighlighted(secondSegmentLabel);
        setHighlighted(thirdSegmentLabel);
        setHighlighted(sixteenthSegmentLabel);
        setHighlighted(seventeenthSegmentLabel);
        setHighlighted(fifthSegmentLabel);
        setHighlighted(sixthSegmentLabel);
        setHighlighted(seventhSegmentLabel);
        setHighlighted(tenthSegmentLabel);
        setHighlighted(eleventhSegmentLabel);
        setHighlighted(twelfthSegmentLabel);
        setHighlighted(thirteenthSegmentLabel);
        setHighlighted(fourteenthSegmentLabel);
        setHighlighted(fifteenthSegmentLabel);

        showAllLabels();

    }

    /**
     * Visibility is set before delegating, so with a null selection the widgets are already all
     * visible when showSelectedLabels throws.
     */
    public void showSelectedHomeScreen(BBitSet selection) throws Exception {
        setAllVisible(true);

        showSelectedLabels(selection);

    }

    /**
     * Shows only the labels whose bit is set, in black with no border, above a visible border
     * pane. For example, bits 0 and 3 leave firstSegmentLabel, sixteenthSegmentLabel and
     * seventeenthSegmentLabel visible and the rest hidden.
     */
    public void showSelectedLabelsWithoutBorder(BBitSet selection) throws Exception {
        if (selection == null) {
            // Checked before any widget changes, so a null selection leaves the display untouched.
            throw new Exception(strings[0]);
        }
        setAllVisible(false);
        segmentBorderPane.setVisible(true);

        showIfSelected(firstSegmentLabel, selection, 0);
        showIfSelected(secondSegmentLabel, selection, 1);
        showIfSelected(thirdSegmentLabel, selection, 2);
        showIfSelected(sixteenthSegmentLabel, selection, 3);
        showIfSelected(seventeenthSegmentLabel, selection, 3);
        showIfSelected(fifthSegmentLabel, selection, 4);
        showIfSelected(sixthSegmentLabel, selection, 5);
        showIfSelected(seventhSegmentLabel, selection, 6);
        showIfSelected(tenthSegmentLabel, selection, 9);
        showIfSelected(eleventhSegmentLabel, selection, 10);
        showIfSelected(twelfthSegmentLabel, selection, 11);
        showIfSelected(thirteenthSegmentLabel, selection, 12);
        showIfSelected(fourteenthSegmentLabel, selection, 13);
        showIfSelected(fifteenthSegmentLabel, selection, 14);
    }

    /**
     * Keeps every widget visible and only changes colours through applyHighlight; borders are left
     * as they were.
     */
    public void showSelectedLabels(BBitSet selection) throws Exception {

        if (selection == null) {
            throw new Exception(strings[0]);
        }

        setAllVisible(true);

        applyHighlight(firstSegmentLabel, selection, 0);
        applyHighlight(secondSegmentLabel, selection, 1);
        applyHighlight(thirdSegmentLabel, selection, 2);
        applyHighlight(sixteenthSegmentLabel, selection, 3);
        applyHighlight(seventeenthSegmentLabel, selection, 3);
        applyHighlight(fifthSegmentLabel, selection, 4);
        applyHighlight(sixthSegmentLabel, selection, 5);
        applyHighlight(seventhSegmentLabel, selection, 6);
        applyHighlight(tenthSegmentLabel, selection, 9);
        applyHighlight(eleventhSegmentLabel, selection, 10);
        applyHighlight(twelfthSegmentLabel, selection, 11);
        applyHighlight(thirteenthSegmentLabel, selection, 12);
        applyHighlight(fourteenthSegmentLabel, selection, 13);
        applyHighlight(fifteenthSegmentLabel, selection, 14);

    }

    /**
     * Starts from BBitSet.EMPTY and threads the set through updateBitSet, which writes its bit on
     * every call. Bit 3 is written twice, so the seventeenth label's result replaces the
     * sixteenth's. For example, with flipFlag false, a highlighted sixteenth label and a normal
     * seventeenth label give bit 3 false.
     */
    public BBitSet getSelectedLabel() {
        BBitSet selection = BBitSet.EMPTY;
        selection = updateBitSet(firstSegmentLabel, selection, 0);
        selection = updateBitSet(secondSegmentLabel, selection, 1);
        selection = updateBitSet(thirdSegmentLabel, selection, 2);
        selection = updateBitSet(sixteenthSegmentLabel, selection, 3);
        selection = updateBitSet(seventeenthSegmentLabel, selection, 3);
        selection = updateBitSet(fifthSegmentLabel, selection, 4);
        selection = updateBitSet(sixthSegmentLabel, selection, 5);
        selection = updateBitSet(seventhSegmentLabel, selection, 6);
        selection = updateBitSet(tenthSegmentLabel, selection, 9);
        selection = updateBitSet(eleventhSegmentLabel, selection, 10);
        selection = updateBitSet(twelfthSegmentLabel, selection, 11);
        selection = updateBitSet(thirteenthSegmentLabel, selection, 12);
        selection = updateBitSet(fourteenthSegmentLabel, selection, 13);
        selection = updateBitSet(fifteenthSegmentLabel, selection, 14);
        return selection;
    }

    /**
     * Needs setLabelSegments first. Each handler gets this instance as owner. From
     * sixteenthSegmentLabel onward, handler names follow subscription order rather than label
     * names; for example, FourthSegmentPressHandler is attached to sixteenthSegmentLabel and
     * FirstSegmentPressHandler2 to fifteenthSegmentLabel.
     */
    public void initializeLabelsSubscribers() {
        new FirstSegmentPressHandler(this).subscribe(firstSegmentLabel);
        new SecondSegmentPressHandler(this).subscribe(secondSegmentLabel);
        new ThirdSegmentPressHandler(this).subscribe(thirdSegmentLabel);
        new FourthSegmentPressHandler(this).subscribe(sixteenthSegmentLabel);
        new FifthSegmentPressHandler(this).subscribe(seventeenthSegmentLabel);
        new SixthSegmentPressHandler(this).subscribe(fifthSegmentLabel);
        new SeventhSegmentPressHandler(this).subscribe(sixthSegmentLabel);
        new EighthSegmentPressHandler(this).subscribe(seventhSegmentLabel);
        new NinthSegmentPressHandler(this).subscribe(tenthSegmentLabel);
        new EleventhSegmentPressHandler(this).subscribe(eleventhSegmentLabel);
        new TwelfthSegmentPressHandler(this).subscribe(twelfthSegmentLabel);
        new ThirteenthSegmentPressHandler(this).subscribe(thirteenthSegmentLabel);
        new FourteenthSegmentPressHandler(this).subscribe(fourteenthSegmentLabel);
        new FirstSegmentPressHandler2(this).subscribe(fifteenthSegmentLabel);

    }

    /**
     * Used only by showIfSelected, so a selected label in the borderless view loses the solid
     * border that showLabelsToSelect may have set.
     */
    private static final void clearBorder(BBoundLabel label) {
        label.setBorder(BBorder.none);

    }

    /**
     * Labels with a clear bit are left as they are, which after setAllVisible(false) means hidden.
     */
    private final void showIfSelected(BBoundLabel label, BBitSet selection, int bit) {
        if (BUtilityClass.getBit(selection, bit)) {
            label.setVisible(true);
            setNormal(label);
            clearBorder(label);
        }

    }

    /**
     * Unlike setAllBordersSolid, this also covers segmentBorderPane.
     */
    private final void setAllVisible(boolean visible) {
        firstSegmentLabel.setVisible(visible);
        secondSegmentLabel.setVisible(visible);
        thirdSegmentLabel.setVisible(visible);
        sixteenthSegmentLabel.setVisible(visible);
        segmentBorderPane.setVisible(visible);
        seventeenthSegmentLabel.setVisible(visible);
        fifthSegmentLabel.setVisible(visible);
        sixthSegmentLabel.setVisible(visible);
        seventhSegmentLabel.setVisible(visible);
        tenthSegmentLabel.setVisible(visible);
        eleventhSegmentLabel.setVisible(visible);
        twelfthSegmentLabel.setVisible(visible);
        thirteenthSegmentLabel.setVisible(visible);
        fourteenthSegmentLabel.setVisible(visible);
        fifteenthSegmentLabel.setVisible(visible);
    }

    private final void showAllLabels() {
        firstSegmentLabel.setVisible(true);
        secondSegmentLabel.setVisible(true);
        thirdSegmentLabel.setVisible(true);
        segmentBorderPane.setVisible(true);
        sixteenthSegmentLabel.setVisible(true);
        seventeenthSegmentLabel.setVisible(true);
        fifthSegmentLabel.setVisible(true);
        sixthSegmentLabel.setVisible(true);
        seventhSegmentLabel.setVisible(true);
        tenthSegmentLabel.setVisible(true);
        eleventhSegmentLabel.setVisible(true);
        twelfthSegmentLabel.setVisible(true);
        thirteenthSegmentLabel.setVisible(true);
        fourteenthSegmentLabel.setVisible(true);
        fifteenthSegmentLabel.setVisible(true);

    }

    /**
     * The border pane is not included; only the fourteen labels get BBorder.solid.
     */
    private final void setAllBordersSolid() {
        firstSegmentLabel.setBorder(BBorder.solid);
        secondSegmentLabel.setBorder(BBorder.solid);
        thirdSegmentLabel.setBorder(BBorder.solid);
        sixteenthSegmentLabel.setBorder(BBorder.solid);
        seventeenthSegmentLabel.setBorder(BBorder.solid);
        fifthSegmentLabel.setBorder(BBorder.solid);
        sixthSegmentLabel.setBorder(BBorder.solid);
        seventhSegmentLabel.setBorder(BBorder.solid);
        tenthSegmentLabel.setBorder(BBorder.solid);
        eleventhSegmentLabel.setBorder(BBorder.solid);
        twelfthSegmentLabel.setBorder(BBorder.solid);
        thirteenthSegmentLabel.setBorder(BBorder.solid);
        fourteenthSegmentLabel.setBorder(BBorder.solid);
        fifteenthSegmentLabel.setBorder(BBorder.solid);

    }

    /**
     * With a set bit the label turns black and the method returns, unless flipFlag is set. With a
     * clear bit, or with the flag set, the label ends in the highlight colour. For example, with
     * bit 0 set and the flag false, firstSegmentLabel ends black.
     */
    private static final void applyHighlight(BBoundLabel label, BBitSet selection, int bit) {
        if (BUtilityClass.getBit(selection, bit)) {
            setNormal(label);
            if (BDisplaySegments.flipFlag) {

            } else {
                return;
            }
        }
        setHighlighted(label);

    }

    /**
     * Returns the set with the bit true when the label is highlighted and flipFlag is false.
     * Otherwise the bit is written false.
     */
    private static final BBitSet updateBitSet(BBoundLabel label, BBitSet selection, int bit) {
        BBitSet result = selection;
        if (isHighlighted(label)) {
            result = BUtilityClass.makeBitSet(result, bit, true);
            if (BDisplaySegments.flipFlag) {

            } else {
                return result;
            }
        }
        result = BUtilityClass.makeBitSet(result, bit, false);

        return result;
    }

    /**
     * Only exact string equality counts; any foreground whose toString differs from strings[1]
     * reads as not highlighted.
     */
    private static final boolean isHighlighted(BBoundLabel label) {
        if (strings[1].equals(label.getForeground().toString())) {
            return true;
        }
        return false;
    }

    private static final void setHighlighted(BBoundLabel label) {
        label.setForeground(BBrush.makeSolid(BColor.oliveDrab));
    }

    private static final void setNormal(BBoundLabel label) {
        label.setForeground(BBrush.makeSolid(BColor.black));
    }

    /**
     * Package-level wrappers that let the press handlers in this package reach the private colour
     * helpers.
     */
    static final void setLabelNormal(BBoundLabel label) {
        setNormal(label);
    }

    static final void setLabelHighlighted(BBoundLabel label) {
        setHighlighted(label);
    }

    static final boolean isLabelHighlighted(BBoundLabel label) {
        return isHighlighted(label);
    }

}
