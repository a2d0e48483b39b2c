/*
 * Defines a fixed enumeration of five label choices with ordinals 0 to 4. Each choice is a shared
 * constant built once by the private constructor. The static block resolves and registers the
 * type, and the make factories find a constant by ordinal or by tag through the range of the Load
 * constant.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BMiddleAlertLabelTypes
  extends BFrozenEnum
{
  /**
   * These ordinals match the constants below one for one, and make(int) relies on them to find the
   * instance.
   */
  public static final int LOAD = 0;
  public static final int YES = 1;
  public static final int NO = 2;
  public static final int HOLD = 3;
  public static final int SCHD = 4;

////////////////////////////////////////////////////////////////
// Static Constants
////////////////////////////////////////////////////////////////

  public static final BMiddleAlertLabelTypes Load = new BMiddleAlertLabelTypes(LOAD);
  public static final BMiddleAlertLabelTypes Yes = new BMiddleAlertLabelTypes(YES);
  public static final BMiddleAlertLabelTypes No = new BMiddleAlertLabelTypes(NO);
  public static final BMiddleAlertLabelTypes Hold = new BMiddleAlertLabelTypes(HOLD);
  public static final BMiddleAlertLabelTypes Schd = new BMiddleAlertLabelTypes(SCHD);

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  public static final Type TYPE;
 
 static  
  {
	  Class clz = BMiddleAlertLabelTypes.typeClass;
    if( clz == null )
    {
      // the type name is kept XOR-encoded
      char[] name = "".toCharArray();
      // The type name is decoded in place by XOR with a key picked by index mod 5 from 83, 32, 63,
      // 35 and 107, then interned. Unlike the other data types, the decoding is written inline
      // here.
      int n = 0;
      do
      {
        int key;
        switch (n % 5)
        {
          case 0: key = 83; break;
          case 1: key = 32; break;
          case 2: key = 63; break;
          case 3: key = 35; break;
          default: key = 107; break;
        }
        name[n] = (char)(name[n] ^ key);
        n++;
      } while (n < name.length);
      typeClass = clz = resolveClass(new String(name).intern(), false);
    }
    TYPE = Sys.loadType(clz);
  }
  static Class typeClass;

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  public static final BMiddleAlertLabelTypes make(int ordinal) { return (BMiddleAlertLabelTypes)Load.getRange().get(ordinal, false); } 
  /**
   * Looks a constant up by tag in the same range that make(int) searches by ordinal.
   */
  public static final BMiddleAlertLabelTypes make(String tag) { return (BMiddleAlertLabelTypes) Load.getRange().get(tag); }
  /**
   * Returns the component class of the named array type, as in the other data types.
   */
  static Class resolveClass(String typeName, boolean obj)
  {
	try
	{
	  Class clazz =  Class.forName(typeName);
	  if( !obj )
	    clazz = clazz.getComponentType(); 
	  return clazz;
	}
	catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage()); }
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BMiddleAlertLabelTypes(int ordinal) { super(ordinal); }
}
