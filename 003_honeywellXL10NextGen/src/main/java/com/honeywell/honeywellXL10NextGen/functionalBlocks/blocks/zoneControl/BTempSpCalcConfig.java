/*
 * Adapts a function block's configuration slot to the IFunctionBlockConfig contract. Only the
 * first configuration value is backed by a BStatusNumeric slot on the given component. The second
 * and third always read as 0 and ignore writes. The slot name is set in the static initializer
 * before TYPE is loaded, so it is ready before any instance method can run.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTempSpCalcConfig extends BObject implements IFunctionBlockConfig
{

 public BTempSpCalcConfig()
 {
 }

 public Type getType()
 {
  return TYPE;
 }

 /**
  * Narrows the slot's double to int and then to short, which drops fractions: 3.7 yields 3. Any
  * failure, such as a slot of another type, is printed and 0 is returned instead.
  */
 public short getConfig1(BHoneywellComponent hfbObject)
 {
  short result = 0;
  try
  {
   result = (short)(int)((BStatusNumeric)hfbObject.get(configSlotName)).getValue();
  }
  catch(Exception e)
  {
   e.printStackTrace();
  }
  return result;
 }

 public short getConfig2(BHoneywellComponent hfbObject)
 {
  return 0;
 }

 /**
  * Unlike getConfig1, this catches nothing, so a slot of another type throws ClassCastException to
  * the caller. The byte widens to a double when it is stored.
  */
 public void setConfig1(BHoneywellComponent hfbObject, byte configValue)
 {
  ((BStatusNumeric)hfbObject.get(configSlotName)).setValue(configValue);
 }

 public void setConfig2(BHoneywellComponent hfbObject, byte configValue)
 {
 }

 public short getConfig3(BHoneywellComponent hfbObject)
 {
  return 0;
 }

 public void setConfig3(BHoneywellComponent hfbObject, byte configValue)
 {
 }

 static Class resolveClass(String s, boolean exact)
 {
  try
  {
   Class clazz = Class.forName(s);
   if(!exact)
    clazz = clazz.getComponentType();
   return clazz;
  }
  catch(ClassNotFoundException e)
  {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }

 // First pass: a single-character string gets an extra XOR
 private static char[] decodeToChars(String s)
 {
  // Works on a fresh copy of the string's characters, so the in-place second pass never touches
  // the source string.
  char[] chars = s.toCharArray();
  if(chars.length == 1)
   chars[0] ^= 0x7e;
  return chars;
 }

 // Second pass: position-keyed XOR over every character
 private static String decodeToString(char[] chars)
 {
  for(int i = 0; i < chars.length; i++)
  {
   int key;
   switch(i % 5)
   {
    case 0:
     key = 6;
     break;
    case 1:
     key = 78;
     break;
    case 2:
     key = 96;
     break;
    case 3:
     key = 20;
     break;
    default:
     key = 126;
     break;
   }
   chars[i] = (char)(chars[i] ^ key);
  }
  return new String(chars).intern();
 }

 static Class cachedClass;
 private static final String configSlotName;

 static 
 {
  // Assigned here because the field is final and static. Both passes run in order, decodeToChars
  // first and decodeToString second.
  configSlotName = decodeToString(decodeToChars(""));
 }

 /**
  * Uses the same two passes as configSlotName, and cachedClass keeps the resolved class so the
  * lookup runs once.
  */
 public static final Type TYPE = Sys.loadType((cachedClass == null ? (cachedClass = resolveClass(decodeToString(decodeToChars("")), false)) : cachedClass));

}
