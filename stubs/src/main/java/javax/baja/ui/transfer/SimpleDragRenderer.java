// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.transfer;

import javax.baja.space.Mark;

/**
 * Shows what is dragged: the marked objects (nothing is drawn).
 */
public class SimpleDragRenderer
{
  private final Mark mark;

  public SimpleDragRenderer(Mark mark)
  {
    this.mark = mark;
  }
}
