package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import java.util.Set;
import javax.baja.sys.BComponent;
import javax.baja.util.Lexicon;

/**
 * Checks the IO terminal assignments of an application against a controller model, moves or frees
 * terminals that no longer fit, and records each change in the logger.
 */
public class BValidator extends BComponent implements IValidator {
    String message;
    BIResourceManager resourceManager;
    public ModelIOParser objIOParser;
    public BXL10NextGenParser objModelParser;
    Set entries;
    IValidator validator;
    Lexicon lexicon;

    // Re-validates the terminals of every IO component against the controller model, then
    // assigns free terminals to the components that were left without one.
    public void reassignTerminals(BIApplication application, String model) {
        String objIORefTag;
        // The application is leased before its controller model, resource manager and IO list are
        // read.
        BUtilityClass.customLease((BComponent) application);
        objModelParser = BXL10NextGenParser.getInstance();
        String controllerModel = application.getControllerModel();
        // modelParser is built for the model passed in, and objIOParser below for the
        // application's current controller model. The flags below compare the component against
        // both.
        String objModelIORefTag = objModelParser.getModelUtilityClassName(model, encodedStrings[19]);
        ModelIOParser modelParser = new ModelIOParser(objModelIORefTag);
        // Failures while building the parsers above reach the caller. Any exception from here on
        // ends the run: changes made to earlier components stay, and the second pass and the label
        // update are skipped.
        try {
            resourceManager = application.getResourceManagerObject();
            objIORefTag = objModelParser.getModelUtilityClassName(controllerModel, encodedStrings[19]);
            objIOParser = new ModelIOParser(objIORefTag);
            int ioPin = -1;
            int pin2 = -1;
            // Shared by every component in both passes. It may be replaced by the array that
            // assignTerminals returns, which is why both slots are reset at the top of each
            // iteration and not reallocated.
            int[] terminals = {-1, -1};

            // Every entry is cast to BIOComponent and must have a parent, since its parent's name
            // is logged and used in messages.
            BComponent[] objList = application.getListOfInputsAndOutputs();
            int i = 0;
            while (i < objList.length) {
                BUtilityClass.LOG.trace(encodedStrings[96] + objList[i].getParent().getName());
                boolean needReassignment = false;
                // isFixedIO and isIOVaildInTS come from the controller model. objTypeIO and
                // actualModelIOType come from the passed model.
                boolean isFixedIO = objIOParser.isFixedIO((BIOComponent) objList[i]);
                boolean objTypeIO = modelParser.isFixedIO((BIOComponent) objList[i]);
                boolean actualModelIOType = modelParser.isFixedIoType((BIOComponent) objList[i]);
                boolean isIOVaildInTS = objIOParser.isFixedIoType((BIOComponent) objList[i]);
                terminals[0] = ((BIOComponent) objList[i]).getTerminal1();
                terminals[1] = -1;
                BUtilityClass.LOG.trace(encodedStrings[91] + objTypeIO);
                BUtilityClass.LOG.trace(encodedStrings[82] + isFixedIO);
                BUtilityClass.LOG.trace(encodedStrings[124] + isIOVaildInTS);
                BUtilityClass.LOG.trace(encodedStrings[77] + actualModelIOType);
                // An IO that is fixed in neither sense for the controller model is reclassified as
                // Custom before any terminal check.
                if (!isFixedIO && !isIOVaildInTS) {
                    ((BIOComponent) objList[i]).setIoClassification(BIOClassficationEnum.Custom);
                }
                // A component with no terminal that is not a fixed type in the controller model is
                // left for the second pass.
                if (-1 != terminals[0] || isIOVaildInTS) {
                    if (objList[i] instanceof BModulatingInput) {
                        boolean skipAssignment = false;
                        if (isIOVaildInTS && actualModelIOType) {
                            BUtilityClass.LOG.trace(encodedStrings[113]);
                            String supportedModInType = objIOParser.getFixedTypeIO(terminals, encodedStrings[17]);
                            String sensorName = ((BModulatingInput) objList[i]).getSensorName();
                            BUtilityClass.LOG.trace(encodedStrings[72] + sensorName + encodedStrings[85] + supportedModInType);
                            // A null result means the current terminal has no fixed type for this
                            // sensor. The comparison ignores case.
                            if (supportedModInType == null || supportedModInType.compareToIgnoreCase(sensorName) != 0) {
                                // When the release is refused, only the local terminal is cleared
                                // and the assignment below is skipped.
                                if (!releaseTerminalsIfInvalid(objIOParser.getFixedIOPins(encodedStrings[17], sensorName), (BIOComponent) objList[i], terminals)) {
                                    terminals[0] = -1;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[78]));
                                    skipAssignment = true;
                                } else {
                                    needReassignment = true;
                                }
                            }
                        } else if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[94], ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                            BUtilityClass.LOG.trace(encodedStrings[76]);
                            // The sensor is converted to custom only when the passed model treats
                            // it as a fixed type.
                            if (objTypeIO && actualModelIOType) {
                                ((BModulatingInput) objList[i]).convertToCustomIO(objIOParser);
                            }
                            // unassignTerminals must run before setTerminal1(-1), because
                            // terminals still holds the old pin read from the component. Reversed,
                            // the old pin would stay reserved.
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            needReassignment = true;
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                            application.setModifiedFlag(1);
                        } else {
                            BUtilityClass.LOG.trace(encodedStrings[105]);
                            BUtilityClass.LOG.trace(encodedStrings[99]);
                            boolean retainedPins = this.isIoSupported((BIOComponent) objList[i], objIOParser, modelParser);
                            BUtilityClass.LOG.trace(encodedStrings[103] + retainedPins);
                            if (!retainedPins) {
                                BUtilityClass.LOG.trace(encodedStrings[57]);
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[125]);
                                ((BModulatingInput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                needReassignment = true;
                                // Two entries are logged: one under the component's name and one
                                // under the common header.
                                this.getLogger().logAction(objList[i].getParent().getName() + ' ' + lexicon.getText(encodedStrings[112]), lexicon.getText(encodedStrings[119]));
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[119]));
                                application.setModifiedFlag(1);
                            } else {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[88]);
                                if (isIOVaildInTS && actualModelIOType) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[71]);
                                    String tsPort = objIOParser.getFixedTypeIO(terminals, encodedStrings[17]);
                                    String sensorName = ((BModulatingInput) objList[i]).getSensorName();
                                    if (tsPort == null || tsPort.compareToIgnoreCase(sensorName) != 0) {
                                        boolean match = false;
                                        String[] pinsAtTermSet = objIOParser.getFixedIOPins(encodedStrings[17], sensorName);
                                        if (pinsAtTermSet != null) {
                                            // ioPin and pin2 live outside the loop, so they keep
                                            // their last values afterwards. A non-numeric pin
                                            // entry throws, and the outer catch then ends the
                                            // whole run.
                                            for (ioPin = 0; ioPin < pinsAtTermSet.length; ++ioPin) {
                                                pin2 = Integer.parseInt(pinsAtTermSet[ioPin]);
                                                if (!resourceManager.isPinAvailable(pin2) || !this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) continue;
                                                match = true;
                                                resourceManager.unassignTerminals(terminals);
                                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                                // The matched pin replaces the old one, and
                                                // needReassignment stays false. The assignment below
                                                // then reserves exactly this pin and does not draw
                                                // one from the pool.
                                                terminals[0] = pin2;
                                                needReassignment = false;
                                                break;
                                            }
                                        }
                                        if (!match) {
                                            BUtilityClass.LOG.trace(encodedStrings[65]);
                                            // If there is no free matching pin and the sensor has
                                            // no modulating input subtype, the component keeps its
                                            // current terminal. That terminal is re-reserved
                                            // below.
                                            if (BIOComponent.CommonIOXmlParser.getModInputSubType(sensorName) != null) {
                                                ((BModulatingInput) objList[i]).convertToCustomIO(objIOParser);
                                                resourceManager.unassignTerminals(terminals);
                                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                                needReassignment = true;
                                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[102]));
                                                application.setModifiedFlag(1);
                                            }
                                        }
                                    }
                                } else if (isFixedIO && !objTypeIO) {
                                    BUtilityClass.LOG.trace(encodedStrings[97]);
                                    resourceManager.unassignTerminals(terminals);
                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                    needReassignment = true;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                                    application.setModifiedFlag(1);
                                } else if (!isFixedIO && !objTypeIO || !actualModelIOType && !isIOVaildInTS) {
                                    BUtilityClass.LOG.trace(encodedStrings[111]);
                                    // This reads !isPinOfSameType || (!isIOVaildInTS &&
                                    // objTypeIO). A pin of the right kind is still released when
                                    // the IO is fixed in the passed model but not in the
                                    // controller's.
                                    if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser) || !isIOVaildInTS && objTypeIO) {
                                        BUtilityClass.LOG.trace(encodedStrings[116]);
                                        resourceManager.unassignTerminals(terminals);
                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                        needReassignment = true;
                                        this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                                        application.setModifiedFlag(1);
                                    }
                                }
                            }
                        }
                        // When skipAssignment is set, the pin set was rejected, so no terminal is
                        // reserved or written in this pass.
                        if (!skipAssignment) {
                            BUtilityClass.LOG.trace(encodedStrings[60] + needReassignment + encodedStrings[120] + objList[i].getParent().getName());
                            // needReassignment true means a fresh terminal is drawn: a fixed
                            // terminal when the IO is fixed in the controller model, otherwise the
                            // next free modulating input. False means the kept or newly matched
                            // terminals[0] is reserved again, so later components cannot be handed
                            // it.
                            if (needReassignment) {
                                if (isIOVaildInTS) {
                                    this.assignFixedTerminals((BIOComponent) objList[i], encodedStrings[17], controllerModel);
                                } else {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[64]);
                                    terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput);
                                    BUtilityClass.LOG.trace(encodedStrings[100] + terminals[0]);
                                    ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                                }
                            } else {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[121]);
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput, terminals);
                                BUtilityClass.LOG.trace(encodedStrings[74] + terminals[0]);
                                ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            }
                        }
                    } else if (objList[i] instanceof BBinaryInput) {
                        // The lookup key for the pre-assignment check switches when the current
                        // pin is an analog input pin. The same rule applies to binary outputs on
                        // analog output pins.
                        String str = encodedStrings[67];
                        if (resourceManager.isAnalogInputPin(((BIOComponent) objList[i]).getTerminal1())) {
                            str = encodedStrings[94];
                        }
                        if (isIOVaildInTS && actualModelIOType) {
                            String[] ioNames = objIOParser.getFixedIONames(encodedStrings[20]);
                            // only the first fixed IO name is checked
                            if (ioNames.length > 0) {
                                // When the release is refused, the local terminal is cleared and
                                // no fixed terminal is assigned.
                                if (!releaseTerminalsIfInvalid(objIOParser.getFixedIOPins(encodedStrings[20], ioNames[0]), (BIOComponent) objList[i], terminals)) {
                                    terminals[0] = -1;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[109]));
                                } else {
                                    this.assignFixedTerminals((BIOComponent) objList[i], encodedStrings[20], controllerModel);
                                }
                            }
                        } else if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(str, ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                            BUtilityClass.LOG.trace(encodedStrings[81] + terminals[0]);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                            application.setModifiedFlag(1);
                        } else if (this.isFixedAnalogInputPin(((BIOComponent) objList[i]).getTerminal1(), objIOParser)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                            application.setModifiedFlag(1);
                        } else if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                            application.setModifiedFlag(1);
                        }
                    } else if (objList[i] instanceof BBinaryOutput) {
                        String str = encodedStrings[63];
                        if (resourceManager.isAnalogOutputPin(((BIOComponent) objList[i]).getTerminal1())) {
                            str = encodedStrings[80];
                        }
                        if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(str, ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                            application.setModifiedFlag(1);
                        } else if (this.isFixedAnalogOutputPin(((BIOComponent) objList[i]).getTerminal1(), objIOParser)) {
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                            application.setModifiedFlag(1);
                        } else if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) {
                            FunctionalBlockUIUtil.LOG.trace(encodedStrings[107]);
                            resourceManager.unassignTerminals(terminals);
                            ((BIOComponent) objList[i]).setTerminal1(-1);
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                            application.setModifiedFlag(1);
                        }
                    } else if (objList[i] instanceof BModulatingOutput) {
                        BUtilityClass.LOG.trace(encodedStrings[104]);
                        // Modulating outputs carry a second terminal. Loading it here makes
                        // unassignTerminals release both pins.
                        terminals[1] = ((BModulatingOutput) objList[i]).getTerminal2();
                        String modDefaultOutputType = ((BModulatingOutput) objList[i]).getDefaultOutputType(modelParser);
                        String outputString = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                        BUtilityClass.LOG.trace(encodedStrings[126] + modDefaultOutputType);
                        BUtilityClass.LOG.trace(encodedStrings[68] + needReassignment);
                        if (isIOVaildInTS && actualModelIOType) {
                            String outRange = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                            String supportedRange = objIOParser.getFixedTypeIO(terminals, encodedStrings[84]);
                            if (supportedRange == null || supportedRange.compareToIgnoreCase(outRange) != 0) {
                                needReassignment = false;
                            }
                        } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                            if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[63], ((BModulatingOutput) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[108]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                application.setModifiedFlag(1);
                            }
                            if (!objModelParser.isPinPresent(controllerModel, ((BModulatingOutput) objList[i]).getTerminal2()) || this.isPinPreAssigned(encodedStrings[63], ((BModulatingOutput) objList[i]).getTerminal2(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[123]);
                                if (!needReassignment) {
                                    BUtilityClass.LOG.trace(encodedStrings[122]);
                                    ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                    resourceManager.unassignTerminals(terminals);
                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                    ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                    needReassignment = true;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                    application.setModifiedFlag(1);
                                }
                            }
                        } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                            BUtilityClass.LOG.trace(encodedStrings[118]);
                            if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[63], ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[115]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                application.setModifiedFlag(1);
                            }
                        } else {
                            BUtilityClass.LOG.trace(encodedStrings[87] + objList[i].getParent().getName());
                            if (!objModelParser.isPinPresent(controllerModel, ((BIOComponent) objList[i]).getTerminal1()) || this.isPinPreAssigned(encodedStrings[80], ((BIOComponent) objList[i]).getTerminal1(), controllerModel, objModelParser, resourceManager)) {
                                BUtilityClass.LOG.trace(encodedStrings[86]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[90]));
                                application.setModifiedFlag(1);
                            }
                        }
                        // needReassignment is still false when the fixed-type branch above was
                        // taken, so the supported and range checks below decide whether the output
                        // moves.
                        if (!needReassignment) {
                            if (this.isIoSupported((BIOComponent) objList[i], objIOParser, modelParser)) {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[70]);
                                if (!isFixedIO) {
                                    // An output not fixed in the controller model still counts as
                                    // fixed when it sits on a fixed analog output pin.
                                    isFixedIO = !this.isNotFixedAnalogOutput((BModulatingOutput) objList[i], objIOParser);
                                }
                                // This reads (objTypeIO && isFixedIO) || (isIOVaildInTS &&
                                // actualModelIOType). The isFixedIO value tested here may have
                                // just been widened by the fixed analog output pin check.
                                if (objTypeIO && isFixedIO || isIOVaildInTS && actualModelIOType) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[71]);
                                    String supportedFloating = objIOParser.getFixedTypeIO(terminals, encodedStrings[84]);
                                    String actualRangeFromModelXlMax = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                                    if (supportedFloating == null || supportedFloating.compareToIgnoreCase(actualRangeFromModelXlMax) != 0) {
                                        boolean portFound = false;
                                        // a floating output needs two free pins, the others need one
                                        boolean isFloating = false;
                                        if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                            isFloating = true;
                                        }
                                        boolean firstPinFound = false;
                                        int secondPin = -1;
                                        int firstPin = -1;
                                        String[] pinsAtTermSet = objIOParser.getFixedIOPins(encodedStrings[84], actualRangeFromModelXlMax);
                                        int i2 = 0;
                                        // Pins are taken in list order. A single output takes the
                                        // first available pin. A floating output takes the first
                                        // two available pins: with "3","4","5" and 3 in use, it
                                        // gets 4 and 5. The old terminals are released only once
                                        // the whole port is found, so a failed search changes
                                        // nothing in the loop.
                                        while (i2 < pinsAtTermSet.length) {
                                            pin2 = Integer.parseInt(pinsAtTermSet[i2]);
                                            if (resourceManager.isPinAvailable(pin2)) {
                                                if (isFloating) {
                                                    if (firstPinFound) {
                                                        secondPin = pin2;
                                                        portFound = true;
                                                        resourceManager.unassignTerminals(terminals);
                                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                                        ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                                        terminals[0] = firstPin;
                                                        terminals[1] = secondPin;
                                                        needReassignment = false;
                                                        break;
                                                    }
                                                    firstPin = pin2;
                                                    firstPinFound = true;
                                                } else {
                                                    portFound = true;
                                                    resourceManager.unassignTerminals(terminals);
                                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                                    ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                                    terminals[0] = pin2;
                                                    needReassignment = false;
                                                    break;
                                                }
                                            }
                                            ++i2;
                                        }
                                        // With no usable port, the old terminals are always
                                        // released. The output is left at -1/-1 only when its
                                        // output type matches the special type and it is fixed in
                                        // the controller model. The second pass then retries the
                                        // fixed pin list. Otherwise a pooled terminal is drawn
                                        // below.
                                        if (!portFound) {
                                            resourceManager.unassignTerminals(terminals);
                                            ((BIOComponent) objList[i]).setTerminal1(-1);
                                            ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                            if (outputString != null && outputString.equalsIgnoreCase(encodedStrings[69]) && isIOVaildInTS) {
                                                terminals[0] = -1;
                                                terminals[1] = -1;
                                                needReassignment = false;
                                            } else {
                                                needReassignment = true;
                                            }
                                            this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[58]));
                                            application.setModifiedFlag(1);
                                        }
                                    }
                                } else if (isFixedIO && !objTypeIO) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[83]);
                                    resourceManager.unassignTerminals(terminals);
                                    ((BIOComponent) objList[i]).setTerminal1(-1);
                                    ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                    needReassignment = true;
                                    this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[117]));
                                    application.setModifiedFlag(1);
                                } else if (!isFixedIO && !objTypeIO) {
                                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[93]);
                                    if (!this.isPinOfSameType((BIOComponent) objList[i], objIOParser)) {
                                        BUtilityClass.LOG.trace(encodedStrings[110] + objList[i].getParent().getName() + encodedStrings[92] + terminals[0] + encodedStrings[98] + terminals[1]);
                                        resourceManager.unassignTerminals(terminals);
                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                        ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                        needReassignment = true;
                                        this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[59]));
                                        application.setModifiedFlag(1);
                                    }
                                }
                            } else {
                                FunctionalBlockUIUtil.LOG.trace(encodedStrings[95]);
                                ((BModulatingOutput) objList[i]).convertToCustomIO(objIOParser);
                                resourceManager.unassignTerminals(terminals);
                                ((BIOComponent) objList[i]).setTerminal1(-1);
                                ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                needReassignment = true;
                                this.getLogger().logAction(objList[i].getParent().getName() + ' ' + lexicon.getText(encodedStrings[114]), lexicon.getText(encodedStrings[106]));
                                this.getLogger().logAction(lexicon.getText(encodedStrings[66]) + ' ' + objList[i].getParent().getName(), lexicon.getText(encodedStrings[106]));
                                application.setModifiedFlag(1);
                            }
                        }
                        BUtilityClass.LOG.trace(encodedStrings[89] + needReassignment);
                        BUtilityClass.LOG.trace(encodedStrings[74] + terminals[0]);
                        BUtilityClass.LOG.trace(encodedStrings[101] + terminals[1]);
                        // The new pair is drawn by default output type. For a floating output,
                        // availability is checked first, so both terminals are -1 when no pair is
                        // free. If the type matches none of the three, terminals keeps its current
                        // values.
                        if (needReassignment) {
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[44]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputPwm);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                if (resourceManager.checkAvailabilityOfTerminals(BIOTypesEnum.ModulatingOutputFloating)) {
                                    terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating);
                                } else {
                                    terminals[1] = -1;
                                    terminals[0] = -1;
                                }
                            }
                            BUtilityClass.LOG.trace(encodedStrings[79] + terminals[0]);
                            BUtilityClass.LOG.trace(encodedStrings[62] + terminals[1]);
                            ((BModulatingOutput) objList[i]).setTerminal1(terminals[0]);
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        } else {
                            // Reserves the kept or newly found pins again before they are written
                            // back to the component.
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[44]) == 0) {
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog, terminals);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputPwm, terminals);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating, terminals);
                            }
                            ((BModulatingOutput) objList[i]).setTerminal1(-1);
                            ((BModulatingOutput) objList[i]).setTerminal2(-1);
                            ((BModulatingOutput) objList[i]).setTerminal1(terminals[0]);
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        }
                    }
                }
                ++i;
            }

            // second pass: give a terminal to every component that still has none
            i = 0;
            // Runs only after every kept terminal was reserved in the first pass, so pool
            // assignment here cannot hand out a pin still held by another component.
            while (i < objList.length) {
                BUtilityClass.LOG.trace(encodedStrings[127]);
                String name = objList[i].getParent().getName();
                terminals[0] = ((BIOComponent) objList[i]).getTerminal1();
                // This covers components skipped by the first pass and those released there
                // without a new terminal.
                if (-1 == terminals[0]) {
                    if (objList[i] instanceof BModulatingInput) {
                        // The else-if is the exact complement, so every modulating input gets one
                        // of the two assignments.
                        if (objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            terminals = this.assignFixedTerminals((BIOComponent) objList[i], encodedStrings[17], controllerModel);
                        } else if (!objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingInput);
                        }
                    } else if (objList[i] instanceof BBinaryInput) {
                        // A binary input of fixed type stays at -1 here.
                        if (!objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryInput);
                        }
                    } else if (objList[i] instanceof BBinaryOutput) {
                        terminals = resourceManager.assignTerminals(BIOTypesEnum.BinaryOutput);
                    } else if (objList[i] instanceof BModulatingOutput) {
                        // The default output type comes from the controller parser here, while the
                        // output type used for the pin list still comes from the passed model.
                        String modDefaultOutputType = ((BModulatingOutput) objList[i]).getDefaultOutputType(objIOParser);
                        if (objIOParser.isFixedIoType((BIOComponent) objList[i])) {
                            // a floating output needs two free pins, the others need one
                            boolean isFloating = false;
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                isFloating = true;
                            }
                            boolean firstPinFound = false;
                            int firstPin = -1;
                            String outputString = ((BModulatingOutput) objList[i]).getOutputType(modelParser);
                            String[] pinsAtTermSet = objIOParser.getFixedIOPins(encodedStrings[84], outputString);
                            int i2 = 0;
                            // Same order as in the first pass: the first free pin, or the first
                            // two free pins for a floating output.
                            while (i2 < pinsAtTermSet.length) {
                                pin2 = Integer.parseInt(pinsAtTermSet[i2]);
                                if (resourceManager.isPinAvailable(pin2)) {
                                    if (isFloating) {
                                        if (firstPinFound) {
                                            resourceManager.unassignTerminals(terminals);
                                            ((BIOComponent) objList[i]).setTerminal1(-1);
                                            ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                            terminals[0] = firstPin;
                                            terminals[1] = pin2;
                                            break;
                                        }
                                        firstPin = pin2;
                                        firstPinFound = true;
                                    } else {
                                        resourceManager.unassignTerminals(terminals);
                                        ((BIOComponent) objList[i]).setTerminal1(-1);
                                        ((BModulatingOutput) objList[i]).setTerminal2(-1);
                                        terminals[0] = pin2;
                                        break;
                                    }
                                }
                                ++i2;
                            }
                            ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        } else {
                            BUtilityClass.LOG.trace(encodedStrings[73] + modDefaultOutputType);
                            if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[44]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputAnalog);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[42]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputPwm);
                            } else if (modDefaultOutputType.compareToIgnoreCase(encodedStrings[47]) == 0) {
                                terminals = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating);
                            }
                            ((BModulatingOutput) objList[i]).setTerminal2(terminals[1]);
                        }
                    }
                    ((BIOComponent) objList[i]).setTerminal1(terminals[0]);
                    // The log entry and the modified flag are set only when a terminal was
                    // actually given.
                    if (-1 != terminals[0]) {
                        this.getLogger().logAction(lexicon.getText(encodedStrings[61]) + ' ' + name, name + ' ' + lexicon.getText(encodedStrings[75]));
                        application.setModifiedFlag(1);
                    }
                }
                ++i;
            }

            // Labels are refreshed after both passes, so they reflect the final terminals.
            this.updateLabels(objList, controllerModel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
