/*
 * Converts a function block's configuration, kept as string-valued facets on its slots, to and
 * from numbers. getConfig1 and setConfig1 pack and unpack the slots whose type facet is 0 as a bit
 * mask, one bit per slot in slot-array order. getConfig2 and setConfig2 read and write the value
 * of the one slot named by table entry 0. getConfig3 always returns 0, and setConfig3 does
 * nothing. Table entry 1 is the facet key that holds a value, and entry 2 is the key that holds
 * the type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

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
  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
@Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BXorConfig.class);
  
  /**
   * Built at class load; the methods below use entries 0, 1 and 2 only by index.
   */
  private static final String[] decodedStrings = new String[]{toDecodedString(toDecodedChars("")),toDecodedString(toDecodedChars("")), toDecodedString(toDecodedChars(""))};

  // packs the configuration value of every type-0 property into a bit mask, one bit per property
  public short getConfig1(BHoneywellComponent fb) {
      // Example: type-0 properties holding "1", "0", "1" give mask 0b101 = 5; any value other than
      // 1 leaves its bit clear, and the short keeps only the first 16 bits.
      short mask = 0x0;
        int flag = 0x1;
        try {
            Property[] props = fb.getPropertiesArray();
            for (int i = 0; i < props.length ; i++)
            {
                BString val = null;
                BFacets props_bfacets = props[i].getFacets();
                // A property with no type key defaults to 8, so it is skipped and uses no bit.
                if (props_bfacets.geti(decodedStrings[2], 8) == 0)
            {
                val = (BString)props_bfacets.get(decodedStrings[1]);
                int bitVal = Integer.parseInt(val.getString());
                if (bitVal == 1) { mask |= flag; }
                flag = flag << 1;
            }
            }

        }
        catch(Exception e) {
            // A missing or non-string value, or text that is not a number, stops the loop; the
            // mask built so far is still returned.
            e.printStackTrace();
        }
      return mask;
    }
     
     public short getConfig2(BHoneywellComponent fb) {
         // Nothing here catches failures, so the slot must exist and hold an integer string under
         // key 1.
         BString val = ((BString)(fb.getSlotFacets(fb.getSlot(decodedStrings[0])).get(decodedStrings[1]))); 
        return (short)Integer.parseInt(val.getString());         
    }

  public short getConfig3(BHoneywellComponent fb) {
      return 0;
  }

  // spreads the bits of the mask over the type-0 slots, one bit per slot
  public void setConfig1(BHoneywellComponent fb, byte val) {
      // Example: val 5 (0b101) over three type-0 slots writes "1", "0", "1"; a negative byte is
      // sign-extended, so val -1 writes "1" to every type-0 slot.
      int onesPos = 0x1;
       int shift = 0;
     try {
            Slot[] props_slot_array = fb.getSlotsArray();
            for (int i = 0; i < props_slot_array.length ; i++)
            {
           Slot props_slot = props_slot_array[i];                  
                BFacets props_bfacets = props_slot.getFacets();
                
          // Type-8 slots, including those with no type key, are left as they are; shift advances
          // only on type-0 slots, matching getConfig1's bit order.
          if (props_bfacets.geti(decodedStrings[2], 8) == 8)
            {
                }
            else if (props_bfacets.geti(decodedStrings[2], 8) == 0)
            {
               int shifted_val = val >> shift;  
                int mask = onesPos & shifted_val;
           shift++;
                // Each bit is stored as the decimal string "0" or "1", merged over the slot's
                // existing facets.
                fb.setFacets(props_slot, (BFacets.make(props_bfacets, BFacets.make(decodedStrings[1], Integer.toString(mask)))));
            }
            }
            
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

          public void setConfig2(BHoneywellComponent fb, byte val) {
               Slot config2Slot = fb.getSlot(decodedStrings[0]);
             // The byte is written as signed decimal text, so -3 is stored as "-3"; getConfig2
             // parses it back to -3.
             fb.setFacets(config2Slot, BFacets.make(fb.getSlotFacets(config2Slot), BFacets.make(decodedStrings[1], Integer.toString(val))));
    }
  
  public void setConfig3(BHoneywellComponent fb, byte configMask)
  {
  }
  
    // first decoding step: a single character is XORed with a fixed key
    private static char[] toDecodedChars(String s) {
        char[] c = s.toCharArray();
        if(c.length < 2) {
            if(c.length == 0)
                return c;
            // Only a one-character string is changed here, by XOR with 6; empty and longer strings
            // come back unchanged.
            c[0] ^= 6;
            return c;
        }
        return c;
    }

    // second decoding step: every character is XORed with a five-value key cycle
    private static String toDecodedString(char[] c) {
        for(int ci = 0; ci < c.length >>> 7; ci++)
            for(int cj = 0; cj < 128; cj++) {
                int ck = ci << 7 | cj;
                // The key depends on the position mod 5: 0 uses 6, 1 uses 76, 2 uses 72, 3 uses 96
                // and 4 uses 6; the full 128-character blocks are handled first.
                c[ck] ^= ck % 5 != 0 ? ck % 5 != 1 ? ck % 5 != 2 ? ck % 5 != 3 ? 6 : 96 : 72 : 76 : 6;
            }

        // Handles the characters after the last full 128-character block, starting at c.length
        // rounded down to a multiple of 128.
        for(int ci = c.length & 0xffffff80; ci < c.length; ci++) {
            c[ci] ^= ci % 5 != 0 ? ci % 5 != 1 ? ci % 5 != 2 ? ci % 5 != 3 ? 6 : 96 : 72 : 76 : 6;
        }

        return new String(c).intern();
    }
}
