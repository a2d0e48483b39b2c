/*
 * Frozen enum of analog input modes whose constants are its only instances; make looks them up by
 * ordinal or by tag through the shared range.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Signal an analog input reads.
 */
public final class BAnalogInputModeEnum extends BFrozenEnum
{
    public static final BAnalogInputModeEnum Voltage = new BAnalogInputModeEnum(0);
    public static final BAnalogInputModeEnum Resistive = new BAnalogInputModeEnum(1);
    /**
     * Undefined sits at 255, apart from 0 and 1, so ordinals 2 to 254 have no constant.
     */
    public static final BAnalogInputModeEnum Undefined = new BAnalogInputModeEnum(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BAnalogInputModeEnum make(int ordinal) {
        // make(1) returns Resistive.
        return (BAnalogInputModeEnum) Voltage.getRange().get(ordinal, false);
    }

    public static final BAnalogInputModeEnum make(String tag) {
        return (BAnalogInputModeEnum) Voltage.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BAnalogInputModeEnum.class);

    private BAnalogInputModeEnum(int ordinal) {
        super(ordinal);
    }
}
