package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIModulatingOutput extends BIPhysicalPointInterface
{
  public static final javax.baja.sys.Type TYPE = loadInterfaceType();

  /** Decodes the type class name, caches the resolved class and loads its Baja type */
  static Type loadInterfaceType()
  {
    Class c = ModulatingOutputClassHolder.cachedClass;
    if (c == null) {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 27; break;
          case 1: key = 63; break;
          case 2: key = 105; break;
          case 3: key = 5; break;
          default: key = 84; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      c = ModulatingOutputClassHolder.resolveClass(new String(chars).intern(), false);
      ModulatingOutputClassHolder.cachedClass = c;
    }
    return Sys.loadType(c);
  }
  
  /** Returns the dynamic field names for the given data type */
  /* @return 	Array of dynamic fields */
  /* @param dataType the data type */
  public abstract java.lang.String[] getDynamicFieldNames(java.lang.String dataType);

  /** @returns defaultType Default Data type string */
  /* @param The IOModelInfo class containing the details */
  /* @param theVal The ID of output_Type e.g output_Type1,output_Type2 */
  public abstract java.lang.String getDefaultOutputType(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info,java.lang.String theVal);

  /** @returns defaultType Default Data type string */
  /* @param The IOModelInfo class containing the details */
  public abstract java.lang.String getDefaultOutputType(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info);

  /** @returns defaultType Default Data type string */
  /* @param The IOModelInfo class containing the details */
  /* @param The type of picker requested */
  public abstract java.lang.String getDefaultOutputType(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info,int type);

  /** Gets the output type for the info passed in */
  /* @param The IOModelInfo class containing */
  /* @param The type of picker requested */
  public abstract java.lang.String getOutputType(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info,int t);

  public abstract java.lang.String getOutputType(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info);

  public abstract void setOutputType(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info, java.lang.String type) throws Exception;

  public abstract void convertToCustomIO(com.honeywell.honeywellXL10NextGen.io.IOModelInfo info) throws Exception;

  public abstract void SaveTerminalId(int terminalId);

  /** Adds analog output unit details. */
  /* @return return nothing */
  public abstract void addAnalogOutputUnitDetails();

  /** Removes analog output unit details. */
  /* @return return nothing */
  public abstract void removeAnalogOutputUnitDetails();
}
