// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.transfer;

import javax.baja.space.Mark;

/**
 * Data being dragged or copied, by format.
 */
public final class TransferEnvelope
{
  private final TransferFormat format;
  private final Object data;

  private TransferEnvelope(TransferFormat format, Object data)
  {
    this.format = format;
    this.data = data;
  }

  public static TransferEnvelope make(Mark mark)
  {
    return new TransferEnvelope(TransferFormat.mark, mark);
  }

  /** The data in the format, or null if the envelope has none. */
  public Object getData(TransferFormat f)
  {
    return (f == format) ? data : null;
  }
}
