// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.registry;

import javax.baja.sys.Type;

/**
 * What the registry knows of a module: its name and, once loaded, the types its registration lists.
 */
public class ModuleInfo
{
  private final String name;
  private final Type[] types;

  public ModuleInfo(String name)
  {
    this(name, new Type[0]);
  }

  public ModuleInfo(String name, Type[] types)
  {
    this.name = name;
    this.types = types.clone();
  }

  public String getModuleName()
  {
    return name;
  }

  /** The types the module's registration lists, in its order. */
  public TypeInfo[] getTypes()
  {
    TypeInfo[] infos = new TypeInfo[types.length];
    for (int i = 0; i < types.length; i++)
      infos[i] = types[i].getTypeInfo();
    return infos;
  }

  public String toString()
  {
    return name;
  }
}
