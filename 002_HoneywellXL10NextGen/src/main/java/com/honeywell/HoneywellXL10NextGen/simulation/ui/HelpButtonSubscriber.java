/*
 * Opens workbench help for a fixed topic in the shell that owns the dialog, whenever the
 * subscribed help button fires. The topic ord is built from helpTopic, which is computed once when
 * the class is initialized. The dialog enables this button only inside a Niagara workbench frame,
 * and the handler casts the owner's shell to BWbShell.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.ui;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

final class HelpButtonSubscriber extends WidgetSubscriber {

  public final void actionPerformed(BWidgetEvent anEvent) {
    WbMain.openHelp( (BWbShell) dialog.getOwner().getShell(),
                    (BOrd.make(new String(helpTopic))));
  }

  HelpButtonSubscriber(BSimulationTypeDialog dialog1) {
    dialog = dialog1;
  }

  final BSimulationTypeDialog dialog;

  static final private String helpTopic;

  static {
    // Each char is XORed with a key chosen by its position modulo 5, the same scheme as the
    // dialog's string table but with different keys.
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 30;
          break;

        case 1:
          key = 33;
          break;

        case 2:
          key = 62;
          break;

        case 3:
          key = 53;
          break;

        default:
          key = 123;
          break;
      }
      chars[ i] = (char) (chars[ i] ^ key);
      i++;
    }
    while (i < chars.length);

    helpTopic = new String(chars).intern();
  }
}//~class HelpButtonSubscriber extends WidgetSubscriber
