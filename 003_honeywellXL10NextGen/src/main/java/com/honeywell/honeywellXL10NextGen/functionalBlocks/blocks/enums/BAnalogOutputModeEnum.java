/*
 * Frozen enum with two analog output modes, Voltage at ordinal 0 and Current at 1.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Signal an analog output drives.
 */
public final class BAnalogOutputModeEnum extends BFrozenEnum
{
    public static final BAnalogOutputModeEnum Voltage = new BAnalogOutputModeEnum(0);
    public static final BAnalogOutputModeEnum Current = new BAnalogOutputModeEnum(1);

    public final Type getType() {
        return TYPE;
    }

    public static final BAnalogOutputModeEnum make(int ordinal) {
        // Uses the range reached through Voltage, which every constant shares, so make(1) gives
        // Current.
        return (BAnalogOutputModeEnum) Voltage.getRange().get(ordinal, false);
    }

    public static final BAnalogOutputModeEnum make(String tag) {
        return (BAnalogOutputModeEnum) Voltage.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BAnalogOutputModeEnum.class);

    private BAnalogOutputModeEnum(int ordinal) {
        super(ordinal);
    }
}
