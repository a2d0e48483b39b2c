// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.pdf.gx;

import javax.baja.gx.BBrush;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;

/**
 * The graphics of a PDF page: keeps the brush, clip and origin; nothing is drawn.
 */
public class PdfGraphics
  implements Graphics
{
  private BBrush brush = BBrush.NULL;
  private final RectGeom clip;
  private double originX, originY;

  PdfGraphics(double width, double height)
  {
    clip = new RectGeom(0, 0, width, height);
  }

  public void setBrush(BBrush brush)
  {
    this.brush = brush;
  }

  /** Nothing is drawn. */
  public void fill(RectGeom r)
  {
  }

  /** Narrows the clip to the rectangle (in the current origin's coordinates). */
  public void clip(double x, double y, double w, double h)
  {
    double x0 = Math.max(clip.x, originX + x), y0 = Math.max(clip.y, originY + y);
    double x1 = Math.min(clip.x + clip.width, originX + x + w), y1 = Math.min(clip.y + clip.height, originY + y + h);
    clip.set(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
  }

  public void translate(double x, double y)
  {
    originX += x;
    originY += y;
  }
}
