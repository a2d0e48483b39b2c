package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

public class BValidator extends BComponent implements IValidator {

	String modelName;
	BIMacro macro;
	public BXL10NextGenParser objModelParser;

	Set validatedNames;

	int actualFlashUsage = 0;

	int errorCount = 0;

	// Access to resource manager
	BIResourceManager resourceManager;

	Lexicon lexicon;

	// Cached element class of the fixed pin lists
	static Class fixedPinClass;

	/**
	 * Gives new terminals to the AI, AO, DI and DO points that listInvalidPoints reports. Other
	 * point types are skipped.
	 */
	public void reassignTerminalsOnDelete(BIApplication applicationObj) {

		BIOPointInterface[] componentToReassign = listInvalidPoints(applicationObj);
		BIOPointInterface floatingPt;
		BIOTypesEnum ioPinType = BIOTypesEnum.Default;
		int terminals[] = new int[] { -1, -1 };
		resourceManager = applicationObj.getResourceManagerObject();

		for (int index = 0; index < componentToReassign.length; index++) {

			boolean isTerminalAssignmentNeeded = false;
			boolean isTerminalAssignmentUnavailable = false;
			boolean isFixedIO = false;

			floatingPt = componentToReassign[index];

			boolean isAi = false;
			boolean isAo = false;
			boolean isDi = false;
			boolean isDo = false;

			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai) {
				isAi = true;
			}
			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao) {
				isAo = true;
			}
			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di) {
				isDi = true;
			}
			if (floatingPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do) {
				isDo = true;
			}

			if (isAi || isAo || isDi || isDo) {

				BIOComponent portIo = (BIOComponent) ((BComponent) floatingPt).get(encodedStrings[137]);
				ioPinType = resourceManager.getIOType(portIo);
				isTerminalAssignmentNeeded = true;
				isTerminalAssignmentUnavailable = resourceManager.checkAvailabilityOfTerminals(ioPinType);

				// Terminals are only reassigned when checkAvailabilityOfTerminals returns true for
				// the pin type.
				if (isTerminalAssignmentNeeded && isTerminalAssignmentUnavailable) {
					objModelParser = BXL10NextGenParser.getInstance();
					String modelHandlerClassName = objModelParser.getModelUtilityClassName(applicationObj.getControllerModel(), encodedStrings[19]);
					ModelIOParser parser = new ModelIOParser(modelHandlerClassName);
					if (parser.isFixedIoType(portIo)) {
						isFixedIO = true;
					}

					// Fixed IO types take their terminals from the model's fixed pin list. All
					// others take them from the resource manager's pool.
					if (isFixedIO) {
						terminals = assignFixedTerminals(portIo, ioPinType.toString(), applicationObj.getControllerModel());
					} else {
						terminals = resourceManager.assignTerminals(ioPinType);
					}

					((BIOComponent) portIo).setTerminal1(terminals[0]);					

					// Only a floating modulating output uses a second terminal.
					if (ioPinType == BIOTypesEnum.ModulatingOutputFloating)
						((BModulatingOutput) portIo).setTerminal2(terminals[1]);

					// Analog points get their units store updated after the new terminal assignment
					if (isAi || isAo) {
						// Both arrays hold the same component, so the units store is checked and
						// updated against the point's own new terminal.
						BComponent[] curr = new BComponent[1];
						BComponent[] prev = new BComponent[1];
						curr[0] = (BComponent) portIo;
						prev[0] = curr[0];
						if (validateUnitsStore(prev, curr)) {
							updateUnitsStore(prev, curr);
						}
					}
				}
			}
		}
	}

	//Validate the assigned pin to existing pin type
	public boolean isPinOfSameType(BIOComponent term, ModelIOParser parser) {

		String modOutType;

		boolean allowsAnalogOutPin = false;
		boolean requiresDigitalOutPin = false;
		boolean allowsDigitalOutPin = false;
		boolean isDigitalOutType = false;
		boolean isIn = false;
		boolean isDigitalIn = false;
		int terminals[] = new int[] { -1, -1 };

		//Obtain the resource manager instance
		resourceManager = (BIResourceManager) this.getParent();

		if (term instanceof BModulatingInput || term instanceof BBinaryInput) {
			isIn = true;
		}
		
		if(term instanceof BBinaryInput)
			isDigitalIn = true;

		if (term instanceof BModulatingOutput) {

			modOutType = ((BModulatingOutput) term).getDefaultOutputType(parser);
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[53]).append(modOutType).toString());
			if (modOutType.compareToIgnoreCase(encodedStrings[44]) == 0) {
				allowsAnalogOutPin = true;
			}
			if (modOutType.compareToIgnoreCase(encodedStrings[42]) == 0) {
				allowsDigitalOutPin = true;
			}
			if (modOutType.compareToIgnoreCase(encodedStrings[47]) == 0) {
				isDigitalOutType = true;
			}
		}

		if (term instanceof BBinaryOutput) {
			allowsAnalogOutPin = true;
		}
		
		// Binary outputs always count as needing a digital pin. They also count as allowed on an
		// analog output pin.
		requiresDigitalOutPin = isDigitalOutType || allowsDigitalOutPin || term instanceof BBinaryOutput;

		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[51]).append(allowsAnalogOutPin).append(encodedStrings[49]).append(requiresDigitalOutPin).append(encodedStrings[45]).append(isIn).append(encodedStrings[55]).append(isDigitalIn).toString()); 
		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[52]).append(term.getTerminal1()).toString()); 
		
		terminals[0] = term.getTerminal1();
		if (term instanceof BModulatingOutput)
			terminals[1] = ((BModulatingOutput) term).getTerminal2();

		// Compare the type of each assigned pin with the type of the block
		if (-1 != terminals[0]) {

			if (resourceManager.isAnalogInputPin(terminals[0]) && isIn) {
				return true;
			}
			if (resourceManager.isDigitalInputPin(terminals[0]) && isDigitalIn) {
				return true;
			}
			if (resourceManager.isAnalogOutputPin(terminals[0]) && allowsAnalogOutPin) {
				return true;
			}
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[46]).append(resourceManager.isDigitalOutputPin(terminals[0])).toString());
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[43]).append(requiresDigitalOutPin).toString()); 
			if (!resourceManager.isDigitalOutputPin(terminals[0]) && requiresDigitalOutPin) {
				BUtilityClass.LOG.trace(encodedStrings[54]); 
				return false;
			}
			if (resourceManager.isDigitalOutputPin(terminals[0]) && allowsDigitalOutPin) {
				return true;
			}
		}

		if (-1 != terminals[1]) {
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[50]).append(terminals[1]).toString()); 
			if (resourceManager.isDigitalOutputPin(terminals[1]) && requiresDigitalOutPin) {
				return true;
			}
		}else if (term instanceof BBinaryOutput){
			BUtilityClass.LOG.trace(encodedStrings[48]); 
			return true;
		}

		return false;
	}

	public boolean isFixedAnalogInputPin(int pinNumber, ModelIOParser parser) {

		// Collects the pins of every fixed IO name of this kind into one list.
		String[] analogFixedIO = parser.getFixedIONames(encodedStrings[17]);
		Class pinClass = fixedPinClass;
		// The element class is loaded on first use and kept in a static field. If the class is
		// missing, the call fails with NoClassDefFoundError.
		if (pinClass == null) {
			try {
				pinClass = Class.forName(encodedStrings[56]);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			fixedPinClass = pinClass;
		}
		Array analogFixedIOPin = new Array(pinClass);

		for (int count = 0; count < analogFixedIO.length; count++) {
			analogFixedIOPin.addAll(parser.getFixedIOPins(encodedStrings[17], analogFixedIO[count]));
		}

		// Pins are stored as strings, so the number is compared in its decimal string form.
		// Example: pin 7 matches "7".
		if (analogFixedIOPin.contains(Integer.toString(pinNumber))) {
			return true;
		}
		return false;
	}

	public boolean isFixedAnalogOutputPin(int pinNumber, ModelIOParser parser) {

		String[] analogFixedIO = parser.getFixedIONames(encodedStrings[84]);
		Class pinClass = fixedPinClass;
		if (pinClass == null) {
			try {
				pinClass = Class.forName(encodedStrings[56]);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			fixedPinClass = pinClass;
		}
		Array analogFixedIOPin = new Array(pinClass);

		for (int count = 0; count < analogFixedIO.length; count++) {
			analogFixedIOPin.addAll(parser.getFixedIOPins(encodedStrings[84], analogFixedIO[count]));
		}

		if (analogFixedIOPin.contains(Integer.toString(pinNumber))) {
			return true;
		}
		return false;
	}

	/**
	 * The logger is cast to BLonSpyderLogger, so any other ISpyderLogger implementation throws
	 * ClassCastException.
	 */
	public void setSpyderLogger(ISpyderLogger spyderLogger) {
		setLogger((BLonSpyderLogger) spyderLogger);
	}

	public ISpyderLogger getSpyderLogger() {
		return getLogger();
	}

	public boolean isPinPreAssigned(String ioType, int pinNumber, String controllerModel, BXL10NextGenParser objModelParser, BIResourceManager resourceManger) {
		// If the pin does not match the IO type, it counts as pre-assigned only when the model
		// marks it as assigned. If it does match, the pin's order within its type selects a detail
		// field, and a value of 1 means the pin is used internally.
		if (!objModelParser.checkIfPinAndTypeMatch(controllerModel, ioType, pinNumber)) {
			if (objModelParser.isPinAssigned(controllerModel, pinNumber)) {
				return true;
			}
		} else {
			int pinOrder = resourceManger.getOrderOfIO(new Integer(pinNumber));
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[4]).append(controllerModel).append(encodedStrings[1]).append(ioType).append(encodedStrings[2]).append(pinOrder).toString()); 
			String isInternallyUsed = objModelParser.getPinDetails(controllerModel, ioType, pinOrder, encodedStrings[3]);
			boolean isUsed = false;
			// A detail that is not a number throws NumberFormatException.
			if (1 == Integer.parseInt(isInternallyUsed)) {
				isUsed = true;
			}
			return isUsed;
		}
		return false;
	}

	/**
	 * Removes the links and link knobs of the blocks in a macro whose source or
	 * target can not be resolved by the resource manager.
	 * 
	 * @param macro - Target Macro Object
	 */
	public void validateLinks(BIMacro macro) {

		BLink arrLinks[];
		Knob arrKnobs[];

		// Any exception, for example from resolving an ord, is printed and ends both passes.
		// Removals already made stay in place.
		try {
			BComponent bFunctionalBlockCmp[] = macro.getListOfBlocksInLogic();

			int nRemovedLinks = 0, nRemovedKnobs = 0;

			FunctionalBlockUIUtil.LOG.trace(encodedStrings[432]); 

			// First pass: removes each link whose source the resource manager cannot resolve.
			// Links coming from the block's own parent are kept.
			for (int blockNo = 0; blockNo < bFunctionalBlockCmp.length; blockNo++) {
				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[307]).append(bFunctionalBlockCmp[blockNo].getName()).toString()); 
				arrLinks = bFunctionalBlockCmp[blockNo].getLinks();

				for (int linkNo = 0; linkNo < arrLinks.length; linkNo++) {
					BObject functionalBlockCmp = arrLinks[linkNo].getSourceOrd().resolve(bFunctionalBlockCmp[blockNo].getComponentSpace()).get();
					boolean isParentCmpSrc = (bFunctionalBlockCmp[blockNo].getParent() == functionalBlockCmp);
					
					if (macro.getResourceManagerObject().getActualSourceComponent(arrLinks[linkNo], bFunctionalBlockCmp[blockNo], arrLinks[linkNo].getTargetSlotName()) == null && !isParentCmpSrc) {
						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[430]).append(arrLinks[linkNo]).toString()); 
						bFunctionalBlockCmp[blockNo].remove(arrLinks[linkNo].getName());
						nRemovedLinks++;
					}
				}
			}
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(nRemovedLinks).append(encodedStrings[435]).toString());
			
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[431]); 

			// Second pass: removes knobs whose target cannot be resolved. The link is removed from
			// the target component, by the link's name.
			for (int blockNo = 0; blockNo < bFunctionalBlockCmp.length; blockNo++) {
				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[307]).append(bFunctionalBlockCmp[blockNo].getName()).toString()); 
				arrKnobs = bFunctionalBlockCmp[blockNo].getKnobs();
				
				for (int knobNo = 0; knobNo < arrKnobs.length; knobNo++) {
					BObject functionalBlockCmpTarget = arrKnobs[knobNo].getTargetOrd().resolve(bFunctionalBlockCmp[blockNo].getComponentSpace()).get();

					boolean isParentCmpTarget = (bFunctionalBlockCmp[blockNo].getParent() == functionalBlockCmpTarget);
					
					if (macro.getResourceManagerObject().getActualTargetComponent(arrKnobs[knobNo], bFunctionalBlockCmp[blockNo]) == null && !isParentCmpTarget && functionalBlockCmpTarget != null && functionalBlockCmpTarget instanceof BComponent) {
						FunctionalBlockUIUtil.LOG.error(new StringBuffer(encodedStrings[434]).append(arrKnobs[knobNo]).toString()); 
						((BComponent) functionalBlockCmpTarget).remove(arrKnobs[knobNo].getLink().getName());
						nRemovedKnobs++;
					}
				}
			}
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(nRemovedKnobs).append(encodedStrings[433]).toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks that the bit fields of a network variable fill whole bytes. The loop walks the fields
	 * in order and tracks a byte offset in nPrevEnd. Bit fields that start where nPrevEnd points
	 * are summed into nBitLength. When a bit field starts anywhere else, the bits summed so far
	 * must total exactly 8. Any exception, including the one thrown for a bad field, is caught and
	 * makes the result false.
	 */
	public boolean validateBitFieldConfiguration(INetworkVariable nv) {

		boolean isBitFieldConfigValid = true;

		try {

			Property[] propList = nv.getFields();
			int nPrevEnd = 0, nBitLength = 0;
			boolean isBitFieldPresent = false;
			String nviName = ((BComponent)nv).getName();

			for (int i = 0; i < propList.length; i++) {
				BIOPointInterface pointObject;
				BValue value = propList[i].getDefaultValue();
				if (value instanceof BOrd) {
					try {
						pointObject = (BIOPointInterface) ((BOrd) value).resolve(this.findComponentSpace()).get();
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				} else if (value instanceof BIOPointInterface) {
					pointObject = (BIOPointInterface) value;
				}else{
					String errMsg = new StringBuffer(encodedStrings[251]).append(propList[i].getName()).append(encodedStrings[252]).append(nviName).toString();
					FunctionalBlockUIUtil.LOG.error(errMsg);
					throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), errMsg);
				}

				BFacets ioFacets = pointObject.getFacets(true);
				BObject nxtStart = ioFacets.get(encodedStrings[440]);
				String slotDataType = ioFacets.get(encodedStrings[377]).toString();

				if (slotDataType.compareToIgnoreCase(encodedStrings[436]) == 0 && nxtStart != null) {

					isBitFieldPresent = true;

					int nStart = Integer.parseInt(ioFacets.get(encodedStrings[443]).toString());
					int nNxtStart = Integer.parseInt(ioFacets.get(encodedStrings[440]).toString());
					int nBitPos = Integer.parseInt(ioFacets.get(encodedStrings[451]).toString());

					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[439]).append(nStart).toString()); 
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[447]).append(nPrevEnd).toString()); 

					// Example: bit fields (start 0, width 3), (start 0, width 5), (start 1, width
					// 8). The sums are 3, then 8, then the byte changes with a total of 8, which
					// passes. The total is then 8 again, so the result is true. If the first bit
					// field does not start at the current offset, the sum is still 0 and the check
					// fails.
					if (nStart == nPrevEnd) {

						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[442]).append(nBitLength).toString()); 

						nBitLength += nBitPos;
					} else {
						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[452]).append(nBitLength).toString());
						if (nBitLength != 8)
							return false;
						nBitLength = nBitPos;
					}
					// The offset is set to the start of this bit field, not advanced past it. Only
					// the later non-bit fields move it on.
					nPrevEnd = nStart;

					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[437]).append(nBitLength).toString()); 
				} else if (slotDataType.compareToIgnoreCase(encodedStrings[446]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[441]) == 0) {
					nPrevEnd += 2;
				} else if (slotDataType.compareToIgnoreCase(encodedStrings[449]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[445]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[444]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[438]) == 0 || slotDataType.compareToIgnoreCase(encodedStrings[450]) == 0){
					nPrevEnd += 1;
				} else if (slotDataType.compareToIgnoreCase(encodedStrings[448]) == 0) {
					nPrevEnd += 4;
				}
			}

			// The final byte of bit fields must also total 8. With no bit fields at all, the
			// result is true.
			if (isBitFieldPresent) {
				if (nBitLength != 8) {					

					return false;
				}
			}

		} catch (Exception e) {
			isBitFieldConfigValid = false;
			e.printStackTrace();
		}

		return isBitFieldConfigValid;
	}
	
	private final boolean isNotFixedAnalogOutput(BModulatingOutput modOutBlock, ModelIOParser parser) {
		boolean isNotFixedAnalogOutput = false;
		// Both terminals must lie outside the fixed analog output pins.
		if (!isFixedAnalogOutputPin(modOutBlock.getTerminal1(), parser)	&& !isFixedAnalogOutputPin(modOutBlock.getTerminal2(), parser)) {
			isNotFixedAnalogOutput = true;
		}
		return isNotFixedAnalogOutput;
	}
	
	private final boolean hasBoundInputs(INetworkVariable nvi) {
		BComponent ncBlockType = (BComponent)nvi;
		// The type name is checked, ignoring case, before the cast, so only that type is cast.
		if (ncBlockType.getType().getTypeName().compareToIgnoreCase(encodedStrings[0]) == 0) {
			if (((BXL10NextGenNvi) ncBlockType).getNNumOfBoundInputs() > 0) 
				return true;
		}
		return false;			
	}

	//The below method is used to handle the links&Knobs tracking
	public boolean validateLinksAndKnobs(BIMacro macroObject){

		int errorCode;
		String errorMessages[];

		BUtilityClass.LOG.trace(encodedStrings[184]); 
		BComponent blocksInMacro[] = macro.getListOfBlocksInLogic();
		boolean isLinksSynced = true;

		try {

			for (int j = 0; j < blocksInMacro.length; j++) {

				// Each block gets fresh maps. TreeMap keys are sorted, so errors are logged in key
				// order.
				TreeMap constantToConnectorLink = new TreeMap();
				TreeMap connectorToConstantKnob = new TreeMap();
				Slot nxtLinksStart = null;
				Stack linkTree = new Stack();

				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[188]).append(blocksInMacro[j].getName()).toString());

				if(blocksInMacro[j] instanceof BInputPoint){
					BUtilityClass.hasValidKnobs(blocksInMacro[j], blocksInMacro[j], nxtLinksStart, true, connectorToConstantKnob, linkTree);
				}else if (blocksInMacro[j] instanceof BHoneywellComponent) {
					BUtilityClass.hasValidKnobs(blocksInMacro[j], blocksInMacro[j], nxtLinksStart, true, connectorToConstantKnob, linkTree);
					BUtilityClass.hasValidLink(blocksInMacro[j], true, constantToConnectorLink);
				}else if (blocksInMacro[j] instanceof BOutputPoint) {
					BUtilityClass.hasValidLink(blocksInMacro[j], true, constantToConnectorLink);
				}

				//print the errors for links
				if (constantToConnectorLink.size() > 0) {

					BUtilityClass.LOG.trace(encodedStrings[185]); 

					if(isLinksSynced){
						isLinksSynced = false;
					}

					for (Iterator iter = constantToConnectorLink.keySet().iterator(); iter.hasNext();) {

						String linkErrorFlags = (String) iter.next();
						BComponent component;


						// Keys have the form slotName@ord. The text after the first '@' is
						// resolved relative to macroObject.
						component = (BComponent) BOrd.make(linkErrorFlags.substring(linkErrorFlags.indexOf("@") + 1)).resolve((BObject) macroObject).get();


						String slotName = linkErrorFlags.substring(0, linkErrorFlags.indexOf("@"));

						errorCode = Integer.parseInt(constantToConnectorLink.get(linkErrorFlags).toString());
						errorMessages = getLinkErrorMessages(errorCode);
						
						// The slot path text is cut from its first '/', so that character must be
						// present.
						String containerName = component.getSlotPathOrd().toString();
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[187]).append(containerName).toString()); 
						String slotPath = new StringBuffer().append(errorMessages[0]).append(' ')
							.append(containerName.substring(containerName.indexOf("/"))).append(':').append(slotName).toString();									

						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[186]).append(slotPath).toString()); 

						if(errorMessages != null){
							getLogger().logError(slotPath, errorMessages[1]);
						}
					}
				}

				if (connectorToConstantKnob.size() > 0) {

					BUtilityClass.LOG.trace(encodedStrings[189]); 

					if(isLinksSynced){
						isLinksSynced = false;
					}

					for (Iterator iter = connectorToConstantKnob.keySet().iterator(); iter.hasNext();) {

						String linkErrorFlags = (String) iter.next();

						BComponent component = (BComponent) BOrd.make(linkErrorFlags.substring(linkErrorFlags.indexOf("@") + 1)).resolve((BObject) macroObject).get();
						String slotName = linkErrorFlags.substring(0, linkErrorFlags.indexOf("@"));

						errorCode = Integer.parseInt(connectorToConstantKnob.get(linkErrorFlags).toString());
						errorMessages = getLinkErrorMessages(errorCode);

						String componentName = component.getSlotPathOrd().toString();
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[187]).append(componentName).toString()); 
						String slotPath = new StringBuffer().append(errorMessages[0]).append(' ').append(componentName.substring(componentName.indexOf("/"))).append(':').append(slotName).toString();									
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[186]).append(slotPath).toString()); 

						if(errorMessages != null){
							getLogger().logError(slotPath, errorMessages[1]);
						}
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}

		return isLinksSynced;
	}

	/**
	 * Returns a label and a detail text for the known link error codes. Any other code gives null.
	 * The lexicon field must be set before this is called.
	 */
	private final String[] getLinkErrorMessages(int errorCode) {

		String[] errorMessage = null;
		if (BUtilityClass.CONSTANT_TO_CONNECTOR.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[412]), lexicon.getText(encodedStrings[306])};
		}else if (BUtilityClass.CONNECTOR_TO_CONSTANT.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[409]), lexicon.getText(encodedStrings[306])};
		}else if (BUtilityClass.CONSTANT_VALUE_NOT_SYNC.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[413]), lexicon.getText(encodedStrings[306])};
		}else if (BUtilityClass.HAS_MORE_LINKS.intValue() == errorCode) {
			errorMessage = new String[]{lexicon.getText(encodedStrings[411]), lexicon.getText(encodedStrings[410])};
		}

		return errorMessage;
	}
}
