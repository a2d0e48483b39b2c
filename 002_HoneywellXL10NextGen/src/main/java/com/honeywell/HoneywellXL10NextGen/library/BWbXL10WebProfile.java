/*
 * Overrides two side bar queries of the web profile. hasSideBar reports the library side bar as
 * present, and otherwise defers to the superclass. getDefaultSideBars returns the superclass list
 * with a new library side bar appended. Each constructor writes a different trace message.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BWbSideBar;
import javax.baja.workbench.web.BWbWebProfile;

/**
 * Workbench web profile that extends BWbWebProfile and adds the
 * XL10 library side bar to the default side bars.
 */
public class BWbXL10WebProfile
  extends BWbWebProfile
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public static final Type TYPE;

  public Type getType() { return TYPE; }

private static final String[] strings = {
/* 0 */ decodeString(xorToChars("")),
/* 1 */ decodeString(xorToChars("")),
/* 2 */ decodeString(xorToChars("")),

};

static
{
  Class cls = BWbXL10WebProfile.cachedClass;
  if (cls == null)
  {
    cls = loadClass(decodeString(xorToChars("")), false);
    BWbXL10WebProfile.cachedClass = cls;
  }
  TYPE = Sys.loadType(cls);
}

  @Override
public boolean hasSideBar(TypeInfo sideBarType)
  {
    BUtilityClass.LOG.trace(strings[0]);
    try
      {
        // getInstance builds an object of the queried type so it can be type-tested; if that
        // throws, the trace is printed and the superclass answers.
        if (sideBarType.getInstance() instanceof com.honeywell.HoneywellXL10NextGen.library.BXL10NextGenLibSideBar)
          return true;
      }

    catch (Exception e)
      {
          e.printStackTrace();
      }
    
    return super.hasSideBar(sideBarType);  
  }

  @Override
  public BWbSideBar[] getDefaultSideBars()
    {
      BWbSideBar[] defltSideBars  = super.getDefaultSideBars();
      int    size = 0; 
 
      // A null result from super is treated as empty, so the returned array then holds only the
      // library side bar.
      if (defltSideBars != null)
         size = defltSideBars.length;
      
      // One extra slot holds the appended side bar; for example, three defaults give an array of
      // four with the new bar at index 3.
      BWbSideBar[] newSideBarArray = new BWbSideBar[size+1];
      
      for (int i = 0; i < size; i++)
        {
          newSideBarArray[i] = defltSideBars[i];  
        }
      
      // A fresh side bar instance is created on every call rather than being shared.
      newSideBarArray[size] = new BXL10NextGenLibSideBar();  
      
      return newSideBarArray;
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
   * Each constructor logs a different string, which tells in the trace whether a shell was
   * supplied.
   */
  public BWbXL10WebProfile(BWbShell shell)
  {
    super(shell);
    BUtilityClass.LOG.trace(strings[2]);
  }

  public BWbXL10WebProfile()
    {
        BUtilityClass.LOG.trace(strings[1]);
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
    chars[0] ^= 0x62;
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
        // Keys repeat every five characters; position 8 takes key 84, the same as position 3.
        switch(i % 5)
        {
            case 0:
                key = 43;
                break;
            case 1:
                key = 99;
                break;
            case 2:
                key = 75;
                break;
            case 3:
                key = 84;
                break;
            default:
                key = 98;
                break;
        }
        result[i] ^= key;
        i++;
    }
    while (i < length);
    return (new String(result)).intern();
}

}
