// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.registry;

/**
 * What the registry knows of a module.
 */
public class ModuleInfo
{
  private final String name;

  public ModuleInfo(String name)
  {
    this.name = name;
  }

  public String getModuleName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
