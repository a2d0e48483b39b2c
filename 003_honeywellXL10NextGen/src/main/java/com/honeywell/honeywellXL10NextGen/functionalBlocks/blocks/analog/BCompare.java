/*
 * Defines a Baja component for a compare function block with two numeric inputs, on and off
 * hysteresis values and an integer output_pvid, all declared as static properties. When the block
 * is started with a block ID of -1, createCompareProperties stamps version 1.0 and block ID 24 and
 * adds two dynamic slots: a three-state enum selector and a two-state enum output.
 * getFBSlotDescrips hands back a fresh map of slot-name-to-description strings for six slots,
 * including the two dynamic ones. Every name, facet key and label comes from the static strings
 * table, so that table must be filled before the property and TYPE initializers run, which its
 * textual position before them guarantees.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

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

public class BCompare extends BHoneywellComponent{

  // Scrambled string table, decoded once when the class is loaded
  private static final String[] strings = {
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")),
	  unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars(""))};

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "input1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>input1</code> property. 
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare
   */
  public static final Property input1 = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(strings[12], BInteger.make(1), strings[5], BInteger.make(1), strings[13], BDouble.make(unscramble(toChars("")))), BFacets.make(unscramble(toChars("")), BDouble.make(unscramble(toChars(""))), strings[3], BInteger.make(6))));
  
  /**
   * Get the <code>input1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#input1
   */
  public BStatusNumeric getInput1() { return (BStatusNumeric)get(input1); }
  
  /**
   * Set the <code>input1</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#input1
   */
  public void setInput1(BStatusNumeric v) { set(input1, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "input2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>input2</code> property. 
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare
   */
  public static final Property input2 = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(strings[12], BInteger.make(2), strings[5], BInteger.make(1), strings[13], BDouble.make(unscramble(toChars("")))), BFacets.make(unscramble(toChars("")), BDouble.make(unscramble(toChars(""))), strings[3], BInteger.make(6))));
  
  /**
   * Get the <code>input2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#input2
   */
  public BStatusNumeric getInput2() { return (BStatusNumeric)get(input2); }
  
  /**
   * Set the <code>input2</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#input2
   */
  public void setInput2(BStatusNumeric v) { set(input2, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "onHyst"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>onHyst</code> property. 
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare
   */
  public static final Property onHyst = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(strings[12], BInteger.make(3), strings[5], BInteger.make(2), strings[13], BDouble.make(0.0)), BFacets.make(unscramble(toChars("")), BDouble.make(unscramble(toChars(""))), strings[3], BInteger.make(6))));
  
  /**
   * Get the <code>onHyst</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#onHyst
   */
  public BStatusNumeric getOnHyst() { return (BStatusNumeric)get(onHyst); }
  
  /**
   * Set the <code>onHyst</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#onHyst
   */
  public void setOnHyst(BStatusNumeric v) { set(onHyst, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "offHyst"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>offHyst</code> property. 
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare
   */
  public static final Property offHyst = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(strings[12], BInteger.make(4), strings[5], BInteger.make(2), strings[13], BDouble.make(0.0)), BFacets.make(unscramble(toChars("")), BDouble.make(unscramble(toChars(""))), strings[3], BInteger.make(6))));
  
  /**
   * Get the <code>offHyst</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#offHyst
   */
  public BStatusNumeric getOffHyst() { return (BStatusNumeric)get(offHyst); }
  
  /**
   * Set the <code>offHyst</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#offHyst
   */
  public void setOffHyst(BStatusNumeric v) { set(offHyst, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "output_pvid"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>output_pvid</code> property. 
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(strings[5], BInteger.make(8)));
  
  /**
   * Get the <code>output_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#output_pvid
   */
  public int getOutput_pvid() { return getInt(output_pvid); }
  
  /**
   * Set the <code>output_pvid</code> property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare#output_pvid
   */
  public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  /**
   * Static cache for the resolved class; it is null when the static block first reads it, so the
   * class is always loaded there.
   */
  static Class typeClass;
  public static final Type TYPE;

  static {
	  Class cls = typeClass;
	  if (cls == null) {
		  // The second argument is false, so loadClass returns the component type of the named
		  // array class, and that component type becomes the class behind TYPE.
		  cls = loadClass(unscramble(toChars("")), false);
		  typeClass = cls;
	  }
	  // TYPE is assigned exactly once here; if loadClass throws NoClassDefFoundError, the class
	  // fails to initialize and TYPE is never set.
	  TYPE = Sys.loadType(cls);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void started() {
	  // A block ID of -1 marks a block whose compare slots have not been created yet;
	  // createCompareProperties sets the ID to 24, so a later start of the same block skips this
	  // branch as long as the ID is kept.
	  if(-1 == getNBlockID()) {
		  createCompareProperties();
	  }
	  // The dynamic slots are added before super.started() runs, so the base start logic already
	  // sees them.
	  super.started();
  }

  public void createProperties() {
	  // Unlike started(), this path has no block-ID check, so it runs the slot creation every time
	  // it is called.
	  createCompareProperties();
  }

  public BIcon getIcon() {
	// The path is the prefix string, then the name of the module that TYPE was loaded from, then
	// the suffix string, so the icon follows whichever module holds this type.
	StringBuffer iconPath = new StringBuffer(strings[15])
		.append(TYPE.getModule().getModuleName())
		.append(strings[14]);
	return BIcon.make(iconPath.toString());
  }

  public BCompare(){
	  super();
  }

  public BCompare(boolean genChild){
	  super();
	  // The child component is added only when genChild is true and no slot with that name exists
	  // yet, so constructing twice over the same name cannot add a second child; the no-arg
	  // constructor never adds it.
	  if(genChild && get(strings[26]) == null){
		  add(strings[26], new BComponent());
	  }
  }

  public void createCompareProperties() {
	  // The BSwitch flag is read once at entry and tested only after both slots are added, so a
	  // change to it during this method has no effect on this call.
	  int guardFlag = BSwitch.guardFlag;
	  setFBlockVersion(1.0f);
	  setNBlockID(24);
	  BFacets tempFacets = null;

	  // Selector values 0, 1 and 2 map to three labels in that order; this range becomes the enum
	  // facet of the slot added below.
	  BEnumRange onStates = BEnumRange.make(new int[]{0,1,2}, new String[]{strings[11], strings[7], strings[2]});
	  tempFacets = BFacets.make(
		  BFacets.make(strings[12], BInteger.make(10), strings[5], BInteger.make(7), strings[13], BString.make(strings[10])),
		  BFacets.make(strings[4], onStates, strings[3], BInteger.make(0)));
	  // The selector starts as 0.0 with null status, meaning no value is set yet, rather than the
	  // ok status the hysteresis defaults use.
	  add(strings[9], new BStatusNumeric(0.0, BStatus.nullStatus), 268435460, tempFacets, null);

	  // outputStates and enumValues are paired by index, so value 0 gets the first label and value
	  // 1 the second; both arrays must stay the same length.
	  String[] outputStates = new String[]{strings[1], strings[6]};
	  int[] enumValues = new int[]{0, 1};

	  // The facets are merged in layers: the per-slot number 5, then the empty-string entry with
	  // the other keys, then the 0/1 enum range, and finally the shared key with 6.
	  tempFacets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(strings[12], 5),
			  BFacets.make(strings[8], BString.make(""), strings[5], BInteger.make(5), strings[13], BString.make(strings[10]))),
			  BFacets.makeEnum(BEnumRange.make(enumValues, outputStates))),
		  BFacets.make(strings[3], BInteger.make(6)));
	  // The output slot also starts as 0.0 with null status, so no output value is reported until
	  // one is written.
	  add(strings[0], new BStatusNumeric(0.0, BStatus.nullStatus), 9, tempFacets, null);

	  if (guardFlag != 0) {
		  // guardCount is a shared static counter that is increased once per call while the
		  // BSwitch flag is nonzero.
		  BUtilityClass.guardCount++;
	  }
  }

  public HashMap getFBSlotDescrips(){
	  // A new map is built on every call, so callers can change it without touching later results.
	  HashMap descrips = new HashMap();

	  descrips.put(strings[22], strings[18]);
	  descrips.put(strings[17], strings[24]);
	  descrips.put(strings[25], strings[19]);
	  descrips.put(strings[20], strings[23]);
	  // The keys on this line and the next are the names of the two dynamic slots, so their
	  // descriptions apply only once createCompareProperties has added them.
	  descrips.put(strings[9], strings[16]);
	  descrips.put(strings[0], strings[21]);

	  return descrips;
  }

  // Loads a class by name; unless keepArrayType is set, the named array class is reduced to its component type
  static Class loadClass(String name, boolean keepArrayType) {
	  try {
		  Class loaded = Class.forName(name);
		  if (!keepArrayType) {
			  loaded = loaded.getComponentType();
		  }
		  return loaded;
	  } catch (ClassNotFoundException e) {
		  // The checked exception is rethrown as an Error, so a failure inside the static
		  // initializer surfaces as a class-loading failure instead of a checked exception.
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }

  // A single-character string has its character masked; an empty string never leaves the loop
  private static char[] toChars(String s) {
	  char[] chars = s.toCharArray();
	  while (chars.length < 2) {
		  if (chars.length != 0) {
			  // For a one-character string this XOR with 0x7e combines with the index-0 key 1 in
			  // unscramble, so that character ends up XORed with 0x7f in total.
			  chars[0] ^= 0x7e;
			  break;
		  }
	  }
	  return chars;
  }

  // XORs every character with a five-step rotating key
  private static String unscramble(char[] chars) {
	  int i = 0;
	  do {
		  int key;
		  // The key cycles every five positions by index, so position 7 gives 7 % 5 = 2 and key
		  // 30, and position 10 wraps back to key 1.
		  switch (i % 5) {
			  case 0:
				  key = 1;
				  break;
			  case 1:
				  key = 79;
				  break;
			  case 2:
				  key = 30;
				  break;
			  case 3:
				  key = 52;
				  break;
			  default:
				  key = 126;
				  break;
		  }
		  // XOR with the same key undoes itself, so running the same sequence over the output
		  // restores the input characters.
		  chars[i] = (char) (chars[i] ^ key);
		  i++;
	  } while (i < chars.length);
	  // Interning makes equal results share one String instance, so every strings entry with the
	  // same text is the same object.
	  return new String(chars).intern();
  }
}
