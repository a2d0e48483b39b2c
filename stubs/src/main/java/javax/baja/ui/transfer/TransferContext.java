// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.transfer;

import javax.baja.ui.BWidget;

/**
 * A drag over or drop on a widget: the envelope and where it is.
 */
public class TransferContext
{
  private final BWidget widget;
  private final TransferEnvelope envelope;
  private final double x, y;

  public TransferContext(BWidget widget, TransferEnvelope envelope, double x, double y)
  {
    this.widget = widget;
    this.envelope = envelope;
    this.x = x;
    this.y = y;
  }

  public TransferEnvelope getEnvelope() { return envelope; }
  public double getX() { return x; }
  public double getY() { return y; }
}
