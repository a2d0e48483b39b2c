/*
 * Keeps the eight fan-status widgets of the simulated display and turns them on and off by index.
 * setFanSegments must run first: it stores the list and casts entries 0 to 7 into typed fields
 * that match the index constants. showFanSegment shows the blade and speed widgets with images
 * from BDisplaySegments paths and the other labels in black. showFanDisabledSegment uses grey
 * speed images and grey text, and BDisplaySegments.flipFlag decides whether it stops after the
 * first matching step.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

public class FanSegments
{
        /**
         * Indexes into the list given to setFanSegments; the show methods use the same numbers to
         * pick fields.
         */
        public static final int FAN_KEY_SEG = 0;
        public static final int FAN_BLADE_SEG = 1;
        public static final int FAN_SPEED_1_SEG = 2;
        public static final int FAN_SPEED_2_SEG = 3;
        public static final int FAN_SPEED_3_SEG = 4;
        public static final int FAN_ON_SEG = 5;
        public static final int FAN_AUTO_SEG = 6;
        public static final int FAN_OFF_SEG = 7;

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
         * The list needs at least eight entries, with BLabel at 0, 5, 6 and 7 and BBoundLabel at 1
         * to 4; otherwise the casts or get calls throw.
         */
        public void setFanSegments(ArrayList segments){
            this.segments = segments;
            keySegment = (BLabel) segments.get(0);
            bladeSegment = (BBoundLabel) segments.get(1);
            speed1Segment = (BBoundLabel) segments.get(2);
            speed2Segment = (BBoundLabel) segments.get(3);
            speed3Segment = (BBoundLabel) segments.get(4);
            onSegment = (BLabel) segments.get(5);
            autoSegment = (BLabel) segments.get(6);
            offSegment = (BLabel) segments.get(7);
        }

        /**
         * Hiding goes straight to the list entry. Showing reloads the image each time for the
         * blade and speed segments and sets a black foreground for any other index.
         */
        public void showFanSegment(int segment, boolean visibility)
        {
            if(visibility){
                if(FAN_BLADE_SEG == segment) {
                    bladeSegment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_BLADE_PATH)));
                    bladeSegment.setVisible(true);
                }else if(FAN_SPEED_1_SEG == segment) {
                    speed1Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED1_PATH)));
                    speed1Segment.setVisible(true);
                } else if(FAN_SPEED_2_SEG == segment) {
                    speed2Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED2_PATH)));
                    speed2Segment.setVisible(true);
                } else if(FAN_SPEED_3_SEG == segment) {
                    speed3Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED3_PATH)));
                    speed3Segment.setVisible(true);
                } else {
                    ((BLabel)segments.get(segment)).setForeground(BBrush.makeSolid(BColor.black));
                    ((BLabel)segments.get(segment)).setVisible(true);
                }
            }else{
                ((BWidget)segments.get(segment)).setVisible(false);
            }
        }
    /**
     * With flipFlag clear, each case returns after its own step: the blade gets its normal image,
     * speeds 1 to 3 get their grey images, and the other labels get grey text.
     */
    public void showFanDisabledSegment(int segment, boolean visibility){
        boolean flipFlag = BDisplaySegments.flipFlag;
        if(visibility){
            
            if(FAN_BLADE_SEG == segment){
                bladeSegment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_BLADE_PATH)));
                bladeSegment.setVisible(true);
                if(!flipFlag) return;
            }
            
            if(FAN_SPEED_1_SEG == segment) {
                speed1Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED1_PATH_GRAY)));
                speed1Segment.setVisible(true);
                if(!flipFlag) return;
            } 
            if(FAN_SPEED_2_SEG == segment) {
                speed2Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED2_PATH_GRAY)));
                speed2Segment.setVisible(true);
                if(!flipFlag) return;
            }
            if(FAN_SPEED_3_SEG == segment) {
                speed3Segment.setImage(BImage.make(BOrd.make(BDisplaySegments.FAN_SPEED3_PATH_GRAY)));
                speed3Segment.setVisible(true);
                // With flipFlag set, speed 3 also turns its label text grey; for other indexes the
                // else branch below runs too.
                if(flipFlag){
                    ((BLabel)segments.get(segment)).setForeground(BBrush.makeSolid(BColor.grey));
                    ((BLabel)segments.get(segment)).setVisible(true);
                }
            } else {
                ((BLabel)segments.get(segment)).setForeground(BBrush.makeSolid(BColor.grey));
                ((BLabel)segments.get(segment)).setVisible(true);
            }
            // With flipFlag set, showing does not return here but falls through into the hide
            // steps, so the segment ends hidden.
            if(!flipFlag) return;
        }
        if(FAN_BLADE_SEG == segment){
                bladeSegment.setVisible(false);
                if(!flipFlag) return;
            }
            if(FAN_SPEED_1_SEG == segment) {
                speed1Segment.setVisible(false);
                if(!flipFlag) return;
            } if(FAN_SPEED_2_SEG == segment) {
                speed2Segment.setVisible(false);
                if(!flipFlag) return;
            } if(FAN_SPEED_3_SEG == segment) {
                speed3Segment.setVisible(false);
                if(!flipFlag) return;
            }
            ((BLabel)segments.get(segment)).setVisible(false);
    }

}
