// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A turn of the mouse wheel.
 */
public class BMouseWheelEvent
  extends BMouseEvent
{
  public static final Type TYPE = Sys.loadType(BMouseWheelEvent.class);

  public BMouseWheelEvent(BWidget widget, int modifiers, double x, double y)
  {
    super(MOUSE_WHEEL, widget, modifiers, x, y, 0, false);
  }
}
