/*
 * Carries out device mode and state changes, and guards or reacts to edits of a controller's
 * application logic depending on the mode the device is in. The two instance actions claim the
 * device's busy flag and hand the requested mode or state to a background thread.
 * isInEngineeringMode refuses edits not allowed in simulation or online debugging mode, while
 * logicModified instead switches the device to another mode and waits for it. loadControlProgram
 * brings the application logic in through a load job, and unloadControlProgram saves it to a file
 * and strips it back out.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.CommonModeThread;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.CommonStateThread;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.services.BSpyderConfigurationService;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BCompilationJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.io.IOException;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BDeviceModeActions
  extends BObject
{
  public static final Type TYPE;
  public static final Lexicon lx;

  /**
   * Resolves the class once through loadClass, caches it in cachedClass, and uses it to register
   * the Baja type and then to fetch the lexicon; the second null check finds the cached class
   * already set.
   */
  static
  {

    Class tempClass = BDeviceModeActions.cachedClass;

    if(tempClass == null)
    {
      tempClass = loadClass(charsToString(xorToChars("")), false);
      cachedClass = tempClass;
    }
    TYPE = Sys.loadType(tempClass);
    tempClass = BDeviceModeActions.cachedClass;
    if(tempClass == null)
    {
      tempClass = loadClass(charsToString(xorToChars("")), false);
      cachedClass = tempClass;
    }
    lx = BAXUtil.getLexicon(tempClass);

  }
  /**
   * Proceeds only when setBusyFlagAction(TRUE) returns TRUE; otherwise the request is dropped
   * without any error. The status text and requested mode are stored on the device before the
   * thread is started with it.
   */
  public void doModeChangeAction(IDeviceMode iDeviceMode, BPiranhaModeEnum modeEnum)
  {
    boolean flagTaken = false;
    try
    {
      if(BBoolean.TRUE == ((ISpyderDevice)iDeviceMode).setBusyFlagAction(BBoolean.TRUE))
      {
        flagTaken = true;
        iDeviceMode.setSErrorStatus(lx.getText(strings[0]));
        iDeviceMode.setRequestedMode(modeEnum);

        CommonModeThread commonThread = new CommonModeThread(iDeviceMode);
        commonThread.start();
      }
    }
    catch(Exception e)
    {
      // Releases the busy flag only if this call took it, so a failure does not leave the device
      // busy, and a flag held by another caller is left untouched.
      if (flagTaken)
        ((ISpyderDevice)iDeviceMode).setBusyFlagAction(BBoolean.FALSE);
    }
  }
  /**
   * Follows the same busy-flag handling as doModeChangeAction, but records a requested state and
   * starts CommonStateThread.
   */
  public void doStateChangeAction(IDeviceMode iDeviceMode, BPiranhaStateEnum stateEnum)
  {
    boolean flagTaken = false;
    try
    {
      if(BBoolean.TRUE == ((ISpyderDevice)iDeviceMode).setBusyFlagAction(BBoolean.TRUE))
      {
        flagTaken = true;
        iDeviceMode.setSErrorStatus(lx.getText(strings[8]));
        iDeviceMode.setRequestedState(stateEnum);
        CommonStateThread commonThread = new CommonStateThread(iDeviceMode);
        commonThread.start();
      }
    }
    catch(Exception exc)
    {
      if (flagTaken)
        ((ISpyderDevice)iDeviceMode).setBusyFlagAction(BBoolean.FALSE);
    }
  }
  /**
   * Returns -1 for a null device and 0 when the edit is allowed; a refused edit is signalled by
   * throwing a LocalizableRuntimeException, not by the return value. Checks apply only while the
   * device's busy flag is clear.
   */
  public static int isInEngineeringMode(BLogicModifiedEnum logicModifiedEnum, IDeviceMode deviceMode) throws LocalizableRuntimeException
  {
    if(deviceMode == null) {	
      return -1;
    }
    if(deviceMode.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.SimulationMode.getOrdinal())
    {
      // In simulation mode, the six edit kinds excluded here pass. Structural edits are refused
      // with one message, and adding a link with another. For example, xl10_Renamed on an idle
      // simulating device throws with the strings[11] text.
      if(!((ISpyderDevice)deviceMode).getBusyFlag() && logicModifiedEnum != BLogicModifiedEnum.xl10_SimulationTypeChanged && logicModifiedEnum != BLogicModifiedEnum.xl10_ControllerSummaryChanged && logicModifiedEnum != BLogicModifiedEnum.xl10_DescriptionChanged && logicModifiedEnum != BLogicModifiedEnum.xl10_ImportXml && logicModifiedEnum != BLogicModifiedEnum.xl10_ApplicationDetailsChanged && logicModifiedEnum != BLogicModifiedEnum.xl10_ConfigChanged)
      {
        if(logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_Renamed || logicModifiedEnum == BLogicModifiedEnum.xl10_PointConversion || logicModifiedEnum == BLogicModifiedEnum.xl10_ModelChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfLink || logicModifiedEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_Reordered || logicModifiedEnum == BLogicModifiedEnum.xl10_ConstantValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_NciValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_IOConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged)
        {
          throw new LocalizableRuntimeException(strings[12], lx.get(strings[11]));
        }
        if(logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfLink)
        {
          throw new LocalizableRuntimeException(strings[12], lx.get(strings[10]));
        }
      }
    }
    if(deviceMode.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.OnlineDebuggingMode.getOrdinal())
    {
      if(!((ISpyderDevice)deviceMode).getBusyFlag())
      {
        // In online debugging mode almost every edit kind is refused with one message, and adding
        // a link gets its own; description and simulation-type changes are the ones that pass.
        if(logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_NciValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfLink || logicModifiedEnum == BLogicModifiedEnum.xl10_Renamed || logicModifiedEnum == BLogicModifiedEnum.xl10_PointConversion || logicModifiedEnum == BLogicModifiedEnum.xl10_ConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ConstantValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ModelChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ControllerSummaryChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ImportXml || logicModifiedEnum == BLogicModifiedEnum.xl10_IOConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ApplicationDetailsChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_Reordered)
        {
          throw new LocalizableRuntimeException(strings[12], lx.get(strings[13]));
        }
        if(logicModifiedEnum == BLogicModifiedEnum.xl10_DescriptionChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_SimulationTypeChanged);
        if(logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfLink)
        {
          throw new LocalizableRuntimeException(strings[12], lx.get(strings[9]));
        }
      }
    }
    if(deviceMode.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.EngineeringMode.getOrdinal());
    // Any other mode, or a busy device, reaches here and the edit is allowed.
    return 0;
  }

  /**
   * Instead of refusing an edit, requests a mode change that fits it, then waits for the device's
   * wait object when a change was requested. Returns -1 for a null device and 0 otherwise.
   */
  public static int logicModified(BLogicModifiedEnum logicModifiedEnum, IDeviceMode iDeviceMode)
  {
    boolean flag1 = false;
    int i = 0;

    if(iDeviceMode == null) {
      return -1;
    }
    
    // Every device passed in must also be a BILibItem, or this cast throws ClassCastException.
    BILibItem libItem = (BILibItem)iDeviceMode;
    if((libItem instanceof IDeviceMode))
    {
      IDeviceMode iDeviceMode1 = (IDeviceMode)libItem;
      if(iDeviceMode1.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.SimulationMode.getOrdinal())
      {
        if(!((ISpyderDevice)iDeviceMode1).getBusyFlag())
        {
          // Schedule, simulation-type and controller-summary edits re-request simulation mode; the
          // next two groups move to engineering mode. For example, xl10_Reordered on an idle
          // simulating device requests EngineeringMode.
          if(logicModifiedEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_SimulationTypeChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ControllerSummaryChanged)
          {
            iDeviceMode1.modeChangeAction(BPiranhaModeEnum.SimulationMode);
            flag1 = true;
          }
          else
          if(logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfLink || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfLink || logicModifiedEnum == BLogicModifiedEnum.xl10_Reordered)
          {
            iDeviceMode1.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
            flag1 = true;
          }
          else
          if(logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_Renamed || logicModifiedEnum == BLogicModifiedEnum.xl10_PointConversion || logicModifiedEnum == BLogicModifiedEnum.xl10_ModelChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ConstantValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_NciValueChanged)
          {
            iDeviceMode1.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
            flag1 = true;
          }
          else
          if(logicModifiedEnum == BLogicModifiedEnum.xl10_DescriptionChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ImportXml || logicModifiedEnum == BLogicModifiedEnum.xl10_IOConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ApplicationDetailsChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ConfigChanged);
        }
      }
      else
      if(iDeviceMode1.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.OnlineDebuggingMode.getOrdinal())
      {
        if(!((ISpyderDevice)iDeviceMode1).getBusyFlag())
        {
          // In online debugging mode every listed edit, adding a link included, requests
          // engineering mode; description and simulation-type changes request nothing.
          if(logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_AdditionOfLink || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfBlock || logicModifiedEnum == BLogicModifiedEnum.xl10_RemovalOfLink || logicModifiedEnum == BLogicModifiedEnum.xl10_Renamed || logicModifiedEnum == BLogicModifiedEnum.xl10_PointConversion || logicModifiedEnum == BLogicModifiedEnum.xl10_ConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ConstantValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ScheduleConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ModelChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ControllerSummaryChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ImportXml || logicModifiedEnum == BLogicModifiedEnum.xl10_IOConfigChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_ApplicationDetailsChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_NciValueChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_Reordered)
          {
            iDeviceMode1.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
            flag1 = true;
          }
          else
          if(logicModifiedEnum == BLogicModifiedEnum.xl10_SimulationTypeChanged || logicModifiedEnum == BLogicModifiedEnum.xl10_DescriptionChanged);
        }
      }
      else
      if(iDeviceMode1.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.EngineeringMode.getOrdinal());

      // Waits only when a mode change was requested, with 3000 passed as the wait limit, then
      // checks the wait message against strings[2].
      if(flag1)
      {
        ((ISpyderDevice)iDeviceMode1).getWaitObject().waitTillNotified(3000);
        if(((ISpyderDevice)iDeviceMode1).getWaitObject().getWaitMessage().equalsIgnoreCase(strings[2]))
          i = 0;
      }
    }
    return i;
  }

  /**
   * Returns the load job's slot path ord, or null when logic is already loaded or the device is in
   * a library. When checkIfItsJace is true, the heap must be within the configured limit or a
   * LocalizableRuntimeException is thrown before any job is created.
   */
  public static BOrd loadControlProgram(ISpyderDevice iSpyderDevice, boolean flag)
  {
    if(!iSpyderDevice.getLogicLoaded() && !VirtualSupport.isInLibrary((BComponent)iSpyderDevice))
    {
      if(iSpyderDevice.checkIfItsJace().getBoolean())
      {
        BSpyderConfigurationService spyderConfigurationService = BSpyderConfigurationService.getInstance(((BComponent)iSpyderDevice).getComponentSpace());
        if(!spyderConfigurationService.isHeapWithinConfiguredLimit().getBoolean())
          throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[1]);
      }

      BLoadJob loadJob = new BLoadJob(iSpyderDevice);
      // With flag set, the job is submitted, and it also loads inline only when
      // BSylkIODevice.flowFlag is nonzero; without flag it loads directly, without being
      // submitted.
      if(flag)
      {
        loadJob.submit(null);
        if(BSylkIODevice.flowFlag != 0)
          loadJob.loadControlProgram();
      } else
      {
        loadJob.loadControlProgram();
      }
      return loadJob.getSlotPathOrd();
    } else
    {

      return null;
    }
  }

  /**
   * Returns early when the device has no component space, its logic is not loaded, the application
   * logic is subscribed, or isLoaded is true. The modified flag is read first and written back in
   * finally, so the unload steps do not leave it changed.
   */
  public void unloadControlProgram(ISpyderDevice iSpyderDevice, boolean flag)
  {
	  int i = -2;
	  
	    BDeviceUtil deviceUtilCpy = null;
	    BComponent bdpComponent = (BComponent)iSpyderDevice;
	    if(bdpComponent.getComponentSpace() == null)
	      return;
	    BApplicationLogic applicationLogic = (BApplicationLogic)bdpComponent.get(strings[7]);

	    if(!iSpyderDevice.isLogicLoaded() || applicationLogic.isSubscribed() ||  iSpyderDevice.isLoaded())
	      return;
	    try
	    {
	    	i = iSpyderDevice.getModifiedFlag();
	    	
	    	deviceUtilCpy = new BDeviceUtil(iSpyderDevice, applicationLogic);
	    	deviceUtilCpy.cleanUpDeviceMode(iSpyderDevice);
	    	try
	    	{
	    		BSpyderConfigurationService configService = BSpyderConfigurationService.getInstance(bdpComponent.getComponentSpace());
	    		// Compiles before unloading only when the app modified flag is not -1, the service
	    		// allows compiling on unload, and the caller passed flag. A compile failure is
	    		// logged at trace level and the unload carries on.
	    		if(iSpyderDevice.getAppModifiedFlag() != -1  && configService.getCompileWhileUnload() && flag)
	    		{    			  
	    			BCompilationJob compilationJob = new BCompilationJob((ISpyderCompile)iSpyderDevice, false);
	    			compilationJob.compile();
	    		}
	    	}
	    	catch(Exception exception)
	    	{
	    		BUtilityClass.LOG.trace(strings[5], exception);
	    	}
	    	if(bdpComponent.get(strings[3]) != null)
	    		bdpComponent.remove(strings[3]);
	    	
	    	// The logic is saved to the device's virtual file while its children still exist;
	    	// removeAll further down empties it.
	    	applicationLogic.saveToBogFile(iSpyderDevice.getVirtualFileName());
	    	
	    	if(applicationLogic.get(strings[6]) == null)
	    		applicationLogic.add(strings[6],BInteger.make(1));	
	    	iSpyderDevice.cleanUp();
	    	if(bdpComponent.get(strings[4]) == null)
	    		bdpComponent.add(strings[4], BBoolean.TRUE);
	    	// The backup is taken before removeAll and copied back onto the component right after
	    	// it.
	    	ISpyderDevice backupDevice = ((ISpyderDevice)bdpComponent).backUpSpyder();
	    	
	    	applicationLogic.removeAll(VirtualSupport.getLoadContext());
	    	((ISpyderDevice)bdpComponent).copyFromSpyder(backupDevice);
	    	
	    	// The logic component is removed last, and the device is then marked with
	    	// setLogicLoaded(false).
	    	bdpComponent.remove(strings[7]);
	    	iSpyderDevice.setLogicLoaded(false);
	    }
	    catch(IOException ioexc)
	    {
	    }    
	    finally
	    {
	      // Runs after any exception past the early returns. If getModifiedFlag itself failed, -2
	      // is written back. The helper is cleaned up only if it was created.
	      iSpyderDevice.setModifiedFlag(i);
	      if(deviceUtilCpy != null)
	    	  deviceUtilCpy.cleanUp();
	      iSpyderDevice.cleanUp();
	      java.lang.System.gc();
	    }

  }
  
  /**
   * With flag true the class itself is returned, with false its component type. A missing class is
   * rethrown as NoClassDefFoundError carrying the same message.
   */
  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class class1 = Class.forName(s);
      return flag ? class1 : class1.getComponentType();
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
	private static char[] xorToChars(String s)
    {
       char [] chars = s.toCharArray();
       // only single-character strings are pre-masked
       if(chars.length == 1)
          chars[0] = (char)(chars[0] ^ 58);
       return chars;
    }
    /**
     * XORs each char in place, so the caller's array is changed. The key cycles through five
     * values by index modulo 5; index 6, for example, uses 102. The result is interned.
     */
    private static String charsToString(char [] chars)
    {
       for(int i = 0;i<chars.length;i++)
       {
          final int index = i % 5;
          int key = 58;
          switch(index)
          {
             case 0:
                key = 76;
             break;
             case 1:
                key = 102;
             break;
             case 2:
                key = 62;
             break;
             case 3:
                key = 36;
             break;
             default:
                key = 58;
             break;
          }
          chars[i] = (char)(chars[i] ^ key);
       }
       return new String(chars).intern();
    }
    /**
     * Set by the static initializer the first time it is found null, and reused for the lexicon
     * lookup.
     */
    static Class cachedClass;
  /**
   * Holds the message keys and slot names used by index throughout the class. It is built when
   * class initialization reaches this block, after TYPE and lx are already set.
   */
  private static final String strings[]; static {
      strings = (new String[] {
          charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), 
          charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars("")), charsToString(xorToChars(""))
      });
  }
}
