package com.honeywell.honeywellXL10NextGen.io;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import java.util.ArrayList;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
	private static final String[] lookupStrings = {
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))
	};

	public static final Type TYPE = Sys.loadType(BTerminalAssignmentHandler.class);

	public Type getType() { return TYPE; }
	
	private byte[] terminalAssignmentArray;
	TerminalArrayIndexMap addressMapper;
	BTerminalDetails terminalDetails;
	IIOInfoInterface ioInfo;
	BIMacro macro;
	ISpyderDevice spyderDevice;

	private int aiTypeId, diTypeId, aoTypeId, doTypeId, miscTypeId;
	private int aiIndex, diIndex, addressIndex, aoIndex, miscIndex;

	private final void buildTerminalAssignments() 	{	
		if(null==spyderDevice)
			return;

		int deviceNumber;
		int mapTIS, mapTIE;
		int terminalNumber = ioInfo.getNumberOfTerminals();
		addressMapper = new TerminalArrayIndexMap();
		addressMapper.addTerminalArrayIndexAndDeviceMapping(-1, 0, terminalNumber-1);

		mapTIS = terminalNumber;
		BSylkTIFolder TIFolder = spyderDevice.getSylkTIFolder();
		BSylkIODevice [] SylkDevice = (BSylkIODevice[]) TIFolder.getChildren(BSylkIODevice.class);
		for(int j=0; j<SylkDevice.length; j++)
		{
			int tiAddress;
			ArrayList pins;

			// Address mapping of Sylk devices.
			pins =	SylkDevice[j].getAllPins();
			deviceNumber = pins.size();
			tiAddress = SylkDevice[j].getAddress();
			mapTIE = mapTIS + deviceNumber;
			addressMapper.addTerminalArrayIndexAndDeviceMapping(tiAddress, mapTIS, mapTIE-1);
			mapTIS = mapTIE;
		}

		// One byte per terminal: the controller's own terminals followed by those of the Sylk devices.
		this.terminalAssignmentArray = new byte[mapTIS]; 
		initializeByteArray(terminalAssignmentArray);	
		fillByteArray(); // build it, then fill it.

		return;
	}

	private final int findAnalogOutputTerminal() {
		int[] addresses = addressMapper.getDeviceAddresses();
		
		for (int i = 0; i < addresses.length; i++) {
			int addr = addresses[i];
			if (supportsPwmOutput(addr)) {
				int[] idxArray = addressMapper.getTerminalArrayIndexForDevice(addr);
				int candidateRes = indexOfByteInRange(idxArray[0],  idxArray[1],
						(byte)doTypeId);
				if (candidateRes != -1) {
					return candidateRes;
				}
			}
		}
		return -1;
	}
	
	private final boolean supportsPwmOutput(int deviceAddr) {
		return supportsIOType(deviceAddr, BIOTypesEnum.ModulatingOutputPwm);
	}

	private final boolean supportsIOType(int deviceAddr, final BIOTypesEnum dsType) {
		boolean deviceFound = false; 
		boolean isModeled = false;
		String lookupSlotName = null;
		switch (dsType.getOrdinal()) {
		case 0:
			lookupSlotName = lookupStrings[7];
			break;
		case 1:
			lookupSlotName = lookupStrings[18];
			break;
		case 2:
			lookupSlotName = lookupStrings[8];
			break;
		case 3:
		case 4:
		case 5:
			isModeled = true;
			lookupSlotName = lookupStrings[3];
			break;
		default:
			break;
		}
		if (!isModeled) {
			throw new RuntimeException(lookupStrings[19]);
		}

		// -1 stands for the controller's own terminals.
		if (deviceAddr == -1) {
			String[] customIOPins = SpyderIOModels.getIOModelSpecInfo(this.macro.getModelInfo().getModelSpecificIOXmlName())
					.getCustomIOPins(lookupSlotName, dsType);
			if (customIOPins != null) {
				boolean firstPinMatches = false;
				if (customIOPins.length > 0 && customIOPins[0].equals(lookupStrings[10])) {
					firstPinMatches = true;
				}

				deviceFound = !firstPinMatches;
			}
		} else {
			deviceFound = SylkUtility.isDeviceSupportIOType(
					this.spyderDevice.getSylkTIFolder().getDeviceByAddress(deviceAddr), dsType);
		}
		return deviceFound;
	}

	public void 
	initializeByteArray(byte [] aray) {
		aiTypeId = ioInfo.getAITypeIdentifier();
		
		for (int k=0; k < ioInfo.getMaxConfigurableIO(aiTypeId); k++) {
			int index=ioInfo.getAddressIndex(aiTypeId,k);
			aray[index] = (byte) aiTypeId;
			// Mark the terminal as reserved.
			if (ioInfo.isAddressReserved(aiTypeId, k))
				aray[index] |= 0x20;
		}
		diTypeId = ioInfo.getDITypeIdentifier();
		for (int k=0; k < ioInfo.getMaxConfigurableIO(diTypeId); k++) {
			int index=ioInfo.getAddressIndex(diTypeId,k);
			aray[index] = (byte) diTypeId;
			// Mark the terminal as reserved.
			if (ioInfo.isAddressReserved(diTypeId, k))
				aray[index] |= 0x20;
		}

		aoTypeId = ioInfo.getAOTypeIdentifier();
		for (int k=0; k < ioInfo.getMaxConfigurableIO(aoTypeId); k++) {
			int index=ioInfo.getAddressIndex(aoTypeId,k);
			aray[index] = (byte) aoTypeId;
			// Mark the terminal as reserved.
			if (ioInfo.isAddressReserved(aoTypeId, k))
				aray[index] |= 0x20;
		}

		doTypeId = ioInfo.getDOTypeIdentifier();
		for (int k=0; k< ioInfo.getMaxConfigurableIO(doTypeId); k++) {
			int index=ioInfo.getAddressIndex(doTypeId,k);
			aray[index] = (byte) doTypeId;
			// Mark the terminal as reserved.
			if(ioInfo.isAddressReserved(doTypeId, k))
				aray[index] |= 0x20;
		}

		miscTypeId =  ioInfo.getMiscTypeIdentifier();
		for(int k=0; k < ioInfo.getMaxConfigurableIO(miscTypeId); k++) {
			aray[ioInfo.getAddressIndex(miscTypeId,k)] = (byte) miscTypeId;
		}


		// Copy the terminal values of the Sylk devices' pins.
		SylkPin pin;
		int tiAddress, mapTIS;
		BSylkTIFolder TIFolder = spyderDevice.getSylkTIFolder();
		BSylkIODevice [] SylkDevice = (BSylkIODevice[]) TIFolder.getChildren(BSylkIODevice.class);
		for(int j=0; j<SylkDevice.length; j++)
		{
			ArrayList pins;
			tiAddress = SylkDevice[j].getAddress();
			pins = SylkDevice[j].getAllPins();
			mapTIS = addressMapper.getTerminalArrayIndex(tiAddress, 0);
			for (int i=0; i<pins.size(); i++) {
				pin = (SylkPin) pins.get(i);
				aray[mapTIS+pin.getPinNo()] = SylkDevice[j].getTerminalValue(pin);
			}
		}	
		return;
	}

	public void fillByteArray() {
		int[] addrs = {-1, -1};
		BIOTypesEnum ioTypeEnum = BIOTypesEnum.Default;
		if((null!=spyderDevice))
		{
			terminalDetails = getTerminalDetails2();
			BComponent[] temp=terminalDetails.getListOfInputsAndOutputs();
			BIOTerminal currentTerminal;
			for(int i=0;i<temp.length;i++)
			{
				addrs[1] = -1;
				addrs[0] = -1;
				currentTerminal = (BIOTerminal)temp[i];
				if(currentTerminal!=null) {
					addrs[0] = currentTerminal.getTerminal1();
					if(currentTerminal instanceof IMITerminal)
						ioTypeEnum = BIOTypesEnum.ModulatingInput;
					else if(currentTerminal instanceof IMOTerminal)
						switch(((IMOTerminal)currentTerminal).getOutputType()) {
						case 1:
						case 3:
							ioTypeEnum = BIOTypesEnum.ModulatingOutputFloating;
							addrs[1] = ((IMOTerminal)currentTerminal).getTerminal2();
							break;
						case 2:
							ioTypeEnum = BIOTypesEnum.ModulatingOutputPwm;
							break;
						case 0:
						default:
							ioTypeEnum = BIOTypesEnum.ModulatingOutputAnalog;
						}
					else if(currentTerminal instanceof IBITerminal)
						ioTypeEnum = BIOTypesEnum.BinaryInput;
					else if(currentTerminal instanceof IBOTerminal)
						ioTypeEnum = BIOTypesEnum.BinaryOutput;
						
				}
 
				String[] mapToSylk = new String[addrs.length];
				for(int j=0; j<mapToSylk.length; j++)
					mapToSylk[j] = String.valueOf(addrs[j]);
				IOAddressDetails addrDetails = new IOAddressDetails();
				addrDetails.setAddrType(1);
				addrDetails.setSylkAddress(currentTerminal.getSylkAddress());
				addrDetails.setStrAddress(mapToSylk);
				setAddresses(ioTypeEnum, addrDetails);
			}
		}
		else
		{
			BUtilityClass.LOG.trace(lookupStrings[33]); 
			return;
		}
	}


	/**
	 * Looks up the terminal details slot of the device.
	 *
	 * @return the device's BTerminalDetails, or null if there is no device or no such slot
	 */
	private final BTerminalDetails getTerminalDetails2() {
		BTerminalDetails terminalDetails = null;
		if (null == spyderDevice) {
			return null;
		}
		try {
			terminalDetails = (BTerminalDetails) ((BComponent)spyderDevice)
					.get(lookupStrings[5]);
		} catch (NoSuchSlotException nsse) {
			BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[4]).append(
					((BComponent)spyderDevice).getName()).append('\'').toString());
		}
		return terminalDetails;
	}

	public void setAddresses(BIOTypesEnum ioType, IOAddressDetails addressDetails){

		int[] dataBytes = new int[addressDetails.getStrAddress().length];
		int[] addresses = this.addressMapper.getTerminalArrayIndex(addressDetails);
		int ioOrdinal = ioType.getOrdinal();

		if (this.terminalAssignmentArray == null)// If array have not been built yet, do it now.
			try {
				buildTerminalAssignments();
			} catch (Exception e) {
				e.printStackTrace();
			}

		if (addresses[0] >= this.terminalAssignmentArray.length) {
			return;
		}
		if (ioOrdinal == 4
				&& addresses[1] >= this.terminalAssignmentArray.length) {
			return;
		}

		if ((-1 != addresses[0]) && (ioOrdinal != -1))
			switch (ioOrdinal) {
			case 0:
				if (isAnalogInputIndex(addresses[0])) {
					terminalAssignmentArray[addresses[0]] |= 0xC0;
				} else
					terminalAssignmentArray[addresses[0]] |= 0x80;
				break;
			case 1:
				if (isAnalogOutputIndex(addresses[0])) {
					terminalAssignmentArray[addresses[0]] |= 0xC0;
				} else {
					terminalAssignmentArray[addresses[0]] |= 0x80;
				}
				break;
			case 2:
			case 3:
			case 5:
				terminalAssignmentArray[addresses[0]] |= 0x80;
				break;
			case 4:
				// Uses a second terminal as well.
				terminalAssignmentArray[addresses[0]] |= 0x80;
				if (-1 != addresses[1]) {
					terminalAssignmentArray[addresses[1]] |= 0x80;
				}
				break;
			default:
				terminalAssignmentArray[addresses[0]] |= 0x80;
			break;
			}

		formatAddressHex();

		if (!((BComponent)spyderDevice).isRunning()) 
		{
			setTerminalAssignmentArray(terminalAssignmentArray);
		}
	}	


	public void setTerminalAssignmentArray(byte[] array)
	{	
		terminalAssignmentArray= array;
		// Mirror every byte into an integer slot of a new component.
		BComponent byteNode = new BComponent();
		for(int k=0; k<array.length; k++) {
			String slotTeminalAssignment = new StringBuffer(lookupStrings[34]).append(k).toString();
			byteNode.add(slotTeminalAssignment, BInteger.make(array[k]));
		}
		return;
	}

	public boolean isAnalogOutputAddress(IOAddressDetails ioAddressDetails){
		int address = -1;
		if(1 == ioAddressDetails.getAddrType())
			address = Integer.parseInt(ioAddressDetails.getStrAddress()[0]);
		return isAnalogOutputIndex(address);
	}

}

/*
-----------------------------------------------------
IO Address mapping: 
IO address items               Resolved to byte data 
Reserved?                            xx1x xxxx
-----------------------------------------------------
*/
