/*
 * Runs a repeating simulation of a controller's application logic on its own thread. run collects
 * the built-in blocks, input points, other function blocks and network variables once, then
 * startSimulation loops while running is true and acts on the requested state read from lonSpyder
 * on each pass. Each executed cycle advances a shared angle, calls the built-ins by reflection,
 * drives input points with sine, cosine or ramp values, sleeps, copies setpoint fields into the
 * shared simulationStruct and then calls the other blocks by reflection. Per-block simulation
 * objects are cached by array index, and a class-detail slot is added to blocks before the loop
 * and removed when it ends. Pauses block on threadWaitObject, while simulationMode's wait objects
 * are notified so threads waiting on stop, step or state changes can go on.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.station;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForceInputEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForcedInputValueScreen;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import java.lang.reflect.Method;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BLink;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * A component that is also a Runnable: build it with the controller, mode and clock, then hand it
 * to a thread whose run drives the whole loop. Most fields are package-visible or public, so other
 * code can reach the instance caches and references while the thread runs.
 */
public class BSimulationThread extends BComponent implements Runnable {

    // Debug points
    public BComponent[] NewDebugPoints;
    public BComponent[] OldDebugPoints;

    /**
     * Controller whose requested-state ordinal picks what each loop pass does. It is also the
     * target of state changes made by setPiranhaState, and it supplies the ASAP flag and the
     * effective mode used in unit lookups.
     */
    BLonSpyder lonSpyder;
    BSimulationMode simulationMode;
    BSimulationClock simulationClock;
    /**
     * Taken from a child of lonSpyder in the constructor. If that lookup gives null, run only logs
     * and nothing is simulated.
     */
    BApplicationLogic applicationLogic;

    BUtilityClass utilityClass;
    /**
     * threadWaitObject is what the loop blocks on in the stop state and in pauseThread.
     * pauseWaitObject is only waited on, with a timeout of 100, at the start of pauseThread.
     */
    BWaitObject threadWaitObject, pauseWaitObject;
    /**
     * Recreated at each startSimulation and passed as the second argument to every reflective
     * block call, so blocks share values through it within a run. runSimulation also writes the
     * six setpoint fields into it each cycle.
     */
    BSimulationStruct simulationStruct;
    /**
     * Copied once from simulationMode at the start of startSimulation and -1 before that. Mode 3
     * pauses after a set number of cycles and mode 4 after a set span of simulated time. A mode
     * change made during a run is not seen until the next start.
     */
    int modeOfSimulation;

    /**
     * Phase in degrees for the sine and cosine inputs, raised by 15 before each cycle. Starting at
     * 0 it runs 15, 30, …, 360; the next step gives 375, which is over 360 and resets it to 0.
     */
    int angle;
    BStatus status;
    private BNvUnitsParser unitsParser;

    /**
     * Read at the top of each loop pass. It is set true in initFields and changed only by
     * runSimulation(boolean), so setting it false ends the loop after the current pass and still
     * runs the finally block.
     */
    private boolean running;

//////////////////////////////////////////////////////////////////
// BSimulationThread
//////////////////////////////////////////////////////////////////

    public BSimulationThread(BLonSpyder lonSpyder, BSimulationMode simulationMode, BSimulationClock simulationClock) {
        // initFields must come first: it builds the wait objects, the utility helper and the
        // instance caches, and it nulls the references. The assignments that follow would be wiped
        // out if the order were swapped.
        initFields();
        this.lonSpyder = lonSpyder;
        //fill application logic reference
        this.applicationLogic = (BApplicationLogic) this.lonSpyder.get(encodedStrings[54]);
        //fill simulation mode reference
        this.simulationMode = simulationMode;
        this.simulationClock = simulationClock;
    }

    /**
     * Assigned in the static block from the class loaded by name, not from a literal.
     */
    public static final Type TYPE;

    public Type getType() {

        return TYPE;
    }

    @Override
    public void run() {

        // Restarts the waveform at 0 on every run, so sine inputs begin at their mean and cosine
        // inputs at their high limit.
        angle = 0;

        if (null != applicationLogic) {
            /* set the flag to used */
            applicationLogic.componentInUse();

            // The three block lists are gathered once per run and reused for every cycle, so
            // blocks added to the logic while the thread runs are not executed until the next run.
            BComponent[] objFBsArray = getAllBuiltInFbs(applicationLogic);
            BComponent[] objinPutsArray = applicationLogic.getListOfInputPoints();
            BComponent[] objAllFBsArray = getAllFbs(applicationLogic);
            // Loaded only when still null, so the first list is kept for the thread's life.
            // findNetworkVariable searches only this list.
            if (networkVariables == null) {
                networkVariables = applicationLogic.getListOfNvs();
            }
            // Blocks until the loop ends by state 1, by an exception or by running turning false.
            startSimulation(objFBsArray, objinPutsArray, objAllFBsArray);
        } else {
            // Without application logic there is nothing to simulate, so the thread just logs and
            // finishes.
            BUtilityClass.LOG.trace(encodedStrings[38]);
        }

    }

