/*
 * Keeps an offset and a length as two integer properties of a Baja struct so the pair can live in
 * a component tree. The getters and setters read and write those properties, and the two-argument
 * constructor sets offset and then length. The Type is resolved once, in static initialization,
 * from a class name built from a character array.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.manager;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BProxyDataOffsetInfo 
 * Object model to hold offset information.
 */
public class BProxyDataOffsetInfo
  extends BStruct
{
  public static final Property offset;
  public static final Property length;

  static
  {
    // A new instance made with the no-argument constructor reports offset -1 and length 0 until
    // the setters are called.
    offset      = newProperty(0, -1, null);
    length      = newProperty(0,  0, null);
  }
  
  public int getOffset() { return getInt(offset); }
  public void setOffset(int v) { setInt(offset, v, null); }
  
  public int getLength() { return getInt(length); }
  public void setLength(int v) { setInt(length, v, null); }
  
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  static Class loadedClass;
  public static final Type TYPE;

  static
  {
    Class c = loadedClass;
    if (c == null)
    {
      // decode the obfuscated class name literal
      char[] chars = "".toCharArray();
      int i = 0;
      do
      {
        chars[i] = (char)(chars[i] ^ xorKey(i));
        i++;
      } while (i < chars.length);
      c = classForName(new String(chars).intern(), false);
      loadedClass = c;
    }
    TYPE = Sys.loadType(c);
  }
  
  //endregion Type

  static Class classForName(String className, boolean dims)
  {
    try
    {
      Class c = Class.forName(className);
      // With dims false the result is the component type of the named class, so the name is
      // expected to denote an array class.
      if (!dims) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      // The Error makes static initialization of this class fail instead of going on with a null
      // class.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static int xorKey(int index)
  {
    // The key repeats every five characters: index 7 gives 7 % 5 = 2, so key 37.
    switch (index % 5)
    {
      case 0: return 73;
      case 1: return 127;
      case 2: return 37;
      case 3: return 30;
      default: return 5;
    }
  }
  
  public BProxyDataOffsetInfo()
  { 
  }
  
  public BProxyDataOffsetInfo(int offset, int length)
  {
    setOffset(offset);
    setLength(length);
  }

}
