/*
 * Collects network-variable configuration descriptors under a LonWorks record with u16 crc and
 * length fields. When running and built with a macro, started() reads a count from element 1 of
 * the parser's file variable details for the macro's controller model. It then adds one
 * BNvConfigurationDescriptor per index that has no child yet, building each from the same macro.
 * Child names are a prefix plus a 0-based index, and a single static parser is shared by every
 * store.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvConfigurationDescriptorStore
        extends BLonData
{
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
     * The parser is static and is fetched once when the class loads, so all instances use the same
     * parser.
     */
    static BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
    private BIMacro macro;
    static public int skipCheck; 
    static public int DSCEventComplete;
    
    public BNvConfigurationDescriptorStore()
    {
    	// With a null macro, started() skips building children entirely.
    	macro = null;
    }
    
    public BNvConfigurationDescriptorStore(BIMacro macroObj)
    {
    	macro = macroObj;
    }
    /**
     * Standard lifecycle.
     * @see javax.baja.sys.BComponent#started() started()
     */
    @Override
	public void started() throws Exception
    { 
    	int propcount;
    	
    	super.started();
    	if(isRunning() && macro != null)
    	{
    	   // In this class, fileVarNames[1] names the count variable and fileVarNames[0] is the
    	   // child prefix. A non-numeric count makes parseInt throw out of started().
    	   propcount = Integer.parseInt(parser.getFileVariableDetails(macro.getControllerModel(),fileVarNames[1])[1]);
    		      	 
	       for(int i=0;i<propcount;i++)
	       {
	    	  // Suffixes are 0-based, so a count of 3 gives 0, 1 and 2. Existing children are left
	    	  // alone, so a restart adds only missing ones, and children beyond the count are not
	    	  // removed.
	    	  if(this.getProperty(new StringBuffer(fileVarNames[0]).append(i).toString())==null)
	    	  {
	    		 // Each descriptor gets the macro so it can decide, from the controller model,
	    		 // whether to carry its extra string property.
	    		 BNvConfigurationDescriptor nv = new BNvConfigurationDescriptor(macro);
	    		 this.add(new StringBuffer(fileVarNames[0]).append(i).toString(),nv);
	    	  }
	       } 
    	}
    }

	public void readSubscribed() {}
    
	public void readUnsubscribed() {}
    
    ////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	private static final String[] fileVarNames = {unmaskString(unmaskChars("")),unmaskString(unmaskChars(""))};

    static Class typeClass; 

    static {
    	String NAME = unmaskString(unmaskChars(""));
        // crc starts at BLonFloat.DEFAULT and length at BLonFloat.make(0). Both are encoded as
        // unsigned 16-bit values.
        crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));   
        length = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
        
        	// typeClass caches the class. plainClass false means the component type of the named
        	// array class is registered.
        	TYPE = Sys.loadType(typeClass == null ? (typeClass = BNvConfigurationDescriptorStore.loadClass(NAME,false)) : typeClass);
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
			chars[0] = (char)(chars[0] ^ 0x05);
		return chars;
	}

	/**
	 * XORs each char in place with a key picked by index mod 5, with indexes 4, 9 and so on using
	 * 0x05. It then interns the result.
	 */
	private static String unmaskString(char[] encStr) {
		 for(int i=0;i<encStr.length;i=i+1)
		   {
		    	int xORval = 0x05;
		    	if(i%5==0) xORval=0x76;
		    	else if(i%5==1) xORval=0x1b;
		    	else if(i%5==2) xORval=0x75;
		    	else if(i%5==3) xORval=0x60;
		    		    	
		    	encStr[i] = (char)(encStr[i] ^ xORval);
		   }
		return new String(encStr).intern();
	}    

}
