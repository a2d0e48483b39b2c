/*
 * Declares a Baja component with status-numeric slots (Value, HighLimit, LowLimit, PresetTime,
 * PostTime, Disable, ALARM_STATUS, nvoError) plus one plain int slot, each with typed get/set
 * accessors that go through the inherited get/set calls. Every slot name fragment, facet key and
 * string constant comes from a position-keyed XOR of a char array, computed during static
 * initialization before TYPE is loaded. On start, an instance whose block ID is still -1 gets a
 * fixed block version and ID. The class also builds an icon path from its module name and returns
 * a fresh map of slot descriptions on request.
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
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BAlarm
  extends BHoneywellComponent {


  /**
   * Decoded once at class initialization; entries 0 through 15 are the keys and values of
   * getFBSlotDescrips(), entry 16 names the child added by the boolean constructor, and entries 17
   * and 18 wrap the module name in getIcon().
   */
  private static final String strings[] = new String[] {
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
                                      unscrambleString(unscrambleChars("")),
                                      unscrambleString(unscrambleChars("")),
                                      unscrambleString(unscrambleChars(""))
  };
  // Property
  public static final Property    Value                            = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(0), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    HighLimit                        = newProperty(805306376, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    LowLimit                         = newProperty(805306376, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2147483648)), BFacets.make(unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars(""))), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    PresetTime                       = newProperty(805306376, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(32767), unscrambleString(unscrambleChars("")), BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    PostTime                         = newProperty(805306376, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(0)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(32767), unscrambleString(unscrambleChars("")), BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    Disable                          = newProperty(268435464, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(0), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    ALARM_STATUS                     = newProperty(9, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));

  // Property
  public static final Property    nvoError                         = newProperty(4, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8), unscrambleString(unscrambleChars("")), BInteger.make(8)));
  /**
   * Unlike the other slots this one holds a bare BInteger that defaults to BInteger.MAX and
   * carries a single facet pair, so its accessors read and write a plain int rather than a
   * BStatusNumeric.
   */
  public static final Property    alarm_status_pvid                = newProperty(4, BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));
  // Type
  public static final Type        TYPE                             = Sys.loadType(BAlarm.typeClass48 == null ? (BAlarm.typeClass48 = resolveClass(unscrambleString(unscrambleChars("")), false)) : BAlarm.typeClass48);
  /**
   * Get the <code>Value</code> property.
   * @see BAlarm#Value
   */
  public BStatusNumeric getValue() {
    // The cast relies on the slot holding a BStatusNumeric, which is what its default and
    // setValue() put there.
    return (BStatusNumeric)get(Value);
  }
  /**
   * Set the <code>Value</code> property.
   * @see BAlarm#Value
   */
  public void setValue(BStatusNumeric v) {
    set(Value, v, null );
  }
  /**
   * Get the <code>HighLimit</code> property.
   * @see BAlarm#HighLimit
   */
  public BStatusNumeric getHighLimit() {
    // HighLimit and LowLimit default to 0 with ok status, while Value, Disable, ALARM_STATUS and
    // nvoError default to null status.
    return (BStatusNumeric)get(HighLimit);
  }
  /**
   * Set the <code>HighLimit</code> property.
   * @see BAlarm#HighLimit
   */
  public void setHighLimit(BStatusNumeric v) {
    set(HighLimit, v, null );
  }
  /**
   * Get the <code>LowLimit</code> property.
   * @see BAlarm#LowLimit
   */
  public BStatusNumeric getLowLimit() {
    return (BStatusNumeric)get(LowLimit);
  }
  /**
   * Set the <code>LowLimit</code> property.
   * @see BAlarm#LowLimit
   */
  public void setLowLimit(BStatusNumeric v) {
    set(LowLimit, v, null );
  }
  /**
   * Get the <code>PresetTime</code> property.
   * @see BAlarm#PresetTime
   */
  public BStatusNumeric getPresetTime() {
    // PresetTime and PostTime carry facets with the numbers 0 and 32767 and a BUnit made with
    // BDimension.DEFAULT.
    return (BStatusNumeric)get(PresetTime);
  }
  /**
   * Set the <code>PresetTime</code> property.
   * @see BAlarm#PresetTime
   */
  public void setPresetTime(BStatusNumeric v) {
    set(PresetTime, v, null );
  }
  /**
   * Get the <code>PostTime</code> property.
   * @see BAlarm#PostTime
   */
  public BStatusNumeric getPostTime() {
    return (BStatusNumeric)get(PostTime);
  }
  /**
   * Set the <code>PostTime</code> property.
   * @see BAlarm#PostTime
   */
  public void setPostTime(BStatusNumeric v) {
    set(PostTime, v, null );
  }
  /**
   * Get the <code>Disable</code> property.
   * @see BAlarm#Disable
   */
  public BStatusNumeric getDisable() {
    // Disable and ALARM_STATUS carry a BEnumRange of BEnumBoolean in their facets, yet their
    // accessors still exchange BStatusNumeric values.
    return (BStatusNumeric)get(Disable);
  }
  /**
   * Set the <code>Disable</code> property.
   * @see BAlarm#Disable
   */
  public void setDisable(BStatusNumeric v) {
    set(Disable, v, null );
  }
  /**
   * Get the <code>ALARM_STATUS</code> property.
   * @see BAlarm#ALARM_STATUS
   */
  public BStatusNumeric getALARM_STATUS() {
    return (BStatusNumeric)get(ALARM_STATUS);
  }
  /**
   * Set the <code>ALARM_STATUS</code> property.
   * @see BAlarm#ALARM_STATUS
   */
  public void setALARM_STATUS(BStatusNumeric v) {
    set(ALARM_STATUS, v, null );
  }
  /**
   * Get the <code>nvoError</code> property.
   * @see BAlarm#nvoError
   */
  public BStatusNumeric getNvoError() {
    // nvoError uses a single facet level, where the earlier slots nest two BFacets.make results.
    return (BStatusNumeric)get(nvoError);
  }
  /**
   * Set the <code>nvoError</code> property.
   * @see BAlarm#nvoError
   */
  public void setNvoError(BStatusNumeric v) {
    set(nvoError, v, null );
  }
  /**
   * Get the <code>alarm_status_pvid</code> property.
   * @see BAlarm#alarm_status_pvid
   */
  public int getAlarm_status_pvid() {
    // getInt unwraps the stored BInteger, so a value of BInteger.MAX comes back as
    // Integer.MAX_VALUE.
    return getInt(alarm_status_pvid);
  }
  /**
   * Set the <code>alarm_status_pvid</code> property.
   * @see BAlarm#alarm_status_pvid
   */
  public void setAlarm_status_pvid(int v) {
    // The null context is passed on every setter in this class.
    setInt(alarm_status_pvid, v, null );
  }
  //Type
  public Type getType() {
    // Every instance reports the single static TYPE built from the cached class reference.
    return TYPE;
  }


  /**
   * Block identity is assigned here only when getNBlockID() returns -1, so an instance that
   * already has an ID keeps it across restarts.
   */
  public void started() {
    if (-1 == getNBlockID()) {
      // This runs before super.started(), so the version and ID are in place by the time the
      // inherited start logic executes.
      createAlarmProperties();
    }
    super.started();
  }

  public void createProperties() {
    // Unlike started(), this path assigns version and ID unconditionally, overwriting any existing
    // ID.
    createAlarmProperties();
  }

  public BIcon getIcon()         
  {                              
    // The path is strings[17], then the module name, then strings[18]; for a module named "m" it
    // is strings[17] + "m" + strings[18].
    return BIcon.make(new StringBuffer(strings[17]).append(TYPE.getModule().getModuleName()).append(strings[18]).toString());
  }                              

  public void createAlarmProperties()
  {
    // Both values are fixed, so every instance that passes through here ends up with version 1.0
    // and ID 17.
    final float version = 1.0F;
    final int blockID = 17;
    setFBlockVersion(version);
    setNBlockID(blockID);
  }
  
  
  public  HashMap getFBSlotDescrips()
  {
    // A new raw HashMap is built on each call, so callers may change the result without affecting
    // later calls.
    HashMap SlotDescrip = new HashMap();

    // If any two of the eight keys decode to the same string, the later put replaces the earlier
    // value and the map holds fewer than eight entries.
    SlotDescrip.put(strings[10], strings[8]);
    SlotDescrip.put(strings[1], strings[4]);
    SlotDescrip.put(strings[7], strings[11]);
    SlotDescrip.put(strings[13], strings[6]);
    SlotDescrip.put(strings[5], strings[3]);
    SlotDescrip.put(strings[12], strings[0]);
    SlotDescrip.put(strings[2], strings[15]);
    SlotDescrip.put(strings[14], strings[9]);
    
    return SlotDescrip;
  }

