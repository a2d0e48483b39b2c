/*
 * Describes one 8-byte parameter row as a LonWorks data structure: a u16 identifier, three bytes
 * of packed bit fields and three unsigned bytes. Each property pairs a static slot, whose facets
 * give its element type and place in the row, with a getter that casts the stored value to
 * BLonFloat and a setter that stores a new one. BParameterStore creates these rows under indexed
 * names and swaps the first two bytes of every 8-byte row in a buffer, which lines up with the u16
 * identifier at the front.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BParameter represents a single parameter
 * that appears within the Kingfisher parameter table.
 */
public class BParameter extends BLonData
{
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////

	public static final Property PVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	/**
	 * PVID is the u16 field at the start of the row; its default of 65535 is the largest value a
	 * u16 can hold, so a fresh row starts at the top of the range, not at zero.
	 */
	public BLonFloat getPVID() { return (BLonFloat)get(PVID); }
	/**
	 * Every setter in this class passes a null context to set, so a change carries no extra
	 * context with it.
	 */
	public void setPVID(BLonFloat v) { set(PVID, v, null); }

	/**
	 * The bit fields start here: the three numbers after ub step as byte, bit within that byte and
	 * bit count, so topRoom is byte 2, bit 0, one bit wide, and the fields below walk through bits
	 * 1 to 7 of the same byte.
	 */
	public static final Property topRoom = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 0, 1, null));
	/**
	 * Getters cast whatever the slot holds to BLonFloat, so a value of any other type placed in a
	 * slot fails here with a ClassCastException.
	 */
	public BLonFloat getTopRoom() { return (BLonFloat)get(topRoom); }
	public void setTopRoom(BLonFloat v) { set(topRoom, v, null); }

	public static final Property topSetpoint = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 1, 1, null));
	public BLonFloat getTopSetpoint() { return (BLonFloat)get(topSetpoint); }
	public void setTopSetpoint(BLonFloat v) { set(topSetpoint, v, null); }

	public static final Property outside = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 2, 1, null));
	public BLonFloat getOutside() { return (BLonFloat)get(outside); }
	public void setOutside(BLonFloat v) { set(outside, v, null); }

	public static final Property humidity = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 3, 1, null));
	public BLonFloat getHumidity() { return (BLonFloat)get(humidity); }
	public void setHumidity(BLonFloat v) { set(humidity, v, null); }

	public static final Property middleRoom = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 4, 1, null));
	public BLonFloat getMiddleRoom() { return (BLonFloat)get(middleRoom); }
	public void setMiddleRoom(BLonFloat v) { set(middleRoom, v, null); }

	public static final Property temperature = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 5, 1, null));
	public BLonFloat getTemperature() { return (BLonFloat)get(temperature); }
	public void setTemperature(BLonFloat v) { set(temperature, v, null); }

	public static final Property middleSetpoint = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 6, 1, null));
	public BLonFloat getMiddleSetpoint() { return (BLonFloat)get(middleSetpoint); }
	public void setMiddleSetpoint(BLonFloat v) { set(middleSetpoint, v, null); }

	/**
	 * override takes bit 7 and closes byte 2; a field added after it would have to go to byte 3
	 * and shift every later bit position.
	 */
	public static final Property override = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 2, 7, 1, null));
	public BLonFloat getOverride() { return (BLonFloat)get(override); }
	public void setOverride(BLonFloat v) { set(override, v, null); }

	/**
	 * Byte 3 begins here with timeRemaining at bit 0, and its eight one-bit fields run through
	 * decimal1 at bit 7.
	 */
	public static final Property timeRemaining = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 0, 1, null));
	public BLonFloat getTimeRemaining() { return (BLonFloat)get(timeRemaining); }
	public void setTimeRemaining(BLonFloat v) { set(timeRemaining, v, null); }

	public static final Property percentage = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 1, 1, null));
	public BLonFloat getPercentage() { return (BLonFloat)get(percentage); }
	public void setPercentage(BLonFloat v) { set(percentage, v, null); }

	public static final Property litersPerSecond = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 2, 1, null));
	public BLonFloat getLitersPerSecond() { return (BLonFloat)get(litersPerSecond); }
	public void setLitersPerSecond(BLonFloat v) { set(litersPerSecond, v, null); }

	public static final Property cfm = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 3, 1, null));
	public BLonFloat getCfm() { return (BLonFloat)get(cfm); }
	public void setCfm(BLonFloat v) { set(cfm, v, null); }

	public static final Property inches = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 4, 1, null));
	public BLonFloat getInches() { return (BLonFloat)get(inches); }
	public void setInches(BLonFloat v) { set(inches, v, null); }

	public static final Property centimeters = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 5, 1, null));
	public BLonFloat getCentimeters() { return (BLonFloat)get(centimeters); }
	public void setCentimeters(BLonFloat v) { set(centimeters, v, null); }

	public static final Property ppm = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 6, 1, null));
	public BLonFloat getPpm() { return (BLonFloat)get(ppm); }
	public void setPpm(BLonFloat v) { set(ppm, v, null); }

	public static final Property decimal1 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 3, 7, 1, null));
	public BLonFloat getDecimal1() { return (BLonFloat)get(decimal1); }
	public void setDecimal1(BLonFloat v) { set(decimal1, v, null); }

	/**
	 * decimal2 opens byte 4 at bit 0, so despite its name it sits with the flags that follow, not
	 * with decimal1 in byte 3.
	 */
	public static final Property decimal2 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 4, 0, 1, null));
	public BLonFloat getDecimal2() { return (BLonFloat)get(decimal2); }
	public void setDecimal2(BLonFloat v) { set(decimal2, v, null); }

	public static final Property colon = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 4, 1, 1, null));
	public BLonFloat getColon() { return (BLonFloat)get(colon); }
	public void setColon(BLonFloat v) { set(colon, v, null); }

	public static final Property am = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 4, 2, 1, null));
	public BLonFloat getAm() { return (BLonFloat)get(am); }
	public void setAm(BLonFloat v) { set(am, v, null); }

	public static final Property editable = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 4, 3, 1, null));
	public BLonFloat getEditable() { return (BLonFloat)get(editable); }
	public void setEditable(BLonFloat v) { set(editable, v, null); }

	public static final Property enableInvalid = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 4, 4, 1, null));
	public BLonFloat getEnableInvalid() { return (BLonFloat)get(enableInvalid); }
	public void setEnableInvalid(BLonFloat v) { set(enableInvalid, v, null); }

	/**
	 * reserveBit is the one field in the flag bytes wider than one bit: it starts at bit 5 with a
	 * count of 3, covering bits 5, 6 and 7 and filling byte 4 exactly (5 + 3 = 8).
	 */
	public static final Property reserveBit = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 4, 5, 3, null));
	public BLonFloat getReserveBit() { return (BLonFloat)get(reserveBit); }
	public void setReserveBit(BLonFloat v) { set(reserveBit, v, null); }

	/**
	 * labelIndex and limitIndex are whole u8 bytes that default to 255, the largest u8 value;
	 * after the two PVID bytes and three flag bytes they take bytes 5 and 6 of the row.
	 */
	public static final Property labelIndex = newProperty(0, BLonFloat.make(255.0F), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
	public BLonFloat getLabelIndex() { return (BLonFloat)get(labelIndex); }
	public void setLabelIndex(BLonFloat v) { set(labelIndex, v, null); }

	public static final Property limitIndex = newProperty(0, BLonFloat.make(255.0F), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
	public BLonFloat getLimitIndex() { return (BLonFloat)get(limitIndex); }
	public void setLimitIndex(BLonFloat v) { set(limitIndex, v, null); }

	/**
	 * reserveByte starts at zero and brings the row to 2 + 3 + 3 = 8 bytes, the row size
	 * BParameterStore divides its buffer by.
	 */
	public static final Property reserveByte = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
	public BLonFloat getReserveByte() { return (BLonFloat)get(reserveByte); }
	public void setReserveByte(BLonFloat v) { set(reserveByte, v, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////
	
	public Type getType() { return TYPE; }
	/**
	 * TYPE is loaded once when the class initializes, and getType returns it, so every instance
	 * reports the same registered type.
	 */
	public static final Type TYPE = Sys.loadType(BParameter.class);

	/**
	 * Both subscription hooks are empty, so subscribing to or unsubscribing from a row starts no
	 * read of its own.
	 */
	@Override
	public void readSubscribed() {
	}

	@Override
	public void readUnsubscribed() {
	}
}
