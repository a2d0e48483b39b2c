// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes XML text (UTF-8) to a stream or file.
 */
public class XWriter
  extends Writer
{
  private final Writer out;

  public XWriter(OutputStream out)
  {
    this.out = new OutputStreamWriter(out, StandardCharsets.UTF_8);
  }

  public XWriter(File file)
    throws IOException
  {
    this(new FileOutputStream(file));
  }

  public XWriter w(String s)
  {
    try
    {
      out.write(s);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    return this;
  }

  /** Writes the text with the XML special characters escaped. */
  public XWriter safe(String s)
  {
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': w("&lt;"); break;
        case '>': w("&gt;"); break;
        case '&': w("&amp;"); break;
        case '"': w("&quot;"); break;
        case '\'': w("&apos;"); break;
        default:
          if (c < 0x20 && c != '\n' && c != '\r' && c != '\t')
            w("&#" + (int)c + ";");
          else
            w(String.valueOf(c));
      }
    }
    return this;
  }

  public void write(char[] buf, int off, int len)
    throws IOException
  {
    out.write(buf, off, len);
  }

  public void flush()
  {
    try
    {
      out.flush();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void close()
  {
    try
    {
      out.close();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }
}
