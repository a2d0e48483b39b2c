// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The selected indices of a list. Changes are reported to the list, which fires
 * selectionModified.
 */
public class ListSelection
{
  private final TreeSet<Integer> selected = new TreeSet<>();
  private final BList list;

  ListSelection(BList list)
  {
    this.list = list;
  }

  public boolean isSelected(int index)
  {
    return selected.contains(index);
  }

  /** The first selected index, or -1. */
  public int getIndex()
  {
    return selected.isEmpty() ? -1 : selected.first();
  }

  public int[] getIndices()
  {
    return selected.stream().mapToInt(Integer::intValue).toArray();
  }

  public Object[] getItems()
  {
    List<Object> out = new ArrayList<>();
    for (int i : selected)
      out.add(list.getItem(i));
    return out.toArray();
  }

  /** Selects the index (the only one unless the list allows multiple selection). */
  public void select(int index)
  {
    if (index < 0 || index >= list.getItemCount())
      throw new IndexOutOfBoundsException(String.valueOf(index));
    if (!list.isMultipleSelection())
      selected.clear();
    selected.add(index);
    list.selectionModified();
  }

  /** Selects the given items of the list. */
  public void select(Object[] items)
  {
    for (Object item : items)
    {
      int i = list.indexOfItem(item);
      if (i >= 0)
        select(i);
    }
  }

  public void deselectAll()
  {
    if (selected.isEmpty())
      return;
    selected.clear();
    list.selectionModified();
  }

  void inserted(int index)
  {
    shift(index, 1);
  }

  void removed(int index)
  {
    boolean was = selected.remove(index);
    shift(index, -1);
    if (was)
      list.selectionModified();
  }

  private void shift(int from, int by)
  {
    TreeSet<Integer> moved = new TreeSet<>();
    for (int i : selected)
      moved.add(i >= from ? i + by : i);
    selected.clear();
    selected.addAll(moved);
  }
}
