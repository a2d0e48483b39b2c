/*
 * Holds the rows of a dynamic actions table as named BTr4xDynamicActionsEntry children of a device
 * file section, growing them with addRow and reporting their byte size through getSize. Row names
 * are the prefix in encodedNames[1] followed by the row index. The entry class used to count
 * children is resolved from encodedNames[0] on the first getSize call and cached in a static
 * field.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xDynamicActionsTable extends BSylkDeviceFileSection
{
	public BTr4xDynamicActionsTable()
    {

    }

    public Type getType()
    {
        return TYPE;
    }

    @Override
    public int getSize() 
    {
        // Looks the entry class up once and caches it in the static entryClass; later calls on any
        // instance reuse it.
        Class entryType = entryClass;
        if (entryType == null)
        {
            entryType = loadClass(encodedNames[0], false);
            entryClass = entryType;
        }
        // Only children of the entry type are counted: three rows give 3 * 4 = 12 bytes, and no
        // rows give 0.
        int size = getChildren(entryType).length * BTr4xDynamicActionsEntry.getSize();
        return size; 
    }

    public void addRow(int rowSize) 
    {
        int i = 0;
        // Integer division drops a partial row: rowSize 10 yields 2 rows, and any rowSize below 4
        // yields none, so the loop returns on its first pass.
        int resRowCount = rowSize / BTr4xDynamicActionsEntry.getSize();
        do
        {
            if(i < resRowCount)
            {
                // Existing names are skipped, so calling addRow again with a larger size only
                // appends the missing rows, and a smaller size never removes rows.
                if(null == getProperty(new StringBuffer(encodedNames[1]).append(i).toString()))
                {
                    add(new StringBuffer(encodedNames[1]).append(i).toString(), new BTr4xDynamicActionsEntry());
                }
            }else
            {
                return;
            }
            i++;
        } while (true);
    }

    public static final Type TYPE;
    static Class tableClass;
    static Class entryClass;
    /**
     * Static initializers run in textual order, so these names are set before the static block
     * below and before any getSize or addRow call.
     */
    private static final String encodedNames[] = new String[]{
        xorToString(xorChars("")), xorToString(xorChars(""))
    };    

    static
    {
        Class type = tableClass;
        if (type == null)
        {
            type = loadClass(xorToString(xorChars("")), false);
            tableClass = type;
        }
        TYPE = Sys.loadType(type);
    }
    
    // Resolves a class by name; unless isRawType is set, the component type of the named array class is returned.
    static Class loadClass(String className, boolean isRawType) {
        try
        {
            Class cls = Class.forName(className);
            return isRawType ? cls : cls.getComponentType();
        }
        catch(ClassNotFoundException x)
        {
         throw new NoClassDefFoundError(x.getMessage());
        }
    }

    // Decodes an obfuscated string constant.
    private static char[] xorChars(String str)
    {
        char ka[] = str.toCharArray();        
        // Only a one-character string is altered, by XOR with 0x72; any other length passes
        // through unchanged to xorToString.
        if(ka.length != 1)
            return ka;
        
        ka[0] = (char)(ka[0] ^ 0x72);
        return ka; 
    }
    private static String xorToString(char ka[])
    {
        // Same index-modulo-5 key cycle as in the entry classes, with this class's own five keys.
        for(int i = 0; i < ka.length; i++)
        {
            int k;
            switch(i % 5)
            {
            case 0: // '\0'
                k = 73;
                break;

            case 1: // '\001'
                k = 18;
                break;

            case 2: // '\002'
                k = 11;
                break;

            case 3: // '\003'
                k = 16;
                break;

            default:
                k = 114;
                break;
            }
            ka[i] = (char)(ka[i] ^ k);
        }

        return (new String(ka)).intern();
    }     
}
