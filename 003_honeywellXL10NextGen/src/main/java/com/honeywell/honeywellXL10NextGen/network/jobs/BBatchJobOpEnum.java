/*
 * Defines a frozen Baja enum of seven batch-job operations with ordinals 0 to 6, each available
 * both as an int constant and as a shared instance. The static block resolves a class and
 * registers TYPE through Sys.loadType. The make methods look values up through the range of
 * batchDownload instead of constructing new instances.
 */
package com.honeywell.honeywellXL10NextGen.network.jobs;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <code>BBatchJobOpEnum</code> lists the operations a batch job can apply to
 * a set of devices.
 * 
 * 
 */
public final class BBatchJobOpEnum extends BFrozenEnum
{
    public static final int BATCH_DOWNLOAD = 0;
    public static final int LEARN_LOGIC = 1;
    public static final int SYNC_FROM_FIELD_DEVICE_TO_WIRESHEET = 2;
    public static final int SYNC_FROM_DATABASE_DEVICE_TO_WIRESHEET = 3;
    public static final int SET_MODE_TO_AUTO = 4;
    public static final int COMPILE = 5;
    public static final int VALIDATE = 6;

    public static final BBatchJobOpEnum batchDownload =
        new BBatchJobOpEnum(BATCH_DOWNLOAD);
    public static final BBatchJobOpEnum learnLogic =
        new BBatchJobOpEnum(LEARN_LOGIC);
    public static final BBatchJobOpEnum syncFromFieldDeviceToWiresheet =
        new BBatchJobOpEnum(SYNC_FROM_FIELD_DEVICE_TO_WIRESHEET);
    public static final BBatchJobOpEnum syncFromDatabaseDeviceToWiresheet =
        new BBatchJobOpEnum(SYNC_FROM_DATABASE_DEVICE_TO_WIRESHEET);
    public static final BBatchJobOpEnum setModeToAuto =
        new BBatchJobOpEnum(SET_MODE_TO_AUTO);
    public static final BBatchJobOpEnum compile =
        new BBatchJobOpEnum(COMPILE);
    public static final BBatchJobOpEnum validate =
        new BBatchJobOpEnum(VALIDATE);

    /**
     * Creates the constant with the given ordinal.
     */
    private BBatchJobOpEnum(int ordinal)
    {
        // The constructor is private, so the seven static fields are the only instances the shown
        // code creates; each one passes its ordinal to BFrozenEnum.
        super(ordinal);
    }

    public static final Type TYPE;
    /**
     * Filled once by the static block when it is still null, then handed to Sys.loadType to build
     * TYPE.
     */
    static Class typeClass;
    public static boolean debugEnabled;

    static
    {
        if(typeClass == null)
        {
            char[] chars = "".toCharArray();
            for(int i = 0; i < chars.length; i++)
            {
                int key;
                switch(i % 5)
                {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 113;
                        break;
                    default:
                        key = 22;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Passing false makes loadClass return the component type of the resolved class, not
            // the class itself.
            typeClass = loadClass(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(typeClass);
    }

    public static final BBatchJobOpEnum make(int ordinal)
    {
        // Looks up by ordinal, so make(4) gives setModeToAuto and make(0) gives batchDownload.
        return (BBatchJobOpEnum) batchDownload.getRange().get(ordinal, false);
    }

    public static final BBatchJobOpEnum make(String s)
    {
        // Looks up by tag string instead of by ordinal.
        return (BBatchJobOpEnum) batchDownload.getRange().get(s);
    }

    public final Type getType()
    {
        return TYPE;
    }

    /**
     * With type false it returns klas.getComponentType(), which Java sets only for array classes.
     * A missing class is rethrown as NoClassDefFoundError, and when that happens inside the static
     * block, class initialization fails.
     */
    static Class loadClass(String s, boolean type)
    {
        try
        {
            final Class klas = Class.forName(s);
            return type ? klas : klas.getComponentType();
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
