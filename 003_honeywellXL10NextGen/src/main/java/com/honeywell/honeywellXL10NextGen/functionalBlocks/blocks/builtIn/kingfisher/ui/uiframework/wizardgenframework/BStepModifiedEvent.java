/*
 * Carries the ids of the steps a change affects, as the payload that BStepKF.fireStepModified
 * sends on its stepModified topic. It is a Baja struct with one int array, which is null unless
 * the array constructor supplies it, and a static initializer that loads its Baja TYPE.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStepModifiedEvent extends BStruct
{
    /**
     * Returns the stored array itself, so a caller's edits to it show up in this event.
     */
    public int[] getStepsEffected()
    {
        return stepsEffected;
    }

    public BStepModifiedEvent()
    {
        reset();
    }

    /**
     * The array is kept by reference as passed, and a null argument leaves the field null.
     */
    public BStepModifiedEvent(int[] stepsEffected)
    {
        reset();
        this.stepsEffected = stepsEffected;
    }

      private final void reset()
      {
          stepsEffected = null;
     }
      public Type getType() { return TYPE; }
      public static final Type TYPE;
     static  Class typeClass;
      
      static 
       { 
      // Resolves this class and loads its Baja type.
          if(typeClass == null)typeClass = classFor(decodeChars("".toCharArray()), false); 
          TYPE = Sys.loadType(typeClass); 
       }
      
      /**
       * The static initializer cannot throw checked exceptions, so a missing class surfaces as
       * NoClassDefFoundError.
       */
      static Class classFor(String className, boolean onlyIfComponent)
      {
          try 
          { 
              Class c = Class.forName(className); 
              if(!onlyIfComponent)c = c.getComponentType(); 
              return c; 
          } 
          catch(ClassNotFoundException x) 
          { 
              throw new NoClassDefFoundError(x.getMessage()); 
          } 
      }

      // Decodes an obfuscated string constant with a repeating five-value XOR key.
      private static String decodeChars(char[] chars)
      {
          // The key cycles every five positions: for example, index 6 gives 6 % 5 = 1, so key 37,
          // and chars are replaced in place.
          for (int i = 0; i < chars.length; i++)
          {
              int key;
              switch (i % 5)
              {
                  case 0:
                      key = 103;
                      break;
                  case 1:
                      key = 37;
                      break;
                  case 2:
                      key = 111;
                      break;
                  case 3:
                      key = 13;
                      break;
                  default:
                      key = 29;
                      break;
              }
              chars[i] = (char) (chars[i] ^ key);
          }
          return new String(chars).intern();
      }
     
      private int stepsEffected[];
  }
