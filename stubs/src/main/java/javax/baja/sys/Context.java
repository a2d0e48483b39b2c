// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Information handed along with a get, set or invoke.
 */
public interface Context
{
  /** Passed with changes that are being committed from a transaction. */
  Context commit = new BasicContext();

  /** Passed with the changes made while copying. */
  Context copying = new BasicContext();

  /** Passed with the changes made while decoding a document. */
  Context decoding = new BasicContext();

  BFacets getFacets();

  BObject getFacet(String name);

  String getLanguage();
}
