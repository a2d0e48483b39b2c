// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Where a component sits on a wire sheet: column x, row y and its width in cells.
 */
public final class BWsAnnotation
  extends BSimple
{
  public static final BWsAnnotation DEFAULT = new BWsAnnotation(0, 0, 8);
  public static final Type TYPE = Sys.loadType(BWsAnnotation.class);

  private final int x;
  private final int y;
  private final int width;

  private BWsAnnotation(int x, int y, int width)
  {
    this.x = x;
    this.y = y;
    this.width = width;
  }

  public static BWsAnnotation make(int x, int y, int width)
  {
    return new BWsAnnotation(x, y, width);
  }

  public String encodeToString()
    throws IOException
  {
    return x + "," + y + "," + width;
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      String[] p = s.split(",");
      return make(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
    }
    catch (RuntimeException e)
    {
      throw new IOException("Invalid annotation: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BWsAnnotation) && ((BWsAnnotation)o).x == x && ((BWsAnnotation)o).y == y
      && ((BWsAnnotation)o).width == width;
  }

  public int hashCode()
  {
    return (x * 31 + y) * 31 + width;
  }

  public String toString()
  {
    return x + "," + y + "," + width;
  }
}
