// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * An editor of the date of a time.
 */
public class BDateFE
  extends BWbFieldEditor
{
  public static final Type TYPE = Sys.loadType(BDateFE.class);

  public BDateFE(BAbsTime value)
  {
    loadValue(value);
  }

  public Type getType() { return TYPE; }
}
