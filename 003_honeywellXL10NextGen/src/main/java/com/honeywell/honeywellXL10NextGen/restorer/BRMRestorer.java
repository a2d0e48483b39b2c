/*
 * Restores an RM component after its saved version is read. When the base restore allows it, the
 * component's version is stamped and the restoreRM hook runs. Then a legacy property is dropped
 * from saves older than a threshold version taken from the class's string table. Any exception is
 * caught and logged at trace level.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BRMRestorer
  extends BVersionManager
{
  public Type getType()
  {
    return TYPE;
  }
  
  public void restore(BComponent paramBComponent)
  {
    try
    {
      super.restore(paramBComponent);
      if (!this.restoreFlag) {
        return;
      }
      // Version stamping comes first, and each later step runs only if no earlier step threw;
      // removeLegacyProperty still reads compVer to decide.
      setVersion(paramBComponent, null);
      restoreRM(paramBComponent);
      removeLegacyProperty(paramBComponent);
    }
    catch (Exception localException)
    {
      BUtilityClass.LOG.trace(encodedStrings[3], 
        localException);
    }
  }
  
  /**
   * Empty here; a subclass can override it to do type-specific work between version stamping and
   * legacy property removal.
   */
  protected void restoreRM(BComponent paramBComponent) {}
  
  private final void removeLegacyProperty(BComponent paramBComponent)
  {
    // Both tests must hold: the component is older than the threshold and its legacy slot is still
    // present. The null check keeps remove from being called on a slot that is absent.
    if ((this.compVer.compareTo(new Version(encodedStrings[2])) < 0) && 
      (paramBComponent.get(encodedStrings[0]) != null)) {
      paramBComponent.remove(encodedStrings[0]);
      BUtilityClass.LOG.trace(encodedStrings[1] + 
        paramBComponent.getName());
    }
  }
  
  private static final String[] encodedStrings = 
  
  {
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")) };
  

  static Class restorerClass;
  public static final Type TYPE = Sys.loadType(restorerClass == null ? 
    restorerClass = loadClassByName(decryptString(xorToChars("")), 
    false) : restorerClass);
  
   
  /**
   * Same lookup as in BOutputPointRestorer: the class found by name is replaced by its component
   * type when paramBoolean is false.
   */
  static Class loadClassByName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }
  
  // First decoding pass: single-character strings get their only char masked.
  private static char[] xorToChars(String str)
  {
    char[] localObject = str.toCharArray();
    
    if (localObject.length < 2) {
      localObject[0] = (char)(localObject[0] ^ 0x2D);
    }
    return localObject;
  }
  
  // Second decoding pass: XOR each char with a rotating five-value key.
  private static String decryptString(char[] key)
  {
    int len = key.length;
    for (int i = 0; i < len; i++)
    {
      switch (i % 5)
      {
      case 0: 
        key[i] = ((char)(key[i] ^ 0x2E));
        break;
      case 1: 
        key[i] = ((char)(key[i] ^ 0x2A));
        break;
      case 2: 
        key[i] = ((char)(key[i] ^ 0x4E));
        break;
      case 3: 
        key[i] = ((char)(key[i] ^ 0x66));
        break;
      default: 
        key[i] = ((char)(key[i] ^ 0x2D));
      }
    }
    return new String(key).intern();
  }
}
