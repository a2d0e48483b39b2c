/*
 * Manages IO points in controller logic: it converts a point between input, output, constant and
 * nvo forms by moving the physical IO object held in one named slot from one point to another,
 * gives a started point its IO object, address slots and memory, and releases them when the point
 * stops or is removed. Most paths walk up to the enclosing macro and look up the model factory for
 * its controller model. They then use the terminal assignment handler for addresses and the IO
 * resource manager for memory. Without an attached device, points get placeholder addresses
 * through initUnassignedIOPoint instead. The static toggleFlag and BUtilityClass.dispatchFlag tie
 * the constant and nvo conversions together.
 */
package com.honeywell.honeywellXL10NextGen.io.manager;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.factory.IModelFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BIModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.BTerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IODetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.IOModelSpecificInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkDeviceTypeEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.Array;

/**
 * Manages IO points: point conversions, address assignment and memory calculation.
 * Implements the {@link BIIOManager} interface.
 */
public class BIOManager extends BObject implements BIIOManager{
//--------------------------------------------------------------------------
// Static Variables
//--------------------------------------------------------------------------
	public static final Type TYPE;
	static {
		// The class passed to Sys.loadType is resolved once and cached in typeClass, so later
		// loads of TYPE skip the class lookup.
		Class managerClass = BIOManager.typeClass;
		if(managerClass == null) {
			managerClass = classForName(decodeChars(prepareChars("")), false);
			BIOManager.typeClass = managerClass;
		}
		TYPE = Sys.loadType(managerClass);
	}
	 public Type getType() { return TYPE; }
//--------------------------------------------------------------------------
// Public Methods
//--------------------------------------------------------------------------	 
	 @Override
    public int handleConstantToIOConversion(BIOPointInterface fromPoint, BIOPointInterface ioPoint, BWidget parent) {
		 // Turns a constant into an IO point by reusing the input copy path, then clears forced
		 // values on the source point. The result is 0 whether or not the copy threw.
		 int returnVal=0;
		 try {
			 
    	        copyIOPropertiesForInput(fromPoint, ioPoint, parent);
    	        BUtilityClass.LOG.trace(BIOManager.encodedStrings[18]);
    	        // Clearing runs after the copy, so it acts on the point that now carries the moved
    	        // IO object.
    	        BForcedInputValueScreen.cleanAllForcedValues(new BComponent[] { (BComponent) fromPoint });
		 }
		 catch(Exception e) {
			 // A failure in the copy or the clearing is only traced; the caller still sees 0.
			 BUtilityClass.LOG.trace(BIOManager.encodedStrings[17], e);
		 }
		 return  returnVal;
	}

	 /**
	 * Calculates the memory of both components and updates the memory usage in the
	 * resource manager of the nearest enclosing macro.
	 * @param comp the first component to measure
	 * @param ioComponent the second component to measure
	 * @param parent the widget of the change (not used)
	 * @return the result of the memory update operation
	 */
	 public static int updateMemoryForObject(BComponent comp, BComponent ioComponent, BWidget parent) { 
		int returnVal = 0;
		try {
			// Walks parents until a BIMacro is found; the component itself counts if it already is
			// a macro.
			BComponent curComp = comp;
			while(!(curComp instanceof BIMacro)) {
				curComp = (BComponent)curComp.getParent();
			}
			BIMacro parentMacro = (BIMacro)curComp;
			BIResourceManager parentRsrcManager = parentMacro.getResourceManagerObject();
			// Both objects are measured by the same resource manager, and the two sizes are passed
			// in the order comp, then ioComponent.
			returnVal = parentRsrcManager.updateMemoryForTheObject(parentRsrcManager.calculateMemoryForTheObject(comp), parentRsrcManager.calculateMemoryForTheObject(ioComponent));
		} catch(Exception e) {
			BUtilityClass.LOG.trace(BIOManager.encodedStrings[17], e);
		}
		return  returnVal;
	    }

