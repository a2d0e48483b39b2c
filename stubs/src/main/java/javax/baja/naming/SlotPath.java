// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of slot names, "/a/b" (absolute, from the root component) or "a/b" (relative);
 * ".." steps up. Slot names hold letters, digits, '_' and escapes: any other character (and a
 * leading digit) is written as '$' and two hex digits, or "" and four above 0xff.
 */
public class SlotPath
{
  private final String body;

  public SlotPath(String path)
  {
    this.body = path.startsWith("slot:") ? path.substring(5) : path;
  }

  public String getBody()
  {
    return body;
  }

  public boolean isAbsolute()
  {
    return body.startsWith("/");
  }

  public String[] getNames()
  {
    List<String> names = new ArrayList<>();
    for (String n : body.split("/"))
      if (!n.isEmpty())
        names.add(n);
    return names.toArray(new String[0]);
  }

  public static String escape(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean plain = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_'
        || (c >= '0' && c <= '9' && i > 0);
      if (plain)
        sb.append(c);
      else if (c <= 0xff)
        sb.append('$').append(String.format("%02x", (int)c));
      else
        sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null || s.indexOf('$') < 0)
      return s;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      try
      {
        if (c == '$' && i + 5 < s.length() && s.charAt(i + 1) == 'u')
        {
          sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
          i += 5;
          continue;
        }
        if (c == '$' && i + 2 < s.length())
        {
          sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
          i += 2;
          continue;
        }
      }
      catch (NumberFormatException e)
      {
        // not an escape: keep the '$'
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /** A slot name: letters, digits (not first), '_' and escapes. */
  public static boolean isValidName(String name)
  {
    if (name == null || name.isEmpty() || Character.isDigit(name.charAt(0)))
      return false;
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '$'))
        return false;
    }
    return true;
  }

  public boolean equals(Object o)
  {
    return (o instanceof SlotPath) && ((SlotPath)o).body.equals(body);
  }

  public int hashCode()
  {
    return body.hashCode();
  }

  public String toString()
  {
    return "slot:" + body;
  }
}
