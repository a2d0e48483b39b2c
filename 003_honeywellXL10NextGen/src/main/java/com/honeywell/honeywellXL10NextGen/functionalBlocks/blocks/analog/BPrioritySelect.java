/*
 * Declares the slots of a function-block component: four enable inputs with a BEnumBoolean range,
 * four numeric inputs, a numeric OUTPUT and an integer output_pvid. Their facet keys, labels and
 * slot names all come from a string table that the static initializer fills once. On start, or
 * when createProperties is called, the block stamps its version and ID 25 and adds one more
 * enum-ranged dynamic slot. getFBSlotDescrips pairs slot names with description text, and getIcon
 * builds an icon path from the module name. Every string passes through two private character-XOR
 * helpers, and TYPE is resolved through a cached class lookup.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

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

public class BPrioritySelect
  extends BHoneywellComponent
{
  /**
   * Holds 31 strings reused as facet keys, labels, slot names and descriptions. It must be filled
   * before any property below is built, because static fields and static blocks run in textual
   * order; moving a property above the static block would make it read null entries.
   */
  private static final String[] stringTable = new String[31];
  public static final String DEFAULT_VALUE = unscrambleString(unscrambleChars(""));
  /**
   * Caches the class found for TYPE, so loadClass runs only once for it.
   */
  static Class typeClass;

  static
  {
    stringTable[0] = unscrambleString(unscrambleChars(""));
    stringTable[1] = unscrambleString(unscrambleChars(""));
    stringTable[2] = unscrambleString(unscrambleChars(""));
    stringTable[3] = unscrambleString(unscrambleChars(""));
    stringTable[4] = unscrambleString(unscrambleChars(""));
    stringTable[5] = unscrambleString(unscrambleChars(""));
    stringTable[6] = unscrambleString(unscrambleChars(""));
    stringTable[7] = unscrambleString(unscrambleChars(""));
    stringTable[8] = unscrambleString(unscrambleChars(""));
    stringTable[9] = unscrambleString(unscrambleChars(""));
    stringTable[10] = unscrambleString(unscrambleChars(""));
    stringTable[11] = unscrambleString(unscrambleChars(""));
    stringTable[12] = unscrambleString(unscrambleChars(""));
    stringTable[13] = unscrambleString(unscrambleChars(""));
    stringTable[14] = unscrambleString(unscrambleChars(""));
    stringTable[15] = unscrambleString(unscrambleChars(""));
    stringTable[16] = unscrambleString(unscrambleChars(""));
    stringTable[17] = unscrambleString(unscrambleChars(""));
    stringTable[18] = unscrambleString(unscrambleChars(""));
    stringTable[19] = unscrambleString(unscrambleChars(""));
    stringTable[20] = unscrambleString(unscrambleChars(""));
    stringTable[21] = unscrambleString(unscrambleChars(""));
    stringTable[22] = unscrambleString(unscrambleChars(""));
    stringTable[23] = unscrambleString(unscrambleChars(""));
    stringTable[24] = unscrambleString(unscrambleChars(""));
    stringTable[25] = unscrambleString(unscrambleChars(""));
    stringTable[26] = unscrambleString(unscrambleChars(""));
    stringTable[27] = unscrambleString(unscrambleChars(""));
    stringTable[28] = unscrambleString(unscrambleChars(""));
    stringTable[29] = unscrambleString(unscrambleChars(""));
    stringTable[30] = unscrambleString(unscrambleChars(""));
  }

  /**
   * Each enable input is a numeric with null status and default 0, ranged by BEnumBoolean. The
   * integer stored under stringTable[4] numbers the slots 1 to 10 in the order they are declared
   * here and in createPrioritySelectProperties.
   */
  public static final Property enable1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(1), stringTable[1], BInteger.make(0), stringTable[6], BString.make(stringTable[5])), BFacets.make(stringTable[0], BInteger.make(6), stringTable[3], BEnumRange.make(BEnumBoolean.TYPE))));
  public void setEnable1(BStatusNumeric value) { set(enable1, value, null); }
  public BStatusNumeric getEnable1() { return (BStatusNumeric)get(enable1); }
  public static final Property enable2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(2), stringTable[1], BInteger.make(0), stringTable[6], BString.make(stringTable[5])), BFacets.make(stringTable[0], BInteger.make(6), stringTable[3], BEnumRange.make(BEnumBoolean.TYPE))));
  public void setEnable2(BStatusNumeric value) { set(enable2, value, null); }
  public BStatusNumeric getEnable2() { return (BStatusNumeric)get(enable2); }
  public static final Property enable3 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(3), stringTable[1], BInteger.make(0), stringTable[6], BString.make(stringTable[5])), BFacets.make(stringTable[0], BInteger.make(6), stringTable[3], BEnumRange.make(BEnumBoolean.TYPE))));
  public void setEnable3(BStatusNumeric value) { set(enable3, value, null); }
  public BStatusNumeric getEnable3() { return (BStatusNumeric)get(enable3); }
  public static final Property enable4 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(4), stringTable[1], BInteger.make(0), stringTable[6], BString.make(stringTable[5])), BFacets.make(stringTable[0], BInteger.make(6), stringTable[3], BEnumRange.make(BEnumBoolean.TYPE))));
  public void setEnable4(BStatusNumeric value) { set(enable4, value, null); }
  public BStatusNumeric getEnable4() { return (BStatusNumeric)get(enable4); }
  
  /**
   * The numeric inputs carry a double range from -2147483648 to 2147483647, the bounds of a Java
   * int. Their stringTable[4] numbers, 5 to 8, continue after the enables.
   */
  public static final Property in1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(5), stringTable[1], BInteger.make(1), stringTable[6], BDouble.make(-2147483648.0D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[0], BInteger.make(6))));
  public void setIn1(BStatusNumeric value) { set(in1, value, null); }
  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
  public static final Property in2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(6), stringTable[1], BInteger.make(1), stringTable[6], BDouble.make(-2147483648.0D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[0], BInteger.make(6))));
  public void setIn2(BStatusNumeric value) { set(in2, value, null); }
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(in2); }
  public static final Property in3 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(7), stringTable[1], BInteger.make(1), stringTable[6], BDouble.make(-2147483648.0D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[0], BInteger.make(6))));
  public void setIn3(BStatusNumeric value) { set(in3, value, null); }
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(in3); }
  public static final Property in4 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(8), stringTable[1], BInteger.make(1), stringTable[6], BDouble.make(-2147483648.0D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[0], BInteger.make(6))));
  public void setIn4(BStatusNumeric value) { set(in4, value, null); }
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(in4); }

  /**
   * OUTPUT uses a different flag value from the inputs and sets stringTable[1] to 4, where the
   * enables use 0 and the numeric inputs use 1.
   */
  public static final Property OUTPUT = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[4], BInteger.make(9), stringTable[1], BInteger.make(4), stringTable[6], BString.make(unscrambleString(unscrambleChars("")))), stringTable[0], BInteger.make(6)));
  public void setOUTPUT(BStatusNumeric value) { set(OUTPUT, value, null); }
  public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }

  /**
   * Defaults to BInteger.MAX until set. The accessors read and write it as a plain int.
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(stringTable[1], BInteger.make(8)));
  public void setOutput_pvid(int value) { setInt(output_pvid, value, null); }
  public int getOutput_pvid() { return getInt(output_pvid); }

  /**
   * Declared after every property, so the string table is already filled. typeClass is filled on
   * first use, and loadClass is called with keepType false.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(unscrambleString(unscrambleChars("")), false)));

  public Type getType() { return TYPE; }

  public void started()
  {
    // A block ID of -1 means setup has not run yet. Setup sets the ID to 25, so later starts skip
    // it and the dynamic slot is added only once. Setup runs first so that the slot and the ID
    // already exist when super.started() runs.
    if (-1 == getNBlockID())
    {
      createPrioritySelectProperties();
    }
    super.started();
  }

  public void createProperties()
  {
    // Unlike started, this runs the setup with no block ID check.
    createPrioritySelectProperties();
  }

  public BIcon getIcon()
  {
    // Joins a prefix string, this type's module name and a suffix string to form the icon path.
    return BIcon.make(new StringBuffer(stringTable[9]).append(TYPE.getModule().getModuleName()).append(stringTable[10]).toString());
  }

  public void createPrioritySelectProperties()
  {
    setFBlockVersion(1.0F);
    setNBlockID(25);
    // A two-value range that maps ordinals 0 and 1 to the labels in stringTable[7] and
    // stringTable[2].
    BEnumRange range = BEnumRange.make(new int[] { 0, 1 }, new String[] { stringTable[7], stringTable[2] });
    BFacets facets = BFacets.make(BFacets.make(stringTable[4], BInteger.make(10), stringTable[1], BInteger.make(7), stringTable[6], BString.make(stringTable[5])), BFacets.make(stringTable[0], BInteger.make(0), stringTable[3], range));
    
    // Adds the dynamic slot named stringTable[8], numbered 10 by its facets, with default value 0
    // and null status.
    add(stringTable[8], new BStatusNumeric(0.0D, BStatus.nullStatus), 268435460, facets, null);
  }

  public HashMap getFBSlotDescrips()
  {
    // Builds a new map on every call, holding ten name-to-description pairs. One pair is for the
    // dynamic slot stringTable[8]. If a key repeated, only its last value would be kept.
    HashMap descriptions = new HashMap();
    descriptions.put(stringTable[30], stringTable[12]);
    descriptions.put(stringTable[18], stringTable[21]);
    descriptions.put(stringTable[17], stringTable[15]);
    descriptions.put(stringTable[29], stringTable[25]);
    descriptions.put(stringTable[24], stringTable[28]);
    descriptions.put(stringTable[14], stringTable[19]);
    descriptions.put(stringTable[27], stringTable[26]);
    descriptions.put(stringTable[13], stringTable[22]);
    descriptions.put(stringTable[23], stringTable[16]);
    descriptions.put(stringTable[8], stringTable[20]);
    return descriptions;
  }

  static Class loadClass(String className, boolean keepType)
  {
    try
    {
      Class loaded = Class.forName(className);
      // With keepType false, the result is the component type of the loaded class rather than the
      // class itself.
      if (!keepType) loaded = loaded.getComponentType();
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is rethrown as NoClassDefFoundError with the same message, so the static
      // initialization of TYPE fails instead of going on.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public BPrioritySelect() { }

  public BPrioritySelect(boolean createChild)
  {
    // Adds a plain BComponent child under stringTable[11] only when createChild is true and no
    // slot of that name exists yet.
    if (createChild) if (get(stringTable[11]) == null) add(stringTable[11], new BComponent()); 
  }

  private static char[] unscrambleChars(String str)
  {
    char[] chars = str.toCharArray();
    int i = chars.length;
    // XORs the first character with 0x1E once per pass and stops when j reaches the length. An
    // empty array stays unchanged, a one-character array is changed once, and longer arrays get
    // two XORs that cancel out.
    for (int j = 0; j < 2; j++)
    {
      if (i == j) break;
      chars[0] = (char)(chars[0] ^ 0x1E);
    }
    return chars;
  }

  private static String unscrambleString(char[] input)
  {
    int j = input.length;
    char[] chars = input;
    int k = 0;
    // Rewrites the passed array in place, XORing each character with a key picked by its index
    // modulo 5 from 85, 7, 39, 58 and 30. For example, index 6 gives 6 % 5 = 1, so its key is 7.
    do
    {
      int m = chars[k];
      switch (k % 5)
      {
      case 0: m ^= 85; break;
      case 1: m ^= 7; break;
      case 2: m ^= 39; break;
      case 3: m ^= 58; break;
      default: m ^= 30;
      }
      
      chars[k] = ((char)m);k++;
    }
    while (k < j);
    // Interning returns the shared pooled instance for equal text.
    return new String(chars).intern();
  }
}
