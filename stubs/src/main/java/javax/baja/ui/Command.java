// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.util.Lexicon;

/**
 * An action a user can invoke from a button or menu item: invoke() runs doInvoke().
 */
public class Command
{
  private final BWidget owner;
  private String label;
  private boolean enabled = true;

  public Command(BWidget owner, String label)
  {
    this.owner = owner;
    this.label = label;
  }

  /** A command labelled with the lexicon's text of the key. */
  public Command(BWidget owner, Lexicon lexicon, String key)
  {
    this(owner, lexicon.getText(key));
  }

  public BWidget getOwner()
  {
    return owner;
  }

  public String getLabel()
  {
    return label;
  }

  /** The icon shown for the command: none, unless a subclass gives one. */
  public BImage getIcon()
  {
    return BImage.NULL;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /** Runs doInvoke if enabled; a failure is shown to the user as an error dialog. */
  public CommandArtifact invoke()
  {
    if (!enabled)
      return null;
    try
    {
      return doInvoke();
    }
    catch (Exception e)
    {
      BDialog.error(owner, e);
      return null;
    }
  }

  /** What the command does; this one does nothing and leaves nothing to undo. */
  public CommandArtifact doInvoke()
    throws Exception
  {
    return null;
  }

  public String toString()
  {
    return label;
  }
}
