/*
 * Frozen Baja enum of coarse-timer counts, each exposed both as an int constant and as a shared
 * instance, with the two make methods resolving an ordinal or a tag through the enum's range.
 * Several names share one ordinal: 2, 3 and 5 each appear more than once.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

  public class BKFCoarseTimerEnum extends BFrozenEnum
  { 
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	
	
	// range
	public static final int CT_TWO_SECONDS = 2;
	/**
	 * Same ordinal as CT_4_SECONDS; CT_SETPOINT_TIMEOUT, CT_BACKLIGHT_TIMEOUT and CT_8_SECONDS
	 * likewise all share 5.
	 */
	public static final int CT_SAVING_SCHEDULE = 3;
	public static final int CT_SETPOINT_TIMEOUT = 5;
	public static final int CT_DEFAULT_TIMEOUT = 24;
	public static final int CT_BACKLIGHT_TIMEOUT = 5;
	/**
	 * The duration constants follow seconds / 2 + 1: 2 s gives 2, 10 s gives 6, 1 min gives 31 and
	 * 5 min gives 151, while the 8.5 minute entry is 255.
	 */
	public static final int CT_2_SECONDS = 2;
	public static final int CT_4_SECONDS = 3;
	public static final int CT_6_SECONDS = 4;
	public static final int CT_8_SECONDS = 5;
	public static final int CT_10_SECONDS = 6;
	public static final int CT_20_SECONDS = 11;
	public static final int CT_30_SECONDS = 16;
	public static final int CT_1_MINUTES = 31;
	public static final int CT_2_MINUTES = 61;
	public static final int CT_5_MINUTES = 151;
	public static final int CT_8P_5_MINUTES = 255;
	/**
	 * Ct_TWO_SECONDS is also the instance through which both make methods reach the enum range.
	 */
	public static final BKFCoarseTimerEnum Ct_TWO_SECONDS =
			new BKFCoarseTimerEnum(CT_TWO_SECONDS);
	public static final BKFCoarseTimerEnum Ct_SAVING_SCHEDULE =
			new BKFCoarseTimerEnum(CT_SAVING_SCHEDULE);
	public static final BKFCoarseTimerEnum Ct_SETPOINT_TIMEOUT = 
			new BKFCoarseTimerEnum(CT_SETPOINT_TIMEOUT);
	public static final BKFCoarseTimerEnum Ct_DEFAULT_TIMEOUT = 
			new BKFCoarseTimerEnum(CT_DEFAULT_TIMEOUT);
	public static final BKFCoarseTimerEnum Ct_BACKLIGHT_TIMEOUT = 
			new BKFCoarseTimerEnum(CT_BACKLIGHT_TIMEOUT);
	public static final BKFCoarseTimerEnum Ct_2_SECONDS =
			new BKFCoarseTimerEnum(CT_2_SECONDS);
	public static final BKFCoarseTimerEnum Ct_4_SECONDS =
			new BKFCoarseTimerEnum(CT_4_SECONDS);
	public static final BKFCoarseTimerEnum Ct_6_SECONDS =
			new BKFCoarseTimerEnum(CT_6_SECONDS);
	public static final BKFCoarseTimerEnum Ct_8_SECONDS =
			new BKFCoarseTimerEnum(CT_8_SECONDS);
	public static final BKFCoarseTimerEnum Ct_10_SECONDS =
			new BKFCoarseTimerEnum(CT_10_SECONDS);
	public static final BKFCoarseTimerEnum Ct_20_SECONDS =
			new BKFCoarseTimerEnum(CT_20_SECONDS);
	public static final BKFCoarseTimerEnum Ct_30_SECONDS =
			new BKFCoarseTimerEnum(CT_30_SECONDS);
	public static final BKFCoarseTimerEnum Ct_1_MINUTES =
			new BKFCoarseTimerEnum(CT_1_MINUTES);
	public static final BKFCoarseTimerEnum Ct_2_MINUTES =
			new BKFCoarseTimerEnum(CT_2_MINUTES);
	public static final BKFCoarseTimerEnum Ct_5_MINUTES =
			new BKFCoarseTimerEnum(CT_5_MINUTES);
	public static final BKFCoarseTimerEnum Ct_8p5_MINUTES =
			new BKFCoarseTimerEnum(CT_8P_5_MINUTES);
	
	/**
	 * Resolves an ordinal through the range's get(int, boolean) and casts the result to this type.
	 */
	public static BKFCoarseTimerEnum make(int ordinal)
	{
		return (BKFCoarseTimerEnum)Ct_TWO_SECONDS.getRange().get(ordinal, false);
	}

	/**
	 * Resolves a tag name through the range and casts the result to this type.
	 */
	public static BKFCoarseTimerEnum make(String tag)
	{
		return (BKFCoarseTimerEnum)Ct_TWO_SECONDS.getRange().get(tag);
	}

	public static final Type TYPE = Sys.loadType(BKFCoarseTimerEnum.class);
	
	/**
	 * Returns the type of the enumeration.
	 */
	public Type getType() 
	{ 
		return TYPE; 
	}

	/**
	 * The private constructor keeps the set of instances fixed to the static fields above.
	 */
	private BKFCoarseTimerEnum(int ordinal) 
	{ 
		super(ordinal); 
	}
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/  
}
