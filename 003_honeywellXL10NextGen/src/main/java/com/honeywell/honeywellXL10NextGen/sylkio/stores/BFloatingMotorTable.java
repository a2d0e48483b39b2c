/*
 * Keeps a device-file section that holds BFloatingMotor records as named children. addRows creates
 * blank records from an octet count, setFloatingMotorOutput stores a record under a pin's display
 * name, and getSize turns the number of motor children back into octets at 8 each. The motor class
 * used for counting is resolved by name on the first getSize call and cached in a static field
 * that all instances share.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFloatingMotorTable
  extends BSylkDeviceFileSection
{ 
  

  
  
  public int getSize() { 
    // The class is resolved lazily and cached statically, so the Class.forName lookup runs only
    // until it first succeeds.
    if (motorClass == null)
    {
      motorClass = loadClass(names[1], false);
    }
    // Only children of the resolved class are counted; for example, three motor children give 3 *
    // 8 = 24 octets.
    return  this.getChildren(motorClass).length     * BFloatingMotor.getSize();
  } 
  
  
  
  public void setFloatingMotorOutput (BFloatingMotor output, SylkPin outputPin)
  { 
    // A new name adds the record; when guardFlag is zero the method returns right after the add,
    // and otherwise it falls through and also sets that name to the same record.
    if (get(outputPin.getDisplayName()) == null)
    {
      add (outputPin.getDisplayName(), output);
      if (BUniversalInputsTable.guardFlag == 0) return;
    }
    set(outputPin.getDisplayName(), output);
  } 

  
  // Adds one empty row for each motor record that fits into octetCount.
  public void addRows (int  octetCount)  
  { 
    // Integer division drops leftover octets: 20 octets give 20 / 8 = 2 rows, named with the
    // prefix plus 0 and 1.
    int rowCount = octetCount / BFloatingMotor.getSize();
    int i = 0;
    // When guardFlag is nonzero, row 0 is added before the loop, so one row exists even when
    // rowCount is 0, as with an octetCount of 4.
    if (BUniversalInputsTable.guardFlag != 0)
    {
      add(names[0] + i, new BFloatingMotor());
      i++;
    }
    for (; i < rowCount; i++)
    {
      add(names[0] + i, new BFloatingMotor());
    }  
  }   
  
  static Class loadClass(String s, boolean flag)  {
    // With flag false, the loaded class is replaced by its component type, which is null unless
    // the name denotes an array class; a missing class becomes a NoClassDefFoundError carrying the
    // same message.
    try { Class class1 = Class.forName(s);  if(!flag) class1 = class1.getComponentType(); return class1; } catch(ClassNotFoundException classnotfoundexception) { String s1 = classnotfoundexception.getMessage(); throw new NoClassDefFoundError(s1); } 
  }
  
  // Decodes the obfuscated string constants.
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x2e;
    }
    return chars;
  }

  private static String xorToString(char[] chars)
  {
    // Each character is XORed in place with one of five keys picked by its position modulo 5, and
    // the result is interned.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 98; break;
        case 1: key = 22; break;
        case 2: key = 73; break;
        case 3: key = 57; break;
        default: key = 46; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  //  Statics and Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloatingMotorTable.class);
  static Class motorClass;
  
  private static final String names[] = new String [] {xorToString(xorChars("")), xorToString(xorChars(""))};  
}
