// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.sidebar.BWbSideBar;

/**
 * What a workbench shell offers: the side bars it is given and the root of its navigation.
 */
public class BWbProfile
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BWbProfile.class);

  private BWbShell shell;
  private BWbSideBar[] sideBars = new BWbSideBar[0];

  public BWbProfile()
  {
  }

  public BWbProfile(BWbShell shell)
  {
    this.shell = shell;
  }

  public Type getType() { return TYPE; }

  /** The files of this machine, from the home folder. */
  public BOrd getNavRootOrd()
  {
    return BFileSystem.INSTANCE.getAbsoluteOrd(new FilePath("^"));
  }

  public BWbSideBar[] getDefaultSideBars()
  {
    return sideBars.clone();
  }

  public void setDefaultSideBars(BWbSideBar[] sideBars)
  {
    this.sideBars = sideBars.clone();
  }

  /** True if one of the side bars is of the type. */
  public boolean hasSideBar(TypeInfo sideBarType)
  {
    for (BWbSideBar s : getDefaultSideBars())
      if (s != null && s.getType().is(sideBarType.getType()))
        return true;
    return false;
  }
}
