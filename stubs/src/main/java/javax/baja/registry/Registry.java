// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.registry;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What is installed: the modules (Java packages on the class path) and the types loaded so far.
 */
public class Registry
{
  private final List<Type[]> agents = new ArrayList<>();

  /** Declares the agent type (a view, an editor ...) as an agent on the given type and its subtypes. */
  public synchronized void registerAgent(Type agent, Type on)
  {
    agents.add(new Type[] { agent, on });
  }

  /** The types declared as agents on the given type or its super types, in declaration order. */
  public synchronized TypeInfo[] getAgents(TypeInfo on)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (Type[] a : agents)
      if (on.getType().is(a[1]))
        list.add(a[0].getTypeInfo());
    return list.toArray(new TypeInfo[0]);
  }

  /** The module of the given name, or null when no such package is on the class path. */
  public ModuleInfo getModule(String name)
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (cl == null)
      cl = Registry.class.getClassLoader();
    if (cl.getDefinedPackage(name) == null && cl.getResource(name.replace('.', '/')) == null)
      return null;
    return new ModuleInfo(name);
  }

  /** The loaded types that are, or implement, the given type and can be instantiated. */
  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (Type t : Sys.getLoadedTypes())
      if (t.is(base.getType()) && !t.isAbstract() && !t.isInterface())
        list.add(t.getTypeInfo());
    return list.toArray(new TypeInfo[0]);
  }
}
