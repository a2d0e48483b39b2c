/*
 * Defines a function-block component with eight status-numeric input slots, an OUTPUT slot and an
 * integer output_pvid slot, all declared with facet sets built at class load. Facet keys,
 * descriptions and the icon path come from stringTable, whose entries pass through unscrambleChars
 * and then unscrambleString. When the component starts while its block id is still -1,
 * createMaximumProperties runs first: it sets version 1.0 and block id 22 and adds one more
 * dynamic slot. Only after that does the parent start logic run.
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

public class BMaximum
  extends BHoneywellComponent
{
  public BMaximum()
  {
  }
  
  /**
   * Adds a plain child BComponent named stringTable[18] only when createProperties is true and no
   * slot of that name exists, so the add never collides with an existing slot.
   */
  public BMaximum(boolean createProperties)
  {
    if ((createProperties) && 
      (get(stringTable[18]) == null)) {
      add(stringTable[18], new BComponent());
    }
  }
  
  /**
   * Caches the Class handed to Sys.loadType, so TYPE's initializer calls loadClass only while this
   * is still null.
   */
  static Class blockClass;
  /**
   * Must be declared above the Property fields, because their initializers read entries 21, 24, 25
   * and 26 and static fields initialize in textual order.
   */
  private static final String[] stringTable = { unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))
  };
  
  /**
   * in1 to in8 share flags and facets except the number under stringTable[25], which runs from 1
   * for in1 to 8 for in8. The two double facets, -2147483648.0 and 2147483647.0, are the limits of
   * a Java int.
   */
  public static final Property in1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(1), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(2), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in3 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(3), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in4 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(4), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in5 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(5), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in6 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(6), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in7 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(7), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  public static final Property in8 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(8), stringTable[21], BInteger.make(1), stringTable[24], BDouble.make(-2.147483648E9D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9D), stringTable[26], BInteger.make(6))));
  /**
   * OUTPUT has flags 9, number 9 under stringTable[25] and 4 under stringTable[21], and it carries
   * a string rather than a double under stringTable[24].
   */
  public static final Property OUTPUT = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(stringTable[25], BInteger.make(9), stringTable[21], BInteger.make(4), stringTable[24], BString.make(unscrambleString(unscrambleChars("")))), stringTable[26], BInteger.make(6)));
  /**
   * Defaults to BInteger.MAX, which is 2147483647.
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(stringTable[21], BInteger.make(8)));
  /**
   * Resolved through loadClass with isType false, so the decoded name has to name an array class
   * whose component type is the class to load.
   */
  public static final Type TYPE = Sys.loadType(blockClass == null ? (blockClass = loadClass(unscrambleString(unscrambleChars("")), false)) : blockClass);
  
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
  
  public BStatusNumeric getOUTPUT()
  {
    return (BStatusNumeric)get(OUTPUT);
  }
  
  public void setOUTPUT(BStatusNumeric v)
  {
    set(OUTPUT, v, null);
  }
  
  /**
   * Read and written as a primitive int through getInt and setInt rather than as a BInteger.
   */
  public int getOutput_pvid()
  {
    return getInt(output_pvid);
  }
  
  public void setOutput_pvid(int v)
  {
    setInt(output_pvid, v, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Runs createMaximumProperties only while the block id is -1. Because that call sets the id to
   * 22, a later start does not add the slot again. It runs before super.started(), so the parent's
   * start logic already sees the new id, version and slot.
   */
  public void started()
  {
    if (-1 == getNBlockID()) {
      createMaximumProperties();
    }
    super.started();
  }
  
  /**
   * Calls createMaximumProperties with no block-id check, unlike started(), so the caller decides
   * when the slot is added.
   */
  public void createProperties()
  {
    createMaximumProperties();
  }
  
  /**
   * Builds the icon path by joining stringTable[20], TYPE's module name and stringTable[19].
   */
  public BIcon getIcon()
  {
    return BIcon.make(new StringBuffer(stringTable[20]).append(TYPE.getModule().getModuleName()).append(stringTable[19]).toString());
  }
  
  /**
   * Sets version 1.0 and block id 22, then adds a status-numeric slot named stringTable[27] with a
   * null-status 0.0 default and flags 268435460.
   */
  public void createMaximumProperties()
  {
    setFBlockVersion(1.0F);
    setNBlockID(22);
    String propName = stringTable[27];
    int flags = 268435460;
    BStatusNumeric defaultValue = new BStatusNumeric(0.0D, BStatus.nullStatus);
    // Merges three facet groups. The first has 10 under stringTable[25], 7 under stringTable[21]
    // and stringTable[22] under stringTable[24]. The second is an enum range with the single
    // ordinal 0, tagged stringTable[23]. The third has 0 under stringTable[26], where the input
    // slots carry 6.
    BFacets facets = BFacets.make(BFacets.make(BFacets.make(stringTable[25], BInteger.make(10), stringTable[21], BInteger.make(7), stringTable[24], BString.make(stringTable[22])), BFacets.makeEnum(BEnumRange.make(new int[] { 0 }, new String[] { stringTable[23] }))), BFacets.make(stringTable[26], BInteger.make(0)));
    add(propName, defaultValue, flags, facets, null);
  }
  
  public HashMap getFBSlotDescrips()
  {
    // Each call builds a fresh map from nine put calls that together use stringTable entries 0 to
    // 17 once each.
    HashMap map = new HashMap();map.put(stringTable[8], stringTable[6]);map.put(stringTable[11], stringTable[17]);map.put(stringTable[0], stringTable[14]);map.put(stringTable[3], stringTable[1]);map.put(stringTable[13], stringTable[9]);map.put(stringTable[16], stringTable[15]);map.put(stringTable[12], stringTable[2]);map.put(stringTable[5], stringTable[7]);map.put(stringTable[4], stringTable[10]);return map;
  }
  
  /**
   * Loads className with Class.forName and, when isType is false, returns its array component type
   * instead, which is null for a non-array class. A ClassNotFoundException is rethrown as
   * NoClassDefFoundError carrying the same message.
   */
  static Class loadClass(String className, boolean isType)
  {
    try
    {
      Class c = Class.forName(className);
      if (isType == false) {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  // XORs each character with a five-character rotating key
  private static String unscrambleString(char[] unscrambledChars)
  {
    // Decodes the passed array in place, so the caller's array holds the result afterward.
    // intern() makes equal results share one String instance.
    int charOffset = 0;
    
    for (int charCount = unscrambledChars.length; charCount > charOffset; charOffset++) {
      unscrambledChars[charOffset] = ((char)(unscrambledChars[charOffset] ^ ")\027\003bo".charAt(charOffset % 5)));
    }
    return new String(unscrambledChars).intern();
  }
  
  // Only a single-character string has its character flipped; an empty string never returns
  private static char[] unscrambleChars(String string)
  {
    char[] unscrambledChars = string.toCharArray();
    int length;
    do
    {
      length = unscrambledChars.length;
      // Arrays of two or more characters come back unchanged, which leaves all their decoding to
      // unscrambleString.
      if (length >= 2) {
        return unscrambledChars;
      }
    } while (length == 0);
    // The single character is XORed with 0x6F before unscrambleString applies its key; for
    // example, 0x61 becomes 0x0E.
    int nextChar = unscrambledChars[0];
    nextChar = (char)(nextChar ^ 0x6F);
    unscrambledChars[0] = ((char)nextChar);
    return unscrambledChars;
  }
}
