package com.honeywell.dynamicbean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A tree of named values where each value is either a String or a nested DynamicBean; primitives
 * are stored as their String form and parsed again on read.
 */
public class DynamicBean
{
	// bean data
	private Map element = new ListMap();
	
	/**
	 * constructor
	 */
	public DynamicBean()
	{
		
	} // end constructor
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key key; e.g., "title"
	 * @param value object value; String or DynamicBean
	 */
	public void add( String key, Object value )
	{
		// A null value is ignored, so it never clears an entry already stored under the key.
		if ( value == null )
			return;
		
		// Values other than DynamicBean and String are dropped without error.
		if (value instanceof DynamicBean )
			add( key, (DynamicBean)value );
		else if ( value instanceof String )
			add( key, (String)value );
	} // end add
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key key; e.g., "person"
	 * @param bean object value; DynamicBean object
	 */
	protected void add( String key, DynamicBean bean )
	{	
		// An existing entry under the key is replaced, not merged.
		if ( bean != null )
			element.put(key, bean);

		return;	
	} // end add Object Value
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key key; e.g., "title"
	 * @param value String value
	 */
	protected void add( String key, String value )
	{
		if ( value != null )
			element.put(key, value);
		return;
	} // end add String Value
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key
	 * @param value
	 */
	public void add( String key, boolean value )
	{
		this.add( key, String.valueOf(value) );		
	} // end add Boolean Value
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key
	 * @param value
	 */
	public void add( String key, int value )
	{
		this.add( key, String.valueOf(value) );		
	}  // end add int Value
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key
	 * @param value
	 */
	public void add( String key, long value )
	{
		this.add( key, String.valueOf(value) );		
	} // end add long value
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key
	 * @param value
	 */
	public void add( String key, float value )
	{
		// The float is stored as text, e.g. 1.5f becomes "1.5" and an infinite value becomes
		// "Infinity", which the numeric getters map back.
		this.add( key, String.valueOf(value) );		
	} // end add float value
	
	
	/**
	 * Add the key-value pair to this bean.
	 * @param key
	 * @param value
	 */
	public void add( String key, double value )
	{
		this.add( key, String.valueOf(value) );		
	} // end add double value


	/**
	 * Return the names of this DynamicBean.
	 * @return a Set of names (String).
	 */
	public Set getNames()
	{
		return element.keySet();
	} // end getNames
	
	
	/**
	 * Return the number of the dynamicBean elements.
	 * @return the number
	 */
	public int getSize()
	{
		return element.size();
	} // end getSize
	
	
	/**
	 * Has element.
	 * @param name element name; e.g., "title"
	 * @return a boolean to indicate whether it has the element name
	 */
	public boolean hasElement( Object name )
	{
		// Goes straight to ListMap.containsKey, which is true only for a non-null value; dotted
		// paths are not followed here.
		return element.containsKey( name );		
	} // end hasElement
	

	/**
	 * Is element DynamicBean.
	 * @param name element name; e.g., "title"
	 * @return a boolean to indicate if it is a DynamicBean
	 */
	public boolean isDynamicBean( String name )
	{
		return ( getValue(name) instanceof DynamicBean );
	} // end isDynamicBean
	
	
	/**
	 * Is element String.
	 * @param name element name; e.g., "title"
	 * @return a boolean to indicate if it is a String
	 */
	public boolean isString( String name )
	{
		return ( getValue(name) instanceof String );
	} // end isString
	

	/**
	 * Is element Boolean.
	 * @param name element name; e.g., "title"
	 * @return a boolean to indicate if it is a Boolean
	 */
	public boolean isBoolean( String name )
	{
		// Only "true" or "false" in any case count; a missing name throws NullPointerException
		// rather than returning false.
		String value = getString( name );	
		
		// The key is not found/null.
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else if ( value.equalsIgnoreCase("true") ||
				  value.equalsIgnoreCase("false") )
			return true;
		
		return false;		
	} // end isBoolean
	
	
	/**
	 * Is element int.
	 * @param name element name; e.g., "title"
	 * @return a boolean to indicate if it is an int
	 */
	public boolean isInt( String name )
	{	
		String value = getString( name );
		
		// The key is not found/null.
		if ( value == null )
			throw new NullPointerException( "Key not found" );	
		else
		{
			try 
			{		
				// parseInt rejects text such as "3.5", "Infinity" or "2147483648", which is beyond
				// the int range, so those report false.
				Integer.parseInt( value );
				return true;
			} 
			catch (Exception e) 
			{/* Ignored */ }
		}
		
		return false;
	} // end isInt
	
	
	/**
	 * Is element double.
	 * @param name element name; e.g., "title"
	 * @return a boolean to indicate if it is a double
	 */
	public boolean isDouble( String name )
	{
		String value = getString( name );
		
		// The key is not found/null.
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else
		{
			try 
			{			
				// Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity".
				Double.parseDouble( value );
				return true;
			} 
			catch (Exception e) 
			{/* Ignored */ }
		}
		
		return false;
	} // end isDouble


