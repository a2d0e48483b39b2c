/*
 * Computes a simulated schedule block's outputs at a given timestamp: the current state, the next
 * state and the minutes until that next state, written as three properties onto a target schedule
 * component. executeSchedule runs scanDays backward to find the latest event at or before now,
 * then forward to find the next event whose state differs from the current one. scanDays walks day
 * offsets 0 to 7, asking matchHoliday whether each day falls in a configured holiday and otherwise
 * using the weekday, then calls findEvent on that day's events. Results pass between these methods
 * through BSimulationStruct fields and the static dayOffset and eventMinuteBase, which every
 * instance shares.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleDay;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleEvent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BMonth;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * Holds the last computed outputs between calls; the numeric outputs are created once in the
 * constructor and reused, so each run overwrites their values before writing them to the target.
 */
public class BSimulationSchedule extends BComponent
{
        ////////////////////////////////////////////////////////////////
        // Type
        ////////////////////////////////////////////////////////////////
         
        public Type getType() { return TYPE; }
        /**
         * Assigned once in the static initializer at the end of the class, after the class named
         * there is loaded.
         */
        public static final Type TYPE;

        /**
         * Set by scanDays for each day it visits and read by findEvent; being static, concurrent
         * schedules would overwrite each other's value.
         */
        static double dayOffset;
        /**
         * Minute of day that findEvent measures event distances from: the current minute on offset
         * 0, then 0 going forward or 1439 going backward.
         */
        static double eventMinuteBase; 
        
        BComponent placeholder;
        /**
         * True only when the current day itself (offset 0) matched a holiday; reset before every
         * scan.
         */
        boolean holidayActive;
        /**
         * Value 0.0 when no earlier event was found, since 255 is mapped to 0 after the scans.
         */
        BStatusNumeric currentState;
        BStatusNumeric nextState;
        BStatusNumeric timeOut;

          /**
           * Cache of the class resolved in the static initializer, checked so loadClass runs only
           * when it is still null.
           */
          static Class typeClass;
          /**
           * Element class for the event Array in findEvent, loaded lazily on the first call and
           * then reused.
           */
          static Class buffer_class_recalcScheduler$calendarClass=null;
  public BSimulationSchedule() 
  {
	  placeholder = new BComponent();
        currentState = new BStatusNumeric();
        nextState = new BStatusNumeric();
        timeOut = new BStatusNumeric();
  }
  

