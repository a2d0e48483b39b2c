/*
 * Loads a class by name at run time, reporting a missing class as an error instead of a checked
 * exception.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points;

final class ClassLoadHelper {
	static Class loadClassByName(String nameFromRuntime, boolean exceptionForObject) {
	      try {
	         Class targetClass = Class.forName(nameFromRuntime);
	         // A false flag yields the component type, which is null for a class that is not an
	         // array.
	         return exceptionForObject?targetClass:targetClass.getComponentType();
	      } catch(ClassNotFoundException classNotFound) {
	         String getMessageForRegion = classNotFound.getMessage();
	         throw new NoClassDefFoundError(getMessageForRegion);
	      }
	   }
	
	static Class typeClass;
}
