/*
 * Holds one TR4X step item as a BVector row of three properties: step, slowSlewstep and
 * fastSlewstep. Each property is tagged with u8 facets. getSize reports 3 bytes per row, one for
 * each u8 property. BTr4xStepItemsTable uses that width to turn a section size into rows and child
 * counts back into bytes. The getters and setters all go through the vector's float accessors.
 * TYPE is set once, in the static initializer, from a class that loadClass resolves at class load.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 	The step of TR4X
 */
public class BTr4xStepItemsEntry
  extends BVector
{


  /**
   * All three properties default to 0 with flags 0. Each carries a u8 facet, and the three
   * together give the 3-byte row width.
   */
  public static final Property step = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property slowSlewstep = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property fastSlewstep = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  public float getStep() 
  { 
    // The value is read through getFloat even though the facet marks it as u8.
    return getFloat(step); 
  }
  
  public void setStep(float v)  
  { 
     // The value is stored through setFloat with a null context.
     setFloat(step, v, null); 
     
  }
  public float getSlowSlewstep() 
  { 
    return getFloat(slowSlewstep); 
  }
  
  public void setSlowSlewstep(float v)  
  { 
     setFloat(slowSlewstep, v, null); 
     
  }
  public float getFastSlewstep() 
  { 
    return getFloat(fastSlewstep); 
  }
  
  public void setFastSlewstep(float v)  
  { 
     setFloat(fastSlewstep, v, null); 
     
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
   * One byte per u8 property gives 3. For example, 4 rows take 12 bytes.
   */
  public static int getSize()
  {
	  return 3;
  }

	/**
	 * This field holds the class resolved in the static block below, which Sys.loadType turns into
	 * TYPE.
	 */
	static Class entryClass;

	static {
		Class clazz = entryClass;
	    if(clazz == null){
	      final String ORGCLAZZ = decodeString("".toCharArray());
	      clazz = loadClass(ORGCLAZZ, false);
	      entryClass = clazz;
	    }
	    // TYPE is final and is assigned only here.
	    TYPE = Sys.loadType(clazz);
	}
	/**
	 * Loads the named class; unless isType is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean isType) {
		try {
			Class clazz = Class.forName(className);
			if (isType) {
				return clazz;
			} else {
				// With isType false, the component type of the named array class is returned. For
				// a class that is not an array, this is null.
				return clazz.getComponentType();
			}
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * XOR-decodes an embedded string.
	 */
	private static String decodeString(char[] chars) {
		// Each char is XORed in place with a key chosen by its index mod 5. For example, indexes 0
		// and 5 share the same key.
		int i = 0;
		do {
			int code;
			switch (i % 5) {
			case 0:
				code = 84;
				break;
			case 1:
				code = 43;
				break;
			case 2:
				code = 121;
				break;
			case 3:
				code = 10;
				break;
			default:
				code = 59;
				break;
			}
			chars[i] = (char) (chars[i] ^ code);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
