/*
 * Holds a LonWorks record with two unsigned 16-bit fields, crc and length, and on start fills
 * itself with holiday schedule children. started() acts only while running and only when the store
 * was built with a macro. It then asks the shared parser for a file variable's details on the
 * macro's controller model and reads the holiday count from element 1. It adds one
 * BHolidaySchedule per index under a name made of a prefix and a 1-based number. Property and type
 * names come from unmaskString in the static block.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHolidayStore
        extends BLonData
{
    /**
     * Both crc and length default to 0 and use u16 facets, so each float value is encoded as an
     * unsigned 16-bit number.
     */
    public static final Property crc;
    
    public BLonFloat getCrc() {
        return (BLonFloat)get(crc);
    }
    
    public void setCrc(BLonFloat v) {
        set(crc, v, null);
    }
    
    public static final Property length;
    
    public BLonFloat getLength() {
        return (BLonFloat)get(length);
    }
    
    public void setLength(BLonFloat v) {
        set(length, v, null);
    }
    
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    
   
    /**
     * Both constructors set parser through initFields. macro stays null for the no-argument
     * constructor, which makes started() add no children.
     */
    BXL10NextGenParser parser;
    BIMacro macro;
    
    /**
     * Standard lifecycle.
     * @see javax.baja.sys.BComponent#started() started()
     */
    @Override
	public void started() throws Exception
    {
    	int holidaysCount;
        super.started();
        if(isRunning() && macro != null)
        {
    	// Element 1 of the details array is parsed as the holiday count; a non-numeric value makes
    	// parseInt throw NumberFormatException out of started().
    	holidaysCount = Integer.parseInt(parser
			.getFileVariableDetails(macro.getControllerModel(),
					fileVarNames[0])[1]);
        	
	       for(int i=0;i<holidaysCount;i++)
	       {
	    	   // Names run from prefix+1 to prefix+count, so a count of 3 gives suffixes 1, 2 and
	    	   // 3. Existing children are kept, so a restart adds only missing ones and never
	    	   // duplicates.
	    	   if (this.getProperty(new StringBuffer(fileVarNames[1])
					.append(i + 1).toString()) == null) {
				BHolidaySchedule hs = new BHolidaySchedule();
				// add a holiday schedule for every holiday
				this.add(
						new StringBuffer(fileVarNames[1]).append(i + 1).toString(),
						hs);
			}
	       }
          
        }
    }

	public void readSubscribed() {}
    
	public void readUnsubscribed() {}

		public BHolidayStore() {
			initFields();
		}
		
		// Create HolidayStore Object from Macro
		public BHolidayStore(BIMacro macroObj) {
			initFields();
			this.macro = macroObj;
		}
		
		private final void initFields() {
			parser = BXL10NextGenParser.getInstance();
			macro = null;
		}
    
    
    ////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	private static final String[] fileVarNames = {unmaskString(unmaskChars("")),unmaskString(unmaskChars(""))};

    static Class typeClass; 

	static {
    	String NAME = unmaskString(unmaskChars(""));
        crc = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));   
        length = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
        
        	// typeClass caches the loaded class. NAME is passed with plainClass false, so the
        	// registered class is the component type of the named array class.
        	TYPE = Sys.loadType(typeClass == null ? (typeClass = BHolidayStore.loadClass(NAME,false)) : typeClass);
	}

	// Resolves a class by name; unless plainClass is set, the name denotes an array type and its component class is returned.
	static Class loadClass(String className, boolean plainClass) {
		try {
			Class cls = Class.forName(className);
			if (!plainClass)
				cls = cls.getComponentType();
			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] unmaskChars(String encChars) {
		char[] chars = encChars.toCharArray();
		// a single-character string gets an extra mask on its only char
		if (chars.length < 2)
			chars[0] = (char)(chars[0] ^ 0x36);
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5, with indexes 4, 9 and so on using
	 * 0x36. It then interns the result so equal names share one String instance.
	 */
	private static String unmaskString(char[] encStr) {
		 for(int i=0;i<encStr.length;i=i+1)
		   {
		    	int xORval = 0x36;
		    	if(i%5==0) xORval=0x56;
		    	else if(i%5==1) xORval=0x25;
		    	else if(i%5==2) xORval=0x46;
		    	else if(i%5==3) xORval=0x11;
		    		    	
		    	encStr[i] = (char)(encStr[i] ^ xORval);
		   }
		return new String(encStr).intern();
	}    

}