    /**
     * Adds the class-detail slot to both block arrays, then loops on the requested state. State 4
     * switches the request to Started. State 0 runs a cycle and clears doInit. State 2 notifies
     * stopWait and blocks. State 3 notifies stepWait and runs a cycle. State 1 cleans up and
     * returns. Modes 3 and 4 can pause the thread after a cycle in states 0 and 3.
     */
    public void startSimulation(BComponent[] objFBsArray, BComponent[] objinPutsArray, BComponent[] objAllFBsArray) {

        /* adding  dynamic slot to all BuiltIn FBs */
        addDynamicSlot(objFBsArray);
        /* adding dynamic slot to all FBs */
        addDynamicSlot(objAllFBsArray);

        long startTicks;
        long elapsedTicks;
        // A fresh struct per start means values left by blocks in an earlier run are not carried
        // over.
        simulationStruct = new BSimulationStruct();

        BUtilityClass.customLease(simulationMode);

        // Read here rather than inside the loop, so the pause rule is fixed for this whole run.
        modeOfSimulation = simulationMode.getModeOfSimulation();

        //reset step counter and elapsed simulated time
        int stepSimulationCount = 1;
        // The step counter starts at 1 so that a pause comes after exactly getNoOfSimulationSteps
        // cycles. With 3 steps: cycle 1 moves it to 2, cycle 2 to 3, and cycle 3 matches, resets
        // it to 1 and pauses. The simulated clock starts at one second, not zero.
        BTime local_time_time = BTime.make(0, 0, 1);

        try {
            while (running) {

                /* Updating current time in simulation clock view */
                simulationClock.updateCurrentTime();
                /* Updating nviNvo Time current Time to simulation mode properties */
                simulationClock.updateNviNvoTime();

                // Only rewrites the requested state. The next pass handles the new value, and this
                // pass runs no cycle and has no sleep.
                if (4 == lonSpyder.getRequestedState().getOrdinal()) {
                    lonSpyder.setRequestedState(BPiranhaStateEnum.Started);
                } else if (0 == lonSpyder.getRequestedState().getOrdinal()) {
                    // The tick difference includes the 1000 or 100 sleep inside runSimulation.
                    // Simulated time in mode 4 therefore moves by real elapsed time, not by a
                    // fixed step.
                    startTicks = Clock.ticks();
                    runSimulation(objFBsArray, objinPutsArray, objAllFBsArray);
                    elapsedTicks = Clock.ticks() - startTicks;
                    // Cleared after the first state-0 cycle, so blocks see doInit set only on that
                    // first cycle of a run. The step branch does not clear it.
                    simulationStruct.doInit = false;

                    if (modeOfSimulation == 3) {
                        if (stepSimulationCount == simulationMode.getNoOfSimulationSteps()) {
                            stepSimulationCount = 1;
                            pauseThread();

                        } else {
                            ++stepSimulationCount;
                        }
                    }

                    if (modeOfSimulation == 4) {
                        // Each of hour, minute and second is compared on its own with >=. With a
                        // duration of 00:00:10 and a clock of 00:00:11 all three hold, so the
                        // clock goes back to one second and the thread pauses; otherwise the
                        // cycle's elapsed time is added.
                        if (local_time_time.getHour() >= simulationMode.getDurationOfSimulation().getHour() && local_time_time.getMinute() >= simulationMode.getDurationOfSimulation().getMinute() && local_time_time.getSecond() >= simulationMode.getDurationOfSimulation().getSecond()) {

                            local_time_time = BTime.make(0, 0, 1);
                            pauseThread();

                        } else {
                            // The tick difference of the cycle is turned into a relative time and
                            // added to the running simulated clock.
                            local_time_time = local_time_time.add(BRelTime.make(elapsedTicks));
                        }

                    }

                } else if (2 == lonSpyder.getRequestedState().getOrdinal()) {
                    // The stop message and notification go out before blocking, so a thread
                    // waiting on stopWait is released first. After waitThread returns, the loop
                    // reads the requested state again.
                    simulationMode.stopWait.setWaitMessage(encodedStrings[7]);
                    simulationMode.stopWait.notifyWaitObject();
                    try {
                        // A failure while waiting is logged and swallowed, so the loop just goes
                        // on to its next pass.
                        threadWaitObject.waitThread();
                    } catch (Exception pausingException) {
                        BUtilityClass.LOG.trace(encodedStrings[6]);
                        pausingException.printStackTrace();
                    }
                } else if (3 == lonSpyder.getRequestedState().getOrdinal()) {
                    // stepWait is notified before the cycle runs, so its waiter is released
                    // without waiting for the cycle to finish. Apart from doInit, the pause rules
                    // match the state-0 branch.
                    simulationMode.stepWait.setWaitMessage(encodedStrings[8]);
                    simulationMode.stepWait.notifyWaitObject();
                    startTicks = Clock.ticks();
                    runSimulation(objFBsArray, objinPutsArray, objAllFBsArray);
                    elapsedTicks = Clock.ticks() - startTicks;

                    if (modeOfSimulation == 3) {
                        if (stepSimulationCount == simulationMode.getNoOfSimulationSteps()) {
                            stepSimulationCount = 1;
                            pauseThread();

                        } else {
                            ++stepSimulationCount;
                        }
                    }

                    if (modeOfSimulation == 4) {
                        if (local_time_time.getHour() >= simulationMode.getDurationOfSimulation().getHour() && local_time_time.getMinute() >= simulationMode.getDurationOfSimulation().getMinute() && local_time_time.getSecond() >= simulationMode.getDurationOfSimulation().getSecond()) {

                            local_time_time = BTime.make(0, 0, 1);
                            pauseThread();

                        } else {
                            local_time_time = local_time_time.add(BRelTime.make(elapsedTicks));
                        }
                    }

                } else if (1 == lonSpyder.getRequestedState().getOrdinal()) {
                    //clean up simulation thread
                    simulationMode.cleanUpSimThread(lonSpyder);
                    // Returning from inside the try still runs the finally block, so the slots are
                    // removed and stateWait is notified on a normal stop too.
                    return;

                }
            }
        } catch (Exception Ex) {
            // Any exception from a cycle ends the loop. The controller is moved to Stopped, and
            // the input points are reset across all three arrays before the finally block runs.
            BUtilityClass.LOG.trace(encodedStrings[5]);
            Ex.printStackTrace();
            // Uses the same path as pauseThread: the busy flag is cleared, then the state-change
            // action runs.
            setPiranhaState(BPiranhaStateEnum.Stopped);
            if (null != simulationMode) {
                //reset input points
                simulationMode.ResetInputPoints(objFBsArray, true);
                simulationMode.ResetInputPoints(objAllFBsArray, true);
                simulationMode.ResetInputPoints(objinPutsArray, true);
            }
        } finally {
            /* removing dynamic slot from all BuiltIn FBs */
            removeDynamicSlot(objFBsArray);
            /* removing dynamic slot from all FBs */
            removeDynamicSlot(objAllFBsArray);

            /* notify through the wait object if it is not null */
            if (null != simulationMode && null != simulationMode.stateWait) {
                // Sent last, after the slots are removed, so a thread waiting for the state change
                // sees the blocks without the slot. It is skipped when stateWait is null.
                simulationMode.stateWait.setWaitMessage(encodedStrings[9]);
                simulationMode.stateWait.notifyWaitObject();
            }
        }
    }

