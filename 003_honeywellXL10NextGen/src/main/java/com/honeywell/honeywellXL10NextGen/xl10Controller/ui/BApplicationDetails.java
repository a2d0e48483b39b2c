/*
 * Shows the details of a library item (an application, a macro or a device) in a Workbench view
 * and lets the user edit them. doLoadValue builds the panes from a layout through BLayoutUtil.
 * makeStaticReferences, the IStaticReferenceCallback method, then binds the named widgets, fills
 * them from the item and subscribes change listeners. A save creates an ApplicationDetailsWorker
 * shown in a progress dialog, and applyChanges writes edited values back into the item and its
 * root device, reporting progress through that worker. Feature checkboxes map to the low eight
 * bits of the application's feature mask through logicCategoryRange, so that range must be loaded
 * before features are selected or collected.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BSpyderComponentView;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.LimitTextController;
import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.library.BLibBogFile;
import com.honeywell.honeywellXL10NextGen.library.BWbXL10Profile;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.tridium.file.types.bog.BBogSpace;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

// ----------------------------------------------------------------------------
/**
 * This is the class that paints the others view
 * tab.Where it displays the Details of an Application and allows the user to edit them.
 * 
 **/
public class BApplicationDetails extends BSpyderComponentView implements IStaticReferenceCallback 
{

	/**
	 * Niagara type of this view, loaded in the static block from componentClass.
	 */
	public static final Type TYPE;
	/**
	 * Shared by all instances. It is built from an ord made of the module name and two table
	 * entries, and is used both to fill the category drop-down and to read feature sub-ranges.
	 */
	public static BAXUtil objAXUtil;
	
	/**
	 * Read and written only through the static getSaveStep and setSaveStep accessors.
	 */
	private int saveStep;
	
	/**
	 * Ord text of the layout that BLayoutUtil loads. initFields and doLoadValue set it to the same
	 * value.
	 */
	String layoutName;
	BApplicationDetails parentView;
	
	private   BLabel  titleLabel;
	private   BLabel  statusLabel;
	private   BLabel  iconLabel;
	private   BImage  iconImage;

	/**
	 * Text of the category that was selected at load or after the last save. applyChanges puts the
	 * drop-down back to it when the engineering-mode check rejects a save.
	 */
	private String previousCategory;
	/**
	 * Set by loadFeatureList. selectFeatureItem and isFeatureSelected read it, so they must not
	 * run before a category other than 0 or -1 has been loaded.
	 */
	private BEnumRange logicCategoryRange;
	
	/**
	 * Panes returned by BLayoutUtil.initPanes. Only panes[0] is placed in the view.
	 */
	BWidget panes[];
	BTextField nameField;
	BTextField versionField;
	BTextField deviceClassPrefixField;
	BTextField deviceClassSuffixField;
	BTextEditorPane descriptionPane;
	BEnumDropDown logicCategoryDropDown;

	BButton applyButton;
	BButton cancelButton;
	BCheckList featuresList;
	BLabel attachmentsLabel;
	BLabel featuresLabel;
	BTextField attachmentField;
	BButton browseAttachmentButton;
	BButton addAttachmentButton;
	BButton removeAttachmentButton;
	BList attachmentList;
	/**
	 * Attachment ords read from the item when the attachment list is filled in
	 * makeStaticReferences.
	 */
	BOrd [] attachmentOrds;
	/**
	 * initFields sets this to false. applyChanges rebuilds the attachments only when it is true.
	 */
	boolean attachmentsChanged;
	/**
	 * Root library item of libItem. It stays null until doLoadValue sets it, and
	 * handleComponentEvent checks it for null.
	 */
	BILibItem rootItem;
	
	BWbShell workbenchShell;
	BWbProfile workbenchProfile;
	BILibItem libItem;
	Lexicon lexicon;
	
	/**
	 * Created anew for each save in doSaveValue. applyChanges reports every step through it, so a
	 * save must start in doSaveValue.
	 */
	private ApplicationDetailsWorker saveProgress;

	/**
	 * Filled once in the static block when it is still null.
	 */
	static Class componentClass; 

