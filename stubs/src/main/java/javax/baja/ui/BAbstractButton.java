// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;

/**
 * A widget the user presses: it shows a text and/or image, may carry a command, and on
 * fireActionPerformed invokes its command and fires actionPerformed.
 */
public abstract class BAbstractButton
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property image = newProperty(0, BImage.NULL, null);
  public static final Property halign = newProperty(0, BHalign.center, null);
  public static final Property background = newProperty(0, BBrush.NULL, null);

  public static final Topic actionPerformed = newTopic(0, null);

  public static final Type TYPE = Sys.loadType(BAbstractButton.class);

  private Command command;

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }
  public void setImage(BImage v) { set(image, v, null); }
  public void setHalign(BHalign v) { set(halign, v, null); }
  public void setBackground(BBrush v) { set(background, v, null); }

  public Command getCommand()
  {
    return command;
  }

  public void setCommand(Command cmd)
  {
    command = cmd;
  }

  /** Uses the command, taking its label and/or icon as the button's. */
  public void setCommand(Command cmd, boolean useLabel, boolean useIcon)
  {
    command = cmd;
    if (useLabel)
      setText(cmd.getLabel());
    if (useIcon)
      setImage(cmd.getIcon());
  }

  /** A press: invokes the command (if any and enabled) and fires actionPerformed. */
  public void fireActionPerformed(BWidgetEvent e)
  {
    if (!isEnabled())
      return;
    if (command != null)
      command.invoke();
    fireWidgetEvent(actionPerformed, e);
  }
}
