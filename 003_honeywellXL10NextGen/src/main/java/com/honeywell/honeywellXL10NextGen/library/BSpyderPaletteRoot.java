/*
 * Builds the palette tree the first time it is navigated. getNavChildren first runs a license
 * check, guarded by a static flag that all instances share. When the workbench profile is a web
 * profile, it deletes matching files from a directory. It adds a standard application container if
 * the library already holds items. It then creates palette components from three registry modules
 * and adds them under lexicon names, then moves selected ones to the top. Each module gets its own
 * try block, so a missing module only skips its own palette.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavListener;
import javax.baja.registry.ModuleInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.Lexicon;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

public class BSpyderPaletteRoot extends BUnrestrictedFolder {
    
    private static final String[] strings = 
    {
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
    };
	
	
	
	/**
	 * The module's lexicon; every palette slot name in getNavChildren comes from it, so the later
	 * getProperty lookups depend on the same keys giving the same text.
	 */
	private Lexicon lexicon;
	
	
	/**
	 * init must run first so the lexicon exists; the module compatibility check then runs on every
	 * construction.
	 */
	public BSpyderPaletteRoot(){
		init();		
		ModuleChecker.checkModuleCompatibility();

		
	}
	
	private final void init()
	{
		lexicon = Lexicon.make(getType().getModule().getModuleName());
	}
	
	
	
	public Type getType() { return TYPE; }
	static Class typeClass;
	public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass:(typeClass=loadClass(decodeString(decodeChars("")), false)));

	/**
	 * Set before the check runs so that it happens once per class load; only a
	 * LocalizableRuntimeException resets it, and any other exception leaves it set.
	 */
	private static boolean licenseChecked = false;

	public BINavNode[] getNavChildren()
	{
		final boolean condition = BAppLibrary.branchFlag;
		if (!licenseChecked)
		{
			licenseChecked = true;
		    try
		    {
		         BUtilityClass.showLicenseDetails(null);
		    }
		    catch (LocalizableRuntimeException lre)
		    {
			 licenseChecked = false; // check again on the next call
			 throw lre;
		    }
		}
		
		try
		{
			getComponentSpace();
			
			BUtilityClass.LOG.trace(new StringBuffer(strings[5]).append(BNavRoot.INSTANCE.getNavOrd()).toString());
				
			// The shell is found through the first nav listener that is a BWidget. Any exception
			// in this outer block is logged with strings[20] and skips the remaining steps,
			// including the standard container.
			NavListener[] navListeners = BNavRoot.INSTANCE.getNavListeners();
			
			BWidget widget = null;
			int i = 0;
			// when the flag is set, the first pass runs without the bounds check
			boolean check = condition;
			while(check  || (i < navListeners.length )){
				check = false;
				if(navListeners[i] instanceof BWidget){
					widget = (BWidget)navListeners[i];
					break;
				}
				i++;
			}
          // Profile	
          final BWbShell shell =  BWbShell.getWbShell(widget);
          BUtilityClass.LOG.trace(new StringBuffer(strings[16]).append(shell.getProfile()).toString());

          final BWbProfile profile =shell.getProfile();
          // For a web profile, each file in the directory at strings[26] whose name contains
          // strings[14] is deleted; an exception stops the scan at that file and is logged.
          if(profile instanceof BIWebProfile){
        	  final BDirectory directory =(BDirectory) BOrd.make(strings[26]).get();
        	  final BIFile files[] = directory.listFiles();
        	  try{
        	  int fileIndex = 0;
        	  boolean flag = condition;
        	  while(flag  ||(fileIndex < files.length)){
        		  flag = false;
        	  String str = files[fileIndex].getFileName();
        	  if(str.indexOf(strings[14])!=-1 ){
        		 files[fileIndex].delete();
        	  }
        	  fileIndex++;
        	  }
        	  }catch(Exception e){
        		 BUtilityClass.LOG.trace(strings[20]); 
        	  }
          }
		
		// add the standard application container when the library already holds items
		BINavNode b = (BINavNode)BOrd.make(strings[25]).get();
		final BINavNode[] temp = b.getNavChildren();
		// The test requires a non-empty child list whose first child's first nav child is a
		// BILibItem.
		if(b!=null  && temp!=null && temp.length>0 && b.getNavChildren()[0].getNavChildren()[0] instanceof BILibItem)
			add(strings[3],new BStdAppContainer());
		
		} catch (Exception e) 
        { 
          BUtilityClass.LOG.trace(strings[20]);
        }
		
		
		try
		{
			// Each palette follows the same steps. Look up the module, instantiate a type from it,
			// add a child named strings[22] with flag bit 4, then add the palette under its
			// lexicon text. A missing module logs strings[18].
			final ModuleInfo moduleInfo = Sys.getRegistry().getModule(strings[21]);
			final BComponent palette = (BComponent)(Sys.newInstance(moduleInfo.getModuleName(), strings[10]));
			palette.add(strings[22], new BComponent(), 4);	
			add(lexicon.getText(strings[27]),palette);
		}
		catch (ModuleNotFoundException e)
		{
			BUtilityClass.LOG.trace(strings[18]) ;
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(strings[13]) ;
		}
		
		
		try
		{
			final ModuleInfo moduleInfo = Sys.getRegistry().getModule(strings[29]);
			final BComponent palette = (BComponent)(Sys.newInstance(moduleInfo.getModuleName(), strings[23]));
			palette.add(strings[22], new BComponent(), 4);
	
			// Bit 4 is ORed into the existing flags of two slots, so other bits stay; for example,
			// flags 1 become 5.
			Slot tempSlot = palette.getSlot(strings[0]);
			palette.setFlags(tempSlot, palette.getFlags(tempSlot) | 4);
		
			tempSlot = palette.getSlot(strings[11]);
			palette.setFlags(tempSlot, palette.getFlags(tempSlot) | 4);
			
			add(lexicon.getText(strings[19]),palette);
		}
		catch (ModuleNotFoundException e)
		{
			BUtilityClass.LOG.trace(strings[7]) ;
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(strings[12]) ;
		}
		
		try
		{
			// The root palette is added at this level and three more palettes go under the child
			// named strings[28]. Both exception kinds are swallowed without logging, and the
			// reorder at the end runs only if every earlier step succeeded.
			final ModuleInfo moduleInfo = Sys.getRegistry().getModule(strings[4]);
			
			final BComponent rootPalette = (BComponent)(Sys.newInstance(moduleInfo.getModuleName(), strings[2]));
			rootPalette.add(strings[22], new BComponent(), 4);
			add(lexicon.getText(strings[24]), rootPalette);
			
			// the remaining palettes go into an existing child container
			final BComponent parentPalette = (BComponent)getNavChild(strings[28]);
			
			final BComponent firstChild = (BComponent)(Sys.newInstance(moduleInfo.getModuleName(), strings[8]));
			firstChild.add(strings[22], new BComponent(), 4);
			parentPalette.add(lexicon.getText(strings[17]), firstChild);
			
			final BComponent secondChild = (BComponent)(Sys.newInstance(moduleInfo.getModuleName(), strings[9]));
			secondChild.add(strings[22], new BComponent(), 4);
			parentPalette.add(lexicon.getText(strings[6]), secondChild);
			
			final BComponent thirdChild = (BComponent)(Sys.newInstance(moduleInfo.getModuleName(), strings[1]));
			thirdChild.add(strings[22], new BComponent(), 4);
			parentPalette.add(lexicon.getText(strings[15]), thirdChild);
			
			if(getProperty(lexicon.getText(strings[24]))!=null)
			reorderToTop(getProperty(lexicon.getText(strings[24])));
		}
		catch (ModuleNotFoundException e)
		{
			// Do nothing
		}
		catch (Exception e)
		{
			// Do nothing
		}
		
		// Each reorderToTop call moves its slot to the front, so the last call wins; with all
		// three present, the order is strings[19]'s palette, then strings[27]'s, then
		// strings[24]'s.
		if(getProperty(lexicon.getText(strings[27]))!=null)
		reorderToTop(getProperty(lexicon.getText(strings[27])));
		if(getProperty(lexicon.getText(strings[19]))!=null)
		reorderToTop(getProperty(lexicon.getText(strings[19])));
		return super.getNavChildren();
	}
	
	
	/**
	 * Returns the component type of the loaded class when isArray is false; a missing class
	 * becomes NoClassDefFoundError.
	 */
	static Class loadClass(String typeName, boolean isArray) { 
        try { 
            Class typeClass = Class.forName(typeName); 
            if (!isArray) { 
                typeClass = typeClass.getComponentType(); 
            } 
            return typeClass;
        } 
        catch (ClassNotFoundException cnfe) { 
            String msg = cnfe.getMessage(); 
            throw new NoClassDefFoundError(msg); 
        } 
    }

    /**
     * Only a one-character input changes, with its character XORed with 103 once per pass; other
     * lengths come back unchanged.
     */
    private static char[] decodeChars(String encodedString) {
    	char encryptedChars[] = encodedString.toCharArray();
    	for(int index = 0; index<encryptedChars.length;index++) {
    		if(encryptedChars.length<2)
    			encryptedChars[0]^=103;
    	}
        return encryptedChars;
    }
    
    /**
     * XORs each character in place with a key cycling by index mod 5 (14, 6, 62, 83, then 103);
     * for example, index 3 uses 83. The result is interned.
     */
    private static String decodeString(char encryptedChars[]){
    	for(int index = 0; index<encryptedChars.length;index++) {
    		switch(index%5){
	    	case 0:
	    		encryptedChars[index]^=14;
	    		break;
	    	case 1:
	    		encryptedChars[index]^=6;
	    		break;
	    	case 2:
	    		encryptedChars[index]^=62;
	    		break;
	    	case 3:
	    		encryptedChars[index]^=83;
	    		break;
	    	default:
	    		encryptedChars[index]^=103;
	    		break;
    		}
    	}
        return new String(encryptedChars).intern();
    }
}
