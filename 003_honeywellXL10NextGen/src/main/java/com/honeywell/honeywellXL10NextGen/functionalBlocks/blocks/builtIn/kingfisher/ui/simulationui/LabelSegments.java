/*
 * Manages fourteen selectable label widgets and a border pane on a simulated display, and turns
 * their colours into and out of a selection bit set. setLabelSegments must run first to bind the
 * fields from an indexed widget list. The show methods then read a BBitSet and make each label
 * black, olive drab, bordered or hidden, while getSelectedLabel reads the label foregrounds back
 * into bits. label15 and label16 share selection bit 3, and the shared BDisplaySegments.renderFlag
 * controls whether the highlight and collect helpers stop after the selected case. Press handlers
 * are attached per label by initializeLabelsSubscribers, and the package-level static wrappers let
 * other classes use the same colour test and setters.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.ui.BBorder;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.util.BBitSet;

/**
 * Labels Segment Class
 */
public class LabelSegments {
    /**
     * The list indexes match the bit numbers used in the show and collect methods, except that
     * entries 15 and 16 map to bit 3 and entry 3 is the border pane.
     */
    ArrayList segments;
    BBoundLabel label0;
    BBoundLabel label1;
    BBoundLabel label2;
    BBoundLabel label16;
    BBoundLabel label15;
    BBoundLabel label4;
    BBoundLabel label5;
    BBoundLabel label6;
    BBoundLabel label9;
    BBoundLabel label10;
    BBoundLabel label11;
    BBoundLabel label12;
    BBoundLabel label13;
    BBoundLabel label14;
    BBorderPane borderPane;
    /**
     * Two constants are built once in the static block. Entry 0 is the NullPointerException
     * message for a null bit set, and entry 1 is the text that isMarked compares a label's
     * foreground against.
     */
    private static final String[] STRINGS;

    static {
        String[] strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
        STRINGS = strings;
    }

    /**
     * XOR-decode an obfuscated string constant.
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five fixed masks, chosen by its position modulo 5,
        // so the mask cycle repeats every five characters. The result is interned, so equal
        // constants share one String instance.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        // a string of at most one character is decoded once before the length check
        if (length <= 1) {
            chars[index] = decodeChar(chars[index], index);
            index++;
        }
        while (index < length) {
            chars[index] = decodeChar(chars[index], index);
            index++;
        }
        return new String(chars).intern();
    }

    private static char decodeChar(char value, int index) {
        int mask;
        switch (index % 5) {
            case 0:
                mask = 26;
                break;
            case 1:
                mask = 95;
                break;
            case 2:
                mask = 33;
                break;
            case 3:
                mask = 3;
                break;
            default:
                mask = 41;
                break;
        }
        return (char) (value ^ mask);
    }

    /***
     * Set the label segments.
     */
    public void setLabelSegments(ArrayList segments) {
        this.segments = segments;
        // The list needs at least seventeen entries. Entries 7 and 8 are never read, and entry 3
        // must be a BBorderPane; otherwise a cast or index exception is thrown here.
        this.label0 = (BBoundLabel) segments.get(0);
        this.label1 = (BBoundLabel) segments.get(1);
        this.label2 = (BBoundLabel) segments.get(2);
        this.borderPane = (BBorderPane) segments.get(3);
        this.label4 = (BBoundLabel) segments.get(4);
        this.label5 = (BBoundLabel) segments.get(5);
        this.label6 = (BBoundLabel) segments.get(6);
        this.label9 = (BBoundLabel) segments.get(9);
        this.label10 = (BBoundLabel) segments.get(10);
        this.label11 = (BBoundLabel) segments.get(11);
        this.label12 = (BBoundLabel) segments.get(12);
        this.label13 = (BBoundLabel) segments.get(13);
        this.label14 = (BBoundLabel) segments.get(14);
        this.label15 = (BBoundLabel) segments.get(15);
        this.label16 = (BBoundLabel) segments.get(16);
    }

    /**
     * Show all label segments with solid borders in olive drab for selection.
     */
    public void showLabelsToSelect() {
        // The order is visible, then solid borders, then olive drab. Afterwards every label looks
        // unselected but selectable, and getSelectedLabel would report none of them as marked
        // unless olive drab matches the marker text.
        setLabelsVisible(true);
        setBordersSolid();

        setOliveDrab(this.label0);
        setOliveDrab(this.label1);
        setOliveDrab(this.label2);
        setOliveDrab(this.label15);
        setOliveDrab(this.label16);
        setOliveDrab(this.label4);
        setOliveDrab(this.label5);
        setOliveDrab(this.label6);
        setOliveDrab(this.label9);
        setOliveDrab(this.label10);
        setOliveDrab(this.label11);
        setOliveDrab(this.label12);
        setOliveDrab(this.label13);
        setOliveDrab(this.label14);

        showAllLabels();
    }

    /**
     * setLabelsVisible(true) runs here and again inside showSelectedLabels. Unselected labels
     * therefore stay shown in olive drab rather than hidden.
     */
    public void showSelectedHomeScreen(BBitSet bits) throws Exception {
        setLabelsVisible(true);
        showSelectedLabels(bits);
    }

