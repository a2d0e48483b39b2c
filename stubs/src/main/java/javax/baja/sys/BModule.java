// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

import javax.baja.util.Lexicon;
import javax.baja.util.Version;

/**
 * A module of types; here one Java package is one module.
 */
public final class BModule
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BModule.class);

  private static final Map<String, BModule> modules = new HashMap<>();

  private final String name;

  private BModule(String name)
  {
    this.name = name;
  }

  public static BModule make(String name)
  {
    synchronized (modules)
    {
      return modules.computeIfAbsent(name, BModule::new);
    }
  }

  public String getModuleName()
  {
    return name;
  }

  public Lexicon getLexicon()
  {
    return Lexicon.make(name);
  }

  /** The implementation version of the package's jar, or 0 when it has none. */
  public Version getVendorVersion()
  {
    for (Type t : Sys.getLoadedTypes())
    {
      if (!t.getModuleName().equals(name))
        continue;
      Package p = t.getTypeClass().getPackage();
      if (p != null && p.getImplementationVersion() != null)
        return new Version(p.getImplementationVersion());
    }
    return new Version("0");
  }

  public String toString()
  {
    return name;
  }
}
