/*
 * Describes the configuration of one network variable as a LonWorks record. It holds a u8 data
 * type, a u8 alarm ID defaulting to 255, six one-bit flags and a u8 count. Building it with a
 * macro adds a 16-character string property, but only when the macro's controller model equals one
 * of three names in matchNames. The no-argument constructor never adds that property. The type
 * name, the extra property's name and the matched model names all come from unmaskString.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvConfigurationDescriptor
        extends BLonData
{
    /**
     * Defaults to BLonFloat.DEFAULT and is encoded with u8 facets.
     */
    public static final Property iDataType;
    
    public BLonFloat getIDataType() {
        return (BLonFloat)get(iDataType);
    }
    
    public void setIDataType(BLonFloat v) {
        set(iDataType, v, null);
    }
    
    /**
     * Unlike the other fields, alarmID starts at 255 instead of the default.
     */
    public static final Property alarmID;
    
    public BLonFloat getAlarmID() {
        return (BLonFloat)get(alarmID);
    }
    
    public void setAlarmID(BLonFloat v) {
        set(alarmID, v, null);
    }
    
    /**
     * FDEnable through initToInvalid use ub facets that share the same second argument and differ
     * only in the third, 0 to 5 in declaration order. Adding or moving a flag means keeping those
     * values in step.
     */
    public static final Property FDEnable;
    
    public BLonFloat getFDEnable() {
        return (BLonFloat)get(FDEnable);
    }
    
    public void setFDEnable(BLonFloat v) {
        set(FDEnable, v, null);
    }
    
    public static final Property manualModeWrite;
    
    public BLonFloat getManualModeWrite() {
        return (BLonFloat)get(manualModeWrite);
    }
    
    public void setManualModeWrite(BLonFloat v) {
        set(manualModeWrite, v, null);
    }
    
    public static final Property toSnapShot;
    
    public BLonFloat getToSnapShot() {
        return (BLonFloat)get(toSnapShot);
    }
    
    public void setToSnapShot(BLonFloat v) {
        set(toSnapShot, v, null);
    }
    
    public static final Property GPUEnable;
    
    public BLonFloat getGPUEnable() {
        return (BLonFloat)get(GPUEnable);
    }
    
    public void setGPUEnable(BLonFloat v) {
        set(GPUEnable, v, null);
    }
    
    public static final Property debugSnapShot;
    
    public BLonFloat getDebugSnapShot() {
        return (BLonFloat)get(debugSnapShot);
    }
    
    public void setDebugSnapShot(BLonFloat v) {
        set(debugSnapShot, v, null);
    }
    
    public static final Property initToInvalid;
    
    public BLonFloat getInitToInvalid() {
        return (BLonFloat)get(initToInvalid);
    }
    
    public void setInitToInvalid(BLonFloat v) {
        set(initToInvalid, v, null);
    }
    
    /**
     * howManyToOne goes back to a full u8 field after the six flag fields.
     */
    public static final Property howManyToOne;
    
    public BLonFloat getHowManyToOne() {
        return (BLonFloat)get(howManyToOne);
    }
    
    public void setHowManyToOne(BLonFloat v) {
        set(howManyToOne, v, null);
    }
    
    public Type getType() { return TYPE; }
    public static final Type TYPE;

	public void readSubscribed() {}
    
	public void readUnsubscribed() {}

    
    public BNvConfigurationDescriptor() {}
    
    /**
     * macroObj must be non-null. Its controller model string decides, through addNvName, whether
     * the extra string property is added.
     */
    public BNvConfigurationDescriptor(BIMacro macroObj)
    {
      	  addNvName(macroObj.getControllerModel());
    }
    
    ////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	private static final String[] matchNames = new String[] { unmaskString(unmaskChars("")),unmaskString(unmaskChars("")),unmaskString(unmaskChars("")) };

	/**
	 * NVNAME is public so other code can find the optional string property by the same name.
	 */
	public static final String NVNAME = unmaskString(unmaskChars(""));

    static Class typeClass; 

    static {
    	String NAME = unmaskString(unmaskChars(""));
    	iDataType = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));    
        alarmID = newProperty(0, BLonFloat.make(255), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
        FDEnable = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 0, 1, null));
        manualModeWrite = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 1,1, null));
        toSnapShot = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 2,1, null));
        GPUEnable = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 3,1, null));
        debugSnapShot = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 4,1, null));
        initToInvalid = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 5,1, null));
        howManyToOne = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
        
        	TYPE = Sys.loadType(typeClass == null ? (typeClass = BNvConfigurationDescriptor.loadClass(NAME,false)) : typeClass);
	}
    

	/**
	 * compareTo(...)==0 is an exact, case-sensitive match, and a null controller throws
	 * NullPointerException. A match adds a property with flags 4 and st facets of length 16,
	 * starting at BLonString.DEFAULT. Any other model leaves the record unchanged.
	 */
	protected void addNvName(String controller)
	{
		if(controller.compareTo(matchNames[2])==0 || controller.compareTo(matchNames[1])==0 || controller.compareTo(matchNames[0])==0)
			add(NVNAME, BLonString.DEFAULT, 4, LonFacetsUtil.makeFacets(BLonElementType.st, 16, null), null);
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

	/**
	 * Returns the array it builds, which unmaskString then changes in place before making the
	 * String.
	 */
	private static char[] unmaskChars(String encChars) {
		char[] chars = encChars.toCharArray();
		// a single-character string gets an extra mask on its only char
		if (chars.length < 2)
			chars[0] = (char)(chars[0] ^ 0x05);
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5, with indexes 4, 9 and so on using
	 * 0x05. It then interns the result so repeated names share one instance.
	 */
	private static String unmaskString(char[] encStr) {
		 for(int i=0;i<encStr.length;i=i+1)
		   {
		    	int xORval = 0x05;
		    	if(i%5==0) xORval=0x0f;
		    	else if(i%5==1) xORval=0x20;
		    	else if(i%5==2) xORval=0x10;
		    	else if(i%5==3) xORval=0x29;
		    		    	
		    	encStr[i] = (char)(encStr[i] ^ xORval);
		   }
		return new String(encStr).intern();
	}    
}
