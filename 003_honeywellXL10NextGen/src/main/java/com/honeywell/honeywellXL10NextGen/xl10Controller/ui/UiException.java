/*
 * Checked exception that carries only a message string for errors in this package.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

class UiException
  extends Exception
{
  public UiException(String error)
  {
    super(error);
  }
}
