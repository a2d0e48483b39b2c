package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCopyStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BDayScheduleStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEventScheduleStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOut;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOutTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFourStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumScheduleType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.Map;

import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Works on the inherited stores and on kfConfig, which collects the rebuilt configuration.
 */
public class BZioplusDeCompiler extends BZioEnhDeCompiler {

      /**
       * Assigned once in the static block from the class that loadClass resolves.
       */
      public static final Type TYPE;

      /**
       * Set by parseFileFourData and null until then, so getScheduleTypeIndex depends on that call
       * having run.
       */
      protected  BDayScheduleStore     objDayScheduleStore;
      protected  BEventScheduleStore   objEventScheduleStore;
      protected  BCopyStore      	   objCopyStore;

	    /**
	     * Lazily filled caches: each is loaded on first use and reused afterwards.
	     */
	    static Class typeClass;
	    static Class childClass;

      /**
       * Table of strings built once at class load through unmask then decode. It is indexed by
       * position throughout the class. For example, STRINGS[2] is prefixed to a numeric index to
       * form every store lookup key.
       */
      private static final String[] STRINGS = {decode(unmask("")),
              decode(unmask("")),
              decode(unmask("")),
              decode(unmask("")),
              decode(unmask("")),
              decode(unmask("")),
              decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
              decode(unmask("")), decode(unmask("")), decode(unmask("")),
              decode(unmask(""))};

      /**
       * Resolves the class through loadClass with array set to false, so the component type is
       * used. It caches that class in typeClass before turning it into the Baja type.
       */
      static
      {
            Class type = typeClass;
            if (type == null)
            {
                  type = loadClass(decode(unmask("")), false);
                  typeClass = type;
            }
            TYPE = Sys.loadType(type);
      }

          public Type getType() { return TYPE; }
    
          public  BZioplusDeCompiler() 
          {
          }