  /**
   * Stores the result in this object's three outputs and then sets them on target;
   * simulationStruct.savedTime must be non-null, since it is read before being written.
   */
  public void executeSchedule(BComponent target, BSimulationStruct simulationStruct, BAbsTime currentTimeStamp)
  {
        boolean debug = BSimulationXOr.executionCount != 0;
        BUtilityClass.LOG.trace(STRINGS[4]);
        int sliceMinute = 0; /* transient value, not kept */
        int yyyy = 0; /* transient value, not kept */
        int mm = 0; /* transient value, not kept */
        int dd = 0; /* transient value, not kept */
        int hh = 0; /* transient value, not kept */
        // Starts at 65535 so a null timestamp gives sliceMinute 0*60+65535 = 65535 and selects the
        // default-output branch below.
        int mmmmmm = 65535; /* transient value, not kept */
        int ss = 0; /* transient value, not kept */
        if (currentTimeStamp != null)
        {
            {
                yyyy = currentTimeStamp.getYear();
                mm = 1 + currentTimeStamp.getMonth().getOrdinal();
                dd = currentTimeStamp.getDay();
                hh = currentTimeStamp.getHour();
                mmmmmm = currentTimeStamp.getMinute();
                ss = currentTimeStamp.getSecond();
                BUtilityClass.LOG.trace( STRINGS[1] + yyyy);
                BUtilityClass.LOG.trace( STRINGS[11] + mm);
                BUtilityClass.LOG.trace( STRINGS[5] + dd);
                BUtilityClass.LOG.trace( STRINGS[8] + hh);
                BUtilityClass.LOG.trace( STRINGS[6] + mmmmmm);
                BUtilityClass.LOG.trace( STRINGS[9] + ss);
                if (debug )
                {
                    BUtilityClass.LOG.trace( STRINGS[0]);
                }
            }
        }
        else
            BUtilityClass.LOG.trace( STRINGS[0]);
        
        sliceMinute = hh*60+mmmmmm;
        BUtilityClass.LOG.trace( STRINGS[3] + sliceMinute);
        // Reached only for a null timestamp in practice; outputs become state 0, no next state
        // (255) and the 11520-minute cap, which is 8 × 1440 minutes.
        if (sliceMinute == 65535.0 )
        {
            this.currentState.setValue(0.0);
            this.nextState.setValue(255.0);
            this.timeOut.setValue(11520.0);
            this.holidayActive = false;
        }
        else
        {
              BAbsTime interval = BAbsTime.make(currentTimeStamp.getMillis()); 
              // When the timestamp is exactly one minute before the saved time, the method returns
              // before touching outputs, savedTime or the target.
              if ( interval.getMillis() == (simulationStruct.savedTime.getMillis() - 60000L) )
                    return;
              simulationStruct.savedTime = BAbsTime.make(interval.getMillis());
          
              // Cleared first because scanDays only ever sets it, and only for a holiday on offset
              // 0.
              this.holidayActive = false;
              scanDays (target, -1, simulationStruct, currentTimeStamp);
              // The backward scan must come first: the forward scan's findEvent skips events whose
              // state equals this current state.
              this.currentState.setValue(simulationStruct.Schedule_FoundEvent_state);
              scanDays(target, 1, simulationStruct, currentTimeStamp);
              this.nextState.setValue(simulationStruct.Schedule_FoundEvent_state);
        }
        
          // A backward scan that found nothing leaves 255, reported as state 0.
          if (this.currentState.getValue() == 255.0 )
              this.currentState.setValue(0.0);

        // Next states of 2 or above 3 are treated as no next event, with the timeout reset to the
        // cap.
        if (  (this.nextState.getValue() == 2) ||
              (this.nextState.getValue() > 3) )
        {
          this.nextState.setValue(255.0);
          this.timeOut.setValue(11520.0);
        }

        // The forward formula in scanDays can exceed the cap, for example an event late on offset
        // 7.
        if (this.timeOut.getValue() > 11520.0 )
        {
          this.timeOut.setValue(11520.0);
        }
        
        // The three outputs are set by the names held in STRINGS, so the target must expose those
        // properties.
        target.set(STRINGS[2], currentState);
        target.set(STRINGS[10], nextState);
        target.set(STRINGS[7], timeOut);
        
        return;
    }

