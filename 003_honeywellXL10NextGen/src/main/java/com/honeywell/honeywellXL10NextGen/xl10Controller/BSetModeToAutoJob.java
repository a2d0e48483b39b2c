package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The job of the device's set-to-auto action, on which the batch job's set-to-auto operation
 * waits: gives the outputs the diagnostics put in manual mode back to the controller's logic.
 */
public class BSetModeToAutoJob extends BSimpleJob {

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BSetModeToAutoJob.class);

	private BLonSpyder device;

	public BSetModeToAutoJob() {
	}

	public BSetModeToAutoJob(BLonSpyder device) {
		this.device = device;
	}

	public void run(Context cx) throws Exception {
		log().start("Setting '" + device.getName() + "' to auto mode");
		device.writeAutoMode();
		log().endSuccess("'" + device.getName() + "' is in auto mode");
	}
}
