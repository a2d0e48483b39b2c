// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import javax.baja.sys.BajaRuntimeException;

/**
 * Raised for an ord or query whose text is not valid.
 */
public class SyntaxException
  extends BajaRuntimeException
{
  public SyntaxException(String msg)
  {
    super(msg);
  }
}
