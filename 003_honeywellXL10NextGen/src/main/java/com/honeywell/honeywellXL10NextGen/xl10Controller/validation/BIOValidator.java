/*
 * Validates the I/O configuration of an XL10 controller application, and moves terminals when the
 * controller model changes, logging each finding through the owning IValidator's logger.
 * validateInputsAndOutputs compares terminal usage against the model's limits, widened by the pins
 * of Sylk I/O devices in the TI folder. It also checks units of modulating points through a
 * BUnitsValidator, and then runs validateAnalogOutputModes and checkIOAvailability.
 * reassignTerminals works in two passes inside one transaction: it re-checks terminals that
 * already have an address, then gives addresses to those left at -1, then refreshes the
 * terminal-details service. The fields macro, validator, lexicon, unitsValidator and
 * objTerminalAssignmentHandler are shared by all methods; of the two constructors, only the device
 * one sets the handler that the address helpers need.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BIModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BPointManager;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.services.BSpyderConfigurationService;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.sync.Transaction;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * A Niagara component, so that the validate and delete operations on modulating points can be
 * exposed as actions; its working state lives in plain Java fields rather than in slots.
 */
public class BIOValidator extends BComponent
{
  /**
   * Action taking the parent point component whose child at STRINGS[67] is a BModulatingInput; it
   * reaches doValidateModulatingInput and yields BBoolean true when the input's units are accepted
   * or need no check.
   */
  public static final Action validateModulatingInput;
  /**
   * Action that reaches doDeleteModulatingInput, taking the same parent point component and
   * removing the input's units from the units validator's stores.
   */
  public static final Action deleteModulatingInput;
  /**
   * Output counterpart of validateModulatingInput; it reaches doValidateModulatingOutput with the
   * parent point of a BModulatingOutput.
   */
  public static final Action validateModulatingOutput;
  /**
   * Output counterpart of deleteModulatingInput; it reaches doDeleteModulatingOutput, which
   * removes the output's units without any type filter.
   */
  public static final Action deleteModulatingOutput;
  /**
   * Type descriptor, resolved once in the static block from the class cached in validatorClass and
   * returned by getType.
   */
  public static final Type TYPE;
  /**
   * Receiver of every log entry and owner of the validation-error mask that this class ORs bits
   * into. It is also a BComponent whose child at STRINGS[6] supplies the BUnitsValidator.
   */
  IValidator validator;
  /**
   * Logic container under validation. It is the source of model info, wiring limits, the resource
   * manager, the Spyder device and its Sylk TI folder. validateInputsAndOutputs dereferences it
   * directly.
   */
  BIMacro macro;
  /**
   * Model name given at construction. validateInputsAndOutputs reads I/O limits for this model,
   * and checkIOAvailability treats it as the new model, compared against the application's current
   * one.
   */
  String modelName;
  
  /**
   * I/O specification of the device's present controller model. initialize clears it;
   * reassignTerminals sets it before its passes, and every fixed-pin lookup in those passes reads
   * it.
   */
  public IOModelInfo ioModelInfo;
  /**
   * Resource manager of the macro, captured by setDataMembers only when macro is non-null.
   */
  BIResourceManager resourceManager;
  /**
   * Source of all message text. initialize takes BUtilityClass.lx, and setDataMembers then
   * replaces it with getLexicon(); because the constructors call them in that order, the final
   * value is getLexicon().
   */
  Lexicon lexicon;
  /**
   * Units checker shared by the modulating validations. Each entry point fetches it from the
   * validator's STRINGS[6] child while it is still null, so it is filled lazily when no
   * constructor set it.
   */
  BUnitsValidator unitsValidator;
  /**
   * Terminal assignment handler of the device, written by the device constructor.
   * reassignTerminals and the helpers setAddresses, getAddressesForIO, unassignAddresses,
   * canAssignTerminal and isAnalogOutputPinFree all dereference it.
   */
  public BITerminalAssignmentHandler objTerminalAssignmentHandler;
  /**
   * Class caches that start null. Each is set the first time its lookup runs through loadClass,
   * and later calls reuse the cached Class instead of resolving the name again.
   */
  static Class validatorClass;
  static Class sylkIODeviceClass;
  static Class ioPointInterfaceClass;
  static Class stringClass;
  /**
   * Table of names built at class initialization. Each entry passes through toKeyedChars and then
   * decode. The resulting interned strings serve below, by index, as slot names, lexicon keys,
   * type tags, log texts and class names.
   */
  private static final String[] STRINGS = { decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")),
      decode(toKeyedChars("")), decode(toKeyedChars("")) };
  
