// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A named member of a complex: a property, an action or a topic. Frozen slots are declared in
 * static fields and get the field's name when their type is loaded; dynamic slots are named when
 * added to a component.
 */
public abstract class Slot
{
  String name;
  final int flags;
  BFacets facets;
  final Class<?> declarer;
  Type declaringType;

  /** A frozen slot declared in a static field of the class declarer. */
  Slot(Class<?> declarer, int flags, BFacets facets)
  {
    this.declarer = declarer;
    this.flags = flags;
    this.facets = (facets == null) ? BFacets.NULL : facets;
  }

  /** A dynamic slot. */
  Slot(String name, int flags, BFacets facets)
  {
    this.declarer = null;
    this.name = name;
    this.flags = flags;
    this.facets = (facets == null) ? BFacets.NULL : facets;
  }

  public String getName()
  {
    if (name == null && declarer != null)
      Sys.loadType(declarer).getSlots();
    return name;
  }

  public int getDefaultFlags()
  {
    return flags;
  }

  public BFacets getFacets()
  {
    return facets;
  }

  public boolean isFrozen()
  {
    return declarer != null;
  }

  public boolean isDynamic()
  {
    return declarer == null;
  }

  public String getDefaultDisplayName(Context cx)
  {
    return getName();
  }

  public boolean isProperty() { return false; }

  public Property asProperty() { return (Property)this; }

  public String toString()
  {
    return getName();
  }
}
