package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;

/**
 * Tells the sensor parameters (temperature, humidity and CO2 read by the wall module) from the others.
 */
public class ActionGetAllSensors
{
  public static boolean isSensorParameter(BParamDetailsConfig param)
  {
    Object type = param.getParameterType();
    return type == BEnumParameterTypeDrpDown.TemperatureFromWallModule
      || type == BEnumParameterTypeDrpDown.HumidityFromWallModule
      || type == BEnumParameterTypeDrpDown.CO2FromWallModule;
  }
}
