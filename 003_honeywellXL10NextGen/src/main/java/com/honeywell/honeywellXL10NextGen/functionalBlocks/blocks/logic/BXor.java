/*
 * Defines a logic function block with nine configurable slots and one output property, all
 * described through facets. Both constructors first build a two-value enum range, 0 and 1;
 * generateXorProperties later attaches it to slots of types 0 and 5. generateXorProperties, run
 * from createProperties or from started() while the block ID is still -1, sets version 1 and block
 * ID 2, then passes each slot's name, type, facets and group to the inherited generateProperties.
 * getFBSlotDescrips maps the same nine slot names to descriptions. All names and facet keys come
 * from one string table built at class load.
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

public class BXor
    extends BHoneywellComponent
{
  /**
   * Built once at class load, each literal going through unscrambleChars and then
   * unscrambleString; the code reaches entries only by index (0 to 33), so reordering entries
   * changes which string each index yields.
   */
  private static final String[] decodedStrings = new String[]{unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
      unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))};

  /**
   * Holds 0 and 1, the values of the enum range that generateXorProperties attaches to slots of
   * types 0 and 5.
   */
  int[] enumValues;
  BEnumRange enumRange;
////////////////////////////////////////////////////////////////
// Enum
////////////////////////////////////////////////////////////////
  
  private final void initEnumRange() {
      // The labels must exist before BEnumRange.make pairs them with enumValues by position: 0
      // gets entry 31 and 1 gets entry 32.
      enumLabels = new String[]{decodedStrings[31], decodedStrings[32]};
      enumValues = new int[]{0, 1};
      enumRange = BEnumRange.make(enumValues, enumLabels);
  }
  String[] enumLabels;

  /**
   * Defaults to BInteger.MAX; its facet uses the same key (entry 20) that holds each slot's type
   * in generateXorProperties, here set to 8, the type that gets no extra facets.
   */
  public static final Property output_pvid = newProperty(4, BInteger.MAX, BFacets.make(decodedStrings[20]
      , BInteger.make(8)));

  public int getOutput_pvid() { return getInt(output_pvid); }
  public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
    public Type getType() { return TYPE; }  
    
    public static final Type TYPE = Sys.loadType(BXor.class);

/**
 * Static, so one value is shared by every instance; getFBSlotDescrips flips it when
 * serverLicenseType is non-zero.
 */
