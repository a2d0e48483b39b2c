/*
 * Maps facet values on a block component's slots to and from controller config words. Slots whose
 * selector facet parses to 0 each give one bit of config1, in slot order. config2 is the value
 * facet of one named slot. The selector and value roles use the opposite array indices from the OR
 * config. The public revision counter is raised by BXor.started while BUtilityClass.flag is true.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Logic;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BXorConfig
  extends BObject
  implements IFunctionBlockConfig
{
  public static final Type TYPE;
  static Class typeClass;
  /**
   * Shared across all instances; this class only declares it and never reads or resets it.
   */
  public static int revision = 0;
  
  static
  {
    Class configClass = typeClass;
    if (configClass == null) {
      configClass = loadClass(decode(prepareChars("")), false);
      typeClass = configClass;
    }
    TYPE = Sys.loadType(configClass);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  /**
   * Index 1 is the selector facet, index 0 the value facet, and index 2 the name of the slot used
   * by config2.
   */
  private static final String[] facetNames = {
    decode(prepareChars("")),
    decode(prepareChars("")),
    decode(prepareChars("")) };
  
  public short getConfig1(BHoneywellComponent component)
  {
    short word = 0;
    // word2 starts at bit 0 and moves up one bit for each eligible property.
    short word2 = 1;
    try
    {
      Property[] properties = component.getPropertiesArray();
      for (int i = 0; i < properties.length; i++)
      {
        BFacets facets = properties[i].getFacets();
        if (facets.get(facetNames[1]) != null)
        {
          int j = Integer.parseInt(((BString)facets.get(facetNames[1])).getString());
          // Only a selector of 0 makes a property eligible; other properties keep the mask where
          // it is.
          if (j == 0)
          {
            int ex = Integer.parseInt(((BString)facets.get(facetNames[0])).getString());
            // For example, eligible values 0, 1, 1 set bits 1 and 2, which gives 6.
            if (ex == 1) {
              word = (short)(word | word2);
            }
            // Past sixteen eligible properties the short mask becomes 0, and any further bits are
            // dropped.
            word2 = (short)(word2 << 1);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure stops the loop, and the partial word is still returned.
      e.printStackTrace();
    }
    return word;
  }
  
  public short getConfig2(BHoneywellComponent component)
  {
    short word = 0;
    // Nothing catches errors here, so a missing slot or a value that is not numeric throws to the
    // caller.
    int ex = Integer.parseInt(((BString)component.getSlotFacets(component.getSlot(facetNames[2])).get(facetNames[0])).getString());
    word = (short)ex;
    return word;
  }
  
  public void setConfig1(BHoneywellComponent component, byte value)
  {
    int mask = 1;
    byte shift = 0;
    try
    {
      Slot[] slots = component.getSlotsArray();
      for (int j = 0; j < slots.length; j++)
      {
        Slot slot = slots[j];
        BFacets facets = slot.getFacets();
        if (facets.get(facetNames[1]) != null)
        {
          int ex = Integer.parseInt(((BString)facets.get(facetNames[1])).getString());
          if (ex == 0)
          {
            // Bit shift of value goes to the slot at that eligible position. For a negative byte,
            // slots after the eighth receive 1 from sign extension.
            int word = value >> shift & mask;
            shift++;
            // The existing facets are kept, and only the value facet is replaced.
            BFacets o = BFacets.make(facets, BFacets.make(facetNames[0], Integer.toString(word)));
            component.setFacets(slot, o);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void setConfig2(BHoneywellComponent component, byte value)
  {
    Slot slot = component.getSlot(facetNames[2]);
    BFacets facets = component.getSlotFacets(slot);
    // Unlike BOrConfig.setConfig2, this has no catch, so any exception thrown here reaches the
    // caller. The byte is written as signed decimal text.
    component.setFacets(slot, BFacets.make(facets, BFacets.make(facetNames[0], Integer.toString(value))));
  }
  
  public short getConfig3(BHoneywellComponent component)
  {
    // Always 0, and setConfig3 does nothing with its value.
    return 0;
  }
  
  public void setConfig3(BHoneywellComponent component, byte value) {}
  
  // Without the exact flag the component type of the loaded class is returned.
  static Class loadClass(String className, boolean exact)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!exact) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      // A class that cannot be found becomes a NoClassDefFoundError, which aborts class
      // initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  // Strings shorter than two characters get their first character masked up front.
  private static char[] prepareChars(String value)
  {
    char[] chars = value.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // This class uses 0x5b as its mask for one-character inputs.
    chars[0] ^= 0x5b;
    return chars;
  }
  
  // Reverses the XOR masking of an embedded string.
  private static String decode(char[] chars)
  {
    int index = 0;
    do
    {
      int key;
      // The five keys cycle by index modulo 5; index 0 and index 5 both use 63.
      switch (index % 5)
      {
      case 0: 
        key = 63;
        break;
      case 1: 
        key = 69;
        break;
      case 2: 
        key = 100;
        break;
      case 3: 
        key = 92;
        break;
      default: 
        key = 91;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
