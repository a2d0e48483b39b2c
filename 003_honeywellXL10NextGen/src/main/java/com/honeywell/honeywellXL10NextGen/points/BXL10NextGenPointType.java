/*
 * Defines the frozen enumeration of XL10 point kinds. Each int constant is the ordinal of one
 * shared instance, and the make methods map an ordinal or tag back to that instance, so callers
 * can compare point types with ==.
 */
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXL10NextGenPointType defines point types
 *
 *
 */
public final class BXL10NextGenPointType extends BFrozenEnum
{
	/*-
	 class BXL10NextGenPointType
	 {
	 }
	 -*/
	/* +------------ BEGIN BAJA AUTO GENERATED CODE -------------+ */
	/* @formatter:off */

	public static final int XL_10_CONSTANT = 0;
	public static final int XL_10_NVI = 1;
	public static final int XL_10_NCI = 2;
	public static final int XL_10_AI = 3;
	public static final int XL_10_DI = 4;
	/**
	 * Ordinals jump from 4 to 51, so the range is not contiguous. Look values up by ordinal rather
	 * than by position; for example, make(52) yields xl10_ao.
	 */
	public static final int XL_10_NVO = 51;
	public static final int XL_10_AO = 52;
	public static final int XL_10_DO = 53;
	/**
	 * Plain mutable static ints shared by all code, not members of the enum range.
	 */
	public static int flowFlag;
	public static int sentinelFlag;

	public static final BXL10NextGenPointType xl10_constant = new BXL10NextGenPointType(XL_10_CONSTANT);
	public static final BXL10NextGenPointType xl10_nvi = new BXL10NextGenPointType(XL_10_NVI);
	public static final BXL10NextGenPointType xl10_nci = new BXL10NextGenPointType(XL_10_NCI);
	public static final BXL10NextGenPointType xl10_ai = new BXL10NextGenPointType(XL_10_AI);
	public static final BXL10NextGenPointType xl10_di = new BXL10NextGenPointType(XL_10_DI);
	public static final BXL10NextGenPointType xl10_nvo = new BXL10NextGenPointType(XL_10_NVO);
	public static final BXL10NextGenPointType xl10_ao = new BXL10NextGenPointType(XL_10_AO);
	public static final BXL10NextGenPointType xl10_do = new BXL10NextGenPointType(XL_10_DO);

	public static final BXL10NextGenPointType make(int ordinal)
	{
		// Every member shares the same range of all eight values, so xl10_constant only serves as
		// the entry point for the lookup.
		return (BXL10NextGenPointType) xl10_constant.getRange().get(ordinal, false);
	}

	public static final BXL10NextGenPointType make(String tag)
	{
		return (BXL10NextGenPointType) xl10_constant.getRange().get(tag);
	}


	/* @formatter:on */
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	// type management
	public static final Type TYPE = Sys.loadType(BXL10NextGenPointType.class);

	@Override
	public Type getType() { return TYPE; }

	/**
	 * Private constructor.
	 */
	private BXL10NextGenPointType(int ordinal)
	{
		// The constructor is private, so the eight static instances are the only values that can
		// exist.
		super(ordinal);
	}
}
