// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A row of buttons and separators, its children.
 */
public class BToolBar
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BToolBar.class);
}
