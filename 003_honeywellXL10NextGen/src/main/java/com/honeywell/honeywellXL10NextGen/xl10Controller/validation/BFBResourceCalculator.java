package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The function block resource calculator of the validators: one instance, shared by all of them.
 */
public class BFBResourceCalculator extends BObject
{
  public static final Type TYPE = Sys.loadType(BFBResourceCalculator.class);

  private static final BFBResourceCalculator INSTANCE = new BFBResourceCalculator();

  public Type getType()
  {
    return TYPE;
  }

  public static BFBResourceCalculator getInstance()
  {
    return INSTANCE;
  }
}
