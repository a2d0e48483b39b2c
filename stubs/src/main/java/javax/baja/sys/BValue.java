// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A value that can sit in a property slot.
 */
public abstract class BValue
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BValue.class);

  /** Simples are immutable and return themselves; complexes return a deep copy. */
  public abstract BValue newCopy();

  /** A copy; exact asks that a complex's copy keep its slots' flags too (this copy always does). */
  public BValue newCopy(boolean exact)
  {
    return newCopy();
  }
}
