// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;

/**
 * A push button.
 */
public class BButton
  extends BAbstractButton
{
  public static final Property buttonStyle = newProperty(0, BButtonStyle.toolBar, null);

  public static final Type TYPE = Sys.loadType(BButton.class);

  private Object menuController;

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
  public void setMenuController(Object controller)
  {
    menuController = controller;
  }

  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }
}