	/**
	 * Return the bean under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the DynamicBean under the name; null if no such bean.
	 */
	public DynamicBean getDynamicBean( String name )
	{
		// The cast throws ClassCastException when the name holds a String.
		return (DynamicBean) getValue(name);
	} // end getDynamicBean
	

	/**
	 * Return the bean under the specified name, with default value
	 * specified.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the DynamicBean under the name; default value if no such bean.
	 */
	public DynamicBean getDynamicBean( String name, DynamicBean defVal )
	{
		DynamicBean object = getDynamicBean( name );
		if ( object != null )
			return object;
		
		return defVal;	
	} // end getDynamicBean Default
	
	
	/**
	 * Return the string under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the String under the name; null if no such string.
	 */
	public String getString( String name )
	{
		// The cast throws ClassCastException when the name holds a DynamicBean; check isString
		// first if either may occur.
		return (String) getValue(name);
	} // end getString

	
	/**
	 * Return the string under the specified name, with default value
	 * specified.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the String under the name; default value if no such string.
	 */
	public String getString( String name, String defVal )
	{
		String value = getString( name );
		if (value != null)
			return value;
		
		return defVal;		
	} // end getString Default
	
	
	/**
	 * Get the boolean value under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the boolean under the name
	 * @throws NullPointerException if no such string.
	 */
	public boolean getBoolean( String name )
	{
		// A missing value throws; any text other than "true" (ignoring case) yields false, e.g.
		// "yes" or "1".
		String value = getString( name );
		
		// The key is not found/null.
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else
			return new Boolean(value).booleanValue();
	} // end getBoolean
	

	/**
	 * Get the boolean value under the specified name.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the boolean under the name; default value if no such string.
	 */
	public boolean getBoolean( String name, boolean defVal )
	{
		// Only a missing value falls back to defVal; a bean-valued name still throws
		// ClassCastException.
		try 
		{
			return getBoolean( name );
		} 
		catch (NullPointerException ex) 
		{
			return defVal;
		}
	} // end getBoolean default
	

	/**
	 * Get the integer value under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the integer value under the name
	 * @throws NullPointerException if no value.
	 */
	public int getInt( String name )
	{
		// "Infinity" and "-Infinity" are the text that add(key, double) or add(key, float) stores
		// for infinite values, so they are clamped to the int range; other non-integers such as
		// "3.5" throw NumberFormatException.
		String value = getString(name);
		
		// The key is not found/null
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else if ( "Infinity".equals(value) )
			return Integer.MAX_VALUE;
		else if ( "-Infinity".equals(value) )
			return Integer.MIN_VALUE;
		else
			return Integer.parseInt( value );
	} // end getInt integer
	
	

	/**
	 * Get the long value under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the long value under the name
	 * @throws NullPointerException if no value.
	 */
	public long getLong( String name )
	{
		// Infinite text is clamped to the long range, as in getInt.
		String value = getString(name);
		
		// The key is not found/null
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else if ( "Infinity".equals(value) )
			return Long.MAX_VALUE;
		else if ( "-Infinity".equals(value) )
			return Long.MIN_VALUE;
		else
			return Long.parseLong( value );	
	} // end getLong
	
	
	/**
	 * Get the integer value under the specified name with default value specified.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the integer value under the name; default value if no value.
	 */
	public int getInt( String name, int defVal )
	{
		// Catches only NullPointerException, so a missing value returns defVal but unparsable text
		// like "abc" still throws NumberFormatException.
		try 
		{
			return getInt(name);
		} 
		catch (NullPointerException ex) 
		{
			return defVal;
		}
	} // end getInt integer
	
	
	/**
	 * Get the long value under the specified name with default value specified.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the long value under the name; default value if no value.
	 */
	public long getLong( String name, long defVal )
	{
		try 
		{
			return getLong(name);
		} 
		catch (NullPointerException ex) 
		{
			return defVal;
		}
	} // end getLong
	
	

