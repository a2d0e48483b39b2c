/*
 * Defines a functional block component with ten pins: a first pin, eight pins that each carry a
 * two-entry enum range, and a last pin. It also declares eight output PVID properties numbered 0
 * to 7. createSwitchProperties sets version 1.0 and block ID 26, builds a facet set for each pin
 * and passes it to generateProperties. started() runs that build only when the block ID is -1,
 * while createProperties runs it every time. Slot names, facet keys and descriptions are read from
 * a static strings table filled at class load through decodeChars and decodeString. The class also
 * holds the public static initFlag, which both this class and BSelect copy before building their
 * pins.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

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

/** 
 *  Functional Building Block Component
 */
public class BSwitch extends BHoneywellComponent
{
   /*+ ----  Masked slot names and facet strings  ---- */

    private static final String[] strings = 
    	{
     decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
     decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    	};

   /*+ ---- BEGIN PROPERTIES ---- +*/
   /**
    * PVIDs of the block outputs.
    */
   public static final Property output0_pvid = newProperty(4, BInteger.MAX, 
         BFacets.make(strings[32], BInteger.make(8)));
   
   /**
    * Each of the eight outputN_pvid properties defaults to BInteger.MAX and carries 8 under
    * strings[32], the key the pins use for their IO type.
    */
   public int getOutput0_pvid() { return getInt(output0_pvid); } 
   
   public void setOutput0_pvid(int v) { setInt(output0_pvid, v, null); }
   
   public static final Property output1_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput1_pvid() { return getInt(output1_pvid); } 
   
   public void setOutput1_pvid(int v) { setInt(output1_pvid, v, null); }
   
   public static final Property output2_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput2_pvid() { return getInt(output2_pvid); } 
   
   public void setOutput2_pvid(int v) { setInt(output2_pvid, v, null); }
   
   public static final Property output3_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput3_pvid() { return getInt(output3_pvid); } 
   
   public void setOutput3_pvid(int v) { setInt(output3_pvid, v, null); }
   
   
   public static final Property output4_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput4_pvid() { return getInt(output4_pvid); } 
   
   public void setOutput4_pvid(int v) { setInt(output4_pvid, v, null); }
   
   public static final Property output5_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput5_pvid() { return getInt(output5_pvid); } 
   
   public void setOutput5_pvid(int v) { setInt(output5_pvid, v, null); }
   
   public static final Property output6_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput6_pvid() { return getInt(output6_pvid); } 
   
   public void setOutput6_pvid(int v) { setInt(output6_pvid, v, null); }
   
   public static final Property output7_pvid = newProperty(4, BInteger.MAX, 
		         BFacets.make(strings[32], BInteger.make(8)));
   
   public int getOutput7_pvid() { return getInt(output7_pvid); } 
   
   public void setOutput7_pvid(int v) { setInt(output7_pvid, v, null); }
   
   /*+ ---- END PROPERTIES ---- +*/

   /*-------------------------------------------------------------
    *   Methods/Action/Topic/Property slots follow ...
    * ------------------------------------------------------------*/
   
   /**
    * @see BSwitch.TYPE
    */
   public Type getType() { return TYPE; }
   
   /**
    * @see BSwitch.TYPE
    */
   public static final Type TYPE = Sys.loadType(BSwitch.class);
   
   //////////////////////////////////////////////////////////////////////
   // Flag read by the property builders before their first pass
   //////////////////////////////////////////////////////////////////////
   public static int initFlag; 
   public static int guardFlag;
   public static int modeFlag;
   
   //////////////////////////////////////////////////////////////////////
   // Lifecycle
   //////////////////////////////////////////////////////////////////////
   
   /**
    * Default constructor.
    */
   public BSwitch()
   {
   }
   
   /**
    * Constructor, which optionally adds the group component if it is missing.
    * @param bCreateGroup
    */
   public BSwitch(boolean bCreateGroup)
   {
      // Adds the group child under strings[0] only when no slot of that name exists, so a second
      // child of that name is never added.
      if (bCreateGroup && get(strings[0]) == null)
      {
         add(strings[0], new BComponent());
      }
   }
   
   /**
    * Override the started() method and create the switch properties as required.
    */
   public void started() {
       
       // Only a block ID of -1 triggers the build, which then stores 26 through setNBlockID. The
       // build runs before super.started().
       int nBlockID = getNBlockID();
       
       if(-1 == nBlockID)
       {
            createSwitchProperties();
       }
       super.started();
   }
   /**
    * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent#createProperties()
    */
   public void createProperties()
   {
       // Runs the same build as started(), with no block ID check.
       createSwitchProperties();
   }
	
