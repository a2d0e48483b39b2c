/*
 * Builds a built-in function block with eleven numeric status properties, each described by
 * facets. started() calls createWallModuleProperties only while the block ID is still -1. That
 * builder stamps version 1.0 and ID 254, so later starts skip it. For each slot it then merges
 * facets: an index, a kind, a default, optional enum ranges, limits or a unit. It adds the slot
 * only when no slot of that name exists, using flags chosen by the kind. createProperties runs the
 * same builder on demand. All keys, names and labels come from a static string table filled once
 * in the class initializer, and the enableExtras flag alters which kind and flags each slot gets.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BWallModule extends BHoneywellComponent
{
    /**
     * Loaded once in the static initializer, after every entry of the string table has been
     * filled.
     */
    public static final Type TYPE;
    public static final String DEFAULT_VALUE;
    /**
     * Caches the resolved Class so the initializer calls loadClass only while this is still null.
     */
    static Class typeClass;
    /**
     * Read once per build into a local; when true, the labeled breaks in kind selection and slot
     * adding are skipped, so control falls through to later branches.
     */
    public static boolean enableExtras;
    /**
     * Forty-one entries read by index from the builder, getIcon and the flag constructor; index 14
     * is filled but none of the methods here read it.
     */
    private static final String[] strings;
    
    public Type getType() {
        return BWallModule.TYPE;
    }
    
    /**
     * A block ID of -1 means properties have not been built; the builder sets the ID to 254, so a
     * restarted block keeps its slots and skips this step. Slots are created before
     * super.started() runs.
     */
    public void started() {
        if (-1 == this.getNBlockID()) {
            this.createWallModuleProperties();
        }
        super.started();
    }
    
    public BIcon getIcon() {
        // The icon path is strings[39], then this type's module name, then strings[38],
        // concatenated in that order.
        return BIcon.make(new StringBuffer(BWallModule.strings[39]).append(BWallModule.TYPE.getModule().getModuleName()).append(BWallModule.strings[38]).toString());
    }
    
    @Override
    public void createProperties() {
        this.createWallModuleProperties();
    }
    
    public void createWallModuleProperties() {
        // Snapshot of enableExtras so every slot in this pass follows the same branches even if
        // the static flag changes meanwhile.
        final boolean bl = BWallModule.enableExtras;
        final int blockId = 254;
        final float blockVersion = 1.0f;
        final int slotCount = 11;
        final String rangeLow = BWallModule.strings[7];
        final String rangeHigh = BWallModule.strings[9];
        // Version and ID are written before any slot is added, so the -1 check in started() fails
        // from here on even if a later slot add throws.
        this.setFBlockVersion(blockVersion);
        this.setNBlockID(blockId);
        // Slots run 1 to 11; each starts with facets holding its own index under key strings[19],
        // and every later step merges more keys onto that.
        for (int slotIndex = 1; slotIndex <= slotCount; ++slotIndex) {
            BFacets facets = BFacets.make(BWallModule.strings[19], slotIndex);
            String slotName = null;
            // the slot kind selects the flags used when the slot is added
            int slotKind;
            // With bl false the breaks give slots 1-4 kind 0, 5-6 kind 4, 7-8 kind 5, 9 kind 2 and
            // 10-11 kind 7. With bl true nothing breaks, so, for example, slot 1 sets kind 0 and
            // then reaches the final else and becomes 7; slot 9 sets 2 and then 7. Every slot
            // therefore ends at kind 7. The kind facet under strings[12] is merged again at each
            // step along the way.
            kindSelection: {
                if (slotIndex == 1 || slotIndex == 2 || slotIndex == 3 || slotIndex == 4) {
                    slotKind = 0;
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[12], slotKind));
                    if (!bl) {
                        break kindSelection;
                    }
                }
                if (slotIndex == 5 || slotIndex == 6) {
                    slotKind = 4;
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[12], slotKind));
                    if (!bl) {
                        break kindSelection;
                    }
                }
                if (slotIndex == 7 || slotIndex == 8) {
                    slotKind = 5;
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[12], slotKind));
                    if (!bl) {
                        break kindSelection;
                    }
                }
                if (slotIndex == 9) {
                    slotKind = 2;
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[12], slotKind));
                    if (bl) {
                        slotKind = 7;
                        facets = BFacets.make(facets, BFacets.make(BWallModule.strings[12], slotKind));
                    }
                }
                else {
                    slotKind = 7;
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[12], slotKind));
                }
            }
            // The default value facet is a double parsed from DEFAULT_VALUE, and every slot gets
            // the same value.
            facets = BFacets.make(facets, BFacets.make(BWallModule.strings[26], BDouble.make(BWallModule.DEFAULT_VALUE)));
            // Slots 3, 4, 7, 8, 10 and 11 each get an enum range built from parallel tag and
            // ordinal arrays of length 2, 3, 5, 2, 1 and 3. Position i of the tags array pairs
            // with position i of the ordinals array.
            if (slotIndex == 3) {
                final String[] tags = new String[2];
                final int[] ordinals = new int[2];
                for (int j = 0; j < 2; ++j) {
                    if (j == 0) {
                        tags[j] = BWallModule.strings[13];
                        ordinals[j] = Integer.parseInt("");
                    }
                    else if (j == 1) {
                        tags[j] = BWallModule.strings[10];
                        ordinals[j] = Integer.parseInt("");
                    }
                }
                facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
            }
            if (slotIndex == 8) {
                final String[] tags = new String[2];
                final int[] ordinals = new int[2];
                for (int k = 0; k < 2; ++k) {
                    if (k == 0) {
                        tags[k] = BWallModule.strings[36];
                        ordinals[k] = Integer.parseInt("");
                    }
                    else if (k == 1) {
                        tags[k] = BWallModule.strings[20];
                        ordinals[k] = Integer.parseInt("");
                    }
                }
                facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
            }
            if (slotIndex == 10) {
                final String[] tags = new String[1];
                final int[] ordinals = new int[1];
                for (int l = 0; l < 1; ++l) {
                    if (l == 0) {
                        tags[l] = BWallModule.strings[16];
                        ordinals[l] = Integer.parseInt("");
                    }
                }
                facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
            }
            // Slot 4 and slot 7 share the tags strings[29], strings[15] and strings[35]. In both,
            // the last tag's ordinal is parsed from strings[32].
            if (slotIndex == 4) {
                final String[] tags = new String[3];
                final int[] ordinals = new int[3];
                for (int index = 0; index < 3; ++index) {
                    if (index == 0) {
                        tags[index] = BWallModule.strings[29];
                        ordinals[index] = Integer.parseInt("");
                    }
                    else if (index == 1) {
                        tags[index] = BWallModule.strings[15];
                        ordinals[index] = Integer.parseInt("");
                    }
                    else if (index == 2) {
                        tags[index] = BWallModule.strings[35];
                        ordinals[index] = Integer.parseInt(BWallModule.strings[32]);
                    }
                }
                facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
            }
            if (slotIndex == 11) {
                final String[] tags = new String[3];
                final int[] ordinals = new int[3];
                for (int n10 = 0; n10 < 3; ++n10) {
                    if (n10 == 0) {
                        tags[n10] = BWallModule.strings[34];
                        ordinals[n10] = Integer.parseInt("");
                    }
                    else if (n10 == 1) {
                        tags[n10] = BWallModule.strings[17];
                        ordinals[n10] = Integer.parseInt("");
                    }
                    else if (n10 == 2) {
                        tags[n10] = BWallModule.strings[11];
                        ordinals[n10] = Integer.parseInt("");
                    }
                }
                facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
            }
            if (slotIndex == 7) {
                final String[] tags = new String[5];
                final int[] ordinals = new int[5];
                for (int n12 = 0; n12 < 5; ++n12) {
                    if (n12 == 0) {
                        tags[n12] = BWallModule.strings[29];
                        ordinals[n12] = Integer.parseInt("");
                    }
                    else if (n12 == 1) {
                        tags[n12] = BWallModule.strings[33];
                        ordinals[n12] = Integer.parseInt("");
                    }
                    else if (n12 == 2) {
                        tags[n12] = BWallModule.strings[22];
                        ordinals[n12] = Integer.parseInt("");
                    }
                    else if (n12 == 3) {
                        tags[n12] = BWallModule.strings[15];
                        ordinals[n12] = Integer.parseInt("");
                    }
                    else if (n12 == 4) {
                        tags[n12] = BWallModule.strings[35];
                        ordinals[n12] = Integer.parseInt(BWallModule.strings[32]);
                    }
                }
                facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
            }
            // The strings[0] facet is 6 for slots whose kind is not 7 and 0 for kind 7. When bl is
            // true the 6 is merged over with 0, but every kind is already 7 in that case, as
            // traced above.
            if (7 != slotKind) {
                facets = BFacets.make(facets, BFacets.make(BWallModule.strings[0], BInteger.make(6)));
                if (bl) {
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[0], BInteger.make(0)));
                }
            }
            else {
                facets = BFacets.make(facets, BFacets.make(BWallModule.strings[0], BInteger.make(0)));
            }
            // Chooses each slot's name and limits. Slots 1 and 2 get strings[37] and strings[1] as
            // double bounds parsed from rangeLow and rangeHigh. Slot 9 gets the bounds 0.0 and
            // 65535.0, plus a unit under strings[6]. The remaining slots put the string
            // strings[28] under strings[37], except slot 5, which uses strings[18].
            switch (slotIndex) {
                case 1: {
                    slotName = BWallModule.strings[3];
                    facets = BFacets.make(BFacets.make(facets, BFacets.make(BWallModule.strings[37], BDouble.make(rangeLow))),
                            BFacets.make(BWallModule.strings[1], BDouble.make(rangeHigh)));
                    break;
                }
                case 2: {
                    slotName = BWallModule.strings[25];
                    facets = BFacets.make(BFacets.make(facets, BFacets.make(BWallModule.strings[37], BDouble.make(rangeLow))),
                            BFacets.make(BWallModule.strings[1], BDouble.make(rangeHigh)));
                    break;
                }
                case 3: {
                    slotName = BWallModule.strings[8];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    break;
                }
                case 4: {
                    slotName = BWallModule.strings[21];
                    final String unitName = BWallModule.strings[4];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    BUnit.make(unitName, BDimension.DEFAULT);
                    break;
                }
                case 5: {
                    slotName = BWallModule.strings[23];
                    final String unitName = BWallModule.strings[4];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[18]));
                    BUnit.make(unitName, BDimension.DEFAULT);
                    break;
                }
                case 6: {
                    slotName = BWallModule.strings[31];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    break;
                }
                case 7: {
                    slotName = BWallModule.strings[2];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    break;
                }
                case 8: {
                    slotName = BWallModule.strings[30];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    break;
                }
                case 9: {
                    slotName = BWallModule.strings[24];
                    // The bounds are merged first, and the unit facet is then merged onto that
                    // result to give the slot's final facets.
                    final BFacets rangeFacets = BFacets.make(BFacets.make(facets, BFacets.make(BWallModule.strings[37], BDouble.make(0.0))),
                            BFacets.make(BWallModule.strings[1], BDouble.make(65535.0)));
                    final BUnit unit = BUnit.make(BWallModule.strings[37], BDimension.DEFAULT);
                    facets = BFacets.make(rangeFacets, BFacets.make(BWallModule.strings[6], unit));
                    break;
                }
                case 10: {
                    slotName = BWallModule.strings[27];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    break;
                }
                case 11: {
                    slotName = BWallModule.strings[5];
                    facets = BFacets.make(facets, BFacets.make(BWallModule.strings[37], BWallModule.strings[28]));
                    break;
                }
                default: {
                    break;
                }
            }
            try {
                // The lookup uses the escaped name, while add receives the raw name. Existing
                // slots are left alone, so running createProperties again on a built block adds
                // nothing.
                if (null == this.get(SlotPath.escape(slotName))) {
                    addSlot: {
                        // The flag value depends on kind: 0 uses 268435464, 4 and 5 use 9, and 7
                        // uses 268435460. Any other kind reaches the final add with 805306376;
                        // with bl false that happens only for slot 9, kind 2. When bl is true the
                        // breaks are skipped, so after the matching add the code also reaches the
                        // later add calls. Every value starts at 0.0 with null status.
                        if (0 == slotKind) {
                            this.add(slotName, new BStatusNumeric(0.0, BStatus.nullStatus), 268435464, facets, null);
                            if (!bl) {
                                break addSlot;
                            }
                        }
                        if (5 == slotKind || 4 == slotKind) {
                            this.add(slotName, new BStatusNumeric(0.0, BStatus.nullStatus), 9, facets, null);
                            if (!bl) {
                                break addSlot;
                            }
                        }
                        if (7 == slotKind) {
                            this.add(slotName, new BStatusNumeric(0.0, BStatus.nullStatus), 268435460, facets, null);
                            if (!bl) {
                                break addSlot;
                            }
                        }
                        this.add(slotName, new BStatusNumeric(0.0, BStatus.nullStatus), 805306376, facets, null);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Resolves a class by name. When b is false it returns that class's array component type,
     * which Class.getComponentType gives as null for a non-array class. ClassNotFoundException is
     * rethrown as NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(final String s, final boolean b) {
        try {
            Class componentType = Class.forName(s);
            if (!b) {
                componentType = componentType.getComponentType();
            }
            return componentType;
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    public BWallModule() {
    }
    
    /**
     * With true, adds a plain child component named strings[40] unless a child of that name
     * already exists. With false, nothing is added.
     */
    public BWallModule(final boolean b) {
        if (b && null == this.get(BWallModule.strings[40])) {
            this.add(BWallModule.strings[40], new BComponent());
        }
    }
    
    // First decoding step for the obfuscated string constants: single-character strings get their only character flipped.
    private static char[] unscrambleChars(final String s) {
        // Arrays of two or more characters come back unchanged, so for them the key pass in
        // unscrambleString is the only step.
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x3b;
        }
        return charArray;
    }
    
    // Second decoding step: every character is XORed with a repeating five-value key.
    private static String unscrambleString(final char[] array) {
        // The key index is the character position mod 5; for example, positions 0 and 5 both use
        // 111. The body runs once before the length check. The result is interned, so equal
        // decoded strings share one instance.
        int n2 = 0;
        do {
            int n;
            switch (n2 % 5) {
                case 0: {
                    n = 111;
                    break;
                }
                case 1: {
                    n = 52;
                    break;
                }
                case 2: {
                    n = 65;
                    break;
                }
                case 3: {
                    n = 87;
                    break;
                }
                default: {
                    n = 59;
                    break;
                }
            }
            array[n2] ^= (char)n;
            ++n2;
        } while (n2 < array.length);
        return new String(array).intern();
    }
    
    static {
        // The table is allocated before any entry is written, and DEFAULT_VALUE and strings[40]
        // are set here. TYPE is loaded last, so getType returns a value once the class has
        // initialized.
        strings = new String[41];
        DEFAULT_VALUE = unscrambleString(unscrambleChars(""));
        BWallModule.strings[0] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[1] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[2] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[3] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[4] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[5] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[6] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[7] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[8] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[9] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[10] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[11] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[12] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[13] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[14] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[15] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[16] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[17] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[18] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[19] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[20] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[21] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[22] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[23] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[24] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[25] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[26] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[27] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[28] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[29] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[30] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[31] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[32] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[33] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[34] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[35] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[36] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[37] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[38] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[39] = unscrambleString(unscrambleChars(""));
        BWallModule.strings[40] = unscrambleString(unscrambleChars(""));
        TYPE = Sys.loadType((BWallModule.typeClass == null) ? (BWallModule.typeClass = loadClass(unscrambleString(unscrambleChars("")), false)) : BWallModule.typeClass);
    }
}
