/*
 * Defines a component that rejects every attempt to add a dynamic property. checkAdd ignores all
 * its arguments and throws a LocalizableRuntimeException. That exception carries the module name
 * and a message built once at class load, first by xorChars and then by decodeString.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BParamComponent extends BComponent{

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParamComponent.class);

  @Override
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    // None of the arguments are checked, so the add fails whatever the name, value, flags or
    // facets; the module name from getType lets the exception find its lexicon.
    throw new LocalizableRuntimeException(getType().getModule().getModuleName(), addErrorMessage);
  }

  /**
   * Built during static init by running xorChars first and then decodeString.
   */
  private static final String addErrorMessage = decodeString(xorChars(""));

  //region Encoded strings
  // Undoes the XOR encoding of the string constant above
  private static char[] xorChars(String str) {
    // A char array of two or more chars is returned untouched; a shorter one has its first char
    // XORed with a fixed key in place.
    char key;
    char[] chars = str.toCharArray();
    char[] keyArr = chars;
    if (keyArr.length >= 2) {
      return chars;
    }
    key = ')';
    chars[0] ^= (char) key;
    return chars;
  }

  private static String decodeString(char[] strChar) {
    // Works the same way as in the pane class but with its own keys: each char is XORed with a key
    // chosen by its index modulo 5, index 4 keeps the default, and the interned result is returned
    // once the index passes the end.
    int count = strChar.length;
    for (int i = 0; true; i++) {
      if (count > i) {
        char c = strChar[i];
        int r = 41;
        switch (i % 5) {
          case 0:
            r = '(';
            break;
          case 1:
            r = '{';
            break;
          case 2:
            r = 30;
            break;
          case 3:
            r = '~';
            break;
        }
        int value = c;
        int value1 = r;
        strChar[i] = (char) (value ^ value1);
      }
      else {
        return new String(strChar).intern();
      }
    }
  }
  //endregion Encoded strings

}
