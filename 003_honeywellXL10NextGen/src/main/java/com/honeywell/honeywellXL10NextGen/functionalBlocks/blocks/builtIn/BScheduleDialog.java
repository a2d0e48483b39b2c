/*
 * Builds and opens a modal, fixed-size window for editing a BSchedule. InvokeUI leases the
 * schedule, creates a BScheduleContainer for it and resets that container against a newly created
 * dialog. It then puts the widgets of the container's first two steps into a tabbed pane with
 * lexicon titles. The instance that runs InvokeUI keeps the name, schedule, container and the
 * separate dialog it opened, while the new dialog's own dialog field is cleared by its
 * constructor.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BStep;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;

public class BScheduleDialog extends BDialog
{
  public static final Type TYPE;
  String scheduleName;
  BSchedule schedule;
  BScheduleContainer container;
  BScheduleDialog dialog;
  static Class dialogClass;

  /**
   * Key 1 gives the window title, looked up directly. Keys 2 and 0 give the first and second tab
   * titles, looked up through the container's prefixed lexicon lookup.
   */
  private static final String[] lexiconKeys = { decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")) };

  static
  {
    Class cls = dialogClass;
    if (cls == null)
    {
      cls = classForName(decodeString(decodeChars("")), false);
      dialogClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  public Type getType() { return TYPE;
  }

  public void InvokeUI(String name, BSchedule  schedule, BWidget parent)
  {
    this.scheduleName = name;
    this.schedule = schedule;

    // The lease runs before the container is built from the schedule, so the pages work on a
    // leased component.
    BUtilityClass.customLease(this.schedule, 5);
    this.container = new BScheduleContainer(false, name, this.schedule);

    // This creates a second BScheduleDialog, owned by parent and modal, which becomes the visible
    // window.
    this.dialog = new BScheduleDialog(parent,  BScheduleMenu.lx.getText(lexiconKeys[1]), true);

    this.dialog.setResizable(false);

    // Resetting with the new dialog passes it to both pages before their widgets are taken from
    // the steps.
    this.container.reset(this.dialog);
    BStep[] steps = this.container.getSteps();


    BWidget[] widgets = new BWidget[2];

    int i = 0;
    BCustomTabbedPane tabbedPane = new BCustomTabbedPane(this.container);

    String firstTitle = BScheduleContainer.getTextFromLexicon(lexiconKeys[2]);

    // The post-increment fills widgets[0] from steps[0] and then widgets[1] from steps[1], so the
    // container needs at least two steps.
    widgets[i] = steps[(i++)].getWidget();
    String secondTitle = BScheduleContainer.getTextFromLexicon(lexiconKeys[0]);

    widgets[i] = steps[(i++)].getWidget();

    i = 0;

    tabbedPane.addPane(firstTitle, widgets[(i++)]);
    tabbedPane.addPane(secondTitle, widgets[(i++)]);

    this.dialog.setContent(tabbedPane);

    // The window opens at the fixed position and size given.
    this.dialog.open(200.0D, 120.0D, 650.0D, 600.0D);

  }

  /**
   * Closing the window from the frame closes this dialog.
   */
  public void windowClosing(BWindowEvent event) {
    close();
  }

  static Class classForName(String className, boolean keepClass) {
    try {
      Class cls = Class.forName(className);
      if (!keepClass) {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private final void clearDialog() {
    this.dialog = null;
  }

  /**
   * Both constructors leave the dialog field null; only InvokeUI sets it.
   */
  public BScheduleDialog()
  {
    clearDialog();
  }

  public BScheduleDialog(BWidget owner, String title, boolean modal) {
    super(owner, title, modal);
    clearDialog();
  }

  // one-character strings also get their first character masked
  private static char[] decodeChars(String encoded) { char[] chars = encoded.toCharArray();
    while (chars.length < 2)
    {
      if (chars.length != 0)
      {
        chars[0] = ((char)(chars[0] ^ 'U'));
        break;
      }
    }
    return chars; }

	// XOR-decodes the characters in place with a key cycling over five values
	private static String decodeString(char[] chars)
	{
		int j = 0;
		do
		{
			char ch = chars[j];
			// The key slot follows the position modulo 5, so the sixth character reuses the first
			// key.
			switch (j % 5) 
			{
			case 0:
				ch = (char) (ch ^ '\007');
				break;
			case 1:
				ch = (char) (ch ^ 'A');
				break;
			case 2:
				ch = (char) (ch ^ 'l');
				break;
			case 3:
				ch = (char) (ch ^ 'u');
				break;
			default:
				ch = (char) (ch ^ 'U');
			}
			chars[j] = ch;
			j++;
		} while (j < chars.length);
		return new String(chars).intern();
	}
}
