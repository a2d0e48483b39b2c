/*
 * A folder component that holds at most one library item alongside bookmarks, workspace
 * annotations and a BString in the slot named strings[7]; checkAdd enforces this content.
 * checkRemove blocks removing macros, SBus wall modules and Spyder devices. When a bookmark is
 * removed, removed() drops its ord from the library item's attachments and marks the item
 * modified, which BLibBogFile.save later reads through the modified flag. BLibBogFile also builds
 * a bare instance to carry its library update event.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.BWsAnnotation;

/**
 * BLibFolder: This file is used for handling all the operation of Library Folder.
 * 					It is linked with .bog file.
 */
public class BLibFolder extends BUnrestrictedFolder{
	
	private BAppLibrary appLibObj;
	public String uuid;
	public boolean bAttRemoval;
	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public BIcon getIcon()
	{
		return BIcon.make(strings[5]+TYPE.getModule().getModuleName()+strings[6]);
	}
	
	/**
	 * Throws the localized strings[4] error for a macro, SBus wall module or Spyder device, which
	 * blocks their removal; any other slot may be removed.
	 */
	public void checkRemove(Property property, Context context) {
		BValue toRemove = get(property);
		
		if( (toRemove instanceof BIMacro) || 
			toRemove instanceof BSBusWallModule || toRemove instanceof ISpyderDevice )
		{	
			throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), strings[4]);
		}
		
	}
	
	/**
	 * A library item is refused once one child of the strings[2] type already exists. Any other
	 * value must be a bookmark, a workspace annotation, or a BString under the slot name
	 * strings[7].
	 */
	public void checkAdd(String slotNameStr, BValue what, int opx, BFacets facets, Context context) {
		if( what instanceof BILibItem )
		{
			int count;
			try {
				count = getChildren(Class.forName(strings[2])).length;
			} catch (Exception e) {
				e.printStackTrace();
				throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), strings[9]);
			}
			
			BUtilityClass.LOG.trace(new StringBuffer(strings[8]).append(count).toString());
			
			if( count >= 1 )
				throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), strings[9]);
			// Without branchFlag an accepted library item returns here; with it, the item also
			// faces the bookmark, annotation and string check below.
			if( !BAppLibrary.branchFlag )
				return;
		}
		if( !(what instanceof BBookmark) )
		{	
			if(!(what instanceof BWsAnnotation || (slotNameStr.equals(strings[7]) && (what instanceof BString)) ))
			{
				throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), strings[9]);
			}
		}
	}	
	
	public void removed(Property property, BValue oldValue, Context context) {
		
		boolean branchFlag = BAppLibrary.branchFlag;
		BUtilityClass.LOG.trace(new StringBuffer(strings[1]).append(property).toString());
		
		try{
			if(this.get(property) instanceof BBookmark){
				BUtilityClass.LOG.trace(strings[3]);
				BBookmark deletedBookmark = (BBookmark)this.get(property);
				// The first child of the strings[2] type is taken as the folder's library item.
				BILibItem[] libItem = (BILibItem[])getChildren(Class.forName(strings[2]));
				BOrd IATTOrds[] = libItem[0].getAttachments();
				// The new array is one shorter, so exactly one attachment must equal the
				// bookmark's ord; otherwise the copy loop overruns and the catch below absorbs the
				// error.
				BOrd newAttOrds[] = new BOrd[IATTOrds.length-1];
				int k=0;
				for(int i=0; (branchFlag && i==0) || i<IATTOrds.length; i++)
				{
					if(!IATTOrds[i].toString().equals(deletedBookmark.getBookmarkOrd().toString()))
					{
						newAttOrds[k++] = IATTOrds[i];
						BUtilityClass.LOG.trace(strings[0]);
					}
				}
				libItem[0].setAttachments(newAttOrds);
				
				// Raises a modified flag of 0 to 2 and leaves other values alone.
				if( libItem[0].getModifiedFlag() == 0 )
				{
					libItem[0].setModifiedFlag( 2 );
				}
			}	
			bAttRemoval=false;
		}
		catch(Exception e){
			bAttRemoval=false;
			e.printStackTrace();
		}
	}
	
	public BAppLibrary getAppLibObj() {
		return appLibObj;
	}

	public void setAppLibObj(BAppLibrary appLibObj) {
		this.appLibObj = appLibObj;
	}

	public Type getType() { return TYPE; }
	public static final Type TYPE;
	static Class loadClass(String className, boolean isClass) {try {Class c = Class.forName(className); if (!isClass) c = c.getComponentType(); return c;}catch (ClassNotFoundException e){String s = e.getMessage(); throw new NoClassDefFoundError(s);}}
	/**
	 * uuid starts empty and bAttRemoval false for each new folder.
	 */
	private final void initFields() {uuid = ""; bAttRemoval=false;}
	public BLibFolder(){initFields();}
	// Statics
	// Decodes the obfuscated string constants.
	private static char[] decodeChars(String s){
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) return chars;
		} while (length == 0);
		chars[0] ^= 0x65;
		return chars;
	}
	private static String decodeString(char[] chars){
		int length = chars.length;
		int i = 0;
		do {
			char k;
			switch(i%5){case 0: k = (char)9; break; case 1: k = (char)121; break; case 2: k = (char)122; break; case 3: k = (char)56; break; default: k = (char)101; break;}
			chars[i] = (char)(chars[i]^k);
			i++;
		} while (i < length);
		return new String(chars).intern();
	}
	private static final String[] strings = new String[]{decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars(""))};
	static Class typeClass;
	static {Class c = BLibFolder.typeClass; if (c == null) {c = loadClass(decodeString(decodeChars("")), false); BLibFolder.typeClass = c;} TYPE = Sys.loadType(c);}
}
