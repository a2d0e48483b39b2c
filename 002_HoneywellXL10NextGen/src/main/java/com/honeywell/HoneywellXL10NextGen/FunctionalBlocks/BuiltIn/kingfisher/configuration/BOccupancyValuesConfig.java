/*
 * Holds integer codes for the occupied, unoccupied, standby, bypass and null occupancy states as
 * property slots of a Baja component, each with typed framework getters and setters. The defaults
 * are occupied 0, unoccupied 1, bypass 2, standby 3 and Null 255. Each instance can change these
 * values, and nothing here checks them for range or duplicates. The static initializer resolves
 * the Type once via loadClass and Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOccupancyValuesConfig extends BComponent
{
   
   	public int getOccupied()
	{
		return getInt(occupied);
	}
	
	public void setOccupied(int val)
	{
		setInt(occupied,val,null);
	}
	 
	public static final Property occupied= newProperty(0,0,null);
    
	public int getUnoccupied()
	{
		return getInt(unoccupied);
	}
	
	public void setUnoccupied(int val)
	{
		setInt(unoccupied,val,null);
	}
	 
	public static final Property unoccupied= newProperty(0,1,null);
	
	
	public int getStandby()
	{
		return getInt(standby);
	}
	
	public void setStandby(int val)
	{
		setInt(standby,val,null);
	}
	 
	/**
	 * Standby defaults to 3 and bypass to 2, so the numeric order differs from the order the
	 * properties are declared in.
	 */
	public static final Property standby= newProperty(0,3,null);
	
	
	public int getBypass()
	{
		return getInt(bypass);
	}
	
	public void setBypass(int val)
	{
		setInt(bypass,val,null);
	}
	 
	public static final Property bypass= newProperty(0,2,null);
	
	
	public int getNull()
	{
		return getInt(Null);
	}
	
	public void setNull(int val)
	{
		setInt(Null,val,null);
	}
	 
	/**
	 * Null is a property name here, distinct from the null context argument passed to setInt.
	 */
	public static final Property Null= newProperty(0,255,null);
	
	
	
	
	
	
	
	public Type getType() { return TYPE; }
	public static final Type TYPE;
	
	
	
	static
	{
		Class cls = BOccupancyValuesConfig.typeClass;
		if (cls == null)
		{
			// the class name is stored XOR-encoded
			char[] chars = "".toCharArray();
			int i = 0;
			do
			{
				int key;
				// The key index is i modulo 5: index 3 uses key 86, index 4 uses 120 and index 5
				// wraps back to 70.
				switch (i % 5)
				{
					case 0:
						key = 70;
						break;
					case 1:
						key = 79;
						break;
					case 2:
						key = 36;
						break;
					case 3:
						key = 86;
						break;
					default:
						key = 120;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			cls = loadClass(new String(chars).intern(), false);
			BOccupancyValuesConfig.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	static Class typeClass;
    /**
     * Resolves className with Class.forName; with asIs false it returns the component type, and a
     * missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean asIs)
    {
        try {
        	Class cls = Class.forName(className);
        	if (!asIs) {
        		cls = cls.getComponentType();
        	}
        	return cls;
        }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}
