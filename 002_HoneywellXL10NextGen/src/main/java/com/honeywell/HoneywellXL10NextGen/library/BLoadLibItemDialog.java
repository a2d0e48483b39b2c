/*
 * Shows a modal Workbench dialog where the user picks a library file under a parent path and then
 * an item from that library; the dialog shows the item's name, versions, description, attachments
 * and category so a caller can read the choice back. The constructors store the context, shell and
 * paths, and invokeUI builds the layout. makeStaticReferences binds the widgets and subscribes the
 * listeners. windowOpened settles the parent path and calls initDialog, which fills the library
 * list and then calls initDialogAsPerSelectedLib, which fills the item list and then calls
 * initDialogAsPerSelectedApp. libraryList and appList1 hold the objects behind libraryDropDown and
 * appDropDown, matched by index, and the static BXL10NextGenLibSideBar.sSelectedParentPath shares
 * the parent path between dialogs.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumApplicationType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.actions.ActionApplicationFilter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.ArrayList;

import javax.baja.file.BIFile;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class BLoadLibItemDialog extends BDialog implements IStaticReferenceCallback, IAdvancedHandler
{
	/**
	 * Takes the parent path as given and leaves filterBits null, so initDialogAsPerSelectedLib
	 * skips the filtered pass; the shared sidebar path is not touched here.
	 */
	public BLoadLibItemDialog(Object context, BWbShell shell, String libraryPath, String sAppLibSourcePath)
	{
		// initFields runs before any assignment because it creates appLibrary and the two backing
		// lists that every later fill step uses.
		super(shell,"",true);
		initFields();
		this.context = context;
		this.thisDialog = this;
		selectedPath = null;
		this.shell = shell;
		this.libraryPath = libraryPath;
		sParentPath = sAppLibSourcePath;
	}

	/**
	 * Derives the parent path from the library ord's parent and publishes it to the sidebar
	 * static, so windowOpened later uses it instead of the configured value; filterBits switches
	 * on the filtered item pass.
	 */
	public BLoadLibItemDialog(Object context, BWbShell shell, String libraryPath,
			BBitSet filterBits)
	{
		super(shell, "", true);
		initFields();
		this.context = context;
		this.thisDialog = this;
		selectedPath = null;
		this.shell = shell;
		this.libraryPath = libraryPath;
		sParentPath = BOrd.make(libraryPath).getParent().toString();
		BXL10NextGenLibSideBar.sSelectedParentPath = sParentPath;
		this.selectedLibraryPath = libraryPath;
		this.filterBits = filterBits;
	}

	/**
	 * Same parent derivation as the filtered constructor, but the path is not published and no
	 * filter is stored.
	 */
	public BLoadLibItemDialog(Object context, BWbShell shell, String libraryPath) {
		super(shell, "", true);
		initFields();
		this.context = context;
		this.thisDialog =this;
		this.selectedPath = null;
		this.shell = shell;
		this.libraryPath = libraryPath;
		sParentPath = BOrd.make(libraryPath).getParent().toString();
	}


	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Assigned once in the static block below from the class loaded there.
	 */
	public static final Type TYPE;

	/**
	 * Caches the loaded class so the static block loads it only when the cache is still null.
	 */
	static Class typeClass;

	// string table, decoded once when the class is loaded
	private static final String[] STRINGS = {decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars(""))};

	static {
		// Static initializers run in textual order, so STRINGS is already filled when this block
		// reads it.
		Class loadedClass = typeClass;
		if (loadedClass == null) {
			loadedClass = loadClass(decodeString(decodeChars("")), false);
			typeClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}
	
	/**
	 * Declared after the static block on purpose: TYPE must already be set, or getModule would
	 * throw NullPointerException during class initialization.
	 */
	public static BAXUtil objAXUtil = new BAXUtil(STRINGS[17]+TYPE.getModule().getModuleName()+STRINGS[43]);
	
	  /**
	   * sParentPath takes the advanced dialog's path even if loading fails, but the shared sidebar
	   * path changes only when initDialog reports success, so other dialogs keep the previous path
	   * after a failure.
	   */
	  public boolean handleAdvanced(BAdvancedDialog dialog)
	  {
		  	sParentPath = dialog.getParentLibPath();
	        boolean initiatedSuccessfully =  initDialog();
	        if(!initiatedSuccessfully){
	        	return false;
	        }else{
	        	BXL10NextGenLibSideBar.sSelectedParentPath = sParentPath;
	        	return true;
	        }
	    }

	/**
	 * panes[0] is the root pane; its size sets both the dialog size and the bounds passed to open,
	 * with the top-left corner at 180, 50.
	 */
	public void invokeUI()
	{
		setTitle(STRINGS[18]);
		setModal(true);
		
		// Recomputes the same layout path that initFields already built.
		modulePath = STRINGS[17]+TYPE.getModule().getModuleName()+STRINGS[16];
		BLayoutUtil layoutUtil = new BLayoutUtil(modulePath);
		panes = layoutUtil.initPanes();
		layoutUtil.doParentAssignment(this);
		setContent(panes[0]);
		setSize(panes[0].getWidth(), panes[0].getHeight());
		open(180, 50, panes[0].getWidth(), panes[0].getHeight());
	}
	
	/**
	 * A path another dialog already published wins; otherwise the configured value is tried, and
	 * if it is null or the lookup throws, the constructor's sParentPath stays. initDialog runs in
	 * every case.
	 */
	public void windowOpened(BWindowEvent e)
	{
		super.windowOpened(e);
		if(BXL10NextGenLibSideBar.sSelectedParentPath == null){
			try{
				String sLibPath = BUtilityClass.getConfigValue(STRINGS[42], shell);
				BUtilityClass.LOG.trace(STRINGS[41]+sLibPath);
				if(sLibPath!=null){
					appLibrary.setLibParentPathOrd(sLibPath);
					BXL10NextGenLibSideBar.sSelectedParentPath = sLibPath;
					sParentPath = sLibPath;
				}
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}else{
			sParentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
		}
		initDialog();
	}
	
	/**
	 * Callback from the layout helper: it receives the built widget tree and binds the named
	 * children to fields. A name whose widget has another type fails here with ClassCastException.
	 */
	public void makeStaticReferences(BWidget widget)
	{
		
		BWidget[] wdg = widget.getChildWidgets();
		for(int i = 0; i<wdg.length; i++){
			// Only plain labels are left-aligned; buttons are excluded explicitly.
			if(wdg[i] instanceof BLabel && !(wdg[i] instanceof BButton)){
				((BLabel)wdg[i]).setHalign(BHalign.left);
			}
		}
		nameField = (BTextField) widget.get(STRINGS[31]);
		versionDropDown = (BListDropDown) widget.get(STRINGS[38]);
		descriptionPane = (BTextEditorPane) widget.get(STRINGS[37]);
		descriptionPane.getEditor().setEditable(false);
		ordinalField = (BTextField) widget.get(STRINGS[27]);
		ordinalField.setEnabled(false);
		logicCategoryDropDown = (BEnumDropDown) widget.get(STRINGS[22]);
		logicCategoryDropDown.setEnabled(false);
		attachmentList = (BList) widget.get(STRINGS[19]);
		attachButton = (BButton) widget.get(STRINGS[30]);
		attachButton.setVisible(false);
		removeButton = (BButton) widget.get(STRINGS[32]);
		removeButton.setVisible(false);
		okButton = (BButton) widget.get(STRINGS[39]);
		cancelButton = (BButton) widget.get(STRINGS[20]);
		browseButton =  (BButton) widget.get(STRINGS[25]);
		categoryPane  = (BBorderPaneEx) widget.get(STRINGS[29]);
		libraryDropDown = (BListDropDown) widget.get(STRINGS[21]);
		parentPathField = (BTextField) widget.get(STRINGS[26]);
		parentPathField.setEditable(false);
		appDropDown = (BListDropDown) widget.get(STRINGS[23]);
		refreshButton = (BButton) widget.get(STRINGS[35]);
		// Browsing is offered only when the shell is a full Workbench frame.
		if(shell instanceof BNiagaraWbFrame){
			browseButton.setEnabled(true);
		}else{
			browseButton.setEnabled(false);
		}
		parentLabel = (BLabel) widget.get(STRINGS[33]);
		libraryLabel = (BLabel) widget.get(STRINGS[28]);
		appLabel = (BLabel) widget.get(STRINGS[40]);
		versionLabel = (BLabel) widget.get(STRINGS[34]);
		statusLabel = (BLabel) widget.get(STRINGS[36]);
		typeLabel = (BLabel) widget.get(STRINGS[24]);

		// The library paths must be set before the listeners subscribe, since the selection
		// listeners can trigger reloads that read them.
		appLibrary.setLibPathOrd(libraryPath);
		appLibrary.setLibParentPathOrd(sParentPath);
		
		new OkButtonListener(this).subscribe(okButton);
		new CancelButtonListener(this).subscribe(cancelButton);
		new HiddenButtonListener(this).subscribe(attachButton);
		new BrowseButtonListener(this).subscribe(browseButton);
		new LibrarySelectionListener(this).subscribe(libraryDropDown.getList());
		new AppSelectionListener(this).subscribe(appDropDown.getList());
		new ApplyButtonListener(this).subscribe(refreshButton);
		new AttachmentListListener(this).subscribe(attachmentList);
	}

	/**
	 * Clears only the item detail widgets; callers clear or disable the item and library
	 * drop-downs themselves.
	 */
	private final void clearFields(){
		nameField.setText("");
		descriptionPane.setText("");
		versionDropDown.getList().removeAllItems();
		attachmentList.removeAllItems();
		
	}

	/**
	 * Returns true once libraries were listed, false when none are found or any step throws. In
	 * both failure cases the exception is printed or a message is shown, and OK is disabled only
	 * when no libraries were found.
	 */
	public boolean initDialog() {
		try{
			BOrd[] libPaths =  appLibrary.getLibraries(sParentPath);
			if(libPaths!=null && libPaths.length > 0){
				okButton.setEnabled(true);
				libraryDropDown.getList().removeAllItems();
				libraryList.removeAllItems();
				// The default of 0 selects the first library when libraryPath matches none; with
				// several case-insensitive matches the last one wins. For example, with paths a,
				// B, b and libraryPath "b", index ends at 2.
				int index=0;
				if(libPaths.length==0)
					index=-1;
				for(int i=0;i<libPaths.length;i++){
					if(libPaths[i].toString().equalsIgnoreCase(libraryPath))
						index=i;
					// Each ord is resolved and cast to BIFile; a resolve or cast failure goes to
					// the catch and returns false.
					libraryDropDown.getList().addItem(((BIFile)libPaths[i].get()).getFileName());
					// libraryList gets the same ord at the same position as the drop-down's
					// display name, so the selected index maps back to a path.
					libraryList.addItem(libPaths[i]);
				}
				libraryDropDown.getList().setSelectedIndex(index);
				parentPathField.setText(sParentPath);
				appLibrary.setLibParentPathOrd(sParentPath);
				
				if(libraryDropDown.getList().getItemCount()<=0){
					message(getOwner(), STRINGS[0]);
					clearFields();
					appDropDown.getList().removeAllItems();
					appDropDown.setEnabled(false);
					libraryDropDown.setEnabled(false);
					okButton.setEnabled(false);
					return true;
					
				}else{
					appDropDown.setEnabled(true);
					libraryDropDown.setEnabled(true);
					okButton.setEnabled(true);
					// Points appLibrary at the selected library before initDialogAsPerSelectedLib
					// reads bogs from it.
					appLibrary.setLibPathOrd(((BOrd)this.libraryList.getItem(libraryDropDown.getList().getSelectedIndex())).toString());
					initDialogAsPerSelectedLib();
					return true;
				}
			}else{
				message(getOwner(), STRINGS[0]);
				okButton.setEnabled(false);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return false;
		
	}
	
	
	public String getSelectedLibraryPath()
	{
		return selectedLibraryPath;
	}

	public String getSelectedAppUUID()
	{
		return selectedAppUUID;
	}

	public ArrayList getFilteredAppList()
	{
		return filteredAppList;
	}

	/**
	 * The context decides which bog categories are offered: an application context gets categories
	 * 0, 2 and 3 combined, a macro context only 2, and any other context none. Returns false only
	 * when something throws; an empty list still returns true after the message.
	 */
	public boolean initDialogAsPerSelectedLib()
	{
		try
		{
			BIFile [] appList = null;
			if(context instanceof BIApplication)
			{
				BBogFile[] bogs = appLibrary.getBogs(0);
				Array appArray = new Array(bogs);
				appArray.addAll(appLibrary.getBogs(2));
				BBogFile[] temp = appLibrary.getBogs(3);
				System.out.println(STRINGS[13]+temp.length);
				appArray.addAll(temp);
				appList = (BIFile[]) appArray.trim();
				System.out.println(STRINGS[12]+appList.length);
				statusLabel.setText(STRINGS[11]);
			}
			else if(context instanceof BIMacro)
			{
				appList = appLibrary.getBogs(2);
				statusLabel.setText(STRINGS[5]);
			}

			// With a filter, the filtered custom items come first in both the drop-down and
			// appList1, each backed by the bog looked up by its UUID; the unfiltered items found
			// below are appended after them.
			if(filterBits!=null)
			{
				ArrayList arrAppList =  ActionApplicationFilter.filterAppications(shell,filterBits,appLibrary.getLibPathOrd(),BEnumApplicationType.Custom);
				filteredAppList = arrAppList;
				appDropDown.getList().removeAllItems();
				appList1.removeAllItems();
				for(int i=0;i<arrAppList.size();i++){
					appDropDown.getList().addItem( BImage.make(BSBusWallModule.icon), ((BILibItem)arrAppList.get(i)).getItemName());
					appList1.addItem(appLibrary.getItemBog(((BILibItem)arrAppList.get(i)).getUUID()));
				}

				statusLabel.setText(STRINGS[2]);
				if(arrAppList.size()==0)
					appDropDown.getList().setSelectedIndex(-1);
				else
					appDropDown.getList().setSelectedIndex(0);
			}else{
				appDropDown.getList().removeAllItems();
				appList1.removeAllItems();
			}

			// The icon comes from the custom attribute of the bog's parent folder: 0 gives the
			// application icon, 2 the macro icon and 3 the wall-module icon.
			if(appList!=null && appList.length>0){
				for(int i=0;i<appList.length;i++){
					int CustomCategory = appLibrary.getCustomAttr((appList[i].getFilePath().getParent().getName()));
					if(CustomCategory == 0){
						appDropDown.getList().addItem( BImage.make(BApplicationLogic.icon), appList[i].getNavDisplayName(null));
					}
					else if(CustomCategory == 2){
						appDropDown.getList().addItem( BImage.make(BMacro.icon), appList[i].getNavDisplayName(null));
					}
					else if(CustomCategory == 3){
						appDropDown.getList().addItem( BImage.make(BSBusWallModule.icon), appList[i].getNavDisplayName(null));
					}
					appList1.addItem((BObject) appList[i]);
				}
				
				// setSelectedIndex(0) here also moves the selection to the first entry when
				// filtered items were listed above.
				if(appList.length==0)
					appDropDown.getList().setSelectedIndex(-1);
				else
					appDropDown.getList().setSelectedIndex(0);
			}

			// With nothing to pick, the fields are cleared and OK is disabled; otherwise the first
			// entry's details are loaded straight away.
			if(appDropDown.getList().getItemCount()<=0){
				message(getOwner(), STRINGS[14]);
				clearFields();
				appDropDown.setEnabled(false);
				okButton.setEnabled(false);
			}else{
				appDropDown.setEnabled(true);
				okButton.setEnabled(true);
				initDialogAsPerSelectedApp();
			}

			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * The iteration flag is read once at the start so every branch below sees the same value, even
	 * though it may be toggled at the end.
	 */
	public boolean initDialogAsPerSelectedApp(){
		boolean iterFlag = appLibrary.iterationFlag;
		attachButton.setVisible(false);
		removeButton.setVisible(false);
		ordinalField.setVisible(false);
		BILibItem previouSelected=selectedItem;
		// appList1 is indexed by the drop-down's selected index, so the two lists must stay
		// aligned for this cast to get the right bog.
		selectedItem = (BILibItem)appLibrary.getItemFromBog((BBogFile)appList1.getItem(appDropDown.getList().getSelectedIndex()));
		if(selectedItem instanceof BIApplication){
			typeLabel.setText(STRINGS[8]);
		}
		// an application keeps its label unless the iteration flag is set
		if(!(selectedItem instanceof BIApplication) || iterFlag){
			if(selectedItem instanceof BSBusWallModule){
				typeLabel.setText(STRINGS[7]);
				if(iterFlag){
					typeLabel.setText(STRINGS[6]);
				}
			}else{
				typeLabel.setText(STRINGS[6]);
			}
		}
		String newItemName = (String)appDropDown.getList().getSelectedItem();
		
		// Non-application items get a name made unique against the context component's slots, and
		// the first generated candidate is used; context must be a BComponent or the cast throws.
		if(!(selectedItem instanceof BIApplication))
		{
			BUniqueNameGenerator uq=new BUniqueNameGenerator(true);
			ArrayList arr = uq.generateUniqueName(((BComponent)context).getSlotsArray(),newItemName);
			newItemName = (String)arr.get(0);
		}
		nameField.setText(newItemName);
		descriptionPane.setText(selectedItem.getDescription());

		String[] versions = appLibrary.getAllAvailableVersions(selectedItem.getUUID());
		versionDropDown.getList().removeAllItems();
		// versions must be non-empty. The highest version is picked by numeric comparison, so for
		// {"2","10","3"} it is "10", not "3" as a string comparison would give; a non-numeric
		// entry throws NumberFormatException.
		String version = versions[0];

		for(int i=0;i<versions.length;i++){
			version = Integer.parseInt(version)<Integer.parseInt(versions[i]) ? versions[i] : version;
			versionDropDown.getList().addItem(versions[i]);
		}
		versionDropDown.getList().setSelectedItem(version);
		attachmentList.removeAllItems();
		attachments = appLibrary.getItemAttachments(selectedItem.getUUID());
		// A null attachment array leaves the list empty.
		for(int i=0;attachments != null && i<attachments.length;i++){
			attachmentList.addItem(attachments[i].toString());
		}
		// Only applications refresh the category enum list and logicCategory; for other items
		// logicCategory keeps its last value.
		if(selectedItem instanceof BIApplication){
			objAXUtil.fillList(STRINGS[1], Lexicon.make(this.TYPE.getModule().getModuleName()),logicCategoryDropDown,null);
			logicCategory = ((BIApplication)selectedItem).getLogicCategory();
			logicCategoryDropDown.setSelectedOrdinalOfList(((BIApplication)selectedItem).getLogicCategory());
		}
		// an application keeps its category list unless the iteration flag is set
		if(!(selectedItem instanceof BIApplication) || iterFlag){
			if(selectedItem instanceof BSBusWallModule){
				logicCategoryDropDown.getList().removeAllItems();
				logicCategoryDropDown.getList().addItem(STRINGS[2]);
				logicCategoryDropDown.getList().setSelectedIndex(0);
				if(iterFlag){
				logicCategoryDropDown.getList().removeAllItems();
				logicCategoryDropDown.getList().addItem(STRINGS[5]);
				logicCategoryDropDown.getList().setSelectedIndex(0);
				}
			}else
			{
				logicCategoryDropDown.getList().removeAllItems();
				logicCategoryDropDown.getList().addItem(STRINGS[5]);
				logicCategoryDropDown.getList().setSelectedIndex(0);
			}
		}

		// The category code picks the border label: 0 gives STRINGS[10], 2 gives STRINGS[9], 1
		// gives STRINGS[3] and 3 gives STRINGS[4].
		int s = getItemCategory(selectedItem);
		if(s == 0){
			categoryPane.setLabel(new BLabel(STRINGS[10]));
		}else if(s == 2){
			categoryPane.setLabel(new BLabel(STRINGS[9]));
		}
		else if(s == 1){
			categoryPane.setLabel(new BLabel(STRINGS[3]));

		}else if(s == 3){
			categoryPane.setLabel(new BLabel(STRINGS[4]));
		}
		
		// When the global flag is set, each item load flips the library's iteration flag, so the
		// next load takes the other label and category branch.
		if(BUtilityClass.flag==true)
			appLibrary.iterationFlag=!iterFlag;
		return true;
	}

	/**
	 * Maps an item to 0 for application, 2 for macro, 3 for wall module and 1 otherwise; the
	 * checks run in that order, so an item matching several types takes the first match.
	 */
	public int getItemCategory(BILibItem item)
	{
		if ( item instanceof BIApplication )
			return 0;
		if ( item instanceof BIMacro )
			return 2;
		if ( item instanceof BSBusWallModule )
			return 3;
		return 1;
	}

	/*
	 * 		    BLoadLibItemDialog.getItemCategory
	 ***********************************************************************
	 */

	public Lexicon getLexicon()
	{
		// Builds the lexicon from the module name on each call.
		return Lexicon.make(TYPE.getModule().getModuleName());
	}

	/*
	 * 	 		    BLoadLibItemDialog.getLexicon
	 ***********************************************************************
	 */

	public String getItemName()
	{
		// Reads the live text field, so it includes any edit the user made to the generated name.
		return nameField.getText();
	}

	/*
	 *	    		    BLoadLibItemDialog.getItemName()
	 ***********************************************************************
	 */

	public String getItemVersion()
	{
		// Returns whichever version is selected now, which is the highest one unless the user
		// changed it.
		return (String) versionDropDown.getList().getSelectedItem();
	}

	/*
	 *	    		    BLoadLibItemDialog.getItemVersion()
	 ***********************************************************************
	 */

	public void windowClosing(BWindowEvent ev)
	{
		// Closing through the window frame records a negative status before closing.
		status = false;
		close();
	}

	/*
	 *	    		    BLoadLibItemDialog.windowClosing()
	 ***********************************************************************
	 */

	public boolean getStatus()
	{
		return status;
	}

	/*
	 *	    		    BLoadLibItemDialog.getStatus()
	 ***********************************************************************
	 */

	public BOrd[] getAttachments()
	{
		// Returns null rather than an empty array when there are no attachments, and rebuilds each
		// ord from the string shown in the list.
		if(attachmentList.getItemCount()==0){
			return null;
		}else{
			BOrd[] attach = new BOrd[attachmentList.getItemCount()];
			for(int i=0;i<attachmentList.getItemCount();i++)
				attach[i] = BOrd.make((String)attachmentList.getItem(i));
			return attach;
		}
	}

	/*
	 *	    		    BLoadLibItemDialog.getAttachments()
	 ***********************************************************************
	 */
	public int getAppCategory()
	{
		return logicCategory;
	}
	
	public String getDescription()
	{
		return descriptionPane.getText();
	}

	public String getLibPath()
	{
		return null;
	}

	public BAppLibrary getAppLibObj(){
		return appLibrary;
	}

	/**
	 * Loads the class by name and, when keepArrayClass is false, returns its component type; that
	 * is null unless the name denotes an array class. A missing class is rethrown as
	 * NoClassDefFoundError carrying the original message.
	 */
	static Class loadClass(String className, boolean keepArrayClass)
	{
		try {
			Class loaded = Class.forName(className);
			if (!keepArrayClass) {
				loaded = loaded.getComponentType();
			}
			return loaded;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	String modulePath;

	BWidget[] panes;

	BListDropDown libraryDropDown, appDropDown;
	/**
	 * Holds the BOrd of each library at the same index as its display name in libraryDropDown.
	 */
	BList libraryList;
	BButton   refreshButton;
	BTextField parentPathField;
	BBorderPaneEx categoryPane;
	BLabel parentLabel, libraryLabel, appLabel, versionLabel, statusLabel, typeLabel;
	BTextField        nameField,ordinalField;
	BListDropDown     versionDropDown;
	BTextEditorPane   descriptionPane;
	BEnumDropDown     logicCategoryDropDown;
	/**
	 * appList1 holds the bog file behind each appDropDown entry, matched by index.
	 */
	BList             attachmentList,appList1;
	BButton           attachButton,okButton,cancelButton,removeButton;
	/**
	 * Category of the last selected application; it is what getAppCategory returns.
	 */
	int					logicCategory;
	BOrd[] attachments;
	BButton browseButton;
	BILibItem selectedItem;
	Object context; 
	BDialog thisDialog;
	boolean status;
	String pendingText;
	String selectedPath;
	BWbShell shell;
	/**
	 * When not null, initDialogAsPerSelectedLib lists filtered custom items before the library's
	 * own items.
	 */
	BBitSet filterBits;
	String selectedLibraryPath;
	ArrayList filteredAppList;
	String selectedAppUUID;
	String libraryPath;
	/**
	 * Folder whose libraries are listed; it can be set by a constructor, windowOpened or
	 * handleAdvanced, and initDialog reads it.
	 */
	public String sParentPath;
	/**
	 * Holds the current library and parent paths and serves every bog, item, version and
	 * attachment lookup.
	 */
	BAppLibrary appLibrary;

	/**
	 * Creates the per-dialog state that the fill methods assume exists; each constructor calls it
	 * first.
	 */
	private final void initFields()
	{
		modulePath         = STRINGS[17]+TYPE.getModule().getModuleName()+STRINGS[16];
		libraryList		   = new BList();
		appList1           = new BList();
		status             = false;
		pendingText        = "";
		appLibrary                  =  new BAppLibrary(STRINGS[15]);
	}


	/*
	 *	    		    BLoadLibItemDialog.initFields()
	 ***********************************************************************
	 */

	// a single character is masked with one fixed key before the main pass
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		// Arrays of two or more characters pass through unchanged to decodeString.
		if (chars.length < 2) {
			chars[0] ^= 0x5b;
		}
		return chars;
	}

	/**
	 * XORs each character in place with one of five keys picked by index modulo 5; for example,
	 * index 7 gives 7 % 5 = 2 and key 40. The result is interned, so equal results share one
	 * instance.
	 */
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 51;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 91;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
