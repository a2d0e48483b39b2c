/*
 * Declares what a device's data manager provides for compiled binary data. It stores and returns
 * the compiled value list and rebuilds parts of the binaries when schedules, parameters, NV RAM
 * values or sensor offsets change. It writes the binaries to a file and keeps three proxy data
 * info containers (full, optimized and CRC correction), each of which can be updated, read and
 * cleared. BSpyderDataContainer reaches it through its parent device to call
 * writeSpyderBinariesToFile.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.manager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;

/**
 * ISpyderDataManager 
 * Interface to store and retrieve binary information/Object model.
 */
public interface ISpyderDataManager
{
	public boolean storeCompiledData(BValueList compiledData);
	
	public void storeCompiledData(BBlob[] logicBlockObjectsData);
	
	public BValueList getCompiledData();
	
	public boolean isCompiledDataAvailable();
	
	public void removeNSList();
	
	public void updateDLSBinaries();
	
	public void updateScheduleBinaries (BSchedule schedule);
	
	public void updateParamBinariesDuringSyncFromFieldDevice( byte[] oldCfgParams, byte[] oldNvRamParams, byte[] oldRemNvRamParams);
	
	public void updateControlNvRamBinaries(final Map hmpSylkIdToNvRamVariableValue_in);
	
	public void updateAIOffsetBinaries(final int nSensorNo_in, float fValue_in);

	/**
	 * Declared to throw Exception, so callers have to catch broadly; BSpyderDataContainer prints
	 * whatever is thrown and goes on.
	 */
	public void
	  writeSpyderBinariesToFile(
	    final BValueList bvlSpyderBinaries_in)
	    throws
	        Exception;
  /**
   * The Map parameters are raw types, so the compiler checks neither key nor value types.
   */
  public void updateFullProxyDataInfo(Map proxyData);
  public void updateOptimizedProxyDataInfo(Map proxyData);
  public BComponent getFullProxyDataInfo();
  public BComponent getOptimizedProxyDataInfo();
  public void clearFullProxyDataInfo();
  public void clearOptimizedProxyDataInfo();
  public void updateCrcCorrectionProxyInfo(Map proxyDataInfo);
  public BComponent getCrcCorrectionProxyDataInfo();
  public void clearCrcCorrectionProxyDataInfo();
  public void clearAllBinaryInfo();
  public BComponent getAIOffsetContainer();
	public void removeAIOffsetList();
	/**
	 * This overload ties the offset or limit value to a network object as well as the I/O point;
	 * the one below takes the point alone.
	 */
	public void updateNSOrAIOffsetList(final BIOPointInterface ioPoint, final INetworkObject bNSObject_in, final float fOffsetOrLimitValue_in);
	public void updateNSOrAIOffsetList(final BIOPointInterface ioPoint, final float fOffsetOrLimitValue_in);
	public void updateProxyFileData(byte []bytes);
}
