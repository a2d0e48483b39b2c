/*
 * Describes one packed parameter record as a BVector of float-valued Properties. Each Property
 * carries facets giving its element type and, for bit fields, where it sits. Every getter reads
 * its Property with getFloat and every setter writes it with setFloat, so all values, flags
 * included, are held as floats. The class Type is resolved once in the static block from a masked
 * class name and passed to Sys.loadType. BParameterStore creates these records as its rows and
 * handles the 8-byte rows whose first two bytes line up with the leading u16 PVID.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defining the structure of BParameter
 */
public class BParameter extends BVector {


    /**
     * PVID reads back as 65535.0 until it is set, the default given in its Property definition.
     */
    public float getPVID() {
        return getFloat(PVID);
    }

    public void setPVID(float v) {
        // Every setter in this class passes a null context to setFloat.
        setFloat(PVID, v, null);
    }

    /**
     * topRoom through override are one-bit flags in the ub group numbered 2, read and written as 0
     * or 1 floats.
     */
    public float getTopRoom() {
        return getFloat(topRoom);
    }

    public void setTopRoom(float v) {
        setFloat(topRoom, v, null);
    }

    public float getTopSetpoint() {
        return getFloat(topSetpoint);
    }

    public void setTopSetpoint(float v) {
        setFloat(topSetpoint, v, null);
    }

    public float getOutside() {
        return getFloat(outside);
    }

    public void setOutside(float v) {
        setFloat(outside, v, null);
    }

    public float getHumidity() {
        return getFloat(humidity);
    }

    public void setHumidity(float v) {
        setFloat(humidity, v, null);
    }

    public float getMiddleRoom() {
        return getFloat(middleRoom);
    }

    public void setMiddleRoom(float v) {
        setFloat(middleRoom, v, null);
    }

    public float getTemperature() {
        return getFloat(temperature);
    }

    public void setTemperature(float v) {
        setFloat(temperature, v, null);
    }

    public float getMiddleSetpoint() {
        return getFloat(middleSetpoint);
    }

    public void setMiddleSetpoint(float v) {
        setFloat(middleSetpoint, v, null);
    }

    public float getOverride() {
        return getFloat(override);
    }

    public void setOverride(float v) {
        setFloat(override, v, null);
    }

    /**
     * timeRemaining through decimal1 are the one-bit flags of the ub group numbered 3.
     */
    public float getTimeRemaining() {
        return getFloat(timeRemaining);
    }

    public void setTimeRemaining(float v) {
        setFloat(timeRemaining, v, null);
    }

    public float getPercentage() {
        return getFloat(percentage);
    }

    public void setPercentage(float v) {
        setFloat(percentage, v, null);
    }

    public float getLitersPerSecond() {
        return getFloat(litersPerSecond);
    }

    public void setLitersPerSecond(float v) {
        setFloat(litersPerSecond, v, null);
    }

    public float getCfm() {
        return getFloat(cfm);
    }

    public void setCfm(float v) {
        setFloat(cfm, v, null);
    }

    public float getInches() {
        return getFloat(inches);
    }

    public void setInches(float v) {
        setFloat(inches, v, null);
    }

    public float getCentimeters() {
        return getFloat(centimeters);
    }

    public void setCentimeters(float v) {
        setFloat(centimeters, v, null);
    }

    public float getPpm() {
        return getFloat(ppm);
    }

    public void setPpm(float v) {
        setFloat(ppm, v, null);
    }

    public float getDecimal1() {
        return getFloat(decimal1);
    }

    public void setDecimal1(float v) {
        setFloat(decimal1, v, null);
    }

    /**
     * decimal2 through enableInvalid occupy bits 0 to 4 of group 4.
     */
    public float getDecimal2() {
        return getFloat(decimal2);
    }

    public void setDecimal2(float v) {
        setFloat(decimal2, v, null);
    }

    public float getColon() {
        return getFloat(colon);
    }

    public void setColon(float v) {
        setFloat(colon, v, null);
    }

    public float getAm() {
        return getFloat(am);
    }

    public void setAm(float v) {
        setFloat(am, v, null);
    }

    public float getEditable() {
        return getFloat(editable);
    }

    public void setEditable(float v) {
        setFloat(editable, v, null);
    }

    public float getEnableInvalid() {
        return getFloat(enableInvalid);
    }

    public void setEnableInvalid(float v) {
        setFloat(enableInvalid, v, null);
    }

    /**
     * reserveBit is a three-bit field, so its float can carry values 0 to 7 rather than only 0 or
     * 1.
     */
    public float getReserveBit() {
        return getFloat(reserveBit);
    }

    public void setReserveBit(float v) {
        setFloat(reserveBit, v, null);
    }

    /**
     * labelIndex and limitIndex are whole u8 values that default to 255.
     */
    public float getLabelIndex() {
        return getFloat(labelIndex);
    }

