// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

/**
 * A mutable width and height.
 */
public class Size
{
  public double width;
  public double height;

  public Size(double width, double height)
  {
    this.width = width;
    this.height = height;
  }

  public String toString()
  {
    return width + "," + height;
  }
}
