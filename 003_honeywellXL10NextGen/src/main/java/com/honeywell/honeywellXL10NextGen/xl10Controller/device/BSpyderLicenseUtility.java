/*
 * Decides whether the device at a given address may be handled under the station's licence.
 * doLicenseCheck reads the device's brand id through the held spyderLicense, validates that id,
 * then requires at least one of the licence's features to pass BUtilityClass.checkFeature. On
 * failure it throws LocalizableRuntimeException. readToolBrand turns a value read from a licence
 * feature into one of the brand ids. All messages and lookup keys come from the strings table
 * filled by the static initializer. The single spyderLicense field is cast to ISpyderDevice,
 * ISpyderDownload and IOnlineNetworkInterfaceHandler on different paths, so the object given to
 * the constructor must implement each interface the called path needs.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderLicenseUtility extends BObject
{
    public static final Type TYPE;
    static Class cachedClass;
    private static final String strings[];
    public static final int WEBS_BRAND = 1;
    public static final int VYKON_BRAND = 2;
    public static final int HONEYWELL_BRAND = 3;
    public static final int COMFORT_POINT_BRAND = 4;
    /**
     * Shares the value 1 with WEBS_BRAND, so a brand id of 1 cannot tell the two apart.
     */
    public static final int WEBS_OPEN_BRAND = 1;
    public static final int SPYDER_iLC = 5;
    public static final int NOVAR_BRAND = 6;
    public static final int WEBS_CHINA_BRAND = 7;
    public static final String STR_HONEYWELL_BRAND;
    /**
     * Set only by the constructor and read by every check.
     */
    ISpyderLicense spyderLicense;

    public void doLicenseCheck(BString spyderAddress)
    {
		// Read once on entry. When it is nonzero, the feature loop keeps going after a licensed
		// feature instead of stopping at the first one.
		int multiFlag = BSylkIODevice.flowFlag;
		int brandId = -1;
		try
		{
            brandId = getDeviceBrandId(spyderAddress);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any failure while reading the brand, checked or not, is printed and then rethrown as
			// a runtime error. Its text is looked up in the device lexicon under strings[12].
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), spyderLicense.getDeviceLexicon().getText(strings[12]));
		}
		
		// A brand 5 device whose hardware id is outside 1–3 returns here with no further checks.
		// With hardware id 1–3 it falls through to the validation below.
		if (isSpyderILC(brandId))
		{
            int hwId = ((ISpyderDevice)spyderLicense).getHwId();    
			if (!isWebsVykonOrHoneywell(hwId))
				return;
		}


        // Example: brand 5 with hardware id 2 passes here through the hardware-id branch of
        // isDeviceBrandIdValid, which also sets both full-download flags.
        if (!isDeviceBrandIdValid(brandId))
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[10]);
        }

		boolean isFeatureLicLocOK=false;
		String featureToCheck[] = spyderLicense.getFeatureToCheck();
		int i=0;
		// when set, the first feature is checked without a bounds check
		boolean bcond = (multiFlag != 0) ? true : false;
		// When multiFlag is 0, the loop stops at the first feature that checkFeature accepts. With
		// three features where only the second is licensed, i takes the values 0 and 1, then the
		// loop breaks. An exception from checkFeature counts as not licensed.
		while (bcond || i < featureToCheck.length)
		{
			bcond = false;
			try 
			{
				if (BUtilityClass.checkFeature(STR_HONEYWELL_BRAND, featureToCheck[i]))
				{
					isFeatureLicLocOK = true;
					if (multiFlag == 0)
						break;
				}
			}
			catch (Exception ex)
			{
				// Nothing to do, just look for next feature
			}

			i++;
		}

        // Reached with the flag still false only when no feature passed.
        if (!isFeatureLicLocOK)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[11]);
        }
    }

    /** The message the licence check throws when none of the features to check is licensed. */
    public static String getFeatureNotLicensedMessage()
    {
        return strings[11];
    }

    /**
     * True only for brand id 5.
     */
    private final boolean isSpyderILC(int brandId)
    {
    	boolean bln=false;
		if (SPYDER_iLC == brandId)
            bln = true;
        else
			bln = false;

		return bln;
    }

    /**
     * Compares against the literals 1, 2 and 3, which equal the first three brand constants.
     */
    private final boolean isWebsVykonOrHoneywell(int hwId)
    {
    	boolean bln=false;
        if ((hwId == 1) || (hwId == 2) || (hwId == 3))
            bln = true;
        else
			bln = false;

		return bln;
    }

    /**
     * Ids 1 and 0 give true. Ids 2, 3, 4, 6 and 7 give false. Any other id gives true only when
     * the hardware id is 1–3, and as a side effect sets the user-option and forced full-download
     * flags. Example: brand 9 with hardware id 3 gives true plus both flags; brand 9 with hardware
     * id 5 gives false.
     */
    protected boolean isDeviceBrandIdValid(int brandId)
    {
        if (WEBS_BRAND == brandId)
            return true;

        BUtilityClass.LOG.trace(strings[2]);
        if (brandId == 0)
        {
            return true;
        }
        else
        {
            BUtilityClass.LOG.trace(strings[0]);
        }

        if ((COMFORT_POINT_BRAND != brandId) && (VYKON_BRAND != brandId) && 
            (HONEYWELL_BRAND != brandId) && (NOVAR_BRAND != brandId) && 
            (WEBS_CHINA_BRAND != brandId))
        {
			// This path needs spyderLicense to implement both ISpyderDevice and ISpyderDownload.
			int hwId = ((ISpyderDevice)spyderLicense).getHwId();
            if (isWebsVykonOrHoneywell(hwId))
            {
                BUtilityClass.LOG.trace(strings[1]);
                ((ISpyderDownload) spyderLicense).setUserOptionFullDownloadFlag(true);
				((ISpyderDownload) spyderLicense).setForceFullDownloadFlag(true);
                return true;
			}
			   return false;
        }
		   return false;
    }

    protected int getDeviceBrandId(BString spyderAddress) throws Exception
    {
        int brandId = -1;
		// The brand is read from the device through the network interface, using the address as a
		// plain string. Exceptions propagate to doLicenseCheck, which converts them.
		brandId = ((IOnlineNetworkInterfaceHandler) this.spyderLicense).readDeviceBrand(spyderAddress.getString());
        BUtilityClass.LOG.trace(new StringBuffer(strings[3]).append(brandId).toString());
        return brandId;
    }
       
    /**
     * Reads one attribute of a licence feature from Sys.getLicenseManager(). A failure in the
     * lookup becomes FeatureNotLicensedException, which the outer catch then wraps as
     * LocalizableRuntimeException carrying its message, so callers see only the runtime exception.
     */
    public String getToolBrand(ISpyderLicense license)
    {
    	String value = "";
				 
		try
		{
			try
			{
				 value = Sys.getLicenseManager().getFeature(strings[14],strings[13]).get(strings[15]);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new FeatureNotLicensedException(strings[16]);
			}
		}
		catch (Exception ex)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),ex.getMessage());
		}
			
		return value;        
    }

    /**
     * Matches the brand string, ignoring case, against five names and gives 1, 2, 3, 4 or 6, or -1
     * when none match. The do/while(false) lets a break skip the remaining comparisons when
     * multiFlag is 0. When multiFlag is nonzero, every comparison runs and the last match wins.
     */
    public int readToolBrand()
    {
		int multiFlag = BSylkIODevice.flowFlag;
		int brand_id = -1;
		String brand = "";

        brand = getToolBrand(spyderLicense); 

        BUtilityClass.LOG.trace(new StringBuffer(strings[7]).append(brand).toString());
		do 
		{
			if (brand.equalsIgnoreCase(strings[6]))
			{
				brand_id = 1;

				if (multiFlag == 0)
				{
					break;
				}
			}
			if (brand.equalsIgnoreCase(strings[5]))
			{
				brand_id = 2;
				
				if (multiFlag == 0)
				{
					break;
				}
			}

			if (brand.equalsIgnoreCase(STR_HONEYWELL_BRAND))
			{
				brand_id = 3;
				
				if (multiFlag == 0)
				{
					break;
				}
			}
			if (brand.equalsIgnoreCase(strings[9]))
			{
				brand_id = 4;
				
				if (multiFlag == 0)
				{
					break;
				}
			}
			if (brand.equalsIgnoreCase(strings[8]))
			{
				brand_id = 6;
			}
		} while (false); 

        BUtilityClass.LOG.trace(new StringBuffer(strings[4]).append(brand_id).toString());

        return brand_id;
    }

    /**
     * With flag false it returns the component type of the named class, that is the element class
     * of an array class name. A missing class surfaces as NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            return flag ? class1 : ((Class) (class1.getComponentType()));
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }
  
    private final void clearLicense()
    {
        spyderLicense = null;     
    }

	/**
	 * Fills STR_HONEYWELL_BRAND and all 17 table entries before TYPE is loaded. Indexes 0–4 are
	 * trace prefixes, 5, 6, 8 and 9 are brand names, 10–12 are error texts, 13–15 are licence
	 * lookup keys and 16 is the exception text.
	 */
	static 
	{
		String temp[] = new String[17];
		STR_HONEYWELL_BRAND = decipher(toCipherChars(""));
		temp[0]  = decipher(toCipherChars(""));
		temp[1]  = decipher(toCipherChars(""));
		temp[2]  = decipher(toCipherChars(""));
		temp[3]  = decipher(toCipherChars(""));
		temp[4]  = decipher(toCipherChars(""));
		temp[5]  = decipher(toCipherChars(""));
		temp[6]  = decipher(toCipherChars(""));
		temp[7]  = decipher(toCipherChars(""));
		temp[8]  = decipher(toCipherChars(""));
		temp[9]  = decipher(toCipherChars(""));
		temp[10] = decipher(toCipherChars(""));
		temp[11] = decipher(toCipherChars(""));
		temp[12] = decipher(toCipherChars(""));
		temp[13] = decipher(toCipherChars(""));
		temp[14] = decipher(toCipherChars(""));
		temp[15] = decipher(toCipherChars(""));
		temp[16] = decipher(toCipherChars(""));
		strings = temp;
        // cachedClass is null on first load, so the class is resolved by name here and registered
        // with Sys.loadType.
        Class class1 = cachedClass;
        if(class1 == null)
            cachedClass = class1 = loadClass(decipher(toCipherChars("")), false);
        TYPE = Sys.loadType(class1);
	}

    public BSpyderLicenseUtility(ISpyderLicense spyderLicense)
    {
        // Clears the field before assigning it from the argument.
        clearLicense();
        this.spyderLicense = spyderLicense;
    }

    // First step of decoding the XOR-obfuscated string constants: a single character is masked once more
    private static char[] toCipherChars(String s)
    {
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            // Arrays of two or more characters return unchanged, so only one-character input
            // reaches the extra XOR below.
            if (length >= 2)
                return chars;
        }
        while (length == 0);
        chars[0] ^= 0x2c;
        return chars;
    }

    // Decodes the XOR-obfuscated string constants with a five-value rolling key
    private static String decipher(char[] chars)
    {
        // Works in place on the given array. The key repeats every five characters: 5, 46, 17,
        // 126, 44, so the sixth character (i = 5) uses 5 again. The result is interned, so equal
        // constants share one instance.
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 5;
                break;
            case 1:
                key = 46;
                break;
            case 2:
                key = 17;
                break;
            case 3:
                key = 126;
                break;
            default:
                key = 44;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }

}
