// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.text.commands;

/**
 * Breaks text into lines of at most a given width, at spaces where it can.
 */
public class WordWrap
{
  /** The text with line breaks put in so that no line is longer than width (unless a word is). */
  public static String wrap(String text, int width)
  {
    StringBuilder out = new StringBuilder();
    String[] lines = text.split("\n", -1);
    for (int l = 0; l < lines.length; l++)
    {
      if (l > 0)
        out.append('\n');
      int len = 0;
      boolean first = true;
      for (String word : lines[l].split(" ", -1))
      {
        if (!first && len + 1 + word.length() > width)
        {
          out.append('\n');
          len = 0;
        }
        else if (!first)
        {
          out.append(' ');
          len++;
        }
        out.append(word);
        len += word.length();
        first = false;
      }
    }
    return out.toString();
  }
}
