// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import java.util.HashMap;
import java.util.Map;

import com.tridium.file.types.bog.BBogFile;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Resolves "slot:" queries: a slot path walked from the base component (from the root of its
 * tree when the path starts with '/'). Each scheme made is known by its id; ords with that
 * scheme are resolved by it.
 */
public class BSlotScheme
  extends BObject
{
  private static final Map<String, BSlotScheme> schemes = new HashMap<>();

  public static final BSlotScheme INSTANCE = new BSlotScheme("slot");
  public static final Type TYPE = Sys.loadType(BSlotScheme.class);

  private final String id;

  protected BSlotScheme(String id)
  {
    this.id = id;
    synchronized (schemes)
    {
      schemes.putIfAbsent(id, this);
    }
  }

  /** The scheme of the given id, or null. */
  static BSlotScheme lookup(String id)
  {
    synchronized (schemes)
    {
      return schemes.get(id);
    }
  }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
    throws SyntaxException, UnresolvedException
  {
    BObject start = (base == null) ? Sys.getStation() : base.get();
    if (start instanceof BBogFile)
      start = ((BBogFile)start).getBogSpace();
    if (start instanceof BComponentSpace)
      start = ((BComponentSpace)start).getRootComponent();
    if (!(start instanceof BComplex))
      throw new UnresolvedException("No component to resolve " + query + " against");
    SlotPath path = new SlotPath(query.getBody());
    BComplex c = (BComplex)start;
    if (path.isAbsolute())
      while (c.getParent() != null)
        c = c.getParent();
    BValue v = c;
    for (String name : path.getNames())
    {
      if (!(v instanceof BComplex))
        throw new UnresolvedException(query.toString());
      if (name.equals(".."))
        v = ((BComplex)v).getParent();
      else
        v = ((BComplex)v).get(name);
      if (v == null)
        throw new UnresolvedException(query.toString());
    }
    return new OrdTarget(base, v);
  }
}
