// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.list;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A list whose items are checked on and off: the checked items are the selection.
 */
public class BCheckList
  extends BList
{
  public static final Type TYPE = Sys.loadType(BCheckList.class);

  public BCheckList()
  {
    setMultipleSelection(true);
  }
}
