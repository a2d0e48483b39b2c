/*
 * Keeps a running tally, in RAM units, of what each configured item costs: home screens,
 * parameters, categories, the occupancy override, and the system and fan commands. The tally is
 * stored as int properties of a Baja component. Each add, delete or update call works out an
 * amount from the size constants and asks a BKFResourceOptimization helper whether a label or
 * limit is also used by another item. It then charges that amount, frees it from the helper's
 * label or limit store, or moves it to the counter of the item still using it. incrementCounts and
 * decrementCounts keep per-kind parameter counts and open or close one group interval per six
 * parameters. The home screen update path also reads the static skipChecks flag shared by all
 * instances.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimits;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util.IKFResUpdationCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.ArrayList;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/***
 * <p>
 * BKFResourceCounter provides the functionality of counting Resource blocks
 * for both local&remote HO
 * <p>
 * This utilizes the functionality provided by BKFResourceOptimization.java
 */

public class BKFResourceCounter extends BComponent implements IKFResUpdationCallback
{

    /**
     * Feature counters, each holding the RAM units currently charged to one kind of item. They are
     * int properties that start at 0, and the add, delete and update methods below move amounts
     * into them and between them. A few methods check for zero before subtracting, and
     * homeScreenUpdated clamps the home screen counter at zero. Elsewhere a subtraction is applied
     * as computed, so a counter can go negative.
     */
    public static final Property hSCounter = newProperty(0, 0, null);
    public static final Property paramCounter = newProperty(0, 0, null);
    public static final Property categoryCounter = newProperty(0, 0, null);
    public static final Property occOverCounter = newProperty(0, 0, null);
    public static final Property groupIntervalCounter = newProperty(0, 0, null);
    public static final Property fanCounter = newProperty(0, 0, null);
    public static final Property systemCounter = newProperty(0, 0, null);
    public static final Property occupancyUsageCounter = newProperty(0, 0, null);

    /**
     * These hold counts, not RAM units: how many parameters of each variable kind exist.
     * incrementCounts and decrementCounts keep the in, out, in/out, sensor and offset counts. The
     * status, command and bypass methods also step the in, out and in/out counts by one. The
     * in/out, out and sensor counts drive the rule of one group interval per six parameters.
     */
    public static final Property inParamCount = newProperty(0, 0, null);
    public static final Property inOutParamCount = newProperty(0, 0, null);
    public static final Property outParamCount = newProperty(0, 0, null);
    public static final Property sensorParamCount = newProperty(0, 0, null);
    public static final Property offsetParamCount = newProperty(0, 0, null);
    public static final Property otherSendTableCount = newProperty(0, 0, null);
    public static final Property otherFDCount =  newProperty(0, 0, null);
    /**
     * Running total of RAM units across features. Most cost changes are applied both to a feature
     * counter and to this total. The group interval steps in incrementCounts and decrementCounts
     * change only this total and the group interval counter, by one each. getPercentageMemUsed
     * divides this value by m_MAX_MEMORY.
     */
    public static final Property usedMemory =  newProperty(0, 0, null);

    //Resources size
    public static final int m_HS_RAM = 3;
    /**
     * Sizes in RAM units charged per resource: a home screen entry 3, a group interval 1, a fail
     * detect entry 2, a label 8, a limit 9 and a setpoint 4. The cost methods add these to or
     * subtract them from the feature counters and usedMemory.
     */
    public static final int m_GROUP_INTERVAL_RAM = 1;
    public static final int m_SEND_TABLE_RAM = 5;
    public static final int m_FAIL_DETECT_RAM = 2;
    public static final int m_LABEL_RAM = 8;
    public static final int m_LIMIT_RAM = 9;
    public static final int m_SETPT_RAM = 4;
    /**
     * The minimum costs reuse other sizes. A parameter entry is charged as a label (8), a category
     * as a fail detect entry (2) and an occupancy override as a home screen entry (3). Home screen
     * slot costs add m_PARAM_MIN_RAM per slot parameter, so changing m_LABEL_RAM changes those
     * costs as well.
     */
    public static final int m_PARAM_MIN_RAM = m_LABEL_RAM;
    public static final int m_CATEGORY_MIN_RAM = m_FAIL_DETECT_RAM;
    public static final int m_OCCOVER_MIN_RAM = m_HS_RAM;
    /**
     * Ceiling used by getPercentageMemUsed, where 834 used units is 100 percent. The warning level
     * of 750 units works out to about 89.9 percent of it (750 / 834 * 100).
     */
    public static final int m_MAX_MEMORY = 834;
    public static final int m_WARN_MEMORY = 750;
    public static final int MAX_OUT_COUNT = 19;

    //flags
    private boolean sharedSlotCounted;
    /**
     * Each flag holds the latest cmdStatus passed to systemCommandEnabled, occupancyCommandEnabled
     * or fanCommandEnabled; resetFlags clears all three when the component is constructed.
     */
    boolean systemCommandOn;
    boolean occupancyCommandOn;
    boolean fanCommandOn;

    /*+ class BKFResourceCounter  BEGIN +*/

//--------------------------------------------------------------------------
// Property "hSCounter"
//--------------------------------------------------------------------------    

    /**
     * Slot for the <code>hSCounter</code> property.
     * @see #getHSCounter
     * @see #setHSCounter
     */
    
     /** Getter method for the <code>hSCounter</code> property.
     * @see #hSCounter
     */
    public int getHSCounter() { return getInt(hSCounter); }

    /** Setter method for the <code>hSCounter</code> property.
     * @see #hSCounter
     */
    public void setHSCounter(int v) { setInt(hSCounter, v, null); }

//--------------------------------------------------------------------------
// Property "paramCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>paramCounter</code> property.
     * @see #getParamCounter
     * @see #setParamCounter
     */
  
    /** Getter method for the <code>paramCounter</code> property.
     * @see #paramCounter
     */
    public int getParamCounter() { return getInt(paramCounter); }

    /** Setter method for the <code>paramCounter</code> property.
     * @see #paramCounter
     */
    public void setParamCounter(int v) { setInt(paramCounter, v, null); }

//--------------------------------------------------------------------------
// Property "categoryCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>categoryCounter</code> property.
     * @see #getCategoryCounter
     * @see #setCategoryCounter
     */
    
    /** Getter method for the <code>categoryCounter</code> property.
     * @see #categoryCounter
     */
    public int getCategoryCounter() { return getInt(categoryCounter); }

    /** Setter method for the <code>categoryCounter</code> property.
     * @see #categoryCounter
     */
    public void setCategoryCounter(int v) { setInt(categoryCounter, v, null); }

//--------------------------------------------------------------------------
// Property "occOverCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>occOverCounter</code> property.
     * @see #getOccOverCounter
     * @see #setOccOverCounter
     */
  
    /** Getter method for the <code>occOverCounter</code> property.
     * @see #occOverCounter
     */
    public int getOccOverCounter() { return getInt(occOverCounter); }

    /** Setter method for the <code>occOverCounter</code> property.
     * @see #occOverCounter
     */
    public void setOccOverCounter(int v) { setInt(occOverCounter, v, null); }

//--------------------------------------------------------------------------
// Property "groupIntervalCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>groupIntervalCounter</code> property.
     * @see #getGroupIntervalCounter
     * @see #setGroupIntervalCounter
     */
    
    /** Getter method for the <code>groupIntervalCounter</code> property.
     * @see #groupIntervalCounter
     */
    public int getGroupIntervalCounter() { return getInt(groupIntervalCounter); }

    /** Setter method for the <code>groupIntervalCounter</code> property.
     * @see #groupIntervalCounter
     */
    public void setGroupIntervalCounter(int v) { setInt(groupIntervalCounter, v, null); }

//--------------------------------------------------------------------------
// Property "fanCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>fanCounter</code> property.
     * @see #getFanCounter
     * @see #setFanCounter
     */
  
    /** Getter method for the <code>fanCounter</code> property.
     * @see #fanCounter
     */
    public int getFanCounter() { return getInt(fanCounter); }

    /** Setter method for the <code>fanCounter</code> property.
     * @see #fanCounter
     */
    public void setFanCounter(int v) { setInt(fanCounter, v, null); }

//--------------------------------------------------------------------------
// Property "systemCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>systemCounter</code> property.
     * @see #getSystemCounter
     * @see #setSystemCounter
     */
    
    /** Getter method for the <code>systemCounter</code> property.
     * @see #systemCounter
     */
    public int getSystemCounter() { return getInt(systemCounter); }

    /** Setter method for the <code>systemCounter</code> property.
     * @see #systemCounter
     */
    public void setSystemCounter(int v) { setInt(systemCounter, v, null); }

//--------------------------------------------------------------------------
// Property "occupancyUsageCounter"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>occupancyUsageCounter</code> property.
     * @see #getOccupancyUsageCounter
     * @see #setOccupancyUsageCounter
     */
  
    /** Getter method for the <code>occupancyUsageCounter</code> property.
     * @see #occupancyUsageCounter
     */
    public int getOccupancyUsageCounter() { return getInt(occupancyUsageCounter); }

    /** Setter method for the <code>occupancyUsageCounter</code> property.
     * @see #occupancyUsageCounter
     */
    public void setOccupancyUsageCounter(int v) { setInt(occupancyUsageCounter, v, null); }

//--------------------------------------------------------------------------
// Property "inParamCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>inParamCount</code> property.
     * @see #getInParamCount
     * @see #setInParamCount
     */
    
    /** Getter method for the <code>inParamCount</code> property.
     * @see #inParamCount
     */
    public int getInParamCount() { return getInt(inParamCount); }

    /** Setter method for the <code>inParamCount</code> property.
     * @see #inParamCount
     */
    public void setInParamCount(int v) { setInt(inParamCount, v, null); }

//--------------------------------------------------------------------------
// Property "inOutParamCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>inOutParamCount</code> property.
     * @see #getInOutParamCount
     * @see #setInOutParamCount
     */
  
    /** Getter method for the <code>inOutParamCount</code> property.
     * @see #inOutParamCount
     */
    public int getInOutParamCount() { return getInt(inOutParamCount); }

    /** Setter method for the <code>inOutParamCount</code> property.
     * @see #inOutParamCount
     */
    public void setInOutParamCount(int v) { setInt(inOutParamCount, v, null); }

//--------------------------------------------------------------------------
// Property "outParamCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>outParamCount</code> property.
     * @see #getOutParamCount
     * @see #setOutParamCount
     */
    
    /** Getter method for the <code>outParamCount</code> property.
     * @see #outParamCount
     */
    public int getOutParamCount() { return getInt(outParamCount); }

    /** Setter method for the <code>outParamCount</code> property.
     * @see #outParamCount
     */
    public void setOutParamCount(int v) { setInt(outParamCount, v, null); }

//--------------------------------------------------------------------------
// Property "sensorParamCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>sensorParamCount</code> property.
     * @see #getSensorParamCount
     * @see #setSensorParamCount
     */
  
    /** Getter method for the <code>sensorParamCount</code> property.
     * @see #sensorParamCount
     */
    public int getSensorParamCount() { return getInt(sensorParamCount); }

    /** Setter method for the <code>sensorParamCount</code> property.
     * @see #sensorParamCount
     */
    public void setSensorParamCount(int v) { setInt(sensorParamCount, v, null); }

//--------------------------------------------------------------------------
// Property "offsetParamCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>offsetParamCount</code> property.
     * @see #getOffsetParamCount
     * @see #setOffsetParamCount
     */
    
    /** Getter method for the <code>offsetParamCount</code> property.
     * @see #offsetParamCount
     */
    public int getOffsetParamCount() { return getInt(offsetParamCount); }

    /** Setter method for the <code>offsetParamCount</code> property.
     * @see #offsetParamCount
     */
    public void setOffsetParamCount(int v) { setInt(offsetParamCount, v, null); }

//--------------------------------------------------------------------------
// Property "otherSendTableCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>otherSendTableCount</code> property.
     * @see #getOtherSendTableCount
     * @see #setOtherSendTableCount
     */
  
    /** Getter method for the <code>otherSendTableCount</code> property.
     * @see #otherSendTableCount
     */
    public int getOtherSendTableCount() { return getInt(otherSendTableCount); }

    /** Setter method for the <code>otherSendTableCount</code> property.
     * @see #otherSendTableCount
     */
    public void setOtherSendTableCount(int v) { setInt(otherSendTableCount, v, null); }

//--------------------------------------------------------------------------
// Property "otherFDCount"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>otherFDCount</code> property.
     * @see #getOtherFDCount
     * @see #setOtherFDCount
     */
    
    /** Getter method for the <code>otherFDCount</code> property.
     * @see #otherFDCount
     */
    public int getOtherFDCount() { return getInt(otherFDCount); }

    /** Setter method for the <code>otherFDCount</code> property.
     * @see #otherFDCount
     */
    public void setOtherFDCount(int v) { setInt(otherFDCount, v, null); }

//--------------------------------------------------------------------------
// Property "usedMemory"
//--------------------------------------------------------------------------

    /**
     * Slot for the <code>usedMemory</code> property.
     * @see #getUsedMemory
     * @see #setUsedMemory
     */
       
    /** Getter method for the <code>usedMemory</code> property.
     * @see #usedMemory
     */
    public int getUsedMemory() { return getInt(usedMemory); }

    /** Setter method for the <code>usedMemory</code> property.
     * @see #usedMemory
     */
    public void setUsedMemory(int v) { setInt(usedMemory, v, null); }

//--------------------------------------------------------------------------
// Type
//--------------------------------------------------------------------------
    
    public Type getType() { return TYPE; }

    /** Type for this class. */
    public static final Type TYPE = Sys.loadType(BKFResourceCounter.class);

    /*+ class BKFResourceCounter  END +*/

