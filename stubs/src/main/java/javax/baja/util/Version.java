// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

/**
 * A dotted version number, e.g. "3.1.25", compared part by part.
 */
public class Version
  implements Comparable<Object>
{
  private final int[] parts;

  public Version(String s)
  {
    String[] p = s.trim().isEmpty() ? new String[0] : s.trim().split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++)
      parts[i] = Integer.parseInt(p[i].trim());
  }

  public int get(int index)
  {
    return parts[index];
  }

  public int compareTo(Object o)
  {
    Version v = (Version)o;
    for (int i = 0; i < Math.max(parts.length, v.parts.length); i++)
    {
      int a = (i < parts.length) ? parts[i] : 0;
      int b = (i < v.parts.length) ? v.parts[i] : 0;
      if (a != b)
        return Integer.compare(a, b);
    }
    return 0;
  }

  public boolean equals(Object o)
  {
    return (o instanceof Version) && compareTo(o) == 0;
  }

  public int hashCode()
  {
    int h = 0;
    int n = parts.length;
    while (n > 0 && parts[n - 1] == 0)
      n--;
    for (int i = 0; i < n; i++)
      h = h * 31 + parts[i];
    return h;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0)
        sb.append('.');
      sb.append(parts[i]);
    }
    return sb.toString();
  }
}
