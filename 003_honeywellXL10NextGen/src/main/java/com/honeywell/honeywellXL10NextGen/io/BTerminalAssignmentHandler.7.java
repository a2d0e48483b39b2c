package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;

public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler  {
	private byte[] terminalAssignmentArray;
	BTerminalDetails terminalDetails;
	IIOInfoInterface ioInfo;
	BIMacro macro;
	ISpyderDevice spyderDevice;
	static Class pointClass;
	private final BCompatibleIOList buildCompatibleIOList(BComponent[] points,int terminal,BSylkIODevice sylkIODeivce)
	{
		BCompatibleIOList compatibleIOList=new BCompatibleIOList();
		BList compatibleTypes=new BList(); //Actual types check based on pre assigned,reserved etc

		compatibleTypes.addItem(lookupStrings[11]);
		BList terminalAssignmentDisplayArray=new BList();
		terminalAssignmentDisplayArray.addItem(lookupStrings[11]);
	
		boolean isCompatibleIOPreAssigned=false;
		boolean isCompatibleIOReserved=false;
		int orderOfIO=ioInfo.getDOTypeIdentifier();
		// Address settings are read only while no Sylk IO device address is assigned
		if (sylkIODeivce ==null || -1 == sylkIODeivce.getAddress() )
		{
			isCompatibleIOPreAssigned=ioInfo.isAddressPreassigned(orderOfIO,addressIndex);
			isCompatibleIOReserved=ioInfo.isAddressReserved(orderOfIO,addressIndex);
			boolean isCompatibleIOHidden=ioInfo.isAddressHidden(orderOfIO,addressIndex);
			String addressLabel=ioInfo.getAddressLabel(orderOfIO,addressIndex);
			String addressAlignment=ioInfo.getAddressAlignment(orderOfIO, addressIndex);
			// The post-increment moves the shared addressIndex cursor once per call, after the
			// other getters have read the same slot. Calls must therefore come one per address, in
			// address order, or labels and positions shift to the wrong terminal.
			short addressPositionX=ioInfo.getAddressPosition(orderOfIO, addressIndex++);

			compatibleIOList.setPreAssigned(isCompatibleIOPreAssigned);
			compatibleIOList.setHidden(isCompatibleIOHidden);
			compatibleIOList.setAddressLabel(addressLabel);
			compatibleIOList.setAddressAlignment(addressAlignment);
			compatibleIOList.setAddressPosition(addressPositionX);
		}
			
		// The pre-assigned and reserved flags can only be true when no Sylk address is set,
		// because they are assigned only inside the block above.
		if(isCompatibleIOPreAssigned){
			// The second slot is -1 because only a single pin is being looked up.
			int[] addressArray=new int[2];
			addressArray[0]=terminal;
			addressArray[1]=-1;
			String assignedIO=lookupStrings[9];
			BComponent comp=findComponentForTerminal(addressArray,points);
			if(comp!=null){
				assignedIO=comp.getDisplayName(null);
				// For a two-terminal output of this default type, a suffix marks which of its two
				// terminals sits on this pin.
				if(((comp instanceof IMOTerminal))&& ioInfo.getDefaultOutputType((BIOTerminal)comp).compareToIgnoreCase(lookupStrings[2])==0){
					 if(terminal==((BIOTerminal) comp).getTerminal1()){
						 assignedIO=comp.getDisplayName(null)+lookupStrings[32];
					 } else if(terminal==((IMOTerminal) comp).getTerminal2()){
						 assignedIO=comp.getDisplayName(null)+lookupStrings[31];
					 }
				}
			}
		
			compatibleTypes.addItem(assignedIO); 
			terminalAssignmentDisplayArray.addItem(assignedIO);
			compatibleIOList.setActualIOTypeList(compatibleTypes);
			compatibleIOList.setSupportedIOTypeList(terminalAssignmentDisplayArray);
			return compatibleIOList;
		}
		else if(isCompatibleIOReserved){
			IOAddressDetails adrDtls = null;
			int[] addressArray=new int[2];
			addressArray[0]=terminal;
			addressArray[1]=-1;
			adrDtls = BUtilityClass.getIOAddressDetails(addressArray);
			
			String compatibleIO=ioInfo.getReservedTypeIO(adrDtls,lookupStrings[3]);
			for(int index=0;index<points.length;index++){
				if(points[index] instanceof IMOTerminal){
					String outputType = ioInfo.getOutputType((BIOTerminal)points[index]);
					String defaultOutputType=ioInfo.getDefaultOutputType((BIOTerminal)points[index]);
						// Each matching output is offered twice, once per terminal suffix.
						if(outputType!=null && compatibleIO!=null && outputType.compareToIgnoreCase(compatibleIO)==0
								&& defaultOutputType.compareToIgnoreCase(lookupStrings[21])!=0
								&& defaultOutputType.compareToIgnoreCase(lookupStrings[2])==0){
							compatibleTypes.addItem(points[index].getDisplayName(null)+lookupStrings[32]);
							compatibleTypes.addItem(points[index].getDisplayName(null)+lookupStrings[31]);
					}
				}
			}
			compatibleIOList.setActualIOTypeList(compatibleTypes);
			compatibleIOList.setSupportedIOTypeList(terminalAssignmentDisplayArray);
			
			return compatibleIOList;
			
		}
		
		for(int j=0;j<points.length;j++){
			// Reserved points and points of a reserved type are excluded here. Every entry is cast
			// to BIOTerminal.
			if(ioInfo.isReservedIO((BIOTerminal)points[j]) || ioInfo.isIOReservedType((BIOTerminal)points[j])){
				// reserved IO is not offered here
			}
			else if(points[j] instanceof IBOTerminal)
			{
				compatibleTypes.addItem(points[j].getDisplayName(null));
			}
			else if(points[j] instanceof IMOTerminal){
				
				String defaultOutputType=ioInfo.getDefaultOutputType((BIOTerminal)points[j]);
				if( defaultOutputType.compareToIgnoreCase(lookupStrings[21])==0)
				{
					// On a relay model with no Sylk IO device address, outputs of this default
					// type are deliberately left off the list. Everywhere else they are offered.
					if(BUtilityClass.isSpyderRelayModel(spyderDevice.getControllerModel()) 
							&& (sylkIODeivce==null || -1 == sylkIODeivce.getAddress()))
					{
					}
					else{
						compatibleTypes.addItem(points[j].getDisplayName(null));
					}
				}
				else if( defaultOutputType.compareToIgnoreCase(lookupStrings[2])==0){

					compatibleTypes.addItem(points[j].getDisplayName(null)+lookupStrings[32]);
					compatibleTypes.addItem(points[j].getDisplayName(null)+lookupStrings[31]);
				}
			}
		}
		compatibleIOList.setActualIOTypeList(compatibleTypes);
		compatibleIOList.setSupportedIOTypeList(terminalAssignmentDisplayArray);
		return compatibleIOList;

	}
	private final BComponent findComponentForTerminal(int[] addressArray,BComponent[] points)
	{
		int terminal1=-1,terminal2=-1;
		for (int index=0;index < points.length; index++)
		{	BIOTerminal objectToCheck = (BIOTerminal)points[index];
			terminal1 = objectToCheck.getTerminal1();
			if (objectToCheck instanceof IMOTerminal)
			{
				terminal2 = ((IMOTerminal)objectToCheck).getTerminal2();
				// An exact pair match is tried first. Otherwise the first point whose first or
				// second terminal equals the pin is returned, so the order of points decides ties.
				if(terminal1 == addressArray[0] && terminal2 == addressArray[1])
					return points[index];
				if(terminal1 == addressArray[0])
				{ 
					 return points[index];
				}
				 else if(terminal2 == addressArray[0])
				{
					 return points[index];
				}
					
			}
			if(terminal1 == addressArray[0])
			{ 
				 return points[index];
			}
		}
		return null;
	}
	public byte[] getTerminalAssignmentArray(){
		try{
		// Builds lazily on first use. If the build throws, the exception is printed and the array
		// may still be null.
		if(terminalAssignmentArray==null)
		buildTerminalAssignments();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return terminalAssignmentArray;
	}
	

public void setModelIOInfoObject(IIOInfoInterface modelIOInfoObject) {
				
		ioInfo=modelIOInfoObject;
	}
	private int addressIndex;
	public void setContainer(BIMacro bippacntr) {
		
		if(bippacntr==null)
			return;
		BIMacro cntrRoot = BUtilityClass.getRootMacroItem(bippacntr);
		spyderDevice = cntrRoot.getSpyder();
		// This is read before macro is updated below.
		terminalDetails=getTerminalDetails2();
		// A full rebuild happens only when the root macro changes. If the root is the same but the
		// controller model differs, ioInfo is refreshed without rebuilding.
		if(macro==null  || BUtilityClass.getRootMacroItem(macro)!=BUtilityClass.getRootMacroItem(bippacntr)){
			macro=cntrRoot;
			ioInfo=BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIoInfoObject();
			try{
				buildTerminalAssignments();
			}
			catch(Exception e){
				e.printStackTrace();
			}
				return;
		}
			
		else if(!macro.getControllerModel().equalsIgnoreCase(cntrRoot.getControllerModel()))
		{
			macro=cntrRoot;
			ioInfo=BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIoInfoObject();
		}
		macro=cntrRoot;
	}
	public void setContainer(ISpyderDevice spyderDevice) {
		
		if(spyderDevice==null)
			return;
		this.spyderDevice=spyderDevice;
		ioInfo=BUtilityClass.getModelFactoryReference(spyderDevice.getControllerModel()).getIoInfoObject();
		terminalDetails=getTerminalDetails2();
		if(ioInfo!=null)
			buildTerminalAssignments();
	}
	public boolean isPinPreAssigned(short typeIdentifier,int pinNo,String ioTypeName){
		// If the pin and type do not match, the answer depends only on whether the pin is already
		// assigned. Otherwise a wiring pin detail of 1 means pre-assigned.
		if(!((IOModelSpecificInfo)ioInfo).checkIfPinAndTypeMatch(ioTypeName,typeIdentifier,pinNo))
		{
			if(((IOModelSpecificInfo)ioInfo).isPinAssigned(ioTypeName,pinNo))
				return true;
			return false;
		}
		// A Sylk address of -1 marks the pin as an on-board terminal rather than one on a Sylk IO
		// device.
		IOAddressDetails ioAddress = BUtilityClass.getIOAddressDetails(new int[]{pinNo});
		ioAddress.setSylkAddress(-1);
		int orderOfIO = getOrderOfIO(ioAddress);
		short pinDetails = spyderDevice.getModelInfo().getWiring().getPinDetails(typeIdentifier,orderOfIO,(short)2);
		boolean isPreAssigned = false;
		if(1 == pinDetails)
			isPreAssigned = true;
		return isPreAssigned;
	}
	static Class stringClass;
	public boolean isFixedAnalogOutputPin(int pinNo,IOModelInfo modelInfo){
		String[] fixedAOPin = modelInfo.getFixedIONames(lookupStrings[3]);
		Class elementType = stringClass;
		if (elementType == null) {
			// The element class is loaded once and cached in a static for later calls.
			elementType = loadClass(lookupStrings[24],false);
			stringClass = elementType;
		}
		Array fixedAOPinVal = new Array(elementType);
		for (int idx = 0; idx < fixedAOPin.length; idx++) {

			fixedAOPinVal.addAll(modelInfo.getFixedIOPins(lookupStrings[3],fixedAOPin[idx]));
		}
		// Fixed pins are gathered as strings, so the pin number is compared in its decimal text
		// form, for example "7".
		if (fixedAOPinVal.contains(Integer.toString(pinNo)))
		{
			return true;	
		}
		else
		{
			return false;	
		}
	}
	public  boolean isPinOfSameType(BIPhysicalPointInterface physicalPointInterface){

		boolean isUI =false, isDO = false, isAO = false, isAI=false, isBO=false, isDigitalOutputType=false;
		int [] terminals = {-1,-1};
		if(physicalPointInterface instanceof BModulatingInput || physicalPointInterface instanceof BBinaryInput )
		{
			isAI = true;
		}
		if (physicalPointInterface instanceof BBinaryInput || isFastDigitalPin(physicalPointInterface))
		{
			isUI = true;
		}
		if (physicalPointInterface instanceof BModulatingOutput)
		{
			String defaultOutputType=ioInfo.getDefaultOutputType(physicalPointInterface);
			if(defaultOutputType.compareToIgnoreCase(lookupStrings[23])==0)
				isAO = true;
			if( defaultOutputType.compareToIgnoreCase(lookupStrings[21])==0)
				isDO = true;
			if( defaultOutputType.compareToIgnoreCase(lookupStrings[2])==0)
				isBO = true;
		}
		if (physicalPointInterface instanceof BBinaryOutput )
		{
			isAO = true;
		}
		if (isBO || isDO || physicalPointInterface instanceof BBinaryOutput )
		{
			isDigitalOutputType = true;
		}
		terminals[0] = ((BIOComponent)physicalPointInterface).getTerminal1();
		if ( physicalPointInterface instanceof BModulatingOutput)
		{
			terminals[1] = ((BModulatingOutput)physicalPointInterface).getTerminal2();
		}
		if (-1 != terminals[0])
		{
			IOAddressDetails ioAddress = BUtilityClass.getIOAddressDetails(new int[]{terminals[0]});
			if (isAnalogInputAddress(ioAddress) && isAI)
			{
				return true;
			}
			else if (isDigitalInputAddress(ioAddress) && isUI)
			{
				return true;
			}
			else if (isAnalogOutputAddress(ioAddress) && isAO)
			{
				return true;
			}
			else if (isDigitalOutputAddress(ioAddress) && isDO)
			{
				return true;
			}
			else if (!isDigitalOutputAddress(ioAddress) && isDigitalOutputType)
			{
				return false;
			}
		}
		// The second terminal is reached only when the first is unassigned or undecided, and it
		// must be a digital output address.
		if (-1 != terminals[1])
		{
			if(isDigitalOutputAddress(BUtilityClass.getIOAddressDetails(new int[]{terminals[1]}))&& isDigitalOutputType)
				return true;
			else
				return false;
		}
		// A binary output with no terminals assigned counts as matching.
		if (physicalPointInterface instanceof BBinaryOutput)
		{
			return true;
		}
	
		
		return false;
	
	}
	
	private final boolean isFastDigitalPin( BIPhysicalPointInterface physicalPointInterface) {
		boolean returnValue = false;
		BIMacro macro=BUtilityClass.getRootMacroItemFromComp((BComponent)physicalPointInterface);
		if (macro!=null)
		{
			// Fast digital pins exist only on Lon relay models. For every other model this returns
			// false.
			if(BUtilityClass.isSpyderLonRelayModel(macro.getControllerModel())){
				returnValue= ioInfo.isFastDigitalIO(physicalPointInterface);
				
			}
		}
		return returnValue;
	}
	
	/** This function is used to get all points of spyder.
	 * And delete terminal assignment if assigned to this point.
	 * @param terminalIndex is point address which will be searched in all existing points of spyder.
	 */
	public void updatePoints(int terminalIndex) {
		BIApplication spyderCntrRoot=((BIApplication)BUtilityClass.getRootMacroItem(((BIApplication)macro)));
		BComponent[] macroPoints = spyderCntrRoot.getListOfPoints();
		Class elementType = pointClass;
		if (elementType == null) {
			elementType = loadClass(lookupStrings[15],false);
			pointClass = elementType;
		}
		Array bppaArray  = new Array(elementType); 
		for (int index = 0; index < macroPoints.length; index++)
		{
			if(macroPoints[index] instanceof BIOPointInterface){
				bppaArray.add((BIOPointInterface)macroPoints[index]);
			}
		}
		BIOTypesEnum biote=BIOTypesEnum.Default;
		// The array was created with the cached point class, so trim yields a typed array that can
		// be cast.
		BIOPointInterface[] bopi	=	(BIOPointInterface[])bppaArray.trim();
		for(int index=0;index<bopi.length;index++)
		{
			boolean isAI = false, isAO = false, isDI = false, isDO = false;
			BIOPointInterface opoint=bopi[index];
			if (opoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai)
				isAI = true;
			if (opoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao)
				isAO = true;
			if (opoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)
				isDI = true;
			if (opoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
				isDO = true;
			if (isAI || isAO || isDI || isDO )
			{
				BIOComponent iocomponent = (BIOComponent)((BComponent) opoint).get(lookupStrings[14]);
				if (null != iocomponent)
				{
					if(iocomponent.getTerminal1()==terminalIndex )
					{
						// Returns at the first point on this terminal whose type fits the pin, so
						// no later points are scanned. A point whose type does not fit has its
						// terminal cleared to -1.
						if (isPinOfSameType(iocomponent))
							return;
						else
							iocomponent.setTerminal1(-1);
					}
					// Floating modulating outputs use a second terminal, so that terminal is
					// checked against the same pin.
					if(ioInfo.getIOType(iocomponent) == BIOTypesEnum.ModulatingOutputFloating)
					{
						if (((BModulatingOutput)iocomponent).getTerminal2() == terminalIndex)
						{
							if (isPinOfSameType(iocomponent))
								return;
							else
								((BModulatingOutput)iocomponent).setTerminal2(-1);
						}
					}
				}
			}
		}
	}

	
	/**
	 * The first free reserved address is assigned as terminal1, and the component is marked Fixed.
	 * The result is {-1,-1} when there is no reserved list or no free address, and the second slot
	 * is always -1.
	 */
	public int[] findFixedPinAndAssign(BIOComponent componentToAssignPin,String ioTypeName,String reservedType)
	{
		int	terminal1=-1;
		String componentType = null;
		if (componentToAssignPin.getType().getTypeName().compareToIgnoreCase(lookupStrings[8])==0)
		{
			BModulatingInput bmi =  (BModulatingInput) componentToAssignPin;
			if (bmi != null)
			{
				componentType = bmi.getSensorName();
			}
		}
		else if (componentToAssignPin.getType().getTypeName().compareToIgnoreCase(lookupStrings[7])==0)
		{
			BBinaryInput bbi = (BBinaryInput) componentToAssignPin;
			if (bbi != null)
			{
				// The input type is read from the property's string form and must parse as an
				// integer.
				int dIType = Integer.parseInt(bbi.get(lookupStrings[6]).toString());
				BEnumDIInputType demt = BEnumDIInputType.make(dIType);
				componentType = demt.toString();
			}
		}
		else
		{
			componentType = componentToAssignPin.getType().getTypeName();
		}
		int[] address=new int[2];
		address[0]=-1;
		address[1]=-1;
		
		//get Reserved IO addresses array 
		String[] reservedFixedIOArray=ioInfo.getReservedIOAddresses(componentToAssignPin.getType().getTypeName(),componentType);
		if(reservedFixedIOArray!=null){
		for(int index1=0;index1<reservedFixedIOArray.length;index1++)
		{
			int neutralAddress = BInteger.make(reservedFixedIOArray[index1]).getInt();
			if(isTerminalFree(neutralAddress))
			{
				address[0]=neutralAddress;
				address[1]=-1;
				IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(address);
				ioAddressDetails.setSylkAddress(-1);
				BIOTypesEnum bioty = BIOTypesEnum.make(componentToAssignPin.getType().getTypeName());
				setAddresses(bioty,ioAddressDetails);
				
				
				componentToAssignPin.setIoClassification(BIOClassficationEnum.Fixed);
				componentToAssignPin.setTerminal1(neutralAddress);
				break;
			}
		}
		}
		return address;

	}
	
}
