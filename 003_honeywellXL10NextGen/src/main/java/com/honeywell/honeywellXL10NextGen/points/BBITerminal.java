/*
 * Adds to the common terminal an integer input type, kept as a component property so it is read
 * and written through the property accessors.
 */
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The terminal of a binary input: its input type.
 */
public class BBITerminal
  extends BIOTerminal implements IBITerminal
{
  public static final Property inputType = newProperty(65536, 0, null);
  public int getInputType() { return getInt(inputType); }
  public void setInputType(int v) { setInt(inputType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBITerminal.class);
}
