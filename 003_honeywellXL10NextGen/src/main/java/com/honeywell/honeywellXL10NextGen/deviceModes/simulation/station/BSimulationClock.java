package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BDayLightSavings;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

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

/**
 * This class is to manage normal clock
 * There is no concept of scheduling in this class.
  */
public class BSimulationClock extends BComponent
{
    // ***************** ENTER PROPERTIES ***********************/


    /**
     * Slot for the <code>clockTime</code> property.
     * @see com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station.BSimulationClock#getClockTime
     * @see com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station.BSimulationClock#setClockTime
     */
    public static final Property clockTime = newProperty(0, BAbsTime.DEFAULT, null);

    public BAbsTime getClockTime() { return (BAbsTime)get(clockTime); }

    public void setClockTime(BAbsTime v) { set(clockTime, v, null); }


    // ***************** ENTER PROPERTIES ***********************/



    //   This the list of NETWORK OBJECTS that we deal with in this class
    BComponent[] components;

    //   This the INPUT time object that we deal with in this class
    INetworkObject inputTimeObject ;

    //   This the OUTPUT time object that we deal with in this class
    INetworkObject outputTimeObject ;

    //    This is the reference to SpyderDevice
    ISpyderDevice spyderDevice ;

    // Simulation mode
    BSimulationMode simulationMode;

    //  Local reference to application logic
    BApplicationLogic applicationLogic;

    // Stores the Daylight Start Rule Information
    DstRule startDstRule;

    // Stores the Daylight End Rule Information
    DstRule endDstRule;

    // Stores the BTimeZone Information
    BTimeZone timeZone;

    //Boolean variable to set daylight savings time as active or inactive
    boolean daylightActive;

    // status of the time entity
    BStatus status;

    private boolean active;

    BWaitObject waitObject;


    public void calculateTime()
    {

        int flag=BSimulationMode.modeFlag;

        // This is nothing but the start time of simulation using which the time needs to be calculated
        BAbsTime startTimeOfSimulation = simulationMode.getStartTimeOfSimulation();
        BUtilityClass.LOG.trace(encodedStrings[27]+simulationMode.getStartTimeOfSimulation());

        try
        {
            // If device is not NULL
            if(spyderDevice!=null)
            {
                // Get the daylight savings data from the device
                BDayLightSavings dstRules = spyderDevice.getDaylightSavings();

                if(dstRules!=null)
                {
                    // If the daylight savings is active or not
                    boolean dataLightSavingsEnableDisableBooleanVal = dstRules.getEnableDisableFlag();

                    if (dataLightSavingsEnableDisableBooleanVal)
                    {

                        // Get the start day
                        int daylightSavingsStartDayVal =  dstRules.getStartDay();

                        // Get the start month
                        int daylightSavingsStartMonthVal =  dstRules.getStartMonth();

                        //If there exists DstRule object and is not null
                        if(startDstRule!=null)
                        {
                            startDstRule = null;
                        }

                        // Create the Start DstRule
                        startDstRule = createDstRule(daylightSavingsStartDayVal,daylightSavingsStartMonthVal,startTimeOfSimulation);
                        BUtilityClass.LOG.trace(encodedStrings[26]);

                        // Get the END day
                        int daylightSavingsEndDayVal =  dstRules.getEndDay();

                        // Get the END month
                        int daylightSavingsEndMonthVal =  dstRules.getEndMonth();


                        /// If endDstRule Object already exists and is not null
                        if(endDstRule!=null)
                        {
                            endDstRule = null;
                        }

                        // Create the END DstRule
                        endDstRule = createDstRule(daylightSavingsEndDayVal,daylightSavingsEndMonthVal,startTimeOfSimulation);
                        BUtilityClass.LOG.trace(encodedStrings[28]);

                        //The FirstUtcOffset Id
                        int firstUtcOffset =0;

                        //The SndUtcOffset Id
                        int secondUtcOffset =0;

                        // Get the utc Offset value
                        int utcOffset = startTimeOfSimulation.getTimeZone().getUtcOffset();

                        // If the timezone exists, nullify it
                        if(timeZone!=null)
                        {
                            timeZone = null;
                        }

                        String tzid= encodedStrings[22];

                        // Create the time zone with the start and end DST rules
                        timeZone=BTimeZone.make(tzid,firstUtcOffset,secondUtcOffset,startDstRule,endDstRule);

                        //Creating the absolute time with the help of make method using ordinal time and the timezone stored in timeZone
                        setClockTime( BAbsTime.make(startTimeOfSimulation,timeZone));

                        //Adjusting the above absolute time with the UTC offset
                        setClockTime(getClockTime().add(BRelTime.make((long)utcOffset)));

                        // Output the calculated time in LOGS
                        BUtilityClass.LOG.trace(encodedStrings[29] +getClockTime());

                        if(flag != 0)
                        {
                            BUtilityClass.LOG.trace(encodedStrings[23]);
                            setClockTime(startTimeOfSimulation);
                        }
                    }
                    else
                    {
                        BUtilityClass.LOG.trace(encodedStrings[23]);
                        setClockTime(startTimeOfSimulation);

                    }


                    if(flag != 0)
                    {
                        BUtilityClass.LOG.trace(encodedStrings[25]);
                        setClockTime(startTimeOfSimulation);
                    }

                }
                else
                {
                    BUtilityClass.LOG.trace(encodedStrings[25]);
                    setClockTime(startTimeOfSimulation);
                }

                //Current system time, used only for logging
                BAbsTime tempAbsoluteTime = Clock.time();

                BUtilityClass.LOG.trace(encodedStrings[20]+tempAbsoluteTime.getMinute()+encodedStrings[13]+tempAbsoluteTime.getSecond()+encodedStrings[19]);

                if(flag == 0)
                    return;
            }
            BUtilityClass.LOG.trace(encodedStrings[24]);

        } //end of try block

        // Capture the exception
        catch (Exception e)
        {
            BUtilityClass.LOG.trace(encodedStrings[21]);
        }


    } // end of method


