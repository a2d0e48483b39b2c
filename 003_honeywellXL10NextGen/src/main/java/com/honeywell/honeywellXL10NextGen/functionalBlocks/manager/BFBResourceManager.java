/*
 * Keeps a controller's memory and RAM-pool accounting current as function blocks and links are
 * added to or removed from a macro's logic. calculateAndSetMemory is the entry point and
 * dispatches on the kind of change to a block-add, block-remove, link-add or link-remove routine.
 * Each routine finds the root macro, reads per-type block details from the controller model,
 * counts parameters from slot facets, and pushes signed deltas into the root macro's resource
 * manager. Parameter identifiers that several blocks share are reference-counted in the resource
 * manager's param-map component, so only the first add or the last remove of an identifier counts
 * as a change.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.manager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStageDriver;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A Baja component that holds no per-instance state: every count it changes lives in the resource
 * manager or param-map component it reaches through the macro it is given, plus the static
 * guardFlag.
 */
public class BFBResourceManager extends BComponent implements BIFBResourceManager
{

    /**
     * Built once at class load, each entry passing through decodeChars and then decodeString.
     * Methods read it only by position: as facet keys, slot names, type names to compare against,
     * detail keys for getFBDetails, operation tags and a log message. Reordering entries silently
     * changes what every method reads.
     */
    private static final String[] encodedStrings = {
    	BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), 	// 0
    	BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")),	// 1
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")),  // 2
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), 	// 3
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")),	// 4
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 5
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 6
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 7
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")),  // 8
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")),  // 9
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 10
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 11
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 12
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 13
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 14
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 15
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 16
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 17
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), //18
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), //19
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), //20
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 21
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 22
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), //23
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 24
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 25
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 26
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 27
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 28
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), // 29
        BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")) // 30
    };
    
    /**
     * Returns the static TYPE, so every instance reports the one type registered in the static
     * block below.
     */
    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE; 
    static
    {
        // The class is resolved only once and cached in typeClass. Because loadClass is called
        // with false, the cached value is the component type of the named class.
        Class class1 = BFBResourceManager.typeClass;
        if(class1 == null)
            BFBResourceManager.typeClass = class1 = BFBResourceManager.loadClass(BFBResourceManager.decodeString(BFBResourceManager.decodeChars("")), false);
        // Registers the resolved class with the Baja type system; if loadClass fails, the
        // NoClassDefFoundError aborts class initialisation.
        TYPE = Sys.loadType(class1);
    }

    
   /**
    * Returns an error or status code. It is the updateObjectMemory status for block addition and
    * the allocateLinkMemory code for link addition. Block and link removal return 0, because
    * neither release routine sets a nonzero value. A modifiedEnum outside the four handled kinds
    * changes nothing and returns 0.
    */
   public int calculateAndSetMemory(BComponent object, BComponent functionalBlock, 
		     BIMacro macro, BLogicModifiedEnum modifiedEnum, BWidget widget,
		       Slot sourceSlot, BComponent destinationObject, Slot destinationSlot)
   {
	   int ret = 0;
	   
	   if(modifiedEnum == BLogicModifiedEnum.xl10_AdditionOfBlock)
	       ret = updateObjectMemory(object, functionalBlock, macro, widget);
	   else if (modifiedEnum == BLogicModifiedEnum.xl10_RemovalOfBlock)
		   ret = releaseBlockMemory(object, (BValue) functionalBlock, macro, widget);
	   else if (modifiedEnum == BLogicModifiedEnum.xl10_AdditionOfLink)
		   ret = allocateLinkMemory(functionalBlock, macro, sourceSlot, destinationObject, destinationSlot);
	   else if (modifiedEnum == BLogicModifiedEnum.xl10_RemovalOfLink)
		   ret = releaseLinkMemory(functionalBlock, macro, sourceSlot, destinationObject, destinationSlot); 
	   return ret;
   }	   
  
   
   /**
    * Releases a deleted block's memory. Blocks whose type name matches table entry 9 or 10 go to
    * dedicated routines and return before the controller-info check. For any other block, slots
    * are counted by their numeric facet option, and those counts plus the type's block count are
    * subtracted from the resource manager. Any exception is swallowed and 0 is returned, so a
    * partial release is never reported.
    */
   private final int releaseBlockMemory(BComponent source, BValue FBObject, BIMacro macro, BWidget widget)
{ 
   int result = 0;
   
try
{
	   int updateParams = 0;		
	      
	    // The root macro owns both the controller model and the resource manager that holds the
	    // counts.
	    BIMacro rootHostRef = BUtilityClass.getRootMacroItem(macro);
	    IControllerSpecificInfo info = BUtilityClass.getModelFactoryReference(rootHostRef.getControllerModel()).
	    	                             getControllerSpecificInfo();
	    
	    BIResourceManager resourceManager = BUtilityClass.getRootMacroItem(macro).getResourceManagerObject();
	    
	    String blockType = FBObject.getType().getTypeName();
	    
	    // compareToIgnoreCase returning 0 means the two names are equal when case is ignored.
	    if(blockType.compareToIgnoreCase(encodedStrings[9]) == 0)
	    {
	    	releaseValueMemory((BValue)FBObject, null);
	    	if(((BComponent)rootHostRef).getParent() instanceof ISpyderDevice)
		    {
	    		// NvRam is flagged as modified only when the root macro sits directly under an
	    		// ISpyderDevice.
	    		BUtilityClass.setControlNvRamModified(rootHostRef, null, true);
		    }
	    	
	    	return 0;
	    }
	    
	    else if(blockType.compareToIgnoreCase(encodedStrings[10]) == 0)
	    {
	    	removeAlarmRelatedMemory((BValue)FBObject, null);
	    	return 0;
	    }
	    	
	    // Without controller-specific info the block count cannot be read, so general blocks free
	    // nothing. The two special types above do not need this check, because their routines
	    // fetch the info themselves.
	    if(info == null)
	    	return 0;
	    
	    	
	    int userDefParamCount = 0;
			    
	    int overRideParamCount = 0;
	      
	    Slot[] propertySlots = ((BComponent)FBObject).getSlotsArray();
	    String facetNumeric = null;
	    int option = 8;
	     BFacets facets = null;
	     
	     for(int n = 0; n  < propertySlots.length; n++)
	     {
	           facets = propertySlots[n].getFacets();
	           
	           try
	           {
	                // The option is reset to 8 for every slot, so a slot without the facet does
	                // not inherit the previous slot's value. Since 8 matches none of 4, 5 or 6,
	                // such a slot is not counted.
	                option = 8;
	                facetNumeric = facets.gets(encodedStrings[3], null);
	                if(facetNumeric != null)
	           		option = Integer.parseInt(facetNumeric);
	           
	           // Worked cases: option 4 or 5 counts only when the slot carries the userDefined2
	           // flag, while 6 always counts. For example, slots with options 4 (flagged), 5
	           // (unflagged) and 6 give updateParams = 2.
	           if(option == 4)	           	
	           	 if(Flags.isUserDefined2((BComponent)FBObject, propertySlots[n]))
	           		 updateParams++;
	               if(option == 5)		           	
	                  if(Flags.isUserDefined2((BComponent)FBObject, propertySlots[n]))
	               		updateParams++;
      		 
	    	   if(option == 6)
	    		   updateParams++;
	    } catch(Exception ex){}
	   }
	     			    	     
	     if((updateParams > 0) && (((BComponent)rootHostRef).getParentComponent() instanceof ISpyderDevice))
    	 	BUtilityClass.setControlNvRamModified(rootHostRef, null , true);
	     
		// The block count is parsed from the detail string stored under entry 0 for this type
		// name. A non-numeric detail throws into the outer catch, so nothing is freed, even though
		// NvRam may already be flagged above.
		int blocks = Integer.parseInt( info.getFBDetails(FBObject.getType().getTypeName(), encodedStrings[0]));
		 
	   // The override and user-defined counts are still 0 at this point, so only update parameters
	   // and the block count are released.
	   resourceManager.freeActualDeletedMemory(overRideParamCount, userDefParamCount, 0, updateParams, blocks);
	   	      
	   // Both of the first two pool counts drop by the block count; for example, blocks = 3 passes
	   // (-3, -3, 0, 0, 0, 0).
	   resourceManager.setRamPoolCount(-blocks, -blocks, 0, 0, 0, 0);
	   
	   BStatusNumeric desc = null;
	   
	    
	   // One used block is returned unless the type's entry-1 detail equals entry 2. The following
	   // if is a separate statement: a setpoint calculator with custom setpoints returns one more,
	   // so such a block can release 2.
	   if(info.getFBDetails(FBObject.getType().getTypeName(), encodedStrings[1]).compareToIgnoreCase(encodedStrings[2]) != 0)
		   resourceManager.setUsedBlockCount(-1);

		   
		   if (FBObject instanceof BTemperatureSetpointCalculator)
			   if(((BTemperatureSetpointCalculator)FBObject).isCustomSetPointsConfigured())
				   resourceManager.setUsedBlockCount(-1);
			   
	   return 0;
	} catch(Exception e){}
	return result;
  }
   

   /**
    * Releases memory for blocks matching entry 9. It is not wrapped in a try, so a missing slot or
    * a wrong cast throws back into releaseBlockMemory, whose catch swallows it.
    */
   private final void releaseValueMemory(BValue FBObject, BComponent[] resultComponent)
   {
	   int bytesDelete = 0;
	   int paramsDelete = 0;
	
	   int expValues = 0;
	   int intervals = 0;
	   
	   BStatusNumeric status = null;
	   BEnumRange range = null;
	   int type = 0;
	   
	   Slot sourceSlot  = ((BComponent)FBObject).getSlot(encodedStrings[29]);
	   status = (BStatusNumeric)((BComponent)FBObject).get(encodedStrings[30]); 
	   // The numeric value of the entry-30 slot is truncated to an int and drives every size
	   // computed below.
	   int spares = (int)status.getValue();
	   
	   if(spares > 0)
	   {
		   // bytesDelete is spares/8 rounded up. For example, spares = 12 gives 1 + 1 = 2, and
		   // spares = 16 gives exactly 2.
		   bytesDelete = (int)spares/8;
		   
		   if(spares%8 != 0)
			   bytesDelete += 1;
	   }
	   
	   // One parameter is released only when spares exceeds 5.
	   if(spares > 5)
		   paramsDelete = 1;
	   
	   BFacets facets = sourceSlot.getFacets();
	   
	   
	   int selectedTag = (int)((BStatusNumeric)((BComponent)FBObject).get(encodedStrings[29])).getValue();
       BEnumRange desc = (BEnumRange)facets.get(encodedStrings[27]);
       
       // The entry-29 slot's numeric value is treated as an ordinal into the enum range stored
       // under facet key 27, and the tag found there selects whether intervals equals spares.
       String blockType = desc.getTag(selectedTag);
		
		if(blockType.compareToIgnoreCase(encodedStrings[28]) == 0)
			intervals = spares;
		
		// bytes is spares/8 rounded down plus one, which differs from bytesDelete on exact
		// multiples. For example, spares = 16 gives bytes = 3 but bytesDelete = 2, and spares = 12
		// gives 2 for both.
		int bytes = (int) spares/8;
	     bytes++;
		   
	     // The block's direct parent must be a BIMacro, or this cast throws.
	     BIMacro rootMacro = BUtilityClass.getRootMacroItem((BIMacro)((BComponent)FBObject).getParent());
	     IControllerSpecificInfo xl10_ConrollerInfo = BUtilityClass.getModelFactoryReference (rootMacro.getControllerModel()).
	     getControllerSpecificInfo();
	     	     
	     // intervals is always at least 1. With spares = 12 and a matching tag it is 13; otherwise
	     // it is 1.
	     intervals++;
	     int blocks = Integer.parseInt( xl10_ConrollerInfo.getFBDetails(FBObject.getType().getTypeName(), encodedStrings[0]));
	     BIResourceManager resourceManager = BUtilityClass.getRootMacroItem((BIMacro)((BComponent)FBObject).
                getParent()).getResourceManagerObject();

	     resourceManager.freeActualDeletedMemory(paramsDelete, bytesDelete, expValues, intervals, blocks);
	    
	     // The first pool count drops by four per released parameter plus the bytes and blocks.
	     // For example, paramsDelete = 1, bytesDelete = 2 and blocks = 1 give -7.
	     resourceManager.setRamPoolCount(-((paramsDelete*4)+(bytesDelete)+blocks), -blocks, 0, 0, 0, 0);
	    
	     resourceManager.setUsedBlockCount(-bytes);
  }
   
   
   /**
    * Releases memory for blocks matching entry 10. Each slot's facet key 3 can add to intervals.
    * The parameter and byte counts stay 0, so the pool drop equals the block count.
    */
   public void removeAlarmRelatedMemory(BValue FBObject, BComponent[] resultComponent)
   {
	   int bytesDelete = 0;
	   int paramsDelete = 0;
	 
	   int expValues = 0;
	   int intervals = 0;
	   int tempValues = 0;
	   
	   BFacets facets = null;
	   Slot sourceSlot = null;
	   BComponent objToBeDeleted = (BComponent)FBObject;
	   
	   if(objToBeDeleted != null)
	   {
		   BIMacro rootMacro = BUtilityClass.getRootMacroItem((BIMacro)((BComponent)FBObject).getParent());
		   BIResourceManager resourceManager = rootMacro.getResourceManagerObject();
		   
		   Slot[] slots = objToBeDeleted.getSlotsArray();
		   BFacets desc = null;
		   int type = 8;
		   String facetNumeric = null;
		   
		   for(int index =0; index < slots.length; index++)
		   {
			   desc = slots[index].getFacets();
			   
			   try
	           {
	                // A slot without the facet yields null here, so the comparison below throws
	                // and the catch skips that slot.
	                facetNumeric = desc.gets(encodedStrings[3], null);
	                if(facetNumeric.compareToIgnoreCase("") == 0)
		           	 if(Flags.isUserDefined2((BComponent)objToBeDeleted, slots[index]))
		           		 intervals++;
	                if(facetNumeric.compareToIgnoreCase("") == 0)		           	
		           	  if(Flags.isUserDefined2((BComponent)objToBeDeleted, slots[index]))
		           		intervals++;
	                if(facetNumeric.compareToIgnoreCase("") == 0)
	                	intervals++;
	                	
	           } catch(Exception ex){}
	          }
		   
		   IControllerSpecificInfo xl10_ConrollerInfo = BUtilityClass.getModelFactoryReference (rootMacro.getControllerModel()).
		   getControllerSpecificInfo();
		   // A non-numeric block detail throws out of this public method, because only the slot
		   // loop is guarded.
		   int blocks = Integer.parseInt( xl10_ConrollerInfo.getFBDetails(FBObject.getType().getTypeName(), encodedStrings[0]));
			 
		   resourceManager.freeActualDeletedMemory(paramsDelete, bytesDelete, expValues, intervals, blocks);
		   	      
		   resourceManager.setRamPoolCount(-((paramsDelete*4)+(bytesDelete)+blocks), -blocks, 0, 0, 0, 0);
		   
		   if(xl10_ConrollerInfo == null)
			   return;
		   
		   if(xl10_ConrollerInfo.getFBDetails(FBObject.getType().getTypeName(), encodedStrings[1]).compareToIgnoreCase(encodedStrings[2]) != 0)
			   resourceManager.setUsedBlockCount(-1);
	   }
	   
	   if(BUtilityClass.guardFlag != 0)
		   guardFlag++;
  }
   
 
  /**
   * Releases memory when a link is removed. The alarm adjustment runs first whatever else happens.
   * Counting then happens only if no knob on the source slot still reaches a valid target, and the
   * counts are subtracted by category: 0 for encoded parameters, 1 for key values, 2 for update
   * parameters and 3 for parameter-map releases.
   */
  private final int releaseLinkMemory(BComponent sourceFB, BIMacro macro, Slot sourceSlot, BComponent destinationObject, Slot destinationSlot)
   {
	  int result = 0;
	  
	  if (destinationObject instanceof BAlarm)
 		result = allocateAlarmMemory(destinationObject, encodedStrings[8]);
	 	  
	  BIMacro rootMacro = BUtilityClass.getRootMacroItem(macro);
	    
	  // A wall module's link from the slot named by entry 5 is never charged, so nothing is
	  // released for it.
	  if (sourceFB instanceof BWallModule)
	     if((sourceSlot.getName()).equalsIgnoreCase(encodedStrings[5]))
		    return noMemoryNeeded();
	          
	  int updateParams = 0;	
      int paramsDeleted = 0;
      int keyValues = 0;
      int encodedParams = 0;
      int blocks = 0;
      
      BIApplicationManager info = null;
      
        // When the source has no knobs left at all, its shared parameter identifiers are
        // dereferenced; paramsDeleted counts those that were fully released.
        if(((BComponent)sourceFB).getKnobCount() == 0)
     	 paramsDeleted = adjustSlotParams((BComponent)sourceFB, 2);

try{
		 info = BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).
		 getApplicationManager();
 		 
         BFacets facets = sourceSlot.getFacets();
         String facetNumeric = null;
         int option = 8;
         
            facetNumeric = facets.gets(encodedStrings[3], null);
            if(facetNumeric != null)
           		option = Integer.parseInt(facetNumeric);
           
           boolean flag = false;
           Knob[] knobs = ((BComponent)sourceFB).getKnobs(sourceSlot);
           if(knobs.length > 0)
        	   for(int m=0; m < knobs.length; m++)
        	   {
        		   // The application manager resolves which component a knob really reaches. A
        		   // knob that resolves to nothing leaves the flag false, and a priority override
        		   // counts only when hasValidKnob accepts it.
        		   BComponent targetComponent = info.getActualTargetComponent(knobs[m], ((BComponent)sourceFB));
        		   if(targetComponent == null)
        		   {
        			    flag = false;
        			    continue;
        		   }
        		
        		   
        		   if(targetComponent != null)
        		   {
        			   if(targetComponent instanceof BPriorityOverride)
        			   {
        					   if(((BPriorityOverride)targetComponent).hasValidKnob(targetComponent, null))
        							 flag = true;
        					   else
        						   flag = false;
        			   }
        			   
        			   else
        				   flag = true;
        		   }
        		   
        		   // the first knob with a valid target decides
        		   if(flag)
        			   break;
        	   }
           
           // memory is only released when no valid knob targets this slot
           if (!flag)
           {
	           // Option 4 splits by the userDefined2 flag between update parameters and encoded
	           // parameters. Option 5 counts a key value only when the flag is absent.
	           if (option == 4)
	        		   if(Flags.isUserDefined2((BComponent)sourceFB, sourceSlot))
	        		   {
	        			   updateParams++;
	        		   }
	        		   else
	        		   {
	        			   encodedParams++;
	        		   }	        
	           if(option == 5)
	               if(!Flags.isUserDefined2((BComponent)sourceFB, sourceSlot))
	            	   keyValues++;
	           // A sensor-bus wall module slot with option -1 releases one encoded parameter only
	           // once none of its links still resolves to a source, or when it has no links.
	           if((sourceFB instanceof BSBusWallModule) && (option == -1))
	           {
	   		    BLink linksArray[] = sourceFB.getLinks(sourceSlot);
	   		    if (linksArray.length > 0)
	   		    {
	   	          boolean flag1 = true; //no source link present
	   		      for (int cntLink=0; cntLink<linksArray.length; cntLink++)
	   	          {
	   	        	 //check whether source parameter using initially is still present	   	        	 
	   	        	BComponent source = info.getActualSourceComponent(linksArray[cntLink], sourceFB, sourceSlot.getDefaultDisplayName(null));
	   	        		   
	   	        	if(source != null)
	   	        		flag1 = false; //link present
	   	           }
	   	          
	   	           //only update when all the links are gone, as only one update is needed
	   	           if(flag1)
        			   encodedParams++;  
	   	           
	   		    }
	   		    else
	   		    	encodedParams++;  
	   	   }
          }

		        
      } catch(Exception ex)
        {
          // Counts gathered before the exception are still applied below.
          BUtilityClass.LOG.trace(encodedStrings[4]);
          ex.printStackTrace();
        }   
             
     BIResourceManager resourceManager = rootMacro.getResourceManagerObject();         
     
     if(encodedParams > 0)
    	 resourceManager.setActualMemory(BInteger.make(0), BInteger.make(-encodedParams));
     if(keyValues > 0)
    	 resourceManager.setActualMemory(BInteger.make(1), BInteger.make(-keyValues));
     if(paramsDeleted > 0)
     {
    	 
    	 resourceManager.setActualMemory(BInteger.make(3), BInteger.make(-paramsDeleted));
     }
     if(updateParams > 0)
     {
    	 resourceManager.setActualMemory(BInteger.make(2), BInteger.make(-updateParams));
     }
     
     // Each encoded parameter weighs 4 pool units and each key value weighs 1. For example,
     // encodedParams = 2 and keyValues = 1 take 9 off the first pool count.
     blocks =   (encodedParams*4) + (keyValues);   
          	 if(blocks > 0)
    		 {
          		       resourceManager.setRamPoolCount(-blocks, 0, 0, 0, 0, 0);
    		 }
     
     
    	 // Forwards the same removal to the resource manager of the macro that was passed in,
    	 // which may differ from the root macro's resource manager used above.
    	 macro.getResourceManagerObject().calculateAndSetMemory(sourceFB, macro, sourceSlot, destinationObject, destinationSlot, BLogicModifiedEnum.xl10_RemovalOfLink);
    	 
     return result;
   }
   
 

   /**
    * Charges memory for a new link and returns 0 or an error code. Later checks overwrite earlier
    * ones, so the reported code is the last failure in this order: 27 used blocks, 28 key values,
    * 25 parameters, 29 update parameters, 26 RAM pool. Any alarm result is returned only for a
    * non-Honeywell source.
    */
   private final int allocateLinkMemory(BComponent source, BIMacro macro, Slot sourceSlot, BComponent destinationObject, Slot destinationSlot)
   {
	   int result = -1;
	   
	   if (destinationObject instanceof BAlarm)
	 		result = allocateAlarmMemory(destinationObject, encodedStrings[7]);

	  if(!((source) instanceof BIHoneywellComponent))
	     return result;

	   BIMacro rootMacro = BUtilityClass.getRootMacroItem(macro);
	   
	   BIApplicationManager  info = 
			   BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).
				getApplicationManager();

	   if (source instanceof BWallModule)
	    if((sourceSlot.getName()).equalsIgnoreCase(encodedStrings[5]))
	     return noMemoryNeeded();
	          
	   int errorCode = 0;   
	   int paramsUpdated = 0;
	   int usedBlocks = 0;
	   int updateParams = 0;
	   int altKey = 0;
	   int option = 0;
	   String facetNumeric = null;
	   
	   int knobsCnt = 0;
       // Knobs on all slots are counted, not just this slot's. Parameters are added only when
       // exactly one resolves. For example, a block's first resolved knob adds its identifiers,
       // and a second knob adds nothing.
       Knob[] knobs = ((BComponent)source).getKnobs();
       if(knobs.length > 0)
    	   for(int m=0; m < knobs.length; m++)
    	   {
    		   if (info.getActualTargetComponent(knobs[m], ((BComponent)source)) != null)
    			   knobsCnt++;
    	   }
       
       // The braces after this if form a plain block that always runs; only the adjustSlotParams
       // call depends on knobsCnt.
       if (knobsCnt == 1)
        paramsUpdated = adjustSlotParams((BComponent)source, 1);
	   {
         
try{
         BFacets facets = sourceSlot.getFacets();
      
         facetNumeric = facets.gets(encodedStrings[3], null);
         if(facetNumeric != null)
        	 option = Integer.parseInt(facetNumeric);
         
         // The resource manager component is leased before its slots are read.
         BComponent objectRoot = (BComponent) macro.getResourceManagerObject();
         BUtilityClass.customLease(objectRoot, 1, 100L);
         // Counting happens only while the entry-6 slot is present. Removing that slot here means
         // a repeated call counts nothing until the slot is added again.
         if(objectRoot.get(encodedStrings[6]) != null)
         {
           objectRoot.remove(encodedStrings[6]);
          // Option 4 without the userDefined2 flag is charged as a used block, mirroring the
          // encoded-parameter release in releaseLinkMemory.
          if(option == 4)	           	
           	 if(Flags.isUserDefined2((BComponent)source, sourceSlot))
           	 {
           		 updateParams++;
           	 }
           	 else
           		 usedBlocks++;
           
            if(option == 5)		           	
              if(!Flags.isUserDefined2((BComponent)source, sourceSlot))
              		altKey++;
           	 // A sensor-bus wall module slot with option -1 charges one block only when no link
           	 // still resolves to a source, or when there are no links.
           	 if((source instanceof BSBusWallModule) && (option == -1))
             {
    		    BLink linksArray[] = (BLink[]) source.getLinks(sourceSlot);
    		    if (linksArray.length > 0)
    		    {
    	          boolean flag = true; //no source link present
    		      for (int cntLink=0; cntLink<linksArray.length; cntLink++)
    	          {
    	        	 //check whether source parameter using initially is still present
    	        	BComponent source1 = info.getActualSourceComponent(linksArray[cntLink], source, sourceSlot.getDefaultDisplayName(null));   
    	        	if(source1 != null)
    	        		flag = false; //link present
    	           }
    	          
    	           //only update when no source link is present, as only one update is needed
    	           if(flag)
    	           {
         			   usedBlocks++;  
    	           }
    		    }
    		    else 
    		    	//no links then also update
    		    {
    		    	usedBlocks++;
    		    }
    	   }
         }
			   
            
        } catch(Exception ex)
           {
        	ex.printStackTrace();
             BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[4]).append(ex).toString());  
           }   

           BIResourceManager resourceManager = null; 
           try
           {
        	resourceManager = rootMacro.getResourceManagerObject();         
        	   
            if (usedBlocks > 0)
            {
          	   // Each category is added first and then checked: an error is set when the free
          	   // amount reported afterwards is below the amount just requested. The charge is not
          	   // rolled back on error.
          	   resourceManager.setActualMemory(BInteger.make(0), BInteger.make(usedBlocks));
                  if (resourceManager.getActualFreeMemory(
                          BInteger.make(0)) < usedBlocks)
                  {
                	  errorCode = 27;
                  }
            }
         
            if (altKey > 0)
            {
          	  resourceManager.setActualMemory(BInteger.make(1), BInteger.make(altKey));
                  if (resourceManager.getActualFreeMemory(
                          BInteger.make(1)) < altKey)
                  {
                	  errorCode = 28;
                  }
            }
            if(paramsUpdated > 0)
            {
              	  resourceManager.setActualMemory(BInteger.make(3), BInteger.make(paramsUpdated));
                      if (resourceManager.getActualFreeMemory(
                              BInteger.make(3)) < paramsUpdated)
                      {
                    	  errorCode = 25;
                      }
            }
            if (updateParams > 0)
            {
          	  resourceManager.setActualMemory(BInteger.make(2), BInteger.make(updateParams));
                  if (resourceManager.getActualFreeMemory(
                          BInteger.make(2)) < updateParams)
                  {
                	  errorCode = 29;
                  }
            }

   
            // Uses the same weighting as the release path; for example, usedBlocks = 1 and altKey
            // = 2 add 6 pool units, and code 26 follows if fewer than 6 remain free.
            int ramSizeFreedUp = (usedBlocks*4)+(altKey);
            if(ramSizeFreedUp > 0)
           	 {
                resourceManager.setRamPoolCount(ramSizeFreedUp, 0, 0, 0, 0, 0);
               
                if(resourceManager.getFreeRamPoolCount() < ramSizeFreedUp)
           	     errorCode = 26;
              
            }
           	 
    	 // This forward sits inside the try, so an exception from an earlier resource-manager call
    	 // skips it and errorCode keeps its last value.
    	 macro.getResourceManagerObject().calculateAndSetMemory(source, macro, sourceSlot, destinationObject, destinationSlot, BLogicModifiedEnum.xl10_AdditionOfLink);

           } catch(Exception ex)
             {
              ex.printStackTrace();
             }
    		}	 
      return errorCode;
   }

   
   
   /**
    * Zero is the no-change, no-error code shared by the link routines.
    */
   private final int noMemoryNeeded()
   {
	 return 0;
   }
   
   /**
    * Adjusts an alarm destination's memory. The operation matching entry 7 adds its parameters,
    * one category-1 unit and one pool unit, each checked as in allocateLinkMemory. The operation
    * matching entry 8 subtracts the same amounts without checks.
    */
   private final int allocateAlarmMemory(BComponent destinationObject, String operation)
   {
	   int returnValue = 0;
	   int paramsUpdated = 0;
	   int paramsDeleted = 0;
	   
   if(operation.equalsIgnoreCase(encodedStrings[7]))
   {
	   paramsUpdated = adjustSlotParams(destinationObject, 1);
	   BIResourceManager resourceManager1 = BUtilityClass.getRootMacroItem((BIMacro)((BComponent)destinationObject).getParent()).getResourceManagerObject();         
       if (paramsUpdated > 0)
       {
    	   resourceManager1.setActualMemory(BInteger.make(3), BInteger.make(paramsUpdated));
            if (resourceManager1.getActualFreeMemory(
                    BInteger.make(3)) < paramsUpdated)
            {
            	returnValue = 25;
            }
       }
    
       int block = 1;
       resourceManager1.setActualMemory(BInteger.make(1), BInteger.make(block));
       if (resourceManager1.getActualFreeMemory(
               BInteger.make(1)) < block)
       {
     	  returnValue = 28;
       }

       resourceManager1.setRamPoolCount(block, 0, 0, 0, 0, 0);
       if(resourceManager1.getFreeRamPoolCount() < block)
  	     returnValue = 26;
       
	   // With guardFlag at 0 the add path ends here. Otherwise execution continues to the removal
	   // test, which runs only if the operation also matches entry 8.
	   if(BFBResourceManager.guardFlag == 0)
            return returnValue;
   }
   
   if(operation.equalsIgnoreCase(encodedStrings[8]))
   {
	   paramsDeleted = adjustSlotParams(destinationObject, 2);
	   BIResourceManager resourceManager1 = BUtilityClass.getRootMacroItem((BIMacro)((BComponent)destinationObject).getParent()).getResourceManagerObject();         
       if (paramsDeleted > 0)
       {
    	   resourceManager1.setActualMemory(BInteger.make(3), BInteger.make(-paramsDeleted));
       }
    
       int block = -1;
       resourceManager1.setActualMemory(BInteger.make(1), BInteger.make(block));
       resourceManager1.setRamPoolCount(block, 0, 0, 0, 0, 0);
   }
   
   return returnValue;
   }
   
   
   /**
    * Charges a newly added block. The resource manager computes a per-category demand array and
    * applies it, and any warning status is turned into a notification; that notification call runs
    * even with an empty list. A stage driver under a Spyder device also marks NvRam modified.
    */
   private final int updateObjectMemory(BComponent blkToBeConnected, BComponent value, BIMacro macro, BWidget widget)
   {
	   int status = 0;
       
	   List errorWarningList = new ArrayList();
	   ArrayList createMessages = new ArrayList();
       
       BIMacro macroRef = BUtilityClass.getRootMacroItem(macro);
       BIResourceManager resourceManager = macroRef.getResourceManagerObject();
       int[] listOfComponents = resourceManager.
    	                                 calculateMemoryForTheObject((BComponent)value);
       
       // Element 3 of the demand array marks NvRam use; any positive value flags the root macro.
       if (listOfComponents[3] > 0)//for NvRam
        	BUtilityClass.setControlNvRamModified(macroRef, null, true);
       status = resourceManager.updateMemoryForTheObject(null, listOfComponents);
        
     	 
     	if (BUtilityClass.isErrorCodeWarning(status))
            errorWarningList.add(BUtilityClass.getErrorString(status));
     	 resourceManager.createErrorWarningMessageAndRaiseNotification(errorWarningList, createMessages);
     	 
        if(value instanceof BStageDriver)
        {
   	  	 if(((BComponent)macroRef).getParent() instanceof ISpyderDevice)
             BUtilityClass.setControlNvRamModified(macroRef, null, true);
        }
     	 
       return status;
   }
   
   /**
    * Reference-counts one identifier in the param map, with operation 1 to add and 2 to remove. It
    * returns 1 whenever the entry was absent, or when a count of 1 is removed. For example, count
    * 2 then two removes returns 0 and then 1, leaving the entry gone. A null key returns 0.
    */
   private final int adjustParamCount(BIMacro macro, String key, int operation)
   {
	   int guard = 0;
	   
	   if(key != null)
	   {
		   BIResourceManager resourceManager = macro.getResourceManagerObject();   
		   BComponent paramsMapObj = resourceManager.getParamMapObject();
		   BStatusNumeric localDesc = (BStatusNumeric)paramsMapObj.get(SlotPath.escape(key));
		    
		   if(localDesc == null)
		   {
		        if ( 1 == operation)
		        {
		          // add to param map
		          // param map entry count = 1
		          localDesc = new BStatusNumeric(1.0);
		          paramsMapObj.add(SlotPath.escape(key), localDesc);
		         }
		          guard++;
			}
		   
		    else 
		    {
		          // The stored double is truncated, so a stored 2.0 becomes 2.
		          int paramCount = new Double(localDesc.getValue()).intValue();   
		          if ( 1 == operation)
		          {
		             localDesc.setValue(paramCount+1);
		          }
		          if ( 2 == operation)
		          {
		              if (1 == paramCount)
		              {
		            	  paramsMapObj.remove(SlotPath.escape(key));
		                guard++;
		              }
		              else
		         	  localDesc.setValue(paramCount-1);
		          }
		    }
		
			// The map is written back after every add or remove, so the resource manager sees the
			// changed component.
			if ((1 == operation) || (2 == operation))
			    macro.getResourceManagerObject().setParamMapObject(paramsMapObj);
		}
	   
		return guard;
		   
   }
   
   /**
    * Used for blocks matching entry 26. Five triples of numeric slots are each combined by
    * BEncode.getParamValue into one identifier, which is then reference-counted. The return value
    * is how many identifiers were newly created or fully released. An exception stops the
    * remaining triples, while earlier adjustments stay in place.
    */
   private final int adjustEncodedParams(BComponent objToBeEnqueued, int updateType)
   {
	   int guard = 0;
	   int region = 0;
	   int zone = 0;
	   int subZone = 0; 
	   int correction = 0;
	   float result = 0;
	   BStatusNumeric desc = null;
	   BEnumRange range = null;
	   Slot regionSlot = null;
	   BFacets facets = null;
	   // The block's direct parent macro is used here, unlike adjustSlotParams, which goes to the
	   // root macro.
	   BIMacro macroRef = (BIMacro)objToBeEnqueued.getParent();
	   int defaultType = 8;
	   String option = null;
	   String facetNumeric = null;
	   String id = null;
	   
       try
       {	
    	   desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[23]); 
    	   region = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[17]); 
    	   zone = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[21]); 
    	   subZone = (int)desc.getValue();
    	   option = String.valueOf(BEncode.getParamValue(region, zone, subZone));
    	   if(option != null)
    		   guard += adjustParamCount(macroRef, option, updateType);
    	   option = null;
    	   
    	   desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[20]); 
    	   region = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[16]); 
    	   zone = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[25]); 
    	   subZone = (int)desc.getValue();
    	   option = String.valueOf(BEncode.getParamValue(region, zone, subZone)); 
    	   if(option != null)
    		  guard += adjustParamCount(macroRef, option, updateType);
    	   option = null;
    	   
    	   desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[24]); 
    	   region = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[19]); 
    	   zone = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[11]); 
    	   subZone = (int)desc.getValue();
    	   option = String.valueOf(BEncode.getParamValue(region, zone, subZone)); 
    	   if(option != null)
    		   guard += adjustParamCount(macroRef, option, updateType);
    	   option = null;
    	   
    	   desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[15]); 
    	   region = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[13]); 
    	   zone = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[18]); 
    	   subZone = (int)desc.getValue();
    	   option = String.valueOf(BEncode.getParamValue(region, zone, subZone)); 
    	   if(option != null)
    		   guard += adjustParamCount(macroRef, option, updateType);
    	   option = null;
    	   
    	   desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[22]); 
    	   region = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[14]); 
    	   zone = (int)desc.getValue();
           desc = (BStatusNumeric)(objToBeEnqueued).get(encodedStrings[12]); 
    	   subZone = (int)desc.getValue();
    	   option = String.valueOf(BEncode.getParamValue(region, zone, subZone)); 
    	   if(option != null)
    		   guard += adjustParamCount(macroRef, option, updateType);
    	   option = null;
	   
       } catch(Exception ex){ex.printStackTrace();}
	   return guard;
   } 
   
   /**
    * Reference-counts the identifiers named by a block's slots. Entry-26 blocks go to
    * adjustEncodedParams instead. For other blocks, selected slots' numeric values become
    * identifiers; a value of 12 gives the key "12.0". The return value counts identifiers newly
    * created or fully released.
    */
   private final int adjustSlotParams(BComponent objToBeEnqueued, int updateType)
   {
	   int guard = 0;
	   
	   if(objToBeEnqueued.getType().getTypeName().equalsIgnoreCase(encodedStrings[26]))
		   return adjustEncodedParams(objToBeEnqueued, updateType);
	   
	   BIMacro macroRef = BUtilityClass.getRootMacroItem((BIMacro)objToBeEnqueued.getParent());
	   
	   
       Slot[] regionSlot = objToBeEnqueued.getSlotsArray();
       BFacets facets = null;
       int option = 8;
       String id = null;
       String facetNumeric = null;
       
 for(int index=0; index < regionSlot.length; index++)
 {
	   try
	   {
	     facets = regionSlot[index].getFacets();
	     facetNumeric = facets.gets(encodedStrings[3], null);
	     // id is cleared for every slot so one slot's identifier is never charged again for the
	     // next slot.
	     id = null;
	       	    
      if(facetNumeric.equalsIgnoreCase(""))	           	
	  if(Flags.isUserDefined2((BComponent)objToBeEnqueued, regionSlot[index]))
	   id = String.valueOf(((BStatusNumeric)(objToBeEnqueued).get(regionSlot[index].getName())).getValue());

	  if(facetNumeric.equalsIgnoreCase(""))	           	
	  if(Flags.isUserDefined2((BComponent)objToBeEnqueued, regionSlot[index]))
	  id = String.valueOf(((BStatusNumeric)(objToBeEnqueued).get(regionSlot[index].getName())).getValue());

	  if(facetNumeric.equalsIgnoreCase(""))
	   id = String.valueOf(((BStatusNumeric)(objToBeEnqueued).get(regionSlot[index].getName())).getValue());

	   if(id != null)
	   {
          BComponent paramsMapObj  = macroRef.getResourceManagerObject().getParamMapObject();
          // A completely empty param map is handled like a missing key: operation 1 creates the
          // entry at 1, and either operation counts it.
          if(paramsMapObj.getSlotsArray().length == 0)
           {
             if ( 1 == updateType)
             {
                // add to param map
                // param map entry count = 1
                BStatusNumeric localDesc = new BStatusNumeric(1.0);
                paramsMapObj.add(SlotPath.escape(id), localDesc);
             }
             guard++;
           }
     	  
		     else 
		     {
		          BStatusNumeric localDesc = (BStatusNumeric)paramsMapObj.get(SlotPath.escape(id));
		          if(localDesc != null)
		          {
		              int paramCount = new Double(localDesc.getValue()).intValue();   
		              if ( 1 == updateType)
		              {
		                 localDesc.setValue(paramCount+1);
		              }
		              if ( 2 == updateType)
		              {
		                  if (1 == paramCount)
		                  {
		                	  paramsMapObj.remove(SlotPath.escape(id));
		                    guard++;
		                  }
		                  else
		                      localDesc.setValue(paramCount-1);
		              }
		          }
		          else
		          {
		       	       if ( 1 == updateType)
		           	   {
		           	          // add to param map
	                          // param map entry count = 1
	                          localDesc = new BStatusNumeric(1.0);
	                          paramsMapObj.add(SlotPath.escape(id), localDesc);
                        }
		           	              guard++;
		          }
		       
		      }
		
			  if ((1 == updateType) || (2 == updateType))
		          macroRef.getResourceManagerObject().setParamMapObject(paramsMapObj);
	   		}
	   }
	   catch(Exception ex){}
	}
    return guard;
   }
   
   
   
    /**
     * With flag false the component type of the named class is returned. A missing class becomes a
     * NoClassDefFoundError carrying the same message, so it fails as an error rather than a
     * checked exception.
     */
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    // single-character strings carry an extra XOR mask on their only char
    private static char[] decodeChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length < 2)
            ac[0] ^= 87;
        return ac;
    }

    // undoes the rotating XOR mask of the string table
    private static String decodeString(char ac[])
    {
        int k = 0;
        do
        {
            int j;
            switch(k % 5)
            {
            case 0:
                j = 100;
                break;

            case 1:
                j = 74;
                break;

            case 2:
                j = 4;
                break;

            case 3:
                j = 113;
                break;

            default:
                j = 87;
                break;
            }
            ac[k] = (char)(ac[k] ^ j);
            k++;
        } while(k < ac.length);
        // Interning makes equal table entries share one String instance.
        return new String(ac).intern();
    }

    /**
     * When this flag is 0, an alarm add returns right after its own branch.
     * removeAlarmRelatedMemory raises it whenever BUtilityClass.guardFlag is nonzero.
     */
    public static int guardFlag;
    /**
     * Caches the class resolved in the static block, so it is looked up only once.
     */
    static Class typeClass;
    
}
