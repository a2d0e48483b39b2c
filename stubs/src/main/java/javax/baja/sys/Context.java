// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Information handed along with a get, set or invoke.
 */
public interface Context
{
  Context NULL = new BasicContext();

  BFacets getFacets();

  BObject getFacet(String name);

  String getLanguage();
}
