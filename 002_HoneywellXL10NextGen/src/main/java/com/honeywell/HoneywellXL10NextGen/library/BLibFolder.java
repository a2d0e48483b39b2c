/*
 * Folder component for a library item, its bookmarks and workspace annotations. checkAdd refuses a
 * second library item and any child that is not a bookmark, an annotation or a string under one
 * set name. checkRemove blocks removing children whose default value is a macro or wall module.
 * When a bookmark is removed, removed() drops the matching attachment from the item and sets its
 * modified flag to 2 if it was 0; BLibBogFile.save reads that flag. STRINGS entries are built at
 * class load by the two helpers at the end.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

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
 * Name        :  BLibFolder 
 * Description : Folder holding a single library item together with
 *               its bookmarks and annotations.
 *
 **/

public class BLibFolder extends BUnrestrictedFolder
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * @return the <code>Type</code> for this instance of BLibFolder.
 */
public Type getType() { return TYPE; }

/**
 * BLibFolder<code>Type</code> definition
 */
 public static final Type TYPE;
    
	
	public String uuid = "" ;
	private BAppLibrary appLibObj ;
	
	/**
	 * Set to false by init and at the end of every removed() call.
	 */
	public boolean bAttRemoval =false;

	static Class typeClass;

	private static final String[] STRINGS = {xorDecode(xorToChars("")),
			xorDecode(xorToChars("")), xorDecode(xorToChars("")),
			xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
			xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
			xorDecode(xorToChars(""))};
	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public BIcon getIcon()
	{
		// The icon ord is this module's name between two fixed strings.
		return BIcon.make(STRINGS[5] +  this.TYPE.getModule().getModuleName() 
				+  STRINGS[6]);
	}
	
	public void checkRemove(Property prop, Context cx)
	{
		// Tests the property's default value, not its current value.
		if( prop.getDefaultValue() instanceof BIMacro
			|| prop.getDefaultValue() instanceof BSBusWallModule)
		{
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), STRINGS[4]);
		}
			
	}
	
	public void checkAdd(String str, BValue val, int flag, BFacets facets, Context cxt)
	{
		//don't allow multiple library items or other types
		
		if( val instanceof BILibItem )
		{
			// Starts at 2, so the add is refused unless counting succeeds and finds no library
			// item. One existing item already refuses the add, so the folder holds at most one.
			int cnt = 2;
			
			try {
				cnt = (this.getChildren(Class.forName(STRINGS[0]))).length ;
			} catch (Exception e) {
				e.printStackTrace();
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), STRINGS[7]);
			}
			
			
			BUtilityClass.LOG.trace( STRINGS[9] + cnt);
			if( cnt >= 1 )
			{
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), STRINGS[7]);
			}	
			
			// A library item is accepted here unless iterationFlag is set; then it must also pass
			// the type check below.
			if( BAppLibrary.iterationFlag == false )
			{
				return;
			}
		}
		
		// Only bookmarks, annotations and a BString named STRINGS[8] get through.
		if( !(val instanceof BBookmark) 
				&& !( val instanceof BWsAnnotation)
				&& !( (str.equals(STRINGS[8]) && (val instanceof BString)) ) 
				)
		{
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), STRINGS[7]);	
		}
		
	}
	
	public void removed(Property prop, BValue oldval, Context context)
	{
		BBookmark link  = null ;
		
		BUtilityClass.LOG.trace(STRINGS[3] + prop);
		try
		{
			 // Only bookmark values lead to attachment cleanup.
			 if( get(prop) instanceof BBookmark)//ie., removed bookmarks
	            {
	        		BUtilityClass.LOG.trace(STRINGS[1]);
	            	link = (BBookmark )get(prop);
	            	
	            	BILibItem[] bAppClasses = (BILibItem[])this.getChildren(Class.forName(STRINGS[0]));
	            	
	            	BOrd[] attachments = bAppClasses[0].getAttachments() ;

	            	// The new array is one shorter, so exactly one attachment must match the
	            	// bookmark ord. If none match, writing past the end throws into the catch and
	            	// the attachments stay as they were. An empty attachment array gives a
	            	// negative size and also throws.
	            	BOrd[] oldattachments = new BOrd[attachments.length -1];
	            	
	            	for( int i = 0, j = 0 ; i<attachments.length ;i++)
	            	{
	            		if( attachments[i].toString().equals(link.getBookmarkOrd().toString()) )
	            		{
	            			continue;
	            		}
	            		
	            		else
	            		{
	            			oldattachments[j++] = attachments[i] ;
	            			BUtilityClass.LOG.trace(STRINGS[2]);
	            		}
	            	}//end of for
	            	

	            	bAppClasses[0].setAttachments(oldattachments);
	            	
	            	// Flag 2 marks a change made here; a flag that is already nonzero is kept.
	            	if( bAppClasses[0].getModifiedFlag() == 0)  //removing bookmarks is also a modification
	            		bAppClasses[0].setModifiedFlag(2);
	            }
		}
		
		catch(Exception e)
		{
			bAttRemoval =false ;
			e.printStackTrace();
		}
		
		bAttRemoval =false ;
	}
	
	public BAppLibrary getAppLibObj() {
		return appLibObj;
	}

	public void setAppLibObj(BAppLibrary appLibObj) {
		this.appLibObj = appLibObj;
	}

	
	 /**
	  * With meta false, the name is taken as an array class and its component type is returned; a
	  * missing class becomes a NoClassDefFoundError.
	  */
	 static Class resolveClass(String name, boolean meta)
	 {
	   try
	   {
	     Class clas = Class.forName(name);
	     if( !meta ) clas = clas.getComponentType();
	     return clas;
	   }
	   catch(ClassNotFoundException e)
	   {
	     name = e.getMessage();
	   }
	   throw new NoClassDefFoundError(name);
	 }

	 /**
	 * Name : init
	 * Description : This function will be called in all constructors..
	 * Arguments : none
	 * Return : void
	 **/

	 private final void init()
	 {
		  uuid = "";
		  bAttRemoval = false;
	 }  

	 public BLibFolder()
	 {
	     init();
	 }

 /**
  * Two or more characters come back unchanged; a single char is XORed with a fixed value.
  */
 private static char[] xorToChars(String s)
 {
     char[] chars = s.toCharArray();
     int length;
     do {
         length = chars.length;
         if (length >= 2) {
             return chars;
         }
     } while (length == 0);
     chars[0] ^= 0x44;
     return chars;
 }

 /**
  * XORs each char with a five-position repeating key and interns the result.
  */
 private static String xorDecode(char[] chars)
 {
     int length = chars.length;
     int i = 0;
     do {
         int key;
         switch (i % 5) {
             case 0:
                 key = 81;
                 break;
             case 1:
                 key = 10;
                 break;
             case 2:
                 key = 20;
                 break;
             case 3:
                 key = 60;
                 break;
             default:
                 key = 68;
                 break;
         }
         chars[i] ^= key;
         i++;
     } while (i < length);
     return new String(chars).intern();
 }

 /**
  * Resolves the class once and loads TYPE from it.
  */
 static
 {
     Class clas = typeClass;
     if (clas == null) typeClass = clas = 
         resolveClass(xorDecode(xorToChars("")), false);
     TYPE = Sys.loadType(clas);
 }
}
