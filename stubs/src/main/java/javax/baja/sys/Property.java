// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A slot that holds a value; its type is the type of its default value.
 */
public class Property
  extends Slot
{
  private final BValue defaultValue;

  Property(Class<?> declarer, int flags, BValue defaultValue, BFacets facets)
  {
    super(declarer, flags, facets);
    this.defaultValue = defaultValue;
  }

  Property(String name, int flags, BValue defaultValue, BFacets facets)
  {
    super(name, flags, facets);
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue()
  {
    return defaultValue;
  }

  public Type getType()
  {
    return defaultValue.getType();
  }

  public boolean isProperty()
  {
    return true;
  }
}