	public void fullDeCompile(BVector rootSection, BIApplication rootProeprty, Map labels, Map parameters,
			Map enumeration, Map scheduleModules, int port) {
		super.fullDeCompile(rootSection, rootProeprty, labels, parameters, enumeration, scheduleModules, port);
		
		if(bScheduleCategPresent)
		{
			 try
			   {

    		    BUtilityClass objUtilityClass = new BUtilityClass();
    		    		 
    		       // The schedule category is taken to be the last one. With a length counter of
    		       // 5, the key uses index 4.
    		       BCategoryStore objCategoryStore = (BCategoryStore) sectionOneStore.getCategoryTable();
    		       int intScheduleIndex = objCategoryStore.getLengthCounter();
    		       BCategory objScheduleCategory = (BCategory) objCategoryStore.get(STRINGS[2] +(intScheduleIndex-1));
    		       // The category's label index is then used as the key into the parameter table.
    		       // That parameter's own label index gives the display name.
    		       int intScheduleCategoryLabelIndex = (int)objScheduleCategory.getLabelIndex();
    		     
                     BParameterStore objParameterStore = (BParameterStore) sectionOneStore.getParameterTable();
                     BParameter objScheduleParam = (BParameter) objParameterStore.get(STRINGS[2] + intScheduleCategoryLabelIndex);
                     int intScheduleParamLabelIndex = (int)objScheduleParam.getLabelIndex();
                     
           // this is giving us the name of the schedule parameter by using label index
                     String strScheduleParam = ((BKFLable)labelStore.get(STRINGS[2] + intScheduleParamLabelIndex)).getLabelName();
                     
                     //Category
                     
                     BCategoryDetailsConfig objScheduleCategImpl = new BCategoryDetailsConfig();
                     // The category and its single parameter both take the schedule parameter's
                     // label name.
                     objScheduleCategImpl.setCategoryName(strScheduleParam);
                    
                     objScheduleCategImpl.setDescription(objUtilityClass.getTextFromLexicon(STRINGS[5]));
                     objScheduleCategImpl.setCategoryFacets(BFacets.make(STRINGS[4]));
    		        
                     //Parameters
                     BParamDetailsConfig objScheduleParamImpl = new BParamDetailsConfig();
                     objScheduleParamImpl.setParameterName(strScheduleParam);
                     objScheduleParamImpl.setParamFacets(BFacets.make(STRINGS[3]));
                     objScheduleParamImpl.setParameterType(BEnumParameterTypeDrpDown.DynamicValue);
                     
                     // The parameter is stored under its name inside the category, and the
                     // category under the same name in the category-parameter config. This gives a
                     // two-level lookup with one key.
                     objScheduleCategImpl.add(strScheduleParam, objScheduleParamImpl);
                     
                     kfConfig.getCategoryParameterConfig().add(strScheduleParam, objScheduleCategImpl);
                     
                     BScheduleConfig objKFScheduleConfig = kfConfig.getScheduleConfig();
                     // Zio editing is always enabled in this branch, and setViewableEditable
                     // checks this flag before touching the schedule entries.
                     objKFScheduleConfig.setScheduleEditableByZio(true);
    		    
                     boolean tenantEditable = false;
                     // The editable value is truncated to int, and only exactly 1 counts. For
                     // example, 2 or 0 leave tenant editing off.
                     int tenantEdit = (int)objScheduleParam.getEditable();
                     if(1 == tenantEdit)
                    	 tenantEditable = true;
                     
                     objKFScheduleConfig.setScheduleEditableByTenant(tenantEditable);
                     
                     BWMConfig objScheduleWM = (BWMConfig)sectionTwoStore.getWMConfig();
                     // the last property of the WM config holds the tenant viewable flag
                     Property[] properties = objScheduleWM.getPropertiesArray();
                     // Relies on property order: an empty property array would throw here, and the
                     // catch below would handle it.
                     Property property = properties[properties.length - 1];
                     boolean tenantViewable = false;
                     // Viewable only when the float equals 1 exactly; any other value, such as
                     // 0.5, gives false.
                     float viewable = objScheduleWM.getFloat(property);
                         if(1 == viewable)
                     	tenantViewable = true;
                         objKFScheduleConfig.setScheduleViewableByTenant(tenantViewable);
                     
                     // The index comes from the sizes of the copy and day-schedule tables saved by
                     // parseFileFourData.
                     objKFScheduleConfig.setScheduleType(BEnumScheduleType.make(getScheduleTypeIndex()));
    		   
             }
    		    
             catch (Exception e)
             {
                // Any failure in the block is logged at trace level and swallowed. Settings made
                // before the failing step stay in kfConfig.
                BUtilityClass.LOG.trace(e.getMessage(), e);
                   }
		 }
		
	}

    /**
     * After the parent's handling, the tenant flags for the schedule are adjusted from the WM
     * config. This happens only when the schedule is Zio-editable.
     */
    protected void setViewableEditable(BWMConfig objWMConfig){
    	
        super.setViewableEditable(objWMConfig);
    	
    	BUtilityClass objUtilityClass = new BUtilityClass();
    	BCategoryParameterConfig objKFConfig = kfConfig.getCategoryParameterConfig();
    	String strKey = objUtilityClass.getTextFromLexicon(STRINGS[1]);
    	
    	BScheduleConfig objScheduleConfig = kfConfig.getScheduleConfig();
    	if(objScheduleConfig.getScheduleEditableByZio())
    	{
    		// Assumes both the category and the parameter exist under strKey; otherwise the casts
    		// or the inner get fail, and nothing here catches that.
    		BParamDetailsConfig objSchedule = (BParamDetailsConfig)((BCategoryDetailsConfig)objKFConfig.get(strKey)).get(strKey);
    		
    		 // Class resolved on first call and cached in childClass, so later calls skip the
    		 // lookup.
    		 Class childType = childClass;
    		 if(childType == null)
    		 {
    			 childType = loadClass(STRINGS[0], false);
    			 childClass = childType;
    		 }
    		 // Only the last child of that type decides the flags. With no such children, the
    		 // schedule settings are left as they are.
    		 Object objArray[] = objWMConfig.getChildren(childType);
    		 if(objArray.length > 0)
             {
                 BFloat myFloat = (BFloat)objArray[objArray.length - 1];
                 // Exactly 1.0 turns tenant viewing on but leaves the editable flags unchanged.
                 // Any other value clears both viewing and editing at the schedule and parameter
                 // levels.
                 if(1.0F == myFloat.getFloat())
                 {
    				objScheduleConfig.setScheduleViewableByTenant(true);
                	objSchedule.setViewableByTenant(true);
                 }
                 else
                 {
                	objScheduleConfig.setScheduleViewableByTenant(false);
                	objScheduleConfig.setScheduleEditableByTenant(false);
                	objSchedule.setViewableByTenant(false);
                	objSchedule.setEditableByTenant(false);
                 }
             }
    	}
    	
    }

