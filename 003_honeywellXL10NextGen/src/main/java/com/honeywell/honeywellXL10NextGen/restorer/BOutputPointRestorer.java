/*
 * Restores an output point component after its saved version has been read. Once the base restore
 * allows it, the component gets its version stamped and its network object handle name updated,
 * and its points are rebuilt. Missing network facets, I/O classification, an I/O terminal and the
 * analog output mode are then brought up to date. Version-specific steps compare compVer against
 * threshold versions from the class's string table, so older saves take extra steps. Failures are
 * caught and only logged at trace level, so a failing component is left partly restored instead of
 * stopping the caller.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BOutputPointRestorer extends BVersionManager
{
  public void restore(BComponent paramBComponent)
  {
    try
    {
      super.restore(paramBComponent);
      // restoreFlag is checked only after super.restore has run; when it is false, nothing below
      // touches the component.
      if (!this.restoreFlag) {
        return;
      }
      BUtilityClass.LOG.trace(encodedStrings[7] + 
        paramBComponent.getName());
      setVersion(paramBComponent, null);
      updateNetworkObjectHandleName(paramBComponent);
      boolean bool1 = false;
      // Components older than the threshold version first try the time network object path. When
      // it returns true, the point counts as restored and the generic restoreOutputPoints is
      // skipped; otherwise, and for every newer component, restoreOutputPoints runs.
      if (this.compVer.compareTo(new Version(encodedStrings[5])) < 0) {
        bool1 = restoreTimeNetworkObjPoint(paramBComponent);
      }
      if (!bool1) {
        restoreOutputPoints(paramBComponent);
      }
      addMissingNwFacets(paramBComponent);
      fixIOClassification(paramBComponent);
      addIOTerminal(paramBComponent);
      
      applyAnalogOutputMode(paramBComponent);
    }
    catch (Exception localException)
    {
      BUtilityClass.LOG.trace(encodedStrings[6], 
        localException);
    }
  }
  
  private static final String[] encodedStrings = 
  
  {
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")), 
    decryptString(xorToChars("")) };
  

  private final void applyAnalogOutputMode(BComponent component)
  {
    // Runs for components at or below the threshold version (compareTo <= 0), unlike the strict <
    // test used in restore.
    if (this.compVer.compareTo(new Version(encodedStrings[0])) <= 0)
    {

      BAnalogOutputModeEnum modulatingOutputMode = null;
      // A missing slot (NoSuchSlotException) is ignored silently. Any other failure, such as a
      // value parseInt cannot read or a root item that is not a BIApplication, prints a stack
      // trace and leaves the mode unchanged.
      try
      {
        Object localObject = component.get(encodedStrings[3]);
        if (((localObject instanceof BModulatingOutput)) && 
          ((component.getParent() instanceof BIApplication)))
        {
          BIApplication macroItem = (BIApplication)BUtilityClass.getRootMacroItemFromComp(component);
          BModulatingOutput modulatingOuput = (BModulatingOutput)localObject;
          
          BValue eefProp = modulatingOuput.get(encodedStrings[4]);
          int eef = Integer.parseInt(eefProp.toString());
          // Only a stored value of exactly 0 takes the mode from the root application's
          // getModOpAnalogType; a stored 1, for example, keeps the current mode.
          if (eef == 0)
          {
            modulatingOutputMode = BAnalogOutputModeEnum.make(macroItem.
              getModOpAnalogType());
            BUtilityClass.LOG.trace(encodedStrings[1] + modulatingOutputMode + encodedStrings[2] + component.getName());
            modulatingOuput.setAOMode(modulatingOutputMode);
          }
        }
      }
      catch (NoSuchSlotException localNoSuchSlotException) {}catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
  
 
  static Class restorerClass;
  public static final Type TYPE = Sys.loadType(restorerClass == null ? 
    restorerClass = loadClassByName(decryptString(xorToChars("")), 
    false) : restorerClass);
  
  public Type getType()
  {
    return TYPE;
  }
  
   
  /**
   * With paramBoolean false, the class found by name is replaced by its component type, so the
   * name must denote an array class for the result to be non-null. A missing class is rethrown as
   * NoClassDefFoundError carrying the same message.
   */
  static Class loadClassByName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }
  
  // First decoding pass: single-character strings get their only char masked.
  private static char[] xorToChars(String str)
  {
    char[] localObject = str.toCharArray();
    
    if (localObject.length < 2) {
      localObject[0] = (char)(localObject[0] ^ 0x46);
    }
    return localObject;
  }
  
  // Second decoding pass: XOR each char with a rotating five-value key.
  private static String decryptString(char[] key)
  {
    int len = key.length;
    for (int i = 0; i < len; i++)
    {
      switch (i % 5)
      {
      case 0: 
        key[i] = ((char)(key[i] ^ 0xB));
        break;
      case 1: 
        key[i] = ((char)(key[i] ^ 0x4B));
        break;
      case 2: 
        key[i] = ((char)(key[i] ^ 0x15));
        break;
      case 3: 
        key[i] = ((char)(key[i] ^ 0x26));
        break;
      default: 
        key[i] = ((char)(key[i] ^ 0x46));
      }
    }
    return new String(key).intern();
  }
}