    public void showSelectedLabelsWithoutBorder(BBitSet bits)
            throws NullPointerException {
        // Failing before any widget changes means a null bit set leaves the display exactly as it
        // was.
        if (bits == null) {
            throw new NullPointerException(STRINGS[0]);
        }
        // Everything, including the border pane, is hidden first, and then only the pane is
        // restored. After this step a label appears only if its bit is set, and it is drawn black
        // with no border.
        setLabelsVisible(false);
        this.borderPane.setVisible(true);
        showLabelSegment(this.label0, bits, 0);
        showLabelSegment(this.label1, bits, 1);
        showLabelSegment(this.label2, bits, 2);
        // label15 and label16 both read bit 3, so they are shown or left hidden together.
        showLabelSegment(this.label15, bits, 3);
        showLabelSegment(this.label16, bits, 3);
        showLabelSegment(this.label4, bits, 4);
        showLabelSegment(this.label5, bits, 5);
        showLabelSegment(this.label6, bits, 6);
        showLabelSegment(this.label9, bits, 9);
        showLabelSegment(this.label10, bits, 10);
        showLabelSegment(this.label11, bits, 11);
        showLabelSegment(this.label12, bits, 12);
        showLabelSegment(this.label13, bits, 13);
        showLabelSegment(this.label14, bits, 14);
    }

    public void showSelectedLabels(BBitSet bits) throws NullPointerException {
        if (bits == null) {
            throw new NullPointerException(STRINGS[0]);
        }
        // Each label is first made visible and is then coloured by its bit. For example, with only
        // bits 0 and 3 set, and renderFlag 0, label0, label15 and label16 turn black and the rest
        // turn olive drab.
        setLabelsVisible(true);
        highlightSelectedLabel(this.label0, bits, 0);
        highlightSelectedLabel(this.label1, bits, 1);
        highlightSelectedLabel(this.label2, bits, 2);
        highlightSelectedLabel(this.label15, bits, 3);
        highlightSelectedLabel(this.label16, bits, 3);
        highlightSelectedLabel(this.label4, bits, 4);
        highlightSelectedLabel(this.label5, bits, 5);
        highlightSelectedLabel(this.label6, bits, 6);
        highlightSelectedLabel(this.label9, bits, 9);
        highlightSelectedLabel(this.label10, bits, 10);
        highlightSelectedLabel(this.label11, bits, 11);
        highlightSelectedLabel(this.label12, bits, 12);
        highlightSelectedLabel(this.label13, bits, 13);
        highlightSelectedLabel(this.label14, bits, 14);
    }

    /***
     * Build a bit set of the selected labels.
     */
    public BBitSet getSelectedLabel() {
        // The bit set starts empty and each helper returns a replacement that the next call builds
        // on. Bit numbers match those used by showSelectedLabels, so a set can be read back and
        // shown again.
        BBitSet bits = BBitSet.EMPTY;

        bits = collectSelectedLabel(this.label0, bits, 0);
        bits = collectSelectedLabel(this.label1, bits, 1);
        bits = collectSelectedLabel(this.label2, bits, 2);

        // label16 is collected after label15 and writes the same bit 3, so bit 3 ends with
        // label16's state whatever label15 held.
        bits = collectSelectedLabel(this.label15, bits, 3);
        bits = collectSelectedLabel(this.label16, bits, 3);
        bits = collectSelectedLabel(this.label4, bits, 4);
        bits = collectSelectedLabel(this.label5, bits, 5);
        bits = collectSelectedLabel(this.label6, bits, 6);
        bits = collectSelectedLabel(this.label9, bits, 9);
        bits = collectSelectedLabel(this.label10, bits, 10);
        bits = collectSelectedLabel(this.label11, bits, 11);
        bits = collectSelectedLabel(this.label12, bits, 12);
        bits = collectSelectedLabel(this.label13, bits, 13);
        return collectSelectedLabel(this.label14, bits, 14);
    }

    /***
     * Initialize label subscribers.
     */
    public void initializeLabelsSubscribers() {
        // Each label gets its own handler instance tied to this object, including separate
        // handlers for label15 and label16. Call this after setLabelSegments, because the fields
        // are null before then.
        new Label0PressHandler(this).subscribe(this.label0);
        new Label1PressHandler(this).subscribe(this.label1);
        new Label2PressHandler(this).subscribe(this.label2);
        new Label15And16PressHandler(this).subscribe(this.label15);
        new Label16And15PressHandler(this).subscribe(this.label16);
        new Label4PressHandler(this).subscribe(this.label4);
        new Label5PressHandler(this).subscribe(this.label5);
        new Label6PressHandler(this).subscribe(this.label6);
        new Label9PressHandler(this).subscribe(this.label9);
        new Label10PressHandler(this).subscribe(this.label10);
        new Label11PressHandler(this).subscribe(this.label11);
        new Label12PressHandler(this).subscribe(this.label12);
        new Label13PressHandler(this).subscribe(this.label13);
        new Label14PressHandler(this).subscribe(this.label14);
    }

