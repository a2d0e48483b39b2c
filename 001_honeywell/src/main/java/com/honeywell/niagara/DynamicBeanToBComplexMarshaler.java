package com.honeywell.niagara;

import com.honeywell.dynamicbean.DynamicBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;
import javax.baja.util.BTypeSpec;

/**
 * Both directions share the key names below, so changing one changes the stored format that the
 * other side reads.
 */
public class DynamicBeanToBComplexMarshaler 
{
	/**
	 * Global Constants.
	 */
	private static final String TYPE = "type";
	private static final String VALUE = "value";
	private static final String UNIT_NAME = "unitName";
	private static final String UNIT_SYMBOL = "symbol";	
	
	/**
	 * Constructor
	 */
	public DynamicBeanToBComplexMarshaler()
	{		
		
	}
	
	
	/**
	 * Create a BComplex of the bean's type and fill its properties from the bean.
	 * @param bean DynamicBean holding the type spec and property values
	 * @return the BComplex
	 */
	public BComplex unmarshal( DynamicBean bean )
	{
		// The bean must hold an encoded type spec under "type"; the instance is cast to BComplex,
		// so a simple type throws ClassCastException.
		BTypeSpec spec = BTypeSpec.make( bean.getString(TYPE) );
		BComplex complex = (BComplex)spec.getInstance();
		
		constructComplexBean( complex, bean );
		
		return complex;
	} // end unmarshal
	
	
	/**
	 * Build BFacets from a DynamicBean of facet name to type/value beans.
	 * @param bean facets DynamicBean
	 * @return the BFacets
	 */
	public BFacets getFacets( DynamicBean bean )
	{
		// Each facet is a nested bean holding "type" and "value", as written by
		// getDynamicBean(BFacets); facets of other types are left out of the result.
		Iterator iter = bean.getNames().iterator();
		Map map = new HashMap();
		
		for ( ; iter.hasNext(); )
		{
			// Facet Name 
			String key = (String) iter.next();
			
			// Get the DynamicBean for this facet
			DynamicBean dynamicBean = bean.getDynamicBean( key );
			
			// Type
			Type type = BTypeSpec.make ( dynamicBean.getString(TYPE) ).getResolvedType();
			
			// BInteger
			if ( type.is( BInteger.TYPE ) )
				map.put( key, BInteger.make(dynamicBean.getInt(VALUE)) );
			
			// BFloat
			else if ( type.is(BFloat.TYPE) )
				map.put( key,
						 BFloat.make(dynamicBean.getString(VALUE)) );
			
			// BDouble
			else if ( type.is(BDouble.TYPE) )
				map.put( key,
						 BDouble.make(dynamicBean.getDouble(VALUE)) );
			
			// BLong
			else if ( type.is(BLong.TYPE) )
				map.put( key,
						 BLong.make(dynamicBean.getString(VALUE)) );
			
			// BString
			else if ( type.is(BString.TYPE) )
				map.put( key,
						 BString.make(dynamicBean.getString(VALUE)) );
			
			// BBoolean
			else if ( type.is(BBoolean.TYPE) )
				map.put( key,
						 BBoolean.make(dynamicBean.getBoolean(VALUE)) );
			
			// BDynamicEnum
			else if ( type.is(BDynamicEnum.TYPE) )
				map.put( key, 
						 (BDynamicEnum)EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor( (dynamicBean.getDynamicBean(VALUE)) ) );
			
			// BEnumRange
			else if ( type.is(BEnumRange.TYPE) )
			{
				DynamicBean db = dynamicBean.getDynamicBean( VALUE );
				Set names = db.getNames();
				
				String []tags = new String[ names.size() ];
				int []ordinals = new int[ names.size() ];
				int i = 0;
				
				// tags and ordinals fill in parallel in the order the names iterate, e.g. {off=0,
				// on=1} gives tags ["off","on"] and ordinals [0,1].
				for (Iterator iterator = names.iterator(); iterator.hasNext(); )
				{
					String name = (String )iterator.next();
					
					tags[i] = name;
					ordinals[i] = db.getInt( name );
					i = i + 1;
				} // end for iterator
				
				map.put( key, BEnumRange.make(ordinals, tags) );
			}
			
			// BUnit
			else if ( type.is(BUnit.TYPE) )
			{
				String unitName = 
					dynamicBean.getDynamicBean(VALUE).getString( UNIT_NAME );
								
				BUnit unit = null;

				try 
				{
					// If the lookup throws UnitException, a new unit with the default dimension is
					// made under the same name. Only the unit name is read; the stored symbol is
					// not used.
					unit = UnitDatabase.getUnit( unitName );
				} 
				catch (UnitException e) 
				{
					unit = BUnit.make( unitName, BDimension.DEFAULT );
				}				
				
				map.put( key, unit );
			}
			
		} // end for iter
		
		return BFacets.make( map );
		
	} // end getFacets(...)
	
	
	/**
	 * Convert the bean's value for the property into a BValue of the property's type.
	 * @param property property to convert for
	 * @param dynamicBean bean holding the value
	 * @return the BValue; null if the type is not supported
	 */
	protected BValue getValue( Property property,
							   DynamicBean dynamicBean )
	{
		// The property name is the key in the bean; missing integer, double, boolean or time
		// values throw NullPointerException, while strings fall back to "".
		String name = property.getName();
		Type type = property.getType();
		
		// BInteger
		if ( type.is( BInteger.TYPE ) )
			return BInteger.make( dynamicBean.getInt(name) );

		// BFloat
		else if ( type.is(BFloat.TYPE) )
			return BFloat.make( dynamicBean.getString(name) );

		// BDouble
		else if ( type.is(BDouble.TYPE) )
			return BDouble.make( dynamicBean.getDouble(name) );
		
		// BLong
		else if ( type.is(BLong.TYPE) )
			return BLong.make( dynamicBean.getString(name) );
		
		// BString
		else if ( type.is(BString.TYPE) )
		{
			String sVal = dynamicBean.getString(name); 
			
			if ( (sVal == null) || (sVal.length() <= 0) )
					sVal = "";
			
			return BString.make( sVal );			
		}

		// BBoolean
		else if ( type.is(BBoolean.TYPE) )
			return BBoolean.make( dynamicBean.getBoolean(name) );
		
		// BEnum
		else if ( type.is(BEnum.TYPE) )
			return EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor( (dynamicBean.getDynamicBean(name)) );
		
		// BFacets
		else if ( type.is(BFacets.TYPE) )
			return getFacets( dynamicBean.getDynamicBean(name) );
		
		// BUnit
		else if ( type.is(BUnit.TYPE) )
		{
			String unitName = 
				dynamicBean.getDynamicBean(name).getString( UNIT_NAME );
			
			BUnit unit = null;
			
			try 
			{
				unit = UnitDatabase.getUnit( unitName );
			} 
			catch (UnitException e) 
			{
				unit = BUnit.make( unitName, BDimension.DEFAULT );
			}
			
			return unit;
		}
		
		// BOrd
		else if ( type.is(BOrd.TYPE) )
			return BOrd.make( dynamicBean.getString(name) );
		
		// BComplex
		else if ( type.is(BComplex.TYPE) )
		{
			DynamicBean db = dynamicBean.getDynamicBean( name );
			BTypeSpec spec = BTypeSpec.make( type );
			BComplex complex = (BComplex)spec.getInstance();

			// A nested bean that carries its own "type" is rebuilt as that type through unmarshal;
			// otherwise the property's declared type is filled.
			if ( db.getString(TYPE, null)  != null )
				return unmarshal( db );
			else
			{
				constructComplexBean( complex, db );
				return complex;
			}
		}
		
		// BNameMap
		else if ( type.is(BNameMap.TYPE) )
		{
			DynamicBean db = dynamicBean.getDynamicBean( name );
			Iterator iter = db.getNames().iterator();
			HashMap map = new HashMap();
			
			for ( ; iter.hasNext(); )
			{
				String nameMapKey = (String) iter.next();
				// Values are format pattern strings, as written by constructDynamicBean.
				map.put( nameMapKey, 
						 BFormat.make(db.getString(nameMapKey)) );
			} 
			
			return BNameMap.make( map );
		}
		
		// BTime
		else if ( type.is(BTime.TYPE) )
			return BTime.make( BRelTime.make(dynamicBean.getLong(name)) );
		
		return null;
	} // end getValue(...)
	
	
	/**
	 * Set each property of the complex from the values in the bean.
	 */
	protected void constructComplexBean( BComplex complex,
			 							 DynamicBean dynamicBean )
	{
		Property properties[] = complex.getPropertiesArray();
		
		for ( int i = 0; i < properties.length; i++ )
		{
			BValue value = getValue( properties[i], dynamicBean );
			
			// Unsupported property types yield null and keep the value the new instance already
			// had.
			if ( value != null )
				complex.set( properties[i], value );
		} // end for
	} // end constructComplexBean(..)
	
	
	/**
	 * Convert BFacets into a DynamicBean of facet name to type/value beans.
	 * @param facets facets to convert
	 * @return the DynamicBean; null if the facets have no names
	 */
	public DynamicBean getDynamicBean( BFacets facets )
	{
		try 
		{
			// A null list yields null instead of an empty bean.
			String facetsStr[] = facets.list();
			
			// Facets contain the information.
			if ( facetsStr != null )
			{
				DynamicBean facetsBean = new DynamicBean();
				
				for ( int i = 0; i < facetsStr.length; i++ )
				{
					BObject o = facets.get( facetsStr[i] );
					// Values of types not handled below leave this bean empty, yet it is still
					// added under the facet name.
					DynamicBean facet = new DynamicBean();
					
					// Integer
					if ( o instanceof BInteger )
					{
						// Each facet bean gets "value" and "type", the shape getFacets reads back.
						facet.add( VALUE, ((BInteger)o).getInt() );
						facet.add( TYPE, BInteger.TYPE.getTypeSpec().encodeToString() );
					}
					// Float
					else if ( o instanceof BFloat )
					{
						// A float is stored as its decimal text, e.g. 2.5f becomes "2.5";
						// getFacets rebuilds it from that text.
						facet.add( VALUE, ((BFloat)o).getFloat() );
						facet.add( TYPE, BFloat.TYPE.getTypeSpec().encodeToString() );
					}
					// Double
					else if ( o instanceof BDouble )
					{
						facet.add( VALUE, ((BDouble)o).getDouble() );
						facet.add( TYPE, BDouble.TYPE.getTypeSpec().encodeToString() );
					}
					// Long
					else if ( o instanceof BLong )
					{
						facet.add( VALUE, ((BLong)o).getLong() );
						facet.add( TYPE, BLong.TYPE.getTypeSpec().encodeToString() );
					}
					// String
					else if ( o instanceof BString )
					{
						facet.add( VALUE, ((BString)o).getString() );
						facet.add( TYPE, BString.TYPE.getTypeSpec().encodeToString() );
					}
					// Boolean
					else if ( o instanceof BBoolean )
					{
						facet.add( VALUE, ((BBoolean)o).getBoolean() );
						facet.add( TYPE, BBoolean.TYPE.getTypeSpec().encodeToString() );
					}
					// DynamicEnum
					else if ( o instanceof BDynamicEnum )
					{
						facet.add(VALUE, EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor( (BDynamicEnum)o ));
						facet.add( TYPE, BDynamicEnum.TYPE.getTypeSpec().encodeToString() );
					}
					// EnumRange
					else if ( o instanceof BEnumRange )
					{
						DynamicBean bean = new DynamicBean();
						BEnumRange enumRange = (BEnumRange) o;
						int[] ordinals = enumRange.getOrdinals();
						
						if ( ordinals != null )
							for (int m = 0; m < ordinals.length; m++)
								bean.add( enumRange.getTag(ordinals[m]), ordinals[m] );
						
						facet.add( VALUE, bean );
						facet.add( TYPE,  BEnumRange.TYPE.getTypeSpec().encodeToString() );
					}
					// BUnit
					else if ( o instanceof BUnit )
					{
						BUnit unit = (BUnit) o;
						DynamicBean unitBean = new DynamicBean();
						
						unitBean.add( UNIT_NAME, unit.getUnitName() );
						unitBean.add( UNIT_SYMBOL,   unit.getSymbol() );

						facet.add( VALUE, unitBean );
						facet.add( TYPE, BUnit.TYPE.getTypeSpec().encodeToString() );
					}
					
					// Add this to the facets dynamic bean
					facetsBean.add( facetsStr[i],
									facet );
					
				} // end for facetsStr
				
				return facetsBean;
			} // end if facetsStr
			else
			{
				return null;
			}
		}
		catch ( IOException e ) 
		{
			e.printStackTrace();
			// An encoding failure is rethrown unchecked, so callers need not handle IOException.
			throw new RuntimeException( "wrong type information for facets :" + facets );
		}		
	} // end getDynamicBean( facets )


