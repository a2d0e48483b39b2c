/*
 * Defines a fixed Niagara enum of ten top alert labels, with ordinals 0 through 9. Each int
 * constant pairs with one shared instance built from it. The two make factories look those
 * instances up in the enum range, by ordinal or by tag, rather than creating new ones. The
 * constructor is private, so no other values can exist, and callers compare against the constants
 * or the instances.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTopAlertLabelTypes defines the list of top alert label types.
 **/

public final class BTopAlertLabelTypes
    extends BFrozenEnum
{

    /**
     * Ordinals run without gaps from 0 to 9. Adding a label needs both a new int constant and a
     * matching instance, so that the two lists stay aligned.
     */
    public static final int PLEASE = 0;
    public static final int TEST_MODE = 1;
    public static final int DOWNLOAD = 2;
    public static final int UPLOAD = 3;
    public static final int LOCKED = 4;
    public static final int PASSWORD = 5;
    public static final int SYS_MODE = 6;
    public static final int SAVING = 7;
    public static final int UNAVAIL = 8;
    public static final int ADDRESS = 9;

    /**
     * Each instance wraps the ordinal at the same position in the list, so Upload carries 3 and
     * make(3) returns this same object.
     */
    public static final BTopAlertLabelTypes Please = new BTopAlertLabelTypes(PLEASE);
    public static final BTopAlertLabelTypes TestMode = new BTopAlertLabelTypes(TEST_MODE);
    public static final BTopAlertLabelTypes Download = new BTopAlertLabelTypes(DOWNLOAD);
    public static final BTopAlertLabelTypes Upload = new BTopAlertLabelTypes(UPLOAD);
    public static final BTopAlertLabelTypes Locked = new BTopAlertLabelTypes(LOCKED);
    public static final BTopAlertLabelTypes Password = new BTopAlertLabelTypes(PASSWORD);
    public static final BTopAlertLabelTypes SysMode = new BTopAlertLabelTypes(SYS_MODE);
    public static final BTopAlertLabelTypes Saving = new BTopAlertLabelTypes(SAVING);
    public static final BTopAlertLabelTypes Unavail = new BTopAlertLabelTypes(UNAVAIL);
    public static final BTopAlertLabelTypes Address = new BTopAlertLabelTypes(ADDRESS);

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public final @Override
    Type getType()
    {
        return TYPE;
    }

    /**
     * Loaded once when the class initialises, and getType returns it so the framework identifies
     * every instance as this enum type.
     */
    public static final Type TYPE = Sys.loadType(BTopAlertLabelTypes.class);

    ////////////////////////////////////////////////////////////////
    // Factory Method
    ////////////////////////////////////////////////////////////////

    public static final BTopAlertLabelTypes make(int ordinal)
    {
        // Looks the ordinal up in the range of the shared instances and casts the result, so
        // make(8) yields Unavail.
        return (BTopAlertLabelTypes) Please.getRange().get(ordinal, false);
    }

    public static final BTopAlertLabelTypes make(String tag)
    {
        // Looks the value up by its text tag in the same range, instead of by number.
        return (BTopAlertLabelTypes) Please.getRange().get(tag);
    }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    private BTopAlertLabelTypes(int ordinal)
    {
        // Private, so the ten fields above are the only instances, and super stores the ordinal.
        super(ordinal);
    }
}
