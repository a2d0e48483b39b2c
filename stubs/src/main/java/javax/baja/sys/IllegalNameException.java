// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Raised for a slot name that is not a valid name; its message is a lexicon key of a module.
 */
public class IllegalNameException
  extends LocalizableRuntimeException
{
  public IllegalNameException(String name)
  {
    super("javax.baja.sys", name);
  }

  public IllegalNameException(String module, String key, Object[] args, Throwable cause)
  {
    super(module, key, args, cause);
  }
}