	/**
	 * Each entry is built once at class initialization by xorDecodeString(xorDecodeChars(...)).
	 * Entries are used by index throughout as widget names, lexicon keys, log text and ord
	 * fragments, so reordering the table changes all of these uses.
	 */
	private final static String[] stringTable = {
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars("")),
		xorDecodeString(xorDecodeChars(""))
	};

	/**
	 * The order is needed here: TYPE depends on componentClass, and objAXUtil depends on TYPE's
	 * module name. stringTable is declared above, so it is already filled when this block runs.
	 */
	static
	{
		if (componentClass == null)
		{
			// With false, loadClass returns the component type of the named class, so the name is
			// expected to denote an array class whose element type is the view.
			componentClass = loadClass(xorDecodeString(xorDecodeChars("")), false);
		}
		TYPE = Sys.loadType(componentClass);
		// The ord text is table entry 10, then the module name, then table entry 72.
		objAXUtil = new BAXUtil(new StringBuffer(stringTable[10]).append(TYPE.getModule().getModuleName()).append(stringTable[72]).toString());
	}
	
	/**
	 * Returns the TYPE loaded in the static block.
	 */
	public Type getType() { return TYPE; }	
	
	/**
	 * When the root is a device and this view shows a child item rather than the device, the
	 * device's common toolbar object wraps the default toolbar. Otherwise the default toolbar is
	 * used.
	 */
	@Override
	public BToolBar getViewToolBar(){
		BILibItem inRootItem=BUtilityClass.getRootLibItem(this.libItem);
		if(inRootItem!=null && inRootItem instanceof ISpyderDevice && (!(this.libItem instanceof ISpyderDevice))){
			ISpyderDevice inDevice=(ISpyderDevice)inRootItem;
			return inDevice.getCommonViewToolBarObject().getViewToolBar(this, super.getViewToolBar());
		}
		return super.getViewToolBar(); 
	}
	
	/**
	 * Events from the root device and its mode object are forwarded only while the device is not
	 * loaded. Once it is loaded, they are ignored here.
	 */
	public void handleComponentEvent(BComponentEvent event) 
	{
		if(rootItem != null && rootItem instanceof ISpyderDevice && !rootItem.getLoaded()) {
			super.handleComponentEvent(event,(ISpyderDevice)rootItem, titleLabel, statusLabel, iconLabel, iconImage);
		}
	}

	/**
	 * Builds the whole view: the header labels, the event registration, the layout panes with
	 * their widget callback, the Cancel and Apply buttons, and a title grid above the editor.
	 */
	@Override
	protected void doLoadValue(BObject obj, Context context) throws Exception
	{
		super.doLoadValue(obj, context);
		libItem = (BILibItem)obj;


		// The view keeps a reference to itself in parentView.
		parentView = this;
		titleLabel = new BLabel();
		statusLabel = new BLabel();
		iconLabel = new BLabel();
		// Default icon, made from table entries and the module name. It is rebuilt below when the
		// root is loaded.
		iconImage = BImage.make(BOrd.make(new StringBuffer(stringTable[10]).append(TYPE.getModule().getModuleName()).append(stringTable[6]).toString()));
		
		rootItem = BUtilityClass.getRootLibItem(libItem);
		if(rootItem instanceof ISpyderDevice) {
			// Registration 0 covers the device component. Registration 1 covers its mode object,
			// so that device mode changes also reach handleComponentEvent.
			registerForComponentEvents((BComponent)rootItem, 0);
            /*
             * Add event registration for device mode changes
             * */
            registerForComponentEvents(((IDeviceMode)rootItem).getObjPiranhaMode(), 1);
		}
		// Keep the library item name in line with the component name
		if((libItem instanceof ISpyderDevice)) {
			
			String titleText = ((BComponent) libItem).getName();
			libItem.setItemName(titleText);
			
			
		}
		// makeStaticReferences reads the Workbench profile from this shell, so the shell is
		// fetched before the layout widgets are assigned.
		workbenchShell = BWbShell.getWbShell(this);
		
		layoutName = new StringBuffer(stringTable[10]).append(TYPE.getModule().getModuleName()).append(stringTable[3]).toString();
		// The layout utility reads the layout named by layoutName and creates the panes.
		BLayoutUtil utilty = new BLayoutUtil(layoutName);
		panes = utilty.initPanes();
		
		cancelButton = new BButton(stringTable[2]);
		applyButton = new BButton(stringTable[4]);

		
		// logicCategoryDropDown is used on the next line, and makeStaticReferences is the only
		// place in this class that assigns it, so it must already have run by this point.
		utilty.doParentAssignment(this);
		
		// Records the starting category so that a rejected save can restore it.
		previousCategory = logicCategoryDropDown.getList().getSelectedItem().toString();
		
		// Right-aligned button row with 15-unit gaps. Cancel comes before Apply.
		BFlowPane buttonPane = new BFlowPane(BHalign.right, 15, 15);
		buttonPane.add(stringTable[5], cancelButton);
		buttonPane.add(stringTable[7], applyButton);
		
		BBorderPane borderPane = new BBorderPane();
		BEdgePane edgePane = new BEdgePane();
		borderPane.setContent(panes[0]);
		borderPane.setBorder(BBorder.DEFAULT);
		
		edgePane.setCenter(borderPane);
		edgePane.setBottom(buttonPane);
		String statusLabelText = "";
		String title = "";
		// A loaded root gets a fixed title, font and icon. The device's toolbar object refreshes
		// the labels only when BEnumDropDown.flag is non-zero. An unloaded root always has its
		// labels filled by that toolbar object.
		if(rootItem.getLoaded()) {
			title =stringTable[9];
			statusLabelText = "";
			iconImage = BImage.make(BOrd.make(new StringBuffer(stringTable[10]).append(TYPE.getModule().getModuleName()).append(stringTable[6]).toString()));
			iconLabel.setImage(iconImage);
			statusLabel.setText(statusLabelText);
			titleLabel.setText(title);
			titleLabel.setFont(BFont.make(stringTable[11]));
			if(BEnumDropDown.flag != 0){
				ISpyderDevice inLibItem=(ISpyderDevice)rootItem;
                        	inLibItem.getCommonViewToolBarObject().updateUIOnDeviceModeChange(titleLabel,statusLabel,iconLabel,iconImage);
			}
			
		} else {
			ISpyderDevice inLibItem1=(ISpyderDevice)rootItem;
			inLibItem1.getCommonViewToolBarObject().updateUIOnDeviceModeChange(titleLabel,statusLabel,iconLabel,iconImage);
		}
		
		// The title grid joins an extra image label with the icon, title and status labels.
		BEdgePane titleGrid = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(new StringBuffer(stringTable[10]).append(TYPE.getModule().getModuleName()).append(stringTable[8]).toString()))), iconLabel, titleLabel, statusLabel);
		
		
		// Vertical split with the header above and the editor below. The divider is fixed at
		// position 3 and cannot be moved.
		BSplitPane splitPanel = new BSplitPane();
		splitPanel.setWidget1(titleGrid);
		splitPanel.setWidget2(edgePane);
		splitPanel.setOrientation(BOrientation.vertical);
		splitPanel.setDividerPosition(3);
		splitPanel.setMoveableDivider(false);
		setContent(splitPanel);
	}

	/**
	 * Writes nothing directly. It starts a progress dialog that runs a new
	 * ApplicationDetailsWorker and returns the same object it was given.
	 */
	protected BObject doSaveValue(BObject obj, Context cx) throws Exception
	{
		String message = null;
		saveProgress = new ApplicationDetailsWorker(this);
		new BSpyderProgressDialog(this,stringTable[48], saveProgress,message,false).startProgress();
		return obj;
	}
	
	/********************************************************************************************
	 * METHOD NAME :   applyChanges
	 * DESCRIPTION : This method saves all the edited properties of the Application
	 * PARAMETERS : None 
	 * @return BObject libItem object
	 *********************************************************************************************/
	private final BObject applyChanges()
	{
		BILibItem logicObject;	
		BComponent deviceObject;
		boolean logicModified; 
		int numberOfAttachments;
		BINIFolder[] folders;
		
		// Saves run in a fixed order: engineering-mode check, device class validation, name,
		// description, category and features, device class, attachments, and a final
		// engineering-mode check. Each early return still reaches the finally block.
		BObject libItemObj = (BObject)libItem;	
		try
		{
			saveProgress.updateProgress(lexicon.getText(stringTable[51]));
			BUtilityClass.LOG.trace(stringTable[57]);
			/*
			 * Engineering mode check will be made to the ROOT ITEM
			 */
			try {
				// Any LocalizableRuntimeException thrown by these checks is caught below and stops
				// the save before anything is changed.
				BUtilityClass.isDownloadOrUploadInProgress((BComponent) libItem);
				//Check Engineering mode. 
				logicObject = BUtilityClass.getRootLibItem((BILibItem)libItemObj);
				// A macro runs its own engineering-mode check. A device in engineering mode checks
				// the child component named by table entry 56, cast to a macro.
				if(logicObject != null && (libItem instanceof BIMacro)){
					((BIMacro)libItem).isInEngineeringMode(BLogicModifiedEnum.xl10_ApplicationDetailsChanged, null);
				} 
				else if(libItem instanceof ISpyderDevice && SpyderRegistry.isDeviceInEnggMode((ISpyderDevice)logicObject)){
					BIMacro appLogic = (BIMacro) ((BComponent)libItem).get(stringTable[56]);
					appLogic.isInEngineeringMode(BLogicModifiedEnum.xl10_ApplicationDetailsChanged, null);
				}
			} catch (LocalizableRuntimeException e) {
				// On rejection the progress dialog closes and the error is shown. The category
				// selection goes back to previousCategory, and Apply is disabled.
				saveProgress.forceClose();
				BDialog.error(this,stringTable[65],e.getMessage());
				logicCategoryDropDown.getList().setSelectedItem(previousCategory);
				applyButton.setEnabled(false);
				return libItemObj ;
			}
			// Progress is reported as 30 once the mode checks pass.
			saveProgress.updateProgress(30);
			/*
			 * Validate device class for XL10 Profile value
			 * for application, saving the same
			 */
			if(workbenchProfile instanceof BWbXL10Profile && libItem instanceof BIApplication)
			{
				// Both fields must parse as hexadecimal and be exactly two characters long. For
				// example, "1F" passes, "G1" fails the parse and "00A" fails the length check.
				saveProgress.updateProgress(lexicon.getText(stringTable[60]));
				String prefix = deviceClassPrefixField.getText();
				String suffix = deviceClassSuffixField.getText();
				try
				{
					Integer.parseInt(prefix, 16);
					Integer.parseInt(suffix, 16);
				} catch(Exception parseEx)
				{
					saveProgress.forceClose();
					BDialog.error(this,stringTable[55]);
					return (BObject)libItem;
				}
				if (prefix.length() != 2 || suffix.length() != 2)
				{
					saveProgress.forceClose();
					BDialog.error(this,stringTable[59]);
					return (BObject)libItem;
				}
			}
			// Becomes true when any step below changes the item. It decides which final step runs.
			logicModified = false;

			// Names are compared after trimming, but the untrimmed field text is stored.
			if ((libItem.getItemName().trim()).compareTo(nameField.getText().trim()) != 0 )
			{
				saveProgress.updateProgress(lexicon.getText(stringTable[62]));
				libItem.setModifiedFlag(2);
				libItem.setItemName(nameField.getText());
				logicModified = true;
				saveProgress.updateProgress(lexicon.getText(stringTable[67]));
			}

			// Unlike the name, the description is stored trimmed.
			if ((libItem.getDescription().trim()).compareTo(descriptionPane.getText().trim()) != 0 ) 
			{
				saveProgress.updateProgress(lexicon.getText(stringTable[64]));
				libItem.setModifiedFlag(2);
				libItem.setDescription(descriptionPane.getText().trim());
				logicModified = true;
				saveProgress.updateProgress(lexicon.getText(stringTable[52]));
			}

			if (libItem instanceof BIApplication )
			{	
				saveProgress.updateProgress(lexicon.getText(stringTable[69]));		
				// The stored feature mask and category ordinal are compared with the current
				// checkboxes and drop-down selection.
				int presentFeatures = ((BIApplication)libItem).getAppFeatures();
				int newFeatures = collectFeatureBits();
				if (((BIApplication)libItem).getLogicCategory() != logicCategoryDropDown.getSelectedOrdinalFromList()
						||	presentFeatures != newFeatures 
						) 
				{
					boolean modifyRootParents;

					// Modified flag 1 is set on this item and then on every ancestor, until the
					// first parent that is null or not a library item.
					libItem.setModifiedFlag(1);
					deviceObject = (BComponent)((BComponent)libItem).getParent();

					// Walk up through the parents that are library items
					modifyRootParents = true;
					while (modifyRootParents) 
					{
						if (   deviceObject != null 
								&& deviceObject instanceof BILibItem) 
						{
							((BILibItem)deviceObject).setModifiedFlag(1);
							deviceObject = (BComponent)deviceObject.getParent();
						} 
						else 
						{
							modifyRootParents = false;
						}
					}

					// The root device gets the new template, device status 4 and compile status
					// flag 3, as its inline comments name them.
					int logicCategory = logicCategoryDropDown.getSelectedOrdinalFromList();
					((BIApplication)libItem).setLogicCategory(logicCategory);
					((BIApplication)libItem).setAppFeatures(newFeatures);
					//set device template to DirtyCompile
					if(rootItem instanceof ISpyderDevice)
					{
						((ISpyderDevice)rootItem).setDeviceTemplate(logicCategory,newFeatures);
						((ISpyderDevice)rootItem).setDeviceStatus(4);//BIDeviceTemplate.FULL_COMPILE_REQ
						((ISpyderDevice)rootItem).setCompileStatusFlag(3);//BIDeviceTemplate.DIRTY_COMPILE
					}
					logicModified = true;
					saveProgress.updateProgress(lexicon.getText(stringTable[50]));
				}
				// Only the XL10 profile keeps a device class on the network interface folders.
				if(workbenchProfile instanceof BWbXL10Profile)
				{
					// NI deviceClass prefix or suffix change
					folders = ((BIApplication) libItem).getNIFolders();
					String deviceClassValue = null;
					// Folders with an empty device class are skipped. When several have a value,
					// the last one in array order wins. Table entry 35 is used when none has a
					// value.
					for (int i = 0; i<folders.length; i++) 
					{ 
						String tmp = folders[i].getDeviceClass();
						if(!("".equals(tmp)))
						{
							deviceClassValue = tmp;
						}
					}
					// default when no folder has a device class
					if(deviceClassValue == null)
						deviceClassValue = stringTable[35];

					// The value is split at its first ':'. For example, "1A:2B" gives the prefix
					// "1A" and the suffix "2B".
					String prefixValue  =  deviceClassValue.substring(0, deviceClassValue.indexOf(':'));
					String suffixValue  =  deviceClassValue.substring(deviceClassValue.indexOf(':')+1);
					// The comparison ignores case and trims the fields. If either part differs,
					// every folder is given the untrimmed "prefix:suffix" text.
					if (!prefixValue.equalsIgnoreCase(deviceClassPrefixField.getText().trim()) ||
							!suffixValue.equalsIgnoreCase(deviceClassSuffixField.getText().trim()))
					{
						libItem.setModifiedFlag(1);
						for (int i = 0; i<folders.length; i++) 
							folders[i].setDeviceClass(new StringBuffer().append(deviceClassPrefixField.getText()).append(':').append(deviceClassSuffixField.getText()).toString());
						logicModified = true;
					}
				}
			}
			// Progress is reported as 60 before attachments are handled.
			saveProgress.updateProgress(60);
			// Attachments
			if (libItem.isLoaded() && BUtilityClass.getRootLibItem(libItem) == libItem && attachmentsChanged) 
			{
				saveProgress.updateProgress(lexicon.getText(stringTable[61]));
				// The old attachments are cleared, and then one ord is made from each list string
				// in list order.
				libItem.setAttachments(null);
				libItem.setModifiedFlag(2);

				numberOfAttachments = attachmentList.getItemCount();
				BOrd [] ords = new BOrd[numberOfAttachments];
				for (int j = 0; j <numberOfAttachments; j++) 
				{
					ords[j] = BOrd.make((String)attachmentList.getItem(j));
					BUtilityClass.LOG.trace(new StringBuffer(stringTable[54]).append((String)attachmentList.getItem(j)).toString());
				}
				libItem.setAttachments(ords);
				// The library location is the absolute ord text of the item's bog file, cut one
				// character before the last occurrence of table entry 70. BAppLibrary at that
				// location then processes the attachments.
				String LibItemOrd = ((BLibBogFile)((BBogSpace)((BComponent)libItem).getComponentSpace()).getBogFile()).getAbsoluteOrd().toString();
				String libItemLocation = LibItemOrd.substring(0,LibItemOrd.lastIndexOf(stringTable[70])-1);
				BUtilityClass.LOG.trace(new StringBuffer(stringTable[53]).append(libItemLocation).toString());
				new BAppLibrary(libItemLocation).handleAttachments(libItem);
				logicModified = true;
				saveProgress.updateProgress(lexicon.getText(stringTable[66]));
				saveProgress.updateProgress(70);
			}
			// The engineering-mode check runs again so that a change that was actually applied is
			// reported to the macro or device.
			if (logicModified)
			{
				//Check Engineering mode.		
				logicObject = BUtilityClass.getRootLibItem((BILibItem)libItemObj);
				if(logicObject != null && (libItem instanceof BIMacro)){
					((BIMacro)libItem).isInEngineeringMode(BLogicModifiedEnum.xl10_ApplicationDetailsChanged, null);
				}
				else if(libItem instanceof ISpyderDevice && SpyderRegistry.isDeviceInEnggMode((ISpyderDevice)logicObject)){
					BIMacro appLogic = (BIMacro) ((BComponent)libItem).get(stringTable[56]);
					appLogic.isInEngineeringMode(BLogicModifiedEnum.xl10_ApplicationDetailsChanged, null);
				}
				
				// The saved category becomes the new point to restore on a later rejection.
				previousCategory = logicCategoryDropDown.getList().getSelectedItem().toString();
				saveProgress.updateProgress(lexicon.getText(stringTable[63]));
				BUtilityClass.LOG.trace(stringTable[58]);
				
				if(BEnumDropDown.flag != 0) 
				{
					saveProgress.updateProgress(lexicon.getText(stringTable[68]));
					BUtilityClass.LOG.trace(stringTable[49]);
				}
			} else {
				saveProgress.updateProgress(lexicon.getText(stringTable[68]));
				BUtilityClass.LOG.trace(stringTable[49]);
				
			}
			// Apply is disabled at progress 90, after a save that was not rejected.
			saveProgress.updateProgress(90);
			applyButton.setEnabled(false);
		} finally {
			// A RefreshThread is started on every exit from the try block, including the early
			// returns after errors.
			new RefreshThread(this).start();
		}
		return libItemObj;
	}	

	/********************************************************************************************
	 * METHOD NAME :   makeStaticReferences
	 * @DESCRIPTION This is a call back method for getting all the UI components in BTextEditor
	 *
	 * PARAMETERS : BWidget that is the widget which owns the references.
	 *
	 *********************************************************************************************/
	public void makeStaticReferences(BWidget widget)
	{
		int j;
		
		// One subscriber is shared by every editable widget subscribed at the end of this method.
		WidgetChangeSubscriber subscriber = new WidgetChangeSubscriber(this, null);
		
		BWidget parentWidget[];
		parentWidget = widget.getChildWidgets();
		// Direct child labels are left aligned. Buttons are excluded by an explicit check.
		for (int i = 0; i < parentWidget.length; i++)
		{
			if (parentWidget[i] instanceof BLabel && !(parentWidget[i] instanceof BButton)) 
			{
				((BLabel)parentWidget[i]).setHalign(BHalign.left);
			}	
		}
		// The name field is capped at 25 characters. It is disabled below, so it only displays the
		// name.
		nameField = (BTextField)widget.get(stringTable[40]);
		((BStringTextField)nameField).setMaximumLength(25);
		versionField = (BTextField)widget.get(stringTable[45]);
		descriptionPane = (BTextEditorPane)widget.get(stringTable[34]);
		// The profile decides which extra fields are shown: the XL10 profile with an application
		// shows them, and any other case hides them.
		workbenchProfile = workbenchShell.getProfile();
		/*
		 * This needs to use Work bench Profile
		 */
		if(workbenchProfile instanceof BWbXL10Profile && libItem instanceof BIApplication)
		{	
			((BTextField)widget.get(stringTable[29])).setEnabled(false);
			((BTextField)widget.get(stringTable[29])).setText(stringTable[38]);
			((BTextField)widget.get(stringTable[23])).setEnabled(false);
			((BTextField)widget.get(stringTable[23])).setText(stringTable[24]);
			((BTextField)widget.get(stringTable[30])).setEnabled(false);
			((BTextField)widget.get(stringTable[30])).setText(stringTable[31]);
			((BTextField)widget.get(stringTable[46])).setEnabled(false);
			((BTextField)widget.get(stringTable[46])).setText(stringTable[37]);
			((BTextField)widget.get(stringTable[25])).setEnabled(false);
			((BTextField)widget.get(stringTable[25])).setText(stringTable[41]);
			((BTextField)widget.get(stringTable[19])).setEnabled(false);
			((BTextField)widget.get(stringTable[19])).setText(stringTable[22]);
			
			// Device class fields are bound only in this branch, so they stay null for other items
			// and profiles.
			deviceClassPrefixField = (BTextField)widget.get(stringTable[20]);
			deviceClassSuffixField = (BTextField)widget.get(stringTable[32]);
			
			// Each device class field accepts at most two characters. The hexadecimal check
			// happens only at save.
			LimitTextController tprefixField		 = new LimitTextController(2);
			LimitTextController tsuffixField		 = new LimitTextController(2);
			
			tprefixField.disableDefaultCheck(true);
			tprefixField.disableCharCheck(true);
			tsuffixField.disableDefaultCheck(true);
			tsuffixField.disableCharCheck(true);
			
			deviceClassPrefixField.setController(tprefixField);
			deviceClassSuffixField.setController(tsuffixField);
			
			// Only the root macro item may edit the device class. Nested applications show it
			// read-only.
			if(BUtilityClass.getRootMacroItem((BIMacro)this.libItem) != this.libItem){
				deviceClassPrefixField.setEnabled(false);
				deviceClassSuffixField.setEnabled(false);
			}
		} else 
		{
			((BTextField)widget.get(stringTable[29])).setVisible(false);
			((BTextField)widget.get(stringTable[23])).setVisible(false);
			((BTextField)widget.get(stringTable[30])).setVisible(false);
			((BTextField)widget.get(stringTable[20])).setVisible(false);
			((BTextField)widget.get(stringTable[32])).setVisible(false);
			((BTextField)widget.get(stringTable[46])).setVisible(false);
			((BTextField)widget.get(stringTable[25])).setVisible(false);
			((BTextField)widget.get(stringTable[19])).setVisible(false);
			((BLabel)widget.get(stringTable[36])).setVisible(false);
		}	
		// Name and version are read-only. The description is limited to 1000 characters.
		nameField.setEnabled(false);
		LimitTextController taemporary	= new LimitTextController(1000);
		taemporary.disableDefaultCheck(false);
		taemporary.disableCharCheck(true);
		descriptionPane.getEditor().setController(taemporary);
		versionField.setEnabled(false);		

		// These widgets are looked up by the names held in table entries.
		logicCategoryDropDown = (BEnumDropDown)widget.get(stringTable[18]) ;
		featuresList = (BCheckList)widget.get(stringTable[17]);
		BLabel specialChractersLabel = (BLabel)widget.get(stringTable[44]);
		featuresLabel = (BLabel)widget.get(stringTable[33]);
		
		if (libItem instanceof BIApplication)
		{
			// A nested application shows its category and features but cannot change them.
			if(BUtilityClass.getRootMacroItem((BIMacro)this.libItem) != this.libItem){
				logicCategoryDropDown.setEnabled(false);
				featuresList.setEnabled(false);
				featuresLabel.setVisible(false);
			}
			// The drop-down is filled from the enum named by table entry 16 using the module
			// lexicon, and then set to the stored category ordinal.
			objAXUtil.fillList(stringTable[16],Lexicon.make(TYPE.getModule().getModuleName()),logicCategoryDropDown,null);
			logicCategoryDropDown.setSelectedOrdinalOfList(((BIApplication)libItem).getLogicCategory());
			if(workbenchProfile instanceof BWbXL10Profile) 
			{
				// NI deviceClass
				BINIFolder[] folders = ((BIApplication) libItem).getNIFolders();
				// Uses the same folder scan and ':' split as applyChanges.
				String deviceClassValue = null;
				for (int i = 0; i<folders.length; i++) 
				{ 
					String  tmp = folders[i].getDeviceClass();
					if(!("".equals(tmp)))
					{
						deviceClassValue = tmp;
					}
				}
				// default when no folder has a device class
				if(deviceClassValue == null)
					deviceClassValue = stringTable[35];
				String prefixValue  =  deviceClassValue.substring(0, deviceClassValue.indexOf(':'));
				String suffixValue  =  deviceClassValue.substring(deviceClassValue.indexOf(':')+1);
				deviceClassPrefixField.setText(prefixValue);
				deviceClassSuffixField.setText(suffixValue);
			}
			// loadFeatureList must run before selectFeatures, because it sets the
			// logicCategoryRange that selectFeatures reads.
			featuresList.setMultipleSelection(true);
			loadFeatureList(((BIApplication)libItem).getLogicCategory());
			selectFeatures(((BIApplication)libItem).getAppFeatures());
		}
		else 
		{
			// Items that are not applications have no features. Their drop-down is emptied and
			// given one or two fixed entries, and the first entry is selected.
			logicCategoryDropDown.setEnabled(false);
			featuresList.setEnabled(false);
			featuresLabel.setVisible(false);
			featuresList.setVisible(false);
			specialChractersLabel.setVisible(false);
			logicCategoryDropDown.removeAllItems();
			if (libItem instanceof BIMacro)
			{	
				logicCategoryDropDown.getList().addItem(stringTable[28]);
				if (BEnumDropDown.flag != 0)
					logicCategoryDropDown.getList().addItem(stringTable[42]);
			}
			else 
			{	
				logicCategoryDropDown.getList().addItem(stringTable[42]);
			}
			logicCategoryDropDown.getList().setSelectedIndex(0);
		}
		// Fields are filled from the item after all controllers are set.
		nameField.setText(libItem.getItemName());
		versionField.setText(libItem.getVersion());
		descriptionPane.setText(libItem.getDescription());
		
		attachmentsLabel = (BLabel)widget.get(stringTable[21]);
		attachmentField = (BTextField)widget.get(stringTable[39]);
		browseAttachmentButton = (BButton)widget.get(stringTable[15]);
		addAttachmentButton = (BButton)widget.get(stringTable[26]);
		attachmentList = (BList)widget.get(stringTable[27]);
		removeAttachmentButton = (BButton)widget.get(stringTable[43]);
		// The free-text attachment field and the Browse button are always hidden.
		attachmentField.setEditable(false);
		attachmentField.setVisible(false);
		browseAttachmentButton.setVisible(false);
		
		// Attachments are shown only for a loaded root item. Otherwise the features label moves up
		// 63 units into the freed space.
		if (!libItem.isLoaded() || BUtilityClass.getRootLibItem(libItem) != libItem) {
			attachmentsLabel.setVisible(false);
			addAttachmentButton.setVisible(false);
			attachmentList.setVisible(false);
			removeAttachmentButton.setVisible(false);
			featuresLabel.setLocation(featuresLabel.getX(), featuresLabel.getY() - 63.0);
		}
		else
		{
			attachmentOrds = libItem.getAttachments();
			// A null attachment array leaves the list empty.
			for (j = 0; attachmentOrds != null && (j < attachmentOrds.length); j++) 
			{
				attachmentList.addItem(attachmentOrds[j].toString());
			}	
		}	

		// Each button gets its own subscriber bound to this view.
		new CancelButtonSubscriber(this).subscribe(cancelButton);

		new RemoveAttachmentSubscriber(this).subscribe(removeAttachmentButton);

		new AddAttachmentSubscriber(this).subscribe(addAttachmentButton);

		new BrowseAttachmentSubscriber(this).subscribe(browseAttachmentButton);
		
				
		// The device class fields exist only for XL10 applications, so they are subscribed only
		// when both were bound.
		if(deviceClassPrefixField != null && deviceClassSuffixField != null){
			subscriber.subscribe(deviceClassPrefixField);
			subscriber.subscribe(deviceClassSuffixField);
		}
		subscriber.subscribe(logicCategoryDropDown.getList());
		subscriber.subscribe(featuresList);
		subscriber.subscribe(descriptionPane.getEditor());
		subscriber.subscribe(nameField);
		subscriber.subscribe(versionField);
		subscriber.subscribe(applyButton);
		// Apply starts disabled until a subscribed widget reports a change.
		applyButton.setEnabled(false);
	}	

	/********************************************************************************************
	 * METHOD NAME :   loadFeatureList
	 * DESCRIPTION : This will reroll the Feature List & set all items as un selected(blank)
	 * @param intlogicCategory integer
	 * @return 
	 *********************************************************************************************/
	private final void loadFeatureList(int intlogicCategory) 
	{
		// Categories 0 and -1 are skipped, which leaves both the list and logicCategoryRange as
		// they were.
		if((intlogicCategory != -1) && (intlogicCategory!= 0) ){
			logicCategoryRange = objAXUtil.getEnumSubRangeFromXml(stringTable[16],intlogicCategory);
			int ordinals[] = logicCategoryRange.getOrdinals();
			int numberOfOrdinals = ordinals.length;
			BUtilityClass.LOG.trace(new StringBuffer(stringTable[47]).append(numberOfOrdinals).toString());
			featuresList.removeAllItems();
			for(int i = 0 ; i < numberOfOrdinals ; i++) 
				featuresList.addItem(lexicon.get(logicCategoryRange.getTag(ordinals[i])));
		}
		return;
	}
	
	/********************************************************************************************
	 * METHOD NAME :   selectFeatures
	 * DESCRIPTION : This will select all the features that are preselected for the application from
	 * 				 seleciton mask 
	 * @PARAM  selectionMask : The mask to be checked for selection
	 * @return   
	 *********************************************************************************************/
	private final void selectFeatures(int selectionMask) 
	{
		// Checks bits 0 to 7, and higher bits are ignored. For example, a mask of 0x05 selects
		// feature items 0 and 2.
		int bitMask = 0x0001;
		for (int i = 0; i < 8 ; i++)
		{
			BUtilityClass.LOG.trace(new StringBuffer(stringTable[14]).append(bitMask).toString());
			int tempValue = bitMask & selectionMask;
			BUtilityClass.LOG.trace(new StringBuffer(stringTable[12]).append(tempValue).toString());
			if (tempValue != 0) 
			{
				BUtilityClass.LOG.trace(new StringBuffer(stringTable[13]).append(i).toString());
				selectFeatureItem(i);
			} 
			bitMask = bitMask << 1;
		}
		return;
		
	}
	
	/********************************************************************************************
	 * METHOD NAME :   collectFeatureBits
	 * DESCRIPTION : This will collect all the selected Features from User Interface
	 * PARAMETERS : None
	 * @return  int 
	 *********************************************************************************************/
	private final int collectFeatureBits() 
	{
		// Builds the mask from bits 0 to 7. For example, if the items for bits 1 and 3 are
		// checked, the result is 0x02 | 0x08 = 0x0A.
		int result = 0;
		int bitMask = 0x0001;			
		for (int i = 0; i < 8; i++) 		
		{
			if (isFeatureSelected(i)) result = result | bitMask;
			bitMask = bitMask << 1;

		}
		return result; 
	}
	
	/********************************************************************************************
	 * METHOD NAME :   selectFeatureItem
	 * DESCRIPTION : This will make the corresponding Application Feature as selected in the
	 * 					corresponding Details' tab
	 * @param bitNumber int 
	 * @return 
	 *********************************************************************************************/
	private final void selectFeatureItem(int bitNumber) 
	{
		// bitNumber is used as the enum ordinal. Its tag's lexicon text is matched against the
		// list items, and every item with equal text is selected.
		String tag = logicCategoryRange.get(bitNumber).getTag();
		String stringKey = lexicon.get(tag);
		BUtilityClass.LOG.trace(new StringBuffer(stringTable[71]).append(stringKey).toString());
		// The current selection is extended and then set back, so any earlier selections are kept.
		ListSelection selectedSet = featuresList.getSelection();
		for (int i = 0; i < featuresList.getItemCount(); i++) {
			if (((String)featuresList.getItem(i)).equals(stringKey)) {
				selectedSet.select(i);
			}
		}
		featuresList.setSelection(selectedSet);
		return;
	}
	
	/********************************************************************************************
	 * METHOD NAME :   isFeatureSelected
	 * DESCRIPTION : This will check whether the corresponding Application Feature has been selected by the 
	 * 			user
	 * @param bitNumber int 
	 * @return  boolean 
	 *********************************************************************************************/
	private final boolean isFeatureSelected(int bitNumber)
	{
		// Returns the checked state of the first item whose text matches, or false when no item
		// matches.
		String tag = logicCategoryRange.get(bitNumber).getTag();
		String stringKey = lexicon.get(tag);
		BUtilityClass.LOG.trace(new StringBuffer(stringTable[1]).append(stringKey).toString());
		for (int i = 0; i < featuresList.getItemCount(); i++) 
		{
			if (((String)featuresList.getItem(i)).equals(stringKey)) 
			{
				BUtilityClass.LOG.trace(new StringBuffer(stringTable[0]).append(featuresList.isSelected(i)).toString());
				return featuresList.isSelected(i);
			}
		}
		return false;
	}
	/**
	 * Empty, so a validation-complete notification does nothing in this view.
	 */
	public void validateComplete() {
	}
	
	/*--------------- GETTERS AND SETTERS -----------------*/
	static ApplicationDetailsWorker getSaveProgress(BApplicationDetails instance)
	{
		// These package-level static accessors give other classes in the package access to private
		// state and methods of an instance.
		return instance.saveProgress;
	}

	static void setSaveProgress(BApplicationDetails instance,ApplicationDetailsWorker saveProgress)
	{
		instance.saveProgress = saveProgress;
	}

	static int getSaveStep(BApplicationDetails instance)
	{
		return instance.saveStep;
	}

	static final void loadFeatureListFor(BApplicationDetails instance,int catogery)
	{
		instance.loadFeatureList(catogery);
	}

	static void setSaveStep(BApplicationDetails instance,int saveStep)
	{
		instance.saveStep = saveStep;
	}

	static final BObject applyChangesFor(BApplicationDetails instance)
	{
		return instance.applyChanges();
	}
	
	/**
	 * Loads the named class. When returnedInstance is false, it returns that class's component
	 * type, which is null for a class that is not an array. A missing class is rethrown as
	 * NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className, boolean returnedInstance)
	{
		try
		{
			Class load = Class.forName(className);
			if ( !returnedInstance )
				load = load.getComponentType();
			return load;
		} 
		catch (ClassNotFoundException ex) 
		{
			String message = ex.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}	
	
	private final void initFields()
	{
		// Also called from the constructor. The lexicon created here is used by applyChanges and
		// the feature list methods.
		layoutName = new  StringBuffer(stringTable[10]).append(TYPE.getModule().getModuleName()).append(stringTable[3]).toString();
		parentView = null;
		previousCategory = null;
		attachmentsChanged = false;
		rootItem = null;
		lexicon = Lexicon.make(TYPE.getModule().getModuleName());
	}
	
	/**
	 * Only initializes fields. Widgets are built later in doLoadValue.
	 */
	public BApplicationDetails()
	{
		initFields();
	}
	
	// Decodes an entry of the string table by XOR-ing each character with a rotating key
	private static String xorDecodeString(char[] text)
	{
		// Each character is XORed with xorChar of its offset, and the result is interned. For a
		// one-character array the first end check is skipped, and offset 0 is then processed
		// before returning.
		int textLength = text.length;
		int offset = 0;
		boolean checkEnd = textLength > 1;
		while ( true )
		{
			if ( checkEnd )
			{
				if ( textLength <= offset )
				return new String(text).intern();
			}
			text[offset] = (char)(text[offset] ^ xorChar(offset));
			offset++;
			checkEnd = true;
		}
	}
	/**
	 * The key cycles every five offsets through 44, 64, 36, 53 and 73. For example, offset 7 gives
	 * 7 % 5 = 2 and the key 36.
	 */
	private static int xorChar(int value)
	{
		switch (value % 5)
		{
			case 0: return 44;
			case 1: return 64;
			case 2: return 36;
			case 3: return 53;
			default: return 73;
		}
	}
	// Single-character entries get their first character pre-masked
	private static char[] xorDecodeChars(String text)
	{
		// Arrays of two or more characters are returned unchanged. A one-character array has its
		// only character XORed with 0x49 before xorDecodeString applies its own key.
		char[] chars;
		chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if ( length >= 2 )
			return chars;
		}
		while ( length == 0 );
		chars[0] ^= 0x49;
		return chars;
	}
}
