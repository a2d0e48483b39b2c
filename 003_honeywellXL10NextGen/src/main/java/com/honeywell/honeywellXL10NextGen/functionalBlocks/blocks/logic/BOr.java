/*
 * Builds a logic OR function block with nine generated slots plus the static integer property
 * output_pvid. started() generates the slots only while the block ID is still -1, and
 * createProperties() regenerates them on request. Generation sets the block version to 1.0 and the
 * block ID to 1, so a later start does not repeat it. Each constructor first builds a two-value
 * enum range, which the generated facets of slots 1 to 6 and slot 9 embed. Slot names and their
 * descriptions both come from stringTable, and getFBSlotDescrips pairs them by index.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.HashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BOr extends BHoneywellComponent
{
  /**
   * Created in the static block with default BInteger.MAX and the integer 8 under stringTable[18],
   * the same key that carries each generated slot's type code.
   */
  public static final Property output_pvid;

  public static final Type TYPE;

  static Class TYPE_OBFUSCATED;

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

  public void started()
  {
    // After generateOrProperties runs, the block ID is 1, so a later restart skips regeneration.
    if (-1 == getNBlockID()) {
      generateOrProperties();
    }
    super.started();
  }

  public void createProperties()
  {
    generateOrProperties();
  }

  public BIcon getIcon()
  {
    // The icon path is the module name placed between two table strings.
    return BIcon.make(stringTable[24] + TYPE.getModule().getModuleName() + stringTable[23]);
  }

  public void generateOrProperties()
  {
    // pdt is the per-slot type code: slots 1 to 6 get 0, slots 7 and 8 get 2, and slot 9 gets 5.
    int pdt = 0;
    float fversion = 1.0F; int i = 1;
    String category = stringTable[3];
    String pname = null;
    BFacets pfac = null;
    setFBlockVersion(fversion);
    setNBlockID(i);
    for (i = 1; i <= 9; i++) {
      // Each slot's facets start with its own index under stringTable[8]; for example, the third
      // slot carries 3.
      pfac = BFacets.make(stringTable[8], i);
      if (i == 1) {
        pdt = 0;
        pname = stringTable[4];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 2) {
        pdt = 0;
        pname = stringTable[13];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 3) {
        pdt = 0;
        pname = stringTable[15];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 4) {
        pdt = 0;
        pname = stringTable[7];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 5) {
        pdt = 0;
        pname = stringTable[9];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 6) {
        pdt = 0;
        pname = stringTable[20];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 7) {
        pdt = 2;
        pname = stringTable[17];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 8) {
        pdt = 2;
        pname = stringTable[10];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      } else if (i == 9) {
        pdt = 5;
        pname = stringTable[12];
        pfac = BFacets.make(pfac, BFacets.make(stringTable[18], pdt));
      }
      // pdt is only ever 0, 2 or 5 in this loop, so this body runs for every one of the nine
      // slots.
      if (8 != pdt) {
        // Types 0 and 5 embed this.enumRange, which initEnum must already have set; both
        // constructors call it first.
        if ((0 == pdt) || (5 == pdt)) {
          pfac = BFacets.make(pfac, BFacets.make(stringTable[14], stringTable[6]));
          pfac = BFacets.make(pfac, BFacets.makeEnum(this.enumRange));
          pfac = BFacets.make(pfac, BFacets.make(stringTable[5], ""));
        }
        // Type 2 slots get two double-valued facets and a unit built with the default dimension.
        if (2 == pdt) {
          pfac = BFacets.make(pfac, BFacets.make(stringTable[14], BDouble.make("")));
          pfac = BFacets
            .make(pfac, BFacets.make(stringTable[16], BDouble.make(stringTable[2])));
          pfac = BFacets.make(pfac, 
            BFacets.make(stringTable[19], BUnit.make(stringTable[11], BDimension.DEFAULT)));
        }
        // Every generated slot also gets the integer 6 under stringTable[1].
        pfac = BFacets.make(pfac, BFacets.make(stringTable[1], BInteger.make(6)));
      }
      // Hands the name, type code, accumulated facets and category to the inherited
      // generateProperties, once per slot.
      generateProperties(pname, pdt, pfac, category);
    }
  }

  public HashMap getFBSlotDescrips()
  {
    // Keys are the same stringTable entries used as slot names in generateOrProperties, so each
    // description lines up with its generated slot.
    HashMap descrips = new HashMap();

    descrips.put(stringTable[4], stringTable[31]);
    descrips.put(stringTable[13], stringTable[26]);
    descrips.put(stringTable[15], stringTable[33]);
    descrips.put(stringTable[7], stringTable[27]);
    descrips.put(stringTable[9], stringTable[28]);
    descrips.put(stringTable[20], stringTable[25]);
    descrips.put(stringTable[17], stringTable[32]);
    descrips.put(stringTable[10], stringTable[30]);
    descrips.put(stringTable[12], stringTable[29]);

    // Each call bumps the shared counter in BUtilityClass whenever BXor.skipFlag is set.
    if (BXor.skipFlag) {
      BUtilityClass.counter = (BUtilityClass.counter + 1);
    }
    return descrips;
  }

  // Resolves a class by name; when the flag is false the component type of the named array class is returned.
  static Class classForName5(String name, boolean success) {
    try {
      Class c = Class.forName(name);
      return success ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private final void initEnum()
  {
    this.enumLabels = new String[] { stringTable[21], stringTable[22] };
    // new int[2] is zero-filled, so the values are {0, 1}, paired in order with the two labels.
    this.enumValues = new int[2];this.enumValues[1] = 1;

    this.enumRange = BEnumRange.make(this.enumValues, this.enumLabels);
  }

  public BOr()
  {
    initEnum();
  }

  public BOr(boolean isDefault) { initEnum();
    if (isDefault)
    {
      // The child component is added only when no child of that name exists, so a second
      // construction does not add a duplicate.
      if (get(stringTable[0]) == null)
      {
        BComponent sc = new BComponent();
        add(stringTable[0], sc);
      }
    }
  }

  // First stage of decoding an obfuscated string constant; an empty input never returns.
  private static char[] unscrambleChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char)(chars[0] ^ 0x1A);
    return chars;
  }

  // Second stage of decoding: XORs every character with a five-value rotating key.
  private static String unscrambleString(char[] chars)
  {
    int i = 0;
    do {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 102;
        break;
      case 1:
        key = 126;
        break;
      case 2:
        key = 38;
        break;
      case 3:
        key = 33;
        break;
      default:
        key = 26;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  /**
   * Holds 34 entries. It is declared before the static block below, and Java runs static
   * initializers in textual order, so stringTable[18] is already filled when output_pvid is
   * created.
   */
  private static final String[] stringTable = { unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), 
    unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), 
    unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))};
  /**
   * These are per-instance fields set by initEnum; generateOrProperties reads enumRange.
   */
  String[] enumLabels;
  int[] enumValues;
  BEnumRange enumRange;

  static
  {
    // Must stay after the stringTable declaration, because it reads stringTable[18].
    output_pvid = newProperty(4, BInteger.MAX, 
      BFacets.make(stringTable[18], BInteger.make(8)));
    Class c = TYPE_OBFUSCATED;
    if (c == null) {
      c = classForName5(unscrambleString(unscrambleChars("")), false);
      TYPE_OBFUSCATED = c;
    }
    TYPE = Sys.loadType(c);
  }
}
