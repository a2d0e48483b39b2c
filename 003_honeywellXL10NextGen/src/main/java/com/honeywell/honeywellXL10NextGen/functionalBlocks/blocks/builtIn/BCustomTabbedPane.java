/*
 * A tabbed pane that asks a schedule container to load content each time the selected tab changes.
 * The container comes in through the constructor and is kept in a package-visible field. On each
 * change the base pane updates first, then the selected tab's label text is passed to the
 * container's load. A StepContainerException is printed and does not undo the selection.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;

public class BCustomTabbedPane
    extends BTabbedPane
{
    public static final Type TYPE;
    /**
     * Must be non-null before any tab is selected, since selectionModified calls it without a
     * check.
     */
    BScheduleContainer scheduleContainer;
    static Class typeClass;
    
    public Type getType() {
        return BCustomTabbedPane.TYPE;
    }
    
    @Override
    protected void selectionModified(final BLabelPane labelPane) {
        // The base class runs first so the new selection is in place before content loads.
        super.selectionModified(labelPane);
        try {
            // The label text is the key for what to load, so tab labels must match names the
            // container accepts.
            this.scheduleContainer.load(labelPane.getLabel().getText());
        }
        catch (StepContainerException ex) {
            ex.printStackTrace();
        }
    }
    
    static Class loadClass(final String s, final boolean b) {
        try {
            final Class<?> forName = Class.forName(s);
            if (b) {
                return forName;
            }
            return forName.getComponentType();
        }
        catch (ClassNotFoundException thrown) {
            final String message = thrown.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    
    private final void clearScheduleContainer() {
        this.scheduleContainer = null;
    }
    
    public BCustomTabbedPane(final BScheduleContainer scheduleContainer) {
        // The field is cleared and then assigned, so it ends up holding the given container.
        this.clearScheduleContainer();
        this.scheduleContainer = scheduleContainer;
    }
    
    static {
        if (BCustomTabbedPane.typeClass == null) {
            // Resolves the pane's class and registers TYPE from it when the class loads.
            BCustomTabbedPane.typeClass = loadClass(decodeString("".toCharArray()), false);
        }
        TYPE = Sys.loadType(BCustomTabbedPane.typeClass);
    }
    
    // XORs every character with a rolling five-value key.
    private static String decodeString(final char[] array) {
        int n = 0;
        do {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 24;
                    break;
            }
            array[n] ^= key;
            ++n;
        } while (n < array.length);
        return new String(array).intern();
    }
}
