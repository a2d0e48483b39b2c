/*
 * Models one row of the screen table as a BVector whose float-valued properties carry facets
 * naming each field's element type. There are five u8 fields, two ub fields and one u16, and
 * getSize reports a fixed 8 bytes that the table uses to turn child counts into byte sizes. The
 * action table offset is wider than one byte, so it is split between actionTblOffsetP1 (low eight
 * bits) and actionTblOffsetP2 (next four bits). setActionTblOffset and getActionTblOffset split
 * and rejoin that value, and the static initializer resolves the registered Type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Screen Table entry (8 Bytes/Row).
 */
public class BTr4xScreensEntry extends BVector
{

  public float getScrObjTblOffset() { return getFloat(scrObjTblOffset); }
  public void setScrObjTblOffset(float v) { setFloat(scrObjTblOffset, v, null); }
  
  public float getNumberOfObjs() { return getFloat(numberOfObjs); }
  public void setNumberOfObjs(float v) { setFloat(numberOfObjs, v, null); }

  public float getActionTblOffsetP1() { return getFloat(actionTblOffsetP1); }
  public void setActionTblOffsetP1(float e) { setFloat(actionTblOffsetP1, e, null); }

  public float getActionTblOffsetP2() { return getFloat(actionTblOffsetP2); }
  public void setActionTblOffsetP2(float e) { setFloat(actionTblOffsetP2, e, null); }
 
  public float getScreenType() { return getFloat(screenType); }
  public void setScreenType(float g) { setFloat(screenType, g, null); }
  
  public float getNumberOfActions() { return getFloat(numberOfActions); }
  public void setNumberOfActions(float t) { setFloat(numberOfActions, t, null); }
  
  public float getMinimumTime() { return getFloat(minimumTime); }
  public void setMinimumTime(float k) { setFloat(minimumTime, k, null); }
  
  public float getTimeout() { return getFloat(timeout); }
  public void setTimeout(float g) { setFloat(timeout, g, null); }

  public Type getType() { return TYPE; }
  
  //Crossing byte tackling
  public void setActionTblOffset(int actnTblId)
  {
    setActionTblOffsetP1(( actnTblId & 0xFF));
    setActionTblOffsetP2(( (actnTblId >> 8) & 0xF));
  }
  public int getActionTblOffset()
  {
    // The float fields are truncated to int before they are combined, so 2 << 8 | 165 rebuilds 677
    // (0x2A5). A non-integral stored value loses its fraction.
    return (((int)getActionTblOffsetP2()) << 8) | ((int)getActionTblOffsetP1());
  }
  
  public static final Property scrObjTblOffset = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property numberOfObjs = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property actionTblOffsetP1 = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  /**
   * actionTblOffsetP2 and screenType are both ub fields with the same facet arguments except 0
   * versus 4. Changing one layout without the other can make their bits overlap.
   */
  public static final Property actionTblOffsetP2 = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 0, 4, null));
  public static final Property screenType = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 4, 4, null));
  public static final Property numberOfActions = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property minimumTime = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  /**
   * timeout is the only two-byte field in the row. It is what brings the u8 and ub fields up to
   * the eight bytes that getSize reports.
   */
  public static final Property timeout = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  public static final Type TYPE;
  
  static Class typeClass;

  static
  {
    // The class name is unmasked only while typeClass is still unset. The loaded class is then
    // handed to Sys.loadType to produce TYPE.
    if (typeClass == null)
    {
      // Unmask the embedded class name with a repeating five-value XOR key.
      char[] chars = "".toCharArray();
      int index = 0;
      do
      {
        int key;
        switch (index % 5) { case 0: key = 64;
          break;
        case 1: key = 11;
          break;
        case 2: key = 116;
          break;
        case 3: key = 88;
          break;
        default: key = 109; }
        // Each char is XORed with a key chosen by index mod 5; for example, index 6 gives 6 % 5 =
        // 1 and uses key 11.
        chars[index] = (char) (chars[index] ^ key);
        index++;
      } while (index < chars.length);
      typeClass = loadClass(new String(chars).intern(), false);
    }
    TYPE = Sys.loadType(typeClass);
  }
  
  /**
   * BTr4xScreensTable relies on this constant for both getSize and addRow. For example, 24 bytes
   * gives 3 rows.
   */
  public static int getSize()
  {
    return 8;
  }
  
  /**
   * With isArray false, the named class's component type is returned instead of the class itself.
   * A ClassNotFoundException is rethrown as NoClassDefFoundError, keeping its message.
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
