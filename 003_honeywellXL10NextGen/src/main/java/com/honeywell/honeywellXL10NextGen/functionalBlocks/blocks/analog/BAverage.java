/*
 * Declares a function-block component with eight numeric status inputs, one numeric status output
 * and an integer output_pvid property. No averaging is done here; the code only declares the slots
 * and their facets. Each facet key and the icon path come from stringTable, which XOR helpers
 * build once at class load. When started with block ID still -1, it stamps version 1.0 and ID 23
 * and adds one dynamic config slot before super.started runs. getFBSlotDescrips gives callers a
 * fresh map pairing slot names with descriptions from the same table.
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

/**
 * Average value of 8 inputs
 */

public class BAverage extends BHoneywellComponent {
    /**
     * The eight inputs share flags 268435464, a default of 0 with null status and the same facet
     * keys; only the integer under stringTable[21] differs, running 1 to 8.
     */
    public static final Property in1;
    public static final Property in2;
    public static final Property in3;
    public static final Property in4;
    public static final Property in5;
    public static final Property in6;
    public static final Property in7;
    public static final Property in8;
    /**
     * Built with flags 9 rather than the inputs' flags; its stringTable[21] facet is 9 and its
     * stringTable[20] facet is 4.
     */
    public static final Property OUTPUT;
    /**
     * Integer slot that defaults to BInteger.MAX until setOutput_pvid stores a real value.
     */
    public static final Property output_pvid;
    public static final Type TYPE;
    /**
     * Holds the class passed to Sys.loadType; filled in by the static block.
     */
    static Class typeClass7;

	    /**
	     * Must stay above the static block: static initializers run in textual order, and that
	     * block reads entries 18, 20, 21 and 23. Entries 0–16 feed getFBSlotDescrips, 17–23 feed
	     * createAverageProperties, 24 the flag constructor, and 25–26 getIcon.
	     */
	    private static final String[] stringTable ={
			/*      0 */ unscrambleString(unscrambleChars("")),
			/*      1 */ unscrambleString(unscrambleChars("")),
			/*      2 */ unscrambleString(unscrambleChars("")),
			/*      3 */ unscrambleString(unscrambleChars("")),
			/*      4 */ unscrambleString(unscrambleChars("")),
			/*      5 */ unscrambleString(unscrambleChars("")),
			/*      6 */ unscrambleString(unscrambleChars("")),
			/*      7 */ unscrambleString(unscrambleChars("")),
			/*      8 */ unscrambleString(unscrambleChars("")),
			/*      9 */ unscrambleString(unscrambleChars("")),
			/*     10 */ unscrambleString(unscrambleChars("")),
			/*     11 */ unscrambleString(unscrambleChars("")),
			/*     12 */ unscrambleString(unscrambleChars("")),
			/*     13 */ unscrambleString(unscrambleChars("")),
			/*     14 */ unscrambleString(unscrambleChars("")),
			/*     15 */ unscrambleString(unscrambleChars("")),
			/*     16 */ unscrambleString(unscrambleChars("")),
			/*     17 */ unscrambleString(unscrambleChars("")),
			/*     18 */ unscrambleString(unscrambleChars("")),
			/*     19 */ unscrambleString(unscrambleChars("")),
			/*     20 */ unscrambleString(unscrambleChars("")),
			/*     21 */ unscrambleString(unscrambleChars("")),
			/*     22 */ unscrambleString(unscrambleChars("")),
			/*     23 */ unscrambleString(unscrambleChars("")),
			/*     24 */ unscrambleString(unscrambleChars("")),
			/*     25 */ unscrambleString(unscrambleChars("")),
			/*     26 */ unscrambleString(unscrambleChars("")),
	} ;

    public BStatusNumeric getIn1()
    {
        // Each getter casts the stored slot value back to its declared type; setters pass a null
        // Context to set.
        return (BStatusNumeric)get(in1);
    }

    public void setIn1(BStatusNumeric BStatusNumeric)
    {
        set(in1, BStatusNumeric, null);
    }

