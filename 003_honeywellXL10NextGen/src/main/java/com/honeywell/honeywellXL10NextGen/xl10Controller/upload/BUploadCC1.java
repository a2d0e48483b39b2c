/*
 * CC1 variant of BSpyderIIUpload that turns the controller's floating-motor configuration store
 * into modulating output points. initializeFloatingMotorFileVariables has to run before
 * ReadFloatingMotorConfigStore, because the reader uses objFloatingMotorStoresCC1 and the model
 * info that uploadCnfg sets. For each store entry the reader maps the close and open output
 * addresses to digital-output configuration entries and builds a BModulatingOutput inside a
 * BOutputPoint. It then copies timing and sync settings, adds the point to the logic, and records
 * PVIDs and reserved pins in inherited maps. Type registration and the string table follow
 * BUpload's scheme with their own keys.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfigurationCC1;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorStoresCC1;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Upload for CC1 controllers, with its own floating motor configuration store.
 */
public class BUploadCC1 extends BSpyderIIUpload {
	
	/**
	 * Caches the resolved class for the static initialiser below.
	 */
	static Class cachedClass;
	/**
	 * Set by initializeFloatingMotorFileVariables; the reader would throw on null, which its catch
	 * turns into errorException.
	 */
	public FloatingMotorStoresCC1 objFloatingMotorStoresCC1;
	/**
	 * Slot names, flag text, suffixes and log texts, decoded once at class initialisation.
	 */
	private final static String motorStrings[] = {
			decodeString(decodeChars("")),//0
			decodeString(decodeChars("")),//1
			decodeString(decodeChars("")),//2
			decodeString(decodeChars("")),//3
			decodeString(decodeChars("")),//4
			decodeString(decodeChars("")),//5
			decodeString(decodeChars("")),//6
			decodeString(decodeChars("")),//7
			decodeString(decodeChars("")),//8
			decodeString(decodeChars("")),//9
			decodeString(decodeChars("")),//10
			decodeString(decodeChars("")),//11
			decodeString(decodeChars("")),//12
			decodeString(decodeChars("")),//13
			decodeString(decodeChars("")),//14
			decodeString(decodeChars("")),//15
			decodeString(decodeChars("")),//16
			decodeString(decodeChars("")),//17
			decodeString(decodeChars("")),//18
			decodeString(decodeChars("")),//19
			decodeString(decodeChars("")),//20
			decodeString(decodeChars("")),//21
			decodeString(decodeChars("")),//22
			decodeString(decodeChars("")), //23
			decodeString(decodeChars("")), //24
	};
	
	/**
	 * Returns the type.
	 */
	  public Type getType() { return TYPE; }
	  public static final Type TYPE;

	  /**
	   * Resolves and registers this class's type once, like BUpload's initialiser.
	   */
	  static
	  {
	    Class localClass = cachedClass;
		if (localClass == null)
	    {
	      localClass = BUploadCC1.resolveClass(decodeString(decodeChars("")), false);
	      cachedClass = localClass;
	    }
		TYPE = Sys.loadType(localClass);
	  }

