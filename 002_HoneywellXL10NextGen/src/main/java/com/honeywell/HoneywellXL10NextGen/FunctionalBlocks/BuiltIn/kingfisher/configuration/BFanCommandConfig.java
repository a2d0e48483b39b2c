/*
 * A Baja component for fan command settings. It holds two boolean flags and a nested
 * BFanCommandValuesConfig child, and decodes two string constants at class load.
 * getFilteredFanStates fills a five-slot array, allocated once in initFields, with fan state codes
 * chosen by fan type. Each call overwrites and returns that same array, so every caller shares one
 * buffer.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Component for enabling fan command configuration */
public class BFanCommandConfig extends BComponent {

    // ======================================================================
    // Fields
    // ======================================================================

    /** Property for enabling/disabling fan command configuration */
    public static final Property enableFanCommand = newProperty(0, false, null);

    /** Property for showing/hiding fan command values configuration */
    public static final Property showFanCommandValuesConfig = newProperty(0, false, null);

    /** Property holding the fan command values configuration */
    public static final Property fanCommandValuesConfig = newProperty(0, new BFanCommandValuesConfig(), null);

    /**
     * Both constants are decoded during class initialization through decryptChars and then
     * decryptString.
     */
    public static final String FAN_STATUS = decryptString(decryptChars(""));
    public static final String DEFAULT_FAN_STATE = decryptString(decryptChars(""));

    public static final Type TYPE;

    static Class beanClass;

    static {
        Class class0;
        if ((class0 = beanClass) == null) {
            class0 = loadClass(decryptString(decryptChars("")), false);
            beanClass = class0;
        }
        TYPE = Sys.loadType(class0);
    }

    // ======================================================================
    // Property Accessors
    // ======================================================================

    /**
     * Get the enableFanCommand property.
     *
     * @see #enableFanCommand
     */
    public boolean getEnableFanCommand() {
        return getBoolean(enableFanCommand);
    }

    /**
     * Set the enableFanCommand property.
     *
     * @see #enableFanCommand
     */
    public void setEnableFanCommand(boolean v) {
        setBoolean(enableFanCommand, v, null);
    }

    /**
     * Get the showFanCommandValuesConfig property.
     *
     * @see #showFanCommandValuesConfig
     */
    public boolean getShowFanCommandValuesConfig() {
        return getBoolean(showFanCommandValuesConfig);
    }

    /**
     * Set the showFanCommandValuesConfig property.
     *
     * @see #showFanCommandValuesConfig
     */
    public void setShowFanCommandValuesConfig(boolean v) {
        setBoolean(showFanCommandValuesConfig, v, null);
    }

    /**
     * Get the fanCommandValuesConfig property.
     *
     * @see #fanCommandValuesConfig
     */
    public BFanCommandValuesConfig getFanCommandValuesConfig() {
        return (BFanCommandValuesConfig) get(fanCommandValuesConfig);
    }

    /**
     * Set the fanCommandValuesConfig property.
     *
     * @see #fanCommandValuesConfig
     */
    public void setFanCommandValuesConfig(BFanCommandValuesConfig v) {
        set(fanCommandValuesConfig, v, null);
    }

    /** @return the <code>Type</code> for this instance. */
    public Type getType() {
        return TYPE;
    }

    /**
     * Allocated with length 5 by initFields, and returned by reference rather than copied.
     */
    public int[] filteredFanStates;

    //################################################################
    // Methods
    //####################################################################

    public int[] getFilteredFanStates(int fanType) {

        // Type 1 gives 2,3,0,0,0 and type 2 gives 2,1,3,0,0. Type 3 runs the type 2 assignments
        // and then overwrites them to 3,1,4,5,6. Any other value leaves the previous contents
        // unchanged, which is all zeros on a new instance.
        switch (fanType) {
            case 1:
                filteredFanStates[0] = 2;
                filteredFanStates[1] = 3;
                filteredFanStates[2] = 0;
                filteredFanStates[3] = 0;
                filteredFanStates[4] = 0;
                break;

            case 2:
            case 3:
                filteredFanStates[0] = 2;
                filteredFanStates[1] = 1;
                filteredFanStates[2] = 3;
                filteredFanStates[3] = 0;
                filteredFanStates[4] = 0;
                // Only type 2 stops here; type 3 continues into its own assignments.
                if (fanType != 3) break;
                filteredFanStates[0] = 3;
                filteredFanStates[1] = 1;
                filteredFanStates[2] = 4;
                filteredFanStates[3] = 5;
                filteredFanStates[4] = 6;
        }
        // The array is the shared field, so a later call changes what an earlier caller already
        // holds.
        return filteredFanStates;
    }

    /** <code>BFanCommandConfig</code> Default Constructor */
    public BFanCommandConfig() {
        // initFields must run before getFilteredFanStates, or the array would be null.
        initFields();
    }

    // First step of decoding the XOR-encoded string constants.
    private static char[] decryptChars(String s) {
        char[] chs = s.toCharArray();
        // A one-character input gets an extra XOR with 0x2F before the positional step.
        if (chs.length == 1) {
            chs[0] = (char)(chs[0] ^ 0x2f);
        }
        return chs;
    }

    // Second step of decoding: XOR each character with a key chosen by its position.
    private static String decryptString(char[] chs) {
        for (int n = 0; n < chs.length; n++) {
            char c2 = chs[n];
            // The key repeats every five positions: index 6 gives 6 % 5 = 1, so that character is
            // XORed with 0x58.
            switch (n % 5) { case 0: c2 = (char)(c2 ^ 0x7C); break;
                case 1: c2 = (char)(c2 ^ 0x58); break;
                case 2: c2 = (char)(c2 ^ 0x5E); break;
                case 3: c2 = (char)(c2 ^ 0x6B); break;
                default: c2 = (char)(c2 ^ 0x2F); break; }
            chs[n] = c2; }
        return (new String(chs)).intern(); }

    /**
     * With keepClass false, the component type of the loaded class is returned.
     * ClassNotFoundException is rethrown as NoClassDefFoundError so it can leave the static block.
     */
    static Class loadClass(String s, boolean keepClass) {try {Class<?> class1;  Class class0 = class1 = Class.forName(s); if (!keepClass) class0 = class1.getComponentType(); return class0;
        } catch (ClassNotFoundException classNotFoundException)
        {  throw new NoClassDefFoundError(classNotFoundException.getMessage()); } } private final void initFields() { this.filteredFanStates = new int[5]; }
}