    public BStatusNumeric getIn2()
    {
        return (BStatusNumeric)get(in2);
    }

    public void setIn2(BStatusNumeric BStatusNumeric)
    {
        set(in2, BStatusNumeric, null);
    }

    public BStatusNumeric getIn3()
    {
        return (BStatusNumeric)get(in3);
    }

    public void setIn3(BStatusNumeric BStatusNumeric)
    {
        set(in3, BStatusNumeric, null);
    }

    public BStatusNumeric getIn4()
    {
        return (BStatusNumeric)get(in4);
    }

    public void setIn4(BStatusNumeric BStatusNumeric)
    {
        set(in4, BStatusNumeric, null);
    }

    public BStatusNumeric getIn5()
    {
        return (BStatusNumeric)get(in5);
    }

    public void setIn5(BStatusNumeric BStatusNumeric)
    {
        set(in5, BStatusNumeric, null);
    }

    public BStatusNumeric getIn6()
    {
        return (BStatusNumeric)get(in6);
    }

    public void setIn6(BStatusNumeric BStatusNumeric)
    {
        set(in6, BStatusNumeric, null);
    }

    public BStatusNumeric getIn7()
    {
        return (BStatusNumeric)get(in7);
    }

    public void setIn7(BStatusNumeric BStatusNumeric)
    {
        set(in7, BStatusNumeric, null);
    }

    public BStatusNumeric getIn8()
    {
        return (BStatusNumeric)get(in8);
    }

    public void setIn8(BStatusNumeric BStatusNumeric)
    {
        set(in8, BStatusNumeric, null);
    }

    public BStatusNumeric getOUTPUT()
    {
        return (BStatusNumeric)get(OUTPUT);
    }

    public void setOUTPUT(BStatusNumeric BStatusNumeric)
    {
        set(OUTPUT, BStatusNumeric, null);
    }

    public int getOutput_pvid()
    {
        // Returns BInteger.MAX until a value has been set.
        return getInt(output_pvid);
    }

    public void setOutput_pvid(int i)
    {
        setInt(output_pvid, i, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    public void started() 
    {
        // createAverageProperties sets the block ID to 23, so once it has run this test is false
        // and the dynamic slot is not added a second time. super.started runs in both cases, after
        // the slot exists.
        if(-1 == this.getNBlockID())
        	createAverageProperties();
       	super.started();
       
    }
    
    public BIcon getIcon()
    {  
        // Builds the icon path on every call: stringTable[25], then this type's module name, then
        // stringTable[26].
        return BIcon.make(new StringBuffer(stringTable[25]).append(TYPE.getModule().getModuleName()).append(stringTable[26]).toString());
    }
    
	public  void createProperties()
	{
	    // Routes the generic creation hook and started() through the same slot-building code.
	    this.createAverageProperties();
	}
	
	public  void createAverageProperties()
	{
		this.setFBlockVersion(1.0F);
		this.setNBlockID(23);
   		// Merges three facet sets: integers 10 under [21] and 7 under [20] plus a string under
   		// [18]; an enum range with the single ordinal 0 named stringTable[19]; and 0 under [23].
   		BFacets  props_slot2 = BFacets.make(BFacets.make(BFacets.make(stringTable[21], BInteger.make(10), stringTable[20], BInteger.make(7), stringTable[18], BString.make(stringTable[22])), BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{stringTable[19],}))), BFacets.make(stringTable[23], BInteger.make(0)));
	    // Adds the dynamic slot stringTable[17] with value 0, null status and flags 0x10000004.
	    add(stringTable[17], new BStatusNumeric(0, BStatus.nullStatus), 0x10000004, props_slot2, null);
	}
	