    /**
     * Direction -1 searches back for the latest event, 1 searches ahead for the next one; the
     * first day with a found event ends the scan, leaving its result in simulationStruct.
     */
    void scanDays (BComponent target, int direction, BSimulationStruct simulationStruct, BAbsTime currentTimeStamp)
    {
          int eventScanned = 0;
          int minuteScan; 
          double dayToScan; 

          // Current minute of day, e.g. 16:40 gives 16*60+40 = 1000.
          minuteScan = currentTimeStamp.getHour() *60+currentTimeStamp.getMinute();
          
          BUtilityClass.LOG.trace(STRINGS[15]);
          for (dayOffset = 0; dayOffset <= 7; )
          {
              // The day passed is a day-of-month number shifted by the offset, e.g. day 10,
              // direction -1, offset 2 gives 8.
              dayToScan = matchHoliday(target, simulationStruct, currentTimeStamp.getDay() + (dayOffset*direction), direction, currentTimeStamp);
              BUtilityClass.LOG.trace(STRINGS[14] + dayToScan);
              if (dayToScan == 255.0)
              {
                  // Java's % keeps the sign, so a backward scan that passes weekday ordinal 0
                  // gives a negative value, e.g. ordinal 1 with offset 2 gives -1, and the scan
                  // stops with the last findEvent result still in the struct.
                  dayToScan =  (BAbsTime.getWeekday(currentTimeStamp.getYear(), BMonth.make(currentTimeStamp.getMonth().getOrdinal()), currentTimeStamp.getDay()).getOrdinal() + (dayOffset*direction) )%7.0; /* weekdays */
                  if (dayToScan < 0 )
                      return;
              }
              BUtilityClass.LOG.trace(STRINGS[13] + dayToScan);
              // Holiday index 7 on the current day marks the holiday as active.
              if (dayOffset == 0.0 )
              if (dayToScan == 7.0)
              {
                this.holidayActive = true;
              }
              if (dayOffset == 0.0)
              {
                eventMinuteBase = minuteScan;
              }
              else
              if (direction == 1)
              {
                eventMinuteBase = 0.0;
              }
              else
              {
                eventMinuteBase = 0x059f;                                                                                 
              }

              // Fills Schedule_FoundEvent_state and Schedule_FoundEvent_time, with 255 meaning no
              // event on that day.
              findEvent(target, simulationStruct, dayToScan, direction);
              BUtilityClass.LOG.trace(STRINGS[12] + simulationStruct.Schedule_FoundEvent_state);
              if (simulationStruct.Schedule_FoundEvent_state != 255.0)
              {
                  // Only the forward scan sets the timeout; the backward scan only supplies the
                  // state.
                  if (direction == 1)
                  {
                      // On offset 0 the found time is already minutes from now; later days add the
                      // rest of today and the whole days between, e.g. minute 1000, offset 2,
                      // event at 480: 440 + 1440 + 480 = 2360.
                      if (dayOffset == 0.0)
                        this.timeOut.setValue(simulationStruct.Schedule_FoundEvent_time);
                      else
                        this.timeOut.setValue((24*60)-minuteScan+(24*60.0*(dayOffset-1))+simulationStruct.Schedule_FoundEvent_time);
                  }
                  return;
    
              }
              dayOffset += 1.0;
          }
       
        return;
    }

