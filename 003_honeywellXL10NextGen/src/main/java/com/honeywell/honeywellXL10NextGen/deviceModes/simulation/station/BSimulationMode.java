/*
 * Runs the device's simulation mode. Initialize records the parent device mode and the logic.
 * initializeInputsBlocks seeds network inputs with positive infinity and sets some facet-tagged
 * numeric slots to NaN. ChangeState works by state ordinal: 0 builds a BSimulationClock and a
 * BSimulationThread and runs the thread on its own Java thread, 1 to 3 wait briefly on a
 * BWaitObject for the thread's reply, and 4 only logs. After each change the effective state
 * follows the requested one, except for ordinal 4. cleanUpSimThread stops the thread and clock and
 * drops their references, and CleanUp restores the default simulation settings.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simulation mode of the device.
 *
 */
public class BSimulationMode extends BPiranhaMode {

    /**
     * Property: Type
     *
     */
    public static final Type TYPE = Sys.loadType(BSimulationMode.class);

    /**
     * Member Variable : Wait object.
     *
     */
    BWaitObject initWait;

    /**
     * Member Variable : Wait Object for the paused state.
     *
     */
    BWaitObject pauseWait;

    /**
     * Member Variable : Wait Object for the step state.
     *
     */
    BWaitObject stepWait;
    
    /**
     * Member Variable : Wait Object for the stopped state.
     *
     */
    BWaitObject clockWait;
    
    /**
     * Member Variable : BSimulationThread Object.
     *
     */
    public BSimulationThread objSimulationThread;
    
    /**
     * Member Variable : BSimulationClock Object.
     *
     */
    BSimulationClock simulationClock;

    /**
     * Member Variable : Device Mode .
     *
     */
    IDeviceMode deviceMode;
    
    /**
     * Member Variable : BApplicationLogic .
     *
     */
    BApplicationLogic applicationLogic2;

    /**
     * Member Variable : Thread.
     *
     */
    public Thread objStarterThread;

    /**
     * Initializes the Simulation Mode.
     */
    @Override
    public void Initialize(BApplicationLogic logic, int modeType, BPiranhaModeEnum piranhaModeEnum) throws Exception {

        // Base mode setup runs first, so the parent lookup below sees an initialized mode.
        super.Initialize(logic, modeType, piranhaModeEnum);

        BUtilityClass.LOG.trace(encodedStrings[20]);

        // The cast throws ClassCastException if the parent does not implement IDeviceMode;
        // ChangeState repeats this lookup on every call.
        deviceMode = (IDeviceMode) this.getParent();
        applicationLogic2 = logic;

    }

    /**
     * Initializes the input blocks for simulation.
     */
    @Override
    protected void initializeInputsBlocks(BComponent[] components) {

        /*
         * Loop All the inputs and set as per input point type
         */
        for (int i = 0; i < components.length; i++) {

            /*
             * Network input points are set to +INF
             */
            if (components[i] instanceof BInputPoint) {
                // Only points of type xl10_nvi are changed; other input points keep their values,
                // and continue keeps input points out of the component branch below.
                BInputPoint inputPoint = (BInputPoint) components[i];
                if (inputPoint.getPointType().equals(BXL10NextGenPointType.xl10_nvi)) {
                    inputPoint.set(BDouble.POSITIVE_INFINITY);
                }
                continue;
            }
            if (components[i] instanceof BHoneywellComponent) {
                // For each BHoneywellComponent, every property whose type name matches table entry
                // 18 (case-insensitive) is examined.
                Property[] slotArray = components[i].getPropertiesArray();
                for (int k = 0; k < slotArray.length; k++) {
                    String typeName = slotArray[k].getType().getTypeName();
                    if (typeName.equalsIgnoreCase(encodedStrings[18])) {
                        BFacets slotFacet = slotArray[k].getFacets();
                        String simulationValue = slotFacet.gets(encodedStrings[19], null);
                        // The code defaults to 8 when facet entry 19 is absent. For example, facet
                        // "4" gives 4 and the value becomes NaN, while a missing facet gives 8 and
                        // the value is kept. A non-numeric facet makes parseInt throw
                        // NumberFormatException, which ends the whole loop.
                        int value = 8;
                        if (simulationValue != null) {
                            value = Integer.parseInt(simulationValue);
                        }
                        BStatusNumeric nvValueValue;
                        // Assumes every matched slot holds a BStatusNumeric; any other value type
                        // throws ClassCastException.
                        nvValueValue = (BStatusNumeric) components[i].get(slotArray[k]);
                        if (value == 4 || value == 5) {

                            nvValueValue.setValueValue(BDouble.NaN);

                        }
                        // The slot is written back in every case, including when its value was
                        // left unchanged.
                        components[i].set(slotArray[k], nvValueValue);
                    }

                }
            }

        }

    }

