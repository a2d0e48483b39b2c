// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

/**
 * Mutable margins.
 */
public class Insets
{
  public double top;
  public double right;
  public double bottom;
  public double left;

  public Insets(double top, double right, double bottom, double left)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }
}