    /**
     * Returns 7 when dayToMatch falls inside a configured holiday and 255 otherwise; it also
     * leaves the last checked holiday's month, resolved day and year in simulationStruct.
     */
    int matchHoliday(BComponent target, BSimulationStruct simulationStruct, double dayToMatch, int direction, BAbsTime currentTimeStamp)
    {


        int isHoliday = 255;
        BUtilityClass.LOG.trace( STRINGS[20] );
        BHoliday[] holidays = BHoliday.getConfiguredHolidays((BSchedule)target);
        BUtilityClass.LOG.trace(STRINGS[22] );
        // This first pass only traces each holiday's day, month and duration.
        if (holidays != null)
        for (int indexOfHoliday = 0; indexOfHoliday < holidays.length; indexOfHoliday++)
        {
              BUtilityClass.LOG.trace(STRINGS[19] + holidays[indexOfHoliday].getDay().getOrdinal());
              BUtilityClass.LOG.trace(STRINGS[18] + holidays[indexOfHoliday].getMonth().getOrdinal());
              BUtilityClass.LOG.trace(STRINGS[21] + holidays[indexOfHoliday].getDuration());
        }
        

        if (holidays == null)
        {
              BUtilityClass.LOG.trace( STRINGS[17] );
              return 255; /* no holidays defined */
        }

        for (int indexOfHoliday = 0; indexOfHoliday < holidays.length; indexOfHoliday++)
        {
            double startOfHoliday; 
            double endOfHoliday;

            /* skip holidays without month, day or duration */
            if ( (holidays[indexOfHoliday].getMonth().getOrdinal() == 0) || 
                  (holidays[indexOfHoliday].getDay().getOrdinal() == 0) ||
                  (holidays[indexOfHoliday].getDuration() == 0) )
                continue; 

            simulationStruct.Schedule_Date_H_month = holidays[indexOfHoliday].getMonth().getOrdinal();
            simulationStruct.Schedule_Date_H_day = holidays[indexOfHoliday].getDay().getOrdinal();
            simulationStruct.Schedule_Date_H_year = currentTimeStamp.getYear();

            // Year adjustment for the holiday date: going back, a holiday month past the current
            // month plus one is taken from last year; going forward, month 1 seen in December
            // moves to next year and months at least four beyond the current ordinal move back a
            // year.
            if ( (direction == -1) && (simulationStruct.Schedule_Date_H_month > currentTimeStamp.getMonth().getOrdinal() +1 ))
                simulationStruct.Schedule_Date_H_year -= 1.0; /* last Holiday year */
            else
            if (direction == 1 )
            {
                if ( (simulationStruct.Schedule_Date_H_month == 1.0) && (currentTimeStamp.getMonth().getOrdinal() +1  == 12) )
                    simulationStruct.Schedule_Date_H_year += 1.0;  /* next Holiday is next year */
                else
                if ( simulationStruct.Schedule_Date_H_month >= (currentTimeStamp.getMonth().getOrdinal() +4) )
                    simulationStruct.Schedule_Date_H_year -= 1.0;

            }

            

            // A holiday whose date code does not resolve for that year and month (result 0) is
            // skipped.
            simulationStruct.Schedule_Date_H_day =  resolveDayOfMonth((int)simulationStruct.Schedule_Date_H_year, (int)simulationStruct.Schedule_Date_H_month, (int)simulationStruct.Schedule_Date_H_day);
            if (simulationStruct.Schedule_Date_H_day == 0.0 )  /* date could not be resolved */
                continue;

            startOfHoliday = holidays[indexOfHoliday].getDay().getOrdinal();
            if (startOfHoliday == 65535.0)
                continue;

            // The range uses the configured day ordinal, e.g. day 24 with duration 3 covers 24 to
            // 26; only this day number is compared with dayToMatch.
            endOfHoliday = startOfHoliday + holidays[indexOfHoliday].getDuration() -1.0;

            if ( (dayToMatch >= startOfHoliday) && (dayToMatch <= endOfHoliday) )
            {
                  isHoliday =  7;
                  break;
            }

        }
        return isHoliday;
    
    }
    
