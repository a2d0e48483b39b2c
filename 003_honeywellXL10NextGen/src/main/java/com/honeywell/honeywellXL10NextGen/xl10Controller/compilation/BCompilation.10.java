package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BEnumDIInputType;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SchedulerConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.util.Array;

/**
 * Builds the input and output configuration stores for one application and hands out PVIDs from
 * start offsets plus running counters. The counters only grow during a run, so the order in which
 * points are configured decides their PVIDs.
 */
public class BCompilation extends BComponent implements ICompiler
{
    // +------------------------------------------------------------------------
    // Variables
    // ------------------------------------------------------------------------

    private BJob job;
    public ISpyderDevice objDevice;
    public Context tx = null;
    private String compilationName;
    private Array arrTempA;
    /**
     * Holds slot path ords. configureDigitalInput compares each source's slot path ord against
     * these entries.
     */
    private Array slotArray;
    public BIApplication objApplication;
    Map pvidMap;
    /**
     * Maps a key to the PVID already given to it. An entry found here takes precedence over a
     * freshly computed PVID.
     */
    public Map mapNamePVID;
    public int nStartFloat;
    public int nStartByte;
    public int nStartDigitalInput;
    /**
     * Used instead of nStartDigitalInput as the base for micro models when the input's own slot
     * path matches compilationName.
     */
    public int nStartMicroDigitalInput;

    // create the global configuration store objects
    public AnalogInputModeStore objAnalogInputModeStore;
    public DigitalInputConfigurationStore objDigitalInputConfigurationStore;
    public AnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
    public DigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
    public WallModuleConfiguration objWallModuleConfiguration;
    public SchedulerConfigurationStore objSchedulerConfigurationStore;

    // counters used while PVIDs are handed out
    public int nFloatCounter;          //next offset from nStartFloat
    public int nByteCounter;          //next offset from nStartByte
    public int nAnalogOutputCounter;  //one past the highest configured analog output index
    public int nDigitalOutputCounter; //one past the highest configured digital output index
    public int nDigitalInputCounter;  //one past the highest configured digital input index
    int aoModeOrdinal;

    //BObject reference to hold BIApplicationManger type references
    public BIApplicationManager objApplicationManager;
    public int invalidPVID;

    //Hold references of source components
    public Map mapSourceSlots;

    public ModelInfo objModelInfo;
    /**
     * These class fields are filled on first use by loadClassByName and reused after that.
     */
    static Class componentClass2;
    static Class childClass;
    static Class slotNameClass;
    public static boolean debugMode;


//+------------------------------------------------------------------------
// Methods
//------------------------------------------------------------------------

    /**************************************************************************************************************
     * This method stores an analog input mode made from the given DynamicEnum
     *
     * @param pvid
     * @param dmode
     * @param cfg
     **************************************************************************************************************/
    protected void populateAIMode(int pvid, BDynamicEnum dmode, AnalogInputConfiguration cfg)
    {
        // The configuration argument is not read here. Only the mode reaches the store, keyed by
        // pvid.
        AnalogInputMode amode = new AnalogInputMode();
        amode.setAiMode(dmode);
        objAnalogInputModeStore.setAnalogInputMode(pvid, amode);
    }

    /**************************************************************************************************************
     * this method returns the PVID mapped to the given key if it exists, else returns the invalid PVID
     *
     * @param in
     *************************************************************************************************************/
    public int getPVIDFromMapIfExists(String in)
    {
        if (mapNamePVID.containsKey(in))
        {
            return ((Integer)mapNamePVID.get(in)).intValue();
        }
        else
        {
            // A missing key is reported as invalidPVID rather than null, so callers compare
            // against that field.
            return invalidPVID;
        }
    }

