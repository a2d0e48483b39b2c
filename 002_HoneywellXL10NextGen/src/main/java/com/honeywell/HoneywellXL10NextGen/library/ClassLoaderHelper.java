/*
 * Resolves a class by name with Class.forName; if init is false it returns the class's component
 * type, and a missing class is rethrown as NoClassDefFoundError.
 */
package com.honeywell.HoneywellXL10NextGen.library;

final class ClassLoaderHelper {
    static final Class classForName(final String cName, final boolean init) {
        Class clz = null;
        String msg = null;

        try {
            clz = Class.forName(cName);
            if(!init) {
                clz = clz.getComponentType();
            }
        } catch (ClassNotFoundException ex) {
            msg = ex.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return clz;
    }

    static Class cachedClass;

}
