/*
 * Looks up a class by name; typeClass is a static field shared by every user of the holder.
 */
package com.honeywell.honeywellXL10NextGen.io;

/** Caches the class of the BIAnalogMO type. */
final class AnalogMOClassHolder {
    static Class typeClass;

    static Class classForName(String className, boolean keepClass)
    {
        try {
            Class clazz = Class.forName(className);
            // With keepClass false the array component type is returned, which is null for a
            // non-array class.
            return keepClass ? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
