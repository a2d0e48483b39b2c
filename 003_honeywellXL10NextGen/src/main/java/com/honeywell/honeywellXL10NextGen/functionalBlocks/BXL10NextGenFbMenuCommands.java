/*
 * Builds the workbench right-click menu for functional-block components: it starts from the
 * standard component menu, then adds, removes or wraps items depending on where the block sits. A
 * block inside a macro, or a wall module outside one, gets a create-view command, can get a
 * force-input command when the owning device's effective mode ordinal is 3, loses a fixed set of
 * entries, and has one entry's command wrapped in CommandDecorator. Names and texts come from a
 * static table built at class load, and each menu build stores the widget's shell in the shared
 * FbShell field.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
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

public class BXL10NextGenFbMenuCommands
  extends BComponentMenuAgent
{
  public static final BXL10NextGenFbMenuCommands INSTANCE;
  public static final Type TYPE;
  /**
   * Shared across all menus and overwritten by each doMakeMenu that gets past the early return; it
   * is null until the first such build.
   */
  public static BWbShell FbShell;
  static Class typeClass;

  // menu names and texts are stored encoded
  static private final String[] menuNames = { decodeChars(prepareChars("")), decodeChars(prepareChars("")),
      decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
      decodeChars(prepareChars("")), decodeChars(prepareChars("")),
      decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
      decodeChars(prepareChars("")), decodeChars(prepareChars("")),
      decodeChars(prepareChars("")), decodeChars(prepareChars("")) };

  static {
    // The singleton is created before TYPE is assigned, so getType on it returns null until this
    // static block has finished.
    INSTANCE = new BXL10NextGenFbMenuCommands();
    Class resolved = typeClass;
    if (resolved == null) {
      // The false argument makes loadClass return the component type of the named class, which is
      // then cached in typeClass.
      resolved = loadClass(decodeChars(prepareChars("")), false);
      typeClass = resolved;
    }
    TYPE = Sys.loadType(resolved);
    FbShell = null;
  }

  public Type getType()
  {
    return TYPE;
  }
  
  public BMenu doMakeMenu(BWidget widget, BObject bo, Context cx) {
    boolean toggle = BHoneywellComponent.toggleFlag;
    BMenu menu = super.doMakeMenu(widget, bo, cx);
    if (((BComponent)bo).getComponentSpace() != null) {
      // Components in this particular space keep the standard menu minus two submenus; the early
      // return also leaves FbShell unchanged.
      if (((BComponent)bo).getComponentSpace().toString().equals(menuNames[11])) {
        menu.removeSubMenu(menuNames[10]);
        menu.removeSubMenu(menuNames[12]);
        return menu;
      }
      BComplex parent = ((BComponent)bo).getParent();
      // The branch is entered for any block whose parent is a macro, or for a wall module whose
      // parent is not a macro.
      if ((parent instanceof BIMacro) || ((bo instanceof BSBusWallModule) && (!(parent instanceof BIMacro))))
      {
        // Given the outer test, this holds only when the parent is a macro, so the BIMacro cast
        // below cannot fail.
        if ((!(bo instanceof BSBusWallModule)) || ((parent instanceof BIMacro)))
        {
          BComponent physicalPointsContainer = (BComponent)BUtilityClass.getRootMacroItem((BIMacro)parent);
          BComplex containerParent = physicalPointsContainer.getParent();
          
          if ((containerParent instanceof IDeviceMode)) {
            IDeviceMode deviceMode = (IDeviceMode)containerParent;
            if (3 == deviceMode.getEffectiveMode().getOrdinal()) {
              // The device mode object must also implement ISpyderDevice for this cast.
              CommonViewToolBar commonViewToolBar = ((ISpyderDevice)deviceMode).getCommonViewToolBarObject();
              
              // The label comes from the lexicon keyed by menuNames[0], and the invoking block is
              // set so the command acts on this component.
              CommonViewToolBar.ForceInputConfigCommand forceInputConfig = commonViewToolBar.new ForceInputConfigCommand(widget, BUtilityClass.lx.getText(menuNames[0]));
              forceInputConfig.setInvokingObject(((BComponent)bo));
              menu.add(menuNames[0], forceInputConfig);
              // Create-view is moved to the top after this, so when both are present it ends up
              // first and force-input second.
              menu.reorderToTop(
                menu.getProperty(menuNames[0]));
            }
          }
        }
        // Priority-override blocks are the only blocks in this branch that get no create-view
        // entry.
        if (!(bo instanceof BPriorityOverride))
        {
          menu.add(menuNames[13], new CreateViewCommand(widget, bo));
          menu.reorderToTop(
            menu.getProperty(menuNames[13]));
        }
        
        // The array is a snapshot, so removing items from the menu does not shift indexes in the
        // loops below.
        BMenuItem[] menuItems = menu.getMenuItems();
        for (int i = 0; toggle ? i < menuItems.length : 
            i < menuItems.length; i++)
        { if ((menuItems[i].getName().equalsIgnoreCase(menuNames[12])) || 
            (menuItems[i].getName().equalsIgnoreCase(menuNames[5])) || 
            (menuItems[i].getText().equalsIgnoreCase(menuNames[4])) || 
            (menuItems[i].getText().equalsIgnoreCase(menuNames[9])) || 
            (menuItems[i].getName().equalsIgnoreCase(menuNames[7])) || 
            (menuItems[i].getName().equalsIgnoreCase(menuNames[6])))
          {
            // Entries are matched by name for some table slots and by displayed text for others,
            // ignoring case.
            menuItems[i].setEnabled(false);
            menu.remove(menuItems[i]);
          }
        }
        for (int i = 0;; i++) { if (toggle ? i >= menuItems.length : 
            i >= menuItems.length) {
            break;
          }
          // Only a loaded wall module outside a macro loses these three text-matched entries; the
          // block and parent tests do not change across iterations.
          if ((((bo instanceof BSBusWallModule)) && (((BSBusWallModule)bo).isLoaded())) && 
            (!(parent instanceof BIMacro)) && 
            ((menuItems[i].getText().equalsIgnoreCase(menuNames[1])) || 
            (menuItems[i].getText().equalsIgnoreCase(menuNames[8])) || 
            (menuItems[i].getText().equalsIgnoreCase(menuNames[2]))))
          {
            menuItems[i].setEnabled(false);
            menu.remove(menuItems[i]);
          }
        }
        if (menu.get(menuNames[3]) != null) {
          BMenuItem createFml = (BMenuItem)menu.get(menuNames[3]);
          // The original command is kept inside the decorator, which also receives the widget and
          // block.
          createFml.setCommand(new CommandDecorator(widget, bo, createFml.getCommand()));
        }
      }
    }
    
    FbShell = (BWbShell)widget.getShell();
    return menu;
  }
  
  /**
   * Gives callers the same create-view command that doMakeMenu adds to the menu.
   */
  public static Command getCreateViewClassObject(BWidget widget, BObject bo) {
    return new CreateViewCommand(widget, bo);
  }

  static Class loadClass(final String qualifiedClassName, final boolean loadClass) {
    try {
      Class c = Class.forName(qualifiedClassName);
      if (!loadClass) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * For a one-character string the first character is XORed with 0x68 here, and decodeChars XORs
   * index 0 with 104, which is also 0x68, so the two cancel and the character comes back
   * unchanged.
   */
  static private char[] prepareChars(final String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x68;
    }
    return chars;
  }

  /**
   * The key cycles 104, 118, 19, 9, 104 by index modulo 5; for example index 6 gives 6 % 5 = 1, so
   * key 118.
   */
  static private String decodeChars(final char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 104;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 104;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning returns one shared instance for equal strings, so equal table entries are the same
    // object.
    return new String(chars).intern();
  }

  public BXL10NextGenFbMenuCommands() {}
}