	/**
	 * Initialise all the file variables
	 */
	protected void initializeFloatingMotorFileVariables() {
		
		// Needs spyderUpload and objModelInfo, which are only set once uploadCnfg has run
		// initialize and read the model info.
		objFloatingMotorStoresCC1= new FloatingMotorStoresCC1((ISpyderDevice)spyderUpload,objModelInfo);
	}
	/**
	 * Reads the floating motor configuration store and creates
	 * a floating modulating output point for each configured motor.
	 * 
	 * @return status code
	 */
	protected int ReadFloatingMotorConfigStore() {
		// The static flag is copied on entry, so a change during the loop has no effect on this
		// run.
		boolean loggingFileExists = BUpload.useExistingLogic;
		try {
			
			String slotname;
			int index;

			String controllerModel = ((ISpyderDevice)spyderUpload).getControllerModel();
			com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic pointsFolder = applicationLogic3;
			// Entry count is the store length divided by one record's size, rounded down, so 120
			// bytes of 12-byte records gives 10 entries and a partial record is ignored.
			int numelements = (int)objFloatingMotorStoresCC1.getLength() / objModelInfo.getFileVariables(motorStrings[19]).getSize() ;
			// The condition is always true; the loop ends only at the break below, a return or an
			// exception.
			for (int i = 0; true || loggingFileExists; i++) {
				// with loggingFileExists set, the first entry is read without the bound check
				if (i >= numelements && !(i == 0 && loggingFileExists))
					break;	// end for
					
				FloatingMotorConfigurationCC1 obj = (FloatingMotorConfigurationCC1) objFloatingMotorStoresCC1.getDataItem(i);
	
				if (obj == null) {
					BUtilityClass.LOG.trace(motorStrings[10]);
					return errorNoData;
				}

				// Outputs are stored as absolute addresses; subtracting the structure's start
				// gives a zero-based index, e.g. start 40 and close output 43 give nCloseOut 3.
				int diff = (int)objModelInfo.getMemoryStructure(motorStrings[6]).getStartLoc();
					
					
				int nCloseOut = (int)(obj.getCloseOutput()) - diff;
				int nOpenOut  = (int) obj.getOpenOutput()- diff;
					
				if( nCloseOut <0 ){
					BUtilityClass.LOG.trace(motorStrings[3] + nCloseOut);
					return errorBadValue;
				}
				if(nOpenOut <0){
					BUtilityClass.LOG.trace(motorStrings[1] + nOpenOut);
					return errorBadValue;
				}
	
					
				
				// do not create control st.				
				if( (nOpenOut==nCloseOut) && (nCloseOut==0) && (nOpenOut==0)){
					// Both outputs at zero means no motor on this entry: its name is cleared and
					// it is skipped unless the flag is set.
					BUtilityClass.LOG.trace(motorStrings[11] + i);
					FloatingOutptuNamesArray[i] = ""; 
					if(!loggingFileExists){
						continue;
					}
				}
	
				// The close-output index selects the digital-output entry whose name becomes the
				// point name and map key.
				DigitalOutputConfiguration nowdoc = (DigitalOutputConfiguration) objDigitalOutputConfigurationStore.getDataItem(nCloseOut);
				
				String digoutName = null;
				if(nowdoc !=null){
					digoutName = nowdoc.getDoName();
					FloatingOutptuNamesArray[i] = digoutName;
				}
				else{
					BUtilityClass.LOG.trace(motorStrings[15]);
					return errorBadValue;
				}
	
				// Only a digital output whose behaviour ordinal is 0 may drive a floating motor.
				if(nowdoc.getDoBehaviour().getEnum().getOrdinal() != 0){
					BUtilityClass.LOG.trace(motorStrings[20]);
					return errorBadValue;
				}
	
				// The output is built and its dynamic properties generated before the point gets
				// its string slots.
				BModulatingOutput xl10ModulatingOutput = new BModulatingOutput(controllerInfo);
				((BIOComponent)xl10ModulatingOutput).add(motorStrings[17],BString.make(motorStrings[17]));
				BOutputPoint temp = new BOutputPoint(true);
				temp.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
				temp.add(motorStrings[7], xl10ModulatingOutput);
				xl10ModulatingOutput.setIsDynamicPropertyGenerated(false);
				xl10ModulatingOutput.generateDynamicProperties(xl10ModulatingOutput.getType().getTypeName(), motorStrings[4]);
				temp.add(motorStrings[5], BString.make(""), Flags.decodeFromString(motorStrings[2]));
				temp.add(motorStrings[12], BString.make(""),Flags.decodeFromString(motorStrings[2]));

				// Started only after its slots exist, so the startup logic sees the full property
				// set.
				xl10ModulatingOutput.started();
											
				// Travel time is stored in tenths of a second: 125 becomes 12.5.
				float travelTime = (obj.getTravelTime())/10F;
                xl10ModulatingOutput.set(motorStrings[9],BFloat.make(travelTime));
											
				// Element 0 holds the open pin and element 1 the close pin; setAddresses and
				// addTerminalIdToProperty receive them in this order.
				int [] iAddressArr = new int[2];
				BITerminalAssignmentHandler terminalAssigmentHandler = getTerminalAssigmentHandler();
				iAddressArr[0] = getPinNumber(terminalAssigmentHandler.getAddressDetails(3,nOpenOut));
				iAddressArr[1] = getPinNumber(terminalAssigmentHandler.getAddressDetails(3,nCloseOut));
	
				setAddresses(BIOTypesEnum.ModulatingOutputFloating, iAddressArr);
				BUtilityClass.updateVersionNumber(temp, ((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion()); 
				// The point is added to the logic under the digital-output name; a failure here
				// reaches the catch and returns errorException.
				pointsFolder.add(digoutName, temp);
				xl10ModulatingOutput.addTerminalIdToProperty(controllerModel,	iAddressArr, pointsFolder);
	
				// IO classification
				String temp1 = ioModelInfo.getFixedTypeIO(iAddressArr,motorStrings[22]);
  
                // A fixed IO type found for these pins marks the output as Fixed and sets that
                // type; with the flag set, the default type then overrides it.
                if(temp1!=null){
					xl10ModulatingOutput.setIoClassification(BIOClassficationEnum.Fixed);
					xl10ModulatingOutput.setOutputType(ioModelInfo, temp1);
					if (loggingFileExists)
						xl10ModulatingOutput.setOutputType(ioModelInfo, motorStrings[4]);
					
				}
				else{
					xl10ModulatingOutput.setOutputType(ioModelInfo,motorStrings[4]);	
				}	
				
				// Enum choices are stored on the output as their ordinals.
				index = obj.getAutoSync().getEnum().getOrdinal();
				xl10ModulatingOutput.set(motorStrings[21], BInteger.make(index));

				float fAutoSyncInterval = obj.getAutoSyncInterval();
				xl10ModulatingOutput.set(motorStrings[14], BFloat.make(fAutoSyncInterval));
	
				index = obj.getPowerUpSync().getEnum().getOrdinal();
				xl10ModulatingOutput.set(motorStrings[8], BInteger.make(index));

				travelTime = (obj.getPowerUpDelayTime())/10F;
				xl10ModulatingOutput.set(motorStrings[0],BFloat.make(travelTime));

				boolean reverseAction = obj.getReverseAction();
				// The stored reverse-action value is written inverted.
				xl10ModulatingOutput.set(motorStrings[18], BBoolean.make(!reverseAction));
				
				int npvid = (int) obj.getNPVID();
				int stringLength = digoutName.length();
				// Same length-prefixed layout as BUpload.buildMapKey plus a suffix: name "Valve1"
				// gives "6:Valve1" followed by the suffix.
				slotname = new StringBuffer().append(Integer.toString(stringLength)).append(':').append(digoutName).append(motorStrings[16]).toString();
				BUpload.updateInputMap(mapPVIDtoSlotNames, npvid, slotname);	
				mapPvidToIONames.put(String.valueOf(npvid), digoutName);
	
				// Only relay models also map the motor's sync PVID to a slot.
				if (BUtilityClass.isSpyderRelayModel(controllerModel) ) {
					int iSyncPVID = (int) obj.getSyncPVID();
					slotname = new StringBuffer().append(Integer.toString(stringLength)).append(':').append(digoutName).append(motorStrings[24]).toString();
					BUpload.updateInputMap(mapPVIDtoSlotNames, iSyncPVID,	slotname);
					mapPvidToIONames.put(String.valueOf(iSyncPVID), digoutName);
				}
				// reserve the close and open output pins
				slotname = new StringBuffer().append(digoutName).append(motorStrings[23]).toString();
				// Reserved pins map the name plus a suffix to the zero-based output index, so
				// later readers can see these outputs are taken.
				reservedOutputPins.put(slotname,BInteger.make(nCloseOut).toString());
				slotname =  new StringBuffer().append(digoutName).append(motorStrings[13]).toString();
				reservedOutputPins.put(slotname, BInteger.make(nOpenOut).toString());
			}
		} catch (Exception e) {
			// Any exception is logged and reported as errorException; points added on earlier
			// iterations stay in the logic.
			BUtilityClass.LOG.trace(e.getMessage());
			return errorException;
		}
		// Reached only when the loop breaks because every entry has been read.
		return ERR_SUCCESS;
	}

   /**
    * Same behaviour as BUpload.loadClass: with orType false the result is the array component
    * type.
    */
   static Class resolveClass(String typeString, boolean orType)
   {
      try
      {
         Class localClass = Class.forName(typeString);
         if (orType)return localClass;
         return localClass.getComponentType();
      }
      catch (ClassNotFoundException localClassNotFoundException) {
         throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
      }
   }
	// Only a single character string gets its character masked; an empty one never leaves the loop.
	private static char[] decodeChars(String decodeString) {
		char[] result = decodeString.toCharArray();
		int length;
	    do {
	      length = result.length;
	      if (length >= 2) {
	        return result;
	      }
	    } while (length == 0);
	    result[0] = ((char)(result[0] ^ 0x6e));
	    return result;
	  }
	
	  // Masks every character with a key cycling over five values.
	  private static String decodeString(char[] encodedString) {
		int seed;
		int i = 0;
	    do
	    {
	      switch (i % 5)
	      {
	      case 0: 
	        seed = 62;
	        break;
	      case 1: 
	        seed = 114;
	        break;
	      case 2: 
	        seed = 116;
	        break;
	      case 3: 
	        seed = 108;
	        break;
	      default: 
	        seed = 110;
	      }
	      encodedString[i] = ((char)(encodedString[i] ^ seed));
	      i++;
	    }
	    while (i < encodedString.length);
	    // Interning makes equal decoded strings share one instance.
	    return new String(encodedString).intern();
	  }
}
