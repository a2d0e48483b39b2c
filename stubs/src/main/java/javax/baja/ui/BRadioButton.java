// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One choice of a group: selecting it deselects the others of its toggle command group.
 */
public class BRadioButton
  extends BCheckBox
{
  public static final Type TYPE = Sys.loadType(BRadioButton.class);

  public BRadioButton()
  {
  }

  public BRadioButton(String text)
  {
    super(text);
  }

  public BRadioButton(ToggleCommand cmd)
  {
    setCommand(cmd, true, true);
  }

  public BRadioButton(ToggleCommandGroup group, String text)
  {
    this(group, text, false);
  }

  public BRadioButton(ToggleCommandGroup group, String text, boolean selected)
  {
    super(text);
    getCommand().setSelected(selected);
    group.add(getCommand());
  }
}
