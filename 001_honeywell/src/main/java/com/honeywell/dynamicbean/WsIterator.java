package com.honeywell.dynamicbean;

import java.util.Iterator;

public class WsIterator
    implements  Iterator
{

	/**
	 * Possible values for onWhat.
	 */
	public static int ON_KEY = 0, ON_VALUE = 0, ON_PAIR = 0;

	/**
	 * Reference to the Map.
	 */
	private ListMap map = null;
	
	/**
	 * index is the list position of the next pair to return.
	 */
	private int onWhat = 0, index = 0;

	/**
	 * Returns true if more items to iterate.
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		boolean ret = false;
		
		// The size is read on each call, so pairs put during iteration are also visited.
		if( index < map.size() )
		    ret = true;
		
		return( ret );
	}
	
	/**
	 * Returns the next item in the Iterator.
	 * @see java.util.Iterator#next()
	 */
	public Object next()
	{
		// Past the end this throws IndexOutOfBoundsException from the list.
		KeyValuePair pair = map.getPairAt( index );
		
		index++;
		
		// Return based on value of onWhat.
		if( ON_KEY == onWhat )
		    return( pair.getKey() );
		
		else if( ON_VALUE == onWhat )
		    return( pair.getValue() );
		
		return( (Object)pair );
	}
	
	/**
	 * Does nothing; removal is not supported by this implementation.
	 * @see java.util.Iterator#remove()
	 */
	public void remove()
	{
	    // Nothing to do.
	    return;
	}

	/**
	 * Constructs the iterator.
	 */
	public WsIterator( ListMap map, int onWhat )
	{
	    this.map = map;
		this.onWhat = onWhat;
		
		index = 0;
		
		return;
	}
}
