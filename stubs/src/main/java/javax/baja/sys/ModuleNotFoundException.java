// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Raised when a module asked for is not installed.
 */
public class ModuleNotFoundException
  extends BajaRuntimeException
{
  public ModuleNotFoundException(String moduleName)
  {
    super(moduleName);
  }
}
