/*
 * Defines a square-root math block as a Baja component built on BMath. Static Property fields
 * declare its input x, the negInvalid setting, the output Y, the y_pvid integer and tailOperation,
 * each with its own facets, and typed getters and setters read and write them through get and set.
 * When the component starts with a block ID of -1, or when createProperties is called, it stamps
 * version 1.0 and block ID 33. getIcon, getFBSlotDescrips and the layout constructor read a shared
 * strings table that is built once at class load by two private XOR helpers.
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
 *@summary Square root function block. Math function block.
 */
public class BSquareRoot extends BMath
{
	/**
	 * Cached Class for the enum that tailOperation's facets turn into a BEnumRange; it starts null
	 * and is filled the first time that field is built.
	 */
	static Class enumClass;
	/**
	 * Holds the Class that the static block hands to Sys.loadType to produce TYPE.
	 */
	static Class typeClass61;
	/**
	 * Nine strings built once at class load: getFBSlotDescrips reads indexes 0 to 5, getIcon reads
	 * 6 and 7, and the layout constructor reads 8.
	 */
	private static final String[] strings = (new String[] {
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")) });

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
		// A block ID of -1 marks a block whose version and ID are not set yet; any other ID is
		// left alone, so restarting a block keeps its stored values.
		if (-1 == getNBlockID())
		{
                   createSquareRootProperties();
		}

		// The parent's start logic runs only after the ID fields above are set.
		super.started();
	}    

	@Override
	public void createProperties()
	{
                // Unlike started(), this sets the version and ID whatever the current block ID is.
                createSquareRootProperties();
	}

	/**
	 * For the icon of the Function Block.
	 */
	@Override
	public BIcon getIcon() 
	{
		// The icon path is strings[7], then the name of the module that owns TYPE, then
		// strings[6].
		return BIcon.make(strings[7] + this.TYPE.getModule().getModuleName() + strings[6]);
	}

	public  void createSquareRootProperties()
	{
		setFBlockVersion(1.0F);
		// Replacing -1 here stops the check in started() from running this setup again.
		setNBlockID(33);
	}
   
	@Override
	public HashMap getFBSlotDescrips() {
            // A new map is built on every call, so a caller can change it without affecting the
            // block.
            HashMap h = new HashMap();
            h.put("", strings[0]);
            h.put(strings[2], strings[3]);
            h.put("", strings[1]);
            h.put(strings[5], strings[4]);
            return h;
	}
    /*+
     * END OPEN CODE BLOCK 
     */

    /**
     * Slot for x
     */
    public static final Property x = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(0), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E+009D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E+009D), unscrambleString(unscrambleChars("")), BInteger.make(6))));

	/**
	 * The getter casts whatever the slot holds to BStatusNumeric, and the setter passes a null
	 * Context; the other numeric slots below follow the same pattern.
	 */
	public BStatusNumeric getX() { return (BStatusNumeric)get(x); }
	public void setX(BStatusNumeric v) { set(x, v, null); }

    /**
     * Slot for negInvalid
     */
    public static final Property negInvalid = newProperty(805306376, new BStatusNumeric(0.0D, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(0.0D)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(1.0D), unscrambleString(unscrambleChars("")), BInteger.make(6))));

	public BStatusNumeric getNegInvalid() { return (BStatusNumeric)get(negInvalid); }
	public void setNegInvalid(BStatusNumeric v) { set(negInvalid, v, null); }

    /**
     * Slot for y
     */
    public static final Property Y = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(9), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))));

	public BStatusNumeric getY() { return (BStatusNumeric)get(Y); }
	public void setY(BStatusNumeric v) { set(Y, v, null); }

    /**
     * Slot for y pvid
     */
    public static final Property y_pvid = newProperty(4, BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));

	/**
	 * y_pvid is a plain int slot, read and written with getInt and setInt, whose default is
	 * BInteger.MAX.
	 */
	public int getY_pvid() { return getInt(y_pvid); }
	public void setY_pvid(int v) { setInt(y_pvid, v, null); }

    /**
     * Slot for tail Operation
     */
    public static final Property tailOperation = newProperty(1, new BStatusNumeric(0.0D, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(12), unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), unscrambleString(unscrambleChars("")), BInteger.make(0)), BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(Sys.loadType((enumClass != null) ? enumClass : (enumClass = loadClassType(unscrambleString(unscrambleChars("")), false)))))));

	public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
	public void setTailOperation(BStatusNumeric v) { set(tailOperation, v, null); }

    /*+ ------------------------------------------------------------ BEGIN TYPE INITIALIZATION --*/
	public static final Type TYPE;

	static
	{
		// Static initializers run in source order, so this runs after every Property field above;
		// the loaded Class is kept in typeClass61 before Sys.loadType turns it into TYPE.
		TYPE = Sys.loadType(typeClass61 != null ? typeClass61 : (typeClass61 = loadClassType(unscrambleString(unscrambleChars("")), false)));
	}

    /*+ ------------------------------------------------------------ END TYPE INITIALIZATION --*/

    /*+ ------------------------------------------------------------ BEGIN CONSTRUCTORS --*/

	/**
	 * Default constructor.
	 */
	public BSquareRoot()
	{
	}

	/**
	 * Adds the slot layout component when requested and not yet present.
	 */
	public BSquareRoot(boolean loadSlotLayout)
	{
		// get returns null when no child of that name exists, so an existing layout child is kept
		// rather than replaced.
		if(loadSlotLayout)
			if(get(strings[8]) == null)
				add(strings[8], new BComponent());
	}

    /*+ ------------------------------------------------------------ END CONSTRUCTORS --*/
	
	static Class loadClassType(String className, boolean flag)
	{
		// Loads a class by name. When flag is false, it returns the component type of the loaded
		// class instead of the class itself.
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
			// NoClassDefFoundError is unchecked, so static initializers can call this without a
			// throws clause; the error ends class initialization.
			throw new NoClassDefFoundError(localClassName);
		}
		return type;
	}

	/**
	 * Rebuilds a string by XORing each char with a key chosen by its index mod 5, then interns the
	 * result so equal strings share one instance. For example, index 7 gives 7 % 5 = 2 and key 25,
	 * and index 9 falls to the default key 105.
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
				key = 46;
				break;

			case 1:
				key = 11;
				break;

			case 2:
				key = 25;
				break;

			case 3:
				key = 50;
				break;

			default:
				key = 105;
				break;
			}
			// XOR undoes itself, so applying the same key to the output again gives back the input
			// char.
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while(i < chars.length);
		return (new String(chars)).intern();
	}

	/**
	 * Arrays of two or more chars come back untouched; only a one-char array is changed here, by
	 * XOR with 0x69 (105), before unscrambleString runs on it.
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
		chars[0] ^= 0x69;
		return chars;
	}
}
