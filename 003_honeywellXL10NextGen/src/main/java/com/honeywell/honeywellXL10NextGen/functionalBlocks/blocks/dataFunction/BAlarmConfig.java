/*
 * Supplies a configuration object whose three config getters always return 0 and whose three
 * setters discard their input, whatever parent component is passed. Its Type is loaded once in a
 * static block from a class name produced by a position-keyed XOR over a char array.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmConfig extends BObject implements IFunctionBlockConfig {
  
////////////////////////////////////////////////////////////////
// Method Overrides 
////////////////////////////////////////////////////////////////
  
  public short getConfig1(BHoneywellComponent parent) { return 0; }

  public short getConfig2(BHoneywellComponent parent) { return 0; }
  
  public short getConfig3(BHoneywellComponent parent) { return 0; }

  /**
   * All three setters ignore both the parent and the byte, so a set followed by a get still yields
   * 0.
   */
  public void setConfig1(BHoneywellComponent parent, byte byte1) {  }

  public void setConfig2(BHoneywellComponent parent, byte byte2) {  }

  public void setConfig3(BHoneywellComponent parent, byte byte3) {  }
//////////////////////////////////////////////////////////////////
// Reflection
//////////////////////////////////////////////////////////////////
  
  static Class typeClass;
  
  /**
   * With the flag false this returns the component type of the named class, null for a non-array
   * class, and a missing class becomes a NoClassDefFoundError.
   */
  static Class resolveClass(String str, boolean isResolveHookEnabled)
  {
    try { 
      Class c = Class.forName(str);
      if( isResolveHookEnabled )
        return c;
      else
        return c.getComponentType();
    } catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public Type getType() { return TYPE; }
public static final Type TYPE;

static
{
  Class type = typeClass;
  // The cache is checked first, so the name is decoded and the class resolved only when typeClass
  // is still null.
  if (type == null)
  {
    // The class name is stored obfuscated with a 5-byte rolling XOR key.
    char[] chars = "".toCharArray();
    // The key bytes here differ from the ones BAlarm uses.
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 5)
      {
      case 0: chars[i] ^= 101; break;
      case 1: chars[i] ^= 120; break;
      case 2: chars[i] ^= 19; break;
      case 3: chars[i] ^= 95; break;
      default: chars[i] ^= 70; break;
      }
    }
    type = resolveClass(new String(chars).intern(), false);
    typeClass = type;
  }
  // TYPE is final and is assigned only here, once, during class initialization.
  TYPE = Sys.loadType(type);
}
  
}
