// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A value that is one ordinal/tag pair of a range.
 */
public abstract class BEnum
  extends BSimple
{
  public static final Type TYPE = Sys.loadType(BEnum.class);

  public abstract int getOrdinal();

  public abstract String getTag();

  public abstract BEnumRange getRange();

  public BEnum getEnum()
  {
    return this;
  }

  public String getDisplayTag(Context cx)
  {
    return getTag();
  }

  public String toString()
  {
    return getTag();
  }
}
