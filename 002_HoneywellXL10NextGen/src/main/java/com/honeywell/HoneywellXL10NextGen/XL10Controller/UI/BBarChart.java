package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BLineGeom;
import javax.baja.gx.BPen;
import javax.baja.gx.BRectGeom;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BLine;
import javax.baja.ui.shape.BRect;

public class BBarChart extends BCanvasPane {

    public static final Type TYPE;

    BLine yAxis;             /** Vertical line */
    BLabel[] yTickLabels;    /** Labels on the vertical Line */
    BLabel[] yTickAnchors;   /** Ticks on the Vertical line */
    double minValue;         /** Minimum value of the vertical axis */
    double maxValue;         /** Maximum value of the vertical axis */
    int scaleType;           /** Scale type */
    double scaleBase;        /** Scale base */

    BLine xAxis;             /** Horizontal line */
    int seriesCount;         /** series count */
    BRect[] bars1;           /** first set of bars drawn for series 1 */
    BRect[] bars2;           /** second set of bars drawn for series 2 */
    double[] values1;        /** the values for series 1 bar chart */
    double[] values2;        /** the values for series 2 bar chart */
    BColor[] colors;         /** colors to fill the bars in the chart */
    BLabel[] legendLabels;   /** Labels below the bars */
    BLabel[] valueLabels1;   /** Labels with direct values on the bars for series 1 */
    BLabel[] valueLabels2;   /** Labels with direct values on the bars for series 2*/

    /*-------------------------------Legend Specific---------------------------------------*/

    boolean hasLegend;       /** boolean depicting the existence of legend */
    BRect legendBox;         /** legend box encapsulating all the legend elements */
    BRect[] legendSwatches;  /** swatches with different colors on the legend */
    BLabel[] legendTexts;    /** description of the legend items */

    double defaultWidth;     /** default chart width */
    double defaultHeight;    /** default chart height used to scale the bars */

    /*-------------------------------Component Names---------------------------------------*/