    /**
     * Cleans up the mode and restores the default simulation settings.
     */
    @Override
    public void CleanUp(boolean synchCleanUpWait, IDeviceMode deviceMode) {

        // Base cleanup runs before the defaults are restored: simulation mode 2, five steps, and a
        // duration of BTime.make(0, 0, 5), that is zero hours, zero minutes and five seconds.
        super.CleanUp(synchCleanUpWait, deviceMode);

        BUtilityClass.LOG.trace(encodedStrings[0]);

        setModeOfSimulation(2);
        setNoOfSimulationSteps(5);
        setDurationOfSimulation(BTime.make(0, 0, 5));

    }

    /**
     * Cleans up the Instance of Simulation Thread and Clock
     *
     * @param deviceMode
     *            DeviceMode.
     */
    public synchronized void cleanUpSimThread(IDeviceMode deviceMode) {
        // Synchronized on this mode, so a teardown from ChangeState ordinal 1 cannot interleave
        // with another teardown.
        BUtilityClass.LOG.trace(encodedStrings[17]);

        if (objSimulationThread != null) {
            // The thread is told to stop and its instance lists are emptied before the clock is
            // stopped.
            objSimulationThread.runSimulation(false);
            objSimulationThread.objFBSimInstancesArray.clear();
            objSimulationThread.objBuitInSimInstancesArray.clear();
        }

        if (simulationClock != null) {

            simulationClock.stop();
        }

        // Every reference the thread object holds is nulled, so a thread still running keeps no
        // device, clock or logic objects alive.
        if (objSimulationThread != null) {
            objSimulationThread.NewDebugPoints = null;
            objSimulationThread.OldDebugPoints = null;
            objSimulationThread.deviceMode = null;
            objSimulationThread.simulationMode = null;
            objSimulationThread.simulationClock = null;
            objSimulationThread.applicationLogic = null;
            objSimulationThread.controllerSpecificInfo = null;
            objSimulationThread.utilityClass = null;
            objSimulationThread.waitObject = null;
            objSimulationThread.pauseWaitObject = null;
            objSimulationThread.simulationStruct = null;
            objSimulationThread.networkObjects = null;
        }
        // With these fields null, later ordinal 1 or 3 changes skip the notify through their null
        // checks.
        objSimulationThread = null;
        objStarterThread = null;

        simulationClock = null;
        // Re-reads the logic from the slot named by entry 16, which needs deviceMode to be a
        // BComponent. componentNotInUse is called only when that slot yields a value.
        applicationLogic2 = (BApplicationLogic) ((BComponent) deviceMode).get(encodedStrings[16]);
        if (applicationLogic2 != null) {
            applicationLogic2.componentNotInUse();
        }
    }

