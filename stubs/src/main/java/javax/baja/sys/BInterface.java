// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Root of the host's interface types.
 */
public interface BInterface
{
  Type getType();

  /** The object that implements the interface. */
  BObject asObject();

  boolean equivalent(Object obj);
}
