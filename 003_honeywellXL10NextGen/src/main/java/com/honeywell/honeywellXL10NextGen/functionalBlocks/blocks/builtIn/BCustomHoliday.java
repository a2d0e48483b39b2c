/*
 * Extends a holiday entry with an optional display name that, when set, replaces the inherited
 * month/day/duration text in toString. The four-argument setHoliday runs the inherited validation
 * first, so the name is stored only if the date and duration are accepted. Both constructors start
 * with no name. Both static lookups, by ord or by string, end in UnsupportedOperationException.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCustomHoliday
    extends BHoliday
{
    public static final Type TYPE;
    private String customName;
    static Class typeClass;
    /**
     * Message text for the UnsupportedOperationException thrown by the lookups.
     */
    private static final String unsupportedMessage = decodeString(decodeChars(""));
    
    public Type getType() {
        return BCustomHoliday.TYPE;
    }
    
    public void setHoliday(final int n, final int n2, final int n3, final String customName) {
        // An out-of-range day, month or duration throws IllegalArgumentException here, before the
        // name is touched, so a rejected call keeps the old name.
        this.setHoliday(n, n2, n3);
        this.setCustomName(customName);
    }
    
    public void setCustomName(final String customName) {
        // A plain field, not a property slot; passing null brings back the inherited text.
        this.customName = customName;
    }
    
    @Override
    public String toString(final Context context) {
        // An empty name still counts as set and yields empty text; only null falls back to the
        // inherited text.
        if (this.customName != null) {
            return this.customName;
        }
        return super.toString(context);
    }
    
    public static BCustomHoliday[] getCustomHoliday(final BOrd bOrd) {
        throw new UnsupportedOperationException(BCustomHoliday.unsupportedMessage);
    }
    
    public static BCustomHoliday[] getCustomHoliday(final String s) {
        // BOrd.make parses the text, then the ord overload is called, and it always throws.
        return getCustomHoliday(BOrd.make(s));
    }
    
    static Class loadClass(final String s, final boolean b) {
        try {
            final Class<?> forName = Class.forName(s);
            if (b) {
                return forName;
            }
            return forName.getComponentType();
        }
        catch (ClassNotFoundException thrown) {
            final String message = thrown.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    
    private final void clearCustomName() {
        this.customName = null;
    }
    
    public BCustomHoliday() {
        // The day, month and duration properties keep their defaults; only the name is cleared.
        this.clearCustomName();
    }
    
    public BCustomHoliday(final int n, final int n2, final int n3, final String s) {
        this.clearCustomName();
        // A validation failure leaves the constructor as IllegalArgumentException.
        this.setHoliday(n, n2, n3, s);
    }
    
    // Flips the first character of one-character inputs; longer inputs are returned unchanged.
    private static char[] decodeChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= 'c';
        return charArray;
    }
    
    // XORs every character with a rolling five-value key.
    private static String decodeString(final char[] array) {
        int n = 0;
        do {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 99;
                    break;
            }
            array[n] ^= key;
            ++n;
        } while (n < array.length);
        return new String(array).intern();
    }
    
    static {
        if (BCustomHoliday.typeClass == null) {
            // typeClass is resolved only while it is still null, then TYPE is registered from it.
            BCustomHoliday.typeClass = loadClass(decodeString(decodeChars("")), false);
        }
        TYPE = Sys.loadType(BCustomHoliday.typeClass);
    }
}
