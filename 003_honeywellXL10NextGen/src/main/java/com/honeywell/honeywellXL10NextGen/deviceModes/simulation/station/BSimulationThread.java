/*
 * Runs a simulation of an application logic's function blocks on its own thread, driven by the
 * device's requested state. run() gathers three groups of children: built-in blocks (schedules,
 * wall modules and SBus wall modules), input points, and the remaining Honeywell components.
 * startSimulation() then gives each block a slot naming its simulation class. It loops every 100
 * ms, and each pass feeds built-ins and other blocks through reflection with a shared
 * BSimulationStruct and sets waveform values on forced input points. Pause and step hand-offs go
 * through wait objects on BSimulationMode. The added slots are removed when the loop ends.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForceInputEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * A Baja component that is also a Runnable; run() is the thread entry point, and the constructor
 * must supply a device mode whose child slot holds the application logic.
 */
public class BSimulationThread extends BComponent implements Runnable
{
	//-------------------------------------------------------------------------
	// Type
	//-------------------------------------------------------------------------
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Registered in the static block below from the cached ownClass, so getType() returns the same
	 * Type for every instance.
	 */
	public static final Type TYPE;
	static
	{
		// Resolves the class through classForName only once and caches it in the static ownClass
		// field before Sys.loadType registers it.
		Class ownClass = BSimulationThread.ownClass;
		if (ownClass == null)
		{
			ownClass = classForName(decodeString(xorToChars("")), false);
			BSimulationThread.ownClass = ownClass;
		}

		TYPE = Sys.loadType(ownClass);
	}

	/**
	 * Positions in the double array returned by getValuesForTempSetPointCalcObject; runSimulation
	 * copies indices 0 to 5 into simulationStruct, so that array needs at least six entries.
	 */
	public static int TEMPSP_OCC_COOLSETPT = 0;
	public static int TEMPSP_STANDBY_COOLSETPT = 1;
	public static int TEMPSP_UNOCC_COOLSETPT = 2;
	public static int TEMPSP_OCC_HEATSETPT = 3;
	public static int TEMPSP_STANDBY_HEATSETPT = 4;
	public static int TEMPSP_UNOCC_HEATSETPT = 5;
	
	public BComponent[] NewDebugPoints;
	public BComponent[] OldDebugPoints;
	
	/**
	 * Device, mode and clock references come from the constructor; applicationLogic is read from
	 * the device mode there and is required by nearly every method below.
	 */
	IDeviceMode deviceMode;
	BSimulationMode simulationMode;
	BSimulationClock simulationClock; 
	BApplicationLogic applicationLogic;
	
	/**
	 * Assigned in addDynamicSlot and executeBuiltIns; executeFBs only reads it, so it depends on
	 * addDynamicSlot having run over a non-empty block list first, which startSimulation does
	 * before its loop.
	 */
	IControllerSpecificInfo controllerSpecificInfo;
	BUtilityClass utilityClass;
	/**
	 * waitObject blocks the simulation thread while paused until another thread notifies it;
	 * pauseWaitObject gives only a short timed wait inside pauseThread.
	 */
	BWaitObject waitObject;
	BWaitObject pauseWaitObject;
	
	/**
	 * Shared state handed to every simulation class call; startSimulation creates a fresh one per
	 * run, and runSimulation writes the temperature set points into it.
	 */
	BSimulationStruct simulationStruct;
	/**
	 * Read once in startSimulation: 3 pauses after getNoOfSimulationSteps passes, 4 pauses once
	 * the summed pass time reaches getDurationOfSimulation; other values never pause on their own.
	 */
	int modeOfSimulation;
	/**
	 * Phase in degrees for the sine and cosine inputs, advanced 15 per pass by runSimulation.
	 */
	int angle;
	BStatus status;
	/**
	 * Checked at the top of each loop iteration in startSimulation; runSimulation(false) clears it
	 * so the loop returns on its next turn.
	 */
	private boolean running;
	
	/**
	 * Cached simulation class instances, one per position in the block array, reused across passes
	 * so each simulation object keeps its state; both arrays are indexed by the same i as the
	 * arrays passed to executeFBs and executeBuiltIns.
	 */
	public Array objFBSimInstancesArray;
	public Array objBuitInSimInstancesArray;

	/**
	 * Set by scanning the NI managers; the last manager's answer wins, which can be null.
	 */
	private INetworkObject inputTimeObject;
	BComponent[] networkObjects;
	
    /**
     * Lazily filled caches shared by all instances so each class name is resolved only once.
     */
    static Class ownClass;
    static Class componentClass;
    
    /**
     * Slot, facet, class and method names used throughout the file by index, built once at class
     * load through decodeString.
     */
    private static final String[] lookupStrings = {
    		decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
    		decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
    		decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
    		decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
    		decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
    		decodeString(xorToChars("")) };
	
    /**
     * initFields must run first to set defaults; the application logic is fetched afterwards as a
     * named child of the device mode, which therefore must be a BComponent.
     */
    public BSimulationThread(IDeviceMode deviceMode, BSimulationMode simulationMode, BSimulationClock simulationClock)
    {
    	initFields();
		this.deviceMode  = deviceMode;
		applicationLogic = (BApplicationLogic) ((BComponent) deviceMode).get(lookupStrings[0]);
		
		this.simulationMode = simulationMode;
		this.simulationClock = simulationClock;
    }

    /**
     * Resets every field to its starting value: null references, new utility and wait objects,
     * mode -1, angle 0, status ok and running true.
     */
    private final void initFields()
    {
    	NewDebugPoints = null;
    	OldDebugPoints = null;
		deviceMode=null;
		simulationMode=null;
		simulationClock=null;
		applicationLogic=null;
		
		utilityClass = new BUtilityClass();
		waitObject = new BWaitObject();
		pauseWaitObject = new BWaitObject();
		
		simulationStruct=null;
		modeOfSimulation = -1;
		angle = 0;
		status = BStatus.ok;
		running = true;
		
		Class componentClass = BSimulationThread.componentClass;
		if (componentClass == null)
		{
			componentClass = classForName(lookupStrings[17], false);
			BSimulationThread.componentClass = componentClass;
		}
		
		// Typed with the cached element class so that trim() yields an array that callers can cast
		// to BComponent[].
		objFBSimInstancesArray = new Array(componentClass);
		
		Class arrayClass = BSimulationThread.componentClass;
		if (arrayClass == null)
		{
			arrayClass = classForName(lookupStrings[17], false);
			BSimulationThread.componentClass = arrayClass;
		}
		
        objBuitInSimInstancesArray = new Array(arrayClass);
        
		inputTimeObject = null;
		networkObjects = null;
    }

