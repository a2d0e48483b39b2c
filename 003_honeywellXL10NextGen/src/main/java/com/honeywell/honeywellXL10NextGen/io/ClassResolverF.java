/*
 * Resolves a class name to a Class, unwrapping one array level whenever primitive is false.
 */
package com.honeywell.honeywellXL10NextGen.io;

final class ClassResolverF {
    static Class cachedClass;

    static Class resolveClass(String className, boolean primitive)
    {
        Class clazz =null;
        try{
            clazz =Class.forName(className);
            if(!primitive){
                // Only one level is removed, so "[[I" yields int[] rather than int.
                clazz = clazz.getComponentType();
            }
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }

        return  clazz;
    }
}
