/*
 * Frozen Baja enum of two view choices, tenant at ordinal 0 and contractor at 1, tenant being the
 * default; make turns a stored ordinal or tag back into the one shared instance through the range
 * of the type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumSimulationViewType extends BFrozenEnum
{

  public static final int TENANT = 0;
  public static final int CONTRACTOR = 1;

  public static final BEnumSimulationViewType Tenant = new BEnumSimulationViewType(TENANT);
  public static final BEnumSimulationViewType Contractor = new BEnumSimulationViewType(CONTRACTOR);

  public static final Type TYPE = Sys.loadType(BEnumSimulationViewType.class);
  public static final BEnumSimulationViewType DEFAULT = Tenant;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumSimulationViewType make(int ordinal)
  {
    // The ordinal is looked up in the range taken from the tenant constant, which holds both
    // values.
    return (BEnumSimulationViewType) Tenant.getRange().get(ordinal, false);
  }

  public static BEnumSimulationViewType make(String tag)
  {
    return (BEnumSimulationViewType) Tenant.getRange().get(tag);
  }

  private BEnumSimulationViewType(int ordinal)
  {
    super(ordinal);
  }

}
