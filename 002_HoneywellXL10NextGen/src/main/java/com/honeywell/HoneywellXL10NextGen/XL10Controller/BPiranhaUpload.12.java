/*
 * Rebuilds a controller's weekly schedule, holiday list and daylight-saving dates from uploaded
 * configuration stores, loads a short-stack implementation by reflection, and wires links between
 * components. uploadSchedule fills eight days of four alternating occupied and unoccupied events,
 * adds a holiday array, and records the current-state, next-state and tuncos NV indexes in
 * addressMap. applyLinks later walks addressMap: each key is resolved to a component and slot by
 * resolveComponentSlot, its NV index selects source addresses from inputMap, and exposePoint and
 * checked links connect them. addressMap, inputMap, applicationLogic, lonSpyder, parser2,
 * fixedNvGenerator and initFlag are state shared across these steps.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHolidayArray;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleDay;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleEvent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleOccEvent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleUnoccEvent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleOccEventEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleUnoccEventEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpec;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpecStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidayStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;

/**
 * Adds the schedule, daylight-saving, short-stack and link-building upload steps to BUpload;
 * configuration stores are looked up by name through get and kept in public fields.
 */
public class BPiranhaUpload
    extends BUpload
{  
    /**
     * Each store field is assigned by the upload method that reads it and stays null until that
     * method has run.
     */
    public BDayLightSpecStore objDayLightSpecStore;
    public BScheduleEventConfigurationStore objScheduleConfigurationStore;
    public BHolidayStore objHolidayStore;
    public BSchedulerConfigurationStore objScheduleCnfgStore;

    /**
     * 
     * upload and sets schedule configuration from Engine
     * @return status
     */
    int uploadSchedule()
    {
        try
        {
            // Ends up as either a freshly built schedule or the first existing schedule child of
            // applicationLogic, depending on lonSpyder.configLoaded.
            BSchedule objScheduleCnfg = null;

            // Without the event configuration store nothing is built and failResult is returned.
            objScheduleConfigurationStore = (BScheduleEventConfigurationStore)get(strings[156]);
            if (objScheduleConfigurationStore == null)
            {
                BUtilityClass.LOG.trace(strings[182]);
                return failResult;
            }

            // With no configuration loaded a new schedule is built; otherwise the first matching
            // child of applicationLogic is reused, and if there is none the method returns
            // successResult without uploading anything.
            if(!lonSpyder.configLoaded)
            {
               objScheduleCnfg = new BSchedule(); 
            }
            else
            {
                BComponent[] comp = new BUtilityClass().getAllChildComponentOfType(applicationLogic, strings[12]);
                if(comp.length > 0)
                {
                    objScheduleCnfg = (BSchedule)comp[0];
                }
                else
                {
                    return successResult;
                }
            }


            if (objScheduleCnfg == null)
            {
                BUtilityClass.LOG.trace(strings[180]);
                return failResult;
            }

            /**
             * Set the Schedule Confuguration display name, version number and add to the Engine
             */
            String scheduleCnfgDisplayName = strings[175];
            // The application version is stamped on the schedule whether it is new or reused.
            updateVersionNumber(objScheduleCnfg, lonSpyder.applicationVersion);

            // Only a newly built schedule is added to applicationLogic under the display name; a
            // reused one already sits in the tree.
            if(!lonSpyder.configLoaded)
            {
                BUtilityClass.LOG.trace(strings[187]);
                applicationLogic.add(scheduleCnfgDisplayName, objScheduleCnfg);
            }
            else
            {
                BUtilityClass.LOG.trace(strings[185]);
            }

            /**
             * Configure each Schedule Day as per the uploaded Configuration
             */

            BScheduleDay objScheduleDay;
            BScheduleEvent [] objScheduleEvent;
            // index is a running count across all days, so store entries are read with suffixes 1
            // to 32; day i, event j reads entry i*4+j+1, for example day 2, event 1 reads entry
            // 10.
            int index = 0;
            // Eight days are built, each slot named by getScheduleName(i) for i from 0 to 7.
            for (int i = 0; i < 8; i++)
            {
                objScheduleDay = new BScheduleDay();

                if (objScheduleDay == null)
                {
                    BUtilityClass.LOG.trace(strings[181]);
                    return failResult;
                }

                objScheduleEvent = new BScheduleEvent[4];

                for (int j = 0; j < 4; j++)
                {
                    // A missing entry returns failResult, but days already set on the schedule
                    // stay in place.
                    BScheduleEventConfiguration objScheduleEventConfiguration = (BScheduleEventConfiguration)objScheduleConfigurationStore.get(strings[24]+(index+1));
                    if(objScheduleEventConfiguration == null)
                    {
                    	BUtilityClass.LOG.trace(strings[179]);
                        return failResult;
                    }
                    else
                    {
                        index++;
                    }

                    int nTypeVal = objScheduleEventConfiguration.getState().getEnum().getOrdinal();
                    int highVal = objScheduleEventConfiguration.getTimeHigh().getInt();
                    int lowVal = objScheduleEventConfiguration.getTimeLow().getInt();
                    BFrozenEnum e = null;
                    // Positions 0 and 2 become occupied events and positions 1 and 3 unoccupied
                    // ones, so every day alternates occupied and unoccupied.
                    if (isEven(j))
                    {
                    	// Occupied events accept only codes -1, 255, 0 and 3; any other code
                    	// throws, which the catch below turns into a return of -1.
                    	if(nTypeVal != -1 && nTypeVal != 255 && nTypeVal != 0 && nTypeVal != 3)
                        {
                        	throw new IllegalArgumentException(strings[178]);
                        }
                    	
                    	// -1 is stored as 255 before the enum is made, so both values end up as
                    	// the same enum entry.
                    	if(nTypeVal == -1  )
                        {
                    		nTypeVal = 255;
                        }
                    		

                        objScheduleEvent[j] = new BScheduleOccEvent();
                        e = BScheduleOccEventEnums.make(nTypeVal);
                    }
                    else
                    {
                    	// Unoccupied events accept 1 where occupied events accept 0; the other
                    	// allowed codes are the same.
                    	if(nTypeVal != -1 && nTypeVal != 255 && nTypeVal != 1 && nTypeVal != 3)
                        {
                        	throw new IllegalArgumentException(strings[178]);
                        }
                    	
                    	if(nTypeVal == -1  )
                        {
                    		nTypeVal = 255;
                        }
                        objScheduleEvent[j] = new BScheduleUnoccEvent();
                        e = BScheduleUnoccEventEnums.make(nTypeVal);
                    }
                    // The start time arrives as two bytes of a minute count, high*256+low; for
                    // example high 1 and low 44 give 300 minutes, five hours.
                    int totalMin = highVal*256+lowVal;
                    BTime objTime = BTime.make(BRelTime.makeMinutes(totalMin));
                    objScheduleEvent[j].setStartTime(objTime);
                    objScheduleEvent[j].setState(e);
                    // Event slots are named with a fixed prefix plus 1 to 4, following the event's
                    // position in the day.
                    objScheduleDay.set(new StringBuffer(strings[184]).append(j+1).toString(), objScheduleEvent[j]);
                }

                // Setting the day under its schedule name replaces any day already stored there.
                objScheduleCnfg.set(objScheduleCnfg.getScheduleName(i), objScheduleDay);
            }//end for loop for days

            /**
             * Configure List of Holiday as per the Uploaded data
             * Set the List of Holidays to the Schedule Configuration
             */

            objHolidayStore = (BHolidayStore)get(strings[153]);

            if (objHolidayStore == null)
            {
                BUtilityClass.LOG.trace(strings[173]);
                return failResult;
            }

            // The holiday count is the second element of the parser's file-variable details for
            // this controller model; text that BInteger.make cannot parse throws and ends the
            // method with -1.
            String strSHolidayCount = ((BXL10NextGenParser)parser2).getFileVariableDetails(applicationLogic.getControllerModel(), strings[11])[1];
            int nHolidayCount =   BInteger.make(strSHolidayCount).getInt();

            BHolidayArray objHolidayArray =new BHolidayArray();
            if (objHolidayArray == null)
            {
                BUtilityClass.LOG.trace(strings[189]);
                return failResult;
            }

            // A count of zero leaves the array empty, and that empty array still replaces the
            // schedule's holiday list.
            for (int k = 0; k < nHolidayCount; k++)
            {
                // Holiday entries are read with suffixes 1 to the count; a missing one returns
                // failResult before the list is set on the schedule.
                BHolidaySchedule objHolidaySchedule = (BHolidaySchedule)objHolidayStore.get(strings[24]+(k+1));
                if(objHolidaySchedule == null)
                {
                	BUtilityClass.LOG.trace(strings[174]);
                    return failResult;
                }

                BHoliday objHoliday =  new BHoliday();
                if (objHoliday == null)
                {
                	BUtilityClass.LOG.trace(strings[177]);
                    return failResult;
                }

                int nMonth = objHolidaySchedule.getMonth().getInt();
                int nDay = objHolidaySchedule.getDay().getInt();
                int nDuration = objHolidaySchedule.getDuration().getInt();

                objHoliday.setDay(nDay);
                objHoliday.setMonth(nMonth);
                objHoliday.setDuration(nDuration);

                // Holiday slots in the array are named with the same prefix that was used to look
                // up the count, plus 1 to the count.
                objHolidayArray.set(strings[11]+(k+1), objHoliday);
            }

            // The new array replaces the schedule's whole holiday list rather than merging with
            // it.
            objScheduleCnfg.setListOfHolidays(objHolidayArray);

            /**
             * Upload Current state,Next state and TuncosType current State , Next State and Tuncos type
             */
            objScheduleCnfgStore = (BSchedulerConfigurationStore)get(strings[167]);;  
            if(objScheduleCnfgStore == null)
            {
            	BUtilityClass.LOG.trace(strings[176]);
                return failResult;
            }
            // These three integers are NV indexes; they are stored as strings in addressMap for
            // createLinks to parse back.
            int currState = objScheduleCnfgStore.getCurrState().getInt();
            int nextState = objScheduleCnfgStore.getNextState().getInt();
            int tuncos = objScheduleCnfgStore.getTuncos().getInt();
            // Keys take the form "length:name:slot", where length counts the display name's
            // characters; resolveComponentSlot uses that length to cut out the name, so a
            // five-character name gives "5:" followed by the name, a colon and the slot name.
            int nLength = scheduleCnfgDisplayName.length();
            String temp = new StringBuffer().append(Integer.toString(nLength)).append(':').append(scheduleCnfgDisplayName).append(':').append(objScheduleCnfg.getSlot(strings[183]).getName()).toString();
            // A value equal to initFlag marks an unassigned NV; createLinks skips such entries.
            addressMap.put(temp ,Integer.toString(currState));
            temp = new StringBuffer().append(Integer.toString(nLength)).append(':').append(scheduleCnfgDisplayName).append(':').append(objScheduleCnfg.getSlot(strings[188]).getName()).toString();
            addressMap.put(temp ,Integer.toString(nextState));
            temp = new StringBuffer().append(Integer.toString(nLength)).append(':').append(scheduleCnfgDisplayName).append(':').append(objScheduleCnfg.getSlot(strings[186]).getName()).toString();
            addressMap.put(temp ,Integer.toString(tuncos));

            return successResult;
        }catch (Exception e)
        {
            // Any exception returns -1 instead of failResult, so callers can meet two different
            // failure codes.
            e.printStackTrace();
            return -1;
        }
    }



    /**
     * This routine checks whether givent number is even or odd
     * @param nNumber
     * @return isEven(boolean)
     */
    private final boolean isEven(int nNumber)
    {
        boolean isEven = false;
        if (nNumber % 2==0)
        {
            isEven = true;
        }
        return isEven;
    }

    /**
     * upload Daylight Saving Details
     * @return status
     */
    int uploadDaylightSavings()
    {
        try
        {
            // The daylight-saving store must exist, or failResult is returned.
            objDayLightSpecStore = (BDayLightSpecStore)get(strings[170]);

            if (objDayLightSpecStore == null)
            {
            	BUtilityClass.LOG.trace(strings[454]);
                return failResult;
            }

            BDayLightSavings daylight = new BDayLightSavings();

            if (daylight == null)
            {
            	BUtilityClass.LOG.trace(strings[454]);
                return failResult;
            }

            // The start date comes from one named entry of the store and the end date from
            // another; only month and day are copied from each.
            BDayLightSpec objDayLightSpec = (BDayLightSpec)objDayLightSpecStore.get(strings[449]);
            if (objDayLightSpec == null)
            {
            	BUtilityClass.LOG.trace(strings[454]);
            	return failResult;
            }
            daylight.setStartMonth(objDayLightSpec.getMonth().getInt());
            daylight.setStartDay(objDayLightSpec.getDay().getInt());

            BUtilityClass.LOG.trace(new StringBuffer(strings[450]).append(objDayLightSpec.getMonth().getInt()).toString());
            BUtilityClass.LOG.trace(new StringBuffer(strings[452]).append(objDayLightSpec.getDay().getInt()).toString());

            // The same variable is reused for the end entry, so the start values must already have
            // been copied into daylight.
            objDayLightSpec = (BDayLightSpec)objDayLightSpecStore.get(strings[451]);
            if(objDayLightSpec == null)
            {
            	BUtilityClass.LOG.trace(strings[448]);
                return failResult;
            }
            daylight.setEndMonth(objDayLightSpec.getMonth().getInt());
            daylight.setEndDay(objDayLightSpec.getDay().getInt());
            BUtilityClass.LOG.trace(new StringBuffer(strings[453]).append(objDayLightSpec.getMonth().getInt()).toString());
            BUtilityClass.LOG.trace(new StringBuffer(strings[447]).append(objDayLightSpec.getDay().getInt()).toString());
            // lonSpyder receives the settings only after both dates are filled, so any early
            // return leaves its daylight-saving settings unchanged.
            lonSpyder.setDaylightSavings(daylight);
            
            return successResult;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Gets the class name for the controller model from the parser, loads it, confirms it
     * implements the cached interface in classDb, and stores a new instance in shortStack; it
     * returns true on success and false on any failure, which is logged.
     */
    public boolean InitializeShortStackClass()
    {
        try
        {
        	boolean b_stack = false;
            String[] sStack = ((BXL10NextGenParser)parser2).getShortStackDetails(applicationLogic.getControllerModel());
            // The text before the first dot names the module and the rest names the type, so
            // "mod.pkg.Cls" gives "mod" and "pkg.Cls"; with no dot, indexOf returns -1, substring
            // throws, and the method returns false.
            int nIndex = sStack[0].indexOf(".");
            Class cls = Sys.loadClass(sStack[0].substring(0, nIndex), sStack[0].substring(nIndex+1, sStack[0].length()));

            //check whether the given class implements IShortStack interface or not
            Class[] clsInterfaces = cls.getInterfaces();

            // getInterfaces lists only the interfaces the class declares directly. A class that
            // gets IShortStack only through a superclass is accepted by the check after the loop.
            for(int i=0; i < clsInterfaces.length; i++)
            {
                Class iClass = clsInterfaces[i];
                // The interface class is resolved once through classForName and cached in the
                // static classDb, so later calls and other instances reuse it.
                if(iClass == (classDb == null ? (classDb = classForName(strings[541], false)) : classDb))
                {
                	b_stack = true;
                	break;
                }
            }
            if(!b_stack)
                b_stack = (classDb == null ? (classDb = classForName(strings[541], false)) : classDb).isAssignableFrom(cls);
            if(!b_stack)
                throw new LocalizableRuntimeException(strings[542], strings[539]);

            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught and false is returned.
            shortStack = (IShortStack)cls.newInstance();

            return true;
        }
        catch(Exception e)
        {
            BUtilityClass.LOG.trace(strings[540]);
            e.printStackTrace();
            return false;

        }
    }


    /**
     * Builds links from the shared maps; addressMap holds the entries that the upload steps,
     * including uploadSchedule, add to it.
     */
    protected int applyLinks()
    {
        return createLinks(addressMap, inputMap);
    }


    /**
     * For each address key, resolves the component and slot it names, parses its value as an NV
     * index, skips unassigned indexes, and links that slot to every address listed under that
     * index in inputs. It returns successResult, or -1 if anything throws.
     */
    protected int createLinks(Map addrs, Map inputs)
    {
        try
        {
            BUtilityClass.LOG.trace(new StringBuffer(strings[91]).append(addrs).toString());
            BUtilityClass.LOG.trace(new StringBuffer(strings[88]).append(inputs).toString());
            BObject[] temp = null;
            Object object = null;
            BComponent fromComp;
            BComponent linkComp;
            BString fromSlot;
            Slot linkingSlot;
            int size;
            Iterator itr = addrs.keySet().iterator();
            while(itr.hasNext())
            {
                String toAddress = (String)itr.next();
                BUtilityClass.LOG.trace(new StringBuffer(strings[93]).append(toAddress).toString());
                // A malformed key makes resolveComponentSlot return null, and the exception that
                // follows ends the whole pass with -1.
                temp = resolveComponentSlot(toAddress);
                linkComp = (BComponent)temp[0];
                fromSlot = (BString)temp[1];
                // A key whose component is not found comes back with null entries and is skipped
                // without a link.
                if(linkComp != null)
                {
                    linkingSlot = linkComp.getSlot(SlotPath.escape(fromSlot.toString()));
                    BUtilityClass.LOG.trace(new StringBuffer(strings[90]).append(linkComp.getName()).toString());
                    BUtilityClass.LOG.trace(new StringBuffer(strings[92]).append(linkingSlot.getName()).toString());
                    String fromAddr = (String)addrs.get(toAddress);
                    BUtilityClass.LOG.trace(new StringBuffer(strings[94]).append(fromAddr).toString());
                    //skip addresses whose NV index is still the init value
                    int nvIndex  = Integer.parseInt(fromAddr);
                    if(nvIndex == initFlag)
                        continue;

                    // inputs is looked up by the NV index string, not by the address, so every key
                    // sharing an index gets the same sources.
                    Vector fromInputs =  (Vector)inputs.get(fromAddr);

                    if(fromInputs == null)
                    {
                        // we dont have a wire to make
                        continue;
                    }

                    //expose the point as an exposed block if it is a fixed NV
                    exposePoint(linkComp, nvIndex);

                    BUtilityClass.LOG.trace(new StringBuffer(strings[95]).append(toAddress).toString());
                    size = fromInputs.size();
                    BUtilityClass.LOG.trace(new StringBuffer(strings[83]).append(size).toString());
                    for(int i = 0; i < size; i ++)
                    {
                        temp = resolveComponentSlot((String)fromInputs.get(i));
                        fromComp = (BComponent)temp[0];
                        fromSlot = (BString)temp[1];
                        if(fromComp != null)
                        {
                            Slot fromSlotActual = fromComp.getSlot(SlotPath.escape(fromSlot.toString()));
                            BUtilityClass.LOG.trace(new StringBuffer(strings[81]).append(fromComp.getName()).toString());
                            BUtilityClass.LOG.trace(new StringBuffer(strings[85]).append(fromSlotActual.getName()).toString());
                            BUtilityClass.LOG.trace(new StringBuffer(strings[87]).append(linkComp.getName()).toString());
                            BUtilityClass.LOG.trace(new StringBuffer(strings[85]).append(linkingSlot.getName()).toString());
                            //create link only if LinkCheck permits.
                            LinkCheck lc = fromComp.checkLink(linkComp, linkingSlot, fromSlotActual, new BasicContext());
                            BUtilityClass.LOG.trace(new StringBuffer(strings[84]).append(linkingSlot.getName()).append(strings[82]).append(fromSlotActual.getName()).append(strings[86]).append(lc.isValid()).toString());
                            if(lc.isValid())
                            {
                                BLink link = fromComp.makeLink(linkComp, linkingSlot, fromSlotActual, null);
                                BUtilityClass.LOG.trace(strings[89]);
                                // Adding with a null name lets the framework choose the slot name;
                                // the link is activated after it is added so that it starts
                                // carrying values.
                                fromComp.add(null, link);
                                link.activate();
                            }
                        }
                    }
                }
            }
            return successResult;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -1;
        }

    }


    /**
     * This method exposes point on wiresheet
     * @param linkComp BComponent 
     * @param nvIndex int   
     */
    protected void exposePoint(BComponent linkComp, int nvIndex)
    {
        // Only fixed NVs are exposed; for any other index the method returns with nothing changed.
        if(!fixedNvGenerator.isFixedNV(nvIndex))
        {
            return;
        }

        if(linkComp instanceof BIOPointInterface)
        {
            BIOPointInterface objTemp = (BIOPointInterface)linkComp;
            // Only nci and nvi point types are exposed; other IO points are left alone.
            if((objTemp.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nci) && (objTemp.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nvi))
            {
                return;
            }

            BComponent objParent = (BComponent)linkComp.getParent();
            BUtilityClass.LOG.trace(new StringBuffer(strings[410]).append(objParent.getDisplayName(null)).toString());
            // A parent whose display name equals one fixed string is skipped without exposing the
            // point.
            if(objParent.getDisplayName(null).compareTo(strings[149]) == 0)
            {
               BUtilityClass.LOG.trace(strings[412]);
               return;
            }


            String actualName = "";


            // The parent's handle ord identifies the interface, and actualName is "parent.point",
            // with each part escaped, used for the exposed block.
            BOrd interfaceName = (BOrd)objParent.getHandleOrd();
            actualName = SlotPath.escape(objParent.getName()) + '.' +
                        SlotPath.escape(((BComponent)objTemp).getName());
                       
            BNVManager.exposePointOnWiresheet(interfaceName, SlotPath.escape(((BComponent)objTemp).getName()), actualName,applicationLogic);

            BUtilityClass.LOG.trace(new StringBuffer(strings[411]).append(actualName).toString());

            BComponent modTemp = (BComponent)applicationLogic.get(SlotPath.escape(actualName));
        }

        return;
    }


    /**
     * Method to resolve an address into component and corresponding slot. It returns
     * filled in BObject[] where the first element is the component and the second
     * element is a BString holding the slot name. It returns null if the address
     * is malformed.
     * @param address String
     */
    protected BObject[] resolveComponentSlot(String address)
    {
        // Two layouts are handled. Without a dot, "5:Sched:slot" yields component "Sched" (the
        // first 5 characters) and slot "slot". With a dot and no bus-wall module, "9:nvi.pt:val"
        // yields interface "nvi", component "pt" and slot "val", and the leading number is not
        // used.
        try
        {
            int index = 0;

            boolean flag = false;
            Object obj = null;
            String netInterface = null;
            BObject[] result = new BObject[2];
            
            index = address.indexOf(':');
            if(index == -1)
            {
            	BUtilityClass.LOG.trace(new StringBuffer(strings[98]).append(address).toString());
                return null;
            }

            int length = Integer.parseInt(address.substring(0, index));
            String linkAddr = address.substring(index+1, address.length());
            BUtilityClass.LOG.trace(new StringBuffer(strings[102]).append(linkAddr).toString());
            int nIndex = linkAddr.indexOf('.');
            // name runs up to the first colon after the length; if the remainder has no colon,
            // substring throws and the call ends in a LocalizableRuntimeException.
            String name = linkAddr.substring(0, linkAddr.indexOf(':'));
            BUtilityClass.LOG.trace(new StringBuffer(strings[96]).append(name).toString());

            // A bus-wall module is looked up by its full name even if it contains a dot, so it
            // takes the plain path.
            boolean isBusWall = (applicationLogic.get(name) instanceof BSBusWallModule);
            BUtilityClass.LOG.trace(new StringBuffer(strings[97]).append(isBusWall).toString());
            if((nIndex != -1) && (!isBusWall))
            {
            	BUtilityClass.LOG.trace(strings[104]);
            	String temp = linkAddr;

            	netInterface = linkAddr.substring(0, nIndex);
            	linkAddr = linkAddr.substring(nIndex+1, linkAddr.length());
            	index = linkAddr.indexOf(':');
            	if(index == -1)
            	{
            		BUtilityClass.LOG.trace(new StringBuffer(strings[108]).append(linkAddr).toString());	
            		return null;
            	}

            	// In the dotted form the component name ends at the first colon after the dot, and
            	// that position replaces the leading length.
            	length = index;
             	flag = true;
            }

            String compName = linkAddr.substring(0, length);
            BUtilityClass.LOG.trace(new StringBuffer(strings[101]).append(compName).toString());

            String slotName = linkAddr.substring(length+1);
            BUtilityClass.LOG.trace(new StringBuffer(strings[105]).append(slotName).toString());

            if(!flag)
            {
            	BComponent tempComp = (BComponent)applicationLogic.get(compName);
            	BUtilityClass.LOG.trace(new StringBuffer(strings[109]).append(tempComp).toString());

             	// An unknown component leaves both result entries null, which createLinks treats
             	// as nothing to link.
             	if(tempComp != null)
            	{
             		result[0] = tempComp;
            		result[1] = BString.make(slotName);
                 }
            }
            else
            {
            	//check for the network interface in case of exposed points
            	INetworkVariable net = (INetworkVariable)applicationLogic.get(netInterface);
                // The network interface is looked up by name and cast; a child that is not an
                // INetworkVariable throws and is rethrown below.
                BValue ordObj = ((BComponent)net).get(compName);
            	BUtilityClass.LOG.trace(new StringBuffer(strings[100]).append(compName).toString());	
                if(ordObj == null)
                {
                	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[99]);
                }
                // An exposed point is held as a BOrd, which is resolved in this component's space
                // to reach the real component.
                if(ordObj instanceof BOrd)
                {
                	result[0] = ((BOrd)ordObj).resolve(getComponentSpace()).get();
                    result[1] = BString.make(slotName);
                }else if(fixedNvGenerator.isFixedNV(netInterface))
                {//for fixed NVs, there wont be BOrd as point is not exposed.
                    // A fixed NV has no ord because the point is not exposed, so the point itself
                    // is returned with one fixed slot name, and only for nvi or nci interfaces.
                    if (ordObj instanceof BIOPointInterface)
                    {
                        result[0] = ordObj;
                        //For fixed Nvis or nvcis the slot is already an NV
                        if((net instanceof BXL10NextGenNvi) || (net instanceof BXL10NextGenNci) )
                        {
                            result[1] = BString.make(strings[107]);
                        }
                        else
                        {
                        	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[103]);
                        }
                    }
                    else
                    {
                    	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[106]);
                    }
                }else if(addressMap.get(address).toString().compareToIgnoreCase(Integer.toString(initFlag)) != 0)
                //just make sure it is an initialised NV
                {
                	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[99]);
                }
            }
            return result;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Every failure, including the exceptions thrown above, is rethrown as a
            // LocalizableRuntimeException carrying the module name and the original message;
            // createLinks catches it and returns -1.
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
        }

    }

    /**
     * Returns a DecimalFormat using the specified number of fraction digits.
     * @param numFractionDigits int
     * @return DecimalFormat
     */
    public DecimalFormat getFormatter(int numFractionDigits)
    {
        DecimalFormat f = null;
        StringBuffer decimalPattern = new StringBuffer(16);

        // The pattern starts with a fixed integer part, then a dot and one '0' per fraction digit;
        // for example 2 appends ".00", and zero or a negative count appends nothing.
        decimalPattern.append(strings[418]);

        if(numFractionDigits > 0)
        {
            decimalPattern.append('.');
            for( int i = 0 ; i < numFractionDigits ; i++ )
            {
                decimalPattern.append('0');
            }
        }

        f = new DecimalFormat(decimalPattern.toString());

        return f;
    }

    BApplicationLogic applicationLogic;

    
    /**
     * Keys use the "length:name:slot" form; each value is an NV index as a decimal string, with
     * initFlag meaning unassigned.
     */
    Map addressMap;//<String address,String nvIndex>
    /**
     * createLinks looks values up by the NV index string taken from addressMap; each value is a
     * Vector of source addresses in the same key form.
     */
    Map inputMap;//<String address, Vector inputs>
    

    BIResourceManager resourceManager2;
    BLonSpyder lonSpyder;
    BXL10NextGenParser parser2;
    BFixedNvGenerator fixedNvGenerator ;


    IShortStack shortStack;

    /**
     * Returned when a required store or entry is missing; exceptions make the methods return -1
     * instead.
     */
    int failResult;
    int controllerIndex;
    /**
     * Marks an NV index that was never assigned; createLinks skips such entries, and
     * resolveComponentSlot accepts a non-ord value only when the address maps to it.
     */
    protected int initFlag;

    
    /**
     * Shared by all instances; it is filled the first time InitializeShortStackClass checks a
     * class.
     */
    static Class classDb;
}
