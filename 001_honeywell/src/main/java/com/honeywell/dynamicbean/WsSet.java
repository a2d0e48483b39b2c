package com.honeywell.dynamicbean;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A view of a ListMap's keys or key/value pairs, in the map's order.
 */
public class WsSet
    extends AbstractSet
{
	/**
	 * What the set holds: the keys or the KeyValuePairs.
	 */
	public static final int ON_KEY = 0, ON_PAIR = 2;

	/**
	 * Reference to the Map.
	 */
	private ListMap map = null;

	private int onWhat = ON_KEY;

	/**
	 * Constructs the view.
	 */
	public WsSet( ListMap map, int onWhat )
	{
		this.map = map;
		this.onWhat = onWhat;
	}

	/**
	 * Returns an iterator over the keys or pairs.
	 */
	public Iterator iterator()
	{
		return( new WsIterator( map, onWhat ) );
	}

	/**
	 * Returns the number of pairs in the map.
	 */
	public int size()
	{
		return( map.size() );
	}
}
