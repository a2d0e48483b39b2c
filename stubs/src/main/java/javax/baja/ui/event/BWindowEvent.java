// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A window (dialog or frame) was opened, is closing or was closed.
 */
public class BWindowEvent
  extends BWidgetEvent
{
  public static final int WINDOW_OPENED = 200;
  public static final int WINDOW_CLOSING = 201;
  public static final int WINDOW_CLOSED = 202;

  public static final Type TYPE = Sys.loadType(BWindowEvent.class);

  public BWindowEvent(int id, BWidget window)
  {
    super(id, window);
  }
}
