/*
 * Holds three settings of a Sylk device as Baja properties: a change-of-value threshold, an update
 * rate and a fail-detect value, with defaults -1, 1 and -1. The static initializer creates the
 * properties before it loads TYPE and the label table. Getters and setters go straight to the
 * property slots with no context. areSylkAdvancedConfigurationPropertiesSame compares two
 * instances field by field, convertToString renders the three values between labels, and
 * setToDefaults restores the defaults directly or through a Transaction.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import javax.baja.sync.Transaction;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSylkAdvancedProperties extends BVector
{
    public static final Property COV;
    public static final Property updateRate;
    public static final Property failDetect;
    public static final Type TYPE;
    static Class cachedClass;
    private static final String[] strings;

    public BSylkAdvancedProperties()
    {
    }

    public float getCOV()
    {
    	return getFloat(COV);
    }

    public void setCOV(float v)
    {
    	setFloat(COV, v, null);
    }

    public int getUpdateRate()
    {
    	return getInt(updateRate);
    }

    public void setUpdateRate(int val)
    {
    	setInt(updateRate, val, null);
    }

    public int getFailDetect()
    {
    	return getInt(failDetect);
    }

    public void setFailDetect(int val)
    {
    	setInt(failDetect, val, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    public String convertToString()
    {
        // Alternates the labels strings[0] to strings[2] with the three values, in property order.
        return new StringBuffer(strings[0]).append(getCOV()).append(strings[1]).append(getUpdateRate()).append(strings[2]).append(getFailDetect()).toString();
    }
    
    /**
     * A null argument gives false. COV is compared with != on floats, so NaN never matches and 0.0
     * matches -0.0. Checking stops at the first field that differs.
     */
    public boolean areSylkAdvancedConfigurationPropertiesSame(BSylkAdvancedProperties advancedProperties)
    {
		boolean flag = false;

        if(advancedProperties == null)
        { 
			flag = false;
        }
		else
		{

        // COV
			if(getCOV() != advancedProperties.getCOV())
			{ 
				flag = false;
			}
			else 
			{
		// Update Rate
				flag = (getUpdateRate() == advancedProperties.getUpdateRate()) ? true : false;
				if (flag)
				{
				// Fail detect
					flag = (getFailDetect() == advancedProperties.getFailDetect()) ? true : false;
				}
			}
		}
        return flag;
    }

	public void setToDefaults(Transaction txn)
	{
		// Without a transaction the setters apply the defaults directly. If flowFlag is nonzero,
		// control then also runs the three set calls below with a null transaction.
		if (txn == null)
		{
        	setCOV(-1.0f);
        	setUpdateRate(1);
        	setFailDetect(-1);
			if (BSylkIODevice.flowFlag == 0)
				return;
		}
			set(COV, BInteger.make(-1), txn);
			set(updateRate, BInteger.make(1), txn);
			set(failDetect, BInteger.make(-1), txn);
	}

    /**
     * Same lookup as in the other device classes: flag false yields the component type of the
     * named class.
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

    
    static 
    {
        // All three properties use the same flags value. Their defaults match those written by
        // setToDefaults.
        COV = newProperty(65537, -1, null);
        updateRate = newProperty(65537, 1, null);
        failDetect = newProperty(65537, -1, null);
        Class class1 = cachedClass;
        if(class1 == null)
            cachedClass = class1 = loadClass(decipher(toCipherChars("")), false);
        TYPE = Sys.loadType(class1);
        String[] cipherTextStrings = new String[3];
        // The three labels used by convertToString.
        cipherTextStrings[0] = decipher(toCipherChars(""));
        cipherTextStrings[1] = decipher(toCipherChars(""));
        cipherTextStrings[2] = decipher(toCipherChars(""));
        strings = cipherTextStrings;

    }

    // First step of decoding the XOR-obfuscated string constants: a single character is masked once more
    private static char[] toCipherChars(String s)
    {
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            // Only one-character input falls through to the mask with 0x34.
            if (length >= 2)
                return chars;
        }
        while (length == 0);
        chars[0] ^= 0x34;
        return chars;
    }

    // Decodes the XOR-obfuscated string constants with a five-value rolling key
    private static String decipher(char[] chars)
    {
        // The keys cycle 122, 79, 68, 4, 52 by index modulo 5 and are applied in place on the
        // array.
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 122;
                break;
            case 1:
                key = 79;
                break;
            case 2:
                key = 68;
                break;
            case 3:
                key = 4;
                break;
            default:
                key = 52;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }

}
