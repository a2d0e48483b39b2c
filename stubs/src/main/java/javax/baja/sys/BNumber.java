// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A simple holding a number.
 */
public abstract class BNumber
  extends BSimple
{
  public static final Type TYPE = Sys.loadType(BNumber.class);

  public abstract double getNumber();

  public int getInt()
  {
    return (int)getNumber();
  }

  public long getLong()
  {
    return (long)getNumber();
  }

  public float getFloat()
  {
    return (float)getNumber();
  }

  public double getDouble()
  {
    return getNumber();
  }
}
