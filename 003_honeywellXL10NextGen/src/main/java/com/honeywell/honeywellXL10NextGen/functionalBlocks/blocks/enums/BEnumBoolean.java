/*
 * Frozen enum holding boolean states as False at ordinal 0 and True at 1, so an ordinal reads as
 * the bit value.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean states of a block input.
 */
public final class BEnumBoolean extends BFrozenEnum
{
    public static final BEnumBoolean False = new BEnumBoolean(0);
    public static final BEnumBoolean True = new BEnumBoolean(1);

    public final Type getType() {
        return TYPE;
    }

    public static final BEnumBoolean make(int ordinal) {
        // make(1) returns True; both make methods look up through the range reached by False.
        return (BEnumBoolean) False.getRange().get(ordinal, false);
    }

    public static final BEnumBoolean make(String tag) {
        return (BEnumBoolean) False.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BEnumBoolean.class);

    private BEnumBoolean(int ordinal) {
        super(ordinal);
    }
}
