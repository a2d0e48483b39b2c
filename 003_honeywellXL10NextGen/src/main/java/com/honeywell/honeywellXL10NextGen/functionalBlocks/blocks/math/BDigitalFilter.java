/*
 * Declares a Niagara component for a function block with four frozen slots: inputs x and tau,
 * output Y and an int y_pvid, each with its own status default and facets. All slot metadata is
 * built once in the static initializer from the strings table, whose entries unscrambleChars and
 * unscrambleString produce. When the component starts while its block ID is still -1,
 * createDigitalFilterProperties sets version 1.0 and block ID 6 and adds one dynamic status slot.
 * getIcon and getFBSlotDescrips also read their text from the same table.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

/**
 * BDigitalFilter is DigitalFilter Function Block.
 *
 */
public class BDigitalFilter
        extends BHoneywellComponent {

    /**
     * Frozen slots shared by every instance; each getter and setter pair below goes through these
     * handles.
     */
    public static final Property x;
    public static final Property tau;
    public static final Property Y;
    public static final Property y_pvid;
    /**
     * Type for BDigitalFilter.
     */
    public static final Type TYPE;
    /**
     * Holds the class resolved for TYPE, so the static block calls loadClass only while this is
     * still null.
     */
    static Class typeClass;

    // Encoded string constants
    private static final String[] strings = {
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars(""))};

    static {
        // x starts at 0.0 with null status; two facet sets are merged, and its double pair spans
        // -2147483648 to 2147483647, the 32-bit signed int range.
        x = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
                BFacets.make(BFacets.make(strings[5],
                        BInteger.make(1),
                        strings[0],
                        BInteger.make(1),
                        strings[1],
                        BDouble.make(-2.147483648E09)),
                        BFacets.make(strings[2],
                                BDouble.make(2.147483647E09),
                                strings[3],
                                BInteger.make(6))
                ));

        // tau is the only slot here that starts with ok status (value 1.0). Its double pair is 1.0
        // to 65535.0, and its second set also carries a unit made with BDimension.DEFAULT.
        tau = newProperty(805306376, new BStatusNumeric(1.0, BStatus.ok),
                BFacets.make(BFacets.make(strings[5],
                        BInteger.make(2),
                        strings[0],
                        BInteger.make(3),
                        strings[1],
                        BDouble.make(1.0)),
                        BFacets.make(strings[2],
                                BDouble.make(65535.0),
                                unscrambleString(unscrambleChars("")),
                                BUnit.make("", BDimension.DEFAULT),
                                strings[3],
                                BInteger.make(6))
                ));

        // Y starts like x, but strings[1] is paired with a BString instead of a double, and the
        // last two arguments join the outer BFacets.make as one plain key and value.
        Y = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
                BFacets.make(BFacets.make(strings[5],
                        BInteger.make(3),
                        strings[0],
                        BInteger.make(4),
                        strings[1],
                        BString.make(unscrambleString(unscrambleChars("")))
                ),
                        strings[3],
                        BInteger.make(6)
                ));

        // y_pvid defaults to BInteger.MAX, the largest int value, and carries a single facet pair.
        y_pvid = newProperty(4, BInteger.MAX,
                BFacets.make(strings[0],
                        BInteger.make(8)));

        // Sys.loadType turns the resolved class into the framework Type that getType returns.
        TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(unscrambleString(unscrambleChars("")), false)));
    }

    /* <editor-fold defaultstate="collapsed" desc=" Generated Code "> */
    //
/////////////////////////////////////////////////////////////////////////////////
    // Generated Methods
