/*
 * Keeps a controller resource manager's memory accounting in step with edits to IO points,
 * function blocks and links. calculateAndSetMemory is the entry point. Once the manager reached
 * through the macro passes the device and check-enabled test, link additions and removals get
 * local slot and pool adjustments and then the manager's own calculateAndSetMemory. Block
 * additions and removals go to per-type point updates, and point conversions to a
 * release-and-reserve sequence. The static BIOManager.toggleFlag, read throughout, changes which
 * branches run and whether early returns happen. The encodedStrings table supplies the slot, facet
 * and type names compared against.
 */
package com.honeywell.honeywellXL10NextGen.io.manager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BIModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BIModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/**
 * Has no instance fields, so one instance can serve any macro; every method is handed the macro or
 * manager it works on.
 */
public class BIOResourceManager extends BObject implements BIIOResourceManager
{
    /**
     * Baja type descriptor, assigned once in the static initializer from typeClass through
     * Sys.loadType.
     */
    public static final Type TYPE;
    
    /**
     * Name table read by index elsewhere: 0 is a slot on the resource manager, 1 a facet key, 2
     * the point's input slot, 15 a slot on a modulating output, 3, 4, 5, 7 and 11 are type names,
     * 10 a slot display name, and the rest are log texts.
     */
    private static final String[] encodedStrings;
    
/**
 * Fills the 17-entry name table before resolving TYPE; the order of entries must match the indexes
 * used by the methods below.
 */
static
    {
    	char[] raw1 = xorCharsFromString("");
    	char[] raw2 = xorCharsFromString("");
    	char[] raw3 = xorCharsFromString("");
    	char[] raw4 = xorCharsFromString("");
    	char[] raw5 = xorCharsFromString("");
    	char[] raw6 = xorCharsFromString("");
    	char[] raw7 = xorCharsFromString("");
    	char[] raw8 = xorCharsFromString("");
    	char[] raw9 = xorCharsFromString("");
    	char[] raw10 = xorCharsFromString("");
    	char[] raw11 = xorCharsFromString("");
    	char[] raw12 = xorCharsFromString("");
    	char[] raw13 = xorCharsFromString("");
    	char[] raw14 = xorCharsFromString("");
    	char[] raw15 = xorCharsFromString("");
    	char[] raw16 = xorCharsFromString("");
    	char[] raw17 = xorCharsFromString("");
    	
    	String text1 = decodeString(raw1);
    	String text2 = decodeString(raw2);
    	String text3 = decodeString(raw3);
    	String text4 = decodeString(raw4);
    	String text5 = decodeString(raw5);
    	String text6 = decodeString(raw6);
    	String text7 = decodeString(raw7);
    	String text8 = decodeString(raw8);
    	String text9 = decodeString(raw9);
    	String text10 = decodeString(raw10);
    	String text11 = decodeString(raw11);
    	String text12 = decodeString(raw12);
    	String text13 = decodeString(raw13);
    	String text14 = decodeString(raw14);
    	String text15 = decodeString(raw15);
    	String text16 = decodeString(raw16);
    	String text17 = decodeString(raw17);
    	encodedStrings = new String[]{text1, text2, text3, text4, text5, text6, text7, text8,
    			text9, text10, text11, text12, text13, text14, text15, text16, text17};
    	
    	if(BIOResourceManager.typeClass == null)
    	{
    		// Passing false makes loadClassByName return the component type of the class it finds.
    		BIOResourceManager.typeClass = loadClassByName(decodeString(xorCharsFromString("")), false);
    	}
    	TYPE = Sys.loadType(BIOResourceManager.typeClass);
    }

    public BIOResourceManager()
    {
    }
    
    /**
     * True only when the device for the manager's parent macro exists and the manager's own check
     * is enabled; either test failing disables all accounting.
     */
    private final boolean isManagerActive(BIResourceManager mgr)
    {
      // The manager must be a component whose parent is a macro, otherwise the casts throw
      // ClassCastException.
      if(!BUtilityClass.deviceExists((BIMacro)((BComponent)mgr).getParent()))
          return false;
      if(mgr.isResourceManagerCheckEnabled())
          return true;
      return false;
  }
    
     
    //
    // BIIOResourceManager Method Implementation.
    //
     
