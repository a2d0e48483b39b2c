package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

/**
 * CalibrationException.java
 * Custom exception to be thrown for Calibration.
 */
class
  CalibrationException
  extends Exception
{
  /**
   * Constructor
   * @param strMessage_in String message
   */
  public
    CalibrationException(
      String strMessage_in)
  {
    super(strMessage_in);
  }//End Constructor 

}