    public HashMap getFBSlotDescrips()
    {
       // A new map is built on each call, so callers may change it without affecting other
       // callers.
       HashMap FBSlotDescripMap = new HashMap();
   		FBSlotDescripMap.put(stringTable[0], stringTable[15]);
		FBSlotDescripMap.put(stringTable[13], stringTable[16]);
		FBSlotDescripMap.put(stringTable[4], stringTable[3]);
		FBSlotDescripMap.put(stringTable[14], stringTable[2]);
		FBSlotDescripMap.put(stringTable[9], stringTable[1]);
		FBSlotDescripMap.put(stringTable[11], stringTable[8]);
		FBSlotDescripMap.put(stringTable[12], stringTable[10]);
		FBSlotDescripMap.put(stringTable[7], stringTable[5]);
		// This entry maps stringTable[6] to itself.
		FBSlotDescripMap.put(stringTable[6], stringTable[6]);
	
        return FBSlotDescripMap;
    }

    static
    {
         
        // Example for in1: [21]=1, [20]=1, [18]=-2147483648.0 and [23]=6, plus a second double
        // facet of 2147483647.0.
        in1 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(1),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in2 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(2),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in3 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(3),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in4 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(4),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in5 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(5),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in6 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(6),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in7 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(7),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));
        in8 = newProperty(268435464, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(8),stringTable[20], BInteger.make(1),stringTable[18], BDouble.make(-2147483648)),BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2147483647), stringTable[23], BInteger.make(6))));

        // Uses the overload that appends one key/value pair to a facet set, adding [23]=6 to the
        // inner facets.
        OUTPUT = newProperty(9, new BStatusNumeric(0.0D,BStatus.nullStatus) , BFacets.make(BFacets.make(stringTable[21], BInteger.make(9),stringTable[20], BInteger.make(4),stringTable[18], BString.make(unscrambleString(unscrambleChars("")))), stringTable[23], BInteger.make(6)));
        output_pvid = newProperty(4, BInteger.MAX, BFacets.make(stringTable[20],BInteger.make(8)));

        // Passing false makes loadClass return the component type of the named class rather than
        // the class itself.
        TYPE = Sys.loadType(typeClass7 != null ? typeClass7 : (typeClass7 = loadClass(unscrambleString(unscrambleChars("")), false)));
    }
	
	public BAverage()
	{
	}
	
	public BAverage(boolean flag)
	{
	  // Adds a plain child BComponent only when flag is true and no slot of that name exists yet.
	  // The no-arg constructor adds nothing.
	  if(flag && get(stringTable[24]) == null)
	    add(stringTable[24], new BComponent());
 
	}

	static Class loadClass(String className, boolean flag)
	{
		try
		{
			// With flag true this returns the class itself; with false it returns
			// getComponentType, which is null unless the name denotes an array class.
			Class loadedClass = Class.forName(className);
			return flag ? loadedClass : loadedClass.getComponentType();
		}
		catch(ClassNotFoundException notFound)
		{
			String message = notFound.getMessage();
			// Rethrows a lookup failure as NoClassDefFoundError carrying the same message.
			throw new NoClassDefFoundError(message);
		}    
	}

    private static char[] unscrambleChars(String encodedString)
	{
	    // toCharArray returns a new array, so the XOR below changes only that copy, never the
	    // source String.
	    char[] chars = encodedString.toCharArray();
		char[] tempCharArray = chars;
		// Only input shorter than two characters gets its first character XORed with 54. Longer
		// input comes back unchanged.
		if(chars.length < 2)
	    {
		    char[] target = chars;
		    target[0] ^= 54;
	     }
	    return tempCharArray;
	}

    private static String unscrambleString(char enScrambledStringChar[])
    {
        char chars[] = enScrambledStringChar;
        int j = chars.length;
        int k = 0;
        do
        {
            char target[] = chars;
            int position = k;
            // XORs each character in place with a key chosen by position mod 5: 0→127, 1→112,
            // 2→47, 3→116, 4→54. For example, index 7 gives 7 mod 5 = 2, so key 47.
            target[position] ^= k % 5 == 0 ? 127 : k % 5 != 1 ? k % 5 != 2 ? k % 5 != 3 ? 54 : 116 : 47 : 112;
        } while(++k < j);
        // Interning makes equal results share one String instance.
        return (new String(chars)).intern();
    }
}