    public void updateCurrentTime()
    {
        BUtilityClass.LOG.trace(encodedStrings[14]+getClockTime().inDaylightTime());

        BUtilityClass.LOG.trace(encodedStrings[17]+daylightActive);


        // Variable to capture the status of DLS active or not even before incrementing time

        boolean daylightSavingsStatusBeforeIncrement = getClockTime().inDaylightTime();
        // add one second to existing time
        setClockTime(getClockTime().add(BRelTime.make((long)1000)));

        // Variable to check if the Clock time after incrementing is DLS or not
        boolean daylightSavingsStatusAfterIncrement = getClockTime().inDaylightTime();

        //If there is a transition happens from non-daylight time to daylight time...only when transition happens between daylight and non daylight this code is executed
        if((!daylightSavingsStatusBeforeIncrement ) && (daylightSavingsStatusAfterIncrement))
        {
            daylightActive = true;

            BUtilityClass.LOG.trace(encodedStrings[16]+getClockTime().getTimeZone().getDaylightAdjustment());

            // add one hour to existing time
            setClockTime(getClockTime().add(BRelTime.makeHours(1)));
        }

        //If there is transition from daylight to non-daylight
        else if ((daylightSavingsStatusBeforeIncrement)&&(!daylightSavingsStatusAfterIncrement ))
        {
            if(daylightActive)
            {
                daylightActive = false;

                BUtilityClass.LOG.trace(encodedStrings[15]+getClockTime().getTimeZone().getDaylightAdjustment());

                // subtract one hour to existing time
                setClockTime(getClockTime().subtract(BRelTime.makeHours(1)));

            }
        } //end of if


        BUtilityClass.LOG.trace(encodedStrings[18]+getClockTime());

        BUtilityClass.LOG.trace(encodedStrings[18]+getClockTime().getMinute()+encodedStrings[13]+getClockTime().getSecond()+encodedStrings[19]);

    }


