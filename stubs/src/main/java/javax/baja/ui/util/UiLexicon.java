// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

/**
 * The lexicon of the module a user interface class belongs to.
 */
public class UiLexicon
{
  private final Lexicon lexicon;

  public UiLexicon(Class<?> cls)
  {
    lexicon = Lexicon.make(cls);
  }

  /** The text of the key, or null. */
  public String get(String key)
  {
    return lexicon.get(key);
  }

  /** The text of the key, or the key itself. */
  public String getText(String key)
  {
    return lexicon.getText(key);
  }
}
