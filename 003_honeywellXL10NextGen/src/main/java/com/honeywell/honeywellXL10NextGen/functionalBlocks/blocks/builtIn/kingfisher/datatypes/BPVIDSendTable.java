/*
 * Describes one row of a send table with three properties: groupID as u8 with default 0, and
 * remotePVID and localPVID as u16 with default 65535. Typed getters and setters exchange these as
 * floats through getFloat and setFloat. getSize returns 5, which is 1 + 2 + 2, the byte widths of
 * one u8 and two u16 fields. TYPE is resolved once through decode, loadClass and Sys.loadType when
 * the class is initialised.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDSendTable
  extends BVector
{
  public static final Property groupID = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  
  public static final Property remotePVID = newProperty(0, (char)65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  
  public static final Property localPVID = newProperty(0, (char)65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  
  public float getGroupID()
  {
    return getFloat(groupID);
  }
  
  public void setGroupID(float v)
  {
    setFloat(groupID, v, null);
  }
  
  public float getRemotePVID()
  {
    return getFloat(remotePVID);
  }
  
  public void setRemotePVID(float v)
  {
    setFloat(remotePVID, v, null);
  }
  
  public float getLocalPVID()
  {
    return getFloat(localPVID);
  }
  
  public void setLocalPVID(float v)
  {
    setFloat(localPVID, v, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * If a field is added, removed or resized, this constant has to be changed to match, because
   * nothing here computes it from the properties.
   */
  public static int getSize()
  {
    return 5;
  }
  
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClass(decode("".toCharArray()), false)) : typeClass);
  
  static Class loadClass(String s, boolean initialize)
  {
    try
    {
      Class c = Class.forName(s);
      if (!initialize) {
        return c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Same scheme as the other files' decode, with its own five keys; index 5 wraps to 5 % 5 = 0 and
   * uses the first key again.
   */
  private static String decode(char[] chars)
  {
    // XOR each character with a rotating five-value key
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 88; break;
        case 1: key = 37; break;
        case 2: key = 3; break;
        case 3: key = 68; break;
        default: key = 88; break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