    public  int calculateAndSetMemory(BIOPointInterface mergedPoint,
            BIPhysicalPointInterface ioPoint,
            BIMacro functionBlock,
            BIOTypesEnum IOType,
            BLogicModifiedEnum modifiedPointEnum,
            BWidget widget,
            Slot parentSlot,
            BComponent linkComponent,
            Slot linkSlot)
    
    {
    	// Stays 0 for block and conversion paths; only the two link paths return a value computed
    	// by the manager.
    	int retValue = 0;
    	BIResourceManager resourceMgr = null;
       
    	// A RuntimeException from fetching or testing the manager is only logged, and execution
    	// continues into the dispatch below.
    	try {
           resourceMgr = functionBlock.getResourceManagerObject();
           			if(!isManagerActive(resourceMgr))
           				return 0;

    	} catch (RuntimeException e) { 
    		BUtilityClass.LOG.trace(encodedStrings[8]);
        }
    	
    	// For reserving the link memory
    	if(BLogicModifiedEnum.xl10_AdditionOfLink == modifiedPointEnum)
		{
    		// The parent of ioPoint is the IO point whose internal type decides how the link is
    		// accounted.
    		return addLinkMemory((BIOPointInterface)((BComponent)ioPoint).getParent(), functionBlock, parentSlot, linkComponent, linkSlot);
		}
    	// For releasing the link memory
    	else if(BLogicModifiedEnum.xl10_RemovalOfLink ==  modifiedPointEnum)
    	{
    		return removeLinkMemory((BIOPointInterface)((BComponent)ioPoint).getParent(), functionBlock, parentSlot, linkComponent, linkSlot);
    	}
        
        // Block addition and removal share updatePointMemory; the boolean sets the direction, true
        // reserving and false releasing.
        if (BLogicModifiedEnum.xl10_AdditionOfBlock == modifiedPointEnum) {
            updatePointMemory(ioPoint, functionBlock, IOType, true, widget);
        } else if (BLogicModifiedEnum.xl10_RemovalOfBlock == modifiedPointEnum) {
            updatePointMemory(ioPoint, functionBlock, IOType, false, widget);
        } else if (BLogicModifiedEnum.xl10_PointConversion == modifiedPointEnum) {
            // Any other modification kind besides conversion falls through and returns 0 with no
            // change.
            convertPointMemory(mergedPoint, ioPoint, functionBlock, IOType, modifiedPointEnum, widget);
        }
        return retValue;        
    }
   
    // Updates the memory for an added link
    private final int addLinkMemory(BIOPointInterface linkComponent, BIMacro macro, Slot parentSlot, BComponent memberComponent, Slot memberSlot)
    {
    	// For ai points the analog reservation runs first, for di points the link marker is reset
    	// first, and for any other type only the manager call at the end runs.
    	if(BXL10NextGenPointType.xl10_ai == linkComponent.getInternalTypeOfObject())
    	{
    		reserveAnalogLink(linkComponent, macro, parentSlot, memberComponent, memberSlot);
    		// With toggleFlag set, control reaches the final return, which makes the same call, so
    		// the result is the same either way.
    		if(!BIOManager.toggleFlag)
    			return macro.getResourceManagerObject().calculateAndSetMemory((BComponent)linkComponent, macro, parentSlot, memberComponent, memberSlot, BLogicModifiedEnum.xl10_AdditionOfLink);
    	}
    	else if(BXL10NextGenPointType.xl10_di == linkComponent.getInternalTypeOfObject())
    	{
    		resetLinkMemory(linkComponent, macro, parentSlot, memberComponent, memberSlot);
    	}
    	
    	return macro.getResourceManagerObject().calculateAndSetMemory((BComponent)linkComponent, macro, parentSlot, memberComponent, memberSlot, BLogicModifiedEnum.xl10_AdditionOfLink);
    }
    
