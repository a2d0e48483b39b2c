package com.honeywell.HoneywellXL10NextGen.XL10Controller;

/**
 * <b>DESCRIPTION: </b>This interface contains the error codes which happen before, during and after compile. 
 */
public interface IValidationErrors
{
	public static final int NO_ERROR = 0;
	public static final int OUT_OF_MEMORY = 1;
	public static final int UNASSIGNED_IO = 2;
	public static final int INVALID_POINT = 4;
	public static final int UNITS_UNAVAILABLE = 8;
	public static final int NV_LIMIT_REACHED = 16;
	public static final int BLOCK_LIMIT_REACHED = 32;
	public static final int UNUSED_BLOCK = 64;
	public static final int ERROR = 65535;
}
