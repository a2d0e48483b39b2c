package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point of the linearization table of a custom sensor: the input (signal) value and the output
 * value the sensor gives for it.
 */
public class BLinearizationPointBean
  extends BStruct
{
  public static final Property inputValue = newProperty(0, 0f, null);
  public static final Property outputValue = newProperty(0, 0f, null);

  public float getInputValue() { return getFloat(inputValue); }
  public void setInputValue(float v) { setFloat(inputValue, v, null); }

  public float getOutputValue() { return getFloat(outputValue); }
  public void setOutputValue(float v) { setFloat(outputValue, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearizationPointBean.class);
}
