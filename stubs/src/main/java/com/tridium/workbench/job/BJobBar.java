// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.job;

import javax.baja.job.BJob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A bar that shows the progress of a job.
 */
public class BJobBar
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BJobBar.class);

  private BJob job;

  public Type getType() { return TYPE; }

  public void setJob(BJob job)
  {
    this.job = job;
    repaint();
  }
}
