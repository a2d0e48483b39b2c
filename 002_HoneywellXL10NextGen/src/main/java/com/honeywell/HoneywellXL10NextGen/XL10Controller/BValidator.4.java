package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BPointManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.Set;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * Validates an application's inputs, outputs, network variables and units
 * against the selected controller model.
 */

public class BValidator extends BComponent implements IValidator
{
  public static final Action validateModulatingInput;
  public static final Action validateModulatingOutput;

  /*****************
   * Instance Data *
   *****************/
  String modelName;
  String applicationType;
  BIMacro macro;
  String modelName2;
  public BXL10NextGenParser objModelParser;
  public BXL10NextGenParser objSelectedParser;
  Set validatedNames;
  int actualFlashUsage;
  BIResourceManager resourceManager;
  BUnitsValidator unitsValidator;
  Lexicon lexicon;


  /**
   * Checks the analog and digital input/output usage against the limits of the
   * selected model, looks for corrupted points and validates the units of the
   * modulating inputs and outputs.
   *
   * @return result of the validation
   */
  public boolean validateInputsAndOutputs(final String model)
  {
    boolean result = true;

    // The point-corruption check and the output-type lookup use the macro's own controller model.
    // The IO limits below use modelName2.
    String local_HW_Model = macro.getControllerModel();

    try
    {

      final int maxCI = objSelectedParser.getMaxConfigurableAIs(modelName2);
      final int maxDI = objSelectedParser.getMaxConfigurableDIs(modelName2);
      final int maxCO = objSelectedParser.getMaxConfigurableAOs(modelName2);
      final int maxDO = objSelectedParser.getMaxConfigurableDOs(modelName2);



      int numAI = resourceManager.getAnalogInputUsage();
      int numDI = resourceManager.getDigitalInputUsage();
      int numAO = resourceManager.getAnalogOutputUsage();
      int numDO = resourceManager.getDigitalOutputUsage();

      // Each IO kind is checked on its own, so every exceeded limit is logged, not only the first.
      if (numAI > maxCI)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[274]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxCI + " " + lexicon.getText(encodedStrings[163]) + "=" + numAI,
            lexicon.getText(encodedStrings[267]));
      }

