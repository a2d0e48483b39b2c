package com.honeywell.honeywellXL10NextGen.networkInterface;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINVImageStatusTypes
{

    public static final int DEFAULT	               = 0;    //Default condition
    public static final int NEED_COMPILE	       = 1;    //New NV image to compile
    public static final int NEED_RECOMPILE	       = 2;    //NV image to be re-compiled
    public static final int NVS_COMPILED	       = 3;    //NV image compiled
    public static final int NV_DATATYPE_CHANGED    = 4;    //Data type of a field changed
    public static final int NV_FIELDTYPE_CHANGED   = 5;    //Field type changed
    public static final int NV_PROP_CHANGED	       = 6;    //NV property is changed

    public static final Type TYPE = loadInterfaceType();

    // Resolves the type class from an XOR-encoded class name, caching it in ComponentClassLookup.
    static Type loadInterfaceType()
    {
        Class typeClass = ComponentClassLookup.cachedClass;
        if(typeClass == null)
        {
            char[] chars = "".toCharArray();
            for(int i = 0; i < chars.length; i++)
            {
                int key;
                switch(i % 5)
                {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 61;
                        break;
                    case 3:
                        key = 26;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            typeClass = ComponentClassLookup.findClass(new String(chars).intern(), false);
            ComponentClassLookup.cachedClass = typeClass;
        }
        return Sys.loadType(typeClass);
    }
}
