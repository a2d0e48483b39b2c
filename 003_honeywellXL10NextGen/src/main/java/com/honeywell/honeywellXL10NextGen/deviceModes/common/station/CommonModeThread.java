/*
 * Switches a device to its requested mode and carries the old mode's simulation settings over to
 * the new one. run marks the application logic in use and saves the device's current mode object
 * and effective mode. It stops the device if needed, cleans up the old mode, and
 * applyRequestedMode builds and installs a new mode object. It then copies the simulation settings
 * onto that object and starts the device. On any exception the saved mode object and mode are put
 * back. The finally block clears every field, so each instance serves a single run.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.engineering.station.BEngineeringMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.IODNetworkHandler;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station.BSimulationMode;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;

/*
 * Thread that switches a device to its requested mode.
 */
public class CommonModeThread extends Thread

{

	/**
	 * Each character is XORed with the key value at its index modulo five, so the five-value key
	 * repeats across the string, and the result is interned.
	 */
	private static final String decodeString(String obfuscated) {
		final char[] chars = obfuscated.toCharArray();
		final int order[] = new int[] { 119, 110, 48, 91, 29 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= order[i % order.length];
		}
		return new String(chars).intern();
	}

	/**
	 * Built once at class load. Index 0 names a device property read by the Perform methods, 1 is
	 * an exception message, 2 is a text key for the status, and 3 names a child of the device.
	 */
	private static final String[] decodedStrings = {
			/*__0*/ decodeString(""),
			/*__1*/ decodeString(""),
			/*__2*/ decodeString(""),
			/*__3*/ decodeString(""),

	};

	
	private IDeviceMode device;
	/**
	 * Snapshot taken at the start of run, because applyRequestedMode replaces the device's mode
	 * object; the catch block reinstalls it.
	 */
	private BPiranhaMode savedPiranhaMode;
	private BOnlineDebuggingMode onlineDebuggingMode;
	private BEngineeringMode engineeringMode;
	private BSimulationMode simulationMode;
	/**
	 * Effective mode before the switch; it is passed to each Initialize call and restored as the
	 * requested mode on failure.
	 */
	private BPiranhaModeEnum savedEffectiveMode;
	private IODNetworkHandler ioNetworkHandler;
	private IOnlineNetworkInterfaceHandler onlineNetworkHandler;

	/*
	 * Creates the thread for the given device, which also serves as the
	 * online network interface handler.
	 */
	public CommonModeThread(IDeviceMode device) {
		// Must come before the assignments, since clearFields also nulls device.
		clearFields();

		this.device = device;
		// Throws ClassCastException at construction if the device does not also implement this
		// interface.
		this.onlineNetworkHandler = (IOnlineNetworkInterfaceHandler) device;

	}

	/*
	 * Switches the device to its requested mode, carrying the simulation
	 * settings over to the new mode. On failure the previous mode is restored.
	 */
	public void run() {
		// This lookup precedes the try, so neither the catch nor the finally covers it; a null
		// result is tolerated by the checks below.
		BApplicationLogic logic = (BApplicationLogic) ((BComponent) device)
				.get(decodedStrings[3]);

		try {
			// Paired with componentNotInUse in the finally block, both guarded by the same null
			// check.
			if (logic != null)
				logic.componentInUse();

			savedPiranhaMode = device.getObjPiranhaMode();
			savedEffectiveMode = device.getEffectiveMode();

			BAbsTime startTimeOfSimulation;
			BTime durationOfSimulation;
			int modeOfSimulation;
			int noOfSimulationSteps;

			// The settings are read before the old mode object is cleaned up and replaced, so they
			// can be copied onto the new one.
			boolean isStartTimeSimulationSet = savedPiranhaMode
					.getIsStartTimeSimulationSet();
			boolean doSimulationASAP = savedPiranhaMode.getDoSimulationASAP();
			// Without a saved start time the switch moment becomes the start time, so a simulation
			// started with no explicit time begins at BAbsTime.now().
			if (isStartTimeSimulationSet == true) {
				startTimeOfSimulation = savedPiranhaMode
						.getStartTimeOfSimulation();
			} else
				startTimeOfSimulation = BAbsTime.now();

			modeOfSimulation = savedPiranhaMode.getModeOfSimulation();
			durationOfSimulation = savedPiranhaMode.getDurationOfSimulation();
			noOfSimulationSteps = savedPiranhaMode.getNoOfSimulationSteps();

			// The device is stopped first unless its effective state ordinal is 1. The stop passes
			// false, so the busy flag stays set while the switch continues.
			if (device.getEffectiveState().getOrdinal() != 1)
				stopDeviceState();
			savedPiranhaMode.CleanUp(false, device);

			applyRequestedMode(logic);

			/* Set the current piranha mode properties */
			BPiranhaMode currentPiranhaMode = device.getObjPiranhaMode();
			currentPiranhaMode
					.setStartTimeOfSimulation(startTimeOfSimulation);
			currentPiranhaMode.setModeOfSimulation(modeOfSimulation);
			currentPiranhaMode.setDurationOfSimulation(durationOfSimulation);
			currentPiranhaMode.setNoOfSimulationSteps(noOfSimulationSteps);
			currentPiranhaMode.setIsStartTimeSimulationSet(
					isStartTimeSimulationSet);
			currentPiranhaMode.setDoSimulationASAP(doSimulationASAP);
			// Starting passes true, so the busy flag is cleared only on this successful path.
			startDeviceState();
			savedPiranhaMode.removeAll();
		} catch (Exception exp) {

			// Cleans up whichever object is current, which is the new one if setObjPiranhaMode
			// already ran, else still the saved one.
			device.getObjPiranhaMode().CleanUp(false, device);

			device.setObjPiranhaMode(savedPiranhaMode);
			device.setRequestedMode(savedEffectiveMode);
			((ISpyderDevice) device).setBusyFlagAction(BBoolean.FALSE);
		} finally {
			if (logic != null)
				logic.componentNotInUse();

			// Dropping all references makes the instance unusable afterwards; a second run would
			// fail on the null device.
			device = null;
			clearFields();

		}// finally
	}// run

