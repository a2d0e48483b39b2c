/*
 * Writes one BApplicationLogic to its Spyder device's virtual bog file on each station save, under
 * the device's load lock; the ok and fail callbacks do nothing.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.tridium.sys.station.Station;

final class  BogSaveListener
  implements Station.SaveListener
{
  public  void stationSave()
    throws Exception
  {
    // The lock is refreshed from the parent before synchronizing, so this save serializes with
    // other holders of that lock; a parent that is not an ISpyderDevice throws ClassCastException.
    BApplicationLogic.setDeviceLoadLock(logic, ((ISpyderDevice) logic.getParent()).getDeviceLoadLock());

    synchronized(BApplicationLogic.getDeviceLoadLock(logic))
    {
    	if(logic.getSpyder()==null)
    		;
    	else{
    		logic.saveToBogFile(logic.getSpyder().getVirtualFileName());
    		}
    }
  }

  public  void stationSaveOk()
    throws Exception
  {
  }
  
  public  void stationSaveFail(String message)
    throws Exception
  {
  }

	 BogSaveListener(BApplicationLogic logic)
	{
		this.logic = logic;
    }

    final  BApplicationLogic  logic ;

}
