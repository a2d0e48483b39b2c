/*
 * Loads a class by name, returns its component type unless useClassDirectly is true, and rethrows
 * a missing class as NoClassDefFoundError.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface;

final class ClassLookup
{
	static Class cachedClass;

	static Class findClass(String className, boolean useClassDirectly)
    {
		try {
			Class klass = Class.forName(className);
			if(!useClassDirectly)
				klass = klass.getComponentType();
			return klass;
		}
		catch (ClassNotFoundException exception1) {
			throw new NoClassDefFoundError(exception1.getMessage());
		}
	}

}
