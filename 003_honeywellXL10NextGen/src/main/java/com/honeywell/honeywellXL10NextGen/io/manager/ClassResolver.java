/*
 * Produces the class behind BIIOManager's TYPE in the same way as ClassNameResolver, but with its
 * own five-value key. It XORs the characters, interns the name, loads it through loadClass and
 * caches the result in a static field.
 */
package com.honeywell.honeywellXL10NextGen.io.manager;

final class ClassResolver {
    
    /**
     * This cache is not volatile, so racing first calls may each compute it; they store the same
     * class.
     */
    static Class cachedClass;

    // Decodes the XOR-encoded type name once and caches the resolved class.
    static Class resolveTypeClass() {
        Class typeClass = cachedClass;
        if (typeClass == null) {
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ keyAt(i));
            }
            typeClass = loadClass(new String(chars).intern(), false);
            cachedClass = typeClass;
        }
        return typeClass;
    }

    /**
     * The key index wraps modulo 5: index 9 gives 9 % 5 = 4, which falls to the default of 122.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 40;
            case 1:
                return 82;
            case 2:
                return 39;
            case 3:
                return 12;
            default:
                return 122;
        }
    }

    static Class loadClass(String fullyQualifiedClassName, boolean isArray) {
        try {
            Class retClass = Class.forName(fullyQualifiedClassName);
            // With isArray false the component type of the loaded class is returned instead of the
            // class.
            if (!isArray) {
                retClass = retClass.getComponentType();
            }
            return retClass;
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is converted to NoClassDefFoundError, which keeps the message
            // and needs no declaration.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