    /**
     * Changes the state of Simulation Mode based on Piranha State.
     *
     * @param piranhaState
     *            PiranhaState.
     */
    @Override
    public void ChangeState(BPiranhaStateEnum piranhaState) throws Exception {

        // The base state change runs first, then this mode reacts by ordinal.
        super.ChangeState(piranhaState);

        BUtilityClass.LOG.trace(encodedStrings[15]);

        // The parent is re-read on each call, so deviceMode is set even if a cleanup nulled
        // references elsewhere.
        deviceMode = (IDeviceMode) this.getParent();

        switch (piranhaState.getOrdinal()) {

        case 0:
            /*
             * Start the simulation clock and the simulation thread.
             */
            BUtilityClass.LOG.trace(encodedStrings[10]);
            // The clock is built and its time calculated before the thread, because the thread
            // takes the clock and uses the clock's components as its network objects.
            simulationClock = new BSimulationClock((ISpyderDevice) deviceMode, this);
            simulationClock.calculateTime();
            objSimulationThread = new BSimulationThread(deviceMode, this,simulationClock);
            objSimulationThread.networkObjects = simulationClock.components;
            objStarterThread = new Thread(objSimulationThread);
            // The starter thread is not joined, so ChangeState returns while the simulation runs.
            objStarterThread.start();
            break;
        case 1:
            
            BUtilityClass.LOG.trace(encodedStrings[5]);
            /*
             * Wake a waiting simulation thread, then wait for its reply.
             */
            if (2 == deviceMode.getEffectiveState().getOrdinal()) {
                if( (objSimulationThread!=null) && (objSimulationThread.waitObject!=null))
                { 
                objSimulationThread.waitObject.notifyWaitObject();
                }
                BUtilityClass.LOG.trace(encodedStrings[1]); 
            } 
            // Waits up to 3000 ms for a reply. The message is then compared with entries 3 and 11,
            // and only entry 11 tears down the thread and clock.
            clockWait.waitTillNotified(3000);
            String requestType = clockWait.getWaitMessage();
            if (requestType.equalsIgnoreCase(encodedStrings[3])) {
                BUtilityClass.LOG.trace(encodedStrings[12]);
            } else if (requestType.equalsIgnoreCase(encodedStrings[11])) {
                BUtilityClass.LOG.trace(encodedStrings[4]);
                // Takes this mode's lock through the synchronized cleanUpSimThread.
                cleanUpSimThread(deviceMode);
            }
            break;
        case 2:

            BUtilityClass.LOG.trace(encodedStrings[14]);
            /*
             * Wait up to 300 ms for the simulation thread's reply.
             */
            pauseWait.waitTillNotified(300);
            // Unlike ordinal 1, a reply matching entry 11 here is only logged and nothing is torn
            // down.
            String message = pauseWait.getWaitMessage();
            if (message.equalsIgnoreCase(encodedStrings[9])) {
                BUtilityClass.LOG.trace(encodedStrings[7]);
            } else if (message.equalsIgnoreCase(encodedStrings[11])) {
                BUtilityClass.LOG.trace(encodedStrings[4]);
            }
            break;
        case 3:

            BUtilityClass.LOG.trace(encodedStrings[2]);
            /*
             * Wake a waiting simulation thread.
             */
            if((objSimulationThread!=null) && (objSimulationThread.waitObject!=null))
            {
              objSimulationThread.waitObject.notifyWaitObject();
            }
            /*
             * Wait up to 300 ms for the simulation thread's reply.
             */
            stepWait.waitTillNotified(300);
            // The step reply is matched against entries 8 and 11, and both outcomes only log.
            String stepMessage = stepWait.getWaitMessage();
            if (stepMessage.equalsIgnoreCase(encodedStrings[8])) {
                BUtilityClass.LOG.trace(encodedStrings[6]);
            } else if (stepMessage.equalsIgnoreCase(encodedStrings[11])) {
                BUtilityClass.LOG.trace(encodedStrings[4]);
            }
            break;
            
        case 4:

            // Ordinal 4 only logs, and the state copy below is skipped for it.
            BUtilityClass.LOG.trace(encodedStrings[13]);
            break;
        }

        /*
         * The requested state is set here.
         */
        if (4 != piranhaState.getOrdinal()) {
            
           
            // Runs for every ordinal except 4, including ordinals above 4 that match no case. The
            // busy flag is cleared afterwards for every ordinal, but not if an exception escapes
            // earlier.
            deviceMode.setEffectiveState(deviceMode.getRequestedState());
        }
        ((ISpyderDevice) deviceMode).setBusyFlag(false);
    }

