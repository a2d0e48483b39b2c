/*
 * Defines a functional block component that registers ten pins with the base class and supplies
 * their descriptions and icon. On start, or when createProperties is called,
 * createSelectProperties sets the block version to 1.0 and the block ID to 27. It then builds one
 * facet set per pin and passes it to generateProperties, along with the pin name, the IO type and
 * the block type string. Slot names, facet keys and descriptions all come from the static strings
 * table, which is filled once at class load by passing each literal through decodeChars and then
 * decodeString. The pin loop copies the public static BSwitch.initFlag, so both classes read that
 * field.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** 
 *  Functional Building Block Component
 */
public class BSelect extends BHoneywellComponent
{
   /*+ ----  Masked slot names and facet strings  ---- */

    private static final String[] strings = 
    	{
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars(""))
    	};

   /*+ ---- BEGIN PROPERTIES ---- +*/
   /**
    * PVID of the block output.
    */
   public static final Property output_pvid = newProperty(4, BInteger.MAX, 
         BFacets.make(strings[4], BInteger.make(8)));
   
   /**
    * Reads the output_pvid slot, whose default is BInteger.MAX; its facets put 8 under strings[4],
    * the same key each pin's facet set uses for its IO type.
    */
   public int getOutput_pvid() { return getInt(output_pvid); } 
   
   public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }
   
   /*+ ---- END PROPERTIES ---- +*/

   /*-------------------------------------------------------------
    *   Methods/Action/Topic/Property slots follow ...
    * ------------------------------------------------------------*/
   
   /**
    * @see BSelect.TYPE
    */
   public Type getType() { return TYPE; }
   
   /**
    * @see BSelect.TYPE
    */
   public static final Type TYPE = Sys.loadType(BSelect.class);
   
   //////////////////////////////////////////////////////////////////////
   // Lifecycle
   //////////////////////////////////////////////////////////////////////
   
   /**
    * Default constructor.
    */
   public BSelect()
   {
   }
   
   /**
    * Constructor, which optionally adds the group component if it is missing.
    * @param bCreateGroup
    */
   public BSelect(boolean bCreateGroup)
   {
      // Adds the group child under strings[30] only when no slot of that name exists, so a second
      // child of that name is never added.
      if (bCreateGroup && get(strings[30]) == null)
      {
         add(strings[30], new BComponent());
      }
   }
   
   /**
    * Override the started() method and create the select properties as required.
    */
   public void started() {
       
       // A block ID of -1 is the only case that builds the pins here, and the build itself stores
       // 27 through setNBlockID. The pins are built before super.started() so they exist when the
       // base start-up code runs.
       int nBlockID = getNBlockID();
       
       if(-1 == nBlockID)
       {
            createSelectProperties();
       }
       super.started();
   
   }
   /**
    * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent#createProperties()
    */
   public void createProperties()
   {
       // Builds the same ten pins as started(), but with no block ID check.
       createSelectProperties();
   }
       

    /** 
	 * Get Appropriate BIcon for this Blocks
	 * @returns Icon
	 */
    public BIcon getIcon()
    {
        // The icon path is strings[32], then this type's module name, then strings[31].
        return BIcon.make(strings[32] + TYPE.getModule().getModuleName() + strings[31]);
    }	
    
/**
 * Pin layout: pin 1 has the empty name and IO type 0; pin 2 is strings[7] with type 1; pins 3 to 8
 * are strings[9] plus a suffix i-3, so 0 to 5, also type 1; pin 9 is strings[8] with type 4; pin
 * 10 is strings[5] with type 7 and a pin count of 0. Every other pin has a count of 6.
 */
