/*
 * Carries one pane event as an integer id, normally one of the constants 1 to 8, together with
 * either the widget concerned or a widget name. Only the id and the widget have getters. The
 * no-argument constructor leaves the id at 0, which matches none of the constants.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BPaneEventsKF extends BStruct 
{
  public static final int MODIFIED = 1;
  public static final int ACTION_PERFORMED = 2;
  public static final int ACTION_SAVE = 3;
  public static final int ACTION_LOAD = 4;
  public static final int ACTION_UNLOAD = 5;
  public static final int ACTION_RESET = 6;
  public static final int ACTION_MK_STATIC_REF = 7;
  public static final int ACTION_MODEL_SEL_CHANGED = 8;
  public static final Type TYPE = Sys.loadType(BPaneEventsKF.class);
  private int eventId;
  private BWidget widget;
  String eventName;

  public Type getType() 
  {
    return TYPE; 
  }
 
  public int getId() 
  {
    return eventId;
  }
 
  public BWidget getWidget() 
  {
    return widget;
  }
  
  public BPaneEventsKF() {}
  
  public BPaneEventsKF(int eventId,BWidget widget) 
  {
    this.eventId = eventId;
    this.widget = widget;
  }
  
  /**
   * The name goes into eventName and widget stays null, so getWidget returns null for events built
   * this way.
   */
  public BPaneEventsKF(int eventId,String widgetName) 
  {
    this.eventId = eventId;
    this.eventName = widgetName;
  }
}
