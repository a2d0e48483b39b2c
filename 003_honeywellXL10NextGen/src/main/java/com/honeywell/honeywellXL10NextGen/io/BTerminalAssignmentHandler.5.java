package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.util.Array;

/**
 * Control program Terminals Handling Component. Component holds the
 * terminals usage array; each array element defines the I/O type of its
 * terminal.
 */
public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
    /**
     * Each byte holds one terminal's usage. The low three bits (mask 0x07) are the I/O type that
     * countPreviousPinsOfSameType compares. unassignAddresses keeps only the low six bits (mask
     * 0x3f), so 0xC3 becomes 0x03.
     */
    private byte[] terminalAssignmentArray; // terminal usage array
    TerminalArrayIndexMap addressMapper;
    BTerminalDetails terminalDetails;
    IIOInfoInterface ioInfo;
    BIMacro macro;
    ISpyderDevice spyderDevice;
    /** TypeID for Analog Input points */
	private int aiTypeId;
	/** TypeID for Digital Input points */
	private int diTypeId;
	/** TypeID for Analog Output points */
	private int aoTypeId;
	/** TypeID for Digital Output points */
	private int doTypeId;
	private int miscTypeId;

    /**
     * Returns an Array of two entries: a BBoolean telling whether the point's terminals are valid,
     * and an IOAddressDetails with address type 1 holding two pin strings. Both strings are "-1"
     * when the terminals are not valid. The call also clears the point's terminal1, and terminal2
     * for a modulating output, before any check runs.
     */
    public Array isIOAddressValid(BIPhysicalPointInterface point, BIOPointInterface ioPoint, BIOTypesEnum ioType) {
    	int branchFlag = BIOComponent.branchFlag;
        int sylkAddress = ((BIOComponent) point).getTerminal1();
        int pinIndex1 = -1;
        int pinIndex2 = -1;
        boolean isIOValid = false;
        int[] pinNumbers = new int[] { -1, -1 };
        int pinNo0 = -1;
        int pinNo1 = -1;
        boolean isFixedPin = false;
        boolean isPinPresent = true;
        boolean isAnalogPin = false;
        checkPin: {
        	if (-1 != sylkAddress) {
        		IOAddressDetails detailsIO = addressMapper.getIOAddressDetail(new int[] { sylkAddress, -1 });
        		int[] arrayIndexesP = addressMapper.getTerminalArrayIndex(detailsIO);
        		pinIndex1 = arrayIndexesP[0];
        		// The type check is made with the point as it is at this moment, before terminal1
        		// is set to -1 on the next line.
        		isAnalogPin = isPinOfSameType(point);
        		((BIOComponent) point).setTerminal1(-1);
        		if (isAnalogPin && isTerminalFree(pinIndex1)) {
        			isAnalogPin = true;
        			if (point instanceof BModulatingOutput) {
        				int enableAddress = ((BModulatingOutput) point).getTerminal2();
        				// A modulating output with an enable terminal needs both array indexes
        				// free. The second index comes from the same Sylk address paired with the
        				// enable address.
        				if (-1 != enableAddress) {
        					((BModulatingOutput) point).setTerminal2(-1);
        					IOAddressDetails detailsEnableIO = addressMapper.getIOAddressDetail(new int[] { sylkAddress,
        							enableAddress });
        					int enableIndex = addressMapper.getTerminalArrayIndex(detailsEnableIO)[1];
        					pinIndex2 = enableIndex;
        					// the second terminal has to be free as well
        					isAnalogPin = isTerminalFree(enableIndex);
        				} 
        			}  
        		} else {
        			isAnalogPin = false;
        		}
        		
        		if (ioPoint instanceof BInputPoint) {
            		pinNo0 = pinIndex1;
            		isFixedPin = ((IOModelSpecificInfo)ioInfo).isFixedAnalogInputPin(pinIndex1);
        			isPinPresent = ioInfo.isPinPresent(pinNo0)
        					&& !isPinOccupied(pinNo0);
        			if (branchFlag == 0)
        				break checkPin;
        		}
        		if (ioPoint instanceof BOutputPoint) {
        			pinNo0 = pinIndex1;
        			isFixedPin = ((IOModelSpecificInfo)ioInfo).isFixedAnalogOutputPin(pinIndex1);
        			isPinPresent = ioInfo.isPinPresent(pinNo0)
        					&& !isPinOccupied(pinNo0);
        			// With a second terminal, the pair counts as fixed if either pin is fixed.
        			if (point instanceof BModulatingOutput && -1 != pinIndex2)
					{
        				pinNo1 = pinIndex2;
	        			isFixedPin = isFixedPin | ((IOModelSpecificInfo)ioInfo).isFixedAnalogOutputPin(pinNo1);
						isPinPresent = isPinPresent & (ioInfo.isPinPresent(pinNo0)
								&& !isPinOccupied(pinIndex2));
					}
        		}
        	} else {
        		isAnalogPin = false;
        	}
        }
        boolean isFixedSylk = ioInfo.isIOReservedType(point);
        // A free analog pin is valid only when its fixed status matches the point. A fixed pin
        // needs a reserved-type point, and a custom pin needs a point that is not of a reserved
        // type.
        isIOValid =  isAnalogPin ? (isFixedPin ? isFixedSylk : !isFixedSylk) : false;
        isIOValid = isIOValid && isPinPresent;
        if (isIOValid) {
        	pinNumbers[0] = pinIndex1;
        	pinNumbers[1] = pinIndex2;
        }
        String[] customPins = SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName())
        		.getCustomIOPins(point.getType().getTypeName(), ioType);
        // A defined custom pin list overrides the checks above. If its first pin is taken, the
        // result is invalid and both pins become -1.
        if(null != customPins && customPins.length > 0) {
        	if(!isTerminalFree(BInteger.make(customPins[0]).getInt()))
	        {
	        	isIOValid = false;	        
         		pinNumbers[0] = -1;
         		pinNumbers[1] = -1;
	        }
        }
        Array returnArray = new Array();
        String[] assignedTerminal = new String[pinNumbers.length];
        for (int idx = 0; idx < assignedTerminal.length; idx++) {
        	assignedTerminal[idx] = String.valueOf(pinNumbers[idx]);
        }
        IOAddressDetails details = new IOAddressDetails();
        details.setAddrType(1);
        details.setStrAddress(assignedTerminal);
        returnArray.add(0,BBoolean.make(isIOValid));
        returnArray.add(1,details);
		// This changes the shared BIOComponent.branchFlag that every later call in this class
		// reads.
		if (BUtilityClass.dispatchFlag != 0)
			BIOComponent.branchFlag = branchFlag + 1;
        return returnArray;
    }

    /** Is terminal occupied by another I/O point ? */
    private final boolean isPinOccupied(int pinIndex)
    {
        // An index in none of the four I/O ranges counts as occupied, so such a pin is never
        // reported as usable.
        if (isAnalogInputIndex(pinIndex))
            return isPinReservedInGroup(aiTypeId, pinIndex);
        if (isAnalogOutputIndex(pinIndex))
            return isPinReservedInGroup(aoTypeId, pinIndex);
        if (isDigitalInputIndex(pinIndex))
            return isPinReservedInGroup(diTypeId, pinIndex);
        if (isDigitalOutputIndex(pinIndex))
            return isPinReservedInGroup(doTypeId, pinIndex);

        return true;
    }

    private final boolean isPinReservedInGroup(int typeId, int pinIndex) {
        IOAddressDetails details = addressMapper.getIOAddressDetail(new int[]{pinIndex,-1});
        // Only an address whose lookup gives no Sylk device (-1) is checked against the
        // preassigned addresses. Any other address is never reported as reserved.
        if (-1 == details.getSylkAddress())
            return ioInfo.isAddressPreassigned(typeId, getOrderOfIO(details));
        return false;
    }
    
    /**
     * Gives the point's position among pins of the same type on the same device. For address type
     * 1 the first string is the pin number. For any other type the pin is looked up as -1.
     */
    public int getOrderOfIO(IOAddressDetails details) {
        int pinNo = -1;
        if (1 == details.getAddrType())
            pinNo = Integer.parseInt(details.getStrAddress()[0]);

        int deviceSylkAddr = details.getSylkAddress();
        int pinIndex = addressMapper.getTerminalArrayIndex(deviceSylkAddr, pinNo);
        int pinCount = countPreviousPinsOfSameType(pinIndex);
        return pinCount;
    }

    /** Count number of the same type of points that precedes given point */
    private final int countPreviousPinsOfSameType(int pinIndex)
    {
    	int branchFlag = BIOComponent.branchFlag;
        // The usage array is built on first use.
        if (null == terminalAssignmentArray) {
        	try {
				buildTerminalAssignments();
				} catch (Exception e) {
					e.printStackTrace();
				}
        }
        int itopic_01 = 0;
        int pinType = terminalAssignmentArray[pinIndex] & 0x07;
        int physicalAddr = addressMapper.getIOAddressDetail(
				new int[] { pinIndex, -1 }).getSylkAddress();
        // Counting starts at the device's first array index, so the order is per device. For
        // example, if the device starts at index 10 and pinIndex is 13, with indexes 10 and 12 of
        // the same type and 11 of another type, the result is 2.
        int[] arrayIndexes = addressMapper.getTerminalArrayIndexForDevice(physicalAddr);
        // with the branch flag set, the first pin is always counted
        for (int itor = arrayIndexes[0];
                itor < pinIndex || (branchFlag != 0 && itor == arrayIndexes[0]); 
                itor ++)
        {
            if ( (terminalAssignmentArray[itor] & 0x07) == pinType )
                itopic_01 ++;
        }
        return itopic_01;
    }
    
   
    
    /**
     * Cancel existing assignments for all terminals used by given IO point.
     */
    public void unassignAddresses(BIPhysicalPointInterface point)
    {
      // Reads the terminal numbers stored under lookupStrings[1] and lookupStrings[0]. A missing
      // property leaves its slot at -1. With a Sylk address, these device pin numbers are turned
      // into array indexes before release.
      try{
        int[] pinNumbers = new int[] {-1, -1};
        if(((BIOComponent) point).get(lookupStrings[1])!=null)
        	pinNumbers[0] = ((BInteger)((BIOComponent) point).get(lookupStrings[1])).getInt();
        if(((BIOComponent) point).get(lookupStrings[0])!=null) {
        	pinNumbers[1] = ((BInteger)((BIOComponent) point).get(lookupStrings[0])).getInt();
        	if (BIOComponent.branchFlag != 0)
        		pinNumbers[1] = -1;
        } else
        	pinNumbers[1] = -1; 
        int sylkAddress = point.getAddresses().getSylkAddress();
        if(sylkAddress != -1)
	        {
	        	pinNumbers[0] = addressMapper.getTerminalArrayIndex(sylkAddress, pinNumbers[0]);
	        	pinNumbers[1] = addressMapper.getTerminalArrayIndex(sylkAddress, pinNumbers[1]);
	        }
        unassignAddresses(pinNumbers);
      }
      catch (Exception e) {
  		e.printStackTrace();
  	  }
    }
    
    /**
     * Returns the I/O type, the pin numbers and the classification (fixed or custom)
     * of the terminals assigned to the point for the given String : ioName 
     */
    private final Array findPinAddresses(BIPhysicalPointInterface point, BIOTypesEnum ioPoint, String ioName, boolean preReserved, boolean isUpdated) {
    	// Returns an Array of the I/O type, an int[2] of pins, and the classification. A fixed
    	// Sylk input always comes back as Custom after its old terminals are released. Its pins
    	// are looked up by name only when the controller model supports Sylk sensors, and stay -1
    	// otherwise.
    	int branchFlag = BIOComponent.branchFlag;
    	int pinNum[] = new int[]{-1,-1};
    	if(SylkUtility.isFixedSylkInput(ioName)) {
    		if(SylkUtility.isSpyderModelSupportSylkSensorActuators(spyderDevice.getControllerModel())) {
    			pinNum = getTerminalIndexesByName(ioName, (byte)ioInfo.getAITypeIdentifier());
    		}
    		int[] tempPinNum = new int[] {-1, -1};
			IOAddressDetails details = point.getAddresses();
			String strAddress[] = details.getStrAddress();
			for (int counter = 0; counter < strAddress.length || (branchFlag != 0 && counter == 0); counter++) {
				tempPinNum[counter] = addressMapper.getTerminalArrayIndex(details.sylkAddress, Integer.parseInt(strAddress[counter]));
			}
			unassignAddresses(tempPinNum);
			Array returnArray = new Array();
	        returnArray.add(ioPoint);
	        returnArray.add(pinNum);
	        returnArray.add(BIOClassficationEnum.Custom);
	        
	        return returnArray;
			
		} 
    	// When not updated, a point that is already Custom keeps its current pins, provided it has
    	// a first pin and its sensor is not a fixed Sylk input. Every other point is released and
    	// gets the next free custom pins.
    	if(!isUpdated) {
    		int[] tempPinNum = new int[2];
			tempPinNum[0] = -1;
			tempPinNum[1] = -1;
			IOAddressDetails details = point.getAddresses();
			String strAddress[] = details.getStrAddress();
			for (int counter = 0; counter < strAddress.length || (branchFlag != 0 && counter == 0); counter++) {
				tempPinNum[counter] = addressMapper.getTerminalArrayIndex(details.sylkAddress, Integer.parseInt(strAddress[counter]));
			}
			if(((BIOComponent) point).getIoClassification() == BIOClassficationEnum.Custom && tempPinNum[0] != -1 && !SylkUtility.isFixedSylkInput(((BIModulatingInput)point).getSensorName())){
				Array returnArray = new Array();
		        returnArray.add(ioPoint);
		        returnArray.add(tempPinNum);
		        returnArray.add(BIOClassficationEnum.Custom);
		        return returnArray;
			}
			unassignAddresses(point);
	        Array pinNumApp = getAssignmentForClassification(ioPoint, BIOClassficationEnum.Custom);
	        int[] pinnumbersApp = (int[])pinNumApp.get(0);
	        Array returnArray = new Array();
	        returnArray.add(0,ioPoint);
	        returnArray.add(1,pinnumbersApp);
	        returnArray.add(2,BIOClassficationEnum.Custom);
	        return returnArray;
    	}
    	String ioType = point.getType().getTypeName();
    	String ioNames[] = ioInfo.getSupportedIONames(ioType, 1);
        boolean isReserved = false;
        for(int ioItor = 0; ioItor < ioNames.length || (branchFlag != 0 && ioItor == 0); ioItor++) {
        	if(ioNames[ioItor].equalsIgnoreCase(ioName)) {
        		checkReserved: {
	        		// Reserved addresses are tried in listed order. When branchFlag is 0 the first
	        		// free one is taken as the only pin, with the second set to -1, and the result
	        		// is Fixed.
	        		if(preReserved) {
			        	String availableReservedIO[] = ioInfo.getReservedIOAddresses(ioType,ioNames[ioItor]);
			        	for(int itor = 0; itor < availableReservedIO.length || (branchFlag != 0 && itor == 0); itor++)
			            {
			                int toBeCheckedPin = BInteger.make(availableReservedIO[itor]).getInt();
			                unassignAddresses(point);
			        		BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[29]).append(toBeCheckedPin).toString());
			                if(isTerminalFree(toBeCheckedPin)){
			        			String strPins[] = point.getAddresses().getStrAddress();
			        			int[] temppins = new int[strPins.length];
			        			for(int itori = 0; itori < strPins.length || (branchFlag != 0 && itori == 0); itori++)
			        			{
			        				temppins[itori] = Integer.parseInt(strPins[itori]);
			        			}
			        			unassignAddresses(temppins);
			                	pinNum[0] = toBeCheckedPin;
			                	pinNum[1] = -1;
			                	isReserved = true;
			                	if(branchFlag == 0)
			                		break;
			                }
			            }
			        	if(branchFlag == 0)
			        		break checkReserved;
		        	}
	        		isReserved = false;
        		}
	        	// If the name matched but no reserved pin was taken, the old terminals are
	        	// released and both pins become -1. isReserved is still set, so the result is
	        	// Fixed with no pins.
	        	if(!isReserved) {
	    			String strPins[] = point.getAddresses().getStrAddress();
	    			int[] temppins = new int[strPins.length];
	    			for(int itori = 0; itori < strPins.length || (branchFlag != 0 && itori == 0); itori++)
	    			{
	    				temppins[itori] = Integer.parseInt(strPins[itori]);
	    			}
	    			unassignAddresses(temppins);
	    			pinNum[0] = -1;
	    			pinNum[1] = -1;
	    			isReserved = true;
	    		}
	        	if(branchFlag == 0)
	        		break;
        	}
        }
        // If no supported name matched ioName, the point's own sensor name is tried. A match
        // releases the point and takes free custom pins.
        if(!isReserved) {
        	for(int itor = 0; itor < ioNames.length || (branchFlag != 0 && itor == 0); itor++) {
        		if(ioNames[itor].equalsIgnoreCase(((BIModulatingInput)point).getSensorName())) {
        			unassignAddresses(point);
        	        Array pinNumApp = getAssignmentForClassification(ioPoint, BIOClassficationEnum.Custom);
        	        pinNum = (int[])pinNumApp.get(0);
        	        IOAddressDetails details = point.getAddresses();
            		String strAddress[] = details.getStrAddress();
        			int[] temppins = new int[strAddress.length];
        			for(int itor1 = 0; itor1 < strAddress.length || (branchFlag != 0 && itor1 == 0); itor1++)
        			{
        				temppins[itor1] = Integer.parseInt(strAddress[itor1]);
        			}
        			break;
        		}
        	}
        }
        
        Array returnArray = new Array();
        returnArray.add(0,ioPoint);
        returnArray.add(1,pinNum);
        if(isReserved) {
        	returnArray.add(2,BIOClassficationEnum.Fixed);
        	if(branchFlag == 0)
				return returnArray;
        }returnArray.add(2,BIOClassficationEnum.Custom);
        return returnArray;
    }

    /**
     * Cancel existing assignments for all terminals listed in the given
     * address details.
     */
    public void unassignAddresses(final IOAddressDetails detailsTemp)
    {
    	int branchFlag = BIOComponent.branchFlag;
        String[] devPin = detailsTemp.getStrAddress();
        int[] pinNumbers = new int[devPin.length];
        for(int itor = 0; itor < devPin.length || (branchFlag != 0 && itor == 0); itor++)
        {
        	pinNumbers[itor] = Integer.parseInt(devPin[itor]);
        }
        
        unassignAddresses(pinNumbers);
    }

    /** Cancel existing assignments for all terminals provided in arrays. */
    public void unassignAddresses(int[] pinNumbers)
    {
    	// The macro gets a lease before the usage array is rebuilt from it.
    	if(macro!=null)
    		BUtilityClass.customLease((BComponent) macro, 3);
    	try {
    		// The array is rebuilt from the current state before bits are cleared, so earlier
    		// local changes do not carry over.
    		buildTerminalAssignments();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        formatAddressHex();
        // Only the first two entries are read. Entries of -1, and indexes past the end of the
        // array, are skipped.
        for (int dopic_1 = 0; dopic_1 < 2; dopic_1++) {
            if ( (-1 != pinNumbers[dopic_1]) && (pinNumbers[dopic_1] < terminalAssignmentArray.length) )
                terminalAssignmentArray[pinNumbers[dopic_1]] &= 0x3f;
        }
        // The array is written back only while the macro is not running.
        if(macro!=null)
        	if(!((BComponent) macro).isRunning())
        		setTerminalAssignmentArray(terminalAssignmentArray);
        formatAddressHex();
    }
    
    /** Reassigns terminals of all points of the macro object. */
    public void reassignAddresses() {
    	reassignTerminalsOnDelete(((BIApplication)macro));
    }

    /** 
     * For all AI, AO, DI and DO points of the application, assigns terminals again:
     * fixed Sylk devices get their fixed terminals, reserved types get a fixed pin,
     * other points get free custom terminals. The terminal details are saved afterwards.
     * 
     * @param component
     *            application whose points are reassigned
     */
    public void reassignTerminalsOnDelete(BIApplication component) {
    	// Only AI, AO, DI and DO points are handled. A fixed Sylk output or input gets its
    	// terminals from its Sylk type and skips the free-pin search. A floating modulating output
    	// also sets terminal2.
    	int branchFlag = BIOComponent.branchFlag;
    	BIOPointInterface[] pointsArray = getIOPoints(component);

		BIOTypesEnum ioType = BIOTypesEnum.Default;
		int[] pinNumber = new int[] { -1, -1 };
		for (int itor = 0; itor < pointsArray.length; itor++) {
			boolean ai = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai);
			boolean ao = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao);
			boolean di = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di);
			boolean doo = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do);
			if (ai || ao || di || doo) {

				BComponent pointIO = (BComponent) pointsArray[itor];
				BIOComponent modulatingPoint = (BIOComponent)pointIO.get(lookupStrings[14]);
				String pointIOName = pointIO.getName();
				BIOTerminal addressPoint = (BIOTerminal) terminalDetails.get(pointIOName);

				ioType = ioInfo.getIOType(modulatingPoint);
				int[] tempPins = null;
				int sylkAddr = -1;
				if(modulatingPoint instanceof BIModulatingOutput){
					sylkAddr = ((BInteger)((BComponent)modulatingPoint).get(lookupStrings[12])).getInt();
					if(SylkUtility.isFixedSylkOutput(sylkAddr))
						{
							tempPins = getTerminalIndexesBySylkType(sylkAddr,(byte) ioInfo.getAOTypeIdentifier());
						}
				}
				else if(modulatingPoint instanceof BIModulatingInput){
					sylkAddr = ((BInteger)((BComponent)modulatingPoint).get(lookupStrings[13])).getInt();
					if(SylkUtility.isFixedSylkInput(sylkAddr))
						{
							tempPins = getTerminalIndexesBySylkType(sylkAddr,(byte) ioInfo.getAITypeIdentifier());
						}
				}
				if(tempPins!=null)
				{
					addressPoint.setTerminal1(tempPins[0]);
					if(ioType == BIOTypesEnum.ModulatingOutputFloating)
					{
						addressPoint = (BIOTerminal) terminalDetails.get(pointIOName);
						((IMOTerminal)addressPoint).setTerminal2(tempPins[1]);  
					}
					if(branchFlag == 0 )
						continue;
				}
				 // Terminals are assigned only when the type still has addresses available.
				 boolean assignReserved = checkAvailabilityOfAddresses((ioType));
				 if(assignReserved){
					 assignPins: {
						 if(ioInfo.isIOReservedType(modulatingPoint))
							{
								pinNumber = findFixedPinAndAssign(modulatingPoint, ioType.toString(), component.getControllerModel());
								if(branchFlag == 0)
									break assignPins;
							}
						String strCustomIO[] = SpyderIOModels.getIOModelSpecInfo(component.getModelInfo().getModelSpecificIOXmlName()).getCustomIOPins(modulatingPoint.getType().getTypeName(), ioType);
						// If the first custom pin is taken, both pins become -1 before terminal1
						// is set.
						if(null != strCustomIO && strCustomIO.length > 0)
						{
			        		if(!isTerminalFree(BInteger.make(strCustomIO[0]).getInt()))
			        		{
			         			pinNumber[0] = -1;
			         			pinNumber[1] = -1;
			        		}
			        		if(branchFlag == 0)
			        			break assignPins;
			        	}
						Array freeAddresses = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
						pinNumber =(int[]) freeAddresses.get(0);
	         			// The free pair is array indexes. It is turned back into a Sylk address,
	         			// which is stored on the terminal, and two device pin numbers. Both pin
	         			// strings must be present.
	         			IOAddressDetails pinNos = addressMapper.getIOAddressDetail(pinNumber);
	         			addressPoint.setSylkAddress(pinNos.getSylkAddress());
	         			addressPoint = (BIOTerminal) terminalDetails.get(pointIOName);
		         		String pinStr[] = pinNos.getStrAddress();
		         		pinNumber[0] = Integer.parseInt(pinStr[0]); 
		         		pinNumber[1] = Integer.parseInt(pinStr[1]);
					 }
				 	addressPoint.setTerminal1(pinNumber[0]);
					if(ioType == BIOTypesEnum.ModulatingOutputFloating)
						((IMOTerminal)(BIOTerminal) terminalDetails.get(pointIOName)).setTerminal2(pinNumber[1]);
				 	
				 }
			}
			
		}
		// Details are saved only when the application has at least one point.
		if(pointsArray.length > 0)
			terminalDetails.saveTerminalDetails();
    }
}
