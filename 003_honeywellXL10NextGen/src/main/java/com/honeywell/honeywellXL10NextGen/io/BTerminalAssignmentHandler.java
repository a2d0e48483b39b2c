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
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import java.util.Arrays;
import javax.baja.sys.BBoolean;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;
import javax.baja.util.ByteArrayUtil;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkDeviceTypeEnum;
import javax.baja.ui.list.BList;
import javax.baja.sync.Transaction;

public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
	/**
	 * Slot names, type names, messages and keys the class looks up, always picked by index; each
	 * entry is produced at class load by passing a literal through toXorChars and then
	 * fromXorChars.
	 */
	private static final String[] lookupStrings = {
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))
	};

	/**
	 * Registers the class with the Baja type system; getType returns this shared instance.
	 */
	public static final Type TYPE = Sys.loadType(BTerminalAssignmentHandler.class);

	public Type getType() { return TYPE; }
	
	/**
	 * The terminal table, one byte per terminal: the low three bits hold the type id, 0x20 marks a
	 * reserved terminal, 0x80 an assigned one, and 0x40 is set together with 0x80 when a type
	 * lands on its fallback terminal kind. It stays null until a device is bound and
	 * buildTerminalAssignments runs.
	 */
	private byte[] terminalAssignmentArray;
	/**
	 * Maps each device address to its first and last table index; address -1 stands for the
	 * controller's own terminals. It is replaced on every rebuild.
	 */
	TerminalArrayIndexMap addressMapper;
	/**
	 * The device's list of terminals held by points, read by fillByteArray to mark assigned
	 * terminals and written by reassignTerminalsOnDelete.
	 */
	BTerminalDetails terminalDetails;
	/**
	 * Model-specific IO information: type ids, configurable counts, table indexes per type, and
	 * reserved, hidden and preassigned flags.
	 */
	IIOInfoInterface ioInfo;
	/**
	 * Root macro of the application, set by setContainer(BIMacro); the reserved and custom pin
	 * lookups read its model info.
	 */
	BIMacro macro;
	/**
	 * Device whose terminals are managed; while it is null buildTerminalAssignments does nothing
	 * and the table is not created.
	 */
	ISpyderDevice spyderDevice;

	/**
	 * Type ids cached from ioInfo by initializeByteArray, getAndSetAddressesForIO and others;
	 * isPinOccupied reads them, so they must be filled before it runs.
	 */
	private int aiTypeId, diTypeId, aoTypeId, doTypeId, miscTypeId;
	/**
	 * Cursors that the compatible-list builders advance once per controller terminal of their
	 * type; aiIndex, diIndex, aoIndex and miscIndex are reset in getNumberOfHiddenAddress.
	 */
	private int aiIndex, diIndex, addressIndex, aoIndex, miscIndex;

	/**
	 * Rebuilds the whole table from scratch: it lays out one index range per device, allocates a
	 * fresh array, writes type and reserved bits, then marks every terminal found in the terminal
	 * details. A bit set in memory since the last rebuild and not recorded in the terminal details
	 * is lost, which is why allocating methods rebuild first and mark their choice afterwards.
	 */
	private final void buildTerminalAssignments() 	{	
		// Without a device there is nothing to lay out; the previous array, possibly null, stays
		// in place.
		if(null==spyderDevice)
			return;

		int deviceNumber;
		int mapTIS, mapTIE;
		// The controller's terminals take table indexes 0 to n-1 under address -1, so 20 terminals
		// give the range 0..19.
		int terminalNumber = ioInfo.getNumberOfTerminals();
		addressMapper = new TerminalArrayIndexMap();
		addressMapper.addTerminalArrayIndexAndDeviceMapping(-1, 0, terminalNumber-1);

		// Each Sylk device's range starts where the previous one ended and is as long as its pin
		// count. With 20 controller terminals, a 4-pin device at address 5 and then a 2-pin device
		// at address 7, the ranges become 20..23 and 24..25.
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
			// After the loop mapTIS equals the total terminal count, 26 in the example above, and
			// becomes the array length.
			mapTIS = mapTIE;
		}

		// One byte per terminal: the controller's own terminals followed by those of the Sylk devices.
		this.terminalAssignmentArray = new byte[mapTIS]; 
		// initializeByteArray must run before fillByteArray, because the assigned bits are ORed
		// onto the type bytes it writes.
		initializeByteArray(terminalAssignmentArray);	
		fillByteArray(); // build it, then fill it.

		return;
	}

	/**
	 * Returns the first table index whose byte equals the DO type id exactly, searching only
	 * devices that support PWM output, in the order the mapper reports their addresses; -1 when
	 * there is none. The exact match skips terminals carrying the assigned, 0x40 or reserved bit.
	 */
	private final int findAnalogOutputTerminal() {
		int[] addresses = addressMapper.getDeviceAddresses();
		
		for (int i = 0; i < addresses.length; i++) {
			int addr = addresses[i];
			if (supportsPwmOutput(addr)) {
				// idxArray holds the first and last table index of that device's range.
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
	
	/**
	 * PWM support is tested by the same rules as any modulating output type in supportsIOType.
	 */
	private final boolean supportsPwmOutput(int deviceAddr) {
		return supportsIOType(deviceAddr, BIOTypesEnum.ModulatingOutputPwm);
	}

	/**
	 * Decides whether the controller (address -1) or a Sylk device can carry dsType. Only ordinals
	 * 3 to 5 get past the first check, all using lookupStrings[3] as the name; every other ordinal
	 * ends in a RuntimeException with lookupStrings[19] as its message.
	 */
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
			// The controller supports the type when the model lists custom IO pins for it and the
			// first is not lookupStrings[10]; a null list means no support, while an empty list
			// counts as support.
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
			// For a Sylk device the answer comes from SylkUtility for the device found at that
			// address in the TI folder.
			deviceFound = SylkUtility.isDeviceSupportIOType(
					this.spyderDevice.getSylkTIFolder().getDeviceByAddress(deviceAddr), dsType);
		}
		return deviceFound;
	}

	/**
	 * Writes each terminal's base byte. For AI, DI, AO, DO and misc in that order, it puts the
	 * type id at the table index of each of the model's configurable terminals, ORing 0x20 when
	 * the AI, DI, AO or DO terminal is reserved; misc terminals get no reserved bit in this loop.
	 * A terminal listed under two types keeps the type written last. It also refreshes the type id
	 * fields, and the array must already have its final length.
	 */
	public void 
	initializeByteArray(byte [] aray) {
		aiTypeId = ioInfo.getAITypeIdentifier();
		
		// getAddressIndex maps the k-th terminal of a type to its table index; with a type id of 3
		// and the reserved flag, that index ends up holding 0x23.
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
		// Device pins take no type id from ioInfo: each pin's byte is whatever the device reports
		// for it, stored at the index the mapper gives for pin 0 of the device plus the pin
		// number. With the range 20..23, pin 2 lands at index 22.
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

	/**
	 * Marks as assigned every terminal already held by a point in the device's terminal details:
	 * each entry becomes an IOAddressDetails, and setAddresses receives it with an IO type derived
	 * from the entry's interface. Without a device it only writes a trace message.
	 */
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
				// Both address slots are reset for each entry so a second terminal is not carried
				// over from the previous one; ioTypeEnum is not reset and keeps the previous
				// entry's value when the current entry implements none of the checked interfaces.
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
 
				// Terminal numbers are passed as strings with address type 1, the form the mapper
				// and getOrderOfIO parse; an unused second slot holds "-1".
				String[] mapToSylk = new String[addrs.length];
				for(int j=0; j<mapToSylk.length; j++)
					mapToSylk[j] = String.valueOf(addrs[j]);
				IOAddressDetails addrDetails = new IOAddressDetails();
				addrDetails.setAddrType(1);
				// The Sylk address tells the mapper which device range the terminal numbers belong
				// to; -1 selects the controller's range.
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

	/**
	 * Sets the assigned bit 0x80 on the table indexes the mapper computes for addressDetails,
	 * building the table first when none exists. Ordinal 0 on an AI terminal and ordinal 1 on an
	 * AO terminal also get 0x40, and ordinal 4 marks a second terminal as well. The table is
	 * mirrored through setTerminalAssignmentArray only while the device is not running.
	 */
	public void setAddresses(BIOTypesEnum ioType, IOAddressDetails addressDetails){

		int[] dataBytes = new int[addressDetails.getStrAddress().length];
		// The mapper turns device-relative terminal numbers into table indexes; element 1 is -1
		// when there is no second terminal.
		int[] addresses = this.addressMapper.getTerminalArrayIndex(addressDetails);
		int ioOrdinal = ioType.getOrdinal();

		if (this.terminalAssignmentArray == null)// If array have not been built yet, do it now.
			try {
				buildTerminalAssignments();
			} catch (Exception e) {
				e.printStackTrace();
			}

		// An index at or past the table's end makes the call return before anything is written or
		// mirrored; for ordinal 4 the second index is checked as well.
		if (addresses[0] >= this.terminalAssignmentArray.length) {
			return;
		}
		if (ioOrdinal == 4
				&& addresses[1] >= this.terminalAssignmentArray.length) {
			return;
		}

		// A first index of -1 means no terminal, so no bit is set.
		if ((-1 != addresses[0]) && (ioOrdinal != -1))
			switch (ioOrdinal) {
			case 0:
				// 0xC0 sets the assigned bit and 0x40 together, so a byte of 0x02 becomes 0xC2;
				// getAndSetAddressesForIO uses the same pair when an ordinal 0 point falls back to
				// an AI terminal.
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

		// While the device is running the table changes only in memory.
		if (!((BComponent)spyderDevice).isRunning()) 
		{
			setTerminalAssignmentArray(terminalAssignmentArray);
		}
	}	


	/**
	 * Replaces the table with the given array itself, not a copy, and writes each byte as a
	 * BInteger into a slot named lookupStrings[34] plus the index on a newly created component.
	 * Bytes are sign-extended on the way, so an assigned terminal 0x82 is stored as -126.
	 */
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

	/**
	 * Only address type 1 carries a table index, in its first string; any other type yields -1 and
	 * therefore false.
	 */
	public boolean isAnalogOutputAddress(IOAddressDetails ioAddressDetails){
		int address = -1;
		if(1 == ioAddressDetails.getAddrType())
			address = Integer.parseInt(ioAddressDetails.getStrAddress()[0]);
		return isAnalogOutputIndex(address);
	}
    /**
     * Type ids cached by checkAvailabilityOfAddresses; the is*Index methods declare locals with
     * the same names, so they do not read these fields.
     */
    private int aiID;
    private int diID;
    private int aoID;
    private int doID;
	
	/**
	 * True when the low three bits of the terminal's byte equal the model's AO type id, whatever
	 * the assigned, 0x40 and reserved bits say: an assigned, reserved terminal 0xA3 still matches
	 * an id of 3, since 0xA3 & 0x7 is 3. An index of -1 or past the end gives false, and a missing
	 * table is built first.
	 */
	private final boolean isAnalogOutputIndex(int ind)
	{
		if (-1 == ind) return false;

        int aoID = ioInfo.getAOTypeIdentifier();

        if (null==terminalAssignmentArray) {
            try {
                buildTerminalAssignments();
            }catch(Exception ex){ex.printStackTrace();}
        }

        // A Sylk pin index past the table's end yields false instead of an array exception.
        if (terminalAssignmentArray.length <= ind) return false;

        if(aoID == (terminalAssignmentArray[ind] & 0x7))
            return true;
        else
            return false;
	}
	
	/**
	 * Parses the first string as a table index for address type 1 only; other types give -1 and so
	 * false.
	 */
	@Override
	public boolean isAnalogInputAddress(IOAddressDetails iOAddrDetails)
	{
        int index = -1;

        if(1==iOAddrDetails.getAddrType()){
            index = Integer.parseInt(iOAddrDetails.getStrAddress()[0]);
        }

		return isAnalogInputIndex(index);
	}

	/**
	 * Same test as isAnalogOutputIndex against the model's AI type id.
	 */
	private final boolean isAnalogInputIndex(int ind)
	{
		if (-1 == ind) return false;

        int aiID = ioInfo.getAITypeIdentifier();

        if (null==terminalAssignmentArray) {
            try {
                buildTerminalAssignments();
            }catch(Exception ex){ex.printStackTrace();}
        }

        if (terminalAssignmentArray.length <= ind) return false;

        if(aiID == (terminalAssignmentArray[ind] & 0x7))
            return true;
        else
            return false;
    }

	/**
	 * Parses the first string as a table index for address type 1 only; other types give -1 and so
	 * false.
	 */
	@Override
	public boolean isDigitalInputAddress(IOAddressDetails iOAddrDetails)
	{
        int index = -1;

        if(1==iOAddrDetails.getAddrType()){
            index = Integer.parseInt(iOAddrDetails.getStrAddress()[0]);
        }

		return isDigitalInputIndex(index);
	}

    /**
     * Same test as isAnalogOutputIndex against the model's DI type id.
     */
    private final boolean isDigitalInputIndex(int ind)
    {
        if (-1 == ind) return false;

        int diID = ioInfo.getDITypeIdentifier();

        if (null==terminalAssignmentArray) {
            try {
                buildTerminalAssignments();
            }catch(Exception ex){ex.printStackTrace();}
        }

        if (terminalAssignmentArray.length <= ind) return false;

        if(diID == (terminalAssignmentArray[ind] & 0x7))
            return true;
        else
            return false;
    }

	/**
	 * Parses the first string as a table index for address type 1 only; other types give -1 and so
	 * false.
	 */
	@Override
	public boolean isDigitalOutputAddress(IOAddressDetails iOAddrDetails)
	{
        int index = -1;

        if(1==iOAddrDetails.getAddrType()){
            index = Integer.parseInt(iOAddrDetails.getStrAddress()[0]);
        }

		return isDigitalOutputIndex(index);
	}


        /**
         * Same test as isAnalogOutputIndex against the model's DO type id.
         */
        private final boolean isDigitalOutputIndex(int ind)
        {
            if (-1 == ind) return false;

            int doID = ioInfo.getDOTypeIdentifier();

            if (null==terminalAssignmentArray) {
                try {
                    buildTerminalAssignments();
                }catch(Exception ex){ex.printStackTrace();}
            }

            if (terminalAssignmentArray.length <= ind) return false;

            if(doID == (terminalAssignmentArray[ind] & 0x7))
                return true;
            else
                return false;
	}

    /**
     * Same test as isAnalogOutputIndex against the model's misc type id.
     */
    private final boolean isMiscIndex(int ind)
    {
        if (-1 == ind) return false;

        int miscID = ioInfo.getMiscTypeIdentifier();

        if (null==terminalAssignmentArray) {
            try {
                buildTerminalAssignments();
            }catch(Exception ex){ex.printStackTrace();}
        }

        if (terminalAssignmentArray.length <= ind) return false;

        if(miscID == (terminalAssignmentArray[ind] & 0x7))
            return true;
        else
            return false;
    }

	/**
	 * Counts AI terminals that are assigned and visible. A controller terminal is visible unless
	 * ioInfo hides it at its order within the type; a device terminal always counts as visible.
	 * Passing rebuild true first regenerates the table from the terminal details; with false the
	 * table must already exist.
	 */
	@Override
	public int getAnalogInputUsage(boolean rebuild)
	{
		// Count the assigned, visible IOs
		int count = 0;
		
		if (rebuild)
		{
			try
			{
				buildTerminalAssignments();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

        IOAddressDetails testObj = null;
        int order = -1;
        boolean visibleCIO = false;
        int aiID = -1;
        for(int i=0; i< terminalAssignmentArray.length;i++){
            if(isAnalogInputIndex(i)){
                // The table index is turned back into a device address and pin, and getOrderOfIO
                // gives its position among same-type pins of that device, so the first AI on the
                // controller has order 0.
                testObj = addressMapper.getIOAddressDetail(new int[]{i,-1});
                order = getOrderOfIO(testObj);
                aiID = ioInfo.getAITypeIdentifier();
                if(-1==testObj.getSylkAddress()){
                    visibleCIO = !ioInfo.isAddressHidden(aiID, order);
                }
                else
                    visibleCIO=true;
                // The byte and (byte)0x80 are both widened to int with sign extension, so the
                // result is -128 exactly when the assigned bit is set: 0x82 & 0x80 gives
                // 0xFFFFFF80, while 0x02 gives 0.
                if(-128 == (terminalAssignmentArray[i] & (byte)(0x80)) && visibleCIO)
                    count++;
            }
        }

        //  Return the count
        return count;

	}

    /**
     * Same counting as getAnalogInputUsage over DI terminals.
     */
    @Override
    public int getDigitalInputUsage(boolean rebuild)
    {
        // Count the assigned, visible IOs
        int count = 0;

        if (rebuild)
        {
            try
            {
                buildTerminalAssignments();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        IOAddressDetails testObj = null;
        int order = -1;
        boolean visibleCIO = false;
        int diID = -1;
        for(int i=0; i< terminalAssignmentArray.length;i++){
            if(isDigitalInputIndex(i)){
                testObj = addressMapper.getIOAddressDetail(new int[]{i,-1});
                order = getOrderOfIO(testObj);
                diID = ioInfo.getDITypeIdentifier();
                if(-1==testObj.getSylkAddress()){//onboard IO
                    visibleCIO = !ioInfo.isAddressHidden(diID, order);
                }
                else
                    visibleCIO = true;
                if((-128 == (terminalAssignmentArray[i] & (byte)(0x80))) && visibleCIO)
                    count++;
            }
        }

        //  Return the count
        return count;
    }

	/**
	 * Same counting as getAnalogInputUsage over AO terminals.
	 */
	@Override
	public int getAnalogOutputUsage(boolean rebuild)
	{
		// Count the assigned, visible IOs
		int count = 0;

		if (rebuild)
		{
			try
			{
				buildTerminalAssignments();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

        IOAddressDetails testObj = null;
        int order = -1;
        boolean visibleCIO = false;
        int aoID = -1;
        for(int i=0; i< terminalAssignmentArray.length;i++){
            if(isAnalogOutputIndex(i)){
                testObj = addressMapper.getIOAddressDetail(new int[]{i,-1});
                order = getOrderOfIO(testObj);
                aoID = ioInfo.getAOTypeIdentifier();
                if(-1==testObj.getSylkAddress()){
                    visibleCIO = !ioInfo.isAddressHidden(aoID, order);
                }
                else
                    visibleCIO = true;
                if((-128 == (terminalAssignmentArray[i] & (byte)(0x80))) && visibleCIO )
                    count++;
            }
        }

        //  Return the count
        return count;

	}

	/**
	 * Same counting as getAnalogInputUsage over DO terminals.
	 */
	@Override
	public int getDigitalOutputUsage(boolean rebuild)
	{
		// Count the assigned, visible IOs
		int count = 0;

		if (rebuild)
		{
			try
			{
				buildTerminalAssignments();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

        IOAddressDetails testObj = null;
        int order = -1;
        boolean visibleCIO = false;
        int doID = -1;
        for(int i=0; i< terminalAssignmentArray.length;i++){
            if(isDigitalOutputIndex(i)){
                testObj = addressMapper.getIOAddressDetail(new int[]{i,-1});
                order = getOrderOfIO(testObj);
                doID = ioInfo.getDOTypeIdentifier();
                if(-1 == testObj.getSylkAddress()){
                    visibleCIO = !ioInfo.isAddressHidden(doID, order);
                }
                else
                    visibleCIO = true;
                if((-128 == (terminalAssignmentArray[i] & (byte)(0x80))) && visibleCIO )
                    count++;
            }
        }

        //  Return the count
        return count;
	}

	/**
	 * Finds the table index of the Nth (counting from 0) terminal of a kind, matched on the low
	 * three bits: addressType 0 is AI, 1 DI, 2 AO and 3 DO, and any other value compares against
	 * 0. The result goes through BUtilityClass rather than the mapper.
	 */
	@Override
	public IOAddressDetails getAddressDetails(int addressType, int addreessIndexWRTAddressType)
	{
        int oneOfIncrement = -1;
        int byteType = 0;

        if (null == terminalAssignmentArray)
        {
            try
            {
                buildTerminalAssignments();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

			switch (addressType)
			{
			case 0:
			{
				byteType = ioInfo.getAITypeIdentifier();
				break;
			}
			case 2:
			{
				byteType = ioInfo.getAOTypeIdentifier();
				break;
			}
			case 1:
			{
				byteType = ioInfo.getDITypeIdentifier();
				break;
			}
			case 3:
			{
				byteType = ioInfo.getDOTypeIdentifier();
				break;
			}
			}

		int ctr = 0;
		// oneOfIncrement counts matches starting from -1, so the loop stops just after the Nth
		// match. With type bytes 2,1,2,2, AI id 2 and N 1, matches at 0 and 2 stop the loop with
		// ctr 3, and the decrement gives 2. With too few matches, ctr ends at the array length and
		// the result is the last index.
		while (ctr < terminalAssignmentArray.length && oneOfIncrement != addreessIndexWRTAddressType)
		{
            if(byteType==(terminalAssignmentArray[ctr] & 0x7))
                ++oneOfIncrement;

            ctr++;
		}

        ctr--; //index of the last terminal checked

        return (BUtilityClass.getIOAddressDetails(new int[]{ctr}));
	}

    // Builds a space separated hex dump of the terminal array; the result is not used.
    private final void formatAddressHex(){
        try{
            StringBuffer str = new StringBuffer(ByteArrayUtil.toHexString(terminalAssignmentArray));
            for(int i=0;i<str.length();i+=3) {
                str = str.insert(i, " ");
            }
        }catch(Exception e){}
    }

    /**
     * Chooses a terminal for a new point: a free custom terminal when one exists, possibly of a
     * substitute output type; otherwise a free reserved fixed address; otherwise nothing,
     * classified Custom. The result carries the type, the address details mapped back to device
     * form and the classification.
     */
    @Override
    public IODetails getIODetails(BIOTypesEnum inIOtypes, boolean fetchCustomIOAddr)
    {
        Array returnArray  = getAddressAvailabilityForCustom(inIOtypes);
        IODetails ret = new IODetails();
        // Element 0 is the availability flag and element 1 the type to use, which differs from
        // inIOtypes when a PWM or analog output stands in.
        boolean isCustomAvaialble = ((BBoolean) returnArray.get(0)).getBoolean();
        BIOTypesEnum objTypeEn = (BIOTypesEnum) returnArray.get(1);
        Array array = new Array();
        array.add(0, objTypeEn);
        //  Start with an invalid fixedAddress
        int[] fixedAddress = new int[]{-1, -1};

        if (isCustomAvaialble)
        {
            // Custom address is available, fetch it
            BIOClassficationEnum ioClassfication = BIOClassficationEnum.Custom;
            // The custom path runs through getAndSetAddressesForIO, which marks the chosen
            // terminal assigned in the table.
            array.add(1, (int[]) getAssignmentForClassification(objTypeEn, ioClassfication).get(0));
            //index 0 contains the address
            array.add(2, ioClassfication);
        }
        else
        {
            Array addresses = getAssignmentForClassification(objTypeEn, BIOClassficationEnum.Fixed);
            // findFixedIOAssignment returns the match flag, sub type, matched IO name and
            // addresses; element 3 holds the two addresses, both -1 without a match.
            fixedAddress = (int[]) addresses.get(3);
            array.add(1, fixedAddress);
            if((-1 != fixedAddress[0]))//a fixed address is resolved so assign fixed as classification
            {
                array.add(2, BIOClassficationEnum.Fixed);
                ret.setSubType((String) addresses.get(2));
                // A fixed result for a type whose tag contains lookupStrings[3] is reported as
                // ModulatingOutputFloating.
                if(-1 != objTypeEn.getTag().indexOf(lookupStrings[3]))
                {
                    objTypeEn = BIOTypesEnum.ModulatingOutputFloating;
                }
            }
            else
            {
                //no custom is present, no fixed resolved..thus now assign as custom
                array.add(2, BIOClassficationEnum.Custom);
            }
        }
        int []addresses = (int[])(array.get(1));
        //index 1 contains the addresses 
        IOAddressDetails sysAddrDetails = addressMapper.getIOAddressDetail(addresses);
        ret.setObjTypesEnum(objTypeEn);
        ret.setAddresses(sysAddrDetails);
        ret.setObjIOClassfication((BIOClassficationEnum) array.get(2));
        return ret;
    }

    /**
     * Returns a two-element Array: a BBoolean telling whether a free terminal exists for ioType or
     * a substitute, and the type to use. When ioType has no free terminal, ordinal 3 tries PWM,
     * ordinal 5 tries analog output, and ordinal 4 tries PWM and then analog output; the type is
     * replaced only by a substitute that has room.
     */
    public Array getAddressAvailabilityForCustom(BIOTypesEnum ioType)
    {
        boolean assblyAddr = false;

        assblyAddr = checkAvailabilityOfAddresses(ioType);

        if(assblyAddr)
        {
            assblyAddr = true;//input is available.
        }
        else
        {
           switch(ioType.getOrdinal())
           {
               case 3 :
               {
                   // The assignment inside the condition stores the substitute check's result, so
                   // assblyAddr is false when that check fails as well.
                   if (assblyAddr = checkAvailabilityOfAddresses(BIOTypesEnum.ModulatingOutputPwm))//look for PWM mod Op
                   {
                       assblyAddr = true;
                       ioType = BIOTypesEnum.ModulatingOutputPwm;
                   }
                   break;
               }
               case 5:
                {
                    if(assblyAddr = checkAvailabilityOfAddresses(BIOTypesEnum.ModulatingOutputAnalog)) //if Ana_Out is available then use
                    {
                        assblyAddr = true;
                        ioType = BIOTypesEnum.ModulatingOutputAnalog;
                    }
                    break;
                }
                case 4:
                {
                    if (assblyAddr = checkAvailabilityOfAddresses(BIOTypesEnum.ModulatingOutputPwm))//look for PWM mod Op first
                    {
                        assblyAddr = true;
                        ioType = BIOTypesEnum.ModulatingOutputPwm;
                        break;
                    }
                    if (assblyAddr = checkAvailabilityOfAddresses(BIOTypesEnum.ModulatingOutputAnalog)) //if Ana_Out is available then use
                    {
                        assblyAddr = true;
                        ioType = BIOTypesEnum.ModulatingOutputAnalog;
                    }
                    break;
                }
           }

        }
       Array array = new Array();
       array.add( BBoolean.make(assblyAddr )); //used to tell shud we use the address for custom.
       array.add(ioType);
       return array;

    }
    /*
    *function returns True if an empty address is available
     */
    public boolean checkAvailabilityOfAddresses(BIOTypesEnum inIOTypeEnum)
    {
        int iOTypeId = inIOTypeEnum.getOrdinal();
        boolean isAvailable = false;

        if(terminalAssignmentArray == null)
        {
            try
            {
                buildTerminalAssignments();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The table is rebuilt on every call, even right after the lazy build above, so the answer
        // reflects the current terminal details.
        buildTerminalAssignments();

        formatAddressHex();

        // A sorted copy is searched so the live table keeps its terminal order; assigned bytes are
        // negative as signed values and sort to the front.
        byte [] refterminalAssignments =  new byte[terminalAssignmentArray.length];
        System.arraycopy(terminalAssignmentArray, 0, refterminalAssignments, 0, terminalAssignmentArray.length);
        Arrays.sort(refterminalAssignments);

        aiID = ioInfo.getAITypeIdentifier();
        diID = ioInfo.getDITypeIdentifier();
        aoID = ioInfo.getAOTypeIdentifier();
        doID = ioInfo.getDOTypeIdentifier();

        //Perform search to find position of inIOTypes.
        switch(iOTypeId)
        {
            case 1:
            {
                if(0 <= Arrays.binarySearch(refterminalAssignments, (byte)doID))//if it is present.
                    isAvailable = true;

            }
            // falls through to the analog output check
            case 3:
            {
                if(0 <= Arrays.binarySearch(refterminalAssignments, (byte)aoID))//if it is present.
                    isAvailable = true;
                break;
            }
            case 0:
                if(0 <= Arrays.binarySearch(refterminalAssignments, (byte)diID))//if it is present.
                    isAvailable = true;//present
                // falls through to the analog input check
            case 2:
                if(0 <= Arrays.binarySearch(refterminalAssignments, (byte)aiID))//if it is present.
                    isAvailable = true;//present
                break;
            // Counts exact DO matches in the sorted copy, stopping at two; unlike
            // findDualTerminalAddresses, the two need not be on the same device.
            case 4 : //look for 2 Digital Outputs.
            {
                int iter = 0, matchCount = 0;
                while (iter < refterminalAssignments.length && matchCount < 2)
                {
                    if (refterminalAssignments[iter] == (byte)doID)
                        matchCount++;
                    iter++;
                }
                isAvailable = (matchCount == 2);
                break;
            }
            case 5:
                isAvailable = (-1 != findAnalogOutputTerminal());
                break;

        }
        return isAvailable;
    }

    /**
     * Works out the terminal of a pasted or converted point. A reserved IO type takes a reserved
     * address through resolvePointAssignment, Fixed when one was free and Custom otherwise. Any
     * other point is Custom: a modulating output or input whose Sylk map number is a fixed Sylk
     * type takes a pin on a matching device, and the rest take a free custom terminal, which
     * getAndSetAddressesForIO marks assigned.
     */
    public IODetails getIODetailsOnCopyPaste(BIPhysicalPointInterface dstObj, BIOTypesEnum type, boolean isCodeFromCopyPasteAction){
        IODetails ret = null;
        if(ioInfo.isIOReservedType(dstObj)){
            Array addrDetails = resolvePointAssignment(dstObj, type, (BWidget) null);
            int [] defAddr = new int[2];
            // resolvePointAssignment returns the match flag and two BInteger addresses; elements 1
            // and 2 are the table indexes mapped back to device details below.
            defAddr[0] = ((BInteger)addrDetails.get(1)).getInt();
            defAddr[1] = ((BInteger)addrDetails.get(2)).getInt();
            IOAddressDetails defAddrDetails = addressMapper.getIOAddressDetail(defAddr);
            boolean isFixed = ((BBoolean)addrDetails.get(0)).getBoolean();
            ret = new IODetails();
            ret.setObjTypesEnum(type);
            ret.setAddresses(defAddrDetails);
            if(isFixed)
                ret.setObjIOClassfication(BIOClassficationEnum.Fixed);
            else
                ret.setObjIOClassfication(BIOClassficationEnum.Custom);
        }
        else {//treat it as Custom
            if (isCodeFromCopyPasteAction) {
                //for Custom point and in CopyPaste action only, update the points for custom IO
                updatePointsForCustomIO(type);
            }

            int[] defAddr = {-1, -1};
            int[] gatewayFixedAddr = null;
            if (dstObj instanceof BIModulatingOutput) {
                // The Sylk map number is read from slot lookupStrings[12] for outputs and from
                // lookupStrings[13] for inputs.
                int sysMapNum = ((BInteger) ((BComponent) dstObj).get(lookupStrings[12])).getInt();
                if (SylkUtility.isFixedSylkOutput(sysMapNum)) {
                    gatewayFixedAddr = getTerminalIndexesBySylkType(sysMapNum, (byte) ioInfo.getAOTypeIdentifier());//modOut
                    defAddr = gatewayFixedAddr;
                }

            } else if (dstObj instanceof BIModulatingInput) {
                int sysMapNum = ((BInteger) ((BComponent) dstObj).get(lookupStrings[13])).getInt();
                if (SylkUtility.isFixedSylkInput(sysMapNum)) {
                    gatewayFixedAddr = getTerminalIndexesBySylkType(sysMapNum, (byte) ioInfo.getAITypeIdentifier());//modIn
                    defAddr = gatewayFixedAddr;
                }
            }
            //update Custom or existing fixed to Custom
            if (null == gatewayFixedAddr) {
                defAddr = (int[])getAssignmentForClassification(type, BIOClassficationEnum.Custom).get(0);
            }
            IOAddressDetails defAddrDetails = addressMapper.getIOAddressDetail(defAddr);
            ret = new IODetails();
            ret.setObjTypesEnum(type);
            ret.setAddresses(defAddrDetails);
            ret.setObjIOClassfication(BIOClassficationEnum.Custom);
        }
        return ret;
    }

    /**
     * Dispatches on the type name of the new point's parent: lookupStrings[17] goes to the input
     * path, lookupStrings[16] to the output path, and any other name returns null.
     */
    public IODetails getIODetailsOnPointConversion(BIPhysicalPointInterface oldObj,BIPhysicalPointInterface dstObj, BIOTypesEnum type)
    {
        String oldPtType = ((BComponent)dstObj).getParent().getType().getTypeName();

        IODetails ret = null;

        // compareTo is case-sensitive here, unlike the IO name comparisons elsewhere in the class.
        if(oldPtType.compareTo(lookupStrings[17]) == 0)
        {
           ret =  assignInputTerminal(oldObj, dstObj, type);
        }
        else if(oldPtType.compareTo(lookupStrings[16]) == 0)
        {
            ret =  assignOutputTerminal(oldObj, dstObj, type);
        }
        return ret;
    }
  private byte[] terminalBytes;
  static Class pointClass;


/**
 * Decides the terminal of an input point being converted. A modulating input whose sensor name
 * changes and a binary input whose input type changes are reassigned here, an unchanged name or
 * type keeps its address with the reset flag false, and every other case releases the old point's
 * terminals and falls back to getIODetailsOnCopyPaste.
 */
private final IODetails assignInputTerminal(BIPhysicalPointInterface oldPoint, BIPhysicalPointInterface newPoint, BIOTypesEnum ioType)
  {
    boolean deviceFound = false;
    // deviceFound is passed to findPinAddresses and assignAddressesForType, where it allows
    // reserved addresses to be tried.
    if(BUtilityClass.deviceExists(macro))
      deviceFound = true;

    if(oldPoint != null && oldPoint instanceof BModulatingInput  && newPoint instanceof BModulatingInput )
    {
      try
      {
        String oldSensorName = ((BModulatingInput) oldPoint).getSensorName();
        String newSensorName = ((BModulatingInput) newPoint).getSensorName();
        IODetails details = new IODetails();

        // Sensor names are compared ignoring case, so a change of letter case alone keeps the
        // current terminal.
        if (oldSensorName.compareToIgnoreCase(newSensorName) != 0)
        {
          // is_spray_ai_sensor is true when the new sensor is among the names the old point's type
          // supports; findPinAddresses tries the supported-name path only then.
          String [] spraySensorNames = ioInfo.getSupportedIONames(oldPoint.getType().getTypeName(), 1);

          boolean is_spray_ai_sensor = false;

          for (int i = 0; i< spraySensorNames.length; i++)
          {
            if (spraySensorNames[i].equalsIgnoreCase(newSensorName))
            {
              is_spray_ai_sensor = true;
              break;
            }
          }

          IOAddressDetails addr = BUtilityClass.getIOAddressDetails( new int[]{-1,-1} );

          // The terminal entry named after the new point's parent is deleted and the point's
          // address set to [-1, -1] before new pins are searched.
          this.macro.getSpyder().getTerminalDetails().deleteIOTerminal(((BComponent) newPoint).getParent().getName());
          newPoint.setAddressToProperty(ioInfo.getAddressLabel(addr), addr);

          Array temparray = findPinAddresses(oldPoint, ioType, newSensorName, deviceFound,is_spray_ai_sensor);
          // Element 1 of the result holds the table indexes, element 0 the IO type and element 2
          // the classification.
          int[] array = (int[]) temparray.get(1);

          IOAddressDetails address = addressMapper.getIOAddressDetail(array);

          details.setObjTypesEnum((BIOTypesEnum) temparray.get(0));
          details.setAddresses(address);
          details.setObjIOClassfication((BIOClassficationEnum) temparray.get(2));
          details.setResetAddress(true);
          return details;
        }
        else
        {
          details.setResetAddress(false);
          return details;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // fall through and assign an address for the point
      }
    }
    else if(oldPoint != null && oldPoint instanceof BBinaryInput && newPoint instanceof BBinaryInput)
    {
      IODetails details = new IODetails();

      // Input types come from slot lookupStrings[6], read through their string form and parsed as
      // integers.
      int oldInputType = Integer.parseInt(((BBinaryInput)oldPoint).get(lookupStrings[6]).toString());
      int newInputType = Integer.parseInt(((BBinaryInput)newPoint).get(lookupStrings[6]).toString());

      if(oldInputType == newInputType)
      {
        details.setResetAddress(false);
        return details;
      }
      else
      {
        // The old point's classification decides whether an unsupported new input type is left to
        // the generic path.
        BIOClassficationEnum classification = ((BIOComponent)oldPoint).getIoClassification();
        boolean isSupported=false;

        String [] int_sen = ioInfo.getSupportedIONames(oldPoint.getType().getTypeName(), 1);
        String bi_string = "";

        for (int index=0; index< int_sen.length; index++)
        {
          // The new input type's name from BEnumDIInputType is compared with each supported name
          // ignoring case.
          bi_string = BEnumDIInputType.make(newInputType).toString();
          if (int_sen[index].equalsIgnoreCase(bi_string))
          {
            isSupported = true;
            break;
          }
        }


        // A fixed point, or a custom point whose new input type is supported, is handled in the
        // else part through assignAddressesForType.
        if( classification ==BIOClassficationEnum.Custom && !isSupported)
          ; // unsupported custom input: the address is reassigned below
        else
        {
          // delete the previous terminal
          IOAddressDetails addr1 = BUtilityClass.getIOAddressDetails( new int[]{-1,-1} );
          this.macro.getSpyder().getTerminalDetails().deleteIOTerminal(((BComponent) newPoint).getParent().getName());
          newPoint.setAddressToProperty(ioInfo.getAddressLabel(addr1), addr1);

          Array temparray = assignAddressesForType(oldPoint, ioType, newInputType, deviceFound);
          int[] array = (int[]) temparray.get(1);

          // The indexes are wrapped directly as address-type-1 strings, without mapping back
          // through addressMapper.
          String[] addressstring = new String[array.length];
          for(int index = 0; index < addressstring.length; index++)
            addressstring[index] = String.valueOf(array[index]);

          IOAddressDetails address = new IOAddressDetails();

          address.setAddrType(1);
          address.setStrAddress(addressstring);

          details.setObjTypesEnum((BIOTypesEnum) temparray.get(0));
          details.setAddresses(address);
          details.setObjIOClassfication((BIOClassficationEnum) temparray.get(2));

          details.setResetAddress(true);
          return details;
        }
      }
    }

    if(oldPoint != null)
    {
      // The old addresses are parsed from the point's strings into two slots, the first and an
      // optional second terminal.
      int[] oldAddresses = new int[2];
      oldAddresses[0] = -1;
      oldAddresses[1] = -1;

      String[] strAddress = ((BIOComponent) oldPoint).getAddresses().getStrAddress();

      for(int index = 0; index < strAddress.length; index++)
        oldAddresses[index] = Integer.parseInt(strAddress[index]);

      // Only a point that held a terminal is released; -1 means it had none.
      if(-1 != oldAddresses[0])
        unassignAddresses(oldAddresses);
    }

    // false keeps getIODetailsOnCopyPaste from running updatePointsForCustomIO, which it does only
    // for a copy-paste action.
    IODetails copyDetails = getIODetailsOnCopyPaste(newPoint, ioType, false);
    copyDetails.setResetAddress(true);
    return copyDetails;
  }


/**
 * Output counterpart of assignInputTerminal: a modulating output whose output type name changes
 * gets new terminals from resolveAddressArray, an unchanged type or a binary-to-binary conversion
 * keeps its address, and every other pair releases the old terminals and takes the copy-paste
 * path.
 */
private final IODetails assignOutputTerminal(BIPhysicalPointInterface oldPoint, BIPhysicalPointInterface newPoint, BIOTypesEnum ioType)
  {
    if(oldPoint != null && oldPoint instanceof BModulatingOutput  && newPoint instanceof BModulatingOutput)
    {
      // Output type names come from ioInfo for both points and are compared ignoring case.
      String oldOutputType = ioInfo.getOutputType( oldPoint);
      String newOutputType = ioInfo.getOutputType( newPoint);

      IODetails objectDetails = new IODetails();

      // If resolving fails, the exception is printed and the details go back with whatever was set
      // before the failure.
      if(oldOutputType.compareToIgnoreCase(newOutputType)!= 0 )
      {
        try{
          IOAddressDetails addr = BUtilityClass.getIOAddressDetails( new int[]{-1,-1} );
          this.macro.getSpyder().getTerminalDetails().deleteIOTerminal(((BComponent) newPoint).getParent().getName());
          newPoint.setAddressToProperty( ioInfo.getAddressLabel( addr), addr);

          // resolveAddressArray releases the point's old terminals itself and returns type,
          // addresses and classification.
          Array temparray = resolveAddressArray(newPoint, oldOutputType, newOutputType, ioType);
          objectDetails.setObjTypesEnum((BIOTypesEnum) temparray.get(0));

          int[] array = (int [])temparray.get(1);

          objectDetails.setAddresses(addressMapper.getIOAddressDetail(array));
          objectDetails.setObjIOClassfication((BIOClassficationEnum) temparray.get(2));
          objectDetails.setResetAddress(true);
        }catch(Exception e){e.printStackTrace();}
      }
      else
        objectDetails.setResetAddress(false);

      return objectDetails;
    }
    else if(oldPoint != null && oldPoint instanceof BBinaryOutput  && newPoint instanceof BBinaryOutput)
    {
      IODetails objectDetails = new IODetails();
      // A binary output converted into a binary output keeps its terminal.
      objectDetails.setResetAddress(false);
      return objectDetails;
    }

    if(oldPoint != null)
    {
      int[] oldAddresses = new int[2];
      oldAddresses[0] = -1;
      oldAddresses[1] = -1;

      String[] strAddress = ((BIOComponent) oldPoint).getAddresses().getStrAddress();

      for(int index = 0; index < strAddress.length; index++)
        oldAddresses[index] = Integer.parseInt(strAddress[index]);

      if(-1 != oldAddresses[0])
        unassignAddresses(oldAddresses);
    }

    IODetails copyDetails = getIODetailsOnCopyPaste(newPoint, ioType, false);
    copyDetails.setResetAddress(true);

    return copyDetails;
  }
/**
 * Chooses new terminals for a modulating output whose output type name changes from oldName to
 * newName, and releases the point's old ones. A fixed Sylk target takes a pin on a matching
 * device; a change between lookupStrings[2], lookupStrings[21] and lookupStrings[23] takes a free
 * custom terminal when checkAvailabilityOfAddresses finds one; other targets use the model's
 * reserved addresses through getIOAssignment. The result is the IO type, two addresses and the
 * classification.
 */
private final Array resolveAddressArray(BIPhysicalPointInterface point, String oldName, String newName, BIOTypesEnum ioType)
  {
    // With BIOComponent.branchMode nonzero, a custom terminal is requested even when the
    // availability check found none.
    boolean branchFlag = BIOComponent.branchMode != 0;
    BIOClassficationEnum classification =BIOClassficationEnum.Custom;
    int[] array = new int[2];
    array[0] = -1;
    array[1] = -1;

    int[] oldAddresses = new int[2];
    oldAddresses[0] = -1;
    oldAddresses[1] = -1;

    boolean deviceFound = false;
    if(BUtilityClass.deviceExists(macro))
      deviceFound = true;
    // new IO name is a Sylk fixed output
    if(SylkUtility.isFixedSylkOutput(newName))
    {
      // Device pins are searched only on models that support Sylk sensors and actuators; otherwise
      // the result stays [-1, -1] and the point only loses its old terminals.
      if(SylkUtility.isSpyderModelSupportSylkSensorActuators(spyderDevice.getControllerModel()))
        array = getTerminalIndexesByName(newName, (byte)ioInfo.getAOTypeIdentifier());
      // The point's current strings are parsed into terminal numbers and released whether or not a
      // device pin was found.
      String[] addr = point.getAddresses().getStrAddress();
      for(int index = 0; index < addr.length; index++)
        oldAddresses[index] = Integer.parseInt(addr[index]);

        unassignAddresses(oldAddresses);
        Array result = new Array();

          result.add(ioType);
          result.add(array);
          result.add(classification);
    return result;
    }
    else if(SylkUtility.isFixedSylkOutput(oldName))
    {
      // A fixed Sylk source counts as lookupStrings[23] from here on. When newName equals that
      // name the work is done in this block, and the name comparison below then finds the names
      // equal and skips the rest.
      oldName = lookupStrings[23];

      if(newName.equalsIgnoreCase(lookupStrings[23]))
      {
        // Without a free terminal the address stays [-1, -1] unless branchFlag asks for one
        // anyway.
        if (!checkAvailabilityOfAddresses(ioType))
        {
          array[0] = -1;
          array[1] = -1;

          if (branchFlag)
          {
            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
            array = (int[]) tmpArray.get(0);
          }
        }
        else
        {
          // getAssignmentForClassification with Custom marks the chosen terminal assigned before
          // the old addresses are released below.
          Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
          array = (int[]) tmpArray.get(0);
          classification =BIOClassficationEnum.Custom;
        }

        // delete previous terminal
        String[] string_add1 = point.getAddresses().getStrAddress();
        for(int i=0; i<string_add1.length; i++)
          oldAddresses[i]=Integer.parseInt(string_add1[i]);

          unassignAddresses(oldAddresses);
      }
    }

        point.getType().getTypeName();
        SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName());

        if (oldName.equalsIgnoreCase(newName) == false)
        {
            // Changes from lookupStrings[2]: a target of lookupStrings[21] or lookupStrings[23]
            // takes a custom terminal, any other name a reserved one through getIOAssignment.
            if(oldName.equalsIgnoreCase(lookupStrings[2]))
            {
                if(newName.equalsIgnoreCase(lookupStrings[21]))
                {
                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                    classification =BIOClassficationEnum.Custom;
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        unassignAddresses(oldAddresses);

                        array[0] = -1;
                        array[1] = -1;
                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                } else if(newName.equalsIgnoreCase(lookupStrings[23]))
                {
                    classification =BIOClassficationEnum.Custom;
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
                else
                {
                    // getIOAssignment returns two BInteger addresses, the type and the
                    // classification, so element 3 supplies Fixed or Custom.
                    Array tmpArray = getIOAssignment(point, ioType, (newName));
                    array[0] = ((BInteger)tmpArray.get(0)).getInt();
                    array[1] = ((BInteger)tmpArray.get(1)).getInt();
                    classification = (BIOClassficationEnum)tmpArray.get(3);

                    if (array[0] == -1)
                    {
                    }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
            }
            else if(oldName.equalsIgnoreCase(lookupStrings[23]))
            {
                // Changing from lookupStrings[23] to lookupStrings[21] or lookupStrings[2] also
                // sets the point itself Custom before the search.
                if(newName.equalsIgnoreCase(lookupStrings[21]) || newName.equalsIgnoreCase(lookupStrings[2]))
                {
                    classification =BIOClassficationEnum.Custom;
                    point.setIoClassification(BIOClassficationEnum.Custom);
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
                else
                {
                    Array tmpArray = getIOAssignment(point, ioType, (newName));
                    array[0] = ((BInteger)tmpArray.get(0)).getInt();
                    array[1] = ((BInteger)tmpArray.get(1)).getInt();
                    classification = (BIOClassficationEnum)tmpArray.get(3);

                        if (array[0] == -1)
                        {
                        }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
            }
            else if(oldName.equalsIgnoreCase(lookupStrings[21]))
            {
                if(newName.equalsIgnoreCase(lookupStrings[23]))
                {
                    classification =BIOClassficationEnum.Custom;
                    point.setIoClassification(BIOClassficationEnum.Custom);

                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }
                  String[] string_add1 = point.getAddresses().getStrAddress();
                  for(int i=0; i<string_add1.length; i++)
                    oldAddresses[i]=Integer.parseInt(string_add1[i]);

                    unassignAddresses(oldAddresses);
                }
                else if(newName.equalsIgnoreCase(lookupStrings[2]))
                {
                  String[] string_add1 = point.getAddresses().getStrAddress();
                  for(int i=0; i<string_add1.length; i++)
                    oldAddresses[i]=Integer.parseInt(string_add1[i]);

            unassignAddresses(oldAddresses);
                    classification =BIOClassficationEnum.Custom;
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                }
                else
                {
                    Array tempArray = getIOAssignment(point, ioType, (newName));
                    array[0] = ((BInteger)tempArray.get(0)).getInt();
                    array[1] = ((BInteger)tempArray.get(1)).getInt();
                    // This branch always reports Fixed, whatever classification getIOAssignment
                    // chose.
                    classification = BIOClassficationEnum.Fixed;

                    if (array[0] == -1)
                    {
                    }
                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                    unassignAddresses(oldAddresses);
                }
            }
            else
            {

                // Any other source name follows the generic custom path.
                classification =BIOClassficationEnum.Custom;

                if (!checkAvailabilityOfAddresses(ioType))
                {
                    array[0] = -1;
                    array[1] = -1;

                    if (branchFlag)
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);


                    }
                }
                else
                {
                    Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                    array = (int[]) tmpArray.get(0);
                }

              String[] string_add1 = point.getAddresses().getStrAddress();
              for(int i=0; i<string_add1.length; i++)
                oldAddresses[i]=Integer.parseInt(string_add1[i]);

              unassignAddresses(oldAddresses);
            }
        }
    Array result = new Array();
        result.add(ioType);
        result.add(array);
        result.add(classification);
        return result;
  }
	private int doIndex;
	
	/**
	 * Returns the first index from start to end inclusive whose byte equals valueToMatch exactly,
	 * or -1. The bound is tested before each read, so a start greater than end returns -1 at once;
	 * with the range 20..23 and a match only at 22, the loop reads 20, 21 and 22 and returns 22.
	 */
	private final int indexOfByteInRange(int start,int end, int valueToMatch)
	{
		boolean condition = true;
		for(int i = start ; condition ; i++)
		{
			condition = i <= end;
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
		// For the AI id the name is looked up as a sensor type and for the AO id as a modulating
		// output type; any other id leaves sylkType at -1.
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
		
		// Only element 0 is ever filled; element 1 stays -1. The table is rebuilt first, then
		// devices are scanned in folder order, and the first device of the wanted Sylk type with a
		// pin byte equal to the bit set SylkUtility gives for blankIndex supplies the index.
		int addressIndex[] = new int[]{-1,-1};
		int index;
		try {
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
	
	/**
	 * Looks for a fixed terminal among the model's reserved addresses for the point's type and IO
	 * name. The default output type sets how many are needed: lookupStrings[21] and
	 * lookupStrings[23] take the first free address, lookupStrings[2] needs two free ones and
	 * takes the first two. It returns both addresses as BIntegers, the given enum and the
	 * classification: Fixed on success, Custom on failure with a device, and Fixed with [-1, -1]
	 * without one.
	 */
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
		// Reserved addresses are searched only when a device exists; nothing is marked in the
		// table here.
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
				// The first free address fills slot 0 and the second ends the search, so the order
				// of the reserved list decides which terminal becomes the first of the pair.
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
		// With only one free address the half pair is discarded, so the caller never gets a single
		// terminal for a two-terminal output.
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
		Array assignment = new Array();
		assignment.add(BInteger.make(addressReserved[0]));
		assignment.add(BInteger.make(addressReserved[1]));
		assignment.add(terminalEnum);
		assignment.add(biote1);
		
		return assignment;
	}
	
	/**
	 * Finds a reserved fixed terminal for a point of a reserved IO type. The IO name is the output
	 * type for modulating outputs, the sensor name for modulating inputs and the input type name
	 * for binary inputs, and null for anything else. When no reserved address is free, each listed
	 * address goes through updatePoints, which may free it from points of another kind, and the
	 * lookup is repeated.
	 */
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
		// Both addresses -1 means no reserved address was free.
		if(((BInteger)array.get(1)).getInt() == -1 && ((BInteger)array.get(2)).getInt() == -1){//if assignment not found
			String reservedAddresses[]=this.ioInfo.getReservedIOAddresses(pointTerminal.getType().getTypeName(),ioName);
			if(reservedAddresses!=null){
				for (int i = 0; i < reservedAddresses.length; i++) {
					if(BInteger.make(reservedAddresses[i]).getInt()!=-1){//call update points.
						// updatePoints can free the address by clearing it from points whose kind
						// does not fit it, so the lookup runs again after each call.
						updatePoints(BInteger.make(reservedAddresses[i]).getInt());
						array = getReservedIOAssignment(pointTerminal.getType().getTypeName(),ioName);
					}
				}
			}
		}
		assignmentDone = ((BBoolean) array.get(0)).getBoolean();
		addressReserved[0] = ((BInteger) array.get(1)).getInt();
		addressReserved[1] = ((BInteger) array.get(2)).getInt();
		// An unmatched point is handed to ioInfo for conversion to custom, and the unmatched array
		// is still returned.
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
	
	/**
	 * Custom returns a one-element Array holding the int[] from getAndSetAddressesForIO, already
	 * marked in the table; Fixed returns the four-element Array of findFixedIOAssignment, with
	 * nothing marked; any other class gives an empty Array. Callers therefore read element 0 or
	 * element 3 depending on the class they ask for.
	 */
	private final Array getAssignmentForClassification(BIOTypesEnum terminalEnum,BIOClassficationEnum ioClass){
		Array array = new Array();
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
	
	/**
	 * Rebuilds the table, then takes the first free terminal suited to the type and marks it.
	 * Ordinal 0 prefers DI and falls back to AI, 1 prefers DO and falls back to AO, 2 takes AI, 3
	 * AO, 4 a pair of DO terminals on one device and 5 a DO terminal on a PWM-capable device.
	 * Fallback terminals get 0xC0, the others 0x80. The result holds two address-type-1 strings of
	 * table indexes, -1 where nothing was found.
	 */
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
		switch (ordinal)
		{

			case 0:
				formatAddressHex();
				
				// indexOfTerminalValue compares the whole byte, so reserved or already assigned
				// terminals are never picked.
				if (-1 != (index = indexOfTerminalValue(diTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					// As a compound assignment on a byte, |= 0xFFFFFF80 narrows back to a byte and
					// only sets the high bit: 0x01 becomes 0x81.
					terminalAssignmentArray[index]|=0xFFFFFF80;
				}
				else if (-1 != (index = indexOfTerminalValue(aiTypeId))) {
					indexPrev = index;
					returnArray[0] = index;
					terminalAssignmentArray[index]|=0xFFFFFFC0;
				}
				// The mirror is refreshed after marking, only while the device is not running.
				if(!((BComponent)spyderDevice).isRunning())
				setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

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
		
				// Ordinal 4 asks for two DO terminals on the same device; see
				// findDualTerminalAddresses.
				returnArray = findDualTerminalAddresses(doTypeId);
				
				if(!((BComponent)spyderDevice).isRunning())
					setTerminalAssignmentArray(terminalAssignmentArray);
				formatAddressHex();
				
				return toAddressDetails(returnArray);

			case 5:
				formatAddressHex();
		
				// Ordinal 5 reuses findAnalogOutputTerminal, which looks for the DO type id only
				// on devices that support PWM output.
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
		
		// Ordinals outside 0 to 5 return both -1 after the rebuild.
		return toAddressDetails(returnArray);
	}
	
	
	/**
	 * Returns two free terminals of the given type on the same device, both marked, or [-1, -1]
	 * with nothing left marked. The first match is marked before the second search so that search
	 * moves past it. When the two lie on different devices the method recurses with the first
	 * still marked, so the recursion starts at the second, and then releases the first. Free DO
	 * bytes at 3 on the controller and at 21 and 22 on one device give 3 and 21, then the
	 * recursion returns 21 and 22 and 3 is released.
	 */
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
						// 0x3F clears the assigned bit and 0x40 while keeping the type id and the
						// reserved bit.
						terminalAssignmentArray[indexPrev2]&=0x3F;
					}
					return returnArray;
				}
				returnArray[0] = -1;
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
		ioAddressDetails.setAddrType(1);
		ioAddressDetails.setStrAddress(strings);
		return ioAddressDetails;
	}
	
	/**
	 * Walks the type's supported IO names in order and returns the first whose reserved list has
	 * enough free terminals: one, or two when the name's modulating output sub type is
	 * lookupStrings[2]. Nothing is marked in the table. The result is the match flag, sub type,
	 * the matching name and the two addresses, both -1 without a match.
	 */
	private final Array findFixedIOAssignment(IIOInfoInterface ioInfo,BIOTypesEnum terminalEnum){
		
		boolean matched = false;
		
		String modelType = terminalEnum.getTag();
		// Any tag containing lookupStrings[3] collapses to lookupStrings[3] itself, so all such
		// output variants share one reserved list lookup.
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
				int numberOfPoints = 1;//This is the number of primary IO which is going to be reserved.
				if (modelType.equalsIgnoreCase(lookupStrings[3]))
				{
					// For outputs the sub type comes from ioCommonInfo; subType keeps the value of
					// the last name examined.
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
					// Each candidate is written into the current slot, and the slot advances only
					// when the candidate is free, so a taken address is overwritten by the next
					// one.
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
		Array array=new Array();
		array.add(BBoolean.make(matched)) ;
		array.add(subType);
		array.add(primaryIO);
		array.add(tempAddresses);
		return array;
	}
	
	/**
	 * Same free-address search as findFixedIOAssignment for one given IO name, returning the flag
	 * and both addresses as BIntegers; a name without a reserved list gives false with [-1, -1].
	 */
	private final Array getReservedIOAssignment(String ioType,String ioName){
		String[] addressesAtIndex = ioInfo.getReservedIOAddresses(ioType,ioName);
		int[] tempAddresses = new int[] {-1,-1};	
		boolean matched = false;
		if(addressesAtIndex!=null){
			int numberOfPoints = 1;//This is the number of primary IO which is going to be reserved.
			// Only type lookupStrings[3] can need two addresses; a null sub type keeps the count
			// at one.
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


	/**
	 * Counts controller terminals that ioInfo hides. Each type has its own counter, so the hidden
	 * flag is asked for the k-th terminal of that type in table order. A terminal is tried as AI,
	 * then DI, AO, DO and misc, the first match winning, and a terminal matching none is skipped.
	 */
	public int getNumberOfHiddenAddress() {
		int numberOfHidden = 0;
		int aiCount = 0, diCount = 0, aoCount = 0, doCount = 0, miscCount = 0;
		final int terminalAssignmentArrayLength = this.ioInfo.getNumberOfTerminals();
		// Only the controller part of the table is examined; Sylk device pins lie past
		// getNumberOfTerminals.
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
		// Zeroes the per-type cursors that the compatible-list builders advance once per
		// controller terminal, so a following pass over the terminals starts again at the first
		// address of each type.
		miscIndex = aoIndex = doIndex = diIndex = aiIndex = 0;
		return numberOfHidden ;
	}
	/**
	 * This method returns the first index of {@code terminalType} on the terminal assignment array
	 * @param terminalType as int
	 * @return index of {@code terminalType} on the array as int, -1 when not found
	 */
	private final int indexOfTerminalValue(int terminalType){
		// The search runs over the whole table, device pins included, and only a free terminal
		// without the reserved or 0x40 bit has a byte equal to the bare type id.
		for(int i = 0 ; i < terminalAssignmentArray.length ; i++ ){
			if(terminalAssignmentArray[i]==(byte)terminalType)
				return i;
		}
		return -1;
	}


	/**
	 * Only address type 1 is read, with its first string taken as a table index; other types give
	 * -1, which is never free.
	 */
	public boolean isAddressAvailable(IOAddressDetails ioAddressDetails) {
		int address = -1;
		if(1==ioAddressDetails.getAddrType()){
			String[] strAddress = ioAddressDetails.getStrAddress();
			address = Integer.parseInt(strAddress[0]);
		}
		return isTerminalFree(address);
	}
	
	/**
	 * Rebuilds the table on every call, then treats a terminal as free when its assigned bit is
	 * clear; the reserved bit does not count, so a reserved but unassigned terminal is free. -1
	 * and indexes past the end are not free.
	 */
	private final boolean isTerminalFree(int address){
		if(-1==address)
			return false;
		try {
			buildTerminalAssignments();
		} catch (Exception e) {e.printStackTrace();}
		if(terminalAssignmentArray.length <= address)
			return false;
		// the high bit marks a terminal that is already assigned
		if((terminalAssignmentArray[address] & 0x80)!=0)
			return false;
		return true;
	}

    /**
     * Checks whether the point's current terminal can be kept, returning the verdict with the
     * table indexes to use. The terminal must fit the point's kind according to isPinOfSameType,
     * be free, be present and not preassigned, and be a fixed pin exactly when the point is of a
     * reserved IO type; a modulating output's second terminal must be free too. The point's
     * terminal 1, and a checked terminal 2, are set to -1 along the way, whatever the outcome.
     */
    public Array isIOAddressValid(BIPhysicalPointInterface point, BIOPointInterface ioPoint, BIOTypesEnum ioType) {
    	int branchFlag = BIOComponent.branchFlag;
        // sylkAddress holds the point's terminal 1, -1 when the point has none.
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
        		// The terminal number goes through the mapper twice, to device details and back to
        		// a table index.
        		IOAddressDetails detailsIO = addressMapper.getIOAddressDetail(new int[] { sylkAddress, -1 });
        		int[] arrayIndexesP = addressMapper.getTerminalArrayIndex(detailsIO);
        		pinIndex1 = arrayIndexesP[0];
        		isAnalogPin = isPinOfSameType(point);
        		((BIOComponent) point).setTerminal1(-1);
        		// Both tests are needed: the terminal must fit the point's kind and must not
        		// already be taken.
        		if (isAnalogPin && isTerminalFree(pinIndex1)) {
        			isAnalogPin = true;
        			if (point instanceof BModulatingOutput) {
        				int enableAddress = ((BModulatingOutput) point).getTerminal2();
        				if (-1 != enableAddress) {
        					((BModulatingOutput) point).setTerminal2(-1);
        					IOAddressDetails detailsEnableIO = addressMapper.getIOAddressDetail(new int[] { sylkAddress,
        							enableAddress });
        					// The second terminal's table index is element 1 of the mapped pair.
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
            		// Inputs are checked against the fixed AI pins and outputs against the fixed
            		// AO pins; a modulating output with a second terminal counts as fixed if
            		// either terminal is.
            		isFixedPin = ((IOModelSpecificInfo)ioInfo).isFixedAnalogInputPin(pinIndex1);
        			isPinPresent = ioInfo.isPinPresent(pinNo0)
        					&& !isPinOccupied(pinNo0);
        			// With branchFlag zero an input point skips the output checks below.
        			if (branchFlag == 0)
        				break checkPin;
        		}
        		if (ioPoint instanceof BOutputPoint) {
        			pinNo0 = pinIndex1;
        			isFixedPin = ((IOModelSpecificInfo)ioInfo).isFixedAnalogOutputPin(pinIndex1);
        			isPinPresent = ioInfo.isPinPresent(pinNo0)
        					&& !isPinOccupied(pinNo0);
        			if (point instanceof BModulatingOutput && -1 != pinIndex2)
					{
        				pinNo1 = pinIndex2;
	        			isFixedPin = isFixedPin | ((IOModelSpecificInfo)ioInfo).isFixedAnalogOutputPin(pinNo1);
						// The second terminal adds its own occupancy test, while presence is
						// tested on the first pin again.
						isPinPresent = isPinPresent & (ioInfo.isPinPresent(pinNo0)
								&& !isPinOccupied(pinIndex2));
					}
        		}
        	} else {
        		isAnalogPin = false;
        	}
        }
        // isFixedSylk is true for points of a reserved IO type, whatever the pin.
        boolean isFixedSylk = ioInfo.isIOReservedType(point);
        // A fixed pin is valid only for a reserved IO type and a non-fixed pin only for other
        // types; a terminal of the wrong kind or already taken is never valid.
        isIOValid =  isAnalogPin ? (isFixedPin ? isFixedSylk : !isFixedSylk) : false;
        isIOValid = isIOValid && isPinPresent;
        if (isIOValid) {
        	pinNumbers[0] = pinIndex1;
        	pinNumbers[1] = pinIndex2;
        }
        String[] customPins = SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName())
        		.getCustomIOPins(point.getType().getTypeName(), ioType);
        // When the model defines custom IO pins for this type, the first one must be free,
        // otherwise the result is invalid with both indexes -1.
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
		if (BUtilityClass.dispatchFlag != 0)
			BIOComponent.branchFlag = branchFlag + 1;
        return returnArray;
    }

    /** Is terminal occupied by another I/O point ? */
    private final boolean isPinOccupied(int pinIndex)
    {
        // A pin of none of the four types counts as occupied; the type id fields must already be
        // filled, which initializeByteArray does.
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

    /**
     * Only controller terminals, Sylk address -1, can be preassigned; device pins never count as
     * occupied here.
     */
    private final boolean isPinReservedInGroup(int typeId, int pinIndex) {
        IOAddressDetails details = addressMapper.getIOAddressDetail(new int[]{pinIndex,-1});
        if (-1 == details.getSylkAddress())
            return ioInfo.isAddressPreassigned(typeId, getOrderOfIO(details));
        return false;
    }
    
    /**
     * Returns how many pins of the same type precede this one in the same device range. The first
     * string is a device-relative terminal number that the mapper turns into a table index. With a
     * device range 20..23 holding type bytes 2,1,2,2, pin 3 maps to index 23 and gets order 2,
     * from the matches at 20 and 22.
     */
    public int getOrderOfIO(IOAddressDetails details) {
        int pinNo = -1;
        if (1 == details.getAddrType())
            pinNo = Integer.parseInt(details.getStrAddress()[0]);

        int deviceSylkAddr = details.getSylkAddress();
        // getTerminalArrayIndex with the device's Sylk address and the pin number gives that pin's
        // table index.
        int pinIndex = addressMapper.getTerminalArrayIndex(deviceSylkAddr, pinNo);
        int pinCount = countPreviousPinsOfSameType(pinIndex);
        return pinCount;
    }

    /** Count number of the same type of points that precedes given point */
    private final int countPreviousPinsOfSameType(int pinIndex)
    {
    	int branchFlag = BIOComponent.branchFlag;
        if (null == terminalAssignmentArray) {
        	try {
				buildTerminalAssignments();
				} catch (Exception e) {
					e.printStackTrace();
				}
        }
        int itopic_01 = 0;
        // The pin's own type is its low three bits, so assigned and reserved bits do not change
        // the count.
        int pinType = terminalAssignmentArray[pinIndex] & 0x07;
        int physicalAddr = addressMapper.getIOAddressDetail(
				new int[] { pinIndex, -1 }).getSylkAddress();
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
      // Reads the two terminal numbers from slots lookupStrings[1] and lookupStrings[0], the
      // second forced to -1 when BIOComponent.branchFlag is set, converts them to table indexes
      // when the point sits on a Sylk device, and clears them. Exceptions are printed and
      // swallowed.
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
	        	// Device-relative pin numbers become table indexes here; controller terminal
	        	// numbers are already table indexes.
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
    	// A fixed Sylk input name takes a device pin and is Custom. A name outside the supported
    	// list, isUpdated false, keeps a custom point's current pins or takes a new custom
    	// terminal. A supported name is Fixed, with the first free reserved address when
    	// preReserved is set and [-1, -1] otherwise. When no supported name equals ioName, the
    	// point's current sensor name is looked up and a custom terminal taken.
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
    	if(!isUpdated) {
    		int[] tempPinNum = new int[2];
			tempPinNum[0] = -1;
			tempPinNum[1] = -1;
			IOAddressDetails details = point.getAddresses();
			String strAddress[] = details.getStrAddress();
			for (int counter = 0; counter < strAddress.length || (branchFlag != 0 && counter == 0); counter++) {
				tempPinNum[counter] = addressMapper.getTerminalArrayIndex(details.sylkAddress, Integer.parseInt(strAddress[counter]));
			}
			// A custom point that already holds a terminal and is not a fixed Sylk sensor keeps
			// its pins unchanged.
			if(((BIOComponent) point).getIoClassification() == BIOClassficationEnum.Custom && tempPinNum[0] != -1 && !SylkUtility.isFixedSylkInput(((BIModulatingInput)point).getSensorName())){
				Array returnArray = new Array();
		        returnArray.add(ioPoint);
		        returnArray.add(tempPinNum);
		        returnArray.add(BIOClassficationEnum.Custom);
		        return returnArray;
			}
			unassignAddresses(point);
	        // The custom terminal is requested only after the point's terminals are released.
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
	        		if(preReserved) {
			        	// Reserved addresses for the name are tried in list order, and the point's
			        	// terminals are released before each freedom test.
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
	        	// A supported name with no free reserved address, or without preReserved, ends
	        	// with [-1, -1]; isReserved is then set so the result is still Fixed.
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
    	// Parses every address string into an int for the int[] overload, which reads exactly two
    	// entries, so detailsTemp must carry at least two strings.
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
    	// Takes a lease on the macro, rebuilds the table, then clears the assigned bit and 0x40 on
    	// the given indexes, keeping type and reserved bits, so 0xA3 becomes 0x23. The table is
    	// mirrored only when a macro exists and is not running. Because of the rebuild, a terminal
    	// still recorded in the terminal details is marked again by the next rebuild.
    	if(macro!=null)
    		BUtilityClass.customLease((BComponent) macro, 3);
    	try {
    		buildTerminalAssignments();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        formatAddressHex();
        // Exactly two entries are read; an entry of -1 or past the table's end is skipped.
        for (int dopic_1 = 0; dopic_1 < 2; dopic_1++) {
            if ( (-1 != pinNumbers[dopic_1]) && (pinNumbers[dopic_1] < terminalAssignmentArray.length) )
                terminalAssignmentArray[pinNumbers[dopic_1]] &= 0x3f;
        }
        if(macro!=null)
        	if(!((BComponent) macro).isRunning())
        		setTerminalAssignmentArray(terminalAssignmentArray);
        formatAddressHex();
    }
    
    /** Reassigns terminals of all points of the macro object. */
    public void reassignAddresses() {
    	// macro must be a BIApplication, since it is cast without a check.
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
    	int branchFlag = BIOComponent.branchFlag;
    	BIOPointInterface[] pointsArray = getIOPoints(component);

		BIOTypesEnum ioType = BIOTypesEnum.Default;
		int[] pinNumber = new int[] { -1, -1 };
		for (int itor = 0; itor < pointsArray.length; itor++) {
			// Only AI, AO, DI and DO points are reassigned; all others are skipped.
			boolean ai = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai);
			boolean ao = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao);
			boolean di = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di);
			boolean doo = (pointsArray[itor].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do);
			if (ai || ao || di || doo) {

				BComponent pointIO = (BComponent) pointsArray[itor];
				// The IO component lives in slot lookupStrings[14] of the point, and its terminal
				// entry is found in terminalDetails by the point's name, so terminalDetails must
				// already be set by setContainer.
				BIOComponent modulatingPoint = (BIOComponent)pointIO.get(lookupStrings[14]);
				String pointIOName = pointIO.getName();
				BIOTerminal addressPoint = (BIOTerminal) terminalDetails.get(pointIOName);

				ioType = ioInfo.getIOType(modulatingPoint);
				int[] tempPins = null;
				int sylkAddr = -1;
				if(modulatingPoint instanceof BIModulatingOutput){
					// Output map numbers come from slot lookupStrings[12] and input ones from
					// lookupStrings[13], as in getIODetailsOnCopyPaste.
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
				// A fixed Sylk point takes its device pin and, with branchFlag zero, skips the
				// rest of the loop.
				if(tempPins!=null)
				{
					addressPoint.setTerminal1(tempPins[0]);
					// A floating output also gets terminal 2, set through the IMOTerminal form of
					// the same entry.
					if(ioType == BIOTypesEnum.ModulatingOutputFloating)
					{
						addressPoint = (BIOTerminal) terminalDetails.get(pointIOName);
						((IMOTerminal)addressPoint).setTerminal2(tempPins[1]);  
					}
					if(branchFlag == 0 )
						continue;
				}
				 // A point whose type has no exactly free terminal in the table is left unchanged.
				 boolean assignReserved = checkAvailabilityOfAddresses((ioType));
				 if(assignReserved){
					 assignPins: {
						 if(ioInfo.isIOReservedType(modulatingPoint))
							{
								// findFixedPinAndAssign marks the pin, sets the component Fixed
								// and stores terminal 1 on it; its result is then written to the
								// terminal entry below.
								pinNumber = findFixedPinAndAssign(modulatingPoint, ioType.toString(), component.getControllerModel());
								if(branchFlag == 0)
									break assignPins;
							}
						String strCustomIO[] = SpyderIOModels.getIOModelSpecInfo(component.getModelInfo().getModelSpecificIOXmlName()).getCustomIOPins(modulatingPoint.getType().getTypeName(), ioType);
						if(null != strCustomIO && strCustomIO.length > 0)
						{
			        		// With custom pins defined, a taken first pin leaves the point without
			        		// a terminal, and with branchFlag zero no custom terminal is
			        		// requested.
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
	         			// The table indexes are mapped back to a device address and
	         			// device-relative pin numbers, and the entry stores those pin numbers with
	         			// the device's Sylk address.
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
		// The terminal details are saved once after all points, and only when the application had
		// points.
		if(pointsArray.length > 0)
			terminalDetails.saveTerminalDetails();
    }

	private byte[] dataBytes;
	TerminalAssignmentState assignmentState;

	// Cached element class of the array returned by getIOPoints
	static Class ioPointClass;

	// Collects the I/O points of the application that carry the lookupStrings[14] property and
	// whose lookupStrings[26] property is either absent or matches lookupStrings[25]
	private final BIOPointInterface[] getIOPoints(BIApplication application)
	{
		Class pointClass = ioPointClass;
		if (pointClass == null)
		{
			// loadClass with false returns the element type of the class named by
			// lookupStrings[15]; the typed Array lets trim return an array castable to
			// BIOPointInterface[].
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

				// A point must have slot lookupStrings[14], and slot lookupStrings[26], when
				// present, must read lookupStrings[25] ignoring case.
				if ((((BComponent)point).get(lookupStrings[14]) != null)
						&& ((((BComponent)point).get(lookupStrings[26]) == null)
						|| ((BComponent)point).get(lookupStrings[26]).toString().equalsIgnoreCase(lookupStrings[25])))
				{
					points.add(point);
				}
			}
		}

		return (BIOPointInterface[])points.trim();
	}

	/**
	 * Builds the lists shown for one address: AI, DI, AO and DO terminals, tested in that order,
	 * go to their own builder, using the device pin type for Sylk addresses or the table type at
	 * the index. A misc terminal gets label, position and alignment from ioInfo and is always
	 * preassigned; anything else gets empty lists and default flags. Each call for a controller
	 * terminal advances that type's cursor, so the k-th call for a type reads the k-th address's
	 * attributes.
	 */
	public BCompatibleIOList getCompatibleIOListForGivenAddress(BSylkTIFolder folder, IOAddressDetails details, BComponent[] components)
	{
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

		if (isMiscIndex(terminalIndex))
		{
			try
			{
				int miscTypeIdentifier = ioInfo.getMiscTypeIdentifier();
				// miscIndex advances once per misc terminal, on the last of these lookups, like
				// the per-type cursors of the other builders.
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
	 * Fills two lists for an AI terminal, both starting with lookupStrings[11]. A preassigned
	 * controller terminal offers only the point already on it, or lookupStrings[9]; a reserved one
	 * offers modulating inputs whose sensor matches the reserved name. Otherwise modulating inputs
	 * are offered on a device pin when their sensor's Sylk id equals the device's and on the
	 * controller unless fixed Sylk; binary inputs go to the supported list except on sensor or
	 * actuator devices; reserved-type points go through addReservedComponents.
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
		
		// Flags, label and position are read at cursor aiIndex, which then advances, only for
		// controller terminals; device pins leave the cursor alone.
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
			
			// A nonzero branchFlag clears both flags, so the generic listing below runs.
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
	   		// The point already on the terminal is found among assignedTerminals by terminal 1 or
	   		// terminal 2.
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

			// With branchFlag zero a preassigned terminal offers nothing else.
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
			
			// The reserved name is asked under lookupStrings[8] for an address made of this index
			// and lookupStrings[10].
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

		for (int m = 0, _len = assignedTerminals.length; m < _len; m++) 
		{
            // Points not of a reserved IO type go through the sensor and binary-input tests;
            // points of a reserved type are added only by addReservedComponents.
            if (!ioInfo.isIOReservedType((BIOTerminal)assignedTerminals[m]))
            {
            	if (assignedTerminals[m] instanceof IMITerminal)
			    {
            		// The point's sensor name is turned into a Sylk sensor id, which on device
            		// pins must equal the device's id.
            		int deviceName = SylkUtility.getSylkDeviceIdForGivenDeviceName(((IMITerminal)assignedTerminals[m]).getSensorName(), BSylkDeviceTypeEnum.sensor);
            		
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
		            // On the controller, any sensor that is not a fixed Sylk input is offered.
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
            		
            			// Sensor and actuator devices do not offer binary inputs when branchFlag
            			// is zero.
            			if( ((sylkDeviceType == BSylkDeviceTypeEnum.actuator) || (sylkDeviceType == BSylkDeviceTypeEnum.sensor)) && (__syl == 0) )
            			{
            				continue;
            			}
            		}
            		supportedIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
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

		compatibleList.setActualIOTypeList(actualIOTypeList);
		compatibleList.setSupportedIOTypeList(supportedIOTypeList);
		
		return compatibleList;
	}

	/**
	 * Digital input counterpart: a preassigned controller terminal offers only its current point,
	 * a reserved one offers nothing beyond the first entry, and otherwise every binary input goes
	 * to the actual list while points of a reserved type go through addReservedComponents.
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
		// Reserved names for the terminal are fetched under lookupStrings[8] and lookupStrings[7].
		// A modulating input terminal goes to the actual list for each matching sensor name, a
		// binary input terminal to the supported list for each matching input type, both compared
		// ignoring case, so a terminal matching several names is added once per match.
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
			        if((reservedActualNames[l] != null) && (reservedActualNames[l].compareToIgnoreCase(deviceName) == 0)){
			           actualIOTypeList.addItem(assignedTerminals[m].getDisplayName(null));
			        }
        		}
			}
			if(__syt == 0)
			{
				return;
			}
		}	
					
		if(assignedTerminals[m] instanceof IBITerminal){
						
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
	 * AO counterpart: preassigned handling as for AI, while a reserved AO terminal offers nothing
	 * beyond the first entry. Reserved IO and reserved-type points are skipped; modulating outputs
	 * whose default type is lookupStrings[21], lookupStrings[2] or lookupStrings[20] are skipped
	 * with branchFlag zero; the rest match by actuator Sylk id on device pins or are offered on
	 * the controller unless fixed Sylk. Binary outputs go to the supported list except on sensor
	 * or actuator devices.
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
	            // Reserved IO and reserved-type outputs are never offered on an AO terminal.
	            if (ioInfo.isReservedIO((BIOTerminal)assignedTerminals[m]) || ioInfo.isIOReservedType((BIOTerminal)assignedTerminals[m]))
	            {
					continue;
				}

	        	if (assignedTerminals[m] instanceof IMOTerminal)
	        	{
	        		String defOutputType = ((IOModelSpecificInfo)ioInfo).getDefaultOutputType((BIOTerminal)assignedTerminals[m]);
	        		
	        		if ((defOutputType.equalsIgnoreCase(lookupStrings[21])) 
	        				|| (defOutputType.equalsIgnoreCase(lookupStrings[2])) 
	                                    || (defOutputType.equalsIgnoreCase(lookupStrings[20])))
					{
					
				 		if(__syo == 0)
						{	
							continue;					
						}
					}

	        		// The output type value is mapped to an actuator Sylk id for the comparison
	        		// with the device.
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
	/**
	 * DO counterpart, reading controller attributes at cursor addressIndex. A preassigned terminal
	 * offers its current point, suffixed with lookupStrings[32] or lookupStrings[31] when it is
	 * terminal 1 or terminal 2 of a lookupStrings[2] output; a reserved one offers both suffixed
	 * names of each such output whose type equals the reserved type. Otherwise binary outputs are
	 * offered, lookupStrings[21] outputs except on a relay model's controller terminals, and each
	 * lookupStrings[2] output twice with both suffixes.
	 */
	private final BCompatibleIOList buildCompatibleIOList(BComponent[] points,int terminal,BSylkIODevice sylkIODeivce)
	{
		BCompatibleIOList compatibleIOList=new BCompatibleIOList();
		BList compatibleTypes=new BList(); //Actual types check based on pre assigned,reserved etc

		compatibleTypes.addItem(lookupStrings[11]);
		BList terminalAssignmentDisplayArray=new BList();
		terminalAssignmentDisplayArray.addItem(lookupStrings[11]);
	
		boolean isCompatibleIOPreAssigned=false;
		boolean isCompatibleIOReserved=false;
		// orderOfIO holds the DO type identifier used for every ioInfo lookup below.
		int orderOfIO=ioInfo.getDOTypeIdentifier();
		// Address settings are read only while no Sylk IO device address is assigned
		if (sylkIODeivce ==null || -1 == sylkIODeivce.getAddress() )
		{
			isCompatibleIOPreAssigned=ioInfo.isAddressPreassigned(orderOfIO,addressIndex);
			isCompatibleIOReserved=ioInfo.isAddressReserved(orderOfIO,addressIndex);
			boolean isCompatibleIOHidden=ioInfo.isAddressHidden(orderOfIO,addressIndex);
			String addressLabel=ioInfo.getAddressLabel(orderOfIO,addressIndex);
			String addressAlignment=ioInfo.getAddressAlignment(orderOfIO, addressIndex);
			short addressPositionX=ioInfo.getAddressPosition(orderOfIO, addressIndex++);

			compatibleIOList.setPreAssigned(isCompatibleIOPreAssigned);
			compatibleIOList.setHidden(isCompatibleIOHidden);
			compatibleIOList.setAddressLabel(addressLabel);
			compatibleIOList.setAddressAlignment(addressAlignment);
			compatibleIOList.setAddressPosition(addressPositionX);
		}
			
		if(isCompatibleIOPreAssigned){
			int[] addressArray=new int[2];
			addressArray[0]=terminal;
			addressArray[1]=-1;
			String assignedIO=lookupStrings[9];
			BComponent comp=findComponentForTerminal(addressArray,points);
			if(comp!=null){
				assignedIO=comp.getDisplayName(null);
				// A two-terminal output, default type lookupStrings[2], is named with the suffix
				// of the terminal it uses here.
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
			
			// The reserved type is asked under lookupStrings[3] for an address built from this
			// terminal alone.
			String compatibleIO=ioInfo.getReservedTypeIO(adrDtls,lookupStrings[3]);
			for(int index=0;index<points.length;index++){
				if(points[index] instanceof IMOTerminal){
					String outputType = ioInfo.getOutputType((BIOTerminal)points[index]);
					String defaultOutputType=ioInfo.getDefaultOutputType((BIOTerminal)points[index]);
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
					// On relay models, lookupStrings[21] outputs are not offered on controller DO
					// terminals.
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
	/**
	 * Returns the first point whose terminal 1 equals addressArray[0] or, for modulating output
	 * terminals, whose terminal 2 equals it; null when none does. Every element must be a
	 * BIOTerminal, since each is cast.
	 */
	private final BComponent findComponentForTerminal(int[] addressArray,BComponent[] points)
	{
		int terminal1=-1,terminal2=-1;
		for (int index=0;index < points.length; index++)
		{	BIOTerminal objectToCheck = (BIOTerminal)points[index];
			terminal1 = objectToCheck.getTerminal1();
			// For outputs terminal 2 is compared as well, so a terminal used as the second of a
			// pair finds its point.
			if (objectToCheck instanceof IMOTerminal)
			{
				terminal2 = ((IMOTerminal)objectToCheck).getTerminal2();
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
	/**
	 * Builds the table on first use and returns the live array, not a copy, so a caller's writes
	 * change this handler's state; it stays null while no device is bound.
	 */
	public byte[] getTerminalAssignmentArray(){
		try{
		if(terminalAssignmentArray==null)
		buildTerminalAssignments();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return terminalAssignmentArray;
	}
	

/**
 * Replaces only ioInfo; the table is not rebuilt, so its type ids stay those of the previous info
 * until the next rebuild.
 */
public void setModelIOInfoObject(IIOInfoInterface modelIOInfoObject) {
				
		ioInfo=modelIOInfoObject;
	}
	/**
	 * Binds the handler to the root of the given macro, always refreshing device and terminal
	 * details from that root. The first binding, or a binding to another root, also takes ioInfo
	 * from the model factory and rebuilds the table; the same root with a different controller
	 * model only replaces ioInfo. A null argument changes nothing.
	 */
	public void setContainer(BIMacro bippacntr) {
		
		if(bippacntr==null)
			return;
		// All bindings go through the root macro, so nested macros share the root's device.
		BIMacro cntrRoot = BUtilityClass.getRootMacroItem(bippacntr);
		spyderDevice = cntrRoot.getSpyder();
		terminalDetails=getTerminalDetails2();
		// Rebinding within the same root does not rebuild the table.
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
	/**
	 * Binds directly to a device: ioInfo comes from the device's model, the table is rebuilt when
	 * ioInfo exists, and macro is left as it was.
	 */
	public void setContainer(ISpyderDevice spyderDevice) {
		
		if(spyderDevice==null)
			return;
		this.spyderDevice=spyderDevice;
		ioInfo=BUtilityClass.getModelFactoryReference(spyderDevice.getControllerModel()).getIoInfoObject();
		terminalDetails=getTerminalDetails2();
		if(ioInfo!=null)
			buildTerminalAssignments();
	}
	/**
	 * When the pin does not belong to typeIdentifier for ioTypeName, the answer is whether the pin
	 * is assigned under that type name; otherwise the controller pin's order within its type is
	 * looked up in the model's wiring details, and a value of 1 means preassigned.
	 */
	public boolean isPinPreAssigned(short typeIdentifier,int pinNo,String ioTypeName){
		if(!((IOModelSpecificInfo)ioInfo).checkIfPinAndTypeMatch(ioTypeName,typeIdentifier,pinNo))
		{
			if(((IOModelSpecificInfo)ioInfo).isPinAssigned(ioTypeName,pinNo))
				return true;
			return false;
		}
		IOAddressDetails ioAddress = BUtilityClass.getIOAddressDetails(new int[]{pinNo});
		ioAddress.setSylkAddress(-1);
		// The pin is treated as a controller pin by forcing Sylk address -1 before its order is
		// computed.
		int orderOfIO = getOrderOfIO(ioAddress);
		short pinDetails = spyderDevice.getModelInfo().getWiring().getPinDetails(typeIdentifier,orderOfIO,(short)2);
		boolean isPreAssigned = false;
		if(1 == pinDetails)
			isPreAssigned = true;
		return isPreAssigned;
	}
	static Class stringClass;
	/**
	 * Gathers, as strings, the fixed pins of every fixed IO name under lookupStrings[3] and checks
	 * whether the decimal form of pinNo is among them; the element class comes from
	 * lookupStrings[24] and is cached in stringClass.
	 */
	public boolean isFixedAnalogOutputPin(int pinNo,IOModelInfo modelInfo){
		String[] fixedAOPin = modelInfo.getFixedIONames(lookupStrings[3]);
		Class elementType = stringClass;
		if (elementType == null) {
			elementType = loadClass(lookupStrings[24],false);
			stringClass = elementType;
		}
		Array fixedAOPinVal = new Array(elementType);
		for (int idx = 0; idx < fixedAOPin.length; idx++) {

			fixedAOPinVal.addAll(modelInfo.getFixedIOPins(lookupStrings[3],fixedAOPin[idx]));
		}
		if (fixedAOPinVal.contains(Integer.toString(pinNo)))
		{
			return true;	
		}
		else
		{
			return false;	
		}
	}
	/**
	 * Checks whether the point's current terminal fits its kind. Modulating and binary inputs fit
	 * AI terminals, binary and fast digital inputs DI terminals, lookupStrings[23] outputs and
	 * binary outputs AO terminals, lookupStrings[21] outputs DO terminals, tested in that order. A
	 * digital output kind on a non-DO terminal gives false. When terminal 1 settles nothing, a
	 * second terminal decides and must be DO for a digital kind; otherwise only a binary output
	 * counts as fitting.
	 */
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
			// Output kinds come from the model's default output type; lookupStrings[2] outputs are
			// never matched by terminal 1 alone and rely on the second-terminal test.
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
		if (-1 != terminals[1])
		{
			if(isDigitalOutputAddress(BUtilityClass.getIOAddressDetails(new int[]{terminals[1]}))&& isDigitalOutputType)
				return true;
			else
				return false;
		}
		if (physicalPointInterface instanceof BBinaryOutput)
		{
			return true;
		}
	
		
		return false;
	
	}
	
	/**
	 * Only Lon relay models can report fast digital pins; other models, or a point outside any
	 * macro, give false.
	 */
	private final boolean isFastDigitalPin( BIPhysicalPointInterface physicalPointInterface) {
		boolean returnValue = false;
		BIMacro macro=BUtilityClass.getRootMacroItemFromComp((BComponent)physicalPointInterface);
		if (macro!=null)
		{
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
					// A point already on this terminal and of a fitting kind ends the whole scan,
					// leaving later points untouched; a point of the wrong kind only loses
					// terminal 1 on the component, without any change to the table.
					if(iocomponent.getTerminal1()==terminalIndex )
					{
						if (isPinOfSameType(iocomponent))
							return;
						else
							iocomponent.setTerminal1(-1);
					}
					// For floating outputs terminal 2 is tested the same way.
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
	 * Gives the component the first free reserved address for its type and IO name. The IO name is
	 * the sensor name for type lookupStrings[8], the input type name for lookupStrings[7] and the
	 * type name itself otherwise. The chosen terminal is marked through setAddresses, and the
	 * component becomes Fixed with it as terminal 1; [-1, -1] is returned when none is free.
	 */
	public int[] findFixedPinAndAssign(BIOComponent componentToAssignPin,String ioTypeName,String reservedType)
	{
		int	terminal1=-1;
		String componentType = null;
		// Type names are compared with lookupStrings[8] and lookupStrings[7] ignoring case.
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
				// The IO type passed to setAddresses is made from the component's type name.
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
    
    /**
     * Transaction form of findFixedPinAndAssign for a terminal entry: the IO name comes from the
     * entry's interface, and the first free reserved address is marked and written, with Fixed,
     * into slots lookupStrings[28] and lookupStrings[27] under the transaction. With branchFlag
     * zero the loop is a plain scan returning at the first free address; [-1, -1] when none is
     * free or no list exists.
     */
    public int[] findFixedPinAndAssign(final BIOTerminal terminal, final Transaction transaction) {
        final int branchFlag = BIOComponent.branchFlag;
        String ioTypeName = null;
        String ioName = null;
        if (terminal instanceof IMITerminal) {
            ioName = ((IMITerminal)terminal).getSensorName();
            // Each terminal kind sets both the name searched in the reserved lists and the type
            // name used for setAddresses.
            ioTypeName = lookupStrings[8];
        }
        else if (terminal instanceof IBITerminal) {
            ioName = BEnumDIInputType.make(((IBITerminal)terminal).getInputType()).toString();
            ioTypeName = lookupStrings[7];
        }
        else if (terminal instanceof IMOTerminal) {
            ioName = ioTypeName = lookupStrings[3];
        }
        else if (terminal instanceof IBOTerminal) {
            ioName = ioTypeName = lookupStrings[18];
        }
        int[] result = { -1, -1 };
        final String[] reservedIOAddresses = this.ioInfo.getReservedIOAddresses(ioTypeName, ioName);
        if (reservedIOAddresses != null) {
            int index = 0;
            int checkBounds;
            if (branchFlag != 0) {
                checkBounds = 0;
            }
            else {
                checkBounds = 1;
            }
            // checkBounds alternates: set means test the index against the length, clear means
            // handle the current entry; a nonzero branchFlag starts by handling index 0 before any
            // bound test.
            while (true) {
                if (checkBounds != 0) {
                    if (index >= reservedIOAddresses.length) {
                        return result;
                    }
                    checkBounds = 0;
                }
                else {
                    final int address = BInteger.make(reservedIOAddresses[index]).getInt();
                    if (this.isTerminalFree(address)) {
                        final int[] addresses = new int[2];
                        addresses[0] = address;
                        addresses[1] = -1;
                        final IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(addresses);
                        ioAddressDetails.setSylkAddress(-1);
                        this.setAddresses(BIOTypesEnum.make(ioTypeName), ioAddressDetails);
                        result = addresses;
                        // Both writes go through the transaction: slot lookupStrings[28] gets
                        // Fixed and lookupStrings[27] the address.
                        terminal.set(terminal.getProperty(lookupStrings[28]), BIOClassficationEnum.Fixed, transaction);
                        terminal.set(terminal.getProperty(lookupStrings[27]), BInteger.make(result[0]), transaction);
                        if (branchFlag == 0) {
                            return result;
                        }
                    }
                    ++index;
                    checkBounds = 1;
                }
            }
        }
        return result;
    }
    
    /**
     * Case-insensitive search of fixedSensorNames; a null sensorName never matches, so the result
     * is then false.
     */
    public boolean checkIfFixedTypeSensor(final String[] fixedSensorNames, final String sensorName) {
        final int branchFlag = BIOComponent.branchFlag;
        int i = 0;
        int checkBounds;
        if (branchFlag != 0) {
            checkBounds = 0;
        }
        else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds != 0) {
                if (i >= fixedSensorNames.length) {
                    return false;
                }
                checkBounds = 0;
                continue;
            }
            if (sensorName != null && fixedSensorNames[i].equalsIgnoreCase(sensorName)) {
                return true;
            }
            ++i;
            checkBounds = 1;
        }
    }
    
    /**
     * True when any pin string, made into an int by BInteger.make, equals the point's terminal 1.
     */
    public boolean checkIfSamePinAlreadyAlloted(final BIPhysicalPointInterface point, final String[] pins) {
        final int branchFlag = BIOComponent.branchFlag;
        int i = 0;
        int checkBounds;
        if (branchFlag != 0) {
            checkBounds = 0;
        }
        else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds != 0) {
                if (i >= pins.length) {
                    return false;
                }
                checkBounds = 0;
                continue;
            }
            if (((BIOComponent)point).getTerminal1() == BInteger.make(pins[i]).getInt()) {
                return true;
            }
            ++i;
            checkBounds = 1;
        }
    }
    
    private final boolean hasTerminal1(final BIPhysicalPointInterface point, final int terminal) {
        if (((BIOComponent)point).getTerminal1() == terminal) {
            return true;
        }
        return false;
    }
    
    /**
     * Chooses a terminal for a binary input whose input type changed. When reserved pins may be
     * used, always when a device exists, and a supported name equals the new type's name, the
     * reserved list is scanned: reservedAddress ends as the one equal to the point's terminal 1
     * or, if none is, the last in the list, and only that address is tested. Free, it replaces the
     * point's terminals as Fixed; taken, the result is [-1, -1], still Fixed. An empty list leaves
     * -1, never free. With no matching name a custom terminal is taken.
     */
    private final Array assignAddressesForType(final BIPhysicalPointInterface point, final BIOTypesEnum biote, final int inputType, boolean useReservedPins) {
        final int branchFlag = BIOComponent.branchFlag;
        boolean handled = false;
        boolean fixed = false;
        int[] addresses = { -1, -1 };
        try {
            if (BUtilityClass.deviceExists(this.macro)) {
                useReservedPins = true;
            }
            final String typeName = point.getType().getTypeName();
            final String[] supportedIONames = this.ioInfo.getSupportedIONames(typeName, 1);
            int i = 0;
            int checkBounds;
            if (branchFlag != 0) {
                checkBounds = 0;
            }
            else {
                checkBounds = 1;
            }
            while (true) {
                if (checkBounds != 0) {
                    if (i >= supportedIONames.length) {
                        if (!handled) {
                            final String[] strAddress = point.getAddresses().getStrAddress();
                            final int[] currentAddresses = new int[strAddress.length];
                            int m = 0;
                            int checkParse;
                            if (branchFlag != 0) {
                                checkParse = 0;
                            }
                            else {
                                checkParse = 1;
                            }
                            while (true) {
                                if (checkParse != 0) {
                                    if (m >= strAddress.length) {
                                        this.unassignAddresses(currentAddresses);
                                        addresses = (int[])this.getAssignmentForClassification(biote, BIOClassficationEnum.Custom).get(0);
                                        fixed = false;
                                        break;
                                    }
                                    checkParse = 0;
                                }
                                else {
                                    currentAddresses[m] = Integer.parseInt(strAddress[m]);
                                    ++m;
                                    checkParse = 1;
                                }
                            }
                        }
                        break;
                    }
                    checkBounds = 0;
                }
                else {
                    // The input type's name is recomputed for each supported name but is the same
                    // each time.
                    final String inputTypeName = BEnumDIInputType.make(inputType).toString();
                    if (useReservedPins && supportedIONames[i].equalsIgnoreCase(inputTypeName)) {
                        final String[] reservedIOAddresses = this.ioInfo.getReservedIOAddresses(typeName, supportedIONames[i]);
                        int reservedAddress = -1;
                        int k = 0;
                        int checkReserved;
                        if (branchFlag != 0) {
                            checkReserved = 0;
                        }
                        else {
                            checkReserved = 1;
                        }
                        while (true) {
                            if (checkReserved == 0) {
                                reservedAddress = BInteger.make(reservedIOAddresses[k]).getInt();
                                if (!this.hasTerminal1(point, reservedAddress)) {
                                    ++k;
                                    checkReserved = 1;
                                    continue;
                                }
                                addresses[0] = reservedAddress;
                                addresses[1] = -1;
                                fixed = true;
                                if (branchFlag != 0) {
                                    ++k;
                                    checkReserved = 1;
                                    continue;
                                }
                            }
                            else if (k < reservedIOAddresses.length) {
                                checkReserved = 0;
                                continue;
                            }
                            if (this.isTerminalFree(reservedAddress)) {
                                final String[] strAddress = point.getAddresses().getStrAddress();
                                final int[] currentAddresses = new int[strAddress.length];
                                int m = 0;
                                int checkParse;
                                if (branchFlag != 0) {
                                    checkParse = 0;
                                }
                                else {
                                    checkParse = 1;
                                }
                                while (true) {
                                    if (checkParse != 0) {
                                        if (m >= strAddress.length) {
                                            this.unassignAddresses(currentAddresses);
                                            addresses[0] = reservedAddress;
                                            addresses[1] = -1;
                                            fixed = true;
                                            handled = true;
                                            break;
                                        }
                                        checkParse = 0;
                                    }
                                    else {
                                        currentAddresses[m] = Integer.parseInt(strAddress[m]);
                                        ++m;
                                        checkParse = 1;
                                    }
                                }
                                break;
                            }
                            final String[] strAddress = point.getAddresses().getStrAddress();
                            final int[] currentAddresses = new int[strAddress.length];
                            int m = 0;
                            int checkParse;
                            if (branchFlag != 0) {
                                checkParse = 0;
                            }
                            else {
                                checkParse = 1;
                            }
                            while (true) {
                                if (checkParse != 0) {
                                    if (m >= strAddress.length) {
                                        this.unassignAddresses(currentAddresses);
                                        addresses[0] = -1;
                                        addresses[1] = -1;
                                        handled = true;
                                        fixed = true;
                                        break;
                                    }
                                    checkParse = 0;
                                }
                                else {
                                    currentAddresses[m] = Integer.parseInt(strAddress[m]);
                                    ++m;
                                    checkParse = 1;
                                }
                            }
                            break;
                        }
                    }
                    ++i;
                    checkBounds = 1;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final Array result = new Array();
        result.add(0, biote);
        result.add(1, addresses);
        if (fixed) {
            result.add(2, BIOClassficationEnum.Fixed);
            if (branchFlag == 0) {
                return result;
            }
        }
        result.add(2, BIOClassficationEnum.Custom);
        return result;
    }
    
    /**
     * Clears, on every IO point, terminals in the affected groups that do not fit the point's
     * kind. The fall-through switch picks the groups: ordinal 0 covers AI, DI, AO and DO, ordinal
     * 2 AI, AO and DO, ordinals 1, 3 and 5 AO and DO, and ordinal 4 DO only, with its own handling
     * of two-terminal outputs. Each of the model's addresses in a group is tested against the
     * point's IO component from slot lookupStrings[14].
     */
    public void updatePointsForCustomIO(final BIOTypesEnum biote) {
        final int branchFlag = BIOComponent.branchFlag;
        final BComponent[] listOfPoints = ((BIApplication)BUtilityClass.getRootMacroItem(this.macro)).getListOfPoints();
        Class pointClass = BTerminalAssignmentHandler.pointClass;
        if (pointClass == null) {
            pointClass = loadClass(lookupStrings[15], false);
            BTerminalAssignmentHandler.pointClass = pointClass;
        }
        final Array array = new Array(pointClass);
        try {
            int i = 0;
            int checkBounds;
            if (branchFlag != 0) {
                checkBounds = 0;
            }
            else {
                checkBounds = 1;
            }
            // The while loops with a check flag are index loops: the flag set means test the
            // bound, clear means handle the current item.
            while (true) {
                if (checkBounds != 0) {
                    if (i >= listOfPoints.length) {
                        boolean aiSelected = false;
                        boolean aoSelected = false;
                        boolean diSelected = false;
                        boolean doSelected = false;
                        final BIOPointInterface[] points = (BIOPointInterface[])array.trim();
                        // the cases fall through on purpose
                        switch (biote.getOrdinal()) {
                            case 0:
                                diSelected = true;
                            case 2:
                                aiSelected = true;
                            case 5:
                            case 1:
                            case 3:
                                aoSelected = true;
                            case 4:
                                doSelected = true;
                                break;
                            default:
                                break;
                        }
                        int j = 0;
                        int checkPoints;
                        if (branchFlag != 0) {
                            checkPoints = 0;
                        }
                        else {
                            checkPoints = 1;
                        }
                        while (true) {
                            if (checkPoints != 0) {
                                if (j >= points.length) {
                                    return;
                                }
                                checkPoints = 0;
                            }
                            else {
                                final BIOComponent bioComponent = (BIOComponent)((BComponent)points[j]).get(lookupStrings[14]);
                                checkPoint: {
                                    if (bioComponent != null) {
                                        this.aiTypeId = this.ioInfo.getAITypeIdentifier();
                                        this.diTypeId = this.ioInfo.getDITypeIdentifier();
                                        this.doTypeId = this.ioInfo.getDOTypeIdentifier();
                                        this.aoTypeId = this.ioInfo.getAOTypeIdentifier();
                                        // The AI group and then the DI group are walked; each
                                        // address is the table index of the k-th terminal of that
                                        // type.
                                        if (aiSelected && diSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.aiTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        final int maxConfigurableIO2 = this.ioInfo.getMaxConfigurableIO(this.diTypeId);
                                                        final int[] addresses2 = new int[maxConfigurableIO2];
                                                        int l = 0;
                                                        int checkL;
                                                        if (branchFlag != 0) {
                                                            checkL = 0;
                                                        }
                                                        else {
                                                            checkL = 1;
                                                        }
                                                        while (true) {
                                                            if (checkL != 0) {
                                                                if (l >= maxConfigurableIO2) {
                                                                    break checkPoint;
                                                                }
                                                                checkL = 0;
                                                            }
                                                            else {
                                                                addresses2[l] = this.ioInfo.getAddressIndex(this.diTypeId, l);
                                                                this.unAssignIfNotOfSameType(addresses2[l], bioComponent);
                                                                ++l;
                                                                checkL = 1;
                                                            }
                                                        }
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                        if (aiSelected && !diSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.aiTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        break checkPoint;
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aiTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                        // Only ordinal 4 gets here. A terminal 1 on a DO address
                                        // that does not fit clears terminal 1 and ends the scan
                                        // for this point, unless the point is a floating output,
                                        // whose terminals are released and both cleared; a
                                        // mismatching terminal 2 is released and cleared.
                                        if (!aoSelected && doSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.doTypeId);
                                            final BIOTypesEnum ioType = this.ioInfo.getIOType(bioComponent);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            final int terminal1 = bioComponent.getTerminal1();
                                            int terminal2 = -1;
                                            if (bioComponent instanceof BModulatingOutput) {
                                                terminal2 = ((BModulatingOutput)bioComponent).getTerminal2();
                                            }
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                scan: {
                                                    if (checkK == 0) {
                                                        addresses[k] = this.ioInfo.getAddressIndex(this.doTypeId, k);
                                                        if (terminal1 == addresses[k]) {
                                                            if (this.isPinOfSameType(bioComponent)) {
                                                                ++k;
                                                                checkK = 1;
                                                                continue;
                                                            }
                                                            if (ioType != BIOTypesEnum.ModulatingOutputFloating) {
                                                                bioComponent.setTerminal1(-1);
                                                                if (branchFlag == 0) {
                                                                    break scan;
                                                                }
                                                            }
                                                            this.unassignAddresses(bioComponent);
                                                            bioComponent.setTerminal1(-1);
                                                            ((BModulatingOutput)bioComponent).setTerminal2(-1);
                                                            if (branchFlag == 0) {
                                                                ++k;
                                                                checkK = 1;
                                                                continue;
                                                            }
                                                        }
                                                        if (terminal2 == addresses[k] && !this.isPinOfSameType(bioComponent)) {
                                                            this.unassignAddresses(bioComponent);
                                                            ((BModulatingOutput)bioComponent).setTerminal2(-1);
                                                        }
                                                        ++k;
                                                        checkK = 1;
                                                        continue;
                                                    }
                                                    if (k < maxConfigurableIO) {
                                                        checkK = 0;
                                                        continue;
                                                    }
                                                }
                                                if (branchFlag != 0) {
                                                    break;
                                                }
                                                break checkPoint;
                                            }
                                        }
                                        if (aoSelected && !doSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.aoTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        break checkPoint;
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.aoTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                        if (aoSelected && doSelected) {
                                            final int maxConfigurableIO = this.ioInfo.getMaxConfigurableIO(this.doTypeId);
                                            final int[] addresses = new int[maxConfigurableIO];
                                            int k = 0;
                                            int checkK;
                                            if (branchFlag != 0) {
                                                checkK = 0;
                                            }
                                            else {
                                                checkK = 1;
                                            }
                                            while (true) {
                                                if (checkK != 0) {
                                                    if (k >= maxConfigurableIO) {
                                                        final int maxConfigurableIO2 = this.ioInfo.getMaxConfigurableIO(this.aoTypeId);
                                                        final int[] addresses2 = new int[maxConfigurableIO2];
                                                        int l = 0;
                                                        int checkL;
                                                        if (branchFlag != 0) {
                                                            checkL = 0;
                                                        }
                                                        else {
                                                            checkL = 1;
                                                        }
                                                        while (true) {
                                                            if (checkL != 0) {
                                                                if (l >= maxConfigurableIO2) {
                                                                    break;
                                                                }
                                                                checkL = 0;
                                                            }
                                                            else {
                                                                addresses2[l] = this.ioInfo.getAddressIndex(this.aoTypeId, l);
                                                                this.unAssignIfNotOfSameType(addresses2[l], bioComponent);
                                                                ++l;
                                                                checkL = 1;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    checkK = 0;
                                                }
                                                else {
                                                    addresses[k] = this.ioInfo.getAddressIndex(this.doTypeId, k);
                                                    this.unAssignIfNotOfSameType(addresses[k], bioComponent);
                                                    ++k;
                                                    checkK = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                                ++j;
                                checkPoints = 1;
                            }
                        }
                    }
                    checkBounds = 0;
                }
                else {
                    if (listOfPoints[i] instanceof BIOPointInterface) {
                        array.add((BIOPointInterface)listOfPoints[i]);
                    }
                    ++i;
                    checkBounds = 1;
                }
            }
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * If the component's terminal 1 sits on address and does not fit its kind, its terminals are
     * released in the table and terminal 1 cleared; with branchFlag zero a terminal 1 on address
     * ends the call either way. Otherwise a mismatching terminal 2 on address is released and
     * cleared. A null component is ignored.
     */
    public void unAssignIfNotOfSameType(final int address, final BIOComponent bioComponent) {
        final int branchFlag = BIOComponent.branchFlag;
        if (bioComponent != null) {
            final int terminal1 = bioComponent.getTerminal1();
            int terminal2 = -1;
            boolean sameType = false;
            if (bioComponent instanceof BModulatingOutput) {
                terminal2 = ((BModulatingOutput)bioComponent).getTerminal2();
            }
            if (terminal1 == address) {
                if (this.isPinOfSameType(bioComponent)) {
                    sameType = true;
                    if (branchFlag != 0) {
                        this.unassignAddresses(bioComponent);
                        bioComponent.setTerminal1(-1);
                    }
                }
                else {
                    this.unassignAddresses(bioComponent);
                    bioComponent.setTerminal1(-1);
                }
                if (branchFlag == 0) {
                    return;
                }
            }
            if (!sameType && terminal2 == address && !this.isPinOfSameType(bioComponent)) {
                this.unassignAddresses(bioComponent);
                ((BModulatingOutput)bioComponent).setTerminal2(-1);
            }
        }
    }
    
    /**
     * With b true returns the named class; with false returns the element type of the named class,
     * which Class.getComponentType gives as null unless the name is an array class. A missing
     * class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(final String s, final boolean b) {
        try {
            Class componentType;
            if (b) {
                componentType = Class.forName(s);
            }
            else {
                componentType = Class.forName(s).getComponentType();
            }
            return componentType;
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // First step of decoding the encoded lookup strings
    private static char[] toXorChars(final String s) {
        char[] chars = s.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        // An array of two or more characters comes back unchanged; only a single character is
        // changed, in place, by XOR with 0x30.
        do {
            length = current.length;
            result = chars;
            if (length >= 2) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        current[0] ^= 0x30;
        return result;
    }
    
    // Second step of decoding the encoded lookup strings
    private static String fromXorChars(final char[] chars) {
        final int length = chars.length;
        int i = 0;
        final int limit = length;
        final char[] buffer = chars;
        int checkBounds;
        if (length <= 1) {
            checkBounds = 0;
        }
        else {
            checkBounds = 1;
        }
        while (true) {
            if (checkBounds != 0) {
                if (limit <= i) {
                    return new String(buffer).intern();
                }
                checkBounds = 0;
                continue;
            }
            char[] target = buffer;
            int index = i;
            while (true) {
                final char c = target[index];
                int key;
                // Each character is XORed in place with a key chosen by its position modulo five,
                // so positions 0, 5 and 10 share a key; the result is interned, so equal results
                // share one String instance.
                switch (i % 5) {
                    case 0:
                        key = 112;
                        break;
                    case 1:
                        key = 9;
                        break;
                    case 2:
                        key = 105;
                        break;
                    case 3:
                        key = 111;
                        break;
                    default:
                        key = 48;
                        break;
                }
                target[index] = (char)(c ^ key);
                ++i;
                if (limit != 0) {
                    checkBounds = 1;
                    break;
                }
                target = buffer;
                index = limit;
            }
        }
    }

}

/*
-----------------------------------------------------
IO Address mapping: 
IO address items               Resolved to byte data 
Reserved?                            xx1x xxxx
-----------------------------------------------------
*/
