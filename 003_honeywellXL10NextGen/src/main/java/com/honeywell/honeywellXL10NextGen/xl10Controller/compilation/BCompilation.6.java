package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHoliday;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BDayLightSavings;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpec;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpecStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.HolidaySchedule;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.HolidayStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScheduleEventConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScheduleEventConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.Array;

/**
 * Compiles application blocks into controller configuration stores and assigns PVIDs. Each new
 * PVID is a region start (nStartFloat, nStartByte, nStartFlash) plus that region's counter, and
 * the counter then advances. The counters persist across calls, so every allocation in one
 * compilation takes the next free number.
 */
public class BCompilation extends BComponent implements ICompiler
{
    private BJob job;
    public ArrayList arrConstants;                                       // local PVIDs info
    public IControllerSpecificInfo objModelParser;                       // object for ControllerSpecificInfo
    IFunctionBlockConfig functionBlockConfig;
    public Context tx;
    private Array arrTempA;
    private Array slotArray;
    public BIApplication objApplication;                                 // current application
    Map pvidMap;
    public int nStartFloat;                                             // for float local pvid start
    public int nStartByte;                                              // for byte local pvid start
    public int nStartFlash;                                             // for flash local pvid start
    public int nStartAnalogOutput;

    public WallModuleConfigurationStore objWallModuleConfigurationStore;
    public WallModuleConfiguration objWallModuleConfiguration;

    public int nFloatCounter;                                              // counter for creating floats pvid
    public int nByteCounter;                                                  // counter for creating byte pvid
    public int nFlashCounter;                                             // counter for creating flash pvid

    public BIApplicationManager objApplicationManager;

    public int invalidPVID;
    public Map mapSourceSlots;

