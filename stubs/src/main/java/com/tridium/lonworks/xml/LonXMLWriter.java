// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes a device interface as XML (the form XLonInterfaceFile describes).
 */
public final class LonXMLWriter
{
  private final PrintWriter out;
  private final boolean indent;

  /** With indent, nested elements start on new, indented lines. */
  public LonXMLWriter(OutputStream out, boolean indent)
  {
    this.out = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
    this.indent = indent;
  }

  /** Writes the interface and closes the stream. */
  public void encode(XLonInterfaceFile file)
  {
    String nl = indent ? "\n" : "";
    out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<lonInterface name=\"" + esc(file.name) + "\">" + nl);
    for (XLonInterfaceFile.Nv nv : file.nvs)
    {
      out.print((indent ? "  " : "") + "<nv name=\"" + esc(nv.name) + "\" config=\"" + nv.config + "\" index=\"" + nv.index
        + "\" snvt=\"" + nv.snvt + "\" direction=\"" + esc(nv.direction) + "\" service=\"" + esc(nv.service) + "\">" + nl);
      for (String[] e : nv.elements)
        out.print((indent ? "    " : "") + "<elem name=\"" + esc(e[0]) + "\" facets=\"" + esc(e[1]) + "\"/>" + nl);
      out.print((indent ? "  " : "") + "</nv>" + nl);
    }
    out.print("</lonInterface>\n");
    close();
  }

  public void flush()
  {
    out.flush();
  }

  public void close()
  {
    out.close();
  }

  private static String esc(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
