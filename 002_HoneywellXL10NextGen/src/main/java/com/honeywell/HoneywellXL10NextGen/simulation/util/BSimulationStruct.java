/*
 * Holds working values for the simulation between calls: six setpoints, schedule date and event
 * fields, an init flag and a saved time. Each new instance is reset to zeros with doInit set and
 * savedTime at time zero. The static initializer decodes the class name and resolves TYPE through
 * the framework.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.util;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationStruct
  extends BObject
{
  public BSimulationStruct()
  {
    // Every new instance starts from the same baseline, since reset is private and only the
    // constructor calls it.
    reset();
  }
  
  public static final Type TYPE;
  
  public Type getType()
  {
    return TYPE;
  }
  
  public double TempSpCalc_occHeatSetPt;
  public double TempSpCalc_occCoolSetPt;
  public double TempSpCalc_standbyHeatSetPt;
  public double TempSpCalc_standbyCoolSetPt;
  public double TempSpCalc_unoccHeatSetPt;
  public double TempSpCalc_unoccCoolSetPt;
  /**
   * Starts true after reset, so code reading it sees a first-run state on a new instance.
   */
  public boolean doInit;
  public double Schedule_Date_H_month;
  public double Schedule_Date_H_day;
  public double Schedule_Date_H_year;
  public double Schedule_FoundEvent_state;
  public double Schedule_FoundEvent_time;
  public double ScheduleEvent_TimeHigh;
  public double ScheduleEvent_TimeLow;
  public double ScheduleEvent_State;
  /**
   * Set by reset to BAbsTime.make(0L), the zero millisecond time, rather than left null.
   */
  public BAbsTime savedTime;
  static Class cachedClass;
  
  private final void reset()
  {
    this.TempSpCalc_occHeatSetPt = 0.0D;
    this.TempSpCalc_occCoolSetPt = 0.0D;
    this.TempSpCalc_standbyHeatSetPt = 0.0D;
    this.TempSpCalc_standbyCoolSetPt = 0.0D;
    this.TempSpCalc_unoccHeatSetPt = 0.0D;
    this.TempSpCalc_unoccCoolSetPt = 0.0D;
    this.doInit = true;
    this.Schedule_Date_H_month = 0.0D;
    this.Schedule_Date_H_day = 0.0D;
    this.Schedule_Date_H_year = 0.0D;
    this.Schedule_FoundEvent_state = 0.0D;
    this.Schedule_FoundEvent_time = 0.0D;
    this.ScheduleEvent_TimeHigh = 0.0D;
    this.ScheduleEvent_TimeLow = 0.0D;
    this.ScheduleEvent_State = 0.0D;
    this.savedTime = BAbsTime.make(0L);
  }
  
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class type = Class.forName(className);
      if (!isClass) {
        type = type.getComponentType();
      }
      return type;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  static
  {
    // cachedClass is empty on first load, so the name is decoded and the class loaded here.
    Class type = cachedClass;
    if (type == null)
    {
      // Decode the class name with a repeating five-value xor key.
      char[] chars = "".toCharArray();
      int index = 0;
      do
      {
        int k;
        switch (index % 5)
        {
        case 0: 
          k = 64;
          break;
        case 1: 
          k = 50;
          break;
        case 2: 
          k = 100;
          break;
        case 3: 
          k = 17;
          break;
        default: 
          k = 109;
        }
        chars[index] = (char)(chars[index] ^ k);
        index++;
      } while (index < chars.length);
      // Passing false makes loadClass return the component type of the decoded array class name.
      type = loadClass(new String(chars).intern(), false);
      cachedClass = type;
    }
    TYPE = Sys.loadType(type);
  }
}
