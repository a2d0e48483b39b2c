package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Whether an IO sits on a pin fixed by the model or on a pin chosen by the user.
 */
public final class BIOClassficationEnum extends BFrozenEnum
{
    public static final BIOClassficationEnum Fixed = new BIOClassficationEnum(0);
    public static final BIOClassficationEnum Custom = new BIOClassficationEnum(1);

    public final Type getType() {
        return TYPE;
    }

    public static final BIOClassficationEnum make(int ordinal) {
        return (BIOClassficationEnum) Fixed.getRange().get(ordinal, false);
    }

    public static final BIOClassficationEnum make(String tag) {
        return (BIOClassficationEnum) Fixed.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BIOClassficationEnum.class);

    private BIOClassficationEnum(int ordinal) {
        super(ordinal);
    }
}
