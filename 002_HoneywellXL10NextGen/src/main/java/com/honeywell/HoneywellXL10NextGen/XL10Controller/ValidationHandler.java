/*
 * Stores an optional label and brackets a validation run: beginValidation does nothing, and
 * endValidation reports the validator's error status.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;


import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
public class ValidationHandler
{
   private String label;
    public void beginValidation(){};
   /**
    * Any non-zero value from getValidationError returns true, and only zero returns false.
    */
   public boolean endValidation(IValidator validator){
       return validator.getValidationError() != 0;
   };
    public ValidationHandler(String msg){
        this.label = msg;
    }
    public ValidationHandler(){
        
    }
}
