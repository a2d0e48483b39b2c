/*
 * Provides a config object for the function block that satisfies IFunctionBlockConfig without
 * holding any state. Every getConfig method returns 0 regardless of the component passed in, and
 * every setConfig method ignores both its arguments. TYPE is loaded directly from the class
 * literal.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Run Time Accumulate config block 
 */
public class BRunTimeAccumulateConfig extends BObject implements IFunctionBlockConfig
{
  
  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BRunTimeAccumulateConfig.class);

  /**
   * Returns the TYPE registered once at class load, the same instance for every
   * BRunTimeAccumulateConfig.
   */
  @Override
  public Type getType() { return TYPE; }

  @Override
  public short getConfig1(BHoneywellComponent component) {
	//not used
	return 0;
  }

  @Override
  public short getConfig2(BHoneywellComponent component) {
	//not used
	return 0;
  }

  @Override
  public void setConfig1(BHoneywellComponent component, byte value) {
 	//not used
	
  }

  @Override
  public void setConfig2(BHoneywellComponent component, byte value) {
  	//not used
	
  }

@Override
public short getConfig3(BHoneywellComponent component) {
	//not used
	return 0;
}

@Override
public void setConfig3(BHoneywellComponent component, byte value) {
  	//not used
	
}
 
}
