/*
 * Submits a request through the preview dialog's controller each time the subscribed widget fires
 * an action. actionPerformed builds the request from the dialog's sessionId and a static key, then
 * passes it straight to submitRequest. The key is unmasked once, when the class is loaded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * PreviewRequestSubscriber creates a request through the preview dialog's
 * controller when the widget fires an action and submits it.
 */
final class PreviewRequestSubscriber extends WidgetSubscriber {

    /**
     * The dialog whose controller and sessionId are used for every request.
     */
    final BSimulationPreviewDialog dialog;

    PreviewRequestSubscriber(BSimulationPreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(BWidgetEvent paramBasicWidgetEvent) {

        // A new request is created for every action event, and each one is submitted.
        IUIFwRequest createRequest = dialog.controller.createRequest(
                dialog.sessionId, key);
        dialog.controller.submitRequest(createRequest);
    }

    /**
     * Unmasked and interned once during class initialization; it is passed to createRequest on
     * every action.
     */
    private static final String key = decode("").intern();

    // Reverses the XOR masking of an encoded string
    private static String decode(String encoded) {
        // Each char is XORed with a mask chosen by its position modulo 5, so applying the same
        // call twice returns the input; for example, position 6 gives 6 % 5 = 1, which selects
        // mask 1.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 127;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
