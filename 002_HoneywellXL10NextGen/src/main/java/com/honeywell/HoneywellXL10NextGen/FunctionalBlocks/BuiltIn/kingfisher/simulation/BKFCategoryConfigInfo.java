/*
 * Registers a Baja type whose three category counters (parameter count, hidden parameter count,
 * index of the first parameter) are static, so every instance and caller shares one set of values,
 * each starting at zero.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFCategoryConfigInfo extends BObject
{
   public static int numberOfParametersInCategory = 0;
   public static int numberOfHiddenParametersInCategory = 0;
   public static int indexOfFirstParameterOfCategory = 0;

   public static final Type TYPE = Sys.loadType(BKFCategoryConfigInfo.class);

  @Override 
  public Type getType() { return TYPE; }

   static Class beanClass;
   
   public BKFCategoryConfigInfo()
   {
   } 
   /**
    * Looks a class up by name; with flag false it returns the component type, which is null for a
    * non-array class.
    */
   static Class loadClass(String s, boolean flag) {
      try {
         Class theClass = Class.forName(s);
         return flag ? theClass : theClass.getComponentType();
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
     }

}
