/*
 * Binds a dialog to an XL10 virtual child so that the child's parent subscription follows the
 * dialog's lifetime. open() subscribes the child and close() unsubscribes it, and window closing
 * is routed through close(). Constructors take either a virtual child directly or an IO point
 * interface, which must also implement BIXL10VirtualChild. An optional warning message is shown as
 * a separate warning dialog once the window opens. Static initialisers load the Niagara Type and
 * build the message table through decodeString and toXorChars.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;

/**
 * BXL10Dialog is a dialog bound to an XL10 virtual child, optionally showing a warning when opened.
 */
public class BXL10Dialog extends BDialog {
    /**
     * Niagara type for this class, loaded in the static block from the class resolved into
     * cachedClass.
     */
    public static final Type TYPE;
    /**
     * Stays null when no child is given; open() and close() check for null before calling the
     * subscription methods.
     */
    private BIXL10VirtualChild virtualChild;
    /**
     * When non-null, windowOpened shows it in a warning dialog owned by this dialog's owner.
     */
    String warningMessage;
    /**
     * Set only by windowClosing() and never cleared after construction, so getWindowClosing
     * reports whether the window system started the close.
     */
    private boolean windowClosing;

    /**
     * Holds the resolved class so the static block resolves it only when this is still null.
     */
    static Class cachedClass;

    /**
     * Indexed table: 0 is the trace text for a failed warning, 1 the warning title, 2 the
     * exception text, and 3 to 6 trace texts.
     */
    private static final String[] messages;


    public Type getType() {
        return TYPE;
    }

    public BXL10Dialog() {
        this.resetState();
    }

    /**
     * Every constructor calls this after super, so the fields start cleared before each
     * constructor assigns its own arguments.
     */
    private void resetState() {
        this.virtualChild = null;
        this.warningMessage = null;
        this.windowClosing = false;
    }

    public BXL10Dialog(BWidget owner, String title, boolean modal, BWidget content) {
        super(owner, title, modal, content);
        this.resetState();
    }

    public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget owner, String title, boolean modal, BWidget content) {
        super(owner, title, modal, content);
        this.resetState();
        this.virtualChild = virtualChild;
    }

    public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget owner, String title, boolean modal) {
        super(owner, title, modal);
        this.resetState();
        this.virtualChild = virtualChild;
    }

    public BXL10Dialog(BWidget owner, String title, boolean modal, BWidget content, String warningMessage) {
        super(owner, title, modal, content);
        this.resetState();
        this.warningMessage = warningMessage;
    }

    public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget owner, String title, boolean modal, String warningMessage) {
        super(owner, title, modal);
        this.resetState();
        this.virtualChild = virtualChild;
        this.warningMessage = warningMessage;
    }

    public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget owner, String title, boolean modal, BWidget content, String warningMessage) {
        super(owner, title, modal, content);
        this.resetState();
        this.virtualChild = virtualChild;
        this.warningMessage = warningMessage;
    }

    /**
     * The super constructor has already run when the type check fails, and the
     * IllegalArgumentException then abandons the half-built dialog.
     */
    public BXL10Dialog(BIOPointInterface biopi, BWidget owner, String title, boolean modal, BWidget content) {
        super(owner, title, modal, content);
        this.resetState();
        if (biopi instanceof BIXL10VirtualChild) {
            this.virtualChild = (BIXL10VirtualChild)biopi;
        } else {
            throw new IllegalArgumentException(messages[2]);
        }
    }

    public BXL10Dialog(BIOPointInterface biopi, BWidget owner, String title, boolean modal, BWidget content, String warningMessage) {
        super(owner, title, modal, content);
        this.resetState();
        if (biopi instanceof BIXL10VirtualChild) {
            this.virtualChild = (BIXL10VirtualChild)biopi;
            // The warning is stored only after the type check passes.
            this.warningMessage = warningMessage;
        } else {
            throw new IllegalArgumentException(messages[2]);
        }
    }

    public BXL10Dialog(BIOPointInterface biopi, BWidget owner, String title, boolean modal) {
        super(owner, title, modal);
        this.resetState();
        if (biopi instanceof BIXL10VirtualChild) {
            this.virtualChild = (BIXL10VirtualChild)biopi;
        } else {
            throw new IllegalArgumentException(messages[2]);
        }
    }

    public BXL10Dialog(BIOPointInterface biopi, BWidget owner, String title, boolean modal, String warningMessage) {
        super(owner, title, modal);
        this.resetState();
        if (biopi instanceof BIXL10VirtualChild) {
            this.virtualChild = (BIXL10VirtualChild)biopi;
            this.warningMessage = warningMessage;
        } else {
            throw new IllegalArgumentException(messages[2]);
        }
    }

    @Override
    public void windowClosing(BWindowEvent event) {
        // The flag is set before close() runs, so code reacting to the close can already see it.
        this.windowClosing = true;
        BUtilityClass.LOG.trace(messages[3]);
        // Going through close() rather than super.close() makes the window close also unsubscribe
        // the virtual parent.
        this.close();
    }

    @Override
    public void open(double x, double y, double width, double height) {
        BUtilityClass.LOG.trace(messages[6]);
        // License details are shown for the child before the window opens.
        BUtilityClass.showLicenseDetails((BComponent) virtualChild);
        super.open(x, y, width, height);
    }

    public void open() {
        BUtilityClass.LOG.trace(messages[4]);
        BUtilityClass.showLicenseDetails((BComponent) virtualChild);
        // The subscription is started before super.open so it is active when the dialog appears.
        if (this.virtualChild != null) {
            this.virtualChild.subscribeVirtualParent();
        }

        super.open();
    }

    @Override
    public void close() {
        BUtilityClass.LOG.trace(messages[5]);
        // Undoes the subscription made in open().
        if (this.virtualChild != null) {
            this.virtualChild.unsubscribeVirtualParent();
        }

        super.close();
    }

    @Override
    public void windowOpened(BWindowEvent event) {
        try {
            // With no warning message, opening shows nothing extra.
            if (this.warningMessage != null) {
                BDialog.warning(this.getOwner(), messages[1], this.warningMessage);
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(messages[0], e);
        }

    }

    public boolean getWindowClosing() {
        return this.windowClosing;
    }

    static {
        Class typeClass;
        // Resolves the class only on the first use, then reuses cachedClass.
        if ((typeClass = cachedClass) == null) {
            typeClass = (cachedClass = resolveClass(decodeString(toXorChars("")), false));
        }

        TYPE = Sys.loadType(typeClass);
    }

    static Class resolveClass(String className, boolean isPrimitiveType) {
        try {
            final Class theClass = Class.forName(className);
            // With false this returns the element type of the named class; with true it returns
            // the class itself.
            return isPrimitiveType ? theClass : theClass.getComponentType();
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, which fails the static initialisation of
            // the class.
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

    static {
        // The order of entries fixes the indices that the messages lookups use.
        String[] strings = new String[]{
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars(""))
        };

        messages = strings;
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();

        // Single-character strings get an extra XOR before decoding.
        if (chars.length == 1) {
            chars[0] ^= 87;
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        // The XOR key depends on position mod 5: for example, index 7 gives 7 % 5 = 2, so it is
        // XORed with 84.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] = (char)(chars[i] ^ 82);
                    break;
                case 1:
                    chars[i] = (char)(chars[i] ^ 79);
                    break;
                case 2:
                    chars[i] = (char)(chars[i] ^ 84);
                    break;
                case 3:
                    chars[i] = (char)(chars[i] ^ 124);
                    break;
                default:
                    chars[i] = (char)(chars[i] ^ 87);
            }
        }

        // Interned so that equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