     /**
      * The parent parses first, then the four stores are cached. objHomeScreenTimeOutTableStore is
      * an inherited field that addHomeScreen reads for refresh rates.
      */
     protected void parseFileFourData(BKFFileSectionFourStore objSectionFourStore)
    {
      super.parseFileFourData(objSectionFourStore);  
      objDayScheduleStore = (BDayScheduleStore)objSectionFourStore.getDayScheduleStore();
      objEventScheduleStore  = (BEventScheduleStore)objSectionFourStore.getEventScheduleStore();
      objCopyStore = (BCopyStore)objSectionFourStore.getCopyStore();
      objHomeScreenTimeOutTableStore  = (BHomeScreenTimeOutTableStore)objSectionFourStore.getHomeScreenTimeOutTableStore();
    }

    // derives the schedule type index from the copy and day schedule table sizes, -1 when none matches
    private final int getScheduleTypeIndex()
    {
        // For example, with no copy entries and 8 day schedules the result is 0, and with 7 it is
        // 1. With copy entries, 3 day schedules gives 2 and 2 gives 3. Any other combination, such
        // as copy entries with 8 day schedules, gives -1.
        int intCopyTableSize = objCopyStore.getLengthCounter();
        int intDayScheduleTableSize = objDayScheduleStore.getLengthCounter();
        if(intCopyTableSize == 0)
        {
            if(intDayScheduleTableSize == 8)
                return 0;
            if(intDayScheduleTableSize == 7)
               return 1;
            return -1;
        }
        if(intDayScheduleTableSize == 3)
            return 2;
        if(intDayScheduleTableSize == 2)
           return 3;
       return -1;
    }
    
    /*-
    Calculates the accumulated number of parameters per category and flags
    unused categories and the presence of the schedule category
    */
	protected void populateAccumulativeNoOfParamsForCategory(BCategoryStore
	    objCategoryStore)
	{
	
	    // With no categories the method returns early, leaving accumulatedParamCounts and both
	    // flags as they were.
	    int intCategorySize = objCategoryStore.getLengthCounter();
	
	    if(intCategorySize == 0) return ;
	
	    // Each entry is the running total up to and including that category. Counts 3, 2, 4 give
	    // 3, 5, 9, so category i's parameters end just before entry i.
	    accumulatedParamCounts = new int[intCategorySize];
	    for(int intCategIndex = 0; intCategIndex < intCategorySize; intCategIndex++)
	    {
	        BCategory objCategory = (BCategory)objCategoryStore.get(STRINGS[2] +intCategIndex);
	        int intNoOfParams = (int)objCategory.getNoOfParameters();
	        float fltCategoryLabel = objCategory.getLabelIndex();
	        if(intCategIndex == 0)
	            accumulatedParamCounts[intCategIndex] = intNoOfParams;
	        else
	            accumulatedParamCounts[intCategIndex] = accumulatedParamCounts[intCategIndex - 1] + intNoOfParams;
	         
	        // Flags are only ever set to true here, never reset to false.
	        if(fltCategoryLabel == 255F)
	            hasUnusedCategory = true;
	        
	        if(intNoOfParams == 254)
	        	bScheduleCategPresent = true;
	    }
	
	}

