package com.honeywell.honeywellXL10NextGen.xl10virtual;

/**
 * Resolves classes by their names.
 */
final class ClassLookup {
    static Class cachedClass;

    /**
     * Find a class, given its fully qualified name.
     * @param name The name of the class requested, in a format defined by {@link Class#forName}.
     * @param wantedClass True to return the named class itself; false to return
     *                    the component type of the named array class.
     * @return The requested Class object, or its component type.
     */
    static Class forName(String name, boolean wantedClass) {
        try {
            Class clazz = Class.forName(name);
            // When wantedClass is false and the name is not an array class, this returns null.
            return wantedClass ? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException exception) {
            // Rethrown as an unchecked error so callers need no throws clause; only the message is
            // carried over.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
