package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumBoolean;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BRateLimit extends BHoneywellComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //---------------------------------------------------------------------------
  // Property "in"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>in</code> property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(268435464, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648.0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647.0), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>in</code> property.
   * @see #in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

  /**
   * Set the <code>in</code> property.
   * @see #in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }

  //---------------------------------------------------------------------------
  // Property "disable"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>disable</code> property.
   * @see #getDisable
   * @see #setDisable
   */
  public static final Property disable = newProperty(268435464, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>disable</code> property.
   * @see #disable
   */
  public BStatusNumeric getDisable() { return (BStatusNumeric)get(disable); }

  /**
   * Set the <code>disable</code> property.
   * @see #disable
   */
  public void setDisable(BStatusNumeric v) { set(disable, v, null); }

  //---------------------------------------------------------------------------
  // Property "startVal"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>startVal</code> property.
   * @see #getStartVal
   * @see #setStartVal
   */
  public static final Property startVal = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648.0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647.0), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>startVal</code> property.
   * @see #startVal
   */
  public BStatusNumeric getStartVal() { return (BStatusNumeric)get(startVal); }

  /**
   * Set the <code>startVal</code> property.
   * @see #startVal
   */
  public void setStartVal(BStatusNumeric v) { set(startVal, v, null); }

  //---------------------------------------------------------------------------
  // Property "upRate"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>upRate</code> property.
   * @see #getUpRate
   * @see #setUpRate
   */
  public static final Property upRate = newProperty(805306376, new BStatusNumeric(0.1,BStatus.ok), BFacets.make(
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(0.0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(unscrambleString(unscrambleChars(""))), unscrambleString(unscrambleChars("")), BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>upRate</code> property.
   * @see #upRate
   */
  public BStatusNumeric getUpRate() { return (BStatusNumeric)get(upRate); }

  /**
   * Set the <code>upRate</code> property.
   * @see #upRate
   */
  public void setUpRate(BStatusNumeric v) { set(upRate, v, null); }

  //---------------------------------------------------------------------------
  // Property "downRate"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>downRate</code> property.
   * @see #getDownRate
   * @see #setDownRate
   */
  public static final Property downRate = newProperty(805306376, new BStatusNumeric(0.1,BStatus.ok), BFacets.make(
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(0.0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(unscrambleString(unscrambleChars(""))), unscrambleString(unscrambleChars("")), BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>downRate</code> property.
   * @see #downRate
   */
  public BStatusNumeric getDownRate() { return (BStatusNumeric)get(downRate); }

  /**
   * Set the <code>downRate</code> property.
   * @see #downRate
   */
  public void setDownRate(BStatusNumeric v) { set(downRate, v, null); }

  //---------------------------------------------------------------------------
  // Property "startInterval"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>startInterval</code> property.
   * @see #getStartInterval
   * @see #setStartInterval
   */
  public static final Property startInterval = newProperty(805306376, new BStatusNumeric(0.0,BStatus.ok), BFacets.make(
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(0.0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(65535.0), unscrambleString(unscrambleChars("")), BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>startInterval</code> property.
   * @see #startInterval
   */
  public BStatusNumeric getStartInterval() { return (BStatusNumeric)get(startInterval); }

  /**
   * Set the <code>startInterval</code> property.
   * @see #startInterval
   */
  public void setStartInterval(BStatusNumeric v) { set(startInterval, v, null); }

  //---------------------------------------------------------------------------
  // Property "OUTPUT"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>OUTPUT</code> property.
   * @see #getOUTPUT
   * @see #setOUTPUT
   */
  public static final Property OUTPUT = newProperty(9, new BStatusNumeric(0.0,BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))));

  /**
   * Get the <code>OUTPUT</code> property.
   * @see #OUTPUT
   */
  public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }

  /**
   * Set the <code>OUTPUT</code> property.
   * @see #OUTPUT
   */
  public void setOUTPUT(BStatusNumeric v) { set(OUTPUT, v, null); }

  //---------------------------------------------------------------------------
  // Property "output_pvid"
  //---------------------------------------------------------------------------

  /**
   * Slot for the <code>output_pvid</code> property.
   * @see #getOutput_pvid
   * @see #setOutput_pvid
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));

  /**
   * Get the <code>output_pvid</code> property.
   * @see #output_pvid
   */
  public int getOutput_pvid() { return getInt(output_pvid); }

  /**
   * Set the <code>output_pvid</code> property.
   * @see #output_pvid
   */
  public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }

  //---------------------------------------------------------------------------
  // Type
  //---------------------------------------------------------------------------

  /**
   * Return the Type for this class.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimit.class
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRateLimit.typeClass != null?BRateLimit.typeClass:(BRateLimit.typeClass = loadComponentClass(unscrambleString(unscrambleChars("")), false)));
  static Class typeClass;
  /*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/

  //----------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------
  public BRateLimit()
  {
    super();
  }

  public BRateLimit(boolean produceDefaultChildren) {
    this();
    if(produceDefaultChildren && get(encodedStrings[0])==null)
      add(encodedStrings[0], new BComponent());
  }

  @Override
  public void started() {
    if (-1 == getNBlockID()) {
      createRateLimitProperties();
    }
    super.started();
  }

  @Override
  public void createProperties() {
    createRateLimitProperties();
  }

  @Override
  public BIcon getIcon() {
    return BIcon.make(
        new StringBuffer(encodedStrings[16]).append(TYPE.getModule().getModuleName()).append(encodedStrings[15]).toString());
  }

  public void createRateLimitProperties() {
    setFBlockVersion((float) 1.0);
    setNBlockID(13);
  }

  @Override
  public HashMap getFBSlotDescrips() {
    HashMap map = new HashMap();
    map.put(encodedStrings[2], encodedStrings[13]);
    map.put(encodedStrings[5], encodedStrings[9]);
    map.put(encodedStrings[14], encodedStrings[11]);
    map.put(encodedStrings[3], encodedStrings[7]);
    map.put(encodedStrings[10], encodedStrings[4]);
    map.put(encodedStrings[6], encodedStrings[8]);
    map.put(encodedStrings[1], encodedStrings[12]);
    return map;
  }

  // Loads the named class; unless arrayType is set, the component type of the loaded class is returned.
  static Class loadComponentClass(String className, boolean arrayType) {
    try {
      Class loaded = Class.forName(className);
      if (!arrayType) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

    private static final String[] encodedStrings = {
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars(""))
    };

  // First step of the string decoding: a single character is XORed with 0x4f.
  private static char[] unscrambleChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x4f;
    }
    return chars;
  }

  // Second step of the string decoding: each character is XORed with a repeating five-value key.
  private static String unscrambleString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 11;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 51;
          break;
        case 3:
          key = 11;
          break;
        default:
          key = 79;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
