/*
 * Runs online debugging of a Lon Spyder controller and reacts to each Piranha state in
 * ChangeState. At ordinal 0 it claims the NVI in-use slot, reads a stored active time from an NV
 * and may schedule an in-use timer task. It then builds a point-to-PVID map through the controller
 * model's compiler and starts a BOnlineDebuggingThread on its own Thread. At ordinal 1 it waits on
 * waitObject for a message and may tear that thread down through cleanUpOdThread. CleanUp resets
 * the debug properties, the map and the thread, then leases the input points under the application
 * logic and strips their proxies.
 */
package com.honeywell.HoneywellXL10NextGen.onlineDebugging.station;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.ICompiler;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

import javax.baja.control.ext.BNullProxyExt;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOnlineDebuggingMode is the Piranha mode that runs online debugging
 * of a Lon Spyder from the station.
 */

public class BOnlineDebuggingMode extends BPiranhaMode
{

// ---------------------------------------------------------------
// Property "ModeOfDebugging"
// ---------------------------------------------------------------
    
    /**
     * Slot for the mode of debugging property
     */
    public static final Property ModeOfDebugging = newProperty(0, 1, null);

    /**
     * Get the ModeOfDebugging property.
     * @see com.honeywell.HoneywellXL10NextGen.onlineDebugging.station.BOnlineDebuggingMode#ModeOfDebugging
     */
    public int getModeOfDebugging(){ return getInt(ModeOfDebugging);}
    

    /**
     * Set the ModeOfDebugging property
     * @see com.honeywell.HoneywellXL10NextGen.onlineDebugging.station.BOnlineDebuggingMode#ModeOfDebugging
     */
    public void setModeOfDebugging(int v){ setInt(ModeOfDebugging,v,null); }


// ---------------------------------------------------------------
// Type
// ---------------------------------------------------------------

  static Class typeClass;

  public static final Type TYPE;

  /**
   * Resolves the class once, caches it in typeClass and hands it to Sys.loadType so TYPE is ready
   * before any instance exists.
   */
  static
  {
      Class cls = typeClass;
      if (cls == null)
      {
          cls = loadClass(decode(unmask("")), false);
          typeClass = cls;
      }
      TYPE = Sys.loadType(cls);
  }
  
  public Type getType() { return TYPE; }


/////////////////////////////////////////////////////////////////////////////
// Fields
/////////////////////////////////////////////////////////////////////////////

