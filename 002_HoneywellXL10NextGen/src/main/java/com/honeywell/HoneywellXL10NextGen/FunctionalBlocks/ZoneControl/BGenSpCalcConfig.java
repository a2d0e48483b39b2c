package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.ZoneControl;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This configuration object exists primarily to match similar objects in all
 * other function blocks.
 * This object can configure all attributes of the associated function block.
 * This object can be saved to reveal all attributes of the associated function block
 */
public class BGenSpCalcConfig extends BObject implements IFunctionBlockConfig{
/*-
  class BGenSpCalcConfig
  {
    properties
    {
    }
  }
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@ $BGenSpCalcConfig(3660111410)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGenSpCalcConfig.class);


/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  /*****************************************************************
   * getConfig1
   * Returns a short containing the attributes of the associated function block
   * The bits are parsed with 1 = FB attribute enabled, 0 = FB attribute disabled
   * Bit 0 = no attribute, LSB
   * Bit 1 = no attribute
   * Bit 2 = no attribute
   * Bit 3 = Network Input using BACnet Priority8, Property85 value.
   * Bit 4 = no attribute
   * Bit 5 = no attribute
   * Bit 6 = Maximum Heat Setpoint
   * Bit 7 = Standby Heat Setpoint
   * Bit 8 = Occupied Heat Setpoint
   * Bit 9 = Maximum Cool Setpoint
   * Bit 10 = Standby Cool Setpoint
   * Bit 11 = Occupied Cool Setpoint
   * Bit 12 = Minimum Cool Setpoint
   * Bit 13 = Maximum Heat Dead Band
   * Bit 14 = Maximum Cool Dead Band
   * Bit 15 = Minimum Dead Band, MSB
   *@param FBComponent fbComp (not used)
   *@return           0
   *****************************************************************/
  public short getConfig1(BHoneywellComponent fbComp)  {
    return 0;
  }

  /*****************************************************************
   * getConfig2
   * Returns a short containing the attributes of the associated function block
   * The bits are parsed with 1 = FB attribute enabled, 0 = FB attribute disabled
   * Bit 0 = no attribute, NSB
   * Bit 1 = no attribute
   * Bit 2 = no attribute
   * Bit 3 = internal setpoint adjustment.
   * Bit 4 = no attribute
   * Bit 5 = no attribute
   * Bit 6 = Setpoint limits enabled
   * Bit 7 = Setpoint scheduling enabled, MSB
   *@param FBComponent fbComp (not used)
   *@return           0
   *****************************************************************/
  public short getConfig2(BHoneywellComponent fbComp)  {
    return 0;
  }


  /*****************************************************************
   * setConfig1
   * Sets the lower byte of the configuration short value.
   * The value is contained in the lower byte of the integer,
   * with the LSB at bit 0.
   * See getConfig1 for more details
   * @param FBComponent (Not used)
   * @param byte value (Not used)
   * @return none
   *****************************************************************/
  public void setConfig1(BHoneywellComponent fbComp, byte value) {
  }

  /*****************************************************************
   * setConfig2
   * Sets the lower byte of the configuration short value.
   * The value is contained in the lower byte of the integer,
   * with the LSB at bit 0.
   * See getConfig2 for more details
   * @param FBComponent (Not used)
   * @param byte value (Not used)
   * @return none
   *****************************************************************/
  public void setConfig2(BHoneywellComponent fbComp, byte value) {
  }


  /*****************************************************************
   * getConfig3
   * Dummy method. This method is needed by the interface and is not used.
   * @return zero (not used)
   *****************************************************************/
  public short getConfig3(BHoneywellComponent fbComp) {
    return 0;
  }


  /*****************************************************************
   * setConfig3
   * Dummy method. This method is needed by the interface and is not used.
   * @param fbComp (not used)
   * @param value (not used)
   * @return none
   *****************************************************************/
  public void setConfig3(BHoneywellComponent fbComp, byte value) {
  }

}

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
