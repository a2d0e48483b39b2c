// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.license.LicenseManager;
import javax.baja.registry.Registry;

/**
 * The registry of types: one Type per class, found again by its "module:TypeName" text.
 */
public final class Sys
{
  private static final Map<Class<?>, Type> byClass = new HashMap<>();
  private static final Map<String, Type> byName = new HashMap<>();

  private static final LicenseManager licenseManager = new LicenseManager();
  private static final Registry registry = new Registry();
  private static volatile BStation station;
  private static volatile boolean steadyState;

  private Sys()
  {
  }

  /** The types loaded so far. */
  public static Type[] getLoadedTypes()
  {
    synchronized (byClass)
    {
      return new ArrayList<>(byClass.values()).toArray(new Type[0]);
    }
  }

  /** The installation folder on this machine: the "host.home" system property, else the folder .host in the user's home. */
  public static File getBajaHome()
  {
    String home = System.getProperty("host.home");
    File f = (home != null) ? new File(home) : new File(System.getProperty("user.home"), ".host");
    return f.getAbsoluteFile();
  }

  /** The folder of the station: the "host.stationHome" system property, else stations/station in the installation folder. */
  public static File getStationHome()
  {
    String home = System.getProperty("host.stationHome");
    File f = (home != null) ? new File(home) : new File(new File(getBajaHome(), "stations"), "station");
    return f.getAbsoluteFile();
  }

  public static LicenseManager getLicenseManager()
  {
    return licenseManager;
  }

  public static Registry getRegistry()
  {
    return registry;
  }

  /** The running station of this process, or null when there is none. */
  public static BStation getStation()
  {
    return station;
  }

  public static boolean isStationStarted()
  {
    BStation s = station;
    return s != null && s.isRunning();
  }

  /** True once the station has started all its components. */
  public static boolean atSteadyState()
  {
    return isStationStarted() && steadyState;
  }

  static void stationStarted(BStation s)
  {
    station = s;
    steadyState = false;
  }

  static void stationSteady(BStation s)
  {
    if (station == s)
      steadyState = true;
  }

  static void stationStopped(BStation s)
  {
    if (station == s)
    {
      station = null;
      steadyState = false;
    }
  }

  /** The first component of the station's tree that is of the given type, or null. */
  public static BComponent getService(Type type)
  {
    BStation s = station;
    return (s == null) ? null : find(s, type);
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c.getType().is(type))
      return c;
    for (BComponent kid : c.getChildComponents())
    {
      BComponent f = find(kid, type);
      if (f != null)
        return f;
    }
    return null;
  }

  /** The module a class belongs to (its package). */
  public static BModule getModuleForClass(Class cls)
  {
    return BModule.make(cls.getPackageName());
  }

  /** A class of a module, by its full name or by its name within the module's package. */
  public static Class loadClass(String module, String className)
    throws ClassNotFoundException
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      return Class.forName(module + "." + className);
    }
  }

  /** A new instance of the type "module:typeName". */
  public static BObject newInstance(String module, String typeName)
  {
    return getType(module + ":" + typeName).getInstance();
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
}
