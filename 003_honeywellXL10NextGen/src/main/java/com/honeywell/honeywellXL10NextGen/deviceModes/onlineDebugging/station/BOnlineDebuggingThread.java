/*
 * Runs a background polling loop that keeps a controller's debug address list and the local debug
 * values in step, driven by the device's requested state. Requested state ordinal 4 applies
 * pending removals, rebuilds the lists and writes the first batch of PVIDs. Ordinal 0 waits for
 * the handler's read time, reads the values back and writes them into points and function block
 * slots, moving to the next batch in mode 1 when there are more points than one write holds.
 * Ordinal 1 removes proxies, notifies the debugging mode and ends the loop. The window fields
 * currentIndex/endIndex, skippedIndices and valuesInitialized carry state between these steps, and
 * the finally block resets the controller's addresses on every exit path.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.Iterator;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BOnlineDebuggingThread extends BComponent implements Runnable
{
	/**
	 * Int property created in the static block with flags 0 and default -1; refreshDebugLists
	 * copies the debugging mode's value into it, and a value of 1 enables batch rotation in run.
	 */
	public static final Property ModeOfDebugging;
 static Class typeClass;
 public static final Type TYPE;
    public BComponent[] NewDebugPoints;
    public BComponent[] ProxyPoints;

    public int getModeOfDebugging()
    {
    	return getInt(ModeOfDebugging);
    }

    public void setModeOfDebugging(int v)
	{
    	setInt(ModeOfDebugging, v, null);
    }

    public Type getType() { return TYPE; }





 /**
  * Log texts, slot and facet names and class names used by the methods below are looked up in this
  * table by index.
  */
 private static final String[] encodedStrings = {
     xorToString(xorToChars("")),//index 0
     xorToString(xorToChars("")),//index 1
     xorToString(xorToChars("")), //index 2
     xorToString(xorToChars("")),//index 3
     xorToString(xorToChars("")),//index 4
     xorToString(xorToChars("")),//index 5
     xorToString(xorToChars("")),//index 6
     xorToString(xorToChars("")),//index 7
     xorToString(xorToChars("")),//index 8
     xorToString(xorToChars("")),//index 9
     xorToString(xorToChars("")),//index 10
     xorToString(xorToChars("")),//index 11
     xorToString(xorToChars("")),//index 12
     xorToString(xorToChars("")),//index 13
     xorToString(xorToChars("")),//index 14
     xorToString(xorToChars("")),//index 15
     xorToString(xorToChars("")),//index 16
     xorToString(xorToChars("")),//index 17
     xorToString(xorToChars("")),//index 18
     xorToString(xorToChars("")),//index 19
     xorToString(xorToChars("")),//index 20
     xorToString(xorToChars("")),//index 21
     xorToString(xorToChars("")),//index 22
     xorToString(xorToChars("")),//index 23
     xorToString(xorToChars("")),//index 24
     xorToString(xorToChars("")),//index 25
     xorToString(xorToChars("")),//index 26
     xorToString(xorToChars("")),//index 27
     xorToString(xorToChars("")),//index 28
     xorToString(xorToChars("")),//index 29
     xorToString(xorToChars("")),//index 30
     xorToString(xorToChars("")),//index 31
     xorToString(xorToChars("")),//index 32
     xorToString(xorToChars("")),//index 33
     xorToString(xorToChars("")),//index 34
     xorToString(xorToChars("")),//index 35
     xorToString(xorToChars("")),//index 36
     xorToString(xorToChars("")),//index 37
     xorToString(xorToChars("")),//index 38
     xorToString(xorToChars("")),//index 39
     xorToString(xorToChars("")),//index 40
 };

    /**
     * The same device object is also cast to IDeviceMode, BComponent and
     * IOnlineNetworkInterfaceHandler; the constructor stores it a second time in onlineHandler.
     */
    ISpyderDevice device;
    IOnlineNetworkInterfaceHandler onlineHandler;
    BOnlineDebuggingMode debuggingMode;
	BUtilityClass utilityClass;

    /**
     * Set to 4 right after a fresh address write on requested state 4 and reset to 0 on each state
     * 0 pass, so the first read after a fresh write does not advance the batch.
     */
    int stateCode;
    /**
     * Bounds of the most recently written window; prevEnd becomes the next batch's start index.
     */
    int prevStart;
    int prevEnd;
    /**
     * Half-open window over oldDebugFbObjects, walked with wraparound modulo the list size until
     * the index equals endIndex; the address write and the value read both use it, so they cover
     * the same entries.
     */
    int currentIndex;
    int endIndex;
    /**
     * While false, getAndSetDebugValues first checks that the controller still holds the first
     * address, and run does not rotate batches.
     */
    boolean valuesInitialized;
    private boolean running;
    /**
     * Indices whose component yielded no PVID during the last address write; the value read skips
     * them so that the returned values line up with the addresses that were written. Cleared only
     * in refreshDebugLists.
     */
    private Array skippedIndices;

    private IODNetworkHandler odNetworkHandler;
    /**
     * Last list returned by the controller; a failed read leaves it in place, so the previous
     * values are written again with the error status.
     */
    ArrayList debugValues;
    /**
     * Parallel arrays: entry i of oldDebugFbObjects is read through slot name i of slotNamesFbObj,
     * and oldDebugPointComp pairs the same way with slotNamePointComp.
     */
    Array oldDebugFbObjects;
	Array oldDebugPointComp;
	Array slotNamesFbObj;
	Array slotNamePointComp;

    public void run(){

    	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[31]).append(BAbsTime.now().toString(BFacets.make(encodedStrings[35], true))).toString());

        try{

    		// Used only to pause between reads for the handler's debug object read time.
    		BWaitObject waitObject = new BWaitObject();// used this object for notify messages

            boolean control = true;

            while (control)
            {
            	// runOnlineDebugging(false) ends the loop at the next pass; the finally block
            	// still runs its cleanup.
            	if(!running)
            	{
            		break;
            	}

            	try
            	{
            		// The short sleep keeps the loop from spinning while the requested state
            		// matches none of the handled ordinals; an interrupt is ignored.
            		Thread.sleep(5);
            	}
            	catch(Exception ex)
            	{

            	}

                // Requested state ordinal 4: pending removals are applied and the lists rebuilt,
                // then the first batch starting at index 0 is written. endIndex is the list size
                // capped at the write size, e.g. 30 points with write size 20 give the window 0 to
                // 20, and 8 points give 0 to 8.
                if (4 == (((IDeviceMode) device).getRequestedState()).getOrdinal())
                {
                	cleanUpRemovedComponents();

                	currentIndex = 0;
					endIndex = getOldDebugFbObjects().size();

					if(odNetworkHandler.getDebugPointWriteSize() < endIndex){
						endIndex = odNetworkHandler.getDebugPointWriteSize();
					}

            		BUtilityClass.LOG.trace(encodedStrings[25]);
                    setDebugAddressInController();
                    // Marks a fresh write so the following state 0 pass skips rotation; the
                    // requested state is then switched to Started.
                    stateCode = 4;
                    prevStart = currentIndex;
                    prevEnd = endIndex;

                    ((IDeviceMode) device).setRequestedState(BPiranhaStateEnum.Started);
                }
                else if (((IDeviceMode) device).getRequestedState().getOrdinal() == 0)
                {
                	//More debug points than one write can hold: move on to the next batch of addresses
                	if(getModeOfDebugging() == 1)
        			{
            			// Rotation applies only when the list holds more points than one write.
            			int totalDebugPointsCount = getOldDebugFbObjects().size();

            			if(odNetworkHandler.getDebugPointWriteSize() < totalDebugPointsCount)
            			{
            				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[36]).append(stateCode).toString());
            				BUtilityClass.LOG.trace(encodedStrings[37]);
            				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[24]).append(valuesInitialized).toString());

                    		// No rotation right after a fresh write or while the last read failed;
                    		// in both cases the current window stays in place.
                    		if(4 != stateCode)
                        	{
                        		if(valuesInitialized == true)
                        		{
                            		// The next batch starts where the previous one ended. With 30
                            		// points and write size 20, the window 0..20 is followed by 20
                            		// through 29 then 0 through 9 (endIndex 10), then 10 through
                            		// 29 (endIndex 0).
                            		currentIndex = prevEnd;
                            		endIndex = getStopIndex(currentIndex,totalDebugPointsCount);

                            		BUtilityClass.LOG.trace(encodedStrings[27]);
                        			setDebugAddressInController();

                        			BUtilityClass.LOG.trace(encodedStrings[34]);

                        			prevStart = currentIndex;
                            		prevEnd = endIndex;
                        		}
                        	}
                    	}
        			}

                	// Cleared here, so every later state 0 pass may rotate the batch.
                	stateCode = 0;
                	int stateTime = odNetworkHandler.getDebugObjectReadTime();

            		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[26]).append(stateTime).toString());
                	waitObject.waitTillNotified(stateTime);
                	BUtilityClass.LOG.trace(encodedStrings[29]);

                	try
                	{
                		// Values are read for the current window before the INOUT input fallbacks
                		// are synced.
                		getAndSetDebugValues();//get Values from the controller and set the values
                		syncInputFallbacks(); //keep the fallbacks of INOUT input points in sync with their values
                	}
                	catch(Exception e)
                	{
                		BUtilityClass.LOG.trace(encodedStrings[33], e);
                		// Forces the first-address check on the next read and pauses rotation.
                		valuesInitialized = false;
                	}
                }
                else if (1 == (((IDeviceMode) device).getRequestedState()).getOrdinal())
                {
                	RemoveProxyPoints();

        			debuggingMode.waitObject.setWaitMessage(encodedStrings[30]);
        			debuggingMode.waitObject.notifyWaitObject();

        			break;
                }
        	}
        }
        catch(Exception e){
    		// Any exception outside the inner handlers ends the thread; the finally block below
    		// still runs.
    		BUtilityClass.LOG.trace(encodedStrings[28], e);
        }
        finally{

        	BUtilityClass.LOG.trace(encodedStrings[32]);

        	try {
				// Controller addresses are reset whatever way the loop ended; a failure is only
				// printed, so the cleanup steps after it still run.
				odNetworkHandler.resetDebugAddressesInController(onlineHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}

            debuggingMode.cleanUpOdThread(device,true);

            // The busy flag is cleared only while the device component is still running.
            if(((BComponent) device).isRunning())
            	device.setBusyFlagAction(BBoolean.FALSE);
        }
        return;
    }

    /**
     * This method calculates the last index for the set of points to be downloaded using the start Index
     */
    public int getStopIndex(int startIndex,int totalCount)
    {
    	// Stays -1 only if neither branch assigns it, which cannot happen.
    	int stopIndex = -1;

    	// Enough points remain before the end of the list for a full batch, so the stop index is
    	// start plus the write size. Otherwise the batch wraps, and the stop index is the write
    	// size minus the points remaining, e.g. start 20, 30 points, size 20 gives 20 - 10 = 10.
    	if(odNetworkHandler.getDebugPointWriteSize() < (totalCount - startIndex))
    	{
    		stopIndex = startIndex + odNetworkHandler.getDebugPointWriteSize();
    	}
    	else
    	{
    		stopIndex = odNetworkHandler.getDebugPointWriteSize() - (totalCount - startIndex);
    	}
    	// The modulo maps a stop that lands exactly on totalCount back to 0, e.g. start 10, 30
    	// points, size 20 gives 20 - 20 = 0.
    	stopIndex = stopIndex%totalCount;

    	return stopIndex;
    }

    /**
     * This is a method
     * to set the debug address of every component in spyder network interface handler
     *
     */
    public void setDebugAddressInController()
    {
    	// Walks the current window and collects one PVID per entry, then sends them all in a
    	// single write. With no entries, or no list at all, the controller's addresses are reset
    	// instead.
    	Array oldDebugFbObjects = getOldDebugFbObjects();//the old debug fb objects are Array of type BComponent
    	Array slotNamesFbObj = getSlotNamesFbObj();

    	if (oldDebugFbObjects != null)
		{
			int size = oldDebugFbObjects.size();

			if(size > 0)
			{
				ArrayList addressList = new ArrayList();
				BComponent component;
				String slotName;
				Slot slot;
				int pvid;

				// A local copy, so currentIndex stays at the window start for
				// getAndSetDebugValues.
				int index = currentIndex;//As currentIndex is a member variable and its required value keeps changing
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[23]).append(index).toString());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[19]).append(endIndex).toString());

				while(index != endIndex){
					BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[22]).append(index).toString());

					component = (BComponent)oldDebugFbObjects.get(index);
					slotName = (String)slotNamesFbObj.get(index);
					slot = component.getSlot(slotName);
					// Sentinel kept for components that are none of the three handled types; such
					// entries are skipped.
					pvid = BInteger.MAX.getInt();

					if(component instanceof BHoneywellComponent)
					{
						pvid = ((BHoneywellComponent)component).getPVID(slot);
					}
					else if(component instanceof BInputPoint)
					{
						pvid = ((BInputPoint) component).getPVID();
					}
					else if(component instanceof BOutputPoint)
					{
						pvid = ((BOutputPoint) component).getPVID();
					}

					if(BInteger.MAX.getInt() == pvid)
					{
						// A skipped entry adds no address, so addressList can be shorter than the
						// window; the read loop uses skippedIndices to keep values aligned.
						skippedIndices.add(new Integer(index));
						index++;
						// Wrapping is skipped when the index reaches endIndex, so an endIndex
						// equal to the list size still ends the loop. With size 10 and endIndex
						// 10, index 9 becomes 10 and stops; wrapping it to 0 would loop on.
						if (index != endIndex){
							index = index % size;
						}
					}
					else
					{
						addressList.add(new Integer(pvid));
						index++;
						if (index != endIndex){
							index = index % size;
						}
					}

				}

				try {
					// A failed write is only logged; the thread keeps running with the previous
					// addresses in the controller.
					odNetworkHandler.setDebugAddressesInController(addressList,onlineHandler);//call the method to write to Spyder controller

				} catch (Exception e) {
					BUtilityClass.LOG.trace(encodedStrings[20]);
					e.printStackTrace();
				}
			}
			else
			{
				try {
					odNetworkHandler.resetDebugAddressesInController(onlineHandler);
				} catch (Exception e) {
					BUtilityClass.LOG.trace(encodedStrings[21]);
					e.printStackTrace();
				}

			}
		}
    	else
    	{
    		try {
				odNetworkHandler.resetDebugAddressesInController(onlineHandler);
			} catch (Exception e) {
				BUtilityClass.LOG.trace(encodedStrings[21]);
				e.printStackTrace();
			}
    	}
    }

    public void getAndSetDebugValues()
    {
    	Array oldDebugFbObjects = getOldDebugFbObjects();
    	Array slotNamesFbObj = getSlotNamesFbObj();

    	if (oldDebugFbObjects == null)
    		return;

		// An empty list logs a message and returns without reading; a null list returns without
		// logging.
		int size = oldDebugFbObjects.size();
		if(size > 0)
		{
			BStatus fbStatus = BStatus.ok;//ok
			BComponent component;
			String slotName;
			Slot slot;
			int pvid;
			ArrayList addresses = null;
			double value;

			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[7]).append(valuesInitialized).toString());
			if(!valuesInitialized)
			{
				// Set before the check, so a later call skips it unless a failure clears the flag
				// again.
				valuesInitialized = true;

				// The check always uses entry 0, not currentIndex; components other than function
				// blocks and input points keep the MAX_VALUE PVID.
				component = (BComponent)oldDebugFbObjects.get(0);
				slotName = slotNamesFbObj.get(0).toString();
				slot = component.getSlot(slotName);

				pvid = Integer.MAX_VALUE;

				if(component instanceof BHoneywellComponent)
				{
					pvid = ((BHoneywellComponent)component).getPVID(slot);
				}
				else if(component instanceof BInputPoint)
				{
					pvid = ((BInputPoint) component).getPVID();
				}


				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[11]).append(pvid).toString());
				try//Validate the first address to check whether the recently written values in present and if not present set the debug address in controller
				{
					// If the controller no longer holds this address, the addresses for the
					// current window are written again and this pass reads nothing.
					if(!odNetworkHandler.isAddressInControllerValid(new Integer(pvid),onlineHandler))
					{
						BUtilityClass.LOG.trace(encodedStrings[8]);
            			setDebugAddressInController();
            			return;
					}
				}
				catch(Exception e)
				{
					valuesInitialized = false;
					// Status built from bits 18 is applied to every value set in this pass.
					fbStatus = BStatus.make(18);
				}
			}

			int valueIndex = 0;
			int sizeOCommand = 0;
			int index = currentIndex;//As currentIndex is a member variable and its required value keeps changing

			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[4]).append(currentIndex).toString());
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[2]).append(endIndex).toString());

			/*
			The number of values requested is limited to the debug point write size
			*/
			sizeOCommand = size;
			// The read requests at most one write's worth of values, e.g. 30 points with write
			// size 20 request 20.
			if(size > odNetworkHandler.getDebugPointWriteSize()){
				sizeOCommand = odNetworkHandler.getDebugPointWriteSize();
			}

			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[13]).append(size).toString());
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(sizeOCommand).toString());
			try {
				addresses = odNetworkHandler.getDebugValues(sizeOCommand,onlineHandler);//get the list from the Spyder controller

			} catch (Exception e) {
				fbStatus = BStatus.make(18);
				valuesInitialized = false;
				e.printStackTrace();
			}
			// A failed read keeps the earlier debugValues, which are written back with the error
			// status.
			if (addresses == null)//If there is an exception while getting the values, down the status. don't update the current values
			{
				fbStatus = BStatus.make(18);
			}
			else
			{
				debugValues = addresses;
			}

			// valueIndex advances only for indices that are not skipped, matching the order of the
			// written addresses. For a window of 0 to 5 with index 2 skipped, the values 0..3 go
			// to indices 0, 1, 3 and 4.
			while (index != endIndex)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[12]).append(index).toString());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[0]).append(valueIndex).toString());

				component = (BComponent)oldDebugFbObjects.get(index);
				slotName = slotNamesFbObj.get(index).toString();
				slot = component.getSlot(slotName);

				BStatus status = fbStatus;

				if(skippedIndices.contains(new Integer(index)))
				{
					index++;
					if (index != endIndex){
						index = index % size;
					}
					continue;
				}

				value = ((BDouble)debugValues.get(valueIndex)).getDouble();
				setValueOfProperty(component,slotName,value,status);//call the method to set the values on the required points

				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[10]).append(component.getDisplayName(null)).toString());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[6]).append(slotName).toString());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[3]).append(value).toString());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[1]).append(status).toString());

				index++;
				if (index != endIndex){
					index = index % size;
				}

				valueIndex++;
			}
			return;
		}

    	BUtilityClass.LOG.trace(encodedStrings[9]);
	}

    /**
     * This method is used the sync the properties of all the local INOUTs on the device with the actual INOUTs fallbacks
     */
    private final void syncInputFallbacks(){

    	// For each debug point that is an input point of point type ordinal 2 whose slot named by
    	// encodedStrings[17] is an INOUT target for the resource manager, its current value is
    	// copied into a new fallback with ok status. Points that are overridden are left alone.
    	Array dbgPoint = getOldDebugPointComp();
		if(dbgPoint == null)
			return;

		//Get the resource manager reference to get the required values to check the input
		BApplicationLogic appLogic = (BApplicationLogic)((BComponent)device).get(encodedStrings[18]);
		// Without the application logic child, no resource manager is available and nothing is
		// synced.
		if(appLogic == null){
			return;
		}
		BIResourceManager resMgr = appLogic.getResourceManagerObject();

		for(Iterator i=dbgPoint.iterator();i.hasNext();){
			BComponent comp = (BComponent)i.next();
			if(comp instanceof BInputPoint && ((BInputPoint)comp).getPointType().getOrdinal() == 2){
				BStatusNumeric out = (BStatusNumeric)comp.get(encodedStrings[17]);
				Slot outSlot = comp.getSlot(encodedStrings[17]);
				if(outSlot != null && BUtilityClass.isTargetSlotInout(comp,outSlot,resMgr))
				{
					// The point is read again before its slot value is taken.
					onlineHandler.forceRead(comp);//force read before getting the actual value
					if(!((BInputPoint)comp).isPointOverridden())
					{
						double val = ((BStatusNumeric)comp.get(encodedStrings[17])).getValue();

						// A new fallback object replaces the old one instead of changing it in
						// place.
						BStatusNumeric fallback = new BStatusNumeric();
						fallback.setValue(val);
						fallback.setStatus(BStatus.ok);

						((BInputPoint)comp).setFallback(fallback);
					}
				}
			}
		}
	}

    public void setValueOfProperty(BComponent component,String slotName,double value,BStatus status)
    {
		// Output points take the value and status on OUT; any exception while doing so is ignored.
		if(component instanceof BOutputPoint)
		{
			try
			{
				((BOutputPoint) component).getOUT().setValue(value);
				((BOutputPoint) component).getOUT().setStatus(status);
			}
			catch(Exception ex)
			{

			}
			return;
		}

		if(component instanceof BInputPoint)
		{
			BInputPoint point = (BInputPoint)component;

			BXL10NextGenPointType pt = point.getPointType();//get the point type
			BStatusNumeric fallbackV = null;

			// The condition reduces to "not an overridden xl10_nci point": an overridden nci point
			// keeps its fallback, and a nci point that is not overridden or a point of any other
			// type has value and status written into it.
			if(!point.isPointOverridden() && pt.equals(BXL10NextGenPointType.xl10_nci) ||
					!pt.equals(BXL10NextGenPointType.xl10_nci))
			{
				fallbackV = point.getFallback();
				fallbackV.setStatus(status);
				fallbackV.setValue(value);
			}
			return;
		}

		if(component instanceof BHoneywellComponent)
		{
			Slot targetSlot = component.getSlot(slotName);
			int inoutType = -2;
			// The slot facet named by encodedStrings[40] is parsed as an int, -2 when absent; a
			// facet value that is not numeric makes parseInt throw NumberFormatException.
			String facetValue = targetSlot.getFacets().gets(encodedStrings[40],null);
			if(facetValue != null){
				inoutType = Integer.parseInt(facetValue);
			}

			// For value -1, the status written may be replaced by the status of a link's actual
			// source component and slot when that status has bit 32 set. When several links
			// qualify, the last one wins.
			if(inoutType == -1)
			{
				BStatusNumeric bSN = (BStatusNumeric)component.get(slotName);
				BLink links[] = component.getLinks(targetSlot);

				BIApplicationManager mgr = BUtilityClass.getModelFactoryReference(((BApplicationLogic)((BComponent)device).get(encodedStrings[18])).getControllerModel()).getApplicationManager();
				if(links != null && links.length>0)
				{
					for(int no=0;no<links.length;++no)
					{
						BComponent actualSourceComponent = mgr.getActualSourceComponent(links[no],component,targetSlot.getName());
						if(actualSourceComponent != null){
							String actualSrcSlot = mgr.getActualSourceSlotName(links[no],component,targetSlot.getName());
							BStatusNumeric actualSourceLink  = (BStatusNumeric)actualSourceComponent.get(actualSrcSlot);
							BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[39]).append(actualSrcSlot).toString());
							BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(actualSourceLink.getStatus()).toString());

							if(actualSourceLink.getStatus().getBit(32))
								status = actualSourceLink.getStatus();
						}
					}
				}
				// In this branch the status is set before the value; the plain slot branch below
				// sets the value first.
				bSN.setStatus(status);
				bSN.setValue(value);

				return;
			}

			BStatusNumeric bSN = (BStatusNumeric)component.get(slotName);

			bSN.setValue(value);
			bSN.setStatus(status);
		}
     }

	public void updateDebugPointsOnStartUp()
	{
		// If any of the four lists is still empty after the first fetch, the list is fetched once
		// more; the refresh then runs even if the lists are still empty.
		debuggingMode.fetchDebugCompList(((IDeviceMode) device));

		if(!(debuggingMode.getObjDebugFbCompNames().size() >= 1 && debuggingMode.getObjDebugFbSlotNames().size() >= 1 && debuggingMode.getObjDebugPointNames().size() >= 1 && debuggingMode.getObjDebugPointSlotNames().size() >= 1)){
			debuggingMode.fetchDebugCompList(((IDeviceMode) device));
		}

		refreshDebugLists();
	}

	/**
	 * The thread's lists are replaced with copies of the debugging mode's lists, so clearing them
	 * later does not touch the mode's own lists. Points whose handler mode is 0 then move to the
	 * end of the function block list, and proxies are attached to the points that remain.
	 */
	private final void refreshDebugLists()
	{

		setModeOfDebugging(debuggingMode.getModeOfDebugging());

		if(getOldDebugFbObjects() != null){
			getOldDebugFbObjects().clear();
			getSlotNamesFbObj().clear();
		}
		if(getOldDebugPointComp() != null){
			getOldDebugPointComp().clear();
			getSlotNamePointComp().clear();
		}

		// Skip indices refer to positions in the old lists, so they are dropped together with
		// those lists.
		skippedIndices.clear();

		setOldDebugFbObjects(null);
		setOldDebugPointComp(null);
		setSlotNamesFbObj(null);
		setSlotNamePointComp(null);

		setOldDebugFbObjects(debuggingMode.getObjDebugFbCompNames().copy());//set a copy of the list
		setOldDebugPointComp(debuggingMode.getObjDebugPointNames().copy());//set a copy of the list
		setSlotNamesFbObj(debuggingMode.getObjDebugFbSlotNames().copy());//set a copy of the list
		setSlotNamePointComp(debuggingMode.getObjDebugPointSlotNames().copy());//set a copy of the list


		// loadClass with false returns the component type of the named class, which becomes the
		// Array's element type; the result is cached in the static field.
		if (componentClass == null)
			componentClass = loadClass(encodedStrings[14], false);
		Array tempComponents = new Array(componentClass);

		if (integerClass == null)
			integerClass = loadClass(encodedStrings[15], false);
		Array tempSLots = new Array(integerClass);

		for (int no = 0; no < oldDebugPointComp.size(); ++no){
			BComponent tempInOutPoint = (BComponent)oldDebugPointComp.get(no);

			if(odNetworkHandler.getModeOfDebugging(tempInOutPoint) == 0)
			{
				// Both the point and its slot name are appended, so the two function block arrays
				// stay parallel.
				oldDebugFbObjects.add(tempInOutPoint);
				String slotName = (String)slotNamePointComp.get(no);
				slotNamesFbObj.add(slotNamePointComp.get(no));

				tempComponents.add(tempInOutPoint);
				tempSLots.add(slotName);
			}
		}

		// The moved entries leave the point lists after the scan, so the scan's indices stay valid
		// while it runs.
		for(int no = 0; no < tempComponents.size(); ++no){
			oldDebugPointComp.remove(tempComponents.get(no));
			slotNamePointComp.remove(tempSLots.get(no));
		}

		BComponent[] compArray = (BComponent[])getOldDebugPointComp().trim();

		//Attach proxies to the remaining points
		odNetworkHandler.attachProxyPoints(((IOnlineNetworkInterfaceHandler)device),compArray);
	}

	/**
	 * This method is used to remove the run time objects related to the removed components from the components lists.
	 * No need to delete anything from the controller by this method as a request for setting debug addresses will be sent to the controller after this.
	 * The job of this method is just to clean up the runtime objects.
	 */
	private final void cleanUpRemovedComponents()
	{
		// Removed function blocks and removed points get zero values with null status; only input
		// points with active mode ordinal 0, 2, 5 or 9 lose their proxy, and only output points
		// with point type ordinal 52 or 53 have OUT reset. The four removal lists are then cleared
		// and the debug lists rebuilt.
		Array fbList = debuggingMode.getRemovalFbList();
		Array fbSlotName = debuggingMode.getRemovalFbSlotName();


		for(int no=0;no<fbList.size();++no)
		{
			BComponent comp = (BComponent)fbList.get(no);

			if(comp instanceof BHoneywellComponent)
			{
				// Function blocks get a new BStatusNumeric in the slot; input points have their
				// existing fallback changed in place.
				comp.set((String)fbSlotName.get(no),new BStatusNumeric(0.0,BStatus.nullStatus));
			}
			else if(comp instanceof BInputPoint)
			{
				BStatusNumeric bSN = ((BInputPoint)comp).getFallback();
				bSN.setStatus(BStatus.nullStatus);
				bSN.setValue(0.0);
			}
		}

		Array removalPointsList = debuggingMode.getRemovalPointsList();
		for (Iterator i=removalPointsList.iterator();i.hasNext();){
			Object item = i.next();
			if(item instanceof BInputPoint)
			{
				BInputPoint point = (BInputPoint)item;
				int pt = point.getActiveMode().getOrdinal();
				if(pt == 0
						|| pt == 2
						|| pt == 5
						|| pt == 9)
				{
					utilityClass.RemoveProxyToThePoint(point);

					BStatusNumeric statusNumeric = point.getFallback();
					statusNumeric.setStatus(BStatus.nullStatus);
					statusNumeric.setValue(0);
				}

				continue;
			}// Here we will set the values that were in the card to null
			if(item instanceof BOutputPoint)
			{
				BOutputPoint point = (BOutputPoint)item;
				int pt = point.getPointType().getOrdinal();

				if(pt == 52
						|| pt == 53)
				{
					BStatusNumeric sNum = new BStatusNumeric(0,BStatus.nullStatus);
					point.setOUT(sNum);
				}
			}
		}

		fbList.clear();
		fbSlotName.clear();
		removalPointsList.clear();
		debuggingMode.getRemovalPointSlotName().clear();

		// run computes the new window from the list size only after this rebuild.
		refreshDebugLists();
		return;
	}

	public void RemoveProxyPoints()
	{
		// Covers the points left in the point list, which are the ones refreshDebugLists attached
		// proxies to.
		for (Iterator i=getOldDebugPointComp().iterator();i.hasNext();){
			BComponent pt = (BComponent)i.next();

			if(pt instanceof BInputPoint)
				utilityClass.RemoveProxyToThePoint(pt);
			else if(pt instanceof BOutputPoint)
				utilityClass.RemoveOutputProxyPoint(pt);
		}
	}

	//Getters And Setters

	/**
	 * @param objODNetworkHandler the odNetworkHandler to set
	 */
	public void setObjODNetworkHandler(IODNetworkHandler objODNetworkHandler) {
		// Replaces the handler every batching, address and read method uses.
		this.odNetworkHandler = objODNetworkHandler;
	}


	public void runOnlineDebugging(boolean status)
	{
		running = status;
	}

	/**
	 * @return the oldDebugFbObjects
	 */
	public Array getOldDebugFbObjects() {
		// Returns the live array, not a copy; refreshDebugLists swaps it through the matching
		// setter.
		return oldDebugFbObjects;
	}

	/**
	 * @param oldDebugFbObjects the oldDebugFbObjects to set
	 */
	public void setOldDebugFbObjects(Array oldDebugFbObjects) {
		this.oldDebugFbObjects = oldDebugFbObjects;
	}

	/**
	 * @return the oldDebugPointComp
	 */
	public Array getOldDebugPointComp() {
		return oldDebugPointComp;
	}

	/**
	 * @param oldDebugPointComp the oldDebugPointComp to set
	 */
	public void setOldDebugPointComp(Array oldDebugPointComp) {
		this.oldDebugPointComp = oldDebugPointComp;
	}

	/**
	 * @return the slotNamesFbObj
	 */
	public Array getSlotNamesFbObj() {
		return slotNamesFbObj;
	}

	/**
	 * @param slotNamesFbObj the slotNamesFbObj to set
	 */
	public void setSlotNamesFbObj(Array slotNamesFbObj) {
		this.slotNamesFbObj = slotNamesFbObj;
	}

	/**
	 * @return the slotNamePointComp
	 */
	public Array getSlotNamePointComp() {
		return slotNamePointComp;
	}

	/**
	 * @param slotNamePointComp the slotNamePointComp to set
	 */
	public void setSlotNamePointComp(Array slotNamePointComp) {
		this.slotNamePointComp = slotNamePointComp;
	}


 /**
  * With isBType true the loaded class is returned; otherwise its array component type is returned,
  * which is null for a class that is not an array type. A missing class surfaces as
  * NoClassDefFoundError carrying the same message.
  */
 static Class loadClass(String className, boolean isBType){
     try {
         Class c = Class.forName(className);
         if(isBType) return c;
         return c.getComponentType(); //get Array Component Class
     } catch (ClassNotFoundException e) {
        String msg = e.getMessage();
        throw new NoClassDefFoundError(msg);
     }
 }

 /**
  * Loaded once on first use and shared by all instances.
  */
 static Class addressListClass;
 static Class componentClass;
 static Class integerClass;

