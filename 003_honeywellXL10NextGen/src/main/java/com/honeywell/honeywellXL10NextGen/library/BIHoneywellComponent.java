/*
 * Defines a Baja marker interface whose TYPE is resolved once, during interface initialization, by
 * initType.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIHoneywellComponent
  extends BInterface
{
  public static final Type TYPE = initType();
  
  /**
   * Reuses HoneywellComponentTypeHolder.typeClass when it is already set. Otherwise it XORs a
   * stored name with keys 53, 44, 68, 48 and 111 by index mod 5, resolves the name with the
   * holder's loadClassNamed(name, false), caches the class there and passes it to Sys.loadType.
   */
  static Type initType()
  {
    Class localClass = HoneywellComponentTypeHolder.typeClass;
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
          k = 53;
          break;
        case 1: 
          k = 44;
          break;
        case 2: 
          k = 68;
          break;
        case 3: 
          k = 48;
          break;
        default: 
          k = 111;
        }
        arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));
        j++;
      } while (j < arrayOfChar.length);
      String str = new String(arrayOfChar).intern();

      localClass = HoneywellComponentTypeHolder.typeClass = HoneywellComponentTypeHolder.loadClassNamed(str, false);
    }
    return Sys.loadType(localClass);
  }
}
