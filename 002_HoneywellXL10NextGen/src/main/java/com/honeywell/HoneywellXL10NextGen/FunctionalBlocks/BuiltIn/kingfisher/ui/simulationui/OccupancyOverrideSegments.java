/*
 * Drives the occupancy and override widgets of a simulated display from a positional list,
 * addressed by the segment codes declared at the top. The normal show path loads the regular icons
 * and black text. The disabled path loads gray icons and gray text, and its control flow depends
 * on BDisplaySegments.flipFlag. setOverrideSegments must run before either show method, because
 * both read the cached fields and list.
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
import javax.baja.ui.pane.BBorderPane;

public class OccupancyOverrideSegments {
    /**
     * Each code equals the list index that setOverrideSegments reads for that widget, so the
     * generic branches can call segments.get(segment) directly.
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
    BBorderPane houseOccPane;
    BBoundLabel inManLabel;
    BLabel overrideKeyLabel;

    BBoundLabel houseOccIcon;
    BLabel houseOccLabel;
    BBoundLabel outManIcon;
    BLabel outManLabel;

    /**
     * Needs at least 11 entries. Indices 7–10 are the icon and text parts shown inside the two
     * panes, and they have no segment code of their own.
     */
    public void setOverrideSegments(ArrayList segmentList) {
        segments = segmentList;
        remainingLabel = (BLabel) segments.get(0);
        overrideLabel = (BLabel) segments.get(1);
        standbyLabel = (BLabel) segments.get(2);
        unoccOutManPane = (BBorderPane) segments.get(3);
        houseOccPane = (BBorderPane) segments.get(4);
        inManLabel = (BBoundLabel) segments.get(5);
        overrideKeyLabel = (BLabel) segments.get(6);
        houseOccIcon = (BBoundLabel) segments.get(7);
        houseOccLabel = (BLabel) segments.get(8);
        outManIcon = (BBoundLabel) segments.get(9);
        outManLabel = (BLabel) segments.get(10);
    }

    /**
     * Codes 2–5 get icons and colours before being shown; any other index is only made visible.
     * Hiding always targets the single widget at that index. For example, hiding code 3 hides
     * unoccOutManPane but leaves houseOccPane, which showing code 3 made visible.
     */
    public void showOccOverrideSegment(int segment, boolean show) {
        if (show) {
            if (4 == segment) {
                houseOccIcon.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH)));
                houseOccLabel.setForeground(BBrush.makeSolid(BColor.black));
                houseOccPane.setVisible(true);
            } else if (3 == segment) {
                outManIcon.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_OUT_MAN_PATH)));
                houseOccIcon.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH)));
                outManLabel.setForeground(BBrush.makeSolid(BColor.black));
                houseOccLabel.setForeground(BBrush.makeSolid(BColor.black));
                houseOccPane.setVisible(true);
                unoccOutManPane.setVisible(true);
            } else if (2 == segment) {
                standbyLabel.setForeground(BBrush.makeSolid(BColor.black));
                standbyLabel.setVisible(true);
            } else if (5 == segment) {
                inManLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_IN_MAN_PATH)));
                inManLabel.setVisible(true);
            } else
                ((BWidget) segments.get(segment)).setVisible(true);
        } else
            ((BWidget) segments.get(segment)).setVisible(false);

    }

    /**
     * Gray counterpart of showOccOverrideSegment that handles only codes 2–5; other codes change
     * nothing.
     */
    public void showOccOverrideDisabledSegment(int segment, boolean show) {
        boolean flag = BDisplaySegments.flipFlag;

        if (show) {
            // With flipFlag false, a matching branch leaves this block at once. With the flag set,
            // the later checks still run, but they compare the same segment, so no other branch
            // matches.
            shown: {
                if (4 == segment) {
                    houseOccIcon.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH_GRAY)));
                    houseOccLabel.setForeground(BBrush.makeSolid(BColor.gray));
                    houseOccPane.setVisible(true);
                    if (!flag)
                        break shown;
                }
                if (3 == segment) {
                    outManIcon.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_OUT_MAN_PATH_GRAY)));
                    houseOccIcon.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_HOUSE_PATH_GRAY)));
                    outManLabel.setForeground(BBrush.makeSolid(BColor.gray));
                    houseOccLabel.setForeground(BBrush.makeSolid(BColor.gray));
                    houseOccPane.setVisible(true);
                    unoccOutManPane.setVisible(true);
                    if (!flag)
                        break shown;
                }

                if (2 == segment) {
                    standbyLabel.setForeground(BBrush.makeSolid(BColor.gray));
                    standbyLabel.setVisible(true);
                    if (!flag)
                        break shown;
                }
                if (5 == segment) {
                    inManLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.OCC_IN_MAN_PATH_GRAY)));
                    inManLabel.setVisible(true);
                }
            }
            // With flipFlag set there is no return here, so a shown segment falls into the hide
            // checks below and is hidden again.
            if (!flag)
                return;
        }
        // Hiding code 4 also hides inManLabel, not just the house pane.
        if (4 == segment) {
            inManLabel.setVisible(false);
            houseOccPane.setVisible(false);
            if (!flag)
                return;
        }
        if (3 == segment) {
            unoccOutManPane.setVisible(false);
            houseOccPane.setVisible(false);
            if (!flag)
                return;
        }
        if (2 == segment) {
            standbyLabel.setVisible(false);
            if (!flag)
                return;
        }
        if (5 == segment) {
            inManLabel.setVisible(false);
        }
    }
}
