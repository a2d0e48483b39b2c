/*
 * Opens workbench help when the subscribed help button fires. It passes the dialog owner's shell
 * and an ord made from a topic string that is computed once when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

final class HelpSubscriber extends WidgetSubscriber {
    final BSimulationTypeDialog owner;
    public final void actionPerformed(BWidgetEvent event) {
        // The owner's shell is cast to BWbShell, and makeStaticReferences enables the help button
        // only when that shell is a BNiagaraWbFrame.
        WbMain.openHelp(((BWbShell)owner.getOwner().getShell()),
          BOrd.make(helpTopic));
    }
    HelpSubscriber(BSimulationTypeDialog owner) {
        super();
        this.owner = owner;
    }
    /**
     * Evaluated once at class initialisation, before any subscriber is created.
     */
    private static final String helpTopic = 
      decodeString("".toCharArray());
    // Decodes an obfuscated string constant by XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        // The key value depends on position modulo 5, using key values that differ from those in
        // the dialog's own routine.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