      if (numDI > maxDI)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[269]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxDI + " " + lexicon.getText(encodedStrings[163]) + "=" + numDI,
            lexicon.getText(encodedStrings[270]));
      }

      if (numAO > maxCO)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[273]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxCO + " " + lexicon.getText(encodedStrings[163]) + "=" + numAO,
            lexicon.getText(encodedStrings[271]));
      }

      if (numDO > maxDO)
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[278]) +
            " " + lexicon.getText(encodedStrings[177]) + "=" + maxDO + " " + lexicon.getText(encodedStrings[163]) + "=" + numDO,
            lexicon.getText(encodedStrings[277]));
      }

      BComponent[] inputs = ((BIApplication)macro).getListOfInputsAndOutputs();
      BXL10NextGenParser objParserTemp = BXL10NextGenParser.getInstance();

      // Report every input or output whose point is corrupted.
      for(int i = 0; i < inputs.length; i++)
      {
        BComponent in =  inputs[i];
        if (BPointManager.isPointCorrupted(objParserTemp, local_HW_Model, (BIOPointInterface) in.getParent() ))
        {
          result = false;
          getLogger().logError(in.getParent().getName() + encodedStrings[272],encodedStrings[268]);
        }
      }

      // Validate the units of modulating inputs.
      BComponent[] modInputs =  ((BIApplication)macro).getModulatingInputs();
      // Pulse meter and counter inputs are skipped. The loop stops at the first units failure, so
      // at most one units error is logged for the inputs.
      for(int j = 0; j < modInputs.length; j++)
      {
        String sensorName = ((BModulatingInput) modInputs[j]).getSensorName();
        if (BUtilityClass.isPulseMeter(sensorName) == false)
        {
          if (BUtilityClass.isCounter(sensorName) == false)
          {
            // The parent is passed because the validate action looks up the modulating input as a
            // named child of that component.
            BBoolean b = validateModulatingInput((BComponent) modInputs[j].getParent());
            if (b.getBoolean() == false)
            {
              result = false;
              getLogger().logError(unitsValidator.getUnitsError(),unitsValidator.getUnitsErrorCorrection());
              break;
            }
          }
        }
      } // for (int j ...

      // Validate the units of modulating outputs of the matching output type.
      BComponent[] modOutputs =  ((BIApplication)macro).getModulatingOutputs();


      String nvRecordName = objModelParser.getModelUtilityClassName(local_HW_Model, encodedStrings[19]);
      ModelIOParser modelIOParser = new ModelIOParser(nvRecordName);
      // Only outputs whose default output type matches are unit-checked. As with the inputs, the
      // loop stops at the first failure.
      for(int j = 0; j < modOutputs.length; j++)
      {
        BModulatingOutput bmout = (BModulatingOutput) modOutputs[j];
        String outputType = bmout.getDefaultOutputType(modelIOParser);
        if (outputType.equalsIgnoreCase(encodedStrings[44]) != false)
        {
          // The output's unit details are added to the resource manager only for the length of its
          // check and removed straight after. Adding must come before validating so the check can
          // see them.
          resourceManager.addAnalogOutputUnitDetails(bmout);
          BBoolean b = validateModulatingOutput((BComponent) modOutputs[j].getParent());
          resourceManager.removeAnalogOutputUnitDetails( bmout);
          if (b.getBoolean() == false)
          {
            result = false;
            getLogger().logError(unitsValidator.getUnitsError(),unitsValidator.getUnitsErrorCorrection());
            break;
          }
        }
      } // for j

      // Runs even when earlier checks failed, so all findings are logged in one pass.
      if (!checkIOChangeFeasibility((BIApplication) macro))
      {
        result = false;
        getLogger().logError(lexicon.getText(encodedStrings[276]), lexicon.getText(encodedStrings[275]));
      }
    }
    catch(Exception e)
    {
      // Any exception fails the whole validation. Checks after the throwing point are not run, but
      // errors already logged stay.
      result = false;
      e.printStackTrace();
    }

    return result;
  }


  /**
   * Fixed NV code generation does the following
   * a) Checks for presence of Fixed NVs
   * b) For each Fixed NV created he checks for compatibility
   * b.1) either updates the category of the created Fixed NV
   * b.2) else reports error
   * @return result of the validation
   */
  private final boolean validateFixedNvs()
  {

    // Fixed NVs are created first when absent, so the NV list read below includes them.
    if (!areFixedNVsPresent((BIApplication)macro))
    {
      createFixedNVs((BIApplication)macro, modelName2);
    } // if logic


    boolean result = true;

    ((BIApplication)macro).getListOfNvs();
    String fixedNvSchemaFile = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[133]);
    String modelIOFileName = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[132]);

    BFixedNvGenerator fixedNvGenerator =
        new BFixedNvGenerator(fixedNvSchemaFile, resourceManager, modelIOFileName);
    BComponent[] nvs = ((BIApplication)macro).getListOfNvs();

    String[] fixedNVList = fixedNvGenerator.getFixedNVList();
    String[] mandatoryNVList = fixedNvGenerator.getMandatoryNvList();
    Array fixedNV = new Array(fixedNVList);
    Array mandatoryNV = new Array(mandatoryNVList);

    for(int k = 0; k < nvs.length; k++)
    {

      INetworkVariable nv = ((INetworkVariable)nvs[k]);
      String fixedNVCategory = nv.getNvCategory();

      String fixedNvName = nvs[k].getName();
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[289]).append(fixedNvName).toString());

      // Only NVs whose category matches are compared against the fixed and mandatory name lists.
      if (fixedNVCategory.compareToIgnoreCase(encodedStrings[227]) == 0)
      {
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[227]);


        if (fixedNV.contains(fixedNvName)) // found
        {
          if (isNvCompatibleWithFixed(nv, fixedNvGenerator) != false)
          {
            // A compatible NV takes on the category the generator gives for its name.
            nv.setNvCategory(fixedNvGenerator.getFixedNVCategory(fixedNvName)); // overwrites
          }
          else
          {
            getLogger().logError(fixedNvName + ' ' +
                lexicon.getText(encodedStrings[293]), lexicon.getText(encodedStrings[291]));
            result = false;
          }
        }

        // Name is reserved for a mandatory NV
        if (mandatoryNV.contains(fixedNvName)) // found
        {
          getLogger().logError(fixedNvName + ' ' +
              lexicon.getText(encodedStrings[290]), lexicon.getText(encodedStrings[291]));
          result = false;
        }
      }
    }

    /* Blocks directly under the macro must not use a fixed or mandatory NV name */
    BComponent[] safeList = macro.getListOfBlocksInLogic();
    for (int i = 0; i < safeList.length; i++)
    {
      if (safeList[i] instanceof BXL10NextGenNvi) continue;
      if (safeList[i] instanceof BXL10NextGenNci) continue;
      if (safeList[i] instanceof BXL10NextGenNvo) continue;
      if ((BComponent) safeList[i].getParent() != macro) continue;
      if (safeList[i] == null) continue;

      String blockName = safeList[i].getName();

      if (fixedNV.contains(blockName)) // found
      {
        getLogger().logError(blockName + ' ' +  lexicon.getText(encodedStrings[293]), lexicon.getText(encodedStrings[292]));
        result = false;
      }

      if (mandatoryNV.contains(blockName)) // found
      {
        getLogger().logError(blockName + ' ' +
            lexicon.getText(encodedStrings[290]), lexicon.getText(encodedStrings[292]));
        result = false;
      }

    } // for - safe list

    return result;
  }

  /**
   * Validates the units of the fields of a network variable.
   *
   * @return result of the validation
   */
  public BBoolean doValidateNetworkVariable(BComponent nv)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[367]);
    int flag = 1;
    BFacets noFacet = BFacets.DEFAULT;
    Object nci = null;

    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    final Property[] nvFieldList = new Property[1];

    if (nv != null)
    {
      INetworkVariable nvInput = (INetworkVariable) nv;
      final Property[] listOfFields = ((INetworkVariable) nvInput).getFields();
      for (int i = 0; i < listOfFields.length; i++)
      {
        // A field's default value is either an ord, resolved against this component's space, or
        // the IO point itself.
        final BValue pnv_field = listOfFields[i].getDefaultValue();

        final BIOPointInterface pnv;
        if(pnv_field instanceof BOrd)
        {
          try
          {
            BOrd ord = (BOrd)pnv_field;
            pnv = (BIOPointInterface)ord.resolve(findComponentSpace()).get();
          }
          catch (Exception e) { e.printStackTrace(); continue; }
        }
        else
        {
          if(pnv_field instanceof BIOPointInterface )
            pnv = (BIOPointInterface)pnv_field;
          else
          {
            // Any other value type fails the whole NV at once, and later fields are not checked.
            FunctionalBlockUIUtil.LOG.error(new StringBuffer(encodedStrings[251]).append(listOfFields[i].getName()).append(encodedStrings[252]).append(nv.getName()).toString());
            return BBoolean.FALSE;
          }
       }

        // Both facet variants of the point must be accepted. Bit 8 is ORed in so other validation
        // error bits are kept.
        final BFacets propFacet = pnv.getFacets(false);
        if (!unitsValidator.fillNetworkVariableFieldUnits(propFacet))
        {
          setValidationError(getValidationError() | 8);
          return BBoolean.FALSE;
        }

        final BFacets propFacet1 = pnv.getFacets(true);
        if (!unitsValidator.fillNetworkVariableFieldUnits(propFacet1))
        {
          setValidationError(getValidationError() | 8);
          return BBoolean.FALSE;
        }

      }
      return BBoolean.TRUE;
    }

    // A null NV passes.
    return BBoolean.TRUE;
  }


  public void doDeleteNetworkVariable(final BComponent nv)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[250]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    final Property[] nvFieldList = new Property[1];

    if (nv != null)
    {
      INetworkVariable nvInput = (INetworkVariable) nv;
      final Property[] listOfFields = ((INetworkVariable) nvInput).getFields();
      for (int i = 0; i < listOfFields.length; i++)
      {
        final BValue pnv_field = listOfFields[i].getDefaultValue();

        final BIOPointInterface pnv;
        if(pnv_field instanceof BOrd)
        {
          try
          {
            BOrd ord = (BOrd)pnv_field;
            pnv = (BIOPointInterface)ord.resolve(findComponentSpace()).get();
          }
          catch (Exception e) { e.printStackTrace(); continue; }
        }
        else
        {
          if(pnv_field instanceof BIOPointInterface )
            pnv = (BIOPointInterface)pnv_field;
         else
          {
            // Stops early without showing the stores. Fields handled before this one stay removed.
            FunctionalBlockUIUtil.LOG.error(new StringBuffer(encodedStrings[251]).append(listOfFields[i].getName()).append(encodedStrings[252]).append(nv.getName()).toString());
            return;
          }
       }

        final BFacets propFacet = pnv.getFacets(false);
        unitsValidator.removeNetworkVariableFieldUnits(propFacet);

        final BFacets propFacet1 = pnv.getFacets(true);
        unitsValidator.removeNetworkVariableFieldUnits(propFacet1);

      } // for (listOfFields ...
      unitsValidator.displayStores();
      return;
    } // if (nv != null)
  } // function

  /**
   * Function validates the units of a modulating input added by the user.
   * Pulse meter and counter inputs always pass.
   * @param n - Modulated Input that has to be validated
   * @return BBoolean TRUE/FALSE
   */
  public BBoolean doValidateModulatingInput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[190]);
    BModulatingInput ain = (BModulatingInput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    try
    {
      boolean b = false;

      if (ain != null)
      {
        // Pulse meter and counter inputs pass without being added to the units stores.
        if (BUtilityClass.isPulseMeter(ain.getSensorName()))
          b = true;
        else
        if (BUtilityClass.isCounter(ain.getSensorName()))
          b = true;
        else
        {
          b = unitsValidator.fillAnalogInputUnits(ain);
          unitsValidator.displayStores();
          if (!b)
          {
            setValidationError(getValidationError() | 8);
          }
        }
        return BBoolean.make(b);
      }
    }
    catch (LocalizableRuntimeException e) { e.printStackTrace(); return BBoolean.FALSE; }

    // Also reached when the component has no modulating input child, which counts as passing.
    return BBoolean.TRUE;

  }

  public void doDeleteModulatingInput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[345]);
    BModulatingInput ain = (BModulatingInput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);

    final String sensorName = ain.getSensorName();
    // This mirrors the validate path: pulse meters and counters were never added to the stores, so
    // they are not removed.
    if (!BUtilityClass.isPulseMeter(sensorName))
        if (!BUtilityClass.isCounter(sensorName))
            unitsValidator.removeAnalogInputUnits(ain);

    unitsValidator.displayStores();

  }

  /**
   * Function validates the units of a modulating output added by the user.
   * @param n - Modulated Output that has to be validated
   * @return BBoolean TRUE/FALSE
   */
  public BBoolean doValidateModulatingOutput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[136]);
    BModulatingOutput aout = (BModulatingOutput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    try
    {
      boolean b = false;
      if (aout != null)
      {
        b = unitsValidator.fillAnalogOutputUnits(aout);
        unitsValidator.displayStores();
        if (!b)
          setValidationError(getValidationError() | 8);
        return BBoolean.make(b);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return BBoolean.FALSE;
    }

    // Reached when the component has no modulating output child, which counts as passing.
    return BBoolean.TRUE;

  }

  public void doDeleteModulatingOutput(BComponent n)
  {
    FunctionalBlockUIUtil.LOG.trace(encodedStrings[345]);
    BModulatingOutput mod = (BModulatingOutput)n.get(encodedStrings[137]);
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);

    unitsValidator.removeAnalogOutputUnits(mod);

    unitsValidator.displayStores();
  }

  public BUnitsValidator getNewUnitsValidator()
  {
    // The new validator is not attached to this component. Use setUnitsValidator to attach it.
    return new BUnitsValidator();
  }

  /**
   * Function returns the UnitsValidator added to the BValidator
   * @return UnitsValidator
   */
  public BUnitsValidator getUnitsValidator()
  {
    // Re-reads the slot so the cached field follows whichever validator is currently attached.
    unitsValidator = (BUnitsValidator) this.get(encodedStrings[138]);
    return unitsValidator;
  }

  /**
   * Function sets the UnitsValidator to the BValidator.
   * If BValidator has already a BUnitsValidator sets the it
   * else
   * adds the BUnitsValidator
   * @param units - The BUnitsValidator to be added to BValidator
   */
  public void setUnitsValidator(final BUnitsValidator units)
  {
    // Adding a name that is already present would fail, so an existing slot is replaced with set.
    if (this.get(encodedStrings[138]) == null)
      this.add(encodedStrings[138], units);
    else
      this.set(encodedStrings[138], units);
  }

  /**
   * counts the number of modules needed for the IO beyond the first 5, fitting 8 IO per module
   */
  private final int countExpansionModules(final BComponent[] modList)
  {
    // Counts expansion modules for IO beyond the first 5, at 8 IO per module, rounding up. For
    // example, 5 IO needs 0 modules, 13 IO needs 1 (8 extra), and 14 IO needs 2 (9 extra). Totals
    // from every matching component are added together.
    int totalModules = 0;
    for(int i = 0; i < modList.length; i++){
      // Only components whose type name matches, ignoring case, are counted. All others add
      // nothing.
      if (modList[i].getType().getTypeName().compareToIgnoreCase(encodedStrings[192]) == 0)
      {
        Property p = modList[i].getSlot(encodedStrings[191]);
        // The IO count is read from a facet on the slot, not from the slot value, and must be a
        // BDouble. A fractional value is cut down to an int.
        BDouble val = (BDouble) (modList[i].getSlotFacets(p)).get(encodedStrings[26]);
        final int numIO = val.getInt();
        // Five or fewer IO fit without an expansion module.
        if (numIO > 5)
        {
            final int extraIO =  numIO - 5;
            final int moduleNum =  extraIO / 8;
            if ((extraIO % 8) == 0)
              totalModules = totalModules + moduleNum;
            else
              totalModules = totalModules + 1 + moduleNum;
        }
      }
    } // for i
    return totalModules;
  }

}
