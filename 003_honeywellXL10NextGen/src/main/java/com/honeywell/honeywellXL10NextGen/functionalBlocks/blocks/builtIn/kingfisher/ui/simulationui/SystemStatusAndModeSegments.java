/*
 * Keeps the simulated display's system status icons (flake, flame) and system mode labels, taken
 * by fixed index from two widget lists, and shows, hides or greys them. The matching setter must
 * run before any show method, since every show method reads fields that are null until then. Both
 * setters fill colonLabel from index 0 of their own list, so the later call wins. Status and mode
 * indices overlap at 1 and 2 and are valid only for their own list.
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

public class SystemStatusAndModeSegments
{
    public static final int SYSTEM_COLON_SEG = 0;
    public static final int SYSTEM_STATUS_FLAKE_SEG = 1;
    public static final int SYSTEM_STATUS_FLAME_SEG = 2;

    public static final int SYSTEM_MODE_EM_DOT_SEG = 1;
    public static final int SYSTEM_MODE_HEAT_SEG = 2;
    public static final int SYSTEM_MODE_OFF_SEG = 3;
    public static final int SYSTEM_MODE_AUTO_SEG = 4;
    public static final int SYSTEM_MODE_COOL_SEG = 5;
    public static final int SYSTEM_RIGHT_KEY_SEG = 6;

    /**
     * Stored by reference; the status list needs at least three entries with BBoundLabel at 1 and
     * 2, the mode list at least seven, all BLabel, or the setters fail on a cast or an index.
     */
    ArrayList statusSegments;
    ArrayList modeSegments;

    BLabel colonLabel;
    BBoundLabel flakeLabel;
    BBoundLabel flameLabel;

    BLabel emDotLabel;
    BLabel heatLabel;
    BLabel offLabel;
    BLabel autoLabel;
    BLabel coolLabel;
    BLabel rightKeyLabel;

    public void setSystemStatusSegments(ArrayList systemStatusSegments)
    {
        this.statusSegments = systemStatusSegments;

        this.colonLabel = (BLabel) statusSegments.get(SYSTEM_COLON_SEG);
        this.flakeLabel = (BBoundLabel) statusSegments.get(SYSTEM_STATUS_FLAKE_SEG);
        this.flameLabel = (BBoundLabel) statusSegments.get(SYSTEM_STATUS_FLAME_SEG);
    }

    public void setSystemModeSegments(ArrayList systemModeSegments)
    {
        this.modeSegments = systemModeSegments;

        this.colonLabel = (BLabel) modeSegments.get(SYSTEM_COLON_SEG);
        this.emDotLabel = (BLabel) modeSegments.get(SYSTEM_MODE_EM_DOT_SEG);
        this.heatLabel = (BLabel) modeSegments.get(SYSTEM_MODE_HEAT_SEG);
        this.offLabel = (BLabel) modeSegments.get(SYSTEM_MODE_OFF_SEG);
        this.autoLabel = (BLabel) modeSegments.get(SYSTEM_MODE_AUTO_SEG);
        this.coolLabel = (BLabel) modeSegments.get(SYSTEM_MODE_COOL_SEG);
        this.rightKeyLabel = (BLabel) modeSegments.get(SYSTEM_RIGHT_KEY_SEG);
    }

    /**
     * Enabling acts only for the flake or flame index, while disabling hides whatever widget sits
     * at the index, e.g. (0, true) does nothing but (0, false) hides the colon label.
     */
    public void showSystemStatusSegment(int statusSegment, boolean enabled)
    {
        if (enabled)
        {
            if (SYSTEM_STATUS_FLAKE_SEG == statusSegment)
            {
                // The image is reset on each enable, replacing a grey icon left by
                // showSystemStatusDisabledSegment.
                flakeLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAKE_PATH)));
                flakeLabel.setVisible(true);
            }
            if (SYSTEM_STATUS_FLAME_SEG == statusSegment)
            {
                flameLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAME_PATH)));
                flameLabel.setVisible(true);
            }
        }
        else
            ((BWidget) statusSegments.get(statusSegment)).setVisible(false);
    }

    /**
     * Enabling forces a black foreground, undoing grey set by showSystemModeDisabledSegment; any
     * index within the list works, including 0 and 6.
     */
    public void showSystemModeSegment(int modeSegment, boolean enabled)
    {
        if (enabled)
        {
            ((BLabel) modeSegments.get(modeSegment)).setForeground(BBrush.makeSolid(BColor.black));
            ((BLabel)modeSegments.get(modeSegment)).setVisible(true);
        } else
            ((BWidget) modeSegments.get(modeSegment)).setVisible(false);
    }

    /**
     * Both branches act only on the flake and flame indices; any other index is a no-op.
     */
    public void showSystemStatusDisabledSegment(int sysDisabledSegment, boolean enable)
    {
        if (enable)
        {
            if (SYSTEM_STATUS_FLAKE_SEG == sysDisabledSegment)
            {
                flakeLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAKE_PATH_GRAY)));
                flakeLabel.setVisible(true);
            }

            if (SYSTEM_STATUS_FLAME_SEG == sysDisabledSegment)
            {
                flameLabel.setImage(BImage.make(BOrd.make(BDisplaySegments.SYSTEM_FLAME_PATH_GRAY)));
                flameLabel.setVisible(true);
            }
        } else
            {
                if (SYSTEM_STATUS_FLAKE_SEG == sysDisabledSegment)
                {
                    flakeLabel.setVisible(false);
                }

                if (SYSTEM_STATUS_FLAME_SEG == sysDisabledSegment)
                {
                    flameLabel.setVisible(false);
                }
            }
    }

    /**
     * Hiding resets the foreground to black, so the label holds no grey once hidden.
     */
    public void showSystemModeDisabledSegment(int sysDisableSegment, boolean enable)
    {
        if (enable)
        {
            ((BLabel) modeSegments.get(sysDisableSegment)).setForeground(BBrush.makeSolid(BColor.grey));
            ((BLabel)modeSegments.get(sysDisableSegment)).setVisible(true);
        }else
            {
                ((BLabel) modeSegments.get(sysDisableSegment)).setForeground((BBrush.makeSolid(BColor.black)));
                ((BLabel)modeSegments.get(sysDisableSegment)).setVisible(false);
            }
    }
}
