// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A button that stays pressed: its selected state is that of its toggle command.
 */
public class BToggleButton
  extends BAbstractButton
{
  public static final Type TYPE = Sys.loadType(BToggleButton.class);

  public BToggleButton()
  {
    setCommand(new ToggleCommand(this, ""));
  }

  public BToggleButton(String text)
  {
    this();
    setText(text);
  }

  public BToggleButton(ToggleCommand cmd, boolean showLabel, boolean showIcon)
  {
    setCommand(cmd, showLabel, showIcon);
  }

  public ToggleCommand getCommand()
  {
    return (ToggleCommand)super.getCommand();
  }

  public boolean isSelected()
  {
    return getCommand().isSelected();
  }

  public boolean getSelected()
  {
    return isSelected();
  }

  public void setSelected(boolean v)
  {
    getCommand().setSelected(v);
  }
}
