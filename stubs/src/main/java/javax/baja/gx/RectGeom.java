// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

/**
 * A mutable rectangle.
 */
public class RectGeom
{
  public double x;
  public double y;
  public double width;
  public double height;

  public RectGeom()
  {
  }

  public RectGeom(double x, double y, double width, double height)
  {
    set(x, y, width, height);
  }

  public void set(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public String toString()
  {
    return x + "," + y + "," + width + "," + height;
  }
}
