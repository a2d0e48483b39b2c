/*
 * Defines the compile algorithm for a logic container and numbers the compiled data stores.
 * BSpyderCompileUtility.compile may call generateNetworkObjects first, when the network object
 * flag or an export requires it, and then calls compile with the same stage. Implementations pass
 * the store constants to updateCompiledDataList to file each binary they build.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.driver.BDevice;
import javax.baja.job.BJob;

/**
  This is the interface which is implemented by all classes 
  that provide the compile algorithm for a logic container.
*/

public interface ICompiler
{
	/*Compilation Data Store list*/
	public static final int CONTROL_NV_RAM						=	0;	
	public static final int ANALOG_INPUT_OFFSET					=	1;
	public static final int ANALOG_INPUT_MODE					=	2;
	public static final int ANALOG_OUTPUT_MODE					=	3;	
	public static final int DAY_LIGHT_SAVING					=	4;	
	public static final int SCHEDULE							=	5;
	public static final int HOLIDAY								=	6;
	public static final int HEART_BEAT							=	7;
	public static final int DEVICE_NAME							=	8;
	public static final int ALARM_DISABLE						=	9;
	public static final int NV_CONFIG							=	10;
	public static final int NV_PER_FIELD_CONFIG					=	11;
	public static final int CONTROL_LOOP						= 	12;
	public static final int CONTROL_CONSTANT					= 	13;
	public static final int ANALOG_INPUT_LINEAR_CONFIG			= 	14;
	public static final int ANALOG_INPUT_CONFIG					= 	15;
	public static final int DIGITAL_INPUT_CONFIG				= 	16;
	public static final int ANALOG_OUTPUT_CONFIG				= 	17;
	public static final int DIGITAL_OUTPUT_CONFIG				= 	18;
	public static final int FLOATING_MOTOR_CONFIG				= 	19;
	public static final int UNIT_CONFIG							= 	20;
	public static final int SCALAR_DATATYPE_CONFIG				= 	21;
	public static final int STRUCTURED_CONFIG					= 	22;
	public static final int SCHEDULER_CONFIG					= 	23;
	public static final int WALLMODULE_CONFIG					= 	24;
	public static final int CONTROL_VARIABLE					= 	25;
	public static final int PUBLIC_VARIABLE_GROUP_CONFIG		= 	26;
	public static final int PUBLIC_VARIABLE_SEND_CONFIG			= 	27;
	public static final int WM_BUS_DEVICE_ADDRESS				= 	28;
	public static final int WM_FAIL_DETECT_CONFIG				= 	29;
	public static final int ALARM_TYPE_CONFIG					= 	30;
	public static final int PROXY_FILE							= 	31;
	public static final int APP_GUID							= 	32;
	public static final int LON_SI_DATA							= 	33;
	public static final int LON_APP_INIT_DATA					= 	34;

	/**
	 * SV_CONFIG and SV_MAP_ENTRY_CONFIG share the values 33 and 34 with LON_SI_DATA and
	 * LON_APP_INIT_DATA. A switch over these constants therefore cannot use both members of a pair
	 * as case labels.
	 */
	public static final int SV_CONFIG							= 	33;
	public static final int SV_MAP_ENTRY_CONFIG					= 	34;
	
	public static final int BACNET_BINDINGS						= 	35;
	public static final int BOAC_CONFIG							=	36;
	/**
	 * BSpyderRelayCompilation.generateSylkCovBinaries files its blob under this index.
	 */
	public static final int SYLK_COV							= 	37;
	
	public static final int LOGICAL_INPUT_MAP					=	38;
	public static final int LOGICAL_OUTPUT_MAP					=	39;
	public static final int LOGICAL_INPUT_CONFIG				=	40;
	public static final int LOGICAL_OUTPUT_CONFIG				=	41;
	public static final int REPLACEMENT_SPEC					=	42;
	/**
	 * 43 is the highest index, which is why the store count below is 44. A new store takes the
	 * next index and the count must be raised with it.
	 */
	public static final int REPLACEMENT_CONSTANT				=	43;
	
	//Number of stores, keep this value last.
	public static final int MAX_NUM_OF_STORES					= 	44;

	/**
	  Main compile method.
	*/
  void compile( BDevice spyderDev, int stage, boolean exportCompile ) throws Exception;
  
  /**
   * The stage is 0 for the first compile and 1 for the second. BSpyderCompileUtility backs up
   * bindings before this call and restores them even when it throws.
   */
  void generateNetworkObjects( ISpyderDevice	spyderDevice, int stage ) throws Exception;
  
	/**
	  Cleanup code in case the compile fails
	*/
  void cleanup( );
  
    /**
	  Set network compiler object
	*/
  void setNetworkCompiler( INetworkCompilationInterface compilerInterface );
  
  /**
  * Get network compiler object
  * */
  INetworkCompilationInterface getNetworkCompiler( );
  
  void setJob( BJob job );
  
  void setFwModel (int fwModel);

}