	/**
	 * Does nothing when the device mode has no application logic; otherwise it collects the three
	 * block groups and hands them to startSimulation on this thread.
	 */
	public void run()
	{
		angle = 0;
		
		if (applicationLogic != null)
		{
			applicationLogic.componentInUse();
			
			BComponent[] alBuiltIns = getAllBuiltInFbs(applicationLogic);
			
			BUtilityClass buc = new BUtilityClass();
			
			// getAllChildComponentOfType fills one entry per requested type name, here input
			// points and Honeywell components, keyed by the names in componentType.
			Map mapObjectsVsInstances = new HashMap();
			String[] componentType =  { BUtilityClass.INPUT, BUtilityClass.HoneywellComponent };
			Array[] arrayArray = buc.initailiseArrayOfChildComponents(componentType.length);
			Map mapObjectsVsInputPoints = buc.getAllChildComponentOfType(applicationLogic, componentType, arrayArray, mapObjectsVsInstances);

			BComponent[] alInputPoints = (BComponent[]) mapObjectsVsInputPoints.get(BUtilityClass.INPUT);
			BComponent[] alAllFbs = getAllFbs(mapObjectsVsInputPoints);
			
			// Fetched only on the first run and kept afterwards; runSimulation, executeBuiltIns
			// and resetNviTimeSet all read these network objects.
			if (networkObjects == null)
				networkObjects = applicationLogic.getListOfNetworkObjects();
			
			startSimulation(alBuiltIns, alInputPoints, alAllFbs);
		}
	}

	/**
	 * Main loop: each iteration updates the clocks, then acts on the requested state ordinal. 4 is
	 * turned into Started, 0 runs a pass, 2 blocks until resumed, 3 runs one stepped pass, and 1
	 * cleans up and returns. Any exception stops the device and resets input points; the finally
	 * block always removes the added slots.
	 */
	public void startSimulation(BComponent[] alBuiltIns, BComponent[] alInputPoints, BComponent[] alAllFbs)
	{
		boolean shouldStart = BSimulationMode.modeFlag == 0;
		
		// Slots must exist before the first pass because executeFBs and executeBuiltIns read the
		// simulation class name from them.
		addDynamicSlot(alBuiltIns);
		addDynamicSlot(alAllFbs);
		simulationStruct = new BSimulationStruct();
		
		BUtilityClass.customLease(simulationMode);
		
		modeOfSimulation = simulationMode.getModeOfSimulation();
		// Pass counter for mode 3, starting at 1; with 3 steps, passes one and two raise it to 2
		// and 3, and the third pass resets it to 1 and pauses.
		int i = 1;
		// Accumulated run time for mode 4, starting at one second and reset to that value after
		// each pause.
		BTime time = BTime.make(0, 0, 1);
		// main method invoke all the blocks 
		try
		{
			// while the mode flag is set, the first pass skips the running check
			boolean checkRunning = shouldStart;
			while (true)
			{
				if (checkRunning && !running)
					return;
				checkRunning = true;
				
				// The clocks advance on every iteration, even while no pass is run.
				simulationClock.updateCurrentTime();
				
				simulationClock.updateNviNvoTime();
				
				handleState:
				{
					// With normal flow, a request of ordinal 4 only switches the state to Started;
					// the first pass happens on the next iteration after the 100 ms sleep.
					if (4 == deviceMode.getRequestedState().getOrdinal())
					{
						deviceMode.setRequestedState(BPiranhaStateEnum.Started);
						if (shouldStart) break handleState;
					}
					
					if (deviceMode.getRequestedState().getOrdinal() == 0)
					{
						long start = Clock.ticks();
						runSimulation(alBuiltIns, alInputPoints, alAllFbs);
						long stop = Clock.ticks();
						
						// Cleared only after a full run pass, so simulation classes see doInit set
						// during the first pass of each startSimulation call.
						simulationStruct.doInit = false;
						long elapsedTime = stop - start;
						
						if (modeOfSimulation == 3)
						{
							if (i == simulationMode.getNoOfSimulationSteps())
							{
								i = 1;
								pauseThread();
								if (!shouldStart) i++;
							}
							else							
								i++;
						}
						if (modeOfSimulation == 4)
						{
							// Each field of time is compared with the same field of the duration;
							// for a duration of 00:00:10 and passes of about 1.1 s, time grows
							// from 00:00:01 until its seconds reach 10, then resets and pauses.
							if (time.getHour() >= simulationMode.getDurationOfSimulation().getHour() && time.getMinute() >= simulationMode.getDurationOfSimulation().getMinute() && time.getSecond() >= simulationMode.getDurationOfSimulation().getSecond())
							{
								time = BTime.make(0, 0, 1);
								pauseThread();
								
								if (!shouldStart) time = time.add(BRelTime.make(elapsedTime));
							}
							else
								time = time.add(BRelTime.make(elapsedTime));
						}
						
						if (shouldStart) break handleState;
					}
					if (2 == deviceMode.getRequestedState().getOrdinal())
					{
						// Announces the pause on pauseWait, then blocks on waitObject; a failure
						// while waiting is only logged, and the loop resumes.
						simulationMode.pauseWait.setWaitMessage(lookupStrings[5]);
						
						simulationMode.pauseWait.notifyWaitObject();
						try
						{
							waitObject.waitThread();
						}
						catch(Exception e) 
						{
							BUtilityClass.LOG.trace(lookupStrings[4]);
						}
						
						if (shouldStart) break handleState;
					}
					if (3 == deviceMode.getRequestedState().getOrdinal())
					{
						// A stepped pass notifies stepWait before running; unlike the ordinal 0
						// branch it leaves doInit unchanged.
						simulationMode.stepWait.setWaitMessage(lookupStrings[6]);
						simulationMode.stepWait.notifyWaitObject();
						long start = Clock.ticks();
						runSimulation(alBuiltIns, alInputPoints, alAllFbs);	
						long stop = Clock.ticks();
						long elapsedTime = stop - start;
						
						if (modeOfSimulation == 3)
						{
							if (i ==  simulationMode.getNoOfSimulationSteps())
							{
								i = 1;
								pauseThread();
								if (!shouldStart) i++;
							}
							else
								i++;
						}
						if (modeOfSimulation == 4)
						{
							if( time.getHour() >= simulationMode.getDurationOfSimulation().getHour() && time.getMinute() >= simulationMode.getDurationOfSimulation().getMinute() && time.getSecond() >= simulationMode.getDurationOfSimulation().getSecond())	
							{
								time = BTime.make(0, 0, 1);
								pauseThread();
								
								if (!shouldStart) time = time.add(BRelTime.make(elapsedTime));
							}
							else
								time = time.add(BRelTime.make(elapsedTime));
							
						}
						if (shouldStart) break handleState;
					}				
					if (1 == deviceMode.getRequestedState().getOrdinal())
					{
						// Ends the loop; the finally block still removes the slots and notifies
						// clockWait.
						simulationMode.cleanUpSimThread(deviceMode);
						if (shouldStart) return;
					}
				}
				// An interruption here reaches the catch below, which stops the device.
				Thread.sleep(100);
			}
		}
		catch (Exception e)
		{
		    // Any exception, including interruption, sets the device to Stopped and resets all
		    // three block groups to the mode that was active before simulation.
		    setPiranhaState(BPiranhaStateEnum.Stopped);
		    if(simulationMode != null)
		    {
		    	int previousMode = simulationMode.getPreviousModeEnum().getOrdinal();
		    	simulationMode.ResetInputPoints(alBuiltIns,true,previousMode);
		    	simulationMode.ResetInputPoints(alAllFbs,true,previousMode);
		    	simulationMode.ResetInputPoints(alInputPoints,true,previousMode);
		    }
		}
		finally
		{
			// Runs on every exit path so that no simulation class slot stays on the blocks.
			removeDynamicSlot(alBuiltIns);
			removeDynamicSlot(alAllFbs);
			if (simulationMode != null && simulationMode.clockWait != null)
			{
				simulationMode.clockWait.setWaitMessage(lookupStrings[3]);
				simulationMode.clockWait.notifyWaitObject();
			}	
		}
	}
	
