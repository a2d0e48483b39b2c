// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An editor of a time of day (of a date and time, or a time alone).
 */
public class BTimeFE
  extends BAbsTimeFE
{
  public static final Type TYPE = Sys.loadType(BTimeFE.class);

  public BTimeFE()
  {
  }

  public BTimeFE(BAbsTime value)
  {
    loadValue(value);
  }

  public Type getType() { return TYPE; }
}
