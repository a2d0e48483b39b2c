/*
 * Frozen enum fixture with three constants at ordinals 0, 1 and 4, leaving a gap; the enum
 * convertor test reads 4 back as the ordinal of cool.
 */
package com.honeywell.niagara;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A frozen enum for the tests.
 */
public final class BTestMode
	extends BFrozenEnum
{
	public static final BTestMode off = new BTestMode(0);
	public static final BTestMode heat = new BTestMode(1);
	public static final BTestMode cool = new BTestMode(4);

	public static final Type TYPE = Sys.loadType(BTestMode.class);

	public Type getType()
	{
		return TYPE;
	}

	private BTestMode(int ordinal)
	{
		super(ordinal);
	}
}
