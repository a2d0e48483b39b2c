/*
 * A modal Workbench dialog that lets the user pick an item from an application library and reports
 * the choice back through getters. The constructor and initFields set up the library helper and
 * the parallel lists. invokeUI then builds the widgets from a layout resource, and
 * makeStaticReferences binds the named widgets and subscribes their handlers. windowOpened picks
 * the parent folder and runs a cascade: initDialog fills the library list,
 * initDialogAsPerSelectedLib fills the item list, and initDialogAsPerSelectedApp fills the detail
 * fields. The shared static BAppLibrary.branchFlag changes several of these steps and is inverted
 * by makeStaticReferences when BUtilityClass.branchSwitch is non-zero.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumApplicationType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.ArrayList;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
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
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/**
 * Dialog for picking an item from an application library.
 *
 */
public class BLoadLibItemDialog extends BDialog implements IStaticReferenceCallback {
    /**
     * Helper that fills the category drop-down.
     */
    public static BAXUtil objAXUtil;
    /**
     * Layout file resource path.
     */
    String layoutResourcePath;
    /**
     * Panes used in the dialog.
     */
    BWidget[] panes;
    /**
     * Names of the available libraries in the parent path.
     */
    BListDropDown libraryDropDown;
    /**
     * List of applications inside an application library.
     */
    BListDropDown appDropDown;
    /**
     * List of library ords.
     */
    BList libraryOrds;
    /**
     * Subscribed to EnableDisableCommand in makeStaticReferences; like the other widgets, it is
     * null until that lookup runs.
     */
    BButton browseButton;
    BCheckBox optionCheckBox;
    /**
     * Path of parent folder.
     */
    BTextField parentPathField;
    /**
     * Border pane for categories.
     */
    BBorderPaneEx categoryPane;
    /**
     * AX labels.
     */
    BLabel libraryLabel;
    BLabel appLabel;
    BLabel pathLabel;
    BLabel descriptionLabel;
    BLabel typeLabel;
    BLabel itemTypeLabel;
    /**
     * Filled by initDialogAsPerSelectedApp with the selected item's name and read back by
     * getItemName, so any edit the user makes is what the caller receives.
     */
    BTextField itemNameField;
    BTextField extraField;
    /**
     * Lists every version of the selected item and preselects the numerically largest one;
     * getItemVersion returns the selected entry as a String.
     */
    BListDropDown versionDropDown;
    BTextEditorPane descriptionPane;
    BEnumDropDown categoryDropDown;
    /**
     * Holds attachment ords as plain strings, and getAttachments rebuilds BOrd objects from them.
     */
    BList attachmentList;
    /**
     * Bog files matching the entries of the application drop-down.
     */
    BList bogList;
    BButton addAttachmentButton;
    BButton okButton;
    BButton cancelButton;
    BButton removeAttachmentButton;
    /**
     * Application catagory.
     */
    int appCategory;
    /**
     * Holds ords of attached files.
     */
    BOrd[] attachmentOrds;
    BButton previewButton;
    /**
     * Item selected by user from the choice.
     */
    BILibItem selectedItem;
    /**
     * Decides which bog kinds are offered, and is cast to BComponent when a unique name is
     * generated, so any target that is not an application must be a BComponent.
     */
    Object targetComponent;
    /**
     * This dialog.
     */
    BDialog dialog;
    /**
     * Represents the status of settings performed by user i.e. true if ok is pressed else false.
     */
    boolean accepted;
    String pendingText;
    String pendingPath;
    /**
     * Used for the configuration lookup in windowOpened, for enabling the preview button and for
     * reading the Workbench profile in filterAppications.
     */
    BWbShell shell;
    /**
     * Application type bits by which the library items are filtered.
     */
    BBitSet appTypeBits;
    String selectedLibraryPath;
    /**
     * Specifies list of available applications in CurrentLibraryPath.
     */
    ArrayList filteredAppList;
    /**
     * UUID of selected application.
     */
    String selectedAppUUID;
    /**
     * Initially selected library path.
     */
    String initialPath;
    /**
     * The parent directory.
     */
    public String sParentPath;