    public void setLabelIndex(float v) {
        setFloat(labelIndex, v, null);
    }

    public float getLimitIndex() {
        return getFloat(limitIndex);
    }

    public void setLimitIndex(float v) {
        setFloat(limitIndex, v, null);
    }

    /**
     * reserveBits is a seven-bit field of group 7, and enumeration takes that group's last bit.
     */
    public float getReserveBits() {
        return getFloat(reserveBits);
    }

    public void setReserveBits(float v) {
        setFloat(reserveBits, v, null);
    }


    public float getEnumeration() {
        return getFloat(enumeration);
    }

    public void setEnumeration(float v) {
        setFloat(enumeration, v, null);
    }

/**
 * (char) -1 widens to 65535, the largest u16 value, so PVID defaults to 65535.0 under flags 0 and
 * u16 facets.
 */
public static final Property PVID = newProperty(0, (char) -1, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null));
    /**
     * For ub facets the three numbers read as byte, first bit and bit count: topRoom is byte 2,
     * bit 0, width 1, and the flags through override fill bits 0 to 7 of byte 2.
     */
    public static final Property topRoom = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 0, 1,null));
    public static final Property topSetpoint = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 1, 1,null));
    public static final Property outside = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 2, 1,null));
    public static final Property humidity = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 3, 1,null));
    public static final Property middleRoom = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 4, 1,null));
    public static final Property temperature = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 5, 1,null));
    public static final Property middleSetpoint = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 6, 1,null));
    public static final Property override = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 2, 7, 1,null));
    /**
     * timeRemaining through decimal1 fill bits 0 to 7 of byte 3 in the same pattern.
     */
    public static final Property timeRemaining = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 0, 1,null));
    public static final Property percentage = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 1, 1,null));
    public static final Property litersPerSecond = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 2, 1,null));
    public static final Property cfm = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 3, 1,null));
    public static final Property inches = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 4, 1,null));
    public static final Property centimeters = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 5, 1,null));
    public static final Property ppm = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 6, 1,null));
    public static final Property decimal1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 3, 7, 1,null));
    /**
     * decimal2 through enableInvalid take bits 0 to 4 of byte 4.
     */
    public static final Property decimal2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 0, 1,null));
    public static final Property colon = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 1, 1,null));
    public static final Property am = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 2, 1,null));
    public static final Property editable = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 3, 1,null));
    public static final Property enableInvalid = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 4, 1,null));
    /**
     * Starting at bit 5 with width 3, reserveBit covers bits 5, 6 and 7, which completes byte 4.
     */
    public static final Property reserveBit = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 4, 5, 3,null));
    /**
     * Neither u8 facet gives a position; with PVID in bytes 0 and 1 and the bit groups in bytes 2
     * to 4 and 7, bytes 5 and 6 are the ones left for them.
     */
    public static final Property labelIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    public static final Property limitIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    /**
     * reserveBits covers bits 0 to 6 of byte 7 and enumeration bit 7, so the layout ends at byte
     * 7, the same 8-byte row that BParameterStore steps through.
     */
    public static final Property reserveBits = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 7, 0, 7,null));
    public static final Property enumeration = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 7, 7, 1, null));

    /**
     * Each instance reports the single TYPE built by the static block below.
     */
    public Type getType()
    { return TYPE; }
    public static final Type TYPE;
    static Class typeClass;

    static {
        // typeClass caches the loaded class, so the name is unmasked at most once.
        Class parameterClass = BParameter.typeClass;
        if (parameterClass == null) {
            // The class name is stored masked and is unmasked here before loading.
            char[] chars = "".toCharArray();
            int index = 0;
            do {
                int key;
                // Keys 27, 2, 20, 12 and 111 are applied by index modulo 5, so index 6 uses 2.
                switch (index % 5) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 20;
                        break;
                    case 3:
                        key = 12;
                        break;
                    default:
                        key = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            String className = new String(chars).intern();
            // With keepClass false the component type of the named class is used as the parameter
            // class.
            parameterClass = classForName(className, false);
            BParameter.typeClass = parameterClass;
        }
        // Static initializers run in textual order, so every Property constant above already
        // exists when Sys.loadType runs.
        TYPE = Sys.loadType(parameterClass);
    }

    /**
     * Loads a class by name; unless keepClass is set, its component type is returned.
     */
    static Class classForName(String className, boolean keepClass) {
        try {
            Class loaded = Class.forName(className);
            if (!keepClass) {
                // For an array class name this yields the element class; keepClass true returns
                // the named class itself.
                loaded = loaded.getComponentType();
            }
            return loaded;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // Turning the failure into an Error lets the static block call this without handling a
            // checked exception.
            throw new NoClassDefFoundError(message);
        }
    }
}
