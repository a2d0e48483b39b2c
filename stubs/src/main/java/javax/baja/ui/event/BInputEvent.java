// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A keyboard or mouse event: adds the modifier keys and buttons held down.
 */
public abstract class BInputEvent
  extends BWidgetEvent
{
  public static final int CTRL_DOWN = 0x80;
  public static final int ALT_DOWN = 0x200;
  public static final int BUTTON3_DOWN = 0x1000;
  public static final int ALT_GRAPH_DOWN = 0x2000;

  public static final Type TYPE = Sys.loadType(BInputEvent.class);

  private final int modifiers;

  protected BInputEvent(int id, BWidget widget, int modifiers)
  {
    super(id, widget);
    this.modifiers = modifiers;
  }

  public int getModifiers() { return modifiers; }
  public boolean isControlDown() { return (modifiers & CTRL_DOWN) != 0; }
  public boolean isAltDown() { return (modifiers & ALT_DOWN) != 0; }
  public boolean isAltGraphDown() { return (modifiers & ALT_GRAPH_DOWN) != 0; }
  public boolean isButton3Down() { return (modifiers & BUTTON3_DOWN) != 0; }
}
