/*
 * Defines a subtract math block as a Baja component on BMath. Its inputs x1 and x2, the output Y,
 * the y_pvid integer and tailOperation are declared as static Property fields with facets.
 * Starting with block ID -1, or calling createProperties, sets version 1.0 and block ID 30 and
 * adds one more dynamic numeric slot. Names and facet keys come from a strings table built at
 * class load by XOR helpers; the property fields read that table while the class initializes, so
 * it must stay declared above them.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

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
 *@summary Subtract function block. Math function block.
 */
public class BSubtract extends BMath
{
	/**
	 * Cached Class of the enum behind tailOperation's BEnumRange; it is filled on first use.
	 */
	static Class enumClass;
	static Class typeClass62;
	/**
	 * Seventeen strings built before the Property fields below. x1, x2, Y, y_pvid and
	 * tailOperation read indexes 4, 6, 7, 8 and 9 from this table during class initialization, so
	 * declaring it below them would leave it null at that point.
	 */
	private static final String[] strings = (new String[] {
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")) });


    /*+ 
     *  BEGIN OPEN CODE BLOCK 
     */

	@Override
	public Type getType()
	{
		return TYPE;
	}

	@Override
	public void started() 
	{
		// -1 means the version and ID are unset; a block that already has another ID starts
		// without this setup.
		if (-1 == getNBlockID())
		{
			createSubstractProperties();
		}

		super.started();
	}    

	@Override
	public void createProperties()
	{
		// Runs the setup whatever the current block ID is, including adding the dynamic slot.
		createSubstractProperties();
	}

	/**
	 * For the icon of the Function Block.
	 */
	@Override
	public BIcon getIcon() 
	{
		// The icon path is strings[0], then the name of TYPE's module, then strings[1].
		return BIcon.make(strings[0] + this.TYPE.getModule().getModuleName() + strings[1]);
	}


	public void createSubstractProperties()
	{
		setFBlockVersion(1.0F);
		// Replacing -1 here stops started() from repeating this setup.
		setNBlockID(30);
		// Adds a dynamic slot named strings[3] that holds a null-status numeric. Its facets nest
		// three BFacets.make calls with an enum range whose only ordinal is 0, labelled
		// strings[5], and the last argument passes a null Context.
		add(strings[3],new BStatusNumeric(0.00,BStatus.nullStatus),268435460,
				BFacets.make(BFacets.make(BFacets.make(strings[7],BInteger.make(10),strings[9],BInteger.make(7),strings[6],BString.make(strings[8])), BFacets.makeEnum(BEnumRange.make(new int[]{0},new String[]{strings[5]}))),BFacets.make(strings[4],BInteger.make(0))),null);
	}

	public HashMap getFBSlotDescrips() {
		// A fresh map is built on each call and holds one description per slot key.
		HashMap h = new HashMap();
		h.put(strings[12], strings[11]);
		h.put(strings[10], strings[16]);
		h.put("", strings[15]);
		h.put(strings[14], strings[13]);
		return h;
	}
	/*+
	 * END OPEN CODE BLOCK 
	 */

    /**
     * Slot for x1
     */
    public static final Property x1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(strings[7], BInteger.make(1), strings[9], BInteger.make(1), strings[6], BDouble.make(-2.147483648E+009D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E+009D), strings[4], BInteger.make(6))));

	/**
	 * The getter casts the stored value to BStatusNumeric, and the setter passes a null Context;
	 * x2, Y and tailOperation use the same pattern.
	 */
	public BStatusNumeric getX1() { return (BStatusNumeric)get(x1); }
	public void setX1(BStatusNumeric v) { set(x1, v, null); }

