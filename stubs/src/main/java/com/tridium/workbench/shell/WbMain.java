// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.shell;

import javax.baja.naming.BOrd;
import javax.baja.workbench.BWbShell;

/**
 * Workbench entry points.
 */
public final class WbMain
{
  private WbMain()
  {
  }

  /** Shows the help document at the ord in the shell. */
  public static void openHelp(BWbShell shell, BOrd helpOrd)
  {
    if (shell != null)
      shell.hyperlink(helpOrd);
  }
}