//////////////////////////////////////////////////////////////////
// Reflection
//////////////////////////////////////////////////////////////////

  public final static String DEFAULT_VALUE = unscrambleString(unscrambleChars(""));
  /**
   * Filled lazily by the TYPE initializer on first use, and reused instead of resolving the class
   * name again.
   */
  static Class typeClass48;

  // Decodes an obfuscated string constant with a 5-byte rolling XOR key.
  static private String unscrambleString(char[] chars)
  {
  	// The array is changed in place, and the key byte depends only on position: index 7 gives 7 %
  	// 5 = 2 and is XORed with 0x36, while index 4 falls to the default case and uses 0x75.
  	int lim = chars.length;
  	for(int i = 0; i < lim; i++)
  	{
  		switch(i%5)
  		{
  		case 0: chars[i] ^= 0x17; break;
  		case 1: chars[i] ^= 0x5f; break;
  		case 2: chars[i] ^= 0x36; break;
  		case 3: chars[i] ^= 0x67; break;
  		default: chars[i] ^= 0x75; break;
  		}
  	}
  	// Interning makes equal decoded constants share one String instance.
  	return (new String(chars)).intern();
  }

  // Single-character constants get an extra XOR on their only character.
  static private char[] unscrambleChars(String str)
  {
  	// Arrays shorter than two characters get this XOR on index 0, and unscrambleString then XORs
  	// the same character again with its own index-0 key, so a one-character constant passes
  	// through both steps.
  	char[] chars = str.toCharArray();
  	if (chars.length < 2)
  		chars[0] ^= 0x75;
  	return chars;
  }

  static Class resolveClass(String str, boolean isResolveHookEnabled)
  {
    try { 
      // Class.forName loads and initializes the named class; with the flag false the method
      // returns getComponentType(), which is null unless the name denotes an array class.
      Class c = Class.forName(str);
      if( isResolveHookEnabled )
        return c;
      else
        return c.getComponentType();
    } catch( ClassNotFoundException e ) {
      // Rethrowing as an Error lets a lookup failure escape the static TYPE initializer, where
      // checked exceptions cannot be thrown.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  
////////////////////////////////////////////////////////////////
// Constructors 
////////////////////////////////////////////////////////////////
    
/**
* Default constructor.
*/
public BAlarm() {}

/**
* Construct optionally with default children.
* @param includeChildren
*/
public BAlarm(boolean includeChildren)
{
	// With includeChildren false the constructor does nothing beyond the default, like the
	// no-argument form.
	if (includeChildren)
	{
		// The get check keeps an existing child of that name rather than adding a second one.
		if (get(strings[16]) == null)
			add(strings[16], new BComponent());
	}
}

}
