/*
 * Draws a horizontal scale: a row of nine labels above one polygon of tick marks that splits the
 * width into eight equal columns. The constructor fills the label grid and adds the grid and the
 * polygon as children. doLayout recomputes tick positions and column widths from the current size
 * on every layout, which keeps the label centers lined up with the ticks after a resize.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BGridPaneEx;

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

public class BVerticalTimeBar
    extends BCanvasPane
{
  public static final Type TYPE = Sys.loadType(BVerticalTimeBar.class);

  public Type getType() { return TYPE; }

  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class class_ = Class.forName(className);
      if (isClass) return class_; else return class_.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private final void initialize()
  {
    // Eight columns need nine tick boundaries, and each tick takes three points, giving 27
    // entries.
    xPoints = new double[NOOFDAYS * 3 + 3];
    yPoints = new double[NOOFDAYS * 3 + 3];
    polygon = new BPolygon();
    labels = new BLabel[NOOFDAYS + 1];
    grid = new BGridPaneEx(1, NOOFDAYS + 1);
  }
  BLabel[] labels;
  private static final int NOOFDAYS = 8;
  double[] xPoints;
  double[] yPoints;
  BPolygon polygon;

  BGridPaneEx grid;

  public BVerticalTimeBar()
  {
    super();

    initialize();
    polygon.setStroke(BBrush.makeSolid(BColor.black));

    labels[0] = new BLabel(encryptedStrings[3]);
    labels[0].setHalign(BHalign.left);
    labels[0].setValign(BValign.bottom);
    grid.setWidget(labels[0], 0, 0);

    for (int i = 1; i < labels.length - 1; i++)
    {
      // The middle labels 1..7 show 3, 6, ... 21, each followed by a shared suffix constant.
      labels[i] = new BLabel(i * 3 + encryptedStrings[2]);
      labels[i].setHalign(BHalign.center);
      grid.setWidget(labels[i], 0, i);
      labels[i].setValign(BValign.bottom);
    }
    labels[labels.length - 1] = new BLabel(encryptedStrings[1]);
    labels[labels.length - 1].setHalign(BHalign.right);
    labels[labels.length - 1].setValign(BValign.bottom);
    grid.setWidget(labels[labels.length - 1], 0, labels.length - 1);
    grid.setRowAlign(BValign.bottom);
    grid.setColumnAlign(BHalign.left);
    grid.setColumnGap(0D);
    add(encryptedStrings[0], grid);
    add(encryptedStrings[4], polygon);
  }

  public void doLayout(BWidget[] kids)
  {
    // Resets the view size to the current bounds so the canvas tracks the pane's size.
    setViewSize(BSize.make(getWidth(), getHeight()));
    double width = getWidth();

    // Tick height is a third of the pane height, capped at 5. A height of 30 gives 5, and a height
    // of 9 gives 3.
    double yHeight = (getHeight() / 3D) > 5 ? 5 : getHeight() / 3;

    polygon.setSize(width, yHeight);
    double colWidth = width / NOOFDAYS;

    // With a height of 30, yStart is 27 and yEnd is 32, so the ticks sit along the bottom edge.
    double yStart = getHeight() - yHeight + 2; //slight adjustment
    double xBegin = 0;
    double yEnd = yStart + yHeight;
    // Each tick goes down from yStart to yEnd and back up. The single polygon therefore traces
    // every tick, joined along yStart.
    for (int i = 0; i < xPoints.length; i += 3)
    {
      xPoints[i] = xBegin;
      yPoints[i] = yStart;
      xPoints[i + 1] = xBegin;
      yPoints[i + 1] = yEnd;
      xPoints[i + 2] = xBegin;
      yPoints[i + 2] = yStart;

      xBegin += colWidth;
    }
    // Moves the last tick one pixel left so it lands inside the width. With a width of 480 the
    // ticks fall at 0, 60, ..., 420 and 479.
    xPoints[xPoints.length - 1]--; //slight adjustment

    // The end columns get half a column width so that label i's cell centers on tick i. With
    // colWidth 60, label 1 spans 30..90 and centers at 60.
    grid.setColumnWidth(0, (int)colWidth/2);  //slight adjustment
    for (int i = 1; i < labels.length - 1; i++)
    {
      grid.setColumnWidth(i, (int)colWidth);
    }
    grid.setColumnWidth(labels.length -1, (int)colWidth/2);  //slight adjustment
    grid.setLocation(0,0);

    // The geometry is rebuilt from the refreshed point arrays before the base layout positions the
    // children.
    polygon.setGeom(BPolygonGeom.make(xPoints, yPoints));
    super.doLayout(kids);
  }

  // decoding of the string constants
  private static final String[] encryptedStrings;

  static {
    encryptedStrings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};
  }

 private static char[] decodeChars(final String encrypted) {
  char s[] = encrypted.toCharArray();
  char tmp[] = s;
  do {
   if (tmp.length >= 2) return s;
   tmp = s;
  } while (tmp.length == 0);
  s[0] ^= '`';
  return s;
 }

 private static String decodeString(char encrypted[]) {
  for (int i = 0, n = encrypted.length; i < n; ++i) {
   char c = encrypted[i];
   switch (i % 5) {
   default:
    c ^= 0X60;
    break;
   case 0:
    c ^= 0X69;
    break;
   case 1:
    c ^= 0X40;
    break;
   case 2:
    c ^= 0X10;
    break;
   case 3:
    c ^= 0X32;
    break;
   }
   encrypted[i] = c;
  }
  return new String(encrypted).intern();
 }
}
