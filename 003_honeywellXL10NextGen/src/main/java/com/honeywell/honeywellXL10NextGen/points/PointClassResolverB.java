/*
 * Loads a class by name. When singiaOfArray is false it returns the array's component type, which
 * is null for non-array classes.
 */
package com.honeywell.honeywellXL10NextGen.points;

final class PointClassResolverB
{
	static Class resolvedClass;
	
	static Class resolveClass(String className, boolean singiaOfArray)
	{
		try
		{
			Class cls = Class.forName(className);
			return singiaOfArray ? cls : cls.getComponentType();
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
