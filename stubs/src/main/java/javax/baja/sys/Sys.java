// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of types: one Type per class, found again by its "module:TypeName" text.
 */
public final class Sys
{
  private static final Map<Class<?>, Type> byClass = new HashMap<>();
  private static final Map<String, Type> byName = new HashMap<>();

  private Sys()
  {
  }

  public static Type loadType(Class cls)
  {
    synchronized (byClass)
    {
      Type t = byClass.get(cls);
      if (t == null)
      {
        t = new Type(cls);
        byClass.put(cls, t);
        byName.putIfAbsent(t.toString(), t);
      }
      return t;
    }
  }

  /** The type named "module:TypeName"; a class not loaded yet is looked for as module.BTypeName or module.TypeName. */
  public static Type getType(String spec)
  {
    synchronized (byClass)
    {
      Type t = byName.get(spec);
      if (t != null)
        return t;
    }
    int colon = spec.indexOf(':');
    if (colon < 0)
      throw new BajaRuntimeException("Invalid type spec: " + spec);
    String module = spec.substring(0, colon);
    String name = spec.substring(colon + 1);
    for (String cn : new String[] { module + ".B" + name, module + "." + name })
    {
      try
      {
        Class<?> c = Class.forName(cn);
        if (BObject.class.isAssignableFrom(c) || BInterface.class.isAssignableFrom(c))
          return loadType(c);
      }
      catch (ClassNotFoundException e)
      {
        // try the next spelling
      }
    }
    throw new BajaRuntimeException("Unknown type: " + spec);
  }

  public static Type getType(Class cls)
  {
    return loadType(cls);
  }
}