    static Class componentClass2;
    public static boolean debugMode;
    /*******************************************************************
     Method      : configureWallModule()
     Returns     : boolean true on success, false on failure
     Inputs      : BComponent objComponent, boolean evenSpaceTemp
     Description : This method is used to configure wall module
     ******************************************************************/
    private final boolean configureWallModule(javax.baja.sys.BComponent objComponent, boolean evenSpaceTemp)
    {
        boolean MIDMAS = debugMode;
        int nTmp = 0;
        int nPVID = 0;

        // The order of these names must match the index tests below. Indexes 0 to 3 set space temp
        // in, setpoint in, override button and effective override in.
        String arrWallModuleInputSlots[] = {encodedStrings[106], encodedStrings[107],
                encodedStrings[62], encodedStrings[102]};
        // Index 0 sets space temp out and index 1 sets setpoint out.
        String arrSpaceTempOutputWModuleSlotName[] = {encodedStrings[100], encodedStrings[103]};
        // Index 0 is the override (byte PVID) and index 1 is the LED (allocateLedPVID).
        String arrWallModuleInputSlotName[] = {encodedStrings[105], encodedStrings[101]};

        try
        {
            BLink[] tempLinkArray = objComponent.getLinks();
            int linksCount = tempLinkArray.length;
            BLink[] arrValidLinks = new BLink[linksCount];
            if (objApplicationManager == null)
                objApplicationManager = getApplicationManager();
            // Count the links whose actual source component can be resolved
            if (linksCount != 0)
            {
                // Compacts the links whose source resolves to the front of arrValidLinks.
                // linksCount becomes their number and later decides whether the input slots are
                // read.
                linksCount = 0;
                for (int i = 0; i < tempLinkArray.length; i++)
                {
                    BComponent objSource = objApplicationManager.getActualSourceComponent(tempLinkArray[i], objComponent, tempLinkArray[i].getTargetSlotName());
                    if (objSource != null)
                        arrValidLinks[linksCount++] = tempLinkArray[i];
                }
            }


            // Every PVID field is first set to invalidPVID so that slots left unlinked stay
            // invalid. This branch then returns early without the bypass time, wall module type or
            // store update done below.
            if (evenSpaceTemp == false)
            {

                objWallModuleConfiguration.setSpaceTempOut(invalidPVID);
                objWallModuleConfiguration.setSetpointOut(invalidPVID);
                objWallModuleConfiguration.setOverride(invalidPVID);
                objWallModuleConfiguration.setLED(invalidPVID);
                objWallModuleConfiguration.setBypassTime(invalidPVID);
                objWallModuleConfiguration.setSpaceTempIn(invalidPVID);
                objWallModuleConfiguration.setSetpointIn(invalidPVID);
                objWallModuleConfiguration.setOverrideButton(invalidPVID);
                objWallModuleConfiguration.setEffectiveOverrideIn(invalidPVID);
                for (int tmpIndex = 0; tmpIndex < arrSpaceTempOutputWModuleSlotName.length; tmpIndex++)
                {
                    Slot objSlot = objComponent.getSlot(arrSpaceTempOutputWModuleSlotName[tmpIndex]);
                    // A slot gets a PVID only if mapSourceSlots holds the key
                    // "<slotPathOrd>.<slotName>"; otherwise any PVID on the slot is cleared.
                    if (mapSourceSlots.containsKey(String.valueOf(objComponent.getSlotPathOrd()) + '.' + objSlot.getName()))
                    {
                        // The float counter advances here even when the map already holds a PVID
                        // for this slot.
                        nPVID = nStartFloat + (nFloatCounter++);

                        if (tmpIndex == 0)
                            objWallModuleConfiguration.setSpaceTempOut(nPVID);

                        if (1 == tmpIndex)
                            objWallModuleConfiguration.setSetpointOut(nPVID);

                        String objNavOrd = objComponent.getNavOrd().relativizeToSession().toString();
                        String strTmp = objNavOrd + '/' + arrSpaceTempOutputWModuleSlotName[tmpIndex];
                        int tempPvid = getPVIDFromMapIfExists(strTmp);
                        // addPVIDToMap may return a PVID other than the one proposed, so the
                        // configuration field is set again with the returned value.
                        if (invalidPVID == tempPvid)
                        {
                            int nActualPVID = addPVIDToMap(strTmp, nPVID, objComponent);
                            if (tmpIndex == 0)
                                objWallModuleConfiguration.setSpaceTempOut(nActualPVID);
                            if (1 == tmpIndex)
                                objWallModuleConfiguration.setSetpointOut(nActualPVID);

                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(nActualPVID, objSlot, tx);

                            if (MIDMAS)
                                objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }
                        else
                        {
                            // The slot's path is already mapped, so the existing PVID is reused
                            // and no new map entry is made.
                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }

                        if (MIDMAS)
                            ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                    }
                    else
                        ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                }
                for (int tmpIndex = 0; tmpIndex < arrWallModuleInputSlotName.length; tmpIndex++)
                {
                    Slot objSlot = objComponent.getSlot(arrWallModuleInputSlotName[tmpIndex]);
                    if (mapSourceSlots.containsKey(String.valueOf(objComponent.getSlotPathOrd()) + '.' + objSlot.getName()))
                    {
                        if (tmpIndex == 0)
                        {
                            // Override is a byte-sized value, so it takes from the byte region.
                            nPVID = nStartByte + (nByteCounter++);
                            objWallModuleConfiguration.setOverride(nPVID);
                        }
                        if (1 == tmpIndex)
                        {
                            nPVID = allocateLedPVID(objComponent);
                            objWallModuleConfiguration.setLED(nPVID);
                        }
                        String objNavOrd = objComponent.getNavOrd().relativizeToSession().toString();
                        String strTmp = objNavOrd + '/' + arrWallModuleInputSlotName[tmpIndex];
                        int tempPvid = getPVIDFromMapIfExists(strTmp);
                        if (invalidPVID == tempPvid)
                        {
                            int nActualPVID = addPVIDToMap(strTmp, nPVID, objComponent);
                            if (tmpIndex == 0)
                                objWallModuleConfiguration.setOverride(nActualPVID);
                            if (1 == tmpIndex)
                                objWallModuleConfiguration.setLED(nActualPVID);

                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(nActualPVID, objSlot, tx);

                            if (MIDMAS)
                                objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }
                        else
                        {
                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }

                        if (MIDMAS)
                            ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                    }
                    else
                        ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                }
                return true;
            }


            Slot objSlot = objComponent.getSlot(encodedStrings[104]);
            // A linked bypass time takes its PVID from the link source, unless the slot is flagged
            // userDefined2.
            if ((validateLinks(objComponent.getLinks(objSlot), objComponent)) && !Flags.isUserDefined2(objComponent, objSlot))
            {
                nPVID = getPVIDFromSource(objComponent, objSlot);
                if (invalidPVID != nPVID)
                    objWallModuleConfiguration.setBypassTime(nPVID);
            }
            // With userDefined2 set, the slot's current numeric value is compiled as a constant in
            // the flash region.
            if (Flags.isUserDefined2(objComponent, objSlot))
            {
                objSlot.getFacets();
                Float objFloat = new Float(((BStatusNumeric) objComponent.get(objSlot.getName())).getValue());

                // float pvid according to bypassTime value
                int nTempPvid = -1;

                nTempPvid = getOrPutFloatPVID(objFloat, nStartFlash + nFlashCounter);

                // A result of -1 is treated as no existing entry. The flash counter then advances
                // and the value is appended to arrConstants; any other result is reused as the
                // PVID.
                if (-1 == nTempPvid)
                {
                    nPVID = nStartFlash + (nFlashCounter++);
                    BFloat ObjFloat = BFloat.make(objFloat.floatValue());
                    arrConstants.add(ObjFloat);
                    if (MIDMAS)
                        nPVID = nTempPvid;
                }
                else
                    nPVID = nTempPvid;

                objWallModuleConfiguration.setBypassTime(nPVID);
            }


            // Input slots are read only when at least one link on the block resolves to a source.
            // A slot whose source yields invalidPVID leaves its field as it was.
            if (linksCount > 0)
            {
                for (int tmpIndex = 0; tmpIndex < arrWallModuleInputSlots.length; tmpIndex++)
                {
                    Slot objSlotTemp = objComponent.getSlot(arrWallModuleInputSlots[tmpIndex]);
                    BLink[] arrLinks = objComponent.getLinks(objSlotTemp);

                    if (validateLinks(arrLinks, objComponent))
                    {
                        int nPVIDValue = getPVIDFromSource(objComponent, objSlotTemp);
                        if (invalidPVID != nPVIDValue)
                        {
                            if (tmpIndex == 0)
                                objWallModuleConfiguration.setSpaceTempIn(nPVIDValue);
                            if (1 == tmpIndex)
                                objWallModuleConfiguration.setSetpointIn(nPVIDValue);
                            if (2 == tmpIndex)
                                objWallModuleConfiguration.setOverrideButton(nPVIDValue);
                            if (3 == tmpIndex)
                                objWallModuleConfiguration.setEffectiveOverrideIn(nPVIDValue);
                        }
                    }
                }

            }

            // Function Block Details for Wall  Module Configuration
            String strFBName = objComponent.toString();

            // Strip the spaces from the block name
            try
            {
                int nPos = 0;
                StringBuffer objSB;
                for (int i = 0; i != -1; nPos++)
                {
                    objSB = new StringBuffer(strFBName);
                    i = strFBName.indexOf(' ', nPos);
                    if (i != -1)
                        strFBName = objSB.deleteCharAt(i).toString();
                    nPos = i;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String strTypeName1 = objApplication.getControllerModel();

            String strFullClassName = objModelParser.getFBClassDetails(strTypeName1, strFBName, encodedStrings[22]);
            // The class name is split at the first dot into package and class. A name without a
            // dot makes substring throw, and the outer catch then returns false.
            int nFullStop = strFullClassName.indexOf(".");
            String strPackageName = strFullClassName.substring(0, nFullStop);
            String strClassName = strFullClassName.substring(nFullStop + 1, strFullClassName.length());
            Class className1;
            try
            {

                className1 = Sys.loadClass(strPackageName, strClassName);
                functionBlockConfig = (IFunctionBlockConfig) className1.newInstance();
            }
            catch (Exception e)
            {
                // If loading fails, functionBlockConfig keeps whatever it held before this call.
                e.printStackTrace();
            }

            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
            Short shrTypeConfiguration = new Short(functionBlockConfig.getConfig1(objHoneywellComponent));
            Short shrOverrideConfiguration = new Short(functionBlockConfig.getConfig2(objHoneywellComponent));

            // getConfig1 gives the wall module type and getConfig2 gives the override type.
            objWallModuleConfiguration.setWMType(BDynamicEnum.make(shrTypeConfiguration.intValue()));
            objWallModuleConfiguration.setWMOverrideType(BDynamicEnum.make(shrOverrideConfiguration.intValue()));

            // The store holds a single wall module configuration, always at index 0.
            objWallModuleConfigurationStore.setWallModuleConfiguration(0, objWallModuleConfiguration);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure returns false. Fields already set on objWallModuleConfiguration and
            // PVIDs already assigned to slots are not rolled back.
            return false;
        }
        return true;
    }

    /**
     * Allocates the PVID for the LED status.
     */

    private final int allocateLedPVID(javax.baja.sys.BComponent objComponent)
    {
        boolean MIDMAS = debugMode;
        int nTmp = 0;
        List listAnalog = new ArrayList();
        int _ledPVID = 0;
        if (objApplicationManager == null)
            objApplicationManager = getApplicationManager();

        if (arrTempA != null && arrTempA.size() > 0)
        {
            int tempAsize = arrTempA.size();
            for (int temAIndex = 0; temAIndex < tempAsize; temAIndex++)
            {
                // Each entry of arrTempA must be a component holding a BIOComponent under this
                // slot name, or the cast fails.
                BIOComponent biocObj = (BIOComponent) ((BComponent) arrTempA.get(temAIndex)).get(encodedStrings[63]);
                IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(new int[]{biocObj.getTerminal1()});
                if (getTerminalAssigmentHandler().isAnalogOutputAddress(ioAddressDetails))
                {
                    listAnalog.add(new Integer(biocObj.getTerminal1()));
                }
            }
        }
        // Only when exactly one analog output terminal is present does the LED use that output's
        // PVID. For example, start 100 and IO order 2 give 102. With zero or several such
        // terminals, a float PVID is allocated instead and nFloatCounter advances.
        if (listAnalog.size() == 1)
        {
            IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(new int[]{(((Integer) listAnalog.get(0)).intValue())});
            _ledPVID = nStartAnalogOutput + getTerminalAssigmentHandler().getOrderOfIO(ioAddressDetails);
            if (!MIDMAS)
                return _ledPVID;
        }
        _ledPVID = nStartFloat + (nFloatCounter++);

        return _ledPVID;
    }

    /**
     * This method is used to compile DayLightSavings object
     *
     * @param daylightSavingsSpecification
     * @param device
     * @return true if everything is fine
     */
    public static boolean compileDaylightSavings(DayLightSpecStore daylightSavingsSpecification, ISpyderDevice device)
    {
        try
        {
            BDayLightSavings daylightSavings = device.getDaylightSavings();
            DayLightSpec startSpec = new DayLightSpec();
            DayLightSpec endSpec = new DayLightSpec();
            startSpec.setDay(daylightSavings.getStartDay());
            startSpec.setMonth(daylightSavings.getStartMonth());
            endSpec.setDay(daylightSavings.getEndDay());
            endSpec.setMonth(daylightSavings.getEndMonth());
            daylightSavingsSpecification.setDayLightSpec(0, startSpec);
            // Index 0 holds the start and index 1 the end. If an exception is thrown after the
            // start is written, the result is false but index 0 may already be set.
            daylightSavingsSpecification.setDayLightSpec(1, endSpec);
        }
        catch (Exception e)
        {
            // Any failure, including a null device, is reported as false rather than thrown.
            return false;
        }
        return true;
    }

    /**
     * This method is called to compile the schedule block for inputs.
     *
     * @param objBSchedule
     * @param objScheduleEventConfigurationStore
     * @param objHolidayStore
     * @param objDevice
     * @param controllerInfo
     */

    public static void compileScheduleBlockForInputs(BSchedule objBSchedule, ScheduleEventConfigurationStore objScheduleEventConfigurationStore, HolidayStore objHolidayStore, ISpyderCompile objDevice, ModelInfo controllerInfo)
    {
        boolean MIDMAS = debugMode;
        int nTmp = 0;
        //retrive the slot names from the schedule
        Slot[] arrSchedulesSlots = objBSchedule.getSlotsArray();
        //loop for each days from weekdays
        for (int tmpIndex = 0; (MIDMAS && tmpIndex == 0) || tmpIndex < arrSchedulesSlots.length; tmpIndex++)
        {
            if (arrSchedulesSlots[tmpIndex] != null &&
                    arrSchedulesSlots[tmpIndex].asProperty().getType().getTypeName().equalsIgnoreCase(encodedStrings[27]))
            {
                BScheduleDay objBScheduleDay = (BScheduleDay) objBSchedule.get(arrSchedulesSlots[tmpIndex].getName());
                //loop for 4 max transitions
                for (int jTmpIndex = 0; jTmpIndex < 4; jTmpIndex++)
                {
                    ScheduleEventConfiguration objScheduleEventConfiguration = new ScheduleEventConfiguration();
                    BScheduleEvent objBScheduleEvent = objBScheduleDay.getEvent(jTmpIndex);
                    BTime objBTime = objBScheduleEvent.getStartTime();
                    if (objBTime != null)
                    {
                        int nTotalMunutes = objBTime.getHour() * 60 + objBTime.getMinute();
                        BEnum objBEnum = objBScheduleEvent.getState();
                        // An event whose state ordinal is 255 does not use its own start time; the
                        // device supplies the time instead.
                        if (255 == objBEnum.getOrdinal())
                        {
                            nTotalMunutes = objDevice.getTimeForUnconfiguredScheduleEvent();
                        }
                        // Splits the minute-of-day into two bytes. For example, 13:30 is 810
                        // minutes, giving high 3 and low 42, since 3*256+42 = 810.
                        int nTimeHigh = nTotalMunutes / 256;
                        int nTimeLow = nTotalMunutes % 256;

                        objScheduleEventConfiguration.setState(BDynamicEnum.make(objBEnum));
                        objScheduleEventConfiguration.setTimeHigh(nTimeHigh);
                        objScheduleEventConfiguration.setTimeLow(nTimeLow);
                        // The store index is a running count across all days, not day*4+event.
                        // Events with a null start time use no index, so later events move down.
                        objScheduleEventConfigurationStore.setScheduleEvenConfig(nTmp++, objScheduleEventConfiguration);
                    }
                }
            }
        }
        // The holiday capacity comes from the controller model's file variable, so this loop never
        // writes past the store's size.
        short nMaxHolidays = controllerInfo.getFileVariables(encodedStrings[28]).getCapacity();
        BHolidayArray objBHolidayArray = (BHolidayArray) objBSchedule.get(encodedStrings[29]);
        //loop for MAX_NUMBER_OF_HOLIDAYS_PER_SCHEDULE
        for (int nTemp = 0; (MIDMAS && nTemp == 0) || nTemp < nMaxHolidays; nTemp++)
        {
            HolidaySchedule objHolidaySchedule = new HolidaySchedule();
            BHoliday objBHoliday = objBHolidayArray.getHoliday(nTemp);
            int nMonth = objBHoliday.getMonth().getOrdinal();
            int nDay = objBHoliday.getDay().getOrdinal();
            int nDuration = objBHoliday.getDuration();
            // Stops at the first holiday whose month, day or duration is 0. Holidays after it are
            // not copied, and their slots in the store keep their earlier contents.
            if ((nMonth != 0 && nDay != 0 && nDuration != 0) || MIDMAS)
            {

                objHolidaySchedule.setMonth(nMonth);
                objHolidaySchedule.setDay(nDay);
                objHolidaySchedule.setDuration(nDuration);
                // The store index equals the holiday's index in the schedule.
                objHolidayStore.setHolidaySchedule(nTemp, objHolidaySchedule);
            }
            else
            {
                break;
            }
        }
    }
}
