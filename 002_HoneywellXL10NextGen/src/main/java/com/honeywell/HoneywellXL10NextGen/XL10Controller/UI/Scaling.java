package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

/**
    Scaling contains constants for scaling schemes.
*/

public interface Scaling
{
    final int MULTIPLE		= 1;	///< Do scaling by multiplying the original
	final int EXPONENTIAL	= 2;	///< Do scaling exponentially
}
