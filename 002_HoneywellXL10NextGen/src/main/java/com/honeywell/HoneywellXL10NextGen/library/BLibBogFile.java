/*
 * Bog file that holds one library item and saves it back into the library. getNavChildren marks
 * the item loaded and starts the bog space root. relatiwiseAttachmentsAndPx rebuilds px views,
 * attachments and bookmarks on an ord three levels above this file. save() either saves in place
 * or sends the item through a save dialog to store it as a new item or a new version. The static
 * shell is shared by all instances and is used for every dialog and hyperlink, so it must be set
 * before save runs. The saveInProgress flag makes save() skip its checks and call the base save
 * directly.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.ui.BPiranhaSplitWireSheetView;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BBogSpace;

import javax.baja.agent.BPxView;
import javax.baja.file.BIFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.workbench.BWbShell;

/**
 Bog file of a library item; handles saving and loading of library items.
 */

public class BLibBogFile extends BBogFile {

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * @return the <code>Type</code> for this instance of BLibBogFile.
 */
public Type getType() { return TYPE; }

/**
 * BLibBogFile<code>Type</code> definition
 */
 public static final Type TYPE;

 public String uuid = "" ;

 public boolean  readOnly = false;
 /**
  * Static, so the last shell set through any instance is the one every instance uses for dialogs
  * and navigation.
  */
 public static BWbShell shell;
 
 /**
  * When true, the dialog path in save() does not fire its nav added event; it is changed only
  * through setNoEvent.
  */
 private boolean noEvent = false;
 /**
  * True only while save(boolean) runs; it makes save() skip the dialog and the checks.
  */
 boolean saveInProgress = false ;

 /**
  * Holds the class resolved by the static initializer, so resolveClass runs once.
  */
 static Class typeClass;

 /**
  * Each entry is built at class load by xorToChars then xorDecode, and is read by index throughout
  * the class.
  */
 private static final String[] STRINGS = {
     xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
     xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
     xorDecode(xorToChars("")),
     xorDecode(xorToChars("")), xorDecode(xorToChars("")),
     xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
     xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars(""))};

 public String getUuid() {
     return uuid;
 }

 public void setUuid(String uuid) {
     this.uuid = uuid;
 }
 
 public boolean getReadOnly() {
     return readOnly;
 }

 public void setReadOnly(boolean readOnly) {
     this.readOnly = readOnly;
 }

 public void setWbShell(BWbShell cur)
 {
	 shell = cur;

 }

 
 public String getNavDisplayName(Context cx)
 {
	 String s = super.getFileName();
	 
	 // The display name is the file name cut before the first STRINGS[0]; if that text is absent,
	 // indexOf gives -1 and substring(0, -1) throws.
	 int i = s.indexOf(STRINGS[0]);
	 
	 String outStr = s.substring(0, i);
	 
	 return outStr;
		 
 }
 
 public void relatiwiseAttachmentsAndPx(boolean saveIt)
 {
	 // Short form that closes the file after a save made by this rewrite.
	 relatiwiseAttachmentsAndPx(saveIt, true);
 }
 
  
