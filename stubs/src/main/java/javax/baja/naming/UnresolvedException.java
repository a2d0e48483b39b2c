// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import javax.baja.sys.BajaRuntimeException;

/**
 * Raised when an ord names nothing that can be found.
 */
public class UnresolvedException
  extends BajaRuntimeException
{
  public UnresolvedException(String msg)
  {
    super(msg);
  }
}
