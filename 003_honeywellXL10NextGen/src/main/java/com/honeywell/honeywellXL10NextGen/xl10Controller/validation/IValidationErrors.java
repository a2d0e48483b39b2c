/*
 * Error codes for validation as bit flags: each named error holds its own bit, so several can be
 * ORed into one int, and NO_ERROR is zero.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

public interface IValidationErrors
{
     public static final int NO_ERROR = 0x00000000;
     public static final int OUT_OF_MEMORY = 0x00000001;
     public static final int UNASSIGNED_IO = 0x00000002; //Spyder Related Error Logs
     public static final int INVALID_POINT = 0x00000004;
     public static final int UNITS_UNAVAILABLE = 0x00000008;
     public static final int NV_LIMIT_REACHED = 0x00000010;
     public static final int BLOCK_LIMIT_REACHED = 0x00000020;
     public static final int UNUSED_BLOCK = 0x00000040;
     public static final int INVALID_LINK_KNOB = 0x00000080;
     /**
      * 0xFFFF covers every flag above, so masking a value with ERROR tests whether any error bit
      * is set.
      */
     public static final int ERROR =  0x0000FFFF;
}
