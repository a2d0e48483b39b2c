/*
 * Loads a class by name for a static slot and returns either the class itself or its array element
 * type.
 */
package com.honeywell.honeywellXL10NextGen.io;

/** Caches the class of the BIModulatingInput type. */
final class ModulatingInputClassHolder {
    static Class cachedClass;

    static Class resolveClass(String className, boolean keepClass)
    {
        try {
            Class clazz = Class.forName(className);
            // When keepClass is false and the named class is not an array class, this returns
            // null.
            return keepClass ? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
