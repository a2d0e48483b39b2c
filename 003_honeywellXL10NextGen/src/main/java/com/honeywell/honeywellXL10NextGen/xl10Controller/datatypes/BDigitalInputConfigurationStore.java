package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @n<code>BDigitalInputConfigurationStore</code> -initialize each digital input
 * objects on encountering.
 */
public class BDigitalInputConfigurationStore extends BLonData {

	private BIMacro macro;

	BXL10NextGenParser parser;

// Property "crc"

	/**
	 * Slot for the <code>crc</code> property.
	 *
	 * @see    BDigitalInputConfigurationStore#getCrc
	 * @see	   BDigitalInputConfigurationStore#setCrc
	 */
	public static final Property crc = newProperty(0, BLonFloat.make(0.0F),
			LonFacetsUtil.makeFacets(BLonElementType.u16, null));

	/**
	 * Get the <code>crc</code> property.
	 *
	 * @see    BDigitalInputConfigurationStore#crc
	 */
	public BLonFloat getCrc() {
		return (BLonFloat) get(crc);
	}

	/**
	 * Set the <code>crc</code> property.
	 *
	 * @see	   BDigitalInputConfigurationStore#crc
	 */
	public void setCrc(BLonFloat v) {
		set(crc, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "length"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>length</code> property.
	 *
	 * @see    BDigitalInputConfigurationStore#getLength
	 * @see	   BDigitalInputConfigurationStore#setLength
	 */
	public static final Property length = newProperty(0, BLonFloat.make(0.0F),
			LonFacetsUtil.makeFacets(BLonElementType.u16, null));

	/**
	 * Get the <code>length</code> property.
	 *
	 * @see    BDigitalInputConfigurationStore#length
	 */
	public BLonFloat getLength() {
		return (BLonFloat) get(length);
	}

	/**
	 * Set the <code>length</code> property.
	 *
	 * @see	   BDigitalInputConfigurationStore#length
	 */
	public void setLength(BLonFloat v) {
		set(length, v, null);
	}

	// ------------------------------------------------------------------------
	// Type
	// ------------------------------------------------------------------------
	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys
			.loadType(BDigitalInputConfigurationStore.class);

	/**
	 * Once running, adds a <code>BDigitalInputConfiguration</code> slot for
	 * each digital input the parser reports for the controller model, unless
	 * the slot already exists.
	 */
	public void started() throws Exception {
		String[] initialVersion = null;
		super.started();
		if (this.isRunning() && macro != null) {
			initialVersion = parser.getFileVariableDetails(
					macro.getControllerModel(), lookupStrings[0]);
			int count = Integer.parseInt(initialVersion[1]);
			for (int index = 0; index < count; ++index) {
				if (this.getProperty(lookupStrings[1] + (index + 1)) == null) {
					this.add(lookupStrings[1] + (index + 1),
							new BDigitalInputConfiguration(macro));
				}
			}
		}
	}

	public void readSubscribed() {
		return;
	}

	public void readUnsubscribed() {
		return;
	}

	/**
	 * Instantiates an empty
	 * <code>BDigitalInputConfigurationStore</code> object.
	 */
	public BDigitalInputConfigurationStore() {
		this.initialize();
	}

	/**
	 * Instantiates an
	 * <code>BDigitalInputConfigurationStore</code> object with initial data.
	 */
	public BDigitalInputConfigurationStore(BIMacro macro) {
		this.initialize();
		this.macro = macro;
	}

	private static final String[] lookupStrings = {
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	private final void initialize() {
		parser = BXL10NextGenParser.getInstance();
		this.macro = null;
	}

	/**
	 * Converts the string to a character array; a single character is XORed
	 * with a fixed key.
	 * @param val the encoded string
	 * @return the characters
	 */
	private static char[] toXorChars(String val) {
		int secretkey = 0x4c;
		char[] chars = val.toCharArray();
		if (chars.length >= 2) {
			return chars;
		}
		if (chars.length == 0) {
			return chars;
		}
		chars[0] = (char) (secretkey ^ chars[0]);
		return chars;
	}

	/**
	 * XORs each character with a repeating five-value key.
	 *
	 * @param val the encoded characters
	 * @return the decoded, interned string
	 */
	private static String decodeString(char[] val) {
		char[] chars = val;
		for (int i = 0, len = chars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x72;
					break;
				case 1:
					chars[i] ^= 0x33;
					break;
				case 2:
					chars[i] ^= 0x3e;
					break;
				case 3:
					chars[i] ^= 0x5;
					break;
				default:
					chars[i] ^= 0x4c;
					break;
			}
		}
		return new String(chars).intern();
	}
}
