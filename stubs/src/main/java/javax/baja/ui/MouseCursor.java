// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

/**
 * A mouse pointer shape.
 */
public final class MouseCursor
{
  public static final MouseCursor normal = new MouseCursor("normal");
  public static final MouseCursor wait = new MouseCursor("wait");

  private final String name;

  private MouseCursor(String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return name;
  }
}
