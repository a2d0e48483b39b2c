// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A scroll bar moved.
 */
public class BScrollEvent
  extends BWidgetEvent
{
  public static final Type TYPE = Sys.loadType(BScrollEvent.class);

  public BScrollEvent(int id, BWidget scrollBar)
  {
    super(id, scrollBar);
  }
}