    /**
     * Slot for x2
     */
    public static final Property x2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(strings[7], BInteger.make(2), strings[9], BInteger.make(1), strings[6], BDouble.make(-2.147483648E+009D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E+009D), strings[4], BInteger.make(6))));

	public BStatusNumeric getX2() { return (BStatusNumeric)get(x2); }
	public void setX2(BStatusNumeric v) { set(x2, v, null); }

    /**
     * Slot for y
     */
    public static final Property Y = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(strings[7], BInteger.make(9), strings[9], BInteger.make(4), strings[6], BString.make(unscrambleString(unscrambleChars("")))), strings[4], BInteger.make(6)));

	public BStatusNumeric getY() { return (BStatusNumeric)get(Y); }
	public void setY(BStatusNumeric v) { set(Y, v, null); }

    /**
     * Slot for y pvid
     */
    public static final Property y_pvid = newProperty(4, BInteger.MAX, BFacets.make(strings[9], BInteger.make(8)));

	/**
	 * y_pvid is a plain int slot with default BInteger.MAX, read and written with getInt and
	 * setInt.
	 */
	public int getY_pvid() { return getInt(y_pvid); }
	public void setY_pvid(int v) { setInt(y_pvid, v, null); }

    /**
     * Slot for tail Operation
     */
    public static final Property tailOperation = newProperty(1, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.make(strings[7], BInteger.make(12), strings[9], BInteger.make(7), strings[6], BString.make(strings[8])), strings[4], BInteger.make(0)), BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(Sys.loadType((enumClass != null) ? enumClass : (enumClass = loadClassType(unscrambleString(unscrambleChars("")), false)))))));
	public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
	public void setTailOperation(BStatusNumeric v) { set(tailOperation, v, null); }

	/*+ ------------------------------------------------------------ BEGIN TYPE INITIALIZATION --*/
	public static final Type TYPE;

	static
	{
		// Static initializers run top to bottom, so this runs after every Property above;
		// typeClass62 keeps the Class that Sys.loadType turns into TYPE.
		TYPE = Sys.loadType(typeClass62 != null ? typeClass62 : (typeClass62 = loadClassType(unscrambleString(unscrambleChars("")), false)));
	}

	/*+ ------------------------------------------------------------ END TYPE INITIALIZATION --*/

	/*+ ------------------------------------------------------------ BEGIN CONSTRUCTORS --*/

	/**
	 * Default constructor.
	 */
	public BSubtract()
	{
	}

	/**
	 * Adds the slot layout component when requested and not yet present.
	 */
	public BSubtract(boolean loadSlotLayout)
	{
		// The empty BComponent is added under strings[2] only when asked, and only if get finds no
		// child of that name, so an existing child survives.
		if(loadSlotLayout)
			if(get(strings[2]) == null)
				add(strings[2], new BComponent());
	}

	/*+ ------------------------------------------------------------ END CONSTRUCTORS --*/
	static Class loadClassType(String className, boolean flag)
	{
		// Resolves a class by name; with flag false, it returns that class's component type in its
		// place. A ClassNotFoundException becomes NoClassDefFoundError with the same message,
		// which is unchecked and so usable from static initializers.
		Class type;
		try
		{
			type = Class.forName(className);
			if(!flag)
				type = type.getComponentType();
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			String localClassName = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(localClassName);
		}
		return type;
	}

	/**
	 * Keys cycle through 19, 104, 23, 15 and 112 by index mod 5; for instance, index 8 gives 8 % 5
	 * = 3 and key 15. The rebuilt string is interned before it is returned.
	 */
	private static String unscrambleString(char chars[])
	{
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 19;
				break;

			case 1:
				key = 104;
				break;

			case 2:
				key = 23;
				break;

			case 3:
				key = 15;
				break;

			default:
				key = 112;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while(i < chars.length);
		return (new String(chars)).intern();
	}

	/**
	 * Arrays of length two or more are returned as they are; a single char is XORed with 0x70
	 * (112) before unscrambleString runs on it.
	 */
	private static char[] unscrambleChars(String s)
	{
		char chars[] = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
			{
				return chars;
			}
		} while(length == 0);
		// a single character is only flipped with a fixed key
		chars[0] ^= 0x70;
		return chars;
	}
}
