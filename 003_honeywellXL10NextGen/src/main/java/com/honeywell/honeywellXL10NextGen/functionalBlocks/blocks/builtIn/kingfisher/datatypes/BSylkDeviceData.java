/*
 * Registers a vector type with the framework that declares no properties of its own, only its
 * Type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSylkDeviceData extends BVector {

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceData.class);


}