    /**
     * Always returns 0; its only effect is the conditional release below.
     */
    private final int resetLinkMemory(BIOPointInterface linkComponent, BIMacro macro, Slot parentSlot, BComponent memberComponent, Slot memberSlot)
    {
    	BIResourceManager resourceMgr = macro.getResourceManagerObject();
        // The lease comes before the slot lookup at encodedStrings[0], and the adjustments run
        // only while that slot exists, so a repeat call after removal changes nothing.
        BUtilityClass.customLease((BComponent)resourceMgr, 1, 100L);

    	if(((BComponent)resourceMgr).get(encodedStrings[0]) != null)
    	{
    		((BComponent)resourceMgr).remove(encodedStrings[0]);
    		// Gives back one unit: first argument 1 as in updateRamPool, signed amount -1, and -1
    		// on the first pool entry.
    		resourceMgr.setActualMemory(BInteger.make(1), BInteger.make(-1));
    		resourceMgr.setRamPoolCount(-1, 0, 0,0, 0, 0);
    	}
    	return 0;
    }
    
    /**
     * Reserves counter memory for pulse-meter or counter sensors, tied to removal of the marker
     * slot at encodedStrings[0].
     */
    private final void reserveAnalogLink(BIOPointInterface linkComponent, BIMacro macro, Slot parentSlot, BComponent memberComponent, Slot memberSlot)
    {
    	BIResourceManager resourceMgr = macro.getResourceManagerObject();
    	
    	String devExKey = ((BIModulatingInput)((BComponent)linkComponent).get(encodedStrings[2])).getSensorName();
    	// A null sensor name skips the reservation and goes straight to the marker cleanup.
    	if(devExKey != null && (BUtilityClass.isPulseMeter(devExKey) || BUtilityClass.isCounter(devExKey)))
    	{
    		Knob[] knobs = ((BComponent)linkComponent).getKnobs(parentSlot);
			int count = 0;
			for (int i = 0; i < knobs.length; i++) {
				Knob k = knobs[i];
			
				if (macro.getApplicationManager().getActualTargetComponent(k, (BComponent)linkComponent) != null)
					count++;
			}
			
			BUtilityClass.customLease((BComponent)resourceMgr, 1, 100L);

	    	if(((BComponent)resourceMgr).get(encodedStrings[0]) != null)
	    	{
	    		((BComponent)resourceMgr).remove(encodedStrings[0]);
	    		// Same +1 and +4 as reservePulseMemory, applied only if the marker slot was still
	    		// present.
	    		resourceMgr.setActualMemory(BInteger.make(0), BInteger.make(1));
	    		resourceMgr.setRamPoolCount(1 * 4, 0, 0, 0, 0, 0);
	    	}
    	}
    	
    	// Runs for every sensor; in the pulse or counter case the slot is usually gone already, so
    	// this mainly strips the marker from other links without touching counts.
    	BUtilityClass.customLease((BComponent)resourceMgr, 1, 100L);
    	if(((BComponent)resourceMgr).get(encodedStrings[0]) != null)
    	{
    		((BComponent)resourceMgr).remove(encodedStrings[0]);
    	}
    }
    
    // Updates the memory for a removed link
    private final int removeLinkMemory(BIOPointInterface linkComponent, BIMacro macro, Slot parentSlot, BComponent memberComponent, Slot memberSlot)
    {
    	// Mirrors addLinkMemory with roles swapped: di points get a local release first and ai
    	// points the analog release.
    	if(BXL10NextGenPointType.xl10_di == linkComponent.getInternalTypeOfObject())
    	{
    		releaseDigitalLink(linkComponent, macro, parentSlot, memberComponent, memberSlot);
    		if(!BIOManager.toggleFlag)
    			return macro.getResourceManagerObject().calculateAndSetMemory((BComponent)linkComponent, macro, parentSlot, memberComponent, memberSlot, BLogicModifiedEnum.xl10_RemovalOfLink);
    	}
    	else if(BXL10NextGenPointType.xl10_ai == linkComponent.getInternalTypeOfObject())
    	{
    		releaseAnalogLink(linkComponent, macro, parentSlot, memberComponent, memberSlot);
    	}
    	return macro.getResourceManagerObject().calculateAndSetMemory((BComponent)linkComponent, macro, parentSlot, memberComponent, memberSlot, BLogicModifiedEnum.xl10_RemovalOfLink);
    }
    