/**
 *
 * Makes all references to attachments, px file(s) and bookmarks relative
 * to the folder this bog file lives in.
 * 
 * @param saveIt save the bog file if only this call modified it
 * @param closeIt close the bog file after saving it
 * 
 */
  
 public void relatiwiseAttachmentsAndPx(boolean saveIt, boolean closeIt)
 {

     BILibItem libItem = null;

     String modulePath = null;
     
     try
     {
        // The base getNavChildren is used, so this class's override does not start the root
        // component here; index 0 is taken to be the library item.
        BINavNode[] nodes = super.getNavChildren();


        // Only setLoaded is guarded; the cast below always runs, so a first child that is not a
        // library item throws into the outer catch.
        if( nodes != null && nodes[0] instanceof BILibItem )  
        	
        	((BILibItem)nodes[0]).setLoaded(true);
        
         libItem = ((BILibItem)nodes[0]);

         // The base ord is this file's absolute ord with three trailing levels removed; each
         // rebuilt path is this prefix plus the tail of its old path.
         String tempORD = this.getAbsoluteOrd().getParent().getParent().getParent().toString();
         modulePath = tempORD;
         
         BPxView[]       views = (BPxView[]) ((BComponent)libItem).getChildren(Class.forName(STRINGS[15]));
         
         for( int j = 0; j < views.length; j++ )
         {
             try {
                 String path = views[j].getPxFile().toString();
                 
                 // Each px path keeps its tail from STRINGS[14] plus the item UUID onward. With
                 // base ord B and px ord X + STRINGS[14] + uuid + R, the new ord is B +
                 // STRINGS[14] + uuid + R.
                 String headOrd = STRINGS[14] + libItem.getUUID();

                 int l = path.indexOf(headOrd);

                 String relPath = path.substring(l);
                 
                 String newOrd = modulePath + relPath;
                 
                 views[j].setPxFile(BOrd.make(newOrd));
                 
             } catch (Exception e) {
            	 // A path without that text gives indexOf -1 and substring throws; the view keeps
            	 // its old px file and the loop goes on.
            	 e.printStackTrace();
             }
         
         }
         
         //attachments
         
         BOrd[] simpleAttachments = libItem.getAttachments() ;

         for(int i=0; i < simpleAttachments.length ; i++)
         {
        	 try {
        		 
            	 String path = simpleAttachments[i].toString() ;
                 // Attachments keep their tail from STRINGS[16] onward behind the base ord; an
                 // entry that fails keeps its old value.
                 int l = path.indexOf(STRINGS[16]);
                 String s = path.substring(l);
                 
                 String newpath = modulePath + s;
                 
                 simpleAttachments[i] = BOrd.make(newpath);
        		 
			} catch (Exception e) {
				 e.printStackTrace();
			}
         }
         
         // The array is set back on the item whether or not any entry changed.
         libItem.setAttachments(simpleAttachments);
         
         //bookmarks
         
         for(int i = 1; i<nodes.length; i++)
         {
        	 if( nodes[i] instanceof BBookmark)
        	 {
        		 try{
        			 
        			 String path = ((BBookmark)nodes[i]).getBookmarkOrd().toString() ;
        			 
        			 int l = path.indexOf(STRINGS[16]);
        			 String s = path.substring(l);
        			 
        			 String newpath = modulePath + s;
        			 
        			 // A bookmark is set only when the new ord differs, ignoring case, so
        			 // bookmarks that already match do not modify the file.
        			 if( !newpath.equalsIgnoreCase( ((BBookmark)nodes[i]).getBookmarkOrd().toString()))
        			 {
        				 ((BBookmark)nodes[i]).setBookmarkOrd(BOrd.make(newpath));
        			 }
        		 
        		}
        		 catch (Exception e) {
        			 e.printStackTrace();
				}
        		 
        		 
        	 }
        	 
        	 
         }
         
         if( saveIt)
         {
        	 // save(true) routes save() straight to the base save. It is called only when this
        	 // rewrite left the file modified and the item's modified flag is 0.
        	 if( isModified() && libItem.getModifiedFlag() == 0 )  //only save if not modified by the user
        	 {
        		 save(true);
        		 if( closeIt)
        		 {
        			 this.close();
        		 }
        	 }
         }
         
     }
     catch(Exception e)
     {
        e.printStackTrace();   
     }    
}    
 
 //Marks the library item as loaded and starts the root component of the bog space
 public BINavNode[] getNavChildren()
 {
	 BILibItem libItem = null;
	 BINavNode[] nodes = null ;
	 try{
		 
		 // Any exception, including a null root or a failed cast, makes this method return null
		 // instead of the child array.
		 nodes = super.getNavChildren() ;
		 
		 if(nodes != null  && nodes[0] instanceof BILibItem )
		 {
			 libItem = ((BILibItem)nodes[0]);
			 
			 if( libItem.isLoaded() == false)
			 {
				 libItem.setLoaded(true); 
			 }
			 
		 }
		 
    	 BBogSpace bSpace = (BBogSpace)this.getBogSpace() ;
			
    	 BComponent comp =  (BComponent)bSpace.getRootComponent() ;
    	 
    	 // The root component is started on every call, whether or not the item was already
    	 // loaded.
    	 comp.start() ;
		
    	 
	 }
	 
	 catch( Exception e)
	 {
		 e.printStackTrace();
		 return null;
	 }
	 
	 return(nodes);
	 
 }
 
 public void save(boolean saveInProg)
 {
	 try {
		 // Whether save() returns or throws, saveInProgress ends false.
		 saveInProgress = saveInProg;
		 save();
	} catch (Exception e) {
		e.printStackTrace();
		saveInProgress = false ; 
	}
	 
	 saveInProgress = false;
 }

 /**
 * Name : save
 * Description : Save the bog file of the library item.
 * Arguments : none
 * Return : void
 **/

 public void save() throws Exception
 {
     String absPath = null ;
     // Read once, so the flag keeps one value for the whole save.
     boolean isOldStyle = BAppLibrary.iterationFlag ;
     
    
     // Set by save(boolean); it bypasses every check and dialog below.
     if(saveInProgress )
     {
    	 super.save();
    	 return ;
     }
     
     // Cuts the ord at the last STRINGS[3], plus the one character before it. The result is the
     // path given to BAppLibrary and the save dialog.
     absPath = this.getAbsoluteOrd().toString() ;
     int i =  absPath.lastIndexOf(STRINGS[3]);
     absPath = absPath.substring(0, i-1) ;
     BUtilityClass.LOG.trace(STRINGS[10] + absPath);

     BILibItem libItem = null ;
     BPiranhaSplitWireSheetView sp = null ;
     BAppLibrary appDriverObj;
     BUnrestrictedFolder tempFolder = null ;

     String version= null ;
     String name = null ;
     BOrd[] attachments = null;

     // Called for its effect before the bog space is read; its result is not used.
     super.getNavChildren();
     BBogSpace bogFile = (BBogSpace)this.getBogSpace();
     BINavNode[] node = bogFile.getNavChildren();

     // The first nav child of the bog space is taken as the library item.
     libItem = (BILibItem)(BComponent)node[0];

     //before saving, run the checks
     if( libItem.getModifiedFlag() == 0 
    		 && bogFile.isModified() == false )
     {
    	 BDialog.message(shell, STRINGS[7]);
    	 return ;
     }
    	 
     BAppLibrary tempObj = new BAppLibrary(absPath);
     String bogUuid = BAppLibrary.getUUIDFromBog(this);
     
     // The dialog path runs when the bog's UUID differs from the item's. It also runs when the
     // existing item is not empty, the flag is not 2, and either the flag is nonzero or the space
     // is unmodified. Example: flag 1 with a non-empty item opens the dialog; flag 2 with a
     // matching UUID saves in place below.
     if(  (tempObj.isExistingItemEmpty(libItem) == false
    		 && libItem.getModifiedFlag() != 2
    		 && ( libItem.getModifiedFlag() != 0 
    				 || bogFile.isModified() == false ))
    	|| !( libItem.getUUID().equals(bogUuid) == true))
     {
		     // Kept so that, after saving, the shell's active ord can be checked for the old item.
		     String oldLibItemUUID = libItem.getUUID() ;
		     BSaveLibItemDialog daObj = null ;
		     
		     sp = new BPiranhaSplitWireSheetView();
		    
		     daObj = new BSaveLibItemDialog(sp, libItem, shell, absPath);
		     daObj.invokeUI();
		
		     // A false status ends the save with nothing written.
		     if(daObj.getStatus() == false) return;
		
		     appDriverObj = daObj.getAppLibObj();
		
		     //new item version and new item name
		
		     name =  daObj.getItemName();
		     version = daObj.getItemVersion() ;
		     
		     attachments = daObj.getAttachments() ;
		     
		     //make a new tempfolder, push back the libItem and start saving it
		
		     tempFolder = new BUnrestrictedFolder();
		     // The temp folder is made the root of a new component space before the mark copies
		     // into it.
		     BComponentSpace space = new BComponentSpace(STRINGS[9],null, BOrd.make(STRINGS[2]));
		     space.setRootComponent(tempFolder);
		
		     // Copies the item into the temp folder under STRINGS[6], takes the copy, then empties
		     // the folder. Later edits change the copy, not the item in this bog.
		     Mark mark = new Mark((BObject)libItem,STRINGS[6]);
		     mark.copyTo(tempFolder,null) ;
		     
		     //let us use this item for later stuff
		     libItem = (BILibItem)tempFolder.get(STRINGS[6]);
		     tempFolder.removeAll() ;
		     
		     libItem.setAttachments(attachments) ;

		     // Result 0 means the name passed validation for a new item; any other value shows a
		     // message instead.
		     int r = appDriverObj.validateLogicName(name, libItem.getCustomAttr()) ;
		     int savingType = daObj.getSavingType();

		     //ord of the library the item is saved into
		     String libOrd = this.getAbsoluteOrd().toString();
		     // The library ord ends four characters past STRINGS[12]. Without it, the ord is cut
		     // at the first '|', and with no '|' substring(0, -1) throws to the caller.
		     int end = libOrd.indexOf(STRINGS[12]);
		     if( end == -1 )
		     {
		    	 end = libOrd.indexOf('|');
		    	 libOrd = libOrd.substring(0, end);
		     }
		     else
		     {
		    	 libOrd = libOrd.substring(0, end + 4);
		     }
		  
			        // Saving type 1 stores a new item; when iterationFlag is set, the version
			        // block below also runs afterward.
			        if( savingType == 1 )
    	        	{
		            if( r == 0 )
		            {
			         	 libItem.setItemName(name) ;
						 libItem.setVersion(version) ;
						 libItem.setItemType(2) ;
						 libItem.setDescription(daObj.getDescription());
						 
						 //even if itemdescp is "" in case of logic based items.
						 if( libItem instanceof BIApplication )
						 {
							 ((BIApplication)libItem).setLogicCategory(daObj.getAppCategory());
							 ((BIApplication)libItem).setAppFeatures(daObj.getFeatures());
							 
						 }
						 
						if( appDriverObj.saveAsNewItem(libItem, libOrd) == false )
						{
							BDialog.message(shell, STRINGS[13]);
						}
						
						if( isOldStyle == true)
						{
							BDialog.message(shell, STRINGS[4]);
							
						}
		          }

		       else
		       {
		        	 BDialog.message(shell, STRINGS[4]);
		       }
	        }
	     
		        // Runs for every other saving type, and for type 1 when iterationFlag is set, even
		        // after the name was rejected.
		        if( savingType != 1 || isOldStyle == true )
		        {
					 libItem.setItemName(name) ;
					 libItem.setVersion(version) ;
					 libItem.setItemType(2) ;
					 libItem.setDescription(daObj.getDescription());
					 
					 //even if itemdescp is "" in case of logic based items.
					 if( libItem instanceof BIApplication )
					 {
						 ((BIApplication)libItem).setLogicCategory(daObj.getAppCategory());
						 ((BIApplication)libItem).setAppFeatures(daObj.getFeatures());
						 
					 }
					 
					boolean saved = appDriverObj.saveAsNewVersion(libItem, libOrd);
					
					if( saved == false )
					{
						BDialog.message(shell, STRINGS[13]);
					}
					
					// When iterationFlag is set, this file is closed even if storing the version
					// failed.
					if( saved == true || isOldStyle == true )
					{
						//close this bog object
						//if the library item was open, re-navigate to the new one
				
						boolean reopen = false ;
				
						// If the shell is showing the old item, it navigates to the newly saved
						// item after this file is closed.
						if( shell.getActiveOrd().toString().indexOf(oldLibItemUUID) != -1 )
							reopen = true ;
						
						this.close();
						
						if( reopen )
						{
							// Loads the saved item's bog by UUID and hyperlinks the shell to its
							// first nav child.
							BILibItem li = (BILibItem)appDriverObj.getItemBog(libItem.getUUID()).getNavChildren()[0];
					        shell.hyperlink(((BComponent)li).getNavOrd()) ;
						}
					}
		        }

		        // Fires an added event on the nav root with a new folder holding one string
		        // property.
		        if( !noEvent )
		        {
		        	BLibFolder libFolder = new BLibFolder();
		        	BString value = BString.make(STRINGS[1]);
		        	libFolder.add(STRINGS[11], value);
		        	BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeAdded(libFolder, STRINGS[5], null));
		        }
		        return;
     }
      
     // Item type 0 skips the in-place save and goes to the message at the end.
     if( libItem.getItemType() != 0 )
     {
	     // State, attachments, px information and, for wall modules, their settings are written to
	     // the library before the bog itself is saved.
	     libItem.updateItemState();
		
		tempObj.overwriteApplicationAttachments(libItem);
		tempObj.savePxInformation(libItem, null) ;
		
		if( libItem instanceof BSBusWallModule )
		{
			BUtilityClass.updateSBusWMSettingsForLib((BSBusWallModule)libItem, libItem.getItemName(), tempObj);
		}
		
		super.save() ;
		
		// When iterationFlag is clear, a completed in-place save ends here; otherwise the final
		// message still shows.
		if( isOldStyle == false)
		{
			return;
		}
     }
     
     BUtilityClass.LOG.trace(STRINGS[8]);
     BDialog.message(shell, STRINGS[8]);
   }

 public void setNoEvent(boolean bNoEvent)
 {
	 noEvent = bNoEvent;
 }
 
 
 /**
  * With meta false, the name is taken as an array class and its component type is returned. A
  * missing class becomes a NoClassDefFoundError carrying the exception message.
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

 private final void init()
 {
      readOnly = false;  
      noEvent = false;
      
 }

 public BLibBogFile()
 {
     init();
 }

 public BLibBogFile(BWbShell wbShell)
 {
     init();
     // Sets the static shell, which changes it for every instance.
     shell = wbShell;
 }

 public BLibBogFile(BIFileStore store)
 {
     super(store);
     init();
 }

 /**
  * Strings of two or more characters are returned unchanged; a one-character string has its char
  * XORed with a fixed value.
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
     chars[0] ^= 0x33;
     return chars;
 }

 /**
  * XORs each char with a key that repeats every five positions, then interns the result.
  */
 private static String xorDecode(char[] chars)
 {
     int length = chars.length;
     int i = 0;
     do {
         int key;
         switch (i % 5) {
             case 0:
                 key = 35;
                 break;
             case 1:
                 key = 30;
                 break;
             case 2:
                 key = 2;
                 break;
             case 3:
                 key = 29;
                 break;
             default:
                 key = 51;
                 break;
         }
         chars[i] ^= key;
         i++;
     } while (i < length);
     return new String(chars).intern();
 }

 /**
  * Resolves the class once with meta false and loads TYPE from it.
  */
 static
 {
     Class clas = typeClass;
     if (clas == null) typeClass = clas = 
         resolveClass(xorDecode(xorToChars("")), false);
     TYPE = Sys.loadType(clas);
 }
}
