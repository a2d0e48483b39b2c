/*
 * Defines a Niagara function-block component with Input, Enable and Preset inputs ranged over
 * BEnumBoolean, a numeric PresetValue, four RUNTIME status outputs and four integer pvid slots,
 * each declared as a static Property with nested facets. When started with no block id, or when
 * createProperties is called, it stamps block id 15 and version 1.0. A static initializer fills a
 * 19-entry string table and loads TYPE. The table supplies the default child name, the icon path
 * and the slot-description map.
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

/** Run Time Accumulate */
public class BRunTimeAccumulate extends BHoneywellComponent
{

  /**
   * Every accessor in this group casts the slot value from get, or uses getInt/setInt for the pvid
   * slots, and writes with a null context.
   */
  public BStatusNumeric getInput() { return (BStatusNumeric)get(Input); }
  public void setInput(BStatusNumeric v) { set(Input, v, null); }

  public BStatusNumeric getEnable() { return (BStatusNumeric)get(Enable); }
  public void setEnable(BStatusNumeric v) { set(Enable, v, null); }

  public BStatusNumeric getPreset() { return (BStatusNumeric)get(Preset); }
  public void setPreset(BStatusNumeric v) { set(Preset, v, null); }

  public BStatusNumeric getPresetValue() { return (BStatusNumeric)get(PresetValue); }
  public void setPresetValue(BStatusNumeric v) { set(PresetValue, v, null); }

  public BStatusNumeric getRUNTIME_MIN() { return (BStatusNumeric)get(RUNTIME_MIN); }
  public void setRUNTIME_MIN(BStatusNumeric v) { set(RUNTIME_MIN, v, null); }

  public BStatusNumeric getRUNTIME_SEC() { return (BStatusNumeric)get(RUNTIME_SEC); }
  public void setRUNTIME_SEC(BStatusNumeric v) { set(RUNTIME_SEC, v, null); }

  public BStatusNumeric getRUNTIME_HRS() { return (BStatusNumeric)get(RUNTIME_HRS); }
  public void setRUNTIME_HRS(BStatusNumeric v) { set(RUNTIME_HRS, v, null); }

  public BStatusNumeric getRUNTIME_DAYS() { return (BStatusNumeric)get(RUNTIME_DAYS); }
  public void setRUNTIME_DAYS(BStatusNumeric v) { set(RUNTIME_DAYS, v, null); }

  public int getRuntime_min_pvid() { return getInt(runtime_min_pvid); }
  public void setRuntime_min_pvid(int v) { setInt(runtime_min_pvid, v, null); }

  public int getRuntime_sec_pvid() { return getInt(runtime_sec_pvid); }
  public void setRuntime_sec_pvid(int v) { setInt(runtime_sec_pvid, v, null); }

  public int getRuntime_hrs_pvid() { return getInt(runtime_hrs_pvid); }
  public void setRuntime_hrs_pvid(int v) { setInt(runtime_hrs_pvid, v, null); }

