// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import java.io.IOException;
import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A border style and the widths it takes on each side. Encoded as the style's name.
 */
public final class BBorder
  extends BSimple
{
  private static final String[] STYLES = { "none", "solid", "dotted", "dashed", "groove" };
  private static final double[] WIDTHS = { 0, 1, 1, 1, 2 };

  public static final BBorder none = new BBorder(0);
  public static final BBorder solid = new BBorder(1);
  public static final BBorder dotted = new BBorder(2);
  public static final BBorder groove = new BBorder(4);
  public static final BBorder NULL = none;
  public static final BBorder DEFAULT = none;
  public static final Type TYPE = Sys.loadType(BBorder.class);

  private final int style;
  public final double topWidth, rightWidth, bottomWidth, leftWidth;

  private BBorder(int style)
  {
    this.style = style;
    topWidth = rightWidth = bottomWidth = leftWidth = WIDTHS[style];
  }

  /** The border of a style: 0 none, 1 solid, 2 dotted, 3 dashed, 4 groove. */
  public static BBorder make(int style)
  {
    if (style < 0 || style >= STYLES.length)
      throw new IllegalArgumentException("Invalid border style: " + style);
    return new BBorder(style);
  }

  public boolean isNull()
  {
    return style == 0;
  }

  /** Nothing is drawn. */
  public void paint(Graphics g, double x, double y, double w, double h)
  {
  }

  /** Nothing is drawn (a border with a gap for a label at labelX, labelWidth wide). */
  public void paint(Graphics g, double x, double y, double w, double h, double labelX, double labelWidth)
  {
  }

  public String encodeToString()
    throws IOException
  {
    return STYLES[style];
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    for (int i = 0; i < STYLES.length; i++)
      if (STYLES[i].equals(s))
        return make(i);
    throw new IOException("Invalid border: " + s);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BBorder) && ((BBorder)o).style == style;
  }

  public int hashCode()
  {
    return style;
  }

  public String toString()
  {
    return STYLES[style];
  }
}