    /** 
	 * Get Appropriate BIcon for this Blocks
	 * @returns Icon
	 */
    public BIcon getIcon()
    {
        // The icon path is strings[21], then this type's module name, then strings[20].
        return BIcon.make(strings[21] + TYPE.getModule().getModuleName() + strings[20]);
    }		
      
/**
 * Pin layout: pin 1 is strings[17] with IO type 1; pins 2 to 9 are strings[26] plus i-2 with type
 * 5; pin 10 is strings[16] with type 7 and a pin count of 0. Every other pin has a count of 6.
 */
public void createSwitchProperties() {

	// Local copy of the static flag, so the zeroing below leaves BSwitch.initFlag unchanged.
	int initFlag = BSwitch.initFlag;

	String fbType = strings[24];
	float version = 1.0f;
	int NBlockID = 26;
       

	BFacets p;
	int pinsCount = 0;    
	
	setFBlockVersion(version);
	setNBlockID(NBlockID);
	
	// Both are reassigned in every branch of the loop, so these starting values never reach
	// generateProperties.
	int ioType = 0;
	String pinName = "";
	
	// Runs for i = 1 to 10. The copy is zeroed on the first pass, when i is already within bounds,
	// so only i limits the loop.
	for (int i=1; ( initFlag != 0  ||  i <= 10 ); i++)
	{
		initFlag = 0;

		// Each facet set starts with the pin position i under strings[28]; the IO type then goes
		// under strings[32].
		p = BFacets.make(strings[28], i);

		if (i==1) {
			ioType = 1 ;
			pinName = strings[17] ;
			pinsCount = 6 ;
			
			p = BFacets.make(BFacets.make(BFacets.make(p, BFacets.make(strings[32], ioType)),
					BFacets.make(strings[22], BDouble.make(""))), BFacets.make(strings[23], BDouble.make(strings[27])));
			
		} else if (i== 10 ){
			ioType = 7 ;
			pinName = strings[16]  ;
			pinsCount = 0 ;
			
			p = BFacets.make(BFacets.make(BFacets.make(p, BFacets.make(strings[32], ioType)),
					BFacets.make(strings[22], BDouble.make(""))), BFacets.make(strings[23], BDouble.make(strings[27])));
			
		} else {
			ioType = 5 ;
			// The suffix runs from 0 at i = 2 to 7 at i = 9, giving eight pins, the same count as
			// the outputN_pvid properties; for example, i = 4 gives strings[26] + 2.
			pinName = strings[26] + (i-2) ; 
			pinsCount = 6 ;
			
			// These pins hold strings[30] under strings[22] and an empty string under strings[31].
			// They also carry an enum range with ordinal 0 tagged strings[25] and ordinal 1 tagged
			// strings[33].
			p= BFacets.make(BFacets.make(BFacets.make(BFacets.make(
					 p,
					BFacets.make(strings[32], ioType)),
					BFacets.make(strings[22], strings[30])),
					BFacets.make(strings[31], "")),
					BFacets.makeEnum(BEnumRange.make( new int[]{0,1}, new String[]{ strings[25], strings[33]}))   
				) ;
			
		} 
		
    	// No branch sets ioType to 8, so all ten pins get their count under strings[29].
    	if ( 8 != ioType ) {
    		p = BFacets.make(p, BFacets.make(strings[29], BInteger.make(pinsCount) ));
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
		
		// Builds a new map on each call. The keys for pins 1 and 10, strings[17] and strings[16],
		// are their pin names, and both map to the same description, strings[8].
		HashMap fbSlotDesc = new HashMap();
		
        fbSlotDesc.put(strings[17], strings[8]) ;
        
        fbSlotDesc.put(strings[18], strings[9]) ;
        
        fbSlotDesc.put(strings[5], strings[1]) ;
        
        fbSlotDesc.put(strings[13], strings[19]) ;
        fbSlotDesc.put(strings[14], strings[7]) ;
        fbSlotDesc.put(strings[12], strings[4]) ;
        fbSlotDesc.put(strings[11], strings[3]) ;
        fbSlotDesc.put(strings[6], strings[10]) ;
        fbSlotDesc.put(strings[2], strings[15]) ;
        fbSlotDesc.put(strings[16], strings[8]) ;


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
        // 0x60. The returned array is then changed in place by decodeString.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x60;
        return chars;
    }

    /**
     * Second stage of the string unmasking: every char is XORed with a
     * rotating five-value key.
     */
    private static String decodeString(char[] chars)
    {
        // The key for position i is chosen by i % 5 from 39, 67, 67, 47 and 96; for example,
        // position 6 gives 6 % 5 = 1 and key 67. The result is interned.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
        
    }
