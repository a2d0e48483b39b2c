// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * An ordinal or tag that is not in an enum's range.
 */
public class InvalidEnumException
  extends BajaRuntimeException
{
  public InvalidEnumException(String msg)
  {
    super(msg);
  }
}