	/**
	 * Get the float value under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the float value under the name
	 * @throws NullPointerException if no value.
	 */
	public float getFloat( String name )
	{
		String value = getString(name);
		
		// The key is not found/null
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else if ( "Infinity".equals(value) )
			return Float.POSITIVE_INFINITY;
		else if ( "-Infinity".equals(value) )
			return Float.NEGATIVE_INFINITY;
		else
			return Float.parseFloat( value );
	} // end getFloat
	
	
	/**
	 * Get the float value under the specified name with default value specified.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the float value under the name; default value if no value.
	 */
	public float getFloat( String name, float defVal )
	{
		try 
		{
			return getFloat(name);
		} 
		catch (NullPointerException ex) 
		{
			return defVal;
		}
	} // end getFloat
	
	

	/**
	 * Get the double value under the specified name.
	 * @param name element name; e.g., "title"
	 * @return the double value under the name
	 * @throws NullPointerException if no value.
	 */
	public double getDouble( String name )
	{
		String value = getString(name);
		
		// The key is not found/null
		if ( value == null )
			throw new NullPointerException( "Key not found" );
		else if ( "Infinity".equals(value) )
			return Double.POSITIVE_INFINITY;
		else if ( "-Infinity".equals(value) )
			return Double.NEGATIVE_INFINITY;
		else
			return Double.parseDouble( value );
	} // end getDouble


	/**
	 * Get the double value under the specified name with default value specified.
	 * @param name element name; e.g., "title"
	 * @param defVal default value;
	 * @return the double value under the name; default value if no value.
	 */
	public double getDouble( String name, double defVal )
	{
		try 
		{
			return getDouble(name);
		} 
		catch (NullPointerException ex) 
		{
			return defVal;
		}
	} // end getDouble
	
	

	/**
	 * Return a String of all elements with a initial tab.
	 * @param tab tabs to insert in front of each key
	 */
	public String getStringDump( String tab )
	{
		// A null tab means no indent at the top level.
		if ( tab == null )
			tab = "";
		
		StringBuffer sb = new StringBuffer();
		
		for ( Iterator iter = this.getNames().iterator(); iter.hasNext(); )
		{
			String key = (String)iter.next();			
			sb.append(tab + key + " = ");
			
			if ( isDynamicBean(key) )
			{
				sb.append('\n');
				// Each nesting level adds one tab, e.g. "db1 = \n\ta12 = b12\n" for a bean holding
				// a12 under db1.
				sb.append( (getDynamicBean(key)).getStringDump(tab+'\t') );
			}
			else
				sb.append( getString(key) + '\n' );
		} // end for
		
		return sb.toString();
	} // end getStringDump


	/**
	 * Return the value under the specified name with "." representing the hierarchy.
	 * @param name element name; e.g., "title"
	 * @return the object value either String or DynamicBean.
	 */
	protected Object getValue( String name )
	{		
		// Check if it is DynamicBean or String Object.
		int position = name.indexOf('.');
		// Every dot is treated as a path separator, so a key that itself contains '.' can be
		// stored by add but is not reached here.
		if ( position < 0 )
			return element.get(name);
		else
		{
			// The name is split at the first '.', e.g. "db1.a12" looks up "db1" here and "a12" in
			// that bean, so deeper paths recurse one level per dot.
			String subKeyStr = name.substring(0, position);
			String subString = name.substring( position+1 );
			
			Object obj = element.get(subKeyStr);
			// A missing or String-valued first segment yields null rather than an exception.
			if ( obj == null )
				return null;
			else if ( isDynamicBean(subKeyStr) )
				return getDynamicBean( subKeyStr ).getValue(subString);
			else
				return null;
		}		
	} // end getValue
	


	/**
	 * Testing the main method.
	 */
	public static void main(String[] args)
	{
		DynamicBean s = new DynamicBean();
		DynamicBean w = new DynamicBean();

		s.add("a1", "b1");
		s.add("a2", "b2");
		s.add("a3", "b3");

		w.add("a12", "b12");
		w.add("a22", "b22");
		w.add("a32", "b32");
		w.add("a42", "b42");
		w.add("a52", "b52");
		
		s.add("db1", w);
		s.add("a4", "b4");
		s.add("a5", "b5");
		// Re-adding "a5" replaces the earlier value, so getString("a5") prints "b5_modified".
		s.add("a5", "b5_modified");
		
		System.out.println( s.getStringDump(null) );	
		
		System.out.println( s.getString("db1.a12") );	
		System.out.println( s.getString("db1.a52") );	
		System.out.println( s.isDynamicBean("db1") );
		
		System.out.println( s.getString("a1") );	
		System.out.println( s.getString("a5") );
	
		return;
	} // end main
	
	
} // end class DynamicBean
