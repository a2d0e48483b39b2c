/*
 * A Workbench side bar that lists the application libraries under one parent folder in a drop-down
 * and shows the selected library as a navigation tree. started() settles the parent path, taken
 * from the static last selection or the configuration file and reset to the install home for an
 * empty or older tool version. It then calls customStarted(), which builds the widgets once and
 * either creates a default library or prunes stale entries, refills the drop-down and repopulates
 * the tree. rootMap, sSelectedParentPath and bDefaultLibCreated are static, so every instance in
 * the VM shares them. The constructor must run initFields() before started(), because started()
 * and customStarted() use appLib and lx.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.tridium.file.types.bog.BBogFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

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
import javax.baja.util.Version;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.NavTreeNode;
import javax.baja.workbench.nav.tree.NavTreeSubject;
import javax.baja.workbench.sidebar.BWbSideBar;

public class BXL10NextGenLibSideBar extends BWbSideBar
  implements IAdvancedHandler
{
  // Masked string constants, decoded when the class is loaded
  private static final String[] STRINGS = { decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    decodeChars(prepareChars("")) };

  /**
   * started() always overwrites this with 1.
   */
  public static final Property libType = newProperty(0, 1, null);
  public static final Type TYPE = Sys.loadType(BXL10NextGenLibSideBar.class);
  /**
   * Maps a parent path ord string to a component whose properties name its libraries by escaped
   * ord; it is shared by all instances and created in the static block.
   */
  private static HashMap rootMap;
  /**
   * Null means no parent path is chosen yet: started() then reads the configuration, and
   * customStarted() may create a default library.
   */
  public static String sSelectedParentPath;
  /**
   * Set to true whenever customStarted() has to create the default library; nothing in this class
   * resets it.
   */
  public static boolean bDefaultLibCreated;
  /**
   * The ord of the library the tree shows; both null and BOrd.NULL mean none.
   */
  protected BOrd libDirOrd;
  protected BNavTree tree;
  private BComponent emptyRoot;
  /**
   * Assigned in started(); repopulateTree and getSelectedLibOrd go through it, so they fail if
   * called before started().
   */
  protected BXL10NextGenLibSideBar _thisObj;
  protected Thread th;
  protected BObject activeNode;
  protected NavTreeSubject navtreesubject;
  protected BListDropDown openTrees;
  protected Lexicon lx;
  protected BAppLibrary appLib;
  private boolean busy;

  protected ParentPathSetter setParentPath;
  protected String sParentPath;
  protected CloseCommand close;
  protected ReloadCommand reload;
  protected EnableableButton newApplication;
  protected EnableableButton newMacro;
  protected ArrayList deviceList;
  protected EnableableButton newSBusWallModule;

  protected SaveNodeCommand saveNode;
  protected SaveLibCommand saveLib;
  protected DeleteLibCommand deleteLib;
  protected ExportJarCommand exportToJar;
  protected ExportJarCommand exportStdAppsToJar;
  protected ImportJarCommand importFromJar;
  protected CreateLibCommand createLib;
  protected HelpCommand help;
  protected LibTreeModel model;

  public int getLibType()
  {
    return getInt(libType); } 
  public void setLibType(int v) { setInt(libType, v, null); }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Safe to call again: handleAdvanced() and the prune branch below do, and the widget guard keeps
   * the tree and drop-down from being rebuilt.
   */
  public void customStarted() throws Exception
  {
    try {
      BWbShell _sh = getWbShell();
      BLibBogFile.shell = _sh;
      BWbProfile prof = _sh.getProfile();
      boolean isWebEnv = prof instanceof BIWebProfile;

      if (this.tree == null) {
        this.tree = new BNavTree(new BFolder());
        this.tree.setMultipleSelection(true);
        this.tree.setController(new LibTreeController(this));

        this.openTrees = new BListDropDown();
        setContent(getLayoutContent());
      }
      boolean bEmpty = false;
      // A lookup that throws is treated the same as an empty map, so the default library path is
      // taken.
      try {
        if (getRootMap().isEmpty()) {
          bEmpty = true;
        }
      } catch (Exception e) {
        bEmpty = true;
      }
      // On a first start with nothing mapped, the library path points under the install home on a
      // desktop profile or under the profile's nav root on a web profile, and a library is created
      // there when validation fails.
      if ((bEmpty) && (sSelectedParentPath == null)) {
        if (!isWebEnv) {
          // Backslashes become forward slashes so the path forms a valid ord, e.g. C:\home becomes
          // C:/home.
          String appPath = Sys.getBajaHome().getAbsolutePath().replace('\\', '/');
          this.appLib.setLibPathOrd(STRINGS[2] + appPath + STRINGS[9]);
          if (!(this.appLib.validateLib(null)))
          {
            this.appLib.createNewLibrary(STRINGS[10]);
            bDefaultLibCreated = true;
          }
          this.libDirOrd = BOrd.make(STRINGS[2] + appPath + STRINGS[9]);
        }
        else
        {
          BOrd navrootord = prof.getNavRootOrd();
          BOrd userrootord = BOrd.make(navrootord.toString() + STRINGS[8]);
          this.appLib.setLibPathOrd(userrootord.toString());
          if (!(this.appLib.validateLib(null)))
          {
            this.appLib.createNewLibrary(STRINGS[10]);
            bDefaultLibCreated = true;
          }
          this.libDirOrd = userrootord;
        }
      }
      else
      {
        // With libraries mapped, make sure the current parent path has a root component; an
        // existing one is pruned instead.
        if (getCRoot(this.appLib.getLibParentPathOrd()) == null) {
          setCRoot(this.appLib.getLibParentPathOrd(), new BComponent());
        }
        else
        {
          Property[] props = getCRoot(this.appLib.getLibParentPathOrd()).getPropertiesArray();
          int deleteCount = 0;

          // drop entries whose library ord no longer resolves
          for (int i = 0; i < props.length; i++)
            try
            {
              // Property names are escaped ords; get() throws when the library no longer resolves,
              // and that property is removed.
              BOrd.make(SlotPath.unescape(props[i].getName())).get();
            } catch (Exception e) {
              getCRoot(this.appLib.getLibParentPathOrd()).remove(props[i]);
              deleteCount++;
            }

          // Example: 3 entries, all 3 removed and the parent still holds libraries, so the method
          // restarts. On that second pass the root has no properties, the condition fails and the
          // recursion stops.
          if ((props.length > 0) && (deleteCount >= props.length) &&
            (this.appLib.getLibraries(null).length > 0)) {
            customStarted();
            return;
          }
        }
        // Refills the drop-down; its selected item becomes the library to show.
        updateOpenList();
        if ((this.openTrees.getList().getItemCount() > 0) && (this.openTrees.getList().getSelectedItem() != null))
        {
          this.libDirOrd = BOrd.make((String)this.openTrees.getList().getSelectedItem());
        }
      }

      // Returning here also skips subscribing the selection listener at the end.
      if ((this.libDirOrd == null) || (this.libDirOrd == BOrd.NULL))
        return;
      String strDirOrd = this.libDirOrd.toString();
      strDirOrd = strDirOrd.replace('\\', '/');
      // Normalised separators, then a second updateOpenList() so the selection matches the
      // normalised ord.
      this.libDirOrd = BOrd.make(strDirOrd);
      updateOpenList();
      // Kept statically so the next side bar instance starts from this parent path.
      sSelectedParentPath = this.appLib.getLibParentPathOrd();
      this._thisObj.repopulateTree();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    new SelectionListener(this).subscribe(this.openTrees.getList());
  }

  /**
   * Order matters: _thisObj and the parent path must be set before customStarted() runs.
   */
  public void started() throws Exception
  {
    super.started();
    setLibType(1);
    this._thisObj = this;
    if (sSelectedParentPath != null) {
      this.appLib.setLibParentPathOrd(sSelectedParentPath);
    }

    if (sSelectedParentPath == null) {
      try {
        String strParentPathOrd = BUtilityClass.getConfigValue(STRINGS[1], (BWbShell)getShell());
        String toolVer = BUtilityClass.getConfigToolVersion((BWbShell)getShell());
        // An empty recorded tool version, or one that Version compares as older than the tool
        // patch version, forces the parent path back to the install home.
        if ((toolVer == "") ||
          (new Version(toolVer).compareTo(new Version(BUtilityClass.getToolPatchVersion())) < 0))
        {
          String homePathOrd = (STRINGS[2] + Sys.getBajaHome().getAbsolutePath()).replace('\\', '/');
          if (!strParentPathOrd.equalsIgnoreCase(homePathOrd)) {
            strParentPathOrd = homePathOrd;
          }
        }

        // A null configuration value leaves appLib's current parent path in place.
        if (strParentPathOrd != null) {
          this.appLib.setLibParentPathOrd(strParentPathOrd);
          sSelectedParentPath = strParentPathOrd;
        }
      } catch (Exception e) {
        // Any failure leaves the selection null, so customStarted() can fall back to the default
        // library.
        sSelectedParentPath = null;
      }
    }
    customStarted();
  }
  /**
   * Libraries are listed only when the current parent path has a root component. A null libDirOrd
   * becomes the first library; otherwise the case-insensitive match is selected, e.g. folders [A,
   * B] with libDirOrd "b" select index 1. With no match, index 0 is selected, and BOrd.NULL is
   * never replaced here.
   */
  public void updateOpenList() {
    this.openTrees.getList().setSelectedIndex(-1);
    this.openTrees.getList().removeAllItems();
    BOrd[] folders = null;
    if (getCRoot(this.appLib.getLibParentPathOrd()) != null) {
      folders = this.appLib.getLibraries(this.appLib.getLibParentPathOrd());
    }
    int selIndex = 0;
    if (folders != null) {
      if ((this.libDirOrd == null) && (folders.length > 0)) {
        this.libDirOrd = folders[0];
      }
      for (int i = 0; i < folders.length; i++) {
        this.openTrees.getList().addItem(folders[i].toString());
        if (folders[i].toString().compareToIgnoreCase(this.libDirOrd.toString()) == 0) {
          selIndex = i;
        }
      }

      if (folders.length > 0)
        this.openTrees.getList().setSelectedIndex(selIndex);
    }
  }

  /**
   * The menu button sits at the left of the header with the drop-down filling the rest, and the
   * tree fills the area below. tree and openTrees must be assigned before this runs.
   */
  public BWidget getLayoutContent()
  {
    BGridPane headerPane = new BGridPane(1);
    headerPane.setColumnAlign(BHalign.fill);
    headerPane.setRowAlign(BValign.fill);
    Command cmd = new Command(this, this.lx, 
      STRINGS[23]);
    BButton menuButton = new BButton(cmd, false, true);
    menuButton.setButtonStyle(BButtonStyle.toolBar);
    menuButton.setMenuController(new MenuController(this));
    headerPane.add(null, menuButton);
    BEdgePane selectPane = new BEdgePane();
    selectPane.setLeft(headerPane);
    BBorderPane openlibpanel = new BBorderPane(this.openTrees, 0.0D, 0.0D, 0.0D, 5);
    selectPane.setCenter(openlibpanel);

    BTreePane treePane = new BTreePane(this.tree);
    BEdgePane rootpane = new BEdgePane();
    rootpane.setTop(new BBorderPane(selectPane, 5, 5, 5, 5));

    rootpane.setCenter(treePane);
    return rootpane;
  }

  /**
   * Calls run() directly, so the refresh happens on the calling thread, with bReload false.
   */
  public void repopulateTree() {
    try {
      TreeRefresher t = new TreeRefresher(this);
      t.bReload = false;
      t.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Same synchronous refresh as repopulateTree(), but with bReload set to true.
   */
  public void reloadTree() {
    try {
      TreeRefresher t = new TreeRefresher(this);
      t.bReload = true;
      BLibFolder bfldr = new BLibFolder();
      BString val = BString.make(getSelectedLibOrd());
      bfldr.add(STRINGS[17], val);
      t.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * When the chosen parent folder holds no libraries, the user is asked to confirm; a result of 8
   * returns false and changes nothing. Otherwise the drop-down and tree are emptied, the new
   * parent path is stored and customStarted() reruns. Any exception is printed and true is still
   * returned.
   */
  public boolean handleAdvanced(BAdvancedDialog dlg)
  {
    try {
      BOrd[] libList = this.appLib.getLibraries(dlg.getParentLibPath());
      if (libList.length == 0) {
        int i = BDialog.confirm(this, this.lx.getText(STRINGS[26]));
        if (i == 8) {
          return false;
        }
        this.openTrees.getList().getSelection().deselectAll();
        this.openTrees.getList().removeAllItems();
        this.libDirOrd = null;
        this.model = new LibTreeModel(this, new BFolder());
        this.model.setRootVisible(false);
        this.tree.setModel(this.model);
        this.model.updateTree();
      }
      sSelectedParentPath = dlg.getParentLibPath();
      this.appLib.setLibParentPathOrd(dlg.getParentLibPath());
      customStarted();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Depth first: itemStarted() runs on the item and then on each child component that is a
   * BILibItem. A child that is not an item is skipped together with its whole subtree.
   */
  public void callStartedOnComponents(BILibItem lib) throws Exception {
    lib.itemStarted();
    if (lib instanceof BComponent) {
      BComponent comp = (BComponent)lib;
      BComponent[] komponent = comp.getChildComponents();
      for (int i = 0; i < komponent.length; i++)
        if (komponent[i] instanceof BILibItem)
          callStartedOnComponents((BILibItem)komponent[i]);
    }
  }

  /**
   * A null libDirOrd gives an empty model with a hidden root. Otherwise the model root is the
   * component stored under the escaped ord, and every top-level node is expanded.
   */
  public void refreshTree(BFolder f)
  {
    try {
      if (this.libDirOrd == null) {
        this.model = new LibTreeModel(this, new BFolder());
        this.model.setRootVisible(false);
        this.tree.setModel(this.model);
        this.model.updateTree();
        return;
      }
      this.model = new LibTreeModel(this, 
        (BINavNode)getCRoot(this.appLib.getLibParentPathOrd()).get(SlotPath.escape(this.libDirOrd.toString())));
      this.model.setRootVisible(false);
      this.tree.setModel(this.model);
      this.model.updateTree();
      for (int i = 0; i < this.model.getRootCount(); i++) {
        NavTreeNode treenode = (NavTreeNode)this.model.getRoot(i);
        this.tree.setExpanded(treenode, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getExportToJarCaption(boolean bAppsOnly)
  {
    if (bAppsOnly) {
      return STRINGS[0];
    }
    return getCaption(4);
  }

  /**
   * Returns -1 if scanning the bogs throws, 1 if no item is modified and 2 if the dialog returns
   * 2. Otherwise it returns 0 after saving the checked files.
   */
  public int saveModifiedLibItems(BWidget dialog)
  {
    BCheckList boglist = new BCheckList();
    BGridPane gridpane = new BGridPane(1);
    BLabel label = new BLabel(STRINGS[22]);
    boglist.setSize(80.0D, 100.0D);

    BBogFile[] bogfiles = this.appLib.getItemBogsFromWorkarea(false);
    BBogFile[] tempBf = new BBogFile[bogfiles.length];
    try {
      // j advances only when a name is added, so list index k and tempBf[k] always refer to the
      // same file.
      int j = 0; for (int i = 0; (bogfiles != null) && (i < bogfiles.length); i++)
        if (bogfiles[i] != null) {
          if (bogfiles[i].isModified())
          {
            bogfiles[i].getNavChildren();
            // The bog's first nav child is taken to be the library item, and it is listed only
            // when its modified flag is non-zero.
            BILibItem bogitem = (BILibItem)bogfiles[i].getBogSpace().getNavChildren()[0];
            if (bogitem.getModifiedFlag() != 0) {
              boglist.addItem(bogitem.getItemName());
              tempBf[(j++)] = bogfiles[i];
            }
          }
        }
    } catch (Exception e) {
      return -1;
    }
    if (boglist.getItemCount() == 0)
      return 1;
    BCanvasPane boglistwidget = new BCanvasPane();
    boglistwidget.setViewSize(BSize.make(130.0D, 100.0D));
    boglistwidget.add(null, boglist);

    gridpane.add(null, label);
    gridpane.add(null, boglistwidget);
    BCanvasPane gridpanewidget = new BCanvasPane();
    gridpanewidget.setViewSize(BSize.make(250.0D, 150.0D));
    gridpanewidget.add(null, gridpane);
    int iret = BDialog.open(dialog, STRINGS[18], gridpanewidget, 3);
    BUtilityClass.LOG.trace(STRINGS[19] + iret);

    // Only result 2 stops here; every other result goes on to save the checked items.
    switch (iret)
    {
    case 2:
      return 2;
    }

    int[] selectedBogs = boglist.getSelectedIndices();
    for (int i = 0; i < selectedBogs.length; i++) {
      try {
        // Each checked file is reopened as a BLibBogFile on the same store and saved with events
        // suppressed. A failure is printed and the remaining files are still saved.
        BLibBogFile newfile = new BLibBogFile(tempBf[selectedBogs[i]].getStore());
        newfile.setNoEvent(true);
        newfile.save();
        newfile.setNoEvent(false);
        tempBf[selectedBogs[i]] = newfile;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    BLibFolder bfldr = new BLibFolder();
    BString val = BString.make(STRINGS[21]);
    bfldr.add(STRINGS[17], val);
    // An added event on the nav root carrying this marker folder follows the saves.
    BNavRoot.INSTANCE.fireNavEvent(
      NavEvent.makeAdded(bfldr, 
      STRINGS[20], null));
    return 0;
  }

  /**
   * Models 1 to 5 map to lexicon keys; any other value returns null.
   */
  public String getCaption(int nmodel)
  {
    String strCaption = null;
    switch (nmodel) {
    case 1:
      strCaption = this.lx.getText(STRINGS[4]);
      break;
    case 2:
      strCaption = this.lx.getText(STRINGS[7]);
      break;
    case 3:
      strCaption = this.lx.getText(STRINGS[3]);
      break;
    case 4:
      strCaption = this.lx.getText(STRINGS[6]);
      break;
    case 5:
      strCaption = this.lx.getText(STRINGS[5]);
    }

    return strCaption;
  }

  /**
   * Leaves appLib pointing at strPathOrd even when it returns false.
   */
  public boolean validateLib(String strPathOrd)
  {
    this.appLib.setLibPathOrd(strPathOrd);
    if (this.appLib.getLibType().compareToIgnoreCase(STRINGS[25]) == 0) {
      return true;
    }
    return false;
  }

  public BOrd getIndexFileOrd()
  {
    String orrd = getSelectedLibOrd();
    return BOrd.make(orrd + STRINGS[24]);
  }

  public String getSelectedLibOrd() {
    return (String)this._thisObj.openTrees.getList().getSelectedItem();
  }

  /**
   * Models 1, 6 and 7 use the lexicon, while 0 and 3 use fixed strings. Every other value,
   * including 2, 4 and 5, gets the fallback string.
   */
  public String getNewLibItemCaption(int nModel) {
    String strCaption;
    if (nModel == 0)
      strCaption = STRINGS[12];
    else if (nModel == 1)
      strCaption = this.lx.getText(STRINGS[16]);
    else if (nModel == 6)
      strCaption = this.lx.getText(STRINGS[11]);
    else if (nModel == 7)
      strCaption = this.lx.getText(STRINGS[15]);
    else if (nModel == 3)
      strCaption = STRINGS[13];
    else {
      strCaption = STRINGS[14];
    }
    return strCaption;
  }

  public BComponent getCRoot(String key) {
    return (BComponent)rootMap.get(key);
  }
  /**
   * Replaces any component already stored under the same key.
   */
  public void setCRoot(String key, BComponent val) {
    rootMap.put(key, val);
  }
  public HashMap getRootMap() {
    return rootMap;
  }

  /** The key of the configuration file entry that records the parent folder of the libraries. */
  public static String getParentPathConfigKey() {
    return STRINGS[1];
  }

  /** The parent folder of the libraries when none is recorded: the install home. */
  public static String getDefaultParentPathOrd() {
    return (STRINGS[2] + Sys.getBajaHome().getAbsolutePath()).replace('\\', '/');
  }

  /** The library the side bar makes in the install home when there is none. */
  public static String getDefaultLibraryOrd() {
    return getDefaultParentPathOrd() + STRINGS[9];
  }

  /** The name the side bar gives the library it makes when there is none. */
  public static String getDefaultLibraryName() {
    return STRINGS[10];
  }

  /**
   * Every command field and each deviceList element, which must be an EnableableButton, has to be
   * assigned before this runs.
   */
  private final void enableControls()
  {
    this.newApplication.setEnabled(true);
    for (Iterator localIterator = this.deviceList.iterator(); localIterator.hasNext(); ) { Object deviceTypeCommand = localIterator.next();
      ((EnableableButton)deviceTypeCommand).setEnabled(true);
    }
    this.newMacro.setEnabled(true);
    this.newSBusWallModule.setEnabled(true);

    this.importFromJar.setEnabled(true);
    this.exportToJar.setEnabled(true);
    this.saveLib.setEnabled(true);
    this.deleteLib.setEnabled(true);
    this.reload.setEnabled(true);
  }

  private final void disableControls() {
    this.newApplication.setEnabled(false);
    for (Iterator localIterator = this.deviceList.iterator(); localIterator.hasNext(); ) { Object deviceTypeCommand = localIterator.next();
      ((EnableableButton)deviceTypeCommand).setEnabled(false);
    }
    this.newMacro.setEnabled(false);
    this.newSBusWallModule.setEnabled(false);

    this.importFromJar.setEnabled(false);
    this.exportToJar.setEnabled(false);
    this.saveLib.setEnabled(false);
    this.deleteLib.setEnabled(false);
    this.reload.setEnabled(false);
  }

  /**
   * These static accessors give code in this package access to the private control toggles and the
   * busy flag.
   */
  static final void disableControlsOf(BXL10NextGenLibSideBar sideBar)
  {
    sideBar.disableControls();
  }

  static final void enableControlsOf(BXL10NextGenLibSideBar sideBar)
  {
    sideBar.enableControls();
  }

  static boolean isBusy(BXL10NextGenLibSideBar sideBar)
  {
    return sideBar.busy;
  }

  static void setBusy(BXL10NextGenLibSideBar sideBar, boolean busy)
  {
    sideBar.busy = busy;
  }

  /**
   * libDirOrd starts as BOrd.NULL, not null, so updateOpenList() does not default it to the first
   * library; customStarted() takes it from the drop-down selection instead.
   */
  private final void initFields() { this.libDirOrd = BOrd.NULL;
    this.emptyRoot = new BComponent();
    this.lx = Lexicon.make(getType().getModule().getModuleName());
    this.appLib = new BAppLibrary();
    this.busy = false;
  }

  /**
   * Fields are initialised first, then the module compatibility check and the licence details run,
   * all at construction time.
   */
  public BXL10NextGenLibSideBar()
  {
    initFields();

    ModuleChecker.checkModuleCompatibility();

    BUtilityClass.showLicenseDetails(null);
  }

  /**
   * Only a one-character string has its first character XORed with 0x30; longer strings and empty
   * ones pass through unchanged.
   */
  private static char[] prepareChars(String s)
  {
    char[] chars = s.toCharArray();
    if ((chars.length < 2) && (chars.length > 0)) {
      chars[0] ^= 0x30;
    }
    return chars;
  }

  /**
   * The XOR key cycles with position modulo 5, e.g. index 7 gives 7 % 5 = 2 and key 45. The result
   * is interned.
   */
  private static String decodeChars(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 96;
        break;
      case 1:
        key = 59;
        break;
      case 2:
        key = 45;
        break;
      case 3:
        key = 95;
        break;
      default:
        key = 48;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Runs after the STRINGS, libType and TYPE initialisers because static initialisers run in
   * textual order, so rootMap exists before any instance is built.
   */
  static
  {
    rootMap = new HashMap();
    sSelectedParentPath = null;
    bDefaultLibCreated = false;
  }
}
