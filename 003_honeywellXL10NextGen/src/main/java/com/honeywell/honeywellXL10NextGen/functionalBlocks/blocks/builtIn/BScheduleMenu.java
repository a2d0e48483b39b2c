/*
 * Builds the workbench right-click menu for a component by starting from the base agent's menu and
 * then reshaping it. Components in one matching component space only lose two submenus. Components
 * whose parent is a BIMacro may get a force-input command, always get a ScheduleMenuAction at the
 * top, and lose items that match entries of the label table. The static block fills that label
 * table and resolves TYPE and the lexicon through loadClass. Each label first passes through
 * xorChars and then decode.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar.ForceInputConfigCommand;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class BScheduleMenu extends BComponentMenuAgent {
    public static final BScheduleMenu INSTANCE;
    public static final Type TYPE;
    /**
     * Written at the end of each doMakeMenu call that does not return early, so it holds the shell
     * of the most recent widget a menu was built for. Being static, it is shared by every caller.
     */
    public static BWbShell scheduleWbShell;
    static Class typeClass;
    /**
     * Ten entries, filled once in the static block. doMakeMenu reads them by index as submenu
     * names, property names and item names or texts to match.
     */
    private static final String[] menuLabels;
    public static final Lexicon lx;

    static {
        String[] labels = new String[10];
        labels[0] = decode(xorChars(""));
        labels[1] = decode(xorChars(""));
        labels[2] = decode(xorChars(""));
        labels[3] = decode(xorChars(""));
        labels[4] = decode(xorChars(""));
        labels[5] = decode(xorChars(""));
        labels[6] = decode(xorChars(""));
        labels[7] = decode(xorChars(""));
        labels[8] = decode(xorChars(""));
        labels[9] = decode(xorChars(""));
        menuLabels = labels;

        INSTANCE = new BScheduleMenu();
        // typeClass is checked here and again below. The first branch stores its result in
        // typeClass, so the lexicon lookup reuses that class unless loadClass returned null.
        Class cls = typeClass;
        if (cls == null) {
            cls = loadClass(decode(xorChars("")), false);
            typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
        Class lexiconClass = typeClass;
        if (lexiconClass == null) {
            lexiconClass = loadClass(decode(xorChars("")), false);
            typeClass = lexiconClass;
        }
        lx = BAXUtil.getLexicon(lexiconClass);
        scheduleWbShell = null;
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * bObject is cast to BComponent without a check, so it must be one. When its component space
     * is null, the base menu is returned unchanged apart from recording the shell.
     */
    public BMenu doMakeMenu(BWidget bWidget, BObject bObject, Context context) {
        boolean flag = BWallModule.enableExtras;
        BMenu menu = super.doMakeMenu(bWidget, bObject, context);
        if (((BComponent) bObject).getComponentSpace() != null) {
            // For this space, two submenus are dropped and the method returns before
            // scheduleWbShell is updated.
            if (((BComponent) bObject).getComponentSpace().toString().equals(menuLabels[4])) {
                menu.removeSubMenu(menuLabels[5]);
                menu.removeSubMenu(menuLabels[0]);
                return menu;
            } else if (((BComponent) bObject).getParent() instanceof BIMacro) {
                BIMacro bIMacro = (BIMacro) ((BComponent) bObject).getParent();
                BComponent rootMacroItem = (BComponent) BUtilityClass.getRootMacroItem(bIMacro);
                if (rootMacroItem.getParent() instanceof IDeviceMode) {
                    IDeviceMode iDeviceMode = (IDeviceMode) rootMacroItem.getParent();
                    // The force command is added only when the effective mode ordinal is 3. The
                    // device mode must also be an ISpyderDevice for the cast below to hold.
                    if (3 == iDeviceMode.getEffectiveMode().getOrdinal()) {
                        CommonViewToolBar commonViewToolBarObject = ((ISpyderDevice) iDeviceMode).getCommonViewToolBarObject();
                        ForceInputConfigCommand forceInputConfigCommand = commonViewToolBarObject.new ForceInputConfigCommand(bWidget, BUtilityClass.lx.getText(menuLabels[2]));
                        forceInputConfigCommand.setInvokingObject((BComponent) bObject);
                        menu.add(menuLabels[2], forceInputConfigCommand);
                        menu.reorderToTop(menu.getProperty(menuLabels[2]));
                    }
                }
                // This action is added and moved to the top after the force command, so it ends up
                // above it.
                menu.add(menuLabels[6], new ScheduleMenuAction(this, bWidget, bObject));
                menu.reorderToTop(menu.getProperty(menuLabels[6]));
                // The loop walks this array rather than the live menu, so removals do not shift
                // the indexes still to visit. Items are matched, ignoring case, by name against
                // labels 0, 7, 8 and 9, and by text against labels 1 and 3.
                BMenuItem[] menuItems = menu.getMenuItems();
                int i = 0;
                boolean atLoopHead = flag ? false : true;
                // Removes the listed menu items
                while (true) {
                    if (atLoopHead) {
                        if (i >= menuItems.length) {
                            break;
                        }
                        atLoopHead = false;
                    } else {
                        if (menuItems[i].getName().equalsIgnoreCase(menuLabels[0]) || menuItems[i].getName().equalsIgnoreCase(menuLabels[8]) || menuItems[i].getText().equalsIgnoreCase(menuLabels[3]) || menuItems[i].getText().equalsIgnoreCase(menuLabels[1]) || menuItems[i].getName().equalsIgnoreCase(menuLabels[9]) || menuItems[i].getName().equalsIgnoreCase(menuLabels[7])) {
                            menuItems[i].setEnabled(false);
                            menu.remove(menuItems[i]);
                        }
                        i++;
                        atLoopHead = true;
                    }
                }
            }
        }
        scheduleWbShell = (BWbShell) bWidget.getShell();
        return menu;
    }

    /**
     * With z false, this returns the component type of the named class, which is null unless the
     * name denotes an array class. A missing class is rethrown as NoClassDefFoundError carrying
     * the original message.
     */
    static Class loadClass(String str, boolean z) {
        try {
            Class<?> cls = Class.forName(str);
            if (!z) {
                cls = cls.getComponentType();
            }
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Single-character strings get their first character XORed with 0x62
    private static char[] xorChars(String str) {
        char[] chars = str.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // Example: 'A' (65) ^ 98 = 35, giving '#'. Arrays of two or more chars come back
        // unchanged, so only decode changes them.
        chars[0] = (char) (chars[0] ^ 98);
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decode(char[] chars) {
        int length = chars.length;
        int i = 0;
        boolean atLoopHead = length > 1;
        while (true) {
            if (atLoopHead) {
                if (length <= i) {
                    // The result is interned, so equal decoded labels share one String instance.
                    return new String(chars).intern();
                }
                atLoopHead = false;
            } else {
                int key;
                // The key follows i % 5; for example, index 7 gives 7 % 5 = 2, so key 83. A
                // one-char array was already XORed with 98 in xorChars and gets key 47 here.
                switch (i % 5) {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 83;
                        break;
                    case 3:
                        key = 16;
                        break;
                    default:
                        key = 98;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
                atLoopHead = true;
            }
        }
    }
}
