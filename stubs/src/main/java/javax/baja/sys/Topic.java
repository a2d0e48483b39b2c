// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A slot naming an event a component fires.
 */
public class Topic
  extends Slot
{
  Topic(Class<?> declarer, int flags, BFacets facets)
  {
    super(declarer, flags, facets);
  }
}
