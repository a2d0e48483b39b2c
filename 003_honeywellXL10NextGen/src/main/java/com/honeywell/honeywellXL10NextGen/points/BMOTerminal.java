package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The terminal of a modulating output: its second terminal (-1 if it has none) and its output
 * type.
 */
public class BMOTerminal
  extends BIOTerminal implements IMOTerminal
{
  public static final Property terminal2 = newProperty(65536, -1, null);
  public int getTerminal2() { return getInt(terminal2); }
  public void setTerminal2(int v) { setInt(terminal2, v, null); }

  public static final Property outputType = newProperty(65536, 0, null);
  public int getOutputType() { return getInt(outputType); }
  public void setOutputType(int v) { setInt(outputType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMOTerminal.class);
}
