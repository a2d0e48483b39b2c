package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.util;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFCompilation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFLable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimits;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.ArrayList;

import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public class BKFResourceOptimization extends BComponent {

  public Type getType()
  {
    return TYPE;
  }
 
  public IKFResAdditionCallback getResourceCounterObject()
  {
	return resourceCounterObject;
  }
	
  public void setResourceCounterObject(IKFResAdditionCallback resourceCounterObject)
  {
	this.resourceCounterObject = resourceCounterObject;
  } 
	
  public BKFLabelStore getLabelStore()
  {
	return labelStore;
  }
	
  public void setLabelStore(BKFLabelStore labelStore)
  {
	this.labelStore = labelStore;
  }
	
  public BLimitsStore getLimitStore()
  {
	return limitStore;
  }
	
  public void setLimitStore(BLimitsStore limitStore)
  {
	this.limitStore = limitStore;
  } 
  
  public void init(BKFConfig kf) { 
    //Get the reference of the kf configuration
    BUtilityClass.LOG.trace(new StringBuffer(stringTable[1]).append(kf).toString());
    try
    {
      //get the reference of category parameter config
      BCategoryParameterConfig categoryParameterConfig = kf.getCategoryParameterConfig();
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[0]).append(categoryParameterConfig).toString());
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[2]).append(categoryParameterConfig.getDynamicPropertiesArray().length).toString());
      
      //Collect the labels and limits of category parameters
      collectCategoryLabels(categoryParameterConfig);
      
      //Collect the labels and limits of occupancy overrides
      collectOverrideLabels(kf.getOccupancyOverrideConfig());
      
      //get the reference of home screen config
      BHomeScreenConfig hsConfig = kf.getHomeScreenConfig();
 
      //Collect the labels of single parameter home screen config
      collectHomeScreenLabels(hsConfig);
      
    }//try
    catch(Exception e)
    {
      e.printStackTrace();
    }//catch

  }//init returns void
  
  private final void collectHomeScreenLabels(BHomeScreenConfig hsConfig) {
	
	//get the count of the home screens configured
	int nHomeScreens = hsConfig.getDynamicPropertiesArray().length;
	
	//iterate over and over for all home screens configured one by one
	for(int hs = 0; hs < nHomeScreens; hs++)
	{
	    //get the reference of the home screen configured at index : hs
	    BHomeScreenDetailsConfig hsDetailsConfig = (BHomeScreenDetailsConfig)hsConfig.get(new StringBuffer(HS_PROP_NAME).append(hs).toString());
	    
	    if( m_MULTI_PARAM_HS != hsDetailsConfig.getOptionType() )
        {
	      String hs_label = hsDetailsConfig.get(SINGLE_HS_LABEL).toString();
	      if((null != hs_label) && ( -255 == getLabelIndex(hs_label) ))
	      { 				    
		    addlabelToLabelStore(hs_label);
	      }//if
	    }//if
	}//for	  
  }//collectHomeScreenLabels returns void

  private final void collectCategoryLabels(BCategoryParameterConfig config) {

        Property[] categoryProps = config.getDynamicPropertiesArray();
      //iterate for each category added in the category parameter config table
        for(Property categoryNameProp : categoryProps)
        {
            //get the reference of the category configured
            BCategoryDetailsConfig categoryConfig = (BCategoryDetailsConfig)config.get(categoryNameProp.getName());
            
    BUtilityClass.LOG.trace(new StringBuffer(stringTable[39]).append(categoryConfig.getCategoryName()).toString());
    BUtilityClass.LOG.trace(new StringBuffer(stringTable[39]).append(categoryConfig.getDynamicPropertiesArray().length).toString());
    	
    String category_label =  categoryConfig.getCategoryName();
    if( -255 == getLabelIndex(category_label) )
    {
      addlabelToLabelStore(category_label);
    }//if
    
    //find out the parameters configured for this category
    Property[] parameterProps = categoryConfig.getDynamicPropertiesArray();
    
    //iterate over and over for all parameters configured for the category one by one 
    for (Property parameterProp : parameterProps)
    {
      //get the reference of the parameter configured
      BParamDetailsConfig parameterConfig = (BParamDetailsConfig)categoryConfig.get(parameterProp.getName());
      
      //get the label of this parameter and add it if it isn't stored yet
      String param_label = parameterConfig.getParameterName();
      if( -255 == getLabelIndex(param_label) )
      {  
        addlabelToLabelStore(param_label);
      }//if
      
      //get the limit of this parameter and add it if it isn't stored yet
      BLimits limit =  getLimitOfParam(parameterConfig);
      if( -255 == getLimitIndex(limit) )
      {
        addlimitToLimitStore(limit);
      }//if
    }//for      
        }//for  
  }//collectCategoryLabels returns void
  
  
  private final void collectOverrideLabels(BOccupancyOverrideConfig occConfig) {
	
    BOverrideDetailsConfig overrideConfig = null;

    Object[] labelLimitObj = new Object[2];

    //every configured override adds its label and limit
    String[] overrideKeys = {stringTable[4], stringTable[5], stringTable[3]};
    for(int i = 0; i < overrideKeys.length; i++)
    {
      if( null == (overrideConfig = (BOverrideDetailsConfig)occConfig.get(overrideKeys[i])))
        continue;
      labelLimitObj = getLabelLimitForOverrideConfig(overrideConfig);

      //get label for the same override config
      String ov_label = (String)labelLimitObj[0];
      BLimits limit = (BLimits)labelLimitObj[1];

      if( (null != ov_label) && ( -255 == getLabelIndex(ov_label) ))
      {
        addlabelToLabelStore(ov_label);
      }

      if( (null != limit) && ( -255 == getLimitIndex(limit) ))
      {
        addlimitToLimitStore(limit);
      }
    }//for
  }//collectOverrideLabels returns void()

  /**
  * It updates the label store for the category parameter added and updates the callback function 
  * that are implemented by the concrete classes to intimate the parameter addition
  *
  */
  public boolean parameterAdded(BKFConfig stateObj, BParamDetailsConfig paramDetailsConfig, String categoryName) {
    //check any parameter is null
    if(null == paramDetailsConfig)
      return false;
    try
    {
      boolean label_shared = false;
      boolean limit_shared = false;
      
      //retrive the label and limit from parameter config data type
      String param_label = paramDetailsConfig.getParameterName().toString();
      BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[14]).append(param_label).toString());
      BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[10]).append(labelStore.getLengthCounter()).toString());
      
      //build limit using the data retrieved above
      BLimits limit = getLimitOfParam(paramDetailsConfig);
      
      int labelIndex = PARAMETER_NOT_CONFIGURED;
      int limitIndex = PARAMETER_NOT_CONFIGURED;
      int sharedInLabelIndex = PARAMETER_NOT_CONFIGURED;
      int sharedInLimitIndex = PARAMETER_NOT_CONFIGURED;

      //first check if the same categoryname or category parameter is already added in the list of labels
      //if it's present then no need to add it again
      
      //check if label and limit of this parameter already shared previously or not
      if( -255 != ( labelIndex = getLabelIndex(param_label) ) )
      {
	    //if label is already added then no need to add the label to label store
	    label_shared = true;
	    BUtilityClass.LOG.trace(BKFResourceOptimization.stringTable[11]);
      }//if
      
      if( -255 != ( limitIndex = getLimitIndex(limit) ) )
      {
        //if limit is already added then no need to add the limit to limit store
	    BUtilityClass.LOG.trace(BKFResourceOptimization.stringTable[9]);
        limit_shared = true;
      }//if
        
      if(label_shared || limit_shared)
      {
        //shared indexes of label and limit
        int [] shared_common = new int[2];
        
        sharedCheck:
        {
	    if(label_shared)
	    {
		  if(limit_shared)
		  {
		    //if both limit and label is shared then check for both the labels and limits
		    shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, categoryName, param_label, limit);
		    if(BKFResourceOptimization.skipChecks) shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, categoryName, param_label, null);
		  }
		  else
		  {
		    //if only label is shared then check for parameter label only
		    shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, categoryName, param_label, null);
		  }
		  
		  //the limit only check below is done only when skipChecks is set
		  if(!BKFResourceOptimization.skipChecks)
		    break sharedCheck;
	    }//if
	    
	    if(limit_shared)
	    {
		    //if only limit is shared then check for limits only
	        shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, null, null, limit);
	    	BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[6]).append(shared_common[1]).toString());
	    }//if
        }
        
        sharedInLabelIndex = (PARAMETER_NOT_CONFIGURED != shared_common[0] ) ? shared_common[0] : sharedInLabelIndex;
        sharedInLimitIndex = (PARAMETER_NOT_CONFIGURED != shared_common[1] ) ? shared_common[1] : sharedInLimitIndex;
          
        if(PARAMETER_NOT_CONFIGURED == sharedInLabelIndex)
        {
          //check if the label is shared with the occupancy overrides
          if(label_shared = isLabelSharedWithOccOver(stateObj, param_label, null))
            sharedInLabelIndex = m_IN_OUT;
        }//if
          
        if(PARAMETER_NOT_CONFIGURED == sharedInLimitIndex)
        {
          //check if the limit is shared with the occupancy overrides
          if(limit_shared = isLimitSharedWithOccOver(stateObj, limit, null))
            sharedInLimitIndex = m_HUMID_SENSORS;
        }//if
        
      }//if
      
      if(!label_shared)
      {
        BUtilityClass.LOG.trace(BKFResourceOptimization.stringTable[13]);
    	//get the current label store count
        int lengthCounter = labelStore.getLengthCounter();
        //get the label name which needs to be added in the store
        BKFLable label = new BKFLable();
        label.setLabelName(BLonString.make(param_label));
    	//add the label to the store
        labelStore.add(new StringBuffer(BKFResourceOptimization.stringTable[7]).append(lengthCounter).toString(), label);
        //increment label length counter
        labelStore.setLengthCounter(lengthCounter+1);
        
        labelIndex = lengthCounter;
      }//if

      //check whether the limit needs to be shared or not and accordingly added in the limit store
      if((null != limit) && !limit_shared)
      {
        BUtilityClass.LOG.trace(BKFResourceOptimization.stringTable[12]);
        //get the current limitIndex value
        int lengthCounter = limitStore.getLengthCounter();
        //add the limit object to the store
        limitStore.add(new StringBuffer(BKFResourceOptimization.stringTable[7]).append(lengthCounter).toString(), limit);
        //increment the limit length counter
        limitStore.setLengthCounter(lengthCounter+1);
    	    
        limitIndex = lengthCounter;
        
      }//if
      
	  paramIndex = resourceCounterObject.parameterAdded(paramDetailsConfig, !label_shared, labelIndex, !limit_shared, limitIndex, sharedInLabelIndex, sharedInLimitIndex);

    }//try
    catch(Exception e)
    {
      e.printStackTrace();
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), BKFResourceOptimization.stringTable[8]);
    }//catch
    return true;
  }//parameterAdded returns boolean

  public int getLabelIndex(String label_name) {
	  
	if(null == label_name)
	    return PARAMETER_NOT_CONFIGURED;	
	
	try
    {
	  //compare the label with all existing labels and if found previously then return index
      int lengthCounter = labelStore.getLengthCounter();
      for (int labelIndex=0; labelIndex<lengthCounter; labelIndex++)
      {
    	BKFLable lableObject = (BKFLable) labelStore.get(new StringBuffer(stringTable[7]).append(labelIndex).toString());
        if(null == lableObject)
        {
          BUtilityClass.LOG.trace(stringTable[44]);
        }
        else if(null == lableObject.getLabelName())
        {
          BUtilityClass.LOG.trace(stringTable[45]);
        }
        else if(0 == label_name.compareTo(lableObject.getLabelName().getString()))
        {
          return labelIndex;
        }
      }//for 
    }//try
    catch(Exception e)
    {
      e.printStackTrace();
    }//catch
    
    return PARAMETER_NOT_CONFIGURED;
  }//getLabelIndex return the index of the matching label or -255 for no match
  
  public int getLimitIndex(BLimits limit) {
	  
	if(null == limit)
	  return PARAMETER_NOT_CONFIGURED;
  
    try
    {
      //compare the limit with all existing limits and if found previously then return index
      int lengthCounter = limitStore.getLengthCounter();
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[43]).append(lengthCounter).toString());
      for (int limitIndex=0; limitIndex<lengthCounter; limitIndex++)
      {
        if(isLimitsEqual(limit, (BLimits) limitStore.get(new StringBuffer(stringTable[7]).append(limitIndex).toString())))
        { 
          BUtilityClass.LOG.trace(new StringBuffer(stringTable[42]).append(limitIndex).toString());
          return limitIndex;
        }//if
      }//for  
    }//try
    catch(Exception e)
    {
      e.printStackTrace();
    }//catch
    
    return PARAMETER_NOT_CONFIGURED;
  }//getLimitIndex returns index of the matching limit or -255 if no limit matched
  
  public static boolean isLimitsEqual(BLimits limit1, BLimits limit2)
  {
	if( (null == limit1) || (null == limit2))
      return false;

    if(limit1.getHighLimit().getFloat() != limit2.getHighLimit().getFloat())
	{
      BUtilityClass.LOG.trace(stringTable[24]);
	  return false;
	}
	if(limit1.getLowLimit().getFloat() != limit2.getLowLimit().getFloat())
	{
	  BUtilityClass.LOG.trace(stringTable[26]);
      return false;
	}
	if(limit1.getStepSize().getFloat() != limit2.getStepSize().getFloat())
	{
	  BUtilityClass.LOG.trace(stringTable[25]);
	  return false;
	}

    return true;
  }
  
  /**
  * This will update the current resource counter object by calling the parameterUpdated method
  * of resource counter object 
  *
  */
  public boolean parameterUpdated(BKFConfig stateObj, BParamDetailsConfig oldParamdetailsConfig, BParamDetailsConfig newParamDetailsConfig, String categoryName) {
    return ((IKFResUpdationCallback)resourceCounterObject).parameterUpdated(stateObj, oldParamdetailsConfig, newParamDetailsConfig, categoryName, this);				
  }//parameterUpdated returns boolean
  
  /**
  * This will update the current resource counter object by calling the parameterDeleted method
  * of resource counter object 
  *
  */
  public boolean parameterDeleted(BKFConfig stateObj, BParamDetailsConfig paramDetailsConfig, String categoryName) {
	return ((IKFResUpdationCallback)resourceCounterObject).parameterDeleted(stateObj, paramDetailsConfig, categoryName, this);
  }//parameterDeleted returns boolean
  
  
  /**
  * This will update the current resource counter object by calling the categoryAdded method of
  * resource counter object 
  *
  */
  public boolean categoryAdded(BKFConfig stateObj, BCategoryDetailsConfig catDetailConfig) {
    try
    {
      //get the category label
      String category_label = catDetailConfig.getCategoryName().toString();
      
      //initialize the label shared flag to false initially
      boolean category_label_shared = false;
      
      //shared index of the category label
      int category_label_limit_shared_common = PARAMETER_NOT_CONFIGURED; 
      
      int labelIndex = PARAMETER_NOT_CONFIGURED;
      //check if label of this category already shared previously or not
      if( -255 != ( labelIndex = getLabelIndex(category_label) ) )
      {
        //if label is already added then no need to add the label to label store
        category_label_shared = true;
      }//if
      
      if(category_label_shared)
      {
          int [] shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, null, category_label, null);
        category_label_limit_shared_common = (PARAMETER_NOT_CONFIGURED != shared_common[0] ) ? shared_common[0] : category_label_limit_shared_common;
          
        if(PARAMETER_NOT_CONFIGURED == category_label_limit_shared_common)
        {
          //check if the label is shared with the occupancy overrides
          if(category_label_shared = isLabelSharedWithOccOver(stateObj, category_label, null))
            category_label_limit_shared_common = m_IN_OUT;
        }//if

      }//if
      else
      {
    	//get the current label store count
        int lengthCounter = labelStore.getLengthCounter();
        //get the label name which needs to be added in the store
        BKFLable category_label_object = new BKFLable();
        category_label_object.setLabelName(BLonString.make(category_label));
    	//add the label to the store
        labelStore.add(new StringBuffer(BKFResourceOptimization.stringTable[7]).append(lengthCounter).toString(), category_label_object);
        //increment label length counter
        labelStore.setLengthCounter(lengthCounter+1);
        
        labelIndex = lengthCounter;
      }//else
      
	  resourceCounterObject.categoryAdded(catDetailConfig, !category_label_shared, labelIndex, category_label_limit_shared_common);
      
    //get the list of paremeters added in the category
    Property[] addedParamPropertyList = catDetailConfig.getDynamicPropertiesArray();

    //if parameters are configured for the category then add it and perform update action on it.
    //get the reference of category parameter configuration tables
    BCategoryParameterConfig categoryConfigTable = null;
      
    BCategoryDetailsConfig destCategoryDetailConfig = null;
    
    if(0 < addedParamPropertyList.length)
    {
      BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[28]).append(catDetailConfig.getCategoryName()).toString());
      //from the scratch pad category object create a copy
      destCategoryDetailConfig = (BCategoryDetailsConfig)catDetailConfig.newCopy();
      //get the reference of kf configs table
      categoryConfigTable = stateObj.getCategoryParameterConfig();
      //put the newCopy of the scratch pad category into the stateObj
      categoryConfigTable.add(catDetailConfig.getCategoryName(), destCategoryDetailConfig);

	  for(int k=0; k<addedParamPropertyList.length; k++)
	  {
         //get the reference of category detail configuration object
         BCategoryDetailsConfig addedParamDetailsConfig = (BCategoryDetailsConfig)destCategoryDetailConfig;
         //get the parameter property at index "k"
         Property property = addedParamPropertyList[k];
         //get the reference of patameter detail configuration object
         BParamDetailsConfig addedParamConfig = (BParamDetailsConfig)addedParamDetailsConfig.get(property.getName());
         
         /* for every parameter added here the parameterAdded function gets called */
         parameterAdded(stateObj, addedParamConfig, category_label);

         //check if the resource counter object is a code generation object or not
         if( (this.resourceCounterObject instanceof BKFCompilation) )
         {    
           //store the index returned for the parameter in its slot facets
           BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[31]).append(destCategoryDetailConfig.getSlot(addedParamPropertyList[k].getName()).getFacets()).toString());
           destCategoryDetailConfig.setFacets(destCategoryDetailConfig.getSlot(addedParamPropertyList[k].getName()), BFacets.make(HS_PARAM_INDEX_FACET, String.valueOf(paramIndex)));
           BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[30]).append(destCategoryDetailConfig.getSlot(addedParamPropertyList[k].getName()).getFacets()).toString());

         }//if

	  }//for      
	  
    }//if
      
    }//try
    catch(Exception e)
    {
      e.printStackTrace();
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), BKFResourceOptimization.stringTable[29]);
    }//catch

    return true;  	  
  }//categoryAdded returns boolean
  
  /**
  * This will update the current resource counter object by calling the categoryUpdated method of
  * resource counter object 
  *
  */
  public boolean categoryUpdated(BKFConfig stateObj, BCategoryDetailsConfig oldCategoryParamConfig, BCategoryDetailsConfig newCategoryParamConfig) {
    return ((IKFResUpdationCallback)resourceCounterObject).categoryUpdated(stateObj, oldCategoryParamConfig, newCategoryParamConfig, this);
  }//categoryUpdated returns boolean
  
  /**
  * This will update the current resource counter object by calling the categoryDeleted method of
  * resource counter object 
  *
  */
  public boolean categoryDeleted(BKFConfig stateObj, BCategoryDetailsConfig catDetailConfig) {
    return ((IKFResUpdationCallback)resourceCounterObject).categoryDeleted(stateObj, catDetailConfig, this);
  }//categoryDeleted returns boolean
  
  public boolean occupancyOverrideAdded(BKFConfig stateObj, BOverrideDetailsConfig occupancy_override_config) {
    try
    {
      //initialize label and limit shared to false initially
      boolean label_shared = false;
      boolean limit_shared = false;
      BLimits limit = null;
      
      Object[] return_values = null;
          
      //get the label and limit for the selected override config
      return_values = getLabelLimitForOverrideConfig(occupancy_override_config);
      String label = (String)return_values[0];
      limit = (BLimits)return_values[1];

      int labelIndex = PARAMETER_NOT_CONFIGURED;
      int limitIndex = PARAMETER_NOT_CONFIGURED;
      int sharedInLabelIndex = PARAMETER_NOT_CONFIGURED;
      int sharedInLimitIndex = PARAMETER_NOT_CONFIGURED;
      
      //check whether label and limt for this override is already added or not and if added then set label or limit shared value to true
      //otherwhise it will be automatically added by the codes below
      if(label != null && (-255 != ( labelIndex = getLabelIndex(label) ) ))
        label_shared = true;
        
      if(limit != null && (-255 != ( limitIndex = getLimitIndex(limit) ) ))
        limit_shared = true;
      
      BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[20]).append(labelIndex).append(BKFResourceOptimization.stringTable[16]).append(label_shared).toString());
      BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[19]).append(limitIndex).append(BKFResourceOptimization.stringTable[15]).append(limit_shared).toString());
      //if label or limit is already shared or configured then we check if they matches with any parameter here
      if(label_shared || limit_shared)
      {
      
        int [] shared_common = new int[2];
        
	    if(label_shared)
        {
          if(limit_shared)
          {
			//if both label and limit is found in the configuration then check if any parameter matches with this shared label and limit 
			shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, null, label, limit);
          }
          else
          {
			//if limit is not onfigured then we check with only for the shared label with parameter label
			shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, null, label, null);
          }
        }//if
        else if(limit_shared)
        {
		  //if only limit is shared then pass only limit and check with parameter limit only
          shared_common = isLabelLimitSharedWithCategoryParameter(stateObj, null, null, limit);
        }//if
        sharedInLabelIndex = (PARAMETER_NOT_CONFIGURED != shared_common[0] ) ? shared_common[0] : sharedInLabelIndex;
        sharedInLimitIndex = (PARAMETER_NOT_CONFIGURED != shared_common[1] ) ? shared_common[1] : sharedInLimitIndex;
         
        if(PARAMETER_NOT_CONFIGURED == sharedInLabelIndex)
        {
          //check if the label is shared with the other occupancy overrides
          if(label_shared = isLabelSharedWithOccOver(stateObj, label, occupancy_override_config))
            sharedInLabelIndex = m_IN_OUT;
        }//if
          
        if(PARAMETER_NOT_CONFIGURED == sharedInLimitIndex)
        {
          //check if the limit is shared with the other occupancy overrides
          if(limit_shared = isLimitSharedWithOccOver(stateObj, limit, occupancy_override_config))
            sharedInLimitIndex = m_HUMID_SENSORS;
        }//if
          
      }//if
      if(!label_shared)
      { 
		//if label is not shared then add the label to the store
    	//get the current label store count
        int lengthCounter = labelStore.getLengthCounter();
        BUtilityClass.LOG.trace(new StringBuffer(BKFResourceOptimization.stringTable[18]).append(lengthCounter).toString());
        //get the label name which needs to be added in the store
        BKFLable label_object = new BKFLable();
        label_object.setLabelName(BLonString.make(label));
    	//add the label to the store
        labelStore.add(new StringBuffer(BKFResourceOptimization.stringTable[7]).append(lengthCounter).toString(), label_object);
        //increment label length counter
        labelStore.setLengthCounter(lengthCounter+1);
        
        labelIndex = lengthCounter;
      }//if

      //check whether the limit needs to be shared or not and accordingly added in the limit store
      if((null != limit) && !limit_shared)
      {
        //if limit is not shared then add the limit to the store
        //get the current limitIndex value
        int lengthCounter = limitStore.getLengthCounter();
        //add the limit object to the store
        limitStore.add(new StringBuffer(BKFResourceOptimization.stringTable[7]).append(lengthCounter).toString(), limit);
        //increment the limit length counter
        limitStore.setLengthCounter(lengthCounter+1);
    	    
        limitIndex = lengthCounter;
        
      }//if
      
	  resourceCounterObject.occupancyOverrideAdded(occupancy_override_config, !label_shared, labelIndex, !limit_shared, limitIndex);
      
    }//try
    catch(Exception e)
    {
      e.printStackTrace();
      
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), BKFResourceOptimization.stringTable[17]);
    }
    
    return true;  	  
  }//occupancyOverrideAdded returns boolean

  /**
  * Make a callback for updating occupancy override configuration
  *
  */
  public boolean occupancyOverrideUpdated(BKFConfig stateObj, BOverrideDetailsConfig oldOverrideConfig, BOverrideDetailsConfig newOverrideConfig) {
	return ((IKFResUpdationCallback)resourceCounterObject).occupancyOverrideUpdated(stateObj, oldOverrideConfig, newOverrideConfig, this);
  }//occupancyOverrideUpdated returns boolean
  
  /**
  * Make a callback for deleting occupancy override configuration
  *
  */
  public boolean occupancyOverrideDeleted(BKFConfig stateObj, BOverrideDetailsConfig occupancy_override_config) {		 
	return ((IKFResUpdationCallback)resourceCounterObject).occupancyOverrideDeleted(stateObj, occupancy_override_config, this);
  }//occupancyOverrideDeleted returns boolean

  public boolean homeScreenAdded(BKFConfig stateObj, BHomeScreenDetailsConfig homeScreenConfig) {
    
	try
    {
	  //get the list of displays configured for the home screen
	  BBitSet hsDisplayBitSet = null;
	  
	  if(null != (BBitSet)homeScreenConfig.get(BITSET))
	  {
		hsDisplayBitSet = (BBitSet)homeScreenConfig.get(BITSET);
	  }
	  else
	  {
	    hsDisplayBitSet = BBitSet.DEFAULT;
	  }

	  int homescreen_sensor_index[] = {PARAMETER_NOT_CONFIGURED,PARAMETER_NOT_CONFIGURED,PARAMETER_NOT_CONFIGURED};
	  int homescreen_label_index = PARAMETER_NOT_CONFIGURED;
	  
	  //replace the home screen parameters by copies of the matching category parameters
      setActualParametersToHomeScreen(stateObj,  homeScreenConfig);


	  //get the parameters configured for the home screen
 	  BParamDetailsConfig [] parametersConfigured = getHSParams(stateObj, homeScreenConfig, homescreen_sensor_index);
	  
	  //get the label index configured for single parameter HS
	  homescreen_label_index = getLabelIndexForSingleParamHS(homeScreenConfig, homescreen_sensor_index);
	  
	  //find out super bitset 
	  BBitSet currentHSDisplaySet = superBitSetOf(parametersConfigured);

	  int retVal = compareBitSets(currentHSDisplaySet,  hsDisplayBitSet);		

      if(1 == retVal)
   	  {
        homescreen_sensor_index = setIfExtraBitSagmentsSelected(stateObj, homeScreenConfig, parametersConfigured, getBitPositionsChangedToTrue(currentHSDisplaySet,  hsDisplayBitSet), homescreen_sensor_index);
      }
      else if(-1 == retVal)
      {
        //get facets of each parameter if any and compare if bit segments has changed
	    setIfExistingBitSagmentChanged(stateObj, homeScreenConfig, parametersConfigured, homescreen_sensor_index, getBitPositionsChangedToTrue(currentHSDisplaySet,  hsDisplayBitSet));
      }//if-else
      	  
	  int index[] = resourceCounterObject.homeScreenAdded(homeScreenConfig, homescreen_sensor_index, homescreen_label_index);
	  
	  //if RC is a instance of code generation then set the facets to corressponding parameters
      if ((this.resourceCounterObject instanceof BKFCompilation))
      {
        applySlotFacets(homeScreenConfig, parametersConfigured, index, homescreen_sensor_index);
      }//if
      	  
    }//try
    catch(Exception e)
    {
      //dump the stack trace information
      e.printStackTrace();
      //throw the localizable exception from here
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[21]);
    }//catch
	
	return true;
	  
  }//homeScreenAdded returns boolean
  
  public static void setActualParametersToHomeScreen(BKFConfig stateObj, BHomeScreenDetailsConfig  homeScreenConfig)
  {
    String [] slotName = {HSParam1SlotName, HSParam2SlotName, HSParam3SlotName};
    for(int slot=0; slot<slotName.length; slot++)
    {
      setActualParameterToHS(stateObj, homeScreenConfig, slotName[slot]);
    }
  }
  
  public static void setActualParameterToHS(BKFConfig stateObj, BHomeScreenDetailsConfig  homeScreenConfig, String slotName)
  {
    if(homeScreenConfig.get(slotName) == null)
    {
      return;
    }
    
    if(homeScreenConfig.getSlot(slotName) == null)
    {
      return;
    }
    
    //get the refernce of categoty parameter conf
    BCategoryParameterConfig categoryParamConfig = stateObj.getCategoryParameterConfig();
    //get the list of categories configured for the kf
    Property [] addedCategoryList = categoryParamConfig.getDynamicPropertiesArray();
    //get the count of categories configured
    int nCategories = addedCategoryList.length;
    
    //now get the corresponding category name and category parameter name from the home screen slot facets
    String categoryName = homeScreenConfig.getSlotFacets(homeScreenConfig.getSlot(slotName)).getFacets().getFacet(HS_PARAM_CATEG_FACET).toString();
    String paramName = ((BParamDetailsConfig)(homeScreenConfig.get(slotName))).getParameterName().toString();

    for(int category=0; category<nCategories; category++)
    {
      //get the category name
      BCategoryDetailsConfig currCategory = (BCategoryDetailsConfig)categoryParamConfig.get(addedCategoryList[category].getName());
      //now match the categories and get the category pameter config at the matching category 
      if( categoryName.equals(currCategory.getCategoryName()) )
      {
        //get the list of parameters configured for this category
        Property [] addedParameterList = currCategory.getDynamicPropertiesArray();
        //iterate over and over for all paramerters
        for (Property addedParameter : addedParameterList)
        { 
          //retrive the added parameter detail
          BParamDetailsConfig addedParamDetailsConfig = (BParamDetailsConfig)currCategory.get(addedParameter.getName());
             
          //match the added parameter with the home screen parameter name if matches then set that parameter to the corressponding slot
          if( paramName.equals(addedParamDetailsConfig.getParameterName()) )
          {
            homeScreenConfig.set(slotName, addedParamDetailsConfig.newCopy());
          }//if
        }//for
      }//if
    }//for

  }
  
  /**
  * Initialize and return a BParamDetailsConfig array from the home screen confifuration
  *
  */  
  public BParamDetailsConfig [] getHSParams(BKFConfig stateObj, BHomeScreenDetailsConfig homeScreenConfig, int [] sensorIndex)
  {
    BParamDetailsConfig [] hsparams = new BParamDetailsConfig[3];
    
    if(0 == homeScreenConfig.getOptionType())
    {    
      //get the home screen parameters configured for all the three slots
      String [] slotNames = {HSParam1SlotName,HSParam2SlotName,HSParam3SlotName};

      //check if the selected resorce counter object is a code generation or not
      //if it's a code generation instance get the corressponding parameter index in kf configuration
      if((this.resourceCounterObject instanceof BKFCompilation))
      {
    	//updte the parameter facets with corressponding facets 
        BKFResourceOptimization.setActualParameterIndexToParamsFacets(stateObj, homeScreenConfig, slotNames, sensorIndex);
      }//if
      
      hsparams[0] = (BParamDetailsConfig)homeScreenConfig.get(HSParam1SlotName);
      hsparams[1] = (BParamDetailsConfig)homeScreenConfig.get(HSParam2SlotName);
      hsparams[2] = (BParamDetailsConfig)homeScreenConfig.get(HSParam3SlotName);
    
    }//if
    else if(m_SINGLE_PARAM_HS == homeScreenConfig.getOptionType())
    {
      //get the home screen parameters configured for single parameter home screen page HS-2 parameter
      String [] slotNames = {"",HSParam2SlotName};

      //check if the selected resorce counter object is a code generation or not
      //if it's a code generation instance get the corressponding parameter index in kf configuration
      if((this.resourceCounterObject instanceof BKFCompilation))
      {
    	//updte the parameter facets with corressponding facets 
        BKFResourceOptimization.setActualParameterIndexToParamsFacets(stateObj, homeScreenConfig, slotNames, sensorIndex);
      }//if
      
      hsparams[1] = (BParamDetailsConfig)homeScreenConfig.get(HSParam2SlotName);
    }
    
    return hsparams;
  }//getHSParams returns a BParamDetailConfig Array for a particular home screen depending on its option type
  
  /**
  * find super bitset ie. bitset for a home screen depending on number of parameters selected in that home screen
  *
  */
  private final BBitSet superBitSetOf(BParamDetailsConfig [] paramConfig)
  {
    //collect the bitsets of the configured parameters
    ArrayList bitsetList =  new ArrayList();
    for(int param=0; param<paramConfig.length; param++)
    {
	  if( (null != paramConfig[param]) && (null != paramConfig[param].getParameterBitset()) )    
	  {
        bitsetList.add(paramConfig[param].getParameterBitset());
	  }	  
    }
    return getSuperBitSet(bitsetList);
  }

 /**
  * update the slot facets of the home screen parameters whose index has changed
  *
  */
  private final void applySlotFacets(BHomeScreenDetailsConfig homeScreenDetailsConfig, BParamDetailsConfig[]  paramConfig, int []index, int []orignal_index)
  {
    //get the list of configured slots from the HS details config
    String [] slotNames = {HSParam1SlotName, HSParam2SlotName, HSParam3SlotName};

    //update the HS param facets if changed
    for(int slot=0; slot<3; slot++)
    { 
      if( (null != paramConfig[slot]) && (index[slot] != orignal_index[slot]) )
      {
        //get the category in which current parameter belongs to from its slot facets. 
        String category = homeScreenDetailsConfig.getSlotFacets(homeScreenDetailsConfig.getSlot(slotNames[slot])).getFacets().getFacet(HS_PARAM_CATEG_FACET).toString();

        //index == -1 means new parameter added to the configuration to fit the bitset changes or match the bitsets
        int param_index = index[slot];

        BFacets facets = BFacets.make(BFacets.make(HS_PARAM_CATEG_FACET, category),
                                    BFacets.make(HS_PARAM_INDEX_FACET, String.valueOf(param_index)));
        //finaly put the facets to the HS
        homeScreenDetailsConfig.setFacets(homeScreenDetailsConfig.getSlot(slotNames[slot]), facets);

      }//if
    }//for

  }//applySlotFacets returns void
  
  /**
  * Change bitset of home screen and sensor if extra bitsets are selected
  *
  */  
  public int [] setIfExtraBitSagmentsSelected(BKFConfig stateObj, BHomeScreenDetailsConfig homeScreenConfig, BParamDetailsConfig [] paramConfig, int [] changedBits, int [] sensorIndex)
  {
    boolean match_found = false;

	//iterate for all selected parameters configured and look if any existing parameter can be used to fit this home screen bitset
    for(int param=0; param<paramConfig.length; param++)
    {
      //if atleast found once then no need to iterate for next parameter
      if(match_found)
      {
	    break;
      }//if
      
      
      int index = 0;
      if( (null != paramConfig[param]) )
      { 
	    
		//create a copy of parameter which need to be configured for the home screen
        BParamDetailsConfig selectedParamConfig = (BParamDetailsConfig)paramConfig[param].newCopy();
        //get the reference of the bitset of the parameter
        BBitSet sensorBitset =  (BBitSet)selectedParamConfig.getParameterBitset();
		//get the copy of bitset for the parameter
        BBitSet updatedBitSag = sensorBitset;
        
        //change bitset of the selected parameter to fit this home screen bitsets.
        //selected parameter bitset is already enabled for some bits so we don't need to set them again
        for(int i=0; i<changedBits.length; i++)
          updatedBitSag = BUtilityClass.makeBitSet(updatedBitSag, changedBits[i], true);
		//now again set the generated bitset into the selected parameter
        selectedParamConfig.setParameterBitset(updatedBitSag);
    
		//now check if this updated parameter configuration selected for the home screen already exist or not
        int param_available_index = BKFResourceOptimization.getParamIndexIfPresentInOtherHS(stateObj, selectedParamConfig, homeScreenConfig);
		//if the updated parameter found in some other home screen then use the same parameter for the home screen
        if(-1 != param_available_index)	
        {
          match_found = true;
          paramConfig[param].setParameterBitset(updatedBitSag);
          index = param_available_index;
          sensorIndex[param] = index;
        }//if
      }//if
    }
    
    //at the end of match if no match found then we need to add one new selected parameter with updated bit segment in the configuration
    if(!match_found)
    {
      BBitSet defaultBitset = BBitSet.EMPTY;
	  
	  int def_param_index = 1;	  
      if(null != paramConfig[1])
      {
        defaultBitset = (BBitSet)paramConfig[1].getParameterBitset();
        def_param_index = 1;
      }
      else if(null != paramConfig[0])
      {
        defaultBitset = (BBitSet)paramConfig[0].getParameterBitset();
        def_param_index = 0;
      }
      else if(null != paramConfig[2])
      {
        defaultBitset = (BBitSet)paramConfig[2].getParameterBitset();
        def_param_index = 2;
      }
		
        //add new selected paramter bitset for the home screen
        BBitSet updatedBitSag = defaultBitset;
        //change bitset of the parameter for the home screen
        for(int i=0; i<changedBits.length; i++)
          updatedBitSag = BUtilityClass.makeBitSet (updatedBitSag, changedBits[i], true);
		//now set the new bitset for the selected parameter.
        paramConfig[def_param_index].setParameterBitset(updatedBitSag);
  	    //add the parameter into the slot
        sensorIndex[def_param_index] = -1;
    }//if
	
	return sensorIndex;
  }//setIfExtraBitSagmentsSelected
  
  /**
  * set the corresspondoing changed bit segment to false for existing selected parameter for the homescreen.
  * 
  */
  public void setIfExistingBitSagmentChanged(BKFConfig stateObj, BHomeScreenDetailsConfig homeScreenConfig, BParamDetailsConfig [] paramConfig, int [] sensorIndex, int [] changedBits)
  {
    //get the bitset of current home screen.
    BBitSet slotBitSag = (BBitSet) homeScreenConfig.get(BITSET);
	boolean resergered_slot = false;
	
	//iterate for all selected parameters configuration
    for(int param=0; param<paramConfig.length; param++)
    {
      if(null != paramConfig[param])
      {
        BBitSet parameterBitset = (BBitSet)paramConfig[param].getParameterBitset();
        
        if(-1 == BKFResourceOptimization.compareBitSets(parameterBitset, slotBitSag))
        {
          //get bits positions which are changed to false 
          int [] modifiedBitPositions = BKFResourceOptimization.getBitPositionsChangedToFalse(parameterBitset, slotBitSag);
          //get the existing parameter conf for the home screen
          BParamDetailsConfig selectedParamConfig = (BParamDetailsConfig)paramConfig[param].newCopy();
          //change the bitset of the parameter to set selected bit to false
          BBitSet updatedBitSag = setParticularBitPositions((BBitSet)selectedParamConfig.getParameterBitset(), modifiedBitPositions, false);
          //set the new bitset of the parameter
          selectedParamConfig.setParameterBitset(updatedBitSag);
          //now check if this modified parameter configuration is selected for some otehr home screen or not 
     	  int param_index_if_present = getParamIndexIfPresentInOtherHS(stateObj, selectedParamConfig, homeScreenConfig);        
          //check if this modifed parameter availabe in some other HS or not if yes then set the paramaeter for the current HS
          if(-1 == param_index_if_present)
          {
	        //if parameter configurattion not already present for any other HS then add the new parameter configuration into the list
            if(!resergered_slot)
            {
              //enable the all bits for the current slot
              updatedBitSag = setParticularBitPositions(updatedBitSag, changedBits, true);
              //set it to true so we will not need to make changes again
              resergered_slot = true;
            }//if
            
            //update the parameter config to all new bit set configurations
            selectedParamConfig.setParameterBitset(updatedBitSag);
            //check if this updated parameter exist for any other HS
            param_index_if_present = getParamIndexIfPresentInOtherHS(stateObj, selectedParamConfig, homeScreenConfig);

            //set the bitset changes to the original config table
            paramConfig[param].setParameterBitset(updatedBitSag);
          }//if
          else
          {
            //set the new bitset to the same slot
            paramConfig[param].setParameterBitset(updatedBitSag);
          }//if-else
		  //set the paramter index changed due to bit set updation
          sensorIndex[param] = param_index_if_present;
		  
        }//if
      }//if
    }//for

	//if the changed bits were not set on any parameter then set them on the default parameter of the HS
    if( !resergered_slot && (changedBits.length > 0))
    {
      BBitSet defaultBitset = BBitSet.EMPTY;
      int def_index = 1;
      if(null != paramConfig[1])
      {
        defaultBitset = paramConfig[1].getParameterBitset();
      }
      else if(null != paramConfig[0])
      {
        defaultBitset = paramConfig[0].getParameterBitset();
        def_index = 0;
      }
      else if(null != paramConfig[2])
      {
        defaultBitset = paramConfig[2].getParameterBitset();
        def_index = 2;
      }
	  //enable the changed bits
      defaultBitset = setParticularBitPositions(defaultBitset, changedBits, true);
	  //set the bitset for the home scteen parameter
      paramConfig[def_index].setParameterBitset(defaultBitset);
      
      sensorIndex[def_index] = -1;
    }//if
  }
  
  public BBitSet setParticularBitPositions(BBitSet bitset, int[] positions, boolean value)
  {
    for(int i=0; i<positions.length; i++)
    {
	    bitset = BUtilityClass.makeBitSet(bitset,  positions[i],  value);
    }//for
	
	return bitset;
  }
  
  /**
  * If 2 page is single parameter page then find the corressponding label selected and set it for the page
  *
  */
  public int getLabelIndexForSingleParamHS(BHomeScreenDetailsConfig homeScreenConfig, int [] sensorIndex)
  {
    int label_index = PARAMETER_NOT_CONFIGURED;

	//check if selected homescreen is a single parameter home screen or not
    if(m_SINGLE_PARAM_HS == homeScreenConfig.getOptionType())
    {
	  //get the reference of param2 configured
      BParamDetailsConfig param = (BParamDetailsConfig)(homeScreenConfig.get(HSParam2SlotName));

		//if label not matching the configured parameter then set the label value and make the index -1 so it will add the label after
		if( (null != homeScreenConfig.get(SINGLE_HS_LABEL)) && (null != param) && !homeScreenConfig.get(SINGLE_HS_LABEL).toString().equals(param.getParameterName()) )
        { 
          //get the original label and if present then use the same index and if not present then add the label to labelStore and set the label index
          sensorIndex[1] = -1;
          String hs_label = homeScreenConfig.get(SINGLE_HS_LABEL).toString();
		  //get the label index
          label_index = getLabelIndex(hs_label);
          if( -255 == label_index )
          { 
			addlabelToLabelStore(hs_label);

			label_index = labelStore.getLengthCounter()-1;

          }//if
        }//if-else
      }//if

	  return label_index;

  }//getLabelIndexForSingleParamHS return label index

  public boolean homeScreenUpdated(BKFConfig stateObj, BHomeScreenDetailsConfig oldHomeScreenConfig, BHomeScreenDetailsConfig newHomeScreenConfig) {
    return ((IKFResUpdationCallback)resourceCounterObject).homeScreenUpdated(stateObj, oldHomeScreenConfig, newHomeScreenConfig, this);
  }//homeScreenUpdated returns boolean
  
  public boolean homeScreenDeleted(BKFConfig stateObj, BHomeScreenDetailsConfig homescreenDetailConfig) {
    //call back for updation into the category table
    return ((IKFResUpdationCallback)resourceCounterObject).homeScreenDeleted(stateObj, homescreenDetailConfig, this);
  }//homeScreenDeleted returns boolean

  public boolean fanCommandEnabled(boolean is_enabled)
  {
    return resourceCounterObject.fanCommandEnabled(is_enabled);
  }//fanCommandEnabled returns boolean
  

  public boolean systemStatusSelected(boolean enable)
  {
    return resourceCounterObject.systemStatusSelected(enable);
  }
  

  public boolean systemCommandEnabled(BSysStatusAndCommandConfig sysStatusObj, boolean enable)
  {
    return resourceCounterObject.systemCommandEnabled(sysStatusObj, enable);
  }//systemCommandEnabled

  public boolean occupancyStatusSelected(BKFConfig kfConfig, int oldDispType, boolean enable)
  {
	int newDispType = kfConfig.getOccupancyOverrideConfig().getOccupnacyStatusDisplay();
	if((2 == newDispType) || (2 == oldDispType) )
      return resourceCounterObject.occupancyStatusSelected(oldDispType, enable);
	else
	  return true;
  }

  public boolean occupancyCommandEnabled(boolean enable)
  {
    return resourceCounterObject.occupancyCommandEnabled(enable);
  }

  public int[] isLabelLimitSharedWithCategoryParameter(BKFConfig stateObj, String category, String param, BLimits limit)
  { 
	//get the refernce of categoty parameter conf
    BCategoryParameterConfig categoryParamConfig = stateObj.getCategoryParameterConfig();
    //get the list of categories configured for the kf
    Property [] addedCategoryList = categoryParamConfig.getDynamicPropertiesArray();

    int category_shared_index = PARAMETER_NOT_CONFIGURED;
    int param_shared_index = PARAMETER_NOT_CONFIGURED;

    //iterate over and over for all the category added in the category parameter configuration
    for (Property addedCategory : addedCategoryList)
    {
      //retrive the category config
      BCategoryDetailsConfig catParamConfig = (BCategoryDetailsConfig)categoryParamConfig.get(addedCategory.getName());
      String category_label_name = catParamConfig.getCategoryName().toString();
      //if the label matches with the category label
      if( (null != param) && category_label_name.equals(param) )
      {
	    category_shared_index = 0;
      }//if
      
      //get the list of parameters added for the category 

      Property [] addedParamPropertyList = catParamConfig.getDynamicPropertiesArray();
      //iterate over and over for all the params added for this catgeory
      for (Property parameterProp : addedParamPropertyList)
      {
        //retrieve the parameter at category-parameter index 
        BParamDetailsConfig parameterConfig = (BParamDetailsConfig)catParamConfig.get(parameterProp.getName());
        //get the parameter label
        String param_label =  parameterConfig.getParameterName();
        //skip the parameter of the given category carrying the label itself
        if( (null == category) || !category.equals(category_label_name) || !param_label.toString().equals(param) )
        {
          //get the limit of this parameter
          BLimits param_limit =  getLimitOfParam(parameterConfig);
          
          if((null != param) && (-255 == category_shared_index) && param_label.equals(param))
          {
            category_shared_index = 1;
          }//if
          
          if((null != limit) && (-255 == param_shared_index) && BKFResourceOptimization.isLimitsEqual(param_limit ,limit))
          {
            param_shared_index =4;
          }//if
          
        }//if
      }//for

    }//for
    int [] return_array = {category_shared_index, param_shared_index};
    return return_array;
  }//isLabelLimitSharedWithCategoryParameter returns the shared label and limit indexes

  public boolean isLabelSharedWithOccOver(BKFConfig stateObj, String label, BOverrideDetailsConfig presentOverride)
  {
    //get the reference of occupancy override data type
    BOverrideDetailsConfig override_config = null;
    BOccupancyOverrideConfig occupancyOverrideConfigTable = stateObj.getOccupancyOverrideConfig();

    //check each configured override other than the present one
    if((null != (override_config = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[4]))) && !override_config.equals(presentOverride) )
    {
      if( matchesOverrideLabel(override_config.getOverrideType(), label))
        return true;
    }//if
    
    if((null != (override_config = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[5]))) && !override_config.equals(presentOverride) )
    {
      if( matchesOverrideLabel(override_config.getOverrideType(), label))
        return true;
    }//if
    
    if((null != (override_config = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[3]))) && !override_config.equals(presentOverride) )
    {
      if( matchesOverrideLabel(override_config.getOverrideType(), label))
        return true;
    }//if

    //feedback false here
	return false;
  }//isLabelSharedWithOccOver returns boolean 
  
  private final boolean matchesOverrideLabel(int overrideType, String label)
  {
    if(null == label)
      return false;
      
    if( (0 == overrideType) && (0 == label.compareTo(m_CONTINUOUS_LABEL)))
      return true;
    else if( (1 == overrideType) && (0 == label.compareTo(m_TIMED_HOURS_LABEL)))
      return true;
    else if( (2 == overrideType) && (0 == label.compareTo(m_TIMED_DAYS_LABEL)))
      return true;
      
    return false;  
  }
  
  public boolean isLimitSharedWithOccOver(BKFConfig stateObj, BLimits limit, BOverrideDetailsConfig presentOverride)
  {
    if(null == limit)
	  return false;

    //get the reference of occupancy override data type
    BOverrideDetailsConfig override_config = null;
    BOccupancyOverrideConfig occupancyOverrideConfigTable = stateObj.getOccupancyOverrideConfig();

	boolean is_Bypass_selected = false;
    //the limit of this override is not shared when bypass is selected
    if((null != (override_config = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[4]))) && !override_config.equals(presentOverride) )
    {
	  is_Bypass_selected = ((null != override_config.get(NET_BYPASS_PROP)) && (((BBoolean)override_config.get(NET_BYPASS_PROP)).getBoolean())) ? true : false;
    
	  if( (!is_Bypass_selected) && matchesOverrideLimit(override_config, limit) )
	  {
		return true;
	  }//if
    }//if
    
    if((null != (override_config = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[5]))) && !override_config.equals(presentOverride) )
    {
      if(matchesOverrideLimit(override_config, limit))
	  {
		return true;
	  }//if
    }//if
    
    if((null != (override_config = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[3]))) && !override_config.equals(presentOverride) )
    {
	  if(matchesOverrideLimit(override_config, limit))
	  {
		return true;
	  }//if
    }//if

	return false;
  }//isLimitSharedWithOccOver returns boolean
  
  private final boolean matchesOverrideLimit(BOverrideDetailsConfig override_config, BLimits limit)
  {
	//get the type of override config
    int type = override_config.getOverrideType();
	
    //check for the override configs which needs limits
    if( 1 == type )
    {
	  int [] hr_min = getHrMinLimits(override_config);
	  if( BKFResourceOptimization.isLimitsEqual( limit, createLimits(hr_min[0], hr_min[1], 3)) )
	  {
		return true;
	  }//if
    }//if
    else if( 2 == type )
    {
	  if(BKFResourceOptimization.isLimitsEqual(limit, createLimits(((BInteger)override_config.get(OCC_MIN_DAYS)).getInt(), ((BInteger)override_config.get(OCC_MAX_DAYS)).getInt(), 2)))
	  {
		return true;
	  }//if
    }//else if

	return false;
  }//matchesOverrideLimit

  public boolean isLableSharedWithSingleParamHS(BKFConfig stateObj, String label, BHomeScreenDetailsConfig presentHSDetailConfig)
  {
	//get the reference of home screen config
    BHomeScreenConfig hsConfig = stateObj.getHomeScreenConfig();
    
    //get the count of the home screens configured
    int nHomeScreens = hsConfig.getDynamicPropertiesArray().length;
    
    //iterate over and over for all home screens configured one by one
    for(int hs = 0; hs < nHomeScreens; hs++)
    {
      //get the reference of the home screen configured at index : hs
      BHomeScreenDetailsConfig hsDetailsConfig = (BHomeScreenDetailsConfig)hsConfig.get(new StringBuffer(HS_PROP_NAME).append(hs).toString());

      if( !hsDetailsConfig.equals(presentHSDetailConfig) && (m_SINGLE_PARAM_HS == hsDetailsConfig.getOptionType()) )
      {
	    if( (null != hsDetailsConfig.get(SINGLE_HS_LABEL)) && (null != label) && (0 == label.compareTo(hsDetailsConfig.get(SINGLE_HS_LABEL).toString())) )
        {
		  return true;
	    }//if
      }
    }//for

	return false;
  }//isLableSharedWithSingleParamHS returns boolean

  public BLimits createLimits(float min, float max, int stepSize)
  {
    BLimits limit = new BLimits();
    limit.setLowLimit(BLonFloat.make(min));
    limit.setHighLimit(BLonFloat.make(max));
	limit.setStepSize(BLonFloat.make(stepSize));
	  
	return limit;
  }//createLimits returns BLimits object

  public boolean process(BKFConfig stateObj)
  {
    boolean skipAll = BKFResourceOptimization.skipChecks;
    
      //get the reference of the kf configuration
      BCategoryParameterConfig categoryParameterTable = stateObj.getCategoryParameterConfig();
      //create new state object for copying
      BKFConfig newStateObj = new BKFConfig();
      //fetch a reference of the new category parameter config 
	  BCategoryParameterConfig newCategoryParamConfig  = newStateObj.getCategoryParameterConfig();
	  //get the categories configured
      Property[] categories = categoryParameterTable.getDynamicPropertiesArray();
      if(skipAll)
      {
        BUtilityClass.skipChecks = !BUtilityClass.skipChecks;
      }//if
      //iterate for each category added in the category parameter config table
	  for(int category=0; category<categories.length; category++)
      {
        //get the reference of the category configured at index "category"
		BCategoryDetailsConfig catDetailsConfig = (BCategoryDetailsConfig) categoryParameterTable.get(categories[category].getName());
        categoryAdded(newStateObj, catDetailsConfig);
		if(0 == catDetailsConfig.getDynamicPropertiesArray().length)
		{
			newCategoryParamConfig.add(categories[category].getName(), (BCategoryDetailsConfig)catDetailsConfig.newCopy());
		}
      }//for
    //get the reference of override config data type in state object
    BOccupancyOverrideConfig occupancyOverrideConfigTable = stateObj.getOccupancyOverrideConfig();

    
    //add bypass command and background template to the configuration table if option is enabled previously
    if( occupancyOverrideConfigTable.getEnableOccupancyCommand() )
    {
      occupancyCommandEnabled(true);
    }//if
  
    BOccupancyOverrideConfig occupancyOverrideConfigTable_copy = newStateObj.getOccupancyOverrideConfig();
  
    BOverrideDetailsConfig override_details = null;  
            
          //the first override also tells whether the bypass command needs to be created or not
	  if(null != occupancyOverrideConfigTable.get(stringTable[4]))
      {

        override_details = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[4]);
        if(null != override_details.get(NET_BYPASS_PROP))
		{
  	      if( ((BBoolean)override_details.get(NET_BYPASS_PROP)).getBoolean() )
          resourceCounterObject.byPassSelected(true);
		}

        occupancyOverrideAdded(newStateObj, override_details);
        occupancyOverrideConfigTable_copy.add(stringTable[4], (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[4]).newCopy());
      }//if

      if(null != occupancyOverrideConfigTable.get(stringTable[5]))
      {
        override_details = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[5]);
        occupancyOverrideAdded(newStateObj, override_details);

        occupancyOverrideConfigTable_copy.add(stringTable[5], (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[5]).newCopy());
      }//if
      if(null != occupancyOverrideConfigTable.get(stringTable[3]))
      {
        override_details = (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[3]);
        occupancyOverrideAdded(newStateObj, override_details);

        occupancyOverrideConfigTable_copy.add(stringTable[3], (BOverrideDetailsConfig)occupancyOverrideConfigTable.get(stringTable[3]).newCopy());
      }//if

        int occ_display_type = occupancyOverrideConfigTable.getOccupnacyStatusDisplay();
        if(occ_display_type != 2)
        {
          newStateObj.getOccupancyOverrideConfig().setOccupnacyStatusDisplay(2);  
          occupancyStatusSelected(newStateObj, occ_display_type, true);
          newStateObj.getOccupancyOverrideConfig().setOccupnacyStatusDisplay(occ_display_type);
        }
        
      //now run down the home screen config to get label for Home screen labels enabled or images used for background if any
      BHomeScreenConfig homeScreenConfigTable = stateObj.getHomeScreenConfig();

      BHomeScreenConfig newhomeScreenConfigTable = newStateObj.getHomeScreenConfig();
      
      //get the count of the homescreens added
        int nHomeScreens = homeScreenConfigTable.getDynamicPropertiesArray().length;
        //iterate count number of times requesting the homescreen detail config for each index
        for(int homeScreen=0; homeScreen<nHomeScreens; homeScreen++)
        {
          //get the reference of homescreen detail config at index : homeScreen   
          BHomeScreenDetailsConfig hsDetailConfig = (BHomeScreenDetailsConfig)(homeScreenConfigTable.get(new StringBuffer(HS_PROP_NAME).append(homeScreen).toString()));
      
          homeScreenAdded(newStateObj, hsDetailConfig);
          newhomeScreenConfigTable.add(new StringBuffer(HS_PROP_NAME).append(homeScreen).toString(), ((BHomeScreenDetailsConfig)homeScreenConfigTable.get(new StringBuffer(HS_PROP_NAME).append(homeScreen).toString())).newCopy());
        }//for
    
          
            //if fan command selected then set the fan command is selected for cycle counter
      if(stateObj.getFanCommandConfig().getEnableFanCommand())
      {
        fanCommandEnabled(true);
      }//if
    
      //If we need to show system status on home page then increment the resource count
      if(stateObj.getSysStatusAndCommandConfig().getShowSystemStatus())
      {
        systemStatusSelected(true);
      }//if

      //if we need to enable system command for home page then increment the resource count
      if(stateObj.getSysStatusAndCommandConfig().getEnableSystemCommand())
      {
        systemCommandEnabled(stateObj.getSysStatusAndCommandConfig(), true);
      }//if

    if((this.resourceCounterObject instanceof BKFCompilation))
    {
      //if it's a code generation instance update the label and limit for it
      resourceCounterObject.setLabelStore(labelStore);
      resourceCounterObject.setLimitStore(limitStore);
    }//if
    
    //feedback as true at the end of process
    return true;
  }//process returns true

  
  /**
  * Add the label along with the labelIndex to the labelHandler
  *
  */
  public void addlabelToLabelStore(String label)
  {
    //get the label handler of kingfisher object 
    BKFLabelStore storeObj = getLabelStore();

    //get the current label store count
    int lengthCounter = storeObj.getLengthCounter();
    BUtilityClass.LOG.trace(new StringBuffer(stringTable[27]).append(lengthCounter).toString());
    //get the label name which needs to be added in the store
    BKFLable label_object = new BKFLable();
    label_object.setLabelName(BLonString.make(label));
    //add the label to the store
    storeObj.add(new StringBuffer(stringTable[7]).append(lengthCounter).toString(), label_object);
    //increment label length counter
    storeObj.setLengthCounter(lengthCounter+1);
    
  }//addlabelToLabelStore returns void
  
  /**
  * Add the limit along with the limitIndex to the limitHandler
  *
  */  
  public void addlimitToLimitStore(BLimits limit)
  {
    if(null == limit) return;
	  
    //get the reference of limit store
    BLimitsStore storeObj  = getLimitStore();

    //get the current limitIndex value
    int lengthCounter = storeObj.getLengthCounter();
    //add the limit object to the store
    storeObj.add(new StringBuffer(stringTable[7]).append(lengthCounter).toString(), limit);
    //increment the limit length counter
    storeObj.setLengthCounter(lengthCounter+1);
  }//addlimitToLimitStore returns void
  
  /**
  * remove the label from the labelHandler
  *
  */
  public void removelabelFromLabelStore(String label)
  {
    //check for the validity of the label value
    if(null == label)
      return;
    
    //get the reference of label handler
    BKFLabelStore storeObj = getLabelStore();
    
    //check if the storeobj is null or not
    if(null == storeObj)
      return;
    
    //get the current lengthCounter
    int lengthCounter = storeObj.getLengthCounter();
    
    //iterate through the store to find the label to be removed and remove whenever found and after that shift all then
    for(int index=0; index<lengthCounter; index++)
    {
      BKFLable currlabelObj = null;
      if(null == (currlabelObj = (BKFLable)storeObj.get(new StringBuffer(stringTable[7]).append(index).toString())))
      {
        BUtilityClass.LOG.trace(new StringBuffer(stringTable[40]).append(index).append(stringTable[41]).toString());
      }
      else if((label.equals(((BKFLable)storeObj.get(new StringBuffer(stringTable[7]).append(index).toString())).getLabelName().toString())))
      {
        storeObj.remove(new StringBuffer(stringTable[7]).append(index).toString());

        try
        {            

          for(int i=index;i<(lengthCounter-1); i++) 
          {
		    BUtilityClass.LOG.trace(stringTable[23]);

            BKFLable tempobj = (BKFLable) storeObj.get(new StringBuffer(stringTable[7]).append(i+1).toString());
            storeObj.remove(new StringBuffer(stringTable[7]).append(i+1).toString());
            storeObj.add(new StringBuffer(stringTable[7]).append(i).toString(), tempobj); 	
          }//for
        }//try
        catch(Exception e)
        {
          e.printStackTrace();
        }
        storeObj.setLengthCounter(lengthCounter-1);
      }//else-if
    }//for 
  }//removelabelFromLabelStore returns void
  
  /**
  * remove the limit from the limitHandler 
  *
  */
  public void removelimitFromLimitStore(BLimits  limit)
  {
    //get the reference of label handler
    BLimitsStore storeObj = getLimitStore();
    //get the current lengthCounter
    int lengthCounter = storeObj.getLengthCounter();
    //iterate through the store to find the label to be removed and remove whenever found and after that shift all then
    for(int index=0; index<lengthCounter; index++)
    {
      BLimits currlimitObj = null;
      if(null == (currlimitObj = (BLimits)storeObj.get(new StringBuffer(stringTable[7]).append(index).toString())))
      {
        BUtilityClass.LOG.trace(stringTable[22]);
      }
      else if((isLimitsEqual(limit, (BLimits)storeObj.get(new StringBuffer(stringTable[7]).append(index).toString()))))
      {
        storeObj.remove(new StringBuffer(stringTable[7]).append(index).toString());  

        try
        {            

          for(int i=index;i<(lengthCounter-1); i++) 
          {
		    BUtilityClass.LOG.trace(stringTable[23]);
            BLimits templimitObj = (BLimits) storeObj.get(new StringBuffer(stringTable[7]).append(i+1).toString());
            storeObj.remove(new StringBuffer(stringTable[7]).append(i+1).toString());
            storeObj.add(new StringBuffer(stringTable[7]).append(i).toString(), templimitObj); 	
          }//for
        }//try
        catch(Exception e)
        {
          e.printStackTrace();
        }
        storeObj.setLengthCounter(lengthCounter-1);
      }//else-if
    }//for
  }//removeLimitFromLimitStore returns void
  
  public Object[] getLabelLimitForOverrideConfig(BOverrideDetailsConfig overrideConfig)
  {
	//get the type of override config
    int type = overrideConfig.getOverrideType();
    
    //get the bypass option
    boolean is_Bypass_selected = (null != overrideConfig.get(NET_BYPASS_PROP) && ((BBoolean)overrideConfig.get(NET_BYPASS_PROP)).getBoolean() );
    //declare the limit variable
    BLimits limit = null;
    String label = null;
    
    //build label and limit for the override type
    switch( type )
    {
      case 0:
        label = m_CONTINUOUS_LABEL;
        break;
      case 2:
        label = m_TIMED_DAYS_LABEL;
		if(!is_Bypass_selected)//no limit is applicable in case of bypass
        {  
	    limit = createLimits((float)((BInteger)overrideConfig.get(OCC_MIN_DAYS)).getInt(), (float)((BInteger)overrideConfig.get(OCC_MAX_DAYS)).getInt(), 2);
        }
		break;
      case 1:
        label = m_TIMED_HOURS_LABEL;
		if(!is_Bypass_selected)//no limit is applicable in case of bypass
        {  
		  int [] hr_min = getHrMinLimits(overrideConfig);
          limit = createLimits(hr_min[0], hr_min[1], 3);
        }
        break;
    }
 
    //create a object array to return limit , label both paramter
    Object[] return_array = new Object[2];
    return_array[0] = label;
    return_array[1] = limit;
    
    return return_array;
  }//getLabelLimitForOverrideConfig returns the label and the limit

  /**
  * Make a int array of length 2 one containing lowest limit for hour and minutes
  * other containg the highest limit for hours and minutes
  *
  */ 
  public static int[] getHrMinLimits(BOverrideDetailsConfig override_config )
  {
    //get the lower and highest limits selected for hours and minutes
		int lowHr = ((BInteger)override_config.get(OCC_MIN_HRS)).getInt();
		int highHr =((BInteger)override_config.get(OCC_MAX_HRS)).getInt();
		int lowMin  =  ((BInteger)override_config.get(OCC_MIN_MINS)).getInt();
		int highMin = ((BInteger)override_config.get(OCC_MAX_MINS)).getInt();
		
    int[] return_limits = {((60*lowHr) + lowMin), ((60*highHr) + highMin)};
	
	return return_limits;
  }//getHrMinLimits returns integer array of size 2

  public static int compareBitSets(BBitSet oldBitset, BBitSet newBitset)
  {
    if(null == oldBitset && null == newBitset)
      return 0;

    oldBitset = (null == oldBitset) ? BBitSet.DEFAULT : oldBitset;
    newBitset = (null == newBitset) ? BBitSet.DEFAULT : newBitset;

    if(oldBitset.equals(newBitset))
      return 0;

    for(int index=0; index<15; index++)
    {
      boolean oldbit = BUtilityClass.getBit(oldBitset, index);
      boolean newbit = BUtilityClass.getBit(newBitset, index);

      if((oldbit != newbit) )
      {
        if(oldbit)
        {
          return -1;
        }//if
      }//if
    }//for

    return 1;
  }//compareBitSets return 0 if equal, -1 if there is a bit changed as false and 1 if there is a bit modified as true

  public static int [] getBitPositionsWhichDiffers(BBitSet oldBitset, BBitSet newBitset)
  {
    ArrayList list = new ArrayList();

    for(int index=0; index<15; index++)
    {
      boolean oldbit = BUtilityClass.getBit(oldBitset, index);
      boolean newbit = BUtilityClass.getBit(newBitset, index);

      if(oldbit != newbit)
      {
        list.add(new Integer(index));
      }
    }

    int[] return_array = new int[list.size()];

    for(int index=0; index<return_array.length; index++)
    {
      return_array[index] = ((Integer)list.get(index)).intValue();
    }

    return return_array;

  }//getBitPositionsWhichDiffers
  
  public static int [] getBitPositionsChangedToFalse(BBitSet oldBitset, BBitSet newBitset)
  {
    ArrayList list = new ArrayList();
    for(int index=0; index<15; index++)
    {
      boolean oldbit = BUtilityClass.getBit(oldBitset, index);
      boolean newbit = BUtilityClass.getBit(newBitset, index);

      if(oldbit != newbit)
      {
        if(oldbit)
        {
          list.add(new Integer(index));
        }//if
      }//if
    }//for

    int[] return_array = new int[list.size()];

    for(int index=0; index<return_array.length; index++)
    {
      return_array[index] = ((Integer)list.get(index)).intValue();
    }

    return return_array;

  }//getBitPositionsChangedToFalse
  
  public static int [] getBitPositionsChangedToTrue(BBitSet oldBitset, BBitSet newBitset)
  {
	oldBitset = (null == oldBitset) ? BBitSet.DEFAULT : oldBitset;
	newBitset= (null == newBitset) ? BBitSet.DEFAULT : newBitset;
    ArrayList list = new ArrayList();
    for(int index=0; index<15; index++)
    {
      boolean oldbit = BUtilityClass.getBit(oldBitset, index);
      boolean newbit = BUtilityClass.getBit(newBitset, index);

      if(oldbit != newbit)
      {
        if(!oldbit)
        {
          list.add(new Integer(index));
        }//if
      }//if
    }//for

    int[] return_array = new int[list.size()];

    for(int index=0; index<return_array.length; index++)
    {
      return_array[index] = ((Integer)list.get(index)).intValue();
    }

    return return_array;

  }//getBitPositionsChangedToTrue
  
  public static BBitSet getSuperBitSet(ArrayList listOfBitsets)
  {
    BBitSet superBitset = BBitSet.DEFAULT;

    //iterate for all bit position and find super bitset for all category parameters configured for the HS screens
    for(int index =0;index<15; index++)
    {
	  for(int bitset =0; bitset<listOfBitsets.size(); bitset++)
      {
	    if(BUtilityClass.getBit((BBitSet)listOfBitsets.get(bitset), index))
	    {
		  superBitset =  BUtilityClass.makeBitSet(superBitset, index, true);
		  break;
		}//if
      }//for
	}//for

	return superBitset;

  }//getSuperBitSet returns Bbitset Object
  
  /**
  * Return super bitset of the two bitsets passed
  *
  */  
  public static BBitSet getSuperBitSet(BBitSet bitset1, BBitSet bitset2)
  {
    BBitSet superBitset = BBitSet.DEFAULT;

    //iterate for all bit position and find super bitset of the two bitsets
    for(int index =0;index<15; index++)
    {
	  if(BUtilityClass.getBit(bitset1, index))
	  {
	    superBitset =  BUtilityClass.makeBitSet(superBitset, index, true);
	  }//if
      else if(BUtilityClass.getBit(bitset2, index))
	  {
	    superBitset =  BUtilityClass.makeBitSet(superBitset, index, true);
	  }//else-if
      else
      {
		superBitset =  BUtilityClass.makeBitSet(superBitset, index, false);

      }//else
	}//for

	return superBitset;

  }//getSuperBitSet returns Bbitset Object

  /**
  * return the index of paramter if it's present in some other HS config
  *
  */
  public static int getParamIndexIfPresentInOtherHS(BKFConfig stateObj, BParamDetailsConfig selectedParamConfig, BHomeScreenDetailsConfig presentHsDetailConfig)
  {
	//get the reference of home screen config
    BHomeScreenConfig hsConfig = stateObj.getHomeScreenConfig();
    
    //get the count of the homescreens configured
    int nHomeScreens = hsConfig.getDynamicPropertiesArray().length;
    //iterate count number of times requesting the homescreen detail configr for each index
    for(int homeScreen=0; homeScreen<nHomeScreens; homeScreen++)
    {
      //get the reference of homescreen detail config at index : homeScreen
      BHomeScreenDetailsConfig hsDetailsConfig = (BHomeScreenDetailsConfig)hsConfig.get(new StringBuffer(HS_PROP_NAME).append(homeScreen).toString());

	  //repeat for all home screens except the home screen which is being added
      if( !(hsDetailsConfig.equivalent(presentHsDetailConfig)) )
      {
	    //lets compare the parameters in other HS and this HS
		if(selectedParamConfig.equivalent(hsDetailsConfig.get(HSParam1SlotName)))
        {
          BFacets facets = hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(HSParam1SlotName));
          //if facets are not null the index is stored here
          if ( null != facets )
          {
            //if param index facet is not null then return index else return 255
            if(null != facets.get(HS_PARAM_INDEX_FACET))
            {
              return Integer.parseInt(facets.get(HS_PARAM_INDEX_FACET).toString());
            }//if
            else
            {
              return 255;
            }//else
          }//if
        }//if
        else if(selectedParamConfig.equivalent(hsDetailsConfig.get(HSParam2SlotName)))
        {
          //if current home screen is a single Param HS whose label differs from the parameter and the other HS is a multi param HS then it's no match
          if( m_SINGLE_PARAM_HS == presentHsDetailConfig.getOptionType() &&
		      (presentHsDetailConfig.get(SINGLE_HS_LABEL) != null) &&
	          selectedParamConfig.getParameterName().compareTo(presentHsDetailConfig.get(SINGLE_HS_LABEL).toString()) != 0 &&
		      m_MULTI_PARAM_HS == hsDetailsConfig.getOptionType() )
          {
			continue;
          }
          //if both are single param HS with different labels then continue with new iteration
          else if( m_SINGLE_PARAM_HS == presentHsDetailConfig.getOptionType() &&
		           m_SINGLE_PARAM_HS == hsDetailsConfig.getOptionType() &&
                  (presentHsDetailConfig.get(SINGLE_HS_LABEL) != null) &&
                  (hsDetailsConfig.get(SINGLE_HS_LABEL) != null) &&
                   0 != presentHsDetailConfig.get(SINGLE_HS_LABEL).toString().compareTo(hsDetailsConfig.get(SINGLE_HS_LABEL).toString()) )
          {
				continue;
          }//if
		  
          BFacets facets = hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(HSParam2SlotName));
          //if facets are not null the index is stored here
          if ( null != facets )
          {
            //if param index facet is not null then return index else return 255
            if(null != facets.get(HS_PARAM_INDEX_FACET))
            {
              return Integer.parseInt(facets.get(HS_PARAM_INDEX_FACET).toString());
            }//if
            else
            {
              return 255;
            }
          }//if
        }//else-if
        else if(selectedParamConfig.equivalent(hsDetailsConfig.get(HSParam3SlotName)))
        {
          BFacets facets = hsDetailsConfig.getSlotFacets(hsDetailsConfig.getSlot(HSParam3SlotName));
          //if facets are not null the index is stored here
          if ( null != facets )
          {
            //if param index facet is not null then return index else return 255
            if(null != facets.get(HS_PARAM_INDEX_FACET))
            {
              return Integer.parseInt(facets.get(HS_PARAM_INDEX_FACET).toString());
            }//if
            else
            {
              return 255;
            }//else
          }//if
        }//else-if
      }//if
	}//for (home screans)

	return -1;

  }//getParamIndexIfPresentInOtherHS returns if parameter available returns the index of that parameter or else returns -1
  /**
  * return if the paramter is present in some other HS config
  *
  */
  public static boolean isParamSharedInOtherHS(BKFConfig stateObj, BParamDetailsConfig selectedParamConfig, BHomeScreenDetailsConfig presentHsDetailConfig)
  {
	//get the reference of home screen config
    BHomeScreenConfig hsConfig = stateObj.getHomeScreenConfig();
    
    //get the count of the homescreens configured
    int nHomeScreens = hsConfig.getDynamicPropertiesArray().length;
    //iterate count number of times requesting the homescreen detail configr for each index
    for(int homeScreen=0; homeScreen<nHomeScreens; homeScreen++)
    {
      //get the reference of homescreen detail config at index : homeScreen
      BHomeScreenDetailsConfig hsDetailsConfig = (BHomeScreenDetailsConfig)hsConfig.get(new StringBuffer(HS_PROP_NAME).append(homeScreen).toString());

	  //repeat for all home screens except the home screen which is being added
      if( !(hsDetailsConfig.equivalent(presentHsDetailConfig)) )
      {
	    //lets compare the parameters in other HS and this HS
		if(selectedParamConfig.equivalent(hsDetailsConfig.get(HSParam1SlotName)))
        {
		  return true;
        }//if
        else if(selectedParamConfig.equivalent(hsDetailsConfig.get(HSParam2SlotName)))
        {
          //if current home screen is a single Param HS whose label differs from the parameter and the other HS is a multi param HS then it's no match
          if( m_SINGLE_PARAM_HS == presentHsDetailConfig.getOptionType() &&
		      (presentHsDetailConfig.get(SINGLE_HS_LABEL) != null) &&
	          selectedParamConfig.getParameterName().compareTo(presentHsDetailConfig.get(SINGLE_HS_LABEL).toString()) != 0 &&
		      m_MULTI_PARAM_HS == hsDetailsConfig.getOptionType() )
          {
			continue;
          }//if
          else if( m_SINGLE_PARAM_HS == presentHsDetailConfig.getOptionType() && 
		           m_SINGLE_PARAM_HS == hsDetailsConfig.getOptionType() && 
                   (presentHsDetailConfig.get(SINGLE_HS_LABEL) != null) && 
                    (hsDetailsConfig.get(SINGLE_HS_LABEL) != null) && 
                    0 != presentHsDetailConfig.get(SINGLE_HS_LABEL).toString().compareTo(hsDetailsConfig.get(SINGLE_HS_LABEL).toString()) )
          {
				continue;
          }//if

          return true;
        }//else-if
        else if(selectedParamConfig.equivalent(hsDetailsConfig.get(HSParam3SlotName)))
        {
          return true;
        }//else-if
      }//if
	}//for (home screans)

	return false;

  }//isParamSharedInOtherHS returns boolean value


  public boolean isActualParameter(BKFConfig stateObj, BHomeScreenDetailsConfig  homeScreenConfig, String slotName)
  {
    BUtilityClass.LOG.trace(stringTable[33]);
    //must containt a valid category and a valid parameter on them.
    try
    {
      if(homeScreenConfig.getSlot(slotName) == null)
      {
        throw new NullPointerException(stringTable[36]);
      }
    
      String  categoryName = homeScreenConfig.getSlotFacets(homeScreenConfig.getSlot(slotName)).getFacets().getFacet(HS_PARAM_CATEG_FACET).toString();

      //the parameter stored in the home screen slot
      BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig)homeScreenConfig.get(slotName);
      
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[35]).append(categoryName).toString());

      //a single param HS parameter is actual only if its name matches the HS label
      if( m_SINGLE_PARAM_HS == homeScreenConfig.getOptionType())
      {
	    if(null == homeScreenConfig.get(SINGLE_HS_LABEL))
        {
		  return false;
        }//if
        else if(paramDetailsConfig.getParameterName().compareTo(homeScreenConfig.get(SINGLE_HS_LABEL).toString()) !=0 )
        {
          return false;
	    }//if
      }//if

      BUtilityClass.LOG.trace(stringTable[32]);

      //reference of categort parameter config
      BCategoryParameterConfig categoryParamConfig = stateObj.getCategoryParameterConfig();
      //get the list of categories configured for the kf
      Property [] categoryConfigList = categoryParamConfig.getDynamicPropertiesArray();
	      
      //lets find out the category first
	  for (Property categoryProp : categoryConfigList)
      {
        //get the reference of category configured
        BCategoryDetailsConfig currCategory = (BCategoryDetailsConfig)categoryParamConfig.get(categoryProp.getName());

        //now match the categories and get the category pameter config at the matching category 
        if( 0 == categoryName.compareTo(currCategory.getCategoryName()) )
        {
          //get the list of parameters configured for this category          
          Property [] currCategoryParamConfigList = currCategory.getDynamicPropertiesArray();
		  BParamDetailsConfig categoryParamDetailsConfig = null;
          //Iterate for the number of patameters configured for this category
          for (Property paramProp : currCategoryParamConfigList)
          {
		    //get the reference of parameter config
            categoryParamDetailsConfig = (BParamDetailsConfig)currCategory.get(paramProp.getName());

		    //check if the category parameter is equivalent to the home screen parameter
	        if( categoryParamDetailsConfig.equivalent(paramDetailsConfig)  )
	        {
			  return true;
            }//if
          }//for if match not found in this category then check for other category
        }//if
      }//for

      }//try
    catch(Exception e)
    {
		e.printStackTrace();
    }//catch
    
    BUtilityClass.LOG.trace(stringTable[34]);

    return false;
  }//isActualParameter


  /**
  * Update all the parameter facets to slot facets
  *
  */
  public static void setActualParameterIndexToParamsFacets(BKFConfig stateObj, BHomeScreenDetailsConfig homeScreenConfig, String [] slotName, int [] sensorIndex)
  {
	int actual_index = 0;
	String category = "";
	//iterate for all the parameters configured
    for( int slot=0; slot<slotName.length; slot++)
    {
      if(null == homeScreenConfig.getSlot(slotName[slot]))
      {
		  continue;
      }
      
      //get the category for particular parameter configured        
      category = homeScreenConfig.getSlotFacets(homeScreenConfig.getSlot(slotName[slot])).getFacets().getFacet(HS_PARAM_CATEG_FACET).toString();
      //get the specified original index of the parameter in the category parameter configuration table
      actual_index = getActualParamIndex(stateObj, category, ((BParamDetailsConfig)homeScreenConfig.get(slotName[slot])).getParameterName().toString());
      sensorIndex[slot] = actual_index;

      //change the HS parameter index facet using this corressponding index
      BFacets facets = BFacets.make(BFacets.make(BKFResourceOptimization.HS_PARAM_CATEG_FACET, category),
                                    BFacets.make(BKFResourceOptimization.HS_PARAM_INDEX_FACET, String.valueOf(actual_index)));
      //finaly put the facets to the HS
      homeScreenConfig.setFacets(homeScreenConfig.getSlot(slotName[slot]), facets);

    }//for
    
    return;
  }//setActualParameterIndexToParamsFacets returns void
  
  public static int getActualParamIndex(BKFConfig stateObj, String category, String param)
  {
    //get the refernce of categoty parameter conf
    BCategoryParameterConfig categoryParamConfig = stateObj.getCategoryParameterConfig();
    //get the list of categories configured for the kf
    Property [] categoryConfigList = categoryParamConfig.getDynamicPropertiesArray();
	    
    //lets find out the category first
	for (Property catProp : categoryConfigList)
    {
        //get the reference of category configured
        BCategoryDetailsConfig currCategory = (BCategoryDetailsConfig)categoryParamConfig.get(catProp.getName());

        //now match the categories and get the category pameter config at the matching category 
        if( category.equals(currCategory.getCategoryName()) )
        {
          //get the list of parameters configured for this category
          Property [] parameterConfigList = currCategory.getDynamicPropertiesArray();
          //in this category get the parameter index
          int nParameters = parameterConfigList.length;
		  for(int index=0; index < nParameters; index++)
          {
		    if(param.equals(((BParamDetailsConfig)currCategory.get(parameterConfigList[index].getName())).getParameterName()))
			{
			return Integer.parseInt(currCategory.getSlotFacets(currCategory.getSlot(parameterConfigList[index].getName())).getFacets().getFacet(HS_PARAM_INDEX_FACET).toString());
			}
          }//for
        }//if
	}//for
	
    return PARAMETER_NOT_CONFIGURED;
}//getActualParamIndex 


  /**
  * Get the actual parameter type of the parameter config
  *
  */
  public static int getActualType(BParamDetailsConfig config)
  {
  	int parameterType = (config.getParameterType()).getOrdinal();
  	switch(parameterType)
  	{
    case 0:
    	return 0;
  	case 1:
    	return 1;
  	case 2:
    	return 2;
  	case 3:
    	return 3;
  	case 4:
    	return 4;
  	case 5:
    	return 5;
  	case 6:
  	{
      int subType = ((BInteger)config.get(stringTable[47])).getInt();
      if(0 == subType)
      {
        return 6;
      }
      else if (1 == subType)
      {
        return 7;
      }
      else if (2 == subType)
      {
        return 8;
      }
      return 0;
  	}
  	case 7:
      if(0 == ((BInteger)config.get(stringTable[46])).getInt())
      {
        return 0;
	  }
      else
      {
        return 2;
      }
  	default:
    	return 0;	
  	}//switch
  }//getActualType
  
  /**
  * Build the corressponding limit and returns for the parameter config
  *
  */
  public BLimits getLimitOfParam(BParamDetailsConfig param)
  {
	if(null == param)
      return null;
    //get the type of this parameter
    int type = getActualType(param);
    
	BLimits limit = null;
	//build limit for the parameter types which have limits
    switch( type )
    {
          case 1:
          case 2:
          case 6:
          case 7:
          case 8:
		  {
	    	limit = createLimits(((BFloat)param.get(stringTable[38])).getFloat(), ((BFloat)param.get(stringTable[37])).getFloat(), ((BInteger)param.get(INCREMENT_DECREMENT)).getInt());
          }//case
    }//switch
	
	return limit;

  }//getLimitOfParam return BLimit Object

  static  Class loadClass(String className, boolean self)
  {  
    try 
            { 
      Class c = Class.forName(className); 

      return self ?  c : c.getComponentType(); 
    } 
    catch (ClassNotFoundException e)
    { 
      String msg = e.getMessage(); 
      throw new NoClassDefFoundError(msg); 
    } 
  }

  private final void initStores()
  {
	labelStore = new BKFLabelStore();
	limitStore = new BLimitsStore();
  }

  /**
  * constructor of the class which initialises the store objects
  *
  */
  public BKFResourceOptimization(IKFResAdditionCallback resCounterObj)
  {
    //create instances of the label store and limit store and set it
	initStores();
	//set the references of the callback pointer
	this.resourceCounterObject =  resCounterObj;
  }//constructor
  /**
  * default constructor of the class which initializes the label and limit stores
  * 
  */
  public BKFResourceOptimization()
  {
    this(new BKFResourceCounter());
  }//default constructor

  public final static Type TYPE;
  
  public final static String m_TIMED_DAYS_LABEL = decodeString(toXorChars(""));
  public final static String m_TIMED_HOURS_LABEL = decodeString(toXorChars(""));
  public final static String m_CONTINUOUS_LABEL = decodeString(toXorChars(""));
  public final static String HSParam1SlotName = decodeString(toXorChars("")); 
  public final static String HSParam2SlotName = decodeString(toXorChars(""));
  public final static String HSParam3SlotName = decodeString(toXorChars(""));

  public static final int m_IN = 0;

  public static final int m_OUT = 1;

  public static final int m_IN_OUT = 2;

  /**
  *  Temperature sensors
  *
  */
  public static final int m_TEMP_SENSORS = 3;

  /**
  *  CO2 sensors
  *
  */
  public static final int m_CO2_SENSORS = 4;

  /**
  *  Humidity sensors
  *
  */
  public static final int m_HUMID_SENSORS = 5;

  /**
  *  Temperature sensor offset 
  *
  */
  public static final int m_TEMP_SENSOR_OFFSET = 6;

  /**
  *  CO2 sensor offset
  *
  */
  public static final int m_CO2_SENSOR_OFFSET = 7;

  /**
  *  Humidity sensor offset
  *
  */
  public static final int m_HUMID_SENSOR_OFFSET = 8;

  /**
  *  Home screen option types
  * 
  */
  public static final int m_MULTI_PARAM_HS = 0;
  public static final int m_SINGLE_PARAM_HS = 1;

  /**
  * Increment or decrement step size of a parameter 
  *
  */
  public final static String INCREMENT_DECREMENT = decodeString(toXorChars(""));
  
  public final static String BITSET = decodeString(toXorChars(""));
  
  public final static String HS_PROP_NAME = decodeString(toXorChars(""));
  
  public final static String SINGLE_HS_LABEL = decodeString(toXorChars(""));
  public final static String HS_PARAM_CATEG_FACET = decodeString(toXorChars(""));
  public final static String HS_PARAM_INDEX_FACET = decodeString(toXorChars(""));
  
  /**
  * Override options
  *
  */
  //for timed days
  public final static String  OCC_MIN_DAYS = decodeString(toXorChars(""));
  public final static String  OCC_MAX_DAYS = decodeString(toXorChars(""));
  
  //for timed hrs
  public final static String  OCC_MIN_HRS = decodeString(toXorChars(""));
  public final static String  OCC_MAX_HRS = decodeString(toXorChars(""));
  public final static String  OCC_MIN_MINS = decodeString(toXorChars(""));
  public final static String  OCC_MAX_MINS = decodeString(toXorChars(""));
  
  public final static String  NET_BYPASS_PROP = decodeString(toXorChars(""));
  
  /**
  * value  for a parameter which is not configured and doesn't existe in any of the store
  *
  */
  public final static int PARAMETER_NOT_CONFIGURED = -255;
  
  /**
  *  label and limit stores
  *
  */
  BKFLabelStore labelStore;
  BLimitsStore limitStore;

  IKFResAdditionCallback resourceCounterObject;
  
  /**
  * index returned by the resource counter for the last parameter added
  */
  int paramIndex;
  
  public static boolean skipChecks = false;
  private static final String[] stringTable;

		static Class typeClass;

  static
  {
    stringTable = new String[48];
    stringTable[0] = decodeString(toXorChars(""));
    stringTable[1] = decodeString(toXorChars(""));
    stringTable[2] = decodeString(toXorChars(""));
    stringTable[3] = decodeString(toXorChars(""));
    stringTable[4] = decodeString(toXorChars(""));
    stringTable[5] = decodeString(toXorChars(""));
    stringTable[6] = decodeString(toXorChars(""));
    stringTable[7] = decodeString(toXorChars(""));
    stringTable[8] = decodeString(toXorChars(""));
    stringTable[9] = decodeString(toXorChars(""));
    stringTable[10] = decodeString(toXorChars(""));
    stringTable[11] = decodeString(toXorChars(""));
    stringTable[12] = decodeString(toXorChars(""));
    stringTable[13] = decodeString(toXorChars(""));
    stringTable[14] = decodeString(toXorChars(""));
    stringTable[15] = decodeString(toXorChars(""));
    stringTable[16] = decodeString(toXorChars(""));
    stringTable[17] = decodeString(toXorChars(""));
    stringTable[18] = decodeString(toXorChars(""));
    stringTable[19] = decodeString(toXorChars(""));
    stringTable[20] = decodeString(toXorChars(""));
    stringTable[21] = decodeString(toXorChars(""));
    stringTable[22] = decodeString(toXorChars(""));
    stringTable[23] = decodeString(toXorChars(""));
    stringTable[24] = decodeString(toXorChars(""));
    stringTable[25] = decodeString(toXorChars(""));
    stringTable[26] = decodeString(toXorChars(""));
    stringTable[27] = decodeString(toXorChars(""));
    stringTable[28] = decodeString(toXorChars(""));
    stringTable[29] = decodeString(toXorChars(""));
    stringTable[30] = decodeString(toXorChars(""));
    stringTable[31] = decodeString(toXorChars(""));
    stringTable[32] = decodeString(toXorChars(""));
    stringTable[33] = decodeString(toXorChars(""));
    stringTable[34] = decodeString(toXorChars(""));
    stringTable[35] = decodeString(toXorChars(""));
    stringTable[36] = decodeString(toXorChars(""));
    stringTable[37] = decodeString(toXorChars(""));
    stringTable[38] = decodeString(toXorChars(""));
    stringTable[39] = decodeString(toXorChars(""));
    stringTable[40] = decodeString(toXorChars(""));
    stringTable[41] = decodeString(toXorChars(""));
    stringTable[42] = decodeString(toXorChars(""));
    stringTable[43] = decodeString(toXorChars(""));
    stringTable[44] = decodeString(toXorChars(""));
    stringTable[45] = decodeString(toXorChars(""));
    stringTable[46] = decodeString(toXorChars(""));
    stringTable[47] = decodeString(toXorChars(""));

    //the type is loaded from the component type of the named array class
    Class c = BKFResourceOptimization.typeClass;
    if (c == null)
    {
      c = loadClass(decodeString(toXorChars("")), false);
      BKFResourceOptimization.typeClass = c;
    }
    TYPE = Sys.loadType(c);
  }

		private static char[] toXorChars(String rawString)
		{
			char[] chars = rawString.toCharArray();
			int length;
			//strings of two or more characters are returned unchanged, an empty one never returns
			do
			{
				length = chars.length;
				if (length >= 2) return chars;
			} while (length == 0);
			chars[0] ^= 0x6c;
			return chars;
		}   

		private static String decodeString(char[] defendedString)
		{
			int pos = 0;
			while (true)
	{
				defendedString[pos] ^= (char)"IxfPl".charAt(pos++ % 5);
				if (pos >= defendedString.length) break;
	}

			return new String(defendedString).intern();
		}
   


}//BKFResourceOptimization class ends
