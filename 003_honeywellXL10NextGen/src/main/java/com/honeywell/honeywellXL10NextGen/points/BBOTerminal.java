/*
 * A binary output terminal: it adds no properties to the common terminal, only its own type.
 */
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The terminal of a binary output.
 */
public class BBOTerminal
  extends BIOTerminal implements IBOTerminal
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBOTerminal.class);
}
