/*
 * Produces the class behind BIIOResourceManager's TYPE. It XORs a character array against a
 * repeating five-value key, interns the resulting name and passes it to loadClass. The result is
 * cached in a static field so that later calls return it directly.
 */
package com.honeywell.honeywellXL10NextGen.io.manager;

final class ClassNameResolver {
    
    /**
     * The field is package-private and not volatile, so concurrent first calls may each resolve
     * the class; each computes the same value and the last write stays.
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
     * The key repeats every five characters: index 7 gives 7 % 5 = 2, which selects 65.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 42;
            case 1:
                return 97;
            case 2:
                return 65;
            case 3:
                return 95;
            default:
                return 22;
        }
    }

    static Class loadClass(String className, boolean isArray) {
        try {
            Class resolved = Class.forName(className);
            // With isArray false the returned value is the component type of the loaded class
            // rather than the class itself; only isArray true returns the class unchanged.
            if (!isArray) {
                resolved = resolved.getComponentType();
            }

            return resolved;
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an unchecked Error carrying the original message, so
            // callers need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
