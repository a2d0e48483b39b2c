// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A menu item for a command, showing its label and icon.
 */
public class BActionMenuItem
  extends BMenuItem
{
  public static final Type TYPE = Sys.loadType(BActionMenuItem.class);

  public BActionMenuItem()
  {
  }

  public BActionMenuItem(Command cmd)
  {
    setCommand(cmd, true, true);
  }
}
