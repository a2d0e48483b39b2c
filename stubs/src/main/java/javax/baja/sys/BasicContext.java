// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.util.Locale;

/**
 * A context made of facets and a language.
 */
public class BasicContext
  implements Context
{
  private final BFacets facets;
  private final String language;

  public BasicContext()
  {
    this(null, BFacets.NULL);
  }

  public BasicContext(Context base)
  {
    this(base, null);
  }

  public BasicContext(BFacets facets)
  {
    this(null, facets);
  }

  public BasicContext(Context base, BFacets facets)
  {
    BFacets f = (facets == null) ? BFacets.NULL : facets;
    if (base != null && base.getFacets() != null)
      f = BFacets.make(base.getFacets(), f);
    this.facets = f;
    this.language = (base != null) ? base.getLanguage() : Locale.getDefault().getLanguage();
  }

  public BFacets getFacets()
  {
    return facets;
  }

  public BObject getFacet(String name)
  {
    return facets.get(name);
  }

  public String getLanguage()
  {
    return language;
  }
}
