// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.sidebar;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;

/**
 * A side bar of a workbench shell; it shows one content widget.
 */
public class BWbSideBar
  extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public static final Type TYPE = Sys.loadType(BWbSideBar.class);

  public Type getType() { return TYPE; }

  public void setContent(BWidget v) { set(content, v, null); }

  public BWbShell getWbShell()
  {
    return BWbShell.getWbShell(this);
  }
}
