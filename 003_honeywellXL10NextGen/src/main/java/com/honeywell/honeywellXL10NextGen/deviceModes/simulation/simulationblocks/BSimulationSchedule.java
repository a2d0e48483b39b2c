/*
 * Simulates a weekly schedule block. Given the current time, it finds the state in effect now, the
 * next event whose state differs from it, and the minutes until that event, then writes these
 * three status values back into the block. executeSchedule drives the work by running searchEvents
 * backward and then forward. searchEvents walks up to eight days, asks checkHoliday whether each
 * day falls in a configured holiday (day index 7) or else uses the weekday index, and lets
 * findNearestEvent scan that day's events. Results pass through the BSimulationStruct argument and
 * the class-wide static fields offset and min_count, which searchEvents sets before each
 * findNearestEvent call.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHoliday;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BMonth;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSimulationSchedule extends BComponent {	

////////////////////////////////////////////////////////////////
// Component structure
////////////////////////////////////////////////////////////////

  	public static final Type TYPE;

  	/**
  	 * Resolves the Type once; loadClass is called with flag false, so it returns the component
  	 * type of the named class and that name must denote an array class.
  	 */
  	static
  	{
  		Class cls = BSimulationSchedule.typeClass;
  		if (cls == null)
  		{
  			cls = loadClass(decodeString(decodeChars("")), false);
  			BSimulationSchedule.typeClass = cls;
  		}
  		TYPE = Sys.loadType(cls);
  	}
	
  	public Type getType() { return TYPE; }
  	
 	/**
 	 * The backward search must run before the forward one, because findNearestEvent's forward
 	 * branch skips events whose state equals Schedule_CurrentState. The three status objects are
 	 * created once per instance and are reused and re-set into the block on every call.
 	 */
 	public void executeSchedule(BComponent scheduleBlock, BSimulationStruct state, BAbsTime currentTime) 
	{		
		// hour 0 and minute 65535 stay in place only when currentTime is null, which makes
		// currentMinuteOfDay exactly 65535.
		int currentMinuteOfDay;int year,month,day,hour = 0,minute = 65535,ss;BAbsTime currentTime1;	
		BUtilityClass.LOG.trace(encryptedStrings[28]);

		if (currentTime == null) 
			BUtilityClass.LOG.trace(encryptedStrings[23]);
		else 
		{
			year = currentTime.getYear();
			month = currentTime.getMonth().getOrdinal() + 1;
			day = currentTime.getDay();
			hour = currentTime.getHour();
			minute = currentTime.getMinute();
			ss = currentTime.getSecond();

			BUtilityClass.LOG.trace(encryptedStrings[25].concat(String.valueOf(year)));
			BUtilityClass.LOG.trace(encryptedStrings[22].concat(String.valueOf(month)));
			BUtilityClass.LOG.trace(encryptedStrings[19].concat(String.valueOf(day)));
			BUtilityClass.LOG.trace(encryptedStrings[27].concat(String.valueOf(hour)));
			BUtilityClass.LOG.trace(encryptedStrings[18].concat(String.valueOf(minute)));
			BUtilityClass.LOG.trace(encryptedStrings[24].concat(String.valueOf(ss)));
		}		
		

		// For a real time this is at most 23*60+59 = 1439, so the 65535 test below is reached only
		// on a null time. For example, 14:30 gives 870.
		currentMinuteOfDay = hour * 60 + minute;
		BUtilityClass.LOG.trace(encryptedStrings[26].concat(String.valueOf(currentMinuteOfDay)));
		if (currentMinuteOfDay == 65535) 
		{
			// Without a time, every output falls back to its default and the struct's savedTime is
			// left untouched.
			Schedule_CurrentState.setValue(Schedule_CurrentState_DEFAULT_state);  	
			Schedule_NextState.setValue(Schedule_NextState_DEFAULT_state);	   
			Schedule_TimeOffset.setValue(Schedule_TimeOffset_DEFAULT_time);
			holiday_today = false;
		} 
		else  
		{
				currentTime1 = BAbsTime.make(currentTime.getMillis());

				// Returns early, before the outputs are written to the block, when the new time is
				// exactly 60000 ms before the last processed time.
				if (currentTime1.getMillis() == (state.savedTime.getMillis() - 60000))
					return;

				state.savedTime = BAbsTime.make(currentTime1.getMillis());

				holiday_today = false;

				// The backward search (-1) leaves the latest event at or before now in the struct.
				// The forward search (1) leaves the next differing event and also sets
				// Schedule_TimeOffset.
				searchEvents(scheduleBlock,-1,state,currentTime);
				Schedule_CurrentState.setValue(state.Schedule_FoundEvent_state);

				searchEvents(scheduleBlock,1,state,currentTime);
				Schedule_NextState.setValue(state.Schedule_FoundEvent_state);
		}

		// An ordinal of 255 marks "nothing found", so the current state drops back to 0.
		if (Schedule_CurrentState.getValue() == 255.0) 
		{
			Schedule_CurrentState.setValue(Schedule_CurrentState_DEFAULT_state);
		}  		

		// A next state of 2 or above 3 is rejected. This includes 255, the value left when no
		// event was found within eight days, so the offset is reset together with it.
		if ((Schedule_NextState.getValue() == 2) || (Schedule_NextState.getValue() > 3)) 
		{
			Schedule_NextState.setValue(Schedule_NextState_DEFAULT_state);
			Schedule_TimeOffset.setValue(Schedule_TimeOffset_DEFAULT_time);
		}

		// Clamps the offset to 11520 minutes, which equals 8 × 1440.
		if (Schedule_TimeOffset.getValue() > Schedule_TimeOffset_DEFAULT_time)
			Schedule_TimeOffset.setValue(Schedule_TimeOffset_DEFAULT_time);

		scheduleBlock.set(encryptedStrings[29] , Schedule_CurrentState);
		scheduleBlock.set(encryptedStrings[20] , Schedule_NextState);
		scheduleBlock.set(encryptedStrings[21] , Schedule_TimeOffset);
	}

	/**
	 * Steps one day at a time in the flagged direction, from offset 0 up to 7, and stops at the
	 * first day with a usable event. Only the forward search writes Schedule_TimeOffset; the
	 * backward search just leaves its result in the struct.
	 */
	void searchEvents(BComponent scheduleBlock,int forwardReverseFlag,BSimulationStruct state, BAbsTime currentTime) 
	{
		double todays_weekday;
		int currentMinuteOfDay;
			
		currentMinuteOfDay = currentTime.getHour() * 60 + currentTime.getMinute();
		
		BUtilityClass.LOG.trace(encryptedStrings[6]);

		offset = 0.0;		
		do 
		{ 		    	    		    	
			// The date passed on is the current day of month shifted by offset days, so it is not
			// wrapped at month ends.
			todays_weekday = checkHoliday(scheduleBlock,state,currentTime.getDay() + (offset * forwardReverseFlag),forwardReverseFlag,currentTime);		    	
			BUtilityClass.LOG.trace(encryptedStrings[7].concat(String.valueOf(todays_weekday)));

			if (todays_weekday == 255) 
			{
				// Without a holiday, the index is today's weekday ordinal shifted by offset.
				// Java's % can be negative, hence the +7: ordinal 1 stepped back 3 days gives -2,
				// then 5.
				todays_weekday = ((BAbsTime.getWeekday(currentTime.getYear(),
						BMonth.make(currentTime.getMonth().getOrdinal()),
						currentTime.getDay()).getOrdinal()) 
						+ (offset * forwardReverseFlag)) % 7;

				if (todays_weekday < 0) 
				{
					todays_weekday = todays_weekday + 7;
				}   		    		
			}			

		    BUtilityClass.LOG.trace(encryptedStrings[9].concat(String.valueOf(todays_weekday)));
		

			// Only today counts for the holiday flag. Both searches run this step at offset 0, so
			// the forward search can set the flag again after the backward one.
			if ((offset == 0) && (todays_weekday == 7)) 
			{
				holiday_today = true;
			}			
					
			// Today starts the scan from the current minute. Later days start from midnight (0)
			// when searching forward and from 23:59 (1439) when searching backward, so any event
			// on those days qualifies.
			if ((offset == 0)) 
			{
				min_count = currentMinuteOfDay;
			} 
			else if (forwardReverseFlag == 1) 
			{
				min_count = 0;		    	    	 
			} 
			else 
			{		    	    	
				min_count = 1439;
			}			
			
			findNearestEvent(scheduleBlock, state, todays_weekday, forwardReverseFlag);
			BUtilityClass.LOG.trace(encryptedStrings[8].concat(String.valueOf(state.Schedule_FoundEvent_state)));
		
			if (state.Schedule_FoundEvent_state != 255) 
			{
				
				if (forwardReverseFlag == 1) 
				{
					if ((offset == 0)) 
					{
						Schedule_TimeOffset.setValue(state.Schedule_FoundEvent_time);
					} 
					else 
					{
						// Minutes left today, plus whole days in between, plus the event's start
						// minute. At 22:00 (1320), an event at 06:00 tomorrow (offset 1) gives
						// 1440-1320+0+360 = 480.
						Schedule_TimeOffset.setValue(1440 - currentMinuteOfDay + 1440 * (offset - 1) + state.Schedule_FoundEvent_time);
					}
				}			
				return;
			}
			offset++;
		} 
		while (offset <= 7);				
	}    	


	/**
	 * Returns 7 when date lies within a configured holiday's span and 255 otherwise. It also
	 * overwrites the struct's holiday date fields for each holiday it examines.
	 */
	int checkHoliday(BComponent scheduleBlock,BSimulationStruct state,double date,int forwardReverseFlag,BAbsTime currentTime) 
	{
		double start,end;

		BUtilityClass.LOG.trace(encryptedStrings[5]);
		
		BHoliday[] holidays = BHoliday.getConfiguredHolidays((BSchedule)scheduleBlock);
		BUtilityClass.LOG.trace(encryptedStrings[1]);
		
		if(holidays != null){
		// This pass only logs each holiday's day, month and duration.
		for(int i=0;i<holidays.length;i++)
		{ 
			BUtilityClass.LOG.trace(encryptedStrings[3].concat(String.valueOf(holidays[i].getDay().getOrdinal())));
			BUtilityClass.LOG.trace(encryptedStrings[4].concat(String.valueOf(holidays[i].getMonth().getOrdinal())));
			BUtilityClass.LOG.trace(encryptedStrings[0].concat(String.valueOf(holidays[i].getDuration())));
			
		}}

		if ( holidays != null )
		 for(int i=0;i<holidays.length;i++)
		 { 
			 
			// A zero month, day or duration marks an unset holiday, which is skipped.
			if((holidays[i].getMonth().getOrdinal()==0) || (holidays[i].getDay().getOrdinal()==0)|| (holidays[i].getDuration()==0))
			{
				continue;
			}
			 
			 state.Schedule_Date_H_month = (holidays[i].getMonth().getOrdinal());	
			 state.Schedule_Date_H_day =  (holidays[i].getDay().getOrdinal());	
			 state.Schedule_Date_H_year = (currentTime.getYear());
			
			// Month ordinals are compared with the 1-based current month. Backward, a later month
			// is placed in the previous year. Forward, January seen from December moves to the
			// next year, and a month three or more ahead moves to the previous year.
			if((forwardReverseFlag == -1) && (state.Schedule_Date_H_month > (currentTime.getMonth().getOrdinal() + 1))) 
			{
				state.Schedule_Date_H_year = (state.Schedule_Date_H_year - 1);
			}
			else
			{
				if(forwardReverseFlag == 1 && (state.Schedule_Date_H_month == 1) && ((currentTime.getMonth().getOrdinal() + 1) == 12)) 
				{
					state.Schedule_Date_H_year = (state.Schedule_Date_H_year + 1);				
				}
				else
					if((forwardReverseFlag == 1) && (state.Schedule_Date_H_month >= ((currentTime.getMonth().getOrdinal() + 1) + 3))) 
					{
						state.Schedule_Date_H_year = (state.Schedule_Date_H_year - 1);				
					}
			}
			
			// A result of 0 means the coded day does not exist in that month and year, and the
			// f3/f4 test below then skips the holiday.
			state.Schedule_Date_H_day =  (double)resolveDayOfMonth((int)state.Schedule_Date_H_year,(int)state.Schedule_Date_H_month,(int)state.Schedule_Date_H_day);				
			
			
			char f3, f4;

			if (state.Schedule_Date_H_day == 0) 
			{
				f3 = 0;
				f4 = 0;
			} 
			else 
			{
				f3 = 0xFF;
				f4 = 0xFF;
			}

			// the holiday date does not exist in that month
			if ((f3 | f4) != 0xFF) 
			{
				continue;
			}

			// The span is measured from the holiday's raw day ordinal, not from the resolved day.
			// With day 10 and duration 3, dates 10 to 12 match.
			start = holidays[i].getDay().getOrdinal();			

			if (start == 65535) 
			{
				continue;
			}
			
			end = start + holidays[i].getDuration() - 1; 				
						
			if ((date  >= start) &&(date  <= end)) 
			{
				return (7); 
			}
		 }
		 

		 if (holidays == null)
			 BUtilityClass.LOG.trace(encryptedStrings[2]);
		  return (255);

	}

	
	
    
    /**
     * Collects up to four events for the day index (0–6, or 7 for a holiday) and picks the one
     * nearest to min_count in the flagged direction. The result goes into the struct's found state
     * and time.
     */
    void findNearestEvent(BComponent scheduleBlock, BSimulationStruct state, double date, int forwardReverseFlag)
    {
      BScheduleEvent []scheduleEvent; int _tmpTime; int tmpTime; int tmpTime1;	

      BUtilityClass.LOG.trace(encryptedStrings[13]);
      // The event array class is loaded once and cached in a static field; the component type is
      // what the Array is built from.
      if (eventArrayClass == null)
      {
        eventArrayClass = loadClass(encryptedStrings[15], false);
      }
      Array scheduleEventArray = new Array(eventArrayClass);
      // Events are looked up by a name prefix plus 1 to 4; absent ones are left out, so the
      // collected count can be below four.
      for (int i = 1; i <= 4; i++) 
      {
          
       BScheduleEvent event = (BScheduleEvent)
      		 ((BSchedule)scheduleBlock).getScheduleProperty((int)date).get (encryptedStrings[17].concat(String.valueOf(i)));
          if (event != null)
          {
            scheduleEventArray.add(event);
          }
      } /* end of for index */

      if (scheduleEventArray != null)
      {
        scheduleEvent = (BScheduleEvent[]) scheduleEventArray.trim();
      }
      else
      {
        scheduleEvent=null;
      }
     
      // 255 means "no event". A time of 1440 exceeds any in-day distance (at most 1439), so the
      // first qualifying event always replaces it.
      state.Schedule_FoundEvent_state = 255;
      state.Schedule_FoundEvent_time = 1440;
    
      if (scheduleEvent != null)
      {
    	BSchedule schedule = (BSchedule)scheduleBlock;
    	BScheduleDay scheduleDay = schedule.getScheduleProperty((int)date);
    	
        for (int j=0; j < scheduleEvent.length; j++)
        {
          tmpTime1 = scheduleDay.getEvent(j).getStartTime().getHour() * 60 
        		  + scheduleDay.getEvent(j).getStartTime().getMinute();		
          BUtilityClass.LOG.trace(encryptedStrings[16].concat(String.valueOf(tmpTime1)));

          // Signed distance from min_count back to the event's start. For example, with min_count
          // 600, events at 360 and 720 give 240 and -120.
          _tmpTime = (int)min_count;
          tmpTime = _tmpTime - tmpTime1;         

          BUtilityClass.LOG.trace(encryptedStrings[11].concat(String.valueOf(tmpTime)));
          BUtilityClass.LOG.trace(encryptedStrings[12].concat(String.valueOf(state.Schedule_FoundEvent_time)));

          // Backward: the smallest non-negative distance wins, so with the numbers above the 360
          // event is picked with time 240.
          if (forwardReverseFlag == -1)
          {		
            if (scheduleEvent[j].getState().getOrdinal() != 255)
            {
              if ( tmpTime1 < 1440 )                 
              {
                if ( tmpTime >= 0)
                {
                  if (tmpTime < (int)state.Schedule_FoundEvent_time)
                  {
                    state.Schedule_FoundEvent_state = (int)((BScheduleEvent)scheduleDay.getEvent(j)).getState().getOrdinal();
                    state.Schedule_FoundEvent_time = (double)tmpTime;
                  }
                }
              }
            }
          }		
          else 
          {
            // Forward: after negation the same example gives -240 and 120, so the 720 event wins
            // with time 120. On today, an event at exactly the current minute (distance 0) is
            // excluded.
            tmpTime = -tmpTime;
                
            if (scheduleEvent[j].getState().getOrdinal() != 255)
            {
              if ( tmpTime1 < 1440 )
              {
                if (scheduleEvent[j].getState().getOrdinal() != Schedule_CurrentState.getValue())
                {
                  if ( tmpTime < (int)state.Schedule_FoundEvent_time )
                  {
                    if ((offset == 0 && tmpTime > 0) || (offset != 0 && tmpTime >= 0))
                    {
                      state.Schedule_FoundEvent_state = (int)((BScheduleEvent)scheduleDay.getEvent(j)).getState().getOrdinal();
                      state.Schedule_FoundEvent_time = (double)tmpTime;
                    }
                  }
                }
              }
            }
          }		
        }		
      }		 
      else
      {
        BUtilityClass.LOG.trace(encryptedStrings[14]);
      }
      return;
    }	
    
    public int MakeSINT16(int ms,int ls) 
    {		
    	// ls is not masked, so the two parts stay separate only while ls is between 0 and 255.
    	return  (ms << 8 | ls) ;
    }		

    /**
     * Turns a holiday day code into a day of the given 1-based month, or 0 if there is none. Codes
     * 1 to num_days pass through, num_days+1 to 31 give 0, and codes above 74 give 0.
     */
    double resolveDayOfMonth(int currentYear,int currentMonth,int day) 
    {    	    
    	int day1,weekday,delta,num_days;
    	int holDay;
    	
    	num_days = BAbsTime.getDaysInMonth(currentYear,BMonth.make(currentMonth-1)); 
    	holDay=0;

    	if(num_days!=0)
    	{

    		if(day <= num_days)
    		{
    			holDay = day;
    		}
    		
    		if (day >= 32)
            {               
                if (day == 32)// last day of month
                {                    
                    holDay = num_days;
                }
                else if (day <= 67)// weekday of a given week of the month
                {
                  weekday = BAbsTime.getWeekday(currentYear, BMonth.make(currentMonth-1), 1).getOrdinal();                

                  // Code 33 and up split into a weekday index and a week number. For code 34 with
                  // the 1st on weekday ordinal 3: day1 1, delta 0, so ((1-3+7)%7)+1 = 6, and day 6
                  // has ordinal (3+5)%7 = 1.
                  day1 = (day - 32 - 1) % 7;
                  delta = (day - 32 - 1) / 7 ;
                  holDay = (((day1 - weekday + 7) % 7) +1) + (delta * 7);
                
                  if (holDay > num_days)
                  {
                    holDay = 0;
                  }
                }
                else if (day <= 74)// weekday within the last seven days of the month
                {            

                  // Measured from the weekday of day num_days-6, the first of the month's last
                  // seven days.
                  holDay = (day - 74 - BAbsTime.getWeekday(currentYear, BMonth.make(currentMonth-1), num_days - 6).getOrdinal() + 7);                                      
                  holDay = (holDay % 7) + (num_days - 6);
                }		
            }    
    	}
    	
    	BUtilityClass.LOG.trace(encryptedStrings[10].concat(String.valueOf(holDay)) );
    	return holDay;    	
    }
    
    /**
     * True when today falls inside a configured holiday span; it is reset on each timed run of
     * executeSchedule.
     */
    boolean holiday_today;
    /**
     * Class-wide day counter for the running search. findNearestEvent reads it to tell today from
     * later days.
     */
    static double offset;
    
    
    static Class eventArrayClass;
    static Class typeClass;
    
    private void initComponents()
    {
    	helperComponent = new BComponent();    
    	
    	Schedule_CurrentState = new BStatusNumeric();
    	Schedule_NextState = new BStatusNumeric();
    	Schedule_TimeOffset = new BStatusNumeric();    	    	
    	
    }  
    
    /**
     * With flag false it returns the element type of the named class, which is null unless that
     * name is an array type. An unknown name becomes NoClassDefFoundError.
     */
    static Class  loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            return !flag ? class1.getComponentType() : class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
	BComponent helperComponent;	
	
	BStatusNumeric Schedule_CurrentState;
	BStatusNumeric Schedule_NextState;	
	BStatusNumeric Schedule_TimeOffset;	
	
	/**
	 * Fallback outputs: state 0, next state 255 (none), and a time offset of 11520 minutes.
	 */
	public final  static double Schedule_CurrentState_DEFAULT_state =0;
	public final  static double Schedule_NextState_DEFAULT_state=255; 
	public final  static double Schedule_TimeOffset_DEFAULT_time=11520;
	
	public   BSimulationSchedule() {initComponents();}
	
	/**
	 * Class-wide start minute for findNearestEvent's distances, set by searchEvents before each
	 * call.
	 */
	static double min_count;


    // Decoding helpers for the obfuscated string literals
    private static char[] decodeChars ( String s )
    {
        // Arrays of two or more characters pass through unchanged; a shorter one has its first
        // character XORed with a constant.
        char[] a2 = s.toCharArray();
        char[] iv_chars = a2;
        if ( iv_chars.length >= 2 )
        {
            return a2;
        }
        else
        {
            iv_chars [0 ] = (char) ((iv_chars [0 ]) ^ (0x71));
            return a2;
        }
        
    }
    
    private static String decodeString ( char[] a1 )
    {
        // Each character is XORed in place with one of five constants, chosen by its position
        // modulo 5, and the result is interned.
        for ( int i = 0, k = a1.length; i < k; i++ )
        {
            switch ( i % 5 )
            {
                case 0 :
                {
                    a1 [i] = (char) ((a1 [i]) ^ (0x78));
                    break;
                }
                case 1 :
                {
                    a1 [i] = (char) ((a1 [i]) ^ (0x48));
                    break;
                }
                case 2 :
                {
                    a1 [i] = (char) ((a1 [i]) ^ (0x3b));
                    break;
                }
                case 3 :
                {
                    a1 [i] = (char) ((a1 [i]) ^ (0x40));
                    break;
                }
                default :
                {
                    a1 [i] = (char) ((a1 [i]) ^ (0x71));
                }
            }
        }
        return new String ( a1 ).intern();
    }

    /**
     * Indexed by position throughout the class, for log messages, event name prefixes, output slot
     * names and the event array class name, so the order of entries must not change.
     */
    private static final String[]encryptedStrings = 
        {
		decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};

}
