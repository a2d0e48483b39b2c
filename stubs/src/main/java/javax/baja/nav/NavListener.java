// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.nav;

/**
 * Told of changes in the navigation tree.
 */
public interface NavListener
{
  void navEvent(NavEvent event);
}
