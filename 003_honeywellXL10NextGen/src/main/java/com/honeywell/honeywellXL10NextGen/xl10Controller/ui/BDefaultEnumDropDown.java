/*
 * Drop-down over an enum range that can remember a default entry and puts the selection back on it
 * whenever the control is disabled. Either the three-argument constructor or setEnumRange records
 * the default, and both reject an ordinal outside the range before changing anything. clearDefault
 * only stops the reset on disable and leaves the recorded entry in place.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BDefaultEnumDropDown extends BEnumDropDown {

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////
    
    public static final Type TYPE;
    static Class typeClass;

    static
    {
        if (typeClass == null)
            typeClass = loadClass(decodeString(decodeChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    public Type getType() { return TYPE; }
    
    BEnum defaultEnum;
    boolean hasDefault;
    BEnumRange enumRange2;

    public void setEnumRange(BEnumRange range, Lexicon lex, int defaultOrdinal)
    {
        // Checked first so that an invalid ordinal throws before the current selection or range is
        // touched.
        if(!range.isOrdinal(defaultOrdinal))
            throw new InvalidEnumException(ordinalError);
        // The old selection is cleared before the list is refilled, and the default is then
        // selected, so a new range always starts on its default entry.
        getList().getSelection().deselectAll();
        super.setEnumRange(range, lex);
        defaultEnum = range.get(defaultOrdinal);
        hasDefault = true;
        enumRange2 = range;
        setSelectedOrdinal(defaultOrdinal);
    }

    public void clearDefault()
    {
        hasDefault = false;
    }

    public void setEnabled(boolean isEnabled)
    {
        // Only disabling while a default is set resets the selection; a failure is printed and
        // swallowed, so the enabled state still changes.
        if(hasDefault && !isEnabled)
            try
            {
                setSelectedEnum(defaultEnum);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        super.setEnabled(isEnabled);
    }

    private void init()
    {
        enumRange2 = null;
        hasDefault = false;
    }

    public BDefaultEnumDropDown()
    {
        init();
    }

    public BDefaultEnumDropDown(BEnumRange range, Lexicon lex, int defaultOrdinal)
    {
        init();
        // Unlike setEnumRange, the constructor neither clears nor sets a selection, so the default
        // only takes effect once the control is disabled.
        if(!range.isOrdinal(defaultOrdinal))
        {
            throw new InvalidEnumException(ordinalError);
        }
        else
        {
            super.setEnumRange(range, lex);
            defaultEnum = range.get(defaultOrdinal);
            hasDefault = true;
            enumRange2 = range;
            return;
        }
    }

    private static final String ordinalError = decodeString(decodeChars(""));
    
    static Class loadClass(String className, boolean initialize)
    {
        Class c = null;
        try
        {
            c = Class.forName(className);
            if(!initialize)
                c = c.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }
    
    /**
     * Two or more characters pass through unchanged, a single character is XORed with 0x53, and
     * empty input stays empty.
     */
    private static char[] decodeChars(String s)
    {
    	char ac[] = s.toCharArray();
    	do
    	{
    		if(ac.length >= 2)
    			break;
    		ac = s.toCharArray();
    		if(ac.length == 0)
    			break;
    		ac[0] ^= 0x53;
    	}
    	while(false);
    	return ac;
    }
    private static String decodeString(char ac[])
    {
    	int i = ac.length;
    	for(int j = 0; i > j;)
    	{
    		ac[j] ^=  j % 5 != 0 ? j % 5 != 1 ? j % 5 != 2 ? j % 5 != 3 ? 0x53 : 0x79 : 0x6f : 0x2d : 0x01;
    		j++;
    		i = ac.length;
    	}
    	return (new String(ac)).intern();
    }
}