    private final void releaseDigitalLink(BIOPointInterface linkComponent, BIMacro macro, Slot parentSlot, BComponent memberComponent, Slot memberSlot)
    {
    	String objectType = memberComponent.getType().getTypeName();
    	
        BIResourceManager resourceMgr = macro.getResourceManagerObject();
    	
    	// Both the member's type name and its slot's default display name must match;
    	// getDefaultDisplayName is given a null context.
    	if(objectType.equalsIgnoreCase(encodedStrings[11]) && 
    						memberSlot.getDefaultDisplayName(null).equalsIgnoreCase(encodedStrings[10]))
    	{
    		// Changes counts by +1 and +1 on the first pool entry for that single member/slot
    		// pair; any other link leaves the counts as they are.
    		resourceMgr.setActualMemory(BInteger.make(1), BInteger.make(1));
    		resourceMgr.setRamPoolCount(1, 0,0,0,0,0);
    		return;
    	}
    	
    }
    
    private final void releaseAnalogLink(BIOPointInterface linkComponent, BIMacro macro, Slot parentSlot, BComponent memberComponent, Slot memberSlot)
    {
    	
    }
    
    
    
    private final void updatePointMemory(BIPhysicalPointInterface ioPoint, BIMacro macro, BIOTypesEnum IOType, boolean addInput, BWidget widget)
                    throws LocalizableRuntimeException
    {
    	// Read once so every check in this call sees the same flag value.
    	boolean toggleFlag = BIOManager.toggleFlag;
    	BIMacro tmpMacro = null;
    	// The point's grandparent is expected to be the macro; any exception, such as a
    	// ClassCastException, leaves tmpMacro null so the passed macro is used.
    	try {
            tmpMacro = (BIMacro)((BComponent)ioPoint).getParent().getParent();
        } catch(Exception e) {
        
        }
    	
    	if(tmpMacro == null)
    		tmpMacro = macro;
    					
        // Nothing is updated when the started status of the macro is 2.
        if (2 != BUtilityClass.getStartedFlagStatus(tmpMacro))
        {
            FunctionalBlockUIUtil.LOG.trace(encodedStrings[6]);
            BComponent apc[] = new BComponent[1];
            apc[0] = (BComponent)ioPoint;
            
            // Without toggleFlag the first matching type branch returns; with it every later
            // matching branch runs too.
            if (ioPoint.getType().getTypeName().equalsIgnoreCase(encodedStrings[4])) {
            	updateBlockMemory(ioPoint, IOType, addInput, widget, tmpMacro);
            	if(!toggleFlag) return; 
            } 
            
            if (ioPoint.getType().getTypeName().equalsIgnoreCase(encodedStrings[7])) {
            	updateInputMemory(ioPoint, addInput, widget, tmpMacro);
            	if(!toggleFlag) return; 
            } 
            
            // The RAM pool is touched only when the type name matches entry 5 and not entry 3.
            if (!ioPoint.getType().getTypeName().equalsIgnoreCase(encodedStrings[3])
            		&& ioPoint.getType().getTypeName().equalsIgnoreCase(encodedStrings[5])) {
            	updateRamPool(tmpMacro, addInput);
            } 
        }
    }
    
    /**
     * Example: addInput false gives setActualMemory(1, -1) and -1 on the first pool entry; true
     * gives +1 on both.
     */
    private final void updateRamPool(BIMacro macro, boolean addInput)
    {
    	BIResourceManager resourceMgr = macro.getResourceManagerObject();
    	int actualMem = 1;
    	if(!addInput)
    		actualMem = -1;
    	
    	resourceMgr.setActualMemory(BInteger.make(1), BInteger.make(actualMem));
		resourceMgr.setRamPoolCount(actualMem, 0,0,0,0,0);
    }
    
    
    private final void updateInputMemory(BIPhysicalPointInterface ioPoint, boolean addInput, BWidget widget,BIMacro tmpMacro)
    {
    	FunctionalBlockUIUtil.LOG.message(new StringBuffer(encodedStrings[9]).append(addInput).toString());
 	
    	BIResourceManager resourceMgr = tmpMacro.getResourceManagerObject();
    	String devExKey = ((BIModulatingInput)ioPoint).getSensorName();
    	// Pulse meters and counters are handled alike: each costs one unit of actual memory and 4
    	// on the first pool entry.
    	boolean isPulseMeter = BUtilityClass.isPulseMeter(devExKey) || BUtilityClass.isCounter(devExKey);
    	if(isPulseMeter)
    	{
        	if(!addInput)
        	{
        		resourceMgr.setActualMemory(BInteger.make(0), BInteger.make(-1));
        		resourceMgr.setRamPoolCount(-1 * 4, 0, 0, 0, 0, 0);
        	} else {
        		resourceMgr.setActualMemory(BInteger.make(0), BInteger.make(1));
		        resourceMgr.setRamPoolCount(1 * 4, 0, 0, 0, 0, 0);
        	}
        	
    	} 
    	
    	// The unit store is validated only for inputs that are neither pulse/counter nor fixed
    	// Sylk inputs, so pulse inputs never reach it.
    	if(!isPulseMeter && !SylkUtility.isFixedSylkInput(devExKey))
    	{
        resourceMgr.validateAndUpdateUnitStore(ioPoint, addInput, widget);
    	}
    	return;
    }
    
