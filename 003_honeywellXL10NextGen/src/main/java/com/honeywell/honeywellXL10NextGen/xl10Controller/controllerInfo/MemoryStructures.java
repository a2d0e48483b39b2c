/*
 * Holds a start location and a range, set only by the constructor and read through the two
 * getters, with no setters.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

public class MemoryStructures {


	public int getStartLoc() {
		return this.startLoc;
	}

	public int getRange() {
		return this.range;
	}

	private int startLoc;
	private int range;
	
	private void clearState() {
		startLoc = 0;
		range = 0;
	}
	
	public MemoryStructures(final int startloc, final int range) {
		clearState();
		this.startLoc = startloc;
		this.range = range;
	}
}
