/*
 * Runs the online-debugging device mode on the controller. A change to state ordinal 0 claims the
 * device and compiles when needed. It then builds a BOnlineDebuggingThread, which writes debug
 * addresses to the controller and runs on its own Java thread. State ordinal 1 waits for a
 * notification and may tear that thread down. CleanUp and cleanUpOdThread stop the thread, drop
 * proxies from the application's points, and empty the debug list, watch window and tracking
 * arrays. fetchDebugCompList rebuilds four index-aligned arrays (debugged blocks, their slots,
 * debugged points, their slots) and appends entries that dropped out to four removal arrays, all
 * read by callers through getters.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderCompileUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import javax.baja.control.ext.BNullProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * This class has functions for Start, Stop,SetState and Initialize
 * Online Debugging Mode
 */
public class BOnlineDebuggingMode extends BPiranhaMode {
	
	/**
	 * Flag for Mode of debugging. flag to check the progress of running Modes in the controller.
	 */
	public static final Property ModeOfDebugging = newProperty(0, 1,null); 
	/**
	 * Getter and setter for Mode of debugging.
	 */
	public int getModeOfDebugging()                      { return getInt(ModeOfDebugging); }
	public void setModeOfDebugging(int v)                { setInt(ModeOfDebugging, v, null); }
	
	/**
	 * Creating an object of WaitObject.
	 */
	BWaitObject waitObject;
	/**
	 * Thread for Online Debugging is started on a state change of Online debugging.
	 */
	public BOnlineDebuggingThread objOnlineDebugThread;
	/**
	 * Timer task returned by checkAndSetDeviceInUsePeriodically, reset on clean up.
	 */
	private TimerTask deviceInUseTimerTask;
	
	/**
	 * Creating an object of Utility Class.
	 */
	BUtilityClass utilityClass;
	/**
	 * Thread for Online Debugging is started on a state change of Online debugging.
	 */
	public Thread objStarterThread;
	
	/**
	 * Creating an object of IODNetworkHandler.
	 */
	private IODNetworkHandler ioNetworkHandler;
	
	/**
	 * Creating an object of IOnlineNetworkInterfaceHandler.
	 */
	IOnlineNetworkInterfaceHandler onlineNetworkHandler;
	
	/**
	 * Array of Proxy Output points.
	 */
	private BComponent[] outputProxyPoints;
	
	/**
	 * Array of debugging function blocks.
	 */
	private Array objDebugFbCompNames;
	/**
	 * Array of debugging function blocks slot name.
	 */
	private Array objDebugFbSlotNames;
	/**
	 * Array of debugging points.
	 */
	private Array objDebugPointNames;
	/**
	 * Array of debugging points slot name.
	 */
	private Array objDebugPointSlotNames;
	
	/**
	 * Flag cleared when the online debugging thread is cleaned up.
	 */
	boolean odThreadActive;
	
	/**
	 * Array of function blocks to be removed.
	 */
	private Array removalFbList;
	/**
	 * Array of function blocks slot name to be removed.
	 */
	private Array removalFbSlotName;
	/**
	 * Array of points to be removed.
	 */
	private Array removalPointsList;
	/**
	 * Array of points slot name to be removed.
	 */
	private Array removalPointSlotName;
	
	/**
	 * Shared by all instances. CleanUp, ChangeState and fetchDebugCompList read it once on entry,
	 * and a nonzero value changes which branches, loops and switch cases run. CleanUp raises it by
	 * one only when BUtilityClass.passCounter is nonzero.
	 */
	public static int cleanupCount;
	
