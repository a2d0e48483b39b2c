/*
 * Builds a wizard-like container of configuration steps from a named layout, one step per pane
 * that the layout utility creates, and forwards load, unload, save, reset and resize calls to
 * those panes. The steps and panes arrays are parallel: step i wraps pane i and has i as its first
 * constructor argument. The current step index set by load is what doResize later acts on. A
 * static flag, initialized, is read at the start of several methods and chooses between the
 * forward and reverse attribute maps when the layout XML is converted. Failures from panes are
 * logged, and some are shown in error dialogs.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BKFPaneBase;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BStep;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.IConfigurationStepContainer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import java.util.HashMap;
import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

public class BAXContainerKF
        extends BComponent
        implements IConfigurationStepContainer, IStaticReferenceCallback {
    //Define the Type field statically
    public static final Type TYPE;
    public static Lexicon
            lx; //lexicon of this module
    /**
     * Holds nine icon name suffixes, looked up by step position; each constructor indexes this
     * array with the pane index, so a layout with more than nine panes would need more entries.
     */
    public static String[] stepIconStrArr = new String[]{
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars (""))
    };
    /**
     * Index of the step most recently passed to load; doResize uses it to pick the pane to resize.
     */
    int stepIndex = 0;
    boolean designMode = false;
    BWidget currentWidget = null;
    BWidget[] panes;
    /**
     * Parallel to panes: steps[i] is built from panes[i] and given id i.
     */
    public BStep[] steps;
    String layoutName = null;
    BComponent device;


    //Attribute value maps used when converting the layout XML
    HashMap forwardMap;
    HashMap reverseMap;

    //root of the layout XML
    XElem xRoot;

    /**
     * Creates the panes for the layout, assigns this container as their parent and wraps each pane
     * in a step named after the pane, then gives each pane a back reference to this container.
     */
    public BAXContainerKF(boolean designMode, String layoutName, Lexicon lx) {
        // Snapshot of the static flag taken before any work, so the toggle at the end is based on
        // its value on entry.
        boolean initialized = BAXContainerKF.initialized;
        clearFields ();
        this.designMode = designMode;
        this.layoutName = layoutName;
        BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF (designMode, layoutName, lx);
        panes = layoutUtilKF.initPanes ();
        //Key: assigns the parent container to the children...
        layoutUtilKF.doParentAssignment (this);

        int i = 0;
        this.steps = new BStep[panes.length];

        for (i = 0; ; i++) {
            if (i >= steps.length) {
                break;
            }
            // The icon name joins a shared prefix, this module's name and the suffix for position
            // i.
            this.steps[i] = new BStep (i, panes[i].getName (), null, panes[i], BIcon.make (encodedStrings[2] + TYPE
                    .getModule ().getModuleName () + BAXContainerKF.stepIconStrArr[i]));
            ((BKFPaneBase) this.panes[i]).setContainer (this);
        }
        // When the utility dispatch counter is non-zero the static flag is set to the negation of
        // its value on entry, which alters how later conversions pick their map.
        if ((BUtilityClass.dispatchFlag != 0)) {
            //toggle the flag's status
            BAXContainerKF.initialized = !initialized;
        }
    }

    /**
     * Same as the other constructor but also stores the device, takes step names from the lexicon
     * entry for each pane's name, and does not set the panes' container reference.
     */
    public BAXContainerKF(boolean designMode, String layoutName, BObject obj, Lexicon lx) {
        boolean initialized = BAXContainerKF.initialized;
        clearFields ();
        this.designMode = designMode;
        this.layoutName = layoutName;
        device = (BComponent) obj;
        BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF (designMode, layoutName, lx);
        panes = layoutUtilKF.initPanes ();
        //Key: assigns the parent container to the children...
        layoutUtilKF.doParentAssignment (this);

        int i = 0;
        this.steps = new BStep[panes.length];
        // When the static flag was set on entry, the shared dispatch counter is incremented, which
        // affects the toggle done by the other constructor.
        if (initialized) {
            ++BUtilityClass.dispatchFlag;
        }
        while (true) {
            if (i >= steps.length) {
                break;
            }

            this.steps[i] = new BStep (i, new BUtilityClass ().getTextFromLexicon (((BKFPaneBase)
                    this.panes[i]).getPaneName ()), null, panes[i], BIcon.make (encodedStrings[2] + TYPE.getModule ()
                    .getModuleName () + BAXContainerKF.stepIconStrArr[i]));
            ++i;
        }

    }

    /**
     * Returns the Type of this component.
     **/
    public Type getType() {
        return TYPE;
    }

    /**
     * Returns the first step whose pane name matches stepName ignoring case, or null if none
     * matches; the type check is done on the pane type's instance, and panes whose type is not a
     * BKFPaneBase are skipped.
     */
    public BStep getStep(String stepName) {
        int i = 0;

        while (true) {
            if (i >= steps.length) {
                break;
            }

            if ((panes[i].getType().getInstance() instanceof BKFPaneBase) && ((BKFPaneBase) panes[i]).getPaneName()
                    .compareToIgnoreCase(stepName) == 0) {
                return steps[i];
            }

            ++i;
        }
        return null;
    }

    /**
     * Passes the reference to each pane in order; every pane must implement
     * IStaticReferenceCallback or the cast fails.
     */
    public void makeStaticReferences(BWidget nsr) {
        int i = 0;
        while (true) {
            if (i >= panes.length) {
                break;
            }

            ((IStaticReferenceCallback) panes[i]).makeStaticReferences(nsr);
            ++i;
        }
    }

    /**
     * This method writes the layout of the container to the XML file.
     */
    public final void doWriteToXml() {
        new BLayoutUtilKF (this.designMode, this.layoutName, lx);

    }

    /**
     * This method restores the layout of the container.
     */
    public final void doRestoreLayout() {
        // Builds a fresh layout utility for the same mode and layout name and has it restore the
        // layout.
        BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF (this.designMode, this.layoutName, lx);
        layoutUtilKF.restore ();
    }

    /**
     * This method resizes the currently active pane as per the resize of the container.
     */
    public final void doResize(String ordInfo, double factor) {
        // Any exception from the current pane is swallowed, so a failed resize leaves no trace.
        try {
            if (steps[stepIndex].getWidget().getType().getInstance() instanceof BPaneBaseKF) {
                ((BPaneBaseKF) (steps[stepIndex].getWidget())).doResize (ordInfo, factor);
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Rewrites matching attributes of the layout XML using the keys of the reverse map
     * (flag set) or the forward map.
     */
    public final void doConvertXml(boolean flag) {
        // Reads the static flag once so the map chosen stays the same for the whole conversion.
        boolean initialized = BAXContainerKF.initialized;
        BLayoutUtilKF layoutUtilKF = new BLayoutUtilKF (this.designMode, this.layoutName, lx);
        // Works on the XML root held by a new layout utility and keeps it in xRoot.
        this.xRoot = layoutUtilKF.xRoot;
        XElem[] xChild = xRoot.elems ();
        int i = 0;
        while (true) {
            if (i >= xChild.length) {
                break;
            }

            try {
                Iterator iter;
                // With flag set, the reverse map's keys are used unless the static flag is set, in
                // which case the forward map's are; with flag clear the forward map's are used.
                if (flag) {
                    iter = reverseMap.keySet ().iterator ();
                    if (initialized) {
                        iter = forwardMap.keySet ().iterator ();
                    }
                }
                else {
                    iter = forwardMap.keySet ().iterator ();
                }

                while (true) {
                    if (!iter.hasNext ()) {
                        break;
                    }

                    // Each key is applied to the whole subtree of the top-level child.
                    remapAttributes (xChild[i], iter.next ().toString (), flag);
                }
            }
            catch (Exception e) {
                // An exception aborts the remaining keys for this child only; the loop carries on
                // with the next child.
                BUtilityClass.LOG.trace (e.getMessage (), e);
            }

            ++i;
        }
    }

    /**
     * Replaces the attribute value equal to the given key with the mapped value,
     * in the element and all its descendants.
     */
    private final void remapAttributes(XElem xChild, Object ordInfo, boolean flag) {
        // Applies the same map choice as doConvertXml, reading the static flag again on each
        // recursive call.
        boolean initialized = BAXContainerKF.initialized;
        String key = ordInfo.toString ();
        // The attribute must exist on every element visited, since its value is compared directly.
        if (xChild.get (encodedStrings[3]).equalsIgnoreCase (key)) {
            Object val;
            if (flag) {
                val = reverseMap.get (ordInfo);
                if (initialized) {
                    val = forwardMap.get (ordInfo);
                }
            }
            else {
                val = forwardMap.get (ordInfo);
            }

            // The map must hold a value for the key, as its string form is written back.
            xChild.setAttr (encodedStrings[3], val.toString ());
        }

        if (xChild.elems ().length > 0) {
            XElem[] xXML = xChild.elems ();
            int i = 0;
            while (true) {
                if (i >= xXML.length) {
                    break;
                }

                // Recurses depth first, so every descendant of the element is checked against the
                // same key.
                remapAttributes (xXML[i], ordInfo, flag);
                ++i;
            }
        }
    }

    public BStep[] getSteps() {
        return steps;
    }

    /**
     * Loads the given step and then calls finalLoad().
     */
    public void load(int stepIndex) throws StepContainerException {
        // Stored before the pane is loaded, so a later doResize targets this step even if the load
        // throws.
        this.stepIndex = stepIndex; //store the step index
        if (steps[stepIndex].getWidget().getType().getInstance() instanceof BKFPaneBase) {
            //call to the pane's load()
            ((BKFPaneBase) (steps[stepIndex].getWidget())).load ();
        }
        // Runs only after the pane's load returns; a StepContainerException from the pane skips it
        // and goes to the caller.
        finalLoad ();
    }

    //dummy implementation
    public void finalLoad() {
    }

    public void save() {
        try {
            int i = 0;
            while (true) {
                if (i >= steps.length) {
                    break;
                }

                // Saves panes in step order; the first exception stops the remaining saves and
                // skips finalSave, and is only logged.
                if (steps[i].getWidget().getType().getInstance() instanceof BKFPaneBase) {
                    ((BKFPaneBase) (steps[i].getWidget())).save ();
                }
                ++i;
            }

            finalSave ();
        }
        catch (Exception e) {
            BUtilityClass.LOG.trace (e.getMessage (), e);
        }
    }

    //dummy implementation
    public void finalSave() {
    }

    /**
     * Unloads only the given step's pane; finalUnload is not called from here.
     */
    public void unload(int stepNumber) throws StepContainerException {
        if (steps[stepNumber].getWidget().getType().getInstance() instanceof BKFPaneBase) {
            ((BKFPaneBase) (steps[stepNumber].getWidget())).unload ();
        }
    }

    //dummy implementation
    public void finalUnload() throws StepContainerException {
    }

    public void reset() {
        // Declared outside the try so the catch can tell which step failed.
        int i = 0;
        try {
            i = 0;
            while (true) {
                if (i >= steps.length) {
                    break;
                }

                if (steps[i].getWidget().getType().getInstance() instanceof BKFPaneBase) {
                    ((BKFPaneBase) (steps[i].getWidget())).reset ();
                }
                ++i;
            }
        }
        catch (Exception e) {
            BUtilityClass.LOG.trace (e.getMessage (), e);
            // The error dialog is parented on the pane that failed, and finalReset is skipped.
            BDialog.open (((BKFPaneBase) steps[i].getWidget()), encodedStrings[0], e.getMessage (), 1,
                    BDialog.ERROR_ICON);
            return;
        }
        finalReset ();
    }

    //dummy implementation
    public void finalReset() {
    }

    public BComponent[] getPanes() {
        return this.panes;
    }

    /**
     * Shows an error dialog with the given message.
     */
    protected void showError(String msg) {
        BDialog.open (null, BAXContainerKF.encodedStrings[1], msg,
                (int) 1, BDialog.ERROR_ICON);
    }

    /**
     * Unloads the given step; shows the error and returns false if the unload fails.
     */
    private final boolean unloadStep(int stepId) {
        // A StepContainerException is logged and shown through showError, and false tells the
        // caller to stop.
        try {
            unload (stepId);
        }
        catch (StepContainerException e) {
            BUtilityClass.LOG.trace (e.getMessage (), e);
            this.showError (e.getMessage ());
            return false;
        }
        return true;
    }

    /**
     * Unloads every step and saves; stops at the first step that fails to unload.
     */
    public void saveAll() {
        // Step ids are used as indexes into steps by unload, which holds because each step was
        // built with its position as id.
        int i = 0;
        while (true) {
            if (i >= steps.length) {
                break;
            }

            // Stops at the first step whose unload fails; that step has already shown an error and
            // save is not run.
            if (!(unloadStep (steps[i].getStepId ()))) {
                return;
            }
            ++i;
        }
        // Reached only when every step unloaded.
        this.save ();
    }

    public BComponent getDevice() {
        return device;
    }

    public void setDevice(BComponent device) {
        this.device = device;
    }

    static Class typeClass;

    ////////////////////////////////////////////////////////////////
    //  Static attributes
    ////////////////////////////////////////////////////////////////

    public static boolean initialized;
    /**
     * Four shared strings, indexed by the methods above: 0 is a reset dialog title, 1 the error
     * dialog title, 2 the icon prefix and 3 the name of the XML attribute that conversion
     * rewrites.
     */
    private static final String[] encodedStrings = {
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
            decodeString (decodeChars ("")),
    };

    ////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////
    static {
        // Resolves the class for this type before TYPE is set, as TYPE and the lexicon both depend
        // on it.
        if (typeClass == null) {
            typeClass = loadClass (decodeString (decodeChars ("")), false);
        }
        TYPE = Sys.loadType (typeClass);

        if (typeClass == null) {
            typeClass = loadClass (decodeString (decodeChars ("")), false);
        }
        // The module lexicon is looked up from the same class that TYPE was loaded from.
        lx = BAXUtilKF.getLexicon (typeClass);
    }

    /**
     * With primitive false the named class must be an array class, as its component type is what
     * gets returned; a missing class becomes a NoClassDefFoundError, which fails the static
     * initializer.
     */
    static Class loadClass (String name, boolean primitive) {
        try {
            return primitive ? Class.forName (name) : Class.forName (name).getComponentType ();
        }
        catch (ClassNotFoundException e) {
            String msg = e.getMessage ();
            throw new NoClassDefFoundError (msg);
        }
    }

    /**
     * Resets only the step index, mode, widget and layout name; the constructors call it first and
     * then assign their arguments.
     */
    private final void clearFields() {
        stepIndex = 0;
        designMode = false;
        currentWidget = null;
        layoutName = null;
    }

    // first stage of the string decoding: single characters are XOR-ed with 0xf
    private static char[] decodeChars(String s) {
        // Only a one-character input has its character flipped; longer inputs pass through
        // unchanged to the second stage.
        char ac[] = s.toCharArray ();
        if (ac.length < 2) {
            ac[0] ^= 0xf;
        }
        return ac;
    }

    // second stage of the string decoding: XOR with a five-value repeating key
    private static String decodeString(char ac[]) {
        // For example, character 7 gets key 26, since 7 % 5 is 3.
        for (int i = 0; i < ac.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 76;
                break;
            case 1:
                key = 120;
                break;
            case 2:
                key = 54;
                break;
            case 3:
                key = 26;
                break;
            default:
                key = 15;
                break;
            }
            ac[i] = (char) (ac[i] ^ key);
        }
        // Interned, so equal results share one String instance.
        return (new String (ac)).intern ();
    }
}
