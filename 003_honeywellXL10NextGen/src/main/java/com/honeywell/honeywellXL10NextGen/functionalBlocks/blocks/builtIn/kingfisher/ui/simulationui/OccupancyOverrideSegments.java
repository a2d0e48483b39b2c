/*
 * Shows, hides and greys the occupancy and override indicators of a simulated display from a
 * widget list that setOverrideSegments binds to typed fields. showOccOverrideSegment draws black
 * text and normal images, and showOccOverrideDisabledSegment draws grey text and grey images. Some
 * indicators are composites: the house and out-man entries are border panes whose image and text
 * labels sit at further list indexes, and the out-man indicator also drives the house pane. As in
 * the other segment classes, the static BDisplaySegments.renderFlag decides whether a matched
 * branch returns immediately or lets control continue.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;

/**
 * Occupancy Override Segment Class
 */
public class OccupancyOverrideSegments {

    /**
     * These are list indexes and also the segment argument of the show methods. The image and text
     * labels inside the panes sit past them, at indexes 7 to 10.
     */
    public static final int OCC_REMAINING_SEG = 0;
    public static final int OCC_OVERRIDE_SEG = 1;
    public static final int OCC_OVERRIDE_STANDBY_SEG = 2;
    public static final int OCC_UNOCC_OUT_MAN_SEG = 3;
    public static final int OCC_HOUSE_OCC_SEG = 4;
    public static final int OCC_IN_MAN_SEG = 5;
    public static final int OCC_OVERRIDE_KEY_SEG = 6;

    ArrayList segments;
    BLabel remainingLabel;
    BLabel overrideLabel;
    BLabel standbyLabel;
    BBorderPane unoccOutManPane;
    BBorderPane housePane;
    BBoundLabel inManLabel;
    BLabel overrideKeyLabel;
    BBoundLabel houseLabel;
    BLabel houseTextLabel;
    BBoundLabel outManLabel;
    BLabel outManTextLabel;

    /**
     *Set the occupancy override segments
     *@param segments list of occupancy override segment widgets
     */
    public void setOverrideSegments(ArrayList segments)
    {
        // The list needs at least eleven entries with types matching the casts. Entries 3 and 4
        // must be BBorderPane, and entries 5, 7 and 9 must be BBoundLabel.
        this.segments = segments;
        this.remainingLabel = (BLabel)segments.get(OCC_REMAINING_SEG);
        this.overrideLabel = (BLabel)segments.get(OCC_OVERRIDE_SEG);
        this.standbyLabel = (BLabel)segments.get(OCC_OVERRIDE_STANDBY_SEG);
        this.unoccOutManPane = (BBorderPane)segments.get(OCC_UNOCC_OUT_MAN_SEG);
        this.housePane = (BBorderPane)segments.get(OCC_HOUSE_OCC_SEG);
        this.inManLabel = (BBoundLabel)segments.get(OCC_IN_MAN_SEG);
        this.overrideKeyLabel = (BLabel)segments.get(OCC_OVERRIDE_KEY_SEG);
        // The indexes are derived from the pane constants: 4+3 is 7 and 4+4 is 8 for the house
        // image and text, and 3+6 is 9 and 3+7 is 10 for the out-man image and text.
        this.houseLabel = (BBoundLabel)segments.get(OCC_HOUSE_OCC_SEG+3);
        this.houseTextLabel = (BLabel)segments.get(OCC_HOUSE_OCC_SEG+4);
        this.outManLabel = (BBoundLabel)segments.get(OCC_UNOCC_OUT_MAN_SEG+6);
        this.outManTextLabel = (BLabel)segments.get(OCC_UNOCC_OUT_MAN_SEG+7);
    }

