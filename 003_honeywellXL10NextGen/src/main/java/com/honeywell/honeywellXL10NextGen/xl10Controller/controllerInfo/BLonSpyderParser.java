package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parser of the LonWorks controller (BLonSpyder): the details of the default parser, and the
 * device's class type, by which the wire sheet knows the events of the device.
 */
public class BLonSpyderParser extends BXL10NextGenParser {

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys
			.loadType(com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BLonSpyderParser.class);

	private static BLonSpyderParser instance = null;

	public static BLonSpyderParser getInstance()
	{
		if (instance == null){
			instance = new BLonSpyderParser();
		}
		return instance;
	}

	private BLonSpyderParser(){
		super();
	}

	@Override
	public Type getDeviceClassType() {
		return BLonSpyder.TYPE;
	}
}
