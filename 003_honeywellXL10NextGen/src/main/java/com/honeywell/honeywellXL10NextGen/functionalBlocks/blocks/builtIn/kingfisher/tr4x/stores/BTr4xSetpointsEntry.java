/*
 * Holds one sensor setpoint as a single 32-bit float row in a BVector, the kind of entry
 * BTr4xSetpointsTable adds. The one property is tagged with f32 facets, and the float accessors
 * read and write it. getSize gives the table the byte width it uses in both directions: dividing a
 * section size into rows and multiplying the row count back into bytes. TYPE is assigned in the
 * static initializer from a class that loadClass resolves when the class is loaded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 	Sensor Setpoints of TR4X
 */
public class BTr4xSetpointsEntry
  extends BVector
{

  /**
   * The default is 0 and the flags are 0. The f32 facet corresponds to the 4 bytes that getSize
   * reports.
   */
  public static final Property value = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  public float getValue() 
  { 
    return getFloat(value); 
  }
  
  public void setValue(float v)  
  { 
     setFloat(value, v, null); 
     
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() 
  { 
    return TYPE; 
  }
  
  public static final Type TYPE;
  /**
   * BTr4xSetpointsTable divides by this width and multiplies by it. For example, 16 bytes map to 4
   * rows.
   */
  public static int getSize()
  {
	  return 4;
  }
  
/**
 * This field holds the class that the static initializer resolves and passes to Sys.loadType.
 */
static Class clazz;
  

	/**
	 * Loads the named class; unless isType is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean isType) {
		try {
			Class clazz = Class.forName(className);
			if (isType) {
				return clazz;
			} else {
				// Passing false selects the array's component type. For a class that is not an
				// array, this is null.
				return clazz.getComponentType();
			}
		} catch (ClassNotFoundException e) {
			// Wrapping the error as NoClassDefFoundError lets the static block call this without
			// handling a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	static {
		Class tempClass = clazz;
		if (tempClass == null) {
			final String ORGCLAZZ = decodeString("".toCharArray());
			tempClass = loadClass(ORGCLAZZ, false);
			clazz = tempClass;
		}
		// TYPE is final and is set only here, so getType always returns the value computed at
		// class load.
		TYPE = Sys.loadType(tempClass);
}

	/**
	 * XOR-decodes an embedded string.
	 */
	private static String decodeString(char[] chars) {
		// Each char is XORed in place with one of five keys chosen by its index mod 5.
		int i = 0;
		do {
			int code;
			switch (i % 5) {
			case 0:
				code = 89;
				break;
			case 1:
				code = 21;
				break;
			case 2:
				code = 120;
				break;
			case 3:
				code = 93;
				break;
			default:
				code = 19;
				break;
			}
			chars[i] = (char) (chars[i] ^ code);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
