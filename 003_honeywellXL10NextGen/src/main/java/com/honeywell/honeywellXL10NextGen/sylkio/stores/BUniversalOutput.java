/*
 * Holds the settings of one universal output as a BVector of four float properties, each tagged
 * with facets from CustomeFacetsUtil.makeFacets. Three properties share element type ub and differ
 * only in their numeric arguments, while outputUnitIndex uses u8. The class's Type is resolved
 * once, in a static block, from a name produced by decode and passed through lookupClass. getSize
 * reports a fixed size of 2, which BUniversalOutputsTable multiplies by its child count.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUniversalOutput extends BVector {

	// Property: aoMode

	public final static Property aoMode = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,
			0, 1, null));
	public float getAoMode() {
		return getFloat(aoMode);
	}
	public void setAoMode(float v) {
		setFloat(aoMode, v, null);
	}

	// Property: unused                                                                                          

	public final static Property unused = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,
			1, 6, null));
	public float getUnused() {
		return getFloat(unused);
	}
	public void setUnused(float v) {
		setFloat(unused, v, null);
	}

	// Property: aoType
	public final static Property aoType = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,
			7, 1, null));
	public float getAoType() {
		return getFloat(aoType);
	}
	public void setAoType(float v) {
		setFloat(aoType, v, null);
	}

	// Property: outputUnitIndex                                                                                        

	public final static Property outputUnitIndex = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
	public float getOutputUnitIndex() {
		return getFloat(outputUnitIndex);
	}
	public void setOutputUnitIndex(float v) {
		setFloat(outputUnitIndex, v, null);
	}

	// Type                                                                                        
	public Type getType() {
		return TYPE;
	}
	static Class typeClass;
	public static final Type TYPE;
	static {
		if (typeClass == null) {
			// typeClass is filled only if nothing set it earlier; with the false flag lookupClass
			// returns the component type of the named array class, and Sys.loadType then loads the
			// Type for it.
			typeClass = lookupClass(decode("".toCharArray()), false);
		}
		TYPE = Sys.loadType(typeClass);
	}
	/**
	 * Constant and independent of the property values, so every output counts the same whatever
	 * its settings.
	 */
	public static int getSize() {
		return 2;
	}

	// Resolves a class by name; unless arrayType is set, the component type of the named array class is returned.
	static Class lookupClass(String name, boolean arrayType) {
		try {
			Class cls = Class.forName(name);
			if (!arrayType) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Reverses the XOR masking applied to string constants.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles with period five: index 6 gives 6 % 5 = 1 and so key 39, and because
			// XOR is its own inverse the same keys both mask and unmask.
			switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 80;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled canonical instance, so equal decoded names share one String.
		return new String(chars).intern();
	}
}