 	/**
 	 * Convert a BComplex into a DynamicBean holding its type spec and properties.
 	 * @param complex complex to convert
 	 * @return the DynamicBean; null if the type spec cannot be encoded
 	 */
 	public DynamicBean marshal( BComplex complex )
	{	
		DynamicBean cbBean = new DynamicBean();
		
		// Get the type of the bean.
		try 
		{
			cbBean.add( TYPE, complex.getType().getTypeSpec().encodeToString() );
		}
		 catch ( IOException e1 ) 
		{
			e1.printStackTrace();
			// An encoding failure returns null rather than throwing, unlike
			// getDynamicBean(BFacets).
			return null;
		}

		constructDynamicBean( complex, cbBean );
		
		return cbBean;
	} // end marshal(BComplex..)


 	/**
 	 * Add each supported property of the complex to the bean.
 	 * @param complex source complex
 	 * @param cbBean target bean
 	 */
 	protected void constructDynamicBean( BComplex complex,
 										 DynamicBean cbBean )
	{
		Property properties[] = complex.getPropertiesArray();
		
		// Get the type of property
		for ( int i = 0; i < properties.length; i++ )
		{
			// Check the type of the property.
				Type t = properties[i].getType();		
				// Each supported property is stored under its own name, the key getValue reads
				// back; other types are skipped.
				String name = properties[i].getName();			
			
				// Integer
				if ( t.is( BInteger.TYPE ) )
					cbBean.add( name, complex.getInt(properties[i]) );

				// Float
				else if ( t.is( BFloat.TYPE ) )
					cbBean.add( name, complex.getFloat(properties[i]) );

				// Double
				else if ( t.is( BDouble.TYPE ) )
					cbBean.add( name, complex.getDouble(properties[i]) );

				// Long
				else if ( t.is( BLong.TYPE ) )
					cbBean.add( name, complex.getLong(properties[i]) );

				// String
				else if ( t.is( BString.TYPE ) )
					cbBean.add( name, complex.getString(properties[i]) );

				// Boolean
				else if ( t.is( BBoolean.TYPE ) )
					cbBean.add( name, complex.getBoolean(properties[i]) );

				// BEnum
				else if ( t.is( BEnum.TYPE ) )
				{
					cbBean.add( name, 
								EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor((BEnum)complex.get(properties[i])) );
				}
				// BFacets
				else if ( t.is( BFacets.TYPE ) )
					cbBean.add( name, 
								getDynamicBean( (BFacets)complex.get(properties[i]) ) );
				
				// BUnit
				else if ( t.is(BUnit.TYPE) )
				{
					BUnit unit = (BUnit) complex.get(properties[i]);
					DynamicBean unitBean = new DynamicBean();
					
					// Only the name is read back by getValue; the symbol is stored alongside it.
					unitBean.add( UNIT_NAME, unit.getUnitName() );
					unitBean.add( UNIT_SYMBOL,   unit.getSymbol() );
					
					cbBean.add( name, unitBean );				
				}
	
				// BOrd
				else if ( t.is( BOrd.TYPE ) )
					cbBean.add( name, ((BOrd)complex.get(properties[i])).encodeToString() );
				
				// CB bean
				else if ( t.is( BComplex.TYPE ) )
				{					
					// Recursively
					BComplex complexObj = ((BComplex)complex.get(properties[i]));
					DynamicBean bean = new DynamicBean();
					
					// The nested bean carries its own type so getValue can rebuild the runtime
					// type through unmarshal.
					bean.add( TYPE, complexObj.getType().getTypeSpec().toString() );
					constructDynamicBean( complexObj, bean );	
					cbBean.add( name, bean );
				}
				
				// BNameMap (Key/Value pairs)
				else if ( t.is(BNameMap.TYPE) )
				{
					DynamicBean bean = new DynamicBean();
					BNameMap nMap = ((BNameMap)complex.get(properties[i]));
					String[] keys = nMap.list();
					
					// A null list is treated as empty.
					for (int j = 0; (keys != null) && (j < keys.length); j++ )
						bean.add( keys[j], nMap.get(keys[j]).getFormat() );
					
					cbBean.add( name, bean );
				} // end if t.is BNameMap
								
				// BTime
				else if ( t.is(BTime.TYPE) )
				{
					// Stored as milliseconds since midnight, e.g. 3600000 for 01:00, which
					// getValue reads back through getLong.
					cbBean.add( name, ((BTime)complex.get(properties[i])).getTimeOfDayMillis() );
				}
				
		} // end for i
	} // end constructDynamicBean(..)

	
} // end class DynamicBeanToBComplexMarshaler
