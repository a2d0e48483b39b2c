// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import javax.baja.sys.BajaRuntimeException;

/**
 * A unit that the unit database does not hold.
 */
public class UnitException
  extends BajaRuntimeException
{
  public UnitException(String msg)
  {
    super(msg);
  }
}
