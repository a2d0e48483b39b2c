/*
 * Draws a vertical bar chart on a Baja canvas pane, with one or two series, a numeric scale beside
 * the left axis, category labels under the bars and an optional legend box. A constructor stores
 * the scale bounds, step, values, colors and labels. draw then creates the axis lines, scale
 * labels, bars, value labels and legend widgets and adds them as children. doLayout positions and
 * colors those widgets from the current pane size on each layout pass. draw must run before a
 * layout pass, since doLayout reads the widgets and arrays that draw builds.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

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

public class BBarChart extends BCanvasPane
{

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBarChart.class);


  //////////////////////////////////////////////////////////////////
  // Constructor
  //////////////////////////////////////////////////////////////////

  public BBarChart()
  {
  	// The no-argument form sets only the defaults and a fixed size, and leaves every value and
  	// label array unset.
  	initDefaults();
    setSize(900, 540);
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

    BLine yAxis;
  BLabel[] scaleLabels;                                    // labels for scale
  BLabel[] scaleSubLabels;                                    // labels for scale
  double minValue;
  double maxValue;
    int scaleType;                                            // 1 = additive, 2 - multiplicative
  double scaleStep;                                            // scale step
  BLine xAxis;
  int seriesCount;                                            // number of series
  BRect[] bars;                                            // bars for graph
  BRect[] secondBars;                                         // bars for second series
  double[] values;
  double[] secondValues;                                   // used for second series
  BColor[] colors;                                         // colors of bars
    BLabel[] categoryLabels;                                    // labels for categories of bars
  BLabel[] valueLabels;
  BLabel[] secondValueLabels;
  boolean hasLegend;
  BRect legendBox;                                         // box containing legend
  BRect[] legendSwatches;
  BLabel[] legendLabels;
     double viewWidth;
    double viewHeight;

  /**
   * Changes the scale label text, caps bar heights at 100 and switches bars to the three threshold
   * colors.
   */
  boolean percent;                                         //percent as units available for scale

  //////////////////////////////////////////////////////////////////
  // Containment
  //////////////////////////////////////////////////////////////////

  public BLabel[]getLabels()
  {
    return categoryLabels;
  }


  //////////////////////////////////////////////////////////////////
  // Layout
  //////////////////////////////////////////////////////////////////

  // creates the axes, labels, bars and legend widgets
  public void draw()
  {
    //draw scale
    yAxis = new BLine();
    xAxis = new BLine();
    add(keys[5], xAxis);
    add(keys[11], yAxis);

    // Scale indices run from the truncated min to the truncated max inclusive, so min 0 and max 10
    // give eleven labels; a max below the min makes the array size negative.
    int i = (int)minValue;
    int j = (int)maxValue;
    String label;


    // On the additive scale, label i shows the step times i, so a step of 10 with i from 0 to 10
    // reads 0.0 up to 100.0.
    if(scaleType == 1)
    {
      scaleLabels = new BLabel[ j - i + 1 ];
      scaleSubLabels = new BLabel[ scaleLabels.length ];
      label = "";
      for( ; i <= j; i++ )
      {
        if(percent)
        {
          // The cast applies to scaleStep alone, so the step is truncated before multiplying: a
          // step of 12.5 with i = 2 gives 24.
          int tmp1 = (int) scaleStep * i;
          label = Integer.toString(tmp1) + keys[10];
        }
        else
        {
          double f = scaleStep * (double)i;
          label = (new Double(f)).toString();
        }
        // Array slots and child names are offset by minValue so they start at zero, and each scale
        // label is paired with a blank sub-label at the same index.
        scaleLabels[i - (int)minValue] = new BLabel(label);
        scaleSubLabels[i - (int)minValue] = new BLabel("");
        add(i - (int)minValue + "", scaleLabels[i - (int)minValue]);
        add(keys[3] + (i - (int)minValue), scaleSubLabels[i - (int)minValue]);
      }
    }

    else if(scaleType == 2)
    {
      // On the multiplicative scale, label i shows the step to the power i, so step 10 with min 0
      // and max 3 gives 1.0, 10.0, 100.0 and 1000.0. A scaleType other than 1 or 2 creates no
      // scale labels.
      scaleLabels = new BLabel[ j - i + 1 ];
      scaleSubLabels = new BLabel[ scaleLabels.length ];
      for(; i <= j; i++ )
      {
        double f = Math.pow(scaleStep, (double) i);
        scaleLabels[i - (int)minValue] = new BLabel((new Double(f)).toString());
        scaleSubLabels[i - (int)minValue] = new BLabel("");
        add(i - (int)minValue + "", scaleLabels[i - (int)minValue]);
        add(keys[3] + (i - (int)minValue), scaleSubLabels[i - (int)minValue]);
      }
    }

    // create blank rectangles for the graph
    bars = new BRect[values.length];
    valueLabels = new BLabel[values.length];
    for( i = 0; i < values.length; i++ )
    {
      bars[i] = new BRect();
      add(keys[1] + i, bars[i]);
      // Value labels show the value truncated to an integer, so 49.9 reads 49.
      int k1 = (int)values[i];
      if(percent)
      {
        String percentage = Integer.toString(k1) + '%';
        valueLabels[i] = new BLabel(percentage);
      }
      else
        valueLabels[i] = new BLabel(Integer.toString(k1));
      add(keys[4] + i, valueLabels[i]);
    }

    // The second series reuses index i and gets one bar and one label for each entry of
    // secondValues.
    if(2 == seriesCount)
    {
      secondBars = new BRect[secondValues.length];
      secondValueLabels = new BLabel[secondValues.length];
      for( i = 0; i < secondValues.length; i++ )
      {
        secondBars[i] = new BRect();
        add(keys[2] + i, secondBars[i]);
        int k2 = (int)secondValues[i];
        secondValueLabels[i] = new BLabel(Integer.toString(k2));
        add(keys[6] + i, secondValueLabels[i]);
      }
    }

    // labels for categories
    for( i = 0; i < categoryLabels.length; i++ )
      add(keys[7] + i, categoryLabels[i]);

    // There is one swatch and one label per series, so legendLabels needs at least seriesCount
    // entries.
    if(hasLegend)
    {
      legendBox = new BRect();
      add(keys[0], legendBox);
      legendSwatches = new BRect[seriesCount];
      for( i = 0; i < seriesCount; i++ )
      {
        legendSwatches[i] = new BRect();
        add(keys[9] + i, legendSwatches[i]);
        add(keys[8] + i, legendLabels[i]);
      }
    }

    relayout();     // Note: you must call relayout to force layout requests and repaint to fix up graphics
    repaint();

  }

  // this function is used to set the layout of widgets
  public void doLayout(BWidget[] kids)
  {
    double w = getWidth();
    double h = getHeight();

    setViewSize(BSize.make(w, h));

    // The y axis sits at x = 50 and the x axis 40 pixels above the bottom edge; every other
    // position below is measured from these two lines.
    yAxis.setGeom(BLineGeom.make(50, 10, 50, h - 40));
    yAxis.setPen(BPen.make(2));
    yAxis.setStroke(BBrush.makeSolid(BColor.black));


    xAxis.setGeom(BLineGeom.make(50, h - 40, w , h - 40));
    xAxis.setPen(BPen.make(2));
    xAxis.setStroke(BBrush.makeSolid(BColor.black));


    // The top scale label's text is parsed back into a number to give the chart's full height in
    // value units; in percent mode any '%' in it is turned into a space first.
    double baseline = xAxis.getGeom().y1() - 8.0;                // location of first label
    int len = scaleLabels.length;
    String temp = scaleLabels[len - 1].getText();                // get value of top label
    String s1;
    if(percent)
      s1 = temp.replace('%', ' ');
    else s1 = temp;
    double topLabel = Double.parseDouble(s1);

    // The multiplier maps values to pixels: with a height of 300 and a top label of 100.0, (300 -
    // 40) / 100 = 2.6 pixels per unit, and a step of 10 spans 26 pixels.
    double multiplier = (h-40) / topLabel;                        // figure out multiplier
    double stepLength = scaleStep * multiplier;                // length of each step

    for( int i = 0; i < scaleLabels.length; i++ )
    {
      // With those numbers the baseline is 252, so label 0 sits at 226 and label 1 at 200, each
      // label one step above its index.
      double thisLabelOffset = baseline - (scaleType == 2 ? Math.pow(scaleStep, (double)((int)minValue + i)) * multiplier : stepLength * (i+1));                // bottom label offset + number of steps, or the label's own height on a power scale
      scaleLabels[i].setLayout(BLayout.make(xAxis.getGeom().x1() - 35, 0, thisLabelOffset, 0, 40.0D, 0, 10.0D, 0));
      scaleLabels[i].setHalign(BHalign.left);
      scaleSubLabels[i].setLayout(BLayout.make(xAxis.getGeom().x1() - 2, 0, thisLabelOffset, 0, 40.0D, 0, 10.0D, 0));
      scaleSubLabels[i].setHalign(BHalign.left);
      scaleSubLabels[i].setValign(BValign.top);
    }

    int barOffset;

    // Bars are spaced 75 pixels apart for one series and 86 for two, which leaves room for the
    // paired bar.
    if(1 == seriesCount)
      barOffset = 75;
    else barOffset = 86;

    for( int i = 0; i < bars.length; i++ )
    {
      double multiplier2;
      // In percent mode the bar height is capped at 100, so a 130% bar draws as tall as a 100% bar
      // but keeps its own label.
      if(percent && values[i] > 100)
        multiplier2 = 100;
      else multiplier2 = values[i];

      double barHeight = multiplier2 * multiplier;

      // Each bar is 25 pixels wide and grows up from the x axis; bar i starts at 70 + i *
      // barOffset, so the third bar of a one-series chart starts at 220.
      bars[i].setGeom(BRectGeom.make(yAxis.getGeom().x1() + 20 + (i * barOffset), xAxis.getGeom().y2() - barHeight, 25, barHeight));

      if(percent)
      {
        // Percent colors are colors[4] above 100, colors[3] above 90 up to 100 and colors[2]
        // otherwise, so colors needs five entries in this mode.
        if(values[i] > 100.0D)
          bars[i].setFill(BBrush.makeSolid(colors[4]));
        else if(values[i] > 90.0D && values[i] <= 100.0D)
          bars[i].setFill(BBrush.makeSolid(colors[3]));
        else bars[i].setFill(BBrush.makeSolid(colors[2]));

      }
      else                        // not percent
        bars[i].setFill(BBrush.makeSolid(colors[0]));

      valueLabels[i].setLayout(BLayout.make(bars[i].getGeom().x(), 0, bars[i].getGeom().y() - 10, 0, 25, 0, 10, 0));
      valueLabels[i].setHalign(BHalign.left);

      // The second bar starts 25 pixels after its partner, so the two touch. It reads
      // secondValues[i], so that array must be at least as long as values.
      if(2 == seriesCount)
      {
        double barHeight2 = (double)Double.valueOf(secondValues[i]).doubleValue() * multiplier;
        secondBars[i].setGeom(BRectGeom.make(yAxis.getGeom().x1() + 45 + (i * barOffset), xAxis.getGeom().y2() - barHeight2, 25, barHeight2 - 1));
        secondBars[i].setFill(BBrush.makeSolid(colors[1]));
        secondValueLabels[i].setLayout(BLayout.make(secondBars[i].getGeom().x(), 0, secondBars[i].getGeom().y() - 10, 0, 25, 0, 10, 0));
        secondValueLabels[i].setHalign(BHalign.left);
      }
    }

    for( int i = 0; i < categoryLabels.length; i++ )
    {
      // Category labels step by barOffset - 1 and sit 5 pixels below the x axis.
      categoryLabels[i].setLayout(BLayout.make(xAxis.getGeom().x1() + 18 + (i * (barOffset-1)), 0, xAxis.getGeom().y1() + 5, 0, 86.0D, 0, 40.0D, 0));
            categoryLabels[i].setHalign(BHalign.left);
          }

    // The legend box is placed 220 pixels left of the x axis end and 250 above the y axis bottom.
    // Swatches and labels stack at 40-pixel intervals, so the second row ends at 70 inside the
    // 80-pixel box.
    if(hasLegend)
    {
      // legend box width = 200 pixels
      legendBox.setGeom(BRectGeom.make(xAxis.getGeom().x2() - 220, yAxis.getGeom().y2() - 250, 200, 80));
      legendBox.setStroke(BBrush.makeSolid(BColor.black));
      legendBox.setPen(BPen.make(2));

      for( int i = 0; i < seriesCount; i++ )
      {
        legendSwatches[i].setGeom(BRectGeom.make(legendBox.getGeom().x() + 10, legendBox.getGeom().y() + 10 + (40 * i), 20, 20));
        // Swatches use colors[i], which matches the bar colors only outside percent mode.
        legendSwatches[i].setFill(BBrush.makeSolid(colors[i]));
        legendLabels[i].setLayout(BLayout.make(legendBox.getGeom().x() + 40, 0, legendBox.getGeom().y() + 10 + (40 * i), 0, 80.0D, 0, 20.0D, 0));
      }
    }

    // The superclass pass runs only after every child's geometry and layout have been set above.
    super.doLayout(kids);
  }


	/**
	 * Shared by every constructor; percent starts false, and only the ten-argument constructor
	 * changes it.
	 */
	private final void initDefaults()
	{
        this.viewWidth = 660.0D;
    this.viewHeight = 500.0D;
	  this.percent = false;
	}

  //////////////////////////////////////////////////////////////////
  // Construction
  //////////////////////////////////////////////////////////////////

  public BBarChart(double min, double max, int scale, double step, double bars[], double bars2[], BColor cols[], BLabel legend[], BLabel categ[], boolean hasLgd)
  {
    // Two-series form: the arrays are kept by reference, not copied, so changes the caller makes
    // show up at the next layout. legend is read only when hasLgd is true.
    initDefaults();

    minValue = min;
    maxValue = max;
    scaleType = scale;
    scaleStep = step;
    values = new double[bars.length];
    values = bars;
    seriesCount = 2;
    secondValues = new double[bars2.length];
    secondValues = bars2;
    colors = new BColor[cols.length];
    colors = cols;
    if(hasLgd)
    {
      legendLabels = new BLabel[legend.length];
      legendLabels = legend;
    }
    categoryLabels = new BLabel[categ.length];
    categoryLabels = categ;
    hasLegend = hasLgd;

    setSize(1080, 600);
  }

  /**
   * One-series form: the width grows with the bar count at 80 pixels per bar plus 20, so six bars
   * give 500.
   */
  public BBarChart(double min, double max, int scale, double step, double bars[], BColor cols[], BLabel legend[], BLabel categ[], boolean hasLgd)
  {
    initDefaults();

    minValue = min;
    maxValue = max;
    scaleType = scale;
    scaleStep = step;
    values = new double[bars.length];
    values = bars;
    seriesCount = 1;
    colors = new BColor[cols.length];
    colors = cols;
    if(hasLgd)
    {
      legendLabels = new BLabel[legend.length];
      legendLabels = legend;
    }
    categoryLabels = new BLabel[ categ.length ];
    categoryLabels = categ;
    hasLegend = hasLgd;
    setSize(80 * bars.length + 20, 300);
  }

  public BBarChart(double min, double max, int scale, double step, double bars[], BColor cols[], BLabel legend[], BLabel categ[], boolean hasLgd, boolean isPercent)
  {
    // Delegates to the one-series form, then sets percent.
    this(min, max, scale, step, bars, cols, legend, categ, hasLgd);
    percent = isPercent;
  }


  /**
   * Strings shorter than two chars get each char XORed with a fixed value; longer strings pass
   * through unchanged.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    // single-character strings get their only char xored
    if (chars.length < 2)
      for (int i = 0; i < chars.length; i++) chars[i] = (char)(chars[i] ^ 0x1d);
    return chars;
  }

  private static String decodeString(char[] chars) {
    // Each char is XORed with one of five keys chosen by its index modulo 5, and the result is
    // interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 99; break;
        case 1: key = 56; break;
        case 2: key = 31; break;
        case 3: key = 35; break;
        default: key = 29; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Name parts used by draw and doLayout for child names, each computed once at class load through
   * toXorChars and then decodeString.
   */
  private static final String[]keys = new String[] {
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars(""))
  };

}
