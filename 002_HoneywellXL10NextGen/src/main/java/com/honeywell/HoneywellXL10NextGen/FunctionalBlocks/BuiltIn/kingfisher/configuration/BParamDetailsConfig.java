/*
 * Describes one configurable parameter as a Baja component: name, description, enum parameter
 * type, tenant view and edit flags, and a bit set, each a property slot with typed getters and
 * setters. checkAdd guards child additions, refusing nested parameter or category detail
 * components. Otherwise, when BUtilityClass.flag is set, it bumps the shared BKFConfig.configFlag
 * counter. originalParamName and moveDown are plain fields outside the property set. Static
 * initialization first builds errorMessageKey, then resolves the Type once via loadClass and
 * Sys.loadType, using prepareChars and decodeChars for both strings.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public class BParamDetailsConfig extends BComponent 
{
        public String getParameterName()
    	{
    		return getString(parameterName);
    	}
    	
    	public void setParameterName(String val)
    	{
    		setString(parameterName,val,null);
    	}
    	 
    	public static final Property parameterName = newProperty(0,new String(""),null);
        
    	
        public String getDescription()
    	{
    		return getString(description);
    	}
    	
    	public void setDescription(String val)
    	{
    		setString(description,val,null);
    	}
    	 
    	public static final Property description = newProperty(0,new String(""),null);
        
    	public BEnum getParameterType()
    	{
    		return (BEnum) get(parameterType);
    	}
    	
    	public void setParameterType(BEnum val)
    	{
    		set(parameterType,val,null);
    	}
    	 
    	/**
    	 * Defaults to the ValueFromController entry of BEnumParameterTypeDrpDown.
    	 */
    	public static final Property parameterType = newProperty(0,BEnumParameterTypeDrpDown.ValueFromController ,null);
    	   
    	public boolean getViewableByTenant()
    	{
    		return getBoolean(viewableByTenant);
    	}
    	
    	public void setViewableByTenant(boolean val)
    	{
    		setBoolean(viewableByTenant,val,null);
    	}
    	 
    	public static final Property viewableByTenant = newProperty(0,false,null);
       
    	
    	
    	public boolean getEditableByTenant()
    	{
    		return getBoolean(editableByTenant);
    	}
    	
    	public void setEditableByTenant(boolean val)
    	{
    		setBoolean(editableByTenant,val,null);
    	}
    	 
    	public static final Property editableByTenant = newProperty(0,false,null);
    	
       
        public BBitSet getParameterBitset()
    	{
    		return (BBitSet) get(parameterBitset);
    	}
    	
    	public void setParameterBitset(BBitSet val)
    	{
    		set(parameterBitset,val,null);
    	}
    	 
    	/**
    	 * Starts as BBitSet.EMPTY until a caller replaces it through setParameterBitset.
    	 */
    	public static final Property parameterBitset = newProperty(0,BBitSet.EMPTY,null);

    	
    	

    	public Type getType() { return TYPE; }
    	public static final Type TYPE;
    	
    	/**
    	 * Runs before a child slot is added. The counter is read before super.checkAdd, so if the
    	 * superclass rejects the add, the counter is left unchanged. A nested BParamDetailsConfig
    	 * or BCategoryDetailsConfig aborts the add with a localized error looked up in this module
    	 * under errorMessageKey. For any other value, when BUtilityClass.flag is true, configFlag
    	 * becomes the value read at entry plus one, so 4 becomes 5.
    	 */
    	public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx)
    	{
    		int count = BKFConfig.configFlag;
    		super.checkAdd(name, value, flags, facets, cx);
    		if (value instanceof BParamDetailsConfig || value instanceof BCategoryDetailsConfig)
    			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), errorMessageKey);
    		else 
    			if(BUtilityClass.flag)
    				BKFConfig.configFlag = count + 1;
    	}   

    	 
    	/**
    	 * The navigation tree shows the slot's nav name rather than a separate display name.
    	 */
    	public String getNavDisplayName(Context context) { return getNavName(); }
     	 
     	 /**
     	  * A package-private plain field, not a property slot; it is null until
     	  * setOriginalParamName is called.
     	  */
     	 String originalParamName;

 		public String getOriginalParamName() {
 			return originalParamName;
 		}

 		public void setOriginalParamName(String originalParamName) {
 			this.originalParamName = originalParamName;
 		}
 		
 		/**
 		 * A plain field outside the property set; every new instance starts it at false through
 		 * the instance initializer below.
 		 */
 		private boolean moveDown;
 		

 		public boolean isMoveDown() {
 			return moveDown;
 		}

 		public void setMoveDown(boolean moveDown) {
 			this.moveDown = moveDown;
 		}
    	
    	/**
    	 * Declared above the static block, so it is initialized first, because Java runs static
    	 * initializers in textual order.
    	 */
    	private static final String errorMessageKey = decodeChars(prepareChars(""));
    	static 
    	{
    		Class cls = BParamDetailsConfig.typeClass;
    		// typeClass still holds its default null during class initialization, so the class is
    		// loaded here.
    		if (cls == null)
    		{
    			cls = loadClass(decodeChars(prepareChars("")), false);
    			BParamDetailsConfig.typeClass = cls;
    		}
    		TYPE = Sys.loadType(cls);
    	}

    	static Class typeClass;
    	
        /**
         * Looks up className with Class.forName, swaps in the component type unless asIs is true,
         * and turns a missing class into NoClassDefFoundError.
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
   {
       
   		// An instance initializer runs before each constructor body, so moveDown begins false on
   		// every new instance.
   		clearMoveDown();
   }
	
   

private final void clearMoveDown() {
	 	moveDown = false;
	 }

	// strings are stored XOR-encoded; a single character gets an extra key first
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			// A one-character string is XORed with this extra key before decodeChars, so that
			// character gets two keys in total.
			chars[0] ^= 0x7b;
		}
		return chars;
	}

	private static String decodeChars(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			// The key is chosen by i modulo 5: index 2 gives key 111, and index 5 wraps back to
			// 77.
			switch (i % 5)
			{
				case 0:
					key = 77;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 123;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

}
