// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A component whose dynamic properties are kept in the order they were added.
 */
public class BVector
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BVector.class);

  public Property add(String name, BValue value)
  {
    return add(name, value, 0);
  }

  public Property add(String name, BValue value, int flags)
  {
    return add(name, value, flags, null, null);
  }

  public Property add(String name, BValue value, int flags, BFacets facets)
  {
    return add(name, value, flags, facets, null);
  }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value == null)
      throw new NullPointerException("null value");
    if (name == null)
    {
      String base = value.getType().getTypeName();
      name = base;
      for (int i = 1; getSlot(name) != null; i++)
        name = base + i;
    }
    else if (getSlot(name) != null)
      throw new DuplicateSlotException(name);
    Property p = new Property(name, flags, value, facets);
    dynamics.add(p);
    init(p, value);
    fireChanged(p, cx);
    return p;
  }

  public void remove(String name)
  {
    Property p = getProperty(name);
    if (p == null)
      throw new NoSuchSlotException(name);
    remove(p);
  }

  public void remove(Property p)
  {
    if (!dynamics.remove(p))
      throw new IllegalArgumentException("Not a dynamic slot of this vector: " + p.getName());
    drop(p);
    fireChanged(p, null);
  }

  public void removeAll()
  {
    for (Property p : getDynamicPropertiesArray())
      remove(p);
  }

  /** The values of the dynamic properties that are of the given class. */
  public <T> T[] getChildren(Class<T> cls)
  {
    java.util.List<T> list = new java.util.ArrayList<>();
    for (Property p : dynamics)
    {
      BValue v = get(p);
      if (cls.isInstance(v))
        list.add(cls.cast(v));
    }
    @SuppressWarnings("unchecked")
    T[] a = (T[])java.lang.reflect.Array.newInstance(cls, list.size());
    return list.toArray(a);
  }
}
