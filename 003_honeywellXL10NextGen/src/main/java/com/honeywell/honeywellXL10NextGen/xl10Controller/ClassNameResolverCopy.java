/*
 * Holds the same name lookup and cachedClass field; classOnly true returns the loaded class itself
 * instead of its component type.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

final class ClassNameResolverCopy {
    static Class resolveClass(String name, boolean classOnly) {
        try {
            Class clz = Class.forName(name);
            return classOnly ? clz : clz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class cachedClass;

}
