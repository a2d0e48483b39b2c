/*
 * Reads and writes two numeric configuration slots of a function-block component through the
 * config interface; two slot names, built once at class load, pick the slots. Reads cast a slot's
 * numeric value to short, writes store a byte, and the third config reads 0 and ignores writes.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFlowControlConfig extends BObject implements IFunctionBlockConfig
{

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlowControlConfig.class);

  /**
   * Entry 0 names the slot behind config 1 and entry 1 the slot behind config 2.
   */
  private static final String[] encodedStrings = {
		  BFlowControlConfig.decodeString(BFlowControlConfig.decodeChars("")), BFlowControlConfig.decodeString(BFlowControlConfig.decodeChars("")) };
public short getConfig1(final BHoneywellComponent controllee) {
short configVal = 0;
try {
	// The cast to short drops any fraction, so a stored 90.7 reads as 90.
	configVal = (short)((BStatusNumeric)controllee.get(BFlowControlConfig.encodedStrings[0])).getValue();
}
catch (Exception ex) {
	ex.printStackTrace();
}
return configVal;
}

public short getConfig2(final BHoneywellComponent controllee) {
short configVal = 0;
try {
	configVal = (short)((BStatusNumeric)controllee.get(BFlowControlConfig.encodedStrings[1])).getValue();
}
catch (Exception ex) {
	ex.printStackTrace();
}
return configVal;
}

/**
 * No third slot exists, so this always reports 0.
 */
public short getConfig3(final BHoneywellComponent controllee) {
return 0;
}

/**
 * The byte is signed, so (byte)200 is stored as -56.0; on any exception the slot is left
 * unchanged.
 */
public void setConfig1(final BHoneywellComponent controllee, final byte val) {
try {
	((BStatusNumeric)controllee.get(BFlowControlConfig.encodedStrings[0])).setValue(val);
}
catch (Exception ex) {
	ex.printStackTrace();
}
}

public void setConfig2(final BHoneywellComponent controllee, final byte val) {
try {
	((BStatusNumeric)controllee.get(BFlowControlConfig.encodedStrings[1])).setValue(val);
}
catch (Exception ex) {
	ex.printStackTrace();
}
}

public void setConfig3(final BHoneywellComponent controllee, final byte val) {}

private static char[] decodeChars(final String s) {
final char[] value = s.toCharArray();
if (value.length > 1) {
	return value;
}
value[0] ^= '#';
return value;
}
/**
 * Each character is changed in place with a key that repeats every five positions.
 */
private static String decodeString(final char[] array) {
int n = 0;
final char[] c = array;
while (n < c.length) {
	c[n] ^= (((n % 5) == 0) ? 107 : (((n % 5) == 1) ? 52 : (((n % 5) == 2) ? 20 : (((n % 5) == 3) ? 39 : 35))));
	++n;
}
return new String(c).intern();
}
}
