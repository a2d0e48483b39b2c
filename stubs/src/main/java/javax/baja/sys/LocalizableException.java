// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.util.Lexicon;

/**
 * A checked failure whose message is a lexicon key of a module, with arguments.
 */
public class LocalizableException
  extends Exception
{
  private final String module;
  private final String key;
  private final Object[] args;

  public LocalizableException(String module, String key)
  {
    this(module, key, null);
  }

  public LocalizableException(String module, String key, Object[] args)
  {
    super(key);
    this.module = module;
    this.key = key;
    this.args = args;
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
