/*
 * Runs a job that loads a virtual device's application logic from its bog file, or creates fresh
 * logic when no file exists, and mounts it on the device component. loadControlProgram does the
 * work only when logic is not yet loaded and the device is not in a library: it tags the device
 * with a temporary marker property, reads or builds the logic, copies it onto the device,
 * initializes it and syncs device details. A finally block restores the modified flag, removes the
 * marker, runs the logic restorer and refreshes terminal details. When logic is already loaded, or
 * flowFlag is non-zero after loading, NI flags are restored on the mounted logic instead.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.restorer.BAppLogicRestorer;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.io.File;

import javax.baja.job.BSimpleJob;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLoadJob extends  BSimpleJob {
public static final Type TYPE;
	
	/**
	 * Dereferenced in loadControlProgram without a null check, so it must be set through the
	 * device-taking constructor before run.
	 */
	private ISpyderDevice device;
	private static final String[] encodedStrings = {
	    decodeString(xorDecodeChars("")),
	    decodeString(xorDecodeChars("")),
	    decodeString(xorDecodeChars("")),
	    decodeString(xorDecodeChars("")),
	    decodeString(xorDecodeChars("")),
	    decodeString(xorDecodeChars("")),
	    decodeString(xorDecodeChars("")),
	 };

	static
	{
	   final Class c = BLoadJob.typeClass;
	   TYPE = Sys.loadType((c == null) ? BLoadJob.typeClass = loadClass(decodeString(xorDecodeChars("")), false) : c);
	}
	static Class typeClass;
	static Class loadClass(final String className, final boolean nominal) {
	   Class c;
	   try {
	      c = Class.forName(className);
	      if(!nominal) {
	         c = c.getComponentType();
	      }
	   }
	   catch(ClassNotFoundException cnf) {
	      throw new NoClassDefFoundError(cnf.getMessage());
	   }
	   return c;
	}
	// Strings shorter than two characters get their first character XORed with an extra key
	private static char[] xorDecodeChars(String in) {
	   char[] xs = in.toCharArray();
	   int length;
	   do {
	      length = xs.length;
	      if(length >= 2) return xs;
	   } while(length == 0);
	   xs[0] ^= 28;
	   return xs;
	}
	private static String decodeString(final char[] text) {
	   int n = 0;
	   do {
	      final char xorArg;
	      int switchArg = n % 5;
	      switch(switchArg) {
	         case 0: xorArg = 125; break;
	         case 1: xorArg = 82; break;
	         case 2: xorArg = 112; break;
	         case 3: xorArg = 116; break;
	         default: xorArg = 28; break;
	      }
	      text[n] = (char)((int)(text[n]) ^ xorArg);
	      n++;
	   } while(n < text.length);
	   return new String(text).intern();
	}

	
	
	/**
     * Returns the type of this job.
     */
	public Type getType() { return TYPE; }
	
	
	/**
	 * Any exception inside the loading block is swallowed, so the job's state does not reflect a
	 * failed load.
	 */
	public void run(Context cx) throws Exception
	{
		loadControlProgram();
	}
	
	public void loadControlProgram() {
    	BComponent c_device = ((BComponent)device);
	    BApplicationLogic apLogic = null;
	    if(!device.getLogicLoaded() && (!VirtualSupport.isInLibrary(c_device)))
    	{
			// Kept so the finally block can put the modified flag back after loading changes it.
			int modFlag = device.getModifiedFlag();
	    	try {
	    	    // Marker property kept on the device while its logic is being loaded
	    		if(c_device.get(encodedStrings[3])==null)
	    			c_device.add(encodedStrings[3],BBoolean.TRUE, 2);
	    		setProgress(10);
	    	    File load = VirtualSupport.getXL10VirtualFile(device.getVirtualFileName());
	    	    // Returning here still runs the finally block but skips the NI-flag restore and
	    	    // the final progress of 100.
	    	    if(load == null){
	    			return;
	    		}
	    	    setProgress(20);
	    		if (!load.exists()) {
	    			// When no file exists, fresh logic is built only if the device has no logic
	    			// slot yet; otherwise the existing logic is just marked loaded and apLogic
	    			// stays null, ending the load early.
	    			if(c_device.get(encodedStrings[2])==null) {
	    				apLogic = BDeviceUtil.getFreshLogic(device);
	    				((ISpyderDevice)c_device).setLogicLoaded(true);
	    			}
	    			else {
	    			    ((ISpyderDevice)c_device).setLogicLoaded(true);
	    			}
	    		}
	    		else{
	    			setProgress(30);
	    	    	apLogic = loadLogicFromFile(load);
	    		}

	    	    if(apLogic !=null){

	    	    	setProgress(40);
	    	    	// An existing logic slot is removed so the loaded logic replaces it.
	    	    	if(c_device.get(encodedStrings[2])!=null)
	    	    		c_device.remove(encodedStrings[2]);

	    	    	setProgress(50);
	    			BAppLogicRestorer.fixDataRecoveryLoadError(apLogic);
	    			setProgress(65);

	    			// After the removal above the slot is empty, so this branch mounts the new
	    			// logic.
	    			if(c_device.get(encodedStrings[2])==null){

    					if(c_device.get(encodedStrings[3])== null)
	    				    c_device.add(encodedStrings[3],BBoolean.TRUE, 2);

	    				BComponent deviceParent = (BComponent)c_device.getParent();
	    				Slot nativeLogicSlot = deviceParent.getSlot(c_device.getName());
	    				int nativeLogicFlag = deviceParent.getFlags(nativeLogicSlot);
	    				// Sets bit 0x10000 on the device's own slot in its parent while the copy
	    				// runs.
	    				deviceParent.setFlags(nativeLogicSlot, nativeLogicFlag | 0x10000);

	    				String nativeLogicName = encodedStrings[2];
	    				// Copies the logic into the device under the logic slot name; the current
	    				// mark is then cleared.
	    				new Mark(apLogic, nativeLogicName).copyTo(c_device, null);
	    				Mark.setCurrent(null);
	    				String appName = encodedStrings[2];
	    				Slot slot = c_device.getSlot(appName);
	    				// 65538 is 0x10000 | 0x2, the bit also set on the parent slot combined
	    				// with the 2 used for the marker property.
	    				int flags = 65538;
	    				c_device.setFlags(slot, flags);
	    				int nLogicFlag = deviceParent.getFlags(nativeLogicSlot);
	    				deviceParent.setFlags(nativeLogicSlot, nLogicFlag);
	    			}
	    			setProgress(75);
    				// Read back from the device because the copy is a separate component from the
    				// one loaded from the file.
    				apLogic = (BApplicationLogic) c_device.get(encodedStrings[2]);
    				device.initializeLogic(apLogic);

	    			setProgress(80);
	    			((ISpyderDevice)c_device).acquireTempSubscription(apLogic);

	    			device.syncDeviceDetails(device,apLogic);

	    			((ISpyderDevice)c_device).setLogicLoaded(true);

	    			// This slot is removed from the loaded logic after the device has been
	    			// initialized from it.
	    			if(apLogic.get(encodedStrings[4])!=null)
	    				apLogic.remove(encodedStrings[4]);
	    			setProgress(90);
	    	    }
	    	    else{
	    	       return;
	    	    }
	      	}catch (Exception e) {
	           // failures are ignored; cleanup runs in finally
	      	}
	    	finally {

	    		device.setModifiedFlag(modFlag);
	    		if(c_device.get(encodedStrings[3])!= null)
	            	c_device.remove(encodedStrings[3]);
	    		try
	    		{
	    			// apLogic is restored only when loading got far enough to produce it, and
	    			// restorer failures are only trace-logged.
	    			if(apLogic !=null){
	    				BAppLogicRestorer fixer = new BAppLogicRestorer();
	    				fixer.restore(apLogic);
	    			    apLogic=null;
	    			}

	    		} catch (Exception e)
	    		{
	    			BUtilityClass.LOG.trace(encodedStrings[1], e);
	    		}
	    		String d_status = device.getDownloadStatus().getString();
	    		// Terminal details are refreshed and the folder synced only when the download
	    		// status matches none of the three listed values.
	    		if(!((d_status.equals(encodedStrings[5]))|| (d_status.equals(encodedStrings[6])) || (d_status.equals(encodedStrings[0])))){
	    			device.getTerminalDetails().updatePointDetails();
	    			try
	    			{
	    				device.getSylkTIFolder().syncToCP_NIFolder();
	    			}
	    			catch (RuntimeException e) {

	    				BUtilityClass.LOG.warning(e.getMessage());
	    			}

	    			device.getTerminalDetails().updateSylkTIInfoFacetsToIO();
	    		}
	    		 //release free space left on heap from unwanted objects
	    		System.gc();
	    	}
	    	// With flowFlag zero the job ends here at 100 and skips the NI-flag restore below.
	    	if(BSylkIODevice.flowFlag ==0){
	    		setProgress(100);
	    		return;
	    	}

		}

    	 // Also reached directly when logic was already loaded on entry, so the NI flags are
    	 // restored on every run where logic is loaded outside a library, except when flowFlag is
    	 // zero after a fresh load.
    	 if(device.getLogicLoaded() && (!VirtualSupport.isInLibrary(c_device)))
    	 {
    		 BAppLogicRestorer fixer = new BAppLogicRestorer();
    		 BApplicationLogic bAppLogic = (BApplicationLogic)c_device.get(encodedStrings[2]);
    		 fixer.restoreNIFlags(bAppLogic);
    	 }
    	setProgress(100);
	}
	
	/**
	 * This method instantiates the logic from the given file.
	 */
	private static final BApplicationLogic loadLogicFromFile(File logicFile) throws Exception
	{
		BApplicationLogic appLogic = null;
		// Returns null for a null or missing file, or when the parsed component is not application
		// logic.
		if(logicFile != null && logicFile.exists())
		{
			BIXL10VirtualParent bVirtualParentComponent = VirtualSupport.getComponentFromBog(logicFile);
			if ((bVirtualParentComponent != null) && ((bVirtualParentComponent instanceof BApplicationLogic))) {
				appLogic = (BApplicationLogic)bVirtualParentComponent;
			}
			else {
				return null;
			}
		}
		return appLogic;
	}
	private final void resetState()
	{
	   device=null;
	}
	
   /**
     * Default constructor.
     */
	public BLoadJob() { 
	   resetState();
	}
	
	
   /**
     * This constructor takes the device whose logic is loaded.
     */
	public BLoadJob(ISpyderDevice device) { 
	   resetState();
	   this.device=device;
	}
}
