// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.util;

import javax.baja.sys.Context;

/**
 * A thread that runs with a context.
 */
public class ContextThread
  extends Thread
{
  private final Context context;

  public ContextThread(Runnable r, String name, Context context)
  {
    super(r, name);
    this.context = context;
  }

  public Context getContext()
  {
    return context;
  }
}
