/*
 * Resolves classes by name through one static loader, with a static slot for a cached Class.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

final class ClassLookup
{

    static Class cachedClass;


    /**
     * method to load the Class of a String
     */
    static Class loadClass(String className, boolean array)
    {
        try
        {
            Class klass = Class.forName(className);

            // For a non-array name getComponentType yields null, so array=false returns a class
            // only for array names.
            if (!array) klass = klass.getComponentType();
            return klass;
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked lookup failure into an unchecked NoClassDefFoundError with the
            // same message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
