/*
 * Runs as a polling thread that drives online debugging of a LonSpyder controller from its
 * requested state. On state ordinal 4 it rebuilds the watched-point lists through
 * updateDebugPoints and writes one window of parameter IDs into an input network variable. On
 * ordinal 0 it waits, copies values from output network variables back into the watched points and
 * refreshes proxied inputs; in mode 1, with more points than one window, it also moves the window
 * on. On ordinal 1 it removes proxies, notifies the debugging mode and stops. The window indices,
 * lastState, initialized and pendingNames carry state between these calls.
 */
package com.honeywell.HoneywellXL10NextGen.onlineDebugging.station;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;

import javax.baja.control.BControlPoint;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * Is a BComponent so its name lists live in properties and its TYPE is registered with Sys, and is
 * Runnable so run can be given to a thread; the constructor does not start one itself.
 */
public class BOnlineDebuggingThread extends BComponent    implements Runnable
{
    
	/**
	 * Slot list of watched component ords. Each slot is named stringTable[0] followed by its
	 * index, counting from 0, and holds a BString. Entries are fetched by building that name, so
	 * the indices must stay contiguous.
	 */
	public final static Property OldDebugCompNames = newProperty(0, new BComponent(), null);
	/**
	 * Parallel to OldDebugCompNames: the slot with the same index holds the name of the watched
	 * property on that component, and both lists are always read with the same index.
	 */
	public final static Property OldDebugPointNames = newProperty(0, new BComponent(), null);
	/**
	 * Component ords of the BInputPoint debug points that get proxies, indexed the same way as
	 * OldDebugCompNames; replaced as a whole by setProxyCompNames.
	 */
	public final static Property ProxyCompNames = newProperty(0, new BComponent(), null);
	/**
	 * Property names that pair with ProxyCompNames index for index.
	 */
	public final static Property ProxyPointNames = newProperty(0, new BComponent(), null);
	/**
	 * Debug mode copied from the debugging mode object whenever the lists are rebuilt, and -1
	 * until then. run moves the window only in mode 1, and updateDebugPoints throws in mode 0.
	 */
	public final static Property ModeOfDebugging = newProperty(0, -1, null);
	
    /**
     * Components resolved from the debugging mode's new name list by getCompReferences, without
     * duplicates and in list order.
     */
    public BComponent[] NewDebugPoints;
    /**
     * Components named in OldDebugCompNames. Each list entry is matched to its component by
     * comparing session-relative ords while ignoring case, not by array position. The field is
     * null between clearing and rebuilding.
     */
    public BComponent[] OldDebugPoints;
    /**
     * BInputPoint debug points that currently have proxies attached; their proxies are removed at
     * the next rebuild and when the thread stops on ordinal 1.
     */
    public BComponent[] ProxyPoints;
    
    BLonSpyder lonSpyder;
    BOnlineDebuggingMode debuggingMode;
    BUtilityClass utilityClass;
    
    /**
     * State ordinal handled on the previous pass: -1 before any pass, 4 right after a write pass
     * and 0 after a read pass. A read pass moves the window only when this is not 4.
     */
    int lastState;
    int savedStart;
    /**
     * End of the window last written to the input NV; in mode 1 the next window starts here.
     */
    int savedEnd;
    /**
     * The current window of OldDebugCompNames indices, from currentIndex up to but not including
     * endIndex, walked with wrap-around modulo the slot count. endIndex may equal the slot count,
     * and the walk treats that as the end instead of wrapping it to 0.
     */
    int currentIndex;
    int endIndex;
    /**
     * Starts true. getAndSetNvoDebug clears it when reading the output NV fails, and on the next
     * read it rechecks the first ID in the input NV before using any values.
     */
    boolean initialized;
    
    /**
     * Keeps the loop in run going; changed only through runOnlineDebugging.
     */
    private boolean running;
    /**
     * Full paths whose parameter ID came back as -1 when the IDs were written; values later read
     * for these paths are given fault status.
     */
    private Array pendingNames;

    // Lazily loaded classes, resolved by name through loadClass
    static Class typeClass;
    /**
     * Element classes for pendingNames and for the component Arrays, loaded once on first use and
     * shared by every instance.
     */
    static Class pendingNameClass;
    static Class componentClass;
    
    public BComponent getOldDebugCompNames() { return (BComponent)get(OldDebugCompNames); }
    public void setOldDebugCompNames(BComponent v) { set(OldDebugCompNames, v, null); }
    
    public BComponent getOldDebugPointNames() { return (BComponent)get(OldDebugPointNames); }
    public void setOldDebugPointNames(BComponent v) { set(OldDebugPointNames, v, null); }
    
    public BComponent getProxyCompNames() { return (BComponent)get(ProxyCompNames); }
    public void setProxyCompNames(BComponent v) { set(ProxyCompNames, v, null); }
    
    public BComponent getProxyPointNames() { return (BComponent)get(ProxyPointNames); }
    public void setProxyPointNames(BComponent v) { set(ProxyPointNames, v, null); }
    
    public int getModeOfDebugging() { return getInt(ModeOfDebugging); }
    public void setModeOfDebugging(int v) { setInt(ModeOfDebugging, v, null); }
    
    /**
     * Defaults are set first, so the controller and mode passed in replace the nulls that
     * initializeDefaults writes.
     */
    public BOnlineDebuggingThread(final BLonSpyder lonSpyder, final BOnlineDebuggingMode debuggingMode) {
        this.initializeDefaults();
        this.lonSpyder = lonSpyder;
        this.debuggingMode = debuggingMode;
    }
    
