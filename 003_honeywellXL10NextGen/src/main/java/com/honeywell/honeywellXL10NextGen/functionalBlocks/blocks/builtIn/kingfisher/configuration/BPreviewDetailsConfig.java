package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumSimulationViewType;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPreviewDetailsConfig 
 *
 */
public class BPreviewDetailsConfig extends BComponent{


    /*-
    class BPreviewDetailsConfig
      properties
        simulationViewType : BEnum
          range   { BEnumSimulationViewType  }
    -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

  ////////////////////////////////////////////////////////////////
  // Property "simulationViewType"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code simulationViewType} property.
   * @see #getSimulationViewType
   * @see #setSimulationViewType
   */
  public static final Property simulationViewType = newProperty(0, BEnumSimulationViewType.Tenant,null);
  
  /** 
   * Getter method for 'simulationViewType'.
   * @see #simulationViewType
   */
  public BEnum getSimulationViewType() { return (BEnum)get(simulationViewType); }
  
  /** 
   * Setter method for 'simulationViewType'.
   * @see #simulationViewType
   */
  public void setSimulationViewType(BEnum v) { set(simulationViewType, v,null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPreviewDetailsConfig.class);

 

/*+ ------------ END BAJA AUTO GENERATED CODE -------------+*/

}
