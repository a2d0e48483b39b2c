/*
 * Acts as a navigation folder that shows another node's children as its own. Each getNavChildren
 * call first locates the Workbench shell through the nav root's first widget listener. Under a web
 * profile, it deletes files whose names contain a fragment from a directory resolved by ord. It
 * then returns the children of the node at a further ord. BSpyderPaletteRoot adds this container
 * as a child, so expanding it repeats that directory cleanup.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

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

public class BStdAppContainer extends BFolder
  {

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public static final Type TYPE;

  public Type getType() { return TYPE; }

/**
 * Index 0 is the directory ord, 1 the file name fragment, 2 the ord whose children are returned,
 * and 3 and 4 are trace prefixes.
 */
private static final String[] strings = {
/* 0 */ decodeString(xorToChars("")),
/* 1 */ decodeString(xorToChars("")),
/* 2 */ decodeString(xorToChars("")),
/* 3 */ decodeString(xorToChars("")),
/* 4 */ decodeString(xorToChars("")),

};

static
{
  Class cls = BStdAppContainer.cachedClass;
  if (cls == null)
  {
    // Passing false makes loadClass return the component type of the decoded class name.
    cls = loadClass(decodeString(xorToChars("")), false);
    BStdAppContainer.cachedClass = cls;
  }
  TYPE = Sys.loadType(cls);
}

  @Override
  public BINavNode[] getNavChildren()
    {

      try
          {
    	      getComponentSpace();
              
              BUtilityClass.LOG.trace(strings[3] + BNavRoot.INSTANCE.getNavOrd());
              NavListener[] navListeners = BNavRoot.INSTANCE.getNavListeners();
              BWidget widget = null;
              // Picks the first listener that is a BWidget; if there is none, null reaches
              // getWbShell.
              for (int i = 0; i < navListeners.length; i++)
                  if (navListeners[i] instanceof BWidget)
                  {
                    widget = (BWidget) navListeners[i];
                    break;
                  }
              BWbShell wbShell = BWbShell.getWbShell(widget);
              BUtilityClass.LOG.trace(strings[4] + wbShell.getProfile());
              
              BWbProfile profile = wbShell.getProfile();
              BDirectory webdirectory = null;
              
              if ((profile instanceof BIWebProfile)) 
                {
                  profile.getNavRootOrd().toString();
                  
                  BOrd assets = BOrd.make(strings[0]);
                  webdirectory=(BDirectory)assets.get();
                    
                  BIFile[] lsFiles = webdirectory.listFiles();
                  // One try covers the loop, so a failed delete leaves later matching files in
                  // place.
                  try 
      	          {
                      for (int i=0; i<lsFiles.length; i++)
                        {
                          int ret = lsFiles[i].getFileName().indexOf(strings[1]);
        
                          if (ret != -1)
                            lsFiles[i].delete();
                        }
      	           }
      	          catch(Exception e) 
                    {
                      e.printStackTrace();
                    }
                }

              // On success the children come from the ord-resolved node, not from this folder;
              // super is reached only when an exception was thrown.
              return ((BINavNode)javax.baja.naming.BOrd.make(strings[2]).get()).getNavChildren();
          }
          
      catch(Exception e) 
         {
            e.printStackTrace();
         }
      
      return super.getNavChildren();
    }

static Class loadClass(String className, boolean isArray)
{
  try
  {
    Class cls = Class.forName(className);
    if (!isArray)
      cls = cls.getComponentType();
    return cls;
  }
  catch (ClassNotFoundException cnfe)
  {
    throw new NoClassDefFoundError(cnfe.getMessage());
  }
}

static Class cachedClass;

// First step of decoding the string constants of this class.
private static char[] xorToChars(String s)
{
    char[] chars = s.toCharArray();
    int length;
    do
    {
        length = chars.length;
        if (length >= 2)
            return chars;
    }
    while (length == 0);
    chars[0] ^= 0x25;
    return chars;
}

// Second step of decoding the string constants of this class.
private static String decodeString(char[] result)
{
    int length = result.length;
    int i = 0;
    do
    {
        int key;
        // Keys repeat every five positions, so position 5 reuses key 33 from position 0.
        switch(i % 5)
        {
            case 0:
                key = 33;
                break;
            case 1:
                key = 86;
                break;
            case 2:
                key = 37;
                break;
            case 3:
                key = 72;
                break;
            default:
                key = 37;
                break;
        }
        result[i] ^= key;
        i++;
    }
    while (i < length);
    return (new String(result)).intern();
}

}
