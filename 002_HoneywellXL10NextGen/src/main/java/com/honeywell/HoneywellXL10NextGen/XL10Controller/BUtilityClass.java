package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import java.text.NumberFormat;
import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * Holds constants and process-wide state as static members; an instance adds only ObjChilds.
 */
public class BUtilityClass extends BComponent
{
	
	public static final Type TYPE;
	public static final Lexicon lx;
	public static final String NCIRCVHRBT;
	private static BNvUnitsParser nvUnitsParser;

	public static Log   LOG;

	private static BXL10NextGenParser parser;
	public static final String        TIMESEC;

	public static float               PIRANHA_IN_USE_NUMBER;
	/**
	 * These ints are public and not final, so any class may reassign them, and one value is shared
	 * by every user in the JVM.
	 */
	public static int                 DEVICE_DOWN;
	public static int                 DEVICE_FAULT;
	public static int                 DEVICE_NOT_COMMISSIONED;
	public static int                 DEVICE_COMMISSIONED;
	public static int                 MINIMUM;
	public static int                 MAXIMUM;
	public static int                 DAY_LIGHT;
	public static int                 SCHEDULE;
	public static int                 HOLIDAY;
	public static int                 NCI_VALUES;
	public static final String        sConfigFileFormatErr;
	public static final String        sConfigFileUnkErr;
	public static final String        sConfigFileNotFound;
	public final static int           ROOT_FOLDER_STARTED         = 1;
	public final static int           SUB_FOLDER_STARTED          = 2;
	/**
	 * 3 is 1 OR 2, so the combined code equals the root and sub codes or-ed together; 4 shares no
	 * bit with either.
	 */
	public final static int           SUB_AND_ROOT_FOLDERS_STARTED = 3;
	public final static int           NO_FOLDER_STARTED           = 4;
	/**
	 * The stop codes reuse the start codes' values, so a code means something only alongside the
	 * group it came from.
	 */
	public final static int           ROOT_FOLDER_STOPPED         = 1;
	public final static int           SUB_FOLDER_STOPPED          = 2;
	public final static int           SUB_AND_ROOT_FOLDERS_STOPPED = 3;
	public final static int           NO_FOLDER_STOPPED           = 4;
	/**
	 * PARENT_STARTED and PARENT_STOPPED are both 1; compare only within one group.
	 */
	public final static int           PARENT_STARTED              = 1;
	public final static int           PARENT_NOT_STARTED          = 2;
	public final static int           PARENT_STOPPED              = 1;
	public final static int           PARENT_NOT_STOPPED          = 2;
	public static final int           NOTIFY_FALSE                = 0;
	public static final int           COMPONENT_NOTIFICATION      = 1;
	public static final int           FOLDER_IMPORT_NOTIFICATION  = 2;
	public static final Integer       CONSTANT_TO_CONNECTOR;
	public static final Integer       CONNECTOR_TO_CONSTANT;
	public static final Integer       CONSTANT_VALUE_NOT_SYNC;
	public static final Integer       HAS_MORE_LINKS;
	public static final Integer       INVALID_LINK_TO_IN_OUT;
	public static int                 counter;
	public static final long          NVI_IN_USE_WRAP_UP_TIME     = 5;
	public static final NumberFormat  NUMBER_FORMAT;

	public static int BITSET_TEMP;
	public static int BITSET_HUMIDITY;
	public static int BITSET_CO2;
	public static int BITSET_LCD;
	public static int BITSET_2WIRE;
	public static int BITSET_OVERRIDE;
	public static int BITSET_SETPOINT;
	public static int BITSET_FAN;
	public static int NOT_CONFIGURED;
	public static int siDataExceeded;
	/**
	 * 10 and 11 stay distinct from MOMENTARY and MAINTAINED (1 and 0).
	 */
	public static final int PULSE_METER = 10;
	public static final int COUNTER     = 11;
	public static final int MOMENTARY   = 1;
	public static final int MAINTAINED  = 0;

	public Array      ObjChilds;

	public static boolean flag;
	
	private static final String[] stringTable;
	
}
