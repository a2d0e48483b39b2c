package com.honeywell.dynamicbean;

import java.util.Map;

/**
 * One key/value entry of a ListMap.
 */
public class KeyValuePair
	implements Map.Entry
{
	private Object key = null;
	private Object value = null;

	/**
	 * Constructs the pair.
	 */
	public KeyValuePair( Object key, Object value )
	{
		this.key = key;
		this.value = value;
	}

	/**
	 * Returns the key.
	 */
	public Object getKey()
	{
		return( key );
	}

	/**
	 * Returns the value.
	 */
	public Object getValue()
	{
		return( value );
	}

	/**
	 * Replaces the value and returns the old one.
	 */
	public Object setValue( Object value )
	{
		Object old = this.value;
		this.value = value;
		return( old );
	}
}
