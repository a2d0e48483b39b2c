/*
 * Describes a memory budget as a Baja component with four integer properties: a starting PVID, a
 * maximum variable count, the actual used amount and the potential used amount. Each property is
 * read and written through getInt and setInt with a null context. checkActualMemory and
 * checkPotentialMemory subtract the matching usage from the maximum and test whether a requested
 * size fits in what remains. The component's Type is loaded once, when the class initializes, from
 * a class name built at run time by resolveString.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMemoryStructure
  extends BComponent
{
  public int getNStartPVID()
  {
    return getInt(nStartPVID);
  }
  
  public void setNStartPVID(int v)
  {
    setInt(nStartPVID, v, null);
  }
  
  /**
   * Registered as a Baja property with flags 0, default 0 and no facets; the other three int
   * properties follow the same pattern.
   */
  public static final Property nStartPVID = newProperty(0, 0, null);
  
  public int getNMaxNumVars()
  {
    return getInt(nMaxNumVars);
  }
  
  public void setNMaxNumVars(int v)
  {
    setInt(nMaxNumVars, v, null);
  }
  
  public static final Property nMaxNumVars = newProperty(0, 0, null);
  
  public int getNActualUsedMemory()
  {
    return getInt(nActualUsedMemory);
  }
  
  public void setNActualUsedMemory(int v)
  {
    setInt(nActualUsedMemory, v, null);
  }
  
  public static final Property nActualUsedMemory = newProperty(0, 0, null);
  
  public int getNPotentialUsedMemory()
  {
    return getInt(nPotentialUsedMemory);
  }
  
  public void setNPotentialUsedMemory(int v)
  {
    setInt(nPotentialUsedMemory, v, null);
  }
  
  public static final Property nPotentialUsedMemory = newProperty(0, 0, null);
  
  public Type getType()
  {
    return TYPE;
  }
  
  static Class typeClass;
  /**
   * Evaluated once during class initialization; typeClass caches the resolved class, so the lookup
   * by name runs only while it is still null.
   */
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = resolveClass(resolveString("".toCharArray()), false)) : typeClass);
  
  /**
   * The room left is nMaxNumVars minus nActualUsedMemory, and a request fits when it is at most
   * that room: with a max of 100 and 70 used, 30 gives true and 31 gives false.
   */
  public boolean checkActualMemory(int nMemorySize)
  {
    boolean fSufficientMemory = false;
    if (nMemorySize <= getNMaxNumVars() - getNActualUsedMemory()) {
      fSufficientMemory = true;
    }
    return fSufficientMemory;
  }
  
  /**
   * Same test as checkActualMemory but against nPotentialUsedMemory, so both checks can disagree
   * when potential and actual usage differ.
   */
  public boolean checkPotentialMemory(int nMemorySize)
  {
    boolean fSufficientMemory = false;
    if (nMemorySize <= getNMaxNumVars() - getNPotentialUsedMemory()) {
      fSufficientMemory = true;
    }
    return fSufficientMemory;
  }
  
  /**
   * With complain true the loaded class itself is returned, otherwise its component type; a
   * ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message.
   */
  static Class resolveClass(String className, boolean complain) 
  {
    try
    {
      Class clazz = Class.forName(className);
      return complain ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  /**
   * The array passed in is changed in place, and the result is interned so equal names share one
   * String instance.
   */
  private static String resolveString(char[] chars)
  {
    int count = chars.length;
    int index = 0;
    // XOR each character with a repeating five-value key
    do
    {
      int key = 0;
      switch (index % 5)
      {
      case 0: 
        key = 32;
        break;
      case 1: 
        key = 7;
        break;
      case 2: 
        key = 101;
        break;
      case 3: 
        key = 75;
        break;
      default: 
        key = 15;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    while (index < count);
    return new String(chars).intern();
  }
}
