// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object-resolution path: queries "scheme:body" joined by '|', resolved one after the other,
 * each against what the one before gave. Schemes: local (this machine), station (the running
 * station), slot (a slot path), h (a component handle), file and module (files of this
 * machine); ip, fox and foxs name the session and are passed over; any other scheme names a
 * space mounted under the local host with that ord.
 */
public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String ord;

  private BOrd(String ord)
  {
    this.ord = ord;
  }

  public static BOrd make(String ord)
  {
    String s = ord.trim();
    return (s.isEmpty() || s.equals("null")) ? NULL : new BOrd(s);
  }

  /** The child ord resolved after the base. */
  public static BOrd make(BOrd base, BOrd child)
  {
    if (base == null || base.isNull())
      return child;
    if (child == null || child.isNull())
      return base;
    return new BOrd(base.ord + "|" + child.ord);
  }

  public boolean isNull()
  {
    return this == NULL;
  }

  public OrdQuery[] parse()
  {
    List<OrdQuery> list = new ArrayList<>();
    for (String q : ord.split("\\|"))
      if (!q.isEmpty())
        list.add(OrdQuery.parse(q));
    return list.toArray(new OrdQuery[0]);
  }

////////////////////////////////////////////////////////////////
// Resolution
////////////////////////////////////////////////////////////////

  public OrdTarget resolve()
  {
    return resolve(null);
  }

  /** Resolves the ord; relative queries are read against the base object. */
  public OrdTarget resolve(BObject base)
  {
    if (isNull())
      throw new UnresolvedException("null ord");
    OrdTarget t = (base == null) ? null : new OrdTarget(base);
    for (OrdQuery q : parse())
      t = resolve(t, q);
    return t;
  }

  public BObject get()
  {
    return resolve(null).get();
  }

  public BObject get(BObject base)
  {
    return resolve(base).get();
  }

  private static OrdTarget resolve(OrdTarget base, OrdQuery q)
  {
    String scheme = q.getScheme();
    switch (scheme)
    {
      case "ip":
      case "fox":
      case "foxs":
        return base;
      case "local":
        return new OrdTarget(base, BLocalHost.INSTANCE);
      case "station":
        BStation station = Sys.getStation();
        if (station == null)
          throw new UnresolvedException("No station is running");
        return new OrdTarget(base, station);
      case "slot":
        return BSlotScheme.INSTANCE.resolve(base, q);
      case "h":
        BComponent c = BComponent.lookupHandle(q.getBody());
        if (c == null)
          throw new UnresolvedException("No component of handle " + q.getBody());
        return new OrdTarget(base, c);
      case "file":
      case "module":
        return new OrdTarget(base, FileResolver.resolve(base, q));
      default:
        BSlotScheme custom = BSlotScheme.lookup(scheme);
        if (custom != null)
          return custom.resolve(base, q);
        BINavNode n = BLocalHost.INSTANCE.getNavChild(scheme);
        if (n == null)
        {
          for (BINavNode kid : BLocalHost.INSTANCE.getNavChildren())
            if (kid.getNavOrd() != null && kid.getNavOrd().toString().equals(scheme + ":"))
              n = kid;
        }
        if (!(n instanceof BObject))
          throw new UnresolvedException("Unknown ord scheme: " + scheme);
        BObject o = (BObject)n;
        if (!q.getBody().isEmpty() && o instanceof BComponentSpace)
          return BSlotScheme.INSTANCE.resolve(new OrdTarget(base, o), new OrdQuery("slot", q.getBody()));
        return new OrdTarget(base, o);
    }
  }

////////////////////////////////////////////////////////////////
// Forms
////////////////////////////////////////////////////////////////

  /** The ord without the queries that name the host and session. */
  public BOrd relativizeToSession()
  {
    List<String> kept = new ArrayList<>();
    for (OrdQuery q : parse())
    {
      String s = q.getScheme();
      if (!(s.equals("ip") || s.equals("fox") || s.equals("foxs") || s.equals("local")))
        kept.add(q.toString());
    }
    return kept.isEmpty() ? NULL : make(String.join("|", kept));
  }

  /** The ord with the last name of its last query's path dropped. */
  public BOrd getParent()
  {
    int bar = ord.lastIndexOf('|');
    String head = ord.substring(0, bar + 1);
    String last = ord.substring(bar + 1);
    int colon = last.indexOf(':');
    String body = last.substring(colon + 1);
    String trimmed = body.endsWith("/") ? body.substring(0, body.length() - 1) : body;
    int slash = trimmed.lastIndexOf('/');
    if (slash < 0)
      return (bar < 0) ? NULL : make(ord.substring(0, bar));
    String parentBody = trimmed.substring(0, slash);
    if (parentBody.isEmpty() || parentBody.equals("^"))
      parentBody += "/";
    return make(head + last.substring(0, colon + 1) + parentBody);
  }

  public String encodeToString()
  {
    return ord;
  }

  public BObject decodeFromString(String s)
  {
    return make(s);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BOrd) && ((BOrd)o).ord.equals(ord);
  }

  public int hashCode()
  {
    return ord.hashCode();
  }

  public String toString()
  {
    return ord;
  }
}
