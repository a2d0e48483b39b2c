// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.transfer;

/**
 * A kind of data carried by a transfer envelope.
 */
public final class TransferFormat
{
  /** Marked objects (a javax.baja.space.Mark). */
  public static final TransferFormat mark = new TransferFormat("mark");

  private final String name;

  private TransferFormat(String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return name;
  }
}