    /**************************************************************************************************************
     * This method configures the digital input at the given index and stores it in the Digital Input Configuration Store
     *
     * @param binaryInput
     * @param index
     * @param modulatingInput
     **************************************************************************************************************/
    private final void configureDigitalInput(BBinaryInput binaryInput,
                                             int index,
                                             BModulatingInput modulatingInput)
    {
        boolean debugmode = debugMode;
        // Setting 1 holds the input type, setting 2 a boolean option, and setting 3 the point name
        // on micro, relay and configurable models. On other models the name goes into setting 1.
        DigitalInputConfiguration cfg = new DigitalInputConfiguration(objDevice, objModelInfo);
        boolean reconfigured = false;
        boolean flag = false;
        String typeof = null;

        if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel())))
        {
            boolean binaryConfigured = false;
            // With debugMode off, a binary input carrying both settings takes precedence over the
            // modulating input. Its type value must parse as an integer, or parseInt throws.
            if ((null != binaryInput) && (null != binaryInput.get(strings[61])) &&
                (null != binaryInput.get(strings[68])))
            {
                typeof = binaryInput.get(strings[61]).toString();

                boolean typeSet = false;
                if (Integer.parseInt(typeof) == 0)
                {
                    cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.Maintained));
                    if (!debugmode)
                    {
                        typeSet = true;
                    }
                }
                if (!typeSet)
                {
                    if (Integer.parseInt(typeof) == 1)
                    {
                        cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.Momentary));
                        // Momentary, pulse meter and counter inputs set flag. That lets the final
                        // PVID come from the float range on Lon relay models.
                        flag = true;
                    }
                }

                String optionValue = binaryInput.get(strings[68]).toString();
                boolean optionSet = false;
                if (optionValue.equalsIgnoreCase(strings[67]))
                {
                    cfg.setValue(2, BBoolean.FALSE);
                    if (!debugmode)
                    {
                        optionSet = true;
                    }
                }
                if (!optionSet)
                {
                    if (optionValue.equalsIgnoreCase(strings[66]))
                    {
                        cfg.setValue(2, BBoolean.TRUE);
                    }
                }
                if (!debugmode)
                {
                    binaryConfigured = true;
                }
            }

            // A modulating input is read only when no binary input was configured. It always sets
            // option 2 to true, and modes other than 10 and 11 leave the type unset.
            if ((!binaryConfigured) && (null != modulatingInput))
            {
                int mode = ((BInteger)modulatingInput.get(strings[18])).getInt();
                boolean modeSet = false;
                if (mode == 10)
                {
                    cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.PulseMeter));
                    flag = true;
                    if (!debugmode)
                    {
                        modeSet = true;
                    }
                }
                if (!modeSet)
                {
                    if (mode == 11)
                    {
                        cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.Counter));
                        flag = true;
                    }
                }
                cfg.setValue(2, BBoolean.TRUE);
            }
        }

        // Exactly one of the two inputs is expected to be non-null. If both are null, the
        // modulating branch throws NullPointerException.
        BComponent src = null;
        if (null != binaryInput)
        {
            src = (BComponent)binaryInput.getParent();
        }
        else
        {
            src = (BComponent)modulatingInput.getParent();
        }

        // The invalid PVID is the default until one of the steps below assigns a number.
        cfg.setNPVID(this.invalidPVID);
        int pvid = 0;
        boolean found = false;
        int slotIndex = 0;
        boolean checkBound = !debugmode;
        // A linear search of slotArray for the source's slot path ord. With debugMode off, it
        // stops at the first match and leaves found false if there is none.
        while (true)
        {
            if (!checkBound)
            {
                if (src.getSlotPathOrd().equals(slotArray.get(slotIndex)))
                {
                    found = true;
                    if (!debugmode)
                    {
                        break;
                    }
                }
                ++slotIndex;
                checkBound = true;
                continue;
            }
            if (slotIndex >= slotArray.size())
            {
                break;
            }
            checkBound = false;
        }

        if (found)
        {
            boolean pvidSet = false;
            // If the input's own slot path equals compilationName, the PVID is the digital input
            // base plus index, and the final allocation step is skipped. For example, base 40 and
            // index 3 give 43. cfg itself keeps the invalid PVID in this case.
            if ((null != compilationName) &&
                (compilationName.equalsIgnoreCase(src.getSlotPathOrd().toString())))
            {
                if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())))
                {
                    pvid = nStartMicroDigitalInput + index;
                    if (debugmode)
                    {
                        pvid = nStartDigitalInput + index;
                    }
                }
                else
                {
                    pvid = nStartDigitalInput + index;
                }
                cfg.setNPVID(this.invalidPVID);
                reconfigured = true;
                if (!debugmode)
                {
                    pvidSet = true;
                }
            }
            if (!pvidSet)
            {
                if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())))
                {
                    // Micro models take a float PVID and other models a byte PVID. Each allocation
                    // advances its counter. For example, nStartByte 200 with nByteCounter 3 gives
                    // 203 and leaves the counter at 4.
                    pvid = nStartFloat + nFloatCounter;
                    ++nFloatCounter;
                    if (debugmode)
                    {
                        pvid = nStartByte + nByteCounter;
                        ++nByteCounter;
                    }
                }
                else
                {
                    pvid = nStartByte + nByteCounter;
                    ++nByteCounter;
                }
                cfg.setNPVID(pvid);
            }
        }

        // If this source slot is not yet recorded and the source has children of the loaded class,
        // a fresh byte PVID replaces whatever was set above.
        Slot sourceSlot = src.getSlot(strings[65]);
        String refKey = src.getSlotPathOrd() + "." + sourceSlot.getName();
        if (!mapSourceSlots.containsKey(refKey))
        {
            BComponent infc = src;
            Class childType = BCompilation.childClass;
            if (childType == null)
            {
                childType = loadClassByName(strings[69], false);
                BCompilation.childClass = childType;
            }
            if ((infc.getChildren(childType).length) > 0)
            {
                pvid = nStartByte + nByteCounter;
                ++nByteCounter;
                cfg.setNPVID(pvid);
            }
        }

        // Unless the compilationName match occurred, a new PVID is always allocated here and
        // overwrites the earlier ones. Counters already advanced by earlier steps stay advanced.
        if (!reconfigured)
        {
            if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())) ||
                ((flag) && (BUtilityClass.isSpyderLonRelayModel(objApplication.getControllerModel()))) ||
                (BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel())))
            {
                pvid = nStartFloat + nFloatCounter;
                ++nFloatCounter;
                if (debugmode)
                {
                    pvid = nStartByte + nByteCounter;
                    ++nByteCounter;
                }
            }
            else
            {
                pvid = nStartByte + nByteCounter;
                ++nByteCounter;
            }
            cfg.setNPVID(pvid);
        }

        // The point's PVID comes from the name map. An existing entry is reused, and otherwise the
        // PVID computed above is registered through addPVIDToMap and written to the point. The
        // source is cast to BInputPoint, so it must be one.
        String ordString = src.getNavOrd().relativizeToSession().toString();
        String key = ordString + strings[17];
        int originalPVID = getPVIDFromMapIfExists(key);
        if (this.invalidPVID == originalPVID)
        {
            int newPVID = addPVIDToMap(key, pvid, src);
            ((BInputPoint)src).setPVID(newPVID, tx);
            if (debugmode)
            {
                ((BInputPoint)src).setPVID(originalPVID, tx);
            }
        }
        else
        {
            ((BInputPoint)src).setPVID(originalPVID, tx);
        }

        if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel())))
        {
            cfg.setValue(3, BString.make(src.getName()));
            if (debugmode)
            {
                cfg.setValue(1, BString.make(src.getName()));
            }
        }
        else
        {
            cfg.setValue(1, BString.make(src.getName()));
        }
        objDigitalInputConfigurationStore.setDigitalInputConfiguration(index, cfg);
        // Keeps the counter one past the highest index configured, regardless of order. For
        // example, index 4 raises it to 5, and a later index 2 leaves it at 5.
        if (nDigitalInputCounter < (index + 1))
        {
            nDigitalInputCounter = index + 1;
        }
    }

    /**************************************************************************************************************
     * This method is to configure the digital output
     *
     * @param binaryOutput
     * @param pvid
     * @param modulatingOutput
     * @param eType
     **************************************************************************************************************/
    protected void configureDigitalOutput(BBinaryOutput binaryOutput,
                                          int pvid,
                                          BModulatingOutput modulatingOutput,
                                          BDigitalOutputBehaviourEnum eType)
    {
        DigitalOutputConfiguration cfg = populateDigitalOutputConfiguration(binaryOutput, modulatingOutput, eType);
        // The pvid argument serves as the store index. The counter tracks one past the highest
        // index used.
        objDigitalOutputConfigurationStore.setDigitalOutputConfiguration(pvid, cfg);
        if (nDigitalOutputCounter < (pvid + 1))
        {
            nDigitalOutputCounter = pvid + 1;
        }
    }

    public DigitalOutputConfiguration populateDigitalOutputConfiguration(BBinaryOutput binaryOutput,
                                                                         BModulatingOutput modulatingOutput,
                                                                         BDigitalOutputBehaviourEnum eType)
    {
        DigitalOutputConfiguration cfg = new DigitalOutputConfiguration();
        BComponent doparent = null;
        int directOutput = 0;
        // Direct behaviour counts only when no binary output is given. In that case the
        // configuration always gets the invalid PVID instead of the linked source's PVID.
        if ((null == binaryOutput))
        {
            directOutput = 0;
            if ((eType == BDigitalOutputBehaviourEnum.DO_Direct))
            {
                directOutput = 1;
            }
        }
        int isDirect = directOutput;
        // A binary output's parent takes precedence over the modulating output's parent. Having
        // neither throws NullPointerException.
        if ((null != binaryOutput))
        {
            doparent = (BComponent)binaryOutput.getParent();
        }
        else
        {
            if (null != modulatingOutput)
            {
                doparent = (BComponent)modulatingOutput.getParent();
            }
            else
            {
                throw new NullPointerException(strings[6]);
            }
        }

        Slot slot1 = doparent.getSlot(strings[5]);
        int pvid = getPVIDFromSource(doparent, slot1);
        if ((this.invalidPVID != pvid) && (0 == isDirect))
        {
            cfg.setNPVID(pvid);
            if (debugMode)
            {
                cfg.setNPVID(this.invalidPVID);
            }
        }
        else
        {
            cfg.setNPVID(this.invalidPVID);
        }

        cfg.setDoBehaviour(BDynamicEnum.make(eType));

        // Slow PWM reads its three timing values from modulatingOutput, so this behaviour needs
        // that argument. Each value is stored times ten; for example, a period of 2.5 becomes 25.
        if ((eType == BDigitalOutputBehaviourEnum.DO_SlowPWM))
        {
            float pwmPeriod = ((BFloat)modulatingOutput.get(strings[133])).getFloat();
            float pwmOnTimeZero = ((BFloat)modulatingOutput.get(strings[135])).getFloat();
            float pwmOnTimeFull = ((BFloat)modulatingOutput.get(strings[134])).getFloat();
            cfg.setPwmPeriod(pwmPeriod * 10.0F);
            cfg.setPwmOnTimeZero(pwmOnTimeZero * 10.0F);
            cfg.setPwmOnTimeFull(pwmOnTimeFull * 10.0F);
        }
        cfg.setDoName(doparent.getName());
        return cfg;
    }

    /***************************************************************************************************************************
     * this method is to configure analog output
     *
     * @param aoOutput
     * @param pvid
     * @param binaryOutput
     **************************************************************************************************************************/
    private final void configureAnalogOutput(BModulatingOutput aoOutput, int pvid, BBinaryOutput binaryOutput)
    {
        try
        {
            // Any exception from building or storing the configuration, including both outputs
            // being null, is only traced. In that case the store and nAnalogOutputCounter stay
            // unchanged.
            AnalogOutputConfiguration cfg = populateAnalogOutputConfiguration(aoOutput, binaryOutput);
            objAnalogOutputConfigurationStore.setAnalogOutputConfiguration(pvid, cfg);
            if (nAnalogOutputCounter < (pvid + 1))
            {
                nAnalogOutputCounter = pvid + 1;
            }
        }
        catch (Exception exception)
        {
            BUtilityClass.LOG.trace(strings[9]);
        }
    }

    public AnalogOutputConfiguration populateAnalogOutputConfiguration(BModulatingOutput aoOutput,
                                                                       BBinaryOutput binaryOutput)
    {

        boolean debug = debugMode;
        AnalogOutputConfiguration cfg = new AnalogOutputConfiguration(objDevice, objModelInfo);
        BComponent aoParent = null;
        int pvid = 0;
        float lowVal = 0.0f;
        float highVal = 0.0f;
        boolean parentFound = false;

        // With debugMode off, the modulating output's parent takes precedence over the binary
        // output's parent.
        if (null != aoOutput)
        {
            aoParent = (BComponent)aoOutput.getParent();
            if (!debug)
            {
                parentFound = true;
            }
        }

        if (!parentFound)
        {
            if (null != binaryOutput)
            {
                aoParent = (BComponent)binaryOutput.getParent();
                if (!debug)
                {
                    parentFound = true;
                }
            }
        }
        if (!parentFound)
        {
            throw new NullPointerException(strings[6]);
        }

        Slot slot1 = aoParent.getSlot(strings[5]);
        pvid = getPVIDFromSource(aoParent, slot1);
        cfg.setNPVID(pvid);

        // With a modulating output, the analog settings are filled and the method returns. The
        // digital-output settings below apply only when the configuration is built from a binary
        // output.
        if (null != aoOutput)
        {
            boolean rangeSet = false;
            // Modes other than Voltage and Current leave lowVal and highVal at 0. The float
            // divisions below then yield infinity or NaN rather than throwing.
            if ((BAnalogOutputModeEnum.Voltage.equals(aoOutput.getAOMode())))
            {
                lowVal = objModelInfo.getIODetails((short) 2, (short) 2);
                highVal = objModelInfo.getIODetails((short) 2, (short) 3);
                if (!debug)
                {
                    rangeSet = true;
                }
            }

            if (!rangeSet)
            {
                if ((BAnalogOutputModeEnum.Current.equals(aoOutput.getAOMode())))
                {
                    lowVal = objModelInfo.getIODetails((short) 2, (short) 4);
                    highVal = objModelInfo.getIODetails((short) 2, (short) 5);
                }
            }
            float firstSetting = 0.0f;
            float secondSetting = 0.0f;
            firstSetting = ((BFloat)aoOutput.get(strings[8])).getFloat();
            secondSetting = ((BFloat)aoOutput.get(strings[7])).getFloat();

            float lowerlimit = 0.0f;
            float upperlimit = 0.0f;
            float lowerlimit1 = 0.0f;
            float upperlimit1 = 0.0f;
            float lowerlimit2 = 0.0f;
            float upperlimit2 = 0.0f;

            // both settings are scaled linearly onto 0..100 over the range lowVal..highVal
            float lowerlimit3 = 0.0f;
            float upperlimit3 = 0.0f;
            // Linear map of lowVal..highVal onto 0..100. For example, with lowVal 2 and highVal
            // 10, the slope is 12.5 and the offset is -25, so 2 maps to 0, 6 to 50 and 10 to 100.
            lowerlimit3 = ((100 - 0) / (highVal - lowVal) * secondSetting) +
                          (100 - ((100 - 0) / (highVal - lowVal) * highVal));
            upperlimit3 = ((100 - 0) / (highVal - lowVal) * firstSetting) +
                          (100 - ((100 - 0) / (highVal - lowVal) * highVal));

            lowerlimit = 0.0f;
            upperlimit = 100.0f;
            // This also updates the aoModeOrdinal field as a side effect. Only relay and
            // configurable models store the mode in the configuration.
            aoModeOrdinal = aoOutput.getAOMode().getOrdinal();
            if ((BUtilityClass.isSpyderRelayModel(objModelInfo.getName())) ||
                (BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())))
            {
                cfg.setAoMode(BDynamicEnum.make(aoModeOrdinal));
            }
            cfg.setNUnitId(getUnitIdIndex(upperlimit3, lowerlimit3, lowerlimit, upperlimit));
            cfg.setAsDO(0.0f);
            if (!debug)
            {
                cfg.setAoName(BString.make(aoParent.getName()));
                return cfg;
            }
        }
        //As Digital Output.
        cfg.setNUnitId(0.0f);
        cfg.setAsDO(1.0f);
        if ((BUtilityClass.isSpyderRelayModel(objModelInfo.getName())) ||
            (BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())))
        {
            cfg.setAoMode(BDynamicEnum.make(0));
        }

        cfg.setAoName(BString.make(aoParent.getName()));
        return cfg;
    }

    /*********************************************************************************************************************************
     * this method returns the pvid of the first linked source of the given slot, or invalidPVID if there is none
     *
     * @param comp
     * @param slot
     *********************************************************************************************************************************/
    public int getPVIDFromSource(BComponent comp, Slot slot)
    {
        boolean debugmode = debugMode;
        // The element classes for the two temporary arrays are loaded once by name and cached in
        // static fields.
        Class componentType = BCompilation.componentClass2;
        if (componentType == null)
        {
            componentType = loadClassByName(strings[21], false);
            BCompilation.componentClass2 = componentType;
        }
        Array tempComponentA = new Array(componentType);
        Class slotNameType = BCompilation.slotNameClass;
        if (slotNameType == null)
        {
            slotNameType = loadClassByName(strings[20], false);
            BCompilation.slotNameClass = slotNameType;
        }
        Array tempStringA = new Array(slotNameType);

        BLink[] arrLinks = null;
        int outx = 0;

        if (null == objApplicationManager)
        {
            objApplicationManager = getApplicationManager();
        }
        // A null slot means all links of the component are considered, not only those on one slot.
        if (null == slot)
        {
            arrLinks = comp.getLinks();
        }
        else
        {
            arrLinks = comp.getLinks(slot);
        }
        if (null == arrLinks)
        {
            return invalidPVID;
        }
        else if (0 == arrLinks.length)
        {
            return invalidPVID;
        }

        boolean checkBound = !debugmode;
        // Collects the actual source component and slot name for each link. Links whose source
        // cannot be resolved are skipped, which keeps the two arrays index-aligned.
        while (true)
        {
            if (checkBound)
            {
                if (outx >= arrLinks.length)
                {
                    break;
                }
                checkBound = false;
            }
            else
            {
                BComponent tempCmpnt = objApplicationManager.getActualSourceComponent(arrLinks[outx], comp,
                                                                                      arrLinks[outx].getTargetSlotName());
                String str = objApplicationManager.getActualSourceSlotName(arrLinks[outx], comp,
                                                                           arrLinks[outx].getTargetSlotName());
                if (tempCmpnt != null)
                {
                    tempComponentA.add(tempCmpnt);
                    tempStringA.add(str);
                }
                ++outx;
                checkBound = true;
            }
        }

        // Only the first resolved source decides the PVID. If none resolved, invalidPVID is
        // returned.
        outx = 0;
        int pvid = invalidPVID;
        if (outx < tempStringA.size())
        {
            pvid =
            getPVID(comp, slot, tempComponentA, tempStringA, outx, (BComponent)tempComponentA.get(outx));
        }
        return pvid;
    }

    /*********************************************************************************************************************************
     * this method is to return the correct pvid of the sources
     *
     * @param comp
     * @param slot
     * @param tempComponentA
     * @param tempStringA
     * @param outx
     * @param tempCmpnt
     *********************************************************************************************************************************/
    public int getPVID(BComponent comp, Slot slot, Array tempComponentA, Array tempStringA,
                       int outx, BComponent tempCmpnt)
    {
        String slotname = (String)tempStringA.get(outx);
        // The type-name matches are checked before the interface tests, so a scheduler or wall
        // module source never reaches them. Point types other than ai, di, nvi and nci, and
        // invalid points, give invalidPVID.
        if ((tempCmpnt.getType().getTypeName()).equalsIgnoreCase(strings[129]))
        {
            return getSchedulerPVID(slotname);
        }
        else if ((tempCmpnt.getType().getTypeName()).equalsIgnoreCase(strings[64]))
        {
            return getWallModulePVID(slotname);
        }
        if (tempCmpnt instanceof BIHoneywellComponent)
        {
            return getHoneywellPVID(tempCmpnt, slotname);
        }
        if (tempCmpnt instanceof BIOPointInterface)
        {
            if ((((BIOPointInterface)tempCmpnt).isPointInvalid()))
            {
                return invalidPVID;
            }
            else if ((BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()))
            {
                return resolvePVIDForSlot(comp, tempCmpnt, slot, slotname);
            }
            else if ((BXL10NextGenPointType.xl10_di == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()))
            {
                return resolveDigitalInputPVID(comp, tempCmpnt, slot);
            }
            else if ((BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()) ||
                     (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()))
            {
                return getPVIDFromNavOrd(tempCmpnt);
            }

        }
        return invalidPVID;
    }

    /***************************************************************************************************************
     * This method is to return the pvid from the scheduler configuration store
     *
     * @param slotName
     ***************************************************************************************************************/
    private final int getSchedulerPVID(String slotName)
    {
        if (slotName.equalsIgnoreCase(strings[110]))
        {
            // The store values are cast to int, so any fraction is dropped. Slot names that match
            // none of the three give invalidPVID.
            return (int)objSchedulerConfigurationStore.getTuncos();
        }
        else if (slotName.equalsIgnoreCase(strings[108]))
        {
            return (int)objSchedulerConfigurationStore.getCurrState();
        }
        else if (slotName.equalsIgnoreCase(strings[109]))
        {
            return (int)objSchedulerConfigurationStore.getNextState();
        }

        return invalidPVID;
    }

    /************************************************************************************************************
     * This method is to returns the pvid from the WallModule configuration store
     *
     * @param slotName
     ************************************************************************************************************/
    private final int getWallModulePVID(String slotName)
    {
        // Slot names that match none of the four outputs give invalidPVID, and values are
        // truncated to int.
        if (slotName.equalsIgnoreCase(strings[100]))
        {
            return (int)objWallModuleConfiguration.getSpaceTempOut();
        }
        else if (slotName.equalsIgnoreCase(strings[103]))
        {
            return (int)objWallModuleConfiguration.getSetpointOut();
        }
        else if (slotName.equalsIgnoreCase(strings[105]))
        {
            return (int)objWallModuleConfiguration.getOverride();
        }
        else if (slotName.equalsIgnoreCase(strings[101]))
        {
            return (int)objWallModuleConfiguration.getLED();
        }

        return invalidPVID;
    }

    /************************************************************************************************************
     * This method is to return the pvid of the NciObj OR NviObj Link Source.
     *
     * @param iface
     ************************************************************************************************************/
    private final int getPVIDFromNavOrd(BComponent iface)
    {
        String ordString = iface.getNavOrd().relativizeToSession().toString();
        // Uses the same key form that configureDigitalInput registers, the session-relative ord
        // plus the same suffix.
        String key = ordString + strings[17];
        if (mapNamePVID.size() == 0)
        {
            return invalidPVID;
        }
        else if (mapNamePVID.containsKey(key))
        {
            return ((Integer)mapNamePVID.get(key)).intValue();
        }
        return invalidPVID;
    }

    /************************************************************************************************************
     * This method is to returns the pvid from the Honeywell Component
     *
     * @param iface
     * @param slotName
     ************************************************************************************************************/
    private final int getHoneywellPVID(BComponent iface, String slotName)
    {
        if (iface instanceof BIHoneywellComponent)
        {
            String key = iface.getNavOrd().relativizeToSession().toString();
            if (mapNamePVID.size() == 0)
            {
                return invalidPVID;
            }
            // Component entries are keyed by the session-relative ord, a slash, then the source
            // slot name.
            key = key + '/' + slotName;
            if (mapNamePVID.containsKey(key))
            {
                return ((Integer)mapNamePVID.get(key)).intValue();
            }
        }

        return invalidPVID;
    }
}
