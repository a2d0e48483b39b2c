/*
 * Upgrades a restored macro according to the version it was saved with. After the base restore and
 * the loaded-flag fix, and only while restoreFlag is set, it stamps the version. Older macros
 * whose root is an application take its controller model, and older ones are marked as modified
 * library items. Versions within two half-open ranges get an integer slot set to 1. Any exception
 * is only logged at trace level.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/** 
 *  Restores macros saved with older versions.
 */
public class BMacroRestorer extends BVersionManager
{
	/** 
	  * <code>TYPE</code> static Type variable 
	  */
	public static final Type TYPE;
	/**
	 * Caches the class found by resolveClass, so TYPE resolves it at most once.
	 */
	static Class typeClass74;
	/**
	 * Texts for restore, filled in the static block that runs before TYPE is loaded.
	 */
	private static final String[] strings = new String[10];
	static{
	    strings[0] = decryptString(xorToChars(""));
	    strings[1] = decryptString(xorToChars(""));
	    strings[2] = decryptString(xorToChars(""));
	    strings[3] = decryptString(xorToChars(""));
	    strings[4] = decryptString(xorToChars(""));
	    strings[5] = decryptString(xorToChars(""));
	    strings[6] = decryptString(xorToChars(""));
	    strings[7] = decryptString(xorToChars(""));
	    strings[8] = decryptString(xorToChars(""));
	    strings[9] = decryptString(xorToChars(""));
	}
	static{
	    TYPE = Sys.loadType(typeClass74 == null ? (typeClass74 = resolveClass(decryptString(xorToChars("")), false)) : typeClass74);
	}
	
	/**
	 * Gets the <code>BType</code> entry for this instance
	 * @return  <code>BType</code> entry
	 */
	public Type getType() { return TYPE; }	
    
	/**
	 * Restores the macro and applies the version upgrades.
	 * 
	 * @param component component at which restore called
	 */
	public void restore(BComponent component)
	{
		try
		{
			super.restore(component);
			if(restoreFlag)
			{
				BUtilityClass.LOG.trace(strings[1] + component.getName());
				BAppLogicRestorer.fixLoadedFlag(component);
				setVersion(component, null);
				
				if(compVer.compareTo(new  Version(strings[5])) < 0)
				{
					final BIMacro macro = (BIMacro)component;
					final BIMacro rootParent = BUtilityClass.getRootMacroItem(macro);
					// The controller model is copied only when the root macro is a BIApplication.
					// Otherwise the macro keeps its own model.
					if(rootParent instanceof BIApplication)
					{
						macro.setControllerModel(rootParent.getControllerModel());
					}
				}
				if(compVer.compareTo(new  Version(strings[3])) < 0)
				{
					BUtilityClass.LOG.trace(strings[9]);
					// The cast throws ClassCastException for a component that is not a BILibItem,
					// and the catch below logs it and skips the range check.
					BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
				}
				
				// Each range includes its lower bound and excludes its upper bound, so a macro
				// saved exactly at strings[4] or strings[2] is left unchanged.
				if((compVer.compareTo(new  Version(strings[0])) >= 0 && compVer.compareTo(new  Version(strings[4])) < 0) || (compVer.compareTo(new  Version(strings[6])) >= 0 && compVer.compareTo(new  Version(strings[2])) < 0))
                {
					// versions within these two ranges get the slot set to 1
					component.set(strings[8], BInteger.make(1));
                }
			}
		}
		catch(Exception e)
		{
			// Errors are logged only at trace level, so a partly applied upgrade stays in place
			// without a visible warning.
			BUtilityClass.LOG.trace(strings[7], e);
		}
	}

	/**
	 * Returns the component type of the named class unless keepClass is true, and rethrows a
	 * missing class as NoClassDefFoundError.
	 */
	static Class resolveClass(String className, boolean keepClass)
	{
		try
		{
			Class resolved = Class.forName(className);
			if(!keepClass)
			{
				resolved = resolved.getComponentType();
			}
			return resolved;
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Arrays of two or more characters are returned unchanged, and a one-character array has its
	 * character XORed with 0x4e.
	 */
	private static char[] xorToChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
			{
				return chars;
			}
		}
		while(length == 0);
		chars[0] ^= 0x4e;
		return chars;
	}

	/**
	 * XORs each character in place with a key chosen by its index mod 5, starting at 80 for index
	 * 0, and returns the interned result.
	 */
	private static String decryptString(char[] chars)
	{
		int i = 0;
		// every character is processed at least once
		do
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 80;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 59;
					break;
				default:
					key = 78;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		return new String(chars).intern();
	}

}
