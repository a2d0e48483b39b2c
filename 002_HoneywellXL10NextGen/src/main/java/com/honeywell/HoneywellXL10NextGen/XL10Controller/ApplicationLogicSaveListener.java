/*
 * Releases a station's loaded BApplicationLogic when the station starts saving, while holding that
 * logic's processing lock. The save-success and save-failure callbacks do nothing. The logic
 * reference is set once in the constructor and never changes.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.tridium.sys.station.Station;

final class ApplicationLogicSaveListener 
implements Station.SaveListener
{
	final BApplicationLogic logic;
	
	  @Override
  public final void stationSave() throws Exception
  {
	  FunctionalBlockUIUtil.LOG.trace( logPrefix + logic.getParent().getDisplayName(null));
      // Holding the per-logic processing lock keeps the loaded check and the release together, so
      // other work under the same lock cannot run between them.
      synchronized(BApplicationLogic.getProcessingLock(logic))
      {
	  	if (logic.isLogicLoaded())
	  	{
	  		BApplicationLogic.releaseLogic(logic);
	  	}
	  }
	}
	
	  @Override
  public final void stationSaveOk() throws Exception
  {
	}
	
	  @Override
  public final void stationSaveFail(String arg0) throws Exception
  {
	}
  private static final String logPrefix;

	   static
	   {

	      String dc = "";

	      char in2[] = dc.toCharArray();

	      for (int j = 0 , end = in2.length; j < end; )

	      {

	         // Each character is XORed with one of five key characters, picked by its index mod 5;
	         // for example, index 7 gives 7 % 5 = 2 and uses the third key.
	         int i = j++, val = in2[ i ];

	         switch (i % 5)   

	         {case 0:val ^= 't';break;case 1:val ^= '.';break;case 2:val ^= '?';break;case 3:val ^= 'q';break;default:val ^= '\b';}

	         in2[i] = (char) val;

	      }

	      logPrefix = new String(in2).intern();

	    }

ApplicationLogicSaveListener(BApplicationLogic applicationLogic)
{
	this.logic = applicationLogic;
}
}
