/*
 * Builds a map from component and slot keys to integer indexes for the device passed to
 * generatePVIDMap, which calls the compilation steps in a fixed order and returns indexMap. The
 * find helpers answer which index the linked source of a target slot occupies. Each resolves the
 * link's real source through resourceManager, then computes the index from I/O terminal order and
 * the nStart bases, reads it from the wall module or scheduler configuration store, or looks it up
 * in indexMap. Any case not matched falls back to defaultIndex. The descriptor helpers buffer
 * descriptors in a shared list and move them into the configuration stores when a facet reads
 * zero.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfiguration;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import javax.baja.driver.BDevice;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

/**
 * Implements ICompiler as a Baja component, so that its state lives per instance and is reset by
 * the constructor.
 */
public class BCompilation extends BComponent implements ICompiler
{
	public static final Type TYPE;

	int[][] blockConfigs;
	
	float[] floatValues;
	
	BLonSpyder lonSpyder;
	BXL10NextGenParser parser;
	BNvUnitsParser nvUnitsParser;
	ModelIOParser ioParser;	
	BIResourceManager resourceManager;
	IValidator validator;
	IFunctionBlockConfig functionBlockConfig;
	BIApplication application;

	/**
	 * Maps each Float constant to the first index registered for it, so registerFloat can report
	 * duplicates.
	 */
	Map cacheMap;
	float[] floatBuffer;
	/**
	 * Keys are session-relative navigation ords, optionally followed by a suffix or a slash and
	 * slot name; values are boxed indexes written by putIndex and read by every find helper.
	 */
	Map indexMap;

	Map slotMap;

	/**
	 * Shared by addPerFieldDescriptor and addFieldDescriptor; it holds descriptors until a facet
	 * value of zero moves them into a store and empties the list.
	 */
	private ArrayList fieldList;
	BComponent[] components;
	/**
	 * The nStart values are base offsets that the input helpers add to a terminal's order to form
	 * an index.
	 */
	public int nStartAnalogInput;
	public int nStartDigitalInput;
	public int nStartMicroDigitalInput;
	int constantCount;

	String alarmName;

	public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
	public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
	public BWallModuleConfiguration objWallModuleConfiguration ;
	public BSchedulerConfigurationStore objSchedulerConfigurationStore;

	/**
	 * These counters are never reset by the flush code, so numbering continues across flushes: two
	 * flushes of three descriptors each use suffixes 0 to 5.
	 */
	public int nPerFieldIndex;
	public int nFieldDescIndex;

	int analogOutputModeValue;

	public boolean bDownloadShortStackImage;
	// This is the default value for an unused PVID
	protected int defaultIndex;

	/**
	 * Indexed by the helpers for type, slot and facet names that are compared case-insensitively;
	 * its contents are set elsewhere.
	 */
	private static final String[] stringTable;

