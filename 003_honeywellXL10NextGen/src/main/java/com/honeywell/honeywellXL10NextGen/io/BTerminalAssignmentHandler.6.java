package com.honeywell.honeywellXL10NextGen.io;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkDeviceTypeEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import javax.baja.sys.BComponent;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;

/**
 * Builds, per terminal address, the lists of terminals that may be assigned there. Each
 * input/output kind keeps its own running slot counter.
 */
public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler {

	private byte[] dataBytes;
	TerminalAssignmentState assignmentState;
	BTerminalDetails terminalDetails;
	IIOInfoInterface ioInfo;
	BIMacro macro;
	ISpyderDevice spyderDevice;

	/**
	 * These counters move on by one each time an address of that kind is looked up on a board with
	 * no Sylk device. The slot used comes from the call count, not from terminalIndex, so
	 * addresses must be queried in order.
	 */
	private int aiIndex = 0;
	private int diIndex = 0;
	private int aoIndex = 0;
	private int miscIndex = 0;

	// Cached element class of the array returned by getIOPoints
	static Class ioPointClass;

	// Collects the I/O points of the application that carry the lookupStrings[14] property and
	// whose lookupStrings[26] property is either absent or matches lookupStrings[25]
	private final BIOPointInterface[] getIOPoints(BIApplication application)
	{
		// The class is loaded once and kept in the static field, so later calls skip the lookup.
		Class pointClass = ioPointClass;
		if (pointClass == null)
		{
			pointClass = loadClass(lookupStrings[15], false);
			ioPointClass = pointClass;
		}

		Array points = new Array(pointClass);
		BComponent[] listOfPoints = application.getListOfPoints();

		for (int i = 0; i < listOfPoints.length; i++)
		{
			if (listOfPoints[i] instanceof BIOPointInterface)
			{
				BIOPointInterface point = (BIOPointInterface)listOfPoints[i];

				if ((((BComponent)point).get(lookupStrings[14]) != null)
						&& ((((BComponent)point).get(lookupStrings[26]) == null)
						|| ((BComponent)point).get(lookupStrings[26]).toString().equalsIgnoreCase(lookupStrings[25])))
				{
					points.add(point);
				}
			}
		}

		// The cast holds only while the loaded class implements BIOPointInterface, since trim()
		// yields an array of that class.
		return (BIOPointInterface[])points.trim();
	}

	/**
	 * Returns the compatible-terminal lists for one address. A Sylk address is one whose Sylk
	 * address is not -1.
	 */
	public BCompatibleIOList getCompatibleIOListForGivenAddress(BSylkTIFolder folder, IOAddressDetails details, BComponent[] components)
	{
		// A numeric index is read only for address type 1; any other type falls back to index 0. A
		// non-numeric first string throws NumberFormatException.
		int terminalIndex = 0;

		if (1 == details.getAddrType())
		{
			terminalIndex = Integer.parseInt(details.getStrAddress()[0]);
		}

		BCompatibleIOList compatibleList = new BCompatibleIOList();
		BList actualIOTypeList = new BList();
		BList supportedIOTypeList = new BList();

		String addressLabel = null;
		boolean preAssigned = false;
		boolean hidden = false;

		boolean isSylkAddress = (details.getSylkAddress() != -1);

		BSylkIODevice device = null;
		if (folder != null)
		{
			device = (BSylkIODevice)folder.getDeviceByAddress(details.getSylkAddress());
		}

		// The kinds are tried in this order: analog input, digital input, analog output, digital
		// output. The first match wins, so an index that satisfies two tests is treated as the
		// earlier kind.
		if ((isSylkAddress && device.isIOTypeMatches(details, SylkPin.PinType.ANALOG_INPUT)) || isAnalogInputIndex(terminalIndex))
		{
			return getAnalogInputCompatibleIOList(components, terminalIndex, device);
		}

		if ((isSylkAddress && device.isIOTypeMatches(details, SylkPin.PinType.DIGITAL_INPUT)) || isDigitalInputIndex(terminalIndex))
		{
			return getDigitalInputCompatibleIOList(components, terminalIndex, device);
		}

		if ((isSylkAddress && device.isIOTypeMatches(details, SylkPin.PinType.ANALOG_OUTPUT)) || isAnalogOutputIndex(terminalIndex))
		{
			return getAnalogOutputCompatibleIOList(components, terminalIndex, device);
		}

		if ((isSylkAddress && device.isIOTypeMatches(details, SylkPin.PinType.DIGITAL_OUTPUT)) || isDigitalOutputIndex(terminalIndex))
		{
			return buildCompatibleIOList(components, terminalIndex, device);
		}

		// Misc addresses get only label, hidden flag and placement metadata; their type lists stay
		// empty.
		if (isMiscIndex(terminalIndex))
		{
			// A failure here is printed and swallowed. The list is still returned, with whatever
			// was read before the failure; preAssigned stays false if the label lookup throws.
			try
			{
				int miscTypeIdentifier = ioInfo.getMiscTypeIdentifier();
				addressLabel = ioInfo.getAddressLabel(miscTypeIdentifier, miscIndex);
				preAssigned = true;
				hidden = ioInfo.isAddressHidden(miscTypeIdentifier, miscIndex);
				String alignment = ioInfo.getAddressAlignment(miscTypeIdentifier, miscIndex);
				short position = ioInfo.getAddressPosition(miscTypeIdentifier, miscIndex++);

				actualIOTypeList.removeItem(lookupStrings[11]);
				supportedIOTypeList.removeItem(lookupStrings[11]);

				compatibleList.setMiscAddress(true);
				compatibleList.setAddressAlignment(alignment);
				compatibleList.setAddressPosition(position);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		compatibleList.setPreAssigned(preAssigned);
		compatibleList.setHidden(hidden);
		compatibleList.setAddressLabel(addressLabel);
		compatibleList.setActualIOTypeList(actualIOTypeList);
		compatibleList.setSupportedIOTypeList(supportedIOTypeList);

		return compatibleList;
	}

	/**
	 * Both lists always start with the same default entry. Further terminal names are appended
	 * after it.
	 */
	private final BCompatibleIOList getAnalogInputCompatibleIOList(BComponent[] assignedTerminals, int terminalIndex, BSylkIODevice device)
	{
		int __syl=BIOComponent.branchFlag;
		
		BCompatibleIOList compatibleList = new BCompatibleIOList();

		BList actualIOTypeList = new BList();
		actualIOTypeList.addItem(lookupStrings[11]);

		BList supportedIOTypeList = new BList();
		supportedIOTypeList.addItem(lookupStrings[11]);
		
		boolean preAssigned = false;
		boolean reserved = false;
		boolean hidden = false;
		String addressLabel = null;
		String alignment = null;
		short position = -1;
		
		int typeIdentifier = ioInfo.getAITypeIdentifier();
		
		// Slot metadata is read only when there is no Sylk device, or its address is -1. Otherwise
		// preAssigned and reserved stay false and the general loop decides.
		if ((device == null) || (-1 == device.getAddress()))
		{
			preAssigned = ioInfo.isAddressPreassigned(typeIdentifier, aiIndex);
			reserved = ioInfo.isAddressReserved(typeIdentifier, aiIndex);
			hidden = ioInfo.isAddressHidden(typeIdentifier, aiIndex);
			addressLabel = ioInfo.getAddressLabel(typeIdentifier, aiIndex);
			alignment = ioInfo.getAddressAlignment(typeIdentifier, aiIndex);
			position = ioInfo.getAddressPosition(typeIdentifier, aiIndex++);
			
			compatibleList.setPreAssigned(preAssigned);
			compatibleList.setHidden(hidden);
			compatibleList.setAddressLabel(addressLabel);
			compatibleList.setAddressAlignment(alignment);
			compatibleList.setAddressPosition(position);
			
			// With a nonzero branchFlag the slot flags are still published on the list, but they
			// no longer steer which terminals are offered.
			if(__syl != 0)
			{
				preAssigned = false;
				reserved = false;
			}
		}
		
		if (preAssigned)
		{
			String assignedComponentName = lookupStrings[9];
			int[] addressDetails = new int[]{terminalIndex, -1};
	   		BComponent assignedComponent = findComponentForTerminal(addressDetails, assignedTerminals);
			
			if (assignedComponent != null)
			{
	   			assignedComponentName = assignedComponent.getDisplayName(null);
				
				if(__syl != 0)
				{
					assignedComponentName = lookupStrings[9];
				}
			}
			
			actualIOTypeList.addItem(assignedComponentName);
			supportedIOTypeList.addItem(assignedComponentName);

			// With branchFlag 0, a preassigned address offers only the default entry plus the
			// assigned terminal's name, or lookupStrings[9] when none is found.
			if(__syl == 0)
			{
				compatibleList.setActualIOTypeList(actualIOTypeList);
				compatibleList.setSupportedIOTypeList(supportedIOTypeList);
				return compatibleList;
			}
		}

		if (reserved)
		{
			// only the terminals whose sensor matches the reserved type are offered
			
			int[] reservedAddresses = {-1, -1};
			reservedAddresses[0] = terminalIndex;
			
			String[] strAddresses = new String[2];
			strAddresses[0] = String.valueOf(reservedAddresses[0]);
			strAddresses[1] = lookupStrings[10];
						
			IOAddressDetails addrDetail = new IOAddressDetails();
			addrDetail.setAddrType(1);
			addrDetail.setStrAddress(strAddresses);
			
			// A null reserved name adds nothing, leaving the actual list with just the default
			// entry. The supported list is never extended in this branch.
			String reservedName = ioInfo.getReservedTypeIO(addrDetail, lookupStrings[8]);
			
			for (int l = 0, len = assignedTerminals.length; l < len; l++) 
			{
	            if (assignedTerminals[l] instanceof IMITerminal)
			    {
	            	String deviceName = ((IMITerminal)assignedTerminals[l]).getSensorName();
											
					if( (reservedName != null) && (deviceName.compareToIgnoreCase(reservedName) == 0) )
					{
						actualIOTypeList.addItem(assignedTerminals[l].getDisplayName(null));
					}
			    }
			}
			
			compatibleList.setActualIOTypeList(actualIOTypeList);
			compatibleList.setSupportedIOTypeList(supportedIOTypeList);
			
			return compatibleList;
		}

		// Every entry is cast to BIOTerminal, so components must all be BIOTerminal or a
		// ClassCastException follows.
		for (int m = 0, _len = assignedTerminals.length; m < _len; m++) 
		{
            if (!ioInfo.isIOReservedType((BIOTerminal)assignedTerminals[m]))
            {
            	if (assignedTerminals[m] instanceof IMITerminal)
			    {
            		int deviceName = SylkUtility.getSylkDeviceIdForGivenDeviceName(((IMITerminal)assignedTerminals[m]).getSensorName(), BSylkDeviceTypeEnum.sensor);
            		
            		// With a Sylk device, a sensor terminal joins the actual list only when its
            		// device id equals the device's id. With branchFlag 0 nothing further is
            		// checked for it.
            		if( (device != null) && (-1 != device.getAddress()))
            		{
			            int sylkDeviceId = SylkUtility.getSylkDeviceID(device);

			            if (deviceName == sylkDeviceId)
			            {
			            	actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
			            }
			            
			            if( __syl == 0 )
		            	{
		            		continue; 
		            	}
            		}            		
		            // Without a device, any sensor terminal whose device id is not a fixed Sylk
		            // input is offered.
		            if(!(SylkUtility.isFixedSylkInput(deviceName)))
			        {
			            actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
			        }
		            if( __syl == 0 )
		            {
		            	continue;
		            }
			    }
            	
            	if (assignedTerminals[m] instanceof IBITerminal)
            	{
            		if( (device != null) && (-1 != device.getAddress()))
            		{
            			BSylkDeviceTypeEnum sylkDeviceType = device.getDeviceType();
            		
            			// For actuator or sensor Sylk devices, binary input terminals are left out
            			// of the supported list when branchFlag is 0.
            			if( ((sylkDeviceType == BSylkDeviceTypeEnum.actuator) || (sylkDeviceType == BSylkDeviceTypeEnum.sensor)) && (__syl == 0) )
            			{
            				continue;
            			}
            		}
            		supportedIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
            	}

            	// With a nonzero branchFlag, terminals of non-reserved type are also checked
            	// against the address's reserved types.
            	if( __syl != 0 )
            	{
            		addReservedComponents(assignedTerminals, terminalIndex, actualIOTypeList, supportedIOTypeList, m);
            	}
            }
            else
            {	
            	addReservedComponents(assignedTerminals, terminalIndex, actualIOTypeList, supportedIOTypeList, m);
            }
		}

		compatibleList.setActualIOTypeList(actualIOTypeList);
		compatibleList.setSupportedIOTypeList(supportedIOTypeList);
		
		return compatibleList;
	}

	/**
	 * Follows the analog input flow, using the digital input slot counter and type identifier.
	 */
	private final BCompatibleIOList getDigitalInputCompatibleIOList(BComponent[] assignedTerminals, int terminalIndex, BSylkIODevice device)
	{
		int __syl=BIOComponent.branchFlag;
		
		BCompatibleIOList compatibleList = new BCompatibleIOList();

		BList actualIOTypeList = new BList();
		actualIOTypeList.addItem(lookupStrings[11]);

		BList supportedIOTypeList = new BList();
		supportedIOTypeList.addItem(lookupStrings[11]);
		
	    boolean preAssigned = false;
	    boolean reserved = false;
	    boolean hidden = false;
	    String addressLabel = null;
	    String alignment = null;
	    short position = -1;
		
		int typeIdentifier = ioInfo.getDITypeIdentifier();
		
		if ((device == null) || (-1 == device.getAddress()))
		{
			preAssigned = ioInfo.isAddressPreassigned(typeIdentifier, diIndex);
			reserved = ioInfo.isAddressReserved(typeIdentifier, diIndex);
			hidden = ioInfo.isAddressHidden(typeIdentifier, diIndex);
			addressLabel = ioInfo.getAddressLabel(typeIdentifier, diIndex);
			alignment = ioInfo.getAddressAlignment(typeIdentifier, diIndex);
			position = ioInfo.getAddressPosition(typeIdentifier, diIndex++);
			
			compatibleList.setPreAssigned(preAssigned);
			compatibleList.setHidden(hidden);
			compatibleList.setAddressLabel(addressLabel);
			compatibleList.setAddressAlignment(alignment);
			compatibleList.setAddressPosition(position);
			
			if(__syl != 0)
			{
				preAssigned = false;
				reserved = false;
			}
		}
		
		if (preAssigned)
		{
			String assignedComponentName = lookupStrings[9];
			int[] addressDetails = new int[]{terminalIndex, -1};
	   		BComponent assignedComponent = findComponentForTerminal(addressDetails, assignedTerminals);
			
			if (assignedComponent != null)
			{
	   			assignedComponentName = assignedComponent.getDisplayName(null);
				
				if(__syl != 0)
				{
					assignedComponentName = lookupStrings[9];
				}
			}
			
			actualIOTypeList.addItem(assignedComponentName);
			supportedIOTypeList.addItem(assignedComponentName);
			

			if(__syl == 0)
			{
				compatibleList.setActualIOTypeList(actualIOTypeList);
				compatibleList.setSupportedIOTypeList(supportedIOTypeList);
				
				return compatibleList;
			}
		}
		
		// A reserved digital input address offers no terminals, only the default entry.
		if (!reserved)
		{
			for (int m = 0, _len = assignedTerminals.length; m < _len; m++) 
			{
	            if (!ioInfo.isIOReservedType((BIOTerminal)assignedTerminals[m]))
	            {
	            	if (assignedTerminals[m] instanceof IBITerminal)
	            	{
	            		actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
	            	}

	            	if( __syl != 0 )
	            	{
	            		addReservedComponents(assignedTerminals, terminalIndex, actualIOTypeList, supportedIOTypeList, m);
	            	}
	            }
				else
				{
					addReservedComponents(assignedTerminals, terminalIndex, actualIOTypeList, supportedIOTypeList, m);
				}
			}
		}

		compatibleList.setActualIOTypeList(actualIOTypeList);
		compatibleList.setSupportedIOTypeList(supportedIOTypeList);

		return compatibleList;
	}
	
	// Adds the terminal at position m when its sensor name or input type matches one of the
	// types reserved for the given terminal address
	private final void addReservedComponents(BComponent[] assignedTerminals, int terminalIndex, BList actualIOTypeList, BList supportedIOTypeList, int m)
	{
		// The address is rebuilt as type 1, index plus lookupStrings[10]. This is the same form
		// used in the analog input reserved branch.
		int __syt = BIOComponent.branchFlag;
		
		int[] reservedAddresses = {-1, -1};
		reservedAddresses[0] = terminalIndex;							
					
		String[] strAddresses = new String[2];
		strAddresses[0] = String.valueOf(reservedAddresses[0]);
		strAddresses[1] = lookupStrings[10];
					
		IOAddressDetails addrDetail = new IOAddressDetails();
		addrDetail.setAddrType(1);
		addrDetail.setStrAddress(strAddresses);
					
		String[] reservedActualNames = ioInfo.getReservedTypeIOs(addrDetail, lookupStrings[8]);
		String [] reservedInputTypes = ioInfo.getReservedTypeIOs(addrDetail, lookupStrings[7]);
					
		if(assignedTerminals[m] instanceof IMITerminal){
						
			String deviceName = ((IMITerminal)assignedTerminals[m]).getSensorName();
					
		    if(reservedActualNames != null){
		        for(int l = 0, len = reservedActualNames.length; l < len;l++){
			        // A match is added once per matching entry, so a name listed twice in the
			        // reserved list is added twice.
			        if((reservedActualNames[l] != null) && (reservedActualNames[l].compareToIgnoreCase(deviceName) == 0)){
			           actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
			        }
        		}
			}
			// With branchFlag 0, a sensor terminal is not checked again as a binary input.
			if(__syt == 0)
			{
				return;
			}
		}	
					
		if(assignedTerminals[m] instanceof IBITerminal){
						
			// Input types are compared by the string form of BEnumDIInputType, ignoring case.
			String inputType = BEnumDIInputType.make(((IBITerminal)assignedTerminals[m]).getInputType()).toString();
					
			if(reservedInputTypes != null){
			    for(int l = 0, len = reservedInputTypes.length; l < len; l++){
			       if((reservedInputTypes[l] != null) && (reservedInputTypes[l].compareToIgnoreCase(inputType) == 0)){
			           supportedIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
			       }
			    }
			}
		}
	}
	
	/**
	 * Follows the analog input flow for outputs. Here reserved terminals are skipped outright
	 * rather than matched against reserved types.
	 */
	private final BCompatibleIOList getAnalogOutputCompatibleIOList(BComponent[] assignedTerminals, int terminalIndex, BSylkIODevice device)
	{
		int __syo=BIOComponent.branchFlag;
		
		BCompatibleIOList compatibleList = new BCompatibleIOList();

		BList actualIOTypeList = new BList();
		actualIOTypeList.addItem(lookupStrings[11]);

		BList supportedIOTypeList = new BList();
		supportedIOTypeList.addItem(lookupStrings[11]);
		
		boolean preAssigned = false;
		boolean reserved = false;
		boolean hidden = false;
		String addressLabel = null;
		String alignment = null;
		short position = -1;
		
		int typeIdentifier = ioInfo.getAOTypeIdentifier();
		
		// Slot metadata comes from the analog output counter, only when there is no Sylk device.
		if ((device == null) || (-1 == device.getAddress()))
		{
			preAssigned = ioInfo.isAddressPreassigned(typeIdentifier, aoIndex);
			reserved = ioInfo.isAddressReserved(typeIdentifier, aoIndex);
			hidden = ioInfo.isAddressHidden(typeIdentifier, aoIndex);
			addressLabel = ioInfo.getAddressLabel(typeIdentifier, aoIndex);
			alignment = ioInfo.getAddressAlignment(typeIdentifier, aoIndex);
			position = ioInfo.getAddressPosition(typeIdentifier, aoIndex++);
			
			compatibleList.setPreAssigned(preAssigned);
			compatibleList.setHidden(hidden);
			compatibleList.setAddressLabel(addressLabel);
			compatibleList.setAddressAlignment(alignment);
			compatibleList.setAddressPosition(position);
			
			if(__syo != 0)
			{
				preAssigned = false;
				reserved = false;
			}
		}
		
		if (preAssigned)
		{
			String assignedComponentName = lookupStrings[9];
			int[] addressDetails = new int[]{terminalIndex, -1};
	   		BComponent assignedComponent = findComponentForTerminal(addressDetails, assignedTerminals);
			
			if (assignedComponent != null)
			{
	   			assignedComponentName = assignedComponent.getDisplayName(null); 
				
				if(__syo != 0)
				{
					assignedComponentName = lookupStrings[9];
				}
			}
			
			actualIOTypeList.addItem(assignedComponentName);
			supportedIOTypeList.addItem(assignedComponentName);
			
			if( __syo == 0 )
			{
				compatibleList.setActualIOTypeList(actualIOTypeList);
				compatibleList.setSupportedIOTypeList(supportedIOTypeList);
				
				return compatibleList;
			}
		}

		if (!reserved)
		{
			for (int m = 0, _len = assignedTerminals.length; m < _len; m++) 
			{
	            if (ioInfo.isReservedIO((BIOTerminal)assignedTerminals[m]) || ioInfo.isIOReservedType((BIOTerminal)assignedTerminals[m]))
	            {
					continue;
				}

	        	if (assignedTerminals[m] instanceof IMOTerminal)
	        	{
	        		// This cast requires ioInfo to be an IOModelSpecificInfo.
	        		String defOutputType = ((IOModelSpecificInfo)ioInfo).getDefaultOutputType((BIOTerminal)assignedTerminals[m]);
	        		
	        		// Terminals whose default output type matches any of these three strings are
	        		// skipped when branchFlag is 0.
	        		if ((defOutputType.equalsIgnoreCase(lookupStrings[21])) 
	        				|| (defOutputType.equalsIgnoreCase(lookupStrings[2])) 
	                                    || (defOutputType.equalsIgnoreCase(lookupStrings[20])))
					{
					
				 		if(__syo == 0)
						{	
							continue;					
						}
					}

	        		// The device id comes from the terminal's output type looked up as an
	        		// actuator. Without a device, it is offered unless it is a fixed Sylk output.
	        		int deviceName = SylkUtility.getSylkDeviceIdForGivenSensorActuatorID(((IMOTerminal)assignedTerminals[m]).getOutputType(), BSylkDeviceTypeEnum.actuator);
	        		
	            	if( (device != null) && (-1 != device.getAddress()))
	            	{
				        int sylkDeviceId = SylkUtility.getSylkDeviceID(device);
				            
				        if (deviceName == sylkDeviceId)
				        {
						actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
				        }
				        
				        if( __syo == 0 )
				        {
				        	continue;     
				        }
	            	}        		
				                    			
				    if( !(SylkUtility.isFixedSylkOutput(deviceName)) )
				    {
				    	actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
				    }

				    if( __syo == 0 )
				    {
				    	continue;
				    }
	        	}

	        	// Binary output terminals go only to the supported list. They are left out for
	        	// actuator or sensor Sylk devices when branchFlag is 0.
	        	if (assignedTerminals[m] instanceof IBOTerminal)
	        	{
	        		if( (device != null) && (-1 != device.getAddress()))
	        		{
	        			if( ((device.getDeviceType() == BSylkDeviceTypeEnum.actuator) || (device.getDeviceType() == BSylkDeviceTypeEnum.sensor)) && (__syo == 0) )
	        			{
	        				continue;
	        			}
	        		}

					supportedIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
	        	}
			}
		}
		
		compatibleList.setActualIOTypeList(actualIOTypeList);
		compatibleList.setSupportedIOTypeList(supportedIOTypeList);
		
		return compatibleList;
	}
}
