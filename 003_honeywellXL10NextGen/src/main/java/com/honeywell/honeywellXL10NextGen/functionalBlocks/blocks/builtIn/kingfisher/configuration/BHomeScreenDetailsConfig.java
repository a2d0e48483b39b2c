/*
 * Holds one home screen's name, description, option type, default flag, display choice and update
 * rate as component properties, and reacts when the update rate is edited. When that rate changes
 * outside decoding or copying, changed() climbs the parent chain and calls setSbusModified(true)
 * on BSBusWallModule ancestors. The shared static BKFConfig.bypassChecks decides whether that walk
 * stops at the first wall module or keeps going to the top. The two private helpers build the
 * strings for the rate's unit by XOR on characters.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumHomeScreenOptions;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

/**
 * Object used to store the Home Screen Details like:
 * Home Screen Name, Description, Option Type, Default flag,
 * Display and Update Rate.
 *
 */
public class BHomeScreenDetailsConfig 
  extends BComponent
{
	public static final Property homescreenName = newProperty(0, new String(""), null);
	
	public String getHomescreenName() { return getString(homescreenName); }
	
	public void setHomescreenName(String v) { setString(homescreenName, v, null); }
	
	public static final Property description = newProperty(0, new String(""), null);
	
	public String getDescription() { return getString(description); }
	
	public void setDescription(String v) { setString(description, v, null); }
	
	public static final Property optionType = newProperty(0, 0, null);
	
	public int getOptionType() { return getInt(optionType); }
	
	public void setOptionType(int v) { setInt(optionType, v, null); }
	
	public static final Property setAsDefault = newProperty(0, false, null);
	
	public boolean getSetAsDefault() { return getBoolean(setAsDefault); }
	
	public void setSetAsDefault(boolean v) { setBoolean(setAsDefault, v, null); }
	
	/**
	 * Defaults to the Temp option of BEnumHomeScreenOptions; the getter casts to BEnum, so any
	 * value stored here must be an enum.
	 */
	public static final Property homeScreenDisplay = newProperty(0, 
			BEnumHomeScreenOptions.Temp, null);
	
	public BEnum getHomeScreenDisplay() { return (BEnum)get(homeScreenDisplay); }
	
	public void setHomeScreenDisplay(BEnum v) { set(homeScreenDisplay, v, null); }

	/**
	 * Defaults to 10, with facets giving three decimal places and a range of 0.3 to 300; both
	 * strings of the unit come from the private helpers below.
	 */
	public static final Property homeScreenUpdateRate = newProperty(4, 10f,
			BFacets.makeNumeric(BUnit.make(decodeChars(prepareChars("")), decodeChars(prepareChars("")), BDimension.DEFAULT),
					BInteger.make(3), BDouble.make(0.3d), BDouble.make(300d)));
	
	public float getHomeScreenUpdateRate() { return getFloat(homeScreenUpdateRate); }
	
	public void setHomeScreenUpdateRate(float v) { setFloat(homeScreenUpdateRate, v, null); }
	
	@Override
	public Type getType() {
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BHomeScreenDetailsConfig.class);
	
	@Override public void changed(Property p, Context cx) 
	{
		// The shared static is read once on entry, so changing it during the walk does not affect
		// this call.
		boolean bypassChecks = BKFConfig.bypassChecks;
		// A null context ends the call, and so do decoding and copying, so loading or duplicating
		// a configuration does not mark any wall module as modified.
		if (cx == null) return;
		if (cx.equals(Context.decoding) || cx.equals(Context.copying)) return;
		if (p.getName().equals(homeScreenUpdateRate.getName()))
		{
			// walk up the ancestors until the owning wall module is found
			BComplex subscriber = getParent();
			// With checks on, checkNull starts true, so a missing parent ends the call, and the
			// walk returns after marking the first wall module it finds. Example for the chain
			// details, then config, then wall module, then folder: the loop tests config, moves to
			// the module, calls setSbusModified(true) and returns. With bypassChecks true, the
			// first parent is used without the null test, the same module is marked, and the walk
			// goes on upward until a null parent ends it.
			boolean checkNull = !bypassChecks;
			while (true)
			{
				if (checkNull)
				{
					if (subscriber == null)
					{
						return;
					}
					checkNull = false;
					continue;
				}
				if (subscriber instanceof BSBusWallModule)
				{
					((BSBusWallModule)subscriber).setSbusModified(true);
					if (!bypassChecks)
					{
						return;
					}
				}
				subscriber = ((BComponent)subscriber).getParent();
				checkNull = true;
			}
		}
	}
	
	// Decoding of the protected string constants.
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		// Only a one-character input is altered, by XOR with 0x2a; input of any other length
		// passes through unchanged.
		if (chars.length == 1)
			chars[0] ^= 0x2a;
		return chars;
	}
	
	private static String decodeChars(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key cycles every five positions, so index 7 uses 7 % 5 = 2 and key 37; each
			// character is XORed with its key in place.
			switch (i % 5)
			{
				case 0:
					key = 45;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical String instance for these contents.
		return new String(chars).intern();
	}
}
