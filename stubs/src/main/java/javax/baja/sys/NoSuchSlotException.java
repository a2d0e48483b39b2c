// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A slot name that the complex does not have.
 */
public class NoSuchSlotException
  extends BajaRuntimeException
{
  public NoSuchSlotException(String name)
  {
    super(name);
  }
}
