// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.nav.tree;

import javax.baja.ui.BMenu;

/**
 * Handles the input of a nav tree; it makes the popup menu of the selected nodes.
 */
public class NavTreeController
{
  /** The popup menu for the nodes; null for none. */
  protected BMenu makePopup(NavTreeSubject subject)
  {
    return null;
  }
}
