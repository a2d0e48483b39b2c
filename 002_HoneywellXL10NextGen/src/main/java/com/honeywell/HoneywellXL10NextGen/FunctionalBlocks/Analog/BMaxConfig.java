/*
 * Reads and writes one small integer configuration value that is kept as a facet on a component
 * slot rather than as a property. The slot name and the facet key both come from slotNames, so
 * getConfig1 and setConfig1 address the same facet. setConfig1 flips the low bit before storing
 * and getConfig1 flips it back, so a value written and then read comes back unchanged. The second
 * and third config values always read 0, and their setters do nothing. The Type is resolved at
 * class load from a masked class name, as in the block classes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMaxConfig extends BObject implements IFunctionBlockConfig {

    /**
     * Index 1 names the slot whose facets hold the value and index 0 is the facet key; BMinConfig
     * uses these positions the other way round.
     */
    private static final String[] slotNames ={decodeString(decodeChars("")),
                                              decodeString(decodeChars(""))};

    public short getConfig1(BHoneywellComponent component) {
        short value = 0;
        BFacets facets = component.getSlotFacets(component.getSlot(slotNames[1]));
        try{
            if(facets.get(slotNames[0]) instanceof BDouble){
                // getInt followed by the short cast keeps only the low 16 bits, so a stored 70000
                // reads as 4464.
                value = (short)((BDouble)facets.get(slotNames[0])).getInt();
                // When BEncode.flipped is set, the value is read again from the facet's string
                // form through parseDouble and an int cast, and this replaces the getInt result.
                if(BEncode.flipped)
                    value = (short)(int)Double.parseDouble(facets.get(slotNames[0]).toString());
            }
            else
                value = (short)(Integer.parseInt(facets.get(slotNames[0]).toString()));
            // Undoes the bit flip applied by setConfig1, so a stored 5 returns 4.
            value ^= 1;
        }
        catch(Exception e){
            // Failures are only printed. The method returns 0 if the failure came before the first
            // assignment, or the unflipped integer if the re-parse failed after it.
            e.printStackTrace();
        }
        return value;
    }

    public short getConfig2(BHoneywellComponent component) {
        return 0;
    }
    
    
    public void setConfig1(BHoneywellComponent component, byte t) {
        try{
            Slot s = component.getSlot(slotNames[1]);
            // t ^= 1 flips the low bit (4 becomes 5, -1 becomes -2). The result is stored as a
            // BDouble under the facet key, merged with the slot's existing facets.
            component.setFacets(s,BFacets.make(component.getSlotFacets(s),BFacets.make(slotNames[0],BDouble.make(Integer.toString(t^= 1)))));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setConfig2(BHoneywellComponent component, byte t){
        
    }

    public short getConfig3(BHoneywellComponent component) {
        return 0;
    }

    public void setConfig3(BHoneywellComponent component, byte t) {
        
    }

/////////////////////////////////////////////////////////////////
// Type
/////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Runs getBlockClass during static initialization while blockClass is still null, so that call
   * does the load and fills the cache.
   */
  public static final Type TYPE = Sys.loadType(getBlockClass());

  static Class blockClass;
  static Class getBlockClass() {
     if (blockClass == null)
        return blockClass = loadClassByName(decodeString(decodeChars("")), false);
     else
        return blockClass;
  }
  
////////////////////////////////////////////////////////////////
// Utilities
////////////////////////////////////////////////////////////////
  
  static Class loadClassByName(final String name, final boolean arrayHint) {
    try{
        Class c = Class.forName(name);
        // Without arrayHint, the array class's element type is returned.
        if(!arrayHint)c = c.getComponentType();
       return c;
    } catch(final ClassNotFoundException nf)
    { throw new NoClassDefFoundError(nf.getMessage()); }
  }

    // Only a single-character literal gets its one char masked; an empty one never returns.
    private static char[] decodeChars(String s) {
        char chars[] = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        // Unlike the multi-character path, a single character is masked twice: once here with 0x52
        // and then again in decodeString with key 38.
        chars[0] ^= 0x52;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for(int i=0;i < chars.length;i++) {
            // The key repeats every five characters: index 4 uses 82 and index 5 wraps to 38.
            chars[i] = (char)(chars[i]^((i%5==0)?38:(i%5==1)?98:(i%5==2)?82:(i%5==3)?122:82));
        }
        return new String(chars).intern();
    }
}
