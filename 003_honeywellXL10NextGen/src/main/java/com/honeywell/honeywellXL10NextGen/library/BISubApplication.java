/*
 * Extends BIApplication with a single extra cleanup method; TYPE is resolved at interface
 * initialization, and the loaded class is cached in SubApplicationTypeHolder.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract interface BISubApplication
  extends BIApplication
{
  public static final Type TYPE = initType();
  
  /**
   * Uses the cached SubApplicationTypeHolder.typeClass when it is set. Otherwise it XORs a stored
   * name with keys 75, 65, 8, 12 and 82 by index mod 5, loads it through the holder's
   * loadClassNamed with false, caches the class and passes it to Sys.loadType.
   */
  static Type initType()
  {
    Class localClass = SubApplicationTypeHolder.typeClass;
    if (localClass == null)
    {
      char[] arrayOfChar = "".toCharArray();
      // each character is masked with a key chosen by its position
      int j = 0;
      do
      {
        int k;
        switch (j % 5)
        {
        case 0: 
          k = 75;
          break;
        case 1: 
          k = 65;
          break;
        case 2: 
          k = 8;
          break;
        case 3: 
          k = 12;
          break;
        default: 
          k = 82;
        }
        arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));
        j++;
      } while (j < arrayOfChar.length);
      String str = new String(arrayOfChar).intern();

      localClass = SubApplicationTypeHolder.typeClass = SubApplicationTypeHolder.loadClassNamed(str, false);
    }
    return Sys.loadType(localClass);
  }

  /**
   * Spelled cleanup, unlike cleanUp in BILibItem, so a class implementing both interfaces must
   * provide both methods.
   */
  public void cleanup();
}
