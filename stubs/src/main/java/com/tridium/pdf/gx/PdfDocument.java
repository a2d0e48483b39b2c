// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.pdf.gx;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.baja.gx.Insets;
import javax.baja.gx.Size;

/**
 * Writes a PDF document of pages of one size to a stream: start(), then addNewPage() for
 * each page (painted through getGraphics(); nothing is drawn, so the pages are blank), then
 * end() writes the page tree, cross-reference table and trailer.
 */
public class PdfDocument
{
  private static final double MARGIN = 36;

  private final OutputStream out;
  private final double width, height;
  private final List<Long> offsets = new ArrayList<>();
  private final List<Integer> pages = new ArrayList<>();
  private long written;
  private PdfGraphics graphics;

  public PdfDocument(OutputStream out, double width, double height)
  {
    this.out = out;
    this.width = width;
    this.height = height;
  }

  public Size getPageSize()
  {
    return new Size(width, height);
  }

  public Insets getMargins()
  {
    return new Insets(MARGIN, MARGIN, MARGIN, MARGIN);
  }

  public PdfGraphics getGraphics()
  {
    return graphics;
  }

  public void start()
    throws IOException
  {
    write("%PDF-1.4\n");
    // objects 1 and 2 (catalog and page tree) are written by end()
    offsets.add(0L);
    offsets.add(0L);
  }

  public void addNewPage()
    throws IOException
  {
    int contents = object("<< /Length 0 >>\nstream\n\nendstream");
    pages.add(object(String.format(java.util.Locale.ROOT,
      "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f] /Contents %d 0 R >>", width, height, contents)));
    graphics = new PdfGraphics(width, height);
  }

  public void end()
    throws IOException
  {
    StringBuilder kids = new StringBuilder();
    for (int p : pages)
      kids.append(p).append(" 0 R ");
    offsets.set(0, written);
    write("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
    offsets.set(1, written);
    write("2 0 obj\n<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>\nendobj\n");
    long xref = written;
    StringBuilder sb = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
    for (long o : offsets)
      sb.append(String.format("%010d 00000 n \n", o));
    sb.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    write(sb.toString());
    out.flush();
  }

  /** Writes the next object and returns its number. */
  private int object(String body)
    throws IOException
  {
    offsets.add(written);
    int n = offsets.size();
    write(n + " 0 obj\n" + body + "\nendobj\n");
    return n;
  }

  private void write(String s)
    throws IOException
  {
    byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
    out.write(b);
    written += b.length;
  }
}
