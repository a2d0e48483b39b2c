/*
 * Holds a fail-detect configuration table as a LonWorks structure: a 16-bit checksum and a 16-bit
 * length, followed by a run of BWMFailDetectConfigurationDescriptor entries. When the component
 * starts with a macro, it asks the shared parser for the file-variable details of the macro's
 * controller model. It then appends descriptors up to the count those details give. This follows
 * the same pattern as the device-address store, but each slot holds a structured entry instead of
 * a single u8 value.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWMFailDetectConfigurationStore
 */
public class BWMFailDetectConfigurationStore extends BLonData
{

  public static final Property checkSum = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getCheckSum() { return (BLonFloat)get(checkSum); }

  
  public void setCheckSum(BLonFloat v) { set(checkSum, v, null); }

  public static final Property length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getLength() { return (BLonFloat)get(length); }

  
  public void setLength(BLonFloat v) { set(length, v, null); }

  public static final Type TYPE = Sys.loadType(BWMFailDetectConfigurationStore.class);


  public Type getType() { return TYPE; }

  /**
   * While this stays null, started() adds no descriptor entries.
   */
  private BIMacro macro;
  
  static BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
  
  /**
   * Index 0 is the prefix for each entry name and index 1 is the key passed to the parser.
   */
  private static final String[] strings = new String[]{
      /* 0 */ "".intern(),
      /* 1 */ "".intern()
  };

  private final void reset()
  {
      macro = null;
  }
  
  public BWMFailDetectConfigurationStore()
  {
      reset();
  }
  


  public BWMFailDetectConfigurationStore(BIMacro bim)
  {
      reset();
      macro = bim;
  }
  
  
  public void readSubscribed()
  {
  }
  
  public void readUnsubscribed()
  {
  }
  
  public void started() throws Exception
  {
      super.started();
      
      if (isRunning() && macro != null)
      {
          String[] props = parser.getFileVariableDetails(macro.getControllerModel(),strings[1]);
          // props[1] gives the entry count and must parse as an int, or started() throws. A count
          // of 2 yields descriptors at prefix+0 and prefix+1. Entries that already exist are left
          // in place, so their values survive a restart.
          for (int index = 0, max = Integer.parseInt(props[1]); index < max; index++)
          {
              if (getProperty(new StringBuffer(strings[0]).append(index).toString()) == null)
                  add(new StringBuffer(strings[0]).append(index).toString(), new BWMFailDetectConfigurationDescriptor());
          }
      }
  }

}
