// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

/**
 * A mutable point.
 */
public class Point
{
  public double x;
  public double y;

  public Point()
  {
  }

  public String toString()
  {
    return x + "," + y;
  }
}
