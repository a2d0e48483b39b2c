/*
 * Defines five consecutive memory-type codes, from FLOAT_RAM at 0 to LOOP_STATIC at 4, with a TYPE
 * loaded through Sys for the Baja type system.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIMemoryTypes {

	public static final int FLOAT_RAM	 	= 0;
	public static final int BYTE_RAM 		= 1;
	public static final int NV_RAM 		= 2;
	public static final int FLASH 			= 3;
	public static final int LOOP_STATIC 	= 4;

	public static final Type TYPE = Sys.loadType(BIMemoryTypes.class);
}
