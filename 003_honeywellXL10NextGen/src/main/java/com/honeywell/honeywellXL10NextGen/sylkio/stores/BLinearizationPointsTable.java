/*
 * Keeps a device-file section whose rows are BLinearizationPoint children, built the same way as
 * the floating-motor table. addEmptyRows creates blank points from an octet count, and getSize
 * turns the number of point children back into octets at 4 each. The point class used for counting
 * is resolved by name on the first getSize call and cached in the static pointClass.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLinearizationPointsTable
  extends BSylkDeviceFileSection
{ 
  
  //  Statics and Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearizationPointsTable.class);
  /**
   * This field is shared by every instance and stays null until getSize first runs.
   */
  static Class pointClass;
  
  private static final String names[] = new String [] {
    xorToString(xorChars("")), 
      xorToString(xorChars("")) };
  
  public int getSize() { 
    if (pointClass == null)
    {
      pointClass = loadClass(names[1], false);
    }
    // Five point children report 5 * 4 = 20 octets, and children of other classes are not counted.
    return getChildren(pointClass).length * BLinearizationPoint.getSize();
  }

  
  
  // Adds one empty row for each linearization point that fits into octetCount.
  public void addEmptyRows(int octetCount) 
  {
    // An octetCount of 10 yields 10 / 4 = 2 rows, and the two spare octets are dropped.
    int rowCount = octetCount / BLinearizationPoint.getSize();
    int i = 0;
    // When guardFlag is nonzero, row 0 is created before the loop, so one row is added even if
    // rowCount is 0.
    if (BUniversalInputsTable.guardFlag != 0)
    {
      add (names[0] +  i, new BLinearizationPoint());
      i++;
    }
    for (; i < rowCount; i++)
    {
      add (names[0] +  i, new BLinearizationPoint());
    }    
  }
  
  static Class loadClass(String s, boolean flag)  {
    // Passing false makes the method return the component type of the named class, which is null
    // for a non-array class; a missing class is rethrown as NoClassDefFoundError.
    try { Class class1 = Class.forName(s);  if(!flag) class1 = class1.getComponentType(); return class1; } catch(ClassNotFoundException classnotfoundexception) { String s1 = classnotfoundexception.getMessage(); throw new NoClassDefFoundError(s1); } 
  }
  
  // Decodes the obfuscated string constants.
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x5b;
    }
    return chars;
  }

  private static String xorToString(char[] chars)
  {
    // Position modulo 5 selects one of five keys, each character is XORed with it in place, and
    // the string is then interned.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 86; break;
        case 1: key = 127; break;
        case 2: key = 3; break;
        case 3: key = 14; break;
        default: key = 91; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
