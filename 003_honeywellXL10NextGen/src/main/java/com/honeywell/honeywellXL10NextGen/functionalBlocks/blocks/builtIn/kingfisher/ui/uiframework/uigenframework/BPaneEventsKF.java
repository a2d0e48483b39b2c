/*
 * Carries one pane event as a struct: an integer id from the constants below, plus either the
 * widget it concerns or an action name, depending on which constructor built it. The field the
 * chosen constructor does not set stays null. The no-argument constructor leaves the id at 0,
 * which matches none of the constants.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * This struct holds pane events.
 */
public class BPaneEventsKF extends BStruct {

  // Type
  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPaneEventsKF.class);

  public static final int MODIFIED = 1;
  public static final int ACTION_PERFORMED = 2;
  public static final int ACTION_SAVE = 3;
  public static final int ACTION_LOAD = 4;
  public static final int ACTION_UNLOAD = 5;
  public static final int ACTION_RESET = 6;
  public static final int ACTION_MK_STATIC_REF = 7;

  public static final int ACTION_MODEL_SEL_CHANGED = 8;

  private int eventId;
  private BWidget widget;
  String actionName;

  public int getId() {

    return this.eventId;
  }

  public BWidget getWidget() {
    return widget;
  }

  public BPaneEventsKF(int id, BWidget widget) {
    this.eventId = id;
    this.widget = widget;
  }

  public BPaneEventsKF(int id, String actionName) {
    this.eventId = id;
    this.actionName = actionName;
  }

  public BPaneEventsKF() {

  }
}
