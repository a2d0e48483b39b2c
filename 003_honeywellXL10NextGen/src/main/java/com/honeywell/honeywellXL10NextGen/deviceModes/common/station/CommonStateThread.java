package com.honeywell.honeywellXL10NextGen.deviceModes.common.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BBoolean;

/*   
public class CommonStateThread 
     ===================
Purpose:
Changes the state of the device passed to the constructor to its
requested state.
*/
public class CommonStateThread extends Thread
{	
	IDeviceMode device;
	BPiranhaMode piranhaMode;
	
	private static final String decodeString(String obfuscated){
		final char[] chars = obfuscated.toCharArray();
		final int order[] = new int[]{11,86,116,113,11};
		for (int i=0;i<chars.length;i++){
			chars[i] ^= order[i%order.length];
		}
		return new String(chars).intern();
	}
	private static final String expectedTypeName = decodeString("");
	
	/**********************************************************************

	Name        :    CommonStateThread()

	Purpose     :    This constructor is called when the instance of this class is
					created. This will accept the
					instance of the device as input param.

	Inputs      :    Input param: 
					1. device - Instance of the device

	Returns     :    No return value

	***********************************************************************/
	public CommonStateThread(IDeviceMode device)
	{
		//=================================================================
		//- privately call the method that clears all fields
		clearFields();
		//=================================================================
		this.device		  		= device;
	}// CommonStateThread()
/*----------------------------------------------------------------------------*/
	/**********************************************************************

	Name        :    run()

	Purpose     :    This method calls the method to perform the state change
					and clears the busy flag on failure.

	Inputs      :    No input params

	Returns     :    No return value

	***********************************************************************/
	public void run() 
	{
		try {
			ChangeState(true);
		} catch (Exception exp) {
			exp.printStackTrace();
			((ISpyderDevice) device).setBusyFlagAction(BBoolean.FALSE);
			if (piranhaMode.getType().getTypeName().equalsIgnoreCase(expectedTypeName))
				((BOnlineDebuggingMode) piranhaMode).cleanUpOdThread(((ISpyderDevice) device), true);
		}

	}// run()
/*----------------------------------------------------------------------------*/
	/**********************************************************************

	Name        :    ChangeState()

	Purpose     :    This method will implement the actual device state change.

	Inputs      :    1. boolean clearBusy - Indicates if the busy flag of the
								device is cleared afterwards
	Returns     :    No return value

	***********************************************************************/
	public void ChangeState(boolean clearBusy) 
		throws Exception
	{	
		piranhaMode = device.getObjPiranhaMode();

			piranhaMode.ChangeState(device.getRequestedState());
	
			if (clearBusy)
                ((ISpyderDevice) device).setBusyFlagAction(BBoolean.FALSE);		
	}// ChangeState()
/*----------------------------------------------------------------------------*/
	/**
	 * Clears all private fields.
	 */
	private final void clearFields()
	{
		this.device			 	  = null;
		this.piranhaMode		  = null;
	}
}
