/*
 * Holds a proxy file descriptor as Baja float properties whose facets from CustomeFacetsUtil
 * describe each field's element type, with a getter and setter per field. The five ub fields fall
 * into two groups by first facet argument: destAddr and pollInterval use 0, while fileID,
 * writeOnly and readOnly use 1. Within a group, each field's second argument equals the previous
 * field's second plus third, for example 0+4 = 4 and 6+1 = 7. fileCloseTimeout is a plain u8 with
 * a default of 10, and the rest default to 0.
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
 *             holds the file descriptor of the file stores
 */
public class BProxyFileDescriptor
  extends BVector
{
  /**
   * The second newProperty argument is the default value, here 0.
   */
  public static final Property destAddr = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 4, null));

  public float getDestAddr() {
    return getFloat(destAddr);
  }
  
  public void setDestAddr(float v) {
    setFloat(destAddr, v, null);
  }

  
  public static final Property pollInterval = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4, null));
  public float getPollInterval() {
    return getFloat(pollInterval);
  }
  
  public void setPollInterval(float v) {
    setFloat(pollInterval, v, null);
  }
  
  public static final Property fileID = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 6, null));
  public float getFileID() {
    return getFloat(fileID);
  }
  
  public void setFileID(float v) {
    setFloat(fileID, v, null);
  }

  
  public static final Property writeOnly = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 6, 1, null));
  public float getWriteOnly() {
    return getFloat(writeOnly);
  }
  
  public void setWriteOnly(float v) {
    setFloat(writeOnly, v, null);
  }
  /**
   * Boolean convenience form that stores 1 for true and 0 for false through the float setter.
   */
  public void setWriteOnly(boolean v) {
    setWriteOnly(v ? 1f : 0f);
  }
  
  public static final Property readOnly = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 7, 1, null));
  public float getReadOnly() {
    return getFloat(readOnly);
  }
  
  public void setReadOnly(float v) {
    setFloat(readOnly, v, null);
  }
  
  /**
   * Unlike the other fields, this u8 property starts at 10 and has no extra facet numbers.
   */
  public static final Property fileCloseTimeout = newProperty(0, 10, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public float getFileCloseTimeout() {
    return getFloat(fileCloseTimeout);
  }
  
  public void setFileCloseTimeout(float v) {
    setFloat(fileCloseTimeout, v, null);
  }
  
  
  /**
   * Registers the Baja type from the class that loadClass resolves, unless typeClass is already
   * set.
   */
  public static final Type TYPE = Sys.loadType(typeClass = (BProxyFileDescriptor.typeClass == null) ? loadClass(xorToString("".toCharArray()), false) : BProxyFileDescriptor.typeClass);
  static Class typeClass;
  public Type getType() {
    return TYPE;
  } 
  
  /**
   * Same lookup as the other types: component type when initialize is false, class itself
   * otherwise, with a missing class rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String typeSignature, boolean initialize)
  {
    try {
      Class c = Class.forName(typeSignature);
      return (!initialize)
             ? c.getComponentType() : c;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Position-modulo-5 XOR with this class's own five mask characters, changing the array in place
   * before interning.
   */
  private static String xorToString(char[] chars)
  {
    for (int i = 0; i < chars.length; ++i) {
      switch (i % 5) { case 0:
          chars[i] = (char)(chars[i] ^ '%');
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 'J');
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ 'e');
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ '\026');
          break;
        default:
          chars[i] = (char)(chars[i] ^ 'O');
        }
    }
    return new String(chars).intern();
  }
  
  
  public static final int FILE_DESCRIP_LEN = 3;
}
