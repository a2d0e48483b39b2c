/*
 * Holds three process-wide counters as public static ints with no methods of its own to update
 * them, so any class may read or write them and each value is shared by all users.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Wrapper class for storing parameter configuration information.
 * 
 */

public final class BKFParameterConfigInfo extends BObject
{

  public static int numberOfVisibleParameters;
  public static int numberOfHiddenParameters;
  public static int numberOfHiddenCategories;

  /**
   * Sets all three counters to zero when the class is first initialized.
   */
  static 
  {
    BKFParameterConfigInfo.numberOfVisibleParameters = 0;
    BKFParameterConfigInfo.numberOfHiddenParameters = 0;
    BKFParameterConfigInfo.numberOfHiddenCategories = 0;
  }

  //region 1 Type
  
  @Override
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKFParameterConfigInfo.class);
  
  //endregion 
}
