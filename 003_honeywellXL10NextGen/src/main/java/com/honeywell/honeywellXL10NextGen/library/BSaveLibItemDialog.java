/*
 * Lets a user save a library item (an application, macro, wall module or other item) into an
 * application library picked from a drop-down. Construction stores the item, shell and original
 * library ord and derives the parent folder. invokeUI loads the layout and opens the modal window.
 * makeStaticReferences binds the named widgets and attaches one subscriber per control. initDialog
 * relies on those fields: windowOpened settles the parent path, and initDialog fills the library
 * list and hands off to initDialogAsPerSelectedLib. That method uses the item's UUID status in the
 * selected library to prefill the form and enable the new and existing choices, whose results
 * callers read through the getters.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.LimitTextController;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.util.Lexicon;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/**
 * Modal save dialog; it also serves as the IStaticReferenceCallback that receives the layout root
 * so its widget fields can be bound.
 */
public class BSaveLibItemDialog extends BDialog implements IStaticReferenceCallback
{
	

	/**
	 * Feature sub-range for the current application category, set by populateFeatureList;
	 * selectFeatureItem and isFeatureSelected read entries from it, so it must be filled before
	 * they run.
	 */
	private BEnumRange enumSubRange;
	/**
	 * Read and written only through the static getFeatureBits and setFeatureBits accessors.
	 */
	private int featureBits;

	String layoutPath;
	/**
	 * Panes built by BLayoutUtil; pane 0 is the dialog content, and its width and height size the
	 * window.
	 */
	BWidget[] contentPanes;	
	ToggleCommandGroup savingTypeGroup;
	BRadioButton newRadio;
	BRadioButton existingRadio;
	BListDropDown libraryDropDown;
	/**
	 * Kept parallel to the drop-down list: the entry at index i here is the library ord whose file
	 * name is shown at index i in libraryDropDown.
	 */
	BList libraryOrdList;
	BButton okButton;
	BButton browseButton;
	BCheckBox lockCheckBox;
	BTextField libPathField;
	BBorderPaneEx labelPane;
	BTextField nameField;
	BTextField versionField;
	BTextField idField;
	BTextEditorPane descriptionPane;
	BEnumDropDown categoryDropDown;
	BCheckList featureCheckList;
	BList attachmentList;
	BButton saveButton;
	BButton cancelButton;
	BButton newVersionButton;
	BButton openButton;
	BButton deleteButton;
	BButton revertButton;

	/**
	 * Library status of the item's UUID after initDialogAsPerSelectedLib; 0 lets the name be
	 * edited and forces a new save, other values select the existing entry.
	 */
	int uuidStatus;
	/**
	 * appCategory and appFeatures are copied from the item only when it is a BIApplication; for
	 * other items they keep their earlier values.
	 */
	int appCategory;
	int appFeatures;

	BOrd[] attachmentOrds;
	BButton wbFrameButton;

	/**
	 * The object being saved; it is cast to BILibItem throughout, so it must implement that
	 * interface.
	 */
	Object item;
	/**
	 * Only tested for BSBusWallModule, which caps the name at 30 characters; the four-argument
	 * constructor passes the item itself here.
	 */
	Object moduleObj;

	BDialog dailogRefObj;

	String itemName;
	/**
	 * Set to false at field setup and when the window closes; getStatus reports it.
	 */
	boolean status;
	String version;
	
	String pendingPath;

	BWbShell shell;
	/**
	 * Ord of the library the dialog was opened for; initDialog preselects the listed library whose
	 * ord matches it, ignoring case.
	 */
	String originalOrd;
	/**
	 * Starts as the parent of originalOrd and can be replaced in windowOpened by the sidebar's
	 * selected path or a config value.
	 */
	String parentPath;
	private boolean skipUuidCheck;
	
	String extraText;
	String spareText;
	

	public Type getType() 
	{
		return TYPE; 
	}
	
	/**
	 * Runs first in the constructor, so appLibrary exists before any other setup touches it.
	 */
	private void initFields()
	{
		layoutPath = stringTable[24]+TYPE.getModule().getModuleName()+stringTable[25];
		
		libraryOrdList = new BList();
		
		status = false;
		version = "";
		skipUuidCheck = false; 
		appLibrary = new BAppLibrary(stringTable[26]);
	}
	
