/*
 * Builds and drives a modal Workbench dialog that collects what is needed to save an item into an
 * application library. It gathers the target library, parent path, name, version, description,
 * category, features and attachments, and whether to save as a new version or overwrite. invokeUI
 * loads the panes from a layout file, and doParentAssignment calls back into makeStaticReferences,
 * which binds the widgets and subscribes the listeners. windowOpened then resolves the parent path
 * and calls initDialog, which fills the library drop-down and calls initDialogAsPerSelectedLib to
 * set each control for the item. One BAppLibrary instance holds the current library and parent
 * path, and each step resets it, while the static sSelectedParentPath on BXL10NextGenLibSideBar
 * carries the chosen parent path from one dialog to the next. Callers read the result through
 * getStatus, getSavingType, getItemName, getDescription, getFeatures and getAttachments.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.LimitTextController;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BEnumDropDown;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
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
 * Dialog for saving an item into an application library.
 */
public class BSaveLibItemDialog extends BDialog implements IStaticReferenceCallback, IAdvancedHandler {

    /////////////////////////////////////////////////////////////////
    // Fields
    /////////////////////////////////////////////////////////////////
    /**
     * TYPE
     */
    public static final Type TYPE;

    /**
     * FIELD AxUtil
     */
    public static BAXUtil objAXUtil;
    /**
     * Set in initFields and again in invokeUI to the same value: encodedStrings[0], the module
     * name and encodedStrings[2]. invokeUI passes it to BLayoutUtil.
     */
    String libraryPath; //ord of the layout file of the dialog
    /**
     * panes[0] becomes the dialog content, and its width and height size and place the window.
     */
    BWidget[] panes; //top level pane container (for static references)
    ToggleCommandGroup saveTypeGroup; //keeps the two radio buttons exclusive
    BRadioButton newVersionRadio, overwriteRadio; //radio buttons that decide the save type
    BListDropDown libraryDropDown; //drop down list of libraries
    /**
     * Parallel to libraryDropDown's list: index i in one matches index i in the other, because
     * initDialog fills both in the same loop. The selected drop-down index is used directly as an
     * index into this list.
     */
    BList libraryOrds; //ords of the libraries in the drop down
    BButton browseButton;
    BButton openButton;
    BTextField parentPathField; //text field for the parent path
    BBorderPaneEx labelPane;
    BTextField itemNameField; //user entered item name
    BTextField itemVersionField; //item version
    BTextField lockedField;
    BTextEditorPane descriptionPane; //description of the item
    BEnumDropDown categoryDropDown; //app category
    BCheckList featureList; //app features
    BList attachmentList; //attachments of the item
    BButton removeButton, addButton, editButton, saveButton, selectAllButton, moveUpButton;
    /**
     * Comes from appLibrary.validateUUID in initDialogAsPerSelectedLib. It is forced to 0 for item
     * type 0 unless the iteration flag is set, and decides which save radio is offered.
     */
    int validationResult; //result of the UUID validation, 0 for a new item
    /**
     * Read from the BIApplication item, not from the drop-down, so getAppCategory returns the
     * item's own category even after the user changes the selection.
     */
    int appCategory, appFeatures; //only set for applications
    /**
     * Stays null unless the item or the library supplies attachments. Its entries are copied into
     * attachmentList as strings, and getAttachments rebuilds ords from those strings.
     */
    BOrd[] attachmentOrds; //the list of Ords that goes with the attachmentList
    BButton launchButton; //The launch button field

    // features of the selected category
    private BEnumRange featureRange;

    /**
     * item is cast to BILibItem in several methods, so it must implement that type. contextObject
     * is only tested for BSBusWallModule, which raises the name limit to 30 characters.
     */
    Object item, contextObject;
    BDialog selfDialog; //reference to the dialog

    /**
     * Only the proposed name shown in the field; getItemName reads the text field, so whatever the
     * user types is what callers get.
     */
    String itemName; //name of the item being saved
    /**
     * initFields and windowClosing set this to false, and getStatus returns it.
     */
    boolean accepted; //result of the dialog
    String itemVersion;
    String pendingPath;

    /**
     * Its profile decides between web and local library locations, and its class decides whether
     * the launch button is enabled.
     */
    BWbShell shell;
    /**
     * initialLibPath is the libPath given to the constructor and is used to preselect the matching
     * library. parentLibPath starts as its parent and may be replaced by the sidebar's static
     * path, a config value or the advanced dialog.
     */
    String initialLibPath, parentLibPath, spareString, selectedParentPath;

