/*
 * Opens help from a progress dialog's help action. It stores the first message as the dialog's
 * status, reads it back, and opens it as an ord in the workbench help shell. If the read-back
 * status is null, it shows the second message in an info dialog instead. Both messages are built
 * once at class load by decode.
 */
package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.io.ui.BIOMenu;
import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class HelpListener extends WidgetSubscriber
{
  /**
   * Index 0 is the status text that is opened as a help ord; index 1 is the text shown when that
   * status reads back null.
   */
  private static final String messages[] =
    { decode(""), decode("") };

  @Override
public void actionPerformed(BWidgetEvent e)
  {
    BSpyderProgressDialog.setStatusMessage(dialog, messages[0]);
    if (BSpyderProgressDialog.getStatusMessage(dialog) == null)
    {
      BDialog.info(e.getWidget(), messages[1]);
      return;
    }
    WbMain.openHelp(BIOMenu.IoWbShell, BOrd.make(BSpyderProgressDialog
        .getStatusMessage(dialog)));
  }

  private HelpListener(BSpyderProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  HelpListener(BSpyderProgressDialog dialog, ConstructorAccessToken token)
  {
    this(dialog);
  }

  /**
   * Decodes an obfuscated constant string.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int k = 0;
    do
    {
      char c = chars[k];
      int key;
      // The key cycles through five values by position, and XOR with the same key undoes itself.
      // Running decode on its own output therefore restores the input.
      switch (k % 5)
      {
      case 0: key = 32; break;
      case 1: key = 57; break;
      case 2: key = 122; break;
      case 3: key = 106; break;
      default: key = 77;
      }
      chars[k] = (char)(c ^ key);
      k++;
    }
    while (k < chars.length);
    // intern returns the pooled String instance, so equal results share one object.
    return new String(chars).intern();
  }

  final BSpyderProgressDialog dialog;
}
