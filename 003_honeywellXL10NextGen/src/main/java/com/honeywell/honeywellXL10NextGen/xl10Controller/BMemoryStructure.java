/*
 * Keeps a device's variable memory budget as four int properties on a Baja component: a starting
 * PVID, the maximum number of variables, and the actual and potential amounts already used. The
 * two check methods subtract a used amount from the maximum and test whether a requested size
 * fits, without changing any property. The static initializer resolves a class once, caches it,
 * and loads the Type that getType returns.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMemoryStructure holds the memory structure and variables of a device, configured using the
 * parameters provided.
 */
public class BMemoryStructure extends BComponent {
    public int getNStartPVID() {
        return getInt(nStartPVID);
    }

    public void setNStartPVID(int v) {
        setInt(nStartPVID, v, null);
    }

    /**
     * Flags and default are both 0, and the getter and setter above read and write it with a null
     * context.
     */
    public static final Property nStartPVID = newProperty(0, 0, null);

    public int getNMaxNumVars() {
        return getInt(nMaxNumVars);
    }

    public void setNMaxNumVars(int v) {
        setInt(nMaxNumVars, v, null);
    }

    public static final Property nMaxNumVars = newProperty(0, 0, null);

    public int getNActualUsedMemory() {
        return getInt(nActualUsedMemory);
    }

    public void setNActualUsedMemory(int v) {
        setInt(nActualUsedMemory, v, null);
    }

    public static final Property nActualUsedMemory = newProperty(0, 0, null);

    public int getNPotentialUsedMemory() {
        return getInt(nPotentialUsedMemory);
    }

    public void setNPotentialUsedMemory(int v) {
        setInt(nPotentialUsedMemory, v, null);
    }

    public static final Property nPotentialUsedMemory = newProperty(0, 0, null);

    /**
     * The test is inclusive against the room left after actual use: with max 100 and actual 90,
     * size 10 passes and 11 fails. If actual use exceeds the max, the remainder is negative and
     * any non-negative size fails.
     */
    public boolean checkActualMemory(int msgTagSize) {
        boolean isEnough = false;
        if (msgTagSize <= this.getNMaxNumVars() - this.getNActualUsedMemory()) {
            isEnough = true;
        }
        return isEnough;
    }

    /**
     * This is the same test against potential use, so it can reject a request that
     * checkActualMemory accepts when potential use is higher.
     */
    public boolean checkPotentialMemory(int msgTagSize) {
        boolean isEnough = false;
        if (msgTagSize <= this.getNMaxNumVars() - this.getNPotentialUsedMemory()) {
            isEnough = true;
        }
        return isEnough;
    }

    //////////////////////////////////////////////
// Type
//////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    // Resolves the component class from an encoded name and loads its type
    static {
        Class resolved = BMemoryStructure.cachedClass;
        if (resolved == null) {
            char[] chars = ""
                    .toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 0x24;
                        break;
                    case 1:
                        chars[i] ^= 0x39;
                        break;
                    case 2:
                        chars[i] ^= 0x6c;
                        break;
                    case 3:
                        chars[i] ^= 0x04;
                        break;
                    default:
                        chars[i] ^= 0x36;
                }
            }
            resolved = resolveClass(new String(chars).intern(), false);
            cachedClass = resolved;
        }
        TYPE = Sys.loadType(resolved);
    }

    static Class cachedClass;

    /**
     * An Error thrown from a static initializer propagates unwrapped. A missing class therefore
     * surfaces as NoClassDefFoundError and TYPE is never set.
     */
    static Class resolveClass(String name, boolean classOnly) {
        try {
            Class clz = Class.forName(name);
            return classOnly ? clz : clz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
