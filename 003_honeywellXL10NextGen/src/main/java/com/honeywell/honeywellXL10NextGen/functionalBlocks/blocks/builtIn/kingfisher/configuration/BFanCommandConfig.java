/*
 * Holds a block's fan-command settings as framework properties: an enable flag, a flag for showing
 * the value settings, a nested BFanCommandValuesConfig and a network-setpoint flag. The static
 * block resolves a class through classForName, caches it in cachedClass and loads TYPE from it,
 * and getType returns that TYPE. getFilteredFanStates fills one five-slot array owned by the
 * instance, and how far its switch runs depends on the static BKFConfig.fallThrough flag, read at
 * each call. The two private helpers turn stored character arrays into the interned strings used
 * for the class name and the two string constants.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFanCommandConfig extends BComponent {
    /**
     * The value exists only after toXorChars and then fromXorChars have run on the stored
     * characters during class initialization.
     */
    public static final String DEFAULT_FAN_STATE  = fromXorChars(toXorChars(""));
    public static final Property enableFanCommand = newProperty(0, false, null);
    public static final Property showFanCommandValuesConfig = newProperty(0,
            false, null);
    /**
     * The default is a new BFanCommandValuesConfig, whose own defaults number the six fan states 0
     * to 5.
     */
    public static final Property fanCommandValuesConfig = newProperty(0,
            new BFanCommandValuesConfig(), null);
    public static final Property enableNetworkSetpoint  = newProperty(0, false, null);

    public static final Type    TYPE;
    /**
     * Checked before the class is resolved; when it is already set, the Class.forName lookup is
     * skipped and the cached class is used.
     */
    static Class                cachedClass;

    static {
        Class typeClass = cachedClass;
        if (typeClass == null) {
            // keepArrayClass is false, so classForName treats the resolved name as an array class
            // and returns its element type, which is what TYPE is loaded from.
            typeClass = classForName(fromXorChars(toXorChars("")), false);
            cachedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * There is one array per instance, and it is overwritten in place and returned by
     * getFilteredFanStates, so a caller holding an earlier result sees every later write.
     */
    public int[]                filteredFanStates = new int[5];

    /**
     * Get the <code>enableFanCommand</code> property.
     *
     * @see #enableFanCommand
     */
    public boolean getEnableFanCommand() {
        return getBoolean(enableFanCommand);
    }

    /**
     * Set the <code>enableFanCommand</code> property.
     *
     * @see #enableFanCommand
     */
    public void setEnableFanCommand(boolean v) {
        setBoolean(enableFanCommand, v, null);
    }

    /**
     * Get the <code>showFanCommandValuesConfig</code> property.
     */
    public boolean getShowFanCommandValuesConfig() {
        return getBoolean(showFanCommandValuesConfig);
    }

    /**
     * Set the <code>showFanCommandValuesConfig</code> property.
     */
    public void setShowFanCommandValuesConfig(boolean v) {
        setBoolean(showFanCommandValuesConfig, v, null);
    }

    /**
     * Get the <code>fanCommandValuesConfig</code> property.
     *
     * @see #fanCommandValuesConfig
     */
    public BFanCommandValuesConfig getFanCommandValuesConfig() {
        return (BFanCommandValuesConfig) get(fanCommandValuesConfig);
    }

    /**
     * Set the <code>fanCommandValuesConfig</code> property.
     *
     * @see #fanCommandValuesConfig
     */
    public void setFanCommandValuesConfig(BFanCommandValuesConfig v) {
        set(fanCommandValuesConfig, v, null);
    }

    /**
     * Get the <code>enableNetworkSetpoint</code> property.
     *
     * @see #enableNetworkSetpoint
     */
    public boolean getEnableNetworkSetpoint() {
        return getBoolean(enableNetworkSetpoint);
    }

    /**
     * Set the <code>enableNetworkSetpoint</code> property.
     *
     * @see #enableNetworkSetpoint
     */
    public void setEnableNetworkSetpoint(boolean v) {
        setBoolean(enableNetworkSetpoint, v, null);
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * Returns the fan values array to be used based on thermostat
     * type/model
     * 
     * @param fanSpeed selector of the fan state set
     * @return the shared fan values array, filled for the given selector
     */
    public int[] getFilteredFanStates(int fanSpeed) {
        // The flag is read once on entry, so a change made while this call runs does not affect
        // it.
        boolean fallThrough = BKFConfig.fallThrough;

        // while the shared flag is set, each case continues into the next one
        switch (fanSpeed) {
            // Example: with fanSpeed 1 and the flag false, the array becomes {2,3,0,0,0}; with the
            // flag true, the writes for cases 2 and 3 follow, so the array ends as {3,1,4,5,6},
            // the same as for selector 3.
            case 1:
                filteredFanStates[0] = 2;
                filteredFanStates[1] = 3;
                filteredFanStates[2] = 0;
                filteredFanStates[3] = 0;
                filteredFanStates[4] = 0;
                if (!fallThrough) {
                    break;
                }
            case 2:
                filteredFanStates[0] = 2;
                filteredFanStates[1] = 1;
                filteredFanStates[2] = 3;
                filteredFanStates[3] = 0;
                filteredFanStates[4] = 0;
                if (!fallThrough) {
                    break;
                }
            // Case 3 always breaks, so nothing after it runs, whatever the flag says.
            case 3:
                filteredFanStates[0] = 3;
                filteredFanStates[1] = 1;
                filteredFanStates[2] = 4;
                filteredFanStates[3] = 5;
                filteredFanStates[4] = 6;
                break;
            // Any selector other than 1, 2 or 3, such as 0 or 4, leaves the array as the last call
            // wrote it, which is all zeros before the first fill.
            default:
                break;
        }

        return filteredFanStates;
    }

    /**
     * Static fields initialize in textual order, so this constant is built after TYPE has been
     * loaded.
     */
    public static final String FAN_STATUS = fromXorChars(toXorChars(""));

    /**
     * Resolves a class by name; unless <code>keepArrayClass</code> is set,
     * the element type of the named array class is returned.
     */
    static Class classForName(String name, boolean keepArrayClass) {
        try {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError with the same message,
            // so a static initializer that calls this fails with an Error instead of a checked
            // exception.
            Class found = Class.forName(name);
            if (!keepArrayClass) {
                // getComponentType returns the element class of an array class and null for a
                // class that is not an array.
                found = found.getComponentType();
            }
            return found;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Arrays of two or more characters come back unchanged; a one-character array has its only
     * character XORed with 0x53 in place before fromXorChars applies its own keys.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x53;
        return chars;
    }

    /**
     * Each character is XORed in place with a key chosen by its index mod 5 from the cycle 41, 63,
     * 26, 84, 83, so index 7 gives 7 % 5 = 2 and key 26. The caller's array is changed, and
     * interning makes equal results share one String instance.
     */
    private static String fromXorChars(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
