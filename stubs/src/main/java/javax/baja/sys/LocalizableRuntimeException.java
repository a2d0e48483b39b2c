// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.util.Lexicon;

/**
 * An unchecked failure whose message is a lexicon key of a module, with arguments.
 */
public class LocalizableRuntimeException
  extends BajaRuntimeException
{
  private final String module;
  private final String key;
  private final Object[] args;

  public LocalizableRuntimeException(String module, String key)
  {
    this(module, key, null, null);
  }

  public LocalizableRuntimeException(String module, String key, Object[] args)
  {
    this(module, key, args, null);
  }

  public LocalizableRuntimeException(String module, String key, Throwable cause)
  {
    this(module, key, null, cause);
  }

  public LocalizableRuntimeException(String module, String key, Object[] args, Throwable cause)
  {
    super(key, cause);
    this.module = module;
    this.key = key;
    this.args = args;
  }

  public String getLexiconKey()
  {
    return key;
  }

  public Object[] getLexiconArguments()
  {
    return args;
  }

  public String getMessage()
  {
    return getLocalizedMessage();
  }

  public String getLocalizedMessage()
  {
    return Lexicon.make(module).getText(key, args);
  }
}
