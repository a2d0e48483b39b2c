/*
 * Component fixture with one property per value kind: int, float, double, BLong, string, boolean,
 * frozen enum, facets, ord, name map, time and a nested struct; the complex marshaler test sets
 * each away from its default and checks that it survives a round trip.
 */
package com.honeywell.niagara;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;

/**
 * A component with one property of each kind the marshaler handles, for the tests.
 */
public class BTestPoint
	extends BComponent
{
	public static final Property count = newProperty(0, 1, null);
	public static final Property gain = newProperty(0, 1.5f, null);
	public static final Property offset = newProperty(0, 0.25, null);
	public static final Property total = newProperty(0, BLong.make(0), null);
	public static final Property label = newProperty(0, "", null);
	public static final Property enabled = newProperty(0, false, null);
	public static final Property mode = newProperty(0, BTestMode.off, null);
	public static final Property facets = newProperty(0, BFacets.NULL, null);
	public static final Property source = newProperty(0, BOrd.NULL, null);
	public static final Property names = newProperty(0, BNameMap.DEFAULT, null);
	public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
	/**
	 * The test reaches this struct through get and changes its high value in place before
	 * marshaling.
	 */
	public static final Property range = newProperty(0, new BTestRange(), null);

	public static final Type TYPE = Sys.loadType(BTestPoint.class);

	public Type getType()
	{
		return TYPE;
	}
}
