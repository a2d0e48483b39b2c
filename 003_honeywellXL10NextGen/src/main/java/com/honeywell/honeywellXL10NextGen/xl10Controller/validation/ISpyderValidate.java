/*
 * Contract for a component that starts a validation, returns the ORD of the resulting job, can
 * cancel that job by its ORD, and keeps a status drawn from the three constants below.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import javax.baja.naming.BOrd;

/**
 * ISpyderValidate Interface
 */
public interface ISpyderValidate
{
     public void setValidateStatus(int status);
     public int getValidateStatus();

     public BOrd validate(BSpyderValidationParameters validationParams);

     public void cancelValidate(BOrd job);

     public static final int VALIDATION_SUCCESS = 0;
     public static final int VALIDATION_PENDING = 1;
     public static final int VALIDATION_FAILED = 2;
}
