// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;
import javax.baja.gx.BImage;

/**
 * The items of a list, each with an optional icon.
 */
public class ListModel
{
  private final List<Object> items = new ArrayList<>();
  private final List<BImage> icons = new ArrayList<>();
  BList list;

  public int getItemCount()
  {
    return items.size();
  }

  public Object getItem(int index)
  {
    return items.get(index);
  }

  public BImage getItemIcon(int index)
  {
    return icons.get(index);
  }

  public int indexOfItem(Object item)
  {
    return items.indexOf(item);
  }

  public void addItem(BImage icon, Object item)
  {
    insertItem(items.size(), icon, item);
  }

  public void insertItem(int index, BImage icon, Object item)
  {
    items.add(index, item);
    icons.add(index, icon == null ? BImage.NULL : icon);
    if (list != null)
      list.getSelection().inserted(index);
  }

  public void setItem(int index, Object item)
  {
    items.set(index, item);
  }

  public void setItem(int index, BImage icon, Object item)
  {
    items.set(index, item);
    icons.set(index, icon == null ? BImage.NULL : icon);
  }

  public void removeItem(int index)
  {
    items.remove(index);
    icons.remove(index);
    if (list != null)
      list.getSelection().removed(index);
  }

  public void removeAllItems()
  {
    for (int i = items.size() - 1; i >= 0; i--)
      removeItem(i);
  }

  /** Tells the list that the items changed. */
  public void updateList()
  {
    if (list != null)
      list.relayout();
  }
}
