// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.baja.sys.BModule;
import javax.baja.sys.Sys;

/**
 * The texts of a module, by key: read from "lexicon/<module>.lexicon" (a properties file),
 * with the texts of "lexicon/<language>/<module>.lexicon" over them, each looked for in the
 * installation folder, else on the class path. A key without text answers the key itself in
 * getText() and null in get().
 */
public final class Lexicon
{
  private static final Map<String, Lexicon> lexicons = new HashMap<>();

  public final BModule module;
  private final Properties moduleTexts;
  private final Properties languageTexts;

  private Lexicon(String module)
  {
    this.module = BModule.make(module);
    this.moduleTexts = load("lexicon/" + module + ".lexicon", new Properties());
    this.languageTexts = load("lexicon/" + Locale.getDefault().getLanguage() + "/" + module + ".lexicon",
      new Properties(moduleTexts));
  }

  private static Properties load(String name, Properties texts)
  {
    File f = new File(Sys.getBajaHome(), name);
    try (InputStream in = f.exists() ? new FileInputStream(f) : Lexicon.class.getClassLoader().getResourceAsStream(name))
    {
      if (in != null)
        texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
      return texts;
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public static Lexicon make(String module)
  {
    synchronized (lexicons)
    {
      return lexicons.computeIfAbsent(module, Lexicon::new);
    }
  }

  public static Lexicon make(Class<?> cls)
  {
    return make(Sys.getModuleForClass(cls).getModuleName());
  }

  /** The module's own texts. */
  public Properties getModuleProperties()
  {
    Properties p = new Properties();
    p.putAll(moduleTexts);
    return p;
  }

  /** The texts in the user's language, the module's own texts under them. */
  public Properties getLanguageProperties()
  {
    Properties p = new Properties();
    for (String k : languageTexts.stringPropertyNames())
      p.setProperty(k, languageTexts.getProperty(k));
    return p;
  }

  /** The text of the key, or null. */
  public String get(String key)
  {
    return languageTexts.getProperty(key);
  }

  /** The text of the key, or the key itself. */
  public String getText(String key)
  {
    return languageTexts.getProperty(key, key);
  }

  /** The text of the key with {0}, {1}, ... replaced by the arguments. */
  public String getText(String key, Object[] args)
  {
    String t = getText(key);
    return (args == null || args.length == 0) ? t : MessageFormat.format(t, args);
  }

  public String toString()
  {
    return module.getModuleName();
  }
}
