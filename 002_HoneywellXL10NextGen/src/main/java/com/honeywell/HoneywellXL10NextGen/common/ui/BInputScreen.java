/*
 * Modal dialog that shows a given widget with an empty title. Closing the window closes the
 * dialog. A nested subscriber answers a widget action by opening a message dialog anchored on the
 * widget that fired it.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/*
 * Modal input dialog.
 */
public class BInputScreen extends BDialog
{
	public static final Type TYPE = Sys.loadType(BInputScreen.class);    	
    public Type getType() { return TYPE; }

    public BInputScreen(BWidget content)
    {
    	super(content, "", true);
    }
        
    /**
     * The caller must pass an array of at least two buttons, since only index 1 is read; a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public void InstantiateSubscribers(BButton[] buttons)
    {
        InputButtonSubscriber buttonSubscriber;
        
        // the button at index 1 is handled by the subscriber
        buttonSubscriber = new InputButtonSubscriber(this);    		
        buttonSubscriber.subscribe(buttons[1]);
    }

    /**
     * Routes the window's close request through close(), so closing the frame ends the modal
     * dialog.
     */
    public void windowClosing(BWindowEvent event)
    {
    	this.close();
    }

    public static class OkButtonSubscriber extends WidgetSubscriber
    {
        public OkButtonSubscriber(BInputScreen screen)
        {
            this.screen              = screen;
            
        }

        public void actionPerformed(BWidgetEvent e)
        {
            BWidget okButton;

            okButton = e.getWidget();
            // Anchors the message on the source widget, so it opens relative to the button that
            // was clicked.
            BDialog.message(okButton, okMessage);
        }

        final BInputScreen       screen;

        private static final String okMessage        = decodeString("".toCharArray());

        /**
         * Rewrites the array in place, XORing each char with one of five keys picked by its index
         * modulo 5, then interns the result.
         */
        private static String decodeString(char[] cs) {
            int len = cs.length;
            for (int i = 0; i < len; i++) {
                char x;

                x = cs[i];
                int mod = i%5;
                switch(mod) {
                    case 0:
                        x ^=13;
                        break;
                    case 1:
                        x ^=15;
                        break;
                    case 2:
                        x ^=51;
                        break;
                    case 3:
                        x ^=46;
                        break;
                    default:
                        x ^=76;
                        break;
                }
                cs[i] =  x;
            }
            return new String(cs).intern();
        }
    }
}
