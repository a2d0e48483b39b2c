/*
 * Defines one fail-detect row as a Niagara vector with a single u16 slot, localPVID, which is read
 * and written as a float. getSize reports the row's width in bytes. The type is resolved in a
 * static block that XORs a stored character array with a five-value repeating key and loads the
 * component type of the named class.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFailDetectTable extends BVector
{
    public float getLocalPVID() { return getFloat(localPVID); }
    public void setLocalPVID(float v) { setFloat(localPVID, v, null); }
    /**
     * Flags 0, and an initial value of (char)-1, which is 65535, the largest u16.
     */
    public static final Property localPVID  = newProperty(0, (char) -1, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

    /**
     * Two bytes per row, the u16 width of localPVID; BFailDetectTableStore.getSize multiplies its
     * row count by this.
     */
    public static int getSize(){ return 2; }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE;

    static
    {
        // The class name is stored XOR-masked and unmasked here.
        char[] chars = "".toCharArray();
        int i = 0;
        do
        {
            int key;
            // The key repeats every five characters, so index 5 again uses 103.
            switch (i % 5)
            {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        TYPE = Sys.loadType(classForName(new String(chars).intern(), false));
    }

    static Class classForName(String name, boolean keepArrayType)
    {
        try
        {
            Class type = Class.forName(name);
            // Only the component type is kept, so the name must describe an array class for
            // Sys.loadType to receive a class.
            if (!keepArrayType)
                type = type.getComponentType();
            return type;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }


}
