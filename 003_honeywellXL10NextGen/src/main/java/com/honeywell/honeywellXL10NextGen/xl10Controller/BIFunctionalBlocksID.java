/*
 * Assigns an integer identifier to each functional block kind and loads a TYPE through Sys for the
 * Baja type system. The ids run from 0 for AND to 41 for STAGEDRIVER_ADD, and 17 is not assigned.
 * That gives 41 constants over a range of 42 values, so a table indexed by these ids needs 42
 * slots with a hole at 17.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFunctionalBlocksID {
	
	/**
	 * Ids 0 through 16, from AND to OCC_ARB, are consecutive.
	 */
	public static final int AND            = 0 ;
	public static final int OR             = 1 ;
	public static final int XOR            = 2 ;
	public static final int ONESHOT        = 3 ;
	public static final int ANA_LATCH      = 4 ;
	public static final int HYSTREL        = 5 ;
	public static final int DIG_FILT       = 6 ;
	public static final int VELP           = 7 ;
	public static final int PID            = 8 ;
	public static final int AIA            = 9 ;
	public static final int CYCLER         = 10;
	public static final int STAGEDRIVER    = 11;
	public static final int RATE_LIM       = 12;
	public static final int FLOW_CNTRL     = 13;
	public static final int COUNTER        = 14;
	public static final int ALARM          = 15;
	public static final int OCC_ARB        = 16;
	/**
	 * The count resumes at 18 rather than 17 and then runs without gaps up to STAGEDRIVER_ADD at
	 * 41.
	 */
	public static final int MIN            = 18;
	public static final int MAX            = 19;
	public static final int AVE            = 20;
	public static final int COMP           = 21;
	public static final int SEL_PRTY       = 22;
	public static final int SWITCH         = 23;
	public static final int SELECT         = 24;
	public static final int ADD            = 25;
	public static final int SUB            = 26;
	public static final int MUL            = 27;
	public static final int DIV            = 28;
	public static final int SQRT           = 29;
	public static final int POW            = 30;
	public static final int ENTH           = 31;
	public static final int RATIO          = 32;
	public static final int LIMIT          = 33;
	public static final int RESET          = 34;
	public static final int CTRL_MODE      = 35;
	public static final int OVERIDE        = 36;
	public static final int RUNT_ACCM      = 37;
	public static final int GEN_SPCALC     = 38;
	public static final int TEMP_SPCALC    = 39;
	public static final int TEMP_MODE      = 40;
	public static final int STAGEDRIVER_ADD= 41;
	
	public static final Type TYPE = Sys.loadType(BIFunctionalBlocksID.class);
}
