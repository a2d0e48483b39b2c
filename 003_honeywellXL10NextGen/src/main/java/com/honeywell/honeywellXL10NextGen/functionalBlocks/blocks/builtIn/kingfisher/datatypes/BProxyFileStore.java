/*
 * Holds the checksum and length of a file store as two u16 Baja float properties with getters and
 * setters. checksum defaults to 65535, the largest u16 value, and length defaults to 0. The type
 * is registered through loadClass and xorToString.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @summary    SubClass inherits BVector. This class
 *             contains the checksum and the Length field of the file stores
 * @function   getChecksum
 * @function   setChecksum
 * @function   getLength
 * @function   setLength
 */
public class BProxyFileStore
  extends BVector
{
  /**
   * Default 65535 is 0xFFFF, all bits set in the 16-bit field.
   */
  public static final Property checksum = newProperty(0, 65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public float getChecksum() {
    return getFloat(checksum);
  }
  
  public void setChecksum(float v) {
    setFloat(checksum, v, null);
  }
  
  public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public float getLength() {
    return getFloat(length);
  }
  
  public void setLength(float v) {
    setFloat(length, v, null);
  }
  
  
  /**
   * Registers the Baja type from the resolved class unless typeClass is already set.
   */
  public static final Type TYPE = Sys.loadType(typeClass = (BProxyFileStore.typeClass == null) ? loadClass(xorToString("".toCharArray()), false) : BProxyFileStore.typeClass);
  static Class typeClass;
  
  public Type getType() {
    return TYPE;
  }
  

  /**
   * Despite the parameter name, false returns the named class's component type and true returns
   * the class itself; a missing class becomes NoClassDefFoundError.
   */
  static Class loadClass(String typeSignature, boolean arrayOf)
  {
    try
    {
      Class c = Class.forName(typeSignature);
      return (!arrayOf)
             ? c.getComponentType() : c;
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * XORs each character in place by position modulo 5 with this class's mask set and returns the
   * interned string.
   */
  private static String xorToString(char[] chars)
  {
    for (int i = 0; i < chars.length; ++i) {
      switch (i % 5) { case 0:
          chars[i] = (char)(chars[i] ^ '4');
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 'V');
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ '\016');
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ '5');
          break;
        default:
          chars[i] = (char)(chars[i] ^ 'X');
        }
    }
    return new String(chars).intern();
  }
}