    /**
     * Loops every 5 ms until running is false or the requested state has ordinal 1, dispatching on
     * that ordinal. An exception anywhere ends the loop through the catch block, including the
     * IllegalStateException that updateDebugPoints throws in mode 0.
     */
    public void run() {
        BUtilityClass.LOG.trace(stringTable[30] + BAbsTime.now().toString(BFacets.make(stringTable[36], true)));
        
        try {
            
            // Marks the application logic in use before polling. If the component under
            // stringTable[5] cannot be found or cast, the resulting exception ends run through the
            // catch block.
            BApplicationLogic application = (BApplicationLogic) this.lonSpyder.get(stringTable[5]);
            application.componentInUse();
            // Local to run and handed to nothing else, so each read pass waits on it for the full
            // timeout.
            BWaitObject waitObject = new BWaitObject();
            
            // Checked once per pass. Clearing it ends the loop without the cleanup that ordinal 1
            // or an exception performs.
            while (this.running) {
                try {
                    // The short sleep keeps the poll from spinning; an interruption is only logged
                    // and the loop carries on.
                    Thread.sleep(5);
                }
                catch (Exception e) {
                    BUtilityClass.LOG.trace(stringTable[34]);
                }
                
                BUtilityClass.LOG.trace(stringTable[41] + this.lonSpyder.getRequestedState().getTag());
                
                // Write pass: rebuild the lists, then send the first window of IDs.
                if (4 == this.lonSpyder.getRequestedState().getOrdinal()) {
					this.updateDebugPoints();
					final BComponent oldDebugCompNames = getOldDebugCompNames();
                    
                    // The first window always starts at 0 and covers at most
                    // DEBUG_POINTS_WRITE_SIZE entries. For example, 3 points give an end of 3, and
                    // 25 points with a write size of 10 give an end of 10.
                    this.currentIndex = 0;
                    this.endIndex = oldDebugCompNames.getSlotCount();
                    
                    if (BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE < this.endIndex) {
                        this.endIndex = BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE;
                    }
                    
                    BUtilityClass.LOG.trace(stringTable[29]);
					setNviDebug();

                    // Setting lastState to 4 stops the next read pass from moving the window, so
                    // the window just written is read back at least once.
                    this.lastState = 4;
                    this.savedStart = this.currentIndex;
                    this.savedEnd = this.endIndex;
                    
                    // Moves the requested state on to Started once the first window has been
                    // written.
                    this.lonSpyder.setRequestedState(BPiranhaStateEnum.Started);
                }
                
                else if (this.lonSpyder.getRequestedState().getOrdinal() == 0) {
					
                    // Read pass: rotate the window if needed, wait, then read values back.
                    BUtilityClass.LOG.trace(stringTable[28] + this.getModeOfDebugging());
					BUtilityClass.LOG.trace(stringTable[25]);
					
					// Only mode 1 rotates the window, and only when the points do not all fit in
					// one window.
					if (this.getModeOfDebugging() == 1) {
						final int count2 = this.getOldDebugCompNames().getSlotCount();
                        BUtilityClass.LOG.trace(stringTable[37] + count2);
                        BUtilityClass.LOG.trace(stringTable[24] + BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE);
                        
                        if (BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE < count2) {
                            BUtilityClass.LOG.trace(stringTable[27] + this.lastState);
                            BUtilityClass.LOG.trace(stringTable[33]);
                            BUtilityClass.LOG.trace(stringTable[31] + this.initialized);

                            // Rotation is skipped on the read pass straight after a write pass,
                            // and on the pass after a failed read, so a window is not left before
                            // its values have been read.
                            if (4 != this.lastState && this.initialized) {
                                // The next window begins at the previous end. With 10 points and a
                                // write size of 4, the windows run 0 to 4, then 4 to 8, then 8 to
                                // 2, the last one wrapping over 8, 9, 0 and 1.
                                this.currentIndex = this.savedEnd;
                                this.endIndex = this.getStopIndex(this.currentIndex, count2);
	                            BUtilityClass.LOG.trace(stringTable[38]);
	                            setNviDebug();
	
	                            BUtilityClass.LOG.trace(stringTable[39]);
                                this.savedStart = this.currentIndex;
                                this.savedEnd = this.endIndex;
                            }
                        }
                    }
                    // Marks a read pass, so the next read pass may rotate.
                    this.lastState = 0;
                    BUtilityClass.LOG.trace(stringTable[35]);
                    final int timeOutValue = 2000;
                    // Gives the controller up to 2000 per wait to answer the newly written IDs
                    // before the values are read.
                    waitObject.waitTillNotified(timeOutValue);
                    BUtilityClass.LOG.trace(stringTable[26]);
					
					// Reads the current window back into the points, then refreshes proxied inputs
					// from the device.
					this.getAndSetNvoDebug();
					this.refreshProxyInputs();
                }
				else if (1 == this.lonSpyder.getRequestedState().getOrdinal()) {
					
					this.RemoveProxyPoints(this.getProxyCompNames(), this.getProxyPointNames(), this.getProxyPoints());
					this.debuggingMode.waitObject.setWaitMessage(stringTable[23]);
					this.debuggingMode.waitObject.notifyWaitObject();
					this.debuggingMode.cleanUpOdThread(this.lonSpyder, true);
					
					break;
                }
            }
        }
        catch (Exception e) {
            BUtilityClass.LOG.trace(stringTable[40]);
            e.printStackTrace();
            this.debuggingMode.cleanUpOdThread(this.lonSpyder, true);
            this.lonSpyder.setBusyFlagAction(BBoolean.FALSE);
        }
        finally {
            // The end time is logged on every exit path.
            BUtilityClass.LOG.trace(stringTable[32] + BAbsTime.now().toString(BFacets.make(stringTable[36], true)));
        }
    }
    
    /**
     * Returns the exclusive end of a window of DEBUG_POINTS_WRITE_SIZE entries that starts at
     * currentIndex in a list of size entries, wrapping past the end. With size 10 and a write size
     * of 4: start 4 leaves 6 entries, more than 4, so the result is 8; start 8 leaves 2, so 4 - 2
     * = 2 and the window wraps; start 6 leaves exactly 4, giving 0 after the modulo. run calls it
     * only when size exceeds the write size, so size is never 0 there.
     */
    public int getStopIndex(final int currentIndex, final int size) {
        
        int nv = -1;
        if (BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE < size - currentIndex) {
            nv = currentIndex + BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE;
        }
        else {
            nv = BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE - (size - currentIndex);
        }
        return nv % size;
    }
    
    /**
     * Writes the parameter IDs for the current window into numbered fields of one input NV, then
     * sends it once through lonSpyder.setNv. Field nvOut gets the ID of list entry currentIndex +
     * nvOut, wrapped, so field 0 always holds the first entry of the window. With a null or empty
     * list it writes 0 into all DEBUG_POINTS_WRITE_SIZE fields instead. If the NV cannot be found,
     * nothing is written.
     */
    public void setNviDebug() {
        final BComponent oldDebugCompNames = this.getOldDebugCompNames();
        final BComponent oldDebugPointNames = this.getOldDebugPointNames();
        final BComponent[] oldDebugPoints = this.getOldDebugPoints();
        BNetworkVariable nv = null;
        
        final String nviStr = stringTable[60];
        nv = (BNetworkVariable) this.utilityClass.getNv(BString.make(nviStr), this.lonSpyder);
        
        if (oldDebugCompNames != null) {
            
			// The slot count is also the modulus for wrapping through the list.
			final int oldSlotCount = oldDebugCompNames.getSlotCount();
	        if (oldSlotCount > 0) {
		        
                if (nv != null) {
                    int nvOut = 0;
                    // The loop works on a copy, so the fields keep the window for
                    // getAndSetNvoDebug to read back.
                    int currentIndex = this.currentIndex;
                    
                    BUtilityClass.LOG.trace(stringTable[87] + currentIndex);
                    BUtilityClass.LOG.trace(stringTable[86] + this.endIndex);

                    while (currentIndex != this.endIndex) {
                        BUtilityClass.LOG.trace(stringTable[93] + currentIndex);
                        
                        final String compSlot = stringTable[0] + currentIndex;
                        // Entry names come from the slot with the same index in both parallel
                        // lists.
                        final String compName = oldDebugCompNames.get(compSlot).toString();
                        final String pointName = oldDebugPointNames.get(compSlot).toString();
                        String fullPathOfPoint = "";
                        
                        // The path is built only when the entry's component is among the resolved
                        // OldDebugPoints; otherwise it stays empty and is looked up in that form.
                        for (int index = 0; index < oldDebugPoints.length; ++index) {
                            final String compOrd1 = oldDebugPoints[index].getNavOrd().relativizeToSession().toString();
                            final String compOrdName = BOrd.make(compName).relativizeToSession().toString();
                            if (compOrd1.equalsIgnoreCase(compOrdName)) {
                                fullPathOfPoint = compName + '/' + pointName;
                                break;
                            }
                        }
                        // A result of -1 means the mode has no ID for this path. The entry is
                        // recorded in pendingNames so values read for it later get fault status,
                        // and -1 is still written to the field.
                        int propertyValue = this.debuggingMode.getPVID(fullPathOfPoint);
                        if (-1 == propertyValue) {
                            this.pendingNames.add(fullPathOfPoint);
                        }
                        
                        BUtilityClass.LOG.trace(stringTable[91] + propertyValue);
                        BUtilityClass.LOG.trace(stringTable[90] + nvOut);
                        
                        // Field names are the prefix in stringTable[85] plus the field position,
                        // which counts from 0 whatever the list index is.
                        nv.set(nv.getProperty(stringTable[85] + nvOut), BLonFloat.make(propertyValue));
                        
                        BUtilityClass.LOG.trace(stringTable[88] + nvOut);
                        
                        // The end test comes before wrapping so that an end equal to the slot
                        // count stops the loop. With 3 entries and end 3, wrapping first would
                        // turn 3 into 0, and the loop would never reach its end.
                        ++currentIndex;
                        if (currentIndex != this.endIndex) {
                            currentIndex %= oldSlotCount;
                        }
                        ++nvOut;
                    }
                    // The NV is sent once, after all fields are filled.
                    this.lonSpyder.setNv(nv);
                }
                else {
                    BUtilityClass.LOG.trace(stringTable[92]);
                }
            }
	        else {
		
				if (nv != null) {
					
	                // Zeros every field so no stale IDs remain in the device when nothing is
	                // watched.
	                for (int j = 0; j < BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE; ++j) {
	                    nv.set(nv.getProperty(stringTable[85] + j), BLonFloat.make(0.0f));
	                }
					this.lonSpyder.setNv(nv);
					
				}
			}
        }
		else {
		
			if (nv != null) {
				
				for (int j = 0; j < BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE; ++j) {
					nv.set(nv.getProperty(stringTable[85] + j), BLonFloat.make(0.0f));
				}
				this.lonSpyder.setNv(nv);
				
			}
		}
		
        BUtilityClass.LOG.trace(stringTable[89]);
    }
    
