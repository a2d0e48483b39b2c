/*
 * Configures occupancy override as a Baja component: a command-enable flag, an integer
 * status-display setting, a flag for showing override values, and a nested BOccupancyValuesConfig
 * child carrying the numeric occupancy codes. These properties go through framework getters and
 * setters with a null context. occupancyValueStatusArray is an ordinary Java field outside the
 * property set. The static initializer resolves the Type once through loadClass and Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOccupancyOverrideConfig extends BComponent
{
   
	   
	public boolean getEnableOccupancyCommand()
	{
		return getBoolean(enableOccupancyCommand);
	}
	
	public void setEnableOccupancyCommand(boolean val)
	{
		setBoolean(enableOccupancyCommand,val,null);
	}
	 
	public static final Property enableOccupancyCommand= newProperty(0,false,null);
   
	
	public int getOccupnacyStatusDisplay()
	{
		return getInt(occupnacyStatusDisplay);
	}
	
	public void setOccupnacyStatusDisplay(int val)
	{
		setInt(occupnacyStatusDisplay,val,null);
	}
	 
	public static final Property occupnacyStatusDisplay= newProperty(0,0,null);
  
	
	public boolean getShowOccOverrideValuesConfig()
	{
		return getBoolean(showOccOverrideValuesConfig);
	}
	
	public void setShowOccOverrideValuesConfig(boolean val)
	{
		setBoolean(showOccOverrideValuesConfig,val,null);
	}
	 
	public static final Property showOccOverrideValuesConfig= newProperty(0,false,null);
  
	
	public BOccupancyValuesConfig getOccupancyValuesConfig()
	{
		return (BOccupancyValuesConfig) get(occupancyValuesConfig);
	}
	
	public void setOccupancyValuesConfig(BOccupancyValuesConfig val)
	{
		set(occupancyValuesConfig,val,null);
	}
	 
	/**
	 * Each instance gets its own BOccupancyValuesConfig as a child component by default, reached
	 * through getOccupancyValuesConfig.
	 */
	public static final Property occupancyValuesConfig= newProperty(0,new BOccupancyValuesConfig(),null);
	

	public Type getType() { return TYPE; }
	public static final Type TYPE;
	
	
	
	static
	{
		Class cls = BOccupancyOverrideConfig.typeClass;
		if (cls == null)
		{
			// the class name is stored XOR-encoded
			char[] chars = "".toCharArray();
			int i = 0;
			// The key switches on i modulo 5, so index 5 reuses key 57 and index 8 uses key 99.
			do
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 57;
						break;
					case 1:
						key = 45;
						break;
					case 2:
						key = 58;
						break;
					case 3:
						key = 99;
						break;
					default:
						key = 18;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			// The decoded name is passed with asIs false, so loadClass returns the component type
			// of the named class.
			cls = loadClass(new String(chars).intern(), false);
			BOccupancyOverrideConfig.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	static Class typeClass;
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
    
    /**
     * This is not a property slot, so framework property reads, writes and change events don't
     * include it; it stays null until set.
     */
    private boolean[] occupancyValueStatusArray;

	public boolean[] getOccupancyValueStatusArray() {
		return occupancyValueStatusArray;
	}

	/**
	 * Stores the caller's array reference directly, so later changes to that array show through
	 * getOccupancyValueStatusArray.
	 */
	public void setOccupancyValueStatusArray(boolean[] occupancyValueStatusArray) {
		this.occupancyValueStatusArray = occupancyValueStatusArray;
	}
    
}
