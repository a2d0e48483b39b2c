/*
 * Declares a Niagara component whose frozen status-numeric slots and two integer slots are built,
 * with their facets, in the static initializer, and whose three further slots are added at run
 * time by createEncodeProperties. started adds those run-time slots only while the block id is
 * still -1, and that method then sets the id to 28, so a later start does not add them a second
 * time. getParamValue and setParamValue convert between one number and three two-hex-digit parts
 * held in separate properties. Slot names, facet keys, the icon path and the slot descriptions all
 * come from encodedStrings, which is filled by XOR-unmasking each entry before the static block
 * runs. getFBSlotDescrips and setParamValue share the static counter BSwitch.initFlag.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEncode
  extends BHoneywellComponent
{
  /**
   * These frozen slots are left unassigned here and get their defaults and facets in the static
   * block, which runs after encodedStrings is filled because Java runs static initializers in
   * textual order.
   */
  public static final Property inEnum;
  public static final Property Disable;
  public static final Property in1;
  public static final Property in2;
  public static final Property in3;
  public static final Property in4;
  public static final Property in5;
  public static final Property in6;
  public static final Property in7;
  public static final Property in8;
  public static final Property in9;
  public static final Property out1;
  public static final Property out2;
  public static final Property out3;
  public static final Property out4;
  public static final Property out5;
  public static final Property out6;
  public static final Property OUTPUT;
  public static final Property FIRE;
  public static final Property output_pvid;
  public static final Property fire_pvid;
  /**
   * Built last in the static block from componentClass, after every property above exists.
   */
  public static final Type TYPE;
  /**
   * Cached class for TYPE, filled lazily by the static block through classForName.
   */
  static Class componentClass;
  
  /**
   * Each accessor pair reads its slot with get and a cast, or writes it with set and a null
   * context, so linked values flow straight through the component's slots.
   */
  public BStatusNumeric getInEnum()
  {
    return (BStatusNumeric)get(inEnum);
  }
  
  public void setInEnum(BStatusNumeric v)
  {
    set(inEnum, v, null);
  }
  
  public BStatusNumeric getDisable()
  {
    return (BStatusNumeric)get(Disable);
  }
  
  public void setDisable(BStatusNumeric v)
  {
    set(Disable, v, null);
  }
  
  public BStatusNumeric getIn1()
  {
    return (BStatusNumeric)get(in1);
  }
  
  public void setIn1(BStatusNumeric v)
  {
    set(in1, v, null);
  }
  
  public BStatusNumeric getIn2()
  {
    return (BStatusNumeric)get(in2);
  }
  
  public void setIn2(BStatusNumeric v)
  {
    set(in2, v, null);
  }
  
  public BStatusNumeric getIn3()
  {
    return (BStatusNumeric)get(in3);
  }
  
  public void setIn3(BStatusNumeric v)
  {
    set(in3, v, null);
  }
  
  public BStatusNumeric getIn4()
  {
    return (BStatusNumeric)get(in4);
  }
  
  public void setIn4(BStatusNumeric v)
  {
    set(in4, v, null);
  }
  
  public BStatusNumeric getIn5()
  {
    return (BStatusNumeric)get(in5);
  }
  
  public void setIn5(BStatusNumeric v)
  {
    set(in5, v, null);
  }
  
  public BStatusNumeric getIn6()
  {
    return (BStatusNumeric)get(in6);
  }
  
  public void setIn6(BStatusNumeric v)
  {
    set(in6, v, null);
  }
  
  public BStatusNumeric getIn7()
  {
    return (BStatusNumeric)get(in7);
  }
  
  public void setIn7(BStatusNumeric v)
  {
    set(in7, v, null);
  }
  
  public BStatusNumeric getIn8()
  {
    return (BStatusNumeric)get(in8);
  }
  
  public void setIn8(BStatusNumeric v)
  {
    set(in8, v, null);
  }
  
  public BStatusNumeric getIn9()
  {
    return (BStatusNumeric)get(in9);
  }
  
  public void setIn9(BStatusNumeric v)
  {
    set(in9, v, null);
  }
  
  public BStatusNumeric getOut1()
  {
    return (BStatusNumeric)get(out1);
  }
  
  public void setOut1(BStatusNumeric v)
  {
    set(out1, v, null);
  }
  
  public BStatusNumeric getOut2()
  {
    return (BStatusNumeric)get(out2);
  }
  
  public void setOut2(BStatusNumeric v)
  {
    set(out2, v, null);
  }
  
  public BStatusNumeric getOut3()
  {
    return (BStatusNumeric)get(out3);
  }
  
  public void setOut3(BStatusNumeric v)
  {
    set(out3, v, null);
  }
  
  public BStatusNumeric getOut4()
  {
    return (BStatusNumeric)get(out4);
  }
  
  public void setOut4(BStatusNumeric v)
  {
    set(out4, v, null);
  }
  
  public BStatusNumeric getOut5()
  {
    return (BStatusNumeric)get(out5);
  }
  
  public void setOut5(BStatusNumeric v)
  {
    set(out5, v, null);
  }
  
  public BStatusNumeric getOut6()
  {
    return (BStatusNumeric)get(out6);
  }
  
  public void setOut6(BStatusNumeric v)
  {
    set(out6, v, null);
  }
  
  public BStatusNumeric getOUTPUT()
  {
    return (BStatusNumeric)get(OUTPUT);
  }
  
  public void setOUTPUT(BStatusNumeric v)
  {
    set(OUTPUT, v, null);
  }
  
  public BStatusNumeric getFIRE()
  {
    return (BStatusNumeric)get(FIRE);
  }
  
  public void setFIRE(BStatusNumeric v)
  {
    set(FIRE, v, null);
  }
  
  /**
   * The id slots are plain ints whose default is BInteger.MAX until something writes a real id.
   */
  public int getOutput_pvid()
  {
    return getInt(output_pvid);
  }
  
  public void setOutput_pvid(int v)
  {
    setInt(output_pvid, v, null);
  }
  
  public int getFire_pvid()
  {
    return getInt(fire_pvid);
  }
  
  public void setFire_pvid(int v)
  {
    setInt(fire_pvid, v, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void started()
  {
    // A block id of -1 marks a block whose run-time slots are not yet created;
    // createEncodeProperties replaces it with 28, so the check stops the same three slots being
    // added twice.
    if (-1 == getNBlockID()) {
      createEncodeProperties();
    }
    // The run-time slots are added before the parent's start-up runs, so they exist for whatever
    // it does.
    super.started();
  }
  
  /**
   * Lets callers outside the start-up path create the run-time slots directly, with no check on
   * the block id.
   */
  public void createProperties()
  {
    createEncodeProperties();
  }
  
  // Joins the hex digits of the three values and reads them back as one number.
  public static float getParamValue(int p1, int p2, int p3)
  {
    // For parts 0x12, 0x34 and 0x56 the text is "12" + "34" + "56" = "123456", parsed in base 16
    // to 1193046 and returned as a float. The result splits back cleanly only when each part has
    // exactly two hex digits (0x10 to 0xFF), and parseInt throws NumberFormatException if the
    // joined text exceeds the int range.
    float ret = 0.0F;
    String axis1_1 = Integer.toHexString(p1);
    String axis2_1 = Integer.toHexString(p2);
    String axis3_1 = Integer.toHexString(p3);
    String axis1_2 = (axis1_1.length() == 1 ? "" : "") + axis1_1;
    String axis2_2 = (axis2_1.length() == 1 ? "" : "") + axis2_1;
    String axis3_2 = (axis3_1.length() == 1 ? "" : "") + axis3_1;
    
    ret = Integer.parseInt(axis1_2 + axis2_2 + axis3_2, 16);
    return ret;
  }
  
  // Splits the six hex digits of the value into three parts and stores each in its property.
  public void setParamValue(float po, Property p1, Property p2, Property p3)
  {
    // Reads the shared counter that getFBSlotDescrips may increment.
    int flag = BSwitch.initFlag;
    // The float is truncated to an int before conversion, so any fraction is dropped.
    String pos = Integer.toHexString((int)po);
    
    // f counts how many digits the hex text falls short of six; for 1193046 ("123456") it is 0, so
    // neither loop below runs.
    int f = 6 - pos.length();
    int padded = 0;
    if (flag != 0)
    {
      pos = "" + pos;
      padded++;
    }
    while (padded < f)
    {
      pos = "" + pos;
      padded++;
    }
    // Only the first six characters are used, so a value above 0xFFFFFF keeps its leading six
    // digits and drops the rest.
    String pos1 = pos.substring(0, 2);
    String pos2 = pos.substring(2, 4);
    String pos3 = pos.substring(4, 6);
    
    // Tracing 1193046: "12", "34" and "56" become 18, 52 and 86.
    int axis1 = Integer.parseInt(pos1, 16);
    int axis2 = Integer.parseInt(pos2, 16);
    int axis3 = Integer.parseInt(pos3, 16);
    
    // Each part is written with status ok to the slot named by the given property, so p1, p2 and
    // p3 must name slots that exist on this component.
    BStatusNumeric pos1st = new BStatusNumeric(axis1, BStatus.ok);
    set(p1.getName(), pos1st);
    
    BStatusNumeric pos2nd = new BStatusNumeric(axis2, BStatus.ok);
    set(p2.getName(), pos2nd);
    
    BStatusNumeric pos3rd = new BStatusNumeric(axis3, BStatus.ok);
    set(p3.getName(), pos3rd);
  }
  
  public BIcon getIcon()
  {
    // The icon path is encodedStrings[2], then this type's module name, then encodedStrings[1].
    return BIcon.make(BEncode.encodedStrings[2] + TYPE.getModule().getModuleName() + BEncode.encodedStrings[1]);
  }
  
  /**
   * Each entry is unmasked once when the class loads, and the code reads entries only by index, so
   * reordering this array changes every slot name, facet key and description that uses it.
   */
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
  unscrambleString(unscrambleChars("")) };
  
  public void createEncodeProperties()
  {
    // Sets the version and the fixed block id 28, which is what later stops started from calling
    // this again.
    setFBlockVersion(1.0F);
    int i = 28;
    setNBlockID(i);
    
    // The ordinal-style integer under encodedStrings[51] continues the static slots' sequence: 18,
    // 19 and 20 here follow out6's 17, and OUTPUT and FIRE take 21 and 22.
    BFacets INVISIBLE = BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(18), encodedStrings[48], BInteger.make(7), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(0)));
    
    // Each run-time slot starts at 0.0 with null status and shares one flag value; add fails if a
    // slot of that name already exists, which the block-id check in started avoids.
    add(encodedStrings[29], new BStatusNumeric(0.0D, BStatus.nullStatus), 268435460, INVISIBLE, null);
    
    BFacets INVISIBLE1 = BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(19), encodedStrings[48], BInteger.make(7), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(0)));
    
    add(encodedStrings[10], new BStatusNumeric(0.0D, BStatus.nullStatus), 268435460, INVISIBLE1, null);
    
    BFacets INVISIBLE2 = BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(20), encodedStrings[48], BInteger.make(7), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(0)));
    
    add(encodedStrings[28], new BStatusNumeric(0.0D, BStatus.nullStatus), 268435460, INVISIBLE2, null);
  }
  
  public HashMap getFBSlotDescrips()
  {
    // Copies the shared counter before building the map so it can be incremented afterwards.
    int t = BSwitch.initFlag;
    java.util.HashMap describe = new HashMap();
    // Builds the map with 22 put calls, each pairing a slot name with its description text.
    describe.put(encodedStrings[45], encodedStrings[20]);
    describe.put(encodedStrings[38], encodedStrings[37]);
    describe.put(encodedStrings[23], encodedStrings[9]);
    describe.put(encodedStrings[4], encodedStrings[40]);
    describe.put(encodedStrings[6], encodedStrings[11]);
    describe.put(encodedStrings[8], encodedStrings[19]);
    describe.put(encodedStrings[26], encodedStrings[17]);
    describe.put(encodedStrings[12], encodedStrings[5]);
    describe.put(encodedStrings[43], encodedStrings[36]);
    describe.put(encodedStrings[16], encodedStrings[3]);
    describe.put(encodedStrings[18], encodedStrings[41]);
    describe.put(encodedStrings[21], encodedStrings[33]);
    describe.put(encodedStrings[46], encodedStrings[30]);
    describe.put(encodedStrings[42], encodedStrings[27]);
    describe.put(encodedStrings[7], encodedStrings[34]);
    describe.put(encodedStrings[15], encodedStrings[31]);
    describe.put(encodedStrings[44], encodedStrings[35]);
    // These three keys are the same names createEncodeProperties uses for its run-time slots, so
    // those slots get descriptions too.
    describe.put(encodedStrings[29], encodedStrings[25]);
    describe.put(encodedStrings[10], encodedStrings[22]);
    describe.put(encodedStrings[28], encodedStrings[24]);
    describe.put(encodedStrings[13], encodedStrings[32]);
    describe.put(encodedStrings[39], encodedStrings[14]);
    
    // Each call made while BUtilityClass.controlFlag is nonzero raises BSwitch.initFlag by one,
    // and setParamValue reads that counter.
    if (BUtilityClass.controlFlag != 0) {
      t++;
      BSwitch.initFlag = t;
    }
    return describe;
  }
  
  static Class classForName(String typeName, boolean keepArray)
  {
    try
    {
      // The name is expected to be an array type, since with keepArray false the element class is
      // returned instead.
      Class c = Class.forName(typeName);
      if (!keepArray) {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException x)
    {
      // A missing class is rethrown as NoClassDefFoundError with the same message, so loading this
      // type fails as an unchecked error rather than a checked exception.
      String msg = x.getMessage();throw new NoClassDefFoundError(msg);
    }
  }
  
  public BEncode() {}
  
  public BEncode(boolean addChild)
  {
    // A child BComponent is added under encodedStrings[0] only when asked and only if no slot of
    // that name exists yet, so repeated construction does not duplicate it.
    if (addChild && get(encodedStrings[0]) == null) {
      add(encodedStrings[0], new BComponent());
    }
  }
  
  private static char[] unscrambleChars(String scrambled)
  {
    // Text of two or more characters is returned unchanged, so all per-position masking is left to
    // unscrambleString.
    char[] chars = scrambled.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // a single character only gets the first mask
    chars[0] = ((char)(chars[0] ^ 0x14));
    return chars;
  }
  
  private static String unscrambleString(char[] chars)
  {
    // Characters are XORed in place, so the array passed in is changed and then wrapped as the
    // result.
    int length = chars.length;
    int mask = 0;
    do
    {
      int cipher;
      // The mask repeats every five positions: position 7 gives 7 % 5 = 2, so that character is
      // XORed with 57.
      switch (mask % 5)
      {
      case 0: 
        cipher = 69;
        break;
      case 1: 
        cipher = 124;
        break;
      case 2: 
        cipher = 57;
        break;
      case 3: 
        cipher = 116;
        break;
      default: 
        cipher = 20;
      }
      chars[mask] = ((char)(chars[mask] ^ cipher));
      mask++;
    } while (mask < length);
    // The result is interned, so equal names share one String instance.
    return new String(chars).intern();
  }
  
  static
  {
    // inEnum and Disable start with null status and share one flag value, while the inputs and
    // outputs below start at 0.0 with status ok.
    inEnum = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(1), encodedStrings[48], BInteger.make(0), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    Disable = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(2), encodedStrings[48], BInteger.make(0), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    // in1 to in9 and out1 to out6 share one flag value and facets, differing only in the
    // ordinal-style integer, which runs from 3 to 17.
    in1 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(3), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in2 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(4), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in3 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(5), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in4 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(6), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in5 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(7), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in6 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(8), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in7 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(9), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in8 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(10), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    in9 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(11), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    out1 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(12), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    out2 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(13), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    out3 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(14), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    out4 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(15), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    out5 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(16), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    out6 = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(17), encodedStrings[48], BInteger.make(3), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    // OUTPUT and FIRE share a different flag value and start with null status.
    OUTPUT = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(21), encodedStrings[48], BInteger.make(5), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(255.0D), encodedStrings[50], BInteger.make(6))));
    
    // FIRE differs from the others only in an upper facet of 1.0 where the other slots use 255.0.
    FIRE = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(encodedStrings[51], BInteger.make(22), encodedStrings[48], BInteger.make(5), encodedStrings[49], BDouble.make(0.0D)), BFacets.make(encodedStrings[47], BDouble.make(1.0D), encodedStrings[50], BInteger.make(6))));
    
    // Both id slots default to BInteger.MAX and carry a single facet.
    output_pvid = newProperty(4, BInteger.MAX, BFacets.make(encodedStrings[48], BInteger.make(8)));
    
    fire_pvid = newProperty(4, BInteger.MAX, BFacets.make(encodedStrings[48], BInteger.make(8)));
    
    // The class is resolved only once and reused through componentClass.
    Class c = componentClass;if (c == null)
    {
      componentClass = (c = classForName(unscrambleString(unscrambleChars("")), false));
    }
    // TYPE is registered from the resolved class, and getType returns it for every instance.
    TYPE = Sys.loadType(c);
  }
}
