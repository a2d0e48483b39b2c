/*
 * Models one configurable parameter as a component. Its name, description, parameter and set-point
 * type enums, tenant flags, bit set, facets and enumerator flag are slots, while
 * originalParamName, moveDown and markedForDelete are plain fields. When isEnumerator is true,
 * getEnumRange and getDefaultEnum both read a dynamic string slot whose name is decoded into
 * encodedStrings[0], split it into value and tag pairs, and build enum objects from them. checkAdd
 * stops another parameter or a category from being added inside this one. Some string constants
 * are recovered at class load through prepare and then decrypt.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumSetPointTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BKFUIUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * BParamDetailsConfig represents the entity model of the Kingfisher Parameters.
 *
 */
public class BParamDetailsConfig extends BComponent {
     /**
      * Package-private and outside the slot model; nothing in this class reads it except its
      * getter.
      */
     String originalParamName;
     private boolean moveDown;
     private boolean markedForDelete;

    /* @see parameterName property */
    public String getParameterName() {
        return getString(parameterName);
    }

    /* @see parameterName property */
    public void setParameterName(String v) {
        setString(parameterName, v, null);
    }

    public static final Property parameterName = newProperty(0, new String(""), null);

    /* @see description property */
    public String getDescription() {
        return getString(description);
    }

    /* @see description property */
    public void setDescription(String v) {
        setString(description, v, null);
    }

    public static final Property description = newProperty(0, new String(""), null);

    /* @see parameterType property */
    public BEnum getParameterType() {
        return (BEnum) get(parameterType);
    }

    /* @see parameterType property */
    public void setParameterType(BEnum v) {
        set(parameterType, v, null);
    }

    public static final Property parameterType = newProperty(0, BEnumParameterTypeDrpDown.ValueFromController, null);

    /* @see setPointType property */
    public BEnum getSetPointType() {
        return (BEnum) get(setPointType);
    }

    /* @see setPointType property */
    public void setSetPointType(BEnum v) {
        set(setPointType, v, null);
    }

    public static final Property setPointType = newProperty(0, BEnumSetPointTypes.Numerical, null);

    /* @see viewableByTenant property */
    public boolean getViewableByTenant() {
        return getBoolean(viewableByTenant);
    }

    /* @see viewableByTenant property */
    public void setViewableByTenant(boolean v) {
        setBoolean(viewableByTenant, v, null);
    }

    public static final Property viewableByTenant = newProperty(0, false, null);

    /* @see editableByTenant property */
    public boolean getEditableByTenant() {
        return getBoolean(editableByTenant);
    }

    /* @see editableByTenant property */
    public void setEditableByTenant(boolean v) {
        setBoolean(editableByTenant, v, null);
    }

    public static final Property editableByTenant = newProperty(0, false, null);

    /* @see parameterBitset property */
    public BBitSet getParameterBitset() {
        return (BBitSet) get(parameterBitset);
    }

    /* @see parameterBitset property */
    public void setParameterBitset(BBitSet v) {
        set(parameterBitset, v, null);
    }

    public static final Property parameterBitset = newProperty(0, BBitSet.EMPTY, null);

    /* @see paramFacets property */
    public BFacets getParamFacets() {
        return (BFacets) get(paramFacets);
    }

    /* @see paramFacets property */
    public void setParamFacets(BFacets v) {
        set(paramFacets, v, null);
    }

    /**
     * The default facets come from BUtilityClass.getFacets applied to a string decoded at class
     * load; this initializer runs before encodedStrings is assigned, which only works because
     * prepare and decrypt are static methods.
     */
    public static final Property paramFacets = newProperty(0, BUtilityClass.getFacets(decrypt(prepare(""))), null);

    /* @see isEnumerator property */
    public boolean getIsEnumerator() {
        return getBoolean(isEnumerator);
    }

    /* @see isEnumerator property */
    public void setIsEnumerator(boolean v) {
        setBoolean(isEnumerator, v, null);
    }

    public static final Property isEnumerator = newProperty(0, false, null);

