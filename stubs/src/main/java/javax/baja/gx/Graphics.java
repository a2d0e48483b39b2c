// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

/**
 * Where widgets paint.
 */
public interface Graphics
{
  void setBrush(BBrush brush);

  void fill(RectGeom r);

  void clip(double x, double y, double w, double h);

  void translate(double x, double y);
}
