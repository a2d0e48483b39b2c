/*
 * Defines a fixed Niagara enumeration of nineteen kinds of change to controller logic, with
 * ordinals 0 through 18. Each kind has an int constant and a singleton instance built from it. The
 * static block resolves the class and registers TYPE with Sys.loadType. The make methods look up
 * those singletons by ordinal or tag through the shared enum range.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Instances come only from the constants below, because the constructor is private and the enum is
 * frozen, so equality by identity holds for every value make returns.
 */
public final class BLogicModifiedEnum extends BFrozenEnum
{
    /**
     * Ordinals run without gaps from 0 to 18, and each one is passed to the constructor of the
     * matching instance, so make(XL_10_RENAMED) yields xl10_Renamed.
     */
    public static final int XL_10_ADDITION_OF_BLOCK=0;
    public static final int XL_10_ADDITION_OF_LINK=1;
    public static final int XL_10_REMOVAL_OF_BLOCK=2;
    public static final int XL_10_REMOVAL_OF_LINK=3;
    public static final int XL_10_RENAMED=4;
    public static final int XL_10_POINT_CONVERSION=5;
    public static final int XL_10_CONFIG_CHANGED=6;
    public static final int XL_10_IOCONFIG_CHANGED=7;
    public static final int XL_10_CONSTANT_VALUE_CHANGED=8;
    public static final int XL_10_NCI_VALUE_CHANGED=9;
    public static final int XL_10_SCHEDULE_CONFIG_CHANGED=10;
    public static final int XL_10_DESCRIPTION_CHANGED=11;
    public static final int XL_10_SIMULATION_TYPE_CHANGED=12;
    public static final int XL_10_MODEL_CHANGED=13;
    public static final int XL_10_TERMINAL_ASSIGNMENT_CHANGED=14;
    public static final int XL_10_CONTROLLER_SUMMARY_CHANGED=15;
    public static final int XL_10_IMPORT_XML=16;
    public static final int XL_10_APPLICATION_DETAILS_CHANGED=17;
    public static final int XL_10_REORDERED=18;

    public static final BLogicModifiedEnum xl10_AdditionOfBlock = new BLogicModifiedEnum(XL_10_ADDITION_OF_BLOCK);
    public static final BLogicModifiedEnum xl10_AdditionOfLink = new BLogicModifiedEnum(XL_10_ADDITION_OF_LINK);
    public static final BLogicModifiedEnum xl10_RemovalOfBlock = new BLogicModifiedEnum(XL_10_REMOVAL_OF_BLOCK);
    public static final BLogicModifiedEnum xl10_RemovalOfLink = new BLogicModifiedEnum(XL_10_REMOVAL_OF_LINK);
    public static final BLogicModifiedEnum xl10_Renamed = new BLogicModifiedEnum(XL_10_RENAMED);
    public static final BLogicModifiedEnum xl10_PointConversion = new BLogicModifiedEnum(XL_10_POINT_CONVERSION);
    public static final BLogicModifiedEnum xl10_ConfigChanged = new BLogicModifiedEnum(XL_10_CONFIG_CHANGED);
    public static final BLogicModifiedEnum xl10_IOConfigChanged = new BLogicModifiedEnum(XL_10_IOCONFIG_CHANGED);
    public static final BLogicModifiedEnum xl10_ConstantValueChanged = new BLogicModifiedEnum(XL_10_CONSTANT_VALUE_CHANGED);
    public static final BLogicModifiedEnum xl10_NciValueChanged = new BLogicModifiedEnum(XL_10_NCI_VALUE_CHANGED);
    public static final BLogicModifiedEnum xl10_ScheduleConfigChanged = new BLogicModifiedEnum(XL_10_SCHEDULE_CONFIG_CHANGED);
    public static final BLogicModifiedEnum xl10_DescriptionChanged = new BLogicModifiedEnum(XL_10_DESCRIPTION_CHANGED);
    public static final BLogicModifiedEnum xl10_SimulationTypeChanged = new BLogicModifiedEnum(XL_10_SIMULATION_TYPE_CHANGED);
    public static final BLogicModifiedEnum xl10_ModelChanged = new BLogicModifiedEnum(XL_10_MODEL_CHANGED);
    public static final BLogicModifiedEnum xl10_TerminalAssignmentChanged = new BLogicModifiedEnum(XL_10_TERMINAL_ASSIGNMENT_CHANGED);
    public static final BLogicModifiedEnum xl10_ControllerSummaryChanged = new BLogicModifiedEnum(XL_10_CONTROLLER_SUMMARY_CHANGED);
    public static final BLogicModifiedEnum xl10_ImportXml = new BLogicModifiedEnum(XL_10_IMPORT_XML);
    public static final BLogicModifiedEnum xl10_ApplicationDetailsChanged = new BLogicModifiedEnum(XL_10_APPLICATION_DETAILS_CHANGED);
    public static final BLogicModifiedEnum xl10_Reordered = new BLogicModifiedEnum(XL_10_REORDERED);

    /**
     * Assigned exactly once, in the static block below, and returned by getType for every
     * instance.
     */
    public static final Type TYPE;
    /**
     * Caches the resolved class, so the name is built and loaded only while this field is still
     * null.
     */
    static Class loadedClass;

    static
    {
        Class typeClass = loadedClass;
        if (typeClass == null)
        {
            // decode the scrambled class name before loading it
            char[] chars = "".toCharArray();
            int index = 0;
            do
            {
                // The key depends on the index modulo 5 and repeats every five characters: index 7
                // gives 7 % 5 = 2 and is XORed with 14, while index 9 falls to the default and is
                // XORed with 30.
                switch (index % 5)
                {
                case 0: chars[index] ^= 51; break;
                case 1: chars[index] ^= 99; break;
                case 2: chars[index] ^= 14; break;
                case 3: chars[index] ^= 111; break;
                default: chars[index] ^= 30;
                }
                index++;
            }
            while (index < chars.length);
            // The string is interned before it is loaded, and isArray is false, so loadClass
            // returns the component type of the class it finds.
            typeClass = loadClass(new String(chars).intern(), false);
            loadedClass = typeClass;
        }
        // Registers the resolved class with the Niagara type system, and getType then hands that
        // result back.
        TYPE = Sys.loadType(typeClass);
    }

    public final Type getType() { return TYPE; }

    public static final BLogicModifiedEnum make(int ordinal)
    {
        // Every constant shares one range, so the lookup through xl10_AdditionOfBlock finds any
        // ordinal, and the result is cast back to this enum type.
        return (BLogicModifiedEnum)xl10_AdditionOfBlock.getRange().get(ordinal, false);
    }

    public static final BLogicModifiedEnum make(String tag)
    {
        // Looks up a constant by its tag name rather than its ordinal, through the same shared
        // range.
        return (BLogicModifiedEnum)xl10_AdditionOfBlock.getRange().get(tag);
    }

    /**
     * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError that
     * carries the same message. With isArray true it returns the class that was found, otherwise
     * that class's component type.
     */
    static Class loadClass(String className, boolean isArray)
    {
        Class tempClass = null;
        try
        {
            tempClass = Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            String err = cnfe.getMessage();
            throw new NoClassDefFoundError(err);
        }
        if (isArray) return tempClass;
        else return tempClass.getComponentType();
    }

    /**
     * Private, so the nineteen static instances above are the only ones that exist.
     */
    private BLogicModifiedEnum(int ordinal) { super(ordinal); }
}
