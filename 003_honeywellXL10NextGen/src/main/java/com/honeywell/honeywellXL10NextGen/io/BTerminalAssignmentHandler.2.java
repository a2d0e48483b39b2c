package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import java.util.Arrays;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;
import javax.baja.util.ByteArrayUtil;

// Handles terminal assignment and mapping.
// Supports custom and fixed IO assignment.
public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
    /**
     * One byte per terminal. The low three bits hold the IO type and bit 7 is the flag counted by
     * the usage methods.
     */
    private byte[] terminalAssignmentArray;
    IOAddressMapper addressMapper;
    BTerminalDetails terminalDetails;
    IIOInfoInterface ioInfo;
    BIMacro macro;
    ISpyderDevice spyderDevice;
    /**
     * Set by checkAvailabilityOfAddresses. The index checks and usage counts read the identifiers
     * into locals of the same names instead.
     */
    private int aiID;
    private int diID;
    private int aoID;
    private int doID;
	
	private final boolean isAnalogOutputIndex(int ind)
	{
		if (-1 == ind) return false;

        int aoID = ioInfo.getAOTypeIdentifier();

        // The terminal array is built lazily on first use.
        if (null==terminalAssignmentArray) {
            try {
                buildTerminalAssignments();
            }catch(Exception ex){ex.printStackTrace();}
        }

        if (terminalAssignmentArray.length <= ind) return false;

        // The low three bits of each terminal byte hold its IO type, and the rest are ignored
        // here. An index of -1 or one past the end answers false.
        if(aoID == (terminalAssignmentArray[ind] & 0x7))
            return true;
        else
            return false;
	}
	
	@Override
	public boolean isAnalogInputAddress(IOAddressDetails iOAddrDetails)
	{
        int index = -1;

        // Only address type 1 carries a terminal index, taken from the first address string. Any
        // other type gives -1 and so false. A non-numeric string makes parseInt throw.
        if(1==iOAddrDetails.getAddrType()){
            index = Integer.parseInt(iOAddrDetails.getStrAddress()[0]);
        }

		return isAnalogInputIndex(index);
	}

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

	@Override
	public boolean isDigitalInputAddress(IOAddressDetails iOAddrDetails)
	{
        int index = -1;

        if(1==iOAddrDetails.getAddrType()){
            index = Integer.parseInt(iOAddrDetails.getStrAddress()[0]);
        }

		return isDigitalInputIndex(index);
	}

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

	@Override
	public boolean isDigitalOutputAddress(IOAddressDetails iOAddrDetails)
	{
        int index = -1;

        if(1==iOAddrDetails.getAddrType()){
            index = Integer.parseInt(iOAddrDetails.getStrAddress()[0]);
        }

		return isDigitalOutputIndex(index);
	}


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

	@Override
	public int getAnalogInputUsage(boolean rebuild)
	{
		// Count the assigned, visible IOs
		int count = 0;
		
		// Without a rebuild, the count uses the array as last built.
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
                testObj = addressMapper.getIOAddressDetail(new int[]{i,-1});
                order = getOrderOfIO(testObj);
                aiID = ioInfo.getAITypeIdentifier();
                // A Sylk address of -1 marks an onboard terminal, which counts only when its type
                // and order are not hidden. Any other terminal always counts as visible.
                if(-1==testObj.getSylkAddress()){
                    visibleCIO = !ioInfo.isAddressHidden(aiID, order);
                }
                else
                    visibleCIO=true;
                // The 0x80 bit marks a counted terminal. Both operands widen to int with sign
                // extension, so a byte of 0x83 gives -125 & -128 = -128 and counts, while 0x03
                // gives 0 and does not.
                if(-128 == (terminalAssignmentArray[i] & (byte)(0x80)) && visibleCIO)
                    count++;
            }
        }

        //  Return the count
        return count;

	}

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

			// Address type 0 is AI, 1 DI, 2 AO and 3 DO. Any other value leaves byteType at 0.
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
		// Walks the terminals and counts those whose low three bits equal byteType, stopping at
		// the match with zero-based number addreessIndexWRTAddressType. With a wanted index of 1
		// and matches at 2 and 5, the loop leaves ctr at 6, and the step back gives 5.
		while (ctr < terminalAssignmentArray.length && oneOfIncrement != addreessIndexWRTAddressType)
		{
            if(byteType==(terminalAssignmentArray[ctr] & 0x7))
                ++oneOfIncrement;

            ctr++;
		}

        // With no such match, this is the last array index. A wanted index of -1 skips the loop
        // and leaves -1.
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

    @Override
    public IODetails getIODetails(BIOTypesEnum inIOtypes, boolean fetchCustomIOAddr)
    {
        Array returnArray  = getAddressAvailabilityForCustom(inIOtypes);
        IODetails ret = new IODetails();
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
            // Index 0 of the custom assignment holds the address pair. In the returned array, 0 is
            // the type, 1 the addresses and 2 the classification.
            array.add(1, (int[]) getAssignmentForClassification(objTypeEn, ioClassfication).get(0));
            //index 0 contains the address
            array.add(2, ioClassfication);
        }
        else
        {
            Array addresses = getAssignmentForClassification(objTypeEn, BIOClassficationEnum.Fixed);
            // For fixed classification, index 3 holds the address pair and index 2 the subtype
            // string.
            fixedAddress = (int[]) addresses.get(3);
            array.add(1, fixedAddress);
            if((-1 != fixedAddress[0]))//a fixed address is resolved so assign fixed as classification
            {
                array.add(2, BIOClassficationEnum.Fixed);
                ret.setSubType((String) addresses.get(2));
                // A resolved fixed address for a type whose tag contains lookupStrings[3] is
                // reported as ModulatingOutputFloating.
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
           // When no free terminal fits the requested type, a substitute is tried. Ordinal 3 falls
           // back to PWM, ordinal 5 to analog output, and ordinal 4 tries PWM first, then analog
           // output. The assignment inside each condition keeps the check's result.
           switch(ioType.getOrdinal())
           {
               case 3 :
               {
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
       // Index 0 holds the availability flag and index 1 the type to use, which may be the
       // substitute.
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
        // Rebuilds on every call, so the result reflects the current assignments rather than a
        // cached array.
        buildTerminalAssignments();

        formatAddressHex();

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
            // Ordinal 1 checks for a free digital output, then falls into the analog output check.
            // Ordinal 3 checks analog output only.
            case 1:
            {
                // Only a byte equal to the bare type id matches, so a terminal whose 0x80 bit is
                // set never counts as available here. binarySearch needs the sorted copy made
                // above.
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
            // Ordinal 0 checks for a free digital input, then falls into the analog input check.
            // Ordinal 2 checks analog input only.
            case 0:
                if(0 <= Arrays.binarySearch(refterminalAssignments, (byte)diID))//if it is present.
                    isAvailable = true;//present
                // falls through to the analog input check
            case 2:
                if(0 <= Arrays.binarySearch(refterminalAssignments, (byte)aiID))//if it is present.
                    isAvailable = true;//present
                break;
            // Needs two free digital output terminals. Equal bytes sit next to each other in the
            // sorted copy, so the scan stops once two are seen. Any ordinal not listed stays
            // unavailable.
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
                isAvailable = (-1 != getAvailableTerminalIndex());
                break;

        }
        return isAvailable;
    }

    public IODetails getIODetailsOnCopyPaste(BIPhysicalPointInterface dstObj, BIOTypesEnum type, boolean isCodeFromCopyPasteAction){
        IODetails ret = null;
        if(ioInfo.isIOReservedType(dstObj)){
            // For reserved types, index 0 says whether the address is fixed, and indexes 1 and 2
            // hold the two address values.
            Array addrDetails = resolvePointAssignment(dstObj, type, (BWidget) null);
            int [] defAddr = new int[2];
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
            // A modulating point whose Sylk map number is a fixed Sylk IO takes the terminals
            // matching that Sylk number and type. Every other point takes the custom assignment.
            // Both are reported as Custom.
            if (dstObj instanceof BIModulatingOutput) {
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

    public IODetails getIODetailsOnPointConversion(BIPhysicalPointInterface oldObj,BIPhysicalPointInterface dstObj, BIOTypesEnum type)
    {
        // The type name of the destination's parent selects input or output handling. Any other
        // name returns null.
        String oldPtType = ((BComponent)dstObj).getParent().getType().getTypeName();

        IODetails ret = null;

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


}
