/*
 * Opens a help page in the workbench shell when the dialog's help action fires, choosing the page
 * by the dialog's mode ordinal. The shell is found from the dialog's apply button. The page is one
 * of two ORDs made from the class's static string table.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

final class PointSelectionHelpListener extends WidgetSubscriber
{

  final BPointSelectionDialog dialog;

  public final void actionPerformed(BWidgetEvent event)
  {
    // Mode 3 opens the second entry and modes 0 and 1 open the first; any other mode opens
    // nothing.
    if (dialog.modeOrdinal == 3)
    {
      WbMain.openHelp(BWbShell.getWbShell(dialog.applyButton), BOrd.make(helpOrds[1]));
      if (!BSpyderComponentView.flowFlag) return;
    }
    if (dialog.modeOrdinal == 1 || dialog.modeOrdinal == 0)
    {
      WbMain.openHelp(BWbShell.getWbShell(dialog.applyButton), BOrd.make(helpOrds[0]));
    }
  }

  PointSelectionHelpListener(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

  // Strings are stored XOR-encoded and decoded when the class loads.
  private static String decode(String encoded)
  {
    // Each character is XORed with one of five keys picked by its position modulo 5, so index 7
    // uses the case-2 key; the result is interned.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 58; break;
        case 1: key = 119; break;
        case 2: key = 102; break;
        case 3: key = 122; break;
        default: key = 79; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  private final static String[] helpOrds = {
    decode(""),
    decode("")
  };
}