	/**
	 * Binds each widget field by looking up its layout name from stringTable, then wires
	 * listeners; it must run before initDialog, which uses these fields.
	 */
	public void makeStaticReferences(BWidget dlgRoot)
	{
		BWidget[] panelWidgets = dlgRoot.getChildWidgets();

		if(BAppLibrary.branchFlag)
			BUtilityClass.branchCounter++;

		int length= panelWidgets.length;
		int i = 0;
		// Left-aligns the root's direct label children; the extra test keeps buttons out of this.
		while( i<length )
		{	
			if(panelWidgets[i] instanceof BLabel && !(panelWidgets[i] instanceof BButton))
				((BLabel) panelWidgets[i]).setHalign(BHalign.left);
			i++;
		}
		
		newRadio = (BRadioButton) dlgRoot.get(stringTable[18]);
		existingRadio = (BRadioButton) dlgRoot.get(stringTable[22]);

		// Each radio gets a toggle command, and both commands go into savingTypeGroup so the two
		// choices are grouped.
		newRadio.setCommand(new ToggleCommand(newRadio, stringTable[12]), false,false);
		existingRadio.setCommand(new ToggleCommand(existingRadio, stringTable[17]), false, false);

		savingTypeGroup = new ToggleCommandGroup();

		savingTypeGroup.add((ToggleCommand)newRadio.getCommand());
		savingTypeGroup.add((ToggleCommand)existingRadio.getCommand());

		nameField =(BTextField) dlgRoot.get(stringTable[2]);

		// Both limits assume nameField is a BStringTextField; the wall-module limit of 30 is
		// applied second, so it wins when both conditions hold.
		if(item instanceof ISpyderDevice)
			((BStringTextField) nameField).setMaximumLength(((ISpyderDevice)item).getMaxDeviceNameLength());

		if(moduleObj instanceof BSBusWallModule)
			((BStringTextField) nameField).setMaximumLength(30);

		versionField = (BTextField) dlgRoot.get(stringTable[13]);
		descriptionPane = (BTextEditorPane) dlgRoot.get(stringTable[10]);
		idField = (BTextField) dlgRoot.get(stringTable[6]);
		idField.setEditable(false);
		categoryDropDown = (BEnumDropDown) dlgRoot.get(stringTable[3]);
		featureCheckList = (BCheckList) dlgRoot.get(stringTable[20]);

		// Category and feature controls start disabled for non-applications;
		// initDialogAsPerSelectedLib may enable the category drop-down again later.
		if(!(item instanceof BIApplication))
		{
			categoryDropDown.setEnabled(false);
			featureCheckList.setEnabled(false);
		}

		attachmentList = (BList) dlgRoot.get(stringTable[16]);

		saveButton = (BButton) dlgRoot.get(stringTable[14]);

		cancelButton = (BButton) dlgRoot.get(stringTable[1]);
		newVersionButton = (BButton) dlgRoot.get(stringTable[15]);
		newVersionButton.setVisible(false);

		revertButton = (BButton) dlgRoot.get(stringTable[23]);
		revertButton.setVisible(false);

		openButton = (BButton) dlgRoot.get(stringTable[8]);
		deleteButton = (BButton) dlgRoot.get(stringTable[4]);

		wbFrameButton = (BButton) dlgRoot.get(stringTable[19]);
		labelPane= (BBorderPaneEx) dlgRoot.get(stringTable[21]);
		libraryDropDown = (BListDropDown) dlgRoot.get(stringTable[5]);

		okButton = (BButton) dlgRoot.get(stringTable[0]);

		browseButton = (BButton) dlgRoot.get(stringTable[7]);
		lockCheckBox = (BCheckBox) dlgRoot.get(stringTable[9]);
		libPathField = (BTextField) dlgRoot.get(stringTable[11]);
		libPathField.setEditable(false);

		// The find-in-frame button is enabled only inside a Niagara workbench frame, and not while
		// BAppLibrary.branchFlag is set.
		if(shell instanceof BNiagaraWbFrame)
		{
			wbFrameButton.setEnabled(true);
			if(BAppLibrary.branchFlag)
				wbFrameButton.setEnabled(false);
		}
		else
			wbFrameButton.setEnabled(false);

		Object lObj =item;
		// Limits the description to 1000 characters, with character checking turned off.
		LimitTextController controller = new LimitTextController(1000);
		controller.disableDefaultCheck(false) ;
		controller.disableCharCheck(true);

		descriptionPane.getEditor().setController(controller);
		// Gives the library both paths now so subscribers have them before initDialog refines
		// them.
		appLibrary.setLibPathOrd(originalOrd);
		appLibrary.setLibParentPathOrd(parentPath);

		// Each subscriber receives this dialog and listens to one widget; the behaviour of each
		// button and list lives in those classes.
		new SaveLibCategorySubscriber(this).subscribe(categoryDropDown.getList());
		new SaveLibNewRadioSubscriber(this).subscribe(newRadio);
		new SaveLibExistingRadioSubscriber(this).subscribe(existingRadio);
		new SaveLibCancelSubscriber(this).subscribe(cancelButton);
		new SaveLibSaveSubscriber(this).subscribe(saveButton);
		new SaveLibOpenSubscriber(this).subscribe(openButton);
		new SaveLibDeleteSubscriber(this).subscribe(deleteButton);
		new SaveLibNewVersionSubscriber(this).subscribe(newVersionButton);
		new SaveLibRevertSubscriber(this).subscribe(revertButton);
		new SaveLibFindInFrameSubscriber(this).subscribe(wbFrameButton);
		new SaveLibLibrarySubscriber(this).subscribe(libraryDropDown.getList());
		new SaveLibBrowseSubscriber(this).subscribe(browseButton);
		new SaveLibOkSubscriber(this).subscribe(okButton);
	}	