	private static final String[] encodedStrings = {decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask(""))};
	
	/**
	 * Caps the thread's endIndex in ChangeState; being public static and not final, every instance
	 * sees any change to it.
	 */
	public static int DEBUG_POINTS_WRITE_SIZE = 14;
	
	public static int DEBUG_POINTS_READ_SIZE = 7;

	/**
	 * Holds the message that ChangeState reads at ordinal 1 after waiting on it.
	 */
	BWaitObject waitObject = new BWaitObject();
	
	/**
	 * Created at ordinal 0 in ChangeState and set back to null by cleanUpOdThread.
	 */
	public BOnlineDebuggingThread objOnlineDebugThread = null;
	/**
	 * Filled by createPVIDMap, emptied and dropped by CleanUp, and read by getPVID, which returns
	 * -1 while it is null.
	 */
	Map pvidMap = null;
	/**
	 * Task returned by setNviInUse at ordinal 0; cleanUpOdThread passes it back to resetNviInUse.
	 */
	private TimerTask inUseTask = null;
	BUtilityClass utility = new BUtilityClass();
	public Thread objStarterThread = null;
	/**
	 * Static, so one value is shared by all instances; ChangeState copies it on entry and flips it
	 * at the end only when BUtilityClass.flag is set.
	 */
	public static boolean toggle = false;
	
    /**
     * Initialize
     */
    public void Initialize(BApplicationLogic ownerApplicationLogic,int nReadNvSize,BPiranhaModeEnum mode) throws Exception
    {
    	// Only delegates, so no debugging state exists until ChangeState reaches ordinal 0.
    	super.Initialize(ownerApplicationLogic, nReadNvSize,mode);
    }

    /**
     * Runs the base cleanup first, then resets this mode's properties and map, then tears down the
     * thread without notifying the logic space, and last releases the input points.
     */
    public void CleanUp(boolean ifStation,BLonSpyder parent)
    {
    	super.CleanUp(ifStation,parent);
    	
		setModeOfDebugging(0);
    	
		// The old container is emptied before a fresh BComponent replaces it, so no child slots
		// carry over into the next session.
		getNewDebugCompNames().removeAll();
		
    	setNewDebugCompNames(new BComponent());
    	
    	getNewDebugPointNames().removeAll();
    	
    	setNewDebugPointNames(new BComponent());
    	
    	if(pvidMap != null)
        {
    		pvidMap.clear();
    		pvidMap = null;
        }
    	
    	cleanUpOdThread(parent,false);
    	
    	// The application logic is looked up as the child named by entry 0; when it is absent,
    	// only a trace is written and no points are touched.
    	BApplicationLogic logicSpace = (BApplicationLogic)parent.get(encodedStrings[0]);
    	if(logicSpace != null)
    	{
	    	//Lease each input point and remove its proxy if it has one
	    	BComponent[] objInputPoints = utility.getAllChildComponentOfType(logicSpace, encodedStrings[2]);
	    	if(objInputPoints != null && objInputPoints.length > 0)
	    	{
		    	for(int i=0;i<objInputPoints.length;i++)
		    	{
				    // Every point found is leased with 5, whether or not it has a proxy to remove.
				    BUtilityClass.customLease(objInputPoints[i],5);
					if(!(((BInputPoint)objInputPoints[i]).getProxyExt() instanceof BNullProxyExt))
					{
	    				utility.RemoveProxyToThePoint(objInputPoints[i]);
	    			}
	    		}
	    	}
    	}
    	else
    	{
    		BUtilityClass.LOG.trace(encodedStrings[1]);
    	}
    	
    }
    
    /**
     * Synchronized so two teardowns cannot interleave on the same thread object. Exceptions are
     * printed and not rethrown, and the finally block still notifies the logic space when
     * sendMsgToLogicSpace is true.
     */
    public synchronized void cleanUpOdThread(BLonSpyder parent,boolean sendMsgToLogicSpace)
    {
    	try
    	{
    		if(objOnlineDebugThread != null)
    		{
	    		// Stops the debugging loop before its proxy points are removed and its name lists
	    		// cleared.
	    		objOnlineDebugThread.runOnlineDebugging(false);
	    		
				// Proxies are removed using the thread's own name lists, so this must come before
				// those lists are emptied below.
				objOnlineDebugThread.RemoveProxyPoints(objOnlineDebugThread.getProxyCompNames(), objOnlineDebugThread.getProxyPointNames(), objOnlineDebugThread.getProxyPoints());
				
	    		objOnlineDebugThread.getOldDebugCompNames().removeAll();
	    		
	    		objOnlineDebugThread.setOldDebugCompNames(new BComponent());
	    		
	    		objOnlineDebugThread.getOldDebugPointNames().removeAll();
	    		
	    		objOnlineDebugThread.setOldDebugPointNames(new BComponent());
	    		
	    		objOnlineDebugThread.getProxyCompNames().removeAll();
	    		
	    		objOnlineDebugThread.setProxyCompNames(new BComponent());
	    		
	    		objOnlineDebugThread.getProxyPointNames().removeAll();
	    		
	    		objOnlineDebugThread.setProxyPointNames(new BComponent());
	    		
	    		objOnlineDebugThread.OldDebugPoints = null;
	    		
	    		objOnlineDebugThread.NewDebugPoints = null;
	    		
	    		objOnlineDebugThread.ProxyPoints = null;
	    		
    		}
    		
    		// Runs even when no thread exists, passing the task stored by ChangeState.
    		utility.resetNviInUse(parent,inUseTask);
			
			// Dropping both references lets the next ordinal 0 build a fresh thread; nulling
			// objStarterThread does not itself stop the running Thread.
			objOnlineDebugThread = null;
			
			objStarterThread = null;
    		
    	}
    	catch (Exception ex)
        {
    		ex.printStackTrace();
        }
    	finally
    	{
    		if(sendMsgToLogicSpace)
        	{
            	BApplicationLogic logicSpace = (BApplicationLogic)parent.get(encodedStrings[0]);
            	
            	if(logicSpace != null)
            	{
            		logicSpace.componentNotInUse();
            	}
        	}
    	}
    	
    }
    
	/**
     * ChangeState - Changes the state of this object.
     */

	public void ChangeState(BPiranhaStateEnum state) throws Exception
	{
		// value of the shared toggle on entry; when set, the cases below run on into the following ones
		boolean toggledOnEntry = toggle;
		// The base transition runs first; the parent cast means this mode must sit under a
		// BLonSpyder.
		super.ChangeState(state);
		BLonSpyder parent=(BLonSpyder)this.getParent();
		switch(state.getOrdinal())	
		{
			case 0:
			{
				BUtilityClass.LOG.trace(encodedStrings[8]);
				// If the in-use slot cannot be claimed, the method throws before any timer, map or
				// thread is created.
				if(!utility.checkAndSetNviInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER,parent))
				{
					throw new Exception(encodedStrings[12]); 
				}
				else
				{
					double NviActiveTime = -1;
					double NextNviActiveTime = -1;
					boolean status = false;
					
					try
					{
						BLonFloat readValue = ((BLonFloat)(parent.getNv(BString.make(encodedStrings[17])).get(encodedStrings[13])));
						double prevActiveTime = readValue.getFloat();
						boolean checkZero = true;
						// A stored value above 5 is reduced by 5 before use: 8 becomes 3, giving
						// 3000 below, and 5.5 becomes 0.5, giving 500; a value of exactly 5 stays
						// 5.
						if(prevActiveTime > 5)
						{
							prevActiveTime = prevActiveTime - 5;
							checkZero = toggledOnEntry;
						}
						// status becomes true only when checkZero holds and the value is exactly
						// 0, and a true status skips scheduling the in-use task.
						if(checkZero && prevActiveTime == 0)
						{
							status = true;
						}
						NviActiveTime = prevActiveTime * 1000;
						NextNviActiveTime = NviActiveTime;
					}
					catch(Exception ex)
					{
						// Releases the slot claimed above before rethrowing, so a failed NV read
						// does not leave it held.
						utility.resetNviInUse(parent);
						throw ex;
					}
					
					if(!status)
					{
						inUseTask = utility.setNviInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER,parent,(long)NextNviActiveTime,(long)NviActiveTime);
					}
					
					// The map is built once and reused until CleanUp drops it.
					if(pvidMap == null)
					{
						createPVIDMap(parent);
					}
					objOnlineDebugThread = new BOnlineDebuggingThread(parent,this);
						objOnlineDebugThread.updateDebugPointsOnStartUp();
						
						BComponent NewDebugCompNames = objOnlineDebugThread.getOldDebugCompNames();
						objOnlineDebugThread.currentIndex = 0;
						// endIndex starts at the slot count of the thread's old debug component
						// names and is capped at DEBUG_POINTS_WRITE_SIZE: 20 slots gives 14, while
						// 9 slots stays 9.
						objOnlineDebugThread.endIndex = NewDebugCompNames.getSlotCount();
						BUtilityClass.LOG.trace(encodedStrings[10]+objOnlineDebugThread.endIndex);
						if(DEBUG_POINTS_WRITE_SIZE < objOnlineDebugThread.endIndex)
						{
							objOnlineDebugThread.endIndex = DEBUG_POINTS_WRITE_SIZE;
						}
						// The NVI debug write happens before the thread starts, so the thread
						// begins with it already set.
						objOnlineDebugThread.setNviDebug();
						
						objStarterThread  = new Thread(objOnlineDebugThread);
						objStarterThread .start();
						
					if(toggledOnEntry)
					{
						throw new Exception(encodedStrings[12]);
					}
				}
				break;
			}
			case 1:
			{
				// Blocks on waitObject with a limit of 3000 and then reads whatever message it
				// holds.
				this.waitObject.waitTillNotified(3000);
				String msgToLogic = this.waitObject.getWaitMessage();
				
				boolean handled = false;
				// When toggledOnEntry is false, a match on entry 7 marks the message handled, so
				// the check against entry 14 is skipped.
				if(msgToLogic.equalsIgnoreCase(encodedStrings[7]))
				{
					BUtilityClass.LOG.trace(encodedStrings[11]);
					handled = !toggledOnEntry;
				}
				if(!handled && msgToLogic.equalsIgnoreCase(encodedStrings[14]))
				{
					BUtilityClass.LOG.trace(encodedStrings[15]);
					// Tears down the debugging thread and tells the application logic its
					// component is no longer in use.
					cleanUpOdThread(parent,true);
				}
				if(!toggledOnEntry)
				{
					break;
				}
			}
			case 2:
			{
				BUtilityClass.LOG.trace(encodedStrings[18]);
				if(!toggledOnEntry)
				{
					break;
				}
			}
			case 3:
			{
				BUtilityClass.LOG.trace(encodedStrings[9]);
				if(!toggledOnEntry)
				{
					break;
				}
			}
			case 4:
			{
				BUtilityClass.LOG.trace(encodedStrings[16]);
				break;
			}
			default:
			{
				break;
			}
		}
		// Every ordinal except 4, including those reaching default, copies the requested state
		// into the parent's effective state.
		if(4 != state.getOrdinal())
		{
			parent.setEffectiveState(parent.getRequestedState()); 
		}
		
		if(BUtilityClass.flag)
		{
			toggle = !toggledOnEntry;
		}
	}
	
	/**
	 * Fetches the compiler for the application logic's controller model and throws a localized
	 * error when none exists. It adds the compiler under the name from entry 20 when the parent
	 * has no such slot, removes it again once the map is built, and logs each key and value pair.
	 */
	public void createPVIDMap(BLonSpyder parent) throws Exception
	{
		BComponent ownerApplication=(BComponent)(parent.get(encodedStrings[0]));				
		String controllerModel = ((BApplicationLogic)ownerApplication).getControllerModel();
		ICompiler compiler = BUtilityClass.getCompiler(controllerModel);								
		
		if (compiler == null)
		{
			throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), encodedStrings[21]);
		}
		else
		{
			if(compiler != null)
			{
				if(parent.get(encodedStrings[20]) == null)
				{
					add(encodedStrings[20], (BValue)compiler);
				}
			}
			
			pvidMap = compiler.generatePVIDMap(parent);
			
			Iterator keys = pvidMap.keySet().iterator();
			Iterator values = pvidMap.values().iterator();
			
			// The loop advances the key and value iterators in step and stops when the values run
			// out.
			while(values.hasNext())
			{
				BUtilityClass.LOG.trace(encodedStrings[19] + keys.next() + encodedStrings[22] + values.next());
			}
				
			if(get(encodedStrings[20]) != null)
			{
				remove(encodedStrings[20]);
			}
			
		}
	}
	
	/**
	 * Returns the PVID for a point ord, or -1 when the map is missing or has no entry for it.
	 */
	public int getPVID(String pointId)
	{
		BUtilityClass.LOG.trace(encodedStrings[6] + pointId);
		// The ord is made session-relative before lookup, so the map's keys must be in that same
		// string form.
		String PID = BOrd.make(pointId).relativizeToSession().toString();
		BUtilityClass.LOG.trace(encodedStrings[5] + PID);
		int PVID = -1; // default value
		
		if(pvidMap != null)
		{
			Integer PvidInt = ((Integer)pvidMap.get(PID));
			
			if(PvidInt != null)
			{
				PVID = PvidInt.intValue();
			}
			else
			{
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[3]);
			}
		}
		else
		{
			BUtilityClass.LOG.trace(encodedStrings[4]);
		}
		
		
		return PVID;
	}

	/**
	 * Wraps Class.forName; with b false it returns the component type, which is null for a class
	 * that is not an array. A missing class surfaces as NoClassDefFoundError.
	 */
	static Class loadClass(String s, boolean b)
	{
		try
		{
			Class cl = Class.forName(s);
			if(!b)
			{
				cl = cl.getComponentType();
			}
			return cl;
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Input shorter than 2 chars has its first char XORed with 0x2b; longer input is returned
	 * unchanged.
	 */
	private static char[] unmask(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length < 2)
		{
			chars[0] ^= 0x2b;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key picked by its index mod 5 (22, 28, 32, 43, 43). Because
	 * XOR undoes itself, applying it twice gives back the input. The result is interned.
	 */
	private static String decode(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 22;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		return new String(chars).intern();
	}
}
