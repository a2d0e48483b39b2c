// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.xml;

/**
 * Malformed XML, or an attribute or element that is not there.
 */
public class XException
  extends RuntimeException
{
  public XException(String msg)
  {
    super(msg);
  }

  public XException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
