/*
 * Holds one wall-module navigation entry as a Baja vector: three key values stored as floats and a
 * screen type enum that defaults to Tenant. The facets of each property, built by
 * CustomeFacetsUtil.makeFacets, pair an element type with three numbers. leftKey and middleKey
 * share a leading 0 and differ in the second number (0 and 4). rightKey and screenType repeat that
 * pattern with a leading 1. All four carry 4 as the third number.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleNavigation extends BVector
{
	/**
	 * Each key defaults to 15. A new entry keeps that value unless a setter or the int constructor
	 * changes it.
	 */
	public static final Property		leftKey			= newProperty(
																	0,
																	15,
																	CustomeFacetsUtil.makeFacets(
																			BCustomeElementType.ub,
																			0,
																			0,
																			4,
																			null));
	public static final Property		middleKey		= newProperty(
																	0,
																	15,
																	CustomeFacetsUtil.makeFacets(
																			BCustomeElementType.ub,
																			0,
																			4,
																			4,
																			null));
	public static final Property		rightKey		= newProperty(
																	0,
																	15,
																	CustomeFacetsUtil.makeFacets(
																			BCustomeElementType.ub,
																			1,
																			0,
																			4,
																			null));
	public static final Property		screenType		= newProperty(
																	0,
																	BDynamicEnum.make(BScreenEnumType.Tenant),
																	CustomeFacetsUtil.makeFacets(
																			BCustomeElementType.eb,
																			1,
																			4,
																			4,
																			null));

	public static final Type	TYPE;
	static Class				typeClass;

	static
	{
		Class clazz = typeClass;
		if (clazz == null)
		{
			// Decode the class name
			char[] chars = "".toCharArray();
			// Each character is XORed with one of five constants, chosen by its index modulo 5.
			for (int i = 0; i == 0 || i < chars.length; i++)
			{
				chars[i] ^= (char) (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 24 : 122)
						: 110) : 28) : 101);
			}
			// With false, loadTypeClass hands back the component type of the named class, and
			// Sys.loadType registers that type.
			clazz = loadTypeClass(new String(chars).intern(), false);
			typeClass = clazz;
		}
		TYPE = Sys.loadType(clazz);
	}

	public BWallModuleNavigation()
	{
	}

	/**
	 * Sets leftKey to i and screenType to Tenant. middleKey and rightKey keep their default of 15,
	 * so new BWallModuleNavigation(0) gives keys 0, 15, 15.
	 */
	public BWallModuleNavigation(int i)
	{
		super();
		setLeftKey(i);
		setScreenType(BDynamicEnum.make(BScreenEnumType.Tenant));
	}

	public float getLeftKey()
	{
		return getFloat(leftKey);
	}

	public void setLeftKey(float f)
	{
		setFloat(leftKey, f, null);
	}

	public float getMiddleKey()
	{
		return getFloat(middleKey);
	}

	public void setMiddleKey(float f)
	{
		setFloat(middleKey, f, null);
	}

	public float getRightKey()
	{
		return getFloat(rightKey);
	}

	public void setRightKey(float f)
	{
		setFloat(rightKey, f, null);
	}

	public BDynamicEnum getScreenType()
	{
		return ((BDynamicEnum) get(screenType));
	}

	public void setScreenType(BDynamicEnum bdyEnum)
	{
		set(screenType, bdyEnum, null);
	}

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * When isForXL10 is false, the loaded class is replaced by its component type. A
	 * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message, so the
	 * failure shows up from the static initializer.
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
