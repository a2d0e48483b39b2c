/*
 * Drives the fan icon area of a simulated display by showing, hiding and recolouring a fixed set
 * of eight fan widgets. setFanSegments must run first: it stores the widget list and the typed
 * references that both show methods use. showFanSegment draws the normal images in black, and
 * showFanDisabledSegment draws grey images and a grey foreground. In both methods the shared
 * static BDisplaySegments.renderFlag decides whether a matched branch returns at once or lets
 * control run on into the later branches.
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

/**
 * Fan Segment Class
 */
public class FanSegments {

    /**
     * These indexes point into the list passed to setFanSegments and are also the segment argument
     * of both show methods, so the list must hold its widgets in this order.
     */
    public static final int FAN_KEY_SEG = 0;
    public static final int FAN_BLADE_SEG = 1;
    public static final int FAN_SPEED_1_SEG = 2;
    public static final int FAN_SPEED_2_SEG = 3;
    public static final int FAN_SPEED_3_SEG = 4;
    public static final int FAN_ON_SEG = 5;
    public static final int FAN_AUTO_SEG = 6;
    public static final int FAN_OFF_SEG = 7;

    /**
     * The whole list is kept so the show methods can reach the key, on, auto and off widgets by
     * index, because those four have no image-specific handling.
     */
    ArrayList segments;
    BLabel keySegment;
    BBoundLabel bladeSegment;
    BBoundLabel speed1Segment;
    BBoundLabel speed2Segment;
    BBoundLabel speed3Segment;
    BLabel onSegment;
    BLabel autoSegment;
    BLabel offSegment;

/**
 * Set Fan Segments
 *
 * @param segments list of fan segment widgets
 */
    public void setFanSegments(ArrayList segments) {
        // The list needs at least eight entries, and each entry must fit its cast (entries 1–4
        // must be BBoundLabel), or setup throws IndexOutOfBoundsException or ClassCastException.
        this.segments = segments;
        this.keySegment = (BLabel) segments.get(FAN_KEY_SEG);
        this.bladeSegment = (BBoundLabel) segments.get(FAN_BLADE_SEG);
        this.speed1Segment = (BBoundLabel) segments.get(FAN_SPEED_1_SEG);
        this.speed2Segment = (BBoundLabel) segments.get(FAN_SPEED_2_SEG);
        this.speed3Segment = (BBoundLabel) segments.get(FAN_SPEED_3_SEG);
        this.onSegment = (BLabel) segments.get(FAN_ON_SEG);
        this.autoSegment = (BLabel) segments.get(FAN_AUTO_SEG);
        this.offSegment = (BLabel) segments.get(FAN_OFF_SEG);
    }

/**
 *Show Fan Segments
 * @param segment segment index
 * @param on show or hide
 */
    public void showFanSegment(int segment, boolean on) {
        // When on is false, none of these branches runs and the method only hides the widget at
        // that index. For example, showFanSegment(FAN_OFF_SEG, false) hides entry 7.
        if (on) {
            if (FAN_BLADE_SEG == segment) {
                this.bladeSegment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_BLADE_PATH)));
                this.bladeSegment.setVisible(true);
                // A matched branch returns only when renderFlag is 0. With any other value,
                // control continues through the later checks and finally reaches the hide call at
                // the end of the method.
                if (BDisplaySegments.renderFlag == 0) return;
            }
            if (FAN_SPEED_1_SEG == segment) {
                this.speed1Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED1_PATH)));
                this.speed1Segment.setVisible(true);
                if (BDisplaySegments.renderFlag == 0) return;
            }
            if (FAN_SPEED_2_SEG == segment) {
                this.speed2Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED2_PATH)));
                this.speed2Segment.setVisible(true);
                if (BDisplaySegments.renderFlag == 0) return;
            }
            if (FAN_SPEED_3_SEG == segment) {
                this.speed3Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED3_PATH)));
                this.speed3Segment.setVisible(true);
                // Only the speed 3 widget gets a black foreground here, and only when renderFlag
                // is nonzero, in addition to its image.
                if (BDisplaySegments.renderFlag != 0) {
                    ((BLabel) this.segments.get(segment)).setForeground(BBrush.makeSolid(BColor.black));
                    ((BLabel) this.segments.get(segment)).setVisible(true);
                }
                if (BDisplaySegments.renderFlag == 0) return;
            } else {
                ((BLabel) this.segments.get(segment)).setForeground(BBrush.makeSolid(BColor.black));
                ((BLabel) this.segments.get(segment)).setVisible(true);
                // This path handles every segment except speed 3. For example, FAN_ON_SEG (5) with
                // renderFlag 0 skips the first four checks, gets a black foreground, is made
                // visible and returns.
                if (BDisplaySegments.renderFlag == 0) return;
            }
        }
        ((BWidget) this.segments.get(segment)).setVisible(false);
    }

/**
 *Show disabled Fan Segments
 * @param segment segment index
 * @param on show or hide
 */
    public void showFanDisabledSegment(int segment, boolean on) {

        // This mirrors showFanSegment, but the speed images use the grey paths and text segments
        // use a grey foreground, so an inactive fan indication stays on screen.
        if (on) {
            if (FAN_BLADE_SEG == segment) {
                this.bladeSegment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_BLADE_PATH)));
                this.bladeSegment.setVisible(true);
                if (BDisplaySegments.renderFlag == 0) return;
            }
            if (FAN_SPEED_1_SEG == segment) {
                this.speed1Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED1_PATH_GRAY)));
                this.speed1Segment.setVisible(true);
                if (BDisplaySegments.renderFlag == 0) return;
            }
            if (FAN_SPEED_2_SEG == segment) {
                this.speed2Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED2_PATH_GRAY)));
                this.speed2Segment.setVisible(true);
                if (BDisplaySegments.renderFlag == 0) return;
            }
            if (FAN_SPEED_3_SEG == segment) {
                this.speed3Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED3_PATH_GRAY)));
                this.speed3Segment.setVisible(true);
                if (BDisplaySegments.renderFlag != 0) {
                    ((BLabel) this.segments.get(segment)).setForeground(BBrush.makeSolid(BColor.grey));
                    ((BLabel) this.segments.get(segment)).setVisible(true);
                }
                if (BDisplaySegments.renderFlag == 0) return;
            } else {
                ((BLabel) this.segments.get(segment)).setForeground(BBrush.makeSolid(BColor.grey));
                ((BLabel) this.segments.get(segment)).setVisible(true);
                if (BDisplaySegments.renderFlag == 0) return;
            }
        }
        // The hide path clears the blade and speed images through their typed fields. Any other
        // index falls through to the final list lookup, and with renderFlag 0 each matched branch
        // returns before that lookup.
        if (FAN_BLADE_SEG == segment) {
            this.bladeSegment.setVisible(false);
            if (BDisplaySegments.renderFlag == 0) return;
        }
        if (FAN_SPEED_1_SEG == segment) {
            this.speed1Segment.setVisible(false);
            if (BDisplaySegments.renderFlag == 0) return;
        }
        if (FAN_SPEED_2_SEG == segment) {
            this.speed2Segment.setVisible(false);
            if (BDisplaySegments.renderFlag == 0) return;
        }
        if (FAN_SPEED_3_SEG == segment) {
            this.speed3Segment.setVisible(false);
            if (BDisplaySegments.renderFlag == 0) return;
        }
        ((BLabel) this.segments.get(segment)).setVisible(false);
    }
}
