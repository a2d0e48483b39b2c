/*
 * Extends the Niagara driver's download parameters with one boolean property, fullDownload, which
 * defaults to false. The static block loads the class through loadClass and registers TYPE with
 * Sys.loadType, and getType returns that result.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Adds only fullDownload to whatever the base download parameters already carry.
 */
public class BLonSpyderDownloadParameters extends BDownloadParameters
{

////////////////////////////////////////////////////////////////
// Property "fullDownload"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code fullDownload} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderDownloadParameters#getFullDownload
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderDownloadParameters#setFullDownload
     */
    public static final Property fullDownload = newProperty(0, false, null);
    
    /**
     * Get the {@code fullDownload} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderDownloadParameters#fullDownload
     */
    public boolean getFullDownload() { return getBoolean(fullDownload); }
    
    /**
     * Set the {@code fullDownload} property.
     * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderDownloadParameters#fullDownload
     */
    public void setFullDownload(boolean v) { setBoolean(fullDownload, v, null); }

//////////////////////////////////////////////////////////////////
// Type   //
//////////////////////////////////////////////////////////////////

    /**
     * The {@code Type} for {@link com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyderDownloadParameters}.
     */
    public Type getType() {return TYPE;} 
    
    /**
     * Assigned once, in the static block below.
     */
    public static final Type TYPE;
    /**
     * Caches the resolved class, so the static block loads it only while this is null.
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
                // Chooses one of five XOR keys by the index modulo 5, repeating every five
                // characters: index 8 gives 8 % 5 = 3 and is XORed with 2.
                switch (index % 5)
                {
                case 0: chars[index] ^= 86; break;
                case 1: chars[index] ^= 3; break;
                case 2: chars[index] ^= 110; break;
                case 3: chars[index] ^= 2; break;
                default: chars[index] ^= 31;
                }
                index++;
            }
            while (index < chars.length);
            // With isArray false, loadClass returns the component type of the class it found, and
            // that becomes the cached class.
            typeClass = loadClass(new String(chars).intern(), false);
            loadedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with
     * the same message. It returns the class itself only when isArray is true.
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

}
