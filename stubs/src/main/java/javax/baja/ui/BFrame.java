// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A main window: stays open until closed, and shows a mouse cursor.
 */
public class BFrame
  extends BWindow
{
  public static final Type TYPE = Sys.loadType(BFrame.class);

  private MouseCursor cursor = MouseCursor.normal;

  public BFrame()
  {
  }

  public BFrame(String title)
  {
    super(null, title, false, null);
  }

  /** Sets the cursor and returns the one it replaces. */
  public MouseCursor setMouseCursor(MouseCursor c)
  {
    MouseCursor old = cursor;
    cursor = c;
    return old;
  }
}
