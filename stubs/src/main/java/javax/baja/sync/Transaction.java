// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sync;

import javax.baja.sys.BasicContext;

/**
 * A batch of changes made under one context: the changes are passed with it as their context
 * and the batch ends with commit().
 */
public class Transaction
  extends BasicContext
{
  private boolean committed;

  public Transaction()
  {
  }

  public synchronized void commit()
  {
    if (committed)
      throw new IllegalStateException("Transaction already committed");
    committed = true;
  }
}
