/*
 * Shared int constants for the controller's configuration layout: index starting points, maximum
 * counts and byte sizes of configuration blocks. As interface fields they are implicitly public,
 * static and final.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

public interface IDefinitions 
{
  /**
   * The three starts split the structured range: 128 to 148 is 21 mandatory values, 149 to 156 is
   * 8 fixed values, and configurable values begin at 157.
   */
  public final int STRUCTURED_MANDATORY_START = 128;
  public final int STRUCTURED_FIXED_START=149;
  public final int STRUCTURED_CONFIGURABLE_START=157;


  /**
   * The member index starts one above the NV index start, at 18.
   */
  public final int NV_INDEX_START = 17;
  public final int MEMBER_INDEX_START = 18;
  public final int SCALAR_DATA_TYPE_START=8;
  public final int MAX_NUMBER_OF_NVS=62;

   public final int MAX_MAPPABLE_NV_FIELDS=165;

  public final int MAX_CONFIGURABLE_UNITS=30;

  // max number of configurable simpler types
  public final int MAX_CONFIGURABLE_SCALAR_DATA_TYPES=30;

  // max number of structured data fields. Not taking mandatory or fixed as counts
  public final int MAX_STRUCT_DATA_FIELDS=100;
  // max number of NV configuration fields
  public final int MAX_NV_CONFIG_FIELDS=55;

  public final int MAX_CONTROL_LOOP=100;
  public final int MAX_CONTROL_CONSTANT=256;
  public final int MAX_CONTROL_NVRAM=32;

  /**
   * With 4 digital inputs, the formula 6+1*DI gives the 10 used for BYTES_IN_DI_CONFIG.
   */
  public final int MAX_ANALOG_INPUT=8;
  public final int MAX_DIGITAL_INPUT=4;
  public final int MAX_ANALOG_OUTPUT=3;
  public final int MAX_DIGITAL_OUTPUT=8;

  // Define linearization Sensor points 
  public final int MAX_ANALOG_INPUT_LIN_POINTS=40;

  public final int BYTES_IN_NV_CONFIG=167;
  public final int BYTES_IN_PER_FIELD_CONFIG=352;

  public final int BYTES_IN_CONTROL_LOOP=1322;  
  public final int BYTES_IN_CONTROL_CONSTANT=226;

  public final int BYTES_IN_LON_SI_DATA=1002;
  public final int BYTES_IN_LON_APP_INIT_DATA=90;
  public final int BYTES_IN_AI_LIN_CONFIG=402;
  public final int BYTES_IN_AI_CONFIG=42;
  // 6+1*DI
  public final int BYTES_IN_DI_CONFIG=10;
  public final int BYTES_IN_AO_CONFIG=14;

  public final int BYTES_IN_DO_CONFIG=82;
  public final int BYTES_IN_FLOATING_MOTOR_CONFIG=58;

  public final int BYTES_IN_UNIT_CONFIG=162;  // 30*4+42
  public final int BYTES_IN_SCALAR_DT_CONFIG=182; //20*8+22 
  public final int BYTES_IN_STRUCTURED_DT_CONFIG=202; //25*6+52

  public final int BYTES_IN_SCHEDULER_CONFIG=8;
  public final int BYTES_IN_CONTROL_NON_VOLATILE=130;

}