	/**
	 * Constant strings looked up by index. Index 2 is the device slot holding the application
	 * logic, index 13 is a device slot whose presence forces a compile, and indexes 15 and 16 are
	 * class names for the element types of the tracking arrays.
	 */
	private static final String[] encodedStrings = new String[] {
		/*   0 */ decodeString(toDecodedChars("")),
		/*   1 */ decodeString(toDecodedChars("")),
		/*   2 */ decodeString(toDecodedChars("")),
		/*   3 */ decodeString(toDecodedChars("")),
		/*   4 */ decodeString(toDecodedChars("")),
		/*   5 */ decodeString(toDecodedChars("")),
		/*   6 */ decodeString(toDecodedChars("")),
		/*   7 */ decodeString(toDecodedChars("")),
		/*   8 */ decodeString(toDecodedChars("")),
		/*   9 */ decodeString(toDecodedChars("")),
		/*  10 */ decodeString(toDecodedChars("")),
		/*  11 */ decodeString(toDecodedChars("")),
		/*  12 */ decodeString(toDecodedChars("")),
		/*  13 */ decodeString(toDecodedChars("")),
		/*  14 */ decodeString(toDecodedChars("")),
		/*  15 */ decodeString(toDecodedChars("")),
		/*  16 */ decodeString(toDecodedChars(""))
	};
	
	//////////////////////////////////////////////////////////////////////////
	// Component
	//////////////////////////////////////////////////////////////////////////
	
	/** 
	 * Functions for State Change used in Online Debugging Mode
	 * such as :
	 * 1) Initialize
	 * 2) CleanUp  
	 * 3) ChangeState
	 * 4) ResetInputPoints
	 * 5) fetchDebugCompList 
	 */

