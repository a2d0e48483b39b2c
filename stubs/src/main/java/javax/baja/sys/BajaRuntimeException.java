// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Unchecked failure raised by the host.
 */
public class BajaRuntimeException
  extends RuntimeException
{
  public BajaRuntimeException(String msg)
  {
    super(msg);
  }

  public BajaRuntimeException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public BajaRuntimeException(Throwable cause)
  {
    super(cause);
  }
}
