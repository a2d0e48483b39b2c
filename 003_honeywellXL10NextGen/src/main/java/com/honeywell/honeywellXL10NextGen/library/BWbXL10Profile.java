/*
 * A workbench profile that only adds a trace log line when it is built for a shell; everything
 * else is inherited from BWbProfile. Its Type is resolved in the static block through loadClass
 * and Sys.loadType, and the trace text is built by decodeString.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;


public class BWbXL10Profile
    extends BWbProfile {
	
    /**
     * Null at first load, so the static block always calls loadClass.
     */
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
    /**
     * Same lookup as the static block uses: Class.forName, then the component type when flag is
     * false, with a missing class rethrown as NoClassDefFoundError.
     */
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
     * Set during class initialization after the static block, so it is ready before any
     * constructor logs it.
     */
    private static final String traceMessage = decodeString(decodeChars(""));	
	/*
     * Parameterless constructor.
     */
    public BWbXL10Profile()
    {
        /* Intentionally empty */
    }

    /*
     * Main constructor
     */
    public BWbXL10Profile(BWbShell shell)
    {
        // super(shell) has to come first in a constructor, so the trace is written after the shell
        // is attached.
        super(shell);
        BUtilityClass.LOG.trace(traceMessage);
    }
    private static char[] decodeChars(String s) {
	  char ac[] = s.toCharArray();
	  if(ac.length < 2) {
	    ac[0] ^= 0x12;
	  }
	 
	  return ac;
	}
	 
	/**
	 * XORs each char with a key picked by index mod 5; index 9 gives 9 % 5 = 4, which falls to the
	 * default key. The result is interned.
	 */
	private static String decodeString(char ac[])
	  {
	    for(int i = 0; i < ac.length; i++) {
	      switch(i % 5) {
	        case 0: // '\0'
	          ac[i] ^= 0x22;
	          break;
	 
	        case 1: // '\001'
	          ac[i] ^= 0x36;
	          break;
	 
	        case 2: // '\002'
	          ac[i] ^= 0x48;
	          break;
	 
	        case 3: // '\003'
	          ac[i] ^= 0x3d;
	          break;
	 
	        default:
	          ac[i] ^= 0x12;
	          break;
	      }
	    }
	 
	    return (new String(ac)).intern();
	  }

}