	/** 
	 * {@inheritDoc}
	 */
	public void Initialize(BApplicationLogic logic,
			int modeStart, BPiranhaModeEnum bModeBeingLaunched) throws Exception
	{
		// Adds no behaviour of its own; the base mode does all initialization.
		super.Initialize(logic, modeStart, bModeBeingLaunched);
		  
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public void CleanUp(boolean incompleteUploadStatusFlag, IDeviceMode deviceMode)
	{
		// Snapshot taken before super.CleanUp, so the later checks and the final increment use the
		// value seen on entry.
		int count = cleanupCount;
		super.CleanUp(incompleteUploadStatusFlag,deviceMode);
		
		setModeOfDebugging(0);
		// Passes false, so the application logic is not marked not-in-use here; only ChangeState's
		// state-1 path releases it.
		cleanUpOdThread((ISpyderDevice)deviceMode, false);
		BApplicationLogic appLogic;
		// If the device has no application logic slot, point handling is skipped and only the
		// trace message is logged.
		appLogic = (BApplicationLogic)((BComponent)deviceMode).get(encodedStrings[2]);
		if(appLogic != null) {
			
			Map tempMap = new HashMap();
			String [] desiredType = new String []{BUtilityClass.INPUT,BUtilityClass.OUTPUT};
			
			// One pass over the application's children fills the map under the INPUT and OUTPUT
			// keys.
			Array componentsArray[]=utilityClass.initailiseArrayOfChildComponents(desiredType.length);
			tempMap = utilityClass.getAllChildComponentOfType(appLogic,desiredType,componentsArray,tempMap);
			
			// Putting the inputs in one Array 
			BComponent[] inputPointsArray = (BComponent[])tempMap.get(BUtilityClass.INPUT);
			for(int i = 0; inputPointsArray != null && i<inputPointsArray.length ; i++) {
				if(inputPointsArray != null && inputPointsArray.length>0 ){
					// Each input point is leased through customLease before its proxy extension is
					// read. Only points whose extension is not a BNullProxyExt have their proxy
					// removed.
					BUtilityClass.customLease (inputPointsArray[i],5);
					if(!(((BInputPoint)inputPointsArray[i]).getProxyExt() instanceof BNullProxyExt))
						// Remove the proxy if the point has one
						utilityClass.RemoveProxyToThePoint(inputPointsArray[i]);
				}
			}
			
			//Putting all the Outputs in one array.
			BComponent[] outputPointsComponentArray = (BComponent[])tempMap.get(BUtilityClass.OUTPUT);
			//Getting only debuggable outputs
			BComponent[] outputPointsArray = BUtilityClass.extractDebuggableOutputPointsFromComponentsArray(outputPointsComponentArray);
			// Only outputs that BUtilityClass reports as debuggable are disqualified. This uses
			// ioNetworkHandler, which is assigned only in ChangeState's ordinal-0 branch.
			for(int i = 0; outputPointsArray != null && i<outputPointsArray.length ; i++) {
				if(outputPointsArray != null && outputPointsArray.length>0 ){
					BUtilityClass.customLease (outputPointsArray[i],5);
					ioNetworkHandler.disqualifyOutputPointForOnlineDebugging(outputPointsArray[i]);
				}
			}
			if(count != 0)
				BUtilityClass.LOG.trace(encodedStrings[14]);
		}
		else
			BUtilityClass.LOG.trace(encodedStrings[14]);
		//clearing debug list slots
		((ISpyderDevice)deviceMode).getDebugList().removeAll();
		//clearing watch window slots
		getWatchWindowPoints().removeAll();
		// The arrays are cleared in place, not replaced, so references handed out by the getters
		// stay valid and become empty.
		this.objDebugFbCompNames.clear();
		this.objDebugFbSlotNames.clear();
		this.objDebugPointNames.clear();
		this.objDebugPointSlotNames.clear(); 
		
		// Removal arrays are cleared here because fetchDebugCompList only appends to them.
		this.removalFbList.clear();
		this.removalFbSlotName.clear();
		this.removalPointsList.clear();
		this.removalPointSlotName.clear();
		// count + 1 uses the value from entry, not the field's current value.
		if(BUtilityClass.passCounter != 0)
			cleanupCount = count + 1;
	}
	
	/**
	 * Stops the debugging thread and empties its tracking arrays, then releases the device-in-use
	 * claim and drops the thread references. It is synchronized so calls from CleanUp and from
	 * ChangeState do not interleave. Exceptions are printed, not rethrown, so CleanUp always goes
	 * on to its point cleanup.
	 */
	public synchronized void cleanUpOdThread(ISpyderDevice deviceMode, boolean releaseApplication)
	{
		// Cleared before anything else, so the flag reads inactive even if a later step throws.
		odThreadActive = false;
		try{
			//telling the odthread to kill itself.
			if(objOnlineDebugThread != null) {
				// The thread is told to stop before its proxy points are removed and its arrays
				// are cleared.
				objOnlineDebugThread.runOnlineDebugging(false);
				objOnlineDebugThread.RemoveProxyPoints();
				
				// Each array is emptied, then the thread's reference to it is set to null.
				objOnlineDebugThread.getOldDebugFbObjects().clear();
				objOnlineDebugThread.getOldDebugPointComp().clear();
				
				objOnlineDebugThread.getSlotNamePointComp().clear();
				objOnlineDebugThread.getSlotNamesFbObj().clear();
				
				objOnlineDebugThread.setOldDebugFbObjects(null);
				objOnlineDebugThread.setOldDebugPointComp(null);
				objOnlineDebugThread.setSlotNamesFbObj(null);
				objOnlineDebugThread.setSlotNamePointComp(null);
			}
			// Uses the timer task created in state 0 so the periodic in-use refresh ends with the
			// claim.
			utilityClass.resetDeviceInUse(this.onlineNetworkHandler,deviceInUseTimerTask);
			this.objOnlineDebugThread = null;
			this.objStarterThread = null;
			deviceInUseTimerTask = null;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Repeated in finally so the task reference is dropped even when an earlier step
			// threw.
			deviceInUseTimerTask = null;

			// Only ChangeState's state-1 teardown passes true, letting the user edit the
			// application again.
			if (releaseApplication) {
				// Allow the user to edit the application
				BApplicationLogic appLogic = (BApplicationLogic)((BComponent)deviceMode).get(encodedStrings[2]);
				if (appLogic != null)
				{
					appLogic.componentNotInUse();
				}
			}
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public void ChangeState(BPiranhaStateEnum bState) throws Exception
	{
		// Snapshot of the shared counter on entry; nonzero values make the switch cases fall
		// through and add an extra throw in state 0.
		int count = cleanupCount;
		super.ChangeState(bState);
		
		// The parent must implement ISpyderDevice, IDeviceMode, IOnlineNetworkInterfaceHandler and
		// ISpyderCompile, because it is cast to each of them below.
		ISpyderDevice deviceMode = (ISpyderDevice)getParent();
		
		// A polling thread is started on every state change, whatever the new state.
		new DebugPollingThread(this,(IDeviceMode)deviceMode).start();
		
		this.onlineNetworkHandler =(IOnlineNetworkInterfaceHandler)deviceMode;
		
		switch(bState.getOrdinal())
		{
			case 0:
				{
					// Resolves the IOD network handler from the model factory for the
					// application's controller model. This needs the application logic slot to be
					// present.
					this.ioNetworkHandler= BUtilityClass.getModelFactoryReference((((BApplicationLogic)((BComponent)deviceMode).get(encodedStrings[2])).getControllerModel())).getIODNetworkHandler();
					
					// If claiming the device fails, the method throws before any timer, compile or
					// thread is started.
					if(!onlineNetworkHandler.checkAndSetDeviceInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER))
					{
						throw new Exception(encodedStrings[3]);
					}
					else
					{
						try{
							// If scheduling the periodic refresh fails, the claim is released
							// before rethrowing, so the device is not left marked in use.
							deviceInUseTimerTask = utilityClass.checkAndSetDeviceInUsePeriodically(onlineNetworkHandler);
						}catch(Exception e){
							onlineNetworkHandler.resetDeviceInUse();
							throw e;
						}
						ISpyderCompile compile = ((ISpyderCompile)deviceMode);

						BSpyderCompileUtility compileUtility = compile.getSpyderCompileUtility();	
						boolean toCompileStatus = false;
						if(((BComponent)deviceMode).get(encodedStrings[13]) != null)
						{
							BUtilityClass.LOG.trace(encodedStrings[11]);
						}
						// A compile runs when checkCompile reports one is needed, or when the
						// forcing slot exists. The finally block removes that slot after the
						// compile attempt.
						if(compileUtility.checkCompile() || 
								((BComponent)deviceMode).get(encodedStrings[13])!= null  ) 
						{
							BUtilityClass.LOG.message(encodedStrings[0]);
							try
							{
								BUtilityClass.isDownloadOrUploadInProgress((BComponent)deviceMode);
								// toCompileStatus becomes true only after the download/upload
								// property is added, so finally removes only a property this call
								// added.
								BUtilityClass.addDownloadUploadProperty((BComponent)deviceMode,encodedStrings[5]);
								toCompileStatus=true;
								compile.beginCompile(null,deviceMode.getCompiledFwModel(),true);
							}
							catch(LocalizableRuntimeException localizableRuntimeException){
								throw localizableRuntimeException;
							}finally{
								if(toCompileStatus)
									BUtilityClass.removeDownloadUploadProperty((BComponent)deviceMode);
								if(((BComponent)deviceMode).get(encodedStrings[13]) != null)
								{
									BUtilityClass.LOG.trace(encodedStrings[12]);
									((BComponent)deviceMode).remove(encodedStrings[13]);
								}
							}
						} 
						// The thread is built after any compile, then loads the debug points
						// present at startup.
						this.objOnlineDebugThread = new BOnlineDebuggingThread(deviceMode,this,this.ioNetworkHandler);
						this.objOnlineDebugThread.updateDebugPointsOnStartUp();
						Array objDebugFbCompNameCom = this.objOnlineDebugThread.getOldDebugFbObjects();
						this.objOnlineDebugThread.currentIndex =0;
						// endIndex is the smaller of the startup block count and the handler's
						// debug-point write size. For example, 12 blocks with a write size of 8
						// gives currentIndex 0 and endIndex 8.
						this.objOnlineDebugThread.endIndex = objDebugFbCompNameCom.size();
						
						if(this.ioNetworkHandler.getDebugPointWriteSize() < this.objOnlineDebugThread.endIndex)
						{
							this.objOnlineDebugThread.endIndex = this.ioNetworkHandler.getDebugPointWriteSize();
						}
						// Debug addresses go to the controller before the thread starts, so the
						// first pass reads configured addresses.
						this.objOnlineDebugThread.setDebugAddressInController();		
						// The runnable is kept in objStarterThread, and cleanUpOdThread sets that
						// field back to null.
						this.objStarterThread = new Thread(this.objOnlineDebugThread);
						this.objStarterThread.start();
					} //else 
					if(count != 0)
						throw new Exception(encodedStrings[3]);
				} //case
				break;
			case 1:
				{
					// Blocks until notified or until waitTillNotified's 3000 limit passes, then
					// reads the message left on the wait object.
					waitObject.waitTillNotified(3000);
					String strMessage = waitObject.getWaitMessage();
					if(strMessage.equalsIgnoreCase(encodedStrings[4]))
					{
						BUtilityClass.LOG.trace(encodedStrings[9]);
					}
					// With count zero, teardown runs only when the message matches index 10 and
					// not index 4. Teardown passes true, so the application logic is released.
					if((count != 0 || !strMessage.equalsIgnoreCase(encodedStrings[4])) && strMessage.equalsIgnoreCase(encodedStrings[10]))
					{
						BUtilityClass.LOG.trace(encodedStrings[7]);
						cleanUpOdThread(deviceMode, true);
					}
				}
				// With count zero each case ends here. Otherwise cases 1 through 3 fall through
				// and also log the trace messages of the cases below them, up to case 4.
				if(count == 0)
					break;
			case 2:
				{
					BUtilityClass.LOG.trace(encodedStrings[8]);
				}
				if(count == 0)
					break;
			case 3:
				{
					BUtilityClass.LOG.trace(encodedStrings[1]);
				}
				if(count == 0)
					break;
			case 4:
				{
					BUtilityClass.LOG.trace(encodedStrings[6]);
				}
				break;
			default:
			{
			}
			break;
		}
		// The requested state becomes the effective state for every ordinal except 4.
		if(4 != bState.getOrdinal())
		{
			((IDeviceMode)deviceMode).setEffectiveState(((IDeviceMode)deviceMode).getRequestedState());
		}
		
	}
	
	/**
	 * @return the outputProxyPoints
	 */
	public BComponent[] getOutputProxyPoints() {
		return outputProxyPoints;
	}

	/**
	 * @param outputProxyPoints the outputProxyPoints to set
	 */
	public void setOutputProxyPoints(BComponent[] outputProxyPoints) {
		this.outputProxyPoints = outputProxyPoints;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public void ResetInputPoints(BComponent[] inputPoints, boolean  compress)
	{
		//not implementing and later
	}
    
    /** 
     * This function gets maintained the Debud Fb list from Previous pollings that need to be removed.
     */
    
    public void fetchDebugCompList(IDeviceMode deviceMode)
    {
    	// Snapshots the four tracking arrays and clears them. It then rebuilds them from the debug
    	// list and the watch window, and compares the snapshot against the rebuilt arrays to find
    	// entries to remove.
    	int count = cleanupCount;
        Property[] objFbCom,compProperties;
        // The copies are taken before clearing, because the removal step compares against the
        // previous pass.
        Array tmpFbName = this.objDebugFbCompNames.copy();
        Array tmpFbSlotName = this.objDebugFbSlotNames.copy();
        Array tmpPointNames = this.objDebugPointNames.copy();
        Array tmpPointSlotNames = this.objDebugPointSlotNames.copy();
        
        if(this.objDebugFbCompNames != null)
        {
        	this.objDebugFbCompNames.clear();
        }
        if(this.objDebugFbSlotNames != null)
        {
        	this.objDebugFbSlotNames.clear();
        }
        if(this.objDebugPointNames != null)
        {
        	this.objDebugPointNames.clear();
        }
        if(this.objDebugPointSlotNames != null)
        {
        	this.objDebugPointSlotNames.clear();
        }
        
        // Only dynamic slots of the debug list holding a BDebugSubscriptionComp are read; other
        // values are skipped.
        BComponent objDebugFbComp = ((ISpyderDevice)deviceMode).getDebugList();
        objFbCom = objDebugFbComp.getDynamicPropertiesArray();
        for(int i=0; i<objFbCom.length; i++) {
        	BValue color = objDebugFbComp.get(objFbCom[i]);
        	if(color instanceof BDebugSubscriptionComp) {
	        	BDebugSubscriptionComp obj = (BDebugSubscriptionComp)color;
	        	if(obj != null)
	        	{
		            compProperties = obj.getPropertiesArray();
		            if(count != 0)
		            	BUtilityClass.passCounter += 1;
		           for(int j=0;(count != 0 && j == 0) || (j< compProperties.length);j++)
		            {
				        // Each property's default display name is parsed as an ord and resolved
				        // relative to the device to get the subscribed component.
				        BOrd slotOrd = BOrd.make(compProperties[j].getDefaultDisplayName(null));
				        BComponent componentName = (BComponent)slotOrd.relativizeToSession().resolve((BComponent)deviceMode).get();
				        
				        // The four returned arrays are block components, block slot names, point
				        // components and point slot names. They are appended in that order so the
				        // tracked arrays stay index-aligned.
				        Array[] subscribedLists = BUtilityClass.getSubscribedCompListWithValidPVIDS(componentName,false, true);
				        this.objDebugFbCompNames.addAll(subscribedLists[0]);
				        this.objDebugFbSlotNames.addAll(subscribedLists[1]);
				        this.objDebugPointNames.addAll(subscribedLists[2]);
				        this.objDebugPointSlotNames.addAll(subscribedLists[3]);
		           }
	        	}
	        }
        }
        
        // Adding watch window points.
        BComponent objWatchWindowPoints = getWatchWindowPoints();
        // Watch-window children add components that are not already covered by the debug list.
        compProperties = objWatchWindowPoints.getPropertiesArray();
        for(int k=0;(count != 0 && k == 0) || (k<compProperties.length);k++)
        {
        	BOrd slotOrd = BOrd.make(compProperties[k].getDefaultDisplayName(null));
	        BComponent componentName = (BComponent)slotOrd.relativizeToSession().resolve((BComponent)deviceMode).get();
	        // checking if the component name is already present in suscribed components or not
	        if((!this.getObjDebugFbCompNames().contains(componentName) && !this.getObjDebugPointNames().contains(componentName)) || count != 0){
		        BComponent slotComp = (BComponent)objWatchWindowPoints.get(compProperties[k]);
		        Property[] slotCompProperties = slotComp.getPropertiesArray();
		        for(int l=0;(count != 0 && l == 0) || (l< slotCompProperties.length);l++)
		        {
		    			// One entry is added per slot of the watch-window child, pairing the
		    			// component with the slot name. Block components go to the block arrays,
		    			// and input points that are not block components go to the point arrays.
		    			if(componentName instanceof BHoneywellComponent)
		    			{
		    				this.getObjDebugFbCompNames().add(componentName);
		    				this.getObjDebugFbSlotNames().add(slotCompProperties[l].getName());
		    			}
		    			if((count != 0 || !(componentName instanceof BHoneywellComponent)) && componentName instanceof BInputPoint)
		    			{
		    				this.getObjDebugPointNames().add(componentName);
		    				this.getObjDebugPointSlotNames().add(slotCompProperties[l].getName());
		    			}
		        }
	        }
        }
        int m;
        // collecting function blocks that are no longer debugged into removalFbList
        m =0;
        BComponent fbComp;
        // Any block from the previous pass that is missing now is appended with the slot name at
        // the same index. For example, previous [A,B] and rebuilt [B] appends A and A's slot.
        // Nothing here clears the removal arrays; CleanUp does.
        for(;(count != 0 && m == 0) || (m<tmpFbName.size());m++)
        {
	        	fbComp = (BComponent)tmpFbName.get(m);
	        	if(!this.objDebugFbCompNames.contains(fbComp))
	        	{
	        		this.removalFbList.add(fbComp);
	        		this.removalFbSlotName.add(tmpFbSlotName.get(m));
	        	}
        }
        // collecting points that are no longer debugged into removalPointsList
        m = 0;
        // The same comparison is made for points, using the point snapshot and its slot names.
        for(;(count != 0 && m == 0) || (m<tmpPointNames.size());m++)
        {
	        	fbComp = (BComponent)tmpPointNames.get(m);
	        	if(!this.objDebugPointNames.contains(fbComp))
	        	{
	        		this.removalPointsList.add(fbComp);
	        		this.removalPointSlotName.add(tmpPointSlotNames.get(m));
	        	}
        }
        
        tmpFbName.clear();
	    tmpFbSlotName.clear();
	    tmpPointNames.clear();
	    tmpPointSlotNames.clear();
        
        tmpFbName = null;
        tmpFbSlotName = null;
        tmpPointNames = null;
        tmpPointSlotNames = null;
    }
    
    /**
     * @return the objDebugFbCompNames
     */
    public Array getObjDebugFbCompNames()
    {
        return objDebugFbCompNames;
    }
    
    /**
     * @param objDebugFbCompNames the objDebugFbCompNames to set
     */
    public void setObjDebugFbCompNames(Array objDebugFbCompNames)
    {
        this.objDebugFbCompNames = objDebugFbCompNames;
    }
    
    /**
     * @return the objDebugFbSlotNames
     */
    public Array getObjDebugFbSlotNames()
    {
        return objDebugFbSlotNames;
    }
    
    /**
     * @param objDebugFbSlotNames the objDebugFbSlotNames to set
     */
    public void setObjDebugFbSlotNames(Array objDebugFbSlotNames)
    {
        this.objDebugFbSlotNames = objDebugFbSlotNames;
    }
    
    /**
     * @return the objDebugPointNames
     */
    public Array getObjDebugPointNames()
    {
        return objDebugPointNames;
    }
    
    /**
     * @param objDebugPointNames the objDebugPointNames to set
     */
    public void setObjDebugPointNames(Array objDebugPointNames)
    {
        this.objDebugPointNames = objDebugPointNames;
    }
    
    /**
     * @return the objDebugPointSlotNames
     */
    public Array getObjDebugPointSlotNames()
    {
        return objDebugPointSlotNames;
    }
    
    /**
     * @param objDebugPointSlotNames the objDebugPointSlotNames to set
     */
    public void setObjDebugPointSlotNames(Array objDebugPointSlotNames)
    {
        this.objDebugPointSlotNames = objDebugPointSlotNames;
    }

	/**
	 * @return the removalFbList
	 */
	public Array getRemovalFbList() {
		return removalFbList;
	}

	/**
	 * @param removalFbList the removalFbList to set
	 */
	public void setRemovalFbList(Array removalFbList) {
		this.removalFbList = removalFbList;
	}

	/**
	 * @return the removalFbSlotName
	 */
	public Array getRemovalFbSlotName() {
		return removalFbSlotName;
	}

	/**
	 * @param removalFbSlotName the removalFbSlotName to set
	 */
	public void setRemovalFbSlotName(Array removalFbSlotName) {
		this.removalFbSlotName = removalFbSlotName;
	}

	/**
	 * @return the removalPointsList
	 */
	public Array getRemovalPointsList() {
		return removalPointsList;
	}

	/**
	 * @param removalPointsList the removalPointsList to set
	 */
	public void setRemovalPointsList(Array removalPointsList) {
		this.removalPointsList = removalPointsList;
	}

	/**
	 * @return the removalPointSlotName
	 */
	public Array getRemovalPointSlotName() {
		return removalPointSlotName;
	}

	/**
	 * @param removalPointSlotName the removalPointSlotName to set
	 */
	public void setRemovalPointSlotName(Array removalPointSlotName) {
		this.removalPointSlotName = removalPointSlotName;
	}
	
	/**
	 * Loads a class by name. With exactType false it returns the element type, which is non-null
	 * only for array class names. A missing class becomes NoClassDefFoundError.
	 */
	static Class classForName(String s, boolean exactType) {
		try {
			Class r = Class.forName(s);
			return exactType ? r : r.getComponentType();
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Lazily filled caches, so each element class is looked up once and shared by all instances.
	 */
	static Class debuggingModeClass;
	static Class pointClass;
	static Class componentClass;
	/**
	 * Because false is passed, the name must denote an array class whose element type is
	 * registered with Sys.loadType.
	 */
	public static final Type TYPE = Sys.loadType((debuggingModeClass != null) ? debuggingModeClass : (debuggingModeClass = classForName(decodeString(toDecodedChars("")), false)));
		   
	public Type getType() {
		return TYPE;
	}

	/**
	 * Called only by the constructor. It gives each instance its own wait object, utility helper
	 * and eight empty typed arrays, and sets the thread, timer and handler references to null.
	 */
	private final void initFields()
	{
		waitObject = new BWaitObject();
	
		objOnlineDebugThread = null;
		deviceInUseTimerTask = null;
		utilityClass = new BUtilityClass();
		objStarterThread=null;
		
		ioNetworkHandler=null;
		onlineNetworkHandler=null;
	
		outputProxyPoints = null;
		
		// Component arrays use the element class named by index 16, and slot-name arrays use the
		// one named by index 15. Both classes are cached in the static fields on first use.
		objDebugFbCompNames = new Array(((pointClass != null) ? pointClass : (pointClass = BOnlineDebuggingMode.classForName(encodedStrings[16], false))));
		objDebugFbSlotNames = new Array(((componentClass != null) ? componentClass : (componentClass = BOnlineDebuggingMode.classForName(encodedStrings[15], false))));
		objDebugPointNames = new Array(((pointClass != null) ? pointClass : (pointClass = BOnlineDebuggingMode.classForName(encodedStrings[16], false))));
		objDebugPointSlotNames = new Array(((componentClass != null) ? componentClass : (componentClass = BOnlineDebuggingMode.classForName(encodedStrings[15], false))));
		   
		removalFbList = new Array(((pointClass != null) ? pointClass : (pointClass = BOnlineDebuggingMode.classForName(encodedStrings[16], false))));
		removalFbSlotName = new Array(((componentClass != null) ? componentClass : (componentClass = BOnlineDebuggingMode.classForName(encodedStrings[15], false))));
		removalPointsList = new Array(((pointClass != null) ? pointClass : (pointClass = BOnlineDebuggingMode.classForName(encodedStrings[16], false))));
		removalPointSlotName = new Array(((componentClass != null) ? componentClass : (componentClass = BOnlineDebuggingMode.classForName(encodedStrings[15], false))));
	}
	
	public BOnlineDebuggingMode() {
		initFields();
	}

	// First decoding step for the obfuscated string constants: single characters are XORed with 0x44.
	private static char[] toDecodedChars(String s) {
		char[] charArray = s.toCharArray();
		// Strings of two or more characters are returned unchanged.
		if (charArray.length < 2)
			charArray[0] = (char)(charArray[0]^0x44);
		return charArray;
	}
	
	// Second decoding step: every character is XORed with a five-value rotating key.
	private static String decodeString(char[] charArray) {
		int i = 0;
		do {
			// The key index is i % 5. For example, position 7 gives 2 and key 75, and position 10
			// starts the cycle again at 77.
			charArray[i] = (char)(charArray[i] ^ ((i % 5 == 0) ? 77 : ((i % 5 == 1) ? 118 : ((i % 5 == 2) ? 75 : ((i % 5 == 3) ? 24 : 68)))));
			i++;
		} while (i < charArray.length);
		// Interning makes equal constants share one String instance.
		return new String(charArray).intern();
	}
	
	
}
