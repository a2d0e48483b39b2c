// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.file;

import javax.baja.naming.BOrd;
import javax.baja.space.BSpace;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

/**
 * A dialog for choosing a directory in some spaces. There is no display, so nobody chooses:
 * show() returns null, as a dialog closed without a choice does.
 */
public class BDirectoryChooser
  extends BDialog
{
  public static final Type TYPE = Sys.loadType(BDirectoryChooser.class);

  private BSpace[] spaces = new BSpace[0];

  private BDirectoryChooser(Object owner)
  {
    super(owner, "", true);
  }

  public static BDirectoryChooser make(Object owner)
  {
    return new BDirectoryChooser(owner);
  }

  public void setSpaces(BSpace[] spaces)
  {
    this.spaces = spaces.clone();
  }

  /** Opens the dialog; the directory chosen, or null when none was. */
  public BOrd show()
  {
    open();
    return null;
  }
}
