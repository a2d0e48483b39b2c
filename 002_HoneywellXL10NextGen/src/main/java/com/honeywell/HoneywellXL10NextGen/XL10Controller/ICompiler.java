package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import java.util.Map;

import javax.baja.driver.BDevice;

/**
 * <b>Description: </b>This interface provides a base compilation action for any device. The method compile()
 * is to be run when the device compiles and outputs an error map hashmap consists of two parts, one
 * input is got from the .XIF file for a particular device model and the second input is the point
 * details for a particular application.
 */
public interface ICompiler
{	
	/**
	 * <b>Description: </b>Compiles the .job file for a device from the parameters generated of the .XIF file and
	 * the points generated from the actual application.
	 * 
	 * @param device <i>(BDevice)</i>
	 * returns void
	 */
	public void compile(BDevice device)throws Exception;

	/**
	 * <b>Description: </b>Generates the PropertyValue ID Map for the current device
	 * @param device <i>(BDevice)</i> 
	 * @return <i>(Map)</i> Returns a PVID map
	 */
	Map generatePVIDMap(BDevice device);
	
	/**
	 * <b>Description: </b>This method enables or disables the polls on the xl10 device.
	 * @param pollEnable<i>(boolean)</i> This field is true if polling is to be enabled 
	 * or false if it is to be disabled.
	 * 
	 * returns void
	 */
	void enableDisablePolling(boolean pollEnable);
	
	/**
	 * This method quickly compiles the .job file for a device from the parameters generated of the 
	 * .XFW file and the points generated from the actual application.
	 * @param device <i>(BDevice)</i> Current device which is being downloaded.
	 * returns void
	 */
	void quickCompile(BDevice device)throws Exception;

	
	/**
	 * <b>Description: </b>Cleanup all.
	 *  
	 */
	void cleanup();
	
}
