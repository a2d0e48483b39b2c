package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.Array;

public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
	
	private byte[] terminalAssignmentArray;
	TerminalArrayIndexMap addressMapper;
	BTerminalDetails terminalDetails;
	IIOInfoInterface ioInfo;
	BIMacro macro;
	ISpyderDevice spyderDevice;
	
	
	private int aiTypeId , diTypeId ,aoTypeId , doTypeId, miscTypeId;
	private int aiIndex, diIndex, aoIndex, doIndex, miscIndex;
	
	private final int indexOfByteInRange(int start,int end, int valueToMatch)
	{
		boolean condition = true;
		for(int i = start ; condition ; i++)
		{
			condition = i <= end;
			// The range is inclusive of end. The bound is tested before indexing, so an empty
			// range (start > end) returns -1 without reading the array.
			if((!condition) || terminalAssignmentArray[i]==(byte)valueToMatch)
				return condition?i:-1;
		}
		return -1;
	}

	/**
	 * This method returns an array of integer
	 * @param type as String
	 * @param blankIndexAndSylkType as byte
	 * @return an array of integer whose first value is the free terminal index found on a matching device, -1 when none
	 */ 
	private final int[] getTerminalIndexesByName(String type,byte blankIndexAndSylkType){
		int sylkType = -1;
		// Analog inputs map the name to a sensor type and analog outputs map it to an output type.
		// Any other identifier leaves sylkType at -1.
		if( blankIndexAndSylkType == (byte) ioInfo.getAITypeIdentifier()){
			sylkType = BIOTerminal.ioCommonInfo.getModulatingInputInfo().getSensorTypeByName(type);
			return getTerminalIndexesBySylkType(sylkType, blankIndexAndSylkType);
		}
		if( blankIndexAndSylkType ==(byte) ioInfo.getAOTypeIdentifier()){
				sylkType = 
				BIOTerminal.ioCommonInfo.getModulatingOutputInfo().
						getModulatingOutputByType(type).getValue();
		}
		return getTerminalIndexesBySylkType(sylkType, blankIndexAndSylkType);
	}
	/**
	 * This method returns an array of integer
	 * @param sylkType as integer
	 * @param blankIndex as byte
	 * @return an array of integer whose first value is the free terminal index found on a matching device, -1 when none
	 */ 
	private final int[] getTerminalIndexesBySylkType(int sylkType,byte blankIndex){
		
		// Only the first slot is ever filled. The second always stays -1.
		int addressIndex[] = new int[]{-1,-1};
		int index;
		try {
		// If building fails, the exception is printed and the search continues on the existing
		// array.
		buildTerminalAssignments();
		} catch (Exception e) {e.printStackTrace();}
		BSylkTIFolder folder = spyderDevice.getSylkTIFolder();
		BSylkIODevice[] devices = (BSylkIODevice[])folder.getChildren(BSylkIODevice.class);
		for(int i = 0 ; i < devices.length ;i++ ){
			
			if(sylkType == SylkUtility.getSylkType(devices[i].getFileDescriptor()).getId()){
				int startEndIndex[] = addressMapper.getTerminalArrayIndexForDevice(devices[i].getAddress());
				if((-1 != (index = indexOfByteInRange(startEndIndex[0], startEndIndex[1],SylkUtility.getSylkSensorActuatorBitSet(blankIndex)))))
				{
					addressIndex[0] = index;
					break;
				}
			}
		}
		return addressIndex;
	}
	
	private final Array getIOAssignment(BIPhysicalPointInterface pointTerminal, BIOTypesEnum terminalEnum,String conEnum)
	{
		int[] addressReserved = new int[] { -1, -1 };
		boolean assignmentDone = false;
		BIOClassficationEnum biote1 = BIOClassficationEnum.Custom;
		final String ioType = pointTerminal.getType().getTypeName();
		final String ioName = conEnum;
		String[] reservedAddresses = this.ioInfo.getReservedIOAddresses(pointTerminal.getType().getTypeName(),ioName);

		// If device is not present then none of the IO Module is present in the Module Panel
		String outputType = ((IOModelSpecificInfo)this.ioInfo).getDefaultOutputType(ioName, ioType);
		boolean displayError = BUtilityClass.deviceExists(macro);
		if(displayError){
		if(outputType.equalsIgnoreCase(lookupStrings[21]) || outputType.equalsIgnoreCase(lookupStrings[23]))
		{
			int reservedAddress = -1;
			for (int i = 0; i < reservedAddresses.length; i++) {
				reservedAddress = BInteger.make(reservedAddresses[i]).getInt();
					if(isTerminalFree(reservedAddress)){
						addressReserved[0] = reservedAddress;
						addressReserved[1] = -1;
						assignmentDone = true;
						biote1 = BIOClassficationEnum.Fixed;
						break;
					}
			}
		}
		else if(outputType.equalsIgnoreCase(lookupStrings[2])){
		int count = 0;
		int reservedAddress = -1;
		for (int i = 0; i < reservedAddresses.length; i++) {
			reservedAddress = BInteger.make(reservedAddresses[i]).getInt();
			if(isTerminalFree(reservedAddress))
		{
				// Two free reserved addresses are needed for this output type. The first free one
				// fills slot 0 and the second completes the pair.
				if(++count == 1)
					addressReserved[0] = reservedAddress;
				if(count == 2){
					assignmentDone = true;
					addressReserved[1] = reservedAddress;
					biote1 = BIOClassficationEnum.Fixed;
					break;
				}
			}
		}
		// A single free address is not enough, so a partial pair is discarded.
		if (count < 2)
		{
			addressReserved[0] = -1;
			addressReserved[1] = -1;
		}
		}
		}
		else
		{
			assignmentDone = false;
			biote1 = BIOClassficationEnum.Fixed;
		}
		if (!assignmentDone)
		{
				addressReserved[0] = -1;
				addressReserved[1] = -1;
		}
		// The result layout is address 0, address 1, the terminal enum, and the classification.
		Array assignment = new Array();
		assignment.add(BInteger.make(addressReserved[0]));
		assignment.add(BInteger.make(addressReserved[1]));
		assignment.add(terminalEnum);
		assignment.add(biote1);
		
		return assignment;
	}
	
	private final Array resolvePointAssignment(BIPhysicalPointInterface pointTerminal, BIOTypesEnum terminalEnum,BWidget parent)
	{
		int[] addressReserved = new int[] { -1, -1 };
		String ioName=null;
		boolean assignmentDone=false;
		if(pointTerminal instanceof BModulatingOutput)
			ioName=ioInfo.getOutputType(pointTerminal);
		else if(pointTerminal instanceof BModulatingInput)
			ioName=(((BModulatingInput)pointTerminal).getSensorName());
		else if(pointTerminal instanceof BBinaryInput)
			ioName=BEnumDIInputType.make(Integer.parseInt(((BBinaryInput)pointTerminal).get(lookupStrings[6]).toString())).toString();
		Array array = getReservedIOAssignment(pointTerminal.getType().getTypeName(),ioName);
		// Element 0 is the match flag and elements 1 and 2 are the addresses. Both addresses being
		// -1 means no reserved terminal was free.
		if(((BInteger)array.get(1)).getInt() == -1 && ((BInteger)array.get(2)).getInt() == -1){//if assignment not found
			String reservedAddresses[]=this.ioInfo.getReservedIOAddresses(pointTerminal.getType().getTypeName(),ioName);
			if(reservedAddresses!=null){
				for (int i = 0; i < reservedAddresses.length; i++) {
					// After each update the reserved lookup is retried. The array from the last
					// retry is what gets returned.
					if(BInteger.make(reservedAddresses[i]).getInt()!=-1){//call update points.
						updatePoints(BInteger.make(reservedAddresses[i]).getInt());
						array = getReservedIOAssignment(pointTerminal.getType().getTypeName(),ioName);
					}
				}
			}
		}
		assignmentDone = ((BBoolean) array.get(0)).getBoolean();
		addressReserved[0] = ((BInteger) array.get(1)).getInt();
		addressReserved[1] = ((BInteger) array.get(2)).getInt();
		if(!assignmentDone){
			BLabel wait=new BLabel();
			wait.setText(BUtilityClass.lx.getText(lookupStrings[30]));
			wait.setHalign(BHalign.left);
			((IOModelSpecificInfo)ioInfo).convertToCustom(pointTerminal);
			return array;
		}
		else{
			return array;
		}
	}
	
	private final Array getAssignmentForClassification(BIOTypesEnum terminalEnum,BIOClassficationEnum ioClass){
		Array array = new Array();
		// Custom returns a single int[] at index 0. Fixed returns the layout built by
		// findFixedIOAssignment, and any other class returns an empty Array.
		if(ioClass.equivalent(BIOClassficationEnum.Custom)){
			IOAddressDetails ioDetails = getAndSetAddressesForIO(terminalEnum);
			String[] stringAddress = ioDetails.getStrAddress();
			int[] addresses = new int[stringAddress.length];
			for (int i = 0; i < addresses.length; i++) {
				addresses[i] = Integer.parseInt(stringAddress[i]);
			}
			array.add(0,addresses);
			return array;
		}
		else if(ioClass.equivalent(BIOClassficationEnum.Fixed)){
			array = findFixedIOAssignment(ioInfo,terminalEnum);			
		}
		return array;
	}
	
	public IOAddressDetails getAndSetAddressesForIO(BIOTypesEnum pointPackageTerminal)
	{
		aiTypeId = ioInfo.getAITypeIdentifier(); // analog input terminal
		diTypeId = ioInfo.getDITypeIdentifier(); // binary input terminal
		aoTypeId = ioInfo.getAOTypeIdentifier(); // analog output terminal
		doTypeId = ioInfo.getDOTypeIdentifier(); // binary output terminal
		final int ordinal = pointPackageTerminal.getOrdinal();
		int[] returnArray = new int[] { -1, -1 };
		int indexPrev = -1;
		int indexPrev2 = -1;
		int index;
		indexPrev2 = 0;
		indexPrev = 0;
		try {
		buildTerminalAssignments();
		} catch (Exception e) {e.printStackTrace();}
		int i = 0;
		// Ordinals outside 0 to 5 fall through and return {-1, -1}.
		switch (ordinal)
		{

			// Ordinal 0 prefers a binary input terminal and falls back to an analog input
			// terminal.
			case 0:
				formatAddressHex();
				
				if (-1 != (index = indexOfTerminalValue(diTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					// The compound assignment sets bit 7 and keeps the low seven bits. For
					// example, a type id of 0x02 becomes 0x82, so later searches for the bare id
					// skip this terminal and isTerminalFree reports it as taken.
					terminalAssignmentArray[index]|=0xFFFFFF80;
				}
				else if (-1 != (index = indexOfTerminalValue(aiTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					// The fallback to an analog input terminal sets bits 7 and 6 together (0x02
					// becomes 0xC2). A later &= 0x3F clears both bits again.
					terminalAssignmentArray[index]|=0xFFFFFFC0;
				}
				// The changed array is written back only while the device is not running.
				// Otherwise the marking stays in memory only.
				if(!((BComponent)spyderDevice).isRunning())
				setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

			// Ordinal 1 prefers a binary output terminal and falls back to an analog output
			// terminal.
			case 1:
				formatAddressHex();
				
				if (-1 != (index = indexOfTerminalValue(doTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					terminalAssignmentArray[index]|=0xFFFFFF80;
				}
				else if (-1 != (index = indexOfTerminalValue(aoTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					terminalAssignmentArray[index]|=0xFFFFFFC0;
				}
				if(!((BComponent)spyderDevice).isRunning())
					setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

			case 2:
				formatAddressHex();
				
				if (-1 != (index = indexOfTerminalValue(aiTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					terminalAssignmentArray[index]|=0xFFFFFF80;
				}
				if(!((BComponent)spyderDevice).isRunning())
					setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

			case 3:
				formatAddressHex();
				
				if (-1 != (index = indexOfTerminalValue(aoTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					terminalAssignmentArray[index]|=0xFFFFFF80;
				}
				if(!((BComponent)spyderDevice).isRunning())
					setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

			case 4:
				formatAddressHex();
		
				// Ordinal 4 needs two binary output terminals on the same device. Either slot may
				// be -1 when no such pair is free.
				returnArray = findDualTerminalAddresses(doTypeId);
				
				if(!((BComponent)spyderDevice).isRunning())
					setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

			case 5:
				formatAddressHex();
		
				indexPrev = findAnalogOutputTerminal();
				if (-1 != indexPrev)
				{
					returnArray[0] = indexPrev;
					terminalAssignmentArray[indexPrev]|=0xFFFFFF80;
				}
				if(!((BComponent)spyderDevice).isRunning())
					setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);
		}
		
		return toAddressDetails(returnArray);
	}
	
	
	private final int[] findDualTerminalAddresses(int terminalTypeId){
		int indexPrev2;
		int index;
		int[] returnArray = new int[] {-1,-1};
		if (-1 != (index = indexOfTerminalValue(terminalTypeId)))
			{	
				indexPrev2 = index;
				returnArray[0] = index;
				terminalAssignmentArray[index]|=0xFFFFFF80;
				// look for another free terminal of the same type to hold the pair
				if (-1 != (index = indexOfTerminalValue(terminalTypeId))) {
					returnArray[1] = index;
					if(addressMapper.getIOAddressDetail(new int[]{returnArray[0],-1}).getSylkAddress() == addressMapper.getIOAddressDetail(new int[]{returnArray[1],-1}).getSylkAddress())
					{
						// both terminals are on the same device, keep the pair
						terminalAssignmentArray[index]|=0xFFFFFF80;
					}
					else
					{
						// terminals on different devices, search again and release the first one
						returnArray = findDualTerminalAddresses(terminalTypeId);
						// The first terminal stays marked during the recursive search so that it
						// cannot be picked again. It is released only after that search returns.
						terminalAssignmentArray[indexPrev2]&=0x3F;
					}
					return returnArray;
				}
				returnArray[0] = -1;
				// No second terminal of this type is free, so the first one is unmarked and the
				// method reports none.
				terminalAssignmentArray[indexPrev2]&=0x3F;
			}
		return returnArray ;
	}
	
	private final IOAddressDetails toAddressDetails(int[] addresses){
		String[] strings = new String[addresses.length];
		for(int i = 0 ; i < strings.length;i++){
			strings[i] = String.valueOf(addresses[i]);
		}
		IOAddressDetails ioAddressDetails = new IOAddressDetails();
		// Address type 1 is the only type that isAddressAvailable parses.
		ioAddressDetails.setAddrType(1);
		ioAddressDetails.setStrAddress(strings);
		return ioAddressDetails;
	}
	
	private final Array findFixedIOAssignment(IIOInfoInterface ioInfo,BIOTypesEnum terminalEnum){
		
		boolean matched = false;
		
		String modelType = terminalEnum.getTag();
		// Any tag containing this string is collapsed to it, so that all its variants share one
		// lookup.
		if(-1 != modelType.indexOf(lookupStrings[3]))
			modelType = lookupStrings[3];
		String subType = null;
		String primaryIO = null;
		int[] tempAddresses = new int[] {-1,-1};	
		String[] supportedPointNames = ioInfo.getSupportedIONames(modelType,1);
		if(supportedPointNames!=null){
		for (int i = 0; i < supportedPointNames.length; i++)
			{
				String[] addressesAtIndex = ioInfo.getReservedIOAddresses(modelType,supportedPointNames[i]);
				if(addressesAtIndex!=null){
				// Supported names are tried in order. The first one with enough free reserved
				// addresses wins.
				int numberOfPoints = 1;//This is the number of primary IO which is going to be reserved.
				if (modelType.equalsIgnoreCase(lookupStrings[3]))
				{
					String enumString = BIOComponent.ioCommonInfo.getModOpSubType(supportedPointNames[i]);
					if (enumString.equalsIgnoreCase(lookupStrings[2]))
						numberOfPoints = 2;
					subType = enumString;
				}
				else
					subType = null;
				int counter = 0;
				for (int j = 0; j < addressesAtIndex.length; j++)
				{
					// A slot is overwritten until it holds a free terminal, and only then does
					// counter advance. For example, with addresses 4, 5 and 6 where 4 is taken and
					// two are needed, slot 0 ends as 5 and slot 1 as 6.
					tempAddresses[counter] = BInteger.make(addressesAtIndex[j]).getInt();
					if (isTerminalFree(tempAddresses[counter]))
					if (++counter == numberOfPoints)
					{
						matched = true;
						primaryIO = supportedPointNames[i];
						break;
					}
				}
				if (matched)
					break;
			}
			}
		}
		if(!matched)
		{
			tempAddresses[0] = -1;
			tempAddresses[1] = -1;
		}
		// The layout is match flag, subType, primaryIO, then the int[] addresses. primaryIO is
		// null unless matched, and subType keeps the value from the last name tried.
		Array array=new Array();
		array.add(BBoolean.make(matched)) ;
		array.add(subType);
		array.add(primaryIO);
		array.add(tempAddresses);
		return array;
	}
	
	private final Array getReservedIOAssignment(String ioType,String ioName){
		String[] addressesAtIndex = ioInfo.getReservedIOAddresses(ioType,ioName);
		int[] tempAddresses = new int[] {-1,-1};	
		boolean matched = false;
		// When no reserved addresses exist, the result is false with both addresses -1.
		if(addressesAtIndex!=null){
			int numberOfPoints = 1;//This is the number of primary IO which is going to be reserved.
			if (ioType.equalsIgnoreCase(lookupStrings[3]))
			{
				String enumString = BIOComponent.ioCommonInfo.getModOpSubType((ioName));
				if (enumString!=null && enumString.equalsIgnoreCase(lookupStrings[2]))
					numberOfPoints = 2;
			}
			int counter = 0;
			for (int j = 0; j < addressesAtIndex.length; j++)
			{
				tempAddresses[counter] = BInteger.make(addressesAtIndex[j]).getInt();
				if (isTerminalFree(tempAddresses[counter]))
				if (++counter == numberOfPoints)
				{
					matched = true;
					break;
				}
			}
			if(!matched)
			{
				tempAddresses[0] = -1;
				tempAddresses[1] = -1;
			}
			
		}
		Array array=new Array();
		array.add(BBoolean.make(matched)) ;
		array.add(BInteger.make(tempAddresses[0]));
		array.add(BInteger.make(tempAddresses[1]));
		return array;
	}


	public int getNumberOfHiddenAddress() {
		int numberOfHidden = 0;
		int aiCount = 0, diCount = 0, aoCount = 0, doCount = 0, miscCount = 0;
		final int terminalAssignmentArrayLength = this.ioInfo.getNumberOfTerminals();
		// The per-category counters give each terminal's position within its own category. For
		// example, the third analog input is queried as (aiTypeId, 2).
		for(int i = 0; i < terminalAssignmentArrayLength; i++){
			if(isAnalogInputIndex(i)){
				aiTypeId = ioInfo.getAITypeIdentifier();
				if(ioInfo.isAddressHidden(aiTypeId, aiCount++))
					++numberOfHidden;
			}
			else if(isDigitalInputIndex(i)){
				diTypeId = ioInfo.getDITypeIdentifier();
				if(ioInfo.isAddressHidden(diTypeId, diCount++))
					++numberOfHidden;
			}
			else if(isAnalogOutputIndex(i)){
				aoTypeId = ioInfo.getAOTypeIdentifier();
				if(ioInfo.isAddressHidden(aoTypeId, aoCount++))
					++numberOfHidden;
			}
			else if(isDigitalOutputIndex(i)){
				doTypeId = ioInfo.getDOTypeIdentifier();
				if(ioInfo.isAddressHidden(doTypeId, doCount++))
					++numberOfHidden;
			}
			else if(isMiscIndex(i)){
				miscTypeId = ioInfo.getMiscTypeIdentifier();
				if(ioInfo.isAddressHidden(miscTypeId , miscCount++))
					++numberOfHidden;
			}
			
		}
		// The category index fields are reset after counting.
		miscIndex = aoIndex = doIndex = diIndex = aiIndex = 0;
		return numberOfHidden ;
	}
	/**
	 * This method returns the first index of {@code terminalType} on the terminal assignment array
	 * @param terminalType as int
	 * @return index of {@code terminalType} on the array as int, -1 when not found
	 */
	private final int indexOfTerminalValue(int terminalType){
		// This is an exact byte comparison, so entries carrying assignment bits do not match the
		// bare type id.
		for(int i = 0 ; i < terminalAssignmentArray.length ; i++ ){
			if(terminalAssignmentArray[i]==(byte)terminalType)
				return i;
		}
		return -1;
	}


	public boolean isAddressAvailable(IOAddressDetails ioAddressDetails) {
		int address = -1;
		// Only address type 1 is parsed, and only its first string is checked. Any other type
		// stays -1 and is reported unavailable.
		if(1==ioAddressDetails.getAddrType()){
			String[] strAddress = ioAddressDetails.getStrAddress();
			address = Integer.parseInt(strAddress[0]);
		}
		return isTerminalFree(address);
	}
	
	private final boolean isTerminalFree(int address){
		if(-1==address)
			return false;
		try {
			// The array is rebuilt before every check. If the rebuild throws, the check runs on
			// the previous array.
			buildTerminalAssignments();
		} catch (Exception e) {e.printStackTrace();}
		// An address beyond the array is treated as not free rather than failing.
		if(terminalAssignmentArray.length <= address)
			return false;
		// the high bit marks a terminal that is already assigned
		if((terminalAssignmentArray[address] & 0x80)!=0)
			return false;
		return true;
	}
}
