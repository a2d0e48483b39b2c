/*
 * Defines a frozen Niagara enum of twenty schedule labels with ordinals 0 to 19: seven weekdays, a
 * holiday, two day groups, and ten further entries with an E suffix. Each int constant equals the
 * ordinal of the instance with the matching name, so code can switch on the ints and convert with
 * make. The constructor is private, so the twenty static instances are the only ones, and both
 * factory methods return one of them from the range rather than creating a new object.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumSchdLabels extends BFrozenEnum {
    /**
     * These ordinals must stay in step with the instances below; changing a number here without
     * the matching constructor argument breaks the int-to-instance mapping.
     */
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int HOLIDAY = 7;
    public static final int MON_FRI = 8;
    public static final int SAT_SUN = 9;
    public static final int MON_E = 10;
    public static final int TUES_E = 11;
    public static final int WED_E = 12;
    public static final int THR_E = 13;
    public static final int FRI_E = 14;
    public static final int SAT_E = 15;
    public static final int SUN_E = 16;
    public static final int HOL_E = 17;
    public static final int MON_FRI_E = 18;
    public static final int SAT_SUN_E = 19;

    /**
     * All instances share one enum range, which the make methods reach through Sunday.
     */
    public static final BEnumSchdLabels Sunday = new BEnumSchdLabels(0);
    public static final BEnumSchdLabels Monday = new BEnumSchdLabels(1);
    public static final BEnumSchdLabels Tuesday = new BEnumSchdLabels(2);
    public static final BEnumSchdLabels Wednesdy = new BEnumSchdLabels(3);
    public static final BEnumSchdLabels Thursday = new BEnumSchdLabels(4);
    public static final BEnumSchdLabels Friday = new BEnumSchdLabels(5);
    public static final BEnumSchdLabels Saturday = new BEnumSchdLabels(6);
    public static final BEnumSchdLabels Holiday = new BEnumSchdLabels(7);

    public static final BEnumSchdLabels MonFri = new BEnumSchdLabels(8);
    public static final BEnumSchdLabels SatSun = new BEnumSchdLabels(9);


    /**
     * The E entries do not mirror ordinals 0 to 9 by a fixed offset: Monday is 1 and MonE is 10,
     * but Sunday is 0 while SunE is 16, so an E ordinal cannot be computed by adding 10.
     */
    public static final BEnumSchdLabels MonE = new BEnumSchdLabels(10);
    public static final BEnumSchdLabels TuesE = new BEnumSchdLabels(11);
    public static final BEnumSchdLabels WedE = new BEnumSchdLabels(12);
    public static final BEnumSchdLabels ThrE = new BEnumSchdLabels(13);
    public static final BEnumSchdLabels FriE = new BEnumSchdLabels(14);
    public static final BEnumSchdLabels SatE = new BEnumSchdLabels(15);
    public static final BEnumSchdLabels SunE = new BEnumSchdLabels(16);
    public static final BEnumSchdLabels HolE = new BEnumSchdLabels(17);
    public static final BEnumSchdLabels MonFriE = new BEnumSchdLabels(18);
    public static final BEnumSchdLabels SatSunE = new BEnumSchdLabels(19);


    public static final Type TYPE;
    public final Type getType() { return TYPE; }

    /**
     * Factory method with ordinal.
     */
    public static final BEnumSchdLabels make(int ordinal)
    {
        // Looks the ordinal up in the shared range with false as the second argument; Sunday
        // serves only as a handle to that range.
        return (BEnumSchdLabels)Sunday.getRange().get(ordinal, false);
    }

    /**
     * Factory method with tag.
     */
    public static final BEnumSchdLabels make(String tag)
    {
        // Resolves a tag through the same range and casts the result to this type.
        return (BEnumSchdLabels)Sunday.getRange().get(tag);
    }

    /**
     * Private constructor.
     */
    private BEnumSchdLabels(int ordinal)
    {
        super(ordinal);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    static Class typeClass;


    static Class classForName(String className, boolean exactType) {
        try {
            Class loaded = Class.forName(className);
            return exactType ? loaded : loaded.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    static {
        // Resolves the class only while typeClass is unset and then registers it with
        // Sys.loadType, which is the sole assignment of the final TYPE.
        if (BEnumSchdLabels.typeClass == null) {
            // decode the obfuscated class name with a rotating five-value xor key
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 3;
                        break;
                    case 1:
                        key = 31;
                        break;
                    case 2:
                        key = 81;
                        break;
                    case 3:
                        key = 40;
                        break;
                    default:
                        key = 11;
                        break;
                }
                // The key is chosen by position modulo 5 from 3, 31, 81, 40, 11; index 8 uses key
                // 40.
                chars[i] = (char) (chars[i] ^ key);
            }
            BEnumSchdLabels.typeClass = classForName(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(BEnumSchdLabels.typeClass);
    }

}
