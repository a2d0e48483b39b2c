package com.honeywell.honeywellXL10NextGen.util;

import java.util.function.Function;

import javax.baja.sys.BComplex;

/**
 * Gives the name of each component of an array.
 */
class ComponentNameApplicator implements Function
{
  public Object apply(Object component)
  {
    return ((BComplex)component).getName();
  }
}
