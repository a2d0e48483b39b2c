package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.workbench.view.BWbView;

/**
 * This interface provides definitions for all validation methods
 * 
 */

public interface IValidator
{
    public void setDataMembers(BIMacro honeywellMacro, String applicationName);

    public IValidator validateLogic(BIMacro honeywellMacro, String applicationName);

    public BOrd validateLogic(BIMacro honeywellMacro, String applicationName,ValidationHandler logger);
    
    /**
     * Method to validate the memory usage of the Honeywell macro
     * 
     * @param honeywellMacro
     *            The macro to be validated
     * @return. True if the validation process is successful False if the
     *          validation process fails
     */

    public boolean validateMemoryUsage(BIMacro honeywellMacro, String flag);

    /**
     * Method to validate the function blocks used in the Honeywell macro
     * 
     * @param honeywellMacro
     *            The macro to be validated
     * @return. True if the validation process is successful False if the
     *          validation process fails
     */

    public boolean validateFunctionBlocks(BIMacro honeywellMacro, String flag);

    /**
     * Method to validate the inputs and outputs used in the Honeywell macro
     * 
     * @param honeywellApplication
     *            The macro to be validated
     * @return. True if the validation process is successful False if the
     *          validation process fails
     */

    public boolean validateInputsAndOutputs(BIApplication honeywellApplication, String string);

    /**
     * Method to validate the Network Variables used in the Honeywell macro
     * 
     * @param honeywellApplication
     *            The macro to be validated
     * @return. True if the validation process is successful False if the
     *          validation process fails
     */

    public boolean validateNetworkVariables(BIApplication honeywellApplication, String string);

    /**
     * Method to validate the Network Variables used in the Honeywell
     * Application
     */
    public BBoolean validateNetworkVariable(BComponent comp);

    /**
     * Method to validate a modulating input
     * 
     */
    public BBoolean validateModulatingInput(BComponent comp);

    /**
     * Method to validate a modulating output
     * 
     */
    public BBoolean validateModulatingOutput(BComponent comp);
    
    /**
     * Method to delete a network variable
     * 
     */
    public void deleteNetworkVariable(BComponent comp);
    
  
    /**
     * Method to delete a modulating input
     * 
     */
    public void deleteModulatingInput(BComponent comp);

    public void deleteModulatingOutput(BComponent comp);

    /**
     * Method to set the unit store validator
     * 
     * @param unitsValidator
     *            A reference to the units store validator object
     */

    public void setUnitsValidator(BUnitsValidator unitsValidator);

    /**
     * Method to get the units store validator
     * 
     * @return. Reference to the units store validator object
     */

    public BUnitsValidator getUnitsValidator();

    public BUnitsValidator getNewUnitsValidator();

    /**
     * This method checks the flag that indicates the type of report to
     * be created. If the flag is set to 0(create errors), then errors will be
     * created. If the flag is set to 1(create warnings), then warnings will be
     * created. Refer to the ERRORS and WARNINGS constants.
     */

    public void createFiles(int flagToCheck);

    /**
     * This method checks the flag that indicates the type of report to
     * be closed. If the flag is set to 0(create errors), then errors will be
     * closed. If the flag is set to 1(create warnings), then warnings will be
     * closed. Refer to the ERRORS and WARNINGS constants.
     */

    public void closeFiles(int flagToCheck);

    public boolean validateMemoryUsage();

    public boolean validateFunctionBlocks();

    boolean validateInputsAndOutputs(String string);

    public boolean validateNetworkVariables();

    public boolean generateWarnings(BIMacro honeywellMacro, String applicationName);

    public void initializeResourceManager(BIMacro honeywellMacro);

    public void createFixedNVs(BIApplication app, String flag);

    public void createMandatoryNVs(BIApplication app);

    public void createFixedIOs(BIApplication honeywellApplication,BWbView view, String flag);

    public void reassignTerminals(BIApplication honeywellApplication, String applicationName);
    
    public int[]  getMemoryUsage();

    /**
     * Method to get the memory usage for the specified address space
     * 
     * @param addressSpace
     *            The address space for which memory usage has to be returned
     * @return. An integer value indicating the memory usage for the address
     *          space
     */

    public int[] getMemoryUsage(int addressSpace);

    public IValidator getCopy();

    /**
     * This method runs the units store validation
     */

    public boolean validateUnitsStore(BComponent[] validationComponents, BComponent[] areproductComps);

    public boolean updateUnitsStore(BComponent[] validationComponents, BComponent[] areproductComps);

    /**
     * This method returns the status of validation. This takes into account
     * both errors and warnings
     * 
     * @return. int indicating the status of validation
     */

    public int getValidationError();

    public void setValidationError(int value);

    public boolean canCustomNVBeMadeFixed(INetworkVariable nvOfVariableLinked, BIApplication application,String string);

    public com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface[] listInvalidPoints(BIApplication app);

    public BComponent[] listUnusedBlocks(BIMacro honeywellMacro) ;

    public void reassignTerminalsOnDelete(BIApplication app);

    public ISpyderLogger getSpyderLogger();

    /**
     * @param spyderLogger the spyderLogger to set
     */

    public void setSpyderLogger(ISpyderLogger spyderLogger);

    public void validateLinks(BIMacro honeywellMacro);

    boolean isPinPreAssigned(String pin, int key, String status, BXL10NextGenParser parser, BIResourceManager manager);
    
    boolean isFixedAnalogInputPin(int key,ModelIOParser modelIOParser);
    
    boolean isFixedAnalogOutputPin(int key,ModelIOParser modelIOParser);
    
    boolean validateLinksAndKnobs(BIMacro honeywellMacro);
    
    public boolean fixFunctionalBlockDefinition(BHoneywellComponent fb, boolean fix);
    
    public boolean fixFunctionalBlockDefinition(ArrayList honeywellComponentsList, boolean fix);
    
    public void validateFunctionalBlockDefinition(BHoneywellComponent fb, List issues, Map severity);
    
    public boolean validateAlarms();
    
    public boolean isPinOfSameType(BIOComponent io,ModelIOParser modelIOParser);
    
    final static int ERRORS = 0;

    final static int WARNINGS = 1;
}
