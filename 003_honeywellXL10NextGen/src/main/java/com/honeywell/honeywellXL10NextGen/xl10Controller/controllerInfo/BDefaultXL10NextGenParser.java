/*
 * Keeps one lazily created parser instance: getInstance builds it on the first call and returns
 * that same object on every later call.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parser for XL10NextGen
 * 
 */
public class BDefaultXL10NextGenParser extends BXL10NextGenParser {

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys
			.loadType(com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BDefaultXL10NextGenParser.class);
	
	private static BDefaultXL10NextGenParser instance = null;
	
	public static BDefaultXL10NextGenParser getInstance()
	{
	
		if (instance == null){
			instance = new BDefaultXL10NextGenParser();
		}
		return instance;
	}
	
	/**
	 * Private, so instances come only from getInstance; super() clears state, then opens and
	 * parses the function block XML, logging any failure instead of throwing.
	 */
	private BDefaultXL10NextGenParser(){
		super();
	}
}
