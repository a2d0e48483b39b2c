package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

final class ClassLookup {
    static Class<?> cachedClass;

    /**
     * When returnClass is false, this returns the component type, which is null for a non-array
     * class. A missing class surfaces as an unchecked NoClassDefFoundError.
     */
    static Class<?> loadClassOrComponent(String classNameOrComponent, boolean returnClass) {
        // Return the class or component type
        try
        {
            // Attempt to load the class or component type
            Class<?> cl = Class.forName(classNameOrComponent);

            // Return the resolved class or component type
            if (!returnClass)
            {
                cl = cl.getComponentType();
            }
            return cl;
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
