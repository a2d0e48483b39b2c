/*
 * Gives XL10 UI panes a shared load, unload, save and reset cycle, and optional graph-paper and
 * hatching settings passed through the widget's fw callback. Each lifecycle call first recurses
 * depth-first into child widgets of this same type and then fires axPaneAction with a BPaneEvents
 * code for this widget. After firing, it checks an exception flag that raiseException sets, clears
 * it, and rethrows it as an exception. It also registers as an UndoManager scope that holds an
 * installed undo manager.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BPaneEvents;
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

/*
 * Base class for bax components.
 */
public class BAXComponentBase extends BTransferWidget
  implements UndoManager.Scope {

  /**
   * Fires axPaneAction with no context, carrying the event as its argument; load, unload, save and
   * reset all send their notifications through this one topic.
   */
  public void fireAxPaneAction(BPaneEvents event) { fire(axPaneAction, event, null); }
  public static final Topic axPaneAction = newTopic(0, null);

  public UndoManager getInstalledUndoManager()
  {
    return installedUndoManager;
  }

  public void setInstalledUndoManager(UndoManager installedUndoManager)
  {
    this.installedUndoManager = installedUndoManager;
  }

  /**
   * Children are loaded before this widget's own event fires, so a nested pane finishes first; if
   * a child throws, the loop stops and this widget's event is never fired.
   */
  public void load() throws StepContainerException{
    BWidget[] childWidgets = getChildWidgets();
    for (int i = 0; i < childWidgets.length; i++) {
      if (childWidgets[i] instanceof BAXComponentBase) {
        ((BAXComponentBase)childWidgets[i]).load();
      }
    }
    // Code 4 marks a load; the flag is cleared before throwing, so the same message is not thrown
    // again by the next call.
    fireAxPaneAction(new BPaneEvents(4,this));
    if(exceptionRaised) {
      exceptionRaised = false;
      throw new StepContainerException(exceptionMessage);
    }
  }

  /**
   * Mirrors load with code 5, running children first and throwing StepContainerException if the
   * flag is set.
   */
  public void unload() throws StepContainerException {
    BWidget[] childWidgets = getChildWidgets();
    for (int i = 0; i < childWidgets.length; i++) {
      if (childWidgets[i] instanceof BAXComponentBase) {
        ((BAXComponentBase)childWidgets[i]).unload();
      }
    }
    fireAxPaneAction(new BPaneEvents(5, this));
    if (exceptionRaised) {
      exceptionRaised = false;
      throw new StepContainerException(exceptionMessage);
    }
  }

  /**
   * Same pattern with code 3, but a raised exception surfaces as a plain Exception rather than
   * StepContainerException.
   */
  public void save() throws Exception {
    BWidget[] childWidgets = getChildWidgets();
    for (int i = 0; i < childWidgets.length; i++) {
      if (childWidgets[i] instanceof BAXComponentBase) {
        ((BAXComponentBase)childWidgets[i]).save();
      }
    }
    fireAxPaneAction(new BPaneEvents(3, this));
    if(exceptionRaised) {
      exceptionRaised = false;
      throw new Exception(exceptionMessage);
    }
  }

  /**
   * Same pattern with code 6, and like save it throws a plain Exception.
   */
  public void reset() throws Exception {
    BWidget[] childWidgets = getChildWidgets();
    for (int i = 0; i < childWidgets.length; i++) {
      if (childWidgets[i] instanceof BAXComponentBase) {
        ((BAXComponentBase)childWidgets[i]).reset();
      }
    }
    fireAxPaneAction(new BPaneEvents(6, this));
    if (exceptionRaised) {
      exceptionRaised = false;
      throw new Exception(exceptionMessage);
    }
  }

  /**
   * Records an error message in fields separate from the exception flag, so calling it does not
   * make load, unload, save or reset throw.
   */
  public void raiseError(String errMsg) {
    errorRaised = true;
    errorMessage = errMsg;
  }

  /**
   * Sets the flag that the next load, unload, save or reset checks after firing its event; a
   * second call before that check overwrites the message.
   */
  public void raiseException(String exceptionMessage) {
    this.exceptionRaised = true;
    this.exceptionMessage = exceptionMessage;
  }
  /** Get the transfer data. */
  public TransferEnvelope getTransferData() throws Exception { return null; }

  /** Insert the transfer data. */
  public CommandArtifact insertTransferData(TransferContext cx) throws Exception { return null; }

  /** Remove the transfer data. */
  public CommandArtifact removeTransferData(TransferContext cx) throws Exception { return null; }

  public void setBorderSelected() {}
  public void setBorderDesign() {}

  /** Fw callback. */
  public Object fw(int id, Object a, Object b, Object c, Object d)
  {
    // For id 304, a holds {Boolean grid on, Integer size, BColor} and b holds {Boolean hatch on,
    // BColor}; other array shapes fail with a ClassCastException.
    if (id == 304)  // Graphic Paper
    {
      Object[] p = (Object[])a;
      gridOn = ((Boolean)p[0]).booleanValue();
      if (gridOn)
      {
        // Created once and reused; switching the grid off only clears gridOn and keeps the object
        // for later.
        if (graphPaper == null) graphPaper = GxEnv.get().makeGraphPaper();
        graphPaper.setSize(((Integer)p[1]).intValue());
        graphPaper.setColor((BColor)p[2]);
      }

      p = (Object[])b;
      hatchOn = ((Boolean)p[0]).booleanValue();
      if (hatchOn)
      {
        if (hatching == null) hatching = GxEnv.get().makeHatching();
        hatching.setColor((BColor)p[1]);
      }
    }
    // Every id, 304 included, is still passed on to the superclass.
    return super.fw(id, a, b, c, d);
  }

  private boolean gridOn;
  private boolean hatchOn;
  private GraphPaper graphPaper;
  private Hatching hatching;

  //////////////////////////////////////////////////////////////////////////
  // Transfer
  //////////////////////////////////////////////////////////////////////////

  /**
   * BAXComponent doesn't support drag by default.
   */
  public int dragOver(TransferContext cx) { return 0; }

  /**
   * BAXComponent doesn't support drop by default.
   */
  public CommandArtifact drop(TransferContext cx) throws Exception { return null; }

  public BIcon getAxIcon() {
    return axIcon;
  }

  public void setAxIcon(BIcon axIcon) {
    this.axIcon = axIcon;
  }



  /**
   * Puts every state field back to null or false; the constructor calls it, so a new widget starts
   * with no undo manager, icon or pending error.
   */
  private final void clearState() { { installedUndoManager = null; } { xml = null; } { exceptionMessage = null; } { exceptionRaised = false; } { errorMessage = null; } { errorRaised = false; } { axIcon = null; } }

  public BAXComponentBase(){ super(); clearState(); }

  private UndoManager installedUndoManager;

  XElem xml;

  String exceptionMessage;

  boolean exceptionRaised;

  String errorMessage;

  boolean errorRaised;

  private BIcon axIcon;

  public static final Type TYPE = Sys.loadType(BAXComponentBase.class);

  public Type getType()
  {
    return TYPE;
  }
}
