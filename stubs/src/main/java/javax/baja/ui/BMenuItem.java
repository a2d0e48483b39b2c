// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An item of a menu that invokes a command when chosen.
 */
public abstract class BMenuItem
  extends BAbstractButton
{
  public static final Type TYPE = Sys.loadType(BMenuItem.class);
}
