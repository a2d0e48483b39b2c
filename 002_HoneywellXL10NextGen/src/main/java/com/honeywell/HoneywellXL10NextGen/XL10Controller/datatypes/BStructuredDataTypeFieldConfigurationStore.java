/*
 * Holds a LonWorks data struct with u16 `crc` and `length` slots plus one BFieldDescriptor child
 * per field index of a controller model. Both constructors take the shared parser from
 * BXL10NextGenParser.getInstance(), but only the one given a BIMacro keeps it in macro. started
 * uses macro's controller model to ask the parser for a count and a start value. It then adds
 * entries numbered from the start value for that many indexes. With no macro, or when not running,
 * started adds nothing. The slot prefix and lookup keys come from the keys array, built at class
 * load.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStructuredDataTypeFieldConfigurationStore represents a struct of field descriptors and their CRC signature
 */

public class BStructuredDataTypeFieldConfigurationStore
    extends BLonData
{

    public BLonFloat getCrc()
    {
        return (BLonFloat)get(crc);
    }

    public void setCrc(BLonFloat val)
    {
        set(crc, val, null);
    }

    public BLonFloat getLength()
    {
        return (BLonFloat)get(length);
    }

    public void setLength(BLonFloat val)
    {
        set(length, val, null);
    }


    public Type getType()
    {
        return TYPE;
    }

    public void started()
        throws Exception
    {

        // The no-argument constructor leaves macro null, so such an instance never gets field
        // entries.
        if(isRunning() && macro != null)
        {
            // Element 1 of the returned details is used as the entry count.
            String models[] = parser.getFileVariableDetails(macro.getControllerModel(), keys[2]);
            // parseInt throws NumberFormatException if that element is not an integer, and the
            // exception leaves started.
            int size = Integer.parseInt(models[1]);
            // Example: start 10 and size 3 give keys[0]+10, keys[0]+11 and keys[0]+12.
            int startIndex = parser.getStartValue(macro.getControllerModel(), keys[1]);
            int i = startIndex;
            do
            {
                // Upper bound is exclusive: the loop stops at startIndex + size.
                if(i >= startIndex + size)
                    break;
                String n = keys[0] + i;
                // Existing entries are kept, so repeated starts add only the missing ones.
                if(getProperty(n) == null)
                    add(n, new BFieldDescriptor());
                i++;
            } while(true);

        }
    }

    public void readSubscribed()
    {
    }

    BXL10NextGenParser parser;
    /**
     * Called by both constructors; it also resets macro to null.
     */
    private final void initParser()
    {
        parser = BXL10NextGenParser.getInstance();
        macro = null;
    }

    public void readUnsubscribed()
    {
    }
    private BIMacro macro;
    public BStructuredDataTypeFieldConfigurationStore()
    {
        initParser();
    }

    public BStructuredDataTypeFieldConfigurationStore(BIMacro macro)
    {
        initParser();
        // Must come after initParser, which clears macro; in the other order macro would stay null
        // and started would add nothing.
        this.macro = macro;
    }


    /**
     * flag true returns the named class, false its component type; ClassNotFoundException becomes
     * NoClassDefFoundError, failing class load.
     */
    static Class typeClass; static Class classForName(String s, boolean flag) { try { Class class1; if(flag) class1 = Class.forName(s); else class1 =  Class.forName(s).getComponentType();  return  class1; } catch(ClassNotFoundException classnotfoundexception) { throw new NoClassDefFoundError(classnotfoundexception.getMessage()); } }

    //region Property "crc"

    /**
     * Slot for the {@code crc) property.
     * @see #getCrc
     * @see #setCrc
     */
    public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "crc"

    //region Property "length"

    /**
     * Slot for the {@code length) property.
     * @see #getLength
     * @see #setLength
     */
    public static final Property length = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "length"

    //region Type

    public static final Type TYPE;

    //endregion Type
    private static final String keys[] = {
        decode(toChars("")), decode(toChars("")), decode(toChars("")) };


    static
    {
        if(typeClass == null)
            typeClass = classForName(decode(toChars("")), false);
        // TYPE is assigned after typeClass is resolved; keys is already built because it is
        // declared above this block.
        TYPE = Sys.loadType(typeClass);
    }

    // a one-character string gets an extra mask on its only character
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // Only single-character input gets the extra mask.
        if (chars.length == 1)
            chars[0] ^= 0x25;
        return chars;
    }

    // position-dependent XOR mask
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            // The mask repeats every five characters: index 0 and 5 use 70, and index 8 uses 7.
            switch (i % 5)
            {
                case 0:
                    mask = 70;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 62;
                    break;
                case 3:
                    mask = 7;
                    break;
                default:
                    mask = 37;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

}
