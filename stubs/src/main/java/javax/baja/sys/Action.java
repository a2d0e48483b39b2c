// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A slot naming a command of a component; invoking it calls the component's method
 * "do" + the capitalised action name.
 */
public class Action
  extends Slot
{
  private final BValue parameterDefault;

  Action(Class<?> declarer, int flags, BValue parameterDefault, BFacets facets)
  {
    super(declarer, flags, facets);
    this.parameterDefault = parameterDefault;
  }

  /** A copy of the default argument (null if the action takes none): callers may change it. */
  public BValue getParameterDefault()
  {
    return (parameterDefault == null) ? null : parameterDefault.newCopy();
  }
}
