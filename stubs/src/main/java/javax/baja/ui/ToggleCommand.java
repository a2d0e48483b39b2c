// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.util.Lexicon;

/**
 * A command with a selected state; in a group, selecting one deselects the others.
 */
public class ToggleCommand
  extends Command
{
  private boolean selected;
  ToggleCommandGroup group;

  public ToggleCommand(BWidget owner, String label)
  {
    super(owner, label);
  }

  /** A toggle labelled with the lexicon's text of the key. */
  public ToggleCommand(BWidget owner, Lexicon lexicon, String key)
  {
    super(owner, lexicon, key);
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
    if (selected && group != null)
      group.selected(this);
  }

  /** Selects a grouped command, toggles a lone one. */
  public CommandArtifact doInvoke()
    throws Exception
  {
    setSelected(group != null || !selected);
    return null;
  }
}
