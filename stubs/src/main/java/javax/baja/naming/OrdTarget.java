// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

/**
 * What an ord resolved to, with the target it was resolved from.
 */
public class OrdTarget
{
  private final OrdTarget base;
  private final BObject object;

  public OrdTarget(OrdTarget base, BObject object)
  {
    this.base = base;
    this.object = object;
  }

  public OrdTarget(BObject object)
  {
    this(null, object);
  }

  public BObject get()
  {
    return object;
  }

  /** The object if it is a component, else the nearest component holding it. */
  public BComponent getComponent()
  {
    if (object instanceof BComponent)
      return (BComponent)object;
    if (object instanceof BComplex)
    {
      for (BComplex c = ((BComplex)object).getParent(); c != null; c = c.getParent())
        if (c instanceof BComponent)
          return (BComponent)c;
    }
    return (base == null) ? null : base.getComponent();
  }

  /** The path of the file resolved to, or null when the target is not a file. */
  public javax.baja.file.FilePath getFilePath()
  {
    return (object instanceof javax.baja.file.BIFile) ? ((javax.baja.file.BIFile)object).getFilePath() : null;
  }

  public String toString()
  {
    return String.valueOf(object);
  }
}