    /**
     * Tests whether a path is in pendingNames by comparing session-relative ords while ignoring
     * case. Any exception from making or relativizing an ord is printed, and the path is treated
     * as not pending.
     */
    private final boolean isPendingDebugPoint(final String fullPathOfPoint) {
        boolean nv = false;
        try {
            final String debugPointName = BOrd.make(fullPathOfPoint).relativizeToSession().toString();
            for (int i = 0; i < this.pendingNames.size(); ++i) {
                final String pendingPointName = BOrd.make((String) this.pendingNames.get(i)).relativizeToSession().toString();
                BUtilityClass.LOG.trace(stringTable[102] + pendingPointName);
                BUtilityClass.LOG.trace(stringTable[105] + debugPointName);
                if (pendingPointName.equalsIgnoreCase(debugPointName)) {
                    BUtilityClass.LOG.trace(stringTable[103]);
                    nv = true;
                    return nv;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        BUtilityClass.LOG.trace(stringTable[104]);
        return nv;
    }
    
    /**
     * Reads values for the current window from output NVs and writes each one into its watched
     * point through setValueOfProperty. The first DEBUG_POINTS_READ_SIZE positions come from the
     * NV named by stringTable[53], later ones from the NV named by stringTable[56], both read at
     * field stringTable[54] plus the position. A failed read switches to a copy of the stored
     * component and gives the values status 18. OldDebugCompNames must not be null; an empty list
     * only logs.
     */
    public void getAndSetNvoDebug() {
        final BComponent oldDebugCompNames = this.getOldDebugCompNames();
        final BComponent oldDebugPointNames = this.getOldDebugPointNames();
        final BComponent[] oldDebugPoints = this.getOldDebugPoints();
        
        // The window walk below wraps modulo this count, as in setNviDebug.
        final int oldSlotCount = oldDebugCompNames.getSlotCount();
        if (oldSlotCount > 0) {
            BNetworkVariable nvo = null;
			
			BStatus status = BStatus.ok;
            
            try {
                
                final String nvoStr = stringTable[53];
                nvo = (BNetworkVariable) this.lonSpyder.getNv(BString.make(nvoStr));
                
                // After a failed read, the first pass compares the ID in input NV field
                // stringTable[64] with the ID the mode gives for entry stringTable[51]. On a
                // mismatch the IDs are written again and no values are taken on this pass.
                if (!this.initialized) {
                    this.initialized = true;
					
                    final String compSlot = stringTable[51];
                    final String compName = oldDebugCompNames.get(compSlot).toString();
                    final String pointName = oldDebugPointNames.get(compSlot).toString();
                    final String fullPathOfPoint = compName + '/' + pointName;
                    final int propertyValue = this.debuggingMode.getPVID(fullPathOfPoint);
                    
                    BUtilityClass.LOG.trace(stringTable[59] + propertyValue);

                    BNetworkVariable nvi = null;
                    final String nviStr = stringTable[60];
                    nvi = (BNetworkVariable) this.lonSpyder.getNv(BString.make(nviStr));
					
					final BLonFloat pvid = (BLonFloat) nvi.get(stringTable[64]);
					final double nv = pvid.getNumeric();
                    
                    BUtilityClass.LOG.trace(stringTable[65] + nv);

                    // The float read from the NV is compared as a double with the integer ID.
                    if (nv != propertyValue) {
                        this.setNviDebug();
                        return;
                    }
                }
            }
            catch (Exception e) {
                // The next pass repeats the ID check above, and status 18 marks every value taken
                // from the fallback copy.
                this.initialized = false;
	            status = BStatus.make(18);
                // Falls back to a copy of the component stored under the NV name, so values come
                // from its current contents instead of a fresh read.
                final BLonComponent lonComponent = (BLonComponent) this.lonSpyder.get(stringTable[53]);
                nvo = (BNetworkVariable) lonComponent.newCopy();
                nvo.copyFrom(lonComponent);
            }
            // nvIn is the field position, kept in step with nvOut in setNviDebug for the same
            // window.
            if (nvo != null) {
                int nvIn = 0;
                int currentIndex = this.currentIndex;
				
                BUtilityClass.LOG.trace(stringTable[62] + this.currentIndex);
                BUtilityClass.LOG.trace(stringTable[50] + this.endIndex);
				
                while (currentIndex != this.endIndex) {
                    BUtilityClass.LOG.trace(stringTable[52] + currentIndex);
                    BUtilityClass.LOG.trace(stringTable[49] + nvIn);
                    
                    int index = -1;
                    // There is no break, so when several points match the same ord the last one is
                    // used.
                    for (int i = 0; i < oldDebugPoints.length; ++i) {
                        if (oldDebugPoints[i].getNavOrd().relativizeToSession().toString().equalsIgnoreCase(BOrd.make(oldDebugCompNames.get(stringTable[0] + currentIndex).toString()).relativizeToSession().toString())) {
                            index = i;
                        }
                    }
                    if (-1 != index) {
                        
                        // Positions past the first output NV's capacity are read from the second
                        // output NV, at the same field position nvIn.
                        if (BOnlineDebuggingMode.DEBUG_POINTS_READ_SIZE > nvIn) {
                            
	                        final BLonFloat pvid2 = (BLonFloat) nvo.get(stringTable[54] + nvIn);
	                        final String pointName2 = oldDebugPointNames.get(stringTable[0] + currentIndex).toString();
	                        final String compName2 = oldDebugCompNames.get(stringTable[0] + currentIndex).toString();
	                        final String fullPathOfPoint2 = compName2 + '/' + pointName2;
	                        BStatus nullStatus = status;
	                        
							// A path whose ID was missing when the IDs were written gets fault
							// status, whatever the read status was.
							if (this.isPendingDebugPoint(fullPathOfPoint2)) {
		                        nullStatus = BStatus.fault;
							}
							
	                        final double numericValue = pvid2.getNumeric();
							
	                        this.setValueOfProperty(oldDebugPoints[index], oldDebugPointNames.get(stringTable[0] + currentIndex).toString(), numericValue, nullStatus);
							
                        }
						else {
							
							BNetworkVariable nvo2 = null;
							
							BStatus status2 = BStatus.ok;
							
							// A failed read here gives status 18 to this value only and uses a
							// copy of the stored component.
							try {
                                
	                            final String nvoStr2 = stringTable[56];
	                            nvo2 = (BNetworkVariable) this.lonSpyder.getNv(BString.make(nvoStr2));
                                
                            }
							catch (Exception e) {
								status2 = BStatus.make(18);
								final BLonComponent lonComponent2 = (BLonComponent) this.lonSpyder.get(stringTable[56]);
								nvo2 = (BNetworkVariable) lonComponent2.newCopy();
								nvo2.copyFrom(lonComponent2);
							}
							
							if (nvo2 != null) {
								
								BUtilityClass.LOG.trace(stringTable[63] + nvIn);
								
								final BLonFloat pvid3 = (BLonFloat) nvo2.get(stringTable[54] + nvIn);
								
								final String pointName3 = oldDebugPointNames.get(stringTable[0] + currentIndex).toString();
								final String compName3 = oldDebugCompNames.get(stringTable[0] + currentIndex).toString();
								final String fullPathOfPoint3 = compName3 + '/' + pointName3;
								BStatus nullStatus2 = status2;
								
								
								if (this.isPendingDebugPoint(fullPathOfPoint3)) {
									nullStatus2 = BStatus.fault;
								}
								
								final double numeric2 = pvid3.getNumeric();
								
								this.setValueOfProperty(oldDebugPoints[index], oldDebugPointNames.get(stringTable[0] + currentIndex).toString(), numeric2, nullStatus2);
								
							}
							else {
								
								BUtilityClass.LOG.trace(stringTable[61]);
                                
                            }
						}
                    }
                    else {
						
                        // Entries whose component is not among OldDebugPoints are skipped, but
                        // they still use up a field position.
                        BUtilityClass.LOG.trace(stringTable[58] + oldDebugCompNames.get(stringTable[0] + currentIndex).toString());
						
                    }
                    // Uses the same wrap rule as setNviDebug, keeping nvIn aligned with the field
                    // written there.
                    ++currentIndex;
                    if (currentIndex != this.endIndex) {
                        currentIndex %= oldSlotCount;
                    }
                    ++nvIn;
                }
            }
            
			else {
                BUtilityClass.LOG.trace(stringTable[57]);
            }
        }
		
		else {
			BUtilityClass.LOG.trace(stringTable[55]);
        }
    }
    
	/**
	 * For each proxied BInputPoint with point type ordinal 2, whose value slot status has bit 32
	 * clear and whose target slot the resource manager treats as inout, forces a device read and
	 * stores the new value in the point's facets under stringTable[84]. Every other point is left
	 * unchanged, and nothing happens when there are no proxies.
	 */
	private final void refreshProxyInputs() {
                    
		final BComponent[] proxies = this.getProxyPoints();
		if (proxies == null) {
			return;
		}
		final BApplicationLogic application = (BApplicationLogic) this.lonSpyder.get(stringTable[5]);
		final BIResourceManager manageResources = application.getResourceManagerObject();

		Slot targetProp = null;
		// Each filter below skips just that point and moves on to the next.
		for (int i = 0; i < proxies.length; ++i) {
			if (proxies[i] instanceof BInputPoint) {
				final BInputPoint proxy = (BInputPoint) proxies[i];
				if (proxy.getPointType().getOrdinal() != 2) {
					continue;
				}
				final BStatusNumeric bsn = (BStatusNumeric) proxy.get(stringTable[75]);
				if (bsn.getStatus().getBit(32)) {
					continue;
				}
				targetProp = proxy.getSlot(stringTable[75]);
				if (targetProp == null) {
					continue;
				}
				if (!BUtilityClass.isTargetSlotInout(proxy, targetProp, manageResources)) {
					continue;
				}
				// The read must finish before the value below is taken from the slot, or the facet
				// would hold the old value.
				proxy.forceRead(lonSpyder);
				BDouble val = BDouble.make(((BStatusNumeric)proxy.get(stringTable[75])).getValue());
				// BFacets.make with an existing facets object adds or replaces this one key and
				// keeps the others.
				proxy.setFacets(false, BFacets.make(proxy.getFacets(false), stringTable[84], val));
            }
		}
                    
	}
			
    /**
     * Writes a value and status into a watched point. For a BInputPoint they go into its fallback,
     * whatever compPropertyName says. For a BHoneywellComponent they go into the named
     * BStatusNumeric property. When that slot's facet stringTable[83] parses to -1, the status of
     * each linked source whose status has bit 32 set replaces the given one, and the last such
     * link wins. Other component types are left unchanged.
     */
    public void setValueOfProperty(final BComponent compObject, final String compPropertyName, final double compValue, BStatus status) {
        
		if (compObject instanceof BInputPoint) {
			final BStatusNumeric fallback = ((BInputPoint) compObject).getFallback();
			fallback.setStatus(status);
			fallback.setValue(compValue);
		}
		else if (compObject instanceof BHoneywellComponent) {
			
                final Slot compProperty = compObject.getSlot(compPropertyName);
				
				int propertyFacet = -2;
				// A missing facet leaves -2 and takes the plain branch; a non-numeric facet throws
				// NumberFormatException.
				String propertyFacetStr = compProperty.getFacets().gets(stringTable[83], null);
				if(propertyFacetStr != null) {
					propertyFacet = Integer.parseInt(propertyFacetStr);
				}
				
				if (propertyFacet == -1) {
					
					final BStatusNumeric statusNumeric = (BStatusNumeric) compObject.get(compPropertyName);
					
	                final BLink[] linkArray = compObject.getLinks(compProperty);
					
	                final BApplicationLogic application = (BApplicationLogic) this.lonSpyder.get(stringTable[5]);
	                final BIResourceManager manageResources = application.getResourceManagerObject();
					
					if (linkArray != null && linkArray.length > 0) {
						for (int i = 0; i < linkArray.length; ++i) {
							
			                // Each link is resolved to a source component and slot through the
			                // resource manager; links it cannot resolve are ignored.
			                final BComponent actualSourceComp = manageResources.getActualSourceComponent(linkArray[i], compObject, compProperty.getName());
							
							if (null != actualSourceComp) {
								
								final String actualSourcePropertyName = manageResources.getActualSourceSlotName(linkArray[i], compObject, compProperty.getName());
							    final BStatusNumeric checkStatus = (BStatusNumeric)actualSourceComp.get(actualSourcePropertyName);
						        
								BUtilityClass.LOG.trace(stringTable[82] + actualSourcePropertyName);
						        BUtilityClass.LOG.trace(stringTable[81] + checkStatus.getStatus());
								
								if(checkStatus.getStatus().getBit(32) == true) {
                                    status = checkStatus.getStatus();
                                }
								
							}
						}
					}
					
					// Status is set before the value here, and after it in the plain branch below.
					statusNumeric.setStatus(status);
					statusNumeric.setValue(compValue);
					
			}
			else {
				
			    final BStatusNumeric statusNumeric = (BStatusNumeric) compObject.get(compPropertyName);
			    statusNumeric.setValue(compValue);
			    statusNumeric.setStatus(status);
			}
		}
	}
    
    /**
     * Rebuilds the old and proxy lists directly from the debugging mode's new name lists,
     * resolving each ord against lonSpyder instead of searching the application logic. Many-to-one
     * NVI components, and components whose supertype name equals stringTable[17], are watched
     * through the NVs. BInputPoints get a proxy attached one at a time as they are found. The old
     * lists are emptied first, so they stay empty if nothing qualifies, while the proxy lists stay
     * as they were.
     */
    public void updateDebugPointsOnStartUp() {
        final int mode = this.debuggingMode.getModeOfDebugging();
        final BComponent newDebugCompList = this.debuggingMode.getNewDebugCompNames();
        final BComponent newDebugPointList = this.debuggingMode.getNewDebugPointNames();
        final BComponent oldDebugCompList = this.getOldDebugCompNames();
        final BComponent oldDebugPointList = this.getOldDebugPointNames();
        final BComponent[] oldDebugPointsList = this.getOldDebugPoints();
	
		          
        // Empties the existing slot components in place and clears the point array, so readers see
        // no stale entries before the new lists are installed.
        oldDebugCompList.removeAll();
        oldDebugPointList.removeAll();
        
        this.setOldDebugCompNames(oldDebugCompList);
        this.setOldDebugPointNames(oldDebugPointList);
        this.setOldDebugPoints(null);
        this.setModeOfDebugging(mode);
        
        if (componentClass == null) {
            componentClass = loadClass(stringTable[2], false);
        }
	    // Collects the components matching the NV name lists, in the same order.
	    final Array nvArray = new Array(componentClass);
        BComponent protoslots = new BComponent();
        BComponent protoslots1 = new BComponent();
        int ctrCount = 0;
        
        if (componentClass == null) {
            componentClass = loadClass(stringTable[2], false);
        }
	    // Collects the input points matching the proxy name lists, in the same order.
	    final Array ndArray = new Array(componentClass);
        BComponent proxycomplist = new BComponent();
        BComponent proxypointlist = new BComponent();
        int ndctrCount = 0;
        
        for (int i = 0; i < newDebugCompList.getSlotCount(); ++i) {
            final String compName = newDebugCompList.get(stringTable[0] + i).toString();
            // A name that resolves to something other than a BComponent throws ClassCastException
            // and ends the rebuild part way through.
            BComponent compHandle = (BComponent) BOrd.make(compName).relativizeToSession().resolve(this.lonSpyder).get();
            // The order of tests matters: a many-to-one NVI is watched through the NVs even if it
            // is also an input point.
            if (BUtilityClass.isManyToOneNVI(compHandle)) {
	            nvArray.add(compHandle);
                final String compPtName = newDebugPointList.get(stringTable[0] + i).toString();
                // The new lists are numbered from 0 by their own counter, so names that are
                // skipped leave no gaps.
                protoslots.add(stringTable[0] + ctrCount, BString.make(compName));
                protoslots1.add(stringTable[0] + ctrCount, BString.make(compPtName));
                ++ctrCount;
            }
            else if (compHandle instanceof BInputPoint) {
                ndArray.add(compHandle);
                final String compPtName2 = newDebugPointList.get(stringTable[0] + i).toString();
                proxycomplist.add(stringTable[0] + ndctrCount, BString.make(compName));
                proxypointlist.add(stringTable[0] + ndctrCount, BString.make(compPtName2));
                ++ndctrCount;
                BComponent proxycomplist1 = new BComponent();
                // These one-entry lists only serve AttachProxyPoints' equal-count check; their
                // slot uses the counter after it was incremented.
                proxycomplist1.add(stringTable[0] + ndctrCount, BString.make(compName));
                BComponent proxypointlist1 = new BComponent();
                proxypointlist1.add(stringTable[0] + ndctrCount, BString.make(compPtName2));
                BComponent[] compArray = new BComponent[1];
                compArray[0] = compHandle;
	            this.AttachProxyPoints(proxycomplist1, proxypointlist1, compArray);
            }
            else {
		        // A component that is neither kind is watched only when the name of its direct
		        // supertype matches.
		        final Type type = compHandle.getType();
		        final Type typesupertype = type.getSuperType();
		        final String typesupertypeName = typesupertype.getTypeName();
				
                if (typesupertypeName.equalsIgnoreCase(stringTable[17])) {
                    nvArray.add(compHandle);
	                final String compPtName3 = newDebugPointList.get(stringTable[0] + i).toString();
                    protoslots.add(stringTable[0] + ctrCount, BString.make(compName));
                    protoslots1.add(stringTable[0] + ctrCount, BString.make(compPtName3));
                    ++ctrCount;
                }
            }
        }
        // The NV lists are installed through CopyNewPointsToOldPoints, which stores copies of
        // them.
        if (protoslots.getSlotCount() > 0) {
			this.CopyNewPointsToOldPoints(protoslots, protoslots1, (BComponent[]) nvArray.trim(), mode);
        }
		else {
			BUtilityClass.LOG.trace(stringTable[21]);
        }
		
        // The proxy lists are stored as built, without copying; their proxies were already
        // attached inside the loop.
        if (proxycomplist.getSlotCount() > 0) {
            this.setProxyCompNames(proxycomplist);
            this.setProxyPointNames(proxypointlist);
            this.setProxyPoints((BComponent[])ndArray.trim());
        }
		else {
			BUtilityClass.LOG.trace(stringTable[16]);
        }
    }
    
    /**
     * Replaces the watched lists with the debugging mode's new ones. In order, it resolves the new
     * names against the application logic's blocks, removes proxies from previous proxy points
     * whose active mode ordinal is 0, 2, 5 or 9, and resets each previously watched property to 0
     * with null status. It then empties the old lists and, in mode 1, sorts the new points into
     * NV-watched and proxied lists. Mode 0 throws IllegalStateException, and any other mode leaves
     * the lists empty.
     */
    public void updateDebugPoints() {
        
		// DEBUGGER_STATUS decides how the loops below start and whether BUtilityClass.flag is
		// toggled.
		final boolean isRunningFromDebugger = BOnlineDebuggingMode.DEBUGGER_STATUS;
		
        BUtilityClass.LOG.trace(stringTable[18]);
		
        final int mode = this.debuggingMode.getModeOfDebugging();
        final BComponent newDebugCompList = this.debuggingMode.getNewDebugCompNames();

		// Resolved before the old lists are cleared. getCompReferences drops names it cannot find
		// and drops duplicates.
		this.NewDebugPoints = this.getCompReferences(newDebugCompList);
        final BComponent newDebugPointList = this.debuggingMode.getNewDebugPointNames();
        BUtilityClass.LOG.trace(stringTable[19] + mode);
        
		// Remove the proxies of the previous debug points
		BComponent[] oldProxyPoints = this.getProxyPoints();
        
		if (oldProxyPoints != null) {
			
			FunctionalBlockUIUtil.LOG.trace(stringTable[22] + oldProxyPoints.length);
			
			int counter = 0;
			int k = 0;
			// checkBound alternates between one bound test and one pass of the body. Starting at 1
			// makes the loop an ordinary for loop; starting at 0 runs the body for index 0 before
			// the first bound test.
			int checkBound;
			
			if (isRunningFromDebugger) {
				// Each update made while DEBUGGER_STATUS is set flips this shared static flag
				// once, and only when previous proxies exist.
				BUtilityClass.flag = !BUtilityClass.flag;
				
				checkBound = 0;
			}
			else {
				checkBound = 1;
			}
			
			while (true) {
				if (checkBound != 0) {
					if (k >= oldProxyPoints.length) {
						break;
					}
					checkBound = 0;
				}
				else {
					if (oldProxyPoints[k] != null && oldProxyPoints[k] instanceof BInputPoint) {
						final int activeMode = ((BInputPoint) oldProxyPoints[k]).getActiveMode().getOrdinal();
						// Only proxies in these active modes are removed. ProxyPoints itself is
						// replaced later, and only when the rebuild finds new input points.
						if (activeMode == 0 || activeMode == 2 || activeMode == 5 || activeMode == 9) {
							++counter;

							utilityClass.RemoveProxyToThePoint(oldProxyPoints[k]);
						}
					}
					++k;
					checkBound = 1;
				}
			}
			
			FunctionalBlockUIUtil.LOG.trace(stringTable[13] + counter);
		}
    	
		
		// Read before they are cleared below, so the reset works on the previous entries.
		BComponent compList = this.getOldDebugCompNames();
		BComponent pointList = this.getOldDebugPointNames();
		BComponent[] oldDebugPointList = this.getOldDebugPoints();
		
		if (oldDebugPointList != null) {
		
			int pointIndex = 0;
			int checkBound;
			
			if (isRunningFromDebugger) {
				
				checkBound = 0;
			}
			else {
				
				checkBound = 1;
			}
			
			while (true) {
				if (checkBound != 0) {
					if (pointIndex >= oldDebugPointList.length) {
						break;
					}
					checkBound = 0;
				}
				else {
					// Each previous point is matched to its list entries by ord, and every
					// matching entry's property is reset, so a component watched for several
					// properties has each one reset.
					if (oldDebugPointList[pointIndex] instanceof BHoneywellComponent) {
						
						int x = 0;
						int checkBound2 = isRunningFromDebugger ? 0 : 1;
						while (true) {
							if (checkBound2 != 0) {
								if (x >= compList.getSlotCount()) {
									break;
								}
								checkBound2 = 0;
							}
							else {
								final String compOrdName = oldDebugPointList[pointIndex].getNavOrd().relativizeToSession().toString();
								final String fullComponentName = BOrd.make(compList.get(stringTable[0] + x).toString()).relativizeToSession().toString();
								if (compOrdName.equalsIgnoreCase(fullComponentName)) {
									String propertyName = pointList.get(stringTable[0] + x).toString();
									
									BUtilityClass.LOG.trace(stringTable[15] + propertyName);
									
									final BComponent component = oldDebugPointList[pointIndex];
									// A fresh BStatusNumeric replaces the property value, leaving
									// it at 0 with null status.
									final BStatusNumeric bsn = new BStatusNumeric(0.0, BStatus.nullStatus);
									
									component.set(propertyName, bsn);
									
								}
								++x;
								checkBound2 = 1;
							}
						}
					}
					else if (oldDebugPointList[pointIndex] instanceof BInputPoint) {
						
						int x = 0;
						int checkBound2 = isRunningFromDebugger ? 0 : 1;
						while (true) {
							if (checkBound2 != 0) {
								if (x >= compList.getSlotCount()) {
									break;
								}
								checkBound2 = 0;
							}
							else {
								final String compOrdName = oldDebugPointList[pointIndex].getNavOrd().relativizeToSession().toString();
								final String fullComponentName = BOrd.make(compList.get(stringTable[0] + x).toString()).relativizeToSession().toString();
								if (compOrdName.equalsIgnoreCase(fullComponentName)) {
									// Input points are reset through their fallback, the same
									// place setValueOfProperty writes them.
									final BStatusNumeric fallback = ((BInputPoint) oldDebugPointList[pointIndex]).getFallback();
									fallback.setStatus(BStatus.nullStatus);
									fallback.setValue(0.0);
									
								}
								++x;
								checkBound2 = 1;
							}
						}
					}
					++pointIndex;
					checkBound = 1;
				}
			}
		}
		
        // Cleared in place before the mode-dependent rebuild. If the rebuild finds nothing, the
        // lists stay empty and the next write pass zeros the input NV.
        compList.removeAll();
        pointList.removeAll();
        
        this.setOldDebugCompNames(compList);
        this.setOldDebugPointNames(pointList);
        this.setOldDebugPoints(null);
        this.setModeOfDebugging(mode);
        
        switch (mode) {
            case 1: {
				
                BUtilityClass.LOG.trace(stringTable[14]);
				
                if (componentClass == null) {
                    componentClass = loadClass(stringTable[2], false);
                }
		        final Array nvArray = new Array(componentClass);
	            BComponent protoslots = new BComponent();
	            BComponent protoslots1 = new BComponent();
                int ctrCount = 0;
				
                if (componentClass == null) {
                    componentClass = loadClass(stringTable[2], false);
                }
		        final Array ndArray = new Array(componentClass);
	            BComponent proxycomplist = new BComponent();
	            BComponent proxypointlist = new BComponent();
                int ndctrCount = 0;
                
                int origin = 0;
                int checkBound;
				
				if (isRunningFromDebugger) {
					
					checkBound = 0;
				}
				else {
					
					checkBound = 1;
				}
				
                // Sort the new debug points into NV/extension points and proxied input points.
				
				while (true) {
					if (checkBound != 0) {
						if (origin >= this.NewDebugPoints.length) {
							break;
						}
						checkBound = 0;
					}
					else {
						// Unlike the startup rebuild, the supertype test below comes before the
						// BInputPoint test, so an input point with a matching supertype is watched
						// through the NVs and gets no proxy.
						if (BUtilityClass.isManyToOneNVI(this.NewDebugPoints[origin])) {
		                    nvArray.add(this.NewDebugPoints[origin]);
							int compListCount = 0;
							int checkBound2;
							
							if (isRunningFromDebugger) {
								
								checkBound2 = 0;
							}
							else {
								
								checkBound2 = 1;
							}
							
							while (true) {
								if (checkBound2 != 0) {
									if (compListCount >= newDebugCompList.getSlotCount()) {
										break;
									}
									checkBound2 = 0;
								}
								else {
									// Every entry of the new name list with this ord is added, so
									// one component can appear several times with different
									// properties. The stored name is the session-relative form.
									final String nviName = this.NewDebugPoints[origin].getNavOrd().relativizeToSession().toString();
									final String NewDebugCompListName = BOrd.make(newDebugCompList.get(stringTable[0] + compListCount).toString()).relativizeToSession().toString();
									if (nviName.equalsIgnoreCase(NewDebugCompListName)) {
	                                    protoslots.add(stringTable[0] + ctrCount, BString.make(NewDebugCompListName));
	                                    final String compandPoint2 = newDebugPointList.get(stringTable[0] + compListCount).toString();
	                                    protoslots1.add(stringTable[0] + ctrCount, BString.make(compandPoint2));
	                                    ++ctrCount;
									}
	                                ++compListCount;
	                                checkBound2 = 1;
								}
							}
						}
						
						
						else {
							
	                        final String classTypeofNewDebugCompListComponent = this.NewDebugPoints[origin].getType().getSuperType().getTypeName();
							
                            if (classTypeofNewDebugCompListComponent.equalsIgnoreCase(stringTable[17])) {
	                            nvArray.add(this.NewDebugPoints[origin]);
                                int compListCount2 = 0;
                                int checkBound2;
								
								if (isRunningFromDebugger) {
									
									checkBound2 = 0;
								}
								else {
									
									checkBound2 = 1;
								}
								while (true) {
									if (checkBound2 != 0) {
										if (compListCount2 >= newDebugCompList.getSlotCount()) {
											break;
										}
										checkBound2 = 0;
									}
									else {
										final String nviName = this.NewDebugPoints[origin].getNavOrd().relativizeToSession().toString();
										final String NewDebugCompListName = BOrd.make(newDebugCompList.get(stringTable[0] + compListCount2).toString()).relativizeToSession().toString();
										if (nviName.equalsIgnoreCase(NewDebugCompListName)) {
		                                    protoslots.add(stringTable[0] + ctrCount, BString.make(NewDebugCompListName));
									        final String compandPoint2 = newDebugPointList.get(stringTable[0] + compListCount2).toString();
                                            protoslots1.add(stringTable[0] + ctrCount, BString.make(compandPoint2));
		                                    ++ctrCount;
										}
		                                ++compListCount2;
		                                checkBound2 = 1;
									}
								}
	                        }
                            else if (this.NewDebugPoints[origin] instanceof BInputPoint) {
		                        ndArray.add(this.NewDebugPoints[origin]);
                                int compListCount3 = 0;
                                int checkBound2;
								
								if (isRunningFromDebugger) {
									
									checkBound2 = 0;
								}
								else {
									
									checkBound2 = 1;
								}
								while (true) {
									if (checkBound2 != 0) {
										if (compListCount3 >= newDebugCompList.getSlotCount()) {
											break;
										}
										checkBound2 = 0;
									}
									else {
										final String nviName = this.NewDebugPoints[origin].getNavOrd().relativizeToSession().toString();
										final String NewDebugCompListName = BOrd.make(newDebugCompList.get(stringTable[0] + compListCount3).toString()).relativizeToSession().toString();
										if (nviName.equalsIgnoreCase(NewDebugCompListName)) {
		                                    proxycomplist.add(stringTable[0] + ndctrCount, BString.make(NewDebugCompListName));
											final String compandPoint2 = newDebugPointList.get(stringTable[0] + compListCount3).toString();
		                                    proxypointlist.add(stringTable[0] + ndctrCount, BString.make(compandPoint2));
		                                    ++ndctrCount;
										}
		                                ++compListCount3;
		                                checkBound2 = 1;
									}
								}
									
	                        }
						}
						++origin;
						checkBound = 1;
					}
                    
				}
				// Copy CompList from one component list to the other component list
				
                if (protoslots.getSlotCount() > 0) {
					// Replaces the old lists with copies of what was collected, paired with the
					// NV-watched components.
					this.CopyNewPointsToOldPoints(protoslots, protoslots1, (BComponent[])nvArray.trim(), mode);
					
					if (isRunningFromDebugger) {
						BUtilityClass.LOG.trace(stringTable[21]);
					}
                }
				else {
					BUtilityClass.LOG.trace(stringTable[21]);
                }
                if (proxycomplist.getSlotCount() > 0) {
	                this.setProxyCompNames(proxycomplist);
                    this.setProxyPointNames(proxypointlist);
	                this.setProxyPoints((BComponent[])ndArray.trim());
                    
					// This will attach the proxy to the points
					
					this.AttachProxyPoints(proxycomplist, proxypointlist, (BComponent[])ndArray.trim());
					
                    if (!isRunningFromDebugger) {
                        break;
                    }
                }
				BUtilityClass.LOG.trace(stringTable[16]);
                break;
            }
            case 0: {
                // Mode 0 is rejected. Called from run, this exception reaches its catch block,
                // which cleans up the thread.
                throw new IllegalStateException(stringTable[20]);
            }
            default:
                break;
        }
    }
    
    /**
     * Installs copies of the given slot lists and a shallow clone of the point array as the old
     * lists, and sets the mode. The current list components are emptied first, even though the
     * copies then replace them. An empty compslots only logs and changes nothing. newPoints is not
     * checked against the lists, because setNviDebug and getAndSetNvoDebug match entries to points
     * by ord.
     */
    public void CopyNewPointsToOldPoints(final BComponent compslots, final BComponent pointslots, final BComponent[] newPoints, final int mode) {
        
		if (compslots.getSlotCount() > 0) {
		
            final BComponent oldDebugCompList = this.getOldDebugCompNames();
            final BComponent oldDebugNameList = this.getOldDebugPointNames();
            final BComponent[] oldDebugPoints = this.getOldDebugPoints();
            
            oldDebugCompList.removeAll();
            
            BComponent compslotscopy = (BComponent) compslots.newCopy();
            
            oldDebugNameList.removeAll();
            
            BComponent pointslotscopy = (BComponent) pointslots.newCopy();
            
            BComponent[] proxyPoints = new BComponent[compslots.getSlotCount()];
            
            BComponent[] tempComp = (BComponent[]) newPoints.clone();
            
            BUtilityClass.LOG.trace(stringTable[77] + tempComp.length);
            this.setOldDebugCompNames(compslotscopy);
            this.setOldDebugPointNames(pointslotscopy);
            this.setOldDebugPoints(tempComp);
            this.setModeOfDebugging(mode);
        }
		else {
			BUtilityClass.LOG.trace(stringTable[76]);
		}
    }
    
    /**
     * Logs the new name lists and NewDebugPoints at trace level. Entries are fetched by index
     * names 0 to count - 1 next to the real slot names, which assumes the slots are numbered from
     * 0 without gaps.
     */
    public void printNewDebugPoints() {
        final BComponent clist = this.debuggingMode.getNewDebugCompNames();
        final BComponent plist = this.debuggingMode.getNewDebugPointNames();
        final BComponent[] pointList = this.NewDebugPoints;
        BUtilityClass.LOG.trace(stringTable[43]);
        BUtilityClass.LOG.trace(stringTable[48]);
        if (clist.getSlotCount() > 0) {
            final Slot[] cv = clist.getSlotsArray();
            BUtilityClass.LOG.trace(stringTable[46] + cv.length);
            for (int i = 0; i < cv.length; ++i) {
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + cv[i].getName());
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + clist.get(stringTable[0] + i).toString());
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + plist.get(stringTable[0] + i).toString());
            }
        }
		else {
			BUtilityClass.LOG.trace(stringTable[47]);
        }
        if (pointList != null && pointList.length > 0) {
            BUtilityClass.LOG.trace(stringTable[42] + pointList.length);
            for (int i = 0; i < pointList.length; ++i) {
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + pointList[i].getName());
            }
            BUtilityClass.LOG.trace(stringTable[43]);
        }
		else {
			BUtilityClass.LOG.trace(stringTable[45]);
        }
    }
    
    /**
     * Logs the old lists and OldDebugPoints in the same way as printNewDebugPoints.
     */
    public void printOldDebugPoints() {
        final BComponent clist = this.getOldDebugCompNames();
        final BComponent plist = this.getOldDebugPointNames();
        final BComponent[] pointList = this.getOldDebugPoints();
        BUtilityClass.LOG.trace(stringTable[43]);
        BUtilityClass.LOG.trace(stringTable[98]);
        if (clist.getSlotCount() > 0) {
            final Slot[] cv = clist.getSlotsArray();
            BUtilityClass.LOG.trace(stringTable[94] + cv.length);
            for (int i = 0; i < cv.length; ++i) {
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + cv[i].getName());
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + clist.get(stringTable[0] + i).toString());
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + plist.get(stringTable[0] + i).toString());
            }
        }
		else {
			BUtilityClass.LOG.trace(stringTable[97]);
        }
        if (pointList != null && pointList.length > 0) {
            BUtilityClass.LOG.trace(stringTable[96] + pointList.length);
            for (int i = 0; i < pointList.length; ++i) {
                BUtilityClass.LOG.trace(stringTable[44] + i + ':' + pointList[i].getName());
            }
            BUtilityClass.LOG.trace(stringTable[43]);
        }
		else
			BUtilityClass.LOG.trace(stringTable[95]);
    }
    
    /**
     * Maps each name in clist to the first block of the application logic whose session-relative
     * ord matches it, ignoring case. A name that was already matched is skipped before searching,
     * so the result has no duplicates and keeps clist order, and names with no block are dropped.
     * For example, names A, B, A, C with no block for C give A, B. With no blocks at all the
     * result is empty.
     */
    public BComponent[] getCompReferences(final BComponent clist) {
        Array compRefs = null;
        final BApplicationLogic application = (BApplicationLogic) this.lonSpyder.get(stringTable[5]);
        final BComponent[] pointList = application.getListOfBlocksInLogic();
        
        if (componentClass == null) {
            componentClass = loadClass(stringTable[2], false);
        }
		compRefs = new Array(componentClass);
        
		final Slot[] clistSlots = clist.getSlotsArray();
        if (pointList.length > 0) {
			for (int i = 0; i < clistSlots.length; ++i) {
				BUtilityClass.LOG.trace(stringTable[3] + clist.get(stringTable[0] + i).toString());
				final String clistName = BOrd.make(clist.get(stringTable[0] + i).toString()).relativizeToSession().toString();
				
				boolean bPresent = false;
				for (int ndx = 0; ndx < compRefs.size(); ++ndx) {
					// Components already collected are compared by their own ord, relativized the
					// same way as the list name.
					final String name = ((BComponent) compRefs.get(ndx)).getNavOrd().toString();
					final String comparisonName = BOrd.make(name).relativizeToSession().toString();
					BUtilityClass.LOG.trace(stringTable[8] + comparisonName);
					if (comparisonName.equalsIgnoreCase(clistName)) {
						bPresent = true;
						break;
					}
				}
				// Only unmatched names search the block list, which stops at the first hit.
				if (!bPresent) {
					BUtilityClass.LOG.trace(stringTable[6]);
					for (int j = 0; j < pointList.length; ++j) {
						final String listComp = pointList[j].getNavOrd().toString();
						final String listCompName = BOrd.make(listComp).relativizeToSession().toString();
						BUtilityClass.LOG.trace(stringTable[4] + listCompName);
						if (listCompName.equalsIgnoreCase(clistName)) {
                            compRefs.add(pointList[j]);
							BUtilityClass.LOG.trace(stringTable[7] + pointList[j].getName());
							break;
						}
					}
				}
			}
		}
		else {
			BUtilityClass.LOG.trace(stringTable[1]);
        }
		
		return (BComponent[]) compRefs.trim();
    }
    
    public BComponent[] getOldDebugPoints() {
        return this.OldDebugPoints;
    }
    
    public void setOldDebugPoints(final BComponent[] oldDebugPoints) {
        this.OldDebugPoints = oldDebugPoints;
    }
    
    /**
     * Logs every proxy's ord on each call, including the call made on every read pass in run.
     */
    public BComponent[] getProxyPoints() {
        if (this.ProxyPoints != null) {
            BUtilityClass.LOG.trace(stringTable[10] + this.ProxyPoints.length);
            for (int i = 0; i < this.ProxyPoints.length; ++i) {
                BUtilityClass.LOG.trace(stringTable[11] + i + stringTable[9] + this.ProxyPoints[i].getNavOrd());
            }
        }
		else {
			BUtilityClass.LOG.trace(stringTable[12]);
        }
        return this.ProxyPoints;
    }
    
    /**
     * Stores the array reference itself. A null array is allowed and is logged.
     */
    public void setProxyPoints(final BComponent[] ProxyPointsList) {
        this.ProxyPoints = ProxyPointsList;
        if (this.ProxyPoints != null) {
            BUtilityClass.LOG.trace(stringTable[79] + this.ProxyPoints.length);
            for (int i = 0; i < this.ProxyPoints.length; ++i) {
                BUtilityClass.LOG.trace(stringTable[78] + i + stringTable[9] + this.ProxyPoints[i].getNavOrd());
            }
        }
		else {
			BUtilityClass.LOG.trace(stringTable[80]);
        }
    }
	
	/**
	 * Removes the proxy from every non-null BControlPoint in proxiesArray; the counter only feeds
	 * the log. A null array does nothing.
	 */
	public void RemoveProxyPoints(BComponent proxycomplist, BComponent proxypointlist, BComponent[] proxiesArray) {
        
		if (proxiesArray != null) {
            FunctionalBlockUIUtil.LOG.trace(stringTable[100] + proxiesArray.length);

            int counter = 0;
			for (int i = 0; i < proxiesArray.length; ++i) {
				if (proxiesArray[i] != null && proxiesArray[i] instanceof BControlPoint) {
					
					++counter;

                    utilityClass.RemoveProxyToThePoint(proxiesArray[i]);
				}
			}
			
            FunctionalBlockUIUtil.LOG.trace(stringTable[99] + counter);

        }
	}
	
	/**
	 * Attaches a proxy to each BInputPoint in proxiesArray, but only when both name lists exist
	 * and have equal slot counts; otherwise it only logs. Before attaching, an input with point
	 * type ordinal 2, a value slot whose status has bit 32 clear and an inout target slot gets a
	 * forced read. A failure in that read is logged, and the proxy is still attached.
	 */
	public void AttachProxyPoints(BComponent proxycomplist, BComponent proxypointlist, BComponent[] proxiesArray) {
    
		BUtilityClass.LOG.trace(stringTable[74]);
        if(null != proxycomplist) {
            BUtilityClass.LOG.trace(stringTable[70] + proxycomplist.getSlotCount());
            if(null != proxypointlist) {
                BUtilityClass.LOG.trace(stringTable[67] + proxypointlist.getSlotCount());
                if(proxycomplist.getSlotCount() == proxypointlist.getSlotCount()) {
                    BUtilityClass.LOG.trace(stringTable[71] + proxiesArray.length);
                    for(int i = 0 ; i < proxiesArray.length ; i++) {
                        if(proxiesArray[i] instanceof BInputPoint) {
                            try {
                                final BApplicationLogic application = (BApplicationLogic) this.lonSpyder.get(stringTable[5]);
                                final BIResourceManager manageResources = application.getResourceManagerObject();
                                final BInputPoint iplink = (BInputPoint)proxiesArray[i];
                                if(iplink.getPointType().getOrdinal() == 2) {
	                                final BStatusNumeric bsn = ((BStatusNumeric)iplink.get(stringTable[75]));
	                                if(!bsn.getStatus().getBit(32)) {
		                                Slot targetProp = iplink.getSlot(stringTable[75]);
		                                if(targetProp != null && BUtilityClass.isTargetSlotInout(iplink, targetProp, manageResources)) {
			                                iplink.forceRead(lonSpyder);
		                                }
                                    }
                                }
                            } catch (Exception e) {
                                BUtilityClass.LOG.trace(stringTable[69]);
                                e.printStackTrace();
                            }
                            // Runs after the try block, so a failed forced read does not prevent
                            // attaching.
                            BUtilityClass.attachProxyPoint((BInputPoint)proxiesArray[i], lonSpyder);
                        }
						else {
                            FunctionalBlockUIUtil.LOG.message(stringTable[73]);
                        }
                    }
                }
				else {
					BUtilityClass.LOG.trace(stringTable[68]);
				}
            }
			else {
				BUtilityClass.LOG.trace(stringTable[72]);
            }
        }
		else {
		BUtilityClass.LOG.trace(stringTable[66]);
		}
	}
	
    /**
     * Sets the flag that run's loop checks on each pass. false stops the loop after the current
     * pass and true keeps it going, which is the default.
     */
    public void runOnlineDebugging(final boolean dbgMode) {
        this.running = dbgMode;
    }
    
    /**
     * Resets every field. lastState -1 differs from 4, so a read pass that comes before any write
     * pass may already rotate; initialized true skips the ID check on the first read.
     */
    private final void initializeDefaults() {
        this.NewDebugPoints = null;
        this.OldDebugPoints = null;
        this.ProxyPoints = null;
        this.lonSpyder = null;
        this.debuggingMode = null;
        this.utilityClass = new BUtilityClass();
        this.lastState = -1;
        this.savedStart = 0;
        this.savedEnd = 0;
        this.currentIndex = 0;
        // endIndex starts at one full window, but the write pass recomputes it.
        this.endIndex = BOnlineDebuggingMode.DEBUG_POINTS_WRITE_SIZE;
        this.initialized = true;
        this.running = true;
        if (pendingNameClass == null) {
            pendingNameClass = loadClass(stringTable[101], false);
        }
        this.pendingNames = new Array(pendingNameClass);
    }

    /**
     * Returns the TYPE registered in the static block below.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE;

    // Loads the named class; unless simple is set, its component type is returned
    static Class loadClass(String s, boolean simple)
    {
        try
        {
            Class c = Class.forName(s);
            return simple ? c : c.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            // ClassNotFoundException becomes NoClassDefFoundError carrying only the message, so
            // callers get an unchecked error.
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    static
    {
        // Loads this component's class once through loadClass, caches it in typeClass and
        // registers it with Sys.loadType to obtain TYPE.
        Class c = typeClass;
        if(c == null)
            c = typeClass = loadClass(xorToString(xorToChars("")), false);
        TYPE = Sys.loadType(c);
    }

    // First decoding step: a single-character string has its character flipped
    private static char[] xorToChars(String x)
    {
        char ac[] = x.toCharArray();
        if(ac.length < 2)
        {
            ac[0] ^= 0x64;
        }

        return ac;
    }

    /**
     * Changes each character in place with one of five XOR keys chosen by its position modulo 5,
     * then interns the result so equal strings share one instance.
     */
    private static String xorToString(char ac[])
    {
        for(int i = 0; i < ac.length; i++)
        {
            switch(i % 5)
            {
            case 0:
                ac[i] ^= 0x60;
                break;

            case 1:
                ac[i] ^= 0x42;
                break;

            case 2:
                ac[i] ^= 0x14;
                break;

            case 3:
                ac[i] ^= 0x46;
                break;

            default:
                ac[i] ^= 0x64;
                break;
            }
        }

        return (new String(ac)).intern();
    }

    /**
     * Holds the texts used as log messages, slot-name prefixes, slot names and facet keys,
     * addressed by fixed index. Adding or removing an entry shifts every later index used in this
     * class.
     */
    private static final String stringTable[] = {xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars(""))};
}
