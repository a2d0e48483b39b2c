// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.list;

/**
 * Gives the text a list shows for each of its items.
 */
public class ListRenderer
{
  /** The text shown for the item: its string form. */
  public String getText(Object item)
  {
    return String.valueOf(item);
  }
}