    static Class typeClass;
    private static final String[] componentNames = {
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")) };

    static {
        Class cls = typeClass;
        if (cls == null) {
            cls = loadClass(decodeString(decodeChars("")), false);
            typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    public Type getType() {
        return TYPE;
    }

    public void draw() {
        int i = 0;
        yAxis = new BLine();
        xAxis = new BLine();
        add(componentNames[4], xAxis);
        add(componentNames[6], yAxis);

        if (this.scaleType == 1) //uses linear scale
        {
            yTickLabels = new BLabel[((int) this.maxValue - (int) this.minValue) + 1];
            i = 0;

            this.yTickAnchors = new BLabel[yTickLabels.length];
            for (int counter = (int) this.minValue; counter <= (int) this.maxValue; counter++) {
                i = counter - (int) this.minValue;
                this.yTickLabels[i] = new BLabel("" + (this.scaleBase * counter));
                this.yTickAnchors[i] = new BLabel("");
                this.add("" + i, yTickLabels[i]);
                this.add("" + componentNames[9] + i, yTickAnchors[i]);
            }
        }
        else if (this.scaleType == 2) //uses logarithmic scale
        {
            yTickLabels = new BLabel[((int) this.maxValue - (int) this.minValue) + 1];
            i = 0;
            this.yTickAnchors = new BLabel[yTickLabels.length];
            for (int counter = (int) this.minValue; counter <= (int) this.maxValue; counter++) {
                i = counter - (int) this.minValue;
                this.yTickLabels[i] = new BLabel("" + (Math.pow(this.scaleBase, counter)));
                this.yTickAnchors[i] = new BLabel("");
                this.add("" + i, yTickLabels[i]);
                this.add("" + componentNames[9] + i, yTickAnchors[i]);
            }
        }

        //add the bars for the first series
        this.bars1 = new BRect[this.values1.length];
        this.valueLabels1 = new BLabel[this.values1.length];
        for (int counter = 0; counter < this.values1.length; counter++) {
            this.bars1[counter] = new BRect();
            this.add("" + componentNames[10] + counter, this.bars1[counter]);
            int value = (int) this.values1[counter];
            this.valueLabels1[counter] = new BLabel(Integer.toString(value));
            this.add("" + componentNames[0] + counter, this.valueLabels1[counter]);
        }

        // if there are 2 series then add the second series' bars as well
        if (2 == this.seriesCount) {
            this.bars2 = new BRect[this.values2.length];
            this.valueLabels2 = new BLabel[this.values2.length];
            for (int counter = 0; counter < this.values2.length; counter++) {
                this.bars2[counter] = new BRect();
                this.add("" + componentNames[5] + counter, this.bars2[counter]);
                int value = (int) this.values2[counter];
                this.valueLabels2[counter] = new BLabel(Integer.toString(value));
                this.add("" + componentNames[7] + counter, this.valueLabels2[counter]);
            }
        }

        for (int counter = 0; counter < this.legendLabels.length; counter++) {
            this.add("" + componentNames[1] + counter, this.legendLabels[counter]);
        }

        // enable the legend
        if (this.hasLegend) {
            this.legendBox = new BRect();
            this.add(componentNames[2], this.legendBox);
            legendSwatches = new BRect[this.seriesCount];
            for (i = 0; i < this.seriesCount; i++) {
                this.legendSwatches[i] = new BRect();
                this.add("" + componentNames[3] + i, this.legendSwatches[i]);
                this.add("" + componentNames[8] + i, this.legendTexts[i]);
            }
        }
        relayout();
        repaint();
    }

    /**
     * Will draw the graph and labels for the axes, bars, and legend.
     *
     * @param layouts   the child widgets
     */
    public void doLayout(BWidget[] layouts) {
        int varOffset = 0;

        super.setViewSize(BSize.make(730, 550));

        yAxis.setGeom(BLineGeom.make(40, 20, 40, 500));
        yAxis.setPen(BPen.make(2));
        yAxis.setStroke(BBrush.makeSolid(BColor.black));
        xAxis.setGeom(BLineGeom.make(40, 500, 700, 500));
        xAxis.setPen(BPen.make(2));
        xAxis.setStroke(BBrush.makeSolid(BColor.black));
        double yVal = xAxis.getGeom().y1() - 8;
        double heightScale = this.defaultHeight / Double.parseDouble(this.yTickLabels[this.yTickLabels.length - 1].getText());
        double barScale = this.scaleBase * heightScale;
        for (int counter = 0; counter < this.yTickLabels.length;) {
            double tickY = yVal - (this.scaleType == 2 ? Math.pow(this.scaleBase, (int) this.minValue + counter) * heightScale : barScale * (counter + 1));
            this.yTickLabels[counter].setLayout(BLayout.make((xAxis.getGeom().x1() - 35), 0, (tickY), 0, 40, 0, 10, 0));
            this.yTickLabels[counter].setHalign(BHalign.left);
            this.yTickAnchors[counter].setLayout(BLayout.make((xAxis.getGeom().x1() - 2), 0, (tickY), 0, 40, 0, 10, 0));
            this.yTickAnchors[counter].setHalign(BHalign.left);
            this.yTickAnchors[counter].setValign(BValign.top);
            counter++;
        }

        if (1 == this.seriesCount) { // single series has more space
            varOffset = 75;
        }
        else {
            varOffset = 86;
        }
        for (int counter = 0; counter < this.bars1.length;) {
            double value = values1[counter];
            double barHeight = value * heightScale;
            bars1[counter].setGeom(BRectGeom.make((yAxis.getGeom().x1() + 20.0D + (counter * (varOffset))), (xAxis.getGeom().y2() - barHeight), 20, barHeight));
            bars1[counter].setFill(BBrush.makeSolid(colors[0]));
            valueLabels1[counter].setLayout(BLayout.make((bars1[counter].getGeom().x()), 0, (bars1[counter].getGeom().y() - 10), 0, 25, 0, 10, 0));
            valueLabels1[counter].setHalign(BHalign.left);
            if (2 == this.seriesCount) {
                value = values2[counter];
                barHeight = value * heightScale;
                bars2[counter].setGeom(BRectGeom.make((yAxis.getGeom().x1() + 40.0D + (counter * (varOffset))), (xAxis.getGeom().y2() - barHeight), 20, barHeight - 1));
                bars2[counter].setFill(BBrush.makeSolid(this.colors[1]));
                valueLabels2[counter].setLayout(BLayout.make((bars2[counter].getGeom().x()), 0, (bars2[counter].getGeom().y() - 10), 0, 25, 0, 10, 0));
                valueLabels2[counter].setHalign(BHalign.left);
            }
            counter++;
        }

        for (int counter = 0; counter < this.legendLabels.length;) {
            this.legendLabels[counter].setLayout(BLayout.make((xAxis.getGeom().x1() + 18.0D + counter * (varOffset - 1)), 0, (xAxis.getGeom().y1() + 5), 0, 86.0D, 0, 11.0D, 0));
            this.legendLabels[counter].setHalign(BHalign.left);
            counter++;
        }

        if (this.hasLegend)// prepare and layout the legend
        {
            this.legendBox.setGeom(BRectGeom.make(
                    ((this.xAxis.getGeom().x2() - 220)),
                    (this.yAxis.getGeom().y2() - 200),
                    200,
                    80));
            this.legendBox.setStroke(BBrush.makeSolid(BColor.black));
            this.legendBox.setPen(BPen.make(2));
            for (int counter = 0; counter < this.seriesCount;) {
                this.legendSwatches[counter].setGeom(BRectGeom.make(
                        (this.legendBox.getGeom().x() + 10.0D),
                        (this.legendBox.getGeom().y() + 10.0D + 40 * counter),
                        20,
                        20));
                this.legendSwatches[counter].setFill(BBrush.makeSolid(this.colors[counter]));
                this.legendTexts[counter].setLayout(BLayout.make(
                        (this.legendBox.getGeom().x() + 40.0D),
                        0,
                        (this.legendBox.getGeom().y() + 10.0D + 40 * counter),
                        0,
                        80,
                        0,
                        20,
                        0));
                counter++;
            }
        }
        super.doLayout(layouts);
    }

    /**
     * Loads a class by name; unless flag is set, returns its component type.
     * A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            if (!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private final void init() {
        this.defaultWidth = 660.0D;
        this.defaultHeight = 500.0D;
    }

    public BBarChart() {
        init();
    }

    /**
     *
     * @param minVal Min value to be used so that Ticks are shown on the Y-axis
     * @param maxVal Max Value to be used to show the ticks on the Y-axis
     * @param type Type of scale on the Y axis linear or logarithmic
     * @param base the base to be used if the numbers are to be shown as powers of a base OR the interval to be used while showin ticks on the Y-axis
     * @param values1 the values of the first series
     * @param values2 the values of the second series
     * @param colors the colors to be used for the bars
     * @param legendTexts the descriptions of the legend items
     * @param legendLabels the labels shown below the bars
     * @param hasLegend the boolean to determine if legend should be included
     */
    public BBarChart(double minVal, double maxVal, int type, double base, double[] values1, double[] values2, BColor[] colors, BLabel[] legendTexts, BLabel[] legendLabels, boolean hasLegend) {
        init();
        this.minValue = minVal;
        this.maxValue = maxVal;
        this.scaleType = type;
        this.scaleBase = base;
        this.values1 = new double[values1.length];
        this.values1 = values1;
        this.seriesCount = 2;
        this.values2 = new double[values2.length];
        this.values2 = values2;
        this.colors = new BColor[colors.length];
        this.colors = colors;
        if (hasLegend) {
            this.legendTexts = new BLabel[legendTexts.length];
            this.legendTexts = legendTexts;
        }
        this.legendLabels = new BLabel[legendLabels.length];
        this.legendLabels = legendLabels;
        this.hasLegend = hasLegend;
    }

    /**
    *
    * @param minVal Min value to be used so that Ticks are shown on the Y-axis
    * @param maxVal Max Value to be used to show the ticks on the Y-axis
    * @param type Type of scale on the Y axis linear or logarithmic
    * @param base the base to be used if the numbers are to be shown as powers of a base OR the interval to be used while showin ticks on the Y-axis
    * @param values1 the values of the first series
    * @param colors the colors to be used for the bars
    * @param legendTexts the descriptions of the legend items
    * @param legendLabels the labels shown below the bars
    * @param hasLegend the boolean to determine if legend should be included
    */
    public BBarChart(double minVal, double maxVal, int type, double base, double[] values1, BColor[] colors, BLabel[] legendTexts, BLabel[] legendLabels, boolean hasLegend) {
        init();
        this.minValue = minVal;
        this.maxValue = maxVal;
        this.scaleType = type;
        this.scaleBase = base;
        this.values1 = new double[values1.length];
        this.values1 = values1;
        this.seriesCount = 1;
        this.colors = new BColor[colors.length];
        this.colors = colors;
        if (hasLegend) {
            this.legendTexts = new BLabel[legendTexts.length];
            this.legendTexts = legendTexts;
        }
        this.legendLabels = new BLabel[legendLabels.length];
        this.legendLabels = legendLabels;
        this.hasLegend = hasLegend;
    }

    // first stage of the string table decoding: single characters are masked
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x48;
        return chars;
    }

    // second stage of the string table decoding: rotating five-value XOR key
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