    /**
     * Created in initFields and repointed with setLibPathOrd and setLibParentPathOrd as the user
     * changes folders and libraries, so every getBogs and getItem call reads the library chosen
     * last.
     */
    BAppLibrary appLibrary;
    /**
     * Create dialog.
     */
    public void invokeUI() {
        // Builds the dialog from the layout resource; panes[0] is taken as the root, and its width
        // and height size the window.
        setTitle(strings[23]);
        setModal(true);
        // The resource path is strings[25], then the module name, then strings[24]; initFields
        // builds the same value.
        layoutResourcePath = new StringBuffer(strings[25]).append(TYPE.getModule().getModuleName()).append(strings[24]).toString();
        BLayoutUtil layoutUtil = new BLayoutUtil(layoutResourcePath);
        panes = layoutUtil.initPanes();
        layoutUtil.doParentAssignment(this);
        setContent(panes[0]); // Add the panes to the dialog
        setSize(panes[0].getWidth(), panes[0].getHeight());
        // Opens the window at screen offset 180,50 with the root pane's size; the setSize call
        // just above uses the same numbers.
        open(180, 50, panes[0].getWidth(), panes[0].getHeight());
    }

    public void windowOpened(BWindowEvent event) {
        super.windowOpened(event);
        // The configured shared path is read only while the side bar has no remembered parent
        // path; after that, the side bar's value is reused.
        if (BXL10NextGenLibSideBar.sSelectedParentPath == null) {
            try {
                String sSharedLibraryPath = BUtilityClass.getConfigValue(strings[49], shell);
                BUtilityClass.LOG.trace(new StringBuffer(strings[48]).append(sSharedLibraryPath).toString());
                if (sSharedLibraryPath != null) {
                    // A found path is stored in three places: the library helper, the side bar's
                    // static field and this dialog's sParentPath.
                    appLibrary.setLibParentPathOrd(sSharedLibraryPath);
                    BXL10NextGenLibSideBar.sSelectedParentPath = sSharedLibraryPath;
                    sParentPath = sSharedLibraryPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With branching on, sParentPath is copied from the side bar's static even when the
            // config lookup returned null or failed, so it can become null here.
            if (BAppLibrary.branchFlag) {
                sParentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
            }
        } else {
            sParentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
        }
        // Runs the fill cascade only after the window is open, so all widget fields bound in
        // makeStaticReferences must already be set.
        initDialog();
    }

    /**
     * Makes static references.
     */
    public void makeStaticReferences(BWidget target) {
        // The flag is captured before the toggle at the end of this method, so every branching
        // check in this call sees the old value.
        boolean branching = BAppLibrary.branchFlag;
        BWidget[] childs = target.getChildWidgets();
        for (int i = 0; i < childs.length; i++) {
            // Buttons are excluded from left alignment explicitly, even though they pass the
            // BLabel test.
            if (childs[i] instanceof BLabel && !(childs[i] instanceof BButton)) {
                ((BLabel) childs[i]).setHalign(BHalign.left);
            }
        }
        // Initialize AX references.
        itemNameField = (BTextField) target.get(strings[5]);
        versionDropDown = (BListDropDown) target.get(strings[3]);
        descriptionPane = (BTextEditorPane) target.get(strings[1]);
        // The description, extra field and category widgets are display-only, and both attachment
        // buttons start hidden.
        descriptionPane.getEditor().setEditable(false);
        extraField = (BTextField) target.get(strings[10]);
        extraField.setEnabled(false);
        categoryDropDown = (BEnumDropDown) target.get(strings[19]);
        categoryDropDown.setEnabled(false);
        attachmentList = (BList) target.get(strings[13]);
        addAttachmentButton = (BButton) target.get(strings[14]);
        addAttachmentButton.setVisible(false);
        removeAttachmentButton = (BButton) target.get(strings[17]);
        removeAttachmentButton.setVisible(false);
        okButton = (BButton) target.get(strings[16]);
        cancelButton = (BButton) target.get(strings[20]);
        previewButton = (BButton) target.get(strings[11]);
        categoryPane = (BBorderPaneEx) target.get(strings[2]);
        libraryDropDown = (BListDropDown) target.get(strings[6]);
        parentPathField = (BTextField) target.get(strings[8]);
        parentPathField.setEditable(false);
        appDropDown = (BListDropDown) target.get(strings[0]);
        browseButton = (BButton) target.get(strings[7]);
        optionCheckBox = (BCheckBox) target.get(strings[22]);
        // Preview is enabled only in a BNiagaraWbFrame shell and only while branching is off.
        if (shell instanceof BNiagaraWbFrame) {
            previewButton.setEnabled(true);
            if (branching) {
                previewButton.setEnabled(false);
            }
        } else {
            previewButton.setEnabled(false);
        }
        libraryLabel = (BLabel) target.get(strings[12]);
        appLabel = (BLabel) target.get(strings[9]);
        pathLabel = (BLabel) target.get(strings[4]);
        descriptionLabel = (BLabel) target.get(strings[21]);
        typeLabel = (BLabel) target.get(strings[15]);
        itemTypeLabel = (BLabel) target.get(strings[18]);
        // Points the helper at the initial library and its parent before any handler can fire.
        appLibrary.setLibPathOrd(initialPath);
        appLibrary.setLibParentPathOrd(sParentPath);
        // Each handler is given this dialog, so handlers can call back into the init methods and
        // read the fields.
        new OkSubscriber(this).subscribe(okButton);
        new CancelSubscriber(this).subscribe(cancelButton);
        new DeviceSubscriber(this).subscribe(addAttachmentButton);
        new PreviewSubscriber(this).subscribe(previewButton);
        new LibraryListSubscriber(this).subscribe(libraryDropDown.getList());
        new AppListSubscriber(this).subscribe(appDropDown.getList());
        new EnableDisableCommand(this).subscribe(browseButton);
        new AttachmentListSubscriber(this).subscribe(attachmentList);
        // Inverting the shared flag affects every later reader, including the init methods that
        // run after the window opens.
        if (BUtilityClass.branchSwitch != 0) {
            BAppLibrary.branchFlag = !branching;
        }
    }

    /**
     * Empties only the detail widgets; the library and item drop-downs are cleared by the callers.
     */
    private final void clearFields() {
        itemNameField.setText("");
        descriptionPane.setText("");
        versionDropDown.getList().removeAllItems();
        attachmentList.removeAllItems();
    }

    /**
     * Lists the libraries under sParentPath into libraryDropDown, keeping their ords in
     * libraryOrds at the same index, then cascades to initDialogAsPerSelectedLib. Returns false
     * when no library is found or an exception is thrown.
     */
    public boolean initDialog() {
        boolean branching = BAppLibrary.branchFlag;
        int selectedItemIndex = 0;
        try {
            BOrd[] availableLibrary = appLibrary.getLibraries(sParentPath);
            if ((availableLibrary != null) && (availableLibrary.length > 0)) {
                // Enable the okButton.
                okButton.setEnabled(true);
                libraryDropDown.getList().removeAllItems();
                libraryOrds.removeAllItems();
                if (availableLibrary.length == 0) {
                    selectedItemIndex = -1;
                }
                for (int i = 0; i < availableLibrary.length; i++) {
                    // The selection defaults to index 0, and the last ord equal to initialPath
                    // (ignoring case) wins. For example, with three libraries where the second
                    // matches, index 1 is selected.
                    if (availableLibrary[i].toString().equalsIgnoreCase(initialPath)) {
                        selectedItemIndex = i;
                    }
                    libraryDropDown.getList().addItem(((BIFile) availableLibrary[i].get()).getFileName());
                    libraryOrds.addItem(availableLibrary[i]);
                }
                libraryDropDown.getList().setSelectedIndex(selectedItemIndex);
                parentPathField.setText(sParentPath);
                appLibrary.setLibParentPathOrd(sParentPath);
                // With branching on, the method does not return early here but goes on to
                // re-enable the widgets and read the selection.
                if (libraryDropDown.getList().getItemCount() <= 0) {
                    BDialog.message(getOwner(), strings[41]);
                    clearFields();
                    appDropDown.getList().removeAllItems();
                    appDropDown.setEnabled(false);
                    libraryDropDown.setEnabled(false);
                    okButton.setEnabled(false);
                    if (!branching) {
                        return true;
                    }
                }
                appDropDown.setEnabled(true);
                libraryDropDown.setEnabled(true);
                okButton.setEnabled(true);
                // The selected index is reused on libraryOrds, which relies on both lists having
                // been filled in the same loop.
                appLibrary.setLibPathOrd(((BOrd) libraryOrds.getItem(libraryDropDown.getList().getSelectedIndex())).toString());
                initDialogAsPerSelectedLib();
            } else {
                // Reached when getLibraries returns null or an empty array: the user is told, and
                // OK stays disabled.
                BDialog.message(getOwner(), strings[41]);
                okButton.setEnabled(false);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getSelectedLibraryPath() {
        return selectedLibraryPath;
    }

    public String getSelectedAppUUID() {
        return selectedAppUUID;
    }

    public ArrayList getFilteredAppList() {
        return filteredAppList;
    }

    /**
     * Rebuilds appDropDown and bogList for the current library, then selects index 0 and cascades
     * to initDialogAsPerSelectedApp. Exceptions from anywhere in the cascade are caught here, and
     * the method returns false.
     */
    public boolean initDialogAsPerSelectedLib() {
        boolean branching = BAppLibrary.branchFlag;
        try {
            BIFile[] logicAppBogs = null;
            ArrayList selectedLibItems = new ArrayList();
            // Application targets accept bog kinds 0, 2 and 3, which are merged through an Array
            // and trimmed to BIFile[]; macro targets accept only kind 2, and other targets get
            // none.
            if (targetComponent instanceof BIApplication) {
                BBogFile[] conditionLogicBogs = appLibrary.getBogs(0);
                Array bit = new Array(conditionLogicBogs);
                bit.addAll(appLibrary.getBogs(2));
                bit.addAll(appLibrary.getBogs(3));
                logicAppBogs = (BIFile[]) bit.trim();
                typeLabel.setText(strings[29]);
            } else if (targetComponent instanceof BIMacro) {
                logicAppBogs = appLibrary.getBogs(2);
                typeLabel.setText(strings[28]);
            }
            // When application type bits are set, the filtered library items come first in both
            // lists, with each item's bog looked up by its UUID.
            if (appTypeBits != null) {
                selectedLibItems = filterAppications(shell, appTypeBits, appLibrary.getLibPathOrd(),
                        BEnumApplicationType.Custom);
                filteredAppList = selectedLibItems;
                appDropDown.getList().removeAllItems();
                bogList.removeAllItems();
                BImage bImage = BImage
                        .make(new StringBuffer(strings[31]).append(TYPE.getModule().getModuleName()).append(strings[30]).toString());
                for (int i = 0; i < selectedLibItems.size(); i++) {
                    appDropDown.getList().addItem(bImage, ((BILibItem) selectedLibItems.get(i)).getItemName());
                    bogList.addItem(appLibrary.getItemBog(((BILibItem) selectedLibItems.get(i)).getUUID()));
                }
                typeLabel.setText(strings[27]);
                // With branching on and no matches, index 0 is selected on an empty list rather
                // than -1.
                if (selectedLibItems.size() == 0) {
                    appDropDown.getList().setSelectedIndex(-1);
                    if (branching) {
                        appDropDown.getList().setSelectedIndex(0);
                    }
                } else {
                    appDropDown.getList().setSelectedIndex(0);
                }
            } else {
                appDropDown.getList().removeAllItems();
                bogList.removeAllItems();
            }
            // Bogs are appended after any filtered items, so indices continue from there.
            if ((logicAppBogs != null) && (logicAppBogs.length > 0)) {
                BImage bImage = BImage
                        .make(new StringBuffer(strings[31]).append(TYPE.getModule().getModuleName()).append(strings[30]).toString());
                for (int i = 0; i < logicAppBogs.length; i++) {
                    // The parent folder's custom attribute tells which icon to show.
                    int myFolderType = appLibrary.getCustomAttr(logicAppBogs[i].getFilePath().getParent().getName());
                    if (myFolderType == 0) {
                        appDropDown.getList().addItem(BImage.make(BApplicationLogic.icon), logicAppBogs[i].getNavDisplayName(null));
                    }
                    if (myFolderType == 2) {
                        appDropDown.getList().addItem(BImage.make(BMacro.icon), logicAppBogs[i].getNavDisplayName(null));
                    }
                    if (myFolderType == 3) {
                        appDropDown.getList().addItem(bImage, logicAppBogs[i].getNavDisplayName(null));
                    }
                    // initDialogAsPerSelectedApp reads bogList at appDropDown's selected index, so
                    // the two lists must stay the same length and order.
                    bogList.addItem((BObject) logicAppBogs[i]);
                }
                if (logicAppBogs.length == 0) {
                    appDropDown.getList().setSelectedIndex(-1);
                    if (branching) {
                        appDropDown.getList().setSelectedIndex(0);
                    }
                } else {
                    appDropDown.getList().setSelectedIndex(0);
                }
            }
            // With no items, OK is disabled and, unless branching is on, the cascade stops without
            // touching the detail fields.
            if (appDropDown.getList().getItemCount() <= 0) {
                BDialog.message(getOwner(), strings[26]);
                clearFields();
                appDropDown.setEnabled(false);
                okButton.setEnabled(false);
                if (!branching) {
                    return true;
                }
            }
            appDropDown.setEnabled(true);
            okButton.setEnabled(true);
            initDialogAsPerSelectedApp();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Loads the item behind the selected entry and fills the name, type, description, versions,
     * attachments and category widgets. It expects a valid selection and at least one version, and
     * any exception passes to the caller.
     */
    public boolean initDialogAsPerSelectedApp() {
        boolean branching = BAppLibrary.branchFlag;
        addAttachmentButton.setVisible(false);
        removeAttachmentButton.setVisible(false);
        extraField.setVisible(false);
        // The selected drop-down index is used on bogList, which holds the bog file at the same
        // position.
        selectedItem = (BILibItem) BAppLibrary.getItemFromBog((BBogFile) bogList.getItem(appDropDown.getList().getSelectedIndex()));
        if (selectedItem instanceof BIApplication) {
            itemTypeLabel.setText(strings[38]);
        } else if (selectedItem instanceof BSBusWallModule) {
            itemTypeLabel.setText(strings[36]);
            if (branching) {
                itemTypeLabel.setText(strings[34]);
            }
        } else {
            itemTypeLabel.setText(strings[34]);
        }
        String uniqueName = (String) appDropDown.getList().getSelectedItem();
        // Items other than applications get a name made unique against the target component's
        // slots, and the first generated name is used; applications keep their listed name.
        if (!(selectedItem instanceof BIApplication)) {
            BUniqueNameGenerator obj = new BUniqueNameGenerator(true);
            Array names = obj.generateUniqueName(((BComponent) targetComponent).getSlotsArray(), uniqueName);
            uniqueName = (String) names.get(0);
        }
        itemNameField.setText(uniqueName);
        descriptionPane.setText(selectedItem.getDescription());
        String[] versions = appLibrary.getAllAvailableVersions(selectedItem.getUUID());
        versionDropDown.getList().removeAllItems();
        // Versions are compared as integers. For example, {"1","3","2"} makes maxVal "3", which is
        // then preselected. A non-numeric version throws NumberFormatException.
        String maxVal = versions[0];
        for (int i = 0; i < versions.length; i++) {
            maxVal = Integer.parseInt(maxVal) < Integer.parseInt(versions[i]) ? versions[i] : maxVal;
            versionDropDown.getList().addItem(versions[i]);
        }
        versionDropDown.getList().setSelectedItem(maxVal);
        attachmentList.removeAllItems();
        attachmentOrds = appLibrary.getItemAttachments(selectedItem.getUUID());
        // A null result from getItemAttachments leaves the list empty.
        for (int i = 0; attachmentOrds != null && i < attachmentOrds.length; i++) {
            attachmentList.addItem(attachmentOrds[i].toString());
        }
        if (selectedItem instanceof BIApplication) {
            // Applications use a category list filled from the module lexicon, positioned by the
            // item's logic category; appCategory keeps that value for getAppCategory.
            objAXUtil.fillList(strings[32], Lexicon.make(TYPE.getModule().getModuleName()), categoryDropDown, null);
            appCategory = ((BIApplication) selectedItem).getLogicCategory();
            categoryDropDown.setSelectedOrdinalOfList(((BIApplication) selectedItem).getLogicCategory());
        } else if (selectedItem instanceof BSBusWallModule) {
            categoryDropDown.getList().removeAllItems();
            categoryDropDown.getList().addItem(strings[27]);
            categoryDropDown.getList().setSelectedIndex(0);
            if (branching) {
                categoryDropDown.getList().removeAllItems();
                categoryDropDown.getList().addItem(strings[28]);
                categoryDropDown.getList().setSelectedIndex(0);
            }
        } else {
            categoryDropDown.getList().removeAllItems();
            categoryDropDown.getList().addItem(strings[28]);
            categoryDropDown.getList().setSelectedIndex(0);
        }
        // The border label of the category pane follows getItemCategory, with one string index for
        // each of the four results.
        int itemCat = getItemCategory(selectedItem);
        if (itemCat == 0) {
            categoryPane.setLabel(new BLabel(strings[37]));
        }
        if (itemCat == 2) {
            categoryPane.setLabel(new BLabel(strings[33]));
        }
        if (itemCat == 1) {
            categoryPane.setLabel(new BLabel(strings[39]));
        }
        if (itemCat == 3) {
            categoryPane.setLabel(new BLabel(strings[35]));
        }
        return true;
    }

    /**
     * Returns 0 for applications, 2 for macros, 3 for bus wall modules and 1 otherwise.
     */
    public int getItemCategory(BILibItem item) {
        if (item instanceof BIApplication) {
            return 0;
        }
        if (item instanceof BIMacro) {
            return 2;
        }
        if (item instanceof BSBusWallModule) {
            return 3;
        }
        return 1;
    }

    /**
     * Returns lexicon used in this dialog.
     */
    public Lexicon getLexicon() {
        return Lexicon.make(TYPE.getModule().getModuleName());
    }

    public String getItemName() {
        return itemNameField.getText();
    }

    public String getItemVersion() {
        return (String) versionDropDown.getList().getSelectedItem();
    }

    public void windowClosing(BWindowEvent e) {
        accepted = false;
        close();
    }

    public boolean getStatus() {
        return accepted;
    }

    public BOrd[] getAttachments() {
        // An empty list gives null rather than a zero-length array.
        if (attachmentList.getItemCount() == 0) {
            return null;
        }
        BOrd[] attachments = new BOrd[attachmentList.getItemCount()];
        for (int i = 0; i < attachmentList.getItemCount(); i++) {
            attachments[i] = BOrd.make((String) attachmentList.getItem(i));
        }
        return attachments;
    }

    public int getAppCategory() {
        return appCategory;
    }

    public String getDescription() {
        return descriptionPane.getText();
    }

    public String getLibPath() {
        return null;
    }

    public BAppLibrary getAppLibObj() {
        return appLibrary;
    }

    /**
     * Filter out applications of a library for specific application.
     */
    public ArrayList filterAppications(BWbShell shell, BBitSet infoBit, String selectedLibraryPath,
                                       BEnumApplicationType selectedAppType) {
        // Works on its own BAppLibrary for the given path, not on the dialog's field. Ordinal 1
        // reads module items from the custom library and ordinal 0 reads module items from the
        // standard library; any other ordinal yields an empty list. Exceptions are printed, and
        // whatever was collected so far is returned.
        boolean branching = BAppLibrary.branchFlag;
        BWbProfile prof = null;
        BILibItem[] stdLibItems = null;
        ArrayList selectedItems = new ArrayList();
        BAppLibrary appLibrary = new BAppLibrary(selectedLibraryPath);
        try {
            // The custom library items of kind 3 are cast to BSBusWallModule without a type check.
            if (1 == selectedAppType.getOrdinal()) {
                stdLibItems = appLibrary.getLibItemFromCustomLibrary(3);
                if (stdLibItems != null) {
                    for (int i = 0; i < stdLibItems.length; i++) {
                        BSBusWallModule stdItem = (BSBusWallModule) stdLibItems[i];
                        // Reads the module's own application bits from a component path of four
                        // named children.
                        BBitSet tempInfoBit = (BBitSet) ((BComponent) ((BComponent) ((BComponent) stdItem.get(strings[43])).get(strings[44])).get(strings[47])).get(strings[45]);
                        // An item matches when any of bits 0, 1 or 2 is set in both sets. For
                        // example, a filter {1} and item bits {0,1} overlap on bit 1, so the item
                        // is added.
                        if ((BUtilityClass.getBit(infoBit, 0) && BUtilityClass.getBit(tempInfoBit, 0)) || (BUtilityClass.getBit(infoBit, 1) && BUtilityClass.getBit(tempInfoBit, 1)) || (BUtilityClass.getBit(infoBit, 2) && BUtilityClass.getBit(tempInfoBit, 2))) {
                            selectedItems.add(stdLibItems[i]);
                            if (!branching) {
                                continue;
                            }
                        }
                        // Items with none of bits 0 to 2 set are added for any filter, for example
                        // item bits {} under filter {2}. An item that matched above has at least
                        // one bit set, so it is never added twice.
                        if (!BUtilityClass.getBit(tempInfoBit, 0) && !BUtilityClass.getBit(tempInfoBit, 1) && !BUtilityClass.getBit(tempInfoBit, 2)) {
                            selectedItems.add(stdLibItems[i]);
                        }
                    }
                    return (selectedItems);
                }
            } else {
                if (selectedAppType.getOrdinal() == 0) {
                    try {
                        prof = shell.getProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only under a web profile, files in the folder at strings[42] whose names
                    // contain strings[46] are deleted before the standard library is read.
                    if (prof instanceof BIWebProfile) {
                        BDirectory localLib = (BDirectory) (BOrd.make(strings[42])).get();
                        BIFile[] localLibFiles = localLib.listFiles(); // files of the local library folder
                        try {
                            for (int index = 0; index < localLibFiles.length; index++) {
                                if (localLibFiles[index].getFileName().indexOf(strings[46]) != -1) {
                                    localLibFiles[index].delete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    stdLibItems = BAppLibrary.getLibItemFromStdLibrary(selectedLibraryPath);
                    if (stdLibItems != null) {
                        for (int i = 0; i < stdLibItems.length; i++) {
                            // Only BSBusWallModule entries of the standard library are checked;
                            // all other item types are skipped.
                            if (stdLibItems[i] instanceof BSBusWallModule) {
                                BSBusWallModule stdItem = (BSBusWallModule) stdLibItems[i];
                                BBitSet tempInfoBit = (BBitSet) ((BComponent) ((BComponent) ((BComponent) stdItem.get(strings[43])).get(strings[44])).get(strings[47])).get(strings[45]);
                                if ((BUtilityClass.getBit(infoBit, 0) && BUtilityClass.getBit(tempInfoBit, 0)) || (BUtilityClass.getBit(infoBit, 1) && BUtilityClass.getBit(tempInfoBit, 1)) || (BUtilityClass.getBit(infoBit, 2) && BUtilityClass.getBit(tempInfoBit, 2))) {
                                    selectedItems.add(stdLibItems[i]);
                                    if (!branching) {
                                        continue;
                                    }
                                }
                                if (!BUtilityClass.getBit(tempInfoBit, 0) && !BUtilityClass.getBit(tempInfoBit, 1) && !BUtilityClass.getBit(tempInfoBit, 2)) {
                                    selectedItems.add(stdLibItems[i]);
                                }
                            }
                        }
                    } else {
                        return selectedItems;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedItems;
    }

    /**
     * With load true it returns the named class; with load false it returns that class's array
     * element type, which is null for a class that is not an array.
     */
    static Class loadClass(String className, boolean load) {
        try {
            Class class0;
            class0 = Class.forName(className);

            return load ? class0 : class0.getComponentType();
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public Type getType() {
        return TYPE;
    }

    private final void initFields() {
        layoutResourcePath = new StringBuffer(strings[25]).append(TYPE.getModule().getModuleName()).append(strings[24]).toString();
        libraryOrds = new BList();
        bogList = new BList();
        accepted = false;
        pendingText = "";
        appLibrary = new BAppLibrary(strings[40]);
    }

    public BLoadLibItemDialog(Object target, BWbShell shell, String initialLibPath) {
        // The BDialog constructor receives the shell as owner and an empty title; invokeUI sets
        // the real title later.
        super(shell, "", true); // calls constructor of BDialog
        // initFields must run first, because it creates appLibrary and the two parallel BLists
        // that later steps fill.
        initFields();
        targetComponent = target;
        dialog = this;
        pendingPath = null;
        this.shell = shell;
        initialPath = initialLibPath;
        // The parent folder is derived from the initial library ord; windowOpened may later
        // replace it.
        sParentPath = BOrd.make(initialLibPath).getParent().toString();
        setResizable(false);
    }

    /**
     * Every entry is built when the class loads, by passing a string through xorChars and then
     * decodeString. The indices serve as widget names, resource path parts, labels, config keys
     * and messages across the class.
     */
    private static final String[] strings = { decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")) };

    public static final Type TYPE;
    static Class typeClass;

    static {
        Class class0 = typeClass;
        if (class0 == null) {
            // typeClass caches the class, and it is passed to Sys.loadType to produce TYPE.
            class0 = loadClass(decodeString(xorChars("")), false);
            typeClass = class0;
        }
        TYPE = Sys.loadType(class0);
        // The shared helper's resource path follows the same pattern as the layout path, but ends
        // with strings[50].
        objAXUtil = new BAXUtil(new StringBuffer(strings[25]).append(TYPE.getModule().getModuleName()).append(strings[50]).toString());
    }

    /**
     * First step of string decoding: a single character gets XORed with 0x3c,
     * an empty input keeps looping.
     */
    private static char[] xorChars(String s) {
        char[] ac = s.toCharArray();
        int length;
        do {
            length = ac.length;
            // Arrays of two or more characters are returned unchanged, so only a single character
            // is changed in this step.
            if (length >= 2) {
                return ac;
            }
        } while (length == 0);
        ac[0] ^= 0x3c;
        return ac;
    }

    /**
     * Second step of string decoding: XORs each character with a key cycling over five values.
     */
    private static String decodeString(char[] ac) {
        // The key depends on the position modulo 5: 120, 47, 100, 37, then 60. For example, the
        // character at index 6 uses key 47, because 6 % 5 is 1.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 60;
                    break;
            }
            ac[i] ^= key;
            i++;
        } while (i < ac.length);

        // Interning makes equal decoded strings share one instance.
        return (new String(ac)).intern();
    }

}