    /**
     * ioPoint must be a BIModulatingOutput, otherwise the casts below throw ClassCastException.
     */
    private final void updateBlockMemory(BIPhysicalPointInterface ioPoint, BIOTypesEnum IOType, boolean addInput, BWidget widget,BIMacro tmpMacro) 
            throws LocalizableRuntimeException
    {
        
        BComponent apc[] = new BComponent[1];
        apc[0] = (BComponent)ioPoint;
        
        // Pool memory is adjusted before the unit store so both follow the same addInput
        // direction.
        updateModulatingMemory((BIModulatingOutput) ioPoint, IOType, addInput, widget,tmpMacro);
        
        // Add the unit details to the point.
        ((BIModulatingOutput) ioPoint).addAnalogOutputUnitDetails();
        
        BIOTypesEnum aopType = BIOTypesEnum.ModulatingOutputAnalog;
        // Only analog modulating outputs validate the unit store, and the unit details are added
        // just before and removed just after so they exist only during that check.
        if (aopType == IOType) {
        	tmpMacro.getResourceManagerObject().validateAndUpdateUnitStore(ioPoint, addInput, widget);
        } 
                
        // Remove the unit details again.
        ((BIModulatingOutput) ioPoint).removeAnalogOutputUnitDetails();
    }
    
