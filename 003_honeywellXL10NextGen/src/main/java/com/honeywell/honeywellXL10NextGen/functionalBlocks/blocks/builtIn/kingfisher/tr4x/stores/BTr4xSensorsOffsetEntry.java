/*
 * Holds one sensor offset as a single 32-bit float row, the kind of entry BTr4xSensorsOffsetTable
 * adds as its children. The row is a Niagara BVector with one property tagged with f32 facets, and
 * getValue and setValue read and write it as a float. getSize reports the fixed byte width of a
 * row, which the table multiplies by its child count. TYPE is set once, in the static initializer,
 * from a class that loadClass resolves when the class is loaded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sensor offset data
 */
public class BTr4xSensorsOffsetEntry
  extends BVector
{


  /**
   * The default is 0 and the flags are 0. The f32 facet marks the 32-bit element that getSize
   * counts as 4 bytes.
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
  static Class entryClass;
  static {
    Class clazz = entryClass;
    if (clazz == null) {
      // With isType false, loadClass returns the component type of the named class. The name must
      // therefore denote an array class.
      clazz = loadClass(decodeString("".toCharArray()), false);
      entryClass = clazz;
    }
    TYPE = Sys.loadType(clazz);
  }
  
  /**
   * Each row takes 4 bytes. For example, a table with 3 children reports 12 bytes.
   */
  public static int getSize()
  {
	  return 4;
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
				// For a class that is not an array, getComponentType returns null.
				return clazz.getComponentType();
			}
		} catch (ClassNotFoundException e) {
			// Turning the checked exception into an Error lets static initializers call this
			// method without a throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * XOR-decodes an embedded string.
	 */
	private static String decodeString(char[] chars) {
		// Each char is XORed in place with a key chosen by its index mod 5. For example, index 7
		// uses the key for case 2.
		int i = 0;
		do {
			int code;
			switch (i % 5) {
			case 0:
				code = 103;
				break;
			case 1:
				code = 19;
				break;
			case 2:
				code = 43;
				break;
			case 3:
				code = 12;
				break;
			default:
				code = 115;
				break;
			}
			chars[i] = (char) (chars[i] ^ code);
			i++;
		} while (i < chars.length);
		// intern returns the canonical String instance for the decoded text.
		return new String(chars).intern();
	}
}
