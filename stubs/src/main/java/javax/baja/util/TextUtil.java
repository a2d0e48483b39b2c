// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers.
 */
public final class TextUtil
{
  private TextUtil()
  {
  }

  /** The parts of s between the separators, trimmed (empty parts kept). */
  public static String[] split(String s, char sep)
  {
    List<String> parts = new ArrayList<>();
    int start = 0;
    for (int i = 0; i <= s.length(); i++)
    {
      if (i == s.length() || s.charAt(i) == sep)
      {
        parts.add(s.substring(start, i).trim());
        start = i + 1;
      }
    }
    return parts.toArray(new String[0]);
  }
}
