// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The top-level widget of a widget tree (a window such as a dialog, a frame or a workbench
 * shell): what getShell() of the widgets inside it answers.
 */
public abstract class BWidgetShell
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BWidgetShell.class);
}
