/*
 * Acts as a container for per-input analog configuration entries, sized from the controller model
 * when the component starts. Its own crc and length fields are 16-bit LonWorks floats. On start,
 * an attached macro supplies the controller model, and the shared parser returns a file variable
 * looked up by the second decoded key; that result gives the number of inputs. For each missing
 * input a BAnalogInputConfiguration child is added under a name built from the first key. The
 * constructors fill the parser and macro through initFields, and static XOR decoding supplies both
 * keys and TYPE.
 */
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

public class BAnalogInputConfigurationStore extends BLonData {

    public BLonFloat getCrc() {
        return (BLonFloat) get(crc);
    }

    public void setCrc(BLonFloat value) {
        set(crc, value, null);
    }

    public BLonFloat getLength() {
        return (BLonFloat) get(length);
    }

    public void setLength(BLonFloat value) {
        set(length, value, null);
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * The parent start runs before any children are added; a store built with the no-argument
     * constructor has a null macro and adds nothing.
     */
    public void started() throws Exception {
        super.started();
        if (isRunning() && macro != null) {
            // The count is element [1] of the parser result parsed as an int; a non-numeric value
            // throws NumberFormatException out of started, and 0 or less leaves the loop empty.
            int totalAi = Integer.parseInt(parser.getFileVariableDetails(macro.getControllerModel(), keys[1])[1]);
            for (int i = 0; i < totalAi; ++i) {
                // Names are keys[0] plus i + 1, so for a count of 2 the loop checks suffixes 1 and
                // 2. Names that already exist are left alone, so repeated starts do not duplicate
                // children, and entries beyond the count are not removed.
                if (getProperty(new StringBuffer(keys[0]).append(i + 1).toString()) == null) {
                    add(new StringBuffer(keys[0]).append(i + 1).toString(), new BAnalogInputConfiguration());
                }
            }
        }
    }

    public void readSubscribed() {

    }

    public void readUnsubscribed() {

    }

    /**
     * Both fields default to 0.0 with u16 facets.
     */
    public static final Property crc = newProperty(0, BLonFloat.make(0.0F),
            LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    public static final Property length = newProperty(0, BLonFloat.make(0.0F),
            LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    public static final Type TYPE;

    static Class loadClass(String s, boolean flag) {
        try {
            Class cls = Class.forName(s);
            if (!flag)
                cls = cls.getComponentType();
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class typeClass;

    static {
        Class cls = typeClass;
        if (cls == null) {
            cls = typeClass = loadClass(decode(toCharArray("")), false);
        }
        TYPE = Sys.loadType(cls);
    }

    /**
     * Called by both constructors so each instance holds the parser singleton and starts with a
     * null macro.
     */
    private final void initFields() {
        parser = BXL10NextGenParser.getInstance();
        macro = null;
    }

    public BAnalogInputConfigurationStore() {
        initFields();
    }

    public BAnalogInputConfigurationStore(BIMacro biForMacro) {
        initFields();
        macro = biForMacro;
    }

    BXL10NextGenParser parser;
    private BIMacro macro;
    /**
     * Initialized after the static block in source order; each entry is masked by toCharArray and
     * then decoded by position.
     */
    private static final String[] keys = { decode(toCharArray("")), decode(toCharArray("")) };

    private static char[] toCharArray(String encoded) {
        char[] chars = encoded.toCharArray();
        // a single-character string carries an extra mask on its only character
        if (chars.length == 1) {
            // A lone character is masked twice: 0x7d here and key 106 at index 0 in decode, for an
            // effective XOR of 23.
            chars[0] = (char) (chars[0] ^ 0x7d);
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on i % 5, so index 6 reuses key 44 from index 1; the decoded String
            // is interned.
            switch (i % 5) {
            case 0:
                key = 106;
                break;
            case 1:
                key = 44;
                break;
            case 2:
                key = 120;
                break;
            case 3:
                key = 42;
                break;
            default:
                key = 125;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
