// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.transfer;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;

/**
 * A widget that data can be dragged from and dropped on. By default it offers nothing and
 * accepts nothing; subclasses override the transfer methods.
 */
public class BTransferWidget
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BTransferWidget.class);

  private TransferEnvelope dragging;
  private boolean cutEnabled, pasteEnabled;

  public void setCutEnabled(boolean v)
  {
    cutEnabled = v;
  }

  public void setPasteEnabled(boolean v)
  {
    pasteEnabled = v;
  }

  /** The data this widget offers for a drag or copy, null if none. */
  public TransferEnvelope getTransferData()
    throws Exception
  {
    return null;
  }

  /** Pastes the context's data into this widget; null when nothing was done. */
  public CommandArtifact insertTransferData(TransferContext cx)
    throws Exception
  {
    return null;
  }

  /** Removes the data that was moved away; null when nothing was done. */
  public CommandArtifact removeTransferData(TransferContext cx)
    throws Exception
  {
    return null;
  }

  /** The drop actions this widget accepts for the context (0: none). */
  public int dragOver(TransferContext cx)
  {
    return 0;
  }

  public CommandArtifact drop(TransferContext cx)
    throws Exception
  {
    return insertTransferData(cx);
  }

  /** Starts dragging the envelope from this widget; with no display it is dropped nowhere. */
  public void startDrag(BMouseEvent e, TransferEnvelope envelope, SimpleDragRenderer renderer)
  {
    dragging = envelope;
  }
}
