/*
 * Defines a fixed enumeration of three digital output behaviours, with ordinals 0 for direct, 1
 * for slow PWM and 255 for undefined. Both factories resolve a value through the shared range of
 * the declared constants.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @n<code>BDigitalOutputBehaviourEnum</code> -either specify the digital output
 * as a direct output or PWM slow pulse width modulation.
 */
public final class BDigitalOutputBehaviourEnum extends BFrozenEnum {

	public final static int DO_DIRECT = 0;
	public final static int DO_SLOW_PWM = 1;
	/**
	 * 255 lies outside the 0..1 sequence, so make(255) yields DO_Undefined.
	 */
	public final static int DO_UNDEFINED = 255;
	public final static BDigitalOutputBehaviourEnum DO_Direct
			= new BDigitalOutputBehaviourEnum(DO_DIRECT);
	public final static BDigitalOutputBehaviourEnum DO_SlowPWM
			= new BDigitalOutputBehaviourEnum(DO_SLOW_PWM);
	public final static BDigitalOutputBehaviourEnum DO_Undefined
			= new BDigitalOutputBehaviourEnum(DO_UNDEFINED);

// Factories
// ----------------------------------------------------------
	public static final BDigitalOutputBehaviourEnum make(int ordinal) {
		// Any constant's range holds all three members, so make(1) returns DO_SlowPWM.
		return (BDigitalOutputBehaviourEnum) DO_Direct.getRange().get(ordinal,
				false);
	}

	public static final BDigitalOutputBehaviourEnum make(String tag) {
		return (BDigitalOutputBehaviourEnum) DO_Direct.getRange().get(tag);
	}

	@Override
	public final Type getType() {
		return TYPE;
	}

	public static final Type TYPE
			= Sys.loadType(BDigitalOutputBehaviourEnum.class);
	/**
	 * The default is ordinal 255 (undefined), not ordinal 0 (direct).
	 */
	public static final BEnum DEFAULT = DO_Undefined;

	/**
	 * A private constructor limits the set to the three constants above.
	 */
	private BDigitalOutputBehaviourEnum(int ordinal) {
		super(ordinal);
	}
}
