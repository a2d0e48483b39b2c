package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 * Parser of the LonWorks controller (BLonSpyder): the details of the default parser, the short-stack
 * details of its models, and the device's class type, by which the wire sheet knows the events of
 * the device.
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

	/**
	 * The short-stack details of the model, or null when the models file gives it no short stack:
	 * the generator of its short-stack image (package.Class), its self-documentation spec, device
	 * class and LonMark id, and its member count (hex).
	 */
	@Override
	public String[] getShortStackDetails(String model) {
		XElem temp = modelInfo(model).getShortStack();
		String[] strShortStack = null;
		if (temp != null) {
			strShortStack = new String[5];
			strShortStack[0] = temp.elem("generator").get("value");
			strShortStack[1] = temp.elem("siSpec").get("value");
			strShortStack[2] = temp.elem("deviceClass").get("value");
			strShortStack[3] = temp.elem("lonMarkId").get("value");
			strShortStack[4] = temp.elem("memberCount").get("value");
		}
		return strShortStack;
	}

	@Override
	public Type getDeviceClassType() {
		return BLonSpyder.TYPE;
	}
}
