/*
 * Abstract Baja object that holds a controller's resource tallies as public fields: item counts,
 * and separate actual and potential usage totals for float, byte, flash, NVRAM and loop-static
 * memory. It also holds a set and a map of constants, which every constructor creates. Subclasses
 * supply the views of these counters through the abstract methods: display names for a graph and
 * for a table, numeric values, a legend string and a size. The static initializer resolves the
 * class once and registers it as TYPE, which getType returns.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BResourceCounters extends BObject {

	public static final Type TYPE;

	/**
	 * Holds the class once it has been resolved, so the static initializer resolves it only when
	 * this is still null.
	 */
	static Class cachedClass;

	public static boolean controlFlag;
	public static boolean initialized;

	static {
		Class type = cachedClass;
		if (type == null) {
			// the class name is stored obfuscated and decoded here
			char[] chars = "".toCharArray();
			// Each character is XORed with one of five keys picked by its index mod 5; for
			// example, index 7 gives 7 % 5 = 2 and uses key 94.
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 113;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			// Passing false makes loadClass return the component type of the named class, which is
			// non-null only for an array class.
			type = loadClass(new String(chars).intern(), false);
			cachedClass = type;
		}
		// TYPE is final, so a failure in this initializer, such as the NoClassDefFoundError from
		// loadClass, makes the class unusable.
		TYPE = Sys.loadType(type);
	}

	public Type getType() {
		return TYPE;

	}

	/**
	 * Per-kind item counts that subclasses read when they build their values and display names.
	 */
	public int nPoolCount, nLoopStaticCount, nFDCount, nGPRefreshCount, nSnapShotCount, nPwmCount, nFloatingMotorCount, nFBCount, nMTONvCount, covCount;

	public int nActualFloatUsage, nActualByteUsage, nActualFlashUsage, nActualNVRAMUsage, nActualLoopStaticUsage;

	/**
	 * Potential usage is kept apart from the actual usage totals above, so the two can be reported
	 * side by side.
	 */
	public int nPotentialFloatUsage, nPotentialByteUsage, nPotentialFlashUsage, nPotentialNVRAMUsage, nPotentialLoopStaticUsage;

	public Set setOfConstants;

	public Map mapOfConstants;

	/**
	 * The collections are created here, so setOfConstants and mapOfConstants are non-null right
	 * after any construction.
	 */
	public BResourceCounters() {
		initCollections();
	}

	private final void initCollections() {
		setOfConstants = new HashSet();
		mapOfConstants = new HashMap();
	}

	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError, an Error that a static
	 * initializer may throw.
	 */
	static Class loadClass(String className, boolean keepType) {
		try {
			Class c = Class.forName(className);
			if (!keepType) {
				c = c.getComponentType();
			}
			return c;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	public abstract int getNumberOfRAMPoolCounters();

	public abstract String[] getDisplayNamesForGraph();

	public abstract String[] getDisplayNamesForTabularView();

	public abstract double[] getValues();

	public abstract String getStringLegend();

	public abstract int getSize();
}