	 /**
	  * Each input-to-input conversion delegates to copyIOPropertiesForInput and returns 0,
	  * ignoring the value that method returns.
	  */
	 @Override
	    public int handleAIToDIConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnValue = 0;
	        copyIOPropertiesForInput(fromPoint, toPoint, parent);
	        return returnValue;
	    }

	 @Override
	    public int handleDIToAIConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnValue = 0;
	        copyIOPropertiesForInput(fromPoint, toPoint, parent);
	        return returnValue;
	    }

	 @Override
	    public int handleDIToDIConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnValue = 0;
	        copyIOPropertiesForInput(fromPoint, toPoint, parent);
	        return returnValue;
	    }

	 /**
	  * AI to AI needs nothing beyond the DI to AI path, so it reuses it unchanged.
	  */
	 @Override
	    public int handleAIToAIConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        return handleDIToAIConversion(fromPoint, toPoint, parent);
	    }

	 @Override
	    public int handleIOToConstantConversion(BIOPointInterface fromPoint, BIOPointInterface ioPoint, BWidget parent) {
	        // Captures toggleFlag before any work so the flip at the end is based on its value on
	        // entry.
	        boolean toggle = BIOManager.toggleFlag;
	        int errorVal = 0;

	        // Unlike findParentMacro, this walk starts at the point itself.
	        BComponent parentMacro = (BComponent)fromPoint;
	        while(!(parentMacro instanceof BIMacro)) {
	            parentMacro = (BComponent)parentMacro.getParent();
	        }

	        IModelFactory modelFactoryObject = BUtilityClass.getModelFactoryReference(((BIMacro)parentMacro).getControllerModel());
	        BIIOResourceManager rsrcManager = modelFactoryObject.getIOResourceManager();
	        // Memory is recalculated for the conversion while the IO object is still attached, so
	        // the resource manager can still see it.
	        rsrcManager.calculateAndSetMemory(fromPoint, null, (BIMacro)parentMacro, null, BLogicModifiedEnum.xl10_PointConversion, parent, null, null, null);
	        // The slot read here holds the physical IO object that addIOPoint and createIOObject
	        // attach; a point without one skips all terminal work.
	        BValue tempVal = ((BComplex)fromPoint).get(BIOManager.encodedStrings[1]);
	        boolean flag = false;
	        if(tempVal != null) {
	            BXL10NextGenPointType temp = fromPoint.getInternalTypeOfObject();
	            // Only analog inputs get a second, block-removal memory update for the IO object;
	            // resolveIOType must run before the slot is removed because it reads that slot.
	            if(temp == BXL10NextGenPointType.xl10_ai) {
	                BIOTypesEnum ioType = resolveIOType(fromPoint);
	                rsrcManager.calculateAndSetMemory(null, (BIPhysicalPointInterface)((BComplex)fromPoint).get(BIOManager.encodedStrings[1]), (BIMacro)parentMacro, ioType, BLogicModifiedEnum.xl10_RemovalOfBlock, parent, null, null, null);
	            }
	            int[] terminalArray = new int[2];
	            terminalArray[0] = -1;
	            terminalArray[1] = -1;
	            // Only terminal 1 is released here; terminal 2 keeps -1, so unassignTerminals
	            // sends "-1" as the second address.
	            terminalArray[0] = ((BIOComponent)tempVal).getTerminal1();
	            if(-1 != terminalArray[0]) {
	                unassignTerminals((BIMacro)parentMacro, terminalArray);
	                flag = true;
            }
	            ((BComponent)fromPoint).remove(BIOManager.encodedStrings[1]);
	            BUtilityClass.removeAllOrds((BValue)fromPoint);
        }
	        if(((BComplex)fromPoint).get(BIOManager.encodedStrings[32]) != null)
	            ((BComponent)fromPoint).remove(BIOManager.encodedStrings[32]);

	        // The point becomes a constant before addresses are reassigned, so the reassignment no
	        // longer treats it as an IO point.
	        fromPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_constant);
	        // Addresses are reassigned only when a real terminal was freed. The handler is taken
	        // from the root macro above the point's parent.
	        if(flag) {
	            BITerminalAssignmentHandler terminalAssignment = getTerminalAssignment(BUtilityClass.getRootMacroItem((BIMacro)((BComplex)fromPoint).getParent()));
	            terminalAssignment.reassignAddresses();
	        }
	        // When dispatchFlag is non-zero, toggleFlag becomes the inverse of its value on entry;
	        // handleIOToNOConversion increments dispatchFlag while toggleFlag is true.
	        if(BUtilityClass.dispatchFlag != 0)
	            BIOManager.toggleFlag = !toggle;
	        return errorVal;
	    }

	    /**
	     * gets the {@link BITerminalAssignmentHandler} of the macro provided to it.
	     */
	 private final BITerminalAssignmentHandler getTerminalAssignment(BIMacro macro){
		  // The handler comes from the macro's resource manager and is shared. Its container is
		  // set on every call, so it tracks the macro most recently passed here.
		  BITerminalAssignmentHandler  termAssgHandlObject = macro.getResourceManagerObject().getTerminalAssignmentHandler();
  	      // set the macro as the container of the terminal assignment handler
		  termAssgHandlObject.setContainer(macro);
  	      return termAssgHandlObject;
	 }
	
	 private final BTerminalDetails getTerminalDetailsOf(BIMacro macro){
		 // Returns null when the macro has no device object, rather than failing.
		 ISpyderDevice spdr=macro.getSpyder();
		 return (spdr != null ? spdr.getTerminalDetails() : null);
	 }

	@Override
    public int copyIOPropertiesForInput(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	try{
    	        // Both points must be BInputPoint; any other point type raises a
    	        // ClassCastException that the catch below only traces.
    	        BInputPoint from = (BInputPoint)fromPoint;
    	        BInputPoint to = (BInputPoint)toPoint;
    	 
    	      
    	        BValue fromIOObj = (BValue)from.get(BIOManager.encodedStrings[1]);
    	        BValue toIoObj = (BValue)to.get(BIOManager.encodedStrings[1]);
    	        // Addresses and the model factory are looked up at the root macro, not at the
    	        // direct parent.
    	        BIMacro parentMacro = (BIMacro)from.getParent();
    	        parentMacro = BUtilityClass.getRootMacroItem(parentMacro);
    	        
    	
    	        IModelFactory factory = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel());
    	        IIOInfoInterface ioInfoObject = factory.getIoInfoObject();
    	        // The copy keeps the source point's state from before the conversion, for the
    	        // final memory calculation.
    	        BIOPointInterface tempFromPoint = (BIOPointInterface)from.newCopy();
    	        BITerminalAssignmentHandler termAssign = getTerminalAssignment(parentMacro);
    	        // The target IO type is taken from the target's IO object while it is still
    	        // attached to the target point.
    	        BIOTypesEnum toIOType = getIOTypeForPoint((BIPhysicalPointInterface)toIoObj, ioInfoObject);
    	        fromPoint.getInternalTypeOfObject();
    	 
    	        // The source point takes the target's internal type and facets. Facets are set to
    	        // NULL first and then replaced with the target's facets.
    	        from.setInternalTypeOfObject(to.getInternalTypeOfObject());
    	        from.setInternalFacets(BFacets.NULL);
    	        from.setInternalFacets(to.getFacets());
    	        if(from.get(BIOManager.encodedStrings[29]) != null)
    	            from.remove(BIOManager.encodedStrings[29]);
    	 
    	        // The target's IO object is detached before it is added under the source point,
    	        // because a component value has only one parent at a time.
    	        to.remove(BIOManager.encodedStrings[1]);
    	 
    	        boolean removeRequired = false;
    	        if(fromIOObj != null) {
    	            // removeRequired is set when the old object's first address differs from the
    	            // placeholder that initUnassignedIOPoint writes for both addresses. An array
    	            // with no entries throws here, which is caught and printed, leaving the flag
    	            // false.
    	            String[] addressStr = ((BIOComponent)fromIOObj).getAddresses().getStrAddress();
    	            try {
    	                if(addressStr != null && BIOManager.encodedStrings[6].compareTo(addressStr[0]) != 0) {
    	                    removeRequired = true;
    	                }
    	            } catch(Exception e) {
    	                e.printStackTrace();
    	            }

    	            from.remove(BIOManager.encodedStrings[1]);
    	        }
    	 
    	        // The moved IO object is added under the same slot name, using the same flags as
    	        // every other IO object add in this class.
    	        from.add(BIOManager.encodedStrings[1], toIoObj, 65536);
    	 
    	        // The value is read back from the source point so later steps act on the object as
    	        // it is now parented.
    	        toIoObj = (BComponent)from.get(BIOManager.encodedStrings[1]);
    	        // Without a device, no addresses or memory are computed; the point gets
    	        // placeholder address slots and the method returns early.
    	        if(!BUtilityClass.deviceExists(parentMacro)) {
    	            initUnassignedIOPoint(from, parent);
    	            return 0;
    	
    	        }
    	     
    	        BTerminalDetails termdetails = parentMacro.getSpyder().getTerminalDetails();
    	        String[] labels = null;
    	        // The point is registered with the terminal details before the handler computes
    	        // conversion details, and again after new addresses are set.
    	        termdetails.addIOTerminal(from);
    	        // The handler compares the old and new IO objects, and the result says whether
    	        // addresses must be reset and to what.
    	        IODetails obtainedDetailsForConversion = termAssign.getIODetailsOnPointConversion((BIPhysicalPointInterface)fromIOObj, (BIPhysicalPointInterface)toIoObj, toIOType);
    	        if(obtainedDetailsForConversion.isResetAddress()) {
    	            BIOClassficationEnum ioClassification = obtainedDetailsForConversion.getObjIOClassfication();
    	            toIoObj = from.get(BIOManager.encodedStrings[1]);
    	            ((BIPhysicalPointInterface)toIoObj).setIoClassification(ioClassification);
    	            IOAddressDetails addrDetails = obtainedDetailsForConversion.getAddresses();
    	            String[] stringAddress = addrDetails.getStrAddress();
    	            // A placeholder first address together with a missing or differently typed old
    	            // object cancels the later reassignment; for example, an old object with
    	            // address "3" replaced by a new type at the placeholder skips
    	            // reassignAddresses.
    	            if(BIOManager.encodedStrings[6].compareTo(stringAddress[0]) == 0 && (fromIOObj == null || !toIoObj.getType().getTypeName().equals(fromIOObj.getType().getTypeName())))
    	                removeRequired = false;

    	            // Addresses are booked in the handler before the address slots and labels are
    	            // rebuilt, so the labels are built from the same details the handler holds.
    	            termAssign.setAddresses(toIOType, addrDetails);
    	            updateAddressSlots(from, addrDetails, ioClassification, false);
    	            labels = APIUtility.getLabels(addrDetails, parentMacro);
    	            ((BIPhysicalPointInterface)toIoObj).setAddressToProperty(labels, addrDetails);
    	            termdetails.addIOTerminal(fromPoint);
    	            // A full reassignment runs only when the IO object type changed and the old
    	            // object held a real address.
    	            if(fromIOObj != null && !fromIOObj.getType().equals(toIoObj.getType()) && removeRequired)
                    termAssign.reassignAddresses();
    	

    	        }
				// Memory is recalculated from the pre-conversion copy and the new IO object. It
				// runs whether or not addresses were reset.
				BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOResourceManager().calculateAndSetMemory(tempFromPoint, (BIPhysicalPointInterface)toIoObj, (BIApplication)parentMacro, toIOType, BLogicModifiedEnum.xl10_PointConversion, parent
                        , null, null, null);
    	
        
           }catch(Exception ex2){
        	   	// Any failure is traced and the method still returns 0, so the point may be left
        	   	// partly converted.
        	   	BUtilityClass.LOG.trace(BIOManager.encodedStrings[17], ex2);
           }
	  
	   return 0;
	}
	
	private final void resetIOPoint(BComponent fromPoint, BWidget parent,boolean bindAddress) {

	}

	/**
	 * Each terminal number becomes a string with address type 1; for example {5, -1} is unassigned
	 * as the addresses "5" and "-1".
	 */
	private static final void unassignTerminals(BIMacro rootMacro, int[] term) {
	  BITerminalAssignmentHandler termAssignModule = rootMacro.getResourceManagerObject().getTerminalAssignmentHandler();
	  termAssignModule.setContainer(rootMacro);
	  String[] termStr = new String[term.length];
	  for(int iter = 0; iter < termStr.length;iter++) {
		  termStr[iter] = String.valueOf(term[iter]);
	  }
	  IOAddressDetails addr = new IOAddressDetails();
	  addr.setAddrType(1);
	  addr.setStrAddress(termStr);
	  termAssignModule.unassignAddresses(addr);
	
	}

	 @Override
	    public int copyIOPropertiesForOutput(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
		// Works like copyIOPropertiesForInput, but fromIOObj is read from the target point and the
		// old object is leased, charged for removal and then dropped.
		FunctionalBlockUIUtil.LOG.trace(BIOManager.encodedStrings[36]);
	    try {
	    BOutputPoint from = (BOutputPoint)fromPoint;
	    BOutputPoint to = (BOutputPoint)toPoint;


	    // Despite its name, fromIOObj is the IO object of the target point, and it is the one that
	    // ends up on the source point.
	    BValue fromIOObj = (BValue)to.get(BIOManager.encodedStrings[1]);
	    BIMacro parentMacro = ((BIMacro)from.getParent());
        IModelFactory factory = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel());
        IIOInfoInterface ioInfoObject = factory.getIoInfoObject();
	     //set the container to next level if this IO point to be converted is inside the composite
        BITerminalAssignmentHandler termAssign = getTerminalAssignment(parentMacro);
        // The container set by getTerminalAssignment is replaced with the root macro, so addresses
        // are handled for the whole controller.
        termAssign.setContainer(BUtilityClass.getRootMacroItem(parentMacro));
        // The IO type is computed from the incoming IO object before it is moved.
        BIOTypesEnum toIOType = getIOTypeForPoint((BIPhysicalPointInterface)fromIOObj, ioInfoObject);

	    from.setInternalTypeOfObject(to.getInternalTypeOfObject());
	    from.setInternalFacets(BFacets.NULL);
	    from.setInternalFacets(to.getFacets());
	    if(from.get(BIOManager.encodedStrings[29]) != null)
	        from.remove(BIOManager.encodedStrings[29]);


	    BValue other = from.get(BIOManager.encodedStrings[1]);
	    // The source point's current IO object is leased before its addresses are read.
	    BUtilityClass.customLease((BComponent)other);

	    boolean removeRequired = false;
	    if(other != null) {
	        String[] addressStr = ((BIOComponent)other).getAddresses().getStrAddress();
	        try {
	            if(addressStr != null && BIOManager.encodedStrings[6].compareTo(addressStr[0]) != 0) {
	                removeRequired = true;
                }
	        } catch(Exception e) {
	            e.printStackTrace();
	        }

	        // The old object's memory is released as a block removal before it is detached.
	        BIOTypesEnum otherIOType = getIOTypeForPoint((BIPhysicalPointInterface)other, ioInfoObject);
    	    BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOResourceManager().calculateAndSetMemory(null, (BIPhysicalPointInterface)other, (BIMacro)from.getParent(), otherIOType, BLogicModifiedEnum.xl10_RemovalOfBlock, parent, null, null, null);
	        from.remove(BIOManager.encodedStrings[1]);
        }

	    // Detach from the target first, since the object can be parented under only one point.
	    to.remove(BIOManager.encodedStrings[1]);

	    from.add(BIOManager.encodedStrings[1], fromIOObj, 65536);

	    BValue newIOObj = from.get(BIOManager.encodedStrings[1]);
	    // Output points without a device get placeholder addresses, and memory is not
	    // recalculated.
	    if(!BUtilityClass.deviceExists(parentMacro)) {
	        initUnassignedIOPoint(from, parent);
	        return 0;
	    }
	    BTerminalDetails termdetails = parentMacro.getSpyder().getTerminalDetails();
	    String[] labels = null;
	    termdetails.addIOTerminal(from);
	    IODetails obtainedDetailsForConversion = termAssign.getIODetailsOnPointConversion((BIPhysicalPointInterface)other, (BIPhysicalPointInterface)newIOObj, toIOType);
	    if(obtainedDetailsForConversion.isResetAddress()) {
	        BIOClassficationEnum ioClassification = obtainedDetailsForConversion.getObjIOClassfication();
	        ((BIPhysicalPointInterface)newIOObj).setIoClassification(ioClassification);
	        IOAddressDetails addrDetails = obtainedDetailsForConversion.getAddresses();
	        termAssign.setAddresses(toIOType, addrDetails);
	        String[] stringAddress = addrDetails.getStrAddress();

	        // As in the input path, a placeholder first address with a missing or differently
	        // typed old object skips the later reassignment.
	        if(BIOManager.encodedStrings[6].compareTo(stringAddress[0]) == 0 && (other == null || !newIOObj.getType().getTypeName().equals(other.getType().getTypeName())))
	            removeRequired = false;

	        boolean isProprietaryMO = false;
	        BIOTypesEnum ioTypes = obtainedDetailsForConversion.getObjTypesEnum();
	        // A floating modulating output needs all its address slots, so it is treated like a
	        // fixed classification when slots are rebuilt.
	        if(BIOTypesEnum.ModulatingOutputFloating.equals(ioTypes))
	            isProprietaryMO = true;
	        // Custom rebuilds the later slots only for floating outputs, Fixed always rebuilds
	        // them, and any other classification leaves the address slots untouched.
	        if(ioClassification.equals(BIOClassficationEnum.Custom))
	            updateAddressSlots(from, addrDetails, ioClassification, isProprietaryMO);
	        else if(ioClassification.equals(BIOClassficationEnum.Fixed))
	            updateAddressSlots(from, addrDetails, ioClassification, true);

	        labels = APIUtility.getLabels(addrDetails, parentMacro);
	        ((BIPhysicalPointInterface)newIOObj).setAddressToProperty(labels, addrDetails);
	        termdetails.addIOTerminal(fromPoint);
	        if(other != null && !other.getType().equals(newIOObj.getType()) && removeRequired)
	            termAssign.reassignAddresses();

	
	        // The hook runs only when addresses were reset; addIOPoint calls it for every output
	        // point.
	        addOrRemoveMOFloatingProps(from, ioTypes);
        }
	
		// The incoming object is charged as an added block, even when its addresses were not
		// reset.
		BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOResourceManager().calculateAndSetMemory(null, (BIPhysicalPointInterface)newIOObj, (BIMacro)from.getParent(), toIOType, BLogicModifiedEnum.xl10_AdditionOfBlock, parent, null, null, null);

	    } catch(Exception e) {
	        BUtilityClass.LOG.trace(BIOManager.encodedStrings[17], e);
	    }
	    return 0;
	    }
	 /**
	  * Has an empty body in this class; it is protected and not final, so a subclass can supply
	  * the floating-output slot handling.
	  */
	 protected void addOrRemoveMOFloatingProps(BOutputPoint toPoint,BIOTypesEnum ioTypes) {
		}

	 @Override
	    public int validateLinks(BComponent from, BComponent to, Slot toSlot, BIMacro rootParent) {
	        return 0;
	    }

	 @Override
	    public int handleNOToIOConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
		 int returnValue = 0;
		 try{
	        // The macro search starts at the point's parent.
	        BComponent parentMacro = (BComponent)findParentMacro((BComponent)fromPoint);
	        IModelFactory  modelFactoryObject = BUtilityClass.getModelFactoryReference(((BIMacro)parentMacro).getControllerModel());
	        BIIOResourceManager resourceManager = modelFactoryObject.getIOResourceManager(); 
	        BValue ioObject = ((BComplex)toPoint).get(BIOManager.encodedStrings[1]);
	        // Memory is recalculated for the conversion from the point's current state and the
	        // target's IO object before anything is changed.
	        resourceManager.calculateAndSetMemory(fromPoint, (BIPhysicalPointInterface)ioObject, (BIMacro)parentMacro, null, BLogicModifiedEnum.xl10_PointConversion, parent, null, null, null);
	        // The dynamic property array is fetched once, so removing ord values inside the loop
	        // does not disturb the iteration.
	        Property[] properties = ((BComponent)fromPoint).getDynamicPropertiesArray();
	        for(int i = 0; i < properties.length; i++) {
	            String temp = properties[i].getName();
	            BValue value = ((BComponent)fromPoint).get(temp);
	            if(value != null) {
	                if(value instanceof BOrd) {
	                    ((BComponent)fromPoint).remove(properties[i]);
                }
            }
        }
	 
	        // The actual move is done by the IO manager of the controller model's factory, cast to
	        // BIOManager. A failure is printed and 0 is returned.
	        returnValue = ((BIOManager)modelFactoryObject.getIOManager()).copyIOPropertiesForOutput(fromPoint, toPoint, parent);
		 }catch(Exception e){
			 e.printStackTrace();
		 } 
   
	        return returnValue;
	    }

	  @Override
	    public int handleIOToNOConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnValue = 0;
	
	        // The IO type must be resolved before the IO object slot is removed, because
	        // resolveIOType reads that slot.
	        BIOTypesEnum ioTypes = resolveIOType(fromPoint);
	
	        BComponent fromComp = (BComponent)fromPoint;
	
	        BComponent parentMacro = findParentMacro(fromComp);
	
	        IModelFactory  modelFactoryObject = BUtilityClass.getModelFactoryReference(((BIMacro)parentMacro).getControllerModel());
	        BIIOResourceManager resourceManager = modelFactoryObject.getIOResourceManager();
	 
	        // The memory release for the IO object is the value returned to the caller.
	        returnValue = resourceManager.calculateAndSetMemory(null, (BIOComponent)(((BComponent)fromPoint).get(BIOManager.encodedStrings[1])), (BIMacro)parentMacro, ioTypes, BLogicModifiedEnum.xl10_RemovalOfBlock, parent, null, null, null);
	 
	        boolean removeRequired = false;
	        BValue obj = ((BComponent)fromPoint).get(BIOManager.encodedStrings[1]);
	        if(obj != null) {
	            int[] terminalArray = new int[2];
	            terminalArray[0] = -1;
	            terminalArray[1] = -1;
	            // Modulating outputs can hold a second terminal, which is released together with
	            // the first.
	            terminalArray[0] = ((BIOComponent)obj).getTerminal1();
                if(obj instanceof BModulatingOutput) {
	                terminalArray[1] = ((BModulatingOutput)obj).getTerminal2();
                }
	
	            if(-1 != terminalArray[0]) {
	                unassignTerminals((BIMacro)parentMacro, terminalArray);
	                removeRequired = true;
                }
	
                ((BComponent)fromPoint).remove(BIOManager.encodedStrings[1]);
            }
	
            // Two further named slots are dropped if present, so that only the nvo form remains.
            if(((BComplex)fromPoint).get(BIOManager.encodedStrings[32]) != null)
                ((BComponent)fromPoint).remove(BIOManager.encodedStrings[32]);
            if(((BComplex)fromPoint).get(BIOManager.encodedStrings[31]) != null)
            	((BComponent)fromPoint).remove(BIOManager.encodedStrings[31]);
            ((BIOPointInterface)fromPoint).setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvo);
        if(removeRequired) {
            BITerminalAssignmentHandler terminalAssignment = getTerminalAssignment(BUtilityClass.getRootMacroItem((BIMacro)((BComplex)fromPoint).getParent()));
            terminalAssignment.reassignAddresses();
        }
        // While toggleFlag is true, each conversion to nvo increments dispatchFlag, which
        // handleIOToConstantConversion checks before it flips toggleFlag.
        if(BIOManager.toggleFlag)
            BUtilityClass.dispatchFlag++;
        
        return returnValue;
	    }
	
	    /**
	     * resolves the {@link BIOPointInterface} to the {@link BIOTypesEnum}; for modulating outputs the output type is taken into account.
	     */
	    private final static BIOTypesEnum resolveIOType(BIOPointInterface ioPoint) {
	        // The point must already carry an IO object; a missing one makes getType throw.
	        BIOComponent ioObject = (BIOComponent)((BComponent)ioPoint).get(BIOManager.encodedStrings[1]);
	        String ioType = ioObject.getType().getTypeName();
	        BIOTypesEnum type = null;
	        if(ioObject instanceof BModulatingOutput) {
	            IOModelInfo currMdlInfo = SpyderIOModels.getIOModelSpecInfo(((BIMacro)findParentMacro((BComponent)ioPoint)).getModelInfo().getModelSpecificIOXmlName());
	            String moTypeIfProp = ((BModulatingOutput)ioObject).getDefaultOutputType(currMdlInfo);
	            // Fixed Sylk output types all map to ModulatingOutputAnalog. Other output types
	            // are appended to the type name, so type name T with output type S gives the tag T
	            // followed by S.
	            if(SylkUtility.isFixedSylkOutput(moTypeIfProp)) {
	                type = BIOTypesEnum.ModulatingOutputAnalog;
                } else {
	                type = BIOTypesEnum.make(ioType + moTypeIfProp);
                }
            } else
	            type = BIOTypesEnum.make(ioType);
	        return type;
	    }

	 @Override
	    public int handleAOToDOConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnVal = 0;
	        // Each output-to-output conversion delegates to copyIOPropertiesForOutput and returns
	        // its result, which is 0 on every path it has.
	        returnVal = copyIOPropertiesForOutput(fromPoint, toPoint, parent);
	        return returnVal;
	    }

	 @Override
	    public int handleDOToDOConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnVal = 0;
	        returnVal = copyIOPropertiesForOutput(fromPoint, toPoint, parent);
	        return returnVal;
	    }

	 @Override
	    public int handleDOToAOConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnVal = 0;
	        returnVal = copyIOPropertiesForOutput(fromPoint, toPoint, parent);
	        return returnVal;
	    }

	 @Override
	    public int handleAOToAOConversion(BIOPointInterface fromPoint, BIOPointInterface toPoint, BWidget parent) {
	        int returnVal = 0;
	        returnVal = copyIOPropertiesForOutput(fromPoint, toPoint, parent);
	        return returnVal;
	    }
	
	 /**
	  * finds the nearest macro above a specified component.
	  * @param curComp the component to find the parent macro for
	  * @return the parent macro as a BComponent
	  */
	private static final BComponent findParentMacro(BComponent curComp) {
	        // The search starts at the parent, so a macro passed in is not returned itself; it
	        // climbs until some ancestor is a BIMacro.
	        BComponent parentMacro = (BComponent)curComp.getParent();
	        while(!(parentMacro instanceof BIMacro)) {
	            parentMacro = (BComponent)parentMacro.getParent();
	        }
	        return parentMacro;
	    }
	    
    /**
     * checks whether an IO point corresponding to the specified type is
     * corrupted.
     * 
     * @param modelInfo the model info of the controller
     * @param fromPoint the IO point to check
     * @return true if the IO point is corrupted, otherwise false
     */
    public static boolean isIOPointCorrupted(ModelInfo modelInfo, BIOPointInterface fromPoint) {
        // A point without its IO object counts as corrupted straight away.
        BIOComponent ioObject = (BIOComponent) ((BComponent) fromPoint).get(BIOManager.encodedStrings[1]);
        if (ioObject == null) {
            return true;
        }
        String[] supportedIONames = null;
        BXL10NextGenPointType ioTypeFrom = fromPoint.getInternalTypeOfObject();
        // Each point type asks the common IO info for the fields its IO object must carry. Types
        // other than the four handled here have no field list and so pass.
        if (ioTypeFrom.equals(BXL10NextGenPointType.xl10_di)) {
            supportedIONames = BIOComponent.ioCommonInfo.getDynamicFields(BIOManager.encodedStrings[23], null, BIOManager.encodedStrings[27]);
        } else if (ioTypeFrom.equals(BXL10NextGenPointType.xl10_do)) {
            supportedIONames = BIOComponent.ioCommonInfo.getDynamicFields(BIOManager.encodedStrings[20], null, BIOManager.encodedStrings[27]);
        } else if (ioTypeFrom.equals(BXL10NextGenPointType.xl10_ai)) {
            // A fixed Sylk input is accepted without checking fields.
            BValue type = ioObject.get(BIOManager.encodedStrings[22]);
            if (type != null) {
                int sylkType = ((BInteger) type).getInt();
                if (SylkUtility.isFixedSylkInput(sylkType)) {
                    return false;
                }
            }
            supportedIONames = BIOComponent.ioCommonInfo.getDynamicFields(BIOManager.encodedStrings[21], null, BIOManager.encodedStrings[27]);
        } else if (ioTypeFrom.equals(BXL10NextGenPointType.xl10_ao)) {
            try {
                // The output type comes from the model-specific IO info. No output type, or any
                // exception here, marks the point as corrupted.
                IOModelInfo currMdlInfo = SpyderIOModels.getIOModelSpecInfo(modelInfo.getModelSpecificIOXmlName());
                String mdlTypeThroughIO = ((BModulatingOutput) ioObject).getOutputType(currMdlInfo);
                if (mdlTypeThroughIO == null) {
                    return true;
                }
                BValue type = ioObject.get(BIOManager.encodedStrings[19]);
                if (type != null) {
                    int sylkType = ((BInteger) type).getInt();
                    if (SylkUtility.isFixedSylkOutput(sylkType)) {
                        return false;
                    }
                }
                supportedIONames = BIOComponent.ioCommonInfo.getDynamicFields(BIOManager.encodedStrings[26], mdlTypeThroughIO, BIOManager.encodedStrings[27]);
            } catch (Exception e) {
                BUtilityClass.LOG.trace(new StringBuffer(BIOManager.encodedStrings[28]).append(((BComponent) fromPoint).getName()).append('\'').toString(),
                        e);
                return true;
            }
        }
        // Each required field except the one named by encodedStrings[25] must exist on the IO
        // object. The first missing field is traced and makes the result true.
        if (supportedIONames != null) {
            for (int i = 0; i < supportedIONames.length; i++) {
                if (supportedIONames[i].equalsIgnoreCase(BIOManager.encodedStrings[25])) {
                    continue;
                }
                // check the property with the name specified in the array
                if (ioObject.get(supportedIONames[i]) == null) {
                    BUtilityClass.LOG.trace(new StringBuffer().append(supportedIONames[i]).append(BIOManager.encodedStrings[24]).append(
                            ((BComponent) fromPoint).getName()).toString());
                    return true;
                }
            }
        }
        return false;
    }

	 @Override
    public void ioStarted(BValue  source, BWidget parent) {
	    	  addIOPoint(source, parent);
	    }
	
	 /**
	  * assigns the IO object, the addresses and the memory for a started IO point.
	  */
	private final void addIOPoint(BValue  source, BWidget parent) {
	        // The source's direct parent must be a BIMacro; otherwise the cast fails before the
	        // try block is entered.
	        BIMacro parentMacro = (BIMacro)((BComplex)source).getParent();
	        IModelFactory factory = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel());
	        IIOInfoInterface ioInfoObject = factory.getIoInfoObject();
	        try{
	        	// Without a device, only placeholder addresses are set up.
	        	if(!BUtilityClass.deviceExists(parentMacro)){
	        		initUnassignedIOPoint(source, parent);
	        		return;
	        	}
	        

	        BUtilityClass.LOG.trace(BIOManager.encodedStrings[7]);
	        BIOPointInterface ioPoint = (BIOPointInterface)source;
	        BComponent comp = (BComponent)source;
	        BComponent parentComp = (BComponent)comp.getParent();
	    	Property property = comp.getPropertyInParent();
	        // Renaming is skipped when the macro's started flag status is 2; memory is skipped for
	        // the same status further down.
	        if(parentComp instanceof BIMacro && 2 != BUtilityClass.getStartedFlagStatus((BIMacro)parentComp)) {
	        	ensureUniquePropertyName(comp, property, parentComp);
	        }
	            BLabel labelObject = new BLabel();
	    	BTerminalDetails termdetails = getTerminalDetailsOf(parentMacro);
	
	            BIIOResourceManager tempIORMObj = (BIIOResourceManager)BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOResourceManager();
	
	            // No IO object yet: one is created for the default IO type of the point type,
	            // using details the terminal handler picks.
	            if(comp.get(BIOManager.encodedStrings[1]) == null) {
	                BUtilityClass.LOG.trace(BIOManager.encodedStrings[10]);
	                BIOTypesEnum type = getIOTypeForPointType(ioPoint.getInternalTypeOfObject());
	                BITerminalAssignmentHandler termAssignObj = getTerminalAssignment(parentMacro);
	                IODetails details = termAssignObj.getIODetails(type, true);
	                BIOTypesEnum tempType = details.getObjTypesEnum();
	                IOAddressDetails addrDetails = details.getAddresses();
	                String[] addressStr = addrDetails.getStrAddress();
	                BIOClassficationEnum ioClassification = details.getObjIOClassfication();
	                String subType = null;
	                try {
	                    subType = details.getSubType();
	                } catch(Exception e) {
	                    e.printStackTrace();
	                }
	
	    	    BIPhysicalPointInterface ioObject = BUtilityClass.getModelFactoryReference(((BIMacro)((BComplex)source).getParent()).getControllerModel()).getIOObject(tempType);
	
	                // The IO object is attached before updateProperties, so it already has a
	                // parent when it is updated.
	                comp.add(BIOManager.encodedStrings[1], (BValue)ioObject, 65536);
	    	    ioObject.updateProperties(tempType, subType, ioClassification);

	        	    String tempStr = BIOManager.encodedStrings[8];

	        	    // Classifications with ordinal 0 or 1 take the slot label from the lexicon;
	        	    // any other classification uses the raw key as the label.
	        	    int ordinal = ioClassification.getOrdinal();
	        	    if(1 == ordinal || ordinal == 0) 
	        	        tempStr = new BUtilityClass().getTextFromLexicon(BIOManager.encodedStrings[8]);

	        	    comp.add(new StringBuffer().append(tempStr).append('1').toString(), BString.make(""), Flags.decodeFromString(BIOManager.encodedStrings[11]));
				// Slot 1 is always added; later slots are added only for real addresses. For
				// example, addresses {"3", placeholder} give one slot and {"3", "4"} give two.
				for (int iter = 1; iter < addressStr.length; ++iter) {
	        	        if(BIOManager.encodedStrings[6].compareTo(addressStr[iter]) != 0)
		        				comp.add(new StringBuffer().append(tempStr).append(iter + 1).toString(), BString.make(""), Flags.decodeFromString(BIOManager.encodedStrings[11]));
		        			}
	                if(2 != BUtilityClass.getStartedFlagStatus((BIMacro)parentMacro))
	    	    	    tempIORMObj.calculateAndSetMemory(null, ioObject, (BIApplication)parentMacro, tempType, BLogicModifiedEnum.xl10_AdditionOfBlock, parent, null, null, null);
	        	    String[] labels = APIUtility.getLabels(addrDetails,(BIMacro) parentMacro);
	                if(BIOManager.encodedStrings[6].compareTo(addressStr[0]) == 0) {
	        				resetIOPoint((BComponent)source,parent,false);
	                }

	    	    // Addresses are booked in the handler after memory and labels are computed and
	    	    // before they are written to the IO object.
	    	    termAssignObj.setAddresses(tempType, addrDetails);
	

    	        ioObject.setAddressToProperty(labels, addrDetails);
	
            } else {
                BIPhysicalPointInterface ioObject = (BIPhysicalPointInterface)(comp.get(BIOManager.encodedStrings[1]));
                BIOTypesEnum type = getIOTypeForPoint(ioObject, ioInfoObject);
                // An IO object that carries the slot named by encodedStrings[5] only needs memory
                // charged; its addresses are left as they are.
                if(((BIOComponent)ioObject).get(BIOManager.encodedStrings[5]) != null) {

	
                    tempIORMObj.calculateAndSetMemory(null, ioObject, (BIApplication)parentMacro, type, BLogicModifiedEnum.xl10_AdditionOfBlock, parent, null, null, null);
                } else {
                    BUtilityClass.LOG.trace(BIOManager.encodedStrings[4]);
                    // For a cut and paste within the same controller, nothing is reassigned and
                    // memory is not charged here.
                    if(BApplicationManager.isCutPasteOnSameControllerApplication(comp) != null) {
                        BUtilityClass.LOG.trace(BIOManager.encodedStrings[9]);
                    } else {
                        BUtilityClass.LOG.trace(BIOManager.encodedStrings[3]);
            	            // An IO type the model does not support is converted to custom, and
            	            // the user is told through a notification.
            	            boolean reset = ((IOModelSpecificInfo)ioInfoObject).convertToCustomIfIONotSupported(ioObject);
                        if(reset) {
            	        	labelObject.setText(BUtilityClass.lx.getText(BIOManager.encodedStrings[12]));
            	            labelObject.setHalign(BHalign.left);
                            ((BIMacro)((BComplex)source).getParent()).getResourceManagerObject().raiseNotification(labelObject, parent,0);
                        }
                        BITerminalAssignmentHandler termAssignObj = getTerminalAssignment(parentMacro);
	                    // Element 0 of the result is a BBoolean validity flag; element 1 holds the
	                    // address details when that flag is true.
	                    Array validityCheck = ((BTerminalAssignmentHandler)termAssignObj).isIOAddressValid(ioObject, ioPoint, type);
	
	                    boolean isAddressValid = ((BBoolean)validityCheck.get(0)).getBoolean();
	                    IOAddressDetails addressDetails = null;
	
	                    // A valid address is kept and booked. Otherwise the handler picks new
	                    // details for a paste.
	                    if(isAddressValid) {
	                        addressDetails = (IOAddressDetails)validityCheck.get(1);
	                        termAssignObj.setAddresses(type, addressDetails);
	                    } else {
	                        IODetails tempIODetails = termAssignObj.getIODetailsOnCopyPaste(ioObject, type, true);
	                        addressDetails = tempIODetails.getAddresses();
	                    }
	
	    	    	    tempIORMObj.calculateAndSetMemory(null, ioObject, (BIApplication)parentMacro, type, BLogicModifiedEnum.xl10_AdditionOfBlock, parent, null, null, null);
	    	    	    String[] labels = APIUtility.getLabels(addressDetails,parentMacro);
	                    ioObject.setAddressToProperty(labels, addressDetails);
	                }
	            }
            }
	        
	
            // Output points get the floating-property hook on every start, including ones whose IO
            // object already existed.
            if(comp instanceof BOutputPoint) {
                // add or remove the floating output properties for the IO type of this point
                BIOTypesEnum type = ioInfoObject.getIOType((BIPhysicalPointInterface)comp.get(BIOManager.encodedStrings[1]));
                addOrRemoveMOFloatingProps((BOutputPoint)comp, type);

            }
	
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
	}
	 
	    private final void initUnassignedIOPoint(BValue  source, BWidget parent) {

	    	 try{
				 BComponent comp = (BComponent)source;
		     	BComponent parentComp = (BComponent)comp.getParent();
		         Property property = comp.getPropertyInParent();

				  // Unlike addIOPoint, the rename here always runs, whatever the started flag
				  // status.
				  ensureUniquePropertyName(comp, property, parentComp);

	           	 BIMacro parentMacro = (BIMacro)((BComplex)source).getParent();
	               IModelFactory factory = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel());
	               IIOInfoInterface ioInfoObject = factory.getIoInfoObject();

	        	 // A cut and paste within the same controller keeps the IO object and slots
	        	 // unchanged.
	        	 if( null==BApplicationManager.isCutPasteOnSameControllerApplication(comp) ){
	        		BIOPointInterface ioPoint = (BIOPointInterface)source;
	        		if(comp.get(BIOManager.encodedStrings[1]) == null) {
	        			BUtilityClass.LOG.trace(BIOManager.encodedStrings[10]);

		    			BIOTypesEnum  type = getIOTypeForPointType(ioPoint.getInternalTypeOfObject());
		    			BIPhysicalPointInterface ioObject = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel()).getIOObject(type);

		    			comp.add(BIOManager.encodedStrings[1], (BValue)ioObject, 65536);

		    			ioObject.updateProperties(type,null,BIOClassficationEnum.Custom);

		    			// Both addresses are set to the placeholder, so a point without a device
		    			// holds no terminal.
		    			String[] addr = new String[2];
		    			addr[0] = addr[1] = BIOManager.encodedStrings[6];

		    			IOAddressDetails addrDetails = new IOAddressDetails();
		    			addrDetails.setAddrType(1);
		    			addrDetails.setStrAddress(addr);


		    			String tempStr = BIOManager.encodedStrings[8];
		    			comp.add(new StringBuffer().append(tempStr).append('1').toString(),BString.make(""), Flags.decodeFromString(BIOManager.encodedStrings[11]));
		    			// addr[1] is the placeholder, so the loop never adds a second slot; only
		    			// slot 1 exists. The label here is the raw key, not lexicon text.
		    			for(int iter = 1; iter < addr.length;iter++) {

		    				if(BIOManager.encodedStrings[6].compareTo(addr[iter]) != 0)
		    					comp.add(new StringBuffer().append(tempStr).append(iter + 1).toString(), BString.make(""), Flags.decodeFromString(BIOManager.encodedStrings[11]));

                        }
		    			ioObject.setAddressToProperty(ioInfoObject.getAddressLabel(addrDetails), addrDetails);
	        		}
	        		else {
		        			BIOComponent ioObject =  (BIOComponent)comp.get(BIOManager.encodedStrings[1]);
		        			String[] addr = new String[2];
			    			addr[0] = addr[1] = BIOManager.encodedStrings[6];

			    			IOAddressDetails addrDetails = new IOAddressDetails();
			    			addrDetails.setAddrType(1);
			    			addrDetails.setStrAddress(addr);
			    			// An existing floating output keeps its later address slots; any other
			    			// IO type has them removed.
			    			boolean addFloatingprop = false;
			    			BIOTypesEnum tempType = ioInfoObject.getIOType(ioObject);
	        				if(BIOTypesEnum.ModulatingOutputFloating == tempType){
	        					addFloatingprop=true;
				    	    }
				    		updateAddressSlots(comp,addrDetails,null,addFloatingprop);
				    		// The labels are two null entries, since no device supplies real
				    		// labels.
				    		ioObject.setAddressToProperty(new String[2],addrDetails);
	        		}
   	          }
	    	 }catch(Exception ex){
	    		 ex.printStackTrace();
	    	 }
	}

	 /**
	  * creates a new {@link BIOPointInterface} object based on the specified parameters.
	  * @param  parent the parent macro for the IO point
	  * @param  type the type of IO point to create
	  * @return a new {@link BIOPointInterface} object
	  */
 @Override
    public BIOPointInterface createIOObject(BIMacro parent, BXL10NextGenPointType type) {
        // Only ai, di, ao and do produce a point. Inputs get a BInputPoint and outputs a
        // BOutputPoint, each holding the new IO object.
        BIOTypesEnum ioType = getIOTypeForPointType(type);
        BIPhysicalPointInterface ioObject = BUtilityClass.getModelFactoryReference(parent.getControllerModel()).getIOObject(ioType);
        BIOPointInterface retVal = null;
    	    if(type.equals(BXL10NextGenPointType.xl10_ai) || type.equals(BXL10NextGenPointType.xl10_di)) {
            retVal = new BInputPoint(true);
            ((BInputPoint)retVal).add(BIOManager.encodedStrings[1], (BIOComponent)ioObject, 65536);
        } else if(type.equals(BXL10NextGenPointType.xl10_ao) || type.equals(BXL10NextGenPointType.xl10_do)) {
            retVal = new BOutputPoint(true);
            ((BOutputPoint)retVal).add(BIOManager.encodedStrings[1], (BIOComponent)ioObject, 65536);
        }
        retVal.setInternalTypeOfObject(type);

        try {
            // The classification is set to Custom twice, through updateProperties and directly. A
            // failure here is printed and the point is still returned.
            ioObject.updateProperties(ioType, null, BIOClassficationEnum.Custom);
            ((BIOComponent)ioObject).setIoClassification(BIOClassficationEnum.Custom);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return retVal;
    }
	
	 private final BIOTypesEnum getIOTypeForPoint(BIPhysicalPointInterface ioObject, IIOInfoInterface ioInfoObject) {
	
		    BIOTypesEnum ioTypes = null;
		
		    // A non-null default output type marks a modulating output. Fixed Sylk types map to
		    // ModulatingOutputAnalog; otherwise the type name and output type are joined into one
		    // tag.
		    String tempIOModelType = ioInfoObject.getDefaultOutputType(ioObject);
		    String io = ioObject.getType().getTypeName();
		    if(tempIOModelType != null) {
		        if(SylkUtility.isFixedSylkOutput(tempIOModelType)) {
		        	ioTypes = BIOTypesEnum.ModulatingOutputAnalog;
                } else
		        	ioTypes = BIOTypesEnum.make(new StringBuffer().append(io).append(tempIOModelType).toString());
		    } else {
		    	ioTypes = BIOTypesEnum.make(io);
            }
		    return ioTypes;
		
		}
	
	 private final BIOTypesEnum getIOTypeForPointType(BXL10NextGenPointType type) {
	
		    BIOTypesEnum io = null;
		    // Maps ai, ao, di and do to their default IO types; any other point type gives null.
		    if(BXL10NextGenPointType.xl10_ai.equals(type))
		    	    io = BIOTypesEnum.ModulatingInput;
		    else if(BXL10NextGenPointType.xl10_ao.equals(type))
		    	    io = BIOTypesEnum.ModulatingOutputAnalog;
		    else if(BXL10NextGenPointType.xl10_di.equals(type))
		    	    io = BIOTypesEnum.BinaryInput;
		    else if(BXL10NextGenPointType.xl10_do.equals(type))
		    	    io = BIOTypesEnum.BinaryOutput;
		    return io;
		
	 }

	  @Override
		 public void ioStopped(BValue source) {
	        BIMacro parentApp = null;
	        if(parentApp == null) {
	            parentApp = (BIMacro)((BComplex)source).getParent();
	        }
	
	        IModelFactory modelFactoryObject = BUtilityClass.getModelFactoryReference(parentApp.getControllerModel());
	        IIOInfoInterface ioInfoObject = modelFactoryObject.getIoInfoObject();
	        // For a cut and paste within the same controller, addresses and memory are left
	        // booked.
	        if(null != BApplicationManager.isCutPasteOnSameControllerApplication((BComponent)source)) {
	            BUtilityClass.LOG.trace(BIOManager.encodedStrings[30]);
	            return;
	        }
	        BIOComponent ioObject = (BIOComponent)((BComponent)source).get(BIOManager.encodedStrings[1]);
	
	        // Addresses are released before memory, both for the IO object of the stopped point.
	        BITerminalAssignmentHandler termAssignModule = getTerminalAssignment(parentApp);
	
	        ((BTerminalAssignmentHandler)termAssignModule).unassignAddresses(ioObject);
	
	        BIIOResourceManager resourceManager = modelFactoryObject.getIOResourceManager();
	        BIOTypesEnum ioType = getIOTypeForPoint(ioObject, ioInfoObject);
	        resourceManager.calculateAndSetMemory(null, (BIPhysicalPointInterface)((BComplex)source).get(BIOManager.encodedStrings[1]), (BIMacro)parentApp, ioType, BLogicModifiedEnum.xl10_RemovalOfBlock, null, null, null, null);
		 }

	 @Override
		 public boolean ioRemoved(BValue source, BIMacro rootParent) {
	        BComponent component = (BComponent)source ;
	        boolean returnFlag = false;
	        // Returns true and reassigns the root parent's addresses only when the removed
	        // component carried an IO object.
	        if(component.get(BIOManager.encodedStrings[1]) != null) {
	            BITerminalAssignmentHandler tempTerminalAssignment = getTerminalAssignment((BIMacro)rootParent);
	            tempTerminalAssignment.reassignAddresses();
	            returnFlag = true;
	        }
	        return returnFlag;
		 }
	
	 /**
	  * gets the names of the IO types supported for the given physical point type and role.
	  * @param ioType the type name of the physical point
	  * @param ioRole the role passed on to the IO info object
	  * @param rootParent the macro whose controller model is used
	  */
	    private final String[] getSupportedIONames2(String ioType, int ioRole, BIMacro rootParent){
	        // Role 0 is used for the fixed names and role 1 for the names that are limited by
	        // count.
	        return BUtilityClass.getModelFactoryReference(rootParent.getControllerModel()).getIoInfoObject().getSupportedIONames( ioType, ioRole);
	    }

	  @Override
		 public boolean isSupportedIO(String physicalPointType, String ioType, BIMacro rootParent){
		 IModelFactory  modelFactory = BUtilityClass.getModelFactoryReference(rootParent.getControllerModel());
	      IIOInfoInterface  supportedModel = modelFactory.getIoInfoObject();
	        // Delegates to the IO info object of the root parent's controller model.
	        return supportedModel.isSupportedIO(physicalPointType, ioType);
		 }
	
	public String[] getModulatingInputSensorNames(BIMacro rootParent, BIPhysicalPointInterface ioObj, BXL10NextGenPointType ioPointType){
	   return getAvailableModulatingNames(rootParent, ioObj, ioPointType);
	}
	 /**
	  * gets the supported modulation output types for the specified root parent macro and IO object.
	  * @param  rootParent the root parent macro for the IO object.
	  * @param  ioObj the IO object for which to get the supported modulation output types.
	  * @param  ioPointType the type of IO point for which to get the supported modulation output types.
	  * @return an enumeration range of the supported modulation output types.
	  */
    @Override
	    public BEnumRange getModulatingOutputTypes(BIMacro rootParent, BIPhysicalPointInterface ioObj, BXL10NextGenPointType ioPointType) {
        // Without a device, only the fixed names are offered. With one, the names are recomputed
        // to include count-limited and Sylk entries.
        String[] supportedModulatingOutputs = getSupportedIONames2(ioObj.getType().getTypeName(), 0, rootParent);
        if(BUtilityClass.deviceExists(rootParent)) {
            supportedModulatingOutputs = getAvailableModulatingNames(rootParent, ioObj, ioPointType);
        }
        return BIOComponent.objMOInfo.getModulatingOutputEnumRange(supportedModulatingOutputs);
	    }
	 /**
	  * Returns an array of available modulating names for a given controller instance and IO object.
	  * 
	  * @param rootParent    The root macro of the controller instance.
	  * @param ioObj         The IO object for which the available modulating names are required.
	  * @param ioPointType   The type of the IO point for which the available modulating names are required.
	  * @return              An array of available modulating names.
	  */
	 private final String[] getAvailableModulatingNames(BIMacro rootParent, BIPhysicalPointInterface ioObj, BXL10NextGenPointType ioPointType){

		 IModelFactory  modelFactoryObject = BUtilityClass.getModelFactoryReference(rootParent.getControllerModel());
        IIOInfoInterface supportedIOChecker = modelFactoryObject.getIoInfoObject();
        // The element class is resolved once and cached. The final cast to String[] relies on the
        // trimmed array being built with this element class.
        Class elementClass = BIOManager.arrayElementClass;
        if(elementClass == null) {
            elementClass = classForName(BIOManager.encodedStrings[34], false);
            BIOManager.arrayElementClass = elementClass;
        }
        Array ioTypes = new Array(elementClass);
        String ioType = ioObj.getType().getTypeName();
        // Fixed names are always offered and are never filtered by count.
        String[] fixedValues = getSupportedIONames2(ioType, 0, rootParent);
        for(int iter = 0; iter < fixedValues.length;iter++) {
            ioTypes.add(fixedValues[iter]);
        }
        if(BUtilityClass.deviceExists(rootParent)) {
            // With a device, each count-limited name is dropped once the controller uses it as
            // often as its maximum. For example, a maximum of 2 with two matching objects gives 2
            // - 2 = 0, and the name is removed.
            String[] temp = getSupportedIONames2(ioType, 1, rootParent);
            if(temp != null) {
                BComponent[] inputs = null;
                if(ioPointType.equals(BXL10NextGenPointType.xl10_ai)) {
                    inputs = ((BIApplication)rootParent).getModulatingInputs(null);
                } else if(ioPointType.equals(BXL10NextGenPointType.xl10_ao)) {
                    inputs = ((BIApplication)rootParent).getModulatingOutputs();
                }
                for(int iter = 0; iter < temp.length; ++iter) {
                    int count = 0;
                    // Names with a maximum of 0 or less are never counted and stay in the list.
                    int max = supportedIOChecker.getMaxIOCount(ioType, temp[iter]);
                    if(max > 0) {
                        for(int jiter = 0; jiter < inputs.length; ++jiter) {
                            BIPhysicalPointInterface ioObject = (BIPhysicalPointInterface)inputs[jiter];
                            String name = null;
                            if(ioPointType.equals(BXL10NextGenPointType.xl10_ai)) {
                                name = ((BIModulatingInput)ioObject).getSensorName();
                            } else if(ioPointType.equals(BXL10NextGenPointType.xl10_ao)) {
                                name = supportedIOChecker.getOutputType(ioObject);
                            }
                            // An object counts only when its sensor or output type name matches
                            // and compareIOObjects accepts it against ioObj.
                            if(name.equalsIgnoreCase(temp[iter]) && ioObj.compareIOObjects(ioObject)) {
                                ++count;
                            }
                        }
                        // The names held in encodedStrings[35] and encodedStrings[33] are kept
                        // even when their count is used up.
                        if((max - count) <= 0) {
                            if(!temp[iter].equalsIgnoreCase(BIOManager.encodedStrings[35]) && !temp[iter].equalsIgnoreCase(BIOManager.encodedStrings[33]))
                                ioTypes.remove(temp[iter]);
                        }
                    }
                }
            }
        }
        // Sylk display names are appended last: actuator types for outputs and sensor types for
        // inputs.
        if(ioPointType.equals(BXL10NextGenPointType.xl10_ao)) {
            SylkUtility.SylkType[] avaliableSylkTypes = SylkUtility.getSylkTypeAvailable(BSylkDeviceTypeEnum.actuator);
            for(int iter = 0; iter < avaliableSylkTypes.length;iter++) {
                ioTypes.add(avaliableSylkTypes[iter].getDisplayName());
            }
        } else if(ioPointType.equals(BXL10NextGenPointType.xl10_ai)) {
            SylkUtility.SylkType[] avaliableSylkTypes = SylkUtility.getSylkTypeAvailable(BSylkDeviceTypeEnum.sensor);
            for(int iter = 0; iter < avaliableSylkTypes.length;iter++) {
                ioTypes.add(avaliableSylkTypes[iter].getDisplayName());
            }
        }

	   return (String[])ioTypes.trim();
	}
	
    /**
     * renames the IO point so that its name is unique among the IO points of the root macro
     * and the slots of its parent.
     */
    private final void ensureUniquePropertyName(BComponent comp, Property property, BComponent parentComp) {

    	 BComponent appContainer = comp;
    	 String temp  = null;
    	 // The base name is the one that isCutPasteOnSameControllerApplication returns, if any;
    	 // otherwise the point's current slot name.
    	 if((temp = BApplicationManager.isCutPasteOnSameControllerApplication(appContainer)) == null){
    		 temp = property.getName();
    	 }
    	 BComponent rootContainer = (BComponent)BUtilityClass.getRootMacroItem((BIMacro)comp.getParent());
    	 // Collects the names of the other IO points in the whole root macro, recognised by their
    	 // IO object slot. The point itself is excluded by comparing handle ords.
    	 BComponent[] children = new BUtilityClass().getIOPoints(rootContainer);
    	 Slot[]  slots = ((BComponent)appContainer.getParent()).getSlotsArray();
    	 Array array = new Array();

		    if(children != null) {
			    for (int i = 0; i < children.length; i++) {
			        BComponent temp1= children[i];
			        //check if a point or not
			        if(null!=temp1.get(BIOManager.encodedStrings[1])){
			        	String childName1= temp1.getName();
			     	    if(!appContainer.getHandleOrd().equals(children[i].getHandleOrd()))
			        		array.add(childName1);
			        }
                }
            }
	        
	        if(slots != null) {
	    		for (int i = 0; i < slots.length; i++) {
	    			String childName1= slots[i].getName();
	    			// Sibling slot names in the parent are added too, skipping the point's own
	    			// name without regard to case.
	    			if(!childName1.equalsIgnoreCase(appContainer.getName())){
	    	    			array.add(childName1);
	    			}
	    		}
            
	        }

	        if(array.size() > 0) {
		        // Generates one name from the base that clashes with none of the collected names.
		        // The point is renamed only if that name differs from its current one without
		        // regard to case.
		        BUniqueNameGenerator nameGeneratorObject = new BUniqueNameGenerator(array, temp, 18, false);
		        String resetName = (String)nameGeneratorObject.generateUniqueNameSet().get(0);
		        BUtilityClass.LOG.trace(new StringBuffer(BIOManager.encodedStrings[2]).append(resetName).toString());
		        if(!property.getName().equalsIgnoreCase(resetName)){
		        	// A marker slot is added just before the rename and removed after it, so it
		        	// exists only while the rename runs.
		        	appContainer.add(BIOManager.encodedStrings[0], BBoolean.TRUE);
		        	parentComp.rename(property, resetName);
		        	if(appContainer.get(BIOManager.encodedStrings[0]) != null)
		        		appContainer.remove(BIOManager.encodedStrings[0]);
		        }
		 	}else if(temp!=null){
		 			// With no names to avoid, the point is renamed to the base name directly when
		 			// the two differ.
		 			if(!property.getName().equalsIgnoreCase(temp)){
		 				appContainer.add(BIOManager.encodedStrings[0], BBoolean.TRUE);
		 				parentComp.rename(property, temp);
		 				if(appContainer.get(BIOManager.encodedStrings[0]) != null)
		 					appContainer.remove(BIOManager.encodedStrings[0]);
		 			}
    	   	 
		 	}
	    

    }
    /**
     * Updates the address slots for the specified component with the given address details.
     * @param comp the component to update
     * @param addDetails the address details to use
     * @param ioClassification the IO classification for the component (not used)
     * @param addFloating whether the slots after the first one are added again
     */
    private final void updateAddressSlots(BComponent comp, IOAddressDetails addDetails, BIOClassficationEnum ioClassification, boolean addFloating) {
        try {
            // The label comes from the lexicon, so the slot names match those addIOPoint makes for
            // ordinals 0 and 1.
            String[] addrStr = addDetails.getStrAddress();
            String tempStr = new BUtilityClass().getTextFromLexicon(BIOManager.encodedStrings[8]);
            // Slot 1 is removed and added again, so it always exists with an empty value
            // afterwards.
            if(comp.get(new StringBuffer().append(tempStr).append('1').toString()) != null)
                comp.remove(new StringBuffer().append(tempStr).append('1').toString());
            comp.add(new StringBuffer().append(tempStr).append('1').toString(), BString.make(""), Flags.decodeFromString(BIOManager.encodedStrings[11]));
            for(int iter = 1; iter < addrStr.length; ++iter) {
                // With addFloating true, each later slot is recreated; with false, each is
                // removed. For two addresses, that affects only slot 2.
                if(addFloating) {
                    if(comp.get(new StringBuffer().append(tempStr).append(iter + 1).toString()) != null) {
                        comp.remove(new StringBuffer().append(tempStr).append(iter + 1).toString());
                    }
                    comp.add(new StringBuffer().append(tempStr).append(iter + 1).toString(), BString.make(""), Flags.decodeFromString(BIOManager.encodedStrings[11]));
                }else if(comp.get(new StringBuffer().append(tempStr).append(iter + 1).toString()) != null) {
                    comp.remove(new StringBuffer().append(tempStr).append(iter + 1).toString());
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	    
        /*
         * reassigns the IO addresses of the root macro after components were removed,
         * unless the removal is part of a cut and paste on the same controller.
         */
       @Override
        public void checkComponentRemoved(Property slot, BValue source , BComponent[] removedList){
          

                // A cut and paste within the same controller keeps the current addresses.
                if(null!=BApplicationManager.isCutPasteOnSameControllerApplication((BComponent)source)){
                    return;
                }
                
                // The root macro is found from the first removed component's parent, so
                // removedList needs at least one entry.
                BIMacro parentMacro = BUtilityClass.getRootMacroItem((BIMacro)((BComplex)removedList[0]).getParent());
                if(BUtilityClass.deviceExists(parentMacro)) {
                    BITerminalAssignmentHandler termAssignObj = getTerminalAssignment(parentMacro);
                    termAssignObj.reassignAddresses();
                }
                
        }	    

	    @Override
	    public int knobAddedTo(BComponent container, Slot slot, BComponent knobAddedTo, Slot toSlot) {
	
	        // The container's direct parent must be a macro. Link memory is booked against the
	        // container's IO object.
	        BIMacro parentMacro = (BIMacro)container.getParent();
        IModelFactory  modelFactoryObject = BUtilityClass.getModelFactoryReference(parentMacro.getControllerModel());
        BIIOResourceManager resourceManager = modelFactoryObject.getIOResourceManager();
        int returnValue = resourceManager.calculateAndSetMemory(null, (BIPhysicalPointInterface)((BComplex)container).get(BIOManager.encodedStrings[1]), (BIMacro)parentMacro, null, BLogicModifiedEnum.xl10_AdditionOfLink, null, slot, knobAddedTo, toSlot);
	
	    return  returnValue;
	    }

    @Override
    public int knobRemovedFrom(BComponent container, Slot slot, BComponent knobRemovedFrom, Slot toSlot) {
        BIMacro parentMacro = (BIMacro)container.getParent();
        int returnValue = 0;
        // The resource manager is built here rather than taken from the model factory as in
        // knobAddedTo.
        BIIOResourceManager resourceManager = (BIIOResourceManager)new BIOResourceManager();
        returnValue = resourceManager.calculateAndSetMemory(null, (BIPhysicalPointInterface)((BComplex)container).get(BIOManager.encodedStrings[1]), (BIApplication)parentMacro, null, BLogicModifiedEnum.xl10_RemovalOfLink, null, slot, knobRemovedFrom, toSlot);
 
       return returnValue;
    }

	    @Override
	    public int linkAddedTo(BComponent container, Slot slot, BComponent linkAddedTo, Slot toSlot) {
	        return 0;
	    }

	    @Override
	    public int linkRemovedFrom(BComponent container, Slot slot, BComponent linkRemovedFrom, Slot toSlot) {
	        return 0;
	    }
    /**
     * checks if the knob of the provided component can be linked to the slot of the connected component,
     * returning an error code if not.
     * @param parentComp      -     the component which has the knob attached.(e.g., this could be a WallModule)
     * @param fromSlot        -     the knob which is to be attached to the provided component(could be dangling also)
     * @param toComp          -     the toComponent
     * @param toSlot          -     the toSlot
     */
    public int checkKnobAddTo(BComponent parentComp, Slot fromSlot, BComponent toComp, Slot toSlot) {
        int returnVal = 0;
        // Only analog and digital inputs are checked; any other point type returns 0.
        if (BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)parentComp).getInternalTypeOfObject()) {
            returnVal = checkAIKnobAdd(parentComp, fromSlot, toComp, toSlot);
        } else if (BXL10NextGenPointType.xl10_di == ((BIOPointInterface)parentComp).getInternalTypeOfObject())
			returnVal = checkDIKnobAdd(parentComp, fromSlot, toComp, toSlot);

		return returnVal;

	}

	private final int checkAIKnobAdd(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot) {
		
		return 0;
    }

    private final int checkDIKnobAdd(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot) {
        BIMacro parent = BUtilityClass.getRootMacroItem((BIMacro)fromComp.getParent());
        BIResourceManager resrcMngr = parent.getResourceManagerObject();
        boolean skipSMToggle = true;
        // The two lists in the map run in parallel: entry i of the slot list is the slot through
        // which component i is reached.
        Map obtainedOrds = BUtilityClass.getAllKnobs(fromComp, fromSlot);
        ArrayList reachableComp = (ArrayList)obtainedOrds.get(BIOManager.encodedStrings[16]);
        ArrayList slotComp = (ArrayList)obtainedOrds.get(BIOManager.encodedStrings[15]);
        // Targets that are not BHoneywellComponent skip all checks and return 0.
        if(toComp instanceof BHoneywellComponent) {
            for(int iter = 0; iter < reachableComp.size(); ++iter) {
                if(toComp instanceof BWallModule) {
                    // A link to the wall module's slot named by encodedStrings[13] returns 24 if a
                    // reached component is a Honeywell component other than a wall module, and 25
                    // if it is a wall module.
                    if((toSlot.getName().equalsIgnoreCase(BIOManager.encodedStrings[13]))) {
                        if(skipSMToggle) {
                            skipSMToggle = false;
                        }
					if((reachableComp.get(iter) instanceof BHoneywellComponent) && !(reachableComp.get(iter) instanceof BWallModule)) {
						return 24;
					} else if(reachableComp.get(iter) instanceof BWallModule) {
						return 25;
						    
					}
					
                } else if((reachableComp.get(iter) instanceof BWallModule) && (((Slot)slotComp.get(iter)).getName().equalsIgnoreCase(BIOManager.encodedStrings[13]))) {
                    // Linking anywhere else returns 6 when an already reached wall module is
                    // linked through that same slot.
                    return 6;
                        }
                } else {
                    if((reachableComp.get(iter) instanceof BWallModule) && (((Slot)slotComp.get(iter)).getName().equalsIgnoreCase(BIOManager.encodedStrings[13]))) {
                        return 6;
                    }
				}
			}
		}
		// This block runs only when a wall module's matching slot was targeted and every reached
		// component passed; an empty reach list leaves the flag unchanged.
		if(!skipSMToggle){
			try {
				// The resource manager is leased before the status slot is added if missing. A
				// duplicate-slot error is only printed.
				BUtilityClass.customLease((BComponent)resrcMngr, 1, 100L);
				if(((BComponent)resrcMngr).get(BIOManager.encodedStrings[14]) == null) {
					((BComponent)resrcMngr).add(BIOManager.encodedStrings[14], new BStatusNumeric());
                    }

			} catch(DuplicateSlotException e) {
				e.printStackTrace();
            }
			
		}
        return 0;
    }
	   
 @Override
	    public int getFlagsForOutputPoints() {
		    return 268435464;
	    }
	   
 @Override
	    public void addValidationError(BComponent container, BComponent point, Slot pointSlot, TreeMap errorMap){

	    	 // The key joins the slot name and the point's handle ord, as "<slot>@<handle ord>",
	    	 // so each slot of each point has its own entry.
	    	 String orConcat = new StringBuffer().append(pointSlot.getName()).append('@').append(point.getHandleOrd().toString()).toString();
	
	    	 // An error is recorded only when the slot is flagged fan-in.
	    	 if(Flags.isFanIn(point, pointSlot)){
				errorMap.put(orConcat,BUtilityClass.HAS_MORE_LINKS);
	    	 }
	    }

	/**
	 * loads a class by name; unless the array class itself is wanted, its component type is returned.
	 */
	static Class classForName(String name, boolean keepArrayClass) {
		try {
			// Java array class names are accepted; for example, "[Ljava.lang.String;" with
			// keepArrayClass false gives String.class.
			Class loaded = Class.forName(name);
			// For a class that is not an array, getComponentType returns null, so this mode only
			// makes sense for array names.
			if(!keepArrayClass) {
				loaded = loaded.getComponentType();
			}
			return loaded;
		} catch(ClassNotFoundException e) {
			// A missing class becomes a NoClassDefFoundError with the same message, so callers see
			// an Error rather than a checked exception.
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// masks a single character with a fixed key; empty input is never left
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		while(chars.length < 2) {
			if(chars.length != 0) {
				// Only input of exactly one character is changed. Longer input skips the loop and
				// is returned as it is.
				chars[0] ^= 0x56;
				break;
			}
		}
		return chars;
	}

	// xors each character with a key chosen by its position modulo 5
	private static String decodeChars(char[] chars) {
		int i = 0;
		do {
			int key;
			// The key cycles every five characters; for example, index 7 uses key 50 because 7 % 5
			// is 2, and index 5 uses 38 again.
			switch(i % 5) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 86;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while(i < chars.length);
		// The result is interned, so equal results share one String instance.
		return new String(chars).intern();
	}
//--------------------------------------------------------------------------
// Variables for Static Initializer
//--------------------------------------------------------------------------

static Class typeClass;
/**
 * Caches the element class of the name list built in getAvailableModulatingNames after its first
 * lookup.
 */
static Class arrayElementClass;
/**
 * Public and shared by all instances; handleIOToConstantConversion flips it, and
 * handleIOToNOConversion reads it before incrementing BUtilityClass.dispatchFlag.
 */
public static boolean toggleFlag;

//--------------------------------------------------------------------------
// String Constants
//--------------------------------------------------------------------------
// decoded once when the class is loaded
private static final String[] encodedStrings = {
decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")),
decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
decodeChars(prepareChars(""))};

/** The key of the reached components in the map BUtilityClass.getAllKnobs gives, as this manager reads it. */
public static String getKnobComponentsKey() { return encodedStrings[16]; }

/** The key of the reached slots in that map. */
public static String getKnobSlotsKey() { return encodedStrings[15]; }
}
