/*
 * Presents, as this folder's nav children, the children of a node resolved from a fixed ord.
 * getNavChildren finds the workbench shell through the first widget listening on the nav root. If
 * that shell's profile is a web profile, it first deletes the files in a directory (resolved from
 * another ord) whose names contain a given substring. Any exception along the way is printed, and
 * the folder's own nav children are returned instead. All text constants are built in static
 * initializers by decodeString.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavListener;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.BFolder;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/*
 * Folder whose nav children are taken from a fixed ord.
 * When the workbench runs a web profile, matching files are first deleted from a directory.
 */

public class BStdAppContainer
    extends BFolder {

    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE;

    /**
     * Starts null, so the static block always resolves the class through loadClass on first load.
     */
    static Class cachedClass;

    static
    {
        Class cls = cachedClass;
        if(cls == null)
            cls = cachedClass = loadClass(decodeString(decodeChars("")), false);
        // TYPE is the Niagara type registered for the resolved class and is what getType returns.
        TYPE = Sys.loadType(cls);
    }

    /**
     * Resolves a class by name; when flag is false the component type of the named class is
     * returned instead. A missing class becomes a NoClassDefFoundError, an unchecked error that a
     * static initializer can throw.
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
     * By use below: index 0 is the ord of the directory to clean, 1 and 4 are trace prefixes, 2 is
     * the file-name substring to match, and 3 is the ord whose node supplies the returned
     * children.
     */
    private static final String[] encodedStrings = { decodeString(decodeChars("")),
                                                      decodeString(decodeChars("")),
                                                      decodeString(decodeChars("")),
                                                      decodeString(decodeChars("")),
                                                      decodeString(decodeChars(""))};

    public BStdAppContainer() {}

    @Override public BINavNode[] getNavChildren()
    {
    	try {
			// The result is unused; any exception it raises goes straight to the fallback at the
			// end.
			getComponentSpace();
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[4]).append(BNavRoot.INSTANCE.getNavOrd()).toString());

			NavListener[] listeners = BNavRoot.INSTANCE.getNavListeners();
			BWidget widget = null;
			// If no listener is a BWidget, widget stays null when it is passed to
			// BWbShell.getWbShell.
			int i = 0;
			// Find the first widget listening on the nav root
			while(true) {
			    if(i < listeners.length) {
			    	if(listeners[i] instanceof BWidget) {
			    		widget = (BWidget)listeners[i];
			    		break;
			    	}
			    	i++;
			    	
			    } else {
			    	break;
			    }
			}

			// Gets the Workbench shell of a particular widget
			BWbShell wbShell = BWbShell.getWbShell(widget);
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[1]).append(wbShell.getProfile()).toString());
		
			BWbProfile profile = wbShell.getProfile();
			// Only web profiles trigger the deletion; any other profile goes straight to the child
			// lookup.
			if(profile instanceof BIWebProfile) {
			    BOrd profileOrd = profile.getNavRootOrd();
			    String profileOrDStr = profileOrd.toString();
			 
			    Object hbFolderOrG = BOrd.make(encodedStrings[0]).get();
			    // If the ord does not resolve to a BDirectory, the cast fails and the outer catch
			    // returns the fallback children.
			    BIFile[] fileList = ((BDirectory)hbFolderOrG).listFiles();
			   
			    // A failing delete ends the loop over the remaining files, but the children are
			    // still looked up below.
			    try {
			    	for(int count = 0; count < fileList.length; count++) {
			    		// This is a substring match, not a suffix match: a name holding the text
			    		// anywhere is deleted.
			    		if(fileList[count].getFileName().indexOf(encodedStrings[2]) != -1) {
			    			fileList[count].delete();
			    		}
			      
			        } 
			    } 
			    catch (Exception e) {
			    e.printStackTrace();
			    } 
			}

	        BINavNode space = (BINavNode)BOrd.make(encodedStrings[3]).get();
	        // On success the folder's own children are replaced entirely by those of the resolved
	        // node.
	        return space.getNavChildren();
		}
		catch (Exception e) {
			e.printStackTrace();
			return super.getNavChildren();
		}
    }

    /**
     * Turns the text into a char array; input shorter than two chars gets its first char XOR-ed
     * with a fixed key before decodeString runs.
     */
    private static char[] decodeChars(String s) {
	  char ac[] = s.toCharArray();
	  if(ac.length < 2) {
	    ac[0] ^= 0x32;
	  }
	 
	  return ac;
	}
 
	/**
	 * XORs each char in place with one of five keys chosen by index mod 5, so index 7 gives 7 % 5
	 * = 2 and uses the case 2 key. Interning makes equal results share one String instance.
	 */
	private static String decodeString(char ac[])
	  {
	    for(int i = 0; i < ac.length; i++) {
	      switch(i % 5) {
	        case 0: // '\0'
	          ac[i] ^= 0x1f;
	          break;
	 
	        case 1: // '\001'
	          ac[i] ^= 0x30;
	          break;
	 
	        case 2: // '\002'
	          ac[i] ^= 5;
	          break;
	 
	        case 3: // '\003'
	          ac[i] ^= 0xe;
	          break;
	 
	        default:
	          ac[i] ^= 0x32;
	          break;
	      }
	    }
	 
	    return (new String(ac)).intern();
	  }
}
