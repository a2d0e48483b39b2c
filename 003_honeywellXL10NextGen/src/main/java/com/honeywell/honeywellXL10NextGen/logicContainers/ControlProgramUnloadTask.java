/*
 * Timer task that, once a station exists and its user service is running, asks the logic's parent
 * ISpyderDevice to unload its control program and then writes trace messages. unloadOnRun is fixed
 * at construction and passed to the device as a BBoolean.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.TimerTask;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

class ControlProgramUnloadTask extends TimerTask
{

  public void run()
  {
    // Without a station the task does nothing, not even logging.
    if(Sys.getStation()!=null)
    {
      BComponent userService = Sys.getService(BUserService.TYPE);
      if(userService!=null && userService.isRunning())
      {
        // The parent must be an ISpyderDevice; a null parent skips the unload but still logs.
        ISpyderDevice device = (ISpyderDevice)logic.getParent();
        
        if (device != null)
        {
          device.unloadControlProgram(BBoolean.make(unloadOnRun));
        }
        
        FunctionalBlockUIUtil.LOG.trace(messages[0]);
        // With BApplicationLogic.iterationFlag at 0 only the first message is logged; otherwise
        // the second one follows.
        if (BApplicationLogic.iterationFlag == 0)
          return;
      }
      FunctionalBlockUIUtil.LOG.trace(messages[1]);
    }
  }

  private final void enableUnload()
  {
    unloadOnRun = true;
  }

  /**
   * enableUnload sets the flag to true, but the next line overwrites it, so the argument decides
   * the final value.
   */
  public ControlProgramUnloadTask(BApplicationLogic logicIntact, boolean toUnloadOnRun)
  {
    logic = logicIntact;
    enableUnload();
    unloadOnRun = toUnloadOnRun;
  }

   final   BApplicationLogic logic ;
 	  boolean unloadOnRun;
                                              /**
                                               * Two trace texts decoded once in the static block;
                                               * index 0 is logged after the unload request and
                                               * index 1 at the end of run.
                                               */
                                              private static final String messages[];
   static
   {
    String as[] = new String[2];
    
    as[0] = decodeToString("".toCharArray());
    as[1] = decodeToString("".toCharArray());
    messages=as;
  }

  // Strings are stored XOR-encoded and decoded at class initialisation.
  private static String decodeToString(char ac[])
  {
    // Rewrites the array in place; the key cycles every five characters, so index 5 reuses the
    // index-0 key.
    for (int i = 0; i < ac.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 12;
        break;
      case 1:
        key = 122;
        break;
      case 2:
        key = 103;
        break;
      case 3:
        key = 64;
        break;
      default:
        key = 13;
        break;
      }
      ac[i] = (char)(ac[i] ^ key);
    }
    return new String(ac).intern();
  }                      


}
