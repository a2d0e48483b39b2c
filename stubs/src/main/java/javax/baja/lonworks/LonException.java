// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

/**
 * A failure to talk to a device on the lon network (no answer, error response).
 */
public class LonException
  extends Exception
{
  public LonException(String message)
  {
    super(message);
  }
}
