/*
 * Declares a Baja component's fixed slots, each a BStatusNumeric with a default value and a facet
 * set, plus one integer slot. All of them are built in the static initializer before TYPE is
 * loaded from a class name; the class itself computes no output and only shapes slots. When
 * started with block ID -1, or when createProperties is called, it stamps version 1 and block ID 8
 * and adds two dynamic status slots, the first of which uses a three-entry enum range.
 * getFBSlotDescrips maps slot names to descriptions, and getIcon builds an icon path from the
 * module name.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumBoolean;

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
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BPid extends BHoneywellComponent
{	
	public static final Property sensor;
	public static final Property setPt;
	public static final Property disable;
	public static final Property tr;
	public static final Property intgTime;
	public static final Property dervTime;
	public static final Property deadBand;
	public static final Property dbDelay;
	public static final Property OUTPUT;
	public static final Property output_pvid;
	public static final Type TYPE;

	static Class componentClass;
	public static boolean initialized;
	/**
	 * Slot names, facet keys and other text, which the static initializer and every method read by
	 * index, so entries must keep their positions. It is declared above the static block, so it is
	 * filled before the properties that read it.
	 */
	private static final String[] strings = {
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))};
	
	static
	{
		// Each numeric facet set below merges two groups. The key strings[29] takes a running
		// number, from 1 here up to 11 on the second dynamic slot. The key strings[30] takes a
		// group number: 1 for sensor, setPt and disable, 2 for the next five slots and 4 for
		// OUTPUT. The keys strings[26] and strings[27] take the lower and upper bounds, here the
		// int range written as doubles.
		sensor = newProperty(268435464, 
				new BStatusNumeric(100D, BStatus.nullStatus),
				BFacets.make(
						BFacets.make(strings[29], BInteger.make(1), 
								strings[30], BInteger.make(1), strings[26], 
								BDouble.make(-2147483648D)),
						BFacets.make(strings[27],
								BDouble.make(2147483647D), strings[31], 
								BInteger.make(6))
				)
		);
        
		
		setPt = newProperty(268435464, 
				new BStatusNumeric(0D, BStatus.nullStatus),
				BFacets.make(
						BFacets.make(strings[29], BInteger.make(2), 
								strings[30], BInteger.make(1), strings[26], 
								BDouble.make(-2147483648D)),
						BFacets.make(strings[27],
								BDouble.make(2147483647D), strings[31], 
								BInteger.make(6))
				)
		);
		
		// Unlike the numeric slots, its lower-bound key holds a string and its range comes from
		// BEnumBoolean, so the default 1 is read against that enum's ordinals.
		disable =  newProperty(268435464, 
		        new BStatusNumeric(1D, BStatus.nullStatus),
		        BFacets.make(
		                BFacets.make(strings[29], BInteger.make(3), 
		                        strings[30], BInteger.make(1), strings[26], 
		                        BString.make(strings[28])),
		                BFacets.make(strings[33], BEnumRange.make(BEnumBoolean.TYPE), 
		                        strings[31], BInteger.make(6))
		        )
		    );
		
		// Differs from the first three slots by its flag value, by group 2, and by an ok status on
		// its default of 0.1 instead of a null status.
		tr = newProperty(805306376, 
				new BStatusNumeric(0.1, BStatus.ok),
				BFacets.make(
						BFacets.make(strings[29], BInteger.make(4), 
								strings[30], BInteger.make(2), strings[26], 
								BDouble.make(-2147483648D)),
						BFacets.make(strings[27],
								BDouble.make(2147483647D), strings[31], 
								BInteger.make(6))
				)
		);
		
		// Bounded below at 0 rather than the int minimum, and it adds a unit facet with the
		// default dimension; dervTime and dbDelay follow the same shape.
		intgTime = newProperty(805306376, 
		        new BStatusNumeric(0D, BStatus.ok),
		        BFacets.make(
		                BFacets.make(strings[29], BInteger.make(5), 
		                        strings[30], BInteger.make(2), strings[26], 
		                        BDouble.make(0D)),
		                BFacets.make(strings[27],
		                        BDouble.make(2147483647D), 
		                        strings[32], BUnit.make(unscrambleString(unscrambleChars("")), 
		                                BDimension.DEFAULT), strings[31], 
		                        BInteger.make(6))
		        )
		    );
		
		dervTime = newProperty(805306376, 
		        new BStatusNumeric(0D, BStatus.ok),
		        BFacets.make(
		                BFacets.make(strings[29], BInteger.make(6), 
		                        strings[30], BInteger.make(2), strings[26], 
		                        BDouble.make(0D)),
		                BFacets.make(strings[27],
		                        BDouble.make(2147483647D), 
		                        strings[32], BUnit.make(unscrambleString(unscrambleChars("")), 
		                                BDimension.DEFAULT), strings[31], 
		                        BInteger.make(6))
		        )
		    );
		// Its upper-bound key holds a string rather than a number, and it has no unit facet.
		deadBand = newProperty(805306376, 
		        new BStatusNumeric(0D, BStatus.ok),
		        BFacets.make(
		                BFacets.make(strings[29], BInteger.make(7), 
		                        strings[30], BInteger.make(2), strings[26], 
		                        BDouble.make(0D)),
		                BFacets.make(strings[27],
		                        BString.make(unscrambleString(unscrambleChars(""))),
		                        strings[31], BInteger.make(6))
		        )
		    );
		
		// Same shape as intgTime, but capped at 65565 instead of the int maximum.
		dbDelay = newProperty(805306376, 
		        new BStatusNumeric(0D, BStatus.ok),
		        BFacets.make(
		                BFacets.make(strings[29], BInteger.make(8), 
		                        strings[30], BInteger.make(2), strings[26], 
		                        BDouble.make(0D)),
		                BFacets.make(strings[27],
		                        BDouble.make(65565D), 
		                        strings[32], BUnit.make(unscrambleString(unscrambleChars("")), 
		                                BDimension.DEFAULT), strings[31], 
		                        BInteger.make(6))
		        )
		    );
		
		// Bounded to -200..200 with an empty-named unit; its flag value differs from every slot
		// above.
		OUTPUT = newProperty(9, 
		        new BStatusNumeric(0D, BStatus.nullStatus),
		        BFacets.make(
		                BFacets.make(strings[29], BInteger.make(9), 
		                        strings[30], BInteger.make(4), strings[26], 
		                        BDouble.make(-200D)),
		                BFacets.make(strings[27],
		                        BDouble.make(200D), 
		                        strings[32], BUnit.make("",  
		                                BDimension.DEFAULT), strings[31], 
		                        BInteger.make(6))
		        )
		    );

		// A plain int slot that defaults to Integer.MAX_VALUE and carries only the group facet,
		// with value 8.
		output_pvid = newProperty(4, 
				BInteger.MAX,
				BFacets.make(strings[30], BInteger.make(8))
		);
	
		Class clazz;
        // componentClass caches the loaded class, so the lookup runs at most once per class load.
        if ((clazz = componentClass) == null)
        {
            clazz = componentClass = loadClass(unscrambleString(unscrambleChars("")), false);
        }
        TYPE = Sys.loadType(clazz);
	}

	public BStatusNumeric getSensor() { return (BStatusNumeric)get(sensor); }
	public void setSensor(BStatusNumeric v) { set(sensor, v, null); }

	public BStatusNumeric getSetPt() { return (BStatusNumeric)get(setPt); }
	public void setSetPt(BStatusNumeric v) { set(setPt, v, null); }
	
	public BStatusNumeric getDisable() { return (BStatusNumeric)get(disable); }
	public void setDisable(BStatusNumeric v) { set(disable, v, null); }

	public BStatusNumeric getTr() { return (BStatusNumeric)get(tr); }
	public void setTr(BStatusNumeric v) { set(tr, v, null); }
	
	public BStatusNumeric getIntgTime() { return (BStatusNumeric)get(intgTime); }
	public void setIntgTime(BStatusNumeric v) { set(intgTime, v, null); }

	public BStatusNumeric getDervTime() { return (BStatusNumeric)get(dervTime); }
	public void setDervTime(BStatusNumeric v) { set(dervTime, v, null); }

	public BStatusNumeric getDeadBand() { return (BStatusNumeric)get(deadBand); }
	public void setDeadBand(BStatusNumeric v) { set(deadBand, v, null); }

	public BStatusNumeric getDbDelay() { return (BStatusNumeric)get(dbDelay); }
	public void setDbDelay(BStatusNumeric v) { set(dbDelay, v, null); }

	public BStatusNumeric getOUTPUT() { return (BStatusNumeric)get(OUTPUT); }
	public void setOUTPUT(BStatusNumeric v) { set(OUTPUT, v, null); }

	public int getOutput_pvid() { return getInt(output_pvid); }
	public void setOutput_pvid(int v) { setInt(output_pvid, v, null); }

	@Override
	public Type getType() { return TYPE; }

	@Override
	public void started()
	{
		// createPidProperties sets the block ID to 8, so later starts with that ID skip this
		// branch. It runs before super.started(), so the slots already exist when the superclass
		// start logic runs.
		if(-1 == getNBlockID())
		{
			createPidProperties();
		}
		
		super.started();
	}
	@Override
	public void createProperties()
	{
		// Unlike started(), this adds the slots without checking the block ID first.
		createPidProperties();
	}
	public BIcon getIcon()
	{
		// The path is strings[34], then the module name, then strings[35]; a new icon is made on
		// every call.
		return BIcon.make(
				new StringBuffer(strings[34]).append(
						TYPE.getModule().getModuleName()).append(strings[35]).toString());
	}
	/**
	 * create pid properties  
	 */
	public void createPidProperties()
	{	
	    int intCtrlTypeID = 8;
	    float fCtrlVer = 1;
		
		// The version and ID are set before the slots are added; started() tests this same ID
		// against -1.
		setFBlockVersion(fCtrlVer);
		setNBlockID(intCtrlTypeID);
		BEnumRange enumRange = getActionEnumRanage();
		
		// First dynamic slot: running number 10, group 7, a string under the lower-bound key, and
		// the three-value range from getActionEnumRanage as its enum range.
		add( strings[1], new BStatusNumeric(0, BStatus.nullStatus), 268435460,
				BFacets.make(
						BFacets.make(strings[29], BInteger.make(10),
								strings[30], BInteger.make(7), strings[26], BString.make(strings[28])),
						BFacets.make(strings[33], enumRange, strings[31], BInteger.make(0))), null);
		
		// Second dynamic slot: running number 11, bounded 0..100 with an empty-named unit, its
		// bounds and unit nested one merge deeper than in the fixed slots.
		add( strings[21], new BStatusNumeric(0, BStatus.nullStatus), 268435460,
                BFacets.make(
                        BFacets.make(strings[29], BInteger.make(11),
                                strings[30], BInteger.make(7), strings[26], BDouble.make(0)),
                        BFacets.make(
                            	BFacets.make(strings[27], BDouble.make(100D),
                            			strings[32], BUnit.make("", BDimension.DEFAULT)),
                            	BFacets.make(strings[31], BInteger.make(0)))), null);
	}
	
	
	/**
	 * Builds a fresh range on each call. Ordinals 0, 1 and 2 are labelled strings[25], strings[23]
	 * and strings[24] in that order, so the label indices do not follow the ordinals.
	 */
	public static BEnumRange getActionEnumRanage()
	{
		String[] enumValues = new String[3] ;
		int[] enumIds = new int[3] ;
		
		enumValues[0] = strings[25];
		enumIds[0] = 0;
		enumValues[1] = strings[23];
		enumIds[1] = 1;
		enumValues[2] = strings[24];
		enumIds[2] = 2;
		BEnumRange eRange = BEnumRange.make(enumIds, enumValues);
		return eRange;
	}
	public HashMap getFBSlotDescrips()
  {
    // Builds a new map on each call, so callers may change it without affecting later calls. Its
    // eleven entries include strings[1] and strings[21], the names of the two slots that
    // createPidProperties adds.
    HashMap descrips = new HashMap();
    descrips.put(strings[11], strings[0]);
    descrips.put(strings[4], strings[2]);
    descrips.put(strings[13], strings[18]);
    descrips.put(strings[5], strings[15]);
    descrips.put(strings[17], strings[3]);
    descrips.put(strings[12], strings[8]);
    descrips.put(strings[6], strings[7]);
    descrips.put(strings[20], strings[9]);
    descrips.put(strings[16], strings[14]);    
    descrips.put(strings[1], strings[19]);
    descrips.put(strings[21], strings[10]);
    
    return descrips;
  }

	/**
	 * With returnClass false, the result is Class.getComponentType(), which is the element type
	 * for an array class name and null otherwise. A missing class is rethrown as
	 * NoClassDefFoundError, which fails the static initializer that calls this.
	 */
	static Class loadClass(String className, boolean returnClass)
	{
		try
		{
			Class type = Class.forName(className);
			if (!returnClass)
			{
				type = type.getComponentType();
			}
			return type;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	public BPid()
	{
	}
	/**
	 * Only when isExpd is true, adds an empty child BComponent under strings[22], skipping the add
	 * if a slot of that name already exists.
	 */
	public BPid(boolean isExpd){
		if(isExpd){
			if(this.get(strings[22])==null)
				this.add(strings[22],new BComponent());
		}
	}

	// first decoding step: single-character strings get their only char xored
	private static char[] unscrambleChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length<2) chars[0] ^= 0x31;
		return chars;
	}
	
	// second decoding step: xor each char with a repeating five-value key
	private static String unscrambleString(char[] chars)
	{
		int len = chars.length;
		int i = 0;
		do
		{
			// The key position is i % 5, so characters 0, 5 and 10 share one key value, and index
			// 7 falls in case 2.
			switch(i%5)
			{
			case 0: chars[i] ^= 84; break;
			case 1: chars[i] ^= 65; break;
			case 2: chars[i] ^= 102; break;
			case 3: chars[i] ^= 21; break;
			default: chars[i] ^= 49;
			}
			++i;
		}
		while(len>i);
		// intern() returns the pooled instance, so equal decoded names share one String object.
		return new String(chars).intern();
	}
}