    /**
     * Created once in initFields. Every method that reads or writes the library goes through it,
     * so the library and parent ords set on it at any moment govern those calls.
     */
    BAppLibrary appLibrary; //reference to master lib methods
    /**
     * Checked in the static initializer so the class lookup runs only while this is still null.
     */
    static Class cachedClass;
    /**
     * Text values built at class initialization by passing char arrays through stringToChars and
     * decodeChars. The code refers to them only by index, so entries must not be reordered. This
     * initializer runs before the static block below, which already reads entries 0 and 70.
     */
    private static final String[] encodedStrings = {
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
            decodeChars(stringToChars("")), decodeChars(stringToChars(""))
    };

    static {
        // Resolves the class that backs TYPE through loadClass with init set to false, so the
        // class name given must denote an array type whose element type is wanted.
        Class c = cachedClass;
        if (c == null) {
            c = loadClass(decodeChars(stringToChars("")), false);
            cachedClass = c;
        }
        TYPE = Sys.loadType(c);
        // A single BAXUtil shared by every dialog instance. Its argument is built around this
        // module's name and is used for category lists and feature ranges.
        objAXUtil = new BAXUtil(encodedStrings[0] + TYPE.getModule().getModuleName() + encodedStrings[70]);
    }

    /////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////

    public BSaveLibItemDialog(BWidget owner, Object item, BWbShell shell, String libPath) {
        // The item also serves as the context object, so the 30-character name limit then applies
        // only when the item itself is a BSBusWallModule.
        this(owner, item, shell, libPath, item);
    }

    public BSaveLibItemDialog(BWidget owner, Object item, BWbShell shell, String libPath, Object modContext) {
        // Modal dialog with an empty title; invokeUI sets the real title.
        super(shell, "", true);
        // Must run first: it creates appLibrary and libraryOrds, which the callbacks and
        // initDialog use later.
        initFields(); //init all fields for the dialog
        contextObject = modContext;
        this.item = item;
        selfDialog = this;
        pendingPath = null;

        this.shell = shell;
        initialLibPath = libPath;
        // The default parent path is the parent ord of the given library path, and it is used when
        // neither the sidebar nor the config supplies one.
        parentLibPath = BOrd.make(libPath).getParent().toString(); //set the default parent path
    }

