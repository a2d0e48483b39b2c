package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.batchJob.BValueList;

/**
 * <b>Description :</b> Defines the methods to be implemented by any device that will be downloaded to the
 * controller.
 */
public interface IDeviceFileWriter
{
	/**
	 * <b>Description: </b>This method downloads the .XFW file to the xl10 Controller.
	 * 
	 * @param compiler <i>(ICompiler)</i>: compiling class used to compile the points. 
	 * Also includes generates error map which is updated if write operations fail.
	 * @return <i>(boolean)</i> Returns false if xl download failed
	 */
	boolean download(ICompiler compiler);

	/**
	 *  <b>Description: </b>This method downloads the .XFW file to the xl10 Controller.
	 *  
	 * @param compiler <i>(ICompiler)</i>: compiling class used to compile the points. 
	 * Also includes generates error map which is updated if write operations fail.
	 * @return <i>(boolean)</i> Returns false if xl download failed
	 */
	boolean quickDownload(ICompiler compiler);

	/**
	 * After successfull download this method restarts the applcation and change the state of xl10 device to fetch.
	 *@param compiler <i>(ICompiler)</i>: download used to check wheather download is fail or not.
	 */
	void endDownload(ICompiler compiler);
	

	/**
	 * Downloads the compiled binaries of the device (its full configuration) to the controller.
	 */
	boolean download(ISpyderDevice device, BValueList compiledData, boolean restart);

	/**
	 * Downloads only the compiled binaries that changed since the last download.
	 */
	boolean quickDownload(ISpyderDevice device, BValueList compiledData);
}
