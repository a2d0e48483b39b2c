/*
 * Models a fixed table of nine navigation rows, one per wall-module screen, each held in a
 * BWallModuleNavigation property. Row 0 is built with the int constructor, so its leftKey starts
 * at 0. Rows 1 to 8 use the no-arg constructor and keep the property defaults. The rowN getters
 * and setters reach the slots directly. The named screen getters each map a screen to one fixed
 * row, so renaming or reusing a row property changes what that screen getter returns. Byte-order
 * handling does nothing here, whereas BWMSetPointsStore swaps four-byte words.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleNavigationStore extends BKFStore
{
	/**
	 * row0 differs from the other rows only in leftKey, which is 0 instead of 15. screenType is
	 * Tenant in every row.
	 */
	public static final Property	row0			= newProperty(
															0,
															new BWallModuleNavigation(0),
															null);
	public static final Property	row1			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row2			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row3			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row4			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row5			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row6			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row7			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);
	public static final Property	row8			= newProperty(
															0,
															new BWallModuleNavigation(),
															null);

	/**
	 * TYPE is resolved once, when the class loads.
	 */
	public static final Type		TYPE;
	static Class					typeClass33;

	static
	{
		// typeClass33 caches the resolved class, so the name lookup runs only while it is still
		// null.
		Class clazz = typeClass33;
		if (clazz == null)
		{
			// Decode the class name
			char[] chars = "".toCharArray();
			for (int i = 0; i == 0 || i < chars.length; i++)
			{
				// Each character is XORed with one of five constants chosen by its index modulo 5.
				// These constants differ from the sets used in the other two classes.
				chars[i] ^= (char) (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 61 : 21)
						: 120) : 100) : 97);
			}
			// With false, the component type of the named class is what gets cached and
			// registered.
			clazz = loadTypeClass(new String(chars).intern(), false);
			typeClass33 = clazz;
		}
		TYPE = Sys.loadType(clazz);
	}

	/**
	 * Every getter casts the slot value to BWallModuleNavigation. Each setter passes a null
	 * context to set.
	 */
	public BWallModuleNavigation getRow0()
	{
		return ((BWallModuleNavigation) get(row0));
	}

	public void setRow0(BWallModuleNavigation wallModuleNavigation)
	{
		set(row0, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow1()
	{
		return ((BWallModuleNavigation) get(row1));
	}

	public void setRow1(BWallModuleNavigation wallModuleNavigation)
	{
		set(row1, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow2()
	{
		return ((BWallModuleNavigation) get(row2));
	}

	public void setRow2(BWallModuleNavigation wallModuleNavigation)
	{
		set(row2, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow3()
	{
		return ((BWallModuleNavigation) get(row3));
	}

	public void setRow3(BWallModuleNavigation wallModuleNavigation)
	{
		set(row3, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow4()
	{
		return ((BWallModuleNavigation) get(row4));
	}

	public void setRow4(BWallModuleNavigation wallModuleNavigation)
	{
		set(row4, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow5()
	{
		return ((BWallModuleNavigation) get(row5));
	}

	public void setRow5(BWallModuleNavigation wallModuleNavigation)
	{
		set(row5, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow6()
	{
		return ((BWallModuleNavigation) get(row6));
	}

	public void setRow6(BWallModuleNavigation wallModuleNavigation)
	{
		set(row6, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow7()
	{
		return ((BWallModuleNavigation) get(row7));
	}

	public void setRow7(BWallModuleNavigation wallModuleNavigation)
	{
		set(row7, wallModuleNavigation, null);
	}

	public BWallModuleNavigation getRow8()
	{
		return ((BWallModuleNavigation) get(row8));
	}

	public void setRow8(BWallModuleNavigation wallModuleNavigation)
	{
		set(row8, wallModuleNavigation, null);
	}

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Leaves pduHex untouched and, unlike BWMSetPointsStore, does not assign lengthCounter.
	 */
	public void changeEndinessAndUpdateTableLength(byte[] pduHex, int startPosition, int totalLength)
	{
		// Intentionally left empty
	}

	/*
	 * Tenant screen
	 */
	public BWallModuleNavigation getTenantScreen()
	{
		// The mapping is fixed by index: Tenant is row 0, Contractor row 1, and so on down to
		// Override Options at row 8. Any change to the screen order means changing these mappings.
		return (getRow0());
	}

	/*
	 * Contractor screen
	 */
	public BWallModuleNavigation getContractorScreen()
	{
		return (getRow1());
	}

	/*
	 * System Mode screen
	 */
	public BWallModuleNavigation getSystemModeScreen()
	{
		return (getRow2());
	}

	/*
	 * View More screen
	 */
	public BWallModuleNavigation getViewMoreScreen()
	{
		return (getRow3());
	}

	/*
	 * Set Home screen
	 */
	public BWallModuleNavigation getSetHomeScreen()
	{
		return (getRow4());
	}

	/*
	 * View More Settings screen
	 */
	public BWallModuleNavigation getViewMoreSettingsScreen()
	{
		return (getRow5());
	}

	/*
	 * Category Display screen
	 */
	public BWallModuleNavigation getCategoryDisplayScreen()
	{
		return (getRow6());
	}

	/*
	 * Parameter Display screen
	 */
	public BWallModuleNavigation getParameterDisplayScreen()
	{
		return (getRow7());
	}

	/*
	 * Override Options screen
	 */
	public BWallModuleNavigation getOverrideOptionsScreen()
	{
		return (getRow8());
	}

	/**
	 * Same lookup as in the other loaders: false swaps in the component type, and a missing class
	 * surfaces as NoClassDefFoundError carrying its message.
	 */
	static Class loadTypeClass(String name, boolean isForXL10)
	{
		try
		{
			Class clazz = Class.forName(name);

			if (!isForXL10)
			{
				clazz = clazz.getComponentType();
			}
			return clazz;
		}
		catch (ClassNotFoundException e)
		{
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}
	}
}
