/*
 * Builds a modal dialog with a message label, a progress bar and two or three buttons, and ties it
 * to a Worker that does the work. The constructor lays out the widgets, binds the worker through
 * Worker.setDialog and subscribes a listener to each button. startProgress then starts the worker
 * thread and opens the dialog. The worker writes the label and bar through the static accessors.
 * Once its done flag is set, the next paint closes the dialog, and close sets done as well, so
 * every way out leaves the flag true.
 */
package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.io.ui.BIOMenu;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BProgressBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.workbench.BWbShell;

/**
 * Displays a progress dialog with a message and cancel button.
 * Execute a class extending Worker that does the actual
 * work and can update the dialog message and display.
 */
public class BSpyderProgressDialog extends BDialog {

    /**
     * Loaded once in the static block below and returned by getType.
     */
    public static final Type TYPE;

    static Class cachedClass;

    /**
     * Index 2, 3 and 8 are button labels, and index 0, 1, 4, 5, 6 and 7 are child names passed to
     * the panes' add calls.
     */
    private static final String[] strings = {decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    static {
        // loadClass is called with asIs false, so the decoded name must name an array class, and
        // its component type is what gets registered.
        Class typeClass = cachedClass;
        if (typeClass == null) {
            typeClass = loadClass(decode(toChars("")), false);
            cachedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * @return  This instance's run-time type.
     */
    @Override
    public javax.baja.sys.Type getType() { return TYPE; }

    /**
     * The default constructor leaves these null, while close, paint, cancel and startProgress
     * dereference worker, so only the five-argument constructor yields a usable dialog.
     */
    private BSpyderProgressDialog$Worker worker;
    private BLabel messageLabel;
    private BProgressBar progressBar;
    private BButton extraButton;
    private BButton okButton;
    private BButton cancelButton;
    private String statusMessage;
    private boolean hasExtraButton;

    /**
     * Both constructors call this so every field starts from a known state before the full
     * constructor fills it.
     */
    private void resetFields() {
        worker = null;
        messageLabel = null;
        progressBar = null;
        extraButton = null;
        okButton = null;
        cancelButton = null;
        statusMessage = null;
        hasExtraButton = false;
    }

    /**
     * Default constructor
     */
    public BSpyderProgressDialog() {
        super();
        resetFields();
    }

    /**
     * @param owner       the parent widget
     * @param title       the window title
     * @param worker      the background worker
     * @param message     the status message kept by the dialog
     * @param extraButton whether to include an extra button
     */
    public BSpyderProgressDialog(BWidget owner, String title, BSpyderProgressDialog$Worker worker, String message, boolean extraButton) {
        super(owner, title, true);

        resetFields();

        // Set vars
        this.statusMessage = message;
        this.hasExtraButton = extraButton;

        // Init Gui Items
        messageLabel = new BLabel("");
        progressBar = new BProgressBar();
        progressBar.setTextPattern("");

        okButton = new BButton(strings[3]);
        cancelButton = new BButton(strings[2]);

        this.worker = worker;
        // This binding must happen before startProgress, because the worker's run and
        // updateProgress methods reach the UI through it.
        BSpyderProgressDialog$Worker.setDialog(this.worker, this);

        messageLabel.setHalign(BHalign.left);
        // With the range fixed at 0 to 100, values passed to updateProgress(int) act as
        // percentages.
        progressBar.setMin(0.0);
        progressBar.setMax(100.0);
        BGridPane gridPane = new BGridPane(1);

        gridPane.add(strings[0], messageLabel);
        gridPane.add(strings[5], progressBar);

        // -- Dialog Buttons
        BFlowPane buttonPane = new BFlowPane();
        // The button exists only when the flag is true, and hasExtraButton holds the same flag, so
        // subscribeButtons never subscribes a null button.
        if (extraButton) {
            this.extraButton = new BButton(strings[8]);
            buttonPane.add(strings[6], this.extraButton);
        }
        buttonPane.add(strings[7], okButton);
        buttonPane.add(strings[4], cancelButton);
        gridPane.add(strings[1], buttonPane);

        gridPane.setColumnAlign(BHalign.center);
        gridPane.setValign(BValign.center);
        gridPane.setRowGap(7);

        BBorderPane layPane = new BBorderPane();
        BInsets intSet = BInsets.make(10);
        layPane.setContent(gridPane);
        layPane.setPadding(intSet);

        BScrollPane scrollPane = new BScrollPane();
        scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
        scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
        scrollPane.setContent(layPane);
        scrollPane.setViewportBackground(BBrush.makeSolid(BColor.transparent));
        setContent(scrollPane);

        subscribeButtons();

        // Stores the owner's shell in a shared static the first time, unless the owner is itself a
        // dialog. A null owner would fail here.
        if ((BIOMenu.IoWbShell == null) && (!(owner instanceof BDialog))) {
            BIOMenu.IoWbShell = (BWbShell) owner.getShell();
        }

        if (BUtilityClass.dispatchFlag != 0) {
            BSpyderProgressDialog$Worker.initCount++;
        }
    }

    @Override
    public void doLayout(BWidget[] children) {
        super.doLayout(children);
        // Recentering after every layout keeps the dialog centered as the message changes size,
        // since updateProgress(String) triggers relayout.
        setBoundsCenteredOnOwner();
    }

    private void subscribeButtons() {
        // Each listener is built with this dialog. The extra button is subscribed only when it was
        // created.
        if (hasExtraButton)
            new CancelListener(this, null).subscribe(extraButton);
        new CloseListener(this, null).subscribe(okButton);
        new HelpListener(this, null).subscribe(cancelButton);
    }

    @Override
    public void close() {
        // close is reached from windowClosing, cancel and paint, so this sets the flag on every
        // close path.
        worker.done = true;
        super.close();
    }

    @Override
    public void paint(Graphics g) {
        // This is how completion reaches the UI: the worker sets done and requests a repaint, and
        // this check turns that repaint into a close.
        if (worker.done)
            close();
        super.paint(g);
    }

    public void startProgress() {
        // The thread starts before open, so work may finish before the dialog shows. In that case
        // the first paint sees done and closes it.
        worker.start();
        setBoundsCenteredOnOwner();
        open();
    }

    /**
     * An event that indicates the dialog is being closed
     */
    @Override
    public void windowClosing(BWindowEvent e) {
        close();
    }

    public BLabel getMessage() {
        return messageLabel;
    }

    public BProgressBar getProgressBar() {
        return progressBar;
    }

    public void cancel() {
        // doCancel runs only when the worker has not finished, but the dialog closes in either
        // case.
        if (!worker.done)
            worker.cancel();
        close();
    }

    //region Set/Get Vars
    static String getStatusMessage(BSpyderProgressDialog dialog) {
        return dialog.statusMessage;
    }

    static void setStatusMessage(BSpyderProgressDialog dialog, String statusMessage) {
        dialog.statusMessage = statusMessage;
    }

    /**
     * Used by Worker.updateProgress to reach the widgets of the dialog it is bound to.
     */
    static BLabel getMessageLabelOf(BSpyderProgressDialog dialog) {
        return dialog.messageLabel;
    }

    static BProgressBar getProgressBarOf(BSpyderProgressDialog dialog) {
        return dialog.progressBar;
    }

    //endregion

    // Loads a class by name; when asIs is false the name is an array type and its component type is returned
    static Class loadClass(String name, boolean asIs) {
        try {
            Class found = Class.forName(name);
            // With asIs false, a name such as that of a String array yields String.class.
            if (!asIs) {
                found = found.getComponentType();
            }
            return found;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // Rethrown as an Error with the same message, so a failure during static
            // initialization stops the class from loading.
            throw new NoClassDefFoundError(message);
        }
    }

    // First step of decoding an obfuscated string: masks a single character
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input is changed. Empty and longer inputs pass through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x5c;
        }
        return chars;
    }

    // Second step of decoding an obfuscated string: XOR with a repeating five-value key
    private static String decode(char[] chars) {
        // Each character is XORed with a key chosen by position modulo 5, so position 7 uses 7 % 5
        // = 2 and key 17. Applying the same pass twice restores the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning means equal results share one String instance.
        return new String(chars).intern();
    }
}
