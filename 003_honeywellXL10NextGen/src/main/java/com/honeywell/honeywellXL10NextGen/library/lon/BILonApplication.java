package com.honeywell.honeywellXL10NextGen.library.lon;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BILonApplication is an interface for lonworks application.
 */
public interface BILonApplication
    extends BIApplication
{

  public static final Type TYPE = resolveType();

    /**
     * Resolves the class behind TYPE once, caches it and loads its type.
     */
    public static Type resolveType()
    {
        Class typeClass = ClassLookup.cachedClass;
        if (typeClass == null)
        {
            char[] chars = "".toCharArray();
            int i = 0;
            do
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 67;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 57;
                        break;
                    default:
                        key = 2;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            while (i < chars.length);
            typeClass = ClassLookup.loadClass(new String(chars).intern(), false);
            ClassLookup.cachedClass = typeClass;
        }
        return Sys.loadType(typeClass);
    }

    /**
     * Get the CRC of the nv's.
     */
    public long getNvCRC(); 
    
    /**
     * Set the CRC of the nv's.
     */
    public void setNvCRC(long v);

    /**
     * Get the Device Class.
     */
    public String getDeviceClass(); 
    
    /**
     * Set the Device Class.
     */
    public void setDeviceClass(String v); 

    /**
     * Get the NVs.
     */
    public BComponent[] getNVs(); 
    
    /**
     * Set the NVs.
     */
    public void setNVs(BComponent[] v); 
}
