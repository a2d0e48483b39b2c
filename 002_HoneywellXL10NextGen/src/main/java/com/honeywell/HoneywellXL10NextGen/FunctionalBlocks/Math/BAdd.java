/*
 * Builds an add block whose property set comes from a decoded list. The class initializer runs a
 * literal through xorChars and then decrypt to fill propertyList. started() passes that list to
 * the inherited generateProperties only while getNBlockID() reports -1, and in every case then
 * runs the base startup.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAdd
extends BHoneywellComponent
{
  public static final Type TYPE = Sys.loadType(BAdd.class);
  private static final String propertyList = decrypt(xorChars(""));
  
  public Type getType()
  {
    return TYPE;
  }
  
 public void started() {
   if (-1 == getNBlockID()) {
     generateProperties(propertyList);
   }
   super.started();
 }

 // Single-character strings get their only character XOR-ed before decoding
 private static char[] xorChars(String str) {
   char[] charArray = str.toCharArray();
   if (charArray.length < 2) {
     charArray[0] ^= 0x59;
   }
   return charArray;
 }
 
 // XORs every character with a five-value rotating key
 private static String decrypt(char[] a) {
   for (int j = 0; j < a.length; j++) {
     int key;
     // Index j picks the key for j % 5, so index 7 is XOR-ed with 49.
     switch (j % 5) {
       case 0: key = 121; break;
       case 1: key = 8; break;
       case 2: key = 49; break;
       case 3: key = 8; break;
       default: key = 89; break;
     }
     a[j] = (char) (a[j] ^ key);
   }
   return new String(a).intern();
 }
}