 /**
  * Show Occupancy Override Segments
  * @param segment segment index
  * @param on status
  */
    public void showOccOverrideSegment(int segment, boolean on)
    {

        // When on is false, the method only hides the widget at that index. For example, segment 4
        // hides the house pane, which also hides its children.
        if(on){
            if(OCC_HOUSE_OCC_SEG == segment) {
                this.houseLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH)));
                this.houseTextLabel.setForeground(BBrush.makeSolid(BColor.black));
                this.housePane.setVisible(true);
                if(BDisplaySegments.renderFlag == 0)return;
            }

            // Showing the out-man indicator also redraws and shows the house pane, so the two
            // indicators appear together.
            if(OCC_UNOCC_OUT_MAN_SEG == segment) {
                this.outManLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_OUT_MAN_PATH)));
                this.houseLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH)));
                this.outManTextLabel.setForeground(BBrush.makeSolid(BColor.black));
                this.houseTextLabel.setForeground(BBrush.makeSolid(BColor.black));
                this.housePane.setVisible(true);
                this.unoccOutManPane.setVisible(true);
                if(BDisplaySegments.renderFlag == 0)return;
            }

            if(OCC_OVERRIDE_STANDBY_SEG == segment) {
                this.standbyLabel.setForeground(BBrush.makeSolid(BColor.black));
                this.standbyLabel.setVisible(true);
                if(BDisplaySegments.renderFlag == 0)return;
            }

            // The in-man label is both the typed field and list entry 5, so the extra list call
            // under a nonzero renderFlag shows the same widget again.
            if(OCC_IN_MAN_SEG == segment) {
                this.inManLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_IN_MAN_PATH)));
                this.inManLabel.setVisible(true);
                if(BDisplaySegments.renderFlag != 0) {
                    ((BWidget) this.segments.get(segment)).setVisible(true);
                }
                if(BDisplaySegments.renderFlag == 0)return;
            }
            else {
                ((BWidget) this.segments.get(segment)).setVisible(true);
                // With renderFlag 0, this is the path for segments 0, 1 and 6, which are simply
                // made visible. For example, OCC_REMAINING_SEG shows entry 0 and returns.
                if(BDisplaySegments.renderFlag == 0)return;
            }
        }
        ((BWidget) this.segments.get(segment)).setVisible(false);
    }

    /**
     *Show Occupancy Override Disabled Segments
     * @param segment segment index
     * @param on status
     */
    public void showOccOverrideDisabledSegment(int segment, boolean on)
    {
        // This greys the house, out-man, standby and in-man indicators. Segments 0, 1 and 6 have
        // no branch either here or in the hide path, so this method never changes them.
        if(on){
            if(OCC_HOUSE_OCC_SEG == segment) {
                this.houseLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH_GRAY)));
                this.houseTextLabel.setForeground(BBrush.makeSolid(BColor.gray));
                this.housePane.setVisible(true);
                if(BDisplaySegments.renderFlag == 0)return;
            }

            if(OCC_UNOCC_OUT_MAN_SEG == segment) {
                this.outManLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_OUT_MAN_PATH_GRAY)));
                this.houseLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH_GRAY)));
                this.outManTextLabel.setForeground(BBrush.makeSolid(BColor.gray));
                this.houseTextLabel.setForeground(BBrush.makeSolid(BColor.gray));
                this.housePane.setVisible(true);
                this.unoccOutManPane.setVisible(true);
                if(BDisplaySegments.renderFlag == 0)return;
            }

            if(OCC_OVERRIDE_STANDBY_SEG == segment) {
                this.standbyLabel.setForeground(BBrush.makeSolid(BColor.gray));
                this.standbyLabel.setVisible(true);
                if(BDisplaySegments.renderFlag == 0)return;
            }

            if(OCC_IN_MAN_SEG == segment){
                this.inManLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_IN_MAN_PATH_GRAY)));
                this.inManLabel.setVisible(true);
            }
            // This single return ends every on case when renderFlag is 0, including the in-man
            // case, which has no return of its own.
            if(BDisplaySegments.renderFlag == 0)return;
        }
        // Hiding the house indicator also hides the in-man label, and hiding out-man also hides
        // the house pane, so dependent indicators disappear with their pane.
        if (OCC_HOUSE_OCC_SEG == segment) {
            this.inManLabel.setVisible(false);
            this.housePane.setVisible(false);
            if(BDisplaySegments.renderFlag == 0)return;
        }

        if(OCC_UNOCC_OUT_MAN_SEG == segment) {
            this.unoccOutManPane.setVisible(false);
            this.housePane.setVisible(false);
            if(BDisplaySegments.renderFlag == 0)return;
        }
        if(OCC_OVERRIDE_STANDBY_SEG == segment) {
            this.standbyLabel.setVisible(false);
            if(BDisplaySegments.renderFlag == 0)return;
        }
        if( OCC_IN_MAN_SEG == segment){
            this.inManLabel.setVisible(false);
        }
    }
}