/////////////////////////////////////////////////////////////////////////////////
    /**
     * Get the <code>x</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#x
     */
    public BStatusNumeric getX() {
        // The cast holds because x was declared with a BStatusNumeric default.
        return (BStatusNumeric) get(x);
    }

    /**
     * Set the <code>x</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#x
     */
    public void setX(BStatusNumeric v) {
        set(x, v, null);
    }

    /**
     * Get the <code>tau</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#tau
     */
    public BStatusNumeric getTau() {
        return (BStatusNumeric) get(tau);
    }

    /**
     * Set the <code>tau</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#tau
     */
    public void setTau(BStatusNumeric v) {
        set(tau, v, null);
    }

    /**
     * Get the <code>Y</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#Y
     */
    public BStatusNumeric getY() {
        return (BStatusNumeric) get(Y);
    }

    /**
     * Set the <code>Y</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#Y
     */
    public void setY(BStatusNumeric v) {
        set(Y, v, null);
    }

    /**
     * Get the <code>y_pvid</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#y_pvid
     */
    public int getY_pvid() {
        // getInt reads the slot as a primitive int; y_pvid is the only int-valued slot here.
        return getInt(y_pvid);
    }

    /**
     * Set the <code>y_pvid</code> property.
     *
     * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter#y_pvid
     */
    public void setY_pvid(int v) {
        setInt(y_pvid, v, null);
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * Resolves a class by name; with isPrimitive false it returns cls.getComponentType() instead
     * of cls. A ClassNotFoundException becomes a NoClassDefFoundError, an unchecked error that a
     * static initializer can throw without a try block.
     */
    static Class loadClass(String className, boolean isPrimitive) {
        try {
            Class cls = Class.forName(className);
            return isPrimitive ? cls : cls.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    // End Generated Code
    //   </editor-fold>

    public void started() {
        // -1 marks a block that has not been set up yet; createDigitalFilterProperties changes the
        // block ID to 6.
        int nBlockID = this.getNBlockID();

        if (nBlockID == -1) //Functional block not yet configured
        {
            // Create the default slots
            createDigitalFilterProperties();
        }

        // The base start runs after the default slot is added, so it sees that slot already in
        // place.
        super.started();
    }

    public void createProperties() {
        // Same setup as the unconfigured path in started, but it can be run without starting the
        // component.
        createDigitalFilterProperties();
    }

    public BIcon getIcon() {
        // The icon path is strings[13], then the module name of TYPE, then strings[12], joined in
        // that order.
        return BIcon.make(new StringBuffer(strings[13]).append(TYPE.getModule().getModuleName()).append(strings[12]).toString());
    }

    public void createDigitalFilterProperties() {
        // Version and block ID are stored before the slot is added, so the block is marked as set
        // up by the time add runs.
        setFBlockVersion(1.0f);
        setNBlockID(6);
        // The merged facets give the new slot a 0.0 to 1.0 double pair, and its strings[3] value
        // is 0, where the frozen slots use 6.
        BFacets facets = BFacets.make(BFacets.make(strings[5], BInteger.make(4), strings[0], BInteger.make(7), strings[1],
                BDouble.make(0.0)), BFacets.make(strings[2], BDouble.make(1.0), strings[3], BInteger.make(0)));
        // Adds a dynamic slot named strings[4], with a null-status 0.0 default, flag word
        // 268435460 and the facets built above.
        add(strings[4], new BStatusNumeric(0.0, BStatus.nullStatus), 268435460, facets, null);
    }

    public HashMap getFBSlotDescrips() {
        // The map goes from slot name to descriptive text, and both come from the strings table. A
        // later put with an equal key replaces the earlier value.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("", strings[8]);
        hm.put(strings[11], strings[7]);
        hm.put("", strings[10]);
        hm.put(strings[4], strings[9]);
        return hm;
    }

    ////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////
    public BDigitalFilter() {
    }

    public BDigitalFilter(boolean isFB) {
        // The child is added only when isFB is true and no slot named strings[6] exists yet, so
        // repeated construction logic cannot add it twice.
        if (isFB && get(strings[6]) == null) {
            add(strings[6], new BComponent());
        }
    }

    /**
     * Turns the literal into a char array. Arrays shorter than two chars also get their first char
     * XORed with 0x24 before the main pass.
     */
    private static char[] unscrambleChars(String str) {
// Convert String into character array
        char[] ch = str.toCharArray();
// Only single-character strings carry an extra mask
        if (ch.length < 2) {
            ch[0] ^= 0x24;
        }
// return array
        return ch;
    }

    /**
     * XORs each char in place with one of five key values, chosen by the index modulo 5. For
     * example, index 7 gives 7 % 5 = 2 and uses 0x54. The loop body always runs at least once.
     */
    private static String unscrambleString(char[] ch) {
// Each character is XORed with an i-th byte of particular sequence
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    ch[i] ^= 0x4e;
                    break;
                case 1:
                    ch[i] ^= 0x3;
                    break;
                case 2:
                    ch[i] ^= 0x54;
                    break;
                case 3:
                    ch[i] ^= 0x11;
                    break;
                default:
                    ch[i] ^= 0x24;
                    break;
            }
            // The index steps through every char, so the key pattern repeats every five chars.
            i++;
        } while (i < ch.length);
// return string
        return new String(ch).intern();
    }
}