    /**
     * Gets the Type
     */
    public javax.baja.sys.Type getType() {

        return TYPE;
    }

    /**
     * Resets the overridden values.
     *
     * @param inputPointType
     *            the input point
     * @param pointReset
     *            the point reset
     */
    @Override
    public void ResetInputPoint(BInputPoint inputPointType, int pointReset) {

        super.ResetInputPoint(inputPointType, pointReset);
        // Reset code 8 restores overridden values and slots, and code 4 clears them. Any other
        // code gets only the base reset.
        if (pointReset == 8) {
            BUtilityClass.restoreOverriddenValuesAndSlots(inputPointType);
        }
        if(pointReset == 4)
        {
            BUtilityClass.clearOverriddenValuesAndSlots(inputPointType);
        }
    }

    /**
     * Instantiates a new BSimulationMode object.
     */
    public BSimulationMode() {
        super();

        // The wait objects are created here so ChangeState can wait on them without null checks.
        initializeFields();
    }

    /**
     * Initializes the instance fields.
     */
    private void initializeFields() {
        initWait = new BWaitObject();
        pauseWait = new BWaitObject();
        stepWait = new BWaitObject();
        // Holds the reply for ordinal 1, while pauseWait and stepWait hold the replies for
        // ordinals 2 and 3.
        clockWait=new BWaitObject();
        // Thread, clock, device mode and logic start null until Initialize or ChangeState ordinal
        // 0 fills them.
        objSimulationThread = null;
        simulationClock =null;
        deviceMode = null;
        applicationLogic2 = null;
        objStarterThread = null;
    }
    
    // Global Variables
    public static int modeFlag = 0;

    // Decryption Methods
    private static char[] toDecodedChars(String input) {
        // Returns the input's characters. Only a one-character input has its character XORed with
        // 52, and an empty input comes back as an empty array.
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] ^= 52; // ='4'
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] decrypted = chars;
        // Each character is XORed in place with a key chosen by its position modulo 5. Positions 0
        // to 4 use 73, 50, 115, 115 and 52, and position 5 starts again with 73.
        for (int i = 0; i < decrypted.length; i++) {
            char key;
            switch (i % 5) {
            case 0 : key = 73;break; // ='I'
            case 1 : key = 50;break; // ='2'
            case 2 : key = 115;break; // ='s'
            case 3 : key = 115;break; // ='s'
            default : key = 52; break; // ='4'
            }
            decrypted[i] ^= key;
        }
        // The result is interned, so equal entries share one String instance.
        return new String(decrypted).intern();
    }
    /**
     * Strings used by this class.
     */    
    private static final String[] encodedStrings = {
    	
    	/*index - 00*/decodeString(toDecodedChars("")),	
    	/*index - 01*/decodeString(toDecodedChars("")),
    	/*index - 02*/decodeString(toDecodedChars("")),	
    	/*index - 03*/decodeString(toDecodedChars("")),
    	/*index - 04*/decodeString(toDecodedChars("")),
    	/*index - 05*/decodeString(toDecodedChars("")),
    	/*index - 06*/decodeString(toDecodedChars("")),	
    	/*index - 07*/decodeString(toDecodedChars("")),
    	/*index - 08*/decodeString(toDecodedChars("")),		
/*index - 09*/decodeString(toDecodedChars("")),		
/*index - 10*/decodeString(toDecodedChars("")),
/*index - 11*/decodeString(toDecodedChars("")),
/*index - 12*/decodeString(toDecodedChars("")),		
/*index - 13*/decodeString(toDecodedChars("")),			
/*index - 14*/decodeString(toDecodedChars("")),				
/*index - 15*/decodeString(toDecodedChars("")),				
/*index - 16*/decodeString(toDecodedChars("")),						
/*index - 17*/decodeString(toDecodedChars("")),					
/*index - 18*/decodeString(toDecodedChars("")),						
/*index - 19*/decodeString(toDecodedChars("")),						
/*index - 20*/decodeString(toDecodedChars(""))
    
};

}
