// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Raised when an action's method fails.
 */
public class ActionInvokeException
  extends BajaRuntimeException
{
  public ActionInvokeException(Throwable cause)
  {
    super(cause);
  }
}
