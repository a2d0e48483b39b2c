/*
 * Defines a function-block component with eight status-numeric inputs (in1 to in8), a
 * status-numeric OUTPUT and an integer output_pvid, whose facets, slot names, icon path and type
 * name all come from a string table decoded once during static initialization. On start, or when
 * createProperties is called, it sets the block version and ID and adds one more dynamic
 * status-numeric slot with enum facets. getFBSlotDescrips pairs table entries into a slot
 * description map. The table must be filled before any Property field, because their facet
 * initializers index into it in textual order.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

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

public class BMinimum
  extends BHoneywellComponent
{
  /**
   * Each entry runs through toChars and then decode. This field must stay above the Property
   * fields: static initializers run top to bottom, so moving it lower would make their facet
   * lookups read a null array.
   */
  private static final String[] encodedStrings = {
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

////////////////////////////////////////////////////////////////
// Property "in1"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn1
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn1
   */
  public static final Property in1 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(1),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in1
   */
  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
  
  /**
   * Set the <code>in1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in1
   */
  public void setIn1(BStatusNumeric v) { set(in1,v,null); }

////////////////////////////////////////////////////////////////
// Property "in2"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn2
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn2
   */
  public static final Property in2 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(2),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in2
   */
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(in2); }
  
  /**
   * Set the <code>in2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in2
   */
  public void setIn2(BStatusNumeric v) { set(in2,v,null); }

////////////////////////////////////////////////////////////////
// Property "in3"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in3</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn3
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn3
   */
  public static final Property in3 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(3),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in3</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in3
   */
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(in3); }
  
  /**
   * Set the <code>in3</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in3
   */
  public void setIn3(BStatusNumeric v) { set(in3,v,null); }

////////////////////////////////////////////////////////////////
// Property "in4"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in4</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn4
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn4
   */
  public static final Property in4 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(4),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in4</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in4
   */
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(in4); }
  
  /**
   * Set the <code>in4</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in4
   */
  public void setIn4(BStatusNumeric v) { set(in4,v,null); }

////////////////////////////////////////////////////////////////
// Property "in5"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in5</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn5
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn5
   */
  public static final Property in5 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(5),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in5</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in5
   */
  public BStatusNumeric getIn5() { return (BStatusNumeric)get(in5); }
  
  /**
   * Set the <code>in5</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in5
   */
  public void setIn5(BStatusNumeric v) { set(in5,v,null); }

////////////////////////////////////////////////////////////////
// Property "in6"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in6</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn6
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn6
   */
  public static final Property in6 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(6),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in6</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in6
   */
  public BStatusNumeric getIn6() { return (BStatusNumeric)get(in6); }
  
  /**
   * Set the <code>in6</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in6
   */
  public void setIn6(BStatusNumeric v) { set(in6,v,null); }

////////////////////////////////////////////////////////////////
// Property "in7"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in7</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn7
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn7
   */
  public static final Property in7 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(7),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in7</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in7
   */
  public BStatusNumeric getIn7() { return (BStatusNumeric)get(in7); }
  
  /**
   * Set the <code>in7</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in7
   */
  public void setIn7(BStatusNumeric v) { set(in7,v,null); }

////////////////////////////////////////////////////////////////
// Property "in8"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in8</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getIn8
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setIn8
   */
  public static final Property in8 = newProperty(268435464, new BStatusNumeric(0.000000,BStatus.nullStatus), 
	    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(8),encodedStrings[26],BInteger.make(1),encodedStrings[24],BDouble.make(-2147483648)),BFacets.make(decode(toChars("")),BDouble.make(2147483647),encodedStrings[22],BInteger.make(6))));
  
  /**
   * Get the <code>in8</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in8
   */
  public BStatusNumeric getIn8() { return (BStatusNumeric)get(in8); }
  
  /**
   * Set the <code>in8</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#in8
   */
  public void setIn8(BStatusNumeric v) { set(in8,v,null); }

////////////////////////////////////////////////////////////////
// Property "OUTPUT"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>OUTPUT</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getOUTPUT
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setOUTPUT
   */
  public static final Property OUTPUT = newProperty(9, new BStatusNumeric(0.000000,BStatus.nullStatus), 
    BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(9),encodedStrings[26],BInteger.make(4),encodedStrings[24],BString.make(decode(toChars("")))),encodedStrings[22],BInteger.make(6)));
  
  /**
   * Get the <code>OUTPUT</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#OUTPUT
   */
  public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }
  
  /**
   * Set the <code>OUTPUT</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#OUTPUT
   */
  public void setOUTPUT(BStatusNumeric v) { set(OUTPUT,v,null); }

