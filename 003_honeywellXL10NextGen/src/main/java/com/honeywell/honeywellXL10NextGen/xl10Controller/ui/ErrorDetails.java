package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

/**
 * To hold the details of an error
 * 
 */
public class ErrorDetails
{
	
	public static  int columnHeaders = 5;
	public String name;
	public String slothOrdPath;
	public String errorType ;
	public String errorDescription;
	public String status;

	public ErrorDetails()
	{
	}
}
