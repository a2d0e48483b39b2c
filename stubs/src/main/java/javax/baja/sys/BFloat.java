// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

import java.io.IOException;

/**
 * An immutable float value.
 */
public final class BFloat
  extends BNumber
  implements BIDataValue
{
  public static final BFloat DEFAULT = new BFloat(0);
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float value;

  private BFloat(float value)
  {
    this.value = value;
  }

  public static BFloat make(float value)
  {
    return new BFloat(value);
  }

  public static BFloat make(String s)
  {
    return make(Float.parseFloat(s));
  }

  public float getFloat()
  {
    return value;
  }

  public double getNumber()
  {
    return value;
  }

  public String encodeToString()
    throws IOException
  {
    return String.valueOf(value);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(Float.parseFloat(s));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid float: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BFloat) && Float.compare(((BFloat)o).value, value) == 0;
  }

  public int hashCode()
  {
    return Float.hashCode(value);
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
