/*
 * A component whose writeToFile action passes the value list held in a fixed slot to the parent
 * device's data manager, which writes it to a file. The parent must implement ISpyderDevice,
 * because doWriteToFile casts it to that type to reach the manager. The slot name and the class
 * name used for the Type are both built in static initialization by XORing character arrays with a
 * key that repeats every five positions.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.manager;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.batchJob.BValueList;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class
  BSpyderDataContainer
  extends BComponent
{    
  public static final Action writeToFile;
  public static final Type TYPE;
  static Class loadedClass;
  private static final String valueListKey = xorDecode(xorChars(""));
  
  /** The slot that holds the compiled data, which the device's data manager writes. */
  static String getValueListKey()
  {
    return valueListKey;
  }

  public void writeToFile()   
  {
    // Goes through the framework's action dispatch, which runs doWriteToFile.
    invoke(writeToFile, null, null);
  }
  public Type getType()
  { 
    return TYPE; 
  }
  static {
    writeToFile = newAction(0, null);
    Class c = loadedClass;
    if (c == null)
    {
        c = classForName(xorDecode(xorChars("")), false);
        loadedClass = c;
    }
    TYPE = Sys.loadType(c);
  }
  
  
  public void 
    doWriteToFile() 
  {
    // Anything in the slot that is not a BValueList throws ClassCastException here, before the
    // manager is reached.
    BValueList bvlSpyderList = (BValueList)get(valueListKey);
    final ISpyderDevice device = (ISpyderDevice)this.getParent();
    final ISpyderDataManager spyderDataManager = device.getSpyderDataManager();
    // Any exception from the write is printed and then dropped, so the caller of the action sees
    // no failure.
    try {
     spyderDataManager.writeSpyderBinariesToFile(bvlSpyderList);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  static Class classForName(String className, boolean dims)
  {
    try
    {
        Class c = Class.forName(className);
        if (!dims) c = c.getComponentType();
        return c;
    }
    catch(ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
private static char[] xorChars(String s)
{
    char[] chars = s.toCharArray();
    // single-character literals carry an extra mask on their first char
    if (chars.length < 2) chars[0] = (char)(chars[0] ^ 0x1f);
    return chars;
}

private static String xorDecode(char[] chars)
{
    int len = chars.length;
    // Position 6 uses key 6 % 5 = 1, which is 104.
    for(int i=0; i<len; ++i) chars[i] = (char)(chars[i] ^ xorKey(i));
    return new String(chars).intern();
}

private static int xorKey(int index)
{
    switch (index % 5)
    {
        case 0: return 31;
        case 1: return 104;
        case 2: return 91;
        case 3: return 6;
        default: return 31;
    }
}
}
