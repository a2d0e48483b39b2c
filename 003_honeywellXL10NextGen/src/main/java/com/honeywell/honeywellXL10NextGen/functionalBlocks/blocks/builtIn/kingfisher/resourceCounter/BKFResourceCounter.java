/*
 * Keeps a running byte budget for five controller memory files while a configuration is edited,
 * with every tally stored as an int property of this Baja component. Add, delete and update
 * callbacks for parameters, categories, home screens, occupancy overrides, commands and schedules
 * turn the RAM constants into a byte delta. They charge it to the owning area counter and to the
 * file totals, and adjust label, limit and parameter-kind counts. The BKFResourceOptimization
 * passed in owns the label, limit and enumeration stores and answers the sharing queries, and a
 * shared item's bytes move between area counters instead of being freed. Many branches turn on the
 * static ZioResourceCounter.flowSwitch.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumeration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BMiddleAlertLabelTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlertLabelTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BTR70ResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.IKFResUpdationCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Tracks the controller resource usage (files, labels, limits and parameter counts)
 * while the configuration is edited.
 */
public class BKFResourceCounter extends BComponent implements IKFResUpdationCallback
{
    	
	/**
	 * Each getter and setter pair below reads or writes one int slot of this component, and the
	 * setters pass a null context with no range check, so a counter stays non-negative only while
	 * every add is matched by its delete. The counters named after areas (HS, param, category,
	 * occOver, groupInterval, fan, system) hold the file 1 bytes charged to that area. The Count
	 * properties hold numbers of items.
	 */
	public int getHSCounter()
    {
        return getInt(hSCounter);
    }

    public void setHSCounter(int v)
    {
        setInt(hSCounter, v, null);
    }

    /**
     * Bytes of file 1 charged to parameters; parameterAdded, parameterDeleted and parameterUpdated
     * move it in step with file1Used, and label sharing moves 8-byte amounts between it and the
     * other area counters.
     */
    public int getParamCounter()
    {
        return getInt(paramCounter);
    }

    public void setParamCounter(int v)
    {
        setInt(paramCounter, v, null);
    }

    public int getCategoryCounter()
    {
        return getInt(categoryCounter);
    }

    public void setCategoryCounter(int v)
    {
        setInt(categoryCounter, v, null);
    }

    /**
     * Bytes charged to occupancy overrides, including bypass and command charges; labels and
     * limits shared with parameters or categories move in and out of it without changing
     * file1Used.
     */
    public int getOccOverCounter()
    {
        return getInt(occOverCounter);
    }

    public void setOccOverCounter(int v)
    {
        setInt(occOverCounter, v, null);
    }

    /**
     * One byte per group of six out, sensor or in-out parameters, kept in step with file1Used by
     * incrementCounts, decrementCounts and the schedule send-table code.
     */
    public int getGroupIntervalCounter()
    {
        return getInt(groupIntervalCounter);
    }

    public void setGroupIntervalCounter(int v)
    {
        setInt(groupIntervalCounter, v, null);
    }

    public int getFanCounter()
    {
        return getInt(fanCounter);
    }

    public void setFanCounter(int v)
    {
        setInt(fanCounter, v, null);
    }

    public int getSystemCounter()
    {
        return getInt(systemCounter);
    }

    public void setSystemCounter(int v)
    {
        setInt(systemCounter, v, null);
    }

    public int getOccupancyUsageCounter()
    {
        return getInt(occupancyUsageCounter);
    }

    public void setOccupancyUsageCounter(int v)
    {
        setInt(occupancyUsageCounter, v, null);
    }

    /**
     * Counts kind-0 parameters from incrementCounts plus one each for a selected occupancy status
     * and system status. It feeds getNonHiddenParamCount and getTotalParamCount.
     */
    public int getInParamCount()
    {
        return getInt(inParamCount);
    }

    public void setInParamCount(int v)
    {
        setInt(inParamCount, v, null);
    }

    /**
     * Counts kind-2 parameters plus one per bypass, network-setpoint or fan select-and-enable
     * charge. incrementCounts and the schedule send-table code also combine it with the schedule's
     * event count to decide group bytes.
     */
    public int getInOutParamCount()
    {
        return getInt(inOutParamCount);
    }

    public void setInOutParamCount(int v)
    {
        setInt(inOutParamCount, v, null);
    }

    /**
     * Counts kind-1 parameters plus one per enabled occupancy, system or fan command. Each of them
     * carries 4 bytes of file 2, which is why the full file 2 rebuilds add 4 times this count.
     */
    public int getOutParamCount()
    {
        return getInt(outParamCount);
    }

    public void setOutParamCount(int v)
    {
        setInt(outParamCount, v, null);
    }

    /**
     * Counts parameters of kinds 3, 4 and 5 in incrementCounts; it takes part in group bytes and
     * in the bitmap count.
     */
    public int getSensorParamCount()
    {
        return getInt(sensorParamCount);
    }

    public void setSensorParamCount(int v)
    {
        setInt(sensorParamCount, v, null);
    }

    /**
     * Counts parameters of kinds 6, 7 and 8, and, when flowSwitch is set, kind 2 as well. It adds
     * bitmap bits but no file 1 bytes of its own.
     */
    public int getOffsetParamCount()
    {
        return getInt(offsetParamCount);
    }

    public void setOffsetParamCount(int v)
    {
        setInt(offsetParamCount, v, null);
    }

    public int getOtherSendTableCount()
    {
        return getInt(otherSendTableCount);
    }

    public void setOtherSendTableCount(int v)
    {
        setInt(otherSendTableCount, v, null);
    }

    public int getOtherFDCount()
    {
        return getInt(otherFDCount);
    }

    public void setOtherFDCount(int v)
    {
        setInt(otherFDCount, v, null);
    }

    /**
     * Bytes of file 1 in use. Most area counter changes are mirrored here, but command charges put
     * 5 of their 9 bytes here and 4 on file2Used.
     */
    public int getFile1Used()
    {
        return getInt(file1Used);
    }

    public void setFile1Used(int v)
    {
        setInt(file1Used, v, null);
    }

    /**
     * Bytes of file 2 in use: the parameter bitmap at ceil(count / 8) bytes, 4 bytes per out
     * parameter and, in the full rebuilds, 1 byte for the home screen.
     */
    public int getFile2Used()
    {
        return getInt(file2Used);
    }

    public void setFile2Used(int v)
    {
        setInt(file2Used, v, null);
    }

    /**
     * No method of this class changes it; getPercentageFile3Used only reads it.
     */
    public int getFile3Used()
    {
        return getInt(file3Used);
    }

    public void setFile3Used(int v)
    {
        setInt(file3Used, v, null);
    }
    
    /**
     * Bytes of file 4 for enumerations and the schedule tables; scheduleCommandUpdated overwrites
     * it with a figure derived from the stores.
     */
    public int getFile4Used()
    {
        return getInt(file4Used);
    }

    public void setFile4Used(int v)
    {
        setInt(file4Used, v, null);
    }
    
    /**
     * Bytes of file 5, set as a whole by alertLabelsUpdated from the selected model.
     */
    public int getFile5Used()
    {
        return getInt(file5Used);
    }

    public void setFile5Used(int v)
    {
        setInt(file5Used, v, null);
    }

    /**
     * Number of label rows this counter holds charged, each costing m_LABEL_RAM bytes; it moves by
     * one whenever a label row is added to or removed from the store here.
     */
    public int getLabelCount()
    {
        return getInt(labelCount);
    }

    public void setLabelCount(int v)
    {
        setInt(labelCount, v, null);
    }

    /**
     * Number of limit rows held charged, each costing m_LIMIT_RAM bytes.
     */
    public int getLimitCount()
    {
        return getInt(limitCount);
    }

    public void setLimitCount(int v)
    {
        setInt(limitCount, v, null);
    }

    /**
     * Changed only by calculateHiddenParamWMConfig, which the home-screen methods call when a slot
     * gains or loses its own charge; it adds bits to the file 2 bitmap.
     */
    public int getHiddenParamCount()
    {
        return getInt(hiddenParamCount);
    }

    public void setHiddenParamCount(int v)
    {
        setInt(hiddenParamCount, v, null);
    }

    /**
     * Supplies the file sizes for the limit getters. Its default is a BTR70ResourceLimits
     * instance, and the cast expects any replacement to be a BAbstractResourceLimits.
     */
    public BAbstractResourceLimits getResourceLimits()
    {
        return (BAbstractResourceLimits)get(resourceLimits);
    }

    public void setResourceLimits(BAbstractResourceLimits v)
    {
        set(resourceLimits, v, null);
    }

    /**
     * The three exclude counts are subtracted from the bitmap count, so occupancy status and
     * command items raise the in, out or in-out totals without adding bitmap bits.
     */
    public int getExcludeInParamCount()
    {
        return getInt(excludeInParamCount);
    }

    public void setExcludeInParamCount(int v)
    {
        setInt(excludeInParamCount, v, null);
    }

    public int getExcludeOutParamCount()
    {
        return getInt(excludeOutParamCount);
    }

    public void setExcludeOutParamCount(int v)
    {
        setInt(excludeOutParamCount, v, null);
    }

    public int getExcludeInOutParamCount()
    {
        return getInt(excludeInOutParamCount);
    }

    public void setExcludeInOutParamCount(int v)
    {
        setInt(excludeInOutParamCount, v, null);
    }

    /**
     * Ordinal 255, the default, means no schedule is counted. scheduleCommandUpdated stores the
     * schedule type here while one is editable, and incrementCounts and decrementCounts then add
     * its event count to the in-out total before the group test.
     */
    public BEnum getScheduleEnumType()
    {
        return (BEnum)get(scheduleEnumType);
    }

    public void setScheduleEnumType(BEnum v)
    {
        set(scheduleEnumType, v, null);
    }

    /**
     * Returns the TYPE loaded once in the static initializer.
     */
    public Type getType()
    {
        return TYPE;
    }
    /**
     * The limits for files 1 to 5 come from the resource limits object, with the same three true
     * flags passed for every file.
     */
    public int getFile1Limit()
    {
    	return getResourceLimits().getFileSize(1, true, true, true);
    }
    public int getFile2Limit()
    {
    	return getResourceLimits().getFileSize(2, true, true, true);
    }
    public int getFile3Limit()
    {
    	return getResourceLimits().getFileSize(3, true, true, true);
    }
    public int getFile4Limit()
    {
    	return getResourceLimits().getFileSize(4, true, true, true);
    }
    public int getFile5Limit()
    {
    	return getResourceLimits().getFileSize(5, true, true, true);
    }
    
    /**
     * Charges a newly added parameter and returns -255 on every path, including after a caught
     * exception. The charge is 8 base bytes, plus 8 when a new label row is needed, plus 9 when a
     * limited type needs a new limit row, plus what incrementCounts returns for the kind. Example
     * with flowSwitch false: a kind-1 parameter with a new label and limit costs 8 + 8 + 9 + 5 =
     * 30 bytes on paramCounter and file1Used. incrementCounts also puts 4 bytes straight on file 2
     * and maybe one group byte.
     */
    public int parameterAdded(BParamDetailsConfig config, boolean isLabelNeeded, int lblStoreIndex, boolean isLimitNeeded, int limitStoreIndex, int category, int enumLabelStoreIndex)
    {
    	try {
    		// Local byte tally for this call. It shadows the labelCount property, which changes
    		// only through setLabelCount.
    		int labelCount = m_PARAM_MIN_RAM;
        	// A true facet under the key encodedStrings[6] makes the parameter skip limit
        	// charging, the same as an enumerator.
        	boolean isParamFacetForce = config.getParamFacets().getb(encodedStrings[6], false);
        	
        	if(isLabelNeeded)
        	{
        		labelCount += m_LABEL_RAM;
                setLabelCount(getLabelCount() + 1);
        	}
        	// getActualType gives the kind number used by incrementCounts; kinds 0, 3, 4 and 5,
        	// enumerators and facet-forced parameters take no limit.
        	int type = BKFResourceOptimization.getActualType(config);
        	if(0 != type && 4 != type && 3 != type
        			&& 5 != type 
        			&& !config.getIsEnumerator()
        			&& !isParamFacetForce)
        	{
        		if(isLimitNeeded)
            	{
            		labelCount += m_LIMIT_RAM;
                    setLimitCount(getLimitCount() + 1);
            	}
            	if(!isLimitNeeded)
            	{
            		// When no new limit row is needed and enumLabelStoreIndex equals 5, 9 limit
            		// bytes move from occOverCounter into this parameter's charge.
            		if(5 == enumLabelStoreIndex)
            		{
            			setOccOverCounter(getOccOverCounter() - m_LIMIT_RAM);
            			labelCount += m_LIMIT_RAM;
            		}
            	}        		
            }
        	
        	if(!isLabelNeeded)
        	{
        		// A label that is not new and whose caller-given category is 2 has its 8 bytes
        		// moved from occOverCounter to paramCounter; file1Used does not change, because
        		// those bytes were already counted.
        		if(2 == category)
        		{
        			setOccOverCounter(getOccOverCounter() - m_LABEL_RAM);
        			setParamCounter(getParamCounter() + m_LABEL_RAM);        			
        		}        		
        	}
        	// Bitmap count before the change (non-hidden minus excluded plus hidden); it must be
        	// read before incrementCounts changes the kind counts.
        	int oldCount = getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount();
        	int file1Used = labelCount;
        	file1Used += incrementCounts(type);
            // paramCounter and file1Used receive the same figure, so the parameter area's share of
            // file 1 stays in step.
            setParamCounter(getParamCounter() + file1Used);
            
            setFile1Used(getFile1Used() + file1Used);
            
            int file4Used = 0;
            // Enumerators charge file 4 with 3 bytes for the enumeration row and, when
            // isLimitNeeded, 5 bytes for each of enumLabelStoreIndex labels; 4 labels give 3 + 20
            // = 23 bytes.
            if(config.getIsEnumerator())
            {
            	if(isLimitNeeded)
            		file4Used += m_ENUMLABEL_MIN_RAM * enumLabelStoreIndex;
            	
            	file4Used += m_ENUM_MIN_RAM;
            	setFile4Used(getFile4Used() + file4Used);
            }
            
            // file2Used is rebuilt around the change: the old bitmap bytes come off (only while
            // file2Used is positive) and the new ones are added. Example: 16 counted parameters
            // take 2 bytes and 17 take 3, so adding the 17th grows file 2 by 1.
            int temp = (int)Math.ceil((oldCount / 8.0));
            int file2Used = 0;
            if(getFile2Used() > 0)
            {
            	file2Used = getFile2Used() - temp;
            	setFile2Used(file2Used);
            }
            int newCount = getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount();                    
            
            setFile2Used((getFile2Used() + (int)Math.ceil(newCount / 8.0)));
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return -255;
    	
    }
    
    /**
     * Frees a deleted parameter's bytes and returns true, or false when an exception is caught
     * part way, leaving the changes already made in place. Label and limit rows leave the
     * optimization stores only when nothing else uses them, and otherwise their bytes move to the
     * area counter that still uses them. With flowSwitch false, a kind-1 parameter with an
     * unshared label and limit frees 8 + 9 + 8 + 5 = 30 bytes, mirroring the parameterAdded
     * example.
     */
    public boolean parameterDeleted(BKFConfig ifbBkfConfig, BParamDetailsConfig paramConfig, String categoryName, BKFResourceOptimization optimization)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
    		// Starts at the 8 base bytes every parameter holds; freed label and limit bytes are
    		// added to it below.
    		int labelCount = m_PARAM_MIN_RAM;
        	String labelName = paramConfig.getParameterName().toString();    		
        	boolean isParamFacetForce = paramConfig.getParamFacets().getb(encodedStrings[6], false);
        	boolean isIsLabelSHaredWithParam = false;
        	boolean isLimitSharedWithParam = false;
        	
        	BLimits limit = null;
        	
        	// A limit is looked up only for parameters that can carry one; otherwise limit stays
        	// null and the sharing query below checks the label alone.
        	if(!paramConfig.getIsEnumerator() && !isParamFacetForce)
        	{    	
    			limit = optimization.getLimitOfParam(paramConfig, ifbBkfConfig.getCategoryParameterConfig());
        	}
        	
        	// The query gives two indexes, label first and limit second, with -255 meaning no
        	// other category parameter shares it.
        	int[] limitAndLabelIndex=optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, labelName, limit);
        	
        	if(-255 != limitAndLabelIndex[0])
        	{
        		isIsLabelSHaredWithParam = true;
        	}
        	// A label that no parameter shares is still kept when the schedule uses it.
        	if(!isIsLabelSHaredWithParam && optimization.isLabelSharedInSchedule(ifbBkfConfig, labelName))
        	{
        		isIsLabelSHaredWithParam = true;
        	}
        	
        	int type = BKFResourceOptimization.getActualType(paramConfig);
        	
        	// Kind 0, enumerators and facet-forced parameters hold no limit, so limit bytes are
        	// considered only for the rest.
        	if(0 != type && !paramConfig.getIsEnumerator() && !isParamFacetForce)
        	{
        		if(-255 != limitAndLabelIndex[1])
        			isLimitSharedWithParam = true;        		
        		
        		if(!isLimitSharedWithParam)
        		{
        			// A limit also used by an occupancy override adds 9 bytes to occOverCounter
        			// and to the freed total; its store row stays unless flowSwitch is set.
        			boolean isLimitShared = optimization.isLimitSharedWithOccOver(ifbBkfConfig, limit, null);
        			if(null != limit)
        			{
        				if(isLimitShared)
                		{
                			labelCount += m_LIMIT_RAM;
                			setOccOverCounter(getOccOverCounter() + m_LIMIT_RAM);
                			
                			if(flowSwitch)
                			{
                    			labelCount +=  m_LIMIT_RAM;
                    			optimization.removelimitFromLimitStore(limit);
                    			
                    			setLimitCount(getLimitCount() - 1);
                			}
                		}
                		else
                		{	
                			// An unshared limit is freed: 9 bytes, its store row and one limit
                			// count.
                			labelCount += m_LIMIT_RAM;
                			optimization.removelimitFromLimitStore(limit);
                			setLimitCount(getLimitCount() - 1);
                		}
        			}        			
        		}        		
        	}
        	
        	labelCheck:
        	{
        		// For a label that no parameter or schedule shares, occupancy overrides are
        		// checked first and then single-parameter home screens, and the first that uses it
        		// takes its 8 bytes from paramCounter. With flowSwitch false, the label is removed
        		// from the store only when neither uses it.
        		if(!isIsLabelSHaredWithParam)
        		{
        			if(optimization.isLabelSharedWithOccOver(ifbBkfConfig, labelName, null))
        			{
        				setParamCounter(getParamCounter() - m_LABEL_RAM);
        				setOccOverCounter(getOccOverCounter() + m_LABEL_RAM);
        				if(!flowSwitch)
        					break labelCheck;
        			}
        			
        			if(optimization.isLableSharedWithSingleParamHS(ifbBkfConfig,labelName,null))
        			{      
        				setParamCounter(getParamCounter() - m_LABEL_RAM);
        				setHSCounter(getHSCounter() + m_LABEL_RAM);
        				
        				if(flowSwitch)
        				{
        					labelCount += m_LABEL_RAM;
        					optimization.removelabelFromLabelStore(labelName);
        					setLabelCount(getLabelCount() - 1);
        				}
        			}                		
        			else
        			{
        				labelCount += m_LABEL_RAM;                		
        				optimization.removelabelFromLabelStore(labelName);
        				setLabelCount(getLabelCount() - 1);
        			}
        		}
        	}
        	
