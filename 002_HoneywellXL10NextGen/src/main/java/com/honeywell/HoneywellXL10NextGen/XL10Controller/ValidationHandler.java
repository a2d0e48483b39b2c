package com.honeywell.HoneywellXL10NextGen.XL10Controller;

public class ValidationHandler
{
   private String label;
    public void beginValidation(){};
   public boolean endValidation(IValidator validator){
       return validator.getValidationError() != 0;
   };
    public ValidationHandler(String msg){
        this.label = msg;
    }
    public ValidationHandler(){
        
    }
}
