// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A widget gained or lost the focus.
 */
public class BFocusEvent
  extends BWidgetEvent
{
  public static final int FOCUS_GAINED = 1004;
  public static final int FOCUS_LOST = 1005;

  public static final Type TYPE = Sys.loadType(BFocusEvent.class);

  public BFocusEvent(int id, BWidget widget)
  {
    super(id, widget);
  }
}
