/*
 * Holds one BScalarEntry child per scalar index of a controller model. Entries are added only
 * through addDetails, because started does nothing. addDetails reads a file-variable capacity and
 * a scalar start index from ModelInfo, then adds entries named keys[1] plus each index from the
 * start up to start+capacity-1, keeping entries that already exist. Both constructors fetch the
 * shared parser, and the String one also records modelName.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the scalar entries of a controller model.
 */
public class BScalarStore
    extends BComponent
{

    public Type getType()
    {
        return TYPE;
    }

    public void started() throws Exception
    {
    }

    public void addDetails(ModelInfo modelInfo)
    {
        // A null modelInfo leaves the store unchanged.
        if(modelInfo == null)
            return;

        int itemsNumber = 0;
        // Capacity gives the number of entries. Example: capacity 4 with start 20 gives indexes 20
        // to 23.
        itemsNumber = modelInfo.getFileVariables(keys[0]).getCapacity();
        int scalarStartIndex = modelInfo.getStartValues(keys[2]);
        // The bound is exclusive, and i advances at the end of the body rather than in the header.
        for (int i = scalarStartIndex; i < itemsNumber + scalarStartIndex; )
        {
            // Calling addDetails again adds only the indexes not yet present.
            if (getProperty(keys[1] + i) == null)
                add(keys[1] + i, new BScalarEntry());
            i++;
        }

    }

    //region Type

    public static final Type TYPE;

    //endregion Type

    //region Constructor
    private static final String keys[] = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")) };
    BXL10NextGenParser parser;
    String modelName;
    private final void initParser()
    {
        parser = BXL10NextGenParser.getInstance();
    }
    /**
     * Stores the name only; addDetails takes its data from the ModelInfo argument instead.
     */
    public BScalarStore(String name)
    {
        initParser();
        modelName = name;
    }
    public BScalarStore()
    {
        initParser();
    }
    //endregion Constructor

    static Class typeClass; static Class classForName(String s, boolean flag) { try { Class class1; if(flag) class1 = Class.forName(s); else class1 =  Class.forName(s).getComponentType();  return  class1; } catch(ClassNotFoundException classnotfoundexception) { throw new NoClassDefFoundError(classnotfoundexception.getMessage()); } }

    static { if(typeClass == null) typeClass = classForName(decode(toChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    // a one-character string gets an extra mask on its only character
    private static char[] toChars(String s)
    {
        // Only single-character input gets the extra 0x38 mask.
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x38;
        return chars;
    }

    // position-dependent XOR mask
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            // The mask repeats every five characters: indexes 0 and 5 use 19, and index 7 uses 15.
            switch (i % 5)
            {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[i] ^= mask;
        }
        // The interned result lets equal names share one String instance.
        return new String(chars).intern();
    }

}