//-------------------------------------------------------------------------
// Initialize Fields
//-------------------------------------------------------------------------

 private final void initFields()
 {
// valuesInitialized starts true, so the first read skips the address check; endIndex is
// overwritten by the constructor.
NewDebugPoints = null;
ProxyPoints = null;
device = null;
onlineHandler = null;
debuggingMode = null;
utilityClass = new BUtilityClass();
stateCode = -1;
prevStart = 0;
prevEnd = 0;
currentIndex = 0;
endIndex = 0;
valuesInitialized = true;
running = true;
if (addressListClass == null)
	addressListClass = loadClass(encodedStrings[16], false);
skippedIndices = new Array(addressListClass);
odNetworkHandler = null;
debugValues = null;
if (componentClass == null)
	componentClass = loadClass(encodedStrings[14], false);
oldDebugFbObjects = new Array(componentClass);
if (componentClass == null)
	componentClass = loadClass(encodedStrings[14], false);
oldDebugPointComp = new Array(componentClass);
if (integerClass == null)
	integerClass = loadClass(encodedStrings[15], false);
slotNamesFbObj = new Array(integerClass);
if (integerClass == null)
	integerClass = loadClass(encodedStrings[15], false);
slotNamePointComp = new Array(integerClass);
 }

 /**
  * initFields runs first, so its defaults do not overwrite the arguments; the handler is
  * dereferenced at once, so it must not be null, and endIndex starts at one write's size.
  */
 public BOnlineDebuggingThread(ISpyderDevice device,BOnlineDebuggingMode debuggingMode,IODNetworkHandler odNetworkHandler) {
	 initFields();
     this.device = device;
     this.debuggingMode = debuggingMode;
     this.onlineHandler = (IOnlineNetworkInterfaceHandler)device;
     this.odNetworkHandler = odNetworkHandler;
     this.endIndex = odNetworkHandler.getDebugPointWriteSize();
    }

 static
 {
  // Creates the ModeOfDebugging property with flags 0 and default -1; TYPE is then registered
  // through Sys.loadType.
  ModeOfDebugging = newProperty(0, -1, null);
  if (typeClass == null)
   typeClass = loadClass(xorToString(xorToChars("")), false);
  TYPE = Sys.loadType(typeClass);
  }

	 /**
	  * An array of two or more characters is returned unchanged; a single character is XORed with
	  * one fixed key.
	  */
	 private static char[] xorToChars(String s) {
        char[] chars = s.toCharArray();
        int length;

        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);

        chars[0] ^= 0x4a;
        return chars;
    }

    /**
     * Each character is XORed in place with a key picked by its position modulo 5, and the
     * resulting string is interned.
     */
    private static String xorToString(char[] chars) {
        int length = chars.length;
        int index = 0;

        do {
            int key;
            switch(index % 5) {
            case 0:
                key = 3;
                break;
            case 1:
                key = 91;
                break;
            case 2:
                key = 100;
                break;
            case 3:
                key = 61;
                break;
            default:
                key = 74;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        } while (index < length);

        return (new String(chars)).intern();
    }

}
