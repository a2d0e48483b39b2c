/*
 * Defines integer codes for functional-block property kinds, from -1 for INPUT_OUTPUT up to 8 for
 * UNUSED, with a TYPE loaded through Sys so the interface is known to the Baja type system.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFBPropertyTypes 
{
	public static final int INPUT_OUTPUT 	= -1;
	public static final int INPUT_ONLY 		= 0;
	public static final int INPUT_PARAM 	= 1;
	public static final int PARAM_INPUT 	= 2;
	public static final int PARAM_ONLY 		= 3;
	public static final int OUTPUT_FLOAT 	= 4;
	public static final int OUTPUT_BYTE 	= 5;
	public static final int OUTPUT_SAVE 	= 6;
	public static final int CONFIG 			= 7;
	public static final int UNUSED 			= 8;
	
	public static final Type TYPE = Sys.loadType(BIFBPropertyTypes.class);
}
