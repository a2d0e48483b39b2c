/*
 * Declares a function block component in the Baja framework with seven status-numeric slots and
 * one integer slot, each registered as a static Property with its own facet set. Typed getters and
 * setters read and write those slots through the component's get and set calls. When the component
 * starts with a block id of -1, it sets version 1.0 and block id 16 before the base class start
 * runs. Slot names, facet keys, the icon path, the type name and the slot description map all come
 * from strings decoded once at class load by an XOR routine applied to each literal.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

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

public class BCounter
  extends BHoneywellComponent
{
  /**
   * Caches the class resolved for TYPE so the lookup runs at most once; it is still null when TYPE
   * is initialized, so the loading branch is taken.
   */
  static Class cachedClass;
  
  /**
   * Built at class load before the Property fields are created, and read by position afterwards:
   * index 0 is used by the constructor, 1 and 2 by getIcon, and each of 3 to 16 by
   * getFBSlotDescrips.
   */
  private static final String[] strings = {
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
  
  /**
   * Each of the first three slots starts at zero in null status and nests two facet sets. The
   * integer in the first set runs from 1 to 8 across the slots in declaration order, and the enum
   * range is taken from BEnumBoolean.
   */
  public static final Property Input = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), 
    BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  public static final Property Enable = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), 
    BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  public static final Property Preset = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), 
    BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  /**
   * PresetValue and CountValue start at zero with ok status rather than null status. Their facets
   * carry the signed 32-bit int limits as doubles instead of an enum range.
   */
  public static final Property PresetValue = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), 
    BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  public static final Property CountValue = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9D)), 
    BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  public static final Property StopAtZero = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), 
    BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  /**
   * COUNT is registered with a flag value different from the other slots and has no range facet.
   */
  public static final Property COUNT = newProperty(536870921, new BStatusNumeric(0.0D, BStatus.nullStatus), 
    BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), 
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))));
  /**
   * Defaults to BInteger.MAX and is stored and accessed as a plain int rather than a status value.
   */
  public static final Property count_pvid = newProperty(4, BInteger.MAX, 
    BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));
  /**
   * With flag false, TYPE is loaded from the component type of the named class, not from the named
   * class itself.
   */
  public static final Type TYPE = Sys.loadType(cachedClass == null ? (cachedClass = loadClass(unscrambleString(unscrambleChars("")), false)) : cachedClass);
  public static final String DEFAULT_VALUE = unscrambleString(unscrambleChars(""));
  
  public BStatusNumeric getInput() { return (BStatusNumeric)get(Input); }
  
  public void setInput(BStatusNumeric v) { set(Input, v, null); }
  
  public BStatusNumeric getEnable() { return (BStatusNumeric)get(Enable); }
  
  public void setEnable(BStatusNumeric v) { set(Enable, v, null); }
  
  public BStatusNumeric getPreset() { return (BStatusNumeric)get(Preset); }
  
  public void setPreset(BStatusNumeric v) { set(Preset, v, null); }
  
  public BStatusNumeric getPresetValue() { return (BStatusNumeric)get(PresetValue); }
  
  public void setPresetValue(BStatusNumeric v) { set(PresetValue, v, null); }
  
  public BStatusNumeric getCountValue() { return (BStatusNumeric)get(CountValue); }
  
  public void setCountValue(BStatusNumeric v) { set(CountValue, v, null); }
  
  public BStatusNumeric getStopAtZero() { return (BStatusNumeric)get(StopAtZero); }
  
  public void setStopAtZero(BStatusNumeric v) { set(StopAtZero, v, null); }
  
  public BStatusNumeric getCOUNT() { return (BStatusNumeric)get(COUNT); }
  
  public void setCOUNT(BStatusNumeric v) { set(COUNT, v, null); }
  
  public int getCount_pvid() { return getInt(count_pvid); }
  
  public void setCount_pvid(int v) { setInt(count_pvid, v, null); }
  
  public Type getType() { return TYPE; }
  
  public BCounter() {}
  
  /**
   * Adds a plain BComponent child under the first table name only when asked and when no slot of
   * that name exists, so an existing slot is left in place.
   */
  public BCounter(boolean addChild) {
    if (addChild && get(strings[0]) == null) {
      add(strings[0], new BComponent());
    }
  }
  
  /**
   * Puts this type's module name between two table strings, so the icon path follows the module
   * the type was loaded from.
   */
  public BIcon getIcon() {
    return BIcon.make(strings[1] + TYPE.getModule().getModuleName() + strings[2]);
  }
  
  /**
   * A block id of -1 triggers the defaults, and an instance whose id is already set keeps it. The
   * defaults are applied before super.started() runs.
   */
  public void started() { if (-1 == getNBlockID())
      createCounterProperties();
    super.started();
  }
  
  /**
   * Routes to the same method that started() uses, so both paths set the same version and id.
   */
  public void createProperties() {
    createCounterProperties();
  }
  
  public void createCounterProperties()
  {
    // After these calls the block id is 16, so a later started() no longer sees -1 and skips this
    // call.
    setFBlockVersion(1.0F);
    setNBlockID(16);
  }
  
  public HashMap getFBSlotDescrips() {
    // A new map is built on every call, so changes a caller makes to it don't reach other callers.
    // It is filled with key/value pairs taken from table entries 3 to 16.
    HashMap hashmap = new HashMap();
    hashmap.put(strings[10], strings[7]);
    hashmap.put(strings[4], strings[11]);
    hashmap.put(strings[8], strings[5]);
    hashmap.put(strings[12], strings[6]);
    hashmap.put(strings[13], strings[15]);
    hashmap.put(strings[9], strings[3]);
    hashmap.put(strings[14], strings[16]);
    return hashmap;
  }
  
  // Resolves a class by name; with flag false the component type of the named array class is returned
  static Class loadClass(String s, boolean flag) { try { Class obj = Class.forName(s);
      return flag ? obj : obj.getComponentType(); } catch (ClassNotFoundException classnotfoundexception) {
      // The checked exception is rethrown as an Error, so a missing class makes initialization of
      // TYPE fail instead of yielding a null type.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    } }
  
  // XORs each character with a repeating five-value key
  private static String unscrambleString(char[] cs)
  {
    // The key is picked by index modulo 5; for example, index 6 uses the second key and index 10
    // uses the first again. XOR is its own inverse, so applying the same key at the same position
    // twice restores a character.
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 45;
          break;
        case 3:
          key = 7;
          break;
        default:
          key = 122;
          break;
      }
      cs[i] = (char)(cs[i] ^ key);
      i++;
    } while (i < cs.length);
    // Interning makes equal decoded strings share one instance across the table, the facets and
    // the property definitions.
    return new String(cs).intern();
  }
  
  // Single-character strings get an extra XOR before the keyed pass
  private static char[] unscrambleChars(String s)
  {
    char[] cs = s.toCharArray();
    // Only one-character input gets the extra XOR with 0x7A; longer and empty arrays come back
    // unchanged.
    if (cs.length < 2) {
      if (cs.length != 0) {
        cs[0] = (char)(cs[0] ^ 0x7A);
      }
    }
    return cs;
  }
}
