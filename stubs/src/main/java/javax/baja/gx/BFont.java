// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable font: name, size in points and style bits. Encoded as
 * "[bold ][italic ]&lt;size&gt;pt &lt;name&gt;"; NULL encodes as "null".
 */
public final class BFont
  extends BSimple
{
  public static final int PLAIN = 0;
  public static final int BOLD = 1;
  public static final int ITALIC = 2;

  public static final BFont NULL = new BFont("", 0, PLAIN);
  public static final BFont DEFAULT = new BFont("sans-serif", 12, PLAIN);
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final double size;
  private final int style;

  private BFont(String name, double size, int style)
  {
    this.name = name;
    this.size = size;
    this.style = style;
  }

  public static BFont make(String name, double size, int style)
  {
    return new BFont(name, size, style);
  }

  /** Parses the encoding written by encodeToString. */
  public static BFont make(String spec)
  {
    String s = spec.trim();
    if (s.equals("null"))
      return NULL;
    int style = PLAIN;
    double size = DEFAULT.size;
    String[] words = s.split("\\s+");
    int i = 0;
    for (; i < words.length; i++)
    {
      String w = words[i];
      if (w.equalsIgnoreCase("bold"))
        style |= BOLD;
      else if (w.equalsIgnoreCase("italic"))
        style |= ITALIC;
      else if (w.endsWith("pt") && w.length() > 2)
        size = Double.parseDouble(w.substring(0, w.length() - 2));
      else
        break;
    }
    StringBuilder name = new StringBuilder();
    for (; i < words.length; i++)
      name.append(name.length() == 0 ? "" : " ").append(words[i]);
    return new BFont(name.length() == 0 ? DEFAULT.name : name.toString(), size, style);
  }

  public boolean isBold() { return (style & BOLD) != 0; }
  public boolean isItalic() { return (style & ITALIC) != 0; }

  public boolean isNull()
  {
    return this == NULL;
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(s);
    }
    catch (NumberFormatException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BFont))
      return false;
    BFont f = (BFont)o;
    return f.name.equals(name) && f.size == size && f.style == style;
  }

  public int hashCode()
  {
    return name.hashCode() ^ Double.hashCode(size) ^ style;
  }

  public String toString()
  {
    if (isNull())
      return "null";
    String sz = (size == Math.rint(size)) ? String.valueOf((long)size) : String.valueOf(size);
    return (isBold() ? "bold " : "") + (isItalic() ? "italic " : "") + sz + "pt " + name;
  }
}