    /**
     * Releases memory tied to the point being replaced and reserves memory for the merged point,
     * with pulse/counter inputs carried over instead of re-counted.
     */
    private final void convertPointMemory(BIOPointInterface mergedPoint, BIPhysicalPointInterface ioPoint, BIMacro macro, 
                    BIOTypesEnum IOType, BLogicModifiedEnum modifiedPointEnum, BWidget widget)
    {
        // Captured once so the flag cannot change partway through the sequence.
        boolean toggleFlag = BIOManager.toggleFlag;
        
        try {
        
        BIResourceManager resourceMgr = macro.getResourceManagerObject();
        BIOPointInterface existingPoint = null;
        boolean addNew = true;
        
        if(null != ioPoint) {
            existingPoint =(BIOPointInterface) ((BComponent)ioPoint).getParent();
        }
        
        BIOPointInterface point = mergedPoint;

        if(null != point)
        {
        	// A missing existing point counts as a type change, so brand-new points always take
        	// the switch below.
        	boolean typeChanged = null == existingPoint || (point.getInternalTypeOfObject() != existingPoint.getInternalTypeOfObject());
        	if(typeChanged)
        	{
        		boolean checkSensor = false;
        		boolean calculate = false;
	        	// Ordinals 1 and 2 recalculate links and refresh the parameter map, 3 asks for a
	        	// sensor check, 4 forces a recalculation, and 51 recalculates links and returns at
	        	// once, which skips the final updatePointMemory.
	        	switch(point.getInternalTypeOfObject().getOrdinal())
	            {
		            case 1:
		            case 2:
		            {
		                calculateLinkMemory(point, existingPoint, resourceMgr, widget);
		                String defVal = null;
		                // The facet value at encodedStrings[1] is passed as text; when the facet
		                // is absent, null is passed to validateAndUpdateParamMap.
		                if(null != point.getFacets().get(encodedStrings[1]))
		                {               
		                	defVal = point.getFacets().get(encodedStrings[1]).toString();
		                }
		                resourceMgr.validateAndUpdateParamMap(defVal, null, true);
		                // For ordinals 1 and 2 the sensor check runs only when toggleFlag is set.
		                checkSensor = toggleFlag;
		            }
		            break;
		            case 3:
		            	checkSensor = true;
		            	break;
		            case 4:
		            	calculate = true;
		            	break;
		            case 51:
		            	calculateLinkMemory(point, existingPoint, resourceMgr, widget);
		            	return;
	            }
	        	
	        	if(checkSensor)
	        	{
	        		// The new point's input child, found at encodedStrings[2], must be a
	        		// BModulatingInput or the cast throws.
	        		String sensor = ((BModulatingInput)((BIPhysicalPointInterface)((BComponent)point).get(encodedStrings[2]))).getSensorName();
	        		if(BUtilityClass.isPulseMeter(sensor) || BUtilityClass.isCounter(sensor))
	        		{
	        			// Release the existing counter memory before recalculating
	        			resetPulseMemory(resourceMgr);
	        			calculateLinkMemory(point, existingPoint, resourceMgr, widget);
	        			// For pulse or counter sensors the old counter memory is reset and links
	        			// are recalculated once; a second recalculation runs only under
	        			// toggleFlag.
	        			calculate = toggleFlag;
	        		} else {
	        			calculate = true;
	        		}
	        	}
	        	
	        	// Under toggleFlag this recalculates twice and returns, so the existing-sensor
	        	// check and the final update are skipped.
	        	if(calculate)
	        	{
	        		calculateLinkMemory(point, existingPoint, resourceMgr, widget);
	        		if(toggleFlag)
	        		{
	        			calculateLinkMemory(point, existingPoint, resourceMgr, widget);
	        			return;
	        		}
	        	}
	        	
	        	// An old ordinal-3 point with a pulse or counter sensor keeps its counter
	        	// reservation, and addNew false stops a fresh reservation below.
	        	if(null != existingPoint && null != existingPoint.getInternalTypeOfObject() && (3 == existingPoint.getInternalTypeOfObject().getOrdinal()))
	        	{
	        		String existingSensor = ((BModulatingInput)((BIPhysicalPointInterface)((BComponent)existingPoint).get(encodedStrings[2]))).getSensorName();
	        		
		            if(BUtilityClass.isPulseMeter(existingSensor) || BUtilityClass.isCounter(existingSensor))
		            {
		            	reservePulseMemory(resourceMgr);
		            	addNew = false;
		            }
	        	}
        	}
        
        	// Entered when the type is unchanged, or always under toggleFlag; existingPoint must
        	// be non-null here, since its input is read without a check.
        	if(!typeChanged || toggleFlag)
        	{
    			BIPhysicalPointInterface linkInput = (BIPhysicalPointInterface)((BComponent)point).get(encodedStrings[2]);
    			BIPhysicalPointInterface existingInput = (BIPhysicalPointInterface)((BComponent)existingPoint).get(encodedStrings[2]);
	    		if(point.getInternalTypeOfObject().getOrdinal() == 3) {
	    			String linkSensor = ((BIModulatingInput)linkInput).getSensorName();
	    			String existingSensor = ((BIModulatingInput)existingInput).getSensorName();
	    			// Without the toggle flag only the first matching case is applied
	    			boolean handled = false;
	    			// Example: old counter, new pulse meter: the same-kind test fails, the cross
	    			// test sets addNew false, and without the flag nothing else runs, so the
	    			// existing reservation stays.
	    			if((BUtilityClass.isPulseMeter(linkSensor) && BUtilityClass.isPulseMeter(existingSensor)) || (BUtilityClass.isCounter(linkSensor) && BUtilityClass.isCounter(existingSensor)))
	    			{
	    				addNew = false;
	    				handled = !toggleFlag;
	    			}
	    			if(!handled && ((BUtilityClass.isPulseMeter(linkSensor) && BUtilityClass.isCounter(existingSensor)) || (BUtilityClass.isCounter(linkSensor) && BUtilityClass.isPulseMeter(existingSensor)))) {
	    				addNew = false;
	    				handled = !toggleFlag;
	    			}
	    			// Applies when the old sensor was pulse or counter, and reserves again before
	    			// blocking a new reservation.
	    			if(!handled && (!BUtilityClass.isPulseMeter(linkSensor) || !BUtilityClass.isCounter(linkSensor))
	    					&& (BUtilityClass.isPulseMeter(existingSensor) || BUtilityClass.isCounter(existingSensor)))
	    			{
	    				reservePulseMemory(resourceMgr);
	        			addNew = false;
	    			}
	    		}
	    		
	    		// The new point's input is passed with addInput false, releasing its accounting
	    		// before ioPoint is reserved.
	    		if(null != linkInput && addNew)
	    		{
	    			updatePointMemory(linkInput, macro, IOType, false, widget);
	    		}
        	}
        }
        
        // ioPoint is reserved only if no branch above kept the old reservation.
        if(null != ioPoint && addNew)
        {
        	updatePointMemory(ioPoint, macro, IOType, true, widget);
        }
        
        } catch (Exception e) {
        	// Any exception in the sequence is printed and swallowed, so steps already applied are
        	// not undone.
        	e.printStackTrace();
        }
         
    }

         