	/**
	 * Gathers schedules, then wall modules, then SBus wall modules into one array, skipping null
	 * entries; this order fixes the indices used by objBuitInSimInstancesArray.
	 */
	public BComponent[] getAllBuiltInFbs(BComponent applicationLogic)
	{
		boolean shouldEnterLoop = BSimulationMode.modeFlag == 0;
		
		Array alBuiltIns = null;

		{
			Class componentClass = BSimulationThread.componentClass;
			if (componentClass == null)
			{
				componentClass = classForName(lookupStrings[17], false);
				BSimulationThread.componentClass = componentClass;
			}
			alBuiltIns = new Array(componentClass);

			Map mapObjectsVsInstances = new HashMap();
			String[] componentType =  { BSchedule.TYPE.getTypeName(), BWallModule.TYPE.getTypeName(), BSBusWallModule.TYPE.getTypeName() };
			Array[] arrayArray = utilityClass.initailiseArrayOfChildComponents(componentType.length);
			Map mapObjects = utilityClass.getAllChildComponentOfType(applicationLogic, componentType, arrayArray, mapObjectsVsInstances);

			BComponent[] alSchedules = (BComponent[]) mapObjects.get(componentType[0]);
			int i = 0;
			if (!shouldEnterLoop)
			{
				// Increments only when modeFlag is non-zero; resetNviTimeSet reads this counter.
				BUtilityClass.dispatchFlag++;
			}
			// while the mode flag is set, the first pass skips the bound check
			boolean checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= alSchedules.length) break;
				checkBound = true;
				{
					BComponent fb = (BComponent) alSchedules[i];

					if (fb != null) alBuiltIns.add(fb);	
				}
				i++;
			}
			