    public void updateNviNvoTime()
    {
        Object item, item1;

        //ITEMS TO MODIFY INPUT VALUES COMING IN FROM THE NVI TIME OBJECT
        BInputPoint yearVal;
        BInputPoint monthVal;
        BInputPoint dayVal;
        BInputPoint hrsVal;
        BInputPoint minsVal;
        BInputPoint secsVal;
        //ITEMS ENDS HERE


        //ITEMS TO MODIFY OUPUT VALUES COMING IN FROM THE NVO TIME OBJECT
        BOutputPoint yearVal1;
        BOutputPoint monthVal1;
        BOutputPoint dayVal1;
        BOutputPoint hrsVal1;
        BOutputPoint minsVal1;
        BOutputPoint secsVal1;
        //ITEMS ENDS HERE


        //LOCAL DOUBLE VALUES TO HOLD THE FALLBACK VALUES OF THE INPUT POINTS
        double inputnvinviYearVal;
        double inputnvinviMonthVal;
        double inputnvinviDayVal;
        double inputnvinviHrsVal;
        double inputnvinviMinsVal;
        double inputnvinviSecsVal;
        //ITEM ENDS HERE


        //INTEGER VALUES TO HOLD THE CONVERTED FALLBACK VALUES
        int nvioutputyearVal;
        int nvioutputmonthVal;
        int nvioutputdayVal;
        int nvioutputhrsVal;
        int nvioutputminsVal;
        int nvioutputsecsVal;
        //ITEM ENDS HERE


        //STRING VALUES TO CHECK FROM THE DIFFERENT ITEMS
        String YEAR_FIELD =encodedStrings[9] ;
        String MONTH_FIELD =encodedStrings[8] ;
        String DAY_FIELD =encodedStrings[6] ;
        String HOURS_FIELD =encodedStrings[12] ;
        String MINS_FIELD =encodedStrings[5] ;
        String SECS_FIELD =encodedStrings[7] ;
        String VALUE_SLOT =encodedStrings[10] ;
        //ITEM ENDS HERE


        //TIME CLASS OBJECT DECLARATION
        BAbsTime absoluteTime;
        //ITEM ENDS HERE


        BINIManager arrayOfManagers[]= BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel())
                .getApplicationManager().getNIManagers(applicationLogic);
        // The below 'for' loop is to find the input and output Time objects; the last manager's objects are kept
        for(int listOfManagers =0;listOfManagers < arrayOfManagers.length; listOfManagers++)
        {
            // Find the input Time Object from the list of network objects
            inputTimeObject=arrayOfManagers[listOfManagers].getInputTimeObject(components);

            // Find the output Time Object from the list of network objects
            outputTimeObject=arrayOfManagers[listOfManagers].getOutputTimeObject(components);
        } // end of for loop

        // If the INPUT time object is not found in the loop
        if(inputTimeObject==null)
        {
            return;
        }

        // Get the year point
        item = inputTimeObject.getField(YEAR_FIELD);

        yearVal =(BInputPoint) item;
        // Get the month point
        item1 = inputTimeObject.getField(MONTH_FIELD);
        monthVal = (BInputPoint)item1;

        // Get the day point
        item = inputTimeObject.getField(DAY_FIELD);
        dayVal = (BInputPoint)item;

        // Get the hours point
        item = inputTimeObject.getField(HOURS_FIELD);
        hrsVal = (BInputPoint)item;

        // Get the minutes point
        item = inputTimeObject.getField(MINS_FIELD);
        minsVal = (BInputPoint)item;

        // Get the seconds point
        item = inputTimeObject.getField(SECS_FIELD);
        secsVal = (BInputPoint)item;

        inputnvinviYearVal    = yearVal.getFallback().getValue();
        inputnvinviMonthVal   = monthVal.getFallback().getValue();
        inputnvinviDayVal     = dayVal.getFallback().getValue();
        inputnvinviHrsVal     = hrsVal.getFallback().getValue();
        inputnvinviMinsVal    = minsVal.getFallback().getValue();
        inputnvinviSecsVal    = secsVal.getFallback().getValue();


        // Converting them into integer values
        nvioutputyearVal    = (new Double(inputnvinviYearVal)).intValue();
        nvioutputmonthVal   = (new Double(inputnvinviMonthVal)).intValue();
        nvioutputdayVal     = (new Double(inputnvinviDayVal)).intValue();
        nvioutputhrsVal     = (new Double(inputnvinviHrsVal)).intValue();
        nvioutputminsVal    = (new Double(inputnvinviMinsVal)).intValue();
        nvioutputsecsVal    = (new Double(inputnvinviSecsVal)).intValue();

        absoluteTime = getClockTime();

        BUtilityClass.LOG.trace(encodedStrings[11]+absoluteTime);

        //Getting the year value from the absolute time
        item = BDouble.make(absoluteTime.getYear());

        yearVal.set((BDouble)item);

        //Getting the month value from the absolute time
        item = BDouble.make(absoluteTime.getMonth().getOrdinal() + 1);