    //Simulation instances of the FBs and built-ins, indexed by block position
    public Array objFBSimInstancesArray;
    /**
     * Caches keyed by position in the block arrays: entry i belongs to the block at index i. This
     * holds only while the arrays keep the same order, which they do because run gathers them
     * once. initFields creates both caches and nothing here clears them, so they last for the
     * thread object's life.
     */
    public Array objBuitInSimInstancesArray;

    /*************
    This function retrieves all built-in FBs in sim space
     ***************/
    public BComponent[] getAllBuiltInFbs(BComponent comp) {

        Array builtInFbsArray = null;
        // Builds an Array of the element class loaded by name and caches that class in the static
        // objectArrayClass on first use. Every later Array here reuses it.
        builtInFbsArray = new Array(((objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClassByName(encodedStrings[36], false))));

        //fetch built-ins of the first type
        BComponent[] builtInsOfFirstType = utilityClass.getAllChildComponentOfType(comp, encodedStrings[26]);
        for (int j = 0; j < builtInsOfFirstType.length; j++) {
            BComponent objComp = null;
            objComp = (builtInsOfFirstType[j]);
            if (null != objComp) {
                builtInFbsArray.add(objComp);
            }
        }

        //fetch built-ins of the second type
        BComponent[] builtInsOfSecondType = utilityClass.getAllChildComponentOfType(comp, encodedStrings[20]);
        for (int j = 0; j < builtInsOfSecondType.length; j++) {
            BComponent builtIn = builtInsOfSecondType[j];
            if (null != builtIn) {
                builtInFbsArray.add(builtIn);
            }
        }

        //fetch built-ins of the third type
        BComponent[] builtInsOfThirdType = utilityClass.getAllChildComponentOfType(comp, encodedStrings[24]);
        for (int j = 0; j < builtInsOfThirdType.length; j++) {
            BComponent builtIn = builtInsOfThirdType[j];
            if (null != builtIn) {
                builtInFbsArray.add(builtIn);
            }
        }

        // trim gives an array sized to the entries actually added. The working Array is then
        // cleared and dropped.
        BComponent[] objBuiltInFbsArray = (BComponent[]) builtInFbsArray.trim();

        builtInFbsArray.clear();
        builtInFbsArray = null;

        return objBuiltInFbsArray;
    }

    /**************************************************************
    This function retrieves all FBs except schedules and wall modules in Sim Space
     *************************************************************/
    public BComponent[] getAllFbs(BComponent application) {
        BComponent[] fbObjArray = null;
        // Returns null when the helper returns null. addDynamicSlot, removeDynamicSlot and
        // executeFBs all accept a null array.
        BComponent[] objAllFBsArray = utilityClass.getAllChildComponentOfSuperType(application, encodedStrings[37]);

        if (null != objAllFBsArray) {

            Array objAllFBsArr = null;
            objAllFBsArr = new Array(((objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClassByName(encodedStrings[36], false))));

            for (int i = 0; i < objAllFBsArray.length; i++) {
                try {
                    BComponent objComp = null;
                    objComp = (objAllFBsArray[i]);
                    // Schedules and both wall module kinds are left out so executeFBs never runs
                    // them.
                    if ((objComp instanceof BSchedule) || (objComp instanceof BWallModule) || (objComp instanceof BSBusWallModule)) {
                        //nothing to do
                    } else {
                        objAllFBsArr.add(objAllFBsArray[i]);
                    }
                } catch (Exception E) {
                    // A failure on one entry is logged and that entry skipped, so the rest are
                    // still collected.
                    BUtilityClass.LOG.trace(encodedStrings[35]);
                    E.printStackTrace();
                }
            }

            fbObjArray = (BComponent[]) objAllFBsArr.trim();
        }

        return fbObjArray;
    }

    /******************************************************
    * Runs one simulation cycle
     *******************************************************
     */

