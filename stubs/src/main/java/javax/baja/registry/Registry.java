// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What is installed: the modules (Java packages on the class path) and the types loaded so far.
 * A module ships its registration as the resource REGISTRATION in its package folder; loading
 * the module reads it (see loadModule).
 */
public class Registry
{
  /** The name of a module's registration, a resource in the module's package folder. */
  public static final String REGISTRATION = "registration.txt";

  private final List<Type[]> agents = new ArrayList<>();
  private final Map<String, ModuleInfo> loaded = new HashMap<>();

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

  /**
   * Loads the module of the given name (a package) as the host does: reads its registration and
   * registers each type it lists and each agent on the type it serves. The registration is plain
   * text, one entry a line: the class name of a type of the module, then, when the type is an
   * agent, the class name of the type it serves; "#" starts a comment. The module's types are
   * those its lines name in its package. The classes are loaded without being initialised.
   * Loading a module again gives the module loaded before.
   */
  public synchronized ModuleInfo loadModule(String name)
  {
    ModuleInfo module = loaded.get(name);
    if (module != null)
      return module;
    ClassLoader cl = loader();
    String resource = name.replace('.', '/') + "/" + REGISTRATION;
    InputStream in = cl.getResourceAsStream(resource);
    if (in == null)
      throw new ModuleNotFoundException(name);
    List<Type> types = new ArrayList<>();
    List<Type[]> moduleAgents = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
    {
      int lineNo = 0;
      for (String line; (line = r.readLine()) != null; )
      {
        lineNo++;
        int hash = line.indexOf('#');
        String[] words = ((hash < 0) ? line : line.substring(0, hash)).trim().split("\\s+");
        if (words[0].isEmpty())
          continue;
        if (words.length > 2)
          throw new BajaRuntimeException(resource + ":" + lineNo + ": more than a type and the type it serves");
        Type type = load(cl, words[0], resource, lineNo);
        if (!types.contains(type))
          types.add(type);
        if (words.length < 2)
          continue;
        Type on = load(cl, words[1], resource, lineNo);
        moduleAgents.add(new Type[] { type, on });
        if (words[1].startsWith(name + ".") && !types.contains(on))
          types.add(on);
      }
    }
    catch (IOException e)
    {
      throw new BajaRuntimeException("Cannot read " + resource, e);
    }
    agents.addAll(moduleAgents);
    module = new ModuleInfo(name, types.toArray(new Type[0]));
    loaded.put(name, module);
    return module;
  }

  private static Type load(ClassLoader cl, String className, String resource, int lineNo)
  {
    try
    {
      return Sys.loadType(Class.forName(className, false, cl));
    }
    catch (ClassNotFoundException e)
    {
      throw new BajaRuntimeException(resource + ":" + lineNo + ": no class " + className, e);
    }
  }

  private static ClassLoader loader()
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    return (cl != null) ? cl : Registry.class.getClassLoader();
  }

  /** The module of the given name (the loaded one, if loaded), or null when no such package is on the class path. */
  public synchronized ModuleInfo getModule(String name)
  {
    if (loaded.containsKey(name))
      return loaded.get(name);
    ClassLoader cl = loader();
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
