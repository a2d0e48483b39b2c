/*
 * Holds three f32 calibration values, for temperature, humidity and CO2, as Baja float properties
 * that default to 0, each with a getter and setter. changeEndinessAndUpdateTableLength swaps the
 * byte order of these three consecutive 4-byte values inside a table byte array in place, starting
 * at the given position. It covers 12 bytes, for example positions 20 through 31 when it starts at
 * 20.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSensorCalibration extends BVector
{ 
	public static final Property tempCalibration = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null)); 
	
	public float getTempCalibration() { 
	 return getFloat(tempCalibration); 
	 } 
	
	public void setTempCalibration(float v) { 
		setFloat(tempCalibration, v, null); 
	 }
	
	public static final Property humidityCalibration = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null)); 

	public float getHumidityCalibration() { 
	 return getFloat(humidityCalibration); 
	 } 
	
	public void setHumidityCalibration(float v) { 
		setFloat(humidityCalibration, v, null); 
	 }
	
	public static final Property co2Calibration = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null)); 
	
	public float getCo2Calibration() { 
	 return getFloat(co2Calibration); 
	 } 
	
	public void setCo2Calibration(float v) { 
		setFloat(co2Calibration, v, null); 
	 }
	
	public static final Type TYPE = Sys.loadType(typeClass = (BSensorCalibration.typeClass == null) ? loadClass(xorToString("".toCharArray()), false) : BSensorCalibration.typeClass); static Class typeClass;
	
	public Type getType() { return TYPE; }
	
	
	/**
	 * Changes tableData in place and returns nothing, so the 12 bytes it covers are not reported
	 * back to the caller.
	 */
	public void changeEndinessAndUpdateTableLength(byte[] tableData,int currentLength,int directionCheck)
	  {
		// Count of 3 matches the three f32 properties, giving 3 × 4 = 12 bytes.
		int sizeOfHvacParameters;
	    sizeOfHvacParameters=3;
	    // swap the byte order of each 4-byte calibration value
	    for (int i = 0; i < sizeOfHvacParameters; i++) {
	    	// Example: with currentLength 20, i = 2 swaps the four bytes at 28 to 31.
	    	BUtilityClass.swapByteArray(tableData, currentLength + 4 * i, 4);
	    }
	  
	  }
	
	/**
	 * Returns the component type when initialize is false and the class otherwise; a missing class
	 * is rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String typeSignature, boolean initialize)
  {
    try {
      Class c = Class.forName(typeSignature);
      return (!initialize) ? c.getComponentType() : c;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
	
	/**
	 * XORs each character by position modulo 5 with this class's masks, in place, and returns the
	 * interned string.
	 */
	private static String xorToString(char[] chars)
  {
    for (int i = 0; i < chars.length; ++i) {
      switch (i % 5) { case 0:
          chars[i] = (char)(chars[i] ^ '\025');
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 'x');
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ '\032');
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ 'u');
          break;
        default:
          chars[i] = (char)(chars[i] ^ 'J');
        }
    }
    return new String(chars).intern();
  }
	
}
