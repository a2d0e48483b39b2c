// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.spy;

import java.io.Writer;
import java.io.PrintWriter;

/**
 * Writes a diagnostics page as HTML: tables of name/value rows.
 */
public class SpyWriter
  extends PrintWriter
{
  public SpyWriter(Writer out)
  {
    super(out);
  }

  public void startProps(String title)
  {
    println("<h3>" + escape(title) + "</h3>");
    println("<table>");
  }

  public void prop(Object name, Object value)
  {
    println("<tr><td>" + escape(String.valueOf(name)) + "</td><td>" + escape(String.valueOf(value)) + "</td></tr>");
  }

  public void endProps()
  {
    println("</table>");
  }

  private static String escape(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
