// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BEdgePane;

/**
 * A dialog window. There is no display, so nobody can answer a dialog here: the static helpers
 * (error, message, warning, info, confirm, open) do not block. Each makes the dialog and
 * returns what a dialog closed without a choice gives: the "no" choice
 * when the dialog has a No button, else "cancel" when it has a Cancel button, else OK.
 * confirm shows Yes and No, so it answers NO. A modal dialog opened with open() closes
 * straight away (see BWindow).
 */
public class BDialog
  extends BWindow
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;

  public static final BImage ERROR_ICON = BImage.make("icons/error.png");
  public static final BImage WARNING_ICON = BImage.make("icons/warning.png");
  public static final BImage QUESTION_ICON = BImage.make("icons/question.png");
  public static final BImage INFO_ICON = BImage.make("icons/info.png");

  public static final Type TYPE = Sys.loadType(BDialog.class);

  private BImage icon = BImage.NULL;
  private int buttons;

  public BDialog()
  {
  }

  public BDialog(Object owner, String title, boolean modal)
  {
    super(owner, title, modal, null);
  }

  public BDialog(Object owner, String title, boolean modal, BWidget content)
  {
    super(owner, title, modal, content);
  }

  /** Shows a dialog; returns the choice of a dialog closed without one. */
  private static int show(Object owner, String title, Object message, Object details, int buttons, BImage icon)
  {
    BWidget content;
    if (message instanceof BWidget && ((BWidget)message).getParent() == null)
      content = (BWidget)message;
    else
      content = new BLabel(text(message));
    if (details != null)
      content = new BEdgePane(null, new BLabel(text(details)), null, null, content);
    BDialog d = new BDialog(owner, title == null ? "" : title, true, content);
    d.icon = icon;
    d.buttons = buttons;
    d.open();
    if ((buttons & NO) != 0)
      return NO;
    if ((buttons & CANCEL) != 0)
      return CANCEL;
    return OK;
  }

  private static String text(Object o)
  {
    return String.valueOf((o instanceof Throwable) ? ((Throwable)o).getMessage() : o);
  }

  public static int open(Object owner, String title, Object content, int buttons)
  {
    return show(owner, title, content, null, buttons, BImage.NULL);
  }

  public static int open(Object owner, String title, Object content, int buttons, BImage icon)
  {
    return show(owner, title, content, null, buttons, icon);
  }

  /** As open, with its own text on the Yes button. */
  public static int open(Object owner, String title, Object content, int buttons, BImage icon, String yesText)
  {
    return show(owner, title, content, null, buttons, icon);
  }

  public static int confirm(Object owner, Object message)
  {
    return show(owner, "", message, null, YES | NO, QUESTION_ICON);
  }

  public static int confirm(Object owner, String title, Object message)
  {
    return show(owner, title, message, null, YES | NO, QUESTION_ICON);
  }

  public static int confirm(Object owner, String title, Object message, int buttons)
  {
    return show(owner, title, message, null, buttons, QUESTION_ICON);
  }

  public static void error(Object owner, Object message)
  {
    show(owner, "", message, null, OK, ERROR_ICON);
  }

  public static void error(Object owner, String title, Object message)
  {
    show(owner, title, message, null, OK, ERROR_ICON);
  }

  public static void error(Object owner, String title, Object message, Object details)
  {
    show(owner, title, message, details, OK, ERROR_ICON);
  }

  public static void warning(Object owner, String title, Object message)
  {
    show(owner, title, message, null, OK, WARNING_ICON);
  }

  public static void message(Object owner, Object message)
  {
    show(owner, "", message, null, OK, INFO_ICON);
  }

  public static void message(Object owner, String title, Object message)
  {
    show(owner, title, message, null, OK, INFO_ICON);
  }

  public static void info(Object owner, Object message)
  {
    show(owner, "", message, null, OK, INFO_ICON);
  }

  public static void info(Object owner, String title, Object message)
  {
    show(owner, title, message, null, OK, INFO_ICON);
  }
}
