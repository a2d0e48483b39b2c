/*
 * Provides a Workbench side bar that lets the user pick a library from a drop-down list and browse
 * its items in a nav tree. started() settles the parent library path from the static
 * sSelectedParentPath or a config value, then customStarted() builds the layout once and either
 * sets up a default library location or prunes stale entries. It then refills the drop-down with
 * updateOpenList() and repopulates the tree. The static rootMap, sSelectedParentPath and
 * bDefaultLibCreated are shared by every instance of this class, and activeSideBar is only set
 * once started() runs.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.tridium.file.types.bog.BBogFile;

import java.util.HashMap;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTreePane;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.NavTreeNode;
import javax.baja.workbench.nav.tree.NavTreeSubject;
import javax.baja.workbench.sidebar.BWbSideBar;

public class BXL10NextGenLibSideBar extends BWbSideBar 
                            implements IAdvancedHandler{
    /**
     * Integer property whose default is 1; started() sets it to 1 again.
     */
    public final static Property libType = newProperty(0, 1, null);

public int getLibType()
    {
        return getInt(libType);
    }

    public void setLibType(final int v)
    {
        setInt(libType, v, null);
    }

    /**
     * Holds the class resolved in the static initializer so that the name is only looked up once.
     */
    static Class cachedClass;

    /**
     * String table filled at class load by running each entry through decodeToChars and then
     * xorDecode; the methods below refer to entries only by index.
     */
    final private static String[] encodedStrings = {
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars("")),
        xorDecode(decodeToChars(""))
    };

    public final static Type TYPE ;

    static {
        // Resolves the class with init false, so classForName returns the component type of the
        // named class, and that component type is what gets registered as TYPE.
        Class type = cachedClass;
        if(type == null) {
            type = classForName(xorDecode(decodeToChars("")), false);
            cachedClass = type;
        }
        TYPE = Sys.loadType(type);
    }

    /**
     * Get the <code>Type</code>.
     * @see javax.baja.sys.Sys#loadType
     */
    public Type getType() { return TYPE; }

    /**
     * Static map from a parent library path to a root component whose property names are escaped
     * library ords; all side bar instances share it.
     */
    private static HashMap rootMap=new HashMap();
    
    /**
     * Static, so a parent path chosen in one side bar survives into later ones; while it is null
     * and rootMap is empty, customStarted sets up the default library location.
     */
    public static String sSelectedParentPath=null;
    /**
     * Set to true whenever customStarted had to create a library because validation of the default
     * location failed.
     */
    public static boolean bDefaultLibCreated=false;

    protected LibraryView libraryView; //this is the overview for All Libraries
    protected ActionToolbar actionToolbar; // toolbar for the whole editor
    protected ActionButton newButton; //button for creating new entires - custom class below

    protected ActionButton editButton; //modification button! - open in workarea
    protected ActionButton deleteButton; //deleting object works from main tree window
    protected ActionButton exportButton; //exporting single button
    protected RefreshAction refreshButton; //refreshing the overview panel
    protected RenameAction renameButton;
    protected ImportAction importButton;
    protected ImportAction libraryImportHandler;
    protected SaveAction saveButton; //save current changes of object (to disk only for now)
    protected LibraryObserver libraryListener;
    protected LibraryDecorator libraryObserver;
    protected LibraryTreeModel navTreeModel;
    protected BOrd currentLibOrd;

    /**
     * Everything up to the subscribe call sits in one try block, so any failure is printed and
     * startup continues without a populated tree.
     */
    public void customStarted() throws Exception
    {try{
        BWbShell shell = null;
        BWbProfile profile=null;
        shell=getWbShell();
        // Hands the shell to BLibBogFile through a static field, so it points at the shell of the
        // side bar that started last.
        BLibBogFile.shell=shell;
        profile =shell.getProfile();
        // A web profile keeps the default library under the profile's nav root; otherwise it is
        // placed beside the parent directory of the Baja home.
        boolean isWebProfile =(profile instanceof BIWebProfile);
        // The tree, its controller, the drop-down and the layout are built only on the first call;
        // later calls from handleAdvanced or the restart reuse them.
        if(navTree == null)
        {
            BFolder root = new BFolder();
            navTree = new BNavTree(root);
            navTree.setMultipleSelection(true);

            navTree.setController(new TreeController(this));
            libDropDown = new BListDropDown();
            setContent(getLayoutContent());
        }

        boolean bNeedToLoadDefaultLibFs = false;
        
        
            try
            {
                // An empty rootMap means no library roots are known yet, so the default location
                // must be prepared; a failure here is handled the same way.
                if(getRootMap().isEmpty())
                    bNeedToLoadDefaultLibFs = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                bNeedToLoadDefaultLibFs = true;
            }
        if(bNeedToLoadDefaultLibFs && sSelectedParentPath==null)
        {
            BOrd defLibOrd = null;
            if(isWebProfile)
            {
                // Ensures the library directory exists under the nav root before the library path
                // is pointed at it.
                BOrd ldir = BOrd.make(profile.getNavRootOrd()+(encodedStrings[14]));
                
                ((BIFile) ldir.get()).getFileSpace().makeDir(new FilePath(encodedStrings[17]));
                
                defLibOrd = BOrd.make(profile.getNavRootOrd().toString()+(encodedStrings[16]));
                appLibrary.setLibPathOrd(defLibOrd.toString());
                //Create a dummy lib so that the side bar works when no default lib exists
                if(!appLibrary.validateLib(null)){
                    appLibrary.createNewLibrary(encodedStrings[15]);
                    bDefaultLibCreated=true;
                }
                currentLibOrd = defLibOrd;
            }
            
            else
            {
                // Backslashes from a Windows path are turned into forward slashes before the
                // directory is joined into an ord string.
                String dir = Sys.getBajaHome().getParent();
                dir = dir.replace('\\', '/');
                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[19]).append(dir).toString());

                defLibOrd = BOrd.make(encodedStrings[13] + dir);
                BIFile libDir = (BIFile) defLibOrd.get();
                libDir.getFileSpace().makeDir(new FilePath(dir + encodedStrings[18]));

                appLibrary.setLibPathOrd(encodedStrings[13] + dir + encodedStrings[18]);
                  if(!appLibrary.validateLib(null)){
                      appLibrary.createNewLibrary(encodedStrings[15]);
                      bDefaultLibCreated=true;
                  }
                currentLibOrd = BOrd.make(encodedStrings[13] + dir + encodedStrings[18]);
            }
        }
        else
        {
// Creates an empty root component the first time a parent path is seen, so the lookups below never
// get null for it.
if(getCRoot(appLibrary.getLibParentPathOrd())==null){
        setCRoot(appLibrary.getLibParentPathOrd(), new BComponent());
}
else
{
        Property[] prop_ar = getCRoot(appLibrary.getLibParentPathOrd()).getPropertiesArray();
        int del_count = 0;
        BComponent parentRoot=getCRoot(appLibrary.getLibParentPathOrd());
        // Remove the entries whose library location can no longer be resolved
        for(int i = 0; i < prop_ar.length; i++)
        {
            BOrd ldir=null;
            try
            {
                ldir = BOrd.make(SlotPath.unescape(prop_ar[i].getName()));
                ldir.get();
            }
            catch(Exception e)
            {
                parentRoot.remove(prop_ar[i]);
                del_count++;
            }
        }
        // Restarts only when every entry was removed and the library store still reports
        // libraries; the recursive call rebuilds the state and this call returns at once.
        if(del_count > 0 && del_count >= prop_ar.length &&
           (appLibrary.getLibraries(null)).length>0)// If all of them are removed, start over
        {
            customStarted();
            return;
        }
}
            updateOpenList();

            // Takes the drop-down selection that updateOpenList made as the current library.
            if(libDropDown.getList().getItemCount() >0 && libDropDown.getList().getSelectedItem() != null)
                currentLibOrd = BOrd.make((String)libDropDown.getList().getSelectedItem());
        }
        
        // Both null and BOrd.NULL mean there is no library to show, so the tree is not repopulated
        // and the selection listener is not attached.
        if(currentLibOrd == null || currentLibOrd == BOrd.NULL)
        {
            return;
        }
        currentLibOrd= BOrd.make((currentLibOrd.toString()).replace('\\','/'));
           
            updateOpenList();
            
            
            // Records the parent path so that the next started() reuses it instead of reading the
            // config value.
            sSelectedParentPath=appLibrary.getLibParentPathOrd();
            activeSideBar.repopulateTree();

    }catch(Exception e){
        e.printStackTrace();
    }

        // Reached only when setup did not return early; each call attaches one more listener to
        // the list.
        new ListSelectionSubscriber(this).subscribe(libDropDown.getList());

    }
    /**
     * Order matters: activeSideBar and the parent path must be set before customStarted, which
     * reads both.
     */
    public void started() throws Exception
    {
        super.started();
        setLibType(1);
        activeSideBar=this;
        if(sSelectedParentPath != null)
            appLibrary.setLibParentPathOrd(sSelectedParentPath);
        if(sSelectedParentPath == null)
        {
            try{
            // Looks up the parent path from the shell configuration only when no path is
            // remembered; if the lookup throws, the path stays null and the default location is
            // used.
            String s = BUtilityClass.getConfigValue(encodedStrings[23],(BWbShell)getShell());
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[21]).append(s).toString());
            if(s != null)
            {
                appLibrary.setLibParentPathOrd(s);
                sSelectedParentPath = s;
            }
            }catch(Exception e)
            {
                FunctionalBlockUIUtil.LOG.trace(encodedStrings[22]);
                sSelectedParentPath = null;
            }
        }

        customStarted();
    }

    /**
     * Rebuilds the drop-down from the libraries under the current parent path and reselects the
     * current library by comparing ords case-insensitively; if nothing matches, the first entry is
     * chosen. For example, entries a and b with current B select index 1.
     */
    public void updateOpenList()
    {
        libDropDown.getList().setSelectedIndex(-1);
        libDropDown.getList().removeAllItems();
        BOrd[] ords = null;
        // Libraries are only listed when a root component exists for the parent path; otherwise
        // the list stays empty and nothing is selected.
        if(getCRoot(appLibrary.getLibParentPathOrd()) != null)
            ords = appLibrary.getLibraries(null);
        int selectedIndex = 0;
        if(ords != null)
        {
            if(currentLibOrd == null && ords.length > 0)
                currentLibOrd = ords[0];
            for(int i = 0; i < ords.length; i++)
            {
                libDropDown.getList().addItem(ords[i].toString());
                if(ords[i].toString().compareToIgnoreCase(currentLibOrd.toString()) == 0)
                    selectedIndex = i;
            }
            if(ords.length > 0)
                libDropDown.getList().setSelectedIndex(selectedIndex);
        }
    }



    protected BXL10NextGenLibSideBar activeSideBar;

    public BXL10NextGenLibSideBar()
    {

            initFields();
    }

    protected BObject currentObject;
    protected BNavTree navTree;
    protected NavTreeSubject treeSubject;
    protected BListDropDown libDropDown;
    protected Lexicon lexicon;

    private BComponent placeholderComponent;
    protected BAppLibrary appLibrary;
    private boolean updating;

    /**
     * Switches to the parent path chosen in the dialog. If that path holds no libraries, the user
     * must confirm; a dialog result of 8 cancels and returns false, otherwise the drop-down and
     * tree are emptied before customStarted reloads everything. Returns true even when the reload
     * throws.
     */
    public boolean handleAdvanced(BAdvancedDialog dialog)
    {
        try
        {
            if((appLibrary.getLibraries(dialog.getParentLibPath())).length == 0)
            {
                if(BDialog.confirm(this,lexicon.getText(encodedStrings[12])
                           ) == 8)
                    return false;

                libDropDown.getList().getSelection().deselectAll();
                libDropDown.getList().removeAllItems();
                currentLibOrd = null;
                 
                 navTreeModel = new LibraryTreeModel(this, new BFolder());
                 
                 navTreeModel.setRootVisible(false);
                 navTree.setModel(navTreeModel);
                 navTreeModel.updateTree();
            }
            
            sSelectedParentPath = dialog.getParentLibPath();
            appLibrary.setLibParentPathOrd(dialog.getParentLibPath());
            customStarted();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        
        
        return true;
    }

    /**
     * Depth first, each item is started before its children; children that are not BILibItem are
     * skipped together with their subtrees.
     */
    public void callStartedOnComponents(BILibItem c) throws Exception
    {
        c.itemStarted();
        if(!(c instanceof BComponent))
            return;
        
        BComponent[] comps = ((BComponent)c).getChildComponents();
        for(int i = 0; i < comps.length; i++)
        {
            if(comps[i] instanceof BILibItem)  
                callStartedOnComponents((BILibItem) comps[i]);
        }
    }

    /**
     * Runs the reload task synchronously on the calling thread; bReload false repopulates the
     * tree, while reloadTree passes true.
     */
    public void repopulateTree()
    {
        try
        {
            TreeReloadTask tt = new TreeReloadTask(this);
            tt.bReload = false;
            tt.run();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void reloadTree()
    {
        try
        {
            TreeReloadTask tt = new TreeReloadTask(this);
            tt.bReload = true;
            
          BLibFolder dep_filter = new BLibFolder();
          BString filterRule = BString.make(getSelectedLibOrd());
		             
          dep_filter.add(encodedStrings[6], filterRule);
          
        
            tt.run();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Builds the tree model from the child of the parent root component named by the escaped
     * current library ord, then expands every top-level node; with no current library it shows an
     * empty folder.
     */
    public void refreshTree(BFolder filterRule)
    {
        try
        {
            if(currentLibOrd!=null){
            navTreeModel =
                new LibraryTreeModel(this,(BINavNode) getCRoot(appLibrary.getLibParentPathOrd()).get(SlotPath.escape(currentLibOrd.toString())));
            navTreeModel.setRootVisible(false);
            navTree.setModel(navTreeModel);
            navTreeModel.updateTree();
            for(int i=0;i<navTreeModel.getRootCount();i++){
                NavTreeNode navTreeNode=(NavTreeNode) navTreeModel.getRoot(i);
                 navTree.setExpanded(navTreeNode, true); 
            } }else{
                               
                navTreeModel = new LibraryTreeModel(this, new BFolder());
                
                navTreeModel.setRootVisible(false);
                navTree.setModel(navTreeModel);
                navTreeModel.updateTree();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Points appLibrary at libPath even when the check fails, so the library path is changed as a
     * side effect.
     */
    public boolean validateLib(String libPath){
        boolean ret=false;
                appLibrary.setLibPathOrd(libPath);
                if(appLibrary.getLibType().compareToIgnoreCase(encodedStrings[10]) == 0)
                  ret=true;
        return ret;
    }

    /**
     * Runs from the constructor after the static initializer, so getType() already returns the
     * loaded TYPE for the lexicon lookup.
     */
    private void initFields()
    {
        currentLibOrd = BOrd.NULL;
        placeholderComponent = new BComponent();
        lexicon = Lexicon.make(getType().getModule().getModuleName());
        appLibrary = new BAppLibrary();
        
        updating = false;
    }

    /**
     * Puts a toolbar button with a drop-down menu and the library list in a top row, with the tree
     * filling the center; navTree and libDropDown must already exist, as customStarted ensures.
     */
    public BWidget getLayoutContent()
    {

        BGridPane newObjPane = new BGridPane(1);
        newObjPane.setColumnAlign(BHalign.fill);
        newObjPane.setRowAlign(BValign.fill);
        Command refreshLibCommand = new Command(this, lexicon, encodedStrings[20]);
        final BButton liBButton=new BButton(refreshLibCommand,false,true);
        liBButton.setButtonStyle(BButtonStyle.toolBar);
        
        liBButton.setMenuController(
                new ToolbarMenuController(this));
        
        newObjPane.add(null, liBButton);

        BEdgePane lN = new BEdgePane();
        lN.setLeft(newObjPane);
        lN.setCenter(new BBorderPane(libDropDown, 0, 0, 0, 5));

        BTreePane sP = new BTreePane(navTree);

        BEdgePane sideBarComponent = new BEdgePane();
        sideBarComponent.setTop(new BBorderPane(lN, 5, 5, 5, 5));

        sideBarComponent.setCenter(sP);

        return sideBarComponent;
    }


    /**
     * Reads activeSideBar's list, so started() must have run; returns null when nothing is
     * selected.
     */
    public String getSelectedLibOrd(){
        String ret=null;
        ret=(String) activeSideBar.libDropDown.getList().getSelectedItem();
        
            
        return ret;
    }
    /**
     * Appends a fixed suffix to the selected library ord to form the ord of the library's index
     * file.
     */
    public BOrd getIndexFileOrd(){
        String libOrd = getSelectedLibOrd();
        
        StringBuffer filePath = new StringBuffer().append(libOrd).append(encodedStrings[24]);
        BOrd idxOrd = BOrd.make(filePath.toString());
        
        return idxOrd;
    }
    /**
     * For a jar export a fixed caption is used; otherwise the lexicon caption of type 4 is used.
     */
    public String getExportToJarCaption(boolean forJarExport)
    {
        if(forJarExport)
         return encodedStrings[11];
        else 
            return getCaption(4);
    }


    

/**
 * Each action control is switched together with the toolbar so that they never disagree.
 */
protected void enableActions()
{
    newButton.setEnabled(true);
    editButton.setEnabled(true);
    deleteButton.setEnabled(true);
    exportButton.setEnabled(true);
    saveButton.setEnabled(true);
    importButton.setEnabled(true);
    refreshButton.setEnabled(true);
    renameButton.setEnabled(true);
    actionToolbar.setEnabled(true);

}

protected void disableActions()
{
    newButton.setEnabled(false);
    editButton.setEnabled(false);
    deleteButton.setEnabled(false);
    exportButton.setEnabled(false);
    saveButton.setEnabled(false);
    importButton.setEnabled(false);
    refreshButton.setEnabled(false);
    renameButton.setEnabled(false);
    actionToolbar.setEnabled(false);
}

    static final void disableActionsOf(BXL10NextGenLibSideBar tree){
        tree.disableActions();
    }
    static final void enableActionsOf(BXL10NextGenLibSideBar tree){
        tree.enableActions();
    }

    /**
     * The updating flag is reset to false by initFields and only changed through these static
     * helpers.
     */
    static boolean isUpdating(BXL10NextGenLibSideBar sideBar){
        return sideBar.updating;
    }

    static void setUpdating(BXL10NextGenLibSideBar sideBar, boolean update){
        sideBar.updating=update;
    }

    /**
     * With init false the component type of the named class is returned instead of the class
     * itself; a missing class turns into NoClassDefFoundError carrying the same message.
     */
    static Class classForName(final String cName, final boolean init) {
        try {
            Class clz = Class.forName(cName);
            if(!init) {
                clz = clz.getComponentType();
            }
            return clz;
        } catch (ClassNotFoundException ex) {
            String msg = ex.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    // first step of the string decoding: single characters are pre-masked
    private static final char[] decodeToChars(String src) {
        char[] chars = src.toCharArray();
        int k = 41;
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ k);
        }
        return chars;
    }

    // second step of the string decoding: XOR with a repeating five-value key
    private static final String xorDecode(final char[] chars) {
        final char copy[] = chars;
        final int length = copy.length;
        char c0 = 65;
        final int n = 0;
        for (int j=length, i=n; j> i; ++i) {
            switch (i % 5)
            {
                case 0:  c0 = 65; break;
                case 1:  c0 = 54; break;
                case 2:  c0 = 82; break;
                case 3:  c0 = 21; break;
                case 4:  c0 = 41; break;
            }
            copy[i] = ((char)(copy[i] ^ c0));
        }
        return new String(copy).intern();
    }
    
    /**
     * Returns null when no root component has been stored for the path.
     */
    public BComponent getCRoot(String parentPath)
    {
        return (BComponent)rootMap.get(parentPath);
    }
    
    public void setCRoot(String parentPath, BComponent cRoot)
    {
        rootMap.put(parentPath, cRoot);
    }
    
    public HashMap getRootMap()
    {
        return rootMap;
    }

    /**
     * Types 0, 1 and 3 each have their own caption; any other value, including 2, falls back to
     * the same default.
     */
    public String getNewLibItemCaption(int type) {
        String cap;

        if(type == 0)
            cap = encodedStrings[0];
        else if(type == 1)
            cap = encodedStrings[3];
        else if(type == 3)
            cap = encodedStrings[1];
        else
            cap = encodedStrings[2];

        return cap;
    }
    
    /**
     * Types 1 to 5 map to lexicon keys; any other type returns null.
     */
    public String getCaption(int type)
    {
        String ret = null;
        
        switch(type)
        {
        case 1:
            ret=lexicon.getText(encodedStrings[26]);
            break;
        case 2:
            ret=lexicon.getText(encodedStrings[29]);
            break;
        case 3:
            ret=lexicon.getText(encodedStrings[28]);
            break;
        case 4:
            ret=lexicon.getText(encodedStrings[27]);
            break;
        case 5:
            ret=lexicon.getText(encodedStrings[25]);
            break;
        default:
            break;
        }

        return ret;
    }
    
    /**
     * Asks which modified library items in the workarea to save. Returns -1 if collecting them
     * fails, 1 when none are modified, 2 when the dialog returns 2, and 0 after saving.
     */
    public int saveModifiedLibItems(final BWidget owner) {
        int btns;
        final BGridPane gPane = new BGridPane(1);
        final BLabel label = new BLabel(encodedStrings[9]);
        final BCheckList list = new BCheckList();
        list.setSize(80, 100);
        final BBogFile[] bogs = appLibrary.getItemBogsFromWorkarea(false);
        final BBogFile[] dirtyBogs = new BBogFile[bogs.length];
        try {
            int j = 0;
            // dirtyBogs is filled in step with the check list, so list index j always matches
            // dirtyBogs[j]; for example, bogs clean, dirty, dirty give dirtyBogs[0] = bogs[1] and
            // dirtyBogs[1] = bogs[2].
            for (int i = 0; bogs != null && i < bogs.length; ++i) {
                if (bogs[i] != null && bogs[i].isModified()) {
                    bogs[i].getNavChildren();
                    list.addItem(((BILibItem) bogs[i].getBogSpace().getNavChildren()[0]).getItemName());
                    dirtyBogs[j++] = bogs[i];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }

        if (list.getItemCount() == 0) {
            return 1;
        }

        final BCanvasPane cPane = new BCanvasPane();
        cPane.setViewSize(BSize.make(130, 100));

        cPane.add(null, list);
        gPane.add(null, label);
        gPane.add(null, cPane);

        final BCanvasPane cPane1 = new BCanvasPane();
        cPane1.setViewSize(BSize.make(250, 150));

        cPane1.add(null, gPane);
        final int type = 3;        
        btns = BDialog.open(owner, encodedStrings[7], cPane1, type);
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[8]).append(btns).toString());
        if (btns == 2) {
            return 2;
        }

        final int[] selIndices = list.getSelectedIndices();
        for (int i = 0; i < selIndices.length; i++) {
            try {
                // Saves through a new BLibBogFile over the same store with events turned off
                // during the save, then swaps it into the array.
                final BLibBogFile tempBog = new BLibBogFile(dirtyBogs[selIndices[i]].getStore());
                tempBog.setNoEvent(true);
                tempBog.save();
                tempBog.setNoEvent(false);
                dirtyBogs[selIndices[i]] = tempBog;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A nav added event carrying a library folder with a filter string is fired so that
        // listeners refresh after the save.
        final BLibFolder root = new BLibFolder();
        final BString filter = BString.make(encodedStrings[5]);
        root.add(encodedStrings[6], filter);
        BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeAdded(root, encodedStrings[4], null));

        return 0;
    }
    
}