  public int getRuntime_days_pvid() { return getInt(runtime_days_pvid); }
  public void setRuntime_days_pvid(int v) { setInt(runtime_days_pvid, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /////////////////////////////////////////////////
  //started()
  ///////////////////////////////////////////////////////////////////

  public void started()
  {
    // A block id of -1 means none has been assigned yet. The id and version are stamped before
    // super.started(), so the base start logic already sees them.
    if(-1 == this.getNBlockID())
    {
    	createRunTimeAccumulateProperties();
    }
    super.started();
  }

  /////////////////////////////////////////////////////////////////
  // Properties creation
  /////////////////////////////////////////////////////////////////
  public void createProperties()
  {
  	// Shares the routine used by started(), so both paths leave identical id and version values.
  	createRunTimeAccumulateProperties();
  }
  
  // Icon
  @Override
  public BIcon getIcon() { return BIcon.make(new StringBuffer(lookupStrings[18]).append(TYPE.getModule().getModuleName()).append(lookupStrings[17]).toString()); }
  
  /**
   * Overwrites both values unconditionally, so calling it again has no further effect.
   */
  public void createRunTimeAccumulateProperties()
  {
    this.setFBlockVersion(1.0F);
    //  set the block id
    this.setNBlockID(15);
  }
  
  /** Provides the description of the properties. */
  @Override
  public HashMap getFBSlotDescrips()
  {
    // A fresh map is built on every call, so callers may modify it. Keys and values both come from
    // lookupStrings: entries 1 to 16 appear once each across these eight pairs, with entry 0 used
    // as the default child name and entries 17 and 18 used for the icon path.
    HashMap descrips = new HashMap();

    descrips.put(lookupStrings[2], lookupStrings[13]);
    descrips.put(lookupStrings[8], lookupStrings[10]);
    descrips.put(lookupStrings[1], lookupStrings[14]);
    descrips.put(lookupStrings[7], lookupStrings[11]);
    descrips.put(lookupStrings[5], lookupStrings[6]);
    descrips.put(lookupStrings[15], lookupStrings[9]);
    descrips.put(lookupStrings[3], lookupStrings[12]);
    descrips.put(lookupStrings[16], lookupStrings[4]);

    return descrips;
  }

  /** Slot for the <code>Input</code> property. */
  public static final Property Input = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(1), unscrambleString(unscrambleChars("")),BInteger.make(1), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE),unscrambleString(unscrambleChars("")),BInteger.make(6))));

  /** Slot for the <code>Enable</code> property. */
  public static final Property Enable = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(2), unscrambleString(unscrambleChars("")),BInteger.make(1), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE),unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  /**
   * Identical to Input and Enable except that the first facet integer is 3. That integer runs 1
   * through 8 across the eight status slots in declaration order.
   */
  public static final Property Preset = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(3), unscrambleString(unscrambleChars("")),BInteger.make(1), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE),unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  /** Slot for the <code>PresetValue</code> property. */
  public static final Property PresetValue = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(4), unscrambleString(unscrambleChars("")),BInteger.make(2), unscrambleString(unscrambleChars("")),BDouble.make(0.0)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09),unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  /**
   * Differs from the other three RUNTIME slots in both its flag value and its second facet
   * integer, which is 6 instead of 4.
   */
  public static final Property RUNTIME_MIN = newProperty(536870921, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(5), unscrambleString(unscrambleChars("")),BInteger.make(6), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  /**
   * RUNTIME_SEC, RUNTIME_HRS and RUNTIME_DAYS share flags 9 and the same facet shape. Only the
   * first facet integer differs: 6, 7 and 8.
   */
  public static final Property RUNTIME_SEC = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(6), unscrambleString(unscrambleChars("")),BInteger.make(4), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  public static final Property RUNTIME_HRS = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(7), unscrambleString(unscrambleChars("")),BInteger.make(4), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  public static final Property RUNTIME_DAYS = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
  		BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(8), unscrambleString(unscrambleChars("")),BInteger.make(4), unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  /** Slot for the <code>runtime_min_pvid</code> property. */
  public static final Property runtime_min_pvid = newProperty(4, BInteger.MAX,
  		BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(8)));

  /** Slot for the <code>runtime_sec_pvid</code> property. */
  public static final Property runtime_sec_pvid = newProperty(4, BInteger.MAX,
  		BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(8)));

  /** Slot for the <code>runtime_hrs_pvid</code> property. */
  public static final Property runtime_hrs_pvid = newProperty(4, BInteger.MAX,
  		BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(8)));
  
  /** Slot for the <code>runtime_days_pvid</code> property. */
  public static final Property runtime_days_pvid = newProperty(4, BInteger.MAX,
  		BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(8)));
  
  /**
   * Left unassigned here and set once in the static block below, so it stays blank-final until
   * class initialization completes.
   */
  public static final String DEFAULT_VALUE;
  /** Type for this component */
  public static final Type TYPE;

	/**
	 * Index-addressed table read by getFBSlotDescrips, getIcon and the boolean constructor. Adding
	 * or reordering entries shifts every index those methods use.
	 */
	private static final String[] lookupStrings;
	static {
		// Filled in a local array and published to the final field only after all 19 slots are
		// set.
		String[] strings = new String[19];
		DEFAULT_VALUE = unscrambleString(unscrambleChars(""));
		strings[0] = unscrambleString(unscrambleChars(""));
  
		strings[1] = unscrambleString(unscrambleChars(""));
  
		strings[2] = unscrambleString(unscrambleChars(""));
  
		strings[3] = unscrambleString(unscrambleChars(""));
  
		strings[4] = unscrambleString(unscrambleChars(""));
  
		strings[5] = unscrambleString(unscrambleChars(""));
  
		strings[6] = unscrambleString(unscrambleChars(""));
  
		strings[7] = unscrambleString(unscrambleChars(""));
  
		strings[8] = unscrambleString(unscrambleChars(""));
  
		strings[9] = unscrambleString(unscrambleChars(""));
  
		strings[10] = unscrambleString(unscrambleChars(""));
  
		strings[11] = unscrambleString(unscrambleChars(""));
  
		strings[12] = unscrambleString(unscrambleChars(""));
  
		strings[13] = unscrambleString(unscrambleChars(""));
  
		strings[14] = unscrambleString(unscrambleChars(""));
  
		strings[15] = unscrambleString(unscrambleChars(""));
  
		strings[16] = unscrambleString(unscrambleChars(""));
  
		strings[17] = unscrambleString(unscrambleChars(""));
  
		strings[18] = unscrambleString(unscrambleChars(""));
  
		// After this assignment, every index from 0 to 18 holds a value.
		lookupStrings = strings;

		// Reuses the cached typeClass49 if it is already set. Otherwise it resolves the class by
		// name with isInterface false, stores it in the cache and passes it to Sys.loadType.
		TYPE = Sys.loadType((BRunTimeAccumulate.typeClass49 != null) ? BRunTimeAccumulate.typeClass49 : (typeClass49 = classForName4(unscrambleString(unscrambleChars("")), false)));
	}
	
  /** @exclude */
  static Class typeClass49;
  /** @exclude */
  static Class classForName4(String className, boolean isInterface)
  {
    // Runs inside static initialization, so the checked lookup failure is rethrown as an unchecked
    // Error further down.
    try
    {
      Class clazz = Class.forName(className);
      // The class itself is returned only when isInterface is true. Otherwise the method returns
      // getComponentType(), which is the element class when the name denotes an array class.
      if (isInterface)
        return clazz;
      return clazz.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      String msg = e.getMessage();
      // Carries over only the message, not the original exception as a cause.
      throw new NoClassDefFoundError(msg);
    }
  }

  /** Constructor. */
  public BRunTimeAccumulate()
  {
  }

  /**
   * A plain BComponent child is added only when the flag is set and no slot already exists under
   * the name in lookupStrings[0]. This keeps add from being called with a name that is already
   * present.
   */
  public BRunTimeAccumulate(boolean addDefaultChild)
  {
	    if (addDefaultChild && get(lookupStrings[0]) == null) add(lookupStrings[0], new BComponent());
  }

  // First decoding step for an obfuscated string literal
  private static char[] unscrambleChars(String s)
  {
    // The array is modified in place and handed on to unscrambleString, which changes it further.
    char[] c = s.toCharArray();
    // For a one-character input, its only char is XORed with 0x14 before the keyed pass, which
    // then XORs index 0 with 'r'.
    if (c.length < 2) c[0] = (char)(c[0] ^ 0x14);
    return c;
  }

  // Second decoding step: xor every char with a repeating five-char key
  private static String unscrambleString(char[] c)
  {
    int len = c.length;
    for (int i = 0; i < len; i++) {
      char x;
      // The key repeats every five positions. For example, i = 7 gives 7 % 5 = 2, so that char is
      // XORed with '%'. The default case uses octal '\024', which equals 0x14.
      switch (i % 5) {
        case 0: x = 'r';
                break;
        case 1: x = 'V';
                break;
        case 2: x = '%';
                break;
        case 3: x = ',';
                break;
        default: x = '\024';
      }
      // XOR is its own inverse, so running the same keyed pass twice over an array restores the
      // original chars.
      c[i] = (char)(c[i] ^ x);
    }
    // intern() returns the canonical pooled instance, so equal results are the same String object.
    return new String(c).intern();
  }
  
  
  
}
