// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.list;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/**
 * A list of items the user selects from. Selection changes fire selectionModified.
 */
public class BList
  extends BWidget
{
  public static final Topic selectionModified = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BList.class);

  private ListModel model;
  private final ListSelection selection = new ListSelection(this);
  private boolean multipleSelection;
  private boolean duplicateEnabled = true;
  private ListRenderer renderer = new ListRenderer();

  public BList()
  {
    setModel(new ListModel());
  }

  public ListModel getModel()
  {
    return model;
  }

  public void setModel(ListModel m)
  {
    if (model != null)
      model.list = null;
    model = m;
    m.list = this;
    selection.deselectAll();
  }

  public void setRenderer(ListRenderer r)
  {
    renderer = r;
  }

  public ListSelection getSelection()
  {
    return selection;
  }

  /** Selects the indices that s has selected. */
  public void setSelection(ListSelection s)
  {
    if (s == selection)
    {
      selectionModified();
      return;
    }
    selection.deselectAll();
    for (int i : s.getIndices())
      selection.select(i);
  }

  public boolean isMultipleSelection()
  {
    return multipleSelection;
  }

  public void setMultipleSelection(boolean v)
  {
    multipleSelection = v;
  }

  public int getItemCount() { return model.getItemCount(); }
  public Object getItem(int index) { return model.getItem(index); }
  public int indexOfItem(Object item) { return model.indexOfItem(item); }
  public void addItem(Object item) { addItem(null, item); }

  /** Adds the item (unless duplicates are not allowed and it is in the list already). */
  public void addItem(BImage icon, Object item)
  {
    if (duplicateEnabled || indexOfItem(item) < 0)
      model.addItem(icon, item);
  }

  public void setDuplicateEnabled(boolean v)
  {
    duplicateEnabled = v;
  }

  public void removeSelectedItems()
  {
    int[] sel = selection.getIndices();
    for (int i = sel.length - 1; i >= 0; i--)
      removeItem(sel[i]);
  }
  public void insertItem(int index, Object item) { model.insertItem(index, null, item); }
  public void setItem(int index, Object item) { model.setItem(index, item); }
  public void setItem(int index, BImage icon, Object item) { model.setItem(index, icon, item); }
  public void removeItem(int index) { model.removeItem(index); }
  public void removeAllItems() { model.removeAllItems(); }

  /** Removes the item (if in the list). */
  public void removeItem(Object item)
  {
    int i = indexOfItem(item);
    if (i >= 0)
      removeItem(i);
  }

  public int getSelectedIndex()
  {
    return selection.getIndex();
  }

  public int[] getSelectedIndices()
  {
    return selection.getIndices();
  }

  public Object getSelectedItem()
  {
    int i = selection.getIndex();
    return (i < 0) ? null : getItem(i);
  }

  public Object[] getSelectedItems()
  {
    return selection.getItems();
  }

  /** Selects the index alone; -1 clears the selection. */
  public void setSelectedIndex(int index)
  {
    selection.deselectAll();
    if (index >= 0)
      selection.select(index);
  }

  /** Selects the item alone (clears the selection if it is not in the list). */
  public void setSelectedItem(Object item)
  {
    setSelectedIndex(indexOfItem(item));
  }

  public boolean isSelected(int index)
  {
    return selection.isSelected(index);
  }

  void selectionModified()
  {
    fireWidgetEvent(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this));
  }
}
