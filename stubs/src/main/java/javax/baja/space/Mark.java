// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/**
 * A set of marked objects (for copy, cut and drag) with the names to give their copies.
 */
public class Mark
{
  private static Mark current;

  private final BObject[] values;
  private final String[] names;

  public Mark(BObject value)
  {
    this(value, null);
  }

  public Mark(BObject value, String name)
  {
    this.values = new BObject[] { value };
    this.names = new String[] { name };
  }

  public static synchronized void setCurrent(Mark mark)
  {
    current = mark;
  }

  public BObject[] getValues()
  {
    return values.clone();
  }

  public BObject getValue(int index)
  {
    return values[index];
  }

  /** Adds a copy of each marked value to the parent, under its name (a made-up one if none). */
  public void copyTo(BComponent parent, Context cx)
  {
    for (int i = 0; i < values.length; i++)
      parent.add(names[i], ((BValue)values[i]).newCopy(), 0, null, cx);
  }
}