    /**
     * dayEvent selects the day property (weekday 0 to 6 or holiday 7) and up to four events are
     * read from it; eventMinuteBase and dayOffset must already be set by scanDays.
     */
    void findEvent ( BComponent component, BSimulationStruct simulationStruct, double dayEvent, int direction )
    {
        BUtilityClass.LOG.trace(STRINGS[28] );
        if (buffer_class_recalcScheduler$calendarClass == null)
          buffer_class_recalcScheduler$calendarClass = loadClass(STRINGS[23], false);
        // Events are gathered into a typed Array so trim can return a BScheduleEvent array sized
        // to the events present.
        Array eventsBase = new Array(buffer_class_recalcScheduler$calendarClass);
        for (int indexOfEvent = 1; indexOfEvent <= 4; indexOfEvent++)
        {
            BScheduleDay tmpDay = ((BSchedule)component).getScheduleProperty((int)dayEvent);

            // Events are fetched by name, a fixed prefix from STRINGS followed by 1 to 4; absent
            // events are left out.
            BScheduleEvent tempEvent = (BScheduleEvent)tmpDay.get(STRINGS[27]+indexOfEvent);
            
            if (tempEvent != null )
                    {
                        eventsBase.add(tempEvent);
                    }

        }         

        BScheduleEvent eventsArray [] = null; 
        if (eventsBase!=null)
            eventsArray = (BScheduleEvent []) (eventsBase.trim());
        simulationStruct.Schedule_FoundEvent_state = 255.0;
        // Sentinel time of 1440 minutes, larger than any event distance within one day, so the
        // first qualifying event always replaces it.
        simulationStruct.Schedule_FoundEvent_time = (23.0*60.0) + 60.0;
        if (eventsArray != null)
        for (int indexOfEvent = 0; indexOfEvent < eventsArray.length; indexOfEvent++)
        {
              int startTimeValueScheduleEvent;
              int tempEventTime;
          BSchedule schedulePointer = (BSchedule)component;
          BScheduleDay tmpDay = schedulePointer.getScheduleProperty((int)dayEvent);

              startTimeValueScheduleEvent = tmpDay.getEvent(indexOfEvent).getStartTime().getHour()*60+
                                            tmpDay.getEvent(indexOfEvent).getStartTime().getMinute();
              BUtilityClass.LOG.trace(STRINGS[25] + startTimeValueScheduleEvent);
              
              // minutes
              tempEventTime = (int)eventMinuteBase - startTimeValueScheduleEvent;
              BUtilityClass.LOG.trace(STRINGS[29] + tempEventTime);
              BUtilityClass.LOG.trace(STRINGS[26] + simulationStruct.Schedule_FoundEvent_time);
              if (direction == -1)
              {
                  // Backward: keeps the smallest non-negative distance, that is the latest event
                  // at or before the base minute, e.g. base 600 with events at 480 and 540 gives
                  // distances 120 and 60, so 540 wins.
                  if ( (eventsArray[indexOfEvent].getState().getOrdinal() != 255.0) && (startTimeValueScheduleEvent < (24*60) ) )
                      if ( (tempEventTime >= 0) && (tempEventTime < (int)simulationStruct.Schedule_FoundEvent_time) )
                      {
                          simulationStruct.Schedule_FoundEvent_state = tmpDay.getEvent(indexOfEvent).getState().getOrdinal();
                          simulationStruct.Schedule_FoundEvent_time = tempEventTime;
                      }
              }
              else
              {
                  // Negated so the distance counts forward from the base minute to the event.
                  tempEventTime *= -1; 
                  if ( (eventsArray[indexOfEvent].getState().getOrdinal() != 255.0) && 
                        (startTimeValueScheduleEvent < (24*60)) &&
                        (eventsArray[indexOfEvent].getState().getOrdinal() != this.currentState.getValue()) )
                      if ( (tempEventTime < (int)simulationStruct.Schedule_FoundEvent_time) )
                        if ( ((dayOffset == 0.0) && (tempEventTime > 0)) || ((dayOffset != 0.0) && (tempEventTime >= 0)) )
                        {
                              simulationStruct.Schedule_FoundEvent_state = tmpDay.getEvent(indexOfEvent).getState().getOrdinal();
                              simulationStruct.Schedule_FoundEvent_time = tempEventTime;
                        }
              }
        }
        else
        {
             
            BUtilityClass.LOG.trace(STRINGS[24]);
        }

 
    }
    
