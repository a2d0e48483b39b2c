/*
 * Struct fixture with two float properties, low defaulting to 0 and high to 100; it sits inside
 * BTestPoint so that a nested complex goes through the marshalers.
 */
package com.honeywell.niagara;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A struct nested in BTestPoint for the tests.
 */
public class BTestRange
	extends BStruct
{
	public static final Property low = newProperty(0, 0.0f, null);
	public static final Property high = newProperty(0, 100.0f, null);

	public static final Type TYPE = Sys.loadType(BTestRange.class);

	public Type getType()
	{
		return TYPE;
	}
}
