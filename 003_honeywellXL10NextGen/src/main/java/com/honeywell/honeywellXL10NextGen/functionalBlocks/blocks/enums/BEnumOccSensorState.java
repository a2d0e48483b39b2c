/*
 * Frozen enum of three occupancy sensor states: Occupied 0, Unoccupied 1 and Null 255.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * States of an occupancy sensor.
 */
public final class BEnumOccSensorState extends BFrozenEnum
{
    public static final BEnumOccSensorState Occupied = new BEnumOccSensorState(0);
    public static final BEnumOccSensorState Unoccupied = new BEnumOccSensorState(1);
    /**
     * Null uses 255, as the unset state does in BEnumOccAllState, so ordinals 0, 1 and 255 keep
     * their names between the two enums.
     */
    public static final BEnumOccSensorState Null = new BEnumOccSensorState(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BEnumOccSensorState make(int ordinal) {
        // Ordinals 2 to 254 have no constant here.
        return (BEnumOccSensorState) Occupied.getRange().get(ordinal, false);
    }

    public static final BEnumOccSensorState make(String tag) {
        return (BEnumOccSensorState) Occupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BEnumOccSensorState.class);

    private BEnumOccSensorState(int ordinal) {
        super(ordinal);
    }
}
