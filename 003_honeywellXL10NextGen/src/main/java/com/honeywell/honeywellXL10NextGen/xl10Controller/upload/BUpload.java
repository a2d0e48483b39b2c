/*
 * Abstract component that uploads a controller's configuration into application logic and undoes
 * its changes if anything throws. uploadCnfg first binds to the device through initialize, saves
 * the current controller model and compile status, and reads the wanted model, firmware model and
 * GUID from the device. It then either keeps the existing logic (quick upload, or the static
 * useExistingLogic flag) or detaches it in favour of fresh logic, and hands off to the subclass's
 * uploadFromController. After validation it stores the GUID and splits the application category
 * value into category and feature bytes. The static map helpers give subclasses a shared layout
 * for the PVID and slot-name maps they fill while reading.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidator;

import java.util.Map;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Spyder upload abstract class.
 */

public abstract class BUpload
    extends BComponent
    implements BIUpload

   {

   /**
    * Logic found on the device at initialize; kept as the object to put back if the upload throws.
    */
   BIApplication applicationLogic;
   ISpyderUpload spyderUpload;
   /**
    * Logic that receives the uploaded data: either fresh logic or the very same object as
    * applicationLogic.
    */
   BIApplication newLogic;

   public Type getType() { return TYPE; }
 
   
   /**
    * Intialise Spyderupload Object.
    * @param handle BDevice object
    */
   
   public void initialize(BDevice handle)
      {
         try
         {
			// If the device does not implement ISpyderUpload the cast throws; the catch below only
			// prints it, so the fields keep their earlier values.
			spyderUpload = (ISpyderUpload)handle;
			// Index 0 of encodedStrings is used throughout as the device slot name that holds the
			// application logic.
			applicationLogic = (BIApplication)((BComponent)spyderUpload).get(encodedStrings[0]);
			if (applicationLogic == null)
	         {// no application logic on the device
	         	BUtilityClass.LOG.trace(encodedStrings[1]);
	         }
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
      } 

   /**
    * Uploads the configuration from the controller into the application logic.
    */
   public int uploadCnfg(BDevice handle,ObjectSubscriber os)
      {
         String controllerModel = null;
         String controllerGUID = null;
         int compStatus = -1;
         try
         {
            initialize(handle);
            // Saved before anything is changed so the catch block can restore the model.
            controllerModel = ((ISpyderDevice)spyderUpload).getControllerModel();//need for uplaod back to old state
            
            // Saved for the same reason; the catch block writes it back with setCompileStatus.
            compStatus = ((BApplicationLogic) applicationLogic).getCompileStatus(null); //need for uplaod back to old state
            
            String controllerModelWanted = spyderUpload.readControllerModelFromDevice();

            int actualFwModel = ((ISpyderDevice)spyderUpload).readDeviceFwModel();
            

			// objModelInfo is only set here, so getModelInfo and the subclass file readers depend
			// on uploadCnfg having reached this point.
			objModelInfo = ((ISpyderDevice)spyderUpload).getModelInfo(controllerModelWanted,actualFwModel);
			((ISpyderDevice)spyderUpload).setFwModelReadFromDevice(actualFwModel);
         	applicationLogic.setControllerModel(controllerModelWanted);

			controllerGUID = spyderUpload.getGUIDFromController(controllerModelWanted,false);
    	StringBuffer sb = new StringBuffer(controllerGUID);
    		// Each insert shifts later indexes by one, so 8, 13, 18 and 23 give an 8-4-4-4-12
    		// layout: "0123456789abcdef0123456789abcdef" becomes
    		// "01234567-89ab-cdef-0123-456789abcdef". A value shorter than 23 characters throws
    		// here and goes to the catch-block restore.
    		controllerGUID = sb.insert(8, '-').insert(13, '-').insert(18, '-').insert(23, '-').toString();
    		if (controllerGUID == null)
            {
               return -1;
            }
           
            // Full upload: the old logic slot is removed and the TI folder emptied, but the
            // removed logic stays referenced by applicationLogic for restore.
            if(!spyderUpload.getQuickUploadFlag())
            {
               newLogic = BDeviceUtil.getFreshLogic((ISpyderDevice)spyderUpload);
               newLogic.setControllerModel(((ISpyderDevice)spyderUpload).getControllerModel());

               ((BComponent)spyderUpload).remove(encodedStrings[0]);
               BSylkTIFolder temp = ((ISpyderDevice)spyderUpload).getSylkTIFolder();
               if(temp != null)
               {
            	   temp.removeAll();
               }
               // useExistingLogic is static, so it is shared by every upload instance; when set,
               // the detached old logic is still the target.
               if(useExistingLogic)//using existing logic
               {
            	   newLogic = applicationLogic;
               }
            }
            else
            {
               newLogic = applicationLogic;
            }

            // Load configuration structures                  
            spyderUpload.loadNewModel(applicationLogic,newLogic,os);
   

			// A non-success code is turned into an exception so that it reaches the catch block
			// and triggers the restore steps.
			int rc = uploadFromController(newLogic);
            if (rc  != ERR_SUCCESS)
               throw new LocalizableRuntimeException(getType().getModule().getModuleName(),encodedStrings[4]);
			    
            // A null validator ends the upload with -1; the catch-block restore runs only when an
            // exception is thrown.
            BSpyderValidator sv = ((BApplicationLogic)newLogic).getResourceManagerObject().getValidator()
                    .validateLogic(newLogic,controllerModelWanted,null,1,actualFwModel);
             
			
			if (sv == null)
			{
				BUtilityClass.LOG.trace(encodedStrings[6]);
				return -1;	
			}

            String tmpStr = spyderUpload.getAppCatagoryFromAppVersionNew(controllerModelWanted);

            newLogic.setNIuuid(null,controllerGUID);
			((ISpyderDownload)spyderUpload).setLastGUID(controllerGUID);
			// The category text is parsed as a decimal int; the low byte is the category and the
			// next byte the features, so 770 (0x0302) gives category 2 and features 3. A
			// non-numeric value throws NumberFormatException and is restored like any other
			// failure.
			int temp = Integer.parseInt(tmpStr);
			
			int appCategory  = temp & 0xFF;
			int appFeatures  = (temp>>>8 ) & 0xFF;
			((ISpyderDevice)spyderUpload).setAppLogicCategory(appCategory);
			((ISpyderDevice)spyderUpload).setAppLogicFeatures(appFeatures);
			((ISpyderDevice)spyderUpload).setDeviceTemplate(appCategory, appFeatures);
			
            if (newLogic == null)
            {
            	BUtilityClass.LOG.trace(encodedStrings[5]);
            }

            // Resource initialisation runs only for full uploads, matching the fresh logic created
            // above.
            if(!spyderUpload.getQuickUploadFlag())
            {
               BDeviceUtil.doInitializeResource((ISpyderDevice) spyderUpload, newLogic,sv);
            }
            return 0;
            
         }
         catch (Exception e)
         {
		   ((ISpyderUpload)handle).setBusyFlagAction(BBoolean.FALSE);
            // Restore order: drop the partly built logic slot, re-add the original logic if the
            // slot is now empty, then put back compile status and model before notifying the
            // device.
            if((newLogic != null) && (((BComponent)spyderUpload).getSlot(encodedStrings[0]).asProperty()) != null)
            {
               ((BComponent)spyderUpload).remove(encodedStrings[0]);//remove logic
            }
            newLogic = null;
            // The original logic is re-added with flags value 2 under the same slot name.
            if(((BComponent)spyderUpload).getSlot(encodedStrings[0]) == null)
            {
               ((BComponent)spyderUpload).add(encodedStrings[0],(BValue)applicationLogic, 2, null);//restore logic
            }
            ((BApplicationLogic)applicationLogic).setCompileStatus(null, compStatus);
			((BApplicationLogic)applicationLogic).setControllerModel(controllerModel);//restore controllerModel
            spyderUpload.handleUploadFailure();
            
            // The failure is always rethrown, carrying only the original exception's message.
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),e.getMessage());
         }
      }
   
   /**
    * Subclasses read the device stores into the given logic and return ERR_SUCCESS (0) on success;
    * any other value aborts uploadCnfg.
    */
   public abstract int uploadFromController(BIApplication logic);
   
   
   /**
    * Key is the PVID in decimal text and the value is a Vector of names, so one PVID can feed
    * several slots: calls with (5,"a") then (5,"b") leave "5" mapped to [a, b]. Repeated names are
    * appended again, not merged.
    */
   public static void updateInputMap(Map map, int iPVID, String name)
      {
          String key = new String(BInteger.make(iPVID).toString());
          Vector vTemp = (Vector) map.get(key);
          if (vTemp == null)
          {
             vTemp = new Vector();
             BUtilityClass.LOG.trace(encodedStrings[3]);
             
          }
          vTemp.add(name);
          BUtilityClass.LOG.trace(encodedStrings[2] + name + " " + key);
          map.put(key, vTemp);
      }
     /**
	  * Updates output map.
	  */
     public static void updateOutputMap(Map map, int iPVID, String name)
     {
         // The reverse layout: name to PVID text. A later call with the same name overwrites the
         // earlier PVID.
         map.put(name, Integer.toString(iPVID));
     }
     
     /**
	  * Updates in out map.
	  */
     public static void updateInOutMap(Map map, int iPVID, String name)
     {
         // In-out maps share the output map layout.
         updateOutputMap(map,iPVID,name);
     }
     public static String createInMapValue(String sectionName, String objName)
     {
         return buildMapKey(sectionName,objName);
     }
     public static String createOutMapKey(String sectionName, String objName)
     {
         return buildMapKey(sectionName,objName);
     }
     public static String createInOutMapKey(String sectionName, String objName)
     {
         return buildMapKey(sectionName,objName);
     }
     /**
      * Length-prefixed key, e.g. ("AI","x") gives "2:AI:x"; the prefix lets a reader find where
      * the section name ends even if it contains a colon.
      */
     private final static String buildMapKey(String sectionName, String objName)
      {
         return new StringBuffer().append(sectionName.length())
                                  .append(':')
                                  .append(sectionName)
                                  .append(':')
                                  .append(objName)
                                  .toString();
      } 
     public ModelInfo getModelInfo()
     {
		return objModelInfo;
	 }
   
   /**
    * Loads a class by name.
    * <p>If retType is false, the component type of the loaded
    * array class is returned.</p>
    */          
   static Class loadClass(String classname,boolean retType)
      {
    	  try
          {
              // Class.forName also initialises the class; with retType false the result is the
              // array component type, which is null for a non-array class.
              Class retClass = Class.forName(classname);
              if (retType) return retClass;

              return retClass.getComponentType();
          }
          catch(ClassNotFoundException e) 
          {
              String msg = e.getMessage();
              // A missing class is rethrown as an Error, so during static initialisation it fails
              // type loading.
              throw new NoClassDefFoundError(msg);         
          }         
      }
   
   /**
    * Intilaises properties with default values .
    */
   private final void resetState()
   {
      // ERR_SUCCESS is an instance field set to 0 here; subclasses return and compare against it.
      ERR_SUCCESS= 0;
 	  objNetworkUpload = null;
 	  objModelInfo = null;
   }
   
   /**
    * Constructor
    */
   public BUpload()
   {
   	// Runs on every construction, so each instance starts without model info or network upload.
   	resetState();
   }   
   
   protected INetworkUpload objNetworkUpload;
   protected ModelInfo objModelInfo;
   /**
    * Caches the resolved class between the static initialiser's check and Sys.loadType.
    */
   static Class loadedClass;
   protected int ERR_SUCCESS;
