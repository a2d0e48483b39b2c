/*
 * Baja interface for the object that checks a controller's logic. validateLogic checks a macro
 * against a model, takes a cancelable job, and returns a BSpyderValidator. The other methods cover
 * the work around that check: the resource manager, the units store and units validator, network
 * object creation, terminal reassignment, block definition fixes, warnings and the validation
 * report. It defines two sets of constants: result codes, and the validation modes that
 * BValidationJob passes as VALIDATE_ONLY.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.job.ICancelableJob;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ISpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.ValidationReport;

import java.util.ArrayList;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface IValidator
  extends BInterface
{
    /**
     * Registers this interface with the Baja type system so it can be used as a framework type.
     */
    public static final Type TYPE = Sys.loadType(IValidator.class);

    /**
     * Outcome codes from 0 to 3, separate from the bit flags in IValidationErrors.
     */
    public static final int ERRORS = 0;
    public static final int WARNINGS = 1;
    public static final int SUCCESS = 2;
    public static final int TRANSACTION_FAILED = 3;

    /**
     * The modes are bit-compatible: VALIDATE_AND_CHECKCOMPATIBILITY (3) equals VALIDATE_ONLY (1) |
     * COMPATIBILITYCHECK_ONLY (2).
     */
    public static final int VALIDATE_ONLY = 1;
    public static final int COMPATIBILITYCHECK_ONLY = 2;
    public static final int VALIDATE_AND_CHECKCOMPATIBILITY = 3;

  /**
   * Get validationError
  */
public int getValidationError();

  /**
   * Set validationError
  */
public void setValidationError(int newValidationError);

  /**
   * Get logger
  */
public BLonSpyderLogger getLogger();

  /**
   * Validate logic
  */
public BSpyderValidator validateLogic(BIMacro macro, String model, ICancelableJob job, int validateMode, int checkMode);

  /**
   * Set oldModel
   */
public void setOldModel (String value);

  /**
  * endValidate
  */
public void endValidate(BIMacro macro);

  /**
  * reassignTerminals
  */
public void reassignTerminals(BIApplication application, String model);

  /**
   * Get spyderLogger
  */
public ISpyderLogger getSpyderLogger();

  /**
   * set spyderLogger
  */
public void setSpyderLogger(ISpyderLogger spyderLogger);

  /**
   * fixFunctionalBlockDefinition
   *
   * Return fixed done value
  */
public boolean fixFunctionalBlockDefinition(BHoneywellComponent component,
                                      boolean isValidateAndConfig);

  /**
   * fixFunctionalBlockDefinition
   *
  */
  public boolean fixFunctionalBlockDefinition(ArrayList children,
                                      boolean isValidateAndConfig);

  /**
   * generate warnings
  */
public boolean generateWarnings(BIMacro macro, String model);

  /**
   * initialize Resource Manager
  */
public void initializeResourceManager(BIMacro macro,
                                BComponent[] errorSource);

  /***************************************************************************************
   *
   *
   *                       used for Unit's Validation interface
   *
   *****************************************************************************************/
public void setUnitsValidator(BUnitsValidator uv);

  /**
   * validateUnitsStore
  */
public  boolean validateUnitsStore(BComponent[] routeInference,
                               BComponent[] failedStatus);

  /**
   * updateUnitsStore
  */
public boolean updateUnitsStore(BComponent[] routeInference,
                               BComponent[] failedStatus);

  /**
   * Create FixedNetworkObjects
  */
public void createFixedNetworkObjects(BIApplication application, String model);

  /**
   * Create the network objects that must always be present
  */
public void createMandatoryNetworkObjects(BIApplication application);

public BUnitsValidator getUnitsValidator();

  public BUnitsValidator getNewUnitsValidator();

  public boolean handleSpecialBlocks(BIMacro logic);

  public int calculatePriorityOverrideBlockMemUsage(BComponent component, Map blockMemUsage, String model,
                                                    boolean isValidateAndConfig);

  /**
   * @return reports if there is same priority used for objects both logicalBlock & Binding
   */
  public boolean isSamePriorityUsedinLogicAndBinding(BComponent comp);

  /**
   * reassignTerminals
  */
  public void reassignTerminals(ISpyderDevice spyder,
                                 String model);
  public void cleanUp();

    public int getHiddenNetworkObjectsCount(BIApplication application);

    public String getDisplayNameForValidationReport(BComponent child);

     public ValidationReport getReportGenerator();

}