public void createSelectProperties() {

	String fbType = strings[2];
	float version = 1.0f;
	int NBlockID = 27;
       
	// Local copy of the static flag, so clearing it inside the loop leaves BSwitch.initFlag
	// unchanged.
	int initFlag = BSwitch.initFlag ;
	
	int pinsCount = 0;    
	
	String pinName;
	int ioType;
	BFacets p;
	
	setFBlockVersion(version);
	setNBlockID(NBlockID);
	

	// The loop covers i = 1 to 10. The copied flag is zeroed at the top of the first pass, when i
	// is 1, so from then on only i bounds the loop.
	for (int i=1; (initFlag != 0 || i <= 10); i++)
	{
		initFlag = 0;	

		// Every facet set starts with the pin position i under strings[6]. The branches below add
		// the IO type under strings[4], plus entries under strings[3] and, in most branches,
		// strings[11].
		p = BFacets.make(strings[6], i) ;
		ioType = 6;
		pinName = null;
		
	    if (i == 1) {
	        
	    	pinName = "";
	    	ioType = 0;
	        pinsCount = 6;
	        p = BFacets.make(BFacets.make(BFacets.make(p, BFacets.make(strings[4], ioType)),
	        		BFacets.make(strings[3], BDouble.make(""))), BFacets.make(strings[11], BDouble.make(strings[12])));
	    
	    } else if (i == 2) {
	        
	    	pinName = strings[7];
	    	ioType = 1;
	    	pinsCount = 6;
	    	p = BFacets.make(BFacets.make(BFacets.make(p, BFacets.make(strings[4], ioType)),
	    			BFacets.make(strings[3], BDouble.make(strings[1]))), BFacets.make(strings[11], BDouble.make(strings[0])));
	    
	    } else if (i <= 8) {
	        
	    	// Example: i = 5 gives strings[9] + 2.
	    	pinName = strings[9] + (i-3);
	    	ioType = 1;
	    	pinsCount = 6;
	    	p = BFacets.make(BFacets.make(BFacets.make(p, BFacets.make(strings[4], ioType)),
	    			BFacets.make(strings[3], BDouble.make(strings[1]))), BFacets.make(strings[11], BDouble.make(strings[0])));
	    
	    } else if (i == 9) {
	        
	    	pinName = strings[8];
	    	ioType = 4;
	    	pinsCount = 6;
	    	// Pin 9 stores strings[10] as a plain string under strings[3] and has no strings[11]
	    	// entry.
	    	p = BFacets.make(BFacets.make(p, BFacets.make(strings[4], ioType)), BFacets.make(strings[3], strings[10]));
	    
	    } else if (i == 10) {
	        
	    	pinName = strings[5];
	    	ioType = 7;
	    	pinsCount = 0;
	    	p = BFacets.make(BFacets.make(BFacets.make(p, BFacets.make(strings[4], ioType)),
	    			BFacets.make(strings[3], BDouble.make(""))), BFacets.make(strings[11], BDouble.make(strings[12])));
	    }
	 	
	    // No branch sets ioType to 8, so each of the ten pins gets its count under strings[13].
	    if(8 != ioType)
	    {
	    	p = BFacets.make(p, BFacets.make(strings[13], BInteger.make(pinsCount)));
	    }
	    // Called once per pin, in order from 1 to 10.
	    generateProperties(pinName, ioType, p, fbType);
	}

}

    /**
     * Return the HashMap of FBSlots and their
     * Description. 
     * 
     */
	public HashMap getFBSlotDescrips()	{
		
		// Builds a new map on each call. The keys for pins 1, 2, 9 and 10 are the same strings
		// createSelectProperties uses as their names: empty, strings[7], strings[8] and
		// strings[5].
		HashMap fbSlotDesc = new HashMap();
		
		fbSlotDesc.put("", strings[19]) ;
		fbSlotDesc.put(strings[7], strings[27]) ;
		fbSlotDesc.put(strings[22], strings[23]) ;
		fbSlotDesc.put(strings[25], strings[26]) ;
		fbSlotDesc.put(strings[24], strings[18]) ;
		fbSlotDesc.put(strings[21], strings[20]) ;
		fbSlotDesc.put(strings[17], strings[16]) ;
		fbSlotDesc.put(strings[29], strings[15]) ;
        fbSlotDesc.put(strings[8], strings[28]) ;
        fbSlotDesc.put(strings[5], strings[14]) ;

        return fbSlotDesc;
	}

/*+ ----  Utility Methods  ---- */	

    /**
     * First stage of the string unmasking: a single-char input has its
     * char XORed with a fixed key.
     */
    private static char[] decodeChars(String s)
    {
        // Arrays of length 2 or more come back unchanged. A one-char array has its char XORed with
        // 0x47. Either way, the array from toCharArray is returned, and decodeString then changes
        // it in place.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x47;
        return chars;
    }

    /**
     * Second stage of the string unmasking: every char is XORed with a
     * rotating five-value key.
     */
    private static String decodeString(char[] chars)
    {
        // The key for position i is chosen by i % 5 from 75, 23, 4, 115 and 71; for example,
        // position 7 gives 7 % 5 = 2 and key 4. The result is interned, so equal decoded strings
        // share one instance.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
    
}
