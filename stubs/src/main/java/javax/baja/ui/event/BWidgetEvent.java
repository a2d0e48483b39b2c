// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * An event of a widget: its id and the widget it happened on. Events are not copied.
 */
public class BWidgetEvent
  extends BValue
{
  public static final int MODIFIED = 1;
  public static final int ACTION_PERFORMED = 2;
  public static final int SELECTION_MODIFIED = 3;

  public static final Type TYPE = Sys.loadType(BWidgetEvent.class);

  private final int id;
  private final BWidget widget;
  private boolean consumed;

  public BWidgetEvent(int id, BWidget widget)
  {
    this.id = id;
    this.widget = widget;
  }

  public int getId()
  {
    return id;
  }

  public BWidget getWidget()
  {
    return widget;
  }

  public void consume()
  {
    consumed = true;
  }

  public boolean isConsumed()
  {
    return consumed;
  }

  public BValue newCopy()
  {
    return this;
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[" + id + "]";
  }
}
