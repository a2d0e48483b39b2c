/*
 * Frozen enum of the kinds of physical IO, seven constants at contiguous ordinals 0 to 6 looked up
 * through the range of BinaryInput.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Kinds of physical IO a point uses; the modulating output tags are "ModulatingOutput" followed by the output type.
 */
public final class BIOTypesEnum extends BFrozenEnum
{
    public static final BIOTypesEnum BinaryInput = new BIOTypesEnum(0);
    public static final BIOTypesEnum BinaryOutput = new BIOTypesEnum(1);
    public static final BIOTypesEnum ModulatingInput = new BIOTypesEnum(2);
    /**
     * The three modulating outputs sit at 3, 4 and 5, one per output type, so an ordinal from 3 to
     * 5 always names a modulating output.
     */
    public static final BIOTypesEnum ModulatingOutputAnalog = new BIOTypesEnum(3);
    public static final BIOTypesEnum ModulatingOutputFloating = new BIOTypesEnum(4);
    public static final BIOTypesEnum ModulatingOutputPwm = new BIOTypesEnum(5);
    /**
     * Default is the last constant, at 6.
     */
    public static final BIOTypesEnum Default = new BIOTypesEnum(6);

    public final Type getType() {
        return TYPE;
    }

    public static final BIOTypesEnum make(int ordinal) {
        return (BIOTypesEnum) BinaryInput.getRange().get(ordinal, false);
    }

    public static final BIOTypesEnum make(String tag) {
        // Tags are the field names, so make("ModulatingOutputPwm") returns the constant of ordinal
        // 5.
        return (BIOTypesEnum) BinaryInput.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BIOTypesEnum.class);

    private BIOTypesEnum(int ordinal) {
        super(ordinal);
    }
}
