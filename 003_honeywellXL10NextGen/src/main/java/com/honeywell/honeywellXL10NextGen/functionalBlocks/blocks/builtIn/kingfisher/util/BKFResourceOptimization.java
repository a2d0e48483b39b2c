/*
 * Builds and keeps four shared resource tables (labels, limits, enumerations and enumeration
 * labels), each holding entries named by a common prefix plus a dense index and tracked by a
 * length counter. process walks a whole configuration in a fixed order: categories with their
 * parameters, occupancy overrides, occupancy display, home screens, then fan and system items. For
 * each item it looks up a matching stored entry, works out which kind of item owns the match,
 * appends whatever is new, and reports indices and sharing codes to the resource counter given to
 * the constructor. Update and delete calls are passed to that counter cast to
 * IKFResUpdationCallback, which also receives this object.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BBasicKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BZioEnhCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.TopAlertLabelValidator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumSchdLabels;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumeration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * BKFResourceOptimization is having responsibility to handle all build,update and delete operations.
 * This is having all logic to process sharing of label and limits between occupancy,system,parameters and home screen
 * BKFResourceOptimization will return LabelStore,LimitStore,EnumStore and EnumLabelStore to compiler,once processing
 * is done on resources(data for hmi).Based on resource counter object passed to constructor this class works,
 * we can implement different behaviours based on resource counter object
 * This class needs a config ,if we call process method with config.
 * Resource counter object return value is dependent on IKFResAdditionCallback implemntations
 */
public class BKFResourceOptimization extends BComponent
{
 /**
  * Baja type of this component. It is loaded at the end of the static block, after encodedStrings
  * is filled. getType returns it, and every localizable error thrown below takes its module name
  * from it.
  */
 public static final Type TYPE;
 
    /**
     * Override labels matched by matchesOverrideLabel (ignoring case) and produced by
     * getLabelLimitForOverrideConfig: this one for override type 2, m_TIMED_HOURS_LABEL for type 1
     * and m_CONTINUOUS_LABEL for type 0.
     */
    public static final String m_TIMED_DAYS_LABEL = decodeToString(decodeToChars(""));

    public static final String m_TIMED_HOURS_LABEL = decodeToString(decodeToChars(""));
    
    public static final String m_CONTINUOUS_LABEL = decodeToString(decodeToChars(""));
    
    /**
     * Slot names of the three parameter slots of a home-screen details config. getHSParams reads
     * all three for a multi-parameter screen and only HSParam2SlotName for a single-parameter
     * screen, so position 1 of every per-slot array refers to HSParam2SlotName.
     */
    public static final String HSParam1SlotName = decodeToString(decodeToChars(""));
    
    public static final String HSParam2SlotName = decodeToString(decodeToChars(""));
    
    public static final String HSParam3SlotName = decodeToString(decodeToChars(""));
    
    /**
     * Parameter type ordinals, compared against getParameterType().getOrdinal() and returned by
     * getActualType. The values 0, 1 and 4 are also returned as sharing codes by
     * isLabelLimitSharedWithCategoryParameter, and 2 is reused as the override-label sharing code,
     * so changing a value here changes those codes too.
     */
    public static final int m_IN = 0;

    public static final int m_OUT = 1;

    public static final int m_IN_OUT = 2;

    public static final int m_TEMP_SENSORS = 3;

    public static final int m_CO2_SENSORS = 4;

    public static final int m_HUMID_SENSORS = 5;
    
    public static final int m_TEMP_SENSOR_OFFSET = 6;

    public static final int m_CO2_SENSOR_OFFSET = 7;

    public static final int m_HUMID_SENSOR_OFFSET = 8;
    
    /**
     * Option types of a home-screen details config. isActualParameter and
     * getLabelIndexForSingleParamHS compare against the literal 1 instead of m_SINGLE_PARAM_HS, so
     * both must change together.
     */
    public static final int m_MULTI_PARAM_HS = 0;
    
    public static final int m_SINGLE_PARAM_HS = 1;
    
    /**
     * Parameter slot holding the integer step that getLimitOfParam copies into the step size of a
     * BLimits.
     */
    public static final String INCREMENT_DECREMENT = decodeToString(decodeToChars(""));
    
    /**
     * Home-screen slot holding its BBitSet. homeScreenAdded falls back to BBitSet.DEFAULT when the
     * slot is absent.
     */
    public static final String BITSET = decodeToString(decodeToChars(""));
    
    /**
     * Prefix of home-screen property names. Screens are fetched as this prefix plus 0 up to the
     * dynamic property count minus one, so the names must run from 0 without gaps or the fetch
     * returns null.
     */
    public static final String HS_PROP_NAME = decodeToString(decodeToChars(""));
    
    /**
     * Home-screen slot holding the single-screen label. It is read with toString and compared with
     * parameter names and with other screens' labels.
     */
    public static final String SINGLE_HS_LABEL = decodeToString(decodeToChars(""));
    
    /**
     * Facet keys on home-screen parameter slots: the owning category name, and the decimal
     * parameter index that categoryAdded, setActualParameterIndexToParamsFacets and
     * setFacetsForChangedParams write and getParamIndexIfPresentInOtherHS parses back.
     */
    public static final String HS_PARAM_CATEG_FACET = decodeToString(decodeToChars(""));
    
    public static final String HS_PARAM_INDEX_FACET = decodeToString(decodeToChars(""));
    
    /**
     * Integer slots of an override config. The day bounds feed the limit of a timed-days override,
     * and getHrMinLimits merges the hour and minute bounds into minutes for a timed-hours
     * override.
     */
    public static final String OCC_MIN_DAYS = decodeToString(decodeToChars(""));
    
    public static final String OCC_MAX_DAYS = decodeToString(decodeToChars(""));
    
    public static final String OCC_MIN_HRS = decodeToString(decodeToChars(""));
    
    public static final String OCC_MAX_HRS = decodeToString(decodeToChars(""));
    
    public static final String OCC_MIN_MINS = decodeToString(decodeToChars(""));
    
    public static final String OCC_MAX_MINS = decodeToString(decodeToChars(""));
    
    /**
     * Boolean slot of an override config. When it is true, getLabelLimitForOverrideConfig builds
     * no limit for a timed override. For the override under encodedStrings[16], process also calls
     * byPassSelected on the counter.
     */
    public static final String NET_BYPASS_PROP = decodeToString(decodeToChars(""));
    
    /**
     * Sentinel meaning not found, not shared or not configured. Many tests below use the literal
     * -255 rather than this name, so any change must cover both.
     */
    public static final int PARAMETER_NOT_CONFIGURED = -255;

    /**
     * Receives every add notification. Update, delete, schedule, alert and home-screen default
     * calls cast it to IKFResUpdationCallback and fail with a ClassCastException if it does not
     * implement that interface.
     */
    IKFResAdditionCallback resourceCounterObject;
    
    /**
     * Each store holds entries under encodedStrings[0] followed by a decimal index, and its length
     * counter is the next free index. Additions append at the counter and removals shift later
     * entries down one, so indices stay dense from 0. Indices given to the counter therefore
     * change when earlier entries are removed.
     */
    BKFLabelStore labelStore;
    
    BLimitsStore limitStore;
    
    BEnumerationStore enumStore;
    
    BEnumerationLabelStore enumLabelStore;
    
    /**
     * Maps "categoryName.parameterName" to the enumeration index that the enum parameter uses.
     * removeEnumFromEnumStore lowers its values when an enumeration is removed.
     */
    private HashMap enumMap;
    
    /**
     * Maps an enumeration index (Integer) to the number of parameters using it.
     * removeEnumFromEnumStore keeps an enumeration while the count is above 1, and
     * isEnumSharedWithParameters reads it.
     */
    private HashMap enumShareCountMap;

    /**
     * Index returned by the most recent resourceCounterObject.parameterAdded call. categoryAdded
     * reads it right after each parameterAdded to build the parameter slot's index facet.
     */
    int lastParamIndex;

    /**
     * Configuration used to assign pvids and to resolve string limit references in findParamByRef.
     * init stores the caller's object and process stores a copy. getLimitOfParam needs it set
     * whenever a bound slot holds a reference.
     */
    private BKFConfig config;
    
    /**
     * Caches of classes resolved from encodedStrings entries, each filled the first time it is
     * null.
     */
    static Class ownClass;

    static Class categoryDetailsClass;

    static Class paramDetailsClass;

    public static boolean toggleState=false;

    /**
     * Slot names, class names and message keys, read by fixed position. Entry 0 is the prefix of
     * every store entry name, 20 the pvid slot, 12 and 14 the high and low bound slots, 13 a
     * parameter facet flag, and 15 to 17 the three override slots. Reordering entries changes what
     * each caller reads.
     */
    private static final String[] encodedStrings;

    static
    {
      // All entries are decoded once during class initialization, before TYPE is loaded, so any
      // method reached afterwards sees the filled array.
      String[] strings = new String[28];
      strings[0] = decodeToString(decodeToChars(""));
      strings[1] = decodeToString(decodeToChars(""));
      strings[2] = decodeToString(decodeToChars(""));
      strings[3] = decodeToString(decodeToChars(""));
      strings[4] = decodeToString(decodeToChars(""));
      strings[5] = decodeToString(decodeToChars(""));
      strings[6] = decodeToString(decodeToChars(""));
      strings[7] = decodeToString(decodeToChars(""));
      strings[8] = decodeToString(decodeToChars(""));
      strings[9] = decodeToString(decodeToChars(""));
      strings[10] = decodeToString(decodeToChars(""));
      strings[11] = decodeToString(decodeToChars(""));
      strings[12] = decodeToString(decodeToChars(""));
      strings[13] = decodeToString(decodeToChars(""));
      strings[14] = decodeToString(decodeToChars(""));
      strings[15] = decodeToString(decodeToChars(""));
      strings[16] = decodeToString(decodeToChars(""));
      strings[17] = decodeToString(decodeToChars(""));
      strings[18] = decodeToString(decodeToChars(""));
      strings[19] = decodeToString(decodeToChars(""));
      strings[20] = decodeToString(decodeToChars(""));
      strings[21] = decodeToString(decodeToChars(""));
      strings[22] = decodeToString(decodeToChars(""));
      strings[23] = decodeToString(decodeToChars(""));
      strings[24] = decodeToString(decodeToChars(""));
      strings[25] = decodeToString(decodeToChars(""));
      strings[26] = decodeToString(decodeToChars(""));
      strings[27] = decodeToString(decodeToChars(""));
      encodedStrings = strings;
      // The own class is resolved with keepArrayType false, so the decoded name must denote an
      // array class whose component type is this class.
      Class ownType = ownClass;
      if (ownType == null)
      {
        ownType = resolveClass(decodeToString(decodeToChars("")), false);
        ownClass = ownType;
      }
      TYPE = Sys.loadType(ownType);
    }


    public Type getType()
    {
      return TYPE;
    }
    
    /**
     * Drops the stores, enumMap and config. enumShareCountMap and the counter are kept. Setters
     * exist for the four stores, but nothing re-creates enumMap, so enum handling in
     * addCategoryLabels and parameterAdded needs a new instance after this call. config comes back
     * with the next init or process.
     */
    public void cleanUp()
    {
      this.labelStore = null;
      this.limitStore = null;
      this.enumStore = null;
      this.enumLabelStore = null;
      this.enumMap=null;
      this.config=null;
    }

    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////
    
    public IKFResAdditionCallback getResourceCounterObject()
    {
      return resourceCounterObject;
    }
    
    /**
     * Later notifications go to the new counter. The stores keep the entries built for the old
     * one.
     */
    public void setResourceCounterObject(IKFResAdditionCallback object)
    {
      this.resourceCounterObject = object;
    }
    
    public BKFLabelStore getLabelStore()
    {
      return labelStore;
    }
    
    /**
     * Replacing a store changes what later lookups scan and what process hands to the compiler.
     * The new store's length counter must match its entries, because lookups read only indices
     * below the counter.
     */
    public void setLabelStore(BKFLabelStore lableStore)
    {
      this.labelStore = lableStore;
    }
    
    public BLimitsStore getLimitStore()
    {
      return limitStore;
    }
    
    public void setLimitStore(BLimitsStore LimitStore)
    {
      this.limitStore = LimitStore;
    }
    
    public void setEnumStore(BEnumerationStore enumStore)
    {
      this.enumStore = enumStore;
    }
    
    public BEnumerationStore getEnumStore()
    {
      return enumStore;
    }
    
    /**
     * Returns the live map, so callers see and make the same changes that parameterAdded and
     * removeEnumFromEnumStore rely on.
     */
    public HashMap getEnumShareCountMap()
    {
      return enumShareCountMap;
    }
    
    public void setEnumLabelStore(BEnumerationLabelStore enumLabelStore)
    {
      this.enumLabelStore = enumLabelStore;
    }
    
    public BEnumerationLabelStore getEnumLabelStore()
    {
      return this.enumLabelStore;
    }
    
    public HashMap getEnumMap()
    {
      return this.enumMap;
    }

    ////////////////////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////////////////////

    /**
     * init method is responsible to handle all operations from complete project config object.
     * It is used to process data before directly calling parameterAdded method,because parameterAdded requires
     * labels and limits added to stores by init method ,before calling parameterAdded for each parameter.
     * Once init method ran successfully,all labels and limits are added to labelStore and limitStore
     *
     * @param  	BKFConfig config -this is current config before add one parameter or deleting one parameter or 
     *                         updating one parameter.
     *
     */
    public void init(BKFConfig config) {
        try 
        {
            // Kept by reference. Pvid slots set below land on the caller's parameters, and
            // getPvidFromRef later resolves limit references against this same object.
            this.config=config; 
            BCategoryParameterConfig catParamConfig = config.getCategoryParameterConfig();
            Class categoryClass = categoryDetailsClass;
            if (categoryClass == null)
            {
                categoryClass = resolveClass(encodedStrings[24], false);
                categoryDetailsClass = categoryClass;
            }
            // getChildren receives the component class of the resolved array type, and its result
            // is cast to that typed array.
            BCategoryDetailsConfig[] categDetailsArr = (BCategoryDetailsConfig[]) catParamConfig.getChildren(categoryClass);
            if (categDetailsArr != null) 
            {
                for (int i = 0; !(toggleState) && i < categDetailsArr.length; i++) 
                {
                    Class paramClass = paramDetailsClass;
                    if (paramClass == null)
                    {
                        paramClass = resolveClass(encodedStrings[23], false);
                        paramDetailsClass = paramClass;
                    }
                    BParamDetailsConfig[] paramDetailsArr = (BParamDetailsConfig[]) categDetailsArr[i].getChildren(paramClass);
                    if (paramDetailsArr != null)
                    {
                        for (int j = 0; !(toggleState) && j < paramDetailsArr.length; j++) 
                        {
                            // Pvids are written before the label pass. getLimitOfParam resolves a
                            // string bound by reading the referenced parameter's pvid slot, which
                            // this loop fills.
                            setParamPvidByType(paramDetailsArr[j]);
                        }
                    }
                }
            }
            // The order fixes store indices: category and parameter labels and limits come first,
            // then override labels and limits, then home-screen labels. Later lookups in
            // parameterAdded and in the counter see these indices.
            addCategoryLabels(catParamConfig);
            addOccupancyOverrideLabels(config.getOccupancyOverrideConfig());
            addHomeScreenLabels(config.getHomeScreenConfig());
        }
        catch (Exception e) 
        {
          BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }
    
    //adds the label of every home screen which is not a multi param home screen to the label store
    private final void addHomeScreenLabels(BHomeScreenConfig hsConfig)
    {
    	// Every screen except a multi-parameter one contributes its label, unless getLabelIndex
    	// already finds it ignoring case.
    	for(int hsIndex=0;!(toggleState) && hsIndex<hsConfig.getDynamicPropertiesArray().length;hsIndex++)
        {
        	BHomeScreenDetailsConfig HSDetailsConfig= (BHomeScreenDetailsConfig)hsConfig.get(HS_PROP_NAME+hsIndex);
            if(HSDetailsConfig.getOptionType()!=BKFResourceOptimization.m_MULTI_PARAM_HS)
            {
              String labelValue=HSDetailsConfig.get(SINGLE_HS_LABEL).toString();
              if(labelValue !=null)
              {
                if(-255==getLabelIndex(labelValue))
                {
                  addlabelToLabelStore(labelValue);
                }
              }
            }
        }
    }

    //adds labels and limits of categories and parameters, and enumerations of enum parameters, to the stores
    private final void addCategoryLabels(BCategoryParameterConfig catParamConfig) 
    {

        // Walks categories and parameters in dynamic property order, which fixes their store
        // indices. A name is appended only when getLabelIndex finds no case-insensitive match, so
        // two parameters named "Temp" and "TEMP" share one entry.
        Property[] categoryProperties = catParamConfig.getDynamicPropertiesArray();
        for (int i = 0; !(toggleState) && i < categoryProperties.length; i++) 
        {
            BCategoryDetailsConfig categoryDetailsCfg = (BCategoryDetailsConfig) catParamConfig.get(categoryProperties[i].getName());
            String categoryName = categoryDetailsCfg.getCategoryName();
            if (-255 == getLabelIndex(categoryName)) 
            {
              addlabelToLabelStore(categoryName);
            }
            Property[] paramProperties = categoryDetailsCfg.getDynamicPropertiesArray();
            for (int j = 0; !(toggleState) && j < paramProperties.length; j++) 
            {
              BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) categoryDetailsCfg.get(paramProperties[j].getName());
              String labelValue = paramDetailsConfig.getParameterName();
              if (-255 == getLabelIndex(labelValue)) 
              {
                addlabelToLabelStore(labelValue);
              }
              // Input and sensor kinds get a null limit from getLimitOfParam. getLimitIndex(null)
              // returns -255 and addlimitToLimitStore ignores null, so nothing is appended for
              // them.
              if (!paramDetailsConfig.getIsEnumerator()) 
              {
                BLimits limit = getLimitOfParam(paramDetailsConfig,catParamConfig);
                if (-255 == getLimitIndex(limit)) 
                {
                  addlimitToLimitStore(limit);
                }
              }
              
              if (paramDetailsConfig.getIsEnumerator()) 
              {
        				BEnumerationLabel enumerationLabels[];
        				BEnumeration enumeration = null;
        				int enumerationIndex = -1;
        				BEnumRange enumRange = paramDetailsConfig.getEnumRange();
        				BEnum enumeratorDefault = paramDetailsConfig.getDefaultEnum();
        				boolean isEnumMatchFound;
        				// Ordinals are sorted because runs are stored in ascending ordinal order,
        				// and getEnumIndex compares labels position by position.
        				enumerationLabels = getEnumerationLabel(enumRange, true);
        				if ((enumeration = getEnumIndex(enumerationLabels)) == null) 
        				{
        					isEnumMatchFound = false;
        				}
        				else 
        				{
        					isEnumMatchFound = true;
        				}
        				if (isEnumMatchFound) 
        				{
        					// A matched run comes back without a default. If the default label had
        					// to be appended, the enumeration is new and is appended as it stands.
        					if (setDefaultIndexInEnumeration(enumeration, enumeratorDefault)) 
        					{
        						enumerationIndex = enumStore.getLengthCounter();
        						(enumStore).add(encodedStrings[0] + enumerationIndex, enumeration);
        						enumStore.setLengthCounter(enumerationIndex + 1);
        					} 
        					else 
        					{
        						// The default label already existed, so a stored enumeration with
        						// the same start, end and default is reused. Only a different
        						// default adds another entry over the same run. For example, run
        						// 4..6 used with defaults at 5 and at 6 gives two enumerations,
        						// both spanning 4..6.
        						int enumStoreLengthCntr = enumStore.getLengthCounter();
        						boolean matchFound = false;
        						for (int jIndex = 0; !(toggleState) && jIndex < enumStoreLengthCntr; jIndex++) 
        						{
        							BEnumeration existingBEnumeration = (BEnumeration) enumStore.get(encodedStrings[0] + jIndex);
        							if ((existingBEnumeration.getStartEnumIndex() == enumeration.getStartEnumIndex()) 
        								&& (existingBEnumeration.getEndEnumIndex() == enumeration.getEndEnumIndex()) 
        								&& (existingBEnumeration.getDefaultLabelIndex() == enumeration.getDefaultLabelIndex())) 
        							{
        								enumerationIndex = jIndex;
        								matchFound = true;
        								break;
        							}
        						}
        						if (!matchFound) 
        						{
        							enumerationIndex = enumStore.getLengthCounter();
        							enumStore.add(encodedStrings[0] + enumerationIndex, enumeration);
        							enumStore.setLengthCounter(enumerationIndex + 1);
        						}
        					}
        				}
        				else 
        				{
        					// No stored run matches, so the sorted labels are appended as a new
        					// run from the old counter. With counter 10 and three ordinals, the
        					// run is 10..12 and the counter becomes 13.
        					int ordinalsArr[] = enumRange.getOrdinals();
        					sortOrdinals(ordinalsArr);
        					int enumLabelStoreLengthCntr = enumLabelStore.getLengthCounter();
        					for (int k = 0; !(toggleState) && k < ordinalsArr.length; k++) 
        					{
        						String temp = SlotPath.unescape(enumRange.getTag(ordinalsArr[k]));
        						BEnumerationLabel enumerationLable = new BEnumerationLabel();
        						enumerationLable.setValue(ordinalsArr[k]);
        						enumerationLable.setLabelName(temp);
        						enumLabelStore.add(encodedStrings[0] + (enumLabelStoreLengthCntr + k), enumerationLable);
        					}
        					enumLabelStore.setLengthCounter(enumLabelStoreLengthCntr + ordinalsArr.length);
        					BEnumeration enumeration1 = new BEnumeration();
        					enumeration1.setStartEnumIndex(enumLabelStoreLengthCntr);
        					enumeration1.setEndEnumIndex(enumLabelStoreLengthCntr + ordinalsArr.length - 1);
        					// setDefaultIndexInEnumeration keeps the last matching label, so a
        					// default among the labels just appended resolves to its index inside
        					// the new run, even if an equal label exists earlier.
        					setDefaultIndexInEnumeration(enumeration1, enumeratorDefault);
        					enumerationIndex = enumStore.getLengthCounter();
        					enumStore.add(encodedStrings[0] + enumerationIndex, enumeration1);
        					enumStore.setLengthCounter(enumerationIndex + 1);
        				}
                //Enum map holds categoryName.paramName with enum index
                int count = 0;
                // The first user stores 1 and each further user adds one. removeEnumFromEnumStore
                // drops the enumeration only once this count is 1 or less.
                if (enumShareCountMap.containsKey(new Integer(enumerationIndex)))
                {
                  count = ((Integer) enumShareCountMap.get(new Integer(enumerationIndex))).intValue();
                }
                enumShareCountMap.put(new Integer(enumerationIndex), new Integer(count+1));
                // A second parameter with the same category and parameter name pair overwrites the
                // earlier index in enumMap.
                String key = categoryName + '.' + labelValue;
                enumMap.put(key, new Integer(enumerationIndex));
              }
            }
        }
    }