  /**
   * Runs once when the class loads; STRINGS is already filled at this point because static
   * initializers run in textual order and its declaration comes first.
   */
  static
  {
    // Each action is created with flag value 4 and a plain BComponent as its default argument, so
    // the action takes a component parameter and carries no facets.
    validateModulatingInput = newAction(
      4, new BComponent(), null
    );
    deleteModulatingInput = newAction(
        4, new BComponent(), null
      );
    validateModulatingOutput = newAction(
        4, new BComponent(), null
      );
    deleteModulatingOutput = newAction(
        4, new BComponent(), null
      );
    
    // TYPE needs a Class object. The cached validatorClass is used when present; otherwise the
    // class named by a decoded entry is loaded with b set to false, so its component type is what
    // gets cached.
    Class cls = validatorClass;
    if (cls == null)
    {
      cls = loadClass(decode(toKeyedChars("")), false);
      validatorClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  /**
   * Typed wrapper: invoke runs the action through the component, and the reply is cast to
   * BBoolean, matching what doValidateModulatingInput returns.
   */
  public BBoolean validateModulatingInput(BComponent sylkPoint)
  {
    return (BBoolean) invoke(validateModulatingInput, sylkPoint, null);
  }
  
  public void deleteModulatingInput(BComponent sylkPoint)
  {
    invoke(deleteModulatingInput, sylkPoint, null);
  }
  
  public BBoolean validateModulatingOutput(BComponent sylkPoint)
  {
    return (BBoolean) invoke(validateModulatingOutput, sylkPoint, null);
  }
  
  public void deleteModulatingOutput(BComponent sylkPoint)
  {
    invoke(deleteModulatingOutput, sylkPoint, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Both constructors call this after macro is assigned, which is why the resource manager can be
   * read from macro here; a null macro leaves resourceManager untouched.
   */
  public void setDataMembers(String modelInfo)
  {
    modelName = modelInfo;
    if (macro != null) {
      resourceManager = macro.getResourceManagerObject();
    }
    lexicon = getLexicon();
  }
  
  /**
   * Returns the analog-output mode result, or false when checkIOAvailability finds a shortage or
   * any step throws. Usage overruns and units failures are logged but do not change the result.
   * Steps run in order: compute limits, compare usage, walk components for corruption, units and
   * relay findings, log aggregated warnings, then check availability.
   */
  public boolean validateInputsAndOutputs(BComponent[] IOComponents)
  {
    // Snapshot of BSpyderValidator.controlFlag. When it is set, every break or continue guarded by
    // it below is skipped, so each component falls through to all later checks.
    boolean sc = BSpyderValidator.controlFlag;
    ISpyderDevice spyderObj = macro.getSpyder();
    boolean controllerOverLimit;
    try
    {
      // Base limits come from the wiring of modelName, not of the application's current model.
      // Example: a wiring with 6 configurable analog inputs starts maxAI at 6.
      int maxAI = macro.getModelInfo(modelName).getWiring().getMaxConfigurableAIs();
      int maxDI = macro.getModelInfo(modelName).getWiring().getMaxConfigurableDIs();
      int maxAO = macro.getModelInfo(modelName).getWiring().getMaxConfigurableAOs();
      int maxDO = macro.getModelInfo(modelName).getWiring().getMaxConfigurableDOs();
      BSylkTIFolder tiFolder = 
          macro.getSpyder().getSylkTIFolder();
      Class deviceClass = sylkIODeviceClass;
      if (deviceClass == null)
      {
        deviceClass = loadClass(STRINGS[21], false);
        sylkIODeviceClass = deviceClass;
      }
      // Every Sylk I/O device child of the Spyder's TI folder counts toward the limits.
      BSylkIODevice[] devices = (BSylkIODevice[])tiFolder.getChildren(deviceClass);
      // with controlFlag set, the first pass of each loop runs before the bounds check
      for (int i = 0; (sc && i == 0) || (i < devices.length); i++)
      {
        // Each device adds its own pins of each kind. Example: maxAI 6 plus a device with 4
        // analog-input pins gives 10.
        maxAI += devices[i].getPinList(SylkPin.PinType.ANALOG_INPUT).size();
        maxDI += devices[i].getPinList(SylkPin.PinType.DIGITAL_INPUT).size();
        maxAO += devices[i].getPinList(SylkPin.PinType.ANALOG_OUTPUT).size();
        maxDO += devices[i].getPinList(SylkPin.PinType.DIGITAL_OUTPUT).size();
      }
      // Usage counts come from the macro's terminal assignment handler, rebound to the macro by
      // getTerminalAssignmentHandler2; each usage getter is called with true.
      BITerminalAssignmentHandler terminalAssignmentHandler = 
          getTerminalAssignmentHandler2();
      int sylkAIUsage = terminalAssignmentHandler.getAnalogInputUsage(true);
      int sylkDIUsage = terminalAssignmentHandler.getDigitalInputUsage(true);
      int sylkAOUsage = terminalAssignmentHandler.getAnalogOutputUsage(true);
      int sylkDOUsage = terminalAssignmentHandler.getDigitalOutputUsage(true);
      // Filled lazily from the validator's STRINGS[6] child, for the case where no constructor set
      // it.
      if (unitsValidator == null) {
        unitsValidator = ((BUnitsValidator)((BComponent)validator).get(STRINGS[6]));
      }
      // Each kind is checked on its own; equal counts pass. An overrun logs lexicon texts plus
      // both numbers, with codes 10, 11, 12 and 13 for analog inputs, digital inputs, analog
      // outputs and digital outputs. Example: limit 10 with 11 in use logs both values.
      if (sylkAIUsage > maxAI)
      {
        validator.getLogger().logError(lexicon
          .getText(STRINGS[10])+ ' ' + lexicon
          .getText(STRINGS[17])+ '=' + maxAI + ' ' + lexicon
          .getText(STRINGS[31]) + '=' + sylkAIUsage, 
          
          lexicon.getText(STRINGS[18]), 10);
      }
      if (sylkDIUsage > maxDI)
      {
        validator.getLogger().logError(lexicon
          .getText(STRINGS[13])+ ' ' + lexicon
          .getText(STRINGS[17])+ '=' + maxDI + ' ' + lexicon
          .getText(STRINGS[31]) + '=' + sylkDIUsage, 
          
          lexicon.getText(STRINGS[9]), 11);
      }
      if (sylkAOUsage > maxAO)
      {
        validator.getLogger().logError(lexicon
          .getText(STRINGS[23])+ ' ' + lexicon
          .getText(STRINGS[17])+ '=' + maxAO + ' ' + lexicon
          .getText(STRINGS[31]) + '=' + sylkAOUsage, 
          
          lexicon.getText(STRINGS[5]), 12);
      }
      if (sylkDOUsage > maxDO)
      {
        validator.getLogger().logError(lexicon
          .getText(STRINGS[29])+ ' ' + lexicon
          .getText(STRINGS[17])+ '=' + maxDO + ' ' + lexicon
          .getText(STRINGS[31]) + '=' + sylkDOUsage, 
          
          lexicon.getText(STRINGS[0]), 13);
      }
      // Warnings default to enabled. Only inside a running station is the setting read from the
      // Spyder configuration service of the device's component space.
      boolean validateForWarnings = true;
      if (Sys.getStation() != null)
      {
        BSpyderConfigurationService svc = BSpyderConfigurationService.getInstance(((BComponent)macro.getSpyder())
          .getComponentSpace());
        validateForWarnings = svc.getValidateForWarnings();
      }
      // I/O specification of the application's current model, used below to resolve each
      // modulating output's type.
      IOModelInfo ioFileInfo = SpyderIOModels.getIOModelSpecInfo(macro
        .getModelInfo().getModelSpecificIOXmlName());
      
      // These flags collect findings across the loop, so each matching warning is logged once
      // after it rather than once per component.
      boolean isModInputSpecified = false;
      boolean isModOutputSpecified = false;
      for (int i = 0; (sc && i == 0) || (i < IOComponents.length); i++)
      {
        BComponent component = IOComponents[i];
        // A corrupted parent point is reported with code 19, its name followed by STRINGS[2], and
        // the component is still checked further.
        if (BPointManager.isPointCorrupted(macro.getModelInfo(), 
          (BIOPointInterface)component.getParent()))
        {
          validator.getLogger().logError(component.getParent().getName() + 
            STRINGS[2], 
            
            STRINGS[30], 19);
        }
        // Pulse meters, counters and fixed Sylk inputs skip the units check. Other modulating
        // inputs are validated through their parent point, and a failure logs the units
        // validator's own error and correction text.
        if ((component instanceof BModulatingInput))
        {
          String sensorName = ((BModulatingInput)component)
            .getSensorName();
          if ((!BUtilityClass.isPulseMeter(sensorName)) && (!BUtilityClass.isCounter(sensorName))) {
            if (!SylkUtility.isFixedSylkInput(sensorName)) {
              if (!doValidateModulatingInput((BComponent)component
                .getParent(), unitsValidator).getBoolean())
              {
                validator.getLogger().logError(unitsValidator
                  .getUnitsError(), unitsValidator
                  .getUnitsErrorCorrection());
                // Without controlFlag, the first units failure ends the whole scan, so later
                // components are checked neither for corruption nor for units.
                if (!sc) {
                  break;
                }
              }
            }
          }
          // A modulating input is not also an output, so its handling ends here.
          if (!sc) {
            continue;
          }
        }
        if ((component instanceof BModulatingOutput))
        {
          // The output kind is resolved against the current model's spec; all comparisons of it
          // below ignore case.
          String type = 
            ((BModulatingOutput)component).getDefaultOutputType(ioFileInfo);
          // Analog outputs get their unit detail slots added only for the duration of the units
          // check. The slots are removed right after, whether or not the check passed, and the
          // result is inspected only after removal.
          if (type
            .equalsIgnoreCase(STRINGS[22]))
          {
            ((BIModulatingOutput)component)
              .addAnalogOutputUnitDetails();
            BBoolean isValidAnalogOutput = 
              doValidateModulatingOutput((BComponent)component.getParent(), 
              unitsValidator);
            ((BIModulatingOutput)component)
              .removeAnalogOutputUnitDetails();
            if (!isValidAnalogOutput.getBoolean())
            {
              validator.getLogger().logError(unitsValidator
                .getUnitsError(), unitsValidator
                .getUnitsErrorCorrection());
              if (!sc) {
                break;
              }
            }
            if (!sc) {
              continue;
            }
          }
          // Outputs of type STRINGS[15] or STRINGS[24] are checked against relay-model constraints
          // and for reportable slots.
          if ((type
            .equalsIgnoreCase(STRINGS[15])) || (type
            .equalsIgnoreCase(STRINGS[24])))
          {
            // On relay models, an output not served by a Sylk device counts as an expander case.
            boolean isExpanderWarning = false;
            if (BUtilityClass.isSpyderRelayModel(macro.getControllerModel())) {
              if(!((BModulatingOutput)component).isSylkIO()){
                isExpanderWarning = true;
              }
            }
            // On expander, TASOWizCVAHU or LCBS models, isModInputSpecified is raised for the
            // warning logged after the loop. Without controlFlag, the per-point link check is then
            // skipped.
            relayCheck:
            {
              if ((isExpanderWarning) || (BUtilityClass.isTASOWizCVAHUModel(macro
                .getControllerModel())) || 
                
                (BUtilityClass.isLCBSModel(macro
                .getControllerModel())))
              {
                isModInputSpecified = true;
                if (!sc) {
                  break relayCheck;
                }
              }
              BComponent mIOPoint = (BComponent)component.getParent();
              // On other models, a point with links on slot STRINGS[27] gets a warning naming that
              // slot, the point's report name and the controller's relay model.
              if ((mIOPoint.getSlot(STRINGS[27]) != 
                null) && (mIOPoint.getLinks(mIOPoint
                .getSlot(STRINGS[27])).length > 0))
              {
                String errMsg = lexicon
                  .getText(STRINGS[7], new String[] {STRINGS[27], 
                  validator.getDisplayNameForValidationReport(mIOPoint) });
                this.validator.getLogger().logWarning(errMsg, 
                  lexicon.getText(STRINGS[16], new String[] {
                  ValidatorUtility.getSpyderRelayModel(spyderObj), 
                  STRINGS[27] }));
              }
            }
            // When warnings are enabled and the parent carries knobs on slot STRINGS[26] or
            // STRINGS[25], a warning names both slots and the point's report name; configurable
            // Spyder models never trigger it.
            BComponent outputContainer = 
              (BComponent)component.getParent();
            if ((validateForWarnings) && 
              (hasReportableSlots(macro.getControllerModel(), 
              outputContainer))) {
              this.validator.getLogger().logWarning(lexicon
                .getText(STRINGS[8], 
                new String[] {STRINGS[26], 
                STRINGS[25], this.validator
                .getDisplayNameForValidationReport(outputContainer) }), 
                lexicon.getText(STRINGS[11]));
            }
            if (!sc) {
              continue;
            }
          }
          // Outputs of type STRINGS[12] on expander, TASOWizCVAHU or LCBS models raise
          // isModOutputSpecified; no per-point message is logged for them.
          if (type.equalsIgnoreCase(STRINGS[12]))
          {
            boolean isExpanderWarning = false;
            if (BUtilityClass.isSpyderRelayModel(macro.getControllerModel())) {
              if(!((BModulatingOutput)component).isSylkIO()){
                isExpanderWarning = true;
              }
            }
            if ((isExpanderWarning) || (BUtilityClass.isTASOWizCVAHUModel(macro
              .getControllerModel())) || 
              
              (BUtilityClass.isLCBSModel(macro.getControllerModel()))) {
              isModOutputSpecified = true;
            }
          }
        }
      }
      // The mode check's result becomes the return value unless checkIOAvailability later forces
      // false.
      controllerOverLimit = validateAnalogOutputModes(IOComponents, ioFileInfo);
      // The input-side warning names the display name of the controller's present model; both
      // warnings are suppressed when warnings are disabled.
      if ((isModInputSpecified) && (validateForWarnings)) {
        this.validator.getLogger().logWarning(lexicon
          .getText(STRINGS[3]), lexicon
          .getText(STRINGS[28], new String[] {spyderObj
          .getModelInfo(spyderObj.getControllerModel())
          .getDisplayName() }));
      }
      if ((isModOutputSpecified) && (validateForWarnings)) {
        this.validator.getLogger().logWarning(lexicon
          .getText(STRINGS[1]), lexicon
          .getText(STRINGS[14]));
      }
      // Runs last. If a point would need addresses that the new model cannot supply, it overrides
      // the result with false and logs code 15.
      if (!checkIOAvailability((BIApplication)macro))
      {
        controllerOverLimit = false;
        this.validator.getLogger().logError(lexicon
          .getText(STRINGS[4]), 
          lexicon.getText(STRINGS[20]), 15);
      }
      return controllerOverLimit;
    }
    catch (Exception e)
    {
      controllerOverLimit = false;
      // Any exception thrown in the steps above is only traced, and the method then reports false.
      FunctionalBlockUIUtil.LOG.trace(STRINGS[19], e);
    }
    return controllerOverLimit;
  }
  
  /**
   * True when the component has knobs on at least one of the slots STRINGS[26] and STRINGS[25].
   * Configurable Spyder models answer false before any slot is read.
   */
  private final boolean hasReportableSlots(String model, BComponent comp)
  {
    if (BUtilityClass.isConfigurableSpyderModel(model)) {
      return false;
    }
    boolean hasControlFail = hasKnobs(comp, comp
      .getSlot(STRINGS[26]));
    boolean hasufmArmControl = hasKnobs(comp, comp
      .getSlot(STRINGS[25]));
    if ((!hasControlFail) && (!hasufmArmControl)) {
      return false;
    }
    return true;
  }
  
  /**
   * A null slot, a null knob array and an empty one all give false.
   */
  private final boolean hasKnobs(BComponent component, Slot slot)
  {
    if (slot == null) {
      return false;
    }
    Knob[] knobs = component.getKnobs(slot);
    if ((knobs != null) && (knobs.length > 0)) {
      return true;
    }
    return false;
  }
  
  /**
   * Fails when non-Sylk analog modulating outputs use more than one AO mode, logging an error and
   * ORing 0xFFFF into the validation-error mask. Relay and configurable Spyder models return true
   * at once. Example: modes A, A and B give two keys and fail; all A, or no analog outputs, pass.
   */
  private final boolean validateAnalogOutputModes(BComponent[] components, IOModelInfo ioFileInfo)
  {
    boolean sc = BSpyderValidator.controlFlag;
    boolean controllerOverLimit = true;
    if ((BUtilityClass.isSpyderRelayModel(macro.getControllerModel())) || 
    
      (BUtilityClass.isConfigurableSpyderModel(
      macro.getControllerModel()))) {
      return true;
    }
    // Keys are AO modes, so the number of keys equals the number of distinct modes in use; each
    // value lists the names of the outputs in that mode.
    HashMap map = new HashMap();
    for (int index = 0; (sc && index == 0) || (index < components.length); index++) {
      if (((components[index] instanceof BModulatingOutput)) && 
        (!((BModulatingOutput)components[index]).isSylkIO()))
      {
        String type = 
          ((BModulatingOutput)components[index]).getOutputType(ioFileInfo);
        // The type here comes from getOutputType, not getDefaultOutputType as in
        // validateInputsAndOutputs.
        if (STRINGS[22].equalsIgnoreCase(type))
        {
          BModulatingOutput output = (BModulatingOutput)components[index];
          
          BAnalogOutputModeEnum aoMode = 
            output.getAOMode();
          // Get-or-create: the first output in a mode starts a new list, and the list is put back
          // under the same key.
          ArrayList outputsList = (ArrayList)map.get(aoMode);
          if (outputsList == null) {
            outputsList = new ArrayList();
          }
          outputsList.add(output.getName());
          map.put(aoMode, outputsList);
        }
      }
    }
    if (map.size() > 1)
    {
      controllerOverLimit = false;
      this.validator.getLogger()
        .logError(lexicon.getText(STRINGS[79]), lexicon
        .getText(STRINGS[78]));
      this.validator
        .setValidationError(
        this.validator.getValidationError() | 0xFFFF);
    }
    return controllerOverLimit;
  }
  
  /**
   * Returns true when there is no STRINGS[67] child, or when the input is a pulse meter, a counter
   * or not a fixed Sylk input. Otherwise the units validator decides. A
   * LocalizableRuntimeException yields false; other exceptions reach the caller.
   */
  public BBoolean doValidateModulatingInput(BComponent IAState, BUnitsValidator unitsValidator)
  {
    boolean unitsResult = false;
    BModulatingInput component = 
      (BModulatingInput)IAState.get(STRINGS[67]);
    try
    {
      if (component != null)
      {
        String sensorName = component.getSensorName();
        if ((!BUtilityClass.isPulseMeter(sensorName)) && (!BUtilityClass.isCounter(sensorName))
          && (SylkUtility.isFixedSylkInput(sensorName)))
        {
          // fillAnalogInputUnits records the input's units, and displayStores follows whether or
          // not it succeeded. A rejection sets bit 0x8 in the validator's error mask.
          unitsResult = unitsValidator
            .fillAnalogInputUnits(component);
          unitsValidator.displayStores();
          if (!unitsResult) {
            validator
              .setValidationError(
              validator.getValidationError() | 0x8);
          }
          // With controlFlag set, a rejection still reports true, although bit 0x8 stays set.
          if (BSpyderValidator.controlFlag) {
            unitsResult = true;
          }
        }
        else
        {
          unitsResult = true;
        }
        return BBoolean.make(unitsResult);
      }
    }
    catch (LocalizableRuntimeException e)
    {
      FunctionalBlockUIUtil.LOG.trace(STRINGS[19], e);
      return BBoolean.FALSE;
    }
    // Reached only when the point has no STRINGS[67] child.
    return BBoolean.TRUE;
  }
  
  /**
   * Action entry point: ensures unitsValidator is available from the validator's STRINGS[6] child
   * before delegating.
   */
  public BBoolean doValidateModulatingInput(BComponent IAState)
  {
    if (unitsValidator == null) {
      unitsValidator = ((BUnitsValidator)((BComponent)validator).get(STRINGS[6]));
    }
    BBoolean candelete = doValidateModulatingInput(IAState, unitsValidator);
    return candelete;
  }
  
  /**
   * Reverse of the input validation. Pulse meters and counters keep their units, other inputs have
   * them removed, and the stores are displayed in every case.
   */
  public void doDeleteModulatingInput(BComponent IAState)
  {
    BModulatingInput component = 
      (BModulatingInput)IAState.get(STRINGS[67]);
    if (unitsValidator == null) {
      unitsValidator = ((BUnitsValidator)((BComponent)validator).get(STRINGS[6]));
    }
    String sensorName = component.getSensorName();
    if ((!BUtilityClass.isPulseMeter(sensorName)) && (!BUtilityClass.isCounter(sensorName))) {
      unitsValidator.removeAnalogInputUnits(component);
    }
    unitsValidator.displayStores();
  }
  
  /**
   * Output counterpart of doValidateModulatingInput with no sensor filter: any output at child
   * STRINGS[67] goes through fillAnalogOutputUnits. Any exception yields false, a rejection sets
   * bit 0x8, and a missing child yields true.
   */
  public BBoolean doValidateModulatingOutput(BComponent AOState, BUnitsValidator unitsValidator)
  {
    boolean unitsResult = false;
    BModulatingOutput component = 
      (BModulatingOutput)AOState.get(STRINGS[67]);
    try
    {
      if (component != null)
      {
        unitsResult = unitsValidator
          .fillAnalogOutputUnits(component);
        unitsValidator.displayStores();
        if (!unitsResult) {
          validator
            .setValidationError(
            validator.getValidationError() | 0x8);
        }
        return BBoolean.make(unitsResult);
      }
    }
    catch (Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(STRINGS[19], e);
      return BBoolean.FALSE;
    }
    return BBoolean.TRUE;
  }
  
  /**
   * Action entry point for outputs, filling unitsValidator lazily just like the input variant.
   */
  public BBoolean doValidateModulatingOutput(BComponent AOState)
  {
    if (unitsValidator == null) {
      unitsValidator = ((BUnitsValidator)((BComponent)validator).get(STRINGS[6]));
    }
    BBoolean candelete = doValidateModulatingOutput(AOState, unitsValidator);
    return candelete;
  }
  
  /**
   * Removes the output's units from the stores and redisplays them; unlike the input variant there
   * is no type filter.
   */
  public void doDeleteModulatingOutput(BComponent AOState)
  {
    BModulatingOutput component = 
      (BModulatingOutput)AOState.get(STRINGS[67]);
    if (unitsValidator == null) {
      unitsValidator = ((BUnitsValidator)((BComponent)validator).get(STRINGS[6]));
    }
    unitsValidator.removeAnalogOutputUnits(component);
    unitsValidator.displayStores();
  }
  
  /**
   * Re-checks each terminal of the device after its controller model changes. modelInfo names the
   * model the configuration came from, and devicePoint.getControllerModel() the one now set. Pass
   * one keeps, moves or releases terminals that have an address; pass two addresses those at -1
   * and releases Sylk-bound terminals whose device is gone. Each move is logged as an action and
   * marks the device modified.
   */
  public void reassignTerminals(ISpyderDevice devicePoint, String modelInfo)
  {
    boolean sc = BSpyderValidator.controlFlag;
    // modelToSet and modelObjOfTarget describe the device's present model; modelObjOfSource and
    // ioFileName come from modelInfo.
    String modelToSet = devicePoint.getControllerModel();
    IIOInfoInterface modelObjOfTarget = BUtilityClass.getModelFactoryReference(modelToSet).getIoInfoObject();
    String ioFileName = devicePoint.getModelInfo(modelInfo)
      .getModelSpecificIOXmlName();
    IOModelInfo currentIOSpecification = SpyderIOModels.getIOModelSpecInfo(ioFileName);
    IIOInfoInterface modelObjOfSource = BUtilityClass.getModelFactoryReference(modelInfo).getIoInfoObject();
    // ioModelInfo holds the spec of modelToSet, and currentIOSpecification that of modelInfo. The
    // fixed flags below read them in that crossed order, so isCurrentFixedIO refers to
    // modelToSet's spec.
    ioModelInfo = SpyderIOModels.getIOModelSpecInfo(
      devicePoint.getModelInfo(modelToSet)
      .getModelSpecificIOXmlName());
    // True when the source model's spec file name differs from the present model name, ignoring
    // case. In that case Sylk-bound terminals are detached first, and fixed Sylk points are
    // skipped. Example: a spec name equal to the model name gives false.
    boolean isTargetIORevPlusBase = 
      !ioFileName.equalsIgnoreCase(modelToSet);
    
    // Working address pair: index 0 holds terminal 1, index 1 holds terminal 2 of a modulating
    // output, and -1 means unassigned. It is reused across components and sometimes replaced by
    // arrays from the handler.
    int[] addresses = new int[2];
    addresses[0] = -1;
    addresses[1] = -1;
    
    // The terminal-details service, child STRINGS[42] of the device, lists the terminals and owns
    // the component space whose single transaction carries every write.
    BTerminalDetails tiService = 
      (BTerminalDetails)((BComponent)devicePoint).get(STRINGS[42]);
    
    Transaction trans = tiService.getComponentSpace().newTransaction();
    BComponent[] IOComponents = tiService.getListOfInputsAndOutputs();
    // Pass one. An exception is traced and ends this pass, but pass two and the final refresh
    // still run.
    try
    {
      for (int i = 0; (sc && i == 0) || (i < IOComponents.length); i++)
      {
        BIOTerminal component = (BIOTerminal)IOComponents[i];
        
        String tiName = component.getName();
        BUtilityClass.LOG.trace(new StringBuffer(STRINGS[58])
          .append(tiName).toString());
        boolean isReassigned = false;
        
        // The Current flags read ioModelInfo, the present model's spec; the Target flags read
        // currentIOSpecification, the source model's spec.
        boolean isCurrentFixedIO = ioModelInfo.isFixedIO(component);
        boolean isTargetFixedIO = currentIOSpecification.isFixedIO(component);
        
        boolean isTargetFixedIO_IOType = currentIOSpecification.isFixedIoType(component);
        boolean isCurrentFixedIO_IOType = ioModelInfo.isFixedIoType(component);
        
        // Each component starts from its own terminal 1 with terminal 2 cleared; modulating
        // outputs fill index 1 later.
        addresses[0] = component.getTerminal1();
        addresses[1] = -1;
        // A terminal that is neither fixed nor of a fixed type in the present spec is reclassified
        // as Custom in property STRINGS[52] before any move.
        if ((!isCurrentFixedIO) && (!isCurrentFixedIO_IOType))
        {
          component.set(component.getProperty(STRINGS[52]), BIOClassficationEnum.Custom, trans);
        }
        reassign:
        {
          // Only terminals that already have an address, or whose type is fixed in the present
          // spec, are re-evaluated here; others wait for pass two.
          if ((-1 != addresses[0]) || (isCurrentFixedIO_IOType))
          {
            byKind:
            {
              if ((component instanceof IMITerminal))
              {
                String sensorName = 
                  ((IMITerminal)component).getSensorName();
                // When the spec name differs, fixed Sylk inputs are left untouched by leaving the
                // whole reassignment. Other inputs with a Sylk address lose it, their terminal
                // property is cleared, and the change is committed at once.
                if (isTargetIORevPlusBase)
                {
                  if (SylkUtility.isFixedSylkInput(sensorName)) {
                    break reassign;
                  }
                  if (component.getSylkAddress() != -1)
                  {
                    component.set(
                      component.getProperty(STRINGS[50]), BInteger.make(-1), trans);
                    component.setSylkAddress(-1);
                    trans.commit();
                  }
                }
                inputCheck:
                {
                  // When the input type is fixed in both specs and the fixed IO at the current
                  // address differs from the sensor, assignFixedPins releases the address. If the
                  // first allocated pin is -1, the address becomes -1, the terminal becomes Fixed,
                  // and without controlFlag the rest of this component is skipped.
                  if ((isCurrentFixedIO_IOType) && (isTargetFixedIO_IOType))
                  {
                    String targetIO = 
                      ioModelInfo.getFixedTypeIO(addresses, STRINGS[60]);
                    if ((targetIO == null) || (targetIO.compareToIgnoreCase(sensorName) != 0))
                    {
                      if (!assignFixedPins(ioModelInfo.getFixedIOPins(STRINGS[60], sensorName), 
                        component, addresses, trans))
                      {
                        addresses[0] = -1;
                        validator.getLogger().logAction(
                          lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                          lexicon
                          .getText(STRINGS[48]));
                        if (!sc) {
                          break reassign;
                        }
                      }
                      // After a successful release the input is flagged reassigned, so
                      // findFixedPinAndAssign places it further down.
                      devicePoint.setModifiedFlag(1);
                      isReassigned = true;
                    }
                    if (!sc) {
                      break inputCheck;
                    }
                  }
                  // A terminal the present wiring lacks, or that is pre-assigned there under type
                  // code 1, is released. If the source spec fixes it, it is converted to a custom
                  // I/O first, and conversion failures are only traced.
                  if ((!devicePoint.getModelInfo().getWiring().isPinPresent(
                    component.getTerminal1())) || 
                    
                    (objTerminalAssignmentHandler.isPinPreAssigned(
                    (short)1, component.getTerminal1(), 
                    modelToSet)))
                  {
                    if ((isTargetFixedIO) && (isTargetFixedIO_IOType))
                    {
                      try
                      {
                        component.convertToCustomIO(modelObjOfTarget, ioModelInfo, 
                          trans);
                      }
                      catch (Exception e)
                      {
                        BUtilityClass.LOG.trace(STRINGS[49], e);
                      }
                    }
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    isReassigned = true;
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[53]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break inputCheck;
                    }
                  }
                  // An input whose sensor is not among the present spec's supported inputs is
                  // converted to custom and released. It is then logged twice, once with the
                  // terminal name first and once in the common format.
                  if (!isSupportedTerminal(component, ioModelInfo, 
                    currentIOSpecification))
                  {
                    try
                    {
                      component.convertToCustomIO(modelObjOfTarget, 
                        ioModelInfo, trans);
                    }
                    catch (Exception e1)
                    {
                      BUtilityClass.LOG.trace(STRINGS[46], e1);
                    }
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    isReassigned = true;
                    validator.getLogger().logAction(tiName + ' ' + lexicon
                      .getText(STRINGS[36]), 
                      lexicon
                      .getText(STRINGS[59]));
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[59]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break inputCheck;
                    }
                  }
                  // For fixed-type inputs whose address no longer matches their sensor, the first
                  // pin allocated to the sensor that is free and accepted by canAssignTerminal
                  // becomes addresses[0], with isReassigned false so the tail keeps it. Example:
                  // allocated pins 3 and 4, with 3 taken, give 4.
                  if ((isCurrentFixedIO_IOType) && 
                    (isTargetFixedIO_IOType))
                  {
                    String targetIO = 
                      ioModelInfo.getFixedTypeIO(addresses, STRINGS[60]);
                    String currentIO = ((IMITerminal)component).getSensorName();
                    if ((targetIO == null) || (targetIO.compareToIgnoreCase(currentIO) != 0))
                    {
                      boolean autoIOAssign = false;
                      String[] allocatedPins = 
                        ioModelInfo.getFixedIOPins(STRINGS[60], 
                        currentIO);
                      if (allocatedPins != null) {
                        for (int j = 0; (sc && j == 0) || (j < allocatedPins.length); j++)
                        {
                          int fixedTerm = Integer.parseInt(allocatedPins[j]);
                          IOAddressDetails currentAddrs = 
                            BUtilityClass.getIOAddressDetails(new int[] {fixedTerm });
                          if ((objTerminalAssignmentHandler.isAddressAvailable(currentAddrs))
                            && (canAssignTerminal(component, modelObjOfTarget)))
                          {
                            autoIOAssign = true;
                            unassignAddresses(addresses);
                            component.set(
                              component.getProperty(STRINGS[50]), 
                              BInteger.make(-1), trans);
                            trans.commit();
                            addresses[0] = fixedTerm;
                            isReassigned = false;
                            if (!sc) {
                              break;
                            }
                          }
                        }
                      }
                      // If no pin was found and the sensor has a modulating-input subtype, the
                      // input is converted to custom, released and marked for a fresh address.
                      if ((!autoIOAssign) && (BIOComponent.ioCommonInfo
                        .getModInputSubType(currentIO) != null))
                      {
                        try
                        {
                          component.convertToCustomIO(modelObjOfTarget, 
                            ioModelInfo, trans);
                        }
                        catch (Exception e2)
                        {
                          BUtilityClass.LOG.trace(STRINGS[54], 
                            e2);
                        }
                        unassignAddresses(addresses);
                        component.set(
                          component.getProperty(STRINGS[50]), 
                          BInteger.make(-1), trans);
                        trans.commit();
                        isReassigned = true;
                        
                        validator.getLogger()
                          .logAction(
                          lexicon
                          .getText(STRINGS[51])+ ' ' + tiName, 
                          
                          lexicon
                          .getText(STRINGS[61]));
                        
                        devicePoint.setModifiedFlag(1);
                      }
                    }
                    if (!sc) {
                      break inputCheck;
                    }
                  }
                  // A terminal fixed in the present spec but not in the source one is released and
                  // marked for a new address.
                  if ((isCurrentFixedIO) && (!isTargetFixedIO))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    isReassigned = true;
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[41]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break inputCheck;
                    }
                  }
                  // Also released: terminals without fixedness (or without a fixed type) in both
                  // specs that canAssignTerminal rejects, or that the source spec fixes while the
                  // present type is not fixed.
                  if ((((!isCurrentFixedIO) && (!isTargetFixedIO)) || ((!isTargetFixedIO_IOType) && (!isCurrentFixedIO_IOType)))
                    && ((!canAssignTerminal(component, modelObjOfTarget)) || ((!isCurrentFixedIO_IOType) && (isTargetFixedIO))))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    isReassigned = true;
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[57]));
                    devicePoint.setModifiedFlag(1);
                  }
                }
                // Reassigned inputs get a new pin: fixed-type ones through findFixedPinAndAssign,
                // others from the handler's next modulating-input address. Kept inputs have their
                // address reserved with setAddresses and written back.
                if (isReassigned)
                {
                  if (isCurrentFixedIO_IOType)
                  {
                    objTerminalAssignmentHandler.findFixedPinAndAssign(component, trans);
                    if (sc)
                    {
                      addresses = getAddressesForIO(BIOTypesEnum.ModulatingInput);
                      component.set(
                        component.getProperty(STRINGS[50]), 
                        BInteger.make(addresses[0]), trans);
                    }
                  }
                  else
                  {
                    addresses = getAddressesForIO(BIOTypesEnum.ModulatingInput);
                    BInteger addr = BInteger.make(addresses[0]);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      addr, trans);
                  }
                  if (sc)
                  {
                    setAddresses(BIOTypesEnum.ModulatingInput, addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                  }
                }
                else
                {
                  setAddresses(BIOTypesEnum.ModulatingInput, addresses);
                  component.set(
                    component.getProperty(STRINGS[50]), 
                    BInteger.make(addresses[0]), trans);
                }
                if (!sc) {
                  break byKind;
                }
              }
              // Binary inputs follow the same detach rule for Sylk addresses, but fixed Sylk
              // points are not skipped.
              if ((component instanceof IBITerminal))
              {
                if (isTargetIORevPlusBase)
                {
                  if (component.getSylkAddress() != -1)
                  {
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    component.setSylkAddress(-1);
                    trans.commit();
                  }
                }
                IOAddressDetails addressDet = 
                  BUtilityClass.getIOAddressDetails(new int[] { component.getTerminal1() });
                // Type code for isPinPreAssigned: 1 when terminal 1 is an analog-input address,
                // otherwise 3. With controlFlag set, it is 3 in both cases.
                int signalType;
                if (objTerminalAssignmentHandler.isAnalogInputAddress(addressDet))
                {
                  signalType = 1;
                  if (sc) {
                    signalType = 3;
                  }
                }
                else
                {
                  signalType = 3;
                }
                binaryInputCheck:
                {
                  // When fixed in both specs, the pins of the first fixed binary-input name are
                  // tried. After a successful release, or a failed one under controlFlag,
                  // findFixedPinAndAssign picks the pin and the device is marked modified. An
                  // empty name list skips the step.
                  if ((isCurrentFixedIO_IOType) && (isTargetFixedIO_IOType))
                  {
                    String[] fixedBinaryIo = 
                      ioModelInfo.getFixedIONames(STRINGS[55]);
                    if (0 < fixedBinaryIo.length)
                    {
                      if (!assignFixedPins(ioModelInfo.getFixedIOPins(STRINGS[55], 
                        fixedBinaryIo[0]), component, 
                        addresses, trans))
                      {
                        addresses[0] = -1;
                        validator.getLogger().logAction(
                          lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                          lexicon
                          .getText(STRINGS[65]));
                        if (sc)
                        {
                          devicePoint.setModifiedFlag(1);
                          objTerminalAssignmentHandler.findFixedPinAndAssign(
                            component, trans);
                        }
                      }
                      else
                      {
                        devicePoint.setModifiedFlag(1);
                        objTerminalAssignmentHandler.findFixedPinAndAssign(
                          component, trans);
                      }
                    }
                    if (!sc) {
                      break binaryInputCheck;
                    }
                  }
                  // Missing or pre-assigned pins, fixed analog-input pins of the present spec, and
                  // pins rejected by canAssignTerminal each lead to the same move. The terminal is
                  // released, cleared and committed, then takes and writes the next binary-input
                  // address, and the move is logged with a reason specific to the check.
                  if ((!devicePoint.getModelInfo().getWiring().isPinPresent(
                    component.getTerminal1())) || 
                    
                    (objTerminalAssignmentHandler.isPinPreAssigned((short)signalType, 
                    component.getTerminal1(), modelToSet)))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.BinaryInput);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                    
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[53]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break binaryInputCheck;
                    }
                  }
                  if (isFixedAnalogInputPin(component.getTerminal1(), ioModelInfo))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.BinaryInput);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                    
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[41]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break binaryInputCheck;
                    }
                  }
                  if (!canAssignTerminal(component, modelObjOfTarget))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), BInteger.make(-1), trans);
                    trans.commit();
                    
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.BinaryInput);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                    
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[57]));
                    devicePoint.setModifiedFlag(1);
                  }
                }
                if (!sc) {
                  break byKind;
                }
              }
              // Binary outputs mirror binary inputs, using type codes 2 or 4 and the fixed
              // analog-output pin test, but they have no fixed-type step.
              if ((component instanceof IBOTerminal))
              {
                if (isTargetIORevPlusBase)
                {
                  if (component.getSylkAddress() != -1)
                  {
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    component.setSylkAddress(-1);
                    trans.commit();
                  }
                }
                IOAddressDetails addressDet = 
                  BUtilityClass.getIOAddressDetails(new int[] { component.getTerminal1() });
                int signalType;
                if (objTerminalAssignmentHandler
                  .isAnalogOutputAddress(addressDet)) {
                  signalType = 2;
                  if (sc) {
                    signalType = 4;
                  }
                } else {
                  signalType = 4;
                }
                binaryOutputCheck:
                {
                  if ((!devicePoint.getModelInfo().getWiring().isPinPresent(
                    component.getTerminal1())) || 
                    
                    (objTerminalAssignmentHandler.isPinPreAssigned((short)signalType, 
                    component.getTerminal1(), modelToSet)))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.BinaryOutput);
                    component.set(
                      component.getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                    
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[53]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break binaryOutputCheck;
                    }
                  }
                  if (objTerminalAssignmentHandler
                    .isFixedAnalogOutputPin(
                    component.getTerminal1(), 
                    ioModelInfo))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.BinaryOutput);
                    component.set(
                      component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[41]));
                    devicePoint.setModifiedFlag(1);
                    if (!sc) {
                      break binaryOutputCheck;
                    }
                  }
                  if (!canAssignTerminal(component, modelObjOfTarget))
                  {
                    unassignAddresses(addresses);
                    component.set(
                      component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.BinaryOutput);
                    component.set(
                      component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(addresses[0]), trans);
                    validator.getLogger().logAction(
                      lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                      lexicon
                      .getText(STRINGS[57]));
                    devicePoint.setModifiedFlag(1);
                  }
                }
                if (!sc) {
                  break byKind;
                }
              }
              // Modulating outputs use both terminals. defaultOutputType comes from the source
              // model object and selects the checks. ioTag, the present model's output type, only
              // picks log text, and mappedEnum is the stored output-type number used for the Sylk
              // test.
              if ((component instanceof IMOTerminal))
              {
                addresses[1] = ((IMOTerminal)component).getTerminal2();
                String defaultOutputType = 
                  modelObjOfSource.getDefaultOutputType(component);
                String ioTag = modelObjOfTarget.getOutputType(component);
                int mappedEnum = ((IMOTerminal)component).getOutputType();
                // When the spec name differs, fixed Sylk outputs leave the reassignment untouched;
                // other outputs lose their Sylk address and both terminal properties.
                if (isTargetIORevPlusBase)
                {
                  if (SylkUtility.isFixedSylkOutput(mappedEnum)) {
                    break reassign;
                  }
                  if (component.getSylkAddress() != -1)
                  {
                    component
                      .set(component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    component.set(
                      component
                      .getProperty(STRINGS[56]), 
                      BInteger.make(-1), trans);
                    component.setSylkAddress(-1);
                    trans.commit();
                  }
                }
                outputCheck:
                {
                  // When the output is fixed in both specs, a mismatch between the fixed output at
                  // the current pair and the source output type leaves isReassigned false. The pin
                  // checks below are then skipped.
                  if ((isCurrentFixedIO_IOType) && (isTargetFixedIO_IOType))
                  {
                    String outputType = modelObjOfSource.getOutputType(component);
                    String fixedDO = ioModelInfo.getFixedTypeIO(addresses, 
                      STRINGS[62]);
                    if ((fixedDO == null) || 
                      (fixedDO.compareToIgnoreCase(outputType) != 0)) {
                      isReassigned = false;
                    }
                    if (!sc) {
                      break outputCheck;
                    }
                  }
                  // Outputs of type STRINGS[15] check each terminal separately under type code 4.
                  // The second terminal is checked only if the first did not already cause a
                  // release.
                  if (defaultOutputType.compareToIgnoreCase(STRINGS[15]) == 0)
                  {
                    if ((!devicePoint.getModelInfo().getWiring().isPinPresent(
                      component.getTerminal1())) || 
                      (objTerminalAssignmentHandler.isPinPreAssigned(
                      (short)4, component.getTerminal1(), 
                      modelToSet)))
                    {
                      try
                      {
                        component.convertToCustomIO(modelObjOfTarget, 
                          ioModelInfo, trans);
                      }
                      catch (Exception e4)
                      {
                        BUtilityClass.LOG.trace(STRINGS[40], e4);
                      }
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = true;
                      validator
                        .getLogger()
                        .logAction(
                        lexicon
                        .getText(STRINGS[51])+ ' ' + tiName, 
                        
                        lexicon
                        .getText(STRINGS[53]));
                      devicePoint.setModifiedFlag(1);
                    }
                    if (((!devicePoint.getModelInfo().getWiring().isPinPresent(
                      ((IMOTerminal)component).getTerminal2())) || 
                      (objTerminalAssignmentHandler.isPinPreAssigned(
                      (short)4, ((IMOTerminal)component)
                      .getTerminal2(), modelToSet))) && (!isReassigned))
                    {
                      try
                      {
                        component.convertToCustomIO(modelObjOfTarget, 
                          ioModelInfo, trans);
                      }
                      catch (Exception e3)
                      {
                        BUtilityClass.LOG.trace(STRINGS[39], e3);
                      }
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = true;
                      validator
                        .getLogger()
                        .logAction(
                        lexicon
                        .getText(STRINGS[51])+ ' ' + tiName, 
                        
                        lexicon
                        .getText(STRINGS[53]));
                      
                      devicePoint.setModifiedFlag(1);
                    }
                    if (!sc) {
                      break outputCheck;
                    }
                  }
                  // On a relay model, an output of type STRINGS[12] is released with both
                  // terminals at -1. Without controlFlag the rest of its handling is skipped, and
                  // pass two gives such outputs no address on relay models.
                  if (defaultOutputType.compareToIgnoreCase(STRINGS[12]) == 0)
                  {
                    if (BUtilityClass.isSpyderRelayModel(devicePoint
                      .getControllerModel()))
                    {
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = false;
                      devicePoint.setModifiedFlag(1);
                      if (!sc) {
                        break reassign;
                      }
                    }
                    if ((!devicePoint.getModelInfo().getWiring().isPinPresent(
                      component.getTerminal1())) || 
                      
                      (objTerminalAssignmentHandler.isPinPreAssigned(
                      (short)4, component.getTerminal1(), 
                      modelToSet)))
                    {
                      try
                      {
                        component.convertToCustomIO(modelObjOfTarget, 
                          ioModelInfo, trans);
                      }
                      catch (Exception e)
                      {
                        BUtilityClass.LOG.trace(STRINGS[44], e);
                      }
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = true;
                      validator
                        .getLogger()
                        .logAction(
                        lexicon
                        .getText(STRINGS[51])+ ' ' + tiName, 
                        
                        lexicon
                        .getText(STRINGS[53]));
                        
                      devicePoint.setModifiedFlag(1);
                    }
                    if (!sc) {
                      break outputCheck;
                    }
                  }
                  // The remaining output types are checked on terminal 1 only, under type code 2.
                  if ((!devicePoint.getModelInfo().getWiring().isPinPresent(
                    component.getTerminal1())) || 
                    
                    (objTerminalAssignmentHandler.isPinPreAssigned(
                    (short)2, component.getTerminal1(), 
                    modelToSet)))
                  {
                    try
                    {
                      component.convertToCustomIO(modelObjOfTarget, 
                        ioModelInfo, trans);
                    }
                    catch (Exception e)
                    {
                      BUtilityClass.LOG.trace(STRINGS[32], e);
                    }
                    unassignAddresses(addresses);
                    component
                      .set(component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    component
                      .set(component
                      .getProperty(STRINGS[56]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    isReassigned = true;
                    
                    validator
                      .getLogger()
                      .logAction(
                      lexicon
                      .getText(STRINGS[51])+ ' ' + tiName, 
                      
                      lexicon
                      .getText(STRINGS[53]));
                      
                    devicePoint.setModifiedFlag(1);
                  }
                }
                outputAssign:
                {
                  // Only outputs not yet released reach these checks, in order: support in the
                  // present spec, fixed-pin relocation, loss of fixedness, then assignability.
                  if (!isReassigned)
                  {
                    if (!isSupportedTerminal(component, ioModelInfo, 
                      currentIOSpecification))
                    {
                      try
                      {
                        component.convertToCustomIO(modelObjOfTarget, 
                          ioModelInfo, trans);
                      }
                      catch (Exception e1)
                      {
                        BUtilityClass.LOG.trace(STRINGS[35], e1);
                      }
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = true;
                      // The first log line depends on ioTag: STRINGS[24] gets its own wording with
                      // STRINGS[63] after the name, and other tags get the generic one; the common
                      // reassignment line follows in both cases.
                      unsupportedLog:
                      {
                        if ((ioTag != null) && (ioTag.compareTo(STRINGS[24]) == 0))
                        {
                          validator.getLogger().logAction(tiName + STRINGS[63] + lexicon
                            .getText(STRINGS[33]), 
                            lexicon.getText(STRINGS[37]));
                          if (!sc) {
                            break unsupportedLog;
                          }
                        }
                        validator.getLogger().logAction(tiName + ' ' + lexicon
                          .getText(STRINGS[64]), 
                          lexicon.getText(STRINGS[37]));
                      }
                      validator.getLogger().logAction(
                        lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                        lexicon
                        .getText(STRINGS[37]));
                      devicePoint.setModifiedFlag(1);
                      if (!sc) {
                        break outputAssign;
                      }
                    }
                    // A terminal not fixed by spec still counts as fixed when either of its pins
                    // is a fixed analog-output pin of the present spec.
                    if (!isCurrentFixedIO) {
                      isCurrentFixedIO = 
                        !isAnalogOutputPinFree((IMOTerminal)component, 
                        ioModelInfo);
                    }
                    if (((isTargetFixedIO) && (isCurrentFixedIO)) || 
                      ((isCurrentFixedIO_IOType) && (isTargetFixedIO_IOType)))
                    {
                      String targetIO = 
                        ioModelInfo.getFixedTypeIO(addresses, 
                        STRINGS[62]);
                      String currentIO = modelObjOfSource.getOutputType(component);
                      if ((targetIO == null) || (targetIO.compareToIgnoreCase(currentIO) != 0))
                      {
                        // Relocation over the pins allocated to the source output type. A
                        // non-floating output takes the first free pin, a floating one the first
                        // two. Example: pins 5, 6 and 7 with 5 in use give 6 for a non-floating
                        // output and the pair 6, 7 for a floating one.
                        boolean movePhysicalIO = false;
                        boolean isFloating = 
                          defaultOutputType.compareToIgnoreCase(STRINGS[15]) == 0;
                        boolean requiredTarPins = false;
                        int porttoBeMoved = -1;
                        String[] allocatedPins = 
                          ioModelInfo.getFixedIOPins(
                          STRINGS[62], 
                          currentIO);
                        for (int k = 0; (sc && k == 0) || (k < allocatedPins.length); k++)
                        {
                          int fixedTerm = Integer.parseInt(allocatedPins[k]);
                          IOAddressDetails currentAddrs = 
                            BUtilityClass.getIOAddressDetails(new int[] { 
                            fixedTerm });
                          if (objTerminalAssignmentHandler
                            .isAddressAvailable(currentAddrs))
                          {
                            if (isFloating)
                            {
                              // a floating output needs two free pins
                              if (requiredTarPins)
                              {
                                movePhysicalIO = true;
                                unassignAddresses(addresses);
                                component
                                  .set(component
                                  .getProperty(STRINGS[50]), 
                                  BInteger.make(-1), trans);
                                component
                                  .set(component
                                  .getProperty(STRINGS[56]), 
                                  BInteger.make(-1), trans);
                                trans.commit();
                                addresses[0] = porttoBeMoved;
                                addresses[1] = fixedTerm;
                                isReassigned = false;
                                if (!sc) {
                                  break;
                                }
                              }
                              porttoBeMoved = fixedTerm;
                              
                              requiredTarPins = true;
                              if (!sc) {
                                continue;
                              }
                            }
                            movePhysicalIO = true;
                            unassignAddresses(addresses);
                            component
                              .set(component
                              .getProperty(STRINGS[50]), 
                              BInteger.make(-1), trans);
                            component
                              .set(component
                              .getProperty(STRINGS[56]), 
                              BInteger.make(-1), trans);
                            trans.commit();
                            addresses[0] = fixedTerm;
                            isReassigned = false;
                            if (!sc) {
                              break;
                            }
                          }
                        }
                        // When no fixed pin is free the output is released. A STRINGS[24] output
                        // of fixed type stays at -1, -1 and the kept-address path writes that; any
                        // other is marked for a fresh address.
                        if (!movePhysicalIO)
                        {
                          unassignAddresses(addresses);
                          component
                            .set(component
                            .getProperty(STRINGS[50]), 
                            BInteger.make(-1), trans);
                          component
                            .set(component
                            .getProperty(STRINGS[56]), 
                            BInteger.make(-1), trans);
                          trans.commit();
                          if ((ioTag != null) && 
                            (ioTag.equalsIgnoreCase(STRINGS[24])) && 
                            (isCurrentFixedIO_IOType))
                          {
                            addresses[0] = -1;
                            addresses[1] = -1;
                            isReassigned = false;
                            if (sc) {
                              isReassigned = true;
                            }
                          }
                          else
                          {
                            isReassigned = true;
                          }
                          validator.getLogger().logAction(
                            lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                            lexicon
                            .getText(STRINGS[34]));
                          
                          devicePoint.setModifiedFlag(1);
                        }
                      }
                      if (!sc) {
                        break outputAssign;
                      }
                    }
                    // Fixed in the present spec but not in the source one: both terminals are
                    // released and a new address is requested below.
                    if ((isCurrentFixedIO) && (!isTargetFixedIO))
                    {
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = true;
                      
                      validator.getLogger().logAction(
                        lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                        lexicon
                        .getText(STRINGS[41]));
                      devicePoint.setModifiedFlag(1);
                      if (!sc) {
                        break outputAssign;
                      }
                    }
                    // A terminal fixed in neither spec that canAssignTerminal rejects is released
                    // the same way.
                    if ((!isCurrentFixedIO) && (!isTargetFixedIO) && 
                      (!canAssignTerminal(component, modelObjOfTarget)))
                    {
                      unassignAddresses(addresses);
                      component
                        .set(component
                        .getProperty(STRINGS[50]), 
                        BInteger.make(-1), trans);
                      component
                        .set(component
                        .getProperty(STRINGS[56]), 
                        BInteger.make(-1), trans);
                      trans.commit();
                      isReassigned = true;
                      
                      validator.getLogger().logAction(
                        lexicon.getText(STRINGS[51])+ ' ' + tiName, 
                        lexicon
                        .getText(STRINGS[57]));
                      devicePoint.setModifiedFlag(1);
                    }
                  }
                }
                // Released outputs request a new address by default type. A floating output gets a
                // pair only if the handler reports floating addresses available, otherwise both
                // stay -1. A type matching none of the three keeps the current pair.
                if (isReassigned)
                {
                  newAddresses:
                  {
                    if (defaultOutputType
                      .compareToIgnoreCase(STRINGS[22]) == 0)
                    {
                      addresses = 
                        getAddressesForIO(BIOTypesEnum.ModulatingOutputAnalog);
                      if (!sc) {
                        break newAddresses;
                      }
                    }
                    if (defaultOutputType
                      .compareToIgnoreCase(STRINGS[12]) == 0)
                    {
                      addresses = 
                        getAddressesForIO(BIOTypesEnum.ModulatingOutputPwm);
                      if (!sc) {
                        break newAddresses;
                      }
                    }
                    if (defaultOutputType
                      .compareToIgnoreCase(STRINGS[15]) == 0)
                    {
                      if (objTerminalAssignmentHandler.checkAvailabilityOfAddresses(
                        BIOTypesEnum.ModulatingOutputFloating))
                      {
                        addresses = 
                          getAddressesForIO(BIOTypesEnum.ModulatingOutputFloating);
                        if (sc)
                        {
                          addresses[1] = -1;
                          addresses[0] = -1;
                        }
                      }
                      else
                      {
                        addresses[1] = -1;
                        addresses[0] = -1;
                      }
                    }
                  }
                  component
                    .set(component
                    .getProperty(STRINGS[50]), 
                    BInteger.make(addresses[0]), trans);
                  component
                    .set(component
                    .getProperty(STRINGS[56]), 
                    BInteger.make(addresses[1]), trans);
                  if (!sc) {
                    break byKind;
                  }
                }
                // Kept outputs reserve their pair by type. Both properties are then reset to -1
                // and committed, then set back to the pair for the commit that ends this
                // component.
                keptAddresses:
                {
                  if (defaultOutputType
                    .compareToIgnoreCase(STRINGS[22]) == 0)
                  {
                    setAddresses(BIOTypesEnum.ModulatingOutputAnalog, addresses);
                    if (!sc) {
                      break keptAddresses;
                    }
                  }
                  if (defaultOutputType
                    .compareToIgnoreCase(STRINGS[12]) == 0)
                  {
                    setAddresses(BIOTypesEnum.ModulatingOutputPwm, addresses);
                    if (!sc) {
                      break keptAddresses;
                    }
                  }
                  if (defaultOutputType
                    .compareToIgnoreCase(STRINGS[15]) == 0)
                  {
                    setAddresses(BIOTypesEnum.ModulatingOutputFloating, addresses);
                  }
                }
                component
                  .set(component
                  .getProperty(STRINGS[50]), 
                  BInteger.make(-1), trans);
                component
                  .set(component
                  .getProperty(STRINGS[56]), 
                  BInteger.make(-1), trans);
                
                trans.commit();
                component
                  .set(component
                  .getProperty(STRINGS[50]), 
                  BInteger.make(addresses[0]), trans);
                component
                  .set(component
                  .getProperty(STRINGS[56]), 
                  BInteger.make(addresses[1]), trans);
              }
            }
            // Commits whatever this component's handling left pending in the transaction.
            trans.commit();
          }
        }
      }
    }
    catch (Exception e)
    {
      // Pass-one failures are traced only; processing continues with pass two.
      BUtilityClass.LOG.trace(STRINGS[43], e);
    }
    // Pass two: terminals still at -1 get addresses by kind, and assigned ones are checked against
    // the Sylk devices present.
    try
    {
      for (int i = 0; (sc && i == 0) || (i < IOComponents.length); i++)
      {
        BIOTerminal component = (BIOTerminal)IOComponents[i];
        
        String tiName = IOComponents[i].getName();
        addresses[0] = component.getTerminal1();
        unassigned:
        {
          if (-1 == addresses[0])
          {
            assignByKind:
            {
              if (IOComponents[i] instanceof IMITerminal)
              {
                // When the spec name differs, fixed Sylk inputs stay unassigned and skip the Sylk
                // device check too.
                if ((isTargetIORevPlusBase) && 
                  (SylkUtility.isFixedSylkInput(((IMITerminal)IOComponents[i])
                  .getSensorName()))) {
                  break unassigned;
                }
                fixedInput:
                {
                  // Fixed-type inputs let the handler pick their fixed pin, others take the next
                  // modulating-input address.
                  if (ioModelInfo
                    .isFixedIoType((BIOTerminal)IOComponents[i]))
                  {
                    addresses = objTerminalAssignmentHandler
                      .findFixedPinAndAssign((BIOTerminal)IOComponents[i], trans);
                    if (!sc) {
                      break fixedInput;
                    }
                  }
                  if (!ioModelInfo.isFixedIoType((BIOTerminal)IOComponents[i]))
                  {
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.ModulatingInput);
                  }
                }
                if (!sc) {
                  break assignByKind;
                }
              }
              // A binary input of fixed type receives no new address here.
              if ((IOComponents[i] instanceof IBITerminal))
              {
                if (!ioModelInfo.isFixedIoType((BIOTerminal)IOComponents[i]))
                {
                  addresses = getAddressesForIO(BIOTypesEnum.BinaryInput);
                }
                if (!sc) {
                  break assignByKind;
                }
              }
              if ((IOComponents[i] instanceof IBOTerminal))
              {
                addresses = getAddressesForIO(BIOTypesEnum.BinaryOutput);
                if (!sc) {
                  break assignByKind;
                }
              }
              if ((IOComponents[i] instanceof IMOTerminal))
              {
                if ((isTargetIORevPlusBase) && 
                  (SylkUtility.isFixedSylkOutput(((IMOTerminal)component)
                  .getOutputType()))) {
                  break unassigned;
                }
                String type = 
                  modelObjOfTarget.getDefaultOutputType((BIOTerminal)IOComponents[i]);
                // Fixed-type outputs search the pins the present spec allocates to the source
                // output type, skipping busy ones; a floating output takes the first two free
                // pins, others the first. If none is free, the pair stays as it was.
                if (ioModelInfo.isFixedIoType((BIOTerminal)IOComponents[i]))
                {
                  boolean IsFixedDO = false;
                  if (type.compareToIgnoreCase(STRINGS[15]) == 0) {
                    IsFixedDO = true;
                  }
                  boolean pinFound = false;
                  int movePin = -1;
                  String constantType = 
                    modelObjOfSource.getOutputType(component);
                  String[] availableDOPins = 
                    ioModelInfo.getFixedIOPins(
                    STRINGS[62], 
                    constantType);
                  for (int j = 0; (sc && j == 0) || (j < availableDOPins.length); j++)
                  {
                    int availableDOPin = Integer.parseInt(availableDOPins[j]);
                    IOAddressDetails addressesDets = 
                      BUtilityClass.getIOAddressDetails(new int[] { 
                      availableDOPin });
                    if (!objTerminalAssignmentHandler
                      .isAddressAvailable(addressesDets)) {
                      continue;
                    }
                    if (IsFixedDO)
                    {
                      // a floating output takes the first two free pins
                      if (pinFound)
                      {
                        objTerminalAssignmentHandler
                          .unassignAddresses(BUtilityClass.getIOAddressDetails(addresses));
                        component
                          .set(component
                          .getProperty(STRINGS[50]), 
                          BInteger.make(-1), trans);
                        component
                          .set(component
                          .getProperty(STRINGS[56]), 
                          BInteger.make(-1), trans);
                        trans.commit();
                        addresses[0] = movePin;
                        addresses[1] = availableDOPin;
                        if (!sc) {
                          break;
                        }
                      }
                      movePin = availableDOPin;
                      pinFound = true;
                      if (!sc) {
                        continue;
                      }
                    }
                    objTerminalAssignmentHandler
                      .unassignAddresses(BUtilityClass.getIOAddressDetails(addresses));
                    component
                      .set(component
                      .getProperty(STRINGS[50]), 
                      BInteger.make(-1), trans);
                    component
                      .set(component
                      .getProperty(STRINGS[56]), 
                      BInteger.make(-1), trans);
                    trans.commit();
                    addresses[0] = availableDOPin;
                    if (!sc) {
                      break;
                    }
                  }
                  component
                    .set(component
                    .getProperty(STRINGS[50]), 
                    BInteger.make(addresses[0]), trans);
                  component
                    .set(component
                    .getProperty(STRINGS[56]), 
                    BInteger.make(addresses[1]), trans);
                  if (!sc) {
                    break assignByKind;
                  }
                }
                // Outputs that are not of fixed type take the next address for their default type
                // in the present model.
                outputType:
                {
                  if (type
                    .compareToIgnoreCase(STRINGS[22]) == 0)
                  {
                    addresses = getAddressesForIO(BIOTypesEnum.ModulatingOutputAnalog);
                    if (!sc) {
                      break outputType;
                    }
                  }
                  if (type
                    .compareToIgnoreCase(STRINGS[12]) == 0)
                  {
                    // PWM outputs on relay models get no address.
                    if (!BUtilityClass.isSpyderRelayModel(devicePoint
                      .getControllerModel())) {
                      addresses = getAddressesForIO(BIOTypesEnum.ModulatingOutputPwm);
                    }
                    if (!sc) {
                      break outputType;
                    }
                  }
                  if (type.compareToIgnoreCase(STRINGS[15]) == 0) {
                    addresses = 
                      getAddressesForIO(BIOTypesEnum.ModulatingOutputFloating);
                  }
                }
                IOComponents[i]
                  .set(IOComponents[i]
                  .getProperty(STRINGS[56]), 
                  BInteger.make(addresses[1]), trans);
              }
            }
            // Terminal 1 is written for every kind; a real address logs an assignment entry and
            // marks the device modified.
            IOComponents[i].set(
              IOComponents[i]
              .getProperty(STRINGS[50]), 
              BInteger.make(addresses[0]), trans);
            if (-1 != 
              addresses[0])
            {
              validator.getLogger().logAction(
                lexicon.getText(STRINGS[45])+ ' ' + tiName, 
                
                tiName + ' ' + 
                lexicon
                .getText(STRINGS[47]));
              devicePoint.setModifiedFlag(1);
            }
            // Without controlFlag, a terminal handled here is committed and skips the Sylk device
            // check.
            if (!sc)
            {
              trans.commit();
              break unassigned;
            }
          }
          // Binary points, and modulating points that are fixed Sylk I/O, are looked up by their
          // Sylk address among the Sylk I/O devices of the TI folder.
          int tmpAddr = component.getSylkAddress();
          int[] sylkAddresses = { -1, -1 };
          if (tmpAddr != -1)
          {
            if (((!(component instanceof IMITerminal)) || 
              (SylkUtility.isFixedSylkInput(((IMITerminal)component).getSensorName()))) && 
              ((!(component instanceof IMOTerminal)) || 
              (SylkUtility.isFixedSylkOutput(((IMOTerminal)component).getOutputType()))))
            {
              BSylkTIFolder tiFolder = devicePoint.getSylkTIFolder();
              Class deviceClass = sylkIODeviceClass;
              if (deviceClass == null)
              {
                deviceClass = loadClass(STRINGS[21], false);
                sylkIODeviceClass = deviceClass;
              }
              BSylkIODevice[] devices = (BSylkIODevice[])tiFolder.getChildren(deviceClass);
              
              boolean assignAddress = false;
              for (int k = 0; (sc && k == 0) || (k < devices.length); k++) {
                if (tmpAddr == devices[k].getAddress())
                {
                  assignAddress = true;
                  if (!sc) {
                    break;
                  }
                }
              }
              if (!assignAddress)
              {
                // the Sylk device is gone, so the terminal is released
                component.set(component.getProperty(STRINGS[66]), BInteger.make(-1), trans);
                // Both terminals are released with the handler and cleared, and the Sylk advanced
                // properties return to defaults in the same transaction.
                sylkAddresses[0] = component.getTerminal1();
                if ((component instanceof IMOTerminal)) {
                  sylkAddresses[1] = ((IMOTerminal)component).getTerminal2();
                }
                unassignAddresses(sylkAddresses);
                component
                  .set(component
                  .getProperty(STRINGS[50]), 
                  BInteger.make(-1), trans);
                if ((component instanceof IMOTerminal))
                {
                  component
                    .set(component
                    .getProperty(STRINGS[56]), 
                    BInteger.make(-1), trans);
                }
                component.getSylkAdvancedProperties().setToDefaults(trans);
              }
              trans.commit();
            }
          }
          else
          {
            // Terminals without a Sylk address only need their pending writes committed.
            trans.commit();
          }
        }
      }
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(STRINGS[38], e);
    }
    // After both passes, the service refreshes point details, the TI folder is synced to the CP NI
    // folder, and facets are pushed to the I/O. This runs even when a pass stopped on an
    // exception.
    tiService.updatePointDetails();
    try
    {
      BSylkTIFolder sylkTIFolder = 
        devicePoint.getSylkTIFolder();
      sylkTIFolder.syncToCP_NIFolder();
    }
    catch (RuntimeException e)
    {
      // synchronization failures are ignored
    }
    tiService.updateSylkTIInfoFacetsToIO();
  }
  
  /**
   * Reserves an address set with the handler: integers become decimal strings in an
   * IOAddressDetails of address type 1. Example: 12 and -1 become "12" and "-1".
   */
  private final void setAddresses(BIOTypesEnum ioType, int[] intAddress)
  {
    boolean sc = BSpyderValidator.controlFlag;
    String[] strAddress = new String[intAddress.length];
    for (int i = 0; (sc && i == 0) || (i < strAddress.length); i++)
    {
      strAddress[i] = String.valueOf(intAddress[i]);
    }
    IOAddressDetails IOAddress = new IOAddressDetails();
    IOAddress.setAddrType(1);
    IOAddress.setStrAddress(strAddress);
    objTerminalAssignmentHandler.setAddresses(ioType, IOAddress);
  }
  
  /**
   * Fetches the macro's handler anew on each call and binds it to the macro with setContainer
   * before returning it. checkIOAvailability calls it repeatedly, rebinding each time.
   */
  private final BITerminalAssignmentHandler getTerminalAssignmentHandler2()
  {
    BITerminalAssignmentHandler terminalAssignmentHandler = macro.getResourceManagerObject()
      .getTerminalAssignmentHandler();
    terminalAssignmentHandler.setContainer(macro);
    return terminalAssignmentHandler;
  }
  
  /**
   * Asks the handler for the next addresses of the type and converts them to ints; the array
   * length follows the handler's reply. Example: "7" and "8" give 7 and 8; a non-numeric entry
   * throws NumberFormatException.
   */
  private final int[] getAddressesForIO(BIOTypesEnum IOType)
  {
    boolean sc = BSpyderValidator.controlFlag;
    IOAddressDetails ioAddressDet = objTerminalAssignmentHandler
      .getAndSetAddressesForIO(IOType);
    String[] strTerminal = ioAddressDet.getStrAddress();
    int[] intAddress = new int[strTerminal.length];
    for (int i = 0; (sc && i == 0) || (i < strTerminal.length); i++)
    {
      intAddress[i] = Integer.parseInt(strTerminal[i]);
    }
    return intAddress;
  }
  
  /**
   * Counterpart of setAddresses that frees the given terminals in the handler, with the same
   * string conversion and address type 1.
   */
  private final void unassignAddresses(int[] intAddress)
  {
    boolean sc = BSpyderValidator.controlFlag;
    String[] strAddress = new String[intAddress.length];
    for (int i = 0; (sc && i == 0) || (i < strAddress.length); i++)
    {
      strAddress[i] = String.valueOf(intAddress[i]);
    }
    IOAddressDetails IOAddress = new IOAddressDetails();
    IOAddress.setAddrType(1);
    IOAddress.setStrAddress(strAddress);
    objTerminalAssignmentHandler.unassignAddresses(IOAddress);
  }
  
  /**
   * Inputs are supported when their sensor name is among currentIOInfo's supported names of
   * category STRINGS[60]. Outputs are supported when their output-type number, resolved to a tag
   * in a range built from ioFileInfo's outputs, is in currentIOInfo's list for STRINGS[62].
   * reassignTerminals passes the present model's spec as currentIOInfo.
   */
  private final boolean isSupportedTerminal(BComponent component, IOModelInfo currentIOInfo, IOModelInfo ioFileInfo)
  {
    if ((component instanceof IMITerminal))
    {
      String sensorName = ((IMITerminal)component).getSensorName();
      Array supportedInputIOlist = new Array(
        currentIOInfo.getSupportedIONames(STRINGS[60], 
        currentIOInfo.getIOClassfications(STRINGS[60])));
      if (sensorName != null) {
        if (supportedInputIOlist.contains(sensorName)) {
          return true;
        }
      }
      if (!BSpyderValidator.controlFlag) {
        return false;
      }
    }
    if ((component instanceof IMOTerminal))
    {
      String[] ioClassfications = 
        ioFileInfo.getIOClassfications(STRINGS[62]);
      
      String[] supportedOutputIOs = 
        ioFileInfo.getSupportedIONames(STRINGS[62], ioClassfications);
      
      String outputType = 
        BIOComponent.objMOInfo
        .getModulatingOutputEnumRange(supportedOutputIOs)
        .getTag(((IMOTerminal)component).getOutputType());
      
      Array supportedOutputIOlist = new Array(
        currentIOInfo.getSupportedIONames(STRINGS[62], 
        currentIOInfo.getIOClassfications(STRINGS[62])));
      
      if (outputType != null) {
        if (supportedOutputIOlist.contains(outputType)) {
          return true;
        }
      }
    }
    // Binary terminals, null names and tags missing from the lists all end here with false.
    return false;
  }
  
  /**
   * Collects each invalid I/O point of the application into a typed array and logs it by category.
   * Network points are logged with error 139 and bit 0x4. Hardware points are judged by whether
   * they map to network objects and whether slot STRINGS[75] is missing or equals STRINGS[68].
   * Other point types are returned without a log entry.
   */
  public BIOPointInterface[] listInvalidPoints(BIApplication applicationObj)
  {
    boolean sc = BSpyderValidator.controlFlag;
    Class pointClass = ioPointInterfaceClass;
    if (pointClass == null)
    {
      pointClass = loadClass(STRINGS[70], false);
      ioPointInterfaceClass = pointClass;
    }
    Array ioPointInterfaceList = new Array(pointClass);
    BComponent[] allPointObjects = applicationObj.getListOfPoints();
    for (int j = 0; (sc && j == 0) || (j < allPointObjects.length); j++)
    {
      BComponent componentObj = allPointObjects[j];
      if ((componentObj instanceof BIOPointInterface))
      {
        BIOPointInterface pointObject = 
          (BIOPointInterface)componentObj;
        if (pointObject.isPointInvalid())
        {
          ioPointInterfaceList.add(pointObject);
          if ((pointObject
            .getInternalTypeOfObject() == 
            BXL10NextGenPointType.xl10_nvi) || 
            (pointObject
            .getInternalTypeOfObject() == 
            BXL10NextGenPointType.xl10_nci) || 
            
            (pointObject
            .getInternalTypeOfObject() == 
            BXL10NextGenPointType.xl10_nvo))
          {
            validator.getLogger()
              .logInvalidPoint(allPointObjects[j].getName() + ' ' + 
              lexicon.getText(STRINGS[77]), 
              
              allPointObjects[j].getSlotPathOrd().toString());
            validator.getLogger().logError(lexicon
              .getText(STRINGS[74]), 
              lexicon.getText(STRINGS[76]), 139);
            validator
              .setValidationError(
              validator.getValidationError() | 0x4);
            if (!sc) {
              continue;
            }
          }
          if ((pointObject
            .getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai) || 
            
            (pointObject
            .getInternalTypeOfObject() == 
            BXL10NextGenPointType.xl10_ao) || 
            
            (pointObject
            .getInternalTypeOfObject() == 
            BXL10NextGenPointType.xl10_di) || 
            
            (pointObject
            .getInternalTypeOfObject() == 
            BXL10NextGenPointType.xl10_do))
          {
            boolean isNWPointNotMapped = false;
            // Parent macro of this point, shadowing the field, supplies the network interface
            // managers.
            BIMacro macro = BUtilityClass.getParentMacro((BComponent)pointObject);
            BINIManager[] NIManagers = macro.getApplicationManager().getNIManagers(macro);
            // A point counts as unmapped as soon as one manager reports it unmapped; with no
            // managers it counts as mapped.
            for (int k = 0; (sc && k == 0) || (k < NIManagers.length); k++)
            {
              boolean result = 
                NIManagers[k]
                .areIOPointsMappedToNetworkObjects(pointObject);
              if (!result)
              {
                isNWPointNotMapped = true;
              }
            }
            // A missing STRINGS[75] slot counts the same as one whose text equals STRINGS[68],
            // ignoring case.
            boolean isNMCReplaced = false;
            BComponent componentObj1 = (BComponent)pointObject;
            if ((componentObj1.get(STRINGS[75]) == null) || 
              (componentObj1.get(STRINGS[75]).toString()
              .equalsIgnoreCase(STRINGS[68])))
            {
              isNMCReplaced = true;
            }
            // Holds the validate-for-warnings setting: when true, the warning entries below are
            // written, and outside a station it stays true.
            boolean skipWarning = true;
            if (Sys.getStation() != null)
            {
              BSpyderConfigurationService svc = BSpyderConfigurationService.getInstance(
                ((BComponent)applicationObj.getSpyder()).getComponentSpace());
              skipWarning = svc.getValidateForWarnings();
            }
            // Replaced and mapped gives one hardware entry and a warning. Replaced and unmapped
            // gives two hardware entries and a warning. Not replaced and unmapped gives an invalid
            // entry and error 14. Not replaced and mapped logs nothing. Only the warnings depend
            // on the setting.
            report:
            {
              if ((isNMCReplaced) && 
                (isNWPointNotMapped == false))
              {
                if (skipWarning)
                {
                  validator.getLogger().logInvalidHWPoint(allPointObjects[j]
                    .getName() + ' ' + 
                    lexicon.getText(STRINGS[72]), 
                    
                    allPointObjects[j].getSlotPathOrd().toString());
                  
                  validator.getLogger().logWarning(
                    lexicon.getText(STRINGS[71]), 
                    
                    lexicon.getText(STRINGS[73]), 
                    14);
                }
                if (!sc) {
                  break report;
                }
              }
              if ((isNMCReplaced) && 
                (isNWPointNotMapped == true))
              {
                if (skipWarning)
                {
                  validator.getLogger().logInvalidHWPoint(allPointObjects[j]
                    .getName() + ' ' + 
                    lexicon.getText(STRINGS[72]), 
                    
                    allPointObjects[j].getSlotPathOrd().toString());
                  
                  validator.getLogger().logInvalidHWPoint(allPointObjects[j]
                    .getName() + ' ' + 
                    lexicon.getText(STRINGS[69]), 
                    
                    allPointObjects[j].getSlotPathOrd().toString());
                  
                  validator.getLogger().logWarning(
                    lexicon.getText(STRINGS[71]), 
                    
                    lexicon.getText(STRINGS[73]), 
                    14);
                }
                if (!sc) {
                  break report;
                }
              }
              if ((!isNMCReplaced) && 
                (isNWPointNotMapped == true))
              {
                validator.getLogger().logInvalidPoint(allPointObjects[j]
                  .getName() + ' ' + 
                  lexicon.getText(STRINGS[69]), 
                  
                  allPointObjects[j].getSlotPathOrd().toString());
                
                validator.getLogger().logError(
                  lexicon.getText(STRINGS[71]), 
                  
                  lexicon.getText(STRINGS[73]), 
                  14);
              }
            }
          }
        }
      }
    }
    // trim returns the collected points as an array of the loaded element class, which the cast
    // narrows to BIOPointInterface[].
    return (BIOPointInterface[])ioPointInterfaceList.trim();
  }
  
  /**
   * Decides from the kind of address at terminal 1, and for outputs also terminal 2, whether the
   * point's kind fits there. Inputs fit an analog-input address, and binary inputs also a
   * digital-input one. Analog modulating outputs and binary outputs fit an analog-output address.
   * Floating, PWM and binary outputs are rejected on any other non-digital-output address.
   */
  private final boolean canAssignTerminal(BIOTerminal component, IIOInfoInterface modelObjectInfo)
  {
    boolean sc = BSpyderValidator.controlFlag;
    boolean isAnalog = false;
    boolean isFlactuatingDOput = false;
    boolean isPWM = false;
    int[] addresses = new int[2];
    addresses[0] = -1;
    addresses[1] = -1;
    boolean isInput = false;
    if (((component instanceof IMITerminal)) || ((component instanceof IBITerminal)))
    {
      isInput = true;
    }
    boolean isHW = component instanceof IBITerminal;
    if ((component instanceof IMOTerminal))
    {
      String type = 
        modelObjectInfo.getDefaultOutputType(component);
      if (type.compareToIgnoreCase(STRINGS[22]) == 0)
      {
        isAnalog = true;
      }
      if (type.compareToIgnoreCase(STRINGS[12]) == 0) {
        isPWM = true;
      }
      if (type.compareToIgnoreCase(STRINGS[15]) == 0) {
        isFlactuatingDOput = true;
      }
    }
    if ((component instanceof IBOTerminal))
    {
      isAnalog = true;
    }
    boolean isDigital = false;
    if ((isFlactuatingDOput) || (isPWM) || ((component instanceof IBOTerminal)))
    {
      isDigital = true;
    }
    addresses[0] = component.getTerminal1();
    if ((component instanceof IMOTerminal))
    {
      addresses[1] = ((IMOTerminal)component).getTerminal2();
    }
    // Example: a floating output on digital-output pins 9 and 10 gets no verdict at terminal 1 and
    // returns true at terminal 2, while terminal 2 at -1 ends false. An analog modulating output
    // on an analog-input address ends false.
    if (-1 != addresses[0])
    {
      IOAddressDetails addressDetails = BUtilityClass.getIOAddressDetails(new int[] {
        addresses[0] });
      if ((objTerminalAssignmentHandler.isAnalogInputAddress(addressDetails)) && (isInput)) {
        return true;
      }
      if ((objTerminalAssignmentHandler.isDigitalInputAddress(addressDetails)) && (isHW)) {
        return true;
      }
      if ((objTerminalAssignmentHandler.isAnalogOutputAddress(addressDetails)) && (isAnalog)) {
        return true;
      }
      if ((!objTerminalAssignmentHandler.isDigitalOutputAddress(addressDetails)) && (isDigital)) {
        return false;
      }
      if ((!objTerminalAssignmentHandler.isDigitalOutputAddress(addressDetails)) && (isDigital)) {
        return false;
      }
      // PWM fits a digital-output terminal 1, while a floating output needs its terminal 2 to be a
      // digital-output address.
      if ((objTerminalAssignmentHandler.isDigitalOutputAddress(addressDetails)) && (isPWM)) {
        return true;
      }
    }
    if (-1 != addresses[1])
    {
      IOAddressDetails addressDetails = BUtilityClass.getIOAddressDetails(new int[] {
        addresses[1] });
      if ((objTerminalAssignmentHandler.isDigitalOutputAddress(addressDetails)) && (isDigital)) {
        return true;
      }
      if (!sc) {
        return false;
      }
    }
    // A binary output whose terminal 1 is a digital-output address, or is unassigned, is accepted
    // here.
    if ((component instanceof IBOTerminal)) 
    {
      return true;
    }
    return false;
  }
  
  /**
   * True when pin, as decimal text, is among the pins the spec allocates to any fixed name of
   * category STRINGS[60]. Example: pin 3 matches if any fixed input lists "3".
   */
  public boolean isFixedAnalogInputPin(int pin, IOModelInfo modelObjInfo)
  {
    boolean sc = BSpyderValidator.controlFlag;
    String[] FixedInputs = 
      modelObjInfo.getFixedIONames(STRINGS[60]);
    // Element class for the Array, loaded once through loadClass and cached in stringClass.
    Class elementClass = stringClass;
    if (elementClass == null)
    {
      elementClass = loadClass(STRINGS[80], false);
      stringClass = elementClass;
    }
    Array FixedAnalogInputPin = new Array(elementClass);
    for (int i = 0; (sc && i == 0) || (i < FixedInputs.length); i++)
    {
      FixedAnalogInputPin
        .addAll(
        modelObjInfo.getFixedIOPins(
        STRINGS[60], 
        FixedInputs[i]));
    }
    if (FixedAnalogInputPin.contains(Integer.toString(pin))) {
      return true;
    }
    return false;
  }
  
  /**
   * True only when neither terminal is a fixed analog-output pin of the spec; reassignTerminals
   * negates it to treat such outputs as fixed.
   */
  private final boolean isAnalogOutputPinFree(IMOTerminal component, IOModelInfo modelObjInfo)
  {
    boolean result = false;
    if ((!objTerminalAssignmentHandler
      .isFixedAnalogOutputPin(((BIOTerminal)component).getTerminal1(), modelObjInfo)) && 
      
      (!objTerminalAssignmentHandler
      .isFixedAnalogOutputPin(component.getTerminal2(), modelObjInfo))) {
      result = true;
    }
    return result;
  }
  
  /**
   * Compares the application's current spec (old) with the spec of modelName (new) for each I/O
   * point. It returns false as soon as a point that becomes fixed, or whose fixed IO changes,
   * finds no free address of its kind in the handler. Any exception also gives false; otherwise
   * the result is true.
   */
  private final boolean checkIOAvailability(BIApplication application)
  {
    boolean sc = BSpyderValidator.controlFlag;
    IOModelInfo oldIoModelInfo = SpyderIOModels.getIOModelSpecInfo(application.getModelInfo()
      .getModelSpecificIOXmlName());
    IOModelInfo newIoModelInfo = SpyderIOModels.getIOModelSpecInfo(application.getModelInfo(modelName)
      .getModelSpecificIOXmlName());
    try
    {
      BComponent[] components = application.getListOfInputsAndOutputs();
      int[] modPins = new int[2];
      modPins[0] = -1;
      modPins[1] = -1;
      for (int i = 0; (sc && i == 0) || (i < components.length); i++)
      {
        BIOComponent component = (BIOComponent)components[i];
        boolean isFPinsChanged = false;
        modPins[0] = component.getTerminal1();
        modPins[1] = -1;
        boolean isFIO;
        boolean isFIO2;
        fixedCheck:
        {
          if ((component instanceof BBinaryInput))
          {
            isFIO = isFixedAnalogInputPin(modPins[0], oldIoModelInfo);
            isFIO2 = isFixedAnalogInputPin(modPins[0], newIoModelInfo);
            if (!sc) {
              break fixedCheck;
            }
          }
          if ((component instanceof BBinaryOutput))
          {
            isFIO = 
              getTerminalAssignmentHandler2()
              .isFixedAnalogOutputPin(modPins[0], oldIoModelInfo);
            isFIO2 = 
              getTerminalAssignmentHandler2()
              .isFixedAnalogOutputPin(modPins[0], newIoModelInfo);
            if (!sc) {
              break fixedCheck;
            }
          }
          // A modulating input counts as fixed only if the spec fixes it and the wiring's pin
          // details report mapped type 1. Unassigned or Sylk-bound inputs keep 0 and never count,
          // unless controlFlag falls back to the spec alone. For the new model, the position must
          // also be below its count of configurable analog inputs.
          if ((component instanceof BModulatingInput))
          {
            int terminalType = 0;
            short mappedType = 0;
            int terminalType2 = 1;
            if (modPins[0] != -1)
            {
              IOAddressDetails addressDetails = 
                BUtilityClass.getIOAddressDetails(new int[] { 
                modPins[0] });
              // getOrderOfIO gives the address's position among its kind; the pin query uses kind
              // 1, or 3 for a digital-input address.
              terminalType = getTerminalAssignmentHandler2().getOrderOfIO(addressDetails);
              terminalType2 = 1;
              if (getTerminalAssignmentHandler2()
                .isDigitalInputAddress(addressDetails)) {
                terminalType2 = 3;
              }
              if (-1 == component.getSylkAddress()) {
                mappedType = application.getModelInfo()
                  .getWiring().getPinDetails((short)terminalType2, terminalType, (short)3);
              }
            }
            isFIO = false;
            if ((oldIoModelInfo.isFixedIO(component)) && (mappedType == 1)) {
              isFIO = true;
            }
            short mappedType2 = 0;
            if ((modPins[0] != -1) && (terminalType < 
              application.getModelInfo(modelName)
              .getWiring().getMaxConfigurableAIs()) && (-1 == component.getSylkAddress()))
            {
              mappedType2 = application
                .getModelInfo(modelName)
                .getWiring().getPinDetails((short)terminalType2, terminalType, (short)3);
            }
            isFIO2 = false;
            if ((newIoModelInfo.isFixedIO(component)) && (mappedType2 == 1)) {
              isFIO2 = true;
            }
            if (sc)
            {
              isFIO = oldIoModelInfo.isFixedIO(component);
              isFIO2 = newIoModelInfo.isFixedIO(component);
            }
          }
          else
          {
            // Kinds other than modulating inputs, modulating outputs included, rely on each spec's
            // isFixedIO alone.
            isFIO = oldIoModelInfo.isFixedIO(component);
            isFIO2 = newIoModelInfo.isFixedIO(component);
          }
        }
        changeCheck:
        {
          // Becoming fixed counts as a change. Staying fixed counts only when the new spec's fixed
          // IO at the same pins differs from the sensor name or the old output type.
          if ((!isFIO) && (isFIO2))
          {
            isFPinsChanged = true;
            if (!sc) {
              break changeCheck;
            }
          }
          if ((isFIO) && (isFIO2))
          {
            if ((component instanceof BModulatingInput))
            {
              String ioName2 = newIoModelInfo.getFixedTypeIO(
                modPins, 
                STRINGS[60]);
              if ((ioName2 == null) || 
                (ioName2.compareToIgnoreCase(((BModulatingInput)component)
                .getSensorName()) != 0)) {
                isFPinsChanged = true;
              }
              if (!sc) {
                break changeCheck;
              }
            }
            if ((component instanceof BModulatingOutput))
            {
              modPins[1] = ((BModulatingOutput)component).getTerminal2();
              String ioName2 = newIoModelInfo.getFixedTypeIO(
                modPins, 
                STRINGS[62]);
              if ((ioName2 == null) || 
                (ioName2.compareToIgnoreCase(((BModulatingOutput)component)
                .getOutputType(oldIoModelInfo)) != 0)) {
                isFPinsChanged = true;
              }
            }
          }
        }
        availability:
        {
          // A changed input needs a free modulating-input address, a floating output a free
          // floating pair, and binary points a free address of their kind; other modulating
          // outputs are not checked.
          if (isFPinsChanged)
          {
            if ((component instanceof BModulatingInput) && 
              (!getTerminalAssignmentHandler2().checkAvailabilityOfAddresses(BIOTypesEnum.ModulatingInput)))
            {
              return false;
            }
            if ((component instanceof BModulatingOutput) && 
              (((BModulatingOutput)component)
              .getDefaultOutputType(oldIoModelInfo).compareToIgnoreCase(STRINGS[15]) == 0) && 
              (!getTerminalAssignmentHandler2()
              .checkAvailabilityOfAddresses(
              BIOTypesEnum.ModulatingOutputFloating)))
            {
              return false;
            }
            if ((component instanceof BBinaryInput))
            {
              if (!getTerminalAssignmentHandler2()
                .checkAvailabilityOfAddresses(BIOTypesEnum.BinaryInput)) {
                return false;
              }
              if (!sc) {
                break availability;
              }
            }
            if ((component instanceof BBinaryOutput) && 
              (!getTerminalAssignmentHandler2().checkAvailabilityOfAddresses(BIOTypesEnum.BinaryOutput)))
            {
              return false;
            }
          }
        }
      }
      return true;
    }
    catch (Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(STRINGS[19], e);
      return false;
    }
  }
  
  /**
   * Counts analog-output and digital-output points under the macro; example: 3 of one and 5 of the
   * other give 8.
   */
  public int getNumberOfPhysicalOutputs()
  {
    BComponent[] aoComps = 
      BUtilityClass.getOutputs((BComponent)macro, BXL10NextGenPointType.xl10_ao);
    
    BComponent[] doComps = 
      BUtilityClass.getOutputs((BComponent)macro, BXL10NextGenPointType.xl10_do);
    
    int totalCount = aoComps.length + doComps.length;
    return totalCount;
  }
  
  /**
   * Releases the current addresses so the caller can place the component on a fixed pin. Example:
   * a first pin of -1 releases, sets Fixed and returns false. A first pin of 4 releases and
   * returns true without writing 4. An empty list changes nothing and returns true.
   */
  private final boolean assignFixedPins(String[] allocatedPins, BIOTerminal component, int[] physicalAddress, Transaction trans)
    throws Exception
  {
    // only the first allocated pin is examined
    if (allocatedPins.length > 0)
    {
      int fixedPin = Integer.parseInt(allocatedPins[0]);
      if (fixedPin == -1)
      {
        unassignAddresses(physicalAddress);
        component
          .set(component
          .getProperty(STRINGS[50]), 
          BInteger.make(-1), trans);
        component.set(component
          .getProperty(STRINGS[52]), 
          BIOClassficationEnum.Fixed, trans);
        trans.commit();
        return false;
      }
      unassignAddresses(physicalAddress);
      component
        .set(component
        .getProperty(STRINGS[50]), 
        BInteger.make(-1), trans);
      trans.commit();
      return true;
    }
    return true;
  }
  
  /**
   * Resolves a class by name; when b is false it returns the component type, which
   * Class.getComponentType gives only for array classes and is null otherwise. A missing class
   * turns into NoClassDefFoundError with the original message.
   */
  static Class loadClass(String s, boolean b)
  {
    try
    {
      Class c = Class.forName(s);
      if (!b) {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException x)
    {
      String msg = x.getMessage();throw new NoClassDefFoundError(msg);
    }
  }
  
  /**
   * Resets the spec and sets a default lexicon; both constructors call it before anything else.
   */
  private final void initialize() {
    ioModelInfo = null;
    lexicon = BUtilityClass.lx;
  }
  
  /**
   * Constructor for validating a macro. It sets no terminal assignment handler, so
   * reassignTerminals and canAssignTerminal need the device constructor or a later assignment of
   * objTerminalAssignmentHandler.
   */
  public BIOValidator(IValidator validator, BIMacro macro, String modelInfo)
  {
    initialize();
    this.validator = validator;
    this.macro = macro;
    setDataMembers(modelInfo);
    unitsValidator = ((BUnitsValidator)((BComponent)validator).get(STRINGS[6]));
  }
  
  /**
   * Constructor for a device: the macro is the device's child STRINGS[81], and the handler comes
   * from the device. A supplied units validator is kept unless controlFlag is set; in that case,
   * or when none is supplied, the validator's STRINGS[6] child is used.
   */
  public BIOValidator(IValidator devicevalidator, ISpyderDevice devicePoint, String modelInfo, BUnitsValidator sourceUnitsValidator)
  {
    initialize();
    validator = devicevalidator;
    macro = ((BIMacro)((BComponent)devicePoint).get(STRINGS[81]));
    setDataMembers(modelInfo);
    objTerminalAssignmentHandler = devicePoint.getTerminalAssignmentHandler();
    if (sourceUnitsValidator != null)
    {
      unitsValidator = sourceUnitsValidator;
      if (!BSpyderValidator.controlFlag) {
        return;
      }
    }
    unitsValidator = ((BUnitsValidator)((BComponent)devicevalidator).get(STRINGS[6]));
  }
  
  /**
   * Arrays of two or more characters are returned unchanged. A single character is XORed in place
   * with a fixed value before being returned.
   */
  private static char[] toKeyedChars(String text)
  {
    char[] chars = text.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 0x79;
    return chars;
  }
  
  /**
   * XORs each character in place with one of five keys chosen by position, then returns the
   * interned result, so equal entries share one String instance. The first character is
   * transformed before the end test, so a one-character array is still processed.
   */
  private static String decode(char[] chars)
  {
    int length = chars.length;
    int index = 0;
    boolean checkEnd = length > 1;
    while (true)
    {
      if (checkEnd && length <= index) {
        return new String(chars).intern();
      }
      int key;
      // Positions 0, 5, 10 and so on share the first key; positions 1, 6, 11 share the second; and
      // so on around the five cases.
      switch (index % 5)
      {
      case 0:
        key = 47;
        break;
      case 1:
        key = 67;
        break;
      case 2:
        key = 88;
        break;
      case 3:
        key = 13;
        break;
      default:
        key = 121;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
      checkEnd = true;
    }
  }
}
