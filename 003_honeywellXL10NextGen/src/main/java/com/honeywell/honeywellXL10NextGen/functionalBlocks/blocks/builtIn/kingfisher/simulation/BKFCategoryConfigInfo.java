package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class holds the parameter information of a configuration category
 */
public class BKFCategoryConfigInfo extends BObject
{
  public static final Type TYPE = Sys.loadType(BKFCategoryConfigInfo.class);

  /**
   * number of parameters in this category
   */
  public static int numberOfParametersInCategory = 0;

  /**
   * number of hidden parameters in this category
   */
  public static int numberOfHiddenParametersInCategory = 0;

  /**
   * index of the first parameter for this category
   */
  public static int indexOfFirstParameterOfCategory = 0;

  /**
   * Return the Type.
   */
  public Type getType() { return TYPE; }

}