/**
 * Static and public, so one setting applies to every upload instance; BUploadCC1 reads it too.
 */
public static boolean useExistingLogic;
// Only a single character string gets its character masked; an empty one never leaves the loop.
private static char[] decodeChars(String encodedString){
	 char[] encodedChars = encodedString.toCharArray();
	 int length;
	 do
	 {
       length = encodedChars.length;
       if (length >= 2)
       {
          return encodedChars;
       }
    }
	 while (length == 0);
	 encodedChars[0] = (char)(encodedChars[0] ^ 0x11);
	 return encodedChars;
}
// Masks every character with a key cycling over five values.
private static String decodeString(char[] encodedChars){
	 int i = 0;
	 do
	 {
       int key;
       switch (i % 5)
       {
       case 0: 
          key = 0x46;
          break;
       case 1: 
          key = 0x54;
          break;
       case 2: 
          key = 0x55;
          break;
       case 3: 
          key = 0x6;
          break;
       default: 
          key = 0x11;
       }
       encodedChars[i] = (char)(encodedChars[i] ^ key);
       i++;
    }
	 while (i < encodedChars.length);
	 // Interning makes equal decoded strings share one instance.
	 return new String(encodedChars).intern();
}
/**
 * Decoded once when the class is initialised; the entries other than index 0 are used as log and
 * exception texts.
 */
private final static String encodedStrings[] = {
	    BUpload.decodeString(BUpload.decodeChars("")), 
	    BUpload.decodeString(BUpload.decodeChars("")), 
	    BUpload.decodeString(BUpload.decodeChars("")), 
	    BUpload.decodeString(BUpload.decodeChars("")), 
	    BUpload.decodeString(BUpload.decodeChars("")), 
	    BUpload.decodeString(BUpload.decodeChars("")), 
	    BUpload.decodeString(BUpload.decodeChars(""))
	};
	  public static final Type TYPE;
	  static
	  {
	    Class localClass = loadedClass;
	    if (localClass == null)
	    {
	      localClass = BUpload.loadClass(BUpload.decodeString(BUpload.decodeChars("")), false);
	      loadedClass = localClass;
	    }
	    // Registers the class with the Niagara type system so getType can return it.
	    TYPE = Sys.loadType(localClass);
	  }
	}