    // adds labels and limits of overrides to label store and limit store.
    private final void addOccupancyOverrideLabels(BOccupancyOverrideConfig occOverConfig) 
    {
        // Overrides are visited in the fixed order encodedStrings[16], [17], [15], the same order
        // process and the override sharing checks use. An absent override is skipped.
        BOverrideDetailsConfig overrideConfig;
        Object[] labelLimits = new Object[2];
        String[] overrideKeys = {encodedStrings[16], encodedStrings[17], encodedStrings[15]};
        for (int i = 0; i < overrideKeys.length; i++) 
        {
          overrideConfig = (BOverrideDetailsConfig) occOverConfig.get(overrideKeys[i]);
          if (overrideConfig == null) 
          {
            continue;
          }
          // A continuous override gives a label but no limit, and a timed override with bypass set
          // gives no limit, so both values are checked for null below.
          labelLimits = getLabelLimitForOverrideConfig(overrideConfig);
          String labelVal = (String) labelLimits[0];
          BLimits limit = (BLimits) labelLimits[1];
          if (labelVal != null) 
          {
            if (-255 == getLabelIndex(labelVal)) 
            {
              addlabelToLabelStore(labelVal);
            }
          }
          if (limit != null) 
          {
            if (-255 == getLimitIndex(limit)) 
            {
              addlimitToLimitStore(limit);
            }
          }
        }
    }