        monthVal.set((BDouble)item);


        //Getting the day value from the absolute time
        item = BDouble.make(absoluteTime.getDay());

        dayVal.set((BDouble)item);

        //Getting the hours value from the absolute time
        item =  BDouble.make(absoluteTime.getHour());

        hrsVal.set((BDouble)item);


        //Getting the minutes value from the absolute time
        item = BDouble.make(absoluteTime.getMinute());

        minsVal.set((BDouble)item);

        //Getting the seconds value from the absolute time
        item = BDouble.make(absoluteTime.getSecond());

        secsVal.set((BDouble)item);

        // If the OUTPUT time object is not found in the loop
        if(outputTimeObject==null)
        {
            return;
        }

        // Get the year point
        item1 = outputTimeObject.getField(YEAR_FIELD);
        yearVal1 =(BOutputPoint)item1;

        // Get the month point
        item1 = outputTimeObject.getField(MONTH_FIELD);
        monthVal1 =(BOutputPoint)item1;

        // Get the day point
        item1 = outputTimeObject.getField(DAY_FIELD);
        dayVal1 = (BOutputPoint)item1;

        // Get the hours point
        item1 = outputTimeObject.getField(HOURS_FIELD);
        hrsVal1 = (BOutputPoint)item1;

        // Get the minutes point
        item1 = outputTimeObject.getField(MINS_FIELD);
        minsVal1 = (BOutputPoint)item1;

        // Get the seconds point
        item1 = outputTimeObject.getField(SECS_FIELD);
        secsVal1 = (BOutputPoint)item1;


        // Copy the input year value to the output year point
        yearVal1.set(VALUE_SLOT,BDouble.make((yearVal.getOut().getValue())));

        // Copy the input month value to the output month point
        monthVal1.set(VALUE_SLOT,BDouble.make(monthVal.getOut().getValue()));

        // Copy the input day value to the output day point
        dayVal1.set(VALUE_SLOT,BDouble.make(dayVal.getOut().getValue()));

        // Copy the input hours value to the output hours point
        hrsVal1.set(VALUE_SLOT,BDouble.make(hrsVal.getOut().getValue()));

        // Copy the input minutes value to the output minutes point
        minsVal1.set(VALUE_SLOT,BDouble.make(minsVal.getOut().getValue()));

