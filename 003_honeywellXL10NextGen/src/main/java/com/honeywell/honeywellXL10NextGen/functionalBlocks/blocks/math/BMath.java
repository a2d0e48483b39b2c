package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
Abstract base class of the math function blocks.
*/

public abstract class BMath extends BHoneywellComponent
                             
{

  /*
   * virtual method - return Type of this instance
*/   
  public Type getType() { return TYPE; }
  
  public static final Type TYPE;
  static Class typeClass;

  static {
	Class ownClass = BMath.typeClass;
	if (ownClass == null) {
		ownClass = loadClass(unscrambleString(unscrambleChars("")), false);
		BMath.typeClass = ownClass;
	}
	TYPE = Sys.loadType(ownClass);
  }

//This method is used to check the device model and apply tail operation on value . 
  
public static int tailFlag;
  public void applyTailOperation(BStatusNumeric inputSlot) {

	int flag = tailFlag;
	boolean isRelayModel = isRunningOnSpyderRelayModel();
	if (isRelayModel) {
		int operation = (int) BHoneywellUtil.getDVal(BMath.this, getSlot(tailOperationSlot));
		switch (operation) {

		case 0:
			break;

		case 1:
			inputSlot.setValue(Math.abs(inputSlot.getValue()));
			if (flag == 0)
				break;
			// a non-zero tailFlag continues with the following operations

		case 2:
			inputSlot.setValue((long) inputSlot.getValue());
			if (flag == 0)
				break;

		case 3:
			inputSlot.setValue(Math.abs(inputSlot.getValue()) % 1.0);
			break;
		}
	}
}

// This method is used to check whethere tail operation is configured or not
  
 public boolean isTailOperationConfigured() {

	boolean result = false;

	int operation = (int) BHoneywellUtil.getDVal(BMath.this, getSlot(tailOperationSlot));

	if (operation != 0)
		result = true;

	return result;
  }

 // This method is used to check whether code is running on SpyderRelay model or not
 
 public boolean isRunningOnSpyderRelayModel() {

	boolean result = false;

	ISpyderDevice spyderDeviceProp=BUtilityClass.getRootMacroItemFromComp(this).getSpyder();
	if (spyderDeviceProp != null) {
	String modelName = spyderDeviceProp.getModelInfo().getName();
	result = BUtilityClass.isSpyderRelayModel(modelName);
}
	return result;
}

 // Resolves the element class of the named array class.
 static Class loadClass(String name, boolean keepArray) {
	try {
		Class cls = Class.forName(name);
		if (!keepArray) {
			cls = cls.getComponentType();
		}
		return cls;
	} catch (ClassNotFoundException e) {
		String message = e.getMessage();
		throw new NoClassDefFoundError(message);
	}
 }

 // Decodes the scrambled string constants.
 private static char[] unscrambleChars(String s) {
	char[] chars = s.toCharArray();
	if (chars.length < 2) {
		chars[0] ^= 0x22;
	}
	return chars;
 }

 private static String unscrambleString(char[] chars) {
	for (int i = 0; i < chars.length; i++) {
		int key;
		switch (i % 5) {
		case 0:
			key = 39;
			break;
		case 1:
			key = 33;
			break;
		case 2:
			key = 3;
			break;
		case 3:
			key = 54;
			break;
		default:
			key = 34;
			break;
		}
		chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
 }

 private static final String tailOperationSlot = unscrambleString(unscrambleChars(""));
 }
