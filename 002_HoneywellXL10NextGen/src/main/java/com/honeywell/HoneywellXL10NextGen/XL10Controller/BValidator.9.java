package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BEncode;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.Map;
import java.util.Set;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.util.Lexicon;

/**
 * BValidator is the class which is responsible
 * for doing all the validations,i.e., feasibility
 * tests.
 */
public class BValidator extends BComponent implements IValidator {
	public static final Action validateNetworkVariable;

	public static final Action deleteNetworkVariable;

	public static final Action validateModulatingInput;

	public static final Action deleteModulatingInput;

	public static final Action validateModulatingOutput;

	public static final Action deleteModulatingOutput;

	public static final Action getUnitsValidatorAction;

	public static final Action setUnitsValidatorAction;

	String modelName;

	String selectedModelName;

	String modelName2;

	public BXL10NextGenParser objModelParser;

	public BXL10NextGenParser objSelectedParser;

	Set validatedNames;

	Map facetMap;

	int actualFlashUsage;

	int blockCount;

	IValidator parentValidator;

	BIResourceManager resourceManager;

	BUnitsValidator secondaryUnitsValidator;

	Lexicon lexicon;

	/**
	 * Returns the first input or output with either terminal equal to the given number, or null
	 * when none has it. Every listed component must be a BIOComponent or the cast fails.
	 */
	public BComponent findInputOutput(BIApplication application, int terminal1) {
		BComponent[] components = application.getListOfInputsAndOutputs();

		for (int i = 0; i < components.length; i++) {
			BIOComponent ioComponent = (BIOComponent) components[i];
			int terminal1Num = ioComponent.getTerminal1();
			int terminal2Num = -1;

			// Only the type matching this name has a second terminal to check. Others keep -1, so
			// a search for -1 matches the first of them.
			if (components[i].getType().getTypeName().compareToIgnoreCase(encodedStrings[84]) == 0) {
				terminal2Num = ((BModulatingOutput) ioComponent).getTerminal2();
			}

			if (terminal1Num == terminal1 || terminal2Num == terminal1) {
				return ioComponent;
			}
		}

		return null;
	}

	public IValidator getCopy() {
		IValidator realValidator = null;
		// Returns the parent's property default, not this instance, so the parent must carry that
		// slot.
		realValidator = (IValidator) ((BComponent) this.getParent()).getSlot(
				encodedStrings[196]).asProperty().getDefaultValue();
		return realValidator;
	}

	/**
	 * areFixedNVsPresent method determines whether controller specific fixed
	 * NVs are present or not
	 */
	public boolean areFixedNVsPresent(BIApplication objApplication) {
		// These fields are kept after the call and are read later by checkIOChangeFeasibility and
		// collectParamValues.
		objModelParser = BXL10NextGenParser.getInstance();
		resourceManager = objApplication.getResourceManagerObject();

		String strnvUtilityClass = objModelParser.getModelUtilityClassName(
				objApplication.getControllerModel(), encodedStrings[133]);

		String strNETName = objModelParser.getModelUtilityClassName(objApplication
		        .getControllerModel(), encodedStrings[132]);

		BFixedNvGenerator objFixedNV = new BFixedNvGenerator(strnvUtilityClass,
				resourceManager, strNETName);

		BComponent[] arrNVs = objApplication.getListOfNvs();

		String[] arrFixedNvList = objFixedNV.getFixedNVList();
		boolean blnNVsPresent = false;
		// Counts down once for each fixed name found among the NVs, so the result is true only
		// when every fixed name matched exactly, case-sensitive. With 3 fixed names and 2 found, 1
		// is left and the result is false. An empty fixed list gives true.
		int nFixedNVCount = arrFixedNvList.length;

		for (int fixedNvCount = 0; fixedNvCount < arrFixedNvList.length; fixedNvCount++) {

			for (int arr = 0; arr < arrNVs.length; arr++) {
				String strCurrentNvName = arrNVs[arr].getName();

				if (arrFixedNvList[fixedNvCount].compareTo(strCurrentNvName) == 0) {
					nFixedNVCount--;
					break;
				}// End of if
			}// End of for(int arr)
		}// End of(for int fixedNvCount)

		if (nFixedNVCount == 0) {
			blnNVsPresent = true;
		}// End of if(nFixedNVCount==0)
		else {
			blnNVsPresent = false;
		}

		return blnNVsPresent;
	}// End of method areFixedNVsPresent


	public boolean areFixedIOsPresent(BIApplication objApplication) {
		boolean result = true;

		return result;
	}// End of method areFixedIOsPresent