        	// Enumerators find their enumeration through the map key of category and parameter
        	// name joined by a dot, and a missing key leaves val at -1. The two results of
        	// isEnumSharedWithParameters steer removeEnumFromEnumStore, which returns the file 4
        	// bytes it frees.
        	if(paramConfig.getIsEnumerator())
        	{
        		boolean isIsEnumSHaredWithParam1 = false;
            	boolean isIsEnumSHaredWithParam2 = false;
            	
        		HashMap enumMap = optimization.getEnumMap();
        		String key = categoryName + '.' + paramConfig.getParameterName();
        		int val = -1;
        		if(enumMap.containsKey(key))
        		{
        			val = (Integer) enumMap.get(key);
        		}
        		
        		int shareCount[]= optimization.isEnumSharedWithParameters(val);
        		if(shareCount[0] != -255)
        		{
        			isIsEnumSHaredWithParam1 = true;
        		}
        		if(shareCount[1] != -255)
        		{
        			isIsEnumSHaredWithParam2 = true;
        		}        		
        		
        		int file4Count = optimization.removeEnumFromEnumStore(val,isIsEnumSHaredWithParam2, !isIsEnumSHaredWithParam1);
        		setFile4Used(getFile4Used() - file4Count);
        	}
        	
        	// Bitmap count before decrementCounts changes the kind counts.
        	int oldCount = getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount();
        	int file1Used = labelCount;
        	file1Used += decrementCounts(type);
        	
        	// When paramCounter is zero or less, neither paramCounter nor file1Used is reduced, so
        	// the computed amount is dropped.
        	if(getParamCounter() > 0)
        	{
        		setParamCounter(getParamCounter() - file1Used);
                setFile1Used(getFile1Used() - file1Used);
        	}        	
            
            // The file 2 bitmap is swapped from the old size to the new, the same way as in
            // parameterAdded.
            int temp = (int)Math.ceil((oldCount / 8.0));
            if(getFile2Used() > 0)
            	setFile2Used(getFile2Used() - temp);

