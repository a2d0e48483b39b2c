/*
 * Builds and drives a simulated thermostat display inside a Niagara widget. init lays out the
 * panes through BLayoutUtilKF. makeStaticReferences then looks up each named child and styles it,
 * adds the alphanumeric polygons and numeric segments to the simulation pane, groups the widgets
 * into ordered lists, hands those lists to helper objects for labels, fan, occupancy override and
 * system status and mode, and finally hides everything. After that, refresh maps a BBitSet onto
 * the 160-entry displaySegmentList, one bit per widget, and enables each soft key button only
 * while one of its widgets is visible. Widget names and image paths come from static strings built
 * when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework.BAXUtilKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BPolygon;
import javax.baja.util.BBitSet;

/**
 * This class initializes the widgets needed for  segments of display.
 */
public class BDisplaySegments
        extends BWidget
        implements IStaticReferenceCallback, BIKFDisplay {

    /**
     * Niagara type returned by getType. The static block loads it from the element type of a class
     * looked up by name, and every image path below embeds its module name.
     */
    public static final Type TYPE;
    /**
     * Image ords built in the static block as shared prefix, then TYPE's module name, then a
     * per-image suffix. bindWidgets applies the plain set to the icons; each path also has a _GRAY
     * variant built the same way.
     */
    public static String OCC_HOUSE_PATH;
    public static String OCC_OUT_MAN_PATH;
    public static String OCC_IN_MAN_PATH;
    public static String FAN_BLADE_PATH;
    public static String FAN_SPEED1_PATH;
    public static String FAN_SPEED2_PATH;
    public static String FAN_SPEED3_PATH;
    public static String SYSTEM_FLAME_PATH;
    public static String SYSTEM_FLAKE_PATH;
    public static String OCC_HOUSE_PATH_GRAY;
    public static String OCC_OUT_MAN_PATH_GRAY;
    public static String OCC_IN_MAN_PATH_GRAY;
    public static String FAN_BLADE_PATH_GRAY;
    public static String FAN_SPEED1_PATH_GRAY;
    public static String FAN_SPEED2_PATH_GRAY;
    public static String FAN_SPEED3_PATH_GRAY;
    public static String SYSTEM_FLAME_PATH_GRAY;
    public static String SYSTEM_FLAKE_PATH_GRAY;

    /**
     * Only resets fields here; no child widget is bound until init and then makeStaticReferences
     * have run, so show, hide and refresh calls before that reach null fields.
     */
    public BDisplaySegments() {
        clearFields();
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public BWidget init() {
        // Layout builder created with false as its first argument, a layout name taken from the
        // string table, and the lexicon for this class.
        final BLayoutUtilKF widgetsBuilder = new BLayoutUtilKF(false,
                stringTable[0], BAXUtilKF.getLexicon(getClass()));

        // initPanes must run before doParentAssignment, which attaches the panes to this widget
        // and returns them as an array; only element 0 goes back to the caller.
        widgetsBuilder.initPanes();
        final BWidget[] widgets = widgetsBuilder.doParentAssignment(this);
        return widgets[0];
    }

    /**
     * Must receive the widget built by init, since each lookup is by child name. Lists and helpers
     * are created, bindWidgets fills the widget fields plus polygonList and numericSegmentList,
     * populateDisplaySegmentList indexes into those two lists, and each group list is filled
     * before it is handed to its helper. Calling it again replaces every list and helper with new
     * ones.
     */
    public void makeStaticReferences(BWidget bWidget) {
        labelSegmentList = new ArrayList();
        overrideSegmentList = new ArrayList();
        systemStatusSegmentList = new ArrayList();
        systemModeSegmentList = new ArrayList();
        fanSegmentList = new ArrayList();
        labelSegments = new LabelSegments();
        occupancyOverrideSegments = new OccupancyOverrideSegments();
        fanSegments = new FanSegments();
        systemStatusAndModeSegments = new SystemStatusAndModeSegments();

        // bindWidgets has to come first: populateDisplaySegmentList reads polygonList up to index
        // 79 and numericSegmentList up to index 29, and only bindWidgets sets those lists.
        bindWidgets(bWidget);
        populateDisplaySegmentList();
        populateLabelSegmentList();
        labelSegments.setLabelSegments(labelSegmentList);
        populateFanSegmentList();
        fanSegments.setFanSegments(fanSegmentList);
        populateOverrideSegmentList();
        occupancyOverrideSegments.setOverrideSegments(overrideSegmentList);
        populateSystemStatusSegmentList();
        systemStatusAndModeSegments.setSystemStatusSegments(systemStatusSegmentList);
        populateSystemModeSegmentList();
        systemStatusAndModeSegments.setSystemModeSegments(systemModeSegmentList);
        // The colon pane passed here is the same object that sits at bit 120 of
        // displaySegmentList, so refresh can also change its visibility.
        numericSegments.setColonGroup(colonBorderPane);
        // Ends with all 160 mapped widgets hidden, so nothing shows until refresh or one of the
        // show methods sets visibility.
        hideAllSegments();

    }

    /**
     * Looks up the display widgets by name, sets their fonts, images and borders,
     * and adds the alphanumeric and numeric segments to the simulation pane.
     *
     * @param bWidget
     */
    private final void bindWidgets(final BWidget bWidget) {
        // Read once so every loop in this method sees the same value even if the static field
        // changes while it runs.
        int flag = controlFlag;

        // Each lookup casts the named child to the widget class it expects; a child of a different
        // class throws ClassCastException here, before any later step runs.
        leftKeyButton = (BButton) bWidget.get(stringTable[11]);
        middleKeyButton = (BButton) bWidget.get(stringTable[58]);
        rightKeyButton = (BButton) bWidget.get(stringTable[80]);

        // The small and medium fonts share the same face, size 9 and style flag 1; the large font
        // differs only in its size of 11. All three are made once and reused across the labels
        // below.
        smallFont = BFont.make(stringTable[29], 9, 1);

        largeFont = BFont.make(stringTable[29], 11, 1);

        mediumFont = BFont.make(stringTable[29], 9, 1);

        // The simulation pane gets a solid border and a yellow-green fill; the polygons and
        // numeric segments are added to its content at the end of this method.
        simBorderPane = (BBorderPane) bWidget.get(stringTable[71]);
        simBorderPane.setBorder(BBorder.solid);
        simBorderPane.setFill(BBrush.makeSolid(BColor.yellowGreen));

        systemStatusLabel = (BLabel) (bWidget.get(stringTable[17]));
        systemStatusLabel.setFont(smallFont);

        systemModeLabel1 = (BLabel) (bWidget.get(stringTable[10]));
        systemModeLabel1.setFont(smallFont);

        systemModeLabel2 = (BLabel) (bWidget.get(stringTable[6]));
        systemModeLabel2.setFont(smallFont);

        systemModeLabel3 = (BLabel) (bWidget.get(stringTable[13]));
        systemModeLabel3.setFont(smallFont);

        systemModeLabel4 = (BLabel) (bWidget.get(stringTable[83]));
        systemModeLabel4.setFont(smallFont);

        systemModeLabel5 = (BLabel) (bWidget.get(stringTable[47]));
        systemModeLabel5.setFont(smallFont);

        // Icons take their images from the plain (not _GRAY) ords built in the static block.
        systemFlakeIcon = (BBoundLabel) (bWidget.get(stringTable[33]));
        systemFlakeIcon.setImage(BImage.make(BOrd.make(SYSTEM_FLAKE_PATH)));

        systemFlameIcon = (BBoundLabel) (bWidget.get(stringTable[19]));
        systemFlameIcon.setImage(BImage.make(BOrd.make(SYSTEM_FLAME_PATH)));

        labelSegment1 = (BBoundLabel) (bWidget.get(stringTable[62]));
        labelSegment1.setFont(largeFont);

        labelSegment2 = (BBoundLabel) (bWidget.get(stringTable[49]));
        labelSegment2.setFont(largeFont);

        labelSegment3 = (BBoundLabel) (bWidget.get(stringTable[31]));
        labelSegment3.setFont(largeFont);

        // The label pane, both key panes, the two occupancy panes and the colon pane all get
        // BBorder.none; each of these panes is also a bit in displaySegmentList that refresh shows
        // or hides.
        labelBorderPane = (BBorderPane) (bWidget.get(stringTable[18]));
        labelBorderPane.setBorder(BBorder.none);

        labelSegment5 = (BBoundLabel) (bWidget.get(stringTable[5]));
        labelSegment5.setFont(largeFont);

        labelSegment4 = (BBoundLabel) (bWidget.get(stringTable[84]));
        labelSegment4.setFont(largeFont);

        // Both override labels use the large font and are listed in labelSegmentList as well as in
        // overrideSegmentList, so two helpers hold references to them.
        overrideLabel1 = (BLabel) (bWidget.get(stringTable[14]));
        overrideLabel1.setFont(largeFont);

        labelSegment6 = (BBoundLabel) (bWidget.get(stringTable[53]));
        labelSegment6.setFont(largeFont);

        labelSegment7 = (BBoundLabel) (bWidget.get(stringTable[63]));
        labelSegment7.setFont(largeFont);

        labelSegment8 = (BBoundLabel) (bWidget.get(stringTable[16]));
        labelSegment8.setFont(largeFont);

        overrideLabel2 = (BLabel) (bWidget.get(stringTable[77]));
        overrideLabel2.setFont(largeFont);

        // From labelSegment9 on, the label and value widgets use the medium font, which is the
        // same size and style as the small one.
        labelSegment9 = (BBoundLabel) (bWidget.get(stringTable[15]));
        labelSegment9.setFont(mediumFont);

        labelSegment10 = (BBoundLabel) (bWidget.get(stringTable[74]));
        labelSegment10.setFont(mediumFont);

        valueLabel1 = (BBoundLabel) (bWidget.get(stringTable[69]));
        valueLabel1.setFont(mediumFont);

        labelSegment11 = (BBoundLabel) (bWidget.get(stringTable[3]));
        labelSegment11.setFont(mediumFont);

        valueLabel2 = (BBoundLabel) (bWidget.get(stringTable[54]));
        valueLabel2.setFont(mediumFont);

        labelSegment12 = (BBoundLabel) (bWidget.get(stringTable[20]));
        labelSegment12.setFont(mediumFont);

        labelSegment13 = (BBoundLabel) (bWidget.get(stringTable[23]));
        labelSegment13.setFont(mediumFont);

        labelSegment14 = (BBoundLabel) (bWidget.get(stringTable[8]));
        labelSegment14.setFont(mediumFont);

        // Soft key labels; each belongs to exactly one of the three key lists, and that list
        // decides whether its button is enabled.
        keyLabelLeft1 = (BLabel) (bWidget.get(stringTable[36]));
        keyLabelLeft1.setFont(largeFont);

        doneKeyLabel = (BLabel) (bWidget.get(stringTable[27]));
        doneKeyLabel.setFont(largeFont);

        keyBorderPaneLeft = (BBorderPane) (bWidget.get(stringTable[38]));
        keyBorderPaneLeft.setBorder(BBorder.none);

        displayLabelC = (BLabel) (bWidget.get(stringTable[2]));
        displayLabelC.setFont(largeFont);

        displayLabelD = (BLabel) (bWidget.get(stringTable[12]));
        displayLabelD.setFont(largeFont);

        fanLabelE = (BLabel) (bWidget.get(stringTable[56]));
        fanLabelE.setFont(largeFont);

        middleKeyLabelF = (BLabel) (bWidget.get(stringTable[70]));
        middleKeyLabelF.setFont(largeFont);

        middleKeyCancelLabel = (BLabel) (bWidget.get(stringTable[30]));
        middleKeyCancelLabel.setFont(largeFont);

        keyBorderPaneMiddle = (BBorderPane) (bWidget.get(stringTable[46]));
        keyBorderPaneMiddle.setBorder(BBorder.none);

        displayLabelH = (BLabel) (bWidget.get(stringTable[48]));
        displayLabelH.setFont(largeFont);

        displayLabelI = (BLabel) (bWidget.get(stringTable[22]));
        displayLabelI.setFont(largeFont);

        middleKeyLabelJ = (BLabel) (bWidget.get(stringTable[75]));
        middleKeyLabelJ.setFont(largeFont);

        nextKeyLabel = (BLabel) (bWidget.get(stringTable[43]));
        nextKeyLabel.setFont(largeFont);

        rightKeyLabelL = (BLabel) (bWidget.get(stringTable[50]));
        rightKeyLabelL.setFont(largeFont);

        rightKeyLabelM = (BLabel) (bWidget.get(stringTable[21]));
        // Unlike the other key labels, which keep whatever text the layout gave them, this one
        // starts with its text cleared.
        rightKeyLabelM.setText("");
        rightKeyLabelM.setFont(largeFont);

        rightKeyLabelN = (BLabel) (bWidget.get(stringTable[24]));
        rightKeyLabelN.setFont(largeFont);

        rightKeyLabelO = (BLabel) (bWidget.get(stringTable[40]));
        rightKeyLabelO.setFont(largeFont);

        fanLabelP = (BLabel) (bWidget.get(stringTable[32]));
        fanLabelP.setFont(largeFont);

        fanLabelQ = (BLabel) (bWidget.get(stringTable[61]));
        fanLabelQ.setFont(largeFont);

        fanLabelR = (BLabel) (bWidget.get(stringTable[67]));
        fanLabelR.setFont(largeFont);

        // Fan blade and the three speed icons; these four are bits 4 to 7 of displaySegmentList
        // and entries 1 to 4 of fanSegmentList.
        fanBladeIcon = (BBoundLabel) (bWidget.get(stringTable[26]));
        fanBladeIcon.setImage(BImage.make(BOrd.make(FAN_BLADE_PATH)));

        fanSpeed1Icon = (BBoundLabel) (bWidget.get(stringTable[60]));
        fanSpeed1Icon.setImage(BImage.make(BOrd.make(FAN_SPEED1_PATH)));

        fanSpeed2Icon = (BBoundLabel) (bWidget.get(stringTable[79]));
        fanSpeed2Icon.setImage(BImage.make(BOrd.make(FAN_SPEED2_PATH)));

        fanSpeed3Icon = (BBoundLabel) (bWidget.get(stringTable[45]));
        fanSpeed3Icon.setImage(BImage.make(BOrd.make(FAN_SPEED3_PATH)));

        occHouseBorderPane = (BBorderPane) (bWidget.get(stringTable[44]));

        occHouseIcon = (BBoundLabel) (bWidget.get(stringTable[76]));
        occHouseIcon.setImage(BImage.make(BOrd.make(OCC_HOUSE_PATH)));

        occLabelAb = (BLabel) (bWidget.get(stringTable[66]));
        occLabelAb.setFont(largeFont);

        occHouseBorderPane.setBorder(BBorder.none);

        occInManIcon = (BBoundLabel) (bWidget.get(stringTable[73]));
        occInManIcon.setImage(BImage.make(BOrd.make(OCC_IN_MAN_PATH)));

        occLabelW = (BLabel) (bWidget.get(stringTable[68]));
        occLabelW.setFont(largeFont);

        occOutManBorderPane = (BBorderPane) (bWidget.get(stringTable[81]));

        occOutManIcon = (BBoundLabel) (bWidget.get(stringTable[55]));
        occOutManIcon.setImage(BImage.make(BOrd.make(OCC_OUT_MAN_PATH)));

        occLabelCb = (BLabel) (bWidget.get(stringTable[78]));
        occLabelCb.setFont(largeFont);

        occOutManBorderPane.setBorder(BBorder.none);

        // The three multi-home dropdowns, the single-home field and their labels all start hidden;
        // getMultiHomeOptions and getSingleHomeOptions return them as lists.
        multiHomeDropDown1 = (BListDropDown) (bWidget.get(stringTable[37]));
        multiHomeLabel1 = (BLabel) (bWidget.get(stringTable[34]));
        multiHomeDropDown1.setVisible(false);
        multiHomeLabel1.setVisible(false);

        multiHomeDropDown2 = (BListDropDown) (bWidget.get(stringTable[7]));
        multiHomeLabel2 = (BLabel) (bWidget.get(stringTable[4]));
        multiHomeDropDown2.setVisible(false);
        multiHomeLabel2.setVisible(false);

        multiHomeDropDown3 = (BListDropDown) (bWidget.get(stringTable[82]));
        multiHomeLabel3 = (BLabel) (bWidget.get(stringTable[39]));
        multiHomeDropDown3.setVisible(false);
        multiHomeLabel3.setVisible(false);

        singleHomeTextField = (BStringTextField) (bWidget.get(stringTable[28]));
        // Extra characters from the string table are appended to the field's existing
        // invalid-start set instead of replacing it, and input is capped at 8 characters.
        singleHomeTextField.setInvalidStartTextChars(singleHomeTextField.getInvalidStartTextChars() +
                stringTable[51]);
        singleHomeTextField.setMaximumLength(8);

        singleHomeLabel = (BLabel) (bWidget.get(stringTable[9]));
        singleHomeTextField.setVisible(false);
        singleHomeLabel.setVisible(false);

        colonBorderPane = (BBorderPane) (bWidget.get(stringTable[25]));
        colonBorderPane.setBorder(BBorder.none);

        // Six background labels are painted solid black; none of them is in any segment list, so
        // refresh never hides them.
        bgLabel1 = (BLabel) (bWidget.get(stringTable[52]));
        bgLabel2 = (BLabel) (bWidget.get(stringTable[42]));
        bgLabel1.setBackground(BBrush.makeSolid(BColor.black));
        bgLabel2.setBackground(BBrush.makeSolid(BColor.black));

        bgLabel3 = (BLabel) (bWidget.get(stringTable[41]));
        bgLabel3.setBackground(BBrush.makeSolid(BColor.black));

        bgLabel4 = (BLabel) (bWidget.get(stringTable[65]));
        bgLabel4.setBackground(BBrush.makeSolid(BColor.black));

        bgLabel5 = (BLabel) (bWidget.get(stringTable[59]));
        bgLabel5.setBackground(BBrush.makeSolid(BColor.black));

        bgLabel6 = (BLabel) (bWidget.get(stringTable[72]));
        bgLabel6.setBackground(BBrush.makeSolid(BColor.black));

        // The alphanumeric widget creates its own polygons. populateDisplaySegmentList picks them
        // by fixed index from 0 to 79, so this list must hold at least 80 entries in the order the
        // widget made them.
        alphaNumericSegments = (BAlphaNumericSegments) (bWidget.get(stringTable[35]));

        polygonList = alphaNumericSegments.createAlphaNumSegment();

        // Each polygon joins the simulation pane under a fixed prefix followed by its index, so
        // distinct indices give distinct child names; for example polygon 12 is added as the
        // prefix plus 12.
        for (int i = 0; (i == 0 && flag != 0) || i < polygonList.size(); i++) {

            BPolygon bPolygon = (BPolygon) polygonList.get(i);

            simBorderPane.getContent().add(stringTable[57] + i, bPolygon);

        }

        // The numeric widget likewise creates its segments; populateDisplaySegmentList picks
        // entries 0 to 29 of this list, so it needs at least 30.
        numericSegments = (BNumericSegments) (bWidget.get(stringTable[1]));

        numericSegmentList = numericSegments.createNumericSegment();

        // Entries join the pane under a second prefix plus index. With a list of 30, indices 0 to
        // 27 take the first branch and 28 and 29 the else branch, which adds them the same way.
        for (int i = 0; (i == 0 && flag != 0) || i < numericSegmentList.size(); i++) {

            if (i < numericSegmentList.size() - 2) {

                simBorderPane.getContent().add(stringTable[64] + i, (BWidget) numericSegmentList.get(
                        i));

                if (flag != 0) {
                    simBorderPane.getContent().add(stringTable[64] + i, (BWidget) numericSegmentList.get(
                            i));
                }
            } else {
                simBorderPane.getContent().add(stringTable[64] + i, (BWidget) numericSegmentList.get(
                        i));
            }

        }

    }


    /**
     * Left key group of four widgets. Until this runs, leftKeysList is the empty list set by
     * clearFields, so the left button stays disabled.
     */
    public void populateLeftKeysList() {
        leftKeysList = new ArrayList();

        leftKeysList.add(keyLabelLeft1);
        leftKeysList.add(doneKeyLabel);
        leftKeysList.add(fanLabelE);
        leftKeysList.add(keyBorderPaneLeft);
    }

    /**
     * Middle key group of four widgets, including the cancel label and the middle key pane at bits
     * 156 to 159 of displaySegmentList.
     */
    public void populateMiddleKeysList() {
        middleKeysList = new ArrayList();

        middleKeysList.add(middleKeyLabelF);
        middleKeysList.add(middleKeyCancelLabel);
        middleKeysList.add(middleKeyLabelJ);
        middleKeysList.add(keyBorderPaneMiddle);
    }

    /**
     * Right key group of five labels; rightKeyLabelL is also the last entry of
     * systemModeSegmentList.
     */
    public void populateRightKeysList() {
        rightKeysList = new ArrayList();

        rightKeysList.add(nextKeyLabel);
        rightKeysList.add(rightKeyLabelL);
        rightKeysList.add(rightKeyLabelM);
        rightKeysList.add(rightKeyLabelN);
        rightKeysList.add(rightKeyLabelO);
    }

    /**
     * Must run after visibility changes, since it reads each widget's current visibility rather
     * than any bit set. The three key lists must already be filled by the populate*KeysList
     * methods.
     */
    public void updateDisplayButtonStatus() {

        // For example, if only nextKeyLabel is visible, the right button is enabled and the left
        // and middle buttons are disabled.
        leftKeyButton.setEnabled(isKeySegmentsVisible(leftKeysList));
        middleKeyButton.setEnabled(isKeySegmentsVisible(middleKeysList));
        rightKeyButton.setEnabled(isKeySegmentsVisible(rightKeysList));
    }

    /**
     * Scans the list in order and stops at the first visible widget; returns false when none is
     * visible. Each element is cast to BWidget, which covers the border panes in the key lists as
     * well as the labels.
     */
    public static boolean isKeySegmentsVisible(ArrayList arrayList) {
        int flag = controlFlag;
        boolean visibilityStatus = false;

        for (int i = 0; (i == 0 && flag != 0) || i < arrayList.size(); i++) {

            if (((BWidget) arrayList.get(i)).getVisible()) {
                visibilityStatus = true;
                break;
            }
        }

        return visibilityStatus;
    }

    /**
     * Returns label segment of the display.
     *
     * @return List.
     */
    public List getLabelSegment() {
        // Returns null until makeStaticReferences has created the list, then the live field
        // itself, not a copy, holding 17 widgets.
        List list = null;

        if (labelSegmentList != null) {
            list = labelSegmentList;
        }
        return list;
    }


    /**
     * Seventeen widgets; the same list goes to LabelSegments and is also turned into an array by
     * getLabelSegmentsToSubscribe.
     */
    public void populateLabelSegmentList() {
        //order of segment visibility in display.
        labelSegmentList.add(labelSegment1);
        labelSegmentList.add(labelSegment2);
        labelSegmentList.add(labelSegment4);
        labelSegmentList.add(labelBorderPane);
        labelSegmentList.add(labelSegment6);
        labelSegmentList.add(labelSegment8);
        labelSegmentList.add(labelSegment7);

        labelSegmentList.add(overrideLabel1);
        labelSegmentList.add(overrideLabel2);

        labelSegmentList.add(labelSegment9);
        labelSegmentList.add(labelSegment12);
        labelSegmentList.add(labelSegment11);
        labelSegmentList.add(labelSegment14);
        labelSegmentList.add(labelSegment13);
        labelSegmentList.add(labelSegment10);

        labelSegmentList.add(labelSegment3);
        labelSegmentList.add(labelSegment5);

    }

    /**
     * Eleven widgets mixing labels, icons, border panes and middle key label J, handed to
     * OccupancyOverrideSegments. Several of them are also entries in displaySegmentList.
     */
    public void populateOverrideSegmentList() {
        // order of segment visibility in display.
        overrideSegmentList.add(overrideLabel2);
        overrideSegmentList.add(overrideLabel1);

        overrideSegmentList.add(occLabelW);

        overrideSegmentList.add(occOutManBorderPane);
        overrideSegmentList.add(occHouseBorderPane);
        overrideSegmentList.add(occInManIcon);
        overrideSegmentList.add(middleKeyLabelJ);
        overrideSegmentList.add(occHouseIcon);
        overrideSegmentList.add(occLabelAb);
        overrideSegmentList.add(occOutManIcon);
        overrideSegmentList.add(occLabelCb);
    }

    /**
     * Eight fan widgets handed to FanSegments: label E, the blade and three speed icons, then
     * labels R, Q and P.
     */
    public void populateFanSegmentList() {
        // order of segment visibility in display.
        fanSegmentList.add(fanLabelE);
        fanSegmentList.add(fanBladeIcon);
        fanSegmentList.add(fanSpeed1Icon);
        fanSegmentList.add(fanSpeed2Icon);
        fanSegmentList.add(fanSpeed3Icon);
        fanSegmentList.add(fanLabelR);
        fanSegmentList.add(fanLabelQ);
        fanSegmentList.add(fanLabelP);
    }

    /**
     * Three widgets for the status helper; systemStatusLabel is also the first entry of the system
     * mode list, so the two groups share that widget.
     */
    public void populateSystemStatusSegmentList() {
        // order of segment visibility in display.
        systemStatusSegmentList.add(systemStatusLabel);
        systemStatusSegmentList.add(systemFlakeIcon);
        systemStatusSegmentList.add(systemFlameIcon);
    }

    /**
     * Seven widgets for the mode helper, ending with rightKeyLabelL, which is also in the right
     * key list and at bit 144 of displaySegmentList.
     */
    public void populateSystemModeSegmentList() {
        // order of segment visibility in display.
        systemModeSegmentList.add(systemStatusLabel);
        systemModeSegmentList.add(systemModeLabel4);
        systemModeSegmentList.add(systemModeLabel5);
        systemModeSegmentList.add(systemModeLabel1);
        systemModeSegmentList.add(systemModeLabel2);
        systemModeSegmentList.add(systemModeLabel3);
        systemModeSegmentList.add(rightKeyLabelL);
    }

    /**
     * Each widget of the display segment list is made visible when
     * its bit in the given BBitSet is set, and hidden otherwise.
     *
     * @param bBitSet BBitset
     */

    public void refresh(BBitSet bBitSet) {
        // Bit i controls entry i of displaySegmentList, for i from 0 to 159 as built by
        // populateDisplaySegmentList. For example bit 0 covers doneKeyLabel, bit 4 the fan blade
        // icon and bit 120 the colon pane. Bits past 159 are never read, and every entry is
        // written on each call.
        int flag = controlFlag;
        for (int i = 0; (i == 0 && flag != 0) || i < displaySegmentList.size(); i++) {

            if (BUtilityClass.getBit(bBitSet, i)) {

                ((BWidget) displaySegmentList.get(i)).setVisible(true);

                if (flag != 0) {
                    ((BWidget) displaySegmentList.get(i)).setVisible(false);
                }
            } else {
                ((BWidget) displaySegmentList.get(i)).setVisible(false);
            }
        }

        // Must follow the visibility loop, since button state is read back from the widgets'
        // current visibility.
        updateDisplayButtonStatus();
    }

    /**
     * Hides every widget in displaySegmentList, including the 80 polygons and 30 numeric segments
     * mapped there. Unlike refresh, it does not update the key buttons afterwards.
     */
    public void hideAllSegments() {
        int flag = controlFlag;

        for (int i = 0; (i == 0 && flag != 0) || i < displaySegmentList.size(); i++) {

            ((BWidget) displaySegmentList.get(i)).setVisible(false);

        }

    }

    /**
     * DisplaySegments are added as per the value of BitSet.
     * Index bit of BBitset denotes the index of displaysegment.
     * index number(bit) = index of arraylist.
     */

    public void populateDisplaySegmentList() {
        // Index in this list equals the bit index read by refresh, so inserting or reordering
        // entries shifts every later bit. Bits 0 to 10 hold key and fan widgets. Bits 11 to 106
        // form eight blocks of twelve, each a label, seven polygons, a label and three polygons,
        // covering polygons 79 down to 0 ten at a time. Then labelSegment1 at 107, occupancy
        // widgets at 108 to 111, labels at 112 to 120, numeric segments at 121 to 151, and key
        // labels at 152 to 159.
        int flag = controlFlag;

        // A fresh list on each call, so entries from an earlier call are dropped.
        displaySegmentList = new ArrayList();

        displaySegmentList.add(doneKeyLabel);

        displaySegmentList.add(keyLabelLeft1);
        displaySegmentList.add(fanLabelE);
        displaySegmentList.add(keyBorderPaneLeft);

        displaySegmentList.add(fanBladeIcon);
        displaySegmentList.add(fanSpeed1Icon);
        displaySegmentList.add(fanSpeed2Icon);
        displaySegmentList.add(fanSpeed3Icon);

        displaySegmentList.add(fanLabelR);
        displaySegmentList.add(fanLabelQ);
        displaySegmentList.add(fanLabelP);

        displaySegmentList.add(overrideLabel2);
        // First block, covering polygons 70 to 79: overrideLabel2 at bit 11, polygons 75, 77, 74,
        // 73, 70, 78, 79 at bits 12 to 18, labelSegment8 at 19, then 71, 76, 72 at 20 to 22. Each
        // later block repeats this pattern ten polygons lower and twelve bits later.
        displaySegmentList.add(polygonList.get(75));
        displaySegmentList.add(polygonList.get(77));
        displaySegmentList.add(polygonList.get(74));
        displaySegmentList.add(polygonList.get(73));
        displaySegmentList.add(polygonList.get(70));
        displaySegmentList.add(polygonList.get(78));
        displaySegmentList.add(polygonList.get(79));

        displaySegmentList.add(labelSegment8);
        displaySegmentList.add(polygonList.get(71));
        displaySegmentList.add(polygonList.get(76));
        displaySegmentList.add(polygonList.get(72));

        displaySegmentList.add(labelSegment7);
        displaySegmentList.add(polygonList.get(65));
        displaySegmentList.add(polygonList.get(67));
        displaySegmentList.add(polygonList.get(64));
        displaySegmentList.add(polygonList.get(63));
        displaySegmentList.add(polygonList.get(60));
        displaySegmentList.add(polygonList.get(68));
        displaySegmentList.add(polygonList.get(69));

        displaySegmentList.add(labelSegment6);
        displaySegmentList.add(polygonList.get(61));
        displaySegmentList.add(polygonList.get(66));
        displaySegmentList.add(polygonList.get(62));

        displaySegmentList.add(overrideLabel1);
        displaySegmentList.add(polygonList.get(55));
        displaySegmentList.add(polygonList.get(57));
        displaySegmentList.add(polygonList.get(54));
        displaySegmentList.add(polygonList.get(53));
        displaySegmentList.add(polygonList.get(50));
        displaySegmentList.add(polygonList.get(58));
        displaySegmentList.add(polygonList.get(59));

        displaySegmentList.add(labelBorderPane);
        displaySegmentList.add(polygonList.get(51));
        displaySegmentList.add(polygonList.get(56));
        displaySegmentList.add(polygonList.get(52));

        displaySegmentList.add(labelSegment4);
        displaySegmentList.add(polygonList.get(45));
        displaySegmentList.add(polygonList.get(47));
        displaySegmentList.add(polygonList.get(44));
        displaySegmentList.add(polygonList.get(43));
        displaySegmentList.add(polygonList.get(40));
        displaySegmentList.add(polygonList.get(48));
        displaySegmentList.add(polygonList.get(49));

        displaySegmentList.add(systemModeLabel4);
        displaySegmentList.add(polygonList.get(41));
        displaySegmentList.add(polygonList.get(46));
        displaySegmentList.add(polygonList.get(42));

        displaySegmentList.add(systemModeLabel5);
        displaySegmentList.add(polygonList.get(35));
        displaySegmentList.add(polygonList.get(37));
        displaySegmentList.add(polygonList.get(34));
        displaySegmentList.add(polygonList.get(33));
        displaySegmentList.add(polygonList.get(30));
        displaySegmentList.add(polygonList.get(38));
        displaySegmentList.add(polygonList.get(39));

        displaySegmentList.add(systemFlakeIcon);
        displaySegmentList.add(polygonList.get(31));
        displaySegmentList.add(polygonList.get(36));
        displaySegmentList.add(polygonList.get(32));

        displaySegmentList.add(systemFlameIcon);
        displaySegmentList.add(polygonList.get(25));
        displaySegmentList.add(polygonList.get(27));
        displaySegmentList.add(polygonList.get(24));
        displaySegmentList.add(polygonList.get(23));
        displaySegmentList.add(polygonList.get(20));
        displaySegmentList.add(polygonList.get(28));
        displaySegmentList.add(polygonList.get(29));

        displaySegmentList.add(systemStatusLabel);
        displaySegmentList.add(polygonList.get(21));
        displaySegmentList.add(polygonList.get(26));
        displaySegmentList.add(polygonList.get(22));

        displaySegmentList.add(systemModeLabel1);
        displaySegmentList.add(polygonList.get(15));
        displaySegmentList.add(polygonList.get(17));
        displaySegmentList.add(polygonList.get(14));
        displaySegmentList.add(polygonList.get(13));
        displaySegmentList.add(polygonList.get(10));
        displaySegmentList.add(polygonList.get(18));
        displaySegmentList.add(polygonList.get(19));
        displaySegmentList.add(systemModeLabel2);
        displaySegmentList.add(polygonList.get(11));
        displaySegmentList.add(polygonList.get(16));
        displaySegmentList.add(polygonList.get(12));
        displaySegmentList.add(systemModeLabel3);
        displaySegmentList.add(polygonList.get(5));
        displaySegmentList.add(polygonList.get(7));
        displaySegmentList.add(polygonList.get(4));
        displaySegmentList.add(polygonList.get(3));
        displaySegmentList.add(polygonList.get(0));
        displaySegmentList.add(polygonList.get(8));
        displaySegmentList.add(polygonList.get(9));
        displaySegmentList.add(labelSegment2);
        displaySegmentList.add(polygonList.get(1));
        displaySegmentList.add(polygonList.get(6));
        displaySegmentList.add(polygonList.get(2));
        // labelSegment1 at bit 107 follows the last block, which ended with polygons 1, 6 and 2 at
        // bits 104 to 106.
        displaySegmentList.add(labelSegment1);

        // Bits 108 to 111: occupancy label W, the two occupancy border panes and the in-man icon;
        // these four are also in overrideSegmentList.
        displaySegmentList.add(occLabelW);
        displaySegmentList.add(occOutManBorderPane);
        displaySegmentList.add(occHouseBorderPane);
        displaySegmentList.add(occInManIcon);

        // Bits 112 to 120: six label segments and two value labels in an order that differs from
        // labelSegmentList, then the colon pane at 120.
        displaySegmentList.add(labelSegment14);
        displaySegmentList.add(labelSegment12);
        displaySegmentList.add(labelSegment11);
        displaySegmentList.add(labelSegment10);
        displaySegmentList.add(labelSegment13);
        displaySegmentList.add(valueLabel2);
        displaySegmentList.add(valueLabel1);
        displaySegmentList.add(labelSegment9);
        displaySegmentList.add(colonBorderPane);

        // Numeric segments in four groups of eight bits, the first group one bit shorter: 121 to
        // 127 take entries 25, 27, 26, 24, 23, 22, 21; 128 takes entry 29, then 129 to 135 take 18
        // down to 14; 136 takes 28, then 137 to 143 take 11 down to 7; rightKeyLabelL sits at 144,
        // then 145 to 151 take 4, 6, 5, 3, 2, 1, 0.
        displaySegmentList.add(numericSegmentList.get(25));
        displaySegmentList.add(numericSegmentList.get(27));
        displaySegmentList.add(numericSegmentList.get(26));
        displaySegmentList.add(numericSegmentList.get(24));
        displaySegmentList.add(numericSegmentList.get(23));
        displaySegmentList.add(numericSegmentList.get(22));
        displaySegmentList.add(numericSegmentList.get(21));

        displaySegmentList.add(numericSegmentList.get(29));
        displaySegmentList.add(numericSegmentList.get(18));
        displaySegmentList.add(numericSegmentList.get(20));
        displaySegmentList.add(numericSegmentList.get(19));
        displaySegmentList.add(numericSegmentList.get(17));
        displaySegmentList.add(numericSegmentList.get(16));
        displaySegmentList.add(numericSegmentList.get(15));
        displaySegmentList.add(numericSegmentList.get(14));

        displaySegmentList.add(numericSegmentList.get(28));
        displaySegmentList.add(numericSegmentList.get(11));
        displaySegmentList.add(numericSegmentList.get(13));
        displaySegmentList.add(numericSegmentList.get(12));
        displaySegmentList.add(numericSegmentList.get(10));
        displaySegmentList.add(numericSegmentList.get(9));
        displaySegmentList.add(numericSegmentList.get(8));
        displaySegmentList.add(numericSegmentList.get(7));

        displaySegmentList.add(rightKeyLabelL);
        displaySegmentList.add(numericSegmentList.get(4));
        displaySegmentList.add(numericSegmentList.get(6));
        displaySegmentList.add(numericSegmentList.get(5));
        displaySegmentList.add(numericSegmentList.get(3));
        displaySegmentList.add(numericSegmentList.get(2));
        displaySegmentList.add(numericSegmentList.get(1));
        displaySegmentList.add(numericSegmentList.get(0));

        // Bits 152 to 159 hold the remaining key widgets, ending with keyBorderPaneMiddle at 159,
        // which makes 160 entries in all.
        displaySegmentList.add(nextKeyLabel);
        displaySegmentList.add(rightKeyLabelN);

        displaySegmentList.add(rightKeyLabelM);
        displaySegmentList.add(rightKeyLabelO);

        displaySegmentList.add(middleKeyCancelLabel);
        displaySegmentList.add(middleKeyLabelF);

        displaySegmentList.add(middleKeyLabelJ);
        displaySegmentList.add(keyBorderPaneMiddle);
        // When controlFlag is non-zero, the shared counter in BUtilityClass rises once per call of
        // this method.
        if (flag != 0) {
            BUtilityClass.controlCounter++;
        }
    }

    /**
     * Returns the three multi home dropdowns and their labels.
     *
     * @return An instance of ArrayList.
     */
    public ArrayList getMultiHomeOptions() {
        // A new list on each call with six entries in pairs, dropdown then label, for multi-home
        // slots 1 to 3.
        ArrayList optionsList = new ArrayList();

        optionsList.add(multiHomeDropDown1);
        optionsList.add(multiHomeLabel1);

        optionsList.add(multiHomeDropDown2);
        optionsList.add(multiHomeLabel2);

        optionsList.add(multiHomeDropDown3);
        optionsList.add(multiHomeLabel3);

        return optionsList;
    }

    public ArrayList getSingleHomeOptions() {
        // Four entries: single-home label and text field, then the third multi-home dropdown and
        // label, which are the same objects that getMultiHomeOptions returns.
        ArrayList optionsList = new ArrayList();

        optionsList.add(singleHomeLabel);
        optionsList.add(singleHomeTextField);

        optionsList.add(multiHomeDropDown3);
        optionsList.add(multiHomeLabel3);

        return optionsList;
    }

    /**
     * LabelSegments received labelSegmentList in makeStaticReferences; this and the following
     * label delegators work only after that call.
     */
    public void showLabelsToSelect() {
        labelSegments.showLabelsToSelect();
    }

    public void showSelectedLabels(BBitSet selectedBits) throws Exception {
        labelSegments.showSelectedLabels(selectedBits);
    }

    public void showSelectedHomeScreen(BBitSet selectedBits) throws Exception {
        labelSegments.showSelectedHomeScreen(selectedBits);
    }

    public BBitSet getSelectedLabel() {
        return labelSegments.getSelectedLabel();
    }

    public void initializeLabelsSubscribers() {
        labelSegments.initializeLabelsSubscribers();
    }

    /**
     * The parameter and home screen variants both call the same borderless show method with the
     * given bits, so they behave identically here.
     */
    public void showLabelSegForParam(BBitSet bitSet) throws Exception {
        labelSegments.showSelectedLabelsWithoutBorder(bitSet);
    }

    public void showLabelSegForHomeScreen(BBitSet bitSet) throws Exception {
        labelSegments.showSelectedLabelsWithoutBorder(bitSet);
    }

    /**
     * Numeric display calls catch any exception, log it at trace level and return normally, so a
     * caller cannot tell that the display failed.
     */
    public void showOverrideRemainingTime(String timeVal, String type) {
        try {
            numericSegments.showOverrideRemainingTime
                    (timeVal, type);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    public void showOverrideRemainingTime(String timeVal) {
        try {
            numericSegments.showOverrideRemainingTime
                    (timeVal);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    /**
     * Routed to the two-string showOverrideRemainingTime overload, with minutesToHours passed
     * first and timeInHours second.
     */
    public void showTimeInHours(String minutesToHours, String timeInHours) {
        try {
            numericSegments.showOverrideRemainingTime
                    (minutesToHours, timeInHours);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    /**
     * Routed to the one-string overload, the same call that showOverrideRemainingTime(String)
     * makes.
     */
    public void showTimeInDays(String timeInDays) {
        try {
            numericSegments.showOverrideRemainingTime
                    (timeInDays);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    /**
     * Same catch-and-trace handling as the other numeric display calls.
     */
    public void showValueInMiddlePosition(String value) {
        try {
            numericSegments.showValueInMiddlePosition
                    (value);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    /**
     * Fan, occupancy override, system status and system mode calls pass the index and flag
     * unchanged to the helper that owns that group; what the index means is decided there.
     */
    public void showFanSegment(int bitSetIndex, boolean displayStatus) {
        fanSegments.showFanSegment(bitSetIndex, displayStatus);
    }

    public void showFanDisabledSegment(int hwBitIndex, boolean hwSegStatus) {
        fanSegments.showFanDisabledSegment(hwBitIndex, hwSegStatus);
    }

    public void showOccOverrideSegment(int bitSetIndex, boolean displayStatus) {
        occupancyOverrideSegments.showOccOverrideSegment(bitSetIndex, displayStatus);
    }

    public void showOccOverrideDisabledSegment(int hwBitIndex, boolean hwSegStatus) {
        occupancyOverrideSegments.showOccOverrideDisabledSegment(hwBitIndex, hwSegStatus);
    }

    public void showSystemStatusSegment(int bitSetIndex, boolean displayStatus) {
        systemStatusAndModeSegments.showSystemStatusSegment(bitSetIndex, displayStatus);
    }

    public void showSystemStatusDisabledSegment(int hwBitIndex, boolean hwSegStatus) {
        systemStatusAndModeSegments.showSystemStatusDisabledSegment(hwBitIndex, hwSegStatus);
    }

    public void showSystemModeSegment(int bitSetIndex, boolean displayStatus) {
        systemStatusAndModeSegments.showSystemModeSegment(bitSetIndex, displayStatus);
    }

    public void showSystemModeDisabledSegment(int hwBitIndex, boolean hwSegStatus) {
        systemStatusAndModeSegments.showSystemModeDisabledSegment(hwBitIndex, hwSegStatus);
    }

    /**
     * Unlike the other display calls, exceptions from the alphanumeric widget propagate to the
     * caller here.
     */
    public void showLabelInAlphaNumSegments(String alphabetString) throws Exception {
        alphaNumericSegments.showLabelInAlphaNumSegments(alphabetString);
    }

    /**
     * Left and right value placement on the alphanumeric segments catch exceptions and log them at
     * trace level.
     */
    public void showValuesInLeftPosition(String numericString) {
        try {
            alphaNumericSegments.showValuesInLeftPosition(numericString);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    public void showValuesInRightPosition(String numericString) {
        try {
            alphaNumericSegments.showValuesInRightPosition(numericString);
        } catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    /**
     * Returns the field itself, so changes made by the caller show up on the display.
     */
    public BLabel getDoneKeyReference() {
        return doneKeyLabel;
    }

    public void hideAllNumericSegments() {
        numericSegments.hideAllNumericSegments();
    }

    public void hideAllAlphaNumericSegments() {
        alphaNumericSegments.hideAllAlphaNumericSegments();
    }

    public BLabel getNextKeyReference() {
        return nextKeyLabel;
    }

    public BLabel getMiddleKeyCancelReference() {
        return middleKeyCancelLabel;
    }

    /**
     * The three soft key buttons whose enabled state updateDisplayButtonStatus sets from the key
     * lists.
     */
    public BButton getLeftKey() {
        return leftKeyButton;
    }

    public BButton getMiddleKey() {
        return middleKeyButton;
    }

    public BButton getRightKey() {
        return rightKeyButton;
    }

    public BComponent[] getLabelSegmentsToSubscribe() {
        int flag = controlFlag;
        // Array length equals the labelSegmentList size, 17 after makeStaticReferences; each entry
        // is cast to BComponent in list order.
        BComponent[] labelSegsComponentArray = new BComponent[labelSegmentList.size()];

        for (int i = 0; (i == 0 && flag != 0) || i < labelSegmentList.size(); i++) {
            labelSegsComponentArray[i] = (BComponent) labelSegmentList.get(i);
        }

        return labelSegsComponentArray;
    }

    /**
     * Instance Fields
     */

    BFont smallFont;
    BFont largeFont;
    BFont mediumFont;


    /**
     * Public; the polygons and numeric segments are added directly to its content, alongside
     * whatever the layout placed there.
     */
    public BBorderPane simBorderPane;
    BLabel systemStatusLabel;
    BLabel systemModeLabel1;
    BLabel systemModeLabel2;
    BLabel systemModeLabel3;
    BLabel systemModeLabel4;
    BLabel systemModeLabel5;
    BBoundLabel systemFlakeIcon;
    BBoundLabel systemFlameIcon;

    BBoundLabel labelSegment1;
    BBoundLabel labelSegment2;
    BBoundLabel labelSegment3;
    BBoundLabel labelSegment4;
    BBoundLabel labelSegment5;
    BLabel overrideLabel1;
    BBoundLabel labelSegment6;
    BBoundLabel labelSegment7;
    BBoundLabel labelSegment8;
    BLabel overrideLabel2;
    BBoundLabel labelSegment9;
    BBoundLabel labelSegment10;
    BBoundLabel valueLabel1;
    BBoundLabel labelSegment11;

    BBoundLabel valueLabel2;
    BBoundLabel labelSegment12;
    BBoundLabel labelSegment13;
    BBoundLabel labelSegment14;

    BLabel keyLabelLeft1;
    BLabel doneKeyLabel;
    BLabel displayLabelC;
    BLabel displayLabelD;
    BLabel fanLabelE;

    BLabel middleKeyLabelF;
    BLabel middleKeyCancelLabel;
    BLabel displayLabelH;
    BLabel displayLabelI;
    BLabel middleKeyLabelJ;

    BLabel nextKeyLabel;
    BLabel rightKeyLabelL;
    BLabel rightKeyLabelM;
    BLabel rightKeyLabelN;
    BLabel rightKeyLabelO;

    BLabel fanLabelP;
    BLabel fanLabelQ;
    BLabel fanLabelR;
    BBoundLabel fanBladeIcon;
    BBoundLabel fanSpeed1Icon;
    BBoundLabel fanSpeed2Icon;
    BBoundLabel fanSpeed3Icon;

    BLabel occLabelW;
    BBorderPane occHouseBorderPane;
    BBorderPane occOutManBorderPane;

    BBoundLabel occHouseIcon;
    BLabel occLabelAb;

    BBoundLabel occOutManIcon;
    BLabel occLabelCb;
    BBoundLabel occInManIcon;

    BBorderPane labelBorderPane;
    BBorderPane keyBorderPaneLeft;
    BBorderPane keyBorderPaneMiddle;

    BListDropDown multiHomeDropDown1;
    BListDropDown multiHomeDropDown2;
    BListDropDown multiHomeDropDown3;
    BLabel multiHomeLabel1;
    BLabel multiHomeLabel2;
    BLabel multiHomeLabel3;
    BLabel singleHomeLabel;
    BStringTextField singleHomeTextField;

    BButton leftKeyButton;
    BButton middleKeyButton;
    BButton rightKeyButton;

    BBorderPane colonBorderPane;
    BLabel bgLabel1;
    BLabel bgLabel2;
    BLabel bgLabel5;
    BLabel bgLabel6;
    BLabel bgLabel3;
    BLabel bgLabel4;

    /**
     * Segment widgets found by name in bindWidgets; they create polygonList and
     * numericSegmentList.
     */
    BAlphaNumericSegments alphaNumericSegments;
    BNumericSegments numericSegments;

    /**
     * Helpers created in makeStaticReferences, each given its group list; most show methods
     * delegate to one of them.
     */
    LabelSegments labelSegments;
    OccupancyOverrideSegments occupancyOverrideSegments;
    FanSegments fanSegments;
    SystemStatusAndModeSegments systemStatusAndModeSegments;

    BCanvasPane canvasPane;

    /**
     * Polygons from the alphanumeric widget in its own order; populateDisplaySegmentList needs
     * indices 0 to 79.
     */
    ArrayList polygonList;
    // list of numeric segment widgets.
    ArrayList numericSegmentList;
    /**
     * 160 widgets whose list index is the bit index read by refresh.
     */
    ArrayList displaySegmentList;
    ArrayList labelSegmentList;
    ArrayList overrideSegmentList;
    ArrayList fanSegmentList;
    ArrayList systemStatusSegmentList;
    ArrayList systemModeSegmentList;

    /**
     * Key groups used for button enabling; they start as empty lists from clearFields and are
     * replaced by the populate*KeysList methods.
     */
    ArrayList leftKeysList;
    ArrayList middleKeysList;
    ArrayList rightKeysList;

    /**
     * Cache for the class whose element type gives TYPE; still null on first class load.
     */
    static Class typeClassCache;
    // when non-zero, loops handle their first entry before checking the size.
    public static int controlFlag;
    public static int renderFlag;

    /**
     * Child widget names, the font name, the layout name and the shared path prefix, filled in the
     * static block before any other code reads them.
     */
    private static final String[] stringTable;

    /**
     * Lists start null except the three key lists, which start empty, so updateDisplayButtonStatus
     * can read them before they are populated.
     */
    private final void clearFields() {
        canvasPane = null;
        polygonList = null;
        numericSegmentList = null;
        displaySegmentList = null;
        labelSegmentList = null;
        overrideSegmentList = null;
        fanSegmentList = null;
        systemStatusSegmentList = null;
        systemModeSegmentList = null;
        leftKeysList = new ArrayList();
        middleKeysList = new ArrayList();
        rightKeysList = new ArrayList();
        smallFont = null;
        largeFont = null;
        mediumFont = null;
    }

    /**
     * Looks up a class by name; with flag false it returns the component type, which is null
     * unless the name is of an array class. A ClassNotFoundException becomes a
     * NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(String s, boolean flag) {
        try {
            final Class _cls = Class.forName(s);
            return flag ? _cls : _cls.getComponentType();
        } catch (final ClassNotFoundException _ex) {

            final String t = _ex.getMessage();
            throw new NoClassDefFoundError(t);
        }
    }

    static {
        // Static setup runs in a fixed order: the string table first, since the paths below read
        // entry 85; then TYPE, since each path appends TYPE's module name.
        stringTable = (new String[]
                {
                        xorToString(xorToChars("")), //  - stringTable[0]
                        xorToString(xorToChars("")), //  - stringTable[1]
                        xorToString(xorToChars("")), //  - stringTable[2]
                        xorToString(xorToChars("")), //  - stringTable[3]
                        xorToString(xorToChars("")), //  - stringTable[4]
                        xorToString(xorToChars("")), //  - stringTable[5]
                        xorToString(xorToChars("")), //  - stringTable[6]
                        xorToString(xorToChars("")), //  - stringTable[7]
                        xorToString(xorToChars("")), //  - stringTable[8]
                        xorToString(xorToChars("")), //  - stringTable[9]
                        xorToString(xorToChars("")), //  - stringTable[10]
                        xorToString(xorToChars("")), //  - stringTable[11]
                        xorToString(xorToChars("")), //  - stringTable[12]
                        xorToString(xorToChars("")), //  - stringTable[13]
                        xorToString(xorToChars("")), //  - stringTable[14]
                        xorToString(xorToChars("")), //  - stringTable[15]
                        xorToString(xorToChars("")), //  - stringTable[16]
                        xorToString(xorToChars("")), //  - stringTable[17]
                        xorToString(xorToChars("")), //  - stringTable[18]
                        xorToString(xorToChars("")), //  - stringTable[19]
                        xorToString(xorToChars("")), //  - stringTable[20]
                        xorToString(xorToChars("")), //  - stringTable[21]
                        xorToString(xorToChars("")), //  - stringTable[22]
                        xorToString(xorToChars("")), //  - stringTable[23]
                        xorToString(xorToChars("")), //  - stringTable[24]
                        xorToString(xorToChars("")), //  - stringTable[25]
                        xorToString(xorToChars("")), //  - stringTable[26]
                        xorToString(xorToChars("")), //  - stringTable[27]
                        xorToString(xorToChars("")), //  - stringTable[28]
                        xorToString(xorToChars("")), //  - stringTable[29]
                        xorToString(xorToChars("")), //  - stringTable[30]
                        xorToString(xorToChars("")), //  - stringTable[31]
                        xorToString(xorToChars("")), //  - stringTable[32]
                        xorToString(xorToChars("")), //  - stringTable[33]
                        xorToString(xorToChars("")), //  - stringTable[34]
                        xorToString(xorToChars("")), //  - stringTable[35]
                        xorToString(xorToChars("")), //  - stringTable[36]
                        xorToString(xorToChars("")), //  - stringTable[37]
                        xorToString(xorToChars("")), //  - stringTable[38]
                        xorToString(xorToChars("")), //  - stringTable[39]
                        xorToString(xorToChars("")), //  - stringTable[40]
                        xorToString(xorToChars("")), //  - stringTable[41]
                        xorToString(xorToChars("")), //  - stringTable[42]
                        xorToString(xorToChars("")), //  - stringTable[43]
                        xorToString(xorToChars("")), //  - stringTable[44]
                        xorToString(xorToChars("")), //  - stringTable[45]
                        xorToString(xorToChars("")), //  - stringTable[46]
                        xorToString(xorToChars("")), //  - stringTable[47]
                        xorToString(xorToChars("")), //  - stringTable[48]
                        xorToString(xorToChars("")), //  - stringTable[49]
                        xorToString(xorToChars("")), //  - stringTable[50]
                        xorToString(xorToChars("")), //  - stringTable[51]
                        xorToString(xorToChars("")), //  - stringTable[52]
                        xorToString(xorToChars("")), //  - stringTable[53]
                        xorToString(xorToChars("")), //  - stringTable[54]
                        xorToString(xorToChars("")), //  - stringTable[55]
                        xorToString(xorToChars("")), //  - stringTable[56]
                        xorToString(xorToChars("")), //  - stringTable[57]
                        xorToString(xorToChars("")), //  - stringTable[58]
                        xorToString(xorToChars("")), //  - stringTable[59]
                        xorToString(xorToChars("")), //  - stringTable[60]
                        xorToString(xorToChars("")), //  - stringTable[61]
                        xorToString(xorToChars("")), //  - stringTable[62]
                        xorToString(xorToChars("")), //  - stringTable[63]
                        xorToString(xorToChars("")), //  - stringTable[64]
                        xorToString(xorToChars("")), //  - stringTable[65]
                        xorToString(xorToChars("")), //  - stringTable[66]
                        xorToString(xorToChars("")), //  - stringTable[67]
                        xorToString(xorToChars("")), //  - stringTable[68]
                        xorToString(xorToChars("")), //  - stringTable[69]
                        xorToString(xorToChars("")), //  - stringTable[70]
                        xorToString(xorToChars("")), //  - stringTable[71]
                        xorToString(xorToChars("")), //  - stringTable[72]
                        xorToString(xorToChars("")), //  - stringTable[73]
                        xorToString(xorToChars("")), //  - stringTable[74]
                        xorToString(xorToChars("")), //  - stringTable[75]
                        xorToString(xorToChars("")), //  - stringTable[76]
                        xorToString(xorToChars("")), //  - stringTable[77]
                        xorToString(xorToChars("")), //  - stringTable[78]
                        xorToString(xorToChars("")), //  - stringTable[79]
                        xorToString(xorToChars("")), //  - stringTable[80]
                        xorToString(xorToChars("")), //  - stringTable[81]
                        xorToString(xorToChars("")), //  - stringTable[82]
                        xorToString(xorToChars("")), //  - stringTable[83]
                        xorToString(xorToChars("")), //  - stringTable[84]
                        xorToString(xorToChars("")) //  - stringTable[85]

                });

        // typeClassCache is still null here on first load, so the class is looked up and then
        // cached.
        Class class1 = typeClassCache;

        if (class1 == null) {

            class1 =
                    loadClass(xorToString(xorToChars("")), false);

            typeClassCache = class1;
        }
        TYPE = Sys.loadType(class1);

        // Each path is the shared prefix from entry 85, then the module name, then its own suffix;
        // all eighteen paths follow this pattern.
        OCC_HOUSE_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        OCC_OUT_MAN_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        OCC_IN_MAN_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        FAN_BLADE_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        FAN_SPEED1_PATH =
                new StringBuffer(stringTable[85])
                        .append(TYPE.getModule().getModuleName())
                        .append(xorToString(xorToChars(""))
                        ).toString();

        FAN_SPEED2_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        FAN_SPEED3_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        SYSTEM_FLAME_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        SYSTEM_FLAKE_PATH = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        // The _GRAY set is built the same way with its own suffixes; bindWidgets uses only the
        // plain set.
        OCC_HOUSE_PATH_GRAY = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        OCC_OUT_MAN_PATH_GRAY = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        OCC_IN_MAN_PATH_GRAY = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        FAN_BLADE_PATH_GRAY = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        FAN_SPEED1_PATH_GRAY = new StringBuffer(stringTable[85])
                .append(TYPE.getModule().getModuleName())
                .append(xorToString(xorToChars(""))
                ).toString();

        FAN_SPEED2_PATH_GRAY =
                new StringBuffer(stringTable[85])
                        .append(TYPE.getModule().getModuleName())
                        .append(xorToString(xorToChars(""))
                        ).toString();

        FAN_SPEED3_PATH_GRAY =
                new StringBuffer(stringTable[85])
                        .append(TYPE.getModule().getModuleName())
                        .append(xorToString(xorToChars(""))
                        ).toString();

        SYSTEM_FLAME_PATH_GRAY =
                new StringBuffer(stringTable[85])
                        .append(TYPE.getModule().getModuleName())
                        .append(xorToString(xorToChars(""))
                        ).toString();

        SYSTEM_FLAKE_PATH_GRAY =
                new StringBuffer(stringTable[85])
                        .append(TYPE.getModule().getModuleName())
                        .append(xorToString(xorToChars(""))
                        ).toString();
    }

    /**
     * Private helper methods
     */

    private static char[] xorToChars(String s) {
        // Arrays of two or more characters come back unchanged; a one-character array has that
        // character XORed with 0x27.
        char ac[] = s.toCharArray();
        int length;
        do {
            length = ac.length;
            if (length >= 2) {
                return ac;
            }
        } while (length == 0);

        ac[0] = (char) (ac[0] ^ 0x27);
        return ac;
    }

    private static String xorToString(char ac[]) {
        // Each character is XORed with a key chosen by its position modulo 5, cycling through 124,
        // 58, 61, 80, 39. For example the character at position 7 uses 7 % 5 = 2, key 61. Since
        // XOR is its own inverse, the same key sequence applied twice restores the input.
        int length = ac.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 39;
                    break;
            }
            // Changes the array in place, so the caller's array no longer holds its earlier
            // contents.
            ac[i] = (char) (ac[i] ^ key);
            i++;
        } while (i < length);
        // The result is interned, so equal results share one String instance.
        return (new String(ac)).intern();
    }


}
