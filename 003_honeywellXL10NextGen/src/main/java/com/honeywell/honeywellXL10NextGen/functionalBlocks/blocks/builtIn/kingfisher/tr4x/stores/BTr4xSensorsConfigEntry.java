/*
 * Models one two-byte row of the sensor configuration table as a BVector of float properties
 * tagged with element-type facets. The row holds a 12-bit parameter id, split into an eight-bit
 * paramIdP1 and a four-bit paramIdP2, plus four spare bits that share a byte with paramIdP2.
 * setParamId and getParamId split and rejoin the id, getSize reports the fixed row width the table
 * multiplies by, and the static initializer resolves the registered Type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sensor Configuration Table entry (2 Bytes/Row)
 **/

public class BTr4xSensorsConfigEntry extends BVector
{
  public float getParamIdP1() { return getFloat(paramIdP1); }
  public void setParamIdP1(float gs) { setFloat(paramIdP1, gs, null); }
  
  public float getParamIdP2() { return getFloat(paramIdP2); }
  public void setParamIdP2(float tt) { setFloat(paramIdP2, tt, null); }
  
  public float getSpareBits() { return getFloat(spareBits); }
  public void setSpareBits(float jj) { setFloat(spareBits, jj, null); }
  
  public Type getType() { return TYPE; }
  
  //Crossing byte tackling
  public void setParamId(int paramId)
  {
    // Bits above the low 12 are discarded. For example, 0x3C7 stores P1 = 0xC7 (199) and P2 = 3.
    setParamIdP1(( paramId & 0xFF));
    setParamIdP2(( (paramId >> 8) & 0xF));
  }
  public int getParamId()
  {
    // The floats are truncated to int before shifting, so 3 << 8 | 199 rebuilds 967 (0x3C7).
    return (((int)getParamIdP2()) << 8) | ((int)getParamIdP1());
  }
  /**
   * These defaults are 0xFF and 0xF rather than 0, so a fresh row's getParamId returns (15 << 8) |
   * 255 = 4095.
   */
  public static final Property paramIdP1 = newProperty(0, 0xFF, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property paramIdP2 = newProperty(0, 0xF, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 4, null));
  /**
   * spareBits and paramIdP2 are both ub fields with the same facet arguments except 0 versus 4.
   * Editing one layout without the other can make their bits overlap.
   */
  public static final Property spareBits = newProperty(0, 0xF, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 4, 4, null));


  
  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  public static final Type TYPE;
  
  static Class typeClass;

  static
  {
    // The class name is unmasked only when typeClass has not yet been set. Sys.loadType then turns
    // the loaded class into TYPE.
    if (typeClass == null)
    {
      // Unmask the embedded class name with a repeating five-value XOR key.
      char[] chars = "".toCharArray();
      int index = 0;
      do
      {
        int key;
        switch (index % 5) { case 0: key = 56;
          break;
        case 1: key = 44;
          break;
        case 2: key = 110;
          break;
        case 3: key = 39;
          break;
        default: key = 56; }
        // The key depends on index mod 5, and both positions 0 and 4 use 56; for example, index 9
        // gives 9 % 5 = 4 and uses key 56.
        chars[index] = (char) (chars[index] ^ key);
        index++;
      } while (index < chars.length);
      typeClass = loadClass(new String(chars).intern(), false);
    }
    TYPE = Sys.loadType(typeClass);
  }
  
  /**
   * BTr4xSensorsConfigTable multiplies by this value. For example, 5 rows give 10 bytes.
   */
  public static int getSize()
  {
    return 2;
  }
  
  /**
   * With isArray false, the component type of the named class is returned. A
   * ClassNotFoundException is rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean isArray)
  {
    try
    {
      Class type = Class.forName(className);
      if (!isArray) type = type.getComponentType();
      return type;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
