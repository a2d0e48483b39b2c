/*
 * Abstract holder of one entry's memory use, with a type label, counts for float RAM, byte RAM,
 * flash and NV RAM, and an invalid flag; subclasses supply the entry as string arrays of values
 * and of display names.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Memory Details 
 * 
 */
public abstract class BMemoryDetails extends BObject
{

	public String type;

	public int floatRAM;

	public int byteRAM;
	
	public int flash;

	public int NVRAM;

	public boolean invalid;

	// 	Returns String[] of Values
	public abstract String[] getValues();

	// Returns String[] of Display Names
	public abstract  String[] getDisplayNames(); 

	public Type getType()
	{
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BMemoryDetails.class);

}