    /**
     * parameterAdded method is responsible to process resources required for new parameter
     * It will add labels from parameter,enums,limits to stores.
     * once labels ,limits are added,it will get index of labels and limits and pass it to parameterAdded method
     * of resourceCounterObject.
     *
     * @param  	BKFConfig config -this is current config before add one parameter or deleting one parameter or 
     *                         updating one parameter.
     *          BParamDetailsConfig addedParam-this param will be added to category parameter config,associated with
     *                                        category
     *          String categoryName  - parent category name of parameter
     *
     */
    public boolean parameterAdded(BKFConfig config,BParamDetailsConfig addedParam,String categoryName) 
    {
        // Sharing codes sent to the counter. For labels: 0 category name, 1 parameter name, 2
        // override label, 3 schedule label. For limits: 4 parameter limit, 5 override limit. -255
        // means not shared.
        int shareLabelWith = PARAMETER_NOT_CONFIGURED;
        int shareLimitWith = PARAMETER_NOT_CONFIGURED;
        // For enum parameters this counts enumeration-label entries appended here: the labels of a
        // new run plus an appended default. It takes the place of the limit sharing code in the
        // counter call.
        int enumShareCount = 0;
        // A null parameter returns false and changes neither the stores nor the counter.
        if (addedParam == null) 
        {
            return false;
        }
        try 
        {
            boolean isLabelShared = false;
            boolean isLimitShared = false;
            boolean isEnumShared = false;
            // With this facet flag set, no limit is built, looked up or stored, and limitIndex
            // stays -255.
            boolean isFacetFlagSet=addedParam.getParamFacets().getb(encodedStrings[13], false);
            String labelValue = addedParam.getParameterName().toString();
            BLimits newLimit = null;
            if (!addedParam.getIsEnumerator() && !isFacetFlagSet) 
            {
              newLimit = getLimitOfParam(addedParam,config.getCategoryParameterConfig());
            }
            int labelIndex = PARAMETER_NOT_CONFIGURED;
            int limitIndex = PARAMETER_NOT_CONFIGURED;
            int enumIndex = PARAMETER_NOT_CONFIGURED;
            // A case-insensitive hit anywhere in the label store only starts the check. The owner
            // of the match is worked out below.
            if (-255 != (labelIndex = getLabelIndex(labelValue)))
            {
              isLabelShared = true;
            }
            if (!addedParam.getIsEnumerator() && !isFacetFlagSet && -255 != (limitIndex = getLimitIndex(newLimit))) 
            {
              isLimitShared = true;
            }
            // If label found for current param or limit found for current param, check label and limit is shared or not.
            if (isLabelShared || isLimitShared) 
            {
                int[] sharingArr = new int[2];
                if (isLabelShared) 
                {
                  if (!addedParam.getIsEnumerator() && isLimitShared) 
                  {
                    // Passing the category and parameter name makes the search skip this very
                    // parameter. categoryAdded has already put it into config before calling here,
                    // so without the skip it would always match itself.
                    sharingArr = isLabelLimitSharedWithCategoryParameter(config,categoryName,labelValue, newLimit);
                    if (toggleState)
                    {
                      sharingArr = isLabelLimitSharedWithCategoryParameter(config,categoryName,labelValue, null);
                    }
                  } 
                  else 
                  {
                    sharingArr = isLabelLimitSharedWithCategoryParameter(config,categoryName,labelValue, null);
                  }
                  // Schedule labels are consulted only when no category or parameter owns the
                  // label.
                  if (-255 == sharingArr[0] && isLabelSharedInSchedule(config, labelValue)) 
                  {
                    sharingArr[0] = 3;
                  }
                } 
                else if (!addedParam.getIsEnumerator() && isLimitShared)
                {
                  sharingArr = isLabelLimitSharedWithCategoryParameter(config,null, null, newLimit);
                }
                if (-255 != sharingArr[0])
                {
                  shareLabelWith = sharingArr[0];
                }
                if (!addedParam.getIsEnumerator() && -255 != sharingArr[1])
                {
                  shareLimitWith = sharingArr[1];
                }
                // The assignment also clears isLabelShared when no override matches. A store hit
                // with no current owner therefore ends with a fresh label appended below, and
                // labelIndex points at that new entry.
                if (-255 == shareLabelWith) 
                {
                  if (isLabelShared = isLabelSharedWithOccOver(config, labelValue, null))
                  {
                    shareLabelWith = BKFResourceOptimization.m_IN_OUT;
                  }
                }
                // The limit is tested against override limits with code 5. A miss clears
                // isLimitShared, so the limit is appended again below.
                if (!addedParam.getIsEnumerator() && -255 == shareLimitWith)
                {
                	if (isLimitShared = isLimitSharedWithOccOver(config, newLimit, null))
                	{
                		shareLimitWith = 5;
                	}
                }
            }
            // The new label goes at the counter, which becomes labelIndex. A counter of 7 gives
            // index 7 and leaves the counter at 8.
            if (!isLabelShared) 
            {
                int labelStoreLengthCntr = labelStore.getLengthCounter();
                BKFLable newLabel = new BKFLable();
                newLabel.setLabelName(labelValue);
                labelStore.add(encodedStrings[0] 
                	+ labelStoreLengthCntr, newLabel);
                labelStore.setLengthCounter(labelStoreLengthCntr+1);
                labelIndex = labelStoreLengthCntr;
            }
            // Only a real, unshared limit of a non-enum parameter without the facet flag is
            // appended. Otherwise limitIndex keeps the found index or -255.
            if (!addedParam.getIsEnumerator() && !isFacetFlagSet && newLimit != null && !isLimitShared) 
            {
                int limitStoreLengthCntr = limitStore.getLengthCounter();
                limitStore.add(encodedStrings[0] + (limitStoreLengthCntr), newLimit);
                limitStore.setLengthCounter(limitStoreLengthCntr +1);
                limitIndex = limitStoreLengthCntr;
            }
            // Enum map holds category.paramName with enum index
            if (addedParam.getIsEnumerator()) 
            {
                BEnumerationLabel enumerationLabels[];
				        BEnumeration enumeration = null;
				        BEnumRange enumRange = addedParam.getEnumRange();
				        BEnum enumeratorDefault = addedParam.getDefaultEnum();
				        enumerationLabels = getEnumerationLabel(enumRange, true);
				        // getEnumIndex matches only a whole stored run with the same values and
				        // names in the same order. Labels {0 Off, 1 On} match a run of exactly
				        // those two, not a run {0 Off, 1 On, 2 Auto}.
				        if ((enumeration = getEnumIndex(enumerationLabels)) == null) 
				        {
				            isEnumShared = false;
				        }
				        else 
				        {
				            isEnumShared = true;
				        }
				        if (!isEnumShared) 
				        {
					          // New run: each sorted label is appended and counted in
					          // enumShareCount, and an appended default counts once more. Three
					          // labels with a new default give 4.
					          int ordinalsArr[] = enumRange.getOrdinals();
                   sortOrdinals(ordinalsArr);
                   int enumLabelStoreLengthCntr = enumLabelStore.getLengthCounter();
                   for (int i = 0; !(toggleState) && i < ordinalsArr.length; i++) 
                   {
                      //gets label from enums and adds it to labels and also add that label to EnumLabel store.
                      String labelName=SlotPath.unescape(enumRange.getTag(ordinalsArr[i]));
                      BEnumerationLabel enumerationLable = new BEnumerationLabel();
                      enumerationLable.setValue(ordinalsArr[i]);
                      enumerationLable.setLabelName(labelName);
                      enumShareCount++;
                      enumLabelStore.add(encodedStrings[0] + (enumLabelStoreLengthCntr + i), enumerationLable);
                    }
                    enumLabelStore.setLengthCounter(enumLabelStoreLengthCntr + ordinalsArr.length);
                    BEnumeration enumeration1 = new BEnumeration();
                    //set start enum index,end enum index, default index in enumeration.
                    enumeration1.setStartEnumIndex(enumLabelStoreLengthCntr);
                    enumeration1.setEndEnumIndex(enumLabelStoreLengthCntr + ordinalsArr.length - 1);
                    if (setDefaultIndexInEnumeration(enumeration1, enumeratorDefault)) 
                    {
                        enumShareCount++;
                    }
                    enumIndex = enumStore.getLengthCounter();
                    //add enumeration to enum store and increment enum store counter
                    enumStore.add(encodedStrings[0] + enumIndex, enumeration1);
                    enumStore.setLengthCounter(enumIndex + 1);
                } 
                else 
                {
                  // Reuse rules are the same as in addCategoryLabels. An appended default counts
                  // one toward enumShareCount and forces a new enumeration over the existing run.
                  if (setDefaultIndexInEnumeration(enumeration, enumeratorDefault)) 
                  {
                    enumShareCount++;
                  	//If new label is formed ,add enumeration to enum store and increment its count.
                    enumIndex = enumStore.getLengthCounter();
                    enumStore.add(encodedStrings[0] + enumIndex, enumeration);
                    enumStore.setLengthCounter(enumIndex + 1);
                  } 
                  else 
                  {
                    int enumStoreLengthCntr = enumStore.getLengthCounter();
                    boolean matchFound = false;
                    //Now loop through enum store,to check ,current enum values matches with any exiting enum.
                    for (int i = 0; !(toggleState) && i < enumStoreLengthCntr; i++) 
                    {
                      BEnumeration existingBEnum = (BEnumeration) enumStore.get(encodedStrings[0] + i);
                      if (existingBEnum.getStartEnumIndex() == enumeration.getStartEnumIndex()
                      		&& existingBEnum.getEndEnumIndex() == enumeration.getEndEnumIndex()
                      		&& existingBEnum.getDefaultLabelIndex() == enumeration.getDefaultLabelIndex())
                      {
                        enumIndex = i;
                        matchFound = true;
                        break;
                      }
                    }
                    //If no match is found for enum values in enum store,then adds its to enum store
                    if (!matchFound) 
                    {
                      enumIndex = enumStore.getLengthCounter();
                      enumStore.add(encodedStrings[0] + enumIndex, enumeration);
                      enumStore.setLengthCounter(enumIndex + 1);
                    }
                  }
                }
                int count = 0;
                if (enumShareCountMap.containsKey(new Integer(enumIndex))) 
                {
                  count = ((Integer) enumShareCountMap.get(new Integer(enumIndex))).intValue();
                }
                enumShareCountMap.put(new Integer(enumIndex), new Integer(count+1));
                String key =categoryName + '.' + labelValue;
                enumMap.put(key, new Integer(enumIndex));
            }
            // Now calls parameter added method of resource counter object based on enum/non enum params
           if (addedParam.getIsEnumerator()) 
            {
              // For an enum parameter, the counter receives whether the label and enumeration are
              // new, their indices, the label sharing code and enumShareCount. Its return value
              // becomes lastParamIndex.
              lastParamIndex = resourceCounterObject.parameterAdded(addedParam,!isLabelShared, labelIndex,!isEnumShared, enumIndex,shareLabelWith, enumShareCount);
              if(toggleState)
              {
                lastParamIndex = resourceCounterObject.parameterAdded(addedParam, !isLabelShared, labelIndex,!isLimitShared, limitIndex,shareLabelWith, shareLimitWith);
              }
            } 
            else 
            {
              // Non-enum parameters report the label and limit flags, indices and both sharing
              // codes.
              lastParamIndex = resourceCounterObject.parameterAdded(addedParam,!isLabelShared, labelIndex,!isLimitShared, limitIndex,shareLabelWith, shareLimitWith);
            }
            // The pvid is set after the counter call, from the counter's pvid values as they stand
            // then, minus one for the input and output kinds.
            setParamPvidByType(addedParam);
        } 
        catch (Exception e) 
        {
          // The failure is logged and rethrown keyed by encodedStrings[19]. Store entries appended
          // before it remain.
          BUtilityClass.LOG.trace(e.getMessage(), e);
          throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[19]);
        }
        return true;
    }

    //checks whether the label is one of the schedule labels, only when schedule is editable by zio
    public boolean isLabelSharedInSchedule(BKFConfig config, String label) 
    { 
        // The list is built only when the schedule is editable. The label is upper-cased and must
        // equal an entry exactly, so entries in other case never match.
        boolean isLabelSharedInSchedule = false;
        BScheduleConfig schedulecfg = (BScheduleConfig) config.getScheduleConfig();
        if (schedulecfg.getScheduleEditableByZio()) 
        {
            int schdType = schedulecfg.getScheduleType().getOrdinal();
            List scheduleLabels = getScheduleLabelsFromProperty(schdType);
            if (scheduleLabels.contains(label.toUpperCase()))
            {
              isLabelSharedInSchedule = true;
            }
        }
        return isLabelSharedInSchedule;
    }
 
    /**
     * Returns, in traversal order, each selected label found as a category name, a parameter name
     * or a single-parameter screen label. List.contains is used, so case must match, and a label
     * found in several places appears that many times.
     */
    public List isLabelSharedInCategoryParamAndHS(BKFConfig config, List selectedLabels) {
 
        List labelsShared = new ArrayList();
        BCategoryParameterConfig catParamConfig = config.getCategoryParameterConfig();
        Class categoryClass = categoryDetailsClass;
        if (categoryClass == null)
        {
          categoryClass = resolveClass(encodedStrings[24], false);
          categoryDetailsClass = categoryClass;
        }
        BCategoryDetailsConfig[] categDetailsArr = (BCategoryDetailsConfig[]) catParamConfig.getChildren(categoryClass);
        if (categDetailsArr != null) 
        {
          for (int i = 0; !(toggleState) && i < categDetailsArr.length; i++) 
          {
              String catName = categDetailsArr[i].getCategoryName();
              if (selectedLabels.contains(catName))
              {
                labelsShared.add(catName);
              }
              Class paramClass = paramDetailsClass;
              if (paramClass == null)
              {
                paramClass = resolveClass(encodedStrings[23], false);
                paramDetailsClass = paramClass;
              }
              BParamDetailsConfig[] paramDetailsArr = (BParamDetailsConfig[]) categDetailsArr[i].getChildren(paramClass);
              if (paramDetailsArr != null) 
              {
                for (int j = 0; !(toggleState) && j < paramDetailsArr.length; j++) 
                {
                  String paramName = paramDetailsArr[j].getParameterName();
                  if (selectedLabels.contains(paramName))
                  {
                    labelsShared.add(paramName);
                  }
                }
              }
            }
        }
        BHomeScreenConfig hsConfig = config.getHomeScreenConfig();
        for(int hsIndex=0;!(toggleState) &&hsIndex < hsConfig.getDynamicPropertiesArray().length;hsIndex++)
        {
          BHomeScreenDetailsConfig HSDetailsConfig= (BHomeScreenDetailsConfig)hsConfig.get(HS_PROP_NAME+hsIndex);
          // Only single-parameter screens are looked at here, while addHomeScreenLabels takes
          // every screen that is not multi-parameter.
          if(HSDetailsConfig.getOptionType()==BKFResourceOptimization.m_SINGLE_PARAM_HS)
          {
            if(HSDetailsConfig.get(SINGLE_HS_LABEL)!=null)
            {
              String singleHSLabel=HSDetailsConfig.get(SINGLE_HS_LABEL).toString();
              if(selectedLabels.contains(singleHSLabel))
              {
              labelsShared.add(singleHSLabel);
              }
            }
          }
        }
        return labelsShared;
    }
    
    //sorts enum ordinals in ascending order
    public void sortOrdinals(int[] ordinals)
    {
        // Bubble sort in place: n passes each swap adjacent out-of-order pairs, so [3, 1, 2]
        // becomes [1, 2, 3]. The caller's array is changed and nothing is returned.
        int tempOrd;
        for (int i = 0; !(toggleState) && i < ordinals.length; i++) 
        {
          for (int j = 1; !(toggleState) && j < ordinals.length; j++) 
          {
            if (ordinals[j - 1] > ordinals[j]) 
            {
              tempOrd = ordinals[j];
              ordinals[j] = ordinals[j - 1];
              ordinals[j - 1] = tempOrd;
            }
          }
        }
    }

    //sets pvid's to param according to their actual type, replacing a value which already exists.
    private final void setParamPvidByType(BParamDetailsConfig paramDetails) 
    {
      // The case comes from getActualType, so an offset parameter is handled as its selected
      // sensor or direction. Input, output and in-out kinds take the counter's current pvid of
      // that kind minus one, and the sensor and offset kinds take fixed values. In every case the
      // slot is added when absent and set when present.
      switch (BKFResourceOptimization.getActualType(paramDetails))
      {
        case m_IN:
          if (paramDetails.get(encodedStrings[20]) ==null)
          {
            paramDetails.add(encodedStrings[20], BInteger.make(resourceCounterObject.getInParamPvid()-1));
            if(toggleState)
            {
              paramDetails.set(encodedStrings[20], BInteger.make(resourceCounterObject.getInParamPvid()-1));
            }
          }
          else 
          {
            paramDetails.set(encodedStrings[20], BInteger.make(resourceCounterObject.getInParamPvid()-1));
          }
          break;
        case m_OUT:
          if (paramDetails.get(encodedStrings[20]) == null) 
          {
           paramDetails.add(encodedStrings[20],BInteger.make(resourceCounterObject.getOutParamPvid()-1));
           if(toggleState)
           {
             paramDetails.set(encodedStrings[20],BInteger.make(resourceCounterObject.getOutParamPvid()-1));
           }
          } 
          else 
          {
            paramDetails.set(encodedStrings[20], BInteger.make(resourceCounterObject.getOutParamPvid()-1));
          }
          break;
          case m_IN_OUT:
            if (paramDetails.get(encodedStrings[20]) == null) 
            {
           	 paramDetails.add(encodedStrings[20],	BInteger.make(resourceCounterObject.getInOutParamPvid()-1));
           	 	if(toggleState)
           	 	{
           	 	 paramDetails.set(encodedStrings[20],	BInteger.make(resourceCounterObject.getInOutParamPvid()-1));
           	 	}
            } 
            else 
            {
           		paramDetails.set(encodedStrings[20],BInteger.make(resourceCounterObject.getInOutParamPvid()-1));
            }
          break;
          case m_TEMP_SENSORS:
            if (paramDetails.get(encodedStrings[20]) == null) 
            {
         	 	paramDetails.add(encodedStrings[20],BInteger.make(8192));
         	 	if(toggleState)
         	 	{
         	 	  paramDetails.set(encodedStrings[20],BInteger.make(8192));
         	 	}
            } 
            else 
            {
         	 paramDetails.set(encodedStrings[20],BInteger.make(8192)); 
            }
          break;
          case m_CO2_SENSORS:
            if (paramDetails.get(encodedStrings[20]) == null) 
            {
         	 paramDetails.add(encodedStrings[20],BInteger.make(8194));
         	 if(toggleState)
         	 {
         	   paramDetails.set(encodedStrings[20],BInteger.make(8194));
         	 }
            } 
            else 
            {
         	 paramDetails.set(encodedStrings[20],BInteger.make(8194)); 
            }
          break;
          case m_HUMID_SENSORS:
            if (paramDetails.get(encodedStrings[20]) == null) 
            {
         	 	paramDetails.add(encodedStrings[20],BInteger.make(8193));
         		if(toggleState)
         	 	{
         	 	  paramDetails.set(encodedStrings[20],BInteger.make(8193));
         	 	}
          	} 
            else 
            {
         	 paramDetails.set(encodedStrings[20],BInteger.make(8193)); 
            }
            break;
          case m_TEMP_SENSOR_OFFSET:
            if (paramDetails.get(encodedStrings[20]) == null) 
            {
         	 	paramDetails.add(encodedStrings[20],BInteger.make(16384));
         	 	if(toggleState)
         	 	{
         	 	  paramDetails.set(encodedStrings[20],BInteger.make(16384));
         	 	}
         	} 
            else 
            {
           	  paramDetails.set(encodedStrings[20],BInteger.make(16384)); 
          	}
            break;
          case m_CO2_SENSOR_OFFSET:
            if (paramDetails.get(encodedStrings[20]) == null) 
            {
         	 	paramDetails.add(encodedStrings[20],BInteger.make(16386));
         	 	if(toggleState)
         	 	{
         	 	  paramDetails.set(encodedStrings[20],BInteger.make(16386));
         	 	}
            } 
            else 
            {
         	 paramDetails.set(encodedStrings[20],BInteger.make(16386)); 
            }
            break;
        case m_HUMID_SENSOR_OFFSET:
        	if (paramDetails.get(encodedStrings[20]) == null) 
          {
       	 		paramDetails.add(encodedStrings[20],BInteger.make(16385));
       	 		if(toggleState)
       	 		{
       	 		   paramDetails.set(encodedStrings[20],BInteger.make(16385));
       	 		}
          } 
          else 
          {
       	 	paramDetails.set(encodedStrings[20],BInteger.make(16385)); 
          }
        	break;
        	
      }
    }

    //Gets label index, by given label and label store,if no label matches, return value is -255.
    public int getLabelIndex(String label)
    {
      // Linear scan from index 0, so the first case-insensitive match wins. Null entries and null
      // names are skipped. Any exception is logged and gives -255, as does a null label.
      if(label==null)
      {
        return PARAMETER_NOT_CONFIGURED;
      }
      try
      {
        int labelStoreLengthCntr = labelStore.getLengthCounter();
        for (int i = 0; !(toggleState) && i < labelStoreLengthCntr; i++) 
        {
          BKFLable Labelobj = (BKFLable) labelStore.get(encodedStrings[0] + i);
          if(Labelobj != null && Labelobj.getLabelName() != null)
          {
            if (label.equalsIgnoreCase((Labelobj.getLabelName()))) 
            {
              return i;
            }
          }
        }
      }
      catch(Exception ex)
      {
        BUtilityClass.LOG.trace(ex.getMessage(), ex);
      }
      return PARAMETER_NOT_CONFIGURED;
    }

    //Gets limit index, by given limit and limit store,if no limit matches, return value is -255
    public int getLimitIndex(BLimits newLimit) 
    {
      // Compares with BLimits.equals in index order and returns the first equal entry. A null
      // limit or a failure gives -255.
      if(newLimit == null)
      {
        return PARAMETER_NOT_CONFIGURED;
      }
      try
      {
        int limitStoreLengthCntr = limitStore.getLengthCounter();
        for (int i = 0; !(toggleState) && i < limitStoreLengthCntr; i++) 
        {
          BLimits limits = (BLimits) limitStore.get(encodedStrings[0] + i);
          if (newLimit.equals(limits))
          {
            return i;
          }
        }
      }
      catch(Exception ex)
      {
        BUtilityClass.LOG.trace(ex.getMessage(), ex);
      }
      return PARAMETER_NOT_CONFIGURED;
    }

    // creates BEnumeration and return its
    public BEnumeration getEnumeration(BEnumRange  enumRange,BEnum  enumDefault) 
    {
        // Unlike stored enumerations, start and end here are the first and last raw ordinals in
        // getOrdinals order, and the default is the default's ordinal rather than an index into
        // the enumeration-label store.
        BEnumeration tempEnum = new BEnumeration();
        int[] enumOrdinalArr = enumRange.getOrdinals();
        tempEnum.setStartEnumIndex(enumOrdinalArr[0]);
        tempEnum.setEndEnumIndex(enumOrdinalArr[enumOrdinalArr.length-1]);
        tempEnum.setDefaultLabelIndex(enumDefault.getOrdinal());
        return tempEnum;
    }

   // Gets labels of enums.
   public BEnumerationLabel[] getEnumerationLabel(BEnumRange  enumRange) 
   {
   	  return getEnumerationLabel(enumRange,false);
   }
   
   public BEnumerationLabel[] getEnumerationLabel(BEnumRange  enumRange,boolean sortedBasedOnLabels)
    {
        // One label per ordinal, holding the value and the unescaped tag. With sorting, the order
        // is by ordinal value, the same order used when runs are appended.
        BEnumerationLabel enumeLabelArr[] = new BEnumerationLabel[enumRange.getOrdinals().length];
        int[] enumOrdinalArr = enumRange.getOrdinals();
        if(sortedBasedOnLabels)
        {
          sortOrdinals(enumOrdinalArr);
        }
        for (int i = 0; !(toggleState) && i < enumOrdinalArr.length; i++) 
        {
          enumeLabelArr[i]=new BEnumerationLabel();
	        enumeLabelArr[i].setValue(enumOrdinalArr[i]);
          enumeLabelArr[i].setLabelName(SlotPath.unescape((enumRange.getTag(enumOrdinalArr[i]))));
        }
        return enumeLabelArr;
    }

    /**Gets the enumeration of the enum store whose labels match the given labels,
     * returns null if no enumeration matches.
     */
    public BEnumeration getEnumIndex(BEnumerationLabel[] enumerationLabels)
    {
        if (enumerationLabels == null)
        {
          return null;
        }
        BEnumeration matchedEnumeration = null;
        int enumStoreLengthCntr = enumStore.getLengthCounter();
        for (int i = 0; !(toggleState) && i < enumStoreLengthCntr; i++)
        {
          BEnumeration existingBEnum = (BEnumeration) enumStore.get(encodedStrings[0] + i);
          int startIndex = (int) existingBEnum.getStartEnumIndex();
          int endIndex = (int) existingBEnum.getEndEnumIndex();
          int labelCount = endIndex - startIndex + 1;
          // Only runs with exactly as many labels are compared, then position by position on value
          // and case-sensitive name. The first mismatch stops the inner loop, so matchedCount
          // falls short of labelCount.
          if (enumerationLabels.length == labelCount)
          {
            int matchedCount = 0;
            for (int j = startIndex; !(toggleState) && j <= endIndex; j++)
            {
              BEnumerationLabel existingLabel = (BEnumerationLabel) enumLabelStore.get(encodedStrings[0] + j);
              if (!(existingLabel.getValue() == enumerationLabels[matchedCount].getValue()
                  && existingLabel.getLabelName().equals(enumerationLabels[matchedCount].getLabelName())))
              {
                break;
              }
              matchedCount++;
            }
            if (matchedCount == labelCount)
            {
              // The result is a new object holding only start and end, not the stored default.
              // Callers set the default with setDefaultIndexInEnumeration before comparing with
              // stored entries.
              matchedEnumeration = new BEnumeration();
              matchedEnumeration.setStartEnumIndex(startIndex);
              matchedEnumeration.setEndEnumIndex(endIndex);
              return matchedEnumeration;
            }
          }
        }
        return matchedEnumeration;
    }

    /**Sets the default label index of the enumeration to the enum label matching the default enum,
     * adds a new enum label if none matches. Returns true if a label was added.
     */
    public boolean setDefaultIndexInEnumeration(BEnumeration enumeration, BEnum enumDefault)
    {
        // Scans all labels without stopping, so the last label with the default's ordinal and a
        // tag equal ignoring case becomes the default. With labels [0 Off, 1 On, 2 Off, 3 On] and
        // default ordinal 1 "On", the index is 3.
        int enumLabelStoreLengthCntr = enumLabelStore.getLengthCounter();
        boolean isFound = false;
        for (int i = 0; !(toggleState) && i < enumLabelStoreLengthCntr; i++)
        {
          BEnumerationLabel existingLabel = (BEnumerationLabel) enumLabelStore.get(encodedStrings[0] + i);
          if (existingLabel.getValue() == enumDefault.getOrdinal()
              && existingLabel.getLabelName().equalsIgnoreCase(SlotPath.unescape(enumDefault.getTag())))
          {
            isFound = true;
            enumeration.setDefaultLabelIndex(i);
          }
        }
        if (!isFound)
        {
          // The appended default lies outside any run. removeEnumLabelFromEnumLabelStore later
          // handles it as a default outside the range.
          BEnumerationLabel defaultLabel = new BEnumerationLabel();
          defaultLabel.setValue(enumDefault.getOrdinal());
          defaultLabel.setLabelName(SlotPath.unescape(enumDefault.getTag()));
          int labelIndex = enumLabelStore.getLengthCounter();
          enumLabelStore.add(encodedStrings[0] + labelIndex, defaultLabel);
          enumLabelStore.setLengthCounter(labelIndex + 1);
          enumeration.setDefaultLabelIndex(labelIndex);
        }
        return !isFound;
    }

    //checks whether an enum label matching the default enum exists in the enum label store
    public boolean isDefaultIndexInEnumeration(BEnum enumDefault)
    {
        // Same test as setDefaultIndexInEnumeration, but it changes nothing and stops at the first
        // match.
        int enumLabelStoreLengthCntr = enumLabelStore.getLengthCounter();
        boolean isFound = false;
        for (int i = 0; !(toggleState) && i < enumLabelStoreLengthCntr; i++)
        {
          BEnumerationLabel existingLabel = (BEnumerationLabel) enumLabelStore.get(encodedStrings[0] + i);
          if (existingLabel.getValue() == enumDefault.getOrdinal()
              && existingLabel.getLabelName().equalsIgnoreCase(SlotPath.unescape(enumDefault.getTag())))
          {
            isFound = true;
            break;
          }
        }
        return isFound;
    }

    /**
     * The counter does the resource work and gets this object for lookups and removals. The pvid
     * slot is then set: a type change reassigns it by type, an unchanged temperature sensor gets
     * its fixed value, and any other unchanged type takes the old parameter's pvid value through
     * add.
     */
    public boolean parameterUpdated(BKFConfig config, BParamDetailsConfig updatedParam, BParamDetailsConfig oldParam, String categoryName)
    {
        boolean isUpdated = ((IKFResUpdationCallback) resourceCounterObject).parameterUpdated(config, updatedParam, oldParam, categoryName, this);
        int oldParamType = oldParam.getParameterType().getOrdinal();
        if (updatedParam.getParameterType().getOrdinal() != oldParamType)
        {
          setParamPvidByType(updatedParam);
          return isUpdated;
        }
        if (oldParamType == m_TEMP_SENSORS)
        {
          if (updatedParam.get(encodedStrings[20]) == null)
          {
            updatedParam.add(encodedStrings[20], BInteger.make(8192));
            if (toggleState)
            {
              updatedParam.set(encodedStrings[20], BInteger.make(8192));
            }
          }
          else
          {
            updatedParam.set(encodedStrings[20], BInteger.make(8192));
          }
          return isUpdated;
        }
        updatedParam.add(encodedStrings[20], oldParam.get(encodedStrings[20]));
        return isUpdated;
    }

    /**
     * Removal of a parameter's resources is done entirely by the counter, which uses this object's
     * removal helpers.
     */
    public boolean parameterDeleted(BKFConfig config, BParamDetailsConfig deletedParam, String categoryName)
    {
        return ((IKFResUpdationCallback) resourceCounterObject).parameterDeleted(config, deletedParam, categoryName, this);
    }

    /**Returns the share count of the enumeration at enIndex and the number of other enumerations
     * sharing its default label, -255 where there is none.
     */
    public int[] isEnumSharedWithParameters(int enIndex)
    {
        int sameEnumValue = 0;
        int lengthCntr = enumStore.getLengthCounter()-1;
        int[] shareWithlArr = {PARAMETER_NOT_CONFIGURED, PARAMETER_NOT_CONFIGURED};
        BEnumeration enIndexEnum = (BEnumeration) enumStore.get(encodedStrings[0] + enIndex);
        for (int i = 0; !(toggleState) && i <= lengthCntr; i++) 
        {
  
          if (i != enIndex) 
          {
            BEnumeration tempBEnum = (BEnumeration) enumStore.get(encodedStrings[0] + i);
  
            // Another enumeration counts when its default equals this one's default, or when this
            // default lies inside its run. Default 5 counts against a run 4..6.
            if (tempBEnum.getDefaultLabelIndex() == enIndexEnum.getDefaultLabelIndex()
           		||(enIndexEnum.getDefaultLabelIndex() >= tempBEnum.getStartEnumIndex()
                  && enIndexEnum.getDefaultLabelIndex() <= tempBEnum.getEndEnumIndex()))
            {
              sameEnumValue++;
            }
          }
        }
        // enIndex must have an entry in enumShareCountMap, or the unboxing fails. The entry is
        // made when the enumeration first gets a user.
        int enumCount=((Integer) enumShareCountMap.get(new Integer(enIndex))).intValue();
        if(enumCount>0)
        {
          shareWithlArr[0] = enumCount;
        }
        if(sameEnumValue>0)
        {
          shareWithlArr[1] = sameEnumValue;
        }
        return shareWithlArr;
    }

    /**compares the label with the label of each configured override other than source,
     * if match found returns true
     */
    public boolean isLabelSharedWithOccOver(BKFConfig config, String label, BOverrideDetailsConfig source) 
    {
        // Each override is compared with source by equals, so passing the override being added
        // keeps it from matching itself. A null source excludes none.
        BOverrideDetailsConfig overrideConfig;
        if ((overrideConfig = (BOverrideDetailsConfig) config.getOccupancyOverrideConfig().get(encodedStrings[16])) != null) 
        {
          if (!overrideConfig.equals(source) && matchesOverrideLabel(overrideConfig.getOverrideType(), label)) 
          {
              return true;
          }
        }
        if ((overrideConfig = (BOverrideDetailsConfig) config.getOccupancyOverrideConfig().get(encodedStrings[17])) != null) 
        {
        	if (!overrideConfig.equals(source) && matchesOverrideLabel(overrideConfig.getOverrideType(), label)) 
        	{
                return true;
        	}
        }
        if ((overrideConfig = (BOverrideDetailsConfig) config.getOccupancyOverrideConfig().get(encodedStrings[15])) != null) 
        {
        	if (!overrideConfig.equals(source) && matchesOverrideLabel(overrideConfig.getOverrideType(), label)) 
          {
            return true;
          }
        }
        return false;
    }
    
    private final boolean matchesOverrideLabel(int overType, String label) 
    {
    	// A null label never matches, and override types other than 0, 1 and 2 never match.
    	if (label == null)
    	{
    		return false;
    	}
    	if (overType == 0 && label.equalsIgnoreCase(m_CONTINUOUS_LABEL)) 
      {
    		return true;
    	}
      if (1 == overType && label.equalsIgnoreCase(m_TIMED_HOURS_LABEL)) 
      {
    	return true;
      }
      if (2 == overType && label.equalsIgnoreCase(m_TIMED_DAYS_LABEL)) 
      {
    	return true;
      }
      return false;
    }

    /** matching limit with the limits of each configured override other than source
    */
    public boolean isLimitSharedWithOccOver(BKFConfig config, BLimits limits, BOverrideDetailsConfig source) 
    {
        BOverrideDetailsConfig overrideConfig;
        // A null limit never matches.
        if(limits == null)
        {
        	return false;
        }
        if ((overrideConfig = (BOverrideDetailsConfig) config.getOccupancyOverrideConfig().get(encodedStrings[16])) != null)
        {
          if (!overrideConfig.equals(source)) 
          {
            // Only this override is skipped when its bypass property is true. The other two are
            // compared either way.
            boolean byPassEnabled = false;
            if (overrideConfig.get(NET_BYPASS_PROP) != null) 
            {
              byPassEnabled = ((BBoolean)overrideConfig.get(NET_BYPASS_PROP)).getBoolean();
            }
            // if BypassEnabled value is true means we should not compare limit values.
            if (!byPassEnabled && matchesOverrideLimit(overrideConfig, limits)) 
            {
                return true;
            }
          }
        }
        if ((overrideConfig = (BOverrideDetailsConfig) config.getOccupancyOverrideConfig().get(encodedStrings[17])) != null)
        {
          if (!overrideConfig.equals(source) && matchesOverrideLimit(overrideConfig, limits))
          {
            return true;
          }
        }
        if ((overrideConfig = (BOverrideDetailsConfig) config.getOccupancyOverrideConfig().get(encodedStrings[15])) != null) 
        {
          if (!overrideConfig.equals(source) && matchesOverrideLimit(overrideConfig, limits)) 
          {
            return true;
          }
        }
        return false;
    }

    /** matching limit with the hour/minute limits or the day limits of the override config
    */
    private final boolean matchesOverrideLimit(BOverrideDetailsConfig overrideConfig, BLimits limits) 
    {
    	// Type 1 compares against a minutes range with step 3 and type 2 against a days range with
    	// step 2, the same limits getLabelLimitForOverrideConfig builds, so equals can find them.
    	// 1 h 30 min to 4 h gives 90..240 with step 3.
    	int overType = overrideConfig.getOverrideType();
        if (1 == overType) 
        {
        	int[] minMaxArr = getHrMinLimits(overrideConfig);
          if (limits.equals(createLimits(minMaxArr[0], minMaxArr[1],3))) 
          {
            return true;
          }
        }
        if (2 == overType && limits.equals(createLimits(((BInteger)overrideConfig.get(OCC_MIN_DAYS)).getInt(),
                ((BInteger)overrideConfig.get(OCC_MAX_DAYS)).getInt(),2))) 
        {
          return true;
        }
        return false;
    }

    /**Checks whether the label matches the label of a single param HS other than senderHS.
     */
    public boolean isLableSharedWithSingleParamHS(BKFConfig config, String label, BHomeScreenDetailsConfig senderHS) 
    {
        // Screens are compared with senderHS by equals, so the sender is skipped. Labels are
        // compared ignoring case, and a null label never matches.
        BHomeScreenConfig hsConfig = config.getHomeScreenConfig();
        for (int i = 0; !(toggleState) && i < hsConfig.getDynamicPropertiesArray().length; i++) 
        {
            BHomeScreenDetailsConfig homeScreenDetails = (BHomeScreenDetailsConfig) hsConfig.get(HS_PROP_NAME+ i);
            if (!homeScreenDetails.equals(senderHS)) 
            {
                if (homeScreenDetails.getOptionType() == BKFResourceOptimization.m_SINGLE_PARAM_HS) 
                {
                    if(homeScreenDetails.get(SINGLE_HS_LABEL)!=null && label!=null)
                    {
                      if(label.equalsIgnoreCase(homeScreenDetails.get(SINGLE_HS_LABEL).toString()))
                      {
                        return true;
                      }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a plain value limit with no pvid references. Sharing later depends on BLimits.equals
     * against stored limits.
     */
    public BLimits createLimits(float lowLimit, float highLimit, int limitIncrDecr) 
    {
        BLimits newLimit = new BLimits();
        newLimit.setLowLimit(lowLimit);
        newLimit.setHighLimit(highLimit);
        newLimit.setStepSize(limitIncrDecr);
        return newLimit;
    }

    /**
     * This method includes all logic to process each parameter and add labels and limits and other resources
     * based on all configs in complete project config(which is in BKFConfig).
     *
     * @param  	BKFConfig config -this is current config before add one parameter or deleting one parameter or 
     *                         updating one parameter.
     */
    public boolean process(BKFConfig config) 
    {
      // Pvids are assigned on this copy, and getPvidFromRef resolves string bound references
      // against it during the rest of the run.
      this.config=(BKFConfig)config.newCopy();
      assignPvidsToParams();
      BCategoryParameterConfig catParamConfig=config.getCategoryParameterConfig();
      // newConfig grows item by item, so each sharing check sees only items handled earlier. The
      // first parameter with a given label finds no owner and appends it, while later parameters
      // with that label share it.
      BKFConfig newConfig=new BKFConfig();
      BCategoryParameterConfig newCatParamConfig=newConfig.getCategoryParameterConfig();
      Property[] categoryProperties = catParamConfig.getDynamicPropertiesArray();
      if (toggleState)
      {
        BUtilityClass.toggleCount++;
      }
      for (int i = 0; !(toggleState) && i < categoryProperties.length; i++) 
          {
            BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig)catParamConfig.get(categoryProperties[i].getName());
            // categoryAdded itself adds categories that have parameters to newConfig. The branch
            // below copies only empty ones, so each category ends up there once.
            categoryAdded(newConfig, categoryDetails);
            //if parameter configured,then its sent to parameter added calls,so dont copy to newcopy,otherwise copy it
            if(categoryDetails.getDynamicPropertiesArray().length==0)
            {
              newCatParamConfig.add(categoryProperties[i].getName(),(BCategoryDetailsConfig)categoryDetails.newCopy());
            }
          }
      BOccupancyOverrideConfig occOverCfg = config.getOccupancyOverrideConfig();
      if(occOverCfg.getEnableOccupancyCommand())
      {
        // The occupancy command is reported to the counter before any override.
        occupancyCommandEnabled(true);
      }
      BOccupancyOverrideConfig newOccOverCfg = newConfig.getOccupancyOverrideConfig();
      BOverrideDetailsConfig overrideCfg;
      // Each override is reported before its copy joins newConfig, so the override sharing checks
      // see only overrides handled before it.
      if ((overrideCfg = (BOverrideDetailsConfig)occOverCfg.get(encodedStrings[16])) != null) 
      {
        if (overrideCfg.get(NET_BYPASS_PROP) != null) 
        {
          if(((BBoolean)overrideCfg.get(NET_BYPASS_PROP)).getBoolean()) 
          {
                // Bypass is reported only for this override.
                resourceCounterObject.byPassSelected(true);
          }
        }
        occupancyOverrideAdded(newConfig, overrideCfg);
        newOccOverCfg.add(encodedStrings[16], ((BOverrideDetailsConfig)occOverCfg.get(encodedStrings[16])).newCopy());
      }
      if ((overrideCfg = (BOverrideDetailsConfig)occOverCfg.get(encodedStrings[17])) != null) 
      {
        occupancyOverrideAdded(newConfig, overrideCfg);
        newOccOverCfg.add(encodedStrings[17], (BOverrideDetailsConfig)occOverCfg.get(encodedStrings[17]).newCopy());
      }
      if ((overrideCfg = (BOverrideDetailsConfig)occOverCfg.get(encodedStrings[15])) != null) 
      {
        occupancyOverrideAdded(newConfig, overrideCfg);
        newOccOverCfg.add(encodedStrings[15], (BOverrideDetailsConfig)occOverCfg.get(encodedStrings[15]).newCopy());
      }
      // When the configured display is already 2, this block is skipped and nothing is reported
      // for the display.
      int occDisplay = occOverCfg.getOccupnacyStatusDisplay();
      //display is set to 2 temporarily so that occupancyStatusSelected adds the resources for the configured display
      if(2!=occDisplay)
      {
        newConfig.getOccupancyOverrideConfig().setOccupnacyStatusDisplay(2);
        occupancyStatusSelected(newConfig, occDisplay, true);
        // The real value is restored so later checks on newConfig see the configured display.
        newConfig.getOccupancyOverrideConfig().setOccupnacyStatusDisplay(occDisplay);
      }
      BHomeScreenConfig hsConfig = config.getHomeScreenConfig();
      BHomeScreenConfig newHsCfg=newConfig.getHomeScreenConfig();
      // Screens are also reported before their copy is added, so getParamIndexIfPresentInOtherHS
      // finds parameters of earlier screens only.
      for(int hsIndex=0;!(toggleState) && hsIndex<hsConfig.getDynamicPropertiesArray().length;hsIndex++)
      {
        BHomeScreenDetailsConfig HSDetailsConfig=(BHomeScreenDetailsConfig)hsConfig.get(HS_PROP_NAME+hsIndex);
        homeScreenAdded(newConfig, HSDetailsConfig);
    	newHsCfg.add(HS_PROP_NAME+hsIndex,((BHomeScreenDetailsConfig)hsConfig.get(HS_PROP_NAME+hsIndex)).newCopy());
      }
      if (config.getFanCommandConfig().getEnableFanCommand()) 
      {
        fanCommandEnabled(true,config.getFanCommandConfig().getEnableNetworkSetpoint());
      }
      if (config.getSysStatusAndCommandConfig().getShowSystemStatus()) 
      {
        systemStatusSelected(true);
      }
      if (config.getSysStatusAndCommandConfig().getEnableSystemCommand()) 
      {
        systemCommandEnabled(config.getSysStatusAndCommandConfig(), true);
      }
      // The stores are handed over only after every item is processed. Each compiler type receives
      // only the stores it takes.
      if(resourceCounterObject instanceof BBasicKFCompiler)
      {
        resourceCounterObject.setLabelStore(labelStore);
        resourceCounterObject.setLimitStore(limitStore);
      }
      if(resourceCounterObject instanceof BZioEnhCompiler)
      {
        ((BZioEnhCompiler)resourceCounterObject).setObjEnumerationStore(enumStore);
        ((BZioEnhCompiler)resourceCounterObject).setObjEnumerationLabelStore(enumLabelStore);
      }
      // These follow-up updates receive the original configuration, not newConfig.
      if(resourceCounterObject instanceof IKFResUpdationCallback)
      {
        ((IKFResUpdationCallback)resourceCounterObject).scheduleCommandUpdated(config, config.getScheduleConfig(), this);
        ((IKFResUpdationCallback)resourceCounterObject).alertLabelsUpdated(config);
      ((IKFResUpdationCallback)resourceCounterObject).updateHomeScreenDefaultSet(config);
      }
      // Always true. Failures in the add methods surface as exceptions.
      return true;
    }
    
    //Assign Pvid's to All parameters in Current Config,because when calling Parameter updated from HS validator,
    //PVID's are required for parameter configs.
    private final void assignPvidsToParams()
    {
      // Local counters start from the counter's current values and are not written back.
      // Parameters take successive values in traversal order, so an input counter at 10 gives the
      // first two input parameters 10 and 11.
      int inPvid = resourceCounterObject.getInParamPvid();
      int outPvid = resourceCounterObject.getOutParamPvid();
      int inOutPvid = resourceCounterObject.getInOutParamPvid();
      int paramPvid=0;
      BCategoryParameterConfig catParamConfig=config.getCategoryParameterConfig();
      Property[] categoryProperties = catParamConfig.getDynamicPropertiesArray();
      for (int i = 0; !(toggleState) && i < categoryProperties.length; i++) 
      {
        BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig)catParamConfig.get(categoryProperties[i].getName());
        Property[] paramProperties = categoryDetails.getDynamicPropertiesArray();
        for (int j = 0; !(toggleState) && j < paramProperties.length; j++) 
        {
          BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) categoryDetails.get(paramProperties[j].getName());
          // Parameters with the facet flag get no pvid here.
          if (!paramDetailsConfig.getParamFacets().getb(encodedStrings[13], false)) 
          {
            if (BKFResourceOptimization.m_IN == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              paramPvid = inPvid++;
            }
            if (BKFResourceOptimization.m_OUT == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              paramPvid = outPvid++;
            }
            if (BKFResourceOptimization.m_IN_OUT == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              paramPvid = inOutPvid++;
            }
            if (BKFResourceOptimization.m_TEMP_SENSORS == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              paramPvid = 8192;
            }
            if (BKFResourceOptimization.m_CO2_SENSORS == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              paramPvid = 8194;
            }
            if (BKFResourceOptimization.m_HUMID_SENSORS == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              paramPvid = 8193;
            }
            if (BKFResourceOptimization.m_TEMP_SENSOR_OFFSET == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              // For temperature-offset parameters, the integer slot encodedStrings[26] picks one
              // of three fixed values for 0, 1 and 2.
              if (paramDetailsConfig.get(encodedStrings[26]) != null 
              		&& (((BInteger)paramDetailsConfig.get(encodedStrings[26])).getInt()) == 0) 
              {
                paramPvid = 16384;
              }
              if (paramDetailsConfig.get(encodedStrings[26]) != null 
              		&& 1 == ((BInteger)paramDetailsConfig.get(encodedStrings[26])).getInt()) 
              {
                paramPvid = 16385;
              }
              if (paramDetailsConfig.get(encodedStrings[26]) != null 
              		&& (((BInteger)paramDetailsConfig.get(encodedStrings[26])).getInt()) == 2) 
              {
                paramPvid = 16386;
              }
            }
            if (BKFResourceOptimization.m_CO2_SENSOR_OFFSET == paramDetailsConfig.getParameterType().getOrdinal()) 
            {
              // When the boolean slot encodedStrings[27] is true, the integer slot
              // encodedStrings[25] picks the counter: 0 uses the input counter and 1 to 5 use the
              // in-out counter. When it is false, the in-out counter is used. Both slots must be
              // present.
              int enumIndex = ((BInteger)paramDetailsConfig.get(encodedStrings[25])).getInt();
              boolean isTypeSelected = ((BBoolean)paramDetailsConfig.get(encodedStrings[27])).getBoolean();
              if (isTypeSelected) 
              {
                switch (enumIndex) 
                {
                  case BKFResourceOptimization.m_IN:
                    paramPvid = inPvid++;
                    break;
                  case BKFResourceOptimization.m_OUT:
                    paramPvid = inOutPvid++;
                    break;
                  case BKFResourceOptimization.m_IN_OUT:
                    paramPvid = inOutPvid++;
                    break;
                  case BKFResourceOptimization.m_TEMP_SENSORS:
                    paramPvid = inOutPvid++;
                    break;
                  case BKFResourceOptimization.m_CO2_SENSORS:
                    paramPvid = inOutPvid++;
                    break;
                  case BKFResourceOptimization.m_HUMID_SENSORS:
                    paramPvid = inOutPvid++;
                    break;
                }
              } 
              else 
              {
              paramPvid = inOutPvid++;
              }
            }
            // The pvid slot is set when present and added when absent.
            if (paramDetailsConfig.get(encodedStrings[20]) != null) 
            {
              paramDetailsConfig.set(encodedStrings[20], BInteger.make(paramPvid));
              if(toggleState)
              {
                paramDetailsConfig.add(encodedStrings[20], BInteger.make(paramPvid));
              }
            } 
            else 
            {
              paramDetailsConfig.add(encodedStrings[20], BInteger.make(paramPvid));
            }
          }
        }
      }
    }
  
    //adds label to LabelStore
    public void addlabelToLabelStore(String label)
    {
      // Appends without a duplicate check, so callers test getLabelIndex first.
      BKFLabelStore labelStore = getLabelStore();
      int labelStoreLengthCntr = labelStore.getLengthCounter();
      BKFLable newLabel = new BKFLable();
      newLabel.setLabelName(label);
      labelStore.add(encodedStrings[0] + (labelStoreLengthCntr), newLabel);
      labelStore.setLengthCounter(labelStoreLengthCntr + 1);
    }

  //adds limit to LimitStore,if limit is not null.
    public void addlimitToLimitStore(BLimits limit)
    {
        // Appends without a duplicate check. A null limit leaves the store unchanged, so results
        // of getLimitOfParam can be passed directly.
        if(limit==null)
        {
        	return;
        }
        BLimitsStore limitStore=getLimitStore();
        int limitStoreLengthCntr = limitStore.getLengthCounter();
        limitStore.add(encodedStrings[0] + limitStoreLengthCntr, limit);
        limitStore.setLengthCounter(limitStoreLengthCntr + 1);
    }

    //removes label from labelStore,by shifting the following labels one place down,and reduces counter
    public void removelabelFromLabelStore(String label)
    {
      // Matching uses equals on the stored name, so case must agree exactly, unlike getLabelIndex.
      if(label==null)
      {
        return;
      }
      BKFLabelStore labelStore=getLabelStore();
      if(labelStore==null)
      {
        return;
      }
        int labelStoreLength=labelStore.getLengthCounter();
        for(int i=0;!(toggleState) && i<labelStoreLength;i++)
        {
            if((labelStore.get(encodedStrings[0]+i)!=null)&&
              (label).equals((((BKFLable)labelStore.get(encodedStrings[0]+i)).getLabelName()).toString()))
            {
                labelStore.remove(encodedStrings[0]+i);
                try
                {
                 //shifts all labels index, as one element removed from label store
                    for(int m=i;!(toggleState) && m<labelStoreLength-1;m++)
                    {
                        BKFLable temp=((BKFLable)labelStore.get(encodedStrings[0]+(m+1)));
                        labelStore.remove(encodedStrings[0]+(m+1));
                        labelStore.add(encodedStrings[0]+m,temp);
                     }
                }
                catch(Exception ex)
                {
                      BUtilityClass.LOG.trace(ex.getMessage(), ex);
                }
                labelStore.setLengthCounter(labelStoreLength-1);
              }
              
        }
      }

    //removes limit from LimitStore,by shifting the following limits one place down,and reduces counter
    public void removelimitFromLimitStore(BLimits limit)
    {
        // limit must not be null. Entries are compared with BLimits.equals, and later ones shift
        // down as in removelabelFromLabelStore.
        BLimitsStore limitStore=getLimitStore();
        int limitStoreLength=limitStore.getLengthCounter();
        for(int i=0;!(toggleState) && i<limitStoreLength;i++)
        {
            if(limitStore.get(encodedStrings[0]+i)!=null&&
              limit.equals((BLimits)limitStore.get(encodedStrings[0]+i)))
            {
                limitStore.remove(encodedStrings[0]+i);
                try
                {
                  //shifts all limits index, as one element removed from Limit store
                    for(int m=i;!(toggleState) && m<limitStoreLength-1;m++)
                    {
                        BLimits temp=((BLimits)limitStore.get(encodedStrings[0]+(m+1)));
                        limitStore.remove(encodedStrings[0]+(m+1));
                        limitStore.add(encodedStrings[0]+(m),temp);
                    }
                }
                catch(Exception ex)
                {
                   BUtilityClass.LOG.trace(ex.getMessage(), ex);
                }
                limitStore.setLengthCounter(limitStoreLength-1);
            }
        } 
     }

    /**Removes Enum from EnumStore,and also returns FArray size of presently used FArrays because of removing enum.
     */
    public int removeEnumFromEnumStore(int enIndex,boolean isEnumLabelShared,boolean shareEnumValue)
    {
      BEnumeration enIndexEnum=(BEnumeration)enumStore.get(encodedStrings[0]+enIndex);
      int enumStoreLengthCntr=enumStore.getLengthCounter();
      int sizeincreasedByEnum=0;
      // When shareEnumValue is true, the labels go first, and their size is included in the result
      // whether or not the enumeration itself stays.
      if(shareEnumValue)
      {
        sizeincreasedByEnum+=removeEnumLabelFromEnumLabelStore((int)enIndexEnum.getStartEnumIndex(),(int)enIndexEnum.getEndEnumIndex(),(int)enIndexEnum.getDefaultLabelIndex(),isEnumLabelShared);
      }
      int enumShareCount=((Integer)enumShareCountMap.get(new Integer(enIndex))).intValue();
      // With more than one user, the entry stays and only its count drops, and only the label size
      // is returned.
      if(enumShareCount > 1)
      {
        //if enum count is greater than one,that means enum sharing with other params,put it again with decreased count
        enumShareCountMap.put(new Integer(enIndex),new Integer(enumShareCount-1));
        return sizeincreasedByEnum;
      }
      enumStore.remove(encodedStrings[0]+enIndex);
      // The last user is gone, so later enumerations move down one index.
      for(int i=enIndex;!(toggleState) && i<enumStoreLengthCntr-1;i++)
      {
        //Shifting all entries of enum store from x+1 to x , because x th entry is removed
        BEnumeration temp=((BEnumeration)enumStore.get(encodedStrings[0]+(i+1)));
        enumStore.remove(encodedStrings[0]+(i+1));
        enumStore.add(encodedStrings[0]+(i),temp);
      }
      enumStore.setLengthCounter(enumStoreLengthCntr-1);

      
      //iterate over enum map and decrement the index which are greater than remove index by one
      Iterator enumMapKeySetItr=   enumMap.keySet().iterator();
      while (!(toggleState) && enumMapKeySetItr.hasNext()) 
      {
        String categName_paramName=(String)enumMapKeySetItr.next();
        int enumIndex=((Integer)enumMap.get(categName_paramName)).intValue();
        if(enumIndex>enIndex)
        {
          enumIndex--;
        }
        enumMap.put(categName_paramName,new Integer(enumIndex));
      }
      // The share-count map is rebuilt. Keys above the removed index move down one, and the
      // removed key survives only with a count above 1, reduced by one.
      Iterator enumShareMapKeySetItr= enumShareCountMap.keySet().iterator();
      HashMap enumShareCountMapNew=new HashMap();
      while (!(toggleState) && enumShareMapKeySetItr.hasNext()) 
      {
        Object key= enumShareMapKeySetItr.next();
        Object value=enumShareCountMap.get(key);
        int iKey=((Integer)key).intValue();
        if(iKey>enIndex)
        {
          enumShareCountMapNew.put(new Integer(iKey-1),value);
          if(!toggleState)
          {
            continue;
          }
        }
        if(iKey==enIndex)
        {
          int enumShareCt=((Integer)value).intValue();
          if(enumShareCt!=1&&enumShareCt!=0)
          {
            enumShareCt--;
            enumShareCountMapNew.put(key,new Integer(enumShareCt));
          }
          if(!toggleState)
          {
            continue;
          }
        }
        enumShareCountMapNew.put(key,value);
      }
      enumShareCountMap=enumShareCountMapNew;
      // The total adds 3 for the removed enumeration entry. A two-label run removed with an
      // unshared default gives 15 + 3 = 18.
      sizeincreasedByEnum+=3;
      return sizeincreasedByEnum;
    }


    //removes enum labels from enum label store ,and remove all gaps between label store using startIndex and endIndex,
    //also update enstore with proper start index,end index,defaut label index
    public int removeEnumLabelFromEnumLabelStore(int startIndex,int endIndex,int defaultIndex,boolean isLabelShared)
    {
      // Removes the run start..end and, when the default is neither shared nor inside the run, the
      // default label too. It then closes the gaps and lowers every enumeration index that pointed
      // past a removed entry.
      int enumLabelStoreLengthCntr=enumLabelStore.getLengthCounter();
      int sizeIncreasedByLabels=endIndex-startIndex+1;
      boolean isDefaultInRange=false;
      if(defaultIndex>=startIndex && defaultIndex<=endIndex)
      {
        isDefaultInRange=true;
      }
      for(int k1=startIndex; !(toggleState) && k1<= endIndex;k1++)
      {
        enumLabelStore.remove(encodedStrings[0]+k1);
      }
      // The default lies outside the run. Its entry is removed and later entries move down one,
      // and enumerations are adjusted for that single removal before the run is closed up below.
      if(!isLabelShared && !isDefaultInRange)
      {
        // default label is outside the removed range, remove it separately
        enumLabelStore.remove(encodedStrings[0] + (defaultIndex));
        if(defaultIndex>endIndex)
        {
          for(int k2=defaultIndex+1, target=defaultIndex;!(toggleState) && k2<enumLabelStoreLengthCntr; k2++, target++)
          {
            BEnumerationLabel temp = (BEnumerationLabel) enumLabelStore.get(encodedStrings[0] + k2);
            enumLabelStore.remove(encodedStrings[0] + k2);
            enumLabelStore.add(encodedStrings[0] + target, temp);
          }
        }
        enumLabelStore.setLengthCounter(enumLabelStoreLengthCntr - 1);
        int enumStoreLengthCntr = enumStore.getLengthCounter();
        //update EnumStore
        for(int i=0;!(toggleState) &&i<enumStoreLengthCntr;i++)
        {
          BEnumeration objEnumeration=(BEnumeration)enumStore.get(encodedStrings[0]+i);
          int tempStartIndex=(int)objEnumeration.getStartEnumIndex();
          int tempEndIndex=(int)objEnumeration.getEndEnumIndex();
          int tempDefaultIndex=(int)objEnumeration.getDefaultLabelIndex();
          if(tempStartIndex>defaultIndex)
          {
            objEnumeration.setStartEnumIndex(tempStartIndex-1);
          }
          if(tempEndIndex>defaultIndex)
          {
            objEnumeration.setEndEnumIndex(tempEndIndex-1);
          }
          if(tempDefaultIndex>defaultIndex)
          {
            objEnumeration.setDefaultLabelIndex(tempDefaultIndex-1);
          }
        }
      }
      //shift the labels after the removed range down to the start index
      int labelStoreLengthCntr = enumLabelStore.getLengthCounter();
      // Entries after end move down to start. A store of 6 with run 2..3 and default 3 moves 4 to
      // 2 and 5 to 3, leaves the counter at 4, and lowers enumeration indices 4 and 5 to 2 and 3.
      for(int k2=endIndex+1;!(toggleState) && k2<labelStoreLengthCntr; k2++)
      {
        BEnumerationLabel temp = (BEnumerationLabel) enumLabelStore.get(encodedStrings[0] + k2);
        enumLabelStore.remove(encodedStrings[0] + k2);
        enumLabelStore.add(encodedStrings[0] + (startIndex), temp);
        startIndex = startIndex + 1;
      }
      enumLabelStore.setLengthCounter(labelStoreLengthCntr - sizeIncreasedByLabels);
      int enumStoreLengthCntr = enumStore.getLengthCounter();
      //update EnumStore
      for (int i = 0; !(toggleState) && i < enumStoreLengthCntr; i++) 
      {
        BEnumeration objEnumeration = (BEnumeration) enumStore.get(encodedStrings[0] + i);
        int tempStartIndex = (int) objEnumeration.getStartEnumIndex();
        int tempEndIndex = (int) objEnumeration.getEndEnumIndex();
        int tempDefaultIndex = (int) objEnumeration.getDefaultLabelIndex();
        if (tempStartIndex > endIndex) 
        {
          objEnumeration.setStartEnumIndex(tempStartIndex - sizeIncreasedByLabels);
        }
        if (tempEndIndex > endIndex) 
        {
          objEnumeration.setEndEnumIndex(tempEndIndex - sizeIncreasedByLabels);
        }
        if (tempDefaultIndex > endIndex) 
        {
          objEnumeration.setDefaultLabelIndex(tempDefaultIndex - sizeIncreasedByLabels);
        }
      }
      if(!isLabelShared)
      {
 	      sizeIncreasedByLabels+=1;
      }
      // The result is the run length, plus one for an unshared default, times 5. For run 2..3 this
      // is 10 when shared and 15 when not.
      return (sizeIncreasedByLabels*5);
    }

    /* Gets label and limit related to override
     * first element of array represents label, second element represents limit for overrides
     * @return Returns Array of Objects which contains.
    */
    public Object[] getLabelLimitForOverrideConfig(BOverrideDetailsConfig overrideConfig) 
      {
          // Type 0 gives the continuous label and no limit, type 1 the timed-hours label with a
          // minutes limit, and type 2 the timed-days label with a days limit. With bypass set, the
          // timed types give no limit, and any other type gives neither.
          int overriderType = overrideConfig.getOverrideType();
          Object[] labelLimitArr = new Object[2];
          BLimits newLimit = null;
          String newLabel = null;
          boolean byPassEnabled = false;
          if (overrideConfig.get(NET_BYPASS_PROP) != null) 
          {
            byPassEnabled = ((BBoolean)overrideConfig.get(NET_BYPASS_PROP)).getBoolean();
          }
          switch (overriderType) 
          {
              case 0:
                    newLabel = m_CONTINUOUS_LABEL;
                  // continuous override has no limits
                  break;
              case 1:
                    newLabel =m_TIMED_HOURS_LABEL;
                  // if BypassEnabled value is true means we should not compare limit values.
                  if (!byPassEnabled) 
                  {
                    int[] minMaxArr = getHrMinLimits(overrideConfig);
                    newLimit=createLimits(minMaxArr[0],minMaxArr[1],3);
                  }
                  break;
              case 2:
                  newLabel = m_TIMED_DAYS_LABEL;
                  // if BypassEnabled value is true means we should not compare limit values.
                  if (!byPassEnabled) 
                  {
                  newLimit=createLimits(((BInteger)overrideConfig.get(OCC_MIN_DAYS)).getInt(), 
                  ((BInteger)overrideConfig.get(OCC_MAX_DAYS)).getInt(),2);
                  }
          }

          labelLimitArr[0] = newLabel;
          labelLimitArr[1] = newLimit;
          return labelLimitArr;
      }
    
    public static int[] getHrMinLimits(BOverrideDetailsConfig overrrideCfg)
    {
      // Both bounds become minutes as hours * 60 + minutes, so 0 h 30 min to 2 h 15 min gives 30
      // and 135. All four slots must hold BInteger values.
      int[] hrMinArr=new int[2];
      int occmin_h = ((BInteger)overrrideCfg.get(OCC_MIN_HRS)).getInt();
      int occmax_h = ((BInteger)overrrideCfg.get(OCC_MAX_HRS)).getInt();
      int occmin_m = ((BInteger)overrrideCfg.get(OCC_MIN_MINS)).getInt();
      int occmax_m = ((BInteger)overrrideCfg.get(OCC_MAX_MINS)).getInt();
      hrMinArr[0] = occmin_h * 60 + occmin_m;
      hrMinArr[1] = occmax_h * 60 + occmax_m;
      return hrMinArr;
   }

    /**
     * Compares two bitsets,which is equal it return 0, if sourceBitset has a bit segment which is not set
     * in targetBitset it returns -1, otherwise it returns 1.
     * sourceBitset represents the bitset of Existing param at home screen.
     * targetBitset represents the bitset of newly selected param at home screen.
     */
    public static int compareBitSets(BBitSet sourceBitset,BBitSet targetBitset)
    {
      if (sourceBitset == null && targetBitset == null) 
      {
            return 0;
      }
      if (sourceBitset == null)
      {
    	sourceBitset=BBitSet.DEFAULT; 
      }
      if (targetBitset == null)
      {
    	targetBitset=BBitSet.DEFAULT;
      }
      // After an unequal equals, only bits 0 to 14 are inspected, so sets that differ only above
      // bit 14 give 1. Source {1, 3} with target {1} gives -1, and source {1} with target {1, 3}
      // gives 1.
      if (sourceBitset.equals(targetBitset))
          return 0;
      else 
      {
          for (int j = 0; !(toggleState) && j < 15; j++) 
          {
              boolean isSet = BUtilityClass.getBit(sourceBitset, j);
              boolean isSet2 = BUtilityClass.getBit(targetBitset, j);
              if ((isSet ^ isSet2) && isSet) //source bitset has this bit set and target bitset has not
              {
                return -1;
              }
          }
      return 1;//this means Target bit set has extra bit segments which are not present is source bitset
      }

   }
    
    /*Gets all bit positions(0 based) whose state differs between source bitset and target bitset
     */
    public static int[] getBitPositionsWhichDiffers(BBitSet sourceBitset, BBitSet targetBitset) 
    {
      // Checks bits 0 to 14 and returns differing positions in ascending order, so {0, 2} against
      // {2, 5} gives [0, 5]. Unlike getBitPositionsChangedToTrue, null bitsets go to
      // BUtilityClass.getBit unchanged.
      ArrayList differedValArrayList=new ArrayList();
      for (int j = 0; !(toggleState) && j < 15; j++) 
      {
        boolean isSet = BUtilityClass.getBit(sourceBitset, j);
        boolean isSet2 = BUtilityClass.getBit(targetBitset, j);
        if (isSet ^ isSet2)
        {
          differedValArrayList.add(new Integer(j));
        }
      }
      int[] differedValuesArr=new int[differedValArrayList.size()];
      for(int i=0;!(toggleState) && i<differedValuesArr.length;i++)
      {
        differedValuesArr[i]=((Integer)differedValArrayList.get(i)).intValue();
      }
      return differedValuesArr;
    }
    
    /*Gets all bit positions(0 based) which are set in source bitset and not set in target bitset
     */
    public static int[] getBitPositionsChangedToFalse(BBitSet sourceBitset, BBitSet targetBitset) 
    {
      // Source {0, 2} with target {2, 5} gives [0].
      ArrayList differedValArrayList=new ArrayList();
      for (int j = 0; !(toggleState) && j < 15; j++) 
      {
        boolean isSet = BUtilityClass.getBit(sourceBitset, j);
        boolean isSet2 = BUtilityClass.getBit(targetBitset, j);
        if (isSet ^ isSet2)
        {
        	if(isSet)  //if a bit in source is true and  in target is false,add that bit position to set false
        	{
        		differedValArrayList.add(new Integer(j));
        	}
        }
      }
      int[] differedValuesArr=new int[differedValArrayList.size()];
      for(int i=0;!(toggleState) && i<differedValuesArr.length;i++)
      {
        differedValuesArr[i]=((Integer)differedValArrayList.get(i)).intValue();
      }
      return differedValuesArr;
    }

    
    /*Gets all bit positions(0 based) which are set in target bitset and not set in source bitset
     */
    public static int[] getBitPositionsChangedToTrue(BBitSet sourceBitset, BBitSet targetBitset)
    {
        // Nulls become BBitSet.DEFAULT first. Source {0, 2} with target {2, 5} gives [5].
        if(sourceBitset==null)
        {
        	sourceBitset=BBitSet.DEFAULT;
        }
        if(targetBitset==null)
        {
        	targetBitset=BBitSet.DEFAULT;
        }
        
        ArrayList differedValArrayList=new ArrayList();
        for (int j = 0; !(toggleState) && j < 15; j++) 
        {
          boolean isSet = BUtilityClass.getBit(sourceBitset, j);
          boolean isSet2 = BUtilityClass.getBit(targetBitset, j);
          if (isSet ^ isSet2) //if both BitSets have different states for that bit
          {
            if(!isSet)
            {
            	differedValArrayList.add(new Integer(j));
            }
          }
        }
        int[] differedValuesArr=new int[differedValArrayList.size()];
        for(int i=0;!(toggleState) && i<differedValuesArr.length;i++)
        {
          differedValuesArr[i]=((Integer)differedValArrayList.get(i)).intValue();
        }
        return differedValuesArr;
    }

    //gets super bit set from bit sets in array list,super bit set contains all bits which are true in bitset of ArrayList.
    public static BBitSet getSuperBitSet(ArrayList bitSetList )
    {
        // Starts from BBitSet.DEFAULT and sets each of bits 0 to 14 that any member has, so {1}
        // and {3, 4} give {1, 3, 4}.
        BBitSet superSet=BBitSet.DEFAULT;
        for(int i=0; !(toggleState) && i<15; i++)
        {
            for(int j=0; !(toggleState) && j<bitSetList.size();j++)
            {
                if(BUtilityClass.getBit((BBitSet)bitSetList.get(j),i))
                {
                    superSet=BUtilityClass.makeBitSet(superSet,i,true);
                    break;
                }
            }
        }
        return superSet;
    }

    //gets super bit set from set of bitsets.
    public static BBitSet getSuperBitSet(BBitSet sourceBitset, BBitSet targetBitset)
    {
      // Bits 0 to 14 are written explicitly: set when either input has them, cleared otherwise.
      BBitSet superSet=BBitSet.DEFAULT;
      for(int i=0; !(toggleState) && i<15; i++)
      {
        if(BUtilityClass.getBit(sourceBitset,i))
        {
          superSet=BUtilityClass.makeBitSet(superSet,i,true);
        }
        else if(BUtilityClass.getBit(targetBitset,i))
        {
          superSet=BUtilityClass.makeBitSet(superSet,i,true);
        }
        else
        {
          superSet=BUtilityClass.makeBitSet(superSet,i,false);
          
        }
      }
      return superSet;
    }
    
    //gets the index facet of the param in another home screen holding an equivalent param, -1 if there is none.
    public static int  getParamIndexIfPresentInOtherHS(BKFConfig config,BParamDetailsConfig param, BHomeScreenDetailsConfig HomeScreen)
    {
      // Screens are tried in name order and the first usable match wins. A match in a slot with
      // null facets is passed over and the search goes on, while facets lacking the index facet
      // give 255.
      BHomeScreenConfig hsConfig=config.getHomeScreenConfig();
      for(int hsIndex=0;!(toggleState) && hsIndex < hsConfig.getDynamicPropertiesArray().length;hsIndex++)
      {

        BHomeScreenDetailsConfig hsCfg=((BHomeScreenDetailsConfig)hsConfig.get(HS_PROP_NAME+hsIndex));
        if (hsCfg.equivalent(HomeScreen)) 
        {
          continue;
        } 
        else if (hasSingleHsLabel(HomeScreen) && hasMultiParamHs(hsCfg)) 
        {
          //params of a multi param HS are not compared with a home screen having a single HS label
          continue;
        }
        String hsparamSlotName=null;
        if(param.equivalent(hsCfg.get(HSParam1SlotName)))
        {
          hsparamSlotName = HSParam1SlotName;
        }
        else if(param.equivalent(hsCfg.get(HSParam2SlotName)))
        {
          // A match in HSParam2 is passed over when the given screen is single-parameter and both
          // screens carry single-screen labels that differ, compared case-sensitively.
          if(hasSingleParamHs(HomeScreen) && hasSingleHsLabel(HomeScreen) && hasSingleHsLabel(hsCfg))
          {
            String currHsLabel = (HomeScreen.get(SINGLE_HS_LABEL)).toString();
            String targetHsLabel = (hsCfg.get(SINGLE_HS_LABEL)).toString();
            if(currHsLabel.compareTo(targetHsLabel) != 0) 
            {
              continue;
            }
          }
          hsparamSlotName = HSParam2SlotName;
        }
        else if(param.equivalent(hsCfg.get(HSParam3SlotName)))
        {
          hsparamSlotName = HSParam3SlotName;
        }
        else 
        {
          continue;
        }
        if(hsparamSlotName!=null)
        {
        	BFacets facets=hsCfg.getSlotFacets(hsCfg.getSlot(hsparamSlotName));
        	if(facets!=null)
        	{
            if(facets.get(HS_PARAM_INDEX_FACET) != null)
            {
                String paramIndex = facets.get(HS_PARAM_INDEX_FACET).toString();
                // Parsed as a decimal integer from the index facet written by
                // setActualParameterIndexToParamsFacets or setFacetsForChangedParams.
                return Integer.parseInt(paramIndex);
            }
            else { return 255; }
          }
        }
      }
      return -1;
    }
    /**
     * Tests only that the label slot exists, not what it holds.
     */
    private static final boolean hasSingleHsLabel(BHomeScreenDetailsConfig hsDetails)
    {
      boolean labelNotNull = false;
      if(hsDetails.get(SINGLE_HS_LABEL) != null)
      {
        labelNotNull = true;
      }
      return labelNotNull;
    }
    private static final boolean hasMultiParamHs(BHomeScreenDetailsConfig hsDetails)
    {
      boolean isMultiParam = false;
      if( BKFResourceOptimization.m_MULTI_PARAM_HS == hsDetails.getOptionType())
      {
        isMultiParam = true;
      }
      return isMultiParam;
    }
    private static final boolean hasSingleParamHs(BHomeScreenDetailsConfig hsDetails)
    {
      boolean hasSingle = false;
      if(BKFResourceOptimization.m_SINGLE_PARAM_HS == hsDetails.getOptionType())
      {
        hasSingle = true;
      }
      return hasSingle;
    }



    // Returns true if param is used in a home screen other than HomeScreen,
    // a match in HSParam2 counts unless the single param HS label rules allow sharing it
    public static  boolean isParamSharedInOtherHS(BKFConfig config, BParamDetailsConfig param, BHomeScreenDetailsConfig HomeScreen)
    {
        BHomeScreenConfig hsConfig=config.getHomeScreenConfig();
        for(int hsIndex=0; !(toggleState) && hsIndex<hsConfig.getDynamicPropertiesArray().length;hsIndex++)
        {
            BHomeScreenDetailsConfig hsCfg=((BHomeScreenDetailsConfig)hsConfig.get(HS_PROP_NAME+hsIndex));
            // if both config are same then skip the further comparison
            if(hsCfg.equivalent(HomeScreen))
            {
                continue;
            }
            // A match in HSParam1 or HSParam3 always counts. The test uses equivalent on the whole
            // parameter config.
            if(param.equivalent(hsCfg.get(HSParam1SlotName)))
            {
                return true;
            }

            if(param.equivalent(hsCfg.get(HSParam2SlotName)))
            {
              // A HSParam2 match is not counted in two cases, both needing a single-parameter
              // given screen. First, its label equals the parameter name (ignoring case) and the
              // other screen is multi-parameter. Second, the other screen is single-parameter and
              // the two labels are equal ignoring case.
              if((HomeScreen.getOptionType()!= BKFResourceOptimization.m_SINGLE_PARAM_HS)
                 || (((HomeScreen.get(SINGLE_HS_LABEL)==null)
                      || !(param.getParameterName()).equalsIgnoreCase((HomeScreen.get(SINGLE_HS_LABEL)).toString())
                      || (hsCfg.getOptionType()!= BKFResourceOptimization.m_MULTI_PARAM_HS))
                     && ((hsCfg.getOptionType()!= BKFResourceOptimization.m_SINGLE_PARAM_HS)
                      || (HomeScreen.get(SINGLE_HS_LABEL)==null)
                      || (hsCfg.get(SINGLE_HS_LABEL)==null)
                      || !(HomeScreen.get(SINGLE_HS_LABEL)).toString().equalsIgnoreCase((hsCfg.get(SINGLE_HS_LABEL)).toString()))))
              {
                  return true;
              }
            }
            else if(param.equivalent(hsCfg.get(HSParam3SlotName)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the slot's parameter is equivalent to a parameter of the category named exactly in
     * the slot's category facet. A missing slot or facet raises an exception that is logged and
     * gives false.
     */
    public boolean isActualParameter(BKFConfig config, BHomeScreenDetailsConfig hsDetails, String hsParamSlotName) {
        try 
        {
            if (hsDetails.getSlot(hsParamSlotName) == null) 
            {
                throw new NullPointerException(encodedStrings[11]);
            }
            
            BFacets facets=hsDetails.getSlotFacets(hsDetails.getSlot(hsParamSlotName));
            String catNameHS = facets.getFacets().getFacet(BKFResourceOptimization.HS_PARAM_CATEG_FACET).toString();
            BParamDetailsConfig paramHS = (BParamDetailsConfig) hsDetails.get(hsParamSlotName);
            // a single param HS whose label is the param name itself is not an actual parameter
            if (1 == hsDetails.getOptionType()) {
                if (null == hsDetails.get(SINGLE_HS_LABEL)) 
                {
                    return false;
                }
                if (paramHS.getParameterName().equalsIgnoreCase(hsDetails.get(SINGLE_HS_LABEL).toString())) {
                    return false;
                }
            }
            BCategoryParameterConfig catparamconfig = config.getCategoryParameterConfig();
            Property[] categoryProperties = catparamconfig.getDynamicPropertiesArray();
            for (int i = 0; !(toggleState) && i < categoryProperties.length; i++) 
            {
                BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig) catparamconfig.get(categoryProperties[i].getName());

                String categoryName = categoryDetails.getCategoryName();
                if (0 == catNameHS.compareTo(categoryName)) 
                {
                    Property[] paramProperties = categoryDetails.getDynamicPropertiesArray();
                    for (int j = 0; !(toggleState) && j < paramProperties.length; j++) 
                    {

                        BParamDetailsConfig paramDetails = (BParamDetailsConfig) categoryDetails.get(paramProperties[j].getName());

                        if (paramDetails.equivalent(paramHS))
                        {
                            return true;
                        }
                    }
                }
            }
        } 
        catch (Exception e) 
        {
          BUtilityClass.LOG.trace(e.getMessage(), e);
        }
        return false;
    }
    
        /**
         * For each present slot, finds the parameter's index by category facet and exact parameter
         * name. It writes that index to paramIndexArr at the same position, -255 included, and
         * replaces the slot facets with the category and the index. paramIndexArr must be at least
         * as long as slotArr.
         */
        public static void setActualParameterIndexToParamsFacets(BKFConfig config,BHomeScreenDetailsConfig homeScreenDetails,String[] slotArr,int[] paramIndexArr) 
        {
            for(int i=0;!(toggleState) && i<slotArr.length;i++)
            {
                if(homeScreenDetails.getSlot(slotArr[i])!=null)
                {
                    String catNameHS = homeScreenDetails.getSlotFacets(homeScreenDetails.getSlot(slotArr[i])).getFacets().getFacet(HS_PARAM_CATEG_FACET).toString();
                    BParamDetailsConfig paramDetails=(BParamDetailsConfig)homeScreenDetails.get(slotArr[i]);
                    int paramIndex=BKFResourceOptimization.getActualParamIndex(config,catNameHS,paramDetails.getParameterName().toString());
                    paramIndexArr[i]=paramIndex;
                    BFacets facets=BFacets.make(BFacets.make(HS_PARAM_CATEG_FACET,catNameHS),BFacets.make(HS_PARAM_INDEX_FACET,String.valueOf(paramIndex)));
                    homeScreenDetails.setFacets(homeScreenDetails.getSlot(slotArr[i]),facets);
                }
            }
        }

    /**
     * Reads the index facet that categoryAdded puts on parameter slots when the counter is a
     * BBasicKFCompiler. The first category and parameter with exactly equal names win. The facet
     * must exist and hold a decimal number.
     */
    public static int getActualParamIndex(BKFConfig config,String catName,String paramName)
    {
      BCategoryParameterConfig catparamconfig = config.getCategoryParameterConfig();
      Property[] categoryProperties = catparamconfig.getDynamicPropertiesArray();
      for (int i = 0; !(toggleState) && i < categoryProperties.length; i++) 
      {
        BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig) catparamconfig.get(categoryProperties[i].getName());
        String categoryName = categoryDetails.getCategoryName();

        if (catName.equals(categoryName)) 
        {
          Property[] paramProperties = categoryDetails.getDynamicPropertiesArray();
          for (int j = 0; !(toggleState) && j < paramProperties.length; j++)
          {
            BParamDetailsConfig paramDetails = (BParamDetailsConfig) categoryDetails.get(paramProperties[j].getName());
            if (!paramName.equals(paramDetails.getParameterName())) 
            {
              continue;
            }
            BFacets facets=categoryDetails.getSlotFacets(categoryDetails.getSlot(paramProperties[j].getName()));
            String paramIndex = facets.getFacets().getFacet(HS_PARAM_INDEX_FACET).toString();
            return Integer.parseInt(paramIndex);
          }
        }
      }
      return -255;
    }
    
    // maps the param type to the actual type which decides pvid and limit handling of the param
    public static int getActualType(BParamDetailsConfig param)
    {
    	// Ordinals 0 to 5 map to themselves. Ordinal 6 is resolved by slot encodedStrings[26],
    	// where 0, 1 and 2 give 6, 7 and 8 and other values give m_IN. Ordinal 7 gives m_IN when
    	// slot encodedStrings[25] is 0 and m_IN_OUT otherwise. Any other ordinal gives m_IN. The
    	// slot read for 6 or 7 must be present.
    	int paramType=param.getParameterType().getOrdinal();
    	switch(paramType)
    	{
    		case BKFResourceOptimization.m_IN:
    			return BKFResourceOptimization.m_IN;
        case BKFResourceOptimization.m_OUT:
    			return BKFResourceOptimization.m_OUT;
    		case BKFResourceOptimization.m_IN_OUT:
    			return BKFResourceOptimization.m_IN_OUT;
    		case BKFResourceOptimization.m_TEMP_SENSORS:
    			return BKFResourceOptimization.m_TEMP_SENSORS;
    		case BKFResourceOptimization.m_CO2_SENSORS:
    			return BKFResourceOptimization.m_CO2_SENSORS;
    		case BKFResourceOptimization.m_HUMID_SENSORS:
    			return BKFResourceOptimization.m_HUMID_SENSORS;
    		case BKFResourceOptimization.m_TEMP_SENSOR_OFFSET:
    		{
    			int bitSegmentChecker=((BInteger)param.get(encodedStrings[26])).getInt();
    			if(bitSegmentChecker==0)
    			{
    				return BKFResourceOptimization.m_TEMP_SENSOR_OFFSET;
    			}
    			if(bitSegmentChecker==1)
    			{
    				return BKFResourceOptimization.m_CO2_SENSOR_OFFSET;
    			}
    			if(bitSegmentChecker==2)
    			{
    				return BKFResourceOptimization.m_HUMID_SENSOR_OFFSET;
    			}
    			return BKFResourceOptimization.m_IN;
    		}
    		case BKFResourceOptimization.m_CO2_SENSOR_OFFSET:
          if(((BInteger)param.get(encodedStrings[25])).getInt()==0)
          {
            return BKFResourceOptimization.m_IN;
          }
          return BKFResourceOptimization.m_IN_OUT;
    	}
    	return BKFResourceOptimization.m_IN;
    }
    /**
     * Only output, in-out and offset kinds get a limit; null, flagged, input and sensor parameters
     * get null. The second argument is not read: string references resolve against this.config,
     * which init or process must have set.
     */
    public BLimits getLimitOfParam(BParamDetailsConfig paramDetails,BCategoryParameterConfig cateParamConfig) 
    {
        if(paramDetails==null)
        {
          return null;
        }
        if(paramDetails.getParamFacets().getb(encodedStrings[13], false))
        {
        	return null;
        }
        BLimits newLimit = null;
        BValue tempbValue;
        float tempValue;
        int actualType=getActualType(paramDetails);
        switch (actualType)
        {
            case m_OUT:
            case m_IN_OUT:
            case m_TEMP_SENSOR_OFFSET:
            case m_CO2_SENSOR_OFFSET:
            case m_HUMID_SENSOR_OFFSET:
                // Get low limit.
                tempValue = 0;
                tempbValue=paramDetails.get(encodedStrings[14]);
                newLimit=new BLimits();
                // A string bound names another parameter. Only that parameter's pvid is recorded
                // as the bound reference, when one is found, and the float bound stays unset.
                if(tempbValue instanceof BString)
                {
                    BInteger pvid = getPvidFromRef((BString)tempbValue,encodedStrings[14]);

                    if (pvid != null) 
                    {
                        newLimit.setLowLimitPvidRef(pvid.getInt());
                    }
                    if(toggleState)
                    {
                        float tempFloatValue = ((BFloat) tempbValue).getFloat();
                        newLimit.setLowLimit(tempFloatValue);
                    }
                }
                else
                {
                    tempValue = ((BFloat) tempbValue).getFloat();
                    newLimit.setLowLimit(tempValue);
                }
                // Get high limit.
                tempValue = 0;
                tempbValue=paramDetails.get(encodedStrings[12]);
                if(tempbValue instanceof BString)
                {
                    BInteger  pvid = getPvidFromRef((BString)tempbValue,encodedStrings[12]);
                    if (pvid != null) 
                    {
                      newLimit.setHighLimitPvidRef(pvid.getInt());
                    }
                    if(toggleState)
                    {
                        tempValue = ((BFloat) tempbValue).getFloat();
                        newLimit.setHighLimit(tempValue);
                     }
                }
                else
                {
                   tempValue = ((BFloat) tempbValue).getFloat();
                   newLimit.setHighLimit(tempValue);
                }
                // The step slot must hold a BInteger.
                int increment=((BInteger)paramDetails.get(INCREMENT_DECREMENT)).getInt();
                newLimit.setStepSize(increment);
                break;
            default:
                break;
       }

        return newLimit;
    }
    
    /*Gets Pvid from a Param Referenced by StringSlot
     */
    private final BInteger getPvidFromRef(BString slotWithRef,String slotName)
    {
    	// A referenced sensor parameter without a pvid slot gets its fixed value added on
    	// this.config's parameter. Other kinds without the slot return null, which leaves the
    	// reference unset.
    	BParamDetailsConfig paramDetails=findParamByRef(slotWithRef);
    	if(paramDetails!=null)
    	{
    		if(paramDetails.get(encodedStrings[20]) ==null)
    		{
    			if(paramDetails.getParameterType().getOrdinal()==BKFResourceOptimization.m_TEMP_SENSORS)
    			{
    				paramDetails.add(encodedStrings[20],BInteger.make(8192));
    			}
    			if(paramDetails.getParameterType().getOrdinal()==BKFResourceOptimization.m_CO2_SENSORS)
    			{
    				paramDetails.add(encodedStrings[20],BInteger.make(8194));
    			}
    			if(paramDetails.getParameterType().getOrdinal()==BKFResourceOptimization.m_HUMID_SENSORS)
    			{
    				paramDetails.add(encodedStrings[20],BInteger.make(8193));
    			}
    		}
    		return (BInteger) paramDetails.get(encodedStrings[20]);
    	}
    	return null;
    }
    private final BParamDetailsConfig findParamByRef(BString refSlot) 
    {
    	return  config.getCategoryParameterConfig().getAssociatedParam(refSlot);
    }

    /**
     * These three forward to the counter, which must implement IKFResUpdationCallback.
     */
    public boolean scheduleCommandUpdated(BKFConfig config, BScheduleConfig scheduleConfig)
    {
      return ((IKFResUpdationCallback) resourceCounterObject).scheduleCommandUpdated(config, scheduleConfig, this);
    }

    public boolean alertLabelsUpdated(BKFConfig config)
    {
      return ((IKFResUpdationCallback) resourceCounterObject).alertLabelsUpdated(config);
    }

    public boolean updateHomeScreenDefaultSet(BKFConfig config)
    {
      return ((IKFResUpdationCallback) resourceCounterObject).updateHomeScreenDefaultSet(config);
    }

    //gets the schedule labels of the given schedule type from the lexicon
    public List getScheduleLabelsFromProperty(int scheduleType)
    {
      // Each entry passes a display tag of the BEnumSchdLabels range and the lexicon property for
      // its tag through TopAlertLabelValidator.getValidTopAlertLabel. Types 0 and 1 read module
      // properties and types 2 and 3 read language properties. Any other type returns an empty
      // list.
      List scheduleLabels = new ArrayList();
      BEnumRange labelRange = BEnumSchdLabels.make(0).getRange();
      if (scheduleType == 0 || scheduleType == 1)
      {
        // Only the array length is used, giving eight base labels. Type 1 leaves out the eighth.
        String[] labelKeys = {encodedStrings[3], encodedStrings[2], encodedStrings[5], encodedStrings[6], encodedStrings[1], encodedStrings[8], encodedStrings[9], encodedStrings[4]};
        Properties moduleProperties = getLexicon().getModuleProperties();
        for (int i = 0; !(toggleState) && i < labelKeys.length; i++)
        {
          if (scheduleType != 1 || i != 7)
          {
            scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(i, null),
                moduleProperties.getProperty(labelRange.getTag(i))));
            // The cases fall through, so base label i also adds numbered variants of every tag
            // from its case down to tag 17. For i = 6 this adds tags 15 and 17 with suffixes 1 to
            // 4, eight entries in all.
            for (int j = 1; !(toggleState) && j <= 4; j++)
            {
              // each case falls through to the following ones
              switch (i)
              {
                case 0:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(16, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(16)) + j));
                case 1:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(10, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(10)) + j));
                case 2:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(11, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(11)) + j));
                case 3:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(12, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(12)) + j));
                case 4:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(13, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(13)) + j));
                case 5:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(14, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(14)) + j));
                case 6:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(15, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(15)) + j));
                case 7:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(17, null) + j,
                      moduleProperties.getProperty(labelRange.getTag(17)) + j));
                  break;
                default:
                  break;
              }
            }
          }
        }
        return scheduleLabels;
      }
      if (scheduleType == 2 || scheduleType == 3)
      {
        String[] labelKeys = {encodedStrings[10], encodedStrings[7], encodedStrings[4]};
        Properties languageProperties = getLexicon().getLanguageProperties();
        // tagIndex runs 18, then 19, then is forced to 7 for the third base label, which type 3
        // leaves out. Numbered variants here use suffixes 0 to 3.
        int tagIndex = 18;
        for (int i = 0; !(toggleState) && i < labelKeys.length; i++, tagIndex++)
        {
          if (scheduleType != 3 || i != 2)
          {
            if (i == 2)
            {
              tagIndex = 7;
            }
            scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(tagIndex, null),
                languageProperties.getProperty(labelRange.getTag(tagIndex))));
            for (int j = 0; !(toggleState) && j < 4; j++)
            {
              // each case falls through to the following ones
              switch (i)
              {
                case 0:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(18, null) + j,
                      languageProperties.getProperty(labelRange.getTag(18)) + j));
                case 1:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(19, null) + j,
                      languageProperties.getProperty(labelRange.getTag(19)) + j));
                case 2:
                  scheduleLabels.add(TopAlertLabelValidator.getValidTopAlertLabel(labelRange.getDisplayTag(17, null) + j,
                      languageProperties.getProperty(labelRange.getTag(17)) + j));
                  break;
                default:
                  break;
              }
            }
          }
        }
        return scheduleLabels;
      }
      return scheduleLabels;
    }

    /**
     * Finds or appends the category label and reports it to the counter. If the category has
     * parameters, a copy is added to config under its escaped name and each copied parameter goes
     * through parameterAdded. With a BBasicKFCompiler counter, each parameter slot of the copy
     * gets an index facet. Failures are rethrown keyed by encodedStrings[21].
     */
    public boolean categoryAdded(BKFConfig config, BCategoryDetailsConfig addedCateg) 
    {
      try 
      {
        String categoryName = addedCateg.getCategoryName().toString();
        boolean isLabelShared = false;
        int shareLabelWith = PARAMETER_NOT_CONFIGURED;
        int labelIndex =PARAMETER_NOT_CONFIGURED;
        if (-255 != (labelIndex = getLabelIndex(categoryName))) 
        {
          isLabelShared = true;
        }
        
        if (isLabelShared) 
        {
         //excludeCategory=true because category name is unique in project.
          int[] shareStatusArr = isLabelLimitSharedWithCategoryParameter(config,null, categoryName, null,true);
          if (-255 !=shareStatusArr[0])
          {
            shareLabelWith = shareStatusArr[0];
          }
          // The category-parameter search matches parameter names only here (code 1). Schedule
          // labels (3) and override labels (2) are then tried in turn.
          if (-255==shareLabelWith && isLabelSharedInSchedule(config, categoryName))
          {
            shareLabelWith = 3;
          }
          if (-255==shareLabelWith && (isLabelShared = isLabelSharedWithOccOver(config, categoryName, null))) 
          {
            shareLabelWith = BKFResourceOptimization.m_IN_OUT;
          }
        }
        else 
        {
         int labelStoreLengthCntr = labelStore.getLengthCounter();
         BKFLable newLabel = new BKFLable();
         newLabel.setLabelName(categoryName);
         labelStore.add(encodedStrings[0] + (labelStoreLengthCntr), newLabel);
         labelStore.setLengthCounter(labelStoreLengthCntr + 1);
         labelIndex = labelStoreLengthCntr;
        }
        resourceCounterObject.categoryAdded(addedCateg,!isLabelShared, labelIndex, shareLabelWith);
        
        BCategoryParameterConfig categoryParamConfig=null;
        Property[] paramProperties=addedCateg.getDynamicPropertiesArray();
        int paramCount=paramProperties.length;
        if(paramCount>0)
        {
          // The copy is what joins config and what the parameters are taken from, so facets and
          // pvid slots are written on it and not on the caller's category.
          addedCateg=(BCategoryDetailsConfig)addedCateg.newCopy();
          String catName="";
          if(addedCateg.getCategoryName()!=null)
          {
            catName=SlotPath.escape(addedCateg.getCategoryName());
          }
          categoryParamConfig=config.getCategoryParameterConfig();          
          categoryParamConfig.add(catName, addedCateg);
        }
        for(int i=0; !(toggleState) && i<paramCount;i++)
        {
          BParamDetailsConfig param=(BParamDetailsConfig)addedCateg.get(paramProperties[i].getName());
          parameterAdded(config, param, categoryName);
        if(resourceCounterObject instanceof BBasicKFCompiler)
        {
          // lastParamIndex was set by the parameterAdded call just above, so each slot gets its
          // own counter index. The facets set here hold only the index facet.
          BFacets facets=BFacets.make(HS_PARAM_INDEX_FACET, String.valueOf(lastParamIndex));
          addedCateg.setFacets(addedCateg.getSlot(paramProperties[i].getName()), facets);
          }
        }
      }
      catch (Exception ex)
      {
        BUtilityClass.LOG.trace(ex.getMessage(), ex);
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[21]);
      }
      return true;
    }

    public boolean categoryUpdated(BKFConfig config, BCategoryDetailsConfig updatedCateg,BCategoryDetailsConfig oldCategCfg) 
    {
      return ((IKFResUpdationCallback) resourceCounterObject).categoryUpdated(config, updatedCateg,oldCategCfg,this);
    }

    public boolean categoryDeleted(BKFConfig config, BCategoryDetailsConfig deletedCateg) 
    {
      return ((IKFResUpdationCallback) resourceCounterObject).categoryDeleted(config,deletedCateg,this);
    }

  /**
   * Applies parameterAdded's lookup-then-owner steps to the override's label and limit, passing
   * the override as source so it never matches itself. Anything unshared is appended. The counter
   * receives only the new flags and indices, not the sharing codes. Failures are rethrown keyed by
   * encodedStrings[18].
   */
  public boolean occupancyOverrideAdded(BKFConfig config,BOverrideDetailsConfig addedOverrideConfig) 
  {
    try 
    {
      boolean isLabelShared = false;
      boolean isLimitShared = false;
      BLimits newLimit = null;
      String newLabel = null;
      Object[] labelLimitArr = new Object[2];
      labelLimitArr = getLabelLimitForOverrideConfig(addedOverrideConfig);

      newLabel = (String) labelLimitArr[0];
      newLimit = (BLimits) labelLimitArr[1];
      int shareLabelWith = -255;
      int shareLimitWith = -255;
      int labelIndex = -255;
      int limitIndex = -255;
      if (newLabel != null && -255 != (labelIndex = getLabelIndex(newLabel))) 
      {
        isLabelShared = true;
      }
      if (newLimit != null && -255 != (limitIndex = getLimitIndex(newLimit)))
      {
        isLimitShared = true;
      }
      // If label found for current param or limit found for current param, check label and limit is shared or not.
      if (isLabelShared || isLimitShared)
      {
        int[] sharingArr = new int[2];
        if (isLabelShared) 
        {
          if (isLimitShared) 
          {
            sharingArr = isLabelLimitSharedWithCategoryParameter(config,null, newLabel,newLimit);
            if(toggleState)
            {
              sharingArr = isLabelLimitSharedWithCategoryParameter(config,null, newLabel,null);
            }
          }
          else 
          {
            sharingArr = isLabelLimitSharedWithCategoryParameter(config,null, newLabel,null);
          }
        }
        else if (isLimitShared) 
        {
          sharingArr = isLabelLimitSharedWithCategoryParameter(config,null, null, newLimit);
        }
        if (-255 != sharingArr[0])
        {
          shareLabelWith = sharingArr[0];
        }
        if (-255 != sharingArr[1])
        {
          shareLimitWith = sharingArr[1];
        }
        if (-255 == shareLabelWith) 
        {
          if (isLabelShared = isLabelSharedWithOccOver(config, newLabel, addedOverrideConfig))
          {
            shareLabelWith = BKFResourceOptimization.m_IN_OUT;
          }
        }
        if (-255 == shareLimitWith) 
        {
          if (isLimitShared = isLimitSharedWithOccOver(config, newLimit, addedOverrideConfig))
          {
            shareLimitWith = 5;
          }
        }
      }
      if (!isLabelShared) 
      {
        int labelStoreLengthCntr = labelStore.getLengthCounter();
        BKFLable objBLabel= new BKFLable();
        objBLabel.setLabelName(newLabel);
        labelStore.add(encodedStrings[0] + labelStoreLengthCntr, objBLabel);
        labelStore.setLengthCounter(labelStoreLengthCntr + 1);
        labelIndex = labelStoreLengthCntr;
      }
      if (newLimit != null && !isLimitShared) 
      {
        int limitStoreLengthCntr = limitStore.getLengthCounter();
        limitStore.add(encodedStrings[0] + (limitStoreLengthCntr), newLimit);
        limitStore.setLengthCounter(limitStoreLengthCntr + 1);
        limitIndex = limitStoreLengthCntr;
      }
      resourceCounterObject.occupancyOverrideAdded(addedOverrideConfig,!isLabelShared, labelIndex,!isLimitShared, limitIndex);

    } 
    catch (Exception e) 
    {
      BUtilityClass.LOG.trace(e.getMessage(), e);
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[18]);
    }

    return true;
  }

  public boolean occupancyOverrideUpdated(BKFConfig config, BOverrideDetailsConfig updatedOverrideConfig,BOverrideDetailsConfig oldOverrdCfg) 
  {
    return ((IKFResUpdationCallback) resourceCounterObject).occupancyOverrideUpdated(config, updatedOverrideConfig,oldOverrdCfg, this);
  }

  public boolean occupancyOverrideDeleted(BKFConfig config, BOverrideDetailsConfig deletedOverrideConfig)
  {
    return ((IKFResUpdationCallback) resourceCounterObject).occupancyOverrideDeleted(config, deletedOverrideConfig,this);
  }

  /**
   * Refreshes the screen's parameter slots, gathers its parameters and their indices, resolves a
   * single-screen label, then reconciles parameter bitsets with the screen bitset before
   * reporting. Order matters: getLabelIndexForSingleParamHS overwrites position 1 of
   * shareParamWith written by getHSParams. Failures are rethrown keyed by encodedStrings[22].
   */
  public boolean homeScreenAdded(BKFConfig config, BHomeScreenDetailsConfig addedHomeScreenCfg)
  {
        try 
        {
            BBitSet currentHsBitSet=BBitSet.DEFAULT;
            int paramTypes = 3;
            // One sharing entry per parameter slot, each starting at -255.
            int[] shareParamWith = new int[paramTypes];
            for (int i = 0; i < shareParamWith.length; i++) 
            {
              shareParamWith[i] = -255;
            }
            if(addedHomeScreenCfg.get(BKFResourceOptimization.BITSET)!=null)
            {
              currentHsBitSet=((BBitSet)addedHomeScreenCfg.get(BKFResourceOptimization.BITSET));
            }

            setActualParametersToHomeScreen(config,addedHomeScreenCfg);
            /* returns array of params(which are synced with category parameter config) in an hs, so use it for rest of the states*/
            BParamDetailsConfig[] newParamDetails = getHSParams(config,addedHomeScreenCfg, shareParamWith);
            int singleParamHSLabelIndex=getLabelIndexForSingleParamHS(addedHomeScreenCfg, shareParamWith);
            BBitSet newBitset = getCombinedBitSet(newParamDetails);
            // 1 means the screen bitset has bits that no parameter has, and those positions are
            // pushed onto one parameter. -1 means some parameter has bits the screen lacks; those
            // are cleared per parameter, and positions set only in the screen go to one of them. 0
            // leaves the parameters unchanged.
            int whichIsExtra= compareBitSets(newBitset, currentHsBitSet);
            if (1 == whichIsExtra)
            {
              //home screen bitset has bit segments which are not set in the combined bitset of its params
              shareParamWith=setIfExtraBitSagmentsSelected(config,addedHomeScreenCfg,newParamDetails,getBitPositionsChangedToTrue(newBitset, currentHsBitSet), shareParamWith);
            }
            else if (-1 == whichIsExtra)
            {
              //combined bitset of the params has bit segments which are not set in the home screen bitset
              setIfExistingBitSagmentChanged(config,addedHomeScreenCfg,newParamDetails,shareParamWith,getBitPositionsChangedToTrue(newBitset, currentHsBitSet));
            }
          
          int[] paramIndexes = resourceCounterObject.homeScreenAdded(addedHomeScreenCfg, shareParamWith, singleParamHSLabelIndex);
          if(resourceCounterObject instanceof BBasicKFCompiler)
          {
              // Only BBasicKFCompiler results update the index facets of slots whose index
              // changed.
              setFacetsForChangedParams(addedHomeScreenCfg, newParamDetails, paramIndexes,shareParamWith);
          }
        }
        catch (Exception ex) {
          BUtilityClass.LOG.trace(ex.getMessage(), ex);
          throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), BKFResourceOptimization.encodedStrings[22]);
        }

      if(BUtilityClass.toggleCount!=0)
      {
          toggleState=!toggleState;
      }
        return true;
      }
  /**
   * Runs setActualParameterToHS on all three parameter slots. Empty slots are left alone.
   */
  public static void setActualParametersToHomeScreen(BKFConfig config,BHomeScreenDetailsConfig hsDetailsCfg)
  {
    String[] slotArr;
    slotArr=new String[]{BKFResourceOptimization.HSParam1SlotName,BKFResourceOptimization.HSParam2SlotName,BKFResourceOptimization.HSParam3SlotName};
    for(int i=0;!(toggleState) && i<slotArr.length;i++)
    {
      BKFResourceOptimization.setActualParameterToHS(config, hsDetailsCfg,slotArr[i]);
    }
  }
  /**
   * Replaces the slot with a fresh copy of the category parameter whose category name matches the
   * slot's category facet and whose name matches, both exactly; the last match wins. Without a
   * match, the slot keeps its value. The slot must carry the category facet.
   */
  public static void setActualParameterToHS(BKFConfig config, BHomeScreenDetailsConfig hsDetails, String hsParamSlotName) 
  {
      if (hsDetails.get(hsParamSlotName) ==null) 
      {
          return;
      }
      if(hsDetails.getSlot(hsParamSlotName)==null)
      {
        return;
      }
      BCategoryParameterConfig categParamConfig=config.getCategoryParameterConfig();
      Property[] categoryProperties = categParamConfig.getDynamicPropertiesArray();
      int catCount=categoryProperties.length;
      BFacets facets=hsDetails.getSlotFacets(hsDetails.getSlot(hsParamSlotName));
      String catNameHS = facets.getFacets().getFacet(BKFResourceOptimization.HS_PARAM_CATEG_FACET).toString();
      BParamDetailsConfig paramHS = (BParamDetailsConfig)hsDetails.get(hsParamSlotName);
      String paramNameHS=paramHS.getParameterName().toString();
      for (int i = 0; !(toggleState) && i < catCount; i++) 
      {
          BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig) categParamConfig.get(categoryProperties[i].getName());
          String categoryName = categoryDetails.getCategoryName();
          if (catNameHS.equals(categoryName)) 
          {
            Property[] paramProperties=categoryDetails.getDynamicPropertiesArray();
            int paramCount=paramProperties.length;
              for (int j = 0; !(toggleState) && j < paramCount; j++) 
              {
                  BParamDetailsConfig paramDetails = (BParamDetailsConfig) categoryDetails.get(paramProperties[j].getName());
                  if (paramNameHS.equals(paramDetails.getParameterName())) 
                  {
                      hsDetails.set(hsParamSlotName, paramDetails.newCopy());
                  }
              }
          }
      }
  }

  //gets the params of the home screen depending on its option type, and sets their actual param index facets
  public BParamDetailsConfig[] getHSParams(BKFConfig config, BHomeScreenDetailsConfig hsDetails, int[] shareParamWith)
  {
    // Returns three entries aligned with HSParam1 to HSParam3. A multi-parameter screen fills all
    // three, a single-parameter screen only index 1, and any other option type none. With a
    // BBasicKFCompiler counter, the actual indices are written into shareParamWith at the same
    // positions.
    BParamDetailsConfig[] hsParams = new BParamDetailsConfig[3];
    if (hsDetails.getOptionType() == m_MULTI_PARAM_HS)
    {
      String[] slotArr = {HSParam1SlotName, HSParam2SlotName, HSParam3SlotName};
      if (resourceCounterObject instanceof BBasicKFCompiler)
      {
        setActualParameterIndexToParamsFacets(config, hsDetails, slotArr, shareParamWith);
      }
      hsParams[0] = (BParamDetailsConfig) hsDetails.get(HSParam1SlotName);
      hsParams[1] = (BParamDetailsConfig) hsDetails.get(HSParam2SlotName);
      hsParams[2] = (BParamDetailsConfig) hsDetails.get(HSParam3SlotName);
      if (!toggleState)
      {
        return hsParams;
      }
    }
    if (m_SINGLE_PARAM_HS == hsDetails.getOptionType())
    {
      // The two-entry array keeps HSParam2SlotName at index 1, so its index lands in
      // shareParamWith[1].
      String[] slotArr = {"", HSParam2SlotName};
      if (resourceCounterObject instanceof BBasicKFCompiler)
      {
        setActualParameterIndexToParamsFacets(config, hsDetails, slotArr, shareParamWith);
      }
      hsParams[1] = (BParamDetailsConfig) hsDetails.get(HSParam2SlotName);
    }
    return hsParams;
  }

  /**
   * gets combined bitset of the not null params of the HS
   */
  private final BBitSet getCombinedBitSet(BParamDetailsConfig[] newParamArr)
  {
    // Null parameters and null bitsets are skipped. An empty list gives BBitSet.DEFAULT.
    ArrayList arrayList=new ArrayList();
    for(int i=0;!(toggleState) && i<newParamArr.length;i++)
    {
      if(newParamArr[i]!=null)
      {
        if(newParamArr[i].getParameterBitset()!=null)
        {          
          arrayList.add(newParamArr[i].getParameterBitset());
        }
      }
    }
    BBitSet totalparamBitSet =BKFResourceOptimization.getSuperBitSet(arrayList);
    return totalparamBitSet;
  }
  
  
  //sets the index facet of each param whose index returned by the resource counter differs from its sharing index
  private final void setFacetsForChangedParams(BHomeScreenDetailsConfig addedHomeScreenCfg, BParamDetailsConfig[] newParamDetails,int[] newParamWith,int[] shareParamWith)
  {
    // Positions whose returned index differs from the sharing value get the same category facet
    // with the new index, so later screens find the counter's index. The slot must already carry a
    // category facet.
    String[] paramArr=new String[]{BKFResourceOptimization.HSParam1SlotName,BKFResourceOptimization.HSParam2SlotName,BKFResourceOptimization.HSParam3SlotName};
    for(int i=0; !(toggleState) && i<3;i++)
    {
      if(newParamDetails[i]==null)
      {
        continue;
      }
      if(newParamWith[i]!=shareParamWith[i])
      {
          BFacets newSlotFacet=BFacets.make(BFacets.make(BKFResourceOptimization.HS_PARAM_CATEG_FACET,addedHomeScreenCfg.getSlotFacets(addedHomeScreenCfg.getSlot(paramArr[i])).getFacets().getFacet(BKFResourceOptimization.HS_PARAM_CATEG_FACET).toString()),
        		                            BFacets.make(BKFResourceOptimization.HS_PARAM_INDEX_FACET,String.valueOf(newParamWith[i])));
        addedHomeScreenCfg.setFacets(addedHomeScreenCfg.getSlot(paramArr[i]),newSlotFacet);
      }
    }
  }
  
  //sets the extra bit positions on the first param which then matches a param of another home screen,
  //if no param matches, the extra bits are set on the first not null param in the order HSParam2, HSParam1, HSParam3
  public int[] setIfExtraBitSagmentsSelected(BKFConfig config, BHomeScreenDetailsConfig currentHSDetailsCfg,BParamDetailsConfig[] newParamDetailsArr,int[] extraBitPositionsArr,int[] shareParamWithArr)
  {
   boolean isDone=false;
   for(int i=0; !(toggleState) && i < newParamDetailsArr.length;i++)
   {
     if(newParamDetailsArr[i]!=null&&!isDone)
     {
      // A copy with the extra bits is tested first, so the real parameter changes only when
      // another screen holds an equivalent parameter.
      BParamDetailsConfig tempParam=(BParamDetailsConfig)newParamDetailsArr[i].newCopy();
      BBitSet copyParambitSet=tempParam.getParameterBitset();
      for(int j=0;!(toggleState) && j<extraBitPositionsArr.length;j++)
      {
        copyParambitSet=BUtilityClass.makeBitSet(copyParambitSet, extraBitPositionsArr[j], true); 
      }
      tempParam.setParameterBitset(copyParambitSet);
    	int newParamWithArrValTemp = getParamIndexIfPresentInOtherHS(config,tempParam,currentHSDetailsCfg);
    	if((-1!=newParamWithArrValTemp))
    	{
    		isDone=true;
    		newParamDetailsArr[i].setParameterBitset(copyParambitSet);
        shareParamWithArr[i]=newParamWithArrValTemp;
      }
    }
   }
   // At least one of the three parameters must be non-null here. The chosen one records -1 instead
   // of a shared index.
   if(!isDone)
   {
     BBitSet extendedBitset=BBitSet.EMPTY;
     int index=1;
     if(newParamDetailsArr[1]!=null)
     {
       extendedBitset=newParamDetailsArr[1].getParameterBitset();
     }
     else if(newParamDetailsArr[0]!=null)
     {
       extendedBitset=newParamDetailsArr[0].getParameterBitset();
       index=0;
     }
     else if(newParamDetailsArr[2]!=null)
     {
       extendedBitset=newParamDetailsArr[2].getParameterBitset();
       index=2;
     }
     for(int j=0;!(toggleState) && j<extraBitPositionsArr.length;j++)
     {
       extendedBitset=BUtilityClass.makeBitSet(extendedBitset, extraBitPositionsArr[j], true);
     }
     newParamDetailsArr[index].setParameterBitset(extendedBitset);
     shareParamWithArr[index]=-1;
   }
   return shareParamWithArr;
  }

  /* For each param having bit segments which are not set in the home screen bitset, those bits are reset and
   * the param is matched against the params of other home screens, the given bit positions are set on the
   * first param which does not match. If no param took them, they are set on the first not null param.
   */
  public void setIfExistingBitSagmentChanged(BKFConfig config, BHomeScreenDetailsConfig currentHSDetailsCfg,BParamDetailsConfig[] newParamDetailsArr,int[] shareParamWithArr,int[] extraBitPositionsArr)
  {
    BBitSet hsdetailsRefBitset=(BBitSet)currentHSDetailsCfg.get(BITSET);
    boolean isDone=false;
    for(int i=0;i < newParamDetailsArr.length;i++)
    {
      if(newParamDetailsArr[i]!=null)
      {
        BBitSet paramBitSet=newParamDetailsArr[i].getParameterBitset();
        // Only parameters with bits outside the screen bitset are handled. compareBitSets treats
        // an absent screen bitset as BBitSet.DEFAULT.
        int compareBitSetsVal=compareBitSets(paramBitSet,hsdetailsRefBitset);
        if(-1!=compareBitSetsVal)
        {
          continue;
        }
        int[] extraBitPositions=getBitPositionsChangedToFalse(paramBitSet, hsdetailsRefBitset);
        BParamDetailsConfig tempParam=(BParamDetailsConfig)newParamDetailsArr[i].newCopy();
        BBitSet copyParambitSet=setParticularBitPositions(tempParam.getParameterBitset(),extraBitPositions,false);
        tempParam.setParameterBitset(copyParambitSet);
        int newParamWithArrValTemp=BKFResourceOptimization.getParamIndexIfPresentInOtherHS(config,tempParam,currentHSDetailsCfg);
        // If the cleared copy matches nothing, the first such parameter also takes the given
        // positions and is tested again. The index recorded may still be -1.
        if(-1==newParamWithArrValTemp)
        {
          if(!isDone)
          {
            copyParambitSet=setParticularBitPositions(copyParambitSet,extraBitPositionsArr,true);
            isDone=true;
          }
          tempParam.setParameterBitset(copyParambitSet);
          newParamWithArrValTemp=BKFResourceOptimization.getParamIndexIfPresentInOtherHS(config,tempParam,currentHSDetailsCfg);
          newParamDetailsArr[i].setParameterBitset(copyParambitSet);
          if(toggleState)
          {
            newParamDetailsArr[i].setParameterBitset(copyParambitSet);
          }
        }
        else
        {
          newParamDetailsArr[i].setParameterBitset(copyParambitSet);
        }
        shareParamWithArr[i]=newParamWithArrValTemp;
      }
    }
    // Same fallback as in setIfExtraBitSagmentsSelected, used only when there are positions left
    // to place.
    if(false==isDone && extraBitPositionsArr.length>0)
    {
      BBitSet oldBitset=BBitSet.EMPTY;
      int index=1;
      if(newParamDetailsArr[1]!=null)
      {
        oldBitset=newParamDetailsArr[1].getParameterBitset();
      }
      else if(newParamDetailsArr[0]!=null)
      {
        oldBitset=newParamDetailsArr[0].getParameterBitset();
        index=0;
        
      }
      else if(newParamDetailsArr[2]!=null)
      {
        oldBitset=newParamDetailsArr[2].getParameterBitset();
        index=2;
        
      }
      int[] extraBitPositionsArrCpy=extraBitPositionsArr;
      oldBitset=setParticularBitPositions(oldBitset,extraBitPositionsArrCpy,true);
      newParamDetailsArr[index].setParameterBitset(oldBitset);
      shareParamWithArr[index]=-1;
    }
  }
  
  /**
   * Sets or clears each listed position in turn and returns the result. With an empty list, the
   * input bitset comes back.
   */
  public BBitSet setParticularBitPositions(BBitSet paramBitSet,int[] bitSettingPositions,boolean onOrOff)
  {
    for(int k=0; !(toggleState) && k<bitSettingPositions.length;k++)
    {        
      paramBitSet=BUtilityClass.makeBitSet(paramBitSet, bitSettingPositions[k],onOrOff);
    }
    return paramBitSet;
  }
  
  //for a single param HS whose label differs from its param name, gets the label index, adding the label if needed
  public int getLabelIndexForSingleParamHS(BHomeScreenDetailsConfig currentHSCfg,int[] shareParamWith)
  {
    int labelIndexForHsCfg=-255;
    if(1==currentHSCfg.getOptionType())
    {
      BParamDetailsConfig paramConfig=(BParamDetailsConfig)currentHSCfg.get(HSParam2SlotName);
      if(currentHSCfg.get(SINGLE_HS_LABEL)!=null&&paramConfig!=null)
      {
        // Compared case-sensitively. On a difference, position 1 of shareParamWith becomes -1. A
        // newly appended label's index is the counter minus one, so a counter of 7 before
        // appending gives 7.
        boolean isEqual=currentHSCfg.get(SINGLE_HS_LABEL).toString().equals(paramConfig.getParameterName());
        if(!isEqual)
        {
          shareParamWith[1]=-1;
          String labalName=currentHSCfg.get(SINGLE_HS_LABEL).toString();
          labelIndexForHsCfg=getLabelIndex(labalName);
          if(-255==labelIndexForHsCfg)
          {
            addlabelToLabelStore(labalName) ;
            labelIndexForHsCfg=(labelStore.getLengthCounter()-1);
          }
        }
      }
    }
    return labelIndexForHsCfg;
  }

  public boolean homeScreenUpdated(BKFConfig config, BHomeScreenDetailsConfig updatedHomeScreenCfg,BHomeScreenDetailsConfig oldHSCfg)
  {
    return ((IKFResUpdationCallback) resourceCounterObject).homeScreenUpdated(config, updatedHomeScreenCfg,oldHSCfg, this);
  }

  public boolean homeScreenDeleted(BKFConfig config, BHomeScreenDetailsConfig deletedHomeScreenCfg)
  {
    return ((IKFResUpdationCallback) resourceCounterObject).homeScreenDeleted(config, deletedHomeScreenCfg,this);
  }

  /**
   * These report straight to the counter and return its result.
   */
  public boolean fanCommandEnabled(boolean isSelected,boolean isNetworkEnabled)
  {
    return resourceCounterObject.fanCommandEnabled(isSelected,isNetworkEnabled);
  }

  public boolean systemStatusSelected(boolean isSelected) 
  {
    return resourceCounterObject.systemStatusSelected(isSelected);
  }

  public boolean systemCommandEnabled(BSysStatusAndCommandConfig sysStatusCfg, boolean isSelected)
  {
    return resourceCounterObject.systemCommandEnabled(sysStatusCfg,isSelected);
  }

  public boolean occupancyStatusSelected(BKFConfig config,int displayFormat,boolean isSelected)
  {
    //the resource counter is called only if the configured or the given display format is 2
    if(2 !=config.getOccupancyOverrideConfig().getOccupnacyStatusDisplay())
    {
      if(2!=displayFormat)
      {
        return true;
      }
    }
     // Configured display 0 with format 1 returns true without a call, while format 2 or a
     // configured display of 2 reaches the counter.
     return resourceCounterObject.occupancyStatusSelected(displayFormat,isSelected);
  }

  public boolean occupancyCommandEnabled(boolean isSelected)
  {
    return resourceCounterObject.occupancyCommandEnabled(isSelected);
  }

  /**
   * Checks whether the label or limit is already used in the category parameter config.
   * @return int[] {label sharing, limit sharing}, where for the label
   *          0--> means label shared with a category name
   *          1--> means label shared with a param name
   *        and for the limit
   *          4--> means limit shared with a param limit
   *        -255 means not shared
   */
  public int[] isLabelLimitSharedWithCategoryParameter(BKFConfig config,String actualCategory,String actualparam, BLimits limit,boolean excludeCategory)
  {
    int returnLabelIndex = -255;
    int returnLimitIndex = -255;
    BCategoryParameterConfig categParamConfig=config.getCategoryParameterConfig();
    Property[] categoryProperties = categParamConfig.getDynamicPropertiesArray();
    int cateProCount=categoryProperties.length;
    // A category-name match sets 0 even over an earlier parameter match, while a parameter-name
    // match sets 1 only when nothing has been found yet. All name comparisons ignore case.
    for (int i = 0; !(toggleState) && i < cateProCount; i++)
    {
      BCategoryDetailsConfig categoryDetails = (BCategoryDetailsConfig) categParamConfig.get(categoryProperties[i].getName()); 
      String categoryName = (categoryDetails.getCategoryName()).toString();
      if(actualparam!=null)
      {
        if (categoryName.equalsIgnoreCase(actualparam) &&!excludeCategory) 
        {
          returnLabelIndex = BKFResourceOptimization.m_IN;
        }
      }
      Property[] paramProperties = categoryDetails.getDynamicPropertiesArray();
      int paramProCount=paramProperties.length;
      for (int j = 0; !(toggleState) && j < paramProCount; j++)
      {
        BParamDetailsConfig paramDetailsCfg = (BParamDetailsConfig) categoryDetails.get(paramProperties[j].getName());
        // The parameter named by actualCategory and actualparam is skipped, so a parameter already
        // placed in config does not share with itself. A null for either argument disables the
        // skip.
        if ((actualCategory!=null&&actualparam!=null)&&
         actualCategory.equalsIgnoreCase(categoryName) && paramDetailsCfg.getParameterName().toString().equalsIgnoreCase(actualparam)) 
        {
          continue;
        }
        if(actualparam!=null&&-255==returnLabelIndex && paramDetailsCfg.getParameterName().equalsIgnoreCase(actualparam))
        {
          returnLabelIndex=BKFResourceOptimization.m_OUT;
        }
        if(!paramDetailsCfg.getIsEnumerator())
        {
          BLimits catParamlimit=getLimitOfParam(paramDetailsCfg,config.getCategoryParameterConfig());
          // Limits of parameters marked for delete are ignored, though their names still count for
          // labels.
          if(!paramDetailsCfg.isMarkedForDelete())
          {
              if (null != limit && -255 == returnLimitIndex && null != catParamlimit && catParamlimit.equals(limit)) 
              {
                returnLimitIndex = BKFResourceOptimization.m_CO2_SENSORS;
              }
          }
        }
      }
    }
    return new int[]{returnLabelIndex, returnLimitIndex};
  }
    
  /**
   * Same as isLabelLimitSharedWithCategoryParameter with excludeCategory set to false.
   */
  public int[] isLabelLimitSharedWithCategoryParameter(BKFConfig config,String actualCategory,String actualparam, BLimits limit)
  { 
    return isLabelLimitSharedWithCategoryParameter(config,actualCategory,actualparam, limit,false);
  }

  /**
   * Loads by name with Class.forName. Unless keepArrayType is set, it returns the component type,
   * which is null for a non-array class. A missing class becomes NoClassDefFoundError with the
   * same message.
   */
  static Class resolveClass(String className, boolean keepArrayType)
  {
    try
    {
      Class resolvedClass = Class.forName(className);
      if (!keepArrayType)
      {
        resolvedClass = resolvedClass.getComponentType();
      }
      return resolvedClass;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * Creates empty stores and maps. Only the constructor calls it.
   */
  private final void initStores()
  {
    labelStore = new BKFLabelStore();
    limitStore = new BLimitsStore();
    enumStore = new BEnumerationStore();
    enumLabelStore = new BEnumerationLabelStore();
    enumMap = new HashMap();
    enumShareCountMap = new HashMap();
  }

  /**
   * The stores exist before the counter is kept. What each add call records is decided by the
   * counter.
   */
  public BKFResourceOptimization(IKFResAdditionCallback resourceCounterObject)
  {
    initStores();
    this.resourceCounterObject = resourceCounterObject;
  }

  /**
   * Uses a new BKFResourceCounter as the counter.
   */
  public BKFResourceOptimization()
  {
    this(new BKFResourceCounter());
  }

  /**
   * Returns the input's characters. A one-character input has that character XORed with a fixed
   * mask, and other lengths pass unchanged.
   */
  private static char[] decodeToChars(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length < 2 && chars.length != 0)
    {
      chars[0] ^= 0x7d;
    }
    return chars;
  }

  /**
   * XORs each character in place with one of five keys chosen by position modulo 5 and returns the
   * interned string. Neither helper touches static state, so the constants declared above the
   * static block can call them during class initialization.
   */
  private static String decodeToString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 5;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 104;
          break;
        default:
          key = 125;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