    /**
     * Returns Int
     * <p>
     * 		Adds the memory cost of adding paramter to HO
     */
    public int parameterAdded(BParamDetailsConfig bParamDetailsConfig, boolean occOver, int occIndex,
                              boolean limit, int limitIndex, int category, int slotType) {
        // cost gathers the units this parameter brings and is applied once at the end, to
        // paramCounter and usedMemory. slotCount is reused as scratch space for reading and
        // writing each counter.
        int cost = 0;
        int type = 0;
        int slotCount;

        try {
            // Every parameter starts with one label entry of 8 units.
            cost = cost + m_LABEL_RAM;
            // The occOver flag charges a second label entry, so a parameter with occOver starts at
            // 16 units instead of 8.
            if(occOver)
            {
                cost = cost + m_LABEL_RAM;
            }
            // The resolved type selects both the limit rule here and the count bucket in
            // incrementCounts. Types 0, 3, 4 and 5 skip all limit handling, and any other type may
            // carry a limit. Example: type 1 with a limit, occOver false and category not 2 gives
            // 8 (label) + 9 (limit) + 9 from incrementCounts(1) = 26 units.
            type = BKFResourceOptimization.getActualType(bParamDetailsConfig);
            if(type!=0 && type!=4 && type!=3 && type!=5) {

                BUtilityClass.LOG.trace(stringTable[82] + limit);
                if(limit)
                {
                    cost = cost + m_LIMIT_RAM;
                }

                // With no limit of its own but slotType 5, the 9-unit limit held by the occupancy
                // override counter is taken off that counter and charged to this parameter
                // instead. The override counter drops by 9 here, while usedMemory changes only
                // through the final cost.
                if(!limit && 5 == slotType)
                {
                    // limit cost moves from the occupancy override counter to the parameter
                    slotCount = getOccOverCounter();
                    slotCount = slotCount - m_LIMIT_RAM;
                    setOccOverCounter(slotCount);
                    cost = cost + m_LIMIT_RAM;
                }
            }
            if(!occOver)
            {
                // Without occOver, a category value equal to m_FAIL_DETECT_RAM (2) moves an 8-unit
                // label from the occupancy override counter to this parameter, in the same way as
                // the limit move above.
                if(m_FAIL_DETECT_RAM == category){
                    // label cost moves from the occupancy override counter to the parameter
                    slotCount = getOccOverCounter();
                    slotCount = slotCount - m_LABEL_RAM;
                    setOccOverCounter(slotCount);
                    cost = cost + m_LABEL_RAM;
                }
            }
            // incrementCounts bumps the per-kind count and returns the per-kind size: 2 for type
            // 0, 9 for type 1, 7 for type 2, 5 for types 3 to 5, and 0 for 6 to 8. It may also add
            // one group interval unit straight to usedMemory.
            slotCount = incrementCounts(type);
            cost = cost + slotCount;
            slotCount = getParamCounter();
            slotCount = slotCount + cost;
            setParamCounter(slotCount);
            // usedMemory is read after incrementCounts has run, so a group interval unit written
            // there is kept rather than overwritten by a stale value.
            slotCount = getUsedMemory();
            slotCount = slotCount + cost;
            setUsedMemory(slotCount);
        }
        catch(Exception e)
        {
            // An exception is printed, and counters keep whatever was written before it. The
            // method returns -255 on every path, so callers cannot read the cost from the return
            // value.
            e.printStackTrace();
        }
        return -255;
    }