////////////////////////////////////////////////////////////////
// Property "output_pvid"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>output_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#getOutput_pvid
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#setOutput_pvid
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX,
    BFacets.make(encodedStrings[26],BInteger.make(8)));
  
  /**
   * Get the <code>output_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#output_pvid
   */
  public int getOutput_pvid() { return getInt(output_pvid); }
  
  /**
   * Set the <code>output_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum#output_pvid
   */
  public void setOutput_pvid(int v) { setInt(output_pvid,v,null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  /** Get the <code>Type</code> of this component. */
  public Type getType() { return TYPE; }
  /**
   * Starts as null, so the TYPE initializer below falls through to loadClass and stores the result
   * here before passing it to Sys.loadType.
   */
  static Class typeClass10;
  
  /**
   * loadClass is called with exact false, so it returns the component type of the named class, and
   * the decoded name must therefore name an array class. A ClassNotFoundException surfaces here as
   * NoClassDefFoundError and fails class initialization.
   */
  public static final Type TYPE = Sys.loadType(typeClass10 != null? typeClass10 :
    (typeClass10 = loadClass(decode(toChars("")),false)));
  
  
  /**
   * The extra slot is added only while the block ID reads -1; createMinimumProperties then sets it
   * to 21, so a component whose ID is already 21 does not get the slot added again.
   */
  public void started()
  {
    if (-1 == getNBlockID())
    {
      createMinimumProperties();
    }
    // Runs after the slot is added, so whatever the superclass does at start already sees the
    // extra slot and block ID 21.
    super.started();
  }
  
  
  /**
   * Unlike started there is no -1 check here, so the caller is responsible for not adding the slot
   * twice.
   */
  public void createProperties()
  {
    createMinimumProperties();
  }
  
  
  public BIcon getIcon()
  {   
    // The path is table entry 2, then the module name of TYPE, then entry 1; TYPE must already be
    // loaded, which static initialization guarantees.
    return BIcon.make(encodedStrings[2] + TYPE.getModule().getModuleName() + encodedStrings[1]);
  }
  
  
  public void createMinimumProperties()
  {
    // Version and ID are set before the slot is added, so a failing add still leaves the ID at 21
    // rather than -1.
    setFBlockVersion(1.0f);
    setNBlockID(21);
    // Three facet sets are merged: entry 27 set to 10, entry 26 set to 7 and entry 24 set to a
    // string; an enum range with the single ordinal 0 labelled by entry 25; and entry 22 set to 0.
    // The inputs use 1 to 8 and OUTPUT uses 9 for entry 27, so this slot continues that numbering
    // at 10. Entry 22 is 6 on those slots but 0 here.
    BFacets enums = BFacets.make(BFacets.make(BFacets.make(encodedStrings[27],BInteger.make(10),encodedStrings[26],BInteger.make(7),encodedStrings[24],BString.make(encodedStrings[23])),BFacets.makeEnum(BEnumRange.make(new int[] { 0 }, new String[] { encodedStrings[25] }))),BFacets.make(encodedStrings[22],BInteger.make(0)));
    // Adds a dynamic slot named by entry 21 with value 0 and null status, using a different flag
    // value from the static inputs. It passes no context, like the property setters.
    add(encodedStrings[21],new BStatusNumeric(0.000000, BStatus.nullStatus),268435460,enums,null);
  }
  
  
  /**
   * A new map is built on every call, so callers may change the returned map without affecting
   * other callers.
   */
  public HashMap getFBSlotDescrips()
  {
    HashMap<String, String> slotDescrips = new HashMap<String, String>();
    // Nine key/value pairs follow, each taken from the string table; a key that repeats would keep
    // only its last value.
    slotDescrips.put(encodedStrings[19],encodedStrings[8]);
    slotDescrips.put(encodedStrings[11],encodedStrings[14]);
    slotDescrips.put(encodedStrings[6],encodedStrings[13]);
    slotDescrips.put(encodedStrings[5],encodedStrings[16]);
    slotDescrips.put(encodedStrings[7],encodedStrings[20]);
    slotDescrips.put(encodedStrings[15],encodedStrings[3]);
    slotDescrips.put(encodedStrings[18],encodedStrings[12]);
    slotDescrips.put(encodedStrings[10],encodedStrings[9]);
    slotDescrips.put(encodedStrings[17],encodedStrings[4]);
    return slotDescrips;
  }
  
  
  /** Loads a class by name; unless exact is set, its component type is returned. */
  static Class loadClass(String name, boolean exact)
  {
    try
    {
      // Class.forName also initializes the named class.
      Class loaded = Class.forName(name);
      if (!exact)
      {
        // getComponentType returns null for a class that is not an array, so the caller then
        // receives null.
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      // The checked exception is rethrown as an Error that carries the same message, so callers
      // such as the TYPE initializer need no try block.
      throw new NoClassDefFoundError(message);
    }
  }
  
  
  /**
   * Adds no child, leaving only the static properties with their default values.
   */
  public BMinimum()
  {
  }
  
  
  /**
   * Adds a plain BComponent under the name in entry 0, but only when addChild is true and no slot
   * of that name exists yet.
   */
  public BMinimum(boolean addChild)
  {
    if (addChild && get(encodedStrings[0]) == null)
    {
      add(encodedStrings[0], new BComponent());
    }
  }
  
  
  /** First step of the string table decoding: single characters are masked with 0x14. */
  private static char[] toChars(String s)
  {
    // The array comes from toCharArray, so decode can change it in place without touching the
    // literal.
    char[] chars = s.toCharArray();
    int length;
    // For an array of two or more characters the loop returns it unchanged; for one character it
    // ends after a single pass.
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    }
    while (length == 0);
    // A single character is XORed with 0x14 here and then with key 6 at index 0 in decode, so its
    // net mask is 0x12. For example, 0x41 becomes 0x55 here and 0x53 after decode.
    chars[0] ^= 0x14;
    return chars;
  }
  
  
  /** Second step of the string table decoding: each character is XORed with a five-value cycling key. */
  private static String decode(char[] chars)
  {
    // Expects toChars output and overwrites that array, so the same array must not be decoded
    // twice.
    int i = 0;
    do
    {
      int key;
      // The key cycles through 6, 25, 16, 38 and 20 by index modulo 5. For example, index 7 gives
      // 7 % 5 = 2, so key 16, and index 10 starts the cycle again with 6.
      switch (i % 5)
      {
        case 0:
          key = 6;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 20;
          break;
      }
      // XOR with the same key undoes itself, so running this loop again on the result would
      // restore the input.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    // intern returns the canonical instance, so equal table entries and slot names share one
    // String object.
    return new String(chars).intern();
  }
}
