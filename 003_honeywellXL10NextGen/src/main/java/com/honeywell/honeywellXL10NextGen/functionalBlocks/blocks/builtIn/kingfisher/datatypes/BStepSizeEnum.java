package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of step sizes.
 */
public final class BStepSizeEnum extends BFrozenEnum
{

    private BStepSizeEnum(int ordinal) {
        super(ordinal);
    }

    public static final int POINT_ZERO_ONE = 0;
    public static final int POINT_ONE = 1;
    public static final int ONE = 2;
    public static final int TEN = 3;
    public static final int SIXTY = 4;
    public static final int ONE_HUNDRED = 5;
    public static final int ONE_THOUSAND = 6;

    public static final BStepSizeEnum Point_ZERO_ONE = new BStepSizeEnum(POINT_ZERO_ONE);
    public static final BStepSizeEnum Point_ONE = new BStepSizeEnum(POINT_ONE);
    public static final BStepSizeEnum One = new BStepSizeEnum(ONE);
    public static final BStepSizeEnum Ten = new BStepSizeEnum(TEN);
    public static final BStepSizeEnum Sixty = new BStepSizeEnum(SIXTY);
    public static final BStepSizeEnum One_HUNDRED = new BStepSizeEnum(ONE_HUNDRED);
    public static final BStepSizeEnum One_THOUSAND = new BStepSizeEnum(ONE_THOUSAND);

    /**
    * Returns the Type of this object.
    * @return a Type object.
    */
    public final Type getType() {
        return TYPE;
    }

   /**
    * Factory method returning the instance for an ordinal.
    * @return a BStepSizeEnum object
    */
    public static final BStepSizeEnum make(int ordinal) {
        return (BStepSizeEnum) Point_ZERO_ONE.getRange().get(ordinal, false);
    }

    /**
    * Factory method returning the instance for a tag.
    * @return a BStepSizeEnum object.
    */
    public static final BStepSizeEnum make(String tag) {
        return (BStepSizeEnum) Point_ZERO_ONE.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BStepSizeEnum.class);
}
