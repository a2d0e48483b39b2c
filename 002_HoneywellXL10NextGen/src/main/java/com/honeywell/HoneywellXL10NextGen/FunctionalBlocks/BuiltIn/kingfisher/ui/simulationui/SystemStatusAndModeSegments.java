/*
 * Shows and hides the system status icons and system mode labels of a simulated display from two
 * positional lists. The normal path uses colour icons or black text, and the disabled path uses
 * gray ones. Both list setters must run before the matching show methods. Because they share
 * colonLabel, whichever setter runs last decides which widget that field holds.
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

public class SystemStatusAndModeSegments {

    /**
     * Status and mode codes overlap (1 and 2 exist in both), so a code is only meaningful together
     * with the method it is passed to.
     */
    public static final int SYSTEM_COLON_SEG = 0;

    public static final int SYSTEM_STATUS_FLAKE_SEG = 1;
    public static final int SYSTEM_STATUS_FLAME_SEG = 2;

    public static final int SYSTEM_MODE_EM_DOT_SEG = 1;
    public static final int SYSTEM_MODE_HEAT_SEG = 2;
    public static final int SYSTEM_MODE_OFF_SEG = 3;
    public static final int SYSTEM_MODE_AUTO_SEG = 4;
    public static final int SYSTEM_MODE_COOL_SEG = 5;
    public static final int SYSTEM_RIGHT_KEY_SEG = 6;

    ArrayList statusSegments;
    ArrayList modeSegments;
    BLabel colonLabel;
    BBoundLabel flakeLabel;
    BBoundLabel flameLabel;
    BLabel modeEmDotLabel;
    BLabel heatLabel;
    BLabel offLabel;
    BLabel autoLabel;
    BLabel coolLabel;
    BLabel rightKeyLabel;

    /**
     * Needs at least 3 entries; index 0 overwrites colonLabel, which setSystemModeSegments also
     * writes.
     */
    public void setSystemStatusSegments(ArrayList segmentList) {
        statusSegments = segmentList;
        colonLabel = (BLabel) statusSegments.get(0);
        flakeLabel = (BBoundLabel) statusSegments.get(1);
        flameLabel = (BBoundLabel) statusSegments.get(2);
    }

    /**
     * Needs at least 7 entries, all BLabel; index 0 overwrites colonLabel set by
     * setSystemStatusSegments.
     */
    public void setSystemModeSegments(ArrayList segmentList) {
        modeSegments = segmentList;
        colonLabel = (BLabel) modeSegments.get(0);
        modeEmDotLabel = (BLabel) modeSegments.get(1);
        heatLabel = (BLabel) modeSegments.get(2);
        offLabel = (BLabel) modeSegments.get(3);
        autoLabel = (BLabel) modeSegments.get(4);
        coolLabel = (BLabel) modeSegments.get(5);
        rightKeyLabel = (BLabel) modeSegments.get(6);
    }

    /**
     * Showing acts only on codes 1 and 2, so showing code 0 leaves the colon unchanged. Hiding
     * works on any list index.
     */
    public void showSystemStatusSegment(int segment, boolean show) {
        if (show) {
            if (1 == segment) {
                flakeLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAKE_PATH)));
                flakeLabel.setVisible(true);
            } else if (2 == segment) {
                flameLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAME_PATH)));
                flameLabel.setVisible(true);
            }
        } else
            ((BWidget) statusSegments.get(segment)).setVisible(false);
    }

    /**
     * Any index can be shown, provided the entry is a BLabel; it is painted black and then made
     * visible.
     */
    public void showSystemModeSegment(int segment, boolean show) {
        if (show) {
            ((BLabel) modeSegments.get(segment)).setForeground(BBrush.makeSolid(BColor.black));
            ((BLabel) modeSegments.get(segment)).setVisible(true);
        } else
            ((BWidget) modeSegments.get(segment)).setVisible(false);
    }

    /**
     * With flipFlag false, showing code 1 or 2 loads the gray icon and returns. With the flag set,
     * execution continues into the hide checks and the same icon is hidden again.
     */
    public void showSystemStatusDisabledSegment(int segment, boolean show) {
        boolean flag = BDisplaySegments.flipFlag;

        if (show) {
            shown: {
                if (1 == segment) {
                    flakeLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAKE_PATH_GRAY)));
                    flakeLabel.setVisible(true);
                    if (!flag)
                        break shown;
                }
                if (2 == segment) {
                    flameLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAME_PATH_GRAY)));
                    flameLabel.setVisible(true);
                }
            }
            if (!flag)
                return;
        }
        if (1 == segment) {
            flakeLabel.setVisible(false);
            if (!flag)
                return;
        }
        if (2 == segment) {
            flameLabel.setVisible(false);
        }
    }

    /**
     * Hiding resets the label to black before hiding it, so the gray disabled colour does not
     * outlive the hide.
     */
    public void showSystemModeDisabledSegment(int segment, boolean show) {
        if (show) {
            ((BLabel) modeSegments.get(segment)).setForeground(BBrush.makeSolid(BColor.grey));
            ((BLabel) modeSegments.get(segment)).setVisible(true);
        } else {
            ((BLabel) modeSegments.get(segment)).setForeground(BBrush.makeSolid(BColor.black));
            ((BLabel) modeSegments.get(segment)).setVisible(false);
        }
    }
}