	/**
	 * checkIOChangeFeasibility checks if the start block's input-output
	 * configuration is compatible with the destination controller model
	 * 
	 * @param objApplication :
	 *            the application from whose start block I/O configuration has
	 *            to be checked
	 */
	private final boolean checkIOChangeFeasibility(BIApplication objApplication) {
		boolean blnSourceIOProperty = true;
		boolean blnDestinationIOProperty = true;
		String strControllerModel = objApplication.getControllerModel();
		String strModelUtilityClass = objModelParser.getModelUtilityClassName(
				strControllerModel, encodedStrings[19]);
		ModelIOParser objSourceIOParser = new ModelIOParser(
				strModelUtilityClass);

		String strDestinationModelUtilityClass = objSelectedParser
				.getModelUtilityClassName(modelName2, encodedStrings[19]);
		ModelIOParser objDestinationIOParser = new ModelIOParser(
				strDestinationModelUtilityClass);
		try {
			int nNumOfIOsWithExceptions = 0;
			int nNumOfMIsWithExceptions = 0;
			int nNumOfMOsWithExceptions = 0;
			BComponent[] arrIOBlocks = objApplication.getListOfInputsAndOutputs();

			int[] arrTempTerminals = { -1, -1 };
			for (int IOCount = 0; IOCount < arrIOBlocks.length; IOCount++) {
				BIOComponent objIOComponent = (BIOComponent) arrIOBlocks[IOCount];
				boolean blnError = false;
				arrTempTerminals[0] = objIOComponent.getTerminal1();
				// Index 1 is reset for every block because the modulating output branch writes
				// terminal2 into it, and a stale value would skew the fixed-type lookup for the
				// next block.
				arrTempTerminals[1] = -1;

				if (objIOComponent instanceof BBinaryInput) {
					blnSourceIOProperty = isFixedAnalogInputPin(
							arrTempTerminals[0], objSourceIOParser);
					blnDestinationIOProperty = isFixedAnalogInputPin(
							arrTempTerminals[0], objDestinationIOParser);
				}

				else if (objIOComponent instanceof BBinaryOutput) {
					blnSourceIOProperty = isFixedAnalogOutputPin(
							arrTempTerminals[0], objSourceIOParser);
					blnDestinationIOProperty = isFixedAnalogOutputPin(
							arrTempTerminals[0], objDestinationIOParser);
				}
				else if (objIOComponent instanceof BModulatingInput) {
					// The port type of the pin decides whether a fixed
					// modulating input counts as fixed on each model
					BXL10NextGenParser objNGParser = BXL10NextGenParser
							.getInstance();

					int nPortType = 0;
					int ioTerminal = 0;
					// A terminal of -1 leaves the port type at 0, so the input never counts as
					// fixed on that model.
					if (arrTempTerminals[0] != -1) {
						ioTerminal = resourceManager
								.getOrderOfIO(new Integer(arrTempTerminals[0]));
						String strPortTypePIN = objNGParser.getPinDetails(
								strControllerModel, encodedStrings[94], ioTerminal, encodedStrings[344]);
						// A missing or non-numeric pin detail throws here, and the catch below
						// then makes the whole check return false.
						nPortType = Integer.parseInt(strPortTypePIN);
					}// End of (if(arrTempTerminals[0] != -1))

					// Fixed only when the parser marks it fixed and the pin's port type is 1.
					blnSourceIOProperty = (objSourceIOParser
							.isFixedIO(objIOComponent) && nPortType == 1) ? true
							: false;
					ioTerminal = 0;
					nPortType = 0;
					if (arrTempTerminals[0] != -1) {
						ioTerminal = resourceManager
								.getOrderOfIO(new Integer(arrTempTerminals[0]));
						// Orders at or beyond the destination's configurable AI count, and null
						// pin details, leave the port type at 0, so the input is not fixed there.
						if (ioTerminal < objNGParser
								.getMaxConfigurableAIs(modelName2)) {
							String strPortTypePIN = objNGParser.getPinDetails(
								modelName2, encodedStrings[94], ioTerminal, encodedStrings[344]);
							if (strPortTypePIN != null) {
								nPortType = Integer.parseInt(strPortTypePIN);
							}
						}// End of if (ioTerminal < objNGParser
						 // .getMaxConfigurableAIs(modelName2))

					}// End of (if(arrTempTerminals[0] != -1))

					blnDestinationIOProperty = (objDestinationIOParser
							.isFixedIO(objIOComponent) && nPortType == 1) ? true
							: false;
				}
				else {
					blnSourceIOProperty = objSourceIOParser
							.isFixedIO(objIOComponent);
					blnDestinationIOProperty = objDestinationIOParser
							.isFixedIO(objIOComponent);
				}

				// An error arises when the pin is fixed on the destination but not on the source.
				// When it is fixed on both, only modulating inputs and outputs can err, when the
				// destination's fixed type is null or differs (ignoring case) from the block's
				// sensor name or output type. A pin fixed only on the source never errs.
				if (blnSourceIOProperty == false
						&& blnDestinationIOProperty == true) {
					// Start block has the exception
					blnError = true;
				}
				else if (blnSourceIOProperty == true
						&& blnDestinationIOProperty == true) {
					// Source and Destination IO both has exceptions
					if (objIOComponent instanceof BModulatingInput) {
						String strNV = objDestinationIOParser
								.getFixedTypeIO(arrTempTerminals,
										encodedStrings[17]);

						if (strNV == null
								|| strNV
										.compareToIgnoreCase(((BModulatingInput) objIOComponent)
												.getSensorName()) != 0) {
							blnError = true;

						}
					}// End of (if(objIOComponent instanceof BModulatingInput))
					else if (objIOComponent instanceof BModulatingOutput) {
						arrTempTerminals[1] = ((BModulatingOutput) objIOComponent)
								.getTerminal2();
						String strNV = objDestinationIOParser.getFixedTypeIO(
								arrTempTerminals, encodedStrings[84]);

						if (strNV == null
								|| strNV
										.compareToIgnoreCase(((BModulatingOutput) objIOComponent)
												.getOutputType(objSourceIOParser)) != 0) {
							blnError = true;

						}
					}// End of (if(objIOComponent instanceof BModulatingOutput))

				}// End of
				 // (if(blnSourceIOProperty==true&&blnDestinationIOProperty==true))

				// A mismatching terminal needs a free terminal of its kind
				if (blnError) {
					if (objIOComponent instanceof BModulatingInput) {
						if (!resourceManager
								.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingInput)) {
							return false;

						}// End of if()
					} else if (objIOComponent instanceof BModulatingOutput) {
						// Modulating outputs need a free floating terminal only when their default
						// output type matches this string. Other output types pass without a
						// check.
						if (((BModulatingOutput) objIOComponent)
								.getDefaultOutputType(objSourceIOParser)
								.compareToIgnoreCase(encodedStrings[47]) == 0) {
							if (!resourceManager
									.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingOutputFloating)) {
								return false;

							}// End of if()
						}

					}// End of if(objIOComponent instanceof BModulatingOutput)
					else if (objIOComponent instanceof BBinaryInput) {
						if (!resourceManager
								.checkAvailabilityOfTerminals(BIOTypesEnum.BinaryInput)) {
							return false;
						}// End of if()
					}// End of if(objIOComponent instanceof BBinaryInput)
					else if (objIOComponent instanceof BBinaryOutput) {

						if (!resourceManager
								.checkAvailabilityOfTerminals(BIOTypesEnum.BinaryOutput)) {
							return false;

						}// End of if()
					}// End of else if(objIOComponent instanceof BBinaryOutput)

				}// End of if(blnError)

			}// End of for ()

		}// End of try{}
		catch (Exception e) {
			// Any exception makes the change infeasible rather than propagating.
			e.printStackTrace();
			return false;
		}

		return true;
	}// End of method checkIOChangeFeasibility

	private final boolean validateMacro(BIMacro objMacro) {
		boolean blnResult = true;

		String strMacroName = ((BComponent) objMacro).getName();

		BUtilityClass objUtility = new BUtilityClass();
		BComponent[] objEngCalculationBlock = objUtility
				.getChildComponentOfType(((BComponent) objMacro),
						encodedStrings[150]);
		// A calculation block inside the macro fails validation.
		if (objEngCalculationBlock.length > 0) {
			blnResult = false;
			getLogger().logError(lexicon.getText(encodedStrings[416]) + ' '
					+ strMacroName,
					lexicon.getText(encodedStrings[414]));

		}

		// To check for the presence of regular functional blocks instead of
		// constants(IP/OP points) and
		// shared functional blocks
		BComponent[] objBlocks = objMacro.getListOfBlocksInLogic();

		// Every block is checked, so all problems are logged rather than only the first.
		for (int nBlockCount = 0; nBlockCount < objBlocks.length; nBlockCount++) {
			boolean blnPointBlock = false;

			boolean blnConstPointBlock = false;
			BComponent objBlock = objBlocks[nBlockCount];
			String strBlockType = objBlock.getType().getTypeName();
			String strSuperType = objBlock.getType().getSuperType()
					.getTypeName();

			blnPointBlock = (objBlock instanceof BInputPoint || objBlock instanceof BOutputPoint) ? true
					: false;
			if (blnPointBlock) {
				// check if this is a constant block

				blnConstPointBlock = (((BIOPointInterface) objBlock)
						.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) ? true
						: false;
			}
			// Non-constant point blocks are logged but leave the result unchanged. Only the listed
			// block types below also clear it.
			if (blnPointBlock && !blnConstPointBlock) {
				getLogger().logError(lexicon.getText(encodedStrings[418]) + ' '
						+ strMacroName,
						lexicon.getText(encodedStrings[417]));

			} else if ((strBlockType.compareToIgnoreCase(encodedStrings[0]) == 0
					|| strBlockType.compareToIgnoreCase(encodedStrings[330]) == 0
					|| strBlockType.compareToIgnoreCase(encodedStrings[305]) == 0)) {
				blnResult = false;
				getLogger().logError(lexicon.getText(encodedStrings[419]) + ' '
						+ strMacroName, lexicon.getText(encodedStrings[415]));
			}

		}

		return blnResult;
	}

	/**
	 * collectParamValues() method collects all the param slot values of a
	 * connected block, counts the param groups and counts the distinct
	 * encoded param values.
	 */
	private final void collectParamValues(BHoneywellComponent objFblock) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[389]);
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[396]).append(blockCount).toString());
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[392]).append(actualFlashUsage).toString());

		BHoneywellComponent objFunctionalBlock = (BHoneywellComponent) objFblock;
		Slot[] arrSlots = objFunctionalBlock.getSlotsArray();
		final String[][] param_slotNames = { { encodedStrings[395], encodedStrings[390],
						encodedStrings[399] }, { encodedStrings[398], encodedStrings[397],
						encodedStrings[393] }, { encodedStrings[391], encodedStrings[403],
						encodedStrings[401] }, { encodedStrings[406], encodedStrings[402],
						encodedStrings[394] }, { encodedStrings[405], encodedStrings[400],
						encodedStrings[404] } };

		int[] paramArray = new int[3];

		boolean blnConnections = false;
		for (int i = 0; i < arrSlots.length; i++) {
			Knob[] knobs = objFunctionalBlock.getKnobs(arrSlots[i]);

			for (int nCount = 0; nCount < knobs.length; nCount++) {

				if (resourceManager.getActualTargetComponent(knobs[nCount],
						objFunctionalBlock) != null) {
					blnConnections = true;
					break;
				}
			}
		}

		// Blocks with no knob resolving to an actual target add nothing to either count.
		if (blnConnections) {
			for (int nSharedParam = 0; nSharedParam < param_slotNames.length; nSharedParam++) {

				for (int nConstParam = 0; nConstParam < param_slotNames[nSharedParam].length; nConstParam++) {
					Slot objSlot = objFunctionalBlock
							.getSlot(param_slotNames[nSharedParam][nConstParam]);
					BFacets objFacets = objFunctionalBlock
							.getSlotFacets(objSlot);
					// Each named slot must exist and carry this facet as a BDouble. Its integer
					// value is one of the three inputs to the encoded parameter.
					paramArray[nConstParam] = ((BDouble) objFacets
							.get(encodedStrings[26])).getInt();
				} // end of first for();
				// Counts once per parameter group, so a connected block adds 5 to blockCount.
				blockCount += 1;
				Float floatValue = new Float(BEncode.getParamValue(
						paramArray[0], paramArray[1], paramArray[2]));

				// Flash usage grows only for an encoded value not yet held. validatedNames
				// persists across calls, so two connected blocks with identical parameters add 10
				// to blockCount but at most 5 to actualFlashUsage.
				if (validatedNames.size() == 0
						|| !validatedNames.contains(floatValue)) {
					actualFlashUsage += 1;
					validatedNames.add(floatValue);
				} // end of if(!validatedNames.contains())
			}

		}
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[396]).append(blockCount).toString());
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[392]).append(actualFlashUsage).toString());
	}

	public boolean validateUnitsStore(BComponent[] removedIOs,
			BComponent[] addedIOs) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[135]);

		int nSharedBlockCount = 0;

		// The update runs against a fresh copy of the units validator, and that copy is stored
		// back whatever the result.
		secondaryUnitsValidator = (BUnitsValidator) this
				.getUnitsValidatorAction().newCopy();

		boolean blnResult = updateUnitsStore(removedIOs, addedIOs);

		setUnitsValidatorAction(secondaryUnitsValidator);

		return blnResult;
	}

	public boolean updateUnitsStore(BComponent[] removedIOs, BComponent[] addedIOs) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[455]);
		BBoolean blnResult = BBoolean.TRUE;

		// destroy first
		if (removedIOs != null) {

			// Removals run before additions so the units they release are counted before new items
			// are validated.
			for (int nRemIO = 0; nRemIO < removedIOs.length; nRemIO++) {
				BComponent objIONetwork = removedIOs[nRemIO];

				if (objIONetwork instanceof INetworkVariable) {

					deleteNetworkVariable(objIONetwork);

				} else if (objIONetwork instanceof BModulatingInput) {

					// Modulating inputs and outputs are tracked by their parent component, network
					// variables by themselves.
					deleteModulatingInput((BComponent) objIONetwork.getParent());

				} else if (objIONetwork instanceof BModulatingOutput) {

					BComponent objParent = (BComponent) this.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[454]) .append(objParent)
									.toString());

					// The grandparent must be a BIApplication. Its controller model picks the
					// parser used to read the output's default type.
					BIApplication objSelectedApplicationValidator = (BIApplication) objParent
							.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[453])
							.append(objSelectedApplicationValidator).toString());
					objModelParser = BXL10NextGenParser.getInstance();
					String strSelectedModelUtilitiesClass = objModelParser
							.getModelUtilityClassName(
									objSelectedApplicationValidator
											.getControllerModel(),
									encodedStrings[19]);
					ModelIOParser objDestinatioinIOParser = new ModelIOParser(
							strSelectedModelUtilitiesClass);
					// Only outputs whose default type matches this string hold units, so only
					// these are removed.
					if (((BModulatingOutput) objIONetwork)
							.getDefaultOutputType(objDestinatioinIOParser)
							.equalsIgnoreCase(encodedStrings[44])) {
						deleteModulatingOutput((BComponent) objIONetwork
								.getParent());

					}// End of if
				}// End of
				 // if(objIONetwork
				 // instanceof BModulatingOutput)
			}// End of for(int
			 // nRemIO=0;nRemIO<removedIOs.length;nRemIO++)
		}// End of if(removedIOs!=null)

		if (addedIOs != null) {

			// Additions are validated in order and the first failure returns false, leaving
			// earlier additions applied. Components of any other type keep the last result.
			for (int nRemIO = 0; nRemIO < addedIOs.length; nRemIO++) {
				BComponent objIONetwork = addedIOs[nRemIO];

				if (objIONetwork instanceof INetworkVariable) {

					blnResult = validateNetworkVariable(objIONetwork);

				}// End of
				 // if(objIONetwork
				 // instanceof INetworkVariable)
				else if (objIONetwork instanceof BModulatingInput) {

					blnResult = validateModulatingInput((BComponent) objIONetwork.getParent());

				}// End of
				 // if(objIONetwork
				 // instanceof BModulatingInput)
				else if (objIONetwork instanceof BModulatingOutput) {
					BUtilityClass.customLease(this);

					BComponent objParent = (BComponent) this.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[454]) .append(objParent)
									.toString());

					BIApplication objSelectedApplicationValidator = (BIApplication) objParent
							.getParent();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[453])
							.append(objSelectedApplicationValidator).toString());
					objModelParser = BXL10NextGenParser.getInstance();
					String strSelectedModelUtilitiesClass = objModelParser
							.getModelUtilityClassName(
									objSelectedApplicationValidator
											.getControllerModel(),
									encodedStrings[19]);
					ModelIOParser objDestinatioinIOParser = new ModelIOParser(
							strSelectedModelUtilitiesClass);
					// As with removal, only outputs of this default type are validated against the
					// units store.
					if (((BModulatingOutput) objIONetwork)
							.getDefaultOutputType(objDestinatioinIOParser)
							.equalsIgnoreCase(encodedStrings[44])) {
						blnResult = validateModulatingOutput((BComponent) objIONetwork
								.getParent());

					}// End of if
				}// End of
				 // if(objIONetwork
				 // instanceof
				 // BModulatingOutput)
				if (BBoolean.FALSE.equals(blnResult)) {
					return false;
				}// End of if
			}
		}

		return true;
	}// End of function updateUnitsStore

}
