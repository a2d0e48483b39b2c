// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A menu item that is checked or not, after its toggle command.
 */
public class BToggleMenuItem
  extends BMenuItem
{
  public static final Type TYPE = Sys.loadType(BToggleMenuItem.class);

  public BToggleMenuItem()
  {
    setCommand(new ToggleCommand(this, ""));
  }

  public BToggleMenuItem(ToggleCommand cmd)
  {
    setCommand(cmd, true, true);
  }

  public ToggleCommand getCommand()
  {
    return (ToggleCommand)super.getCommand();
  }
}