            int newCount = getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount();                    
            setFile2Used(getFile2Used() + (int)Math.ceil(newCount / 8.0));
            return true;
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
			return false;
		}
    }
        
    /**
     * Re-tallies a parameter edit and returns true on every path, even when an exception stops it
     * part way. It works in stages: label and limit rows, kind change, enumeration change,
     * home-screen label effects, then the file 2 bitmap. Old labels and limits missing from the
     * stores are added back, and new ones that nothing else uses are removed. The delta gathered
     * in file1Used goes to paramCounter, and together with the home-screen delta to file1Used.
     */
    public boolean parameterUpdated(BKFConfig ifbBkfConfig, BParamDetailsConfig oldParamConfig, BParamDetailsConfig newParamConfig, String categoryName, BKFResourceOptimization optimization)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
    		int file1Used = 0;
    		String newLabel = newParamConfig.getParameterName().toString();
			String oldLabel = oldParamConfig.getParameterName().toString();
			boolean isLabelChanged = false;
			boolean isLimitChanged = false;
			BLimits newLimitObj = null;
			BLimits oldLimitObj = null;
			
			// Labels are the parameter names, so a rename counts as a label change.
			if(0 != newLabel.compareTo(oldLabel))
				isLabelChanged = true;
			
			if(!newParamConfig.getIsEnumerator())
				newLimitObj = optimization.getLimitOfParam(newParamConfig, ifbBkfConfig.getCategoryParameterConfig());
			if(!oldParamConfig.getIsEnumerator())
				oldLimitObj = optimization.getLimitOfParam(oldParamConfig, ifbBkfConfig.getCategoryParameterConfig());
			
			// A limit counts as changed when one appears where there was none, or when old and new
			// differ by equals; enumerators keep a null limit.
			if(null == oldLimitObj)
			{
				if(null != newLimitObj)
					isLimitChanged = true;
				if(flowSwitch && !oldLimitObj.equals(newLimitObj))
					isLimitChanged = true;
			}
			else if(!oldLimitObj.equals(newLimitObj))
				isLimitChanged = true;
			
			if(isLabelChanged || isLimitChanged)
			{
				boolean isLabelAdded = false;
				boolean isLimitAdded = false;
				
				// An old label missing from the store is added back at 8 bytes and isLabelAdded
				// ends false, so only an old label still present goes through the sharing checks
				// below.
				if(isLabelChanged)
				{
					isLabelAdded = true;
					if(-255 == optimization.getLabelIndex(oldLabel))
					{
						isLabelAdded = false;
						optimization.addlabelToLabelStore(oldLabel);
						file1Used += m_LABEL_RAM;
						setLabelCount(getLabelCount() + 1);
					}
				}
				
				// The old limit follows the same rule: it is re-added at 9 bytes when missing, and
				// isLimitAdded stays true only for an old limit still stored, and only while
				// flowSwitch is false.
				if(!oldParamConfig.getIsEnumerator() && isLimitChanged)
				{
					isLimitAdded = true;					
					if(null != oldLimitObj)
					{
						if(-255 == optimization.getLimitIndex(oldLimitObj))
						{
							isLimitAdded = false;
							optimization.addlimitToLimitStore(oldLimitObj);
							file1Used += m_LIMIT_RAM;
							setLimitCount(getLimitCount() + 1);
						}
						if(flowSwitch)
							isLimitAdded = false;
					}					
					else
					{
						isLimitAdded = false;
					}
				}
				
				// indexInStore holds the label and limit sharing indexes, with -255 meaning not
				// shared. With flowSwitch false, the combined query supplies both, and the
				// limit-only query runs only when the label was not checked.
				int[] indexInStore = new int[2];
				oldIndexCheck:
				{
					if(isLabelAdded)
					{
						if(!oldParamConfig.getIsEnumerator() && isLimitAdded)
						{
							indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, oldLabel, oldLimitObj);
							if(flowSwitch)
								indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, oldLabel, null);
						}
						else
							indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, oldLabel, null);
						
						// A label used by the schedule is given index 3 so that it counts as
						// shared.
						if(-255 == indexInStore[0] && optimization.isLabelSharedInSchedule(ifbBkfConfig, oldLabel))
						{
							indexInStore[0] = 3;
						}
						if(!flowSwitch)
							break oldIndexCheck;
					}
					if(!oldParamConfig.getIsEnumerator() && isLimitAdded)
					{
						indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, null, oldLimitObj);
					}
				}
				
				oldLabelCheck:
				{
					// An old label still stored that no parameter or schedule uses is looked for
					// in occupancy overrides and then home screens. Where it is found, 8 bytes
					// move from that area's counter back to paramCounter.
					if(isLabelAdded && isLabelChanged && -255 == indexInStore[0])
					{
						if(optimization.isLabelSharedWithOccOver(ifbBkfConfig, oldLabel, null))
						{
							setOccOverCounter(getOccOverCounter() - m_LABEL_RAM);
							setParamCounter(getParamCounter() + m_LABEL_RAM);
							if(!flowSwitch)
								break oldLabelCheck;
						}
						if(optimization.isLableSharedWithSingleParamHS(ifbBkfConfig,oldLabel,null))
						{ 
							setParamCounter(getParamCounter() + m_LABEL_RAM);
							setHSCounter(getHSCounter() - m_LABEL_RAM);
						}
					}
				}
				
				// An old limit that is still stored, not shared by parameters, and used by an
				// occupancy override takes 9 bytes off occOverCounter and adds them to this edit's
				// delta.
				if(!oldParamConfig.getIsEnumerator() && isLimitAdded && isLimitChanged && -255 == indexInStore[1] && null != oldLimitObj
						&& optimization.isLimitSharedWithOccOver(ifbBkfConfig, oldLimitObj, null))
				{
					setOccOverCounter(getOccOverCounter() - m_LIMIT_RAM);	            			
					file1Used += m_LIMIT_RAM;
				}
				
				boolean checkNewLabel = true;
				boolean hasNewLimit = true;
				if(null == newLimitObj)
					hasNewLimit = false;
				// The new label is queried together with the new limit when there is one, and with
				// flowSwitch false the limit-only query is skipped.
				newIndexCheck:
				{
					if(checkNewLabel)
					{
						if(hasNewLimit)
						{
							indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, newLabel, newLimitObj);
							if(flowSwitch)
								indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, newLabel, null);
						}
						else
							indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, categoryName, newLabel, null);
						
						if(-255 == indexInStore[0] && optimization.isLabelSharedInSchedule(ifbBkfConfig, newLabel))
						{
							indexInStore[0] = 3;
						}
						if(!flowSwitch)
							break newIndexCheck;
					}
					if(hasNewLimit)
					{
						indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, null, newLimitObj);
					}
				}
				
				newLabelCheck:
				{
					// For a changed new label that nothing else uses: if an occupancy override
					// uses it, 8 bytes move from paramCounter to occOverCounter; if a
					// single-parameter home screen does, 8 bytes move to hSCounter; otherwise its
					// store row is removed and 8 bytes leave the delta. With flowSwitch false, the
					// occupancy case stops there.
					if(isLabelChanged && -255 == indexInStore[0])
					{
						if(optimization.isLabelSharedWithOccOver(ifbBkfConfig, newLabel, null))
						{
							setOccOverCounter(getOccOverCounter() + m_LABEL_RAM);
							setParamCounter(getParamCounter() - m_LABEL_RAM);
							if(!flowSwitch)
								break newLabelCheck;
						}
						if(optimization.isLableSharedWithSingleParamHS(ifbBkfConfig,newLabel,null))
						{ 
							setParamCounter(getParamCounter() - m_LABEL_RAM);
							setHSCounter(getHSCounter() + m_LABEL_RAM);		                 		
							if(flowSwitch)
							{
								optimization.removelabelFromLabelStore(newLabel);
								file1Used -= m_LABEL_RAM;
								setLabelCount(getLabelCount() - 1);
							}
						}        		
						else
						{
							optimization.removelabelFromLabelStore(newLabel);
							file1Used -= m_LABEL_RAM;
							setLabelCount(getLabelCount() - 1);
						}
					}
				}
				
				// A changed new limit that no parameter shares is either left to occupancy
				// overrides, giving them 9 bytes, or removed from the store with one limit count;
				// either way 9 bytes leave the delta.
				if(hasNewLimit && isLimitChanged && -255 == indexInStore[1] && null != newLimitObj)
				{
					if(optimization.isLimitSharedWithOccOver(ifbBkfConfig, newLimitObj, null))
					{
						setOccOverCounter(getOccOverCounter() + m_LIMIT_RAM);
						file1Used -= m_LIMIT_RAM;
						if(flowSwitch)
						{
							optimization.removelimitFromLimitStore(newLimitObj);
							file1Used -= m_LIMIT_RAM;
							setLimitCount(getLimitCount() - 1);
						}
					}	
					else
					{
						optimization.removelimitFromLimitStore(newLimitObj);
						file1Used -= m_LIMIT_RAM;
						setLimitCount(getLimitCount() - 1);
					}
				}
			}
        	
        	// Bitmap count before the kind and enumeration steps change the counts.
        	int oldCount = getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount();
            
            // A kind change reverses one kind with decrementCounts and applies the other with
            // incrementCounts. These calls also move the kind counts, group bytes and file 2
            // setpoint bytes directly.
            if(newParamConfig.getParameterType().getOrdinal() != oldParamConfig.getParameterType().getOrdinal())
            {
            	int actualNewType = BKFResourceOptimization.getActualType(oldParamConfig);
            	int actualOldType = BKFResourceOptimization.getActualType(newParamConfig);
            	file1Used = file1Used - decrementCounts(actualOldType);
            	file1Used = file1Used + incrementCounts(actualNewType);
            }
            
            // When the new config is an enumerator and the old one is not, the enumeration mapped
            // under the old name is released and its bytes come off file 4.
            if(newParamConfig.getIsEnumerator() && !oldParamConfig.getIsEnumerator())
            {
            	boolean isIsEnumSHaredWithParam1 = false;
            	boolean isIsEnumSHaredWithParam2 = false;
            	
            	HashMap enumMap = optimization.getEnumMap();
        		String key = categoryName + '.' + oldParamConfig.getParameterName();
        		int val = -1;
        		if(enumMap.containsKey(key))
        		{
        			val = (Integer) enumMap.get(key);        			
        		}
        		
        		int shareCount[]= optimization.isEnumSharedWithParameters(val);
        		if(shareCount[0] != -255)
        		{
        			isIsEnumSHaredWithParam1 = true;
        		}
        		if(shareCount[1] != -255)
        		{
        			isIsEnumSHaredWithParam2 = true;
        		}        		
        		
        		int file4Count = optimization.removeEnumFromEnumStore(val,isIsEnumSHaredWithParam2, !isIsEnumSHaredWithParam1);
        		setFile4Used(getFile4Used() - file4Count);
            }
            // In the reverse case, an enumeration for the old config's range is reused or built
            // and charged to file 4.
            if(!newParamConfig.getIsEnumerator() && oldParamConfig.getIsEnumerator())
            {    
            	boolean isEnumPresent = false;
            	BEnumerationStore lclEnumStore = optimization.getEnumStore();
            	BEnumerationLabelStore lclEnumLabelStore = optimization.getEnumLabelStore();
            	HashMap enumMap = optimization.getEnumMap();
            	HashMap enumShareCountMap = optimization.getEnumShareCountMap();            	
            	int scheduleRowIndex = -1;
            	int labelsToAdd = 0;
            	
            	BEnumRange enumrationRange = oldParamConfig.getEnumRange();				
            	BEnum defaultLabel = oldParamConfig.getDefaultEnum();
            	
            	// getEnumIndex returns an existing enumeration with the same labels, or null when
            	// there is none.
            	BEnumerationLabel[] tmpLabels = optimization.getEnumerationLabel(enumrationRange, true);
            	BEnumeration enumerationObj;
            	
            	if(null != (enumerationObj = optimization.getEnumIndex(tmpLabels)))
            	{
            		isEnumPresent = true;
            	}
            	
            	enumBlock:
            	{
            		// A new enumeration appends each label, sorted by ordinal, to the label store
            		// under the encodedStrings[14] prefix with consecutive indexes from the
            		// store's length counter, then adds one enumeration row spanning them.
            		// Example: with 10 label rows and ordinals 0, 1, 2, the labels go to indexes
            		// 10 to 12 and the enumeration gets start 10 and end 12.
            		if(!isEnumPresent)
            		{
            			int[] enumOrdinals = enumrationRange.getOrdinals();
            			optimization.sortOrdinals(enumOrdinals);
            			
            			int lengthOfEnumLabelStore = lclEnumLabelStore.getLengthCounter();
            			for(int i = 0; (flowSwitch && i == 0) || i < enumOrdinals.length; i++)
            			{
            				BEnumerationLabel enumLabelObj = new BEnumerationLabel();
            				String labelValue = SlotPath.unescape(enumrationRange.getTag(enumOrdinals[i]));
            				
            				enumLabelObj.setValue(enumOrdinals[i]);
            				enumLabelObj.setLabelName(labelValue);
            				
            				labelsToAdd++;
            				
            				lclEnumLabelStore.add(new StringBuffer(encodedStrings[14]).append(lengthOfEnumLabelStore+i).toString(), enumLabelObj);
            			}
            			
            			lclEnumLabelStore.setLengthCounter(lengthOfEnumLabelStore+enumOrdinals.length);
            			
            			BEnumeration enumeration = new BEnumeration();
            			enumeration.setStartEnumIndex(lengthOfEnumLabelStore);
            			enumeration.setEndEnumIndex(lengthOfEnumLabelStore+enumOrdinals.length-1);
            			// setDefaultIndexInEnumeration returning true counts as one more label for
            			// the file 4 charge.
            			if(optimization.setDefaultIndexInEnumeration(enumeration, defaultLabel))
            				labelsToAdd++;
            			
            			int lengthOfEnumStore = lclEnumStore.getLengthCounter();
            			lclEnumStore.add(new StringBuffer(encodedStrings[14]).append(lengthOfEnumStore).toString(), enumeration);
            			lclEnumStore.setLengthCounter(lengthOfEnumStore+1);    				
            			
            			scheduleRowIndex = lengthOfEnumStore;
            			if(!flowSwitch)
            				break enumBlock;
            		}
            		
            		// An existing enumeration whose default index gets set is appended as a new
            		// row.
            		if(optimization.setDefaultIndexInEnumeration(enumerationObj, defaultLabel))
            		{
            			labelsToAdd++;
            			int temp = lclEnumStore.getLengthCounter();
            			lclEnumStore.add(new StringBuffer(encodedStrings[14]).append(temp).toString(), enumerationObj);
            			lclEnumStore.setLengthCounter(temp+1);
            			
            			scheduleRowIndex = temp;
            			if(!flowSwitch)
            				break enumBlock;
            		}
            		
            		// Otherwise the enumeration store is searched for a row with the same start,
            		// end and default indexes. With flowSwitch false the first match is taken, and
            		// a miss appends the enumeration as a new row.
            		int lengthOfEnumStore = lclEnumStore.getLengthCounter();            		
            		boolean isEnumFound = false;
            		
            		for(int tempRowIndex = 0; (flowSwitch && tempRowIndex == 0) || tempRowIndex < lengthOfEnumStore; tempRowIndex++)
            		{
            			BEnumeration enumerationFromStore = (BEnumeration) lclEnumStore.get(new StringBuffer(encodedStrings[14]).append(tempRowIndex).toString());
            			if((enumerationFromStore.getStartEnumIndex() == enumerationObj.getStartEnumIndex() )
            					&& (enumerationFromStore.getEndEnumIndex() == enumerationObj.getEndEnumIndex()
            					&& (enumerationFromStore.getDefaultLabelIndex() == enumerationObj.getDefaultLabelIndex())))
            			{
            				scheduleRowIndex = tempRowIndex;
            				isEnumFound = true;
            				
            				if(!flowSwitch)
            					break;            				
            			}						
            		}
            		
            		if(!isEnumFound)
            		{
            			lclEnumStore.add(new StringBuffer(encodedStrings[14]).append(lengthOfEnumStore).toString(), enumerationObj);
            			lclEnumStore.setLengthCounter(lengthOfEnumStore+1);
            			
            			scheduleRowIndex = lengthOfEnumStore;
            		}
            	}
            	
            	// The chosen row's share count goes up by one, starting from zero for a row not
            	// yet in the map.
            	int tempIndex = 0;
            	if(enumShareCountMap.containsKey(new Integer(scheduleRowIndex)))
            		tempIndex = (Integer) enumShareCountMap.get(new Integer(scheduleRowIndex));                		
            	
            	++tempIndex;
            	enumShareCountMap.put(new Integer(scheduleRowIndex), new Integer(tempIndex));
            	
            	// File 4 grows by 5 bytes per counted label plus 3 for the enumeration, even when
            	// the row was reused. Example: 3 new labels and a default give 4 × 5 + 3 = 23
            	// bytes.
            	int file4Count = labelsToAdd * m_ENUMLABEL_MIN_RAM;
            	file4Count += m_ENUM_MIN_RAM;
            	setFile4Used(getFile4Used() + file4Count);
            	
            	// The key joins category and old parameter name with a dot, the form the release
            	// code looks up.
            	enumMap.put(new StringBuffer().append(categoryName).append('.').append(oldParamConfig.getParameterName()).toString(), new Integer(scheduleRowIndex));
            }
            // When both configs are enumerators, the row mapped under the new name is remembered
            // and unmapped. The old config's range is then matched or built as above and mapped
            // under the old name, and the remembered row is released, taking its bytes off file 4.
            if(newParamConfig.getIsEnumerator() && oldParamConfig.getIsEnumerator())
            {
            	boolean isEnumPresent = false;
            	BEnumerationStore lclEnumStore = optimization.getEnumStore();
            	BEnumerationLabelStore lclEnumLabelStore = optimization.getEnumLabelStore();
            	HashMap enumMap = optimization.getEnumMap();
            	HashMap enumShareCountMap = optimization.getEnumShareCountMap();            	
            	int scheduleRowIndex = -1;
            	int tempRowIndex = -1;
            	int labelsToAdd = 0;
            	
            	String key = categoryName + '.' + newParamConfig.getParameterName();
            	if(enumMap.containsKey(key))
            	{
            		tempRowIndex = (Integer) enumMap.get(key);
            		enumMap.remove(key);
            	}   
            	
            	BEnumRange enumrationRange = oldParamConfig.getEnumRange();				
            	BEnum defaultLabel = oldParamConfig.getDefaultEnum();
            	
            	BEnumerationLabel[] tmpLabels = optimization.getEnumerationLabel(enumrationRange, true);
            	BEnumeration enumerationObj;
            	
            	if(null != (enumerationObj = optimization.getEnumIndex(tmpLabels)))
            	{
            		isEnumPresent = true;
            	}
            	
            	enumBlock:
            	{
            		if(!isEnumPresent)
            		{
            			int[] enumOrdinals = enumrationRange.getOrdinals();
            			optimization.sortOrdinals(enumOrdinals);
            			
            			int lengthOfEnumLabelStore = lclEnumLabelStore.getLengthCounter();
            			for(int i = 0; (flowSwitch && i == 0) || i < enumOrdinals.length; i++)
            			{
            				BEnumerationLabel enumLabelObj = new BEnumerationLabel();
            				String labelValue = SlotPath.unescape(enumrationRange.getTag(enumOrdinals[i]));
            				
            				enumLabelObj.setValue(enumOrdinals[i]);
            				enumLabelObj.setLabelName(labelValue);
            				
            				labelsToAdd++;
            				
            				lclEnumLabelStore.add(new StringBuffer(encodedStrings[14]).append(lengthOfEnumLabelStore+i).toString(), enumLabelObj);
            			}
            			
            			lclEnumLabelStore.setLengthCounter(lengthOfEnumLabelStore+enumOrdinals.length);
            			
            			BEnumeration enumeration = new BEnumeration();
            			enumeration.setStartEnumIndex(lengthOfEnumLabelStore);
            			enumeration.setEndEnumIndex(lengthOfEnumLabelStore+enumOrdinals.length-1);
            			if(optimization.setDefaultIndexInEnumeration(enumeration, defaultLabel))
            				labelsToAdd++;
            			
            			int lengthOfEnumStore = lclEnumStore.getLengthCounter();
            			lclEnumStore.add(new StringBuffer(encodedStrings[14]).append(lengthOfEnumStore).toString(), enumeration);
            			lclEnumStore.setLengthCounter(lengthOfEnumStore+1);    				
            			
            			scheduleRowIndex = lengthOfEnumStore;
            			if(!flowSwitch)
            				break enumBlock;
            		}
            		
            		if(optimization.setDefaultIndexInEnumeration(enumerationObj, defaultLabel))
            		{
            			labelsToAdd++;
            			int temp = lclEnumStore.getLengthCounter();
            			lclEnumStore.add(new StringBuffer(encodedStrings[14]).append(temp).toString(), enumerationObj);
            			lclEnumStore.setLengthCounter(temp+1);
            			
            			scheduleRowIndex = temp;
            			if(!flowSwitch)
            				break enumBlock;
            		}
            		
            		int lengthOfEnumStore = lclEnumStore.getLengthCounter();            		
            		boolean isEnumFound = false;
            		
            		for(int tempRowIndex2 = 0; (flowSwitch && tempRowIndex2 == 0) || tempRowIndex2 < lengthOfEnumStore; tempRowIndex2++)
            		{
            			BEnumeration enumerationFromStore = (BEnumeration) lclEnumStore.get(new StringBuffer(encodedStrings[14]).append(tempRowIndex2).toString());
            			if((enumerationFromStore.getStartEnumIndex() == enumerationObj.getStartEnumIndex() )
            					&& (enumerationFromStore.getEndEnumIndex() == enumerationObj.getEndEnumIndex()
            					&& (enumerationFromStore.getDefaultLabelIndex() == enumerationObj.getDefaultLabelIndex())))
            			{
            				scheduleRowIndex = tempRowIndex2;
            				isEnumFound = true;
            				
            				if(!flowSwitch)
            					break;
            			}						
            		}
            		
            		if(!isEnumFound)
            		{
            			lclEnumStore.add(new StringBuffer(encodedStrings[14]).append(lengthOfEnumStore).toString(), enumerationObj);
            			lclEnumStore.setLengthCounter(lengthOfEnumStore+1);
            			
            			scheduleRowIndex = lengthOfEnumStore;
            		}
            	}
            	
            	int tempIndex = 0;
            	if(enumShareCountMap.containsKey(new Integer(scheduleRowIndex)))
            		tempIndex = (Integer) enumShareCountMap.get(new Integer(scheduleRowIndex));                		
            	
            	++tempIndex;
            	enumShareCountMap.put(new Integer(scheduleRowIndex), new Integer(tempIndex));            	            	
            	
            	enumMap.put(new StringBuffer().append(categoryName).append('.').append(oldParamConfig.getParameterName()).toString(), new Integer(scheduleRowIndex));
            	
            	boolean isIsEnumSHaredWithParam1 = false;
            	boolean isIsEnumSHaredWithParam2 = false;
            	
        		// tempRowIndex stays -1 when no row was mapped under the new name, and that value
        		// is passed on to the release.
        		int shareCount[]= optimization.isEnumSharedWithParameters(tempRowIndex);
        		if(shareCount[0] != -255)
        		{
        			isIsEnumSHaredWithParam1 = true;
        		}
        		if(shareCount[1] != -255)
        		{
        			isIsEnumSHaredWithParam2 = true;
        		}        		
        		
        		int file4Count = optimization.removeEnumFromEnumStore(tempRowIndex,isIsEnumSHaredWithParam2, !isIsEnumSHaredWithParam1);
        		setFile4Used(getFile4Used() - file4Count);
            }
            
            // Here file1Used holds this edit's label, limit and kind delta and goes to
            // paramCounter alone. file1Used also receives the home-screen delta, which
            // homeScreenParamDelta has already put on hSCounter.
            setParamCounter(getParamCounter() + file1Used);
            
            int homeAndFileUsed = homeScreenParamDelta(ifbBkfConfig, oldParamConfig, newParamConfig, categoryName);
            int file2Used = file1Used;
            file2Used += homeAndFileUsed;
            
            setFile1Used(getFile1Used() + file2Used);

            // The file 2 bitmap is swapped from the size before the edit to the size after it.
            int temp = (int)Math.ceil((oldCount / 8.0));
            if(getFile2Used() > 0)
            	setFile2Used(getFile2Used() - temp);

            int newCount = getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount();                    
            setFile2Used(getFile2Used() + (int)Math.ceil(newCount / 8.0));
			
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
		
    	return true;
    }
    
    /**
     * Works out the home-screen label bytes an edited parameter gains or loses, adds them to
     * hSCounter and returns them for the caller's file 1 total. labelCounted is reset here and
     * shared with both helpers, so the new label is charged at most once per call.
     */
    private final int homeScreenParamDelta(BKFConfig ifbBkfConfig, BParamDetailsConfig oldParamConfig, BParamDetailsConfig newParamConfig, String categoryName)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	int depFile1Delta = 0;
    	labelCounted = false;
    	BHomeScreenConfig hsConfig = ifbBkfConfig.getHomeScreenConfig();

        int propCount = hsConfig.getDynamicPropertiesArray().length;
        
        for(int i = 0; (flowSwitch && i == 0) || i < propCount; i++)
        {
            // Entries are read by the encodedStrings[4] prefix followed by 0 up to the number of
            // dynamic properties minus one, so this relies on that naming.
            BHomeScreenDetailsConfig configObj = (BHomeScreenDetailsConfig)hsConfig.get(new StringBuffer(encodedStrings[4]).append(i).toString());
            optionCheck:
            {
            	// Option-type 1 entries go through optionTypeOneDelta, and with flowSwitch false
            	// they skip the slot check. That check runs only when the old and new parameter
            	// bitsets differ.
            	if(1 == configObj.getOptionType())
            	{
            		depFile1Delta = optionTypeOneDelta(oldParamConfig, newParamConfig, categoryName, depFile1Delta, configObj);
            		if(!flowSwitch)
            			break optionCheck;
            	}
            	if(!oldParamConfig.getParameterBitset().equivalent(newParamConfig.getParameterBitset()))
            		depFile1Delta = homeScreenSlotDelta(oldParamConfig, newParamConfig, categoryName, depFile1Delta, configObj);
            }
        }
        
        setHSCounter(getHSCounter() + depFile1Delta);
        
        return depFile1Delta;
    }   
    
    /**
     * Walks the three slots of one home-screen entry, in the order encodedStrings[1], [0], [2].
     * For each slot holding this parameter in this category, it adds 8 bytes once if the new
     * bitset matches the slot's, or takes 8 off if the old bitset matches. Slots without a config
     * or facets are skipped, and the running delta is passed in and returned so calls can chain.
     */
    private final int homeScreenSlotDelta(BParamDetailsConfig oldParamConfig, BParamDetailsConfig newParamConfig, String categoryName, int depFile1Delta, BHomeScreenDetailsConfig configObj)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	String slotNames[] = {encodedStrings[1],encodedStrings[0],encodedStrings[2]};
        int count = slotNames.length;
        
        for(int k = 0; (flowSwitch && k == 0) || k < count; k++)
        {
        	slotCheck:
        	{
        		if(null != configObj.get(slotNames[k]))
        		{
        			BParamDetailsConfig slotConfig = (BParamDetailsConfig)configObj.get(slotNames[k]);
        			
        			BFacets facets = configObj.getSlotFacets(configObj.getSlot(slotNames[k]));
        			if(null != facets)
        			{
        				// The slot's category comes from its facet named by encodedStrings[7]; a
        				// missing facet throws, and the exception reaches the caller's catch.
        				String catName = facets.getFacets().getFacet(encodedStrings[7]).toString();
        				
        				if(0 == newParamConfig.getParameterName().compareTo(slotConfig.getParameterName())
        						&& 0 == categoryName.compareTo(catName))
        				{
        					if(newParamConfig.getParameterBitset().equivalent(slotConfig.getParameterBitset()))
        					{                    	
        						if(!labelCounted)
        							depFile1Delta += m_LABEL_RAM;
        						
        						labelCounted = true;
        						if(!flowSwitch)
        							break slotCheck;
        					}
        					if(oldParamConfig.getParameterBitset().equivalent(slotConfig.getParameterBitset()))
        					{                    	
        						depFile1Delta -= m_LABEL_RAM;	                	
        					}
        				}
        			}
        		}
        	}
        }
        return depFile1Delta;
    }
    
    /**
     * For an option-type 1 entry, only the slot named by encodedStrings[0] and the label property
     * encodedStrings[3] count. When the label equals the new name, 8 bytes are charged once if the
     * new bitset matches the slot and the old did not, or released if only the old matched, and
     * with flowSwitch false the method returns there. When the label equals the old name and the
     * old bitset matches, 8 bytes are released.
     */
    private final int optionTypeOneDelta(BParamDetailsConfig oldParamConfig, BParamDetailsConfig newParamConfig, String categoryName, int depFile1Delta, BHomeScreenDetailsConfig configObj)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	BParamDetailsConfig otherParamConfig = (BParamDetailsConfig) configObj.get(encodedStrings[0]);
    	
    	BFacets facets = configObj.getSlotFacets(configObj.getSlot(encodedStrings[0]));
    	if(null != facets)
    	{
    		String catName = facets.getFacets().getFacet(encodedStrings[7]).toString();
    		
    		if(0 == newParamConfig.getParameterName().compareTo(otherParamConfig.getParameterName())
    				&& 0 == categoryName.compareTo(catName)
    				&& configObj.get(encodedStrings[3]) != null)
    		{
    			String labelName = configObj.get(encodedStrings[3]).toString();
    			
    			if(0 == labelName.compareTo(newParamConfig.getParameterName()))
    			{
    				bitCheck:
    				{
    					if(newParamConfig.getParameterBitset().equivalent(otherParamConfig.getParameterBitset()))
    					{
    						if(!oldParamConfig.getParameterBitset().equivalent(otherParamConfig.getParameterBitset()))
    						{
    							if(!labelCounted)
    								depFile1Delta += m_LABEL_RAM;
    							labelCounted = true;
    						}
    						if(!flowSwitch)
    							break bitCheck;
    					}
    					if(oldParamConfig.getParameterBitset().equivalent(otherParamConfig.getParameterBitset()))
    					{
    						depFile1Delta -= m_LABEL_RAM;	                	
    					}
    				}
    				if(!flowSwitch)
    					return depFile1Delta;
    			}
    			if(0 == labelName.compareTo(oldParamConfig.getParameterName())
    					&& oldParamConfig.getParameterBitset().equivalent(otherParamConfig.getParameterBitset()))
    			{
    				depFile1Delta -= m_LABEL_RAM;	                	
    			}
    		}
    	}
    	
    	return depFile1Delta;
    }
    
    /**
     * Charges a new category 2 bytes, plus 8 with a new label row, to categoryCounter and
     * file1Used, and returns -255 on every path. A label that is not new and whose caller category
     * is 2 moves 8 bytes from occOverCounter, and category 1 moves 8 from paramCounter, into
     * categoryCounter without touching file1Used. Example: a category with a new label adds 10
     * bytes to both counters.
     */
    public int categoryAdded(BCategoryDetailsConfig configObj, boolean isLabelNeeded, int lblStoreIndex, int category)
    {
    	try {
    		int labelCount = m_CATEGORY_MIN_RAM;
        	
        	if(isLabelNeeded)
        	{
        		labelCount += m_LABEL_RAM;
        		setLabelCount(getLabelCount() + 1);
        	}
        	categoryCheck:
        	{
        		if(!isLabelNeeded)
        		{
        			if(2 == category)
        			{
        				setOccOverCounter(getOccOverCounter() - m_LABEL_RAM);
        				setCategoryCounter(getCategoryCounter() + m_LABEL_RAM);
        				if(!ZioResourceCounter.flowSwitch)
        					break categoryCheck;
        			}
        			if(1 == category)
        			{
        				setParamCounter(getParamCounter() - m_LABEL_RAM);
        				setCategoryCounter(getCategoryCounter() + m_LABEL_RAM);
        			}
        		}
        	}
        	
        	setCategoryCounter(getCategoryCounter() + labelCount);
        	setFile1Used(getFile1Used() + labelCount);
        	
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
        
    	return -255;
    }
    
    /**
     * Removes a category and its parameters, returning true on every path. Parameters are freed
     * first through parameterDeleted, and then the category's label is handled: its 8 bytes move
     * to paramCounter, occOverCounter or hSCounter when another category's parameter has the same
     * name, an occupancy override uses it or a single-parameter home screen uses it. The store row
     * is freed unless the parameter or occupancy check, or the schedule, found it in use.
     */
    public boolean categoryDeleted(BKFConfig ifbBkfConfig, BCategoryDetailsConfig categoryConfig, BKFResourceOptimization optimization)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
    		int labelCount = m_CATEGORY_MIN_RAM;
        	BCategoryParameterConfig categoryParamConfigObj = ifbBkfConfig.getCategoryParameterConfig();
        	String categoryName = categoryConfig.getCategoryName();
        	
        	BCategoryDetailsConfig categoryDetailObj;
        	Property tmpProps[] = categoryParamConfigObj.getDynamicPropertiesArray();
            int tmpPropCount = tmpProps.length;
        	
    		// Categories are matched by name, so every category config with this name has its
    		// parameters flagged with setMarkedForDelete(true) and then passed through
    		// parameterDeleted.
    		for(int i = 0; (flowSwitch && i == 0) || i < tmpPropCount; i++)
    		{
    			categoryDetailObj = (BCategoryDetailsConfig)categoryParamConfigObj.get(tmpProps[i].getName());
    			if(categoryDetailObj.getCategoryName().equals(categoryName))
    			{
    				BParamDetailsConfig paramDetailObj;
    				Property allProps[] = categoryDetailObj.getDynamicPropertiesArray();
    		        int allCount = allProps.length;
    				for(int j = 0; (flowSwitch && j == 0) || j < allCount; j++)
    	    		{
    					paramDetailObj = (BParamDetailsConfig)categoryDetailObj.get(allProps[j].getName());
    					
    					paramDetailObj.setMarkedForDelete(true);
    					parameterDeleted(ifbBkfConfig, paramDetailObj,categoryConfig.getCategoryName().toString(),optimization);
    	    		}
    			}
    		}
    		
    		boolean isLabelShared = false;
    		// Looks in every other category for a parameter whose name equals this category's
    		// name.
    		for(int i = 0; (flowSwitch && i == 0) || i < tmpPropCount; i++)
    		{
    			categoryDetailObj = (BCategoryDetailsConfig)categoryParamConfigObj.get(tmpProps[i].getName());
    	        if(!categoryDetailObj.getCategoryName().equals(categoryName))
    			{
    	        	Property allProps[] = categoryDetailObj.getDynamicPropertiesArray();
    	        	int allCount = allProps.length;
    	        	for(int j = 0; (flowSwitch && j == 0) || j < allCount; j++)
    	        	{
    	        		if(((BParamDetailsConfig)categoryDetailObj.get(allProps[j].getName())).getParameterName().equals(categoryName))
    	        		{
    	        			isLabelShared = true;
    	        			if(!flowSwitch)
    	        				break;					
    	        		}
    	        	}
    	        }
    		}
    		
    		sharedCheck:
    		{
    			if(isLabelShared)
    			{
    				setCategoryCounter(getCategoryCounter() - m_LABEL_RAM);
    				setParamCounter(getParamCounter() + m_LABEL_RAM);
    				if(!flowSwitch)
    					break sharedCheck;
    			}
    			isLabelShared = optimization.isLabelSharedWithOccOver(ifbBkfConfig, categoryName, null);
    			if(isLabelShared)
    			{
    				setCategoryCounter(getCategoryCounter() - m_LABEL_RAM);
    				setOccOverCounter(getOccOverCounter() + m_LABEL_RAM);                	            		
    				if(!flowSwitch)
    					break sharedCheck;
    			}
    			if(optimization.isLableSharedWithSingleParamHS(ifbBkfConfig,categoryName,null))
    			{ 
    				setCategoryCounter(getCategoryCounter() - m_LABEL_RAM);
    				setHSCounter(getHSCounter() + m_LABEL_RAM);                		               		
    			}        		
    		}
        	
        	if(!isLabelShared)
        	{
	        	isLabelShared = optimization.isLabelSharedInSchedule(ifbBkfConfig,categoryName);
        	}
        	if(!isLabelShared)
        	{
        		labelCount += m_LABEL_RAM;
        		optimization.removelabelFromLabelStore(categoryName);	        	
        		setLabelCount(getLabelCount() - 1);
        	}
        	    	    	    	
        	// The base 2 bytes, plus 8 when the label row was freed, come off categoryCounter and
        	// file1Used.
        	setCategoryCounter(getCategoryCounter() - labelCount);
        	setFile1Used(getFile1Used() - labelCount);
        	return true;
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return true;
    }
    
    /**
     * Moves a category's label charge from the old name to the new one, and equal names return at
     * once with nothing changed. It returns false early when the old label is stored and no
     * parameter, schedule, occupancy override or single-parameter home screen uses it. In that
     * case the new label and the counter update are skipped. Otherwise it returns true.
     */
    public boolean categoryUpdated(BKFConfig ifbBkfConfig, BCategoryDetailsConfig oldCategoryConfig, BCategoryDetailsConfig newCategoryConfig, BKFResourceOptimization optimization)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
        	int labelCount = 0;
        	String newLabel = newCategoryConfig.getCategoryName().toString();
    	    String oldLabel = oldCategoryConfig.getCategoryName().toString();
        	
        	//If label same do not do anything
        	if(newLabel.equals(oldLabel))
        	{
        		return true;
        	}
        	
        	boolean isIsLabelSHaredWithParam = false;
        	if(-255 != optimization.getLabelIndex(oldLabel))
        	{
        		isIsLabelSHaredWithParam = true;
        	}
        	// An old name missing from the store is added back at 8 bytes; indexInStore then keeps
        	// its zero defaults, so neither sharing branch below applies to it.
        	if(!isIsLabelSHaredWithParam)
        	{
        		optimization.addlabelToLabelStore(oldLabel);
        		labelCount += m_LABEL_RAM;
        		setLabelCount(getLabelCount() + 1);
        	}
        	int[] indexInStore = new int[2];
        	if(isIsLabelSHaredWithParam)
        	{
        		// The trailing true selects the other form of the sharing query; as before, the
        		// first index is -255 when the label is unused.
        		indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, oldLabel, null,true);
        		if(-255 == indexInStore[0] && optimization.isLabelSharedInSchedule(ifbBkfConfig, oldLabel))
        		{
        			indexInStore[0] = 3;
        		}
        	}
        	oldLabelCheck:
        	{
        		if(-255 == indexInStore[0])
        		{
        			oldShareCheck:
        			{
        				if(optimization.isLabelSharedWithOccOver(ifbBkfConfig, oldLabel, null))
        				{
        					setOccOverCounter(getOccOverCounter() - m_LABEL_RAM);
        					setCategoryCounter(getCategoryCounter() + m_LABEL_RAM);                	            		
        					if(!flowSwitch)
        						break oldShareCheck;
        				}
        				if(!optimization.isLableSharedWithSingleParamHS(ifbBkfConfig,oldLabel,null))
        					return false;
        				setCategoryCounter(getCategoryCounter() + m_LABEL_RAM);
        				setHSCounter(getHSCounter() - m_LABEL_RAM);                		               		
        				if(flowSwitch)
        					return false;
        			}
        			if(!flowSwitch)
        				break oldLabelCheck;
        		}
        		// An index of 1 hands the 8 label bytes from paramCounter to categoryCounter.
        		if(1 == indexInStore[0])
        		{
        			setParamCounter(getParamCounter() - m_LABEL_RAM);
        			setCategoryCounter(getCategoryCounter() + m_LABEL_RAM);
        		}
        	}
        	
        	int[] newIndexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, newLabel, null, true);
        	if(-255 == newIndexInStore[0] && optimization.isLabelSharedInSchedule(ifbBkfConfig, newLabel))
        	{
        		newIndexInStore[0] = 3;
        	}
        	newLabelCheck:
        	{
        		// A new label that no parameter or schedule uses gives its 8 bytes from
        		// categoryCounter to an occupancy override or a single-parameter home screen that
        		// uses it. If neither does, it is removed from the store with one label count, and
        		// with flowSwitch false the occupancy case stops there.
        		if(-255 == newIndexInStore[0])
        		{
        			newShareCheck:
        			{
        				if(optimization.isLabelSharedWithOccOver(ifbBkfConfig, newLabel, null))
        				{
        					setOccOverCounter(getOccOverCounter() + m_LABEL_RAM);
        					setCategoryCounter(getCategoryCounter() - m_LABEL_RAM);                	            		
        					if(!flowSwitch)
        						break newShareCheck;
        				}
        				if(optimization.isLableSharedWithSingleParamHS(ifbBkfConfig, newLabel, null))
        				{ 
        					setCategoryCounter(getCategoryCounter() - m_LABEL_RAM);
        					setHSCounter(getHSCounter() + m_LABEL_RAM); 
        					if(flowSwitch)
        					{
        						optimization.removelabelFromLabelStore(newLabel);
        						labelCount -= m_LABEL_RAM;
        						setLabelCount(getLabelCount() - 1);
        					}
        				}
        				else
        				{
        					optimization.removelabelFromLabelStore(newLabel);
        					labelCount -= m_LABEL_RAM;
        					setLabelCount(getLabelCount() - 1);
        				}
        			}
        			if(!flowSwitch)
        				break newLabelCheck;
        		}
        		// An index of 1 hands the new label's bytes back from categoryCounter to
        		// paramCounter.
        		if(1 == newIndexInStore[0])
        		{
        			setParamCounter(getParamCounter() + m_LABEL_RAM);
        			setCategoryCounter(getCategoryCounter() - m_LABEL_RAM);
        		}
        	}
        	if(flowSwitch)
        		return true;
        	
        	// labelCount carries only the store changes: +8 for a re-added old label and -8 for a
        	// removed new one.
        	setCategoryCounter(getCategoryCounter() + labelCount);
        	setFile1Used(getFile1Used() + labelCount);
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return true;
    }
    
    /**
     * Charges a new home-screen entry 3 bytes, plus 8 and one hidden parameter for each filled
     * slot whose indexStatus entry is -1, plus 8 and one label count when labelIndex is not -255.
     * Example: two such slots and a new label cost 3 + 8 + 8 + 8 = 27 bytes on hSCounter and
     * file1Used. It returns null on every path.
     */
    public int[] homeScreenAdded(BHomeScreenDetailsConfig hsConfig, int[] indexStatus, int labelIndex)
    {    	
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
        	int labelCount = m_HS_RAM;
        	// Slots are read in the order encodedStrings[1], [0], [2], and indexStatus is indexed
        	// in the same order.
        	BParamDetailsConfig slotConfig[] = new BParamDetailsConfig[3];
    		
    		slotConfig[0] = (BParamDetailsConfig)hsConfig.get(encodedStrings[1]);
    		slotConfig[1] = (BParamDetailsConfig)hsConfig.get(encodedStrings[0]);
    		slotConfig[2] = (BParamDetailsConfig)hsConfig.get(encodedStrings[2]);
        	for(int i = 0; (flowSwitch && i == 0) || i < slotConfig.length; i++)
        	{
        		// indexStatus[i] is read only for filled slots, because the null test comes first.
        		if(null != slotConfig[i] && -1 == indexStatus[i])
        		{
        			labelCount += m_LABEL_RAM;
        			calculateHiddenParamWMConfig(true);
        		}
        	}
    		if(-255 != labelIndex)
        	{
            	labelCount += m_LABEL_RAM;
            	setLabelCount(getLabelCount() + 1);            		
        	}
        	
        	setHSCounter(getHSCounter() + labelCount);
        	setFile1Used(getFile1Used() + labelCount);
        	return null;
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
        return null;
    }
    
    /**
     * Releases a home-screen entry: 3 bytes, plus 8 and one hidden parameter for each filled slot
     * that is not the actual parameter and that no other home screen shares. An option-type 1
     * label that differs from the slot's parameter name and is used nowhere else adds 8 bytes and
     * loses its store row. The total comes off hSCounter and file1Used, and it returns true on
     * every path.
     */
    public boolean homeScreenDeleted(BKFConfig ifbBkfConfig, BHomeScreenDetailsConfig hsConfig, BKFResourceOptimization optimization)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
        	int labelCount = m_HS_RAM;
        	BParamDetailsConfig slotConfig[] = new BParamDetailsConfig[3];
    		
    		int optionType = hsConfig.getOptionType();    		
    		optionCheck:
    		{
    			// Option type 0 uses all three slots and type 1 only the middle one, while any
    			// other type frees just the 3 base bytes.
    			if(0 == optionType)
    			{
    				slotConfig[0] = (BParamDetailsConfig)hsConfig.get(encodedStrings[1]);
    				slotConfig[1] = (BParamDetailsConfig)hsConfig.get(encodedStrings[0]);
    				slotConfig[2] = (BParamDetailsConfig)hsConfig.get(encodedStrings[2]);
    				if(!flowSwitch)
    					break optionCheck;
    			}
    			if(1 == optionType)
    			{
    				slotConfig[1] = (BParamDetailsConfig)hsConfig.get(encodedStrings[0]);
    			}
    		}
    		String slotNames[] = {encodedStrings[1],encodedStrings[0],encodedStrings[2]};
        	
    		for(int i = 0; (flowSwitch && i == 0) || i < slotConfig.length; i++)
        	{
    			if(null != slotConfig[i]
    					&& !optimization.isActualParameter(ifbBkfConfig, hsConfig, slotNames[i])
    					&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], hsConfig))
    			{
    				labelCount += m_LABEL_RAM;	        		
    				calculateHiddenParamWMConfig(false);    					
    			}
        	}
        	
        	if(1 == hsConfig.getOptionType() && null != slotConfig[1]
        			&& !slotConfig[1].getParameterName().equals(hsConfig.get(encodedStrings[3]).toString()))
        	{
        		String labelName = hsConfig.get(encodedStrings[3]).toString();
        		if(-255 == optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, labelName, null)[0]
        				&& !optimization.isLabelSharedWithOccOver(ifbBkfConfig, labelName, null)
        				&& !optimization.isLableSharedWithSingleParamHS(ifbBkfConfig, labelName, hsConfig)
        				&& !optimization.isLabelSharedInSchedule(ifbBkfConfig, labelName))
        		{
        			labelCount += m_LABEL_RAM;
        			optimization.removelabelFromLabelStore(labelName);
        			setLabelCount(getLabelCount() - 1);
        		}
        	}
        	
        	setHSCounter(getHSCounter() - labelCount);
        	setFile1Used(getFile1Used() - labelCount);
        	return true;
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return true;
    }
    
    /**
     * Applies the byte delta of a home-screen edit. A change of option type goes through
     * homeScreenOptionUpdateDelta (and also homeScreenUpdateDelta when flowSwitch is set), and an
     * unchanged type goes through homeScreenUpdateDelta. hSCounter is clamped at zero while
     * file1Used takes the full delta, so hSCounter 5 with a delta of -8 becomes 0 and file1Used
     * drops by 8. It returns true on every path.
     */
    public boolean homeScreenUpdated(BKFConfig ifbBkfConfig, BHomeScreenDetailsConfig oldHsConfig, BHomeScreenDetailsConfig newHsConfig, BKFResourceOptimization optimization)
    {
    	try {
    		int labelCount = 0;
        	
        	int oldOptionType = oldHsConfig.getOptionType();    		
    		int newOptionType = newHsConfig.getOptionType();   
    		
    		if(oldOptionType != newOptionType)
    		{
    			labelCount = homeScreenOptionUpdateDelta(ifbBkfConfig, oldHsConfig, newHsConfig, optimization, labelCount, oldOptionType);
	    		if(ZioResourceCounter.flowSwitch)
	    			labelCount = homeScreenUpdateDelta(ifbBkfConfig, oldHsConfig, newHsConfig, optimization, labelCount, oldOptionType);
	    	}
	    	else
	    	{
	    		labelCount = homeScreenUpdateDelta(ifbBkfConfig, oldHsConfig, newHsConfig, optimization, labelCount, oldOptionType);
	    	}
    		
	    	int slotCount = getHSCounter() + labelCount;	    	
	    	if(slotCount < 0)
	    		slotCount = 0;
	    	
	    	setHSCounter( slotCount);
        	setFile1Used(getFile1Used() + labelCount);
            
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return true;
    }   
    
    /**
     * Works out the label bytes an edit of a home-screen entry adds (positive) or frees
     * (negative), starting from the labelCount passed in. Candidate bitsets are tried by setting
     * them on the old entry's slot configs and asking isActualParameter and
     * isParamSharedInOtherHS, so those slot configs are changed as a side effect. Each slot charge
     * is paired with calculateHiddenParamWMConfig, so the hidden count and the file 2 bitmap
     * follow.
     */
    private final int homeScreenUpdateDelta(BKFConfig ifbBkfConfig, BHomeScreenDetailsConfig oldHsConfig, BHomeScreenDetailsConfig newHsConfig, BKFResourceOptimization optimization, int labelCount, int oldOptionType)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	
    	if(1 == oldOptionType)
		{
			// For option type 1, a changed label re-adds the old one to the store at 8 bytes when
			// missing. It removes the new one, freeing 8 bytes, when no parameter, occupancy
			// override, other home screen or the schedule uses it.
			if(!oldHsConfig.get(encodedStrings[3]).toString().equals(newHsConfig.get(encodedStrings[3]).toString()))
			{
				String oldLabel = oldHsConfig.get(encodedStrings[3]).toString();
				if(-255 == optimization.getLabelIndex(oldLabel))
				{
					optimization.addlabelToLabelStore(oldLabel);
					labelCount += m_LABEL_RAM;									    			
					setLabelCount(getLabelCount() + 1);
				}	
				
				String newLabel = newHsConfig.get(encodedStrings[3]).toString();
				if(-255 == optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, newLabel,null)[0]
						&& !optimization.isLabelSharedWithOccOver(ifbBkfConfig, newLabel, null)
						&& !optimization.isLableSharedWithSingleParamHS(ifbBkfConfig, newLabel, newHsConfig)
						&& !optimization.isLabelSharedInSchedule(ifbBkfConfig, newLabel))
				{
					optimization.removelabelFromLabelStore(newLabel);
					labelCount -= m_LABEL_RAM;
					setLabelCount(getLabelCount() - 1);
				}
			}
			
			// A change of the entry's bitset property, encodedStrings[13], re-tallies the middle
			// slot. It is charged 8 bytes when it is the actual parameter in the new entry, and
			// with flowSwitch false nothing more is checked. Otherwise bytes are freed or charged
			// according to whether its parameter matches the old bitset, whether it is actual in
			// the old entry and whether another home screen shares it.
			BBitSet bitSet = (BBitSet)oldHsConfig.get(encodedStrings[13]);
			if(0 != BKFResourceOptimization.compareBitSets(bitSet, (BBitSet)newHsConfig.get(encodedStrings[13])))
			{
				BParamDetailsConfig slotParamConfig = (BParamDetailsConfig)oldHsConfig.get(encodedStrings[0]);
				bitUpdate:
				{
					if(optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[0]))
					{
						labelCount += m_LABEL_RAM;
						calculateHiddenParamWMConfig(true);
						if(!flowSwitch)
							break bitUpdate;
					}
					if(slotParamConfig.getParameterBitset().equivalent(bitSet))
					{
						labelCount -= m_LABEL_RAM;
						calculateHiddenParamWMConfig(false);
					}
					if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotParamConfig, newHsConfig))
					{
						slotParamConfig.setParameterBitset(bitSet);
						if(!optimization.isActualParameter(ifbBkfConfig, oldHsConfig, encodedStrings[0]))
						{
							if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotParamConfig, newHsConfig))
							{
								labelCount += m_LABEL_RAM;							
							}
							calculateHiddenParamWMConfig(true);
						}
						if(!flowSwitch)
							break bitUpdate;
					}
					slotParamConfig.setParameterBitset(bitSet);
					if(!optimization.isActualParameter(ifbBkfConfig, oldHsConfig, encodedStrings[0]))
					{
						if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotParamConfig, newHsConfig))
						{
							labelCount -= m_LABEL_RAM;								
						}
						calculateHiddenParamWMConfig(false);
						
						if(flowSwitch)
						{
							labelCount -= m_LABEL_RAM;								
							calculateHiddenParamWMConfig(false);
						}
					}
					else
					{
						labelCount -= m_LABEL_RAM;							
						calculateHiddenParamWMConfig(false);
					}
				}
				// The old entry's middle slot is left holding the old entry's bitset.
				slotParamConfig.setParameterBitset(bitSet);
			}
			if(!flowSwitch)
				return labelCount;
		}
    	// For option type 0, the old and new slot configs are compared, and each slot that differs
    	// or is newly filled frees 8 bytes and one hidden parameter when its new config is neither
    	// the actual parameter nor shared with another home screen.
    	if(0 == oldOptionType)
		{
			String slotNames[] = {encodedStrings[1],encodedStrings[0],encodedStrings[2]};
			BParamDetailsConfig slotConfig[] = new BParamDetailsConfig[3];
			for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
			{
				slotConfig[i] = (BParamDetailsConfig)oldHsConfig.get(slotNames[i]);
			}
			
			BParamDetailsConfig newSlotConfig[] = new BParamDetailsConfig[3];	
			for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
			{
				newSlotConfig[i] = (BParamDetailsConfig)newHsConfig.get(slotNames[i]);
			}
			
			boolean isChanged[] = new boolean[3];
	    	for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
			{
	    		changeCheck:
	    		{
	    			if(slotConfig[i] != null)
	    			{
	    				if(!slotConfig[i].equivalent(newSlotConfig[i]))
	    				{
	    					isChanged[i] = true;
	    					
	    					try {		    				
	    						if(null != newHsConfig.get(slotNames[i])
	    								&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, slotNames[i])
	    								&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, newSlotConfig[i], newHsConfig))
	    						{
	    							labelCount -= m_LABEL_RAM;
	    							calculateHiddenParamWMConfig(false);
	    						}
	    					} catch (Exception e) {			
	    						BUtilityClass.LOG.trace(e.getMessage(), e);
	    					}
	    				}
	    				if(!flowSwitch)
	    					break changeCheck;
	    			}
	    			if(newSlotConfig[i] != null)
	    			{
	    				isChanged[i] = true;
	    				if(null != newHsConfig.get(slotNames[i])
	    						&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, slotNames[i])
	    						&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, newSlotConfig[i], newHsConfig))
	    				{
	    					labelCount -= m_LABEL_RAM;
	    					calculateHiddenParamWMConfig(false);
	    				}
	    			}
	    		}
			}
	    	
	    	BBitSet oldBits = (BBitSet)oldHsConfig.get(encodedStrings[13]);
	    	BBitSet newbits1 = (BBitSet)newHsConfig.get(encodedStrings[13]);
	    	boolean isAnyChanged = false;
	    	for(int i = 0; (flowSwitch && i == 0) || i < isChanged.length; i++)
	    	{
	    		if(isChanged[i])
	    		{
	    			isAnyChanged = true;
	    			if(!flowSwitch)
	    				break;
	    		}
	    	}
	    	// An unchanged entry bitset with no slot change leaves the delta as it is.
	    	if(0 == BKFResourceOptimization.compareBitSets(newbits1, oldBits) && !isAnyChanged)
	    	{
	    		return labelCount;
	    	}
	    	
	    	//get sum of bitsets
	    	ArrayList list = new ArrayList<>();
	    	for(int i = 0; (flowSwitch && i == 0) || i < slotConfig.length; i++)
	    	{
	    		if(null != slotConfig[i])
	    		{
	    			list.add(slotConfig[i].getParameterBitset());
	    		}	    			
	    	}
	    	// The union of the old slots' bitsets is compared with the entry's stored bitset; only
	    	// a difference leads to the redistribution below.
	    	BBitSet bitSetSum2 = BKFResourceOptimization.getSuperBitSet(list);
	    	boolean isHandled = false;
	    	
	    	if(0 != BKFResourceOptimization.compareBitSets(bitSetSum2, oldBits))
	    	{
	    		// changedPositiveBitSet lists the positions getBitPositionsChangedToTrue reports
	    		// between the union and the stored bitset; they are later set on one slot's
	    		// bitset.
	    		int[] changedPositiveBitSet = BKFResourceOptimization.getBitPositionsChangedToTrue(bitSetSum2, oldBits);
	    		
	    		for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
	    		{
	    			if(null != slotConfig[i])
		    		{
	    				BBitSet slotBitSet = slotConfig[i].getParameterBitset();
	    				// A slot comparing as -1 against the stored bitset gets a copy with the
	    				// positions from getBitPositionsChangedToFalse cleared. That copy is
	    				// checked against other home screens with getParamIndexIfPresentInOtherHS,
	    				// where -1 means not present.
	    				if(-1 == BKFResourceOptimization.compareBitSets(slotBitSet, oldBits))
	    				{
	    					int[] changedNegativeBitSet = BKFResourceOptimization.getBitPositionsChangedToFalse(slotBitSet, oldBits);
	    					BParamDetailsConfig temp = (BParamDetailsConfig)slotConfig[i].newCopy();
	    					BBitSet reducedBitSet = temp.getParameterBitset();
	    					for(int j = 0; (flowSwitch && j == 0) || j < changedNegativeBitSet.length; j++)
	    					{
	    						reducedBitSet = BUtilityClass.makeBitSet(reducedBitSet, changedNegativeBitSet[j], false);
	    					}
	    					
	    					slotUpdate:
	    					{
	    						temp.setParameterBitset(reducedBitSet);
	    						int paramIndex = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(ifbBkfConfig, temp, oldHsConfig);
	    						BBitSet previousBitSet = slotConfig[i].getParameterBitset();
	    						slotConfig[i].setParameterBitset(reducedBitSet);
	    						if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]))
	    						{
	    							// An actual parameter is treated as present elsewhere by
	    							// forcing paramIndex to 255.
	    							paramIndex = 255;
	    						}
	    						slotConfig[i].setParameterBitset(previousBitSet);
	    						
	    						if(-1 == paramIndex)
	    						{
	    							// The first reduced slot found nowhere else also takes the
	    							// positive positions, so they land on one slot only, and
	    							// isHandled records that.
	    							if(!isHandled)
	    							{
	    								for(int j = 0; (flowSwitch && j == 0) || j < changedPositiveBitSet.length; j++)
	    								{
	    									reducedBitSet = BUtilityClass.makeBitSet(reducedBitSet, changedPositiveBitSet[j], true);
	    								}
	    								isHandled = true;
	    							}
	    							temp.setParameterBitset(reducedBitSet);
	    							paramIndex = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(ifbBkfConfig, temp, oldHsConfig);
	    							boolean isActual = optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]);
	    							indexCheck:
	    							{
	    								if(-1 == paramIndex)
	    								{
	    									if(isActual)
	    									{
	    										slotConfig[i].setParameterBitset(reducedBitSet);
	    										if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], oldHsConfig))
	    										{
	    											labelCount += m_LABEL_RAM;
	    											calculateHiddenParamWMConfig(true);
	    										}
	    										if(!flowSwitch)
	    											break indexCheck;
	    									}
	    									slotConfig[i].setParameterBitset(reducedBitSet);
	    									if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]))
	    									{
	    										labelCount -= m_LABEL_RAM;
	    										calculateHiddenParamWMConfig(false);
	    										if(!flowSwitch)
	    											break indexCheck;
	    									}
	    									slotConfig[i].setParameterBitset(previousBitSet);
	    									if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], newHsConfig))
	    									{
	    										labelCount += m_LABEL_RAM;
	    										calculateHiddenParamWMConfig(true);
	    									}
	    									slotConfig[i].setParameterBitset(reducedBitSet);
	    								}
	    							}
	    							slotConfig[i].setParameterBitset(reducedBitSet);
	    							if(!flowSwitch)
	    								break slotUpdate;
	    						}
	    						if(-1 != paramIndex)
	    						{
	    							if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]))
	    							{
	    								slotConfig[i].setParameterBitset(reducedBitSet);
	    								if(!flowSwitch)
	    									break slotUpdate;
	    							}
	    							slotConfig[i].setParameterBitset(reducedBitSet);
	    							sharedCheck:
	    							{
	    								if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]))
	    								{
	    									isHandled = true;
	    									slotConfig[i].setParameterBitset(previousBitSet);
	    									if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], newHsConfig))
	    									{
	    										labelCount -= m_LABEL_RAM;
	    										calculateHiddenParamWMConfig(false);
	    									}
	    									slotConfig[i].setParameterBitset(reducedBitSet);
	    									if(!flowSwitch)
	    										break sharedCheck;
	    								}
	    								slotConfig[i].setParameterBitset(previousBitSet);
	    								if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], newHsConfig))
	    								{
	    									labelCount -= m_LABEL_RAM;
	    									slotConfig[i].setParameterBitset(reducedBitSet);
	    									calculateHiddenParamWMConfig(false);
	    								}
	    							}
	    							slotConfig[i].setParameterBitset(reducedBitSet);
	    						}
	    					}
	    				}
		    		}
	    		}
	    		
	    		// If no reduced slot took the positive positions, an empty position list ends the
	    		// work here; otherwise a slot is chosen to receive them.
	    		if(!isHandled)
	    		{
	    			if(null != changedPositiveBitSet && 0 == changedPositiveBitSet.length)
	    			{
	    				return labelCount;
	    			}
	    			
	    			BBitSet candidateBitSet = BBitSet.DEFAULT;
	    			// targetSlot starts at the middle slot and moves to a filled slot whose new
	    			// config is not the actual parameter.
	    			int targetSlot = 1;
	    			slotSearch:
	    			for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
	    			{
	    				if(!isHandled && null != slotConfig[i])
	    				{
	    					BParamDetailsConfig temp = (BParamDetailsConfig)slotConfig[i].newCopy();
	    					candidateBitSet = temp.getParameterBitset();
	    					for(int j = 0; (flowSwitch && j == 0) || j < changedPositiveBitSet.length; j++)
	    					{
	    						candidateBitSet = BUtilityClass.makeBitSet(candidateBitSet, changedPositiveBitSet[j], true);
	    					}
	    					
	    					slotCandidate:
	    					{
	    						if(null != newHsConfig.get(slotNames[i]))
	    						{
	    							if(optimization.isActualParameter(ifbBkfConfig, newHsConfig, slotNames[i]))
	    								break slotCandidate;
	    							targetSlot = i;
	    						}
	    						temp.setParameterBitset(candidateBitSet);
	    						BBitSet previousBitSet = slotConfig[i].getParameterBitset();
	    						slotConfig[i].setParameterBitset(candidateBitSet);
	    						if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]))
	    						{
	    							isHandled = true;
	    							slotConfig[i].setParameterBitset(previousBitSet);
	    							if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], newHsConfig))
	    							{
	    								labelCount -= m_LABEL_RAM;
	    								calculateHiddenParamWMConfig(false);
	    							}
	    							slotConfig[i].setParameterBitset(candidateBitSet);
	    							if(!flowSwitch)
	    								break slotSearch;
	    						}
	    						isHandled = true;
	    						slotConfig[i].setParameterBitset(previousBitSet);
	    						if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[i]))
	    						{
	    							labelCount += m_LABEL_RAM;
	    							calculateHiddenParamWMConfig(true);
	    							slotConfig[i].setParameterBitset(candidateBitSet);
	    							if(!flowSwitch)
	    								break slotSearch;
	    						}
	    						if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], newHsConfig))
	    						{
	    							slotConfig[i].setParameterBitset(candidateBitSet);
	    							if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], oldHsConfig))
	    							{
	    								labelCount += m_LABEL_RAM;
	    								calculateHiddenParamWMConfig(true);
	    								if(!flowSwitch)
	    									break slotSearch;
	    							}
	    							if(!flowSwitch)
	    								break slotCandidate;
	    						}
	    						isHandled = true;
	    						slotConfig[i].setParameterBitset(candidateBitSet);
	    						if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[i], oldHsConfig))
	    						{
	    							labelCount -= m_LABEL_RAM;
	    							calculateHiddenParamWMConfig(false);
	    							if(!flowSwitch)
	    								break slotSearch;
	    						}
	    					}
	    				}
	    			}
	    			
	    			// If no candidate settled the change, the target slot takes the candidate
	    			// bitset and is charged 8 bytes and one hidden parameter when that makes it a
	    			// parameter no other home screen carries.
	    			if(!isHandled)
	    			{
	    				targetUpdate:
	    				{
	    					if(oldHsConfig.get(slotNames[targetSlot]) != null)
	    					{
	    						actualCheck:
	    						{
	    							if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[targetSlot]))
	    							{
	    								slotConfig[targetSlot].setParameterBitset(candidateBitSet);
	    								if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[targetSlot], oldHsConfig))
	    								{
	    									labelCount += m_LABEL_RAM;
	    									calculateHiddenParamWMConfig(true);
	    								}
	    								if(!flowSwitch)
	    									break actualCheck;
	    							}
	    							if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[targetSlot], newHsConfig))
	    							{
	    								slotConfig[targetSlot] = (BParamDetailsConfig)slotConfig[1].newCopy();
	    								if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[targetSlot], oldHsConfig))
	    								{
	    									labelCount += m_LABEL_RAM;
	    									calculateHiddenParamWMConfig(true);
	    								}
	    							}
	    						}
	    						if(!flowSwitch)
	    							break targetUpdate;
	    					}
	    					if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, slotConfig[targetSlot], newHsConfig))
	    					{
	    						labelCount += m_LABEL_RAM;
	    						calculateHiddenParamWMConfig(true);
	    					}
	    				}
	    				slotConfig[targetSlot].setParameterBitset(candidateBitSet);
	    			}
	    		}
	    	}
    	}
    	
    	return labelCount;
    }
    
    /**
     * Works out the label byte delta when a home-screen entry's option type changes, starting from
     * the labelCount passed in. Leaving option type 1, the new entry's outer slots are freed when
     * not actual and not shared, the middle slot is re-tallied against the old entry's bitset and
     * label, and the option-1 label is swapped. Leaving option type 0, the middle slot's charge is
     * dropped and the stored bitset is spread back over the old slots.
     */
    private final int homeScreenOptionUpdateDelta(BKFConfig ifbBkfConfig, BHomeScreenDetailsConfig oldHsConfig, BHomeScreenDetailsConfig newHsConfig, BKFResourceOptimization optimization, int labelCount, int oldOptionType)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	
    	if(1 == oldOptionType)
		{
			if(newHsConfig.get(encodedStrings[1]) != null
					&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[1])
					&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, (BParamDetailsConfig)newHsConfig.get(encodedStrings[1]), newHsConfig))
			{
				labelCount -= m_LABEL_RAM;
				calculateHiddenParamWMConfig(false);
			}
			
			if(newHsConfig.get(encodedStrings[2]) != null
					&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[2])
					&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, (BParamDetailsConfig)newHsConfig.get(encodedStrings[2]), newHsConfig))
			{
				labelCount -= m_LABEL_RAM;
				calculateHiddenParamWMConfig(false);
			}
				
			BParamDetailsConfig oldSlot0Label = (BParamDetailsConfig)oldHsConfig.get(encodedStrings[0]);
			BParamDetailsConfig newSlot0Label = (BParamDetailsConfig)newHsConfig.get(encodedStrings[0]);
			
			String newhslblstrstr = null;
			String oldhslblstrstr = null;
			
			if(newHsConfig.get(encodedStrings[3]) != null)
				newhslblstrstr = newHsConfig.get(encodedStrings[3]).toString();
			
			if(oldHsConfig.get(encodedStrings[3]) != null)
				oldhslblstrstr = oldHsConfig.get(encodedStrings[3]).toString();
			
			boolean isSlot0LblSame = false;
			// isSlot0LblSame is true when both labels are equal and, with flowSwitch false, also
			// when only the new entry has a label.
			if(null == oldhslblstrstr)
			{
				if(null != newhslblstrstr)
					isSlot0LblSame = true;
				if(flowSwitch)
					isSlot0LblSame = oldhslblstrstr.equals(newhslblstrstr);
			}
			else
				isSlot0LblSame = oldhslblstrstr.equals(newhslblstrstr);

			slotUpdate:
			{
				// When the old middle slot matches the new one, a differing bitset, or a label
				// other than the slot's parameter name, frees the new slot's charge and re-charges
				// the old slot under the old entry's bitset.
				if(oldSlot0Label != null && oldSlot0Label.equivalent(newSlot0Label))
				{
					BBitSet bitSet = BBitSet.DEFAULT;
					if((BBitSet)oldHsConfig.get(encodedStrings[13]) != null)
						bitSet = (BBitSet)oldHsConfig.get(encodedStrings[13]);
					
					bitCheck:
					{
						if(!bitSet.equals(newSlot0Label.getParameterBitset()) || newSlot0Label.getParameterName().compareTo(oldhslblstrstr) != 0)
						{
							if(newHsConfig.get(encodedStrings[0]) != null
									&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[0])
									&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, newSlot0Label, newHsConfig))
							{
								labelCount -= m_LABEL_RAM;
								calculateHiddenParamWMConfig(false);
							}
							oldSlot0Label.setParameterBitset(bitSet);
							if(oldHsConfig.get(encodedStrings[0]) != null
									&& !optimization.isActualParameter(ifbBkfConfig, oldHsConfig, encodedStrings[0]))
							{
								BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, oldSlot0Label, oldHsConfig);
								labelCount += m_LABEL_RAM;
								calculateHiddenParamWMConfig(true);
							}
							if(!flowSwitch)
								break bitCheck;
						}
						if(isSlot0LblSame)
						{
							if(newHsConfig.get(encodedStrings[0]) != null
									&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[0])
									&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, newSlot0Label, newHsConfig))
							{
								labelCount -= m_LABEL_RAM;
								calculateHiddenParamWMConfig(false);
							}
							if(oldHsConfig.get(encodedStrings[0]) != null
									&& !optimization.isActualParameter(ifbBkfConfig, oldHsConfig, encodedStrings[0]))
							{
								BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, oldSlot0Label, oldHsConfig);
								labelCount += m_LABEL_RAM;
								calculateHiddenParamWMConfig(true);
							}
						}
					}
					if(!flowSwitch)
						break slotUpdate;
				}
				
				// Otherwise the new middle slot's charge is freed. The old middle slot is charged
				// again when restoring the entry's bitset changes it and no other home screen
				// shares it, or when its name equals the old label.
				if(newHsConfig.get(encodedStrings[0]) != null
						&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[0])
						&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, newSlot0Label, newHsConfig))
				{
					labelCount -= m_LABEL_RAM;
					calculateHiddenParamWMConfig(false);
				}
				if(oldSlot0Label != null)
				{
					BBitSet bitSet = BBitSet.DEFAULT;
					if(oldHsConfig.get(encodedStrings[13]) != null)
						bitSet = (BBitSet)oldHsConfig.get(encodedStrings[13]);
					
					if(!oldSlot0Label.getParameterBitset().equals(bitSet))
					{
						oldSlot0Label.setParameterBitset(bitSet);
						if(!BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, oldSlot0Label, oldHsConfig))
						{
							labelCount += m_LABEL_RAM;
							calculateHiddenParamWMConfig(true);
						}
						if(!flowSwitch)
							break slotUpdate;
					}
					String oldSlotLabel = null;
					if(oldHsConfig.get(encodedStrings[3]) != null)
						oldSlotLabel = oldHsConfig.get(encodedStrings[3]).toString();
					if(oldSlot0Label.getParameterName().equals(oldSlotLabel)
							&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, oldSlot0Label, oldHsConfig))
					{
						labelCount += m_LABEL_RAM;
						calculateHiddenParamWMConfig(true);
					}
				}
			}
			
			// With matching labels, 8 bytes and one label count come off when the new label is
			// used nowhere else, and the old label is added back to the store at 8 bytes when
			// missing.
			if(isSlot0LblSame)
			{
				int[] indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, newhslblstrstr, null);
				if(null != newhslblstrstr && -255 == indexInStore[0]
						&& !optimization.isLabelSharedWithOccOver(ifbBkfConfig, newhslblstrstr, null)
						&& !optimization.isLableSharedWithSingleParamHS(ifbBkfConfig, newhslblstrstr, newHsConfig)
						&& !optimization.isLabelSharedInSchedule(ifbBkfConfig, newhslblstrstr))
				{
					labelCount -= m_LABEL_RAM;
					setLabelCount(getLabelCount() - 1);
				}
				if(null != oldhslblstrstr && -255 == optimization.getLabelIndex(oldhslblstrstr))
				{
					labelCount += m_LABEL_RAM;
					optimization.addlabelToLabelStore(oldhslblstrstr);
					setLabelCount(getLabelCount() + 1);
				}
			}
			if(!flowSwitch)
				return labelCount;
		}
    	// Leaving option type 0, a new middle slot that is not the actual parameter is set as the
    	// actual one in the old entry through setActualParameterToHS, and its 8 bytes and hidden
    	// parameter are freed.
    	if(0 == oldOptionType)
		{
    		BParamDetailsConfig zoneSlots[] = new BParamDetailsConfig[3];
			String slotNames[] = {encodedStrings[1],encodedStrings[0],encodedStrings[2]};
			ArrayList list = new ArrayList<>();
			
			if(newHsConfig.get(encodedStrings[0]) != null
					&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[0]))
			{
				BKFResourceOptimization.setActualParameterToHS(ifbBkfConfig, oldHsConfig, encodedStrings[0]);
				labelCount -= m_LABEL_RAM;
				calculateHiddenParamWMConfig(false);
			}
			
	    	for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
			{
	    		zoneSlots[i] = (BParamDetailsConfig)oldHsConfig.get(slotNames[i]);
	    		if(null != zoneSlots[i])
	    			list.add(zoneSlots[i].getParameterBitset());
			}
	    	
	    	BBitSet bitSetSum1 = BKFResourceOptimization.getSuperBitSet(list);
	    	BBitSet oldbits = (BBitSet)oldHsConfig.get(encodedStrings[13]);
	    	
	    	// If the union of the old slots' bitsets differs from the stored bitset, each slot
	    	// comparing as -1 is reduced by the positions getBitPositionsChangedToFalse reports. A
	    	// reduced slot found on no other home screen is charged 8 bytes, and the first such
	    	// slot also takes the positive positions.
	    	if(0 != BKFResourceOptimization.compareBitSets(bitSetSum1, oldbits))
	    	{
	    		int[] changedPositiveBitSet = BKFResourceOptimization.getBitPositionsChangedToTrue(bitSetSum1, oldbits);
	    		boolean isHandled = false;
	    		
	    		for(int i = 0; (flowSwitch && i == 0) || i < zoneSlots.length; i++)
	    		{
	    			if(null != zoneSlots[i])
	    			{
	    				BBitSet slotBitSet = zoneSlots[i].getParameterBitset();
	    				int compare = BKFResourceOptimization.compareBitSets(slotBitSet, oldbits);
	    				if(-1 == compare)
	    				{
	    					int[] changedNegativeBitSet = BKFResourceOptimization.getBitPositionsChangedToFalse(slotBitSet, oldbits);
	    					BParamDetailsConfig temp = (BParamDetailsConfig)zoneSlots[i].newCopy();
	    					BBitSet reducedBitSet = temp.getParameterBitset();
	    					for(int j = 0; (flowSwitch && j == 0) || j < changedNegativeBitSet.length; j++)
	    					{
	    						reducedBitSet = BUtilityClass.makeBitSet(reducedBitSet, changedNegativeBitSet[j], false);
	    					}
	    					temp.setParameterBitset(reducedBitSet);
	    					int paramIndex = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(ifbBkfConfig, temp, oldHsConfig);
	    					if(isHandled && -1 == paramIndex)
	    					{
	    						labelCount += m_LABEL_RAM;
	    						zoneSlots[i].setParameterBitset(reducedBitSet);
	    						calculateHiddenParamWMConfig(true);
	    					}
	    					if(!isHandled && -1 == paramIndex)
	    					{
	    						isHandled = true;
	    						for(int j = 0; (flowSwitch && j == 0) || j < changedPositiveBitSet.length; j++)
	    						{
	    							reducedBitSet = BUtilityClass.makeBitSet(reducedBitSet, changedPositiveBitSet[j], true);
	    						}
	    						temp.setParameterBitset(reducedBitSet);
	    						if(-1 == BKFResourceOptimization.getParamIndexIfPresentInOtherHS(ifbBkfConfig, temp, oldHsConfig))
	    						{
	    							labelCount += m_LABEL_RAM;
	    							calculateHiddenParamWMConfig(true);
	    						}
	    						zoneSlots[i].setParameterBitset(reducedBitSet);
	    					}
	    					if(1 == i && newHsConfig.get(encodedStrings[0]) != null
	    							&& !optimization.isActualParameter(ifbBkfConfig, newHsConfig, encodedStrings[0])
	    							&& !BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, zoneSlots[i], newHsConfig))
	    					{
	    						labelCount -= m_LABEL_RAM;
	    						calculateHiddenParamWMConfig(false);
	    					}
	    				}
	    				// A slot comparing as 1 takes the positive positions only when the widened
	    				// copy is already on another home screen, which settles the change with no
	    				// charge.
	    				if(1 == compare)
	    				{
	    					BParamDetailsConfig temp = (BParamDetailsConfig)zoneSlots[i].newCopy();
	    					BBitSet expandedBitSet = temp.getParameterBitset();
	    					for(int j = 0; (flowSwitch && j == 0) || j < changedPositiveBitSet.length; j++)
	    					{
	    						expandedBitSet = BUtilityClass.makeBitSet(expandedBitSet, changedPositiveBitSet[j], true);
	    					}
	    					temp.setParameterBitset(expandedBitSet);
	    					if(-1 != BKFResourceOptimization.getParamIndexIfPresentInOtherHS(ifbBkfConfig, temp, oldHsConfig))
	    					{
	    						isHandled = true;
	    						zoneSlots[i].setParameterBitset(expandedBitSet);
	    					}
	    				}
	    			}
	    		}
	    		
	    		// Otherwise the positive positions go to each slot whose new config is missing or
	    		// not actual and whose widened copy is on no other home screen. Slots whose copy
	    		// is found elsewhere become the target, the last one winning, and the target is
	    		// charged 8 bytes when shared elsewhere or actual in the old entry.
	    		if(!isHandled)
	    		{
	    			BBitSet candidateBitSet = BBitSet.DEFAULT;
	    			int targetSlot = 1;
	    			for(int i = 0; (flowSwitch && i == 0) || i < 3; i++)
	    			{
	    				if(null != zoneSlots[i])
	    				{
	    					BParamDetailsConfig temp = (BParamDetailsConfig)zoneSlots[i].newCopy();
	    					candidateBitSet = temp.getParameterBitset();
	    					if(newHsConfig.get(slotNames[i]) == null
	    							|| !optimization.isActualParameter(ifbBkfConfig, newHsConfig, slotNames[i]))
	    					{
	    						for(int j = 0; (flowSwitch && j == 0) || j < changedPositiveBitSet.length; j++)
	    						{
	    							candidateBitSet = BUtilityClass.makeBitSet(candidateBitSet, changedPositiveBitSet[j], true);
	    						}
	    						temp.setParameterBitset(candidateBitSet);
	    						if(-1 == BKFResourceOptimization.getParamIndexIfPresentInOtherHS(ifbBkfConfig, temp, oldHsConfig))
	    						{
	    							isHandled = true;
	    							zoneSlots[i].setParameterBitset(candidateBitSet);
	    							if(!flowSwitch)
	    								continue;
	    						}
	    						targetSlot = i;
	    					}
	    				}
	    			}
	    			
	    			if(!isHandled)
	    			{
	    				sharedCheck:
	    				{
	    					if(BKFResourceOptimization.isParamSharedInOtherHS(ifbBkfConfig, zoneSlots[targetSlot], newHsConfig))
	    					{
	    						labelCount += m_LABEL_RAM;
	    						calculateHiddenParamWMConfig(true);
	    						if(!flowSwitch)
	    							break sharedCheck;
	    					}
	    					if(optimization.isActualParameter(ifbBkfConfig, oldHsConfig, slotNames[targetSlot]))
	    					{
	    						labelCount += m_LABEL_RAM;
	    						calculateHiddenParamWMConfig(true);
	    					}
	    				}
	    				zoneSlots[targetSlot].setParameterBitset(candidateBitSet);
	    			}
	    		}
	    	}
		}
    	return labelCount;
    }
    
    /**
     * Charges a new occupancy override 3 bytes, plus 8 and one label count for a new label. It
     * adds 9 and one limit count when the override type is not 0, the flag property
     * encodedStrings[5] is absent or false, and a new limit is needed. Example: a type-1 override
     * needing both costs 3 + 8 + 9 = 20 bytes on occOverCounter and file1Used. It returns -255.
     */
    public int occupancyOverrideAdded(BOverrideDetailsConfig occConfig, boolean isLabelNeeded, int lblStoreIndex, boolean isLimitNeeded, int limitStoreIndex)
    {
    	int labelCount = m_OCCOVER_MIN_RAM;
    	
    	if(isLabelNeeded)
    	{
    		labelCount += m_LABEL_RAM;
    		setLabelCount(getLabelCount() + 1);
    	}
    	
    	if(0 != occConfig.getOverrideType())
    	{
    		boolean isSystemOverride = false;
    		if(null != occConfig.get(encodedStrings[5]))
    			isSystemOverride = ((BBoolean)occConfig.get(encodedStrings[5])).getBoolean();
    		if(!isSystemOverride && isLimitNeeded)
    		{
    			labelCount += m_LIMIT_RAM;    				
    			setLimitCount(getLimitCount() + 1);
    		}    			
    	}
    	
    	setOccOverCounter(getOccOverCounter() + labelCount);
    	setFile1Used(getFile1Used() + labelCount);
    	
    	return -255;
    }
    
    /**
     * Releases an occupancy override, returning true on every path. A system override first drops
     * the bypass charge through byPassSelected(false). The label name is chosen from
     * encodedStrings by override type, and a limit is rebuilt only for non-system types 1 and 2.
     * Type 1 uses the hour and minute values from getHrMinLimits with kind 3, and type 2 uses two
     * integer properties with kind 2. Other types have neither, so only the 3 base bytes are
     * released.
     */
    public boolean occupancyOverrideDeleted(BKFConfig ifbBkfConfig, BOverrideDetailsConfig occConfig, BKFResourceOptimization optimization)
    {
    	try {
    		int labelCount = m_OCCOVER_MIN_RAM;
        	int overrideType = occConfig.getOverrideType();
        	boolean isSystemOverride =false;
        	
        	if(null != occConfig.get(encodedStrings[5]))
    			isSystemOverride = ((BBoolean)occConfig.get(encodedStrings[5])).getBoolean();
        	if(isSystemOverride)
        		byPassSelected(false);
        	
        	String labelName = null;
        	BLimits limits = null;
        	
        	if(0 == overrideType)
        	{
        		labelName = encodedStrings[12];
        	}
        	else if(1 == overrideType)
        	{
        		labelName = encodedStrings[10];
        		if(!isSystemOverride)
        		{
        			int[] hrMinArray = BKFResourceOptimization.getHrMinLimits(occConfig);
        			limits = optimization.createLimits(hrMinArray[0], hrMinArray[1], 3);
        		}        			
        	}
        	else if(2 == overrideType)
        	{
        		labelName = encodedStrings[9];
        		if(!isSystemOverride)
            		limits = optimization.createLimits(((BInteger)occConfig.get(encodedStrings[8])).getInt(), ((BInteger)occConfig.get(encodedStrings[11])).getInt(), 2);
        	}
        	
        	boolean isIsLabelSHaredWithParam = false;
        	boolean limitShare = false;
        	int[] indexInStore = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, labelName, limits);
        	if(-255 != indexInStore[0])
        	{
        		isIsLabelSHaredWithParam = true;
        	}
        	if(-255 != indexInStore[1])
        	{
        		limitShare = true;
        	}
        	        	
        	// Items that no category parameter shares are then checked against occupancy overrides
        	// with this config passed in; what stays unshared is freed from its store at 8 bytes
        	// per label and 9 per limit.
        	if(!isIsLabelSHaredWithParam || !limitShare)//check both label and limit in occ
        	{        		        		
        		isIsLabelSHaredWithParam = isIsLabelSHaredWithParam || optimization.isLabelSharedWithOccOver(ifbBkfConfig, labelName, occConfig);
        		limitShare = limitShare || optimization.isLimitSharedWithOccOver(ifbBkfConfig, limits, occConfig);
        	}
        	
        	if(!isIsLabelSHaredWithParam && null != labelName)
        	{
        		labelCount += m_LABEL_RAM;
        		optimization.removelabelFromLabelStore(labelName);
        		setLabelCount(getLabelCount() - 1);
        	}
        	
        	if(!limitShare && null != limits)
        	{
        		labelCount += m_LIMIT_RAM;
        		optimization.removelimitFromLimitStore(limits);
        		setLimitCount(getLimitCount() - 1);
        	}
        	
        	setOccOverCounter(getOccOverCounter() - labelCount);
        	setFile1Used(getFile1Used() - labelCount);
        	
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return true;
    }
    
    /**
     * Re-tallies an occupancy override edit, returning true on every path. Labels and limits for
     * the old and new configs are derived as in occupancyOverrideDeleted. On a change, old ones
     * missing from the stores are added back at 8 or 9 bytes, and new ones that no category
     * parameter uses are removed when the override check, given the new config, finds them unused.
     * The net goes to occOverCounter and file1Used.
     */
    public boolean occupancyOverrideUpdated(BKFConfig ifbBkfConfig, BOverrideDetailsConfig oldOccOverCon, BOverrideDetailsConfig newOccOverCon, BKFResourceOptimization optimization)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	try {
    		int labelCount = 0;
        	String catName = null;
        	String oldCatName = null;
        	BLimits limitOldObj = null;
        	BLimits limitNewObj = null;
        	
        	int overrideType = oldOccOverCon.getOverrideType();
        	
        	boolean isNewBypass = false;
        	if(null != newOccOverCon.get(encodedStrings[5]))
    			isNewBypass = ((BBoolean)newOccOverCon.get(encodedStrings[5])).getBoolean();
        	boolean isOldBypass = false;
        	if(null != oldOccOverCon.get(encodedStrings[5]))
    			isOldBypass = ((BBoolean)oldOccOverCon.get(encodedStrings[5])).getBoolean();
        	
        	// byPassSelected receives the old flag: an old value of true adds the bypass charge,
        	// and false removes it.
        	if(isNewBypass != isOldBypass)
        		byPassSelected(isOldBypass);
        	
        	if(0 == overrideType)
        	{
        		oldCatName = encodedStrings[12];
        	}
        	else if(1 == overrideType)
          	{
          		oldCatName = encodedStrings[10];
        		if(!isOldBypass)
        		{        			
        			int[] hrMinArray = BKFResourceOptimization.getHrMinLimits(oldOccOverCon);
        			limitOldObj = optimization.createLimits(hrMinArray[0], hrMinArray[1], 3);
        		}        			
          	}
          	else if(2 == overrideType)
          	{
        		oldCatName = encodedStrings[9];
        		if(!isOldBypass)
        		{    			
        			limitOldObj = optimization.createLimits(((BInteger)oldOccOverCon.get(encodedStrings[8])).getInt(), ((BInteger)oldOccOverCon.get(encodedStrings[11])).getInt(), 2);
    			}
        	}        		
        	
        	int newOverrideType = newOccOverCon.getOverrideType();
        	if(0 == newOverrideType)
        	{
        		catName = encodedStrings[12];
        	}
        	else if(1 == newOverrideType)
        	{
        		catName = encodedStrings[10];
        		if(!isNewBypass)
        		{
        			int[] hrMinArray = BKFResourceOptimization.getHrMinLimits(newOccOverCon);
        			limitNewObj = optimization.createLimits(hrMinArray[0], hrMinArray[1], 3);
        		}        			
        	}
        	else if(2 == newOverrideType)
        	{
        		catName = encodedStrings[9];
          		if(!isNewBypass)
        		{    			
        			limitNewObj = optimization.createLimits(((BInteger)newOccOverCon.get(encodedStrings[8])).getInt(), ((BInteger)newOccOverCon.get(encodedStrings[11])).getInt(), 2);
    			}        		
        	}
        	
        	boolean isLabelChanged = catName.compareTo(oldCatName) != 0;
        	boolean isLimitChanged = false;
        	if(null == limitOldObj)
        	{
        		if(null != limitNewObj)
        			isLimitChanged = true;
        		if(flowSwitch)
        			isLimitChanged = !limitOldObj.equals(limitNewObj);
        	}
        	else
        		isLimitChanged = !limitOldObj.equals(limitNewObj);
        	
        	if(isLabelChanged || isLimitChanged)
        	{
        		if(isLabelChanged)
        		{
        			if(-255 == optimization.getLabelIndex(oldCatName))
        			{
        				optimization.addlabelToLabelStore(oldCatName);
        				labelCount += m_LABEL_RAM;
        				setLabelCount(getLabelCount() + 1);
        			}
        		}
        		
        		if(isLimitChanged)
        		{
        			int limitIndex = optimization.getLimitIndex(limitOldObj);
        			if(null != limitOldObj && -255 == limitIndex)
        			{
        				optimization.addlimitToLimitStore(limitOldObj);
        				labelCount += m_LIMIT_RAM;
        				setLimitCount(getLimitCount() + 1);
        			}
        		}
        		
        		boolean checkLabel = true;
        		boolean checkLimit = true;
        		int[] limits = new int[3];
        		indexCheck:
        		{
        			if(checkLabel)
        			{
        				if(checkLimit)
        				{
        					limits = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, catName, limitNewObj);
        					if(flowSwitch)
        						limits = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, catName, null);
        				}
        				else
        					limits = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, catName, null);
        				if(!flowSwitch)
        					break indexCheck;
        			}
        			if(checkLimit)
        				limits = optimization.isLabelLimitSharedWithCategoryParameter(ifbBkfConfig, null, null, limitNewObj);
        		}
        		
        		if(isLabelChanged && -255 == limits[0] && !optimization.isLabelSharedWithOccOver(ifbBkfConfig, catName, newOccOverCon))
        		{
        			optimization.removelabelFromLabelStore(catName);
        			labelCount -= m_LABEL_RAM;
        			setLabelCount(getLabelCount() - 1);
        		}
        		
        		if(isLimitChanged && -255 == limits[1] && null != limitNewObj
        				&& !optimization.isLimitSharedWithOccOver(ifbBkfConfig, limitNewObj, newOccOverCon))
        		{
        			optimization.removelimitFromLimitStore(limitNewObj);
        			labelCount -= m_LIMIT_RAM;
        			setLimitCount(getLimitCount() - 1);
        		}
        	}        	        	
        	
        	setOccOverCounter(getOccOverCounter() + labelCount);
        	setFile1Used(getFile1Used() + labelCount);
        	
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
    	
    	return true;
    }
    
    /**
     * Adds (true) or removes (false) the bypass charge: 7 bytes on occOverCounter and file1Used
     * and one in-out parameter. With flowSwitch false a true call returns after adding, and
     * removal keeps the in-out count from going below zero.
     */
    public void byPassSelected(boolean isSYStem)
    {
    	if(isSYStem)
    	{
    		setOccOverCounter(getOccOverCounter() + 2 + 5);
	    	setFile1Used(getFile1Used() + 2 + 5);
	    	setInOutParamCount(getInOutParamCount() + 1);
	    	
	    	if(!ZioResourceCounter.flowSwitch)
	    		return;
    	}
    	    	    	    	
    	setOccOverCounter(getOccOverCounter() - 2 - 5);
	    setFile1Used(getFile1Used() - 2 - 5);
	    if(0 < getInOutParamCount())
    		setInOutParamCount(getInOutParamCount() - 1);
    }
    
    /**
     * Reports no warning or error: it returns false in every case.
     */
    public boolean checkForWarningOrError()
    {
    	return false;
    }

	/**
	 * A size other than 2 adds the occupancy status charge: 2 bytes on occOverCounter and
	 * file1Used, plus one in and one excluded-in parameter, so no bitmap bit is added. A size of 2
	 * removes it, keeping both counts from going below zero. It returns true either way.
	 */
	public boolean occupancyStatusSelected(int size,boolean isFromReset) {
		if(2 != size)
		{
			setOccOverCounter(getOccOverCounter() + 2);
			setFile1Used(getFile1Used() + 2);
			setInParamCount(getInParamCount() + 1);
			setExcludeInParamCount(getExcludeInParamCount() + 1);
			return true;
		}
		setOccOverCounter(getOccOverCounter() - 2);
		setFile1Used(getFile1Used() - 2);
		if(0 < getInParamCount())
			setInParamCount(getInParamCount() - 1);
		
		if(0 < getExcludeInParamCount())
			setExcludeInParamCount(getExcludeInParamCount() - 1);
		
		return true;
	}

	/**
	 * Enabling stores the flag and adds 9 bytes to occOverCounter, split as 5 on file1Used and 4
	 * on file2Used, plus one out and one excluded-out parameter. Disabling reverses this only
	 * while occOverCounter is nonzero, and returns false otherwise.
	 */
	public boolean occupancyCommandEnabled(boolean enable)
	{
		commandEnabled = enable;
    	if(enable)
    	{
    		setOccOverCounter(getOccOverCounter() + 5 + 4);
	    	setFile1Used(getFile1Used() + 5);
	    	
	    	setFile2Used(getFile2Used() + 4);
	    	
	    	setOutParamCount(getOutParamCount() + 1);
	    	setExcludeOutParamCount(getExcludeOutParamCount() + 1);
    	}
    	else
    	{
    		if(getOccOverCounter() != 0)
    		{
    			setOccOverCounter(getOccOverCounter() - 5 - 4);
    	    	setFile1Used(getFile1Used() - 5);
    	    	
    	    	setFile2Used(getFile2Used() - 4);
    	    	
    	    	if(0 < getOutParamCount())
    	    		setOutParamCount(getOutParamCount() - 1);
    	    	if(0 < getExcludeOutParamCount())
    	    		setExcludeOutParamCount(getExcludeOutParamCount() - 1);
    		}
    		else
    		{
    			return false;
    		}	    	
    	}
    	
    	return true;
	}
	
	/**
	 * Selecting adds 2 bytes to systemCounter and file1Used plus one in and one excluded-in
	 * parameter. Deselecting removes them only while systemCounter is nonzero, and it returns true
	 * in every case.
	 */
	public boolean systemStatusSelected(boolean isSelected)
	{
		if(isSelected)
		{
			setSystemCounter(getSystemCounter() + 2 );
    		setFile1Used(getFile1Used() + 2 );
    		setInParamCount(getInParamCount() + 1);
    		setExcludeInParamCount(getExcludeInParamCount() + 1);
    		return true;
		}
		else
		{
			if(getSystemCounter() != 0)
	    	{
				setSystemCounter(getSystemCounter() - 2);
				setFile1Used(getFile1Used() - 2);
	    		if(0 < getInParamCount())
	    			setInParamCount(getInParamCount() - 1);
	    		if(0 < getExcludeInParamCount())
	    			setExcludeInParamCount(getExcludeInParamCount() - 1);
	    		return true;
	    	}
			return true;
		}				
	}
	
	/**
	 * Charges the system command in one of two forms chosen by v's network-setpoint flag. With the
	 * flag: 7 bytes on systemCounter and file1Used, plus one in-out and one excluded-in-out
	 * parameter. Without it: 9 bytes on systemCounter, 5 on file1Used, one out and one
	 * excluded-out parameter, and a rebuilt file2Used. When selecting with systemCounter already
	 * positive, the other form is taken off first. Deselecting removes the form v names only while
	 * systemCounter is nonzero, returning false when nothing was counted.
	 */
	public boolean systemCommandEnabled(BSysStatusAndCommandConfig v, boolean isSelected){
		boolean flowSwitch = ZioResourceCounter.flowSwitch;
		boolean ret=false;		
		if(isSelected)
		{
			selectBlock:
			{
				if(v.getEnableNetworkSetpoint())
				{	
					if(0 < getSystemCounter())
					{
						setSystemCounter(getSystemCounter() - 5 - 4);
						setFile1Used(getFile1Used() - 5);
						
						if(0 < getOutParamCount())
							setOutParamCount(getOutParamCount() - 1);
						if(0 < getExcludeOutParamCount())
							setExcludeOutParamCount(getExcludeOutParamCount() - 1);
						int file2Ret = 0;
						if(0 < getHSCounter())
							file2Ret++;
						// file2Used is rebuilt rather than adjusted: 1 byte when hSCounter is
						// positive, the bitmap bytes, and 4 bytes per out parameter. Example: a
						// positive hSCounter, 20 counted parameters and 3 out parameters give 1 +
						// 3 + 12 = 16 bytes.
						file2Ret += (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
						
						if(0 < getOutParamCount())
							file2Ret += getOutParamCount() * 4;
						
						this.setFile2Used(file2Ret);
					}
					
					setSystemCounter(getSystemCounter() + 2 + 5);
					setFile1Used(getFile1Used() + 2 +5);
					setInOutParamCount(getInOutParamCount() + 1);
					setExcludeInOutParamCount(getExcludeInOutParamCount() + 1);
					if(0 < getSystemCounter())
						ret = true;
					if(!flowSwitch)
						break selectBlock;
				}
				if(0 < getSystemCounter() && !v.getEnableNetworkSetpoint())
				{
					setSystemCounter(getSystemCounter() - 2 - 5);
					setFile1Used(getFile1Used() - 2 - 5);
					
					if(0 < getInOutParamCount())
						setInOutParamCount(getInOutParamCount() - 1);
					if(0 < getExcludeInOutParamCount())
						setExcludeInOutParamCount(getExcludeInOutParamCount() - 1);
				}
				
				setSystemCounter(getSystemCounter() + 5 + 4);
				setFile1Used(getFile1Used() + 5);
				setOutParamCount(getOutParamCount() + 1);
				setExcludeOutParamCount(getExcludeOutParamCount() + 1);
				if(0 < getSystemCounter())
					ret = true;
				
				int file2Ret = 0;
				if(0 < getHSCounter())
					file2Ret++;
				file2Ret += (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
				
				if(0 < getOutParamCount())
					file2Ret += getOutParamCount() * 4;
				
				this.setFile2Used(file2Ret);    			
			}
			if(!flowSwitch)
				return ret;
		}
		if(getSystemCounter() != 0)
		{
			clearBlock:
			{
				if(v.getEnableNetworkSetpoint())
				{
					setSystemCounter(getSystemCounter() - 2 - 5);
					setFile1Used(getFile1Used() - 2 - 5);
					if(0 < getInOutParamCount())
						setInOutParamCount(getInOutParamCount() - 1);
					if(0 < getExcludeInOutParamCount())
						setExcludeInOutParamCount(getExcludeInOutParamCount() - 1);
					if(!flowSwitch)
						break clearBlock;
				}
				setSystemCounter(getSystemCounter() - 5 - 4);
				setFile1Used(getFile1Used() - 5);
				setFile2Used(getFile2Used() - 4);
				
				if(0 < getOutParamCount())
					setOutParamCount(getOutParamCount() - 1);
				if(0 < getExcludeOutParamCount())
					setExcludeOutParamCount(getExcludeOutParamCount() - 1);
			}
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Same bookkeeping as systemCommandEnabled applied to fanCounter, with selectAndEnable
	 * choosing the 7-byte in-out form over the 9-byte out form. Unlike the system version, taking
	 * off the out form while selecting also removes 4 bytes from file2Used before file2Used is
	 * rebuilt.
	 */
	public boolean fanCommandEnabled(boolean isSelected, boolean selectAndEnable)
	{
		boolean flowSwitch = ZioResourceCounter.flowSwitch;
		boolean ret = false;
		if(isSelected)
		{
			selectBlock:
			{
				if(selectAndEnable)
				{
					if(0 < getFanCounter())
					{
						setFanCounter(getFanCounter() - 5 - 4);
						setFile1Used(getFile1Used() - 5);
						setFile2Used(getFile2Used() - 4);
						
						if(0 < getOutParamCount())
							setOutParamCount(getOutParamCount() - 1);
						if(0 < getExcludeOutParamCount())
							setExcludeOutParamCount(getExcludeOutParamCount() - 1);
						int file2Ret = 0;
						if(0 < getHSCounter())
							file2Ret++;
						file2Ret += (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
						
						if(0 < getOutParamCount())
							file2Ret += getOutParamCount() * 4;
						
						this.setFile2Used(file2Ret);
					}
					
					setFanCounter(getFanCounter() + 2 + 5);
					setFile1Used(getFile1Used() + 2 + 5);
					setInOutParamCount(getInOutParamCount() + 1);
					setExcludeInOutParamCount(getExcludeInOutParamCount() + 1);
					if(0 < getFanCounter())
						ret = true;	    	
					if(!flowSwitch)
						break selectBlock;
				}
				if(0 < getFanCounter() && !selectAndEnable)
				{
					setFanCounter(getFanCounter() - 2 - 5);
					setFile1Used(getFile1Used() - 2 - 5);
					if(0 < getInOutParamCount())
						setInOutParamCount(getInOutParamCount() - 1);
					if(0 < getExcludeInOutParamCount())
						setExcludeInOutParamCount(getExcludeInOutParamCount() - 1);	    		
				}
				
				setFanCounter(getFanCounter() + 5 + 4);
				setFile1Used(getFile1Used() + 5);
				setOutParamCount(getOutParamCount() + 1);
				setExcludeOutParamCount(getExcludeOutParamCount() + 1);
				if(0 < getFanCounter())
					ret = true;
				
				int file2Ret = 0;
				if(0 < getHSCounter())
					file2Ret++;
				file2Ret += (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
				
				if(0 < getOutParamCount())
					file2Ret += getOutParamCount() * 4;
				
				this.setFile2Used(file2Ret);
			}
			if(!flowSwitch)
				return ret;
		}
		if(getFanCounter() != 0)
		{
			clearBlock:
			{
				if(selectAndEnable)
				{
					setFanCounter(getFanCounter() - 2 - 5);
					setFile1Used(getFile1Used() - 2 - 5);
					if(0 < getInOutParamCount())
						setInOutParamCount(getInOutParamCount() - 1);
					if(0 < getExcludeInOutParamCount())
						setExcludeInOutParamCount(getExcludeInOutParamCount() - 1); 
					if(!flowSwitch)
						break clearBlock;
				}
				setFanCounter(getFanCounter() - 5 - 4);
				setFile1Used(getFile1Used() - 5);
				setFile2Used(getFile2Used() - 4);
				if(0 < getOutParamCount())
					setOutParamCount(getOutParamCount() - 1);
				if(0 < getExcludeOutParamCount())
					setExcludeOutParamCount(getExcludeOutParamCount() - 1);	    		
			}
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Adds one parameter of the given kind to the kind counts and returns the per-kind file 1
	 * bytes that the parameter methods add to their charge. With flowSwitch false: kind 0 is an in
	 * parameter for 2 bytes; kind 1 an out parameter for 5 bytes plus 4 bytes straight onto
	 * file2Used; kinds 3 to 5 a sensor parameter for 5; kind 2 an in-out parameter for 7; kinds 6
	 * to 8 an offset parameter for 0. Any other kind changes nothing. With flowSwitch set, each
	 * case falls through.
	 */
	public int incrementCounts(int counterType)
	{
		boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	int file2Bytes = 0;
    	switch (counterType) {
			case 0:
				// Kinds 0, 1 and 2 also move inPVIDCounter, outPVIDCounter and inOutPVIDCounter by
				// one.
				inPVIDCounter++;
				file2Bytes = 2;
				setInParamCount(getInParamCount() + 1);
				if(!flowSwitch)
					return file2Bytes;
				// fall through
			case 1:
			{
				outPVIDCounter++;
				file2Bytes = 5;
				int total = getOutParamCount();
				total++;
				setFile2Used(getFile2Used() + 4);
				setOutParamCount(total);
				
				// Out, sensor and in-out parameters share a group byte per six. One is charged to
				// groupIntervalCounter and file1Used when the new total leaves remainder 1, so the
				// 1st, 7th and 13th each add a byte.
				if(1 == (total % 6) )
		    	{
					setGroupIntervalCounter(getGroupIntervalCounter() + 1);
		    		setFile1Used(getFile1Used() + 1);
		    	}
				if(!flowSwitch)
					return file2Bytes;
			}
				// fall through
			case 3:
			case 4:
			case 5:
			{
				int total = getSensorParamCount();
				total++;
				file2Bytes = 5;
				
				if( 1 == (total %6) )
		    	{
					setGroupIntervalCounter(getGroupIntervalCounter() + 1);
		    		setFile1Used(getFile1Used() + 1);
		    	}
				setSensorParamCount(total);
				if(!flowSwitch)
					return file2Bytes;
		 	}
				// fall through
			case 2:
			{
				inOutPVIDCounter++;
				int total = getInOutParamCount();
				file2Bytes = 7;
				setInOutParamCount(++total);
				// For in-out parameters the counted schedule's events join the total before the
				// test. Example: with 32 events, the 5th in-out parameter makes 37, remainder 1,
				// so it opens a new group.
				if(getScheduleEnumType().getOrdinal() != 255)
					total += getEventCountForSendTable(getScheduleEnumType());
			    if(1 == (total %6) )
			    {
					setGroupIntervalCounter(getGroupIntervalCounter() + 1);
					setFile1Used(getFile1Used() + 1);
			    }
			    if(!flowSwitch)
			    	return file2Bytes;
			    setOffsetParamCount(getOffsetParamCount() + 1);
			    return file2Bytes;
			}
			case 6:
			case 7:
			case 8:
				setOffsetParamCount(getOffsetParamCount() + 1);
				return file2Bytes;
			default:
				return file2Bytes;
		}
    }
    
    /**
     * Removes one parameter of the given kind, mirroring incrementCounts, and returns the same
     * per-kind figure for the caller to subtract. A group byte is released when the total after
     * removal is a multiple of six, matching the increment rule: going from 7 to 6 frees the byte
     * the 7th added, and 1 to 0 frees the first.
     */
    public int decrementCounts(int counterType)
    {
    	boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	int file2Bytes = 0;
    	switch (counterType) {
			case 0:
				inPVIDCounter--;
				file2Bytes = 2;
				setInParamCount(getInParamCount() - 1);
				if(!flowSwitch)
					return file2Bytes;
				// fall through
			case 1:
			{
				outPVIDCounter--;
				file2Bytes = 5;
				int total = getOutParamCount();
				total--;
				
				// The out kind takes its 4 bytes off file2Used only while file2Used is positive.
				if(getFile2Used() > 0 )
					setFile2Used(getFile2Used() - 4);
				
				if( (total % 6) == 0 )
				{
					setGroupIntervalCounter(getGroupIntervalCounter() - 1);
					setFile1Used(getFile1Used() - 1);
				}
				setOutParamCount(total);
				if(!flowSwitch)
					return file2Bytes;
			}
				// fall through
			case 3:
			case 4:
			case 5:
			{
				int total = getSensorParamCount();
				file2Bytes = 5;
				total--;
				
				// The sensor case releases a group byte only while groupIntervalCounter is at
				// least zero.
				if( (total % 6) == 0 && getGroupIntervalCounter()>=0 )
				{
					setGroupIntervalCounter(getGroupIntervalCounter() - 1);
					setFile1Used(getFile1Used() - 1);
				}
				setSensorParamCount(total);
				if(!flowSwitch)
					return file2Bytes;
		 	}
				// fall through
			case 2:
			{
				inOutPVIDCounter--;
				int total = getInOutParamCount();
				file2Bytes = 7;
				total--;
				setInOutParamCount(total);
			    if(getScheduleEnumType().getOrdinal() != 255)
					total += getEventCountForSendTable(getScheduleEnumType());
			    if( (total % 6) == 0 )
			    {
			    	setGroupIntervalCounter(getGroupIntervalCounter() - 1);
			    	setFile1Used(getFile1Used() - 1);
			    }
			    if(!flowSwitch)
			    	return file2Bytes;
			    setOffsetParamCount(getOffsetParamCount() - 1);
			    return file2Bytes;
			}
			case 6:
			case 7:
			case 8:
				setOffsetParamCount(getOffsetParamCount() - 1);
				return file2Bytes;
			default:
				return file2Bytes;
		}
    }
	
	/**
	 * Percentage of file 1's limit in use, computed in float; 150 bytes of a 600-byte limit give
	 * 25.0. A zero limit gives infinity or NaN rather than an exception, since float division does
	 * not throw, and the other four percentages work the same way.
	 */
	public float getPercentageFile1Used() {		
		return (((float)getFile1Used()/getFile1Limit())*100);
	}
	
	public float getPercentageFile2Used() {		
		return (((float)getFile2Used()/getFile2Limit())*100);        
	}
	
	public float getPercentageFile3Used() {		
		return (((float)getFile3Used()/getFile3Limit())*100);        
	}
	
	public float getPercentageFile4Used() {		
		return (((float)getFile4Used()/getFile4Limit())*100);        
	}
	
	public float getPercentageFile5Used() {		
		return (((float)getFile5Used()/getFile5Limit())*100);        
	}
	
	/**
	 * Counts only in, out and in-out parameters; the sensor and offset parameters that
	 * getNonHiddenParamCount includes are left out.
	 */
	public int getTotalParamCount() {
		return(getInParamCount() + getOutParamCount() + getInOutParamCount());	
	}
	
	/**
	 * Equal to the out parameter count.
	 */
	public int getSetPtParamCount() {
		int setpt = 0;
		setpt += getOutParamCount();
		return(setpt);	
	}
	
	public void setLabelStore(BKFLabelStore labelStore)
	{
		
	}
	
	public void setLimitStore(BLimitsStore limitStore)
	{
		
	}	
	
	/**
	 * These return the running counters moved by incrementCounts and decrementCounts, starting
	 * from the values set in initCounters.
	 */
	public int getInOutParamPvid()
	{
		return inOutPVIDCounter;
	}
	public int getInParamPvid()	{
		return inPVIDCounter;
	}
	public int getOutParamPvid(){
		return outPVIDCounter;
	}
	
	/**
	 * Re-tallies the schedule, returning true, or false when an exception stops it part way. With
	 * flowSwitch false and an editable config, the type is stored as scheduleEnumType and file 4
	 * is set to the type's table cost plus the enumeration bytes. Labels are swapped in the store,
	 * file 1 takes the send-table and fail-detect changes, and the config is marked previously
	 * enabled with its current type. Otherwise the previous schedule's labels, events and group
	 * bytes are released, and scheduleEnumType returns to 255.
	 */
	public boolean scheduleCommandUpdated(BKFConfig ifbBkfConfig, BScheduleConfig newSchedulerConfig, BKFResourceOptimization optimization)
	{
		boolean flowSwitch = ZioResourceCounter.flowSwitch;
		try {
			int file4used = 0;
			int depFile1UsedDelta = 0;
			int labelDelta = 0;
	    	BKFLabelStore labelStore = optimization.getLabelStore();
	    	            	
			if(newSchedulerConfig.getScheduleEditableByZio())
        	{       
	    		BEnum scheduleType = newSchedulerConfig.getScheduleType();	    		
	    		setScheduleEnumType(scheduleType);
	    		
	    		// File 4 cost per type with flowSwitch false: ordinal 0 costs 32 + 96 = 128 bytes,
	    		// 1 costs 28 + 84 = 112, 2 costs 12 + 120 + 80 = 212, and any other 8 + 108 + 80 =
	    		// 196.
	    		typeCost:
	    		{
	    			if(scheduleType.getOrdinal() == 0)
	    			{
	    				file4used += 32;
	    				file4used += 96;
	    				if(!flowSwitch)
	    					break typeCost;
	    			}
	    			if(scheduleType.getOrdinal() == 1)
	    			{
	    				file4used += 28;
	    				file4used += 84;
	    				if(!flowSwitch)
	    					break typeCost;
	    			}
	    			if(scheduleType.getOrdinal() == 2)
	    			{
	    				file4used += 12;
	    				file4used += 120;
	    				file4used += 80;
	    				if(flowSwitch)
	    				{
	    					file4used += 8;
	    					file4used += 108;
	    					file4used += 80;
	    				}
	    			}
	    			else
	    			{
	    				file4used += 8;
	    				file4used += 108;
	    				file4used += 80;
	    			}
	    		}
	    		
	    		// scheduleLabelDelta returns a label count, not bytes, and each label is charged 8
	    		// bytes below. Setting the previous flags afterwards lets the next call subtract
	    		// what this one added.
	    		labelDelta += scheduleLabelDelta(ifbBkfConfig, labelStore, optimization);
	    		depFile1UsedDelta = depFile1UsedDelta + scheduleSendTableDelta(ifbBkfConfig) + scheduleFailDetectDelta(ifbBkfConfig);
	    		
	    		ifbBkfConfig.getScheduleConfig().setPreviousScheduleEnabled(true);
	    		ifbBkfConfig.getScheduleConfig().setPreviousDaySchedule(ifbBkfConfig.getScheduleConfig().getScheduleType());
	    		if(!flowSwitch)
	    		{
	    			setLabelCount(getLabelCount() + labelDelta);
	    			setFile1Used(getFile1Used() + labelDelta * 8 + depFile1UsedDelta);
	    			// file4Used is overwritten with the schedule cost plus getEnumMemoryUsage, so
	    			// any earlier file 4 figure is replaced by one derived from the stores.
	    			setFile4Used(file4used + getEnumMemoryUsage(optimization));
	    			return true;
	    		}
        	}
			
			// Leaving a counted schedule releases its labels, except those still used by category
			// parameters or home screens, which stay in the store and keep their count.
			if(newSchedulerConfig.getPreviousScheduleEnabled())
			{
				labelDelta -= scheduleLabelCost(newSchedulerConfig.getScheduleType());
				newSchedulerConfig.setPreviousScheduleEnabled(false);
				
				List list12 = optimization.getScheduleLabelsFromProperty(newSchedulerConfig.getPreviousDaySchedule().getOrdinal());
				List finalList = optimization.isLabelSharedInCategoryParamAndHS(ifbBkfConfig,list12);
				if(finalList.size() > 0)
				{
					labelDelta += finalList.size();
					list12.removeAll(finalList);		                			                   
				}
				
				labelStore.removeRows(labelStore.getLengthCounter(), list12);
				labelStore.reorderRows();
				
				// The previous schedule's send-table events come off file 1 at 5 bytes each and
				// its group bytes are recomputed. Groups for in-out parameters plus events are
				// released while groupIntervalCounter is positive, then groups for in-out
				// parameters alone are charged. Example: 10 in-out parameters and 32 events
				// release ceil(42 / 6) = 7 and charge ceil(10 / 6) = 2, a net of 5 fewer bytes.
				int eventCount = getEventCountForSendTable(newSchedulerConfig.getPreviousDaySchedule());
				int file1Edit = depFile1UsedDelta - eventCount * 5;
				
				int temp = (int)Math.ceil((getInOutParamCount() + eventCount) / 6.0);
				if(temp > 0 && getGroupIntervalCounter() > 0)
				{
					file1Edit -= temp;
					setGroupIntervalCounter(getGroupIntervalCounter() - temp);
				}
				
				if(getInOutParamCount() > 0)
				{
					temp = (int)Math.ceil(getInOutParamCount() / 6.0);
					if(temp > 0)
					{
						file1Edit += temp;
						setGroupIntervalCounter(getGroupIntervalCounter() + temp);
					}
				}
				
				// The previous schedule's fail-detect entries come off at 2 bytes per event.
				depFile1UsedDelta = file1Edit - getEventCountForFailDetect(newSchedulerConfig.getPreviousDaySchedule()) * 2;
			}
			
			// Ordinal 255 marks no counted schedule, so incrementCounts and decrementCounts stop
			// adding schedule events.
			setScheduleEnumType(BDynamicEnum.make(255));
			ifbBkfConfig.getScheduleConfig().setPreviousScheduleEnabled(false);
			ifbBkfConfig.getScheduleConfig().setPreviousDaySchedule(ifbBkfConfig.getScheduleConfig().getScheduleType());
			setLabelCount(getLabelCount() + labelDelta);
			setFile1Used(getFile1Used() + labelDelta * 8 + depFile1UsedDelta);
			setFile4Used(file4used + getEnumMemoryUsage(optimization));
			return true;
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * File 1 change for fail-detect entries: 2 bytes per event of the current type, minus 2 per
	 * event of the previous type when one was enabled. Example with flowSwitch false: previous
	 * type 0 and current type 1 give 28 × 2 - 32 × 2 = -8.
	 */
	private final int scheduleFailDetectDelta(BKFConfig ifbBkfConfig)
	{
		BScheduleConfig configObj = ifbBkfConfig.getScheduleConfig();
    	BEnum labelEnum = (BEnum)configObj.getScheduleType();
    	
    	int failDetectCount = 0;
		
    	if(configObj.getPreviousScheduleEnabled())
    	{
			int temp = getEventCountForFailDetect(configObj.getPreviousDaySchedule()) * 2;
			failDetectCount = failDetectCount - temp; 
    	}
    	int file1Used = getEventCountForFailDetect(labelEnum) * 2;
    	failDetectCount = failDetectCount + file1Used; 
    	return failDetectCount;
	}
	
	/**
	 * Fail-detect event count per schedule type with flowSwitch false: ordinal 0 gives 32, 1 gives
	 * 28, 2 gives 12 and any other 8; null gives 0.
	 */
	public int getEventCountForFailDetect(BEnum scheduleEnumObj )
	{
		boolean flowSwitch = ZioResourceCounter.flowSwitch;
		int fileCount = 0;
		if(null != scheduleEnumObj)
		{
			if(scheduleEnumObj.getOrdinal() == 0)
			{
				fileCount += 32;
				if(!flowSwitch)
					return fileCount;
			}
			if(scheduleEnumObj.getOrdinal() == 1)
			{
				fileCount += 28;
				if(!flowSwitch)
					return fileCount;
			}
			if(scheduleEnumObj.getOrdinal() == 2)
			{
				fileCount += 12;
				if(!flowSwitch)
					return fileCount;
			}
			fileCount += 8;
		}
		return fileCount;
	}
	
	/**
	 * File 1 change for send-table entries at 5 bytes per event, with in-out parameters and events
	 * regrouped in sixes. An enabled previous schedule is taken out first, then the current one is
	 * added. Each step releases the old group bytes, only while groupIntervalCounter is positive,
	 * and charges the new ones. Example with no previous schedule, 10 in-out parameters and 32
	 * events: 160 - 2 + 7 = 165 bytes.
	 */
	private final int scheduleSendTableDelta(BKFConfig ifbBkfConfig)
	{
		BScheduleConfig configObj = ifbBkfConfig.getScheduleConfig();
    	BEnum labelEnum = (BEnum)configObj.getScheduleType();    	
		
		int file1Used = 0;
    	
    	int inCount = getInOutParamCount();
		    	
    	if(configObj.getPreviousScheduleEnabled())
    	{
    		int eventCount = getEventCountForSendTable(configObj.getPreviousDaySchedule());
			file1Used = file1Used - 5 * eventCount;
			
			int temp = (int)Math.ceil(((inCount + eventCount) / 6.0));
			
			if(temp > 0 && getGroupIntervalCounter() > 0)
			{
				file1Used = file1Used - temp;
				setGroupIntervalCounter(getGroupIntervalCounter() - temp);
			}
			
			temp = (int)Math.ceil(((inCount) / 6.0));
			
			if(temp > 0)
			{
				file1Used = file1Used + temp;
				setGroupIntervalCounter(getGroupIntervalCounter() + temp);
			}
    	}

    	int eventCount = getEventCountForSendTable(labelEnum);
    	
    	file1Used = file1Used + 5 * eventCount;
	
		int temp = (int)Math.ceil(((inCount) / 6.0));
		
		if(temp > 0 && getGroupIntervalCounter() > 0)
		{				
			file1Used = file1Used - temp;
			setGroupIntervalCounter(getGroupIntervalCounter() - temp);
		}
		
		temp = (int)Math.ceil(((inCount + eventCount) / 6.0));
		
		if(temp > 0)
		{
			file1Used = file1Used + temp;
			setGroupIntervalCounter(getGroupIntervalCounter() + temp);
		}
    	
		return file1Used;
	}
	
	/**
	 * Send-table event count per schedule type with flowSwitch false: ordinals 0 and 2 give 32, 1
	 * and 3 give 28, and any other ordinal, 255 included, or null gives 0.
	 */
	public int getEventCountForSendTable(BEnum eventCount)
	{
		int fileCount = 0;
		if(null != eventCount)
		{
			if(eventCount.getOrdinal() == 0 || eventCount.getOrdinal() == 2)
	    	{
		    	fileCount += 32;		    	
		    	if(!ZioResourceCounter.flowSwitch)
		    		return fileCount;
	    	}
			if(eventCount.getOrdinal() == 1 || eventCount.getOrdinal() == 3)
	    	{
		    	fileCount += 28;
	    	}			
		}
		return fileCount;
	}
	
	/**
	 * Returns the change in label count for the schedule. The previous type's scheduleLabelCost is
	 * taken off and its unshared labels removed from the store, then the current type's cost is
	 * added and its labels added. Labels that category parameters or home screens already use are
	 * left out both ways, each adjusting the count by one so nothing is removed or counted twice.
	 */
	private final int scheduleLabelDelta(BKFConfig ifbBkfConfig, BKFLabelStore labelStore, BKFResourceOptimization optimization)
	{
		int file1Used = 0;

		BScheduleConfig configObj = ifbBkfConfig.getScheduleConfig();
    	BEnum labelEnum = (BEnum)configObj.getScheduleType();
    	
		if(configObj.getPreviousScheduleEnabled())
    	{
    		file1Used -= scheduleLabelCost(configObj.getPreviousDaySchedule());
    		
    		List list12 = optimization.getScheduleLabelsFromProperty(configObj.getPreviousDaySchedule().getOrdinal());
    		List finalList = optimization.isLabelSharedInCategoryParamAndHS(ifbBkfConfig,list12);
    		if(finalList.size() > 0)
    		{
    			file1Used = file1Used + finalList.size();
    	    	list12.removeAll(finalList);
    	    }
    		labelStore.removeRows(labelStore.getLengthCounter(), list12);
        	labelStore.reorderRows();
    	}
		file1Used = file1Used + scheduleLabelCost(labelEnum);
        
		List list = optimization.getScheduleLabelsFromProperty(labelEnum.getOrdinal());
		List finalList = optimization.isLabelSharedInCategoryParamAndHS(ifbBkfConfig,list);
        if(finalList.size() > 0)
        {
        	file1Used  = file1Used - finalList.size();
        	list.removeAll(finalList);
        }
        labelStore.addRows(list);            	
		
		return file1Used;
	}

	/**
	 * Label count per schedule type with flowSwitch false: ordinal 0 gives 32 + 8 = 40, 1 gives 28
	 * + 7 = 35, 2 gives 12 + 3 = 15, and any other 8 + 2 = 10; null gives 0.
	 */
	private final int scheduleLabelCost(BEnum labelEnum)
	{
		boolean flowSwitch = ZioResourceCounter.flowSwitch;
    	int resourceUsage = 0;
    	
    	if(null != labelEnum)
		{
    		if(labelEnum.getOrdinal() == 0)
    		{
    			resourceUsage += 32;
    			resourceUsage += 8;
    			if(!flowSwitch)
    				return resourceUsage;
    		}
    		if(labelEnum.getOrdinal() == 1)
    		{
    			resourceUsage += 28;
    			resourceUsage += 7;
    			if(!flowSwitch)
    				return resourceUsage;
    		}
    		if(labelEnum.getOrdinal() == 2)
    		{
    			resourceUsage += 12;
    			resourceUsage += 3;
    			if(!flowSwitch)
    				return resourceUsage;
    		}
    		resourceUsage += 8;
    		resourceUsage += 2;
		}
		
        return resourceUsage;
	}
	
	/**
	 * File 4 bytes for enumerations, derived from the stores' length counters: 3 per enumeration
	 * row and 5 per label row, with a null store adding nothing. Example: 4 rows and 20 labels
	 * give 12 + 100 = 112.
	 */
	public int getEnumMemoryUsage(BKFResourceOptimization optimization)
	{
		int ret = 0;
			
    	if(null != optimization.getEnumStore())
    	{
        	ret = ret + (m_ENUM_MIN_RAM * optimization.getEnumStore().getLengthCounter());
    	}
    	
    	if(null != optimization.getEnumLabelStore())
    	{
        	ret = ret + (m_ENUMLABEL_MIN_RAM * optimization.getEnumLabelStore().getLengthCounter());
    	}
    	return ret;
	}
	
	/**
	 * Sets file5Used from the selected model. Ordinals 11 to 14 get 8 bytes per top-alert label
	 * type and 4 per middle-alert label type, counted from each enum's range ordinals, and other
	 * models get 0. Returns false only when an exception is caught.
	 */
	public boolean alertLabelsUpdated(BKFConfig ifbBkfConfig)
	{
		try {
			BGeneralSettingsConfig generalConfig = ifbBkfConfig.getGeneralSettingsConfig();
	    	int file5Counter = 0;
	    	int modelSelection = generalConfig.getModelSelected().getOrdinal();
	    	
	    	if( (modelSelection >= 11 && modelSelection <= 14) )
	    	{
		    	file5Counter = file5Counter + (8 * BTopAlertLabelTypes.make(0).getRange().getOrdinals().length) + (4 * BMiddleAlertLabelTypes.make(3).getRange().getOrdinals().length);
	    	}
	    	setFile5Used(file5Counter);
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
			return false;
		}
    	
    	return true;
	}
	
	/**
	 * Sum of in, out, in-out, offset and sensor counts. Minus getExcludedParamCount plus the
	 * hidden count, this gives the bitmap count used for file 2.
	 */
	public int getNonHiddenParamCount()
	{
		int ret = 0;
		ret += getInParamCount();
		ret += getOutParamCount();
		ret += getInOutParamCount();
		ret += getOffsetParamCount();
		ret += getSensorParamCount();
		
		return ret;
	}
	
	/**
	 * Rebuilds file2Used from scratch: 1 byte when the home-screen config has any dynamic
	 * property, the bitmap bytes, and 4 bytes per out parameter. It differs from the command
	 * methods' rebuild only in testing the home-screen config instead of hSCounter.
	 */
	public boolean updateHomeScreenDefaultSet(BKFConfig ifbBkfConfig)
	{
		try {
	    	Property tmpProps[] = ifbBkfConfig.getHomeScreenConfig().getDynamicPropertiesArray();
	        int tmpPropCount = tmpProps.length;
	        int file2Used = 0;
	        
	        if(tmpPropCount >0)
	        {
	        	file2Used++;
	        }
	        file2Used += (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
	        
	        int temp = getOutParamCount();
	        if(temp > 0)
	        	file2Used = file2Used +(temp * 4);
	        
	        setFile2Used(file2Used);							
			
		} catch (Exception e) {			
			BUtilityClass.LOG.trace(e.getMessage(), e);
			return false;
		}
        
        return true;
	}
	
	/**
	 * Adds (true) or removes (false) one hidden parameter and keeps the file 2 bitmap in step. The
	 * old bitmap bytes come off while file2Used is positive, the count changes, and the new bitmap
	 * bytes are added. With flowSwitch false an increment returns after re-adding, and a decrement
	 * keeps the count from going below zero. Example: 15 counted parameters take 2 bytes, and a
	 * 16th still takes 2, while a 17th adds a byte.
	 */
	public void calculateHiddenParamWMConfig(boolean isInc)
    {
		int temp = (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
		
		if(getFile2Used() > 0)
			setFile2Used(getFile2Used() - temp);
		
		if(isInc)
		{
			setHiddenParamCount(getHiddenParamCount() + 1);
			if(!ZioResourceCounter.flowSwitch)
			{
				temp = (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
				setFile2Used(getFile2Used() + temp);
				return;
			}
		}
		
		if(getHiddenParamCount() > 0)
			setHiddenParamCount(getHiddenParamCount() - 1);

		temp = (int)Math.ceil(((double)(getNonHiddenParamCount() - getExcludedParamCount() + getHiddenParamCount()))/((double)8));
    	setFile2Used(getFile2Used() + temp);
    }
	
	/**
	 * Sum of the three exclude counts, subtracted from the bitmap count.
	 */
	public int getExcludedParamCount()
	{
		int ret = 0;
		ret += getExcludeInParamCount();
		ret += getExcludeOutParamCount();
		ret += getExcludeInOutParamCount();
		
		return ret;
	}

	/**
	 * Resolves a class by name and returns its component type when exactClass is false;
	 * Class.getComponentType gives null for a class that is not an array. A missing class is
	 * rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String className, boolean exactClass)
    {
        try
        {
            Class cls = Class.forName(className);
            if(!exactClass)
                cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Every counter property is an int slot with no flags and a default of 0.
     */
    public static final Property hSCounter = newProperty(0, 0, null);
    public static final Property paramCounter = newProperty(0, 0, null);
    public static final Property categoryCounter = newProperty(0, 0, null);
    public static final Property occOverCounter = newProperty(0, 0, null);
    public static final Property groupIntervalCounter = newProperty(0, 0, null);
    public static final Property fanCounter = newProperty(0, 0, null);
    public static final Property systemCounter = newProperty(0, 0, null);
    public static final Property occupancyUsageCounter = newProperty(0, 0, null);
    public static final Property inParamCount = newProperty(0, 0, null);
    public static final Property inOutParamCount = newProperty(0, 0, null);
    public static final Property outParamCount = newProperty(0, 0, null);
    public static final Property sensorParamCount = newProperty(0, 0, null);
    public static final Property offsetParamCount = newProperty(0, 0, null);
    public static final Property otherSendTableCount = newProperty(0, 0, null);
    public static final Property otherFDCount = newProperty(0, 0, null);
    public static final Property file1Used = newProperty(0, 0, null);
    public static final Property file2Used = newProperty(0, 0, null);
    public static final Property file3Used = newProperty(0, 0, null);
    public static final Property file4Used = newProperty(0, 0, null);
    public static final Property file5Used = newProperty(0, 0, null);
    public static final Property labelCount = newProperty(0, 0, null);
    public static final Property limitCount = newProperty(0, 0, null);
    public static final Property hiddenParamCount = newProperty(0, 0, null);
    /**
     * Default limits object, read through getResourceLimits by the file limit getters.
     */
    public static final Property resourceLimits = newProperty(0, new BTR70ResourceLimits(), null);
    public static final Property excludeInParamCount = newProperty(0, 0, null);
    public static final Property excludeOutParamCount = newProperty(0, 0, null);
    public static final Property excludeInOutParamCount = newProperty(0, 0, null);
    /**
     * Default schedule type of ordinal 255, meaning no schedule counted.
     */
    public static final Property scheduleEnumType = newProperty(0, BDynamicEnum.make(255), null);
    public static final Type TYPE;
    /**
     * Byte costs for the tallies: m_HS_RAM per home-screen entry, m_LABEL_RAM per label row,
     * m_LIMIT_RAM per limit row, m_PARAM_MIN_RAM, m_CATEGORY_MIN_RAM and m_OCCOVER_MIN_RAM as base
     * costs, and m_ENUM_MIN_RAM and m_ENUMLABEL_MIN_RAM per enumeration and enumeration label row.
     */
    public static final int  m_HS_RAM = 3;
    public static final int  m_GROUP_INTERVAL_RAM = 1;
    public static final int  m_SEND_TABLE_RAM = 5;
    public static final int  m_FAIL_DETECT_RAM = 2;
    public static final int  m_LABEL_RAM = 8;
    public static final int  m_LIMIT_RAM = 9;
    public static final int  m_SETPT_RAM = 4;    
    
	public static final int  m_PARAM_MIN_RAM = 8;
	
	public static final int  m_CATEGORY_MIN_RAM = 2;
    public static final int  m_OCCOVER_MIN_RAM = 3;
    public static final int  m_DEFAULT_HS_RAM = 1;
    
	public static final int m_SENSOR_MIN_RAM = 8;    
    
    public static final int  m_ENUMLABEL_MIN_RAM = 5;
    public static final int  m_ENUM_MIN_RAM = 3;
    
    public static final int  m_DAY_SCHEDULE_MIN_RAM = 4;
    public static final int  m_DAY_EVENT_MIN_RAM = 3;
    
    public static final int  m_COPY_SCHD_MIN_RAM = 4;

    public static final int  m_TOP_ALERT_LBL_MIN_RAM = 8;
    public static final int  m_MID_ALERT_LBL_MIN_RAM = 4;
	public static final int  m_WALL_MODULE_NAVIGATION_RAM = 2;
    
    /**
     * Plain int fields rather than property slots; initCounters sets them to 4096, 12288 and
     * 24576, and incrementCounts and decrementCounts move them by one.
     */
    public int inPVIDCounter;
	public int outPVIDCounter;
	public int inOutPVIDCounter;
    
    /**
     * Each new counter starts with its flags cleared and its counters set by initCounters.
     */
    public BKFResourceCounter()
    {    	
    	initCounters();
    }
    
    /**
     * Clears the flags and sets the three counters to their starting values.
     */
    private final void initCounters()
    {
    	labelCounted = false;
    	hsCounted = false;
    	commandEnabled = false;
    	formerBool = false;
    	
    	inPVIDCounter = 4096;
    	outPVIDCounter = 12288;
    	inOutPVIDCounter = 24576;
    }
    
    /**
     * homeScreenParamDelta sets it false, and its two helpers set it true once the new label is
     * charged, so the 8 bytes go in at most once per call.
     */
    private boolean labelCounted;
    boolean hsCounted;
	boolean commandEnabled;
	boolean formerBool;
	
	/**
	 * Caches the class resolved in the static initializer.
	 */
	static Class typeClass;
	
    /**
     * Character arrays passed through decodeChars as the class loads, then turned into the entries
     * of encodedStrings by decodeString.
     */
    private static final char[] buf0 = decodeChars("");
    private static final char[] buf1 = decodeChars("");
    private static final char[] buf2 = decodeChars("");
    private static final char[] buf3 = decodeChars("");
    private static final char[] buf4 = decodeChars("");
    private static final char[] buf5 = decodeChars("");
    private static final char[] buf6 = decodeChars("");
    private static final char[] buf7 = decodeChars("");
	private static final char[] buf8 = decodeChars("");
    private static final char[] buf9 = decodeChars("");
    private static final char[] buf10 = decodeChars("");
    private static final char[] buf11 = decodeChars("");
    private static final char[] buf12 = decodeChars("");
    private static final char[] buf13 = decodeChars("");
    private static final char[] buf14 = decodeChars("");
    /**
     * Names used by index across the class: slot names passed to get, a facet key, key prefixes
     * joined with row numbers, and the occupancy override label names; each entry is interned.
     */
    private static final String encodedStrings[];
    
    /**
     * Builds encodedStrings and then loads the component's Type. The class is resolved once
     * through loadClass with exactClass false, cached in typeClass and passed to Sys.loadType.
     */
    static 
    {
    	encodedStrings = (new String[] {
		    decodeString(buf0), decodeString(buf1), decodeString(buf2), decodeString(buf3), decodeString(buf4), 
		    decodeString(buf5), decodeString(buf6), decodeString(buf7), decodeString(buf8), decodeString(buf9), 
		    decodeString(buf10), decodeString(buf11), decodeString(buf12), decodeString(buf13), decodeString(buf14)
		});
    	
    	Class cls = typeClass;
    	if(cls == null)
    	{
    		cls = loadClass(decodeString(decodeChars("")), false);
    		typeClass = cls;
    	}
        TYPE = Sys.loadType(cls);
	}

    /**
     * Returns an array of two or more characters unchanged, and flips a single character by XOR
     * with 0x7a.
     */
    private static char[] decodeChars(String s)
    {
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if(length >= 2)
                return chars;
        }
        while(length == 0);
        chars[0] ^= 0x7a;
        return chars;
    }

    /**
     * XORs each character in place with a key that cycles every five positions (115, 23, 13, 12,
     * 122), so the input array is changed, and returns the result as an interned String.
     */
    private static String decodeString(char[] chars)
    {
        int length = chars.length;
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        while(i < length);

        return new String(chars).intern();
    }
}
