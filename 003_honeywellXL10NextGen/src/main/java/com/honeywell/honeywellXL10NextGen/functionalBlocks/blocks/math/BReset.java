/*
 * Defines a reset function block component with an input, a sensor, zeroPctResetVal,
 * hundredPctResetVal, resetAmount, a computed OUTPUT and an output id. Slot properties are
 * declared with facets built from decoded key strings. A static literal table supplies the icon
 * path, an optional child slot name and the slot descriptions. When the block starts with a block
 * ID of -1, or when properties are created explicitly, generateResetProperties stamps its version
 * and block ID.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BReset
  extends BHoneywellComponent
{
  /**
   * Input and sensor start with null status, so they read as unset until written. Each numeric
   * slot carries facet bounds equal to the signed 32-bit integer range, expressed as doubles. Each
   * also carries an integer facet that runs 1 through 6 across the numeric slots.
   */
  public static final Property input = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  public static final Property sensor = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Unlike the inputs, the three setting slots start at 0.0 with ok status, so they hold usable
   * values before anyone edits them.
   */
  public static final Property zeroPctResetVal = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(
  
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * hundredPctResetVal and resetAmount use a different flag mask from zeroPctResetVal, although
   * their defaults match.
   */
  public static final Property hundredPctResetVal = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(
  
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  public static final Property resetAmount = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * OUTPUT starts with null status. Its facets carry a decoded string value in place of the
   * numeric bounds the inputs use.
   */
  public static final Property OUTPUT = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Defaults to BInteger.MAX until an id is assigned.
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));
  
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = BReset.findClass(unscrambleString(unscrambleChars("")), false)) : typeClass);
  /**
   * Decoded once at class load. Index 14 names the optional child component, indexes 12 and 13
   * form the icon path, and indexes 0 to 11 feed getFBSlotDescrips.
   */
  private static final String[] literals = { unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")) };
  
  /**
   * Adds no child component, unlike BReset(true).
   */
  public BReset() {}
  
  public BStatusNumeric getInput() { return (BStatusNumeric)get(input); }
  
  public void setInput(BStatusNumeric v) { set(input, v, null); }
  
  public BStatusNumeric getSensor() { return (BStatusNumeric)get(sensor); }
  
  public void setSensor(BStatusNumeric v) { set(sensor, v, null); }
  
  public BStatusNumeric getZeroPctResetVal() { return (BStatusNumeric)get(zeroPctResetVal); }
  
  public void setZeroPctResetVal(BStatusNumeric v) { set(zeroPctResetVal, v, null); }
  
  public BStatusNumeric getHundredPctResetVal() { return (BStatusNumeric)get(hundredPctResetVal); }
  
  public void setHundredPctResetVal(BStatusNumeric v) { set(hundredPctResetVal, v, null); }
  
  public BStatusNumeric getResetAmount() { return (BStatusNumeric)get(resetAmount); }
  
  public void setResetAmount(BStatusNumeric v) { set(resetAmount, v, null); }
  
  public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }
  
  public void setOUTPUT(BStatusNumeric v) { set(OUTPUT, v, null); }
  
  public int getOutput_pvid() { return getInt(output_pvid); }
  
  public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }
  
  public Type getType()
  {
    return TYPE;
  }
  

  /**
   * Passing true adds an empty BComponent under literals[14], but only when no slot of that name
   * exists yet, so the add never collides with an existing slot.
   */
  public BReset(boolean b)
  {
    if ((b) && (get(literals[14]) == null)) {
      add(literals[14], new BComponent());
    }
  }
  


  public void started()
  {
    // A block ID of -1 marks a block that has not been stamped yet. Stamping first means the ID
    // and version are already set when super.started runs.
    if (-1 == getNBlockID()) {
      generateResetProperties();
    }
    super.started();
  }
  
  /**
   * Stamps unconditionally, even when an ID is already set, unlike started, which acts only on -1.
   */
  public void createProperties()
  {
    generateResetProperties();
  }
  
  public BIcon getIcon()
  {
    // Builds the icon path as literals[13], then this type's module name, then literals[12], so
    // the path follows the module the type is loaded from.
    return BIcon.make(new StringBuffer(literals[13]).append(TYPE.getModule().getModuleName()).append(literals[12]).toString());
  }
  

  public void generateResetProperties()
  {
    setFBlockVersion(1.0F);
    // Both values are fixed constants, so every reset block gets the same version and ID.
    setNBlockID(38);
  }
  
  public HashMap getFBSlotDescrips()
  {
    // A new map is built on each call, so callers may modify it without affecting later calls. Six
    // keys each map to one description string.
    HashMap m = new HashMap();
    m.put(literals[8], literals[2]);
    m.put(literals[0], literals[4]);
    m.put(literals[5], literals[7]);
    m.put(literals[9], literals[10]);
    m.put(literals[3], literals[6]);
    m.put(literals[11], literals[1]);
    return m;
  }
  
  // Loads the named class; unless exact is set, its component type is returned instead.
  static Class findClass(String className, boolean exact)
  {
    try
    {
      Class foundClass = Class.forName(className);
      if (!exact) {
        foundClass = foundClass.getComponentType();
      }
      return foundClass;
    } catch (ClassNotFoundException ex) {
      String problemName = ex.getMessage();
      // Rethrown as an Error, so the static TYPE initializer can call this without a
      // checked-exception handler.
      throw new NoClassDefFoundError(problemName);
    }
  }
  
  // A one-character string has its only character masked separately; longer ones pass through.
  private static char[] unscrambleChars(String text)
  {
    char[] chars = text.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // A single-character input is masked with a fixed value here, before the keyed pass.
    chars[0] ^= 0x5b;
    return chars;
  }
  
  // Unmasks the characters with a five-value repeating key.
  private static String unscrambleString(char[] chars)
  {
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 75;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 126;
          break;
        default:
          key = 91;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < length);
    // Interning makes equal decoded strings share one pooled instance.
    return new String(chars).intern();
  }
}
