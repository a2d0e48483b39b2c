/*
 * Opens a modal, non-resizable schedule editor. InvokeUI records the schedule name and schedule,
 * leases the schedule, builds a BScheduleContainer over it, and creates a second BScheduleDialog
 * as the visible window holding a two-tab pane. The invoking instance keeps that state in its
 * fields, while the window it opens is built through the three-argument constructor and holds none
 * of it.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BStep;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;

public class BScheduleDialog extends BDialog
{
  /**
   * Set only by InvokeUI and null until it runs.
   */
  String scheduleName;
  BSchedule    schedule;
  BScheduleContainer container;
  /**
   * The window InvokeUI opens, a separate object from this one; both constructors clear it through
   * resetDialog.
   */
  BScheduleDialog       dialog;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  static Class typeClass;
  public static final Type TYPE;

  static
  {
    Class type = typeClass;
    if (type == null)
    {
      // With flag false, TYPE is registered from the component type of the resolved class; a
      // missing class surfaces as NoClassDefFoundError and fails class initialization.
      type = loadClass(decode(toChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }


  public void InvokeUI(String scheduleName, BSchedule sch, BWidget modelWidget)
  {
    BUtilityClass.LOG.trace(strings[2]);
    this.scheduleName = scheduleName;
    this.schedule = sch;

    BUtilityClass.customLease(this.schedule, 5);
    this.container = new BScheduleContainer(false, scheduleName, sch);

    BUtilityClass.LOG.trace(strings[2]);

    this.dialog = new BScheduleDialog(modelWidget,  BScheduleMenu.lx.getText(strings[1]), true);
    this.dialog.setResizable(false);

    // The container is reset with the new window before its steps are read, and the tab pane
    // indexes steps 0 and 1, so getSteps must return at least two entries or an
    // ArrayIndexOutOfBoundsException is thrown.
    this.container.reset(this.dialog);
    BStep[] steps = this.container.getSteps();

    // Add updateable tab panes.
    BCustomTabbedPane tb = new BCustomTabbedPane(this.container);
    tb.addPane(BScheduleContainer.getTextFromLexicon(strings[3]), steps[0].getWidget());
    tb.addPane(BScheduleContainer.getTextFromLexicon(strings[0]), steps[1].getWidget());

    this.dialog.setContent(tb);
    this.dialog.open(200.0, 120.0, 650.0, 600.0);

  }

  private void resetDialog()
  {
    this.dialog = null;
  }

  public BScheduleDialog()
  {
    resetDialog();
  }
  public BScheduleDialog(BWidget parent, String title, boolean modal )
  {
    super(parent, title, modal);
    resetDialog();
  }


  @Override
  public void windowClosing(BWindowEvent event)
  {
    this.close();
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

  private static final String[] strings =
          {
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars("")),
                  decode(toChars(""))
          };

  // First step of unscrambling a string constant
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    // A one-character input is XORed with 1 here and again with 7 in decode, so a char 0x10
    // becomes 0x11 and then 0x16.
    if (chars.length == 1)
      chars[0] ^= 1;
    return chars;
  }

  // Second step of unscrambling a string constant
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Keys cycle 7, 74, 94, 48, 1 by position, so index 6 uses 74 again; results are interned,
      // so equal constants share one instance.
      switch (i % 5)
      {
        case 0:
          key = 7;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 94;
          break;
        case 3:
          key = 48;
          break;
        default:
          key = 1;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
