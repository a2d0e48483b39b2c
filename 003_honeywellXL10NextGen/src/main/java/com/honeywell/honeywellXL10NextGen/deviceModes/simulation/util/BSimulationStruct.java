/*
 * Holds the working state of a simulation as public fields: heat and cool setpoints for occupied,
 * standby and unoccupied modes, schedule date and found-event values, a schedule event time split
 * into high and low parts, an init flag and a saved timestamp. Callers read and write the fields
 * directly. The constructor calls resetDefaults, so each new instance starts with every number at
 * zero, doInit true and savedTime at absolute time zero.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationStruct extends BObject
{

  ////////////////////////////////////////////////////////////////
  // Identity
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimulationStruct.class);

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public double TempSpCalc_occHeatSetPt;   //   @ 0.0
  public double TempSpCalc_occCoolSetPt;   //   @ 0.0
  public double TempSpCalc_standbyHeatSetPt;   //   @ 0.0
  public double TempSpCalc_standbyCoolSetPt;   //   @ 0.0
  public double TempSpCalc_unoccHeatSetPt;   //   @ 0.0
  public double TempSpCalc_unoccCoolSetPt;   //   @ 0.0
  /**
   * Starts true after each reset, while every numeric field starts at zero.
   */
  public boolean doInit;   //   @ true
  public double Schedule_Date_H_month;   //   @ 0.0
  public double Schedule_Date_H_day;   //   @ 0.0
  public double Schedule_Date_H_year;   //   @ 0.0
  public double Schedule_FoundEvent_state;   //   @ 0.0
  public double Schedule_FoundEvent_time;   //   @ 0.0
  public double ScheduleEvent_TimeHigh;   //   @ 0.0
  public double ScheduleEvent_TimeLow;   //   @ 0.0
  public double ScheduleEvent_State;   //   @ 0.0
  public BAbsTime savedTime;

  
  public BSimulationStruct()
  {
    // Fields get their start values here rather than in their declarations, so every instance
    // starts in the same known state.
    resetDefaults();
  }
  
  
  private final void resetDefaults() 
  {
    TempSpCalc_occHeatSetPt = 0;
    TempSpCalc_occCoolSetPt = 0;
    TempSpCalc_standbyHeatSetPt = 0;
    TempSpCalc_standbyCoolSetPt = 0;
    TempSpCalc_unoccHeatSetPt = 0;
    TempSpCalc_unoccCoolSetPt = 0;
    doInit = true;
    Schedule_Date_H_month = 0;
    Schedule_Date_H_day = 0;
    Schedule_Date_H_year = 0;
    Schedule_FoundEvent_state = 0;
    Schedule_FoundEvent_time = 0;
    ScheduleEvent_TimeHigh = 0;
    ScheduleEvent_TimeLow = 0;
    ScheduleEvent_State = 0;
    // BAbsTime.make(0) gives a time at millisecond zero, so savedTime is non-null after
    // construction.
    savedTime = BAbsTime.make(0);    
  }
  
}