    /**
     * Class.forName resolves the name. When init is false, the result is the class's component
     * type, which for a non-array class is null. A ClassNotFoundException is rethrown as
     * NoClassDefFoundError, so a failed lookup in the static block aborts class initialization.
     */
    static Class loadClass(String className, boolean init) {
        try {
            Class c = Class.forName(className);
            if (!init) c = c.getComponentType();
            return c;
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /////////////////////////////////////////////////////////////////
    // Implementation
    /////////////////////////////////////////////////////////////////


    @Override
    public boolean handleAdvanced(BAdvancedDialog dlg) {
        // Takes the parent path chosen in the advanced dialog and rebuilds the library list from
        // it. The path goes into the shared static and the field only when initDialog succeeds, so
        // a failure leaves the previous shared path in place.
        parentLibPath = dlg.getParentLibPath();
        if (!initDialog()) return false;
        BXL10NextGenLibSideBar.sSelectedParentPath = parentLibPath;
        selectedParentPath = parentLibPath;
        return true;
    }

    public void invokeUI() {

        setTitle(encodedStrings[3]);
        setModal(true);

        // Recomputed with the same parts as in initFields before the layout is loaded.
        libraryPath = encodedStrings[0] + TYPE.getModule().getModuleName() + encodedStrings[2];

        //load the BLayoutUtil class that will build the panes from the layout file
        BLayoutUtil layout = new BLayoutUtil(libraryPath);
        // doParentAssignment runs the makeStaticReferences callback, so every widget field is null
        // until this line has finished.
        panes = layout.initPanes();
        layout.doParentAssignment(this); // triggers the static refs callback.

        setContent(panes[0]);
        setSize(panes[0].getWidth(), panes[0].getHeight());
        // Opens at a fixed screen position (180, 50) with the size of the top pane.
        open(180, 50, panes[0].getWidth(), panes[0].getHeight());
    }

    /**
     * The parent path is chosen in this order: a path already stored by an earlier dialog, then
     * the configured value, then the constructor's default. Config errors are only printed, so
     * initDialog still runs.
     */
    public void windowOpened(BWindowEvent we) {
        super.windowOpened(we);

        if (BXL10NextGenLibSideBar.sSelectedParentPath == null) {
            try {
                String configPath = BUtilityClass.getConfigValue(encodedStrings[67], shell);
                BUtilityClass.LOG.trace(encodedStrings[68] + configPath);

                // A null config value leaves parentLibPath at the parent of the initial library
                // path and leaves the shared static null, so initDialog will still set up the
                // default library.
                if (configPath != null) {
                    appLibrary.setLibParentPathOrd(configPath);
                    BXL10NextGenLibSideBar.sSelectedParentPath = configPath;
                    parentLibPath = configPath;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else parentLibPath = BXL10NextGenLibSideBar.sSelectedParentPath;

        // The result is ignored here; on failure the dialog stays open with whatever the lists
        // held before.
        initDialog();
    } //end windowopened

    /////////////////////////////////////////////////////////////////
    // Interface Implementation
    /////////////////////////////////////////////////////////////////

    public void makeStaticReferences(BWidget w) {
        //This will set all Labels to the left alignment
        BWidget[] willies = w.getChildWidgets();
        // Only the direct children of w are aligned left. Buttons are skipped even though they
        // pass the BLabel test, so their text keeps its alignment.
        for (int i = 0; i < willies.length; i++) {
            if (willies[i] instanceof BLabel && !(willies[i] instanceof BButton)) {
                ((BLabel) willies[i]).setHalign(BHalign.left);
            }
        }
        // Widgets are fetched by name from the layout. Each cast assumes the layout declares that
        // widget with exactly this class, otherwise a ClassCastException or NullPointerException
        // stops the callback.
        newVersionRadio = (BRadioButton) w.get(encodedStrings[51]);
        overwriteRadio = (BRadioButton) w.get(encodedStrings[59]);
        newVersionRadio.setCommand(new javax.baja.ui.ToggleCommand(newVersionRadio, encodedStrings[54]), false, false);
        overwriteRadio.setCommand(new ToggleCommand(overwriteRadio, encodedStrings[41]), false, false);
        // The ToggleCommand created for each radio is added to one group, so selecting one radio
        // clears the other.
        saveTypeGroup = new ToggleCommandGroup(); // keeps the two radio buttons exclusive
        saveTypeGroup.add((ToggleCommand) newVersionRadio.getCommand());
        saveTypeGroup.add((ToggleCommand) overwriteRadio.getCommand());
        //next glue in the textFields
        itemNameField = (BTextField) w.get(encodedStrings[50]);
        // Non-macros are limited to 18 characters. A bus wall context then overrides this to 30,
        // even for a macro, and a macro without that context keeps the field's own limit. The cast
        // requires the name field to be a BStringTextField.
        if (!(item instanceof BIMacro)) ((BStringTextField) itemNameField).setMaximumLength(18);
        //bus wall modules allow longer names
        if (contextObject instanceof BSBusWallModule) ((BStringTextField) itemNameField).setMaximumLength(30);

        itemVersionField = (BTextField) w.get(encodedStrings[43]);
        descriptionPane = (BTextEditorPane) w.get(encodedStrings[45]);
        lockedField = (BTextField) w.get(encodedStrings[55]);
        // The locked field is display-only and is hidden again in initDialogAsPerSelectedLib.
        lockedField.setEditable(false);
        categoryDropDown = (BEnumDropDown) w.get(encodedStrings[52]);
        featureList = (BCheckList) w.get(encodedStrings[57]);
        //only applications have a category and features
        if (!(item instanceof BIApplication)) {
            categoryDropDown.setEnabled(false);
            featureList.setEnabled(false);
        }
        attachmentList = (BList) w.get(encodedStrings[40]);
        removeButton = (BButton) w.get(encodedStrings[58]);
        addButton = (BButton) w.get(encodedStrings[60]);
        editButton = (BButton) w.get(encodedStrings[39]);
        // Hidden here and again at the start of each initDialogAsPerSelectedLib call.
        editButton.setVisible(false);
        moveUpButton = (BButton) w.get(encodedStrings[38]);
        moveUpButton.setVisible(false);
        saveButton = (BButton) w.get(encodedStrings[42]);
        selectAllButton = (BButton) w.get(encodedStrings[53]);
        launchButton = (BButton) w.get(encodedStrings[56]);
        labelPane = (BBorderPaneEx) w.get(encodedStrings[47]);
        libraryDropDown = (BListDropDown) w.get(encodedStrings[44]);
        browseButton = (BButton) w.get(encodedStrings[48]);
        parentPathField = (BTextField) w.get(encodedStrings[46]);
        // Read-only: the parent path changes only through initDialog, which writes the resolved
        // path here.
        parentPathField.setEditable(false);
        openButton = (BButton) w.get(encodedStrings[49]);

        //setup defaults.
        if (shell instanceof BNiagaraWbFrame) launchButton.setEnabled(true); //only works from workbench
        else launchButton.setEnabled(false);

        Object o = this.item;

        //limit the length of the description
        LimitTextController ltc = new LimitTextController(1000);
        // Caps the description at 1000 characters. disableCharCheck(true) turns off the
        // controller's character check, and the default check stays on.
        ltc.disableDefaultCheck(false);
        ltc.disableCharCheck(true);
        descriptionPane.getEditor().setController(ltc);


        //Initialize the appLibrary object
        appLibrary.setLibPathOrd(initialLibPath);
        appLibrary.setLibParentPathOrd(parentLibPath);

         // Add response listeners to all Widgets
        new SaveNewVersionListener(this).subscribe(newVersionRadio);
        new CategoryListListener(this).subscribe(categoryDropDown.getList());
        new OverwriteRadioListener(this).subscribe(overwriteRadio);
        new AddAttachmentListener(this).subscribe(addButton);
        new RemoveAttachmentListener(this).subscribe(removeButton);
        new SaveButtonListener(this).subscribe(saveButton);
        new CancelButtonListener2(this).subscribe(selectAllButton);
        new EditButtonListener(this).subscribe(editButton);
        new MoveUpButtonListener(this).subscribe(moveUpButton);
        new LaunchButtonListener(this).subscribe(launchButton);
        new LibraryListListener(this).subscribe(libraryDropDown.getList());
        new OpenButtonListener(this).subscribe(openButton);
        new BrowseButtonListener2(this).subscribe(browseButton);
    }

    public boolean initDialog() {
        try {
            // Web profiles keep the default library under the profile's nav root, and other
            // profiles keep it beside the Baja home directory.
            BWbProfile profile = shell.getProfile();
            boolean isWebProfile =  profile instanceof BIWebProfile;
                // Runs only while no parent path has been chosen yet. It marks that the default
                // library is being created and makes sure it exists before libraries are listed.
                if (BXL10NextGenLibSideBar.sSelectedParentPath == null) {
                BXL10NextGenLibSideBar.bDefaultLibCreated = true;
                // create the default library if it does not exist yet
                String pathString = encodedStrings[31];
                if (isWebProfile)   {
                    ((BIFile) BOrd.make(profile.getNavRootOrd() + encodedStrings[35]).get()).getFileSpace().makeDir(new FilePath(encodedStrings[34]));
                    BOrd navRootOrd = profile.getNavRootOrd();
                    BOrd libOrd = BOrd.make(navRootOrd.toString() + encodedStrings[36]);
                    appLibrary.setLibPathOrd(libOrd.toString());
                    if (!appLibrary.validateLib(null)) {
                        appLibrary.createNewLibrary(encodedStrings[30]);
                    }
                }
                else    {
                    // Uses the parent directory of Baja home with backslashes turned into forward
                    // slashes. For example, a home of C:\Niagara\N4 gives C:/Niagara, to which
                    // pathString is then appended.
                    String parent = Sys.getBajaHome().getParent().replace('\\', '/');
                    BUtilityClass.LOG.trace(encodedStrings[37] + parent);
                    ((BIFile)BOrd.make(encodedStrings[33] + parent).get()).getFileSpace().makeDir(new FilePath("" + parent + pathString));
                    appLibrary.setLibPathOrd(encodedStrings[33] + parent + pathString);
                    if (!appLibrary.validateLib(null))
                        appLibrary.createNewLibrary(encodedStrings[30]);
                }
            }

            // The default-library block above only ensures the library exists; from here the
            // library list is always read from parentLibPath.
            appLibrary.setLibParentPathOrd(parentLibPath);
            BOrd[] libs = appLibrary.getLibraries(parentLibPath);
            //Remove the old entries
            libraryOrds.removeAllItems();
            libraryDropDown.getList().removeAllItems();
            libraryDropDown.getList().setSelectedIndex(-1);
            libraryDropDown.setSelectedIndex(-1);
            //Now add the items to the list
            int defaultIndex = 0;
            // Defaults to the first library, or to -1 when none is found. In the loop the last
            // library whose ord equals initialLibPath, ignoring case, wins. For libraries A, B and
            // C with initialLibPath equal to b, the index is 1; with no match it stays 0.
            if (libs.length == 0) defaultIndex = -1;

            for (int i = 0; i < libs.length; i++) {
                if (libs[i].toString().equalsIgnoreCase(initialLibPath)) defaultIndex = i;
                // The drop-down shows only the file name, while libraryOrds keeps the full ord at
                // the same index.
                libraryDropDown.getList().addItem(((BIFile) libs[i].get()).getFileName());
                libraryOrds.addItem(libs[i]);
            }
            libraryDropDown.getList().setSelectedIndex(defaultIndex);
            parentPathField.setText(parentLibPath);

            // With no library to save into, all save options are disabled and the library ord is
            // cleared. initDialogAsPerSelectedLib still runs after this.
            if (libraryDropDown.getList().getItemCount() <= 0) {
                BDialog.message(getOwner(), getLexicon().getText(encodedStrings[32]));
                saveButton.setEnabled(false);
                overwriteRadio.setEnabled(false); //Disable the saving radio
                newVersionRadio.setEnabled(false);
                overwriteRadio.setSelected(false);
                newVersionRadio.setSelected(false);
                //null out the reference for the library
                appLibrary.setLibPathOrd(null);
            } else {
                //set the library reference ord for the appLibrary
                appLibrary.setLibPathOrd(((BOrd) libraryOrds.getItem(libraryDropDown.getList().getSelectedIndex())).toString());
            }
            initDialogAsPerSelectedLib();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean initDialogAsPerSelectedLib()  {
        /////////////////////////////////////////////////////////////////
        // First Initialize everything
        /////////////////////////////////////////////////////////////////
        boolean miniReview = BAppLibrary.iterationFlag;
        int tmpValRes;
        String name = null, version = null;

        // Every call resets visibility and the radio state, because the dialog is set up again
        // whenever the library or parent path changes.
        editButton.setVisible(false);
        moveUpButton.setVisible(false);
        lockedField.setVisible(false);
        overwriteRadio.setEnabled(true);
        overwriteRadio.setSelected(true);
        int itemCategory = getItemCategory();
        // an unmodified item that is already in the library cannot be saved again
        boolean alreadySaved = appLibrary.isUUIDExist(((BILibItem) item).getUUID()) && ((BILibItem) item).getModifiedFlag() != 1;
        if (alreadySaved) {
            // Without the iteration flag, a BLonSpyder or BIApplication item gets only its own
            // warning and then leaves the block. With the flag, the checks go on. For example, an
            // application then gets the application warning and the general warning, and a bus
            // wall module gets its own warning plus the general one only when the flag is set.
            warnings:
            {
                if (item instanceof BLonSpyder) {
                    BDialog.warning(getOwner(), encodedStrings[18], getLexicon().getText(encodedStrings[27]));
                    if (!miniReview) break warnings;
                }
                if (item instanceof BIApplication) {
                    BDialog.warning(getOwner(), encodedStrings[7], getLexicon().getText(encodedStrings[6]));
                    if (!miniReview) break warnings;
                }

                if (item instanceof BSBusWallModule) {
                    BDialog.warning(getOwner(), encodedStrings[25], getLexicon().getText(encodedStrings[10]));
                    if (miniReview)
                        BDialog.warning(getOwner(), encodedStrings[5], getLexicon().getText(encodedStrings[22]));
                }
                else {
                    BDialog.warning(getOwner(), encodedStrings[5], getLexicon().getText(encodedStrings[22]));
                }
            }

            // Blocks every save option for an already-saved item; the next block restores them
            // only when the iteration flag is set.
            overwriteRadio.setSelected(false);
            newVersionRadio.setSelected(false);
            overwriteRadio.setEnabled(false);
            newVersionRadio.setEnabled(false);
            categoryDropDown.setEnabled(false);
        }
        if (!alreadySaved || miniReview) {
            saveButton.setEnabled(true);
            overwriteRadio.setEnabled(true);
            newVersionRadio.setEnabled(true);
            categoryDropDown.setEnabled(true);
        }

        BILibItem itemToCheck = (BILibItem) item;
        String UUID = itemToCheck.getUUID();
        // Result codes handled here: 0 or item type 0 proposes a new unique name; 1 shows a
        // message and returns false; 2 loads name, version and attachments from the library. Any
        // other value leaves name and version null.
        tmpValRes = appLibrary.validateUUID(UUID);
        if (tmpValRes == 0 || itemToCheck.getItemType() == 0) {
            if (!(item instanceof BIMacro))
                name = appLibrary.getUniqueItemName(itemToCheck.getItemName(), itemCategory, 18); // Let the library add a unique #
            else
                name = appLibrary.getUniqueItemName(itemToCheck.getItemName(), itemCategory);
            version = itemToCheck.getVersion();
            attachmentOrds = itemToCheck.getAttachments();
        } else if (tmpValRes == 1) {
            BDialog.message(getOwner(), encodedStrings[15]);
            // initDialog ignores this false, so the controls keep whatever state was set above.
            return false; //Bail from the dialog
        } else if (tmpValRes == 2) {
            name = appLibrary.getItemName(UUID);
            version = appLibrary.getItemVersion(UUID);
            attachmentOrds = appLibrary.getItemAttachments(UUID);

        }

        // Item type 0 is always treated as new unless the iteration flag is set, which then keeps
        // the library's validation result.
        if (itemToCheck.getItemType() == 0 && !miniReview) tmpValRes = 0; // item type 0 is always saved as a new item
        validationResult = tmpValRes; // transfer that saving type to the field.
        itemName = name;
        itemVersion = version;

        //loaded items stay in their library
        if (((BILibItem) item).isLoaded()) {
            libraryDropDown.setEnabled(false);
            browseButton.setVisible(false);
            openButton.setVisible(false);
        }
        itemVersionField.setEnabled(false);

        //now to set the buckets per category.
        if (item instanceof BIApplication) {
            objAXUtil.fillList(encodedStrings[9], Lexicon.make(getType().getModule().getModuleName()), categoryDropDown, null);
            appCategory = ((BIApplication) item).getLogicCategory();
            appFeatures = ((BIApplication) item).getAppFeatures();
            categoryDropDown.setSelectedOrdinalOfList(((BIApplication) item).getLogicCategory());
            populateFeatureList(categoryDropDown.getSelectedIndex() + 1);
            selectFeatures(((BIApplication) item).getAppFeatures());
        }
        // Other items, and applications under the iteration flag, get fixed entries instead. A
        // macro gets entry 20, plus 19 under the flag; a bus wall module gets 16, plus 19 under
        // the flag; any other item gets 19. The first entry is then selected.
        if (!(item instanceof BIApplication) || miniReview) {
            categoryDropDown.removeAllItems();
            if (item instanceof BIMacro) categoryDropDown.getList().addItem(encodedStrings[20]);
            if (!(item instanceof BIMacro) || miniReview) {
                if (item instanceof BSBusWallModule) {
                    categoryDropDown.getList().addItem(encodedStrings[16]);
                    if (miniReview)
                        categoryDropDown.getList().addItem(encodedStrings[19]);
                } else
                    categoryDropDown.getList().addItem(encodedStrings[19]);
            }
            categoryDropDown.getList().setSelectedIndex(0);
        }
        //Texts all over the dialog
        if (itemCategory == 0 /*App*/) {
            newVersionRadio.setText(encodedStrings[29]);
            overwriteRadio.setText(encodedStrings[11]);
            labelPane.setLabel(new BLabel(encodedStrings[24]));
        } else if (itemCategory == 2/*Macro*/) {
            newVersionRadio.setText(encodedStrings[12]);
            overwriteRadio.setText(encodedStrings[23]);
            labelPane.setLabel(new BLabel(encodedStrings[13]));
        } else if (itemCategory == 1) {
            newVersionRadio.setText(encodedStrings[28]);
            overwriteRadio.setText(encodedStrings[14]);
            labelPane.setLabel(new BLabel(encodedStrings[17]));
        } else if (itemCategory == 3/*Bus*/) {
            newVersionRadio.setText(encodedStrings[21]);
            overwriteRadio.setText(encodedStrings[8]);
            labelPane.setLabel(new BLabel(encodedStrings[26]));

        }
        itemNameField.setText(itemName);
        // Only a new item's name may be edited, and not under the iteration flag.
        if (validationResult == 0/*new item*/) {
            itemNameField.setEnabled(true);
            if (miniReview) {
                itemNameField.setEnabled(false);
            }
        }
        else {
            itemNameField.setEnabled(false); //can't modify the name of an existing item
        }
        //////////////////////////////////////////////////////////////////
        //set the saveType
        if (newVersionRadio.isEnabled() || overwriteRadio.isEnabled()) {
            if (validationResult == 0/*new item*/) {
                overwriteRadio.setEnabled(false);    // so FORCE it to save as new.
                newVersionRadio.setSelected(true);
                itemNameField.setEnabled(true);
                descriptionPane.setText(((BILibItem) item).getDescription());
                itemVersionField.setText("");
            }
            if (validationResult != 0 || miniReview) {
                overwriteRadio.setEnabled(true);
                overwriteRadio.setSelected(true);

                itemNameField.setEnabled(false); //can't modify the name of an existing item
                descriptionPane.setText(((BILibItem) item).getDescription());
                itemVersionField.setText(appLibrary.getNewVersion(((BILibItem) item).getUUID()));
            }
            if (miniReview) {
                descriptionPane.setText(((BILibItem) item).getDescription());
                itemVersionField.setText(version);
                itemNameField.setEnabled(false);
            }
        } else {
            descriptionPane.setText(((BILibItem) item).getDescription());
            itemVersionField.setText(version);
            itemNameField.setEnabled(false); //can't modify the name on save
        }
        // The list is cleared only when there are attachments to show; a null or empty array
        // leaves earlier entries in place.
        int i = 0;
        if (attachmentOrds != null && attachmentOrds.length > 0) {
            attachmentList.removeAllItems();
        }
        while (attachmentOrds != null && i < attachmentOrds.length) {
            attachmentList.addItem(attachmentOrds[i++].toString());
        }
        return true;
    }


    /**
     * Applications are checked first, so an item matching more than one type is classed by the
     * first test it passes. Callers use the result to choose texts and to make names unique.
     */
    public int getItemCategory() {
        if (item instanceof BIApplication) return 0;
        else if (item instanceof BIMacro) return 2;
        else if (item instanceof BSBusWallModule) return 3;
        else return 1;
    }

    /**
     * Points appLibrary at path even when the check fails, so the library ord changes either way.
     * It returns false for an unmodified item whose UUID is already in that library.
     */
    public boolean validateLibrary(String path) {
        appLibrary.setLibPathOrd(path); //set Path
        // an unmodified item that is already in the library cannot be saved into it
        if ((appLibrary.isUUIDExist(((BILibItem) item).getUUID())) && (((BILibItem) item).getModifiedFlag() != 1)) {
            BDialog.message(getOwner(), getLexicon().getText(encodedStrings[4]));
            return false;
        }
        return true;
    }

    public Lexicon getLexicon() {
        return Lexicon.make(getType().getModule().getModuleName());
    }

    /**
     * Reads the text field, so user edits to the proposed name are returned.
     */
    public String getItemName() {
        return itemNameField.getText();
    }

    public String getItemVersion() {
        return itemVersionField.getText();
    }

    /**
     * Closing the window counts as a cancel.
     */
    public void windowClosing(BWindowEvent e) {
        accepted = false;
        close();
    }

    /**
     * The Accessors
     */
    public boolean getStatus() {
        return accepted;
    }

    public BOrd[] getAttachments() {
        // Returns null, not an empty array, when there are no attachments; otherwise each list
        // entry is parsed back into an ord.
        if (attachmentList.getItemCount() == 0) return null;
        BOrd[] ords = new BOrd[attachmentList.getItemCount()];
        for (int i = 0; i < attachmentList.getItemCount(); i++) {
            ords[i] = BOrd.make((String) attachmentList.getItem(i));
        }
        return ords;
    }

    /**
     * Returns 1 when the new version option is selected, 2 when the overwrite
     * option is selected and 3 when neither option is enabled.
     *
     * @return getSavingType
     */
    public int getSavingType() {
        // Only the enabled state is tested. If a radio is enabled but neither is selected, the
        // result is 2.
        if (newVersionRadio.isEnabled() || overwriteRadio.isEnabled()) {
            return newVersionRadio.isSelected() ? 1 : 2;
        }
        else return 3;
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

    /**
     * The same instance this dialog configured, so callers see the library and parent ords last
     * set here.
     */
    public BAppLibrary getAppLibObj() {
        return appLibrary;
    }

    /**
     * This populates the list of CheckBox prompts for selected features (only)
     * when the ownerCategory is an Application
     */
    private final void populateFeatureList(int tableType) {
        // tableType is the category number used for the table in encodedStrings[9]. The feature
        // range is kept for selectFeature and isFeatureSelected, and the list shows each tag's
        // lexicon text in ordinal order.
        if (tableType == -1) return;
        featureRange = objAXUtil.getEnumSubRangeFromXml(encodedStrings[9], tableType);
        int[] featureOrds = featureRange.getOrdinals();
        int featuresCount = featureOrds.length;
        BUtilityClass.LOG.trace(encodedStrings[69] + featuresCount);
        int i = 0;

        featureList.removeAllItems();
        for (; i < featuresCount; ++i) {
            featureList.addItem(getLexicon().get(featureRange.getTag(featureOrds[i])));
        }
    }

    /**
     * Checks bits 0 to 7 of the mask and selects the matching feature for each set bit. For
     * example, 5 (binary 101) selects features 0 and 2; bits above 7 are ignored.
     */
    private final void selectFeatures(int appFeatures) {
        int varyBit=0x1;
        int cnt=-1;
        for (int i=0;i< 8;i++)    {
            BUtilityClass.LOG.trace(encodedStrings[63] + varyBit);
            int finalInt = appFeatures & varyBit;
            BUtilityClass.LOG.trace(encodedStrings[64] + finalInt);
            if (finalInt != 0)    {
                BUtilityClass.LOG.trace(encodedStrings[62] + i);
                selectFeature(i);
            }
            varyBit = varyBit << 1;
        }
    }

    /**
     * The reverse of selectFeatures: with features 0 and 2 checked the result is 1 | 4 = 5. Only
     * the first eight features are counted.
     */
    public int getFeatures()    {
        int features = 0;
        int varyBit=0x1;
        for (int i=0;i< 8;i++)    {
            if (isFeatureSelected(i))
                features |= varyBit;
            varyBit = varyBit << 1;
        }
        return features;
    }

    /**
     * The feature index is looked up in featureRange, and its translated tag is matched against
     * the list text. The current selection is fetched first, so earlier selections stay and every
     * item with the same text gets selected.
     */
    private final void selectFeature(int featureID)        {
        BEnumRange range = featureRange;

        BEnum pt =  range.get(featureID);
        String pt2 = pt.getTag();
        String translatedString = getLexicon().get(pt2);
        BUtilityClass.LOG.trace(encodedStrings[61] + translatedString);

        ListSelection listSelection = featureList.getSelection();
        for (int i = 0; i < featureList.getItemCount(); i++)
            if (((String) featureList.getItem(i)).equals(translatedString))
                listSelection.select(i);
        featureList.setSelection(listSelection);
    }

    /**
     * Uses the same tag-to-text mapping as selectFeature. It reports the state of the first list
     * item with that text, and false when none matches.
     */
    private final boolean isFeatureSelected(int featureID)        {
        BEnumRange range = featureRange;

        BEnum pt =  range.get(featureID);
        String pt2 = pt.getTag();
        String translatedString = getLexicon().get(pt2);
        BUtilityClass.LOG.trace(encodedStrings[65] + translatedString);

        for (int i = 0; i < featureList.getItemCount(); i++)
            if (((String) featureList.getItem(i)).equals(translatedString))    {
                System.out.println(encodedStrings[66] + featureList.isSelected(i));
                return featureList.isSelected(i);
            }
        return false;
    }

    /**
     * Static entry point that lets code holding a dialog reference rebuild the feature list
     * through the private method.
     */
    static final void populateFeatureListFor(BSaveLibItemDialog dialog, int tableType) {
        dialog.populateFeatureList(tableType);
    }

    /**
     * Static entry point for checking features from a bit mask on the given dialog.
     */
    static final void selectFeaturesFor(BSaveLibItemDialog dialog, int appFeatures) {
        dialog.selectFeatures(appFeatures);
    }

    /**
     * Runs in the constructor before any widget exists, so it sets only non-widget state: the
     * layout path, the library ord list, the result flag, an empty version and the library helper.
     */
    private final void initFields() {
        libraryPath = encodedStrings[0] + TYPE.getModule().getModuleName() + encodedStrings[2];
        libraryOrds = new BList(); //init the ords list
        accepted = false;
        itemVersion = ""; //initial version field
        appLibrary = new BAppLibrary(encodedStrings[1]);
    }

    /**
     * A one-character array first has that character XORed with '-'; longer arrays pass through
     * unchanged before decodeChars.
     */
    private static char[] stringToChars(String s) {
        char[] ret = s.toCharArray();
        if (ret.length < 2 && ret.length != 0) ret = string2Chars(ret);
        return ret;
    }

    private static char[] string2Chars(char str[]) {
        str[0] ^= '-';
        return str;
    }

    /**
     * XORs each character in place with a key that cycles through 25, 4, 22, 32 and 45 by position
     * modulo 5. For example, position 6 uses key 4. The resulting String is interned.
     */
    private static String decodeChars(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return (new String(chars)).intern();
    }

}