    public void runSimulation(BComponent[] builtInFB, BComponent[] objinPutsArray, BComponent[] objAllFBsArray) {

        //Increment angle 
        angle = angle + 15;
        // The check is strictly greater, so 360 is used once before the wrap to 0.
        if (angle > 360) {
            angle = 0;
        }

        //Execute all builtIn FB's
        executeBuiltIns(builtInFB);

        //generate input points
        generateInputPointValues(objinPutsArray);

        //Sleep
        if (!lonSpyder.getObjPiranhaMode().getDoSimulationASAP()) {
            // The pause per cycle is 1000 normally and 100 when simulation-ASAP is set. An
            // interrupt is printed and swallowed, so interrupting the thread does not end the
            // loop.
            try {
                Thread.sleep(1000);  //1000 milliseconds
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        //look up the setpoint network variable once
        if (tempSetpointNv == null) {
            // Looked up only while still null. If the network variable is missing, the lookup is
            // repeated on every cycle.
            tempSetpointNv = findNetworkVariable(encodedStrings[46]);
        }

        if (null != tempSetpointNv) {
            // Six setpoint fields are copied into simulationStruct after the built-ins and input
            // points have run, so only the blocks executed next in this cycle see this cycle's
            // values.
            BUtilityClass.customLease((BComponent) tempSetpointNv, 2);
            simulationStruct.TempSpCalc_occCoolSetPt = tempSetpointNv.getFieldValue(encodedStrings[51]);
            simulationStruct.TempSpCalc_standbyCoolSetPt = tempSetpointNv.getFieldValue(encodedStrings[49]);
            simulationStruct.TempSpCalc_unoccCoolSetPt = tempSetpointNv.getFieldValue(encodedStrings[48]);
            simulationStruct.TempSpCalc_occHeatSetPt = tempSetpointNv.getFieldValue(encodedStrings[47]);
            simulationStruct.TempSpCalc_standbyHeatSetPt = tempSetpointNv.getFieldValue(encodedStrings[50]);
            simulationStruct.TempSpCalc_unoccHeatSetPt = tempSetpointNv.getFieldValue(encodedStrings[45]);
        }

        // Runs last, after built-ins, input waveforms, the sleep and the setpoint copy, so these
        // blocks see all of this cycle's updates.
        executeFBs(objAllFBsArray);

    }

    //Execute all Function Blocks
    public void executeFBs(BComponent[] fbArray) {
        // For each block not of the two excluded type names it reads the class-detail slot, or
        // adds it if missing, and splits it into class and bundle. It loads the class, finds a
        // two-argument method, takes or creates the cached instance for that index and invokes it.
        // A null or empty array is only logged.
        if ((null != fbArray) && (fbArray.length > 0)) {

            for (int i = 0; i < fbArray.length; i++) {
                // skip the two excluded types
                if (fbArray[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[40])) {
                } else if (fbArray[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[43])) {
                } else {
                    FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[44]).append(fbArray[i].getName())).toString());

                    try {
                        String strClassName = null;
                        String strInterfaceName = null;
                        Class[] param = new Class[2];
                        Class myclass = null;
                        Method myMethod = null;
                        Object[] args = new Object[2];

                        // Normally added by addDynamicSlot before the loop. The branch below
                        // covers a block that lacks it by computing and adding it here.
                        BStatusString fbClassName = (BStatusString) fbArray[i].get(encodedStrings[11]);

                        if (null == fbClassName) {

                            try {
                                String className = xl10Parser.getFBClassDetails(applicationLogic.getControllerModel(), fbArray[i].getType().getTypeName(), encodedStrings[30]);
                                fbArray[i].add(encodedStrings[11], new BStatusString(className));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            fbClassName = (BStatusString) fbArray[i].get(encodedStrings[11]);
                        }

                        if (null != fbClassName) {

                            String attr = fbClassName.getValue();
                            // The stored value is split at the index from indexOf: the class name
                            // before it and the bundle name after it, skipping one character.
                            int indexHash = attr.indexOf("");
                            //Extracted Class Name
                            strClassName = attr.substring(0, indexHash);
                            //Extracted Bundle Name
                            String strBundleName = attr.substring(indexHash + 1, attr.length());

                            strInterfaceName = encodedStrings[16];

                            myclass = Sys.loadClass(strClassName, strBundleName);

                            param[0] = Class.forName(encodedStrings[23]);
                            // The second parameter type is loaded by the same class name but with
                            // the interface name in place of the bundle, so the looked-up method
                            // must take the block class and that interface-loaded type.
                            param[1] = Sys.loadClass(strClassName, strInterfaceName);

                            myMethod = myclass.getMethod(encodedStrings[39], param);

                            args[0] = fbArray[i];
                            args[1] = simulationStruct;
                            BObject obj = null;

                            // An instance is created only when the cache has no entry at index i.
                            // Otherwise the same object is reused, so state a block keeps in its
                            // simulation object carries over from cycle to cycle.
                            if ((objFBSimInstancesArray.size() == 0) || (objFBSimInstancesArray.size() < (i + 1))) {
                                obj = (BObject) myclass.newInstance();
                                objFBSimInstancesArray.add(i, obj);
                            } else {
                                obj = (BObject) objFBSimInstancesArray.get(i);
                            }

                            /**
                             * Check If Input Value is forcible that time reset
                             * runtime created class instance so that it
                             * overrides the effect on subsequent run
                             *
                             */
                            BHoneywellComponent hwFb = (BHoneywellComponent) fbArray[i];
                            // A forced mode of ordinal 1 sets up the overridden values and
                            // replaces the cached instance with a new one without invoking it. The
                            // block therefore skips this cycle and starts fresh on the next.
                            if (1 == BForcedInputValueScreen.getForcedMode(hwFb).getOrdinal()) {
                                //Initialize Ordinal Value of Property
                                ((BHoneywellComponent) fbArray[i]).setOverriddenValues();

                                //create new instance of FB 
                                obj = (BObject) myclass.newInstance();
                                objFBSimInstancesArray.set(i, obj);
                            } else {
                                // The block component and the shared struct are the two arguments.
                                myMethod.invoke(obj, args);
                            }
                        }

                    } catch (Exception E) {
                        // Any failure for one block is logged and the loop moves on, so one broken
                        // block does not stop the others in the cycle.
                        BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[42]).append(E)).toString());
                        E.printStackTrace();
                    }
                }

            }
        } else {
            FunctionalBlockUIUtil.LOG.trace(encodedStrings[41]);
        }
    }

    public void executeBuiltIns(BComponent[] builtIns) {
        // Read once per call, so a change to the debug flag in the middle of a cycle is not seen
        // until the next cycle.
        boolean isDebugEnabled = BSimulationMode.debugEnabled;
        if ((null != builtIns) && (builtIns.length > 0)) {
            for (int i = 0; i < builtIns.length; i++) {
                if (builtIns[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[26])) {
                    String strClassName = null;
                    String strInterfaceName = null;
                    // The first built-in kind takes three arguments, the third being the time
                    // built from the time network variable.
                    Class[] param = new Class[3];
                    Class myclass = null;
                    Method myMethod = null;
                    Object[] args = new Object[3];

                    BStatusString fbClassName = (BStatusString) builtIns[i].get(encodedStrings[11]);

                    // The same fallback as in executeFBs, creating the class-detail slot when it
                    // is missing.
                    if (null == fbClassName) {
                        try {
                            String className = xl10Parser.getFBClassDetails(applicationLogic.getControllerModel(), builtIns[i].getType().getTypeName(), encodedStrings[30]);
                            builtIns[i].add(encodedStrings[11], new BStatusString(className));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        fbClassName = (BStatusString) builtIns[i].get(encodedStrings[11]);
                    }

                    if (null != fbClassName) {

                        String attr = fbClassName.getValue();
                        int indexHash = attr.indexOf("");
                        //Extracted Class Name
                        strClassName = attr.substring(0, indexHash);
                        //Extracted Bundle Name
                        String strBundleName = attr.substring(indexHash + 1, attr.length());

                        strInterfaceName = encodedStrings[16];

                        try {

                            myclass = Sys.loadClass(strClassName, strBundleName);

                            param[0] = Class.forName(encodedStrings[23]);
                            param[1] = Sys.loadClass(strClassName, strInterfaceName);
                            param[2] = Class.forName(encodedStrings[13]);

                            myMethod = myclass.getMethod(encodedStrings[14], param);

                            BAbsTime timeSet = null;

                            // Cached after the first successful lookup and shared with
                            // resetNviTimeSet.
                            if (null == timeNv) {
                                timeNv = findNetworkVariable(encodedStrings[33]);
                            }

                            if (null != timeNv) {

                                int modYear = 0;
                                int modMon = 0;
                                int modMday = 0;
                                int modHour = 0;
                                int modMin = 0;
                                int modSec = 0;

                                // Each field is narrowed to int by truncation, so a field of 5.9
                                // gives 5.
                                int year = (int) timeNv.getFieldValue(encodedStrings[12]);
                                int mon = (int) timeNv.getFieldValue(encodedStrings[18]);
                                int mday = (int) timeNv.getFieldValue(encodedStrings[32]);
                                int hours = (int) timeNv.getFieldValue(encodedStrings[17]);
                                int min = (int) timeNv.getFieldValue(encodedStrings[15]);
                                int sec = (int) timeNv.getFieldValue(encodedStrings[27]);

                                modYear = year;
                                // BMonth.make takes a zero-based month, so a field of 3 becomes 2,
                                // which is March.
                                modMon = mon - 1;
                                modMday = mday;
                                modHour = hours;
                                modMin = min;
                                modSec = sec;

                                // When the time network variable is missing, timeSet stays null
                                // and the block gets null as its third argument.
                                timeSet = BAbsTime.make(modYear, BMonth.make(modMon), modMday, modHour, modMin, modSec, 0);

                            }

                            args[0] = builtIns[i];
                            args[1] = simulationStruct;
                            args[2] = timeSet;

                            BObject obj = null;

                            // The instance is cached by index in the built-in cache, like the
                            // block cache in executeFBs.
                            if ((objBuitInSimInstancesArray.size() == 0) || (objBuitInSimInstancesArray.size() < (i + 1))) {
                                obj = (BObject) myclass.newInstance();
                                objBuitInSimInstancesArray.add(i, obj);
                            } else {
                                obj = (BObject) objBuitInSimInstancesArray.get(i);
                            }

                            /**
                             * Check If Input Value is forcible that time reset
                             * runtime created class instance so that it
                             * overrides the effect on subsequent run
                             *
                             */
                            BHoneywellComponent hwFb = (BHoneywellComponent) builtIns[i];
                            // In forced mode ordinal 1 a new instance is made. With debug on it is
                            // invoked at once; with debug off the block is skipped for this cycle.
                            if (1 == BForcedInputValueScreen.getForcedMode(hwFb).getOrdinal()) {
                                //Initialize Ordinal Value of Property
                                ((BHoneywellComponent) builtIns[i]).setOverriddenValues();

                                //create new instance of FB 
                                obj = (BObject) myclass.newInstance();
                                objFBSimInstancesArray.set(i, obj);
                                
                                // execute on debug
                                if(isDebugEnabled){
                                 myMethod.invoke(obj, args);
                                }
                            } else {
                                myMethod.invoke(obj, args);
                            }
                        } catch (Exception E) {
                            BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[19]).append(E)).toString());
                            E.printStackTrace();
                        }
                    }

                    // debug mode also traces this message
                    if (isDebugEnabled) {
                        FunctionalBlockUIUtil.LOG.trace(encodedStrings[28]);
                    }
                }
                else if (builtIns[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[20])) {
                    String strClassName = null;
                    String strInterfaceName = null;
                    // The second kind looks up two methods with the same parameters. The first is
                    // invoked once and the second ten times per cycle, so the second advances ten
                    // steps for every simulation cycle. Unlike the first kind, there is no
                    // fallback here when the class-detail slot is missing: nothing is invoked.
                    Class[] param = new Class[2];
                    Class myclass = null;
                    Method myMethod = null;
                    Method myMethodExecute = null;

                    Object[] args = new Object[2];

                    BStatusString fbClassName = (BStatusString) builtIns[i].get(encodedStrings[11]);

                    // Without the class-detail slot this branch only reaches the debug trace.
                    if (null != fbClassName) {

                        String attr = fbClassName.getValue();
                        int indexHash = attr.indexOf("");
                        //Extracted Class Name
                        strClassName = attr.substring(0, indexHash);
                        //Extracted Bundle Name
                        String strBundleName = attr.substring(indexHash + 1, attr.length());

                        strInterfaceName = encodedStrings[16];

                        try {

                            myclass = Sys.loadClass(strClassName, strBundleName);

                            param[0] = Class.forName(encodedStrings[23]);
                            param[1] = Sys.loadClass(strClassName, strInterfaceName);

                            myMethod = myclass.getMethod(encodedStrings[25], param);
                            myMethodExecute = myclass.getMethod(encodedStrings[21], param);

                            args[0] = builtIns[i];
                            args[1] = simulationStruct;

                            BObject obj = null;

                            if ((objBuitInSimInstancesArray.size() == 0) || (objBuitInSimInstancesArray.size() < (i + 1))) {
                                obj = (BObject) myclass.newInstance();
                                objBuitInSimInstancesArray.add(i, obj);
                            } else {
                                obj = (BObject) objBuitInSimInstancesArray.get(i);
                            }

                            /**
                             * Check If Input Value is forcible that time reset
                             * runtime created class instance so that it
                             * overrides the effect on subsequent run
                             *
                             */
                            BHoneywellComponent hwFb = (BHoneywellComponent) builtIns[i];
                            if (1 == BForcedInputValueScreen.getForcedMode(hwFb).getOrdinal()) {
                                //Initialize Ordinal Value of Property
                                ((BHoneywellComponent) builtIns[i]).setOverriddenValues();

                                //create new instance of FB 
                                obj = (BObject) myclass.newInstance();
                                objFBSimInstancesArray.add(i, obj);
                                
                                // execute on debug
                                if(isDebugEnabled){
                                 myMethod.invoke(obj, args);
                                 /*run the second method ten times per cycle*/
                                for (int j = 0; j < 10; j++) {
                                    myMethodExecute.invoke(obj, args);
                                }
                                }
                               
                            } else {
                                myMethod.invoke(obj, args);

                                /*run the second method ten times per cycle*/
                                for (int j = 0; j < 10; j++) {
                                    myMethodExecute.invoke(obj, args);
                                }
                            }

                        } catch (Exception E) {
                            BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[22]).append(E)).toString());
                            E.printStackTrace();
                        }
                    }

                    // debug mode also traces this message
                    if (isDebugEnabled) {
                        FunctionalBlockUIUtil.LOG.trace(encodedStrings[28]);
                    }
                }
                else if (builtIns[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[24])) {
                    // The third kind gets no reflective call. Each output slot's facet is read as
                    // an int, defaulting to -2 when absent, and only -1 picks the slot. A facet
                    // that is not a number makes parseInt throw, and that is not caught here, so
                    // it reaches startSimulation's handler and stops the simulation.
                    BHoneywellComponent hwComp = (BHoneywellComponent) builtIns[i];
                    Slot[] outS = BUtilityClass.getOutSlots(hwComp);
                    for (int j = 0; j < outS.length; j++) {
                        String lnkId;
                        int linkID = -2;
                        BLink[] synLinks = null;
                        Slot outSlot = null;
                        lnkId = outS[j].getFacets().gets(encodedStrings[0], null);
                        if (null != lnkId) {
                            linkID = Integer.parseInt(lnkId);
                        }

                        if (linkID == -1) {
                            outSlot = outS[j];
                        }
                        if (null != outSlot) {
                            // Only linked output slots are looked at. When that slot's forced mode
                            // has ordinal 1, the slot named by its name plus a fixed suffix is
                            // removed from the block.
                            synLinks = hwComp.getLinks(outSlot);
                            if ((null != synLinks) && (synLinks.length > 0)) {
                                /**
                                 * Check If Input Value is forcible that time
                                 * reset runtime created class instance so that
                                 * it overrides the effect on subsequent run
                                 *
                                 */
                                if (1 == BForcedInputValueScreen.getForcedMode(hwComp, outSlot.getName()).getOrdinal()) {
                                    //Initialize Ordinal Value of Property
                                    hwComp.remove(outSlot.getName() + encodedStrings[31]);
                                }

                            }
                        }
                    }

                } else {
                    // Unknown built-in types are only logged.
                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[28]);
                }
            }
        } else {
            // A null or empty built-in array is only logged.
            FunctionalBlockUIUtil.LOG.trace(encodedStrings[29]);
        }

    }

    //Pauses the thread so that it can be continued in further steps
    public void pauseThread() {
        // Called from the loop thread itself. It sets the controller to Paused, waits up to 100 on
        // pauseWaitObject, notifies stopWait and then blocks on threadWaitObject. After it
        // returns, the loop reads the requested state again.
        setPiranhaState(BPiranhaStateEnum.Paused);

        pauseWaitObject.waitTillNotified(100);
        simulationMode.stopWait.setWaitMessage(encodedStrings[7]);
        simulationMode.stopWait.notifyWaitObject();
        try {
            threadWaitObject.waitThread();
        } catch (Exception pausingException) {
            BUtilityClass.LOG.trace(encodedStrings[6]);
            pausingException.printStackTrace();
        }
    }

    /**
     * Clears the controller's busy flag before asking for the state change, so the change runs
     * with the flag cleared.
     */
    private final void setPiranhaState(BPiranhaStateEnum requestedState) {
        lonSpyder.getEffectiveState();
        lonSpyder.setBusyFlag(false);
        lonSpyder.stateChangeAction(requestedState);
    }

    /**
     * Runs the same class-detail lookup for every block, even those then skipped by the two
     * excluded type names. An existing slot is removed before the new one is added, so the slot
     * matches the current controller model at each start. A null lookup result adds nothing, and a
     * failure on one block is printed and skipped.
     */
    public void addDynamicSlot(BComponent[] allFBs) {

        if (null != allFBs) {
            for (int k = 0; k < allFBs.length; k++) {
                String className = null;
                className = xl10Parser.getFBClassDetails(applicationLogic.getControllerModel(), allFBs[k].getType().getTypeName(), encodedStrings[30]);
                // skip the two excluded types
                if (allFBs[k].getType().getTypeName().equalsIgnoreCase(encodedStrings[40])) {
                    continue;
                }

                if (allFBs[k].getType().getTypeName().equalsIgnoreCase(encodedStrings[43])) {
                    continue;
                }
                if (null != className) {
                    try {
                        if (null != allFBs[k].getSlot(encodedStrings[11])) {
                            allFBs[k].remove(encodedStrings[11]);
                        }

                        BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[10]).append(className)).toString());
                        allFBs[k].add(encodedStrings[11], new BStatusString(className));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Removes the class-detail slot wherever it is present and logs each removal. A null or empty
     * array does nothing.
     */
    public void removeDynamicSlot(BComponent[] allFBs) {
        if ((null != allFBs) && (allFBs.length > 0)) {
            for (int k = 0; k < allFBs.length; k++) {
                if (null != allFBs[k].getSlot(encodedStrings[11])) {
                    BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[10]).append(allFBs[k].getSlot(encodedStrings[11]).toString())).toString());
                    allFBs[k].remove(encodedStrings[11]);
                }
            }
        }
    }

    /**
     * Only input points are handled; anything else in the array is skipped. The active mode of
     * each point picks sine, cosine or a ramp, and other modes leave the point's value untouched.
     * A null or empty array is only logged.
     */
    public void generateInputPointValues(BComponent[] inputs) {

        if (null != inputs && inputs.length > 0) {
            for (int i = 0; i < inputs.length; i++) {
                if (!(inputs[i] instanceof BInputPoint)) {
                    continue;
                }

                BInputPoint point = ((BInputPoint) inputs[i]);
                if (null == point) {
                    continue;
                }

                BForceInputEnum activeMode = point.getActiveMode();

                //if SineMode is on
                if (activeMode == BForceInputEnum.Sine) {

                    String value = point.getWrittenUnitName(activeMode.getDisplayTag(null));
                    String lowerUnit = point.getFacetUnitName(lonSpyder.getEffectiveMode());

                    double low = point.getLowLimitValue();
                    double high = point.getHighLimitValue();

                    // The value swings around the middle of the limits. With low 50 and high 90
                    // the mean is 70 and the amplitude 20, so angle 0 gives 70, 90 gives 90 and
                    // 270 gives 50.
                    double mean = (high + low) / 2;
                    double amp = (high - low) / 2;
                    double result = 0;
                    //Mean + Amplitude * sin(T) for(T=0,15,30,...,360).
                    result = mean + amp * Math.sin(Math.toRadians(angle));

                    // The value is computed in the limits' units and converted only when the
                    // written unit name is present and differs from the facet unit of the current
                    // effective mode.
                    if ((null != value) && (!lowerUnit.equalsIgnoreCase(value))) {
                        result = utilityClass.convertUnit(value, lowerUnit, result);
                    }

                    point.setContinuosValue(new BStatusNumeric(result));

                } //If CosineMode is on
                else if (activeMode == BForceInputEnum.Cosine) {

                    String value = point.getWrittenUnitName(activeMode.getDisplayTag(null));
                    String lowerUnit = point.getFacetUnitName(lonSpyder.getEffectiveMode());

                    double low = point.getLowLimitValue();
                    double high = point.getHighLimitValue();

                    // The same mean and amplitude as sine, with cosine. For low 50 and high 90,
                    // angle 0 gives 90 and angle 180 gives 50.
                    double mean = (high + low) / 2;
                    double amp = (high - low) / 2;
                    double result = 0;
                    //Mean + Amplitude * cos(T) for(T=0,15,30,...,360).
                    result = mean + amp * Math.cos(Math.toRadians(angle));

                    if ((null != value) && (!lowerUnit.equalsIgnoreCase(value))) {
                        result = utilityClass.convertUnit(value, lowerUnit, result);
                    }

                    point.setContinuosValue(new BStatusNumeric(result));

                } //If RangeMode is on
                else if (activeMode == BForceInputEnum.Range) {

                    // The high limit is converted to the facet unit first when the units differ,
                    // and the flag records that conversion so the reset value below is converted
                    // the same way.
                    double high = point.getHighLimitValue();
                    double result = 0;
                    String value = point.getWrittenUnitName(activeMode.getDisplayTag(null));
                    String lowerUnit = point.getFacetUnitName(lonSpyder.getEffectiveMode());
                    boolean flag = false;
                    if ((null != value) && (!lowerUnit.equalsIgnoreCase(value))) {
                        high = utilityClass.convertUnit(value, lowerUnit, high);
                        flag = true;
                    }

                    // Ramps by 1 in the point's stored units on each cycle. With low 10, high 12
                    // and a current value of 11, the next cycles give 12, since that is not over
                    // 12, and then 13, which is over 12 and resets the value to 10.
                    result = point.getContinuosValue().getValue() + 1; //+1 is the Increment value

                    if (result > high) {
                        result = point.getLowLimitValue();

                        if (flag == true) {
                            result = utilityClass.convertUnit(value, lowerUnit, result);
                        }
                    }

                    point.setContinuosValue(new BStatusNumeric(result));
                }
            }
        } else {
            BUtilityClass.LOG.trace(encodedStrings[34]);
        }
    }

    /**
     * Both references are cached after their first successful lookup and reset to null in
     * initFields.
     */
    private INetworkVariable timeNv = null;
    private INetworkVariable tempSetpointNv = null;

    /**
     * A linear, case-insensitive name search over networkVariables that returns the first match
     * that is a network variable. It returns null when the list is null or nothing matches.
     */
    private final INetworkVariable findNetworkVariable(String name) {
        BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[53]).append(name)).toString());

        if (null != networkVariables) {
            for (int i = 0; i < networkVariables.length; ++i) {
                if ((networkVariables[i] instanceof INetworkVariable) && (networkVariables[i].getName().equalsIgnoreCase(name) == true)) {
                    return (INetworkVariable) networkVariables[i];
                }
            }

            return null;
        }
        return null;
    }
