/*
 * Handles the .bog file behind one library entry, where the first nav child of the bog space is
 * taken to be the library item (BILibItem). save() takes one of two paths. When directSave is set
 * it calls super.save at once. Otherwise it checks the item's modified flag, the bog space's
 * modified state, its UUID against the library copy and its NI folder. From that it either opens a
 * save dialog to store a detached copy as a new item or new version, or overwrites attachments and
 * Px data in place. relatiwiseAttachmentsAndPx rebases stored ords onto the library folder before
 * an optional direct save. Every instance shares the static shell used for dialogs and hyperlinks.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BPiranhaSplitWireSheetView;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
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
 * BLibBogFile: This file is used for handling all the operation related to a particular Library Item E.g Save,get Children etc.
 * 				It is linked with .bog file.
 */
public class BLibBogFile extends BBogFile{
	
	/**
	 * Set only for the length of save(boolean), so that save() skips the dialog logic and calls
	 * super.save; it is reset to false afterwards, even when save() throws.
	 */
	boolean directSave;
	/**
	 * When true, a dialog-driven save() finishes without firing the nav Added event at its end.
	 */
	private boolean noEvent;
	public boolean readOnly;
	public boolean getReadOnly()
	{
		return readOnly;
	}
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly=readOnly;
	}
	
	public void setWbShell(BWbShell shell)
	{
		// The shell is static, so setting it on one instance changes it for every BLibBogFile.
		BLibBogFile.shell = shell;
	}
	
	public String getNavDisplayName(Context cx)
	{
		String fileName = super.getFileName();
		// Keeps the file name up to the first occurrence of strings[0], so the name must contain
		// that marker for substring to succeed.
		fileName = fileName.substring(0, fileName.indexOf(strings[0]));
		return fileName;
	}
	
	/**
	 * This function will relative the attachments (PropertyResponseViews, Bookmarks & IAtachment) path 
	 * stored into a .bog file before saving into library.
	 */
	public void relatiwiseAttachmentsAndPx(boolean saveAndClose) {
		// Delegates with shouldClose true, so a save made here also closes the file.
		relatiwiseAttachmentsAndPx(saveAndClose, true);
	}
	/**
	 * This function will relative the attachments (PropertyResponseViews, Bookmarks & IAtachment) path 
	 * stored into a .bog file before saving into library.
	 */
	public void relatiwiseAttachmentsAndPx(boolean saveAndClose, boolean shouldClose){
		// When branchFlag is set, each loop below runs its first index even if the array is
		// shorter; the per-iteration catch absorbs the resulting failure.
		boolean branchFlag = BAppLibrary.branchFlag;
		BINavNode[] navChilds = null;
		try{
			navChilds = super.getNavChildren();
			if( navChilds != null && navChilds[0] instanceof BILibItem )
			{
				((BILibItem)navChilds[0]).setLoaded(true);
			}
			
			// A first child that is not a BILibItem makes this cast throw, and the outer catch
			// then ends the whole method.
			BILibItem libItem = (BILibItem)navChilds[0];
			// Three levels above this file's absolute ord is the prefix that each kept ord tail is
			// appended to.
			String path = this.getAbsoluteOrd().getParent().getParent().getParent().toString();
			
			/** Relativization of PropertyResponseViews Attached */
			BPxView[] pxViews = (BPxView[])((BComponent)libItem).getChildren(Class.forName(strings[3]));
			// For each Px view, the ord is cut to start at strings[1] followed by the item's UUID,
			// then prefixed with path; e.g. "X" + marker + "/a.px" becomes path + marker +
			// "/a.px".
			for(int i=0; (branchFlag && i==0) || i<pxViews.length; i++){
				try{
					String fileName = pxViews[i].getPxFile().toString();
					fileName = fileName.substring(fileName.indexOf(strings[1] + libItem.getUUID()));
					fileName = path + fileName;
					pxViews[i].setPxFile(BOrd.make(fileName));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			/**Relativization of IAttachments */
			BOrd[] attachments = libItem.getAttachments();
			// Attachment ords are cut at strings[2] and rebased onto path in place; the array only
			// takes effect once it is written back through setAttachments.
			for(int i=0; (branchFlag && i==0) || i<attachments.length; i++){
				try{
					String fileName = attachments[i].toString();
					fileName = fileName.substring(fileName.indexOf(strings[2]));
					fileName = path + fileName;
					attachments[i] = BOrd.make(fileName);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			libItem.setAttachments( attachments ); //The BOrd [] Array has been update to new relative path.
			
			/**Relativization of Bookmarks.*/
			for(int i=1; (branchFlag && i==1) || i<navChilds.length; i++){
				if( navChilds[i] instanceof BBookmark )
				{
					try{
						String ord = ((BBookmark)navChilds[i]).getBookmarkOrd().toString();
						ord = ord.substring(ord.indexOf(strings[2]));
						ord = path + ord;
						// The bookmark is written only when the rebased ord differs (ignoring
						// case), so unchanged bookmarks are not touched.
						if(!ord.equalsIgnoreCase(((BBookmark)navChilds[i]).getBookmarkOrd().toString()))
						{
							((BBookmark)navChilds[i]).setBookmarkOrd(BOrd.make(ord));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
			// Saves with directSave true, which bypasses the dialog in save(), and only when the
			// file is modified and the item's modified flag is 0.
			if(saveAndClose && this.isModified() && libItem.getModifiedFlag() == 0 )
			{
				this.save( true );
				if( shouldClose )
					this.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks the item loaded on first access; only on that first access is an ISpyderDevice flagged
	 * as an add scenario. The root component of the bog space is then started, and any exception
	 * yields null instead of the children.
	 */
	public BINavNode[] getNavChildren()
	{
		BINavNode[] superNavChildren = null;
		try
		{
			superNavChildren = super.getNavChildren();
			
			if( superNavChildren != null && superNavChildren[0] instanceof BILibItem )
			{
				if(!((BILibItem)superNavChildren[0]).isLoaded())
				{
					((BILibItem)superNavChildren[0]).setLoaded(true);
					
					/**If the item is a device, it is flagged as being added.*/
					if( superNavChildren[0] instanceof ISpyderDevice )
						((ISpyderDevice)superNavChildren[0]).setItemAddScenario(true);
				}
			}
			
			BBogSpace bogSpace = getBogSpace();
			bogSpace.getRootComponent().start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return superNavChildren;
	}
	
	/**
	 * Sets directSave around the call to save() so that it writes straight through, and clears the
	 * flag afterwards.
	 */
	public void save( boolean directSave )
	{
		try
		{
			this.directSave = directSave;
			save();	
		}
		catch( Exception e)
		{
			e.printStackTrace();
			this.directSave = false;
		}
		this.directSave = false;
	}
	
	public void save() throws Exception
	{
		boolean branchFlag = BAppLibrary.branchFlag;
		
		if( directSave )
		{	
			super.save();
			return;
		}	
		
		String pathFromOrd = getAbsoluteOrd().toString();
		// Cuts the absolute ord one character before the last strings[9]; e.g. if that marker
		// starts at index 20, the first 19 characters are kept.
		String branchFolderPath = pathFromOrd.substring(0, pathFromOrd.lastIndexOf(strings[9])-1);
		BUtilityClass.LOG.trace(new StringBuffer(strings[4]).append(branchFolderPath).toString());
		
		
		super.getNavChildren();
		BBogSpace bogSpace = getBogSpace();
		
		
		BINavNode[] bogNavChildren = bogSpace.getNavChildren();
		BILibItem libItem = (BILibItem)((BComponent)bogNavChildren[0]);
		// With neither the item flag nor the bog space showing a change, the user sees strings[10]
		// and nothing is written.
		if( libItem.getModifiedFlag() == 0 && !bogSpace.isModified() )
		{
			BDialog.message(shell, strings[10]);
			return;
		}
		
		
		BAppLibrary appLibObj = new BAppLibrary(branchFolderPath);
		String logicTypeInLibrary = BAppLibrary.getUUIDFromBog(this);
		
		boolean niFolderModified = false;
		if( libItem instanceof BIApplication )
		{
			BIApplication appObj = (BIApplication)libItem;
			niFolderModified = BUtilityClass.isNIFolderModified(appObj);
		}
		
		/* Opening of Save Dialog */
		if( (!appLibObj.isExistingItemEmpty( libItem ) && libItem.getModifiedFlag() != 2 &&
				(libItem.getModifiedFlag() != 0 || !bogSpace.isModified())) ||
				!libItem.getUUID().equals( logicTypeInLibrary ) || niFolderModified )
		{
			String UUIDOfOpenItem = libItem.getUUID();
			
			BPiranhaSplitWireSheetView splitWireSheetViewObj = new BPiranhaSplitWireSheetView();
			BSaveLibItemDialog saveDialog = new BSaveLibItemDialog(splitWireSheetViewObj, libItem , shell, branchFolderPath, libItem, niFolderModified);
			
			saveDialog.invokeUI();
			//Dialog Opened to accept the details from User.
			
			if( !saveDialog.getStatus() )
			{
				// A cancelled dialog returns before anything is copied or any event is fired.
				return;
			}
			appLibObj = saveDialog.getAppLibObj();
			
			//Detials of the Item Filled by the User into Dailog Box
			String itemName = saveDialog.getItemName();
			String version = saveDialog.getItemVersion();
			BOrd[] attachmentFromOrd = saveDialog.getAttachments();
			
			// The item is copied via a Mark into a throwaway component space, so that name,
			// version and attachments change on the copy and the open item stays untouched.
			BUnrestrictedFolder dummyTempFolder = new BUnrestrictedFolder();
			BComponentSpace dummyCompSpace = new BComponentSpace(strings[15], null, BOrd.make(strings[12]));
			dummyCompSpace.setRootComponent(dummyTempFolder);
			/* Instantiation of Complete .bog file with attachments*/
			Mark markObj = new Mark( (BObject)libItem , strings[13]);
			markObj.copyTo( dummyTempFolder, null);
			
			BILibItem copiedLibItemObj = (BILibItem)dummyTempFolder.get(strings[13]);
			// Emptying the folder leaves the copied item detached, still held by copiedLibItemObj.
			dummyTempFolder.removeAll();
			copiedLibItemObj.setAttachments( attachmentFromOrd );
			
			
            // A non-zero result means the name failed validation; on the new-item path it is then
            // not saved and the strings[8] message is shown.
            int overwrite = appLibObj.validateLogicName( itemName, copiedLibItemObj.getCustomAttr());
            int savingType = saveDialog.getSavingType();
            String libraryPath = this.getAbsoluteOrd().toString();
            // When the fox type text is found, the path is kept up to 4 characters past its start
            // (e.g. found at 10 gives substring(0, 14)); otherwise it is cut before the first '|'.
            int searchIndex = libraryPath.indexOf(APIUtility.getFoxType(libraryPath));
            if(searchIndex == -1)
            {
            	searchIndex = libraryPath.indexOf('|');
            	libraryPath = libraryPath.substring(0, searchIndex);
            }	
            else
            	libraryPath = libraryPath.substring(0, searchIndex+4);
            
            // A saving type of 1 saves a new item; any other value falls through to the
            // new-version block.
            if( savingType == 1 )
            {
            	if( overwrite == 0 )
            	{
            		//updating Other details.
					copiedLibItemObj.setItemName( itemName );
					copiedLibItemObj.setVersion( version );
					copiedLibItemObj.setItemType( 2 );
					copiedLibItemObj.setDescription( saveDialog.getDescription());
					if( copiedLibItemObj instanceof BIApplication )
					{
						BIApplication appObj = (BIApplication)copiedLibItemObj;
						appObj.setLogicCategory(saveDialog.getAppCategory());
						appObj.setAppFeatures(saveDialog.getFeatures());
					}
					if( !appLibObj.saveAsNewItem( copiedLibItemObj , libraryPath))
					{	
						BUtilityClass bUtility = new BUtilityClass();
						BDialog.message(shell, bUtility.getTextFromLexicon(strings[5]));
					}
            	}
            	if( overwrite != 0 || branchFlag )
            		BDialog.message(shell, (new BUtilityClass()).getTextFromLexicon(strings[8]));
            }

			// Saves the copy as a new version, with the same field updates as the new-item branch.
			if( savingType != 1 || branchFlag )
			{
				//updating other details.
				copiedLibItemObj.setItemName( itemName );
				copiedLibItemObj.setVersion( version );
				copiedLibItemObj.setItemType( 2 );
				copiedLibItemObj.setDescription( saveDialog.getDescription());
				
				if( copiedLibItemObj instanceof BIApplication )
				{
					BIApplication appObj = (BIApplication)copiedLibItemObj;
					appObj.setLogicCategory(saveDialog.getAppCategory());
					appObj.setAppFeatures(saveDialog.getFeatures());
				}
				
				boolean saved = appLibObj.saveAsNewVersion( copiedLibItemObj , libraryPath);
				if( !saved )
				{
					BDialog.message(shell, (new BUtilityClass()).getTextFromLexicon(strings[5]));
				}
				if( saved || branchFlag )
				{
					
					// The file is reopened only when the shell's active ord contains the edited
					// item's UUID. It is then closed and the shell hyperlinks to the saved item's
					// nav ord, loaded from the library bog.
					boolean doReopen = shell.getActiveOrd().toString().indexOf(UUIDOfOpenItem)!=-1 ? true :false;
					/**
					 * Hiding the Current open File to allow user to open Save Item which has been added to the Library. 
					 */
					this.close();
					if(doReopen)
					{
						BBogFile bBogFile = appLibObj.getItemBog(copiedLibItemObj.getUUID());
						BINavNode[] logicArray = bBogFile.getNavChildren();
						BILibItem logicItem = (BILibItem)logicArray[0];
						shell.hyperlink(((BComponent)logicItem).getNavOrd());
					}
				}
				
			}
		}
		else
		{
			// An item type of 0 skips the in-place write and just reports strings[6].
			if(libItem.getItemType() != 0)
			{
				appLibObj.overwriteApplicationAttachments( libItem );
				appLibObj.savePxInformation( libItem, null );
				
				/*update SBusWall module settings for bog save*/
				if(libItem instanceof BSBusWallModule)
					BUtilityClass.updateSBusWMSettingsForLib((BSBusWallModule)libItem,libItem.getItemName(),appLibObj);
				
				// Written directly after attachments, Px data and any SBus wall module settings
				// are pushed into the library; without branchFlag the method returns here without
				// a message or event.
				super.save();
				if( !branchFlag )
					return;
			}
			BUtilityClass.LOG.trace(strings[6]);
			BDialog.message(shell, strings[6]);
			return;
		}
		
		//Sending Update Message to change into Library Tree
		/**Sending UPDATE Event !!*/
		if(!noEvent){
			// A temporary BLibFolder carries a BString under the slot name strings[7], which
			// BLibFolder.checkAdd accepts, and is fired as an Added event on the nav root.
			BLibFolder libFolder = new BLibFolder();
			BString s = BString.make(strings[14]);
			libFolder.add(strings[7], s);
			BNavRoot.INSTANCE.fireNavEvent( NavEvent.makeAdded(libFolder , strings[11], null) );
		}
	}
    
    public void setNoEvent(boolean noEvent){
    	this.noEvent = noEvent;
    }

    /** The message save shows when the item could not be written to the library. */
    public static String getNotSavedText(){
    	return (new BUtilityClass()).getTextFromLexicon(strings[5]);
    }

    /** The message save shows when a new item is not saved under the name given. */
    public static String getNameNotSavedText(){
    	return (new BUtilityClass()).getTextFromLexicon(strings[8]);
    }
    	


	public Type getType() { return TYPE; }
	public static final Type TYPE;
	static Class loadClass(String className, boolean isClass) {try {Class c = Class.forName(className); if (!isClass) c = c.getComponentType(); return c;}catch (ClassNotFoundException e){String s = e.getMessage(); throw new NoClassDefFoundError(s);}}
	private final void initFields() {readOnly = false; noEvent = false; directSave = false;}
	public BLibBogFile(){initFields();}
	/**
	 * Sets the static shell shared by all instances.
	 */
	public BLibBogFile(BWbShell shell){initFields(); BLibBogFile.shell = shell;}
	public BLibBogFile(BIFileStore fileStore){super(fileStore);initFields();}
	// Statics
	// Decodes the obfuscated string constants.
	private static char[] decodeChars(String s){
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) return chars;
		} while (length == 0);
		chars[0] ^= 3;
		return chars;
	}
	private static String decodeString(char[] chars){
		int length = chars.length;
		int i = 0;
		do {
			char k;
			switch(i%5){case 0: k = (char)17; break; case 1: k = (char)25; break; case 2: k = (char)93; break; case 3: k = (char)51; break; default: k = (char)3; break;}
			chars[i] = (char)(chars[i]^k);
			i++;
		} while (i < length);
		return new String(chars).intern();
	}
	private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
	static Class typeClass;
	static {Class c = BLibBogFile.typeClass; if (c == null) {c = loadClass(decodeString(decodeChars("")), false); BLibBogFile.typeClass = c;} TYPE = Sys.loadType(c);}
	/**
	 * Shared by every instance and read by save() for dialogs and hyperlinks; it is null until a
	 * shell is assigned.
	 */
	public static BWbShell shell;
}
