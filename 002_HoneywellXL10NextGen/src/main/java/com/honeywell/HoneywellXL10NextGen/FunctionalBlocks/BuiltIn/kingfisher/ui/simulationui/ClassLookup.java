/*
 * Resolves a class by name with Class.forName and, when exactType is false, returns that class's
 * array component type instead; a missing class is rethrown as NoClassDefFoundError with the
 * original message.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

final class ClassLookup {

    static Class cachedClass;

    static Class loadClass(String className, boolean exactType) {
        try {
            Class loaded = Class.forName(className);
            if (!exactType)
                loaded = loaded.getComponentType();
            return loaded;
        } catch (ClassNotFoundException e) {
            String s = e.getMessage();
            throw new NoClassDefFoundError(s);
        }
    }
}
