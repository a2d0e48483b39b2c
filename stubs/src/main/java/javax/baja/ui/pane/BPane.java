// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A widget whose job is to arrange child widgets.
 */
public abstract class BPane
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BPane.class);
}
