// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

/**
 * A push button.
 */
public class BButton
  extends BAbstractButton
{
  public static final Property buttonStyle = newProperty(0, BButtonStyle.toolBar, null);

  public static final Type TYPE = Sys.loadType(BButton.class);

  private ButtonMenuController menuController;

  public BButton()
  {
  }

  public BButton(String text)
  {
    setText(text);
  }

  public BButton(BImage image)
  {
    setImage(image);
  }

  public BButton(BImage image, String text)
  {
    setImage(image);
    setText(text);
  }

  public BButton(Command cmd, boolean showLabel, boolean showIcon)
  {
    setCommand(cmd, showLabel, showIcon);
  }

  /** The controller of the menu the button drops down. */
  public void setMenuController(ButtonMenuController controller)
  {
    menuController = controller;
  }

  /**
   * A press: a button with a menu controller drops its menu down below itself (no display:
   * nothing gets chosen); then the command runs and actionPerformed fires as for any button.
   */
  public void fireActionPerformed(BWidgetEvent e)
  {
    if (isEnabled() && menuController != null)
    {
      BMenu menu = menuController.getMenu();
      if (menu != null)
        menu.open(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, this, 0, 0, getHeight(), 1, false));
    }
    super.fireActionPerformed(e);
  }

  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }
}
