/*
 * Builds a controller's LonWorks interface on lonSpyder from the application's blocks.
 * Configuration blocks become network configs, and input and output blocks become network
 * variables. Each add method takes an NV index from one shared counter, then a member or config
 * index from a fixed or a dynamic counter. Every counter is capped by a limit, and a used-up
 * counter raises a localized exception. applyNewNetworkObjects handles the components below
 * baseCount first and then the rest, each group in the order configs, inputs, outputs, so indices
 * are handed out in that order. removeStaleVariables deletes entries from the model's start index
 * upward.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import java.util.HashMap;
import java.util.Map;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

public class BCompilation
extends BComponent
implements ICompiler
{
        /**
         * Its module name is the resource module for every localized exception thrown by the add
         * methods.
         */
        public static final Type TYPE;

	int[][] configTable;
	float[] floatValues;
	/**
	 * Every network variable and config is added to, or removed from, this component by its block
	 * name.
	 */
	BLonSpyder lonSpyder;
	/**
	 * Only used here to look up the controller model's start index for removeStaleVariables.
	 */
	BXL10NextGenParser parser;
	BNvUnitsParser unitsParser;
	ModelIOParser ioParser;
	IFunctionBlockConfig functionBlockConfig;
	/**
	 * Supplies the controller model and the input/output list scanned by addInputNvVariable.
	 */
	BIApplication application;
	Map componentMap;
	/**
	 * Processed in array order; entries below baseCount go through applyBaseNetworkObjects, the
	 * rest through the later passes.
	 */
	BComponent[] components;
	BComponent currentComponent;
	Map slotMap;
	Map valueMap;
	int blockCount;
	int slotCount;
	/**
	 * Input blocks whose name equals this, compared case-sensitively, become plain inputs; every
	 * other input block becomes a polled input.
	 */
	String alarmName;

        /**
         * Removes the network variables and configs from the start index of the
         * controller model on, and drops stale status values of the same name.
         */
        private final void removeStaleVariables()
        {
		FunctionalBlockUIUtil.LOG.trace(stringTable[278]);
		
		// Any failure is printed and swallowed, so an exception midway leaves the remaining
		// entries untouched.
		try
		{
			// The array supplies only the loop bound; each index is looked up again, preferring a
			// network variable and falling back to a config of that index.
			BINetworkVariable[] nv = lonSpyder.getNetworkVariables();
			int startIndex = parser.getStartValue(application.getControllerModel(), stringTable[134]);
			BComponent deltaFolder = (BComponent)lonSpyder.get(stringTable[252]);
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[277]).append(startIndex).toString());
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[276]).append(nv.length).toString());
			// Entries below startIndex are kept; for example, startIndex 5 with 12 entries removes
			// indices 5 to 11.
			for (int i = startIndex; i < nv.length; i++) 
			{
				String nvName = null;
				if (lonSpyder.getNetworkVariable(i) != null)
				{
					nvName = lonSpyder.getNetworkVariable(i).getName();
				}
				else
				{
					if (lonSpyder.getNetworkConfig(i) != null)
						nvName = lonSpyder.getNetworkConfig(i).getName();
				}
				if (nvName != null){
					lonSpyder.remove(nvName);
					if(deltaFolder != null) {
						BStatusNumeric sn = (BStatusNumeric)deltaFolder.get(nvName);
						// A same-named value in the delta folder is dropped only when its status
						// is stale, so values with any other status stay.
						if(sn!= null && BStatus.stale == sn.getStatus())	{	
							deltaFolder.remove(nvName);
						}
					}
				}
			}
		}
		catch (Exception e) {e.printStackTrace();}
		FunctionalBlockUIUtil.LOG.trace(stringTable[279]);
        }

        /**
         * Runs the base pass, then three passes from baseCount on. Exceptions are printed and
         * rethrown to the caller.
         */
        private final void applyNewNetworkObjects()
        throws Exception
        {
		FunctionalBlockUIUtil.LOG.trace(stringTable[267]);
		try
		{
			applyBaseNetworkObjects();
			/*
			* By this point, the slots up to baseCount will have
			* been defined, so we must begin assigning index numbers from 
			* there up
			*/
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[266]).append(baseCount).toString());
			
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[264]).append(components.length).toString());
			for (int i=baseCount; i < components.length; i++)
			{
				// add nv config
				String compType = components[i].getType().getTypeName();
				// The config whose name matches entry 187 is added before all other later configs,
				// so it gets the next NV index; the loop stops at the first such match.
				if (compType.compareToIgnoreCase(stringTable[33]) == 0 &&
				components[i].getName().compareToIgnoreCase(stringTable[187]) == 0)
				{
					addNetworkConfig((BXL10NextGenNci)components[i]);
					break;
				}			
			}
	
			// The second pass adds every other config, skipping that name so it is not added
			// twice.
			for (int i=baseCount; i < components.length; i++)
			{
				String compType = components[i].getType().getTypeName();
	
				// add nv config
				if (compType.compareToIgnoreCase(stringTable[33]) == 0 &&
				components[i].getName().compareToIgnoreCase(stringTable[187]) != 0)
				{
					addNetworkConfig((BXL10NextGenNci)components[i]);
				}			
			}
			
			for (int i =baseCount; i < components.length; i++)
			{
				String compType = components[i].getType().getTypeName();
				// add nv  incoming
				if (compType.compareToIgnoreCase(stringTable[34]) == 0)
				{
					// The name check is case-sensitive, unlike the case-insensitive type check
					// above it.
					if (components[i].getName().compareTo(alarmName) == 0)
                        addInputNvVariable((BXL10NextGenNvi)components[i]);
					else
						addPolledInputVariable((BXL10NextGenNvi)components[i]);
				}
			}
			
			// Outputs go last, so their NV indices follow those of all configs and inputs in this
			// group.
			for (int i =baseCount; i < components.length; i++)
			{
				String compType = components[i].getType().getTypeName();
	
				// add nv outgoing
				if (compType.compareToIgnoreCase(stringTable[32]) == 0)
				{
					addOutputVariable((BXL10NextGenNvo)components[i]);
				}
			}		
		}
		catch (Exception e) {e.printStackTrace(); throw e;}
		FunctionalBlockUIUtil.LOG.trace(stringTable[265]);
        }


        /**
         * Runs the same config, input and output passes over indices 0 to baseCount-1, with no
         * config singled out to go first; baseCount must not exceed components.length.
         */
        private final void applyBaseNetworkObjects()
            throws Exception
        {
		for (int i=0; i < baseCount; i++)
		{
			// add nv config
			String compType = components[i].getType().getTypeName();
			if (compType.compareToIgnoreCase(stringTable[33]) == 0)
			{
				addNetworkConfig((BXL10NextGenNci)components[i]);
			}
		}
		for (int i = 0; i < baseCount; i++)
		{
			String compType = components[i].getType().getTypeName();
			if (compType.compareToIgnoreCase(stringTable[34]) == 0)
			{
				if (components[i].getName().compareTo(alarmName) == 0)
					addInputNvVariable((BXL10NextGenNvi)components[i]);
				else
					addPolledInputVariable((BXL10NextGenNvi)components[i]);
			}
			
		}
		for (int i =0; i < baseCount; i++)
		{
			String compType = components[i].getType().getTypeName();
			if (compType.compareToIgnoreCase(stringTable[32]) == 0)
			{
				addOutputVariable((BXL10NextGenNvo)components[i]);
			}
	
		}
        } 


        /**
         * Add a new incoming NV to the controller's network configuration.
         *
         */
        private final void addInputNvVariable(final BXL10NextGenNvi nvi)
        {
		BNetworkVariable nv = new BNetworkVariable();
		BLonData lonData = new BLonData();
		// The NV index is drawn before the fixed member index, so if the fixed counter is used up,
		// the NV index already taken is not returned.
		int index = nextNvIndex();
		int index4Data = 0;
		
		if (-1 == index)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[72]);
		}
	
		nv.setNvIndex(index);
	
		BNvConfigData configData = new BNvConfigData();
		configData.setDirection(BLonNvDirection.input);
		nv.setNvConfigData(configData);
	
		index = nextFixedIndex();
		if (-1 == index)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[71]);
		}
	 
		BNvProps props = new BNvProps();
		props.setMemberIndex(index);
		// The object index is always 1 here, whereas the polled input matching entry 125 uses
		// object 0.
		props.setObjectIndex(1);
		props.setNvIndex(nv.getNvIndex());
		props.setSnvtType(nvi.getNsnvtType().getInt());
		nv.setNvProps( props);
		
	
		BComponent[] compArray = null;
		// Every input or output whose type matches either of two table entries adds fields named
		// after that component's parent, copied from the template returned by
		// SnvtUtil.getLonData(81).
		compArray =  application.getListOfInputsAndOutputs(); 
		
		// one data field per matching input/output, named after its parent
		for (int j=0; j < compArray.length; j++) 
		{
			String type = compArray[j].getType().getTypeName();
	
			if ((type.compareToIgnoreCase(stringTable[68]) == 0) ||
			(type.compareToIgnoreCase(stringTable[67]) == 0))
			{
				index4Data++;
				String indexStr = compArray[j].getParent().getName();
				BLonData data = SnvtUtil.getLonData(81);
				Slot[] slots = data.getSlotsArray();
				// Each template slot is copied under the parent's name; slots of the type in entry
				// 189 are read as enums, and all others are cast to floats. Defaults and facets
				// come from the template.
				for(int i = 0; i < slots.length; i++)
				{
					Property prop =slots[i].asProperty();
					if (prop.getType().getTypeName().compareToIgnoreCase(stringTable[189]) == 0)
					{
						BLonEnum besEnum = (BLonEnum) prop.getDefaultValue();
						lonData.add(indexStr,BLonEnum.make(besEnum.getEnum()));
						lonData.setLonEnum(indexStr,besEnum.getEnum(), null);
					}
					else
					{
						BLonFloat bFloat = (BLonFloat) prop.getDefaultValue();
						lonData.add(indexStr,BLonFloat.make(bFloat.getFloat()));
						lonData.setLonFloat(indexStr, bFloat.getFloat(), null);
					}
		
				// copy the facets of the template slot
				Slot aSlot = data.getSlot(slots[i].getName());
				lonData.setFacets(lonData.getSlot(indexStr), data.getSlotFacets(aSlot));
				}
			}
		}
	
		// With no matching input or output, the template is copied once under the name in entry
		// 188, so the data still gets fields.
		if (index4Data == 0)
		{
			String indexStr = stringTable[188];
			BLonData data = SnvtUtil.getLonData(81);
			Slot[] slots = data.getSlotsArray();
			for(int i = 0; i < slots.length; i++)
			{
				Property prop =slots[i].asProperty();
				if (prop.getType().getTypeName().compareToIgnoreCase(stringTable[189]) == 0)
				{
					BLonEnum besEnum = (BLonEnum) prop.getDefaultValue();
					lonData.add(indexStr,BLonEnum.make(besEnum.getEnum()));
					lonData.setLonEnum(indexStr,besEnum.getEnum(), null);
				}
				else
				{
					BLonFloat bFloat = (BLonFloat) prop.getDefaultValue();
					lonData.add(indexStr,BLonFloat.make(bFloat.getFloat()));
					lonData.setLonFloat(indexStr, bFloat.getFloat(), null);
				}
	
			// copy the facets of the template slot
			Slot aSlot = data.getSlot(slots[i].getName());
			lonData.setFacets(lonData.getSlot(indexStr), data.getSlotFacets(aSlot));
			}
		}
	
		nv.setData(lonData);
	
		String nvName = nvi.getName();
		// Polling is switched off on the props before the variable is added under the block's
		// name.
		nv.getNvProps().setPollEnable(false);
		lonSpyder.add(nvName, nv);
        }

        /**
         * Add a new network config to the controller's network configuration. The data field
         * will be build according to the given name field.
         *
         */
        private final void addNetworkConfig(final BXL10NextGenNci nci)
            throws Exception
        {
		BLonData lonData  = null;
		String str = nci.getName();
		BNetworkConfig newConfig = new BNetworkConfig();
		int index = nextNvIndex();
	
		if (-1 == index)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[72]);
		}
	
		newConfig.setNvIndex(index);
	
		BNvConfigData configData = new BNvConfigData();
		configData.setDirection(BLonNvDirection.input);
		// Configs are always inputs using the acked service type.
		configData.setServiceType(BLonServiceType.acked);
		newConfig.setNvConfigData(configData);
	   
		// The name matching entry 179 always takes config index 0 without touching a counter.
		// Names the generator reports as fixed draw from the fixed counter, and all others draw
		// from the dynamic counter.
		if (str.compareToIgnoreCase(stringTable[179]) == 0)
		{   
			index = 0;
		}
		else if(objNVGenerator.isFixedNV(str))
		{
			index = nextFixedIndex();
		} 
		else
		{
			index = nextDynamicIndex();
		}
	
		if (-1 == index)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[71]);
		}
	
		BNcProps props = new BNcProps();
		props.setConfigIndex(index);
		props.setNvIndex(newConfig.getNvIndex());
		int snvtType = nci.getNsnvtType().getInt();
		props.setSnvtType(snvtType);
		newConfig.setNcProps(props);
	
	
		// For type 0 the data is built from the block itself. Otherwise the standard template for
		// the type is taken, and fillLonDataFromFields overwrites its float fields with the
		// block's point values.
		if (snvtType == 0)
		{
			lonData  = buildLonData((INetworkVariable)nci);
		} 
		else 
		{
			lonData  = SnvtUtil.getLonData(snvtType);
			lonData = fillLonDataFromFields((INetworkVariable)nci, lonData);
		}
	
		newConfig.setData(lonData);
		lonSpyder.add(str, newConfig);
        }


        /**
         * Add a polled incoming variable to the network configuration.
         *
         */
        private final void addPolledInputVariable(final BXL10NextGenNvi nvi)
            throws Exception
        {
		// Exceptions are printed and rethrown, so callers still see a failed add.
		try
		{
			BNetworkVariable nv = null;
			String str = nvi.getName();
			nv = new BNetworkVariable();
			int index = nextNvIndex();
			
			if (-1 == index)
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[72]);
			}
	
			nv.setNvIndex(index);
	
			BNvConfigData configData = new BNvConfigData();
			configData.setDirection(BLonNvDirection.input);
			configData.setServiceType(BLonServiceType.acked);
			nv.setNvConfigData(configData);
			
	
			int objectIndex = 1;
			// The input matching entry 125 is pinned to object 0 and member index 3, drawing from
			// neither the fixed nor the dynamic counter.
			if (str.compareToIgnoreCase(stringTable[125]) == 0)
			{
				objectIndex = 0;
				index = 3;	// fixed member index
			}
			else
			{
				if(objNVGenerator.isFixedNV(str)){
					index = nextFixedIndex();
				}
				else
				{
					index = nextDynamicIndex();
				}
			}
			
			
			if (-1 == index)
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[71]);
			}
	
			BNvProps props = new BNvProps();
			props.setMemberIndex(index);
			props.setObjectIndex(objectIndex);
			props.setNvIndex(nv.getNvIndex());
			props.setSnvtType(nvi.getNsnvtType().getInt());
			// Polling is the inverse of the fail-detect flag: a block with fail detection on is
			// not polled.
			props.setPolled (!nvi.getBFailDetect().getBoolean());
			props.setPriorityConf(true);
			nv.setNvProps(props);
	
			BLonData ld = null;
			int snvtType = nvi.getNsnvtType().getInt();
			if (snvtType == 0)
			{
				ld = buildLonData((INetworkVariable)nvi);
			}
			else
			{
				ld = SnvtUtil.getLonData(snvtType) ;
			}
	
			nv.setData(ld);
			nv.getNvProps().setPollEnable(false);
			lonSpyder.add(str, nv);
			

			Slot nvSlot_nvo = lonSpyder.getSlot(str);
			// Flag value 1024 is set on the slot just added; the slot is looked up by name, so
			// this must follow lonSpyder.add.
			lonSpyder.setFlags(nvSlot_nvo,  1024);
					}			
		catch (Exception e){e.printStackTrace(); throw e;}
        }

        /**
         * Add an outgoing NV to the controller's network configuration.
         *
         */
        private final void addOutputVariable(final BXL10NextGenNvo nvo)
            throws Exception
        {
		BNetworkVariable nv = null;
		String nvName = nvo.getName();
		nv = new BNetworkVariable();
		int index = nextNvIndex();
	
		if (-1 == index)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[72]);
		}
	
		nv.setNvIndex(index);
	
		BNvConfigData configData = new BNvConfigData();
		configData.setDirection(BLonNvDirection.output);
		// Unlike configs and inputs, the service type is taken from the block's message-service
		// setting rather than fixed to acked.
		configData.setServiceType((BLonServiceType)nvo.getEMessageService().getEnum());
		nv.setNvConfigData(configData);
		
		if (objNVGenerator.isFixedNV(nvName))
		{
			index = nextFixedIndex();
				
		}
		else
		{
			index = nextDynamicIndex();
		}
		
		if (-1 == index)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[71]);
		}
		
		BNvProps props = new BNvProps();
		props.setMemberIndex(index);
		props.setObjectIndex(1);
		props.setNvIndex(nv.getNvIndex());
		props.setSnvtType(nvo.getNsnvtType().getInt());
		// The polled flag follows the output-refresh flag directly, whereas inputs invert their
		// fail-detect flag.
		props.setPolled(nvo.getBOutputRefresh().getBoolean());
		props.setPriorityConf(true);
		nv.setNvProps(props);
		
		BLonData ld = null;
		int snvtType = nvo.getNsnvtType().getInt();
		if (snvtType == 0)
		{
			// Type 0 builds the data from the block; other types use the standard template
			// unfilled, unlike configs.
			ld = buildLonData((INetworkVariable)nvo);
		}
		else
		{
			ld = SnvtUtil.getLonData(snvtType);
		}
		
		nv.setData(ld);
		nv.getNvProps().setPollEnable(false);
		lonSpyder.add(nvName, nv);
		
        }

        /**
         * Sets the float fields of the given data from the network values of the
         * points behind the variable's fields.
         */
        private final BLonData fillLonDataFromFields(final INetworkVariable nvc, BLonData ld)
        {
        	try
	    	{
	    		Property[] slots = ld.getPropertiesArray();
	    		BValue value = null;
	    		Property[] fields = nvc.getFields();
	    		BIOPointInterface aPoint = null;
	    		BNumericPoint np = null;
	    		
	    		Map props = new HashMap<>();
	    		
	    		// Each field's default must be an ord, resolved in this component's space, or a
	    		// point itself; anything else throws. The point is also cast to BNumericPoint, so
	    		// a non-numeric point fails with a cast exception.
	    		for (int i=0; i<fields.length; i++)
	    		{
	    			aPoint = null;
	    			value = fields[i].getDefaultValue();
	    			
	    			if (value instanceof BOrd)
	    			{
	    				aPoint = (BIOPointInterface)((BOrd)value).resolve(getComponentSpace()).get();
	    			}
	    			else if (value instanceof BIOPointInterface)
	    			{
	    				aPoint = (BIOPointInterface)value;
	    			}
	    			else
	    			{
	    				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[185]);
	    			}
	    				
	    			np = (BNumericPoint)aPoint;
	    			String name = fields[i].getDefaultDisplayName(null);
	    			// The key is the display name after its first dot, so "zone.temp" gives
	    			// "temp"; a name without a dot is used whole. Later fields with the same key
	    			// overwrite earlier ones.
	    			props.put(name.substring(name.indexOf('.')+1), BUtilityClass.convertToNetworkUnit(aPoint));
	    		}
	    		
	    		// Only template properties whose names appear in the map and whose type matches
	    		// entry 186 are written. Invalid values become FL_INVALID, and a value that fails
	    		// to parse ends up wrapped in a RuntimeException.
	    		if (props.size() > 0)
	    		{
	    		for(int i=0; i < slots.length; i++)
	    		{
	    			String key = slots[i].getName();
	    			String compType = slots[i].getType().getTypeName();
	
	    			if (props.containsKey(key))
	    			{
	    				
	    				String id = props.get(key).toString();
	    				float f;
	
	    				if (BHoneywellUtil.isInvalid(id))
	    				{
	    					f = BHoneywellUtil.FL_INVALID;
	                }
	    				else
	    				{
	    					f = Float.parseFloat(id);
	    				}
	    					
	    				if (compType.compareToIgnoreCase(stringTable[186]) == 0)
	    				{
	    					ld.setLonFloat(key, f, null);
	    				}
	    			}
	    		}
	    		}
	    	}
	    	catch (Exception e ) {e.printStackTrace(); throw new RuntimeException(e);}
	    	return ld;
	}



	/**
	 * Each pair is a next value and an exclusive upper bound. For example, nvIndex 0 with
	 * nvIndexLimit 2 gives 0, then 1, then -1 on every later call.
	 */
	int nvIndex;
	int nvIndexLimit;
	int dynamicIndex;
	int dynamicIndexLimit;
	int fixedIndex;
	int fixedIndexLimit;
	
	/**
	 * Count of leading components handled as base objects; the later passes in
	 * applyNewNetworkObjects start at this index.
	 */
	int baseCount;
	
    /**
     * Returns the current NV index and advances it, or -1 without advancing once the limit is
     * reached; every add method turns -1 into an exception.
     */
    private final int nextNvIndex()
    {
		if (nvIndex < nvIndexLimit)
		{
			return nvIndex++;
		}
		else
		{
			return -1;
		}
    }

    /**
     * Used for non-fixed names in configs, polled inputs and outputs; it follows the same
     * return-then-advance rule and returns -1 at its limit.
     */
    private final int nextDynamicIndex()
    {
		if (dynamicIndex < dynamicIndexLimit)
		{
			return dynamicIndex++;
		}
		else
		{
			return -1;
		}
    }

    /**
     * Shared by fixed-name configs, polled inputs and outputs, and by every non-polled input; it
     * returns -1 once fixedIndex reaches fixedIndexLimit.
     */
    private final int nextFixedIndex()
    {
		if (fixedIndex < fixedIndexLimit)
		{
		return fixedIndex++;
		}
		else
		{
			return -1;
		}
    }
    
    
	/**
	 * Decides by name whether configs, polled inputs and outputs draw from the fixed or the
	 * dynamic counter; it must be set before those add methods run.
	 */
	public BFixedNvGenerator objNVGenerator;

	/**
	 * Indexed text used for log messages, type and name comparisons, and exception keys throughout
	 * the class.
	 */
	private static final String[] stringTable;
}
