/*
 * Describes an override's settings as a Baja component. An overrideType property slot holds one of
 * the three int constants declared here and defaults to 0, the continuous type. Plain Java fields
 * hold a network-bypass flag and minimum and maximum limits in days, hours and minutes. Those
 * fields sit outside the framework property set, start at false or 0 and are stored exactly as
 * given, so keeping minimum not above maximum is left to callers. The static initializer resolves
 * the Type once via loadClass and Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOverrideDetailsConfig extends BComponent
{
   
   	public int getOverrideType()
	{
		return getInt(overrideType);
	}
	
	/**
	 * Accepts any int; only 0, 1 and 2 match the declared override type constants.
	 */
	public void setOverrideType(int val)
	{
		setInt(overrideType,val,null);
	}
	 
	public static final Property overrideType = newProperty(0,0,null);
    
	/**
	 * These are the values overrideType is meant to hold; the property default 0 equals the
	 * continuous type.
	 */
	public static final int CONTINUOUS_OVERRIDE_TYPE = 0;
	
	public static final int TIMIED_HOURS_OVERRIDE_TYPE = 1;
	
	public static final int TIMIED_DAYS_OVERRIDE_TYPE = 2;
	
	
	
	

	public Type getType() { return TYPE; }
	public static final Type TYPE;
	
	/**
	 * These are ordinary fields, not property slots, so framework property reads, writes and
	 * change events don't include them.
	 */
	private boolean networkBypass;
	 private int minTimeDays;
	 private int maxTimeDays;
	 private int minTimeHours;
	 private int maxTimeHours;
	 private int minTimeMinutes;
	 private int maxTimeMinutes;
	 public boolean isNetworkBypass() {
			return networkBypass;
		}

		public void setNetworkBypass(boolean networkBypass) {
			this.networkBypass = networkBypass;
		}

		public int getMinTimeDays() {
			return minTimeDays;
		}

		public void setMinTimeDays(int minTimeDays) {
			this.minTimeDays = minTimeDays;
		}

		public int getMaxTimeDays() {
			return maxTimeDays;
		}

		public void setMaxTimeDays(int maxTimeDays) {
			this.maxTimeDays = maxTimeDays;
		}
		
		public int getMinTimeHours() {
			return minTimeHours;
		}

		public void setMinTimeHours(int minTimeHours) {
			this.minTimeHours = minTimeHours;
		}

		public int getMaxTimeHours() {
			return maxTimeHours;
		}

		public void setMaxTimeHours(int maxTimeHours) {
			this.maxTimeHours = maxTimeHours;
		}
		
		public int getMinTimeMinutes() {
			return minTimeMinutes;
		}

		public void setMinTimeMinutes(int minTimeMinutes) {
			this.minTimeMinutes = minTimeMinutes;
		}

		public int getMaxTimeMinutes() {
			return maxTimeMinutes;
		}

		public void setMaxTimeMinutes(int maxTimeMinutes) {
			this.maxTimeMinutes = maxTimeMinutes;
		}
	
	
	
	static
	{
		Class cls = BOverrideDetailsConfig.typeClass;
		if (cls == null)
		{
			// the class name is stored XOR-encoded
			char[] chars = "".toCharArray();
			int i = 0;
			do
			{
				int key;
				// i modulo 5 picks the key, so index 6 gives 6 % 5 = 1 and key 88.
				switch (i % 5)
				{
					case 0:
						key = 106;
						break;
					case 1:
						key = 88;
						break;
					case 2:
						key = 16;
						break;
					case 3:
						key = 42;
						break;
					default:
						key = 47;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			cls = loadClass(new String(chars).intern(), false);
			BOverrideDetailsConfig.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	static Class typeClass;
    /**
     * Resolves className with Class.forName; unless asIs is true it returns the component type,
     * and a missing class becomes NoClassDefFoundError.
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
