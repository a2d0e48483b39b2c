// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.kitpx;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BValueBinding;

/**
 * The binding of a bound label to a value.
 */
public class BBoundLabelBinding
  extends BValueBinding
{
  public static final Type TYPE = Sys.loadType(BBoundLabelBinding.class);
}
