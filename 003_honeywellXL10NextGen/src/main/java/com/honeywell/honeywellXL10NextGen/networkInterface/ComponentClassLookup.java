/*
 * Shares a cached class with BINVImageStatusTypes.loadInterfaceType, which looks a class up here
 * once and reuses it. It returns the component type unless useClassDirectly is true.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface;

final class ComponentClassLookup
{
	static Class cachedClass;

	static Class findClass(String className, boolean useClassDirectly)
    {
		try {
			Class klass = Class.forName(className);
			if(!useClassDirectly)
				klass = klass.getComponentType();
			return klass;
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
    }

}
