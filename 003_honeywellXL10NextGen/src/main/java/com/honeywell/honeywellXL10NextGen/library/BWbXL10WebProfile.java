/*
 * A web workbench profile that adds a BXL10NextGenLibSideBar to the inherited default sidebars and
 * reports that sidebar as available. getDefaultSideBars copies the parent's array and appends a
 * new instance in the last slot. hasSideBar answers true when the TypeInfo's instance is that
 * sidebar, and otherwise defers to the parent. Both constructors and hasSideBar write trace
 * messages from a string table built at class load.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BWbSideBar;
import javax.baja.workbench.web.BWbWebProfile;

public class BWbXL10WebProfile
    extends BWbWebProfile
{
    static Class cachedClass;
	static
	{
	    Class cls = cachedClass;
	    if(cls == null)
	        cls = cachedClass = loadClass(decodeString(decodeChars("")), false);
	    TYPE = Sys.loadType(cls);
	}
    public Type getType() { 
    	return TYPE; 
    	}
    public static final Type TYPE;

    static Class loadClass(String s, boolean flag)
    {
        Class cls;
        try
        {
            cls = Class.forName(s);
            if(!flag)
                cls = cls.getComponentType();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return cls;
    }

    /**
     * Trace texts: index 0 for the no-arg constructor, 1 for the shell constructor, and 2 for
     * every hasSideBar call.
     */
    private static final String[] encodedStrings = { decodeString(decodeChars("")),
    	                                              
    	 decodeString(decodeChars("")),
 	 decodeString(decodeChars("")) };
    
	public BWbXL10WebProfile(BWbShell shell)
	{
	    super(shell);
	    BUtilityClass.LOG.trace(encodedStrings[1]);
	}

	/**
	 * Calls the parent's no-arg constructor implicitly, so no shell is attached here.
	 */
	public BWbXL10WebProfile()
	{
	    BUtilityClass.LOG.trace(encodedStrings[0]);
	}

    @Override
    public boolean hasSideBar(TypeInfo info)
    {
    	BUtilityClass.LOG.trace(encodedStrings[2]);

        try
        {
            // If getInstance throws, the error is printed and the decision falls through to the
            // parent's hasSideBar.
            if(info.getInstance() instanceof BXL10NextGenLibSideBar)
            {
                return true;
            }
        }
        catch( final Exception e )
        {
            e.printStackTrace();
        }
        return super.hasSideBar(info);
    }

    @Override
    public BWbSideBar[] getDefaultSideBars()
    {
        final BWbSideBar[] def = super.getDefaultSideBars();

        // One extra slot for the added sidebar: a parent array of 3 gives 4 slots, and a null
        // parent array gives 1.
        final BWbSideBar[] side_bars = new BWbSideBar[(def == null) ? 1 : def.length + 1];

        // Copies parent entries to the same indexes, e.g. 0 to 2 when there are 3; a null parent
        // copies nothing.
        for(int i = 0; i < ((def == null) ? 0 : def.length); i++)
        {
            side_bars[i] = def[i];
        }

        // A new sidebar instance is made on every call and always takes the last slot.
        side_bars[side_bars.length - 1] = new BXL10NextGenLibSideBar();

        return side_bars;
    }
    /**
     * Input shorter than two chars gets its first char XOR-ed with a fixed key before decodeString
     * runs.
     */
    private static char[] decodeChars(String s) {
	  char ac[] = s.toCharArray();
	  if(ac.length < 2) {
	    ac[0] ^= 0x4d;
	  }
	 
	  return ac;
	}
    /**
     * Each char is XOR-ed with one of five keys chosen by index mod 5, e.g. index 6 uses the case
     * 1 key. The string is then interned.
     */
    private static String decodeString(char ac[])
	  {
	    for(int i = 0; i < ac.length; i++) {
	      switch(i % 5) {
	        case 0: // '\0'
	          ac[i] ^= 5;
	          break;
	 
	        case 1: // '\001'
	          ac[i] ^= 0x18;
	          break;
	 
	        case 2: // '\002'
	          ac[i] ^= 0x6e;
	          break;
	 
	        case 3: // '\003'
	          ac[i] ^= 0x7c;
	          break;
	 
	        default:
	          ac[i] ^= 0x4d;
	          break;
	      }
	    }
	 
	    return (new String(ac)).intern();
	  }
}
