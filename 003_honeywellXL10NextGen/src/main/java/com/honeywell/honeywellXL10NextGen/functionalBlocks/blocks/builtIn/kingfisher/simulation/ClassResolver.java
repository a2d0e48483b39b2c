package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

/**
 * Resolves classes by name.
 */
final class ClassResolver {


    static Class resolvedClass;
    static Class resolveClass(String className, boolean the_user_knows) {
      try {
        Class resclass = Class.forName(className);
        // return- either the class or its component class
        return the_user_knows? resclass : resclass.getComponentType();
      }
      catch(ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
