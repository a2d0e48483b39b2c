// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BOrientation;

/**
 * A scroll bar of an orientation.
 */
public class BScrollBar
  extends BWidget
{
  public static final Property orientation = newProperty(0, BOrientation.vertical, null);
  public static final Property snapToUnitIncrement = newProperty(0, false, null);

  public static final Type TYPE = Sys.loadType(BScrollBar.class);

  public BScrollBar()
  {
  }

  public BScrollBar(BOrientation orientation)
  {
    set(BScrollBar.orientation, orientation, null);
  }

  public void setSnapToUnitIncrement(boolean v)
  {
    setBoolean(snapToUnitIncrement, v, null);
  }
}
