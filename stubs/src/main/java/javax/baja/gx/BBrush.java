// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable paint: a solid colour, or NULL (paints nothing).
 */
public final class BBrush
  extends BSimple
{
  public static final BBrush NULL = new BBrush(BColor.NULL);
  public static final BBrush DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private final BColor color;

  private BBrush(BColor color)
  {
    this.color = color;
  }

  /**
   * This stub makes only solid brushes; the framework's brush can also paint gradients and images.
   */
  public static BBrush makeSolid(BColor color)
  {
    return color.isNull() ? NULL : new BBrush(color);
  }

  public boolean isNull()
  {
    return color.isNull();
  }

  public String encodeToString()
    throws IOException
  {
    return color.encodeToString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return makeSolid((BColor)BColor.NULL.decodeFromString(s));
  }

  public boolean equals(Object o)
  {
    return (o instanceof BBrush) && ((BBrush)o).color.equals(color);
  }

  public int hashCode()
  {
    return color.hashCode();
  }

  public String toString()
  {
    return color.toString();
  }
}
