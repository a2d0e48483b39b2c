// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench;

/**
 * Thrown when an editor cannot save its value.
 */
public class CannotSaveException
  extends Exception
{
  public CannotSaveException(String message)
  {
    super(message);
  }
}
