/*
 * Builds the Workbench right-click menu for IO objects by starting from the superclass menu and
 * then removing, adding, reordering and rewrapping entries. For an input point inside a macro
 * whose root sits on a BLonSpyder device, the device's effective-mode ordinal and the point-type
 * ordinal decide whether the submenu at labels[1] is removed or kept and its commands replaced
 * with point-specific versions. All menu keys come from the static labels table, filled at class
 * load by toXorChars then decodeString. The static skipChecks flag, read once per call, disables
 * every labelled break and continue, so later rules also run. Each call also records the widget's
 * shell in the static IoWbShell.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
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
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class BIOMenu extends BComponentMenuAgent
{
  ////////////////////////////////////////////////////////////////
  // Instance
  ////////////////////////////////////////////////////////////////

  public BIOMenu(){}
  /**
   * Shared instance; the public constructor still allows others.
   */
  public static final BIOMenu INSTANCE = new BIOMenu();

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Registered with the Niagara type system; getType returns it for every instance.
   */
  public static final Type TYPE = Sys.loadType(BIOMenu.class);

  public static final Lexicon lx = BUtilityClass.lx;
  /**
   * Overwritten on every doMakeMenu call, so it holds the shell of the most recently opened menu
   * across all instances.
   */
  public static BWbShell IoWbShell = null;
  public static boolean flowFlag;

  /**
   * Requires obj to be a BComponent, since it is cast before any type test. Each labelled block
   * ends in a break that, when the flag is clear, skips the generic labels[1] removal that follows
   * the block.
   */
  public BMenu doMakeMenu(BWidget widget, BObject obj, Context cx)
  {
    // Read once so that one menu is built under one consistent setting even if the static flag
    // changes meanwhile.
    boolean autoCommandSkip = BIOComponent.skipChecks;
    BMenu menu = super.doMakeMenu(widget, obj, cx);

    if (((BComponent) obj).getComponentSpace() != null)
    {
      pointRules:
      {
        if (obj instanceof BInputPoint)
        {
          BInputPoint point = (BInputPoint) obj;
          macroRules:
          {
            if (point.getParent() instanceof BIMacro)
            {
              // The component above the outermost macro is treated as the owning device.
              BComplex parent = ((BComponent) BUtilityClass.getRootMacroItem((BIMacro) point.getParent())).getParent();
              deviceRules:
              {
                // A root-loaded device is treated like a non-device parent, and the submenu at
                // labels[1] is removed further down.
                if (parent instanceof BLonSpyder && !BApplicationLogic.isRootLoaded((BILibItem) parent))
                {
                  BLonSpyder device = (BLonSpyder) parent;
                  modeRules:
                  {
                    // Effective-mode ordinal 0 or 1 combined with point-type ordinal 0, 3 or 4
                    // drops the submenu and skips the force-input command, for example mode 1 with
                    // type 4.
                    if ((1 == device.getEffectiveMode().getOrdinal() || device.getEffectiveMode()
                      .getOrdinal() == 0) &&
                      (point.getPointType().getOrdinal() == 0 || 4 == point.getPointType().getOrdinal() || 3 == point.getPointType().getOrdinal()))
                    {
                      if (menu.get(BIOMenu.labels[1]) != null)
                      {
                        menu.remove(BIOMenu.labels[1]);
                      }

                      if (!autoCommandSkip)
                      {
                        break modeRules;
                      }

                    }
                    // In mode ordinal 1, a point reported as a many-to-one NVI loses the submenu
                    // the same way.
                    if (1 == device.getEffectiveMode().getOrdinal() && BUtilityClass.isManyToOneNVI(point))
                    {
                      if (menu.get(BIOMenu.labels[1]) != null)
                      {
                        menu.remove(BIOMenu.labels[1]);
                      }

                      if (!autoCommandSkip)
                      {
                        break modeRules;
                      }
                    }
                    if (1 == device.getEffectiveMode().getOrdinal() || device.getEffectiveMode()
                      .getOrdinal() == 0 || 3 == device.getEffectiveMode().getOrdinal())
                    {
                      // The command is an inner class of the device's view, and its caption is the
                      // lexicon text for labels[14].
                      CommonViewToolBar.ForceInputConfigCommand forceInputConfigCmd =
                        device.objView.new ForceInputConfigCommand(widget, lx.getText(BIOMenu.labels[14]));
                      // Ties the command to the clicked point, not to the widget.
                      forceInputConfigCmd.setInvokingObject(point);
                      menu.add(BIOMenu.labels[14], forceInputConfigCmd);
                      menu.reorderToTop(menu.getProperty(BIOMenu.labels[14]));
                      BMenuItem[] items = menu.getSubMenu(BIOMenu.labels[1]).getMenuItems();
                      // Moved to the top after the force command, so the submenu ends first and
                      // the force command second.
                      menu.reorderToTop(menu.getProperty(BIOMenu.labels[1]));
                      // when the flag is set the first item is handled before the bounds check
                      for (int i = 0; (autoCommandSkip && i == 0) || i < items.length; ++i)
                      {
                        // Each matching entry keeps its original command inside a point-specific
                        // wrapper that also receives the device; with the flag clear, a match
                        // skips the remaining label checks.
                        if (items[i].getCommand().getLabel().equalsIgnoreCase(BIOMenu.labels[0]))
                        {
                          BInputPoint.SetCommand outputCommand = point.new SetCommand(widget, obj, items[i].getCommand(),
                            device);
                          items[i].setCommand(outputCommand);

                          if (!autoCommandSkip)
                          {
                            continue;
                          }
                        }
                        if (items[i].getCommand().getLabel().equalsIgnoreCase(BIOMenu.labels[8]))
                        {
                          BInputPoint.AutoCommand outputCommand = point.new AutoCommand(widget, obj, items[i].getCommand(),
                            device);
                          items[i].setCommand(outputCommand);
                          if (!autoCommandSkip)
                          {
                            continue;
                          }
                        }
                        if (items[i].getCommand().getLabel().equalsIgnoreCase(BIOMenu.labels[4]))
                        {
                          BInputPoint.OverrideCommand outputCommand = point.new OverrideCommand(widget, obj, items[i].getCommand(),
                            device);
                          items[i].setCommand(outputCommand);

                          if (!autoCommandSkip)
                          {
                            continue;
                          }
                        }
                        if (items[i].getCommand().getLabel().equalsIgnoreCase(BIOMenu.labels[11]))
                        {
                          BInputPoint.EmergencyOverrideCommand outputCommand =
                            point.new EmergencyOverrideCommand(widget, obj, items[i].getCommand(), device);
                          items[i].setCommand(outputCommand);

                          if (!autoCommandSkip)
                          {
                            continue;
                          }
                        }
                        if (items[i].getCommand().getLabel().equalsIgnoreCase(BIOMenu.labels[7]))
                        {
                          BInputPoint.EmergencyAutoCommand outputCommand =
                            point.new EmergencyAutoCommand(widget, obj, items[i].getCommand(), device);
                          items[i].setCommand(outputCommand);

                        }
                      }
                    }
                  }

                  if (!autoCommandSkip)
                  {
                    break deviceRules;
                  }
                }
                // Reached when the parent is not an unloaded BLonSpyder, or with the flag set.
                if (menu.get(BIOMenu.labels[1]) != null)
                {
                  menu.remove(BIOMenu.labels[1]);
                }
              }

              if (!autoCommandSkip)
              {
                break macroRules;
              }
            }
            if (menu.get(BIOMenu.labels[1]) != null)
            {
              menu.remove(BIOMenu.labels[1]);
            }
          }

          if (!autoCommandSkip)
          {
            break pointRules;
          }
        }
        // For output points the submenu is dropped.
        if (obj instanceof BOutputPoint && menu.get(BIOMenu.labels[1]) != null)
        {
          menu.remove(BIOMenu.labels[1]);
        }
      }

      // Added after the point rules and moved to the top, so it ends above the submenu and the
      // force command.
      menu.add(BIOMenu.labels[6], new IoMenuCommand(this, widget, obj));
      menu.reorderToTop(menu.getProperty(BIOMenu.labels[6]));

      BMenuItem[] moreItems = menu.getMenuItems();

      // when the flag is set the first item is handled before the bounds check
      for (int i = 0; (autoCommandSkip && i == 0) || i < moreItems.length; ++i)
      {
        // Some entries are matched by their internal name and others by their displayed text;
        // matches are disabled and removed.
        if (moreItems[i].getName().equalsIgnoreCase(BIOMenu.labels[5]) || moreItems[i].getText().equalsIgnoreCase(BIOMenu.labels[3]) ||
          moreItems[i].getText().equalsIgnoreCase(BIOMenu.labels[9]) || moreItems[i].getName().equalsIgnoreCase(BIOMenu.labels[2]) ||
          moreItems[i].getName().equalsIgnoreCase(BIOMenu.labels[10]))
        {
          moreItems[i].setEnabled(false);
          menu.remove(moreItems[i]);
          if (!autoCommandSkip)
          {
            continue;
          }
        }
        if (moreItems[i].getName().equalsIgnoreCase(BIOMenu.labels[13]))
        {
          // The item is looked up again by key, and its existing command is wrapped so the
          // original action is kept.
          BMenuItem menuItem = (BMenuItem) menu.get(BIOMenu.labels[13]);
          menuItem.setCommand(new IoCommandWrapper(this, widget, obj, menuItem.getCommand()));
        }
      }
    }
    else
    {
      // Objects outside a component space only get the trace message and lose the submenu.
      BUtilityClass.LOG.trace(BIOMenu.labels[12]);
      if (menu.get(BIOMenu.labels[1]) != null)
      {
        menu.remove(BIOMenu.labels[1]);
      }
    }

    IoWbShell = (BWbShell) widget.getShell();


    return menu;
  }


  /**
   * Index order matters: doMakeMenu addresses every key by its position here.
   */
  private static final String labels[] = { decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")) };

  // single-character strings get their first character pre-masked
  private static char[] toXorChars(String s)
  {
    // Arrays of two or more characters pass through unchanged.
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    }
    while (length == 0);
    // A one-character string is pre-masked with 0x72 (114), the same value decodeString uses at
    // position 0, so the two xors cancel and the character comes back unchanged: (c ^ 114) ^ 114 =
    // c.
    chars[0] ^= 0x72;
    return chars;
  }

  // xors each character with a repeating five-value key
  private static String decodeString(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      // Position i uses key i % 5, so index 6 gets 6 % 5 = 1, key 17, and index 9 gets 9 % 5 = 4,
      // key 114.
      switch (i % 5)
      {
        case 0:
          key = 114;
          break;
        case 1:
          key = 17;
          break;
        case 2:
          key = 21;
          break;
        case 3:
          key = 122;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    // Interning makes equal labels share one String instance.
    return new String(chars).intern();
  }
}
