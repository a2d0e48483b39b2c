/*
 * Submits a single named request through the controller of a BSimulationPreviewDialog and then
 * closes that dialog when the widget fires. The request is created for the dialog's session id, so
 * the dialog's controller and session must be set before the event. The name is a constant built
 * once in the static initializer. Closing comes after submission, so the request is handed to the
 * controller before the dialog goes away.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SimulationSubmitListener extends WidgetSubscriber {
    
    /**
     * Supplies the controller and session id, and is closed after each submission.
     */
    final BSimulationPreviewDialog dialog;
    /**
     * Name passed to createRequest; every submission from any instance uses this same name.
     */
    private static final String REQUEST_NAME;

    // Decodes the obfuscated request name
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        int limit = length;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        String decoded;
        while (true) {
            if (state == 0) {
                char[] target = chars;
                int index = position;
                while (true) {
                    // Each character is XORed in place with one of five keys selected by its
                    // position modulo 5, and the result is interned.
                    char c = target[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 62;
                            break;
                        case 1:
                            key = 103;
                            break;
                        case 2:
                            key = 116;
                            break;
                        case 3:
                            key = 107;
                            break;
                        default:
                            key = 48;
                            break;
                    }
                    target[index] = (char) (c ^ key);
                    position++;
                    if (limit != 0) {
                        break;
                    }
                    target = chars;
                    index = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= position) {
                decoded = new String(chars).intern();
                break;
            }
            state = 0;
        }
        REQUEST_NAME = decoded;
    }

    final public void actionPerformed(final BWidgetEvent paramBWidgetEvent) {
        // The request is built and submitted in the same call; nothing here checks the result of
        // the submission before the dialog closes.
        final IUIFwRequest iuifwrequest = dialog.controller.createRequest(dialog.sessionId, REQUEST_NAME);
        dialog.controller.submitRequest(iuifwrequest);
        dialog.close();
    }

    /**
     * Binds the listener to the dialog whose controller it uses and which it closes.
     */
    SimulationSubmitListener(final BSimulationPreviewDialog paramBSimulationPreviewDialog) {
        super();
        dialog = paramBSimulationPreviewDialog;
    }
}
