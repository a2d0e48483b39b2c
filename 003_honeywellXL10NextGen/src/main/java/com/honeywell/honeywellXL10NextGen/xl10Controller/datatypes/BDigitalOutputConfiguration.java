package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @n<code>BDigitalOutputConfiguration</code> -configuration of one digital
 * output.
 */
public class BDigitalOutputConfiguration extends BLonData {

// ------------------------------------------------------------------------
// Property "nPVID"
// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>nPVID</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getNPVID
	 * @see	   BDigitalOutputConfiguration#setNPVID
	 */
	public static final Property nPVID = newProperty(0, BLonFloat.DEFAULT,
			LonFacetsUtil.makeFacets(BLonElementType.u16, null));

	/**
	 * Get the <code>nPVID</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#nPVID
	 */
	public BLonFloat getNPVID() {
		return (BLonFloat) get(nPVID);
	}

	/**
	 * Set the <code>nPVID</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#nPVID
	 */
	public void setNPVID(BLonFloat v) {
		set(nPVID, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "doBehaviour"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>doBehaviour</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getDoBehaviour
	 * @see	   BDigitalOutputConfiguration#setDoBehaviour
	 */
	public static final Property doBehaviour
			= newProperty(0, BLonEnum.DEFAULT,
					LonFacetsUtil.makeFacets(BLonElementType.e8, null));

	/**
	 * Get the <code>doBehaviour</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#doBehaviour
	 */
	public BLonEnum getDoBehaviour() {
		return (BLonEnum) get(doBehaviour);
	}

	/**
	 * Set the <code>doBehaviour</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#doBehaviour
	 */
	public void setDoBehaviour(BLonEnum v) {
		set(doBehaviour, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "unused"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>unused</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getUnused
	 * @see	   BDigitalOutputConfiguration#setUnused
	 */
	public static final Property unused = newProperty(0, BLonFloat.DEFAULT,
			LonFacetsUtil.makeFacets(BLonElementType.u8, null));

	/**
	 * Get the <code>unused</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#unused
	 */
	public BLonFloat getUnused() {
		return (BLonFloat) get(unused);
	}

	/**
	 * Set the <code>unused</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#unused
	 */
	public void setUnused(BLonFloat v) {
		set(unused, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "pwmPeriod"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>pwmPeriod</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getPwmPeriod
	 * @see	   BDigitalOutputConfiguration#setPwmPeriod
	 */
	public static final Property pwmPeriod = newProperty(0, BLonFloat.DEFAULT,
			LonFacetsUtil.makeFacets(BLonElementType.u16, null));

	/**
	 * Get the <code>pwmPeriod</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#pwmPeriod
	 */
	public BLonFloat getPwmPeriod() {
		return (BLonFloat) get(pwmPeriod);
	}

	/**
	 * Set the <code>pwmPeriod</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#pwmPeriod
	 */
	public void setPwmPeriod(BLonFloat v) {
		set(pwmPeriod, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "pwmOnTimeZero"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>pwmOnTimeZero</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getPwmOnTimeZero
	 * @see	   BDigitalOutputConfiguration#setPwmOnTimeZero
	 */
	public static final Property pwmOnTimeZero = newProperty(0,
			BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16,
					null));

	/**
	 * Get the <code>pwmOnTimeZero</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#pwmOnTimeZero
	 */
	public BLonFloat getPwmOnTimeZero() {
		return (BLonFloat) get(pwmOnTimeZero);
	}

	/**
	 * Set the <code>pwmOnTimeZero</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#pwmOnTimeZero
	 */
	public void setPwmOnTimeZero(BLonFloat v) {
		set(pwmOnTimeZero, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "pwmOnTimeFull"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>pwmOnTimeFull</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getPwmOnTimeFull
	 * @see	   BDigitalOutputConfiguration#setPwmOnTimeFull
	 */
	public static final Property pwmOnTimeFull = newProperty(0,
			BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16,
					null));

	/**
	 * Get the <code>pwmOnTimeFull</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#pwmOnTimeFull
	 */
	public BLonFloat getPwmOnTimeFull() {
		return (BLonFloat) get(pwmOnTimeFull);
	}

	/**
	 * Set the <code>pwmOnTimeFull</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#pwmOnTimeFull
	 */
	public void setPwmOnTimeFull(BLonFloat v) {
		set(pwmOnTimeFull, v, null);
	}

	// ------------------------------------------------------------------------
	// Property "doName"
	// ------------------------------------------------------------------------
	/**
	 * Slot for the <code>doName</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#getDoName
	 * @see	   BDigitalOutputConfiguration#setDoName
	 */
	public static final Property doName = newProperty(0, BLonString.DEFAULT,
			LonFacetsUtil.makeFacets(BLonElementType.st, 18, null));

	/**
	 * Get the <code>doName</code> property.
	 *
	 * @see    BDigitalOutputConfiguration#doName
	 */
	public BLonString getDoName() {
		return (BLonString) get(doName);
	}

	/**
	 * Set the <code>doName</code> property.
	 *
	 * @see	   BDigitalOutputConfiguration#doName
	 */
	public void setDoName(BLonString v) {
		set(doName, v, null);
	}

	// ------------------------------------------------------------------------
	// Type
	// ------------------------------------------------------------------------
	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE
			= Sys.loadType(BDigitalOutputConfiguration.class);

	/**
	 * Sets <code>nPVID</code> to 0 or 0xFFFF depending on the controller model.
	 */
	protected void applyModelDefaults(BIMacro macro) {
		char npvidval = '\0';
		String model = macro.getControllerModel();
		if (model.equals(lookupStrings[0]) || model.equals(lookupStrings[1])
				|| model.equals(lookupStrings[3])) {
			npvidval = '\0';
			if (BNvConfigurationDescriptorStore.skipCheck == 0) {
				this.setNPVID(BLonFloat.make(npvidval));
				return;
			}
		}
		if (model.equals(lookupStrings[2]) || model.equals(lookupStrings[5])
				|| model.equals(lookupStrings[4])
				|| BUtilityClass.isMicroModel(model)) {
			npvidval = (char) -1;
		}
		this.setNPVID(BLonFloat.make(npvidval));
		return;
	}

	public void readSubscribed() {
		return;
	}

	public void readUnsubscribed() {
		return;
	}

	private static final String[] lookupStrings = {
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	/**
	 * Instantiates an empty
	 * <code>BDigitalOutputConfiguration</code> object.
	 */
	public BDigitalOutputConfiguration() {
	}

	/**
	 * Instantiates an
	 * <code>BDigitalOutputConfiguration</code> object with initial data.
	 */
	public BDigitalOutputConfiguration(BIMacro macro) {
		this.applyModelDefaults(macro);
	}

	/**
	 * Converts the string to a character array; a single character is XORed
	 * with a fixed key.
	 * @param val the encoded string
	 * @return the characters
	 */
	private static char[] toXorChars(String val) {
		int secretkey = 0x51;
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
					chars[i] ^= 0x73;
					break;
				case 1:
					chars[i] ^= 0x1a;
					break;
				case 2:
					chars[i] ^= 0x32;
					break;
				case 3:
					chars[i] ^= 0x33;
					break;
				default:
					chars[i] ^= 0x51;
					break;
			}
		}
		return new String(chars).intern();
	}
}
