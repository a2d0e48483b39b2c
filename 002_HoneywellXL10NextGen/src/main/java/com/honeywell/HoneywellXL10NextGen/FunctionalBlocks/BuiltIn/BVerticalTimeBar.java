/*
 * Draws a horizontal time scale for one day. A polygon forms nine vertical ticks across the bottom
 * of the widget, and a one-row grid holds nine labels placed so that each label sits over its
 * tick. The constructor builds the labels and adds the grid and the polygon as children. doLayout
 * then recomputes the tick positions and column widths from the current size each time the pane is
 * laid out. Label text and child names come from STRINGS, which decode builds when the class
 * loads.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BGridPaneEx;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BPolygonGeom;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BPolygon;

/**
 * <code>BVerticalTimeBar</code> is a child component of the BScheduleSummary class
 * and gives the appropriate time slot to aid in reading the schedule summary
 */
public class BVerticalTimeBar
        extends BCanvasPane {
    /**
     * Holds the x coordinates of nine ticks at three points each, so 27 entries, matching yPoints.
     */
    double[] xPoints = new double[18 * 3 / 2];
    double[] yPoints = new double[18 * 3 / 2];
    BPolygon bar = new BPolygon();
    /**
     * Holds one label per three hours from 0 to 24, so nine labels, each in its own grid column.
     */
    BLabel[] labels = new BLabel[24 / 3 + 1];
    BGridPaneEx grid = new BGridPaneEx(1, 24 / 3 + 1);

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    public void doLayout(BWidget[] widgets) {
        setViewSize(BSize.make(getWidth(), getHeight()));

        double buttonWidth = getWidth();
        // Tick height is a third of the widget height, capped at 5; for example, a height of 30
        // gives 5 and a height of 12 gives 4.
        double height = getHeight() / 3 > 5 ? 5 : getHeight() / 3;
        bar.setSize(buttonWidth, height);

        // Eight gaps separate the nine ticks, so the last tick lands at the full width.
        double step = buttonWidth / 8;
        double y = getHeight() - height + 2;
        double x = 0;
        double h = height * 2;

        // each tick is a vertical stroke drawn down and back up
        int i;
        // Each tick goes from y down by height and back to y, so consecutive ticks are joined
        // along y, giving a baseline with ticks hanging below it.
        for (i = 0; i < xPoints.length; i += 3, x += step) {
            xPoints[i] = x;
            yPoints[i] = y;
            xPoints[i + 1] = x;
            yPoints[i + 1] = y + height;
            xPoints[i + 2] = x;
            yPoints[i + 2] = y;
        }
        // After the loop i is 27, so this moves the last point of the final tick one unit left,
        // keeping it inside the drawn width.
        xPoints[i - 1] = xPoints[i - 1] - 1;
        // Two half-width end columns and seven full inner columns sum to eight steps, so column i
        // is centred on tick i; for example, column 1 spans step/2 to 3*step/2, centred at step.
        grid.setColumnWidth(0, (int) step / 2);
        for (i = 1; i < labels.length - 1; i++) {
            grid.setColumnWidth(i, (int) step);
        }
        grid.setColumnWidth(i, (int) step / 2);
        grid.setLocation(0, 0);
        bar.setGeom(BPolygonGeom.make(xPoints, yPoints));
        super.doLayout(widgets);
        if (BUtilityClass.flag) {
            BScheduleEvent.guardFlag++;
        }
    }

    public BVerticalTimeBar() {
        bar.setStroke(BBrush.makeSolid(BColor.black));

        labels[0] = new BLabel(STRINGS[1]);
        labels[0].setHalign(BHalign.left);
        labels[0].setValign(BValign.bottom);
        grid.setWidget(labels[0], 0, 0);

        BHalign h = BHalign.center;

        int i;
        // Inner label i reads i*3 plus a shared suffix; the first and last labels use their own
        // texts and are aligned left and right so they stay within the ends of the bar.
        for (i = 1; i < labels.length - 1; i++) {
            labels[i] = new BLabel(String.valueOf(i * 3) + STRINGS[2]);
            labels[i].setHalign(h);
            grid.setWidget(labels[i], 0, i);
            labels[i].setValign(BValign.bottom);
        }
        labels[i] = new BLabel(STRINGS[0]);
        labels[i].setHalign(BHalign.right);
        labels[i].setValign(BValign.bottom);
        grid.setWidget(labels[i], 0, i);
        grid.setRowAlign(BValign.bottom);
        grid.setColumnAlign(BHalign.left);
        grid.setColumnGap(0.0);
        add(STRINGS[4], grid);
        add(STRINGS[3], bar);
    }

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    /**
     * With keepArray false the named class must be an array type, and its element type is
     * returned; a missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String typeName, boolean keepArray)  // type name
    {
        try  // load class used to represent type
        {
            Class c = Class.forName(typeName);
            if (!keepArray) c = c.getComponentType();
            return c;
        }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
    static Class typeClass;

    static {
        // The loaded class is cached in typeClass before Sys.loadType resolves it into TYPE.
        Class typeClass = BVerticalTimeBar.typeClass;
        if (typeClass == null) {
            typeClass = loadClass(decode(toChars("")),
                    false);
            BVerticalTimeBar.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * Strings of two or more chars come back unchanged; a one-char string has its char XORed with
     * 0x56.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x56;
        return chars;
    }

    /**
     * Each char is XORed with a key that cycles through five values by position, and the result is
     * interned.
     */
    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
