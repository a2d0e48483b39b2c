package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import java.util.ArrayList;

import javax.baja.sys.BComponent;

public interface IODNetworkHandler
{
	public static final int PROXY_MODE_OF_DEBUGGING = 1;
	public static final int PVID_MODE_OF_DEBUGGING = 0;

	/**
	 *	This function attaches Proxies to the Input points of
	 *        Network.
	 *
	 * @param   proxyOBJ  DebugProxyPoint
	 * @param   handler  network interface handler
	 */
	public abstract void attachProxyToInputPoint(BComponent proxyOBJ, IOnlineNetworkInterfaceHandler handler);

	/**
	 *	This function attaches Proxies to the Output points of
	 *        Network.
	 *
	 * @param   proxyOBJ  DebugProxyPoint
	 * @param   handler  network interface handler
	 */
	public abstract void attachProxyToOutputPoint(BComponent proxyOBJ, IOnlineNetworkInterfaceHandler handler);

	/**
	 *	Qualifies the given output point of the Network for online debugging.
	 *
	 * @param   point  output point
	 */
	public void qualifyOutputPointForOnlineDebugging(BComponent point);
	
	
	/**
	 *	Disqualifies the given output point of the Network for online debugging.
	 *
	 * @param   point  output point
	 */
	public void disqualifyOutputPointForOnlineDebugging(BComponent point);
	/**
	 *	This function fetches, corresponding proxies of the debug Objects and
	 *        subscribes them for polling of their data.
	 *
	 * @param   token  token of the request
	 * @param   handler  network interface handler
	 */
	public abstract ArrayList getDebugValues(int token, IOnlineNetworkInterfaceHandler handler) throws Exception;

	/**
	 *       
	 *
	 * @param   input  is  Array list of PVIDS. 
	 */
	public abstract void setDebugAddressesInController(ArrayList input, IOnlineNetworkInterfaceHandler handler)
			throws Exception;

	public abstract void resetDebugAddressesInController(IOnlineNetworkInterfaceHandler handler) throws Exception;

	public abstract boolean isAddressInControllerValid(Object PVID, IOnlineNetworkInterfaceHandler handler)throws Exception;
	
	public int getDebugPointWriteSize() ;

	public int getDebugPointReadSize() ;

	public int getModeOfDebugging(BComponent point) ;

	public int getDebugObjectReadTime() ;
	
	 /***
     * Attaches the given proxy points through the handler.
     * @param handler  network interface handler
     * @param proxies  proxy points
     */
    public void attachProxyPoints(IOnlineNetworkInterfaceHandler handler,BComponent[] proxies);
}