    //region Type

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BParamDetailsConfig.class);
    //endregion Type

    /*
     * @see checkAdd()
     */
    @Override
    public void checkAdd(String slotName, BValue value, int flags, BFacets facets, Context cx) {

        // The superclass check runs first so the framework's own rules apply before the type test.
        // Throwing here aborts the add, using encodedStrings[1] as the message key in this
        // module's lexicon.
        super.checkAdd(slotName, value, flags, facets, cx);
        if (((value instanceof BParamDetailsConfig)) || (value instanceof BCategoryDetailsConfig)) {
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[1]);
        }
    }

    /**
     * This method is used to overwrite primary dis name for parameters
     *
     * @param context Context
     * @return String
     */
    public String getNavDisplayName(Context context) {

        String scheduleName = null;
        // Returns null when there is no nav name; otherwise the unescaped form, so a nav name of
        // Room$20Temp is shown as Room Temp.
        if (getNavName() == null) {
            return scheduleName;
        }
        scheduleName = SlotPath.unescape(getNavName());
        return scheduleName;
    }


    /**
     * Gets an OriginalParamName which is out side the @property
     * @return String
     */
    public String getOriginalParamName() {
        return originalParamName;
    }
    public void setOriginalParamName(String originalParamName) {
        this.originalParamName = originalParamName;
    }


    /**
     * Gets an MoveDown which is out side the @property
     * @return boolean
     */
    public boolean isMoveDown() {
        return moveDown;
    }
    public void setMoveDown(boolean moveDown) {
        this.moveDown = moveDown;
    }


    /**
     * Used to parse enum range details.
     * @return BEnumRange
     */
    public BEnumRange getEnumRange() {
        BEnumRange enumRange = null;
        // when set, the first entry is parsed without checking the bounds
        boolean bypassChecks = BKFConfig.bypassChecks;
        // Needs both the enumerator flag and the dynamic slot; otherwise null is returned. The
        // slot must hold a BString, or the cast fails.
        if ((getIsEnumerator()) && (get(encodedStrings[0]) != null)) {
            String descriptionString = ((BString) get(encodedStrings[0])).getString();

            // Keeps the text before the last separator; getDefaultEnum reads the text after it as
            // the default entry.
            String s = descriptionString.substring(0, descriptionString.lastIndexOf(""));
            String[] temp = BKFUIUtilityClass.split(s, "");
            int[] values = new int[temp.length];
            String[] tags = new String[temp.length];
            // bypassChecks is cleared inside the body, so only the first pass can skip the
            // temp.length test.
            for (int i = 0; bypassChecks || i < temp.length; i++) {
                String[] temp1 = BKFUIUtilityClass.split(temp[i], "");
                // Each entry splits into a number and a tag, e.g. value 2 with tag Low Fan stores
                // 2 and Low$20Fan. A non-numeric first part throws NumberFormatException, and an
                // entry with no second part throws ArrayIndexOutOfBoundsException.
                values[i] = Integer.parseInt(temp1[0].trim());
                tags[i] = SlotPath.escape(temp1[1].trim());
                bypassChecks = false;
            }

            // values and tags stay index-aligned, so each position in the range pairs values[i]
            // with tags[i].
            enumRange =  BEnumRange.make(values, tags);

        }
        return enumRange;
    }


    /**
     * Used to select Default value from enum range details.
     * @return BEnum
     */
    public BEnum getDefaultEnum() {
        BEnum defaultEnum = null;
        if ((getIsEnumerator()) && (get(encodedStrings[0]) != null)) {
            String descriptionString = ((BString) get(encodedStrings[0])).getString();

            // The text after the last separator is one value and tag entry, parsed the same way as
            // a single range entry.
            String s = descriptionString.substring(descriptionString.lastIndexOf("")+1);
            if(s!=null) {
                String[] temp = BKFUIUtilityClass.split(s, "");

                // The range holds only the default pair, so the returned enum's range is not the
                // full range from getEnumRange.
                BEnumRange range = BEnumRange.make(new int[] {Integer.parseInt(temp[0].trim()) } , new String[] {SlotPath.escape(temp[1].trim())} );

                defaultEnum = BDynamicEnum.make(Integer.parseInt(temp[0].trim()), range);
            }

        }
        return defaultEnum;
    }


    /**
     * Gets MarkedForDelete which is out side the @property
     * @return boolean
     */
    public boolean isMarkedForDelete() {
        return markedForDelete;
    }
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }


    private final void clearMoveDown() {
        this.moveDown = false;
    }

    /**
     * Decoded once at class load: index 0 names the dynamic slot read by getEnumRange and
     * getDefaultEnum, and index 1 is the message key used by checkAdd.
     */
    private static final String[] encodedStrings = {
            decrypt(prepare("")),
            decrypt(prepare(""))};


    public BParamDetailsConfig() {

        // moveDown already starts false as a Java field default; this resets it again on
        // construction.
        clearMoveDown();

    }

    /**
     * Prepares an encoded string for decoding; a single character is masked first.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters are returned unchanged. A single character gets key
            // 40 here and then key 67 from decrypt at position 0, e.g. 65 becomes 105 and then 42.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x28;
        return chars;
    }

    /**
     * Decodes the characters with a repeating five-value XOR key.
     */
    private static String decrypt(char[] chars) {
        int length = chars.length;
        int i = 0;
        do {
            int key;
            // The key depends on position mod 5: positions 0 to 4 use 67, 109, 81, 112 and 40,
            // then repeat, so position 7 uses 81.
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 40;
                    break;
            }
            // XOR is its own inverse, so running the same key sequence over plain text produces
            // the encoded form.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
