// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;

/**
 * A menu: its children are menu items and sub-menus, by name.
 */
public class BMenu
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BMenu.class);

  public BMenu()
  {
  }

  /** Pops the menu up at the event's point (no display: nothing gets chosen). */
  public void open(BMouseEvent e)
  {
    setLocation(e.getX(), e.getY());
  }

  /** Adds an item for the command under the name. */
  public Property add(String name, Command cmd)
  {
    return add(name, new BActionMenuItem(cmd));
  }

  public BMenuItem[] getMenuItems()
  {
    List<BMenuItem> out = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BMenuItem)
        out.add((BMenuItem)v);
    }
    return out.toArray(new BMenuItem[0]);
  }

  /** The sub-menu of the name, or null. */
  public BMenu getSubMenu(String name)
  {
    BValue v = get(name);
    return (v instanceof BMenu) ? (BMenu)v : null;
  }

  /** Removes the sub-menu of the name, if there is one. */
  public void removeSubMenu(String name)
  {
    BMenu m = getSubMenu(name);
    if (m != null)
      remove(m);
  }
}
