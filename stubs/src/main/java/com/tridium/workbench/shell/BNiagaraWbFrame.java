// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.shell;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

/**
 * The desktop workbench window.
 */
public class BNiagaraWbFrame
  extends BWbShell
{
  public static final Type TYPE = Sys.loadType(BNiagaraWbFrame.class);

  public Type getType() { return TYPE; }
}