        // Copy the input seconds value to the output seconds point
        secsVal1.set(VALUE_SLOT,BDouble.make (secsVal.getOut().getValue()));


    } // end of updateNviNvoTime


    public DstRule createDstRule(int Day, int Month,BAbsTime absT)
    {
        BTime timeOfMonth;
        BMonth month;
        int year;
        BWeekday weekDay;
        int weekNum;
        int daysInMonth;

        timeOfMonth = BTime.make(2,0,0);
        DstRule dstRule = null;

        if (Day > 0 && Day <= 31)
        {
            // An exact day of the month
            month = BMonth.make(Month-1);
            dstRule = DstRule.makeExact(timeOfMonth, month, Day);
            BUtilityClass.LOG.trace(encodedStrings[1]+dstRule.getTime()+encodedStrings[0]+dstRule.getDay()+' '+dstRule.getMonth());
        }

        // Day 32 stands for the last day of the month
        else if (Day == 32)
        {
            // Getting the current year of the absolute time
            year = (int) absT.getYear();

            // Getting the month
            month = BMonth.make(Month-1);
            daysInMonth = BAbsTime.getDaysInMonth(year,month);

            dstRule = DstRule.makeExact(timeOfMonth, month, daysInMonth);
            BUtilityClass.LOG.trace(encodedStrings[1]+dstRule.getTime()+encodedStrings[0]+dstRule.getDay()+' '+dstRule.getMonth());

        }
        else if (Day >= 33 && Day <= 74)
        {
            // Days 33 to 74 encode a week number and a weekday
            weekNum = (Day - 32) / 7;
            weekDay = BWeekday.make((Day - 33) % 7);
            dstRule = DstRule.makeWeekday(timeOfMonth, weekNum, weekDay, BMonth.make(Month-1));
            BUtilityClass.LOG.trace(encodedStrings[1]+dstRule.getTime()+','+dstRule.getWeek()+encodedStrings[3]+dstRule.getWeekday()+encodedStrings[2]+dstRule.getMonth());
        }

        // On the basis of the date or day details return with the dstRule
        return dstRule;
    }




    /**
     * Load the required type information.
     */
    static Class loadClass(String className, boolean isType)
    {


        try
        {

            Class theClass = Class.forName(className);

            // Otherwise use the component type of the loaded class
            return isType ? theClass : theClass.getComponentType();
        }

        //If the class is not available
        catch (ClassNotFoundException ex)
        {
            //Throw an error
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Reset all fields to their initial values.
     */
    private final void initializeFields()
    {
        components = null;

        inputTimeObject =null;

        outputTimeObject =null;

        spyderDevice = null;

        simulationMode = null;

        applicationLogic = null;

        startDstRule=null;

        endDstRule=null;

        timeZone=null;

        status = BStatus.ok;

        daylightActive=true;

        active=true;

        waitObject = new BWaitObject();
    }



    /**
     * The constructor overload
     * @param spyder the device whose application logic is used
     * @param sim the simulation mode
     */
    public BSimulationClock(ISpyderDevice spyder , BSimulationMode sim)
    {
        initializeFields();
        //To store the reference of SpyderDevice
        spyderDevice =  spyder;
        //Casting the spyder object passes as BComponent
        BComponent comp = (BComponent) spyder;
        // Get the reference to Application Logic
        applicationLogic = (BApplicationLogic) comp.get(encodedStrings[4]);
        // Start and End time for simulation
        simulationMode = sim;
        //    Gets the list if network objects from application logic
        components = applicationLogic.getListOfNetworkObjects();
    }





    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    public Type getType()
    {
        return TYPE;
    }

    static Class typeClass;
////////////////////////////////////////////////////////////////
    // Class Object
    ////////////////////////////////////////////////////////////////
    /** Generated object type for this class. **/

    public static final Type TYPE = Sys.loadType(typeClass != null? typeClass : (typeClass = loadClass(decodeString(decodeChars("")),false)));


    // ENCODING STRINGS
    private static final String[] encodedStrings = new String[] {
            // i=0
            decodeString(decodeChars("")),
            // i=1
            decodeString(decodeChars("")),
            // i=2
            decodeString(decodeChars("")),
            // i=3
            decodeString(decodeChars("")),
            // i=4
            decodeString(decodeChars("")),
            // i=5
            decodeString(decodeChars("")),
            // i=6
            decodeString(decodeChars("")),
            // i=7
            decodeString(decodeChars("")),
            // i=8
            decodeString(decodeChars("")),
            // i=9
            decodeString(decodeChars("")),
            // i=10
            decodeString(decodeChars("")),
            // i=11
            decodeString(decodeChars("")),
            // i=12
            decodeString(decodeChars("")),
            // i=13
            decodeString(decodeChars("")),
            // i=14
            decodeString(decodeChars("")),
            // i=15
            decodeString(decodeChars("")),
            // i=16
            decodeString(decodeChars("")),
            // i=17
            decodeString(decodeChars("")),
            // i=18
            decodeString(decodeChars("")),
            // i=19
            decodeString(decodeChars("")),
            // i=20
            decodeString(decodeChars("")),
            // i=21
            decodeString(decodeChars("")),
            // i=22
            decodeString(decodeChars("")),
            // i=23
            decodeString(decodeChars("")),
            // i=24
            decodeString(decodeChars("")),
            // i=25
            decodeString(decodeChars("")),
            // i=26
            decodeString(decodeChars("")),
            // i=27
            decodeString(decodeChars("")),
            // i=28
            decodeString(decodeChars("")),
            // i=29
            decodeString(decodeChars("")),
    };
    // ENCODED STRINGS END HERE
    private static char[] decodeChars(String source)
    {
        char target[] = source.toCharArray();

        // Strings shorter than two characters get an extra mask on the first character
        if(target.length < 2)
            target[0] = (char)(target[0] ^ 0x65);

        return target;
    }

    ////////////////////////////////////////////////////////////////
    // Decode Strings
    ////////////////////////////////////////////////////////////////
    /* Decodes a string of the EncodedStrings Table with a five-character key. */
    private static String decodeString(char[] s)
    {
        char[] chars;

        for(int i = 0; i < (chars = s).length; i++)
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 101 : 97 : 122 : 69 : 16));

        return (new String(s)).intern();
    }

}
