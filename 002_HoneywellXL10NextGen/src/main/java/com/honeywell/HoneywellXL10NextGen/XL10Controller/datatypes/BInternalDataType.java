/*
 * Frozen enumeration of internal data types: float, unsigned and signed 16-bit, unsigned and
 * signed byte, and bit at ordinals 0 to 5, plus undefined at 255. Both make methods resolve
 * through the enum range reached from IDT_Float, one by ordinal and one by tag. The Type is
 * registered in the static block from a class name built by unmaskString.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.sys.BEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BInternalDataType
        extends BFrozenEnum
{
    public static final int IDT_FLOAT = 0;
    public static final int IDT_UINT_16 = 1;
    public static final int IDT_SINT_16 = 2;
    public static final int IDT_UBYTE = 3;
    public static final int IDT_SBYTE = 4;
    public static final int IDT_UBIT = 5;
    /**
     * The undefined ordinal is 255 rather than 6, so ordinals are not contiguous and code must not
     * treat them as array indexes.
     */
    public static final int IDT_UNDEFINED = 255;
    
    public static final BInternalDataType IDT_Float = new BInternalDataType(IDT_FLOAT);
    public static final BInternalDataType IDT_UInt16 = new BInternalDataType(IDT_UINT_16);
    public static final BInternalDataType IDT_SInt16 = new BInternalDataType(IDT_SINT_16);
    public static final BInternalDataType IDT_UByte = new BInternalDataType(IDT_UBYTE);
    public static final BInternalDataType IDT_SByte = new BInternalDataType(IDT_SBYTE);
    public static final BInternalDataType IDT_UBit = new BInternalDataType(IDT_UBIT);

    public static final BInternalDataType IDT_Undefined = new BInternalDataType(IDT_UNDEFINED);
    
    public static BInternalDataType make(int ordinal) {
        // Looks the ordinal up in this enum's range and returns the same singleton as the matching
        // constant, so make(0) == IDT_Float and make(255) == IDT_Undefined.
        return (BInternalDataType)IDT_Float.getRange().get(ordinal, false); 
    }
    
    public static BInternalDataType make(String tag) {
        // Same lookup by tag name instead of ordinal, returning the shared constant instance.
        return (BInternalDataType)IDT_Float.getRange().get(tag); 
    }
    
    /**
     * DEFAULT is typed as BEnum but refers to IDT_Undefined, ordinal 255.
     */
    public static final BEnum DEFAULT=IDT_Undefined;
    
    public Type getType() { return TYPE; }
    public static final Type TYPE;

    /**
     * This private constructor exist to support the singleton enum idiom.
     * No other classes should modify this or call it directly.
     */
    private BInternalDataType(int ordinal) {
        super(ordinal);
    }
    
    ////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
    static Class typeClass; 

    static {
    	String NAME = unmaskString("".toCharArray());
        // typeClass caches the loaded class. With plainClass false, the component type of the
        // named array class is what gets registered.
        TYPE = Sys.loadType(typeClass == null ? (typeClass = BInternalDataType.loadClass(NAME,false)) : typeClass);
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
	 * XORs each char of the given array in place, with a key picked by index mod 5, then interns
	 * the String. Indexes 4, 9 and so on use 0x0d.
	 */
	private static String unmaskString(char[] encStr) {
		 for(int i=0;i<encStr.length;i=i+1)
		   {
		    	int xORval = 0x0d;
		    	if(i%5==0) xORval=0x34;
		    	else if(i%5==1) xORval=0x58;
		    	else if(i%5==2) xORval=0x21;
		    	else if(i%5==3) xORval=0x65;
		    		    	
		    	encStr[i] = (char)(encStr[i] ^ xORval);
		   }
		return new String(encStr).intern();
	}    
	
}
