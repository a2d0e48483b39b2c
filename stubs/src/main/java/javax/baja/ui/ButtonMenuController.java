// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

/**
 * The controller of the menu a button drops down: the button asks it for the menu when it is
 * pressed.
 */
public interface ButtonMenuController
{
  /** The menu to drop down, or null for none. */
  BMenu getMenu();
}
