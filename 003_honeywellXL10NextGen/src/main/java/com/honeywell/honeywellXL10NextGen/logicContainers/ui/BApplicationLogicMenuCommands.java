/*
 * Supplies the Workbench right-click menu for application logic, application and macro components.
 * doMakeMenu starts from the menu the base agent builds and removes items by name, depending on
 * whether the entity is a macro, application logic or a loaded root library item. For an entity
 * that is in a component space but not loaded, it then adds commands, publish among them, and
 * moves them to the top. Finally it wraps each item whose command label matches a set string in a
 * ReorderCommand chosen by entity type. BXL10NextGenParser.toggle, read once per call, changes the
 * loop bounds and whether a removed item is checked further.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import com.honeywell.honeywellXL10NextGen.library.BLibBogFile;
import com.honeywell.honeywellXL10NextGen.library.BSaveLibItemDialog;
import com.honeywell.honeywellXL10NextGen.library.BXL10NextGenLibSideBar;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;

public class BApplicationLogicMenuCommands 
        extends BComponentMenuAgent
{
    /**
     * Shared agent instance, created in the static block before TYPE is loaded.
     */
    public static final BApplicationLogicMenuCommands INSTANCE;
    public static final Type TYPE;

    /** Run flag read by the resource usage view. */
    public static boolean enabledFlag;

    /**
     * self refers to this agent; shell is set by the widget constructor and replaced at the end of
     * each doMakeMenu call.
     */
    BObject self = this;
    BWidgetShell shell;

    /**
     * Class behind TYPE, filled on first load in the static block.
     */
    static Class menuCommandsClass;

    static Class auxClass;

    /**
     * Menu slot names, item texts, command labels and trace messages that doMakeMenu reads by
     * position. Each entry is built at class initialization by decodeChars and then decodeString,
     * so the indexes used below depend on the order of this array.
     */
    private static final String encodedStrings[] = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")) };

    /**
     * INSTANCE is created first. The class is then loaded once through loadClass with false, which
     * gives its component type, and passed to Sys.loadType.
     */
    static
    {        
        INSTANCE = new BApplicationLogicMenuCommands();
        Class class1 = menuCommandsClass;
        if (class1 == null) {
            class1 = loadClass(decodeString(decodeChars("")), false);
            menuCommandsClass = class1;
        }
        TYPE = Sys.loadType(class1);
    }

    
    public Type getType()
    {
        return TYPE;
    }
    
    /**
     * entity is cast to BComponent, and in the library-item checks to BILibItem, so it must be
     * both; the edited base menu is returned.
     */
    public BMenu doMakeMenu(BWidget widget, BObject entity, Context cx)
    {
        // Read once, so every branch below sees the same toggle value for this call.
        int toggle = BXL10NextGenParser.toggle;
        
        BMenu menu = super.doMakeMenu(widget, entity, cx);        
        BMenuItem[] menuItems = menu.getMenuItems();
        
        //determine if this is an un-installed lib item
        BComponent blit = (BComponent)entity;
        BComponentSpace space = blit.getComponentSpace();
        boolean isUnInstalledMacro = false;
        if (space != null)
        {
            if (!space.isProxyComponentSpace())
            {
                if (!((BILibItem)blit).isLoaded())
                    isUnInstalledMacro = true;
            }
        }
            
        BUtilityClass.LOG.trace(encodedStrings[7]);
        // Items are removed here only for macros that are in a component space.
        if (((BComponent)entity).getComponentSpace() != null)
            if (entity instanceof BIMacro)
            {
                BUtilityClass.LOG.trace(encodedStrings[5]);

                // Each item is tested against three groups of names in turn.
                BMenuItem[] items = menu.getMenuItems();
                
                // with the toggle set, the first pass runs before the bound check
                for (int i = 0 ; i < items.length || (i == 0 && toggle != 0) ; i++)
                {
                    // Items in the first group are disabled and removed for every macro. With
                    // toggle 0 the loop moves to the next item; otherwise the same item is also
                    // tested against the later groups.
                    if (items[i].getName().equalsIgnoreCase(encodedStrings[1])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[18])
                            || items[i].getText().equalsIgnoreCase(encodedStrings[10]))
                    {                    
                        items[i].setEnabled(false);
                        menu.remove(items[i]);
                        
                        if (toggle == 0)
                            continue;
                    }
                    
                    // For application logic, an item in this group is removed unless three things
                    // hold: the logic is uninstalled, its parent is not a BLonSpyder, and the
                    // item's name is one of entries 12 and 8.
                    if (items[i].getName().equalsIgnoreCase(encodedStrings[8])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[3])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[12])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[20])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[17])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[4])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[15])
                            || items[i].getName().equalsIgnoreCase(encodedStrings[9]))
                    {
                        if (entity instanceof BApplicationLogic)
                        {
                            if (!isUnInstalledMacro || blit.getParent() instanceof BLonSpyder
                                    || (!items[i].getName().equalsIgnoreCase(encodedStrings[12])
                                    && !items[i].getName().equalsIgnoreCase(encodedStrings[8])))
                            {
                                items[i].setEnabled(false);
                                menu.remove(items[i]);     
                            }
                            // With toggle 0, application logic never reaches the third test.
                            if (toggle == 0)
                                continue;
                        }
                        
                        // Items that get this far are removed only when the entity is a loaded
                        // library item and is its own root, as returned by getRootLibItem.
                        if (items[i].getName().equalsIgnoreCase(encodedStrings[8])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[3])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[12])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[17])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[15])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[9])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[2])
                                || items[i].getName().equalsIgnoreCase(encodedStrings[20]))
                        {   
                            if (entity instanceof BILibItem)
                            {
                                if (((BILibItem)entity).isLoaded())
                                {
                                    BUtilityClass.LOG.trace(encodedStrings[0]);

                                    if (entity == BUtilityClass.getRootLibItem((BILibItem)entity))
                                    {
                                        BUtilityClass.LOG.trace(encodedStrings[6]);

                                        items[i].setEnabled(false);
                                        menu.remove(items[i]);
                                    }
                                }
                            }
                        }
                    }  
                }
            }

        // Commands are added only for an entity that is in a component space and not loaded. Each
        // add is followed by reorderToTop, so the entry moved last ends up first: after rename and
        // then info are moved, info sits above rename.
        if (((BComponent) entity).getComponentSpace() != null && !((BILibItem) entity).isLoaded())
        {
            FirstMenuCommand renameCommand = new FirstMenuCommand(this, widget, entity);
            menu.add(encodedStrings[14], renameCommand);
            menu.reorderToTop(menu.getProperty(encodedStrings[14]));  
            
            SecondMenuCommand infoCommand = new SecondMenuCommand(this, widget, entity);
            menu.add(encodedStrings[11], infoCommand);
            menu.reorderToTop(menu.getProperty(encodedStrings[11]));
   
            boolean isVisible = true;
            // Publish is left out when the root library item is a BLonSpyder whose effective mode
            // ordinal is not 0. In every other case it is added.
            BILibItem rootLibItem = BUtilityClass.getRootLibItem((BILibItem)entity);
            if (rootLibItem instanceof BLonSpyder && ((BLonSpyder)rootLibItem).getEffectiveMode().getOrdinal() != 0)
                isVisible = false;
            
            if (isVisible)
            {
                // After publish is moved up, entry 19 is moved above it, so that entry heads the
                // menu.
                ThirdMenuCommand publish = new ThirdMenuCommand(this, widget, entity);
                menu.add(encodedStrings[16], publish);
                menu.reorderToTop(menu.getProperty(encodedStrings[16]));     
                menu.reorderToTop(menu.getProperty(encodedStrings[19]));   

                // Macros also get an edit command and a loadFromLibrary entry. loadFromLibrary
                // gets no reorderToTop, so it stays where add places it.
                if (entity instanceof BIMacro)
                {
                    MacroMenuCommand edit = new MacroMenuCommand(this, widget, entity);
                    menu.add(encodedStrings[13], edit);
                    menu.reorderToTop(menu.getProperty(encodedStrings[13]));
                    menu.reorderToTop(menu.getProperty(encodedStrings[19]));   
                    menu.add("loadFromLibrary", new LoadLibItemCommand(this, widget, entity));
                }
                
                if (toggle != 0)
                    menu.reorderToTop(menu.getProperty(encodedStrings[19]));    
            }
            else   
                menu.reorderToTop(menu.getProperty(encodedStrings[19]));   
        }

        // The items are read again after all removals and additions, so the wrapping below sees
        // the final menu.
        menuItems = menu.getMenuItems();
        // with the toggle set, the first pass runs before the bound check
        for (int i = 0 ; i < menuItems.length || (i == 0 && toggle != 0) ; i++)
        {
            // Items with no command are skipped. A label matching entry 21 gets its command
            // replaced by a wrapper that is given the original command.
            if (menuItems[i].getCommand() != null
                    && menuItems[i].getCommand().getLabel().equalsIgnoreCase(encodedStrings[21]))
                menuItems[i].setCommand(createReorderCommandObject(widget, entity, menuItems[i].getCommand()));         
        }

        // Keeps the shell of the widget that asked for the most recent menu.
        shell = widget.getShell();
        return menu;
    }
    
    /**
     * Walks up while the parent is a BIMacro and returns the first ancestor whose parent is not
     * one. The cast means that ancestor must be a BIApplication, and a macro whose parent is not a
     * macro returns itself.
     */
    public BIApplication getRootApplication(BIMacro macro)
    {
        BComponent temp = (BComponent) macro;
        
        while (temp.getParent() instanceof BIMacro)
        {
            temp = (BComponent) temp.getParent();
        }
        return (BIApplication)temp;
    }

    /**
     * Tests BApplicationLogic, then BApplication, then BMacro, and the first match picks the
     * wrapper; any other entity gets the plain ReorderCommand.
     */
    public ReorderCommand createReorderCommandObject(BWidget widget, BObject entity, Command originalCommand)
    {
        if (entity instanceof BApplicationLogic)
            return new ApplicationLogicReorderCommand(this, widget, (BApplicationLogic)entity, originalCommand);
        else if (entity instanceof BApplication)
            return new ApplicationReorderCommand(this, widget, (BApplication)entity, originalCommand);
        else if (entity instanceof BMacro)
            return new MacroReorderCommand(this, widget, (BMacro)entity, originalCommand);
        
        return new ReorderCommand(this, widget, entity, originalCommand);
    }


    /**
     * Same lookup as the static initializer uses: false swaps the named class for its component
     * type, and a missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean isResolveOrCanonicalize)
    {
        try
        {
            Class clas = Class.forName(className);
            if( !isResolveOrCanonicalize)
                clas = clas.getComponentType();
            return clas;
        }
        catch(ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }


    /**
     * Publishes a library item to a library, as save does for an item of a library: a copy of the
     * item takes what the user enters in the save dialog and is saved as a new item or as a new
     * version; the item itself stays as it is.
     */
    public class ThirdMenuCommand extends Command
    {
        /**
         * The component to publish; only its copy is changed and saved.
         */
        final BObject entity;

        public ThirdMenuCommand(BWidget widget, BObject entity)
        {
            super(widget, "publish");
            this.entity = entity;
        }

        ThirdMenuCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BObject entity)
        {
            this(widget, entity);
        }

        public CommandArtifact doInvoke()
        {
            // The target path is the side bar's selected parent path if one is set, else one
            // derived from the shell. The dialog is offered the first library found under that
            // path, or the path itself when none is found.
            BWbShell wbShell = BWbShell.getWbShell(getOwner());
            String parentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
            if (parentPath == null)
                parentPath = BUtilityClass.getParentLibPath(wbShell);
            BOrd[] libraries = new BAppLibrary().getLibraries(parentPath);
            BSaveLibItemDialog dialog = new BSaveLibItemDialog(getOwner(), entity, wbShell,
                libraries.length > 0 ? libraries[0].toString() : parentPath);
            dialog.invokeUI();
            // A false status ends the command without saving anything.
            if (!dialog.getStatus())
                return null;
            BAppLibrary appLibObj = dialog.getAppLibObj();

            // newCopy leaves the entity as it is. The copy takes the dialog's values, and its item
            // type is always set to 2.
            BILibItem copy = (BILibItem)((BComponent)entity).newCopy();
            copy.setAttachments(dialog.getAttachments());
            copy.setItemName(dialog.getItemName());
            copy.setVersion(dialog.getItemVersion());
            copy.setItemType(2);
            copy.setDescription(dialog.getDescription());
            // Only applications take a category and features from the dialog.
            if (copy instanceof BIApplication)
            {
                ((BIApplication)copy).setLogicCategory(dialog.getAppCategory());
                ((BIApplication)copy).setAppFeatures(dialog.getFeatures());
            }

            // The save path is cut from the entity's absolute ord. It runs to 4 characters past
            // where the fox type string starts, or, if that string is absent, to the first '|'.
            // For example, with the fox type at index 10 the path keeps characters 0 to 13.
            String libraryPath = ((BComponent)entity).getAbsoluteOrd().toString();
            int searchIndex = libraryPath.indexOf(APIUtility.getFoxType(libraryPath));
            if (searchIndex == -1)
                libraryPath = libraryPath.substring(0, libraryPath.indexOf('|'));
            else
                libraryPath = libraryPath.substring(0, searchIndex + 4);

            // Saving type 1 saves a new item, but only after validateLogicName returns 0; any
            // other saving type saves a new version. A failure is only reported in a message
            // dialog.
            if (dialog.getSavingType() == 1)
            {
                if (appLibObj.validateLogicName(dialog.getItemName(), copy.getCustomAttr()) != 0)
                    BDialog.message(getOwner(), BLibBogFile.getNameNotSavedText());
                else if (!appLibObj.saveAsNewItem(copy, libraryPath))
                    BDialog.message(getOwner(), BLibBogFile.getNotSavedText());
            }
            else if (!appLibObj.saveAsNewVersion(copy, libraryPath))
                BDialog.message(getOwner(), BLibBogFile.getNotSavedText());
            // No CommandArtifact is returned on any path.
            return null;
        }
    }

    /**
     * Used for INSTANCE; shell stays null until doMakeMenu runs.
     */
    public BApplicationLogicMenuCommands() { }

    /**
     * Takes the shell from the given widget at construction.
     */
    public BApplicationLogicMenuCommands(BWidget param1)
    {
        shell = param1.getShell();
    }

    /**
     * Arrays of two or more chars are returned unchanged, and a one-char array has its only char
     * XOR-ed with 0x3c.
     */
    private static char[] decodeChars(String enc)
    {
        char[] out = enc.toCharArray();
        int length;

        // an empty input never leaves this loop
        do
        {
            length = out.length;
            if (length >= 2)
                return out;
        } while (length == 0);

        out[0] ^= 0x3c;
        return out;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5 from five fixed values, so
     * indexes 0 and 5 use the same key, then interns the result. The do-while touches index 0
     * before it checks the length, so the array needs at least one char.
     */
    private static String decodeString(char[] out)
    {
        int index = 0;

        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 60;
                    break;
            }
            out[index] ^= key;
            index++;
        } while (index < out.length);

        return new String(out).intern();
    }
}
