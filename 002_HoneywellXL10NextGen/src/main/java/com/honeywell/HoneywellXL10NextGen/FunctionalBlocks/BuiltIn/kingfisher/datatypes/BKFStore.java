/*
 * Base for the row tables of constant inputs. It keeps a row count in lengthCounter. The
 * no-argument addRows passes that count to addRows(int), which does nothing here and which
 * subclasses override to create row slots. The constructor zeroes the count, so a new store holds
 * no rows until a subclass sets it.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is base class for all the TableStores of constant inputs. If method is
 * overridden by sub class, overridden method will get called else, 
 * this base class method will get called.
 */
public class BKFStore
  extends BLonData
{

/**
 * Number of rows the store should hold. Subclasses set it through setLengthCounter, and addRows()
 * reads it back.
 */
int lengthCounter;

  public void addRows(int numOfRows)
  {
    
  }
  
  public void addRows()
  {
    // Reads lengthCounter when called, so set the count first. The call dispatches to a subclass's
    // addRows(int) when one exists.
    this.addRows(this.getLengthCounter());
  }
  
  public int getLengthCounter()
  {
    return lengthCounter;
  }
  
  public void setLengthCounter(int index)
  {
    lengthCounter = index;
  }
  
  public void readSubscribed()
  {
  }
  
  public void readUnsubscribed()
  {
  }

  private final void reset()
  {
    lengthCounter = 0;
  }

  public BKFStore()
  {
    reset();
  }
 
  public static boolean enabled;
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 
  /**
   * XORs each char in place with one of five keys, chosen by its index mod 5, and returns the
   * interned string. The caller's array is changed.
   */
  static String decodeString(char[] s) {
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
        case 0: s[i] ^= '0'; break;
        case 1: s[i] ^= '\031'; break;
        case 2: s[i] ^= '>'; break;
        case 3: s[i] ^= '~'; break;
        default: s[i] ^= '}'; break;
      }
    }
    return new String(s).intern();
  }
  public static final Type TYPE;
  static Class loadedClass;
  static {
    // Resolves the class once, caches it in loadedClass and registers it through Sys.loadType. A
    // missing class fails class initialization with NoClassDefFoundError.
    TYPE = Sys.loadType(loadedClass == null ? (loadedClass = loadClass(decodeString("".toCharArray()), false)) : loadedClass);
  }
  static Class loadClass(String className, boolean dot)
  {
    try
    {
      Class temp = Class.forName(className);
      if (!dot)
      {
        // With dot false, the component type of the found class is returned in place of the class.
        temp = temp.getComponentType();
      }
      return temp;
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