public static boolean skipFlag;

    public BXor()
    {
        // Runs before anything else, so enumRange is non-null before any call to
        // generateXorProperties.
        initEnumRange();
    }

    public BXor(boolean createChild)
    {
        initEnumRange();
        // Adds the child only when asked to and when no slot already has that name, so a repeat
        // call adds no duplicate.
        if (createChild && get(decodedStrings[33]) == null)
        {
            add(decodedStrings[33], new BComponent());
        }
    }

    public void started()
    {
        // generateXorProperties sets the block ID to 2, so this branch covers a block whose ID was
        // never set; it runs before super.started().
        if (-1 == getNBlockID())
        {
            generateXorProperties();   
        }
        super.started();
    }
    
    @Override
    public void createProperties()
    {
        // Unlike started(), this regenerates the slots without checking the block ID.
        generateXorProperties();  
    }
    
    
   public BIcon getIcon()
  {
   // The path is a prefix, then this type's module name, then a suffix.
   return BIcon.make(decodedStrings[29]+TYPE.getModule().getModuleName()+decodedStrings[30]);
  }
   
   public void generateXorProperties()
   {
    // Slots are numbered 1 to 9, and each slot's pvid facet holds its number.
    int nonReferencePropertySlotCount = 9;
    String groupName = decodedStrings[26];
    float fbVersion = 1;
    int nBlockID = 2; 
    setFBlockVersion(fbVersion);
    setNBlockID(nBlockID);
    for (int ii = 1; ii <= nonReferencePropertySlotCount; ii++)
    {
        BFacets pvidFacets = BFacets.make(decodedStrings[24]
                                , ii);
        int modbusFacet = 0;
        String propertyName = null;
        // Slots 1 to 6 get type 0, slots 7 and 8 get type 2, and slot 9 gets type 5; each branch
        // stores the type under key entry 20 next to the pvid.
        if(ii == 1)
        {            
            modbusFacet = 0;
            propertyName = decodedStrings[16];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 2)
        {
            modbusFacet = 0;
            propertyName = decodedStrings[3];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 3)
        {
            modbusFacet = 0;
            propertyName = decodedStrings[8];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 4)
        {
            modbusFacet = 0;
            propertyName = decodedStrings[14];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 5)
        {            
            modbusFacet = 0;
            propertyName = decodedStrings[17];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 6)
        {           
            modbusFacet = 0;
            propertyName = decodedStrings[10];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 7)
        {           
            modbusFacet = 2;
            propertyName = decodedStrings[5];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 8)
        {           
            modbusFacet = 2;
            propertyName = decodedStrings[15];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        else if(ii == 9)
        {           
            modbusFacet = 5;
            propertyName = decodedStrings[4];
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[20], modbusFacet));
        }
        
        // type 8 gets no further facets; types 0 and 5 carry the enum range, type 2 numeric facets and a unit
        if (8 != modbusFacet)
        {
            // Types 0 and 5 get a value under key 28 from entry 22, the 0/1 enum range, and key 27
            // holding an empty string.
            if (0 == modbusFacet || 5 == modbusFacet)
            {
                pvidFacets = BFacets.make(BFacets.make(BFacets.make(pvidFacets,
                        BFacets.make(decodedStrings[28], decodedStrings[22])),
                BFacets.makeEnum(enumRange)),
                BFacets.make(decodedStrings[27], ""));
            }
            if (2 == modbusFacet)
            {
                // Type 2 gets numeric facets instead: key 28, key 25 parsed from entry 21, and key
                // 23 holding a unit named by entry 19 with the default dimension.
                pvidFacets = BFacets.make(BFacets.make(BFacets.make(pvidFacets,
                BFacets.make(decodedStrings[28], BDouble.make(""))),
                        BFacets.make(decodedStrings[25], BDouble.make(decodedStrings[21]))),
                        BFacets.make(decodedStrings[23], BUnit.make(decodedStrings[19], BDimension.DEFAULT)));    
            }
            // No branch above sets type 8, so all nine slots get key 18 with value 6.
            pvidFacets = BFacets.make(pvidFacets, BFacets.make(decodedStrings[18], BInteger.make(6)));
        }
        // All nine slots share the group name from entry 26.
        generateProperties(propertyName,
                                    modbusFacet,
                                    pvidFacets,
                                    groupName); 
    }
   }
   
       //FB slot descriptions
   public HashMap getFBSlotDescrips()
   {
    // The keys are the nine slot names used in generateXorProperties, so each generated slot has
    // exactly one description.
    HashMap descripMap = new HashMap();
    descripMap.put(decodedStrings[16], decodedStrings[6]);
    descripMap.put(decodedStrings[3], decodedStrings[0]); 
    descripMap.put(decodedStrings[8], decodedStrings[7]); 
    descripMap.put(decodedStrings[14], decodedStrings[11]); 
    descripMap.put(decodedStrings[17], decodedStrings[13]); 
    descripMap.put(decodedStrings[10], decodedStrings[12]); 
    descripMap.put(decodedStrings[5], decodedStrings[1]); 
    descripMap.put(decodedStrings[15], decodedStrings[2]); 
    descripMap.put(decodedStrings[4], decodedStrings[9]);
    if (BUtilityClass.serverLicenseType != 0)
    {
    skipFlag = !skipFlag;   
    }
    return descripMap;
   }
   
   // first decoding step: a single character is XORed with a fixed key
   private static char[] unscrambleChars(String s) {
       char[] c = s.toCharArray();
       // Only a one-character string is changed here, by XOR with 69; empty and longer strings
       // come back unchanged.
       if(c.length < 2) {
           if(c.length == 0)
               return c;
           c[0] ^= 69;
           return c;
       }
       return c;
   }
   
   // second decoding step: every character is XORed with a five-value key cycle
   private static String unscrambleString(char[] c) {
       // c.length >>> 7 counts the full 128-character blocks, and ck = block * 128 + offset; for
       // length 300 this loop covers indices 0 to 255.
       for(int ci = 0; ci < c.length >>> 7; ci++)
           for(int cj = 0; cj < 128; cj++) {
               int ck = ci << 7 | cj;
               // The key depends on the position mod 5: 0 uses 35, 1 uses 14, 2 uses 76, 3 uses 3
               // and 4 uses 69.
               c[ck] ^= ck % 5 != 0 ? ck % 5 != 1 ? ck % 5 != 2 ? ck % 5 != 3 ? 69 : 3 : 76 : 14 : 35;
           }

       // Covers the remainder after the full blocks: for length 300, 300 & 0xffffff80 is 256, so
       // indices 256 to 299.
       for(int ci = c.length & 0xffffff80; ci < c.length; ci++) {
           c[ci] ^= ci % 5 != 0 ? ci % 5 != 1 ? ci % 5 != 2 ? ci % 5 != 3 ? 69 : 3 : 76 : 14 : 35;
       }

       // Interning makes equal table entries share one String instance.
       return new String(c).intern();
   }
}