			BComponent[] alWallModules = (BComponent[]) mapObjects.get(componentType[1]);
			i = 0;
			checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= alWallModules.length) break;
				checkBound = true;
				{
					BComponent fb = (BComponent) alWallModules[i];
					
					if (fb != null) alBuiltIns.add(fb);	
				}
				i++;
			}
			
			BComponent[] alInvertednSBusWallModules = (BComponent[]) mapObjects.get(componentType[2]);
			i = 0;
			checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= alInvertednSBusWallModules.length) break;
				checkBound = true;
				{
					BComponent fb = (BComponent) alInvertednSBusWallModules[i];
					
					if (fb != null) alBuiltIns.add(fb);	
				}
				i++;
			}
		}
		// The trimmed copy is returned, so clearing the working Array afterwards does not affect
		// the result.
		BComponent[] comp = (BComponent[]) alBuiltIns.trim();
		alBuiltIns.clear();
		alBuiltIns = null;
		
		return comp;
	}
	
	/**
	 * Returns every Honeywell component except schedules and wall modules, which getAllBuiltInFbs
	 * already covers, so each block runs in only one group; returns null when the map has no
	 * Honeywell entry.
	 */
	public BComponent[] getAllFbs(Map mapObjects)
	{
		boolean shouldEnterLoop = BSimulationMode.modeFlag == 0;
		
		BComponent[] alHoneywellComponents = (BComponent[]) mapObjects.get(BUtilityClass.HoneywellComponent);

		if (alHoneywellComponents != null)
		{
			Class componentClass = BSimulationThread.componentClass;
			if (componentClass == null)
			{
				componentClass = classForName(lookupStrings[17], false);
				BSimulationThread.componentClass = componentClass;
			}
			Array alAllFbs = new Array(componentClass);
			int i = 0;
			boolean checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= alHoneywellComponents.length) break;
				checkBound = true;
				try
				{
					// An exception on one element is logged, and the loop moves on to the next
					// index.
					if ((!(alHoneywellComponents[i] instanceof BSchedule)) &&
							!(alHoneywellComponents[i] instanceof BWallModule) &&
							!(alHoneywellComponents[i] instanceof BSBusWallModule)
							)
						alAllFbs.add(alHoneywellComponents[i]);
				}
				catch(Exception e)
				{
					BUtilityClass.LOG.trace(lookupStrings[18]);
				}
				i++;
			}

			return (BComponent[]) alAllFbs.trim();
		}
		
		return null;
	}
	
	/**
	 * One simulation pass in a fixed order: built-ins, input waveforms, a wait, set points from
	 * the network interface managers, then the remaining blocks, so blocks see the inputs produced
	 * in the same pass.
	 */
	public void runSimulation(BComponent[] alBuiltIns, BComponent[] alInputPoints, BComponent[] alAllFbs)
	{
		boolean normalFlow = BSimulationMode.modeFlag == 0;
		
		// Values run 15, 30 and so on up to 360; the next step gives 375, which exceeds 360 and
		// resets to 0.
		angle += 15;
		if (angle > 360) angle = 0;
		// execute all builtIns
		executeBuiltIns(alBuiltIns);
		// generate all input points values
		generateInputPointValues(alInputPoints);
		// wait for one second or 100 ms
		waitStep:
		{
			// Sleeps 1000 ms unless the mode asks for simulation as fast as possible, in which
			// case it sleeps 100 ms; interruptions are ignored here.
			if (!deviceMode.getObjPiranhaMode().getDoSimulationASAP())
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
				}
				if (normalFlow) break waitStep;
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
		}
		
		// get the temperature set point values from the network interface managers
		double[] data = null; 
		// Each manager overwrites data, so only the last manager's values are used.
		BINIManager[] managers = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getApplicationManager().getNIManagers(applicationLogic);
		for (int i = 0; i < managers.length; i++)
		{
			data = managers[i].getValuesForTempSetPointCalcObject(networkObjects);	
		}
		
		// When no manager supplies values, simulationStruct keeps the set points from the previous
		// pass.
		if (data != null)
		{
			simulationStruct.TempSpCalc_occCoolSetPt = data[TEMPSP_OCC_COOLSETPT];
			simulationStruct.TempSpCalc_standbyCoolSetPt = data[TEMPSP_STANDBY_COOLSETPT];
			simulationStruct.TempSpCalc_unoccCoolSetPt = data[TEMPSP_UNOCC_COOLSETPT];
			simulationStruct.TempSpCalc_occHeatSetPt = data[TEMPSP_OCC_HEATSETPT];
			simulationStruct.TempSpCalc_standbyHeatSetPt = data[TEMPSP_STANDBY_HEATSETPT];
			simulationStruct.TempSpCalc_unoccHeatSetPt = data[TEMPSP_UNOCC_HEATSETPT];
		}
		
		// execute all FB's
		executeFBs(alAllFbs);
		
	}
	
	/**
	 * Runs each block, skipping two type names, by loading the class named in its slot and calling
	 * a two-argument method with the block and simulationStruct. Instances are cached per index,
	 * and errors are logged per block.
	 */
	public void executeFBs(BComponent[] fbs)
	{
		boolean shouldEnterLoop = BSimulationMode.modeFlag == 0;
		
		if (fbs != null && fbs.length > 0)
		{
			int i = 0;
			boolean checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= fbs.length) break;
				checkBound = true;
				if (!fbs[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[15]) && !fbs[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[16]))
				{
					try
					{
						Method m = null;
						Method m1 = null;
						Class objectClass = null;
						Class[] classes =  { null, null };
						Object[] objects =  { null, null };
						
						BValue value = fbs[i].get(lookupStrings[13]);
						// Fallback when addDynamicSlot did not add the slot: the class name is
						// looked up and added now, then read back; a failed lookup leaves value
						// null and skips the block.
						if (value == null)
						{
							try
							{
								String controllerModel = applicationLogic.getControllerModel();
								String slotName = fbs[i].getType().getTypeName();
								String simulationClassSlotName = lookupStrings[14];
								String simulationClassName = controllerSpecificInfo.getFBClassDetails(controllerModel, slotName, simulationClassSlotName);
								fbs[i].add(lookupStrings[13], new BStatusString(simulationClassName));
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							value = fbs[i].get(lookupStrings[13]);
						}
						
						if (value != null)
						{
							String simulationClassName = ((BStatusString) value).getValue();
							int separatorIndex = simulationClassName.indexOf("");
							// Splits the stored name at separatorIndex into a package part and a
							// class part, dropping the separator character.
							String PackageName = simulationClassName.substring(0, separatorIndex);
							String ClassName = simulationClassName.substring(separatorIndex + 1, simulationClassName.length());
							String MethodName = lookupStrings[23];
							
							// The method is resolved on every pass from the parameter types: one
							// class given by name and one loaded from the block's package.
							objectClass = Sys.loadClass(PackageName, ClassName);
							classes[0] = Class.forName(lookupStrings[19]);
							classes[1] = Sys.loadClass(PackageName, MethodName);
							m = objectClass.getMethod(lookupStrings[29],classes);
							
							objects[0] = fbs[i];
							objects[1] = simulationStruct;
							
							BObject oInstance = null;
							// Creates and caches an instance the first time index i is seen; later
							// passes reuse it.
							if ((objFBSimInstancesArray.size() == 0)	|| (objFBSimInstancesArray.size() < i + 1))
							{
								oInstance = (BObject) objectClass.newInstance();
								objFBSimInstancesArray.add(i,oInstance);
							}
							else
								oInstance = (BObject) objFBSimInstancesArray.get(i);

							BHoneywellComponent hwComponent = (BHoneywellComponent) fbs[i];
							// In forced mode the block's overridden values are applied and its
							// simulation object is replaced with a fresh one; with normal flow it
							// is not invoked on that pass.
							if (1 == BForcedInputValueScreen.getForcedMode(hwComponent).getOrdinal())
							{
								hwComponent.setOverriddenValues();
								oInstance = (BObject) objectClass.newInstance();
								objFBSimInstancesArray.set(i,oInstance);
								if (!shouldEnterLoop) m.invoke(oInstance, objects);
							}
							else
								m.invoke(oInstance, objects);
						}
					}
					catch (Exception e)
					{
						BUtilityClass.LOG.trace(lookupStrings[30] + e);
					}
				}
				
				i++;
			}
		}
	}
	
	/**
	 * Handles three built-in type names by separate branches. The first calls a three-argument
	 * method that also takes the input network time. The second calls one method once and another
	 * ten times. The third removes forced companion slots. Instances are cached by index as in
	 * executeFBs.
	 */
	public void executeBuiltIns(BComponent[] builtIns)
	{
		boolean shouldEnterLoop = BSimulationMode.modeFlag == 0;
		
		if (builtIns != null && builtIns.length > 0)
		{
			int i = 0;
			boolean checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= builtIns.length) break;
				checkBound = true;
				checkType:
				{
					if (builtIns[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[26]))
					{
						Method m = null;
						Class objectClass = null;
						Class[] classes =  { null, null, null };
						Object[] objects =  { null, null, null };
						
						BObject oInstance = null;
						
						BValue value = builtIns[i].get(lookupStrings[13]);
						if (value == null)
						{
							try
							{
								// Refreshed here because this fallback may run before
								// addDynamicSlot has set it.
								controllerSpecificInfo = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getControllerSpecificInfo();
								String controllerModel = applicationLogic.getControllerModel();
								String slotName = builtIns[i].getType().getTypeName();
								String simulationClassSlotName = lookupStrings[14];
								String simulationClassName1 = controllerSpecificInfo.getFBClassDetails(controllerModel, slotName, simulationClassSlotName);
								builtIns[i].add(lookupStrings[13], new BStatusString(simulationClassName1));
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							value = builtIns[i].get(lookupStrings[13]);
						}
						
						if (value != null)
						{
							String simulationClassName = ((BStatusString) value).getValue();
							
							int separatorIndex = simulationClassName.indexOf("");
							String PackageName = simulationClassName.substring(0, separatorIndex);
							String ClassName = simulationClassName.substring(separatorIndex + 1, simulationClassName.length());
							String MethodName = lookupStrings[23];
							
							try
							{
								objectClass = Sys.loadClass(PackageName, ClassName);
								classes[0] = Class.forName(lookupStrings[19]);
								classes[1] = Sys.loadClass(PackageName, MethodName);
								classes[2] = Class.forName(lookupStrings[22]);
								
								m = objectClass.getMethod(lookupStrings[24], classes);
								
								// the time stays null when there is no input time object
								BAbsTime t = null;
								
								// Each manager overwrites inputTimeObject, so the last manager
								// decides whether t is built.
								BINIManager[] managers = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getApplicationManager().getNIManagers(applicationLogic);
								int j = 0;
								boolean checkManagers = shouldEnterLoop;
								while (true)
								{
									if (checkManagers && j >= managers.length) break;
									checkManagers = true;
									inputTimeObject = managers[j].getInputTimeObject(networkObjects);
									j++;
								}
								if (inputTimeObject != null)
								{
									int year = 0;
									int month = 0;
									int day = 0; 
									int hour = 0;
									int minute = 0;
									int second = 0;
									
									year = (int) inputTimeObject.getFieldValue(lookupStrings[8]);
									month = (int) inputTimeObject.getFieldValue(lookupStrings[10]);
									day = (int) inputTimeObject.getFieldValue(lookupStrings[9]);
									hour = (int) inputTimeObject.getFieldValue(lookupStrings[11]);
									minute = (int) inputTimeObject.getFieldValue(lookupStrings[12]);
									second = (int) inputTimeObject.getFieldValue(lookupStrings[7]);
									
									// BMonth.make counts from zero, so a network month of 3 gives
									// index 2.
									t = BAbsTime.make(year, BMonth.make((month - 1)), day, hour, minute, second,0);
								}
								
								objects[0] = builtIns[i];
								objects[1] = simulationStruct;
								objects[2] = t;
								
								// Shares the built-in instance cache with the second branch; both
								// use the block's index in builtIns.
								if ((objBuitInSimInstancesArray.size() == 0) || (objBuitInSimInstancesArray.size() < i + 1))
								{
									oInstance = (BObject) objectClass.newInstance();
									objBuitInSimInstancesArray.add(i,oInstance);
								}
								else
									oInstance = (BObject) objBuitInSimInstancesArray.get(i);
								
								BHoneywellComponent hwComponent = (BHoneywellComponent) builtIns[i];
								if (1 == BForcedInputValueScreen.getForcedMode(hwComponent).getOrdinal())
								{
									hwComponent.setOverriddenValues();
									oInstance = (BObject) objectClass.newInstance();
									objBuitInSimInstancesArray.set(i,oInstance);
									if (!shouldEnterLoop) m.invoke(oInstance, objects);
								}
								else
									m.invoke(oInstance, objects);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						if (shouldEnterLoop) break checkType;
					}

					if (builtIns[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[27]))
					{
						Method m = null;
						Method m1 = null;
						Class objectClass = null;
						Class[] classes =  { null, null };
						Object[] objects =  { null, null };

						// Unlike the first branch, this one has no fallback, so a block without
						// the slot is skipped.
						BValue value = builtIns[i].get(lookupStrings[13]);
						if (value != null)
						{
							String simulationClassName = ((BStatusString) value).getValue();
							int separatorIndex = simulationClassName.indexOf("");
							String PackageName = simulationClassName.substring(0, separatorIndex);
							String ClassName = simulationClassName.substring(separatorIndex + 1, simulationClassName.length());
							String MethodName = lookupStrings[23];
							try
							{
								objectClass = Sys.loadClass(PackageName, ClassName);
								classes[0] = Class.forName(lookupStrings[19]);
								classes[1] = Sys.loadClass(PackageName, MethodName);
								m = objectClass.getMethod(lookupStrings[28], classes);
								m1 = objectClass.getMethod(lookupStrings[21], classes);
								
								objects[0] = builtIns[i];
								objects[1] = simulationStruct;
								
								BObject oInstance = null;
								if ((objBuitInSimInstancesArray.size() == 0) || (objBuitInSimInstancesArray.size() < i + 1))
								{
									oInstance = (BObject) objectClass.newInstance();
									objBuitInSimInstancesArray.add(i,oInstance);
								}
								else
									oInstance = (BObject) objBuitInSimInstancesArray.get(i);

								BHoneywellComponent hwComponent = (BHoneywellComponent) builtIns[i];
								if (1 == BForcedInputValueScreen.getForcedMode(hwComponent).getOrdinal())
								{
									hwComponent.setOverriddenValues();
									oInstance = (BObject) objectClass.newInstance();
									objBuitInSimInstancesArray.set(i,oInstance);
									
									// With normal flow a forced block gets a fresh instance but
									// neither method runs on this pass.
									if (shouldEnterLoop) break checkType;
								}
								m.invoke(oInstance, objects);
								
								int j = 0;
								boolean checkCount = shouldEnterLoop;
								// With normal flow, j runs from 0 to 9, so the second method runs
								// ten times after the first one runs once.
								while (true)
								{
									if (checkCount && j >= 10) break;
									checkCount = true;
									m1.invoke(oInstance, objects);
									j++;
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						if (shouldEnterLoop) break checkType;
					}

					if (builtIns[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[25]))
					{
						BHoneywellComponent hwComponent = (BHoneywellComponent) builtIns[i];
						// remove the forced slot of each linked out slot whose field type facet is -1
						Slot[] outSlots = BUtilityClass.getOutSlots(hwComponent);
						int j = 0;
						boolean checkSlots = shouldEnterLoop;
						while (true)
						{
							if (checkSlots && j >= outSlots.length) break;
							checkSlots = true;
							Slot slotToBeRemoved = null;
							
							// -2 marks a slot with no field type facet, so such a slot is never
							// removed.
							int fType = -2;
							
							String strftype = outSlots[j].getFacets().gets(lookupStrings[2], null);
							if (!(strftype==null)){
								// A non-numeric facet throws NumberFormatException, which this
								// method does not catch, so it ends the loop through
								// startSimulation's catch.
								fType = Integer.parseInt(strftype);
							}
							
							if (fType==-1)
								slotToBeRemoved = outSlots[j];
							
							// The companion slot is removed only for a slot that is linked and
							// forced (ordinal 1); its name is the slot name plus a fixed suffix.
							if (slotToBeRemoved != null
									&& !BUtilityClass.isInoutSlotNotLinked(
											hwComponent, outSlots[j],
											applicationLogic
													.getResourceManagerObject()))
								if (1 == BForcedInputValueScreen.getForcedMode(
										hwComponent, slotToBeRemoved.getName()).getOrdinal())
									hwComponent
											.remove(slotToBeRemoved.getName()
													+ lookupStrings[20]);
							j++;
						}
					}
				}
				i++;
			}
		}		
	}
	
	/**
	 * Sets the device to Paused, waits up to 100 on pauseWaitObject, then performs the same
	 * handshake as the ordinal 2 branch: it notifies pauseWait and blocks on waitObject.
	 */
	public void pauseThread()
	{
		setPiranhaState(BPiranhaStateEnum.Paused);
		pauseWaitObject.waitTillNotified(100);
		simulationMode.pauseWait.setWaitMessage(lookupStrings[5]);
		simulationMode.pauseWait.notifyWaitObject();
		try
		{
			waitObject.waitThread();
		}
		catch(Exception e) 
		{
			BUtilityClass.LOG.trace(lookupStrings[4]);
		}
	}
	
	/**
	 * Clears the busy flag before the state change, so deviceMode must also implement
	 * ISpyderDevice.
	 */
	private final void setPiranhaState(BPiranhaStateEnum newRequestedState)
	{
		deviceMode.getEffectiveState();
		((ISpyderDevice) deviceMode).setBusyFlag(false);
		
		deviceMode.stateChangeAction(newRequestedState); 
	}
	
	/**
	 * For each block, the simulation class name is looked up from the controller-specific info by
	 * type name and stored in a fresh slot, replacing any old one. Two type names are skipped, as
	 * are blocks with no class name. This call also sets controllerSpecificInfo for later use.
	 */
	public void addDynamicSlot(BComponent[] fbs)
	{
		boolean cont;

		cont = BSimulationMode.modeFlag == 0;
		String simulationClassName = "";
		
		if (fbs != null)
		{
			int i = 0;
			boolean checkBound = cont;
			while (true)
			{
				if (checkBound && i >= fbs.length) break;
				checkBound = true;
				
				controllerSpecificInfo = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getControllerSpecificInfo();
				String controllerModel = applicationLogic.getControllerModel();
				String slotName = fbs[i].getType().getTypeName();
				String simulationClassSlotName = lookupStrings[14];
				String simulationClassName1 = controllerSpecificInfo.getFBClassDetails(controllerModel, slotName, simulationClassSlotName);
				
				if (!fbs[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[15])&& 
						!fbs[i].getType().getTypeName().equalsIgnoreCase(lookupStrings[16])){
					if(simulationClassName1!=null)
					{
						try
						{
							if (fbs[i].getSlot(lookupStrings[13]) != null)	 				
								fbs[i].remove(lookupStrings[13]);
							
							fbs[i].add(lookupStrings[13], new BStatusString(simulationClassName1));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}				
				i++;
			}
		}
	}
	
	/**
	 * Removes the slot added by addDynamicSlot from each block that still has it; null or empty
	 * arrays are ignored.
	 */
	public void removeDynamicSlot(BComponent[] fbs)
	{
		boolean cont;

		cont = BSimulationMode.modeFlag == 0;
		if (fbs != null && fbs.length > 0)
		{
			int i = 0;
			boolean checkBound = cont;
			while (true)
			{
				if (checkBound && i >= fbs.length) break;
				checkBound = true;
				if (fbs[i].getSlot(lookupStrings[13]) != null)	 				
					fbs[i].remove(lookupStrings[13]);
					
				i++;
			}
		}
	}
	
	/**
	 * Writes a new value into each input point in Sine, Cosine or Range mode; points in any other
	 * mode, and non-input components, are left alone.
	 */
	public void generateInputPointValues(BComponent[] alInputPoints)
	{
		boolean cont;

		cont = BSimulationMode.modeFlag == 0;
		if (alInputPoints != null && alInputPoints.length > 0)
		{
			int i = 0;
			boolean checkBound = cont;
			while (true)
			{
				if (checkBound && i >= alInputPoints.length) break;
				checkBound = true;
				if ((alInputPoints[i] instanceof BInputPoint))
				{
					BInputPoint inputPoint =  (BInputPoint) alInputPoints[i];
					if (inputPoint != null)
					{
						BForceInputEnum forceValueType = inputPoint.getActiveMode();
						
						checkMode:
						{
							if(forceValueType == BForceInputEnum.Sine)
							{
								String displayTag = forceValueType.getDisplayTag(null);
								String extendedUnitName = inputPoint.getWrittenUnitName(displayTag);
								String exsitngPointUnitName = ((IOnlineNetworkInterfaceHandler)deviceMode).getUnitDataTypeNameOfPoint(inputPoint,deviceMode.getEffectiveMode());
								
								double save = inputPoint.getLowLimitValue();
								double save1 = inputPoint.getHighLimitValue();
								double amplitude = 0.0F;
								double offset = 0.0F;
								double saveCalc = 0.0F;
								
								// With low 10 and high 30, amplitude is 20 and offset is 10, so
								// the value is 30 at angle 90 and 10 at angle 270.
								amplitude = (save1 + save)/2;
								offset = (save1 - save)/2;
								 
								saveCalc = (double)amplitude + (offset * (Math.sin(Math.toRadians(angle))));
				
								// The value is computed in the written unit and converted to the
								// point's own unit only when the two unit names differ.
								if(extendedUnitName != null && !(exsitngPointUnitName.equalsIgnoreCase(extendedUnitName)))
								{
									//code to convert extendedUnitName to the point's unit data type name
									saveCalc = utilityClass.convertUnit(extendedUnitName,exsitngPointUnitName,saveCalc);
									
								}
								
								BStatusNumeric statusNumeric =  new BStatusNumeric(saveCalc);
								inputPoint.setContinuosValue(statusNumeric);
								if (cont) break checkMode;
							}
							if(forceValueType == BForceInputEnum.Cosine)
							{
								
								String displayTag = forceValueType.getDisplayTag(null);
								String extendedUnitName = inputPoint.getWrittenUnitName(displayTag);
								String exsitngPointUnitName = ((IOnlineNetworkInterfaceHandler)deviceMode).getUnitDataTypeNameOfPoint(inputPoint,deviceMode.getEffectiveMode());
								
								double save = inputPoint.getLowLimitValue();
								double save1 = inputPoint.getHighLimitValue();
								double amplitude = 0.0F;
								double offset = 0.0F;
								double valueCalc = 0.0F;
								
								amplitude = (save1 + save)/2; 
								offset = (save1 - save)/2;
								 
								// Same limits as the sine case, but cosine starts at the high
								// limit: 30 at angle 0 and 10 at angle 180 for limits 10 and 30.
								valueCalc = (double)amplitude + (offset * (Math.cos(Math.toRadians(angle))));
				
								if(extendedUnitName != null && !(exsitngPointUnitName.equalsIgnoreCase(extendedUnitName)))
								{
									//code to convert extendedUnitName to the point's unit data type name
									valueCalc = utilityClass.convertUnit(extendedUnitName,exsitngPointUnitName,valueCalc);
									
								}
								
								BStatusNumeric statusNumeric =  new BStatusNumeric(valueCalc);
								inputPoint.setContinuosValue(statusNumeric);
								if (cont) break checkMode;
							}
							if (forceValueType == BForceInputEnum.Range)
							{
								double save1 = inputPoint.getHighLimitValue();
								double value = 0.0f;
								boolean flag = false;
								String displayTag = forceValueType.getDisplayTag(null);
								String extendedUnitName = inputPoint.getWrittenUnitName(displayTag);
								String exsitngPointUnitName = ((IOnlineNetworkInterfaceHandler) deviceMode).getUnitDataTypeNameOfPoint(inputPoint,deviceMode.getEffectiveMode());
								
								// When units differ, both limits are converted while the current
								// value is used as stored, so the ramp runs in the point's unit.
								if(extendedUnitName != null && !(exsitngPointUnitName.equalsIgnoreCase(extendedUnitName)))
								{
									flag = true;
									//code to convert extendedUnitName to the point's unit data type name
									save1 = utilityClass.convertUnit(extendedUnitName,exsitngPointUnitName,save1);
								}
								
								double saveCalc = inputPoint.getContinuosValue().getValue();
				
								// Ramps up by 1 per pass and wraps to the low limit past the high
								// one: limits 0 and 3 give 1, 2, 3 and then 0.
								value = (double) saveCalc + 1;
								
								if (value > save1)
								{
									double save = inputPoint.getLowLimitValue();
									//convert to correct unit
									
									if(flag)
									{
										save = utilityClass.convertUnit(extendedUnitName,exsitngPointUnitName,save);
									}
									value = (double) save;
									
								}
								BStatusNumeric statusNumeric =  new BStatusNumeric(value);
								inputPoint.setContinuosValue(statusNumeric);
							}
						}
					}
				}
				i++;
			}
		}
	}

	/**
	 * For each property of the matching type, the field type facet is read, defaulting to 8, which
	 * means leave alone. Types 0, 4, 5, 6 and -1 are set to 0 with null status. Types 1 and 2 are
	 * set the same way only when the property has the summary flag.
	 */
	public void resetBlocks(BComponent[] builtIns)
	{
		
		boolean shouldEnterLoop = BSimulationMode.modeFlag == 0;
		
		if (builtIns != null && builtIns.length > 0)
		{
			BStatusNumeric statusNumeric = null;
			int i = 0;
			boolean checkBound = shouldEnterLoop;
			while (true)
			{
				if (checkBound && i >= builtIns.length) break;
				checkBound = true;
				Property[] aSlots = builtIns[i].getPropertiesArray();

				int j = 0;
				boolean isSnInvertnBusWallModule = false;
				if (builtIns[i] instanceof BSBusWallModule){
					isSnInvertnBusWallModule = true;
					if (!shouldEnterLoop){
						isSnInvertnBusWallModule = false;
					}
				}
				boolean checkSlots = shouldEnterLoop;
				while (true)
				{
					if (checkSlots && j >= aSlots.length) break;
					checkSlots = true;
					int fType = 8;
					if (aSlots[j].getType().getTypeName().equalsIgnoreCase(lookupStrings[1]))
					{
						BFacets facets = aSlots[j].getFacets();
						// SBus wall modules read the facet object directly and parse its text;
						// other blocks use getFacetIntValue with the default of 8.
						if(isSnInvertnBusWallModule){
							BObject facetObj = facets.getFacet(lookupStrings[2]);
							if (!facetObj.isNull()){
								fType = Integer.parseInt(facetObj.toString());
							}
							if (!shouldEnterLoop){
								fType = BUtilityClass.getFacetIntValue(facets, lookupStrings[2], 8);
							}
						}else{
							fType = BUtilityClass.getFacetIntValue(facets, lookupStrings[2], 8);
						}
						checkFieldType:
						if(fType != 8){
							if (fType == 0 || fType == 4 || fType == 5 || fType == 6 || fType == -1)
							{
								statusNumeric =new BStatusNumeric();
								statusNumeric.setValue(0);
								statusNumeric.setStatus(BStatus.nullStatus);
								builtIns[i].set(aSlots[j],statusNumeric);
								if (shouldEnterLoop) break checkFieldType;
							}
							if (fType == 1 || fType == 2)
								if (Flags.isSummary(builtIns[i],aSlots[j]))	
								{
									statusNumeric =new BStatusNumeric();
									statusNumeric.setValue(0);
									statusNumeric.setStatus(BStatus.nullStatus);
									builtIns[i].set(aSlots[j],statusNumeric);
								}
						}
					}
					j++;
				}
				i++;
			}

		}
	}

	/**
	 * Sets the year, month, day, hour, minute and second fields of the input time object to 0. The
	 * last NI manager must return a non-null time object; otherwise getField fails on null.
	 */
	public void resetNviTimeSet()
	{
		int modeFlag = BSimulationMode.modeFlag;
		boolean shouldEnterLoop = modeFlag == 0;
		
		BInputPoint nvoYear = null;
		BInputPoint nvoMonth = null;
		BInputPoint nvoDayOfMonth = null;
		BInputPoint nvoHour = null;
		BInputPoint nvoMinute = null;
		BInputPoint nvoSecond = null;
		
		BINIManager[] managers = BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getApplicationManager().getNIManagers(applicationLogic);
		int i = 0;
		boolean checkBound = shouldEnterLoop;
		while (true)
		{
			if (checkBound && i >= managers.length) break;
			checkBound = true;
			inputTimeObject = managers[i].getInputTimeObject(networkObjects);
			i++;
		}
		
		nvoYear = (BInputPoint) inputTimeObject.getField(lookupStrings[8]);
		nvoMonth = (BInputPoint) inputTimeObject.getField(lookupStrings[10]);
		nvoDayOfMonth = (BInputPoint) inputTimeObject.getField(lookupStrings[9]);
		nvoHour = (BInputPoint) inputTimeObject.getField(lookupStrings[11]);
		nvoMinute = (BInputPoint) inputTimeObject.getField(lookupStrings[12]);
		nvoSecond = (BInputPoint) inputTimeObject.getField(lookupStrings[7]);
		
		nvoYear.set(BDouble.make(0));
		nvoMonth.set(BDouble.make(0));
		nvoDayOfMonth.set(BDouble.make(0));
		nvoHour.set(BDouble.make(0));
		nvoMinute.set(BDouble.make(0));
		nvoSecond.set(BDouble.make(0));	
		
		// Raises modeFlag by one from the value read at entry, but only once getAllBuiltInFbs has
		// incremented dispatchFlag.
		if (BUtilityClass.dispatchFlag != 0)
		{
			BSimulationMode.modeFlag = modeFlag + 1;
		}
	}
	
	/**
	 * Shares its name with the pass method but only sets the flag; passing false ends the loop in
	 * startSimulation at its next check.
	 */
	public void runSimulation(boolean status)
	{
		this.running = status;
	}

	/**
	 * Drops the cached time object so the next lookup starts from the managers again.
	 */
	public void cleanup()
	{
		inputTimeObject = null;
	}
	
	/**
	 * With fail set to false, the named class's component type is returned, which is null unless
	 * it names an array class. A missing class is rethrown as NoClassDefFoundError with the same
	 * message.
	 */
	static Class classForName(String className, boolean fail)
	{
		try
		{
			Class cls = Class.forName(className);
			if (!fail) { cls = cls.getComponentType(); }
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Strings of two or more characters come back unchanged as a char array; a single character is
	 * XORed with 0x1D.
	 */
	private static char[] xorToChars(String paramString)
	{
		char[] chars = paramString.toCharArray();

		if (chars.length >= 2) {
			return chars;
		}

		chars[0] ^= 0x1D;
		return chars;
	}

	/**
	 * XORs each character in place with a mask chosen by its position modulo five, then interns
	 * the result so equal texts share one instance; the starting mask is always replaced on the
	 * first iteration.
	 */
	private static String decodeString(char[] chars)
	{
	    int n = chars.length;
	    int mask = 0x1D;
	    for (int i = 0; i < n; i++) {
	      char c = chars[i];
	      switch (i % 5) {
	      case 0: 
	        mask = 4;
	        break;
	      case 1: 
	        mask = 112;
	        break;
	      case 2: 
	        mask = 123;
	        break;
	      case 3: 
	        mask = 42;
	        break;
	      default: 
	        mask = 29;
	      }
	      chars[i] = ((char)(c ^ mask));
	    }
	    return new String(chars).intern();
	}	
}
