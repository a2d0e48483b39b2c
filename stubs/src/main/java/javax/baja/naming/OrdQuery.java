// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

/**
 * One "scheme:body" part of an ord.
 */
public class OrdQuery
{
  private final String scheme;
  private final String body;

  public OrdQuery(String scheme, String body)
  {
    this.scheme = scheme;
    this.body = body;
  }

  /** Reads "scheme:body"; text without a colon is a body of the slot scheme. */
  public static OrdQuery parse(String s)
  {
    int colon = s.indexOf(':');
    if (colon <= 0)
      throw new SyntaxException("Invalid ord query: " + s);
    return new OrdQuery(s.substring(0, colon).trim(), s.substring(colon + 1));
  }

  public String getScheme()
  {
    return scheme;
  }

  public String getBody()
  {
    return body;
  }

  public String toString()
  {
    return scheme + ":" + body;
  }
}
