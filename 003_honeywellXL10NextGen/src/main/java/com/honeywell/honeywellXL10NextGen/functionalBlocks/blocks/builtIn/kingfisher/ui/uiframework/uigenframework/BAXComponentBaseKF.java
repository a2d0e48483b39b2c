package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;
import com.tridium.gx.GraphPaper;
import com.tridium.gx.GxEnv;
import com.tridium.gx.Hatching;

import javax.baja.gx.BColor;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.UndoManager;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.xml.XElem;

public class BAXComponentBaseKF extends BTransferWidget
        implements UndoManager.Scope {
    public static final Topic axPaneAction = newTopic (0, null);

    public BAXComponentBaseKF () {
        clearFields ();
    }

    public void fireAxPaneAction (BPaneEventsKF pEvent) {
        fire (axPaneAction, pEvent, null);
    }

    /**
     * Returns the Type of this widget.
     */
    public Type getType () {
        return TYPE;
    }

    /**
     * Returns the installed undo manager.
     */
    public UndoManager getInstalledUndoManager () {
        return installedUndoManager;
    }

    public void setInstalledUndoManager (UndoManager undoManager) {
        this.installedUndoManager = undoManager;
    }

    public void load () throws StepContainerException {
        BWidget[] cWidgets = getChildWidgets ();
        for (int cntr = 0; cntr < cWidgets.length; cntr++) {
            //1. call load on each child component
            if (cWidgets[cntr] instanceof BAXComponentBaseKF) {
                ((BAXComponentBaseKF) cWidgets[cntr]).load ();
            }
        }

        //2. fire the pane event
        fireAxPaneAction (new BPaneEventsKF (4, this));

        //3. validate the exception status
        if (exceptionRaised) {
            exceptionRaised = false;
            throw new StepContainerException (exceptionMessage);
        }
    }//end load method

    public void unload () throws StepContainerException {
        BWidget[] cWidgets = getChildWidgets ();
        for (int cntr = 0; cntr < cWidgets.length; cntr++) {
            //1. call unload on each child component
            if (cWidgets[cntr] instanceof BAXComponentBaseKF) {
                ((BAXComponentBaseKF) cWidgets[cntr]).unload ();
            }
        }

        //2. fire the pane event
        fireAxPaneAction (new BPaneEventsKF (5, this));

        //3. validate the exception status
        if (exceptionRaised) {
            exceptionRaised = false;
            throw new StepContainerException (exceptionMessage);
        }

    }

    public void save () throws Exception {
        BWidget[] cWidgets = getChildWidgets ();
        for (int cntr = 0; cntr < cWidgets.length; cntr++) {
            //1. call save on each child component
            if (cWidgets[cntr] instanceof BAXComponentBaseKF) {
                ((BAXComponentBaseKF) cWidgets[cntr]).save ();
            }
        }
        //2. fire the pane event action
        fireAxPaneAction (new BPaneEventsKF (3, this));
        //3. validate the exception status
        if (exceptionRaised) {
            exceptionRaised = false;
            throw new Exception (exceptionMessage);
        }
    }

    public void reset () throws Exception {
        BWidget[] cWidgets = getChildWidgets ();
        for (int cntr = 0; cntr < cWidgets.length; cntr++) {
            //1. call reset on each child component
            if (cWidgets[cntr] instanceof BAXComponentBaseKF) {
                ((BAXComponentBaseKF) cWidgets[cntr]).reset ();
            }
        }

        //2. fire the pane event action
        fireAxPaneAction (new BPaneEventsKF (6, this));
        //3. validate the exception status
        if (exceptionRaised) {
            exceptionRaised = false;
            throw new Exception (exceptionMessage);
        }
    }

    public void raiseError (String message) {
        errorRaised = true;
        errorMessage = message;
    }

    public void raiseException (String message) {

        exceptionRaised = true;
        exceptionMessage = message;
    }

    /**
     * Overrides the abstract getTransferData method.
     * Returns null.
     */
    public TransferEnvelope getTransferData () throws Exception {
        return (null);
    }

    /**
     * Overrides the abstract insertTransferData method.
     *
     * @param envelope Transfer operation context.
     * @return mutation to support undo or null.
     */
    public CommandArtifact insertTransferData (TransferContext envelope)
            throws Exception {
        return (null);
    }

    /**
     * Overrides the abstract removeTransferData method.
     *
     * @param envelope Transfer operation context.
     * @return mutation to support undo or null.
     */
    public CommandArtifact removeTransferData (TransferContext envelope)
            throws Exception {

        return (null);
    }

    /**
     * Sets border as selected.
     */
    public void setBorderSelected () {

    }

    /**
     * Sets border as design mode.
     */
    public void setBorderDesign () {

    }

    public Object fw (int what, Object first, Object second, Object third, Object fourth) {
        switch (what) {
        case 304: {
            Object[] o = (Object[]) first;

            gridEnabled = ((Boolean) o[0]);
            if (gridEnabled) {
                if (graphPaper == null) {
                    graphPaper = GxEnv.get ().makeGraphPaper ();
                }
                graphPaper.setSize (((Integer) o[1]).intValue ());
                graphPaper.setColor (((BColor) o[2]));
            }

            o = (Object[]) second;
            hatchingEnabled = ((Boolean) o[0]);
            if (hatchingEnabled) {
                if (hatching == null) {
                    hatching = GxEnv.get ().makeHatching ();
                }
                hatching.setColor (((BColor) o[1]));
            }

            break;
        }
        }

        return super.fw (what, first, second, third, fourth);
    }

    /////////////////////////////////////////////////////////////////
// TransferEnvelope Stuff
////////////////////////////////////////////////////////////////

    /**
     * Overrides the abstract dragOver method.
     * Accepts no drags.
     *
     * @param cx Transfer operation context.
     * @return always 0.
     */
    public int dragOver (TransferContext cx) {
        return 0;
    }

    /**
     * Overrides the abstract drop method.
     * Does nothing.
     *
     * @param envelope Transfer operation context.
     * @return null.
     */
    public CommandArtifact drop (TransferContext envelope)
            throws Exception {
        return (null);
    }


    //////////////////////////////////////////////////////////////////////////
//Get/Set Methods
//////////////////////////////////////////////////////////////////////////

    public BIcon getAxIcon () {
        return axIcon;
    }

    public void setAxIcon (BIcon axIcon) {
        this.axIcon = axIcon;
    }

    ////////////////////////////////////////////////////////////////
    //  Attributes
    ////////////////////////////////////////////////////////////////

    private boolean gridEnabled;
    private boolean hatchingEnabled;
    private GraphPaper graphPaper;
    private Hatching hatching;
    private UndoManager installedUndoManager;

    ////////////////////////////////////////////////////////////////
    //  Static attributes
    ////////////////////////////////////////////////////////////////

    //Define the Type field statically
    public static final Type TYPE;

    //subclasses can use this attribute to serialize the pane
    XElem xml = null;

    //Exception message, set inside the pane, when error occurs.
    String exceptionMessage;

    //A flag to indicate whether and exception is raised.
    boolean exceptionRaised;

    //Error message, set inside the pane if an error occurs.
    String errorMessage;

    //A flag to indicate whether an error message is raised.
    boolean errorRaised;

    private BIcon axIcon;

    static Class typeClass;

    static {
        if (typeClass == null) {
            // the class name is stored XOR-encoded
            char[] chars = "".toCharArray ();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 32;
                    break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            typeClass = loadClass (new String (chars).intern (), false);
        }
        TYPE = Sys.loadType (typeClass);
    } //end static block

    static Class loadClass (String name, boolean primitive) {
        try {
            return primitive ? Class.forName (name) : Class.forName (name).getComponentType ();
        }
        catch (ClassNotFoundException e) {
            String msg = e.getMessage ();
            throw new NoClassDefFoundError (msg);
        }
    }

    private final void clearFields () {
        installedUndoManager = null;
        xml = null;
        exceptionMessage = null;
        exceptionRaised = false;
        errorMessage = null;
        errorRaised = false;
        axIcon = null;
    }
}
