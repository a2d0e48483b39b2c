// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

/**
 * Keeps the artifacts of invoked commands for undo.
 */
public class UndoManager
{
  /** A widget that an undo manager is installed on. */
  public interface Scope
  {
    UndoManager getInstalledUndoManager();

    void setInstalledUndoManager(UndoManager manager);
  }
}
