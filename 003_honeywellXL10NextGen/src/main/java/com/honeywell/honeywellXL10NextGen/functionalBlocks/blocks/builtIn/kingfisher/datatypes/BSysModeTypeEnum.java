/*
 * Defines a frozen enum of six system mode values, each pairing a public int ordinal with a
 * singleton instance built from that ordinal. Callers take instances from the static fields or
 * look them up with the two make methods, which both search the range of Sys_NONE. BToolConfig
 * wraps Sys_NONE in a dynamic enum as the default of its systemMode property.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSysModeTypeEnum extends BFrozenEnum
{
    /**
     * Ordinals run 0 to 5; the largest, 5, fits within the width of 4 that BToolConfig gives its
     * systemMode field.
     */
    public static final int SYS_NONE = 0;
    public static final int SYS_HEAT_ONLY = 1;
    public static final int SYS_COOL_ONLY = 2;
    public static final int SYS_HEAT_AND_COOL = 3;
    public static final int SYS_AUTO_CHANGE_OVER = 4;
    public static final int SYS_HEATPUMP = 5;

    /**
     * Private in a final class, so the six static fields are the only instances there can be.
     */
    private BSysModeTypeEnum(int ordinal) {
        super(ordinal);
    }

    /**
     * Each instance takes its ordinal from the int constant of the same name, so callers can
     * switch on the int while storing the object.
     */
    public static final BSysModeTypeEnum Sys_NONE              = new BSysModeTypeEnum(SYS_NONE);
    public static final BSysModeTypeEnum Sys_HEAT_ONLY         = new BSysModeTypeEnum(SYS_HEAT_ONLY);
    public static final BSysModeTypeEnum Sys_COOL_ONLY         = new BSysModeTypeEnum(SYS_COOL_ONLY);
    public static final BSysModeTypeEnum Sys_HEAT_AND_COOL     = new BSysModeTypeEnum(SYS_HEAT_AND_COOL);
    public static final BSysModeTypeEnum Sys_AUTO_CHANGE_OVER  = new BSysModeTypeEnum(SYS_AUTO_CHANGE_OVER);
    public static final BSysModeTypeEnum Sys_HEATPUMP          = new BSysModeTypeEnum(SYS_HEATPUMP);

    /**
     * Returns the Type of this object.
     * @return a Type object.
     */
    public final Type getType() {
        return TYPE;
    }

    /**
     * Factory method returning the instance for an ordinal.
     * @return a BSysModeTypeEnum object
     */
    public static final BSysModeTypeEnum make(int ordinal) {
        // Looks the ordinal up in the range shared by all six instances, passing false as the
        // second argument, unlike the tag lookup below.
        return (BSysModeTypeEnum) Sys_NONE.getRange().get(ordinal, false);
    }

    /**
     * Factory method returning the instance for a tag.
     * @return a BSysModeTypeEnum object.
     */
    public static final BSysModeTypeEnum make(String tag) {
        return (BSysModeTypeEnum) Sys_NONE.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BSysModeTypeEnum.class);
}
