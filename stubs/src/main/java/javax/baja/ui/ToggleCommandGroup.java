// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggle commands of which at most one is selected.
 */
public class ToggleCommandGroup
{
  private final List<ToggleCommand> commands = new ArrayList<>();

  public void add(ToggleCommand cmd)
  {
    commands.add(cmd);
    cmd.group = this;
    if (cmd.isSelected())
      selected(cmd);
  }

  /** The selected command, or null. */
  public ToggleCommand getSelected()
  {
    for (ToggleCommand c : commands)
      if (c.isSelected())
        return c;
    return null;
  }

  /** Deselects every other command of the group. */
  void selected(ToggleCommand cmd)
  {
    for (ToggleCommand c : commands)
      if (c != cmd && c.isSelected())
        c.setSelected(false);
  }
}