//Network variables of the application logic

    BComponent[] networkVariables = null;

    /**
     * Goes through each block's dynamic properties of the type named by the table and reads an
     * integer from a facet on each. Values 0, 4, 5, 6 and -1 always reset the property to 0 with
     * null status. Values 1 and 2 reset it only when the property has the summary flag. Any other
     * value leaves it alone.
     */
    public void resetBlocks(BComponent[] allFbs) {
        if (null != allFbs && allFbs.length > 0) {
            for (int i = 0; i < allFbs.length; i++) {
                Property[] dp = allFbs[i].getDynamicPropertiesArray();
                int slotExtent = dp.length;
                for (int t = 0; t < slotExtent; t++) {
                    String propDataType = dp[t].getType().getTypeName();
                    if (propDataType.equalsIgnoreCase(encodedStrings[4])) {
                        BObject dynamicPropertyFacet = (BObject) dp[t].getFacets().getFacet(encodedStrings[0]);

                        if (null != dynamicPropertyFacet) {
                            String strannotation = dynamicPropertyFacet.toString();
                            // A facet whose text is not an integer makes parseInt throw, which is
                            // not caught here, so the rest of the blocks are not reset.
                            int ennum = Integer.parseInt(strannotation);

                            if (ennum == 0 || ennum == 4 || ennum == 5 || ennum == 6 || ennum == -1) {
                                FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[2]).append(dp[t].getName()).append(encodedStrings[3]).append(allFbs[i].getName())).toString());
                                BStatusNumeric resetVal = new BStatusNumeric();
                                resetVal.setValue(0);
                                resetVal.setStatus(BStatus.nullStatus);
                                allFbs[i].set(dp[t], resetVal);
                            } else if (ennum == 1 || ennum == 2) {
                                if (Flags.isSummary(allFbs[i], dp[t])) {
                                    FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[1]).append(dp[t].getName()).append(encodedStrings[3]).append(allFbs[i].getName())).toString());
                                    BStatusNumeric resetVal = new BStatusNumeric();
                                    resetVal.setValue(0);
                                    resetVal.setStatus(BStatus.nullStatus);
                                    allFbs[i].set(dp[t], resetVal);
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Sets all six fields of the time network variable to 0 through their input points. If the
     * variable cannot be found it logs and returns without changes.
     */
    public void resetNviTimeSet() {

        if (null == timeNv) {
            timeNv = findNetworkVariable(encodedStrings[33]);
        }

        if (null == timeNv) {
            FunctionalBlockUIUtil.LOG.trace(encodedStrings[52]);
            return;
        }

        // Each field is cast to an input point, so this relies on the time variable's fields being
        // input points.
        BInputPoint year = (BInputPoint) timeNv.getField(encodedStrings[12]);
        BInputPoint mon = (BInputPoint) timeNv.getField(encodedStrings[18]);
        BInputPoint mday = (BInputPoint) timeNv.getField(encodedStrings[32]);
        BInputPoint hours = (BInputPoint) timeNv.getField(encodedStrings[17]);
        BInputPoint min = (BInputPoint) timeNv.getField(encodedStrings[15]);
        BInputPoint sec = (BInputPoint) timeNv.getField(encodedStrings[27]);

        year.set(BDouble.make(0));
        mon.set(BDouble.make(0));
        mday.set(BDouble.make(0));
        hours.set(BDouble.make(0));
        min.set(BDouble.make(0));
        sec.set(BDouble.make(0));
    }

    /**
     * The loop reads this only at the top of each pass, so a cycle already running, or a thread
     * blocked on a wait object, finishes that step before the change takes effect.
     */
    public void runSimulation(boolean b) {
        running = b;
    }

    //
    // Class Loading
    //
    static Class loadClassByName(String name, boolean isType) {
        // With isType false it returns the component type of the loaded class, so passing an array
        // class name gives its element class; a non-array name then gives null. A missing class is
        // rethrown as NoClassDefFoundError, an Error that the catch(Exception) blocks in this
        // class do not catch.
        try {
            Class cls = Class.forName(name);
            return isType ? cls : cls.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Gives each field its start value. The new wait objects, the utility helper, the units parser
     * and both instance caches are created here, and running starts true so the loop will run once
     * started.
     */
    private final void initFields() {
        NewDebugPoints = null;
        OldDebugPoints = null;

        lonSpyder = null;
        simulationMode = null;
        simulationClock = null;
        applicationLogic = null;

        utilityClass = new BUtilityClass();

        threadWaitObject = new BWaitObject();
        pauseWaitObject = new BWaitObject();

        simulationStruct = null;
        modeOfSimulation = -1;

        angle = 0;
        status = BStatus.ok;
        unitsParser = BUtilityClass.getXMLUnitsParserObject();

        running = true;

        // Both caches use the same element class, which is loaded on first use and then kept in
        // the static field.
        objFBSimInstancesArray = new Array(((objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClassByName(encodedStrings[36], false))));
        objBuitInSimInstancesArray = new Array(((objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClassByName(encodedStrings[36], false))));

        timeNv = null;
        tempSetpointNv = null;
        networkVariables = null;

    }
    /**
     * The parser singleton, fetched once in the static block and used for every class-detail
     * lookup.
     */
    static BXL10NextGenParser xl10Parser;
    static Class typeClass;
    /**
     * Set lazily the first time any Array in this class is built and shared by all instances after
     * that.
     */
    static Class objectArrayClass;

    /**
     * Table of slot, facet, type, method and log-text names used by index throughout the class.
     * Each entry goes through stringToXorChars and then xorCharsToString when the class is
     * initialized, so the table is ready before any instance exists.
     */
    private static final String[] encodedStrings = new String[]{xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")), xorCharsToString(stringToXorChars(""))};

    static {
        // Loads the type class by name once and keeps it in typeClass. TYPE is then built from it,
        // and the parser singleton is fetched for the class's lifetime.
        Class loadedTypeClass = BSimulationThread.typeClass;
        if (loadedTypeClass == null) {
            loadedTypeClass = loadClassByName(xorCharsToString(stringToXorChars("")), false);
            BSimulationThread.typeClass = loadedTypeClass;
        }
        TYPE = Sys.loadType(loadedTypeClass);
        xl10Parser = BXL10NextGenParser.getInstance();
    }

    // first decoding step: a single character is masked on its own
    private static char[] stringToXorChars(String s) {
        // Only a one-character string is masked here; longer or empty strings pass through
        // unchanged. A single character is therefore masked twice, here and again in
        // xorCharsToString.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x50;
        }
        return chars;
    }

    // second decoding step: every character is masked with a five-value rolling key
    private static String xorCharsToString(char[] chars) {
        // Each character is masked with a key chosen by its position modulo five; index 7, for
        // example, gives 7 % 5 = 2 and key 8. The result is interned, so equal table entries share
        // one String instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
