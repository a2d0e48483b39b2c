// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable colour: red, green, blue and alpha, 0-255 each. Encoded as "#aarrggbb" or
 * "#rrggbb"; NULL encodes as "null".
 */
public final class BColor
  extends BSimple
{
  public static final BColor NULL = new BColor(0, 0, 0, 0, true);
  public static final BColor black = make(0, 0, 0);
  public static final BColor white = make(255, 255, 255);
  public static final BColor red = make(255, 0, 0);
  public static final BColor green = make(0, 128, 0);
  public static final BColor blue = make(0, 0, 255);
  public static final BColor yellow = make(255, 255, 0);
  public static final BColor yellowGreen = make(154, 205, 50);
  public static final BColor orange = make(255, 165, 0);
  public static final BColor orangeRed = make(255, 69, 0);
  public static final BColor darkRed = make(139, 0, 0);
  public static final BColor oliveDrab = make(107, 142, 35);
  public static final BColor navy = make(0, 0, 128);
  public static final BColor gray = make(128, 128, 128);
  public static final BColor grey = gray;
  public static final BColor lightGray = make(211, 211, 211);
  public static final BColor lightGrey = lightGray;
  public static final BColor transparent = make(0, 0, 0, 0);
  public static final BColor DEFAULT = black;
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int r, g, b, a;
  private final boolean isNull;

  private BColor(int r, int g, int b, int a, boolean isNull)
  {
    this.r = r & 0xff;
    this.g = g & 0xff;
    this.b = b & 0xff;
    this.a = a & 0xff;
    this.isNull = isNull;
  }

  public static BColor make(int r, int g, int b)
  {
    return new BColor(r, g, b, 255, false);
  }

  public static BColor make(int r, int g, int b, int a)
  {
    return new BColor(r, g, b, a, false);
  }

  /** Parses "#rrggbb", "#aarrggbb" or "null". */
  public static BColor make(String s)
  {
    s = s.trim();
    if (s.equals("null"))
      return NULL;
    // Only "null" and the two hex forms parse here, and anything else throws; the framework's
    // BColor also accepts colour names such as "red" and rgb()/rgba() forms, which fail in this
    // stub.
    if (!s.startsWith("#") || (s.length() != 7 && s.length() != 9))
      throw new IllegalArgumentException("Invalid color: " + s);
    long v = Long.parseLong(s.substring(1), 16);
    int a = (s.length() == 9) ? (int)(v >> 24) : 255;
    return make((int)(v >> 16), (int)(v >> 8), (int)v, a);
  }

  public BBrush toBrush()
  {
    return BBrush.makeSolid(this);
  }

  public boolean isNull()
  {
    return isNull;
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(s);
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BColor))
      return false;
    BColor c = (BColor)o;
    return c.isNull == isNull && c.r == r && c.g == g && c.b == b && c.a == a;
  }

  public int hashCode()
  {
    return isNull ? -1 : ((a << 24) | (r << 16) | (g << 8) | b);
  }

  public String toString()
  {
    if (isNull)
      return "null";
    return (a == 255) ? String.format("#%02x%02x%02x", r, g, b) : String.format("#%02x%02x%02x%02x", a, r, g, b);
  }
}
