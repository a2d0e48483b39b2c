// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Root of every host object: each one has a Type.
 */
public class BObject
{
  public static final Type TYPE = Sys.loadType(BObject.class);

  public Type getType()
  {
    return Sys.loadType(getClass());
  }

  public String toString(Context cx)
  {
    return toString();
  }

  public boolean isNull()
  {
    return false;
  }

  public BComponent asComponent()
  {
    return (this instanceof BComponent) ? (BComponent)this : null;
  }

  public boolean equivalent(Object obj)
  {
    return equals(obj);
  }
}