    	/**
    	 * Floating outputs cost 6 and PWM outputs 4 on the first pool entry. Reserving passes the
    	 * counts in the second argument of updateMemoryForTheObject, releasing in the first.
    	 */
    	private final void  updateModulatingMemory(BIModulatingOutput modulatingOutput, BIOTypesEnum IOType,boolean addInput, BWidget widget,BIMacro tmpMacro)
    {
    	boolean toggleFlag = BIOManager.toggleFlag;
    	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[14]).append(IOType).toString());
    	
        BIResourceManager resourceMgr = tmpMacro.getResourceManagerObject();
    	if(IOType == BIOTypesEnum.ModulatingOutputFloating)
    	{
    		float value = 0;
    		// The slot at encodedStrings[15] is parsed as a float; a non-numeric value throws
    		// NumberFormatException out of this method.
    		float defaultValue = Float.parseFloat(((BComponent)modulatingOutput).get(encodedStrings[15]).toString());
            // A zero default leaves the floating output's memory unchanged in either direction.
            if(value != defaultValue) 
            {
            	int[] ramPoolCount = new int[13];
                ramPoolCount[0] = 6; 
                if(addInput)
                {
                	BUtilityClass.LOG.trace(encodedStrings[16]);
                	int retStatus = resourceMgr.updateMemoryForTheObject(null, ramPoolCount);
					// A warning status shows a left-aligned label with the error text; the
					// reservation is not undone.
					if(BUtilityClass.isErrorCodeWarning(retStatus))
					{
						BLabel label= new BLabel();
						label.setText(BUtilityClass.getErrorString(retStatus));
						label.setHalign(BHalign.left);
						resourceMgr.raiseNotification(label, widget, 1, BUtilityClass.getErrorStringTitle(retStatus));
					}
                    // Under toggleFlag the same counts are also passed in the first argument after
                    // reserving.
                    if(toggleFlag) resourceMgr.updateMemoryForTheObject(ramPoolCount, null);
                }
                else
                	resourceMgr.updateMemoryForTheObject(ramPoolCount, null);
                
            }
            // Without toggleFlag a floating output stops here; with it, the PWM check also runs.
            if(!toggleFlag) return;
    	}
    	if(IOType == BIOTypesEnum.ModulatingOutputPwm)
        {
        	int[] ramPoolCount = new int[13];            
            ramPoolCount[0] = 4;
	         if(addInput)
	        {
	          	int retStatus = resourceMgr.updateMemoryForTheObject(null, ramPoolCount);
				if(BUtilityClass.isErrorCodeWarning(retStatus))
				{
					BLabel label= new BLabel();
					label.setText(BUtilityClass.getErrorString(retStatus));
					label.setHalign(BHalign.left);
					resourceMgr.raiseNotification(label, widget, 1, BUtilityClass.getErrorStringTitle(retStatus));
				}
	            // Without toggleFlag a PWM reservation ends here; with it, or when releasing, the
	            // counts go in the first argument.
	            if(!toggleFlag) return;
	        }
	        resourceMgr.updateMemoryForTheObject(ramPoolCount, null);
        }
    }
    
    
    /**
     * Returns the status from updateMemoryForTheObject, or 0 when any exception is logged, so a
     * failure looks like a zero status to callers.
     */
    private final int calculateLinkMemory(BIOPointInterface linkComponent, BIOPointInterface parentPoint, BIResourceManager resourceMgr, BWidget widget)    
    {
    	boolean toggleFlag = BIOManager.toggleFlag;
    	BUtilityClass.LOG.trace(encodedStrings[12]);
    	try {
    		int retStatus = 0; 
    		// With no manager given, it is looked up on the nearest macro ancestor; reaching the
    		// root without one ends in an exception that is caught below.
    		if(null == resourceMgr)
    		{
    	          // Walk up the parents until the macro is found
    	          BComponent apc = (BComponent)linkComponent;
                  // Under toggleFlag the walk starts at the parent, so the component itself is
                  // never tested as the macro.
                  if(toggleFlag)
                      apc = (BComponent)apc.getParent();
                  while(!(apc instanceof BIMacro))
                  {
                      apc = (BComponent)apc.getParent();
                  }
                  resourceMgr = ((BIMacro)apc).getResourceManagerObject();
    		}
    		
    		BIOPointInterface oldLinkComponent[] = {linkComponent};
    		BIOPointInterface newLinkComponent[] = {parentPoint};    		
    		// Each returned row i holds the actual amount in column 0 and the committed amount in
    		// column 1 for pool entry i. For example, a row {2, 3} at index 0 adds 2 to
    		// actualMem[0] and 3 to commitedMem[0].
    		int mem[][] = resourceMgr.calculateMemoryForThePoints(oldLinkComponent, newLinkComponent);
    		int actualMem[] = new int[13];
    		int commitedMem[] = new int[13];
    		// With the toggle flag the first entry is always read
    		for(int i = 0; i < mem.length || (toggleFlag && i == 0);)
            {
                actualMem[i] += mem[i][0];
                commitedMem[i] += mem[i][1];
                i++;
            }
            
            // The first argument carries actual memory and the second committed memory, the same
            // order the other methods use when they pass null for one side.
            retStatus = resourceMgr.updateMemoryForTheObject(actualMem, commitedMem);
            return retStatus;
    	}
    	catch (Exception e)
    	{
    		// The exception is logged at trace level only.
    		BUtilityClass.LOG.trace(encodedStrings[13], e);
    	}
    	return 0;
    }
    
    
    private final void resetPulseMemory(BIResourceManager resourceMgr)
    {
    	// Exact inverse of reservePulseMemory: -1 with first argument 0 and -4 on the first pool
    	// entry.
    	resourceMgr.setActualMemory(BInteger.make(0), BInteger.make(-1));
		resourceMgr.setRamPoolCount(-1 * 4, 0, 0, 0, 0, 0);
    }
    
    /**
     * Reserves one pulse/counter unit: +1 with first argument 0 and +4 on the first pool entry.
     */
    private final void reservePulseMemory(BIResourceManager resourceMgr)
    {
    	resourceMgr.setActualMemory(BInteger.make(0), BInteger.make(1));
        resourceMgr.setRamPoolCount(1 * 4, 0, 0, 0, 0, 0);
    }

	//////////////////////////////////////////////////////////////////////////
	// Class Loading Support
	//////////////////////////////////////////////////////////////////////////

	static Class typeClass;

	/**
	 * Wraps a missing class as NoClassDefFoundError, an Error, so the failure surfaces during
	 * static initialization.
	 */
	static Class loadClassByName(String className, boolean init)
	{
		try
		{
			Class c = Class.forName(className);
			// With init false the result is the component type of the named class, which Java
			// gives as null for a class that is not an array.
			return init ? c : c.getComponentType();
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
    
	// Xors the first char of a single-char string with 12; longer strings stay unchanged
	// and an empty string keeps the loop spinning
	private static char[] xorCharsFromString(String p_String) {
		char[] r_Char = p_String.toCharArray();

		while (r_Char.length < 2) {
			if (r_Char.length != 0) {
				r_Char[0] = (char) (r_Char[0] ^ 12);
				break;
			}
		}

		return r_Char;
	}
    
	// Decodes the chars with a repeating five-value xor key
	private static String decodeString(char[] chars) {
		// Works in place on the given array and returns the result as an interned string.
		int len = chars.length;
		int i = 0;
		do {
			int key = 0;
			// The key is chosen by position modulo 5, so index 7 uses the case-2 key and index 10
			// uses the case-0 key again.
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 126;
					break;
				case 4:
					key = 12;
					break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < len);
		return (new String(chars)).intern();
	}

}
