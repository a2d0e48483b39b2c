// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BOrientation;

/**
 * A line between groups of widgets.
 */
public class BSeparator
  extends BWidget
{
  public static final Property orientation = newProperty(0, BOrientation.vertical, null);

  public static final Type TYPE = Sys.loadType(BSeparator.class);

  public BSeparator()
  {
  }

  public BSeparator(BOrientation orientation)
  {
    set(BSeparator.orientation, orientation, null);
  }
}
