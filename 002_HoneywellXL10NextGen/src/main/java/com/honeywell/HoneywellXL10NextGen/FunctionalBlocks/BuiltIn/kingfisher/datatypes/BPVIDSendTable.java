/*
 * Describes one send-table row as a LonWorks data structure with a u8 groupID and two u16 PVIDs,
 * remote and local. The three fields total 5 bytes, the same row size BPVIDSendTableStore assumes
 * when it swaps bytes. The static block resolves the class by name, caches it in typeClass and
 * registers it with Sys.loadType. Accessors read and write through the inherited property get/set.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDSendTable extends BLonData {


    /**
     * groupID is declared as an 8-bit unsigned element; it is the one byte the store leaves
     * unswapped.
     */
    public static final Property groupID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

    /**
     * Defaults to 65535, the largest value a u16 can hold.
     */
    public static final Property remotePVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    /**
     * Has the same u16 element type and 65535 default as remotePVID.
     */
    public static final Property localPVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    public static final Type TYPE;

    static {
        // A cached typeClass skips the name lookup.
        Class c = BPVIDSendTable.typeClass;
        if (c == null) {
            char[] chars = "".toCharArray();
            int i = 0;
            // each character is unmasked with a rotating five-value key
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 53;
                        break;
                    case 2:
                        key = 83;
                        break;
                    case 3:
                        key = 95;
                        break;
                    default:
                        key = 90;
                        break;
                }
                chars[i] ^= key;
                i++;
            } while (i < chars.length);
            // A missing class surfaces as NoClassDefFoundError during static initialisation.
            c = resolveClass(new String(chars).intern(), false);
            BPVIDSendTable.typeClass = c;
        }
        TYPE = Sys.loadType(c);
    }

    public BLonFloat getGroupID() {
        return ((BLonFloat) get(groupID));
    }

    public void setGroupID(BLonFloat v) {
        set(groupID, v, null);
    }

    public BLonFloat getRemotePVID() {
        return ((BLonFloat) get(remotePVID));
    }

    public void setRemotePVID(BLonFloat v) {
        set(remotePVID, v, null);
    }

    public BLonFloat getLocalPVID() {
        return ((BLonFloat) get(localPVID));
    }

    public void setLocalPVID(BLonFloat v) {
        set(localPVID, v, null);
    }

    /**
     *
     * Get Type
     */

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * Empty override, so subscribing triggers no read.
     */
    public void readSubscribed() {
    }

    public void readUnsubscribed() {
    }

    static Class typeClass;
    /**
     * If isQualified is false it returns the component type of the named array class.
     */
    static Class resolveClass(String s, boolean isQualified)
    {
        try
        {
            Class c = Class.forName(s);
            if (!isQualified) c = c.getComponentType();
            return c;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
