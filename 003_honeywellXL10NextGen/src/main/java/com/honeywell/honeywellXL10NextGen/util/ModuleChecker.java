/*
 * Fails fast when the module named by moduleStrings[2] is installed. A successful lookup throws a
 * LocalizableRuntimeException built from the first two entries, while ModuleNotFoundException,
 * meaning the module is absent, is swallowed.
 */
package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;

public final class ModuleChecker {
  
  public static final void checkModuleCompatibility()
  {
    try
    {
      if (Sys.getRegistry().getModule(moduleStrings[2]) != null)
        throw new LocalizableRuntimeException(moduleStrings[0], moduleStrings[1]);
    }
    catch (ModuleNotFoundException e)
    {
      // This is expected.
      e.getMessage();
    }
  }
  
  private ModuleChecker()
  {
    // Do nothing.
  }
  
  private static final String[] moduleStrings = {"", "", ""};

}
