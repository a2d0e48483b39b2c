// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.job;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The state of a job; canceled, success and failed are final.
 */
public final class BJobState
  extends BFrozenEnum
{
  public static final BJobState unknown = new BJobState(0);
  public static final BJobState running = new BJobState(1);
  public static final BJobState canceling = new BJobState(2);
  public static final BJobState canceled = new BJobState(3);
  public static final BJobState success = new BJobState(4);
  public static final BJobState failed = new BJobState(5);

  public static final BJobState DEFAULT = unknown;

  private BJobState(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BJobState.class);

  public Type getType() { return TYPE; }

  public boolean isComplete()
  {
    return this == canceled || this == success || this == failed;
  }
}
