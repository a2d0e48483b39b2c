/*
 * Defines a Workbench profile type that adds nothing to BWbProfile except a trace message logged
 * when it is built for a shell. Its Type is registered during class initialization from a class
 * resolved by loadClass.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

public class BWbXL10Profile
  extends BWbProfile
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public static final Type TYPE;

  public Type getType() { return TYPE; }

/**
 * Decoded once at class load and logged on each shell construction.
 */
private static final String message = decodeString(xorToChars(""));

static
{
  Class cls = BWbXL10Profile.cachedClass;
  if (cls == null)
  {
    // With false, loadClass returns the component type of the named class, and that class is the
    // one registered.
    cls = loadClass(decodeString(xorToChars("")), false);
    BWbXL10Profile.cachedClass = cls;
  }
  TYPE = Sys.loadType(cls);
}

static Class loadClass(String className, boolean isArray)
{
  try
  {
    Class cls = Class.forName(className);
    if (!isArray)
      cls = cls.getComponentType();
    return cls;
  }
  catch (ClassNotFoundException cnfe)
  {
    throw new NoClassDefFoundError(cnfe.getMessage());
  }
}

static Class cachedClass;

/**
 * Baja needs a public no-argument constructor to create instances of a registered type; this one
 * logs nothing.
 */
public BWbXL10Profile() {}


  public BWbXL10Profile(BWbShell shell)
  {
    super(shell);
    BUtilityClass.LOG.trace(message);
  }

// First step of decoding the string constants of this class.
private static char[] xorToChars(String s)
{
    char[] chars = s.toCharArray();
    int length;
    do
    {
        length = chars.length;
        if (length >= 2)
            return chars;
    }
    while (length == 0);
    chars[0] ^= 0x48;
    return chars;
}

// Second step of decoding the string constants of this class.
private static String decodeString(char[] result)
{
    int length = result.length;
    int i = 0;
    do
    {
        int key;
        // The key index is the position modulo 5; for example, position 7 uses key 86.
        switch(i % 5)
        {
            case 0:
                key = 106;
                break;
            case 1:
                key = 58;
                break;
            case 2:
                key = 86;
                break;
            case 3:
                key = 59;
                break;
            default:
                key = 72;
                break;
        }
        result[i] ^= key;
        i++;
    }
    while (i < length);
    return (new String(result)).intern();
}

}
