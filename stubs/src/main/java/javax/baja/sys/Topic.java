// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A slot naming an event a component fires.
 */
public class Topic
  extends Slot
{
  private final Type eventType;

  Topic(Class<?> declarer, int flags, Type eventType, BFacets facets)
  {
    super(declarer, flags, facets);
    this.eventType = eventType;
  }

  public Type getEventType()
  {
    return eventType;
  }

  public boolean isTopic()
  {
    return true;
  }
}