    /**
     * Clear label border.
     *
     * @param label label to clear
     */
    private static final void clearBorder(BBoundLabel label) {
        label.setBorder(BBorder.none);
    }

    /**
     * show the selected label segments .
     *
     * @param label label to show
     * @param bits  selection bits
     * @param index bit index of the label
     */

    private final void showLabelSegment(BBoundLabel label, BBitSet bits,
                                        int index) {
        // When the bit is clear, nothing is changed, so the label stays hidden from the earlier
        // setLabelsVisible(false).
        if (BUtilityClass.getBit(bits, index)) {
            label.setVisible(true);
            setBlack(label);
            clearBorder(label);
        }
    }

    /**
     * Set the label visibility.
     */
    private final void setLabelsVisible(boolean visible) {
        this.label0.setVisible(visible);
        this.label1.setVisible(visible);
        this.label2.setVisible(visible);
        this.label15.setVisible(visible);
        this.borderPane.setVisible(visible);
        this.label16.setVisible(visible);
        this.label4.setVisible(visible);
        this.label5.setVisible(visible);
        this.label6.setVisible(visible);
        this.label9.setVisible(visible);
        this.label10.setVisible(visible);
        this.label11.setVisible(visible);
        this.label12.setVisible(visible);
        this.label13.setVisible(visible);
        this.label14.setVisible(visible);
    }

    /**
     * Highlight color of the selected label.
     */
    private static final void highlightSelectedLabel(BBoundLabel label,
                                                     BBitSet bits, int index) {
        // With renderFlag 0, a set bit gives black and the method returns. A clear bit, or any
        // nonzero renderFlag, ends with the olive drab call, which replaces the black.
        if (BUtilityClass.getBit(bits, index)) {
            setBlack(label);
            if (BDisplaySegments.renderFlag == 0) return;
        }
        setOliveDrab(label);
    }

    /**
     * Collect the selected labels and return Bitset.
     */
    private static final BBitSet collectSelectedLabel(BBoundLabel label,
                                                      BBitSet bits, int index) {
        // With renderFlag 0, a marked label sets the bit and returns. Otherwise the false write
        // runs last, so with a nonzero renderFlag the bit always ends cleared.
        if (isMarked(label)) {
            bits = BUtilityClass.makeBitSet(bits, index, true);
            if (BDisplaySegments.renderFlag == 0) return bits;
        }
        bits = BUtilityClass.makeBitSet(bits, index, false);
        return bits;
    }

    /**
     * Check whether the label's foreground matches the stored marker string.
     */
    private static final boolean isMarked(BBoundLabel label) {
        // Only an exact match between the brush's string form and the second stored constant
        // counts as marked. Any other colour, including olive drab unless it matches, reads as
        // unselected.
        if (STRINGS[1].equals(label
                .getForeground().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Show All labels
     */
    private final void showAllLabels() {
        this.label0.setVisible(true);
        this.label1.setVisible(true);
        this.label2.setVisible(true);
        this.borderPane.setVisible(true);
        this.label15.setVisible(true);
        this.label16.setVisible(true);
        this.label4.setVisible(true);
        this.label5.setVisible(true);
        this.label6.setVisible(true);
        this.label9.setVisible(true);
        this.label10.setVisible(true);
        this.label11.setVisible(true);
        this.label12.setVisible(true);
        this.label13.setVisible(true);
        this.label14.setVisible(true);
    }

    /**
     * Set the border of labels.
     */
    private final void setBordersSolid() {
        // Solid borders appear only in the selection view. showLabelSegment removes them again for
        // labels shown by showSelectedLabelsWithoutBorder.
        this.label0.setBorder(BBorder.solid);
        this.label1.setBorder(BBorder.solid);
        this.label2.setBorder(BBorder.solid);
        this.label15.setBorder(BBorder.solid);
        this.label16.setBorder(BBorder.solid);
        this.label4.setBorder(BBorder.solid);
        this.label5.setBorder(BBorder.solid);
        this.label6.setBorder(BBorder.solid);
        this.label9.setBorder(BBorder.solid);
        this.label10.setBorder(BBorder.solid);
        this.label11.setBorder(BBorder.solid);
        this.label12.setBorder(BBorder.solid);
        this.label13.setBorder(BBorder.solid);
        this.label14.setBorder(BBorder.solid);
    }

    /**
     * Set color of labels to olive drab color.
     */
    private static final void setOliveDrab(BBoundLabel label) {
        label.setForeground(BBrush.makeSolid(BColor.oliveDrab));
    }

    /***
     * Set color of labels to Black color.
     */
    private static final void setBlack(BBoundLabel label) {
        label.setForeground(BBrush.makeSolid(BColor.black));
    }

    /**
     * Package-level access to the label color helpers.
     */
    final static boolean isLabelMarked(BBoundLabel label) {
        // These static wrappers give other classes in this package the same marker test and colour
        // setters, so their colour handling agrees with getSelectedLabel.
        return isMarked(label);
    }

    final static void setLabelOliveDrab(BBoundLabel label) {
        setOliveDrab(label);
    }

    final static void setLabelBlack(BBoundLabel label) {
        setBlack(label);
    }
}
