// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.web;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/**
 * The profile of a workbench run in a browser.
 */
public class BWbWebProfile
  extends BWbProfile
  implements BIWebProfile
{
  public static final Type TYPE = Sys.loadType(BWbWebProfile.class);

  public BWbWebProfile()
  {
  }

  public BWbWebProfile(BWbShell shell)
  {
    super(shell);
  }

  public Type getType() { return TYPE; }
}