	    /**
	     * Builds a fresh home-screen config, one entry per row of the options table. It uses
	     * accumulatedParamCounts, homeScreenBoundary and the time-out store, then replaces the
	     * home-screen config in kfConfig.
	     */
	    protected void addHomeScreen(BKFFileSectionOneStore ObjSectionOneStore, BWMConfig objWMConfig)
	    {
	
	        BHSOptionsStore objHsOptionsStore = (BHSOptionsStore)ObjSectionOneStore.getHSOptionsTable();
	        BParameterStore   objParameterStore  = (BParameterStore)ObjSectionOneStore.getParameterTable();
	        BCategoryStore    objCategoryStore = (BCategoryStore)ObjSectionOneStore.getCategoryTable();
	        
	     // homeScreenBoundary is the accumulated parameter count before the trailing categories
	        if(hasUnusedCategory){

	        	// Skips the trailing categories: the third from last with a schedule category, the
	        	// second from last without. For totals 3, 5, 9, 10 the boundary is 5 with a
	        	// schedule and 9 without. Without an unused category the boundary keeps its
	        	// earlier value.
	        	if(bScheduleCategPresent)
	        	{
	        		int intIndex = 3;
	        		homeScreenBoundary = accumulatedParamCounts[accumulatedParamCounts.length - intIndex];
	        	}
	        	if(!bScheduleCategPresent)
	        	{
		        	int intIndex = 2;
		        	homeScreenBoundary = accumulatedParamCounts[accumulatedParamCounts.length - intIndex];    		
	        	}
	        }
	        
	        BHomeScreenConfig objHomeScreenConfig    = new BHomeScreenConfig();
	        // The current home screen is a 0-based option index and is compared directly with the
	        // loop index.
	        int intDefaultHomeScreen = (int)objWMConfig.getCurrentHomeScreen();

	        //Iterating through HsOptionsTable
	        for(int intHomeScreenOptionIndex = 0; intHomeScreenOptionIndex < objHsOptionsStore.getLengthCounter(); intHomeScreenOptionIndex++)
	        {
	            BHSOptions objHSOption = (BHSOptions)objHsOptionsStore.get(STRINGS[2] + intHomeScreenOptionIndex);
	
	            //Creating data structure for Home Screen , Home Screen Details and Group Config , Parameter Config
	            
	            BHomeScreenDetailsConfig objHomeScreenDetailsConfig = new BHomeScreenDetailsConfig();
	            
	            // Display names are 1-based, so option 0 is named with suffix 1, while the key
	            // added at the end of the loop keeps the 0-based index.
	            objHomeScreenDetailsConfig.setHomescreenName(STRINGS[6]+(intHomeScreenOptionIndex+1));
	    
	            if(intDefaultHomeScreen == intHomeScreenOptionIndex) 
	            	objHomeScreenDetailsConfig.setSetAsDefault(true);
	          
	            //For Home Screen Options
	    
	            int intLeftHandSideSlot = (int)objHSOption.getLeftIndex();
	            int intRightHandSideSlot = (int)objHSOption.getRightIndex();
	            int intMiddleSection = (int)objHSOption.getMiddleIndex();
	          
	            BBitSet bitSet = null;
	            String homeScreenEntityCategoryName = null;
	            ArrayList bitSetList = new ArrayList();
	            
	            // Both side slots unused and a middle slot set makes a middle-only option of type
	            // 1 that stores the middle parameter's label. The middle block further down still
	            // runs for it.
	            if((intLeftHandSideSlot == intRightHandSideSlot) && (intLeftHandSideSlot == 255) && (intMiddleSection != 255))
	            {
	                BParameter objParameter = (BParameter)objParameterStore.get(STRINGS[2] + intMiddleSection);
	                objHomeScreenDetailsConfig.setOptionType(1);
	                BString labelName = BString.make(((BKFLable)labelStore.get(STRINGS[2] + (int)(objParameter.getLabelIndex()))).getLabelName().toString());
	                objHomeScreenDetailsConfig.add(STRINGS[8], labelName);
	                
	            }
	            else
	            {
	                objHomeScreenDetailsConfig.setOptionType(0);
	                // Type 0 covers every other combination, including all three slots unused.
	                if(intLeftHandSideSlot != 255) // 255 marks an unused slot
	                {
	                    BParameter objParameter = (BParameter)objParameterStore.get(STRINGS[2] + intLeftHandSideSlot);
	                    getParameterBitSet(objParameter);
	                    int intActualParameterIndex = intLeftHandSideSlot;
	                    float fltParamID = objParameter.getPVID();
	                    
	                    // Below the boundary, the owning category is the first whose running total
	                    // exceeds the slot. With totals 3, 5, 9, slot 4 falls in category 1. If
	                    // none matches, the name keeps its earlier value.
	                    if(intLeftHandSideSlot < homeScreenBoundary){
	                        for(int intCategorySlot = 0;; intCategorySlot++)
	                        {
	                            if(intCategorySlot >= accumulatedParamCounts.length)
	                                break;
	                            if(intLeftHandSideSlot < accumulatedParamCounts[intCategorySlot])
	                            {
	                                BCategory objCategory = (BCategory)objCategoryStore.get(STRINGS[2] + intCategorySlot);
	                                homeScreenEntityCategoryName = ((BKFLable)labelStore.get((STRINGS[2] + (int)objCategory.getLabelIndex()))).getLabelName().toString(); 
	                                break;
	                            }
	                        } 
	                    }
	                    else{
	
	                    	// At or above the boundary the parameter is found by its PVID. The
	                    	// list holds the real parameter index and then the category name. An
	                    	// empty list keeps the slot index and the current name.
	                    	ArrayList temp = getActualCategName(fltParamID, objCategoryStore, objParameterStore);
	                    	if(temp.size()!= 0){	
	                        	intActualParameterIndex = (Integer)temp.get(0);
	                        	homeScreenEntityCategoryName =  (String)temp.get(1);
	                    	}
	                   }
	                  
	                    // Looks up the configured parameter by category name and by the label of
	                    // the resolved parameter. Only the newCopy result receives the bit set and
	                    // is added to the entry.
	                    BParamDetailsConfig objActualGroupParam = getActualParameter(homeScreenEntityCategoryName, ((BKFLable)labelStore.get((STRINGS[2] + (int)((BParameter)(objParameterStore.get(STRINGS[2] + intActualParameterIndex))).getLabelIndex()))).getLabelName().toString());
	                    if(objActualGroupParam != null){
		                    objActualGroupParam = (BParamDetailsConfig)objActualGroupParam.newCopy();
		                    BBitSet btPrgBitSet = getParameterBitSet(objParameter);
							// Bit sets from every slot that matched are gathered for the combined
							// set built after the slots.
							bitSetList.add(btPrgBitSet);//for preparing the superBitset
	
		                    objActualGroupParam.setParameterBitset(btPrgBitSet);
		                    objHomeScreenDetailsConfig.add(STRINGS[7], objActualGroupParam);
	                    }
	                   
	                    // The category facet is applied to the left slot whether or not a
	                    // parameter was added above.
	                    BFacets objActualParameterFacet = BFacets.make(STRINGS[12], homeScreenEntityCategoryName);
	                    objHomeScreenDetailsConfig.setFacets(objHomeScreenDetailsConfig.getSlot(STRINGS[7]), objActualParameterFacet);
	                }
	
	                // Same resolution as the left slot. homeScreenEntityCategoryName is shared
	                // across the slots of one option, so an unmatched slot reuses the name found
	                // for an earlier slot.
	                if(intRightHandSideSlot != 255)
	                {
	                    BParameter objParameter = (BParameter)objParameterStore.get(STRINGS[2] + intRightHandSideSlot);
	                    int intActualParameterIndex = intRightHandSideSlot;
	                    float fltParamID = objParameter.getPVID();
	                    // At or above the boundary, resolution goes through the PVID lookup, as
	                    // for the left slot.
	                    if(intRightHandSideSlot >= homeScreenBoundary)
	                    {
	                    	
	                    	ArrayList temp = getActualCategName(fltParamID, objCategoryStore, objParameterStore);
	                    	if(temp.size()!= 0){
		                    	intActualParameterIndex = (Integer)temp.get(0);
		                    	homeScreenEntityCategoryName = (String)temp.get(1);
	                    	}
	                    	
	                    }
	                    else{
	                        // Below the boundary, categories are scanned in order until a running
	                        // total exceeds the slot index.
	                        int intCategorySlot = 0;
	                        while(true)
	                        {
	                            if(intCategorySlot >= accumulatedParamCounts.length)
	                                break;
	                            if(intRightHandSideSlot < accumulatedParamCounts[intCategorySlot])
	                            {
	                                BCategory objCategory = (BCategory)objCategoryStore.get(STRINGS[2] + intCategorySlot);
	                                homeScreenEntityCategoryName = ((BKFLable)labelStore.get((STRINGS[2] + (int)objCategory.getLabelIndex()))).getLabelName().toString();
	                                break;
	                            }
	                            intCategorySlot++;
	                        }
	                    }
	                    BParamDetailsConfig objActualGroupParam = getActualParameter(homeScreenEntityCategoryName, ((BKFLable)labelStore.get((STRINGS[2] + (int)((BParameter)(objParameterStore.get(STRINGS[2] + intActualParameterIndex))).getLabelIndex()))).getLabelName().toString());
	                    if(objActualGroupParam != null){
							objActualGroupParam = (BParamDetailsConfig)objActualGroupParam.newCopy();
		                    BBitSet prgBitSet = getParameterBitSet(objParameter);
							bitSetList.add(prgBitSet);//for preparing the superBitset
	
		                    objActualGroupParam.setParameterBitset(prgBitSet);
		                    objHomeScreenDetailsConfig.add(STRINGS[13], objActualGroupParam);
	                    }
	                   
	                    BFacets objActualParameterFacet = BFacets.make(STRINGS[12], homeScreenEntityCategoryName);
	                    objHomeScreenDetailsConfig.setFacets(objHomeScreenDetailsConfig.getSlot(STRINGS[13]), objActualParameterFacet);
	                }
	            }
	    
	            // Runs for type 1 and type 0 options alike whenever the middle slot is set.
	            if(intMiddleSection != 255)
	            {
	                BParameter objParameter = (BParameter)objParameterStore.get(STRINGS[2] + intMiddleSection);
	                int intActualParameterIndex = intMiddleSection;
	                // The boundary split is the same as for the side slots: PVID lookup at or
	                // above it, running-total scan below it.
	                if(intMiddleSection >= homeScreenBoundary){
	                	
	                	ArrayList temp = getActualCategName(objParameter.getPVID(), objCategoryStore, objParameterStore);
	                	if(temp.size()!= 0){
		                	intActualParameterIndex = (Integer)temp.get(0);
		                	homeScreenEntityCategoryName = (String)temp.get(1);
	                	}
	                    
	                }
	                else
	                {
	                    int intCategorySlot = 0;
	                    while(true)
	                    {
	                        if(intCategorySlot >= accumulatedParamCounts.length)
	                            break;
	                        if(intMiddleSection < accumulatedParamCounts[intCategorySlot])
	                        {
	                            BCategory objCategory = (BCategory)objCategoryStore.get(STRINGS[2] + intCategorySlot);
	                            homeScreenEntityCategoryName = ((BKFLable)labelStore.get((STRINGS[2] + (int)objCategory.getLabelIndex()))).getLabelName().toString();
	                            break;
	                        }
	                        intCategorySlot++;
	                    } 
	                }
	                // The same name-and-label lookup as for the side slots, placed under the
	                // middle key.
	                BParamDetailsConfig objActualGroupParam = getActualParameter(homeScreenEntityCategoryName, ((BKFLable)labelStore.get((STRINGS[2] + (int)((BParameter)(objParameterStore.get(STRINGS[2] + intActualParameterIndex))).getLabelIndex()))).getLabelName().toString());
	                if(objActualGroupParam != null){
	                    objActualGroupParam = (BParamDetailsConfig)objActualGroupParam.newCopy();
	                    BBitSet prgBitSet = getParameterBitSet(objParameter);
						bitSetList.add(prgBitSet);//for preparing the superBitset
	
	                    objActualGroupParam.setParameterBitset(prgBitSet);
	                    objHomeScreenDetailsConfig.add(STRINGS[11], objActualGroupParam);
	                }
	                
	                BFacets objActualParameterFacet = BFacets.make(STRINGS[12], homeScreenEntityCategoryName);
	                objHomeScreenDetailsConfig.setFacets(objHomeScreenDetailsConfig.getSlot(STRINGS[11]), objActualParameterFacet);
	            }
	           
	            // Combines up to three slot bit sets into one. The list is empty when no slot
	            // produced a parameter.
	            bitSet = BKFResourceOptimization.getSuperBitSet(bitSetList);
	            objHomeScreenDetailsConfig.add(STRINGS[10], bitSet);
	           
	            //For Home Screen Refresh Rate 
	    
	            int intHomeScreenUpdateRate = Math.round((((BHomeScreenTimeOut)objHomeScreenTimeOutTableStore.get(STRINGS[2] + intHomeScreenOptionIndex)).getTimeOutValue()) * 0.094F);
	            objHomeScreenDetailsConfig.setHomeScreenUpdateRate(intHomeScreenUpdateRate);
	            
				// Entries are keyed by STRINGS[9] plus the 0-based option index.
				objHomeScreenConfig.add(STRINGS[9] + intHomeScreenOptionIndex, objHomeScreenDetailsConfig);
	       	}
	
	    // Replaces the home-screen config only after all options are built. With no option rows,
	    // the config is empty.
	    kfConfig.setHomeScreenConfig(objHomeScreenConfig);
	    
	}