	/*
	 * Performs the operations of the requested mode and makes it the
	 * effective mode of the device.
	 */
	private final void applyRequestedMode(BApplicationLogic logic)
			throws Exception {
		boolean altPath = BPiranhaMode.altPathEnabled;
		// Ordinal 0 runs engineering, 1 online debugging, 3 simulation, and 2 throws. Other
		// ordinals run nothing but still become the effective mode.
		switch (device.getRequestedMode().getOrdinal()) {
		case 0:
			PerformEngineeringOperations(logic);
			if (!altPath)
				break;
			// on the alternate path continues with online debugging
		case 1:
			PerformOnlineDebuggingOpertions(logic);
			if (!altPath)
				break;
			// on the alternate path ends in the error below
		case 2:
			throw new Exception(decodedStrings[1]);

		case 3:
			PerformSimulationOpertions(logic);
			break;
		}
		// Failures of the three-second wait and the revision read are swallowed, so neither one
		// triggers the restore in run.
		if (device.getEffectiveMode()
				.equals(BPiranhaModeEnum.OnlineDebuggingMode)) {
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
			}
			try {
				((ISpyderDevice) device)
						.readRevNumberFromControllerAndSetInDevice();
			} catch (Exception e) {
			}
		}
		// Reached only when no operation threw, so a failed switch leaves both the effective mode
		// and the in-progress flag unchanged.
		device.setEffectiveMode(device.getRequestedMode());
		device.setModeChangeInProgress(false);
	}

	/*
	 * Sets the state of the device to started.
	 */
	private final void startDeviceState() throws Exception {
		// The status text is reset through the lx lookup before the state change is requested.
		device.setSErrorStatus(BDeviceModeActions.lx.getText(decodedStrings[2]));
		device.setRequestedState(BPiranhaStateEnum.Started);
		// Used synchronously through ChangeState rather than started, so its exceptions propagate
		// into run's catch block.
		CommonStateThread commonStateThread = new CommonStateThread(device);
		commonStateThread.ChangeState(true);
	}

	/*
	 * Sets the state of the device to stopped.
	 */
	private final void stopDeviceState() throws Exception {
		device.setSErrorStatus(BDeviceModeActions.lx.getText(decodedStrings[2]));
		device.setRequestedState(BPiranhaStateEnum.Stopped);
		CommonStateThread commonStateThread = new CommonStateThread(device);
		commonStateThread.ChangeState(false);
	}

	/*
	 * Switches the device to engineering mode for the given application
	 * logic.
	 */

	public void PerformEngineeringOperations(BApplicationLogic logic)
			throws Exception {
		// A fresh mode object is created on every call and kept in the field until clearFields.
		engineeringMode = new BEngineeringMode();
		((ISpyderDevice) device).setListOfAllComponents(
				new BUtilityClass().getAllChildComponents(logic));
		// The optional integer property sets the second Initialize argument, defaulting to 8. For
		// example, a value of 5 gives Initialize(logic, 5, ...), and then the property is removed
		// so the next switch uses the default.
		BValue propValue = ((BComponent) device).get(decodedStrings[0]);
		if (propValue == null) {
			device.setObjPiranhaMode(engineeringMode);
			engineeringMode.Initialize(logic, 8, savedEffectiveMode);
			if (!BPiranhaMode.altPathEnabled)
				return;
		}
		int t = ((BInteger) propValue).getInt();
		device.setObjPiranhaMode(engineeringMode);
		engineeringMode.Initialize(logic, t, savedEffectiveMode);
		((BComponent) device).remove(decodedStrings[0]);
	}

	/*
	 * Switches the device to online debugging mode for the given application
	 * logic and qualifies its debuggable output points.
	 */
	public void PerformOnlineDebuggingOpertions(BApplicationLogic logic)
			throws Exception {
		boolean altPath = BPiranhaMode.altPathEnabled;
		BValue propValue;
		onlineDebuggingMode = new BOnlineDebuggingMode();
		propValue = ((BComponent) device).get(decodedStrings[0]);

		int t;
		if (propValue != null) {
			// The property is consumed on read, as in engineering mode.
			t = ((BInteger) propValue).getInt();
			((BComponent) device).remove(decodedStrings[0]);
		} else {
			t = 8;
			if (altPath) {
				BUtilityClass.dispatchFlag++;
				t = ((BInteger) propValue).getInt();
				((BComponent) device).remove(decodedStrings[0]);
			}
		}
		device.setObjPiranhaMode(onlineDebuggingMode);

		// A value of -1 skips refreshing the device's component and input point lists before
		// Initialize.
		if (t != -1) {
			((ISpyderDevice) device).setListOfAllComponents(
					new BUtilityClass().getAllChildComponents(logic));
			((ISpyderDevice) device)
					.setListOfAllInputPoints(logic.getListOfInputPoints());
		}

		onlineDebuggingMode.Initialize(logic, t, savedEffectiveMode);
		// Output points are qualified only after Initialize has run on the new mode.
		qualifyOutputPoints(BUtilityClass
				.extractDebuggableOutputPointsFromApplicationLogic(logic),
				logic);
	}

	private final void qualifyOutputPoints(BComponent[] listOfOutputPoints,
			BApplicationLogic logic) {
		boolean skipBoundsCheck = BPiranhaMode.altPathEnabled;

		// The handler comes from the model factory for the logic's controller model, which is
		// looked up on every call.
		ioNetworkHandler = BUtilityClass
				.getModelFactoryReference(logic.getControllerModel())
				.getIODNetworkHandler();

		if (listOfOutputPoints != null) {

			// on the alternate path the first element is taken without a bounds check
			for (int i = 0; skipBoundsCheck
					|| i < listOfOutputPoints.length; i++) {
				skipBoundsCheck = false;

				// Elements that are not BOutputPoint instances are skipped without error.
				if (listOfOutputPoints[i] instanceof BOutputPoint) {

					ioNetworkHandler.qualifyOutputPointForOnlineDebugging(
							(BOutputPoint) listOfOutputPoints[i]);

				}// end of if

			}// end of for

		}// end of if
	}// qualifyOutputPoints

	/*
	 * Switches the device to simulation mode for the given application
	 * logic.
	 */

	public void PerformSimulationOpertions(BApplicationLogic logic)
			throws Exception {
		boolean altPath = BPiranhaMode.altPathEnabled;
		simulationMode = new BSimulationMode();
		((ISpyderDevice) device).setListOfAllComponents(
				new BUtilityClass().getAllChildComponents(logic));
		// Follows the same property pattern as engineering mode, with the default 8 used when the
		// property is absent.
		BValue propValue1 = ((BComponent) device).get(decodedStrings[0]);
		if (propValue1 == null) {
			device.setObjPiranhaMode(simulationMode);
			simulationMode.Initialize(logic, 8, savedEffectiveMode);
		}

		if (propValue1 != null || altPath) {
			int t = ((BInteger) propValue1).getInt();
			device.setObjPiranhaMode(simulationMode);
			simulationMode.Initialize(logic, t, savedEffectiveMode);
			((BComponent) device).remove(decodedStrings[0]);
		}
		if (BUtilityClass.dispatchFlag != 0)
			BPiranhaMode.altPathEnabled = !altPath;
	}

	/**
	 * Clears all private fields.
	 */
	private final void clearFields() {
		// The constructor relies on this resetting device as well, which is why it is called
		// before the assignments there.
		this.device = null;
		this.savedPiranhaMode = null;
		this.onlineDebuggingMode = null;
		this.engineeringMode = null;
		this.simulationMode = null;
		this.savedEffectiveMode = null;
		this.ioNetworkHandler = null;
		this.onlineNetworkHandler = null;
	}

}// CommonModeThread
