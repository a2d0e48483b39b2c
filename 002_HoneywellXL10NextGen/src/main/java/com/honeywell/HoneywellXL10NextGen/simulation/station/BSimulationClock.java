/*
 * Keeps a simulated controller clock in the clockTime property and publishes it to network
 * variables. calculateTime sets the starting value from the simulation mode's start time and, when
 * daylight saving is enabled on the controller, re-expresses it in a zone built from the
 * controller's start and end dates. updateCurrentTime then moves the stored value forward one
 * second per call, shifting it by an hour when it crosses a daylight boundary. updateNviNvoTime
 * writes the current clock fields into an input network variable and copies those inputs' outputs
 * into a matching output network variable. Both variables are found by name among the list taken
 * from the application logic in the constructor and are cached after the first lookup.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.station;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BDayLightSavings;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.timezone.DstRule;

public class BSimulationClock extends BComponent {
	
	/** Holds the clockTime property. */
	public static final Property clockTime = newProperty(0, BAbsTime.DEFAULT, null);
	/** Returns the clockTime property. */
	public BAbsTime getClockTime() { return (BAbsTime)get(clockTime); }
	/** Sets the clockTime property. */
	public void setClockTime(BAbsTime v) { set(clockTime, v, null); }

	/*-+ END PROPERTIES +-*/

	public static final Type TYPE = Sys.loadType(BSimulationClock.class);


	/**
	 * Network variable components taken from the application logic once, in the constructor;
	 * findNetworkVariable searches only this array.
	 */
	BComponent components[];
	/**
	 * Cached input and output variables, resolved on the first updateNviNvoTime call that finds
	 * them and reused afterwards.
	 */
	INetworkVariable inputNv;
	INetworkVariable outputNv; 
	BLonSpyder lonSpyder; 
	BSimulationMode simulationMode;
	BApplicationLogic applicationLogic;
	DstRule startDstRule;
	DstRule endDstRule;
	BTimeZone timeZone;
	BStatus status;
	/**
	 * True while the clock carries the manual one-hour daylight shift; initialize starts it as
	 * true, so the first daylight exit subtracts an hour even if no entry was seen.
	 */
	boolean daylightAdjusted;
	private boolean enabled;
	BWaitObject waitObject;
	
	/**
	 * Nothing is set when lonSpyder is null, and any exception is only logged, leaving clockTime
	 * at whatever value it already had.
	 */
	public void calculateTime()
	{
		boolean debug = BSimulationMode.debugEnabled;

		// Start instant in its own time zone; in debug mode every branch falls back to this value
		// unchanged.
		BAbsTime currentClockTime=simulationMode.getStartTimeOfSimulation();
		BUtilityClass.LOG.trace(encodedStrings[24]+simulationMode.getStartTimeOfSimulation());    
		
		
		try {
			if (lonSpyder != null) {
				BDayLightSavings dayLightSavings = lonSpyder
						.getDaylightSavings();
				if (dayLightSavings != null) {
					if (dayLightSavings.getEnableDisableFlag()) {
						int startDay = dayLightSavings.getStartDay();
						int startMonth = dayLightSavings.getStartMonth();

						if (startDstRule != null) {
							startDstRule = null;
						}

						// Dates are encoded as createDstRule expects: a day code and a 1-based
						// month.
						startDstRule = createDstRule(startDay, startMonth,
								currentClockTime);
						BUtilityClass.LOG.trace(encodedStrings[31]);

						int endDay = dayLightSavings.getEndDay();
						int endMonth = dayLightSavings.getEndMonth();

						if (endDstRule != null) {
							endDstRule = null;
						}

						endDstRule = createDstRule(endDay, endMonth,
								currentClockTime);
						BUtilityClass.LOG.trace(encodedStrings[28]);

						int daylightAdjustmentInMinutes = 0;

						// getUtcOffset gives milliseconds, and BRelTime.make below takes
						// milliseconds, so the offset is added unchanged despite the variable's
						// name.
						int standardOffsetInMinutes = currentClockTime
								.getTimeZone().getUtcOffset();

						if (timeZone != null) {
							timeZone = null;
						}

						// The zone has UTC offset 0 and daylight adjustment 0, so only the rules
						// mark daylight time and updateCurrentTime adds the hour itself. Adding
						// the start zone's offset to the same instant makes the fields read local
						// wall time, e.g. an offset of -5 hours turns 15:00 UTC into a value
						// showing 10:00.
						timeZone = BTimeZone.make(encodedStrings[26], 0,
								daylightAdjustmentInMinutes, startDstRule,
								endDstRule);

						// calculate the clock time
						setClockTime(BAbsTime.make(currentClockTime, timeZone));
						setClockTime(getClockTime().add(BRelTime.make(standardOffsetInMinutes)));

						BUtilityClass.LOG.trace(encodedStrings[22] + getClockTime());

						// Debug mode discards the computed zone and keeps the raw start time.
						if (debug) {
							BUtilityClass.LOG
									.trace(encodedStrings[25]);
							setClockTime(currentClockTime);
						}
					} else {
						BUtilityClass.LOG
								.trace(encodedStrings[25]);
						setClockTime(currentClockTime);
					}

					if (debug) {
						BUtilityClass.LOG
								.trace(encodedStrings[30]);
						setClockTime(currentClockTime);
					}
				} else {
					BUtilityClass.LOG
							.trace(encodedStrings[30]);
					setClockTime(currentClockTime);
				}

				// Logs only the minute and second of the real system clock; the simulated time is
				// not affected.
				BAbsTime clock = Clock.time();

				BUtilityClass.LOG.trace(encodedStrings[29] + clock.getMinute() + encodedStrings[13]
						+ clock.getSecond() + encodedStrings[14]);

				// Outside debug mode the method ends here, so the closing trace below runs only in
				// debug mode or when lonSpyder is null.
				if (!debug) {
					return;
				}
			}

			BUtilityClass.LOG
					.trace(encodedStrings[23]);

		} catch (Exception e) {
			// Exceptions are swallowed after a trace, so callers cannot tell a failed calculation
			// from a successful one.
			BUtilityClass.LOG.trace(encodedStrings[27]);
		}
	}
	
	/**
	 * One tick adds one second; the daylight state is compared before and after the tick, so a
	 * boundary is handled on the tick that crosses it.
	 */
	public void updateCurrentTime() {
		BUtilityClass.LOG.trace(encodedStrings[17]
				+ getClockTime().inDaylightTime());
		BUtilityClass.LOG.trace(encodedStrings[15] + daylightAdjusted);
		boolean daylight = getClockTime().inDaylightTime();
		// advance the clock by one second
		setClockTime(getClockTime().add(BRelTime.make(1000)));
		boolean daylightE = getClockTime().inDaylightTime();
		// Entering daylight time moves the clock forward an hour, e.g. a tick reaching 02:00:00 on
		// the start date jumps to 03:00:00.
		if (!daylight && daylightE) {
			daylightAdjusted = true;

			BUtilityClass.LOG.trace(encodedStrings[12]
					+ getClockTime().getTimeZone().getDaylightAdjustment());
			setClockTime(getClockTime().add(BRelTime.makeHours(1)));
		} else if (daylight && !daylightE && daylightAdjusted) {

			// Leaving daylight time takes the hour back only if it was added, so a repeated exit
			// never subtracts twice.
			daylightAdjusted = false;

			BUtilityClass.LOG.trace(encodedStrings[16]
					+ getClockTime().getTimeZone().getDaylightAdjustment());

			setClockTime(getClockTime().subtract(BRelTime.makeHours(1))); // change current clock
			// time with the daylight
			// adjust
		}

		BUtilityClass.LOG.trace(encodedStrings[11] + getClockTime());

		BUtilityClass.LOG.trace(encodedStrings[11] + getClockTime().getMinute() + encodedStrings[13]
				+ getClockTime().getSecond() + encodedStrings[14]);
	}
	/**
	 * Returns quietly when either variable cannot be found, leaving its points untouched.
	 */
	public void updateNviNvoTime() {
		boolean debug=BSimulationMode.debugEnabled;
		
		if (inputNv==null) 
		{   inputNv=findNetworkVariable(encodedStrings[3]);
		}
		    if (inputNv==null){
			return;	
		  } 
		
		 	if (outputNv==null) 
		 	{  outputNv=findNetworkVariable(encodedStrings[1]);
		 	}
		 	if (outputNv==null){
			
			return;}
		 	
	 	// Both variables are read through the same six field names, so the input and output points
	 	// pair up field by field.
	 	BInputPoint nviYearTime = (BInputPoint) inputNv.getField(encodedStrings[6]);
	 	BInputPoint nviYeartempTime = (BInputPoint) inputNv.getField(encodedStrings[0]);
	 	BInputPoint nviYeartempeTime = (BInputPoint) inputNv.getField(encodedStrings[7]);
	 	BInputPoint nviYeartempetTime = (BInputPoint) inputNv.getField(encodedStrings[2]);
	 	BInputPoint nviYeartempettTime = (BInputPoint) inputNv.getField(encodedStrings[4]);
	 	BInputPoint nviYeartemperTime = (BInputPoint) inputNv.getField(encodedStrings[5]);
	 	
	 	 
	 	double n_year = nviYearTime.getFallback().getValue();
	 	double month = nviYeartempTime.getFallback().getValue();
	 	double day = nviYeartempeTime.getFallback().getValue();
	 	double hour = nviYeartempetTime.getFallback().getValue();
	 	double minute = nviYeartempettTime.getFallback().getValue();
	 	double second = nviYeartemperTime.getFallback().getValue();
	 	int nvi_year=new Double(n_year).intValue();
	 	int nvi_month=new Double(month).intValue();
	 	int nvi_day=new Double(day).intValue();
	 	int nvi_hour=new Double(hour).intValue();
	 	int nvi_minute=new Double(minute).intValue();
	 	int nvi_second=new Double(second).intValue();
		
	 	
		BAbsTime currentTime =getClockTime();
		
		BUtilityClass.LOG.trace(encodedStrings[8]+currentTime);
		
		// BMonth ordinals start at 0, so one is added to publish months 1 to 12.
		nviYearTime.set(BDouble.make(currentTime.getYear()));
		nviYeartempTime.set(BDouble.make(currentTime.getMonth().getOrdinal()+1));
		nviYeartempeTime.set(BDouble.make(currentTime.getDay()));
		nviYeartempetTime.set(BDouble.make(currentTime.getHour()));
		nviYeartempettTime.set(BDouble.make(currentTime.getMinute()));
		nviYeartemperTime.set(BDouble.make(currentTime.getSecond()));
	 	
		
		
		
		BOutputPoint nvoYearTime = (BOutputPoint) outputNv.getField(encodedStrings[6]);
		BOutputPoint nvoMonthTime = (BOutputPoint) outputNv.getField(encodedStrings[0]);
		BOutputPoint nvoDayTime =(BOutputPoint) outputNv.getField(encodedStrings[7]);
		BOutputPoint nvoHourTime =(BOutputPoint) outputNv.getField(encodedStrings[2]);
		BOutputPoint nvoMinuteTime =(BOutputPoint) outputNv.getField(encodedStrings[4]);
		BOutputPoint nvoSecondTime =(BOutputPoint) outputNv.getField(encodedStrings[5]);
		// Each output point's property named by encodedStrings[9] receives the out value of the
		// matching input point, so the output follows what the input exposes after the writes
		// above.
		nvoYearTime.set(encodedStrings[9],BDouble.make(nviYearTime.getOut().getValue()));
		nvoMonthTime.set(encodedStrings[9],BDouble.make(nviYeartempTime.getOut().getValue()));
		nvoDayTime.set(encodedStrings[9],BDouble.make(nviYeartempeTime.getOut().getValue()));
		nvoHourTime.set(encodedStrings[9],BDouble.make(nviYeartempetTime.getOut().getValue()));
		nvoMinuteTime.set(encodedStrings[9],BDouble.make(nviYeartempettTime.getOut().getValue()));
		nvoSecondTime.set(encodedStrings[9],BDouble.make(nviYeartemperTime.getOut().getValue()));
	
		 // When BUtilityClass.flag is set, the debug flag read at entry is inverted, so successive
		 // calls alternate it.
		 if (BUtilityClass.flag) 
		{
			BSimulationMode.debugEnabled=!debug;
		}
	
	
	}
     
	/**
	 * The month is 1-based and converted to BMonth with month - 1; each rule changes at 02:00.
	 */
	public DstRule createDstRule(int day, int month, BAbsTime currentTime) {
		DstRule dstRule = null;
		BTime timeOfNight = BTime.make(2, 0, 0);

		// Codes 1 to 31 name an exact day of the month.
		if (day > 0 && day <= 31) {
			dstRule = DstRule.makeExact(timeOfNight, BMonth.make(month - 1),
					day);
			BUtilityClass.LOG.trace(encodedStrings[20]+dstRule.getTime()+encodedStrings[19]+dstRule.getDay()+' '+dstRule.getMonth());
		} else if (day == 32) {
			// last day of the month
			int numberofDays = BAbsTime.getDaysInMonth(currentTime.getYear(),
					BMonth.make(month - 1));

			// Code 32 means the last day of the month, counted for the current year, so February
			// gives 28 or 29.
			dstRule = DstRule.makeExact(timeOfNight, BMonth.make(month - 1),
					numberofDays);
			BUtilityClass.LOG.trace(encodedStrings[20]+dstRule.getTime()+encodedStrings[19]+dstRule.getDay()+' '+dstRule.getMonth());
		} else if (day >= 33 && day <= 74) {

			// Codes 33 to 74 give a week index (day - 32) / 7 and a weekday ordinal (day - 33) %
			// 7; for example 40 gives week 1 and weekday 0, and 39 gives week 1 and weekday 6.
			dstRule = DstRule.makeWeekday(timeOfNight, (day - 32) / 7,
					BWeekday.make((day - 33) % 7), BMonth.make(month - 1));
			BUtilityClass.LOG.trace(encodedStrings[20]+dstRule.getTime()+','+dstRule.getWeek()+encodedStrings[21]+dstRule.getWeekday()+encodedStrings[18]+dstRule.getMonth());
		}

		// Codes outside 1 to 74 return null.
		return dstRule;
	}
	
	private final INetworkVariable findNetworkVariable(String name) {
		
		BUtilityClass.LOG.trace(encodedStrings[32]+name);
		if (components!=null) {
			for (int i=0;i<components.length;i++) {
				if (components[i] instanceof INetworkVariable) {
					// Names match case-insensitively and the first match in array order wins.
					if (components[i].getName().equalsIgnoreCase(name)) {
						return (INetworkVariable) components[i];
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}
	
	/**
	 * Resets all fields to their initial values.
	 */
	private final void initialize() {
		// Clears every reference so the constructor starts from a known state before assigning its
		// arguments.
		components = null;
		inputNv =null;
		outputNv=null;
		lonSpyder=null;
		simulationMode=null;
		applicationLogic=null;
		startDstRule =null;
		endDstRule =null;
		timeZone =null;
		status = BStatus.ok;
		
		daylightAdjusted = true;
		enabled = true;
		waitObject = new BWaitObject();
		
	}
	/**
	 * lonSpyder must be non-null and must hold a BApplicationLogic under the looked-up name, or
	 * construction fails.
	 */
	public BSimulationClock(BLonSpyder lonSpyder,BSimulationMode simulationMode) {
		initialize();
		this.lonSpyder=lonSpyder;
		this.applicationLogic=(BApplicationLogic) lonSpyder.get(encodedStrings[10]);
		this.simulationMode=simulationMode;
		components=applicationLogic.getListOfNvs();
		
	}
	/*-+ END MEMBERS +-*/

	/**
	 * Return the Type instance for this object, which is used to
	 * lookup ordinal slots. This method should be overriden for
	 * subclasses using code generator.
	 */
	public Type getType() { return TYPE; }

	/**
	 * Inputs of one character get an extra XOR with 0x7D before xorToString runs.
	 */
	private static char[] xorChars(String encrypted)
	{
		char[] cstr = encrypted.toCharArray();
		if (cstr.length < 2) {
			cstr[0] = (char)(cstr[0] ^ 0x7D);
		}
		return cstr;
	}
	/**
	 * Each character is XORed with one of five masks chosen by its position modulo 5, and the
	 * result is interned.
	 */
	private static String xorToString(char[] cstr)
	{
		int startpos = 0;
		do {
			int mask = 0;
			switch (startpos % 5) {
				case 0:
					mask = 0x69;
					break;
				case 1:
					mask = 0x1D;
					break;
				case 2:
					mask = 0x71;
					break;
				case 3:
					mask = 'u';
					break;
				default:
					mask = 0x7D;
					break;
			}
			cstr[startpos] = (char)(cstr[startpos] ^ mask);
			++startpos;
		} while (startpos < cstr.length);
		return new String(cstr).intern();
	}

	/**
	 * All text the class logs or looks up by name comes from this table, read by index.
	 */
	private static final String encodedStrings[] = {
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars(""))};

}
