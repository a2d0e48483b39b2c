package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 
 * BSelectConfig implementation of IFunctionBlockConfig interface
 */
public class BSelectConfig extends BObject implements IFunctionBlockConfig {

	private static final String configSlot = decodeString(decodeChars(""));

	// ////////////////////////////////////////////////////////////////
	// Type
	// ////////////////////////////////////////////////////////////////
	/**
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSelectConfig#getType
	 */
	public Type getType() {
		return TYPE;
	}

	/**
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSelectConfig#getType
	 */
	public static final Type TYPE = Sys.loadType(BSelectConfig.class);

	// ////////////////////////////////////////////////////////////////
	// IFunctionBlockConfig methods
	// ////////////////////////////////////////////////////////////////
	/**
	 * Method used to get the value of config1 from the config slot of a
	 * component
	 * 
	 * @param component
	 * @return
	 */
	public short getConfig1(BHoneywellComponent component) {
		short configValue = 0;

		try {
			// get the config value from config slot
			configValue = (short) ((BStatusNumeric) component.get(configSlot)).getValue();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return configValue;
	}

	/**
	 * Method used to get the value of config2 from the config slot of a
	 * component. Select fb does not use config2.
	 * 
	 * @param component
	 * @return
	 */
	public short getConfig2(BHoneywellComponent component) {
		// Select fb does not use config2
		short configValue = 0;

		return configValue;
	}

	/**
	 * Method used to set the value of the config1 in the config slot of a
	 * component
	 * 
	 * @param component
	 * @param config1
	 */
	public void setConfig1(BHoneywellComponent component, byte config1) {
		try {
			((BStatusNumeric) component.get(configSlot)).setValue(config1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used to set the value of the config2 in the config slot of a
	 * component. Select fb does not use config2.
	 * 
	 * @param component
	 * @param config2
	 */
	public void setConfig2(BHoneywellComponent component, byte config2) {
	}

	public short getConfig3(BHoneywellComponent Component) {
		return 0;
	}

	public void setConfig3(BHoneywellComponent component, byte config3) {
	}

	/**
	 * First stage of the string unmasking: a single-char input has its
	 * char XORed with a fixed key.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x33;
		return chars;
	}

	/**
	 * Second stage of the string unmasking: every char is XORed with a
	 * rotating five-value key.
	 */
	private static String decodeString(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 84;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 125;
				break;
			case 3:
				key = 92;
				break;
			default:
				key = 51;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
