// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A slot name that the complex already has.
 */
public class DuplicateSlotException
  extends BajaRuntimeException
{
  public DuplicateSlotException(String name)
  {
    super(name);
  }
}
