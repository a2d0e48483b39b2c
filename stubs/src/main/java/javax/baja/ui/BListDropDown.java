// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

/**
 * A drop-down that shows the selected item of its list (its child "list").
 */
public class BListDropDown
  extends BWidget
{
  public static final Property list = newProperty(0, new BList(), null);

  public static final Type TYPE = Sys.loadType(BListDropDown.class);

  public BList getList() { return (BList)get(list); }

  public Object getSelectedItem() { return getList().getSelectedItem(); }
  public int getSelectedIndex() { return getList().getSelectedIndex(); }
  public void setSelectedIndex(int index) { getList().setSelectedIndex(index); }
  public void setSelectedItem(Object item) { getList().setSelectedItem(item); }
}
