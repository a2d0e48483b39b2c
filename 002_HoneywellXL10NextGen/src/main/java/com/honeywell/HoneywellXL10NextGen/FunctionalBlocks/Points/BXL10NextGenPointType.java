package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class enlisted the internal types used in XL10NextGen points.
 */
public final class BXL10NextGenPointType extends BFrozenEnum {
	/**
	 * Constant type.
	 */
	public static final int XL_10_CONSTANT = 0;
	/**
	 * NVI type.
	 */
	public static final int XL_10_NVI = 1;
	/**
	 * NCI type.
	 */
	public static final int XL_10_NCI = 2;
	/**
	 * AI type.
	 */
	public static final int XL_10_AI = 3;
	/**
	 * DI type.
	 */
	public static final int XL_10_DI = 4;
	/**
	 * NVO type.
	 */
	public static final int XL_10_NVO = 51;
	/**
	 * AO type.
	 */
	public static final int XL_10_AO = 52;
	/**
	 * DO type.
	 */
	public static final int XL_10_DO = 53;

	/**
	 * Constant type id.
	 */
	public static final BXL10NextGenPointType xl10_constant = new BXL10NextGenPointType(
			XL_10_CONSTANT);
	/**
	 * NVI type id.
	 */
	public static final BXL10NextGenPointType xl10_nvi = new BXL10NextGenPointType(
			XL_10_NVI);
	/**
	 * NCI type id.
	 */
	public static final BXL10NextGenPointType xl10_nci = new BXL10NextGenPointType(
			XL_10_NCI);
	/**
	 * AI type id.
	 */
	public static final BXL10NextGenPointType xl10_ai = new BXL10NextGenPointType(
			XL_10_AI);
	/**
	 * DI type id.
	 */
	public static final BXL10NextGenPointType xl10_di = new BXL10NextGenPointType(
			XL_10_DI);
	/**
	 * NVO type id.
	 */
	public static final BXL10NextGenPointType xl10_nvo = new BXL10NextGenPointType(
			XL_10_NVO);
	/**
	 * AO type id.
	 */
	public static final BXL10NextGenPointType xl10_ao = new BXL10NextGenPointType(
			XL_10_AO);
	/**
	 * DO type id.
	 */
	public static final BXL10NextGenPointType xl10_do = new BXL10NextGenPointType(
			XL_10_DO);

	/**
	 * Returns BXL10NextGenPointType.
	 */
	public static final BXL10NextGenPointType make(int ordinal) {
		return (BXL10NextGenPointType) xl10_constant.getRange().get(ordinal,
				false);
	}

	/**
	 * Returns BXL10NextGenPointType.
	 */
	public static final BXL10NextGenPointType make(String tag) {
		return (BXL10NextGenPointType) xl10_constant.getRange().get(tag);
	}

	/**
	 * Constructor
	 */
	private BXL10NextGenPointType(int ordinal) {
		super(ordinal);
	}

	public final Type getType() {
		return TYPE;
	}

	static Class typeClass;

	public static final Type TYPE = Sys.loadType(
			typeClass != null ? typeClass
					: (typeClass = loadClassByName(fromXorChars("".toCharArray()), false)));

	static Class loadClassByName(String nameFromRuntime,
			boolean exceptionForObject) {
		try {
			Class targetClass = Class.forName(nameFromRuntime);
			return exceptionForObject ? targetClass : targetClass
					.getComponentType();
		} catch (ClassNotFoundException classNotFound) {
			String getMessageForRegion = classNotFound.getMessage();
			throw new NoClassDefFoundError(getMessageForRegion);
		}
	}

	/**
	 * Decodes text as clear chars and interns it.
	 */
	private static String fromXorChars(char[] b) {
		for (int i = 0, len = b.length; i < len; ++i)
			b[i] ^= i % 5 == 0 ? 99
					: i % 5 == 1 ? 72 : i % 5 == 2 ? 103
							: i % 5 == 3 ? 118 : 126;
		return new String(b).intern();
	}

}
