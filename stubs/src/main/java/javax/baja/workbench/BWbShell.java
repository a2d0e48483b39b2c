// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.BWindow;

/**
 * A workbench window: it has a profile, an active view and the ord it last hyperlinked to.
 */
public abstract class BWbShell
  extends BWidgetShell
{
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  private BWbProfile profile;
  private BWidget activeView;
  private BOrd activeOrd = BOrd.NULL;

  public Type getType() { return TYPE; }

  /** The workbench shell the widget is in (through the owners of dialogs), or null. */
  public static BWbShell getWbShell(BWidget widget)
  {
    for (BWidget w = widget; w != null; )
    {
      BWidgetShell shell = w.getShell();
      if (shell instanceof BWbShell)
        return (BWbShell)shell;
      if (!(shell instanceof BWindow) || ((BWindow)shell).getOwner() == w)
        return null;
      w = ((BWindow)shell).getOwner();
    }
    return null;
  }

  public BWbProfile getProfile()
  {
    return profile;
  }

  public void setProfile(BWbProfile profile)
  {
    this.profile = profile;
  }

  public BWidget getActiveView()
  {
    return activeView;
  }

  public void setActiveView(BWidget view)
  {
    this.activeView = view;
  }

  public BOrd getActiveOrd()
  {
    return activeOrd;
  }

  /** Goes to the ord: it becomes the active ord. */
  public void hyperlink(BOrd ord)
  {
    this.activeOrd = ord;
  }
}
