/*
 * Models one row of the Tr4x fail-detect table as a vector holding a single u16 local PVID, which
 * defaults to 0xffff. The class is resolved from a string that is XOR-decoded in the static
 * initializer, then registered as the type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *   <p>BTr4xFailDetectTableEntry  - describes an entry in Tr4x failDetectTable</p>
 */
public class BTr4xFailDetectTableEntry extends BVector
{

  public float getLocalPVID() { return getFloat(localPVID); }
  public void setLocalPVID(float v) { setFloat(localPVID, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  /**
   * The two bytes match the one u16 field; BTr4xFailDetectTable uses this value both to divide
   * byte lengths into rows and to multiply row counts back into bytes.
   */
  public static int getSize() {
	 return 2;
  }
  /** Tr4x local PVID */
  public static final Property localPVID = newProperty(0, 0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  // Resolves the type's class from its encoded name
  static
  {
    Class cls = BTr4xFailDetectTableEntry.entryClass;
    if (cls == null)
    {
      char[] chars = "".toCharArray();
      for (int i = 0, len = chars.length; i < len; i++)
      {
        chars[i] = (char)(chars[i]^("L&\"\036(".charAt(i % 5)));
      }
      cls = resolveClass(new String(chars).intern(), false);
      entryClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
 
  static Class resolveClass(String name, boolean base)
  {
    try
    {
      Class c = Class.forName(name);
      return base ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is rethrown as NoClassDefFoundError, so the failure shows up as a linkage
      // error while the class initializes.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class entryClass;
  
}
