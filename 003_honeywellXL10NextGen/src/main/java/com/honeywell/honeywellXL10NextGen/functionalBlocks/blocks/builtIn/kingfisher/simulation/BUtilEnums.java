/*
 * Holds groups of integer constants (update direction, fan type, position index, override mode) as
 * static fields of nested classes, and registers this class with the Baja type system. The static
 * initializer gets a Class from resolveClass, using a name that decode produces. It caches that
 * Class in enumClass and passes it to Sys.loadType to build TYPE, which getType returns. Each
 * nested class also has a constructor that stores an owning BUtilEnums in its owner field.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 Groups of integer constants used by the simulation.
 */
public class BUtilEnums
    extends BObject
{
    /**
     * Assigned once, in the static initializer below; every instance reports this same Type.
     */
    public static final Type TYPE;

    static
    {
        // The lookup runs only while enumClass is still null; its result is stored there.
        Class clazz = BUtilEnums.enumClass;
        if (clazz == null)
        {
            // Passing false makes resolveClass return the component type of the named class rather
            // than the class itself.
            clazz = resolveClass(decode(""), false);
            BUtilEnums.enumClass = clazz;
        }
        TYPE = Sys.loadType(clazz);
    }
  
    public Type getType() { return TYPE; }

    public static class UpdateDirection
    {
        /**
         * Direction codes: 0 means step upward, 1 means step downward.
         */
        public static final int dirIncrement = 0, dirDecrement = 1;
        
        @SuppressWarnings({"unused"})
        public UpdateDirection(BUtilEnums owner)
        {
            this.owner = owner;
        }
        @SuppressWarnings({"unused"})
        final BUtilEnums owner;
    }
    public static class FanType 
    {
        /**
         * Fan kinds are numbered 0 to 3, with 0 meaning no fan.
         */
        public static final int fanNone = 0, fan2Pos = 1, fan3Pos = 2, fan5Pos = 3;
        
        @SuppressWarnings({"unused"})
        public FanType(BUtilEnums owner)
        {
            this.owner = owner;
        }
        @SuppressWarnings({"unused"})
        final BUtilEnums owner;
    }
     
    public static class PosIndex 
    {
        /**
         * Position codes 0 to 2 pick a single position; 3 selects all of them.
         */
        public static final int left=0, right=1, middle=2, all=3;
        
        @SuppressWarnings({"unused"})
        public PosIndex(BUtilEnums owner)
        {
            this.owner = owner;
        }
        @SuppressWarnings({"unused"})
 
    final BUtilEnums owner;
    }
    
    public static class OverrideValues 
    {
        /**
         * Override modes: 0 timed, 1 continuous, 2 none.
         */
        public static final int timed = 0, continuous=1,noOverride=2;
        
        @SuppressWarnings({"unused"})
        public OverrideValues(BUtilEnums owner)
        {
            this.owner = owner;
        }
        @SuppressWarnings({"unused"})
        final BUtilEnums owner;
    }

          /**
           * Package-visible cache for the class resolved during static initialization.
           */
          static Class enumClass;

          // Loads the named class; returns its component type unless flag is set
          static Class resolveClass(String s, boolean flag)
          {
              try
              {
                  // Class.forName also initializes the class; if it is not found, the exception is
                  // rethrown as NoClassDefFoundError carrying the same message.
                  Class class1 = Class.forName(s);
                  return flag ? ((Class) (class1)) : class1.getComponentType();
              }
              catch(ClassNotFoundException classnotfoundexception)
              {
                  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
              }
          }

          // XORs each character with a repeating five-value key
          private static String decode(String s)
          {
              char[] chars = s.toCharArray();
              // The key repeats every five characters: index 6 gives 6 % 5 = 1, so key 53. Because
              // XOR undoes itself, running the same routine twice restores the input.
              for (int i = 0; i < chars.length; i++)
              {
                  int key;
                  switch (i % 5)
                  {
                      case 0:
                          key = 47;
                          break;
                      case 1:
                          key = 53;
                          break;
                      case 2:
                          key = 99;
                          break;
                      case 3:
                          key = 52;
                          break;
                      default:
                          key = 112;
                          break;
                  }
                  chars[i] = (char) (chars[i] ^ key);
              }
              return new String(chars).intern();
          }

}
