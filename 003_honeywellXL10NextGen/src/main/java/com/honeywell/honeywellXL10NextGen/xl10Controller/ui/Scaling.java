/*
 * Integer codes for two scaling modes, multiple (1) and exponential (2).
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

public interface Scaling
{
	public static final int MULTIPLE = 1;
	public static final int EXPONENTIAL = 2;
}