	/**
	 * Builds the layout from the module-based path, lets BLayoutUtil assign the dialog as parent,
	 * then shows pane 0 at screen position 180,50 at the pane's own size.
	 */
	public void invokeUI()
	{
		setTitle(stringTable[31]);
		
		setModal(true);
		layoutPath = stringTable[24]+TYPE.getModule().getModuleName()+stringTable[25];

		BLayoutUtil layoutUtil = new BLayoutUtil(layoutPath);

		contentPanes = layoutUtil.initPanes();		
		

		layoutUtil.doParentAssignment(this);
		
		setContent(contentPanes[0]);

		setSize(contentPanes[0].getWidth(),contentPanes[0].getHeight());
		
		open(180,50,contentPanes[0].getWidth(),contentPanes[0].getHeight());


	}

	/**
	 * Settles parentPath before initDialog runs. With no sidebar selection yet, a config value
	 * found through the shell becomes the library parent, the shared sidebar selection and
	 * parentPath; a failed lookup is printed and ignored. With a selection, that path is used as
	 * is.
	 */
	public void windowOpened(BWindowEvent event)
	{
		super.windowOpened(event);
		if(BXL10NextGenLibSideBar.sSelectedParentPath == null)
		{
			try
			{
				String configValue = BUtilityClass.getConfigValue(stringTable[33], shell);
				BUtilityClass.LOG.trace(stringTable[32]+configValue);
				if(configValue != null)
				{
					appLibrary.setLibParentPathOrd(configValue);
					BXL10NextGenLibSideBar.sSelectedParentPath = configValue;
					parentPath = configValue;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(BAppLibrary.branchFlag)
				parentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
		}
		else
		{
			parentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
		}
		initDialog();
	}

	/**
	 * Uses the item as its own module object and keeps the UUID check on.
	 */
	public BSaveLibItemDialog(BWidget root, Object lObj, BWbShell shell1, String path)
	{
		this(root,lObj,shell1,path,lObj,false);
		setResizable(false);
	}
	
	/**
	 * initFields must run before the field assignments below because it creates appLibrary; path
	 * must parse as an ord, since its parent becomes parentPath.
	 */
	public BSaveLibItemDialog(BWidget root, Object lObj, BWbShell shell1, String path, Object moduleObj ,boolean skipCheckUUID)
	{
		super(shell1,"",true);
		initFields();
		this.moduleObj = moduleObj;
		item = lObj;
		dailogRefObj = this;
		pendingPath = null;
		this.shell = shell1;
		this.originalOrd = path;
		this.parentPath = BOrd.make(path).getParent().toString();
		this.skipUuidCheck = skipCheckUUID;
		

		setResizable(false);		
	}


	/**
	 * Fills the library drop-down for parentPath and selects a library, then prefills the rest of
	 * the form; any exception makes it return false with the form only partly set up.
	 */
	public boolean initDialog()
	{
		try
		{
			BWbProfile profile = shell.getProfile();
			boolean isWebProfile = profile instanceof BIWebProfile;

			// With no sidebar selection, a default library is prepared first. Under a web profile
			// it goes beneath the profile's nav root, where a directory is created; otherwise it
			// goes beneath the parent of the Baja home, with backslashes turned into forward
			// slashes. In both cases the library is created only when validateLib reports it
			// invalid.
			if(BXL10NextGenLibSideBar.sSelectedParentPath == null)
			{
				BXL10NextGenLibSideBar.bDefaultLibCreated = true;

				if(isWebProfile)
				{
					((BIFile)BOrd.make(profile.getNavRootOrd()+stringTable[43]).get()).getFileSpace()
						.makeDir(new FilePath(stringTable[42]));

					BOrd localOrd = profile.getNavRootOrd();

					BOrd localOrd2 = BOrd.make(localOrd.toString()+stringTable[45]);

					appLibrary.setLibPathOrd(localOrd2.toString());
					boolean result = appLibrary.validateLib(null);
					if(!result)
					{
						appLibrary.createNewLibrary(stringTable[44]);
					}
				}
				else
				{
					String filePath =  Sys.getBajaHome().getParent();

					filePath = filePath.replace('\\', '/');

					BUtilityClass.LOG.trace(stringTable[39]+filePath);

					String localString =  stringTable[38]+filePath +stringTable[40];

					appLibrary.setLibPathOrd(localString);
					boolean result = appLibrary.validateLib(null);
					if(!result)
					{
						appLibrary.createNewLibrary(stringTable[44]);
					}
				}
			}

			appLibrary.setLibParentPathOrd(parentPath);

			BOrd[] libOrds = appLibrary.getLibraries(parentPath);					
			libraryOrdList.removeAllItems();
			
			// Clears both lists and any selection before refilling, so no earlier entries or index
			// remain.
			libraryDropDown.getList().removeAllItems();
			libraryDropDown.getList().setSelectedIndex(-1);
			libraryDropDown.setSelectedIndex(-1);

			// Choosing the index: no libraries gives -1; three libraries with the second matching
			// originalOrd gives 1; with no match it stays 0, the first library.
			int index = 0;
			
			if(libOrds.length == 0)
				index = -1;

			for(int i =0;i<libOrds.length; i++)
			{
				if(libOrds[i].toString().equalsIgnoreCase(originalOrd))
					index = i;

				libraryDropDown.getList().addItem(((BIFile)libOrds[i].get()).getFileName());
				libraryOrdList.addItem(libOrds[i]);
			}

			libraryDropDown.getList().setSelectedIndex(index);
			libPathField.setText(parentPath);
	
			// An empty list shows a message and disables the open button and both radios, so
			// getSavingType would return 3.
			if(libraryDropDown.getList().getItemCount() <=0)
			{
				BDialog.message(getOwner(),getLexicon().getText(stringTable[41]));
				openButton.setEnabled(false);
				existingRadio.setEnabled(false);
				newRadio.setEnabled(false);

				existingRadio.setSelected(false);
				newRadio.setSelected(false);

				if(BAppLibrary.branchFlag)
					appLibrary.setLibPathOrd((libraryOrdList.getItem(libraryDropDown.getList().getSelectedIndex())).toString());
			}
			else
			{
				// From here on, UUID and name queries on appLibrary go to the selected library.
				appLibrary.setLibPathOrd((libraryOrdList.getItem(libraryDropDown.getList().getSelectedIndex())).toString());
			}
		
			initDialogAsPerSelectedLib();
		}
		catch(Exception e)
		{
			return false;
		}

		return true;


	}

	/**
	 * Prefills the form from the library's record of the item's UUID. It returns false only when
	 * validateUUID reports status 1, which leaves the later fields as they were.
	 */
	public boolean initDialogAsPerSelectedLib()
	{
		String itemNameLocal = null;
		String versionLocal = null;


		newVersionButton.setVisible(false);
		revertButton.setVisible(false);		
		idField.setVisible(false);
		existingRadio.setEnabled(true);
		existingRadio.setSelected(true);


		int currentItemType= getItemCategory();

		// An unmodified item (flag not 1) whose UUID is already in this library cannot be saved
		// again unless skipUuidCheck is set. A warning matching the item kind is shown and both
		// radios are disabled.
		if( ( appLibrary.isUUIDExist(((BILibItem)item).getUUID())) 
				&& ((BILibItem)item).getModifiedFlag() != 1 
				&& !skipUuidCheck)
		{
	
			if( item instanceof IDeviceMode )
			{			
				BDialog.warning(getOwner(),stringTable[68],getLexicon().getText(stringTable[65]));
			}				
			else if(item instanceof BIApplication)
			{
				BDialog.warning(getOwner(),stringTable[54],getLexicon().getText(stringTable[58]));
			
			}
			else if(item instanceof BSBusWallModule)
			{
				BDialog.warning(getOwner(),stringTable[66],getLexicon().getText(stringTable[60]));
				if(BAppLibrary.branchFlag)
					BDialog.warning(getOwner(),stringTable[49],getLexicon().getText(stringTable[57]));

			}
			else
				BDialog.warning(getOwner(),stringTable[49],getLexicon().getText(stringTable[57]));
			
			existingRadio.setSelected(false);
			newRadio.setSelected(false);

			existingRadio.setEnabled(false);
			newRadio.setEnabled(false);

			categoryDropDown.setEnabled(false);
		}
		else
		{
			openButton.setEnabled(true);
			existingRadio.setEnabled(true);
			newRadio.setEnabled(true);
			categoryDropDown.setEnabled(true);

		}

		BILibItem libItem = ((BILibItem)item);

		String uuid = libItem.getUUID();

		// Status 0, or an item of type 0, takes a new unique name plus the item's own version and
		// attachments. Status 2 takes name, version and attachments from the library's stored
		// record.
		int uuidStatusLocal = appLibrary.validateUUID(uuid);

		if(uuidStatusLocal == 0 || libItem.getItemType() == 0)		
		{
			if(item instanceof ISpyderDevice)	
				itemNameLocal = appLibrary.getUniqueItemName(libItem.getItemName(), currentItemType ,((ISpyderDevice)item).getMaxDeviceNameLength());	
			else
			itemNameLocal = appLibrary.getUniqueItemName(libItem.getItemName(), currentItemType);	
			versionLocal  = libItem.getVersion();

			attachmentOrds= libItem.getAttachments();	
		}
		else if(uuidStatusLocal == 1 )
		{
			BDialog.message(getOwner(),stringTable[64]);
			return false;
		}
		else if(uuidStatusLocal == 2)
		{
			itemNameLocal = appLibrary.getItemName(uuid);
			versionLocal = appLibrary.getItemVersion(uuid);
			attachmentOrds = appLibrary.getItemAttachments(uuid);
		}

		// For items of type 0, uuidStatus is forced to 0 and later treated as new, unless
		// branchFlag keeps the real status.
		if(libItem.getItemType()== 0)
		{
			uuidStatus = 0;
			if(BAppLibrary.branchFlag)
				uuidStatus = uuidStatusLocal;
		}
		else
			uuidStatus = uuidStatusLocal;

		itemName = itemNameLocal;
		version = versionLocal;

		// An item that is already loaded cannot change library, path or lock setting.
		if(((BILibItem)item).isLoaded())
		{
			libraryDropDown.setEnabled(false);
			okButton.setVisible(false);
			libPathField.setEnabled(false);
			browseButton.setEnabled(false);
			lockCheckBox.setEnabled(false);
		}

		versionField.setEnabled(false);

		// For applications the category list comes from the enum resource, and the features follow
		// the selected category. For example, selected index 0 gives category value 1 for
		// populateFeatureList, after which the item's feature bits are ticked.
		if(item instanceof BIApplication)
		{
			objAXUtil.fillList(stringTable[28],Lexicon.make(getType().getModule().getModuleName()),
			 categoryDropDown , null);

			appCategory = ((BIApplication)item).getLogicCategory();
			appFeatures = ((BIApplication)item).getAppFeatures();

			categoryDropDown.setSelectedOrdinalOfList(((BIApplication)item).getLogicCategory());

			populateFeatureList(categoryDropDown.getSelectedIndex()+1);

			selectFeatures(((BIApplication)item).getAppFeatures());
		}
		else
		{
			// Other items get fixed category entries, two for a wall module under branchFlag, with
			// the first selected.
			categoryDropDown.removeAllItems();

			if( item instanceof BIMacro )
			{
				categoryDropDown.getList().addItem(stringTable[55]);
			}
			else if(item instanceof BSBusWallModule)
			{
				categoryDropDown.getList().addItem(stringTable[47]);
				if( BAppLibrary.branchFlag )
					categoryDropDown.getList().addItem(stringTable[50]);
			}
			else
			{
				categoryDropDown.getList().addItem(stringTable[50]);
			}

			categoryDropDown.getList().setSelectedIndex(0);
		}

		// Radio captions and frame label follow getItemCategory: 0 application, 1 other item, 2
		// macro, 3 wall module.
		if(currentItemType ==0)
		{
			newRadio.setText(stringTable[48]);
			existingRadio.setText(stringTable[59]);

			labelPane.setLabel(new BLabel(stringTable[56]));

		}
		else if(currentItemType == 2)
		{
			newRadio.setText(stringTable[62]);
			existingRadio.setText(stringTable[63]);

			labelPane.setLabel(new BLabel(stringTable[53]));
		}
		else if(currentItemType == 1)
		{
			newRadio.setText(stringTable[52]);
			existingRadio.setText(stringTable[46]);

			labelPane.setLabel(new BLabel(stringTable[70]));

		}
		else if( currentItemType == 3)
		{
			newRadio.setText(stringTable[67]);
			existingRadio.setText(stringTable[61]);

			labelPane.setLabel(new BLabel(stringTable[69]));
		}

		nameField.setText(itemName);
		if(uuidStatus == 0)
		{
			nameField.setEnabled(true);
			if(BAppLibrary.branchFlag)
				nameField.setEnabled(false);
		}
		else
			nameField.setEnabled(false);

	// With both radios disabled, the stored description and version are shown read-only. Otherwise
	// a new item forces the new choice with a blank version, and an existing one gets the
	// library's next version for its UUID. Under branchFlag both then show the stored version.
	if(!newRadio.isEnabled() && !existingRadio.isEnabled())
	{
		descriptionPane.setText(((BILibItem)item).getDescription());
		versionField.setText(version);
		nameField.setEnabled(false);
	}
	else
	{
		if( uuidStatus == 0 )
		{
			existingRadio.setEnabled(false);
			newRadio.setSelected(true);
			nameField.setEnabled(true);
			descriptionPane.setText(((BILibItem)item).getDescription());
			versionField.setText("");
		}
		else
		{
			existingRadio.setEnabled(true);
			existingRadio.setSelected(true);
			nameField.setEnabled(false);
			descriptionPane.setText(((BILibItem)item).getDescription());
			versionField.setText(appLibrary.getNewVersion(((BILibItem)item).getUUID()));
		}

		if(BAppLibrary.branchFlag)
		{
			descriptionPane.setText(((BILibItem)item).getDescription());
			versionField.setText(version);
			nameField.setEnabled(false);

		}	
	}


		// The list is cleared only when there are attachments to show; otherwise it keeps whatever
		// it held.
		if(attachmentOrds != null && attachmentOrds.length > 0)
			attachmentList.removeAllItems();

    	for(int index = 0; attachmentOrds != null && index < attachmentOrds.length; index++)
    	{
    		BOrd attOrd = attachmentOrds[index];

    		String stringOrd = attOrd.toString();
    		
    		try
    		{
    			// Resolving only tests whether the attachment is reachable; an unresolved one is
    			// rewritten as a path under the current library.
    			attOrd.resolve();
    		}
    		catch(UnresolvedException e)
    		{
    			// unresolved attachments are looked up relative to the current library
				int ordPathOfAttachment = stringOrd.lastIndexOf("");
				String relativePath = stringOrd.substring(ordPathOfAttachment);

				stringOrd = appLibrary.getLibPathOrd()+stringTable[51]+relativePath;
    		}
    		
    		attachmentList.addItem(stringOrd);
		}

		return true;
	}

	/**
	 * Checks run in this order, so an item that is both an application and a macro reports 0.
	 */
	public int getItemCategory()
	{
		if(item instanceof BIApplication)
			return 0;
		else if (item instanceof BIMacro)
			return 2;
		else if(item instanceof BSBusWallModule)
			return 3;
		else
			return 1;
	}

	/**
	 * Repoints appLibrary at the given path before checking, so it stays pointed there even when
	 * false is returned.
	 */
	public boolean validateLibrary(String libPath_)
	{
		appLibrary.setLibPathOrd(libPath_);
		if(appLibrary.isUUIDExist(((BILibItem)item).getUUID()) && ((BILibItem)item).getModifiedFlag() != 1 ) 
		{
			BDialog.message(getOwner(), getLexicon().getText(stringTable[29]));
			return false;
		}

		
		
		return true;
	}

	public Lexicon getLexicon() { return Lexicon.make(getType().getModule().getModuleName()); }

	public String getItemName()
	{
		return nameField.getText();
	}

	public String getItemVersion()
	{
		return versionField.getText();
	}


	/**
	 * Clears status before closing, so closing the window counts as not saved.
	 */
	public void windowClosing(BWindowEvent event)
	{
		status = false;
		dailogRefObj.close();
	}

	public boolean getStatus()
	{
		return status;
	}

	/**
	 * Rebuilds ords from the list's strings; an empty list gives null, not an empty array.
	 */
	public BOrd[] getAttachments()
	{
		
		
		if(attachmentList.getItemCount() == 0)
		{
			return null;
		}

		BOrd[] attachents = new BOrd[attachmentList.getItemCount()];

		for(int i=0;i<attachmentList.getItemCount();i++)
		{	
			attachents[i]=  BOrd.make((String)attachmentList.getItem(i));
		}
		return attachents;
	}

	/**
	 * Returns 3 when both radios are disabled, 1 when the new choice is selected, and 2 otherwise,
	 * including when neither enabled radio is selected.
	 */
	public int getSavingType()
	{
		if(!newRadio.isEnabled() && !existingRadio.isEnabled())
			return 3;
		else if(newRadio.isSelected())
			return 1;

		return 2;
	}

	public int getAppCategory()
	{
		return appCategory;
	}

	public String getDescription()
	{
		return descriptionPane.getText();
	}

	public String getLibPath()
	{
		return null;
	}

	public BAppLibrary getAppLibObj()
	{
		return appLibrary;
	}

	/**
	 * Category -1 or 0 returns early and leaves the previous list and enumSubRange untouched.
	 * Otherwise it loads that category's sub-range from the same enum resource used for the
	 * categories and lists the lexicon text of each entry's tag.
	 */
	private final void populateFeatureList(int catVal_)
	{
		if(catVal_ == -1 || catVal_ ==0)
			return;

		enumSubRange = objAXUtil.getEnumSubRangeFromXml(stringTable[28], catVal_);

		int[] oredinalsLocal = enumSubRange.getOrdinals();
		int feartureLength = oredinalsLocal.length;

		BUtilityClass.LOG.trace(stringTable[27]+feartureLength);
		featureCheckList.removeAllItems();

		for(int index=0;index<feartureLength;index++)
		{
			int i = oredinalsLocal[index];
			featureCheckList.addItem( getLexicon().get(enumSubRange.getTag(i)));
		}
	}

	/**
	 * Walks the low eight bits with a doubling mask; for example, appFeature 5 sets bits 0 and 2,
	 * so features 0 and 2 are selected. Higher bits are ignored.
	 */
	private final void selectFeatures(int appFeature)
	{

		int currentIndex = -1;
		int i = 1;
		for(int index =0; index<8; index++)
		{
			BUtilityClass.LOG.trace(stringTable[35]+i);
			int finalFeatureVal = appFeature&i;
			BUtilityClass.LOG.trace(stringTable[37]+finalFeatureVal);

			if(finalFeatureVal != 0)
			{
				BUtilityClass.LOG.trace(stringTable[36]+index);
				selectFeatureItem(index);
			}

			i = i<<1;
		}
	}

	/**
	 * Inverse of selectFeatures: for example, with features 1 and 3 ticked, the result is 2 | 8 =
	 * 10.
	 */
	public int getFeatures()
	{
		int ordinal = 0;

		int i = 1;
		for(int index =0; index<8; index++)
		{
			if(isFeatureSelected(index))
			{
				ordinal = ordinal | i;
			}

			i = i<<1;
		}
		return ordinal;
	}

	/**
	 * Looks up entry index_ in enumSubRange, turns its tag into display text, and selects every
	 * list row with exactly that text.
	 */
	private final void selectFeatureItem(int index_)
	{

		String tagName = enumSubRange.get(index_).getTag();
		String itemName = getLexicon().get(tagName); 

		BUtilityClass.LOG.trace(stringTable[30]+itemName);

		ListSelection listSelection = featureCheckList.getSelection();
		for(int index =0; index<featureCheckList.getItemCount(); index++)
		{
			if(((String)featureCheckList.getItem(index)).equals(itemName))
			{
				listSelection.select(index);
			}
		}
		featureCheckList.setSelection(listSelection);
	}

	/**
	 * Reports the tick state of the first row whose text matches entry index_, or false when no
	 * row matches.
	 */
	private final boolean isFeatureSelected(int index_)
	{
	
		String tagName = enumSubRange.get(index_).getTag();
		String itemName= getLexicon().get(tagName);

		BUtilityClass.LOG.trace(stringTable[34]+itemName);

		for(int index =0; index<featureCheckList.getItemCount(); index++)
		{
			if(((String)featureCheckList.getItem(index)).equals(itemName))
			{
				return featureCheckList.isSelected(index);
			}
		}
		return false;
	}  

	// static access to the private feature state for the listener classes
	static int getFeatureBits(BSaveLibItemDialog dialog)
	{
		return dialog.featureBits;
	}

	/**
	 * Lets the subscriber classes rebuild the feature list, for example after a category change;
	 * values -1 and 0 still leave it unchanged.
	 */
	static final void accessPopulateFeatureList(BSaveLibItemDialog dialog, int catVal)
	{
		dialog.populateFeatureList(catVal);
	}

	static void setFeatureBits(BSaveLibItemDialog dialog, int bits)
	{
		dialog.featureBits = bits;
	}

	static final void accessSelectFeatures(BSaveLibItemDialog dialog, int appFeature)
	{
		dialog.selectFeatures(appFeature);
	}


	/**
	 * Created in initFields and repointed by setLibPathOrd in several places; whichever ord it
	 * holds decides which library the UUID and name queries consult.
	 */
	private BAppLibrary appLibrary;

	/**
	 * With exactType false it returns the component type of the loaded class, which is null unless
	 * the name denotes an array class. A missing class becomes NoClassDefFoundError.
	 */
	static Class classForName(String className, boolean exactType)
	{
		try
		{
			
			Class localClass = Class.forName(className);

			if (exactType)
		      return localClass;
			
			return localClass.getComponentType();
	       }
	      catch (ClassNotFoundException e)
	      {
	      	String s = e.getMessage();
	        throw new NoClassDefFoundError(s);
	      }
	}

	/**
	 * Caches the class resolved in the static block, which loads it by name only while this is
	 * null.
	 */
	static Class typeClass;

	/**
	 * Widget names, layout path pieces, lexicon keys and messages, all reached by fixed index
	 * throughout the class, so entries must keep their positions; each is decoded once at class
	 * initialization.
	 */
	private static final String[] stringTable = {
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")),
		decryptString(decryptChars(""))};
  
	// one-character strings get an extra mask on their first character
	private static final char[] decryptChars(String s)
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
		chars[0] ^= 0x3f;
		return chars;
	}
  
	/**
	 * XORs each character in place with a key chosen by its position modulo 5, then interns the
	 * result so equal entries share one String.
	 */
	private static final String decryptString(char[] chars)
	{
		int i = 0;
		do
		{
			int k;
			switch (i % 5)
			{
			case 0:
				k = 84;
				break;
			case 1:
				k = 45;
				break;
			case 2:
				k = 62;
				break;
			case 3:
				k = 96;
				break;
			default:
				k = 63;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}

	public static final Type TYPE;
	public static BAXUtil objAXUtil;

	/**
	 * Runs after stringTable is initialized because static initializers run in textual order, and
	 * objAXUtil needs entries 24 and 71. TYPE and the shared objAXUtil are built once for every
	 * dialog.
	 */
	static
	{
		Class localClass = typeClass;
		if (localClass == null)
		{
			localClass = classForName(decryptString(decryptChars("")), false);
			typeClass = localClass;
		}
		TYPE = Sys.loadType(localClass);
		objAXUtil = new BAXUtil(stringTable[24]+TYPE.getModule().getModuleName()+stringTable[71]);
	}
}
