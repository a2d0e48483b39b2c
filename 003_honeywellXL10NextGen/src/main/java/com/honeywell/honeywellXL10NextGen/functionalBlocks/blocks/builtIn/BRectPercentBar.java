package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BRectGeom;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BRect;

/**
 * Widget that draws a bar divided into colored rectangles, one per value.
 */
public class BRectPercentBar extends BWidget {
  private double segmentCount = 2;

  /**
   * BRectPercentBar constructor. Set up the BWidget and canvas.
   */
  public BRectPercentBar() {
    super();
    canvas = new BCanvasPane();

    subscriber = new PercentBarMouseHandler(this);
    subscriber.subscribe(canvas);

    this.add(strings[2], canvas);
  }

  //////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////

  private WidgetSubscriber subscriber;

  /** Array of values to be contained in BRect's */
  private double[] values;

  /** Array of colors for the BRect's */
  BColor[] colors;

  /** BRect's to be displayed */
  BRect[] rects;

  /** Canvas Widget */
  BCanvasPane canvas;
  
  private double maxValue = 100;

  /**
   * Set the view size of the widget.
   */
  public void setViewSize(BSize size) {
    canvas.setViewSize(size);
  }

  /**
   * Layout the widget correctly according to the size of the widget.
   */
  public void doLayout(BWidget[] widgets) {
    canvas.setBounds(0, 0, getWidth(), getHeight());
    setViewSize(BSize.make(getWidth(), getHeight()));
    double segmentWidth = getWidth() / 100;
    double x = 0.0;
    double y = 0.0;

    if (rects != null) {
      for (int i = 0; i < rects.length; i++) {
        double width = segmentWidth * values[i];
        rects[i].setGeom(BRectGeom.make(x, y, width, getHeight()));
        rects[i].setFill(BBrush.makeSolid(colors[i]));
        x = x + width;
      }
    }
    super.doLayout(widgets);
  }

  public void setMax(double max) {
    maxValue = max;
  }
  /**
   * Translate the values into percentages of the maximum that can be passed
   * into the drawRect method. Throws a NullPointerException if the input is null, or
   * an IllegalArgumentException if the data points sum to more than the maximum.
   * 
   * @param data
   *            Array of double values representing the data points to be
   *            displayed.
   * @param colors
   *            Array of BColor's representing the correspoding colors of the
   *            data points.
   */
  public void displayValues(double[] data, BColor[] colors) {
    if (data == null) {
      throw new NullPointerException(strings[1]);
    }

    // convert values into percentages of the maximum
    double sum = 0;

    double[] percents = new double[data.length];

    for (int i = 0; i < data.length; i++) {
      sum += data[i];
      if (sum > maxValue) {
        throw new IllegalArgumentException(strings[3]);
      }
      percents[i] = (data[i] / maxValue) * 100;
    }

    drawRect(percents, colors);
  }
  
  /**
   * Function for drawing the rectangles into the widget based on the length of
   * the data array and the corresponding colors. Throws an
   * ArrayIndexOutOfBoundsException if the two arrays are different lengths, or
   * a NullPointerException if either array is null.
   * 
   * @param data
   *            Array of double values representing the data points to be
   *            displayed.
   * @param colors
   *            Array of BColor's representing the correspoding colors of the
   *            data points.
   */
  public void drawRect(double[] data, BColor[] colors) {
    // Make sure that there is a Color for each value
    if (data.length != colors.length) {
      throw new ArrayIndexOutOfBoundsException();
    }

    if (data == null || colors == null) {
      throw new NullPointerException(strings[1]);
    }
    int n = data.length;

    canvas.removeAll();
    rects = new BRect[n];

    this.values = data;
    this.colors = colors;

    for (int i = 0; i < n; i++) {
      rects[i] = new BRect();
      canvas.add(strings[0] + i, rects[i]);
    }
    this.relayout();
    this.repaint();
  }

  private static final String[] strings = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars(""))
  };

  static Class typeClass;

  public static final Type TYPE;

  static {
    Class cls = typeClass;
    if (cls == null) {
      cls = classFor(decodeString(decodeChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  public Type getType() {
    return TYPE;
  }

  /**
   * Resolves a class by name; when exact is false the name denotes an array
   * type and its component type is returned.
   */
  static Class classFor(String name, boolean exact) {
    try {
      Class cls = Class.forName(name);
      if (!exact) {
        cls = cls.getComponentType();
      }
      return cls;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Used to decode encoded strings
   */
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x36;
    return chars;
  }

  /**
   * Used to decode strings
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 38;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 102;
          break;
        case 3:
          key = 102;
          break;
        default:
          key = 54;
          break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