    /**
     * Returns Boolean
     * <p>
     * 		Reduces the memory cost of deleting paramter from HO
     */
    public boolean parameterDeleted(BKFConfig bKFConfig, BParamDetailsConfig bParamDetailsConfig, String category, BKFResourceOptimization bKFResourceOptimization) {
        // cost collects the units to subtract at the end from paramCounter and usedMemory.
        int cost = 0;
        int type;
        int slotCount;
        String label;
        BLimits limit = null;
        boolean occOver = false;
        int[] shareInfo;

        try {
            // The base label entry of 8 is always part of the amount removed, mirroring the first
            // step of parameterAdded.
            cost = cost + m_LABEL_RAM;
            label = bParamDetailsConfig.getParameterName().toString();
            // The parameter name (label) and its limit decide what can be freed. The helper looks
            // for another parameter of the same category using either one. shareInfo[0] concerns
            // the label and shareInfo[1] the limit, and the code treats -255 as meaning no other
            // user.
            limit = bKFResourceOptimization.getLimitOfParam(bParamDetailsConfig);
            BUtilityClass.LOG.trace(stringTable[43] + bParamDetailsConfig.getParameterType());
            BUtilityClass.LOG.trace(stringTable[46] + label);
            BUtilityClass.LOG.trace(stringTable[45] + limit);
            boolean labelShared = false;
            boolean limitShared = false;
            shareInfo= bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, category, label, limit);
            if((-255 != shareInfo[0]))
            {
                BUtilityClass.LOG.trace(stringTable[48]);
                labelShared = true;
            }

            type = BKFResourceOptimization.getActualType(bParamDetailsConfig);
            // Limit handling runs only for a type other than 0. A limit used by another parameter
            // stays charged where it is. Otherwise a non-null limit is handed to the occupancy
            // override counter (+9 there) if that override uses it, or else removed from the limit
            // store. In both cases 9 more units are subtracted from this parameter.
            if (type != 0) {
                if(-255 != shareInfo[1] ) {
                    limitShared = true;
                    BUtilityClass.LOG.trace(stringTable[41] + limitShared);
                }
                if(!limitShared)
                {
                    occOver = bKFResourceOptimization.isLimitSharedWithOccOver(bKFConfig, limit, null);
                    BUtilityClass.LOG.trace(stringTable[40] + occOver);
                    if(limit!=null)
                    {
                        //add to ocuupancy override counter, if shared with Occupancy override
                        if(occOver){
                            cost = cost + m_LIMIT_RAM;
                            slotCount = getOccOverCounter();
                            slotCount = slotCount + m_LIMIT_RAM;
                            setOccOverCounter(slotCount);
                        }
                        else {
                            BUtilityClass.LOG.trace(stringTable[49]);
                            //reduce limit cost.
                            cost = cost + m_LIMIT_RAM;
                            bKFResourceOptimization.removelimitFromLimitStore(limit);
                        }
                    }
                }
            }
            // The label follows the limit's rule when no parameter of the category shares it. Its
            // 8 units go to the occupancy override counter if that uses the label, or to the home
            // screen counter if a single-parameter home screen uses it. Otherwise the label leaves
            // the store. Each branch adds 8 to cost.
            if (!labelShared) {
                occOver = bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, label, null);
                if (occOver) {
                    BUtilityClass.LOG.trace(stringTable[44]);
                    cost = cost + m_LABEL_RAM;
                    slotCount = getOccOverCounter();
                    slotCount = slotCount + m_LABEL_RAM;
                    setOccOverCounter(slotCount);
                }
                else if(bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, label,null))
                {
                    BUtilityClass.LOG.trace(stringTable[39]);
                    cost = cost + m_LABEL_RAM;
                    slotCount = getHSCounter();
                    slotCount = slotCount + m_LABEL_RAM;
                    setHSCounter(slotCount);
                }
                else {
                    cost = cost + m_LABEL_RAM;
                    bKFResourceOptimization.removelabelFromLabelStore(label);
                }
            }


            BUtilityClass.LOG.trace(stringTable[42] + labelShared);
            // decrementCounts adjusts the counts and returns the per-kind size. Example: a type 1
            // parameter whose limit and label nobody else uses gives 8 + 9 + 8 + 9 = 34 units
            // subtracted.
            slotCount = decrementCounts(type);
            cost = cost + slotCount;

            BUtilityClass.LOG.trace(stringTable[47] + cost);
            slotCount = getParamCounter();
            // Nothing is subtracted when paramCounter is already 0 or below. The share bookkeeping
            // and store removals above have still happened by then, and usedMemory is read after
            // decrementCounts, so its group interval step is kept.
            if(slotCount>0) {
                slotCount = slotCount - cost;
                setParamCounter(slotCount);
                slotCount = getUsedMemory();
                slotCount = slotCount - cost;
                setUsedMemory(slotCount);
            }

        }
        catch(Exception e)
        {
            // On an exception the method returns false, and any counter or store change made
            // before it stays in place.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns Boolean
     * <p>
     * 		Adjusts the memory cost when a parameter of the HO is edited
     */
    public boolean parameterUpdated(BKFConfig bKFConfig, BParamDetailsConfig bParamDetailsConfig, BParamDetailsConfig newParamDetailsConfig, String category, BKFResourceOptimization bKFResourceOptimization) {
        int slotCount;
        int deltaCost = 0;
        String oldLabel;
        String newLabel;
        BLimits oldLimit;
        BLimits newLimit;
        boolean labelChanged;
        boolean limitChanged;
        int index, index2;


        try {
            // The two configs are compared by name and by limit. Throughout this method, the label
            // and limit of bParamDetailsConfig (held in oldLabel and oldLimit) are the ones added
            // to the stores and charged. Those of newParamDetailsConfig are the ones released.
            newLabel = newParamDetailsConfig.getParameterName().toString();
            oldLabel = bParamDetailsConfig.getParameterName().toString();
            labelChanged = false;
            if (newLabel.compareTo(oldLabel) != 0) {
                labelChanged = true;
            }
            newLimit = bKFResourceOptimization.getLimitOfParam(newParamDetailsConfig);
            oldLimit = bKFResourceOptimization.getLimitOfParam(bParamDetailsConfig);
            limitChanged = false;
            // When the old limit is null, the limit counts as changed only if the new one is not
            // null. Otherwise BLimits.equals decides.
            if (oldLimit == null) {
                if (newLimit != null) {
                    limitChanged = true;
                }
            } else {
                if (!(oldLimit.equals(newLimit))) {
                    limitChanged = true;
                }
            }

            if (labelChanged || limitChanged) {
                boolean newlabelPresent = false;
                boolean newlimitPresent = false;
                // If the label of bParamDetailsConfig is not yet in the label store, it is added
                // and 8 units are charged. newlabelPresent then stays false, so only a label that
                // was already stored goes through the share takeover below.
                if (labelChanged) {
                    newlabelPresent = true;
                    index2 = bKFResourceOptimization.getLabelIndex(oldLabel);
                    if ((-255 == index2)) {
                        newlabelPresent = false;
                        bKFResourceOptimization.addlabelToLabelStore(oldLabel);
                        deltaCost = deltaCost + m_LABEL_RAM;
                    }
                }
                // The same rule applies to the limit, at 9 units. A null oldLimit leaves
                // newlimitPresent false and charges nothing.
                if (limitChanged) {
                    newlimitPresent = true;
                    if (oldLimit != null) {
                        index = bKFResourceOptimization.getLimitIndex(oldLimit);
                        if ((-255 == index)) {
                            newlimitPresent = false;
                            bKFResourceOptimization.addlimitToLimitStore(oldLimit);
                            deltaCost = deltaCost + m_LIMIT_RAM;
                        }
                    } else
                        newlimitPresent = false;

                }

                // pairedInfo defaults to {0, 0}, which is not -255. So when neither value was
                // already stored, the takeover branches below do nothing.
                int[] pairedInfo = new int[2];
                if (newlabelPresent) {
                    if (newlimitPresent)
                        pairedInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, category, oldLabel, oldLimit);
                    else
                        pairedInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, category, oldLabel, null);
                } else if (newlimitPresent) {
                    pairedInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, null, oldLimit);
                }

                // A label that was already stored and is not used by another parameter of the
                // category takes over the 8 units held elsewhere. The source is the occupancy
                // override counter, or failing that a single-parameter home screen. The delta
                // rises by 8 and that counter falls by 8.
                if (newlabelPresent && (labelChanged))
                {
                    if ((-255 == pairedInfo[0])) {
                        //if the label is shared with occup override take its label cost over
                        if (bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, oldLabel, null)) {
                            slotCount = getOccOverCounter();
                            slotCount = slotCount - m_LABEL_RAM;
                            setOccOverCounter(slotCount);
                            deltaCost = deltaCost + m_LABEL_RAM;

                        } else if (bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, oldLabel, null)) {
                            deltaCost = deltaCost + m_LABEL_RAM;
                            slotCount = getHSCounter();
                            slotCount = slotCount - m_LABEL_RAM;
                            setHSCounter(slotCount);
                        }
                    }
                }
                // The same takeover applies to a stored limit, at 9 units, but only from the
                // occupancy override counter.
                if (newlimitPresent && (limitChanged)) {
                    if (-255 == pairedInfo[1]) {
                        if (oldLimit != null) {
                            if (bKFResourceOptimization.isLimitSharedWithOccOver(bKFConfig, oldLimit, null)) {
                                slotCount = getOccOverCounter();
                                slotCount = slotCount - m_LIMIT_RAM;
                                setOccOverCounter(slotCount);
                                deltaCost = deltaCost + m_LIMIT_RAM;

                            }

                        }
                    }
                }
                boolean lookForOldLabel = true;
                boolean lookForOldlimit = true;
                // The second share query concerns newParamDetailsConfig and includes its limit
                // only when that limit is non-null.
                if (newLimit == null)
                    lookForOldlimit = false;
                if (lookForOldLabel) {
                    if (lookForOldlimit) {
                        pairedInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, category, newLabel, newLimit);
                    } else {
                        pairedInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, category, newLabel, null);
                    }
                } else if (lookForOldlimit) {
                    pairedInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, null, newLimit);
                }
                // A changed label of newParamDetailsConfig that no other parameter of the category
                // uses is released. Its 8 units move to the occupancy override counter or a
                // single-parameter home screen if either uses it; otherwise the label leaves the
                // store. The delta drops by 8 in each case.
                if (labelChanged) {
                    if ((-255 == pairedInfo[0])) {
                        //if the label being deleted is shared with occup override add label cost to that

                        if (bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, newLabel, null)) {
                            slotCount = getOccOverCounter();
                            slotCount = slotCount + m_LABEL_RAM;
                            setOccOverCounter(slotCount);
                            deltaCost = deltaCost - m_LABEL_RAM;
                        } else if (bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, newLabel, null)) {
                            deltaCost = deltaCost - m_LABEL_RAM;
                            BUtilityClass.LOG.trace(stringTable[52] + deltaCost);
                            slotCount = getHSCounter();
                            slotCount = slotCount + m_LABEL_RAM;
                            setHSCounter(slotCount);
                        } else {
                            bKFResourceOptimization.removelabelFromLabelStore(newLabel);
                            deltaCost = deltaCost - m_LABEL_RAM;
                        }
                    }


                }


                // The released limit follows the same rule at 9 units, with only the occupancy
                // override as an alternative holder.
                if ((lookForOldlimit))
                {
                    if (limitChanged) {
                        if ((-255 == pairedInfo[1])) {
                            if (newLimit != null) {
                                if (bKFResourceOptimization.isLimitSharedWithOccOver(bKFConfig, newLimit, null)) {
                                    slotCount = getOccOverCounter();
                                    slotCount = slotCount + m_LIMIT_RAM;
                                    setOccOverCounter(slotCount);
                                    deltaCost = deltaCost - m_LIMIT_RAM;
                                } else {
                                    bKFResourceOptimization.removelimitFromLimitStore(newLimit);
                                    deltaCost = deltaCost - m_LIMIT_RAM;
                                }
                            }
                        }
                    }
                }
            }


            // On a type change the counts move from the type of newParamDetailsConfig to the type
            // of bParamDetailsConfig. Example: new type 1 and first type 0 give delta -9 + 2 = -7.
            // outParamCount falls by one and inParamCount rises by one.
            if (newParamDetailsConfig.getParameterType().getOrdinal() != bParamDetailsConfig.getParameterType().getOrdinal()) {
                int newType = BKFResourceOptimization.getActualType(newParamDetailsConfig);
                deltaCost = deltaCost - decrementCounts(newType);
                int oldType = BKFResourceOptimization.getActualType(bParamDetailsConfig);
                deltaCost = deltaCost + incrementCounts(oldType);
            }
            BUtilityClass.LOG.trace(stringTable[51] + deltaCost);
            // paramCounter receives the delta before the home screen share is added, so the home
            // screen part lands only in hSCounter and usedMemory.
            slotCount = getParamCounter();
            slotCount = slotCount + deltaCost;
            setParamCounter(slotCount);
            BUtilityClass.LOG.trace(stringTable[51] + deltaCost);
            BUtilityClass.LOG.trace(stringTable[53]);
            // computeParameterHSDelta updates hSCounter itself and returns the same amount. Here
            // that amount is added only to the delta applied to usedMemory.
            deltaCost = deltaCost + (computeParameterHSDelta(bKFConfig, bParamDetailsConfig, newParamDetailsConfig, category));
            slotCount = getUsedMemory();
            slotCount = slotCount + deltaCost;
            BUtilityClass.LOG.trace(stringTable[54]);
            setUsedMemory(slotCount);
        } catch (Exception e) {
            // The method returns true on every path, including after a printed exception that
            // stopped the update partway.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Walks every home screen entry of the configuration and totals how the parameter edit changes
     * slot costs, in steps of m_PARAM_MIN_RAM (8). Label entries (option type 1) are always
     * checked. Other entries are checked only when the parameter bitset is not equivalent before
     * and after the edit. The total is written to hSCounter and also returned.
     */
    private final int computeParameterHSDelta(BKFConfig bKFConfig, BParamDetailsConfig bParamDetailsConfig, BParamDetailsConfig newParamDetailsConfig, String category) {
        int HSDelta = 0;
        // sharedSlotCounted is reset on each call. Across all entries visited in this call, a
        // matching slot can add its 8 units at most once; the two helper methods read and set the
        // flag.
        sharedSlotCounted = false;
        BUtilityClass.LOG.trace(stringTable[61]);
        BUtilityClass.LOG.trace(stringTable[60] + bParamDetailsConfig.getParameterBitset());
        BUtilityClass.LOG.trace(stringTable[63] + newParamDetailsConfig.getParameterBitset());
        BUtilityClass.LOG.trace(stringTable[65] + bParamDetailsConfig.getParameterBitset().equivalent(newParamDetailsConfig.getParameterBitset()));
        BUtilityClass.LOG.trace(stringTable[69] + bParamDetailsConfig.getParameterBitset().equals(newParamDetailsConfig.getParameterBitset()));
        BHomeScreenConfig hsConfig = bKFConfig.getHomeScreenConfig();
        int size;
        int loop;
        size = hsConfig.getDynamicPropertiesArray().length;
        BUtilityClass.LOG.trace(stringTable[67] + size);
        for (loop = 0; loop < size; loop++) {
            // Entries are fetched by a name built from a table prefix plus the loop index, so the
            // dynamic properties must be named with that prefix and with consecutive indexes
            // starting at 0.
            BHomeScreenDetailsConfig homeScreenConfig = (BHomeScreenDetailsConfig) hsConfig.get(stringTable[64] + loop);
            BUtilityClass.LOG.trace(stringTable[62] + homeScreenConfig.getOptionType());
            if (1 == homeScreenConfig.getOptionType()) {
                //label
                HSDelta = adjustHSForLabelParam(bParamDetailsConfig, newParamDetailsConfig, category, HSDelta, homeScreenConfig);
            } else if (!(bParamDetailsConfig.getParameterBitset().equivalent(newParamDetailsConfig.getParameterBitset()))) {
                HSDelta = adjustHSForSlotParam(bParamDetailsConfig, newParamDetailsConfig, category, HSDelta, homeScreenConfig);
            }
        }
        BUtilityClass.LOG.trace(stringTable[59] + HSDelta);
        BUtilityClass.LOG.trace(stringTable[68] + getHSCounter());
        setHSCounter(getHSCounter() + HSDelta);
        BUtilityClass.LOG.trace(stringTable[66] + getHSCounter());
        return HSDelta;
    }

    /**
     * Checks the three parameter slots of one home screen entry. A slot counts only if its
     * parameter has the same name as the new parameter and its category facet equals category.
     * Then a new bitset equal to the slot's adds 8, once per call; otherwise an old bitset equal
     * to the slot's removes 8. Example: name and category match, old bitset matched, new does not:
     * HSDelta drops by 8.
     */
    private final int adjustHSForSlotParam(BParamDetailsConfig bParamDetailsConfig, BParamDetailsConfig newParamDetailsConfig, String category, int HSDelta, BHomeScreenDetailsConfig homeScreenConfig) {
        String[] slots = {stringTable[30], stringTable[14], stringTable[32]};
        BParamDetailsConfig paramDetailsConfigs1;
        BFacets facet;
        for (int slotLoop = 0; slotLoop < slots.length; slotLoop++)
        {
            if (homeScreenConfig.get(slots[slotLoop]) != null)
            {
                paramDetailsConfigs1 = (BParamDetailsConfig) homeScreenConfig.get(slots[slotLoop]);
                // A slot's category is read from its slot facets under a table key. A slot without
                // facets is skipped.
                facet = homeScreenConfig.getSlotFacets(homeScreenConfig.getSlot(slots[slotLoop]));
                if (facet != null) {
                    String categoryString = facet.getFacets().getFacet(stringTable[15]).toString();
                    BUtilityClass.LOG.trace(stringTable[56] + newParamDetailsConfig.getParameterName());
                    BUtilityClass.LOG.trace(stringTable[57] + paramDetailsConfigs1.getParameterName());
                    if ((newParamDetailsConfig.getParameterName().compareTo(paramDetailsConfigs1.getParameterName()) == 0)
                            && (category.compareTo(categoryString) == 0)) {
                        if (newParamDetailsConfig.getParameterBitset().equivalent(paramDetailsConfigs1.getParameterBitset())) {
                            if(!sharedSlotCounted) {
                                HSDelta = HSDelta + m_PARAM_MIN_RAM;
                            }
                            sharedSlotCounted = true;
                            BUtilityClass.LOG.trace(stringTable[55] + HSDelta);
                        } else if (bParamDetailsConfig.getParameterBitset().equivalent(paramDetailsConfigs1.getParameterBitset())) {
                            // remove HSCost
                            HSDelta = HSDelta - m_PARAM_MIN_RAM;
                        }
                    }

                }
            }
        }
        return HSDelta;
    }

    /**
     * For a label home screen entry, only the parameter at slot stringTable[14] is examined. The
     * name and category must match the new parameter. If the entry's label equals the new name, a
     * matching new bitset adds 8 once, unless the old bitset already matched; otherwise an old
     * bitset match removes 8. If the label equals the old name instead and the old bitset matched,
     * 8 is removed.
     */
    private final int adjustHSForLabelParam(BParamDetailsConfig bParamDetailsConfig, BParamDetailsConfig newParamDetailsConfig, String category, int HSDelta, BHomeScreenDetailsConfig homeScreenConfig) {
        BParamDetailsConfig paramDetailsConfigs1 = (BParamDetailsConfig) homeScreenConfig.get(stringTable[14]);
        BFacets facet = homeScreenConfig.getSlotFacets(homeScreenConfig.getSlot(stringTable[14]));
        if (facet != null) {
            String categoryString = facet.getFacets().getFacet(stringTable[15]).toString();
            BUtilityClass.LOG.trace(stringTable[5] + newParamDetailsConfig.getParameterName());
            BUtilityClass.LOG.trace(stringTable[16] + paramDetailsConfigs1.getParameterName());
            if ((newParamDetailsConfig.getParameterName().compareTo(paramDetailsConfigs1.getParameterName()) == 0)
                    && (category.compareTo(categoryString) == 0)) {
                BUtilityClass.LOG.trace(stringTable[10]);
                // An entry without a label value is skipped entirely.
                if (homeScreenConfig.get(stringTable[3]) != null) {
                    String label = homeScreenConfig.get(stringTable[3]).toString();
                    BUtilityClass.LOG.trace(stringTable[2] + label);
                    BUtilityClass.LOG.trace(stringTable[0] + newParamDetailsConfig.getParameterName());
                    BUtilityClass.LOG.trace(stringTable[12] + label.compareTo(newParamDetailsConfig.getParameterName()));
                    if (label.compareTo(newParamDetailsConfig.getParameterName()) == 0) {
                        BUtilityClass.LOG.trace(stringTable[7]);
                        BUtilityClass.LOG.trace(stringTable[11] + newParamDetailsConfig.getParameterBitset());
                        BUtilityClass.LOG.trace(stringTable[1] + paramDetailsConfigs1.getParameterBitset());
                        if (newParamDetailsConfig.getParameterBitset().equivalent(paramDetailsConfigs1.getParameterBitset())) {
                            BUtilityClass.LOG.trace(stringTable[8]);
                            //even after edit, if arrays match AND slot hasnt been added yet, add HS Cost
                            if (!(bParamDetailsConfig.getParameterBitset().equivalent(paramDetailsConfigs1.getParameterBitset()))) {
                                BUtilityClass.LOG.trace(stringTable[6]);
                                BUtilityClass.LOG.trace(stringTable[13]);
                                if(!sharedSlotCounted)
                                {
                                    HSDelta = HSDelta + m_PARAM_MIN_RAM;
                                }
                                sharedSlotCounted=true;
                            }
                        } else {
                            BUtilityClass.LOG.trace(stringTable[17]);
                            //now old Array isnt used, therefore remove this HS
                            if (bParamDetailsConfig.getParameterBitset().equivalent(paramDetailsConfigs1.getParameterBitset())) {
                                BUtilityClass.LOG.trace(stringTable[9]);
                                HSDelta = HSDelta - m_PARAM_MIN_RAM;
                            }
                        }
                    }
                    else if (label.compareTo(bParamDetailsConfig.getParameterName()) == 0
                            && bParamDetailsConfig.getParameterBitset().equivalent(paramDetailsConfigs1.getParameterBitset())) {
                        BUtilityClass.LOG.trace(stringTable[4]);
                        HSDelta = HSDelta - m_PARAM_MIN_RAM;
                    }
                }
            }

        }
        return HSDelta;
    }


    /**
     * Returns int
     * <p>
     * 		Adds the memory cost of adding category to HO
     */
    public int categoryAdded(BCategoryDetailsConfig bCategoryDetailsConfig, boolean occOver, int occoverPresent, int slotType) {
        // cost starts at one fail detect entry (2), and occOver adds an 8-unit label. Without
        // occOver, slotType 2 moves an 8-unit label from the occupancy override counter, and
        // slotType 1 moves 8 units from paramCounter. Example: no occOver and slotType 1 give cost
        // 10; paramCounter falls by 8 while categoryCounter and usedMemory rise by 10.
        int cost = 0;
        int slotCount;

        try {
            cost = cost + m_FAIL_DETECT_RAM;
            if (occOver)
                cost = cost + m_LABEL_RAM;
            if (!occOver) {
                if (2 == slotType) {
                    //update category cost if label being added is shared with occupancy override
                    slotCount = getOccOverCounter();
                    slotCount = slotCount - m_LABEL_RAM;
                    setOccOverCounter(slotCount);
                    cost = cost + m_LABEL_RAM;
                } else if (1 == slotType) {
                    //remove param cost already count for adding param of same name
                    slotCount = getParamCounter();
                    slotCount = slotCount - m_PARAM_MIN_RAM;
                    setParamCounter(slotCount);
                    cost = cost + m_PARAM_MIN_RAM;
                }
            }
            slotCount = getCategoryCounter();
            slotCount = slotCount + cost;
            setCategoryCounter(slotCount);
            //set used memory
            slotCount = getUsedMemory();
            slotCount = slotCount + cost;
            setUsedMemory(slotCount);
        } catch (Exception e) {
            // Exceptions are printed, and the method returns -255 on every path.
            e.printStackTrace();
        }
        return -255;
    }


    /**
     * Returns Boolean
     * <p>
     * 		Reduces the category of category from HO by looping through the
     * 		parameters & removing their cost from HO
     */
    public boolean categoryDeleted(BKFConfig bKFConfig, BCategoryDetailsConfig bCategoryDetailsConfig, BKFResourceOptimization bKFResourceOptimization) {
        int cost = 0;
        int slotCount;

        try {
            // The category's fail detect entry (2) is always part of the amount removed.
            cost = cost + m_FAIL_DETECT_RAM;

            BCategoryParameterConfig parameterConfig;
            BCategoryDetailsConfig categoryDetails;
            String categoryName;
            int categorySize;
            parameterConfig = bKFConfig.getCategoryParameterConfig();
            categoryName = bCategoryDetailsConfig.getCategoryName();
            // Every category entry whose name matches has each of its parameters removed through
            // parameterDeleted. That call does its own store removals and subtracts from
            // paramCounter, not from the category counter.
            Property[] categoryList = parameterConfig.getDynamicPropertiesArray(); //returns an array of type Property.
            categorySize = categoryList.length;

            for (int categoryLoop = 0; categoryLoop < categorySize; categoryLoop++) {
                categoryDetails = (BCategoryDetailsConfig) parameterConfig.get(categoryList[categoryLoop].getName());
                if (categoryDetails.getCategoryName().equals(categoryName)) {
                    BParamDetailsConfig paramDetailsConfig;
                    Property[] paramList = categoryDetails.getDynamicPropertiesArray(); //returns an array of type Property.
                    for (Property property : paramList) {
                        paramDetailsConfig = (BParamDetailsConfig) categoryDetails.get(property.getName());
                        parameterDeleted(bKFConfig, paramDetailsConfig, bCategoryDetailsConfig.getCategoryName().toString(), bKFResourceOptimization);
                    }
                }
            }

            // check whether a parameter of another category carries the category name
            boolean parameterNameShared = false;
            // The break leaves only the inner loop, so the search still walks the remaining
            // categories; once set, the flag stays true.
            for(int categoryLoop=0;categoryLoop< categorySize;categoryLoop++) {
                categoryDetails = (BCategoryDetailsConfig) parameterConfig.get(categoryList[categoryLoop].getName());
                if (!(categoryDetails.getCategoryName().equals(categoryName))) {
                    BParamDetailsConfig paramDetailsConfig;
                    Property[] paramList = categoryDetails.getDynamicPropertiesArray(); //returns an array of type Property.
                    for (Property property : paramList) {
                        paramDetailsConfig = (BParamDetailsConfig) categoryDetails.get(property.getName());
                        if (paramDetailsConfig.getParameterName().equals(categoryName)) {
                            parameterNameShared = true;
                            break;
                        }
                    }
                }
            }
            // If a parameter in another category carries the category name, the 8-unit name entry
            // moves to paramCounter. Otherwise it moves to the occupancy override counter if that
            // uses the name, or else to the home screen counter if a single-parameter home screen
            // uses it. Each of these branches adds 8 to cost.
            if(parameterNameShared)
            {
                cost = cost + m_PARAM_MIN_RAM;
                slotCount = getParamCounter();
                slotCount = slotCount + m_PARAM_MIN_RAM;
                setParamCounter(slotCount);
            }
            else
            {
                parameterNameShared=bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig,categoryName,null);
                if (parameterNameShared) {
                    cost = cost + m_LABEL_RAM;
                    slotCount = getOccOverCounter();
                    slotCount = slotCount + m_LABEL_RAM;
                    setOccOverCounter(slotCount);
                }
                else if(bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, categoryName,null))
                {
                    cost = cost + m_LABEL_RAM;
                    slotCount = getHSCounter();
                    slotCount = slotCount + m_LABEL_RAM;
                    setHSCounter(slotCount);
                }
            }
            // The flag is still false after the home screen branch and in the plain case, so this
            // step runs then too. The name leaves the label store and another 8 is added. Example:
            // a name nobody else uses gives 2 + 8 = 10 units removed; on the home screen path the
            // total is 2 + 8 + 8 = 18.
            if(!parameterNameShared){
                cost = cost + m_LABEL_RAM;
                bKFResourceOptimization.removelabelFromLabelStore(categoryName);
            }
            // The category counter and usedMemory both lose the total. The parameters' own costs
            // were already taken off by parameterDeleted.
            slotCount = getCategoryCounter();
            slotCount = slotCount - cost;
            setCategoryCounter(slotCount);
            //set used memory
            slotCount = getUsedMemory();
            slotCount = slotCount - cost;
            setUsedMemory(slotCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns Boolean
     * <p>
     * 		Modifies the cost of the based on if new category exists in HO
     * 		or not
     */
    public boolean categoryUpdated(BKFConfig bKFConfig, BCategoryDetailsConfig bCategoryDetailsConfig, BCategoryDetailsConfig newCategoryDetailsConfig, BKFResourceOptimization bKFResourceOptimization) {
        int cost = 0;
        int slotCount, index;
        String old_categoryName;
        String category_Name;
        boolean newCategoryPresent;
        int pairedInstances[];

        try {
            // old_categoryName is read from newCategoryDetailsConfig and category_Name from
            // bCategoryDetailsConfig. An unchanged name returns true at once, with no counter
            // touched.
            old_categoryName = newCategoryDetailsConfig.getCategoryName().toString();
            category_Name = bCategoryDetailsConfig.getCategoryName().toString();
            if (old_categoryName.equals(category_Name)) {
                return true;
            }
            //get ordinal for category name in LabelStore
            newCategoryPresent = false;
            // The name from bCategoryDetailsConfig is added to the label store if absent, for 8
            // units. Its share lookup runs only when the name was already stored; otherwise
            // pairedInstances stays {0, 0} and neither branch below applies.
            index = bKFResourceOptimization.getLabelIndex(category_Name);
            if (-255 != index)
                newCategoryPresent = true;
            if (!newCategoryPresent) {
                //add category cost if new category added
                bKFResourceOptimization.addlabelToLabelStore(category_Name);
                cost = cost + m_LABEL_RAM;
            }
            pairedInstances = new int[2];
            if (newCategoryPresent) {
                pairedInstances = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, category_Name, null);
            }
            // A result of -255 means no parameter uses the name, so its 8 units are taken over
            // from the occupancy override counter or from a single-parameter home screen. If
            // neither uses it, the method returns false. Any label store addition made above is
            // kept, and no counter has been written.
            if ((-255 == pairedInstances[0])) {
                    if((bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, category_Name, null)))
                    {
                        //remove old label cost
                        cost = cost + m_LABEL_RAM;
                        slotCount = getOccOverCounter();
                        slotCount = slotCount - m_LABEL_RAM;
                        setOccOverCounter(slotCount);
                    }
                    else
                    {
                        if(!bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, category_Name, null))
                        {
                            return false;
                        }
                        //remove old label cost
                        cost = cost + m_LABEL_RAM;
                        slotCount = getHSCounter();
                        slotCount = slotCount - m_LABEL_RAM;
                        setHSCounter(slotCount);
                    }
            }
            else if((1 ==  pairedInstances[0]))
            {
                //add param cost if a param shares the name
                cost = cost + m_LABEL_RAM;
                slotCount = getParamCounter();
                slotCount = slotCount - m_LABEL_RAM;
                setParamCounter(slotCount);
            }
            newCategoryPresent=true;
            if(newCategoryPresent)
            {
                // The release pass queries category_Name again, but its final branch removes
                // old_categoryName from the label store.
                pairedInstances = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, category_Name, null);
            }
            // On release, the 8 units go back to the occupancy override counter or the home screen
            // counter if either uses the name. Otherwise the name is removed from the store. Each
            // case lowers cost by 8.
            if((-255 ==  pairedInstances[0]))
            {
                if((bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, category_Name, null)))
                {
                    cost = cost - m_LABEL_RAM;
                    slotCount = getOccOverCounter();
                    slotCount = slotCount + m_LABEL_RAM;
                    setOccOverCounter(slotCount);
                }
                else if(bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, category_Name, null))
                {
                    cost = cost - m_LABEL_RAM;
                    slotCount = getHSCounter();
                    slotCount = slotCount + m_LABEL_RAM;
                    setHSCounter(slotCount);
                }
                else
                {
                    bKFResourceOptimization.removelabelFromLabelStore(old_categoryName);
                    cost = cost - m_LABEL_RAM;
                }
            }
            else if((1 ==  pairedInstances[0]))
            {
                //remove param cost already counted for the old category name
                cost = cost - m_LABEL_RAM;
                slotCount = getParamCounter();
                slotCount = slotCount + m_LABEL_RAM;
                setParamCounter(slotCount);
            }
            // Example: a name not yet stored costs 8 in the first pass. If the release pass then
            // finds no user, it subtracts 8, so the category counter and usedMemory end unchanged.
            slotCount = getCategoryCounter();
            slotCount = slotCount + cost;
            setCategoryCounter(slotCount);
            slotCount = getUsedMemory();
            slotCount = slotCount + cost;
            setUsedMemory(slotCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns null
     * <p>
     * 		Adds cost of homescreen to the HO
     */
    public int[] homeScreenAdded(BHomeScreenDetailsConfig bHomeScreenDetailsConfig, int[] hsParamIndexes, int hsLabelIndex) {
        int cost;
        int slotCount;
        BParamDetailsConfig paramDetailsConfigs[];
        int i;
        try {

            // The base cost is one home screen entry (3). Each filled slot whose entry in
            // hsParamIndexes is -1 adds 8, and a label index other than -255 adds 8. Example:
            // three filled slots with indexes {-1, 4, -1} and label index 2 give 3 + 8 + 8 + 8 =
            // 27.
            cost = m_HS_RAM;
            for (i = 0; i < hsParamIndexes.length; i++) {
                BUtilityClass.LOG.trace(stringTable[31] + hsParamIndexes[i]);
            }
            BUtilityClass.LOG.trace(stringTable[28] + hsLabelIndex);
            paramDetailsConfigs = new BParamDetailsConfig[3];
            paramDetailsConfigs[0] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[30]);
            paramDetailsConfigs[1] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[14]);
            paramDetailsConfigs[2] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[32]);
            for (i = 0; i < paramDetailsConfigs.length; i++) {
                if (!(paramDetailsConfigs[i] == null)) {
                    // hsParamIndexes needs an entry at every position up to 2 that has a filled
                    // slot. Note the two sentinels differ: -1 for slots and -255 for the label.
                    if (hsParamIndexes[i] == -1)
                        cost = cost + m_PARAM_MIN_RAM;
                }
            }
            if (hsLabelIndex != -255)
                cost = cost + m_LABEL_RAM;
            slotCount = getHSCounter();
            slotCount = slotCount + cost;
            setHSCounter(slotCount);
            //set UsedMemory
            slotCount = getUsedMemory();
            slotCount = slotCount + cost;
            setUsedMemory(slotCount);
            BUtilityClass.LOG.trace(stringTable[29] + getHSCounter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cost goes only to the counters; the method returns null on every path, including
        // after a printed exception.
        return null;
    }

    /**
     * Returns Boolean
     * <p>
     * 		Reduces cost of homeScreen from HO
     */
    public boolean homeScreenDeleted(BKFConfig bKFConfig, BHomeScreenDetailsConfig bHomeScreenDetailsConfig, BKFResourceOptimization bKFResourceOptimization) {
        int cost = 0;
        int slotCount;
        int optionType;
        BParamDetailsConfig paramDetailsConfigs[];
        String slots[];
        try {
            // The base cost is 3. Option type 0 looks at all three slots, and type 1 looks only at
            // the slot at stringTable[14]. Any other type frees no slot cost.
            cost = m_HS_RAM;
            paramDetailsConfigs = new BParamDetailsConfig[3];
            optionType = bHomeScreenDetailsConfig.getOptionType();
            if (optionType == 0) {
                paramDetailsConfigs[0] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[30]);
                paramDetailsConfigs[1] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[14]);
                paramDetailsConfigs[2] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[32]);
            } else if (1 == optionType) {
                paramDetailsConfigs[1] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[14]);
            }
            slots = new String[3];
            slots[0] = stringTable[30];
            slots[1] = stringTable[14];
            slots[2] = stringTable[32];
            // A slot parameter frees 8 only when the helper reports that the slot does not hold an
            // actual parameter and no other home screen shares it. Otherwise its cost stays where
            // it is counted.
            for (int i = 0; i < paramDetailsConfigs.length; i++) {
                if (!(paramDetailsConfigs[i] == null)) {
                    if(false==bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i]) && (!BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, paramDetailsConfigs[i], bHomeScreenDetailsConfig))) {
                        cost = cost + m_PARAM_MIN_RAM;
                    }
                }
            }
            // For type 1, a label that differs from the slot parameter's name is freed only if no
            // category parameter, occupancy override or other single-parameter home screen uses
            // it. Freeing costs 8 units and removes the label from the store. Example: an unshared
            // slot plus a unique label give 3 + 8 + 8 = 19 units removed.
            if (1 == bHomeScreenDetailsConfig.getOptionType()) {
                if (((paramDetailsConfigs[1] != null) && !(paramDetailsConfigs[1].getParameterName().equals(bHomeScreenDetailsConfig.get(stringTable[3]).toString()))))
                {
                    String label = bHomeScreenDetailsConfig.get(stringTable[3]).toString();
                    int paramIndex[] = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, label, null);
                    if((-255 == paramIndex[0]) && (!bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, label,null)) && (!bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, label, bHomeScreenDetailsConfig)))
                    {
                        cost = cost + m_LABEL_RAM;
                        bKFResourceOptimization.removelabelFromLabelStore(label);
                    }
                }
            }
            slotCount = getHSCounter();
            slotCount = slotCount - cost;
            setHSCounter(slotCount);
            //set UsedMemory
            slotCount = getUsedMemory();
            slotCount = slotCount - cost;
            setUsedMemory(slotCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns Boolean
     * <p>
     * 		Adjusts the cost of a homescreen that has been edited
     */
    public boolean homeScreenUpdated(BKFConfig bKFConfig,
                                     BHomeScreenDetailsConfig bHomeScreenDetailsConfig,
                                     BHomeScreenDetailsConfig newBHomeScreenDetailsConfig,
                                     BKFResourceOptimization bKFResourceOptimization) {
        int cost;
        int slotCount;
        int HSHOCount = 0;
        int HSNewCount = 0;
        try {
            cost = 0;
            BUtilityClass.LOG.trace(stringTable[27]);
            // The option types decide the path: a type change goes to homeScreenTypeChangedDelta,
            // and the same type to homeScreenSameTypeDelta. Both start from cost 0 and return the
            // signed change.
            int ot1 = bHomeScreenDetailsConfig.getOptionType();
            int ot2 = newBHomeScreenDetailsConfig.getOptionType();

            BUtilityClass.LOG.trace(stringTable[22] + ot1 + stringTable[23] + ot2);
            boolean optypeSame = false;
            if (ot1 == ot2)
                optypeSame = true;
            boolean optypeChanged = !optypeSame;
            BUtilityClass.LOG.trace(stringTable[26] + optypeChanged);
            if (optypeChanged) {
                cost = homeScreenTypeChangedDelta(bKFConfig, bHomeScreenDetailsConfig, newBHomeScreenDetailsConfig, bKFResourceOptimization, cost, ot1);
            } else {
                cost = homeScreenSameTypeDelta(bKFConfig, bHomeScreenDetailsConfig, newBHomeScreenDetailsConfig, bKFResourceOptimization, cost, ot1);
                BUtilityClass.LOG.trace(stringTable[21] + cost);
            }
            HSHOCount = getHSCounter();
            HSNewCount = HSHOCount + cost;
            BUtilityClass.LOG.trace(stringTable[24] + HSNewCount);
            // hSCounter is clamped at 0, but usedMemory gets the full unclamped change. Example:
            // hSCounter 5 and cost -8 make hSCounter 0, and usedMemory falls by 8.
            if (HSNewCount < 0)
                HSNewCount = 0;
            setHSCounter(HSNewCount);
            //set used memory
            slotCount = getUsedMemory();
            slotCount = slotCount + cost;
            setUsedMemory(slotCount);
            BUtilityClass.LOG.trace(stringTable[25]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the signed change in home screen cost for an edit that keeps option type ot1. The
     * setParameterBitset calls act on the parameter objects the configs hold, so probing the
     * helper also leaves those objects changed. Each early exit happens only while the static
     * skipChecks flag is false.
     */
    private final int homeScreenSameTypeDelta(BKFConfig bKFConfig, BHomeScreenDetailsConfig bHomeScreenDetailsConfig, BHomeScreenDetailsConfig newBHomeScreenDetailsConfig, BKFResourceOptimization bKFResourceOptimization, int cost, int ot1) {
        if (1 == ot1) {
            // Label path for type 1. The label of the first config is added to the store if
            // absent, for +8. The label of the second config is released, for -8, when no category
            // parameter, occupancy override or other single-parameter home screen uses it.
            if(!(bHomeScreenDetailsConfig.get(stringTable[3]).toString().equals(newBHomeScreenDetailsConfig.get(stringTable[3]).toString() )))
            {
                String label = bHomeScreenDetailsConfig.get(stringTable[3]).toString();
                int index = bKFResourceOptimization.getLabelIndex(label);
                if(-255 == index)
                {
                    bKFResourceOptimization.addlabelToLabelStore(label);
                    cost = cost + m_LABEL_RAM;
                }
                label = newBHomeScreenDetailsConfig.get(stringTable[3]).toString();
                int paramIndex[] = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null,label, null);
                if((-255 == paramIndex[0]) && (!bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, label, null)) &&(!bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig,label,newBHomeScreenDetailsConfig)))
                {
                    bKFResourceOptimization.removelabelFromLabelStore(label);
                    cost = cost - m_LABEL_RAM;
                }
            }
            // newBitSet is read from the first config and oldBitSet from the second. Only a
            // non-zero compareBitSets result leads into the slot cost block.
            BBitSet newBitSet = (BBitSet)(bHomeScreenDetailsConfig.get(stringTable[34]));
            BBitSet oldBitSet = (BBitSet)(newBHomeScreenDetailsConfig.get(stringTable[34]));
            if (BKFResourceOptimization.compareBitSets(newBitSet, oldBitSet) != 0) {
                BParamDetailsConfig oldParamName1 = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(stringTable[14]);
                // The labeled block lets each step stop early. With skipChecks false a break
                // leaves the block; with it true, the later steps also run and may add or subtract
                // more. Example with skipChecks false: the second config's slot holds an actual
                // parameter, so cost rises by 8 and the block ends.
                slotCost:
                {
                    if (bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[14]))
                    {
                        cost = cost + m_PARAM_MIN_RAM;
                        if(!skipChecks)
                        {
                            break slotCost;
                        }
                    }
                    // If the slot parameter already carries the first config's bitset, its 8-unit
                    // charge is dropped.
                    if(oldParamName1.getParameterBitset().equivalent(newBitSet))
                    {
                        cost = cost - m_PARAM_MIN_RAM;
                    }
                    // If another home screen shares the parameter, it takes the new bitset and 8
                    // is charged back. The charge is skipped when the first config's slot is an
                    // actual parameter or the updated parameter is still shared.
                    if(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig,oldParamName1, newBHomeScreenDetailsConfig)) {
                        oldParamName1.setParameterBitset(newBitSet);
                        if(!bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, stringTable[14])
                                && !BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName1, newBHomeScreenDetailsConfig)) {
                            cost = cost + m_PARAM_MIN_RAM;
                        }
                        if(!skipChecks)
                        {
                            break slotCost;
                        }
                    }
                    // The remaining case, with the new bitset in place. A slot that is not an
                    // actual parameter gives back 8 if it is still shared elsewhere, and another 8
                    // when skipChecks is set. An actual parameter slot gives back 8.
                    oldParamName1.setParameterBitset(newBitSet);
                    if(!(bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, stringTable[14])))
                    {
                        if(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig,oldParamName1, newBHomeScreenDetailsConfig))
                        {
                            cost = cost - m_PARAM_MIN_RAM;
                        }
                        if(skipChecks)
                        {
                            cost = cost - m_PARAM_MIN_RAM;
                        }
                    }
                    else
                    {
                        cost = cost - m_PARAM_MIN_RAM;
                    }
                }
                // Whichever path ran, the slot parameter ends up holding the first config's
                // bitset.
                oldParamName1.setParameterBitset(newBitSet);
            }
            // For type 1 this returns here. With skipChecks set the code falls past the type 0
            // block, which needs ot1 0, and returns the same cost at the end.
            if(!skipChecks) {
                return cost;
            }
        }
        // Type 0 path: compares the three slot parameters of both configs, then the first config's
        // bitset against what its slots cover.
        if(ot1 == 0) {
            String slots[] = new String[3];
            slots[0] = stringTable[30];
            slots[1] = stringTable[14];
            slots[2] = stringTable[32];
            BParamDetailsConfig oldParamName[] = new BParamDetailsConfig[3];
            for (int i = 0; i < 3; i++) {
                oldParamName[i] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(slots[i]);
            }
            BParamDetailsConfig newParamName[] = new BParamDetailsConfig[3];
            for (int i = 0; i < 3; i++) {
                newParamName[i] = (BParamDetailsConfig) newBHomeScreenDetailsConfig.get(slots[i]);
            }

            // mark the slots whose parameter differs between the old and the new home screen
            boolean bIsDiffChanged[] = new boolean[3];
            // A filled old slot whose parameter is not equivalent to the new one is marked
            // changed. The new slot then gives back 8 when it is neither an actual parameter nor
            // shared with another home screen. With skipChecks false, a filled old slot skips the
            // check below; an empty old slot with a filled new slot is marked and checked the same
            // way.
            for (int i = 0; i < 3; i++) {
                if(oldParamName[i] != null) {
                    if (!(oldParamName[i].equivalent(newParamName[i]))) {
                        bIsDiffChanged[i] = true;
                        // This inner try keeps one failing slot from aborting the loop; the error
                        // is printed and the next slot is checked.
                        try {
                            if(newBHomeScreenDetailsConfig.get(slots[i]) != null) {
                                BUtilityClass.LOG.trace(stringTable[33]);
                                if (!(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, slots[i]))
                                        && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, newParamName[i], newBHomeScreenDetailsConfig))) {
                                    cost = cost - m_PARAM_MIN_RAM;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(!skipChecks)
                    {
                        continue;
                    }
                }
                if(newParamName[i] != null) {
                    bIsDiffChanged[i] = true;
                    if(newBHomeScreenDetailsConfig.get(slots[i]) != null
                            && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, slots[i]))
                            && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, newParamName[i], newBHomeScreenDetailsConfig))) {
                        cost = cost - m_PARAM_MIN_RAM;
                    }
                }
            }

            BBitSet newBitSet = (BBitSet)(bHomeScreenDetailsConfig.get(stringTable[34]));
            BBitSet oldBitSet = (BBitSet)(newBHomeScreenDetailsConfig.get(stringTable[34]));
            boolean bContinue = false;
            // bContinue records whether any slot changed; with skipChecks false the scan stops at
            // the first one.
            for(int i = 0; i < bIsDiffChanged.length; i++)
            {
                if(bIsDiffChanged[i])
                {
                    bContinue = true;
                    if(!skipChecks)
                    {
                        break;
                    }
                }
            }
            // No slot change and equal bitsets leave nothing more to charge, so the slot-level
            // cost is returned.
            if (BKFResourceOptimization.compareBitSets(oldBitSet, newBitSet) == 0 && !bContinue) {
                return cost;
            }

            // The helper builds a superset from the non-null slot bitsets of the first config.
            // Only if it differs from the first config's own bitset does the patching below run.
            // bitChangedIndices lists the positions that bitset sets beyond the superset.
            ArrayList linearArrays = new ArrayList();
            for(int i = 0; i<oldParamName.length;i++)
            {
                if(oldParamName[i] != null) {
                    linearArrays.add(oldParamName[i].getParameterBitset());
                }
            }
            BBitSet superSet = BKFResourceOptimization.getSuperBitSet(linearArrays);
            boolean patchFound = false;
            if (BKFResourceOptimization.compareBitSets(superSet, newBitSet) != 0) {
                int bitChangedIndices[] = BKFResourceOptimization.getBitPositionsChangedToTrue(superSet, newBitSet);
                for (int i = 0; i < 3; i++) {
                    // A compare result of -1 selects the shrink case. The positions from
                    // getBitPositionsChangedToFalse are cleared in a copy, and the helper is asked
                    // whether another home screen already has a parameter with that trimmed
                    // bitset; -1 means none.
                    if (oldParamName[i] != null || skipChecks) {
                        BBitSet bitSet1 = oldParamName[i].getParameterBitset();
                        int compare = BKFResourceOptimization.compareBitSets(bitSet1, newBitSet);
                        BUtilityClass.LOG.trace(stringTable[38] + compare);
                        if(-1 == compare)
                        {
                            int indices[] = BKFResourceOptimization.getBitPositionsChangedToFalse(bitSet1, newBitSet);
                            BParamDetailsConfig paramDetailsConfigs1 = (BParamDetailsConfig)oldParamName[i].newCopy();
                            BBitSet newBitSet1 = paramDetailsConfigs1.getParameterBitset();
                            for(int j =0 ; j <indices.length ; j++)
                            {
                                newBitSet1 = BUtilityClass.makeBitSet(newBitSet1,indices[j],false);
                            }
                            paramDetailsConfigs1.setParameterBitset(newBitSet1);
                            int paramIndex = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(bKFConfig, paramDetailsConfigs1, bHomeScreenDetailsConfig);
                            // The original bitset is restored right after the actual-parameter
                            // probe, so the probe leaves the slot unchanged. An actual parameter
                            // sets paramIndex to 255, which keeps it out of the -1 branch.
                            BBitSet originalBitSet = oldParamName[i].getParameterBitset();
                            oldParamName[i].setParameterBitset(newBitSet1);
                            if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i])) {
                                paramIndex = 255;
                            }
                            oldParamName[i].setParameterBitset(originalBitSet);
                            // When no other home screen matches the trimmed bitset, the first such
                            // slot also receives the newly set bits (patchFound). The helper is
                            // then asked again with the patched bitset.
                            if(-1 == paramIndex)
                            {
                                if (!patchFound) {
                                    for(int j =0 ; j <bitChangedIndices.length ; j++)
                                    {
                                        newBitSet1 = BUtilityClass.makeBitSet(newBitSet1,bitChangedIndices[j],true);
                                    }
                                    patchFound = true;
                                }
                                paramDetailsConfigs1.setParameterBitset(newBitSet1);
                                paramIndex = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(bKFConfig, paramDetailsConfigs1, bHomeScreenDetailsConfig);
                                boolean actualParameter = bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i]);
                                // If there is still no match, there are three cases. Cost rises by
                                // 8 for an actual parameter not shared elsewhere under the patched
                                // bitset. It falls by 8 if the slot becomes actual under that
                                // bitset. It rises by 8 if the original bitset is shared with home
                                // screens other than the second config. With skipChecks false,
                                // evaluation stops after the first case whose condition holds.
                                adjustCost:
                                {
                                    if (-1 == paramIndex) {
                                        if (actualParameter) {
                                            oldParamName[i].setParameterBitset(newBitSet1);
                                            if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], bHomeScreenDetailsConfig))) {
                                                cost = cost + m_PARAM_MIN_RAM;
                                            }
                                            if (!skipChecks) {
                                                break adjustCost;
                                            }
                                        }
                                        oldParamName[i].setParameterBitset(newBitSet1);
                                        if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i])) {
                                            cost = cost - m_PARAM_MIN_RAM;
                                            if (!skipChecks) {
                                                break adjustCost;
                                            }
                                        }
                                        oldParamName[i].setParameterBitset(originalBitSet);
                                        if (BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], newBHomeScreenDetailsConfig)) {
                                            cost = cost + m_PARAM_MIN_RAM;
                                        }
                                        oldParamName[i].setParameterBitset(newBitSet1);
                                    }
                                }
                                oldParamName[i].setParameterBitset(newBitSet1);
                                if (!skipChecks) {
                                    continue;
                                }
                            }
                            // The trimmed bitset exists elsewhere. For a slot that is not an
                            // actual parameter under its current bitset, 8 is given back when the
                            // original bitset is not shared with home screens other than the
                            // second config. Becoming actual under the trimmed bitset also counts
                            // as the patch. The slot ends with the trimmed bitset.
                            if (-1 != paramIndex) {
                                if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i])) {
                                    oldParamName[i].setParameterBitset(newBitSet1);
                                    if (!skipChecks) {
                                        continue;
                                    }
                                }
                                oldParamName[i].setParameterBitset(newBitSet1);
                                restoreCost:
                                {
                                    if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i])) {
                                        patchFound = true;
                                        oldParamName[i].setParameterBitset(originalBitSet);
                                        if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], newBHomeScreenDetailsConfig))) {
                                            cost = cost - m_PARAM_MIN_RAM;
                                        }
                                        oldParamName[i].setParameterBitset(newBitSet1);
                                        if (!skipChecks) {
                                            break restoreCost;
                                        }
                                    }
                                    oldParamName[i].setParameterBitset(originalBitSet);
                                    if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], newBHomeScreenDetailsConfig))) {
                                        cost = cost - m_PARAM_MIN_RAM;
                                        oldParamName[i].setParameterBitset(newBitSet1);
                                    }
                                }
                                oldParamName[i].setParameterBitset(newBitSet1);
                            }
                        }
                    }
                }
                // No slot absorbed the new bits; an empty list of newly set positions needs no
                // charge. Otherwise each eligible slot gets the new bits added to a copy of its
                // bitset. patchSlot remembers the last eligible slot that the second config holds
                // without an actual parameter, and defaults to 1.
                if (!patchFound) {
                    if (bitChangedIndices != null && bitChangedIndices.length == 0) {
                        return cost;
                    }
                    // look for a slot whose parameter can take the newly set bits
                    BBitSet bitSet3 = BBitSet.DEFAULT;
                    int patchSlot = 1;
                    slotSearch:
                    for (int i = 0; i < 3; i++) {
                        // Each slot that gets past the check below sets patchFound. So with
                        // skipChecks false only the first eligible slot is costed, and the
                        // fallback after the loop runs only when no slot was eligible.
                        if ((!patchFound || skipChecks) && (oldParamName[i] != null || skipChecks)) {
                            BParamDetailsConfig paramDetailsConfigs1 = (BParamDetailsConfig) oldParamName[i].newCopy();
                            bitSet3 = paramDetailsConfigs1.getParameterBitset();
                            for (int j = 0; j < bitChangedIndices.length; j++) {
                                bitSet3 = BUtilityClass.makeBitSet(bitSet3, bitChangedIndices[j], true);
                            }
                            if (newBHomeScreenDetailsConfig.get(slots[i]) != null) {
                                if (bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, slots[i]) && !skipChecks) {
                                    continue;
                                }
                                patchSlot = i;
                            }
                            paramDetailsConfigs1.setParameterBitset(bitSet3);
                            BBitSet originalBitSet = oldParamName[i].getParameterBitset();
                            oldParamName[i].setParameterBitset(bitSet3);
                            // A probe with the patched bitset. If it makes the first config's slot
                            // an actual parameter, 8 is given back when the original bitset is not
                            // shared with home screens other than the second config.
                            if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i])) {
                                patchFound = true;
                                oldParamName[i].setParameterBitset(originalBitSet);
                                if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], newBHomeScreenDetailsConfig))) {
                                    cost = cost - m_PARAM_MIN_RAM;
                                }
                                oldParamName[i].setParameterBitset(bitSet3);
                                if (!skipChecks) {
                                    break slotSearch;
                                }
                            }
                            patchFound = true;
                            oldParamName[i].setParameterBitset(originalBitSet);
                            // Otherwise, a slot that is actual under its original bitset costs 8
                            // more and takes the patched bitset.
                            if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[i])) {
                                cost = cost + m_PARAM_MIN_RAM;
                                oldParamName[i].setParameterBitset(bitSet3);
                                if (!skipChecks) {
                                    break slotSearch;
                                }
                            }
                            BUtilityClass.LOG.trace(stringTable[37] + bitSet3);
                            BUtilityClass.LOG.trace(stringTable[36] + originalBitSet);
                            // A slot whose original bitset is shared outside the second config
                            // costs 8 when the patched bitset is not shared outside the first
                            // config. A slot whose patched bitset is shared outside the first
                            // config gives back 8.
                            if (BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], newBHomeScreenDetailsConfig)) {
                                oldParamName[i].setParameterBitset(bitSet3);
                                if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], bHomeScreenDetailsConfig))) {
                                    cost = cost + m_PARAM_MIN_RAM;
                                    if (!skipChecks) {
                                        break slotSearch;
                                    }
                                }
                                if (!skipChecks) {
                                    continue;
                                }
                            }
                            patchFound = true;
                            oldParamName[i].setParameterBitset(bitSet3);
                            if (BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], bHomeScreenDetailsConfig)) {
                                cost = cost - m_PARAM_MIN_RAM;
                                if (!skipChecks) {
                                    break slotSearch;
                                }
                            }
                        }
                    }
                    // Fallback when no slot was eligible. The slot at patchSlot (1 unless changed)
                    // pays 8 for the patched bitset unless an existing share covers it. In the
                    // shared case, the slot is first replaced by a copy of slot 1's parameter.
                    // bitSet3 is BBitSet.DEFAULT here when no slot was tried.
                    if (!patchFound) {
                        BUtilityClass.LOG.trace(stringTable[35] + patchSlot);
                        addSlotCost:
                        {
                            if (bHomeScreenDetailsConfig.get(slots[patchSlot]) != null) {
                                checkShared:
                                {
                                    if (bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[patchSlot])) {
                                        oldParamName[patchSlot].setParameterBitset(bitSet3);
                                        if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[patchSlot], bHomeScreenDetailsConfig))) {
                                            cost = cost + m_PARAM_MIN_RAM;
                                        }
                                        if (!skipChecks) {
                                            break checkShared;
                                        }
                                    }
                                    if (BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[patchSlot], newBHomeScreenDetailsConfig)) {
                                        oldParamName[patchSlot] = (BParamDetailsConfig) oldParamName[1].newCopy();
                                        if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[patchSlot], bHomeScreenDetailsConfig))) {
                                            cost = cost + m_PARAM_MIN_RAM;
                                        }
                                    }
                                }
                                if (!skipChecks) {
                                    break addSlotCost;
                                }
                            }
                            if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[patchSlot], newBHomeScreenDetailsConfig))) {
                                cost = cost + m_PARAM_MIN_RAM;
                            }
                        }
                        oldParamName[patchSlot].setParameterBitset(bitSet3);
                    }
                }
            }
        }
        return cost;

    }
    /**
     * Returns the signed cost change when the option type differs between the two configs; ot1 is
     * the first config's type. For type 1, the side slots of the second config are released and
     * the slot at stringTable[14] and the label are re-costed. For type 0, the first config's
     * three slot bitsets are reconciled with its own bitset.
     */
    private final int homeScreenTypeChangedDelta(BKFConfig bKFConfig, BHomeScreenDetailsConfig bHomeScreenDetailsConfig, BHomeScreenDetailsConfig newBHomeScreenDetailsConfig, BKFResourceOptimization bKFResourceOptimization, int cost, int ot1) {
        BParamDetailsConfig paramDetailsConfigs1;
        if (1 == ot1)
        {
            // The second config's slots at stringTable[30] and stringTable[32] each give back 8
            // when they hold a parameter that is neither actual nor shared with another home
            // screen.
            if(!(null == newBHomeScreenDetailsConfig.get(stringTable[30]))
                    && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[30]))
                    && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, (BParamDetailsConfig)newBHomeScreenDetailsConfig.get(stringTable[30]), newBHomeScreenDetailsConfig)))
            {
                cost = cost-m_PARAM_MIN_RAM;
            }
            if(!(null == newBHomeScreenDetailsConfig.get(stringTable[32]))
                    && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[32]))
                    && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, (BParamDetailsConfig)newBHomeScreenDetailsConfig.get(stringTable[32]), newBHomeScreenDetailsConfig)))
            {
                cost = cost-m_PARAM_MIN_RAM;
            }
            BParamDetailsConfig oldParamName1 = (BParamDetailsConfig)bHomeScreenDetailsConfig.get(stringTable[14]);
            paramDetailsConfigs1 =(BParamDetailsConfig)newBHomeScreenDetailsConfig.get(stringTable[14]);
            // oldLocalFoundLabel is read from the second config and newLocalFoundLabel from the
            // first. Each stays null when its config has no label value.
            String oldLocalFoundLabel = null;
            String newLocalFoundLabel=null;
            if(!(null == newBHomeScreenDetailsConfig.get(stringTable[3])))
                oldLocalFoundLabel = newBHomeScreenDetailsConfig.get(stringTable[3]).toString();
            if(!(null == bHomeScreenDetailsConfig.get(stringTable[3])))
                newLocalFoundLabel = bHomeScreenDetailsConfig.get(stringTable[3]).toString();
            boolean labelChanged = false;
            if (null == newLocalFoundLabel)
            {
                if (!(null == oldLocalFoundLabel))
                    labelChanged = true;
            }
            else
                labelChanged = (newLocalFoundLabel.equals(oldLocalFoundLabel));
            // When both configs hold an equivalent slot parameter, the second config's slot
            // releases 8 and the first config's slot is charged 8. If the bitset and label already
            // match, this happens only with labelChanged set; otherwise it happens after the slot
            // takes the first config's bitset. Each step also needs its slot to be filled and not
            // an actual parameter.
            if (oldParamName1 != null && oldParamName1.equivalent(paramDetailsConfigs1))
            {
                BBitSet newBitSet = BBitSet.DEFAULT;
                // Without a bitset value in the first config, BBitSet.DEFAULT is used for the
                // comparison.
                if (!(null == (BBitSet) (bHomeScreenDetailsConfig.get(stringTable[34]))))
                    newBitSet = (BBitSet) (bHomeScreenDetailsConfig.get(stringTable[34]));
                if ((newBitSet.equals(paramDetailsConfigs1.getParameterBitset())) && (paramDetailsConfigs1.getParameterName().compareTo(newLocalFoundLabel) == 0))
                {
                    if (labelChanged)
                    {
                        if (newBHomeScreenDetailsConfig.get(stringTable[14]) != null
                                && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[14]))
                                && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, paramDetailsConfigs1, newBHomeScreenDetailsConfig))) {
                            cost = cost - m_PARAM_MIN_RAM;
                        }
                        if (bHomeScreenDetailsConfig.get(stringTable[14]) != null
                                && !(bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, stringTable[14]))) {
                            // result of the share check is not used
                            BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName1, bHomeScreenDetailsConfig);
                            cost = cost + m_PARAM_MIN_RAM;
                        }
                    }
                }
                else
                {
                    if (newBHomeScreenDetailsConfig.get(stringTable[14]) != null
                            && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[14]))
                            && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, paramDetailsConfigs1, newBHomeScreenDetailsConfig))) {
                        cost = cost - m_PARAM_MIN_RAM;
                    }
                    oldParamName1.setParameterBitset(newBitSet);
                    if (bHomeScreenDetailsConfig.get(stringTable[14]) != null
                            && !(bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, stringTable[14]))) {
                        // result of the share check is not used
                        BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName1, bHomeScreenDetailsConfig);
                        cost = cost + m_PARAM_MIN_RAM;
                    }
                }
            }
            else
            {
                // When the slot parameters differ, the second config's slot releases 8 if it is
                // neither actual nor shared. The first config's slot is charged 8 if its bitset
                // must change to the config's bitset and it is not shared elsewhere. It is also
                // charged 8 if it keeps that bitset, its name equals the label and it is not
                // shared.
                if (newBHomeScreenDetailsConfig.get(stringTable[14]) != null
                        && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[14]))
                        && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, paramDetailsConfigs1, newBHomeScreenDetailsConfig))) {
                    cost = cost - m_PARAM_MIN_RAM;
                }
                if (oldParamName1 != null)
                {
                    BBitSet newBitSet = BBitSet.DEFAULT;
                    if (bHomeScreenDetailsConfig.get(stringTable[34]) != null)
                        newBitSet = (BBitSet) (bHomeScreenDetailsConfig.get(stringTable[34]));
                    if (!(oldParamName1.getParameterBitset().equals(newBitSet)))
                    {
                        oldParamName1.setParameterBitset(newBitSet);
                        if (!(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName1, bHomeScreenDetailsConfig)))
                        {
                            cost = cost + m_PARAM_MIN_RAM;
                        }
                    }
                    else
                    {
                        String label = null;
                        if (bHomeScreenDetailsConfig.get(stringTable[3]) != null)
                            label = bHomeScreenDetailsConfig.get(stringTable[3]).toString();
                        if (oldParamName1.getParameterName().equals(label)
                                && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName1, bHomeScreenDetailsConfig)))
                        {
                            cost = cost + m_PARAM_MIN_RAM;
                        }
                    }
                }
            }
            // Label swap. The second config's label frees 8 when no category parameter, override
            // or other single-parameter home screen uses it; it is not removed from the store
            // here. The first config's label costs 8 and joins the store when not yet stored.
            if (labelChanged) {
                int returnVal[] = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, oldLocalFoundLabel, null);
                if (oldLocalFoundLabel != null && -255 == returnVal[0]
                        && !(bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, oldLocalFoundLabel, null))
                        && !(bKFResourceOptimization.isLableSharedWithSingleParamHS(bKFConfig, oldLocalFoundLabel, newBHomeScreenDetailsConfig)))
                {
                    cost = cost - m_LABEL_RAM;
                }
                if (newLocalFoundLabel != null && -255 == bKFResourceOptimization.getLabelIndex(newLocalFoundLabel)) {
                    cost = cost + m_LABEL_RAM;
                    bKFResourceOptimization.addlabelToLabelStore(newLocalFoundLabel);
                }
            }
        }
        else if(ot1 == 0)
        {
            BParamDetailsConfig oldParamName[] = new BParamDetailsConfig[3];
            String slots[] = new String[3];
            slots[0] = stringTable[30];
            slots[1] = stringTable[14];
            slots[2] = stringTable[32];
            ArrayList linearArrays = new ArrayList();
            // If the second config's slot at stringTable[14] holds a parameter that is not actual,
            // the helper marks that slot of the first config as actual and 8 is given back.
            if(!(null == newBHomeScreenDetailsConfig.get(stringTable[14]))
                    && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[14])))
            {
                BKFResourceOptimization.setActualParameterToHS(bKFConfig, bHomeScreenDetailsConfig, stringTable[14]);
                cost = cost - m_PARAM_MIN_RAM;
            }
            for(int i = 0 ; i < 3;i++)
            {
                oldParamName[i] = (BParamDetailsConfig) bHomeScreenDetailsConfig.get(slots[i]);
                if(oldParamName[i] != null)
                    linearArrays.add(oldParamName[i].getParameterBitset());
            }
            // A superset is built from the first config's non-null slot bitsets and compared with
            // the first config's own bitset. A difference lists the newly set positions in
            // bitChangedIndices.
            BBitSet superSet = BKFResourceOptimization.getSuperBitSet(linearArrays);
            BBitSet newBitSet = (BBitSet)(bHomeScreenDetailsConfig.get(stringTable[34]));
            if (BKFResourceOptimization.compareBitSets(superSet, newBitSet) != 0) {
                int bitChangedIndices[] = BKFResourceOptimization.getBitPositionsChangedToTrue(superSet, newBitSet);
                boolean patchFound = false;
                for(int i = 0 ; i < oldParamName.length; i++)
                {
                    if(oldParamName[i] != null)
                    {
                        BBitSet bitSet1 = oldParamName[i].getParameterBitset();
                        int compare = BKFResourceOptimization.compareBitSets(bitSet1, newBitSet);
                        // compare -1 means shrink: the cleared positions are removed in a copy. If
                        // no other home screen has that copy, the first such slot also takes the
                        // new bits (patchFound) and is charged 8 only if the patched copy has no
                        // match either. Later unmatched slots are charged 8 outright. The slot
                        // keeps the resulting bitset.
                        if(-1 == compare)
                        {
                            int indices[] = BKFResourceOptimization.getBitPositionsChangedToFalse(bitSet1, newBitSet);
                            paramDetailsConfigs1 = (BParamDetailsConfig)oldParamName[i].newCopy();
                            BBitSet newBitSet1 = paramDetailsConfigs1.getParameterBitset();
                            for(int j =0 ; j <indices.length ; j++)
                            {
                                newBitSet1 = BUtilityClass.makeBitSet(newBitSet1,indices[j],false);
                            }
                            paramDetailsConfigs1.setParameterBitset(newBitSet1);
                            int paramIndex = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(bKFConfig, paramDetailsConfigs1, bHomeScreenDetailsConfig);
                            if(patchFound && -1 == paramIndex)
                            {
                                cost = cost + m_PARAM_MIN_RAM;
                                oldParamName[i].setParameterBitset(newBitSet1);
                            }
                            if(!patchFound && -1 == paramIndex)
                            {
                                patchFound = true;
                                for(int j =0 ; j <bitChangedIndices.length ; j++)
                                {
                                    newBitSet1 = BUtilityClass.makeBitSet(newBitSet1,bitChangedIndices[j],true);
                                }
                                paramDetailsConfigs1.setParameterBitset(newBitSet1);
                                if(-1 == BKFResourceOptimization.getParamIndexIfPresentInOtherHS(bKFConfig, paramDetailsConfigs1, bHomeScreenDetailsConfig))
                                {
                                    cost = cost + m_PARAM_MIN_RAM;
                                }
                                oldParamName[i].setParameterBitset(newBitSet1);
                            }
                            // For the slot at index 1, 8 is given back if the second config's slot
                            // there holds a parameter that is neither actual nor shared.
                            if(1 == i && newBHomeScreenDetailsConfig.get(stringTable[14]) != null
                                    && !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, stringTable[14]))
                                    && !(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[i], newBHomeScreenDetailsConfig)))
                            {
                                cost = cost - m_PARAM_MIN_RAM;
                            }
                            continue;
                        }
                        // compare 1 means grow: a copy with the new bits that matches another home
                        // screen counts as the patch, and the slot takes that bitset with no
                        // charge.
                        if(1 == compare)
                        {
                            paramDetailsConfigs1 = (BParamDetailsConfig)oldParamName[i].newCopy();
                            BBitSet bitSetLocal = paramDetailsConfigs1.getParameterBitset();
                            for(int j =0 ; j <bitChangedIndices.length ; j++)
                            {
                                bitSetLocal = BUtilityClass.makeBitSet(bitSetLocal,bitChangedIndices[j],true);
                            }
                            paramDetailsConfigs1.setParameterBitset(bitSetLocal);
                            if(-1 != BKFResourceOptimization.getParamIndexIfPresentInOtherHS(bKFConfig, paramDetailsConfigs1, bHomeScreenDetailsConfig))
                            {
                                patchFound = true;
                                oldParamName[i].setParameterBitset(bitSetLocal);
                            }
                        }
                    }
                }
                // With no patch yet, each slot the second config does not hold as an actual
                // parameter is tried with the new bits. A match elsewhere counts as the patch;
                // otherwise that slot becomes the patchSlot candidate, which defaults to 1.
                if(!patchFound)
                {
                    // look for a slot whose parameter can take the newly set bits
                    BBitSet bitSetLocal = BBitSet.DEFAULT;
                    int patchSlot = 1;
                    for(int i = 0 ; i < 3; i++)
                    {
                        if(oldParamName[i] != null)
                        {
                            paramDetailsConfigs1 = (BParamDetailsConfig)oldParamName[i].newCopy();
                            bitSetLocal = paramDetailsConfigs1.getParameterBitset();
                            if(newBHomeScreenDetailsConfig.get(slots[i]) == null
                                    || !(bKFResourceOptimization.isActualParameter(bKFConfig, newBHomeScreenDetailsConfig, slots[i])))
                            {
                                for(int j =0 ; j <bitChangedIndices.length ; j++)
                                {
                                    bitSetLocal = BUtilityClass.makeBitSet(bitSetLocal,bitChangedIndices[j],true);
                                }
                                paramDetailsConfigs1.setParameterBitset(bitSetLocal);
                                if(-1 != BKFResourceOptimization.getParamIndexIfPresentInOtherHS(bKFConfig, paramDetailsConfigs1, bHomeScreenDetailsConfig))
                                {
                                    patchFound = true;
                                    oldParamName[i].setParameterBitset(bitSetLocal);
                                }
                                else
                                {
                                    patchSlot = i;
                                }
                            }
                        }
                    }
                    // With still no patch, 8 is charged if the patchSlot parameter is shared with
                    // home screens other than the second config, or else if the first config's
                    // slot is an actual parameter. The slot then takes the patched bitset.
                    if(!patchFound)
                    {
                        if(BKFResourceOptimization.isParamSharedInOtherHS(bKFConfig, oldParamName[patchSlot], newBHomeScreenDetailsConfig))
                        {
                            cost = cost + m_PARAM_MIN_RAM;
                        }
                        else if(bKFResourceOptimization.isActualParameter(bKFConfig, bHomeScreenDetailsConfig, slots[patchSlot]))
                        {
                            cost = cost + m_PARAM_MIN_RAM;
                        }
                        oldParamName[patchSlot].setParameterBitset(bitSetLocal);
                    }
                }
            }
        }
        return cost;
    }

    /**
     * Returns int
     * <p>
     * 		Adds cost of occOverride to HO
     */
    public int occupancyOverrideAdded(BOverrideDetailsConfig bOverrideDetailsConfig, boolean occOver, int occIndex, boolean byPassSelected, int bypass_occover) {
        int cost = m_HS_RAM;    // Start by adding only the cost of HS
        int slotCount;
        boolean stateSelected = false;

        // occOver charges an 8-unit label entry.
        if (occOver)
            cost = cost + m_LABEL_RAM;
        // Override types other than 0 add the 9-unit limit when bypass is selected and the state
        // slot (stringTable[76]) is absent or false. Example: type 1 with occOver, bypass selected
        // and state false gives 3 + 8 + 9 = 20 units.
        if (bOverrideDetailsConfig.getOverrideType() != 0) {
            if (bOverrideDetailsConfig.get(stringTable[76]) != null)
                stateSelected = ((BBoolean) bOverrideDetailsConfig.get(stringTable[76])).getBoolean();
            if (!stateSelected) {
                if (byPassSelected)
                    cost = cost + m_LIMIT_RAM;
            }
        }
        slotCount = getOccOverCounter();
        slotCount = slotCount + cost;
        setOccOverCounter(slotCount);
        //set used memory
        slotCount = getUsedMemory();
        slotCount = slotCount + cost;
        setUsedMemory(slotCount);

        // The cost goes only to the counters; the method returns -255 on every path.
        return -255;
    }

    /**
     * Returns Boolean
     * <p>
     * 		Reduces the cost of occOverride for its label and Limit if
     * 		Label/limit is not used by any of the other categories or parameters
     */

    public boolean occupancyOverrideDeleted(BKFConfig bKFConfig, BOverrideDetailsConfig bOverrideDetailsConfig, BKFResourceOptimization bKFResourceOptimization) {
        BUtilityClass.LOG.trace(stringTable[81]);
        int cost = 0;
        boolean occOver;
        boolean limitShared;
        int slotCount;
        int overrideType;
        String label = null;
        BLimits limit = null;
        int[] shareInfo;
        boolean stateSelected = false;

        try {
            // Base cost of 3 for the override entry itself.
            cost = cost + m_HS_RAM;
            overrideType = bOverrideDetailsConfig.getOverrideType();
            // A selected state means the bypass was counted, so byPassSelected(false) first takes
            // back its 2 units and one in/out count. No limit is built for that override.
            if (bOverrideDetailsConfig.get(stringTable[76]) != null)
                stateSelected = ((BBoolean) bOverrideDetailsConfig.get(stringTable[76])).getBoolean();
            if (stateSelected)
                byPassSelected(false);

            // The label and limit come from the override type. Type 0 has only a label. Type 1
            // builds a limit from hour and minute values (kind 3), and type 2 builds one from two
            // integer slots (kind 2). Any other type leaves the label null.
            if (overrideType == 0)
                label = stringTable[70];
            else if (1 == overrideType) {
                label = stringTable[72];
                if (!stateSelected) {
                    int[] times = BKFResourceOptimization.getHrMinLimits(bOverrideDetailsConfig);
                    limit = bKFResourceOptimization.createLimits(times[0], times[1], 3);
                }
            } else if (2 == overrideType) {
                label = stringTable[75];
                if(!stateSelected)
                {
                    limit=bKFResourceOptimization.createLimits(((BInteger) bOverrideDetailsConfig.get(stringTable[74])).getInt(),((BInteger) bOverrideDetailsConfig.get(stringTable[71])).getInt(),2);
                }
            }
            BUtilityClass.LOG.trace(stringTable[80] + label);
            BUtilityClass.LOG.trace(stringTable[79] + limit);
            occOver = false;
            limitShared = false;
            // The label and limit count as shared if a category parameter uses them. Only while
            // one of them is still unshared does the helper also check other occupancy overrides,
            // with this override passed in.
            shareInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, label, limit);
            if (-255 != shareInfo[0])
                occOver = true;
            if (-255 != shareInfo[1])
                limitShared = true;
            if (!occOver || !limitShared) {
                occOver = occOver || bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, label, bOverrideDetailsConfig);
                limitShared = limitShared || bKFResourceOptimization.isLimitSharedWithOccOver(bKFConfig, limit, bOverrideDetailsConfig);
            }
            BUtilityClass.LOG.trace(stringTable[80] + occOver);
            BUtilityClass.LOG.trace(stringTable[79] + limitShared);
            // Each unshared item adds its size to the cost and leaves its store. Example: type 1,
            // state false, neither shared gives 3 + 8 + 9 = 20 units taken off the override
            // counter and usedMemory.
            if (!occOver && label != null) {
                cost = cost + m_LABEL_RAM;
                bKFResourceOptimization.removelabelFromLabelStore(label);
            }
            if (!limitShared && limit != null) {
                cost = cost + m_LIMIT_RAM;
                bKFResourceOptimization.removelimitFromLimitStore(limit);
            }
            slotCount = getOccOverCounter();
            slotCount = slotCount - cost;
            setOccOverCounter(slotCount);
            //set used memory
            slotCount = getUsedMemory();
            slotCount = slotCount - cost;
            setUsedMemory(slotCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Re-costs an override edit. The first config's label and limit are the ones added to the
     * stores (+8, +9), and the second config's are the ones released (-8, -9), each only when it
     * changed.
     */
    public boolean occupancyOverrideUpdated(BKFConfig bKFConfig, BOverrideDetailsConfig bOverrideDetailsConfig, BOverrideDetailsConfig newOverrideDetailsConfig, BKFResourceOptimization bKFResourceOptimization) {
        int cost = 0;
        boolean labelChanged;
        boolean limitChanged = false;
        int slotCount;
        String oldLabel = null;
        String newLabel = null;
        BLimits oldLimit = null;
        BLimits newLimit = null;
        int oldOverrideType;
        int newOverrideType;
        int[] shareInfo;
        boolean stateSelected = false;
        boolean newStateSelected = false;
        int index;

        try {
            oldOverrideType = bOverrideDetailsConfig.getOverrideType();
            if (newOverrideDetailsConfig.get(stringTable[76]) != null)
                newStateSelected = ((BBoolean) newOverrideDetailsConfig.get(stringTable[76])).getBoolean();
            if (bOverrideDetailsConfig.get(stringTable[76]) != null)
                stateSelected = ((BBoolean) bOverrideDetailsConfig.get(stringTable[76])).getBoolean();
            // When the state flag differs between the configs, byPassSelected receives the first
            // config's state: true adds the 2-unit bypass cost and false takes it back.
            if (stateSelected != newStateSelected) {
                byPassSelected(stateSelected);
            }
            // Label and limit are derived as in occupancyOverrideDeleted: no limit for type 0, an
            // hour/minute limit (kind 3) for type 1, and a two-integer limit (kind 2) for type 2.
            // No limit is built while the state flag is set.
            if (oldOverrideType == 0) {
                oldLabel = stringTable[70];
            } else if (1 == oldOverrideType) {
                oldLabel = stringTable[72];
                if (!stateSelected) {
                    int[] times = BKFResourceOptimization.getHrMinLimits(bOverrideDetailsConfig);
                    oldLimit = bKFResourceOptimization.createLimits(times[0], times[1], 3);
                }
            } else if (2 == oldOverrideType) {
                oldLabel = stringTable[75];
                if (!stateSelected) {
                    oldLimit = bKFResourceOptimization.createLimits(((BInteger) bOverrideDetailsConfig.get(stringTable[74])).getInt(), ((BInteger) bOverrideDetailsConfig.get(stringTable[71])).getInt(), 2);
                }
            }
            newOverrideType = newOverrideDetailsConfig.getOverrideType();
            if (newOverrideType == 0) {
                newLabel = stringTable[70];
            } else if (1 == newOverrideType) {
                newLabel = stringTable[72];
                if (!newStateSelected) {
                    int[] times = BKFResourceOptimization.getHrMinLimits(newOverrideDetailsConfig);
                    newLimit = bKFResourceOptimization.createLimits(times[0], times[1], 3);
                }
            } else if (2 == newOverrideType) {
                newLabel = stringTable[75];
                if (!newStateSelected) {
                    newLimit = bKFResourceOptimization.createLimits(((BInteger) newOverrideDetailsConfig.get(stringTable[74])).getInt(), ((BInteger) newOverrideDetailsConfig.get(stringTable[71])).getInt(), 2);
                }
            }
            labelChanged = true;
            if (newLabel.compareTo(oldLabel) == 0) {
                labelChanged = false;
            }
            // When the old limit is null, the limit counts as changed only if the new one is
            // non-null. Otherwise isLimitsEqual decides.
            limitChanged = false;
            if (oldLimit == null) {
                if (newLimit != null)
                    limitChanged = true;
            } else {
                limitChanged = !(BKFResourceOptimization.isLimitsEqual(oldLimit, newLimit));
            }
            BUtilityClass.LOG.trace(stringTable[77] + limitChanged + stringTable[73] + oldLimit);
            if (labelChanged || limitChanged) {
                if (labelChanged) {
                    index = bKFResourceOptimization.getLabelIndex(oldLabel);
                    BUtilityClass.LOG.trace(stringTable[78] + index);
                    if (-255 == index) {
                        bKFResourceOptimization.addlabelToLabelStore(oldLabel);
                        cost = cost + m_LABEL_RAM;      //New Label incremented Cost
                    }
                }
                // Only a non-null old limit that is not yet stored is added, for 9 units.
                if (limitChanged) {
                    index = bKFResourceOptimization.getLimitIndex(oldLimit);
                    BUtilityClass.LOG.trace(stringTable[78] + index);
                    if (oldLimit != null && -255 == index) {
                        bKFResourceOptimization.addlimitToLimitStore(oldLimit);
                        cost = cost + m_LIMIT_RAM;
                    }
                }
                // The second config's label and limit are released only if no category parameter
                // and no occupancy override check reports them in use.
                shareInfo = bKFResourceOptimization.isLabelLimitSharedWithCategoryParameter(bKFConfig, null, newLabel, newLimit);
                if (labelChanged && -255 == shareInfo[0]
                        && !bKFResourceOptimization.isLabelSharedWithOccOver(bKFConfig, newLabel, newOverrideDetailsConfig)) {
                    bKFResourceOptimization.removelabelFromLabelStore(newLabel);
                    cost = cost - m_LABEL_RAM;
                }
                if (limitChanged && -255 == shareInfo[1] && newLimit != null
                        && !bKFResourceOptimization.isLimitSharedWithOccOver(bKFConfig, newLimit, newOverrideDetailsConfig)) {
                    bKFResourceOptimization.removelimitFromLimitStore(newLimit);
                    cost = cost - m_LIMIT_RAM;
                }
            }
            // The net cost may be negative and goes to both the override counter and usedMemory.
            // Example: only the limit changes, the old limit is newly stored and the new one is
            // unused, giving +9 - 9 = 0.
            slotCount = getOccOverCounter();
            slotCount = slotCount + cost;
            setOccOverCounter(slotCount);
            //set used memory
            slotCount = getUsedMemory();
            slotCount = slotCount + cost;
            setUsedMemory(slotCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A selected bypass costs 2 units on the override counter and usedMemory, plus one in/out
     * count. Deselecting reverses exactly that, without checking for zero.
     */
    public void byPassSelected(boolean status) {
        boolean stateSelected = status;

        if (stateSelected) {
            setOccOverCounter(getOccOverCounter() + 2);
            setUsedMemory(getUsedMemory() + 2);
            setInOutParamCount(getInOutParamCount() + 1);
        }
         else {
            setOccOverCounter(getOccOverCounter() - 2);
            setUsedMemory(getUsedMemory() - 2);
            setInOutParamCount(getInOutParamCount() - 1);
        }
    }

    /**
     * Returns false without reading any counter.
     */
    public boolean checkForWarningOrError() {
        return false;
    }

    /**
     * The selected argument is not read; type decides. Any type other than 2 adds 2 units and one
     * in count. Type 2 removes them, but only while the override counter is non-zero, and returns
     * false when it is 0.
     */
    public boolean occupancyStatusSelected(int type, boolean selected) {
        if (2 != type) {
            setOccOverCounter(getOccOverCounter() + 2);
            setUsedMemory(getUsedMemory() + 2);
            setInParamCount(getInParamCount() + 1);
            return true;
        }
        if (getOccOverCounter() != 0) {
            setOccOverCounter(getOccOverCounter() - 2);
            setUsedMemory(getUsedMemory() - 2);
            setInParamCount(getInParamCount() - 1);
            return true;
        }
        return false;
    }

    /**
     * Enabling costs 5 plus a setpoint entry (4), 9 units in all, and one out count. Disabling
     * removes them when the override counter is non-zero; otherwise it returns false with no
     * change. The flag is stored either way.
     */
    public boolean occupancyCommandEnabled(boolean cmdStatus) {
        occupancyCommandOn = cmdStatus;
        if (cmdStatus) {
            setOccOverCounter(getOccOverCounter() + 5 + m_SETPT_RAM);
            setUsedMemory(getUsedMemory() + 5 + m_SETPT_RAM);
            setOutParamCount(getOutParamCount() + 1);
            return true;
        }
        if (getOccOverCounter() != 0) {
            setOccOverCounter(getOccOverCounter() - 5 - m_SETPT_RAM);
            setUsedMemory(getUsedMemory() - 5 - m_SETPT_RAM);
            setOutParamCount(getOutParamCount() - 1);
            return true;
        }
        return false;
    }

    /**
     * The same 2-unit, one-in-count step as the occupancy status, applied to the system counter. A
     * zero counter makes deselecting a no-op, and true is returned every time.
     */
    public boolean systemStatusSelected(boolean status) {
        if (status) {
            setSystemCounter(getSystemCounter() + 2);
            setUsedMemory(getUsedMemory() + 2);
            setInParamCount(getInParamCount() + 1);
        } else {
            if (getSystemCounter() != 0) {
                setSystemCounter(getSystemCounter() - 2);
                setUsedMemory(getUsedMemory() - 2);
                setInParamCount(getInParamCount() - 1);
            }
        }
        return true;
    }

    /**
     * Charges or removes 9 units (5 + m_SETPT_RAM) and one out count on the system counter, with
     * the removal skipped while that counter is 0. The config argument is received but not read.
     */
    public boolean systemCommandEnabled(BSysStatusAndCommandConfig sysPtrCmpDetailsConfig, boolean cmdStatus) {
        systemCommandOn = cmdStatus;
        BUtilityClass.LOG.trace(stringTable[58]);
        if (cmdStatus) {
            setSystemCounter(getSystemCounter() + 5 + m_SETPT_RAM);
            setUsedMemory(getUsedMemory() + 5 + m_SETPT_RAM);
            setOutParamCount(getOutParamCount() + 1);
        } else {
            if (getSystemCounter() != 0) {
                setSystemCounter(getSystemCounter() - 5 - m_SETPT_RAM);
                setUsedMemory(getUsedMemory() - 5 - m_SETPT_RAM);
                setOutParamCount(getOutParamCount() - 1);
            }
        }
        return true;
    }

    /**
     * Adds or removes 9 units and one out count on the fan counter. Enabling returns true when the
     * counter is positive afterwards. Disabling returns true when the counter was non-zero and has
     * been reduced. Otherwise the result is false.
     */
    public boolean fanCommandEnabled(boolean cmdStatus) {
        fanCommandOn = cmdStatus;
        if (cmdStatus) {
            setFanCounter(getFanCounter() + 5 + m_SETPT_RAM);
            setUsedMemory(getUsedMemory() + 5 + m_SETPT_RAM);
            setOutParamCount(getOutParamCount() + 1);
            if (getFanCounter() > 0) {
                return true;
            }
        } else {
            if (getFanCounter() != 0) {
                setFanCounter(getFanCounter() - 5 - m_SETPT_RAM);
                setUsedMemory(getUsedMemory() - 5 - m_SETPT_RAM);
                setOutParamCount(getOutParamCount() - 1);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns int
     * <p>
     * 		Adds the cost of varType of a paramter in HO
     */
    public int incrementCounts(int arrayType) {
        // Maps a resolved parameter type to its count and size. Type 0: one in count, size 2. Type
        // 1: one out count, size 9. Type 2: one in/out count, size 7. Types 3 to 5 share the
        // sensor count, size 5. Types 6 to 8 bump the offset count with size 0, and any other
        // value changes nothing and returns 0.
        int resourceSize=0;
        int inParamCount;
        int inOutParamCount;
        int outParamCount;
        int sensorParamCount;
        int offsetParamCount;
        int groupInterval;
            switch (arrayType) {
                case (0):
                    resourceSize=2;
                    inParamCount = getInParamCount();
                    inParamCount++;
                    setInParamCount(inParamCount);
                    break;
                case (1):
                    resourceSize=9;
                    outParamCount = getOutParamCount();
                    outParamCount++;
                    setOutParamCount(outParamCount);
                    BUtilityClass.LOG.trace(stringTable[50] + outParamCount);
                    // Group intervals are charged per six out parameters. When the new count is 1,
                    // 7, 13 and so on (count % 6 == 1), the group interval counter and usedMemory
                    // each rise by 1. Example: outParamCount 6 becomes 7, and 7 % 6 = 1, so one
                    // interval is added. That unit is not part of the returned size.
                    if (1 == (outParamCount % 6)) {
                        groupInterval = getGroupIntervalCounter();
                        groupInterval++;
                        setGroupIntervalCounter(groupInterval);
                        groupInterval = getUsedMemory();
                        groupInterval++;
                        setUsedMemory(groupInterval);
                    }
                    break;
                case (2):
                    inOutParamCount = getInOutParamCount();
                    resourceSize=7;
                    inOutParamCount++;
                    // The same six-per-interval rule applies to the in/out count; the new count is
                    // stored after the check.
                    if (1 == (inOutParamCount % 6)) {
                        groupInterval = getGroupIntervalCounter();
                        groupInterval++;
                        setGroupIntervalCounter(groupInterval);
                        groupInterval = getUsedMemory();
                        groupInterval++;
                        setUsedMemory(groupInterval);
                    }
                    setInOutParamCount(inOutParamCount);
                    BUtilityClass.LOG.trace(stringTable[19] + inOutParamCount);
                    break;
                case (3):
                case (4):
                case (5):
                    sensorParamCount = getSensorParamCount();
                    BUtilityClass.LOG.trace(stringTable[20] + sensorParamCount);
                    sensorParamCount++;
                    resourceSize=5;
                    // Sensor types 3 to 5 use one shared count for this rule, so the first sensor
                    // of any of those types opens an interval.
                    if (1 == (sensorParamCount % 6)) {
                        groupInterval = getGroupIntervalCounter();
                        groupInterval++;
                        setGroupIntervalCounter(groupInterval);
                        groupInterval = getUsedMemory();
                        groupInterval++;
                        setUsedMemory(groupInterval);
                    }
                    setSensorParamCount(sensorParamCount);
                    break;
                case (6):
                case (7):
                case (8):
                    offsetParamCount = getOffsetParamCount();
                    offsetParamCount++;
                    setOffsetParamCount(offsetParamCount);
                    break;
                default:
            }
            return resourceSize;
    }
    /**
     * Returns int
     * <p>
     * 		Reduces the cost of varType of a paramter fopm HO
     */
    public int decrementCounts(int arrayType) {
        // Reverses incrementCounts with the same sizes and returns the size to subtract. An
        // interval is released when the count left after decrementing is a multiple of six.
        int resourceSize=0;
        int inParamCount;
        int inOutParamCount;
        int outParamCount;
        int sensorParamCount;
        int offsetParamCount;
        int groupInterval;
        switch (arrayType) {
            case (0):
                resourceSize=2;
                inParamCount = getInParamCount();
                inParamCount--;
                setInParamCount(inParamCount);
                break;
            case (1):
                resourceSize=9;
                outParamCount = getOutParamCount();
                outParamCount--;
                // Example: outParamCount 7 becomes 6, and 6 % 6 = 0, so the interval opened at 7
                // is released; 1 becoming 0 likewise releases the first interval. A count already
                // at 0 goes to -1, and -1 % 6 is -1 in Java, so no interval is released then.
                if (0 == (outParamCount % 6)) {
                    groupInterval = getGroupIntervalCounter();
                    groupInterval--;
                    setGroupIntervalCounter(groupInterval);
                    groupInterval = getUsedMemory();
                    groupInterval--;
                    setUsedMemory(groupInterval);
                }
                setOutParamCount(outParamCount);
                BUtilityClass.LOG.trace(stringTable[18] + outParamCount);
                break;
            case (2):
                inOutParamCount = getInOutParamCount();
                resourceSize=7;
                inOutParamCount--;
                if (0 == (inOutParamCount % 6)) {
                    groupInterval = getGroupIntervalCounter();
                    groupInterval--;
                    setGroupIntervalCounter(groupInterval);
                    groupInterval = getUsedMemory();
                    groupInterval--;
                    setUsedMemory(groupInterval);
                }
                setInOutParamCount(inOutParamCount);
                BUtilityClass.LOG.trace(stringTable[19] + inOutParamCount);
                break;
            case (3):
            case (4):
            case (5):
                sensorParamCount = getSensorParamCount();
                resourceSize=5;
                BUtilityClass.LOG.trace(stringTable[20] + sensorParamCount);
                sensorParamCount--;
                // For sensors, the release also requires the group interval counter to be 0 or
                // more before it is decremented.
                if (0 == (sensorParamCount % 6) && getGroupIntervalCounter() >= 0) {
                    groupInterval = getGroupIntervalCounter();
                    groupInterval--;
                    setGroupIntervalCounter(groupInterval);
                    groupInterval = getUsedMemory();
                    groupInterval--;
                    setUsedMemory(groupInterval);
                }
                setSensorParamCount(sensorParamCount);
                break;
            case (6):
            case (7):
            case (8):
                // Offset kinds only change their count; the returned size stays 0, so their
                // removal frees no units.
                offsetParamCount = getOffsetParamCount();
                offsetParamCount--;
                setOffsetParamCount(offsetParamCount);
                break;
            default:
        }
        return resourceSize;
    }


    //------------------------------------------------------------------------------------------------------

    /*
     * <p>
     * 		Return the percentage of memory used
     */
    public float getPercentageMemUsed() {
        // Float division against 834: 417 used units give 50.0, and 750 give about 89.93.
        float percent = getUsedMemory() / (float) m_MAX_MEMORY * 100.0f;
        return percent;
    }

    /*
     * <p>
     * 		Return the count of in, out and in/out params
     */
    public int getTotalParamCount() {
        // Sensor and offset counts are not included in this total.
        int count = getInParamCount() + getOutParamCount() + getInOutParamCount();
        return count;
    }

    /*
     * <p>
     * 		Return the count of outParam
     */
    public int getSetPtParamCount() {
        // Only outParamCount is counted; the status and command methods add to it as well as
        // out-type parameters.
        int count = 0;
        count = count + getOutParamCount();
        return count;
    }

    public void setLabelStore(BKFLabelStore labelStore) {
    }

    public void setLimitStore(BLimitsStore limitStore) {
    }

    /**
     * Clears sharedSlotCounted and the three command flags. It does not touch the counter
     * properties or the static skipChecks.
     */
    private final void resetFlags(){
        sharedSlotCounted = false;
        systemCommandOn = false;
        occupancyCommandOn = false;
        fanCommandOn = false;
    }

    /**
     * The counter properties start at 0 from their property definitions; only the instance flags
     * are reset here.
     */
    public BKFResourceCounter()
    {
        resetFlags();
    }

    // when set, the home screen cost checks fall through instead of leaving early
    public static boolean skipChecks;

    /**
     * Index-addressed text used as log message prefixes and as slot and facet names; for example,
     * indexes 30, 14 and 32 name the three home screen parameter slots and 34 the bitset slot.
     * Each entry is built once, at class load, by passing through xorDecodeChars and then
     * decodeString.
     */
    private static final String[] stringTable = {
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")), decodeString(xorDecodeChars(""))
    };


    /**
     * A one-character input has that character XORed with a fixed value in place. Longer input is
     * returned unchanged, as the same array.
     */
    private static char[] xorDecodeChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length < 2)
        {
            ac[0] = (char)(ac[0] ^ '\177');
            return ac;
        } else
        {
            return ac;
        }
    }

    /**
     * XORs each character in place with one of five fixed values chosen by its position modulo 5:
     * positions 0, 5 and 10 share one value, positions 1, 6 and 11 the next, and so on. The result
     * is interned, so equal entries share one String instance.
     */
    private static String decodeString(char ac[])
    {
        for(int j = 0; j < ac.length; j++)
        {
            ac[j] = (char)(ac[j] ^ ((char)(j % 5 != 0 ? j % 5 != 1 ? j % 5 != 2 ? j % 5 != 3 ? 127 : 31 : 89 : 59 : 11)));
        }
        return new String(ac).intern();
    }
}
