/*
 * Builds the right-click menu for a component in the Baja UI by starting from the default
 * component menu and changing it based on where the component sits. Components inside a macro, and
 * bus wall modules outside one, get a create-view-class entry, plus a force-input-config entry
 * when the controller above them is in effective mode 3. Several default items are then stripped
 * and one item's command is wrapped. Menu keys come from a static label table built at class load
 * in two XOR stages, and each menu build stores the owner's shell in a public static field.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.ui.CommonViewToolBar;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.workbench.BWbShell;

public class BXL10NextGenFbMenuCommands extends BComponentMenuAgent {
    /**
     * The twelve keys are computed once at class initialisation, and code below refers to them
     * only by index, matching some against item names and others against display text.
     */
    private static final String[] menuLabels = new String[]{decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))};
    public static final BXL10NextGenFbMenuCommands INSTANCE;
    public static final Type TYPE;
    /**
     * Stays null until the first doMakeMenu call, then holds the shell of the most recent owner,
     * shared by every caller.
     */
    public static BWbShell FbShell;
    /**
     * Caches the resolved class so the lookup in the static block runs only when it is still null.
     */
    static Class typeClass;

    static {
        // INSTANCE is created before TYPE is assigned, so getType on it returns null if called
        // during this block.
        INSTANCE = new BXL10NextGenFbMenuCommands();
        Class loaded = typeClass;
        if (loaded == null) {
            loaded = loadClass(decodeString(xorChars("")), false);
            typeClass = loaded;
        }
        TYPE = Sys.loadType(loaded);
        FbShell = null;
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * When exact is false, this returns the named class's element type, which is non-null only if
     * the name denotes an array type. A missing class is rethrown as the unchecked
     * NoClassDefFoundError with the same message, so static initialisers can call it.
     */
    static Class loadClass(String className, boolean exact) {
        try {
            Class temp = Class.forName(className);
            if (!exact) {
                temp = temp.getComponentType();
            }
            return temp;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    public BMenu doMakeMenu(BWidget owner, BObject object, Context cx) {
        boolean mask = BHoneywellComponent.skipFlag;
        BMenu menu = super.doMakeMenu(owner, object, cx);
        // Components not mounted in a component space keep the default menu unchanged.
        if (((BComponent)object).getComponentSpace() != null) {
            BComplex parent = ((BComponent)object).getParent();
            if (parent instanceof BIMacro || object instanceof BSBusWallModule && !(parent instanceof BIMacro)) {
                // Given the outer test, this holds exactly when the parent is a macro, so the cast
                // below is valid and a wall module outside a macro never gets the force-input
                // entry.
                if (!(object instanceof BSBusWallModule) || parent instanceof BIMacro) {
                    BComplex grandParent = ((BComponent)BUtilityClass.getRootMacroItem((BIMacro)parent)).getParent();
                    if (grandParent instanceof BLonSpyder) {
                        BLonSpyder spyder = (BLonSpyder)grandParent;
                        if (3 == spyder.getEffectiveMode().getOrdinal()) {
                            // Label index 2 is both the menu key and, after lookup through lx, the
                            // shown text.
                            CommonViewToolBar.ForceInputConfigCommand command = spyder.objView.new ForceInputConfigCommand(owner, BUtilityClass.lx.getText(menuLabels[2]));
                            command.setInvokingObject((BComponent)object);
                            menu.add(menuLabels[2], command);
                            menu.reorderToTop(menu.getProperty(menuLabels[2]));
                        }
                    }
                }

                menu.add(menuLabels[1], new CreateViewClassCommand(owner, object));
                // Because this reorder runs after the one above, the create-view entry ends up
                // above the force-input entry.
                menu.reorderToTop(menu.getProperty(menuLabels[1]));
                BMenuItem[] menuItemArray = menu.getMenuItems();
                // when the flag is set, the first pass runs the body before the bounds check
                boolean stage = mask;

                for(int i = 0; stage || i < menuItemArray.length; ++i) {
                    stage = false;
                    // Matching is case-insensitive, and matched items are disabled before they are
                    // removed from the menu.
                    if (menuItemArray[i].getName().equalsIgnoreCase(menuLabels[4]) || menuItemArray[i].getName().equalsIgnoreCase(menuLabels[6]) || menuItemArray[i].getText().equalsIgnoreCase(menuLabels[8]) || menuItemArray[i].getText().equalsIgnoreCase(menuLabels[10]) || menuItemArray[i].getName().equalsIgnoreCase(menuLabels[11]) || menuItemArray[i].getName().equalsIgnoreCase(menuLabels[3])) {
                        menuItemArray[i].setEnabled(false);
                        menu.remove(menuItemArray[i]);
                    }
                }
                boolean wallStage = mask;

                for(int j = 0; wallStage || j < menuItemArray.length; ++j) {
                    wallStage = false;
                    // Only a loaded wall module outside a macro loses these three items; the test
                    // repeats per item, but its object and parent parts do not change.
                    if (object instanceof BSBusWallModule && ((BSBusWallModule)object).isLoaded() && !(parent instanceof BIMacro) && (menuItemArray[j].getText().equalsIgnoreCase(menuLabels[0]) || menuItemArray[j].getText().equalsIgnoreCase(menuLabels[9]) || menuItemArray[j].getText().equalsIgnoreCase(menuLabels[5]))) {
                        menuItemArray[j].setEnabled(false);
                        menu.remove(menuItemArray[j]);
                    }
                }

                if (menu.get(menuLabels[7]) != null) {
                    BMenuItem kk = (BMenuItem)menu.get(menuLabels[7]);
                    // The item's existing command is passed to the wrapper rather than dropped.
                    kk.setCommand(new WrappedMenuCommand(owner, object, kk.getCommand()));
                }
            }
        }

        // Runs on every call, including those that skip all menu changes.
        FbShell = (BWbShell)owner.getShell();
        return menu;
    }

    /**
     * Gives other code the same command that doMakeMenu adds to the menu.
     */
    public static Command getCreateViewClassObject(BWidget owner, BObject object) {
        return new CreateViewClassCommand(owner, object);
    }

    // first stage of the string constant decoding
    private static char[] xorChars(String bstr) {
        // Strings of two or more characters are returned unchanged; a single character is XORed
        // with 0x55.
        char[] bara = bstr.toCharArray();
        int length;
        do {
            length = bara.length;
            if (length >= 2) {
                return bara;
            }
        } while (length == 0);

        bara[0] = (char)(bara[0] ^ 0x55);
        return bara;
    }

    // second stage of the string constant decoding
    private static String decodeString(char[] ba) {
        char[] array = ba;
        int length = ba.length;
        int i = 0;

        do {
            int key;
            // The key cycles every five characters; for example, index 7 gives 7 % 5 = 2, so key
            // 54.
            switch(i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 85;
            }

            array[i] = (char)(array[i] ^ key);
            ++i;
        } while (i < length);

        // Interning returns one shared String instance for equal label text.
        return new String(array).intern();
    }
}
