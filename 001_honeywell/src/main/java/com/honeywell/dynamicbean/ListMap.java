package com.honeywell.dynamicbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A simple Map implementation based
 * on inserting and storing items in a list.  Putting an existing
 * key replaces its key/value pair.
 *
 */
public class ListMap
    implements  Map
{
	
	/**
	 * The list used to store the key/value pairs.
	 */
	private ArrayList list = new ArrayList();

	/**
	 * Removes all key/value pairs.
	 * @see java.util.Map#clear()
	 */
	public void clear()
	{
		list.clear();
	}
	
	/**
	 * Returns true if value is a key with a non-null value.
	 * @see java.util.Map#containsKey(Object)
	 */
	public boolean containsKey( Object value )
	{
		boolean ret = false;
		
		// A key mapped to null counts as absent here, though its pair still adds to size().
		if( get( value ) != null )
			ret = true;
		
		return( ret );
	}
	
	/**
	 * Returns true if value is a value.
	 * @see java.util.Map#containsValue(Object)
	 */
	public boolean containsValue( Object value )
	{
		return( values().contains( value ));
	}
	
	/**
	 * Returns the set of key/value entry pairs in the Map.
	 */
	@SuppressWarnings("unchecked")
	public Set entrySet()
	{
	    return( new WsSet( this, WsSet.ON_PAIR ) );
	}
	
	/**
	 * Returns the value of the key.
	 * @see java.util.Map#get(Object)
	 */
	public Object get( Object key )
	{
		Object ret = null;
		KeyValuePair pair = this.getPairByKey( key );
		
		if( pair != null )
			ret = pair.getValue();
		
		return( ret );
	}
	
	/**
	 * Returns true if size == 0.
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty()
	{
		boolean ret = false;
		
		if( size() == 0 )
			ret = true;
		
		return( ret );		
	}
	
	/**
	 * Returns the set of keys for the Map.
	 * @see java.util.Map#keySet()
	 */
	@SuppressWarnings("unchecked")
	public Set keySet()
	{
	    return( new WsSet( this, WsSet.ON_KEY ) );
	}
	
	/**
	 * Adds an entry for key=value.
	 * @see java.util.Map#put(Object, Object)
	 */
	@SuppressWarnings("unchecked")
	public Object put( Object key, Object value )
	{
		// Remove if exists.
		this.remove( key );
		
		// Because the old pair is removed first, a replaced key moves to the end of the list, e.g.
		// putting a, b, then a again leaves the order b, a. Always returns null, even when a value
		// was replaced.
		KeyValuePair pair = new KeyValuePair( key, value );
		this.list.add( pair );
		
		return( null );
	}
	
	/**
	 * Puts all entries of the given map.
	 * @see java.util.Map#putAll(Map)
	 */
	public void putAll( Map set )
	{
		// Each key goes through put, so keys already present move to the end.
		Set keys = set.keySet();
		Iterator iter = keys.iterator();
		
		while( iter.hasNext() )
		{
			Object key = iter.next();
			Object value = set.get( key );
			
			this.put( key, value );
		}
	}
	
	/**
	 * Removes a key/value pair.
	 * @see java.util.Map#remove(Object)
	 */
	public Object remove( Object value )
	{
		int index = -1;
		Object ret = null;
		KeyValuePair pair = null;

		// Find the pair with this key.
		for( int i = 0, nm = size(); i < nm; i++ )
		{
			KeyValuePair test = (KeyValuePair)list.get( i );
			
			if( test.getKey().equals( value ) )
			{
				pair = test;
				index = i;
				break;
			}
		}
		
		if( pair != null )
		{
			list.remove( index );
			ret = pair.getValue();
		}
		
		return( ret );
	}
		
	/**
	 * Returns the number of items in the list.
	 * @see java.util.Map#size()
	 */
	public int size()
	{
	    return( list.size() );
	}
	
	/**
	 * Returns a collection of the non-null values in the map.
	 * @see java.util.Map#values()
	 */
	@SuppressWarnings("unchecked")
	public Collection values()
	{
	    // Pairs whose value is null are left out, so values().size() can be smaller than size().
	    ArrayList ret = new ArrayList();
		Object value = null;
		
		for( int i = 0, nm = size(); i < nm; i++ )
		{
			KeyValuePair pair = (KeyValuePair)this.list.get( i );
		
			if( pair.getValue() != null )
			{
				value = pair.getValue();
				ret.add( value );
			}
		}
		
		return( ret );
	}
	
	/**
	 * Returns the KeyValuePair at the index.
	 */
	public KeyValuePair getPairAt( int index )
	{
	    // Index follows list order; an index outside 0..size()-1 throws IndexOutOfBoundsException.
	    return( (KeyValuePair)list.get( index ) );
	}
	
	/**
	 * Retrieves the key/value pair by the key value.
	 */
	private final KeyValuePair getPairByKey( Object key )
	{
		KeyValuePair ret = null;
		int nm = size();
		
		// Linear scan in insertion order; since put keeps one pair per key, the first match is the
		// only one.
		for( int i = 0; i < nm; i++ )
		{
			KeyValuePair pair = (KeyValuePair)list.get( i );
			
			if( pair.getKey().equals( key ) )
			{
				ret = pair;
				break;
			}
		}
		
		return( ret );
	}
}
