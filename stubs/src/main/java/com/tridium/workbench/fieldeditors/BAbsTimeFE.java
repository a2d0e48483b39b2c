// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * An editor of a date and time.
 */
public class BAbsTimeFE
  extends BWbFieldEditor
{
  public static final Type TYPE = Sys.loadType(BAbsTimeFE.class);

  public BAbsTimeFE()
  {
  }

  public Type getType() { return TYPE; }
}
