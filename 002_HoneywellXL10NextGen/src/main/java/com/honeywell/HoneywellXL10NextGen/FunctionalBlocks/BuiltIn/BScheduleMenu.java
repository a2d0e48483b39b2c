/*
 * Supplies the right-click menu for schedules through one shared INSTANCE. doMakeMenu starts from
 * the inherited menu and, only for a component inside a component space whose parent is a BIMacro,
 * puts an edit-schedule command at the top, adds a ForceInput command when the root macro sits
 * under a BLonSpyder in effective mode 3, and removes a set of inherited entries. Every call also
 * stores the widget's shell in scheduleWbShell, and lx supplies BScheduleDialog's title.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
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
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * This class is the right-click menu to schedule editor
 */
public class BScheduleMenu extends BComponentMenuAgent
{
  static Class typeClass;

  // Initialized before INSTANCE, whose constructor logs one of them
  private static final String[] strings =
          {
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars(""))
          };

  /**
   * Built during static initialization before TYPE and lx are assigned, so both are still null
   * inside the constructor; were strings declared after this line, strings[8] would be read from a
   * null array and throw NullPointerException.
   */
  public static final BScheduleMenu INSTANCE = new BScheduleMenu();

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE;

  public static final Lexicon lx;

  static
  {
    Class type = typeClass;
    if (type == null)
    {
      type = loadClass(decode(toChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
    // Whenever the first lookup gave a non-null class, typeClass already holds it, so this lookup
    // is skipped and lx comes from the class that registered TYPE.
    Class lexiconClass = typeClass;
    if (lexiconClass == null)
    {
      lexiconClass = loadClass(decode(toChars("")), false);
      typeClass = lexiconClass;
    }
    lx = BAXUtil.getLexicon(lexiconClass);
  }

  /**
   * Static and overwritten on every doMakeMenu call, so it holds the shell of the most recent menu
   * request.
   */
  public static BWbShell scheduleWbShell = null;

  /**
   * Default Constructor
   */
  public BScheduleMenu()
  {
    super();
    BUtilityClass.LOG.trace(strings[8]);
  }

  @Override
  public BMenu doMakeMenu(BWidget widget, BObject object, Context cx)
  {
    // object must be a BComponent or the casts below throw ClassCastException; outside a component
    // space the inherited menu is returned unchanged.
    BMenu menu = super.doMakeMenu(widget, object, cx);

    BLonSpyder spyder;

    // Check if the schdule is part of a BIMacro Component
    if (((BComponent)object).getComponentSpace() != null)
    {
      BComplex parent = ((BComponent)object).getParent();
      if (parent instanceof BIMacro)
      {
        BComplex gpa = ((BComponent)BUtilityClass.getRootMacroItem((BIMacro)parent)).getParent();
        // Add ForceInput option for spyders in effective mode 3
        if (gpa instanceof BLonSpyder)
        {
          spyder = (BLonSpyder)gpa;
          // Any effective mode ordinal other than 3 skips the ForceInput command.
          if (3 == spyder.getEffectiveMode().getOrdinal())
          {
            // The item is labelled with BUtilityClass.lx text for strings[4], while its slot name
            // is strings[4] itself, which reorderToTop looks up.
            CommonViewToolBar.ForceInputConfigCommand forceInputConfig = spyder.objView.new ForceInputConfigCommand(widget, BUtilityClass.lx.getText(strings[4]));
            forceInputConfig.setInvokingObject((BComponent)object);
            menu.add(strings[4], forceInputConfig);
            menu.reorderToTop(menu.getProperty(strings[4]));
          }
        }

        // Add option for editing the schedule
        menu.add(strings[6], new ScheduleMenuCommand(this, widget, object));
        // Moved to the top after ForceInput, so the edit command ends first and ForceInput second.
        menu.reorderToTop(menu.getProperty(strings[6]));

        // Disable and remove other menu commands that should not be offered here
        BMenuItem[] MenuElements = menu.getMenuItems();
        // Names are matched case-insensitively against four strings and display text against two;
        // each match is disabled, then removed.
        for (int i = 0; i < MenuElements.length; i++)
        {
          if (MenuElements[i].getName().equalsIgnoreCase(strings[2]) || MenuElements[i].getName().equalsIgnoreCase(strings[3]) ||
                  MenuElements[i].getText().equalsIgnoreCase(strings[1]) || MenuElements[i].getText().equalsIgnoreCase(strings[7]) ||
                  MenuElements[i].getName().equalsIgnoreCase(strings[0]) || MenuElements[i].getName().equalsIgnoreCase(strings[5]))
          {
            MenuElements[i].setEnabled(false);
            menu.remove(MenuElements[i]);
          }
        }
      }
    }
    scheduleWbShell = (BWbShell)widget.getShell();
    return menu;
  }

  // Loads a class by name; unless flag is set, its component type is returned
  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class c = Class.forName(s);
      if (flag)
        return c;
      else
        return c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // First step of unscrambling a string constant
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    // A one-character input gets this extra XOR with 0x71 before decode applies key 28 at position
    // 0.
    if (chars.length == 1)
      chars[0] ^= 0x71;
    return chars;
  }

  // Second step of unscrambling a string constant
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Keys cycle 28, 127, 117, 34, 113 by index modulo 5; results are interned, so equal
      // constants share one instance.
      switch (i % 5)
      {
        case 0:
          key = 28;
          break;
        case 1:
          key = 127;
          break;
        case 2:
          key = 117;
          break;
        case 3:
          key = 34;
          break;
        default:
          key = 113;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