    // resolves a class by name; for a non-array lookup the component type of the named array class is returned
    static Class loadClass(String name, boolean array)
    {
        try
        {
            // With array set to true the named class itself is returned. Otherwise it is the
            // component type, which is null for a class that is not an array.
            Class type = Class.forName(name);
            if(!array)
                type = type.getComponentType();
            return type;
        }
        catch (ClassNotFoundException e)
        {
            // A missing class becomes a NoClassDefFoundError carrying the same message, so callers
            // in static initialisation see an Error rather than a checked exception.
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    // first stage of the string decoding; a single character gets an extra mask
    private static char[] unmask(String text)
    {
        char[] chars = text.toCharArray();
        int length;
        do
        {
            length = chars.length;
            // Arrays of two or more characters come back unchanged, and only a single character is
            // xored here.
            if(length >= 2)
                return chars;
        } while(length == 0);
        chars[0] ^= 0xb;
        return chars;
    }

    // second stage of the string decoding; xors each character with a rotating key
    private static String decode(char[] chars)
    {
        int index = 0;
        do
        {
            int key;
            // The key is chosen by position modulo 5 from five fixed values, so the pattern
            // repeats every five characters. For example, index 7 uses the key for 7 % 5 = 2,
            // which is 43.
            switch(index % 5)
            {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while(index < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
    }