	/**
	 * Boxes the index so it can be stored in the untyped map and unboxed later by the find
	 * helpers.
	 */
	protected void putIndex(String s, int i) {
		indexMap.put(s, new Integer(i));
	}
	/**
	 * With a null slot every link of the component is scanned, otherwise only links to that slot.
	 * The first resolvable source whose supertype name matches is looked up by ord plus slash plus
	 * source slot name; a matching source absent from the map does not stop the search.
	 */
	protected int findSourceIndex(BComponent component, Slot slot) {

		BLink[] allLinks = null;
		BLink[] linkArr = null;
		int nLength = 0;
		int nActualLength = 0;

		//	  get all the links
		if (slot == null)
			allLinks = component.getLinks();
		else
			allLinks = component.getLinks(slot);

		// Create the temp array to hold all the source property links
		if (allLinks != null) {
			nLength = allLinks.length;
			linkArr = new BLink[nLength];
		}

		// Links whose real source cannot be resolved are dropped here; the kept links are packed
		// at the front and the tail stays null, which the next loop skips.
		if (nLength != 0) {
			nActualLength = 0;
			for(int i=0; i < allLinks.length; i++) {
				if (resourceManager.getActualSourceComponent(allLinks[i], component, allLinks[i].getTargetSlotName()) != null) {
					linkArr[nActualLength++] = allLinks[i];
				}
			}
		}

		if (linkArr != null) {
			for(int i=0; i < linkArr.length; i++) {
				if (linkArr[i] != null) {
					String sourceSlotName = resourceManager.getActualSourceSlotName(linkArr[i], component, linkArr[i].getTargetSlotName());
					BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], component, linkArr[i].getTargetSlotName());
					// The check uses the supertype name, so any subclass of that type qualifies
					// rather than one exact type.
					String strType = sourceComp.getType().getSuperType().getTypeName();
					if (strType.compareToIgnoreCase(stringTable[76]) == 0) {

						String key = sourceComp.getNavOrd().relativizeToSession().toString();
						key += '/' + sourceSlotName;
						// An empty map means no indexes have been assigned yet, so the default is
						// returned before any key lookup.
						if (indexMap.size() == 0) return defaultIndex;
						if (indexMap.containsKey(key)) {
							int index = ((Integer) indexMap.get(key)).intValue();
							return index;
						}
					}
				}
			}
		}

		return defaultIndex;
	}

	/**
	 * Only sources that are analog input points qualify, and the first one that yields an index
	 * wins. slot must be non-null because its name is read in the special case below.
	 */
	protected int findAnalogInputIndex(BComponent component, Slot slot) {
		BLink[] allLinks = null;
		BLink[] linkArr = null;
		int nLength = 0;
		int nActualLength = 0;
		//	  get all the links
		allLinks = component.getLinks(slot);

		if (allLinks != null) {
			nLength = allLinks.length;
			linkArr = new BLink[nLength];
		}

		if (nLength != 0) {
			nActualLength = 0;
			for(int i=0; i < allLinks.length; i++) {
				if (resourceManager.getActualSourceComponent(allLinks[i], component, allLinks[i].getTargetSlotName()) != null) {
					linkArr[nActualLength++] = allLinks[i];
				}
			}
		}

		if (linkArr != null) {
			for(int i=0; i < linkArr.length; i++) {
				if (linkArr[i] != null) {
					BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], component, linkArr[i].getTargetSlotName());
					if ((sourceComp instanceof BIOPointInterface) && (((BIOPointInterface) sourceComp).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai)) {
						// The terminal-order path applies only when both the target type name and
						// the slot name match their table entries and the I/O setting is 10 or 11.
						if (component.getType().getTypeName().compareToIgnoreCase(stringTable[6]) == 0 && slot.getName().compareToIgnoreCase(stringTable[3]) == 0) {
							BIOComponent pio = (BIOComponent) sourceComp.get(stringTable[29]);
							// The setting is read as text and parsed through BInteger, so a value
							// that is not an integer makes this call throw.
							int nSetting = BInteger.make(pio.get(stringTable[9]).toString()).getInt();
							boolean isSetting10 = false;
							if (nSetting == 10)
								isSetting10 = true;
							boolean isSetting11 = false;
							if (nSetting == 11)
								isSetting11 = true;
							if (isSetting10 || isSetting11) {
								int nActualIOIndex = pio.getTerminal1(); //Terminal1
								int nTermValue = resourceManager.getOrderOfIO(new Integer(nActualIOIndex));
								// Terminal order is one-based here, hence the minus one: with
								// nStartMicroDigitalInput 40 and order 3 the index is 42.
								return nStartMicroDigitalInput + nTermValue - 1;
							}
						}
						// Outside the special case the index comes from the map under the point's
						// ord plus a suffix from the table.
						String key = sourceComp.getNavOrd().relativizeToSession().toString();
						if (indexMap.size() == 0) return defaultIndex;
						if (indexMap.containsKey(key + stringTable[4])) {
							int index = ((Integer) indexMap.get(key + stringTable[4])).intValue();
							return index;
						}
					}
				}
			}
		}

		return defaultIndex;
	}
	/**
	 * Like the analog helper but for digital input points, whose index may be computed from the
	 * terminal position instead of looked up.
	 */
	protected int findDigitalInputIndex(BComponent component, Slot slot) {

		BLink[] allLinks = null;
		BLink[] linkArr = null;
		int nLength = 0;
		int nActualLength = 0;

		//	  get all the links
		((BApplicationLogic) application).getChildComponents(); 
		String strModel = application.getControllerModel();
		allLinks = component.getLinks(slot);
		if (allLinks != null) {
			nLength = allLinks.length;
			linkArr = new BLink[nLength];
		}

		if (nLength != 0) {
			nActualLength = 0;
			for(int i=0; i < allLinks.length; i++) {
				if (resourceManager.getActualSourceComponent(allLinks[i], component, allLinks[i].getTargetSlotName()) != null) {
					linkArr[nActualLength++] = allLinks[i];
				}
			}
		}

		if (linkArr != null) {
			for(int i=0; i < linkArr.length; i++) {
				if (linkArr[i] != null) {
					BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], component, linkArr[i].getTargetSlotName());
					if (sourceComp instanceof BIOPointInterface) {
						if (((BIOPointInterface) sourceComp).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di) {
							BIOComponent pio = (BIOComponent) sourceComp.get(stringTable[29]);
							if (component.getType().getTypeName().compareToIgnoreCase(stringTable[6]) == 0 ) {
								if(slot.getName().compareToIgnoreCase(stringTable[3]) == 0) {
									int nActualIOIndex = pio.getTerminal1(); //Terminal1
									int nTermValue = resourceManager.getOrderOfIO(new Integer(nActualIOIndex));
									String strInputMode = pio.get(stringTable[7]).toString();
									// An input mode of 1 marks the pin as used digitally, which
									// overrides the pin being an analog-capable input.
									int nInputMode = Integer.parseInt(strInputMode);
									boolean isConfigureAsDigitalInput = false;
									if(nInputMode == 1) {
										isConfigureAsDigitalInput = true;
									}
									// The analog base adds the order without subtracting one: base
									// 10 with order 2 gives 12, while the micro base path below
									// gives base plus 1.
									if(resourceManager.isAnalogInputPin(nActualIOIndex) && isConfigureAsDigitalInput == false) {
										return nStartAnalogInput + nTermValue;
									}else {
										// Non-micro models use the plain digital base with no
										// offset, so base 20 and order 2 give 22.
										if (BUtilityClass.isMicroModel(strModel)) {  
											return nStartMicroDigitalInput + nTermValue -1;
										}else {
											return nStartDigitalInput + nTermValue;
										}
									}
								}else {
									// When the slot name does not match, the map lookup is used
									// even though the target type matched.
									String key = sourceComp.getNavOrd().relativizeToSession().toString();
									if (indexMap.size() == 0) return defaultIndex;
									if (indexMap.containsKey(key + stringTable[4])) {
										int index = ((Integer) indexMap.get(key + stringTable[4])).intValue();
										return index;
									}
								}
							}else {
								String key = sourceComp.getNavOrd().relativizeToSession().toString();
								if (indexMap.size() == 0) return defaultIndex;
								if (indexMap.containsKey(key + stringTable[4])) {
									int index = ((Integer) indexMap.get(key + stringTable[4])).intValue();
									return index;
								}
							}						
						}
					}
				}
			}
		}

		return defaultIndex;
	}
	/**
	 * Network input and configuration points both qualify; the index always comes from the map
	 * under the ord plus the table suffix.
	 */
	protected int findNetworkVariableIndex(BComponent component, Slot slot) {

		BLink[] allLinks = null;
		BLink[] linkArr = null;
		int nLength = 0;
		int nActualLength = 0;

		//	  	  get all the links
		allLinks = component.getLinks(slot);

		if (allLinks != null) {
			nLength = allLinks.length;
			linkArr = new BLink[nLength];
		}

		if (nLength != 0) {
			nActualLength = 0;
			for(int i=0; i < allLinks.length; i++) {
				if (resourceManager.getActualSourceComponent(allLinks[i], component, allLinks[i].getTargetSlotName()) != null) {
					linkArr[nActualLength++] = allLinks[i];
				}
			}
			// Unlike the other helpers, the count is trimmed to the kept links, so the loop below
			// never reaches the null tail.
			nLength = nActualLength;
		}

		if (linkArr != null) {
			for(int i=0; i < nLength; i++) {
				if (linkArr[i] != null) {
					BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], component, linkArr[i].getTargetSlotName());
					String sourceSlotName = resourceManager.getActualSourceSlotName(linkArr[i],component, linkArr[i].getTargetSlotName());
					if (sourceComp instanceof BIOPointInterface) {
						if ((((BIOPointInterface) sourceComp).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) ||
								(((BIOPointInterface) sourceComp).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)) {

							String key = sourceComp.getNavOrd().relativizeToSession().toString();
							key += stringTable[4];
							if (indexMap.size() == 0) return defaultIndex;
							if (indexMap.containsKey(key)) {
								int index = ((Integer) indexMap.get(key)).intValue();
								return index;
							}
						}
					}
				}
			}
		}
		return defaultIndex;
	}
	/**
	 * The index is not looked up; it is read from the wall module configuration according to which
	 * source slot the link comes from.
	 */
	protected int findWallModuleIndex(BComponent component, Slot slot) {
		BLink[] allLinks = null;
		BLink[] linkArr = null;
		int nLength = 0;
		int nActualLength = 0;

		//	  	  get all the links
		allLinks = component.getLinks(slot);

		if (allLinks != null) {
			nLength = allLinks.length;
			linkArr = new BLink[nLength];
		}

		if (nLength != 0) {
			nActualLength = 0;
			for(int i=0; i < allLinks.length; i++) {
				if (resourceManager.getActualSourceComponent(allLinks[i], component, allLinks[i].getTargetSlotName()) != null) {
					linkArr[nActualLength++] = allLinks[i];
				}
			}
		}

		if (linkArr != null && linkArr.length > 0) {
			for(int i=0; i < linkArr.length; i++) {
				if (linkArr[i] != null) {
					BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], component, linkArr[i].getTargetSlotName());
					String strSourceSlotName = resourceManager.getActualSourceSlotName(linkArr[i], component, linkArr[i].getTargetSlotName()) ;
					// The source component's own type name must match; a link from any other type
					// is skipped.
					if (sourceComp.getType().getTypeName().compareToIgnoreCase(stringTable[6]) == 0) {
						// Each recognised slot name maps to one configured output; an unrecognised
						// name lets the loop try the next link.
						if (strSourceSlotName.compareToIgnoreCase(stringTable[214]) == 0 ) {
							return objWallModuleConfiguration.getSpaceTempOut().getIntValue();
						}else if(strSourceSlotName.compareToIgnoreCase(stringTable[212]) == 0 ) {
							return objWallModuleConfiguration.getSetpointOut().getIntValue();
						}else if(strSourceSlotName.compareToIgnoreCase(stringTable[213]) == 0 ) {
							return objWallModuleConfiguration.getOverride().getIntValue();
						}else if(strSourceSlotName.compareToIgnoreCase(stringTable[211]) == 0 ) {
							return objWallModuleConfiguration.getLED().getIntValue();
						}
					}
				}
			}
		}
		return defaultIndex;
	}
	/**
	 * Mirrors the wall module helper but reads the scheduler configuration store, choosing one of
	 * three values by source slot name.
	 */
	protected int findSchedulerIndex(BComponent component, Slot slot) {
		BLink[] allLinks = null;
		BLink[] linkArr = null;
		int nLength = 0;
		int nActualLength = 0;
		//get all the links
		allLinks = component.getLinks(slot);

		if (allLinks != null) {
			nLength = allLinks.length;
			linkArr = new BLink[nLength];
		}

		if (nLength != 0) {
			nActualLength = 0;
			for(int i=0; i < allLinks.length; i++) {
				if (resourceManager.getActualSourceComponent(allLinks[i], component, allLinks[i].getTargetSlotName()) != null) {
					linkArr[nActualLength++] = allLinks[i];
				}
			}
		}

		if (linkArr != null) {
			for(int i=0; i < linkArr.length; i++) {
				if (linkArr[i] != null) {
					BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], component, linkArr[i].getTargetSlotName());
					String sourceSlotName = resourceManager.getActualSourceSlotName(linkArr[i],component, linkArr[i].getTargetSlotName());
					if(sourceComp.getType().getTypeName().compareToIgnoreCase(stringTable[102]) == 0){
						String slotName = sourceSlotName;
						if(slotName.compareToIgnoreCase(stringTable[184]) == 0) {
							return objSchedulerConfigurationStore.getTuncos().getIntValue();
						}else if(slotName.compareToIgnoreCase(stringTable[183]) == 0) {
							return objSchedulerConfigurationStore.getCurrState().getIntValue();
						}else if(slotName.compareToIgnoreCase(stringTable[182]) == 0) {
							return objSchedulerConfigurationStore.getNextState().getIntValue();
						}
					}
				}
			}
		}
		return defaultIndex;
	}
	/**
	 * Returns -1 the first time a value is registered, storing the given index; later calls with
	 * an equal value return that first index. Registering 1.5 with 7 gives -1, then 1.5 with 9
	 * gives 7.
	 */
	private final int registerFloat( Float objKey, int index) {
		int retIndex;
		// Check if this value already exists in the MAP
		if (cacheMap.size() == 0) {
			cacheMap.put(objKey, new Integer(index));
			return -1;
		}
		if (cacheMap.containsKey(objKey)) {
			retIndex = ((Integer)cacheMap.get(objKey)).intValue();
		} else {
			cacheMap.put(objKey, new Integer(index));
			retIndex = -1;
		}
		return retIndex;		
	}
	/**
	 * Deletes every space character and leaves other whitespace untouched, so "a b  c" becomes
	 * "abc".
	 */
	private final String removeSpaces(String s) {
		try
		{
			int i = 0;
			int j = 0;
			while (j != -1)
			{
				StringBuffer buf = new StringBuffer(s);
				// The search restarts at the position of the last deletion, which now holds the
				// next character, so runs of adjacent spaces are all removed.
				j = s.indexOf(32, i);
				if (j != -1) s = buf.deleteCharAt(j).toString();
				// When no space is found j becomes -1, which ends the loop.
				i = j;			
			}
			return s;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), e.getMessage());
		}
	}
	/**
	 * Any exception in the steps is printed and swallowed, so callers receive indexMap in whatever
	 * state the steps left it.
	 */
	public Map generatePVIDMap(BDevice deviceComp) {

		try{		 
			// The device must be a BLonSpyder; any other type throws ClassCastException here and
			// skips every step.
			lonSpyder = (BLonSpyder) deviceComp;
			initializeCompilation();
			prepareResources();
			collectComponents();
			// Validation and index assignment need the collected components, while block
			// compilation runs either way.
			if (components!=null) {
				validateComponents();
				assignComponentIndexes();			
			}
			compileBlocks();
			if (components!=null) {
				processNetworkVariables();

			}

		}
		catch (Exception e)	{
			e.printStackTrace();
		} 
		return indexMap;
	}
	/**
	 * Returns true as soon as one knob resolves to a real target component; an empty array gives
	 * false.
	 */
	protected boolean anyKnobTargeted(Knob knobArr[], BComponent target) {
		for(int i=0; i < knobArr.length; i++) {
			BComponent sourceComp = resourceManager.getActualTargetComponent(knobArr[i], target);
			if (sourceComp != null)
				return true;
		}
		return false;
	}
	/**
	 * Returns true as soon as one link resolves to a real source component; an empty array gives
	 * false.
	 */
	protected boolean anyLinkSourced(BLink linkArr[], BComponent target) {
		for(int i=0; i < linkArr.length; i++) {
			BComponent sourceComp = resourceManager.getActualSourceComponent(linkArr[i], target, linkArr[i].getTargetSlotName());
			if (sourceComp != null)
				return true;
		}
		return false;
	}
	/**
	 * Returns true only when the facet compared here matches its table value and the other facet
	 * exists. The point comes from the property's default value, which is either an ord resolved
	 * in this component's space or a point itself.
	 */
	private final boolean isFlagged(Property prop) {
		boolean blnRet = false;
		BValue objVal = prop.getDefaultValue();
		BIOPointInterface objPoint = null;
		boolean isBOrd = objVal instanceof BOrd;
		if (objVal instanceof BOrd) {				
			objPoint = (BIOPointInterface)((BOrd)objVal).resolve(getComponentSpace()).get();
		}else if (objVal instanceof BIOPointInterface) {
			objPoint = (BIOPointInterface)objVal;
		}else {
			// Any other default value type is rejected with an exception, not treated as
			// unflagged.
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[230]);
		}
		BFacets objFacets = objPoint.getFacets(true);
		BObject objFacet = objFacets.get(stringTable[195]);				
		String strValue = objFacets.get(stringTable[57]).toString();		
		if(strValue.compareToIgnoreCase(stringTable[48]) == 0) {
			if(objFacet != null) {
				blnRet = true;
			}
		}
		return blnRet;
	}
	/**
	 * Resolves the point the same way as isFlagged and reads the integer facet, which must be
	 * present and hold a BInteger.
	 */
	private final int readFacetValue(Property prop) { 
		int value=0;
		BValue objVal = prop.getDefaultValue();
		BIOPointInterface objPoint = null;
		boolean isBOrd = objVal instanceof BOrd;
		if (objVal instanceof BOrd) {				
			objPoint = (BIOPointInterface)((BOrd)objVal).resolve(getComponentSpace()).get();
		}else if (objVal instanceof BIOPointInterface) {
			objPoint = (BIOPointInterface)objVal;
		}else {
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[230]);
		}
		BFacets objFacets = objPoint.getFacets(true);
		BObject objFacet = objFacets.get(stringTable[195]);
		value = ((BInteger)objFacet).getInt();

		BUtilityClass.LOG.trace(new StringBuffer(stringTable[231]).append(value).toString());
		return value;
	}

	private final void addPerFieldDescriptor(Property prop, String fieldDesc, BNvPerFieldConfigurationDescriptor tempPerFieldDesc, INetworkVariable nvObj) {
		BNvPerFieldConfigurationDescriptor perFieldDesc = configurePerField(prop, fieldDesc, tempPerFieldDesc, nvObj);
		fieldList.add(perFieldDesc);

		// The facet is read after the descriptor is added, so the descriptor carrying the zero
		// value is included in the flush.
		int nVal = readFacetValue(prop);

		if (nVal == 0) { // a facet value of 0 flushes the collected descriptors to the store in reverse order
			Collections.reverse(fieldList);

			// Store keys are a table prefix plus the running counter, so each flushed descriptor
			// gets the next free key.
			for (BNvPerFieldConfigurationDescriptor objField : (ArrayList<BNvPerFieldConfigurationDescriptor>)fieldList) {
				objPerFieldConfigStore.set(stringTable[2] + nPerFieldIndex++ , objField);
			}
			// Removing the list from itself empties it so the next group starts fresh.
			fieldList.removeAll(fieldList);
		}
	}

	/**
	 * Unlike the per-field variant, a null descriptor is not buffered, and an empty buffer is
	 * never flushed.
	 */
	private final void addFieldDescriptor(Property prop, BFieldDescriptor tempFieldDesc, boolean isAnalogIO, int nType) {

		BFieldDescriptor perFieldDesc = configureFieldDescriptor(prop, tempFieldDesc, isAnalogIO, nType);
		if (perFieldDesc != null)
			fieldList.add(perFieldDesc);

		BFieldDescriptor firstField = null;
		BFieldDescriptor lastField = null;

		int nVal = readFacetValue(prop);

		if (nVal == 0 && !fieldList.isEmpty()) { // a facet value of 0 flushes the collected descriptors to the store in reverse order
			Collections.reverse(fieldList);
			// swap the "last" values of the first and last descriptors
			firstField = (BFieldDescriptor) fieldList.get(0);
			lastField = (BFieldDescriptor) fieldList.get(fieldList.size() -1);
			BLonFloat nTemp = firstField.getLast();
			firstField.setLast(lastField.getLast());
			lastField.setLast(nTemp);

			for (BFieldDescriptor objField : (ArrayList<BFieldDescriptor>)fieldList) {
				objFieldConfigStore.set(stringTable[2] + nFieldDescIndex++ , objField);
			}
			fieldList.removeAll(fieldList);
		}
	}
	/**
	 * Loads the named class; with flag false it returns its component type, so an array class name
	 * yields the element class and a non-array name yields null.
	 */
	static Class loadClass(String s, boolean flag)
	{
		try	{
			Class class1 = Class.forName(s);
			if(!flag) class1 = class1.getComponentType();
			return class1;
		}catch(ClassNotFoundException exception){
			String s1 = exception.getMessage();
			// Converts the checked lookup failure into an error so that callers need not declare
			// it.
			throw new NoClassDefFoundError(s1);
		}
	}

	/**
	 * Clears only the parser, the analog output mode and the download flag; the maps, stores and
	 * counters stay unchanged.
	 */
	private final void resetState() 
	{
		parser = null;
		analogOutputModeValue = 0;
		bDownloadShortStackImage = false;
	}

	public BCompilation()
	{
		resetState();
	}


	// XORs the first character of a one-character string; longer strings are returned unchanged.
	// An empty string never leaves the loop below.
	private static char[] scrambleChars(String s)
	{
		char ac[] = s.toCharArray();
		int i = ac.length;
		if(i >= 2) return ac;
		while(i == 0)
		{
		}
		ac[0] ^= 0x7f;
		return ac;
	}

	// XORs every character with a repeating five-value key and returns the interned result
	private static String unscrambleString(char ac[])
	{
		// The do-while runs its body before testing j < i, so the array must hold at least one
		// character.
		int i = ac.length;
		int j = 0;
		do
		{
			char cByte = ac[j];
			byte byte0 = 0;
			// The key value depends only on the position modulo five, so positions 2 and 7 use the
			// same value.
			switch(j % 5)
			{
			case 0:
				byte0 = 93;
				break;

			case 1:
				byte0 = 3;
				break;

			case 2:
				byte0 = 103;
				break;

			case 3:
				byte0 = 48;
				break;

			case 4:
				byte0 = 127;
				break;
			}

			ac[j] = (char)(cByte ^ byte0);
			j++;

		} while(j < i);
		// Interning returns the canonical instance, so equal decoded strings share one object.
		return new String(ac).intern();
	}
}
