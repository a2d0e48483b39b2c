package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

class UiException
  extends Exception
{
  public UiException(String error)
  {
    super(error);
  }
}
