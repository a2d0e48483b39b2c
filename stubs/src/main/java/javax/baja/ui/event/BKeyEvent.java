// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A key pressed, released or typed on a widget.
 */
public class BKeyEvent
  extends BInputEvent
{
  public static final int KEY_TYPED = 400;
  public static final int KEY_PRESSED = 401;
  public static final int KEY_RELEASED = 402;

  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  private final int keyCode;
  private final char keyChar;

  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode, char keyChar)
  {
    super(id, widget, modifiers);
    this.keyCode = keyCode;
    this.keyChar = keyChar;
  }

  public int getKeyCode() { return keyCode; }
  public char getKeyChar() { return keyChar; }
}
