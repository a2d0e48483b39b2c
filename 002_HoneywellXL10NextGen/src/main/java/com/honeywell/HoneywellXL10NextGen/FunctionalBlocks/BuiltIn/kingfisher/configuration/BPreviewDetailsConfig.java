/*
 * Niagara component holding one configurable slot, simulationViewType, whose value is a BEnum
 * defaulting to BEnumSimulationViewType.Tenant.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumSimulationViewType;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPreviewDetailsConfig
        extends BComponent {


    public BPreviewDetailsConfig() {


    }

    public BEnum getSimulationViewType()

    {

        return (BEnum) get(simulationViewType);
    }

    public void setSimulationViewType(BEnum newValue)

    {

        set(simulationViewType, newValue, null);
    }

    public Type getType() {
        return TYPE;

    }

    /**
     * No slot flags or facets; each new instance starts at Tenant.
     */
    public static final Property simulationViewType = newProperty(0, BEnumSimulationViewType.Tenant, null);

    /**
     * Registers the class with the Niagara type system; getType returns this shared instance.
     */
    public static final Type TYPE = Sys.loadType(BPreviewDetailsConfig.class);
}
