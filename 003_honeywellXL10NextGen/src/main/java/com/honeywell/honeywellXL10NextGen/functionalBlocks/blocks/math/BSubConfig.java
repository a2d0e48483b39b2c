/*
 * Reads and writes two numeric settings of a function block through the IFunctionBlockConfig
 * calls. Config 1 and config 3 each look up a BStatusNumeric child of the given block by a name
 * from the static strings table; config 2 always reads 0 and ignores writes. Getters narrow the
 * stored double to a short and setters store a byte, and any failure on either side is printed and
 * swallowed. The static block fills strings before TYPE, and the same XOR helpers build both.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSubConfig extends BObject implements IFunctionBlockConfig
{
/*+ ------------------------------------------------------------ BEGIN TYPE INITIALIZATION --*/
	public Type getType() { return TYPE; }
	public static final Type TYPE;
	static Class typeClass;
    private static final String[] strings;

	static
	{
		// strings[0] names the slot behind config 1, and strings[1] names the slot behind config
		// 3.
		strings = (new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")) });

		TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClassType(decodeString(decodeChars("")), false)));
	}

/*+ ------------------------------------------------------------ END TYPE INITIALIZATION --*/
/*+ ------------------------------------------------------------ BEGIN CONSTRUCTORS --*/

	/**
	 * Default constructor.
	 */
	public BSubConfig()
	{
	}

/*+ ------------------------------------------------------------ END CONSTRUCTORS --*/


	public short getConfig1(BHoneywellComponent fbObj)
	{
		short value = 0;
		try
		{
			BStatusNumeric myNumeric = (BStatusNumeric)fbObj.get(strings[0]);
			// The cast narrows through int and then short, truncating toward zero. So 3.9 gives 3,
			// and 70000.0 gives the int 70000, which wraps to the short 4464 (70000 - 65536).
			value = (short)myNumeric.getValue();
		}
		catch(Exception ex)
		{
			// A missing slot, a slot of another type or a null block ends up here, and the method
			// returns the 0 it started with.
			ex.printStackTrace();
			
		}
		return (short)value;
	}
	
	@Override
	public short getConfig2(BHoneywellComponent fbObj)
	{
		// Config 2 has no backing slot, so it always reads 0; setConfig2 likewise discards its
		// value.
		short value = 0;
		
		return value;
	}
	
	public void setConfig1(BHoneywellComponent fbObj, byte val)
	{
		try
		{
			BStatusNumeric myNumeric = (BStatusNumeric)fbObj.get(strings[0]);	
			// The byte widens to a double between -128 and 127 and is set on the numeric object
			// that get returned.
			myNumeric.setValue(val);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
	}
	
	@Override
	public void setConfig2(BHoneywellComponent fbObj, byte val)
	{		
	}

	public short getConfig3(BHoneywellComponent fbObj)
	{
		short value = 0;
		try
		{
			// Same read as getConfig1, but from the slot named by strings[1].
			BStatusNumeric myNumeric = (BStatusNumeric)fbObj.get(strings[1]);
			value = (short)myNumeric.getValue();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			
		}
		return (short)value;
	}
	
	public void setConfig3(BHoneywellComponent fbObj, byte val)
	{
		try
		{
			BStatusNumeric myNumeric = (BStatusNumeric)fbObj.get(strings[1]);
			myNumeric.setValue(val);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
	}
	

	
	/**
	 * Loads the named class with Class.forName; when flag is false, it returns that class's
	 * component type in its place. A ClassNotFoundException is rethrown as NoClassDefFoundError
	 * with the same message.
	 */
	static Class loadClassType(String className, boolean flag)
	{
		Class theClass;
		try
		{
			theClass = Class.forName(className);
			if(!flag)
				theClass = theClass.getComponentType();
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			String localClassName = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(localClassName);
		}
		return theClass;
	}

	/**
	 * Only a one-char array is altered, by XOR with 0x1e; longer arrays are returned as given.
	 */
	private static char[] decodeChars(String str)
	{
		char chars[] = str.toCharArray();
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
		chars[0] ^= 0x1e;
		return chars;
	}

	/**
	 * Each char is XORed with 87, 120, 95, 78 and 30 in turn, by index mod 5, so index 6 gives 6 %
	 * 5 = 1 and key 120; the result is interned.
	 */
	private static String decodeString(char chars[])
	{
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 87;
				break;

			case 1:
				key = 120;
				break;

			case 2:
				key = 95;
				break;

			case 3:
				key = 78;
				break;

			default:
				key = 30;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while(i < chars.length);
		return (new String(chars)).intern();
	}	
}
