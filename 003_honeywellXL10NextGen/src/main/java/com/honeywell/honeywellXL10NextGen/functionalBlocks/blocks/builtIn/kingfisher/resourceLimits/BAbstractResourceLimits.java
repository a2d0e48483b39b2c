/*
 * Defines a wall module model's resource limits as abstract getters. Each subclass answers them
 * with fixed numbers, except the file size, which depends on the configured row count and the
 * fitted sensors. The warn size is derived from whichever file size the subclass returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for the resource limits of a wall module model. The warn file size
 * is 90 percent of the file size.
 */
public abstract class BAbstractResourceLimits extends BStruct {
	
	
public static final Type TYPE = Sys.loadType(BAbstractResourceLimits.class); 
@Override 
public Type getType() { return TYPE; } 
	
	public static int fileSizeCalls = 0;

	/**
	 * In each subclass the row count selects a switch case, and the three sensor flags subtract
	 * fixed amounts from that case's base size.
	 */
	public abstract int getFileSize(int numberofRowsConfigure, boolean temperatureSensor, boolean humiditySensor,
			boolean Co2Sensor);

	public int getWarnFileSize(int numberofRowsConfigure, boolean temperatureSensor, boolean humiditySensor,
			boolean Co2Sensor) {
		// The product is cast to int, which truncates toward zero. A file size of 900 gives 810,
		// and 878 gives 790 (from 790.2).
		return (int) (this.getFileSize(numberofRowsConfigure, temperatureSensor, humiditySensor, Co2Sensor) * 0.9);
	}

	public abstract int getTotalFileSize();

	public abstract int getInParamaterLimit();

	public abstract int getOutParameterLimit();

	public abstract int getInOutParameterLimit();

	public abstract int getSensorParameterLimit();

	public abstract int getOffsetParameterLimit();

	public abstract int getPVIDSendTableGroupIndicesLimit();

	public abstract int getPVIDGroupTableEntriesLimit();

	public abstract int getSchedulePVIDsLimit();

	public abstract int getFailDetectLimit();

}