    /**
     * Packs two values into one int with b1 in the high byte, e.g. 1 and 2 give 258.
     */
    public int MakeSINT16(int b1, int b2) {
        return((b1 << 8) | b2);

    }
    /**
     * Resolves a day-of-month code for the given year and month: plain day numbers,
     * 32 for the last day of the month, 33-67 for the nth weekday of the month and
     * 68-74 for a weekday in the last week of the month.
     * Returns zero when the date cannot be resolved.
     */
    double resolveDayOfMonth(int dateYear, int month, int dateOfMonth) 
    {
        int calDayOfFeb=0; 
        int resolveDate=0;
        int lastSundayOfMonth=0;
        
        // The month argument is 1-based while BMonth ordinals start at 0, hence month-1.
        calDayOfFeb = BAbsTime.getDaysInMonth(dateYear, BMonth.make(month-1)); 
        if (calDayOfFeb != 0 ) 
        {
            // Plain day numbers up to the month length pass through; numbers between the month
            // length and 31 fall through and give 0.
            if ( dateOfMonth <= calDayOfFeb)
                resolveDate = dateOfMonth;
            else
            if (dateOfMonth >= 32)
            {
                if ( dateOfMonth == (0x20)) /* last day of the month */
                    resolveDate = calDayOfFeb;
                else
                if (dateOfMonth <= 67  ) 
                {
                    lastSundayOfMonth = BAbsTime.getWeekday(dateYear, BMonth.make(month-1), 1).getOrdinal();

                    
                    resolveDate = (dateOfMonth-33)%7;
                    resolveDate = (dateOfMonth-33)/7;
                    // For codes 33 to 67, (code-33)/7 is the week and (code-33)%7 the weekday
                    // ordinal; e.g. code 35 with the 1st on weekday 3 gives ((2-3+7)%7)+1 = 7.
                    resolveDate = (((dateOfMonth-33)%7)-lastSundayOfMonth+7)%7 + 1 + resolveDate*7;
                    if (resolveDate > calDayOfFeb) 
                        resolveDate = 0; /* Handle overflow for nth days like Feb 30 */
                }
                else
                if (dateOfMonth <= 74)
                {
                    // Weekday ordinal of the first day of the month's last seven days, e.g. day 24
                    // of a 30-day month.
                    lastSundayOfMonth = BAbsTime.getWeekday(dateYear, BMonth.make(month-1), calDayOfFeb-6).getOrdinal();
                    dateOfMonth = dateOfMonth-74;
                    // E.g. code 74 in a 30-day month whose day 24 has ordinal 2: 24 + ((0-2+7)%7)
                    // = 29.
                    resolveDate = calDayOfFeb-6+((dateOfMonth-lastSundayOfMonth+7)%7);
                }



                }
            }

        BUtilityClass.LOG.trace(STRINGS[16] + resolveDate);
        return resolveDate;
    }
    



           /** Special loader for statically loaded classes.*/
  static Class loadClass(String name, boolean recurse)
  {
    try
    {
      Class c = Class.forName(name);
      return recurse ?  c : c.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      // A missing class becomes an Error, so a failure inside the static initializer stops the
      // class from loading.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

          /**
           * XORs each character in place with a key that cycles through five characters by
           * position, then returns the interned result.
           */
          private static String decodeString(char[] encryptedChars)
          {
            int length = encryptedChars.length;
            int n = 0;
            do
            {
                int key;
                switch (n % 5)
                {
                    case 0:
                        key = 'A';
                        break;
                    case 1:
                        key = '4';
                        break;
                    case 2:
                        key = '1';
                        break;
                    case 3:
                        key = 'F';
                        break;
                    default:
                        key = '-';
                        break;
                }
                encryptedChars[n] = (char)(encryptedChars[n] ^ key);
                n++;
            }
            while (n < length);
            return new String(encryptedChars).intern();
          }

          /**
           * Arrays of two or more characters are returned as they are; a single character is XORed
           * with 45 first.
           */
          private static char[] toCharArray(String initString)
          {
            char[] retChars = initString.toCharArray();
            int length;
            do {
               length = retChars.length;
               if (length >= 2) {
                    return retChars;
               }
            } while (length == 0);
            retChars[0] = (char)((int)retChars[0] ^ 45);
            return retChars;
        }      
        
  // Simulation Utility Constants
  private static final String[] STRINGS = {
        decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")), decodeString(toCharArray("")),
        decodeString(toCharArray("")),
        decodeString(toCharArray(""))};

  /**
   * Resolves the class behind TYPE once and registers it with Sys.loadType, which must finish
   * before getType returns a value.
   */
  static
  {
        Class loadedClass = typeClass;
        if (loadedClass == null)
        {
            loadedClass = loadClass(decodeString(toCharArray("")), false);
            typeClass = loadedClass;
        }
        TYPE = Sys.loadType(loadedClass);
  }
} // End class
