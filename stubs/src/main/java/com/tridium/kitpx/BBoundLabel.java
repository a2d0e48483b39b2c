// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.kitpx;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;

/**
 * A label whose text a binding (a child) can set from a value; it has a border.
 */
public class BBoundLabel
  extends BLabel
{
  public static final Property border = newProperty(0, BBorder.none, null);

  public static final Type TYPE = Sys.loadType(BBoundLabel.class);

  public void setBorder(BBorder v) { set(border, v, null); }
}
